/*
 * Opens the roof certification report for a row: it sets the activity's viewreport flag to 2,
 * looks for a downloaded document whose Citizenpdf column is '2', and shows it if the decoded
 * local file exists. Otherwise it asks the activity to download the PDF from the server.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.database.Cursor;
import android.view.View;

import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;

import java.io.File;

class ViewReportClick implements View.OnClickListener {

    final ClosedInspectionCallback callback;
    final OpenAssignmentDataModel dataModel;


    ViewReportClick(ClosedInspectionCallback callback,OpenAssignmentDataModel dataModel){

        this.callback=callback;
        this.dataModel=dataModel;
    }



    @Override
    public void onClick(View view) {

        callback.inspection.viewreport=2;
        // Only the first matching row is used.
        Cursor c1_pdf= callback.inspection.db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=? and Citizenpdf='2'",
                new String[]{String.valueOf(dataModel.getPolicyNumber()), String.valueOf(dataModel.getDRBInspectiontypeID())});
        // A missing row and a missing file lead to the same download call, keyed by policy number
        // and DRB type id.
        if (c1_pdf.getCount()>0)
        {
            c1_pdf.moveToFirst();
            String loc_1_pdf=callback.inspection.db.decode(c1_pdf.getString(c1_pdf.getColumnIndex("down_loc_path")));
            File f_r =new File(loc_1_pdf);
            if(f_r.exists())
            {
                callback.inspection.show_pdf(loc_1_pdf);
            }
            else
            {
                callback.inspection.download_pdf_fromserver(dataModel.getPolicyNumber(), dataModel.getDRBInspectiontypeID());
            }
        }
        else
        {
            callback.inspection.download_pdf_fromserver(dataModel.getPolicyNumber(), dataModel.getDRBInspectiontypeID());
        }
        // Closed after either branch, since both paths fall through to here.
        c1_pdf.close();
    }
}

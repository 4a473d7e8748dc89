/*
 * Reacts to a tap on a closed-inspection row by building a translucent, untitled option dialog on
 * the owning Closed_Inspection activity and wiring its buttons. The dialog is stored in
 * inspection.dialog1, which the lambdas here and EmailReportClick read when tapped, so it must be
 * assigned before any button is pressed. View Report and the roof-certification button each set
 * inspection.viewreport, then either show a local PDF or ask the activity to download it. Delete
 * opens a confirmation whose Yes listener removes the record's stored data. Database access goes
 * through inspection.db and fonts through inspection.cf.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;

import java.io.File;

/**
 * Holds only the activity reference; the listener objects it creates receive this callback and
 * reach the activity through its inspection field.
 */
class ClosedInspectionCallback implements OpenAssignmentAdapter.callBack {

    final Closed_Inspection inspection;


    ClosedInspectionCallback(Closed_Inspection inspection){

        this.inspection=inspection;
    }

    @Override
    public void onSchedule(OpenAssignmentDataModel dataModel) {

    }


    @Override
    public void onClick( OpenAssignmentDataModel dataModel) {

        // These values are used only by the debug log lines below.
        String Inspelist_id=dataModel.DRBInspectiontypeID;
        String Inspeclt_name= dataModel.getInspectionName();
        String Inspetablelt_name= dataModel.getInspectionName();
        String Inspelist_policy=dataModel.getPolicyNumber();
        String Inspelist_fst=dataModel.getFirstName();

        Log.d("Click_comp ", "Inspe_ "+Inspelist_id);
        Log.d("Click_comp ", "Inspe_name "+Inspeclt_name);
        Log.d("Click_comp ", "Inspe_table "+Inspetablelt_name);
        Log.d("Click_comp ", "Inspe_policy "+Inspelist_policy);
        Log.d("Click_comp ", "Inspe_fst "+Inspelist_fst);
        Log.d("Click_comp ", "Inspector_id_ "+inspection.db.inspector_id);


        // A new dialog is built on every click and replaces the previous reference, so the
        // listeners act on the dialog built most recently.
        inspection.dialog1 = new Dialog(inspection,android.R.style.Theme_Translucent_NoTitleBar);
        inspection.dialog1.getWindow().setContentView(R.layout.alert);

        // Hiding the main section and showing the Buttons section switches the shared alert layout
        // to its button menu.
        inspection.dialog1.findViewById(R.id.main).setVisibility(View.GONE);
        inspection.dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);



        // Layout ids are reused under new labels: hm_edit becomes View Report, hm_delete Edit
        // Report, hm_addmodule Email Report and hm_cancel Delete.
        Button btnViewReport = (Button) inspection.dialog1.findViewById(R.id.hm_edit);
        btnViewReport.setText("View Report");

        Button btnEditReport = (Button) inspection.dialog1.findViewById(R.id.hm_delete);

        Button btnCancel = (Button) inspection.dialog1.findViewById(R.id.hm_cancel);

        Button btnEmailReport = (Button) inspection.dialog1.findViewById(R.id.hm_addmodule);
        btnEmailReport.setText("Email Report");
        btnEditReport.setText("Edit Report");
        btnEmailReport.setVisibility(View.VISIBLE);
        inspection.dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);

        Button btnViewRoofReport = (Button) inspection.dialog1.findViewById(R.id.hm_viewroofcertpdf);
        btnViewRoofReport.setText("View Roof Certification Report");
        // The roof certification report is offered only for this inspection type
        if(dataModel.getDRBInspectiontypeID().equals("INSP_TYPE_20140405121336286"))
        {
            btnViewRoofReport.setVisibility(View.VISIBLE);
        }
        else
        {
            btnViewRoofReport.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, but it can only be tapped for
        // the matching type.
        btnViewRoofReport.setOnClickListener(new ViewReportClick(this,dataModel));




        ImageView btnClose = (ImageView) inspection.dialog1.findViewById(R.id.helpclose);


        btnEmailReport.setOnClickListener(new EmailReportClick(this,dataModel));




        btnEditReport.setOnClickListener(new EditReportClick(this));


        // The close icon only dismisses the dialog, with no other action.
        btnClose.setOnClickListener(v -> {
            inspection.dialog1.dismiss();

        });


        // The button labelled Delete asks for confirmation; the option dialog is dismissed right
        // after the confirmation appears, so answering No leaves the list screen with no dialog
        // open.
        btnCancel.setOnClickListener(v -> {

            AlertDialog alertDialog=  new AlertDialog.Builder(inspection)
                    .setMessage("Are you sure want delete this record?")

                    .setNegativeButton("No",new DeleteCancelClick(ClosedInspectionCallback.this) )
                    .setPositiveButton("Yes",new DeleteConfirmClick(ClosedInspectionCallback.this,dataModel,v))

                    .create();
            // Not cancelable, so the back key or an outside touch cannot close it; the user must
            // pick Yes or No.
            alertDialog.setCancelable(false);
            alertDialog.show();
            alertDialog.setCancelable(false);

            inspection.dialog1.dismiss();
        });


        btnCancel.setText("Delete");












        btnViewReport.setOnClickListener(v -> {

            // Records 1 in viewreport; the roof-certification path records 2.
            inspection.viewreport=1;

            // Matches the cached download on policy number and InspectionTypeId, while the roof
            // path matches on DRBInspectiontypeID and Citizenpdf='2'.
            Cursor c1= inspection.db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=? ",
                    new String[]{String.valueOf(dataModel.getPolicyNumber()), String.valueOf(dataModel.InspectionTypeId)});
            // A row whose decoded local file exists is shown directly; a row whose file is gone,
            // or no row at all, leads to the same server download keyed by policy number and DRB
            // type id.
            if(c1.getCount()>0)
            {
                c1.moveToFirst();
                // Stored paths are encoded, so they pass through db.decode before use.
                String loc=inspection.db.decode(c1.getString(c1.getColumnIndex("down_loc_path")));
                String server_path=inspection.db.decode(c1.getString(c1.getColumnIndex("down_server_path")));

                Log.d("Server_pdf_url ", ""+server_path);
                File f_r =new File(loc);
                if(f_r.exists())
                {


                    inspection.show_pdf(loc);

                }
                else
                {

                    inspection.download_pdf_fromserver(dataModel.getPolicyNumber(),dataModel.getDRBInspectiontypeID());
                }

            }
            else
            {
                inspection.download_pdf_fromserver(dataModel.getPolicyNumber(), dataModel.getDRBInspectiontypeID());
            }
            // Closed after either branch, since both paths fall through to here.
            c1.close();
        });



        TextView title=(TextView)inspection.dialog1.findViewById(R.id.txthead);
        title.setText("SELECT YOUR OPTION");
        // Fonts are applied before the dialog is shown.
        inspection.cf.set_normal_font_for_all(inspection.dialog1.findViewById(R.id.maintable));
        inspection.cf.set_header_fonts((TextView)inspection.dialog1.findViewById(R.id.txthead));


        inspection.dialog1.show();
        // After showing, the dialog cannot be closed by the back key; only the close icon or a
        // button closes it.
        inspection.dialog1.setCancelable(false);
        inspection.dialog1.setCancelable(false);


    }
    }

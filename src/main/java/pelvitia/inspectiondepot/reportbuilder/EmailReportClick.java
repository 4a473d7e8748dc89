/*
 * Handles the Email Report button by closing the option dialog and starting the Email_report
 * activity. The row's inspection type id, policy number, first name and inspection name travel as
 * extras under the keys insp_type_id, policy_id, input_fname and insp_type_name.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.Intent;
import android.view.View;

import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;

class EmailReportClick implements View.OnClickListener {
    final ClosedInspectionCallback callback;
    final OpenAssignmentDataModel dataModel;


    EmailReportClick(ClosedInspectionCallback callback,OpenAssignmentDataModel dataModel){

        this.callback=callback;
        this.dataModel=dataModel;
    }



    @Override
    public void onClick(View view) {


        // Dismissed first so the option dialog is not left open behind the new screen.
        callback.inspection.dialog1.dismiss();
        Intent inte = new Intent(callback.inspection, Email_report.class);
        inte.putExtra("insp_type_id", dataModel.getDRBInspectiontypeID());
        inte.putExtra("policy_id", dataModel.getPolicyNumber());
        inte.putExtra("input_fname", dataModel.getFirstName());
        inte.putExtra("insp_type_name", dataModel.getInspectionName());
        callback.inspection.startActivity(inte);



    }
}

/*
 * Click listener for the Edit Report button; its onClick has no body, so tapping it changes
 * nothing.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.view.View;

class EditReportClick implements View.OnClickListener {
    final ClosedInspectionCallback callback;

    EditReportClick(ClosedInspectionCallback callback){

        this.callback=callback;
    }


    @Override
    public void onClick(View view) {



    }



}

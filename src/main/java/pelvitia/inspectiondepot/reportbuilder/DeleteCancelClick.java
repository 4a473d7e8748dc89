/*
 * Listener for the No button of the delete confirmation; it does nothing, so the dialog closes and
 * no data changes.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.DialogInterface;

class DeleteCancelClick implements DialogInterface.OnClickListener {
    final ClosedInspectionCallback callback;

    DeleteCancelClick(ClosedInspectionCallback callback){

        this.callback=callback;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

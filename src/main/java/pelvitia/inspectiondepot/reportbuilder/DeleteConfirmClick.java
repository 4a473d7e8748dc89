/*
 * Runs when deletion is confirmed: it removes the record's rows from the inspection type's value
 * table, from each dynamic-field value table tied to that type, and from Input_documents, then
 * shows a toast and starts the activity's Start_xporting task. Table names are read from metadata
 * tables and decoded before use. Each delete is keyed by dataModel.getId(), matched as
 * input_Policy_id or Policy_id.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;

class DeleteConfirmClick implements DialogInterface.OnClickListener {
    final ClosedInspectionCallback callback;
    final OpenAssignmentDataModel dataModel;
    final View view;


    DeleteConfirmClick(ClosedInspectionCallback callback, OpenAssignmentDataModel dataModel, View view){

        this.callback=callback;
        this.dataModel=dataModel;
        this.view=view;

    }




    @Override
    public void onClick(DialogInterface dialog, int which) {


        // Deletion happens only when a parent metadata row exists for the type; the toast and
        // export below run either way.
        Cursor c1=callback.inspection.db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionparent where In_P_type_id=? ",
                new String[]{String.valueOf(dataModel.getDRBInspectiontypeID())});
        if(c1.getCount()>0)
        {


            c1.moveToFirst();
           // Only the first matching metadata row is used.
           String tab_name=callback.inspection.db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));


            callback.inspection.db.db.execSQL("Delete FROM "+tab_name+" WHERE input_Policy_id=?",
                    new Object[]{dataModel.getId()});

            // Value tables of the dynamic fields belonging to this inspection type
            Cursor c_roo_i_in=callback.inspection.db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent"
                    +" Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist"
                    +" WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule"
                    +" WHERE ins_m_inspecion_id=?))",new String[]{dataModel.getDRBInspectiontypeID()});

            if(c_roo_i_in.getCount()>0)
            {
                c_roo_i_in.moveToFirst();

                // Deletes from one table per row; a table listed twice just repeats a delete that
                // then removes nothing.
                for(int c=0; c<c_roo_i_in.getCount(); c++)
                {
                    String	dyanamic_tab_name=callback.inspection.db.decode(c_roo_i_in.getString(c_roo_i_in.getColumnIndex("In_D_value_table_name")));
                    callback.inspection.db.db.execSQL("Delete FROM "+dyanamic_tab_name+" WHERE input_Policy_id=?",
                            new Object[]{dataModel.getId()});
                    c_roo_i_in.moveToNext();
                }
            }

            c_roo_i_in.close();

            callback.inspection.db.db.execSQL("Delete FROM Input_documents WHERE Policy_id=?",
                    new Object[]{dataModel.getId()});



        }
        c1.close();
        callback.inspection.cf.show_toast(view, "Deleted successfully", 1);
        Cursor tab_query=callback.inspection.db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiontype WHERE ins_t_inspector_id=? and " +
                "(ins_t_status='true' or 'admin'=?) and ins_t_comp_status='true' order by Ins_t_name asc",
                new String[]{String.valueOf(callback.inspection.db.inspector_id), String.valueOf(callback.inspection.db.inspector_role)});

        // Start_xporting is an inner class of the activity, hence the inspection.new form; execute
        // receives an empty string as its only argument.
        callback.inspection.new Start_xporting().execute("");
        tab_query.close();



    }
}

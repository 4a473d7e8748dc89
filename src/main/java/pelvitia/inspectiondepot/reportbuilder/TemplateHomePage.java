/*
 * Builds one card per active module of the inspection, using the same module query and order as
 * Input_page, and copies the record's extras into every card model for TemplateAdapter. The list
 * is rebuilt in onResume, so it is fresh each time a module screen returns here. The Submit button
 * runs Input_page.unsaved_module against the record's input_saved_clms before passing the same
 * extras on.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.TemplateAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.TemplateHomeModel;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

/**
 * The module list of a form record (an assignment or a completed record being re-edited). Each
 * module card opens Input_page for that module; Submit, once every module is saved, hands the
 * record to FinalSubmit.
 */
public class TemplateHomePage extends AppCompatActivity {
    DataBaseHelper db;
    CommonFunction cf;
    View parent;
    RecyclerView templateRV;
    /**
     * Intent extras, each "" when absent. module_id is the module first requested and is copied
     * unchanged into every card and into the submit extras.
     */
    String policy_id = "", inspector_id = "", module_id = "0", insp_name = "", insp_fname = "", table_name = "",
            insp_id = "", navigation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_home_page);
        db = new DataBaseHelper(this);
        cf = new CommonFunction(this);
        CommonFunction.SetPref(this, "Pref_Crash_Details", "");
        parent = findViewById(R.id.parent);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            policy_id = notNull(extras.getString("Policy_id"));
            inspector_id = notNull(extras.getString("Inspector_id"));
            module_id = notNull(extras.getString("Module_id"));
            insp_name = notNull(extras.getString("Inspection_name"));
            insp_fname = notNull(extras.getString("Inspection_fname"));
            table_name = notNull(extras.getString("table_name"));
            insp_id = notNull(extras.getString("Inspection_id"));
            navigation = notNull(extras.getString("navigation"));
        }
        ((TextView) findViewById(R.id.txt_Header_Name)).setText(insp_fname);
        templateRV = findViewById(R.id.templateRV);
        templateRV.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_Header_Back_Icon).setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    private static String notNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each return so the cards come back without their "please wait" label.
        ArrayList<TemplateHomeModel> homeModels = new ArrayList<>();
        // Uses the same filter and order as Input_page, so the cards appear in the order
        // Input_page steps through the modules.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT ins_m_custom_id,Ins_m_name FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and ins_m_status='true' order by Ins_m_cust_id",
                new String[]{insp_id});
        while (c.moveToNext()) {
            TemplateHomeModel model = new TemplateHomeModel();
            model.setPolicy_id(policy_id);
            model.setInspector_Id(inspector_id);
            model.setInsp_Custom_Id(c.getString(0));
            model.setModule_name(DataBaseHelper.decode(c.getString(1)));
            model.setInsp_Name(insp_name);
            model.setInspection_fname(insp_fname);
            model.setTable_name(table_name);
            model.setInspection_id(insp_id);
            // Both the inspection id and the template id get insp_id.
            model.setInsp_temp_Id(insp_id);
            // Every card gets the same module_id here; the card's own module id is set through
            // setInsp_Custom_Id.
            model.setCurrent_m(module_id);
            model.setNavigation(navigation);
            homeModels.add(model);
        }
        c.close();
        // A new adapter replaces the previous list on each resume.
        templateRV.setAdapter(new TemplateAdapter(homeModels, this));
    }

    private void submit() {
        // When the record has no row, nothing counts as saved, so the first active module is
        // named.
        String unsaved = Input_page.unsaved_module(table_name, policy_id, insp_id);
        if (unsaved != null) {
            cf.show_toast(parent, "Please save module " + unsaved + " and then submit", 0);
            return;
        }
        Intent submit = new Intent(this, FinalSubmit.class);
        submit.putExtra("policy_id", policy_id);
        submit.putExtra("Inspector_id", inspector_id);
        submit.putExtra("Inspection_name", insp_name);
        submit.putExtra("Inspection_id", insp_id);
        submit.putExtra("table_name", table_name);
        submit.putExtra("Module_id", module_id);
        submit.putExtra("Inspection_fname", insp_fname);
        // finish removes this list from the back stack, so back from FinalSubmit skips it.
        startActivity(submit);
        finish();
    }
}

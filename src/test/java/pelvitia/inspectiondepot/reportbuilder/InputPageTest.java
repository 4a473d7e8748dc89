/*
 * Builds a one-module form in the app database before each test, then drives that module's input
 * page and the assignment's module list. The record table's column fld_owner_1 is the name the
 * field row gives in Ins_p_field_colum_name. input_saved_clms holds the ids of saved modules,
 * which the submit checks depend on. A submission is detected through what the screen starts: a
 * service for the input page, an activity for the module list.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

/**
 * A one-module form with a required text field, and one record of it: an empty required field
 * is refused, and the assignment's module list submits only once the module is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPageTest {

    /**
     * Record table the screens receive through the table_name extra. Each test's form data is
     * written into it.
     */
    private static final String TABLE = "tb_DRB_Input_values_TEST";

    /**
     * Runs before each test. Creating DataBaseHelper sets the static db that the inserts below and
     * the screens use.
     */
    @Before
    public void form() {
        new DataBaseHelper(RuntimeEnvironment.getApplication());
        DataBaseHelper.db.execSQL("INSERT INTO tb_DRB_Inspectionmodule(M_Id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id,ins_m_status)"
                + " VALUES (1,'Module_1','INSP_T','General',1,'true')");
        // Field F_1 belongs to Module_1 and is marked mandatory with 'All' and always visible. Its
        // value goes to column fld_owner_1.
        DataBaseHelper.db.execSQL("INSERT INTO tb_DRB_Inspectionfieldlist(P_Id,ins_p_custom_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,"
                + "Ins_p_field_name,Ins_p_field_type,Ins_p_field_mandatory,Ins_p_field_visibility,Ins_p_field_order,Ins_p_field_colum_name)"
                + " VALUES (1,'F_1','INSP_T','Module_1','','Owner','Simple+Comment+Text','All','Always',1,'fld_owner_1')");
        // input_status defaults to '0' and input_saved_clms to the empty string, so a new record
        // starts with no module saved.
        DataBaseHelper.db.execSQL("CREATE TABLE " + TABLE + "(input_auto_id INTEGER,inspector_id varchar(50) default(''),input_Policy_id varchar(5),"
                + "fld_owner_1 varchar(150) Default(''),input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default(''))");
        // Record 1 for policy P_1, with every other column left at its default.
        DataBaseHelper.db.execSQL("INSERT INTO " + TABLE + "(input_auto_id,input_Policy_id) VALUES (1,'P_1')");
    }

    /**
     * Opens the input page on record P_1 with Module_id "0" and navigation "Incomplete". It drains
     * the main looper so that work posted during setup has run before a test taps anything.
     */
    private ActivityController<Input_page> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Input_page.class)
                .putExtra("Policy_id", "P_1").putExtra("Inspector_id", "7").putExtra("Module_id", "0")
                .putExtra("Inspection_name", "Test form").putExtra("Inspection_fname", "John Smith")
                .putExtra("table_name", TABLE).putExtra("Inspection_id", "INSP_T").putExtra("navigation", "Incomplete");
        ActivityController<Input_page> controller = Robolectric.buildActivity(Input_page.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String stored(String column) {
        Cursor c = DataBaseHelper.db.rawQuery("SELECT " + column + " FROM " + TABLE + " WHERE input_Policy_id='P_1'", null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void emptyRequiredFieldIsRefusedAndUnsavedRecordIsNotSubmitted() {
        try (ActivityController<Input_page> controller = open()) {
            Input_page page = controller.get();
            // Saving with the required field blank must leave input_saved_clms empty, so Module_1
            // is not marked saved.
            page.findViewById(R.id.save).performClick();
            assertEquals("", stored("input_saved_clms"));

            // Submit on an unsaved record must start no service. getNextStartedService returns
            // null when nothing was started.
            page.findViewById(R.id.submit).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        }
    }

    @Test
    public void assignmentModuleListOpensItsModulesAndSubmitsOnceSaved() {
        // Navigation "OpenAssignment" opens the module list for the same record. Its first row
        // must be the General module.
        try (ActivityController<TemplateHomePage> controller = Robolectric.buildActivity(TemplateHomePage.class, assignmentModuleList()).setup()) {
            TemplateHomePage home = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView modules = home.findViewById(R.id.templateRV);
            assertEquals("General", ((TextView) modules.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
            // Tapping the module card must start Input_page for Module_1. The started intent is
            // only recorded, not run.
            modules.getChildAt(0).findViewById(R.id.card_general).performClick();
            Intent module = shadowOf(home).getNextStartedActivity();
            assertEquals(Input_page.class.getName(), module.getComponent().getClassName());
            assertEquals("Module_1", module.getStringExtra("Module_id"));

            // With input_saved_clms still empty, the first submit starts nothing. Once the UPDATE
            // fills the field and marks Module_1 saved, the second submit must start FinalSubmit.
            home.findViewById(R.id.submit).performClick();
            assertNull("module not saved yet", shadowOf(home).getNextStartedActivity());
            DataBaseHelper.db.execSQL("UPDATE " + TABLE + " SET fld_owner_1='Jane+Doe',input_saved_clms='Module_1'");
            home.findViewById(R.id.submit).performClick();
            assertEquals(FinalSubmit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aModuleIsNotTakenAsSavedWhenAnotherSavedModuleIdStartsWithItsId() {
        // Adds Module_11, whose id begins with Module_1, and marks only Module_11 as saved.
        DataBaseHelper.db.execSQL("INSERT INTO tb_DRB_Inspectionmodule(M_Id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id,ins_m_status)"
                + " VALUES (2,'Module_11','INSP_T','Roof',2,'true')");
        DataBaseHelper.db.execSQL("UPDATE " + TABLE + " SET input_saved_clms='Module_11'");
        try (ActivityController<TemplateHomePage> controller = Robolectric.buildActivity(TemplateHomePage.class, assignmentModuleList()).setup()) {
            TemplateHomePage home = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Module_1 (General) is not in the saved list, so submit must start nothing. Matching
            // saved ids by prefix would wrongly count it as saved.
            home.findViewById(R.id.submit).performClick();
            assertNull("module General not saved yet", shadowOf(home).getNextStartedActivity());
        }
    }

    /** The module list of record P_1 of the test form, opened from the open assignments. */
    private static Intent assignmentModuleList() {
        // Same record and form as open(), but with the OpenAssignment navigation.
        return new Intent(RuntimeEnvironment.getApplication(), TemplateHomePage.class)
                .putExtra("Policy_id", "P_1").putExtra("Inspector_id", "7").putExtra("Module_id", "0")
                .putExtra("Inspection_name", "Test form").putExtra("Inspection_fname", "John Smith")
                .putExtra("table_name", TABLE).putExtra("Inspection_id", "INSP_T").putExtra("navigation", "OpenAssignment");
    }
}

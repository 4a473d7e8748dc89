/*
 * Walks the app's screens by hand under Robolectric against StubServer, which is restarted once
 * for the whole class. Each step clicks a view, then builds the next screen from the intent the
 * previous one started (startedActivity), and hands finished screens' results back with
 * giveResult. Assertions read DataBaseHelper.db directly through count and value. Stored text has
 * '+' where spaces were, so queries use names like 'Barn+Check' and DataBaseHelper.decode is
 * applied before comparing with plain text. Anything answered from background work is awaited with
 * waitFor, which keeps idling the main looper until the answer arrives.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import pelvitia.inspectiondepot.reportbuilder.createinspection.AddRule;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.GetInputsOption;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Matrix_inputs;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Note_configration;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Subsection_add_fields;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * The form-template jobs from the launcher against the back-end stand-in: download public forms
 * (filtered by category), refresh one, create a form, publish it, option lists, duplicate.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in this class, so every test in it shares the same server
        // process.
        StubServer.restart();
    }

    @Test
    public void downloadTwoPublicFormsFilteredByCategory() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        Import_inspection_type imports = openImport(dashboard);
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // names joins all rows with ", ", so contains checks that a form is listed at all.
        assertTrue(names(list).contains("Wind Mitigation Survey"));
        assertTrue(names(list).contains("Pool Safety"));
        // Search by category: the typed category name picks that category's forms
        ((EditText) imports.findViewById(R.id.auto_report)).setText("Wind Mitigation");
        imports.findViewById(R.id.searchbycat).performClick();
        // An exact match proves the category filter left only that one form.
        assertEquals("Wind Mitigation Survey", names(list));
        ((EditText) imports.findViewById(R.id.auto_report)).setText("");

        download(imports, "Wind Mitigation", "Wind Mitigation Survey");
        // The download starts HomeScreen. Building it from that intent shows the local forms list.
        HomeScreen forms = Robolectric.buildActivity(HomeScreen.class, startedActivity(HomeScreen.class)).setup().get();
        assertTrue(names(forms.findViewById(R.id.home_LI_insp_list_dy)).contains("Wind Mitigation Survey"));

        // A fresh import screen rebuilds its list, now without the downloaded form.
        imports = openImport(dashboard);
        list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // a downloaded form is no longer offered
        assertTrue(!names(list).contains("Wind Mitigation Survey"));
        // download ticks row 0, which is Pool Safety in this list.
        download(imports, "General", "Pool Safety, Roof Condition, Site Survey");
        forms = Robolectric.buildActivity(HomeScreen.class, startedActivity(HomeScreen.class)).setup().get();
        String shown = names(forms.findViewById(R.id.home_LI_insp_list_dy));
        assertTrue(shown, shown.contains("Pool Safety") && shown.contains("Wind Mitigation Survey"));
        // Exactly one field row under the pool form's type id means its fields were stored once.
        assertEquals(1, count("tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='INSP_TYPE_POOL_1'"));
        // The wind form's download also created a values table of its own, which sqlite_master
        // shows.
        assertEquals(1, count("sqlite_master WHERE type='table' AND name='tb_DRB_wind_mitigation_values'"));
    }

    @Test
    public void refreshADownloadedPublicFormFromTheServer() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        download(openImport(dashboard), "Wind Mitigation", "Wind Mitigation Survey");
        startedActivity(HomeScreen.class);
        // The local copy is damaged by renaming a module and deleting a field, so only a refresh
        // from the server can restore both.
        DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectionmodule SET Ins_m_name='Old+name' WHERE ins_m_custom_id='MOD_WIND_1'");
        DataBaseHelper.db.execSQL("DELETE FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id='FLD_WIND_1'");

        dashboard.findViewById(R.id.viewForm).performClick();
        HomeScreen forms = Robolectric.buildActivity(HomeScreen.class, startedActivity(HomeScreen.class)).setup().get();
        ListView list = forms.findViewById(R.id.home_LI_insp_list_dy);
        assertEquals("Wind Mitigation Survey", names(list));
        View row = row(list, 0);
        // im_edit on the row asks the server for the form again. Its answer arrives in the
        // background, hence waiting for the toast.
        row.findViewById(R.id.im_edit).performClick();
        waitFor(() -> "Form updated successfully".equals(toast()));
        assertEquals("Openings", DataBaseHelper.decode(value("SELECT Ins_m_name FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id='MOD_WIND_1'")));
        assertEquals("Opening protection", DataBaseHelper.decode(value("SELECT Ins_p_field_name FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id='FLD_WIND_1'")));
    }

    @Test
    public void createAFormWithModulesSubSectionsAndFieldsAndPreviewIt() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        // The form has modules Structure and Doors, with the sub-section Walls in Structure.
        Subsection_add_fields fields = newForm(dashboard, "Garage Check", "Structure", "Doors");
        GetInputsOption text = addField(fields, R.id.cp_edittext, GetInputsOption.class);
        ((EditText) text.findViewById(R.id.create_ed_fields_name)).setText("Wall material");
        text.findViewById(R.id.gio_save).performClick();
        // Without this, the field screen never sees the set-up screen's result, just as if
        // onActivityResult had not run.
        giveResult(fields, text);
        assertEquals("Wall material", DataBaseHelper.decode(value("SELECT Ins_p_field_name FROM tb_DRB_Inspectionfieldlist"
                + " WHERE Ins_p_field_type='Simple+Comment+Text' AND ins_p_inspector_id='101'")));
        assertEquals(1, ((ListView) fields.findViewById(R.id.create_dynamic)).getAdapter().getCount());

        fields.findViewById(R.id.preview).performClick();
        // The preview intent is taken from the field screen's own shadow, not from the application
        // queue that startedActivity drains.
        Input_page preview = Robolectric.buildActivity(Input_page.class, shadowOf(fields).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(preview.getIntent().getBooleanExtra("Preview", false));
    }

    @Test
    public void addAMatrixOptionsFromASavedListARuleAndANote() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        openImport(dashboard).findViewById(R.id.relative_Menu_Create_option).performClick();
        Config_option lists = Robolectric.buildActivity(Config_option.class, startedActivity(Config_option.class)).setup().get();
        ((EditText) lists.findViewById(R.id.create_ed_fields_name)).setText("Roof shapes");
        ((EditText) lists.findViewById(R.id.create_ED_fields_Option)).setText("Gable, Hip,Flat");
        lists.findViewById(R.id.gio_save).performClick();
        // The typed "Gable, Hip,Flat" is stored as "Gable,Hip,Flat", without the space after the
        // first comma.
        assertEquals("Gable,Hip,Flat", DataBaseHelper.decode(value("SELECT option FROM Inspection_Type_Default_option_loader WHERE inspector_id='101'")));

        Subsection_add_fields fields = newForm(dashboard, "Roof Check", "Roof", "Attic");
        GetInputsOption options = addField(fields, R.id.cp_option, GetInputsOption.class);
        ((EditText) options.findViewById(R.id.create_ed_fields_name)).setText("Roof shape");
        options.findViewById(R.id.creat_option_load).performClick();
        // creat_option_load shows a dialog, and that dialog's hm_delete button opens
        // option_selector.
        ShadowDialog.getLatestDialog().findViewById(R.id.hm_delete).performClick();
        option_selector saved = Robolectric.buildActivity(option_selector.class, startedActivity(option_selector.class)).setup().get();
        ListView savedLists = saved.findViewById(R.id.option_list);
        // Picking row 0 selects the Roof shapes list saved above. giveResult then carries it into
        // the options screen.
        savedLists.performItemClick(row(savedLists, 0), 0, 0);
        giveResult(options, saved);
        options.findViewById(R.id.gio_save).performClick();
        giveResult(fields, options);
        assertEquals("Gable,Hip,Flat", DataBaseHelper.decode(value("SELECT Ins_p_field_option FROM tb_DRB_Inspectionfieldlist WHERE Ins_p_field_name='Roof+shape'")));

        Matrix_inputs matrix = addField(fields, R.id.cp_dynamic, Matrix_inputs.class);
        ((EditText) matrix.findViewById(R.id.create_ed_fields_name)).setText("Vents");
        ((EditText) matrix.findViewById(R.id.create_ED_maximum_rows)).setText("3");
        // Each column is given as name, type spinner position and maximum. Location uses position
        // 1 with maximum 20; Count uses position 2 with maximum 5.
        String[][] columns = {{"Location", "1", "20"}, {"Count", "2", "5"}};
        for (String[] column : columns) {
            ((EditText) matrix.findViewById(R.id.create_ed_dynamic_fields_name)).setText(column[0]);
            ((Spinner) matrix.findViewById(R.id.create_sp_fields_type)).setSelection(Integer.parseInt(column[1]));
            // Idling runs the type spinner's selection listener before the maximum is typed into
            // the form it may change.
            idle();
            ((EditText) matrix.findViewById(R.id.create_ED_maximum)).setText(column[2]);
            ((CheckBox) matrix.findViewById(R.id.create_chk_parent)).setChecked(column[0].equals("Location"));
            // Each pass adds one column, so the two passes produce the two setup rows counted
            // below.
            matrix.findViewById(R.id.create_dynamic_fields).performClick();
        }
        // shown only when the roof is a hip roof
        ((Spinner) matrix.findViewById(R.id.create_visibile_sp_overall)).setSelection(1);
        matrix.findViewById(R.id.create_visible_addrule).performClick();
        AddRule rule = Robolectric.buildActivity(AddRule.class, startedActivity(AddRule.class)).setup().get();
        idle();
        // AddRule preselects the earlier Roof shape field as the field to watch.
        assertEquals("Roof shape", ((Spinner) rule.findViewById(R.id.rule_option)).getSelectedItem());
        ((Spinner) rule.findViewById(R.id.rule_sp_value)).setSelection(1);
        rule.findViewById(R.id.rule_Add).performClick();
        giveResult(matrix, rule);
        matrix.findViewById(R.id.gio_save).performClick();
        giveResult(fields, matrix);
        String vents = value("SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE Ins_p_field_name='Vents'");
        // Matrix columns are keyed by the matrix field's custom id in D_p_id.
        assertEquals(2, count("tb_DRB_Inspectionmatrixsetup WHERE D_p_id='" + vents + "'"));
        assertEquals("All", value("SELECT Ins_p_field_visibility FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id='" + vents + "'"));
        assertEquals("Hip", value("SELECT R_value FROM tb_DRB_Inspectiontyperule WHERE R_p_id='" + vents + "' AND R_rule_type='Visibility'"));

        Note_configration note = addField(fields, R.id.cp_note, Note_configration.class);
        ((EditText) note.findViewById(R.id.create_ed_fields_name)).setText("Check the gutters too");
        ((CheckBox) note.findViewById(R.id.creat_chk_note)).setChecked(true);
        note.findViewById(R.id.gio_save).performClick();
        giveResult(fields, note);
        assertEquals("true", value("SELECT Ins_p_field_other FROM tb_DRB_Inspectionfieldlist WHERE Ins_p_field_name='Check+the+gutters+too'"));
        // The three fields are Roof shape, Vents and the note.
        assertEquals(3, ((ListView) fields.findViewById(R.id.create_dynamic)).getAdapter().getCount());
    }

    @Test
    public void typeAnOptionEndingInACommaAndASpace() throws Exception {
        openImport(logIn("jcarter", "Carter#2024")).findViewById(R.id.relative_Menu_Create_option).performClick();
        Config_option lists = Robolectric.buildActivity(Config_option.class, startedActivity(Config_option.class)).setup().get();
        EditText options = lists.findViewById(R.id.create_ED_fields_Option);
        options.setText("Gable, ");
        // The option text watcher keeps the trailing ", " while typing; it is not trimmed as the
        // text is entered.
        assertEquals("Gable, ", options.getText().toString());
    }

    @Test
    public void rulesWithNoFieldToWatchAndWithNoValue() throws Exception {
        // A single module, Barn, with the sub-section Walls.
        Subsection_add_fields fields = newForm(logIn("jcarter", "Carter#2024"), "Barn Check", "Barn");
        GetInputsOption first = addField(fields, R.id.cp_edittext, GetInputsOption.class);
        ((EditText) first.findViewById(R.id.create_ed_fields_name)).setText("Wall material");
        first.findViewById(R.id.create_visible_addrule).performClick();
        AddRule rule = Robolectric.buildActivity(AddRule.class, startedActivity(AddRule.class)).setup().get();
        ((Spinner) rule.findViewById(R.id.rule_condition)).setSelection(2); // Is Empty
        // The first field of the form has no earlier field a rule could watch, so adding the rule
        // only shows this toast.
        rule.findViewById(R.id.rule_Add).performClick();
        waitFor(() -> "Please add some fields and set visibility".equals(toast()));
        first.findViewById(R.id.gio_save).performClick();
        giveResult(fields, first);

        GetInputsOption second = addField(fields, R.id.cp_edittext, GetInputsOption.class);
        second.findViewById(R.id.create_visible_addrule).performClick();
        rule = Robolectric.buildActivity(AddRule.class, startedActivity(AddRule.class)).setup().get();
        // Idling lets AddRule fill its spinners before they are used.
        idle();
        ((EditText) rule.findViewById(R.id.rule_ed_value)).setText("Brick");
        ((Spinner) rule.findViewById(R.id.rule_condition)).setSelection(3); // Is Not Empty
        rule.findViewById(R.id.rule_Add).performClick();
        // For Is Not Empty the rule stores an empty R_value, even though Brick was typed.
        assertEquals("", value("SELECT R_value FROM tb_DRB_Inspectiontyperule WHERE R_condition='Is+Not+Empty'"));
    }

    @Test
    public void renameASubSectionWhoseNameAnotherModuleAlsoHas() throws Exception {
        newForm(logIn("jcarter", "Carter#2024"), "Barn Check", "Barn", "Loft"); // "Walls" in Barn
        String loft = value("SELECT ins_m_custom_id FROM tb_DRB_Inspectionmodule WHERE Ins_m_name='Loft'");
        // The sub-section screen is opened directly for the Loft module, with the form's type id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Add_edit_subsection.class).putExtra("Module_id", loft)
                .putExtra("Inspection_type_id", value("SELECT ins_t_custom_id FROM tb_DRB_Inspectiontype WHERE Ins_t_name='Barn+Check'"));
        Add_edit_subsection subs = Robolectric.buildActivity(Add_edit_subsection.class, open).setup().get();
        ((EditText) subs.findViewById(R.id.create_ed_fields_name)).setText("Walls");
        // Saves Walls under Loft, the same name Barn's sub-section already has.
        subs.findViewById(R.id.gio_save).performClick();
        ((ViewGroup) subs.findViewById(R.id.horizontal_lis)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hm_edit).performClick();
        ((EditText) subs.findViewById(R.id.create_ed_fields_name)).setText("Beams");
        subs.findViewById(R.id.gio_save).performClick();
        // Reads the sub-section under Loft's module id only, so Barn's Walls is not looked at.
        assertEquals("Beams", value("SELECT Ins_s_name FROM tb_DRB_Inspectionsubmodule WHERE ins_s_module_id='" + loft + "'"));
    }

    @Test
    public void pastingARunOfCommasIntoTheOptionsLeavesOneComma() throws Exception {
        Subsection_add_fields fields = newForm(logIn("jcarter", "Carter#2024"), "Fence Check", "Fence");
        GetInputsOption options = addField(fields, R.id.cp_option, GetInputsOption.class);
        EditText optionList = options.findViewById(R.id.create_ED_fields_Option);
        optionList.setText("Wood,,,Metal");
        // Setting "Wood,,,Metal" collapses the run of commas, leaving "Wood,Metal".
        assertEquals("Wood,Metal", optionList.getText().toString());
        options.findViewById(R.id.gio_close).performClick();

        Matrix_inputs matrix = addField(fields, R.id.cp_dynamic, Matrix_inputs.class);
        ((Spinner) matrix.findViewById(R.id.create_sp_fields_type)).setSelection(3);
        idle();
        EditText columnOptions = matrix.findViewById(R.id.create_ED_fields_Option);
        columnOptions.setText("Low,,,High");
        assertEquals("Low,High", columnOptions.getText().toString());
    }

    @Test
    public void reopenASavedAgeFieldAndPickItsDefault() throws Exception {
        Subsection_add_fields fields = newForm(logIn("jcarter", "Carter#2024"), "Boiler Check", "Boiler");
        // Age range 1 to 3.
        GetInputsOption age = addField(fields, R.id.cp_agepicker, GetInputsOption.class);
        ((EditText) age.findViewById(R.id.create_ed_fields_name)).setText("Boiler age");
        ((EditText) age.findViewById(R.id.create_ED_fields_age_start)).setText("1");
        ((EditText) age.findViewById(R.id.create_ED_fields_age_end)).setText("3");
        age.findViewById(R.id.gio_save).performClick();
        giveResult(fields, age);

        // Rebuilt with the very intent the saved field screen was started with, so it loads the
        // saved field.
        GetInputsOption again = Robolectric.buildActivity(GetInputsOption.class, age.getIntent()).setup().get();
        again.findViewById(R.id.create_ED_default).performClick();
        // The range 1..3 is offered as the default choices "1,2,3", one entry per whole number.
        assertEquals("1,2,3", shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("option"));
    }

    @Test
    public void publishPrivatelyAfterAWrongVerificationWord() throws Exception {
        String type = formWithTextField(logIn("jcarter", "Carter#2024"), "Shed Check", "Roof type", "Shed");
        Submit_template submit = submitScreen(type);
        ((EditText) submit.findViewById(R.id.word_verify)).setText("not-the-word");
        submit.findViewById(R.id.save).performClick();
        waitFor(() -> "Please enter the correct human verification code".equals(toast()));

        submit(submit);
        // A private form is marked 'true' as soon as it is sent, unlike the public one below,
        // which waits for approval.
        assertEquals("true", value("SELECT ins_t_status FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + type + "'"));
        assertEquals("Private+use+only", value("SELECT Ins_t_mode FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + type + "'"));
    }

    @Test
    public void publishPubliclyAwaitsApproval() throws Exception {
        String type = formWithTextField(logIn("jcarter", "Carter#2024"), "Porch Check", "Steps", "Porch");
        Submit_template submit = submitScreen(type);
        ((Spinner) submit.findViewById(R.id.sp_post_values)).setSelection(1);
        // Selecting the public mode makes the screen show a description dialog once the looper
        // idles.
        idle();
        Dialog describe = ShadowDialog.getLatestDialog();
        assertEquals("Public - Share My Form To Other Users", ((TextView) describe.findViewById(R.id.mode_form)).getText().toString());
        ((EditText) describe.findViewById(R.id.ed_Description)).setText("Porch and steps");
        describe.findViewById(R.id.sub_approve).performClick();
        submit(submit);
        // submit has already waited for HomeScreen, so the toast can be read without waiting.
        assertEquals("Submitted successfully", toast());
        // an inspector's public form waits for an admin's approval
        assertEquals("false", value("SELECT ins_t_status FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + type + "'"));
        assertEquals("Public+-+Share+My+Form+To+Other+Users", value("SELECT Ins_t_mode FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + type + "'"));
        // The description is stored in tb_DRB_Temp_submit, not in the form's own row.
        assertEquals("Porch+and+steps", value("SELECT Ins_t_description FROM tb_DRB_Temp_submit WHERE ins_t_custom_id='" + type + "'"));
    }

    @Test
    public void duplicateAFormUnderANewName() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        // Deck Check is created and sent before the duplication below.
        submit(submitScreen(formWithTextField(dashboard, "Deck Check", "Railing height", "Deck")));
        Import_inspection_type imports = openImport(dashboard);
        imports.findViewById(R.id.relative_Menu_Createnew_forms).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.ed_values)).setText("Deck Check Copy");
        // The duplication button is pressed instead of save, so the new name goes to Duplication
        // rather than to a new empty form.
        create.findViewById(R.id.duplication).performClick();
        Duplication copy = Robolectric.buildActivity(Duplication.class, startedActivity(Duplication.class)).setup().get();
        idle();
        // Duplication preselects Deck Check as the source form.
        assertEquals("Deck Check", ((Spinner) copy.findViewById(R.id.m_duplication_sp_insp)).getSelectedItem());
        copy.findViewById(R.id.m_duplication_bt_Add).performClick();
        // The copy is made in the background, and its end is signalled by this alert dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Duplication Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The alert's positive button opens Template_listing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Template_listing listing = Robolectric.buildActivity(Template_listing.class, startedActivity(Template_listing.class)).setup().get();
        assertEquals("Deck Check Copy", names(listing.findViewById(R.id.temp_list)));
        listing.findViewById(R.id.home_search).performClick();
        Intent search = startedActivity(Seach_from_menu.class);
        // Seach_from_menu answers the typed text as current_txt
        shadowOf(listing).receiveResult(search, Activity.RESULT_OK, new Intent(search).putExtra("current_txt", "Porch"));
        assertEquals("", names(listing.findViewById(R.id.temp_list)));

        String twin = value("SELECT ins_t_custom_id FROM tb_DRB_Inspectiontype WHERE Ins_t_name='Deck+Check+Copy'");
        // The copy has its own module under its own type id, and the field comes along with it.
        assertEquals("Deck", DataBaseHelper.decode(value("SELECT Ins_m_name FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + twin + "'")));
        assertEquals(1, count("tb_DRB_Inspectionfieldlist WHERE Ins_p_field_name='Railing+height' AND ins_p_module_id IN"
                + " (SELECT ins_m_custom_id FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + twin + "')"));
    }

    @Test
    public void duplicateAModuleWithAFieldAtModuleLevel() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        String type = formWithTextField(dashboard, "Barn Check", "Beam size", "Barn");
        submit(submitScreen(type));
        // the field moved out of its sub-section, as Create_fields does
        DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectionfieldlist SET ins_p_submodule_id='' WHERE Ins_p_field_name='Beam+size'");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), Add_edit_module.class)
                .putExtra("Inspection_type_id", type).putExtra("Inspection_name", "Barn Check");
        Add_edit_module modules = Robolectric.buildActivity(Add_edit_module.class, edit).setup().get();
        ((EditText) modules.findViewById(R.id.create_ed_fields_name)).setText("Loft");
        // On the module screen, creat_option_load opens Duplication.
        modules.findViewById(R.id.creat_option_load).performClick();
        Duplication copy = Robolectric.buildActivity(Duplication.class, startedActivity(Duplication.class)).setup().get();
        idle();
        // Barn, the form's only module, is preselected as the module to copy.
        assertEquals("Barn", ((Spinner) copy.findViewById(R.id.m_duplication_sp_module)).getSelectedItem());
        copy.findViewById(R.id.m_duplication_bt_Add).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Duplication Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The field at module level arrives under the new module Loft.
        assertEquals(1, count("tb_DRB_Inspectionfieldlist WHERE Ins_p_field_name='Beam+size' AND ins_p_module_id IN"
                + " (SELECT ins_m_custom_id FROM tb_DRB_Inspectionmodule WHERE Ins_m_name='Loft')"));
    }

    // ---------------------------------------------------------------- steps

    /** The "create new form" dialog, two modules, a sub-section in the first: its field screen. */
    private static Subsection_add_fields newForm(MainDashboard dashboard, String name, String... moduleNames) throws Exception {
        Import_inspection_type imports = openImport(dashboard);
        imports.findViewById(R.id.relative_Menu_Createnew_forms).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // The header shows that the latest dialog is the create dialog and not another one.
        assertEquals("CREATE NEW FORM", ((TextView) create.findViewById(R.id.txthead)).getText().toString());
        ((EditText) create.findViewById(R.id.ed_values)).setText(name);
        create.findViewById(R.id.save).performClick();
        Add_edit_module modules = Robolectric.buildActivity(Add_edit_module.class, startedActivity(Add_edit_module.class)).setup().get();
        // One module is saved per name given, in order.
        for (String module : moduleNames) {
            ((EditText) modules.findViewById(R.id.create_ed_fields_name)).setText(module);
            modules.findViewById(R.id.gio_save).performClick();
        }
        assertEquals(moduleNames.length, count("tb_DRB_Inspectionmodule WHERE ins_m_inspector_id='101'"));
        ViewGroup moduleButtons = modules.findViewById(R.id.horizontal_lis);
        // The first module's button opens a dialog whose hm_addmodule button leads to that
        // module's sub-sections.
        moduleButtons.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hm_addmodule).performClick();
        Add_edit_subsection subs = Robolectric.buildActivity(Add_edit_subsection.class, startedActivity(Add_edit_subsection.class)).setup().get();
        ((EditText) subs.findViewById(R.id.create_ed_fields_name)).setText("Walls");
        subs.findViewById(R.id.gio_save).performClick();
        ((ViewGroup) subs.findViewById(R.id.horizontal_lis)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hm_addmodule).performClick();
        return Robolectric.buildActivity(Subsection_add_fields.class, startedActivity(Subsection_add_fields.class)).setup().get();
    }

    /** A new form whose first sub-section holds one text field: its type id. */
    private static String formWithTextField(MainDashboard dashboard, String name, String field, String... moduleNames) throws Exception {
        Subsection_add_fields fields = newForm(dashboard, name, moduleNames);
        GetInputsOption text = addField(fields, R.id.cp_edittext, GetInputsOption.class);
        ((EditText) text.findViewById(R.id.create_ed_fields_name)).setText(field);
        text.findViewById(R.id.gio_save).performClick();
        giveResult(fields, text);
        // Spaces become '+' to match the stored name, so "Shed Check" is looked up as
        // 'Shed+Check'.
        return value("SELECT ins_t_custom_id FROM tb_DRB_Inspectiontype WHERE Ins_t_name='" + name.replace(' ', '+') + "'");
    }

    /** Types the verification word shown and saves: the form is sent and the Forms screen opens. */
    private static void submit(Submit_template submit) throws Exception {
        ((EditText) submit.findViewById(R.id.word_verify)).setText(text(submit, R.id.wrdedt).replace(" ", ""));
        // The word shown in wrdedt was typed above with every space removed. Waiting for
        // HomeScreen then both confirms the form was sent and consumes that start.
        submit.findViewById(R.id.save).performClick();
        startedActivity(HomeScreen.class);
    }

    /** The submit screen as Create_inspection_input's save on the last module opens it. */
    private static Submit_template submitScreen(String type) {
        // Opened directly with the extras that screen reads, skipping the walk through every
        // module.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Submit_template.class)
                .putExtra("inspector_id", DataBaseHelper.inspector_id).putExtra("insp_id", type);
        return Robolectric.buildActivity(Submit_template.class, intent).setup().get();
    }

    /** Taps a field type of the palette: the field is added and its set-up screen opens. */
    private static <T extends Activity> T addField(Subsection_add_fields fields, int type, Class<T> setup) throws Exception {
        View item = fields.findViewById(type);
        long t = SystemClock.uptimeMillis();
        // A tap is simulated with DOWN on the palette item and UP sent to the whole screen 10 ms
        // later, both at (5, 5) and with the same down time t. The screen then starts the set-up
        // screen of the given class.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fields.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        return Robolectric.buildActivity(setup, startedActivity(setup)).setup().get();
    }


    private static Import_inspection_type openImport(MainDashboard dashboard) throws Exception {
        // downloadView opens the import screen.
        dashboard.findViewById(R.id.downloadView).performClick();
        Import_inspection_type imports = Robolectric.buildActivity(Import_inspection_type.class,
                startedActivity(Import_inspection_type.class)).setup().get();
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // The list's adapter is only set once the form list has arrived in the background.
        waitFor(() -> list.getAdapter() != null);
        return imports;
    }

    /** Picks the category, checks the forms it lists, ticks the first and downloads it. */
    private static void download(Import_inspection_type imports, String category, String shown) throws Exception {
        Spinner categories = imports.findViewById(R.id.sp_cat);
        // Scans the spinner for an item equal to category. If none matches, the selection stays
        // put and the breadcrumb check below fails.
        for (int i = 0; i < categories.getCount(); i++) {
            if (category.equals(categories.getItemAtPosition(i))) categories.setSelection(i);
        }
        // Idling runs the selection listener, which refills the list.
        idle();
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // For "General" the breadcrumb reads "Form Template list , Category=>General.".
        assertEquals("Form Template list , Category=>" + category + ".", text(imports, R.id.hme_bredcum));
        assertEquals(shown, names(list));
        // Tapping text_tv in row 0 ticks that form, and download then fetches the ticked forms.
        row(list, 0).findViewById(R.id.text_tv).performClick();
        imports.findViewById(R.id.download).performClick();
    }

    // ---------------------------------------------------------------- helpers

    private static MainDashboard logIn(String user, String password) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launch intent is used, and its target is cast to Landing_page.
        Landing_page landing = (Landing_page) Robolectric.buildActivity(Landing_page.class, launch).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedActivity(MainActivity.class)).setup().get();
        idle();
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login_login).performClick();
        // The dashboard only starts once the login answer arrives, and startedActivity waits up to
        // 30 s for it.
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, startedActivity(MainDashboard.class)).setup().get();
        idle();
        return dashboard;
    }

    /** The texts of a list's rows (their text_tv), joined by ", ". */
    private static String names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder s = new StringBuilder();
        // A list with no adapter yields "". Rows Pool Safety and Roof Condition yield "Pool
        // Safety, Roof Condition".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (s.length() > 0) s.append(", ");
            s.append(((TextView) row(list, i).findViewById(R.id.text_tv)).getText());
        }
        return s.toString();
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    private static void giveResult(Activity opener, Activity done) {
        // The finished screen must have called finish, otherwise its result is not final.
        assertTrue(done.isFinishing());
        // Takes the opener's oldest unconsumed for-result start, which must be the one that opened
        // done.
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        // Delivers the result code and intent as the framework would after done closes.
        shadowOf(opener).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static View row(ListView list, int position) {
        // A fresh row is built with no convertView rather than the row on screen. Clicks on it
        // reach whatever listeners the adapter's getView attached.
        return list.getAdapter().getView(position, null, list);
    }

    /** The next activity started of that class (others started before it are passed over). */
    private static Intent startedActivity(Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda hand out what it finds.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the application's started-activity queue until a match. Intents of other
            // classes are removed and are not seen again.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, never match.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(String tableAndCondition) {
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT count(*) FROM " + tableAndCondition, null)) {
            // count(*) always returns one row, so 0 here means no row matched.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private static String value(String query) {
        try (Cursor c = DataBaseHelper.db.rawQuery(query, null)) {
            // Returns null when no row matches, and only the first row when several do.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view is read from that view's R.id.text, and a plain toast through
        // ShadowToast's text. Returns null when no toast has been shown.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work has handed its answer back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because background threads run in real time, not on
        // the looper clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass delivers callbacks the background work has posted, then sleeps 20 ms to
            // give it time to run.
            idle();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a timeout fails with this message.
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

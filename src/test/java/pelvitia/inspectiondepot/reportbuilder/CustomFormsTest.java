/*
 * Drives the custom-form screens under Robolectric against StubServer, starting each test from
 * sign-in. next and started take the activity an open screen has asked for and build it as the
 * system would, so a test moves from screen to screen much as a user does. answer skips an editor
 * screen and hands its result straight back to the page. pick and signAndSave do run the option
 * and signature screens. Results are checked in the app's SQLite database through
 * DataBaseHelper.db, in the stub's SOAP answers and in the views. waitFor pumps the main looper
 * until background work has posted its result.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;
import android.content.Intent;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inpection_fields;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inspection_dynamic_fields;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import stubserver.StubServer;

/**
 * The custom-form jobs against the back-end stand-in, from sign-in on: download a form type,
 * start a record of it, fill, save, submit, browse, open a form assignment, import Paperless
 * records, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFormsTest {

    /**
     * The inspection type id that a started Site Survey record carries as Inspection_id; the
     * report download is looked up under it as down_type_id.
     */
    static final String SITE = "INSP_TYPE_SITE_1";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class; every test reaches this running stub.
        StubServer.restart();
    }

    @Test
    public void startANewRecordOfADownloadedFormFromTheDashboard() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");

        dashboard.findViewById(R.id.createView).performClick();
        // The create button opens the template list as a dialog; its tempLay holds one row for
        // each downloaded form, and withText finds the row by its exact label.
        Dialog list = ShadowDialog.getLatestDialog();
        View row = withText(list.findViewById(R.id.tempLay), "Site Survey");
        row.performClick();
        Start_new_inspection start = next(dashboard, Start_new_inspection.class);
        assertEquals("Site Survey", ((TextView) start.findViewById(R.id.form_name)).getText().toString());

        ((EditText) start.findViewById(R.id.start_f_name)).setText("Maple St survey");
        ((EditText) start.findViewById(R.id.start_address)).setText("12 Maple St");
        ((EditText) start.findViewById(R.id.start_zip)).setText("32801");
        start.findViewById(R.id.start_btn).performClick();

        Intent input = started(start);
        assertEquals(Input_page.class.getName(), input.getComponent().getClassName());
        // The record's values live in a per-form table, and its name travels to the input page as
        // the table_name extra.
        assertEquals("tb_DRB_site_survey_values", input.getStringExtra("table_name"));
        assertEquals(SITE, input.getStringExtra("Inspection_id"));
        // The new record's row is keyed by the Policy_id the start screen put on the intent.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT input_f_name,input_address,inspector_id FROM tb_DRB_site_survey_values WHERE input_Policy_id=?",
                new String[]{input.getStringExtra("Policy_id")});
        assertTrue(c.moveToFirst());
        // The start screen stores text with spaces turned to '+'; other checks read such columns
        // back through DataBaseHelper.decode.
        assertEquals("Maple+St+survey", c.getString(0));
        assertEquals("12+Maple+St", c.getString(1));
        assertEquals(DataBaseHelper.inspector_id, c.getString(2));
        c.close();
    }


    @Test
    @Config(shadows = ShadowPdfiumCore.class)
    public void fillTwoModulesSaveReopenAndSubmitARecord() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Lake house");
        String policy = record.getStringExtra("Policy_id");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        // Idling runs the work the page posted while being set up, so the field rows exist before
        // they are touched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView fields = page.findViewById(R.id.input_list);

        // Property: the required owner left empty is refused with its message.
        page.findViewById(R.id.save).performClick();
        // Saving with the required first field empty is refused with a toast, and the page stays
        // on this module.
        waitFor(() -> toast() != null);
        assertEquals("Please enter the Owner name.", toast());
        // Rows of the first module by position: 0 is a text field, 1 a single option, 2 a
        // multi-option, 3 a date.
        touch(fields, 0, R.id.edit_text);
        answer(page, Edittext_alert.class, "Value", "Ann Lee");
        touch(fields, 1, R.id.icon);
        answer(page, option_selector.class, "Selected", "Crawl space");
        touch(fields, 2, R.id.icon);
        Intent utilities = answer(page, option_selector.class, "Selected", "Water,Gas");
        // The utilities field opens the option screen in multi-select mode, which the multti_type
        // extra shows.
        assertTrue(utilities.getBooleanExtra("multti_type", false));
        touch(fields, 3, R.id.icon);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March; the record later shows it as
        // 3/14/2024.
        date.updateDate(2024, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.save).performClick();
        // A save that succeeds moves the page on to the next module, whose name the header then
        // shows.
        assertEquals("Photos and notes", ((TextView) page.findViewById(R.id.txt_Header_Name)).getText().toString());

        // Photos and notes: a comment and two photos.
        touch(fields, 0, R.id.edit_text);
        answer(page, Edittext_alert.class, "Value", "Dock & seawall");
        touch(fields, 1, R.id.icon);
        // The gallery choice starts the picker. The picked photos are placed in
        // GlobalVariable.GV_Image_details, because the result intent handed back is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryLay).performClick();
        Intent picker = started(page);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        GlobalVariable.GV_Image_details = new ArrayList<>(List.of(photo("front.jpg"), photo("back.jpg")));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent());
        touch(fields, 3, R.id.icon);
        // Row 3 of this module opens the matrix screen for a result; the test builds that screen
        // from the intent the page sent.
        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = matrix.findViewById(R.id.option_list);
        String[][] rooms = {{"Garage", "Poor"}, {"Sun room", "Good"}};
        for (int r = 0; r < rooms.length; r++) {
            // The matrix opens with one row; each further row has to be added with option_addmore
            // before its cells can be touched.
            if (r > 0) matrix.findViewById(R.id.option_addmore).performClick();
            // Matrix cell view ids count up from Static_variables.matrix_field_id: +0 is the room
            // text cell, +1 the condition option cell.
            touch(rows, r, Static_variables.matrix_field_id);
            answer(matrix, Edittext_alert.class, "Value", rooms[r][0]);
            touch(rows, r, Static_variables.matrix_field_id + 1);
            answer(matrix, option_selector.class, "Selected", rooms[r][1]);
        }
        matrix.findViewById(R.id.option_ok).performClick();
        page.findViewById(R.id.save).performClick();

        // Reopened, the record shows what was saved.
        page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fields = page.findViewById(R.id.input_list);
        assertEquals("Ann Lee", shown(fields, 0));
        assertEquals("Crawl space", shown(fields, 1));
        assertEquals("Water,Gas", shown(fields, 2));
        assertEquals("3/14/2024", shown(fields, 3).trim());
        // next moves the page on to the second module, whose rows are read through the same list.
        page.findViewById(R.id.next).performClick();
        assertEquals("Dock & seawall", shown(fields, 0));
        // The photo row shows how many files are attached, here the two picked photos.
        assertEquals("You have saved 2 files", shown(fields, 1));

        // Submit: the service uploads the photos, then posts the answers.
        page.findViewById(R.id.submit).performClick();
        // Under Robolectric, startService only records the intent, so the test creates the service
        // and starts its command itself.
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Form_Submit_Service.class.getName(), submit.getComponent().getClassName());
        ServiceController<Form_Submit_Service> service = Robolectric.buildService(Form_Submit_Service.class, submit).create().startCommand(0, 1);
        // Polls the stub until the posted answers hold the record's column, which shows that the
        // service has reached the answer post.
        waitFor(() -> soap("GETSIXPOINTDETAILSBYPOLICYIDINXML", "PolicyID", policy, "tablename", "tb_DRB_site_survey_values").contains("owner_name"));
        String answers = soap("GETSIXPOINTDETAILSBYPOLICYIDINXML", "PolicyID", policy, "tablename", "tb_DRB_site_survey_values");
        assertTrue(answers, answers.contains("Ann Lee") && answers.contains("Crawl space") && answers.contains("Water,Gas")
                && answers.contains("Dock &amp;amp; seawall") && answers.contains("Lake house"));
        String files = soap("GETINSPECTIONIMAGE", "Policyid", policy);
        assertTrue(files, files.contains("front.jpg") && files.contains("back.jpg"));
        // Matrix rows are posted to their own table, separate from the record's values table.
        String matrixRows = soap("GETSIXPOINTDETAILSBYPOLICYIDINXML", "PolicyID", policy, "tablename", "tb_DRB_Dynamic_values_site_rooms");
        assertTrue(matrixRows, matrixRows.contains("Garage") && matrixRows.contains("Poor") && matrixRows.contains("Sun room") && matrixRows.contains("Good"));

        // Then the report: downloaded and stored, the service stops, the banner goes and the record list opens the PDF.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The stored report path is found by record and form type, and it is kept encoded, so it
        // is decoded before use.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT down_loc_path FROM Downloaded_document WHERE down_policy_id=? AND down_type_id=?", new String[]{policy, SITE});
        assertTrue(c.moveToFirst());
        String report = DataBaseHelper.decode(c.getString(0));
        c.close();
        // ISO_8859_1 turns each byte into one char, so the PDF's bytes can be searched for a
        // plain-text value.
        assertTrue(new String(Files.readAllBytes(new File(report).toPath()), StandardCharsets.ISO_8859_1).contains("Ann Lee"));
        Inspection_listing records = records(dashboard, "Site Survey");
        // BG_Service_View is a static banner on the listing, and it is hidden once the service has
        // finished.
        assertEquals(View.GONE, Inspection_listing.BG_Service_View.getVisibility());
        PDF_Viewer viewer = next(records, PDF_Viewer.class);
        assertEquals(report, viewer.getIntent().getStringExtra("file_name"));
        // The viewer's title ends with the current page and the page count once it has rendered,
        // here a one-page report.
        waitFor(() -> viewer.getTitle().toString().endsWith(" 1 / 1"));
    }

    /** A photo whose file is gone by the time the record is submitted: the answers are still posted. */
    @Test
    public void submittingARecordWhosePhotoFileIsGonePostsTheAnswers() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Bay cottage");
        String policy = record.getStringExtra("Policy_id");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView fields = page.findViewById(R.id.input_list);
        touch(fields, 0, R.id.edit_text);
        answer(page, Edittext_alert.class, "Value", "Ann Lee");
        page.findViewById(R.id.save).performClick();
        touch(fields, 1, R.id.icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryLay).performClick();
        Intent picker = started(page);
        GlobalVariable.GV_Image_details = new ArrayList<>(List.of(photo("porch.jpg")));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent());
        page.findViewById(R.id.save).performClick();
        // The photo file is removed after the record is saved but before it is submitted, so the
        // upload finds no file.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "porch.jpg").delete());

        page.findViewById(R.id.submit).performClick();
        ServiceController<Form_Submit_Service> service = Robolectric.buildService(Form_Submit_Service.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The answers still reach the stub without the photo, and the service still stops itself
        // afterwards.
        waitFor(() -> soap("GETSIXPOINTDETAILSBYPOLICYIDINXML", "PolicyID", policy, "tablename", "tb_DRB_site_survey_values").contains("Ann Lee"));
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void browseASavedRecordInBothListsAndDeleteIt() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        String policy = startRecord(dashboard, "Pine Rd survey").getStringExtra("Policy_id");

        Inspection_listing records = records(dashboard, "Site Survey");
        ListView rows = records.findViewById(R.id.home_LI_insp_list_dy);
        // performItemClick takes the row's child index as its position, which matches the adapter
        // position only while the list is not scrolled.
        View row = rowShowing(rows, "Pine Rd survey");
        rows.performItemClick(row, rows.indexOfChild(row), 0);
        Intent open = started(records);
        assertEquals(Input_page.class.getName(), open.getComponent().getClassName());
        assertEquals(policy, open.getStringExtra("Policy_id"));

        // The incomplete-records screen groups records by form type; the texts of every child row
        // in every group are collected and searched.
        View_Incomplete_Inspections incomplete = Robolectric.buildActivity(View_Incomplete_Inspections.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView byType = incomplete.findViewById(R.id.home_LI_insp_list_dy);
        StringBuilder listed = new StringBuilder();
        for (int g = 0; g < byType.getExpandableListAdapter().getGroupCount(); g++) {
            for (int i = 0; i < byType.getExpandableListAdapter().getChildrenCount(g); i++) {
                listed.append(texts(byType.getExpandableListAdapter().getChildView(g, i, false, null, byType)));
            }
        }
        assertTrue(listed.toString(), listed.toString().contains("Pine Rd survey"));

        // The row's delete icon asks for confirmation; OK deletes the record and starts
        // Inspection_listing again, which next then builds.
        rowShowing(rows, "Pine Rd survey").findViewById(R.id.im_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        records = next(records, Inspection_listing.class);
        // With its only record gone, the new listing shows its no-records view.
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_recordfound).getVisibility());
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_site_survey_values WHERE input_Policy_id=?", new String[]{policy});
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void searchTheIncompleteRecordsWhateverTheCase() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        startRecord(dashboard, "Pine Rd survey");
        View_Incomplete_Inspections incomplete = Robolectric.buildActivity(View_Incomplete_Inspections.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView byType = incomplete.findViewById(R.id.home_LI_insp_list_dy);
        EditText search = incomplete.findViewById(R.id.search_view);
        // The search filters the grouped list as the text changes; lower-case text still finds the
        // mixed-case record name.
        search.setText("pine");
        assertTrue(children(byType), children(byType).contains("Pine Rd survey"));
        search.setText("oak");
        assertFalse(children(byType), children(byType).contains("Pine Rd survey"));
    }

    @Test
    public void openAFormAssignmentSyncedFromTheServerAndFillIt() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        dashboard.findViewById(R.id.openView).performClick();
        // refresh and row are helpers of AssignmentsHomeInspectionTest. The assignment list is
        // loaded from the stub, then the row is matched by its label.
        OpenAssignmentActivity assignments = AssignmentsHomeInspectionTest.refresh(next(dashboard, OpenAssignmentActivity.class));
        AssignmentsHomeInspectionTest.row(assignments, "ROOF CONDITION").findViewById(R.id.im_go).performClick();
        TemplateHomePage modules = next(assignments, TemplateHomePage.class);
        // The module page's header shows the name that came with the assignment.
        assertEquals("Omar Haddad", ((TextView) modules.findViewById(R.id.txt_Header_Name)).getText().toString());
        RecyclerView cards = modules.findViewById(R.id.templateRV);
        AssignmentsHomeInspectionTest.layout(cards);
        withText(cards, "Roof").findViewById(R.id.card_general).performClick();
        Input_page page = next(modules, Input_page.class);
        ListView fields = page.findViewById(R.id.input_list);
        touch(fields, 0, R.id.icon);
        answer(page, option_selector.class, "Selected", "Tile");
        touch(fields, 1, R.id.edit_text);
        answer(page, Edittext_alert.class, "Value", "12");
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a phone
        // Row 2 is a signature field: it opens Insp_Signature for a result. signAndSave really
        // runs that screen, and its result intent is handed back to the page.
        touch(fields, 2, R.id.icon);
        ShadowActivity.IntentForResult sign = shadowOf(page).getNextStartedActivityForResult();
        Insp_Signature pad = signAndSave(sign.intent);
        shadowOf(page).receiveResult(sign.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        assertEquals("You have saved 1 file", shown(fields, 2));
        page.findViewById(R.id.save).performClick();
        // Saving this module finishes the page, which returns to the module list.
        assertTrue("back to the module list", page.isFinishing());

        // The assignment's record uses the policy id it came with from the server, and its name
        // and address columns were filled from the assignment. input_saved_clms records which
        // modules have been saved.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT roof_covering,roof_age,input_f_name,input_address,input_saved_clms FROM tb_DRB_roof_condition_values WHERE input_Policy_id='SR-24002'", null);
        assertTrue(c.moveToFirst());
        assertEquals("Tile", c.getString(0));
        assertEquals("12", c.getString(1));
        assertEquals("Omar", DataBaseHelper.decode(c.getString(2)));
        assertEquals("700 Channelside Dr", DataBaseHelper.decode(c.getString(3)));
        assertTrue(c.getString(4), c.getString(4).contains("MOD_ROOF_1"));
        c.close();
    }

    /** Two records of one form, each signed in the same field, keep a signature file each. */
    @Test
    public void twoRecordsSignedInTheSameFieldKeepTheirOwnSignatures() throws Exception {
        signIn("jcarter", "Carter#2024");
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        for (String record : new String[]{"REC-1", "REC-2"}) {
            // Each pass sets a different current record before signing, so both signatures are
            // stored under question 77 with different Policy_id values.
            Static_variables.selected_policy_id = record;
            Intent sign = new Intent(RuntimeEnvironment.getApplication(), Insp_Signature.class)
                    .putExtra("id", record).putExtra("question_id", "77").putExtra("field_name", "Signature");
            signAndSave(sign);
        }
        Cursor c = DataBaseHelper.db.rawQuery("SELECT doc_Path FROM Input_documents WHERE Question_id='77' ORDER BY Policy_id", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        String first = c.getString(0);
        c.moveToNext();
        // The two stored paths must differ; if they were the same, the second save would have
        // replaced the first record's signature file.
        assertTrue(first, !first.equals(c.getString(0)));
        c.close();
    }

    @Test
    public void importPaperlessAssignmentsOnlyForAPaperlessInspector() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Fire Safety Survey");
        Inspection_listing records = records(dashboard, "Fire Safety Survey");

        // The sync icon imports this form's records from the server and reports the result in an
        // alert, which closeAlert waits for and confirms.
        records.findViewById(R.id.ic_sync).performClick();
        assertEquals("Imported fire safety survey successfully", closeAlert());
        rowShowing(records.findViewById(R.id.home_LI_insp_list_dy), "Henry");
        // The imported address is stored twice: encoded in input_address and as plain text in the
        // form's own address column.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT input_address,fld_address_2125_466_3,fld_fireeex_2126_464_2911 FROM tb_DRB_fire_safety_values WHERE input_Policy_id='PL-3302'", null);
        assertTrue(c.moveToFirst());
        assertEquals("88 Ocean Blvd", DataBaseHelper.decode(c.getString(0)));
        assertEquals("88 Ocean Blvd", c.getString(1));
        assertEquals("Yes", c.getString(2));
        c.close();
    }

    @Test
    public void paperlessImportIsRefusedToAnInspectorWithoutAPaperlessAccount() throws Exception {
        // A second inspector account. Its listing is opened straight from the type id and name
        // extras, so no download step is needed before the import is refused.
        signIn("mreyes", "Reyes!77");
        Inspection_listing records = Robolectric.buildActivity(Inspection_listing.class, new Intent()
                .putExtra("Inspection_type_id", "INSP_TYPE__20160530103526_425").putExtra("Inspection_type_name", "Fire Safety Survey")).setup().get();
        records.findViewById(R.id.ic_sync).performClick();
        assertEquals("Only paperless inspectors can import fire safety survey", closeAlert());
    }

    @Test
    public void fillTheRowsOfAMatrixFieldAndSeeThemAgain() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Oak Ave survey");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        page.findViewById(R.id.next).performClick();
        touch(page.findViewById(R.id.input_list), 3, R.id.icon);
        Intent rooms = shadowOf(page).getNextStartedActivityForResult().intent;
        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, rooms).setup().get();
        ListView rows = matrix.findViewById(R.id.option_list);
        touch(rows, 0, Static_variables.matrix_field_id);
        answer(matrix, Edittext_alert.class, "Value", "Kitchen");
        touch(rows, 0, Static_variables.matrix_field_id + 1);
        answer(matrix, option_selector.class, "Selected", "Good");
        matrix.findViewById(R.id.option_addmore).performClick();
        touch(rows, 1, Static_variables.matrix_field_id);
        answer(matrix, Edittext_alert.class, "Value", "Bath & laundry");
        touch(rows, 1, Static_variables.matrix_field_id + 1);
        answer(matrix, option_selector.class, "Selected", "Fair");
        matrix.findViewById(R.id.option_ok).performClick();
        // OK on the matrix saves the rows and closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(matrix).getResultCode());

        // Ordering by input_auto_D_id gives the rows in the order they were saved.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT fld_room_8_0,fld_conditi_8_1 FROM tb_DRB_Dynamic_values_site_rooms WHERE input_Policy_id=? order by input_auto_D_id",
                new String[]{record.getStringExtra("Policy_id")});
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Kitchen Good", DataBaseHelper.decode(c.getString(0)) + " " + DataBaseHelper.decode(c.getString(1)));
        c.close();
        rows = Robolectric.buildActivity(Dynamicfield_input_page.class, rooms).setup().get().findViewById(R.id.option_list);
        // texts joins every TextView's text with ';' in view order, so the reopened second row
        // reads label, value, label, value.
        assertEquals("* Room;Bath & laundry;Condition;Fair;", texts(rows.getAdapter().getView(1, null, rows)));
        Input_inspection_dynamic_fields cells = (Input_inspection_dynamic_fields) rows.getAdapter();
        EditText noon = new EditText(matrix);
        // showDialogtime opens the cell's time picker and keeps it in timepicker. Setting 12:05
        // shows "12:5 PM": hour 12 counts as PM and the minutes are not zero-padded.
        cells.showDialogtime(noon, 1, 0);
        cells.timepicker.updateTime(12, 5);
        cells.timepicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:5 PM", noon.getText().toString());
    }

    @Test
    public void aNewMatrixRowKeepsEachValueInItsColumnWhenTheParentFieldIsNotStoredFirst() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        // Marks every matrix column except the room as a parent field, so the condition cell comes
        // first in the row. The check below shows that each value still lands in its own column.
        DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectionmatrixsetup SET D_F_parentfield=CASE D_F_name_alias WHEN 'fld_room_8_0' THEN 'false' ELSE 'true' END WHERE D_p_id='FLD_SITE_8'");
        Intent record = startRecord(dashboard, "Elm St survey");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        page.findViewById(R.id.next).performClick();
        touch(page.findViewById(R.id.input_list), 3, R.id.icon);
        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = matrix.findViewById(R.id.option_list);
        // With the changed setup, cell +0 is now the condition option and cell +1 the room text,
        // the reverse of the default order.
        touch(rows, 0, Static_variables.matrix_field_id);
        answer(matrix, option_selector.class, "Selected", "Good");
        touch(rows, 0, Static_variables.matrix_field_id + 1);
        answer(matrix, Edittext_alert.class, "Value", "Kitchen");
        matrix.findViewById(R.id.option_ok).performClick();

        Cursor c = DataBaseHelper.db.rawQuery("SELECT fld_room_8_0,fld_conditi_8_1 FROM tb_DRB_Dynamic_values_site_rooms WHERE input_Policy_id=?",
                new String[]{record.getStringExtra("Policy_id")});
        assertTrue(c.moveToFirst());
        assertEquals("Kitchen Good", DataBaseHelper.decode(c.getString(0)) + " " + DataBaseHelper.decode(c.getString(1)));
        c.close();
    }

    /** Deleting a saved matrix row leaves the record's other documents. */
    @Test
    public void deletingAMatrixRowKeepsTheRecordsPhotos() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Cove Rd survey");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        page.findViewById(R.id.next).performClick();
        // Row 1 of the second module is the photo field; one photo is attached before the rooms
        // are saved.
        touch(page.findViewById(R.id.input_list), 1, R.id.icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryLay).performClick();
        GlobalVariable.GV_Image_details = new ArrayList<>(List.of(photo("deck.jpg")));
        shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, new Intent());
        Intent rooms = saveRooms(record, "Kitchen", "Bath");

        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, rooms).setup().get();
        ListView rows = matrix.findViewById(R.id.option_list);
        // In a saved row, cell +2 is the row's delete button; row 1 is the second room, and OK in
        // the alert confirms the deletion.
        rows.getAdapter().getView(1, null, rows).findViewById(Static_variables.matrix_field_id + 2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=?", new String[]{record.getStringExtra("Policy_id")});
        // Only the attached photo should remain among the record's documents after the matrix row
        // is gone.
        assertEquals(1, c.getCount());
        c.close();
    }

    /** A matrix save that fails part way keeps the saved rows as they were and says so. */
    @Test
    public void aMatrixSaveThatFailsKeepsTheSavedRowsAndSaysSo() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Gulf Dr survey");
        Intent rooms = saveRooms(record, "Kitchen", "Bath");
        // the form drops its Condition column; the value table keeps it, so a new row no longer fits
        DataBaseHelper.db.execSQL("DELETE FROM tb_DRB_Inspectionmatrixsetup WHERE D_F_name_alias='fld_conditi_8_1'");
        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, rooms).setup().get();
        matrix.findViewById(R.id.option_addmore).performClick();
        // Row index 2 is the third row, the one just added.
        touch(matrix.findViewById(R.id.option_list), 2, Static_variables.matrix_field_id);
        answer(matrix, Edittext_alert.class, "Value", "Porch");
        matrix.findViewById(R.id.option_ok).performClick();
        // The failed save is reported with a toast instead of closing the matrix.
        assertEquals("Could not save the values", toast());

        // group_concat over the rows in save order gives "Kitchen,Bath": both earlier rows are
        // unchanged and no new row was kept.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT group_concat(fld_room_8_0) FROM (SELECT fld_room_8_0 FROM tb_DRB_Dynamic_values_site_rooms WHERE input_Policy_id=? order by input_auto_D_id)",
                new String[]{record.getStringExtra("Policy_id")});
        assertTrue(c.moveToFirst());
        assertEquals("Kitchen,Bath", c.getString(0));
        c.close();
    }

    @Test
    public void theGpsFieldLooksUpAnAddressAndAsksForGpsWhenItIsOff() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Input_page page = Robolectric.buildActivity(Input_page.class, startRecord(dashboard, "Bay St survey")).setup().get();
        page.findViewById(R.id.next).performClick();
        ListView fields = page.findViewById(R.id.input_list);
        // Row 4 of the second module is the GPS field, and its map section is shown.
        View gps = fields.getAdapter().getView(4, null, fields);
        assertEquals(View.VISIBLE, gps.findViewById(R.id.linear_map).getVisibility());

        // By address: the geocoding answer gives the coordinates (the map, and so its marker, never comes here).
        gps.findViewById(R.id.radio_Get_From_Address).performClick();
        assertEquals(View.VISIBLE, gps.findViewById(R.id.searchParent).getVisibility());
        ((EditText) gps.findViewById(R.id.edt_Place_Search)).setText("Harbour Island, Tampa FL");
        gps.findViewById(R.id.img_Place_Search).performClick();
        Input_inpection_fields adapter = (Input_inpection_fields) fields.getAdapter();
        // Latitude stays 0 until the geocoding answer has been applied, so waiting for a nonzero
        // value waits for that answer.
        waitFor(() -> adapter.Latitude != 0);
        assertEquals(27.9506, adapter.Latitude, 1e-6);
        assertEquals(-82.4572, adapter.Longitude, 1e-6);
        // The field's text holds the coordinates as latitude, a comma, then longitude.
        assertEquals("27.9506,-82.4572", ((EditText) gps.findViewById(R.id.edit_text)).getText().toString());

        // From this location, with the GPS off: the app asks to turn it on.
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.findViewById(R.id.radio_From_This_Location).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", shadowOf(ask).getMessage().toString());
        // OK in the alert opens the system location settings, which the started intent's action
        // shows.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void fillTheTimeYearAgeAndDropDownFieldsThroughTheirEditors() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");
        Intent record = startRecord(dashboard, "Elm Ct survey");
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        page.findViewById(R.id.next).performClick();
        ListView fields = page.findViewById(R.id.input_list);
        touch(fields, 2, R.id.icon);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:07 is stored as "2:7 PM": a 12-hour clock with unpadded minutes.
        time.updateTime(14, 7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rows by position: 5 is the year, 6 the age, 8 a single-choice list and 9 a multi-choice
        // list, given two options to tap.
        pick(page, fields, 5, "2001");
        pick(page, fields, 6, "3 Years");
        pick(page, fields, 8, "Brick");
        pick(page, fields, 9, "Trees", "Power lines");
        // Row 7 is a note: it shows only its title text and hides its edit box.
        View note = fields.getAdapter().getView(7, null, fields);
        assertEquals("Mind the dog at the gate;", texts(note.findViewById(R.id.text_title)));
        assertEquals(View.GONE, note.findViewById(R.id.edit_text).getVisibility());
        page.findViewById(R.id.save).performClick();

        Cursor c = DataBaseHelper.db.rawQuery("SELECT arrival_time,year_built,roof_age,siding,hazards FROM tb_DRB_site_survey_values WHERE input_Policy_id=?",
                new String[]{record.getStringExtra("Policy_id")});
        assertTrue(c.moveToFirst());
        StringBuilder stored = new StringBuilder();
        // Each column is decoded and followed by ';', so the multi-choice column shows its values
        // joined by a comma.
        for (int i = 0; i < c.getColumnCount(); i++) stored.append(DataBaseHelper.decode(c.getString(i))).append(';');
        c.close();
        assertEquals("2:7 PM;2001;3 Years;Brick;Trees,Power lines;", stored.toString());
    }

    @Test
    public void uncheckingAnOptionKeepsTheChosenOneWhoseLabelContainsIt() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), option_selector.class)
                .putExtra("option", "Water,Gas,Gas line").putExtra("Selected", "Gas,Gas line").putExtra("multti_type", true);
        option_selector selector = Robolectric.buildActivity(option_selector.class, open).setup().get();
        ListView options = selector.findViewById(R.id.option_list);
        // Row 1 is "Gas". Tapping it unchecks it, and the result must keep "Gas line" even though
        // that label contains "Gas".
        options.getAdapter().getView(1, null, options).findViewById(R.id.option_reltive).performClick();
        selector.findViewById(R.id.option_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("Gas line", shadowOf(selector).getResultIntent().getStringExtra("Selected"));
    }

    @Test
    public void everySavedValueOutsideTheOptionsIsKept() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), option_selector.class)
                .putExtra("option", "Water,Gas,Other").putExtra("Selected", "Water,Well,Septic").putExtra("multti_type", true);
        option_selector selector = Robolectric.buildActivity(option_selector.class, open).setup().get();
        // Nothing is tapped: saved values that are not among the options must come back unchanged
        // when OK is pressed.
        selector.findViewById(R.id.option_ok).performClick();
        assertEquals("Water,Well,Septic", shadowOf(selector).getResultIntent().getStringExtra("Selected"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the signature pad, draws a stroke and saves it; the pad, finished with RESULT_OK. */
    static Insp_Signature signAndSave(Intent sign) {
        Insp_Signature pad = Robolectric.buildActivity(Insp_Signature.class, sign).setup().get();
        long now = SystemClock.uptimeMillis();
        View stroke = pad.findViewById(R.id.sigview);
        // A down at (10,10) and an up at (90,40) give the signature view one stroke, so the pad
        // has something to save.
        stroke.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 40, 0));
        pad.findViewById(R.id.sign_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        return pad;
    }

    /** Starts a record of Site Survey from the dashboard's template list; the intent that opens it. */
    static Intent startRecord(MainDashboard dashboard, String identifier) throws Exception {
        // Fills only the record's name before pressing start; started then returns the intent that
        // would open the input page.
        dashboard.findViewById(R.id.createView).performClick();
        withText(ShadowDialog.getLatestDialog().findViewById(R.id.tempLay), "Site Survey").performClick();
        Start_new_inspection start = next(dashboard, Start_new_inspection.class);
        ((EditText) start.findViewById(R.id.start_f_name)).setText(identifier);
        start.findViewById(R.id.start_btn).performClick();
        return started(start);
    }

    /** Opens the record's Rooms matrix, types a room into each row (adding rows) and saves; the intent that opens it. */
    static Intent saveRooms(Intent record, String... rooms) throws Exception {
        Input_page page = Robolectric.buildActivity(Input_page.class, record).setup().get();
        // The rooms matrix is row 3 of the record's second module, so the page first moves on with
        // next.
        page.findViewById(R.id.next).performClick();
        touch(page.findViewById(R.id.input_list), 3, R.id.icon);
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        Dynamicfield_input_page matrix = Robolectric.buildActivity(Dynamicfield_input_page.class, open).setup().get();
        for (int r = 0; r < rooms.length; r++) {
            if (r > 0) matrix.findViewById(R.id.option_addmore).performClick();
            touch(matrix.findViewById(R.id.option_list), r, Static_variables.matrix_field_id);
            answer(matrix, Edittext_alert.class, "Value", rooms[r]);
        }
        matrix.findViewById(R.id.option_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(matrix).getResultCode());
        return open;
    }

    /** The dashboard's forms → a form's saved records. */
    static Inspection_listing records(MainDashboard dashboard, String form) throws InterruptedException {
        // Path: the dashboard's form view, then HomeScreen's list of forms, then an item click on
        // the form's row, which opens Inspection_listing.
        dashboard.findViewById(R.id.viewForm).performClick();
        HomeScreen forms = next(dashboard, HomeScreen.class);
        ListView types = forms.findViewById(R.id.home_LI_insp_list_dy);
        View type = withText(types, form);
        types.performItemClick(type, types.indexOfChild(type), 0);
        return next(forms, Inspection_listing.class);
    }

    /** Taps a view of a field's row, as a finger would. */
    static void touch(ListView fields, int row, int view) {
        long now = SystemClock.uptimeMillis();
        // getView with a null convertView builds a fresh row view not attached to the list, and a
        // single ACTION_UP at (1,1) is sent to it. Idling afterwards runs anything the tap posted.
        fields.getAdapter().getView(row, null, fields).findViewById(view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor a field opened hands back its value; the intent that opened it. */
    static Intent answer(Activity page, Class<?> editor, String key, String value) {
        // The result is a copy of the opening intent with the value added under key, so every
        // extra the page sent comes back with the answer.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(editor.getName(), opened.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, new Intent(opened.intent).putExtra(key, value));
        return opened.intent;
    }

    /** Opens a field's option list from its icon, taps the given options there and hands the choice back. */
    static void pick(Activity page, ListView fields, int row, String... option) {
        touch(fields, row, R.id.icon);
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        option_selector selector = Robolectric.buildActivity(option_selector.class, opened).setup().get();
        ListView options = selector.findViewById(R.id.option_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View item = options.getAdapter().getView(i, null, options);
            // Every option row whose text exactly matches one of the requested labels is clicked.
            if (List.of(option).contains(((TextView) item.findViewById(R.id.text_tv)).getText().toString())) item.findViewById(R.id.option_reltive).performClick();
        }
        // A single-choice selector can finish itself on the first tap, so OK is pressed only if it
        // is still open.
        if (!selector.isFinishing()) selector.findViewById(R.id.option_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(page).receiveResult(opened, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** What a field's row shows. */
    static String shown(ListView fields, int row) {
        // Builds a fresh row view from the adapter, so the text reflects the adapter's current
        // data.
        return ((TextView) fields.getAdapter().getView(row, null, fields).findViewById(R.id.edit_text)).getText().toString();
    }

    /** A photo file in the app's files, as the picker hands it over. */
    static Image_Details photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), ("JPEG " + name).getBytes(StandardCharsets.UTF_8));
        // The image carries the file's Uri and the fixed coordinates 28.5, -81.4.
        return new Image_Details(Uri.fromFile(file), 28.5, -81.4);
    }

    /** The latest toast's text. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast with a custom view carries its text in R.id.text; otherwise the plain toast text
        // is returned. With no toast at all, the result is null.
        TextView text = t.getView() == null ? null : t.getView().findViewById(R.id.text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Calls the stand-in's SOAP service as the app does; the answer's text. */
    static String soap(String method, String... params) {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(method).append(" xmlns=\"http://tempuri.org/\">");
        // params alternate element name and value; for example, ("PolicyID", "X") adds the element
        // PolicyID holding X inside the method element.
        for (int i = 0; i < params.length; i += 2) body.append('<').append(params[i]).append('>').append(params[i + 1]).append("</").append(params[i]).append('>');
        body.append("</").append(method).append("></soap:Body></soap:Envelope>");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://drb.reportservice.example/Service.asmx").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The SOAPAction header is the namespace followed by the method name, matching the
            // namespace given to the method element.
            c.setRequestProperty("SOAPAction", "http://tempuri.org/" + method);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Wrapped unchecked, because soap is called inside BooleanSupplier lambdas, which
            // cannot throw IOException.
            throw new AssertionError(e);
        }
    }

    /** From the launcher, signs in on the sign-in screen; the dashboard it opens. */
    static MainDashboard signIn(String user, String password) throws Exception {
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The landing page's OK opens the sign-in screen. After login, next waits until the
        // dashboard is started, which happens only after the server has answered.
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = next(landing, MainActivity.class);
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login_login).performClick();
        return next(main, MainDashboard.class);
    }

    /** Downloads a public form type through the dashboard's download screen. */
    static void download(MainDashboard dashboard, String name) throws Exception {
        dashboard.findViewById(R.id.downloadView).performClick();
        Import_inspection_type imports = next(dashboard, Import_inspection_type.class);
        AdapterView<?> list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // Waits until the type list has both its adapter and laid-out rows, since the rows come
        // from a server answer.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Tapping the row's text selects the form; download then fetches the selected forms, and
        // success opens HomeScreen.
        withText(list, name).findViewById(R.id.text_tv).performClick();
        imports.findViewById(R.id.download).performClick();
        assertEquals(HomeScreen.class.getName(), started(imports).getComponent().getClassName());
    }

    /** Starts the activity the given one asks for (waiting for background work), as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idling runs what it posted
        // while doing so.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen of the app the given one starts; system screens (settings, pickers) are passed over. */
    static Intent started(Activity from) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable of the enclosing
        // method.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes started intents in order and discards those without a component, such as
            // settings or picker actions. The first intent that names a component ends the search;
            // discarded intents are gone for any later check.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; ) {
                if (i.getComponent() != null) found[0] = i;
                else i = shadowOf(from).getNextStartedActivity();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The child of group (or of a list) that shows text somewhere inside it. */
    static View withText(View group, String text) {
        ViewGroup g = (ViewGroup) group;
        for (int i = 0; i < g.getChildCount(); i++) {
            // Returns the first direct child that holds a TextView with exactly this text at any
            // depth; only children currently attached are searched.
            if (holds(g.getChildAt(i), text)) return g.getChildAt(i);
        }
        StringBuilder seen = new StringBuilder();
        // On failure, every child's text is listed with " | " between children, to show in the
        // failure message what the list held.
        for (int i = 0; i < g.getChildCount(); i++) seen.append(texts(g.getChildAt(i))).append(" | ");
        throw new AssertionError("no row showing " + text + " among " + seen);
    }

    /** Waits for the app's alert, answers OK; its message. */
    static String closeAlert() throws InterruptedException {
        // Waits until the latest alert is both present and showing; its message is read before OK
        // dismisses it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The row of a list whose text contains the given text. */
    static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a substring of the row's joined texts, unlike withText, which needs an exact
            // match.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text + " in " + texts(list));
    }

    static String children(ExpandableListView list) {
        // Builds every child row from the adapter, so groups need not be expanded, and joins their
        // texts across all groups.
        StringBuilder b = new StringBuilder();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(g); i++) {
                b.append(texts(list.getExpandableListAdapter().getChildView(g, i, false, null, list)));
            }
        }
        return b.toString();
    }

    static String texts(View v) {
        // Depth first: a TextView gives its text plus ';', and other leaf views add nothing. For
        // example, a row holding "Room" and "Bath" gives "Room;Bath;".
        if (v instanceof TextView) return ((TextView) v).getText() + ";";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static boolean holds(View v, String text) {
        // Exact equality on a TextView's text, then the same check on every descendant of a group.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the background work has handed its answer back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 30-second deadline: each pass idles the main looper and sleeps 20 ms. The final
        // assertion checks once more, so a condition met on the last pass still passes.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

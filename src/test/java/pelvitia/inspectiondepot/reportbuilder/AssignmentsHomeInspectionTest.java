/*
 * Drives the open-assignment list and a Home Inspection end to end under Robolectric against the
 * stub server. The path runs from log-in through the assignment list, the inspection's dashboard,
 * and its section, condition, photo, time, map, summary and submit screens. Most tests chain
 * logIn, which waits for the master tables; then syncedAssignments, which refreshes the list; then
 * openHomeInspection, which imports order SR-24001 and builds its dashboard. The next and started
 * helpers take the intent an activity queued and build the following screen from it, while waitFor
 * idles the main looper until background work has landed. Results are checked in the local SQLite
 * tables through count, in the rendered text through texts, and on the server through get. Tests
 * that must find SR-24001 open again restart the stub first.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.GeneralInfo;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeCameraView;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionDec;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomePhotosActivity;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.MapActivity;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.TimeTrackingActivity;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionDynamicActivity;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.VisibleConditions;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.VisibleFragment;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * Jobs from the launcher against the back-end stand-in: sync, filter and schedule the
 * inspector's open assignments, then fill, sign and submit a Home Inspection.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the submit test sends SR-24001, which then leaves the open list
public class AssignmentsHomeInspectionTest {

    /**
     * The stub is restarted here once for the class. Later tests that need a fresh order restart
     * it again themselves, because test names fix the run order.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.restart();
    }

    /** The refresh on the open-assignment list brings the inspector's assignments down. */
    @Test
    public void test07_refreshSyncsTheOpenAssignments() throws Exception {
        // The seeded inspector has two open assignments, one of each type, and both must arrive
        // with the refresh.
        OpenAssignmentActivity list = syncedAssignments(logIn());
        assertEquals(2, rows(list).size());
        assertTrue(names(list).containsAll(List.of("HOME INSPECTION", "ROOF CONDITION")));
    }

    /** The type spinner and the search box narrow the list. */
    @Test
    public void test08_typeAndSearchFilterTheList() throws Exception {
        OpenAssignmentActivity list = syncedAssignments(logIn());
        Spinner types = list.findViewById(R.id.open_spinner);
        // The type spinner filters by the item's label, while the rows show their names in upper
        // case.
        types.setSelection(indexOf(types, "Roof Condition"));
        idle();
        assertEquals(List.of("ROOF CONDITION"), names(list));
        types.setSelection(indexOf(types, "Home Inspection"));
        idle();
        assertEquals(List.of("HOME INSPECTION"), names(list));
        // The search box matches a name fragment regardless of case. A surname not on any order
        // leaves the list empty, while a lower-case fragment and a capitalised prefix both keep
        // the Home Inspection row.
        EditText search = list.findViewById(R.id.search_view);
        search.setText("haddad");
        idle();
        assertEquals(List.of(), names(list));
        search.setText("inda");
        idle();
        assertEquals(List.of("HOME INSPECTION"), names(list));
        search.setText("Lind");
        idle();
        assertEquals(List.of("HOME INSPECTION"), names(list));
        // The type is set back to All while the search still holds text. Clearing the search
        // afterwards must bring back both rows, so neither filter stays applied.
        types.setSelection(indexOf(types, "All"));
        idle();
        search.setText("Lind");
        search.setText("");
        idle();
        assertEquals(2, names(list).size());
    }

    /** A group's header shows the street, the city and the state of its address. */
    @Test
    public void test08_theHeaderShowsTheCityAndTheState() throws Exception {
        OpenAssignmentActivity list = syncedAssignments(logIn());
        // The group header joins street, city, state and zip in upper case, with a line break
        // before the state. texts(list) is passed as the message so a failure shows what was
        // rendered.
        assertTrue(texts(list), texts(list).contains("41 LAKE EOLA DR,ORLANDO,\nFL,32801"));
    }

    /** The schedule icon's dialog books a date and times with the back end. */
    @Test
    public void test09_scheduleBooksTheAssignment() throws Exception {
        MainDashboard dashboard = logIn();
        OpenAssignmentActivity list = syncedAssignments(dashboard);
        row(list, "HOME INSPECTION").findViewById(R.id.schedule).performClick();
        // The dialog is reached through the list's deleteDialog field, and getRootView returns its
        // whole content from any child view.
        View dialog = list.deleteDialog.findViewById(R.id.createBtn).getRootView();
        Spinner start = dialog.findViewById(R.id.spinner_startTime);
        Spinner end = dialog.findViewById(R.id.spinner_endTime);
        // The first time of day sits at position 1 of the start spinner, so the times begin there.
        assertEquals("12:00 AM", start.getAdapter().getItem(1));
        start.setSelection(indexOf(start, "09:00 AM"));
        end.setSelection(indexOf(end, "11:00 AM"));
        idle();
        ((EditText) dialog.findViewById(R.id.edt_inspectionDate)).setText("12/30/2030");
        dialog.findViewById(R.id.createBtn).performClick();
        // Booking restarts the list activity, and the new instance is built from that start.
        OpenAssignmentActivity reopened = Robolectric.buildActivity(OpenAssignmentActivity.class,
                started(list, OpenAssignmentActivity.class)).setup().get();
        idle();
        assertEquals(1, count("SELECT * FROM tblOrderInspection WHERE SRID='SR-24001' AND InspectionStatus='SCHEDULED'"));
        reopened = refresh(reopened);
        assertEquals("SCHEDULED", ((TextView) row(reopened, "HOME INSPECTION")
                .findViewById(R.id.openAssignment_inspection_status)).getText().toString());
        // The booked times are stored as the numbers the app writes for the chosen spinner items,
        // not as their labels.
        String booked = "SELECT * FROM tblOrderInspection WHERE SRID='SR-24001' AND StartTime='19' AND EndTime='23'";
        assertEquals(1, count(booked));
        // the dashboard's own refresh stores them alike
        dashboard.findViewById(R.id.img_refresh_to_import).performClick();
        waitFor(() -> "All records downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(booked));
    }

    /** Tapping a Home Inspection imports its order from the back end and opens its dashboard. */
    @Test
    public void test10_homeInspectionOpensWithItsImportedOrder() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // The inspection's dashboard shows the imported address in mixed case, joined by commas,
        // unlike the upper-case list header.
        assertEquals("41 Lake Eola Dr,Orlando,FL,32801", ((TextView) home.findViewById(R.id.orderAddress)).getText().toString());
        assertEquals(1, count("SELECT * FROM tblOrderInfo WHERE SRID='SR-24001' AND fName='Linda' AND itype='Home Inspection'"));
        // The import writes the SRID and the inspection type id into the "application"
        // preferences. The type id reappears later as the location row's Typeid.
        assertEquals("SR-24001", home.getSharedPreferences("application", 0).getString("SRID", ""));
        assertEquals(684, home.getSharedPreferences("application", 0).getInt("InsTypeId", 0));
        // the photo the back end holds for the order: its row and its image in its folder
        assertEquals(1, count("SELECT * FROM tblPhotos WHERE SRID='SR-24001' AND ImageName='front_view.JPG' AND Caption='ExtraPhotos' AND ElevationTypeId=11"));
        // Support.FolderCreation gives the file for an order, folder and image name. A non-zero
        // length shows that the image itself was downloaded, not only its row.
        assertTrue(Support.FolderCreation("SR-24001", "ExtraPhotos", "front_view.JPG").length() > 0);
    }

    /** When the import cannot write to the database, its error is shown and the inspection still opens. */
    @Test
    public void test10_importThatCannotWriteShowsTheError() throws Exception {
        OpenAssignmentActivity list = syncedAssignments(logIn());
        View go = row(list, "HOME INSPECTION").findViewById(R.id.im_go);
        // With query_only set, SQLite refuses every write, so the import fails with SQLite's
        // read-only error. The toast must carry that error's text.
        DataBaseHelper.db.execSQL("PRAGMA query_only = 1"); // as when the phone's storage cannot be written
        go.performClick();
        // The inspection screen is started all the same, despite the failed write.
        started(list, HomeInspectionActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("readonly"));
    }

    /** General info, a characteristic and a visible condition with its comment are kept. */
    @Test
    public void test11_sectionsAreFilledAndKept() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // fillGeneralInfo returns the dashboard instance it leads back to, and later clicks must
        // go to that instance.
        home = fillGeneralInfo(home);
        assertEquals(1, count("SELECT * FROM tblOrderInfo WHERE SRID='SR-24001' AND yearBuilt='1998' AND occupied='1'"));

        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        // A characteristic is stored the moment its box is checked; there is no save step.
        checkBox(section, "Slab on grade").performClick();
        assertEquals(1, count("SELECT * FROM tblSelChar WHERE SRID='SR-24001' AND SectionID='1' AND SelCharText='Slab on grade'"));

        // Checking a visible condition opens that condition's own screen, where severity and
        // comments are set.
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        condition.findViewById(R.id.majorRButton).performClick();
        ((EditText) condition.findViewById(R.id.getComments)).setText("Stair-step cracks at the east wall");
        // Saving returns to the section screen. The stored row splits the label into the
        // condition's number and its text, and Major is set to 1.
        condition.findViewById(R.id.saveBtn).performClick();
        next(condition, HomeInspectionDynamicActivity.class);
        assertEquals(1, count("SELECT * FROM tblVC WHERE SRID='SR-24001' AND SectionId='1' AND VCTypeSel='101' AND Major='1'"
                + " AND VCTextSel='Settlement cracks in foundation' AND Comments='Stair-step cracks at the east wall'"));
    }

    /** Editing a comment of the comment library keeps its order number as it was entered. */
    @Test
    public void test11_libraryCommentKeepsItsOrderNumberWhenEdited() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        // fetchComments opens the comment library dialog, and its newBtn opens a second dialog for
        // a new entry.
        condition.findViewById(R.id.fetchComments).performClick();
        android.app.Dialog library = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        library.findViewById(R.id.newBtn).performClick();
        android.app.Dialog added = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) added.findViewById(R.id.setOrderNo)).setText("3");
        ((EditText) added.findViewById(R.id.newTextArea)).setText("Gutters need cleaning");
        added.findViewById(R.id.saveBtn).performClick();
        RecyclerView comments = library.findViewById(R.id.libRecyclerView);
        // The library list creates its rows only once it is laid out, and the new comment is
        // expected as the first row.
        layout(comments);
        comments.getChildAt(0).findViewById(R.id.edit).performClick();
        // The edit dialog is saved unchanged, and the row must keep the order number 3 that was
        // typed, not be renumbered.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.saveBtn).performClick();
        assertEquals(1, count("SELECT * FROM tb_VC_Comments WHERE VCComOrderNum='3' AND VCComment='Gutters need cleaning'"));
    }

    /** Unchecking a characteristic leaves the same one of another report selected. */
    @Test
    public void test11_uncheckingKeepsOtherReportsSelections() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        CheckBox slab = checkBox(next(home, HomeInspectionDynamicActivity.class), "Slab on grade");
        slab.performClick();
        // SR-24001's selections are copied under a second SRID, so the same characteristic is
        // selected in two reports.
        DataBaseHelper.db.execSQL("INSERT INTO tblSelChar (SelCharID, SRID, SectionID, CharID, SelCharText)"
                + " SELECT SelCharID, 'SR-24002', SectionID, CharID, SelCharText FROM tblSelChar WHERE SRID='SR-24001'");
        // Unchecking the box must delete only the current order's row.
        slab.performClick();
        assertEquals(0, count("SELECT * FROM tblSelChar WHERE SRID='SR-24001' AND SelCharText='Slab on grade'"));
        assertEquals(1, count("SELECT * FROM tblSelChar WHERE SRID='SR-24002' AND SelCharText='Slab on grade'"));
    }

    /** Of three secondary conditions checked, the one unchecked again is not saved. */
    @Test
    public void test11_uncheckedSecondaryConditionIsNotSaved() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // Two more secondary types for condition 101 give its secondary list at least three rows
        // to check.
        DataBaseHelper.db.execSQL("INSERT INTO tblSC (VCType, VCTypeS) VALUES (101, 202), (101, 302)");
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        RecyclerView secondary = condition.findViewById(R.id.secondaryDataRV);
        layout(secondary);
        // The first three rows are checked and then the third is unchecked, so two secondary rows
        // must be saved.
        for (int i = 0; i < 3; i++) secondary.getChildAt(i).findViewById(R.id.secondary_CheckBox).performClick();
        secondary.getChildAt(2).findViewById(R.id.secondary_CheckBox).performClick();
        condition.findViewById(R.id.majorRButton).performClick();
        condition.findViewById(R.id.saveBtn).performClick();
        assertEquals(2, count("SELECT * FROM tblVCS WHERE SRID='SR-24001' AND SectionId='1'"));
    }

    /** A photo taken on a section's photo screen is filed under the section and listed. */
    @Test
    public void test12_sectionPhotoIsTakenAndFiled() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        String name = takeSectionPhoto(home);
        // count binds the photo's file name to the placeholder.
        assertEquals(1, count("SELECT * FROM tblPhotos WHERE SRID='SR-24001' AND Caption='Structure' AND IsUpload=0 AND ImageName=?", name));
        assertTrue(Support.FolderCreation("SR-24001", "Structure", name).length() > 0);

        // a photo picked from the gallery is copied whole
        HomePhotosActivity photos = addSectionPhoto(home, R.id.two);
        java.io.File picked = java.io.File.createTempFile("gallery", ".JPG");
        assertTrue(DTemplateCamera.capturePicture(picked));
        // The gallery pick is answered by hand with a result carrying the temporary file's Uri, as
        // a picker would return it.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        // Equal lengths show that the picked file was copied in full into the section's folder.
        assertEquals(picked.length(), Support.FolderCreation("SR-24001", "Structure", lastPhoto()).length());
    }

    /** A photo picked from the gallery can be edited and stays listed. */
    @Test
    public void test12_pickedPhotoIsEdited() throws Exception {
        HomePhotosActivity photos = addSectionPhoto(openHomeInspection(syncedAssignments(logIn())), R.id.two);
        java.io.File picked = java.io.File.createTempFile("gallery", ".JPG");
        assertTrue(DTemplateCamera.capturePicture(picked));
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        RecyclerView list = photos.findViewById(R.id.photosRV);
        layout(list);
        // The picked photo is the last row. Its edit icon starts an editor for a result, which is
        // answered with the same path.
        int shown = list.getAdapter().getItemCount();
        list.getChildAt(shown - 1).findViewById(R.id.editIcon).performClick();
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("Path", picked.getAbsolutePath()));
        // The edited photo takes the place of the original, so the list keeps the same number of
        // entries.
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    /** The minutes per activity are kept with their total. */
    @Test
    public void test13_timeIsTracked() throws Exception {
        // trackTime enters 30 travel minutes and 120 inspection minutes, so the time row keeps the
        // total 150 along with the initials.
        trackTime(openHomeInspection(syncedAssignments(logIn())));
        assertEquals(1, count("SELECT * FROM time WHERE SRID='SR-24001' AND TimeTotal=150 AND Intials='JC'"));
        assertEquals(1, count("SELECT * FROM timevalue WHERE SRID='SR-24001' AND TimeDescription='Home Inspection' AND Minutes=120"));
    }

    /** The map screen opened from the dashboard keeps the order's location. */
    @Test
    public void test14_locationIsSetFromTheDashboard() throws Exception {
        setLocation(openHomeInspection(syncedAssignments(logIn())));
        // Typeid holds the inspection type id that the import stored in the preferences.
        assertEquals(1, count("SELECT * FROM Location WHERE policy_id='SR-24001' AND Latitude='28.5421' AND Typeid='684'"));
    }

    /** Both summaries show what was recorded. */
    @Test
    public void test15_summariesShowTheSelectionsAndPhotos() throws Exception {
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "Slab on grade").performClick();
        // takeSectionPhoto files a photo under the Structure caption, which is what the photo
        // summary later lists.
        takeSectionPhoto(home);

        home.findViewById(R.id.card_summary).performClick();
        Activity summary = next(home, pelvitia.inspectiondepot.reportbuilder.DynamicMethods.SummaryActivity.class);
        assertTrue(texts(summary), texts(summary).contains("Slab on grade"));

        home.findViewById(R.id.card_photos).performClick();
        Activity photos = next(home, pelvitia.inspectiondepot.reportbuilder.DynamicMethods.PhotosSummaryActivity.class);
        // s_downImage expands the section's photo list. texts is captured only to serve as the
        // failure message.
        photos.findViewById(R.id.s_downImage).performClick();
        String shown = texts(photos); // the section's name is a label of its own; its list shows the photo's caption
        RecyclerView captions = photos.findViewById(R.id.s_rVPhotos);
        assertEquals(shown, "Structure", ((TextView) captions.getChildAt(0).findViewById(R.id.CaptionData)).getText().toString());
    }

    /**
     * Signed, with the right verification word after a wrong one is refused, the inspection
     * goes to the back end and its photo follows.
     */
    @Test
    public void test16_signedInspectionIsSubmittedWithItsPhotos() throws Exception {
        HomeInspectionActivity home = fillGeneralInfo(openHomeInspection(syncedAssignments(logIn())));
        String photo = takeSectionPhoto(home);
        home = trackTime(home);
        setLocation(home);
        home.findViewById(R.id.submit).performClick();
        HomeInspectionDec dec = next(home, HomeInspectionDec.class);

        // a device's camera folder, where the signature screen saves
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs());
        // Accept starts the signature screen for a result, and that screen is built and answered
        // by hand.
        dec.findViewById(R.id.accept).performClick();
        Intent sign = shadowOf(dec).getNextStartedActivityForResult().intent;
        Insp_Signature signature = Robolectric.buildActivity(Insp_Signature.class, sign).setup().get();
        View pad = signature.findViewById(R.id.sigview);
        // A single stroke from down to up gives the pad something to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 40, 0));
        signature.findViewById(R.id.sign_save).performClick();
        shadowOf(dec).receiveResult(sign, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        // The signature is stored as a non-empty blob on the order's time row.
        assertEquals(1, count("SELECT * FROM time WHERE SRID='SR-24001' AND SignBlob<>''"));

        // The verification word is shown with spaces between its characters, and removing them
        // gives what must be typed.
        String word = ((EditText) dec.findViewById(R.id.wrdedt)).getText().toString().replace(" ", "");
        ((EditText) dec.findViewById(R.id.wrdedt1)).setText(word + "x");
        // One extra character makes the code wrong, so a toast appears and the order is not
        // submitted.
        dec.findViewById(R.id.submitData).performClick();
        idle();
        assertEquals("Wrong verification code.", toast());
        // The order's StatusId is still something other than 1 after the refused code.
        assertEquals(1, count("SELECT * FROM tblOrderInspection WHERE SRID='SR-24001' AND StatusId<>1"));

        ((EditText) dec.findViewById(R.id.wrdedt1)).setText(word);
        // The exact word submits the order and moves on to View_Completed_Inspections.
        dec.findViewById(R.id.submitData).performClick();
        started(dec, View_Completed_Inspections.class);
        assertEquals(1, count("SELECT * FROM tblOrderInspection WHERE SRID='SR-24001' AND InspectionStatus='Submitted'"));
        // After the submit, every photo of the order carries the uploaded flag.
        assertEquals(0, count("SELECT * FROM tblPhotos WHERE SRID='SR-24001' AND IsUpload=0"));

        // get reads back what the server now holds for the order, and its fields must match what
        // was entered.
        JsonObject held = get("https://api.fieldreports.example/api/iosgetdata?SRID=SR-24001");
        assertEquals("1998", held.getAsJsonObject("Orderinfo").get("YearBuilt").getAsString());
        assertEquals("JC", held.getAsJsonObject("time").get("Initials").getAsString());
        assertEquals("28.5421", held.getAsJsonObject("Location").get("Latitude").getAsString());
        JsonArray photos = held.getAsJsonArray("photos");
        assertEquals(2, photos.size()); // with the order's photo from before
        assertTrue(photos.toString().contains("\"imageName\":\"" + photo + "\""));
    }

    /** A photo whose upload fails stays pending while the others are marked uploaded. */
    @Test
    public void test16_uploadFailureKeepsThePhotoPending() throws Exception {
        StubServer.restart(); // SR-24001 open again
        HomeInspectionActivity home = fillGeneralInfo(openHomeInspection(syncedAssignments(logIn())));
        String sent = takeSectionPhoto(home);
        String failed = takeSectionPhoto(home);
        // Deleting the second photo's file makes its upload fail while its row stays in tblPhotos.
        assertTrue(Support.FolderCreation("SR-24001", "Structure", failed).delete());
        home = trackTime(home);
        setLocation(home);
        home.findViewById(R.id.submit).performClick();
        HomeInspectionDec dec = next(home, HomeInspectionDec.class);
        dec.findViewById(R.id.accept).performClick();
        ((EditText) dec.findViewById(R.id.wrdedt1)).setText(((EditText) dec.findViewById(R.id.wrdedt)).getText().toString().replace(" ", ""));
        dec.findViewById(R.id.submitData).performClick();
        // Uploads run in the background, and the wait ends once the first photo is flagged as
        // uploaded.
        waitFor(() -> count("SELECT * FROM tblPhotos WHERE IsUpload=1 AND ImageName=?", sent) == 1);
        assertEquals(1, count("SELECT * FROM tblPhotos WHERE IsUpload=0 AND ImageName=?", failed));
    }

    /** A Home Inspection started from the dashboard becomes an order of the back end and opens on it. */
    @Test
    public void test17_newHomeInspectionIsRegisteredAndOpens() throws Exception {
        MainDashboard dashboard = logIn();
        // createView opens the template dialog, and the Home Inspection entry is found by its
        // text.
        dashboard.findViewById(R.id.createView).performClick();
        CustomFormsTest.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tempLay), "Home Inspection").performClick();
        Start_new_inspection start = next(dashboard, Start_new_inspection.class);
        ((EditText) start.findViewById(R.id.start_f_name)).setText("Nora");
        ((EditText) start.findViewById(R.id.start_address)).setText("5 Pine St");
        ((EditText) start.findViewById(R.id.start_city)).setText("Orlando");
        ((EditText) start.findViewById(R.id.start_zip)).setText("32801");
        // Starting registers a new order with the server and opens the inspection on it. The state
        // was left empty, so the address shows two commas together.
        start.findViewById(R.id.start_btn).performClick();
        HomeInspectionActivity home = Robolectric.buildActivity(HomeInspectionActivity.class, started(start, HomeInspectionActivity.class)).setup().get();
        assertEquals("5 Pine St,Orlando,,32801", ((TextView) home.findViewById(R.id.orderAddress)).getText().toString());
        // The new SRID is read from the preferences and used to fetch the order from the server.
        String srid = home.getSharedPreferences("application", 0).getString("SRID", "");
        assertEquals("Nora", get("https://api.fieldreports.example/api/iosgetdata?SRID=" + srid).getAsJsonObject("Orderinfo").get("FName").getAsString());
        home.findViewById(R.id.card_general).performClick();
        assertEquals("Nora", ((EditText) next(home, GeneralInfo.class).findViewById(R.id.firstText)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** What the back-end stand-in answers a GET with, as JSON. */
    static JsonObject get(String url) throws Exception {
        // openStream makes a plain GET, and the whole body is read as UTF-8. It must be a JSON
        // object, or getAsJsonObject throws.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The text of the app's last toast (CommonFunction.show_toast's own layout). */
    static String toast() throws InterruptedException {
        // show_toast shows it from a thread of its own
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        // The message sits in the text view of the toast's custom layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Structure's camera icon → photo screen → camera; the new photo's file name. */
    static String takeSectionPhoto(HomeInspectionActivity home) {
        // Menu item one chooses the camera, and the camera screen is built from the intent it
        // queued.
        HomeCameraView camera = next(addSectionPhoto(home, R.id.one), HomeCameraView.class);
        // Capture and then done save the photo and close the camera.
        camera.findViewById(R.id.captureBtn).performClick();
        camera.findViewById(R.id.doneBtn).performClick();
        idle();
        return lastPhoto();
    }

    /** Structure's camera icon → photo screen → the add menu's item (one: camera, two: gallery). */
    static HomePhotosActivity addSectionPhoto(HomeInspectionActivity home, int item) {
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        section.findViewById(R.id.camera_icon).performClick();
        HomePhotosActivity photos = next(section, HomePhotosActivity.class);
        photos.findViewById(R.id.addIcon).performClick();
        // Robolectric records the latest popup, and its listener is called directly with the
        // chosen item, as a tap would call it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return photos;
    }

    /** The file name of the photo saved last. */
    static String lastPhoto() {
        // Rows ordered by rowid descending put the newest insert first. The assertion fails if the
        // table has no photos at all.
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT ImageName FROM tblPhotos ORDER BY rowid DESC", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * The fields give 30 + 120 = 150 minutes, shown as 2hrs30min. The dashboard that done starts
     * is returned.
     */
    static HomeInspectionActivity trackTime(HomeInspectionActivity home) {
        home.findViewById(R.id.timeTracker).performClick();
        TimeTrackingActivity time = next(home, TimeTrackingActivity.class);
        ((EditText) time.findViewById(R.id.travelTimeET)).setText("30");
        ((EditText) time.findViewById(R.id.homeInspectionET)).setText("120");
        ((EditText) time.findViewById(R.id.initialET)).setText("JC");
        ((EditText) time.findViewById(R.id.closingET)).setText("12/30/2030");
        assertEquals("2hrs30min", ((TextView) time.findViewById(R.id.totalHTV)).getText().toString());
        time.findViewById(R.id.doneBtn).performClick();
        return next(time, HomeInspectionActivity.class);
    }

    static void setLocation(HomeInspectionActivity home) {
        home.findViewById(R.id.map).performClick();
        MapActivity map = next(home, MapActivity.class);
        ((EditText) map.findViewById(R.id.latitudeET)).setText("28.5421");
        ((EditText) map.findViewById(R.id.longitudeET)).setText("-81.379");
        map.findViewById(R.id.saveLocation).performClick();
        // Saving finishes the map screen rather than starting another, so there is no new screen
        // to build.
        assertTrue(map.isFinishing());
    }

    /**
     * General info must open with the first name from the imported order, which shows the import
     * fed this screen. Then the year and the occupied flag are set and saved.
     */
    static HomeInspectionActivity fillGeneralInfo(HomeInspectionActivity home) {
        home.findViewById(R.id.card_general).performClick();
        GeneralInfo general = next(home, GeneralInfo.class);
        assertEquals("Linda", ((EditText) general.findViewById(R.id.firstText)).getText().toString());
        ((EditText) general.findViewById(R.id.yearText)).setText("1998");
        general.findViewById(R.id.occupied).performClick();
        general.findViewById(R.id.saveChanges).performClick();
        return next(general, HomeInspectionActivity.class);
    }

    /** The check box of the form row labelled text, on whatever page of the screen it is. */
    static CheckBox checkBox(Activity activity, String text) {
        // The decor view is laid out first, so that list rows and pager pages exist to be
        // searched.
        View root = activity.getWindow().getDecorView();
        layout(root);
        List<View> labels = new ArrayList<>();
        // findViewsWithText matches any text that contains the search text regardless of case, so
        // matches are then narrowed to the label id and to exact equality. The cast passes the
        // List as the ArrayList the method declares.
        root.findViewsWithText((ArrayList<View>) (List<?>) labels, text, View.FIND_VIEWS_WITH_TEXT);
        for (View label : labels) {
            if (label.getId() == R.id.checkBox_text && ((TextView) label).getText().toString().equals(text)) {
                // A form row keeps its check box in the same parent as its label.
                return ((View) label.getParent()).findViewById(R.id.checkBox);
            }
        }
        throw new AssertionError("no check box " + text);
    }

    /** The Home Inspection row's go icon: the import, then the inspection's dashboard. */
    static HomeInspectionActivity openHomeInspection(OpenAssignmentActivity list) throws Exception {
        row(list, "HOME INSPECTION").findViewById(R.id.im_go).performClick();
        Intent intent = started(list, HomeInspectionActivity.class);
        // The import writes tblOrderInfo in the background, so the screen is built only after the
        // order's row exists.
        waitFor(() -> count("SELECT * FROM tblOrderInfo WHERE SRID='SR-24001'") > 0);
        HomeInspectionActivity home = Robolectric.buildActivity(HomeInspectionActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** Launcher, sign-in with the stand-in's inspector, then the dashboard; master data seeded. */
    static MainDashboard logIn() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Landing_page landing = Robolectric.buildActivity(Landing_page.class, launch).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = next(landing, MainActivity.class);
        ((EditText) main.findViewById(R.id.username)).setText("jcarter");
        ((EditText) main.findViewById(R.id.password)).setText("Carter#2024");
        main.findViewById(R.id.login_login).performClick();
        Intent dashboard = started(main, MainDashboard.class);
        // The log-in downloads master data in the background. The wait holds until the condition,
        // characteristic, section header and time tables all have rows, which the section screens
        // read.
        waitFor(() -> count("SELECT * FROM VisibleConditions") > 0 && count("SELECT * FROM tblChar") > 0
                && count("SELECT * FROM tblVCSectionHeaders_Items") > 0 && count("SELECT * FROM tblTime") > 0);
        return Robolectric.buildActivity(MainDashboard.class, dashboard).setup().get();
    }

    /** Dashboard → open assignments → refresh; the list that the refresh reopens. */
    static OpenAssignmentActivity syncedAssignments(MainDashboard dashboard) throws Exception {
        dashboard.findViewById(R.id.openView).performClick();
        return refresh(next(dashboard, OpenAssignmentActivity.class));
    }

    /** The list's refresh icon: the back end's open assignments, in the list it reopens. */
    static OpenAssignmentActivity refresh(OpenAssignmentActivity list) throws Exception {
        // Refreshing restarts OpenAssignmentActivity itself, and the new instance is built from
        // that start so that it shows the downloaded rows.
        list.findViewById(R.id.img_refresh_to_import).performClick();
        OpenAssignmentActivity reopened = Robolectric.buildActivity(OpenAssignmentActivity.class,
                started(list, OpenAssignmentActivity.class)).setup().get();
        idle();
        return reopened;
    }

    /** Waits until the activity starts one of the given type (background work first); its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        List<String> others = new ArrayList<>();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Reads the given activity's own queue to the end. A later match overwrites an earlier
            // one, so the last matching start is returned.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
                else others.add(String.valueOf(i));
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The looper is idled first, so a click that posts its startActivity call has already run.
        idle();
        // Only the very next start is taken, and it must be of the requested type. Unlike started,
        // this helper skips nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static List<View> rows(OpenAssignmentActivity list) {
        // Assignments are grouped by address: each outer row holds an inner list of its group's
        // assignments. Both lists must be laid out before their children exist.
        RecyclerView groups = list.findViewById(R.id.openAssignmentRecycler);
        layout(groups);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView children = groups.getChildAt(i).findViewById(R.id.closed_assignment_child_recyclerview);
            layout(children);
            for (int j = 0; j < children.getChildCount(); j++) rows.add(children.getChildAt(j));
        }
        return rows;
    }

    static List<String> names(OpenAssignmentActivity list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(((TextView) row.findViewById(R.id.openAssignment_inspection_name)).getText().toString());
        return names;
    }

    static View row(OpenAssignmentActivity list, String name) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.openAssignment_inspection_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    static void layout(View view) {
        // The width is fixed at 1080 pixels and the height capped at 1920, so a long list creates
        // only the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Every text shown under the view, for asserting what the user sees. */
    static String texts(Activity activity) {
        // Three rounds of layout and idle let views added during one round, such as nested lists,
        // be measured in the next.
        for (int i = 0; i < 3; i++) {
            layout(activity.getWindow().getDecorView());
            idle();
        }
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their children, so the text collected
        // matches what can be seen.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their text is collected as well.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared through toString, and an item that is missing fails the test.
            if (spinner.getAdapter().getItem(i).toString().equals(item)) return i;
        }
        throw new AssertionError("no " + item + " in spinner");
    }

    static int count(String sql, String... args) {
        // args are bound to the ? placeholders in order, and getCount returns the number of
        // matching rows.
        try (Cursor c = DataBaseHelper.db.rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work has handed its answer back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the first idle, so an answer already present returns at
        // once. At most 1500 rounds of 20 ms give about 30 seconds, plus the time spent idling.
        boolean answered = done.getAsBoolean();
        for (int i = 0; i < 1500 && !answered; i++) {
            idle();
            Thread.sleep(20);
            answered = done.getAsBoolean();
        }
        assertTrue("no answer within 30 s", answered);
    }

    /** A second zip typed into general info is looked up too. */
    @Test
    public void test60_correctedZipIsLookedUpAgain() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_general).performClick();
        GeneralInfo general = next(home, GeneralInfo.class);
        ((EditText) general.findViewById(R.id.zipText)).setText("33101");
        // A second zip must update the city again rather than keep the first lookup. The other zip
        // field does its own lookup into its own city field.
        assertEquals("Miami", ((EditText) general.findViewById(R.id.cityText)).getText().toString());
        ((EditText) general.findViewById(R.id.zipText)).setText("32801");
        assertEquals("Orlando", ((EditText) general.findViewById(R.id.cityText)).getText().toString());
        ((EditText) general.findViewById(R.id.zipHText)).setText("10001");
        assertEquals("New York", ((EditText) general.findViewById(R.id.cityHText)).getText().toString());
    }

    /** The summary's "All" entry lists the characteristics of every section. */
    @Test
    public void test61_summaryListsAllSections() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        checkBox(next(home, HomeInspectionDynamicActivity.class), "Slab on grade").performClick();
        home.findViewById(R.id.card_summary).performClick();
        Activity summary = next(home, pelvitia.inspectiondepot.reportbuilder.DynamicMethods.SummaryActivity.class);
        Spinner sections = summary.findViewById(R.id.sectionSpinner);
        sections.setSelection(indexOf(sections, "All"));
        idle();
        String shown = texts(summary);
        assertTrue(shown, shown.contains("ALL CHARACTERISTICS"));
        assertTrue(shown, shown.contains("Slab on grade"));
        // Under All, the entries of both sections must appear, each one numbered as the summary
        // shows it.
        assertTrue(shown, shown.contains("1. 1. Foundation") && shown.contains("2. 1. Walls"));
    }

    /** A minute field left blank counts as no minutes, and the total kept is the fields' sum. */
    @Test
    public void test62_blankMinutesAreKeptAsNone() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.timeTracker).performClick();
        TimeTrackingActivity time = next(home, TimeTrackingActivity.class);
        ((EditText) time.findViewById(R.id.travelTimeET)).setText("30");
        ((EditText) time.findViewById(R.id.homeInspectionET)).setText("120");
        ((EditText) time.findViewById(R.id.researchET)).setText("15");
        ((EditText) time.findViewById(R.id.homeInspectionET)).setText("");
        // With the inspection field cleared, only 30 + 15 = 45 minutes remain, and the blank field
        // is kept as 0 minutes.
        time.findViewById(R.id.doneBtn).performClick();
        next(time, HomeInspectionActivity.class);
        assertEquals(1, count("SELECT * FROM time WHERE SRID='SR-24001' AND TimeTotal=45"));
        assertEquals(1, count("SELECT * FROM timevalue WHERE SRID='SR-24001' AND TimeDescription='Home Inspection' AND Minutes=0"));
        // A timevalue row is kept for each activity whether it was filled in or not, five rows in
        // all here.
        assertEquals(5, count("SELECT * FROM timevalue WHERE SRID='SR-24001'"));
    }

    /** Saving a condition again keeps each of its photos once, the one added since as well. */
    @Test
    public void test63_conditionPhotosAreKeptOnce() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        // saveWithAPhoto takes one photo, saves the condition as Major and returns to the section.
        saveWithAPhoto(next(section, VisibleConditions.class));
        String first = lastPhoto();

        home.findViewById(R.id.card_structure).performClick();
        section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick(); // kept: its dialog's edit opens it
        // The dialog's edit button reopens the saved condition rather than removing it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.editBtn).performClick();
        saveWithAPhoto(next(section, VisibleConditions.class));
        // Saving again must not insert the first photo a second time. Together with the new photo,
        // that leaves two rows under the condition's caption.
        assertEquals(1, count("SELECT * FROM tblPhotos WHERE ImageName=?", first));
        assertEquals(2, count("SELECT * FROM tblPhotos WHERE SRID='SR-24001' AND Caption='Settlement cracks in foundation'"));
    }

    /** A zip that starts with zero is kept whole in the field and in the saved order. */
    @Test
    public void test64_zipWithALeadingZeroIsKeptWhole() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // The zip row is keyed without its leading zero, yet typing all five digits must find it.
        DataBaseHelper.db.execSQL("INSERT INTO LIST_Zipcode (Zipcode, City, State) VALUES ('2134', 'Boston', 'MA')");
        home.findViewById(R.id.card_general).performClick();
        GeneralInfo general = next(home, GeneralInfo.class);
        ((EditText) general.findViewById(R.id.zipText)).setText("02134");
        assertEquals("Boston", ((EditText) general.findViewById(R.id.cityText)).getText().toString());
        assertEquals("02134", ((EditText) general.findViewById(R.id.zipText)).getText().toString());
        general.findViewById(R.id.saveChanges).performClick();
        next(general, HomeInspectionActivity.class);
        // The saved order keeps the zip as text, with its leading zero.
        assertEquals(1, count("SELECT * FROM tblOrderInspection WHERE SRID='SR-24001' AND Zip='02134'"));
    }

    /** A caption saved on the photo screen is the one its dialog shows when opened again. */
    @Test
    public void test65_savedCaptionIsShownAgain() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomePhotosActivity photos = addSectionPhoto(openHomeInspection(syncedAssignments(logIn())), R.id.one);
        HomeCameraView camera = next(photos, HomeCameraView.class);
        camera.findViewById(R.id.captureBtn).performClick();
        camera.findViewById(R.id.doneBtn).performClick();
        idle();
        RecyclerView list = photos.findViewById(R.id.photosRV);
        layout(list);
        // saveCaption edits the first photo's caption through its dialog.
        saveCaption(list, "Crack by the door");
        // Opening the caption dialog again must show the saved caption.
        list.getChildAt(0).findViewById(R.id.imageCaption).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Crack by the door", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
    }

    /** An extra photo given a caption of its own is still shown from its folder in the photo summary. */
    @Test
    public void test66_captionedExtraPhotoIsShownInTheSummary() throws Exception {
        StubServer.restart(); // SR-24001 open, with its extra photo
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_photos).performClick();
        Activity summary = next(home, pelvitia.inspectiondepot.reportbuilder.DynamicMethods.PhotosSummaryActivity.class);
        // ex_cameraImage opens the photo screen for the extra photos that came with the import.
        summary.findViewById(R.id.ex_cameraImage).performClick();
        HomePhotosActivity photos = next(summary, HomePhotosActivity.class);
        RecyclerView list = photos.findViewById(R.id.photosRV);
        layout(list);
        saveCaption(list, "Front of the house");

        // ex_downImage expands the extra photos. The renamed caption must be shown, and the image
        // must still load from its folder, because the wait fails if the drawable never arrives.
        summary.findViewById(R.id.ex_downImage).performClick();
        RecyclerView captions = summary.findViewById(R.id.ex_rVPhotos);
        layout(captions);
        assertEquals("Front of the house", ((TextView) captions.getChildAt(0).findViewById(R.id.CaptionData)).getText().toString());
        RecyclerView images = captions.getChildAt(0).findViewById(R.id.photosBasedOnCaptionRV);
        layout(images);
        android.widget.ImageView image = images.getChildAt(0).findViewById(R.id.ivImage);
        waitFor(() -> image.getDrawable() != null);
    }

    /** A date picked for the inspection is the one saved and shown when general info opens again. */
    @Test
    public void test67_pickedInspectionDateIsSaved() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_general).performClick();
        GeneralInfo general = next(home, GeneralInfo.class);
        general.findViewById(R.id.insDateText).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is saved as month 3, written without
        // leading zeros.
        picker.updateDate(2040, 2, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        general.findViewById(R.id.saveChanges).performClick();
        home = next(general, HomeInspectionActivity.class);
        assertEquals(1, count("SELECT * FROM tblOrderInfo WHERE SRID='SR-24001' AND idate='3/5/2040'"));
        home.findViewById(R.id.card_general).performClick();
        assertEquals("3/5/2040", ((TextView) next(home, GeneralInfo.class).findViewById(R.id.insDateText)).getText().toString());
    }

    /** A caption saved on a condition's photo is the one its dialog shows when opened again. */
    @Test
    public void test68_conditionPhotoCaptionIsShownAgain() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        takeConditionPhoto(condition);
        RecyclerView list = condition.findViewById(R.id.imageDisplayRV);
        layout(list);
        // textEditIcon opens the caption dialog for the condition's photo.
        list.getChildAt(0).findViewById(R.id.textEditIcon).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Crack at the east wall");
        dialog.findViewById(R.id.saveBtn).performClick();
        list.getChildAt(0).findViewById(R.id.textEditIcon).performClick();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Crack at the east wall", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
    }

    /** A photo saved with a condition and then deleted on it is not shown when the condition is opened again. */
    @Test
    public void test71_deletedConditionPhotoStaysDeleted() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        saveWithAPhoto(next(section, VisibleConditions.class));

        home.findViewById(R.id.card_structure).performClick();
        section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick(); // kept: its dialog's edit opens it
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.editBtn).performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        RecyclerView list = condition.findViewById(R.id.imageDisplayRV);
        layout(list);
        // Deleting shows a toast and removes the saved row at once, not only the list entry.
        list.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT * FROM tblPhotos WHERE SRID='SR-24001' AND Caption='Settlement cracks in foundation'"));
    }

    /** When the order cannot be fetched from the back end, the error is shown and the inspection does not open. */
    @Test
    public void test69_importThatCannotReachTheServerShowsTheError() throws Exception {
        StubServer.restart(); // SR-24001 open
        OpenAssignmentActivity list = syncedAssignments(logIn());
        // Replacing the list's service with a client aimed at a closed local port makes the order
        // fetch fail.
        list.service = new Retrofit.Builder().baseUrl("https://127.0.0.1:1/") // no back end answers here
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitObjectAPI.class);
        row(list, "HOME INSPECTION").findViewById(R.id.im_go).performClick();
        // The progress bar is hidden once the call ends. The error toast must then be showing, and
        // no activity may have started.
        waitFor(() -> list.progressBar1.getVisibility() == View.GONE);
        assertEquals("Sorry you have some problem in connecting server. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The back key leaves the open assignments for one dashboard. */
    @Test
    public void test70_backKeyOpensOneDashboardAndLeavesTheList() throws Exception {
        MainDashboard dashboard = logIn();
        dashboard.findViewById(R.id.openView).performClick();
        OpenAssignmentActivity list = next(dashboard, OpenAssignmentActivity.class);
        // Both the down and the up event are sent, as a key press would send them.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // The first start is the dashboard and there is no second one, so the back key starts
        // exactly one screen.
        assertEquals(MainDashboard.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.isFinishing());
    }

    /** A square footage typed into general info is the one saved into the order info sent with the order. */
    @Test
    public void test79_editedSquareFootageIsSavedInTheOrderInfo() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_general).performClick();
        GeneralInfo general = next(home, GeneralInfo.class);
        ((EditText) general.findViewById(R.id.squareText)).setText("2150");
        general.findViewById(R.id.saveChanges).performClick();
        next(general, HomeInspectionActivity.class);
        // squareFoot is compared as a number in the query.
        assertEquals(1, count("SELECT * FROM tblOrderInfo WHERE SRID='SR-24001' AND squareFoot=2150"));
    }

    /** With another section's screen opened, a section's visible conditions still list its own when "All" is picked, and the other screen's search still finds its own. */
    @Test
    public void test76_visibleConditionsStayWithTheirSection() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity structure = next(home, HomeInspectionDynamicActivity.class);
        // The second section screen is created after the first, so the check covers two section
        // screens open at once.
        home.findViewById(R.id.card_roof).performClick();
        HomeInspectionDynamicActivity roof = next(home, HomeInspectionDynamicActivity.class);
        // The spinner sits on the conditions page that visiblePage finds. With All picked, only
        // Structure's conditions may be listed.
        Spinner headers = visiblePage(structure).findViewById(R.id.categorySpinner);
        headers.setSelection(indexOf(headers, "All"));
        String shown = texts(structure);
        assertTrue(shown, shown.contains("102. Wood rot at sill plate") && !shown.contains("Missing shingles"));
        ((EditText) visiblePage(roof).findViewById(R.id.searchText)).setText("shingles");
        // The search on the roof screen must still find the roof's own condition.
        assertTrue(texts(roof).contains("301. Missing shingles"));
    }

    /** A section's screen re-created, as on rotation, shows its characteristics and conditions again. */
    @Test
    public void test77_sectionScreenIsRecreated() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        idle();
        org.robolectric.android.controller.ActivityController<HomeInspectionDynamicActivity> section =
                Robolectric.buildActivity(HomeInspectionDynamicActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity, as a configuration change does. checkBox
        // fails unless both rows are found again.
        section.recreate();
        idle();
        checkBox(section.get(), "Slab on grade");
        checkBox(section.get(), "101. Settlement cracks in foundation");
    }

    /** With another section's screen opened, a characteristic checked on a section's screen is saved under that section. */
    @Test
    public void test78_characteristicIsSavedUnderItsSection() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity structure = next(home, HomeInspectionDynamicActivity.class);
        home.findViewById(R.id.card_roof).performClick();
        next(home, HomeInspectionDynamicActivity.class);
        // The click goes to the first screen after the second one was created, and the row must
        // carry Structure's section id 1.
        checkBox(structure, "Slab on grade").performClick();
        assertEquals(1, count("SELECT * FROM tblSelChar WHERE SRID='SR-24001' AND SectionID='1' AND SelCharText='Slab on grade'"));
    }

    /** The page of the section's screen that lists its visible conditions. */
    static View visiblePage(HomeInspectionDynamicActivity section) {
        // Returns the view of the first VisibleFragment among the screen's fragments; that view
        // holds the category spinner and the search box.
        for (androidx.fragment.app.Fragment page : section.getSupportFragmentManager().getFragments()) {
            if (page instanceof VisibleFragment) return page.getView();
        }
        throw new AssertionError("no visible conditions page");
    }

    /** A photo just taken for a condition can be edited and stays listed. */
    @Test
    public void test72_newConditionPhotoIsEdited() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        takeConditionPhoto(condition);
        RecyclerView list = condition.findViewById(R.id.imageDisplayRV);
        layout(list);
        // The edit icon of a photo just taken starts an editor for a result. Answering with the
        // same path must not add a second entry.
        list.getChildAt(0).findViewById(R.id.imageEditIcon).performClick();
        Intent edit = shadowOf(condition).getNextStartedActivityForResult().intent;
        shadowOf(condition).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("Path", edit.getStringExtra("Image_path")));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A default chosen for a condition is the one its spinner shows when the condition is opened again. */
    @Test
    public void test73_chosenDefaultIsShownAgain() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // A default named for condition type 101 under user 101, the seeded inspector's id.
        DataBaseHelper.db.execSQL("INSERT INTO defaultMaster (UserId, vcTypeId, ID, Name) VALUES (101, 101, 7, 'Older home')");
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        Spinner defaults = condition.findViewById(R.id.defaultSpinner);
        defaults.setSelection(indexOf(defaults, "Older home"));
        layout(condition.getWindow().getDecorView());
        idle();
        condition.findViewById(R.id.majorRButton).performClick();
        condition.findViewById(R.id.saveBtn).performClick();
        next(condition, HomeInspectionDynamicActivity.class);

        home.findViewById(R.id.card_structure).performClick();
        section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick(); // kept: its dialog's edit opens it
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.editBtn).performClick();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as on a device, a selection made in onCreate is reported after layout
        try {
            condition = next(section, VisibleConditions.class);
            layout(condition.getWindow().getDecorView());
            idle();
        } finally {
            // The property is cleared in finally, so later tests keep Robolectric's default
            // spinner behaviour.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals("Older home", ((Spinner) condition.findViewById(R.id.defaultSpinner)).getSelectedItem());
    }

    /** Of two defaults chosen in turn, the second's secondary condition is the one shown. */
    @Test
    public void test74_secondDefaultsSecondaryIsShown() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        // Condition 17 is a second condition of type 102, which default 7 refers to.
        DataBaseHelper.db.execSQL("INSERT INTO VisibleConditions (VCID, VCType, VCDefault, VCText, VCDeleted, Status) VALUES (17, 102, 0, 'Mold at sill plate', 0, 0)");
        DataBaseHelper.db.execSQL("INSERT INTO defaultMaster (UserId, vcTypeId, ID, Name) VALUES (101, 101, 7, 'Older home'), (101, 101, 8, 'Newer home')");
        // Default 7 links secondary condition 17 and default 8 links condition 2, both of type
        // 102.
        DataBaseHelper.db.execSQL("INSERT INTO defaultVCS (UserId, VCTypeP, VCID, VCIDS, VCTypeS, VCTextS, DefaultType)"
                + " VALUES (101, 101, 1, '17', 102, 'Mold at sill plate', 7), (101, 101, 1, '2', 102, 'Wood rot at sill plate', 8)");
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        Spinner defaults = condition.findViewById(R.id.defaultSpinner);
        // Default 7 is chosen first and then default 8. Each choice is laid out and idled so that
        // its selection event runs.
        for (String name : new String[]{"Older home", "Newer home"}) {
            defaults.setSelection(indexOf(defaults, name));
            layout(condition.getWindow().getDecorView());
            idle();
        }
        RecyclerView secondary = condition.findViewById(R.id.secondaryDataRV);
        // The first secondary row must show the condition linked to default 8, not the one linked
        // to default 7.
        assertEquals("102. Wood rot at sill plate", ((Spinner) secondary.getChildAt(0).findViewById(R.id.secondary_spinner)).getSelectedItem());
    }

    /** Images picked together from the gallery for a condition are each kept, in a file of their own. */
    @Test
    public void test75_imagesPickedTogetherAreEachKept() throws Exception {
        StubServer.restart(); // SR-24001 open
        HomeInspectionActivity home = openHomeInspection(syncedAssignments(logIn()));
        home.findViewById(R.id.card_structure).performClick();
        HomeInspectionDynamicActivity section = next(home, HomeInspectionDynamicActivity.class);
        checkBox(section, "101. Settlement cracks in foundation").performClick();
        VisibleConditions condition = next(section, VisibleConditions.class);
        condition.findViewById(R.id.upload_photos).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.two));
        java.io.File first = java.io.File.createTempFile("gallery", ".JPG");
        assertTrue(DTemplateCamera.capturePicture(first));
        java.io.File second = java.io.File.createTempFile("gallery", ".JPG");
        // Arrays.copyOf pads the copy with 100 zero bytes, so the second file is longer than the
        // first.
        java.nio.file.Files.write(second.toPath(), java.util.Arrays.copyOf(java.nio.file.Files.readAllBytes(first.toPath()), (int) first.length() + 100));
        // Both Uris travel in the result's ClipData, as a multiple selection would return them.
        android.content.ClipData picked = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(first));
        picked.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(condition).receiveResult(shadowOf(condition).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        condition.findViewById(R.id.majorRButton).performClick();
        condition.findViewById(R.id.saveBtn).performClick();
        java.util.Set<Long> kept = new java.util.HashSet<>();
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT ImageName FROM tblPhotos WHERE SRID='SR-24001' AND VCID=1", null)) {
            while (c.moveToNext()) kept.add(Support.FolderCreation("SR-24001", "1", c.getString(0)).length());
        }
        // The set holds each kept file's length. If both rows named one file, or a file were
        // missing, it would not equal the two lengths.
        assertEquals(java.util.Set.of(first.length(), second.length()), kept);
    }

    /** Opens the first photo's caption dialog, types the caption and saves it. */
    static void saveCaption(RecyclerView list, String caption) {
        // Always edits the first row, which the list must already have laid out.
        list.getChildAt(0).findViewById(R.id.imageCaption).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(caption);
        dialog.findViewById(R.id.saveBtn).performClick();
    }

    /** The condition's camera takes a photo; then Major and save. */
    static void saveWithAPhoto(VisibleConditions condition) {
        takeConditionPhoto(condition);
        condition.findViewById(R.id.majorRButton).performClick();
        condition.findViewById(R.id.saveBtn).performClick();
        // Saving returns to the section screen, which is consumed here so the next start can be
        // read cleanly.
        next(condition, HomeInspectionDynamicActivity.class);
    }

    /** The condition's camera takes a photo, which the condition then lists. */
    static void takeConditionPhoto(VisibleConditions condition) {
        condition.findViewById(R.id.upload_photos).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item one chooses the camera, and capture and done then add the photo to the
        // condition's list.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.one));
        HomeCameraView camera = next(condition, HomeCameraView.class);
        camera.findViewById(R.id.captureBtn).performClick();
        camera.findViewById(R.id.doneBtn).performClick();
        idle();
    }
}

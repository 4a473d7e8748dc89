/*
 * Drives screens reached from the launcher, sign-in and dashboard against the StubServer SOAP and
 * HTTP server. It checks the results in the screens, in the static app database and in the
 * server's own answers. Helpers chain together: signIn and open call next, which takes a started
 * intent from started, builds that activity and idles the main looper. waitFor polls, idling the
 * looper each pass, until background work such as network calls has finished. Dialogs and toasts
 * count as new only when they differ from the latest one captured before the tap. The server is
 * restarted once for the whole class, and the switch tests end with each item switched back on.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.gun0912.tedpicker.ImagePickerActivity;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.GeneralInfo;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Edit_photos;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Galery_view;
import pelvitia.inspectiondepot.reportbuilder.image_selection.SketchingPhoto;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * Jobs from the launcher against the back-end stand-in: the PDF header/footer design, a
 * report to IT, the update check, a new category, the admin switches, the help and menu popups,
 * the crash report, and the screens nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Runs once for the whole class, not before each test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.restart();
    }

    /** The device's storage root is named "0", as on a phone (the gallery builds paths from it). */
    @Before
    public void storage() throws IOException {
        // A fresh temp directory for each test, with a child named 0 as the storage root, so files
        // from one test do not appear in the next test's gallery.
        File root = new File(Files.createTempDirectory("sdcard").toFile(), "0");
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // the permissions the launcher asks for, granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void designHeaderAndFooterWithALogo() throws Exception {
        // A 40 by 40 blue PNG in the public Pictures directory, for the picker to offer as the
        // logo.
        File logo = picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "logo.png", Color.BLUE);
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        // Import_inspection_type is opened from the dashboard, and its drawer row then starts the
        // design screen.
        Activity imports = fromDrawer(open(dashboard, R.id.downloadView, Import_inspection_type.class), R.id.relative_Menu_Header_Footer);
        Header_footer_design design = next(imports, Header_footer_design.class);
        assertEquals("PDF Header and Footer Design", text(design, R.id.txt_Header_Name));

        // Turns on the owner name in the footer at position 1, then the logo. Saving with the logo
        // turned on but none chosen must be refused with a toast.
        design.findViewById(R.id.foot_chk_property_own_name).performClick();
        type(design, R.id.foot_ed_pn_position, "1");
        design.findViewById(R.id.foot_chk_logo).performClick();
        assertEquals(View.VISIBLE, design.findViewById(R.id.foot_li_logo_content).getVisibility());
        assertEquals("Please select Logo", toast(design.findViewById(R.id.foot_save)));

        // The picker is built from the intent the design screen started. Its first list row is
        // chosen and the first Button in its window confirms. The picker's result is fed back by
        // hand because Robolectric does not deliver activity results between activities.
        design.findViewById(R.id.foot_im_logo).performClick();
        Intent pick = started(design, ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(design).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Captures the current dialog first, so newAlertDialog waits for the dialog the save shows
        // rather than a leftover one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        design.findViewById(R.id.foot_save).performClick();
        assertEquals("PDF Design Configured Successfully", message(newAlertDialog(before)));
        try (Cursor row = DataBaseHelper.db.rawQuery("SELECT * FROM PDF_header_footer_design WHERE Pdf_inspector_id='101'", null)) {
            assertTrue(row.moveToFirst());
            // Stored values go through DataBaseHelper.decode before comparison. The row must keep
            // the logo's local path and owner-name position 1 for inspector id 101.
            assertEquals(logo.getAbsolutePath(), DataBaseHelper.decode(row.getString(row.getColumnIndex("Pdf_d_img_path_logo"))));
            assertEquals("1", DataBaseHelper.decode(row.getString(row.getColumnIndex("Pdf_d_pos_P_owner"))));
        }
        // The server must also hold the design: its report-header answer must have the
        // company-logo flag set to true.
        String saved = soap("GETREPORTHEADERFOOTER", "InspectorID", "101");
        assertTrue(saved, saved.contains("<Pdf_d_en_company_log>true</Pdf_d_en_company_log>"));
        // Pulls the text of the Pdf_d_img_path_logo element out of the XML, with (?s) letting .*
        // cross line ends. It then unescapes &amp; so the URL can be fetched.
        String url = saved.replaceAll("(?s).*<Pdf_d_img_path_logo>([^<]*)</Pdf_d_img_path_logo>.*", "$1").replace("&amp;", "&");
        // The uploaded logo, fetched back, must decode to an image whose pixel (5,5) is the blue
        // the test painted. The source file was a single colour, so any pixel inside its 40 by 40
        // area would do.
        assertEquals(Color.BLUE, android.graphics.BitmapFactory.decodeByteArray(get(url), 0, get(url).length).getPixel(5, 5));
    }

    @Test
    public void theSavedRepeatModesShowAgainInTheDesign() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        // These rows are written after signIn, so anything the sign-in stored in this table is
        // replaced before the design screen opens. The screen must then select Odd Pages and Even
        // Pages in its two spinners.
        DataBaseHelper.db.execSQL("DELETE FROM PDF_header_footer_design");
        DataBaseHelper.db.execSQL("INSERT INTO PDF_header_footer_design (Pdf_design_Id,Pdf_inspector_id,Pdf_header_repeat,Pdf_footer_repeat) VALUES (1,'101','Odd Pages','Even Pages')");
        Activity imports = fromDrawer(open(dashboard, R.id.downloadView, Import_inspection_type.class), R.id.relative_Menu_Header_Footer);
        Header_footer_design design = next(imports, Header_footer_design.class);
        assertEquals("Odd Pages", ((android.widget.Spinner) design.findViewById(R.id.foot_sp_header_repeat)).getSelectedItem().toString());
        assertEquals("Even Pages", ((android.widget.Spinner) design.findViewById(R.id.foot_sp_foot_repeat)).getSelectedItem().toString());
    }

    @Test
    public void reportAProblemToItWithAnImage() throws Exception {
        // A red PNG at the storage root, which the gallery lists by file name.
        picture(Environment.getExternalStorageDirectory(), "screen.png", Color.RED);
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        Report_to_it report = open(dashboard, R.id.reportIt, Report_to_it.class);
        // The From address is already filled in before the user types anything.
        assertEquals("jane.carter@inspectors.example", text(report, R.id.email_id));
        // The time stamp makes the comment unique, so the mail check below cannot match a mail
        // from another test or run.
        String comment = "Sync stops at 50% " + System.currentTimeMillis();
        type(report, R.id.it_comments, comment);

        report.findViewById(R.id.it_attach).performClick();
        Intent pick = started(report, Galery_view.class);
        Galery_view gallery = Robolectric.buildActivity(Galery_view.class, pick).setup().get();
        // Selection counter with a limit of three images: nothing chosen leaves 3, and one ticked
        // box leaves 2.
        assertEquals(" Selected :0/Remaining :3", text(gallery, R.id.image_selected));
        ListView list = gallery.findViewById(R.id.image_list);
        // The row for screen.png comes from the adapter's getView. Its check box is ticked on that
        // view, which is never attached to the list.
        View row = list.getAdapter().getView(position(list, "screen.png"), null, list);
        row.findViewById(R.id.image_chk).performClick();
        assertEquals(" Selected :1/Remaining :2", text(gallery, R.id.image_selected));
        gallery.findViewById(R.id.image_selection_save).performClick();
        // The gallery's result is delivered by hand, as with the picker. The first attachment slot
        // must then be visible.
        shadowOf(report).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(View.VISIBLE, report.findViewById(R.id.it_image_1).getVisibility());

        report.findViewById(R.id.it_send).performClick();
        // next waits for the MainDashboard start before the server's mail list is read.
        next(report, MainDashboard.class);
        // The server's mail list must contain both the unique comment and the attachment's file
        // name.
        String mails = new String(get("https://reports.example/stubserver/mails"), StandardCharsets.UTF_8);
        assertTrue(mails, mails.contains(comment) && mails.contains("screen.png"));
    }

    @Test
    public void reportToItRefusesABadAddress() throws Exception {
        Report_to_it report = open(signIn("jcarter", "Carter#2024"), R.id.reportIt, Report_to_it.class);
        // An address with nothing after the @ must be refused with a toast.
        type(report, R.id.email_id, "jane.carter@");
        type(report, R.id.it_comments, "The map does not open");
        assertEquals("Please enter valid From Address.", toast(report.findViewById(R.id.it_send)));
        assertTrue(report.findViewById(R.id.it_send).isShown() || !report.isFinishing());
    }

    @Test
    public void checkForUpdateWhenTheServerHasANewerVersion() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager();
        // Sets the installed version code to 91 in the shadow package manager, so the update check
        // sees an older install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 91;
        Activity imports = open(signIn("jcarter", "Carter#2024"), R.id.downloadView, Import_inspection_type.class);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        fromDrawer(imports, R.id.relative_Menu_Check_Update);
        AlertDialog upgrade = newAlertDialog(before);
        assertEquals("New Version 3.0.2 of Dynamic Report Builder is available. The Previous data will not be affected , Would you like to upgrade ?",
                message(upgrade));
        // Accepting the upgrade must start a view intent for the app's store page and record the
        // server's version code, 92, in the Version table.
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the started activity is read.
        idle();
        Intent store = shadowOf(imports).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=pelvitia.inspectiondepot.reportbuilder", store.getDataString());
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT VersionCode FROM Version", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("92", c.getString(0));
        }
    }

    @Test
    public void checkForUpdateFromTheMenuWhenTheVersionIsTheSame() throws Exception {
        Activity imports = open(signIn("jcarter", "Carter#2024"), R.id.downloadView, Import_inspection_type.class);
        // The vertical menu's check-for-updates row must answer with a toast when no newer version
        // is offered.
        imports.findViewById(R.id.home_menu).performClick();
        Vertical_menu menu = next(imports, Vertical_menu.class);
        assertEquals("No update available", toast(menu.findViewById(R.id.cp_checkforupdates)));
    }

    @Test
    public void addACategory() throws Exception {
        Activity imports = open(signIn("jcarter", "Carter#2024"), R.id.downloadView, Import_inspection_type.class);
        Add_category add = next(fromDrawer(imports, R.id.relative_Menu_Add_New_Category), Add_category.class);
        // Milliseconds modulo 100000 gives a suffix of at most five digits, so the name varies
        // between runs.
        String name = "Mold " + System.currentTimeMillis() % 100000;
        type(add, R.id.category_ed_name, name);
        // Saving without a description must be refused. After one is typed, the same button must
        // succeed and close the screen.
        assertEquals("Please enter Category Description", toast(add.findViewById(R.id.category_bt_save)));
        type(add, R.id.category_ed_description, "Mold and moisture surveys");
        assertEquals("Category has been added successfully", toast(add.findViewById(R.id.category_bt_save)));
        assertTrue(add.isFinishing());
        // a category from an inspector waits for the admin's approval
        String status = null;
        // Names are stored encoded, so each row is decoded to find the new one. cat_status is
        // compared exactly as stored.
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT cat_name, cat_status FROM Category_list", null)) {
            while (c.moveToNext()) if (DataBaseHelper.decode(c.getString(0)).equals(name)) status = c.getString(1);
        }
        assertEquals("false", status);
    }

    @Test
    public void adminSwitchesAFormOffAndOn() throws Exception {
        Activity imports = open(signInAsAdmin(), R.id.downloadView, Import_inspection_type.class);
        Enable_diable_inspectiontype forms = next(fromDrawer(imports, R.id.relative_Menu_Enable_Disable_Forms), Enable_diable_inspectiontype.class);
        ListView list = forms.findViewById(R.id.home_LI_insp_list_dy);
        // Waits until the list has an adapter before any row is looked up.
        waitFor(() -> list.getAdapter() != null);
        // Each toggle checks the confirmation text. The server's public form list must then leave
        // out the form, and after the second toggle include it again.
        toggle(list, "Pool Safety", "Are you sure you want to De-Activate Pool Safety form.");
        assertTrue(soap("GETINSPECTIONTYPE", "Mode", "Public", "Inspectorid", "101").indexOf("Pool Safety") < 0);
        toggle(list, "Pool Safety", "Are you sure you want to Activate Pool Safety form.");
        assertTrue(soap("GETINSPECTIONTYPE", "Mode", "Public", "Inspectorid", "101").contains("Pool Safety"));
    }

    @Test
    public void adminSwitchesAnInspectorOffAndOn() throws Exception {
        Activity imports = open(signInAsAdmin(), R.id.downloadView, Import_inspection_type.class);
        Enable_diable_inspector inspectors = next(fromDrawer(imports, R.id.relative_Menu_Enable_Disable_Inspector), Enable_diable_inspector.class);
        ListView list = inspectors.findViewById(R.id.home_LI_insp_list_dy);
        waitFor(() -> list.getAdapter() != null);
        // Switching the inspector off must make the server refuse that account's sign-in, and
        // switching it back on must let the account sign in again.
        toggle(list, "Jane Carter", "Are you sure you want to De-Activate Jane Carter Inspector.");
        assertTrue(soap("login", "Username", "jcarter", "Password", "Carter#2024").contains("Your account is disabled"));
        toggle(list, "Jane Carter", "Are you sure you want to Activate Jane Carter Inspector.");
        assertTrue(soap("login", "Username", "jcarter", "Password", "Carter#2024").contains("Success"));
    }

    @Test
    public void adminSwitchesACategoryOffAndOnAndFiltersTheList() throws Exception {
        Activity imports = open(signInAsAdmin(), R.id.downloadView, Import_inspection_type.class);
        Enable_disable_category categories = next(fromDrawer(imports, R.id.relative_Menu_Enable_Disable_Category), Enable_disable_category.class);
        ListView list = categories.findViewById(R.id.home_LI_insp_list_dy);
        waitFor(() -> list.getAdapter() != null);
        toggle(list, "Wind Mitigation", "Are you sure you want to De-Activate Wind Mitigation Category.");
        // The server's category list must drop the category while it is switched off.
        assertTrue(!soap("IMPORTINSPECTIONCATEGORYLIST").contains("Wind Mitigation"));

        // the filter popup keeps only the inactive ones
        categories.findViewById(R.id.home_filter).performClick();
        // The filter screen is built from the started intent, its inactive box ticked and show
        // tapped. Its result is then handed back to the category screen by hand.
        Intent asked = started(categories, Filters.class);
        Filters filters = Robolectric.buildActivity(Filters.class, asked).setup().get();
        filters.findViewById(R.id.fi_chk_inactvie_forms).performClick();
        filters.findViewById(R.id.show).performClick();
        shadowOf(categories).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // names joins the first text of each row with |, and the assertion message shows that
        // string on failure.
        String shown = names(list);
        assertTrue(shown, shown.contains("Wind Mitigation") && !shown.contains("General"));

        toggle(list, "Wind Mitigation", "Are you sure you want to Activate Wind Mitigation Category.");
        assertTrue(soap("IMPORTINSPECTIONCATEGORYLIST").contains("Wind Mitigation"));
    }

    @Test
    public void helpAboutPageInfoSearchAndMenuPopupsShowTheirTexts() throws Exception {
        // Built without the launcher intent, the landing screen opens About from its header.
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        idle();
        About about = open(landing, R.id.txt_Header_about, About.class);
        assertEquals("  Version : 3.0.2", text(about, R.id.versionname));
        // OK on About must start Landing_page again.
        started(about.findViewById(R.id.ok), about, Landing_page.class);

        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        Activity imports = open(dashboard, R.id.downloadView, Import_inspection_type.class);
        Page_info info = open(imports, R.id.home_page_info, Page_info.class);
        // Opened from the import screen, the page-info screen must show the mode "Inspect".
        assertEquals("Inspect", text(info, R.id.page_mode_info));
        info.findViewById(R.id.ok).performClick();
        assertTrue(info.isFinishing());

        Header_footer_design design = next(fromDrawer(imports, R.id.relative_Menu_Header_Footer), Header_footer_design.class);
        Helper_page help = open(design, R.id.start_helplogo, Helper_page.class);
        assertEquals("HELP : Logo", text(help, R.id.help_header));
        assertEquals("Your logo will populate all the relevant sections of each report once packaged.", text(help, R.id.help_description));
        help.findViewById(R.id.help_ok).performClick();
        assertTrue(help.isFinishing());

        design.findViewById(R.id.header_menu).performClick();
        Vertical_menu menu = next(design, Vertical_menu.class);
        menu.findViewById(R.id.cp_menu).performClick();
        // The definitions popup is a plain Dialog, so it is taken from ShadowDialog. Its card must
        // hold more than one text, and its close control must dismiss it.
        Dialog definitions = ShadowDialog.getLatestDialog();
        assertTrue(definitions.isShowing());
        assertTrue(texts(definitions.findViewById(R.id.card_view)).size() > 1);
        definitions.findViewById(R.id.helpclose).performClick();
        assertTrue(!definitions.isShowing());

        // The incomplete row opens Template_listing, whose search icon starts Seach_from_menu.
        menu.findViewById(R.id.mm_incompleted).performClick();
        Activity forms = next(menu, Template_listing.class);
        Intent asked = started(forms.findViewById(R.id.home_search), forms, Seach_from_menu.class);
        Seach_from_menu search = Robolectric.buildActivity(Seach_from_menu.class, asked).setup().get();
        // An empty search is refused with a toast. A search for Roof must set a result intent
        // carrying that text as current_txt.
        assertEquals("Please enter the text to search.", toast(search.findViewById(R.id.search_btn)));
        type(search, R.id.search_value, "Roof");
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("Roof", shadowOf(search).getResultIntent().getStringExtra("current_txt"));
    }

    @Test
    public void theOldDashboardOpensFromTheDesignsCancel() throws Exception {
        Activity imports = open(signIn("jcarter", "Carter#2024"), R.id.downloadView, Import_inspection_type.class);
        Header_footer_design design = next(fromDrawer(imports, R.id.relative_Menu_Header_Footer), Header_footer_design.class);
        // Cancel on the design screen starts Dashboard, and that screen's report row opens
        // Report_to_it.
        Dashboard dashboard = open(design, R.id.foot_cancel, Dashboard.class);
        assertEquals("Dashboard", text(dashboard, R.id.txt_Header_Name));
        Report_to_it report = open(dashboard, R.id.report_it, Report_to_it.class);
        assertEquals("Report To IT", text(report, R.id.txt_Header_Name));
    }

    @Test
    public void aCrashIsWrittenDownAndReported() throws Exception {
        // A one-slot array, because the lambda may only capture effectively final variables. It
        // records what reaches the handler set before the app starts.
        Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler platform = (t, e) -> passedOn[0] = e;
        // Set before Landing_page is built, so this is the previous handler when the app installs
        // its own during setup. The crash below must be passed on to it.
        Thread.setDefaultUncaughtExceptionHandler(platform);
        try {
            Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
            idle();
            RuntimeException crash = new IllegalStateException("boom " + System.currentTimeMillis());
            // Calls the current default handler directly on the test thread, as the runtime would
            // for an uncaught exception.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, passedOn[0]);
            // The handler must write stack.trace in the app's files directory, starting with the
            // exception's toString. It must also keep the same text in the Pref_Crash_Details
            // preference.
            String report = new String(Files.readAllBytes(new File(landing.getFilesDir(), "stack.trace").toPath()), StandardCharsets.UTF_8);
            assertTrue(report, report.startsWith(crash.toString()));
            assertEquals(report, CommonFunction.GetPref(landing, "Pref_Crash_Details"));
            // Polls the server's error-log list until it holds the crash's unique message. An
            // IOException counts as not there yet.
            waitFor(() -> {
                try {
                    return new String(get("https://reports.example/stubserver/errorlogs"), StandardCharsets.UTF_8).contains(crash.getMessage());
                } catch (IOException e) {
                    return false;
                }
            });
        } finally {
            // Clears the default handler so the test's handler does not stay installed for later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /**
     * The photo editor nothing starts, opened on a photo the test makes: a turn to the right is
     * saved over the same file; a tap on the photo opens the sketch, where a stroke is drawn and
     * saved over it too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoEditorRotatesAndItsSketchSavesAStroke() throws Exception {
        // Registers MediaStoreOnDisk under the media store authority, so the editor's media store
        // calls reach real files.
        Robolectric.setupContentProvider(MediaStoreOnDisk.class, MediaStore.AUTHORITY);
        File photo = new File(Environment.getExternalStorageDirectory(), "roof.png");
        // A 60 by 30 white image. After one turn to the right, the saved file must be 30 wide and
        // 60 high.
        Bitmap wide = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), Edit_photos.class)
                .putExtra("Path", photo.getPath()).putExtra("id", "7").putExtra("delete", "false");
        Edit_photos editor = Robolectric.buildActivity(Edit_photos.class, edit).setup().get();
        assertEquals(View.GONE, editor.findViewById(R.id.delete).getVisibility());
        editor.findViewById(R.id.rotateright).performClick();
        // update must return RESULT_OK with the same path and id, and with Delete_data present and
        // false.
        editor.findViewById(R.id.update).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(photo.getPath(), result.getStringExtra("Path"));
        assertEquals("7", result.getStringExtra("id"));
        assertTrue(result.hasExtra("Delete_data") && !result.getBooleanExtra("Delete_data", true));
        Bitmap turned = android.graphics.BitmapFactory.decodeFile(photo.getPath());
        assertEquals(30, turned.getWidth());
        assertEquals(60, turned.getHeight());

        // A second editor on the same file. Tapping its image starts SketchingPhoto.
        editor = Robolectric.buildActivity(Edit_photos.class, edit).setup().get();
        editor.findViewById(R.id.ph_img).performClick();
        SketchingPhoto sketch = next(editor, SketchingPhoto.class);
        sketch.findViewById(R.id.freehandtool).performClick();
        assertEquals(View.VISIBLE, sketch.findViewById(R.id.rel3).getVisibility());
        sketch.findViewById(R.id.freehand).performClick();
        View image = sketch.findViewById(R.id.image);
        // The stroke runs at the view's middle height from 1/5 to 4/5 of its width. For a view 500
        // wide, x goes 100, 200, 300, 400 across DOWN, MOVE, MOVE, UP.
        int y = image.getHeight() / 2;
        long now = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Event times step by 1 ms from a shared down time, and the final 0 means no meta
            // state.
            image.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], image.getWidth() * (i + 1) / 5f, y, 0));
        }
        assertEquals(View.VISIBLE, sketch.findViewById(R.id.undo).getVisibility());
        sketch.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sketch).getResultCode());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(photo.getPath());
        // The sketch is saved at the width of view rel6. The stroke's middle must be black, and a
        // point a quarter of the way down must stay white.
        assertEquals(sketch.findViewById(R.id.rel6).getWidth(), saved.getWidth());
        assertEquals(Color.BLACK, saved.getPixel(saved.getWidth() / 2, y));
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() / 2, y / 4));
    }

    /** A freehand stroke that runs off the photo's edge leaves the sketch open and savable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sketchStrokeRunningOffThePhotoIsKept() throws Exception {
        // This bitmap is never filled, so its pixels stay transparent. Only the save outcome is
        // checked.
        File photo = new File(Environment.getExternalStorageDirectory(), "porch.png");
        Bitmap plain = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SketchingPhoto sketch = Robolectric.buildActivity(SketchingPhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), SketchingPhoto.class).putExtra("Path", photo.getPath())).setup().get();
        sketch.findViewById(R.id.freehand).performClick();
        View image = sketch.findViewById(R.id.image);
        long now = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The stroke starts at the centre, moves 20 px past the right edge and lifts there.
        float[] xs = {image.getWidth() / 2f, image.getWidth() + 20, image.getWidth() + 20};
        for (int i = 0; i < actions.length; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], xs[i], image.getHeight() / 2f, 0));
        }
        sketch.findViewById(R.id.save).performClick();
        // Saving after the off-edge stroke must still return RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(sketch).getResultCode());
    }

    // ---------------------------------------------------------------- helpers

    /** From the launcher, signs in; the dashboard it opens. */
    private static MainDashboard signIn(String user, String password) throws Exception {
        // Uses the launch intent, as the launcher would, then walks from the landing OK through
        // the sign-in form to MainDashboard.
        Landing_page landing = Robolectric.buildActivity(Landing_page.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()))
                .setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = next(landing, MainActivity.class);
        type(main, R.id.username, user);
        type(main, R.id.password, password);
        main.findViewById(R.id.login_login).performClick();
        return next(main, MainDashboard.class);
    }

    /**
     * The admin signs in on the older sign-in screen (Login_screen), the one that keeps the
     * inspector's role; the dashboard it opens.
     */
    private static MainDashboard signInAsAdmin() throws Exception {
        // The landing and MainActivity steps are taken first. Login_screen is then built directly
        // rather than from a started intent.
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        next(landing, MainActivity.class);
        Login_screen login = Robolectric.buildActivity(Login_screen.class).setup().get();
        type(login, R.id.username, "mreyes");
        type(login, R.id.password, "Reyes!77");
        login.findViewById(R.id.login_login).performClick();
        MainDashboard dashboard = next(login, MainDashboard.class);
        // The sign-in must set the static inspector_role to admin.
        assertEquals("admin", DataBaseHelper.inspector_role);
        return dashboard;
    }

    /**
     * Taps a control on one screen and returns the screen it started, of the given class.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) throws Exception {
        from.findViewById(button).performClick();
        return next(from, type);
    }

    /** Opens the screen's side drawer from its menu icon and taps a row; the screen. */
    private static Activity fromDrawer(Activity screen, int row) {
        // The back icon being visible is taken as the drawer being open. The row must also be
        // visible before it is tapped.
        screen.findViewById(R.id.img_Header_Menu_Icon).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_Header_Back_Icon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
        screen.findViewById(row).performClick();
        idle();
        return screen;
    }

    /** The next activity the screen started, of that class, set up. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Builds the activity from the exact intent the screen started, so its extras arrive, then
        // drains the main looper.
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        idle();
        return activity;
    }

    /** Taps the button; the intent of the activity it started. */
    private static Intent started(View button, Activity from, Class<? extends Activity> type) throws Exception {
        button.performClick();
        return started(from, type);
    }

    /** The intent of the next activity the screen started, of that class (others are passed over). */
    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        // A one-slot array carries the match out of the lambda and across polls.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the started-activity queue, dropping intents with no component or of another
            // class. It stops at the first match so later ones stay queued: for a queue [A, B, T,
            // C] and class T it returns T and leaves C.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the row with that text, confirms the question with Yes, and waits for the list to come back. */
    private static void toggle(ListView list, String name, String question) throws Exception {
        // position throws if no row has a text starting with the name.
        int position = position(list, name);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The row view comes from the adapter, so performItemClick receives a view built for that
        // exact position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog ask = newAlertDialog(before);
        assertEquals(question, message(ask));
        // Keeps the current adapter object. The list counts as reloaded once it holds a different
        // one.
        Object adapter = list.getAdapter();
        // The confirming click is on the negative-position button.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter() != adapter);
    }

    /** The owner named on each row of the completed-inspection list. */
    private static java.util.List<String> owners(Closed_Inspection closed) {
        // Binds each adapter position into a freshly created holder instead of reading child
        // views, so rows off screen are included. View type 0 is used for every row.
        androidx.recyclerview.widget.RecyclerView list = closed.findViewById(R.id.openAssignmentRecycler);
        java.util.List<String> owners = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            // The owner is the first line of the row's first text.
            owners.add(texts(row.itemView).get(0).split("\n")[0]);
        }
        return owners;
    }

    /**
     * Returns the index of the first row with any text starting with the given text. Because this
     * is a prefix match, a shorter name can match a longer one.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (String shown : texts(list.getAdapter().getView(i, null, list))) if (shown.startsWith(text)) return i;
        }
        throw new AssertionError(text + " not in " + names(list));
    }

    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        // Gives an empty string when the list has no adapter. Otherwise each row's first text is
        // joined by |, so rows A and B give "A|B".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            s.append(i == 0 ? "" : "|").append(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return s.toString();
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> all = new java.util.ArrayList<>();
        // Buttons are TextViews too and are skipped, so their labels never count as row texts.
        // Texts are collected depth first.
        if (view instanceof TextView && !(view instanceof Button)) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth first, returning the first view of that type (the root included) or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static File picture(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 40 by 40 single-colour PNG. The directory is created first so the write has a folder
        // to go into.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static AlertDialog newAlertDialog(AlertDialog before) throws Exception {
        // Both checks are needed: the latest dialog is null before any has been shown, and it is
        // the same object until the tap shows a new one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the button; the text of the app's next toast. */
    private static String toast(View button) throws Exception {
        // Compares with the toast shown before the tap so an older toast is never returned. The
        // text is read from the view with the app's id text inside the toast.
        android.widget.Toast before = ShadowToast.getLatestToast();
        button.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != before);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole response body. A failed connection throws IOException, which fails the
     * calling test.
     */
    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** One SOAP call to the stand-in, as the app makes them; the answer's XML. */
    private static String soap(String method, String... params) throws IOException {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(method).append(" xmlns=\"http://tempuri.org/\">");
        // params are name, value pairs in order, so ("Mode", "Public") becomes
        // <Mode>Public</Mode>. An odd count throws ArrayIndexOutOfBoundsException on the missing
        // value.
        for (int i = 0; i < params.length; i += 2) body.append('<').append(params[i]).append('>').append(params[i + 1]).append("</").append(params[i]).append('>');
        body.append("</").append(method).append("></soap:Body></soap:Envelope>");
        // POSTs to the service endpoint with a SOAPAction header built from the method name.
        HttpURLConnection c = (HttpURLConnection) new URL("https://reports.example/Service.asmx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        c.setRequestProperty("SOAPAction", "http://tempuri.org/" + method);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an HTTP error status, so a failing call fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the tasks already due on the paused main looper. Delayed tasks not yet due stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30,000 ms from now. Each pass idles the main looper and sleeps 20 ms so
        // background threads can progress. The final assert rechecks, so a condition met on the
        // last pass still passes.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }

    /** The phone's media store as far as the photo editor uses it: each image a file under Pictures. */
    public static class MediaStoreOnDisk extends ContentProvider {
        /**
         * Maps a URI to a .jpg file under Pictures named by its last segment: an id 123 gives
         * 123.jpg.
         */
        private static File file(Uri uri) {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment() + ".jpg");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * New rows get nanoTime as their id. No file exists until openFile is called.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, System.nanoTime()); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Creates Pictures if it is missing, then opens the file in the mode string given,
            // such as "w".
            file(uri).getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every query returns one row whose DATA column is the file path, whatever columns or
            // filter were asked for.
            MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            row.addRow(new Object[] {file(uri).getPath()});
            return row;
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        /**
         * Returns 1 only when the file existed and was removed.
         */
        @Override public int delete(Uri uri, String where, String[] args) { return file(uri).delete() ? 1 : 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    /** The completed-inspection screen, which no other screen opens, lists the inspector's closed assignments from the back end. */
    @Test
    public void closedInspectionsLoadFromTheBackEnd() throws Exception {
        // Signs in first, then builds Closed_Inspection directly.
        signIn("jcarter", "Carter#2024");
        Closed_Inspection closed = Robolectric.buildActivity(Closed_Inspection.class).setup().get();
        // Loading is over once the progress bar is gone. no_record staying gone means rows were
        // found.
        waitFor(() -> closed.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(View.GONE, closed.findViewById(R.id.no_record).getVisibility());
    }

    /** Searching or choosing a form type lists each matching completed inspection once. */
    @Test
    public void closedInspectionsFilterBySearchAndFormType() throws Exception {
        signIn("jcarter", "Carter#2024");
        Closed_Inspection closed = Robolectric.buildActivity(Closed_Inspection.class).setup().get();
        waitFor(() -> closed.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        type(closed, R.id.search_view, "2024");
        // A search for 2024 must list exactly these two owners, compared as a set so order does
        // not matter.
        assertEquals(java.util.Set.of("PAUL GRANT", "RITA VANCE"), new java.util.HashSet<>(owners(closed)));
        type(closed, R.id.search_view, "");
        android.widget.Spinner formType = closed.findViewById(R.id.open_spinner);
        // Finds the spinner position of the Wind Mitigation Survey entry.
        int wind = 0;
        while (!"Wind Mitigation Survey".equals(formType.getAdapter().getItem(wind))) wind++;
        // After selecting that type and idling, exactly one row must remain. The search was
        // cleared first, so only the type filters.
        formType.setSelection(wind);
        idle();
        assertEquals(java.util.List.of("RITA VANCE"), owners(closed));
    }

    /** A search typed while the completed inspections are still loading leaves the screen working. */
    @Test
    public void searchTypedWhileClosedInspectionsLoad() throws Exception {
        signIn("jcarter", "Carter#2024");
        Closed_Inspection closed = Robolectric.buildActivity(Closed_Inspection.class).setup().get();
        // The search text goes in before loading finishes. The screen must still end with rows
        // shown.
        type(closed, R.id.search_view, "grant");
        waitFor(() -> closed.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(View.GONE, closed.findViewById(R.id.no_record).getVisibility());
    }

    /** The admin's form list also shows a downloaded form that is switched off. */
    @Test
    public void adminFormListShowsASwitchedOffForm() throws Exception {
        MainDashboard dashboard = signInAsAdmin();
        // Downloads the form through the dashboard with the ReportJobsTest helper, then switches
        // every downloaded type off in the database.
        ReportJobsTest.download(dashboard, "Roof Condition");
        DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectiontype SET ins_t_status='false'");
        ListView forms = open(dashboard, R.id.viewForm, HomeScreen.class).findViewById(R.id.home_LI_insp_list_dy);
        assertTrue(names(forms), names(forms).contains("Roof Condition"));
    }

    /** The general-info form, which no other screen opens, shows its first section as before once scrolled down and back. */
    @Test
    public void generalInfoFormScrolledDownAndBackShowsItsFirstSectionAsBefore() throws Exception {
        // Logs in and syncs assignments with the AssignmentsHomeInspectionTest helpers, then
        // builds the form directly with a section, an address and an SRID.
        AssignmentsHomeInspectionTest.syncedAssignments(AssignmentsHomeInspectionTest.logIn());
        GeneralInfoActivity form = Robolectric.buildActivity(GeneralInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralInfoActivity.class).putExtra("SectionName", "General Information")
                        .putExtra("OrderAddress", "41 Lake Eola Dr").putExtra("SRID", "SR-24001")).setup().get();
        androidx.recyclerview.widget.RecyclerView sections = form.findViewById(R.id.recyclerView);
        // Lays out the window once after building and again after each scroll, using the
        // AssignmentsHomeInspectionTest helper.
        AssignmentsHomeInspectionTest.layout(form.getWindow().getDecorView());
        java.util.List<String> shown = texts(sections);
        // Twenty scrolls of 300 px down, then forty up, which is twice the distance back. The
        // texts shown must then equal those first seen.
        for (int i = 0; i < 20; i++) {
            sections.scrollBy(0, 300);
            AssignmentsHomeInspectionTest.layout(form.getWindow().getDecorView());
        }
        for (int i = 0; i < 40; i++) {
            sections.scrollBy(0, -300);
            AssignmentsHomeInspectionTest.layout(form.getWindow().getDecorView());
        }
        assertEquals(shown, texts(sections));
    }

    /** The general-info form shows the property zip saved on the inspection's general info as its property Zip. */
    @Test
    public void generalInfoFormShowsTheSavedPropertyZip() throws Exception {
        HomeInspectionActivity home = AssignmentsHomeInspectionTest.openHomeInspection(
                AssignmentsHomeInspectionTest.syncedAssignments(AssignmentsHomeInspectionTest.logIn()));
        // Saves 10001 as the zip on the general-info screen, then opens the form and scrolls to
        // section 1, whose last text must be that zip.
        GeneralInfo general = open(home, R.id.card_general, GeneralInfo.class);
        type(general, R.id.zipHText, "10001");
        general.findViewById(R.id.saveChanges).performClick();
        GeneralInfoActivity form = Robolectric.buildActivity(GeneralInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralInfoActivity.class).putExtra("SectionName", "General Information")
                        .putExtra("OrderAddress", "41 Lake Eola Dr").putExtra("SRID", "SR-24001")).setup().get();
        androidx.recyclerview.widget.RecyclerView sections = form.findViewById(R.id.recyclerView);
        sections.scrollToPosition(1);
        AssignmentsHomeInspectionTest.layout(form.getWindow().getDecorView());
        java.util.List<String> property = texts(sections.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("10001", property.get(property.size() - 1));
    }
}

/*
 * Drives the app end to end under Robolectric against a local stub server that is restarted once
 * for the whole class. Each test signs in, walks from the dashboard through started activities and
 * option dialogs, and checks views, alert dialogs, toasts and the server's mail log. Most
 * navigation goes through next, which takes the last intent an activity started, checks its target
 * class and builds that activity, so each call must follow the click that started it. Background
 * work is awaited by waitFor, which runs the main looper with short sleeps until a condition
 * holds. Server data persists from one test to the next.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Jobs from the launcher against the back-end stand-in, which holds two inspections of
 * the signed-in inspector as done: Paul Grant's Roof Condition (accepted, its report ready) and
 * Rita Vance's Wind Mitigation Survey (submitted, not yet accepted).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Runs once before all tests, so records deleted and mails sent by one test are still on the
     * server for the tests after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.restart();
    }

    /** Refresh brings the completed inspections down; an accepted report opens, a submitted one is refused. */
    @Test
    public void completedInspectionsRefreshAndOpenOnlyAcceptedReports() throws Exception {
        // The row lookup matches the group's address line against the uppercased first name, and
        // the status text is read from that group's first child row.
        MainDashboard dashboard = signIn();
        View_Completed_Inspections list = completedInspections(dashboard);
        View paul = row(list, "Paul");
        assertTrue(text(paul).contains("ROOF CONDITION"));
        assertTrue(text(paul).contains("IMC ACCEPTED"));
        assertTrue(text(row(list, "Rita")).contains("SUBMITTED"));

        // The edit option on an inspection that is only submitted gives an alert at once instead
        // of a download.
        option(list, "Rita", R.id.hm_edit);
        assertEquals("Report is not yet ready,Please click sync and check", message(ShadowAlertDialog.getLatestAlertDialog()));

        // On the accepted inspection the same option downloads in the background, so answer waits
        // for a new alert to show.
        option(list, "Paul", R.id.hm_edit);
        AlertDialog done = answer(list);
        assertEquals("Inspection Report Downloaded Successfully", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so only the viewer intent that confirming
        // the dialog started is checked here.
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getDataString(), viewer.getDataString().contains("reports/SR-23901_INSP_TYPE_ROOF_1.pdf"));

        // A second refresh lists each inspection once; a deleted one leaves the list.
        list = completedInspections(dashboard);
        // The parent of the found row is the group's child list; a count of 1 shows the second
        // refresh did not add the inspection again.
        assertEquals(1, ((ViewGroup) row(list, "Paul").getParent()).getChildCount());
        option(list, "Rita", R.id.hm_cancel);
        // Confirming the delete restarts the screen, so the remaining rows are read from the newly
        // built instance, laid out first so the RecyclerView has created its rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView left = next(list, View_Completed_Inspections.class).findViewById(R.id.closed_assignment_recyclerview);
        layout(left);
        assertTrue(text(left), text(left).contains("PAUL") && !text(left).contains("RITA"));
    }

    /** The accepted report goes by mail to two addresses once a malformed one is mended. */
    @Test
    public void emailTheReportToTwoAddresses() throws Exception {
        View_Completed_Inspections list = completedInspections(signIn());
        option(list, "Paul", R.id.hm_addmodule);
        Email_report email = next(list, Email_report.class);
        assertEquals("Paul", ((EditText) email.findViewById(R.id.email_subject)).getText().toString());
        // Taken before sending because mails pile up on the shared server; the new mail is then
        // found at this index instead of an absolute position.
        int sent = mails().size();

        ((EditText) email.findViewById(R.id.email_email_id)).setText("paul.grant@homeowners.example,agent@agency");
        // The second address in this list is one the app rejects, so nothing is sent and the
        // screen stays open.
        email.findViewById(R.id.email_send).performClick();
        assertToast("One or more email id is not valid.");

        ((EditText) email.findViewById(R.id.email_email_id)).setText("paul.grant@homeowners.example,tom.price@agency.example");
        ((EditText) email.findViewById(R.id.email_comments)).setText("Your roof report is attached.");
        email.findViewById(R.id.email_send).performClick();
        // Sending runs off the main thread, and the screen finishing marks that the send has
        // completed.
        waitFor(email::isFinishing);
        assertToast("Email sent successfully");
        JsonArray mails = mails();
        assertEquals(sent + 1, mails.size());
        // With the earlier count as the index, this is the first mail added by this test.
        JsonObject mail = mails.get(sent).getAsJsonObject();
        assertEquals("paul.grant@homeowners.example,tom.price@agency.example", mail.get("To").getAsString());
        assertEquals("Paul", mail.get("Subject").getAsString());
        assertTrue(mail.get("Body").getAsString().contains("Your roof report is attached."));
        // The attachment is passed as a link to the report path followed by an xmlkey query
        // parameter, not as file content.
        assertTrue(mail.get("Attachment").getAsString().endsWith("reports/SR-23901_INSP_TYPE_ROOF_1.pdf&xmlkey=InspectionFiles"));
    }

    /** The server's archive lists the reports, the filter narrows it to one form, its PDF downloads and opens. */
    @Test
    @Config(shadows = ShadowPdfiumCore.class)
    public void reportArchiveFiltersAndOpensAPdf() throws Exception {
        MainDashboard dashboard = signIn();
        dashboard.findViewById(R.id.viewForm).performClick();
        HomeScreen forms = next(dashboard, HomeScreen.class);
        forms.findViewById(R.id.home_menu).performClick();
        Vertical_menu menu = next(forms, Vertical_menu.class);
        menu.findViewById(R.id.mm_import_report).performClick();
        View_completed_report_list archive = next(menu, View_completed_report_list.class);
        ListView reports = archive.findViewById(R.id.home_LI_insp_list_dy);
        // The archive's adapter is set only after the server's list arrives.
        waitFor(() -> reports.getAdapter() != null);
        assertTrue(labels(reports).containsAll(List.of("Paul", "Rita")));

        archive.findViewById(R.id.home_filter).performClick();
        // Peeked rather than taken, so the intent stays queued for next to consume while a copy is
        // kept to hand back with the result.
        Intent asked = shadowOf(archive).peekNextStartedActivity();
        Filters_completed_report filter = next(archive, Filters_completed_report.class);
        filter.findViewById(R.id.fi_chk_search).performClick();
        ((EditText) filter.findViewById(R.id.fi_ed_search_txt)).setText("Wind");
        filter.findViewById(R.id.show).performClick();
        // Robolectric does not route results between separately built activities, so the filter's
        // result code and intent are delivered to the archive by hand.
        shadowOf(archive).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Searching for the text Wind leaves only the submitted wind mitigation inspection.
        assertEquals(List.of("Rita"), labels(reports));

        reports.performItemClick(reports.getAdapter().getView(0, null, reports), 0, 0);
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("View Report", ((TextView) options.findViewById(R.id.hm_edit)).getText().toString());
        options.findViewById(R.id.hm_edit).performClick();
        // The PDF downloads in the background before the viewer is started, so the test waits for
        // the start intent.
        waitFor(() -> shadowOf(archive).peekNextStartedActivity() != null);
        PDF_Viewer viewer = next(archive, PDF_Viewer.class);
        assertTrue(viewer.getIntent().getStringExtra("file_name").endsWith("DownloadedPdfFile/Dynamic_report_builder/SR-23902.pdf"));
        // The viewer's title ends with the page count once rendering with the shadowed PdfiumCore
        // is done; one page gives " 1 / 1".
        waitFor(() -> viewer.getTitle().toString().endsWith(" 1 / 1"));
    }

    /** The completed records of a downloaded form come from the server; one is deleted. */
    @Test
    public void completedRecordsOfAFormImportAndDelete() throws Exception {
        MainDashboard dashboard = signIn();
        HomeScreen forms = download(dashboard, "Roof Condition");
        ListView types = forms.findViewById(R.id.home_LI_insp_list_dy);
        // The form's row is found by label, so its position does not depend on how many other
        // forms are listed.
        int roof = labels(types).indexOf("Roof Condition");
        types.performItemClick(types.getAdapter().getView(roof, null, types), roof, roof);
        Inspection_listing records = next(forms, Inspection_listing.class);
        records.findViewById(R.id.home_complete_info).performClick();
        Completed_inspection_report_list completed = next(records, Completed_inspection_report_list.class);
        // Before the import the form has no completed records on the device.
        assertEquals("No records found", ((TextView) completed.findViewById(R.id.no_recordfound)).getText().toString());

        completed.findViewById(R.id.import_bredcum).performClick();
        AlertDialog done = answer(completed);
        assertEquals("Completed Inspections Downloaded Successfully", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ListView list = completed.findViewById(R.id.home_LI_insp_list_dy);
        // Scans for the first label of the form "name | ... | status"; with no match, get throws
        // and the test fails.
        int paul = 0;
        while (!labels(list).get(paul).startsWith("Paul |")) paul++;
        assertTrue(labels(list).get(paul), labels(list).get(paul).matches("Paul \\| .+ \\| IMC ACCEPTED"));

        list.performItemClick(list.getAdapter().getView(paul, null, list), paul, paul);
        ShadowDialog.getLatestDialog().findViewById(R.id.hm_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want delete this record?", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete restarts this screen, so the list is read from the newly started
        // instance.
        Completed_inspection_report_list reopened = next(completed, Completed_inspection_report_list.class);
        ListView left = reopened.findViewById(R.id.home_LI_insp_list_dy);
        // When nothing is left the adapter may not be set at all, which also counts as the record
        // being gone.
        assertTrue(left.getAdapter() == null || labels(left).stream().noneMatch(label -> label.startsWith("Paul |")));
    }

    /** The incomplete-inspections screen, one tab over from the completed ones, lists the downloaded forms. */
    @Test
    public void incompleteInspectionsListTheDownloadedForms() throws Exception {
        MainDashboard dashboard = signIn();
        download(dashboard, "Roof Condition");
        View_Completed_Inspections done = completedInspections(dashboard);
        ViewGroup tabs = done.findViewById(R.id.foldingTabBarView);
        // The last child of the tab bar is the tab that opens the incomplete inspections.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        View_Incomplete_Inspections incomplete = next(done, View_Incomplete_Inspections.class);
        ExpandableListView list = incomplete.findViewById(R.id.home_LI_insp_list_dy);
        layout(list);
        assertTrue(text(list), text(list).contains("Roof Condition"));
    }

    // ------------------------------------------------------------------ helpers

    /** From the launcher, signs in with the stand-in's inspector; the dashboard it opens. */
    static MainDashboard signIn() throws Exception {
        // setup runs create, start and resume; idle then runs whatever the launcher posted to the
        // main looper.
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = next(landing, MainActivity.class);
        ((EditText) main.findViewById(R.id.username)).setText("jcarter");
        ((EditText) main.findViewById(R.id.password)).setText("Carter#2024");
        main.findViewById(R.id.login_login).performClick();
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll consumes one intent, so started intents without a component are dropped until
        // the explicit one for the dashboard appears.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(MainDashboard.class.getName(), started[0].getComponent().getClassName());
        // Built from the login's intent so the dashboard gets the extras the login put in it.
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, started[0]).setup().get();
        idle();
        return dashboard;
    }

    /** Dashboard → completed inspections → refresh; the list the refresh reopens. */
    static View_Completed_Inspections completedInspections(MainDashboard dashboard) throws Exception {
        // Opens the completed list and taps refresh; the download answers with an alert, and
        // confirming it restarts the list, which is the instance returned.
        dashboard.findViewById(R.id.completedView).performClick();
        View_Completed_Inspections list = next(dashboard, View_Completed_Inspections.class);
        list.findViewById(R.id.img_refresh_to_import).performClick();
        AlertDialog done = answer(list);
        assertEquals("Completed Inspections Downloaded Successfully", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(list, View_Completed_Inspections.class);
    }

    /** Downloads a public form through the dashboard's download screen; the form list it opens. */
    static HomeScreen download(MainDashboard dashboard, String name) throws Exception {
        dashboard.findViewById(R.id.downloadView).performClick();
        Import_inspection_type imports = next(dashboard, Import_inspection_type.class);
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // The rows arrive from the server, so the wait lasts until the adapter holds at least one
        // form.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        layout(list);
        // Only rows created by laying out at most 1920 pixels of height are searched, and every
        // row whose text contains the name is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) list.getChildAt(i).findViewById(R.id.text_tv).performClick();
        }
        imports.findViewById(R.id.download).performClick();
        // Peeked rather than taken so that next can still consume the intent and check its target.
        waitFor(() -> shadowOf(imports).peekNextStartedActivity() != null);
        return next(imports, HomeScreen.class);
    }

    /** Taps the row of the inspection of firstName and one button of the option dialog it opens. */
    static void option(View_Completed_Inspections list, String firstName, int button) {
        // The go icon on a row opens the option dialog, whose heading is checked before the button
        // is tapped.
        row(list, firstName).findViewById(R.id.im_go).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("SELECT YOUR OPTION", ((TextView) options.findViewById(R.id.txthead)).getText().toString());
        options.findViewById(button).performClick();
    }

    /** The child row (one inspection) under the group whose address line starts with firstName. */
    static View row(View_Completed_Inspections list, String firstName) {
        RecyclerView groups = list.findViewById(R.id.closed_assignment_recyclerview);
        layout(groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            // Addresses are shown in upper case, so the first name is uppercased before the prefix
            // test.
            if (((TextView) group.findViewById(R.id.openAssignment_parent_address)).getText().toString().startsWith(firstName.toUpperCase())) {
                RecyclerView children = group.findViewById(R.id.closed_assignment_child_recyclerview);
                layout(children);
                return children.getChildAt(0);
            }
        }
        // The failure message includes every visible text of the list to show what was there.
        throw new AssertionError("no inspection of " + firstName + " in\n" + text(groups));
    }

    /** The alert dialog the activity shows once its background work is done. */
    static AlertDialog answer(Activity activity) throws InterruptedException {
        // The current latest dialog is kept so that an alert already on screen is not taken as the
        // answer; the comparison is by reference.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The labels of a list's rows. */
    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view inflates a fresh row for every position, so this does
            // not depend on layout or on which rows are on screen.
            labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_tv)).getText().toString());
        }
        return labels;
    }

    /** Waits for the app's toast (shown from another thread) and checks its text. */
    static void assertToast(String expected) throws InterruptedException {
        String[] shown = {null};
        try {
            // shown keeps the last toast text read, so on timeout assertEquals reports the
            // expected and actual text rather than a bare timeout.
            waitFor(() -> ShadowToast.getLatestToast() != null && expected.equals(shown[0] =
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()));
        } catch (AssertionError e) {
            assertEquals(expected, shown[0]);
        }
    }

    /** The mails the back-end stand-in has sent. */
    static JsonArray mails() throws IOException {
        // The stub server returns its mail log as a JSON array of objects with To, Subject, Body
        // and Attachment fields.
        try (InputStream in = new URL("https://app.reportservice.example/stubserver/mails").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    /**
     * Reads the body text of an alert through the platform's standard message view.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Running the looper first lets any posted work that starts an activity run before the
        // queue is read.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the started intent so the new activity sees its extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Measures at exactly 1080 pixels wide and at most 1920 tall, then lays out to the measured
     * height so list views create their child rows.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Every visible text under the view, one a line. */
    static String text(View view) {
        // Walks the tree breadth-first, skipping views that are not visible together with all
        // their children.
        StringBuilder out = new StringBuilder();
        List<View> todo = new ArrayList<>(List.of(view));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v.getVisibility() != View.VISIBLE) continue;
            // EditText extends TextView, so typed input is included too.
            if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return out.toString();
    }

    /**
     * Runs every task already due on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work has handed its answer back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean answered = false;
        // The condition is checked before each pass, up to 1500 passes with 20 ms sleeps, about 30
        // seconds, and the sleeps let background threads make progress.
        for (int i = 0; i < 1500 && !(answered = done.getAsBoolean()); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", answered);
    }
}

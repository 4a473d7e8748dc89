/*
 * Drives the app's account screens end to end under Robolectric against the stub SOAP server,
 * which is restarted once for the whole class. Each test enters through signInScreen, which builds
 * the launcher from the launch intent and follows its OK button to the sign-in screen. The test
 * then types into fields by id, clicks buttons, and checks three things: dialogs and toasts, the
 * local Inspector_information rows read through DataBaseHelper.db, and the profile the server now
 * returns. Robolectric does not launch the next screen by itself, so startedActivity takes the
 * queued intent and the test builds that screen from it. Background work is awaited with waitFor,
 * which keeps idling the paused main looper until a condition holds.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.File;
import java.util.function.BooleanSupplier;

import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * The account jobs from the launcher against the back-end stand-in: register, log in (and a
 * wrong password), forgot password, edit the profile, log out, the form's own validation, and the
 * older Login_screen's log-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * The stub is restarted only here, so anything one test changes on the server, such as an
     * edited profile, is still there for the tests that run after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.restart();
    }

    @Test
    public void registerWithZipCompanyAndSignatureThenLandOnDashboard() throws Exception {
        // The suffix taken from the clock makes the new user name vary between runs, so the
        // registration is unlikely to use a name the server already holds.
        String user = "tester" + System.currentTimeMillis() % 1000000;
        MainActivity main = signInScreen();
        main.findViewById(R.id.tvSignupInvoker).performClick();
        // The company box gets its adapter only after the company list has loaded, so the wait
        // makes the later typing meet a filled box.
        waitFor(() -> ((AutoCompleteTextView) main.findViewById(R.id.reg_ed_cmp_name)).getAdapter() != null);
        // Typing the zip fills the city and state from local tables that are filled in the
        // background, so the form is filled only after the zip row exists and at least 50 states
        // are stored.
        waitFor(() -> DataBaseHelper.SearchZipCode("32801").getZip_Code().equals("32801") && count("ORDER_State") >= 50);

        type(main, R.id.reg_ed_f_name, "Ann");
        type(main, R.id.reg_ed_l_name, "Tester");
        type(main, R.id.reg_ed_u_name, user);
        type(main, R.id.reg_ed_pwd, "Secret#1");
        type(main, R.id.reg_ed_p_ph_no, "4075550123");
        type(main, R.id.reg_ed_p_email_id, user + "@inspectors.example");
        type(main, R.id.reg_ed_p_add1, "1 Lake St");
        type(main, R.id.reg_ed_p_zip, "32801");
        type(main, R.id.reg_ed_cmp_name, "Sunshine Home Inspections");
        // The ten typed digits come back formatted with the area code in parentheses and a dash.
        // The zip alone fills the city and selects the state in the spinner.
        assertEquals("(407)555-0123", text(main, R.id.reg_ed_p_ph_no));
        assertEquals("Orlando", text(main, R.id.reg_ed_p_city));
        assertEquals("FLORIDA", ((Spinner) main.findViewById(R.id.reg_sp_state)).getSelectedItem());
        assertEquals(View.GONE, main.findViewById(R.id.comLay).getVisibility());

        // The signature picker starts Insp_Signature for a result. The test builds that screen
        // from the queued intent and later hands its result back to the form by hand, because
        // Robolectric does not make that round trip.
        main.findViewById(R.id.reg_im_sig_picker).performClick();
        Intent padIntent = startedActivity(Insp_Signature.class);
        // The folder is made beforehand so the pad has somewhere to write its image when saved.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        Insp_Signature pad = Robolectric.buildActivity(Insp_Signature.class, padIntent).setup().get();
        idle();
        View sigview = pad.findViewById(R.id.sigview);
        // Down, move and up, with rising event times, draw one stroke across the pad, so the save
        // has something drawn to store.
        long t = SystemClock.uptimeMillis();
        sigview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sigview.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 60, 0));
        sigview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 30, 0));
        pad.findViewById(R.id.sign_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The pad's result code and intent are delivered to the form under the intent that started
        // the pad, the way the platform would match them.
        shadowOf(main).receiveResult(padIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle();

        // The latest dialog is taken before the click, so newAlertDialog waits for a different one
        // and cannot return a dialog left from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.reg_btn_reg).performClick();
        AlertDialog done = newAlertDialog(before);
        assertEquals("Successfully registered your account. An email has been sent to your registered email.", message(done));
        // Confirming the dialog starts MainDashboard, which is built next from that intent.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, startedActivity(MainDashboard.class)).setup().get();
        assertEquals("WELCOME Ann Tester", text(dashboard, R.id.username));
        // The active row holds the new account, with its user name and signature path stored in
        // encoded form, so both are read through decode.
        try (Cursor row = DataBaseHelper.db.rawQuery("SELECT * FROM Inspector_information WHERE inspe_active='true'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(user, DataBaseHelper.decode(row.getString(row.getColumnIndex("inspe_user_name"))));
            // the signature comes back from the server with the profile
            String signature = DataBaseHelper.decode(row.getString(row.getColumnIndex("inspe_insp_signature")));
            assertTrue(signature, new File(signature).isFile());
        }
        // serverProfile logs in over SOAP with the new credentials, and the server must have
        // stored company 1 for the account.
        assertEquals("1", serverProfile(user, "Secret#1").getProperty("CompanyId").toString());
    }

    @Test
    public void logInLandsOnDashboardWithTheInspectorsName() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        assertEquals("WELCOME Jane Carter", text(dashboard, R.id.username));
        // DataBaseHelper.inspector_id is a static field set by the log-in; it must carry the
        // seeded inspector's id.
        assertEquals("101", DataBaseHelper.inspector_id);
        // An empty second address line is stored as an empty string rather than NULL, which is why
        // the comparison with '' matches.
        assertEquals(1, count("Inspector_information WHERE inspe_custom_id='101' AND inspe_address2=''"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity main = signInScreen();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(main, R.id.username, "jcarter");
        type(main, R.id.password, "wrong-password");
        main.findViewById(R.id.login_login).performClick();
        AlertDialog failure = newAlertDialog(before);
        assertEquals("Invalid username or password", message(failure));
        // A refused log-in sets no inspector id, so the field keeps its empty value.
        assertEquals("", DataBaseHelper.inspector_id);
    }

    @Test
    public void editedProfileIsStoredOnTheDeviceAndTheServer() throws Exception {
        MainDashboard dashboard = logIn("mreyes", "Reyes!77");
        dashboard.findViewById(R.id.profileView).performClick();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, startedActivity(MyProfile.class)).setup().get();
        idle();
        assertEquals("Miguel", text(profile, R.id.reg_ed_f_name));
        // The suffix taken from the clock makes the new address differ from anything an earlier
        // run saved, so the checks cannot pass on old data.
        String address = "77 Ocean Dr " + System.currentTimeMillis() % 10000;
        type(profile, R.id.reg_ed_p_add1, address);
        type(profile, R.id.reg_ed_p_add2, "Suite 4");
        type(profile, R.id.reg_ed_lic_no, "HI-9090");

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        profile.findViewById(R.id.reg_btn_reg).performClick();
        AlertDialog done = newAlertDialog(before);
        assertEquals("Inspector Profile updated successfully.", message(done));
        try (Cursor row = DataBaseHelper.db.rawQuery("SELECT * FROM Inspector_information WHERE inspe_custom_id='102'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(address, DataBaseHelper.decode(row.getString(row.getColumnIndex("inspe_address1"))));
            assertEquals("HI-9090", row.getString(row.getColumnIndex("inspe_license_no")));
            assertEquals("Suite+4", row.getString(row.getColumnIndex("inspe_address2")));
        }
        SoapObject server = serverProfile("mreyes", "Reyes!77");
        assertEquals(address, server.getProperty("inspe_address1").toString());
        assertEquals("HI-9090", server.getProperty("inspe_license_no").toString());
        assertEquals("Suite 4", server.getProperty("inspe_address2").toString());
        // Confirming the update dialog takes the inspector back to the dashboard.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(startedActivity(MainDashboard.class));

        // reopened, the profile shows line 2, and the next update keeps it on both sides
        MyProfile again = Robolectric.buildActivity(MyProfile.class, new Intent(profile, MyProfile.class)).setup().get();
        idle();
        assertEquals("Suite 4", text(again, R.id.reg_ed_p_add2));
        before = ShadowAlertDialog.getLatestAlertDialog();
        again.findViewById(R.id.reg_btn_reg).performClick();
        assertEquals("Inspector Profile updated successfully.", message(newAlertDialog(before)));
        assertEquals(1, count("Inspector_information WHERE inspe_custom_id='102' AND inspe_address2='Suite+4'"));
        assertEquals("Suite 4", serverProfile("mreyes", "Reyes!77").getProperty("inspe_address2").toString());
    }

    @Test
    public void profileZipWithALeadingZeroIsKeptWhole() throws Exception {
        MainDashboard dashboard = logIn("mreyes", "Reyes!77");
        dashboard.findViewById(R.id.profileView).performClick();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, startedActivity(MyProfile.class)).setup().get();
        idle();
        // The zip row is keyed without its leading zero. Typing all five digits must still find it
        // and leave the field exactly as typed.
        DataBaseHelper.db.execSQL("INSERT INTO LIST_Zipcode (Zipcode, City, State) VALUES ('2134', 'Boston', 'MA')");
        // The field is cleared first, so the five-digit value arrives as a change from empty.
        type(profile, R.id.reg_ed_p_zip, "");
        type(profile, R.id.reg_ed_p_zip, "02134");
        assertEquals("Boston", text(profile, R.id.reg_ed_p_city));
        assertEquals("02134", text(profile, R.id.reg_ed_p_zip));
    }

    @Test
    public void logOutReturnsToTheSignInScreen() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        dashboard.findViewById(R.id.signOut).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to log out?", message(confirm));
        // Confirming clears the active inspector and starts MainActivity.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = startedActivity(MainActivity.class);
        assertEquals(0, count("Inspector_information WHERE inspe_active='true'"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_login).getVisibility());
        // The rebuilt sign-in screen starts nothing on its own, because no inspector is active any
        // more.
        assertNull(shadowOf(main).getNextStartedActivity());
        // and the launcher sends the next start to the sign-in screen
        signInScreen();
    }

    @Test
    public void emptyFirstNameShowsTheFormsMessage() throws Exception {
        MainActivity main = signInScreen();
        main.findViewById(R.id.tvSignupInvoker).performClick();
        type(main, R.id.reg_ed_l_name, "Tester");
        main.findViewById(R.id.reg_btn_reg).performClick();
        // The form's message is a toast with its own layout, read through its text view, and it
        // may not exist yet right after the click.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter your First Name", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void olderLoginScreenKeepsTheInspectorLoggedIn() throws Exception {
        olderLoginScreenSignIn();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, startedActivity(MainDashboard.class)).setup().get();
        assertEquals("WELCOME Jane Carter", text(dashboard, R.id.username));
        // a later start goes straight to the dashboard
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        assertNotNull(startedActivity(MainDashboard.class));
    }

    @Test
    public void olderLoginScreenTakesThePasswordChangedOnTheServer() throws Exception {
        Login_screen login = olderLoginScreenSignIn();
        // The first dashboard start is used up here, so the later startedActivity call can only be
        // met by a start from the second click.
        startedActivity(MainDashboard.class);
        // the device still holds the password from before the change on the server
        DataBaseHelper.db.execSQL("UPDATE Inspector_information SET inspe_password='Stale2023'");
        // The stored password no longer matches the server's, but the log-in still reaches the
        // dashboard.
        login.findViewById(R.id.login_login).performClick();
        assertNotNull(startedActivity(MainDashboard.class));
    }

    // ---------------------------------------------------------------- helpers

    /** The older sign-in screen, with the stand-in's inspector signed in through it. */
    private static Login_screen olderLoginScreenSignIn() throws Exception {
        signInScreen();
        // The screen is returned so a test can press its log-in button a second time.
        Login_screen login = Robolectric.buildActivity(Login_screen.class).setup().get();
        type(login, R.id.username, "jcarter");
        type(login, R.id.password, "Carter#2024");
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /** The launcher, then its OK button, which opens the sign-in screen while nobody is logged in. */
    private static MainActivity signInScreen() throws Exception {
        // The package manager resolves the app's launcher intent, so the test starts the app the
        // way a launcher tap would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Landing_page landing = (Landing_page) Robolectric.buildActivity(Landing_page.class, launch).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        // The sign-in screen is built from the intent the OK button queued, then idled so that its
        // start-up tasks run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedActivity(MainActivity.class)).setup().get();
        idle();
        return main;
    }

    /**
     * Types the credentials into the sign-in screen and builds the dashboard that the log-in
     * starts. If no dashboard starts within 30 seconds, waitFor's assertion fails the test.
     */
    private static MainDashboard logIn(String user, String password) throws Exception {
        MainActivity main = signInScreen();
        type(main, R.id.username, user);
        type(main, R.id.password, password);
        main.findViewById(R.id.login_login).performClick();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, startedActivity(MainDashboard.class)).setup().get();
        idle();
        return dashboard;
    }

    /** The next activity started of that class (others started before it are passed over). */
    private static Intent startedActivity(Class<? extends Activity> type) throws Exception {
        // A one-element array holds the match, because the lambda can capture only effectively
        // final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each pass drains the application's queue of started activities until a match turns
            // up. Intents for other classes are taken off the queue and dropped, so a later call
            // never sees them again.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits for a latest dialog that differs from the one seen before the action. A null before
     * accepts any dialog.
     */
    private static AlertDialog newAlertDialog(AlertDialog before) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // An AlertDialog shows its message in the platform's message text view, found here by its
        // android id.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(String tableAndCondition) {
        // The argument is appended right after FROM, so callers pass a table name optionally
        // followed by a WHERE clause. count(*) always yields one row, and the 0 branch only covers
        // an empty cursor.
        try (Cursor c = DataBaseHelper.db.rawQuery("SELECT count(*) FROM " + tableAndCondition, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The profile the stand-in holds, as its SOAP log-in answers it. */
    private static SoapObject serverProfile(String user, String password) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "login");
        request.addProperty("Username", user);
        request.addProperty("Password", password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE("https://soap.synchub.example/Service.asmx").call("http://tempuri.org/login", envelope);
        return (SoapObject) ((SoapObject) envelope.getResponse()).getProperty(2);
    }

    private static void idle() {
        // In Robolectric's paused looper mode, posted tasks run only when the looper is idled.
        // This call runs every task that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work has handed its answer back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30 seconds of wall-clock time. Each round idles the looper and then
        // sleeps 20 ms, giving background threads time to post their results.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so an answer that arrives on the last round
        // still passes.
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

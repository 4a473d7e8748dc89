/*
 * Drives MainActivity under Robolectric against StubServer and checks both what the screen shows
 * and what the stub recorded. The forgot-password test runs the dialog twice on one activity: a
 * registered user gets a toast and a new last entry in the stub's mail list, while an unknown user
 * gets an alert and no new mail. The company test waits for the sign-up name field's adapter,
 * which arrives with the REST answer. waitFor pumps the main looper, because answers from
 * background calls reach the views only through it.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app's own calls reach the back-end stand-in through the build's hosts file and trust store:
 * MainActivity's forgot-password SOAP call (known and unknown user) and its company-list REST call.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndStandInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before this class's tests, so both tests reach the same running stub.
        StubServer.restart();
    }

    @Test
    public void forgotPasswordMailsKnownUserAndRefusesUnknown() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();

            retrievePassword(activity, "jcarter");
            // The SOAP call runs off the main thread, so no toast exists until its result has been
            // posted to the main looper and waitFor has run it.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            assertEquals("Password retrieved successfully", toast.getText().toString());
            JsonArray mails = mails();
            // The newest mail is the array's last element; earlier mails may already be in the
            // list, so the test looks only at the last one.
            JsonObject mail = mails.get(mails.size() - 1).getAsJsonObject();
            assertEquals("jane.carter@inspectors.example", mail.get("To").getAsString());
            assertTrue(mail.get("Body").getAsString().contains("Carter#2024"));

            retrievePassword(activity, "nobody");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
            assertEquals("Username nobody is not registered", message.getText().toString());
            // The refusal must send nothing, so the mail count taken before the unknown user's
            // request must still be the count afterwards.
            assertEquals(mails.size(), mails().size());
        }
    }

    @Test
    public void signUpOffersTheServersCompanies() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            AutoCompleteTextView company = controller.get().findViewById(R.id.reg_ed_cmp_name);
            // The adapter stays null until the company-list answer has come back and been set on
            // the field.
            waitFor(() -> company.getAdapter() != null);
            ListAdapter names = company.getAdapter();
            assertEquals(2, names.getCount());
            assertEquals("Sunshine Home Inspections", names.getItem(0));
            assertEquals("Coastal Property Reports", names.getItem(1));
        }
    }

    /** The mails the back-end stand-in has sent. */
    private static JsonArray mails() throws IOException {
        // Reads the stub's own record of sent mails over HTTPS, through the same host mapping and
        // trust store the app's calls use.
        try (InputStream in = new URL("https://app.reportservice.example/stubserver/mails").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private static void retrievePassword(MainActivity activity, String user) {
        // Relies on the forgot-password dialog being the latest dialog shown; the user name goes
        // in its field, then its save button sends the request.
        activity.findViewById(R.id.forgot_pass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_user_values)).setText(user);
        dialog.findViewById(R.id.fp_save).performClick();
    }

    /** Runs the main looper until the background call has handed its answer back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 30-second deadline: each pass idles the main looper, then sleeps 20 ms so the
        // background call can progress. The final assertion checks once more, so a condition that
        // turns true on the last pass still passes.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

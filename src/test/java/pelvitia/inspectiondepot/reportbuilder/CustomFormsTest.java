package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * The custom-form jobs against the back-end stand-in, from sign-in on: download a form type,
 * start a record of it, fill, save, submit, browse, open a form assignment, import Paperless
 * records, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFormsTest {

    static final String SITE = "INSP_TYPE_SITE_1";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureRunning();
    }

    @Test
    public void startANewRecordOfADownloadedFormFromTheDashboard() throws Exception {
        MainDashboard dashboard = signIn("jcarter", "Carter#2024");
        download(dashboard, "Site Survey");

        dashboard.findViewById(R.id.createView).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        View row = withText(list.findViewById(R.id.tempLay), "Site Survey");
        row.performClick();
        Start_new_inspection start = next(dashboard, Start_new_inspection.class);
        assertEquals("Site Survey", ((TextView) start.findViewById(R.id.form_name)).getText().toString());

        ((EditText) start.findViewById(R.id.start_f_name)).setText("Maple St survey");
        ((EditText) start.findViewById(R.id.start_address)).setText("12 Maple St");
        ((EditText) start.findViewById(R.id.start_zip)).setText("32801");
        start.findViewById(R.id.start_btn).performClick();

        Intent input = shadowOf(start).getNextStartedActivity();
        assertEquals(Input_page.class.getName(), input.getComponent().getClassName());
        assertEquals("tb_DRB_site_survey_values", input.getStringExtra("table_name"));
        assertEquals(SITE, input.getStringExtra("Inspection_id"));
        Cursor c = DataBaseHelper.db.rawQuery("SELECT input_f_name,input_address,inspector_id FROM tb_DRB_site_survey_values WHERE input_Policy_id=?",
                new String[]{input.getStringExtra("Policy_id")});
        assertTrue(c.moveToFirst());
        assertEquals("Maple+St+survey", c.getString(0));
        assertEquals("12+Maple+St", c.getString(1));
        assertEquals(DataBaseHelper.inspector_id, c.getString(2));
        c.close();
    }

    // ------------------------------------------------------------------ helpers

    /** From the launcher, signs in on the sign-in screen; the dashboard it opens. */
    static MainDashboard signIn(String user, String password) throws Exception {
        Landing_page landing = Robolectric.buildActivity(Landing_page.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = next(landing, MainActivity.class);
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login_login).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && shadowOf(main).peekNextStartedActivity().getComponent() != null);
        return next(main, MainDashboard.class);
    }

    /** Downloads a public form type through the dashboard's download screen. */
    static void download(MainDashboard dashboard, String name) throws Exception {
        dashboard.findViewById(R.id.downloadView).performClick();
        Import_inspection_type imports = next(dashboard, Import_inspection_type.class);
        AdapterView<?> list = imports.findViewById(R.id.home_LI_insp_list_dy);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        withText(list, name).findViewById(R.id.text_tv).performClick();
        imports.findViewById(R.id.download).performClick();
        waitFor(() -> shadowOf(imports).peekNextStartedActivity() != null);
        assertEquals(HomeScreen.class.getName(), shadowOf(imports).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the activity the given one has just asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity(); // system screens (settings, pickers)
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The child of group (or of a list) that shows text somewhere inside it. */
    static View withText(View group, String text) {
        ViewGroup g = (ViewGroup) group;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (holds(g.getChildAt(i), text)) return g.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    private static boolean holds(View v, String text) {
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
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

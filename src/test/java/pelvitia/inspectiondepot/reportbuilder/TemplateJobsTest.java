package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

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
        StubServer.ensureRunning();
    }

    @Test
    public void downloadTwoPublicFormsFilteredByCategory() throws Exception {
        MainDashboard dashboard = logIn("jcarter", "Carter#2024");
        Import_inspection_type imports = openImport(dashboard);
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        assertTrue(names(list).contains("Wind Mitigation Survey"));
        assertTrue(names(list).contains("Pool Safety"));

        download(imports, "Wind Mitigation", "Wind Mitigation Survey");
        HomeScreen forms = Robolectric.buildActivity(HomeScreen.class, startedActivity(HomeScreen.class)).setup().get();
        assertTrue(names(forms.findViewById(R.id.home_LI_insp_list_dy)).contains("Wind Mitigation Survey"));

        imports = openImport(dashboard);
        list = imports.findViewById(R.id.home_LI_insp_list_dy);
        // a downloaded form is no longer offered
        assertTrue(!names(list).contains("Wind Mitigation Survey"));
        download(imports, "General", "Pool Safety");
        forms = Robolectric.buildActivity(HomeScreen.class, startedActivity(HomeScreen.class)).setup().get();
        String shown = names(forms.findViewById(R.id.home_LI_insp_list_dy));
        assertTrue(shown, shown.contains("Pool Safety") && shown.contains("Wind Mitigation Survey"));
        assertEquals(1, count("tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='INSP_TYPE_POOL_1'"));
        assertEquals(1, count("sqlite_master WHERE type='table' AND name='tb_DRB_wind_mitigation_values'"));
    }

    // ---------------------------------------------------------------- steps

    private static Import_inspection_type openImport(MainDashboard dashboard) throws Exception {
        dashboard.findViewById(R.id.downloadView).performClick();
        Import_inspection_type imports = Robolectric.buildActivity(Import_inspection_type.class,
                startedActivity(Import_inspection_type.class)).setup().get();
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        waitFor(() -> list.getAdapter() != null);
        return imports;
    }

    /** Picks the category, ticks the form and downloads it. */
    private static void download(Import_inspection_type imports, String category, String form) throws Exception {
        Spinner categories = imports.findViewById(R.id.sp_cat);
        for (int i = 0; i < categories.getCount(); i++) {
            if (category.equals(categories.getItemAtPosition(i))) categories.setSelection(i);
        }
        idle();
        ListView list = imports.findViewById(R.id.home_LI_insp_list_dy);
        assertEquals("Form Template list , Category=>" + category + ".", text(imports, R.id.hme_bredcum));
        assertEquals(form, names(list));
        row(list, 0).findViewById(R.id.text_tv).performClick();
        imports.findViewById(R.id.download).performClick();
    }

    // ---------------------------------------------------------------- helpers

    private static MainDashboard logIn(String user, String password) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Landing_page landing = (Landing_page) Robolectric.buildActivity(Landing_page.class, launch).setup().get();
        idle();
        landing.findViewById(R.id.landing_ok).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedActivity(MainActivity.class)).setup().get();
        idle();
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.login_login).performClick();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, startedActivity(MainDashboard.class)).setup().get();
        idle();
        return dashboard;
    }

    /** The texts of a list's rows (their text_tv), joined by ", ". */
    private static String names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (s.length() > 0) s.append(", ");
            s.append(((TextView) row(list, i).findViewById(R.id.text_tv)).getText());
        }
        return s.toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The next activity started of that class (others started before it are passed over). */
    private static Intent startedActivity(Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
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
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work has handed its answer back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no answer within 30 s", done.getAsBoolean());
    }
}

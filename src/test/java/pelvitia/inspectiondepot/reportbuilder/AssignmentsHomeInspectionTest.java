package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import stubserver.StubServer;

/**
 * Jobs J7-J16 from the launcher against the back-end stand-in: sync, filter and schedule the
 * inspector's open assignments, then fill, sign and submit a Home Inspection.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsHomeInspectionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureRunning();
    }

    /** J7: the refresh on the open-assignment list brings the inspector's assignments down. */
    @Test
    public void refreshSyncsTheOpenAssignments() throws Exception {
        OpenAssignmentActivity list = syncedAssignments(logIn());
        assertEquals(2, rows(list).size());
        assertTrue(texts(list).contains("HOME INSPECTION"));
        assertTrue(texts(list).contains("ROOF CONDITION"));
    }

    /** J8: the type spinner and the search box narrow the list. */
    @Test
    public void typeAndSearchFilterTheList() throws Exception {
        OpenAssignmentActivity list = syncedAssignments(logIn());
        Spinner types = list.findViewById(R.id.open_spinner);
        types.setSelection(indexOf(types, "Roof Condition"));
        idle();
        assertEquals(List.of("ROOF CONDITION"), names(list));
        types.setSelection(indexOf(types, "All"));
        idle();
        ((EditText) list.findViewById(R.id.search_view)).setText("lake");
        idle();
        assertEquals(List.of("HOME INSPECTION"), names(list));
    }

    // ------------------------------------------------------------------ helpers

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
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MainDashboard.class.getName(), started[0].getComponent().getClassName());
        waitFor(() -> count("SELECT * FROM VisibleConditions") > 0 && count("SELECT * FROM tblChar") > 0
                && count("SELECT * FROM tblVCSectionHeaders_Items") > 0 && count("SELECT * FROM tblTime") > 0);
        return Robolectric.buildActivity(MainDashboard.class, started[0]).setup().get();
    }

    /** Dashboard → open assignments → refresh; the list that the refresh reopens. */
    static OpenAssignmentActivity syncedAssignments(MainDashboard dashboard) throws Exception {
        dashboard.findViewById(R.id.openView).performClick();
        OpenAssignmentActivity list = next(dashboard, OpenAssignmentActivity.class);
        list.findViewById(R.id.img_refresh_to_import).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        OpenAssignmentActivity reopened = Robolectric.buildActivity(OpenAssignmentActivity.class, started[0]).setup().get();
        idle();
        return reopened;
    }

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static List<View> rows(OpenAssignmentActivity list) {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Every text shown under the view, for asserting what the user sees. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) return i;
        }
        throw new AssertionError("no " + item + " in spinner");
    }

    static int count(String sql, String... args) {
        try (Cursor c = DataBaseHelper.db.rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work has handed its answer back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean answered = done.getAsBoolean();
        for (int i = 0; i < 1500 && !answered; i++) {
            idle();
            Thread.sleep(20);
            answered = done.getAsBoolean();
        }
        assertTrue("no answer within 30 s", answered);
    }
}

/*
 * Builds Start_new_inspection with the form-type extras it reads and checks its two spinners. The
 * state adapter must hold 52 entries with Florida at position 10. Selecting Florida and idling the
 * main looper lets the selection listener refill the county adapter, which must then hold 68
 * entries with Alachua at position 1.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The new-record form lists the states and, for the chosen state, its counties.
 */
@RunWith(RobolectricTestRunner.class)
public class StateCountyTest {

    @Test
    public void choosingAStateListsItsCounties() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Start_new_inspection.class)
                .putExtra("inspe_type_id", "INSP_T").putExtra("inspe_type_name", "Test form").putExtra("navigation", "");
        // The controller is closed when the block ends, even if an assertion fails.
        try (ActivityController<Start_new_inspection> controller = Robolectric.buildActivity(Start_new_inspection.class, intent).setup()) {
            Spinner states = controller.get().findViewById(R.id.start_state);
            Spinner counties = controller.get().findViewById(R.id.start_county);
            assertEquals(52, states.getAdapter().getCount());
            assertEquals("Florida", states.getAdapter().getItem(10));

            states.setSelection(10);
            // The selection callback is posted rather than run inside setSelection, so the looper
            // must idle before the county adapter is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(68, counties.getAdapter().getCount());
            assertEquals("Alachua", counties.getAdapter().getItem(1));
        }
    }
}

/*
 * Starts the map screen with an order's ids and address and checks that a save is refused while no
 * coordinates are entered. Then it types coordinates into the two text fields, saves again, and
 * checks that the screen closes and writes exactly one Location row for the order. The coordinates
 * are read from the text fields, so the save works without the map being shown.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

/**
 * The order's location is saved without Google's map (which never loads under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void savesTheOrdersLocationRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("SRID", "SR_1").putExtra("inspectorId", "7").putExtra("InsTypeId", 11)
                .putExtra("OrderAddress", "1 Main St, Orlando FL 32801");
        // setup() runs create, start and resume. Closing the controller at the end of the try ends
        // the activity's lifecycle after the checks.
        try (ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup()) {
            MapActivity map = controller.get();
            map.findViewById(R.id.saveLocation).performClick();
            // With both coordinate fields still empty, the click must not finish the activity.
            assertFalse("no position yet", map.isFinishing());

            ((EditText) map.findViewById(R.id.latitudeET)).setText("28.5421");
            ((EditText) map.findViewById(R.id.longitudeET)).setText("-81.379");
            map.findViewById(R.id.saveLocation).performClick();
            assertTrue(map.isFinishing());

            // The row is looked up by the SRID extra, which is stored as policy_id. A count of
            // exactly 1 also shows that the first, refused click wrote nothing.
            Cursor c = DataBaseHelper.db.rawQuery("SELECT Inspectorid,Typeid,Latitude,Longitude FROM Location WHERE policy_id='SR_1'", null);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("7", c.getString(0));
            // InsTypeId went in as the int 11. SQLite's getString returns its text form "11"
            // whichever way the column stored it.
            assertEquals("11", c.getString(1));
            assertEquals("28.5421", c.getString(2));
            assertEquals("-81.379", c.getString(3));
            c.close();
        }
    }
}

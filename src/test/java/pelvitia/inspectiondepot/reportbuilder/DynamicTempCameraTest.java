/*
 * Opens the form camera screen, takes two captures with its capture button and ends with done. It
 * then checks the result code, the size of the static image list the screen fills, and that the
 * second capture's file on disk is not empty.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gun0912.tedpicker.support.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * A form's camera: two captures are handed back as image files.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTempCameraTest {

    @Test
    public void capturesAreReturnedAsFiles() {
        // no picker limits left over from another screen
        com.gun0912.tedpicker.Config.tot_image_count_type = 0;
        try (ActivityController<DynamicTempCamera> controller = Robolectric.buildActivity(DynamicTempCamera.class).setup()) {
            DynamicTempCamera camera = controller.get();
            // Drains tasks queued on the main looper during setup before any button is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            camera.findViewById(R.id.captureBtn).performClick();
            camera.findViewById(R.id.captureBtn).performClick();
            camera.findViewById(R.id.doneBtn).performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            // GV_Image_details is static. The assertion expects exactly one entry per capture tap,
            // two in all.
            assertEquals(2, GlobalVariable.GV_Image_details.size());
            // Index 1 is the second capture. The path of its Uri must name a file on disk holding
            // at least one byte.
            assertTrue(new File(GlobalVariable.GV_Image_details.get(1).getPath().getPath()).length() > 0);
        }
    }
}

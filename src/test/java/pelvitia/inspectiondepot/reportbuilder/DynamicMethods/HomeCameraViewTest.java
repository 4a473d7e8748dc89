package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Support;

import java.io.File;
import java.util.ArrayList;

/**
 * A Home Inspection photo is saved where the photo screens look for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraViewTest {

    @Test
    public void capturedPhotoIsFiledUnderItsSection() {
        ArrayList<PhotosModel> got = new ArrayList<>();
        HomeCameraView.someEventListener = got::addAll;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCameraView.class)
                .putExtra("pageKey", "").putExtra("policyId", "SR_1").putExtra("sectionName", "Roof");
        try (ActivityController<HomeCameraView> controller = Robolectric.buildActivity(HomeCameraView.class, intent).setup()) {
            HomeCameraView view = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            view.findViewById(R.id.captureBtn).performClick();
            view.findViewById(R.id.doneBtn).performClick();

            assertEquals(1, got.size());
            File file = Support.FolderCreation("SR_1", "Roof", got.get(0).getImageName());
            assertEquals(file.getAbsolutePath(), got.get(0).getFilePath());
            assertTrue(file.length() > 0);
            assertTrue(view.isFinishing());
        }
    }
}

/*
 * Hosts the DTemplateCamera fragment and hands its picked images back to whoever started this
 * activity. When the fragment calls someEvent, the list goes into GlobalVariable.GV_Image_details.
 * The result is RESULT_OK with the launching intent, and the activity finishes, so the caller
 * reads the images from that global value.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;

import java.util.ArrayList;

public class DynamicTempCamera extends AppCompatActivity implements DTemplateCamera.onSomeEventListener {
    public static onEventListener someEventListener;

    @Override
    public void someEvent(ArrayList<Image_Details> s) {
        GlobalVariable.GV_Image_details = s;
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daynamic_temp_camera);

        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores it, and adding it again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, DTemplateCamera.newInstance())
                    .commit();
        }
    }

    public interface onEventListener {
        void someEvent(ArrayList<Image_Details> image_details);
    }
}

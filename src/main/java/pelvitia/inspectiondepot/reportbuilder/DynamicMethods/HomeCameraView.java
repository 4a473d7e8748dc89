/*
 * Hosts the HomeCamera fragment and hands it the pageKey, policyId and sectionName extras from the
 * launching intent. The photo list the fragment returns is passed to the static someEventListener,
 * and then the activity closes. The fragment is added only on first creation, because after a
 * recreate the fragment manager restores it.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;

import java.util.ArrayList;

public class HomeCameraView extends AppCompatActivity implements HomeCamera.onSomeEventListener {

    /**
     * Static, so nothing is relayed unless other code assigns it, and it keeps its reference after
     * this activity ends.
     */
    static public onEventListener someEventListener;
    public String pageKey, policyId, sectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_camera_view);

        // Missing extras arrive as null and are passed to the fragment unchanged.
        pageKey = getIntent().getStringExtra("pageKey");
        policyId = getIntent().getStringExtra("policyId");
        sectionName = getIntent().getStringExtra("sectionName");

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HomeCamera.newInstance(pageKey, policyId, sectionName))
                    .commit();
        }
    }

    @Override
    public void someEvent(ArrayList<PhotosModel> dataList) {
        // someEventListener is static and is null after the process is recreated, so it is
        // checked before use.
        if (someEventListener != null) {
            someEventListener.someEvent(dataList);
        }
        // Closes after every result, whether or not a listener received it.
        finish();
    }


    public interface onEventListener {
        void someEvent(ArrayList<PhotosModel> dataSet);
    }
}

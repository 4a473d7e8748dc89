/*
 * Fragment that captures images into a horizontal strip and returns them to its host. Each tap of
 * the capture button first checks the count limit. It then writes a new JPEG under the public
 * DCIM/Camera folder through capturePicture, appends the file's Uri to the captured list and
 * notifies DRBCameraAdapter, which shows that same list. The Done button passes the list to the
 * host, which must implement onSomeEventListener. Other screens also call the static
 * capturePicture to produce an image file.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.Object.Image_Details;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Camera screen of a form's image field. Each capture is saved under DCIM/Camera and shown in the
 * strip below the preview; Done hands the list to the hosting activity. The count already held
 * (Config.selectionLimit) and each capture count against Config.tot_image_count_type. The device
 * camera itself is replaced by a plain stand-in, capturePicture, which writes a small JPEG.
 */
public class DTemplateCamera extends Fragment {

    /**
     * Implemented by the hosting activity; someEvent receives the captured images when Done is
     * tapped.
     */
    public interface onSomeEventListener {
        void someEvent(ArrayList<Image_Details> s);
    }

    private onSomeEventListener someEventListener;
    private final ArrayList<Image_Details> captured = new ArrayList<>();
    private DRBCameraAdapter adapter;

    public static DTemplateCamera newInstance() {
        return new DTemplateCamera();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // onSomeEventListener.
        someEventListener = (onSomeEventListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        RecyclerView capturedRV = view.findViewById(R.id.capturedRV);
        capturedRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new DRBCameraAdapter(getContext(), captured);
        capturedRV.setAdapter(adapter);

        view.findViewById(R.id.captureBtn).setOnClickListener(v -> {
            // A limit of zero or less means no limit. Otherwise the images already held plus this
            // screen's captures must stay below the limit: with selectionLimit 3, a limit of 5 and
            // two captured, 3 + 2 >= 5 refuses another capture.
            if (Config.tot_image_count_type > 0 && Config.selectionLimit + captured.size() >= Config.tot_image_count_type) {
                Toast.makeText(getContext(), "Sorry, you have reached the maximum selection", Toast.LENGTH_SHORT).show();
                return;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            folder.mkdirs();
            // The name carries the time to the second plus the current capture count, so two
            // captures within one second still get distinct files.
            File file = new File(folder, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + captured.size() + ".jpg");
            if (capturePicture(file)) {
                // Only a file that was written successfully is added; the adapter shares this
                // list, so only the inserted position needs notifying.
                captured.add(new Image_Details(Uri.fromFile(file), 0.0, 0.0));
                adapter.notifyItemInserted(captured.size() - 1);
            } else {
                Toast.makeText(getContext(), "File corrupted. Cant able to attach.", Toast.LENGTH_SHORT).show();
            }
        });
        // The fragment's own list is passed, not a copy, so further captures on this screen also
        // change what the host holds.
        view.findViewById(R.id.doneBtn).setOnClickListener(v -> someEventListener.someEvent(captured));
        return view;
    }

    /**
     * Stand-in for the device camera: writes a 640x480 JPEG stamped with the capture time to file.
     */
    public static boolean capturePicture(File file) {
        // Draws a 640x480 gray image with the current date and time in white, then compresses it
        // to JPEG at quality 90. It returns the result of compress, or false when the file cannot
        // be opened or written.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        canvas.drawText(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), 40, 240, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

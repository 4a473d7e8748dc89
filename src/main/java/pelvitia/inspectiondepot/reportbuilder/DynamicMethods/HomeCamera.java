/*
 * Fragment that captures photos for one section of an order and returns them to its host.
 * newInstance stores pageKey, policyId and sectionName as arguments, and onCreateView reads them
 * back. Each capture tap writes a JPEG through DTemplateCamera.capturePicture into the file that
 * Support.FolderCreation gives. It then wraps that file in a PhotosModel and appends it to the
 * list that CameraAdapter shows. Done passes the list to the host, which must implement
 * onSomeEventListener; unlike DTemplateCamera, no count limit is checked here.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.DTemplateCamera;
import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Support;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Camera screen of the Home Inspection photos. Each capture is saved as
 * DCIM/DRBInspection/policyId/folder/name, the folder being "ExtraPhotos" for the "home" page and
 * the section name otherwise (the Caption or VCID the callers store), and shown in the strip; Done
 * hands the photos to the hosting activity. The device camera is DTemplateCamera's stand-in.
 */
public class HomeCamera extends Fragment {

    public interface onSomeEventListener {
        void someEvent(ArrayList<PhotosModel> dataList);
    }

    private onSomeEventListener someEventListener;
    private final ArrayList<PhotosModel> captured = new ArrayList<>();
    private CameraAdapter adapter;
    private String pageKey, policyId, sectionName;

    public static HomeCamera newInstance(String pageKey, String policyId, String sectionName) {
        HomeCamera fragment = new HomeCamera();
        Bundle args = new Bundle();
        args.putString("pageKey", pageKey);
        args.putString("policyId", policyId);
        args.putString("sectionName", sectionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement onSomeEventListener.
        someEventListener = (onSomeEventListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read here, so these fields stay null until the view exists; capture
        // only runs after that, from the button.
        pageKey = requireArguments().getString("pageKey");
        policyId = requireArguments().getString("policyId");
        sectionName = requireArguments().getString("sectionName");

        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        RecyclerView capturedRV = view.findViewById(R.id.capturedRV);
        capturedRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CameraAdapter(getContext(), captured);
        capturedRV.setAdapter(adapter);

        view.findViewById(R.id.captureBtn).setOnClickListener(v -> capture());
        // The list itself is passed, not a copy.
        view.findViewById(R.id.doneBtn).setOnClickListener(v -> someEventListener.someEvent(captured));
        return view;
    }

    private void capture() {
        // One timestamp serves both the file name and the created date, so the two always match.
        String currentDateAndTime = new SimpleDateFormat("MMddyyyyHHmmss").format(new Date());
        // A random long, possibly negative, prefixes the timestamp so that captures within one
        // second get different names.
        String fileName = new Random().nextLong() + currentDateAndTime + ".JPG";
        // Calling equals on the literal keeps a null pageKey from throwing; a null pageKey then
        // falls to sectionName.
        String folder = "home".equals(pageKey) ? "ExtraPhotos" : sectionName;
        File file = Support.FolderCreation(policyId, folder, fileName);
        if (!DTemplateCamera.capturePicture(file)) {
            Toast.makeText(getContext(), "File corrupted. Cant able to attach.", Toast.LENGTH_SHORT).show();
            return;
        }
        PhotosModel photosModel = new PhotosModel();
        photosModel.setFilePath(file.getAbsolutePath());
        photosModel.setImageName(fileName);
        // Size in whole kilobytes, truncated: a 51,300-byte file gives 50.
        photosModel.setFileSize((int) (file.length() / 1024));
        photosModel.setCreatedDate(currentDateAndTime);
        photosModel.setSRID(policyId);
        photosModel.setFileType("image/jpeg");
        captured.add(photosModel);
        adapter.notifyItemInserted(captured.size() - 1);
    }
}

/*
 * Shows the photos saved for one inspection record and section in a horizontal strip, and lets the
 * user add more from a camera screen or from the device's document picker. onCreate reads the
 * record id, section and page key from the launching intent, then loadImage reads tblPhotos and
 * fills photoModel, getImagePath and getBitmap in step, one entry per photo. Each new image is
 * written into a per-record folder and appended to the path and bitmap lists. SaveImages then
 * appends its model and inserts its database row, and callAdapter rebuilds the strip. Tapping a
 * photo opens an editor, and the edited result replaces the path and bitmap at the remembered
 * position. A page key of "home" switches the folder, caption and elevation id to the ExtraPhotos
 * set.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gun0912.tedpicker.PhotoEditor.EditImageActivity;
import com.gun0912.tedpicker.support.GlobalVariable;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditionsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Support;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class HomePhotosActivity extends RuntimePermissionsActivity {

    ImageView addIcon, leftIcon, rightIcon, backIcon;
    TextView captionText;
    RecyclerView photosRV;
    /**
     * sectionId and getOnClickSectionId fall back to 0 when the intent lacks them; inspectionId
     * comes from shared preferences instead, in onCreate.
     */
    Integer sectionId, inspectionId, getOnClickSectionId;
    /**
     * Indexed like getImagePath. It is not handed to the adapter, but onActivityResult replaces
     * entries in it at filteredPosition.
     */
    ArrayList<Bitmap> getBitmap = new ArrayList<>();
    /**
     * Index of the photo sent to the editor, set just before launching it and read back when the
     * edited result arrives.
     */
    int filteredPosition;
    VisibleConditionsModel visibleConditionsModel;
    String sectionName, srid;
    /**
     * Replaced in onCreate by the "pageKey" extra, which may be null, so every check tests for
     * null before comparing with "home".
     */
    String pageKey = "";
    /**
     * Request code used when starting the editor; onActivityResult does not compare against it and
     * relies on Picked_Image instead.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Static, so it is shared by every instance of this screen. It is set when the editor is
     * launched and cleared after any result arrives.
     */
    private static boolean Picked_Image = false;
    ArrayList<PhotosModel> photoModel = new ArrayList<>();
    PhotosAdapter imageAdapter;
    ArrayList<String> getImagePath = new ArrayList<>();
    /**
     * The picker hands back a list of content URIs. Each one is copied byte for byte into a new
     * file in the record's folder before it is recorded.
     */
    ActivityResultLauncher<String> startGallery = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback<List<Uri>>() {
        @Override
        public void onActivityResult(List<Uri> result) {

            // A cancelled pick gives an empty list, so no file is written, but the strip is still
            // rebuilt below.
            for (int filesCount = 0; filesCount < result.size(); filesCount++) {
                Uri uri = result.get(filesCount);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
                    // The stamp only changes once a second, so several images picked together
                    // would share it. The random long prepended to the name keeps their file names
                    // apart.
                    String currentDateAndTime = sdf.format(new Date());

                    //File Name
                    String fileName = new Random().nextLong() + currentDateAndTime + ".JPG";

                    File file;
                    // "home" stores into the ExtraPhotos folder, otherwise into a folder named
                    // after the section. The same choice is repeated when the bitmap is read back
                    // below.
                    if (pageKey != null && pageKey.equals("home")) {
                        file = Support.FolderCreation(srid, "ExtraPhotos", fileName);
                    } else {
                        //File Directory creation
                        file = Support.FolderCreation(srid, sectionName, fileName);
                    }

                    // A leftover file with the same name is removed, so the copy starts from an
                    // empty file.
                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream fileOutputStream = null;
                    BufferedInputStream bufferedInputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;

                    try {

                        bufferedInputStream = new BufferedInputStream(getContentResolver().openInputStream(uri));
                        fileOutputStream = new FileOutputStream(file);
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                        int n;
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        byte[] buf = new byte[1024];

                        n = bufferedInputStream.read(buf);
                        while (n != -1) {
                            bufferedOutputStream.write(buf, 0, n);
                            n = bufferedInputStream.read(buf);
                        }

                        // Flushing before measuring pushes the bytes still buffered in memory to
                        // the file. Without it, file.length() could come up short.
                        bufferedOutputStream.flush();

                        // Integer division truncates: 1500 bytes records as 1 KB, and anything
                        // under 1024 bytes records as 0.
                        long fileSizeInKB = file.length() / 1024;

                        // Stored as a plain absolute path, whereas the camera result below stores
                        // a file URI string.
                        getImagePath.add(file.getAbsolutePath());
                        getBitmap.add(Support.getBitmap(srid, (pageKey != null && pageKey.equals("home")) ? "ExtraPhotos" : sectionName, fileName));

                        // Reached only when the copy and bitmap read succeed, so a failed image
                        // gets no model entry or database row.
                        SaveImages(fileName, fileSizeInKB, currentDateAndTime);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            bufferedInputStream.close();
                            bufferedOutputStream.close();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // This alert appears only for failures outside the copy block, such as folder
                    // creation. Errors inside the copy are only printed.
                    Support.ShowAlert(HomePhotosActivity.this, "Unable to add the selected image, please try again");
                }

            }
            callAdapter();
        }
    });
    ActivityResultLauncher<Intent> startCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Cancelled or failed captures are ignored entirely, and the strip is not rebuilt.
            if (result.getResultCode() == RESULT_OK) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
                String currentDateAndTime = sdf.format(new Date());
                // The name has no random prefix here, since each result carries a single image.
                String fileName = currentDateAndTime + ".JPG";

                File file;
                if (pageKey != null && pageKey.equals("home")) {
                    file = Support.FolderCreation(srid, "ExtraPhotos", fileName);
                } else {
                    file = Support.FolderCreation(srid, sectionName, fileName);
                }

                if (file.exists()) {
                    file.delete();
                }

                FileOutputStream fileOutputStream = null;

                try {
                    fileOutputStream = new FileOutputStream(file);

                    Bitmap bitmap;

                    // With no data URI, the result holds only the small bitmap in the "data"
                    // extra. Otherwise the full image is loaded from the returned URI.
                    if (result.getData().getData() == null) {
                        bitmap = (Bitmap) result.getData().getExtras().get("data");
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData());
                    }

                    getBitmap.add(bitmap);

                    // JPEG at the highest quality, matching the .JPG name and image/jpeg type.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                    // Measured after compress has written through the unbuffered FileOutputStream,
                    // so the size reflects the saved JPEG.
                    long fileSizeInKB = (file.length() / 1024);

                    getImagePath.add(String.valueOf(Uri.fromFile(file)));

                    SaveImages(fileName, fileSizeInKB, currentDateAndTime);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {

                        fileOutputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callAdapter();
            }
        }
    });

    /**
     * The intent extras must be read before loadImage, because its query and file paths depend on
     * pageKey, srid, sectionId and sectionName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_photos);

        addIcon = findViewById(R.id.addIcon);
        photosRV = findViewById(R.id.photosRV);
        leftIcon = findViewById(R.id.leftIcon);
        backIcon = findViewById(R.id.backIcon);
        rightIcon = findViewById(R.id.rightIcon);
        captionText = findViewById(R.id.captionText);

        pageKey = getIntent().getStringExtra("pageKey");
        sectionId = getIntent().getIntExtra("sectionId", 0);
        sectionName = getIntent().getStringExtra("sectionName");
        srid = getIntent().getStringExtra("SRID");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        photosRV.setLayoutManager(layoutManager);

        getOnClickSectionId = getIntent().getIntExtra("OnClickSectionId", 0);
        // The inspection type id is read from the "application" preferences and defaults to 0;
        // SaveImages stores it in every new row.
        inspectionId = getApplicationContext().getSharedPreferences("application", HomePhotosActivity.MODE_PRIVATE).getInt("InsTypeId", 0);

        // Gson turns the "vModel" JSON extra into a VisibleConditionsModel; a missing extra gives
        // null.
        visibleConditionsModel = new Gson().fromJson(getIntent().getStringExtra("vModel"), VisibleConditionsModel.class);

        loadImage();

        // The scroll arrows are hidden while there are no photos, and SaveImages shows them again
        // once one is added.
        if (photoModel.size() == 0) {
            leftIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
        }

        addIcon.setOnClickListener(v -> HomePhotosActivity.this.showPopup());

        leftIcon.setOnClickListener(v -> {
            // Steps back one item from the first visible one, clamped to 0. For example, if item 3
            // is first visible, the strip scrolls to 2.
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                photosRV.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
            } else {
                photosRV.smoothScrollToPosition(0);
            }
        });

        // Scrolls to the item just after the last fully or partly visible one.
        rightIcon.setOnClickListener(v -> photosRV.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1));

        backIcon.setOnClickListener(v -> HomePhotosActivity.this.onBackPressed());

        captionText.setText(sectionName);
    }

    /**
     * Reads this record's rows from tblPhotos. The "home" page fixes ElevationTypeId to 11 and
     * Caption to ExtraPhotos, while other pages bind the section id and name. Each row's file path
     * and bitmap are then derived from it.
     */
    private void loadImage() {
        String query = "";
        String[] args;

        if (pageKey != null && pageKey.equals("home")) {
            //home
            query = "SELECT * FROM tblPhotos WHERE SRID = ? And ElevationTypeId = '11'And Caption = 'ExtraPhotos'";
            args = new String[]{String.valueOf(srid)};
        } else {
            query = "SELECT * FROM tblPhotos WHERE SRID = ? And ElevationTypeId = ? And Caption = ?";
            args = new String[]{String.valueOf(srid), String.valueOf(sectionId), String.valueOf(sectionName)};
        }

        // DataBaseHelper.db is a static database handle shared with the adapter and SaveImages.
        Cursor c = DataBaseHelper.db.rawQuery(query, args);

        while (c.moveToNext()) {
            PhotosModel photosModel = new PhotosModel();

            photosModel.setCaption(c.getString(c.getColumnIndex("Caption")));
            photosModel.setImageName(c.getString(c.getColumnIndex("ImageName")));
            photosModel.setVCID(c.getInt(c.getColumnIndex("VCID")));
            photoModel.add(photosModel);
        }
        c.close();

        for (int i = 0; i < photoModel.size(); i++) {
            // A VCID of 0 means the file sits in a folder named by its caption. Otherwise the
            // folder is the VCID number, so VCID 7 with a.JPG gives
            // DCIM/DRBInspection/<srid>/7/a.JPG.
            if (photoModel.get(i).getVCID() == 0) {
                String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/DRBInspection/" +
                        srid + "/" + photoModel.get(i).getCaption() + "/" +
                        photoModel.get(i).getImageName();
                getImagePath.add(imagePath);
                getBitmap.add(Support.getBitmap(srid, photoModel.get(i).getCaption(), photoModel.get(i).getImageName()));
            } else {
                String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/DRBInspection/" +
                        srid + "/" + photoModel.get(i).getVCID() + "/" +
                        photoModel.get(i).getImageName();
                getImagePath.add(imagePath);
                getBitmap.add(Support.getBitmap(srid, String.valueOf(photoModel.get(i).getVCID()), photoModel.get(i).getImageName()));
            }
        }

        // With no rows, no adapter is attached until the first image is added.
        if (photoModel.size() == 0) {
            Support.ShowAlert(HomePhotosActivity.this, "No images Uploaded, Please click + icon to add images");
        } else {
            callAdapter();
        }
    }

    /**
     * Offers two sources: the camera screen, which reports saved files through a static listener,
     * and the multi-select document picker.
     */
    private void showPopup() {
        PopupMenu popup = new PopupMenu(this, addIcon);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.one) {
                Intent intent = new Intent(HomePhotosActivity.this, HomeCameraView.class);
                intent.putExtra("pageKey", pageKey);
                intent.putExtra("policyId", srid);
                intent.putExtra("sectionName", sectionName);
                // The listener is a static field on HomeCameraView, set before the screen starts
                // so it can call back. Each selection replaces it with a callback bound to this
                // activity.
                HomeCameraView.someEventListener = photoModel -> {
                    // A null list records nothing but still rebuilds the strip.
                    if (photoModel != null) {
                        for (int i = 0; i < photoModel.size(); i++) {

                            getImagePath.add(photoModel.get(i).getFilePath());
                            getBitmap.add(Support.getBitmap(srid, (pageKey != null && pageKey.equals("home")) ? "ExtraPhotos" : sectionName, photoModel.get(i).getImageName()));

                            SaveImages(photoModel.get(i).getImageName(), photoModel.get(i).getFileSize(), photoModel.get(i).getCreatedDate());

                        }
                    }
                    callAdapter();
                };
                startActivity(intent);
            } else if (item.getItemId() == R.id.two) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // Opens the multi-select picker filtered to image MIME types; results arrive in
                // startGallery's callback.
                startGallery.launch("image/*");
            }
            return true;
        });
        popup.show();
    }

    /**
     * Builds a fresh PhotosAdapter over photoModel and getImagePath on every change rather than
     * notifying the old one.
     */
    private void callAdapter() {
        imageAdapter = new PhotosAdapter(photoModel, HomePhotosActivity.this, getImagePath, position -> {
                    Intent in = new Intent(getApplicationContext(), EditImageActivity.class);
                    in.putExtra("Image_path", getImagePath.get(position));
                    // filteredPosition and Picked_Image are set before the editor starts, so
                    // onActivityResult knows which entry to replace.
                    filteredPosition = position;
                    in.putExtra("delete", "");
                    in.putExtra("id", "fromHome");
                    GlobalVariable.Form_navigation = "ImagePickerClass";
                    in.putExtra("Position", position);
                    Picked_Image = true;
                    startActivityForResult(in, INTENT_REQUEST_GET_IMAGES);
                }
        );
        photosRV.setAdapter(imageAdapter);

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Accepts any result only while Picked_Image is set, since the request code is not checked.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Picked_Image) {
            if (resultCode == RESULT_OK) {
                // The "Path" extra is both parsed into the stored path string and wrapped as a
                // file URI to load the edited bitmap.
                Uri fileUri = Uri.parse(data.getStringExtra("Path"));
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(data.getStringExtra("Path"))));
                    // If the bitmap cannot be loaded, the old bitmap stays, but the path below is
                    // still replaced.
                    getBitmap.set(filteredPosition, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getImagePath.set(filteredPosition, String.valueOf(fileUri));
                imageAdapter.notifyDataSetChanged();
            }
        }
        // Cleared whatever the result code, so only one result is handled per editor launch.
        Picked_Image = false;
    }

    /**
     * Appends a model and a matching tblPhotos row for a file already written to disk. Both
     * branches set VCID to 0, so loadImage later finds the file under its caption folder,
     * ExtraPhotos or the section name, which matches where it was saved.
     */
    private void SaveImages(String imageName, long fileSize, String CreatedDate) {
        PhotosModel photosModel = new PhotosModel();

        photosModel.setComments("");
        photosModel.setCreatedDate(CreatedDate);
        // The KB count is narrowed to int for the model.
        photosModel.setFileSize((int) fileSize);
        photosModel.setFileType("image/jpeg");

        if (pageKey != null && pageKey.equals("home")) {
            photosModel.setCaption("ExtraPhotos");
            photosModel.setVCID(0);
            photosModel.setElevationTypeId(11);
        } else {
            photosModel.setCaption(sectionName);
            photosModel.setVCID(0);
            photosModel.setElevationTypeId(sectionId);
        }

        photosModel.setInspectionTypeId(inspectionId);
        photosModel.setImageName(imageName);

        // The record id held by VisibleFragment takes priority over this screen's srid whenever it
        // is set.
        if (VisibleFragment.sRID != null) {
            photosModel.setSRID(VisibleFragment.sRID);
        } else {
            photosModel.setSRID(srid);
        }
        photosModel.setKeycode("");
        photosModel.setIsVideo("0");
        photosModel.setIsUpload(0);

        photoModel.add(photosModel);

        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);

        // every value is bound as text, as the quoted literals were before
        DataBaseHelper.db.execSQL("INSERT INTO tblPhotos (\"IsUpload\", \"ImageName\", \"ElevationTypeId\", \"InspectionTypeId\", \"VCID\", \"fileSize\", \"SRID\", \"IsVideo\", \"comments\", \"fileType\", \"CreatedDate\", \"Caption\", \"Keycode\") " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                new Object[]{String.valueOf(photosModel.getIsUpload()), String.valueOf(photosModel.getImageName()), String.valueOf(photosModel.getElevationTypeId()), String.valueOf(photosModel.getInspectionTypeId()), String.valueOf(photosModel.getVCID()),
                        String.valueOf(photosModel.getFileSize()), String.valueOf(photosModel.getSRID()), String.valueOf(photosModel.getIsVideo()), String.valueOf(photosModel.getComments()), String.valueOf(photosModel.getFileType()), String.valueOf(photosModel.getCreatedDate()), String.valueOf(photosModel.getCaption()), String.valueOf(photosModel.getKeycode())});
    }
}

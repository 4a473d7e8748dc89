/*
 * Edits one visible condition of an inspection report section and stores it in the local database.
 * onCreate reads the condition from the intent and the report ID from the static fields of
 * VisibleFragment, then builds the primary and secondary option lists from VisibleConditions and
 * tblSC and restores earlier choices from tblVC and tblVCS. Photos come from tblPhotos, the camera
 * screen or the gallery, kept in three index-aligned lists. Named defaults from defaultMaster,
 * defaultVC and defaultVCS, which can be re-synced from the server, can fill the form. The save
 * button rewrites the tblVC row and the chosen tblVCS rows, inserts new photos and opens
 * HomeInspectionDynamicActivity.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gun0912.tedpicker.PhotoEditor.EditImageActivity;
import com.gun0912.tedpicker.support.GlobalVariable;
import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.CommentLibraryAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.CommentObject;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultMaster;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultVC;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultVCS;
import pelvitia.inspectiondepot.reportbuilder.Objects.HomeInspectionMainModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.PrimaryConditionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SecondaryConditionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditionsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Support;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * SecondaryConditionAdapter reports each checked or unchecked secondary option through
 * getSelectedData. The fields carry form state between the onCreate listeners, the image callbacks
 * and the save handler.
 */
public class VisibleConditions extends AppCompatActivity implements SecondaryConditionAdapter.GetSelectedDataInterface {
    /**
     * Read from the "OnClickSectionId" extra, or 0 when it is missing. It is written as SectionId
     * in tblVC and tblVCS and as ElevationTypeId in new photos.
     */
    Integer getOnClickSectionId;
    Spinner primarySpinner, defaultSpinner;
    AppCompatTextView clearEditText;
    RadioButton  majorRButton, minorRButton, SD;
    CheckBox additional_evaluations_checkBox, unknown_checkBox, safety_checkBox, include_checkBox;
    AppCompatEditText textArea;
    Button saveBtn;
    ImageView fetchImage, back, defaultSync;
    DataBaseHelper db;
    RecyclerView secondaryDataRV, recyclerView;
    TextView uploadedPhotos;
    CommentLibraryAdapter commentLibraryAdapter;
    /**
     * Labels of saved secondaries from tblVCS, in the form "VCTypeS. VCTextS". The adapter
     * receives them so it can show earlier choices as selected.
     */
    ArrayList<String> getSelectedSpinnerItem = new ArrayList<>();
    /**
     * Secondaries picked in this session, at most one per VCTypeS, kept by getSelectedData. The
     * save handler writes one tblVCS row for each.
     */
    List<SecondaryConditionModel> secondaryConditionModels = new ArrayList<>();
    /**
     * VCID of the first model grouped under the selected primary label. The primary spinner
     * listener sets it, and save writes it as VCIDSel and as the VCID of each tblVCS row.
     */
    int VCIDPrimary;
    VisibleConditionsModel visibleConditionsModel;
    /**
     * VCTypeP holds the VCText of the selected primary and is written to tblVC as VCTextSel.
     * getSpinnerText is the last secondary label built from tblVCS.
     */
    String getSpinnerText,VCTypeP;
    /**
     * A LinkedHashMap, so keys keep the VCID ascending order of the query and getKeys gives the
     * spinner the same order. Each key is "VCType. VCText", and equal texts share one list.
     */
    HashMap<String, List<PrimaryConditionModel>> primaryHashMap = new LinkedHashMap<>();
    /**
     * Secondary options grouped by VCTypeS. A plain HashMap does not keep insertion order, so
     * secondaryArray and the adapter rows follow the map's own key order.
     */
    HashMap<Integer, List<SecondaryConditionModel>> SecondaryHashMap = new HashMap<>();
    SecondaryConditionAdapter secondaryConditionAdapter;
    String insId;
    Integer inspectionId;
    String address;
    /**
     * Text of the comment library entries checked in the open dialog, each with a leading space.
     * Done appends it to textArea and clears it.
     */
    String getSelectedComment = "";
    CommentLibraryAdapter.ConcatString concatString;
    boolean saveBool = false;
    ImageHomeInspectionAdapter imageAdapter;
    RecyclerView imageDisplayRV;
    /**
     * Index of the photo sent to the editor, kept so onActivityResult replaces the bitmap and path
     * at the same index.
     */
    int filteredPosition;
    ArrayList<String> getImagePath = new ArrayList<>();
    ArrayList<Bitmap> getBitmap = new ArrayList<>();
    /**
     * Primary spinner labels in primaryHashMap order. Indexes into this list are the spinner
     * positions used by setDefPrimary and by the tblVC restore.
     */
    ArrayList<String> getKeys = new ArrayList<>();
    /**
     * Keys of SecondaryHashMap that give the adapter its row order.
     */
    ArrayList<Integer> secondaryArray = new ArrayList<>();
    Boolean saved = false;
    /**
     * Request code for EditImageActivity. Pick_Image is static, so every instance of this activity
     * shares the one flag.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static boolean Pick_Image = false;
    ArrayList<PhotosModel> photosModels = new ArrayList<>();
    /** How many leading entries of photosModels are in tblPhotos already; save inserts only the rest. */
    int storedPhotos = 0;
    ProgressBar progressBar;
    /**
     * Index in getKeys of the primary named by the chosen default, or -1 when no default has
     * matched one.
     */
    int setDefPrimary = -1;
    /**
     * Stays null until a default is chosen. Save then writes DefaultId as "0"; otherwise it writes
     * this default's ID.
     */
    DefaultMaster defId;
    /**
     * Keyed by Name, so two defaults with the same name leave only the last row read.
     */
    HashMap<String, DefaultMaster> defaultHM = new LinkedHashMap<>();
    /**
     * Default spinner labels. Index 0 is always the "Select Default" placeholder, and the rest are
     * the keys of defaultHM.
     */
    ArrayList<String> defaultName = new ArrayList<>();
    /**
     * Secondaries of the chosen default. The same list object is given to
     * SecondaryConditionAdapter, so filling it changes what the adapter shows.
     */
    ArrayList<DefaultVCS> defVCSList = new ArrayList<>();
    ImageView upload_photos, upload_images;
    /**
     * GetMultipleContents returns the chosen gallery URIs, or an empty list when nothing is
     * picked. Each URI is copied into a new file inside the report's image folder.
     */
    ActivityResultLauncher<String> startGallery =
            registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback<List<Uri>>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onActivityResult(List<Uri> result) {
                    for (int i = 0; i < result.size(); i++) {
                        Uri uri = result.get(i);
                        // A 14-digit timestamp. It is part of the file name and is also passed to
                        // SaveImages as the photo's CreatedDate.
                        String ImageName = new SimpleDateFormat("MMddyyyyHHmmss").format(new Date());
                        // nextLong can be negative, so a name may begin with a minus sign. The
                        // ".JPG" suffix is added to every copy, whatever the source format.
                        String calculatedString = new Random().nextLong() + ImageName + ".JPG";
                        // Each image is stored in a folder for this SRID and VCID. loadImage
                        // rebuilds the same path for photos with a non-zero VCID. The random
                        // number keeps apart the names of images handled within the same second.
                        // Any existing file is deleted first, so the copy starts from an empty
                        // file.
                        File pthNew = Support.FolderCreation(VisibleFragment.sRID, String.valueOf(visibleConditionsModel.getVCID()), calculatedString);
                        if (pthNew.exists()) {
                            pthNew.delete();
                        }
                        BufferedInputStream input = null;
                        FileOutputStream fileOutput = null;
                        BufferedOutputStream output = null;
                        try {
                            input = new BufferedInputStream(getContentResolver().openInputStream(uri));
                            fileOutput = new FileOutputStream(pthNew);
                            output = new BufferedOutputStream(fileOutput);
                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            // count bytes are written each pass, so a short last chunk is handled.
                            byte[] buffer = new byte[1024];
                            int count;
                            while ((count = input.read(buffer)) != -1) {
                                output.write(buffer, 0, count);
                            }
                            // flush so the file length below covers everything written
                            output.flush();
                            long COUNT1 = pthNew.length();
                            // Integer division by 1024. For example, 2,500,000 bytes gives 2441,
                            // which becomes the photo's fileSize.
                            long mbs = COUNT1 / 1024;
                            // The path, the bitmap and the PhotosModel added by SaveImages are
                            // appended together, so the same index refers to the same image in the
                            // adapter and in onActivityResult. If the copy throws, none is added.
                            getImagePath.add(pthNew.getAbsolutePath());
                            getBitmap.add(Support.getBitmap(VisibleFragment.sRID, String.valueOf(visibleConditionsModel.getVCID()), calculatedString));
                            SaveImages(calculatedString, mbs, ImageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the streams in the reverse order they were opened. Closing
                            // the buffered output also flushes it into fileOutput first.
                            try {
                                if (output != null) {
                                    output.close();
                                }
                                if (fileOutput != null) {
                                    fileOutput.close();
                                }
                                if (input != null) {
                                    input.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The thumbnail adapter is rebuilt once after the whole batch, even when no
                    // copy succeeded.
                    callAdapter();
                }
            });

    /**
     * onCreate needs its steps in this order. visibleConditionsModel must be parsed before
     * loadImage and the queries that use its VCType. addDefaultSpinner must fill defaultName
     * before the tblVC restore searches it. getKeys must be filled before the saved primary is
     * selected by label.
     */
    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visible_conditions);
        secondaryConditionModels.clear();
        db = new DataBaseHelper(getApplicationContext());
        getOnClickSectionId = getIntent().getIntExtra("OnClickSectionId", 0);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("application", Context.MODE_PRIVATE);
        // InsTypeId becomes the InspectionTypeId of new photos. inspId below is the user ID for
        // the default tables and for the sync request.
        inspectionId = sp.getInt("InsTypeId", 0);
        Gson gson = new Gson();
        String save = getIntent().getStringExtra("vModel");
        // The condition being edited, passed as JSON. Its VCType selects the option lists and
        // saved rows, its VCID names the image folder, and its VCText becomes the photo Caption.
        visibleConditionsModel = gson.fromJson(save, VisibleConditionsModel.class);
        insId = sp.getString("inspId", "");
        address = getIntent().getStringExtra("address");
        primarySpinner = findViewById(R.id.primarySpinner);
        secondaryDataRV = findViewById(R.id.secondaryDataRV);
        imageDisplayRV = findViewById(R.id.imageDisplayRV);
        majorRButton = findViewById(R.id.majorRButton);
        minorRButton = findViewById(R.id.minorRButton);
        uploadedPhotos = findViewById(R.id.uploadedPhotos);
        back = findViewById(R.id.back);
        defaultSpinner = findViewById(R.id.defaultSpinner);
        defaultSync = findViewById(R.id.defaultSync);
        SD = findViewById(R.id.standardRButton);
        additional_evaluations_checkBox = findViewById(R.id.additional_evaluations_checkBox);
        unknown_checkBox = findViewById(R.id.unknown_checkBox);
        safety_checkBox = findViewById(R.id.safety_checkBox);
        include_checkBox = findViewById(R.id.include_checkBox);
        fetchImage = findViewById(R.id.fetchComments);
        clearEditText = findViewById(R.id.clearEditText);
        textArea = findViewById(R.id.getComments);
        upload_photos = findViewById(R.id.upload_photos);
        upload_images = findViewById(R.id.upload_images);
        saveBtn = findViewById(R.id.saveBtn);
        progressBar = findViewById(R.id.progressBar);
        // Thumbnails scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageDisplayRV.setLayoutManager(layoutManager);
        loadImage();
        // The user's local defaults are deleted before the request is made. If the request fails,
        // these tables stay empty until a later sync succeeds. The progress bar is hidden by
        // addDefaultSpinner on success, or when the request fails.
        defaultSync.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            DataBaseHelper.db.execSQL(" DELETE FROM defaultMaster WHERE UserId=?", new Object[]{String.valueOf(insId)});
            DataBaseHelper.db.execSQL(" DELETE FROM defaultVC WHERE UserId=?", new Object[]{String.valueOf(insId)});
            DataBaseHelper.db.execSQL(" DELETE FROM defaultVCS WHERE UserId=?", new Object[]{String.valueOf(insId)});
            getSyncedDefaultsApiCall();
        });
        // Fills the default spinner from local tables without a network call. The defaultSync
        // button is the only path that contacts the server.
        addDefaultSpinner();
        secondaryDataRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        defaultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DefaultVC defaultVC = new DefaultVC();
                // The placeholder at index 0 is the same interned string literal the adapter
                // returns, so this reference comparison skips it. That includes the first
                // selection event when the spinner is laid out.
                if (parent.getSelectedItem() != "Select Default") {
                    // position indexes defaultName, so index 0 is never looked up in defaultHM.
                    defId = defaultHM.get(defaultName.get(position));
                    String getPrimary = "SELECT * FROM defaultVC WHERE UserId = ? AND VCTypeSel = ? AND DefaultType = ?";
                    // When several defaultVC rows match, each overwrites the widgets and defaultVC
                    // in turn, and the last row wins.
                    Cursor getPrimaryDefault = DataBaseHelper.db.rawQuery(getPrimary, new String[]{String.valueOf(insId), String.valueOf(visibleConditionsModel.getVCType()), String.valueOf(defId.getID())});
                    while (getPrimaryDefault.moveToNext()) {
                        defaultVC.setUserId(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("UserId")));
                        defaultVC.setVCTypeSel(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("VCTypeSel")));
                        defaultVC.setVCIDSel(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("VCIDSel")));
                        defaultVC.setVCTextSel(getPrimaryDefault.getString(getPrimaryDefault.getColumnIndex("VCTextSel")));
                        defaultVC.setDefaultType(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("DefaultType")));
                        majorRButton.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Major")) != 0);
                        minorRButton.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Minor")) != 0);
                        SD.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("SD")) != 0);
                        additional_evaluations_checkBox.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Additional")) != 0);
                        unknown_checkBox.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Unknown")) != 0);
                        safety_checkBox.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Hazard")) != 0);
                        include_checkBox.setChecked(getPrimaryDefault.getInt(getPrimaryDefault.getColumnIndex("Summary")) != 0);
                        textArea.setText(getPrimaryDefault.getString(getPrimaryDefault.getColumnIndex("Comments")));
                    }
                    // Compares the default's VCTextSel with the text after the first period of
                    // each label. For example, "12. Roof" gives "Roof". If VCText itself holds a
                    // period, only the part before it is compared. When nothing matches,
                    // setDefPrimary keeps its earlier value.
                    for (int i = 0; i < getKeys.size(); i++) {
                        if (defaultVC.getVCTextSel()!=null && defaultVC.getVCTextSel().equals(getKeys.get(i).split("\\.")[1].trim())) {
                            setDefPrimary = i;
                        }
                    }
                    // Setting a new adapter resets the primary spinner to position 0. Its listener
                    // then moves the selection to setDefPrimary.
                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, getKeys);
                    primarySpinner.setAdapter(spinnerArrayAdapter);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    String getSecondary = "SELECT * FROM defaultVCS WHERE UserId = ? AND VCTypeP = ? AND DefaultType = ?";
                    Cursor getSecondaryDefault = DataBaseHelper.db.rawQuery(getSecondary, new String[]{String.valueOf(insId), String.valueOf(visibleConditionsModel.getVCType()), String.valueOf(defId.getID())});
                    // defVCSList is the same list object given to SecondaryConditionAdapter at
                    // creation. Rows added here reach the adapter without building a new one, and
                    // notifyDataSetChanged below redraws it. An earlier default's rows are cleared
                    // first, so only this default's rows are shown.
                    defVCSList.clear();
                    while (getSecondaryDefault.moveToNext()) {
                        DefaultVCS defaultVCS = new DefaultVCS();
                        defaultVCS.setUserId(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("UserId")));
                        defaultVCS.setVCTypeP(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("VCTypeP")));
                        defaultVCS.setVCID(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("VCID")));
                        defaultVCS.setVCIDS(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("VCIDS")));
                        defaultVCS.setVCTypeS(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("VCTypeS")));
                        defaultVCS.setVCTextS(getSecondaryDefault.getString(getSecondaryDefault.getColumnIndex("VCTextS")));
                        defaultVCS.setDefaultType(getSecondaryDefault.getInt(getSecondaryDefault.getColumnIndex("DefaultType")));
                        defVCSList.add(defaultVCS);
                    }
                    // Setting the adapter again makes the list rebind its rows with the refilled
                    // defVCSList.
                    secondaryDataRV.setAdapter(secondaryConditionAdapter);
                    secondaryConditionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only rows of this condition's VCType that are not deleted, so every label in the spinner
        // starts with the same VCType number.
        @SuppressLint("Range") String getPrimary = "SELECT * FROM VisibleConditions WHERE VCType = ? AND VCDeleted = 0 ORDER BY VCID ASC";
        Cursor cursor = DataBaseHelper.db.rawQuery(getPrimary, new String[]{String.valueOf(visibleConditionsModel.getVCType())});
        primaryHashMap.clear();
        while (cursor.moveToNext()) {
            PrimaryConditionModel primaryConditionModel = new PrimaryConditionModel();
            primaryConditionModel.setVCID(cursor.getInt(cursor.getColumnIndex("VCID")));
            primaryConditionModel.setVCType(cursor.getInt(cursor.getColumnIndex("VCType")));
            primaryConditionModel.setVCDefault(cursor.getInt(cursor.getColumnIndex("VCDefault")));
            primaryConditionModel.setVCText(cursor.getString(cursor.getColumnIndex("VCText")));
            primaryConditionModel.setVCDeleted(cursor.getInt(cursor.getColumnIndex("VCDeleted")));
            primaryConditionModel.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
            // This label format must match the labels built in the tblVC restore and split in the
            // default listener. Otherwise those lookups find no match.
            String key = cursor.getString(cursor.getColumnIndex("VCType")) + ". " + cursor.getString(cursor.getColumnIndex("VCText"));
            if (!primaryHashMap.containsKey(key)) {
                List<PrimaryConditionModel> preModels = new ArrayList<>();
                preModels.add(primaryConditionModel);
                primaryHashMap.put(key, preModels);
            } else {
                primaryHashMap.get(key).add(primaryConditionModel);
            }
        }
        // Appends without clearing, which relies on onCreate running once per instance.
        getKeys.addAll(primaryHashMap.keySet());
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, getKeys);
        primarySpinner.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        primarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While a default has set setDefPrimary, each selection is moved to that index.
                // The call fires this listener again with that position, so VCTypeP and
                // VCIDPrimary come from the default's primary.
                if (setDefPrimary != -1) {
                    parent.setSelection(setDefPrimary);
                }
                    // Every list in primaryHashMap is created with one model, so get(0) always has
                    // an element.
                    List<PrimaryConditionModel> vcText = primaryHashMap.get(getKeys.get(position));
                    VCTypeP = vcText.get(0).getVCText();
                    VCIDPrimary = vcText.get(0).getVCID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // tblSC links this primary VCType to its secondary types VCTypeS. The join pulls the
        // non-deleted options of each secondary type, grouped by type with VCDefault options
        // first.
        String getSecondary = "SELECT B.VCType, B.VCTypeS, A.VCID VCIDS, A.VCText VCTextS,A.VCDefault from tblSC B inner join VisibleConditions A on A.VCType = B.VCTypeS and A.VCDeleted = 0 where B.VCType = ? order by B.VCTypeS Asc,A.VCDefault Desc";
        Cursor getSecondaryCursor = DataBaseHelper.db.rawQuery(getSecondary, new String[]{String.valueOf(visibleConditionsModel.getVCType())});
        SecondaryHashMap.clear();
        while (getSecondaryCursor.moveToNext()) {
            SecondaryConditionModel secondaryConditionModel = new SecondaryConditionModel();
            secondaryConditionModel.setVCIDS(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCIDS")));
            secondaryConditionModel.setVCDefault(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCDefault")));
            secondaryConditionModel.setVCTextS(getSecondaryCursor.getString(getSecondaryCursor.getColumnIndex("VCTextS")));
            secondaryConditionModel.setVCType(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCType")));
            secondaryConditionModel.setVCTypeS(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCTypeS")));
            // Groups rows by VCTypeS. Because of the ORDER BY, each group keeps its default
            // options at the front.
            if (!SecondaryHashMap.containsKey(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCTypeS")))) {
                List<SecondaryConditionModel> preModels = new ArrayList<>();
                preModels.add(secondaryConditionModel);
                SecondaryHashMap.put(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCTypeS")), preModels);
            } else {
                SecondaryHashMap.get(getSecondaryCursor.getInt(getSecondaryCursor.getColumnIndex("VCTypeS"))).add(secondaryConditionModel);
            }
        }
        List<Integer> getPrimaryLevelList = new ArrayList<>();
        // The saved primary for this report, section and VCType. The save handler deletes before
        // it inserts, so normally at most one row is found and its values restore the widgets.
        String primaryCondition = "SELECT * FROM tblVC WHERE SRID = ? AND SectionId = ? AND VCTypeSel = ?";
        Cursor primaryCursor = DataBaseHelper.db.rawQuery(primaryCondition, new String[]{String.valueOf(VisibleFragment.sRID), String.valueOf(getOnClickSectionId), String.valueOf(visibleConditionsModel.getVCType())});
        while (primaryCursor.moveToNext()) {
            getPrimaryLevelList.add(primaryCursor.getInt(primaryCursor.getColumnIndex("VCTypeSel")));
            majorRButton.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Major")) != 0);
            minorRButton.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Minor")) != 0);
            SD.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("SD")) != 0);
            additional_evaluations_checkBox.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Additional")) != 0);
            unknown_checkBox.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Unknown")) != 0);
            safety_checkBox.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Hazard")) != 0);
            include_checkBox.setChecked(primaryCursor.getInt(primaryCursor.getColumnIndex("Summary")) != 0);
            textArea.setText(primaryCursor.getString(primaryCursor.getColumnIndex("Comments")));
            // Rebuilds the "VCTypeSel. VCTextSel" label and selects its position in getKeys.
            primarySpinner.setSelection(getKeys.indexOf(primaryCursor.getString(primaryCursor.getColumnIndex("VCTypeSel")) + ". " + primaryCursor.getString(primaryCursor.getColumnIndex("VCTextSel"))));
            // DefaultId is the default's server ID, not a spinner position, so the default with that ID is selected.
            int defaultId = primaryCursor.getInt(primaryCursor.getColumnIndex("DefaultId"));
            // Starts at 1 to skip the placeholder. Selecting a default fires the default listener,
            // which then refills the widgets from that default's rows.
            for (int i = 1; i < defaultName.size(); i++) {
                if (defaultHM.get(defaultName.get(i)).getID() == defaultId)
                    defaultSpinner.setSelection(i);
            }
        }
        // Saved secondaries for this section, report and primary type. They become the labels the
        // adapter shows as selected.
        String getSecondQuery = "SELECT * FROM tblVCS WHERE SectionId = ? AND SRID = ? AND VCTypeP = ?";
        Cursor getSpinnerItem = DataBaseHelper.db.rawQuery(getSecondQuery, new String[]{String.valueOf(getOnClickSectionId), String.valueOf(VisibleFragment.sRID), String.valueOf(visibleConditionsModel.getVCType())});
        getSelectedSpinnerItem.clear();
        while (getSpinnerItem.moveToNext()) {
            getSpinnerText = getSpinnerItem.getString(getSpinnerItem.getColumnIndex("VCTypeS")) + ". " + getSpinnerItem.getString(getSpinnerItem.getColumnIndex("VCTextS"));
            getSelectedSpinnerItem.add(getSpinnerText);
        }
        secondaryArray.addAll(SecondaryHashMap.keySet());
        // The adapter starts with no default secondaries. The default listener fills the list
        // later when a default is chosen.
        defVCSList.clear();
        // The adapter gets this activity as its GetSelectedDataInterface, so each toggle reaches
        // getSelectedData.
        secondaryConditionAdapter = new SecondaryConditionAdapter(getApplicationContext(), SecondaryHashMap, secondaryArray, getSelectedSpinnerItem, VisibleConditions.this, defVCSList);
        secondaryDataRV.setAdapter(secondaryConditionAdapter);
        secondaryConditionAdapter.notifyDataSetChanged();
        // At least one of Major, Minor or SD must be checked. Otherwise nothing is written and an
        // alert is shown.
        saveBtn.setOnClickListener(view -> {
            saved = true;
            int major = majorRButton.isChecked() ? 1 : 0;
            int minor = minorRButton.isChecked() ? 1 : 0;
            int isSD = SD.isChecked() ? 1 : 0;
            int additionalEvaluations = additional_evaluations_checkBox.isChecked() ? 1 : 0;
            int unknownEvaluations = unknown_checkBox.isChecked() ? 1 : 0;
            int safetyEvaluations = safety_checkBox.isChecked() ? 1 : 0;
            int includedEvaluations = include_checkBox.isChecked() ? 1 : 0;
            if (major == 1 || minor == 1 || isSD == 1) {
                // Deleting before inserting keeps a single tblVC row per section, report and
                // primary type.
                DataBaseHelper.db.execSQL("Delete FROM  tblVC  WHERE SectionId =? and SRID=?  and VCTypeSel =?", new Object[]{String.valueOf(getOnClickSectionId), String.valueOf(VisibleFragment.sRID), String.valueOf(visibleConditionsModel.getVCType())});
                // StructureVCID and WDO are always written as "0". DefaultId is "0" without a
                // chosen default, and this is the value the restore loop compares with the server
                // IDs of defaults.
                if (defId==null) {
                    DataBaseHelper.db.execSQL("INSERT INTO tblVC (\"StructureVCID\", \"SRID\", \"SectionId\", \"VCTypeSel\", \"VCIDSel\", \"VCTextSel\", \"Major\", \"Minor\", \"SD\", \"Additional\", \"Unknown\", \"Hazard\", \"Summary\", \"WDO\", \"Comments\", \"DefaultId\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new Object[]{"0", VisibleFragment.sRID, getOnClickSectionId, visibleConditionsModel.getVCType(), VCIDPrimary, String.valueOf(VCTypeP), major, minor, isSD, additionalEvaluations, unknownEvaluations, safetyEvaluations, includedEvaluations, "0", String.valueOf(textArea.getText()), "0"});
                } else {
                    DataBaseHelper.db.execSQL("INSERT INTO tblVC (\"StructureVCID\", \"SRID\", \"SectionId\", \"VCTypeSel\", \"VCIDSel\", \"VCTextSel\", \"Major\", \"Minor\", \"SD\", \"Additional\", \"Unknown\", \"Hazard\", \"Summary\", \"WDO\", \"Comments\", \"DefaultId\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new Object[]{"0", VisibleFragment.sRID, getOnClickSectionId, visibleConditionsModel.getVCType(), VCIDPrimary, String.valueOf(VCTypeP), major, minor, isSD, additionalEvaluations, unknownEvaluations, safetyEvaluations, includedEvaluations, "0", String.valueOf(textArea.getText()), defId.getID()});
                }
                // For each picked secondary, rows of its VCTypeS are replaced by one new row.
                // Saved types the user did not touch keep their rows, and unchecked types were
                // already deleted in getSelectedData.
                for (int j = 0; j < secondaryConditionModels.size(); j++) {
                    DataBaseHelper.db.execSQL("Delete FROM  tblVCS  WHERE SectionId =? and SRID=?  and VCTypeS =?", new Object[]{String.valueOf(getOnClickSectionId), String.valueOf(VisibleFragment.sRID), String.valueOf(secondaryConditionModels.get(j).getVCTypeS())});
                    DataBaseHelper.db.execSQL("INSERT INTO tblVCS (\"StructureVCSID\", \"SRID\", \"SectionId\", \"VCTypeP\", \"VCID\", \"VCIDS\", \"VCTypeS\", \"VCTextS\") VALUES (?, ?, ?, ?, ?, ?, ?, ?);", new Object[]{"0", String.valueOf(VisibleFragment.sRID), String.valueOf(getOnClickSectionId), String.valueOf(visibleConditionsModel.getVCType()), String.valueOf(VCIDPrimary), String.valueOf(secondaryConditionModels.get(j).getVCIDS()), String.valueOf(secondaryConditionModels.get(j).getVCTypeS()), String.valueOf(secondaryConditionModels.get(j).getVCTextS())});
                }
                for (int k = storedPhotos; k < photosModels.size(); k++) {
                    DataBaseHelper.db.execSQL("INSERT INTO tblPhotos (\"IsUpload\", \"ImageName\", \"ElevationTypeId\", \"InspectionTypeId\", \"VCID\", \"fileSize\", \"SRID\", \"IsVideo\", \"comments\", \"fileType\", \"CreatedDate\", \"Caption\", \"Keycode\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new Object[]{String.valueOf(photosModels.get(k).getIsUpload()), String.valueOf(photosModels.get(k).getImageName()), String.valueOf(photosModels.get(k).getElevationTypeId()), String.valueOf(photosModels.get(k).getInspectionTypeId()), String.valueOf(photosModels.get(k).getVCID()), String.valueOf(photosModels.get(k).getFileSize()), String.valueOf(photosModels.get(k).getSRID()), String.valueOf(photosModels.get(k).getIsVideo()), String.valueOf(photosModels.get(k).getComments()), String.valueOf(photosModels.get(k).getFileType()), String.valueOf(photosModels.get(k).getCreatedDate()), String.valueOf(photosModels.get(k).getCaption()), String.valueOf(photosModels.get(k).getKeycode())});
                }
                // After the inserts, every photo in the list counts as stored, so pressing save
                // again before leaving inserts no duplicate rows.
                storedPhotos = photosModels.size();
                Intent intent = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                // When the fragment's static sectionId is "9" or "10", that value is passed on
                // instead of the clicked section ID.
                if (VisibleFragment.sectionId.equals("9") || VisibleFragment.sectionId.equals("10"))
                    intent.putExtra("sectionId", Integer.parseInt(VisibleFragment.sectionId));
                else
                    intent.putExtra("sectionId", getOnClickSectionId);
                intent.putExtra("SRID", VisibleFragment.sRID);
                // fromVS and SRID go to the next screen. This activity is not finished here.
                intent.putExtra("fromVS", 1);
                startActivity(intent);
            } else {
                // setCancelable(false) means only the Ok button closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(VisibleConditions.this);
                builder.setMessage("Please check Ratings before save").setTitle("Alert");
                builder.setMessage("Please check Ratings before save").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // CommentLibraryAdapter calls this with a comment text and its check state, or with
        // "updateAdapter" to reload the list. Unchecking removes every occurrence of the text but
        // leaves its space. For example, checking A then B gives " A B", and unchecking A leaves "
        // B".
        concatString = (name, isChecked) -> {
            if (name.equals("updateAdapter"))
            {
                listComments();
                commentLibraryAdapter = new CommentLibraryAdapter(listComments(), VisibleConditions.this , concatString);
                // recyclerView is the list inside the comment library dialog. It is assigned when
                // that dialog opens.
                recyclerView.setAdapter(commentLibraryAdapter);
            } else if (isChecked) {
                getSelectedComment = getSelectedComment + " " + name;
            } else getSelectedComment = getSelectedComment.replace(name, "");
        };
        back.setOnClickListener(view -> onBackPressed());
        upload_photos.setOnClickListener(view -> showImageSelectPopup(upload_photos));
        upload_images.setOnClickListener(view -> showImageSelectPopup(upload_images));
        // Opens the comment library dialog. Checked entries build getSelectedComment, and Done
        // appends it to the comment field.
        fetchImage.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(VisibleConditions.this);
            LayoutInflater layoutInflater = getLayoutInflater();
            final View view1 = layoutInflater.inflate(R.layout.comment_library, null);
            builder.setView(view1);
            final AlertDialog dialog = builder.create();
            dialog.show();
            listComments();
            recyclerView = view1.findViewById(R.id.libRecyclerView);
            AppCompatButton newBtn = view1.findViewById(R.id.newBtn);
            AppCompatButton doneBtn = view1.findViewById(R.id.doneBtn);
            AppCompatImageView closeBtn = view1.findViewById(R.id.closeBtn);
            recyclerView.setLayoutManager(new LinearLayoutManager(VisibleConditions.this));
            ArrayList<String> strings = new ArrayList<>();
            strings.add(0, "djshjdshd");
            commentLibraryAdapter = new CommentLibraryAdapter(listComments(), VisibleConditions.this , concatString);
            recyclerView.setAdapter(commentLibraryAdapter);
            newBtn.setOnClickListener(view3 -> {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(VisibleConditions.this);
                LayoutInflater layoutInflater1 = getLayoutInflater();
                final View views = layoutInflater1.inflate(R.layout.new_comment, null);
                builder1.setView(views);
                final AlertDialog dialog1 = builder1.create();
                dialog1.show();
                AppCompatEditText orderNum = views.findViewById(R.id.setOrderNo);
                AppCompatEditText textAreaCom = views.findViewById(R.id.newTextArea);
                AppCompatButton lineDash = views.findViewById(R.id.lineDash);
                AppCompatButton saveBtn = views.findViewById(R.id.saveBtn);
                AppCompatButton cancelText = views.findViewById(R.id.cancelText);
                ImageView closeBtn1 = views.findViewById(R.id.closeBtn);
                saveBtn.setOnClickListener(view6 -> {
                    // Blank text inserts nothing, but the list is still rebuilt. VCType is stored
                    // as an empty string, and the order number as whatever text was typed.
                    if (!textAreaCom.getText().toString().equals("")) {
                        DataBaseHelper.db.execSQL(" INSERT INTO " + "tb_VC_Comments" + " (VCType,VCComOrderNum,VCComment) VALUES (?,?,?)", new Object[]{"", String.valueOf(orderNum.getText()), String.valueOf(textAreaCom.getText())});
                    }
                    commentLibraryAdapter = new CommentLibraryAdapter(listComments(), VisibleConditions.this , concatString);
                    recyclerView.setAdapter(commentLibraryAdapter);
                    dialog1.dismiss();
                });
                lineDash.setOnClickListener(view6 -> {
                    // The underline is appended only when the text does not already hold one, so
                    // repeated taps add it once.
                    if (!textAreaCom.getText().toString().contains("__________")) {
                        textAreaCom.append("__________");
                    }
                });
                closeBtn1.setOnClickListener(view6 -> dialog1.dismiss());
                cancelText.setOnClickListener(view6 -> dialog1.dismiss());
            });
            closeBtn.setOnClickListener(view15 -> dialog.dismiss());
            doneBtn.setOnClickListener(view13 -> {
                dialog.dismiss();
                // Appends with a leading space and resets the selection text. The next dialog
                // session therefore starts empty, while the comment field keeps what was added.
                textArea.append(" " + getSelectedComment);
                getSelectedComment = "";
            });
        });
        // Clears both the comment field and any pending library selection.
        clearEditText.setOnClickListener(view -> {
            textArea.setText("");
            getSelectedComment = "";
        });

    }

    /**
     * Loads photos for this report whose ElevationTypeId is the fragment's static sectionId and
     * whose Caption is this condition's VCText. It builds the path and bitmap lists at the same
     * indexes. storedPhotos marks all loaded rows as already in the database. Photos with VCID 0
     * are looked up in a folder named by caption; others use a folder named by VCID. For example,
     * report 7, VCID 42 and file x.JPG give DCIM/DRBInspection/7/42/x.JPG.
     */
    @SuppressLint("Range")
    private void loadImage() {
        String getImageId = "SELECT * FROM tblPhotos WHERE SRID = ? And ElevationTypeId = ? And Caption = ?";
        Cursor getImage = DataBaseHelper.db.rawQuery(getImageId, new String[]{String.valueOf(VisibleFragment.sRID), String.valueOf(VisibleFragment.sectionId), String.valueOf(visibleConditionsModel.getVCText())});
        while (getImage.moveToNext()) {
            PhotosModel photosModel = new PhotosModel();
            photosModel.setCaption(getImage.getString(getImage.getColumnIndex("Caption")));
            photosModel.setImageName(getImage.getString(getImage.getColumnIndex("ImageName")));
            photosModel.setVCID(getImage.getInt(getImage.getColumnIndex("VCID")));
            photosModels.add(photosModel);
        }
        storedPhotos = photosModels.size();
        for (int j = 0; j < photosModels.size(); j++) {
            if (photosModels.get(j).getVCID() == 0) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + "DRBInspection" + "/" + VisibleFragment.sRID + "/" + photosModels.get(j).getCaption() + "/" + photosModels.get(j).getImageName();
                getImagePath.add(path);
                Bitmap bitmap = Support.getBitmap(VisibleFragment.sRID, photosModels.get(j).getCaption(), photosModels.get(j).getImageName());
                getBitmap.add(bitmap);
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + "DRBInspection" + "/" + VisibleFragment.sRID + "/" + (photosModels.get(j).getVCID() + "/" + photosModels.get(j).getImageName());
                getImagePath.add(path);
                Bitmap bitmap = Support.getBitmap(VisibleFragment.sRID, String.valueOf(photosModels.get(j).getVCID()), photosModels.get(j).getImageName());
                getBitmap.add(bitmap);
            }
        }
        callAdapter();
    }

    /**
     * Builds a new adapter over the shared photo lists each time they grow. The callback receives
     * a position and an action, either "edit" or "delete".
     */
    private void callAdapter() {
        imageAdapter = new ImageHomeInspectionAdapter(photosModels, this, getBitmap, getImagePath, (filteredPosition, action) -> {
            if (action.equals("edit")) {
                // The editor gets the image path and position. filteredPosition and the static
                // Pick_Image flag tell onActivityResult which entry to replace.
                Intent editActivity = new Intent(VisibleConditions.this.getApplicationContext(), EditImageActivity.class);
                editActivity.putExtra("Image_path", getImagePath.get(filteredPosition));
                VisibleConditions.this.filteredPosition = filteredPosition;
                editActivity.putExtra("delete", "");
                editActivity.putExtra("id", "fromHome");
                GlobalVariable.Form_navigation = "ImagePickerClass";
                editActivity.putExtra("Position", filteredPosition);
                Pick_Image = true;
                startActivityForResult(editActivity, INTENT_REQUEST_GET_IMAGES);
            } else if (action.equals("delete")) {
                // A stored photo's row is deleted at once, as unchecking a secondary deletes its rows.
                if (filteredPosition < storedPhotos) {
                    // Positions below storedPhotos are rows already in tblPhotos. For example,
                    // with storedPhotos 3, deleting index 1 removes its row and leaves
                    // storedPhotos at 2. After the list shifts, unsaved photos still start at
                    // index 2.
                    storedPhotos--;
                    DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE SRID=? AND ImageName=?", new Object[]{String.valueOf(VisibleFragment.sRID), String.valueOf(photosModels.get(filteredPosition).getImageName())});
                }
                photosModels.remove(filteredPosition);
                getBitmap.remove(filteredPosition);
            }
        });
        imageDisplayRV.setAdapter(imageAdapter);
    }

    /**
     * Adds a PhotosModel for a new image to the in-memory list only. The save handler inserts it
     * into tblPhotos later. Its VCID and caption let loadImage find it again. createdDate is the
     * timestamp string and mbs is cast to int for fileSize.
     */
    private void SaveImages(String ImageName, long mbs, String createdDate) {
        try {
            PhotosModel photosModel = new PhotosModel();
            photosModel.setCaption(visibleConditionsModel.getVCText());
            photosModel.setComments("");
            photosModel.setCreatedDate(createdDate);
            photosModel.setFileSize((int) mbs);
            photosModel.setFileType("image/jpeg");
            photosModel.setElevationTypeId(getOnClickSectionId);
            photosModel.setInspectionTypeId(inspectionId);
            photosModel.setImageName(ImageName);
            photosModel.setSRID(VisibleFragment.sRID);
            photosModel.setVCID(visibleConditionsModel.getVCID());
            photosModel.setKeycode("");
            photosModel.setIsVideo("0");
            photosModels.add(photosModel);
        } catch (Exception e) {
            Log.e("", "");
        }
    }

    /**
     * Reads every comment library row by column position: ID, order number, comment text, then
     * type. This depends on the column order of tb_VC_Comments. An empty table gives an empty
     * list. The first column is parsed with Integer.parseInt, so it must hold digits.
     */
    public ArrayList<CommentObject> listComments() {
        Cursor cursor = DataBaseHelper.db.rawQuery("select * from " + "tb_VC_Comments", null);
        cursor.moveToFirst();
        ArrayList<CommentObject> commentList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                String orderNum = cursor.getString(1);
                String vcComment = cursor.getString(2);
                String vcType = cursor.getString(3);
                commentList.add(new CommentObject(id, orderNum, vcComment, vcType));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return commentList;
    }

    /**
     * Handles the EditImageActivity result only when an edit set Pick_Image and the result is
     * RESULT_OK. It replaces the bitmap and path at filteredPosition with the edited file from the
     * "Path" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Pick_Image && resultCode == RESULT_OK) {
            Uri imgUri = Uri.parse(data.getStringExtra("Path"));
            Bitmap bitmap = null;
            try {
                // If loading the bitmap throws, the old bitmap stays, but the path below is still
                // replaced.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(data.getStringExtra("Path"))));
                getBitmap.set(filteredPosition, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            getImagePath.set(filteredPosition, String.valueOf(imgUri));
            imageAdapter.notifyDataSetChanged();
        }
        // Reset on every result, including a cancelled edit, so a later unrelated result is
        // ignored.
        Pick_Image = false;
    }

    /**
     * Shows a two-item menu anchored to the tapped icon. One item opens the camera screen and the
     * other opens the gallery picker.
     */
    private void showImageSelectPopup(ImageView upload_images) {
        PopupMenu popupMenu = new PopupMenu(VisibleConditions.this, upload_images);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.one) {
                Intent addRooms = new Intent(VisibleConditions.this, HomeCameraView.class);
                addRooms.putExtra("pageKey", "");
                addRooms.putExtra("policyId", VisibleFragment.sRID);
                addRooms.putExtra("sectionName", String.valueOf(visibleConditionsModel.getVCID()));
                // HomeCameraView calls back through this static listener. Each returned image adds
                // an entry to the path, bitmap and PhotosModel lists together, then the count
                // label and thumbnails are refreshed.
                HomeCameraView.someEventListener = list -> {
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            getImagePath.add(list.get(i).getFilePath());
                            getBitmap.add(Support.getBitmap(VisibleFragment.sRID, String.valueOf(visibleConditionsModel.getVCID()), list.get(i).getImageName()));
                            SaveImages(list.get(i).getImageName(), list.get(i).getFileSize(), list.get(i).getCreatedDate());
                        }
                    }
                    uploadedPhotos.setText("Uploaded photos: " + photosModels.size());
                    callAdapter();
                };
                startActivity(addRooms);
            } else if (menuItem.getItemId() == R.id.two) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // The chosen images arrive in the startGallery callback and are copied there.
                startGallery.launch("image/*");
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Keeps at most one picked secondary per VCTypeS. Selecting replaces any entry of that type,
     * so the loop removes at most one element. Unselecting deletes that type's saved tblVCS rows
     * at once and drops it from the list. For example, with an empty list, selecting type 5 adds
     * it, the loop removes it and the last line adds it back, leaving one entry.
     */
    @Override
    public void getSelectedData(SecondaryConditionModel secondaryConditionModel, boolean selectedItem) {
        if (selectedItem && secondaryConditionModels.size() == 0) {
            secondaryConditionModels.add(secondaryConditionModel);
        }
        if (!selectedItem) {
            DataBaseHelper.db.execSQL("Delete FROM  tblVCS  WHERE SectionId =? and SRID=?  and VCTypeS =?", new Object[]{String.valueOf(getOnClickSectionId), String.valueOf(VisibleFragment.sRID), String.valueOf(secondaryConditionModel.getVCTypeS())});
        }
        for (int i = 0; i < secondaryConditionModels.size(); i++) {
            if (secondaryConditionModels.get(i).getVCTypeS() == secondaryConditionModel.getVCTypeS()) {
                secondaryConditionModels.remove(i);
            }
        }
        if(selectedItem)
        secondaryConditionModels.add(secondaryConditionModel);
    }

    /**
     * Downloads the user's defaults and fills the three default tables, which the defaultSync
     * handler emptied just before. The timeouts are set in minutes: 20 for read and connect, 30
     * for write.
     */
    private void getSyncedDefaultsApiCall() {
        final OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(20, TimeUnit.MINUTES);
        client.setConnectTimeout(20, TimeUnit.MINUTES);
        client.setWriteTimeout(30, TimeUnit.MINUTES);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://webservice.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitObjectAPI service = retrofit.create(RetrofitObjectAPI.class);
        Call<HomeInspectionMainModel> call = service.GetDefaultData(insId);
        call.enqueue(new Callback<HomeInspectionMainModel>() {
            @Override
            public void onResponse(Response<HomeInspectionMainModel> response, Retrofit retrofit) {
                HomeInspectionMainModel rs = response.body();
                // Tables are filled only when the body exists, the status code is 0 and the
                // message matches exactly. Otherwise the progress bar is hidden and the tables
                // stay empty.
                if (rs != null && rs.getStatusCode() == 0 && rs.getStatusMessage().equals("Status OK")) {
                    // Each table is filled in its own transaction. An exception skips
                    // setTransactionSuccessful, so endTransaction rolls back only that table and
                    // the next table is still filled.
                    try {
                        DataBaseHelper.db.beginTransaction();
                        List<DefaultMaster> masterList = new ArrayList<>();
                        masterList = rs.getDefaultMaster();
                        for (int i = 0; i < masterList.size(); i++) {
                            String names = masterList.get(i).getName();
                            // Apostrophes are stripped from default names, and below from
                            // VCTextSel and Comments, but VCTextS is stored as received. The
                            // default listener later compares VCTextSel with primary labels, so
                            // this stripping affects that match.
                            String replacedS = names.replace("'", "");
                            ContentValues valuesSection = new ContentValues();
                            valuesSection.put("UserId", masterList.get(i).getUserId());
                            valuesSection.put("vcTypeId", masterList.get(i).getVcTypeId());
                            valuesSection.put("ID", masterList.get(i).getID());
                            valuesSection.put("Name", replacedS);
                            DataBaseHelper.db.insert("defaultMaster", null, valuesSection);
                        }
                        DataBaseHelper.db.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        DataBaseHelper.db.endTransaction();
                    }
                    try {
                        DataBaseHelper.db.beginTransaction();

                        List<DefaultVC> defaultVCLists = new ArrayList<>();
                        defaultVCLists = rs.getDefaultVC();
                        for (int i = 0; i < defaultVCLists.size(); i++) {
                            String comments = defaultVCLists.get(i).getComments();
                            String textSel = defaultVCLists.get(i).getVCTextSel();
                            String replacedS = comments.replace("'", "");
                            String replacedSS = textSel.replace("'", "");
                            ContentValues cv = new ContentValues();
                            cv.put("UserId", defaultVCLists.get(i).getUserId());
                            cv.put("VCTypeSel", defaultVCLists.get(i).getVCTypeSel());
                            cv.put("VCIDSel", defaultVCLists.get(i).getVCIDSel());
                            cv.put("VCTextSel", replacedSS);
                            cv.put("Major", defaultVCLists.get(i).getMajor());
                            cv.put("Minor", defaultVCLists.get(i).getMinor());
                            cv.put("SD", defaultVCLists.get(i).getSD());
                            cv.put("Additional", defaultVCLists.get(i).getAdditional());
                            cv.put("Unknown", defaultVCLists.get(i).getUnknown());
                            cv.put("Hazard", defaultVCLists.get(i).getHazard());
                            cv.put("Summary", defaultVCLists.get(i).getSummary());
                            cv.put("WDO", defaultVCLists.get(i).getWDO());
                            cv.put("Comments", replacedS);
                            cv.put("DefaultType", defaultVCLists.get(i).getDefaultType());
                            cv.put("vcfind", defaultVCLists.get(i).getVcfind());
                            DataBaseHelper.db.insert("defaultVC", null, cv);
                        }
                        DataBaseHelper.db.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        DataBaseHelper.db.endTransaction();
                    }
                    try {
                        DataBaseHelper.db.beginTransaction();
                        List<DefaultVCS> defaultVCSList = new ArrayList<>();
                        defaultVCSList = rs.getDefaultVCS();
                        for (int i = 0; i < defaultVCSList.size(); i++) {
                            ContentValues cv = new ContentValues();
                            cv.put("UserId", defaultVCSList.get(i).getUserId());
                            cv.put("VCTypeP", defaultVCSList.get(i).getVCTypeP());
                            cv.put("VCID", defaultVCSList.get(i).getVCID());
                            cv.put("VCIDS", defaultVCSList.get(i).getVCIDS());
                            cv.put("VCTypeS", defaultVCSList.get(i).getVCTypeS());
                            cv.put("VCTextS", defaultVCSList.get(i).getVCTextS());
                            cv.put("DefaultType", defaultVCSList.get(i).getDefaultType());
                            DataBaseHelper.db.insert("defaultVCS", null, cv);
                        }
                        DataBaseHelper.db.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        DataBaseHelper.db.endTransaction();
                    }
                    // Rebuilds the default spinner from the new rows. addDefaultSpinner also hides
                    // the progress bar.
                    addDefaultSpinner();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("", t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads this user's defaults for the current VCType into defaultHM and defaultName, with the
     * placeholder first. Setting a new adapter moves the default spinner back to the placeholder,
     * which the listener ignores.
     */
    @SuppressLint("Range")
    private void addDefaultSpinner() {
        String getMaster = "SELECT * FROM defaultMaster WHERE UserId = ? AND vcTypeId = ?";
        Cursor cursor = DataBaseHelper.db.rawQuery(getMaster, new String[]{String.valueOf(insId), String.valueOf(visibleConditionsModel.getVCType())});
        defaultHM.clear();
        defaultName.clear();
        while (cursor.moveToNext()) {
            DefaultMaster defaultMasterModel = new DefaultMaster();
            defaultMasterModel.setUserId(cursor.getInt(cursor.getColumnIndex("UserId")));
            defaultMasterModel.setVcTypeId(cursor.getInt(cursor.getColumnIndex("vcTypeId")));
            defaultMasterModel.setID(cursor.getInt(cursor.getColumnIndex("ID")));
            defaultMasterModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
            defaultHM.put(cursor.getString(cursor.getColumnIndex("Name")), defaultMasterModel);
        }
        defaultName.add(0, "Select Default");
        defaultName.addAll(defaultHM.keySet());
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, defaultName);
        defaultSpinner.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Hidden here on every call, including the first one from onCreate when no sync is
        // running.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * super finishes this activity, then HomeInspectionDynamicActivity opens with the same section
     * rule as save, plus the address from this activity's intent as OrderAddress.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
        if (VisibleFragment.sectionId.equals("9") || VisibleFragment.sectionId.equals("10"))
            intent.putExtra("sectionId", Integer.parseInt(VisibleFragment.sectionId));
        else
            intent.putExtra("sectionId", getOnClickSectionId);
        intent.putExtra("SRID", VisibleFragment.sRID);
        intent.putExtra("fromVS", 1);
        intent.putExtra("OrderAddress", address);
        startActivity(intent);
    }
}

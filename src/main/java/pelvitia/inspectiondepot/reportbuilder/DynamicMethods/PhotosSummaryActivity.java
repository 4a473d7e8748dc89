/*
 * Shows an inspection's photos grouped by section, each section with a camera icon and an expand
 * icon. The camera icon stores the section's numeric id and opens HomePhotosActivity with the
 * section name, that id and the SRID. The expand icon toggles the section's panel. Opening a panel
 * queries tblPhotos for the SRID and section id, groups the rows by caption, turns each row into a
 * file path under the DCIM folder and gives the caption-to-paths map to a PhotosSummaryAdapter.
 * All sections share the same collections and adapter field, so each expand rebuilds them from
 * scratch.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// this activity is used to get the photos in various layouts
public class PhotosSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One camera icon and one expand icon per section, named by a shared prefix that also names
     * that section's layout and list.
     */
    AppCompatImageView s_cameraImage, s_downImage, e_cameraImage, e_downImage, r_cameraImage, r_downImage, p_cameraImage, p_downImage, el_cameraImage, el_downImage, h_cameraImage, h_downImage, a_cameraImage, a_downImage, i_cameraImage, i_downImage, c_cameraImage, c_downImage, sum_cameraImage, sum_downImage, ex_cameraImage, ex_downImage;
    LinearLayout s_rVLayout, e_rVLayout, r_rVLayout, p_rVLayout, el_rVLayout, h_rVLayout, a_rVLayout, i_rVLayout, c_rVLayout, sum_rVLayout, ex_rVLayout;
    RecyclerView s_rVPhotos, e_rVPhotos, r_rVPhotos, p_rVPhotos, el_rVPhotos, h_rVPhotos, a_rVPhotos, i_rVPhotos, c_rVPhotos, sum_rVPhotos, ex_rVPhotos;
    PhotosSummaryAdapter photosSummaryAdapter;
    ArrayList<PhotosModel> photoArray = new ArrayList<>();
    String SRID;
    /**
     * Caption to the PhotosModel rows that carry it, rebuilt on each expand.
     */
    HashMap<String, ArrayList<PhotosModel>> getImageHM = new HashMap<>();
    /**
     * Caption to the file paths of its photos, in the same order as the matching list in
     * getImageHM. This map is what the summary adapter receives.
     */
    HashMap<String, ArrayList<String>> getBitmapHM = new HashMap<>();
    /**
     * Set in onClick just before cameraCall reads it, so it always holds the id of the camera icon
     * that was tapped last.
     */
    Integer sectionId;
    ImageView img_Header_Back_Icon;
    TextView orderAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_photos);

        // The SRID filters the photo query and is also the folder just below DRBInspection in
        // every image path.
        SRID = getIntent().getStringExtra("SRID");

        img_Header_Back_Icon = findViewById(R.id.img_Header_Back_Icon);
        orderAddress = findViewById(R.id.orderAddress);

        img_Header_Back_Icon.setOnClickListener(this);
        orderAddress.setText(getIntent().getStringExtra("OrderAddress"));

        s_rVLayout = findViewById(R.id.s_rVLayout);
        s_downImage = findViewById(R.id.s_downImage);
        s_cameraImage = findViewById(R.id.s_cameraImage);
        s_rVPhotos = findViewById(R.id.s_rVPhotos);
        // Each section list gets a vertical layout manager here. Its adapter is set only when the
        // section is first expanded.
        s_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        s_cameraImage.setOnClickListener(this);
        s_downImage.setOnClickListener(this);

        e_rVLayout = findViewById(R.id.e_rVLayout);
        e_downImage = findViewById(R.id.e_downImage);
        e_rVPhotos = findViewById(R.id.e_rVPhotos);
        e_cameraImage = findViewById(R.id.e_cameraImage);
        e_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        e_downImage.setOnClickListener(this);
        e_cameraImage.setOnClickListener(this);

        r_rVLayout = findViewById(R.id.r_rVLayout);
        r_downImage = findViewById(R.id.r_downImage);
        r_rVPhotos = findViewById(R.id.r_rVPhotos);
        r_cameraImage = findViewById(R.id.r_cameraImage);
        r_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        r_downImage.setOnClickListener(this);
        r_cameraImage.setOnClickListener(this);

        p_rVLayout = findViewById(R.id.p_rVLayout);
        p_downImage = findViewById(R.id.p_downImage);
        p_rVPhotos = findViewById(R.id.p_rVPhotos);
        p_cameraImage = findViewById(R.id.p_cameraImage);
        p_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        p_downImage.setOnClickListener(this);
        p_cameraImage.setOnClickListener(this);

        el_rVLayout = findViewById(R.id.el_rVLayout);
        el_downImage = findViewById(R.id.el_downImage);
        el_rVPhotos = findViewById(R.id.el_rVPhotos);
        el_cameraImage = findViewById(R.id.el_cameraImage);
        el_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        el_downImage.setOnClickListener(this);
        el_cameraImage.setOnClickListener(this);

        h_rVLayout = findViewById(R.id.h_rVLayout);
        h_downImage = findViewById(R.id.h_downImage);
        h_rVPhotos = findViewById(R.id.h_rVPhotos);
        h_cameraImage = findViewById(R.id.h_cameraImage);
        h_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        h_downImage.setOnClickListener(this);
        h_cameraImage.setOnClickListener(this);

        a_rVLayout = findViewById(R.id.a_rVLayout);
        a_downImage = findViewById(R.id.a_downImage);
        a_rVPhotos = findViewById(R.id.a_rVPhotos);
        a_cameraImage = findViewById(R.id.a_cameraImage);
        a_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        a_downImage.setOnClickListener(this);
        a_cameraImage.setOnClickListener(this);

        i_rVLayout = findViewById(R.id.i_rVLayout);
        i_downImage = findViewById(R.id.i_downImage);
        i_rVPhotos = findViewById(R.id.i_rVPhotos);
        i_cameraImage = findViewById(R.id.i_cameraImage);
        i_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        i_downImage.setOnClickListener(this);
        i_cameraImage.setOnClickListener(this);

        c_rVLayout = findViewById(R.id.c_rVLayout);
        c_downImage = findViewById(R.id.c_downImage);
        c_rVPhotos = findViewById(R.id.c_rVPhotos);
        c_cameraImage = findViewById(R.id.c_cameraImage);
        c_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        c_downImage.setOnClickListener(this);
        c_cameraImage.setOnClickListener(this);

        sum_rVLayout = findViewById(R.id.sum_rVLayout);
        sum_downImage = findViewById(R.id.sum_downImage);
        sum_rVPhotos = findViewById(R.id.sum_rVPhotos);
        sum_cameraImage = findViewById(R.id.sum_cameraImage);
        sum_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        sum_downImage.setOnClickListener(this);
        sum_cameraImage.setOnClickListener(this);

        ex_rVLayout = findViewById(R.id.ex_rVLayout);
        ex_downImage = findViewById(R.id.ex_downImage);
        ex_rVPhotos = findViewById(R.id.ex_rVPhotos);
        ex_cameraImage = findViewById(R.id.ex_cameraImage);
        ex_rVPhotos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ex_downImage.setOnClickListener(this);
        ex_cameraImage.setOnClickListener(this);
    }

    /**
     * Opens HomeInspectionActivity and passes on the address, SRID, inspector id and inspection
     * type id that this activity was started with. super is not called, so this activity is not
     * finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PhotosSummaryActivity.this, HomeInspectionActivity.class);
        intent.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
        intent.putExtra("SRID", getIntent().getStringExtra("SRID"));
        intent.putExtra("inspectorId", getIntent().getStringExtra("inspectorId"));
        intent.putExtra("InsTypeId", getIntent().getStringExtra("InsTypeId"));
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The camera and expand icons for a section use the same id, for example Roof is 3,
        // Structure is 1 and CoverPhotos is 9. The expand icons pass that id as a string because
        // it is bound straight into the SQL query.
        switch (view.getId()) {
            case R.id.img_Header_Back_Icon:
                onBackPressed();
                break;
            case R.id.a_cameraImage:
                sectionId = 7;
                cameraCall("Appliances");
                break;
            case R.id.a_downImage:
                showLayout(a_rVLayout, "7", a_rVPhotos);
                break;
            case R.id.e_cameraImage:
                sectionId = 2;
                cameraCall("Exterior");
                break;
            case R.id.e_downImage:
                showLayout(e_rVLayout, "2", e_rVPhotos);
                break;
            case R.id.el_cameraImage:
                sectionId = 5;
                cameraCall("Electrical");
                break;
            case R.id.el_downImage:
                showLayout(el_rVLayout, "5", el_rVPhotos);
                break;
            case R.id.h_cameraImage:
                sectionId = 6;
                cameraCall("Heat/cool");
                break;
            case R.id.h_downImage:
                showLayout(h_rVLayout, "6", h_rVPhotos);
                break;
            case R.id.i_cameraImage:
                sectionId = 8;
                cameraCall("Interior");
                break;
            case R.id.i_downImage:
                showLayout(i_rVLayout, "8", i_rVPhotos);
                break;
            case R.id.p_cameraImage:
                sectionId = 4;
                cameraCall("Plumbing");
                break;
            case R.id.p_downImage:
                showLayout(p_rVLayout, "4", p_rVPhotos);
                break;
            case R.id.r_cameraImage:
                sectionId = 3;
                cameraCall("Roof");
                break;
            case R.id.r_downImage:
                showLayout(r_rVLayout, "3", r_rVPhotos);
                break;
            case R.id.s_cameraImage:
                sectionId = 1;
                cameraCall("Structure");
                break;
            case R.id.s_downImage:
                showLayout(s_rVLayout, "1", s_rVPhotos);
                break;
            case R.id.sum_cameraImage:
                sectionId = 10;
                cameraCall("Summary");
                break;
            case R.id.sum_downImage:
                showLayout(sum_rVLayout, "10", sum_rVPhotos);
                break;
            case R.id.ex_cameraImage:
                sectionId = 11;
                cameraCall("ExtraPhotos");
                break;
            case R.id.ex_downImage:
                showLayout(ex_rVLayout, "11", ex_rVPhotos);
                break;
            case R.id.c_cameraImage:
                sectionId = 9;
                cameraCall("CoverPhotos");
                break;
            case R.id.c_downImage:
                showLayout(c_rVLayout, "9", c_rVPhotos);
                break;
        }
    }

    /**
     * Passes the section name, the sectionId field and the SRID. The field must be set before this
     * call, as onClick does.
     */
    public void cameraCall(String sectionName) {
        Intent intent = new Intent(getApplicationContext(), HomePhotosActivity.class);
        intent.putExtra("sectionName", sectionName);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("SRID", SRID);
        startActivity(intent);
    }


    /**
     * Returns a path string without opening or checking the file. For SRID "A1", folder "Roof" and
     * file "x.jpg" the result is DCIM/DRBInspection/A1/Roof/x.jpg under the public storage root.
     */
    public String getBitmap(String folderName, String file) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/DRBInspection";
        return root + "/" + SRID + "/" + folderName + "/" + file;
    }

    /**
     * Tapping a visible panel hides it. Tapping a hidden panel runs the query again, so photos
     * taken since the last expand show up.
     */
    private void showLayout(LinearLayout layout, String sectionId, RecyclerView recyclerView) {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            getDataFromQuery(layout, sectionId, recyclerView);
        }
    }

    @SuppressLint("Range")
    private void getDataFromQuery(LinearLayout layout, String sectionId, RecyclerView recyclerView) {
        // The shared collections are emptied first, so the results of another section never mix
        // into this one.
        photoArray.clear();
        getImageHM.clear();
        getBitmapHM.clear();

        layout.setVisibility(View.VISIBLE);
        // Rows are matched by SRID and by ElevationTypeId, which holds the section id.
        String sql = "SELECT * FROM tblPhotos WHERE SRID = ? And ElevationTypeId = ?";
        Cursor c = DataBaseHelper.db.rawQuery(sql, new String[]{String.valueOf(SRID), sectionId});
        while (c.moveToNext()) {
            PhotosModel photoModel = new PhotosModel();
            photoModel.setCaption(c.getString(c.getColumnIndex("Caption")));
            photoModel.setImageName(c.getString(c.getColumnIndex("ImageName")));
            photoModel.setVCID(c.getInt(c.getColumnIndex("VCID")));
            photoArray.add(photoModel);

            // collected the value from the db to "HashMap"
            if (!getImageHM.containsKey(c.getString(c.getColumnIndex("Caption")))) {
                ArrayList<PhotosModel> photos = new ArrayList<>();
                photos.add(photoModel);
                getImageHM.put(c.getString(c.getColumnIndex("Caption")), photos);
            } else {
                getImageHM.get(c.getString(c.getColumnIndex("Caption"))).add(photoModel);
            }
        }
        c.close();

        List<PhotosModel> images;
        // collected the values from "HashMap" and collected the image paths in "getBitmapHM"
        ArrayList<String> mapKey = new ArrayList<>(getImageHM.keySet());
        for (int i = 0; i < mapKey.size(); i++) {
            images = getImageHM.get(mapKey.get(i));
            ArrayList<String> image = new ArrayList<>();
            for (int j = 0; j < images.size(); j++) {
                String imagePath;
                // Extra photos (11) and cover photos (9) use fixed folders. Other sections use the
                // VCID as the folder name, or the caption when the VCID is 0. For example, caption
                // "Gutter" with VCID 0 gives .../A1/Gutter/x.jpg, and VCID 12 gives
                // .../A1/12/x.jpg.
                if (sectionId.equals("11")) {
                    imagePath = getBitmap("ExtraPhotos", images.get(j).getImageName());
                } else if (sectionId.equals("9")) {
                    imagePath = getBitmap("CoverPhotos", images.get(j).getImageName());
                } else {
                    if (images.get(j).getVCID() == 0) {
                        imagePath = getBitmap(images.get(j).getCaption(), images.get(j).getImageName());
                    } else {
                        imagePath = getBitmap(String.valueOf(images.get(j).getVCID()), images.get(j).getImageName());
                    }
                }
                if (imagePath != null) {
                    image.add(imagePath);
                }
            }
            getBitmapHM.put(mapKey.get(i), image);
        }

        // The adapter gets the caption keys as a list together with the map of paths. A new
        // adapter replaces whatever this list showed before.
        ArrayList<String> listOfKeys = new ArrayList<>(getBitmapHM.keySet());
        photosSummaryAdapter = new PhotosSummaryAdapter(getApplicationContext(), listOfKeys, getBitmapHM);
        recyclerView.setAdapter(photosSummaryAdapter);
    }
}

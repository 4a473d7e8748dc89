/*
 * Dashboard for one inspection order that shows a card for each report section plus toolbar
 * actions, and opens the matching screen when one is tapped. onCreate reads the SRID, inspector id
 * and order address from the launching intent and the inspection type id from the "application"
 * preferences. It then wires the cards to onClick and rewrites tblSection with the eight section
 * names. onClick starts the chosen screen and forwards those same values as extras; most section
 * cards reuse HomeInspectionDynamicActivity with a numeric sectionId that selects its content.
 * Submit opens HomeInspectionDec only after Location, tblOrderInfo and time rows exist for the
 * SRID.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import pelvitia.inspectiondepot.reportbuilder.MainDashboard;
import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself, so the cards and action views registered in onCreate
 * share one onClick dispatcher keyed by view id; the camera icon is the only one given its own
 * listener.
 */
public class HomeInspectionActivity extends AppCompatActivity implements View.OnClickListener {
    CommonFunction cf;
    /**
     * Both come from the launching intent's "SRID" and "inspectorId" extras and are copied
     * unchanged into the intents this screen starts.
     */
    String getSRID,inspectorId;
    DataBaseHelper db;
    ImageView img_Toolbar_Menu, img_Header_Back, camera_icon,timeTracker,map,submit;
    Toolbar toolbar;
    /**
     * Section cards; card_defaults is bound to the card_disclaimers layout id, which is the
     * Disclaimers card (sectionId 9 in onClick).
     */
    CardView card_allV,card_defaults,card_general,card_structure, card_exterior, card_roof, card_plumbing, card_electrical,
            card_heat, card_interior,card_summary,card_system,card_photos;
    View parent;
    /**
     * The please_* labels found in onCreate each belong to one card; they are hidden at start and
     * shown only around the launch of their section screen.
     */
    AppCompatTextView please_my_general, please_structure, please_exterior,please_roof, please_plumbing,please_allV,
            please_electrical, please_heat, please_interior,please_default,
            please_key,please_logout,please_summary,please_photos,please_system,please_map,please_submit,orderAddress;
    /**
     * Read from shared preferences rather than the intent; 0 when the "InsTypeId" key has never
     * been stored. It is passed on as an Integer extra.
     */
    Integer inspectionTypeId;
    ArrayList<Bitmap> getBitmap=new ArrayList<>();
    ArrayList<PhotosModel> getSelectedImages=new ArrayList<>();

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_inspection_dashboard);
        db = new DataBaseHelper(getApplicationContext());
        getSRID = getIntent().getStringExtra("SRID");
        inspectorId = getIntent().getStringExtra("inspectorId");
        // HomeInspectionDynamicActivity reads the same preference file and key, so both screens
        // see one stored inspection type.
        inspectionTypeId = getApplicationContext().getSharedPreferences("application", MODE_PRIVATE).getInt("InsTypeId", 0);
        card_general=findViewById(R.id.card_general);
        card_allV=findViewById(R.id.card_allV);
        card_structure = findViewById(R.id.card_structure);
        card_exterior = findViewById(R.id.card_exterior);
        card_roof = findViewById(R.id.card_roof);
        parent=findViewById(R.id.parentData);
        card_plumbing = findViewById(R.id.card_plumbing);
        card_electrical = findViewById(R.id.card_electrical);
        card_heat = findViewById(R.id.card_heat);
        card_system=findViewById(R.id.card_system);
        card_interior=findViewById(R.id.card_interior);
        card_defaults=findViewById(R.id.card_disclaimers);
        card_summary=findViewById(R.id.card_summary);
        card_photos=findViewById(R.id.card_photos);

        toolbar = findViewById(R.id.Header);
        timeTracker = findViewById(R.id.timeTracker);
        orderAddress = findViewById(R.id.orderAddress);
        // The address is displayed here, and each onClick case reads it again from the intent
        // rather than from a field.
        orderAddress.setText(getIntent().getStringExtra("OrderAddress"));
        map=findViewById(R.id.map);
        submit=findViewById(R.id.submit);

        // These three lookups search only the Header toolbar's subtree, not the whole layout.
        img_Toolbar_Menu =toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = toolbar.findViewById(R.id.img_Header_Back_Icon);
        camera_icon = toolbar.findViewById(R.id.camera_icon);

        please_my_general = findViewById(R.id.please_my_general);
        please_structure = findViewById(R.id.please_structure);
        please_exterior = findViewById(R.id.please_exterior);
        please_roof = findViewById(R.id.please_roof);
        please_plumbing = findViewById(R.id.please_plumbing);
        please_allV=findViewById(R.id.please_allV);
        please_electrical = findViewById(R.id.please_electrical);
        please_heat = findViewById(R.id.please_heat);
        please_interior = findViewById(R.id.please_interior);
        please_default = findViewById(R.id.please_disclaimers);
        please_summary = findViewById(R.id.please_summary);
        please_photos = findViewById(R.id.please_photos);
        please_system=findViewById(R.id.please_system);



        // Every section label starts hidden; onClick shows one only while it launches that
        // section.
        please_my_general.setVisibility(View.GONE);
        please_structure.setVisibility(View.GONE);
        please_exterior.setVisibility(View.GONE);
        please_roof.setVisibility(View.GONE);
        please_plumbing.setVisibility(View.GONE);
        please_electrical.setVisibility(View.GONE);
        please_heat.setVisibility(View.GONE);
        please_interior.setVisibility(View.GONE);
        please_summary.setVisibility(View.GONE);
        please_photos.setVisibility(View.GONE);
        please_system.setVisibility(View.GONE);
        please_allV.setVisibility(View.GONE);
        please_default.setVisibility(View.GONE);

        // The cards and the time, map, submit and back views all route to this activity's onClick;
        // the camera icon gets its own lambda below.
        card_structure.setOnClickListener(this);
        card_exterior.setOnClickListener(this);
        card_roof.setOnClickListener(this);
        card_allV.setOnClickListener(this);
        card_plumbing.setOnClickListener(this);
        card_electrical.setOnClickListener(this);
        card_heat.setOnClickListener(this);
        card_system.setOnClickListener(this);
        card_interior.setOnClickListener(this);
        card_general.setOnClickListener(this);
        card_defaults.setOnClickListener(this);
        timeTracker.setOnClickListener(this);
        map.setOnClickListener(this);
        submit.setOnClickListener(this);
        card_photos.setOnClickListener(this);
        card_summary.setOnClickListener(this);
        img_Header_Back.setOnClickListener(this);
        // CommonFunction is built with this activity and is used by the submit branch to show its
        // message on the parent view.
        cf = new CommonFunction(this);

        // Reseed the section lookup table
        db.db.execSQL("DELETE FROM tblSection");
        // IDs 1 through 8 match the sectionId extras that onClick sends. Disclaimers (9) and All
        // Visible (10) get no row, so HomeInspectionDynamicActivity's fallback lookup would find
        // nothing for them; these two always send a SectionName extra instead. Clearing the table
        // first means reopening the dashboard leaves these eight rows rather than duplicates.
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('1','Structure')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('2','Exterior')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('3','Roof')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('4','Plumbing')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('5','Electrical')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('6','Heat/Cool')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('7','System/Appliances')");
        db.db.execSQL("INSERT INTO tblSection(SectionID,SectionName) VALUES ('8','Interior')");

        // The lambda below uses this local to reach the activity for startActivity and for the
        // error Toast.
        HomeInspectionActivity context = this;

        // Opens HomePhotosActivity with pageKey "home", as opposed to the "dynamic" key that a
        // section screen sends, and passes only the SRID.
        camera_icon.setOnClickListener(view -> {
            try {
                Intent i = new Intent(context.getApplicationContext(), HomePhotosActivity.class);
                i.putExtra("pageKey", "home");
                i.putExtra("SRID", getSRID);
                context.startActivity(i);
            } catch (RuntimeException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Dispatches by view id. Section cards start a screen with SRID, inspectorId, InsTypeId and
     * OrderAddress extras, the back icon defers to onBackPressed, and submit opens
     * HomeInspectionDec only when the saved data is present. A view id without a matching case
     * does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.card_general:
                // The label is shown, the next screen is started and the label is hidden again
                // before the method returns; startActivity does not wait for the new screen, so
                // the label is left hidden.
                please_my_general.setVisibility(View.VISIBLE);
                // General Info has its own screen, so no sectionId is sent; the SectionName extra
                // still labels it.
                i = new Intent(getApplicationContext(), GeneralInfo.class);
                i.putExtra("SRID", getSRID);
                i.putExtra("SectionName", "General Info");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_my_general.setVisibility(View.GONE);
                break;
            case R.id.card_structure:
                please_structure.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                // sectionId selects the section content in HomeInspectionDynamicActivity and
                // matches the SectionID seeded into tblSection (1 = Structure).
                i.putExtra("sectionId", 1);
                i.putExtra("SectionName", "Structure");
                i.putExtra("SRID", getSRID);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                // Only this case finishes the dashboard. Structure's back press, which starts a
                // fresh HomeInspectionActivity, therefore leaves no older instance underneath,
                // while the other section cases keep this one on the back stack.
                finish();
                please_structure.setVisibility(View.GONE);
                break;
            case R.id.card_exterior:
                please_exterior.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 2);
                i.putExtra("SectionName", "Exterior");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_exterior.setVisibility(View.GONE);
                break;
            case R.id.card_roof:
                please_roof.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 3);
                i.putExtra("SectionName", "Roof");
                i.putExtra("SRID", getSRID);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_roof.setVisibility(View.GONE);
                break;
            case R.id.card_plumbing:
                please_plumbing.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 4);
                i.putExtra("SectionName", "Plumbing");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_plumbing.setVisibility(View.GONE);
                break;

            case R.id.card_heat:
                please_heat.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                // Heat/Cool is 6 and Electrical, handled further down, is 5; the numbers follow
                // tblSection, not the order of these cases.
                i.putExtra("sectionId", 6);
                i.putExtra("SectionName", "Heat/Cool");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_heat.setVisibility(View.GONE);
                break;
            case R.id.card_system:
                please_system.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 7);
                i.putExtra("SectionName", "System/Appliances");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_system.setVisibility(View.GONE);
                break;
            case R.id.card_interior:
                please_interior.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 8);
                i.putExtra("SectionName", "Interior");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_interior.setVisibility(View.GONE);
                break;
            case R.id.card_electrical:
                please_electrical.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 5);
                i.putExtra("SectionName", "Electrical");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_electrical.setVisibility(View.GONE);
                break;
            case R.id.card_disclaimers:
                please_default.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                // 9 and 10 are the two ids for which HomeInspectionDynamicActivity builds only the
                // Visible Conditions tab.
                i.putExtra("sectionId", 9);
                i.putExtra("SectionName", "Disclaimers");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_default.setVisibility(View.GONE);
                break;
            case R.id.card_allV:
                please_allV.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), HomeInspectionDynamicActivity.class);
                i.putExtra("sectionId", 10);
                i.putExtra("SectionName", "All Visible");
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_allV.setVisibility(View.GONE);
                break;
            case R.id.card_summary:
                please_summary.setVisibility(View.VISIBLE);
                // Summary and Photos open their own activities and send no SectionName; their
                // sectionIds 11 and 12 lie outside the range seeded into tblSection.
                i = new Intent(getApplicationContext(), SummaryActivity.class);
                i.putExtra("sectionId", 11);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_summary.setVisibility(View.GONE);
                break;
            case R.id.card_photos:
                please_photos.setVisibility(View.VISIBLE);
                i = new Intent(getApplicationContext(), PhotosSummaryActivity.class);
                i.putExtra("sectionId", 12);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                startActivity(i);
                please_photos.setVisibility(View.GONE);
                break;
            // Time tracking and the map carry the same four values but have no please_* label.
            case R.id.timeTracker:
                i = new Intent(getApplicationContext(), TimeTrackingActivity.class);
                i.putExtra("SRID", getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                startActivity(i);
                break;
            case R.id.map:
                i = new Intent(getApplicationContext(), MapActivity.class);
                i.putExtra("SRID",getSRID);
                i.putExtra("inspectorId", inspectorId);
                i.putExtra("InsTypeId",inspectionTypeId);
                i.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                startActivity(i);
                break;

            case R.id.img_Header_Back_Icon:
                // Goes through the overridden onBackPressed, so the header arrow and the system
                // back both return to MainDashboard.
                onBackPressed();
                break;

            case R.id.submit:
                try{
                    // Location, General Info and Time must be saved before submitting
                    String[] args = new String[]{String.valueOf(getSRID)};
                    Cursor cur1 = db.db.rawQuery("SELECT * FROM Location WHERE policy_id=?", args);
                    Cursor cur2 = db.db.rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?", args);
                    Cursor cur3 = db.db.rawQuery("SELECT * FROM time WHERE SRID=?", args);
                    // Each table needs at least one row. For example, Location and time saved with
                    // no tblOrderInfo row gives false, and the toast below is shown.
                    boolean saved = cur1.getCount()!=0 && cur3.getCount()!=0 && cur2.getCount()!=0;
                    // The cursors are closed before branching, so they are released whether or not
                    // submission proceeds.
                    cur1.close();
                    cur2.close();
                    cur3.close();
                    if(saved) {
                        // The declaration screen receives only SRID and inspectorId, not the
                        // address or the inspection type.
                        i = new Intent(getApplicationContext(), HomeInspectionDec.class);
                        i.putExtra("SRID", getSRID);
                        i.putExtra("inspectorId", inspectorId);
                        startActivity(i);
                    }
                    else{
                        cf.show_toast(parent,"Please save module Location,Time and General Info.",0);
                    }
                }catch (Exception e){
                    // Any failure, including a database error from the queries above, is reported
                    // as a long Toast showing the exception message.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Leaves the inspection by starting MainDashboard and finishing this activity, instead of
     * returning to whatever started it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), MainDashboard.class);
        startActivity(i);
        finish();
    }
}

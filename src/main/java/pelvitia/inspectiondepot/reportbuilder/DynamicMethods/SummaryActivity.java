/*
 * Shows the inspection summary for one service request, whose SRID comes from shared preferences,
 * with a section spinner above two lists. Section names and ids are loaded into static lists that
 * SelectionSpinnerAdapter reads by spinner position; that listener then fills the static maps and
 * sets adapters on summaryRV and visibleRV. The static fields are the state shared with the
 * listener, so onCreate must set them before any selection is handled.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryCharModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SummaryActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner sectionSpinner;
    DataBaseHelper db;
    /**
     * Kept static so the spinner listener can build its adapters from the application context.
     */
    static Context mcontext;
    static RecyclerView summaryRV;
    static SummaryMainAdapter summaryMainAdapter;
    static SummaryVisibleMainAdapter summaryVisibleMainAdapter;
    static ArrayList<String> getAllSecName = new ArrayList<>();
    static ArrayList<String> getAllSecId = new ArrayList<>();
    static HashMap<Integer, ArrayList<SummaryCharModel>> getCharList = new HashMap<>();
    static HashMap<Integer, ArrayList<SummaryModel>> getVisibleList = new HashMap<>();

    static TextView title;
    TextView orderAddress;
    static RecyclerView visibleRV;
    ImageView img_Header_Back_Icon;


    static String SRID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        mcontext = getApplicationContext();
        db = new DataBaseHelper(getApplicationContext());

        SharedPreferences getSharedId = mcontext.getSharedPreferences("application", Context.MODE_PRIVATE);
        // A missing key yields an empty SRID, which the listener still binds into its queries.
        SRID = getSharedId.getString("SRID", "");

        img_Header_Back_Icon = findViewById(R.id.img_Header_Back_Icon);
        sectionSpinner = findViewById(R.id.sectionSpinner);
        orderAddress = findViewById(R.id.orderAddress);
        title = findViewById(R.id.title);
        summaryRV = findViewById(R.id.summaryRV);
        summaryRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        visibleRV = findViewById(R.id.visibleRV);
        visibleRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        img_Header_Back_Icon.setOnClickListener(this);
        orderAddress.setText(getIntent().getStringExtra("OrderAddress"));


        // These lists are static and outlive this activity, so without clearing them a second
        // opening would append every section again and names would no longer line up with ids.
        getAllSecName.clear();
        getAllSecId.clear();
        Cursor cur = DataBaseHelper.db.rawQuery("Select * from " + "tblSection", null);
        while (cur.moveToNext()) {
            // Names and ids are added together in cursor order, so index i in both lists refers to
            // the same tblSection row.
            getAllSecName.add(cur.getString(cur.getColumnIndex("SectionName")));
            getAllSecId.add(cur.getString(cur.getColumnIndex("SectionID")));
        }
        cur.close();
        // "All" is added only to the names, so getAllSecName is one longer than getAllSecId; the
        // listener treats that last position as every section.
        getAllSecName.add("All");


        ArrayAdapter<String> selectionAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, getAllSecName);
        sectionSpinner.setAdapter(selectionAdapter);
        selectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sectionSpinner.setOnItemSelectedListener(new SelectionSpinnerAdapter());


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Header_Back_Icon:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SummaryActivity.this, HomeInspectionActivity.class);
        intent.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
        intent.putExtra("SRID", getIntent().getStringExtra("SRID"));
        intent.putExtra("inspectorId", getIntent().getStringExtra("inspectorId"));
        intent.putExtra("InsTypeId", getIntent().getStringExtra("InsTypeId"));
        startActivity(intent);

    }
}

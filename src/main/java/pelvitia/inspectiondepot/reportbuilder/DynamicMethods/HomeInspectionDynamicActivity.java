/*
 * Tabbed screen for one inspection section, chosen by the sectionId extra. It shows the section
 * name, taken from the SectionName extra or else from tblSection, along with the order address. It
 * builds Characteristics and Visible Conditions tabs and hands the tab count, sectionId, SRID and
 * address to PagerAdapter for the pages. Tab taps and page swipes are kept in step, and fromVS=1
 * opens straight onto Visible Conditions.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

public class HomeInspectionDynamicActivity extends AppCompatActivity {
    ImageView camera_icon;
    AppCompatTextView sectionName,orderAddress;
    Integer sectionId,inspectionTypeId;
    DataBaseHelper db;
    /**
     * Static, so the most recently opened section name is shared across instances and can be read
     * without a reference to this activity.
     */
    static String secName;
    String getSRID;
    int fromVS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        sectionName=findViewById(R.id.sectionName);
        orderAddress =findViewById(R.id.orderAddress);
        secName=getIntent().getStringExtra("SectionName");
        db = new DataBaseHelper(getApplicationContext());
        camera_icon=findViewById(R.id.camera_icon);
        // 0 when the extra is missing; no row in tblSection has that id, so the fallback lookup
        // then leaves the layout's default text.
        sectionId=getIntent().getIntExtra("sectionId",0);
        getSRID=getIntent().getStringExtra("SRID");
        inspectionTypeId = getApplicationContext().getSharedPreferences("application", MODE_PRIVATE).getInt("InsTypeId", 0);

        fromVS=getIntent().getIntExtra("fromVS",0);
        if (getIntent().getStringExtra("SectionName")!=null){
            sectionName.setText(getIntent().getStringExtra("SectionName"));
        }
        else{
            // Reached only when there is no SectionName extra; if several rows matched, the loop
            // would leave the last row's name showing.
            @SuppressLint("Recycle") Cursor curs  =   DataBaseHelper.db.rawQuery("SELECT * FROM tblSection WHERE SectionID='"+sectionId+"'",null);
            while (curs.moveToNext()){
                sectionName.setText(curs.getString(curs.getColumnIndex("SectionName")));
            }
            curs.close();
        }
        orderAddress.setText(getIntent().getStringExtra("OrderAddress"));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // Disclaimers (9) and All Visible (10) have no Characteristics tab
        if(sectionId!=9 && sectionId!=10)
            tabLayout.addTab(tabLayout.newTab().setText("Characteristics"));
        tabLayout.addTab(tabLayout.newTab().setText("Visible Conditions"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs must be added before this line, because the count tells PagerAdapter how many
        // pages to serve: 1 for sectionId 9 or 10, 2 otherwise.
        PagerAdapter adapter = new PagerAdapter(HomeInspectionDynamicActivity.this, getSupportFragmentManager(),tabLayout.getTabCount(), sectionId.toString(),getSRID,getIntent().getStringExtra("OrderAddress"));
        viewPager.setAdapter(adapter);
        HomeInspectionDynamicActivity context = HomeInspectionDynamicActivity.this;
        camera_icon.setOnClickListener(view -> {
                Intent i = new Intent(context.getApplicationContext(), HomePhotosActivity.class);
                i.putExtra("pageKey", "dynamic");
                i.putExtra("sectionId", sectionId);
                i.putExtra("SRID", getSRID);
                i.putExtra("sectionName", sectionName.getText().toString());
                context.startActivity(i);
        });

        // Swipes update the selected tab, and the listener below turns tab taps into page changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Open directly on the Visible Conditions tab
        if(fromVS==1){
            TabLayout.Tab tabs;
            // Visible Conditions is at index 1 when Characteristics comes before it, and at index
            // 0 when it is the only tab.
            if(sectionId!=9 && sectionId!=10)
                tabs = tabLayout.getTabAt(1);
            else
                tabs = tabLayout.getTabAt(0);

            tabs.select();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; a new dashboard is then started with this intent's
        // order address, SRID and inspectorId extras copied over.
        super.onBackPressed();
        Intent i= new Intent(this, HomeInspectionActivity.class);
        i.putExtra("OrderAddress",getIntent().getStringExtra("OrderAddress"));
        i.putExtra("SRID",getIntent().getStringExtra("SRID"));
        i.putExtra("inspectorId",getIntent().getStringExtra("inspectorId"));
        i.putExtra("InsTypeId",getIntent().getStringExtra("InsTypeId"));
        startActivity(i);
    }
}

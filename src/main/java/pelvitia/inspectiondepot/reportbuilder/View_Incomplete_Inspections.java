/*
 * Shows the signed-in inspector's incomplete inspection records, grouped under each completed
 * inspection type in an expandable list. A type spinner and a first-name search box can narrow
 * that list. Two builders, one for the admin role and one for every other role, read type rows,
 * find each type's value table through tb_DRB_Inspectionparent and turn rows with input_status '0'
 * into children, keeping snapshots that filter restores before it narrows. onCreate, onResume and
 * the filter screen's result rebuild the list, reusing the category and search held in fields.
 * Drawer, footer and dialog actions open other screens, and a preference-driven banner reports the
 * background form service.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_Adapter;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_type_listings_imported;
import pelvitia.inspectiondepot.reportbuilder.Objects.Imported_Form_Object;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection_header;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_xml_string;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ListViewSwipeGesture;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Activity that builds the incomplete-inspection list from the local database. Every list builder
 * reads db, so db has to exist before any of them runs; onCreate makes sure of this by creating db
 * first inside its Runnable.
 */
public class View_Incomplete_Inspections extends RuntimePermissionsActivity implements View.OnClickListener {
    TabBarView foldingTabBarMenuView;
    EditText search_view;
    /**
     * Static so the banner can be reached without an activity reference. It is inflated in
     * onCreate and stays GONE until Check_Form_Loading_Service finds a non-empty message while the
     * service is running.
     */
    public static View BG_Service_View;
    TextView Notify_Text;
    /**
     * Type name picked in the category spinner. It is null until the spinner first reports a
     * selection and "" for All. The search box passes it to filter, which does nothing while it is
     * null.
     */
    String selectedInspectionName;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    SharedPreferences sharedpreferences;
    RelativeLayout rLayout;
    Spinner sp;
    Spinner category;
    Inspection_type_listings_imported adapter;
    /**
     * Child rows of the group being built. Each builder replaces it with a fresh list for every
     * type, so each header owns its own list in expandableListDetail.
     */
    List<Pojo_Inspection> list_Pojo_Inspection;
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView insp_list;
    /**
     * Titles and detail map currently bound to insp_list. The header objects are both list entries
     * and map keys, so child lookups by group position use the same instances that were stored.
     */
    List<Pojo_Inspection_header> expandableListTitle;
    HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> expandableListDetail;

    ViewGroup parent;
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;
    /**
     * Source list for the category spinner; the builders refill it with All first and then one
     * name per type.
     */
    ArrayList<String> listOfInspectionName;
    /**
     * Extra text matched against record columns while building children. It starts empty, so the
     * builders add their LIKE clauses only once it holds text.
     */
    String search_txt = "";
    /**
     * Number of type rows in the last cursor given to a builder, not a count of records; it is
     * sent as total_rec to the page-info screen.
     */
    int count = 0;
    /**
     * Row count of the last value-table query. It is shared by both builders and by the
     * swipe-delete dialog, which reads it to choose its warning.
     */
    int rws = 0;
    DataBaseHelper db;
    /**
     * Category key, category name and type-name search returned by the filter screen. onResume and
     * onActivityResult add them to the type query whenever they are non-empty.
     */
    String cur_cat = "";
    String cur_search = "";
    String cur_catname = "";
    CommonFunction cf;
    CommonMethods cm;
    Webservice_config wb;
    Convert_xml_string xml;
    ImageView img_Header_Back;
    Toolbar toolbar;
    TextView txt_Header_Name;
    ImageView img_Toolbar_Menu;
    LinearLayout layout_home,layout_exit, layout_logout;
    Imported_Form_Object Imported_Form_Object;
    ArrayList<Imported_Form_Object> arrayList_Imported_Form_Object;
    Static_variables sv;
    Random rand;
    private DrawerLayout mDrawer;
    ArrayList<String> listOfInspectionName2;
    /**
     * Snapshots of the full title list and detail map, taken again by the builders after every
     * type. filter copies them back before narrowing, so repeated filtering always starts from the
     * unfiltered data.
     */
    List<Pojo_Inspection_header> expandableListTitle2;
    HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> expandableListDetail3;
    /**
     * onKeyDown clears this flag when it is set; while it is false, a back press navigates to a
     * dashboard instead.
     */
    private boolean doubleBackToExitPressedOnce = false;
    Boolean sweetalrt_delete = true;

    /**
     * Scratch objects reused by the builders; the last assignments stay in these fields after a
     * build.
     */
    Pojo_Inspection pojo_inspection;
    Pojo_Inspection_header pojo_inspection_header;

    /**
     * Callbacks for swipe gestures on the imported-form list. They index into
     * arrayList_Imported_Form_Object and notify adapter, so the positions must match that list's
     * current order.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void HalfSwipeListView(int position) {
            // A half swipe drops the item from the list and refreshes the view without touching
            // the database.
            arrayList_Imported_Form_Object.remove(position);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDismiss(final int[] reverseSortedPositions) {
            // The loop overwrites these values on every pass, so when several positions arrive,
            // only the last one's name, id and completed flag reach the dialog and the delete.
            String delete_id = "";
            boolean completed = false;
            for (int position : reverseSortedPositions) {
                String delete_name = arrayList_Imported_Form_Object.get(position).getForm_name();
                delete_id = arrayList_Imported_Form_Object.get(position).getForm_id();
                completed = arrayList_Imported_Form_Object.get(position).isCompleted();
                Log.d("delete_name ", "" + delete_name);
                Log.d("delete_id ", "" + delete_id);
                Log.d("completed ", "" + completed);
            }
            String message = "";
            // Looks up the type's value table to count records with input_status '0' that have
            // saved columns. When no parent row exists, rws keeps whatever the last list build
            // left in it.
            Cursor c = db.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id='" + delete_id + "'");
            if (c.getCount() > 0) {
                c.moveToFirst();
                // The stored table name is decoded here before it is queried.
                String value_table = db.decode(c.getString(c.getColumnIndex("In_P_value_table_name")));
                Cursor c1 = db.SelectTablefunction(value_table, " WHERE input_status='0' and input_saved_clms!=''");
                rws = c1.getCount();
            }
            // Completed types get a warning about inspected values, naming the pending count when
            // rws is at least 1; for rws = 3 the text asks to export the 3 submitted inspections.
            // Unfinished types get a warning about losing fields, modules and subsections instead.
            if (completed) {
                if (rws == 0) {
                    message = " Deleting this inspection type will delete all inspected values. Are you sure want to delete?";
                } else if (rws >= 1) {
                    message = " Please export the " + rws + "  submitted inspections before deleting the inspection type, otherwise you will lose the inspected values. Are you sure want to delete?";
                }
            } else {
                message = " Deleting this inspection type will delete all Fileds, Modules and subsection of the Inspection type. Are you sure want to delete?";
            }
            // Copied into final locals because the anonymous dialog listener can only capture
            // effectively final variables.
            final boolean isCompleted = completed;
            final String inspectionTypeId = delete_id;
            AlertDialog alertDialog = new AlertDialog.Builder(View_Incomplete_Inspections.this).setMessage(message)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only completed types have value tables to drop: first every table
                            // named by the type's parent rows, then every dynamic value table
                            // reached through module, field-list and dynamic-parent rows.
                            if (isCompleted) {
                                Cursor c2 = db.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id='" + inspectionTypeId + "'");
                                if (c2.getCount() > 0) {
                                    c2.moveToFirst();
                                    for (int k = 0; k < c2.getCount(); k++) {
                                        // Each parent row names one value table. DROP TABLE IF
                                        // EXISTS lets the loop continue past tables that are
                                        // already gone.
                                        db.db.execSQL("DROP TABLE IF EXISTS " + db.decode(c2.getString(c2.getColumnIndex("In_P_value_table_name"))));
                                        c2.moveToNext();
                                    }
                                }
                                c2.close();
                                // Nested subqueries walk from the type id to its modules through
                                // ins_m_inspecion_id, then to their fields through
                                // ins_p_module_id. From there they reach the dynamic parent rows
                                // whose input value id equals a field's custom id.
                                Cursor c3 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
                                        + inspectionTypeId + "'))", null);
                                if (c3.getCount() > 0) {
                                    c3.moveToFirst();
                                    for (int k = 0; k < c3.getCount(); k++) {
                                        db.db.execSQL("DROP TABLE IF EXISTS " + db.decode(c3.getString(c3.getColumnIndex("In_D_value_table_name"))));
                                        c3.moveToNext();
                                    }
                                }
                                c3.close();
                            }
                            // The type row is deleted in both cases; for an unfinished type no
                            // value tables are dropped first.
                            db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + inspectionTypeId + "'");
                            cf.show_sucessdialog(View_Incomplete_Inspections.this, null, "Deleted successfully", 1);
                            dialog.dismiss();
                            // Positions arrive sorted from high to low, so removing the later
                            // index first keeps the earlier indexes valid. Removing in ascending
                            // order would shift the list and hit the wrong items.
                            for (int position : reverseSortedPositions) {
                                sweetalrt_delete = true;
                                arrayList_Imported_Form_Object.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                            // Once the swipe list is empty, the grouped list is rebuilt from
                            // tb_DRB_Inspectiontype using the same role-based builder choice as
                            // onCreate.
                            if (arrayList_Imported_Form_Object.size() == 0) {
                                Cursor cur_listing = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and (ins_t_status='true' or 'admin'='" + db.inspector_role + "') and ins_t_comp_status='true' order by Ins_t_name asc");
                                if (db.inspector_role.toLowerCase().equals("admin")) {
                                    show_dynamiclist_new(cur_listing);
                                } else {
                                    show_dynamiclist(cur_listing);
                                }
                                cur_listing.close();
                            }
                        }
                    }).create();
            // Not cancelable, so the dialog closes only through Yes or No.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        @Override
        public void OnClickListView(int position) {
            // A tap opens the listing for the tapped type and carries the current category filter
            // along.
            Intent intent = new Intent(View_Incomplete_Inspections.this, Inspection_listing.class);
            intent.putExtra("current_cat", cur_cat);
            intent.putExtra("current_catname", cur_catname);
            intent.putExtra("Inspection_type_id", arrayList_Imported_Form_Object.get(position).getForm_id());
            intent.putExtra("Inspection_type_name", arrayList_Imported_Form_Object.get(position).getForm_name());
            startActivity(intent);
        }

        @Override
        public void FullSwipeListView() {
        }

        @Override
        public void LoadDataForScroll() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_incomplete_inspections);

        // onCreate already runs on the UI thread, so runOnUiThread executes this body at once. db
        // is therefore set before the seeding query that follows it in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                db = new DataBaseHelper(View_Incomplete_Inspections.this);
                cf = new CommonFunction(View_Incomplete_Inspections.this);
                cm = new CommonMethods(View_Incomplete_Inspections.this);
                wb = new Webservice_config(View_Incomplete_Inspections.this);

                cf.SetPref(View_Incomplete_Inspections.this, "Pref_Crash_Details", "");
                // Resets the session edit flag to 0 here, and again whenever a new form is started
                // from the creation dialog.
                Sessiondata.getInstance().setFlag_edit_template(0);
                findViewById(R.id.img_refresh_to_import).setVisibility(View.GONE);

                Imported_Form_Object = new Imported_Form_Object(View_Incomplete_Inspections.this);
                arrayList_Imported_Form_Object = new ArrayList<Imported_Form_Object>();

                list_Pojo_Inspection = new ArrayList<>();
                expandableListTitle = new ArrayList<>();
                expandableListDetail = new HashMap<>();

                cf.SetPref(View_Incomplete_Inspections.this, "Pref_Crash_Details", "");
                parent = (ViewGroup) findViewById(R.id.parent);
                // Plays the circular reveal once, on the first layout pass, when parent has its
                // real size.
                parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing the listener first keeps later layout changes, such as the
                        // keyboard opening, from replaying the reveal.
                        v.removeOnLayoutChangeListener(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The reveal starts at the bottom centre: x is half of right and y is
                            // bottom, giving (540, 1920) on a 1080 by 1920 layout.
                            animateRevealColorFromCoordinates(parent, right / 2, bottom);
                        }
                    }
                });
                // Footer Menu
                intialize();
                // intialize, just above, reads db.inspector_role, so it depends on db having been
                // created at the top of this body; footer_fab then wires the tab bar.
                footer_fab();
                //Toolbar Header
                toolbar = (Toolbar) findViewById(R.id.Header);
                img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
                img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
                txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);

                // Drawer Layout
                mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // Locked closed so the drawer opens only through the menu icon handled in Clicker,
                // not through an edge swipe.
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                //Dynamic Drawer Items
                cf.BuildDrawer(View_Incomplete_Inspections.this, mDrawer);

                txt_Header_Name.setText("Create New Order");
                cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
                img_Header_Back.setVisibility(View.GONE);
                search_view = (EditText) findViewById(R.id.search_view);

                // Every edit narrows the list again. The text is lowercased because filter
                // compares it against lowercased first names.
                search_view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable arg0) {
                        filter(selectedInspectionName,arg0.toString().toLowerCase());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }
                });

                insp_list = (ExpandableListView) findViewById(R.id.home_LI_insp_list_dy);
                sharedpreferences = getSharedPreferences("DRP", Context.MODE_PRIVATE);

                // Initial list: this inspector's completed types that are either active or, when
                // the role string equals admin, of any status. The SQL term compares the role
                // exactly, while the builder choice below ignores case.
                Cursor cur_listing = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and (ins_t_status='true' or 'admin'='"+db.inspector_role+"') and ins_t_comp_status='true' order by Ins_t_name asc");

                if (db.inspector_role.toLowerCase().equals("admin")) {
                    show_dynamiclist_new(cur_listing);
                } else {
                    show_dynamiclist(cur_listing);
                }
                cur_listing.close();
                // Stores the device width in cf.wd, which becomes the menu bar's minimum width;
                // onConfigurationChanged repeats this.
                cf.getDeviceDimensions();
                findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
                set_font_header();

                rand = new Random();

                rLayout = (RelativeLayout) findViewById(R.id.main);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The banner is inflated without attaching it and given wrap-content params pinned
                // to the top-right corner of main. It is then added and hidden.
                BG_Service_View = getLayoutInflater().inflate(R.layout.bg_service_shower, rLayout, false);
                Notify_Text = (TextView) BG_Service_View.findViewById(R.id.BG_Service_Notifiy_Text);
                relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                BG_Service_View.setLayoutParams(relParams);
                rLayout.addView(BG_Service_View);
                BG_Service_View.setVisibility(View.GONE);

                // Registered on the DRP preferences here and unregistered in onDestroy, so the
                // preferences stop calling into the activity once it is destroyed.
                prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

                        if ("S_BG_Form_Service" == key) {
                            Check_Form_Loading_Service();
                        }
                    }
                };
                sharedpreferences.registerOnSharedPreferenceChangeListener(prefListener);

                category = (Spinner) findViewById(R.id.open_spinner);
                listOfInspectionName = new ArrayList<String>();
                // All is always the first spinner entry; the builders rebuild this list the same
                // way, with one entry per type after All.
                listOfInspectionName.add("All");

                insp_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                    }
                });
                insp_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int i) {
                    }
                });

                // Child taps read the current expandableListDetail, which filter may have
                // narrowed, so the group and child positions refer to what is on screen.
                insp_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                        String Insp_ = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getInspection_type_id();
                        String Insp_name = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getInspection_name();
                        String Insp_table = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getTable_name();
                        String Insp_policy = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getPolicy_no();
                        String Insp_fst = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getFirstname();

                        Log.d("Click ", "Inspe_ " + Insp_);
                        Log.d("Click ", "Inspe_name " + Insp_name);
                        Log.d("Click ", "Inspe_table " + Insp_table);
                        Log.d("Click ", "Inspe_policy " + Insp_policy);
                        Log.d("Click ", "Inspe_fst " + Insp_fst);
                        Log.d("Click ", "Inspector_id_ " + db.inspector_id);


                        // Skips the placeholder child, whose name starts with No record found, and
                        // the two listed type ids; for these no input page opens.
                        if (!Insp_name.toString().startsWith("No record found") && (!Insp_.equals("INSP_TYPE__20160524100309_198") && !Insp_.equals("INSP_TYPE__20160524100309_198_1"))) {
                            Log.e("Calling From ", "Inspection listing 4");
                            Intent newpage = new Intent(getApplicationContext(), Input_page.class);
                            newpage.putExtra("Policy_id", Insp_policy);
                            newpage.putExtra("Inspector_id", db.inspector_id);
                            newpage.putExtra("Module_id", "0");
                            newpage.putExtra("table_name", Insp_table);
                            newpage.putExtra("Inspection_id", Insp_);
                            newpage.putExtra("Inspection_fname", Insp_fst);
                            newpage.putExtra("navigation", "Incomplete");
                            startActivity(newpage);

                        }
                        // Returning false leaves the list's default child-click handling in place.
                        return false;
                    }
                });

                insp_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // Returning false lets the list expand or collapse the group on tap.
                        return false;
                    }
                });
            }
        });


        // Seed the default Home Inspection form type when it is missing
        Cursor c=db.SelectTablefunction("tb_DRB_Inspectiontype", "WHERE ins_t_custom_id='684'");
        if(c.getCount()==0) {


            // Inserted with the fixed Id 1 and the current inspector as owner, and already marked
            // active and completed, so it passes the listing query's status checks.
            db.db.execSQL("INSERT INTO tb_DRB_Inspectiontype(Id,ins_t_custom_id,ins_t_inspector_id,Ins_t_name,Ins_t_category,Ins_t_mode,Ins_t_publisher_id," +
                    "Ins_t_cust_id,ins_t_status,ins_t_comp_status,ins_created_date,fld_download) VALUES (1,'684','" + db.inspector_id + "','Home Inspection','','Public+-+Share+My+Form+To+Other+Users','2','1','true','true','','1')");
        }
        c.close();
    }
    /**
     * Rebinds insp_list from the snapshots expandableListTitle2 and expandableListDetail3,
     * narrowed by a type name and a lowercase first-name fragment. A null name does nothing, which
     * is the state before the spinner first selects; an empty name means All.
     */
    void filter(String selectedinspectionName, String text) {

        if(selectedinspectionName != null){

            // Restores the full data first, so every call narrows from the unfiltered snapshots
            // rather than from the previous filter's result.
            expandableListTitle = new ArrayList<>();
            expandableListTitle.addAll(expandableListTitle2);
            expandableListDetail = new HashMap<>();
            expandableListDetail.putAll(expandableListDetail3);

            List<Pojo_Inspection_header> newexpandableListTitle = new ArrayList<>();
            List<Pojo_Inspection> list = new ArrayList<>();

            Pojo_Inspection_header name = new Pojo_Inspection_header();
            HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> newexpandableListDetail1 = new HashMap<>();
            // With an empty map there is nothing to narrow, so the restored data is rebound as it
            // is.
            if (expandableListDetail.size() != 0){
                if (!selectedinspectionName.isEmpty()) {
                    // Keeps the headers whose name contains the selected name, but only the first
                    // match is shown. At least one header must match, since get(0) is read right
                    // after.
                    for (Pojo_Inspection_header test : expandableListTitle) {
                        if (test.getInsp_name().contains(selectedinspectionName)) {
                            newexpandableListTitle.add(test);
                        }
                    }
                    // Example: selecting type B with empty text shows all of B's children; with
                    // the text ann, only children whose lowercased first name contains ann, such
                    // as joanne, stay under B.
                    if (text.isEmpty()) {
                        newexpandableListDetail1.put(newexpandableListTitle.get(0), expandableListDetail.get(newexpandableListTitle.get(0)));
                    } else {

                        for (Pojo_Inspection test1 : Objects.requireNonNull(expandableListDetail.get(newexpandableListTitle.get(0)))) {
                            // Placeholder children have an empty first name, so any non-empty text
                            // drops them and a group can end up with no children at all.
                            if (test1.getFirstname().toLowerCase().contains(text)) {
                                list.add(test1);
                            }
                        }
                        newexpandableListDetail1.put(newexpandableListTitle.get(0), list);
                    }
                    expandableListTitle = new ArrayList<>();
                    expandableListTitle.addAll(newexpandableListTitle);
                    expandableListDetail = new HashMap<>();
                    expandableListDetail.putAll(newexpandableListDetail1);
                    // The fields are updated along with the adapter, so child clicks resolve
                    // against the narrowed lists that are actually shown.
                    expandableListAdapter = new Inspection_Adapter(View_Incomplete_Inspections.this, newexpandableListTitle, newexpandableListDetail1);
                    insp_list.setAdapter(expandableListAdapter);
                    if (expandableListAdapter.getGroupCount() > 0) {
                        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                            insp_list.expandGroup(i);
                        }
                    }
                } else {
                    // For All with text, every group is kept and only its children are narrowed;
                    // requireNonNull throws if a header has no map entry. With empty text the
                    // restored full data is shown unchanged.
                    if (!text.isEmpty()) {
                        for (Pojo_Inspection_header test : expandableListTitle) {
                            List<Pojo_Inspection> matched = new ArrayList<>();
                            for (Pojo_Inspection test1 : Objects.requireNonNull(expandableListDetail.get(test))) {
                                if (test1.getFirstname().toLowerCase().contains(text)) {
                                    matched.add(test1);
                                }
                            }
                            newexpandableListDetail1.put(test, matched);
                        }
                        // Replacing only the field, not the snapshot, keeps expandableListDetail3
                        // whole for the next call.
                        expandableListDetail = newexpandableListDetail1;
                    }
                    expandableListAdapter = new Inspection_Adapter(View_Incomplete_Inspections.this, expandableListTitle, expandableListDetail);
                    insp_list.setAdapter(expandableListAdapter);
                    if (expandableListAdapter.getGroupCount() > 0) {
                        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                            insp_list.expandGroup(i);
                        }
                    }
                }
            }else {
                expandableListAdapter = new Inspection_Adapter(View_Incomplete_Inspections.this, expandableListTitle, expandableListDetail);
                insp_list.setAdapter(expandableListAdapter);
                if (expandableListAdapter.getGroupCount() > 0) {
                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        insp_list.expandGroup(i);
                    }
                }
            }
        }
    }

    /**
     * Handles taps on the header icons and drawer items, switching on the view id. Most items
     * close the drawer, relock it closed and start one screen; some also restore the menu icon in
     * place of the back icon.
     */
    public void Clicker(View v) {
        switch (v.getId()) {
            case R.id.img_Header_Menu_Icon:  // open Drawer
                // Opening hides the menu icon, shows the back icon and locks the drawer open so a
                // swipe cannot close it; the back icon reverses all three.
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
                mDrawer.openDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                break;
            case R.id.img_Header_Back_Icon:
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                break;
            case R.id.drawer_layout:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.relative_Menu_Home:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                startActivity(new Intent(this, MainDashboard.class));

                break;
            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent profile = new Intent(this, Registration.class);
                profile.putExtra("inspector_id", db.inspector_id);
                startActivity(profile);
                break;
            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                Intent add_category = new Intent(this, Add_category.class);
                startActivity(add_category);
                break;
            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                cm.check_for_updates(this,parent, wb.NAMESPACE, "https://forms.example/Service.asmx");
                break;
            case R.id.relative_Menu_Definitions:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                // A help dialog with no title that cannot be cancelled; only its close icon
                // dismisses it.
                final Dialog add_dialog = new Dialog(this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);
                add_dialog.getWindow().setContentView(R.layout.menuinfo);
                cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
                ImageView helpclose = (ImageView) add_dialog.findViewById(R.id.helpclose);

                helpclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        add_dialog.dismiss();
                    }
                });
                add_dialog.show();
                break;
            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent Dashboard = new Intent(this, MainDashboard.class);
                startActivity(Dashboard);
                break;
            case R.id.relative_Menu_Download_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                // Before the download screen opens, adds fld_download to tb_DRB_Inspectiontype and
                // fld_flag to Input_documents if they are missing. getColumnIndex returns -1 for
                // an absent column, which triggers ALTER TABLE with default '0'. Any error is only
                // printed, and navigation still proceeds.
                try {
                    Cursor cur = db.db.rawQuery("select * from "
                            + "tb_DRB_Inspectiontype", null);
                    cur.moveToFirst();
                    int n = cur.getColumnIndex("fld_download");
                    cur.close();
                    if (n == -1) {
                        String qry = "ALTER TABLE "
                                + "tb_DRB_Inspectiontype"
                                + " ADD COLUMN fld_download varchar(5) default '0'";
                        db.db.execSQL(qry);
                    }
                    Cursor cur1 = db.db.rawQuery("select * from "
                            + "Input_documents", null);
                    cur1.moveToFirst();
                    int n1 = cur1.getColumnIndex("fld_flag");
                    cur1.close();
                    if (n1 == -1) {
                        String qry = "ALTER TABLE "
                                + "Input_documents"
                                + " ADD COLUMN fld_flag varchar(5) default '0'";
                        db.db.execSQL(qry);
                    }
                } catch (Exception e) {
                    System.out.println("error in alter query=" + e.getMessage());
                }
                // finish removes this screen, so backing out of the download screen does not
                // return here; the incomplete-template and report items do the same.
                Intent down = new Intent(this, HomeScreen.class);
                startActivity(down);
                finish();
                break;
            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                Intent submit_template = new Intent(this, Submit_template.class);
                submit_template.putExtra("inspector_id", db.inspector_id);
                startActivity(submit_template);
                break;
            case R.id.relative_Menu_InCompleted:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent incomplete = new Intent(this, Template_listing.class);
                incomplete.putExtra("Status", "Incomplete");
                incomplete.putExtra("inspector_id", db.inspector_id);
                startActivity(incomplete);
                finish();
                break;
            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent complete_report = new Intent(this, View_completed_report_list.class);
                startActivity(complete_report);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                show_creatalert(this);
                break;
            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent import1 = new Intent(this, Import_inspection_type.class);
                startActivity(import1);
                break;
            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent coption = new Intent(this, Config_option.class);
                coption.putExtra("Status", "Incomplete");
                coption.putExtra("inspector_id", db.inspector_id);
                startActivity(coption);
                break;
            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent add_edit1 = new Intent(this, Add_edit_module.class);
                add_edit1.putExtra("Insp_create", false);
                startActivityForResult(add_edit1, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;
            case R.id.relative_Add_Edit_Subsection:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent add_subects = new Intent(this, Add_edit_subsection.class);
                add_subects.putExtra("Insp_create", false);
                // Reads Module_name and Module_id from the intent that started this screen.
                // getExtras() returns null when that intent carried no extras, and the chained
                // getString call then throws.
                add_subects.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                add_subects.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                startActivityForResult(add_subects, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                Support.ShowAlert_Logout(View_Incomplete_Inspections.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;
            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent report_it = new Intent(this, Report_to_it.class);
                report_it.putExtra("fromNav", "Dashboard");
                startActivity(report_it);
                finish();
                break;
            case R.id.relative_Menu_Enable_Disable_Inspector:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent enable_disable_inspec = new Intent(this, Enable_diable_inspector.class);
                startActivity(enable_disable_inspec);
                break;
            case R.id.relative_Menu_Enable_Disable_Forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent enable_disable = new Intent(this, Enable_diable_inspectiontype.class);
                startActivity(enable_disable);
                break;
            case R.id.relative_Menu_Enable_Disable_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent enable_disable_category = new Intent(this, Enable_disable_category.class);
                startActivity(enable_disable_category);
                break;
            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // A HOME intent with NEW_TASK moves the app to the background without finishing
                // this activity.
                Intent sExit = new Intent(Intent.ACTION_MAIN);
                sExit.addCategory(Intent.CATEGORY_HOME);
                sExit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(sExit);

                break;
            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                Intent header_footer = new Intent(this, Header_footer_design.class);
                header_footer.putExtra("inspector_id", db.inspector_id);
                startActivity(header_footer);
                break;
        }
    }


    /**
     * Shows the create-form dialog with a name field, a category spinner and three buttons. Save
     * creates the type row and opens the module editor, while duplicate opens Duplication instead.
     * Both reject names already in tb_DRB_Inspectiontype.
     */
    private void show_creatalert(final Context con) {
        final Dialog dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setContentView(R.layout.alert);
        TextView tvhead = (TextView) dialog.findViewById(R.id.txthead);
        final EditText ed = (EditText) dialog.findViewById(R.id.ed_values);
        View t_category = (View) dialog.findViewById(R.id.txtcat);
        t_category.setVisibility(View.VISIBLE);
        final Spinner cat = (Spinner) dialog.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        // The spinner shows column 1 of each sv.Inspection_category row, while save and duplicate
        // store column 0 of the row at the selected position, so both rely on the same row order.
        String record_category[] = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {

            record_category[i] = sv.Inspection_category[i][1];

        }

        MySpinnerAdapter category_adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, record_category);
        cat.setAdapter(category_adapter);
        Button btsave = (Button) dialog.findViewById(R.id.save);
        btsave.setText("Start New Form");
        Button btclear = (Button) dialog.findViewById(R.id.clear);
        Button btdown = (Button) dialog.findViewById(R.id.duplication);
        ImageView close_history_dialog = (ImageView) dialog.findViewById(R.id.helpclose);
        ImageView select_info = (ImageView) dialog.findViewById(R.id.help_insp_name);
        select_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),Helper_page.class);
                i.putExtra("header", "Form Name");
                i.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                startActivityForResult(i, sv.help_activity_code);
            }
        });
        tvhead.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));

        close_history_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing, since the name field may still have focus.
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();


            }
        });

        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed.setText("");
            }
        });
        btsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only names are rejected with a toast. Otherwise the trimmed
                // name is encoded before it is compared or stored.
                if (!ed.getText().toString().trim().equals("")) {
                    // COLLATE NOCASE makes the duplicate check compare the encoded names without
                    // regard to case.
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");

                    if (c.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");

                    } else {
                        // The custom id is INSP_TYPE_ followed by a 14-digit yyyyMMddHHmmss
                        // timestamp and a random number from 0 to 999, for example the timestamp
                        // digits then 57. Two forms created in the same second differ only in that
                        // random suffix.
                        String auto_ID = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + rand.nextInt(1000);
                        // Id is computed in SQL as max(Id)+1, and the current inspector is written
                        // to both ins_t_inspector_id and Ins_t_publisher_id.
                        db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)" + " VALUES ((SELECT max(Id)+1 from "
                                + "tb_DRB_Inspectiontype),'" + db.inspector_id + "','" + auto_ID + "','" + db.encode(ed.getText().toString().trim()) + "','1','"+db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0])+"',"
                                + "'" + db.inspector_id + "')");
                        cf.show_sucessdialog(View_Incomplete_Inspections.this, parent, "Form name created successfully ", 1);
                        Intent add_edit = new Intent(con, Add_edit_module.class);
                        // The first cursor is closed before c is reassigned; the re-query's cursor
                        // is closed after the else block.
                        c.close();
                        // Reads the new row back by owner and name to fetch its custom id, which
                        // equals auto_ID.
                        c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            add_edit.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));
                        }
                        // Passes Insp_create true, whereas the drawer's edit entry passes false.
                        add_edit.putExtra("Insp_create", true);
                        add_edit.putExtra("Inspection_name", ed.getText().toString().trim());
                        startActivityForResult(add_edit, sv.add_edit_code);
                        dialog.dismiss();
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    c.close();
                } else {
                    cf.show_toast(parent, "Please enter form name", 0);
                }

            }
        });

        // Duplicate starts Duplication only for a name not yet used. Its OK result makes
        // onActivityResult open the template listing and finish this screen.
        btdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() == 0) {
                        Intent duplication = new Intent(con, Duplication.class);
                        duplication.putExtra("inspector_id", db.inspector_id);
                        duplication.putExtra("name", ed.getText().toString().trim());
                        duplication.putExtra("cat_name", sv.Inspection_category[cat.getSelectedItemPosition()][0]);
                        duplication.putExtra("ins_m_inspecion_id", "0");
                        duplication.putExtra("type", "Template");
                        startActivityForResult(duplication, sv.duplication_code);
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    } else {
                        cf.show_toast(parent, "Form name already exist", 0);
                    }
                    c.close();
                } else {
                    cf.show_toast(parent, "Please enter form name.", 0);
                }

            }
        });

        dialog.show();
    }

    /**
     * Shows the three enable/disable drawer items only for the admin role, compared without case;
     * every other role gets them GONE.
     */
    public void intialize() {
        String Access_role = db.inspector_role;
        if (Access_role.toLowerCase().equals("admin")) {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
        }

    }

    private void set_font_header() {
        cf.set_normal_font(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));

    }


    /**
     * Admin-role builder. For each type row in c it makes a header, collects that type's
     * incomplete records as children, and rebinds the adapter and spinner inside the loop, so the
     * screen is refreshed after every type. c needs Ins_t_name, ins_t_custom_id and Ins_t_mode;
     * the caller closes it.
     */
    private void show_dynamiclist_new(Cursor c) {
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp11.setMargins(1, 1, 1, 1);
        // Detaches the old adapter first so stale groups are not shown while the fields are
        // replaced below.
        insp_list.setAdapter((BaseExpandableListAdapter) null);
        int cnt = c.getCount();
        this.count = cnt;

        expandableListTitle = new ArrayList<>();
        expandableListDetail = new HashMap<>();
        list_Pojo_Inspection = new ArrayList<>();
        if (cnt > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                String insp_name = db.decode(
                        c.getString(c.getColumnIndex("Ins_t_name")));
                String insp_id =
                        c.getString(c.getColumnIndex("ins_t_custom_id"));
                String insp_mode =
                        c.getString(c.getColumnIndex("Ins_t_mode"));

                pojo_inspection_header = new Pojo_Inspection_header();
                pojo_inspection_header.setInsp_custom_id(insp_id);
                pojo_inspection_header.setInsp_mode(insp_mode);
                pojo_inspection_header.setInsp_name(insp_name);

                // Headers for a fixed set of custom ids get the sync flag true and all others
                // false. show_dynamiclist holds the same set, so a change has to be made in both
                // places.
                if (insp_id.equals("INSP_TYPE__20150715110902_435") || insp_id.equals("INSP_TYPE__20150902103847_352") || insp_id.equals("INSP_TYPE__20151124111332_682") ||
                        insp_id.equals("INSP_TYPE__20151215123120_242") || insp_id.equals("INSP_TYPE__20151204102639_505") || insp_id.equals("INSP_TYPE__20151224145628_850") ||
                        insp_id.equals("INSP_TYPE__20151222100652_996") || insp_id.equals("INSP_TYPE__20151223125355_344") || insp_id.equals("INSP_TYPE__20151223125355_344_1") ||
                        insp_id.equals("INSP_TYPE__20160229111617_878") || insp_id.equals("INSP_TYPE__20160503104059_120") || insp_id.equals("INSP_TYPE__20160524100309_198") ||
                        insp_id.equals("INSP_TYPE__20160524100309_198_1") || insp_id.equals("INSP_TYPE__20160809124700_480") || insp_id.equals("INSP_TYPE__20160614103053_830") ||
                        insp_id.equals("INSP_TYPE__2018091295421_532") || insp_id.equals("INSP_TYPE__2044215145_8969") || insp_id.equals("INSP_TYPE__2046151351_790") || insp_id.equals("INSP_TYPE__2046163754_438") ||
                        insp_id.equals("INSP_TYPE__20160530103526_425") || insp_id.equals("INSP_TYPE__2019020711250_798")) {
                    pojo_inspection_header.setInsp_sync(true);
                }else {
                    pojo_inspection_header.setInsp_sync(false);
                }

                list_Pojo_Inspection = new ArrayList<>();

                String Inspe_ = insp_id;
                String Insp_data = " WHERE In_P_type_id='" + Inspe_ + "' ";
                // Value tables are found through tb_DRB_Inspectionparent, and only the first
                // parent row is used even if several exist.
                Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", Insp_data);
                if (c1.getCount() > 0) {
                    c1.moveToFirst();
                    String count = c1.getCount() + "";
                    String Insp_table = c1.getString(c1.getColumnIndex("In_P_value_table_name"));
                    // Checking sqlite_master means a value table that is named but was never
                    // created yields the placeholder instead of a failing query.
                    Cursor val_table = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + Insp_table + "'", null);
                    int val_rows = val_table.getCount();
                    val_table.close();
                    if (val_rows > 0) {
                        // Only this inspector's records with input_status '0' are listed.
                        String WHERE = " WHERE  inspector_id='" + db.inspector_id + "' and input_status='"+0+"'";
                        System.out.println("WHERE  inspector_id='" + db.inspector_id + "' and input_status='" + 0 + "'");

                        // With search text, a few type ids also match address, policy, city, state
                        // or county columns, while all others match only input_f_name. Each term
                        // is a LIKE with the encoded text between % signs.
                        if (!search_txt.equals("")) {

                            if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_670_714_2 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_policy_670_51_3 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + ") and input_status='" + 0 + "'";
                            } else if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_inspect_705_54_2 like '%" + db.encode(search_txt) + "%' ";
                                WHERE = WHERE + " OR fld_city_705_664_3 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_state_705_305_4 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_county_705_471_6 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_policy__705_804_12 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " and input_status='" + 0 + "')";
                            } else if (Inspe_.equals("INSP_TYPE__20151124111332_682")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1117_497_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";
                            } else if (Inspe_.equals("INSP_TYPE__20151215123120_242")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1333_903_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";

                            } else if (Inspe_.equals("INSP_TYPE__20151204102639_505")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1331_76_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";
                            } else {
                                WHERE = WHERE + " and input_f_name like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "'";
                            }
                        }

                        Cursor c2;
                        // Newest input_date first; one type also orders by an owner column within
                        // the same date.
                        if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                            c2 = db.SelectTablefunction(Insp_table, WHERE + " ORDER BY input_date desc, fld_owner_n_705_704_1 asc");
                        } else {
                            c2 = db.SelectTablefunction(Insp_table, WHERE + " ORDER BY input_date DESC ");
                        }

                        rws = c2.getCount();

                        if (c2.getCount() > 0) {
                            // The arrays hold count+1 entries: index 0 is the type's column
                            // caption and indexes 1 to count hold the rows. For example, 3 records
                            // give length 4 with k running from 1 to 3, and only indexes from 1
                            // become children.
                            String[] noofstories =new String[c2.getCount()+1];
                            String[] policy_no = new String[c2.getCount()+1];
                            String[] firstnames = new String[c2.getCount()+1];
                            String[] insownersnames = new String[c2.getCount()+1];


                            if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                noofstories[0] = " RECORD IDENTIFIER | ADDRESS | CITY | STATE | COUNTY | ZIP | POLICY NO | SCHEDULED DATE ";
                            } else if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                noofstories[0] = " RECORD IDENTIFIER | ADDRESS | POLICY NO | SCHEDULED DATE ";
                            } else if (Inspe_.equals("INSP_TYPE__20160524100309_198_1") || Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                noofstories[0] = " RECORD IDENTIFIER | SCHEDULED DATE | NO OF STORIES | BUILDING NUMBER | TYPE";
                            } else {
                                noofstories[0] = " RECORD IDENTIFIER | SCHEDULED DATE ";
                            }
                            policy_no[0] = "0";

                            c2.moveToFirst();
                            String commercial_type = "";
                            // The for header moves the cursor together with k, so row k is read at
                            // cursor position k-1.
                            for (int k = 1; k <= c2.getCount(); k++, c2.moveToNext()) {

                                if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                    // This type reads columns 13 and 14 by position, so the value
                                    // table's column order must keep the caption's address and
                                    // policy values at those positions.
                                    noofstories[k] = db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name")))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(13))) + " | "
                                            + db.convert_null(db.decode(c2.getString(14))) + " | "
                                            + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_date"))))
                                            + ".";
                                } else if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                    // Positions 13, 14, 15, 17, 16 and 23 are read in that order
                                    // to fill the six caption columns between the identifier and
                                    // the date.
                                    noofstories[k] = db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name"))))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(13)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(14)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(15)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(17)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(16)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(23)))
                                            + " | "
                                            + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_date"))))
                                            + ".";
                                }
                                else if (Inspe_.equals("INSP_TYPE__20160524100309_198_1") || Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                    // Story count bands: 1 to 3 gives Type I, 4 to 6 Type II, and
                                    // 7 or more Type III, so "5" gives Type II. Values of 0 or
                                    // below match no branch and keep the previous row's type,
                                    // because commercial_type lives outside the loop. The value
                                    // must parse as an int, or parseInt throws
                                    // NumberFormatException.
                                    if (!c2.getString(c2.getColumnIndex("fld_number__3018_927_147")).equals("")) {
                                        if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) >= 1 && Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) <= 3) {
                                            commercial_type = "Commercial Type I";
                                        } else if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) > 3 && Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) < 7) {
                                            commercial_type = "Commercial Type II";
                                        } else if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) >= 7) {
                                            commercial_type = "Commercial Type III";
                                        }
                                        // db.decode wraps the whole tail from input_date through
                                        // the type, so those parts are decoded together as one
                                        // string.
                                        noofstories[k] = db.convert_null(db.decode(
                                                c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date")) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("fld_number__3018_927_147")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("fld_buildin_2692_94_178")))) + " | "
                                                + commercial_type
                                        )) + ".";
                                    } else {
                                        // With no story count the type comes from the id alone,
                                        // and the count and building number show N/A.
                                        if (Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                            commercial_type = "Commercial Type I";
                                        } else {
                                            commercial_type = "Commercial Type II / III";
                                        }
                                        noofstories[k] = db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date")) + " | N/A | N/A | " + commercial_type)) + ".";
                                    }
                                }else {
                                    // Other types show a leading space, the first name and the
                                    // date, with no trailing period.
                                    noofstories[k] = " " + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                            + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date"))));
                                }
                                firstnames[k] = db.decode(c2.getString(c2.getColumnIndex("input_f_name")));
                                policy_no[k] = db.decode(c2.getString(c2.getColumnIndex("input_Policy_id")));

                                if (Inspe_.equals("INSP_TYPE__20160524100309_198") || Inspe_.equals("INSP_TYPE__20160524100309_198_1")) {
                                    insownersnames[k] = db.decode(c2.getString(c2.getColumnIndex("fld_owneras_2692_878_1")));
                                }

                                // Each child carries the type id, policy id, value table and first
                                // name that the child click and filter read.
                                pojo_inspection = new Pojo_Inspection();
                                pojo_inspection.setInspection_name(noofstories[k]);
                                pojo_inspection.setInspection_type_id(insp_id);
                                pojo_inspection.setPolicy_no(policy_no[k]);
                                pojo_inspection.setTable_name(Insp_table);
                                pojo_inspection.setFirstname(firstnames[k]);
                                list_Pojo_Inspection.add(pojo_inspection);
                            }
                            c2.close();


                        } else {
                            c2.close();

                            // Placeholder child for a type with no matching records. The same
                            // placeholder is added when the value table is missing or the type has
                            // no parent row, so every group has at least one child, which the
                            // expand loop below needs for get(0).
                            pojo_inspection = new Pojo_Inspection();
                            pojo_inspection.setInspection_name("No record found");
                            pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                            pojo_inspection.setPolicy_no("0");
                            pojo_inspection.setTable_name("");
                            pojo_inspection.setFirstname("");
                            list_Pojo_Inspection.add(pojo_inspection);
                        }
                    }else {
                        pojo_inspection = new Pojo_Inspection();
                        pojo_inspection.setInspection_name("No record found");
                        pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                        pojo_inspection.setPolicy_no("0");
                        pojo_inspection.setTable_name("");
                        pojo_inspection.setFirstname("");
                        list_Pojo_Inspection.add(pojo_inspection);
                    }
                }else{
                    pojo_inspection = new Pojo_Inspection();
                    pojo_inspection.setInspection_name("No record found");
                    pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                    pojo_inspection.setPolicy_no("0");
                    pojo_inspection.setTable_name("");
                    pojo_inspection.setFirstname("");
                    list_Pojo_Inspection.add(pojo_inspection);
                }

                c1.close();
                // Snapshots are taken again after each type, so filter always sees every group
                // built so far.
                expandableListDetail.put(pojo_inspection_header, list_Pojo_Inspection);
                expandableListDetail3 = new HashMap<>();
                expandableListDetail3.putAll(expandableListDetail);
                // The list is shown and the no-record view hidden as soon as one type has been
                // read.
                findViewById(R.id.no_record).setVisibility(View.GONE);
                findViewById(R.id.home_LI_insp_list_dy).setVisibility(View.VISIBLE);
                expandableListTitle.add(pojo_inspection_header);
                expandableListTitle2 = new ArrayList<>();
                expandableListTitle2.addAll(expandableListTitle);
                expandableListAdapter = new Inspection_Adapter(this, expandableListTitle, expandableListDetail);
                insp_list.setAdapter(expandableListAdapter);
                // The spinner list restarts with All, and each type's name is appended in the loop
                // below after the adapter was created over this same list.
                listOfInspectionName = new ArrayList<String>();
                listOfInspectionName.add("All");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        getApplicationContext(), R.layout.spinner_item, listOfInspectionName);
                category.setAdapter(dataAdapter);
                category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing All filters with empty arguments and then clears the stored
                        // name. Any other entry is stored first, so later search-box edits narrow
                        // within that type.
                        if(!listOfInspectionName.get(position).equals("All")){
                            selectedInspectionName = listOfInspectionName.get(position);
                            filter(listOfInspectionName.get(position),"");
                        }else {
                            filter("","");
                            selectedInspectionName = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // Groups whose first child is the placeholder stay collapsed and groups with
                // records are expanded; both kinds get their name added to the spinner.
                if (expandableListAdapter.getGroupCount() > 0) {
                    for (int i2 = 0; i2 < expandableListAdapter.getGroupCount(); i2++) {
                        if (expandableListDetail.get(expandableListTitle.get(i2)).get(0).getInspection_name().toString().contains("No record found")) {
                            insp_list.collapseGroup(i2);
                            listOfInspectionName.add(expandableListTitle.get(i2).getInsp_name());
                        }
                        else {
                            insp_list.expandGroup(i2);
                            listOfInspectionName.add(expandableListTitle.get(i2).getInsp_name());
                        }
                    }
                }
                // Advances only after the rebuild, so the next iteration reads the next type row.
                c.moveToNext();
            }
        } else {

            // No type rows: an empty header with an empty child list is bound, and the no-record
            // view replaces the list.
            String noforms = cf.noforms;
            String nomode = cf.nomode;
            pojo_inspection_header = new Pojo_Inspection_header();
            list_Pojo_Inspection = new ArrayList<>();
            expandableListTitle.add(pojo_inspection_header);
            expandableListDetail.put(pojo_inspection_header, list_Pojo_Inspection);
            findViewById(R.id.no_record).setVisibility(View.VISIBLE);
            findViewById(R.id.home_LI_insp_list_dy).setVisibility(View.GONE);
            expandableListAdapter = new Inspection_Adapter(this, expandableListTitle, expandableListDetail);
            insp_list.setAdapter(expandableListAdapter);
        }
    }

    /**
     * Builder for every role other than admin, producing the same groups and children as
     * show_dynamiclist_new. It differs in order: each header is added before its children are
     * gathered, and the adapter and spinner are bound once after all type rows are read.
     */
    private void show_dynamiclist(Cursor c) {
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(1, 1, 1, 1);
        insp_list.setAdapter((BaseExpandableListAdapter) null);
        int cnt = c.getCount();
        this.count = cnt;
        // The name, id and mode arrays hold one entry per type row, indexed by the loop counter i.
        String storeArray[] = new String[c.getCount()];
        String modeArray[] = new String[c.getCount()];
        String inspArray[] = new String[c.getCount()];

        expandableListTitle = new ArrayList<>();
        expandableListDetail = new HashMap<>();
        list_Pojo_Inspection = new ArrayList<>();

        if (cnt > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {

                storeArray[i] = db.decode(
                        c.getString(c.getColumnIndex("Ins_t_name")));
                inspArray[i] =
                        c.getString(c.getColumnIndex("ins_t_custom_id"));

                modeArray[i] =
                        c.getString(c.getColumnIndex("Ins_t_mode"));



                pojo_inspection_header = new Pojo_Inspection_header();
                pojo_inspection_header.setInsp_custom_id(inspArray[i]);
                pojo_inspection_header.setInsp_mode(modeArray[i]);
                pojo_inspection_header.setInsp_name(storeArray[i]);
                if (inspArray[i].equals("INSP_TYPE__20150715110902_435") || inspArray[i].equals("INSP_TYPE__20150902103847_352") || inspArray[i].equals("INSP_TYPE__20151124111332_682") ||
                        inspArray[i].equals("INSP_TYPE__20151215123120_242") || inspArray[i].equals("INSP_TYPE__20151204102639_505") || inspArray[i].equals("INSP_TYPE__20151224145628_850") ||
                        inspArray[i].equals("INSP_TYPE__20151222100652_996") || inspArray[i].equals("INSP_TYPE__20151223125355_344") || inspArray[i].equals("INSP_TYPE__20151223125355_344_1") ||
                        inspArray[i].equals("INSP_TYPE__20160229111617_878") || inspArray[i].equals("INSP_TYPE__20160503104059_120") || inspArray[i].equals("INSP_TYPE__20160524100309_198") ||
                        inspArray[i].equals("INSP_TYPE__20160524100309_198_1") || inspArray[i].equals("INSP_TYPE__20160809124700_480") || inspArray[i].equals("INSP_TYPE__20160614103053_830")
                || inspArray[i].equals("INSP_TYPE__2018091295421_532")  || inspArray[i].equals("INSP_TYPE__2044215145_8969")  || inspArray[i].equals("INSP_TYPE__2046151351_790")  || inspArray[i].equals("INSP_TYPE__2046163754_438") ||
                        inspArray[i].equals("INSP_TYPE__20160530103526_425") || inspArray[i].equals("INSP_TYPE__2019020711250_798")){
                    pojo_inspection_header.setInsp_sync(true);
                }else {
                    pojo_inspection_header.setInsp_sync(false);

                }
                // The header is added and the title snapshot taken again before the children are
                // gathered; the header's map entry is added at the end of the iteration.
                expandableListTitle.add(pojo_inspection_header);
                expandableListTitle2 = new ArrayList<>();
                expandableListTitle2.addAll(expandableListTitle);
                list_Pojo_Inspection = new ArrayList<>();

                String Inspe_ = inspArray[i];
                String Insp_data = " WHERE In_P_type_id='" + Inspe_ + "' ";
                // Same parent-table lookup as the admin builder, using only the first parent row.
                Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", Insp_data);
                if (c1.getCount() > 0) {
                    c1.moveToFirst();
                    String count = c1.getCount() + "";
                    String Insp_table = c1.getString(c1.getColumnIndex("In_P_value_table_name"));
                    Cursor val_table = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + Insp_table + "'", null);
                    int val_rows = val_table.getCount();
                    val_table.close();
                    if (val_rows > 0) {

                        String WHERE = " WHERE  inspector_id='" + db.inspector_id + "' and input_status='"+0+"'";
                        System.out.println("WHERE  inspector_id='" + db.inspector_id + "' and input_status='" + 0 + "'");

                        // Same per-type search clauses as the admin builder; any column change has
                        // to be made in both builders.
                        if (!search_txt.equals("")) {

                            if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_670_714_2 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_policy_670_51_3 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + ") and input_status='" + 0 + "'";
                            } else if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_inspect_705_54_2 like '%" + db.encode(search_txt) + "%' ";
                                WHERE = WHERE + " OR fld_city_705_664_3 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_state_705_305_4 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_county_705_471_6 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_policy__705_804_12 like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " and input_status='" + 0 + "')";
                            } else if (Inspe_.equals("INSP_TYPE__20151124111332_682")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1117_497_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";
                            } else if (Inspe_.equals("INSP_TYPE__20151215123120_242")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1333_903_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";

                            } else if (Inspe_.equals("INSP_TYPE__20151204102639_505")) {
                                WHERE = WHERE + " and (input_f_name like '%" + db.encode(search_txt) + "%'";
                                WHERE = WHERE + " OR fld_address_1331_76_2 like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "')";
                            } else {
                                WHERE = WHERE + " and input_f_name like '%" + db.encode(search_txt) + "%' and input_status='" + 0 + "'";
                            }
                        }

                        Cursor c2;
                        // Same ordering as the admin builder: newest input_date first, with one
                        // type also ordered by an owner column.
                        if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                            c2 = db.SelectTablefunction(Insp_table, WHERE + " ORDER BY input_date desc, fld_owner_n_705_704_1 asc");
                        } else {
                            c2 = db.SelectTablefunction(Insp_table, WHERE + " ORDER BY input_date DESC ");
                        }

                        rws = c2.getCount();

                        if (c2.getCount() > 0) {
                            String[] noofstories = new String[c2.getCount()+1];
                            String[] policy_no = new String[c2.getCount()+1];
                            String[] firstnames = new String[c2.getCount()+1];
                            String[] insownersnames = new String[c2.getCount()+1];

                            if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                noofstories[0] = " RECORD IDENTIFIER | ADDRESS | CITY | STATE | COUNTY | ZIP | POLICY NO | SCHEDULED DATE ";
                            } else if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                noofstories[0] = " RECORD IDENTIFIER | ADDRESS | POLICY NO | SCHEDULED DATE ";
                            } else if (Inspe_.equals("INSP_TYPE__20160524100309_198_1") || Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                noofstories[0] = " RECORD IDENTIFIER | SCHEDULED DATE | NO OF STORIES | BUILDING NUMBER | TYPE";
                            } else {
                                noofstories[0] = " RECORD IDENTIFIER | SCHEDULED DATE ";
                            }
                            policy_no[0] = "0";

                            c2.moveToFirst();
                            String commercial_type = "";
                            // The cursor advances with k here too, and the same positional column
                            // reads and captions apply.
                            for (int k = 1; k <= c2.getCount(); k++, c2.moveToNext()) {

                                if (Inspe_.equals("INSP_TYPE__20150715110902_435")) {
                                    noofstories[k] = db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name")))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(13))) + " | "
                                            + db.convert_null(db.decode(c2.getString(14))) + " | "
                                            + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_date"))))
                                            + ".";
                                } else if (Inspe_.equals("INSP_TYPE__20150902103847_352")) {
                                    noofstories[k] = db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name"))))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(13)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(14)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(15)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(17)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(16)))
                                            + " | "
                                            + db.convert_null(db.decode(c2.getString(23)))
                                            + " | "
                                            + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_date"))))
                                            + ".";
                                }
                                else if (Inspe_.equals("INSP_TYPE__20160524100309_198_1") || Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                    if (!c2.getString(c2.getColumnIndex("fld_number__3018_927_147")).equals("")) {
                                        if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) >= 1 && Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) <= 3) {
                                            commercial_type = "Commercial Type I";
                                        } else if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) > 3 && Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) < 7) {
                                            commercial_type = "Commercial Type II";
                                        } else if (Integer.parseInt(c2.getString(c2.getColumnIndex("fld_number__3018_927_147"))) >= 7) {
                                            commercial_type = "Commercial Type III";
                                        }
                                        noofstories[k] = db.convert_null(db.decode(
                                                c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date")) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("fld_number__3018_927_147")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("fld_buildin_2692_94_178")))) + " | "
                                                + commercial_type
                                        )) + ".";
                                    } else {
                                        if (Inspe_.equals("INSP_TYPE__20160524100309_198")) {
                                            commercial_type = "Commercial Type I";
                                        } else {
                                            commercial_type = "Commercial Type II / III";
                                        }
                                        noofstories[k] = db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                                + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date")) + " | N/A | N/A | " + commercial_type)) + ".";
                                    }
                                }else {
                                    noofstories[k] = " " + db.convert_null(db.decode(
                                            c2.getString(c2.getColumnIndex("input_f_name")))) + " | "
                                            + db.convert_null(db.decode(c2.getString(c2.getColumnIndex("input_date"))));
                                }
                                firstnames[k] = db.decode(c2.getString(c2.getColumnIndex("input_f_name")));
                                policy_no[k] = db.decode(c2.getString(c2.getColumnIndex("input_Policy_id")));

                                if (Inspe_.equals("INSP_TYPE__20160524100309_198") || Inspe_.equals("INSP_TYPE__20160524100309_198_1")) {
                                    insownersnames[k] = db.decode(c2.getString(c2.getColumnIndex("fld_owneras_2692_878_1")));
                                }

                                pojo_inspection = new Pojo_Inspection();
                                pojo_inspection.setInspection_name(noofstories[k]);
                                pojo_inspection.setInspection_type_id(inspArray[i]);
                                pojo_inspection.setPolicy_no(policy_no[k]);
                                pojo_inspection.setFirstname(firstnames[k]);
                                pojo_inspection.setTable_name(Insp_table);
                                list_Pojo_Inspection.add(pojo_inspection);
                            }
                            c2.close();


                        } else {
                            c2.close();

                            pojo_inspection = new Pojo_Inspection();
                            pojo_inspection.setInspection_name("No record found");
                            pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                            pojo_inspection.setPolicy_no("0");
                            pojo_inspection.setTable_name("");
                            pojo_inspection.setFirstname("");
                            list_Pojo_Inspection.add(pojo_inspection);
                        }
                    }else {
                        pojo_inspection = new Pojo_Inspection();
                        pojo_inspection.setInspection_name("No record found");
                        pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                        pojo_inspection.setPolicy_no("0");
                        pojo_inspection.setTable_name("");
                        pojo_inspection.setFirstname("");
                        list_Pojo_Inspection.add(pojo_inspection);
                    }
                }else{
                    pojo_inspection = new Pojo_Inspection();
                    pojo_inspection.setInspection_name("No record found");
                    pojo_inspection.setInspection_type_id(pojo_inspection_header.getInsp_custom_id());
                    pojo_inspection.setPolicy_no("0");
                    pojo_inspection.setTable_name("");
                    pojo_inspection.setFirstname("");
                    list_Pojo_Inspection.add(pojo_inspection);
                }
                // The map entry and the detail snapshot are written once the type's children are
                // complete.
                expandableListDetail.put(pojo_inspection_header, list_Pojo_Inspection);
                expandableListDetail3 = new HashMap<>();
                expandableListDetail3.putAll(expandableListDetail);
                c1.close();
                c.moveToNext();
            }
            findViewById(R.id.no_record).setVisibility(View.GONE);
            findViewById(R.id.home_LI_insp_list_dy).setVisibility(View.VISIBLE);

            expandableListAdapter = new Inspection_Adapter(this, expandableListTitle, expandableListDetail);
            insp_list.setAdapter(expandableListAdapter);

            // The spinner is looked up again and refilled with All plus every type name once the
            // loop ends.
            category = (Spinner)findViewById(R.id.open_spinner);
            listOfInspectionName = new ArrayList<String>();
            listOfInspectionName.add("All");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.spinner_item, listOfInspectionName);
            category.setAdapter(dataAdapter);
            // Same expand rule as the admin builder: placeholder groups collapse and groups with
            // records expand.
            if (expandableListAdapter.getGroupCount() > 0) {

                for (int i2 = 0; i2 < expandableListAdapter.getGroupCount(); i2++) {
                    if (expandableListDetail.get(expandableListTitle.get(i2)).get(0).getInspection_name().toString().contains("No record found")) {
                        insp_list.collapseGroup(i2);
                        listOfInspectionName.add(expandableListTitle.get(i2).getInsp_name());
                    }
                    else {
                        insp_list.expandGroup(i2);
                        listOfInspectionName.add(expandableListTitle.get(i2).getInsp_name());
                    }
                }
            }
            // Set after the adapter, the listener filters by the chosen type, or restores
            // everything for All.
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!listOfInspectionName.get(position).equals("All")){
                        selectedInspectionName = listOfInspectionName.get(position);
                        filter(listOfInspectionName.get(position),"");
                    }else {
                        filter("","");
                        selectedInspectionName = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {

            // names and modename take cf.noforms and cf.nomode, but only the empty header and
            // empty child list are bound.
            String[] names = new String[1];
            String[] policy_id_array = new String[1];
            names[0] = cf.noforms;
            policy_id_array[0] = "0";

            String[] modename = new String[1];
            modename[0] = cf.nomode;
            findViewById(R.id.no_record).setVisibility(View.VISIBLE);
            findViewById(R.id.home_LI_insp_list_dy).setVisibility(View.GONE);
            pojo_inspection_header = new Pojo_Inspection_header();
            list_Pojo_Inspection = new ArrayList<>();
            expandableListTitle.add(pojo_inspection_header);
            expandableListDetail.put(pojo_inspection_header, list_Pojo_Inspection);
            expandableListAdapter = new Inspection_Adapter(this, expandableListTitle, expandableListDetail);
            insp_list.setAdapter(expandableListAdapter);
        }
    }

    /**
     * Back first closes an open drawer and relocks it closed; otherwise the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Handles the footer menu icons. Menu, page info and filter open popup screens positioned over
     * the menu bar, and logout marks inspectors inactive.
     */
    public void clicker(View v) {

        switch (v.getId()) {
            case R.id.home_menu:

                Intent i = new Intent(getApplicationContext(), Vertical_menu.class);
                i.putExtra("Home", false);
                i.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rectf = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rectf);
                // The popup's left offset is the icon's left edge minus the visible left of
                // menu_Rl. Its width is the icon width, clipped so the popup ends at the right
                // edge of menu_icon_top.
                int distance_rect = findViewById(R.id.home_menu).getLeft() - rectf.left;
                i.putExtra("left", distance_rect);
                int widthPixels = findViewById(R.id.home_menu).getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= findViewById(R.id.home_menu).getWidth() + distance_rect) {
                    i.putExtra("width", widthPixels);
                } else {
                    // Example: menu_icon_top is 300 wide, the icon's left is 250, its width 80 and
                    // the visible left 0. Then 250 + 80 = 330 > 300, so the width becomes 80 -
                    // (330 - 300) = 50.
                    i.putExtra("width", widthPixels - (distance_rect + widthPixels - findViewById(R.id.menu_icon_top).getWidth()));
                }
                i.putExtra("current_page", "Home");
                startActivityForResult(i, sv.vertical_menu_code);
                break;


            case R.id.home_page_info:
                i = new Intent(getApplicationContext(), Page_info.class);
                i.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rect = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rect);
                // The tapped icon sits inside menu_sub_li, so its left is added to that
                // container's left before the visible left is subtracted.
                int distance_of_rect = (findViewById(R.id.menu_sub_li).getLeft() + v.getLeft()) - rect.left;
                i.putExtra("left", distance_of_rect);
                int widthPixel = v.getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth()+distance_of_rect) {
                    i.putExtra("width", widthPixel);
                } else {
                    i.putExtra("width", widthPixel - (v.getWidth()+distance_of_rect - findViewById(R.id.menu_icon_top).getWidth()));
                }
                i.putExtra("mode", "Inspect");
                i.putExtra("current_txt", search_txt);
                i.putExtra("page_info", "Incomplete Inspection Listing Page");
                i.putExtra("category", cur_cat);
                i.putExtra("current_catname", cur_catname);
                // Passes the number of type rows from the last build, together with the current
                // search and category.
                i.putExtra("total_rec",count + "");
                startActivityForResult(i, sv.search_code);
                break;

            case R.id.home_filter:
                i = new Intent(getApplicationContext(), Filters.class);
                i.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rect1 = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rect1);
                int distance_of_rect1 = (findViewById(R.id.menu_sub_li).getLeft() + v.getLeft()) - rect1.left;
                i.putExtra("left", distance_of_rect1);
                int widthPixel1 = v.getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth()+distance_of_rect1) {
                    i.putExtra("width", widthPixel1);
                } else {
                    i.putExtra("width", widthPixel1 - (v.getWidth()+distance_of_rect1 - findViewById(R.id.menu_icon_top).getWidth()));
                }
                // Passes the current category and search so the filter screen starts from them.
                // Its OK result returns through sv.search_code, the same code the page-info screen
                // uses.
                i.putExtra("Category", cur_cat);
                i.putExtra("Inspector", "");
                i.putExtra("Search_txt", cur_search);
                i.putExtra("Active_forms", "false");
                i.putExtra("Inactive_forms", "false");
                i.putExtra("Cate", true);
                i.putExtra("Inspe", false);
                i.putExtra("Activ_in_activ", false);
                startActivityForResult(i, sv.search_code);
                break;
            case R.id.home_logout:
                // Every row with inspe_active 'true' is set to 'false', not only the current
                // inspector's row, before the login screen opens.
                db.db.execSQL("Update " + "Inspector_information"
                        + " SET inspe_active='false' where inspe_active='true'");
                i = new Intent(this, MainActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }

    }

    /**
     * Handles two OK results. The filter result stores the new category and search and rebuilds
     * the list. The duplication result opens the incomplete template listing and closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == sv.search_code) {

            // An OK filter result must carry data with extras. All three values are kept in
            // fields, so onResume applies them again.
            cur_cat = data.getExtras().getString("Category");
            cur_catname = data.getExtras().getString("Category_name");
            cur_search = data.getExtras().getString("Search_txt");
            // Unlike the query in onCreate, this one also includes types in Public mode from any
            // inspector.
            String updateqry = "  WHERE (ins_t_inspector_id='" + db.inspector_id + "' or Ins_t_mode='Public' ) " +
                    "and (ins_t_status='true' or 'admin'='" + db.inspector_role + "') and ins_t_comp_status='true'  ";

            if (!cur_search.equals("")) {
                // The name search is a LIKE on the encoded text between % signs, compared without
                // regard to case.
                updateqry += " and Ins_t_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
            }

            if (!cur_cat.equals("")) {
                // sqlEscapeString wraps the category in single quotes and doubles any quote inside
                // it, so a'b becomes 'a''b'.
                updateqry += " and Ins_t_category=" + DatabaseUtils.sqlEscapeString(cur_cat);
            }

            Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", updateqry + " order by Ins_t_name asc");
            if (db.inspector_role.toLowerCase().equals("admin")) {
                show_dynamiclist_new(c);
            } else {
                show_dynamiclist(c);
            }
            c.close();

            String ss = "";
            if (!cur_cat.equals(""))
                ss += ", Category=>" + cur_catname;

            if (!cur_search.equals(""))
                ss += ", Search=>" + cur_search;

        } else if (resultCode == RESULT_OK && requestCode == sv.duplication_code) {
            Intent duplication1 = new Intent(this, Template_listing.class);
            duplication1.putExtra("Status", "Incompleted");
            duplication1.putExtra("inspector_id", db.inspector_id);
            startActivity(duplication1);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here in every case by returning true. With the drawer open, it
        // closes the drawer and restores the menu icon. Otherwise, unless the once-flag is set, it
        // opens MainActivity when no inspector id is stored, and MainDashboard when one is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if (doubleBackToExitPressedOnce) {
                doubleBackToExitPressedOnce = false;
            } else {

                if (db.inspector_id.equals("")) {
                    Intent m = new Intent(this, MainActivity.class);
                    startActivity(m);
                } else {
                    Intent i = new Intent(this, MainDashboard.class);
                    startActivity(i);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the device width after a configuration change so the menu bar's minimum width
        // follows the new orientation.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {

        // Every resume rebuilds the list with the stored category and search, using the query that
        // includes Public types. On first start this runs right after the build done in onCreate.
        String updateqry = "  WHERE (ins_t_inspector_id='" + db.inspector_id + "' or Ins_t_mode='Public' ) " +
                "and (ins_t_status='true' or 'admin'='" + db.inspector_role + "') and ins_t_comp_status='true'  ";
        if (!cur_search.equals("")) {
            updateqry += " and Ins_t_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
        }
        if (!cur_cat.equals("")) {
            updateqry += " and Ins_t_category=" + DatabaseUtils.sqlEscapeString(cur_cat);
        }
        Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype",
                updateqry + " order by Ins_t_name asc");
        if (db.inspector_role.toLowerCase().equals("admin")) {
            show_dynamiclist_new(c);
        } else {
            show_dynamiclist(c);
        }
        c.close();

        // The banner is refreshed after the list, so it reflects the service state each time the
        // screen returns.
        Check_Form_Loading_Service();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener registered in onCreate, so the preferences no longer call into
        // this activity once it is gone.
        if (sharedpreferences != null) {
            sharedpreferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        }
        super.onDestroy();
    }

    /**
     * Updates the background-service banner from the stored message. The banner turns visible only
     * when S_BG_Form_Service holds text and Form_Submit_Service appears among the running
     * services. An empty message hides it, and a missing key leaves it unchanged.
     */
    public void Check_Form_Loading_Service() {
        boolean bg_Service_Run = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the ActivityManager reports and compares each class name
        // with Form_Submit_Service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Form_Submit_Service.class.getName().equals(service.service.getClassName())) {
                bg_Service_Run = true;
            }
        }
        if (sharedpreferences.contains("S_BG_Form_Service")) {
            String msg = sharedpreferences.getString("S_BG_Form_Service", "");
            if (msg.equals("")) {
                BG_Service_View.setVisibility(View.GONE);
            } else {
                if (BG_Service_View.getVisibility() == View.GONE && bg_Service_Run) {
                    BG_Service_View.setVisibility(View.VISIBLE);
                }
                // The text is updated even while the banner stays hidden because the service is
                // not running, so it is current once the banner is shown.
                Notify_Text.setText(msg);
            }
        }
    }
    /**
     * Sets up the folding tab bar with one main icon and four pages, each bound to its own icon
     * plus the same import and tick icons. The bar starts on page 0 and uses the click listener
     * below.
     */
    public void footer_fab(){
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_import, R.drawable.tick);
        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_import, R.drawable.tick);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_import, R.drawable.tick);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_import, R.drawable.tick);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

        // Main button by position: 0 sends the app to the home screen, 1 opens Landing_page, 3
        // opens the create-form dialog and 4 shows the logout prompt; any other position does
        // nothing.
        @Override
        public void onMainBtnsClick(int position, int[] position1s) {
            if (position  == 0) {

                Intent sExit = new Intent(Intent.ACTION_MAIN);
                sExit.addCategory(Intent.CATEGORY_HOME);
                sExit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sExit);

            } else if (position == 1) {
                Intent home1 = new Intent(View_Incomplete_Inspections.this, Landing_page.class);
                startActivity(home1);
            } else if (position == 3) {
                show_creatalert(View_Incomplete_Inspections.this);
            } else if (position == 4) {
                Support.ShowAlert_Logout(View_Incomplete_Inspections.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
            }
        }

        @Override
        public void onMainBtnsClick(int i) {
            // The single-argument main click hides the whole tab bar.
            foldingTabBarMenuView.setVisibility(View.GONE);

        }

        @Override
        public void onLeftBtnClick(int position) {
            // Left opens the import screen and right opens the completed-inspection screen; both
            // finish this activity so back does not return here.
            startActivity(new Intent(View_Incomplete_Inspections.this, Import_inspection_type.class));
            View_Incomplete_Inspections.this.finish();
        }

        @Override
        public void onRightBtnClick(int position) {
            startActivity(new Intent(View_Incomplete_Inspections.this, View_Completed_Inspections.class));
            View_Incomplete_Inspections.this.finish();
        }
    };

    /**
     * Circular reveal of viewRoot from (x, y). The end radius is the view's diagonal, which
     * reaches every corner from any point inside; a 1080 by 1920 view gives about 2203. The
     * animation runs for 500 ms, accelerating then decelerating, and the started animator is
     * returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {

        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    /**
     * Required by View.OnClickListener; it does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Overrides the base activity's permission callback with no action.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}

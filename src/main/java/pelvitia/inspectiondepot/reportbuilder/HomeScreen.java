/*
 * Shows the form-template listing read from the local table tb_DRB_Inspectiontype, and lets the
 * user create, duplicate, filter and open templates, with swipe-to-delete for admins. onCreate
 * builds the header, drawer and folding tab bar, queries the templates, and hands the cursor to
 * show_dynamiclist_new (admin, object list plus swipe) or show_dynamiclist (others, plain arrays).
 * The create dialogs insert a new row and start Add_edit_module. Results from Duplication, Filters
 * and Page_info come back through onActivityResult, which re-queries with the chosen category and
 * search text. Form names are stored URL-encoded through encode and shown through decode. A
 * preference listener and onResume both call Check_Form_Loading_Service to show
 * Form_Submit_Service progress in a floating view.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_type_listings_common;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_type_listings_imported;
import pelvitia.inspectiondepot.reportbuilder.Objects.Imported_Form_Object;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class HomeScreen extends RuntimePermissionsActivity implements View.OnClickListener {

    /**
     * Static, so it lives outside any one instance. onDestroy clears it only when its context is
     * this activity, so a newer HomeScreen that replaced it keeps its own view.
     */
    public static View BG_Service_View;
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;
    /**
     * Reused as a scratch holder: show_dynamiclist_new assigns a new object to it for each row
     * before adding it to arrayList_Imported_Form_Object.
     */
    Imported_Form_Object Imported_Form_Object;
    ArrayList<Imported_Form_Object> arrayList_Imported_Form_Object;
    CommonFunction cf;
    CommonMethods cm;
 TextView Notify_Text;
    private DrawerLayout mDrawer;
    LinearLayout layout_home,layout_exit,layout_logout;
    TabBarView foldingTabBarMenuView;
    Inspection_type_listings_imported adapter;
    Convert_xml_string xml;
    String search_txt = "";
    /**
     * count holds the row count of the last listing cursor and is sent to Page_info as total_rec.
     * rws holds the number of pending value rows found for the form being deleted in onDismiss.
     */
    int count = 0,rws=0;
    /**
     * Filter state set from the search_code result. An empty string means no filter. The values
     * are passed back to Filters and Inspection_listing so those screens start from the current
     * selection.
     */
    Webservice_config wb; String cur_cat="",cur_search="",cur_catname="";
    SharedPreferences sharedpreferences;
    ListView insp_list; Static_variables sv;
    private boolean doubleBackToExitPressedOnce = false;
    ImageView img_Header_Back;
    ImageView img_Toolbar_Menu;
    TextView txt_Header_Name;
    Toolbar toolbar;
    ViewGroup parent;
    RelativeLayout rLayout;
    Random rand;
    Spinner sp;
    /**
     * Held in a field so the same instance can be unregistered in onDestroy. SharedPreferences
     * keeps its listeners weakly, so a listener held only by a local would be garbage-collected
     * and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    Boolean sweetalrt_delete=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before any findViewById below, including the ones in
        // intialize and footer_fab.
        setContentView(R.layout.input_home_screen);
        cf = new CommonFunction(this);
        cm = new CommonMethods(this);
        wb = new Webservice_config(this);
        // Clears the stored crash details each time this screen is created.
        CommonFunction.SetPref(HomeScreen.this,"Pref_Crash_Details","");

        // Resets the session edit-template flag to 0. The create and duplicate handlers set it to
        // 0 again after they launch their screens.
        Sessiondata.getInstance().setFlag_edit_template(0);
        findViewById(R.id.img_refresh_to_import).setVisibility(View.GONE);
        Imported_Form_Object = new Imported_Form_Object(this);
        arrayList_Imported_Form_Object = new ArrayList<Imported_Form_Object>();
        parent = (ViewGroup) findViewById(R.id.parent);
// The reveal needs real sizes, so it waits for the first layout pass. The listener removes itself
// first so that later relayouts, such as list updates, do not replay the animation.
parent.addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Starts the reveal from the bottom centre. For example, a parent laid out to
            // right=1080 and bottom=1920 reveals from (540, 1920). This is the centre only when
            // the parent's left edge is 0.
            int cx = (right / 2);
            int cy = bottom;
            animateRevealColorFromCoordinates(parent, cx, cy);
        }
    }
});
        // intialize toggles admin menu rows by role; footer_fab binds the tab bar and its
        // listener.
        intialize();
        footer_fab();

        toolbar = (Toolbar)findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView)toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView)findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView)toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is built and then locked closed, so it cannot be swiped open on this screen.
        cf.BuildDrawer(HomeScreen.this,mDrawer);
        txt_Header_Name.setText("Forms");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //Back Action Eventlistener For Non Navigation Drawer Pages
        // Going back finishes this screen so it does not stay under the dashboard.
        img_Header_Back.setOnClickListener(view -> {
            startActivity(new Intent(HomeScreen.this, MainDashboard.class));
            finish();
        });

        Bundle extras = getIntent().getExtras();
        // Both extras must be present and the URI must be non-empty. Only the location value is
        // passed to PDF_Viewer. The listing below is still built, so it sits under the viewer.
        if (extras != null && extras.containsKey("PDF_PathURI") && extras.containsKey("PDF_PathLoc")) {
            String pdf_path = extras.getString("PDF_PathURI");
            String pdf_path_loc = extras.getString("PDF_PathLoc");
            if (!pdf_path.equals("")) {
                Intent intent = new Intent(this, PDF_Viewer.class);
                intent.putExtra("file_name", pdf_path_loc);
                startActivity(intent);
                Log.e("pdf_path ", "" + pdf_path);
                Log.e("pdf_path_loc ", "" + pdf_path_loc);
            }
        }
        insp_list = (ListView) findViewById(R.id.home_LI_insp_list_dy);
        // The "DRP" preferences hold the S_BG_Form_Service status string watched by prefListener
        // and read by Check_Form_Loading_Service.
        sharedpreferences = getSharedPreferences("DRP", Context.MODE_PRIVATE);
        Cursor c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE ins_t_inspector_id='"+ DataBaseHelper.inspector_id +"' and (ins_t_status='true' or 'admin'='"+ DataBaseHelper.inspector_role +"') and ins_t_comp_status='true' order by Ins_t_name asc");
        if(DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
            show_dynamiclist_new(c);
        }else {
            show_dynamiclist(c);
        }c.close();
        // getDeviceDimensions fills cf.wd, used as the minimum width of the menu bar;
        // onConfigurationChanged repeats this.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        set_font_header();
        rand= new Random();
        rLayout = (RelativeLayout) findViewById(R.id.main);
        RelativeLayout.LayoutParams   layoutParams  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with rLayout only to get the right layout params (attachToRoot is false). It is
        // then added at the top-right and starts hidden until Check_Form_Loading_Service finds a
        // status to show.
        BG_Service_View = getLayoutInflater().inflate(R.layout.bg_service_shower, rLayout, false);
        Notify_Text = (TextView)BG_Service_View.findViewById(R.id.BG_Service_Notifiy_Text);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        BG_Service_View.setLayoutParams(layoutParams);
        rLayout.addView(BG_Service_View);
        BG_Service_View.setVisibility(View.GONE);

        // Reacts only to the background-service status key. Other preference changes in "DRP" are
        // ignored.
        prefListener = (sharedPreferences, key) -> {
            if ("S_BG_Form_Service".equals(key)) {
                Check_Form_Loading_Service();
            }
        };
        sharedpreferences.registerOnSharedPreferenceChangeListener(prefListener);

    }
    /**
     * Create-form dialog opened from tab bar page 3. Unlike the no-argument version, its create
     * check matches names across all inspectors, closing it hides the keyboard, and the save
     * button is relabelled.
     */
    private void show_creatalert(Context context) {
        Dialog alertDialogBuilder = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        alertDialogBuilder.getWindow().setContentView(R.layout.alert);

        final EditText edt = (EditText) alertDialogBuilder.findViewById(R.id.ed_values);

        View tv_cat = alertDialogBuilder.findViewById(R.id.txtcat);
        tv_cat.setVisibility(View.VISIBLE);
        Spinner sp = (Spinner) alertDialogBuilder.findViewById(R.id.sp_cat_values);
        sp.setVisibility(View.VISIBLE);
        // The spinner shows column 1 of each Inspection_category row. The selected position
        // indexes the same row, whose column 0 is stored as the category.
        String[] options = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {
            options[i] = sv.Inspection_category[i][1];
        }
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, options);
        sp.setAdapter(adapter);

        Button btn = (Button) alertDialogBuilder.findViewById(R.id.save);
        btn.setText("Start New Form");
        Button btn_clear = (Button) alertDialogBuilder.findViewById(R.id.clear);
        Button btn_duplicate = (Button) alertDialogBuilder.findViewById(R.id.duplication);
        ImageView imgclose = (ImageView) alertDialogBuilder.findViewById(R.id.helpclose);
        ImageView img_help_name = (ImageView) alertDialogBuilder.findViewById(R.id.help_insp_name);
        img_help_name.setOnClickListener(v -> {
            Intent to_help = new Intent(getApplicationContext(), Helper_page.class);
            to_help.putExtra("header","Form Name");
            to_help.putExtra("description","Please make sure the form name is entered correctly. " +
                    "Once saved this will be the name printed on the completed report/form.");
            startActivityForResult(to_help, Static_variables.help_activity_code);
        });

        ((TextView) alertDialogBuilder.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup)alertDialogBuilder.findViewById(R.id.maintable));
        cf.set_header_fonts(((TextView) alertDialogBuilder.findViewById(R.id.txthead)));
        imgclose.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(edt.getWindowToken(), 0);
            alertDialogBuilder.dismiss();
        });
        btn_clear.setOnClickListener(v -> {
            edt.setText("");
        });
        btn.setOnClickListener(v -> {

            if (!edt.getText().toString().trim().equals("")) {
                Cursor cur = null; String insp_type_id ="";
                // Names are stored URL-encoded, so the check compares encoded text,
                // case-insensitively. For example, "Roof Check" is matched as "Roof+Check".
                cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+encode(edt.getText().toString().trim())+"' COLLATE NOCASE");
                if (cur.getCount() > 0) {
                    cf.show_toast(parent,"Form name already available.",0);
                    edt.setText("");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date cd = new Date();
                    String datetime = sdf.format(cd);
                    // Builds the custom id from "INSP_TYPE_", a 14-digit yyyyMMddHHmmss timestamp
                    // and a random number from 0 to 999 with no padding. So a random 7 adds one
                    // digit and a random 42 adds two.
                    insp_type_id = "INSP_TYPE_"+datetime+rand.nextInt(1000);
                    // Id is computed inside the insert as max(Id)+1; on an empty table this
                    // expression is NULL. Ins_t_cust_id is fixed at '1', the category key is
                    // stored encoded, and the inspector is recorded as the publisher.
                    DataBaseHelper.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype"
                            + " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'" + DataBaseHelper.inspector_id  + "','" + insp_type_id + "','" + encode(edt.getText().toString().trim()) + "','1','"+encode(sv.Inspection_category[sp.getSelectedItemPosition()][0])+"','"+ DataBaseHelper.inspector_id +"')");
                    cf.show_sucessdialog(HomeScreen.this,parent,"Form name created successfully ",1);
                    Intent to_fields = new Intent(context, Add_edit_module.class);
                    cur.close();
                    // Reads the new row back by inspector and encoded name to get ins_t_custom_id.
                    // If nothing matches, Add_edit_module gets no Inspection_type_id extra.
                    cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE ins_t_inspector_id='"+ DataBaseHelper.inspector_id +"' and Ins_t_name='"+encode(edt.getText().toString().trim())+"' ");
                    if(cur.getCount()>0) {
                        cur.moveToFirst();
                        to_fields.putExtra("Inspection_type_id", cur.getString(cur.getColumnIndex("ins_t_custom_id")));

                    }
                    to_fields.putExtra("Insp_create",true);
                    to_fields.putExtra("Inspection_name", edt.getText().toString().trim());
                    // Started for the add_edit_code result; onActivityResult here has no branch
                    // for that code.
                    startActivityForResult(to_fields,sv.add_edit_code);
                    alertDialogBuilder.dismiss();
                    Sessiondata.getInstance().setFlag_edit_template(0);
                }cur.close();
            } else {
                cf.show_toast(parent, "Please enter form name", 0);
            }
        });

        // Duplication needs a name not used by any inspector (case-insensitive). The name and
        // category key are sent unencoded, with "0" as the source id and type "Template". The
        // dialog stays open; a RESULT_OK return is handled in onActivityResult.
        btn_duplicate.setOnClickListener(v -> {
            if (!edt.getText().toString().trim().equals("")) {
                Cursor cur = null;
                cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+encode(edt.getText().toString().trim())+"' COLLATE NOCASE");
                if (cur.getCount() == 0) {
                    Intent to_duplication = new Intent(context, Duplication.class);
                    to_duplication.putExtra("inspector_id", DataBaseHelper.inspector_id);
                    to_duplication.putExtra("name", edt.getText().toString().trim());
                    to_duplication.putExtra("cat_name",sv.Inspection_category[sp.getSelectedItemPosition()][0]);
                    to_duplication.putExtra("ins_m_inspecion_id", "0");
                    to_duplication.putExtra("type", "Template");
                    startActivityForResult(to_duplication,sv.duplication_code);
                    Sessiondata.getInstance().setFlag_edit_template(0);
                } else {
                    cf.show_toast(parent,"Form name already exist",0);
                }cur.close();
            } else {
                cf.show_toast(parent,"Please enter form name.",0);
            }
        });
        alertDialogBuilder.show();

    }

    /**
     * Null becomes "". UTF-8 is always supported by the JVM, so the catch branch, which returns
     * the raw input, is not expected to run. Example: "A&B c" becomes "A%26B+c".
     */
    public String encode(String input)
    {
        if (input==null)
            input="";
        try
        {
            return URLEncoder.encode(input, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return input;
        }
    }
    /**
     * Reverses encode: '+' turns back into a space and %XX escapes are decoded. Any failure
     * returns "", including a null input or a malformed escape such as "%zz".
     */
    public String decode(String input)
    {
        try
        {
            return URLDecoder.decode(input, "UTF-8");

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (Exception e){
            return "";
        }
    }
    /**
     * Shows the three enable/disable menu rows only for admins. The role is lowercased first, so
     * "Admin" also counts. DataBaseHelper.inspector_role must not be null.
     */
    public void intialize()
    {
        if(DataBaseHelper.inspector_role.toLowerCase().equals("admin")){
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
        }
    }
    private void set_font_header() {
        // Set Normal Font for the All View
        cf.set_normal_font(findViewById(R.id.parent));
        // Set header Font for Specified View
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
        cf.set_header_fonts(findViewById(R.id.hme_bredcum));
    }
    /**
     * Admin listing. The list is cleared first so a reload replaces rows instead of appending
     * them, and count is updated for Page_info.
     */
    final void show_dynamiclist_new(Cursor c) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1, 1, 1, 1);
        insp_list.setAdapter(null);count=c.getCount();
        arrayList_Imported_Form_Object.clear();
        ((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template Listing".toUpperCase() +" (Click on any form to select)");
        ((TextView)findViewById(R.id.hme_bredcum)).setTypeface(null, Typeface.BOLD);
        ((TextView)findViewById(R.id.clickdownforms)).setText(Html.fromHtml(cf.downloadforms));
        ((TextView)findViewById(R.id.clickdownforms)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent to_import = new Intent(HomeScreen.this,Import_inspection_type.class);
                startActivity(to_import);
                finish();
            }
        });

        if (c.getCount() > 0) {
            c.moveToFirst();
            // A new adapter is created and set on each pass, but every one wraps the same list.
            // The last one holds all rows and stays in the adapter field, which swipeListener uses
            // for notifyDataSetChanged.
            for (int i = 0; i < c.getCount(); i++) {
                String template_name = decode(c.getString(c.getColumnIndex("Ins_t_name")));
                String template_id = c.getString(c.getColumnIndex("ins_t_custom_id"));
                String template_mode = c.getString(c.getColumnIndex("Ins_t_mode"));
                Imported_Form_Object = new Imported_Form_Object(template_name,template_id,template_mode,HomeScreen.this,true,true,true);
                arrayList_Imported_Form_Object.add(Imported_Form_Object);
                adapter = new Inspection_type_listings_imported(HomeScreen.this,arrayList_Imported_Form_Object);
                insp_list.setAdapter(adapter);
                c.moveToNext();
            }
            // Swipe-to-dismiss is attached only when real rows exist. Row taps are then routed
            // through swipeListener.OnClickListView rather than an item click listener.
            ListViewSwipeGesture touchListener = new ListViewSwipeGesture(insp_list, swipeListener,HomeScreen.this);
            touchListener.SwipeType = ListViewSwipeGesture.Dismiss;
            insp_list.setOnTouchListener(touchListener);
        } else {
            String template_NoInspection = cf.noforms;
            String template_NoMode = cf.nomode;
            // With no rows, a single placeholder entry with id "0" is shown. Tapping it opens the
            // create dialog.
            Imported_Form_Object = new Imported_Form_Object(template_NoInspection,"0",template_NoMode,HomeScreen.this,false,false,true);
            arrayList_Imported_Form_Object.add(Imported_Form_Object);
            adapter = new Inspection_type_listings_imported(HomeScreen.this,arrayList_Imported_Form_Object);
            insp_list.setAdapter(adapter);
            insp_list.setOnItemClickListener((parent, view, position, id) -> show_creatalert());
        }
    }
    // Swipe-to-delete and click handling for the admin form list
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        // Full swipes need no action here.
        @Override public void FullSwipeListView() { }
        @Override public void HalfSwipeListView(int position) {
            // Removes the row from the in-memory list only; the database is not changed.
            arrayList_Imported_Form_Object.remove(position);
            adapter.notifyDataSetChanged();
        }
        @Override public void LoadDataForScroll() { }
        // Positions arrive in descending order, so after the loop the name, id and status come
        // from the last one, the lowest index. For example, with {5, 2}, row 2 is queried and
        // deleted, while the Yes handler still removes both rows from the list.
        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            String delfrm_name = "",delfrm_id="";boolean delfrm_status=false;
            for (int position : reverseSortedPositions) {
                delfrm_name = arrayList_Imported_Form_Object.get(position).getForm_name();
                delfrm_id = arrayList_Imported_Form_Object.get(position).getForm_id();
                delfrm_status= arrayList_Imported_Form_Object.get(position).isCompleted();
                Log.d("delete_name ",""+delfrm_name);
                Log.d("delete_id ",""+delfrm_id);
                Log.d("completed ",""+delfrm_status);
            }
            String alertmsg = "";
            Cursor c;
            // Uses the first parent row of the form. It counts rows in that row's value table with
            // input_status '0' and non-empty input_saved_clms, and the count chooses the warning
            // text.
            c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id="+DatabaseUtils.sqlEscapeString(delfrm_id));
            rws = 0;
            if (c.getCount() > 0) {
                c.moveToFirst();
                Cursor valcheck = DataBaseHelper.SelectTablefunction(decode(c.getString(c.getColumnIndex("In_P_value_table_name"))), " WHERE input_status='0' and input_saved_clms!=''");
                rws = valcheck.getCount();
                valcheck.close();
            }
            c.close();

            // Completed forms with no pending rows get the plain warning. With, say, rws=3, the
            // user is told to export 3 submitted inspections first. Forms not marked completed get
            // the fields and modules warning.
            if (delfrm_status ){
                if(rws==0){
                    alertmsg=" Deleting this inspection type will delete all inspected values. Are you sure want to delete?";
                }else if(rws>=1){
                    alertmsg=" Please export the "+rws+"  submitted inspections before deleting the inspection type, otherwise you will lose the inspected values. Are you sure want to delete?";
                }
            }else {
                alertmsg=" Deleting this inspection type will delete all Fileds, Modules and subsection of the Inspection type. Are you sure want to delete?";
            }

            final boolean sel_status = delfrm_status;
            final String sel_id = delfrm_id;
            AlertDialog.Builder alert = new AlertDialog.Builder(HomeScreen.this)
                    .setMessage(alertmsg)
                    .setNegativeButton("No", (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton("Yes", (dialog, which) -> {
                        // For completed forms, drops every value table listed in
                        // tb_DRB_Inspectionparent for this type. It then drops the dynamic value
                        // tables reached through the module, field and dynamic-parent chain. Table
                        // names are stored encoded and are decoded before DROP.
                        if(sel_status){
                            Cursor valcheck = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id="+DatabaseUtils.sqlEscapeString(sel_id));
                            if (valcheck.getCount() > 0) {
                                valcheck.moveToFirst();
                                for (int j = 0; j < valcheck.getCount(); j++) {
                                    DataBaseHelper.db.execSQL("DROP TABLE IF EXISTS "+decode(valcheck.getString(valcheck.getColumnIndex("In_P_value_table_name"))));
                                    valcheck.moveToNext();
                                }
                            }  valcheck.close();
                            Cursor valcheck1 = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in " +
                                    "(Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in "+
                                    "(SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))", new String[]{sel_id});
                            if (valcheck1.getCount() > 0) {
                                valcheck1.moveToFirst();
                                for (int j = 0; j < valcheck1.getCount(); j++) {
                                    DataBaseHelper.db.execSQL("DROP TABLE IF EXISTS "+decode(valcheck1.getString(valcheck1.getColumnIndex("In_D_value_table_name"))));
                                    valcheck1.moveToNext();
                                }
                            }  valcheck1.close();
                        }
                        // Only the tb_DRB_Inspectiontype row is deleted here; the parent, module
                        // and field rows are only read by this code.
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new Object[]{sel_id});
                        cf.show_sucessdialog(HomeScreen.this,null,"Deleted successfully",1);
                        dialog.dismiss();
                        // Removing in descending order keeps lower indices valid. With {5, 2},
                        // removing 5 first leaves row 2 at index 2.
                        for (int position : reverseSortedPositions) {
                            sweetalrt_delete = true;
                            arrayList_Imported_Form_Object.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        // When the last row is gone, the list is reloaded with the onCreate query
                        // to show the placeholder. That query ignores any current category or
                        // search filter.
                        if(arrayList_Imported_Form_Object.size()==0 ){
                            Cursor c1 = null;
                            c1 = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id + "' and (ins_t_status='true' or 'admin'='"+ DataBaseHelper.inspector_role +"') and ins_t_comp_status='true' order by Ins_t_name asc");
                            if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
                                show_dynamiclist_new(c1);
                            } else {
                                show_dynamiclist(c1);
                            }   c1.close();
                        }
                    });
            final AlertDialog dialog = alert.create();
            // Not cancelable, so the dialog closes only through Yes or No.
            dialog.setCancelable(false);
            dialog.show();

        }
        // Opens the tapped form's inspections with the decoded name and the current category
        // filter.
        @Override
        public void OnClickListView(int position) {
            Intent to_insp_type = new Intent(HomeScreen.this,Inspection_listing.class);
            to_insp_type.putExtra("current_cat", cur_cat);
            to_insp_type.putExtra("current_catname", cur_catname);
            to_insp_type.putExtra("Inspection_type_id", arrayList_Imported_Form_Object.get(position).getForm_id());
            to_insp_type.putExtra("Inspection_type_name", arrayList_Imported_Form_Object.get(position).getForm_name());
            startActivity(to_insp_type);
        }
    };
    /**
     * Non-admin listing: plain arrays and no swipe. The click lambda captures the local arrays, so
     * a tapped position maps directly to its id and decoded name.
     */
    final void show_dynamiclist(Cursor c) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(1, 1, 1, 1);
        insp_list.setAdapter(null);count=c.getCount();
        ((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template Listing".toUpperCase()+" (Click on any form to select)");
        ((TextView)findViewById(R.id.hme_bredcum)).setTypeface(null, Typeface.BOLD);
        ((TextView)findViewById(R.id.clickdownforms)).setText(Html.fromHtml(cf.downloadforms));
        ((TextView)findViewById(R.id.clickdownforms)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent to_import = new Intent(HomeScreen.this,Import_inspection_type.class);
                startActivity(to_import);
                finish();
            }
        });

        if (c.getCount() > 0) {
            String[] insp_type = new String[c.getCount()];
            String[] insp_type_id = new String[c.getCount()];
            String[] insp_type_mode = new String[c.getCount()];
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                insp_type[i] = decode(c.getString(c.getColumnIndex("Ins_t_name")));
                insp_type_id[i] = c.getString(c.getColumnIndex("ins_t_custom_id"));
                insp_type_mode[i] = c.getString(c.getColumnIndex("Ins_t_mode"));
                c.moveToNext();
            }
            // Real rows use the flags true,true,true; the placeholder below uses false,false,true.
            insp_list.setAdapter(new Inspection_type_listings_common(insp_type,insp_type_id,insp_type_mode, HomeScreen.this,true,true,true));
            insp_list.setOnItemClickListener((parent, view, position, id) -> {
                Intent to_insp_type = new Intent(HomeScreen.this,Inspection_listing.class);
                to_insp_type.putExtra("current_cat", cur_cat);
                to_insp_type.putExtra("current_catname", cur_catname);
                to_insp_type.putExtra("Inspection_type_id", insp_type_id[position]);
                to_insp_type.putExtra("Inspection_type_name", insp_type[position]);
                startActivity(to_insp_type);
            });
        } else {
            String[] template_NoInspection = new String[1];
            String[] template_NoMode = new String[1];
            template_NoInspection[0] = cf.noforms;
            String[] insp_type_id = {"0"};
            template_NoMode[0] = cf.nomode;
            insp_list.setAdapter(new Inspection_type_listings_common(template_NoInspection,insp_type_id,template_NoMode, HomeScreen.this,false,false,true));
            insp_list.setOnItemClickListener((parent, view, position, id) -> show_creatalert());
        }
    }
    /**
     * Create dialog opened from the empty-list placeholder. Its create check matches names only
     * within the current inspector, while its duplicate check still matches across all inspectors.
     */
    private void show_creatalert() {

        Dialog alertDialogBuilder = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        alertDialogBuilder.getWindow().setContentView(R.layout.alert);

        final EditText edt = (EditText) alertDialogBuilder.findViewById(R.id.ed_values);

        View tv_cat = alertDialogBuilder.findViewById(R.id.txtcat);
        tv_cat.setVisibility(View.VISIBLE);
        Spinner sp = (Spinner) alertDialogBuilder.findViewById(R.id.sp_cat_values);
        sp.setVisibility(View.VISIBLE);

        String[] options = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {
            options[i] = sv.Inspection_category[i][1];
        }
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, options);
        sp.setAdapter(adapter);


        Button btn = (Button) alertDialogBuilder.findViewById(R.id.save);
        Button btn_clear = (Button) alertDialogBuilder.findViewById(R.id.clear);
        Button btn_duplicate = (Button) alertDialogBuilder.findViewById(R.id.duplication);
        ImageView imgclose = (ImageView) alertDialogBuilder.findViewById(R.id.helpclose);
        ImageView img_help_name = (ImageView) alertDialogBuilder.findViewById(R.id.help_insp_name);
        img_help_name.setOnClickListener(v -> {
            Intent to_help = new Intent(getApplicationContext(), Helper_page.class);
            to_help.putExtra("header","Form Name");
            to_help.putExtra("description","This is the name of your form, it will show in your pdf header.");
            startActivityForResult(to_help, Static_variables.help_activity_code);
        });
        ((TextView) alertDialogBuilder.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup)alertDialogBuilder.findViewById(R.id.maintable));
        cf.set_header_fonts(((TextView) alertDialogBuilder.findViewById(R.id.txthead)));

        imgclose.setOnClickListener(v -> {
            alertDialogBuilder.dismiss();
        });
        btn_clear.setOnClickListener(v -> {
            edt.setText("");
        });
        btn.setOnClickListener(v -> {

            if (!edt.getText().toString().trim().equals("")) {
                Cursor cur = null; String insp_type_id ="";
                // Scoped to the current inspector, so another inspector's form with the same name
                // does not block creation here, unlike the tab bar dialog.
                cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+ DataBaseHelper.inspector_id +"' and Ins_t_name='"+encode(edt.getText().toString().trim())+"' COLLATE NOCASE");
                if (cur.getCount() > 0) {
                    cf.show_toast(parent,"Form name already exist.",0);
                    edt.setText("");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date cd = new Date();
                    String datetime = sdf.format(cd);
                    insp_type_id = "INSP_TYPE_"+datetime+rand.nextInt(1000);
                    DataBaseHelper.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype"
                            + " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'" + DataBaseHelper.inspector_id + "','" + insp_type_id + "','" + encode(edt.getText().toString().trim()) + "','1','"+encode(sv.Inspection_category[sp.getSelectedItemPosition()][0])+"','"+ DataBaseHelper.inspector_id +"')");
                    cf.show_sucessdialog(HomeScreen.this,parent,"Form name created successfully ",1);
                    Intent to_fields = new Intent(HomeScreen.this, Add_edit_module.class);
                    cur.close();
                    cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE ins_t_inspector_id='"+ DataBaseHelper.inspector_id +"' and Ins_t_name='"+encode(edt.getText().toString().trim())+"' ");
                    if(cur.getCount()>0) {
                        cur.moveToFirst();
                        to_fields.putExtra("Inspection_type_id", cur.getString(cur.getColumnIndex("ins_t_custom_id")));
                    }
                    to_fields.putExtra("Inspection_name", edt.getText().toString().trim());
                    to_fields.putExtra("Insp_create",true);
                    startActivityForResult(to_fields,sv.add_edit_code);
                    Sessiondata.getInstance().setFlag_edit_template(0);
                    alertDialogBuilder.dismiss();
                }cur.close();
            } else {
                cf.show_toast(parent, "Please enter new form name", 0);
            }
        });


        btn_duplicate.setOnClickListener(v -> {
            if (!edt.getText().toString().trim().equals("")) {
                Cursor cur = null;
                cur = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+encode(edt.getText().toString().trim())+"' COLLATE NOCASE");
                if (cur.getCount() == 0) {
                    Intent to_duplication = new Intent(HomeScreen.this, Duplication.class);
                    to_duplication.putExtra("inspector_id", DataBaseHelper.inspector_id);
                    to_duplication.putExtra("name", edt.getText().toString().trim());
                    to_duplication.putExtra("cat_name",sv.Inspection_category[sp.getSelectedItemPosition()][0]);
                    to_duplication.putExtra("ins_m_inspecion_id", "0");
                    to_duplication.putExtra("type", "Template");
                    startActivityForResult(to_duplication,sv.duplication_code);
                    Sessiondata.getInstance().setFlag_edit_template(0);
                } else {
                    cf.show_toast(parent,"Entered form name already exist", 0);
                }cur.close();
            } else {
                cf.show_toast(parent,"Please enter form name ",0);
            }
        });
        alertDialogBuilder.show();

    }
    /**
     * Routes header menu clicks by view id. Each popup gets the menu bar height and a left offset
     * and width so it can sit under the tapped item.
     */
    public void clicker(View v)
    {
        switch (v.getId()) {
            case R.id.home_menu:
                Intent to_ver_menu = new Intent(getApplicationContext(),Vertical_menu.class);
                to_ver_menu.putExtra("Home", false);
                to_ver_menu.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rectf = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rectf);
                // Subtracting the visible rect's left turns the item position into an on-screen
                // offset when menu_Rl is scrolled.
                int temp_left = findViewById(R.id.home_menu).getLeft() - rectf.left;
                to_ver_menu.putExtra("left", temp_left);
                int temp_wid = findViewById(R.id.home_menu).getWidth();
                // The width is clamped so the popup ends at menu_icon_top's right edge. Example:
                // width 200, left 900, menu_icon_top width 1000: 1100 > 1000, so width = 200 - 100
                // = 100.
                if (findViewById(R.id.menu_icon_top).getWidth() >= findViewById(R.id.home_menu).getWidth()+ temp_left) {
                    to_ver_menu.putExtra("width", temp_wid);
                } else {
                    to_ver_menu.putExtra("width", temp_wid- (((temp_wid+ temp_left) -findViewById(R.id.menu_icon_top).getWidth()))) ;
                }
                to_ver_menu.putExtra("current_page", "Home");
                startActivityForResult(to_ver_menu, sv.vertical_menu_code);
                break;
            case R.id.home_logout:
                // Marks every active inspector inactive, then opens MainActivity. This screen is
                // not finished.
                DataBaseHelper.db.execSQL("Update Inspector_information SET inspe_active='false' where inspe_active='true'");
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.home_page_info:
                Intent to_page = new Intent(getApplicationContext(),Page_info.class);
                to_page.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rectp = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rectp);
                // v sits inside menu_sub_li, so that container's left is added to v's own left.
                int temp_left_p = findViewById(R.id.menu_sub_li).getLeft() + v.getLeft() - rectp.left;
                to_page.putExtra("left", temp_left_p);
                int temp_wid_p = v.getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth()+ temp_left_p) {
                    to_page.putExtra("width", temp_wid_p);
                } else {
                    to_page.putExtra("width", temp_wid_p- (((v.getWidth()+ temp_left_p) -findViewById(R.id.menu_icon_top).getWidth()))) ;
                }
                to_page.putExtra("mode", "Inspect");
                to_page.putExtra("current_txt", search_txt);
                to_page.putExtra("page_info", "Form Listing Page");
                to_page.putExtra("category", cur_cat);
                to_page.putExtra("current_catname", cur_catname);
                to_page.putExtra("total_rec", "" + count);
                startActivityForResult(to_page, sv.search_code);
                break;
            case R.id.home_filter:
                Intent to_filter = new Intent(getApplicationContext(),Filters.class);
                to_filter.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rectfl = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rectfl);
                int temp_left_fl = findViewById(R.id.menu_sub_li).getLeft() + v.getLeft() - rectfl.left;
                to_filter.putExtra("left", temp_left_fl);
                int temp_wid_fl = v.getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth()+ temp_left_fl) {
                    to_filter.putExtra("width", temp_wid_fl);
                } else {
                    to_filter.putExtra("width", temp_wid_fl- (((v.getWidth()+ temp_left_fl) -findViewById(R.id.menu_icon_top).getWidth()))) ;
                }
                // Filters is set to show only the category choice and is prefilled with the
                // current category and search. Both Filters and Page_info return through
                // search_code.
                to_filter.putExtra("Category", cur_cat);
                to_filter.putExtra("Inspector", "");
                to_filter.putExtra("Search_txt",cur_search);
                to_filter.putExtra("Active_forms", "false");
                to_filter.putExtra("Inactive_forms", "false");
                to_filter.putExtra("Cate",true);
                to_filter.putExtra("Inspe",false);
                to_filter.putExtra("Activ_in_activ",false);
                startActivityForResult(to_filter, sv.search_code);
                break;

        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful duplication, the screen
        // switches to the incomplete template list and finishes.
        if ( resultCode == RESULT_OK && requestCode == sv.duplication_code ) {
            Intent to_template = new Intent(HomeScreen.this, Template_listing.class);
            to_template.putExtra("Status", "Incompleted");
            to_template.putExtra("inspector_id", DataBaseHelper.inspector_id);
            startActivity(to_template);
            finish();
        } else if ( resultCode == RESULT_OK && requestCode == sv.search_code ) {
            // The result must carry Category, Category_name and Search_txt extras; a null data or
            // missing extras would fail here.
            cur_cat = data.getExtras().getString("Category");
            cur_catname=data.getExtras().getString("Category_name");
            cur_search = data.getExtras().getString("Search_txt");
            Cursor c; String sqry="";
            // Wider than the onCreate query: it includes this inspector's forms and any form whose
            // Ins_t_mode is 'Public'. The search is encoded before LIKE, so "roof check" matches
            // stored names containing "roof+check", case-insensitively.
            sqry += "  WHERE (ins_t_inspector_id='"+ DataBaseHelper.inspector_id +"' or Ins_t_mode='Public' ) and (ins_t_status='true' or 'admin'='"+ DataBaseHelper.inspector_role +"') and ins_t_comp_status='true'  ";
            if (!cur_search.equals("")) {
                sqry += " and Ins_t_name like '%" + encode(cur_search)+"%' COLLATE NOCASE";
            }
            if (!cur_cat.equals("")) {
                sqry += " and Ins_t_category=" + DatabaseUtils.sqlEscapeString(cur_cat);
            }
            c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", sqry);
            if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
                show_dynamiclist_new(c);
            } else {
                show_dynamiclist(c);
            }
            c.close();
            // Overwrites the breadcrumb set by the listing. For example, category "Roof" and
            // search "wind" give "Form Template Listing , Category->Roof, Search->wind."
            String s1="",s2="";
            if(!cur_cat.equals("")){ s1=", Category->"+cur_catname;}
            if(!cur_search.equals("")){s2=", Search->"+cur_search;}
            ((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template Listing "+s1+s2+".");
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With the drawer open it closes the drawer and swaps the
        // menu and back icons. Otherwise, unless the double-back flag is set, it opens
        // MainDashboard, or MainActivity when no inspector id is stored, without finishing this
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //On Navigation Drawer Opened
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            else {
                if (doubleBackToExitPressedOnce) {
                    doubleBackToExitPressedOnce = false;
                } else if (DataBaseHelper.inspector_id.equals("")) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, MainDashboard.class));
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs only for changes the manifest declares as handled. It re-measures the screen so the
     * menu bar's minimum width follows the new width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        cf.getDeviceDimensions(); findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onResume() {
        // Re-syncs the service overlay each time the screen comes to the foreground, including its
        // first display after onCreate.
        Check_Form_Loading_Service();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the preferences object stops calling into a
        // destroyed activity.
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        if (BG_Service_View != null && BG_Service_View.getContext() == this) {
            BG_Service_View = null;
        }
        super.onDestroy();
    }
    /**
     * Looks through the running services for Form_Submit_Service by class name. If the status key
     * is absent, nothing changes. An empty status hides the view. A non-empty status updates the
     * text every time, but shows a hidden view only when the service is found running; for
     * example, "2 of 5" with no service running updates the text while the view stays hidden.
     */
    public void Check_Form_Loading_Service() {
        boolean isMyServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Form_Submit_Service.class.getName().equals(service.service.getClassName())) {
                isMyServiceRunning = true;
            }
        }
        if (sharedpreferences.contains("S_BG_Form_Service")) {
            String CURRENT_LOAD_STATUS = sharedpreferences.getString("S_BG_Form_Service","");
            if (CURRENT_LOAD_STATUS.equals("")) {
                BG_Service_View.setVisibility(View.GONE);
            } else {
                if ((BG_Service_View.getVisibility() == View.GONE) && isMyServiceRunning) {
                    BG_Service_View.setVisibility(View.VISIBLE);
                }
                Notify_Text.setText(CURRENT_LOAD_STATUS);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; otherwise the default back behaviour runs.
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds four pages, each with its own main icon and the same dashboard and import side
     * buttons, and starts on page 0.
     */
    public void footer_fab(){
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus); // main button bitmap resource
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }
    /**
     * The main button acts by page: 0 sends the app to the home launcher, 1 opens Landing_page, 3
     * opens the create dialog, and 4 asks to log out. Page 2 has no action here.
     */
    private final TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {
        @Override
        public void onMainBtnsClick(int pageIndex, int[] BtnIndexForResIDs) {
            if (pageIndex == 0) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (pageIndex == 1) {
                Intent to_About = new Intent(HomeScreen.this, Landing_page.class);
                startActivity(to_About);
            } else if (pageIndex == 3) {
                show_creatalert(HomeScreen.this);
            } else if (pageIndex == 4) {
                Support.ShowAlert_Logout(HomeScreen.this, "LOG OUT", "Are you sure you want to log out?","Log out","Cancel");
            }
        }
        // The single-argument overload hides the whole tab bar.
        @Override
        public void onMainBtnsClick(int pageIndex) {
            foldingTabBarMenuView.setVisibility(View.GONE);
        }
        @Override
        public void onLeftBtnClick(int pageIndex) {
            Intent to_DB = new Intent(HomeScreen.this,MainDashboard.class);
            startActivity(to_DB);
        }
        @Override
        public void onRightBtnClick(int pageIndex) {
            startActivity(new Intent(HomeScreen.this, Import_inspection_type.class));
            finish();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewGroup, int cx, int cy) {
        // The diagonal is used as the end radius so the circle covers the view from any start
        // point inside it. For a 1080x1920 view it is about 2203, more than the 1994 from the
        // bottom centre to a top corner.
        float finalRadius =(float) Math.hypot( viewGroup.getWidth(), viewGroup.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewGroup, cx, cy, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    /**
     * Required by View.OnClickListener but empty; clicks are handled by the lambdas, the tab bar
     * listener and clicker.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Required by RuntimePermissionsActivity but empty, so a permission grant does nothing on this
     * screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}

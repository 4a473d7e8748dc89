/*
 * Shows the completed inspection records of one inspection type from the local SQLite store and
 * lets the user view, email, re-edit or delete each one, or import completed records from a SOAP
 * web service. onCreate reads the category, type id and type name from the launching intent.
 * show_inspection_list then finds the type's value table through tb_DRB_Inspectionparent and fills
 * the ListView with a header row plus one row per record. All network work runs in the inner
 * Start_xporting AsyncTask, which picks import, download or editreport by its second argument and
 * passes its outcome to onPostExecute through the shared handler_msg field. Re-edit pulls the
 * record's values, matrix rows, geo location and images back into local tables before Input_page
 * opens.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.BGServices.MyLog;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_listings;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Completed_inspection_report_list extends Activity {
    /*View Completed inspection list*/
    int handler_msg = 0;
    /**
     * Row count from the last filtered list query, not counting the header row. The page info
     * popup receives it as total_rec.
     */
    int rws = 0;
    /**
     * Assigned in show_creatalert. Supplies the category table used by the create-form dialog and
     * the request codes passed to startActivityForResult.
     */
    Static_variables sv;
    ViewGroup parent;
    int flag = 0;
    /**
     * Selects where Download_report stores a fetched PDF. The View Report button sets 1 for the
     * regular report folder, and the roof certification button sets 2 for the RoofCitizen
     * subfolder. Each button sets it before deciding whether a download is needed.
     */
    public int viewreport = 0;
    Progress_staticvalues p_sv;
    /**
     * Option dialog for the tapped list row. It is a field so onPostExecute can dismiss it once a
     * re-edit succeeds or fails.
     */
    Dialog dialog1;
    DataBaseHelper db;
    Webservice_config wb;
    CommonFunction cf;
    CommonMethods cm;
    Inspection_listings ad;
    /**
     * value, id and insp_name are index-aligned with list positions. Slot 0 is the header row, so
     * position k maps to the k-th record. path_dir holds the folder segments Download_report
     * creates one level at a time.
     */
    String[] value ,id ,insp_name,path_dir;
    /**
     * inspection_type_id, Category and Inspection_type_name come from the launching intent.
     * search_txt is the name filter from the search popup. table_name is the value table resolved
     * by show_inspection_list and later passed to Input_page. Path holds the last image URL built
     * during image import.
     */
    String inspection_type_id = "", Category = "", search_txt = "",
            postextvalue="", table_name = "", option = "importcompletedinsp", sql = "",
            Inspection_type_name = "",status= "",  count = "",Path = "";
    ListView insp_list;
    ImageView img_Toolbar_Menu, img_Header_Back;
    TextView txt_Header_Name;
    Toolbar toolbar;
    private DrawerLayout mDrawer;
    TabBarView foldingTabBarMenuView;
    /**
     * Logger used to record the raw XML returned by the six-point detail services.
     */
    MyLog myLog = new MyLog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_inspection_listing_page);
        db = new DataBaseHelper(this);
        cf = new CommonFunction(this);
        wb = new Webservice_config(this);
        cm = new CommonMethods(this);

        // Clears the stored crash details preference and resets the session's edit-template flag
        // to 0 each time this screen is created.
        cf.SetPref(this, "Pref_Crash_Details", "");
        Sessiondata.getInstance().setFlag_edit_template(0);
        parent = (ViewGroup)findViewById(R.id.parent);

        // Fires on the first layout pass, when the parent has real bounds, and unregisters itself
        // at once so the reveal animation plays only once. The circle starts at the horizontal
        // middle of the bottom edge. For example, right 1080 and bottom 1920 start it at (540,
        // 1920).
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    animateRevealColorFromCoordinates(parent,(right - 0) / 2, bottom);
                }
            }
        });
        footer_fab();

        toolbar = findViewById(R.id.Header);
        img_Toolbar_Menu =  toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back =  toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name =  toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Builds the navigation drawer, then locks it closed. A swipe cannot open it and the menu
        // icon is hidden, so the header shows only the back arrow.
        cf.BuildDrawer(this, mDrawer);
        txt_Header_Name.setText("Complete Inspection");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.VISIBLE);
        img_Toolbar_Menu.setVisibility(View.GONE);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // Must run after db is created, because it reads db.inspector_role to decide which admin
        // items the drawer shows.
        this.intialize();
        Bundle extras = getIntent().getExtras();
        // Without extras the three values stay empty strings, so show_inspection_list searches for
        // a parent row with an empty In_P_type_id.
        if (extras != null) {
            Category = extras.getString("current_cat");
            inspection_type_id = extras.getString("Inspection_type_id");
            Inspection_type_name = extras.getString("Inspection_type_name");
        }
        cf.getDeviceDimensions();
        // Stretches the top menu bar to at least the device width measured by getDeviceDimensions.
        // onConfigurationChanged repeats this after rotation.
        this.findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        /* set inspection List*/
        insp_list = (ListView) findViewById(R.id.home_LI_insp_list_dy);
        findViewById(R.id.start_new_insp).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.text_5)).setText("Incomplete Inspection");
        // The list is built before fonts are applied, so the font pass also styles the header and
        // the "no records" text.
        show_inspection_list();
        cf.set_normal_font_for_all(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.hme_bredcum));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
        cf.set_header_fonts(findViewById(R.id.text_5));
        /* Footer image and find text*/
        ((ImageView) findViewById(R.id.ic_sync)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.import_bredcum)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.import_bredcum)).setText(Html.fromHtml("<font color=blue><u>" + "Click here to import completed inspection records" + "</u></font>"));
        ((TextView) findViewById(R.id.import_bredcum)).setOnClickListener(new View.OnClickListener() {

public void onClick(View arg0) {
        if (wb.isInternetOn()==true) {
        new Start_xporting().execute("", "import", "");
        } else {finish();
                cf.show_toast(parent, "Internet Connection is not available.", 0);}


        }
        });

        ((ImageView) findViewById(R.id.ic_sync)).setOnClickListener(new View.OnClickListener() {

public void onClick(View arg0) {
        // Same import trigger as the underlined link above, bound to the sync icon.
        if (wb.isInternetOn()==true) {
        new Start_xporting().execute("", "import", "");
        } else {finish();
        cf.show_toast(parent, "Internet Connection is not available.", 0);}

        }
        });
        getcompleterec();

        }

/**
 * Dispatches header and drawer clicks by view id. Every drawer item first closes the drawer and
 * re-locks it closed, so the drawer never stays open behind the next screen.
 */
public void Clicker(View v) {


        switch (v.getId()) {

        // Back arrow returns to HomeScreen and finishes this screen, so it is not kept in the back
        // stack.
        case R.id.img_Header_Back_Icon: {
            Intent intent=new Intent(Completed_inspection_report_list.this, HomeScreen.class);
            startActivity(intent);
            finish();
            break;
        }
        case R.id.img_Header_Menu_Icon:
        {
            mDrawer.openDrawer(Gravity.START);
            break;
        }
        case R.id.drawer_layout:
        {
            mDrawer.openDrawer(Gravity.START);
            break;
        }
        case R.id.relative_Menu_Home:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Dashboard.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Dashboard:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Dashboard.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Download_forms:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Before going to HomeScreen, checks both tables for a column and adds it with default
            // '0' when missing. getColumnIndex reads the result's column list, so the check works
            // even when the table has no rows. Any error is only printed and navigation still
            // happens.
            try {
                Cursor c = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                c.moveToFirst();
                if (c.getColumnIndex("fld_download") == -1) {
                    db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                }
                c = db.db.rawQuery("select * from " + "Input_documents", null);
                c.moveToFirst();
                if (c.getColumnIndex("fld_flag") == -1) {
                    db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                }
            } catch (Exception e) {
                System.out.println("error in alter query=" + e.getMessage());
            }

            Intent intent = new Intent(Completed_inspection_report_list.this, HomeScreen.class);
            startActivity(intent);
            finish();
            break;
        }
        case R.id.relative_Menu_Createnew_forms:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            // Opens the create-new-form dialog over this screen instead of starting another
            // activity.
            show_creatalert(this);


            break;
        }
        case R.id.relative_Menu_Enable_Disable_Category:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Enable_disable_category.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Enable_Disable_Forms:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Enable_diable_inspectiontype.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Enable_Disable_Inspector:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Enable_diable_inspector.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Import:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Import_inspection_type.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Definitions:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Definitions dialog cannot be cancelled by back or outside taps. Its close icon is
            // the only way to dismiss it.
            final Dialog add_dialog = new Dialog(Completed_inspection_report_list.this);
            add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            add_dialog.setCancelable(false);
            add_dialog.getWindow().setContentView(R.layout.menuinfo);
            cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
            cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
            ((ImageView) add_dialog.findViewById(R.id.helpclose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add_dialog.dismiss();

                }
            });

            add_dialog.show();
            break;
        }
        case R.id.relative_Menu_Add_New_Category:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            startActivity(new Intent(this, Add_category.class));
            break;
        }
        case R.id.relative_Menu_Check_Update:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Hands the update check the service namespace, the service URL and the parent view
            // used for messages.
            cm.check_for_updates(this, parent, wb.NAMESPACE, "https://drb.inspections.example/Service.asmx");


            break;
        }
        case R.id.relative_Menu_Profile:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Registration.class);
            intent.putExtra("inspector_id",db.inspector_id);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_InCompleted:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // Opens the incomplete template listing for the current inspector and finishes this
            // screen.
            Intent intent = new Intent(Completed_inspection_report_list.this, Template_listing.class);
            intent.putExtra("Status","Incomplete");
            intent.putExtra("inspector_id",db.inspector_id);
            startActivity(intent);
            finish();
            break;
        }
        case R.id.relative_Menu_Completed:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, View_completed_report_list.class);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Submit:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);


            Intent intent = new Intent(Completed_inspection_report_list.this, Submit_template.class);
            intent.putExtra("inspector_id",db.inspector_id);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Exit:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // Sends the user to the launcher with a HOME intent. This activity is not finished and
            // stays in the task.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory( Intent.CATEGORY_HOME );
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            break;
        }
        case R.id.relative_Menu_Sign_out:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

            Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
            break;
        }
        case R.id.relative_Menu_Header_Footer:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Header_footer_design.class);
            intent.putExtra("inspector_id",db.inspector_id);
            startActivity(intent);
            break;
        }
        case R.id.relative_Menu_Report_It:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            Intent intent = new Intent(Completed_inspection_report_list.this, Report_to_it.class);
            intent.putExtra("fromNav", "Dashboard");
            startActivity(intent);
            finish();
            break;
        }
        case R.id.relative_Menu_Create_option:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


            Intent intent = new Intent(Completed_inspection_report_list.this, Config_option.class);
            intent.putExtra("Status", "Incomplete");
            intent.putExtra("inspector_id",db.inspector_id);
            startActivity(intent);
            break;
        }
        case R.id.relative_Add_Edit:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);


            Intent intent = new Intent(Completed_inspection_report_list.this, Add_edit_module.class);
            intent.putExtra("Insp_create", false);
            // The parent layout is hidden after launching the module editor, so this screen shows
            // nothing behind the editor.
            startActivityForResult(intent, sv.add_edit_code);
            findViewById(R.id.parent).setVisibility(View.GONE);
            break;
        }
        case R.id.relative_Add_Edit_Subsection:
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);


            Intent intent = new Intent(Completed_inspection_report_list.this, Add_edit_subsection.class);
            intent.putExtra("Insp_create", false);
            // Reads Module_name and Module_id from this screen's own launch extras, so getExtras
            // must not be null when this item is tapped.
            intent.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
            intent.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
            startActivityForResult(intent, sv.add_edit_code);
            findViewById(R.id.parent).setVisibility(View.GONE);
            break;
        }

        }
        }


/**
 * Builds and shows the create-new-form dialog. The spinner shows column 1 of each
 * sv.Inspection_category row, and the selected position indexes column 0 as the stored category
 * value, so both arrays must keep the same order. Start New Form inserts a new
 * tb_DRB_Inspectiontype row and opens Add_edit_module. Duplicate instead hands the name to the
 * Duplication screen.
 */
public void show_creatalert(final Context context)
        {
        db = new DataBaseHelper(context);
// Supplies the random suffix that keeps generated type ids distinct within the same second.
final Random rand=new Random();
        sv = new Static_variables();

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setContentView(R.layout.alert);
        final EditText edit = (EditText) dialog.findViewById(R.id.ed_values);
        final View txtcat = dialog.findViewById(R.id.txtcat);
        txtcat.setVisibility(View.VISIBLE);
        final Spinner sp_cat = (Spinner) dialog.findViewById(R.id.sp_cat_values);
        sp_cat.setVisibility(View.VISIBLE);
        String[] value = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {
        value[i] = sv.Inspection_category[i][1];
        }
        sp_cat.setAdapter(new MySpinnerAdapter(context,R.layout.view_spinner_item,value));

        Button save = (Button) dialog.findViewById(R.id.save);
        save.setText("Start New Form");
        Button clear = (Button) dialog.findViewById(R.id.clear);
        Button duplication = (Button) dialog.findViewById(R.id.duplication);

        ImageView help = (ImageView) dialog.findViewById(R.id.helpclose);
        ImageView info = (ImageView) dialog.findViewById(R.id.help_insp_name);
        // Opens the helper screen explaining that the saved form name is printed on completed
        // reports.
        info.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), Helper_page.class);
        intent.putExtra("header", "Form Name");
        intent.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
        startActivityForResult(intent, sv.help_activity_code);
        }
        });
        TextView head = (TextView) dialog.findViewById(R.id.txthead);
        final Dialog lay = dialog;
        head.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));

        help.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
        // Hides the soft keyboard before dismissing, so it does not stay open over the list.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        lay.dismiss();
        }
        });


        clear.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {

        edit.setText("");
        }
        });
        save.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {

        // A name is required after trimming. The duplicate check uses COLLATE NOCASE across all
        // rows of the table, so "Roof" and "roof" clash regardless of which inspector created
        // them.
        if (!edit.getText().toString().trim().isEmpty())
        {
        Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+db.encode(edit.getText().toString().trim())+"' COLLATE NOCASE");
        if(c.getCount() > 0){
        cf.show_toast(parent,"Form name already available.",0);
        edit.setText("");
        }
        else{
        // Id is "INSP_TYPE_", then the current time as yyyyMMddHHmmss, then nextInt(1000) with no
        // padding. A random value of 42 appends "42" and 512 appends "512", so the id length
        // varies.
        String insp_type_id= "INSP_TYPE_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+rand.nextInt(1000);
        // Id is computed inside the insert as the table's max Id plus one. Ins_t_cust_id is fixed
        // at '1'. The current inspector is both owner and publisher. The category stored is column
        // 0 of the selected category row.
        db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"+db.inspector_id+"','"+insp_type_id+"','"+db.encode(edit.getText().toString().trim())+"','1','"+db.encode(sv.Inspection_category[sp_cat.getSelectedItemPosition()][0])+"','"+db.inspector_id+"')");
        cf.show_sucessdialog(Completed_inspection_report_list.this,parent,"Form name created successfully ",1);
        Intent intent = new Intent(context, Add_edit_module.class);
        c.close();
        // Re-reads the new row by inspector and name to pass its custom id. If no row is found,
        // the editor is started without Inspection_type_id.
        c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+ db.encode(edit.getText().toString().trim()) +"' ");
        if(c.getCount()>0){
        c.moveToFirst();
        intent.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));
        }
        intent.putExtra("Insp_create", true);
        intent.putExtra("Inspection_name", edit.getText().toString().trim());
        startActivityForResult(intent, sv.add_edit_code);
        dialog.dismiss();
        Sessiondata.getInstance().setFlag_edit_template(0);
        }
        c.close();
        }
        else
        {
        cf.show_toast(parent,"Please enter form name",0);

        }
        }
        });

        // Duplication is offered only for a name that no form uses yet, compared
        // case-insensitively. The Duplication screen gets the category value, an inspection id of
        // "0" and type "Template".
        duplication.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
        Log.d("Check ", "Value " + edit.getText().toString().trim());
        if (!edit.getText().toString().trim().equals("")) {
        Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+db.encode(edit.getText().toString().trim())+"' COLLATE NOCASE");
        if (c.getCount() == 0) {
        Intent intent = new Intent(context, Duplication.class);
        intent.putExtra("inspector_id",db.inspector_id);
        intent.putExtra("name", edit.getText().toString().trim());
        intent.putExtra("cat_name", sv.Inspection_category[sp_cat.getSelectedItemPosition()][0]);
        intent.putExtra("ins_m_inspecion_id", "0");
        intent.putExtra("type", "Template");
        startActivityForResult(intent, sv.duplication_code);
        Sessiondata.getInstance().setFlag_edit_template(0);
        }
        else
        {
        cf.show_toast(parent,"Form name already exist",0);

        }

        }
        else
        {
        cf.show_toast(parent,"Please enter form name.",0);


        }
        }
        });

        dialog.show();
        }


/**
 * Compares the inspector role case-insensitively. Only "admin" shows the three enable/disable
 * drawer entries. Any other role hides them.
 */
public void intialize()
        {

        if (db.inspector_role.toLowerCase().equals("admin")) {

        findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
        findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
        findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        } else {
        findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
        findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
        findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
        }

        }


/**
 * Rebuilds the list in three lookups. First the parent row for the type gives the value table
 * name. Then sqlite_master confirms that table exists. Then the table is read for this inspector's
 * records with status 1, 2, 3, 4 or 50, newest input_date first, narrowed by search_txt on the
 * first name. Each of the three failures shows "No records found" and clears the adapter.
 */
public void show_inspection_list() {
        ((TextView) findViewById(R.id.hme_bredcum)).setText("Completed records of " + Inspection_type_name+" form.");
        String whr = " WHERE In_P_type_id='" + inspection_type_id + "' ";
        Cursor c = db.SelectTablefunction("tb_DRB_Inspectionparent", whr);
        if (c.getCount() > 0) {
        c.moveToFirst();
        // count holds the number of parent rows for the type, not the number of records, and is
        // reset to "" whenever nothing is listed.
        count = "" + c.getCount();
        table_name = c.getString(c.getColumnIndex("In_P_value_table_name"));
        c.close();



        c = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table_name + "'", null);
        if (c.getCount() > 0) {
        // Rows owned by either the local inspector id or db.plinspectorid are listed. Status 0
        // rows are left out, and so are any other codes.
        whr = " where  (inspector_id='" + db.inspector_id + "' or inspector_id='"+db.plinspectorid+"') and (input_status='1' or input_status='2' or input_status='3' or input_status='4' or input_status='50' )";
        System.out.println("search_txt" + search_txt);
        // The search text is encoded the same way stored names are, then matched anywhere in
        // input_f_name with LIKE.
        if (!search_txt.equals("")) {
        whr = whr + " and input_f_name like '%" + db.encode(search_txt) + "%'";
        }


        c.close();
        c = db.SelectTablefunction(table_name, whr + " ORDER BY input_date DESC ");
        rws = c.getCount();
        if (c.getCount() > 0) {
        // Arrays get one extra slot for the header. With 3 records each has length 4, and list
        // positions 1 to 3 take cursor rows 0 to 2 in date order.
        value = new String[c.getCount() + 1];
        id = new String[c.getCount() + 1];
        insp_name = new String[c.getCount() + 1];
        value[0] = " RECORD IDENTIFIER | TASK DATE | STATUS";
        id[0] = "0";
        int k = 1;

        c.moveToFirst();
           // Maps the status code to a label. The WHERE clause admits only these five codes, so
           // every row sets status and no row keeps the label left from the previous row.
           while (k <= c.getCount()) {
              if(c.getString(c.getColumnIndex("input_status")).equals("1")){
            status = "INSPECTED";
            }else if(c.getString(c.getColumnIndex("input_status")).equals("2")){
           status = "IMC ACCEPTED";
        }else if(c.getString(c.getColumnIndex("input_status")).equals("3")){
           status = "IMC REJECTED";
        }else if(c.getString(c.getColumnIndex("input_status")).equals("4")){
           status = "IMC RESUBMITTED";
        }if(c.getString(c.getColumnIndex("input_status")).equals("50")){
           status = "RECEIVED BY IMC";
        }
        // Builds the display row "first name | date | STATUS" from decoded values. The adapter
        // receives these strings with the policy ids.
        value[k] = db.convert_null(db.decode(c.getString(c.getColumnIndex("input_f_name")))) + " | "  + db.convert_null(db.decode(c.getString(c.getColumnIndex("input_date"))) + " | "+ status );
        insp_name[k] = db.decode(c.getString(c.getColumnIndex("input_f_name")));

        // The policy id in the same slot identifies the record for view, email, edit and delete.
        id[k] = db.decode(c.getString(c.getColumnIndex("input_Policy_id")));
        k = k + 1;
        c.moveToNext();
        }

        /* Bind  the list values into the list addapter */
        ad = new Inspection_listings(value, id, this, db,inspection_type_id,getIntent());

        findViewById(R.id.no_recordfound).setVisibility(View.GONE);
        insp_list.setVisibility(View.VISIBLE);
        insp_list.setAdapter(ad);
        // Position 0 is the header and ignores taps. Other rows open an option dialog built on the
        // shared alert layout, with its input area hidden and its button bar shown. The buttons
        // are relabelled: hm_edit views, hm_delete edits, hm_cancel deletes and hm_addmodule
        // emails.
        insp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        /* the first row is the header */
        if (position != 0) {
            dialog1 = new Dialog(Completed_inspection_report_list.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog1.getWindow().setContentView(R.layout.alert);
            dialog1.findViewById(R.id.main).setVisibility(View.GONE);
            dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
            Button view = (Button) dialog1.findViewById(R.id.hm_edit);
            view.setText("View Report");
            Button edit = (Button) dialog1.findViewById(R.id.hm_delete);
            Button delete = (Button) dialog1.findViewById(R.id.hm_cancel);
            Button email = (Button) dialog1.findViewById(R.id.hm_addmodule);
            email.setText("Email Report");
            edit.setText("Edit Report");
            email.setVisibility(View.VISIBLE);
            dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);



            Button edit_file = (Button) dialog1.findViewById(R.id.hm_viewroofcertpdf);
            edit_file.setText("View Roof Certification Report");
            // The roof certification button appears only when the screen was opened for this one
            // fixed inspection type id.
            if(inspection_type_id.equals("INSP_TYPE_20140405121336286")){
                edit_file.setVisibility(View.VISIBLE);
            }else{
                edit_file.setVisibility(View.GONE);
            }
            edit_file.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Roof certification reports are found by the Citizenpdf='2' marker. A stored
                    // row whose file still exists opens directly. A missing row or missing file
                    // triggers a download into the RoofCitizen folder.
                    viewreport=2;
                    Cursor c = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='" + id[position] + "' and down_type_id='" + inspection_type_id + "' and Citizenpdf='2'");
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        String path = db.decode(c.getString(c.getColumnIndex("down_loc_path")));
                        File file = new File(path);
                        if (file.exists()) {
                            show_pdf(path);
                        } else {
                            download_pdf_fromserver(id[position]);
                        }
                    } else {
                        download_pdf_fromserver(id[position]);
                    }
                    c.close();
                }
            });
            ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
            email.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    // Email_report gets the type id, policy id, first name and type name of the
                    // tapped row.
                    dialog1.dismiss();
                    Intent intent = new Intent(Completed_inspection_report_list.this,
                            Email_report.class);
                    intent.putExtra("insp_type_id", inspection_type_id);
                    intent.putExtra("policy_id", id[position]);
                    intent.putExtra("input_fname", insp_name[position]);
                    intent.putExtra("insp_type_name", Inspection_type_name);
                    startActivity(intent);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    // Editing is limited to records owned by the local inspector id. Records
                    // listed under the other inspector id fall to the else branch, which opens
                    // Inspection_listing with this screen's extras.
                    Cursor c = db.SelectTablefunction(table_name, " WHERE input_Policy_id='" + id[position] + "' and inspector_id='" + db.inspector_id + "'");
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        db.decode(c.getString(c.getColumnIndex("input_saved_clms")));
                        String f_name = db.decode(c.getString(c.getColumnIndex("input_f_name")));
                        // Starts the re-edit download with the record's decoded first name and the
                        // value table resolved when the list was built.
                        editreport(id[position], f_name, table_name);

                    } else {
                        Intent intent = new Intent(Completed_inspection_report_list.this, Inspection_listing.class);
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                        dialog1.dismiss();
                    }
                    c.close();

                }
            });

            close.setOnClickListener(new View.OnClickListener() {


                public void onClick(View arg0) {

                    dialog1.dismiss();


                }
            });

            delete.setOnClickListener(new View.OnClickListener() {


                public void onClick(View arg0) {
                    // The option dialog is dismissed as soon as the confirmation appears, so
                    // tapping "No" returns straight to the list.
                    AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
                            .setMessage("Are you sure want delete this record?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the record from the type's value table, then from
                                    // every dynamic table linked to this type, then its stored
                                    // documents. This screen is then started again with the same
                                    // extras to show the shorter list. The current instance is not
                                    // finished.
                                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id='"+inspection_type_id+"' ");
                                    if (c1.getCount() > 0) {
                            c1.moveToFirst();
                            String table_name = db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));
                            String policy_id = id[position];
                            db.db.execSQL("Delete FROM "+table_name+" WHERE input_Policy_id='"+policy_id+"'");

                            // Selects dynamic parents whose input value id is a field of any
                            // module belonging to this inspection type. Each one names a table
                            // that may hold rows for the policy.
                            c1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"+inspection_type_id+"'))",null);
                            if(c1.getCount() > 0){
                            c1.moveToFirst();
                            for(int i=0;i<c1.getCount();i++){
                            String tab_name = db.decode(c1.getString(c1.getColumnIndex("In_D_value_table_name")));
                            db.db.execSQL("Delete FROM "+tab_name+" WHERE input_Policy_id='"+policy_id+"'");
                            c1.moveToNext();
                            }
                            }
                            db.db.execSQL("Delete FROM Input_documents WHERE Policy_id='"+policy_id+"'");
                            }

                            cf.show_toast(parent,"Deleted successfully",1);

                            Intent intent = new Intent(Completed_inspection_report_list.this, Completed_inspection_report_list.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivity(intent);
                        }
                        }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    alertDialog.setCancelable(false);


                    dialog1.dismiss();



                }
            });
            delete.setText("Delete");
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    // Any Downloaded_document row for this policy and type is accepted here,
                    // whatever its Citizenpdf value. An existing file opens at once, otherwise the
                    // report is downloaded into the regular folder.
                    viewreport=1;
                    Cursor c = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='" + id[position] + "' and down_type_id='" + inspection_type_id + "' ");
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        String path = db.decode(c.getString(c.getColumnIndex("down_loc_path")));
                        File file = new File(path);
                        if (file.exists()) {
                            show_pdf(path);
                        } else {
                            download_pdf_fromserver(id[position]);
                        }
                    } else {
                        download_pdf_fromserver(id[position]);
                    }
                    c.close();

                }
            });
            TextView head = (TextView) dialog1.findViewById(R.id.txthead);

            head.setText("SELECT YOUR OPTION");
            cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
            cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
            dialog1.show();
            dialog1.setCancelable(false);

            }

            }

            });

        } else {
            // Reached when the value table exists but no record matches the inspector, status and
            // search filters.
            findViewById(R.id.no_recordfound).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_recordfound)).setText("No records found");
            insp_list.setVisibility(View.GONE);
            insp_list.setAdapter(null);
            count = "";

        }
        } else {
            // Reached when the parent row names a value table that is not in sqlite_master.
            findViewById(R.id.no_recordfound).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_recordfound)).setText("No records found");
            insp_list.setVisibility(View.GONE);
            insp_list.setAdapter(null);
            count = "";

        }
        } else {
            // Reached when the inspection type has no tb_DRB_Inspectionparent row.
            count = "";
            findViewById(R.id.no_recordfound).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_recordfound)).setText("No records found");
            insp_list.setVisibility(View.GONE);
            insp_list.setAdapter(null);

        }

        // Closes whichever cursor c points to last. Earlier cursors in the method were closed
        // before c was reassigned.
        c.close();
        }

/**
 * Refreshes every dynamic (matrix) table registered for this inspection type for one policy. Any
 * service or parse error propagates and stops the remaining tables.
 */
private void GetMatrixDetails(String Policyid) throws IOException, XmlPullParserException {
        String query=" SELECT * FROM tb_DRB_Inspectiondynamicparent WHERE In_D_type_id='"+inspection_type_id+"'";
        Cursor mn_cur = db.db.rawQuery(query,null);
        if(mn_cur.getCount() > 0){
        mn_cur.moveToFirst();
        do {
        String Tablename = mn_cur.getString(mn_cur.getColumnIndex("In_D_value_table_name"));
        GetSixPointDetailsbyPolicyIdForMatrix(Policyid,Tablename);
        } while (mn_cur.moveToNext());
        }

        }
/**
 * Calls GEOMAP_LIST for the policy and stores the property and inspector coordinates as "lat,lng"
 * strings. A pair is kept only when both parts are non-empty after trimming. For example, "27.9"
 * and "-82.4" give "27.9,-82.4". The old row is replaced even when Status is not "true", in which
 * case both strings are stored empty.
 */
private void GetInspectionLocation(String Policyid) throws IOException, XmlPullParserException {
        String latlong="";
        String inspectores_lat_long="";
        String lat="";
        String lgn="";
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME = "GEOMAP_LIST";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
// Call Geomaplist service
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("PolicyId", Policyid);
        envelope.setOutputSoapObject(request);
        // Registers base64 marshalling so byte[] properties can be serialized in this envelope.
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(envelope);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapObject response = (SoapObject) envelope.getResponse();
        if (response.getProperty("Status").toString().equals("true")) {
            lat=response.getProperty("Latitude").toString().trim();
            lgn=response.getProperty("Longtude").toString().trim();
            if(!lat.equals("") && !lgn.equals("")){
                latlong = lat +","+lgn;
            }

            /*Inspector's latitude and longitude*/
            lat=response.getProperty("Inspectors_latitude").toString().trim();
            lgn=response.getProperty("Inspectors_longitude").toString().trim();
            if(!lat.equals("") && !lgn.equals("")){
                inspectores_lat_long = lat +","+lgn;
            }
        }

        db.db.execSQL(" DELETE FROM GEO_location_info WHERE policy_id=?", new Object[]{Policyid});
        sql = "INSERT INTO GEO_location_info(inspection_type_id,policy_id,inspector_id,latlong,inspector_latlong) VALUES (?, ?, ?, ?, ?)";
        db.db.execSQL(sql, new Object[]{inspection_type_id, Policyid, String.valueOf(db.inspector_id), latlong, inspectores_lat_long});

        }

        /**
         * Passes four task arguments. Slot 3 (the table) is used only inside doInBackground, and
         * slot 2 (the name) comes back through postextvalue. split with limit 3 keeps commas
         * inside the name: "P1,editreport,Smith, Jr" gives "Smith, Jr" as the third part.
         */
        public void editreport(String policy_id,String insp_name,String table_name) {
        if(wb.isInternetOn()==true){
        new Start_xporting().execute(policy_id,"editreport",insp_name,table_name);
        }else{
        cf.show_toast(parent,"Internet Connection is not available.",0);
        }
        }

/*View Compeleted inspection start*/
public void download_pdf_fromserver(String download_policy_id) {
        // Starts the download mode, which asks the server for the report's URL and saves the PDF.
        // The caller must set viewreport first, because it selects the target folder.
        if(wb.isInternetOn()==true){
        new Start_xporting().execute(download_policy_id,"download","");
        }else{
        cf.show_toast(parent,"Internet Connection is not available.",0);
        }
        }
/**
 * Opens the stored PDF in the in-app viewer by its absolute path.
 */
public void show_pdf(String path) {
        Intent i = new Intent(Completed_inspection_report_list.this,PDF_Viewer.class);
        i.putExtra("file_name",path);
        startActivity(i);
        Log.e("pdf_path_loc ",""+path);

        }
public void show_pdf_file(File file,String path) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try
        {
        startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
        Intent intent_alert = new Intent(Completed_inspection_report_list.this,PDF_Viewer.class);
        intent_alert.putExtra("file_name",path);
        startActivity(intent_alert);
        }
        }

/**
 * Handles the top menu bar icons. Popups are started for a result, so onActivityResult refreshes
 * the list with any search text they return.
 */
public void clicker(View v) {
        switch (v.getId()) {
        case R.id.cancel_search:

        // Clearing the search text before redrawing makes show_inspection_list drop the LIKE
        // filter.
        search_txt = "";
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
        show_inspection_list();

        break;


        case R.id.home_search: {
        Intent intent = new Intent(getApplicationContext(), Seach_from_menu.class);
        intent.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
        Rect rec = new Rect();
        findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
        // The popup's left offset is the icon's position inside menu_sub_li, relative to the
        // visible part of menu_Rl. Its width is clipped so it does not pass the right edge of
        // menu_icon_top. For example, icon width 100, left 950 and bar width 1000 give 100 - (100
        // + 950 - 1000) = 50.
        int left = (findViewById(R.id.menu_sub_li).getLeft() + v.getLeft()) - rec.left;
        intent.putExtra("left", left);
        if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth() + left) {
        intent.putExtra("width", v.getWidth());
        } else {
        intent.putExtra("width", v.getWidth() - (v.getWidth() + left - findViewById(R.id.menu_icon_top).getWidth()));
        }
        intent.putExtra("current_txt", search_txt);
        startActivityForResult(intent, Static_variables.search_code);
        break;
        }
        case R.id.home_complete_info: {
        Intent intent = new Intent(this, Inspection_listing.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        break;
        }
        case R.id.home_logout:

        // Marks every active inspector row inactive, then opens MainActivity. This screen is not
        // finished.
        db.db.execSQL("Update " + "Inspector_information" +" SET inspe_active='false' where inspe_active='true'");

        startActivity(new Intent(this, MainActivity.class));

        break;
        case R.id.home_menu: {
        Intent intent = new Intent(getApplicationContext(), Vertical_menu.class);
        intent.putExtra("Home", false);
        intent.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
        Rect rec = new Rect();
        findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
        // The menu icon sits directly in menu_Rl, so its own left edge is used without the
        // menu_sub_li offset the other popups add.
        int left = findViewById(R.id.home_menu).getLeft() - rec.left;
        intent.putExtra("left", left);
        int width = findViewById(R.id.home_menu).getWidth();
        if (findViewById(R.id.menu_icon_top).getWidth() >= findViewById(R.id.home_menu).getWidth() + left) {
        intent.putExtra("width", width);
        } else {
        intent.putExtra("width", width - (left + width - findViewById(R.id.menu_icon_top).getWidth()));
        }
        intent.putExtra("current_page", "Home");
        startActivityForResult(intent, Static_variables.vertical_menu_code);
        break;
        }

        case R.id.home_page_info: {
        Intent intent = new Intent(getApplicationContext(), Page_info.class);
        intent.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
        Rect rec = new Rect();
        findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
        int left = (findViewById(R.id.menu_sub_li).getLeft() + v.getLeft()) - rec.left;
        intent.putExtra("left", left);
        if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth() + left) {

        intent.putExtra("width", v.getWidth());
        } else {
        intent.putExtra("width", v.getWidth() - (v.getWidth() + left - findViewById(R.id.menu_icon_top).getWidth()));
        }
        intent.putExtra("mode", "Inspect");
        intent.putExtra("current_txt", search_txt);
        intent.putExtra("page_info", "Completed Inspection Listing Page");
        intent.putExtra("category", Category);
        intent.putExtra("type", Inspection_type_name);
        intent.putExtra("total_rec", String.valueOf(rws));
        // Uses the search request code, so a RESULT_OK from page info also reloads the list with
        // the current_txt it returns.
        startActivityForResult(intent, Static_variables.search_code);
        break;
        }
        case R.id.start_new_insp: {
        Intent intent = new Intent(getApplicationContext(), Start_new_inspection.class);
        intent.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
        Rect rec = new Rect();
        findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
        int left = (findViewById(R.id.menu_sub_li).getLeft() + v.getLeft()) - rec.left;
        intent.putExtra("left", left);
        if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth() + left) {
        intent.putExtra("width", v.getWidth());
        } else {
        intent.putExtra("width", v.getWidth() - (v.getWidth() + left - findViewById(R.id.menu_icon_top).getWidth()));
        }
        intent.putExtra("inspe_type_id", inspection_type_id);
        intent.putExtra("inspe_type_name", Inspection_type_name);
        startActivityForResult(intent, sv.search_code);
        break;
        }
        }
        }


@Override
public void onConfigurationChanged(Configuration arg0) {
        // Re-measures the device after rotation and widens the menu bar to the new width.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(arg0);
        }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts HomeScreen and consumes the key. This activity is not finished, unlike the
        // header back arrow.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        startActivity(new Intent(getApplicationContext(), HomeScreen.class));
        return true;


        }
        return super.onKeyDown(keyCode, event);}


 /**
  * Replaces one record in tbl_name with the server copy. The service returns an XML string. Each
  * text event becomes a column named after the most recent start tag, bound through a ?
  * placeholder, with Id skipped and inspector_id replaced by the local id. For example,
  * <input_f_name>Ann</input_f_name><input_date>d</input_date> gives columns
  * "input_f_name","input_date", placeholders ?,? and values [encode("Ann"), encode("d")].
  */
 private void GetSixPointDetailsbyPolicyId(String PolicyID,String tbl_name) throws IOException,
        XmlPullParserException {


        String tagName = "", fieldname = "", fieldvalue = "";
        List<Object> fieldvalues = new ArrayList<Object>();
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME = "GETSIXPOINTDETAILSBYPOLICYIDINXML";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
// Call GETSIXPOINTDETAILSBYPOLICYIDINXML service
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("PolicyID", PolicyID);
        request.addProperty("tablename", tbl_name);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapPrimitive sa;
        sa = (SoapPrimitive) envelope.getResponse();
        myLog.v("Result", 25, "Result : " + tbl_name, ""+sa);


        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String text = sa.toString();
        xpp.setInput(new StringReader(text));
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
        case XmlPullParser.START_DOCUMENT:
        break;
        case XmlPullParser.START_TAG:
        String xppname = xpp.getName();
        tagName = xppname;
        break;

        case XmlPullParser.TEXT:
        // Id is left out so the local table assigns or keeps its own key.
        if(!tagName.equalsIgnoreCase("Id")){
        if(tagName.equals("inspector_id")){
        fieldname = fieldname + quote_column(tagName) + ",";
        fieldvalue = fieldvalue + "?" + ",";
        fieldvalues.add(String.valueOf(db.inspector_id));
        }else {
        fieldname = fieldname + quote_column(tagName) + ",";
        fieldvalue = fieldvalue + "?" + ",";
        fieldvalues.add(db.encode(xpp.getText()));
        }
        }

        break;

        case XmlPullParser.END_TAG:
        break;
        }
        eventType = xpp.next();
        }
        // Removes the trailing comma left by the append-with-comma pattern before the names and
        // placeholders go into the INSERT.
        if (fieldname.endsWith(",")) {
        fieldname = fieldname.substring(0, fieldname.length() - 1);
        }
        if (fieldvalue.endsWith(",")) {
        fieldvalue = fieldvalue.substring(0,fieldvalue.length() - 1);
        }
        // The delete runs before the emptiness check, so a response with no fields leaves the
        // policy with no row in this table.
        db.db.execSQL(" DELETE FROM " + tbl_name + " WHERE input_Policy_id=?", new Object[]{PolicyID});
        if (!fieldname.equals("") && !fieldvalue.equals("")) {
        db.db.execSQL("INSERT INTO "+ tbl_name+ "  ("+ fieldname+ ")"+ "VALUES"+ " ("+ fieldvalue+ ")", fieldvalues.toArray());
        }

        }

/**
 * Quotes a column name as an SQL identifier, doubling any embedded double quote. For example, a"b
 * becomes "a""b".
 */
private static String quote_column(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
        }

/**
 * Like GetSixPointDetailsbyPolicyId, but the XML holds many rows per policy. Each input_auto_D_id
 * start tag begins a new row. The method returns silently when the table does not exist locally,
 * and otherwise deletes the policy's old rows before inserting.
 */
private void GetSixPointDetailsbyPolicyIdForMatrix(String PolicyID,String tbl_name) throws IOException,
        XmlPullParserException {

    Boolean table_flag = false;
        String tagName = "", fieldname = "", fieldvalue = "";
        List<Object> fieldvalues = new ArrayList<Object>();
        Cursor c = db.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tbl_name+"'", null);
        if(c != null){
            if(c.getCount() > 0){
            c.close();
                table_flag = true;
        }
        c.close();
    }
           Log.d("Check_table_exists ",table_flag+"");
            if(!table_flag){
                return;
            }

        db.db.execSQL(" DELETE FROM " + tbl_name + " WHERE input_Policy_id='" + PolicyID + "'");
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME = "GETSIXPOINTDETAILSBYPOLICYIDINXML";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
// Call GETSIXPOINTDETAILSBYPOLICYIDINXML service
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("PolicyID", PolicyID);
        request.addProperty("tablename", tbl_name);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapPrimitive sa;
        sa = (SoapPrimitive) envelope.getResponse();
        myLog.v("Result", 25, "Result : " + tbl_name, ""+sa);


        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String text = sa.toString();
        xpp.setInput(new StringReader(text));
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
        case XmlPullParser.START_DOCUMENT:
        break;
        case XmlPullParser.START_TAG:
        String xppname = xpp.getName();
        tagName = xppname;
        break;

        case XmlPullParser.TEXT:
        if(!tagName.equalsIgnoreCase("Id")){
        if(tagName.equals("inspector_id")){
        fieldname = fieldname + quote_column(tagName) + ",";
        fieldvalue = fieldvalue + "?" + ",";
        fieldvalues.add(String.valueOf(db.inspector_id));
        }else {
        fieldname = fieldname + quote_column(tagName) + ",";
        fieldvalue = fieldvalue + "?" + ",";
        fieldvalues.add(db.encode(xpp.getText()));
        }
        }

        break;

        case XmlPullParser.END_TAG:
        break;
        }
        /* a new input_auto_D_id tag starts the next row, so the collected row is stored */
        if (tagName.equalsIgnoreCase("input_auto_D_id") && !fieldname.equalsIgnoreCase("") && !fieldname.equalsIgnoreCase(quote_column("input_auto_D_id") + ",")) {
        if (fieldname.endsWith(",")) {
        fieldname = fieldname.substring(0, fieldname.length() - 1);
        }
        if (fieldvalue.endsWith(",")) {
        fieldvalue = fieldvalue.substring(0,fieldvalue.length() - 1);
        }
        if (!fieldname.equals("") && !fieldvalue.equals("")) {
        db.db.execSQL("INSERT INTO "+ tbl_name+ "  ("+ fieldname+ ")"+ "VALUES"+ " ("+ fieldvalue+ ")", fieldvalues.toArray());
        }
        fieldvalue = "";
        fieldname = "";
        fieldvalues.clear();
        }
        eventType = xpp.next();
        }
        if (fieldname.endsWith(",")) {
        fieldname = fieldname.substring(0, fieldname.length() - 1);
        }
        if (fieldvalue.endsWith(",")) {
        fieldvalue = fieldvalue.substring(0,fieldvalue.length() - 1);
        }
        if (!fieldname.equals("") && !fieldvalue.equals("")) {
        db.db.execSQL("INSERT INTO "+ tbl_name+ "  ("+ fieldname+ ")"+ "VALUES"+ " ("+ fieldvalue+ ")", fieldvalues.toArray());
        }

        }

/**
 * Downloads every image or PDF recorded for the policy into
 * DRBInspection/imported_image/<policy_id> on external storage and rebuilds the policy's
 * Input_documents rows. The progress message counts images as "Image i of n". Any failure on one
 * item is rethrown as IOException, which ends the whole import and the re-edit task.
 */
private void GetSixInspectionImage(String policy_id) throws IOException, XmlPullParserException {
        Progress_staticvalues.progress_Msg = "Please wait while we are Uploading Image";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME = "GETINSPECTIONIMAGE";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Policyid", policy_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapObject result = (SoapObject) envelope.getResponse();

        File image_folder;
        try {
        File root = new File(Environment.getExternalStorageDirectory() + "/DRBInspection");
        // mkdir creates one level at a time, so each branch creates every missing level from the
        // first gap downward. A failure here, or in the delete below, returns before any image is
        // fetched.
        if (!root.exists()) {
        root.mkdir();
        new File(root, "/imported_image").mkdir();
        new File(root, "/imported_image/" + policy_id).mkdir();
        } else if (!new File(root, "/imported_image").exists()) {
        new File(root, "/imported_image").mkdir();
        new File(root, "/imported_image/" + policy_id).mkdir();
        } else if (!new File(root, "/imported_image/" + policy_id).exists()) {
        new File(root, "/imported_image/" + policy_id).mkdir();
        }
        image_folder = new File(root, "/imported_image/" + policy_id);
        db.db.execSQL(" DELETE FROM Input_documents WHERE Policy_id='" + policy_id + "'");
        } catch (Exception e) {
        return;
        }

        for (int i = 0; i < result.getPropertyCount(); i++) {
        try {
        int image_no = i + 1;
        Progress_staticvalues.progress_Msg = " Image " + image_no + " of " + result.getPropertyCount() + " images.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        String Policy_id = "", Question_id = "", Doc_path = "", Doc_Caption = "", Doc_Order = "", Doc_status = "",
                Doc_extention = "", Image_created_date = "", latitude = "", longitude = "", file_created_date = "";
        SoapObject property = (SoapObject) result.getProperty(i);
        // A value equal to "anyType{}" or "N/A" is treated as absent, and the field keeps its
        // empty default. The same rule applies to every field read below.
        if (property.getProperty("Policy_id").toString().equals("anyType{}") == false && property.getProperty("Policy_id").toString().equals("N/A") == false) {
        Policy_id = property.getProperty("Policy_id").toString();
        }
        if (property.getProperty("Question_id").toString().equals("anyType{}") == false && property.getProperty("Question_id").toString().equals("N/A") == false) {
        Question_id = property.getProperty("Question_id").toString();
        }
        if (property.getProperty("Doc_path").toString().equals("anyType{}") == false && property.getProperty("Doc_path").toString().equals("N/A") == false) {
        Doc_path = property.getProperty("Doc_path").toString();
        }
        if (property.getProperty("Doc_Caption").toString().equals("anyType{}") == false && property.getProperty("Doc_Caption").toString().equals("N/A") == false) {
        Doc_Caption = property.getProperty("Doc_Caption").toString();
        }
        if (property.getProperty("Doc_Order").toString().equals("anyType{}") == false && property.getProperty("Doc_Order").toString().equals("N/A") == false) {
        Doc_Order = property.getProperty("Doc_Order").toString();
        }
        if (property.getProperty("Doc_status").toString().equals("anyType{}") == false && property.getProperty("Doc_status").toString().equals("N/A") == false) {
        Doc_status = property.getProperty("Doc_status").toString();
        }
        if (property.getProperty("Doc_extention").toString().equals("anyType{}") == false && property.getProperty("Doc_extention").toString().equals("N/A") == false) {
        Doc_extention = property.getProperty("Doc_extention").toString();
        }
        if (property.getProperty("Image_created_date").toString().equals("anyType{}") == false && property.getProperty("Image_created_date").toString().equals("N/A") == false) {
        Image_created_date = property.getProperty("Image_created_date").toString();
        }
        if (property.getProperty("latitude").toString().equals("anyType{}") == false && property.getProperty("latitude").toString().equals("N/A") == false) {
        latitude = property.getProperty("latitude").toString();
        }
        if (property.getProperty("longitude").toString().equals("anyType{}") == false && property.getProperty("longitude").toString().equals("N/A") == false) {
        longitude = property.getProperty("longitude").toString();
        }
        if (property.getProperty("file_created_date").toString().equals("anyType{}") == false && property.getProperty("file_created_date").toString().equals("N/A") == false) {
        file_created_date = property.getProperty("file_created_date").toString();
        }
        // Captions containing "Cover Photo" are stored with fld_flag 1 and all others with 0.
        if (Doc_Caption.contains("Cover Photo")) {
        flag = 1;
        } else {
        flag = 0;
        }
        Path = "https://drb.inspections.example/GetFile/GetFileByName.ashx?" + Doc_path;
        String encoded_path = Path.replace(" ", "%20");
        String file_name;
        // The branch depends on whether the URL ends in .pdf, ignoring case. Other files are
        // decoded as a bitmap and written out as PNG bytes, while PDFs are copied byte for byte.
        if (!Path.toLowerCase().endsWith(".pdf")) {
        HttpURLConnection imageConnection = (HttpURLConnection) new URL(encoded_path).openConnection();
        InputStream inputStream = imageConnection.getInputStream();
        Bitmap bitmap;
        try {
        bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
        inputStream.close();
        imageConnection.disconnect();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        byte[] image_bytes = Base64.decode(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT), Base64.DEFAULT);
        // File name is the policy id, question id and order joined, plus the URL's extension. For
        // example, "P1", "Q7", "3" and ".jpg" give "P1Q73.jpg", so items sharing all three values
        // overwrite one another.
        file_name = Policy_id + Question_id + Doc_Order + Path.substring(Path.lastIndexOf("."));
        try {
        File image_file = new File(image_folder, file_name);
        if (image_file.exists()) {
        image_file.delete();
        }
        FileOutputStream fileOutput = new FileOutputStream(image_file);
        fileOutput.write(image_bytes);
        fileOutput.close();
        } catch (IOException e) {
        // a failed write stops the image import
        throw e;
        }
        } else {
        file_name = Policy_id + Question_id + Doc_Order + Path.substring(Path.lastIndexOf("."));
        File outputFile = new File(image_folder + "/" + file_name);
        try {
        outputFile.createNewFile();
        FileOutputStream fileOutput = new FileOutputStream(outputFile);
        try {
        HttpURLConnection connection = (HttpURLConnection) new URL(Path).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        InputStream pdfStream = connection.getInputStream();
        try {
        byte[] buffer = new byte[1024];
        int bufferLength;
        while ((bufferLength = pdfStream.read(buffer)) > 0) {
        fileOutput.write(buffer, 0, bufferLength);
        }
        } finally {
        pdfStream.close();
        }
        } finally {
        fileOutput.close();
        }
        } catch (Exception e) {
        e.printStackTrace();
        throw new IOException(e);
        }
        }
        // Inserts without a column list, so the selected values must follow the column order of
        // Input_documents. The matrix row and column are fixed at '0'. doc_id is the current
        // maximum plus image_no, so starting from a maximum M the ids go M+1, M+3, M+6.
        sql = " INSERT INTO Input_documents SELECT (SELECT MAX(doc_id) from Input_documents)+" + image_no
                + " as doc_id,? as Policy_id,?"
                + " as Question_id,'0' as Question_matrix_row_id,'0' as Question_matrix_column_id,?"
                + " as doc_Path,? as doc_Caption,?"
                + " as doc_Order,? as doc_status,? as doc_extention,?"
                + " as doc_created_date, ? as fld_flag, ? as latitude ,?"
                + " as longitude, ? as file_created_date";
        db.db.execSQL(sql, new Object[]{Policy_id, Question_id,
                db.encode(Environment.getExternalStorageDirectory() + "/DRBInspection/imported_image/" + policy_id + "/" + file_name),
                db.encode(Doc_Caption), Doc_Order, Doc_status, db.encode(Doc_extention),
                Image_created_date, String.valueOf(flag), latitude, longitude, file_created_date});
        } catch (Exception e) {
        throw new IOException(e);
        }
        }
        }

private void getcompleterec() {
        }

/**
 * Runs one network job off the UI thread. Arguments are policy id, mode, name and, for editreport,
 * the table name. The mode selects import, download or editreport. Progress text goes through the
 * static Progress_staticvalues fields shown by the common progress dialog.
 */
class Start_xporting extends
        AsyncTask<String, String, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Progress_staticvalues.progress_live = true;
        Progress_staticvalues.progress_title = "DOWNLOADING REPORTS";
        Progress_staticvalues.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        ProgressBar.showCommonProgressDialog_globalvalue(Completed_inspection_report_list.this);

}

@Override
protected String doInBackground(String... aurl) {
        try {
        if (aurl[1].equals("import")) {
        Progress_staticvalues.progress_live = true;
        Progress_staticvalues.progress_title = "IMPORTING COMPLETED INSPECTION RECORDS";
        Progress_staticvalues.progress_Msg = "Please wait while we are importing completed inspections from server, it may take few minutes.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
//---import completed inspections from server
        GetDRBCompletedInspections();
//---end
        } else if (aurl[1].equals("download")) {
        Progress_staticvalues.progress_live = true;
        Progress_staticvalues.progress_title = "DOWNLOADING REPORTS";
        Progress_staticvalues.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
//---get file path from server and store them in local db
        Get_file_path(aurl[0]);
//---end
        }else if (aurl[1].equals("editreport")) {
        Progress_staticvalues.progress_live = true;
        Progress_staticvalues.progress_title = "EDITING REPORTS";
        Progress_staticvalues.progress_Msg = "Please wait while we are re-editing, it may take few minutes.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        String policy_id_ = aurl[0];
        String tablename = aurl[3];
        // The order is the record row first, then matrix tables, then location, then images. Any
        // throw skips the rest, so handler_msg is 1 only when all four steps finish.
        GetSixPointDetailsbyPolicyId(policy_id_,tablename);
        GetMatrixDetails (aurl[0]);
        publishProgress();

        GetInspectionLocation (aurl[0]);

        Progress_staticvalues.progress_Msg = "Please wait while we are downloading images from the server, it may take few minutes.";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        GetSixInspectionImage(aurl[0]);
        handler_msg=1;
        }

        } catch (Exception e) {
        handler_msg=0;
        }

        // Only slots 0 to 2 are joined. For the import call this gives ",import,", and slot 3 is
        // never needed after doInBackground.
        postextvalue = aurl[0]+","+ aurl[1]+","+ aurl[2];
        return postextvalue;
}

@Override
protected void onProgressUpdate(String... progress) {

        }

@Override
protected void onPostExecute(String unused) {
    // Dismisses the progress dialog, then chooses the alert. Failure is checked first, then "no
    // inspections" (codes 2 and 4), then success by mode. split with limit 3 always yields three
    // parts for the strings built in doInBackground.
    Progress_staticvalues.progress_live = false;
        if (ProgressBar.commonProgressDialog != null) {
        ProgressBar.dismiss();
        }
        final String[] seperatedvalue = unused.split(",", 3);

        if (handler_msg == 0) {
        // A failed re-edit returns to Inspection_listing with the launch extras, or finishes when
        // there are none. A failed import or download finishes this screen once OK is tapped.
        if(seperatedvalue[1].equals("editreport")){
        AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
        .setMessage("Sorry we have some problem in downloading your report. Please try again later.")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int which) {

        Intent inte = new Intent(Completed_inspection_report_list.this, Inspection_listing.class);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
        inte.putExtras(extra);
        startActivity(inte);
        } else {
        finish();
        }
        dialog1.dismiss();
        }
        }).setTitle("DOWNLOAD FAILURE").create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        }else{
        AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
            .setMessage("Sorry we have some problem in downloading your report. Please try again later.")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
        }).setTitle("DOWNLOAD FAILURE").create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        }
        }else if (handler_msg == 4 || handler_msg == 2) {
            AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this).setMessage("No inspections to import").setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        }
        }).setTitle("Import Inspections").create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        }else if(seperatedvalue[1].equals("editreport")){
        AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
            .setMessage("You are ready to re-edit the inspection.")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        if (dialog1.isShowing()) {
        dialog1.dismiss();
        }
        // Input_page opens on module "0" with the table_name resolved when the list was built and
        // the first name returned in the third part.
        Intent intent = new Intent(getApplicationContext(), Input_page.class);
        intent.putExtra("Policy_id", seperatedvalue[0]);
        intent.putExtra("Inspector_id", db.inspector_id);
        intent.putExtra("Module_id","0");
        intent.putExtra("table_name", table_name);
        intent.putExtra("Inspection_id", inspection_type_id);
        intent.putExtra("Inspection_fname", seperatedvalue[2]);
        intent.putExtra("navigation","Complete_Report");
        startActivity(intent);
        }
        }).setTitle("Re-Edit Inspection").create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        }else if (seperatedvalue[1].equals("import")) {
            AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
            .setMessage("Completed Inspections Downloaded Successfully")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // After a successful import the list is rebuilt only once the user taps OK.
            show_inspection_list();
        }
        }).setTitle("DOWNLOAD SUCCESS").create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        }else if(seperatedvalue[1].equals("download")){
            AlertDialog alertDialog = new AlertDialog.Builder(Completed_inspection_report_list.this)
            .setMessage("Inspection Report Downloaded Successfully")
             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        // Looks up the row Download_report just wrote for this policy and type, and opens the PDF
        // only if the file exists on disk.
        Cursor c = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='"+seperatedvalue[0]+"' and down_type_id='"+inspection_type_id+"'");
        if(c.getCount() > 0){
        c.moveToFirst();
        String path = db.decode(c.getString(c.getColumnIndex("down_loc_path")));
        File file = new File(path);
        if(file.exists() == true){
        show_pdf(path);
        }
        }
        c.close();

        }
        }).setTitle("DOWNLOAD SUCCESS").create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        }
}

}

/**
 * Imports the inspector's completed records for this type. Credentials come from
 * db.inspector_info. A non-empty result first deletes every local row whose input_status is not
 * '0', then inserts or updates one row per returned record. An empty result sets 4, and a missing
 * parent row sets 2.
 */
private void GetDRBCompletedInspections() throws IOException,XmlPullParserException {
        db.inspector_info();
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME = "IMPORTDRBCOMPLETEDINSPECTIONS";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("InspectorId", db.inspector_id);
        request.addProperty("InspectionTypeid", inspection_type_id);
        request.addProperty("Username", db.plinspector_username);
        request.addProperty("Password", db.plinspector_pwd);


        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapObject result = (SoapObject) envelope.getResponse();
        Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"+db.encode(inspection_type_id)+"'", null);
        if (c.getCount() > 0) {
        c.moveToFirst();
        String table_Name = c.getString(c.getColumnIndex("In_P_value_table_name"));
        if(result.getPropertyCount() > 0){
        // input_auto_id is the time as HHmmss followed by nextInt(1000) without padding. A random
        // value of 7 appends "7", so ids vary in length.
        SimpleDateFormat s = new SimpleDateFormat("HHmmss");
        Random r=new Random();
        db.db.execSQL("Delete FROM "+table_Name+" WHERE input_status!='0'");
        for (int j = 0; j < result.getPropertyCount(); j++) {
        String Policy_id ="",First_name="",Last_name="",Address="",city="",State="",County="",zip="",date="",status="";
        SoapObject property = (SoapObject)result.getProperty(j);
        if (property.getProperty("PolicyID").toString().equals("anyType{}") == false && property.getProperty("PolicyID").toString().equals("N/A") == false) {
        Policy_id = property.getProperty("PolicyID").toString();
        }
        if (property.getProperty("FirstName").toString().equals("anyType{}") == false && property.getProperty("FirstName").toString().equals("N/A") == false) {
        First_name = property.getProperty("FirstName").toString();
        }
        if (property.getProperty("Lastname").toString().equals("anyType{}") == false && property.getProperty("Lastname").toString().equals("N/A") == false) {
        Last_name = property.getProperty("Lastname").toString();
        }
        if (property.getProperty("Address").toString().equals("anyType{}") == false && property.getProperty("Address").toString().equals("N/A") == false) {
        Address = property.getProperty("Address").toString();
        }
        if (property.getProperty("City").toString().equals("anyType{}") == false && property.getProperty("City").toString().equals("N/A") == false) {
        city = property.getProperty("City").toString();
        }
        if (property.getProperty("State").toString().equals("anyType{}") == false && property.getProperty("State").toString().equals("N/A") == false) {
        State = property.getProperty("State").toString();
        }
        if (property.getProperty("County").toString().equals("anyType{}") == false && property.getProperty("County").toString().equals("N/A") == false) {
        County = property.getProperty("County").toString();
        }
        if (property.getProperty("Zipcode").toString().equals("anyType{}") == false && property.getProperty("Zipcode").toString().equals("N/A") == false) {
        zip = property.getProperty("Zipcode").toString();
        }
        if (property.getProperty("input_date").toString().equals("anyType{}") == false && property.getProperty("input_date").toString().equals("N/A") == false) {
        date = property.getProperty("input_date").toString();
        }
        if (property.getProperty("status").toString().equals("anyType{}") == false && property.getProperty("status").toString().equals("N/A") == false) {
        status = property.getProperty("status").toString();
        }

        // Because every non-zero-status row was just deleted, a match here is a status '0' row or
        // one inserted earlier in this loop for a repeated PolicyID. The update also requires the
        // local inspector id, so a match owned by another inspector changes nothing.
        Cursor select_policyid = db.db.rawQuery(" SELECT * FROM "+table_Name+" WHERE input_Policy_id=?", new String[]{String.valueOf(db.encode(property.getProperty("PolicyID").toString()))});
        if(select_policyid.getCount()==0){
        // New imported rows are stored with input_saved_clms '1'. The status text comes straight
        // from the server field.
        db.db.execSQL("INSERT INTO "+table_Name+"(input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_date,input_address,input_city,input_state,input_county,input_zip,input_status,input_saved_clms) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,'1')",
                new Object[]{s.format(new Date())+""+r.nextInt(1000), String.valueOf(db.inspector_id), db.encode(Policy_id), db.encode(First_name), db.encode(Last_name), db.encode(date), db.encode(Address), db.encode(city), db.encode(State), db.encode(County), db.encode(zip), db.encode(status)});
        }else{

        String tokenvalue = " UPDATE "+table_Name+" set input_f_name=?,input_l_name=?,input_date=?,input_address=?,input_city=?,input_state=?,input_county=?,input_zip=?,input_status=? WHERE input_Policy_id=? and inspector_id=? ";
        db.db.execSQL(tokenvalue, new Object[]{db.encode(First_name), db.encode(Last_name), db.encode(date), db.encode(Address), db.encode(city), db.encode(State), db.encode(County), db.encode(zip), db.encode(status), db.encode(Policy_id), String.valueOf(db.inspector_id)});
        }
        select_policyid.close();
        }
        handler_msg=1;
        }else
        {
        handler_msg=4;
        }
        } else {
        handler_msg=2;
        }

        }
/**
 * Asks GETDRBPDFPATH for the report URL of the policy and hands it to Download_report. handler_msg
 * becomes 1 only when the file is saved and recorded.
 */
private void Get_file_path(String policy_id) throws IOException,XmlPullParserException {
/*Webservice*/
        String NAMESPACE = wb.NAMESPACE;
        String URL = "https://drb.inspections.example/Service.asmx";
        String METHOD_NAME ="GETDRBPDFPATH";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("InspectorID", db.inspector_id);
        request.addProperty("InspectionID", inspection_type_id);
        request.addProperty("Policynumber", policy_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.call(SOAP_ACTION, envelope);
        String res = envelope.getResponse().toString();
        if (res != null) {
            boolean isDownloadsuccess = Download_report(res,policy_id);
            if (isDownloadsuccess == true){
                handler_msg = 1;/*pdf file downloaded and saved into local db and local path*/
            }else{
                handler_msg = 0;/*pdf file not downloaded and not saved into local db and local path*/
            }
        }else{
            handler_msg = 0;/*there is no pdf file link stored in server*/
        }
}

/**
 * Builds the target path from viewreport. With 1 and policy "P1" the file is
 * <storage>/DownloadedPdfFile/Dynamic_report_builder/P1.pdf. With 2 the split drops the trailing
 * empty segment, giving three folders ending in RoofCitizen. The PDF is streamed in 1024-byte
 * chunks, and the Downloaded_document row is then inserted or updated. One row is kept per policy
 * and type, so the later download's path replaces the earlier one.
 */
private boolean Download_report(String serverPath,String down_policy_id) throws IOException, XmlPullParserException {
        String path_loc = "";
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        if(viewreport ==1){
         path_loc = extStorageDirectory+"/"+"DownloadedPdfFile/Dynamic_report_builder/"+down_policy_id+".pdf";
         path_dir = "DownloadedPdfFile/Dynamic_report_builder".split("/");
        }else if(viewreport ==2){
         path_loc = extStorageDirectory+"/"+"DownloadedPdfFile/Dynamic_report_builder/RoofCitizen/"+down_policy_id+".pdf";
         path_dir = "DownloadedPdfFile/Dynamic_report_builder/RoofCitizen/".split("/");
        }


        File file = new File(Environment.getExternalStorageDirectory().toString());
        for (int i = 0; i < path_dir.length; i++) {
        file = new File(file, path_dir[i]);
        file.mkdir();
        }
        File outputFile = new File(path_loc);
        try {
        outputFile.createNewFile();
        FileOutputStream fileOutput = new FileOutputStream(outputFile);
        try {
        URL u = new URL(serverPath);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        c.setRequestMethod("GET");
        c.connect();
        InputStream inputStream = c.getInputStream();
        try {
        byte[] buffer = new byte[1024];
        int bufferLength = 0;
        while ((bufferLength = inputStream.read(buffer)) > 0) {
        fileOutput.write(buffer, 0, bufferLength);
        }
        } finally {
        inputStream.close();
        }
        } finally {
        fileOutput.close();
        }
        Cursor c1 = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='"+down_policy_id+"' and down_type_id='"+inspection_type_id+"'");
        String sql_to_execute = "";
        // A new row is stored with down_status 'true'. An existing row keeps its status and only
        // gets the new local and server paths.
        if(c1.getCount() <= 0){
        sql_to_execute = " INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status) values ('"+down_policy_id+"','"+inspection_type_id+"','"+db.encode(path_loc)+"','"+db.encode(serverPath)+"','true')";
        }else{
        sql_to_execute = " UPDATE Downloaded_document SET down_loc_path='"+db.encode(path_loc)+"',down_server_path='"+db.encode(serverPath)+"' WHERE down_policy_id='"+down_policy_id+"' and down_type_id='"+inspection_type_id+"' ";
        }
        c1.close();
        db.db.execSQL(sql_to_execute);
        }catch(IOException e) {
        // Download Failed
        e.printStackTrace();
        return false;
        }
        return true;
        }

/**
 * Every RESULT_OK, from any request code, is taken as a search result. data must carry a
 * current_txt extra, and the list is rebuilt with it as the filter.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        search_txt = data.getExtras().getString("current_txt");
        show_inspection_list();
        }
        }

/**
 * Sets up the folding tab bar: the main icon, four pages with three buttons each, and page 0 shown
 * first. The listener below handles the clicks.
 */
public void footer_fab() {
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
}

private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener=new TabBarView.OnTabBarClickListener(){

    @Override
    public void onMainBtnsClick(int position, int[] postions_tabbars) {

        // Position 0 opens the launcher, 1 opens Landing_page, 3 opens the create-form dialog and
        // 4 asks to log out. Position 2 does nothing.
        if(position==0){

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

        }else if(position==1){
            Completed_inspection_report_list.this.startActivity(new Intent(Completed_inspection_report_list.this, Landing_page.class));
        }else if(position==3) {
            show_creatalert(Completed_inspection_report_list.this);
        }else if(position==4) {

            Support.ShowAlert_Logout(Completed_inspection_report_list.this,
                    "LOG OUT",
                    "Are you sure you want to log out?",
                    "Log out",
                    "Cancel");

        }

    }

    @Override
    public void onMainBtnsClick(int position) {
        // The single-argument main button click hides the whole tab bar.
        foldingTabBarMenuView.setVisibility(View.GONE);
    }

    @Override
    public void onLeftBtnClick(int position) {
        Completed_inspection_report_list.this.startActivity(new Intent(Completed_inspection_report_list.this, Dashboard.class));
        finish();
    }

    @Override
    public void onRightBtnClick(int position) {
        // Right button reopens Inspection_listing with this screen's launch extras and finishes
        // this screen.
        Intent intent=new Intent(Completed_inspection_report_list.this,Inspection_listing.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
};

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
    // The radius is the view's diagonal, longer than the distance from the bottom-centre start
    // point to any corner, so the circle ends covering the whole view. For 1080 by 1920 that is
    // about 2203 pixels, grown over 500 ms.
    float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
    Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);

    anim.setDuration(500);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    anim.start();

    return anim;
}
}

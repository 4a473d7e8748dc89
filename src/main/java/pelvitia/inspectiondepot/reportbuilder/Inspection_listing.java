/*
 * Shows the signed-in inspector's open inspections of one inspection type as a searchable list,
 * and lets the user open, duplicate or import them. onCreate reads the type id, type name,
 * category and any search text from the launching intent. It then calls show_inspection_list,
 * which finds the type's value table through tb_DRB_Inspectionparent and fills the adapter. The
 * search, clear and activity-result handlers change search_txt and call show_inspection_list
 * again. For the import-enabled type ids, a Start_xporting task runs
 * CheckPLInspectorAuthentication, which hands off to import_6point_inspections; the task then
 * reads handler_msg to choose its result dialog. A shared-preference listener and onResume keep a
 * background-service banner in step with Form_Submit_Service, while a drawer and a folding tab bar
 * route to the app's other screens.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;
import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.BGServices.MyLog;
import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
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
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.fonts.RobotoTextView;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Inspection_listing extends Activity{
    /**
     * Id of the inspection type this screen lists, taken from the "Inspection_type_id" extra. It
     * is compared against fixed ids to decide sync support, search columns, row layout and which
     * import INSERT runs. With no extras it stays empty, so none of those fixed ids match.
     */
    String inspection_type_id="";
    /**
     * Shows one header row plus one row per open record. It is hidden whenever the query returns
     * nothing, and the no_recordfound view is shown in its place.
     */
    ListView insp_list;
    /**
     * Building-number label in the duplicate chooser dialog, filled from the record the user
     * tapped.
     */
    TextView e1;
    /**
     * Spinner of candidate source buildings in the duplicate chooser. Its first entry is the
     * --Select-- placeholder, so position 0 counts as no choice.
     */
    Spinner spn1;
    /**
     * Database helper created in onCreate. show_creatalert replaces it with a helper built on the
     * context passed in.
     */
    DataBaseHelper db;
    Toolbar toolbar;
    /**
     * Supplies the SOAP namespace used by every request and the internet check that guards the
     * sync link.
     */
    Webservice_config wb;
    CommonFunction cf;
    Static_variables sv;
    private DrawerLayout mDrawer;
    CommonMethods cm;
    /**
     * Adapter over the value and id arrays. It is rebuilt on every non-empty listing.
     */
    Inspection_listings ad;
    /**
     * The private "DRP" preferences file, which holds the background form service status under the
     * key S_BG_Form_Service.
     */
    SharedPreferences sharedpreferences;

    TextView txt_Header_Name;
    ImageView img_Toolbar_Menu,
            img_Header_Back;
    /**
     * Visible only while a search filter from onActivityResult is active. Tapping it resets
     * search_txt and rebuilds the list.
     */
    RobotoTextView textClear;
    /**
     * Static handle to the status banner added to this screen's root. onDestroy clears it only
     * when it still belongs to this activity, so a banner created by a newer instance is kept.
     */
    public static View BG_Service_View;
    RelativeLayout rLayout;
    /**
     * Text inside the banner, set to the stored service status string.
     */
    TextView Notify_Text;

    /**
     * search_txt is the LIKE filter applied to the listing, and an empty string means no filter.
     * Category is passed on unchanged to the page-info screen.
     */
    String Category = "",search_txt="";

    /**
     * modvalue1 to modvalue3 hold module custom ids looked up during import. type2or3 holds the
     * commercial type label computed from a story count, and both the listing rows and the import
     * reuse it.
     */
    String modvalue1 = "",modvalue2 = "",modvalue3 = "",type2or3="";
    /**
     * Outcome code set by the import path and read in onPostExecute: 0 means a connection or parse
     * failure, 1 means the import ran, 3 means the authentication status was not "0", and 4 means
     * the service returned nothing.
     */
    int handler_msg = 0;
    /**
     * Parallel arrays indexed by list position. Index 0 belongs to the header row, so the record
     * shown at position n has its data at index n in value, id, insp_name and policynumber.
     */
    String[] id,value,policynumber,insp_name,insp_temp_name,insp_temp_id;

    /**
     * Kept in a field so onDestroy can unregister the same instance. SharedPreferences holds
     * registered listeners only weakly, so without a strong reference the listener could be
     * collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    /**
     * Per-record phone, agent, occupancy and old roof-rating values that import_6point_inspections
     * fills from each returned record and then writes into its INSERT statements.
     */
    String homephone = "",cellphone = "",workphone = "",sriddelete = "",yearbuilt = "",
            occutype = "",agentcontphone = "",agentoffphone = "",agencyname = "",
            agentaddr = "",agentname = "",agentcounty = "",agentcity = "",agentzip = "",
            agetnemail = "",agentweb = "",buildingcode = "",roofcover = "",roofdeck = "",
            roofwall = "",roofgeometry = "",swr = "",openingprotection = "";
    int count1 =0;
    /**
     * Row count of the last listing query, passed to the page-info screen as total_rec.
     */
    int rws = 0;
    /**
     * SET clause for the duplicate UPDATE, built as col='value' pairs separated by commas. It is
     * reset when the duplicate button or the confirm dialog's cancel is tapped.
     */
    String s = "";
    /**
     * Value table of the current type, read from tb_DRB_Inspectionparent by show_inspection_list.
     * The item click and duplicate handlers reuse it later.
     */
    String table_name = "";
    /**
     * Name of the dynamic child table currently being copied during duplication. It is rewritten
     * with or without a trailing "_1" to match the target type.
     */
    String dynamictable_name = "";
    /**
     * Label for the sync link, which is underlined in blue through Html.fromHtml.
     */
    String inspname="";
    /**
     * Display name of the type, used in headers, progress text and prompts. A successful import
     * may lower-case or replace it, and later titles then show the changed text.
     */
    String Inspection_type_name="";
    /**
     * Tilde-separated list of building numbers for the duplicate spinner. It starts as the
     * placeholder so that, after splitting, the spinner's first entry is --Select--.
     */
    String buildingno = "--Select--";
    /**
     * Fixed value table of the other commercial variant. It is searched together with table_name
     * when looking for a duplicate source.
     */
    String table_name1 = "";
    String count = "";
    /**
     * Policy id of the record picked as the duplicate source. Its child rows are copied to the
     * target.
     */
    String selsrid = "";
    /**
     * Row counts of cdup1 and cdup2, reset to 0 on every commercial item click.
     */
    int rws1 = 0,rws2 = 0;
    /**
     * Names of the columns from index 3 onward that may be copied from the source into the target
     * record.
     */
    ArrayList<String> colname = new ArrayList<String>();
    /**
     * cdup1 and cdup2 hold saved records that share the tapped record's policy value, in this
     * table and in the sibling table. cyes1 to cyes3 are used to locate the chosen source record.
     */
    Cursor cdup1 = null,cdup2 = null,cyes1= null,cyes2= null,cyes3= null;
    /**
     * Column-value list for one copied child row, in the form 'value' as column, used as the
     * SELECT part of an INSERT.
     */
    String s1 = "";
    /**
     * Root view, used as the anchor for toasts and dialogs and as the target of the reveal
     * animation.
     */
    ViewGroup parent;
    MyLog myLog=new MyLog();
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Writes the import request and response to the app's request log.
     */
    MyLogs myLogs;
    /**
     * Holds the progress title, message and live flag that Start_xporting sets before it shows the
     * shared progress dialog.
     */
    Progress_staticvalues p_sv;

    /**
     * Folding tab bar set up by footer_fab and driven by onFoldingTabBarClickListener.
     */
    TabBarView foldingTabBarMenuView;

    /**
     * Builds the screen in this order: helpers, the reveal hook, the tab bar, the toolbar and
     * drawer, the role-based menu rows, the intent extras, and then the list. show_inspection_list
     * branches on inspection_type_id, so the extras must be read before it runs.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_inspection_listing_page);
        myLogs = new MyLogs();
        db=new DataBaseHelper(this);
        cf=new CommonFunction(this);
        wb=new Webservice_config(this);
        // Clears any stored crash details each time this screen is created.
        cf.SetPref(this,"Pref_Crash_Details","");
        // Sets the session's edit-template flag to 0 whenever this screen is created.
        Sessiondata.getInstance().setFlag_edit_template(0);

        cm=new CommonMethods(this);
        parent = findViewById(R.id.parent);
        // The circular reveal needs the root's real size, so it waits for the first layout pass.
        // The listener removes itself first, so later layouts, such as a keyboard or rotation
        // relayout, do not replay the animation.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal starts at the horizontal middle of the bottom edge, which assumes
                    // the root starts at x 0. For example, a 1080 by 1920 root reveals from (540,
                    // 1920).
                    animateRevealColorFromCoordinates(parent,right/2,bottom  );
                }
            }
        });
        // Sets up the folding tab bar and attaches its click listener before the toolbar views are
        // looked up.
        footer_fab();
        toolbar = (Toolbar)findViewById(R.id.Header);
        img_Toolbar_Menu=(ImageView)toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back=(ImageView)toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name= (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        // Clear-search label, shown by onActivityResult when a non-empty filter comes back.
        textClear=(RobotoTextView)findViewById(R.id.textClear);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Fills the navigation drawer for this activity. Clicker handles the drawer rows by view
        // id.
        cf.BuildDrawer(this,mDrawer);
        txt_Header_Name.setText("Incomplete Inspection");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.VISIBLE);
        // This screen shows the back icon in the header and hides the menu icon. Some Clicker
        // cases and onKeyDown swap them back.
        img_Toolbar_Menu.setVisibility(View.GONE);

        // Locked closed, so a swipe cannot open the drawer. Programmatic openDrawer calls from
        // Clicker still work.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Shows or hides the admin-only drawer rows based on db.inspector_role.
        intialize();

        final Bundle extras = getIntent().getExtras();
        // Without extras, the type id, type name and category keep their empty defaults, and the
        // listing finds no parent row for the type.
        if (extras != null) {
            Category=extras.getString("current_cat");
            inspection_type_id=extras.getString("Inspection_type_id");
            Inspection_type_name=extras.getString("Inspection_type_name");
            // current_txt carries a search filter from the screen that launched this one. When it
            // is absent, the list is unfiltered.
            if (extras.getString("current_txt")!=null) {
                search_txt=extras.getString("current_txt");
                System.out.println("search_txt"+search_txt);

            }
        }
        db.inspector_info();

        // Makes the menu bar at least as wide as the device width reported by getDeviceDimensions.
        // onConfigurationChanged repeats this on rotation.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

        insp_list=(ListView)findViewById(R.id.home_LI_insp_list_dy);

        // Same file that Check_Form_Loading_Service reads and that prefListener watches.
        sharedpreferences =getSharedPreferences("DRP", MODE_PRIVATE);
        // Runs after the extras are read, because the query and the sync link both depend on
        // inspection_type_id and Inspection_type_name.
        show_inspection_list();

        // Fonts are applied after the list is built, so the views created by the listing get the
        // same fonts.
        cf.set_normal_font_for_all(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
        cf.set_header_fonts(findViewById(R.id.text_5));

        rLayout = (RelativeLayout) findViewById(R.id.parent);

        // Layout params that pin the banner to the top-right corner of the root RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Inflated with the root only as a source of layout params, with attachToRoot false. It is
        // then added by hand after its alignment rules are set.
        BG_Service_View = getLayoutInflater().inflate(R.layout.bg_service_shower, rLayout, false);
        Notify_Text=(TextView)BG_Service_View.findViewById(R.id.BG_Service_Notifiy_Text);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        BG_Service_View.setLayoutParams(params);
        rLayout.addView(BG_Service_View);
        // Hidden until Check_Form_Loading_Service finds the service running and a non-empty
        // status.
        BG_Service_View.setVisibility(View.GONE);
        // Refreshes the banner when the background service writes its status key, so the screen
        // updates without a resume.
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if("S_BG_Form_Service"==key)
                Check_Form_Loading_Service();
            }
        };

        // Registered here and unregistered in onDestroy, which pairs each activity instance with
        // exactly one listener.
        sharedpreferences.registerOnSharedPreferenceChangeListener(prefListener);

    }

    //----------Folding Menu start
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

        @Override
        public void onMainBtnsClick(int position,int location[]) {
            // Position 0 sends the app to the background by starting the launcher home intent.
            // This activity is not finished.
            if(position==0){

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if(position==1){
                // Position 1 opens Landing_page and keeps this screen on the back stack.
                startActivity(new Intent(Inspection_listing.this, Landing_page.class));
            }
            else if(position==3){
                // Position 3 opens the create-form dialog, which also sets sv. Position 2 has no
                // action here.
                show_creatalert(Inspection_listing.this);
            }
            else if(position==4){
                // Position 4 asks for confirmation before logging out.
                Support.ShowAlert_Logout(Inspection_listing.this,"LOG OUT","Are you sure you want to log out?","Log out","Cancel");
            }
        }
        @Override
        public void onMainBtnsClick(int position) {
            foldingTabBarMenuView.setVisibility(View.GONE);

        }
        @Override
        public void onLeftBtnClick(int position) {
            // Starts a new inspection for this list's type. The result comes back through
            // onActivityResult with Static_variables.search_code, and a RESULT_OK there reloads
            // the list.
            Intent in1 = new Intent(getApplicationContext(), Start_new_inspection.class);

            in1.putExtra("height",findViewById(R.id.menu_Rl).getHeight());
            Rect offsetViewBounds = new Rect();

            findViewById(R.id.menu_Rl).getLocalVisibleRect(offsetViewBounds);
            // The type id and name go under the inspe_ keys that Start_new_inspection reads.
            in1.putExtra("inspe_type_id",inspection_type_id);
            in1.putExtra("inspe_type_name",Inspection_type_name);
            startActivityForResult(in1,Static_variables.search_code);
        }
        @Override
        public void onRightBtnClick(int position) {
            // Forwards this screen's extras unchanged, so the completed list opens for the same
            // type and category. This screen then finishes.
            Intent intent=new Intent(Inspection_listing.this,Completed_inspection_report_list.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();

        }
    };
    //----------Folding Menu end

    public void Clicker(View v) {
            // Handles taps on the toolbar icons and drawer rows, chosen by view id. Most drawer
            // cases close the drawer and lock it again before they navigate, keeping it
            // swipe-proof when the user comes back.
            switch (v.getId()) {

                case R.id.img_Header_Menu_Icon:
                    mDrawer.openDrawer(Gravity.START);
                    break;
                case R.id.drawer_layout:
                    mDrawer.openDrawer(Gravity.START);
                    break;
                case R.id.img_Header_Back_Icon:
                    // The header back icon opens HomeScreen but does not finish this screen.
                    Intent i=new Intent(getApplicationContext(), HomeScreen.class);
                    startActivity(i);

                    break;
                case R.id.relative_Menu_Home:
                    mDrawer.closeDrawer(Gravity.START);
                    // The lock is set again after closing, because closeDrawer alone does not
                    // change the lock mode.
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(Inspection_listing.this, MainDashboard.class));
                    break;
                case R.id.relative_Menu_Profile:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in23 = new Intent(Inspection_listing.this, Registration.class);
                    // The profile screen is opened for the current inspector, whose id comes from
                    // the database helper.
                    in23.putExtra("inspector_id", db.inspector_id);
                    startActivity(in23);
                    break;
                case R.id.relative_Menu_Submit:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // The header goes back to the menu icon before the submit screen opens.
                    findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                    Intent sub = new Intent(Inspection_listing.this, Submit_template.class);
                    sub.putExtra("inspector_id", db.inspector_id);
                    startActivity(sub);
                    break;
                case R.id.relative_Menu_InCompleted:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // The Incomplete entry opens Template_listing with status Incomplete and
                    // finishes this screen, so back does not return here.
                    Intent in = new Intent(Inspection_listing.this, Template_listing.class);
                    in.putExtra("Status", "Incomplete");
                    in.putExtra("inspector_id", db.inspector_id);
                    startActivity(in);
                    finish();
                    break;
                case R.id.relative_Menu_Completed:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in33 = new Intent(Inspection_listing.this, View_completed_report_list.class);
                    startActivity(in33);
                    break;

                case R.id.relative_Menu_Check_Update:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // Passes the SOAP namespace and the service address that the update check
                    // calls.
                    cm.check_for_updates(Inspection_listing.this,parent,wb.NAMESPACE,"https://service.example/Service.asmx");
                    break;

                case R.id.relative_Menu_Report_It:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent error = new Intent(Inspection_listing.this,Report_to_it.class);
                    // Tells the report screen it was opened from the drawer. This screen is
                    // finished afterward.
                    error.putExtra("fromNav","Dashboard");
                    startActivity(error);
                    finish();
                    break;
                case R.id.relative_Menu_Definitions:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    // The definitions dialog cannot be cancelled with back. The close icon is the
                    // only way to dismiss it.
                    final Dialog add_dialog=new Dialog(this);
                    add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    add_dialog.setCancelable(false);
                    Window dialogWindow = add_dialog.getWindow();
                    dialogWindow.setContentView(R.layout.menuinfo);
                    cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                    cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));

                    final ImageView img_help_close = (ImageView)add_dialog.findViewById(R.id.helpclose);
                    img_help_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            add_dialog.dismiss();
                        }
                    });
                    add_dialog.show();
                    break;
                case R.id.relative_Menu_Sign_out:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                    Support.ShowAlert_Logout(this,"LOG OUT","Are you sure you want to log out?","Log out","Cancel");
                    break;

                case R.id.relative_Menu_Create_option:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in_26 = new Intent(Inspection_listing.this, Config_option.class);
                    in_26.putExtra("Status", "Incomplete");
                    in_26.putExtra("inspector_id", db.inspector_id);
                    startActivity(in_26);
                    break;

                case R.id.relative_Menu_Import:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in3 = new Intent(Inspection_listing.this, Import_inspection_type.class);
                    startActivity(in3);
                    break;
                case R.id.relative_Menu_Createnew_forms:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    show_creatalert(this);
                    break;

                case R.id.relative_Menu_Header_Footer:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in30 = new Intent(Inspection_listing.this, Header_footer_design.class);
                    in30.putExtra("inspector_id", db.inspector_id);
                    startActivity(in30);
                    break;
                case R.id.relative_Menu_Download_forms:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // add the download/flag columns to older databases before reloading the forms
                    try
                    {
                        // select * is used only to read the table's column names. getColumnIndex
                        // returns -1 when a column is missing, which triggers the ALTER. Existing
                        // rows then get the default '0'.
                        Cursor curt=DataBaseHelper.db.rawQuery("select * from "+"tb_DRB_Inspectiontype",null);
                        curt.moveToFirst();
                        int flag_img= curt.getColumnIndex("fld_download");
                        if(flag_img==-1)
                        {
                            DataBaseHelper.db.execSQL("ALTER TABLE "+"tb_DRB_Inspectiontype"+" ADD COLUMN fld_download varchar(5) default '0'");
                        }
                        // Same check and upgrade for the documents table's flag column.
                        Cursor curt1=DataBaseHelper.db.rawQuery("select * from "+"Input_documents",null);
                        curt1.moveToFirst();
                        int flag_img3= curt1.getColumnIndex("fld_flag");
                        if(flag_img3==-1)
                        {
                            DataBaseHelper.db.execSQL("ALTER TABLE "+"Input_documents"+" ADD COLUMN fld_flag varchar(5) default '0'");
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println("error in alter query="+e.getMessage());
                    }
                    // Goes back to HomeScreen after the column check and finishes this screen.
                    startActivity(new Intent(this, HomeScreen.class));
                    finish();
                    break;
                case R.id.relative_Menu_Add_New_Category:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // Add category, enable/disable and dashboard entries open their screens and
                    // keep this one on the stack.
                    startActivity(new Intent(this, Add_category.class));

                    break;
                case R.id.relative_Menu_Enable_Disable_Category:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(this, Enable_disable_category.class));
                    break;

                case R.id.relative_Menu_Enable_Disable_Forms:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(this, Enable_diable_inspectiontype.class));
                    break;

                case R.id.relative_Menu_Enable_Disable_Inspector:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(this, Enable_diable_inspector.class));
                    break;

                case R.id.relative_Menu_Dashboard:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(this, MainDashboard.class));
                    break;
                case R.id.relative_Menu_Exit:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    // Exit sends the app to the background through the launcher home intent. It
                    // does not finish any activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;

                case R.id.relative_Add_Edit:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                    Intent in22 = new Intent(Inspection_listing.this, Add_edit_module.class);
                    in22.putExtra("Insp_create", false);
                    // Opens the module editor for existing templates and hides this screen's root
                    // while the editor runs. The request code comes from sv, which show_creatalert
                    // assigns.
                    startActivityForResult(in22, sv.add_edit_code);
                    findViewById(R.id.parent).setVisibility(View.GONE);
                    break;

                case R.id.relative_Add_Edit_Subsection:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                    Intent in2 = new Intent(Inspection_listing.this, Add_edit_subsection.class);
                    in2.putExtra("Insp_create", false);
                    // The module name and id come from this screen's own launching extras, so they
                    // must be present for this entry to work.
                    in2.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                    in2.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                    startActivityForResult(in2, sv.add_edit_code);
                    findViewById(R.id.parent).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    // Lists the stored inspections of one type and handles syncing, opening and duplicating them.
		private static String sqlValue(String v) {
			// Doubles single quotes so the text can sit inside a '...' SQL literal. For example,
			// O'Neil becomes O''Neil. String.valueOf turns null into the text "null".
			return String.valueOf(v).replace("'", "''");
		}
		/**
		 * Rebuilds the list for inspection_type_id and search_txt from scratch on each call. It
		 * sets table_name, count, rws and the parallel arrays that the item click handler reads
		 * later, so those fields always describe the list currently on screen.
		 */
		private void show_inspection_list() {
			// These fixed type ids have a server import. For them, the sync link and icon are
			// shown and wired to Start_xporting. For any other id, both are hidden. The same id
			// list appears in Start_xporting.doInBackground.
			if(inspection_type_id.equals("INSP_TYPE__20150715110902_435") || inspection_type_id.equals("INSP_TYPE__20150902103847_352") ||
			   inspection_type_id.equals("INSP_TYPE__20151124111332_682") || inspection_type_id.equals("INSP_TYPE__20151215123120_242") ||
			   inspection_type_id.equals("INSP_TYPE__20151204102639_505") || inspection_type_id.equals("INSP_TYPE__20151224145628_850") ||
			   inspection_type_id.equals("INSP_TYPE__20151222100652_996") || inspection_type_id.equals("INSP_TYPE__20151223125355_344") || 
			   inspection_type_id.equals("INSP_TYPE__20151223125355_344_1") || inspection_type_id.equals("INSP_TYPE__20160229111617_878") ||
			   inspection_type_id.equals("INSP_TYPE__20160503104059_120") || inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
			   inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")|| inspection_type_id.equals("INSP_TYPE__20160809124700_480") ||
			   inspection_type_id.equals("INSP_TYPE__20160614103053_830")  || inspection_type_id.equals("INSP_TYPE__2018091295421_532") ||
			   inspection_type_id.equals("INSP_TYPE__2044215145_8969") || inspection_type_id.equals("INSP_TYPE__2046151351_790")||
			   inspection_type_id.equals("INSP_TYPE__2046163754_438") || inspection_type_id.equals("INSP_TYPE__20160530103526_425") ||
			   inspection_type_id.equals("INSP_TYPE__2019020711250_798")){

				((TextView)findViewById(R.id.import_bredcum)).setVisibility(View.VISIBLE);	
				((ImageView)findViewById(R.id.ic_sync)).setVisibility(View.VISIBLE);
				// The two commercial variants get their own link text. Every other type uses its
				// lower-cased type name.
				if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
					inspname="Sync with PaperlessInspectors.com for Weston Commercial Wind Type I assignments";
				}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
					inspname="Sync with PaperlessInspectors.com for Weston Commercial Wind Type II / III assignments";
				}else {
					inspname="Sync with PaperlessInspectors.com for "+Inspection_type_name.toLowerCase()+" assignments";
				}
			((TextView)findViewById(R.id.import_bredcum)).setText(Html.fromHtml("<font color=blue><u>"+inspname+"</u></font>"));
			((TextView)findViewById(R.id.import_bredcum)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The import runs only when the device is online. When offline, the screen
					// finishes and a toast is shown on the root view.
					if(wb.isInternetOn()){
						new Start_xporting().execute("");
					}else{
						finish();
						cf.show_toast(parent,"Internet Connection is not available.",0);
					}
					
				
				}
			});
			((ImageView)findViewById(R.id.ic_sync)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The sync icon behaves exactly like the sync link.
					if(wb.isInternetOn()){
						new Start_xporting().execute("");
					}else{
						finish();
						cf.show_toast(parent,"Internet Connection is not available.",0);
					}
						
				
					
				}
			});
			}else{
				((TextView)findViewById(R.id.import_bredcum)).setVisibility(View.GONE);	
				((ImageView)findViewById(R.id.ic_sync)).setVisibility(View.GONE);
			}
					
			  ((TextView)findViewById(R.id.hme_bredcum)).setText(Inspection_type_name+" RECORDS");							  
				 // Prefix and suffix of a sqlite_master lookup. Joined around a table name, they
				 // test whether that table exists before any query against it.
				 String strt ="SELECT name FROM sqlite_master WHERE type='table' AND name='";String endt="'";
		
	
			 	// The parent row maps the type id to the name of its value table.
			 	Cursor selectparent= db.SelectTablefunction("tb_DRB_Inspectionparent",
				" WHERE In_P_type_id='"+inspection_type_id+"' ");
			 	if(selectparent.getCount()>0){ selectparent.moveToFirst();
			 		// count becomes the number of parent rows for the type as text. It is reset to
			 		// "" when no records are listed.
			 		count=""+selectparent.getCount();
			 		table_name=selectparent.getString(selectparent.getColumnIndex("In_P_value_table_name"));
				
					/** Check that the value table exists **/
					Cursor cur =db.db.rawQuery(strt + table_name + endt, null); 
			 		// Checking sqlite_master first avoids querying a value table that was never
			 		// created for this type.
			 		int tableCount=cur.getCount();
			 		cur.close();
			 		if(tableCount>0){
			 			// Only the signed-in inspector's records with input_status '0' are listed.
			 			// The search clauses below are ANDed onto this.
			 			String strwhere = " WHERE  inspector_id='" + db.inspector_id
			 					+ "' and input_status='0'";
			 			System.out.println("WHERE  inspector_id='" + db.inspector_id
			 					+ "' and input_status='0'");
						// Each type searches its own name, address and policy columns. The search
						// text passes through db.encode first, so it is matched in the same
						// encoded form that the stored values use, which are decoded only when
						// read.
						if(!search_txt.equals(""))
						{
							// This type matches the name, address or policy number. The other
							// types match the name and, for some, one address column.
							if(inspection_type_id.equals("INSP_TYPE__20150715110902_435"))
							{
								strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_670_714_2 like '%"+db.encode(search_txt)+"%' OR fld_policy_670_51_3 like '%"+db.encode(search_txt)+"%') and input_status='0'";
							}
							else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352"))
								{strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_inspect_705_54_2 like '%"+db.encode(search_txt)+"%'  OR fld_city_705_664_3 like '%"+db.encode(search_txt)+"%' OR fld_state_705_305_4 like '%"+db.encode(search_txt)+"%' OR fld_county_705_471_6 like '%"+db.encode(search_txt)+"%' OR fld_policy__705_804_12 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151124111332_682")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1117_497_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151215123120_242")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1333_903_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151204102639_505")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1331_76_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else{strwhere +=" and input_f_name like '%"+db.encode(search_txt)+"%' and input_status='0'";} 
						}
						Cursor cur1;
						// One type sorts by date and then by owner name. All others sort by date
						// only, newest first.
						if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
							cur1= db.SelectTablefunction(table_name,
									strwhere +" ORDER BY input_date desc, fld_owner_n_705_704_1 asc");
						}else {
							cur1= db.SelectTablefunction(table_name,
									strwhere +" ORDER BY input_date DESC ");
						}
						
				
						// Stored for the page-info screen's total_rec extra.
						rws=cur1.getCount();
						if(cur1.getCount()>=1)
						{
							// Each array gets one extra slot for the header row. For example, 3
							// records give arrays of length 4, with the records at indexes 1 to 3.
							value = new String[cur1.getCount()+1];
							id= new String[cur1.getCount()+1];
							insp_name= new String[cur1.getCount()+1];
							policynumber= new String[cur1.getCount()+1];
							// The header row's column titles depend on the type and match the
							// fields joined into each record row below.
							if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
								value [0]=" RECORD IDENTIFIER | ADDRESS | CITY | STATE | COUNTY | ZIP | POLICY NO | SCHEDULED DATE ";
							}else if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")) {
								value [0]=" RECORD IDENTIFIER | ADDRESS | POLICY NO | SCHEDULED DATE ";
							}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1") || inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
								value [0]=" RECORD IDENTIFIER | SCHEDULED DATE | NO OF STORIES | BUILDING NUMBER | TYPE";
							}else {
								value [0]=" RECORD IDENTIFIER | SCHEDULED DATE ";}
							// The header row's id is a placeholder. The click handler ignores
							// position 0 anyway.
							id [0]="0";
							cur1.moveToFirst();
							// i runs from 1 to the row count while the cursor advances in step, so
							// value[i] describes the (i-1)th result row.
							for (int i = 1; i <= cur1.getCount(); i++, cur1.moveToNext()) {
									
								// Some columns here are read by fixed position instead of by name,
								// so these rows depend on the column order of this type's value
								// table.
								if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")) {
									String Address =db.decode( cur1.getString(cur1.getColumnIndex("input_f_name")));
									String County = db.convert_null(db.decode(cur1.getString(13)));
									String State = db.convert_null(db.decode(cur1.getString(14)));
									String date = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));
									
									value [i]=Address+" | "+County+" | "+State+" | "+date+".";
									
								}else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
									// This type reads six extra fields by position, from index 13
									// to 23, and joins them with the name and date using " | ".
									String Address = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
									String fld_inspect_705_54_2 = db.convert_null(db.decode(cur1.getString(13)));
									String fld_city_705_664_3 = db.convert_null(db.decode(cur1.getString(14)));
									String fld_state_705_305_4 = db.convert_null(db.decode(cur1.getString(15)));
									String fld_policy__705_804_12 = db.convert_null(db.decode(cur1.getString(17)));
									String fld_policy_number_705_395_5 = db.convert_null(db.decode(cur1.getString(16)));
									String fld_phon_705_651_9 = db.convert_null(db.decode(cur1.getString(23)));
									String date = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));

									value [i]=Address+" | "+fld_inspect_705_54_2+" | "+fld_city_705_664_3+" | "+fld_state_705_305_4+" | "+fld_policy__705_804_12+" | "+fld_policy_number_705_395_5+" | "+fld_phon_705_651_9+" | "+date+".";

								}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")||
										inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
									//If the No of stories is filled, the fields should be displayed in the value holder
									if(!cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")).equals("")){

										// The story count picks the label: 1 to 3 gives Type I, 4
										// to 6 gives Type II, and 7 or more gives Type III. For
										// example, "5" gives Commercial Type II. A value that
										// parses to 0 or less, or is not a number, matches no
										// branch, so type2or3 keeps the label it last held.
										if(storiesValue(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>=1
												&& storiesValue(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))<=3){
											type2or3="Commercial Type I";
										}else if(storiesValue(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>3 
												&& storiesValue(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))<7){
											type2or3 ="Commercial Type II";
										}
										else if(storiesValue(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>=7) {
											type2or3 ="Commercial Type III";	
										}
										// The date is read raw and then decoded together with the
										// stories, building and type text as one joined string.
										String Address_list = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
										String Schedule_date=cur1.getString(cur1.getColumnIndex("input_date"));
										String no_of_stories=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147"))));
										String Building_number=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("fld_buildin_2692_94_178"))));
										
										value [i]= Address_list+" | "+db.convert_null(db.decode(Schedule_date+" | "+no_of_stories+" | "+Building_number+" | "+type2or3))+".";
									}else{
									
										if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
										type2or3="Commercial Type I";
										}else {type2or3="Commercial Type II / III";	}
										
										String Address_list = 
										db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
										String Schedule_date=cur1.getString(cur1.getColumnIndex("input_date"));
										value [i]= Address_list+" | "+db.convert_null(db.decode(Schedule_date+" | "+"N/A | N/A | "+type2or3))+".";
									}
								}
								else {
									// All other types show just the name and the scheduled date.
									String Address_list = 
										db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
									String Schedule_date=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));
									value [i]=" "+Address_list+" | "+Schedule_date;
								}
								
								// The name and policy id of each row feed the Input_page extras
								// when that row is tapped.
								insp_name[i]=db.decode(cur1.getString(cur1.getColumnIndex("input_f_name")));
								id [i]=db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id")));
								
								if(!db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id"))).contains("Policy_num"))
								{
									insp_name[i]=db.decode(cur1.getString(cur1.getColumnIndex("input_f_name")));
									id [i]=db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id")));
								}
								
								// The policy value is kept only for the commercial variants. It is
								// used to find other saved buildings of the same holder, and other
								// types leave this slot null.
								if(inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
										inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
										policynumber [i]=db.decode(cur1.getString(cur1.getColumnIndex("fld_owneras_2692_878_1")));
								}
							}
							// The adapter gets the current type id and this screen's intent along
							// with the row text and ids.
							ad= new Inspection_listings(value,id,Inspection_listing.this,db,inspection_type_id,getIntent());
							findViewById(R.id.no_recordfound).setVisibility(cur1.getCount()>0 ? View.GONE:View.VISIBLE);				
							insp_list.setVisibility(cur1.getCount()>0 ? View.VISIBLE:View.GONE);	
							insp_list.setAdapter(ad);
							// Tapping a record opens it in Input_page. For the two commercial
							// variants, it may first offer to copy another saved building's
							// answers into it.
							insp_list.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView< ? > arg0, View arg1,
										final int arg2, long arg3) {

									// Position 0 is the header row, and tapping it does nothing.
									if (arg2 == 0) {

									} else {
										// Only the commercial variants go through the duplicate
										// check. Every other type opens Input_page directly in the
										// final else.
										if(inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
												inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
											// Points table_name1 at the other variant's fixed
											// value table, so source records can be looked for in
											// both variants.
											if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
												table_name1="tb_DRB_Input_values_WESTON_COM_20160524104229_413453_1";	
											}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
												table_name1="tb_DRB_Input_values_WESTON_COM_20160524104229_413453";
											}
											
										// A record whose input_saved_clms mentions "module"
										// already has saved modules. It opens for editing without
										// any duplicate offer.
										Cursor cur =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' AND input_Policy_id='"+id[arg2]+"'", null);
										
											if(cur.getCount()>0){
												Log.e("Calling From ", "Inspection Listing 1");
												Intent type = new Intent(getApplicationContext(),Input_page.class);
	        								     	   	  type.putExtra("Policy_id",id[arg2]);
	        								     	  type.putExtra("Inspector_id",db.inspector_id);
	        								     	   	  type.putExtra("Module_id","0");
	        								     	   	  type.putExtra("table_name",table_name);
	        								     	   	  type.putExtra("Inspection_id",inspection_type_id);
	        								     	  type.putExtra("Inspection_fname",insp_name[arg2]);
	        								     	  type.putExtra("navigation", "Incomplete_insp");
	        								     	   	  startActivity(type);
											}else{
												
											
												// Resets the state left by any earlier click, so
												// cursors and building lists from a previous record
												// cannot leak into this one.
												cdup1=null;
												cdup2=null;
												rws1=0;
												rws2=0;
												buildingno="--Select--";
												// Reads the tapped record again to get its story
												// count.
												Cursor cur1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+id[arg2]+"'", null);
												 
											 	if(cur1.getCount()>0){
													cur1.moveToFirst();
													String stories =cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147"));
													// An empty story count skips the lookup and leaves
													// both cursors null.
													if(!stories.equals("")){

														// All three story ranges run the same pair of
														// queries. They look for saved records that share
														// this record's policy value, in this table and,
														// when it exists, in the sibling table. A count that
														// parses to 0 or less also leaves both cursors null.
														if(storiesValue(stories)>=1  && storiesValue(stories)<=3 ){
															
																	cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																	rws1=cdup1.getCount();
																	// The sibling table may not exist on this device, in
																	// which case only this table is searched.
																	if(db.isTableExists(table_name1)){
																		cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																		rws2=cdup2.getCount();
																	}
															
														}else if(storiesValue(stories)>3 
															&& storiesValue(stories)<7){
																cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																rws1=cdup1.getCount();
																if(db.isTableExists(table_name1)){
																	cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																	rws2=cdup2.getCount();
																}
														}
														else if(storiesValue(stories)>=7 ) {
															cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"' ", null);
															rws1=cdup1.getCount();
															if(db.isTableExists(table_name1)){
																cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																rws2=cdup2.getCount();
															}
															
														}
													}
												}
												
											 	// Both cursors are null when no lookup ran, so there
											 	// is nothing to copy from and the record opens
											 	// directly.
											 	if(cdup1==null && cdup2==null)
													{		
											 		   Log.e("Calling From ", "Inspection Listing 5");
														Intent type = new Intent(getApplicationContext(),Input_page.class);
												    	type.putExtra("Policy_id",id[arg2]);
												  	   	type.putExtra("Inspector_id",db.inspector_id);
												  	   	type.putExtra("Module_id","0");
												  	   	type.putExtra("table_name",table_name);
												  	   	type.putExtra("Inspection_id",inspection_type_id);
												  	    type.putExtra("Inspection_fname",insp_name[arg2]);
												  	    type.putExtra("navigation", "Incomplete_insp");
												  	   	startActivity(type);
														
													}else
													{
														// Seeds the list with the placeholder followed by
														// "~". For example, buildings 2 and 5 give
														// "--Select--~2~5~". split drops the trailing empty
														// piece, so that yields [--Select--, 2, 5].
														if(buildingno.equals("--Select--")){
				 											buildingno=buildingno+"~";
				 										}
				 										// Adds each saved building number from this table,
				 										// followed by a separator.
				 										if((cdup1!=null && rws1>0) && rws1>0)
				 										{
				 										 cdup1.moveToFirst();
				 										 for (int i = 0; i < cdup1.getCount(); i++) {
				 										 buildingno=buildingno+cdup1.getString(cdup1.getColumnIndex("fld_buildin_2692_94_178"))+"~";
				 										 cdup1.moveToNext();
				 										}
				 										}
				 										// Adds the sibling table's building numbers after
				 										// this table's.
				 										if((cdup2!=null && rws2>0) && rws2>0)
				 										{
				 										 cdup2.moveToFirst();
				 										 for (int i = 0; i < cdup2.getCount(); i++) {
				 										 buildingno=buildingno+cdup2.getString(cdup2.getColumnIndex("fld_buildin_2692_94_178"))+"~";
				 										 cdup2.moveToNext();	
				 										}
				 										}
				 										
				 								// The chooser is shown only when at least one saved
				 								// record was found. Otherwise the record opens
				 								// directly in the else below.
				 								if((cdup1!=null && rws1!=0) || (cdup2!=null && rws2!=0))
				 										{
				 										  String strbuild[] = buildingno.split("~");
				 										 // Translucent, untitled dialog that offers to
				 										 // duplicate from a chosen building or to skip.
				 										 final Dialog dialog = new Dialog(Inspection_listing.this,android.R.style.Theme_Translucent_NoTitleBar);
				 												 dialog.getWindow().setContentView(R.layout.alertcomm);
				 												 
				 												 Button button = (Button) dialog.findViewById(R.id.duplicate);
				 												Button button1 = (Button)dialog.findViewById(R.id.cancel);
									 							ImageView helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
									 							e1=(TextView)dialog.findViewById(R.id.buildingno); 
									 							// Shows the tapped record's own building number, so
									 							// the user can see which record is the target.
									 							Cursor curbuilding =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+id[arg2]+"'", null);
									 								if(curbuilding.getCount()>0){
										     	   	        	   		curbuilding.moveToFirst();
										     	   	        	 	e1.setText(curbuilding.getString(curbuilding.getColumnIndex("fld_buildin_2692_94_178")));
										     	   	        	  }
									 							spn1=(Spinner)dialog.findViewById(R.id.sp1);
				 										    MySpinnerAdapter adapter1= new MySpinnerAdapter(Inspection_listing.this, R.layout.view_spinner_item, strbuild);
				 											spn1.setAdapter(adapter1);
			 												// Skip: resets the building list and opens the
			 												// record as it is, without copying. The chooser
			 												// dialog is not dismissed here.
			 												button1.setOnClickListener(new OnClickListener() {
			 														
			 														@Override
			 														public void onClick(View v) {
			 														Log.e("Calling From ", "Inspection listing 2");
			 														buildingno="--Select--";
			 														 Intent type = new Intent(getApplicationContext(),Input_page.class);
			 												     	   	  type.putExtra("Policy_id",id[arg2]);
			 												     	  type.putExtra("Inspector_id",db.inspector_id);
			 												     	   	  type.putExtra("Module_id","0");
			 												     	   	  type.putExtra("table_name",table_name);
			 												     	  type.putExtra("Inspection_id",inspection_type_id);
			 												     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
			 												     	   	  type.putExtra("navigation", "Incomplete_insp");
			 												     	   	  startActivity(type);
			 												     	   	
			 														}
			 													});

				 												// The close icon only dismisses the chooser. It
				 												// resets the building list but opens nothing.
				 												helpclose.setOnClickListener(new OnClickListener() {
				 													
				 													@Override
				 													public void onClick(View v) {
				 													buildingno="--Select--";
				 													dialog.cancel();
				 														
				 													}
				 												});			 								   
				 												
			 												// Duplicate: builds an UPDATE that copies the chosen
			 												// building's answers onto the tapped record, then
			 												// asks for confirmation.
			 												button.setOnClickListener(new OnClickListener() {																
			 														
			 														@Override
			 														public void onClick(View v) {
			 														String building_no_str=spn1.getSelectedItem().toString();
			 														// s and colname are cleared on every tap, so a
			 														// cancelled attempt does not leave stale pairs
			 														// behind.
			 														s="";
			 														colname.clear();
			 														  // Position 0 is the placeholder, so a toast asks for
			 														  // a real building.
			 														  if(spn1.getSelectedItemPosition()==0){
			 															 cf.show_toast(parent,"Please select inspection building", 0);
			 														   }else
			 														   {
			 															   
			 															  // Finds the source record by building number and
			 															  // shared policy value, first in this table. The
			 															  // building text is quote-escaped with sqlValue and
			 															  // the policy value is encoded with db.encode.
			 															  cyes1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE fld_buildin_2692_94_178='"+sqlValue(building_no_str)+"' and fld_owneras_2692_878_1='"+db.encode(policynumber[arg2])+"'", null);
														 													cyes2=null;
														 													if(db.isTableExists(table_name1)){
														 														cyes2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE fld_buildin_2692_94_178='"+sqlValue(building_no_str)+"' and fld_owneras_2692_878_1='"+db.encode(policynumber[arg2])+"'", null);
			 															  }
														 		 if(cyes1.getCount()>0 || (cyes2!=null && cyes2.getCount()>0)){
			 														  
														 			 // A source in the current table is preferred. Its
														 			 // copyable columns are its own columns from index 3
														 			 // onward, which skips the first three columns.
														 			 if(cyes1.getCount()>0){
														 				 cyes1.moveToFirst();
														 				selsrid=cyes1.getString(cyes1.getColumnIndex("input_Policy_id"));
														 				cyes3 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
														 				 for (int i = 3; i < cyes3.getColumnCount(); i++) {
														 					colname.add(cyes3.getColumnName(i));	
																			}
														 			 }else
														 			 {
														 				// When the source is in the sibling table, the
														 				// column names come from the current table. Only
														 				// columns that exist in both tables are then copied.
														 				cyes2.moveToFirst();
														 				selsrid=cyes2.getString(cyes2.getColumnIndex("input_Policy_id"));
														 				if(db.isTableExists(table_name1)){
														 				   cyes3 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
														 				   // select * runs only to read the current table's
														 				   // column names, and names are added only when that
														 				   // table has at least one row.
														 				   Cursor cur = db.db.rawQuery("SELECT * from "+table_name, null);
														 				   if(cur.getCount()>0){
														 					   cur.moveToFirst();
														 					   for (int i = 3; i < cur.getColumnCount(); i++) {
																				  colname.add(cur.getColumnName(i));	
														 					   System.out.println("2nd one ="+cur.getColumnName(i));	
														 					   }
														 				   }
														 				   
														 				}
														 			 }
														 			 if(cyes3.getCount()>0)
														 			 {
														 				cyes3.moveToFirst();
																		   // Copies every shared column except the
																		   // building-number and story-count columns, so the
																		   // target keeps its own building identity.
																		   for (int i = 3; i < cyes3.getColumnCount(); i++) {
																			if(colname.contains(cyes3.getColumnName(i)) && (!cyes3.getColumnName(i).equals("fld_buildin_2692_94_178") && !cyes3.getColumnName(i).equals("fld_number__3018_927_147")) )
																			{
																				if(db.decode(cyes3.getString(i)).contains("You have saved ")){
																					String[] strsub = db.decode(cyes3.getString(i)).split(" ");
																					if(strsub.length>0){
																						for (int j = 0; j < strsub.length; j++) {
																							if(!strsub[3].matches("^[0-9]*$") ){
																								s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																							}
																						}
																					}else
																					{
																						s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																					}
																				}
																				else
																				{
																					// Other shared values are copied as they are stored,
																					// quote-escaped.
																					s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																				}
																			}
																			}
																		// Drops the trailing comma. For example,
																		// "a='1',b='2'," becomes "a='1',b='2'".
																		s= s.substring(0,s.length()-1);
													 					
																		// Confirmation dialog. The copy runs only when the
																		// user saves.
																		final Dialog dialog = new Dialog(Inspection_listing.this,android.R.style.Theme_Translucent_NoTitleBar);
																		dialog.getWindow().setContentView(R.layout.exportalert);	

																		Button btnsave = (Button)dialog.findViewById(R.id.btnsave);		
													 					Button btncancel = (Button)dialog.findViewById(R.id.btncancel);
													 					Button btok = (Button)dialog.findViewById(R.id.btnok);
													 					// The single OK button is hidden, so only save and
													 					// cancel remain.
													 					btok.setVisibility(View.GONE);
													 					ImageView helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
										     	   	        	  
														 	    	  ((TextView)dialog.findViewById(R.id.help_header)).setText("Duplicate Inspection");
													 					((TextView)dialog.findViewById(R.id.textdesc)).setText("Are you sure, Do you want to duplicate the inspection?");
													 	    	 
													 	    	 // Cancel clears the built SET clause as well as
													 	    	 // closing the dialog.
													 	    	 btncancel.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			s="";
																 			dialog.cancel();
																		}
																	});
													 	    	 
													 	    	 // The close icon keeps s, but the next duplicate tap
													 	    	 // rebuilds it from an empty string.
													 	    	 helpclose.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																 			dialog.cancel();
																		}
																	});
														 	    	 
														 	    	/* Duplication */	 
													 	    	 btnsave.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			// Any SQL error in the update or in the child-row
																			// copies skips the remaining steps and shows a
																			// failure toast. Statements already executed are not
																			// rolled back, because no transaction wraps them.
																			try{
																				// Writes the copied answers onto the tapped record,
																				// identified by its policy id.
																				db.db.execSQL("Update "+table_name +" SET "+s+" where input_Policy_id='"+sqlValue(id[arg2])+"'");
																				
																				  // Finds the dynamic child tables of both commercial
																				  // variants, since repeated sections live outside the
																				  // main value table.
																				  Cursor ci_duplicate =db.SelectTablefunction("tb_DRB_Inspectiondynamicparent",
																    					" WHERE (In_D_type_id='INSP_TYPE__20160524100309_198' OR In_D_type_id='INSP_TYPE__20160524100309_198_1') ");
																				  if(ci_duplicate.getCount()>0) {ci_duplicate.moveToFirst();
																					  count=""+ci_duplicate.getCount();
																					  for (int i1 = 0; i1 < ci_duplicate.getCount(); i1++) {
																						    dynamictable_name=ci_duplicate.getString(ci_duplicate.getColumnIndex("In_D_value_table_name"));
																							// Rows of this child table that belong to the source
																							// record.
																							Cursor del=db.db.rawQuery("SELECT * from "+dynamictable_name+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
																							if(del.getCount()>0){
																								del.moveToFirst();
																								for (int j = 0; j < del.getCount(); j++) {
																									// s1 is rebuilt for each source row as a list of
																									// expressions in the form value as column.
																									s1="";
																								for (int k = 0; k < del.getColumnCount(); k++) {
																								    
																									// The new row's id is computed by a subquery that
																									// runs with the INSERT, so each copied row gets the
																									// current maximum plus 1.
																									if(del.getColumnName(k).equals("input_auto_D_id")){
																										s1=s1+"(SELECT max(input_auto_D_id)+1 from "+dynamictable_name+") as input_auto_D_id,";
																									}else if(del.getColumnName(k).equals("input_Policy_id"))
																									{
																										// The copy is reassigned to the target record
																										// instead of the source.
																										s1=s1+"'"+sqlValue(id[arg2])+"' as input_Policy_id,";	
																									}else if(del.getColumnName(k).equals("inspector_id"))
																									{
																										// The copy belongs to the current inspector.
																										s1=s1+"'"+sqlValue(db.inspector_id)+"' as inspector_id,";	
																									}else{
																										// Every other column keeps the source value,
																										// quote-escaped.
																										s1=s1+"'"+sqlValue(del.getString(k))+"' as "+del.getColumnName(k) +",";
																									}
																								}
																								del.moveToNext();
																								// Drops the trailing comma before the SELECT list is
																								// used.
																								if(s1.endsWith(","))
																								s1=s1.substring(0,s1.length()-1);
																								
																								// Rows go into the child table of the target's own
																								// variant. For one type a trailing "_1" is removed,
																								// and for the other it is added. For example,
																								// tbl_x_1 becomes tbl_x when the target is the first
																								// type.
																								if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
																									if(dynamictable_name.endsWith("_1")) {
																									dynamictable_name=dynamictable_name.substring(0,dynamictable_name.length()-2);
																									}
																									
																								}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
																									 if(!dynamictable_name.endsWith("_1")) {
																										 dynamictable_name=dynamictable_name+"_1";
																									 }
																								}
																								
																								// INSERT with a SELECT of literals and no FROM
																								// clause inserts exactly one row, so each source row
																								// produces one copy.
																								db.db.execSQL("INSERT into "+dynamictable_name +" Select "+s1);
																								}
																							}
																							ci_duplicate.moveToNext();
																						}
																				  }
																		 	 
																		 	 // After a successful copy, the target record opens
																		 	 // in Input_page.
																		 	 cf.show_toast(parent,"Duplicated Successfully",1);
																		 	
																		 	Log.e("Calling From ", "Inspection listing 3");
																			Intent type = new Intent(getApplicationContext(),Input_page.class);
													    				     	   	  type.putExtra("Policy_id",id[arg2]);
													    				     	  type.putExtra("Inspector_id",db.inspector_id);
													    				     	   	  type.putExtra("Module_id","0");
													    				     	   	  type.putExtra("table_name",table_name);
													    				     	  type.putExtra("Inspection_id",inspection_type_id);
													    				     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
													    				     	   	  type.putExtra("navigation", "Incomplete_insp");
													    				     	   	  startActivity(type);
																			}catch (Exception e) {
																				Log.e("Duplicate", ""+e.getMessage());
																				cf.show_toast(parent,"Unable to duplicate the inspection.",0);
																			}
																		}
																	});

													 					 // The confirmation cannot be dismissed with back.
													 					 // Only its buttons and close icon close it.
													 					 dialog.setCancelable(false);
													 					 dialog.show();
														 			 }
														 			 
														 		 }
														 		 
														 		 
			 															   
			 														   
			 														   
		 														}	
		 														}	
		 													});	
			 														
																					   
			 												    // The chooser also ignores back, for the same
			 												    // reason.
			 												    dialog.setCancelable(false);
			 												    dialog.show();	 												    
				 										
				 										}else
				 										{
				 											// Cursors were found but both counts are zero, so
				 											// the record opens with no chooser.
				 											Log.e("Calling From ", "Inspection listing 2");
				 												Intent type = new Intent(getApplicationContext(),Input_page.class);
				     								     	   	  type.putExtra("Policy_id",id[arg2]);
				     								     	  type.putExtra("Inspector_id",db.inspector_id);
				     								     	   	  type.putExtra("Module_id","0");
				     								     	   	  type.putExtra("table_name",table_name);
				     								     	  type.putExtra("Inspection_id",inspection_type_id);
				     								     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
				     								     	   	  type.putExtra("navigation", "Incomplete_insp");
				     								     	   	  startActivity(type);
				     								     	   
				 										}
														
													}
											}
										}
										else{
										// Types other than the commercial variants open the tapped
										// record directly.
										Log.e("Calling From ", "Inspection listing 4");
										Intent type = new Intent(getApplicationContext(),Input_page.class);
	 								     	   	  type.putExtra("Policy_id",id[arg2]);
	 								     	  type.putExtra("Inspector_id",db.inspector_id);
	 								     	   	  type.putExtra("Module_id","0");
	 								     	   	  type.putExtra("table_name",table_name);
	 								     	  type.putExtra("Inspection_id",inspection_type_id);
	 								     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
	 								     	   	  type.putExtra("navigation", "Incomplete_insp");
	 								     	   	  startActivity(type);
										}
									}
								}
								}
							);

						}
						else
						{
							// With no matching rows, the empty-state view is shown and the adapter
							// is cleared, so old rows do not stay on screen.
							findViewById(R.id.no_recordfound).setVisibility(cur1.getCount()>0 ? View.GONE:View.VISIBLE);				
							insp_list.setVisibility(cur1.getCount()>0 ? View.VISIBLE:View.GONE);	
							insp_list.setAdapter(null);
							// count is blanked whenever no records are listed.
							count="";
						}
						cur1.close();
						
			 		}
			 		else
			 		{
			 			// The type's value table does not exist yet, so the screen shows the empty
			 			// state.
			 			findViewById(R.id.no_recordfound).setVisibility(View.VISIBLE);
			 			insp_list.setVisibility(View.GONE);
			 			insp_list.setAdapter(null);
			 			count="";
			 		}
			 	}
			 	else
			 	{
			 		// No parent row maps this type to a table, so there is nothing to list.
			 		count="";

					findViewById(R.id.no_recordfound).setVisibility(selectparent.getCount()>0 ? View.GONE:View.VISIBLE);			
					insp_list.setVisibility(selectparent.getCount()>0 ? View.VISIBLE:View.GONE);	
					insp_list.setAdapter(null);
			 	}
			 	selectparent.close();
		
		}
		

    // Web-service calls that import completed inspections and six-point details
    // into the local database, and check the inspector's authentication.
	private void GetDRBCompletedInspections()throws IOException, XmlPullParserException{
		// Sends the inspector id and type id, then inserts each returned record whose policy id is
		// not already stored in the type's value table.
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "IMPORTDRBCOMPLETEDINSPECTIONS");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The dotNet flag makes ksoap2 format the request in the style that .NET ASMX services
		// expect.
		envelope.dotNet = true;
		request.addProperty("InspectorId",db.inspector_id);
		request.addProperty("InspectionTypeid",inspection_type_id);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"IMPORTDRBCOMPLETEDINSPECTIONS", envelope);			
		// The response holds one child object per completed inspection.
		SoapObject add_property = (SoapObject) envelope.getResponse();
		Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"+db.encode(inspection_type_id)+"'", null);
		if(c.getCount()>0){
			c.moveToFirst();
			String table_name = c.getString(c.getColumnIndex("In_P_value_table_name"));
			if ((add_property.getPropertyCount() > 0)) {
					// input_auto_id is the time of day as HHmmss followed by a random number from
					// 0 to 999, not zero-padded. For example, 143005 and 27 give "14300527".
					SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
					Random r = new Random();
					for (int i = 0; i < add_property.getPropertyCount(); i++) {
						SoapObject add_list = (SoapObject) add_property.getProperty(i);
					// Insert only policies that are not yet stored locally
					Cursor c1 = db.db.rawQuery(" SELECT * FROM "+table_name+" WHERE input_Policy_id='"+db.encode(add_list.getProperty("PolicyID").toString())+"'", null);
					// The row is inserted only when no row has this policy id, so running the
					// import again does not duplicate records.
					if(c1.getCount()==0){
						// ksoap2 renders an empty element as anyType{}. That value and N/A are
						// stored as empty strings. input_date is left empty and input_saved_clms
						// is set to '1'.
						db.db.execSQL("INSERT INTO "+table_name+"" +
								"(input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_date,input_address,input_city,input_state,input_county,input_zip,input_saved_clms)" +
								" VALUES ('"+sdf.format(new Date())+r.nextInt(1000)+"','"+db.inspector_id+"'," +
										"'"+db.encode(
												(!add_list.getProperty("PolicyID").toString().equals("anyType{}") && !add_list.getProperty("PolicyID").toString().equals("N/A"))?add_list.getProperty("PolicyID").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("FirstName").toString().equals("anyType{}") && !add_list.getProperty("FirstName").toString().equals("N/A"))?add_list.getProperty("FirstName").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("Lastname").toString().equals("anyType{}") && !add_list.getProperty("Lastname").toString().equals("N/A"))?add_list.getProperty("Lastname").toString():"")+"','',"
												+ "'"+db.encode((!add_list.getProperty("Address").toString().equals("anyType{}") && !add_list.getProperty("Address").toString().equals("N/A"))?add_list.getProperty("Address").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("City").toString().equals("anyType{}") && !add_list.getProperty("City").toString().equals("N/A"))?add_list.getProperty("City").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("State").toString().equals("anyType{}") && !add_list.getProperty("State").toString().equals("N/A"))?add_list.getProperty("State").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("County").toString().equals("anyType{}") && !add_list.getProperty("County").toString().equals("N/A"))?add_list.getProperty("County").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("Zipcode").toString().equals("anyType{}") && !add_list.getProperty("Zipcode").toString().equals("N/A"))?add_list.getProperty("Zipcode").toString():"")+"','1')");
					}
					// Each per-record cursor is closed inside the loop.
					c1.close();
					
				}
				
			}
		}
		c.close();

	}
	
	/**
	 * Requests six-point details for one fixed policy id and stores the returned XML as a single
	 * row.
	 */
	private void GetSixPointDetailsbyPolicyId()throws IOException, XmlPullParserException{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("PolicyID","Policy_num_20150930132618_893");
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);			
		SoapPrimitive response  = (SoapPrimitive) envelope.getResponse();		

		// A namespace-aware pull parser walks the XML string returned in the SOAP body.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
	
		String input = response.toString();
		xpp.setInput(new StringReader(input));
		int eventType = xpp.getEventType();
		// Each text node becomes a column value named after its enclosing tag
		String tag_name="",clmn_name ="",clm_val="";
		while(eventType !=XmlPullParser.END_DOCUMENT){
			
			switch(eventType){
				case XmlPullParser.START_DOCUMENT:
				break;
				case XmlPullParser.START_TAG:
					// Remembers the latest start tag, and the text that follows is credited to it.
					tag_name =xpp.getName();
				break;
				case XmlPullParser.TEXT:
					// Values are encoded and quoted, while tag names are quoted as identifiers, so
					// the two lists stay the same length.
					clm_val += "'"+db.encode(xpp.getText())+"',";
					clmn_name += quoteIdentifier(tag_name)+",";
					break;
					
				case XmlPullParser.END_TAG:
					
				break;
			}
			
			eventType = xpp.next();
		}
		
		// Drops the trailing commas. For example, <a>1</a><b>2</b> yields ("a","b") with VALUES
		// ('1','2'), before encoding.
		if(clmn_name.endsWith(",")){
			clmn_name = clmn_name.substring(0, clmn_name.length()-1);
		}
		if(clm_val.endsWith(",")){
			clm_val = clm_val.substring(0, clm_val.length()-1);
		}
		db.db.execSQL("INSERT INTO tb_DRB_Input_values_6_POINT_UN_20150715113309_593486  ("+clmn_name+")VALUES ("+clm_val+")");
	}
	
	/**
	 * A StatusCode of "0" means the inspector may import. The server's InspectorId from the
	 * response, not the local id, is then passed to import_6point_inspections. Any other status
	 * sets handler_msg to 3.
	 */
	private void CheckPLInspectorAuthentication(String type)throws IOException, XmlPullParserException{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "CheckPLInspectorAuthentication");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("inspe_custom_id",db.inspector_id);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"CheckPLInspectorAuthentication", envelope);
		SoapObject result = (SoapObject) envelope.getResponse();
		if(result.getProperty("StatusCode").toString().equals("0")){
			import_6point_inspections(type, result.getProperty("InspectorId").toString());
		}else{
			handler_msg = 3;
		}
	}
	
	/**
	 * Wraps a name in double quotes and doubles any quotes inside it. For example, my"col becomes
	 * "my""col", and null becomes "".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
	}

	/**
	 * Integer.parseInt does not trim, so "4" gives 4 while " 4" and "" give 0. Negative text such
	 * as "-2" stays -2.
	 */
	public static int storiesValue(String v) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	

    // Pulls assigned inspections from the SOAP service into the local SQLite value tables.
    // The String fields hold per-record values that are reassigned as each returned record is
    // processed. Any field a branch writes without first assigning it carries the value left by the
    // previous record, or its empty initial value.
	/**
	 * Imports the inspections of the given type for the given inspector from the web service
	 * into the inspection's value table and removes pending records the service no longer returns.
	 */
    private void import_6point_inspections(String id,String Inspector_ID) throws IOException, XmlPullParserException	{
	    	// Collects every returned SRID, quote-doubled and followed by a comma, for the delete
	    	// at the end.
	    	String srid = "";
			String SOAP_ACTION=wb.NAMESPACE+"ImportPLInspection";
	    	final SoapObject request = new SoapObject(wb.NAMESPACE,"ImportPLInspection");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;

			// The inspector id here is the server-side one returned by the authentication call.
			request.addProperty("PLInspectorId", Inspector_ID);
			request.addProperty("InspectionTypeid", id);
			
			envelope.setOutputSoapObject(request);
			// This call goes to a different service address from the other two requests.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportbuilder.example/Service.asmx");
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The request and the response are both written to the request log after the call.
			myLogs.write_To_Request(" Import Form Request ",""+request.toString());
			SoapObject response = (SoapObject)envelope.getResponse();
			myLogs.write_To_Request(" Import Form Response ",""+response);
			// A null or empty response sets handler_msg to 4 and changes nothing.
			if(response!= null ) {
				if(response.getPropertyCount() > 0){
					SoapObject property_value;
					Random rand = new Random();
					String value_table_name = "";
					
					for (int i = 0; i < response.getPropertyCount(); i++) {
						property_value = (SoapObject) response.getProperty(i);
						// Each SRID is recorded before any table check, so every returned record
						// is protected from the final delete even if it is not inserted.
						srid += property_value.getProperty("SRID").toString().replace("'", "''") + ",";
						Cursor c2 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery(
								" SELECT * FROM tb_DRB_Inspectionparent"
								+ " WHERE In_P_type_id='"+db.encode(id)+"'", null);
						// The value table is looked up again for every record, and records are
						// skipped when the type has no parent row.
						if (c2.getCount() > 0) {
							c2.moveToFirst();
							value_table_name = c2.getString(c2.getColumnIndex("In_P_value_table_name"));
							SimpleDateFormat df = new SimpleDateFormat("HHmmss");
							// Records are also skipped when the parent row names no table.
							if(!value_table_name.equals("")){
								Cursor c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery(
								" SELECT * FROM "+value_table_name+" WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"'", null);
								// Only records not stored yet are inserted. Existing ones go to
								// the update branch near the end.
								if(c10.getCount() == 0){
									// firstname joins the first and last names with a space, and
									// firstname1 does the same for the inspector's name.
									// firstname2 and firstname3 keep the parts separate.
									String firstname = db.encode(property_value.getProperty("FirstName").toString())+" "+
									db.encode(property_value.getProperty("LastName").toString());
									String firstname1 = db.encode(property_value.getProperty("InspectorFirstName").toString())+" "+
									db.encode(property_value.getProperty("InspectorLastName").toString());
									String firstname2 = db.encode(property_value.getProperty("FirstName").toString());
									String firstname3 = db.encode(property_value.getProperty("LastName").toString());
									
									// Phone and agent fields map N/A to an empty string, and most
									// also map ksoap2's anyType{}. WorkPhone and HomePhone check
									// only for N/A.
									if(property_value.getProperty("WorkPhone").toString().equals("N/A")){
										workphone = "";
									}else{
										workphone = property_value.getProperty("WorkPhone").toString();
									}
									if(property_value.getProperty("HomePhone").toString().equals("N/A")){
										homephone = "";
									}else{
										homephone = property_value.getProperty("HomePhone").toString();
									}
									if(property_value.getProperty("CellPhone").toString().equals("N/A") || property_value.getProperty("CellPhone").toString().equals("anyType{}")){
										cellphone = "";
									}else{
										cellphone = property_value.getProperty("CellPhone").toString();
									}
									// A --Select-- placeholder from the server counts as no year.
									if(property_value.getProperty("YearBuilt").toString().equals("--Select--")){
										yearbuilt = "";
									}else{
										yearbuilt = property_value.getProperty("YearBuilt").toString();
									}
									if(property_value.getProperty("Agent_OfficePhone").toString().equals("N/A") || property_value.getProperty("Agent_OfficePhone").toString().equals("anyType{}")){
										agentoffphone = "";
									}else{
										agentoffphone = property_value.getProperty("Agent_OfficePhone").toString();
									}
									if(property_value.getProperty("Agent_ContactPhone").toString().equals("N/A") || property_value.getProperty("Agent_ContactPhone").toString().equals("anyType{}")){
										agentcontphone = "";
									} else {
										agentcontphone = property_value.getProperty("Agent_ContactPhone").toString();
									}
									if(property_value.getProperty("AgencyName").toString().equals("N/A") || property_value.getProperty("AgencyName").toString().equals("anyType{}")){
										agencyname = "";
									} else {
										agencyname = property_value.getProperty("AgencyName").toString();
									}			
									if(property_value.getProperty("AgentName").toString().equals("N/A") || property_value.getProperty("AgentName").toString().equals("anyType{}")){
										agentname = "";
									} else {
										agentname = property_value.getProperty("AgentName").toString();
									}
									if(property_value.getProperty("AgentAddress").toString().equals("N/A") || property_value.getProperty("AgentAddress").toString().equals("anyType{}")){
										agentaddr = "";
									} else {
										agentaddr = property_value.getProperty("AgentAddress").toString();
									}
									if(property_value.getProperty("AgentCity").toString().equals("N/A") || property_value.getProperty("AgentCity").toString().equals("anyType{}")){
										agentcity = "";
									} else {
										agentcity = property_value.getProperty("AgentCity").toString();
									}
									if(property_value.getProperty("AgentCounty").toString().equals("N/A") || property_value.getProperty("AgentCounty").toString().equals("anyType{}")){
										agentcounty = "";
									} else {
										agentcounty = property_value.getProperty("AgentCounty").toString();
									}
									if(property_value.getProperty("AgentZip").toString().equals("N/A") || property_value.getProperty("AgentZip").toString().equals("anyType{}")){
										agentzip = "";
									} else {
										agentzip = property_value.getProperty("AgentZip").toString();
									}
									if(property_value.getProperty("Agent_email").toString().equals("N/A") || property_value.getProperty("Agent_email").toString().equals("anyType{}")){
										agetnemail = "";
									}	else {
										agetnemail = property_value.getProperty("Agent_email").toString();
									}
									if(property_value.getProperty("Agent_Website").toString().equals("N/A") || property_value.getProperty("Agent_Website").toString().equals("anyType{}")){
										agentweb = "";
									}	else{
										agentweb = property_value.getProperty("Agent_Website").toString();
										
									}
									String coverageA = "";
									// coverageA goes into the coverage column in several branches
									// below.
									if(property_value.getProperty("CoverageA").toString().equals("N/A") || property_value.getProperty("CoverageA").toString().equals("anyType{}")){
										coverageA = "";
									}	else{
										coverageA = property_value.getProperty("CoverageA").toString();
									}
									String contruction = "";
									if(property_value.getProperty("ROOF_COVER").toString().equals("N/A") || property_value.getProperty("ROOF_COVER").toString().equals("anyType{}")){
										contruction = "";
									} else {
										contruction = property_value.getProperty("ROOF_COVER").toString();
									}
			   	 					// Each branch below writes one type's own column set. In every
			   	 					// branch, input_county is filled from the Country property.
			   	 					// Values are either wrapped in quotes around db.encode, or
			   	 					// passed through DatabaseUtils.sqlEscapeString, which escapes
			   	 					// quotes and adds the surrounding quotes itself.
			   	 					if(inspection_type_id.equals("INSP_TYPE__2019020711250_798")){
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city," +
											"input_state,input_county,input_zip,input_date," +
											"txt_Phone27,txt_DateofLoss35,txt_Email29,txt_DateofContact99," +
											"txt_DateInspected81,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ExpiryDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+",'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160530103526_425")){
			   	 						// This type stores the address twice and the fire
			   	 						// sprinkler value as received.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city," +
											"input_state,input_county,input_zip,input_date," +
											"fld_address_2125_466_3,fld_fireeex_2126_464_2911,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Address1").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("FIRE_SPRINKLER").toString())+",'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2046163754_438")){
			   	 						// This type repeats MHType, the address, the scheduled
			   	 						// date and the comment across several form columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_WiringType42,txt_Type42," +
											"txt_InsuredApplicantName66,txt_Type35,txt_ApplicationPolicy15," +
											"txt_AddressInspected48,txt_ActualYearBuilt13,txt_DateInspected23," +
											"txt_AdditionalCommentsObservations78,txt_AdditionalCommentsObservations39," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
												"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
												"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"',"+
											"'1')");
			   	 						// The follow-up query only logs whether the new row can be
			   	 						// found again, and any error in it is swallowed.
			   	 						c10.close();
			   	 						try{
			   	 							c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(value_table_name, " WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' ");
			   	 						if(c10.getCount() > 0){
			   	 							c10.moveToFirst();
			   	 							Log.d("Record", " Exist ");
			   	 						} else {
			   	 							Log.d("Record", " Not Exist ");
			   	 						}
			   	 							c10.close();
			   	 						}catch (Exception e) {
			   	 						}
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2046151351_790")){
			   	 						// This type stores the year built in both roof-age columns
			   	 						// and the comment in both comment columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_ApplicationPolicy51,txt_ApplicantInsuredName54," +
											"txt_AddressInspected43,txt_Roofageyears79," +
											"txt_Roofageyears38,txt_AdditionalCommentsObservations88,txt_AdditionalCommentsObservations70," +
											"txt_DateofInspection12,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											"'"+db.encode(firstname)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+",'1')");
			   	 						// The same logging-only re-query as the branch above.
			   	 						c10.close();
			   	 						try{
			   	 							c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(value_table_name, " WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' ");
			   	 						if(c10.getCount() > 0){
			   	 							c10.moveToFirst();
			   	 							Log.d("Record", " Exist ");
			   	 						} else {
			   	 							Log.d("Record", " Not Exist ");
			   	 						}
			   	 							c10.close();
			   	 						}catch (Exception e) {
			   	 						}
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2044215145_8969")){
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						// For roof material and scope, N/A is replaced with
			   	 						// "Beyond Scope of Inspection". Other values are kept as
			   	 						// received.
			   	 						String roof_material = "";
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						String scopeOfInspectionvalue = "";
			   	 						if(property_value.getProperty("ScopeOfInspection").toString().equals("N/A")){
			   	 							scopeOfInspectionvalue="Beyond Scope of Inspection";
			   	 						} else {
			   	 							scopeOfInspectionvalue = property_value.getProperty("ScopeOfInspection").toString();
			   	 						}
			   	 						// InspectionComment is copied into every comments column,
			   	 						// and the policy, phone and email values are each written
			   	 						// twice.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_POLICYHOLDERDISCLOSURES15," +
											"txt_PolicyHolderDisclosures47,txt_PhoneNumbers81,txt_PhoneNumbers51," +
											"txt_Emails73,txt_Emails66,txt_PolicyNumberJobNumber49,txt_FirstName12," +
											"txt_LastName89,txt_ADDITIONALNOTESCOMMENTS15,txt_Comments29,txt_Comments21," +
											"txt_Comments49,txt_Comments75,txt_Comments30,txt_Comments74,txt_Comment25," +
											"txt_Comments60,txt_Roofdeckmaterial15,txt_DroneScope44,txt_Address51," +
											"txt_City85,txt_State13,txt_Zip74,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											"'"+db.encode(firstname2)+"'," +
											"'"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(roof_material)+"'," +
											"'"+db.encode(scopeOfInspectionvalue)+"'," + 
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2018091295421_532")){
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						String roof_material = "";
			   	 						// As in the branch above, a roof material of N/A becomes
			   	 						// "Beyond Scope of Inspection".
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						// This type fills address, name, policy, phone, email and
			   	 						// comment columns, and uses the scheduled date for two
			   	 						// date columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date," +
											"txt_Address51,txt_City85,txt_State13," +
											"txt_Zip74,txt_FirstName12," +
											"txt_LastName89,txt_PolicyNumberJobNumber49," +
											"txt_DataofLoss87,txt_PhoneNumbers51,txt_Emails66,txt_Comment25," +
											"txt_PhoneNumbers81,txt_Emails73,txt_Comments60,txt_Roofdeckmaterial15," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											"'"+db.encode(firstname2)+"'," +
											"'"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("HomePhone").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("Email").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("HomePhone").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Email").toString())+"', " +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"',"+
											"'"+db.encode(roof_material)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")){
			   	 						// Defaults for this type: a POLICY_FORM of N/A becomes
			   	 						// Owner Primary, roof and opening values of N/A become
			   	 						// "Beyond Scope of Inspection", a FIRE_SPRINKLER of N/A
			   	 						// becomes No, and a Dwelling_Limit of "0" becomes empty.
			   	 						String policy_form = "";
			   	 						if(property_value.getProperty("POLICY_FORM").toString().equals("N/A")){
			   	 							policy_form="Owner Primary";
			   	 						} else {
			   	 							policy_form = property_value.getProperty("POLICY_FORM").toString();
			   	 						}
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 							roof_shape="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						String roof_material = "";
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						String roof_deck = "";
			   	 						if(property_value.getProperty("Roof_Deck_Attachment").toString().equals("N/A")){
			   	 							roof_deck="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_deck = property_value.getProperty("Roof_Deck_Attachment").toString();
			   	 						}
			   	 						String roof_to_wall = "";
			   	 						if(property_value.getProperty("Roof_To_Wall_Attach").toString().equals("N/A")){
			   	 							roof_to_wall="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_to_wall = property_value.getProperty("Roof_To_Wall_Attach").toString();
			   	 						}
			   	 						String opening_protec = "";
			   	 						if(property_value.getProperty("OPENING_PROTECTION").toString().equals("N/A")){
			   	 							opening_protec="Beyond Scope of Inspection";
			   	 						} else {
			   	 							opening_protec = property_value.getProperty("OPENING_PROTECTION").toString();
			   	 						}
			   	 						String fire_sprinkle = "";
			   	 						if(property_value.getProperty("FIRE_SPRINKLER").toString().equals("N/A")){
			   	 							fire_sprinkle="No";
			   	 						} else {
			   	 							fire_sprinkle = property_value.getProperty("FIRE_SPRINKLER").toString();
			   	 						}
			   	 						String dwelling_limit = "";
			   	 						if(property_value.getProperty("Dwelling_Limit").toString().equals("0")){
			   	 							dwelling_limit="";
			   	 						} else {
			   	 							dwelling_limit = property_value.getProperty("Dwelling_Limit").toString();
			   	 						}
			   	 						String inspectorID = "";
			   	 						if(property_value.getProperty("InspectorId").toString().equals("0")){
			   	 						} else {
			   	 							inspectorID = property_value.getProperty("InspectorId").toString();
			   	 						}
			   	 						
			   	 						// The column list and the VALUES list are matched by
			   	 						// position. Most columns get fixed default answers, so
			   	 						// adding or removing a column needs the same change in
			   	 						// both lists.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"fld_address_670_714_2,fld_policy_670_51_3,fld_type_of_670_453_4," +
											"fld_home_ph_670_743_5,fld_mobile__670_349_6," +
											"fld_type_of_671_782_16,fld_sinkhol_671_167_8," +
											"fld_new_bus_671_519_9,fld_claim_i_671_943_10," +
											"fld_gatedse_671_750_11,fld_farm_or_671_26_12,fld_named_i_671_244_13," +
											"fld_neighbo_671_446_14,fld_estimat_671_216_15," +
											"fld_occupan_671_670_17," +
											"fld_adverse_672_727_20,fld_remarks_672_206_21," +
											"fld_would_y_672_767_22," +
											"fld_recomme_672_399_19,fld_home_ap_673_207_55," +
											"fld_landsca_673_485_24," +
											"fld_pride_o_673_648_25,fld_pool_pr_673_302_26," +
											"fld_fire_hy_673_711_31," +											
											"fld_for_sal_673_456_32,fld_busines_673_882_33," +
											"fld_monitor_673_116_34,fld_dogs_pr_673_7_35," +
											"fld_exotic__673_558_36,fld_trampol_673_236_37," +
											"fld_skatebo_673_46_38," +
											"fld_trip_an_673_219_39,fld_uneven__673_233_40," +
											"fld_yard_or_673_266_53," +
											"fld_any_win_673_522_41,fld_other_l_673_357_43," +
											"fld_outbuil_673_719_51,fld_pool_co_673_783_27," +
											"fld_is_pool_673_596_28,fld_diving__673_327_30," +
											"fld_quick_r_673_116_42,fld_recomme_675_61_97," +
											"fld_roof_co_674_695_58,fld_wind_mi_674_375_74," +
											"fld_roof_de_674_817_63,fld_roof_to_674_628_64," +
											"fld_any_roo_674_436_65,fld_shut_of_675_316_89," +
											"fld_fire_sp_675_305_94,fld_polybut_675_251_96," +
											"fld_any_por_676_67_103,fld_fuel_ta_676_180_105," +
											"fld_missing_677_689_113,fld_opening_678_47_132," +
											"fld_exterio_673_125_45,fld_wind_mi_674_375_74," +
											"fld_roof_co_674_695_58,fld_roof_de_674_817_63," +
											"fld_roof_to_674_628_64,fld_opening_678_47_132," +
											"fld_type_of_673_628_46,fld_fire_sp_675_305_94," +
											"fld_Buildin_671_234_23,fld_coverag_682_172_150," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode("Interior/Exterior Inspection")+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," + 
											DatabaseUtils.sqlEscapeString(cellphone)+"," +
											"'Single Family'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'Street Font'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("YearBuilt").toString())+"," + 
											"'"+db.encode(policy_form)+"'," +
											"'No'," +
											"'"+db.encode("The following concerns/conditions were noted")+"'," +
											"'Yes'," +
											"'"+db.encode("The following issues/concerns were noted")+"'," +
											"'Average'," +
											"'Average'," +
											"''," +
											"'No'," +
											"'>500 Ft'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("CONSTRUCTION").toString())+"'," +
											"'"+db.encode(roof_shape)+"'," +
											"'"+db.encode(roof_material)+"'," +
											"'"+db.encode(roof_deck)+"'," +
											"'"+db.encode(roof_to_wall)+"'," +
											"'"+db.encode(opening_protec)+"'," + 
											"'"+db.encode(property_value.getProperty("FOUNDATION").toString())+"'," +
											"'"+db.encode(fire_sprinkle)+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(dwelling_limit)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")){
			   	 						c10.moveToFirst();
			   	 						// Looks up the custom ids of three named modules of this
			   	 						// type. Their comma-joined list is stored as
			   	 						// input_saved_clms instead of '1'.
			   	 						Cursor c4 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("GENERAL INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							// If a module name is not found, that modvalue keeps
			   	 							// what it held from an earlier record, or stays empty.
			   	 							modvalue1=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						c4=DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("GENERAL BUILDING INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							modvalue2=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						c4=DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("INSPECTOR INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							modvalue3=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						// For example, ids A, B and C give "A,B,C".
			   	 						String modlist=modvalue1+","+modvalue2+","+modvalue3;
			   	 						// This type also stores the inspector's full name from
			   	 						// firstname1 and reuses the scheduled date as the
			   	 						// inspection date.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,fld_owner_n_705_704_1,fld_inspect_705_54_2," +
											"fld_city_705_664_3,fld_state_705_305_4,fld_zip_cod_705_756_5," +
											"fld_county_705_471_6,fld_home_ph_705_175_7,fld_work_ph_705_611_8," +
											"fld_cell_ph_705_661_9,fld_email_705_866_10,fld_contact_705_309_11," +
											"fld_policy__705_804_12,fld_insuran_705_397_13,fld_renewal_705_383_15," +
											"fld_policy__705_507_16,fld_mobile__705_418_17," +
											"fld_year_of_706_505_20,fld_mobile__706_999_23,fld_length__706_65_24," +
											"fld_width_i_706_64_25,fld_square__706_235_26,fld_gatedse_706_817_21," +
											"fld_occupan_706_40_22,fld_vapor_b_706_71_32,fld_require_706_410_33," +
											"fld_inspect_712_374_66,fld_date_of_712_478_67,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," +
											DatabaseUtils.sqlEscapeString(workphone)+"," +
											DatabaseUtils.sqlEscapeString(cellphone)+"," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ContactPerson").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("InsuranceCompany").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("EffectiveDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("POLICYFORM").toString())+"," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHPARKSUB").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("YearBuilt").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHLENGTH").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHWIDTH").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+"," +
											"'No'," +
											"'Owner'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(firstname1)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(modlist)+"')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151124111332_682")){
			   	 						// This type uses homephone, cellphone, yearbuilt and the
			   	 						// agent fields set above, along with a long run of fixed
			   	 						// default answers.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
											"input_county,fld_policy_1117_785_3,fld_address_1117_497_2," +
											"fld_city_1147_698_16,fld_state_1147_698_17,fld_county_1147_698_18," +
											"fld_zip_1147_698_19,fld_home_ph_1117_442_5,fld_cell_ph_1117_320_6," +
											"fld_year_bu_1156_907_94,fld_number__1156_716_95," +
											"fld_type_of_1117_242_4,fld_new_bus_1148_714_19," +
											"fld_name_of_1148_70_20,fld_type_of_1148_991_21," +
											"fld_occupan_1148_538_22,fld_seasona_1148_546_23," +
											"fld_occupan_1148_317_24,fld_propert_1155_803_157," +
											"fld_located_1155_738_86,fld_gatedse_1155_383_87," +
											"fld_farm_or_1155_693_88,fld_distanc_1155_29_89," +
											"fld_distanc_1155_698_90,fld_home_ap_1149_887_43," +
											"fld_landsca_1149_8_26,fld_home_fo_1149_223_30," +
											"fld_year_co_1149_278_49,fld_busines_1149_197_31," +
											"fld_swimmin_1149_288_28,fld_hot_tub_1149_336_51," +
											"fld_skatebo_1149_4_34,fld_trampol_1149_160_33," +
											"fld_exotic__1149_543_32,fld_unevenc_1149_777_36," +
											"fld_trip_an_1149_110_35,fld_yard_sp_1149_962_174," +
											"fld_yard_or_1149_573_42,fld_were_an_1149_635_37," +
											"fld_visual__1149_848_139,fld_cracks__1149_159_140," +
											"fld_other_l_1149_2_38,fld_are_the_1157_981_105," +
											"fld_firespr_1157_738_107,fld_unrepai_1157_536_167," +
											"fld_missing_1150_862_62,fld_electri_1150_961_63," +
											"fld_overloa_1150_954_68,fld_afci_pr_1150_870_69," +
											"fld_gfci_pr_1150_276_70,fld_overall_1150_478_67," +
											"fld_are_rep_1150_594_71,fld_number__1162_137_148," +
											"fld_fuel_ta_1162_910_149,fld_open_fl_1162_271_150," +
											"fld_portabl_1162_477_153,fld_buildin_1160_755_124," +
											"fld_roof_co_1160_738_125,fld_roof_de_1160_867_126," +
											" fld_roof_to_1160_146_127," +
											"fld_roof_sh_1160_128_128,fld_opening_1160_861_130," +
											"fld_type_of_1117_242_4,fld_agency__1147_495_8," +
											"fld_agent_n_1147_788_9,fld_address_1147_604_10,fld_city_1147_361_11," +
											"fld_county_1147_691_12,fld_zip_1147_962_13," +
											"fld_office__1147_289_14,fld_email_1147_137_15," +
											"fld_contact_1147_643_16,fld_website_1147_811_17," +
											"fld_insured_1117_492_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Interior/Exterior Inspection")+"',"+
											"'No',"+
											"'No',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'Yes',"+
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No',"+
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average',"+
											"'Average'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," + 
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None Visible")+"',"+
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"',"+
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151204102639_505")){
			   	 						// Same pattern as the branch above, with this type's own
			   	 						// column names and fewer default answers.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1331_568_3,fld_address_1331_76_2," +
											"fld_city_1331_76_44,fld_state_1331_76_55,fld_county_1331_76_66," +
											"fld_zip_1331_76_77,fld_home_ph_1331_536_5,fld_cell_ph_1331_289_6," +
											"fld_year_bu_1367_783_69,fld_number__1367_551_79," +
											" fld_type_of_1362_49_21,fld_occupan_1362_331_22," +
											"fld_seasona_1362_235_23,fld_new_bus_1362_327_19," +
											"fld_occupan_1362_760_24,fld_name_of_1362_236_20," +
											"fld_propert_1366_265_66,fld_located_1366_114_61," +
											" fld_gatedse_1366_119_62,fld_farm_or_1366_437_63," +
											"fld_distanc_1366_485_84,fld_distanc_1366_628_85," +
											"fld_home_ap_1363_895_44,fld_landsca_1363_47_26," +
											"fld_buildin_1363_545_33,fld_busines_1363_674_34," +
											"fld_swimmin_1363_159_28," +
											" fld_hot_tub_1363_932_47,fld_skatebo_1363_5_36," +
											"fld_exotic__1363_373_35,fld_trip_an_1363_165_37," +
											"fld_yard_or_1363_114_43,fld_were_an_1363_409_38," +
											"fld_other_l_1363_648_54,fld_type_of_1331_204_4," +
											"fld_agency__1361_847_8 ,fld_agent_n_1361_868_9 ,fld_address_1361_874_10," +
											"fld_city_1361_854_11,fld_county_1361_547_12,fld_zip_1361_906_13," +
											"fld_office__1361_319_14," +
											"fld_email_1361_227_15,fld_contact_1361_106_16," +
											"fld_website_1361_243_17," +
											"fld_insured_1331_199_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," +
											DatabaseUtils.sqlEscapeString(cellphone)+"," +
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
											"'"+db.encode("Single family")+"'," +
											"'"+db.encode("Single Family Home")+"'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"'," +
											"'No',"+
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151222100652_996")){
			   	 						// Like the previous types, but it also stores coverageA.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
											"input_county,fld_policy_1163_357_3,fld_address_1163_358_2," +
											"fld_city_1163_698_178,fld_state_1163_263_179,fld_county_1163_11_180," +
											"fld_zip_1163_957_181,fld_home_ph_1163_428_5,fld_cell_ph_1163_61_6," +
											"fld_year_bu_1201_254_114,fld_number__1201_417_115," +
											"fld_type_of_1194_992_21,fld_occupan_1194_312_22," +
											"fld_seasona_1194_555_23,fld_new_bus_1194_221_19," +
											"fld_occupan_1194_703_24,fld_name_of_1194_696_20," +
											"fld_propert_1200_250_111,fld_located_1200_727_104," +
											"fld_gatedse_1200_206_105,fld_farm_or_1200_253_106," +
											"fld_distanc_1200_257_107,fld_distanc_1200_267_108," +
											"fld_home_ap_1195_921_42,fld_landsca_1195_599_26," +
											"fld_home_fo_1195_651_30,"+
											"fld_yard_co_1195_82_47," +
											"fld_busines_1195_997_31," +
											"fld_swimmin_1195_965_28,fld_hot_tub_1195_635_49," +
											"fld_skatebo_1195_762_34,fld_trampol_1195_753_33," +
											"fld_exotic__1195_631_32," +
											" fld_unevenc_1195_958_36," +
											"fld_trip_an_1195_861_35,fld_yard_sp_1195_411_64  ," +
											"fld_yard_or_1195_63_41," +
											"fld_were_an_1195_304_37,fld_visual__1195_417_55," +
											"fld_cracks__1195_56_56,fld_other_l_1195_93_38," +
											"fld_are_the_1202_222_127,fld_firespr_1202_433_129," +
											"fld_unrepai_1202_329_137,fld_missing_1196_384_73," +
											"fld_electri_1196_129_74,fld_overloa_1196_865_78," +
											"fld_afci_pr_1196_234_79,fld_gfci_pr_1196_127_80," +
											"fld_overall_1199_858_95,fld_are_rep_1196_508_81," +
											"fld_number__1207_673_168,fld_fuel_ta_1207_296_169," +
											"fld_open_fl_1207_474_170,fld_portabl_1207_594_173," +
											"fld_buildin_1205_684_153,fld_roof_co_1205_729_154 , fld_roof_de_1205_219_155," +
											" fld_roof_to_1205_694_156, fld_roof_sh_1205_660_157," +
											"fld_type_of_1163_764_4,fld_agency__1193_883_8," +
											"fld_agent_n_1193_623_9,fld_address_1193_929_10," +
											"fld_city_1193_820_11,fld_county_1193_170_12," +
											"fld_zip_1193_881_13,fld_work_ph_1193_508_14,fld_email_1193_670_15," +
											"fld_phone_n_1193_366_16,fld_website_1193_703_17," +
											"fld_coverag_1198_447_92," +
											"fld_insured_1163_53_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151223125355_344")){
			   	 						// Writes the same values as the previous branch, into this
			   	 						// type's column names.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_720_3,fld_address_1570_274_2," +
											"fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9," +
											"fld_zip_1570_836_10,fld_home_ph_1570_793_5,fld_cell_ph_1570_506_6," +
											"fld_year_bu_1608_126_119,fld_number__1608_298_120," +
											"fld_type_of_1601_304_25,fld_occupan_1601_97_26," +
											"fld_seasona_1601_747_27,fld_new_bus_1601_31_23," +
											"fld_occupan_1601_421_28,fld_name_of_1601_89_24," +
											"fld_propert_1607_211_116,fld_located_1607_927_109," +
											" fld_gatedse_1607_892_110,fld_farm_or_1607_539_111," +
											"fld_distanc_1607_517_112,fld_distanc_1607_83_113," +
											"fld_home_ap_1602_589_46,fld_landsca_1602_573_30," +
											"fld_home_fo_1602_948_34,"+
											"fld_yard_co_1602_395_51," +
											"fld_busines_1602_793_35," +
											"fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53," +
											"fld_skatebo_1602_633_38,fld_trampol_1602_383_37," +
											"fld_exotic__1602_886_36," +
											" fld_unevenc_1602_911_40," +
											"fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68  ," +
											"fld_yard_or_1602_375_45," +
											"fld_were_an_1602_607_41,fld_visual__1602_664_59," +
											"fld_cracks__1602_610_60,fld_other_l_1602_429_49," +
											"fld_are_the_1609_758_134 ,fld_firespr_1609_267_136," +
											"fld_unrepai_1609_851_144,fld_missing_1603_811_77," +
											" fld_electri_1603_598_78," +
											" fld_overloa_1603_434_82," +
											"fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 ," +
											" fld_overall_1603_343_81," +
											"fld_are_rep_1603_274_85,fld_number__1614_500_168," +
											"fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173," +
											"fld_type_of_1570_616_4,fld_agency__1600_263_12," +
											"fld_agent_n_1600_431_13,fld_address_1600_115_14," +
											"fld_city_1600_51_15,fld_county_1600_567_16," +
											"fld_zip_1600_607_17," +
											"fld_work_ph_1600_648_18,fld_email_1600_997_19," +
											"fld_phone_n_1600_933_20,fld_website_1600_30_21," +
											"fld_coverag_1605_104_97," +
											"fld_insured_1570_88_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151223125355_344_1")){
			   	 						// Same column set and values as the branch above, for the
			   	 						// id ending in _1.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_720_3,fld_address_1570_274_2," +
											"fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9," +
											"fld_zip_1570_836_10,fld_home_ph_1570_793_5,fld_cell_ph_1570_506_6," +
											"fld_year_bu_1608_126_119,fld_number__1608_298_120," +
											"fld_type_of_1601_304_25,fld_occupan_1601_97_26," +
											"fld_seasona_1601_747_27,fld_new_bus_1601_31_23," +
											"fld_occupan_1601_421_28,fld_name_of_1601_89_24," +
											"fld_propert_1607_211_116,fld_located_1607_927_109," +
											" fld_gatedse_1607_892_110,fld_farm_or_1607_539_111," +
											"fld_distanc_1607_517_112,fld_distanc_1607_83_113," +
											"fld_home_ap_1602_589_46,fld_landsca_1602_573_30," +
											"fld_home_fo_1602_948_34,"+
											"fld_yard_co_1602_395_51," +
											"fld_busines_1602_793_35," +
											"fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53," +
											"fld_skatebo_1602_633_38,fld_trampol_1602_383_37," +
											"fld_exotic__1602_886_36," +
											" fld_unevenc_1602_911_40," +
											"fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68  ," +
											"fld_yard_or_1602_375_45," +
											"fld_were_an_1602_607_41,fld_visual__1602_664_59," +
											"fld_cracks__1602_610_60,fld_other_l_1602_429_49," +
											"fld_are_the_1609_758_134 ,fld_firespr_1609_267_136," +
											"fld_unrepai_1609_851_144,fld_missing_1603_811_77," +
											" fld_electri_1603_598_78," +
											" fld_overloa_1603_434_82," +
											"fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 ," +
											" fld_overall_1603_343_81," +
											"fld_are_rep_1603_274_85,fld_number__1614_500_168," +
											"fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173," +
											"fld_type_of_1570_616_4,fld_agency__1600_263_12," +
											"fld_agent_n_1600_431_13,fld_address_1600_115_14," +
											"fld_city_1600_51_15,fld_county_1600_567_16," +
											"fld_zip_1600_607_17," +
											"fld_work_ph_1600_648_18,fld_email_1600_997_19," +
											"fld_phone_n_1600_933_20,fld_website_1600_30_21," +
											"fld_coverag_1605_104_97," +
											"fld_insured_1570_88_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151224145628_850")){
			   	 						// In this type, yearbuilt, Nstories and coverageA come
			   	 						// after the agent fields, so the order of the VALUES list
			   	 						// differs from the branches above.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_587_3,fld_address_1570_554_2," +
											"fld_city_1570_399_102,fld_state_1570_929_103,fld_county_1570_411_104," +
											"fld_zip_1570_699_105,fld_home_ph_1570_843_5,fld_cell_ph_1570_648_6," +
											"fld_type_of_1601_565_21,fld_occupan_1601_147_22," +
											"fld_seasona_1601_622_23, fld_new_bus_1601_838_19," +
											"fld_occupan_1601_873_24,fld_name_of_1601_665_20," +
											"fld_propert_1605_828_73,fld_located_1605_602_68," +
											" fld_gatedse_1605_599_69,fld_farm_or_1605_247_70 ," +
											"fld_distanc_1605_234_75 ,fld_distanc_1605_956_76,fld_home_ap_1602_386_44 ," +
											"fld_landsca_1602_697_26," +
											" fld_buildin_1602_561_33,fld_busines_1602_170_34,fld_swimmin_1602_649_28," +
											"fld_hot_tub_1602_285_47,fld_skatebo_1602_221_36," +
											"fld_exotic__1602_669_35," +
											" fld_trip_an_1602_488_37,fld_yard_co_1602_547_45," +
											"fld_were_an_1602_591_38," +
											"fld_other_l_1602_79_40,fld_type_of_1570_483_4," +
											"fld_agency__1600_753_8," +
											"fld_agent_n_1600_547_9,fld_address_1600_621_10,fld_city_1600_607_11," +
											"fld_county_1600_935_12,fld_zip_1600_68_13,fld_office__1600_835_14," +
											"fld_email_1600_626_15,fld_contact_1600_917_16,fld_website_1600_133_17,fld_year_bu_1606_901_78," +
											"fld_number__1606_555_88,fld_coverag_1674_686_107," +
											"fld_insured_1570_299_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160229111617_878")){
			   	 						// For the OLD_ roof-rating values, N/A becomes an empty
			   	 						// string. Each field is reset first, so a value cannot
			   	 						// carry over from the previous record.
			   	 						buildingcode = "";
			   	 						if(property_value.getProperty("OLD_BuildCode").toString().equals("N/A")){ buildingcode = ""; } else { buildingcode = property_value.getProperty("OLD_BuildCode").toString(); }

			   	 						String rooftype = "";
			   	 						if(property_value.getProperty("OLD_RoofCover").toString().equals("N/A")){ rooftype = ""; } else { rooftype = property_value.getProperty("OLD_RoofCover").toString(); }

			   	 						roofdeck = "";
			   	 						if(property_value.getProperty("OLD_RoofDeck").toString().equals("N/A")){ roofdeck = ""; } else { roofdeck = property_value.getProperty("OLD_RoofDeck").toString(); }

			   	 						roofwall = "";
			   	 						if(property_value.getProperty("OLD_RoofWall").toString().equals("N/A")){ roofwall = ""; } else { roofwall = property_value.getProperty("OLD_RoofWall").toString(); }

			   	 						roofgeometry = "";
			   	 						if(property_value.getProperty("OLD_RoofGeo").toString().equals("N/A")){ roofgeometry = ""; } else { roofgeometry = property_value.getProperty("OLD_RoofGeo").toString(); }

			   	 						swr = "";
			   	 						if(property_value.getProperty("OLD_SWR").toString().equals("N/A")){ swr = ""; } else { swr = property_value.getProperty("OLD_SWR").toString(); }

			   	 						openingprotection = "";
			   	 						if(property_value.getProperty("OLD_OpenProtection").toString().equals("N/A")){ openingprotection = ""; } else { openingprotection = property_value.getProperty("OLD_OpenProtection").toString(); }
				   	
				   	 					// OccupancyType keeps its value unless it is N/A or
				   	 					// anyType{}.
				   	 					if(!property_value.getProperty("OccupancyType").toString().equals("N/A") && !property_value.getProperty("OccupancyType").toString().equals("anyType{}")){
				   	 						occutype = property_value.getProperty("OccupancyType").toString();
				   	 					} else {
				   	 						occutype = "";
				   	 					}
			   	 						// Writes the old roof ratings, occupancy and effective
			   	 						// date alongside the usual address, agent and default
			   	 						// columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_policy_2031_607_3,fld_address_2031_731_2," +
			   	 								"fld_city_2031_4_7,fld_state_2031_86_8,fld_county_2031_273_9,"+
			   	 								"fld_zip_2031_597_10,fld_home_ph_2031_351_5,fld_cell_ph_2031_302_6,"+
			   	 								"fld_type_of_2062_677_25,fld_occupan_2062_674_26,fld_seasona_2062_391_27," +
			   	 								" fld_new_bus_2062_769_23,fld_occupan_2062_898_28," +
			   	 								"fld_name_of_2062_316_24,fld_propert_2066_193_50,fld_located_2066_636_45," +
			   	 								"fld_gatedse_2066_901_46,fld_farm_or_2066_736_47 ,fld_home_ap_2063_702_33 ,fld_landsca_2063_324_30," +
			   	 								" fld_buildin_2063_492_32," +
			   	 								"fld_agency__2061_442_12,fld_agent_n_2061_164_13,fld_address_2061_879_14,fld_city_2061_576_15,fld_county_2061_308_16," +
			   	 								"fld_zip_2061_440_17,fld_office__2061_339_18,fld_email_2061_357_19,fld_contact_2061_999_20,fld_website_2061_707_21," +
			   	 								"fld_year_bu_2067_770_53,fld_number__2067_934_63,fld_coverag_2069_112_69,fld_insured_2031_365_1," +
			   	 								"fld_wind_mi_2067_578_65,fld_square__2067_403_92,fld_buildin_2063_615_35," +
			   	 								"fld_carport_2067_723_57,fld_outbuil_2067_163_58,fld_buildin_2081_220_94,fld_roof_co_2081_785_95,fld_roof_de_2081_259_96,fld_roof_to_2081_257_97,"+
			   	 								"fld_roof_ge_2081_474_98,fld_swr_2081_142_99,fld_opening_2081_527_100,"+
			   	 								"fld_occupan_2062_674_26,fld_effdate_2069_125_81,"+
			   	 								"fld_type_of_2031_808_4,"+
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(homephone)+","+
			   	 								DatabaseUtils.sqlEscapeString(cellphone)+"," +
			   	 								"'"+db.encode("Single family")+"',"+
			   	 								"'"+db.encode("Single Family Home")+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No'," +
			   	 								"'"+db.encode("5 Acres or Less")+"'," +
			   	 								"'"+db.encode("Paved Road")+"',"+
			   	 								"'No'," +
			   	 								"'No'," +
			   	 								"'Average',"+
			   	 								"'Average'," +
			   	 								"'No'," +
			   	 								"'"+db.encode(agencyname)+"'," +
			   	 								"'"+db.encode(agentname)+"'," +
			   	 								"'"+db.encode(agentaddr)+"'," +
			   	 								"'"+db.encode(agentcity)+"'," +
			   	 								"'"+db.encode(agentcounty)+"'," +
			   	 								"'"+db.encode(agentzip)+"'," +
			   	 								"'"+db.encode(agentoffphone)+"'," +
			   	 								"'"+db.encode(agetnemail)+"'," +
			   	 								"'"+db.encode(agentcontphone)+"'," +
			   	 								"'"+db.encode(agentweb)+"'," +
			   	 								DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ROOF_SHAPE").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+","+
			   	 								"'Yes'," +
			   	 								"'No'," +
			   	 								"'No',"+
			   	 								"'"+db.encode(buildingcode)+"'," +
			   	 								"'"+db.encode(rooftype)+"'," +
			   	 								"'"+db.encode(roofdeck)+"'," +
			   	 								"'"+db.encode(roofwall)+"'," +
			   	 								"'"+db.encode(roofgeometry)+"'," +
			   	 								"'"+db.encode(swr)+"'," +
			   	 								"'"+db.encode(openingprotection)+"'," +
			   	 								"'"+db.encode(occutype)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("EffectiveDate").toString())+"'," +
				   	 							"'"+db.encode("Interior/Exterior Inspection")+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160503104059_120")){
			   	 						// Same OLD_ value handling as the previous type.
			   	 						buildingcode = "";
			   	 						if(property_value.getProperty("OLD_BuildCode").toString().equals("N/A")){ buildingcode = ""; } else { buildingcode = property_value.getProperty("OLD_BuildCode").toString(); }

			   	 						String rooftype = "";
			   	 						if(property_value.getProperty("OLD_RoofCover").toString().equals("N/A")){ rooftype = ""; } else { rooftype = property_value.getProperty("OLD_RoofCover").toString(); }

			   	 						roofdeck = "";
			   	 						if(property_value.getProperty("OLD_RoofDeck").toString().equals("N/A")){ roofdeck = ""; } else { roofdeck = property_value.getProperty("OLD_RoofDeck").toString(); }

			   	 						roofwall = "";
			   	 						if(property_value.getProperty("OLD_RoofWall").toString().equals("N/A")){ roofwall = ""; } else { roofwall = property_value.getProperty("OLD_RoofWall").toString(); }

			   	 						roofgeometry = "";
			   	 						if(property_value.getProperty("OLD_RoofGeo").toString().equals("N/A")){ roofgeometry = ""; } else { roofgeometry = property_value.getProperty("OLD_RoofGeo").toString(); }

			   	 						swr = "";
			   	 						if(property_value.getProperty("OLD_SWR").toString().equals("N/A")){ swr = ""; } else { swr = property_value.getProperty("OLD_SWR").toString(); }

			   	 						openingprotection = "";
			   	 						if(property_value.getProperty("OLD_OpenProtection").toString().equals("N/A")){ openingprotection = ""; } else { openingprotection = property_value.getProperty("OLD_OpenProtection").toString(); }
				   	
				   	 					if(!property_value.getProperty("OccupancyType").toString().equals("N/A") && !property_value.getProperty("OccupancyType").toString().equals("anyType{}")){
				   	 						occutype = property_value.getProperty("OccupancyType").toString();
				   	 					} else {
				   	 						occutype = "";
				   	 					}
			   	 						// Same values as the previous type, written to this type's
			   	 						// columns. The column list names one fewer Yes/No column
			   	 						// before the roof ratings.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_policy_2082_420_3,fld_address_2082_337_2," +
			   	 								"fld_city_2082_333_7,fld_state_2082_615_8,fld_county_2082_313_9,"+
			   	 								"fld_zip_2082_949_10,fld_home_ph_2082_30_5,fld_cell_ph_2082_60_6,"+
			   	 								"fld_type_of_2113_552_25,fld_occupan_2113_509_26,fld_seasona_2113_819_27," +
			   	 								" fld_new_bus_2113_162_23,fld_occupan_2113_0_28," +
			   	 								"fld_name_of_2113_401_24,fld_propert_2117_12_61,fld_located_2117_20_56," +
			   	 								"fld_gatedse_2117_511_57,fld_farm_or_2117_72_58 ,fld_home_ap_2114_927_34 ,fld_landsca_2114_250_31," +
			   	 								" fld_buildin_2114_178_33," +
			   	 								"fld_agency__2112_524_12,fld_agent_n_2112_948_13,fld_address_2112_54_14,fld_city_2112_726_15,fld_county_2112_959_16," +
			   	 								"fld_zip_2112_567_17,fld_office__2112_427_18,fld_email_2112_276_19,fld_contact_2112_151_20,fld_website_2112_860_21," +
			   	 								"fld_year_bu_2118_754_64,fld_number__2118_461_74,fld_coverag_2120_497_82,fld_insured_2082_672_1," +
			   	 								"fld_wind_mi_2118_492_76,fld_square__2118_745_77," +
			   	 								"fld_carport_2118_479_68,fld_outbuil_2118_110_69,fld_buildin_2124_714_114,fld_roof_co_2124_477_115,fld_roof_de_2124_298_116," +
			   	 								"fld_roof_to_2124_77_117,"+
			   	 								"fld_roof_ge_2124_354_118,fld_swr_com_2124_194_119,fld_opening_2124_422_120,"+
			   	 								"fld_opening_2124_447_121,fld_insuran_2120_452_85," +
			   	 								"fld_type_of_2082_28_4,"+
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(homephone)+","+
			   	 								DatabaseUtils.sqlEscapeString(cellphone)+"," +
			   	 								"'"+db.encode("Single family")+"',"+
			   	 								"'"+db.encode("Single Family Home")+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No'," +
			   	 								"'"+db.encode("5 Acres or Less")+"'," +
			   	 								"'"+db.encode("Paved Road")+"',"+
			   	 								"'No'," +
			   	 								"'No'," +
			   	 								"'Average',"+
			   	 								"'Average'," +
			   	 								"'No'," +
			   	 								"'"+db.encode(agencyname)+"'," +
			   	 								"'"+db.encode(agentname)+"'," +
			   	 								"'"+db.encode(agentaddr)+"'," +
			   	 								"'"+db.encode(agentcity)+"'," +
			   	 								"'"+db.encode(agentcounty)+"'," +
			   	 								"'"+db.encode(agentzip)+"'," +
			   	 								"'"+db.encode(agentoffphone)+"'," +
			   	 								"'"+db.encode(agetnemail)+"'," +
			   	 								"'"+db.encode(agentcontphone)+"'," +
			   	 								"'"+db.encode(agentweb)+"'," +
			   	 								DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ROOF_SHAPE").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+","+
			   	 								"'No'," +
			   	 								"'No',"+
			   	 								"'"+db.encode(buildingcode)+"'," +
			   	 								"'"+db.encode(rooftype)+"'," +
			   	 								"'"+db.encode(roofdeck)+"'," +
			   	 								"'"+db.encode(roofwall)+"'," +
			   	 								"'"+db.encode(roofgeometry)+"'," +
			   	 								"'"+db.encode(swr)+"'," +
			   	 								"'"+db.encode(openingprotection)+"'," +
			   	 								"'"+db.encode(occutype)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("EffectiveDate").toString())+"'," +
				   	 							"'"+db.encode("Interior/Exterior Inspection")+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")){
			   	 						// An Nstories value that is not an integer counts as 0.
			   	 						// Values 1 to 3 give Type
			   	 						// I, 4 to 6 give Type II, and 7 or more give Type III. A
			   	 						// value of 0 or below leaves type2or3 empty.
			   	 						type2or3 = "";
			   	 						if(storiesValue(property_value.getProperty("Nstories").toString())>=1 && 
			   	 								storiesValue(property_value.getProperty("Nstories").toString())<=3){
			   	 							type2or3 = "Type I (1-3 Stories)";
			   	 						} else if(storiesValue(property_value.getProperty("Nstories").toString())>3 && 
			   	 								storiesValue(property_value.getProperty("Nstories").toString())<7){
			   	 							type2or3 = "Type II (4-6 Stories)";
			   	 						} else if(storiesValue(property_value.getProperty("Nstories").toString())>=7){
			   	 							type2or3 = "Type III (7 Or More Stories)";
			   	 						}
			   	 						// The story count, building number and type2or3 written
			   	 						// here are the values the listing later reads to build its
			   	 						// rows and the duplicate chooser.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1," +
			   	 								"fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
			   	 								"fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,"+
			   	 								"fld_cell_ph_2692_895_9,fld_email_2692_477_10," +
			   	 								"fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147," +
			   	 								"fld_year_of_3018_543_184,fld_buildin_3018_407_182,fld_number__3018_700_180," +
			   	 								"fld_buildin_2692_94_178,fld_carport_3018_60_157,fld_outbuil_3018_689_158," +	
			   	 								"fld_insuran_2692_809_11,fld_buildin_3018_534_183," +
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"',"+
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+","+
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("HomePhone").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("CellPhone").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Email").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ContactPerson").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("BuildingSize").toString())+"'," +
			   	 								"'1',"+
			   	 								"'"+db.encode(property_value.getProperty("BuildingNumber").toString())+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'"+db.encode(property_value.getProperty("AgencyName").toString())+"'," +
			   	 								"'"+db.encode(type2or3)+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
			   	 						// Same story-count rule as the other copy of this branch.
			   	 						// 1 to 3 gives Type I, 4 to 6 gives Type II, and 7 or more
			   	 						// gives Type III. A non-integer Nstories counts as 0,
			   	 						// and 0 or below leaves
			   	 						// type2or3 empty.
			   	 						type2or3 = "";
			   	 						if(storiesValue(property_value.getProperty("Nstories").toString())>=1 && 
			   	 								storiesValue(property_value.getProperty("Nstories").toString())<=3){
			   	 							type2or3 = "Type I (1-3 Stories)";
			   	 						} else if(storiesValue(property_value.getProperty("Nstories").toString())>3 && 
			   	 								storiesValue(property_value.getProperty("Nstories").toString())<7){
			   	 							type2or3 = "Type II (4-6 Stories)";
			   	 						} else if(storiesValue(property_value.getProperty("Nstories").toString())>=7){
			   	 							type2or3 = "Type III (7 Or More Stories)";
			   	 						}
			   	 						// Same insert as the previous variant, into its own value
			   	 						// table.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1," +
			   	 								"fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
			   	 								"fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,"+
			   	 								"fld_cell_ph_2692_895_9,fld_email_2692_477_10," +
			   	 								"fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147," +
			   	 								"fld_year_of_3018_543_184,fld_buildin_3018_407_182,fld_number__3018_700_180," +
			   	 								"fld_buildin_2692_94_178,fld_carport_3018_60_157,fld_outbuil_3018_689_158," +	
			   	 								"fld_insuran_2692_809_11,fld_buildin_3018_534_183," +
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"',"+
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+","+
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("HomePhone").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("CellPhone").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Email").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ContactPerson").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("BuildingSize").toString())+"'," +
			   	 								"'1',"+
			   	 								"'"+db.encode(property_value.getProperty("BuildingNumber").toString())+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'"+db.encode(property_value.getProperty("AgencyName").toString())+"'," +
			   	 								"'"+db.encode(type2or3)+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160614103053_830")){
			   	 						// Apart from the address and identity fields, this type is
			   	 						// filled with fixed sample answers.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 							" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 							"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 							"input_county,fld_client__2128_59_1," +
			   	 							"fld_address_2128_282_3,fld_overall_2129_591_7," +
			   	 							"fld_roof_le_2129_313_14,fld_windows_2129_197_8,fld_doors_2129_886_9,"+
			   	 							"fld_wallsce_2129_25_10,fld_floorin_2129_955_11,fld_cabinet_2129_22_12,"+
			   	 							"fld_plumbin_2129_857_6,fld_plumbin_2129_882_13,fld_hvac_sy_2129_302_26," +
			   	 							"fld_electri_2129_320_15,fld_safety__2129_911_16,fld_visible_2129_259_27,"+
			   	 							"fld_smoke_d_2129_187_19,fld_smoke_d_2129_682_20," +
			   	 							"fld_externa_2129_135_21," +	
			   	 							"fld_windows_2129_25_22," +
			   	 							"input_saved_clms)" +
			   	 							"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 							"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 							"'"+db.encode(firstname)+"'," +
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," + 
			   	 							"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 							"'SAMPLE CLIENT COMPANY',"+
			   	 							"'100 Sample Street, Example City, ST, 00000'," +
			   	 							"'Acceptable',"+
			   	 							"'None Observed',"+
			   	 							"'Appear Operational',"+
			   	 							"'Appear Operational',"+
			   	 							"'Acceptable',"+
			   	 							"'Acceptable',"+
			   	 							"'Acceptable',"+
			   	 							"'None Observed',"+
			   	 							"'Acceptable',"+
			   	 							"'Heat Pump,Acceptable,Electric',"+
			   	 							"'None Noted',"+
			   	 							"'None Noted',"+ 
			   	 							"'None Noted',"+
			   	 							"'Yes,Appears Operable',"+
			   	 							"'None',"+
			   	 							"'Yes',"+
			   	 							"'Appeared Functional - Sample Only Operated',"+
			   	 							"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160809124700_480")){
			   	 						// This type stores only the address, split into its parts,
			   	 						// twice.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 							" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 							"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 							"input_county," +
			   	 							" fld_address_3180_472_1,fld_city_3180_195_2,fld_state_3180_933_3, fld_zip_cod_3180_506_4," +
			   	 							"input_saved_clms)" +
			   	 							"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 							"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 							"'"+db.encode(firstname)+"'," +
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," + 
			   	 							"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+ 
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+","
			   	 							+ "'1')");
			   	 					}
			   	 				} else {
			   	 					// Existing record: fill in the coverage only where it is still empty
			   	 					if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")){
			   	 						// A Dwelling_Limit of "0" counts as no value.
			   	 						String dwelling_limit = "";
			   	 						if(property_value.getProperty("Dwelling_Limit").toString().equals("0")){
			   	 							dwelling_limit="";
			   	 						} else {
			   	 							dwelling_limit = property_value.getProperty("Dwelling_Limit").toString();
			   	 						}
			   	 						// The update runs only while the coverage column is still
			   	 						// empty, so a value already saved is kept.
			   	 						Cursor c31 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery( 
												" SELECT * FROM "+value_table_name+" WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' and fld_coverag_682_172_150=''", null);
			   	 						if(c31.getCount() > 0){
			   	 							pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											"Update "+value_table_name+" SET fld_coverag_682_172_150='"+db.encode(dwelling_limit)+"' where input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"'");
			   	 						}
			   	 					}
			   	 				}
			   	 				// Closes the existence cursor for this record in both the insert
			   	 				// and update paths.
			   	 				c10.close();
				   	 		}
						}
						c2.close();
					}
					// Remove pending records whose policy ids the service no longer returns
					if(!srid.equals("") && srid.length() >1){
						// Turns "A,B," into "A','B", so that once wrapped in quotes below it reads
						// 'A','B'.
						if(srid.endsWith(",")){
							srid = srid.substring(0, srid.length()-1);
						}
						if(srid.contains(","))
							srid = srid.replace(",", "','");
						if(srid.contains("','"))
							srid = srid.replace("','", "','");
						if(srid.contains("'',''"))
							srid = srid.replace("'',''", "','");
						// Deletes only records still at status '0' whose id contains no "Policy"
						// and is not in the returned list. For example, with the list 'A','B', a
						// pending record C is removed. The table is the one resolved for the last
						// returned record.
						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL("Delete FROM "+
						value_table_name+" WHERE input_Policy_id NOT IN ('"+srid+"') and input_status='0' and input_Policy_id NOT LIKE ('%Policy%')");
					}
					// Set whenever at least one record came back, even if every one was already
					// stored.
					handler_msg = 1;
				}else{
					handler_msg = 4;
				}
			}else{
				handler_msg = 4;
			}
    }

	/**
	 * Handles taps on the menu-bar views by id. The start, info, search and menu cases each pass
	 * popup position and size extras.
	 */
	public void clicker(View v){
		switch(v.getId())
		{
			
			case R.id.home_complete_info:
				
				// Forwards this screen's extras so the completed list opens for the same type.
				Intent k = new Intent(Inspection_listing.this,Completed_inspection_report_list.class);
				k.putExtras(getIntent().getExtras());
				startActivity(k);
				
				
				break;
		
			case R.id.home_logout:
				// Marks every active inspector inactive, then opens the login screen. This screen
				// is not finished.
				db.db.execSQL("Update "+"Inspector_information" + " SET inspe_active='"+"false"+"' where inspe_active='true'");
				startActivity(new Intent(Inspection_listing.this,Login_screen.class));
				
			break;
				
			case R.id.start_new_insp:			
					
				Intent k1 = new Intent(getApplicationContext(),Start_new_inspection.class);
				k1.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl);
				// Popup position and width are clamped to the visible menu bar
				int left=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl.left;
				k1.putExtra("left", left);
				// The popup width is clamped to the visible menu bar. For example, with a bar
				// width of 720, a button left of 600 and a button width of 200, the sum 800
				// exceeds 720, so the width becomes 200-(800-720)=120.
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left)				
				{				
				k1.putExtra("width", v.getWidth());
				}else
				{
					k1.putExtra("width", v.getWidth()-(v.getWidth()+left-findViewById(R.id.menu_icon_top).getWidth()));
				}
				k1.putExtra("inspe_type_id", inspection_type_id);
				k1.putExtra("inspe_type_name", Inspection_type_name);
				// The navigation extra tells the new-inspection screen it was opened from the
				// incomplete list.
				k1.putExtra("navigation", "Incomplete_insp");
				startActivityForResult(k1,Static_variables.search_code);
				break;
			case R.id.cancel_search:
				
				// Clearing the search rebuilds the list with no filter.
				search_txt = "";
				findViewById(R.id.cancel_search).setVisibility(View.GONE);
				show_inspection_list(); 
			break;
			case R.id.home_page_info: 
			{
				// The page-info popup uses the same geometry and also gets the current search,
				// category, type name and record count.
				Intent k2 = new Intent(getApplicationContext(),Page_info.class);
				k2.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_copy=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_copy);
				int left_copy=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl_copy.left;
				k2.putExtra("left", left_copy);
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left_copy)				
				{				
				k2.putExtra("width", v.getWidth());
				}else
				{
					k2.putExtra("width", v.getWidth()-(v.getWidth()+left_copy-findViewById(R.id.menu_icon_top).getWidth()));
				}
				k2.putExtra("mode", "Inspect");
				k2.putExtra("current_txt", search_txt);
				k2.putExtra("page_info", "Inspection listing page");
				k2.putExtra("category",Category);
				k2.putExtra("type",Inspection_type_name);
				// rws comes from the last listing query.
				k2.putExtra("total_rec", String.valueOf(rws));
				startActivityForResult(k2,Static_variables.search_code);
				break;
			}

			case R.id.textClear: 
				// Clearing through this label has the same effect as the cancel-search view.
				search_txt ="";
				show_inspection_list();
				textClear.setVisibility(View.GONE);
				break;
		   case R.id.home_search: 
				// The search popup is prefilled with the current filter. Its result comes back
				// through onActivityResult.
				Intent i_full = new Intent(getApplicationContext(),Seach_from_menu.class);
				i_full.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_full=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_full);
				int left_full=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl_full.left;
				i_full.putExtra("left", left_full);
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left_full)				
				{				
				i_full.putExtra("width", v.getWidth());
				}else
				{
					i_full.putExtra("width", v.getWidth()-(v.getWidth()+left_full-findViewById(R.id.menu_icon_top).getWidth()));
				}

				i_full.putExtra("current_txt", search_txt);
				startActivityForResult(i_full,Static_variables.search_code);
				break;

			case R.id.home_menu:
				Intent i = new Intent(getApplicationContext(),Vertical_menu.class);
				i.putExtra("Home", false);
				i.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_menu =new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_menu);
				// The menu popup is positioned from the home_menu view itself, not from the view
				// that was tapped.
				int left_menu=findViewById(R.id.home_menu).getLeft()-rectgl_menu.left;
				i.putExtra("left", left_menu);
				int width =findViewById(R.id.home_menu).getWidth();
			
				if(findViewById(R.id.menu_icon_top).getWidth()>=findViewById(R.id.home_menu).getWidth()+left_menu)				
					i.putExtra("width", width);
				else
					i.putExtra("width", width-((left_menu+width)-findViewById(R.id.menu_icon_top).getWidth()));
	
				i.putExtra("current_page", "Home");
				// The vertical menu uses its own request code, but onActivityResult treats any
				// RESULT_OK the same way.
				startActivityForResult(i,Static_variables.vertical_menu_code);				
				break;
		
		}
	}	
	@Override
	public void onConfigurationChanged(Configuration Orientation) {
		// Refreshes the screen dimensions and the menu bar width
		cf.getDeviceDimensions();
		// Called instead of a restart only for the configuration changes this activity handles
		// itself.
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onConfigurationChanged(Orientation);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Keys other than back get the default handling. A back press is consumed. With the
		// drawer open, a press only closes and locks it.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// With the drawer open, back only closes and locks the drawer and restores the menu icon.
		if (mDrawer.isDrawerOpen(Gravity.START)) {
			mDrawer.closeDrawer(Gravity.START);
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
			findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}else{
			if(doubleBackToExitPressedOnce)
				doubleBackToExitPressedOnce=false;
			else
			{
				// Otherwise, back opens HomeScreen and finishes this screen.
				startActivity(new Intent(
						getApplicationContext(),
						HomeScreen.class));
				finish();
			}
		}
		// Back is always consumed here, so the default finish does not also run.
		return true;
	}
	
	/**
	 * Any RESULT_OK, from any request code, is read as a search result. Every screen this one
	 * starts for a result must therefore return current_txt when it reports OK.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==RESULT_OK){				
				search_txt = data.getExtras().getString("current_txt");
				// A non-empty filter shows the clear label. An empty one leaves it as it is, and
				// the list is rebuilt either way.
				if(!search_txt.equals(""))
					textClear.setVisibility(View.VISIBLE);
				show_inspection_list();
			}
	}

	@Override
	protected void onResume() {

		// A PDF path left in Vars opens PDF_Viewer once. Both fields are cleared first, so the
		// viewer does not reopen on the next resume. Only the local path is passed to the viewer.
		if(Vars.PDF_PathLoc != null || Vars.PDF_PathURI != null )
		{

			String pdf_path = Vars.PDF_PathURI;
			String PDF_Path_Loc = Vars.PDF_PathLoc;
			Vars.PDF_PathLoc = null;
			Vars.PDF_PathURI = null;
			Intent install = new Intent(Inspection_listing.this, PDF_Viewer.class);
			install.putExtra("file_name", PDF_Path_Loc);
			startActivity(install);
			Log.e("pdf_path ", ""+pdf_path);
		}

		// Brings the banner in step with the service on every return to this screen.
		Check_Form_Loading_Service();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		sharedpreferences.unregisterOnSharedPreferenceChangeListener(prefListener);
		// The static banner reference is released only if it was created by this instance.
		if (BG_Service_View != null && BG_Service_View.getContext() == this) {
			BG_Service_View = null;
		}
		super.onDestroy();
	}
	/**
	 * The banner is shown only while Form_Submit_Service is running and a non-empty status is
	 * stored. An empty status hides it.
	 */
	@SuppressWarnings("deprecation")
	public void Check_Form_Loading_Service()
	{


		boolean service_Status=false;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Newer Android versions return only the caller's own services here, which is enough for a
		// service of this app.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Form_Submit_Service.class.getName().equals(service.service.getClassName())) {
				service_Status=true;
			}
		}

		// If the key is absent, nothing changes.
		if(sharedpreferences.contains("S_BG_Form_Service"))
		{

			String Content = sharedpreferences.getString("S_BG_Form_Service",
					"");

			if(Content.equals(""))
			{
				BG_Service_View.setVisibility(View.GONE);
			}
			else
			{
				// If the service is not running, the banner's visibility is left as it is and only
				// the text is updated.
				if(BG_Service_View.getVisibility() ==View.GONE && service_Status){
					BG_Service_View.setVisibility(View.VISIBLE);
				}
				Notify_Text.setText(Content);
			}
		}

	}
	
/**
 * Shows the create-form dialog. It replaces db with a helper for con and assigns sv, which also
 * supplies request codes to the Clicker cases.
 */
public void show_creatalert(final Context con)
  
    {
	  db= new DataBaseHelper(con);
	  final Random rand = new Random();
	  
	  Spinner sp_creation;
	  sv = new Static_variables();
	  final Dialog dialog = new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
	  	dialog.getWindow().setContentView(R.layout.alert);
		
	    final EditText edt_name =(EditText) dialog.findViewById(R.id.ed_values);
	    dialog.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
	    sp_creation = (Spinner) dialog.findViewById(R.id.sp_cat_values);
		sp_creation.setVisibility(View.VISIBLE);
		// Column 1 of each category entry is the display text. Column 0, at the same index, is
		// what gets stored.
		String inspection_category[]=new String[Static_variables.Inspection_category.length];

		for (int i = 0; i < inspection_category.length; i++) {
			inspection_category[i]=Static_variables.Inspection_category[i][1];
		}

		final Spinner finalSp_creation = sp_creation;
		MySpinnerAdapter adapter = new MySpinnerAdapter(con,R.layout.view_spinner_item,inspection_category);
		finalSp_creation.setAdapter(adapter);
	    
	    final Button save_name = (Button) dialog.findViewById(R.id.save);
	    save_name.setText("Start New Form");
	    Button duplicate_template=(Button)dialog.findViewById(R.id.duplication);
	    
	    
	    Button clear = (Button) dialog.findViewById(R.id.clear);
    	
    	/**
    	  * Create New Template Help  Start
    	  * **/ 
    	ImageView 	edt_helpicon_create = (ImageView)dialog.findViewById(R.id.help_insp_name);
    	ImageView helpclose			= (ImageView) dialog.findViewById(R.id.helpclose);
    	
    	// The help icon opens a helper page that explains the form name.
    	edt_helpicon_create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),Helper_page.class);
				i.putExtra("header", "Form Name");
				i.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(i,Static_variables.help_activity_code);
			}
		});
    	/**
  	  * Create New Template Help  End
  	  * **/
    	    
	     ((TextView) dialog.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
	     cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
	     cf.set_header_fonts(((TextView) dialog.findViewById(R.id.txthead)));
	     // Hides the soft keyboard before dismissing, so it does not stay open over the list.
	     helpclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
    	 clear.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				
  				edt_name.setText("");
  				
  			}
  		});
	        
	         save_name.setOnClickListener(new android.view.View.OnClickListener() {
				
				
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
					
					
					// Blank or whitespace-only names are refused with a toast.
					if(!edt_name.getText().toString().trim().isEmpty()){
					 
					   // select from tb_DRB_Inspectiontype
	                Cursor cur = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+db.encode(edt_name.getText().toString().trim())+"' COLLATE NOCASE");
	                // The name match ignores case, so "Roof" and "roof" count as the same form.
	                if(cur.getCount()>0)
	                {
	                	cf.show_toast(parent, "Form name already available.",0);
	                	edt_name.setText("");
					
	                }
	                else
	                {
						// The new type id is "INSP_TYPE_" followed by a timestamp to the second
						// and a random number from 0 to 999, not zero-padded.
						String newlyformed="INSP_TYPE_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+rand.nextInt(1000);
	                	// Id is computed as the current maximum plus 1 in a subquery. On an empty
	                	// table, max returns NULL, so Id is NULL.
	                	db.db.execSQL(" INSERT INTO "
	            				+ "tb_DRB_Inspectiontype"
	            				+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"
	            				+ db.inspector_id
	            				+ "','"+newlyformed+"','"
	            				+ db.encode(edt_name.getText().toString().trim())
	            				+ "','"+1+"','"
	            				+ db.encode(Static_variables.Inspection_category[finalSp_creation.getSelectedItemPosition()][0])
	            				+ "','"
								+db.inspector_id
	            				+"')");
	            		
	                	
	            		
	            		  cf.show_sucessdialog(Inspection_listing.this,parent,"Form name created successfully ",1);
		            		

						  // The new type is read back by inspector and name to get its custom id
						  // for the module editor.
						  Intent i =new Intent(con,Add_edit_module.class);
				    	   /*
				    	    * from database dynamic Inspection type id
				    	    * */
				   			cur = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+db.encode(edt_name.getText().toString().trim())+"' ");
							if (cur.getCount()>0) {
								cur.moveToFirst();
	  						 		i.putExtra("Inspection_type_id",
	  						 				cur.getString(cur.getColumnIndex("ins_t_custom_id")));
	  						 }
				    	   i.putExtra("Insp_create", true);
				    	   i.putExtra("Inspection_name",edt_name.getText().toString().trim());
				    	   startActivityForResult(i,sv.add_edit_code);
				    	   // The dialog closes only after the editor is started, while it stays
				    	   // open on a duplicate name.
				    	   dialog.dismiss();
						  

	            		
					}
	                cur.close();
					}
					else
					{
						cf.show_toast(parent,"Please enter form name",0);
					}
	
					
				}

				
			});
	        
	         // Duplicates an existing template under the entered name, if no form has that name
	         // yet.
	         duplicate_template.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("Check ", "Value "+edt_name.getText().toString().trim());
					if(!edt_name.getText().toString().trim().equals(""))
					{		
						   // The same case-insensitive name check as save.
						   Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+db.encode(edt_name.getText().toString().trim())+"' COLLATE NOCASE");
						   if(c.getCount()==0){
							
							   
							 
							Intent i = new Intent(con,Duplication.class);
							i.putExtra("inspector_id", db.inspector_id);
							i.putExtra("name",edt_name.getText().toString().trim());
							i.putExtra("cat_name", Static_variables.Inspection_category[finalSp_creation.getSelectedItemPosition()][0]);
							// Duplication gets the inspector, name, category code, "0" as the
							// module inspection id and type Template.
							i.putExtra("ins_m_inspecion_id", "0");
							i.putExtra("type", "Template");	
							startActivityForResult(i,sv.duplication_code);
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

	public void intialize() {
		// The role comparison ignores case, and only admins see the three enable and disable rows.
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
	 * Sets up four pages, each with a main icon plus the same left plus and right tick icons, and
	 * starts on page 0.
	 */
	public void footer_fab()
	{


		foldingTabBarMenuView = findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);

		foldingTabBarMenuView.bindBtnsForPage(0,R.drawable.ic_n_exit, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(1,R.drawable.ic_n_about, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(2,R.drawable.ic_n_new_report, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(3,R.drawable.ic_n_shutdown, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.initializePage(0);

		foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		// The final radius is the root's diagonal, so the circle covers the whole view from any
		// starting point. For example, 1080 by 1920 gives about 2203.
		float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
		// Runs for 500 ms, easing in and out.
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		return anim;
	}

    // The import task: inspection_type_id and Inspection_type_name must be set before it runs,
    // and handler_msg carries the import outcome to the result dialogs.
    class Start_xporting extends AsyncTask<String, String, String> {

        /**
         * Shows the shared progress dialog, titled with the type name, before the import starts.
         */
        @Override
        public void onPreExecute() {
            p_sv.progress_live = true;
            p_sv.progress_title = "IMPORTING " + Inspection_type_name.toUpperCase() + " RECORDS";
            p_sv.progress_Msg = "Please wait while we are importing " + Inspection_type_name + " records from the server, it may take few minutes.";
            ProgressBar.showCommonProgressDialog_globalvalue(Inspection_listing.this);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Both caught exception types map to handler_msg 0. Other exceptions are not caught here.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                p_sv.progress_live = true;
                p_sv.progress_title = "IMPORTING " + Inspection_type_name.toUpperCase() + " RECORDS";
                p_sv.progress_Msg = "Please wait while we are importing " + Inspection_type_name + " records from the server, it may take few minutes.";

                // Only these inspection types are imported after the paperless inspector check
                if (inspection_type_id.equals("INSP_TYPE__20150715110902_435") || inspection_type_id.equals("INSP_TYPE__20150902103847_352")
                        || inspection_type_id.equals("INSP_TYPE__20151124111332_682")
                        || inspection_type_id.equals("INSP_TYPE__20151215123120_242")
                        || inspection_type_id.equals("INSP_TYPE__20151204102639_505")
                        || inspection_type_id.equals("INSP_TYPE__20151224145628_850")
                        || inspection_type_id.equals("INSP_TYPE__20151222100652_996")
                        || inspection_type_id.equals("INSP_TYPE__20151223125355_344")
                        || inspection_type_id.equals("INSP_TYPE__20151223125355_344_1")
                        || inspection_type_id.equals("INSP_TYPE__20160229111617_878")
                        || inspection_type_id.equals("INSP_TYPE__20160503104059_120")
                        || inspection_type_id.equals("INSP_TYPE__20160524100309_198")
                        || inspection_type_id.equals("INSP_TYPE__20160524100309_198_1") ||
                        inspection_type_id.equals("INSP_TYPE__20160809124700_480")
                        || inspection_type_id.equals("INSP_TYPE__20160614103053_830")
                        || inspection_type_id.equals("INSP_TYPE__2018091295421_532")
                        || inspection_type_id.equals("INSP_TYPE__2044215145_8969")
                        || inspection_type_id.equals("INSP_TYPE__2046163754_438")
                        || inspection_type_id.equals("INSP_TYPE__2046151351_790")
                        || inspection_type_id.equals("INSP_TYPE__20160530103526_425")
                        || inspection_type_id.equals("INSP_TYPE__2019020711250_798")
                ) {
                    // Authentication triggers the actual import when it succeeds.
                    CheckPLInspectorAuthentication(inspection_type_id);
                }

            } catch (IOException ie) {
                handler_msg = 0;
                ie.printStackTrace();
            } catch (XmlPullParserException xe) {
                handler_msg = 0;
                xe.printStackTrace();
                handler_msg = 0;
            }

            // Returns the single parameter passed to execute, which is the empty string.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {

            // A failure shows a non-cancelable dialog, and its OK rebuilds the list.
            if (handler_msg == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Sorry you have some problem in connecting server. Please try again.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Connection Failure").create();

                alertDialog.show();

                alertDialog.setCancelable(false);
            } else if (handler_msg == 1) {
                // The two commercial variants get fixed display names and the rest are
                // lower-cased. The change to Inspection_type_name stays for later titles and
                // prompts.
                if (inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
                    Inspection_type_name = "Harborline Commercial Wind Type I";
                } else if (inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
                    Inspection_type_name = "Harborline Commercial Wind Type II / III";
                } else {
                    Inspection_type_name = Inspection_type_name.toLowerCase();
                }

                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Imported " + Inspection_type_name + " successfully").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);

            } else if (handler_msg == 3) {
                // A non-zero authentication status reaches here.
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Only paperless inspectors can import " + Inspection_type_name.toLowerCase()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else if (handler_msg == 4) {
                // With nothing to import, OK only dismisses the dialog and the list is not
                // rebuilt.
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("No inspections to import").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                // Any other code only rebuilds the list.
                show_inspection_list();
            }
            // The progress flag is cleared and the dialog dismissed after every outcome.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null)
                ProgressBar.dismiss();

        }
    }
}

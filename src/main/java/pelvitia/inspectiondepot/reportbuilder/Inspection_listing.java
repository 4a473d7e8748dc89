package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import pelvitia.inspectiondepot.reportbuilder.uidesigns.fonts.RobotoTextView;
import java.util.ArrayList;

/**
 * This screen lists incomplete inspections for the category and inspection type passed in its
 * extras. It hosts the navigation drawer and the folding tab bar, and it shows a badge for
 * background form loading.
 */
public class Inspection_listing extends Activity{
    String inspection_type_id="";
    ListView insp_list;
    TextView e1;
    Spinner spn1;
    DataBaseHelper db;
    Toolbar toolbar;
    Webservice_config wb;
    CommonFunction cf;
    Static_variables sv;
    private DrawerLayout mDrawer;
    CommonMethods cm;
    Inspection_listings ad;
    SharedPreferences sharedpreferences;

    TextView txt_Header_Name;
    ImageView img_Toolbar_Menu,
            img_Header_Back;
    RobotoTextView textClear;
    /**
     * This field is static, so each onCreate replaces it with the newest instance's badge view.
     */
    public static View BG_Service_View;
    RelativeLayout rLayout;
    TextView Notify_Text;

    String Category = "",search_txt="";

    String modvalue1 = "",modvalue2 = "",modvalue3 = "",type2or3="";
    int handler_msg = 0;
    String[] id,value,policynumber,insp_name,insp_temp_name,insp_temp_id;

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    String homephone = "",cellphone = "",workphone = "",sriddelete = "",yearbuilt = "",
            occutype = "",agentcontphone = "",agentoffphone = "",agencyname = "",
            agentaddr = "",agentname = "",agentcounty = "",agentcity = "",agentzip = "",
            agetnemail = "",agentweb = "",buildingcode = "",roofcover = "",roofdeck = "",
            roofwall = "",roofgeometry = "",swr = "",openingprotection = "";
    int count1 =0;
    int rws = 0;
    String s = "";
    String table_name = "";
    String dynamictable_name = "";
    String inspname="";
    String Inspection_type_name="";
    String buildingno = "--Select--";
    String table_name1 = "";
    String count = "";
    String selsrid = "";
    int rws1 = 0,rws2 = 0;
    ArrayList<String> colname = new ArrayList<String>();
    Cursor cdup1 = null,cdup2 = null,cyes1= null,cyes2= null,cyes3= null;
    String s1 = "";
    ViewGroup parent;
    MyLog myLog=new MyLog();
    private boolean doubleBackToExitPressedOnce = false;
    MyLogs myLogs;
    Progress_staticvalues p_sv;

    TabBarView foldingTabBarMenuView;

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
        // Crash details are reset to "" each time this screen is created.
        cf.SetPref(this,"Pref_Crash_Details","");
        // The session edit-template flag is set to 0 whenever this listing opens.
        Sessiondata.getInstance().setFlag_edit_template(0);

        cm=new CommonMethods(this);
        parent = findViewById(R.id.parent);
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on the first call, so the reveal plays once after
                // the first layout pass. Later layout changes, such as showing BG_Service_View, do
                // not replay it.
                v.removeOnLayoutChangeListener(this);
                // The circular reveal needs API 21. Older devices skip it and show the layout as
                // it is.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The reveal is centred at the horizontal middle and the bottom edge. For a
                    // view spanning 0..1080 by 0..1920, the centre is (540, 1920).
                    animateRevealColorFromCoordinates(parent,right/2,bottom  );
                }
            }
        });
        footer_fab();
        toolbar = (Toolbar)findViewById(R.id.Header);
        img_Toolbar_Menu=(ImageView)toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back=(ImageView)toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name= (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        textClear=(RobotoTextView)findViewById(R.id.textClear);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        cf.BuildDrawer(this,mDrawer);
        txt_Header_Name.setText("Incomplete Inspection");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.VISIBLE);
        img_Toolbar_Menu.setVisibility(View.GONE);

        // Locking closed only blocks swipe gestures. The openDrawer calls in Clicker still open
        // the drawer, and every menu action locks it closed again after closing it.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        intialize();

        final Bundle extras = getIntent().getExtras();
        // With no extras, Category, inspection_type_id, Inspection_type_name and search_txt stay
        // "". When extras exist but a key is missing, getString returns null for that field.
        if (extras != null) {
            Category=extras.getString("current_cat");
            inspection_type_id=extras.getString("Inspection_type_id");
            Inspection_type_name=extras.getString("Inspection_type_name");
            // search_txt is only replaced when the extra is present, so it stays "" rather than
            // null.
            if (extras.getString("current_txt")!=null) {
                search_txt=extras.getString("current_txt");
                System.out.println("search_txt"+search_txt);

            }
        }
        // The drawer actions below pass db.inspector_id. This call comes before any of them can
        // run.
        db.inspector_info();

        // cf.wd is read on the next line, so the dimensions must be measured first.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

        insp_list=(ListView)findViewById(R.id.home_LI_insp_list_dy);

        // The listener registered below only sees changes to this "DRP" file.
        sharedpreferences =getSharedPreferences("DRP", MODE_PRIVATE);
        // This runs after the extras are read and the preferences are opened, so the list uses the
        // category, type id and search text passed in.
        show_inspection_list();

        cf.set_normal_font_for_all(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
        cf.set_header_fonts(findViewById(R.id.text_5));

        rLayout = (RelativeLayout) findViewById(R.id.parent);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Inflating with rLayout as parent lets its layout attributes resolve. Passing false keeps
        // it detached, so it is added exactly once by the addView call below, with these params.
        BG_Service_View = getLayoutInflater().inflate(R.layout.bg_service_shower, rLayout, false);
        Notify_Text=(TextView)BG_Service_View.findViewById(R.id.BG_Service_Notifiy_Text);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        BG_Service_View.setLayoutParams(params);
        rLayout.addView(BG_Service_View);
        // The badge stays in the view tree while hidden, so it can be shown later without adding
        // it again.
        BG_Service_View.setVisibility(View.GONE);
        // The listener is kept in a field because SharedPreferences holds its listeners only
        // weakly. A listener referenced only from this local scope could be garbage collected and
        // silently stop firing.
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Only changes to the S_BG_Form_Service key refresh the background-form status.
                if("S_BG_Form_Service"==key)
                Check_Form_Loading_Service();
            }
        };

        sharedpreferences.registerOnSharedPreferenceChangeListener(prefListener);

    }

    //----------Folding Menu start
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

        @Override
        public void onMainBtnsClick(int position,int location[]) {
            // Positions 0, 1, 3 and 4 are handled. Any other position, including 2, does nothing.
            if(position==0){

                // Launching the home screen sends the app to the background without finishing this
                // activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if(position==1){
                startActivity(new Intent(Inspection_listing.this, Landing_page.class));
            }
            else if(position==3){
                show_creatalert(Inspection_listing.this);
            }
            else if(position==4){
                Support.ShowAlert_Logout(Inspection_listing.this,"LOG OUT","Are you sure you want to log out?","Log out","Cancel");
            }
        }
        @Override
        public void onMainBtnsClick(int position) {
            // The single-argument callback only hides the folding menu.
            foldingTabBarMenuView.setVisibility(View.GONE);

        }
        @Override
        public void onLeftBtnClick(int position) {
            Intent in1 = new Intent(getApplicationContext(), New_Start_new_inspection.class);

            in1.putExtra("height",findViewById(R.id.menu_Rl).getHeight());
            Rect offsetViewBounds = new Rect();

            findViewById(R.id.menu_Rl).getLocalVisibleRect(offsetViewBounds);
            in1.putExtra("inspe_type_id",inspection_type_id);
            in1.putExtra("inspe_type_name",Inspection_type_name);
            // The new inspection screen returns its result under Static_variables.search_code.
            startActivityForResult(in1,Static_variables.search_code);
        }
        @Override
        public void onRightBtnClick(int position) {
            Intent intent=new Intent(Inspection_listing.this,Completed_inspection_report_list.class);
            // The same extras are forwarded so the completed list opens for the same category and
            // type. finish() keeps this listing off the back stack.
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();

        }
    };
    //----------Folding Menu end

    public void Clicker(View v) {
            switch (v.getId()) {

                case R.id.img_Header_Menu_Icon:
                    mDrawer.openDrawer(Gravity.START);
                    break;
                case R.id.drawer_layout:
                    mDrawer.openDrawer(Gravity.START);
                    break;
                case R.id.img_Header_Back_Icon:
                    // HomeScreen is started without finish(), so this listing stays beneath it.
                    Intent i=new Intent(getApplicationContext(), HomeScreen.class);
                    startActivity(i);

                    break;
                case R.id.relative_Menu_Home:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    startActivity(new Intent(Inspection_listing.this, MainDashboard.class));
                    break;
                case R.id.relative_Menu_Profile:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in23 = new Intent(Inspection_listing.this, Registration.class);
                    in23.putExtra("inspector_id", db.inspector_id);
                    startActivity(in23);
                    break;
                case R.id.relative_Menu_Submit:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // The header switches to the menu icon and hides back before the submit screen
                    // opens.
                    findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                    Intent sub = new Intent(Inspection_listing.this, Submit_template.class);
                    sub.putExtra("inspector_id", db.inspector_id);
                    startActivity(sub);
                    break;
                case R.id.relative_Menu_InCompleted:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent in = new Intent(Inspection_listing.this, Template_listing.class);
                    in.putExtra("Status", "Incomplete");
                    in.putExtra("inspector_id", db.inspector_id);
                    startActivity(in);
                    // finish() removes this listing so back does not return to it.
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
                    cm.check_for_updates(Inspection_listing.this,parent,wb.NAMESPACE,"https://service.example/Service.asmx");
                    break;

                case R.id.relative_Menu_Report_It:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    Intent error = new Intent(Inspection_listing.this,Report_to_it.class);
                    error.putExtra("fromNav","Dashboard");
                    startActivity(error);
                    // finish() removes this listing so back does not return to it.
                    finish();
                    break;
                case R.id.relative_Menu_Definitions:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    // The dialog cannot be cancelled, so back and outside taps are ignored. Only
                    // the close image dismisses it.
                    final Dialog add_dialog=new Dialog(this);
                    add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    add_dialog.setCancelable(false);
                    Window dialogWindow = add_dialog.getWindow();
                    // requestWindowFeature above must run before the content is set, or the title
                    // feature request fails.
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
                        Cursor curt=DataBaseHelper.db.rawQuery("select * from "+"tb_DRB_Inspectiontype",null);
                        // The result of moveToFirst is ignored. getColumnIndex only needs the
                        // query's column set, so the check works even when the table has no rows.
                        curt.moveToFirst();
                        int flag_img= curt.getColumnIndex("fld_download");
                        // An index of -1 means the column is absent. After the ALTER, existing
                        // rows read '0'. On later taps the column is found and the ALTER is
                        // skipped.
                        if(flag_img==-1)
                        {
                            DataBaseHelper.db.execSQL("ALTER TABLE "+"tb_DRB_Inspectiontype"+" ADD COLUMN fld_download varchar(5) default '0'");
                        }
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
                        // A failed check or ALTER is only printed, and HomeScreen is still opened
                        // below.
                        System.out.println("error in alter query="+e.getMessage());
                    }
                    startActivity(new Intent(this, HomeScreen.class));
                    // After the optional column additions, HomeScreen reloads the forms, and this
                    // listing is closed.
                    finish();
                    break;
                case R.id.relative_Menu_Add_New_Category:
                    mDrawer.closeDrawer(Gravity.START);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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
                    // The listing is hidden below while the add/edit module screen is open. Its
                    // result comes back under add_edit_code.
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
                    // The module name and id are forwarded from this activity's own launch intent.
                    // Each is null when absent there.
                    in2.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                    in2.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                    startActivityForResult(in2, sv.add_edit_code);
                    findViewById(R.id.parent).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

}

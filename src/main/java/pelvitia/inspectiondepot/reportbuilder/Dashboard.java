/*
 * Runs the main dashboard screen. onCreate builds the header, the locked drawer and the folding
 * tab bar. It fills a welcome line from the Inspector_information row whose inspe_custom_id
 * matches db.inspector_id, and it wires each tile to start another activity; several tiles also
 * finish this one. Clicker handles drawer-row ids and onClick handles the floating-menu ids.
 * show_creatalert opens a dialog that either inserts a new tb_DRB_Inspectiontype row and opens
 * Add_edit_module, or hands the name to Duplication. The refresh tile runs Start_xporting, whose
 * background step calls loadOpenAssignment to fetch assignments over SOAP and rewrite
 * tblOrderInspection rows, then reports the outcome in a toast.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnClickListener so onClick can serve the float_Create and float_Import ids, while
 * drawer rows go through Clicker instead.
 */
public class Dashboard extends RuntimePermissionsActivity implements OnClickListener {
    CommonFunction cf;
    CommonMethods cm;
    DataBaseHelper db;
    ViewGroup parent;
    ImageView img_Toolbar_Menu, img_Header_Back;
    TextView txt_Header_Name;
    /**
     * Shared Intent slot that many click handlers overwrite just before starting an activity, so
     * no value carries over from one click to the next.
     */
    Intent in;
    Static_variables sv;
    TextView loadingTxt;
    Webservice_config wb;

    /**
     * Supplies the 0 to 999 suffix appended to each new form's custom id in show_creatalert.
     */
    Random rand;
    Toolbar toolbar;
    /**
     * Hint labels hidden in onCreate; each tile's click handler makes only its own label visible
     * before navigating.
     */
    AppCompatTextView please_download, please_import, please_report, please_incomplete, please_complete, please_my_profile, please_open;
    ImageView img_profile, img_create, img_import, img_download, img_refresh_to_import, img_headerandfooterdesign,
            img_reportit, img_view, img_view_completed_insp, img_view_incomplete_insp, img_incompleted, img_checkupdate, openAssignment;
    private DrawerLayout mDrawer;
    FloatingActionMenu float_Menu;
    /**
     * Read by onKeyDown: while false, a back press with the drawer closed opens Landing_page; when
     * true, that press only resets it to false.
     */
    private boolean doubleBackToExitPressedOnce=false;

    /**
     * Bottom folding tab bar, configured with icons and its click listener in footer_fab.
     */
    TabBarView foldingTabBarMenuView;
    /**
     * Maps tab-bar taps to navigation. The two-argument callback branches only on itemIndex 0, 1,
     * 3 and 4, so any other index, such as 2, does nothing.
     */
    private com.srx.widget.TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new com.srx.widget.TabBarView.OnTabBarClickListener() {

        @Override
        public void onMainBtnsClick(int itemIndex, int[] location) {
            // Index 0 opens Landing_page and leaves the dashboard on the back stack, unlike
            // indexes 3 and 4, which call finish().
            if (itemIndex == 0) {
                Intent intent = new Intent(Dashboard.this, Landing_page.class);
                Dashboard.this.startActivity(intent);
            } else if (itemIndex == 1) {
                // Index 1 opens the create-form dialog over this screen rather than navigating
                // away.
                show_creatalert(Dashboard.this);
            } else if (itemIndex == 3) {
                // Index 3 opens the same import screen as the import tile but also finishes the
                // dashboard, so back will not return here.
                startActivity(new Intent(Dashboard.this, Import_inspection_type.class));
                finish();
            } else if (itemIndex == 4) {
                in = new Intent(Dashboard.this, Template_listing.class);
                // Index 4 sends the same Status and inspector_id extras as the drawer's
                // InCompleted row.
                in.putExtra("Status", "Incomplete");
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);
                finish();
            }
        }

        @Override
        public void onMainBtnsClick(int index) {
            // The single-argument callback ignores the index and only hides the tab bar.
            foldingTabBarMenuView.setVisibility(View.GONE);
        }

        @Override
        public void onLeftBtnClick(int index) {
            // Brings the launcher home screen forward through ACTION_MAIN with CATEGORY_HOME.
            // NEW_TASK lets home start in its own task, and this activity is not finished.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }

        @Override
        public void onRightBtnClick(int index) {
            // Passes a title, a message and two button labels to Support.ShowAlert_Logout; what
            // follows a choice is decided there.
            Support.ShowAlert_Logout(Dashboard.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        db = new DataBaseHelper(this);
        cf = new CommonFunction(this);
        cm=new CommonMethods(this);
        cm = new CommonMethods(this);
        wb = new Webservice_config(this);
        rand = new Random();
        // Clears the Pref_Crash_Details preference to an empty string each time the dashboard is
        // created.
        cf.SetPref(this, "Pref_Crash_Details", "");
        // Resets the Sessiondata edit-template flag to 0 on every creation; show_creatalert resets
        // it again after launching a new form or a duplication.
        Sessiondata.getInstance().setFlag_edit_template(0);
        // When db.inspector_id is empty, MainActivity is started, but onCreate neither returns nor
        // finishes, so the rest of setup still runs on this screen.
        if (db.inspector_id.equals("")) {
            startActivity(new Intent(this, MainActivity.class));

        }
        parent = (ViewGroup) findViewById(R.id.parent);
        // The listener removes itself on the first layout pass. This makes the reveal run once,
        // and only after the parent has a real width and height for
        // animateRevealColorFromCoordinates to measure.
        parent.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                // The runtime check is needed because @TargetApi only silences lint, and
                // createCircularReveal exists from Lollipop on. The origin is the middle of the
                // bottom edge: with left at 0, right 1080 and bottom 1920 give (540, 1920).
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    animateRevealColorFromCoordinates(parent, right / 2, bottom);
                }
            }
        });

        // intialize and footer_fab must follow setContentView, because both look views up by id in
        // the inflated dashboard layout.
        intialize();
        footer_fab();
        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        // The menu icon is hidden and the drawer below is locked closed, so the drawer cannot be
        // opened from the header at start.
        img_Toolbar_Menu.setVisibility(View.GONE);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cf.BuildDrawer(this, mDrawer);

        txt_Header_Name.setText("Dashboard");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.GONE);

        please_my_profile = (AppCompatTextView) findViewById(R.id.please_my_profile);
        loadingTxt = (TextView) findViewById(R.id.loadingTxt);
        please_open = (AppCompatTextView) findViewById(R.id.please_open);
        please_incomplete = (AppCompatTextView) findViewById(R.id.please_incomplete);
        please_import = (AppCompatTextView) findViewById(R.id.please_import);
        please_download = (AppCompatTextView) findViewById(R.id.please_download);
        please_complete = (AppCompatTextView) findViewById(R.id.please_complete);
        please_report = (AppCompatTextView) findViewById(R.id.please_report);
        // Every hint label starts hidden; each tile handler below reveals only its own label.
        please_my_profile.setVisibility(View.GONE);
        please_open.setVisibility(View.GONE);
        please_incomplete.setVisibility(View.GONE);
        please_import.setVisibility(View.GONE);
        please_download.setVisibility(View.GONE);
        please_complete.setVisibility(View.GONE);
        please_report.setVisibility(View.GONE);
        img_profile = (ImageView) findViewById(R.id.profile);
        img_download = (ImageView) findViewById(R.id.download);
        img_import = (ImageView) findViewById(R.id.imports);
        img_reportit = (ImageView) findViewById(R.id.report_it);
        img_refresh_to_import = (ImageView) findViewById(R.id.img_refresh_to_import);
        openAssignment = (ImageView) findViewById(R.id.openAssignment);
        img_view_completed_insp = (ImageView) findViewById(R.id.complete_insp);
        img_view_incomplete_insp = (ImageView) findViewById(R.id.incomplete_insp);

        // Opens Registration for the current inspector without finishing, so back returns to the
        // dashboard.
        img_profile.setOnClickListener(v -> {
            please_my_profile.setVisibility(View.VISIBLE);
            in = new Intent(Dashboard.this, Registration.class);
            in.putExtra("inspector_id", db.inspector_id);
            startActivity(in);
        });

        img_view_completed_insp.setOnClickListener(v -> {
            please_complete.setVisibility(View.VISIBLE);
            in = new Intent(Dashboard.this, View_Completed_Inspections.class);
            // REORDER_TO_FRONT brings an existing View_Completed_Inspections instance forward
            // instead of stacking a new copy, and finish() then drops the dashboard.
            in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(in);
            finish();
        });

        // The import tile keeps the dashboard alive underneath, unlike tab-bar index 3, which
        // opens the same screen and finishes.
        img_import.setOnClickListener(v -> {
            please_import.setVisibility(View.VISIBLE);
            startActivity(new Intent(Dashboard.this, Import_inspection_type.class));
        });
        img_reportit.setOnClickListener(v -> {
            please_report.setVisibility(View.VISIBLE);
            in = new Intent(Dashboard.this, Report_to_it.class);
            in.putExtra("fromNav", "Dashboard");
            startActivity(in);
            finish();
        });

        openAssignment.setOnClickListener(v -> {
            // Any exception from starting OpenAssignmentActivity is swallowed, leaving the user on
            // the dashboard with the hint label showing.
            try {
                please_open.setVisibility(View.VISIBLE);
                startActivity(new Intent(Dashboard.this, OpenAssignmentActivity.class));
                finish();
            } catch (Exception e) {

            }
        });



        img_download.setOnClickListener(v -> {
            please_download.setVisibility(View.VISIBLE);
            Cursor cur;
            try {
                // add the download / flag columns when an older database lacks them
                cur = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                // getColumnIndex returns -1 when the column is absent, which triggers the ALTER
                // TABLE. Existing rows then read the default '0'. Only column metadata is used, so
                // an empty table still works.
                cur.moveToFirst();
                if (cur.getColumnIndex("fld_download") == -1) {
                    db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                }
                cur.close();

                Cursor ck;
                ck = db.db.rawQuery("select * from " + "Input_documents", null);
                ck.moveToFirst();
                if (ck.getColumnIndex("fld_flag") == -1) {
                    db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                }
                ck.close();
            } catch (Exception e) {
                System.out.println("error in alter query=" + e.getMessage());
            }
            // The download tile always ends on HomeScreen and finishes the dashboard.
            startActivity(new Intent(Dashboard.this, HomeScreen.class));
            finish();
        });

        // Finds the Inspector_information row by inspe_custom_id and reads only the first match.
        Cursor c1 = db.SelectTablefunction("Inspector_information", " WHERE inspe_custom_id='" + db.inspector_id + "'");
        if (c1.getCount() > 0) {
            c1.moveToFirst();
            // Both names pass through db.decode before the empty checks below.
            String fname = db.decode(c1.getString(c1.getColumnIndex("inspe_first_name")));
            String lname = db.decode(c1.getString(c1.getColumnIndex("inspe_last_name")));
            // Builds the greeting from whichever names are non-empty. First name X with last name
            // Y gives "WELCOME X Y", X alone gives "WELCOME X", and both empty or no row at all
            // leaves the label blank.
            if (!(fname.isEmpty()) && !(lname.isEmpty())) {
                ((TextView) findViewById(R.id.username)).setText("WELCOME " + fname + " " + lname);
            } else if (!(fname.isEmpty()) && (lname.isEmpty())) {
                ((TextView) findViewById(R.id.username)).setText("WELCOME " + fname);
            } else if ((fname.isEmpty()) && !(lname.isEmpty())) {
                ((TextView) findViewById(R.id.username)).setText("WELCOME " + lname);
            } else {
                ((TextView) findViewById(R.id.username)).setText("");
            }
        } else {
            ((TextView) findViewById(R.id.username)).setText("");
        }
        // Closed only after both branches, so the cursor is released whether or not a row matched.
        c1.close();
        cf.set_header_fonts(findViewById(R.id.username));
        cf.set_normal_font(findViewById(R.id.titleTextView_profile));
        cf.set_normal_font(findViewById(R.id.titleTextView_import));
        cf.set_normal_font(findViewById(R.id.titleTextView_download));
        cf.set_normal_font(findViewById(R.id.titleTextView_report_it));
        cf.set_normal_font(findViewById(R.id.titleTextView_openAssignment));

        img_view_incomplete_insp.setOnClickListener(v -> {
            please_incomplete.setVisibility(View.VISIBLE);
            in = new Intent(Dashboard.this, View_Incomplete_Inspections.class);
            startActivity(in);
            finish();
        });

        // The refresh icon is forced visible, and each tap starts a new Start_xporting. The empty
        // string passed to execute comes back from doInBackground on success, so a non-null result
        // means success.
        img_refresh_to_import.setVisibility(View.VISIBLE);
        img_refresh_to_import.setOnClickListener(v -> new Start_xporting().execute(""));
    }

    /**
     * Calls the ImportOpenCloseAssignment SOAP operation and mirrors the returned records into
     * tblOrderInspection. Intended for Start_xporting's background thread. IOException and
     * XmlPullParserException from the call propagate to the caller, while a failure inside a
     * record group is logged and the next group is tried.
     */
    private void loadOpenAssignment() throws IOException, XmlPullParserException {
        String SOAP_ACTION = wb.NAMESPACE + "ImportOpenCloseAssignment";
        SoapObject request = new SoapObject(wb.NAMESPACE,
                "ImportOpenCloseAssignment");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet = true makes ksoap2 encode the request in the style ASP.NET web services expect.
        envelope.dotNet = true;
        // The inspector id comes from the Pref_InspectorId preference, not from db.inspector_id.
        // InspectionTypeId 0 and Option 3 are always sent as fixed values.
        request.addProperty("PLInspectorId", cf.GetPref(this, "Pref_InspectorId"));
        request.addProperty("InspectionTypeId", 0);
        request.addProperty("Option", 3);
        envelope.setOutputSoapObject(request);

        String URL = "https://service.example/Service.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.call(SOAP_ACTION, envelope);
        HashMap<String, String> map = new HashMap<>();
        // The response is read as a SoapObject whose properties are walked in two levels below.
        SoapObject result = (SoapObject) envelope.getResponse();


        // The table is created on demand before any record is written, so the SELECT, DELETE and
        // INSERT below find it. IF NOT EXISTS leaves an existing table and its rows untouched.
        db.db.execSQL("CREATE TABLE IF NOT EXISTS \"tblOrderInspection\"(\"SRID\" TEXT,\"PolicyNumber\" TEXT,\"FirstName\" TEXT,\"LastName\" TEXT,\"Address\" TEXT,\"Zip\" TEXT,\"City\" TEXT,\"State\" TEXT,\"Phone\" TEXT,\"Email\" TEXT,\"squareFootage\" INTEGER,\"yearbuilt\" TEXT,\"NoOfStories\" INTEGER,\"DRBInspectiontypeID\" TEXT,\"RegisterDate\" TEXT,\"InspectionType\" TEXT,\"InspectionDate\" TEXT,\"InspectionStatus\" TEXT,\"InspectionTypeId\" INTEGER,\"StatusId\" INTEGER,\"SubStatusId\" INTEGER, \"EndTime\" TEXT, \"nodeName\" TEXT, \"StartTime\" TEXT)");
        if (result != null) {
            // Two-level walk: each top-level property is a group, and each child of a group is one
            // record with named fields.
            if (result.getPropertyCount() > 0) {
                for (int j = 0; j < result.getPropertyCount(); j++) {
                    // The try covers a whole group, so a record that throws ends the rest of its
                    // group, while later groups are still processed.
                    try {
                        SoapObject soapData = (SoapObject) result.getProperty(j);
                        for (int i = 0; i < soapData.getPropertyCount(); i++) {
                            SoapObject rb = (SoapObject) soapData.getProperty(i);
                            // Skips records whose DRBInspectiontypeID is empty or is anyType{},
                            // the text ksoap2 gives an empty element.
                            if (!rb.getProperty("DRBInspectiontypeID").toString().equals("anyType{}") && !rb.getProperty("DRBInspectiontypeID").toString().isEmpty()) {
                                Cursor c = db.db.rawQuery("select * from tblOrderInspection WHERE SRID=?",
                                        new String[]{rb.getProperty("SRID").toString()});
                                // With no existing row for this SRID nothing is removed. Otherwise
                                // rows with the same SRID and InspectionTypeId are deleted first,
                                // so a re-download replaces them instead of duplicating; a row
                                // with that SRID but another InspectionTypeId is kept.
                                if (c.getCount() <= 0) {
                                    c.moveToFirst();
                                } else {
                                    db.db.execSQL(" DELETE FROM tblOrderInspection WHERE SRID=? AND InspectionTypeId=?",
                                            new Object[]{rb.getProperty("SRID").toString(),
                                                    rb.getProperty("InspectionTypeId").toString()});
                                }
                                c.close();
                                // InspectionDate is stored empty, nodeName is always 'Table'
                                db.db.execSQL("INSERT INTO tblOrderInspection(SRID,PolicyNumber,FirstName,LastName,Address,Zip,City,State,Phone,Email,squareFootage,yearbuilt,NoOfStories,DRBInspectiontypeID,RegisterDate,InspectionType,InspectionDate,InspectionStatus,InspectionTypeId,StatusId,SubStatusId, EndTime, nodeName, StartTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '', ?, ?, ?, ?, ?, 'Table', ?)",
                                        new Object[]{
                                                rb.getProperty("SRID").toString(),
                                                rb.getProperty("PolicyNumber").toString(),
                                                rb.getProperty("FirstName").toString(),
                                                rb.getProperty("LastName").toString(),
                                                rb.getProperty("Address").toString(),
                                                rb.getProperty("Zip").toString(),
                                                rb.getProperty("City").toString(),
                                                rb.getProperty("State").toString(),
                                                rb.getProperty("Phone").toString(),
                                                rb.getProperty("Email").toString(),
                                                rb.getProperty("squareFootage").toString(),
                                                rb.getProperty("yearbuilt").toString(),
                                                rb.getProperty("NoOfStories").toString(),
                                                rb.getProperty("DRBInspectiontypeID").toString(),
                                                rb.getProperty("RegisterDate").toString(),
                                                rb.getProperty("InspectionType").toString(),
                                                rb.getProperty("InspectionStatus").toString(),
                                                rb.getProperty("InspectionTypeId").toString(),
                                                rb.getProperty("StatusId").toString(),
                                                rb.getProperty("SubStatusId").toString(),
                                                rb.getProperty("EndTime").toString(),
                                                rb.getProperty("StartTime").toString()});
                            }
                        }
                    } catch (Exception e) {
                        Log.d("Data", e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case closes the floating menu with animation before acting; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.float_Create:
                float_Menu.close(true);
                show_creatalert(Dashboard.this);
                break;
            case R.id.float_Import:
                float_Menu.close(true);
                // Import keeps the dashboard on the back stack, since no finish() follows.
                startActivity(new Intent(Dashboard.this, Import_inspection_type.class));
                break;

        }
    }

    /**
     * Dispatches drawer and header taps by view id. Most cases close the drawer and relock it
     * closed before acting, so coming back finds it shut. Cases that call finish() leave the
     * dashboard for good.
     */
    public void Clicker(View v) {

        switch (v.getId()) {

            case R.id.drawer_layout:

                // A tap on the drawer layout itself opens the drawer from the start edge.
                mDrawer.openDrawer(Gravity.START);

                break;

            case R.id.img_Header_Menu_Icon:
                // Swaps the menu icon for the back icon and opens the drawer locked open, so
                // swipes cannot close it. Only the back-icon case, a drawer row or a back press
                // closes it again.
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
                mDrawer.openDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

                break;

            case R.id.img_Header_Back_Icon:
                // Reverses the menu-icon case: locks the drawer closed, restores the menu icon,
                // hides the back icon and closes the drawer.
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);

                break;

            case R.id.relative_Menu_Dashboard:
                // The Dashboard row only closes the drawer and restores the header icons; nothing
                // is started.
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Home:
                // The Home row does the same as the Dashboard row and starts no activity.
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Dashboard.this, Import_inspection_type.class));

                break;

            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Registration.class);
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);

                break;
            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                in = new Intent(Dashboard.this, Submit_template.class);
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);

                break;

            case R.id.relative_Menu_InCompleted:

                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Template_listing.class);
                in.putExtra("Status", "Incomplete");
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);
                finish();

                break;

            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, View_completed_report_list.class);
                startActivity(in);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;

            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Reuses the same logout prompt as the tab bar's right button.
                Support.ShowAlert_Logout(Dashboard.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;

            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Header_footer_design.class);
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);

                break;

            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                cm.check_for_updates(Dashboard.this, parent, wb.NAMESPACE, "https://service.example/Service.asmx");
                break;

            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Exit brings the launcher home screen forward and leaves this activity
                // unfinished, the same as the tab bar's left button.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(startMain);
                break;


            case R.id.relative_Menu_Download_forms:
                // Repeats the download tile's column checks before HomeScreen, so both entry
                // points add the fld_download and fld_flag columns when missing.
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                try {
                    Cursor cur;
                    cur = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                    cur.moveToFirst();
                    if (cur.getColumnIndex("fld_download") == -1) {
                        db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                    }
                    cur.close();
                    Cursor ck;
                    ck = db.db.rawQuery("select * from " + "Input_documents", null);
                    ck.moveToFirst();
                    if (ck.getColumnIndex("fld_flag") == -1) {
                        db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                    }
                    ck.close();
                } catch (Exception e) {
                    System.out.println("error in alter query=" + e.getMessage());
                }
                startActivity(new Intent(Dashboard.this, HomeScreen.class));
                finish();

                break;
            case R.id.relative_Menu_Enable_Disable_Forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Enable_diable_inspectiontype.class);
                startActivity(in);
                break;
            case R.id.relative_Menu_Enable_Disable_Inspector:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Enable_diable_inspector.class);
                startActivity(in);
                break;
            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                show_creatalert(Dashboard.this);
                break;
            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                in = new Intent(Dashboard.this, Report_to_it.class);
                in.putExtra("fromNav", "Dashboard");
                startActivity(in);
                finish();
                break;
            case R.id.relative_Menu_Enable_Disable_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Dashboard.this, Enable_disable_category.class));
                break;
            case R.id.relative_Menu_Definitions:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Definitions shows an untitled, non-cancelable dialog built from menuinfo. Back
                // presses and outside taps do nothing, so the helpclose icon is the only way to
                // dismiss it.
                final Dialog add_dialog = new Dialog(Dashboard.this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);
                add_dialog.getWindow().setContentView(R.layout.menuinfo);
                cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all((ViewGroup) add_dialog.findViewById(R.id.card_view));
                ImageView close = (ImageView) add_dialog.findViewById(R.id.helpclose);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_dialog.dismiss();
                    }
                });
                add_dialog.show();
                break;

            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                in = new Intent(Dashboard.this, Add_edit_module.class);
                in.putExtra("Insp_create", false);
                // Starts Add_edit_module for a result with Insp_create false and hides the whole
                // parent layout while that screen runs.
                startActivityForResult(in, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);

                break;
            case R.id.relative_Add_Edit_Subsection:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                in = new Intent(Dashboard.this, Add_edit_subsection.class);
                in.putExtra("Insp_create", false);
                // Module_name and Module_id are copied from the extras of the intent that started
                // this dashboard.
                in.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                in.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                startActivityForResult(in, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);

                break;
            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                in = new Intent(Dashboard.this, Config_option.class);
                // Config_option gets the same Status and inspector_id extras as the
                // incomplete-template listing.
                in.putExtra("Status", "Incomplete");
                in.putExtra("inspector_id", db.inspector_id);
                startActivity(in);
                break;

            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                in = new Intent(Dashboard.this, Add_category.class);
                startActivity(in);
                break;


        }
    }

    /**
     * Builds the create-form dialog: a name field, a category spinner, and buttons to start a new
     * form, clear the name or duplicate. Save and duplicate both reject an empty trimmed name and
     * any name already in tb_DRB_Inspectiontype, comparing the encoded text with COLLATE NOCASE.
     */
    private void show_creatalert(final Context cnt) {


        // Theme_Translucent_NoTitleBar gives a see-through dialog with no title bar.
        final Dialog dialog = new Dialog(cnt, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setContentView(R.layout.alert);

        final EditText ed = (EditText) dialog.findViewById(R.id.ed_values);
        View view = (View) dialog.findViewById(R.id.txtcat);
        view.setVisibility(View.VISIBLE);
        final Spinner cat = (Spinner) dialog.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        String[] Insp = new String[]{};
        // Spinner labels come from column 1 of each sv.Inspection_category row, while save and
        // duplicate read column 0 at the selected position, so each label stays paired with its id
        // by index. With no categories the spinner gets an empty array.
        if (sv.Inspection_category != null) {
            Insp = new String[sv.Inspection_category.length];
            for (int i = 0; i < sv.Inspection_category.length; i++) {
                Insp[i] = sv.Inspection_category[i][1];
            }
            cat.setAdapter(new MySpinnerAdapter(Dashboard.this, R.layout.view_spinner_item, Insp));
        } else {
            cat.setAdapter(new MySpinnerAdapter(Dashboard.this, R.layout.view_spinner_item, Insp));
        }


        final Button savetemplate = (Button) dialog.findViewById(R.id.save);
        savetemplate.setText("Start New Form");
        final Button cleartemplate = (Button) dialog.findViewById(R.id.clear);
        final Button duplicate = (Button) dialog.findViewById(R.id.duplication);
        ImageView help_name = (ImageView) dialog.findViewById(R.id.helpclose);
        ImageView field_help = (ImageView) dialog.findViewById(R.id.help_insp_name);
        field_help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Helper_page.class);
                intent.putExtra("header", "Form Name");
                intent.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                // Opens Helper_page for a result with a fixed header and description explaining
                // that the saved name is printed on the report.
                startActivityForResult(intent, sv.help_activity_code);
            }
        });

        TextView head = (TextView) dialog.findViewById(R.id.txthead);
        head.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));

        help_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard through the tapped view's window token before
                // dismissing, so it does not stay over the dashboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        cleartemplate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clear only empties the name field; the spinner selection is kept.
                ed.setText("");
            }
        });

        savetemplate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A whitespace-only name counts as empty and falls through to the "Please enter
                // form name" toast.
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c1.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");
                    } else {
                        // The custom id is INSP_TYPE_ followed by the 14-digit yyyyMMddHHmmss
                        // stamp and an unpadded 0 to 999 suffix. A suffix of 7 adds one digit and
                        // 512 adds three, so id lengths vary.
                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date();
                        String newdate = df.format(date);
                        final String itp = "INSP_TYPE_" + newdate + rand.nextInt(1000);

                        // Id is computed inside the INSERT as max(Id)+1; on an empty table max(Id)
                        // is NULL, and so is the sum. Ins_t_cust_id is fixed at '1', and
                        // db.inspector_id fills both ins_t_inspector_id and Ins_t_publisher_id.
                        db.db.execSQL(" INSERT INTO "
                                + "tb_DRB_Inspectiontype"
                                + " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from "
                                + "tb_DRB_Inspectiontype"
                                + "),'"
                                + db.inspector_id
                                + "','"
                                + itp
                                + "','"
                                + db.encode(ed.getText().toString().trim())
                                + "','1','"
                                + db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0])
                                + "','"
                                + db.inspector_id
                                + "')");

                        cf.show_sucessdialog(Dashboard.this, parent, "Form name created successfully ", 1);
                        Intent in = new Intent(cnt, Add_edit_module.class);
                        c1.close();
                        // Re-reads the new row by inspector and exact encoded name to get
                        // ins_t_custom_id. When nothing matches, Add_edit_module starts without
                        // Inspection_type_id.
                        c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c1.getCount() > 0) {
                            c1.moveToFirst();
                            in.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
                        }
                        in.putExtra("Insp_create", true);
                        in.putExtra("Inspection_name", ed.getText().toString().trim());
                        // Add_edit_module receives Insp_create true and the trimmed plain name,
                        // not the encoded one. The dialog is dismissed right after.
                        startActivityForResult(in, sv.add_edit_code);
                        dialog.dismiss();
                       Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    // Closes whichever cursor c1 holds at this point: the re-read cursor after a
                    // save, or the first query's cursor when the name already existed.
                    c1.close();
                } else {
                    cf.show_toast(parent, "Please enter form name", 0);
                }

            }
        });

        duplicate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Duplication is only reached for a name not yet used. It receives the plain name,
                // the column 0 category id, inspection id "0" and type Template. The dialog stays
                // open behind it, unlike the save path.
                if (!ed.getText().toString().trim().equals("")) {
                    String inspectionname = db.encode(ed.getText().toString().trim());
                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + inspectionname + "' COLLATE NOCASE");
                    if (c1.getCount() == 0) {
                        Intent in = new Intent(cnt, Duplication.class);
                        in.putExtra("inspector_id", db.inspector_id);
                        in.putExtra("name", ed.getText().toString().trim());
                        in.putExtra("cat_name", sv.Inspection_category[cat.getSelectedItemPosition()][0]);
                        in.putExtra("ins_m_inspecion_id", "0");
                        in.putExtra("type", "Template");
                        startActivityForResult(in, sv.duplication_code);
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    } else {
                        cf.show_toast(parent, "Form name already exist", 0);
                    }
                    c1.close();
                } else {
                    cf.show_toast(parent, "Please enter form name.", 0);
                }

            }
        });
        dialog.show();


    }

    public void intialize() {
        // The three enable/disable drawer rows are shown only when db.inspector_role lowercases to
        // "admin" and are hidden for every other role.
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
     * Gives the tab bar its main icon and four pages. Each page has its own main-button icon and
     * shares the same left and right icons; page 0 shows first, and taps go to
     * onFoldingTabBarClickListener.
     */
    public void footer_fab() {
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_about, R.drawable.new_exit, R.drawable.new_shut);
        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_new_report, R.drawable.new_exit, R.drawable.new_shut);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_import, R.drawable.new_exit, R.drawable.new_shut);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_edit_reports, R.drawable.new_exit, R.drawable.new_shut);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }

    /**
     * Runs a 500 ms circular reveal of viewRoot from (x, y), growing from radius 0 to the view's
     * diagonal. That radius covers the whole view from any origin inside it: 1080 by 1920 gives
     * about 2203. The started Animator is returned, but onCreate does not keep it.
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
     * Overrides the permission callback with an empty body, so a grant triggers nothing on this
     * screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    /**
     * Back is always consumed by returning true, so the default finish never happens here; every
     * other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the drawer open, back only closes it, relocks it closed and restores the menu
            // icon, matching the back-icon case in Clicker.
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            } else {
                // With the drawer closed, back starts Landing_page on top of the dashboard unless
                // the flag is true, in which case the press only clears the flag.
                if (doubleBackToExitPressedOnce) {
                    doubleBackToExitPressedOnce = false;
                } else {
                    Intent in = new Intent(Dashboard.this, Landing_page.class);
                    startActivity(in);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs loadOpenAssignment off the UI thread and shows loadingTxt for the duration.
     * doInBackground returns null on IOException or XmlPullParserException and its first argument
     * otherwise, and onPostExecute picks the toast from that.
     */
    class Start_xporting extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the loading text appears before
            // the network call starts.
            loadingTxt.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                loadOpenAssignment();
            } catch (IOException | XmlPullParserException e) {
                Log.e("Data", "Open assignment download error", e);
                return null;
            }
            // Returns params[0] as the success marker, so execute must receive at least one
            // non-null argument; the refresh tile passes an empty string.
            return params[0];
        }

        /**
         * Left empty because doInBackground never calls publishProgress.
         */
        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, which makes hiding loadingTxt and showing the toast here
            // legal. The text is hidden for both outcomes.
            loadingTxt.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Unable to download records. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "All records downloaded successfully", Toast.LENGTH_SHORT).show();
            }
        }

    }
}

/*
 * Screen where an inspector sends an issue report to a SOAP web service: a contact email, comments
 * and up to three attached images. The same activity also hosts the app's side navigation drawer.
 * onCreate prefills the email from the stored inspector record, sizes the three thumbnail slots
 * and plays a circular reveal once layout is known. The lowercase clicker drives the form. Attach
 * goes through runtime permission checks to a gallery picker, and onActivityResult turns the
 * picker's result into the comma-joined image_path and the thumbnails. Send validates the fields
 * and starts Start_xporting, which posts everything and records the outcome in handler_msg for
 * onPostExecute.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Galery_view;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Permission requests go through the parent's requestAppPermissions, and its onPermissionsGranted
 * callback is overridden here with an empty body.
 */
public class Report_to_it extends RuntimePermissionsActivity {

    /**
     * Kept locked closed so a swipe cannot open it; only the menu icon case in Clicker opens it,
     * locking it open until a menu entry, the back icon or the back key closes it again.
     */
    private DrawerLayout mDrawer;
    CommonMethods cm;
    Static_variables sv;
    Webservice_config wb;
    CommonFunction cf;
    DataBaseHelper db;
    TextView txt_Header_Name;
    ImageView img_Header_Back, img_Toolbar_Menu;
    Progress_staticvalues p_sv;
    Toolbar toolbar;

    /**
     * Comma-separated paths of the picked images, or empty when none are attached.
     * onActivityResult writes it, it_clear and it_remove reset it, and clicker and sendinfo split
     * it. For example, picking two files gives "/a.png,/b.png".
     */
    String image_path = "";
    /**
     * Set to the length of the array returned by the picker.
     */
    int image_count = 0;
    /**
     * Outcome of the last send: sendinfo sets 1 when the server's Status is "true" and 0
     * otherwise, and the catch blocks set 0; onPostExecute treats 0 or 2 as failure.
     */
    int handler_msg = 0;
    /**
     * Holds the server's Errormsg when Status is not "true"; the failure dialog shows its own
     * fixed text instead.
     */
    String error_msg = "";
    /**
     * Three thumbnail slots in picker order; onActivityResult writes im[i] for each returned path,
     * so the picker result must hold at most three entries.
     */
    ImageView[] im = new ImageView[3];
    /**
     * Request codes; clicker passes the matching literals 1 and 102 directly when asking for
     * camera and write access.
     */
    static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;
    /**
     * Starts false; onKeyDown only reads it and clears it back to false.
     */
    private boolean doubleBackToExitPressedOnce = false;
    View parent;
    /**
     * Copied from the launching intent's "fromNav" extra; onBackPressed goes to the dashboard when
     * it equals "Dashboard" and to Landing_page otherwise.
     */
    private String fromNav = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later findViewById cast assumes this layout holds the header, drawer, menu rows,
        // email and comment fields, image views and the parent view.
        setContentView(R.layout.report_to_it);

        // The helpers are built before anything reads db's inspector fields or calls cf, which
        // most of the class does.
        db = new DataBaseHelper(Report_to_it.this);
        cf = new CommonFunction(Report_to_it.this);
        cm = new CommonMethods(Report_to_it.this);
        wb = new Webservice_config(Report_to_it.this);

        // Stores an empty string under the crash-details preference key each time this screen
        // opens.
        cf.SetPref(Report_to_it.this, "Pref_Crash_Details", "");

        // Resets the shared session's edit-template flag to 0, the same value set after a form is
        // created or duplicated from the dialog.
        Sessiondata.getInstance().setFlag_edit_template(0);
        // The launching intent must carry an extras bundle, because getExtras is dereferenced
        // directly, and onBackPressed later calls equals on this value.
        fromNav = getIntent().getExtras().getString("fromNav");

        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locking closed stops edge swipes from opening the drawer; Clicker is the only path that
        // opens it.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cf.BuildDrawer(Report_to_it.this,mDrawer);

        txt_Header_Name.setText("Report To IT");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));//setting font

        // The header back arrow goes to the dashboard and finishes this screen so it is removed
        // from the back stack.
        img_Header_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Report_to_it.this, MainDashboard.class);
                startActivity(intent);
                finish();
            }
        });

        // Shows or hides the admin-only menu rows according to the stored role.
        intialize();
        // The email is prefilled only when an inspector id is stored; otherwise the field is left
        // for the user to fill in.
        if (!db.inspector_id.equals("")) {
            ((EditText) findViewById(R.id.email_id)).setText(db.inspector_email);
        }

        // The thumbnails must be looked up before set_height_width, which reads and rewrites their
        // layout params.
        im[0] = (ImageView) findViewById(R.id.it_image_1);
        im[1] = (ImageView) findViewById(R.id.it_image_2);
        im[2] = (ImageView) findViewById(R.id.it_image_3);

        // Refreshes cf.wd, which set_height_width uses to size the thumbnails.
        cf.getDeviceDimensions();
        set_height_width();
        parent = findViewById(R.id.parent);

        // Width and height are zero until first layout, so the reveal waits for this callback; the
        // listener removes itself first so the animation plays only once.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Reveals from the bottom centre of the passed bounds; for example, right 1080
                    // and bottom 1920 start the circle at (540, 1920).
                    animateRevealColorFromCoordinates((ViewGroup) parent, right/2, bottom);
                }
            }
        });
    }

     /**
      * Neither super nor finish is called, so this screen stays on the back stack under the
      * activity it starts.
      */
     @Override
     public void onBackPressed() {

         if (fromNav.equals("Dashboard")) {
             Intent intent = new Intent(this, MainDashboard.class);
             startActivity(intent);
         }else{
             Intent intent = new Intent(this, Landing_page.class);
             startActivity(intent);
         }
     }

    /**
     * Handles the drawer's menu rows and the header icons. Most cases close the drawer and relock
     * it closed before starting another screen, so it cannot be swiped open again on return.
     */
    public void Clicker(View v) {
        switch (v.getId()) {

            // Swaps the menu icon for the back icon, then opens the drawer and locks it open, so
            // only a menu choice, the back icon or the back key closes it.
            case R.id.img_Header_Menu_Icon:
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
                mDrawer.openDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                break;

            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent mainscreen = new Intent(this, MainDashboard.class);
                startActivity(mainscreen);
                break;

            case R.id.relative_Menu_Home:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent home = new Intent(this, MainDashboard.class);
                startActivity(home);
                break;

                //Profile Begin
            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent Myprofile = new Intent(this, Registration.class);
                Myprofile.putExtra("inspector_id", db.inspector_id);
                startActivity(Myprofile);
                break;
                //Profile End

                //Report To IT Begin
            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Starts a fresh copy of this same screen marked as coming from the dashboard and
                // finishes the current one, which clears the form and makes back lead to the
                // dashboard.
                Intent report_it = new Intent(Report_to_it.this, Report_to_it.class);
                report_it.putExtra("fromNav", "Dashboard");
                startActivity(report_it);
                finish();
                break;
                //Report To IT End

            case R.id.relative_Menu_Enable_Disable_Forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent forms = new Intent(this, Enable_diable_inspectiontype.class);
                startActivity(forms);
                break;

            case R.id.relative_Menu_Enable_Disable_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent category = new Intent(this, Enable_disable_category.class);
                startActivity(category);
                break;

            case R.id.relative_Menu_Enable_Disable_Inspector:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent inspector = new Intent(this, Enable_diable_inspector.class);
                startActivity(inspector);
                break;

            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent completed = new Intent(this, View_completed_report_list.class);
                startActivity(completed);
                // The header icons are reset only after the completed-report list has been
                // started, restoring the menu icon for when the user returns.
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;

            case R.id.relative_Menu_InCompleted:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Opens the listing filtered to incomplete templates for the current inspector and
                // finishes this screen.
                Intent intent = new Intent(this, Template_listing.class);
                intent.putExtra("Status", "Incomplete");
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                finish();
                break;


            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent homescreen = new Intent(this, Submit_template.class);
                homescreen.putExtra("inspector_id", db.inspector_id);
                startActivity(homescreen);
                break;

            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent imp = new Intent(this, Import_inspection_type.class);
                startActivity(imp);
                break;
            case R.id.relative_Menu_Definitions:
            {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // The definitions dialog cannot be cancelled by back or an outside tap; only its
                // close icon dismisses it.
                final Dialog add_dialog = new Dialog(this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);
                add_dialog.getWindow().setContentView(R.layout.menuinfo);
                cf.set_header_fonts((TextView) add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
                ImageView helpclose=add_dialog.findViewById(R.id.helpclose);
                helpclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        add_dialog.dismiss();
                    }
                });
                add_dialog.show();
            }
            break;


            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Opened for a result; the parent view stays hidden until onActivityResult sees
                // add_edit_code and shows it again.
                Intent module_intent = new Intent(this, Add_edit_module.class);
                module_intent.putExtra("Insp_create", false);
                startActivityForResult(module_intent, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;

            case R.id.relative_Add_Edit_Subsection:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent intent4 = new Intent(this, Add_edit_subsection.class);
                intent4.putExtra("Insp_create", false);
                // Module name and id come from this activity's own launch extras and are forwarded
                // as they are, null when the launcher did not supply them.
                intent4.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                intent4.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                startActivityForResult(intent4, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;

            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent header_footer = new Intent(this, Header_footer_design.class);
                header_footer.putExtra("inspector_id", db.inspector_id);
                startActivity(header_footer);
                break;

            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // The update check receives this screen, the parent view for messages, the service
                // namespace and the service endpoint.
                cm.check_for_updates(Report_to_it.this, parent, wb.NAMESPACE, "https://reports.example/Service.asmx");
                break;

            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Sends the user to the device home screen as a new task without finishing this
                // activity.
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(exit);
                break;

            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Shows the logout confirmation with the given title, message and button labels.
                Support.ShowAlert_Logout(Report_to_it.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;

            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent cat_intent = new Intent(this, Add_category.class);
                startActivity(cat_intent);
                break;

            // Closes the drawer and puts the menu icon back in place of the back icon.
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

            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Opens the create-form dialog, which can start a blank form or a copy of an
                // existing one.
                show_creatalert(this);
                break;
            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent view = new Intent(this, Config_option.class);
                view.putExtra("Status", "Incomplete");
                view.putExtra("inspector_id", db.inspector_id);
                startActivity(view);
                break;

            case R.id.relative_Menu_Download_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Adds the download/flag columns when an older database lacks them
                try {
                    Cursor c1 = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                    c1.moveToFirst();
                    int cnt1 = c1.getColumnIndex("fld_download");
                    if (cnt1 == -1) {
                        db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                    }
                    c1.close();
                    Cursor c = db.db.rawQuery("select * from " + "Input_documents", null);
                    c.moveToFirst();
                    int cnt = c.getColumnIndex("fld_flag");
                    if (cnt == -1) {
                        db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                    }
                    c.close();

                } catch (Exception e) {
                    // A failed check or ALTER is only printed; navigation to HomeScreen still
                    // happens.
                    System.out.println("error in alter query=" + e.getMessage());
                }
                // Opens HomeScreen and finishes this screen whether or not the columns were added.
                Intent download = new Intent(this, HomeScreen.class);
                startActivity(download);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the create-form dialog: the user names a form and picks a category, then either
     * starts a blank form in Add_edit_module or copies one through Duplication. It replaces the db
     * and sv fields with fresh instances built from the given context.
     */
    public void show_creatalert(final Context context) {
        db = new DataBaseHelper(context);
        final Random rand = new Random();
        sv = new Static_variables();
        final Dialog dialog1 = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.getWindow().setContentView(R.layout.alert);
        final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
        final TextView txt = (TextView) dialog1.findViewById(R.id.txtcat);
        txt.setVisibility(View.VISIBLE);
        final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        // The spinner shows column 1 of each Inspection_category row, and the handlers read column
        // 0 at the selected position, so spinner index and row index must stay aligned.
        String[] text = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++)
            text[i] = sv.Inspection_category[i][1];
        MySpinnerAdapter adapter = new MySpinnerAdapter(context, R.layout.view_spinner_item, text);
        cat.setAdapter(adapter);
        final Button save = (Button) dialog1.findViewById(R.id.save);
        save.setText("Start New Form");
        final Button clear = (Button) dialog1.findViewById(R.id.clear);
        Button duplication = (Button) dialog1.findViewById(R.id.duplication);
        final ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
        ImageView help_insp_name = (ImageView) dialog1.findViewById(R.id.help_insp_name);
        help_insp_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(getApplicationContext(), Helper_page.class);
                myintent.putExtra("header", "Form Name");
                myintent.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                // The help icon opens Helper_page with a fixed header and description for the
                // form-name field.
                startActivityForResult(myintent, sv.help_activity_code);
            }
        });
        TextView txthead = (TextView) dialog1.findViewById(R.id.txthead);
        txthead.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog1.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog1.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed.setText("");
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A name that is empty after trimming is rejected with a toast.
                if (!ed.getText().toString().trim().isEmpty()) {
                    // The duplicate check compares the encoded name with COLLATE NOCASE across all
                    // inspectors, so "Roof" blocks "roof".
                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode((ed.getText().toString().trim())) + "' COLLATE NOCASE");
                    if (c1.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");
                    } else {
                        // The custom id is "INSP_TYPE_", then the current time as yyyyMMddHHmmss,
                        // then a random 0 to 999 with no padding, so the suffixes 7 and 700 give
                        // ids of different lengths.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date now = new Date();
                        String iddate = formatter.format(now);
                        String custum_id = "INSP_TYPE_" + iddate + rand.nextInt(1000);
                        // Id is computed inside the insert as one more than the current maximum;
                        // Ins_t_cust_id is fixed to '1', and both the inspector and publisher
                        // columns get the current inspector id.
                        db.db.execSQL(
                                " INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)" +
                                        " VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'" + db.inspector_id + "','" + custum_id + "','" + db.encode(ed.getText().toString().trim()) + "','" + 1 + "','" +
                                        db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0]) + "','" + db.inspector_id + "')");
                        // The success dialog appears before the module editor starts, with this
                        // activity and the parent view as its anchors.
                        cf.show_sucessdialog(Report_to_it.this, parent, "Form name created successfully ", 1);
                        Intent module_intent = new Intent(context, Add_edit_module.class);
                        c1.close();
                        // Re-reads the new row by inspector and exact name, without NOCASE, to
                        // fetch its custom id. If no row matches, the Inspection_type_id extra is
                        // simply not added.
                        c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode((ed.getText().toString().trim())) + "' ");
                        if (c1.getCount() > 0) {
                            c1.moveToFirst();
                            module_intent.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
                        }
                        module_intent.putExtra("Insp_create", true);
                        module_intent.putExtra("Inspection_name", ed.getText().toString().trim());
                        // Insp_create true plus the trimmed name tell the module editor it is
                        // building a new form; the result returns through add_edit_code.
                        startActivityForResult(module_intent, sv.add_edit_code);
                        dialog1.dismiss();
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    // Closes whichever cursor c1 holds at this point, which is the re-query cursor
                    // on the create path.
                    c1.close();
                } else {
                    cf.show_toast(parent, "Please enter form name", 0);
                }
            }
        });
        duplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("Check ", "Value " + ed.getText().toString().trim());
                if (!ed.getText().toString().trim().equals("")) {
                    // Uses the same case-insensitive uniqueness check as save; the count is read
                    // before the cursor is closed.
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    int cnt = c.getCount();
                    c.close();
                    if (cnt == 0) {
                        // Duplication receives the new name, the category value from column 0,
                        // inspection id "0" and type "Template", and reports back through
                        // duplication_code.
                        Intent GotoCategory = new Intent(context, Duplication.class);
                        GotoCategory.putExtra("inspector_id", db.inspector_id);
                        GotoCategory.putExtra("name", ed.getText().toString().trim());
                        GotoCategory.putExtra("cat_name", sv.Inspection_category[cat.getSelectedItemPosition()][0]);
                        GotoCategory.putExtra("ins_m_inspecion_id", "0");
                        GotoCategory.putExtra("type", "Template");
                        startActivityForResult(GotoCategory, sv.duplication_code);
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    } else {
                        cf.show_toast(parent,"Form name already exist",0);
                    }
                } else {
                    cf.show_toast(parent, "Please enter form name.", 0);
                }

            }
        });
        dialog1.show();
    }

    /**
     * The role is lowercased before comparing, so "Admin" and "ADMIN" both show the three
     * enable/disable rows, and any other role hides them.
     */
    public void intialize() {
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

    //--------Invoked when the user responds to the permission request--------
    static public int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;

    /**
     * The empty body means a grant does not open the picker; the user must tap attach again.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * The row width is capped at 450 px or the screen width cf.wd, whichever is smaller, and each
     * thumbnail gets a third of it as a square. For example, cf.wd 360 gives 120 px per image and
     * cf.wd 1080 gives 150.
     */
    private void set_height_width() {
        int wd = 450;
        if (cf.wd < wd)
            wd = cf.wd;
        LinearLayout.LayoutParams rpram1 = (LinearLayout.LayoutParams) im[0].getLayoutParams();
        rpram1.height = wd / 3;
        rpram1.width = wd / 3;
        im[0].setLayoutParams(rpram1);
        rpram1 = (LinearLayout.LayoutParams) im[1].getLayoutParams();
        rpram1.height = wd / 3;
        rpram1.width = wd / 3;
        im[1].setLayoutParams(rpram1);
        rpram1 = (LinearLayout.LayoutParams) im[2].getLayoutParams();
        rpram1.height = wd / 3;
        rpram1.width = wd / 3;
        im[2].setLayoutParams(rpram1);

    }

    /**
     * Handles the form's own buttons: attach, clear, send, remove and cancel.
     */
    public void clicker(View v) {
        switch (v.getId()) {
            case R.id.it_attach:
                // Runtime checks run only from API 21 upward; older versions go straight to the
                // picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // This branch fires only when all three permissions are denied, and then asks
                    // for all of them under one code. Otherwise the first missing one, in the
                    // order write, read, camera, is asked for alone, so one tap requests at most
                    // one group.
                    if ((ContextCompat.checkSelfPermission(Report_to_it.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED &&
                            (ContextCompat.checkSelfPermission(Report_to_it.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED &&
                            (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {

                        String[] PERMISSIONS_RQST = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.CAMERA};
                        super.requestAppPermissions(PERMISSIONS_RQST, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    }
                    else if ((ContextCompat.checkSelfPermission(Report_to_it.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                        String[] PERMISSIONS_RQST = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                        super.requestAppPermissions(PERMISSIONS_RQST, 102);
                    } else if ((ContextCompat.checkSelfPermission(Report_to_it.this, Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                        String[] PERMISSIONS_RQST = {
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        super.requestAppPermissions(PERMISSIONS_RQST,
                                REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    }

                    else if ((ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {

                        String[] PERMISSIONS_RQST = {Manifest.permission.CAMERA};
                        super.requestAppPermissions(PERMISSIONS_RQST, 1);
                    } else {
                        //----------Code to Attach the Image From Local Storage-----------

                        Intent in1 = new Intent(Report_to_it.this, Galery_view.class);
                        // The picker is told the cap of three and receives the current selection
                        // as Selectedvalue; when three are already chosen, a toast shows instead
                        // of the picker.
                        in1.putExtra("Total_Maximumcount", 3);
                        if (!image_path.equals("")) {
                            String[] array = image_path.split(",");
                            in1.putExtra("Selectedvalue", array);
                            if (array.length < 3) {
                                startActivityForResult(in1, sv.image_picker_code);
                            } else {
                                cf.show_toast(parent, "You can add only three images", 0);
                            }
                        } else {
                            startActivityForResult(in1, sv.image_picker_code);
                        }
                        //---------------End Local Storage Code-------------
                    }
                } else {

                    //----------Code to Attach the Image From Local Storage-----------

                    Intent in1 = new Intent(Report_to_it.this, Galery_view.class);
                    in1.putExtra("Total_Maximumcount", 3);
                    if (!image_path.equals("")) {
                        String[] array = image_path.split(",");
                        in1.putExtra("Selectedvalue", array);
                        if (array.length < 3) {
                            startActivityForResult(in1, sv.image_picker_code);
                        } else {
                            cf.show_toast(parent, "You can add only three images", 0);
                        }
                    } else {
                        startActivityForResult(in1, sv.image_picker_code);
                    }
                    //---------------End Local Storage Code-------------

                }
                break;
            case R.id.it_clear:
                findViewById(R.id.it_remove).setVisibility(View.GONE);
                // Clear resets the images, empties the comments and restores the prefilled email
                // for a known inspector.
                image_path = "";
                this.im[0].setImageBitmap(null);
                this.im[1].setImageBitmap(null);
                this.im[2].setImageBitmap(null);
                this.im[0].setVisibility(View.INVISIBLE);
                this.im[1].setVisibility(View.INVISIBLE);
                this.im[2].setVisibility(View.INVISIBLE);
                findViewById(R.id.it_attachment).setVisibility(View.GONE);
                if (!db.inspector_id.equals("")) {
                    ((EditText) findViewById(R.id.email_id)).setText(db.inspector_email);
                }
                ((EditText) findViewById(R.id.it_comments)).setText("");
                break;
            case R.id.it_send:
                // The checks run in order: email present, email valid, comments present, then
                // internet; the first failure shows its own toast and nothing is sent.
                if (!((EditText) findViewById(R.id.email_id)).getText().toString().trim().equals("")) {
                    if (cf.eMailValidation(((EditText) findViewById(R.id.email_id)).getText().toString().trim())) {
                        if (!((EditText) findViewById(R.id.it_comments)).getText().toString().trim().equals("")) {
                            if (wb.isInternetOn()) {
                                // An argument must be passed because doInBackground returns
                                // aurl[0].
                                new Start_xporting().execute("");
                            } else
                                cf.show_toast(parent, "Internet Connection is not available.", 0);
                        } else
                            cf.show_toast(parent, "Please enter Comments.", 0);
                    } else
                        cf.show_toast(parent, "Please enter valid From Address.", 0);
                } else
                    cf.show_toast(parent, "Please enter From Address.", 0);
                break;
            case R.id.it_remove:
                // Remove drops only the attached images and leaves the email and comments as
                // typed.
                findViewById(R.id.it_remove).setVisibility(View.GONE);
                image_path = "";
                this.im[0].setImageBitmap(null);
                this.im[1].setImageBitmap(null);
                this.im[2].setImageBitmap(null);
                this.im[0].setVisibility(View.INVISIBLE);
                this.im[1].setVisibility(View.INVISIBLE);
                this.im[2].setVisibility(View.INVISIBLE);
                findViewById(R.id.it_attachment).setVisibility(View.GONE);
                break;
            case R.id.it_cancel:
                // Cancel finishes without starting another screen, so the previous activity on the
                // stack is shown.
                finish();
                break;
            default:
                break;
        }

    }


    //    ------------------config changes begin----------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a rotation or resize the screen width changes, so the dimensions are re-read and
        // the thumbnails resized with the new cap.
        cf.getDeviceDimensions();
        set_height_width();
    }
    //    ------------------config changes end----------------------------------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the parent view again that the add/edit menu cases hid before starting their
        // editors.
        if (requestCode == sv.add_edit_code) {
            findViewById(R.id.parent).setVisibility(View.VISIBLE);
        }
        if (requestCode == sv.image_picker_code) {
            if (resultCode == RESULT_OK) {
                findViewById(R.id.it_attachment).setVisibility(View.VISIBLE);
                // image_path is rebuilt from scratch from the picker's Selected_array, with each
                // path followed by a comma. For example, ["/a.png", "/b.png"] gives
                // "/a.png,/b.png," here, and the trailing comma is trimmed below.
                image_path = "";
                String[] imagearray = data.getExtras().getStringArray("Selected_array");
                image_count = imagearray.length;
                int wd = 450;
                if (cf.wd < wd)
                    wd = cf.wd;
                for (int i = 0; i < imagearray.length; i++) {
                    image_path = image_path + imagearray[i] + ",";
                    cf.getDeviceDimensions();
                    // Each thumbnail is decoded smaller than the capped width minus 13 px, e.g.
                    // 437 px for a 450 cap, which keeps large photos from loading at full size.
                    this.im[i].setImageBitmap(cf.ShrinkBitmap(imagearray[i], wd - 13, wd - 13));
                    this.im[i].setVisibility(View.VISIBLE);
                }
                // A comma exists only when at least one path came back; an empty array leaves
                // image_path empty and the remove button hidden.
                if (image_path.contains(",")) {
                    image_path = image_path.substring(0, image_path.length() - 1);
                    findViewById(R.id.it_remove).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so onBackPressed is not reached
        // through this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the drawer open, back only closes it and restores the menu icon, without
            // leaving the screen.
            if(mDrawer.isDrawerOpen(Gravity.START)){
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }else {
                if (doubleBackToExitPressedOnce) {

                    doubleBackToExitPressedOnce = false;

                } else {
                    // With no stored inspector, back goes to MainActivity, and otherwise to the
                    // dashboard; this screen is not finished.
                    if (db.inspector_id.equals(""))
                        startActivity(new Intent(Report_to_it.this, MainActivity.class));
                    else
                        startActivity(new Intent(Report_to_it.this, MainDashboard.class));
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates( ViewGroup viewRoot, int x, int y) {

        // The radius is the view's diagonal, so the circle covers the whole view from any start
        // point; 1080 by 1920 gives about 2203 px.
        final float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        int posX = x;
        int posY = y;

        Animator animator =
                ViewAnimationUtils.createCircularReveal(viewRoot, posX, posY, 0, finalRadius);
        // The reveal grows from radius 0 over 500 ms, slow at both ends.
        animator.setDuration( 500 );
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        return animator;
    }

    /******* Sends the IT report to the web service *****************/
    class Start_xporting extends AsyncTask<String, String, String> {
        /**
         * Sets the shared progress title and message and marks progress live before showing the
         * common progress dialog on the UI thread.
         */
        @Override
        protected void onPreExecute() {

            p_sv.progress_live = true;
            p_sv.progress_title = "SENDING FEEDBACK TO IT TEAM";
            p_sv.progress_Msg = "Please wait while we are sending your feedback to our IT team, it may take few minutes.";
            ProgressBar.showCommonProgressDialog_globalvalue(Report_to_it.this);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                // The same progress fields are set again from the background thread before the
                // request is built.
                p_sv.progress_live = true;
                p_sv.progress_title = "SENDING FEEDBACK TO IT TEAM";
                p_sv.progress_Msg = "Please wait while we are sending your feedback to our IT team, it may take few minutes.";
                // sendinfo sets handler_msg from the server's status
                sendinfo();
            } catch (IOException e) {
                // Network and XML parse failures become handler_msg 0, which onPostExecute reports
                // as a connection failure.
                handler_msg = 0;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                handler_msg = 0;
                e.printStackTrace();
            }
            // The input string is handed back unchanged; onPostExecute ignores it.
            return aurl[0];
        }

        /**
         * Builds the SendReportToIT request from device details, the inspector record, the form
         * fields and image_path, sends it, and sets handler_msg from the response's Status.
         */
        private void sendinfo() throws IOException, XmlPullParserException {
            String version = "0", deviceId = "", deviceName = "", manufacturer = "", os_version = "", api_level = "", report_date = "";
            String NAMESPACE = wb.NAMESPACE;

            String METHOD_NAME = "SendReportToIT";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the envelope in the style .NET ASMX services
            // expect.
            envelope.dotNet = true;

            try
            {
                // All device details are read inside one try, so if the package lookup fails,
                // version stays "0" and every later field stays empty.
                version = Report_to_it.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                deviceId = Settings.System.getString(Report_to_it.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceName = Build.MODEL;
                manufacturer = Build.MANUFACTURER;
                os_version = Build.VERSION.RELEASE;
                // Build.VERSION.SDK is the API level as a string, e.g. "29".
                api_level = Build.VERSION.SDK;
                // The report date is formatted as day/month/year, then a colon and the time with
                // no separators.
                report_date = new SimpleDateFormat("dd/MM/yyyy:HHmmss").format(new java.util.Date());
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }

            request.addProperty("InspectorID", db.inspector_id);
            request.addProperty("ApplicationVersion",version);
            // Manufacturer and model are joined into one value with " model=" between them.
            request.addProperty("DeviceName",manufacturer + " model=" + deviceName);
            request.addProperty("APILevel",api_level);
            request.addProperty("InspectorName",db.inspector_name);
            request.addProperty("Comments", ((EditText)findViewById(R.id.it_comments)).getText().toString().trim());
            request.addProperty("ContactNumber", db.inspector_phone);
            request.addProperty("ContactEmail", ((EditText)findViewById(R.id.email_id)).getText().toString().trim());
            request.addProperty("ReportDate", report_date);

            // Each image is shrunk to at most 400 by 400 and compressed to PNG; the quality
            // argument 100 does not affect lossless PNG. The name sent is the text after the last
            // slash, e.g. "/x/y/p.jpg" gives "p.jpg". If ShrinkBitmap yields null, an empty string
            // is sent as the bytes but the name is still sent.
            if (!image_path.equals("")) {
                String[] arrimage = image_path.split(",");
                Bitmap b = null;
                ByteArrayOutputStream baosin = null;
                byte[] bytein = null;
                if (arrimage.length > 0) {

                    b = cf.ShrinkBitmap(arrimage[0], 400, 400);
                    if (b != null) {
                        baosin = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.PNG, 100, baosin);
                        bytein = baosin.toByteArray();
                        request.addProperty("imgByte1", bytein);
                    } else {
                        request.addProperty("imgByte1", "");
                    }
                    request.addProperty("ImageNameWithExtension1", arrimage[0].substring(arrimage[0].lastIndexOf("/") + 1));
                } else {
                    request.addProperty("imgByte1", "");
                    request.addProperty("ImageNameWithExtension1", "");

                    request.addProperty("imgByte2", "");
                    request.addProperty("ImageNameWithExtension2", "");

                    request.addProperty("imgByte3", "");
                    request.addProperty("ImageNameWithExtension3", "");
                }
                // Slot 2 is filled only when at least two paths exist, and otherwise sent as empty
                // strings.
                if(arrimage.length>1){
                    b = cf.ShrinkBitmap(arrimage[1], 400, 400);
                    if (b != null) {
                        baosin = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.PNG, 100, baosin);
                        bytein = baosin.toByteArray();
                        request.addProperty("imgByte2", bytein);
                    } else {
                        request.addProperty("imgByte2", "");
                    }
                    request.addProperty("ImageNameWithExtension2", arrimage[1].substring(arrimage[1].lastIndexOf("/") + 1));
                }else {
                    request.addProperty("imgByte2", "");
                    request.addProperty("ImageNameWithExtension2", "");

                    request.addProperty("imgByte3", "");
                    request.addProperty("ImageNameWithExtension3", "");
                }
                // Slot 3 is filled only when three paths exist, and otherwise sent as empty
                // strings.
                if(arrimage.length>2){
                    b = cf.ShrinkBitmap(arrimage[2], 400, 400);
                    if (b != null) {
                        baosin = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.PNG, 100, baosin);
                        bytein = baosin.toByteArray();
                        request.addProperty("imgByte3", bytein);
                    } else {
                        request.addProperty("imgByte3", "");
                    }
                    request.addProperty("ImageNameWithExtension3", arrimage[2].substring(arrimage[2].lastIndexOf("/") + 1));
                }else {
                    request.addProperty("imgByte3", "");
                    request.addProperty("ImageNameWithExtension3", "");
                }
            } else {
                // With no attachment, all three slots are sent as empty strings, so the service
                // always receives every image field.
                request.addProperty("imgByte1", "");
                request.addProperty("ImageNameWithExtension1", "");

                request.addProperty("imgByte2", "");
                request.addProperty("ImageNameWithExtension2", "");

                request.addProperty("imgByte3", "");
                request.addProperty("ImageNameWithExtension3", "");
            }

            envelope.setOutputSoapObject(request);
            // Registering MarshalBase64 lets byte array properties be serialized as base64 in the
            // envelope.
            MarshalBase64 marshal = new MarshalBase64();
            marshal.register(envelope);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/Service.asmx");
            // The SOAP action is the namespace followed by the method name, matching the request
            // built above.
            String SOAP_ACTION = wb.NAMESPACE+"SendReportToIT";
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The response is read as a SoapObject: Status "true" means success, and any other
            // value stores Errormsg and marks failure.
            SoapObject result = (SoapObject) envelope.getResponse();
            String statusMessage =result.getProperty("Status").toString();
            if(statusMessage.equals("true")) {
                handler_msg = 1;
            }else {
                handler_msg = 0;
                error_msg =result.getProperty("Errormsg").toString();
            }
        }

        @Override
        protected void onPostExecute(String unused) {

            // On failure, a non-cancelable dialog appears whose OK finishes this screen. On
            // success, the thank-you dialog is shown and the dashboard is started.
            if (handler_msg == 0 || handler_msg == 2) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        Report_to_it.this)
                        .setMessage("Sorry you have some problem in connecting server. Please try again.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setTitle("Connection Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                cf.show_sucessdialog(Report_to_it.this,parent,"Thank you for submitting your IT issue. We will review this and get back to you as soon as possible.",1);
                Intent intent=new Intent(Report_to_it.this, MainDashboard.class);
                startActivity(intent);
                finish();
            }

            // In both branches the progress flag is cleared and the shared dialog is dismissed
            // when one exists.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
        }

    }
}

/*
 * Screen where an inspector sets up the header and footer of generated PDF reports: which of
 * fourteen items appear, their position numbers, corner alignment, page-repeat modes, and the
 * logo, signature, initials and comment text. onCreate builds the widgets in declaration(), checks
 * whether the profile has a head shot, and then has show_saved_values() fill them from the
 * PDF_header_footer_design row for the current inspector, so declaration must run first. Saving
 * runs clicker → validation → Start_xporting. That task copies the widgets on the UI thread, sends
 * a SOAP request in the background, and writes the local row only after the server replies with
 * Status "true". The arrays chk_enable, Content, sp_align, ed_position, im and img_path share one
 * index per item, and onActivityResult fills image slots later from the picker or signature
 * screens; the same activity also hosts the navigation drawer menu and a create-new-form dialog.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;

import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The layout is served by two click handlers whose names differ only in case: Clicker handles the
 * drawer and menu rows, and clicker handles the design form's buttons, help icons and image slots.
 * Each one dispatches on the clicked view's id.
 */
public class Header_footer_design extends Activity {
    /**
     * Request code for getImages; onActivityResult tests it first, so it must not equal the other
     * request codes this activity uses.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    CommonFunction cf;
    EditText cmd;
    View parent;
    Webservice_config wb;
    ImageView img_Header_Back, img_Toolbar_Menu, img_help;
    private DrawerLayout mDrawer;
    TextView txt_Header_Name;
    Toolbar toolbar;
    Static_variables sv;
    DataBaseHelper db;
    Progress_staticvalues p_sv;
    /**
     * View id of the image slot being picked, either R.id.foot_im_logo or R.id.foot_im_ini.
     * getImages passes it as the "id" extra, and onActivityResult reads "id" back from the result
     * to choose which path and preview to update.
     */
    int pass_unique_id = 0;
    /**
     * Signature path for item 10. It is kept here rather than in img_path[1], so validation,
     * upload and the local save all read this field for the signature, even though unchecking the
     * signature box also blanks img_path[1].
     */
    String signature = "";
    CommonMethods cm;
    /**
     * Per-item index shared by Content, chk_enable and sp_align: 0 owner name, 1 property address,
     * 2 inspector name, 3 inspection date, 4 form type name, 5 policy number, 6 company name, 7
     * website, 8 company address, 9 logo, 10 signature, 11 initials, 12 comments, 13 head shot.
     */
    LinearLayout Content[] = new LinearLayout[14];
    CheckBox chk_enable[] = new CheckBox[14];
    /**
     * Only the nine text items 0 to 8 have a position box, which is why check_lis and validation
     * guard with index < 9 before touching this array.
     */
    EditText ed_position[] = new EditText[9];
    /**
     * sp_repeat holds three spinners, but only the first two (header and footer) are read by
     * get_values and restored by show_saved_values.
     */
    Spinner sp_align[] = new Spinner[14], sp_repeat[] = new Spinner[3];
    /**
     * Image previews indexed by item minus 9, so 0 is the logo, 1 the signature and 2 the
     * initials; img_path follows the same offset.
     */
    ImageView im[] = new ImageView[3];
    /**
     * Text items 0 to 8 may use any of the four corners, logo and head shot only the top pair, and
     * signature, initials and comments only the bottom pair. The chosen string is saved verbatim
     * and later matched back with getPosition, so any text change here breaks the restore of
     * earlier saves.
     */
    String img_path[] = {"", "", ""}, align[] = {"Top-Left", "Top-Right", "Bottom-Left", "Bottom-Right"},
            align_top[] = {"Top-Left", "Top-Right"}, align_bottom[] = {"Bottom-Left", "Bottom-Right"};
    /**
     * Repeat mode strings are stored as text and looked up by value on load, so entries must stay
     * spelled exactly as saved.
     */
    String repeat_mode[] = {"All Pages", "First Page only", "Even Pages", "Odd Pages"};
    /**
     * validation_text[i] labels item i in validation toasts. It has 13 entries, so the validation
     * loop covers items 0 to 12 and never reaches the head shot at index 13.
     */
    String validation_text[] = {"Property Owner Name", "Property Address", "Inspector Name", "Inspection Date",
            "Inspection Type Name", "Policy Number", "Company Name", "Company Website", "Company Address",
            "Logo", "Inspector Signature", "Inspector Initials", "Comments"};
    /**
     * Last bitmap made by a preview or upload step; each new image overwrites it, and finish()
     * recycles whichever one it holds at that moment.
     */
    private Bitmap bm;
    /**
     * Outcome flag written by Send_record_to_server on the worker thread and read in
     * onPostExecute: 1 when the server reports Status "true", 0 for a false status or a caught IO
     * or XML error.
     */
    private int handler_msg = 0;
    /**
     * True only when the inspector's profile row has a non-blank inspe_head_shot. It gates
     * checking item 13, both in check_lis and when restoring saved values.
     */
    boolean heade_shot = false;
    /**
     * onActivityResult replaces this with the shared picker list, so the initial empty list is
     * never read.
     */
    ArrayList<Image_Details> image_uris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_footer_design);
        cf = new CommonFunction(this);
        db = new DataBaseHelper(this);
        wb = new Webservice_config(this);
        cf.getDeviceDimensions();
        cm = new CommonMethods(this);
        cf.SetPref(this, "Pref_Crash_Details", "");
        // Both shared picker lists are replaced with empty ones on each create, so
        // onActivityResult only sees images picked after this screen opened.
        GlobalVariable.GV_Image_details = new ArrayList<>();
        GlobalVariable.GV_Image_details.clear();
        GlobalVariable.Temp_GV_Image_details = new ArrayList<>();
        GlobalVariable.Temp_GV_Image_details.clear();
        Sessiondata.getInstance().setFlag_edit_template(0);
        toolbar = findViewById(R.id.Header);
        img_Toolbar_Menu = toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        cf.BuildDrawer(this, mDrawer);
        txt_Header_Name.setText("PDF Header and Footer Design");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        // The screen starts with the back icon hidden and the drawer locked closed; the drawer
        // opens only through the menu icon case in Clicker, which swaps the icons and locks it
        // open.
        img_Header_Back.setVisibility(View.GONE);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        img_help = findViewById(R.id.img_help);
        img_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Support.Show_Helper(Header_footer_design.this, "PDF Header and Footer Design", " Note : Users can customize how each page of their reports are prepared by selecting and updating the relevant tabs below.");


            }
        });
        // Order matters: intialize reads the inspector role, set_alignment only needs the layout,
        // and declaration must bind the widget arrays before show_saved_values writes into them.
        intialize();
        set_alignment();
        declaration();
        try {
            // The head shot check runs before show_saved_values because that method uses
            // heade_shot to decide whether a saved head shot tick is restored. Any exception here
            // is swallowed and leaves the flag false.
            Cursor c = db.SelectTablefunction("Inspector_information", " WHERE inspe_custom_id='" + db.inspector_id + "'");
            if (c.getCount() > 0) {
                c.moveToFirst();
                // A blank or whitespace-only head shot path counts as absent. A null column would
                // throw inside trim and also leave the flag false through the catch.
                if (!c.getString(c.getColumnIndex("inspe_head_shot")).trim().equals("")) {
                    heade_shot = true;
                }

            }
            c.close();
        } catch (Exception e) {

        }
        // Restores the saved design into the widgets. When the inspector has no saved row, every
        // box stays unchecked and every spinner stays on its first entry.
        show_saved_values();
        parent = findViewById(R.id.parent);
        // The layout listener removes itself on its first call, so the reveal animation plays once
        // per create and not on later relayouts such as keyboard changes.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal starts at the bottom centre of the root; with right 1080 and
                    // bottom 1920 its origin is (540, 1920). The SDK check matches the API level
                    // the animation helper requires.
                    animateRevealColorFromCoordinates((ViewGroup) parent, right / 2, bottom);
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every branch ends in super.dispatchTouchEvent, so touches reach the views unchanged
        // whatever the action or drawer state; the empty first branch just falls through to the
        // final return.
        if (event.getAction() == MotionEvent.ACTION_UP && mDrawer.isDrawerOpen(Gravity.START)) {
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return super.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Most drawer rows close the drawer, lock it closed again and restore the menu icon before
     * navigating, so the toolbar matches the drawer state when the user returns.
     */
    public void Clicker(View v) {
        switch (v.getId()) {
            case R.id.drawer_layout:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // The module editor is opened for result with Insp_create false, and this screen's
                // root is hidden while it is shown. onActivityResult here has no branch for this
                // request code.
                Intent intent = new Intent(this, Add_edit_module.class);
                intent.putExtra("Insp_create", false);
                startActivityForResult(intent, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;

            case R.id.relative_Add_Edit_Subsection:

                /******************************Move to subsection activity*******************/
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                intent = new Intent(this, Add_edit_subsection.class);
                intent.putExtra("Insp_create", false);
                // Module name and id are passed on from this activity's own launch extras, so this
                // row needs the activity to have been started with those extras.
                intent.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                intent.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                startActivityForResult(intent, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);
                break;

            // Opening from the menu icon locks the drawer open, so a swipe cannot close it; only
            // the back icon, a menu row or the back key close and unlock it again.
            case R.id.img_Header_Menu_Icon:
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
                mDrawer.openDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                break;
            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(new Intent(this, Add_category.class));
                break;

            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                cm.check_for_updates(this, parent, wb.NAMESPACE, "https://reportbuilder.example/Service.asmx");
                break;

            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, View_completed_report_list.class));
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;

            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                intent = new Intent(this, Config_option.class);
                intent.putExtra("Status", "Incomplete");
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;

            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                show_creatalert(this);
                break;

            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Dashboard.class));
                break;

            case R.id.relative_Menu_Definitions:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // The definitions dialog is not cancelable, so only its close image dismisses it.
                final Dialog add_dialog;
                add_dialog = new Dialog(this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);


                add_dialog.getWindow().setContentView(R.layout.menuinfo);
                cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
                ImageView helpclose = (ImageView) add_dialog.findViewById(R.id.helpclose);
                helpclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        add_dialog.dismiss();
                    }
                });

                add_dialog.show();
                break;

            case R.id.relative_Menu_Download_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                /**********************Altering the table to add column if not available*********************/
                try {
                    // Before going to the download screen, fld_download and fld_flag are added to
                    // their tables when missing. getColumnIndex returns -1 for a column the select
                    // * cursor lacks, and any failure is only printed so navigation goes ahead.
                    Cursor c = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                    c.moveToFirst();
                    int column = c.getColumnIndex("fld_download");
                    c.close();
                    if (column == -1) {
                        db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                    }
                    c = db.db.rawQuery("select * from " + "Input_documents", null);
                    c.moveToFirst();
                    column = c.getColumnIndex("fld_flag");
                    c.close();
                    if (column == -1) {
                        db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                    }
                } catch (Exception e) {
                    System.out.println("error in alter query=" + e.getMessage());
                }
                // This screen is finished after HomeScreen starts, unlike most rows here, which
                // leave it on the back stack.
                startActivity(new Intent(this, HomeScreen.class));
                finish();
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

            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Exit sends the user to the device home screen with a HOME category intent; this
                // activity is left running in the background.
                Intent setIntent = new Intent(Intent.ACTION_MAIN);
                setIntent.addCategory(Intent.CATEGORY_HOME);
                setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(setIntent);
                break;

            // This row is the current screen, so it only closes the drawer.
            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.relative_Menu_Home:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Dashboard.class));
                break;

            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Import_inspection_type.class));
                break;

            case R.id.relative_Menu_InCompleted:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // The incomplete-forms listing is opened for this inspector and this screen is
                // finished, as with the report-to-IT row.
                intent = new Intent(this, Template_listing.class);
                intent.putExtra("Status", "Incomplete");
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                finish();
                break;

            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                intent = new Intent(this, Registration.class);
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;

            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                intent = new Intent(this, Report_to_it.class);
                intent.putExtra("fromNav", "Dashboard");
                startActivity(intent);
                finish();
                break;

            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;

            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                intent = new Intent(this, Submit_template.class);
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;

            // The back icon reverses the menu icon case by closing the drawer, relocking it closed
            // and showing the menu icon again.
            case R.id.img_Header_Back_Icon:
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the create-new-form dialog. A typed name plus a category either becomes a new
     * tb_DRB_Inspectiontype row followed by the module editor ("Start New Form"), or is handed to
     * the Duplication screen. Both paths first reject a name that already exists, ignoring case.
     */
    public void show_creatalert(Context con) {
        db = new DataBaseHelper(con);
        final Random rand = new Random();
        // Both the db and sv fields of the activity are reassigned here, so later code in the
        // activity uses these new instances.
        sv = new Static_variables();
        final Dialog dialog1 = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.getWindow().setContentView(R.layout.alert);
        final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
        dialog1.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
        Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
        String Insp_name[];
        cat.setVisibility(View.VISIBLE);
        // The spinner lists the second entry of each Inspection_category row; the first entry of
        // the selected row is what gets stored or passed on, so both arrays share the spinner's
        // position.
        Insp_name = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {
            Insp_name[i] = sv.Inspection_category[i][1];
        }
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, Insp_name);
        cat.setAdapter(adapter);

        final Button save = (Button) dialog1.findViewById(R.id.save);
        save.setText("Start New Form");
        Button clear = (Button) dialog1.findViewById(R.id.clear);
        final Button duplication = (Button) dialog1.findViewById(R.id.duplication);
        ImageView helpclose = (ImageView) dialog1.findViewById(R.id.helpclose);
        ImageView inspheader = (ImageView) dialog1.findViewById(R.id.help_insp_name);
        inspheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Helper_page.class);
                intent.putExtra("header", "Form Name");
                intent.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                startActivityForResult(intent, sv.help_activity_code);
            }
        });
        ((TextView) dialog1.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog1.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
        helpclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog1.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed.setText("");
            }
        });
        final Spinner finalCat = cat;
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cursor c;
                // A name that is empty after trimming is refused with a toast and nothing is
                // written.
                if (!ed.getText().toString().trim().isEmpty()) {
                    // The duplicate check spans all form names, not just this inspector's, and
                    // COLLATE NOCASE makes "Roof" and "roof" clash.
                    c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");
                    } else {

                        // The custom id is "INSP_TYPE_" followed by a 14-digit second-resolution
                        // timestamp and a random 0 to 999 with no padding, so it ends in 15 to 17
                        // digits. Two forms made in the same second share an id only when the
                        // random parts match.
                        String cus_id = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + rand.nextInt(1000);
                        // The new Id is max(Id)+1 from a subquery; on an empty table SQLite's max
                        // is NULL, so the Id would be NULL. Ins_t_cust_id is fixed at '1' and the
                        // publisher is the inspector.
                        db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) " +
                                "VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'" + db.inspector_id + "','" + cus_id + "','" +
                                db.encode(ed.getText().toString().trim()) + "','1','" + db.encode(sv.Inspection_category[finalCat.getSelectedItemPosition()][0]) + "','" + db.inspector_id + "')");
                        cf.show_sucessdialog(Header_footer_design.this, parent, "Form name created successfully ", 1);
                        Intent intent = new Intent(con, Add_edit_module.class);
                        // The duplicate-check cursor is closed here because c is reassigned to the
                        // lookup. The close after the if/else then closes whichever cursor c holds
                        // on each path.
                        c.close();
                        c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            intent.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));
                        }
                        // When the lookup finds no row, the intent goes out without
                        // Inspection_type_id. Both paths flag creation with Insp_create true and
                        // pass the untrimmed display name rather than the encoded one.
                        intent.putExtra("Insp_create", true);
                        intent.putExtra("Inspection_name", ed.getText().toString().trim());
                        startActivityForResult(intent, sv.add_edit_code);
                        dialog1.dismiss();
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    c.close();
                } else {
                    cf.show_toast(parent, "Please enter form name", 0);
                }
            }
        });
        final Spinner finalCat1 = cat;
        duplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Check ", "Value " + ed.getText().toString().trim());
                // Duplication needs a non-empty name that is not yet taken. Unlike save, this path
                // leaves the dialog open after starting the Duplication screen.
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() == 0) {
                        Intent reg = new Intent(con, Duplication.class);
                        reg.putExtra("inspector_id", db.inspector_id);
                        reg.putExtra("name", ed.getText().toString().trim());
                        // ins_m_inspecion_id "0" and type "Template" are fixed values passed with
                        // the chosen category code.
                        reg.putExtra("cat_name", sv.Inspection_category[finalCat1.getSelectedItemPosition()][0]);
                        reg.putExtra("ins_m_inspecion_id", "0");
                        reg.putExtra("type", "Template");
                        startActivityForResult(reg, sv.duplication_code);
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
        dialog1.show();
    }


    public void intialize() {
        // Role matching ignores case, so "Admin" and "ADMIN" both show the three enable/disable
        // rows; any other role hides them.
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
     * Reads this inspector's saved design. Every per-item column is passed through db.decode into
     * a local array, and the arrays are then pushed into the widgets in index order, so the column
     * list here must follow the index map on Content.
     */
    private void show_saved_values() {
        Cursor c = db.SelectTablefunction("PDF_header_footer_design", " WHERE Pdf_inspector_id='" + db.inspector_id + "' ");
        if (c.getCount() > 0) {
            c.moveToFirst();
            // img holds only the header and footer repeat values, two entries, so the third repeat
            // spinner is never restored.
            String chk_val[] = new String[chk_enable.length], position[] = new String[ed_position.length], align[] = new String[sp_align.length], img[] = new String[2];
            chk_val[0] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_P_owner")));
            chk_val[1] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_P_add")));
            chk_val[2] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_insp_name")));
            chk_val[3] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_insp_date")));
            chk_val[4] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_insp_type_name")));
            chk_val[5] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_policy_no")));
            chk_val[6] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_name")));
            chk_val[7] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_web")));
            chk_val[8] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_add")));
            chk_val[9] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_log")));
            chk_val[10] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_sig")));
            chk_val[11] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_company_ini")));
            chk_val[12] = db.decode(c.getString(c.getColumnIndex("Pdf_d_en_coments")));
            // Item 13 reads from the Pdf_insp_heade_shot_* columns rather than the Pdf_d_* naming
            // used for the other items.
            chk_val[13] = db.decode(c.getString(c.getColumnIndex("Pdf_insp_heade_shot_enable")));

            position[0] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_P_owner")));
            position[1] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_P_add")));
            position[2] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_insp_name")));
            position[3] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_insp_date")));
            position[4] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_insp_type_name")));
            position[5] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_policy_no")));
            position[6] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_company_name")));
            position[7] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_company_web")));
            position[8] = db.decode(c.getString(c.getColumnIndex("Pdf_d_pos_company_add")));
            align[0] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_P_owner")));
            align[1] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_P_add")));
            align[2] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_insp_name")));
            align[3] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_insp_date")));
            align[4] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_insp_type_name")));
            align[5] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_policy_no")));
            align[6] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_name")));
            align[7] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_web")));
            align[8] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_add")));
            align[9] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_log")));
            align[10] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_sig")));
            align[11] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_company_ini")));
            align[12] = db.decode(c.getString(c.getColumnIndex("Pdf_d_align_coments")));
            align[13] = db.decode(c.getString(c.getColumnIndex("Pdf_insp_head_shot_align")));

            // The logo and initials paths go into img_path slots 0 and 2, while the signature path
            // goes into the separate signature field.
            img[0] = db.decode(c.getString(c.getColumnIndex("Pdf_header_repeat")));
            img[1] = db.decode(c.getString(c.getColumnIndex("Pdf_footer_repeat")));
            img_path[0] = db.decode(c.getString(c.getColumnIndex("Pdf_d_img_path_logo")));
            signature = db.decode(c.getString(c.getColumnIndex("Pdf_d_img_path_sig")));
            img_path[2] = db.decode(c.getString(c.getColumnIndex("Pdf_d_img_path_init")));
            // cmd is bound in declaration, which is one reason show_saved_values must run after
            // it.
            cmd.setText(db.decode(c.getString(c.getColumnIndex("Pdf_d_comments"))));
            for (int i = 0; i < chk_enable.length; i++) {
                // Ticks are stored as the strings "true" and "false" written by get_values, so
                // only an exact "true" checks a box and reveals its content row. A saved head shot
                // tick is ignored unless heade_shot is true.
                if (chk_val[i].equals("true")) {
                    if (i != 13) {
                        chk_enable[i].setChecked(true);
                        Content[i].setVisibility(View.VISIBLE);
                    } else {
                        if (heade_shot) {
                            chk_enable[i].setChecked(true);
                            Content[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            for (int i = 0; i < ed_position.length; i++) {
                ed_position[i].setText(position[i]);
            }
            // Items 0 to 8 all use the four-corner list, so one fresh adapter over that list gives
            // the right index for each. Items 9 to 13 look up in their own spinner's two-entry
            // adapter, since "Bottom-Right" is index 3 in the full list but index 1 in
            // align_bottom.
            MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, this.align);
            for (int i = 0; i < sp_align.length; i++) {
                if (i < 9) {
                    sp_align[i].setSelection(adapter.getPosition(align[i]));
                } else {
                    // This reuses the adapter variable for the per-spinner lookups; no new adapter
                    // is set on the spinner.
                    adapter = (MySpinnerAdapter) sp_align[i].getAdapter();
                    sp_align[i].setSelection(adapter.getPosition(align[i]));
                }

            }
            // The repeat lookups use a new adapter over repeat_mode, which has the same order as
            // the one installed on each repeat spinner.
            adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, repeat_mode);
            for (int i = 0; i < img.length; i++) {
                sp_repeat[i].setSelection(adapter.getPosition(img[i]));
            }
            // Previews are shrunk to 100 by 100, and a null bitmap shows the noimage drawable. An
            // empty saved path leaves the preview as the layout defines it.
            if (!img_path[0].equals("")) {
                bm = cf.ShrinkBitmap(img_path[0], 100, 100);
                if (bm != null) {
                    im[0].setImageBitmap(bm);
                } else {
                    im[0].setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }
            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 100, 100);
                if (bm != null) {
                    im[1].setImageBitmap(bm);
                } else {
                    im[1].setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }

            if (!img_path[2].equals("")) {
                bm = cf.ShrinkBitmap(img_path[2], 100, 100);
                if (bm != null) {
                    im[2].setImageBitmap(bm);
                } else {
                    im[2].setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }
        }
        c.close();
    }

    private void declaration() {
        // Content rows are the blocks shown or hidden by each item's tick. Their order here
        // defines the shared index map.
        Content[0] = (LinearLayout) findViewById(R.id.foot_li_pn_content);
        Content[1] = (LinearLayout) findViewById(R.id.foot_li_padd_content);
        Content[2] = (LinearLayout) findViewById(R.id.foot_li_insp_content);
        Content[3] = (LinearLayout) findViewById(R.id.foot_li_insp_d_content);
        Content[4] = (LinearLayout) findViewById(R.id.foot_li_insp_t_n_content);
        Content[5] = (LinearLayout) findViewById(R.id.foot_li_p_no_content);
        Content[6] = (LinearLayout) findViewById(R.id.foot_li_c_na_content);
        Content[7] = (LinearLayout) findViewById(R.id.foot_li_c_web_content);
        Content[8] = (LinearLayout) findViewById(R.id.foot_li_c_add_content);
        Content[9] = (LinearLayout) findViewById(R.id.foot_li_logo_content);
        Content[10] = (LinearLayout) findViewById(R.id.foot_li_sig_content);
        Content[11] = (LinearLayout) findViewById(R.id.foot_li_ini_content);
        Content[12] = (LinearLayout) findViewById(R.id.foot_li_cmd_content);
        Content[13] = (LinearLayout) findViewById(R.id.foot_li_heade_shot_content);
        cf.set_header_fonts(findViewById(R.id.header_property_owner));
        cf.set_header_fonts(findViewById(R.id.header_property_address));
        cf.set_header_fonts(findViewById(R.id.header_inspector_name));
        cf.set_header_fonts(findViewById(R.id.header_inspection_date));
        cf.set_header_fonts(findViewById(R.id.header_form_name));
        cf.set_header_fonts(findViewById(R.id.header_policy_number));
        cf.set_header_fonts(findViewById(R.id.header_company_name));
        cf.set_header_fonts(findViewById(R.id.header_company_website));
        cf.set_header_fonts(findViewById(R.id.header_Company_address));
        cf.set_header_fonts(findViewById(R.id.header_logo));
        cf.set_header_fonts(findViewById(R.id.header_head_shot));
        cf.set_header_fonts(findViewById(R.id.header_inspector_sign));
        cf.set_header_fonts(findViewById(R.id.header_inspector_initial));
        cf.set_header_fonts(findViewById(R.id.header_comments));
        cf.set_header_fonts(findViewById(R.id.header_repeat_mode));

        cf.set_normal_font_for_all(findViewById(R.id.foot_li_pn_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_padd_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_insp_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_insp_d_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_insp_t_n_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_p_no_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_c_na_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_c_web_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_c_add_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_logo_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_sig_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_ini_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_cmd_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_heade_shot_content));
        cf.set_normal_font_for_all(findViewById(R.id.foot_li_repeat_content));

        // The checkbox order must match the Content order, since check_lis toggles Content[pos]
        // for checkbox pos.
        chk_enable[0] = (CheckBox) findViewById(R.id.foot_chk_property_own_name);
        chk_enable[1] = (CheckBox) findViewById(R.id.foot_chk_property_address);
        chk_enable[2] = (CheckBox) findViewById(R.id.foot_chk_insp_name);
        chk_enable[3] = (CheckBox) findViewById(R.id.foot_chk_insp_date);
        chk_enable[4] = (CheckBox) findViewById(R.id.foot_chk_insp_type);
        chk_enable[5] = (CheckBox) findViewById(R.id.foot_chk_policy_num);
        chk_enable[6] = (CheckBox) findViewById(R.id.foot_chk_company_name);
        chk_enable[7] = (CheckBox) findViewById(R.id.foot_chk_company_website);
        chk_enable[8] = (CheckBox) findViewById(R.id.foot_chk_company_address);
        chk_enable[9] = (CheckBox) findViewById(R.id.foot_chk_logo);
        chk_enable[10] = (CheckBox) findViewById(R.id.foot_chk_signature);
        chk_enable[11] = (CheckBox) findViewById(R.id.foot_chk_initials);
        chk_enable[12] = (CheckBox) findViewById(R.id.foot_chk_comments);
        chk_enable[13] = (CheckBox) findViewById(R.id.foot_chk_head_shot);


        ed_position[0] = (EditText) findViewById(R.id.foot_ed_pn_position);
        ed_position[1] = (EditText) findViewById(R.id.foot_ed_padd_position);
        ed_position[2] = (EditText) findViewById(R.id.foot_ed_insp_n_position);
        ed_position[3] = (EditText) findViewById(R.id.foot_ed_insp_d_position);
        ed_position[4] = (EditText) findViewById(R.id.foot_ed_insp_t_n_position);
        ed_position[5] = (EditText) findViewById(R.id.foot_ed_p_no_position);
        ed_position[6] = (EditText) findViewById(R.id.foot_ed_c_na_position);
        ed_position[7] = (EditText) findViewById(R.id.foot_ed_c_web_position);
        ed_position[8] = (EditText) findViewById(R.id.foot_ed_c_add_position);

        sp_align[0] = (Spinner) findViewById(R.id.foot_sp_pn_alig);
        sp_align[1] = (Spinner) findViewById(R.id.foot_sp_padd_alig);
        sp_align[2] = (Spinner) findViewById(R.id.foot_sp_insp_n_alig);
        sp_align[3] = (Spinner) findViewById(R.id.foot_sp_insp_d_alig);
        sp_align[4] = (Spinner) findViewById(R.id.foot_sp_insp_t_n_alig);
        sp_align[5] = (Spinner) findViewById(R.id.foot_sp_p_no_alig);
        sp_align[6] = (Spinner) findViewById(R.id.foot_sp_c_na_alig);
        sp_align[7] = (Spinner) findViewById(R.id.foot_sp_c_web_alig);
        sp_align[8] = (Spinner) findViewById(R.id.foot_sp_c_add_alig);
        sp_align[9] = (Spinner) findViewById(R.id.foot_sp_logo_alig);
        sp_align[10] = (Spinner) findViewById(R.id.foot_sp_sig_alig);
        sp_align[11] = (Spinner) findViewById(R.id.foot_sp_ini_alig);
        sp_align[12] = (Spinner) findViewById(R.id.foot_sp_cmd_alig);
        sp_align[13] = (Spinner) findViewById(R.id.foot_sp_head_shot_alig);
        // Each text item gets its own four-corner adapter instance.
        for (int i = 0; i < 9; i++) {
            MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, align);
            sp_align[i].setAdapter(adapter);
        }
        // Logo and head shot share one adapter instance over the top pair; the adapter holds no
        // selection, so sharing it does not link their selections.
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, align_top);
        sp_align[9].setAdapter(adapter);
        sp_align[13].setAdapter(adapter);
        // Signature, initials and comments share one adapter over the bottom pair.
        adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, align_bottom);
        sp_align[10].setAdapter(adapter);
        sp_align[11].setAdapter(adapter);
        sp_align[12].setAdapter(adapter);

        // The third repeat spinner is bound and given the repeat list, but it is not read when
        // saving or restoring.
        sp_repeat[0] = (Spinner) findViewById(R.id.foot_sp_header_repeat);
        sp_repeat[1] = (Spinner) findViewById(R.id.foot_sp_foot_repeat);
        sp_repeat[2] = (Spinner) findViewById(R.id.foot_sp_ini_repeat);
        for (int i = 0; i < sp_repeat.length; i++) {
            adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, repeat_mode);
            sp_repeat[i].setAdapter(adapter);
        }
        im[0] = (ImageView) findViewById(R.id.foot_im_logo);
        im[1] = (ImageView) findViewById(R.id.foot_im_sig);
        im[2] = (ImageView) findViewById(R.id.foot_im_ini);

        cmd = (EditText) findViewById(R.id.foot_ed_cmd_txt);
        // Each checkbox gets its own listener holding its index, so one class handles all fourteen
        // items.
        for (int i = 0; i < chk_enable.length; i++) {
            chk_enable[i].setOnClickListener(new check_lis(i));
        }
    }

    /**
     * Click listener for one item's checkbox. It reacts to the state after the click, revealing
     * the item's settings when ticked and clearing them when unticked.
     */
    class check_lis implements View.OnClickListener {
        int pos;

        public check_lis(int i) {
            pos = i;
        }

        @Override
        public void onClick(View view) {

            // Ticking shows the item's settings. For the head shot without a saved profile head
            // shot, the tick is reverted and a toast explains why, so item 13 can only be enabled
            // once heade_shot is true.
            if (((CheckBox) view).isChecked()) {
                if (pos != 13) {
                    Content[pos].setVisibility(View.VISIBLE);
                } else {
                    if (heade_shot) {
                        Content[pos].setVisibility(View.VISIBLE);
                    } else {
                        ((CheckBox) view).setChecked(false);
                        cf.show_toast(parent, "Please add HeadShot under My Profile before enabling.", 0);
                    }
                }
            } else {
                // Unticking clears what the item holds so stale settings are not saved: position
                // text for items 0 to 8, the alignment back to its first entry, and the hidden
                // content row.
                if (pos < 9) {
                    ed_position[pos].setText("");
                }
                sp_align[pos].setSelection(0);
                Content[pos].setVisibility(View.GONE);
                // For items 9 to 11 the slot is pos minus 9. Unticking the signature (10) blanks
                // img_path[1], the signature field and im[1], while unticking the initials (11)
                // blanks img_path[2] and im[2].
                if (pos == 11 || pos == 10 || pos == 9) {
                    img_path[pos - 9] = "";
                    if (pos == 10) {
                        signature = "";
                    }
                    im[pos - 9].setImageBitmap(null);
                } else if (pos == 12) {
                    cmd.setText("");
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The dimensions are measured again before set_alignment runs, so the layout branch
        // matches the new width after a rotation.
        cf.getDeviceDimensions();
        set_alignment();
        super.onConfigurationChanged(newConfig);
    }

    private void set_alignment() {
        // 900 and 500 split the width into three branches. All three set the same parameters, so
        // the layout ends up the same whichever branch runs.
        if (cf.wd >= 900) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            // Each row block fills the width with a 20-pixel right and bottom margin and sits
            // BELOW the previous one, forming a single column in a fixed order.
            findViewById(R.id.foot_tbl_property_own_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_own_name);
            findViewById(R.id.foot_tbl_property_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_address);
            findViewById(R.id.foot_tbl_insp_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_name);
            findViewById(R.id.foot_tbl_insp_date).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_date);
            findViewById(R.id.foot_tbl_insp_type).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_type);
            findViewById(R.id.foot_tbl_policy_num).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_policy_num);
            findViewById(R.id.foot_tbl_company_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_name);
            findViewById(R.id.foot_tbl_company_web).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_web);
            findViewById(R.id.foot_tbl_company_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_address);
            findViewById(R.id.foot_tbl_logo).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_logo);
            // In this column the head shot block comes straight after the logo, even though it is
            // index 13 in the item arrays.
            findViewById(R.id.foot_tbl_head_shot).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_head_shot);
            findViewById(R.id.foot_tbl_signature).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_signature);
            findViewById(R.id.foot_tbl_intitals).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_intitals);
            findViewById(R.id.foot_tbl_coments).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_coments);
            findViewById(R.id.foot_tbl_header_repeat_mode).setLayoutParams(lp1);


        } else if (cf.wd >= 500) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            findViewById(R.id.foot_tbl_property_own_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_own_name);
            findViewById(R.id.foot_tbl_property_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_address);
            findViewById(R.id.foot_tbl_insp_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // addRule and setMargins act on separate properties, so their order here does not
            // change the result.
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_name);
            lp1.setMargins(0, 0, 20, 20);
            findViewById(R.id.foot_tbl_insp_date).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_date);
            findViewById(R.id.foot_tbl_insp_type).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_type);
            findViewById(R.id.foot_tbl_policy_num).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_policy_num);
            findViewById(R.id.foot_tbl_company_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_name);
            findViewById(R.id.foot_tbl_company_web).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_web);
            findViewById(R.id.foot_tbl_company_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_address);
            findViewById(R.id.foot_tbl_logo).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_logo);
            findViewById(R.id.foot_tbl_head_shot).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_head_shot);
            findViewById(R.id.foot_tbl_signature).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_signature);
            findViewById(R.id.foot_tbl_intitals).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_intitals);
            findViewById(R.id.foot_tbl_coments).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_coments);
            findViewById(R.id.foot_tbl_header_repeat_mode).setLayoutParams(lp1);


        } else {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            findViewById(R.id.foot_tbl_property_own_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_own_name);
            findViewById(R.id.foot_tbl_property_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_property_address);
            findViewById(R.id.foot_tbl_insp_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_name);
            lp1.setMargins(0, 0, 20, 20);
            findViewById(R.id.foot_tbl_insp_date).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_date);
            findViewById(R.id.foot_tbl_insp_type).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_insp_type);
            findViewById(R.id.foot_tbl_policy_num).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_policy_num);
            findViewById(R.id.foot_tbl_company_name).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_name);
            findViewById(R.id.foot_tbl_company_web).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_web);
            findViewById(R.id.foot_tbl_company_address).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_company_address);
            findViewById(R.id.foot_tbl_logo).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_logo);
            findViewById(R.id.foot_tbl_head_shot).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_head_shot);
            findViewById(R.id.foot_tbl_signature).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_signature);
            findViewById(R.id.foot_tbl_intitals).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_intitals);
            findViewById(R.id.foot_tbl_coments).setLayoutParams(lp1);

            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 20, 20);
            lp1.addRule(RelativeLayout.BELOW, R.id.foot_tbl_coments);
            findViewById(R.id.foot_tbl_header_repeat_mode).setLayoutParams(lp1);


        }

    }

    /**
     * Handles the design form's own controls: save, cancel, help pages, the three image slots and
     * the header menu.
     */
    public void clicker(View v) {

        switch (v.getId()) {
            case R.id.foot_save:
                validation();

                break;
            case R.id.foot_cancel:
                // Cancel starts Dashboard without finishing this screen, so unsaved edits stay on
                // the back stack.
                Intent i = new Intent(this, Dashboard.class);
                startActivity(i);
                break;

            // Help entries open Helper_page with a header and description; the result is requested
            // but not handled in onActivityResult.
            case R.id.start_helplogo:
                i = new Intent(this, Helper_page.class);
                i.putExtra("header", "Logo");
                i.putExtra("description", "Your logo will populate all the relevant sections of each report once packaged.");
                startActivityForResult(i, sv.help_activity_code);
                break;
            case R.id.start_helpsignature:
                i = new Intent(this, Helper_page.class);
                i.putExtra("header", "Signature");
                i.putExtra("description", "For some inspections, forms etc. the users signature is required to be added to each report.");
                startActivityForResult(i, sv.help_activity_code);
                break;

            case R.id.start_helpinitials:
                i = new Intent(this, Helper_page.class);
                i.putExtra("header", "Initials");
                i.putExtra("description", "For some forms, inspections like the 1802, inspectors initials are required on the bottom of each page of the report. " +
                        "Simply take a photo of your initials and save. ");
                startActivityForResult(i, sv.help_activity_code);
                break;
            case R.id.foot_im_logo_pick:
            case R.id.foot_im_sig_pick:
            case R.id.foot_im_ini_pick:
            case R.id.foot_im_logo:
            case R.id.foot_im_sig:
            case R.id.foot_im_ini:
                /******************Camera Registration*******************/
                if (v.getId() == R.id.foot_im_logo || v.getId() == R.id.foot_im_logo_pick) {
                    v.requestFocus();
                    sp_align[9].setFocusable(true);
                    sp_align[9].setFocusableInTouchMode(true);
                    sp_align[9].requestFocus();
                    // The picker settings are static fields on Config, so the values set here stay
                    // in place for any later picker launch until changed.
                    Config config = new Config();
                    Config.setToolbarTitleRes("Upload Logo");
                    Config.selectionMin = 1;
                    Config.selectionLimit = 0;
                    Config.tot_image_count_type = 1;
                    Config.pdf = false;
                    config.setSelectedBottomHeight(R.dimen.bottom_height);
                    Config.flashOn = true;
                    // pass_unique_id records which slot the picker fills; it goes out as the "id"
                    // extra and onActivityResult reads it back to route the path.
                    pass_unique_id = R.id.foot_im_logo;
                    getImages();
                } else if (v.getId() == R.id.foot_im_sig || v.getId() == R.id.foot_im_sig_pick) {
                    sp_align[10].setFocusable(true);
                    sp_align[10].setFocusableInTouchMode(true);
                    sp_align[10].requestFocus();
                    // The signature goes to Insp_Signature with the current signature path and the
                    // signature view id. Its result comes back under sv.registration_image, not
                    // the picker request code.
                    Intent intent = new Intent(getApplicationContext(), Insp_Signature.class);
                    intent.putExtra("Registration", true);
                    intent.putExtra("selected_img", new String[]{signature});
                    intent.putExtra("id", R.id.foot_im_sig);
                    startActivityForResult(intent, sv.registration_image);
                } else if (v.getId() == R.id.foot_im_ini || v.getId() == R.id.foot_im_ini_pick) {
                    sp_align[11].setFocusable(true);
                    sp_align[11].setFocusableInTouchMode(true);
                    sp_align[11].requestFocus();
                    Config config = new Config();
                    Config.setToolbarTitleRes("Upload Initial");
                    Config.selectionMin = 1;
                    Config.selectionLimit = 0;
                    Config.tot_image_count_type = 1;
                    Config.pdf = false;
                    config.setSelectedBottomHeight(R.dimen.bottom_height);
                    Config.flashOn = true;
                    pass_unique_id = R.id.foot_im_ini;
                    getImages();
                }
                break;
            case R.id.header_menu:
                Intent intent = new Intent(getApplicationContext(), Vertical_menu.class);
                intent.putExtra("Home", false);
                intent.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect vg = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(vg);
                // left is the menu button's x minus the visible rect's left edge. When left plus
                // the button width exceeds menu_icon_top's width, the width is cut by the
                // overflow: left 300, width 200, container 450 gives an overflow of 50 and a
                // passed width of 150.
                int left = findViewById(R.id.header_menu).getLeft() - vg.left;
                intent.putExtra("left", left);
                int total_width = findViewById(R.id.header_menu).getWidth();
                if ((left + findViewById(R.id.header_menu).getWidth()) <= findViewById(R.id.menu_icon_top).getWidth()) {
                    intent.putExtra("width", total_width);
                } else {
                    int extra_width = (left + total_width) - findViewById(R.id.menu_icon_top).getWidth();
                    total_width = total_width - extra_width;
                    intent.putExtra("width", total_width);

                }
                intent.putExtra("current_page", "Home");
                startActivityForResult(intent, sv.vertical_menu_code);

                break;
            default:
                break;
        }

    }


    /**
     * Starts the image picker for the slot in pass_unique_id. The chosen images come back through
     * the shared GV_Image_details list, not through the result intent.
     */
    private void getImages() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("Header_footer_design", true);
        intent.putExtra("id", pass_unique_id);
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    private void validation() {
        // Items are checked in index order and the first failure shows a toast and returns. Text
        // items need a position when ticked, logo and initials need img_path[0] and img_path[2],
        // comments need text, and the signature needs the signature field.
        for (int i = 0; i < validation_text.length; i++) {
            if (i < ed_position.length) {
                if (ed_position[i].getText().toString().trim().equals("") && chk_enable[i].isChecked()) {
                    cf.show_toast(parent, "Please enter position number under " + validation_text[i], 0);
                    return;
                }
            } else if (i == 9 || i == 11) {
                if (img_path[i - 9].trim().equals("") && chk_enable[i].isChecked()) {
                    cf.show_toast(parent, "Please select " + validation_text[i], 0);
                    return;
                }
            } else if (i == 12) {
                if (chk_enable[i].isChecked() && cmd.getText().toString().trim().equals("")) {
                    cf.show_toast(parent, "Please Enter " + validation_text[i], 0);
                    return;
                }
            } else if (i == 10) {
                if (chk_enable[i].isChecked() && signature.trim().equals("")) {
                    cf.show_toast(parent, "Please select " + validation_text[i], 0);
                    return;
                }
            }

        }
        // Logo and head shot both use the top pair, so when both are ticked they must differ;
        // Top-Left for both is refused.
        if (chk_enable[9].isChecked() && chk_enable[13].isChecked() && sp_align[9].getSelectedItem().toString().trim().equals(sp_align[13].getSelectedItem().toString().trim())) {
            cf.show_toast(parent, "Please change the alignment of Logo or Head Shot", 0);
            return;
        }
        // Likewise signature and initials share the bottom pair and must differ when both are
        // ticked. Comments, on the same list, are not compared.
        if (chk_enable[10].isChecked() && chk_enable[11].isChecked() && sp_align[10].getSelectedItem().toString().trim().equals(sp_align[11].getSelectedItem().toString().trim())) {
            cf.show_toast(parent, "Please change the alignment of Inspector Initial or Inspector Signature", 0);
            return;
        }
        // The upload starts only after every check passes and the connection check succeeds;
        // otherwise nothing is sent or saved.
        if (wb.isInternetOn()) {
            new Start_xporting().execute("");
        } else {
            cf.show_toast(parent, "Please enable your internet connection.", 0);
        }


    }

    /**
     * Background save of the design. onPreExecute copies the widget values into fields on the UI
     * thread, doInBackground sends them to the server, and onPostExecute writes the same values to
     * the local table on success.
     */
    class Start_xporting extends AsyncTask<String, String, String> {
        /**
         * Snapshot fields: enable flags as "true"/"false", positions and alignments as trimmed
         * text. Filling them on the UI thread keeps doInBackground from reading the widgets.
         */
        String Pdf_d_en_P_owner, Pdf_d_en_P_add, Pdf_d_en_insp_name, Pdf_d_en_insp_date, Pdf_d_en_insp_type_name, Pdf_d_en_policy_no, Pdf_d_en_company_name, Pdf_d_en_company_web, Pdf_d_en_company_add, Pdf_d_en_company_log, Pdf_d_en_company_sig, Pdf_d_en_company_ini, Pdf_d_en_coments, Pdf_d_en_inspector_head;
        String Pdf_d_pos_P_owner, Pdf_d_pos_P_add, Pdf_d_pos_insp_name, Pdf_d_pos_insp_date, Pdf_d_pos_insp_type_name, Pdf_d_pos_policy_no, Pdf_d_pos_company_name, Pdf_d_pos_company_web, Pdf_d_pos_company_add;
        String Pdf_d_align_P_owner, Pdf_d_align_P_add, Pdf_d_align_insp_name, Pdf_d_align_insp_date, Pdf_d_align_insp_type_name, Pdf_d_align_policy_no, Pdf_d_align_company_name, Pdf_d_align_company_web,
                Pdf_d_align_company_add, Pdf_d_align_company_log, Pdf_d_align_company_sig, Pdf_d_align_company_ini, Pdf_d_align_coments, Pdf_d_align_inspector_head;
        String Pdf_d_header_repeat, Pdf_d_footer_repeat;

        String Pdf_d_img_path_logo;
        String Pdf_d_img_path_sig;
        String Pdf_d_img_path_init;
        String Pdf_d_comments;
        String Pdf_d_status;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // get_values runs before the progress dialog so the values copied are those at the
            // moment save was pressed.
            get_values();
            p_sv.progress_live = true;
            p_sv.progress_title = "SETTING YOUR PDF DESIGN";
            p_sv.progress_Msg = "Please wait while we are setting up your pdf design, it may take few minutes.";
            ProgressBar.showCommonProgressDialog_globalvalue(Header_footer_design.this);

        }

        @Override
        protected String doInBackground(String... params) {

            // Only IO and XML parsing errors are caught here, both setting handler_msg to 0; the
            // null return carries nothing and onPostExecute relies on handler_msg.
            try {
                Send_record_to_server();
            } catch (IOException e) {
                handler_msg = 0;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                handler_msg = 0;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // The progress flag is cleared and the shared dialog dismissed only if it exists,
            // before either result alert is shown.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            // On failure nothing is written locally and the alert's OK button only closes it,
            // leaving the form as it was for another try.
            if (handler_msg == 0) {
                AlertDialog dialog1 = new AlertDialog.Builder(Header_footer_design.this)
                        .setMessage("Sorry you have some problem in setting your " + "PDF Design" + ". please try later")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                            }
                        })
                        .setTitle("PDF Design" + " Failure").create();
                dialog1.show();
                dialog1.setCancelable(false);

            } else {
                // The local row is written only after the server accepted the design, so local and
                // server copies change together. OK then opens Dashboard.
                Save_to_db();
                AlertDialog dialog = new AlertDialog.Builder(Header_footer_design.this)
                        .setMessage("PDF Design" + " Configured Successfully")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                Intent objIntent = new Intent(Header_footer_design.this, Dashboard.class);
                                startActivity(objIntent);
                            }
                        })
                        .setTitle("PDF Design" + " Success").create();
                dialog.show();
                dialog.setCancelable(false);
            }

        }

        private void get_values() {
            // Boolean plus "" yields "true" or "false", the exact strings show_saved_values tests
            // for.
            Pdf_d_en_P_owner = chk_enable[0].isChecked() + "";
            Pdf_d_en_P_add = chk_enable[1].isChecked() + "";
            Pdf_d_en_insp_name = chk_enable[2].isChecked() + "";
            Pdf_d_en_insp_date = chk_enable[3].isChecked() + "";
            Pdf_d_en_insp_type_name = chk_enable[4].isChecked() + "";
            Pdf_d_en_policy_no = chk_enable[5].isChecked() + "";
            Pdf_d_en_company_name = chk_enable[6].isChecked() + "";
            Pdf_d_en_company_web = chk_enable[7].isChecked() + "";
            Pdf_d_en_company_add = chk_enable[8].isChecked() + "";
            Pdf_d_en_company_log = chk_enable[9].isChecked() + "";
            Pdf_d_en_company_sig = chk_enable[10].isChecked() + "";
            Pdf_d_en_company_ini = chk_enable[11].isChecked() + "";
            Pdf_d_en_coments = chk_enable[12].isChecked() + "";
            Pdf_d_en_inspector_head = chk_enable[13].isChecked() + "";

            // Positions are sent as the trimmed text typed; validation only checks that they are
            // non-empty when the item is ticked.
            Pdf_d_pos_P_owner = ed_position[0].getText().toString().trim();
            Pdf_d_pos_P_add = ed_position[1].getText().toString().trim();
            Pdf_d_pos_insp_name = ed_position[2].getText().toString().trim();
            Pdf_d_pos_insp_date = ed_position[3].getText().toString().trim();
            Pdf_d_pos_insp_type_name = ed_position[4].getText().toString().trim();
            Pdf_d_pos_policy_no = ed_position[5].getText().toString().trim();
            Pdf_d_pos_company_name = ed_position[6].getText().toString().trim();
            Pdf_d_pos_company_web = ed_position[7].getText().toString().trim();
            Pdf_d_pos_company_add = ed_position[8].getText().toString().trim();

            // Alignments are the spinners' display strings, such as "Top-Left", taken as they are
            // shown.
            Pdf_d_align_P_owner = sp_align[0].getSelectedItem().toString().trim();
            Pdf_d_align_P_add = sp_align[1].getSelectedItem().toString().trim();
            Pdf_d_align_insp_name = sp_align[2].getSelectedItem().toString().trim();
            Pdf_d_align_insp_date = sp_align[3].getSelectedItem().toString().trim();
            Pdf_d_align_insp_type_name = sp_align[4].getSelectedItem().toString().trim();
            Pdf_d_align_policy_no = sp_align[5].getSelectedItem().toString().trim();
            Pdf_d_align_company_name = sp_align[6].getSelectedItem().toString().trim();
            Pdf_d_align_company_web = sp_align[7].getSelectedItem().toString().trim();
            Pdf_d_align_company_add = sp_align[8].getSelectedItem().toString().trim();
            Pdf_d_align_company_log = sp_align[9].getSelectedItem().toString().trim();
            Pdf_d_align_company_sig = sp_align[10].getSelectedItem().toString().trim();
            Pdf_d_align_company_ini = sp_align[11].getSelectedItem().toString().trim();
            Pdf_d_align_coments = sp_align[12].getSelectedItem().toString().trim();
            Pdf_d_align_inspector_head = sp_align[13].getSelectedItem().toString().trim();
            // Image paths come from the activity fields, not the widgets; Send_record_to_server
            // also reads img_path and signature directly rather than these copies.
            Pdf_d_img_path_logo = img_path[0];
            Pdf_d_img_path_sig = signature;
            Pdf_d_img_path_init = img_path[2];
            Pdf_d_comments = cmd.getText().toString().trim();
            Pdf_d_header_repeat = sp_repeat[0].getSelectedItem().toString().trim();
            // The footer repeat string is not trimmed, unlike the header repeat; the stored
            // strings come straight from repeat_mode.
            Pdf_d_footer_repeat = sp_repeat[1].getSelectedItem().toString();
        }

        private void Send_record_to_server() throws IOException, XmlPullParserException {
            // Builds a SOAP 1.1 request for PDFHEADERFOOTER. dotNet true makes ksoap2 use the
            // element style an ASP.NET web service expects.
            final String NAMESPACE = wb.NAMESPACE;
            final String METHOD_NAME = "PDFHEADERFOOTER";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            request.addProperty("Pdf_d_en_P_owner", Pdf_d_en_P_owner);
            request.addProperty("Pdf_inspector_id", db.inspector_id);
            request.addProperty("Pdf_d_en_P_add", Pdf_d_en_P_add);
            request.addProperty("Pdf_d_en_insp_name", Pdf_d_en_insp_name);
            request.addProperty("Pdf_d_en_insp_date", Pdf_d_en_insp_date);
            request.addProperty("Pdf_d_en_insp_type_name", Pdf_d_en_insp_type_name);
            request.addProperty("Pdf_d_en_policy_no", Pdf_d_en_policy_no);
            request.addProperty("Pdf_d_en_company_name", Pdf_d_en_company_name);
            request.addProperty("Pdf_d_en_company_web", Pdf_d_en_company_web);
            request.addProperty("Pdf_d_en_company_add", Pdf_d_en_company_add);
            request.addProperty("Pdf_d_en_company_log", Pdf_d_en_company_log);
            request.addProperty("Pdf_d_en_company_sig", Pdf_d_en_company_sig);
            request.addProperty("Pdf_d_en_company_ini", Pdf_d_en_company_ini);
            request.addProperty("Pdf_d_en_coments", Pdf_d_en_coments);
            request.addProperty("Pdf_d_pos_P_owner", Pdf_d_pos_P_owner);
            request.addProperty("Pdf_d_pos_P_add", Pdf_d_pos_P_add);
            request.addProperty("Pdf_d_pos_insp_name", Pdf_d_pos_insp_name);
            request.addProperty("Pdf_d_pos_insp_date", Pdf_d_pos_insp_date);
            request.addProperty("Pdf_d_pos_insp_type_name", Pdf_d_pos_insp_type_name);
            request.addProperty("Pdf_d_pos_policy_no", Pdf_d_pos_policy_no);
            request.addProperty("Pdf_d_pos_company_name", Pdf_d_pos_company_name);
            request.addProperty("Pdf_d_pos_company_web", Pdf_d_pos_company_web);
            request.addProperty("Pdf_d_pos_company_add", Pdf_d_pos_company_add);
            // Logo, signature, initials and comments have no position, so empty strings are sent;
            // the local save writes '0' for the same columns.
            request.addProperty("Pdf_d_pos_company_log", "");
            request.addProperty("Pdf_d_pos_company_sig", "");
            request.addProperty("Pdf_d_pos_company_ini", "");
            request.addProperty("Pdf_d_pos_coments", "");
            request.addProperty("Pdf_d_align_P_owner", Pdf_d_align_P_owner);
            request.addProperty("Pdf_d_align_P_add", Pdf_d_align_P_add);
            request.addProperty("Pdf_d_align_insp_name", Pdf_d_align_insp_name);
            request.addProperty("Pdf_d_align_insp_date", Pdf_d_align_insp_date);
            request.addProperty("Pdf_d_align_insp_type_name", Pdf_d_align_insp_type_name);
            request.addProperty("Pdf_d_align_policy_no", Pdf_d_align_policy_no);
            request.addProperty("Pdf_d_align_company_name", Pdf_d_align_company_name);
            request.addProperty("Pdf_d_align_company_web", Pdf_d_align_company_web);
            request.addProperty("Pdf_d_align_company_add", Pdf_d_align_company_add);
            request.addProperty("Pdf_d_align_company_log", Pdf_d_align_company_log);
            request.addProperty("Pdf_d_align_company_sig", Pdf_d_align_company_sig);
            request.addProperty("Pdf_d_align_company_ini", Pdf_d_align_company_ini);
            request.addProperty("Pdf_d_align_coments", Pdf_d_align_coments);
            // Per-item repeat fields are always sent empty; only the header and footer repeat
            // modes carry values.
            request.addProperty("Pdf_d_repeat_P_owner", "");
            request.addProperty("Pdf_d_repeat_P_add", "");
            request.addProperty("Pdf_d_repeat_insp_name", "");
            request.addProperty("Pdf_d_repeat_insp_date", "");
            request.addProperty("Pdf_d_repeat_insp_type_name", "");
            request.addProperty("Pdf_d_repeat_policy_no", "");
            request.addProperty("Pdf_d_repeat_company_name", "");
            request.addProperty("Pdf_d_repeat_company_web", "");
            request.addProperty("Pdf_d_repeat_company_add", "");
            request.addProperty("Pdf_d_repeat_company_log", "");
            request.addProperty("Pdf_d_repeat_company_sig", "");
            request.addProperty("Pdf_d_repeat_company_ini", "");
            request.addProperty("Pdf_d_repeat_coments", "");
            request.addProperty("Pdf_header_repeat", Pdf_d_header_repeat);
            request.addProperty("Pdf_footer_repeat", Pdf_d_footer_repeat);
            request.addProperty("Pdf_insp_heade_shot_enable", Pdf_d_en_inspector_head);
            request.addProperty("Pdf_insp_head_shot_align", Pdf_d_align_inspector_head);
            request.addProperty("Pdf_d_comments", Pdf_d_comments);
            request.addProperty("Pdf_d_status", "true");
            // The max id is taken over the whole table, not filtered by inspector, and
            // CURRENT_TIMESTAMP supplies the created date in SQLite's UTC "YYYY-MM-DD HH:MM:SS"
            // form.
            Cursor c = db.db.rawQuery(" SELECT max(Pdf_design_Id) as id,CURRENT_TIMESTAMP as date from " +
                    "PDF_header_footer_design", null);
            // An aggregate query always returns one row, but max is NULL on an empty table, so
            // design_exists is true only when at least one design row exists. That choice sets the
            // "update" flag.
            boolean design_exists = c.moveToFirst() && !c.isNull(c.getColumnIndex("id"));
            if (design_exists) {
                request.addProperty("update", "true");
            } else {
                request.addProperty("update", "false");
            }
            // Each image is shrunk to 400 by 400 and sent as PNG bytes; a missing path or a null
            // bitmap sends an empty string instead.
            if (!img_path[0].equals("")) {
                bm = cf.ShrinkBitmap(img_path[0], 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the bytes.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bA = bos.toByteArray();
                    request.addProperty("Pdf_d_img_path_logo", bA);
                } else {
                    request.addProperty("Pdf_d_img_path_logo", "");
                }
            } else {
                request.addProperty("Pdf_d_img_path_logo", "");
            }
            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bA = bos.toByteArray();
                    request.addProperty("Pdf_d_img_path_sig", bA);
                } else {
                    request.addProperty("Pdf_d_img_path_sig", "");
                }
            } else {
                request.addProperty("Pdf_d_img_path_sig", "");
            }

            if (!img_path[2].equals("")) {
                bm = cf.ShrinkBitmap(img_path[2], 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bA = bos.toByteArray();
                    request.addProperty("Pdf_d_img_path_init", bA);
                } else {
                    request.addProperty("Pdf_d_img_path_init", "");
                }
            } else {
                request.addProperty("Pdf_d_img_path_init", "");
            }
            // For an existing table the request carries the timestamp and the max id; otherwise it
            // carries an empty date and id 0.
            if (design_exists) {
                c.moveToFirst();
                request.addProperty("Pdf_d_created_date", c.getString(c.getColumnIndex("date")));
                request.addProperty("Pdf_design_Id", c.getInt(c.getColumnIndex("id")));
            } else {
                request.addProperty("inspe_created_date", "");
                request.addProperty("Pdf_design_Id", 0);
            }
            c.close();
            envelope.setOutputSoapObject(request);
            // Registering MarshalBase64 lets the byte arrays added above be serialized as base64
            // in the envelope.
            new MarshalBase64().register(envelope); // serialization
            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reportbuilder.example/Service.asmx");
            // The SOAP action is the namespace followed by the method name.
            androidHttpTransport.call(NAMESPACE + "PDFHEADERFOOTER", envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // Only an exact "true" in the Status property counts as success.
            if (response.getProperty("Status").toString().equals("true")) {
                handler_msg = 1;
            } else {
                handler_msg = 0;
            }

        }

        private void Save_to_db() {
            // Update when this inspector already has a row, insert otherwise, so each inspector
            // keeps one design row.
            Cursor c = db.SelectTablefunction("PDF_header_footer_design", " WHERE Pdf_inspector_id='" + db.inspector_id + "'");
            String sql = "";
            if (c.getCount() > 0) {
                // The SET list mirrors the upload: positions for image items and comments are '0',
                // per-item repeats are empty, and every other value goes through db.encode except
                // the head shot enable flag.
                String a = "Pdf_d_en_P_owner='" + db.encode(Pdf_d_en_P_owner) + "',Pdf_d_en_P_add='" + db.encode(Pdf_d_en_P_add) + "',Pdf_d_en_insp_name='" + db.encode(Pdf_d_en_insp_name) + "',Pdf_d_en_insp_date='" + db.encode(Pdf_d_en_insp_date) + "',Pdf_d_en_insp_type_name='" + db.encode(Pdf_d_en_insp_type_name) + "',Pdf_d_en_policy_no='" + db.encode(Pdf_d_en_policy_no) +
                        "',Pdf_d_en_company_name='" + db.encode(Pdf_d_en_company_name) + "',Pdf_d_en_company_web='" + db.encode(Pdf_d_en_company_web) + "',Pdf_d_en_company_add='" + db.encode(Pdf_d_en_company_add) + "',Pdf_d_en_company_log='" + db.encode(Pdf_d_en_company_log) + "',Pdf_d_en_company_sig='" + db.encode(Pdf_d_en_company_sig) + "',Pdf_d_en_company_ini='" + db.encode(Pdf_d_en_company_ini) + "',Pdf_d_en_coments='" + db.encode(Pdf_d_en_coments) + "'" +
                        ",Pdf_d_pos_P_owner='" + db.encode(Pdf_d_pos_P_owner) + "',Pdf_d_pos_P_add='" + db.encode(Pdf_d_pos_P_add) + "',Pdf_d_pos_insp_name='" + db.encode(Pdf_d_pos_insp_name) + "',Pdf_d_pos_insp_date='" + db.encode(Pdf_d_pos_insp_date) + "',Pdf_d_pos_insp_type_name='" + db.encode(Pdf_d_pos_insp_type_name) + "',Pdf_d_pos_policy_no='" + db.encode(Pdf_d_pos_policy_no) +
                        "',Pdf_d_pos_company_name='" + db.encode(Pdf_d_pos_company_name) + "',Pdf_d_pos_company_web='" + db.encode(Pdf_d_pos_company_web) + "',Pdf_d_pos_company_add='" + db.encode(Pdf_d_pos_company_add) + "',Pdf_d_pos_company_log='0',Pdf_d_pos_company_sig='0',Pdf_d_pos_company_ini='0',Pdf_d_pos_coments='0'" +
                        ",Pdf_d_align_P_owner='" + db.encode(Pdf_d_align_P_owner) + "',Pdf_d_align_P_add='" + db.encode(Pdf_d_align_P_add) + "',Pdf_d_align_insp_name='" + db.encode(Pdf_d_align_insp_name) + "',Pdf_d_align_insp_date='" + db.encode(Pdf_d_align_insp_date) + "',Pdf_d_align_insp_type_name='" + db.encode(Pdf_d_align_insp_type_name) + "',Pdf_d_align_policy_no='" + db.encode(Pdf_d_align_policy_no) + "'" +
                        ",Pdf_d_align_company_name='" + db.encode(Pdf_d_align_company_name) + "',Pdf_d_align_company_web='" + db.encode(Pdf_d_align_company_web) + "',Pdf_d_align_company_add='" + db.encode(Pdf_d_align_company_add) + "',Pdf_d_align_company_log='" + db.encode(Pdf_d_align_company_log) + "',Pdf_d_align_company_sig='" + db.encode(Pdf_d_align_company_sig) + "',Pdf_d_align_company_ini='" + db.encode(Pdf_d_align_company_ini) + "',Pdf_d_align_coments='" + db.encode(Pdf_d_align_coments) + "',Pdf_d_repeat_P_owner=''" +
                        ",Pdf_d_repeat_P_add='',Pdf_d_repeat_insp_name='',Pdf_d_repeat_insp_date='',Pdf_d_repeat_insp_type_name='',Pdf_d_repeat_policy_no='',Pdf_d_repeat_company_name='',Pdf_d_repeat_company_web='',Pdf_d_repeat_company_add='',Pdf_d_repeat_company_log='',Pdf_d_repeat_company_sig='',Pdf_d_repeat_company_ini='',Pdf_d_repeat_coments=''" +
                        ",Pdf_d_img_path_logo='" + db.encode(Pdf_d_img_path_logo) + "',Pdf_d_img_path_sig='" + db.encode(Pdf_d_img_path_sig) + "',Pdf_d_img_path_init='" + db.encode(Pdf_d_img_path_init) + "',Pdf_d_comments='" + db.encode(Pdf_d_comments) + "'" +
                        ",Pdf_insp_heade_shot_enable='" + Pdf_d_en_inspector_head + "',Pdf_insp_head_shot_align='" + db.encode(Pdf_d_align_inspector_head) + "',Pdf_header_repeat='" + db.encode(Pdf_d_header_repeat) + "',Pdf_footer_repeat='" + db.encode(Pdf_d_footer_repeat) + "'";
                // The update is scoped to this inspector by Pdf_inspector_id.
                sql = " UPDATE PDF_header_footer_design SET " + a + " WHERE Pdf_inspector_id='" + db.inspector_id + "'";
            } else {
                String align = "'" + db.inspector_id + "','" + db.encode(Pdf_d_en_P_owner) + "','" + db.encode(Pdf_d_en_P_add) + "','" + db.encode(Pdf_d_en_insp_name) + "','" + db.encode(Pdf_d_en_insp_date) + "','" + db.encode(Pdf_d_en_insp_type_name) + "','" + db.encode(Pdf_d_en_policy_no) + "'" +
                        ",'" + db.encode(Pdf_d_en_company_name) + "','" + db.encode(Pdf_d_en_company_web) + "','" + db.encode(Pdf_d_en_company_add) + "','" + db.encode(Pdf_d_en_company_log) + "','" + db.encode(Pdf_d_en_company_sig) + "','" + db.encode(Pdf_d_en_company_ini) + "','" + db.encode(Pdf_d_en_coments) + "'" +
                        ",'" + db.encode(Pdf_d_pos_P_owner) + "','" + db.encode(Pdf_d_pos_P_add) + "','" + db.encode(Pdf_d_pos_insp_name) + "','" + db.encode(Pdf_d_pos_insp_date) + "','" + db.encode(Pdf_d_pos_insp_type_name) + "','" + db.encode(Pdf_d_pos_policy_no) + "'" +
                        ",'" + db.encode(Pdf_d_pos_company_name) + "','" + db.encode(Pdf_d_pos_company_web) + "','" + db.encode(Pdf_d_pos_company_add) + "','0','0','0','0'" +
                        ",'" + db.encode(Pdf_d_align_P_owner) + "','" + db.encode(Pdf_d_align_P_add) + "','" + db.encode(Pdf_d_align_insp_name) + "','" + db.encode(Pdf_d_align_insp_date) + "','" + db.encode(Pdf_d_align_insp_type_name) + "','" + db.encode(Pdf_d_align_policy_no) + "'" +
                        ",'" + db.encode(Pdf_d_align_company_name) + "','" + db.encode(Pdf_d_align_company_web) + "','" + db.encode(Pdf_d_align_company_add) + "','" + db.encode(Pdf_d_align_company_log) + "','" + db.encode(Pdf_d_align_company_sig) + "','" + db.encode(Pdf_d_align_company_ini) + "','" + db.encode(Pdf_d_align_coments) + "'" +
                        ",'','','','','',''" +
                        ",'','','','','','',''" +
                        ",'" + db.encode(Pdf_d_img_path_logo) + "','" + db.encode(Pdf_d_img_path_sig) + "','" + db.encode(Pdf_d_img_path_init) + "','" + db.encode(Pdf_d_comments) + "','true','" + Pdf_d_en_inspector_head + "','" + db.encode(Pdf_d_align_inspector_head) + "','" + db.encode(Pdf_d_header_repeat) + "','" + db.encode(Pdf_d_footer_repeat) + "'";
                // Values are positional, so their order must match this column list exactly;
                // Pdf_d_status is fixed at 'true'. The new Pdf_design_Id is MAX+1, which on an
                // empty table evaluates to NULL in SQLite.
                sql = " INSERT INTO PDF_header_footer_design (Pdf_design_Id,Pdf_inspector_id,Pdf_d_en_P_owner,Pdf_d_en_P_add,Pdf_d_en_insp_name,Pdf_d_en_insp_date,Pdf_d_en_insp_type_name,Pdf_d_en_policy_no,Pdf_d_en_company_name,Pdf_d_en_company_web,Pdf_d_en_company_add," +
                        "Pdf_d_en_company_log,Pdf_d_en_company_sig,Pdf_d_en_company_ini,Pdf_d_en_coments,Pdf_d_pos_P_owner,Pdf_d_pos_P_add,Pdf_d_pos_insp_name,Pdf_d_pos_insp_date,Pdf_d_pos_insp_type_name," +
                        "Pdf_d_pos_policy_no,Pdf_d_pos_company_name,Pdf_d_pos_company_web,Pdf_d_pos_company_add,Pdf_d_pos_company_log,Pdf_d_pos_company_sig,Pdf_d_pos_company_ini,Pdf_d_pos_coments," +
                        "Pdf_d_align_P_owner,Pdf_d_align_P_add,Pdf_d_align_insp_name,Pdf_d_align_insp_date,Pdf_d_align_insp_type_name,Pdf_d_align_policy_no,Pdf_d_align_company_name,Pdf_d_align_company_web,Pdf_d_align_company_add,Pdf_d_align_company_log,Pdf_d_align_company_sig,Pdf_d_align_company_ini,Pdf_d_align_coments" +
                        ",Pdf_d_repeat_P_owner,Pdf_d_repeat_P_add,Pdf_d_repeat_insp_name,Pdf_d_repeat_insp_date,Pdf_d_repeat_insp_type_name,Pdf_d_repeat_policy_no,Pdf_d_repeat_company_name" +
                        ",Pdf_d_repeat_company_web,Pdf_d_repeat_company_add,Pdf_d_repeat_company_log,Pdf_d_repeat_company_sig,Pdf_d_repeat_company_ini,Pdf_d_repeat_coments,Pdf_d_img_path_logo" +
                        ",Pdf_d_img_path_sig,Pdf_d_img_path_init,Pdf_d_comments,Pdf_d_status,Pdf_insp_heade_shot_enable,Pdf_insp_head_shot_align,Pdf_header_repeat,Pdf_footer_repeat) VALUES ((SELECT MAX(Pdf_design_Id)+1 FROM PDF_header_footer_design)," + align + ")";
            }
            c.close();
            db.db.execSQL(sql);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Picker results are read from GlobalVariable.GV_Image_details rather than the intent.
        // Each image overwrites the same slot, so with several images the last one wins.
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == Activity.RESULT_OK) {
                image_uris = new ArrayList<>();
                // The new list created on the line above is replaced at once by the shared list.
                image_uris = GlobalVariable.GV_Image_details;
                if (image_uris != null) {
                    // The latitude and longitude become strings only when they are non-zero; the
                    // image path comes from the Uri path.
                    for (int i = 0; i < image_uris.size(); i++) {
                        Uri imguri = image_uris.get(i).getPath();
                        Double lat = image_uris.get(i).getLat();
                        Double lng = image_uris.get(i).getLng();
                        String mediapath = imguri.getPath().toString();
                        String str_lat = "";
                        String str_lan = "";
                        if(lat!=0.0){
                            str_lat = String.valueOf(lat);
                        }
                        if(lng!=0.0) {
                            str_lan = String.valueOf(lng);
                        }
                        // The "id" extra returned by the picker picks the slot and the preview
                        // view, so the picker must hand back the id it was given in getImages.
                        bm = cf.ShrinkBitmap(mediapath, 100, 100);
                        // A returned id matching none of the three images changes no path, but the
                        // preview lookup below still uses that id.
                        if (data.getExtras().getInt("id") == R.id.foot_im_logo) {
                            img_path[0] = mediapath;
                        } else if (data.getExtras().getInt("id") == R.id.foot_im_sig) {
                            signature = mediapath;
                        } else if (data.getExtras().getInt("id") == R.id.foot_im_ini) {
                            img_path[2] = mediapath;
                        }
                        if (bm != null) {
                            ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                        } else {
                            ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                        }
                    }
                }

        } else if (requestCode == sv.registration_image && resultCode == Activity.RESULT_OK) {
            // The signature screen returns a path array under Selected_array and may also return
            // one path under Selected_array1.
            String Array_data[] = data.getExtras().getStringArray("Selected_array");
            String Array_Data_url = data.getExtras().getString("Selected_array1");
            if (Array_data != null) {

                // Only the first element of Selected_array is used, routed by the returned "id"
                // into the logo, signature or initials slot.
                bm = cf.ShrinkBitmap(data.getExtras().getStringArray("Selected_array")[0], 100, 100);
                if (data.getExtras().getInt("id") == R.id.foot_im_logo) {
                    img_path[0] = data.getExtras().getStringArray("Selected_array")[0];
                } else if (data.getExtras().getInt("id") == R.id.foot_im_sig) {
                    signature = data.getExtras().getStringArray("Selected_array")[0];
                } else if (data.getExtras().getInt("id") == R.id.foot_im_ini) {
                    img_path[2] = data.getExtras().getStringArray("Selected_array")[0];
                }
                if (bm != null) {
                    ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                } else {
                    ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }
            // When Selected_array1 is present and the id is the signature view, it overrides the
            // signature set from Selected_array. With both extras present, the signature ends up
            // as the Selected_array1 path.
            if (Array_Data_url != null) {

                if (data.getExtras().getInt("id") == R.id.foot_im_sig) {
                    bm = cf.ShrinkBitmap(data.getExtras().getString("Selected_array1"), 100, 100);
                    signature = data.getExtras().getString("Selected_array1");
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }

            }
        }

        // super is called after the local handling for every request code, including those not
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void finish() {
        // Only the bitmap currently held in bm is recycled; bitmaps made earlier were replaced in
        // bm without recycling.
        if (bm != null) {
            bm.recycle();
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in all cases. With the drawer open it closes and relocks the
        // drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                // The flag starts false and this method only ever writes false, so back with the
                // drawer closed always starts Dashboard and leaves this screen on the stack.
                if (doubleBackToExitPressedOnce) {

                    doubleBackToExitPressedOnce = false;
                } else {
                    Intent objItem = new Intent(this, Dashboard.class);
                    startActivity(objItem);
                }

            }
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Read and written only in onKeyDown.
     */
    private boolean doubleBackToExitPressedOnce;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        // The final radius is the root's diagonal, so the circle covers the whole view from any
        // origin inside it; a 1080 by 1920 view gives about 2203.
        float finalRadius = (float) (Math.hypot(viewRoot.getWidth(), viewRoot.getHeight()));
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        // The reveal runs for 500 ms, easing in and out.
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }
}

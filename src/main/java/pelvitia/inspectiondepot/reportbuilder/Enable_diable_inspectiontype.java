/*
 * Downloads every form (inspection type) and every inspector from a SOAP service, caches them in
 * two local SQLite tables, and lists the forms so an admin can switch each one between active and
 * inactive. onCreate starts the background task in "Create" mode, which replaces the form table
 * and then the inspector table. Its onPostExecute reads the shared handler_msg code to choose an
 * error dialog or show_values, which queries the cached forms through the current filter fields.
 * Tapping a row runs the same task in "update" mode, which sends the new status to the server and
 * mirrors it into both local tables before the list is redrawn. The rest is drawer, header,
 * footer-bar and create-form navigation that starts other screens.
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
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.Admin_listings_online_common;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The fields below are shared between the UI thread and the start_import task, so their values
 * carry over from one task run to the next and into the list click handler.
 */
public class Enable_diable_inspectiontype extends Activity {

    Toolbar toolbar;
    ImageView img_Toolbar_Menu, img_Header_Back;
    TextView txt_Header_Name;
    private DrawerLayout mDrawer;
    DataBaseHelper db;
    ViewGroup parent;
    FloatingActionButton float_Import, float_Create;
    FloatingActionMenu float_Menu;
    Admin_listings_online_common ad;
    Webservice_config wb;
    Progress_staticvalues p_sv;
    CommonFunction cf;
    Static_variables sv;
    CommonMethods cm;
    /**
     * Outcome code written by the background task and read in onPostExecute: 0 means an exception
     * or connection failure, 1 means success, and 2 means the server refused a status update, with
     * its text in error_msg.
     */
    int handler_msg = 0;
    /**
     * Filled only when the status-update reply's Status is not "true"; shown inside the error
     * dialog for handler_msg 2.
     */
    String error_msg = "";
    /**
     * Seeded in onCreate from the id and name in the first row of sv.Inspection_category.
     */
    String current_cat = "", current_catname = "";
    /**
     * Filter state sent to the Filters screen and replaced by its result; show_values turns each
     * non-empty value into a WHERE condition, and activ and deactive are compared with the literal
     * string "true".
     */
    String search_txt = "", cur_cat = "", cur_inspector_txt = "", cur_search = "", activ = "false", deactive = "false";
    /**
     * Reused by both downloads, as three columns, and then replaced by show_values with five
     * columns; the row click handler indexes it by list position, so it must match what the
     * adapter shows.
     */
    String[][] cate_val;

    View anchorView;

    TabBarView foldingTabBarMenuView;

    /**
     * Wires the header, drawer and footer bar, then starts the form download only when the device
     * reports a connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_enable_disable_inspectiontype);
        db = new DataBaseHelper(this);
        cf = new CommonFunction(this);
        cm = new CommonMethods(this);
        // Keeps the id (column 0) and display name (column 1) of the first category row.
        current_cat = sv.Inspection_category[0][0];
        current_catname = sv.Inspection_category[0][1];
        wb = new Webservice_config(this);
        // Fills cf.wd, which is read when menu_Rl gets its minimum width further down.
        cf.getDeviceDimensions();
        // Clears the stored crash-details preference on each launch of this screen.
        CommonFunction.SetPref(this, "Pref_Crash_Details", "");
        findViewById(R.id.img_refresh_to_import).setVisibility(View.GONE);
        // Resets the shared edit-template flag so later template screens start in non-edit mode.
        Sessiondata.getInstance().setFlag_edit_template(0);
        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        cf.BuildDrawer(this, mDrawer);
        txt_Header_Name.setText("Enable/Disable Inspection");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
        img_Header_Back.setVisibility(View.GONE);
        // The drawer stays locked closed and opens only through the menu icon handled in Clicker.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        img_Toolbar_Menu.setVisibility(View.VISIBLE);
        parent = (ViewGroup) findViewById(R.id.parent);
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself so the reveal runs once, on the first layout, when
                // the view has a real width and height for the radius. The origin is the
                // horizontal centre of the bottom edge; for right 1080 and bottom 1920 it starts
                // at (540, 1920).
                v.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    animateRevealColorFromCoordinates(parent, right / 2, bottom);
            }
        });
        // Shows or hides the admin-only menu entries according to the stored inspector role.
        intialize();
        footer_fab();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        View layout = (View) findViewById(R.id.note);
        layout.setVisibility(View.VISIBLE);
        cf.set_header_fonts(findViewById(R.id.text_1));

        cf.set_header_fonts(findViewById(R.id.text_4));

        ((TextView) findViewById(R.id.hme_bredcum)).setText("Change the status of form");
        // Without a connection the activity finishes at once and only the toast is left; otherwise
        // the download runs as a "Create" task.
        if (wb.isInternetOn()) {
            new start_import().execute("Create");
        } else {
            finish();
            cf.show_toast(parent, "Please enable your internet connection.", 0);
        }
    }

    /**
     * Handles taps on the drawer and header views by id. Each drawer entry first closes the drawer
     * and locks it closed again before navigating.
     */
    public void Clicker(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.drawer_layout:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.img_Header_Menu_Icon:
                mDrawer.openDrawer(Gravity.START);
                break;
            case R.id.img_Header_Back_Icon:
                this.finish();
                break;
            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Dashboard.class));
                break;
            case R.id.relative_Menu_Home:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Dashboard.class));
                break;
            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                show_creatalert(Enable_diable_inspectiontype.this);
                break;
            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Import_inspection_type.class));
                break;
            case R.id.relative_Menu_Download_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                try {
                    // Before opening HomeScreen, adds the fld_download and fld_flag columns if
                    // they are absent, found by looking for the column in a cursor over the whole
                    // table. The default '0' also fills existing rows.
                    Cursor c = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                    c.moveToFirst();
                    if (c.getColumnIndex("fld_download") == -1) {
                        db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                    }
                    c.close();
                    c = db.db.rawQuery("select * from " + "Input_documents", null);
                    c.moveToFirst();
                    if (c.getColumnIndex("fld_flag") == -1) {
                        db.db.execSQL("ALTER TABLE " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                    }
                    c.close();

                } catch (Exception e) {
                    // Any failure in the column check is only printed; navigation to HomeScreen
                    // still happens.
                    System.out.println("error in alter query=" + e.getMessage());
                }
                startActivity(new Intent(this, HomeScreen.class));
                finish();
                break;
            case R.id.relative_Menu_InCompleted:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Opens the template list filtered to "Incomplete" for the signed-in inspector and
                // closes this screen.
                intent = new Intent(Enable_diable_inspectiontype.this, Template_listing.class);
                intent.putExtra("Status", "Incomplete");
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);

                finish();
                break;

            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent intent1 = new Intent(this, Add_edit_module.class);
                intent1.putExtra("Insp_create", false);
                // Opens the module editor for result with add_edit_code and hides the whole
                // content view while it runs.
                startActivityForResult(intent1, sv.add_edit_code);
                this.findViewById(R.id.parent).setVisibility(View.GONE);
                break;
            case R.id.relative_Add_Edit_Subsection:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent i1 = new Intent(this, Add_edit_subsection.class);
                i1.putExtra("Insp_create", false);
                // Passes through the Module_name and Module_id extras this activity was itself
                // started with.
                i1.putExtra("Module_name", this.getIntent().getExtras().getString("Module_name"));
                i1.putExtra("Module_id", this.getIntent().getExtras().getString("Module_id"));
                startActivityForResult(i1, sv.add_edit_code);
                this.findViewById(R.id.parent).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                intent = new Intent(Enable_diable_inspectiontype.this, Report_to_it.class);
                intent.putExtra("fromNav", "Dashboard");
                startActivity(intent);
                finish();
                break;

            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                intent = new Intent(Enable_diable_inspectiontype.this, Submit_template.class);
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;
            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                intent = new Intent(Enable_diable_inspectiontype.this, Header_footer_design.class);
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;
            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                intent = new Intent(Enable_diable_inspectiontype.this, Registration.class);
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);
                break;
            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, View_completed_report_list.class));
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;
            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Delegates the update check to CommonMethods, using the service namespace and
                // endpoint.
                cm.check_for_updates(this, parent, wb.NAMESPACE, "https://drb.example/Service.asmx");
                break;
            case R.id.relative_Menu_Definitions:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // The definitions dialog cannot be cancelled by back or outside taps; only the
                // close icon dismisses it.
                final Dialog add_dialog = new Dialog(this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);
                add_dialog.getWindow().setContentView(R.layout.menuinfo);
                cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
                ImageView imgclose = (ImageView) add_dialog.findViewById(R.id.helpclose);
                imgclose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        add_dialog.dismiss();
                    }
                });
                add_dialog.show();
                break;

            case R.id.relative_Menu_Enable_Disable_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Enable_disable_category.class));
                break;

            case R.id.relative_Menu_Enable_Disable_Forms:
                mDrawer.closeDrawer(Gravity.START);
                // This entry is the current screen, so it only closes the drawer.
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.relative_Menu_Enable_Disable_Inspector:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(this, Enable_diable_inspector.class));
                break;
            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                intent = new Intent(Enable_diable_inspectiontype.this, Config_option.class);
                intent.putExtra("Status", "Incomplete");
                intent.putExtra("inspector_id", db.inspector_id);
                startActivity(intent);

                break;

            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(new Intent(this, Add_category.class));
                break;

            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // ACTION_MAIN with CATEGORY_HOME brings up the launcher. This activity is not
                // finished.
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_HOME);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(intent2);
                break;
            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Logout goes through Support's confirmation dialog with the given title and
                // button labels.
                Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;

        }
    }

    /**
     * Builds the create-new-form dialog. The spinner shows category names, column 1, and the
     * selected position is mapped back to the category id, column 0. Save checks the name, inserts
     * a new form row and opens the module editor. Duplication performs the same name check and
     * then opens the duplication screen instead.
     */
    public void show_creatalert(final Context con) {

        // Replaces the shared db and sv fields with fresh instances built on the given context
        // before the dialog uses them.
        db = new DataBaseHelper(con);
        final Random rand = new Random();
        sv = new Static_variables();
        final Dialog dialog2 = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog2.getWindow().setContentView(R.layout.alert);
        final EditText ed_values = (EditText) dialog2.findViewById(R.id.ed_values);
        dialog2.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
        final Spinner sp_cat = (Spinner) dialog2.findViewById(R.id.sp_cat_values);
        sp_cat.setVisibility(View.VISIBLE);
        // One spinner entry per category row, so spinner position i matches
        // sv.Inspection_category[i].
        String Module[] = new String[sv.Inspection_category.length];
        for (int i = 0; i < sv.Inspection_category.length; i++) {
            Module[i] = sv.Inspection_category[i][1];
        }
        MySpinnerAdapter adapter = new MySpinnerAdapter(con, R.layout.view_spinner_item, Module);
        sp_cat.setAdapter(adapter);
        Button btn_save = (Button) dialog2.findViewById(R.id.save);
        btn_save.setText("Start New Form");
        Button btn_clear = (Button) dialog2.findViewById(R.id.clear);
        Button btn_Duplication = (Button) dialog2.findViewById(R.id.duplication);
        ImageView close = (ImageView) dialog2.findViewById(R.id.helpclose);
        ImageView helpname = (ImageView) dialog2.findViewById(R.id.help_insp_name);
        helpname.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent to_helperpage = new Intent(getApplicationContext(), Helper_page.class);
                to_helperpage.putExtra("header", "Form Name");
                to_helperpage
                        .putExtra("description",
                                "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                // The help screen is started for result with help_activity_code; onActivityResult
                // here only reacts to search_code.
                startActivityForResult(to_helperpage, sv.help_activity_code);
            }
        });
        ((TextView) dialog2.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog2.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog2.findViewById(R.id.txthead));
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Hides the soft keyboard before dismissing, since the name field may still hold
                // focus.
                InputMethodManager mgr = (InputMethodManager) Enable_diable_inspectiontype.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog2.dismiss();
            }
        });
        btn_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_values.setText("");
            }
        });
        btn_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!ed_values.getText().toString().trim().isEmpty()) {
                    // The name is trimmed and encoded, and COLLATE NOCASE makes it clash with an
                    // existing name that differs only in letter case, so "Roof" is refused when
                    // "roof" exists.
                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(ed_values.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c1.getCount() > 0) {

                        cf.show_toast(parent, "Form name already available.", 0);
                        ed_values.setText("");
                    } else {
                        // Custom id is "INSP_TYPE_" plus a 14-digit yyyyMMddHHmmss stamp plus a
                        // random number from 0 to 999, written without padding, so the suffix has
                        // one to three digits.
                        String string_r_num = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + rand.nextInt(1000);
                        // Id is computed in SQL as the current max(Id)+1. Ins_t_cust_id is always
                        // '1', the category is the encoded id at the spinner position, and the
                        // inspector id is stored as both owner and publisher.
                        db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"
                                + db.inspector_id + "','" + string_r_num + "','" + db.encode(ed_values.getText().toString().trim()) + "','1','" + db.encode(sv.Inspection_category[sp_cat.getSelectedItemPosition()][0]) + "','" + db.inspector_id
                                + "')");
                        cf.show_sucessdialog(Enable_diable_inspectiontype.this, parent, "Form name created successfully ", 1);
                        Intent record = new Intent(con, Add_edit_module.class);
                        c1.close();
                        // Reads the row back by owner and exact name to get its generated custom
                        // id; if nothing matches, the editor is started without
                        // Inspection_type_id.
                        c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode(ed_values.getText().toString().trim()) + "' ");
                        if (c1.getCount() > 0) {
                            c1.moveToFirst();
                            record.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
                        }
                        record.putExtra("Insp_create", true);
                        record.putExtra("Inspection_name", ed_values.getText().toString().trim());
                        // Opens the module editor in create mode for the new form; the dialog is
                        // dismissed only after the start call.
                        startActivityForResult(record, sv.add_edit_code);
                        dialog2.dismiss();
                        Sessiondata.getInstance().setFlag_edit_template(0);

                    }
                    c1.close();
                } else {
                    cf.show_toast(parent, "Please enter form name", 0);

                }
            }
        });
        // Duplication also requires a non-empty name that no form uses in any letter case, and
        // passes the category id, type "Template" and a source id of "0".
        btn_Duplication.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Check ", "Value " + ed_values.getText().toString().trim());
                if (!ed_values.getText().toString().trim().equals("")) {
                    Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(ed_values.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c1.getCount() == 0) {
                        Intent i1 = new Intent(con, Duplication.class);
                        i1.putExtra("inspector_id", db.inspector_id);
                        i1.putExtra("name", ed_values.getText().toString().trim());
                        i1.putExtra("cat_name", sv.Inspection_category[sp_cat.getSelectedItemPosition()][0]);
                        i1.putExtra("ins_m_inspecion_id", "0");
                        i1.putExtra("type", "Template");
                        startActivityForResult(i1, sv.duplication_code);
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
        dialog2.show();
    }

    /**
     * The role is compared in lower case, so "Admin" and "ADMIN" both count as admin for showing
     * the three enable/disable entries.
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


    /**
     * Runs when the activity handles a configuration change itself; it recomputes the screen width
     * so menu_Rl keeps spanning it after rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lower-case handler, separate from Clicker, for the home menu, logout and filter buttons.
     */
    public void clicker(View v) {
        switch (v.getId()) {
            case R.id.home_menu:
                Intent menu = new Intent(getApplicationContext(), Vertical_menu.class);
                menu.putExtra("Home", false);
                menu.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect menu_rec = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(menu_rec);
                // Popup left edge is home_menu's x offset minus the visible rect's left, so it
                // lines up with the button.
                int left_menu_size = findViewById(R.id.home_menu).getLeft() - menu_rec.left;
                menu.putExtra("left", left_menu_size);
                int width_menu_size = findViewById(R.id.home_menu).getWidth();
                // The width is clipped so left plus width never passes menu_icon_top's width. With
                // a 1000 bar, left 900 and button width 200, 1000 < 1100, so width = 200 - (900 +
                // 200 - 1000) = 100.
                if (findViewById(R.id.menu_icon_top).getWidth() >= findViewById(R.id.home_menu).getWidth() + left_menu_size) {
                    menu.putExtra("width", width_menu_size);
                } else {
                    menu.putExtra("width", width_menu_size - (left_menu_size + width_menu_size - findViewById(R.id.menu_icon_top).getWidth()));
                }
                menu.putExtra("current_page", "Home");
                // Vertical_menu is started for result with vertical_menu_code; only search_code
                // results are handled here.
                startActivityForResult(menu, sv.vertical_menu_code);
                break;
            case R.id.home_logout:
                // Marks every active inspector row inactive, then opens MainActivity without
                // finishing this screen.
                db.db.execSQL("Update " + "Inspector_information" + " SET inspe_active='false' where inspe_active='true'");
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.home_filter:
                Intent menu_sub_li = new Intent(getApplicationContext(), Filters.class);
                menu_sub_li.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect menu_sub_li_rec = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(menu_sub_li_rec);
                // Left offset adds menu_sub_li's position to the tapped view's own left, then uses
                // the same width clipping as the home menu.
                int left_menu_sub_li_size = findViewById(R.id.menu_sub_li).getLeft() + v.getLeft() - menu_sub_li_rec.left;
                menu_sub_li.putExtra("left", left_menu_sub_li_size);
                if (findViewById(R.id.menu_icon_top).getWidth() >= v.getWidth() + left_menu_sub_li_size) {
                    menu_sub_li.putExtra("width", v.getWidth());
                } else {
                    menu_sub_li.putExtra("width", v.getWidth() - ((v.getWidth() + left_menu_sub_li_size) - findViewById(R.id.menu_icon_top).getWidth()));
                }
                // Sends the current filter values so the Filters screen opens with them, and
                // enables the category, inspector and active/inactive filters. The chosen values
                // come back through onActivityResult with search_code.
                menu_sub_li.putExtra("Category", cur_cat);
                menu_sub_li.putExtra("Inspector", cur_inspector_txt);
                menu_sub_li.putExtra("Search_txt", cur_search);
                menu_sub_li.putExtra("Active_forms", activ);
                menu_sub_li.putExtra("Inactive_forms", deactive);
                menu_sub_li.putExtra("Cate", true);
                menu_sub_li.putExtra("Inspe", true);
                menu_sub_li.putExtra("Activ_in_activ", true);
                startActivityForResult(menu_sub_li, sv.search_code);
                break;
        }
    }

    /**
     * params[0] picks the mode: "Create" downloads forms and inspectors, and "update" expects the
     * new status in params[1] and the form id in params[2]. The array is returned unchanged.
     */
    class start_import extends AsyncTask<String, String, String[]> {

        @Override
        protected String[] doInBackground(String... params) {
            if (params[0].equals("Create")) {
                // Progress title and message live in the static holder, and the dialog is shown by
                // posting to the UI thread, because doInBackground runs off it.
                p_sv.progress_live = true;
                p_sv.progress_title = "IMPORTING FORMS";
                p_sv.progress_Msg = "Please wait while we are downloading forms name from server, it may take few minutes";
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProgressBar.showCommonProgressDialog_globalvalue(Enable_diable_inspectiontype.this);
                    }
                });
                try {
                    // handler_msg becomes 1 only if both downloads return without an exception;
                    // any exception, including one from the inspector download after forms were
                    // stored, leaves it at 0.
                    get_admin_inspection_info();
                    handler_msg = 1;
                } catch (Exception e) {
                    handler_msg = 0;
                }

            } else if (params[0].equals("update")) {
                p_sv.progress_live = true;
                p_sv.progress_title = "UPDATE FORM  STATUS";
                p_sv.progress_Msg = "Please wait while we are updating your form status, it may take few minutes";
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProgressBar.showCommonProgressDialog_globalvalue(Enable_diable_inspectiontype.this);
                    }
                });
                try {
                    // update_cate_status sets handler_msg to 1 or 2 itself; only an exception sets
                    // 0 here.
                    update_cate_status(params[1], params[2]);

                } catch (Exception e) {
                    handler_msg = 0;
                }

            }
            return params;
        }

        /**
         * Sends Status and inspectionid in a SOAP 1.1 call. Only a reply whose Status is "true"
         * writes the new status into both local tables with bound parameters, so the redrawn list
         * shows it; otherwise the local data is left as it was.
         */
        private boolean update_cate_status(String status, String inspection_id) throws IOException, XmlPullParserException {
            SoapObject request = new SoapObject(wb.NAMESPACE, "UPDATE_DRBINSPECTIONSTATUS");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 encode the request in the form a .NET service expects.
            envelope.dotNet = true;
            request.addProperty("Status", status);
            request.addProperty("inspectionid", inspection_id);
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.example/Service.asmx");
            androidHttpTransport.call(wb.NAMESPACE + "UPDATE_DRBINSPECTIONSTATUS", envelope);
            SoapObject result_request = (SoapObject) envelope.getResponse();
            if (result_request.getProperty("Status").toString().trim().equals("true")) {
                handler_msg = 1;
                db.db.execSQL("UPDATE tb_DRB_Inspectiontype SET ins_t_status=? where ins_t_custom_id=?",
                        new Object[]{status, inspection_id});
                db.db.execSQL("UPDATE tb_DRB_admin_inspection_type_info SET inspection_status=? where inspection_type_id=?",
                        new Object[]{status, inspection_id});
                return true;
            } else {
                handler_msg = 2;
                error_msg = result_request.getProperty("Errormsg").toString();
                return false;
            }

        }

        @Override
        protected void onPostExecute(String[] values) {
            // Runs on the UI thread. Code 0 and code 2 both show a non-cancelable dialog whose OK
            // finishes the activity; any other code redraws the list from the local cache.
            if (handler_msg == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(Enable_diable_inspectiontype.this)
                        .setMessage("Sorry you have some problem in connecting server please try again")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setTitle("Connection Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else if (handler_msg == 2) {
                AlertDialog alertDialog = new AlertDialog.Builder(Enable_diable_inspectiontype.this)
                        .setMessage("Sorry we have problem in process your input please contact our admin. Error Messages=" + error_msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setTitle("Connection Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                show_values();
            }
            // The progress flag is cleared and the dialog dismissed in every branch, after the
            // result dialog or list is set up.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            super.onPostExecute(values);

        }
    }

    /**
     * Fetches every form record. The table is wiped and refilled only when the reply holds at
     * least one record; an empty reply leaves the cache untouched and skips the inspector fetch.
     */
    private void get_admin_inspection_info() throws IOException, XmlPullParserException {
        SoapObject request = new SoapObject(wb.NAMESPACE, "ADMIN_GETALLINSPECTIONTYPEINFO");
        // 110 is the numeric value of ksoap2's SoapEnvelope.VER11, so this matches the SOAP 1.1
        // envelopes used by the other calls.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "ADMIN_GETALLINSPECTIONTYPEINFO", envelope);
        SoapObject result_request = (SoapObject) envelope.getResponse();

        if (result_request.getPropertyCount() > 0) {
            db.db.execSQL("DELETE FROM " + "tb_DRB_admin_inspection_type_info");
            String query = "INSERT INTO " + "tb_DRB_admin_inspection_type_info";
            // Sized to the reply, but show_values and the inspector fetch replace this array
            // before the list reads it.
            cate_val = new String[result_request.getPropertyCount()][3];
            for (int i = 0; i < result_request.getPropertyCount(); i++) {
                String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10;
                SoapObject res_obj = (SoapObject) result_request.getProperty(i);
                // Fields run through quoteLiteral get single quotes doubled so they fit inside
                // '...' literals; the others go through db.encode instead.
                s1 = quoteLiteral(res_obj.getProperty("InspectionType").toString());
                s2 = db.encode(res_obj.getProperty("InspectionName").toString());
                s3 = quoteLiteral(res_obj.getProperty("CategoryID").toString());
                s4 = quoteLiteral(res_obj.getProperty("InspectorID").toString());
                s5 = db.encode(res_obj.getProperty("InspectionMode").toString());
                s6 = db.encode(res_obj.getProperty("InspectionModulename").toString());
                s7 = quoteLiteral(res_obj.getProperty("CreatedDate").toString());
                s8 = quoteLiteral(res_obj.getProperty("InspectionStatus").toString());
                s9 = quoteLiteral(res_obj.getProperty("InspectionCompStatus").toString());
                // A literal "NULL" inspector name from the server is stored as an empty string.
                s10 = res_obj.getProperty("InspectorName").toString().equals("NULL") ? "" : quoteLiteral(res_obj.getProperty("InspectorName").toString());

                // Keeps the raw, unencoded id, name and status of each record.
                cate_val[i][0] = res_obj.getProperty("InspectionType").toString();
                cate_val[i][1] = res_obj.getProperty("InspectionName").toString();
                cate_val[i][2] = res_obj.getProperty("InspectionStatus").toString();
                // Rows go in as one compound SELECT per batch of 400
                if (i % 400 == 0) {

                    // Inside this branch i is always a multiple of 400, and i > 1 only separates
                    // the first row from later batch starts. With 950 rows, rows 0 to 399 are
                    // written at i = 400, rows 400 to 799 at i = 800, and rows 800 to 949 by the
                    // final execSQL.
                    if (i % 400 == 0) {
                        if (i % 400 == 0 && i > 1) {
                            db.db.execSQL(query);
                            query = "INSERT INTO " + "tb_DRB_admin_inspection_type_info";
                        }
                        query = query + " Select ";
                    } else {
                        query = query + " Union Select ";
                    }
                } else {
                    // Rows are joined with UNION, which drops duplicates, so two fully identical
                    // records in the same batch become one row.
                    query = query + " Union Select ";
                }
                // Values are positional, with no column list, so their order here, which puts s6
                // before s5, must follow the table's column order.
                query = query + " '" + s1 + "','" + s2 + "','" + s3 + "','" + s4 + "','" + s6 + "','" + s5 + "','" + s7 + "','" + s8 + "','" + s9 + "','" + s10 + "'";
            }
            db.db.execSQL(query);
            // The inspector fetch is chained here, so it runs only after the form rows were
            // stored.
            get_admin_inspector_info();
        }
    }

    /**
     * Builds the list from the local form cache, with every non-empty filter AND-joined into one
     * WHERE clause.
     */
    private void show_values() {
        String where = "";
        // Example: search "roof", category "3" and activ "true" give WHERE inspection_name like
        // '%roof%' COLLATE NOCASE and inspection_category='3' and inspection_status='true', with
        // the search text encoded first. With activ and deactive both "true", no row can match.
        if (!cur_search.equals("")) {
            where = " WHERE inspection_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
        }
        if (!cur_cat.equals("")) {
            if (where.equals("")) {
                where = " WHERE inspection_category='" + cur_cat + "'";
            } else {
                where = where + " and inspection_category='" + cur_cat + "'";
            }
        }
        if (!cur_inspector_txt.equals("")) {
            if (where.equals("")) {
                where = " WHERE inspector_id='" + cur_inspector_txt + "'";
            } else {
                where = where + " and inspector_id='" + cur_inspector_txt + "'";
            }
        }
        if (activ.equals("true")) {
            if (where.equals("")) {
                where = " WHERE inspection_status='true'";
            } else {
                where = where + " and inspection_status='true'";
            }
        }
        if (deactive.equals("true")) {
            if (where.equals("")) {
                where = " WHERE inspection_status='false'";
            } else {
                where = where + " and inspection_status='false'";
            }
        }
        Cursor c = db.SelectTablefunction("tb_DRB_admin_inspection_type_info", where);
        // With no matching rows the adapter is set to null, which empties the list.
        if (c.getCount() > 0) {
            // Five decoded columns per row: form id, name, status, inspector name and submitted
            // date, in cursor order.
            cate_val = new String[c.getCount()][5];
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                cate_val[i][0] = db.decode(c.getString(c.getColumnIndex("inspection_type_id")));
                cate_val[i][1] = db.decode(c.getString(c.getColumnIndex("inspection_name")));
                cate_val[i][2] = db.decode(c.getString(c.getColumnIndex("inspection_status")));
                cate_val[i][3] = db.decode(c.getString(c.getColumnIndex("inspector_name")));
                cate_val[i][4] = db.decode(c.getString(c.getColumnIndex("submitted_date")));
                c.moveToNext();
            }
            ad = new Admin_listings_online_common(cate_val, this);
        } else {
            ad = null;
        }
        c.close();
        ListView lv_drafts = (ListView) findViewById(R.id.home_LI_insp_list_dy);
        lv_drafts.setAdapter(ad);

        // The row's current status picks the wording. "Yes" is wired to the negative button and
        // "No" to the positive one. "Yes" sends the opposite status, "false" for an active form
        // and "true" otherwise, for that row's id.
        lv_drafts.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                String status = "Activate";
                if(cate_val[position][2].equals("true"))
                {
                    status="De-Activate";
                }
                AlertDialog alertDialog2 = new AlertDialog.Builder(
                        Enable_diable_inspectiontype.this).setTitle("Update Status")
                        .setMessage("Are you sure you want to "+status+" "+cate_val[position][1]+" form.")
                        .setNegativeButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The connection is checked again at tap time; without one
                                        // only a toast is shown and nothing is sent.
                                        if (wb.isInternetOn()) {
                                            if(cate_val[position][2].equals("true"))
                                            {
                                                new start_import().execute("update", "false",cate_val[position][0]);
                                            }else
                                            {
                                                new start_import().execute("update", "true",cate_val[position][0]);
                                            }
                                        } else {
                                            cf.show_toast(parent, "Please enable your internet connection.", 0);
                                        }
                                    }
                                }).setPositiveButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialog2.show();
            }
        });

    }

    /**
     * Only a search_code result with RESULT_OK is handled. It copies the five filter values and
     * redraws from the local cache without calling the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sv.search_code) {

            if (resultCode == Activity.RESULT_OK) {
                cur_cat = data.getExtras().getString("Category");
                cur_inspector_txt = data.getExtras().getString("Inspector");
                cur_search = data.getExtras().getString("Search_txt");
                activ = data.getExtras().getString("Active_forms");
                deactive = data.getExtras().getString("Inactive_forms");

                show_values();
            }

        }
    }

    /**
     * Same pattern as the form download, for inspectors: it sends the signed-in inspector's id,
     * and an empty reply leaves tb_DRB_admin_inspectors_info untouched.
     */
    private void get_admin_inspector_info() throws IOException, XmlPullParserException {
        SoapObject request = new SoapObject(wb.NAMESPACE, "ADMIN_GETALLINSPECTORINFO");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Inspectorid", db.inspector_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "ADMIN_GETALLINSPECTORINFO", envelope);
        SoapObject result_request = (SoapObject) envelope.getResponse();

        if (result_request.getPropertyCount() > 0) {
            db.db.execSQL("DELETE FROM " + "tb_DRB_admin_inspectors_info");
            String query = "INSERT INTO " + "tb_DRB_admin_inspectors_info";
            // Replaces the form values stored in cate_val by the previous download.
            cate_val = new String[result_request.getPropertyCount()][3];
            for (int i = 0; i < result_request.getPropertyCount(); i++) {
                String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                SoapObject res_obj = (SoapObject) result_request.getProperty(i);
                s1 = quoteLiteral(res_obj.getProperty("InspectorID").toString());
                s2 = db.encode(res_obj.getProperty("InspectorName").toString());
                s3 = db.encode(res_obj.getProperty("InspectorAddress").toString());
                // The fourth column is always written as an empty string.
                s4 = "";
                s5 = db.encode(res_obj.getProperty("NoofCreatedinsrecord").toString());
                s6 = db.encode(res_obj.getProperty("Noofpublicinsrecords").toString());
                s7 = db.encode(res_obj.getProperty("Noofprivateinsrecords").toString());
                s8 = quoteLiteral(res_obj.getProperty("InspectorStatus").toString());
                s9 = quoteLiteral(res_obj.getProperty("InspectorCrateddate").toString());

                cate_val[i][0] = res_obj.getProperty("InspectorID").toString();
                cate_val[i][1] = res_obj.getProperty("InspectorName").toString();
                cate_val[i][2] = res_obj.getProperty("InspectorStatus").toString();
                // Rows go in as one compound SELECT per batch of 400
                if (i % 400 == 0) {

                    // The same 400-row batching as the form download: a batch is written each time
                    // i reaches a non-zero multiple of 400, and the rest by the final execSQL.
                    if (i % 400 == 0) {
                        if (i % 400 == 0 && i > 1) {
                            db.db.execSQL(query);
                            query = "INSERT INTO " + "tb_DRB_admin_inspectors_info";
                        }
                        query = query + " Select ";
                    } else {
                        query = query + " Union Select ";
                    }
                } else {
                    query = query + " Union Select ";
                }
                // Nine positional values, so their order must follow the table's column order.
                query = query + " '" + s1 + "','" + s2 + "','" + s3 + "','" + s4 + "','" + s5 + "','" + s6 + "','" + s7 + "','" + s8 + "','" + s9 + "' ";
            }
            db.db.execSQL(query);

        }
    }

    /**
     * Doubles each single quote so the text can sit inside a SQL string literal, for example
     * O'Neil becomes O''Neil; null is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /************************** FLOAT BUTTON BEGINS ********************************/
    public void footer_fab() {
        // Sets the main icon and four pages of buttons, each page with the same left (dashboard)
        // and right (import) icons, then opens on page 0 and attaches the click listener.
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit,
                R.drawable.new_dashboard, R.drawable.new_import);

        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about,
                R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report,
                R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown,
                R.drawable.new_dashboard, R.drawable.new_import);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }

    /**
     * Main-button ids 0, 1, 3 and 4 lead to the launcher, Landing_page, the create-form dialog and
     * the logout prompt; other ids do nothing. The index-only overload hides the bar, the left
     * button opens Dashboard, and the right button opens the import screen and finishes this one.
     */
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener= new TabBarView.OnTabBarClickListener() {
        @Override
        public void onMainBtnsClick(int map_id, int[] pointXY) {
            switch (map_id) {
                case 0: //Exit
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case 1: //home
                    Intent i1 = new Intent(Enable_diable_inspectiontype.this,
                            Landing_page.class);
                    startActivity(i1);
                    break;
                case 3: //create_new form
                    show_creatalert(Enable_diable_inspectiontype.this);

                    break;
                case 4: //Logout
                    Support.ShowAlert_Logout(Enable_diable_inspectiontype.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");

                    break;
            }
        }

        @Override
        public void onMainBtnsClick(int index) {
            foldingTabBarMenuView.setVisibility(View.GONE);
        }

        @Override
        public void onLeftBtnClick(int index) {


            Intent intent = new Intent(Enable_diable_inspectiontype.this, Dashboard.class);
            startActivity(intent);
        }

        @Override
        public void onRightBtnClick(int index) {


            startActivity(new Intent(Enable_diable_inspectiontype.this, Import_inspection_type.class));
            Enable_diable_inspectiontype.this.finish();
        }
    };
    /************************** FLOAT BUTTON ENDS ********************************/

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        // The radius is the view's diagonal, so the circle covers the whole view from any origin
        // inside it; a 1080 by 1920 view gives about 2203. The reveal then plays for 500 ms with
        // ease-in-out timing.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim =
                ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

}

/*
 * Lists inspectors on an admin screen and lets the user switch each one between active and
 * inactive. On start, when the device is online, a background task downloads all inspectors
 * through a SOAP call into a local table. show_values then reads that table back into a ListView,
 * filtered by search text and status flags from the Filters screen. Tapping a row asks for
 * confirmation and reruns the task in update mode, which sends the new status and, on success,
 * writes it to the local row before the list is rebuilt. handler_msg and error_msg carry each
 * outcome to onPostExecute.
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

public class Enable_diable_inspector extends Activity{
    CommonFunction cf ;
    Webservice_config wb;
    ImageView img_Toolbar_Menu,img_Header_Back;
    TextView txt_Header_Name;
    Toolbar toolbar;
    CommonMethods cm;
    DataBaseHelper db;
    Static_variables sv;
    private DrawerLayout mDrawer;

    Progress_staticvalues p_sv;
    /**
     * Outcome code written by the background task and read in onPostExecute: 0 for a thrown
     * exception, 1 for success, 2 when the server answered but refused the status change. It
     * starts at 0, so a path that never sets it is reported as a connection failure.
     */
    int handler_msg = 0;
    FloatingActionMenu float_Menu;
    FloatingActionButton float_Import,float_Create;
    TabBarView foldingTabBarMenuView;
    /**
     * Server-supplied error text, set only together with handler_msg 2 and shown in that failure
     * dialog.
     */
    String error_msg="";
    ViewGroup parent;
    /**
     * current_cat and current_catname take the code and label of the first inspection category in
     * onCreate; cur_search holds the name filter last returned by the Filters screen and is
     * matched with LIKE in show_values.
     */
    String current_cat ="",current_catname="",search_txt="",cur_search="";
    /**
     * Status filters kept as the strings "true" or "false" because they travel through Intent
     * extras to and from the Filters screen; show_values compares them with equals("true").
     */
    String activ="false",deactive="false";
    Admin_listings_online_common ad;
    /**
     * One row per listed inspector as {id, name, status}. show_values rebuilds it from the local
     * table, and the list's click handler indexes it by the tapped position, so it must stay in
     * the same order as the adapter's data.
     */
    String[][] cate_val;
    /**
     * Sets up the database, helpers, header and drawer first, because intialize and the fetch task
     * read db, cf and wb. The list stays empty until the start_import task finishes; without a
     * connection a toast is shown and the screen closes at once.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.input_enable_disable_inspectors);
        db = new DataBaseHelper(this);
        cf = new CommonFunction(this);
        cm = new CommonMethods(this);
        // Defaults to the first entry of the category table, whose rows are read here as {code,
        // label}.
        current_cat = sv.Inspection_category[0][0];
        current_catname = sv.Inspection_category[0][1];
        wb = new Webservice_config(this);

        cf.getDeviceDimensions();
        // Clears the stored crash-details preference each time this screen opens.
        CommonFunction.SetPref(Enable_diable_inspector.this,"Pref_Crash_Details","");

        Sessiondata.getInstance().setFlag_edit_template(0);
        toolbar = (Toolbar) findViewById(R.id.Header);

        img_Toolbar_Menu=(ImageView)toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back=(ImageView)toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name=(TextView)toolbar.findViewById(R.id.txt_Header_Name);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be swiped open; Clicker opens it explicitly from the menu
        // icon, and each drawer action locks it closed again.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        cf.BuildDrawer(this,mDrawer);

        txt_Header_Name.setText("Enable/Disable Inspector");
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));

        img_Header_Back.setVisibility(View.GONE);
        img_Toolbar_Menu.setVisibility(View.VISIBLE);

        parent=(ViewGroup)findViewById(R.id.parent);

        // The reveal needs the view's final size, so it waits for the first layout pass; removing
        // the listener inside the callback makes the animation run once rather than on every later
        // relayout.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                // The reveal starts at the bottom middle of the parent: a layout reported with
                // right 1080 and bottom 1920 grows the circle from (540, 1920).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    animateRevealColorFromCoordinates(parent, right / 2, bottom);
            }
        });

        // Shows or hides the admin-only drawer entries by role, then binds the folding tab bar's
        // icons and click listener.
        intialize();
        footer_fab();

        // Stretches the menu row to at least the device width measured by getDeviceDimensions;
        // onConfigurationChanged repeats this after a configuration change.
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_4));


        TextView hme_bredcum = (TextView) findViewById(R.id.hme_bredcum);
        hme_bredcum.setText("Change the status of inspectors");
        // The inspector list comes only from the server, so the download runs on every start;
        // "Create" selects the download branch of start_import.
        if (wb.isInternetOn()) {
            new start_import().execute("Create");
        }else{
            cf.show_toast(parent, "Please enable your internet connection.", 0);
            finish();
        }
    }

    /**
     * Single click handler for the drawer and header views, dispatching on the view id. Most
     * entries close the drawer, lock it closed again and start another screen; a few, such as the
     * download, incomplete-forms and report entries, also finish this one so it is not left on the
     * back stack.
     */
    public void Clicker(View v) {
        int id = v.getId();

        if (id == R.id.drawer_layout) {
            mDrawer.openDrawer(Gravity.START);

        } else if (id == R.id.img_Header_Menu_Icon) {
            mDrawer.openDrawer(Gravity.START);

        } else if (id == R.id.img_Header_Back_Icon) {
            finish();

        } else if (id == R.id.relative_Menu_Dashboard) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent dashboard = new Intent(Enable_diable_inspector.this, Dashboard.class);
            startActivity(dashboard);

        }else if (id == R.id.relative_Menu_Profile) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent intent = new Intent(Enable_diable_inspector.this, Registration.class);
            intent.putExtra("inspector_id", db.inspector_id);
            startActivity(intent);

        }
		else if (id == R.id.relative_Menu_Home) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent dashboard = new Intent(Enable_diable_inspector.this, Dashboard.class);
            startActivity(dashboard);

        }
		else if (id == R.id.relative_Menu_Import)
        {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent Import = new Intent(Enable_diable_inspector.this, Import_inspection_type.class);
            startActivity(Import);

        }else if (id == R.id.relative_Menu_Enable_Disable_Forms) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent disable = new Intent(Enable_diable_inspector.this, Enable_diable_inspectiontype.class);
            startActivity(disable);

        } else if (id == R.id.relative_Menu_Download_forms) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            try
            {
                // The query is read only to learn the column layout: getColumnIndex returns -1
                // when the column is absent, and that triggers the ALTER TABLE. Any exception here
                // is only printed, and the navigation below still happens.
                Cursor cur=db.db.rawQuery("select * from "+db.Inspection_name, null);
                cur.moveToFirst();
                int pos=cur.getColumnIndex("fld_download");
                cur.close();
                if(pos==-1)
                {
                    db.db.execSQL("ALTER TABLE "+db.Inspection_name+" ADD COLUMN fld_download varchar(5) default '0'");

                }

                cur=db.db.rawQuery("select * from "+db.Input_document_table, null);
                cur.moveToFirst();
                pos=cur.getColumnIndex("fld_flag");
                cur.close();
                if(pos==-1)
                {
                    db.db.execSQL("ALTER TABLE "+db.Input_document_table+" ADD COLUMN fld_flag varchar(5) default '0'");

                }

            }catch (Exception e) {
                System.out.println("error in alter query="+e.getMessage());
            }
            Intent disable = new Intent(Enable_diable_inspector.this, HomeScreen.class);
            startActivity(disable);
            finish();
        }
        else if (id == R.id.relative_Menu_Enable_Disable_Category) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent disable = new Intent(Enable_diable_inspector.this, Enable_disable_category.class);
            startActivity(disable);

        } else if (id == R.id.relative_Menu_Enable_Disable_Inspector) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }
        else if (id == R.id.relative_Menu_Check_Update) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            // Delegates the update check to CommonMethods, passing the service namespace and the
            // endpoint.
            cm.check_for_updates(this, parent, wb.NAMESPACE, "https://reports.example/Service.asmx");
        }
        else if (id == R.id.relative_Menu_Definitions) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            // The definitions dialog is not cancelable, so the close image is the only way to
            // dismiss it.
            final Dialog add_dialog = new Dialog(this);
            add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            add_dialog.setCancelable(false);
            add_dialog.getWindow().setContentView(R.layout.menuinfo);
            cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
            cf.set_normal_font_for_all((ViewGroup)add_dialog.findViewById(R.id.card_view));
            ImageView img_help_Close=(ImageView)add_dialog.findViewById(R.id.helpclose);
            img_help_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add_dialog.dismiss();
                }
            });
            add_dialog.show();


        }
        else if (id == R.id.relative_Menu_Add_New_Category) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            Intent addCategory=new Intent(Enable_diable_inspector.this,Add_category.class);
            startActivity(addCategory);

        }
        else
        if (id == R.id.relative_Menu_Createnew_forms) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            // Opens the create-form dialog on this activity; the same dialog is also reachable
            // from page 3 of the tab bar.
            show_creatalert(this);
        }
        else if (id == R.id.relative_Menu_InCompleted) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent incomp= new Intent(this,Template_listing.class);
            incomp.putExtra("Status","Incomplete");
            incomp.putExtra("inspector_id", db.inspector_id);
            startActivity(incomp);
            finish();
        }
        else if (id == R.id.relative_Menu_Submit) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            Intent sub_temp = new Intent(Enable_diable_inspector.this,Submit_template.class);
            sub_temp.putExtra("inspector_id", db.inspector_id);
            startActivity(sub_temp);

        }
        else if (id == R.id.relative_Menu_Completed) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent completedTemplate = new Intent(Enable_diable_inspector.this,View_completed_report_list.class);
            startActivity(completedTemplate);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
        }
        else if (id == R.id.relative_Menu_Header_Footer) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent header_footer=new Intent(Enable_diable_inspector.this,Header_footer_design.class);
            header_footer.putExtra("inspector_id", db.inspector_id);
            startActivity(header_footer);

        }
        else if (id == R.id.relative_Menu_Create_option) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent config_option = new Intent(Enable_diable_inspector.this,Config_option.class);
            config_option.putExtra("Status","Incomplete");
            config_option.putExtra("inspector_id", db.inspector_id);
            startActivity(config_option);
        }
        else if (id == R.id.relative_Menu_Report_It) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Intent i = new Intent(Enable_diable_inspector.this,Report_to_it.class);
            i.putExtra("fromNav", "Dashboard");
            startActivity(i);
            finish();
        }
        else if (id == R.id.relative_Menu_Sign_out) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            Support.ShowAlert_Logout(Enable_diable_inspector.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");

        }
        else if (id == R.id.relative_Menu_Exit) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Sends the user to the device home screen; the activity is not finished, so returning
            // to the app shows it as it was.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            startActivity(intent);

        }else if (id == R.id.relative_Add_Edit) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            // Module editing is started for a result with Insp_create false, unlike the
            // create-form path, which passes true; the parent view is hidden while that screen is
            // open.
            Intent module = new Intent(Enable_diable_inspector.this,Add_edit_module.class);
            module.putExtra("Insp_create", false);
            startActivityForResult(module, sv.add_edit_code);

            findViewById(R.id.parent).setVisibility(View.GONE);

        }else if (id == R.id.relative_Add_Edit_Subsection) {
            mDrawer.closeDrawer(Gravity.START);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
            findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
            Intent subsection = new Intent(Enable_diable_inspector.this,Add_edit_subsection.class);
            subsection.putExtra("Insp_create", false);
            // The module name and id are forwarded from the extras this activity itself was
            // started with.
            subsection.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
            subsection.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
            startActivityForResult(subsection, sv.add_edit_code);

            findViewById(R.id.parent).setVisibility(View.GONE);

        }

    }

    /**
     * Only the Filters result is handled here; results from module editing, duplication, the help
     * page or the vertical menu are ignored. The returned search text and both status flags
     * replace the current filters, and the list is rebuilt from the local table without another
     * server call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == sv.search_code
                && resultCode == RESULT_OK) {

            cur_search =data.getExtras().getString("Search_txt");
            activ =data.getExtras().getString("Active_forms");
            deactive =data.getExtras().getString("Inactive_forms");
            show_values();
        }
    }

    /**
     * Builds and shows the create-form dialog. The typed name is checked case-insensitively
     * against existing forms. "Start New Form" inserts a new form row and opens module editing for
     * it, while the duplication button opens the duplication screen with the same name and the
     * chosen category. The spinner lists category labels in the same order as Inspection_category,
     * so its selected position picks the matching category code.
     */
    public void show_creatalert(final Context con)
    {
        // db and sv are reassigned here so the dialog works against the context it was given.
        db = new DataBaseHelper(con);
        final Random rand= new Random();
        sv = new Static_variables();
        final Dialog dialog1 = new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.getWindow().setContentView(R.layout.alert);
        final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
        dialog1.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
        final Spinner cat = (Spinner)dialog1.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        String[] spin_cat =new String[sv.Inspection_category.length];
        for(int i=0;i<sv.Inspection_category.length;i++)
        {
            spin_cat[i] = sv.Inspection_category[i][1];
        }
        MySpinnerAdapter ad =new MySpinnerAdapter(con, R.layout.view_spinner_item,spin_cat);
        cat.setAdapter(ad);
        Button save = (Button) dialog1.findViewById(R.id.save);
        save.setText("Start New Form");
        final Button clear = (Button) dialog1.findViewById(R.id.clear);
        final Button duplication = (Button) dialog1.findViewById(R.id.duplication);
        final ImageView closebtn = (ImageView) dialog1.findViewById(R.id.helpclose);
        final ImageView help_insp_name = (ImageView) dialog1.findViewById(R.id.help_insp_name);
        help_insp_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The help page is started for a result under help_activity_code, which
                // onActivityResult does not handle.
                Intent n = new Intent(getApplicationContext(), Helper_page.class);
                n.putExtra("header", "Form Name");
                n.putExtra("description","Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                startActivityForResult(n, sv.help_activity_code);
            }
        });

        TextView txt = (TextView) dialog1.findViewById(R.id.txthead);
        txt.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup)dialog1.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
        closebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the soft keyboard before dismissing, since the name field may still hold
                // focus.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog1.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ed.setText("");
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blank or whitespace-only names are rejected with a toast before any query runs.
                if(!ed.getText().toString().trim().isEmpty()) {
                    // COLLATE NOCASE makes the clash check case-insensitive, so "Roof" and "ROOF"
                    // count as the same form name.
                    Cursor c = db.SelectTablefunction(db.Inspection_name, " WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");
                    } else {

                        // Local custom id: the prefix, the current time as yyyyMMddHHmmss, and a
                        // random number from 0 to 999 appended without padding. Two forms created
                        // in the same second therefore differ only in that suffix, which can be
                        // one to three digits long.
                        String insp_idlocal = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                                + rand.nextInt(1000);
                        // The new Id is computed inside the insert as one more than the current
                        // maximum. The inspector id fills both the owner and publisher columns,
                        // the name and category code pass through db.encode, and Ins_t_cust_id is
                        // set to '1'.
                        db.db.execSQL(" INSERT INTO " + db.Inspection_name + " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from " + db.Inspection_name + "),'" + db.inspector_id + "',"
                                + "'" + insp_idlocal + "'" + "," + "'" + db.encode(ed.getText().toString().trim()) + "','1','" + db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0]) + "'" + ","
                                + "'" + db.inspector_id + "')");
                        cf.show_sucessdialog(Enable_diable_inspector.this, parent, "Form name created successfully ", 1);
                        Intent module = new Intent(con, Add_edit_module.class);
                        c.close();
                        // Reads the row back by owner and exact name to get the custom id just
                        // stored; if nothing matches, module editing starts without an
                        // Inspection_type_id extra.
                        c = db.SelectTablefunction(db.Inspection_name, " WHERE ins_t_inspector_id='" + db.inspector_id + "' and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            module.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));

                        }
                        module.putExtra("Insp_create", true);
                        module.putExtra("Inspection_name", ed.getText().toString().trim());

                        // Module editing starts in create mode with the entered name, and the
                        // dialog closes once it has been launched.
                        startActivityForResult(module, sv.add_edit_code);
                        dialog1.dismiss();

                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    c.close();
                }
                else
                {
                    cf.show_toast(parent, "Please enter form name",0);
                }
            }});
        duplication.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("Check ","Value "+ed.getText().toString().trim());
                // Duplication requires a name that no existing form uses, compared the same
                // case-insensitive way as creation.
                if(!ed.getText().toString().trim().equals("") )
                {
                    Cursor c = db.SelectTablefunction(db.Inspection_name, " WHERE Ins_t_name ='"+ db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
                    if(c.getCount()==0)
                    {
                        // Passes the owner, the new name and the selected category code;
                        // ins_m_inspecion_id "0" and type "Template" are fixed values.
                        Intent search = new Intent(con, Duplication.class);
                        search.putExtra("inspector_id",db.inspector_id);
                        search.putExtra("name", ed.getText().toString().trim());
                        search.putExtra("cat_name",sv.Inspection_category[cat.getSelectedItemPosition()][0]);
                        search.putExtra("ins_m_inspecion_id","0");
                        search.putExtra("type","Template");
                        startActivityForResult(search, sv.duplication_code);
                        Sessiondata.getInstance().setFlag_edit_template(0);

                    }else
                    {
                        cf.show_toast(parent, "Form name already exist", 0);
                    }
                    c.close();

                }
                else
                {
                    cf.show_toast(parent, "Please enter form name.", 0);
                }
            }});

        dialog1.show();
    }

    /**
     * Compares the stored role case-insensitively with "admin"; only then are the three
     * enable/disable drawer entries shown, otherwise they are removed from the layout.
     */
    public void intialize() {

        if(db.inspector_role.toLowerCase().equals("admin")){
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);

        }
    }


    /**
     * After a configuration change the device width is measured again so the menu row keeps at
     * least the new screen width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Click handler for the top menu row. The filter and menu entries open popup-style screens
     * placed under the tapped icon, passing the row height, a left offset and a width clipped to
     * the icon bar; logout is handled locally.
     */
    public void clicker(View v){
        switch(v.getId()){


            case R.id.home_filter:
                Intent ij1 = new Intent(getApplicationContext(), Filters.class);
                ij1.putExtra("height", (findViewById(R.id.menu_Rl)).getHeight());
                Rect rc=new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rc);
                // Left offset of the tapped icon within the visible part of the menu row:
                // container left plus icon left, minus the amount scrolled off to the left.
                int left=findViewById(R.id.menu_sub_li).getLeft()+v.getLeft()-rc.left;
                ij1.putExtra("left", left);
                // Clips the width so the popup does not run past the icon bar. Example: left 150,
                // icon width 200 and bar width 300 give 350 > 300, so the width becomes 200 - (350
                // - 300) = 150.
                if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left)
                {
                    ij1.putExtra("width", v.getWidth());
                }
                else
                {
                    ij1.putExtra("width",v.getWidth()-((v.getWidth()+left)-findViewById(R.id.menu_icon_top).getWidth()));
                }
                // Category and inspector filters are switched off for this screen; only the search
                // text and the active/inactive flags are offered, seeded with the current values.
                ij1.putExtra("Category", "");
                ij1.putExtra("Inspector","");
                ij1.putExtra("Search_txt", cur_search);
                ij1.putExtra("Active_forms", activ);
                ij1.putExtra("Inactive_forms", deactive);
                ij1.putExtra("Cate", false);
                ij1.putExtra("Inspe", false);
                ij1.putExtra("Activ_in_activ", true);
                startActivityForResult(ij1, sv.search_code);
                break;
            case R.id.home_menu:
                Intent ij = new Intent(getApplicationContext(), Vertical_menu.class);
                ij.putExtra("Home", false);
                ij.putExtra("height", (findViewById(R.id.menu_Rl)).getHeight());

                Rect rc2=new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rc2);
                // Same placement rule as the filter popup, measured from the home_menu view
                // itself.
                int left1=findViewById(R.id.home_menu).getLeft()-rc2.left;

                ij.putExtra("left", left1);


                int width =(findViewById(R.id.home_menu)).getWidth();
                if(findViewById(R.id.menu_icon_top).getWidth()>=findViewById(R.id.home_menu).getWidth()+left1)
                {
                    ij.putExtra("width", width);
                }
                else
                {
                    ij.putExtra("width",width-((left1+width)-findViewById(R.id.menu_icon_top).getWidth()));
                }
                ij.putExtra("current_page", "Home");
                startActivityForResult(ij, sv.vertical_menu_code);
                break;

            case R.id.home_logout:
                // Logging out marks every active inspector record inactive before opening the
                // start screen; this activity is not finished.
                db.db.execSQL("Update "+db.Inspector_info+" SET inspe_active='false' where inspe_active='true'");
                startActivity(new Intent(this,MainActivity.class));
                break;
        }

    }

    /**
     * Fetches all inspectors for the current inspector id from the ADMIN_GETALLINSPECTORINFO SOAP
     * method and mirrors them into the local admin table. It runs on the task's background thread
     * and lets network and parse errors propagate, so the caller turns them into handler_msg 0.
     */
    private void get_admin_inspector_info() throws IOException, XmlPullParserException {

        final String NAMESPACE = wb.NAMESPACE;
        final String METHOD_NAME = "ADMIN_GETALLINSPECTORINFO";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 shape the request the way .NET ASMX services expect.
        envelope.dotNet = true;

        request.addProperty("Inspectorid", db.inspector_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE rht = new HttpTransportSE("https://reports.example/Service.asmx");
        rht.call(wb.NAMESPACE+METHOD_NAME, envelope);
        SoapObject response = (SoapObject) envelope.getResponse();
        // The local table is cleared only when the response has entries; an empty response leaves
        // the previous rows in place.
        if (response.getPropertyCount() > 0) {
            db.db.execSQL("DELETE FROM " + db.Admin_inspector_info);
            String sql_insp_template_name = "INSERT INTO " + db.Admin_inspector_info;
            cate_val = new String[response.getPropertyCount()][3];
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject obj = (SoapObject) response.getProperty(i);
                String s_inspector_id = obj.getProperty("InspectorID").toString();
                // Free-text fields go through db.encode before being quoted into SQL, while id,
                // status and date only have their single quotes doubled.
                String s_inspector_name = db.encode(obj.getProperty("InspectorName").toString());
                String s_inspector_address = db.encode(obj.getProperty("InspectorAddress").toString());
                String s_inspector_status = obj.getProperty("InspectorStatus").toString();
                String s_inspector_cratedDate = obj.getProperty("InspectorCrateddate").toString();
                String s_no_of_create_inspection = db.encode(obj.getProperty("NoofCreatedinsrecord").toString());
                String s_no_of_pub_inspection = db.encode(obj.getProperty("Noofpublicinsrecords").toString());
                String s_no_of_hide_inspection = db.encode(obj.getProperty("Noofprivateinsrecords").toString());


                // cate_val keeps the raw, unencoded name here; show_values later replaces this
                // array with rows read back from the table.
                cate_val[i][0] = s_inspector_id;
                cate_val[i][1] = obj.getProperty("InspectorName").toString();
                cate_val[i][2] = obj.getProperty("InspectorStatus").toString();

                // Rows are inserted in batches of 400 to stay below SQLite's compound select limit
                if ((i % 400) == 0) {
                    // Trace for 850 inspectors: i = 0 starts the first SELECT, i = 400 executes
                    // rows 0 to 399 and starts a new statement, i = 800 executes rows 400 to 799,
                    // and the execSQL after the loop writes rows 800 to 849. The i > 1 test stops
                    // the first row from executing an INSERT that has no values yet.
                    if ((i % 400) == 0 && i > 1) {
                        db.db.execSQL(sql_insp_template_name);
                        sql_insp_template_name = "INSERT INTO " + db.Admin_inspector_info;
                    }
                    sql_insp_template_name = sql_insp_template_name + " Select ";
                } else {
                    // UNION, not UNION ALL, joins the rows, so rows with identical values in one
                    // batch are stored once.
                    sql_insp_template_name = sql_insp_template_name + " Union Select ";
                }

                // Values are inserted by position without a column list, so their order must match
                // the table's columns: id, name, address, an empty string, the created, public and
                // private counts, status and created date.
                sql_insp_template_name = sql_insp_template_name + " '" + s_inspector_id.replace("'", "''") + "'," +
                        "'" + s_inspector_name + "'," +
                        "'" + s_inspector_address + "'," +
                        "'" + "" + "'," +
                        "'" + s_no_of_create_inspection + "'," +
                        "'" + s_no_of_pub_inspection + "'," +
                        "'" + s_no_of_hide_inspection + "'," +

                        "'" + s_inspector_status.replace("'", "''") + "'," +
                        "'" + s_inspector_cratedDate.replace("'", "''") + "' ";

            }
            // Writes the last batch, which may hold fewer than 400 rows.
            db.db.execSQL(sql_insp_template_name);
        }
    }

    /**
     * Rebuilds the list from the local admin table, with the current filters turned into a WHERE
     * clause joined by AND. A search for "ann" with activ "true" gives WHERE inspector_name like
     * '%ann%' COLLATE NOCASE and inspector_status='true'. With both activ and deactive "true",
     * both status tests are required, so no row matches and the list is emptied.
     */
    private void show_values() {
        String source_materialname="";
        if(!cur_search.equals("")){
            // Single quotes in the search text are doubled so the LIKE pattern stays one SQL
            // literal.
            source_materialname = " WHERE inspector_name like '%"+ cur_search.replace("'", "''") +"%' COLLATE NOCASE";
            search_txt="";
        }

        if(activ.equals("true")){
            if(source_materialname.equals("")) {
                source_materialname = " WHERE inspector_status='true'";
            }else{
                source_materialname = source_materialname+" and inspector_status='true'";

            }
        }
        if(deactive.equals("true")){
            if(source_materialname.equals("")) {
                source_materialname = " WHERE inspector_status='false'";
            }else{
                source_materialname = source_materialname+" and inspector_status='false'";
            }
        }

        Cursor get_Cur = db.SelectTablefunction(db.Admin_inspector_info, source_materialname);
        if (get_Cur.getCount() > 0) {
            // Stored values are decoded as they are read back, reversing the encoding applied on
            // insert.
            cate_val = new String[get_Cur.getCount()][3];

            get_Cur.moveToFirst();
            for (int i = 0; i < get_Cur.getCount(); i++) {
                cate_val[i][0] = db.decode(get_Cur.getString(get_Cur
                        .getColumnIndex("inspector_id")));

                cate_val[i][1] = db.decode(get_Cur.getString(get_Cur
                        .getColumnIndex("inspector_name")));

                cate_val[i][2] = db.decode(get_Cur.getString(get_Cur
                        .getColumnIndex("inspector_status")));

                get_Cur.moveToNext();
            }

            ad = new Admin_listings_online_common(cate_val, Enable_diable_inspector.this);

        }else
        {

            // With no matching rows the adapter is set to null, which clears the ListView.
            ad=null;
        }
        get_Cur.close();
        ((ListView)findViewById(R.id.home_LI_insp_list_dy)).setAdapter(ad);
        ((ListView)findViewById(R.id.home_LI_insp_list_dy)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final  int position, long id) {

                // The wording follows the row's current status: an inspector stored as "true" is
                // offered De-Activate, any other value Activate.
                String include;
                if(cate_val[position][2].equals("true"))
                {
                    include = "De-Activate";
                }
                else
                {
                    include = "Activate";
                }
                AlertDialog.Builder alert_zoom_image = new AlertDialog.Builder(Enable_diable_inspector.this);
                // "Yes" is registered as the negative button and carries the action; "No" is the
                // positive button and does nothing. Only the labels matter to the user.
                alert_zoom_image.setTitle("Update Status").setMessage(
                        "Are you sure you want to "+include+" "+cate_val[position][1]+" Inspector.").setNegativeButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                if(wb.isInternetOn())
                                {
                                    // Sends the opposite of the current status, so the task
                                    // receives {"update", newStatus, inspectorId}.
                                    if(cate_val[position][2].equals("true"))
                                    {
                                        new start_import().execute("update","false",cate_val[position][0]);
                                    }
                                    else
                                    {
                                        new start_import().execute("update","true",cate_val[position][0]);
                                    }
                                }
                                else {

                                    cf.show_toast(parent, "Please enable your internet connection.", 0);
                                }
                            }
                        })
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        }).create().show();
            }
        });

    }
    /**
     * Binds four tab bar pages, each with its own main icon and the same left and right icons, and
     * shows page 0 first.
     */
    public void footer_fab(){
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);

        foldingTabBarMenuView.bindBtnsForPage(0,R.drawable.ic_n_exit,R.drawable.new_dashboard,R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(1,R.drawable.ic_n_about,R.drawable.new_dashboard,R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(2,R.drawable.ic_n_new_report,R.drawable.new_dashboard,R.drawable.new_import);
        foldingTabBarMenuView.bindBtnsForPage(3,R.drawable.ic_n_shutdown,R.drawable.new_dashboard,R.drawable.new_import);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }

    /**
     * Tab bar actions. The main button of page 0 goes to the device home screen, page 1 opens
     * Landing_page, page 3 opens the create-form dialog and page 4 the logout confirmation; page 2
     * has no action. The left button opens Dashboard on every page, and the right button opens the
     * import screen and finishes this one.
     */
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {
        @Override
        public void onMainBtnsClick(int page_number, int[] btns_id) {

            if(page_number==0){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if(page_number==1){
                Intent home=new Intent(Enable_diable_inspector.this,Landing_page.class);
                startActivity(home);
            }
            else if (page_number==3) {
                show_creatalert(Enable_diable_inspector.this);
            }
            else if (page_number==4) {
                Support.ShowAlert_Logout(Enable_diable_inspector.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
            }
        }

        @Override
        public void onMainBtnsClick(int page_number) {
            // The overload without button ids hides the whole tab bar.
            foldingTabBarMenuView.setVisibility(View.GONE);
        }

        @Override
        public void onLeftBtnClick(int page_number) {
            Intent dashboard=new Intent(Enable_diable_inspector.this,Dashboard.class);
            startActivity(dashboard);
        }

        @Override
        public void onRightBtnClick(int page_number) {
            Intent start_inteli=new Intent(Enable_diable_inspector.this,Import_inspection_type.class);
            startActivity(start_inteli);
            finish();
        }
    };

    /**
     * Starts a circular reveal of the view from (x, y) and returns the running animator. The end
     * radius is the view's diagonal, so 1080 by 1920 gives about 2203, enough to cover the whole
     * view from any point inside it.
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

    /** Downloads the inspector list or updates an inspector's status on the server. */
    class start_import extends AsyncTask<String, String, String[]> {
        /**
         * Runs either the download ("Create") or a status change ("update", status, id) off the UI
         * thread. Each branch sets the shared progress title and message, then shows the common
         * progress dialog through runOnUiThread, because dialogs must be created on the main
         * thread. The argument array is returned unchanged; the outcome travels in handler_msg.
         */
        @Override
        protected String[] doInBackground(String... aurl) {
            if (aurl[0].equals("Create")) {
                p_sv.progress_live = true;
                p_sv.progress_title = "IMPORTING INSPECTOR NAME";
                p_sv.progress_Msg = "Please wait while we are downloading inspector name from server, it may take few minutes";
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProgressBar.showCommonProgressDialog_globalvalue(Enable_diable_inspector.this);
                    }
                });

                try {
                    get_admin_inspector_info();
                    handler_msg = 1;
                }catch (Exception e) {
                    handler_msg = 0;
                }
            }else if (aurl[0].equals("update")) {
                p_sv.progress_live = true;
                p_sv.progress_title = "UPDATE INSPECTOR STATUS";
                p_sv.progress_Msg = "Please wait while we are updating inspector status, it may take few minutes";
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProgressBar.showCommonProgressDialog_globalvalue(Enable_diable_inspector.this);
                    }
                });

                try {
                    // handler_msg is not reset before this call; update_cate_status sets it to 1
                    // or 2 when the server answers, and only an exception sets it to 0.
                    update_cate_status(aurl[1],aurl[2]);
                }catch (Exception e) {
                    handler_msg = 0;
                }

            }
            return aurl;

        }
        /**
         * Runs on the UI thread. A failure shows a dialog whose OK closes the activity; success
         * rebuilds the list from the local table, which already holds the downloaded or updated
         * rows. The progress flag is cleared in every case, and the dialog is dismissed when one
         * exists.
         */
        @Override
        protected void onPostExecute(String[] result) {
            if(handler_msg==0)
            {
                AlertDialog.Builder alert_down=new AlertDialog.Builder(Enable_diable_inspector.this);
                alert_down.setMessage("Sorry you have some problem in connecting server please try again").
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                }).setTitle("Connection Failure").create().show();
            }
            else if (handler_msg == 2) {
                AlertDialog.Builder alert_down=new AlertDialog.Builder(Enable_diable_inspector.this);
                // Shown when the server rejected the status change; error_msg carries its Errormsg
                // text.
                alert_down.setMessage("Sorry we have problem in process your input please contact our admin. Error Messages="+error_msg).
                        setPositiveButton("OK",
                                new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                }).setTitle("Connection Failure").create().show();
            }
            else
            {
                show_values();
            }
            p_sv.progress_live=false;
            if(ProgressBar.commonProgressDialog!=null)
            {
                ProgressBar.dismiss();
            }
            super.onPostExecute(result);

        }

        /**
         * Calls UPDATE_DRBINSPECTORSTATUS with the new status and inspector id. A reply whose
         * Status is "true" sets handler_msg 1 and writes the status to the matching local row
         * through bound arguments, so show_values shows it without a new download. Any other reply
         * sets handler_msg 2 and keeps the server's Errormsg.
         */
        private boolean update_cate_status(String status,  String inspector_id) throws IOException, XmlPullParserException {
            final String NAMESPACE = wb.NAMESPACE;
            final String METHOD_NAME = "UPDATE_DRBINSPECTORSTATUS";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            request.addProperty("Status", status);
            request.addProperty("inspector_id", inspector_id);
            envelope.setOutputSoapObject(request);
            HttpTransportSE rht = new HttpTransportSE("https://reports.example/Service.asmx");
            rht.call(wb.NAMESPACE+METHOD_NAME, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            String returnval = response.getProperty("Status").toString();
            if (returnval.equals("true"))
            {
                handler_msg = 1;
                db.db.execSQL("UPDATE "+db.Admin_inspector_info+" SET inspector_status=? where inspector_id=?", new Object[]{status, inspector_id});
                return true;
            }
            else
            {
                handler_msg = 2;
                error_msg = response.getProperty("Errormsg").toString();
                return false;
            }
        }
    }


}

/*
 * Shows the signed-in inspector's completed reports and lets them be viewed or emailed as PDFs. On
 * creation, if the device is online, start_import runs in "Create" mode: get_completed_report_info
 * fetches the report list over SOAP and replaces the local completed-report table, then
 * show_values queries that table with the current filters and binds the list. Tapping a row opens
 * a dialog; "View Report" opens a local copy recorded in Downloaded_document when the file still
 * exists, otherwise start_import runs in "Download" mode, where Get_file_path and Download_report
 * fetch and record the PDF before onPostExecute opens it. The background task and the UI thread
 * share handler_msg (outcome), argSub (row being downloaded) and ins_com_val (row data indexed by
 * list position). The rest of the class wires the navigation drawer, the folding footer tab bar
 * and a dialog for creating a new form.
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
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class View_completed_report_list extends Activity 
{

	/**
	 * Shared helper used here for preferences, fonts, toasts, the drawer, and the device width in
	 * cf.wd that sizes the menu bar.
	 */
	CommonFunction cf;
	ImageView img_Header_Back, img_Toolbar_Menu;
	TextView txt_Header_Name;
	
	private DrawerLayout mDrawer;
	
	Static_variables sv;
	Webservice_config wb;
	CommonMethods cm;
	
	/**
	 * Outcome flag set by background work and read in onPostExecute: 0 shows a connection-failure
	 * alert, 2 shows an alert that includes error_msg, and any other value lets the mode-specific
	 * handling run.
	 */
	int handler_msg=0;
	/**
	 * Text added to the end of the alert shown when handler_msg is 2.
	 */
	String error_msg="";
	/**
	 * current_catname is the category filter returned by the filter screen; it is sent back to
	 * that screen and matched as a substring in show_values.
	 */
	String current_cat="" ,current_catname="";
	/**
	 * In onKeyDown, a back press while this is true only clears it instead of finishing the
	 * screen.
	 */
	private boolean doubleBackToExitPressedOnce=false;
	
	String cur_cat = "";
	/**
	 * Form-name filter from the filter screen, matched against ins_type_name in show_values.
	 */
	String cur_inspection_txt = "";
	String cur_insp_search = "";
	/**
	 * Record-identifier filter from the filter screen, matched against ins_identi in show_values.
	 */
	String cur_identi_search = "";
	DataBaseHelper db;
	Admin_listings_online_common ad;
	TabBarView foldingTabBarMenuView;

	/**
	 * Row data behind the list. After show_values, each row holds policy id, identifier, "true",
	 * type id and type name in that order, and list positions and argSub index straight into it.
	 */
	String[][] ins_com_val;
	String activ = "false", deactive = "false";

	/**
	 * Root view; it is the target of the reveal animation and the anchor for toasts.
	 */
	ViewGroup parent;
	/**
	 * List position of the report being downloaded, saved so the background task's onPostExecute
	 * knows which row to open when the download ends.
	 */
	private int argSub=0;

	/**
	 * Holds the live flag, title and message read by the shared progress dialog; the fields are
	 * set before the dialog is shown and cleared in onPostExecute.
	 */
	Progress_staticvalues p_sv;

	Toolbar toolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.input_enable_disable_inspectiontype);

		System.out.println("View_completed_report_list");

		db = new DataBaseHelper(this);
		cf = new CommonFunction(this);
		wb = new Webservice_config(this);
		cm = new CommonMethods(this);
		// Fills cf.wd, which sets the minimum width of the menu bar further down.
		cf.getDeviceDimensions();


		cf.SetPref(this, "Pref_Crash_Details", "");
		Sessiondata.getInstance().setFlag_edit_template(0);
		
		// parent must be found before the layout listener and any toast uses it.
		parent = (ViewGroup) findViewById(R.id.parent);
		findViewById(R.id.img_refresh_to_import).setVisibility(View.GONE);

		// The root has no size until its first layout, so the reveal waits for that callback; the
		// listener removes itself so the animation runs only once.
		parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				view.removeOnLayoutChangeListener(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					// Centres the reveal at the bottom middle of the root; for a 1080 by 1920 root
					// the origin is (540, 1920).
					animateRevealColorFromCoordinates(parent, right / 2, bottom);
				}
			}
		});

		// Sets up the footer tab bar before the toolbar and drawer are wired.
		footer_fab();

    	/*Navigation Drawer code Start*/

		toolbar 							= (Toolbar) findViewById(R.id.Header);
		img_Toolbar_Menu 			= (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back 			= (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name 		= (TextView) toolbar.findViewById(R.id.txt_Header_Name);
		mDrawer 							= (DrawerLayout) findViewById(R.id.drawer_layout);
		cf.BuildDrawer(this, mDrawer);
		txt_Header_Name.setText("Completed Report");
    	
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
    	
		img_Header_Back.setVisibility(View.GONE);

		// The drawer starts locked closed so it opens only through the menu icon handled in
		// Clicker, not by swiping.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		// Shows or hides the admin-only drawer entries according to the stored role.
		intialize();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		
		/*footer code*/
		cf.set_header_fonts(findViewById(R.id.text_1));
		cf.set_header_fonts(findViewById(R.id.text_4));

		((ImageView)findViewById(R.id.img_help)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Support.Show_Helper(View_completed_report_list.this, 
						"Click on any form below to start the data entry process.",
						" Once complete, the form will be submitted for PDF creation. Completed PDF's can be viewed and emailed to your clients directly from the application.");
				
			}
		});

		// The list is fetched only while online; offline, the screen closes and a toast is shown
		// on the root view instead.
		if(wb.isInternetOn())
		{
			// "Create" selects the list-download branch of start_import; onPostExecute then builds
			// the list with show_values.
			new start_import().execute("Create");
		}
		else
		{
			this.finish();
			cf.show_toast(parent, "Internet Connection is not available.", 0);
		}

	}
	

	/**
	 * Every path ends in the default dispatch, so touches behave as usual; the drawer check on
	 * ACTION_UP does nothing.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(mDrawer.isDrawerOpen(Gravity.START))
			{}
		}
		else if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			return super.dispatchTouchEvent(event);
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Handles drawer and toolbar clicks by view id; most entries close and relock the drawer
	 * before opening another screen.
	 */
	public void Clicker(View v)
	{
		switch(v.getId())
		{
			// Swaps the menu icon for the back icon and locks the drawer open, so only the back
			// icon or the back key closes it.
			case R.id.img_Header_Menu_Icon:
			{
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
				
				// Opens the View On Left Side
				mDrawer.openDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				break;
			}
			// Reverses the menu-icon case: drawer closed and locked, menu icon shown again, back
			// icon hidden.
			case R.id.img_Header_Back_Icon:
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// Close The Drawer On Left Side
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				break;
			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent_home= new Intent(this,Dashboard.class);
				startActivity(intent_home);
				break;
			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent_dashboard= new Intent(this,Dashboard.class);
				startActivity(intent_dashboard);
				break;
			case R.id.relative_Menu_Profile:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent_reg = new Intent(this,Registration.class);
				intent_reg.putExtra("inspector_id", db.inspector_id);
				startActivity(intent_reg);

				break;
			case R.id.relative_Menu_Sign_out:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Support.ShowAlert_Logout(this,"LOG OUT",
						"Are you sure you want to log out?","Log out","Cancel");

				break;
			case R.id.relative_Menu_Createnew_forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				show_creatalert(this);
				break;
			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		 		// Before opening HomeScreen, adds the fld_download and fld_flag columns with
		 		// default '0' when getColumnIndex reports them missing (-1); an error here is only
		 		// logged, and navigation still goes ahead.
		 		try {

					Cursor c1=db.db.rawQuery("select * from "+db.Inspection_name,null);
					c1.moveToFirst();
					int iRow_chk1 = c1.getColumnIndex("fld_download");
					if(iRow_chk1==-1)
					{
						db.db.execSQL("ALTER TABLE "+ db.Inspection_name +" ADD COLUMN fld_download varchar(5) default '0'");
					}
					c1.close();
					 c1=db.db.rawQuery("select * from "+db.Input_document_table,null);
					c1.moveToFirst();
					int iRow_chk2 = c1.getColumnIndex("fld_flag");
					if(iRow_chk2==-1)
					{
						db.db.execSQL("ALTER TABLE "+ db.Input_document_table +" ADD COLUMN fld_flag varchar(5) default '0'");
					}
					c1.close();
				} catch (Exception e) {
					System.out.println("error in alter query="+e.getMessage());
				}
				Intent intent_do = new Intent(this,HomeScreen.class);
				startActivity(intent_do);
				finish();
				break;
			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent_comp1=new Intent(this,Template_listing.class);
				intent_comp1.putExtra("Status", "Incomplete");
				intent_comp1.putExtra("inspector_id", db.inspector_id);
				startActivity(intent_comp1);
				finish();
				break;

			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				Intent report_to_it = new Intent(this,Report_to_it.class);
				report_to_it.putExtra("fromNav","Dashboard");
				startActivity(report_to_it);
				finish();

				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				Intent Import_inspection =new Intent(this,Import_inspection_type.class);
				startActivity(Import_inspection);
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Intent addedit_module=new Intent(this,Add_edit_module.class);
				addedit_module.putExtra("Insp_create", false);
				// Opened for a result with add_edit_code, and the root is hidden while that screen
				// is in front.
				startActivityForResult(addedit_module, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Add_Edit_Subsection:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Intent addedit_subsection=new Intent(this,Add_edit_subsection.class);
				addedit_subsection.putExtra("Insp_create", false);
				// Takes Module_name and Module_id from the intent that started this screen, so
				// that intent must carry extras.
				addedit_subsection.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
				addedit_subsection.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
				startActivityForResult(addedit_subsection, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Intent submit_temp=new Intent(this,Submit_template.class);
				submit_temp.putExtra("inspector_id", db.inspector_id);

				startActivity(submit_temp);

				break;
			case R.id.relative_Menu_Header_Footer:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent header_footer = new Intent(this,  Header_footer_design.class);
				header_footer.putExtra("inspector_id", db.inspector_id);
				startActivity(header_footer);
				break;
			case R.id.relative_Menu_Definitions:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// The definitions dialog cannot be cancelled by back or outside touch; only its
				// close icon dismisses it.
				final Dialog add_dialog = new Dialog(this);
	  			add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  			add_dialog.setCancelable(false);
	  			add_dialog.getWindow().setContentView(R.layout.menuinfo);
	  			cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
	  			cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));

	  			ImageView helpclose=(ImageView)add_dialog.findViewById(R.id.helpclose);
	  			helpclose.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						add_dialog.dismiss();
						
					}
				});
	  			add_dialog.show();
				break;			
			case R.id.relative_Menu_Add_New_Category:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Intent Add_category=new Intent(this,Add_category.class);
				startActivity(Add_category);

				break;
			case R.id.relative_Menu_Enable_Disable_Forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent disable_activity = new Intent(this,Enable_diable_inspectiontype.class);
				startActivity(disable_activity);

				break;
			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				Intent Enable_disable_category=new Intent(this,Enable_disable_category.class);
				startActivity(Enable_disable_category);
				break;
			case R.id.relative_Menu_Enable_Disable_Inspector:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				Intent Enable_disable_inspector=new Intent(this,Enable_diable_inspector.class);
				startActivity(Enable_disable_inspector);
				break;
			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// Update check through the shared helper, with this screen and the root view for
				// feedback.
				cm.check_for_updates(this, parent, wb.NAMESPACE, "https://reports.example/Service.asmx");

				break;
			case R.id.relative_Menu_Exit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				// Exit sends the user to the launcher home screen without finishing this activity.
				Intent intentHome = new Intent(Intent.ACTION_MAIN);
				intentHome.addCategory(Intent.CATEGORY_HOME);
				intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				startActivity(intentHome);
				break;
			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

				Intent create_config= new Intent(this,Config_option.class);
				create_config.putExtra("Status", "Incomplete");
				create_config.putExtra("inspector_id", db.inspector_id);

				startActivity(create_config);
				break;
			case R.id.drawer_layout:
				mDrawer.openDrawer(Gravity.START);
				break;
				
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key is always consumed here: it closes an open drawer and resets the icons, and
		// otherwise finishes the screen unless doubleBackToExitPressedOnce is set.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Close the Drawer if the Drawer is opened	
			if(mDrawer.isDrawerOpen(Gravity.START))
			{
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				
			}
			else if (doubleBackToExitPressedOnce) 
			{

            	doubleBackToExitPressedOnce = false;
			}
			else
			{
				finish();
			}

			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	/*Navigation Header code end*/
	/**
	 * Function to display the create alert
	 * @param context
	 */
	public void show_creatalert(final Context context)
	{
		// Replaces the activity's db helper and sv with fresh instances for the given context
		// before the dialog uses them.
		db = new DataBaseHelper(context);
		final Random rand = new Random();
		sv = new Static_variables();
		final Dialog dialog1 = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().setContentView(R.layout.alert);
		final EditText ed=(EditText) dialog1.findViewById(R.id.ed_values);

		((View) dialog1.findViewById(R.id.txtcat)).setVisibility(View.VISIBLE);
		final Spinner cat=(Spinner) dialog1.findViewById(R.id.sp_cat_values);
		cat.setVisibility(View.VISIBLE);
		// The spinner shows column 1 of each category row, while column 0 is read at the same
		// selected position when saving, so both rely on the array order.
		String s[]=new String[sv.Inspection_category.length];
		for(int i=0;i<sv.Inspection_category.length;i++)
		{
			s[i]=sv.Inspection_category[i][1];
		}
		cat.setAdapter(new MySpinnerAdapter(context, R.layout.view_spinner_item, s));
		
		final Button save=(Button) dialog1.findViewById(R.id.save);
		save.setText("Start New Form");
		Button clear=(Button) dialog1.findViewById(R.id.clear);
		Button duplication=(Button) dialog1.findViewById(R.id.duplication);
		final ImageView helpclose=(ImageView) dialog1.findViewById(R.id.helpclose);
		
		ImageView help_name = (ImageView)dialog1.findViewById(R.id.help_insp_name);
		help_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Helper_page.class);
				intent.putExtra("header", "Form Name");
				intent.putExtra("description", "Please make sure the form name is entered "
						+ "correctly. Once saved this will be the name printed on "
						+ "the completed report/form.");
				startActivityForResult(intent, sv.help_activity_code);
				
			}
		});

		((TextView)dialog1.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
		cf.set_normal_font_for_all((ViewGroup)dialog1.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView)dialog1.findViewById(R.id.txthead));
		
		helpclose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dialog1.dismiss();
				
			}
		});
		clear.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ed.setText("");
			}
		});
		save.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(!ed.getText().toString().trim().isEmpty())
				{
					// The trimmed, encoded name is compared with COLLATE NOCASE, so a name that
					// differs from an existing one only in letter case counts as taken.
					Cursor c=db.SelectTablefunction(db.Inspection_name, " WHERE Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c.getCount()>0)
					{
						cf.show_toast(parent, "Form name already available.", 0);
						ed.setText("");
					}else{

						// Builds the custom id from "INSP_TYPE_", a 14-digit yyyyMMddHHmmss
						// timestamp and a random number from 0 to 999 with no padding, so the
						// random tail is one to three digits long.
						String custom_id="INSP_TYPE_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+rand.nextInt(1000);
						// The new Id is computed inside the insert as max(Id)+1; Ins_t_cust_id is
						// fixed to '1', and the inspector id is stored as both owner and
						// publisher.
						db.db.execSQL(" INSERT INTO "
								+ db.Inspection_name
								+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)"
								+ " VALUES ((SELECT max(Id)+1 from "
								+ db.Inspection_name + "),'"+db.inspector_id+"','"+custom_id+"','"
								+ db.encode(ed.getText().toString().trim())+"',"	+ "'"+1+"','"+db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0])+"','"+db.inspector_id+"')");
						cf.show_sucessdialog(View_completed_report_list.this, parent, "Form name created successfully ", 1);
						Intent i_add = new Intent(context, Add_edit_module.class);
						// Reads the new row back by inspector and name to get its custom id; if no
						// row matches, the Inspection_type_id extra is left out.
						Cursor c1 =db.SelectTablefunction(db.Inspection_name, " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' ");
						if(c1.getCount()>0)
						{
							c1.moveToFirst();
							i_add.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
						}
						c1.close();
						i_add.putExtra("Insp_create", true);
						i_add.putExtra("Inspection_name", ed.getText().toString().trim());
						startActivityForResult(i_add, sv.add_edit_code);
						dialog1.dismiss();
						// Clears the edit-template flag so the editor treats this as a fresh form.
						Sessiondata.getInstance().setFlag_edit_template(0);
					}
					c.close();
				}else
				{
					cf.show_toast(parent, "Please enter form name", 0);
				}
			}

		});
		duplication.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.d("Check ", "Value "+ed.getText().toString().trim());
				if(!ed.getText().toString().trim().equals(""))
				{
					// Same case-insensitive name check as saving; a unique name goes to the
					// duplication screen with inspection id "0" and type "Template".
					Cursor c=db.SelectTablefunction(db.Inspection_name, " WHERE Ins_t_name ='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c.getCount()==0){
						Intent i_add = new Intent(context, Duplication.class);
						i_add.putExtra("inspector_id", db.inspector_id);    		
						i_add.putExtra("name", ed.getText().toString().trim());
						i_add.putExtra("cat_name", sv.Inspection_category[cat.getSelectedItemPosition()][0]);
						i_add.putExtra("ins_m_inspecion_id", "0");
						i_add.putExtra("type", "Template");
						startActivityForResult(i_add, sv.duplication_code);
						Sessiondata.getInstance().setFlag_edit_template(0);
					}else
					{
						cf.show_toast(parent, "Form name already exist", 0);
					}
					c.close();
				}else
				{
					cf.show_toast(parent, "Please enter form name.", 0);
				}
			}
		});
		dialog1.show();
	}


	public void intialize()
	{
		/*admin only menu entries*/
		if(db.inspector_role.toLowerCase().equals("admin"))
		{
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
		}


	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rotation changes the width, so the menu bar's minimum width is recomputed from the new
		// dimensions.
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Handles the menu-bar buttons; the filter and vertical-menu screens get the bar height and a
	 * left offset and width so they can sit under the tapped button.
	 */
	public void clicker(View v) {
		switch (v.getId()) {

			case R.id.home_filter:
				Intent go = new Intent(
						getApplicationContext(),
						Filters_completed_report.class);
				go.putExtra("height", findViewById(R.id.menu_Rl)
						.getHeight());
				Rect rc = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rc);
				// The left offset is the button's position inside its container plus the
				// container's left, minus how far the bar is scrolled (the left of its visible
				// rect).
				int left = findViewById(R.id.menu_sub_li).getLeft()
						+ v.getLeft() - rc.left;
				go.putExtra("left", left);
				// Width is narrowed when the popup would run past the top bar: with a bar 300
				// wide, a button 100 wide and left 250, the width sent is 100 - (350 - 300) = 50.
				if (findViewById(R.id.menu_icon_top).getWidth() >= v
						.getWidth()
						+ left)
					go.putExtra("width", v.getWidth());
				else
					go.putExtra(
							"width",
							v.getWidth()
									- (v.getWidth() + left - findViewById(
									R.id.menu_icon_top)
									.getWidth()));
				// Current filters are sent so the filter screen opens with them filled in; the
				// result comes back in onActivityResult.
				go.putExtra("Category", current_catname);
				go.putExtra("Inspection", cur_inspection_txt);
				go.putExtra("record_identif", cur_identi_search);
				startActivityForResult(go, sv.search_code);
				break;
			case R.id.home_menu:
				Intent in1 = new Intent(getApplicationContext(),
						Vertical_menu.class);
				in1.putExtra("Home", false);
				in1.putExtra("height", findViewById(R.id.menu_Rl)
						.getHeight());
				Rect ract = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(ract);
				int left1 = findViewById(R.id.home_menu).getLeft()
						- ract.left;
				in1.putExtra("left", left1);
				int av_wid = findViewById(R.id.home_menu).getWidth();

				// Same clamp as the filter popup, measured from the home_menu button.
				if (findViewById(R.id.menu_icon_top).getWidth() >= (left1 + findViewById(
						R.id.home_menu).getWidth()))
					in1.putExtra("width",
							findViewById(R.id.home_menu).getWidth());
				else
					in1.putExtra("width", av_wid
							- ((left1 + av_wid) - findViewById(
							R.id.menu_icon_top).getWidth()));
				in1.putExtra("current_page", "Home");
				startActivityForResult(in1, sv.vertical_menu_code);
				break;
			case R.id.home_logout:
				// Logging out here marks every active inspector row inactive before returning to
				// MainActivity.
				db.db.execSQL("Update " + "Inspector_information"
						+ " SET inspe_active='false' where inspe_active='true'");
				startActivity(new Intent(this, MainActivity.class));
				break;
			default:
				break;

		}
	}


	/**
	 * Fetches the completed-report list over SOAP with the inspector id. A non-empty response
	 * replaces the whole local table, and an empty one leaves the earlier rows in place. It throws
	 * on network or parse failure, which start_import turns into handler_msg 0.
	 */
	private void get_completed_report_info() throws IOException, XmlPullParserException
	{
		SoapObject request;SoapSerializationEnvelope envelope;
		request = new SoapObject(wb.NAMESPACE,"DRB_GETPDFFILEDETAILS");
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("InspectorID", db.inspector_id);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"DRB_GETPDFFILEDETAILS", envelope);
		// Each child of the response is one report whose fields are read by name below.
		SoapObject property = (SoapObject) envelope.getResponse();
		if(property.getPropertyCount()>0)
		{

			// Old rows are deleted only once the response is known to have content.
			db.db.execSQL("DELETE FROM "+db.inspection_completed_report);
			String sql = "INSERT INTO "+db.inspection_completed_report;
			List<Object> sql_args = new ArrayList<Object>();

			// Sized to the response and filled with first name and policy id; show_values rebuilds
			// this array from the table before the list is shown.
			ins_com_val = new String[property.getPropertyCount()][5];

			for (int j = 0; j < property.getPropertyCount(); j++) {
				SoapObject NewDataSet = (SoapObject) property.getProperty(j);


				String insp_policy_id = NewDataSet.getProperty("Policynumber").toString();
				String insp_firstname = NewDataSet.getProperty("Policy_Firstname").toString();
				String pdf_path = NewDataSet.getProperty("Pdfpath").toString();
				String inspec_id = NewDataSet.getProperty("Inspectionid").toString();
				String insp_name = NewDataSet.getProperty("Inspectionname").toString();
				String CategoryID=NewDataSet.getProperty("CategoryID").toString();
				String CatName=NewDataSet.getProperty("CategoryName").toString();
				String Taskdate=NewDataSet.getProperty("Taskdate").toString();


				String InspectionStatus=NewDataSet.getProperty("InspectionStatus").toString();
				ins_com_val[j][0]=insp_firstname;
				ins_com_val[j][1]=insp_policy_id;
				// rows are inserted in batches of 100 compound selects
				if(j%100==0){
					// At j of 100, 200 and so on, the statement built for the previous 100 rows is
					// run and a fresh INSERT is started; j of 0 only starts the first one.
					if(j%100==0&&j>1)
					{
						db.db.execSQL(sql, sql_args.toArray());
						sql = "INSERT INTO "+db.inspection_completed_report;
						sql_args.clear();
					}
					sql += " Select ";
				}else
				{
					sql += " Union Select ";
				}
				// No column list is given, so these nine values must follow the table's column
				// order: policy id, first name, task date, PDF path, category id, category name,
				// form name, inspection id, status.
				sql +=" ?,?,?,?,?,?,?,?,? ";
				sql_args.add(insp_policy_id);
				sql_args.add(db.encode(insp_firstname));
				sql_args.add(Taskdate);
				sql_args.add(pdf_path);
				sql_args.add(CategoryID);
				sql_args.add(db.encode(CatName));
				sql_args.add(db.encode(insp_name));
				sql_args.add(inspec_id);
				sql_args.add(InspectionStatus);

			}

			// Runs the last batch, which holds the rows left after the final multiple of 100.
			db.db.execSQL(sql, sql_args.toArray());

			handler_msg = 1;
		}

	}

	/**
	 * Queries the local completed-report table with up to three filters and binds the list; it
	 * uses no network.
	 */
	private void show_values() {
		String condition = "";
		// Each non-empty filter adds a case-insensitive substring match, joined with "and"; a form
		// filter "roof" with a category "Home" gives " WHERE ins_type_name like '%roof%' COLLATE
		// NOCASE and ins_category_name like '%Home%' COLLATE NOCASE", using the encoded text.
		if (!cur_inspection_txt.equals(""))
			condition = " WHERE ins_type_name  like '%"
					+ db.encode(cur_inspection_txt) + "%' COLLATE NOCASE";

		if (!cur_identi_search.equals("")) {
			if (condition.equals(""))
				condition = " WHERE ins_identi like '%"
						+ db.encode(cur_identi_search) + "%' COLLATE NOCASE";
			else
				condition += " and ins_identi like '%"
						+ db.encode(cur_identi_search) + "%' COLLATE NOCASE";
		}

		if(!current_catname.equals(""))
		{
			if (condition.equals(""))
				condition = " WHERE ins_category_name like '%"+ db.encode(current_catname)+"%' COLLATE NOCASE";
			else
				condition += " and ins_category_name like '%"+ db.encode(current_catname)+"%' COLLATE NOCASE";
		}

		Cursor c = db.SelectTablefunction(db.inspection_completed_report, condition);
		if(c.getCount() >0){
			// Rows are decoded into ins_com_val in cursor order, so list position i matches row i
			// here.
			ins_com_val = new String[c.getCount()][5];
			c.moveToFirst();
			for (int i = 0; i <c.getCount(); i++) 
			{
				ins_com_val[i][0] = db.decode(c.getString(c.getColumnIndex("insp_policy_id")));
				ins_com_val[i][1] = db.decode(c.getString(c.getColumnIndex("ins_identi")));
				ins_com_val[i][2] = "true";
				ins_com_val[i][3] = db.decode(c.getString(c.getColumnIndex("ins_type_id")));
				ins_com_val[i][4] = db.decode(c.getString(c.getColumnIndex("ins_type_name")));
				c.moveToNext();
			}
			ad = new Admin_listings_online_common(ins_com_val,View_completed_report_list.this);
		}else
		{
			// No matches leaves the adapter null, which empties the list.
			ad = null;

		}

		c.close();
		((ListView) findViewById(R.id.home_LI_insp_list_dy)).setAdapter(ad);

		((ListView) findViewById(R.id.home_LI_insp_list_dy)).setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

				// Row dialog built on the shared alert layout: the input area is hidden and, of
				// the button row, only "View Report" and "Email Report" stay visible.
				final Dialog dialog1 = new Dialog(View_completed_report_list.this, android.R.style.Theme_Translucent_NoTitleBar);
				dialog1.getWindow().setContentView(R.layout.alert);
				dialog1.findViewById(R.id.main).setVisibility(View.GONE);
				dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
				final Button submit = (Button) dialog1.findViewById(R.id.hm_edit);
				submit.setText("View Report");
				final Button edit = (Button) dialog1.findViewById(R.id.hm_delete);
				Button save = (Button) dialog1.findViewById(R.id.hm_cancel);
				edit.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				final Button tem = (Button) dialog1.findViewById(R.id.hm_addmodule);
				tem.setText("Email Report");
				edit.setText("Edit Report");
				tem.setVisibility(View.VISIBLE);
				ImageView helpclose = (ImageView) dialog1.findViewById(R.id.helpclose);
				dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);

				tem.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();
						Intent intent=new Intent(View_completed_report_list.this,Email_report.class);
						// The email screen gets the type id, policy id, identifier and form name
						// of the tapped row.
						intent.putExtra("insp_type_id", ins_com_val[position][3]);
						intent.putExtra("policy_id", ins_com_val[position][0]);
						intent.putExtra("input_fname", ins_com_val[position][1]);
						intent.putExtra("insp_type_name", ins_com_val[position][4]);
						startActivity(intent);

					}
				});

				helpclose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				
				submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						//view 
						Cursor c1=db.db.rawQuery("select * from "+db.Downloaded_document+" WHERE down_policy_id=? and down_type_id=? ", new String[]{ins_com_val[position][0], ins_com_val[position][3]});
						
						if(c1.getCount()>0)
						{

							c1.moveToFirst();
							String get_loc_path=db.decode(c1.getString(c1.getColumnIndex("down_loc_path")));
							File dir=new File(get_loc_path);
							if(dir.exists())
							{
								show_pdf(get_loc_path);
							}
							else
							{
								download_pdf_fromserver(position);
							}
						}
						else
						{
							download_pdf_fromserver(position);
						}
						c1.close();
					}
				});


				((TextView) dialog1.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
				cf.set_normal_font_for_all(((ViewGroup)dialog1.findViewById(R.id.maintable)));
				cf.set_header_fonts((TextView)dialog1.findViewById(R.id.txthead));
				dialog1.show();
				// Not cancellable, so only the close icon or a button dismisses it.
				dialog1.setCancelable(false);
			}

		});

	}
	
	/**
	 * Opens the in-app PDF viewer with a local file path.
	 */
	public void show_pdf(String pdf_path_loc) {
		Intent i_pdf = new Intent(this, PDF_Viewer.class);
		i_pdf.putExtra("file_name", pdf_path_loc);
		startActivity(i_pdf);
		
		Log.e("pdf_path_loc ", ""+pdf_path_loc);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the filter screen's OK result is handled: the three filters are replaced and the
		// list is queried again from the local table.
		if (requestCode == sv.search_code && resultCode == RESULT_OK) {
			current_catname = data.getExtras().getString("Category");
			cur_inspection_txt = data.getExtras().getString("Inspection");
			cur_identi_search = data.getExtras().getString("record_identif");
			show_values();
		}
	}
	
	
	/**
	 * Background task; the first argument picks the mode ("Create" loads the list, "Download"
	 * fetches one PDF and then needs the list position as a second argument). It returns its
	 * arguments so onPostExecute knows which mode ran.
	 */
	class start_import extends AsyncTask<String, String, String[]>
	{
		@Override
		protected String[] doInBackground(String... arg0) {
			if(arg0[0].equals("Create"))
			{
				// The progress fields are set first, and the dialog is shown through runOnUiThread
				// because doInBackground runs off the UI thread.
				p_sv.progress_live = true;
				p_sv.progress_title = "DOWNLOADING COMPLETED FORMS";
				p_sv.progress_Msg = "Please wait while we are downloading completed forms from server, it may take few minutes.";
				View_completed_report_list.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ProgressBar.showCommonProgressDialog_globalvalue(View_completed_report_list.this);

					}
				});
				try
				{
					get_completed_report_info();
					// Success is set here even when the response had no rows; any exception shows
					// the failure alert, which closes the screen.
					handler_msg =1;
				}
				catch (Exception e) {
					handler_msg =0;
				}
			}
			else if(arg0[0].equals("Download"))
			{
				p_sv.progress_live = true;
				p_sv.progress_title = "DOWNLOADING FORMS";
				p_sv.progress_Msg = "Please wait while we are downloading forms from server, it may take few minutes.";
				View_completed_report_list.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ProgressBar.showCommonProgressDialog_globalvalue(View_completed_report_list.this);

					}
				});
				try
				{
					// Get_file_path sets handler_msg itself; a bad position string or a failed
					// call sets 0.
					int tid = Integer.parseInt(arg0[1]);
					Get_file_path(tid);
				}
				catch (Exception e) {
					handler_msg =0;
				}
			}
			return arg0;
		}
		@Override
		protected void onPostExecute(String[] result) {
			// Both alerts finish the screen when OK is pressed.
			if(handler_msg ==0)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(
						View_completed_report_list.this).setMessage("Sorry you have some problem in connecting server. Please try again.").setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();
							}
						}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);


			}else if(handler_msg == 2)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(
						View_completed_report_list.this)
						.setMessage(
								"Sorry we have problem in process your input please contact our admin. Error Messages="+error_msg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
									}
								}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);
			}else if(result[0].equals("Create"))
			{
				show_values();
			}else
			{


				// After a download, the record for row argSub is read again; an existing file is
				// opened, a missing one starts another download, and with no record nothing is
				// opened.
				Cursor c1=db.db.rawQuery("select * from "+db.Downloaded_document+" WHERE down_policy_id=? and down_type_id=? ", new String[]{ins_com_val[argSub][0], ins_com_val[argSub][3]});
				if(c1.getCount()>0)
				{
					c1.moveToFirst();
					String get_loc_path=db.decode(c1.getString(c1.getColumnIndex("down_loc_path")));
					File dir=new File(get_loc_path);
					if(dir.exists())
					{
						show_pdf(get_loc_path);
					}
					else
					{
						download_pdf_fromserver(argSub);
					}
				}
				c1.close();
			}

			// The progress flag is cleared and the dialog dismissed in every branch.
			p_sv.progress_live = false;
			if(ProgressBar.commonProgressDialog!=null)
				ProgressBar.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Saves the position in argSub before starting the task so onPostExecute can find the row;
	 * offline, only a toast is shown.
	 */
	public void download_pdf_fromserver(int position) {
		argSub = position;

		if(wb.isInternetOn())
		{
			new start_import().execute("Download",""+position);
		}
		else
		{
			cf.show_toast(parent, "Internet Connection is not available.", 0);
		}
	}

	/**
	 * Opens a PDF in an external viewer, falling back to the in-app viewer when no app handles
	 * application/pdf.
	 */
	public void show_pdf_file(File file, String pdf_file_loc) {

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		Uri path = Uri.fromFile(file);
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(path, "application/pdf");
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		try {
			startActivity(pdfIntent);
		} catch (ActivityNotFoundException e) {
			Intent i = new Intent(this, PDF_Viewer.class);
			i.putExtra("file_name", pdf_file_loc);
			startActivity(i);
		}
	}

	/**
	 * Asks the service for the PDF location of row sub (type id from column 3, policy id from
	 * column 0), then downloads it. handler_msg becomes 1 only when the download and record update
	 * succeed.
	 */
	private void Get_file_path(int sub) throws IOException, XmlPullParserException
	{
		SoapObject request;SoapSerializationEnvelope envelope;
		request = new SoapObject(wb.NAMESPACE,"GETDRBPDFPATH");
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("InspectorID", db.inspector_id);
		request.addProperty("InspectionID", ins_com_val[sub][3]);
		request.addProperty("Policynumber", ins_com_val[sub][0]);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"GETDRBPDFPATH", envelope);

		String str_url= envelope.getResponse().toString();
		if(str_url!=null)
		{
			if(Download_report(str_url, sub))
			{
				handler_msg =1;
			}
			else
			{
				handler_msg =0;
			}
		}
		else
		{
			handler_msg =0;
		}
	}

	/**
	 * Downloads the PDF at the given location to external storage and records its local and server
	 * paths in Downloaded_document. Returns false on an IOException; other exceptions reach the
	 * caller.
	 */
	private boolean Download_report(String s, int sub) throws IOException, XmlPullParserException {

		String root = Environment.getExternalStorageDirectory().toString();
		String dir = "DownloadedPdfFile/Dynamic_report_builder";
		String[] folder_parts = dir.split("/");
		File file = new File(Environment.getExternalStorageDirectory()
				.toString());
		// Creates DownloadedPdfFile and then Dynamic_report_builder one level at a time; mkdir on
		// a folder that already exists does nothing.
		for (int i = 0; i < folder_parts.length; i++) {
			file = new File(file, folder_parts[i]);
			file.mkdir();
		}

		// The file is named by policy id; policy "P100" is saved as <external
		// storage>/DownloadedPdfFile/Dynamic_report_builder/P100.pdf.
		String myfilefullpath = root + "/" + dir + "/" +ins_com_val[sub][0]+".pdf";
		File filepath = new File(myfilefullpath);
		
		try {
			 filepath.createNewFile();
			FileOutputStream out;

			out = new FileOutputStream(filepath);
			HttpURLConnection con = null;
			InputStream is = null;
			try {
			URL url = new URL(s);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.connect();
			is = con.getInputStream();
			byte[] b = new byte[1024];
			int rs = 0;

			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((rs = is.read(b)) > 0) {
				out.write(b, 0, rs);
			}

			} finally {
			// The file stream, input stream and connection are closed even when the copy fails.
			out.close();
			if (is != null) is.close();
			if (con != null) con.disconnect();
			}
			Cursor c1=db.db.rawQuery("select * from "+db.Downloaded_document+" WHERE down_policy_id=? and down_type_id=?", new String[]{ins_com_val[sub][0], ins_com_val[sub][3]});

			String query = null;
			Object[] query_args = null;
			// Inserts a record keyed by policy id and type id, or updates the paths of the
			// existing one; down_status is set to "true" only on insert.
			if(c1.getCount()<=0)
			{
				query = " INSERT INTO "+db.Downloaded_document+" (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status)"
						+  " values (?,?,?,?,?)";
				query_args = new Object[]{ins_com_val[sub][0], ins_com_val[sub][3], db.encode(myfilefullpath), db.encode(s), "true"};
			}
			else
			{
				query = " UPDATE "+db.Downloaded_document+" SET down_loc_path=?,down_server_path=?"
						+ " WHERE down_policy_id=? and down_type_id=? ";
				query_args = new Object[]{db.encode(myfilefullpath), db.encode(s), ins_com_val[sub][0], ins_com_val[sub][3]};
			}
			c1.close();
			db.db.execSQL(query, query_args);
			return true;

				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

			}


	
	/**
	 * Sets up the footer tab bar with four pages, each with its own main icon and the same
	 * dashboard (left) and import (right) icons; it starts on page 0.
	 */
	public void footer_fab()
	{
		foldingTabBarMenuView 				= (TabBarView) findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
		foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard, R.drawable.new_import);	
		foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.initializePage(0);
		foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}

	private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

		@Override
		public void onMainBtnsClick(int currentPage, int[] mainBtnsLocation) {

			//Getting main buttons location By order: left ~ right and draw fly tab.
			if(currentPage == 0){
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else if(currentPage == 1){
				Intent intent_home= new Intent(View_completed_report_list.this,Landing_page.class);
				startActivity(intent_home);
			}
			else if(currentPage == 3)
			{
				show_creatalert(View_completed_report_list.this);
			}
			else if(currentPage == 4)
			{
				Support.ShowAlert_Logout(View_completed_report_list.this,"LOG OUT",
						"Are you sure you want to log out?","Log out","Cancel");
			}
		}

		@Override
		public void onMainBtnsClick(int currentPage) {
			//Callback when you click the main button to close the fly tab.
			foldingTabBarMenuView.setVisibility(View.GONE);
		}

		@Override
		public void onLeftBtnClick(int currentPage) {


			// The left button opens the dashboard and keeps this screen.
			Intent intent_home= new Intent(View_completed_report_list.this,Dashboard.class);
			startActivity(intent_home);
		}

		@Override
		public void onRightBtnClick(int currentPage) {

			Intent Import_inspection =new Intent(View_completed_report_list.this,Import_inspection_type.class);
			startActivity(Import_inspection);
			// Unlike the left button, the right button finishes this screen after opening the
			// import screen.
			finish();
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		// The radius is the root's diagonal, which reaches every corner from any origin inside it;
		// for 1080 by 1920 that is about 2203 px, grown from 0 over 500 ms.
		float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();

		return anim;
	}
}

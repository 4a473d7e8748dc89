/*
 * Lists the form templates the server offers that the signed-in inspector has not yet downloaded,
 * and downloads a chosen one into the local database. On start, an AsyncTask fetches the template
 * list and the category list over SOAP and caches the list in Inspection_type_List_name_online.
 * show_dynamiclist then queries that cache, filtered by the shared fields cur_cat and cur_search.
 * The category spinner, the delayed search box and the filter-screen result each set those fields.
 * A download passes one selected custom id to the same task, which rebuilds that template's rows
 * in one transaction and creates the value tables the template describes.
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
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_type_listings_online;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_xml_string;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Import_inspection_type extends Activity {
	DataBaseHelper db;
	Static_variables sv;
	Webservice_config wb;
	Convert_xml_string xml;
	CommonFunction cf;
	CommonMethods cm;
	ViewGroup parent;
	AutoCompleteTextView ed_auto,edit_auto;
	
	/**
	 * Current list filter, read by show_dynamiclist and passed to the filter and info screens. An
	 * empty string means no filter on that field, and cur_catname is used only in breadcrumb text.
	 */
	String cur_cat="",cur_catname="",cur_search="";
	Inspection_type_listings_online ad;
	/**
	 * Number of rows the last show_dynamiclist call put on screen, or 0 when it found none;
	 * clicker sends it to Page_info as total_rec.
	 */
	private int count=0;
	/**
	 * cat_id and cat_val are filled in onCreate as parallel arrays whose index 0 holds the
	 * "--Select--" placeholder with id "0"; the searchbycat case matches typed text against
	 * cat_val to find an id.
	 */
	String[] cusspliarr1,cat_id,cat_val,val;
	/**
	 * Replaced on each edit of the search box: onTextChanged cancels the pending timer and
	 * afterTextChanged starts a new one, so only the last edit within one second runs a search.
	 */
	Timer timer = new Timer();	
	MyLogs myLogs;
	MyLog myLog = new MyLog();
	View v1;
	
	private DrawerLayout mDrawer;
	Toolbar toolbar;
	ImageView img_Header_Back, img_Toolbar_Menu;
	TextView txt_Header_Name;
	Progress_staticvalues p_sv;
	Spinner category;

	TabBarView foldingTabBarMenuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_import_inspection_type);
		myLogs=new MyLogs();
		db=new DataBaseHelper(this);
		// Empties the cached online list on entry, so rows from an earlier visit are not shown
		// before the import finishes; startimportdata empties it again right before inserting
		// fresh rows.
		DataBaseHelper.db.execSQL("DELETE FROM Inspection_type_List_name_online");
		cf=new CommonFunction(this);
		cm=new CommonMethods(this);
		wb=new Webservice_config(this);
		cf.SetPref(this, "Pref_Crash_Details", "");
		category=(Spinner)findViewById(R.id.sp_cat);

		// Both arrays are one longer than Inspection_category so that slot 0 can hold the
		// placeholder. With three categories they have length 4, and spinner position 2 maps to
		// Inspection_category[1], whose [0] is the id and [1] the display name.
		String[] spi_cat=new String[Static_variables.Inspection_category.length+1];
		final String[] cat_id=new String[Static_variables.Inspection_category.length+1];
		spi_cat[0]							= "--Select--";
		cat_id[0]=								"0";
		for(int i=0;i<Static_variables.Inspection_category.length;i++){
			int temp = i+1;
			spi_cat[temp]							=		Static_variables.Inspection_category[i][1];
			cat_id[temp]								=		Static_variables.Inspection_category[i][0];
		}
		// The spinner listener reads the final locals, which shadow the fields; the copies kept in
		// cat_val and cat_id serve the searchbycat case in clicker.
		cat_val = spi_cat;
		this.cat_id = cat_id;

		final String[] spi_cat_final=spi_cat;
		MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.view_spinner_item, spi_cat_final);
		category.setAdapter(adapter);
		category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				// The spinner passes the selected position; position 0 is the placeholder and
				// clears every filter.
				getSelectedCategoryData(arg2);
			}

			// Any other position sets the category and keeps the text in the search box as the
			// name filter. The breadcrumb then reads, for example, "Form Template list ,
			// Category=>X, Search=>roof." before the list is re-queried.
			private void getSelectedCategoryData(int position) {
				if(position==0){
					cur_cat							=		"";
					cur_catname						=		"";
					cur_search						=		"";
					edit_auto.setText("");

					findViewById(R.id.hme_bredcum).setVisibility(View.GONE);
					show_dynamiclist();

				}else{
					cur_cat							=			cat_id[position];
					cur_catname						=			spi_cat_final[position];
					// The search box's current text is taken as is here, while the TextWatcher
					// below takes it only after a one-second pause.
					cur_search						=			edit_auto.getText().toString();
					String seachval_txt="",	Category_txt="";
					if(!cur_cat.equals("")){
						Category_txt=", Category=>"+cur_catname;
					}
					if(!cur_search.equals("")){
						seachval_txt=", Search=>"+cur_search;
					}


					((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template list "+
							Category_txt+seachval_txt+"."
					);
					findViewById(R.id.hme_bredcum).setVisibility(View.VISIBLE);
					Log.d("Click ","form_name  "+cur_search);
					Log.d("Click ", "category_id " + cur_cat);
					show_dynamiclist();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		Sessiondata.getInstance().setFlag_edit_template(0);
		intialize();
		footer_fab();

		toolbar = (Toolbar)findViewById(R.id.Header);
		img_Toolbar_Menu = (ImageView)toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back = (ImageView)findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name = (TextView)toolbar.findViewById(R.id.txt_Header_Name);
		mDrawer = (DrawerLayout)findViewById(R.id.drawer_layout);
		// Locked closed so the drawer cannot be swiped open; Clicker opens it only from the menu
		// icon and then locks it open until the back icon or back key closes it.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		cf.BuildDrawer(this, mDrawer);
		txt_Header_Name.setText("Import User Form");
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));


		// The back arrow leaves this screen for the dashboard and finishes it, so returning here
		// later starts a fresh import.
		img_Header_Back.setOnClickListener(view -> {

			startActivity(new Intent(Import_inspection_type.this, MainDashboard.class));
			finish();
		});

		parent=(ViewGroup)findViewById(R.id.parent);

		// The import needs a logged-in inspector and a network connection; if either is missing,
		// the screen closes with a toast instead of showing an empty list.
		if(!DataBaseHelper.inspector_id.equals("")){
			if(wb.isInternetOn())
			{
				// "create" mode fetches the template list and then the category list, and
				// refreshes the list when done.
				new Start_xporting().execute(new String[]{"create"});
			}
			else
			{
				finish();
				cf.show_toast(parent,"Internet Connection is not available.", 0);
			}
		}
		else
		{

			cf.show_toast(parent,"Please login and try again",0);
			finish();
		}

		set_font_header();

		// Sets the menu bar's minimum width to the device width measured by CommonFunction;
		// onWindowFocusChanged and onConfigurationChanged repeat this when the size can change.
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

		edit_auto = (AutoCompleteTextView)findViewById(R.id.auto_report);
		// Search box delay: each keystroke cancels the pending timer, and the list is re-queried
		// only once typing has paused for one second.
		edit_auto.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (timer != null)
				{
					timer.cancel();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(final Editable arg0)
			{

				// A java.util.Timer cannot schedule again once cancelled, so a fresh Timer is
				// created for every edit instead of reusing the cancelled one.
				timer = new Timer();
				timer.schedule(new TimerTask()
				{
					public void run()
					{
						// TimerTask runs on the timer's own background thread, and the views and
						// list adapter must be touched on the main thread, so the work is posted
						// with runOnUiThread.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								// Non-blank text becomes the name filter. Typing "roof" and
								// pausing gives the breadcrumb "Form Template list ,
								// Search->roof." when no category is chosen, and shows only names
								// containing roof.
								if(!arg0.toString().trim().equals("")) {
									cur_search=arg0.toString();
									String seachval_txt="",	Category_txt="";
									if(!cur_cat.equals("")){
										Category_txt=", Category->"+cur_catname;
									}
									if(!cur_search.equals("")){
										seachval_txt=", Search->"+cur_search;
									}
									((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template list "+
											Category_txt+seachval_txt+"."
									);
									findViewById(R.id.hme_bredcum).setVisibility(View.VISIBLE);
									show_dynamiclist();
								}else{
									// Blank or whitespace-only text clears the name filter; the
									// breadcrumb then keeps only the category part, whose name is
									// empty when no category is chosen.
									cur_search="";
									String Category_txt;
									if(!cur_cat.equals("")){
										Category_txt=", Category->"+cur_catname;
									}else{
										Category_txt=", Category->"+cur_catname;
									}
									((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template list "+
											Category_txt+"."
									);
									show_dynamiclist();
								}
							}
						});
					}
				}, 1000); // fire in 1 second.
			}
		});
		// The listener removes itself on its first call, so the reveal animation plays once, after
		// the root view has its real size. It starts from the horizontal middle of the bottom
		// edge.
		parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				// ViewAnimationUtils.createCircularReveal exists only from API 21, so older
				// devices show the view without animation.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					animateRevealColorFromCoordinates(parent, right

							/ 2, bottom);
				}
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Each branch ends in the default dispatch, so touch handling follows normal Activity
		// behaviour for every action.
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			mDrawer.isDrawerOpen(Gravity.START);
		}
		else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return super.dispatchTouchEvent(ev);
		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE){
			return super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Click handler for the header icons and the drawer items. Most drawer items close and relock
	 * the drawer, reset the header icons to the menu state, then open another screen. Some of
	 * those screens finish this one, others leave it on the back stack.
	 */
	public void Clicker(View v)
	{
		switch(v.getId())
		{
			// The menu icon swaps places with the back icon, and the drawer is locked open so a
			// swipe cannot close it out of step with the icons.
			case R.id.img_Header_Menu_Icon :
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
				mDrawer.openDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				break;
			case R.id.img_Header_Back_Icon :
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				break;
			case R.id.drawer_layout:
				mDrawer.openDrawer(Gravity.START);
				break;
			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent= new Intent(this,MainDashboard.class);
				startActivity(intent);
				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent inte = new Intent(this, Submit_template.class);
				inte.putExtra("inspector_id",db.inspector_id);
				startActivity(inte);
				break;
			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inc = new Intent(this, Template_listing.class);
				inc.putExtra("Status", "Incomplete");
				inc.putExtra("inspector_id",db.inspector_id);
				startActivity(inc);
				finish();
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent com = new Intent(this, View_completed_report_list.class);
				startActivity(com);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_Createnew_forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				show_creatalert(this);
				break;
			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent cre = new Intent(this, Config_option.class);
				cre.putExtra("Status", "Incomplete");
				cre.putExtra("inspector_id",db.inspector_id);
				startActivity(cre);
				break;
			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Makes sure tb_DRB_Inspectiontype.fld_download and Input_documents.fld_flag exist
				// before moving on. The check reads the column index of a select-all cursor, where
				// -1 means the column is missing, and ALTER adds it with default '0'. Any database
				// error is printed and navigation still goes ahead. show_dynamiclist and the
				// download step both read fld_download.
				try{
					Cursor c1 = DataBaseHelper.db.rawQuery("select * from tb_DRB_Inspectiontype", null);
					c1.moveToFirst();
					if(c1.getColumnIndex("fld_download") == -1) {
						DataBaseHelper.db.execSQL("ALTER TABLE tb_DRB_Inspectiontype"+
								" ADD COLUMN fld_download varchar(5) default '0'");
					}
					c1.close();
					Cursor c2 = DataBaseHelper.db.rawQuery("select * from Input_documents", null);
					c2.moveToFirst();
					if(c2.getColumnIndex("fld_flag") == -1) {
						DataBaseHelper.db.execSQL("ALTER TABLE Input_documents"+
								" ADD COLUMN fld_flag varchar(5) default '0'");
					}
					c2.close();
				}
				catch (Exception e) {
					System.out.println("error in alter query="+e.getMessage());
				}
				Intent downIntent = new Intent(this, HomeScreen.class);
				startActivity(downIntent);
				finish();
				break;
			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent1 = new Intent(this,MainDashboard.class);
				startActivity(intent1);
				break;
			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inten = new Intent(this, Report_to_it.class);
				inten.putExtra("fromNav", "Dashboard");
				startActivity(inten);
				finish();
				break;
			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				cm.check_for_updates(this, parent, wb.NAMESPACE, "https://drb.reportservice.example/Service.asmx");
				break;
			case R.id.relative_Menu_Profile:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inspector = new Intent(this,Registration.class);
				inspector.putExtra("inspector_id", db.inspector_id);
				startActivity(inspector);
				break;

			case R.id.relative_Menu_Definitions:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// A non-cancelable info dialog: back and outside touches do not close it, only the
				// close image does.
				final Dialog add_dialog= new Dialog(this);
				add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				add_dialog.setCancelable(false);
				add_dialog.getWindow().setContentView(R.layout.menuinfo);
				cf.set_header_fonts(((TextView) add_dialog.findViewById(R.id.txthead)));
				cf.set_normal_font_for_all((ViewGroup) add_dialog.findViewById(R.id.card_view));
				ImageView img_info=(ImageView)add_dialog.findViewById(R.id.helpclose);
				img_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						add_dialog.dismiss();
					}
				});
				add_dialog.show();
				break;

			case R.id.relative_Menu_Header_Footer:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inte_header = new Intent(this, Header_footer_design.class);
				inte_header.putExtra("inspector_id",db.inspector_id);
				startActivity(inte_header);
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
			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(this, Enable_disable_category.class));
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
				Intent intentr = new Intent(Intent.ACTION_MAIN);
				intentr.addCategory(Intent.CATEGORY_HOME);
				intentr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				startActivity(intentr);
				break;
			case R.id.relative_Menu_Sign_out:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
				break;
			// Opens the module editor in edit mode and hides this screen's root view while it
			// runs; the result arrives under add_edit_code in onActivityResult.
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent intt = new Intent(this, Add_edit_module.class);
				intt.putExtra("Insp_create",false);
				startActivityForResult(intt,Static_variables.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Add_Edit_Subsection:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent intt_add = new Intent(this, Add_edit_subsection.class);
				intt_add.putExtra("Insp_create",false);
				// The module name and id are forwarded from the extras this activity was started
				// with.
				intt_add.putExtra("Module_name",getIntent().getExtras().getString("Module_name"));
				intt_add.putExtra("Module_id",getIntent().getExtras().getString("Module_id"));
				startActivityForResult(intt_add,Static_variables.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			// Refresh resets every filter, the breadcrumb, the spinner and the search box, then
			// repeats the full "create" import; without a connection or login the screen closes,
			// as in onCreate.
			case R.id.img_refresh_to_import:
				if(!DataBaseHelper.inspector_id.equals("")){
					if(wb.isInternetOn())
					{
						cur_cat = "";
						cur_catname = "";
						cur_search = "";
						((TextView)findViewById(R.id.hme_bredcum)).setText("");
						findViewById(R.id.hme_bredcum).setVisibility(View.GONE);
						category.setSelection(0);
						edit_auto.setText("");
						new Start_xporting().execute(new String[]{"create"});
					}
					else
					{
						finish();
						cf.show_toast(parent,"Internet Connection is not available.", 0);
					}
				}
				else
				{
					cf.show_toast(parent,"Please login and try again",0);
					finish();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Builds the "create new form" dialog. A name is checked against local templates without
	 * regard to case, then either saved as a new template and opened in Add_edit_module, or handed
	 * to Duplication to copy an existing form.
	 */
	public void show_creatalert(final Context cont)
	{
		// Replaces the db field with a helper built on the given context; later queries in this
		// activity use that helper.
		db=new DataBaseHelper(cont);
		Random rand = new Random();
		sv=new Static_variables();
		final Dialog dialog1 = new Dialog(cont,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().setContentView(R.layout.alert);
		final EditText ed=(EditText)dialog1.findViewById(R.id.ed_values);

		View view_insp=dialog1.findViewById(R.id.txtcat);
		view_insp.setVisibility(View.VISIBLE);
		Spinner insp_cat=(Spinner)dialog1.findViewById(R.id.sp_cat_values);
		insp_cat.setVisibility(View.VISIBLE);
		// This spinner has no placeholder, so getSelectedItemPosition indexes Inspection_category
		// directly; for example, position 0 is Inspection_category[0].
		String[] spi_cat=new String[Static_variables.Inspection_category.length];
		for(int i=0;i<spi_cat.length;i++){
			spi_cat[i]							=		Static_variables.Inspection_category[i][1];
		}

		MySpinnerAdapter adapter1 = new MySpinnerAdapter(cont, R.layout.view_spinner_item, spi_cat);
		insp_cat.setAdapter(adapter1);

		Button save=(Button)dialog1.findViewById(R.id.save);
		save.setText("Start New Form");
		Button  clear=(Button)dialog1.findViewById(R.id.clear);
		Button  duplication=(Button)dialog1.findViewById(R.id.duplication);

		ImageView helpclose=(ImageView)dialog1.findViewById(R.id.helpclose);
		ImageView help_insp_name=(ImageView)dialog1.findViewById(R.id.help_insp_name);
		help_insp_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), Helper_page.class);
				intent.putExtra("header", "Form Name");
				intent.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(intent, Static_variables.help_activity_code);

			}
		});

		TextView head = (TextView) dialog1.findViewById(R.id.txthead);
		head.setText("CREATE NEW FORM");
		cf.set_normal_font_for_all((ViewGroup)dialog1.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView)dialog1.findViewById(R.id.txthead));
		helpclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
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
			public void onClick(View v) {
				if(!ed.getText().toString().trim().isEmpty()){
					// The name is encoded with db.encode before comparing, matching how names are
					// stored. COLLATE NOCASE makes "Roof" and "roof" count as the same name.
					Cursor c1=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c1.getCount()>0){
						cf.show_toast(parent,"Form name already available.",0);
						ed.setText("");
					}
					else{
						// Custom id built from "INSP_TYPE_", fourteen timestamp digits and an
						// unpadded random number from 0 to 999. Two forms created in the same
						// second share the timestamp part and differ only by that number.
						String ins_id="INSP_TYPE_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+rand.nextInt(1000);

						// Id is taken as max(Id)+1 inside the statement; on an empty table max(Id)
						// is NULL, so the sum is NULL as well. The category id comes from the
						// dialog spinner, Ins_t_cust_id is fixed at '1', and the inspector is also
						// stored as publisher.
						DataBaseHelper.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id," +
								"Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"+
								db.inspector_id+"','"+
								ins_id+"','"+
								db.encode(ed.getText().toString().trim())+"','1',"+
								"'"+
								db.encode(Static_variables.Inspection_category[insp_cat.getSelectedItemPosition()][0])+"','"+
								db.inspector_id+"')");

						cf.show_sucessdialog(Import_inspection_type.this,
								parent, "Form name created successfully ", 1);

						Intent i= new Intent(cont,Add_edit_module.class);
						c1.close();
						// Reads back the row just inserted, by inspector and encoded name, to get
						// its custom id for the module editor; if no row matches, Add_edit_module
						// gets no Inspection_type_id extra.
						c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' ");
						if(c1.getCount()>0){
							c1.moveToFirst();
							i.putExtra("Inspection_type_id",c1.getString(c1.getColumnIndex("ins_t_custom_id")));
						}
						i.putExtra("Insp_create",true);
						i.putExtra("Inspection_name",ed.getText().toString().trim());

						startActivityForResult(i,sv.add_edit_code);
						dialog1.dismiss();
						Sessiondata.getInstance().setFlag_edit_template(0);
					}
					c1.close();
				}
				else{
					cf.show_toast(parent,"Please enter form name",0);
				}
			}
		});

		// Duplication needs a name not yet used locally, checked the same case-insensitive way as
		// save. It gets the category id of the chosen spinner row; a RESULT_OK reply under
		// duplication_code opens the incomplete-template listing in onActivityResult.
		duplication.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("Check ", "Value " + ed.getText().toString().trim());
				if(!ed.getText().toString().trim().equals("")){
					Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c1.getCount()==0){
						Intent inten = new Intent(cont, Duplication.class);
						inten.putExtra("inspector_id",db.inspector_id);
						inten.putExtra("name", ed.getText().toString().trim());
						inten.putExtra("cat_name", Static_variables.Inspection_category[insp_cat.getSelectedItemPosition()][0]);
						inten.putExtra("ins_m_inspecion_id", "0");
						inten.putExtra("type","Template");
						startActivityForResult(inten, Static_variables.duplication_code);
						Sessiondata.getInstance().setFlag_edit_template(0);
					}else{
						cf.show_toast(parent,"Form name already exist",0);
					}
					c1.close();
				}else{
					cf.show_toast(parent,"Please enter form name.",0);
				}

			}
		});
		dialog1.show();
	}

	/**
	 * Role matching ignores case, so "Admin" and "ADMIN" also show the three enable/disable menu
	 * entries; every other role hides them.
	 */
	public void intialize()
	{
		if(DataBaseHelper.inspector_role.toLowerCase().equals("admin"))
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


	private void set_font_header() {
		cf.set_normal_font(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.text_1));
		cf.set_header_fonts(findViewById(R.id.text_2));
		cf.set_header_fonts(findViewById(R.id.text_3));
		cf.set_header_fonts(findViewById(R.id.text_4));

		cf.set_header_fonts(findViewById(R.id.hme_bredcum));
	}

	/**
	 * Background worker for both the list import and a single-template download. aurl[0] selects
	 * the mode ("create", "download" or "downloadsave"); the download modes also need the template
	 * id in aurl[1]. handler_msg tells onPostExecute the outcome: 0 for a connection error, 2 for
	 * a processing error, 1 for success.
	 */
	class Start_xporting extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			// The progress values are set before showCommonProgressDialog_globalvalue, which shows
			// a dialog with this title and message.
			p_sv.progress_live = true;

			p_sv.progress_title = "IMPORTING TEMPLATE DETAILS";
			p_sv.progress_Msg = "Please wait while we are downloading your template details from server, it may take few minutes.";
			ProgressBar.showCommonProgressDialog_globalvalue(Import_inspection_type.this);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				if(aurl[0].equals("create"))
				{
					p_sv.progress_title = "Importing Forms";
					p_sv.progress_Msg = "Please wait while we are downloading Form Details from server, it may take few minutes.";


					// Runs the list import before the category import; handler_msg becomes 1 only
					// after both return. An IOException or XmlPullParserException from either call
					// leaves it at 0, which brings up the connection-failure dialog.
					startimportdata();
					category_data();
					handler_msg=1;
				}
				else if(aurl[0].equals("download") || aurl[0].equals("downloadsave"))
				{
					p_sv.progress_title = "Importing Form Details";
					p_sv.progress_Msg = "Please wait while we are downloading selected Form Details from server, it may take few minutes.";

					// Set to 1 before the download so that insert_inspection_into_database can
					// lower it to 2 when storing fails; setting it after the call would hide that
					// failure.
					handler_msg=1;
					Start_download_data(aurl[1]);
				}
			} catch (IOException e) {
				handler_msg=0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				handler_msg=0;
				e.printStackTrace();
				handler_msg=0;
			}
			// The mode string is returned so onPostExecute can pick where to go next.
			return aurl[0];
		}

		protected void onProgressUpdate(String... progress) {

		}

		/**
		 * Runs on the main thread once the work ends. Failure codes 0 and 2 show a non-cancelable
		 * alert whose OK button finishes the screen. A "download" opens HomeScreen. "create" and
		 * "downloadsave" re-query the list; a just-saved template then drops out, because its
		 * fld_download flag is '1' when its mode is public.
		 */
		protected void onPostExecute(String result) {
			p_sv.progress_live = false;
			if(ProgressBar.commonProgressDialog != null){
				ProgressBar.dismiss();
			}
			if(handler_msg==0)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(
						Import_inspection_type.this)
						.setMessage("Sorry you have some problem in connecting server. Please try again.")
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);
			}
			else if(handler_msg==2)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(
						Import_inspection_type.this)
						.setMessage("Sorry we have problem in process your input please contact our admin. Error Messages="+error_msg)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);
			}
			else if(result.equals("download")) {
				Intent intent = new Intent(Import_inspection_type.this, HomeScreen.class);
				startActivity(intent);
			}
			else{
				show_dynamiclist();
			}
		}
	}
	/**
	 * Id of the template being downloaded, set by Start_download_data and read by
	 * insert_inspection_into_database; the local cusid variables in clicker and the tab-bar
	 * listener shadow it.
	 */
	String cusid="";
	/**
	 * Fetches the template list over SOAP (five-minute timeout) and stores it with a single
	 * statement. It is one INSERT ... SELECT whose first SELECT names the columns by alias and
	 * whose later rows are added as UNION SELECT. For two templates the shape is "INSERT INTO t
	 * SELECT 'a' as id, ... UNION SELECT 'b', ...", and UNION drops rows that are fully identical.
	 */
	private void startimportdata() throws IOException, XmlPullParserException {
		DataBaseHelper.db.execSQL("DELETE FROM Inspection_type_List_name_online");
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request;
		request = new SoapObject(NAMESPACE,"GETINSPECTIONTYPE");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Mode","Public");
		request.addProperty("Inspectorid", db.inspector_id);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportservice.example/Service.asmx",300000);

		androidHttpTransport.call(NAMESPACE+"GETINSPECTIONTYPE", envelope);
		SoapObject obj3 = (SoapObject)envelope.getResponse();
		String query1="";
		// An empty response inserts nothing, leaving the cache empty after the delete above, so
		// show_dynamiclist shows "no records".
		if(obj3.getPropertyCount()>0){
			for (int i = 0; i < obj3.getPropertyCount(); i++)
			{

				SoapObject obj= (SoapObject)obj3.getProperty(i);
				if(i==0){
					// Values are quoted two ways: sqlEscapeString adds its own quotes, while
					// db.encode output is wrapped in quotes here. Names, categories, modes and
					// statuses are stored in encoded form, so show_dynamiclist compares them with
					// db.encode values and decodes names for display.
					query1=" INSERT INTO Inspection_type_List_name_online " +
							"SELECT  " +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Id")))+ " as id," +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Ins_t_custom_id")))+ " as ins_t_O_custom_id," +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Ins_t_inspector_id")))+" as ins_t_O_inspector_id,'"+
							db.encode(obj.getProperty("Ins_t_name").toString())+"' as Ins_t_O_name," +
							"'"+db.encode(obj.getProperty("Ins_t_category").toString())+"' as Ins_t_O_category,'"+
							db.encode(obj.getProperty("Ins_t_mode").toString())+"' as Ins_t_O_mode,'"+
							db.encode(obj.getProperty("Ins_t_publisher_id").toString())+"' as Ins_t_O_publisher_id,'"+
							db.encode(obj.getProperty("Ins_t_cust_id").toString())+"' as Ins_t_O_cust_id,'"+
							db.encode(obj.getProperty("Ins_t_status").toString())+"' as ins_t_O_status,'"+
							db.encode(obj.getProperty("Ins_t_comp_status").toString())+"' as ins_t_O_comp_status,"+
							DatabaseUtils.sqlEscapeString(obj.getProperty("Ins_created_date").toString())+" as ins_O_created_date  ";
				}
				else{
					// Later rows give values in the same column order as the aliased first SELECT;
					// a change in that order would put values into the wrong columns.
					query1+=" UNION SELECT " +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Id")))+ "," +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Ins_t_custom_id")))+ "," +
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Ins_t_inspector_id")))+ ",'" +
							db.encode(obj.getProperty("Ins_t_name").toString())+ "','" +
							db.encode(obj.getProperty("Ins_t_category").toString())+ "','"+
							db.encode(obj.getProperty("Ins_t_mode").toString())+ "','"+
							db.encode(obj.getProperty("Ins_t_publisher_id").toString())+ "','"+
							db.encode(obj.getProperty("Ins_t_cust_id").toString())+ "','"+
							db.encode(obj.getProperty("Ins_t_status").toString())+ "','"+
							db.encode(obj.getProperty("Ins_t_comp_status").toString())+ "',"+
							DatabaseUtils.sqlEscapeString(String.valueOf(obj.getProperty("Ins_created_date")));
				}
			}
			DataBaseHelper.db.execSQL(query1);
		}
	}

	/**
	 * Second click handler, for the toolbar pop-ups, the download buttons, clear and category
	 * search; for its pop-ups it computes where on screen the screen it opens should sit.
	 */
	public void clicker(View v)
	{
		int id=v.getId();
		switch (id) {

			// Pop-up geometry: left is the sub-layout's left plus the button's left, minus the
			// visible rect's left. Width is cut so left plus width fits the top menu. With a 1080
			// px menu, left 1000 and a 120 px button, 1120 exceeds 1080, so width becomes 120 - 40
			// = 80.
			case R.id.home_filter:
				Intent go_insp = new Intent(getApplicationContext(), Filters.class);
				go_insp.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rc_insp = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rc_insp);
				int left_insp = findViewById(R.id.menu_sub_li).getLeft() + v.getLeft() - rc_insp.left;
				go_insp.putExtra("left", left_insp);
				if ((findViewById(R.id.menu_icon_top).getWidth()) >= (left_insp + v.getWidth())) {
					go_insp.putExtra("width", v.getWidth());
				} else {
					go_insp.putExtra("width", (v.getWidth() - ((left_insp + v.getWidth()) - findViewById(R.id.menu_icon_top).getWidth())));
				}
				go_insp.putExtra("Category",cur_cat);
				go_insp.putExtra("Inspector","");
				go_insp.putExtra("Search_txt",cur_search);
				go_insp.putExtra("Active_forms", "false");
				go_insp.putExtra("Inactive_forms", "false");
				go_insp.putExtra("Cate", true);
				go_insp.putExtra("Inspe", false);
				go_insp.putExtra("Activ_in_activ", false);
				startActivityForResult(go_insp, Static_variables.search_code);


				break;

			case R.id.home_page_info:
				Intent go_insp1 = new Intent(getApplicationContext(), Page_info.class);
				go_insp1.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rc_insp1 = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rc_insp1);
				int left_insp1 = findViewById(R.id.menu_sub_li).getLeft() + v.getLeft() - rc_insp1.left;
				go_insp1.putExtra("left", left_insp1);
				if ((findViewById(R.id.menu_icon_top).getWidth()) >= (left_insp1 + v.getWidth())) {
					go_insp1.putExtra("width", v.getWidth());
				} else {

					go_insp1.putExtra("width", (v.getWidth() - ((left_insp1 + v.getWidth()) - findViewById(R.id.menu_icon_top).getWidth())));
				}

				go_insp1.putExtra("mode", "Inspect");
				go_insp1.putExtra("current_txt", cur_search);

				go_insp1.putExtra("page_info", "Inspection Type  Listing Page");

				go_insp1.putExtra("category", cur_cat);
				go_insp1.putExtra("current_catname", cur_catname);
				go_insp1.putExtra("total_rec", "" + count);
				startActivityForResult(go_insp1, Static_variables.search_code);
				break;
			// Marks every active inspector row inactive and opens the login screen; this screen is
			// not finished.
			case R.id.home_logout:
				DataBaseHelper.db.execSQL("Update Inspector_information SET inspe_active='false' where inspe_active='true'");
				Intent h = new Intent(this,MainActivity.class);
				startActivity(h);
				break;

			case R.id.home_menu:
				Intent go_insp_menu = new Intent(getApplicationContext(),Vertical_menu.class);
				go_insp_menu.putExtra("Home", false);
				go_insp_menu.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rc_insp_menu = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rc_insp_menu);
				int left_insp_menu = (findViewById(R.id.home_menu).getLeft()) - rc_insp_menu.left;
				go_insp_menu.putExtra("left", left_insp_menu);
				int width_menu = findViewById(R.id.home_menu).getWidth();
				int tot_menu=(left_insp_menu + width_menu);
				if ((findViewById(R.id.menu_icon_top).getWidth()) >= tot_menu) {
					go_insp_menu.putExtra("width", width_menu);
				} else {
					go_insp_menu.putExtra("width", (width_menu - ((tot_menu) - findViewById(R.id.menu_icon_top).getWidth())));
				}
				go_insp_menu.putExtra("current_page","Home");
				startActivityForResult(go_insp_menu, Static_variables.vertical_menu_code);
				break;
			// getselected_id returns the selected ids joined by commas, so a comma means more than
			// one selection and the download is refused. "downloadsave" stays on this screen and
			// refreshes the list afterwards.
			case R.id.downloadsave:
				if(ad!=null)
				{
					String cusid = ad.getselected_id();

					if(!cusid.equals(""))
					{
						if(cusid.contains(","))
						{
							cf.show_toast(parent,"Please choose only one template to download", 0);
						}
						else
						{
							if(wb.isInternetOn())
							{
								new Start_xporting().execute(new String[]{"downloadsave",cusid});
							}
							else
							{
								cf.show_toast(parent,"Please enable your internet connection.", 0);
							}
						}


					}
					else
					{
						cf.show_toast(parent,"Sorry you dont have any template to download", 0);
					}
				}
				else
				{
					cf.show_toast(parent,"Sorry you dont have any template to download", 0);
				}
				break;
			// Same checks as downloadsave, but in "download" mode onPostExecute moves on to
			// HomeScreen.
			case R.id.download:
				if(ad!=null)
				{
					String cusid = ad.getselected_id();

					if(!cusid.equals(""))
					{
						if(cusid.contains(","))
						{
							cf.show_toast(parent,"Please choose only one template to download", 0);
						}
						else
						{
							if(wb.isInternetOn())
							{
								new Start_xporting().execute(new String[]{"download",cusid});
							}
							else
							{
								cf.show_toast(parent,"Please enable your internet connection.", 0);
							}
						}


					}
					else
					{
						cf.show_toast(parent,"Sorry you dont have any template to download", 0);
					}
				}
				else
				{
					cf.show_toast(parent,"Sorry you dont have any template to download", 0);
				}
				break;
			case R.id.cancel:
				startActivity(new Intent(this, MainDashboard.class));
				break;
			// Clears the search box, the category id and the breadcrumb, then re-queries with no
			// filters; the spinner keeps whatever it showed.
			case R.id.clear:
				edit_auto.setText("");
				cur_cat="";
				cur_search="";
				((TextView)findViewById(R.id.hme_bredcum)).setText("");
				findViewById(R.id.hme_bredcum).setVisibility(View.GONE);
				show_dynamiclist();
				break;
			// The typed text must exactly equal a category display name, checked after trimming;
			// the last match wins, and typing "--Select--" gives id "0". With no match cur_cat
			// keeps its earlier value. The same text also becomes the name filter.
			case R.id.searchbycat:
				cur_search=edit_auto.getText().toString();
				if(edit_auto.getText().toString().trim().equals("")){
					cf.show_toast(parent, "Please enter category name", 0);
				}else{
					for(int i=0;i<cat_val.length;i++){
						if(cat_val[i].equals(edit_auto.getText().toString().trim())){
							cur_cat=cat_id[i];
						}
					}
					show_dynamiclist();
				}

				break;
		}
	}
	/**
	 * Stores the id in the cusid field first, because insert_inspection_into_database reads it
	 * there. It asks for that template's records with a five-minute timeout, writes request and
	 * response through MyLogs, and passes the response's text to the XML import.
	 */
	private void Start_download_data(String cusid) throws IOException, XmlPullParserException {
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request;
		request = new SoapObject(NAMESPACE,"GETINSPECTIONRRECORDS_Mobile");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		this.cusid=cusid;
		request.addProperty("Typeid",cusid);
		request.addProperty("Inspectorid", db.inspector_id);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportservice.example/Service.asmx",300000);
		androidHttpTransport.call(NAMESPACE+"GETINSPECTIONRRECORDS_Mobile", envelope);
		myLogs.write_To_Request(" Download Template Request ", ""+ request.toString());

		String obj3 = envelope.getResponse().toString();
		myLogs.write_To_Request(" Download Template Response ", ""+obj3.toString());
		insert_inspection_into_database(obj3.toString());

	}




	/**
	 * Merges the server's categories into Category_list, keyed by the encoded cat_name: unknown
	 * names are inserted, and known ones get new description, status and date. Categories missing
	 * from the response stay in the table. No timeout is given here, unlike the other two calls.
	 */
	private void category_data() throws IOException, XmlPullParserException
	{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request;
		request = new SoapObject(NAMESPACE,"IMPORTINSPECTIONCATEGORYLIST");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportservice.example/Service.asmx");

		androidHttpTransport.call(NAMESPACE+"IMPORTINSPECTIONCATEGORYLIST", envelope);
		SoapObject obj = (SoapObject)envelope.getResponse();
		if(obj.getPropertyCount() > 0)
		{
			for (int i = 0; i < obj.getPropertyCount(); i++)
			{

				SoapObject objdata= (SoapObject)obj.getProperty(i);

				// The lookup compares the encoded name, since that is how it was stored.
				Cursor cur = DataBaseHelper.db.rawQuery(" SELECT * FROM Category_list WHERE cat_name='"+db.encode(objdata.getProperty("Cat_name").toString())+"'", null);
				if(cur.getCount()==0)
				{
					DataBaseHelper.db.execSQL("INSERT INTO Category_list(cat_custom_id,cat_name,cat_description,cat_status,cat_created_date)" +
							" VALUES ('"+db.encode(objdata.getProperty("Cat_custom_id").toString())+"'," +
							"'"+db.encode(objdata.getProperty("Cat_name").toString())+"'," +
							"'"+db.encode(objdata.getProperty("Cat_description").toString())+"'," +
							DatabaseUtils.sqlEscapeString(objdata.getProperty("Cat_status").toString())+"," +
							DatabaseUtils.sqlEscapeString(objdata.getProperty("Cat_created_date").toString())+")");
				}
				else
				{
					DataBaseHelper.db.execSQL("UPDATE Category_list set cat_description='"+db.encode(objdata.getProperty("Cat_description").toString())+"',cat_status='"+db.encode(objdata.getProperty("Cat_status").toString())+"',cat_created_date ='"+db.encode(objdata.getProperty("Cat_created_date").toString())+"' where cat_name ='"+db.encode(objdata.getProperty("Cat_name").toString())+"'");
				}
				cur.close();
			}
		}
	}
	private void insert_inspection_into_database(String load)
	{
		xml = new Convert_xml_string(load);
		Element element=xml.get_root_element();
		// When the response cannot be parsed into a root element nothing is stored, and
		// handler_msg keeps the success value set before the call.
		if(element!=null)
		{
			NodeList child_element=xml.get_child_list_as_node(element);
			// Sized to the number of table blocks, but only a tb_DRB_Inspectiontype block stores a
			// value, so the other entries stay null. Later lookups pass them through
			// String.valueOf, which yields the text "null", and match no row.
			String[] temp_customid=new String[child_element.getLength()];
			// Every delete and insert below belongs to this transaction; it is committed only if
			// setTransactionSuccessful runs before endTransaction in finally.
			DataBaseHelper.db.beginTransaction();
			try
			{
				// A comma-separated id list is split and each id is cleared from the five template
				// tables in turn.
				if(cusid.contains(","))
				{
					String[] cusspliarr=cusid.split(",");
					for(int s=0;s<cusspliarr.length;s++)
					{

						DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new Object[]{cusspliarr[s]});
						DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?", new Object[]{cusspliarr[s]});
						DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id=?", new Object[]{cusspliarr[s]});
						DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id=?", new Object[]{cusspliarr[s]});
						DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new Object[]{cusspliarr[s]});
					}
				}
				else
				{
					// Clears every earlier copy of this template, its modules, submodules, fields
					// and parent rows, so the import below does not duplicate them.
					DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new Object[]{cusid});
					DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?", new Object[]{cusid});
					DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id=?", new Object[]{cusid});
					DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id=?", new Object[]{cusid});
					DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new Object[]{cusid});
				}

				for(int i=0;i<child_element.getLength();i++)
				{
					Element child=(Element)child_element.item(i);
					String tablename=xml.getvaluebytag(child, "Tablename", false,db.inspector_id);

					Element column_list=xml.getelement_by_tag(child, "Column", false);
					NodeList child_column=xml.get_child_list_as_node(column_list);

					Cursor tableinfo = DataBaseHelper.db.rawQuery(" pragma table_info("+quoteIdentifier(tablename)+")", null);
					new ArrayList<String>();

					String insert_query="INSERT INTO "+quoteIdentifier(tablename)+" ";
					for(int c=0;c<child_column.getLength();c++)
					{
						Element column=xml.get_element(child_column, c);
						NodeList indvidual_column=xml.get_child_list_as_node(column);
						// The first row opens with SELECT and later rows with UNION SELECT, so
						// each block becomes one multi-row statement.
						if(c==0)
						{
							insert_query+=" SELECT ";
							if(tablename.equals("tb_DRB_Inspectiontype"))
							{
								// The template block's first row supplies the custom id that later
								// drives table creation and the cleanup on failure.
								temp_customid[i]=xml.getvaluebytag(column,"ins_t_custom_id",true,db.inspector_id);
								Log.d("Temp_Custom_Id", ""+temp_customid[i]);
							}
						}
						else
							insert_query+=" UNION SELECT ";

						// tb_DRB_Inspectiontyperule rows are not combined: the query restarts for
						// each row and runs as soon as it is complete, below.
						if(tablename.equals("tb_DRB_Inspectiontyperule"))
						{
							insert_query="INSERT INTO "+quoteIdentifier(tablename)+" SELECT ";
						}

						if(tableinfo.getCount()>0)
						{
							tableinfo.moveToFirst();
							for(int m=0;m<tableinfo.getCount();m++ )
							{



								// The first column is a new key of MAX(that column)+(row index+1),
								// read from the target table. With MAX 40, three combined rows get
								// 41, 42 and 43. For rule rows, which run one by one, a MAX of 10
								// gives 11 and then 11+2 = 13. Submodule rows take the Androidid
								// tag instead.
								if(m==0)
								{
									if(tablename.equals("tb_DRB_Inspectionsubmodule"))
										insert_query+=sqlLiteral(xml.getvaluebytag(column,"Androidid",true,db.inspector_id));
									else
										insert_query+=" MAX("+tableinfo.getString(tableinfo.getColumnIndex("name"))+")+"+(c+1);
								}
								else
								{
									String getstr="";
									// A tag that getvaluebytag returns as null becomes an empty
									// string.
									if(xml.getvaluebytag(column, tableinfo.getString(tableinfo.getColumnIndex("name")),true,db.inspector_id)!=null)
										getstr=xml.getvaluebytag(column, tableinfo.getString(tableinfo.getColumnIndex("name")),true,db.inspector_id);

									// DATETIME columns are stored as escaped raw text, any column
									// whose name contains ins_m_edit_status is forced to '1', and
									// all other values are stored encoded with db.encode.
									if((tableinfo.getString(tableinfo.getColumnIndex("type"))).equals("DATETIME"))
										insert_query+=DatabaseUtils.sqlEscapeString(getstr);
									else if(tableinfo.getString(tableinfo.getColumnIndex("name")).contains("ins_m_edit_status"))
										insert_query+="'1'";
									else
									{
										getstr=db.encode(getstr);
										insert_query+="'"+getstr+"'";
									}
								}
								if(m+1!=(tableinfo.getCount()))
									insert_query+=",";

								tableinfo.moveToNext();
							}
							// Each SELECT reads MAX from the target table, and an aggregate always
							// yields one row, so every SELECT adds exactly one row, even to an
							// empty table.
							insert_query+=" FROM "+quoteIdentifier(tablename)+"";
							if(tablename.equals("tb_DRB_Inspectiontyperule"))
							{
								DataBaseHelper.db.execSQL(insert_query);
							}
						}
					}
					tableinfo.close();
					if(!tablename.equals("tb_DRB_Inspectiontyperule"))
					{
						DataBaseHelper.db.execSQL(insert_query);
					}
					// Runs after every block; it can match only once the tb_DRB_Inspectiontype row
					// has been inserted, and that flag is what hides the template from
					// show_dynamiclist.
					if(cusid.contains(","))
					{
						String[] spliit_cusid=cusid.split(",");
						for(int k=0;k<spliit_cusid.length;k++)
							DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id=?", new Object[]{spliit_cusid[k]});
					}
					else
						DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id=?", new Object[]{cusid});
				}
				// After all rows are in, each template's value tables are created from its parent
				// row; the comma-list branch uses the ids from cusid.
				if(cusid.contains(","))
				{
					String[] spliit_cusid=cusid.split(",");
					for(int p=0;p<spliit_cusid.length;p++)
					{

						String table_name="";
						String column_name="";
						String column_length="";
						// The parent row holds the value table's name and its comma-separated
						// column names and lengths, all encoded.
						Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionparent"," WHERE In_P_type_id="+DatabaseUtils.sqlEscapeString(String.valueOf(spliit_cusid[p])));

						if(cur.getCount() > 0)
						{
							cur.moveToFirst();
							column_name=db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name")));
							table_name=db.decode(cur.getString(cur.getColumnIndex("In_P_value_table_name")));
							column_length=db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name_length")));
							cur.close();
							// Tables are created only when sqlite_master has no table of that
							// name; an existing table keeps its columns unchanged.
							cur = DataBaseHelper.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table_name});
							if(!(cur.getCount()>0))
							{
								String column_query="";
								String[] cloumn_name_split=new String[]{};
								String[] column_length_split=new String[]{};
								// Names and lengths are split into parallel lists, so there must
								// be at least as many lengths as names; fewer throws an exception,
								// which the catch below turns into error code 2.
								if(column_name.contains(","))
								{
									cloumn_name_split=column_name.split(",");
									column_length_split=column_length.split(",");
									for(int j=0;j<cloumn_name_split.length;j++)
									{
										column_query+=" "+quoteIdentifier(cloumn_name_split[j])+" varchar"+columnLength(column_length_split[j])+" Default(''),";
									}
									if(column_query.endsWith(","))
									{
										column_query=column_query.substring(0,column_query.length()-1);
									}
								}
								else
								{
									column_query=" "+quoteIdentifier(column_name)+" varchar"+columnLength(column_length)+" Default('')";
								}


								// The master value table pairs fixed policyholder columns with the
								// template's own columns, each a varchar defaulting to ''.
								String master_value_table=" CREATE TABLE IF NOT EXISTS "+quoteIdentifier(table_name)
										+" ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),"
										+"input_Policy_id varchar(5) Default('0'),"
										+"input_f_name varchar(100) Default(''),"
										+"input_l_name varchar(100) Default(''),"
										+"input_address varchar(150) Default(''),"
										+"input_city varchar(100) Default(''),"
										+"input_state varchar(100) Default(''),"
										+"input_county varchar(100) Default(''),"
										+"input_zip varchar(10) Default(''),"
										+"input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), "
										+column_query
										+" ,input_status varchar(2) Default('0'),"
										+"input_saved_clms varchar(150) Default('') ) ";
								DataBaseHelper.db.execSQL(master_value_table);
								cur.close();

								// Finds dynamic-parent rows for the fields in this template's
								// modules; each one names another table to create.
								cur = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in " +
										"(Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in " +
										"(SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id="+DatabaseUtils.sqlEscapeString(String.valueOf(spliit_cusid[p]))+"))", null);
								if(cur.getCount()>0)
								{
									cur.moveToFirst();
									String dim_column_names="";
									String dim_column_lenghts="";
									String dim_table_name="";
									String dim_column_query="";
									String[] dim_split_query=new String[]{};
									String[] dim_split_lengths=new String[]{};
									for(int i=0;i<cur.getCount();i++)
									{

										dim_column_names=db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name")));
										dim_column_lenghts=db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name_length")));
										dim_table_name=db.decode(cur.getString(cur.getColumnIndex("In_D_value_table_name")));
										if(dim_column_names.contains(","))
										{
											dim_column_query="";
											dim_split_query=dim_column_names.split(",");
											dim_split_lengths=dim_column_lenghts.split(",");

											for(int k=0;k<dim_split_query.length;k++)
											{
												dim_column_query+=" "+quoteIdentifier(dim_split_query[k])+" varchar"+columnLength(dim_split_lengths[k])+" Default(''),";
											}
											if(dim_column_query.endsWith(","))
											{
												dim_column_query=dim_column_query.substring(0, dim_column_query.length()-1);
											}
										}
										else
										{
											dim_column_query=" "+quoteIdentifier(dim_column_names)+" varchar"+columnLength(dim_column_lenghts)+" Default('')";
										}

										String dynamic_table=" CREATE TABLE IF NOT EXISTS "+quoteIdentifier(dim_table_name)
												+" ( input_auto_D_id INTEGER Not null, "
												+"input_Policy_id varchar(5) Default('0'),"
												+"inspector_id varchar(50) default(''),"
										+dim_column_query+",input_status varchar(5) Default('true')"

										+" ) ";
										DataBaseHelper.db.execSQL(dynamic_table);
										cur.moveToNext();
									}
								}
							}
						}
						cur.close();
					}

				}
				else
				{
					// The single-id branch walks temp_customid, so it creates tables only for
					// templates found in the downloaded XML.
					if(temp_customid.length>0)
					{
						for(int n=0;n<temp_customid.length;n++)
						{

							String table_name="";
							String column_name="";
							String column_length="";
							// Same lookup as above: the parent row names the value table and lists
							// its columns and lengths as comma-separated, encoded text.
							Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionparent"," WHERE In_P_type_id="+DatabaseUtils.sqlEscapeString(String.valueOf(temp_customid[n])));

							if(cur.getCount() > 0)
							{
								cur.moveToFirst();
								column_name=db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name")));
								table_name=db.decode(cur.getString(cur.getColumnIndex("In_P_value_table_name")));
								column_length=db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name_length")));
								cur.close();
								cur = DataBaseHelper.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table_name});
								// As above, an existing table is left untouched.
								if(!(cur.getCount()>0))
								{
									String column_query="";
									String[] cloumn_name_split=new String[]{};
									String[] column_length_split=new String[]{};
									// For example, names "a,b" with lengths "50,10" become "a"
									// varchar(50) and "b" varchar(10), each with Default('').
									if(column_name.contains(","))
									{
										cloumn_name_split=column_name.split(",");
										column_length_split=column_length.split(",");
										for(int j=0;j<cloumn_name_split.length;j++)
										{
											column_query+=" "+quoteIdentifier(cloumn_name_split[j])+" varchar"+columnLength(column_length_split[j])+" Default(''),";
										}
										if(column_query.endsWith(","))
										{
											column_query=column_query.substring(0,column_query.length()-1);
										}
									}
									else
									{
										column_query=" "+quoteIdentifier(column_name)+" varchar"+columnLength(column_length)+" Default('') ";
									}


									String master_value_table=" CREATE TABLE IF NOT EXISTS "+quoteIdentifier(table_name)
											+" ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),"
											+"input_Policy_id varchar(5) Default('0'),"
											+"input_f_name varchar(100) Default(''),"
											+"input_l_name varchar(100) Default(''),"
											+"input_address varchar(150) Default(''),"
											+"input_city varchar(100) Default(''),"
											+"input_state varchar(100) Default(''),"
											+"input_county varchar(100) Default(''),"
											+"input_zip varchar(10) Default(''),"
											+"input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), "
											+column_query
											+" ,input_status varchar(2) Default('0'),"
											+"input_saved_clms varchar(150) Default('') ) ";

									DataBaseHelper.db.execSQL(master_value_table);
									cur.close();

									// Each dynamic-parent row tied to a field of this template's
									// modules gets its own table, created only if absent.
									cur = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in " +
											"(Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in " +
											"(SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id="+DatabaseUtils.sqlEscapeString(String.valueOf(temp_customid[n]))+"))", null);
									if(cur.getCount()>0)
									{
										cur.moveToFirst();
										String dim_column_names="";
										String dim_column_lenghts="";
										String dim_table_name="";
										String dim_column_query="";
										String[] dim_split_query=new String[]{};
										String[] dim_split_lengths=new String[]{};
										for(int i=0;i<cur.getCount();i++)
										{

											dim_column_names=db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name")));
											dim_column_lenghts=db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name_length")));
											dim_table_name=db.decode(cur.getString(cur.getColumnIndex("In_D_value_table_name")));
											if(dim_column_names.contains(","))
											{
												dim_column_query="";
												dim_split_query=dim_column_names.split(",");
												dim_split_lengths=dim_column_lenghts.split(",");

												for(int k=0;k<dim_split_query.length;k++)
												{
													dim_column_query+=" "+quoteIdentifier(dim_split_query[k])+" varchar"+columnLength(dim_split_lengths[k])+" Default(''),";
												}
												if(dim_column_query.endsWith(","))
												{
													dim_column_query=dim_column_query.substring(0, dim_column_query.length()-1);
												}
											}
											else
											{
												dim_column_query=" "+quoteIdentifier(dim_column_names)+" varchar"+columnLength(dim_column_lenghts)+" Default('')";
											}

											String dynamic_table=" CREATE TABLE IF NOT EXISTS "+quoteIdentifier(dim_table_name)
													+" ( input_auto_D_id INTEGER Not null, "
													+"input_Policy_id varchar(5) Default('0'),"
													+"inspector_id varchar(50) default(''),"

											+dim_column_query+",input_status varchar(5) Default('true')"
											+" ) ";
											DataBaseHelper.db.execSQL(dynamic_table);
											cur.moveToNext();
										}
									}
								}
							}
							cur.close();
						}
					}
				}
				// Reached only when every statement above succeeded; it lets endTransaction
				// commit.
				DataBaseHelper.db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				// on failure, remove the templates inserted by this download
				handler_msg=2;
				// The error text is kept for the "Error Messages=" alert in onPostExecute; with
				// setTransactionSuccessful skipped, endTransaction rolls back this transaction's
				// changes.
				error_msg=e.getMessage();
				// Builds an IN list from temp_customid, for example "IN ('T1','null')". With zero
				// blocks the list is never closed, the statement fails, and that error is only
				// printed.
				String delete_templates="";
				delete_templates=" DELETE FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id in (";
				for(int i1=0;i1<temp_customid.length;i1++)
				{	delete_templates+=DatabaseUtils.sqlEscapeString(String.valueOf(temp_customid[i1]));
					if(i1+1!=temp_customid.length)
					{
						delete_templates+=",";
					}
					else
						delete_templates+=")";
				}
				try
				{
					DataBaseHelper.db.execSQL(delete_templates);
				}
				catch (Exception e1) {
					System.out.println("problm in dleet"+e1.getMessage());
				}
			}
			finally
			{
				// Runs on success and failure alike, so the transaction begun above is always
				// ended.
				DataBaseHelper.db.endTransaction();
			}
		}
	}

	/**
	 * Double-quotes a name for use as an SQL identifier after trimming it and doubling inner
	 * quotes; for example, my"col becomes "my""col".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.trim().replace("\"", "\"\"") + "\"";
	}

	/**
	 * Turns a stored length into a varchar size: "'50'" or " 50 " give "(50)", while anything that
	 * is not all digits, such as "" or "abc", gives "" and a plain varchar.
	 */
	private static String columnLength(String length) {
		String len = length.replace("'", "").trim();
		return len.matches("\\d+") ? "(" + len + ")" : "";
	}

	/**
	 * A null becomes the SQL keyword NULL; any other value becomes a quoted, escaped literal.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Re-queries the cached online list. A row is shown when its status is 'true' (admins also see
	 * others) and its completion status is 'true'. It is left out when its mode is one of the two
	 * private modes, or when this inspector already holds it with fld_download '1' in a public
	 * mode. Category and name filters are added when set, and rows are sorted by name.
	 */
	private void show_dynamiclist() {
		String str = "  WHERE  (ins_t_O_status='true' or 'admin'='"+DataBaseHelper.inspector_role+"')" +
				" and ins_t_O_comp_status='true' and Ins_t_O_mode!='"+db.encode("Private use only")+"' " +
				"and Ins_t_O_mode!='"+db.encode("Only for me")+"' and ins_t_O_custom_id " +
				" NOT IN(SELECT ins_t_custom_id from tb_DRB_Inspectiontype"+
				" WHERE Ins_t_inspector_id='"+db.inspector_id+"' and fld_download='1' and (Ins_t_mode='"+db.encode("Public - Share My Form To Other Users")+"'" +
				" or Ins_t_mode='Public')" +
				")";
		if(!cur_cat.equals("")) {
			str+=" and Ins_t_O_category='"+cur_cat+"'";
		}
		if(!cur_search.equals("")) {
			// The search text is encoded like the stored names, and the LIKE with surrounding %
			// matches it anywhere in the name.
			str+=" and Ins_t_O_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
		}
		str+=" order by Ins_t_O_name asc";

		Cursor c=db.SelectTablefunction("Inspection_type_List_name_online", str);
		// Each row becomes [custom id, decoded name, "false"] for the adapter, with the third
		// column starting as "false" for every row.
		String Ins_t_name[][]=new String[c.getCount()][3];
		if(c.getCount() >0) {
			c.moveToFirst();
			for(int i=0;i<c.getCount();i++)
			{
				Ins_t_name[i][0]=c.getString(c.getColumnIndex("ins_t_O_custom_id"));
				Ins_t_name[i][1]=db.decode(c.getString(c.getColumnIndex("Ins_t_O_name")));
				Ins_t_name[i][2]="false";

				c.moveToNext();
			}
			ad=new Inspection_type_listings_online(Ins_t_name,this);
			((ListView)findViewById(R.id.home_LI_insp_list_dy)).setAdapter(ad);

			((TextView)findViewById(R.id.notetxt)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.notetxt)).setText("Only one form can be downloaded at a time");

			((TextView)findViewById(R.id.norecords)).setVisibility(View.GONE);
			count=c.getCount();
		}
		else{
			// With no rows ad is cleared, so each download button answers with the "no template"
			// toast.
			ad=null;
			((TextView)findViewById(R.id.norecords)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.home_LI_insp_list_dy)).setAdapter(null);
			((TextView)findViewById(R.id.notetxt)).setVisibility(View.GONE);
			count=0;
		}
		c.close();
	}
	/**
	 * Back closes an open drawer and restores the menu icon; with the drawer closed it opens the
	 * dashboard without finishing this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handle the back button
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(mDrawer.isDrawerOpen(Gravity.START))
			{
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				return true;
			}
			else
			{
				if (doubleBackToExitPressedOnce) {
					doubleBackToExitPressedOnce = false;
					return true;
				}
				startActivity(new Intent(this, MainDashboard.class));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * A finished duplication opens the incomplete-template listing and closes this screen. A
	 * result under search_code, from either Filters or Page_info, replaces the three filter
	 * fields, rebuilds the breadcrumb and re-queries; those screens must return Category,
	 * Category_name and Search_txt.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode==Static_variables.duplication_code) {
			Intent i = new Intent(this, Template_listing.class);
			i.putExtra("Status", "Incompleted");
			i.putExtra("inspector_id", db.inspector_id);
			startActivity(i);
			finish();
		}
		if(resultCode == RESULT_OK && requestCode==Static_variables.search_code){

			cur_cat=data.getExtras().getString("Category");
			cur_catname=data.getExtras().getString("Category_name");
			cur_search=data.getExtras().getString("Search_txt");

			String Category_txt="",seachval_txt="";
			if(!cur_cat.equals("")){
				Category_txt=", Category=>"+cur_catname;
			}
			if(!cur_search.equals("")){
				seachval_txt=", Search=>"+cur_search;
			}
			((TextView)findViewById(R.id.hme_bredcum)).setText("Form Template list "+
					Category_txt+seachval_txt+"."
			);
			findViewById(R.id.hme_bredcum).setVisibility(View.VISIBLE);
			show_dynamiclist();
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Window focus can come back after a resize, so the menu width is measured again before
		// the default handling.
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes field writes from the
	 * background step visible to onPostExecute.
	 */
	int handler_msg =  0;
	String error_msg = "";

	private boolean doubleBackToExitPressedOnce = false;


	/**
	 * Sets up the folding footer bar with four pages, each with its own main icon and the same two
	 * download icons; its clicks go to onFoldingTabBarClickListener.
	 */
	public void footer_fab(){
		foldingTabBarMenuView = findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
		foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.ic_n_downandclose_white, R.drawable.new_download);
		foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.ic_n_downandclose_white, R.drawable.new_download);
		foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.ic_n_downandclose_white, R.drawable.new_download);
		foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.ic_n_downandclose_white, R.drawable.new_download);
		foldingTabBarMenuView.initializePage(0);
		foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}

	private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {
		@Override
		public void onMainBtnsClick(int index, int[] pages) {
			// Main button index 0 opens the device home screen, 1 the landing page, 3 the
			// create-form dialog and 4 the logout prompt; index 2 does nothing here.
			if (index == 0) {
				Intent intentr = new Intent(Intent.ACTION_MAIN);
				intentr.addCategory(Intent.CATEGORY_HOME);
				intentr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentr);
			} else if (index == 1) {

				Intent intent = new Intent(Import_inspection_type.this, Landing_page.class);
				startActivity(intent);
			} else if (index == 3) {
				show_creatalert(Import_inspection_type.this);
			} else if (index == 4) {
				Support.ShowAlert_Logout(Import_inspection_type.this, "LOG OUT",
						"Are you sure you want to log out?",
						"Log out", "Cancel");
			}


		}

		@Override
		public void onMainBtnsClick(int index) {
			foldingTabBarMenuView.setVisibility(View.GONE);
		}

		// Left button: the same single-selection checks as clicker's download case, then a
		// "download" run that ends on HomeScreen.
		@Override
		public void onLeftBtnClick(int page) {


			if(ad!=null){
				String cusid = ad.getselected_id();

				if(!cusid.equals(""))
				{
					if(cusid.contains(","))
					{
						cf.show_toast(parent,"Please choose only one template to download", 0);
					}
					else
					{
						if(wb.isInternetOn())
						{
							new Start_xporting().execute(new String[]{"download",cusid});
						}
						else
						{
							cf.show_toast(parent,"Please enable your internet connection.", 0);
						}
					}


				}
				else
				{
					cf.show_toast(parent,"Sorry you dont have any template to download", 0);
				}
			}
			else
			{
				cf.show_toast(parent,"Sorry you dont have any template to download", 0);
			}
		}

		// Right button: the same checks, then a "downloadsave" run that stays here and refreshes
		// the list.
		@Override
		public void onRightBtnClick(int page) {
			if(ad!=null)
			{
				String cusid = ad.getselected_id();

				if(!cusid.equals(""))
				{
					if(cusid.contains(","))
					{
						cf.show_toast(parent,"Please choose only one template to download", 0);
					}
					else
					{
						if(wb.isInternetOn())
						{
							new Start_xporting().execute(new String[]{"downloadsave",cusid});
						}
						else
						{
							cf.show_toast(parent,"Please enable your internet connection.", 0);
						}
					}


				}
				else
				{
					cf.show_toast(parent,"Sorry you don't have any template to download", 0);
				}
			}
			else
			{
				cf.show_toast(parent,"Sorry you don't have any template to download", 0);
			}
		}
	};


	/**
	 * Runs a 500 ms circular reveal from (x, y). The radius is the view's diagonal, so the circle
	 * covers the whole view from any start point; a 1080x1920 view gives about 2203 px.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		float radius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, radius);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		return anim;
	}
}

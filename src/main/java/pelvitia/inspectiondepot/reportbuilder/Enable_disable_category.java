/*
 * Lists categories from the local Category_list table and lets an admin switch each one between
 * active and inactive through a SOAP call. onCreate sets up the toolbar, drawer and footer menu,
 * then, when online, runs start_import with "Create", which calls wb.get_category_values in the
 * background, and its onPostExecute fills the list through show_values. Tapping a row asks for
 * confirmation and runs start_import with "update", which posts the new status and, on success,
 * writes it to Category_list before the list is redrawn. The background task reports its outcome
 * only through the handler_msg and error_msg fields. The filter fields set in onActivityResult
 * shape every later show_values query. The drawer handler Clicker, the footer listener and
 * show_creatalert lead to other screens or start a new form.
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
import android.widget.Toast;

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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Enable_disable_category extends Activity {
	/**
	 * Created in onCreate and shared by every handler below; show_creatalert replaces db with one
	 * built on the context it is given.
	 */
	CommonFunction cf;Webservice_config wb;CommonMethods cm;
	DataBaseHelper db;
	String current_cat="",current_catname="",search_txt="";
	Static_variables sv;
	/**
	 * Outcome code written in start_import's background work and read in onPostExecute: 0 means an
	 * exception, 1 success, 2 an update the server refused. It starts at 0, so a task that never
	 * sets it reads as a failure.
	 */
	int handler_msg=0;
	/**
	 * Filter state returned by the Filters screen; activ and deactive are compared with the
	 * literal text "true", and cur_search is matched against cat_name.
	 */
	String error_msg="",cur_search="",activ="false",deactive="false";
	Progress_staticvalues p_sv;
	Admin_listings_online_common ad;
	/**
	 * One row per listed category: [0] cat_custom_id, [1] cat_name, [2] cat_status, all decoded,
	 * with row i shown at list position i.
	 */
	String[][] cate_val;
	ViewGroup parent;
	ImageView img_Toolbar_Menu, img_Header_Back;
	TextView txt_Header_Name;
	Toolbar toolbar;
	/**
	 * Kept locked closed; Clicker opens it on demand and every menu branch locks it again.
	 */
	private DrawerLayout mDrawer;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_enable_disable_category);
		// The helpers are built before any view lookups because the drawer, font and dimension
		// steps below all call through cf.
		db=new DataBaseHelper(this);
		cf=new CommonFunction(this);
		wb=new Webservice_config(this);
		cm = new CommonMethods(this);
		// getDeviceDimensions must run before menu_Rl takes its minimum width from cf.wd further
		// down; onConfigurationChanged repeats the same pair.
		cf.getDeviceDimensions();
		// Clears the stored crash details preference and sets the session's edit-template flag to
		// 0 on entry.
		CommonFunction.SetPref(this,"Pref_Crash_Details","");
		Sessiondata.getInstance().setFlag_edit_template(0);
		toolbar=(Toolbar) findViewById(R.id.Header);
		img_Toolbar_Menu=(ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back=(ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name=(TextView) toolbar.findViewById(R.id.txt_Header_Name);
		mDrawer=(DrawerLayout) findViewById(R.id.drawer_layout);
		cf.BuildDrawer(this, mDrawer);
		txt_Header_Name.setText("Enable/Disable Category");
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
		img_Header_Back.setVisibility(View.GONE);
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		img_Toolbar_Menu.setVisibility(View.VISIBLE);
		parent = (ViewGroup) findViewById(R.id.parent);
		// Waits for the first layout so parent has a real width and height before the reveal
		// animation measures it.
		parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Removed at once so the reveal plays on the first layout only and not again on
				// every later size change.
				v.removeOnLayoutChangeListener(this);
				// A runtime check is still needed because @TargetApi only silences lint; circular
				// reveal exists only from Lollipop on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					animateRevealColorFromCoordinates(parent, right / 2, bottom);
			}
		});
		// The admin-only menu rows are shown or hidden before the user can reach the drawer.
		intialize();
		footer_fab();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		((TextView) findViewById(R.id.hme_bredcum)).setText("Change the status of category");
		set_font_header();
		// The list is filled only after the server fetch, so with no connection the screen shows a
		// toast and closes instead of opening empty.
		if(wb.isInternetOn())
			new start_import().execute("Create");
		else
		{
			cf.show_toast(parent,"Please enable your internet connection.",Toast.LENGTH_SHORT);
			finish();
		}
	}

	/**
	 * Dispatches drawer and header clicks by view id. Most branches close and re-lock the drawer,
	 * then start another screen; some also call finish so that back does not return here.
	 */
	public void Clicker(View v){
		switch (v.getId()) {
			case R.id.img_Header_Menu_Icon:
				mDrawer.openDrawer(Gravity.START);
				break;
			case R.id.drawer_layout:
				mDrawer.openDrawer(Gravity.START);
				break;
			case R.id.img_Header_Back_Icon:
				finish();
				break;
			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent dash=new Intent(Enable_disable_category.this,Dashboard.class);
				startActivity(dash);
				break;
			case R.id.relative_Menu_Profile:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent = new Intent(Enable_disable_category.this,Registration.class);
				intent.putExtra("inspector_id", DataBaseHelper.inspector_id);
				startActivity(intent);
				break;
			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				intent = new Intent(Enable_disable_category.this, Report_to_it.class);
				intent.putExtra("fromNav", "Dashboard");
				startActivity(intent);
				finish();
				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent mail = new Intent(Enable_disable_category.this,Import_inspection_type.class);
				startActivity(mail);
				break;
			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent1 = new Intent(Enable_disable_category.this, Dashboard.class);
				startActivity(intent1);
				break;
			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in = new Intent(Enable_disable_category.this, Template_listing.class);
				in.putExtra("Status", "Incomplete");
				in.putExtra("inspector_id", DataBaseHelper.inspector_id);
				startActivity(in);
				finish();
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent sub = new Intent(Enable_disable_category.this,Submit_template.class);
				sub.putExtra("inspector_id", DataBaseHelper.inspector_id);
				startActivity(sub);
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent complete = new Intent(Enable_disable_category.this,View_completed_report_list.class);
				startActivity(complete );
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
			case R.id.relative_Menu_Enable_Disable_Forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent blog = new Intent(Enable_disable_category.this, Enable_diable_inspectiontype.class);
				startActivity(blog);
				break;
			// Already on this screen, so only the drawer closes.
			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case R.id.relative_Menu_Enable_Disable_Inspector:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent wpg = new Intent(Enable_disable_category.this,Enable_diable_inspector.class);
				startActivity(wpg);
				break;
			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				try {
					// Before HomeScreen opens, this makes sure tb_DRB_Inspectiontype has
					// fld_download and Input_documents has fld_flag, adding each with default '0'
					// when getColumnIndex returns -1. A failure is only printed, and navigation
					// goes ahead anyway.
					Cursor c=DataBaseHelper.db.rawQuery("select * from "+"tb_DRB_Inspectiontype",null);
					c.moveToFirst();
					if(c.getColumnIndex("fld_download") == -1) {
						DataBaseHelper.db.execSQL("ALTER TABLE "+"tb_DRB_Inspectiontype"+" ADD COLUMN fld_download varchar(5) default '0'");
					}
					c.close();
					Cursor s=DataBaseHelper.db.rawQuery("select * from "+"Input_documents",null);
					s.moveToFirst();
					if(s.getColumnIndex("fld_flag") == -1) {
						DataBaseHelper.db.execSQL("ALTER TABLE "+"Input_documents"+" ADD COLUMN fld_flag varchar(5) default '0'");
					}
					s.close();
				} catch (Exception e) {
					System.out.println("error in alter query="+e.getMessage());
				}
				Intent wig = new Intent(Enable_disable_category.this,HomeScreen.class);
				startActivity(wig);
				finish();
				break;
			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent opt = new Intent(Enable_disable_category.this,Config_option.class);
				opt.putExtra("Status", "Incomplete");
				opt.putExtra("inspector_id", DataBaseHelper.inspector_id);
				startActivity(opt);
				break;
			case R.id.relative_Menu_Add_New_Category:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent add=new Intent(Enable_disable_category.this,Add_category.class);
				startActivity(add);
				break;
			case R.id.relative_Menu_Header_Footer:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent h_f = new Intent(Enable_disable_category.this, Header_footer_design.class);
				h_f.putExtra("inspector_id", DataBaseHelper.inspector_id);
				startActivity(h_f);
				break;
			case R.id.relative_Menu_Definitions:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// The definitions dialog cannot be cancelled with back or an outside tap, so the
				// helpclose image is its only way out.
				Dialog add_dialog = new Dialog(this);
				add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				add_dialog.setCancelable(false);
				add_dialog.getWindow().setContentView(
						R.layout.menuinfo);
				cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
				cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
				((ImageView) add_dialog.findViewById(R.id.helpclose))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								add_dialog.dismiss();
							}
						});
				add_dialog.show();
				break;
			case R.id.relative_Menu_Exit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Sends the user to the launcher home screen without finishing this activity.
				Intent exit=new Intent(Intent.ACTION_MAIN);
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
				Support.ShowAlert_Logout(Enable_disable_category.this, "LOG OUT", "Are you sure you want to log out?", "Log out","Cancel");
				break;
			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				cm.check_for_updates(this, parent, wb.NAMESPACE, "https://service.example/Service.asmx");
				break;
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent adm_module = new Intent(this,Add_edit_module.class);
				adm_module.putExtra("Insp_create", false);
				// Opens the module editor for a result with Insp_create false, and hides parent
				// while it is up.
				startActivityForResult(adm_module,sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Add_Edit_Subsection:
				mDrawer.closeDrawer(Gravity.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent sub_sec = new Intent(this,Add_edit_subsection.class);
				sub_sec.putExtra("Insp_create", false);
				// Module_name and Module_id are copied from the extras this activity was started
				// with.
				sub_sec.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
				sub_sec.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
				startActivityForResult(sub_sec,sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
		}
	}
	/**
	 * Shows the create-form dialog with a name field and a category spinner. Save inserts a new
	 * tb_DRB_Inspectiontype row and opens the module editor. The duplication button passes the
	 * name to Duplication instead. Both reject an empty name and a name that is already stored.
	 */
	public void show_creatalert(final Context con)
	{
		db= new DataBaseHelper(con);
		final Random rand = new Random();
		// sv is assigned here, and the request codes passed to startActivityForResult below are
		// read from it.
		sv=new Static_variables();
		final Dialog dialog1 = new Dialog(con,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().setContentView(R.layout.alert);
		final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
		dialog1.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
		final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
		cat.setVisibility(View.VISIBLE);
		// The spinner shows column 1 of each Inspection_category entry, while column 0 is what
		// gets stored or passed on, so spinner position i maps back to Inspection_category[i][0].
		String[] names=new String[Static_variables.Inspection_category.length];
		for(int i=0;i<Static_variables.Inspection_category.length;i++)
			names[i]=Static_variables.Inspection_category[i][1];
		cat.setAdapter(new MySpinnerAdapter(con,
				R.layout.view_spinner_item, names));
		Button save = (Button) dialog1.findViewById(R.id.save);
		save.setText("Start New Form");
		Button clear = (Button) dialog1.findViewById(R.id.clear);
		Button bulk_duplicate=(Button) dialog1.findViewById(R.id.duplication);
		ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
			ImageView inspname= (ImageView)dialog1.findViewById(R.id.help_insp_name);
			inspname.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent help_activity = new Intent(getApplicationContext(),Helper_page.class);
					help_activity.putExtra("header", "Form Name");
					help_activity.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
					startActivityForResult(help_activity,Static_variables.help_activity_code);
				}
			});
		((TextView) dialog1.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
		cf.set_normal_font_for_all((ViewGroup) dialog1.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
		close.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v) {
				// Hides the soft keyboard before dismissing so it does not stay open over the
				// activity.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					dialog1.dismiss();				
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v) {
				ed.setText("");		
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v) {
				Cursor c1;
				// The name is trimmed first, so a name made only of spaces counts as empty.
				if (!ed.getText().toString().trim().isEmpty()) {
					// COLLATE NOCASE makes the duplicate check ignore case: with 'Roof' stored,
					// 'ROOF' is rejected and the field is cleared.
					c1=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c1.getCount()>0)
					{
						cf.show_toast(parent,"Form name already available.",Toast.LENGTH_SHORT);
						ed.setText("");
					}
					else
					{
						// The custom id is INSP_TYPE_ followed by a 14-digit yyyyMMddHHmmss stamp
						// and a random number from 0 to 999. For a stamp S and a random value of
						// 42 the key is INSP_TYPE_S42, so two forms made in the same second differ
						// only by the random part.
						String key="INSP_TYPE_".concat(new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new java.util.Date())+rand.nextInt(1000));

						// Id is computed inside SQL as max(Id)+1 over the same table. The name and
						// category key go through db.encode, and Ins_t_cust_id is fixed at '1'.
						DataBaseHelper.db.execSQL(" INSERT INTO "
								+ "tb_DRB_Inspectiontype"
								+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)"
								+ " VALUES ( "
								+ "(SELECT max(Id)+1 from "
								+ "tb_DRB_Inspectiontype"
								+ ")"
								+ ",'"+DataBaseHelper.inspector_id+"','" + key
								+ "','"+db.encode(ed.getText().toString().trim())+"','1'"						
								+ ","+"'"+db.encode(Static_variables.Inspection_category[cat.getSelectedItemPosition()][0])+"'"
								+ ",'"+DataBaseHelper.inspector_id+"')");
						cf.show_sucessdialog(Enable_disable_category.this, parent, "Form name created successfully ",1);
						Intent inten=new Intent(con,Add_edit_module.class);
						c1.close();
						// The row is read back by inspector and name to get its custom id; if no
						// row is found, the editor opens without Inspection_type_id.
						c1=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+DataBaseHelper.inspector_id+"' and Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' ");
						if(c1.getCount()>0){
							c1.moveToFirst();
							inten.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
						}
						inten.putExtra("Insp_create", true);
						inten.putExtra("Inspection_name", ed.getText().toString().trim());
						// The dialog is dismissed only after the editor has been started, and the
						// edit-template flag is reset to 0 again.
						startActivityForResult(inten,sv.add_edit_code);
						dialog1.dismiss();
						Sessiondata.getInstance().setFlag_edit_template(0);
					}
					c1.close();
				} else {
					cf.show_toast(parent,"Please enter form name",Toast.LENGTH_SHORT);
				}
			}
		});
		// Uses the same empty and duplicate-name checks as Save but inserts nothing here. The
		// name, the category key, an inspection id of "0" and type Template go to Duplication,
		// which is opened for a result with duplication_code.
		bulk_duplicate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("Check ","Value "+ed.getText().toString().trim());
				if(!ed.getText().toString().trim().equals("")){
				Cursor c1=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
				if(c1.getCount()==0){
				Intent bulk=new Intent(con,Duplication.class);
				bulk.putExtra("inspector_id", DataBaseHelper.inspector_id);
				bulk.putExtra("name", ed.getText().toString().trim());
				bulk.putExtra("cat_name", Static_variables.Inspection_category[cat.getSelectedItemPosition()][0]);
				bulk.putExtra("ins_m_inspecion_id", "0");
				bulk.putExtra("type", "Template");
				startActivityForResult(bulk, sv.duplication_code);
				Sessiondata.getInstance().setFlag_edit_template(0);
				}else{
					cf.show_toast(parent,"Form name already exist",Toast.LENGTH_SHORT);
				}
				c1.close();
				}else{
					cf.show_toast(parent,"Please enter form name.",Toast.LENGTH_SHORT);
				}
			}
		});
		
		dialog1.show();
	
	}
	/**
	 * Lowercases the role before comparing, so 'Admin' and 'ADMIN' both show the three
	 * enable/disable menu rows; any other role hides them.
	 */
	public void intialize() {
		{
			String admin_pref = DataBaseHelper.inspector_role;
			if (admin_pref.toLowerCase().equals("admin")) {
				findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
				findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
				findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
			}else {
				findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
				findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
				findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * After a rotation or other configuration change, the dimensions are recomputed so that
	 * menu_Rl's minimum width follows the new cf.wd.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Handles the in-page header buttons, separate from the drawer's Clicker.
	 */
	public void clicker(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cancel_search:
			search_txt = "";
			findViewById(R.id.cancel_search).setVisibility(View.GONE);
			// Redraws the list after clearing search_txt; the query itself is built from
			// cur_search, activ and deactive.
			show_values();
			break;
		case R.id.home_logout:
			// Every inspector row marked active is set inactive before MainActivity starts.
			DataBaseHelper.db.execSQL("Update "+"Inspector_information"+" SET inspe_active='false' where inspe_active='true'");
			startActivity(new Intent(Enable_disable_category.this,MainActivity.class));
			break;
		case R.id.home_filter:	
			intent=new Intent(getApplicationContext(),Filters.class);		
			intent.putExtra("height",findViewById(R.id.menu_Rl).getHeight());
			Rect rec=new Rect();findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
			// left is the button's x position inside menu_sub_li plus that container's offset,
			// minus the scrolled-off part of menu_Rl, which gives its position within the visible
			// strip.
			int left=findViewById(R.id.menu_sub_li).getLeft()+v.getLeft()-rec.left;
			intent.putExtra("left",left);	
			// The width is clipped so that left plus width stays within menu_icon_top. For
			// example, with menu_icon_top 400 wide, left 350 and a button 80 wide, 430 exceeds
			// 400, so the width sent is 80-(430-400)=50.
			if(findViewById(R.id.menu_icon_top).getWidth()>=left+v.getWidth()){
				intent.putExtra("width",v.getWidth());
			}else{
				intent.putExtra("width",(v.getWidth()-((left+v.getWidth())-findViewById(R.id.menu_icon_top).getWidth())));
			}
			// Category and inspector filters are turned off (Cate and Inspe false) and only the
			// active/inactive choice is enabled; the current filter values are passed along.
			intent.putExtra("Category","");
			intent.putExtra("Inspector","");
			intent.putExtra("Search_txt",cur_search);
			intent.putExtra("Active_forms",activ);
			intent.putExtra("Inactive_forms",deactive);
			intent.putExtra("Cate",false);
			intent.putExtra("Inspe",false);
			intent.putExtra("Activ_in_activ",true);
			startActivityForResult(intent, sv.search_code);
			break;
			case R.id.home_menu:
				intent = new Intent(getApplicationContext(),Vertical_menu.class);
				intent.putExtra("Home", false);
				intent.putExtra("height",findViewById(R.id.menu_Rl).getHeight());
				rec=new Rect();findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
				left=findViewById(R.id.home_menu).getLeft()-rec.left;
				intent.putExtra("left",left);	
				int wid=findViewById(R.id.home_menu).getWidth();
				// Same clipping as for the filter popup: the width sent is cut so that left plus
				// width equals menu_icon_top's width at most.
				if(findViewById(R.id.menu_icon_top).getWidth()>=left+findViewById(R.id.home_menu).getWidth()){
					intent.putExtra("width",wid);
				}else{
					intent.putExtra("width",wid-((left+wid)-findViewById(R.id.menu_icon_top).getWidth()));
				}
				intent.putExtra("current_page", "Home");
				startActivityForResult(intent, sv.vertical_menu_code);
				break;
		}
		
	}
	private void set_font_header() {
		cf.set_normal_font(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.text_2));
		cf.set_header_fonts(findViewById(R.id.text_4));
		cf.set_header_fonts(findViewById(R.id.hme_bredcum));
	}
	/**
	 * Rebuilds the list from Category_list using the current filter fields and rebinds the row
	 * click handler. It runs after each successful server task, after Filters returns, and after
	 * the search is cancelled.
	 */
	private void show_values() {
		
		String where="";
		// Quotes are doubled and the status filters are appended. For example, cur_search O'Neil
		// with activ "true" gives " WHERE cat_name like '%O''Neil%' COLLATE NOCASE and
		// cat_status='true'".
		if(!cur_search.equals("")){
			// quotes are doubled so the search text stays inside the SQL literal
			where=" WHERE cat_name like '%"+cur_search.replace("'", "''")+"%' COLLATE NOCASE";
			search_txt="";
		}
		// Each status filter starts the clause with WHERE when nothing comes before it, and
		// otherwise joins it with and.
		if(activ.equals("true")){
			if (where.equals("")) {
				where+= " WHERE cat_status='true'";
			}else{
				where+=" and cat_status='true'";
			}
		}
		if(deactive.equals("true")){
			if (where.equals("")) {
				where+= " WHERE cat_status='false'";
			}else{
				where+=" and cat_status='false'";
			}
		}
		
		
		
	    
		// With no matching rows, ad is set to null, which empties the ListView, while cate_val
		// keeps its previous contents.
		Cursor cur = db.SelectTablefunction("Category_list",where);
		if (cur.getCount() > 0) {
			// Rows are copied in cursor order, so the adapter's position i and cate_val[i]
			// describe the same category.
			cate_val = new String[cur.getCount()][3];
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++, cur.moveToNext()) {
				cate_val[i][0] = db.decode(cur.getString(cur.getColumnIndex("cat_custom_id")));
				cate_val[i][1] = db.decode(cur.getString(cur.getColumnIndex("cat_name")));
				cate_val[i][2] = db.decode(cur.getString(cur.getColumnIndex("cat_status")));
				
			}
			ad = new Admin_listings_online_common(cate_val,	Enable_disable_category.this);
		} else {
			ad = null;
		}
		cur.close();
		((ListView) findViewById(R.id.home_LI_insp_list_dy)).setAdapter(ad);
		((ListView) findViewById(R.id.home_LI_insp_list_dy)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int position, long arg3) {
				String status="";
				String cat_id=cate_val[position][0];
				String  cat_status=cate_val[position][2];
				// The action offered is the opposite of the row's status: "true" offers
				// De-Activate and later sends "false"; any other value offers Activate and sends
				// "true".
				if(cat_status.equals("true"))
					status="De-Activate";
				else
					status="Activate";
				// The "Yes" label sits on the negative button, and it is the only choice that
				// acts. The internet check runs when Yes is tapped, not when the row is clicked.
				new AlertDialog.Builder(Enable_disable_category.this).setTitle("Update Status").setMessage("Are you sure you want to "+status+" "+cate_val[position][1]+" Category.")
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton)
				        {
					    	if(wb.isInternetOn())
					    	{
					    		if(cate_val[position][2].equals("true"))
					    			new start_import().execute("update","false",cate_val[position][0]);
					    		else
					    			new start_import().execute("update","true",cate_val[position][0]);
							}else
							{
								cf.show_toast(parent,"Please enable your internet connection.",Toast.LENGTH_SHORT);
							}
				        }
				    }).setPositiveButton("No", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            // do nothing
				        }
				    }) .create().show();
				}
		});
	}
	/** Handle the Activity call back **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from Filters are handled here. The three returned values replace the filter
		// state and apply to every later show_values, including the redraw after a status update.
		if (requestCode == sv.search_code) {
			if (resultCode == RESULT_OK) {
				cur_search = data.getExtras().getString("Search_txt");
				activ = data.getExtras().getString("Active_forms");
				deactive = data.getExtras().getString("Inactive_forms");
				show_values();
				
			}
		}
	}
	/**
	 * Runs either the initial category fetch ("Create") or one status change ("update", new
	 * status, category id) off the UI thread, shows the shared progress dialog through p_sv's
	 * fields, and reports through handler_msg.
	 */
	class start_import extends AsyncTask<String, String, String[]> {
		@Override
		protected void onPostExecute(String ret[]) {
			// 0 shows the connection dialog and 2 shows the server's error text; both dialogs are
			// non-cancellable and their OK button closes the activity. Any other value redraws the
			// list.
			if (handler_msg == 0) {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						Enable_disable_category.this)
						.setMessage(
								"Sorry you have some problem in connecting server please try again")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);
			} else if (handler_msg == 2) {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						Enable_disable_category.this)
						.setMessage(
								"Sorry we have problem in process your input please contact our admin. Error Messages="
										+ error_msg)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}).setTitle("Connection Failure").create();
				alertDialog.show();
				alertDialog.setCancelable(false);
			} else {
				show_values();
			}
			// The progress flag is cleared and the dialog dismissed on every outcome, after any
			// result dialog has been shown.
			p_sv.progress_live = false;
			if (ProgressBar.commonProgressDialog != null) {
				ProgressBar.dismiss();
			}
			super.onPostExecute(ret);
		}

		/**
		 * type[0] selects the work; for "update", type[1] is the new status and type[2] the
		 * category custom id.
		 */
		protected String[] doInBackground(String... type) {
			if (type[0].equals("Create")) {
				p_sv.progress_live = true;
				p_sv.progress_title = "IMPORTING CATEGORY INFORMATION";
				p_sv.progress_Msg = "Please wait while we are downloading category names from server, it may take few minutes";
				// The progress dialog is shown through runOnUiThread because this code runs on a
				// worker thread.
				runOnUiThread(new Runnable() {
					public void run() {
						ProgressBar.showCommonProgressDialog_globalvalue(Enable_disable_category.this);
					}
				});
				try {
					wb.get_category_values();
					// handler_msg becomes 1 only when get_category_values returns without
					// throwing.
					handler_msg = 1;
				} catch (Exception e) {
					handler_msg = 0;
				}
			}else if (type[0].equals("update")) {
				p_sv.progress_live = true;
				p_sv.progress_title = "UPDATE CATEGORY STATUS";
				p_sv.progress_Msg = "Please wait while we are updating your category status, it may take few minutes";
				runOnUiThread(new Runnable() {
					public void run() {
						ProgressBar.showCommonProgressDialog_globalvalue(Enable_disable_category.this);
					}
				});
				try {
					// update_cate_status sets handler_msg to 1 or 2 itself; only a thrown
					// exception, such as a network or parse error, ends here with 0.
					update_cate_status(type[1],type[2]);
				} catch (Exception e) {
					handler_msg = 0;
				}
			
			}
		
			// The arguments are returned unchanged; onPostExecute reads the outcome from
			// handler_msg and error_msg instead.
			return type;
		}
		/**
		 * Sends the new status ("true" or "false") and the category custom id to
		 * UPDATE_DRBCATEGORYTATUS, then copies a confirmed change into Category_list.
		 */
		private boolean update_cate_status(String str_cat_status, String str_cat_id) throws  IOException, XmlPullParserException  {
			SoapObject request = new SoapObject(wb.NAMESPACE,"UPDATE_DRBCATEGORYTATUS");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
                  // dotNet=true makes ksoap2 format the request for a .NET .asmx service; the SOAP
                  // action is the namespace followed by the method name.
                  envelope.dotNet=true;
                  
                  request.addProperty("Status", str_cat_status);
                  request.addProperty("CategoryID", str_cat_id);
                  envelope.setOutputSoapObject(request);
                  HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example/Service.asmx");
                  androidHttpTransport.call(wb.NAMESPACE+"UPDATE_DRBCATEGORYTATUS", envelope);
                  // The cast throws ClassCastException if the response is not an object, and
                  // doInBackground's catch turns that into handler_msg 0.
                  SoapObject result = (SoapObject)envelope.getResponse();
                  
                  // Only the exact text "true", after trimming, counts as success; anything else
                  // takes the error branch.
                  if(result.getProperty("Status").toString().trim().equals("true"))
                  {   
                	  	// The local row is updated with bound parameters only after the server
                	  	// accepts the change, so a refused request leaves cat_status as it was.
                	  	DataBaseHelper.db.execSQL( "UPDATE Category_list SET cat_status=? where  cat_custom_id =?", new Object[]{str_cat_status, str_cat_id});
                	  	// The success dialog is posted to the UI thread because this runs inside
                	  	// doInBackground.
                	  	final String title = "Status updated successfully";runOnUiThread(new Runnable() {
                	  		public void run() {
                	  			cf.show_sucessdialog(Enable_disable_category.this, parent, title,1);
                	  		}
                	  	});
                	  	handler_msg = 1;
                		return true;
		              }
                  else
                  {
                      // Errormsg is stored in error_msg so the handler_msg 2 dialog can show it.
                      error_msg = result.getProperty("Errormsg").toString();
                	  handler_msg=2;
                	  return false;
                  }        
			}
	}

	/**
	 * Sets up the folding footer menu with four pages, each with its own main icon and the same
	 * dashboard and import side icons, starting on page 0.
	 */
	public void footer_fab() {
		foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus); // mainBitmap for foldingTabBarMenuView
		foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard, R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard, R.drawable.new_import);

		foldingTabBarMenuView.initializePage(0); // default starting page is from 0.
		foldingTabBarMenuView  // listener callback  for FoldingTabBarMenuView
				.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}
	/**
	 * Footer callbacks: the main button index opens the launcher home, Landing_page, the
	 * create-form dialog or the logout prompt. The left side button opens Dashboard; the right one
	 * opens Import_inspection_type and finishes this screen.
	 */
	private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

		public void onMainBtnsClick(int index, int[] childBtnsResArr) {
			if (index == 0) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (index == 1) {
				startActivity(new Intent(Enable_disable_category.this,Landing_page.class));
			} else if (index == 3) {
				show_creatalert(Enable_disable_category.this);
			} else if (index == 4) {
				Support.ShowAlert_Logout(
						Enable_disable_category.this,
						"LOG OUT",
						"Are you sure you want to log out?",
						"Log out","Cancel");
			}
		}
		// The one-argument main-button callback hides the whole footer bar.
		public void onMainBtnsClick(int arg0) {
			foldingTabBarMenuView.setVisibility(View.GONE);
		}
		public void onLeftBtnClick(int page) {
			Intent intent = new Intent(Enable_disable_category.this,Dashboard.class);
			startActivity(intent);
		}

		public void onRightBtnClick(int page) {
			Intent intent = new Intent(Enable_disable_category.this,Import_inspection_type.class);
			startActivity(intent);
			finish();

		}
	};
	/**
	 * Assigned in footer_fab, which onCreate calls before any footer callback can fire.
	 */
	TabBarView foldingTabBarMenuView;
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		// The radius is the view's diagonal, so the circle covers the whole view from the
		// bottom-centre origin. For example, 1080x1920 gives about 2203, more than the 1994
		// distance to the farthest top corner.
		float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		return anim;
	}
}

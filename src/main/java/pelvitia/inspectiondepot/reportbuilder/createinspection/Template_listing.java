/*
 * Lists the forms that are still being created, read from tb_DRB_Inspectiontype, and lets the user
 * filter, open, create or duplicate them. Rows are limited to those the current inspector owns or
 * that are Public, that are enabled unless the role is admin, and whose completion status is
 * 'false'. The debounced search box, the category spinner and results from the search and filter
 * screens all update cur_search and cur_cat, then rebuild the query and pass the cursor to
 * show_dynamiclist. show_dynamiclist refills the parallel name, id and mode arrays that the item
 * click indexes by position. The drawer, the two click dispatchers and the folding footer bar lead
 * to other screens, and show_creatalert inserts a new form row or passes the name to Duplication.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.Add_category;
import pelvitia.inspectiondepot.reportbuilder.Dashboard;
import pelvitia.inspectiondepot.reportbuilder.Enable_diable_inspectiontype;
import pelvitia.inspectiondepot.reportbuilder.Enable_diable_inspector;
import pelvitia.inspectiondepot.reportbuilder.Enable_disable_category;
import pelvitia.inspectiondepot.reportbuilder.Filters;
import pelvitia.inspectiondepot.reportbuilder.Header_footer_design;
import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.HomeScreen;
import pelvitia.inspectiondepot.reportbuilder.Import_inspection_type;
import pelvitia.inspectiondepot.reportbuilder.Landing_page;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_type_listings_common;
import pelvitia.inspectiondepot.reportbuilder.MainActivity;
import pelvitia.inspectiondepot.reportbuilder.Page_info;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Registration;
import pelvitia.inspectiondepot.reportbuilder.Report_to_it;
import pelvitia.inspectiondepot.reportbuilder.Seach_from_menu;
import pelvitia.inspectiondepot.reportbuilder.Support;
import pelvitia.inspectiondepot.reportbuilder.Vertical_menu;
import pelvitia.inspectiondepot.reportbuilder.View_completed_report_list;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Template_listing extends Activity {
	TextView txt_Header_Name;
	ImageView img_Toolbar_Menu, img_Header_Back;
	Toolbar toolbar;
	private DrawerLayout mDrawer;
	DataBaseHelper db;
    ListView insp_list;
    /**
     * Parallel arrays filled by show_dynamiclist, one slot per cursor row, so a list position
     * indexes the same form in each. They stay null until the first non-empty result.
     */
    String[] insp_temp_name,insp_temp_id,insp_mode;
    Spinner sp;
    AutoCompleteTextView edit_auto;
    String search_txt="";
    CommonFunction cf;
	CommonMethods cm;
	Webservice_config wb;
	Static_variables sv;
    /**
     * cur_search and cur_cat are the active filters, and an empty string means no filter. cur_cat
     * holds a category id (column 0 of Inspection_category), while cur_catname is the display name
     * returned by the filter screen.
     */
    String type="Incomplete",cur_search="",cur_cat="",cur_catname="";
    /**
     * Row count of the list last shown, sent to the page info screen as total_rec.
     */
    int count=0;
	ViewGroup parent;
	private boolean doubleBackToExitPressedOnce;
	TabBarView foldingTabBarMenuView;
	/**
	 * Debounce timer for the search box. It is cancelled on each keystroke and replaced after each
	 * edit.
	 */
	Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_template_listing);

		db=new DataBaseHelper(this);
		cf=new CommonFunction(this);
		timer = new Timer();
		wb = new Webservice_config(this);
		cm = new CommonMethods(this);
		sv=new Static_variables();
		findViewById(R.id.img_refresh_to_import).setVisibility(View.GONE);
		// Resets the shared edit-template flag on entry; show_creatalert also sets it back to 0
		// after it starts a new or duplicated form.
		Sessiondata.getInstance().setFlag_edit_template(0);
		CommonFunction.SetPref(this,"Pref_Crash_Details","");
		toolbar = (Toolbar)findViewById(R.id.Header);
		img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);

		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		cf.BuildDrawer(this, mDrawer);

		txt_Header_Name.setText("Incomplete Form");
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
		img_Header_Back.setVisibility(View.GONE);
		// Locked closed so the drawer cannot be swiped open; the header menu icon in Clicker is
		// the path that opens it.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		parent = (ViewGroup)findViewById(R.id.parent);
		parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Removes itself first so the reveal runs only once, on the first layout, when the
				// root has a real size; otherwise every later layout change would replay it.
				v.removeOnLayoutChangeListener(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Starts the reveal at the horizontal middle of the bottom edge. For example,
					// right=1080 and bottom=1920 give a centre of (540, 1920).
					animateRevealColorFromCoordinates(parent, (right) / 2, (bottom));
				}
			}
		});

		// Menu visibility depends on the inspector role, so intialize must run before the user can
		// open the drawer.
		intialize();
		footer_fab();
        edit_auto=(AutoCompleteTextView)findViewById(R.id.auto_report);
		edit_auto.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (timer != null) {
					timer.cancel();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}


			@Override
			public void afterTextChanged(final Editable editable) {
				// A fresh Timer is needed because a cancelled java.util.Timer cannot schedule new
				// tasks.
				timer = new Timer();
				timer.schedule(
						new TimerTask() {
							@Override
							public void run() {
								// The TimerTask runs on the Timer's background thread, and
								// showformlist touches views, so the work is posted back to the UI
								// thread.
								runOnUiThread(new Runnable() {
									public void run() {
										// Text that is only whitespace clears the search. Any
										// other text is used untrimmed, so " roof " is matched
										// with its spaces.
										if(!editable.toString().trim().equals("")){
											cur_search=editable.toString();
											showformlist();
										}else{
											cur_search="";
											showformlist();
										}
									}
								});
							}
						},
						1000
				);
				}
		});

        final Spinner spinner = (Spinner) findViewById(R.id.sp_cat);
        // Both arrays are one slot longer than the category table so index 0 can hold the
        // "--Select--" placeholder. Spinner position p maps to Inspection_category[p-1]; for
        // example, position 3 reads Inspection_category[2].
        String[] category_list = new String[Static_variables.Inspection_category.length+1];
        final String[] val_id = new String[Static_variables.Inspection_category.length+1];

               category_list[0]="--Select--";
				val_id[0]="0";


				for (int i = 0; i < Static_variables.Inspection_category.length; i++) {
					category_list[i + 1] = Static_variables.Inspection_category[i][1];
					val_id[i + 1] = Static_variables.Inspection_category[i][0];
				}
			spinner.setAdapter(new MySpinnerAdapter(this,R.layout.view_spinner_item, category_list));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getSelectedCategoryData(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

			private void getSelectedCategoryData(int position) {
				// Position 0 clears only the category, and the search text filter stays as it was.
				// Other positions re-read the raw box text, so whitespace-only text is used as a
				// filter here, unlike in the text watcher.
				if(position==0){
					cur_cat="";
					showformlist();
				}else {
					cur_cat=val_id[position];
					cur_search=edit_auto.getText().toString();
					showformlist();
					Log.d("Click ", "form_name  " + cur_search);
					Log.d("Click ", "category_id " + cur_cat);
				}
			}
		});

		Bundle extras = getIntent().getExtras();
		if (extras != null){
           // The Status extra replaces the default "Incomplete". getString returns null when the
           // bundle lacks that key.
           type=extras.getString("Status");
		}
		TextView note=(TextView)findViewById(R.id.note);
		note.setVisibility(View.VISIBLE);
		ImageView img_help=(ImageView)findViewById(R.id.img_help);
		img_help.setVisibility(View.VISIBLE);
		img_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Support.Show_Helper(Template_listing.this, "Note", " The following forms are still being created. Click on the required form to complete form creation. To complete and publish a form, click the submit feature at the end of form creation. Once forms are complete, submitted and created, they can be either published to the open market or used for your own use, you decide.");
			}
		});
		insp_list=(ListView)findViewById(R.id.temp_list);
		// The position is valid for the arrays because show_dynamiclist rebuilds them and the
		// adapter together from the same cursor.
		insp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{

				Bundle b1=new Bundle();
				b1.putString("Inspection_name",insp_temp_name[position]);
				b1.putString("Inspection_id",insp_temp_id[position]);
				b1.putBoolean("Edit_template",false);
				// The form's custom id, not the numeric Id, is sent as Inspection_id, and
				// Edit_template=false marks this as continuing creation rather than editing.
				cf.moveto(Create_inspection_input.class, db.inspector_id,b1);
				sv.Flag_Edit_Template=false;
			}
		});
		// Initial load with no search or category; it matches the base clause in showformlist. The
		// literal comparison 'admin'=role makes the status test pass for every row when the role
		// is exactly admin, so admins also see disabled forms.
		Cursor cur=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE (ins_t_inspector_id='"+db.inspector_id+"' or Ins_t_mode='Public' ) and (ins_t_status='true' or 'admin'='"+db.inspector_role+"') and ins_t_comp_status='false'  ");

		cf.set_normal_font(findViewById(R.id.No_record_found));
		show_dynamiclist(cur);
		// show_dynamiclist has already copied every value into arrays, so the cursor can be closed
		// at once.
		cur.close();
		cf.getDeviceDimensions();
		// The menu bar is stretched to at least the device width; this is repeated on focus and
		// configuration changes because the width can change.
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		set_font_header();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mDrawer.isDrawerOpen(GravityCompat.START);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Adds optional filters to the base clause. With cur_search "roof" and cur_cat "3", the query
	 * gains: and Ins_t_name like '%<encoded roof>%' COLLATE NOCASE and Ins_t_category='3'. The
	 * search text goes through db.encode so it matches names as they are stored.
	 */
	private void showformlist()
	{

		String qry=" WHERE (ins_t_inspector_id='"+db.inspector_id+"' or Ins_t_mode='Public' ) and (ins_t_status='true' or 'admin'='"+db.inspector_role+"') and ins_t_comp_status='false'  ";
		if (!cur_search.equals("")) {
			qry += " and Ins_t_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
		}
		if (!cur_cat.equals("")) {
			qry += " and Ins_t_category=" + DatabaseUtils.sqlEscapeString(cur_cat);
		}
		Cursor cur=db.SelectTablefunction("tb_DRB_Inspectiontype", qry);
		show_dynamiclist(cur);
		cur.close();
	}

	/**
	 * Click dispatcher for the header icons and drawer rows. Nearly every case closes the drawer
	 * and locks it closed before acting, so it does not reopen by swipe when the user returns.
	 */
	public void Clicker(View v) {
		switch (v.getId()) {
			case R.id.drawer_layout:
				mDrawer.openDrawer(GravityCompat.START);
				break;
			case R.id.img_Header_Menu_Icon:
				// The menu icon swaps to the back icon and locks the drawer open, so it closes
				// only through the back icon or the back key.
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
				mDrawer.openDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				break;
			case R.id.img_Header_Back_Icon:
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				break;
			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in5 = new Intent(Template_listing.this, Dashboard.class);
				startActivity(in5);
				break;
			case R.id.relative_Menu_Sign_out:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Support.ShowAlert_Logout(Template_listing.this, "LOG OUT", "Are you sure you want to log out?",
						"Log out", "Cancel");
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent completed = new Intent(Template_listing.this, View_completed_report_list.class);
				startActivity(completed);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case R.id.relative_Menu_Createnew_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				show_creatalert(this);
				break;
			case R.id.relative_Menu_Add_New_Category:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent add_category=new Intent(Template_listing.this, Add_category.class);
				startActivity(add_category);
				break;
			case R.id.relative_Menu_Definitions:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				final Dialog add_dialog = new Dialog(Template_listing.this);
				add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				add_dialog.setCancelable(false);
				add_dialog.getWindow().setContentView(R.layout.menuinfo);
				cf.set_header_fonts(((TextView) add_dialog.findViewById(R.id.txthead)));
				cf.set_normal_font_for_all(((ViewGroup) add_dialog.findViewById(R.id.card_view)));
				((ImageView)add_dialog.findViewById(R.id.helpclose)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						add_dialog.dismiss();
					}
				});
				add_dialog.show();
				break;
			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				cm.check_for_updates(Template_listing.this, parent, wb.NAMESPACE,"https://service.example/Service.asmx");
				break;

			case R.id.relative_Menu_Exit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Sends the user to the home launcher without finishing this activity.
				// FLAG_ACTIVITY_NEW_TASK is set on the launcher intent.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				startActivity(intent);
				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in=new Intent(Template_listing.this, Import_inspection_type.class);
				startActivity(in);
				break;
			case R.id.relative_Menu_Enable_Disable_Forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inspectiontype = new Intent(Template_listing.this, Enable_diable_inspectiontype.class);
				startActivity(inspectiontype);
				break;
			case R.id.relative_Menu_Enable_Disable_Inspector:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inspector = new Intent(Template_listing.this, Enable_diable_inspector.class);
				startActivity(inspector);
				break;
			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent category = new Intent(Template_listing.this, Enable_disable_category.class);
				startActivity(category);
				break;


			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent option=new Intent(Template_listing.this,Config_option.class);
				option.putExtra("Status", "Incomplete");
				option.putExtra("inspector_id", db.inspector_id);
				startActivity(option);
				break;
			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Before opening HomeScreen, adds the fld_download and fld_flag columns when
				// getColumnIndex reports them absent (-1). Any failure, such as a missing table,
				// is only printed, and navigation still goes ahead.
				try
				{
					Cursor cur=db.db.rawQuery("select * from "+"tb_DRB_Inspectiontype",null);
					cur.moveToFirst();
					if(cur.getColumnIndex("fld_download")==-1)
					{
						db.db.execSQL("ALTER TABLE "+"tb_DRB_Inspectiontype"+" ADD COLUMN fld_download varchar(5) default '0'");
					}
					cur.close();
					Cursor docCur=db.db.rawQuery("select * from "+"Input_documents",null);
					docCur.moveToFirst();
					if(docCur.getColumnIndex("fld_flag")==-1)
					{
						db.db.execSQL("ALTER TABLE "+"Input_documents"+" ADD COLUMN fld_flag varchar(5) default '0'");
					}
					docCur.close();
				}
				catch(Exception e)
				{
					System.out.println("error in alter query="+e.getMessage());
				}
				Intent home_screen=new Intent(Template_listing.this, HomeScreen.class);
				startActivity(home_screen);
				// finish() removes this screen from the back stack after the download screen is
				// started.
				finish();
				break;
			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent reportit=new Intent(Template_listing.this , Report_to_it.class);
				reportit.putExtra("fromNav","Dashboard");
				startActivity(reportit);
				finish();
				break;
			case R.id.relative_Add_Edit_Subsection:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent subsection = new Intent(Template_listing.this, Add_edit_subsection.class);
				subsection.putExtra("Insp_create", false);
				// Reads Module_name and Module_id from this activity's own launch extras, so it
				// relies on the activity having been started with a bundle; getExtras() returns
				// null otherwise.
				subsection.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
				subsection.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
				startActivityForResult(subsection, sv.add_edit_code);
   				// Hides the whole content root while the subsection editor is open.
   				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent addedit = new Intent(Template_listing.this, Add_edit_module.class);
				addedit.putExtra("Insp_create", false);
				startActivityForResult(addedit, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Template_listing.this,Dashboard.class));
				break;
			case R.id.relative_Menu_Profile:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent profile = new Intent(Template_listing.this, Registration.class);
				profile.putExtra("inspector_id", db.inspector_id);
				startActivity(profile);
				break;
			case R.id.relative_Menu_Header_Footer:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent header = new Intent(Template_listing.this, Header_footer_design.class);
				header.putExtra("inspector_id", db.inspector_id);
				startActivity(header);
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent submit = new Intent(Template_listing.this, Submit_template.class);
				submit.putExtra("inspector_id", db.inspector_id);
				startActivity(submit);
				break;
		}
	}

	public void intialize() {
		// The role is lower-cased here, so "Admin" and "admin" both show the three enable and
		// disable menu rows.
		if(db.inspector_role.toLowerCase().equals("admin")) {
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
		}
	}

	View v1;
	/**
	 * Builds and shows the create-form dialog. It replaces the db and sv fields with new instances
	 * built from mContext, which later queries in this activity then use.
	 */
	public  void show_creatalert(final Context mContext){
		db = new DataBaseHelper(mContext);
		final Random rand;
		rand = new Random();
		sv = new Static_variables();

		final Dialog dialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().setContentView(R.layout.alert);
		final EditText ed = (EditText) dialog.findViewById(R.id.ed_values);

		final View txt_cat=(View)dialog.findViewById(R.id.txtcat);
		txt_cat.setVisibility(View.VISIBLE);

		final Spinner sp3=(Spinner)dialog.findViewById(R.id.sp_cat_values);
		sp3.setVisibility(View.VISIBLE);

		// No placeholder here, so spinner position i maps directly to Inspection_category[i] in
		// both the save and duplication handlers.
		String[] category_list = new String[Static_variables.Inspection_category.length];
		for(int i=0;i<Static_variables.Inspection_category.length;i++){
			category_list[i] =Static_variables.Inspection_category[i][1];
		}
		sp3.setAdapter(new MySpinnerAdapter(mContext,R.layout.view_spinner_item,category_list));

		final Button save = (Button) dialog.findViewById(R.id.save);
		save.setText("Start New Form");
		final Button clear = (Button) dialog.findViewById(R.id.clear);
		final Button duplication = (Button) dialog.findViewById(R.id.duplication);
		final ImageView helpclose=(ImageView)dialog.findViewById(R.id.helpclose);
		ImageView im=(ImageView)dialog.findViewById(R.id.help_insp_name);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent helpact = new Intent(getApplicationContext(),Helper_page.class);
				helpact.putExtra("header", "Form Name");
				helpact.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(helpact, sv.help_activity_code);
			}
		});
		TextView head=(TextView)dialog.findViewById(R.id.txthead);
		head.setText("CREATE NEW FORM");
		
		cf.set_normal_font_for_all((ViewGroup)dialog.findViewById(R.id.maintable));
		cf.set_header_fonts(((TextView) dialog.findViewById(R.id.txthead)));

		helpclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before dismissing, since the name field may still have
				// focus.
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dialog.dismiss();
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
				// The trimmed name must be non-empty. The duplicate check runs over all rows, not
				// only this inspector's, and ignores case, so "Roof Form" is rejected when "roof
				// form" exists.
				if(!ed.getText().toString().trim().isEmpty()){
					Cursor c=db.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c.getCount()>0){
						cf.show_toast(parent,"Form name already available.", Toast.LENGTH_SHORT);
						ed.setText("");
					}else{
						SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
						String dateString  = sdf.format(new Date());
						// The custom id is "INSP_TYPE_", then a 14-digit timestamp, then a random
						// number from 0 to 999 with no padding, so the random part is 1 to 3
						// digits long (for example, 7 or 742).
						String cid="INSP_TYPE_"+dateString+""+rand.nextInt(1000);
						// Id is taken from max(Id)+1 in a subquery; on an empty table max returns
						// NULL, so the subquery yields NULL. The stored category is the id (column
						// 0) of the selected spinner entry, and the inspector id fills both the
						// owner and the publisher columns.
						db.db.execSQL(" INSERT INTO "+ "tb_DRB_Inspectiontype" +" (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)"+
								" VALUES ((SELECT max(Id)+1 from "+"tb_DRB_Inspectiontype"+"),"+
								"'"+db.inspector_id+"',"+
								"'"+cid+"',"+
								"'"+db.encode(ed.getText().toString().trim())+"',"+
								"'1',"+
								"'"+db.encode(Static_variables.Inspection_category[sp3.getSelectedItemPosition()][0])+"',"+
								"'"+db.inspector_id+"')");
						cf.show_sucessdialog(Template_listing.this, parent,"Form name created successfully ",1);

						Intent addedit=new Intent(mContext,Add_edit_module.class);
						c.close();
						// Reads the new row back by owner and exact encoded name to get its custom
						// id. If no row matches, Inspection_type_id is simply not put on the
						// intent.
						c=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+db.encode(ed.getText().toString().trim())+"' ");
						if(c.getCount()>0){
							c.moveToFirst();
							addedit.putExtra("Inspection_type_id",c.getString(c.getColumnIndex("ins_t_custom_id")));
						}
						addedit.putExtra("Insp_create",true);
						addedit.putExtra("Inspection_name",ed.getText().toString().trim());
						// The editor is opened with Insp_create=true and the result code
						// add_edit_code, and the dialog is dismissed only after the start request.
						startActivityForResult(addedit, sv.add_edit_code);
						dialog.dismiss();
						Sessiondata.getInstance().setFlag_edit_template(0);
					}
					// Closes whichever cursor c holds at this point; on the insert path the first
					// cursor was already closed before c was reassigned.
					c.close();
				}else{
					cf.show_toast(parent,"Please enter form name", Toast.LENGTH_SHORT);
				}
				
			}
		});


		duplication.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("Check ","Value "+ed.getText().toString().trim());
				if(!ed.getText().toString().trim().equals("")){
              
					// Uses the same case-insensitive duplicate test as save, but the name is only
					// passed to Duplication, which receives the category id, "0" and the type
					// "Template".
					Cursor c=db.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE Ins_t_name ='"+db.encode(ed.getText().toString().trim())+"' COLLATE NOCASE");
					if(c.getCount()==0){
						Intent Duplication = new Intent(mContext,Duplication.class);
						Duplication.putExtra("inspector_id", db.inspector_id);
						Duplication.putExtra("name", ed.getText().toString().trim());
						Duplication.putExtra("cat_name", Static_variables.Inspection_category[sp3.getSelectedItemPosition()][0]);
						Duplication.putExtra("ins_m_inspecion_id", "0");
						Duplication.putExtra("type", "Template");
						startActivityForResult(Duplication, sv.duplication_code);
						Sessiondata.getInstance().setFlag_edit_template(0);
					}else{
						
						cf.show_toast(parent,"Form name already exist", Toast.LENGTH_SHORT);
					}
					c.close();
				}else{
					
					cf.show_toast(parent,"Please enter form name.", Toast.LENGTH_SHORT);
				}
			}
		});

			dialog.show();
	}

    private void set_font_header(){
		cf.set_header_fonts(findViewById(R.id.text_1));
		cf.set_header_fonts(findViewById(R.id.text_2));
		cf.set_header_fonts(findViewById(R.id.text_3));
		cf.set_header_fonts(findViewById(R.id.text_4));
	}

    /**
     * Clears the adapter first so stale rows disappear even when the new result is empty. On an
     * empty result the arrays keep their old contents, but the list is hidden, so no click can
     * reach them.
     */
    private void show_dynamiclist(Cursor cur) {
		cur.moveToFirst();
		insp_list.setAdapter(null);
		Log.i("count",""+cur.getCount());
		count=cur.getCount();
	    if(cur.getCount()>0){
	    	insp_temp_name=new String[cur.getCount()];
	    	insp_temp_id=new String[cur.getCount()];
	    	insp_mode=new String[cur.getCount()];
            for(int i=0;i<cur.getCount();i++)
            {
            	// Every column is passed through db.decode, the reverse of the encode used when
            	// the name was written and searched.
            	Log.i("insp name",db.decode(cur.getString(cur.getColumnIndex("Ins_t_name"))));
            	insp_temp_name[i]=db.decode(cur.getString(cur.getColumnIndex("Ins_t_name")));
            	insp_temp_id[i]=db.decode(cur.getString(cur.getColumnIndex("ins_t_custom_id")));
            	insp_mode[i]=db.decode(cur.getString(cur.getColumnIndex("Ins_t_mode")));
            	// The cursor was moved to the first row above, and each pass reads the current row
            	// and then advances, so row i fills index i.
            	cur.moveToNext();
            }
            insp_list.setAdapter(new Inspection_type_listings_common(insp_temp_name,insp_temp_id,insp_temp_id, this, true, true, false));
            insp_list.setVisibility(View.VISIBLE);
            findViewById(R.id.No_record_found).setVisibility(View.GONE);
	    }else{
	    	insp_list.setVisibility(View.GONE);
			findViewById(R.id.No_record_found).setVisibility(View.VISIBLE);
		}


}

  /**
   * Second click dispatcher, for the header and footer menu icons; it is separate from Clicker and
   * differs only in case.
   */
  public void clicker(View v) {
	switch(v.getId())
	{
	  
  case R.id.home_logout:
	  // Logging out marks every active inspector record inactive and then opens the login
	  // activity; this activity is not finished.
	  db.db.execSQL("Update "+"Inspector_information"+" SET inspe_active='false' where inspe_active='true'");
	  startActivity(new Intent(this, MainActivity.class));
  	 break;
 // home_menu opens the same vertical menu as header_log
 case R.id.home_menu:
 case R.id.header_log:
	  Intent vmenu = new Intent(getApplicationContext(),Vertical_menu.class);
 
 		vmenu.putExtra("Home",false);
 		 
 		// Pass the Height From Parent Window....................
		vmenu.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
		
		// Get the Current Window Co-Ords..........
		Rect rec=new Rect();
		findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
		// The popup's left edge is home_menu's left minus the visible rectangle's left offset of
		// menu_Rl.
		int left=findViewById(R.id.home_menu).getLeft()-rec.left;
		vmenu.putExtra("left", left);
		// Width covers both icons plus 10 px, then is clamped so the popup ends at menu_icon_top's
		// right edge. Example: bar width 1080, left 1000, home_menu 100, header_log 60 gives
		// wdth1=170; since 1080 < 1100, wdth1 = 170-(1170-1080) = 80.
		int wdth1=findViewById(R.id.home_menu).getWidth()+findViewById(R.id.header_log).getWidth()+10;
		if(findViewById(R.id.menu_icon_top).getWidth()>=findViewById(R.id.home_menu).getWidth()+left)
		{
			vmenu.putExtra("width", wdth1);
		}
		else
		{
			wdth1=wdth1-((left+wdth1)-findViewById(R.id.menu_icon_top).getWidth());
			vmenu.putExtra("width", wdth1);
		}
 		 vmenu.putExtra("current_page", "Home");
         startActivityForResult(vmenu,sv.vertical_menu_code);
  	 break;

	  case R.id.home_page_info:
		 Intent info = new Intent(getApplicationContext(),Page_info.class);
			Rect rec100=new Rect();

			// Pass the Height From Parent Window....................
			info.putExtra("height", findViewById(R.id.menu_Rl).getHeight());

			// Get the Current Window Co-Ords..........

			findViewById(R.id.menu_Rl).getLocalVisibleRect(rec100);
			// Same left-and-clamp scheme as the vertical menu, using menu_sub_li's left plus v's
			// left. Example: 600+300-0 = 900 with width 200 on a 1080 bar; since 1080 < 1100, the
			// width becomes 200-(1100-1080) = 180.
			int left100=findViewById(R.id.menu_sub_li).getLeft()+v.getLeft()-rec100.left;
			info.putExtra("left", left100);
			int wdth100=v.getWidth();
			if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left100)
			{
				info.putExtra("width", wdth100);
			}
			else
			{
				wdth100=wdth100-((left100+wdth100)-findViewById(R.id.menu_icon_top).getWidth());
				info.putExtra("width", wdth100);
			}

		  // Sends the current filters and the row count so the info screen can describe what the
		  // list shows.
		  info.putExtra("mode","Create/Edit Template");
		 info.putExtra("current_txt",cur_search);
		 info.putExtra("page_info","Incomplete Form");
		 info.putExtra("category",cur_cat);
		 info.putExtra("current_catname",cur_catname);
		 info.putExtra("type","");
		 info.putExtra("total_rec",""+count);
		 startActivityForResult(info,sv.search_code);
	 break;

     case R.id.home_search:
		      Intent search = new Intent(getApplicationContext(),Seach_from_menu.class);
              Rect rec1=new Rect();
              // Pass the Height From Parent Window....................
 		      search.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
 		      
 		     // Get the Current Window Co-Ords..........
 		     
 		    findViewById(R.id.menu_Rl).getLocalVisibleRect(rec1);
  		     int left1=findViewById(R.id.menu_sub_li).getLeft()+v.getLeft()-rec1.left;
  		    search.putExtra("left", left1);
			 int wdth=v.getWidth();
			 if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left1)
			 {
				  search.putExtra("width", wdth);
			 }
			 else
			 {
				 wdth=wdth-((left1+wdth)-findViewById(R.id.menu_icon_top).getWidth());
				 search.putExtra("width", wdth);
			 }
			 search.putExtra("Search_txt", search_txt);
   		      startActivityForResult(search,sv.search_code);
  				    break;

	 case R.id.home_filter:
         Intent filter = new Intent(getApplicationContext(),Filters.class);

		 Rect rec11=new Rect();

		 // Pass the Height From Parent Window....................
		 filter.putExtra("height", findViewById(R.id.menu_Rl).getHeight());

		 // Get the Current Window Co-Ords..........

		 findViewById(R.id.menu_Rl).getLocalVisibleRect(rec11);
		 int left11=findViewById(R.id.menu_sub_li).getLeft()+v.getLeft()-rec11.left;
		 filter.putExtra("left", left11);
		 int wdth11=v.getWidth();
		 if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left11)
		 {
			 filter.putExtra("width", wdth11);
		 }
		 else
		 {
			 wdth11=wdth11-((left11+wdth11)-findViewById(R.id.menu_icon_top).getWidth());
			 filter.putExtra("width", wdth11);
		 }

		 // Enables only the category section of the filter screen and seeds it with the current
		 // category and search text.
		 filter.putExtra("Category", cur_cat);
		 filter.putExtra("Inspector", "");
		 filter.putExtra("Search_txt", cur_search);
		 filter.putExtra("Active_forms", "false");
		 filter.putExtra("Inactive_forms", "false");

		 filter.putExtra("Cate", true);
		 filter.putExtra("Inspe", false);
		 filter.putExtra("Activ_in_activ", false);

		 startActivityForResult(filter,sv.search_code);
	 break;

     }
  
  }
    @Override
     public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
      
       cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

      }


	 @Override
	 protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
	 {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Seach_from_menu and Filters both return under search_code. Seach_from_menu's
		 // current_txt replaces only the search text; Filters' Category, Category_name and
		 // Search_txt extras replace the current filters.
		 if(resultCode==RESULT_OK && requestCode==sv.search_code){

			 // A result carrying current_txt comes from the search screen and replaces only the
			 // search text; otherwise the Category, Category_name and Search_txt extras are read.
			 // data is assumed non-null whenever the result is RESULT_OK.
			 if(data.getExtras().getString("current_txt")!=null){
				 cur_search=data.getExtras().getString("current_txt");
			 }else{
				 cur_cat=data.getExtras().getString("Category");
				 cur_catname=data.getExtras().getString("Category_name");
				 cur_search=data.getExtras().getString("Search_txt");
			 }
			 // Repeats the query built in showformlist; both must be changed together to keep the
			 // list consistent.
			 String qry="  WHERE (ins_t_inspector_id='"+db.inspector_id+"' or Ins_t_mode='Public' ) and (ins_t_status='true' or 'admin'='"+db.inspector_role+"') and ins_t_comp_status='false'  ";
			 if (!cur_search.equals("")) {
				 qry += " and Ins_t_name like '%" + db.encode(cur_search) + "%' COLLATE NOCASE";
			 }
			 if (!cur_cat.equals("")) {
				 qry += " and Ins_t_category=" + DatabaseUtils.sqlEscapeString(cur_cat);
			 }
			 Cursor cur=db.SelectTablefunction("tb_DRB_Inspectiontype", qry);
			 show_dynamiclist(cur);

			 String result="";

			 if(!cur_cat.equals("")){
				 result+=", Category=>"+cur_catname;
			 }
			 if(!cur_search.equals("")){
				 result+=", Search=>"+cur_search;
			 }
			 cur.close();
		 }
	 }



	  @Override
	    public void onConfigurationChanged(Configuration newConfig) {
			 
	        // Recomputes the device width on rotation so the menu bar keeps filling the screen.
	        cf.getDeviceDimensions();
	        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
	         super.onConfigurationChanged(newConfig);
	    }


	@Override
	protected void onDestroy() {
		// Cancels any pending debounced search so it cannot post work to a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open drawer and restores the menu icon. Otherwise it opens the
		// login screen when there is no inspector id, or the dashboard when there is one. The key
		// is always consumed, so this activity is never finished by back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDrawer.isDrawerOpen(GravityCompat.START)) {
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else {
				if (doubleBackToExitPressedOnce) {
					doubleBackToExitPressedOnce = false;
				} else {
					if (db.inspector_id.equals("")) {
						startActivity(new Intent(this, MainActivity.class));
					} else {
						startActivity(new Intent(this, Dashboard.class));
					}
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets up the folding footer bar: four pages that share the same left and right icons,
	 * starting at page 0, with one listener for all buttons.
	 */
	public void footer_fab() {
		foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
		foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard,
				R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard,
				R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard,
				R.drawable.new_import);
		foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard,
				R.drawable.new_import);
		foldingTabBarMenuView.initializePage(0);
		foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}

	private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {

		@Override
		public void onMainBtnsClick(int position) {
			foldingTabBarMenuView.setVisibility(View.GONE);
		}

		@Override
		public void onMainBtnsClick(int position, int[] location) {
			// Position 0 goes to the launcher, 1 to the landing page, 3 opens the create dialog
			// and 4 asks to log out; other positions do nothing.
			if (position == 0) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (position == 1) {
				Intent in1 = new Intent(Template_listing.this, Landing_page.class);
				startActivity(in1);
			} else if (position == 3) {
				Template_listing vt = Template_listing.this;
				show_creatalert(vt);
			} else if (position == 4) {
				Support.ShowAlert_Logout(Template_listing.this, "LOG OUT", "Are you sure you want to log out?",
						"Log out", "Cancel");
			}
		}

		@Override
		public void onLeftBtnClick(int position) {
			Intent in2 = new Intent(Template_listing.this, Dashboard.class);
			startActivity(in2);

		}

		// Opens the import screen and finishes this one, so back does not return to this list.
		@Override
		public void onRightBtnClick(int position) {
			startActivity(new Intent(Template_listing.this, Import_inspection_type.class));
			finish();
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		// Uses the view's diagonal as the end radius, which is long enough to reach every corner
		// from any point inside. For 1080x1920 the radius is about 2203, more than the 1994 from
		// the bottom centre to a top corner.
		float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
		// The reveal lasts 500 ms and eases in and out; the animator is also returned to the
		// caller.
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		return anim;
	}
}

/*
 * Runs the screen where the user builds the field list of one submodule of a form. The submodule,
 * its module and its form type are looked up from the launch extras, and the submodule's fields
 * are shown in a list. The user drags a field-type tile onto that list to insert a new field at
 * the drop point. Every touch passes through dispatchTouchEvent, which sends it to the create-drag
 * or reorder-drag handler depending on which static drag flag is set. An insert shifts later field
 * orders, writes a row, opens a configuration screen for that field and reloads the list through
 * Show_saved_field. While a drag lingers near the list's top or bottom edge, PostTask scrolls the
 * list, reading the shared y coordinate.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import pelvitia.inspectiondepot.reportbuilder.Add_category;
import pelvitia.inspectiondepot.reportbuilder.Dashboard;
import pelvitia.inspectiondepot.reportbuilder.Enable_diable_inspectiontype;
import pelvitia.inspectiondepot.reportbuilder.Enable_diable_inspector;
import pelvitia.inspectiondepot.reportbuilder.Enable_disable_category;
import pelvitia.inspectiondepot.reportbuilder.Header_footer_design;
import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.HomeScreen;
import pelvitia.inspectiondepot.reportbuilder.Import_inspection_type;
import pelvitia.inspectiondepot.reportbuilder.Input_page;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Suboption_Create_fields;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.Registration;
import pelvitia.inspectiondepot.reportbuilder.Report_to_it;
import pelvitia.inspectiondepot.reportbuilder.Support;
import pelvitia.inspectiondepot.reportbuilder.Vertical_menu;
import pelvitia.inspectiondepot.reportbuilder.View_completed_report_list;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.drag_static;
import pelvitia.inspectiondepot.reportbuilder.support.suboption_drag_static;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Subsection_add_fields extends Activity{
    /**
     * Form type name read from the joined query in onCreate. It appears in the breadcrumb and is
     * passed as insp_name to every field configuration screen.
     */
    String insp_name="";
    /**
     * cur_submodule_id comes from the Sub_Module_id extra. last_sub_modul_order starts at 1 and is
     * replaced first by the onCreate query, then by the highest order Show_saved_field finds.
     * Load_new_filed appends at this value plus one when a drop lands on no row.
     */
    int cur_submodule_id=0,last_sub_modul_order=1;
    /**
     * cur_modul_id stays "0" and both names stay empty when the submodule lookup in onCreate finds
     * no row. Later field queries then run with module "0".
     */
    String cur_modul_id="0",cur_module_name="",cur_submodule_name="";
    DataBaseHelper db;
    CommonFunction cf;
    CommonMethods cm;
    Webservice_config wb;
    Static_variables sv;
    View parent;
    private DrawerLayout mDrawer;
    Toolbar toolbar;
    ImageView img_Toolbar_Menu,img_Header_Back;
    TextView txt_Header_Name;
    /**
     * Custom id of the form type, kept at "0" until the onCreate lookup finds a row. It is sent to
     * the preview and the vertical menu, and stored as ins_p_type_id on every new field row.
     */
    private String inspection_id="0";
    ListView dynamic_lis;
    Suboption_Create_fields cus_li;
    boolean drgging_start=false;
    /**
     * Coordinates of the latest touch, written by dispatchTouchEvent before any drag handling.
     * PostTask reads y from its background thread to decide whether to keep scrolling. Ending a
     * reorder drag sets y to -1, which stops a "Start" scroll loop.
     */
    float y=0,x=0;
    /**
     * Held only while a drag is active, so the screen stays on (dimmed) during the gesture. Null
     * means no lock is held. Every path that ends a drag releases it and sets it back to null, so
     * the next drag's first event acquires a fresh one and runs its one-time shadow setup.
     */
    PowerManager.WakeLock wl=null;;
    /**
     * li_top_pos is the screen y of the breadcrumb's bottom edge. It is computed on the first tile
     * touch and then cached, with 0 meaning not yet measured. Drop tests in
     * drag_for_create_new_fields compare y against it.
     */
    int li_top_pos=0,current_scroll_start,current_scroll_end;
    /**
     * Field order of each list row, in the same order as the adapter rows. Load_new_filed reads it
     * offset by the list's first visible position, to map on-screen children back to stored
     * orders.
     */
    int image_order[];
    Random rand;
    LinearLayout li_module;
    /**
     * Inspection_type_id extra from the launching intent. When it is empty, the submodule lookup
     * skips the type filter and matches on the submodule id alone.
     */
    String temp_insp_id="";
    suboption_drag_static sub_drag_static;
    drag_static drag_s;
    /**
     * Latest auto-scroll task. A new one is created only when this one is not running, because an
     * AsyncTask instance can be executed once only.
     */
    PostTask po;
    Button current_btn;
	/**
	 * Builds the screen and locks the drawer. It then resolves the submodule, its module and its
	 * form type from the extras, wires the drag tiles, and loads the saved fields. The order
	 * matters: decalration must publish the list and shadow views before any drag can start, and
	 * Show_saved_field needs cur_submodule_id and cur_modul_id set by the lookup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_suboption_field_adding);
		db=new DataBaseHelper(Subsection_add_fields.this);
		cf= new CommonFunction(this);
		cm = new CommonMethods(this);
		wb=new Webservice_config(this);
		sv= new Static_variables();
		cf.SetPref(Subsection_add_fields.this, "Pref_Crash_Details", "");
		parent = findViewById(R.id.parent);
		toolbar = findViewById(R.id.Header);
		img_Toolbar_Menu = toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back = toolbar.findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name = toolbar.findViewById(R.id.txt_Header_Name);

		mDrawer =  findViewById(R.id.drawer_layout);
		cf.BuildDrawer(Subsection_add_fields.this,mDrawer);
		txt_Header_Name.setText("View/Add");
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
		img_Toolbar_Menu.setVisibility(View.GONE);
		img_Header_Back.setVisibility(View.VISIBLE);

		// Locked closed so a swipe cannot open the drawer. openDrawer calls in Clicker still open
		// it programmatically.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		intialize();
		Bundle b=getIntent().getExtras();
		rand=new Random();
		// Without extras the ids keep their defaults (submodule 0, module "0"), and
		// Show_saved_field queries with those.
		if(b!=null)
		{
			temp_insp_id=b.getString("Inspection_type_id");
			Log.d("temp_insp_id ", ""+temp_insp_id);
			db.inspector_id=b.getString("Inspector_id");

			// The Sub_Module_id extra must be a decimal integer string, since Integer.parseInt
			// throws on anything else.
			cur_submodule_id=Integer.parseInt(b.getString("Sub_Module_id"));
			Cursor c_countup;
			// Left-joins the submodule to its module, to its form type, and to any field row of
			// the type at Field_name[11] in this submodule. The else branch also requires the
			// submodule to belong to the given form type, passed through sqlQuote so quotes in the
			// id are escaped.
			if(temp_insp_id.isEmpty())
			{
				 c_countup=db.SelectTablefunction("tb_DRB_Inspectionsubmodule"," LEFT JOIN tb_DRB_Inspectionmodule on ins_s_module_id=ins_m_custom_id LEFT JOIN tb_DRB_Inspectiontype on ins_m_inspecion_id=ins_t_custom_id LEFT JOIN tb_DRB_Inspectionfieldlist ON ins_p_submodule_id=s_Id and Ins_p_field_type='"+db.encode(sv.Field_name[11])+"'  WHERE s_Id='"+cur_submodule_id+"' ");
			}
			else
			{
				 c_countup=db.SelectTablefunction("tb_DRB_Inspectionsubmodule"," LEFT JOIN tb_DRB_Inspectionmodule on ins_s_module_id=ins_m_custom_id LEFT JOIN tb_DRB_Inspectiontype on ins_m_inspecion_id=ins_t_custom_id LEFT JOIN tb_DRB_Inspectionfieldlist ON ins_p_submodule_id=s_Id and Ins_p_field_type='"+db.encode(sv.Field_name[11])+"'  WHERE s_Id='"+cur_submodule_id+"'  and ins_s_type_id="+sqlQuote(temp_insp_id));
			}

			// Only the first joined row is read. If several rows of the Field_name[11] type join
			// in, the first one's Ins_p_field_order becomes the provisional last_sub_modul_order.
			if(c_countup.getCount()>0)
			{
				c_countup.moveToFirst();
				insp_name=db.decode(c_countup.getString(c_countup.getColumnIndex("Ins_t_name")));
				inspection_id=db.decode(c_countup.getString(c_countup.getColumnIndex("ins_t_custom_id")));
				cur_modul_id=c_countup.getString(c_countup.getColumnIndex("ins_s_module_id"));
				cur_module_name=db.decode(c_countup.getString(c_countup.getColumnIndex("Ins_m_name")));
				cur_submodule_name=db.decode(c_countup.getString(c_countup.getColumnIndex("Ins_s_name")));
				last_sub_modul_order=c_countup.getInt(c_countup.getColumnIndex("Ins_p_field_order"));
				((TextView)findViewById(R.id.hme_bredcum)).setText("Form Name: "+insp_name+", Module: "+cur_module_name+", Submodule: "+cur_submodule_name+".");
				// The breadcrumb is stored without the trailing period. Load_new_filed later
				// passes this stored text as bred_cum to GetInputsOption.
				sv.breadcum="Form Name: "+insp_name+", Module: "+cur_module_name+", Submodule: "+cur_submodule_name+"";

			}
			// Closed whether or not a row was found.
			c_countup.close();


		}
		drag_static.shadow_border=findViewById(R.id.shadow_border);
		dynamic_lis=(ListView)findViewById(R.id.create_dynamic);
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		cf.set_header_fonts(findViewById(R.id.hme_bredcum));
		// Tile listeners and shared drag views must be in place before the list is filled, because
		// Load_new_filed reads suboption_drag_static.li when a drop completes.
		decalration();
		Show_saved_field();
	}

	/**
	 * Click handler for the drawer entries and header icons. Each drawer branch closes the drawer
	 * and re-locks it closed, so the drawer can again be opened only by code, then starts the
	 * chosen screen. Branches that call finish remove this screen from the back stack, so
	 * returning from the target screen does not come back here.
	 */
	public void Clicker(View v){
		switch (v.getId()){
			case R.id.drawer_layout:
			// Tapping either the drawer root or the menu icon opens the drawer from the start
			// edge.
			case R.id.img_Header_Menu_Icon:
				mDrawer.openDrawer(GravityCompat.START);
				break;
			case R.id.img_Header_Back_Icon:
				// The back icon simply finishes, so the caller receives the default result.
				finish();
				break;
			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, Dashboard.class));
				break;
			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in1 = new Intent(Subsection_add_fields.this, Template_listing.class);
				in1.putExtra("Status", "Incomplete");
				in1.putExtra("inspector_id", db.inspector_id);
				startActivity(in1);
				finish();
				break;
			case R.id.relative_Menu_Enable_Disable_Forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, Enable_diable_inspectiontype.class));
				break;
			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, Enable_disable_category.class));
				break;
			case R.id.relative_Menu_Enable_Disable_Inspector:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, Enable_diable_inspector.class));
				break;
			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in7 = new Intent(Subsection_add_fields.this, Report_to_it.class);
				in7.putExtra("fromNav", "Dashboard");
				startActivity(in7);
				finish();
				break;
			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Starts the update check with the namespace and a fixed service endpoint,
				// anchoring any feedback on the parent view.
				cm.check_for_updates(Subsection_add_fields.this, parent, wb.NAMESPACE, "https://api.service.example/Service.asmx");
				break;
			case R.id.relative_Menu_Sign_out:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Swaps the header to show the menu icon instead of back before the logout
				// confirmation appears.
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
				break;
			case R.id.relative_Menu_Exit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in8 = new Intent(Subsection_add_fields.this, Config_option.class);
				in8.putExtra("Status", "Incomplete");
				in8.putExtra("inspector_id", db.inspector_id);
				startActivity(in8);
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, View_completed_report_list.class));
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent in3 = new Intent(Subsection_add_fields.this, Submit_template.class);
				in3.putExtra("inspector_id", db.inspector_id);
				startActivity(in3);
				break;

			case R.id.relative_Menu_Definitions: {
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Not cancelable, so a back press does not close it; only the close icon dismisses
				// it.
				final Dialog add_dialog = new Dialog(Subsection_add_fields.this);
				add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				add_dialog.setCancelable(false);
				add_dialog.getWindow().setContentView(R.layout.menuinfo);
				cf.set_header_fonts((TextView) add_dialog.findViewById(R.id.txthead));
				cf.set_normal_font_for_all((ViewGroup) add_dialog.findViewById(R.id.card_view));
				ImageView close = add_dialog.findViewById(R.id.helpclose);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						add_dialog.dismiss();

					}
				});

				add_dialog.show();
			}
			break;
			case R.id.relative_Menu_Header_Footer: {
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in2 = new Intent(Subsection_add_fields.this, Header_footer_design.class);
				in2.putExtra("inspector_id", db.inspector_id);
				startActivity(in2);
				break;
			}
			case R.id.relative_Menu_Createnew_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				show_creatalert(Subsection_add_fields.this);
				break;
			case R.id.relative_Menu_Add_New_Category:  //Add New Categories
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in5 = new Intent(Subsection_add_fields.this, Add_category.class);
				startActivity(in5);
				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent in6 = new Intent(Subsection_add_fields.this, Import_inspection_type.class);
				startActivity(in6);
				break;

			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Before leaving for HomeScreen, adds the fld_download and fld_flag columns when a
				// table lacks them. A select over all columns reports column names even when the
				// table has no rows, so getColumnIndex returning -1 means the column is absent.
				// The default '0' then applies to existing rows.
				try {
					String Add_alterQuery = "";
					Cursor cur;
					cur = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
					cur.moveToFirst();
					if (cur.getColumnIndex("fld_download") == -1) {
						Add_alterQuery = "ALTER TABLE " + "tb_DRB_Inspectiontype"
								+ " ADD COLUMN fld_download varchar(5) default '0'";
						db.db.execSQL(Add_alterQuery);
					}
					cur.close();
					cur = db.db.rawQuery("select * from " + "Input_documents", null);
					cur.moveToFirst();
					if (cur.getColumnIndex("fld_flag") == -1) {
						Add_alterQuery = "ALTER TABLE "
								+ "Input_documents"
								+ " ADD COLUMN fld_flag varchar(5) default '0'";
						db.db.execSQL(Add_alterQuery);
					}
					cur.close();

				} catch (Exception e) {
					System.out.println("error in alter query=" + e.getMessage());
				}
				startActivity(new Intent(Subsection_add_fields.this,
						HomeScreen.class));
				finish();
				break;
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// Opens the module editor in non-create mode for a result, and hides the parent
				// layout while it is up.
				Intent in = new Intent(Subsection_add_fields.this, Add_edit_module.class);
				in.putExtra("Insp_create", false);
				// onActivityResult here acts only on create_insp_code, so the result for
				// add_edit_code passes straight to the superclass.
				startActivityForResult(in, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Add_Edit_Subsection:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent in9 = new Intent(Subsection_add_fields.this, Add_edit_subsection.class);
				in9.putExtra("Insp_create", false);
				// Module_name and Module_id are copied from this screen's own launch extras;
				// onCreate does not otherwise read them.
				in9.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
				in9.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
				startActivityForResult(in9, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				startActivity(new Intent(Subsection_add_fields.this, Dashboard.class));
				break;
			case R.id.relative_Menu_Profile:  //Profile
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent inprofile = new Intent(Subsection_add_fields.this, Registration.class);
				inprofile.putExtra("inspector_id", db.inspector_id);
				startActivity(inprofile);

		break;
	}
}
	/**
	 * Builds and shows the "create new form" dialog. It offers a name field, a category spinner,
	 * and three actions: clear, create, and duplicate an existing form. The local rand shadows the
	 * field of the same name.
	 */
	public void show_creatalert(final Context con) {
		db = new DataBaseHelper(con);
		final Random rand = new Random();
		sv = new Static_variables();
		final Dialog dialog = new Dialog(con,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().setContentView(R.layout.alert);
		final EditText ed = dialog.findViewById(R.id.ed_values);
		dialog.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
		final Spinner cat = dialog.findViewById(R.id.sp_cat_values);
		cat.setVisibility(View.VISIBLE);
		// The spinner shows column 1 of each Inspection_category row, and the selected position
		// maps back to column 0 when saving. Selecting position 2 stores
		// Inspection_category[2][0].
		String name_ar[] = new String[sv.Inspection_category.length];
		for (int i = 0; i < sv.Inspection_category.length; i++)
			name_ar[i] = sv.Inspection_category[i][1];
		cat.setAdapter(new MySpinnerAdapter(Subsection_add_fields.this,R.layout.view_spinner_item,name_ar));

		Button btn = dialog.findViewById(R.id.save);
		btn.setText("Start New Form");
		Button Clear = dialog.findViewById(R.id.clear);
		Button duplication = dialog.findViewById(R.id.duplication);
		ImageView close = dialog.findViewById(R.id.helpclose);

		ImageView help_name = dialog
				.findViewById(R.id.help_insp_name);
		// Opens a help page with fixed text. Its result code is not handled by onActivityResult
		// here.
		help_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent helpview = new Intent(getApplicationContext(),
						Helper_page.class);
				helpview.putExtra("header", "Form Name");
				helpview.putExtra("description","Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(helpview,
						sv.help_activity_code);
			}
		});
		((TextView) dialog.findViewById(R.id.txthead))
				.setText("CREATE NEW FORM");
		cf.set_normal_font_for_all(
				(ViewGroup) dialog.findViewById(R.id.maintable));
		cf.set_header_fonts(
				(TextView) dialog.findViewById(R.id.txthead));
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before dismissing, so it does not stay open over the
				// activity.
				InputMethodManager imm1 = (InputMethodManager) Subsection_add_fields.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		Clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed.setText("");
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blank or whitespace-only names are rejected. The duplicate check uses COLLATE
				// NOCASE across all form types, whoever created them, so "Roof" blocks "roof".
				if (!ed.getText().toString().trim().isEmpty()) {
					Cursor c = db
							.SelectTablefunction(
									"tb_DRB_Inspectiontype",
									" WHERE Ins_t_name='"
											+ db.encode(ed.getText().toString()
											.trim()) + "' COLLATE NOCASE");
					if (c.getCount() > 0) {
						cf.show_toast(parent,"Form name already available.",0);
						ed.setText("");
					} else {
						// The id is "INSP_TYPE_", a 14-digit timestamp, and a random 0 to 999
						// appended without padding. Its length therefore ranges from 25 to 27
						// characters.
						String temp_insp_type_id = "INSP_TYPE_"
								+ new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date())
								+ rand.nextInt(1000);

						// The new Id is computed inside the statement as the current maximum plus
						// one. The inspector id fills both the inspector and publisher columns,
						// and Ins_t_cust_id is the literal '1'.
						db.db.execSQL(" INSERT INTO "
								+ "tb_DRB_Inspectiontype"
								+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) "
								+ "VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),"
								+ sqlQuote(db.inspector_id) + ",'"
								+ temp_insp_type_id + "','"
								+ db.encode(ed.getText().toString().trim()) + "'," + "'1'"
								+ ",'"+db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0])+"',"+sqlQuote(db.inspector_id)+")");
						cf.show_sucessdialog(Subsection_add_fields.this, parent,"Form name created successfully",1);
						Intent add_input = new Intent(con, Add_edit_module.class);
						c.close();
						// Re-reads the new row by inspector and exact name to get its custom id.
						// If no row matches, the Inspection_type_id extra is simply not added.
						c = db
								.SelectTablefunction(
										"tb_DRB_Inspectiontype",
										" WHERE ins_t_inspector_id="
												+ sqlQuote(db.inspector_id)
												+ " and Ins_t_name='"
												+ db.encode(ed.getText().toString()
												.trim()) + "' ");
						if(c.getCount()>0)
						{
							c.moveToFirst();
							add_input.putExtra(
									"Inspection_type_id",
									c.getString(c
											.getColumnIndex("ins_t_custom_id")));
						}

						// Launches the module editor in create mode with the typed name. The
						// edit-template flag is reset to 0, so Show_saved_field will not copy
						// fields into tb_DRB_Temp_Delete for this new form.
						add_input.putExtra("Insp_create", true);
						add_input.putExtra("Inspection_name", ed.getText().toString()
								.trim());
						startActivityForResult(add_input,
								sv.add_edit_code);
						dialog.dismiss();
						Sessiondata.getInstance().setFlag_edit_template(0);
						}
						c.close();
						} else {
						cf.show_toast(parent,"Please enter form name",0);

						}
						}
						});
						// Same name checks as the create button: trimmed text compared with ""
						// behaves like isEmpty. Duplication opens only when the name is not
						// already taken, with module id "0" and type "Template", and the chosen
						// category key is passed as cat_name.
						duplication.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Log.d("Check ", "Value " + ed.getText().toString().trim());
			if (!ed.getText().toString().trim().equals("")) {

			Cursor c = db.SelectTablefunction(
					"tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"
					+ db.encode(ed.getText().toString().trim())
					+ "' COLLATE NOCASE");
			if (c.getCount() == 0) {
			Intent dup = new Intent(con, Duplication.class);
			dup.putExtra("inspector_id", db.inspector_id);
			dup.putExtra("name", ed.getText().toString().trim());
			dup.putExtra("cat_name", sv.Inspection_category[cat.getSelectedItemPosition()][0]);
			dup.putExtra("ins_m_inspecion_id", "0");
			dup.putExtra("type", "Template");
			startActivityForResult(dup, sv.duplication_code);
			Sessiondata.getInstance().setFlag_edit_template(0);
			} else {
				cf.show_toast(parent,"Form name already exist",0);
			}
			c.close();
			} else {
				cf.show_toast(parent,"Please enter form name.",0);
			}
			}

			});
			dialog.show();
	}

	/**
	 * Shows the three enable/disable drawer entries only when the role, lowercased, equals
	 * "admin". Any other role hides them.
	 */
	public void intialize()
	{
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
     * Turns each field-type tile into a drag source. Its tag holds the type string that becomes
     * the new field's name and type. The touch listener records where the drag began and which
     * tile was touched; dispatchTouchEvent and the drag handlers do the rest.
     */
    private void decalration()
    {
         LinearLayout li_main[]={(LinearLayout) findViewById(R.id.cp_edittext),
                (LinearLayout) findViewById(R.id.cp_comments),
                (LinearLayout) findViewById(R.id.cp_option),
                (LinearLayout) findViewById(R.id.cp_multi),
                (LinearLayout) findViewById(R.id.cp_year),
                (LinearLayout) findViewById(R.id.cp_image_pick),
                (LinearLayout) findViewById(R.id.cp_date),
                (LinearLayout) findViewById(R.id.cp_time),
                (LinearLayout) findViewById(R.id.cp_dynamic),
                (LinearLayout) findViewById(R.id.cp_note),
                (LinearLayout) findViewById(R.id.cp_gpscoord),
                (LinearLayout) findViewById(R.id.cp_signature),
                 (LinearLayout) findViewById(R.id.cp_agepicker),
                 (LinearLayout) findViewById(R.id.cp_sub_header)};
        // Tiles map to Field_name indices 1 to 4, 7 to 10 and 12 to 17. Indices 5, 6 and 11 are
        // given to no tile, and 11 is also the type every field query here leaves out.
        li_main[0].setTag(sv.Field_name[1]);
        li_main[1].setTag(sv.Field_name[2]);
        li_main[2].setTag(sv.Field_name[3]);
        li_main[3].setTag(sv.Field_name[4]);
        li_main[4].setTag(sv.Field_name[7]);
        li_main[5].setTag(sv.Field_name[8]);
        li_main[6].setTag(sv.Field_name[9]);
        li_main[7].setTag(sv.Field_name[10]);
        li_main[8].setTag(sv.Field_name[12]);
        li_main[9].setTag(sv.Field_name[13]);
        li_main[10].setTag(sv.Field_name[14]);
        li_main[11].setTag(sv.Field_name[15]);
         li_main[12].setTag(sv.Field_name[16]);
         li_main[13].setTag(sv.Field_name[17]);

        // The list and shadow views are published through static fields, so the drag handlers and
        // PostTask can reach them without references to this activity's views.
        suboption_drag_static.li=(ListView)findViewById(R.id.create_dynamic);
        suboption_drag_static.shadow_border=findViewById(R.id.shadow_border);
        // Created but not started, so the first getStatus check in a drag handler sees PENDING
        // instead of a null task.
        po= new PostTask();
        for(int i=0;i<li_main.length;i++)
        {

            final LinearLayout bt=li_main[i];
            bt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                            // Remember where the drag of this field type started
                            suboption_drag_static.last_click_xpos=event.getRawX();
                            // Stores the top of the tile's parent, its position within its own
                            // container.
                            suboption_drag_static.list_view_y_pos=((View)v.getParent()).getTop();
                            suboption_drag_static.drag=true;
                            // Measured once: breadcrumb screen y plus its height. A breadcrumb at
                            // y 120 and 40 px tall gives 160.
                            if(li_top_pos==0) {
                                int loca[] = {0, 0};
                                findViewById(R.id.hme_bredcum).getLocationOnScreen(loca);
                                li_top_pos = loca[1] + findViewById(R.id.hme_bredcum).getHeight();
                            }
                            // The touched tile is kept so the drop can read its tag as the new
                            // field's type.
                            suboption_drag_static.bt=v;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            suboption_drag_static.drag=false;
                            break;
                    }
                    // Returning false leaves the event unconsumed. The rest of the gesture is
                    // still followed, because the activity's dispatchTouchEvent sees every event
                    // before any view does.
                    return false;
                }
            });
        }
    }


    /**
     * Click handler for the preview, header menu and close views, separate from the drawer handler
     * Clicker.
     */
    public void clicker(View v)
    {
        switch (v.getId())
        {
            case R.id.preview:

                // Opens the form page in preview mode for this form type and module. Its result
                // code is not handled here.
                Intent preview=new Intent(Subsection_add_fields.this,Input_page.class);
                preview.putExtra("Preview",true);
                preview.putExtra("Inspector_id",db.inspector_id);
                preview.putExtra("Inspection_id",inspection_id);
                preview.putExtra("Module_id",cur_modul_id);
                startActivityForResult(preview,sv.inspecton_page_preview_code);
                break;
            case R.id.header_log:
            case R.id.home_menu:
                // Opens the vertical menu sized to the header strip. left is the menu icon's x
                // minus the strip's visible left. The width is the menu and logo widths plus 10,
                // trimmed by any overflow past menu_icon_top. With left 300, widths 100 and 80 and
                // a strip width of 350: add_width is 190, 350 is less than 400, diff is 140, and
                // the width becomes 50.
                Intent vertical=new Intent(getApplicationContext(), Vertical_menu.class);
                vertical.putExtra("Home",false);;
                vertical.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rect=new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rect);
                int left=findViewById(R.id.home_menu).getLeft()-rect.left;

                vertical.putExtra("left",left);
                int add_width=findViewById(R.id.home_menu).getWidth()+findViewById(R.id.header_log).getWidth()+10;
                if(findViewById(R.id.menu_icon_top).getWidth()>=findViewById(R.id.home_menu).getWidth()+left)
                {
                    vertical.putExtra("width",add_width);
                }
                else
                {
                    int diff=(left+add_width)-(findViewById(R.id.menu_icon_top).getWidth());
                    vertical.putExtra("width",(add_width-diff));
                }
                vertical.putExtra("current_page","Input page");
                vertical.putExtra("Menu type","Create");
                vertical.putExtra("Insp_id",inspection_id);
                vertical.putExtra("Module",true);
                vertical.putExtra("Module_id",cur_modul_id);
                vertical.putExtra("Module_name",cur_module_name);
                // The last-submodule state passed here was set by the most recent Show_saved_field
                // run.
                vertical.putExtra("last_value_sub",sv.last_module_as_sub);
                vertical.putExtra("last_value_type",sv.last_type_name);
                startActivityForResult(vertical,sv.vertical_menu_code);
                break;
            case R.id.close:
                // Returns RESULT_OK so the caller knows the user closed this editor.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
    /**
     * Loads this submodule's fields, excluding the Field_name[11] type, in ascending field order.
     * It fills parallel arrays and image_order, and derives last_sub_modul_order and the
     * last-submodule info. It then builds the list adapter with one status string per row. It is
     * called from onCreate, after every insert, and after configuration results.
     */
    protected void Show_saved_field()
    {
        Cursor cur_input=db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_submodule_id='"+cur_submodule_id+"' and ins_p_module_id='"+cur_modul_id+"' and Ins_p_field_type<>'"+db.encode(sv.Field_name[11])+"' ORDER BY Ins_p_field_order");;
        if(cur_input.getCount()>0)
        {
            dynamic_lis.setVisibility(View.VISIBLE);
            String ar_custom_id[]=new String[cur_input.getCount()];
            String ar_field_name[]=new String[cur_input.getCount()];
            String ar_field_type[]=new String[cur_input.getCount()];
            String ar_field_colum_name[]=new String[cur_input.getCount()];
            String ar_submodule_id[]=new String[cur_input.getCount()];
            String ar_module_id[]=new String[cur_input.getCount()];
            String ar_inspector_id[]=new String[cur_input.getCount()];
            String ar_inspection_id[]=new String[cur_input.getCount()];
            cur_input.moveToFirst();
            image_order=new int[cur_input.getCount()];
            // The index and the cursor advance together, so array slot n always holds row n of the
            // ordered result.
            for(int cur_field=0;cur_field<cur_input.getCount();cur_field++,cur_input.moveToNext())
            {

                ar_custom_id[cur_field]=cur_input.getString(cur_input.getColumnIndex("ins_p_custom_id"));
                ar_field_name[cur_field]=db.decode(cur_input.getString(cur_input.getColumnIndex("Ins_p_field_name")));
                image_order[cur_field]=cur_input.getInt(cur_input.getColumnIndex("Ins_p_field_order"));
                ar_field_type[cur_field]=db.decode(cur_input.getString(cur_input.getColumnIndex("Ins_p_field_type")));
                ar_submodule_id[cur_field]=cur_input.getString(cur_input.getColumnIndex("ins_p_submodule_id"));
                ar_field_colum_name[cur_field] = db.decode(cur_input.getString(cur_input
                        .getColumnIndex("Ins_p_field_colum_name")));
                ar_module_id[cur_field]=cur_input.getString(cur_input.getColumnIndex("ins_p_module_id"));
                ar_inspector_id[cur_field]=cur_input.getString(cur_input.getColumnIndex("ins_p_inspector_id"));
                ar_inspection_id[cur_field]=cur_input.getString(cur_input.getColumnIndex("ins_p_type_id"));
                // In template-edit mode each loaded field is copied into tb_DRB_Temp_Delete once,
                // keyed by its custom id, with status '0'. Existing entries are left untouched, so
                // repeated reloads do not duplicate them or reset a status.
                if(Sessiondata.getInstance().getFlag_edit_template()==1) {
                    Cursor c=db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+ar_custom_id[cur_field]+"' ", null);
                    if (c.getCount() == 0) {
                        db.db.execSQL("INSERT INTO tb_DRB_Temp_Delete(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name," +
                                "ins_d_field_type,ins_d_field_column_name,ins_d_status) "+
                                "VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),'"+ar_custom_id[cur_field] +"','"+ ar_inspector_id[cur_field]+"','"+ ar_inspection_id[cur_field]+"','"
                                + ar_module_id[cur_field] + "'," + sqlQuote(cur_module_name) + ",'"+ ar_submodule_id[cur_field]+"','"+ db.encode(ar_field_name[cur_field])+"'" +
                                "," + sqlQuote(ar_field_type[cur_field]) +","+ sqlQuote(ar_field_colum_name[cur_field])+",'0')");

                    }
                    c.close();
                }
            }
            // The rows are sorted by order ascending, so the last row holds the highest order;
            // appends go one past it.
            cur_input.moveToLast();
            last_sub_modul_order=cur_input.getInt(cur_input.getColumnIndex("Ins_p_field_order"));

            // If the last row's submodule id matches a submodule row, its name and id are recorded
            // and last_module_as_sub is set. The vertical menu later receives these values.
            if(!cur_input.getString(cur_input.getColumnIndex("ins_p_submodule_id")).equals(""))
            {
                String last_sub_id=cur_input.getString(cur_input.getColumnIndex("ins_p_submodule_id"));
                cur_input.close();
                cur_input=db.SelectTablefunction("tb_DRB_Inspectionsubmodule", " WHERE s_Id='"+last_sub_id+"'");
                cur_input.moveToFirst();
                if(cur_input.getCount()>0)
                {
                    sv.last_module_as_sub=true;
                    sv.last_type_name=db.decode(cur_input.getString(cur_input.getColumnIndex("Ins_s_name")));
                    sv.last_sub_id=cur_input.getString(cur_input.getColumnIndex("s_Id"));
                }
                else
                {
                    sv.last_module_as_sub=false;
                    sv.last_type_name="";
                }
            }
            else
            {
                sv.last_module_as_sub=false;
                sv.last_type_name="";
            }
            // In template-edit mode, each row's status is read from its tb_DRB_Temp_Delete entry,
            // matched on submodule, module, custom id and field name. When several entries match,
            // the last one read wins, and a row with no entry gets "1". Outside edit mode every
            // row gets "0".
            if(Sessiondata.getInstance().getFlag_edit_template()==1) {
                if(ar_custom_id!=null && ar_custom_id.length!=0)
                {
                    String sta_r[]=new String[ar_custom_id.length];
                    for(int ar=0;ar<ar_custom_id.length;ar++)
                    {
                        // The name is part of the match, so a renamed field still matches only
                        // because onActivityResult also renames its entry.
                        Cursor c = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_submodule_id='"+cur_submodule_id+"'  and ins_d_module_id='"+cur_modul_id+"' and ins_d_field_type!='"+db.encode(sv.Field_name[11])+"' and Ins_d_custom_id='"+ar_custom_id[ar]+"'  and ins_d_field_name='"+db.encode(ar_field_name[ar])+"' ");
                        if(c.getCount()>0)
                        {
                            c.moveToFirst();
                            for(int i=0;i<c.getCount();i++,c.moveToNext())
                            {
                                sta_r[ar]=c.getString(c.getColumnIndex("ins_d_status"));
                                Log.d("Delete_Field"," Status "+sta_r[ar]);
                            }
                        }
                        else
                        {

                            sta_r[ar]="1";
                        }
                        c.close();
                    }
                    cus_li=new Suboption_Create_fields(Subsection_add_fields.this, ar_field_name, ar_field_type, ar_custom_id,ar_submodule_id,db,dynamic_lis,cur_submodule_id,inspection_id,sta_r);
                }

            }
            else
            {
                if(ar_custom_id!=null && ar_custom_id.length!=0)
                {
                    String sta_r[]=new String[ar_custom_id.length];
                    for(int ar=0;ar<ar_custom_id.length;ar++)
                    {
                        sta_r[ar]="0";
                    }
                    cus_li=new Suboption_Create_fields(Subsection_add_fields.this, ar_field_name, ar_field_type, ar_custom_id,ar_submodule_id,db,dynamic_lis,cur_submodule_id,inspection_id,sta_r);

                }
            }
            // Installs the adapter built from the fresh arrays, replacing the one from the
            // previous load.
            dynamic_lis.setAdapter(cus_li);

        }
        else
        {
            // With no fields, the list is emptied and hidden and the last-submodule info is
            // cleared. This also makes the hidden-list drop rule in drag_for_create_new_fields
            // apply.
            dynamic_lis.setAdapter(null);
            dynamic_lis.setVisibility(View.GONE);
            sv.last_module_as_sub=false;
            sv.last_type_name="";
			cur_input.close();
			cur_input=db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_submodule_id='"+cur_submodule_id+"'");
			cur_input.moveToFirst();
        }
        cur_input.close();
    }

    /**
     * Reacts only to RESULT_OK for create_insp_code, used by the field configuration screens. A
     * returned Name without Deleted updates one row in place; any other result reloads the whole
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode==RESULT_OK && requestCode==sv.create_insp_code)
        {
            if(data.getExtras().get("Deleted")==null)
            {
                if(data.getExtras().get("Name")!=null)
                {
                    int pos=0;
                    String value="";
                    if(data.getExtras().get("Pos")==null)
                    {
                        // Without a Pos extra, the last row is updated; with 5 rows that is
                        // position 4.
                        pos=cus_li.getCount()-1;
                    }
                    else
                    {
                        pos=data.getExtras().getInt("Pos");
                    }
                    value=data.getExtras().getString("Name");
                    cus_li.setvalues(pos, value);
                    cus_li.notifyDataSetInvalidated();
                    if(Sessiondata.getInstance().getFlag_edit_template()==1) {
                        // In template-edit mode the staged entry is renamed too, keeping the
                        // name-based status lookup in Show_saved_field matching.
                        String temp_custom = data.getExtras().getString("Custom_Id");
                        db.db.execSQL(" UPDATE  tb_DRB_Temp_Delete SET ins_d_field_name='"+db.encode(value)+"' WHERE Ins_d_custom_id="+sqlQuote(temp_custom));
                    }
                }
                else
                {
                    Show_saved_field();
                    cus_li.notifyDataSetInvalidated();
                }

            }
            else if(data.getExtras().get("Deleted")!=null)
            {
                Show_saved_field();
                cus_li.notifyDataSetInvalidated();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Records x and y for every touch, then, if a create or reorder drag flag is set, routes the
     * event to the matching handler. On a drag's first event no wake lock is held yet, so the
     * shadow snaps to the finger with an instant fill-after animation and the lock is taken. The
     * superclass is always called, so views still receive every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        y=event.getY();
        x=event.getX();

        if(sub_drag_static.drag)
        {
            if(wl==null)
            {
                sub_drag_static.menu_icon_top_height=findViewById(R.id.menu_icon_top).getHeight();

                // Absolute-pixel translation from the previous shadow center to the finger, each
                // offset by half the shadow's size. A 200 px wide shadow moving from x 300 to a
                // touch at 500 goes from 200 to 400.
                float start_x=sub_drag_static.current_shadow_x-(sub_drag_static.shadow_border.getWidth()/2);
                float end_x=x-(sub_drag_static.shadow_border.getWidth()/2);
                float start_Y=sub_drag_static.current_shadow_y-(sub_drag_static.shadow_border.getHeight()/2);
                float end_Y=y-(sub_drag_static.shadow_border.getHeight()/2);
                TranslateAnimation animation =  new TranslateAnimation(0, start_x, 0, end_x, 0,  start_Y,0,  end_Y);
                sub_drag_static.current_shadow_y_pos=(int)y-findViewById(R.id.menu_icon_top).getHeight();
                sub_drag_static.current_shadow_x=(int)x;
                sub_drag_static.current_shadow_y=(int)y;
                animation.setDuration(0);
                animation.setFillAfter(true);
                sub_drag_static.shadow_border.startAnimation(animation);
                // The lock marks that the one-time setup for this drag has run. Each drag end
                // releases it.
                wl=((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
                wl.acquire();
            }
            drag_for_create_new_fields(event);;
        }
        // Checked independently of the create flag; when the reorder flag is set, the same
        // first-event setup uses drag_s.
        if(drag_static.drag)
        {
            if(wl==null)
            {
                drag_s.menu_icon_top_height=findViewById(R.id.menu_icon_top).getHeight();

                float start_x=drag_s.current_shadow_x-(drag_s.shadow_border.getWidth()/2);
                float end_x=x-(drag_s.shadow_border.getWidth()/2);
                float start_Y=drag_s.current_shadow_y-(drag_s.shadow_border.getHeight()/2);
                float end_Y=y-(drag_s.shadow_border.getHeight()/2);
                TranslateAnimation animation =  new TranslateAnimation(0, start_x, 0, end_x, 0,  start_Y,0,  end_Y);
                drag_s.current_shadow_y_pos=(int)y-findViewById(R.id.menu_icon_top).getHeight();
                drag_s.current_shadow_x=(int)x;
                drag_s.current_shadow_y=(int)y;
                animation.setDuration(0);
                animation.setFillAfter(true);
                drag_s.shadow_border.startAnimation(animation);
                wl=((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
                wl.acquire();
            }
                drag_for_change_field_order( event);;
        }

        return super.dispatchTouchEvent(event);

    }
    /**
     * Handles a drag that moves an existing field. On release inside the list the adapter moves
     * the dragged view to y; a release outside only shows a toast. Every ending hides the shadow,
     * sets y to -1 to stop a top-edge scroll task, and releases the wake lock.
     */
    private void drag_for_change_field_order(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if(y>drag_s.li.getTop() && y<(drag_s.li.getTop()+drag_s.li.getHeight()))
                {
                   // The position test uses the list's top and height, so y must lie strictly
                   // between its upper and lower edges.
                   cus_li.change_the_imageorder(y, drag_s.current_view);
                }
                else
                {
                    cf.show_toast(parent, "Wrong selection", 0);
                }
                  drag_s.drag=false;
                drag_s.shadow_border.setAnimation(null);
                drag_s.shadow_border.setVisibility(View.GONE);
                y=-1;

                if(wl!=null)
                {
                    wl.release();
                    wl=null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            // The case labels may come in any order, so MOVE still reaches its own case. Cancel
            // and every other action, such as a second pointer, end the drag with no move and
            // reset previousy_value.
            default:
                drag_s.previousy_value=0;
                drag_s.drag=false;
                drag_s.shadow_border.setAnimation(null);
                drag_s.shadow_border.setVisibility(View.GONE);
                y=-1;

                if(wl!=null)
                {
                    wl.release();
                    wl=null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The top and bottom 40 px of the list start auto-scrolling. For a list with top
                // 200 and height 600, the bands are y between 200 and 240 and between 760 and 800.
                // The top band scrolls only when the first row is not already showing.
                if(y<(drag_s.li.getTop()+40) &&y>(drag_s.li.getTop()))
                {
                    if(drag_s.li.getFirstVisiblePosition()!=0)
                    {
                        // A new task starts only when the previous one is not running. An
                        // IllegalStateException from execute is ignored and the drag continues.
                        if(po.getStatus()!= AsyncTask.Status.RUNNING) {
                            try {

                                po=new PostTask();
                                po.execute("Start");

                            }
                            catch (IllegalStateException in)
                            {
                            }
                        }
                    }
                }
                else if(y>(drag_s.li.getTop()+drag_s.li.getHeight()-40) &&y<(drag_s.li.getTop()+drag_s.li.getHeight()))
                {
                    if(drag_s.li.getLastVisiblePosition()<drag_s.li.getCount()) {
                        if(po.getStatus()!= AsyncTask.Status.RUNNING) {
                            try {
                                po=new PostTask();
                                po.execute("End");

                            }
                            catch (IllegalStateException in)
                            {
                            }
                        }
                    }
                }
                // The shadow follows the finger with a one-second animation, so it glides rather
                // than jumps.
                float start_x=drag_s.current_shadow_x-(drag_s.shadow_border.getWidth()/2);
                float end_x=x-(drag_s.shadow_border.getWidth()/2);
                float start_Y=drag_s.current_shadow_y-(drag_s.shadow_border.getHeight()/2);
                float end_Y=y-(drag_s.shadow_border.getHeight()/2);
                TranslateAnimation animation =  new TranslateAnimation(0, start_x, 0, end_x, 0,  start_Y,0,  end_Y);
                drag_s.current_shadow_y_pos=(int)y-findViewById(R.id.menu_icon_top).getHeight();
                drag_s.current_shadow_x=(int)x;
                drag_s.current_shadow_y=(int)y;
                animation.setDuration(1000);
                animation.setFillAfter(true);
                drag_s.shadow_border.startAnimation(animation);
                break;
                 }
    }
    /**
     * Handles a drag from a field-type tile. Moves inside the list area show the shadow,
     * auto-scroll near the edges and keep the wake lock. Moving below the list cancels the drag,
     * so a release after that creates nothing. A release that passes the drop test inserts a field
     * at the release y.
     */
    private void drag_for_create_new_fields(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_POINTER_UP:

                break;
            case MotionEvent.ACTION_UP:
                    float current_x=event.getX();
                sub_drag_static.drag=false;
                findViewById(R.id.shadow_border).setVisibility(View.INVISIBLE);;
                    if(sub_drag_static.bt!=null)
                    {
                        sub_drag_static.bt.getWidth();
                    }
                sub_drag_static.shadow_border.setAnimation(null);
                sub_drag_static.shadow_border.setAnimation(null);
                    // A drop is accepted in three cases: y within 10 px of the list span below the
                    // breadcrumb, release x within 20 px of the press x, or the list is hidden and
                    // y is below the breadcrumb. With li_top_pos 160 and list height 500, any y
                    // between 150 and 670 qualifies.
                    if((y>li_top_pos-10 && y<(li_top_pos+sub_drag_static.li.getHeight()+10)) || (((current_x>=sub_drag_static.last_click_xpos-20) && (current_x<=sub_drag_static.last_click_xpos+20)))|| (sub_drag_static.li.getVisibility()==View.GONE && y>li_top_pos))
                    Load_new_filed((int) event.getY());
                    if(wl!=null)
                {
                    wl.release();
                    wl=null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sub_drag_static.drag=false;
                findViewById(R.id.shadow_border).setVisibility(View.INVISIBLE);;
                sub_drag_static.shadow_border.setAnimation(null);
                if(wl!=null)
                {
                    wl.release();
                    wl=null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The accepted move zone runs from the list's top to 20 px past its bottom. Above
                // the top neither branch runs and the drag simply continues.
                if(y>sub_drag_static.li.getTop() && y<(sub_drag_static.li.getTop()+sub_drag_static.li.getHeight()+20))
                {
                    findViewById(R.id.shadow_border).setVisibility(View.VISIBLE);;
                    if(wl==null) {
                        wl = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
                        wl.acquire();
                    }

                    // Scrolls up only when the first row is hidden and y is inside the top 40 px
                    // band.
                    if(sub_drag_static.li.getFirstVisiblePosition()!=0) {
                        if ((y < (sub_drag_static.li.getTop() + 40)) && (y > (sub_drag_static.li.getTop()))) {
                            if(po.getStatus()!= AsyncTask.Status.RUNNING) {
                                try {

                                    po = new PostTask();
                                    po.execute("Start");

                                } catch (IllegalStateException in) {
                                }
                            }
                        }
                    }
                    // Scrolls down only when the final row is not yet visible and y is inside the
                    // bottom 40 px band.
                    if (sub_drag_static.li.getLastVisiblePosition() != (sub_drag_static.li.getCount()-1)) {
                            if ((y > (sub_drag_static.li.getTop() + sub_drag_static.li.getHeight() - 40)) && (y < (sub_drag_static.li.getTop() +  sub_drag_static.li.getHeight()))) {
                                if(po.getStatus()!= AsyncTask.Status.RUNNING) {
                                    try {
                                        po = new PostTask();
                                        po.execute("End");

                                    } catch (IllegalStateException in) {
                                    }
                                }
                            }
                        }


                    float start_x=sub_drag_static.current_shadow_x-(sub_drag_static.shadow_border.getWidth()/2);
                    float end_x=x-(sub_drag_static.shadow_border.getWidth()/2);
                    float start_Y=sub_drag_static.current_shadow_y-(sub_drag_static.shadow_border.getHeight()/2);
                    float end_Y=y-(sub_drag_static.shadow_border.getHeight()/2);
                    TranslateAnimation animation =  new TranslateAnimation(0, start_x, 0, end_x, 0,  start_Y,0,  end_Y);
                    sub_drag_static.current_shadow_y_pos=(int)y-findViewById(R.id.menu_icon_top).getHeight();
                    sub_drag_static.current_shadow_x=(int)x;
                    sub_drag_static.current_shadow_y=(int)y;
                    animation.setDuration(1000);
                    animation.setFillAfter(true);
                    sub_drag_static.shadow_border.startAnimation(animation);
                }
                else if(y>(sub_drag_static.li.getTop()+sub_drag_static.li.getHeight()))
                {
                    sub_drag_static.drag=false;;
                    findViewById(R.id.shadow_border).setAnimation(null);
                    if(wl!=null)
                    {
                        wl.release();
                        wl=null;
                    }
                    findViewById(R.id.shadow_border).setVisibility(View.INVISIBLE);;
                }

                break;

        }
    }

    /**
     * Inserts a field of the dragged tile's type at the order matching drop y ctf, up to
     * sv.maximum_fields per submodule. Rows at or after that order, across the whole module, are
     * shifted up by one. It then opens the configuration screen for the new field and reloads the
     * list.
     */
    private void Load_new_filed(int ctf) {
        Cursor c=db.db.rawQuery(" SELECT count() as cout_val from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id='"+cur_modul_id+"' and ins_p_submodule_id='"+cur_submodule_id+"' and Ins_p_field_type<>'"+sv.Field_name[11]+"'", null);
        c.moveToFirst();
        if(c.getInt(0)<sv.maximum_fields)
        {
            int order=0;
            // Snapshots each visible child's height, its y offset from the list top, and its
            // stored order. Row i on screen maps to image_order at first visible position plus i.
            sub_drag_static.item_height=new int[dynamic_lis.getChildCount()];
            sub_drag_static.y_position=new int[dynamic_lis.getChildCount()];
            sub_drag_static.item_img_order=new int[dynamic_lis.getChildCount()];
            int fst=dynamic_lis.getFirstVisiblePosition();
            for(int i=0;i<sub_drag_static.item_height.length;i++)
            {
                sub_drag_static.item_height[i]=dynamic_lis.getChildAt(i).getHeight();
                sub_drag_static.y_position[i]=sub_drag_static.li.getTop()+dynamic_lis.getChildAt(i).getTop();
                sub_drag_static.item_img_order[i]=image_order[fst+i];
            }
            if(sub_drag_static.y_position!=null)
            {
                for(int i=0;i<sub_drag_static.y_position.length;i++)
                {
                    // Strict comparisons: a drop exactly on a row's top or bottom edge hits no
                    // row. With rows at y 200 (order 3) and y 280 (order 4), each 80 px tall, a
                    // drop at 300 takes order 4 and the new field goes before that row.
                    if(ctf>sub_drag_static.y_position[i])
                    {
                        if(ctf<(sub_drag_static.y_position[i]+sub_drag_static.item_height[i]))
                        {
                            order=sub_drag_static.item_img_order[i];
                        }
                    }

                }
            }
            // Order 0 means no row was hit, so the field is appended one past the highest order.
            if(order==0)
            {
                order=last_sub_modul_order+1;
            }
            int max_id=cur_submodule_id;


            Cursor c_reset_valu=db.db.rawQuery(" SELECT count() as cout_val from tb_DRB_Inspectionfieldlist where Ins_p_field_type='"+db.encode(sub_drag_static.bt.getTag().toString())+"' and ins_p_module_id='"+cur_modul_id+"'", null);
            // Makes room: every field of the module whose order is at or above the target moves up
            // by one, leaving the target order free.
            db.db.execSQL(" UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_order=(Ins_p_field_order+1)  WHERE ins_p_module_id='"+ cur_modul_id+"' and Ins_p_field_order>='"+order+"' ");
            c_reset_valu.moveToFirst();
            // Custom id is the submodule id, "_", a 14-digit timestamp, "_", and a random 0 to
            // 999. For submodule 12 it starts with "12_".
            String customid=max_id+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+"_"+(rand.nextInt(1000));

            String label_value=sub_drag_static.bt.getTag().toString();
            // The new field's name starts out equal to its type string, with an empty option. Its
            // P_Id is one past the current maximum.
            db.db.execSQL("INSERT INTO  tb_DRB_Inspectionfieldlist (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_order)" +
                    " VALUES ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+1,'"+customid+"',"+sqlQuote(db.inspector_id)+","+sqlQuote(inspection_id)+",'"+ cur_modul_id+"','"+max_id+"','"+db.encode(label_value)+"','"+db.encode(sub_drag_static.bt.getTag().toString())+"','','"+order+"')");
            c_reset_valu.close();


            // After the shift, only the new row carries this order within the module, so this
            // lookup returns its custom id and submodule id.
            Cursor c_open_create_screen=db.db.rawQuery(" SELECT ins_p_custom_id,ins_p_submodule_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id='"+cur_modul_id+"' and Ins_p_field_order='"+order+"' ", null);
            if(c_open_create_screen.getCount()>0)
            {
                // The Field_name[12] tile opens Matrix_inputs and the Field_name[13] tile opens
                // Note_configration; every other type opens GetInputsOption. All use
                // create_insp_code, so onActivityResult refreshes the list when they return. Only
                // GetInputsOption gets the stored breadcrumb and no S_Module_id.
                if(sub_drag_static.bt.getTag().toString().equals(sv.Field_name[12]))
                {
                    c_open_create_screen.moveToFirst();
                    Intent i_matrix_input=new Intent(Subsection_add_fields.this,Matrix_inputs.class);
                    i_matrix_input.putExtra("Module_id",cur_modul_id);
                    i_matrix_input.putExtra("Type",sub_drag_static.bt.getTag().toString());
                    i_matrix_input.putExtra("insp_name",insp_name);
                    i_matrix_input.putExtra("Inspector_id",db.inspector_id);
                    i_matrix_input.putExtra("input_id",c_open_create_screen.getString(c_open_create_screen.getColumnIndex("ins_p_custom_id")));
                    i_matrix_input.putExtra("inpection_id",inspection_id);
                    i_matrix_input.putExtra("bred_cum","Form Name: "+insp_name+", Module: "+cur_module_name+", Submodule: "+cur_submodule_name+".");
                    i_matrix_input.putExtra("S_Module_id",c_open_create_screen.getString(c_open_create_screen.getColumnIndex("ins_p_submodule_id")));
                    startActivityForResult(i_matrix_input, sv.create_insp_code);
                }
                else if(sub_drag_static.bt.getTag().toString().equals(sv.Field_name[13]))
                {

                    c_open_create_screen.moveToFirst();
                    Intent i_matrix_input=new Intent(Subsection_add_fields.this,Note_configration.class);
                    i_matrix_input.putExtra("Module_id",cur_modul_id);
                    i_matrix_input.putExtra("Type",sub_drag_static.bt.getTag().toString());
                    i_matrix_input.putExtra("insp_name",insp_name);
                    i_matrix_input.putExtra("Inspector_id",db.inspector_id);
                    i_matrix_input.putExtra("input_id",c_open_create_screen.getString(c_open_create_screen.getColumnIndex("ins_p_custom_id")));
                    i_matrix_input.putExtra("inpection_id",inspection_id);
                    i_matrix_input.putExtra("bred_cum", "Form Name: " + insp_name + ", Module: " + cur_module_name+ ", Submodule: " + cur_submodule_name +".");
                    i_matrix_input.putExtra("S_Module_id",c_open_create_screen.getString(c_open_create_screen.getColumnIndex("ins_p_submodule_id")));
                    startActivityForResult(i_matrix_input, sv.create_insp_code);
                }
                else
                {
                    c_open_create_screen.moveToFirst();
                    Intent i_matrix_input=new Intent(Subsection_add_fields.this,GetInputsOption.class);
                    i_matrix_input.putExtra("Module_id",cur_modul_id);
                    i_matrix_input.putExtra("Type",sub_drag_static.bt.getTag().toString());
                    i_matrix_input.putExtra("insp_name",insp_name);
                    i_matrix_input.putExtra("Inspector_id",db.inspector_id);
                    i_matrix_input.putExtra("inpection_id",inspection_id);
                    i_matrix_input.putExtra("bred_cum",sv.breadcum);
                    i_matrix_input.putExtra("input_id",c_open_create_screen.getString(c_open_create_screen.getColumnIndex("ins_p_custom_id")));
                    startActivityForResult(i_matrix_input, sv.create_insp_code);
                }

            }
            c_open_create_screen.close();
            // Reloads at once so the new row shows even before the configuration screen returns.
            Show_saved_field();
        }
        else
        {
            cf.show_toast(parent,"Sorry you can add only "+sv.maximum_fields+" fields under subsection",0);
        }
        c.close();

    }


	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so it's becomes 'it''s'.
	 * String.valueOf turns a null into the text "null", so the result is the literal 'null' rather
	 * than SQL NULL.
	 */
	private static String sqlQuote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Recomputes the width for the new orientation and cancels both drags. Their stored
	 * coordinates no longer match the layout. The wake lock is released so the next drag starts
	 * from scratch.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		cf.getDeviceDimensions();
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		sub_drag_static.drag=false;
		drag_s.drag=false;
		if(wl!=null)
		{
			wl.release();
			wl=null;
		}
		super.onConfigurationChanged(newConfig);
	}
// Scrolls the field list step by step while a drag stays near its top or bottom edge.
private class PostTask extends
		AsyncTask<String, Integer, String> {
	/**
	 * Direction given to execute: "Start" scrolls up, anything else scrolls down.
	 */
	String start_end="";
	/**
	 * Snapshot of the list's first visible position, row count and last visible position. Only
	 * start changes afterwards, as it steps one row per tick.
	 */
	int start=0,end=0,count=0;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Read here on the UI thread before the background loop starts.
		start=sub_drag_static.li.getFirstVisiblePosition();
		count = sub_drag_static.li.getCount();
		end = sub_drag_static.li.getLastVisiblePosition();
	}
	@Override
	protected String doInBackground(String... arg0) {
		start_end = arg0[0];
	boolean flag = true;
		// Re-checks each second whether the finger is still in the same edge band, using the
		// shared y. A progress tick is published after every sleep, including the pass that sets
		// flag false, so each run scrolls at least one step.
		while (flag) {
			if (start_end.equals("Start")) {
				// Keeps scrolling up while y is inside the top 40 px, y is not the -1 reset, start
				// is not 0 and end differs from count.
				if(y < (dynamic_lis.getTop() + 40) &&y > (dynamic_lis.getTop()) && y!=-1 && (start != 0) && (end != count)){
					flag = true;
				} else {
					flag = false;
				}
			} else {
				if(y > (dynamic_lis.getTop() + dynamic_lis.getHeight() - 40) && y < (dynamic_lis.getTop() + dynamic_lis.getHeight()) && (end !=  count)){
					flag = true;
				} else {
					flag = false;
				}
			}
			try {
				Thread.sleep(1000);
				publishProgress(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return "All Done!";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Puts row start at the top, then steps start back by one. From first visible row 5, the
		// ticks show rows 5, 4, 3 and so on, stopping once start drops below 0.
		if (start_end.equals("Start")) {
			if (start >= 0) {
				dynamic_lis.setSelectionFromTop(start, 0);
				dynamic_lis.smoothScrollToPosition(start);
				dynamic_lis.invalidate();
				start--;
			}

		} else {
			// start is increased before use, so each tick puts the next row at the top. From first
			// visible row 5, the ticks show rows 6, 7, 8.
			start++;
			if (end <= count) {
				dynamic_lis.setSelectionFromTop(start, 0);
				dynamic_lis.smoothScrollToPosition(start);
				dynamic_lis.invalidate();
			}
		}
	}

	/**
	 * No work after the loop ends; the next edge hit starts a new task.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
}

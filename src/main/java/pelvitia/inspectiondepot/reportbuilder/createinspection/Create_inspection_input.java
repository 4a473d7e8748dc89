/*
 * Edits one form template on an Android screen. The template's modules appear as a row of buttons,
 * and the fields of the selected module appear in a list that can be reordered by dragging.
 * show_saved_module loads the module ids and names into parallel arrays and picks the current
 * module. Show_saved_field then loads that module's fields into the list adapter, so the first
 * must run before the second wherever both are called. Previous, next, save and the module bottom
 * sheet all change cur_modul_id and then redraw through those two methods. Save runs
 * module_validation_overall over every module and then moves on to the next module or opens the
 * submit screen. When an existing template is edited (session flag 1), store_old_values copies its
 * fields into tb_DRB_Temp_Delete, and Show_saved_field and check_delete read per-field status back
 * from that table.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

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
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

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
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Create_fields;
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
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The fields below are shared by the click handlers, the drag handling and the background scroll
 * task. cur_modul_id and the Module_id and Module_name arrays are the state those handlers read
 * and change.
 */
public class Create_inspection_input extends Activity {
	LinearLayout li_module;
	Toolbar toolbar;
	ImageView img_Toolbar_Menu, img_Header_Back;
	TextView txt_Header_Name;
	private DrawerLayout mDrawer;
	Button add_sub_module, current_btn, previous, next;
	/**
	 * Comes from the "Inspection_name" extra. It is shown in the breadcrumb and passed to every
	 * add or edit screen opened from here.
	 */
	String insp_name = "";
	DataBaseHelper db;
	/**
	 * Module_id and Module_name are parallel arrays in which index i describes one module, in
	 * Ins_m_cust_id order. show_saved_module rebuilds both on every call and sets them to length 0
	 * when the inspection has no modules, so the navigation code can safely check their length.
	 */
	String[] Module_id, Module_name, Submodule_id, Submodule_name;
	/**
	 * "0" means no module has been chosen yet. show_saved_module then selects the first module and
	 * replaces this value with that module's id.
	 */
	String cur_modul_id = "0", cur_module_name = "";
	/**
	 * An AsyncTask instance can run only once, so the drag code creates a new PostTask for each
	 * auto-scroll run. Declaration creates the first one so that getStatus can be called before
	 * any run has started.
	 */
	PostTask po;
	/**
	 * The ins_t_custom_id of the form being edited. Modules are matched to it through
	 * ins_m_inspecion_id, and fields through ins_p_type_id.
	 */
	private String inspection_id = "0";
	ListView dynamic_lis;
	/**
	 * The adapter for the field list of the current module. Show_saved_field replaces it on every
	 * reload, and the drop code and the result handling call into whichever instance is current.
	 */
	Create_fields cus_li;
	int current_scroll_start, current_scroll_end;
	drag_static drag_s;
	boolean drgging_start = false;
	/**
	 * Held only while a field drag is in progress. It is acquired on the first touch of a drag and
	 * released on up, cancel or any other ending action.
	 */
	PowerManager.WakeLock wl = null;
	/**
	 * The last touch y seen during a drag. -1 means no drag is active. PostTask reads it from its
	 * background thread to decide whether to keep scrolling.
	 */
	float y = 0;
	/**
	 * Comes from the "Edit_template" extra. It decides whether the close and back actions finish
	 * this screen or go to the template listing.
	 */
	Boolean edit_template = true;
	Spinner Module_2, field_1;
	EditText field_name, field_option;
	CheckBox con_caption, con_mandatory, con_other;
	TextView add_new_module;

	RadioGroup cons_inputext;
	EditText con_default, con_maximum, con_maximg;
	/**
	 * Holds the create-form dialog so that a duplication_code result can dismiss it from
	 * onActivityResult.
	 */
	Dialog dialog1;
	CommonMethods cm;
	Webservice_config wb;
	Static_variables sv;
	CommonFunction cf;
	/**
	 * The root view, used as the anchor for toasts and success dialogs. It is assigned last in
	 * onCreate, so those calls need onCreate to have completed.
	 */
	View parent;

	/**
	 * Setup order matters here. Declaration sets li_module and po, which show_saved_module and the
	 * drag code need. show_saved_module fills Module_id and resolves cur_modul_id, which
	 * Show_saved_field and store_old_values rely on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_inspection);
		db = new DataBaseHelper(Create_inspection_input.this);
		cf = new CommonFunction(Create_inspection_input.this);
		sv = new Static_variables();
		// Resets the stored crash-details preference to an empty string each time this screen is
		// created.
		cf.SetPref(Create_inspection_input.this, "Pref_Crash_Details", "");
		cm = new CommonMethods(Create_inspection_input.this);
		wb = new Webservice_config(Create_inspection_input.this);
		toolbar = (Toolbar) findViewById(R.id.Header);

		img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
		img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
		txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		cf.BuildDrawer(Create_inspection_input.this, mDrawer);
		txt_Header_Name.setText("Edit Form");
		cf.set_header_fonts(findViewById(R.id.txt_Header_Name));
		img_Toolbar_Menu.setVisibility(View.GONE);
		img_Header_Back.setVisibility(View.VISIBLE);

		// intialize reads db.inspector_role to decide which admin menu rows are visible. The
		// drawer is then locked closed and the back icon replaces the menu icon in the header.
		intialize();
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		add_sub_module = (Button) findViewById(R.id.add_sub_module);
		add_sub_module.setVisibility(View.GONE);
		previous = (Button) findViewById(R.id.previous);
		next = (Button) findViewById(R.id.next);
		Bundle extras = getIntent().getExtras();
		// db.inspector_id is the static field that DataBaseHelper.inspector_id also reads, so
		// assigning it here changes the value every helper instance sees, including the one
		// show_creatalert builds.
		if (extras != null) {
			db.inspector_id = extras.getString("Inspector_id");
			insp_name = extras.getString("Inspection_name");
			inspection_id = extras.getString("Inspection_id");
			edit_template = extras.getBoolean("Edit_template");
			// Current_m_id is present when this class relaunches itself from onActivityResult or
			// onKeyDown. It makes show_saved_module select that module instead of the first one.
			if (extras.get("Current_m_id") != null) {
				cur_modul_id = extras.getString("Current_m_id");
			}
		}
		add_new_module = (TextView) findViewById(R.id.add_new_module);
		// Adding a module goes through Add_edit_module with add_new_mod set to true. When that
		// screen returns add_edit_code with RESULT_OK, the module row and the field list are both
		// rebuilt.
		add_new_module.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				cur_module_name = "";
				Intent i = new Intent(Create_inspection_input.this, Add_edit_module.class);
				i.putExtra("Inspection_type_id", inspection_id);
				i.putExtra("Insp_create", true);
				i.putExtra("Inspection_name", insp_name);
				i.putExtra("edit_mod_name", false);
				i.putExtra("add_new_mod", true);
				startActivityForResult(i, sv.add_edit_code);
			}
		});
		// Opens the subsection editor for the current module. Show_saved_field shows this button
		// only when the module has modules but no fields of the listed type.
		add_sub_module.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Create_inspection_input.this, Add_edit_subsection.class);
				i.putExtra("Inspection_type_id", inspection_id);
				i.putExtra("Inspection_name", insp_name);
				i.putExtra("Module_id", cur_modul_id);
				i.putExtra("Module_name", cur_module_name);
				startActivityForResult(i, sv.add_edit_code);
			}
		});

		ImageView img_help = (ImageView) findViewById(R.id.img_help);
		img_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Support.Show_Helper(Create_inspection_input.this, "Note",
						" Click on the View/Add button to complete the data collection format and selections for each module below. Remember you can reuse sections from other reports or custom enter selection to meet your needs.");
			}
		});
		Cursor getdetails_from_exsting_insp;
		getdetails_from_exsting_insp = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_custom_id=" + quote(inspection_id));

		if (getdetails_from_exsting_insp.getCount() > 0) {
			getdetails_from_exsting_insp.moveToFirst();
		}
		// The shadow view that drag_for_change_field_order moves under the finger with a
		// zero-length TranslateAnimation while a field is dragged.
		drag_s.shadow_border = ((View) findViewById(R.id.shadow_border));
		Declaration();
		show_saved_module();
		// The snapshot is taken before Show_saved_field so that the temp-delete rows already exist
		// when the list reads each field's status from them.
		if (edit_template && Sessiondata.getInstance().getFlag_edit_template() == 1) {
			store_old_values();
		}
		Show_saved_field();
		cf.getDeviceDimensions();
		cf.set_header_fonts(findViewById(R.id.hme_bredcum));
		parent = findViewById(R.id.parent);
	}

	/**
	 * Sets the save label and the previous and next buttons from the current module's position.
	 * With 0 or 1 modules it shows "Submit Template" and no navigation. For ids {a,b,c}: a shows
	 * Save & Next with next only, b shows both buttons, and c shows Submit Template with previous
	 * only.
	 */
	public void check_visibility() {
		if (Module_id.length == 1 || Module_id.length == 0 ) {
			((Button) findViewById(R.id.save)).setText("Submit Template");
			((Button) findViewById(R.id.previous)).setVisibility(View.GONE);
			((Button) findViewById(R.id.next)).setVisibility(View.GONE);
		} else {
			if (cur_modul_id.equals(Module_id[0])) {
				((Button) findViewById(R.id.save)).setText("Save & Next");
				((Button) findViewById(R.id.previous)).setVisibility(View.GONE);
				((Button) findViewById(R.id.next)).setVisibility(View.VISIBLE);
			} else {
				if (cur_modul_id.equals(Module_id[Module_id.length - 1])) {
					((Button) findViewById(R.id.save)).setText("Submit Template");
					((Button) findViewById(R.id.previous)).setVisibility(View.VISIBLE);
					((Button) findViewById(R.id.next)).setVisibility(View.GONE);
				} else {
					((Button) findViewById(R.id.save)).setText("Save & Next");
					((Button) findViewById(R.id.previous)).setVisibility(View.VISIBLE);
					((Button) findViewById(R.id.next)).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Builds the dialog that creates a new form name. Save creates the form row and opens
	 * Add_edit_module for it. Duplicate opens Duplication with the entered name and category. Both
	 * first require a non-blank name that no existing form already uses.
	 */
	public void show_creatalert(final Context _context) {

		db = new DataBaseHelper(_context);
		final Random rand = new Random();
		sv = new Static_variables();
		final Dialog dialog1 = new Dialog(_context, android.R.style.Theme_Translucent_NoTitleBar);
		this.dialog1 = dialog1;
		dialog1.getWindow().setContentView(R.layout.alert);
		final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
		dialog1.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
		final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
		cat.setVisibility(View.VISIBLE);
		// The spinner shows column 1 of each sv.Inspection_category row. The insert and the
		// duplicate request store column 0 of the row at the selected position, so both columns
		// must stay in the same row order.
		String spin_arr[] = new String[sv.Inspection_category.length];
		for (int i = 0; i < sv.Inspection_category.length; i++) {
			spin_arr[i] = sv.Inspection_category[i][1];
		}
		cat.setAdapter(new MySpinnerAdapter(_context, R.layout.view_spinner_item, spin_arr));
		final Button save = (Button) dialog1.findViewById(R.id.save);
		save.setText("Start New Form");
		Button clear = (Button) dialog1.findViewById(R.id.clear);
		Button dup = (Button) dialog1.findViewById(R.id.duplication);
		ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);

		ImageView help_insp = (ImageView) dialog1.findViewById(R.id.help_insp_name);
		help_insp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Helper_page.class);
				intent.putExtra("header", "Form Name");
				intent.putExtra("description",
						 "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(intent, sv.help_activity_code);
			}
		});

		((TextView) dialog1.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
		cf.set_normal_font_for_all((ViewGroup) dialog1.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before dismissing, so the keyboard does not stay open
				// over the activity.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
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

				// The name is trimmed before every check and every write, so "  Roof " and "Roof"
				// are treated as the same name.
				if (!ed.getText().toString().trim().isEmpty()) {
					// The duplicate check covers every row of tb_DRB_Inspectiontype, not just this
					// inspector's rows. COLLATE NOCASE makes "Roof" and "ROOF" count as the same
					// name.
					Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype",
							" WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
					if (c.getCount() > 0) {
						cf.show_toast(parent, "Form name already available.", 0);
						ed.setText("");
					} else {
						// The new form id is "INSP_TYPE_", then 14 timestamp digits accurate to
						// the second, then a random number from 0 to 999. Two forms created in the
						// same second differ only by that random suffix.
						String ti = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
								+ rand.nextInt(1000);
						// Id is computed inside the insert as max(Id)+1, and on an empty table
						// that subquery yields NULL. Ins_t_cust_id is fixed at '1', and both the
						// owner and publisher columns take the static inspector id.
						db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype"
										+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES "
										+ "((SELECT max(Id)+1 from tb_DRB_Inspectiontype),"
										+ quote(DataBaseHelper.inspector_id) + ",'" + ti + "','"
										+ db.encode(ed.getText().toString().trim()) + "','" + 1 + "','"
										+ db.encode(sv.Inspection_category[cat.getSelectedItemPosition()][0]) + "',"
										+ quote(db.inspector_id) + ")");

						cf.show_sucessdialog(Create_inspection_input.this, parent, "Form name created successfully ", 1);
						Intent i = new Intent(_context, Add_edit_module.class);
						c.close();
						// Reads the new row back by inspector and exact encoded name to get its
						// ins_t_custom_id, which is the ti value just inserted. If no row is
						// found, the editor is opened without an Inspection_type_id extra.
						c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id="
								+ quote(DataBaseHelper.inspector_id)
								+ " and Ins_t_name='"
								+ db.encode(ed.getText().toString().trim())
								+ "' ");
						if (c.getCount() > 0) {
							c.moveToFirst();
							i.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));
						}
						i.putExtra("Insp_create", true);
						i.putExtra("Inspection_name", ed.getText().toString().trim());
						startActivityForResult(i, sv.add_edit_code);
						dialog1.dismiss();
						// Flag 0 marks the work as a new template. Show_saved_field then gives
						// every field status "0", and the module sheet always shows the delete
						// button.
						Sessiondata.getInstance().setFlag_edit_template(0);
					}
					c.close();
				} else {
					cf.show_toast(parent, "Please enter form name", 0);
				}

			}
		});

		dup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("Check ", "Value " + ed.getText().toString().trim());
				// The duplicate path runs the same case-insensitive uniqueness check as save. Its
				// outcome arrives as duplication_code in onActivityResult, which dismisses this
				// dialog.
				if (!ed.getText().toString().trim().equals("")) {
					Cursor get_save_address = db.SelectTablefunction("tb_DRB_Inspectiontype",
							" WHERE Ins_t_name ='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");

					if (get_save_address.getCount() == 0) {

						Intent i = new Intent(_context, Duplication.class);

						i.putExtra("inspector_id", db.inspector_id);

						i.putExtra("name", ed.getText().toString().trim());
						i.putExtra("cat_name",
								sv.Inspection_category[cat.getSelectedItemPosition()][0]);
						i.putExtra("ins_m_inspecion_id", "0");
						i.putExtra("type", "Template");
						startActivityForResult(i, sv.duplication_code);
						Sessiondata.getInstance().setFlag_edit_template(0);
					} else {
						cf.show_toast(parent, "Form name already exist", 0);
					}
					get_save_address.close();
				} else {
					cf.show_toast(parent, "Please enter form name.", 0);
				}
			}
		});
		dialog1.show();

	}

	/**
	 * Admin-only drawer rows are shown only when the role, compared in lower case, equals "admin".
	 * Every other role, including an empty one, hides all three rows.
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
	 * Handles taps on drawer rows and header icons by view id. Every drawer-row case starts by
	 * closing the drawer and locking it closed again, and the Incomplete, Download and Report-It
	 * cases also finish this screen.
	 */
	public void Clicker(View v) {
		switch (v.getId()) {

			case R.id.relative_Menu_Sign_out:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				// Confirmation and the actual sign-out are handled by Support.ShowAlert_Logout.
				// This case only swaps the header icons back to the menu icon before showing it.
				Support.ShowAlert_Logout(Create_inspection_input.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");

				break;

			case R.id.relative_Menu_Dashboard:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent intent = new Intent(Create_inspection_input.this, Dashboard.class);
				startActivity(intent);
				break;

			case R.id.relative_Menu_InCompleted:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i2 = new Intent(Create_inspection_input.this, Template_listing.class);
				i2.putExtra("Status", "Incomplete");
				i2.putExtra("inspector_id", db.inspector_id);
				startActivity(i2);
				finish();
				break;
			case R.id.relative_Menu_Completed:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i3 = new Intent(Create_inspection_input.this, View_completed_report_list.class);

				startActivity(i3);
				break;
			case R.id.relative_Menu_Import:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i8 = new Intent(Create_inspection_input.this, Import_inspection_type.class);

				startActivity(i8);
				break;

			case R.id.relative_Menu_Createnew_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				show_creatalert(Create_inspection_input.this);
				break;
			case R.id.relative_Menu_Create_option:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i6 = new Intent(Create_inspection_input.this, Config_option.class);
				i6.putExtra("Status", "Incomplete");
				i6.putExtra("inspector_id", db.inspector_id);

				startActivity(i6);
				break;

			case R.id.relative_Menu_Profile:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i4 = new Intent(Create_inspection_input.this, Registration.class);
				i4.putExtra("inspector_id", db.inspector_id);

				startActivity(i4);

				break;

			// The whole parent view is hidden while Add_edit_module is open. The add_edit_code
			// result then reloads the modules and fields.
			case R.id.relative_Add_Edit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent i9 = new Intent(Create_inspection_input.this, Add_edit_module.class);
				i9.putExtra("Insp_create", false);
				startActivityForResult(i9, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;

			case R.id.relative_Add_Edit_Subsection:

				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent i17 = new Intent(Create_inspection_input.this, Add_edit_subsection.class);
				i17.putExtra("Insp_create", false);
				// Module name and id come from the extras this screen was launched with, not from
				// the module currently selected.
				i17.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
				i17.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
				startActivityForResult(i17, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
				break;
			case R.id.relative_Menu_Submit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
				findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
				Intent i20 = new Intent(Create_inspection_input.this, Submit_template.class);
				i20.putExtra("inspector_id", db.inspector_id);

				startActivity(i20);
				break;
			case R.id.relative_Menu_Add_New_Category:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i21 = new Intent(Create_inspection_input.this, Add_category.class);

				startActivity(i21);
				break;

			case R.id.relative_Menu_Download_forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Add the download/flag columns to older databases that lack them
				try {
					// getColumnIndex works from the column list of the select * cursor, not from
					// its rows, so the check also works when the table is empty. Any failure is
					// printed and the case still goes on to HomeScreen.
					Cursor c = db.db.rawQuery("select * from tb_DRB_Inspectiontype", null);
					c.moveToFirst();

					int i = c.getColumnIndex("fld_download");
					if (i == -1) {
						db.db.execSQL("ALTER TABLE tb_DRB_Inspectiontype"
								+ " ADD COLUMN fld_download varchar(5) default '0'");

					}
					c.close();
					Cursor c1 = db.db.rawQuery("select * from Input_documents", null);
					c1.moveToFirst();

					int i1 = c1.getColumnIndex("fld_flag");
					if (i1 == -1) {
						db.db.execSQL("ALTER TABLE Input_documents"
								+ " ADD COLUMN fld_flag varchar(5) default '0'");

					}
					c1.close();

				} catch (Exception e) {
					System.out.println("error in alter query=" + e.getMessage());
				}
				Intent i10 = new Intent(Create_inspection_input.this, HomeScreen.class);
				startActivity(i10);
				finish();
				break;
			case R.id.relative_Menu_Header_Footer:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i11 = new Intent(Create_inspection_input.this, Header_footer_design.class);
				i11.putExtra("inspector_id", db.inspector_id);
				startActivity(i11);
				break;
			case R.id.relative_Menu_Enable_Disable_Forms:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i12 = new Intent(Create_inspection_input.this, Enable_diable_inspectiontype.class);
				startActivity(i12);
				break;
			case R.id.relative_Menu_Enable_Disable_Inspector:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i14 = new Intent(Create_inspection_input.this, Enable_diable_inspector.class);
				startActivity(i14);
				break;

			case R.id.relative_Menu_Enable_Disable_Category:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i15 = new Intent(Create_inspection_input.this, Enable_disable_category.class);
				startActivity(i15);
				break;
			case R.id.relative_Menu_Report_It:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i16 = new Intent(Create_inspection_input.this, Report_to_it.class);
				i16.putExtra("fromNav", "Dashboard");
				startActivity(i16);
				finish();
				break;

			case R.id.relative_Menu_Check_Update:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				cm.check_for_updates(Create_inspection_input.this, parent, wb.NAMESPACE,
						"https://service.example/Service.asmx");
				break;
			case R.id.relative_Menu_Exit:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				// Starting the home launcher only sends the app to the background. This screen is
				// not finished.
				Intent intent1 = new Intent(Intent.ACTION_MAIN);
				intent1.addCategory(Intent.CATEGORY_HOME);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);

				break;
			case R.id.relative_Menu_Definitions:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				final Dialog add_dialog = new Dialog(Create_inspection_input.this);
				add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The definitions dialog cannot be cancelled by back or an outside tap, so the
				// close icon is the only way out.
				add_dialog.setCancelable(false);
				add_dialog.getWindow().setContentView(R.layout.menuinfo);
				cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
				cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
				((ImageView) add_dialog.findViewById(R.id.helpclose)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						add_dialog.dismiss();
					}
				});
				add_dialog.show();
				break;

			case R.id.relative_Menu_Home:
				mDrawer.closeDrawer(GravityCompat.START);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Intent i18 = new Intent(Create_inspection_input.this, Dashboard.class);
				startActivity(i18);

				break;
			case R.id.img_Header_Menu_Icon:
				mDrawer.openDrawer(GravityCompat.START);
				break;
			case R.id.drawer_layout:
				mDrawer.openDrawer(GravityCompat.START);
				break;
			case R.id.img_Header_Back_Icon:
				// When not editing an existing template, the back icon opens the template listing
				// without finishing this screen. Otherwise it just finishes.
				if (!edit_template) {
					Intent i5 = new Intent(Create_inspection_input.this, Template_listing.class);
					i5.putExtra("Inspector_id", db.inspector_id);
					startActivity(i5);
				} else {
					finish();
				}
				break;
		}
	}

	/**
	 * Handles the page buttons (close, menu, next, previous, preview, save) by view id. All of
	 * them work on cur_modul_id and the Module_id array filled by show_saved_module.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
			case R.id.close:
				// Both close paths finish this screen. Editing goes to HomeScreen, and a new
				// template goes to the Incomplete template listing.
				if (edit_template) {
					Intent i10 = new Intent(Create_inspection_input.this, HomeScreen.class);
					startActivity(i10);
					finish();
				} else {
					Intent i19 = new Intent(Create_inspection_input.this, Template_listing.class);
					i19.putExtra("Status", "Incomplete");
					i19.putExtra("inspector_id", db.inspector_id);
					startActivity(i19);
					finish();
				}
				break;
			case R.id.header_log:
			case R.id.home_menu:
				Intent intent = new Intent(getApplicationContext(), Vertical_menu.class);
				intent.putExtra("Home", false);
				intent.putExtra("Menu type", "Create");
				intent.putExtra("height", (findViewById(R.id.menu_Rl).getHeight()));
				Rect rect = new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rect);
				// x is the left edge of home_menu relative to the visible part of menu_Rl. It is
				// passed so the vertical menu can be placed under the icon.
				int x = findViewById(R.id.home_menu).getLeft() - rect.left;
				intent.putExtra("left", x);

				// Width is header_log width + home_menu width + 10, trimmed when it would pass
				// menu_icon_top. Example: widths 100 and 50 give 160, with x = 20. If
				// menu_icon_top is 200, then 200 ≥ 70 and 160 is passed. If menu_icon_top is 60,
				// sub = 180 − 60 = 120 and the width passed is 40.
				int width = findViewById(R.id.header_log).getWidth() + findViewById(R.id.home_menu).getWidth() + 10;
				if (findViewById(R.id.menu_icon_top).getWidth() >= (findViewById(R.id.home_menu).getWidth() + x)) {
					intent.putExtra("width", width);
				} else {
					int sub = ((width + x) - findViewById(R.id.menu_icon_top).getWidth());
					int set_width = width - sub;
					intent.putExtra("width", set_width);
				}
				intent.putExtra("current_page", "Input page");
				intent.putExtra("Insp_id", inspection_id);
				intent.putExtra("Module", true);
				intent.putExtra("Module_id", cur_modul_id);
				intent.putExtra("Module_name", cur_module_name);
				intent.putExtra("Insp_name", insp_name);
				// last_value_sub and last_value_type come from the last Show_saved_field call.
				// They tell the menu whether the module's last field sits inside a subsection, and
				// give that subsection's name.
				intent.putExtra("last_value_sub", sv.last_module_as_sub);
				intent.putExtra("last_value_type", sv.last_type_name);
				startActivityForResult(intent, sv.vertical_menu_code);
				break;

			case R.id.next:
				// At the last module, next only shows a toast. Otherwise the loop finds the
				// current index i and moves to i+1, and because cur_modul_id is no longer "0",
				// show_saved_module keeps that selection when it redraws.
				if (cur_modul_id.equals(Module_id[Module_id.length - 1])) {
					cf.show_toast(parent, "Last Module " + cur_module_name, 0);
				} else {
					for (int i = 0; i < Module_id.length; i++) {
						if (Module_id[Module_id.length - 1].equals(cur_modul_id)) {

						} else {
							if (Module_id[i].equals(cur_modul_id)) {
								cur_modul_id = Module_id[i + 1];
								cur_module_name = Module_name[i + 1];
								show_saved_module();
								Show_saved_field();
								break;
							}

						}
					}
				}

				break;

			case R.id.previous:
				// The first module is handled before either loop runs, so the index found below is
				// at least 1 and i-1 is always a valid position.
				if (cur_modul_id.equals(Module_id[0])) {
					cf.show_toast(parent, "First Module " + cur_module_name, 0);
				} else {
					if (Module_id[Module_id.length - 1].equals(cur_modul_id)) {
						for (int i = 0; i < Module_id.length; i++) {
							if (Module_id[i].equals(cur_modul_id)) {
								cur_modul_id = Module_id[i - 1];
								cur_module_name = Module_name[i - 1];
								show_saved_module();
								Show_saved_field();
								break;
							}
						}

					} else {
						for (int i = 0; i < Module_id.length; i++) {
							if (Module_id[i].equals(cur_modul_id)) {
								cur_modul_id = Module_id[i - 1];
								cur_module_name = Module_name[i - 1];
								show_saved_module();
								Show_saved_field();
								break;
							}
						}
					}
				}

				break;

			case R.id.preview:
				Log.e("Calling From ", "Create_inspection_input 1");
				// Opens the input page in preview mode for the current module. If it returns
				// Cur_module, onActivityResult relaunches this screen on that module.
				Intent intent1 = new Intent(Create_inspection_input.this, Input_page.class);
				intent1.putExtra("Preview", true);
				intent1.putExtra("Inspector_id", db.inspector_id);
				intent1.putExtra("Inspection_id", inspection_id);
				intent1.putExtra("Module_id", cur_modul_id);
				intent1.putExtra("navigation", "Create_insp");
				startActivityForResult(intent1, sv.inspecton_page_preview_code);
				break;
			case R.id.save:
				// Save first requires an active field (ins_s_status 'true' or '1') in the current
				// module. It then validates every module in array order and stops at the first
				// failure, whose toast names the problem.
				Cursor get_field_details = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
						" WHERE ins_p_module_id=" + quote(cur_modul_id)
						+ " and (ins_s_status='true' OR ins_s_status='1')");
				if (get_field_details.getCount() <= 0) {
					get_field_details.close();
					cf.show_toast(parent, "Please add atleast one input type for " + cur_module_name, 0);

				} else {
					get_field_details.close();
					for (int i = 0; i < Module_id.length; i++) {
						if (!module_validation_overall(Module_id[i], Module_name[i])) {
							return;
						}
					}
					// After validation passes on the last module, the submit screen opens with the
					// inspection id. On any other module, save behaves like next and moves to the
					// following module.
					if (Module_id[Module_id.length - 1].equals(cur_modul_id)) {
						Intent submit_intent = new Intent(Create_inspection_input.this, Submit_template.class);
						submit_intent.putExtra("inspector_id", db.inspector_id);
						submit_intent.putExtra("insp_id", inspection_id);
						startActivity(submit_intent);

					} else {
						for (int i = 0; i < Module_id.length; i++) {
							if (Module_id[i].equals(cur_modul_id)) {
								cur_modul_id = Module_id[i + 1];
								cur_module_name = Module_name[i + 1];
								show_saved_module();
								Show_saved_field();
								break;
							}
						}
					}

				}
				break;

		}
	}

	/**
	 * Must run before show_saved_module and before any drag. It sets li_module, which the module
	 * row is built into, and the first PostTask, whose status the drag code checks.
	 */
	private void Declaration() {
		li_module = (LinearLayout) findViewById(R.id.horizontal_lis);
		po = new PostTask();
		dynamic_lis = (ListView) findViewById(R.id.create_dynamic);
		drag_s.hideble1 = ((View) findViewById(R.id.dummy1));
		drag_s.hideble2 = ((View) findViewById(R.id.dummy2));
	}

	/**
	 * Loads the current module's fields whose type equals sv.Field_name[11], ordered by
	 * Ins_p_field_order, into index-aligned arrays, and installs a new Create_fields adapter. It
	 * also records in sv whether the last field belongs to a subsection.
	 */
	protected void Show_saved_field() {
		Cursor c = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
				" WHERE ins_p_module_id=" + quote(cur_modul_id) + " and Ins_p_field_type='" + db.encode(sv.Field_name[11])
				+ "' order by Ins_p_field_order ");
		if (c.getCount() > 0) {

			// All four arrays have c.getCount() entries, and entry i of each describes the same
			// row, in field order.
			String Field_name[] = new String[c.getCount()];
			String Field_type[] = new String[c.getCount()];
			String Custom_Id[] = new String[c.getCount()];
			String status[];
			String Submodule_Id[] = new String[c.getCount()];
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				Custom_Id[i] = c.getString(c.getColumnIndex("ins_p_custom_id"));
				Field_name[i] = db.decode(c.getString(c.getColumnIndex("Ins_p_field_name")));
				Field_type[i] = db.decode(c.getString(c.getColumnIndex("Ins_p_field_type")));
				Submodule_Id[i] = c.getString(c.getColumnIndex("ins_p_submodule_id"));

				Log.d("Delete", " Field_name " + Field_name[i]);
				Log.d("Delete", " Field_type " + Field_type[i]);
				Log.d("Delete", " Custom_Id " + Custom_Id[i]);
				Log.d("Delete", " Submodule_Id " + Submodule_Id[i]);
				c.moveToNext();
			}
			// After the loop the cursor is past the end, so it is moved back to the last row to
			// read the highest-ordered field's subsection id.
			c.moveToLast();
			// Remember whether the module ends inside a subsection
			if (c.getString(c.getColumnIndex("ins_p_submodule_id")).equals("")) {
				sv.last_module_as_sub = false;
				sv.last_type_name = "";
			} else {
				// A subsection id that no longer matches any row in tb_DRB_Inspectionsubmodule is
				// treated the same as no subsection.
				String last_sub_id = c.getString(c.getColumnIndex("ins_p_submodule_id"));
				c.close();
				c = db.SelectTablefunction("tb_DRB_Inspectionsubmodule",
						" WHERE s_Id=" + quote(last_sub_id));
				c.moveToFirst();
				if (c.getCount() > 0) {
					sv.last_module_as_sub = true;
					sv.last_type_name = db.decode(c.getString(c.getColumnIndex("Ins_s_name")));
					sv.last_sub_id = c.getString(c.getColumnIndex("s_Id"));
				} else {
					sv.last_module_as_sub = false;
					sv.last_type_name = "";
				}
			}
			c.close();
			// While an existing template is being edited, each field's status comes from its own
			// row in tb_DRB_Temp_Delete. A field with no row there gets status "1".
			// In a new template every status is "0". The status array has one entry per field.
			if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
				Cursor get_temp_delete_details = db.SelectTablefunction("tb_DRB_Temp_Delete",
						" WHERE ins_d_module_id=" + quote(cur_modul_id) + " and ins_d_field_type='" + db.encode(sv.Field_name[11])
						+ "'");
				if (get_temp_delete_details.getCount() > 0) {
					status = new String[Custom_Id.length];
					for (int i = 0; i < status.length; i++) {
						// One status query runs per field, so a module with n fields costs n + 1
						// queries in edit mode.
						Cursor get_field_status = db.SelectTablefunction("tb_DRB_Temp_Delete",
								" WHERE ins_d_module_id=" + quote(cur_modul_id) + " and ins_d_field_type='" + db.encode(sv.Field_name[11])
								+ "' and Ins_d_custom_id=" + quote(Custom_Id[i]));
						status[i] = "1";
						if (get_field_status.getCount() > 0) {
							get_field_status.moveToFirst();
							status[i] = get_field_status.getString(get_field_status.getColumnIndex("ins_d_status"));
						}
						get_field_status.close();

						Log.d("Delete", " Status " + status[i]);
					}
				} else {
					status = new String[Custom_Id.length];
					for (int i = 0; i < Custom_Id.length; i++) {
						status[i] = "1";
					}
				}
				get_temp_delete_details.close();
				// Both branches pass the same arrays and context. Only the status array differs:
				// edit mode reads it from temp-delete rows, while a new template gets "0" for
				// every field.
				cus_li = new Create_fields(Create_inspection_input.this, Field_name, Field_type, Custom_Id, Submodule_Id,
						db, dynamic_lis, status, inspection_id, insp_name, cur_module_name, cur_modul_id);
			} else {
				status = new String[Custom_Id.length];
				for (int i = 0; i < Custom_Id.length; i++) {
					status[i] = "0";
				}
				cus_li = new Create_fields(Create_inspection_input.this, Field_name, Field_type, Custom_Id, Submodule_Id,
						db, dynamic_lis, status, inspection_id, insp_name, cur_module_name, cur_modul_id);
			}
			dynamic_lis.setAdapter(cus_li);
			add_sub_module.setVisibility(View.GONE);
		} else {
			// With no matching fields the list adapter is removed and the subsection flags are
			// reset, so the vertical menu sees a module that does not end in a subsection.
			dynamic_lis.setAdapter(null);
			sv.last_module_as_sub = false;
			sv.last_type_name = "";
			if (Module_id.length == 0) {
				add_sub_module.setVisibility(View.GONE);
			} else {
				// The same field query is repeated with the additional ins_p_type_id filter. The
				// add-subsection button appears only when this module has no such field for this
				// inspection.
				Cursor c1 = db.SelectTablefunction(
						"tb_DRB_Inspectionfieldlist", " WHERE ins_p_module_id=" + quote(cur_modul_id) + " and ins_p_type_id="
						+ quote(inspection_id) + " and Ins_p_field_type='" + db.encode(sv.Field_name[11]) + "'");

				if (c1.getCount() > 0) {
					add_sub_module.setVisibility(View.GONE);
				} else {
					add_sub_module.setVisibility(View.VISIBLE);
				}
				c1.close();
			}
		}
		c.close();
	}

	/**
	 * Click listener for one module button. It holds the module's id and name so the click can
	 * select that module and open its option sheet.
	 */
	class my_clicker implements View.OnClickListener {
		int pos;
		String id, module_name;

		my_clicker(int pos) {
			this.pos = pos;
		}

		public my_clicker(int pos, String id, String module_name) {
			this.pos = pos;
			this.id = id;
			this.module_name = module_name;

		}

		@Override
		public void onClick(final View v) {

			if (current_btn == null) {
				cur_modul_id = id;
				cur_module_name = module_name;
				current_btn.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));

				Show_saved_field();
			} else {
				// Tapping the module that is already selected skips the recolor and reload, but
				// the option sheet still opens.
				if (id.equals(cur_modul_id)) {
				} else {
					if (current_btn != null) {
						// The old button is recolored before current_btn is replaced, so exactly
						// one button keeps the selected color.
						current_btn.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
					}
					current_btn = ((Button) v);
					current_btn.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
					cur_modul_id = id;
					cur_module_name = module_name;

					Show_saved_field();
				}
			}
			((TextView) findViewById(R.id.hme_bredcum))
					.setText("Edit Form Template, Form Template: " + insp_name + ".");

			final String arr[] = (String[]) v.getTag();

			// Reuses the alert layout with its input section hidden and its button row shown. The
			// tapped module's name is shown as the sheet title.
			final BottomSheetDialog bottomSheetDialog
					= new BottomSheetDialog(Create_inspection_input.this, android.R.style.Theme_Translucent_NoTitleBar);
			bottomSheetDialog.setContentView(R.layout.alert);
			bottomSheetDialog.findViewById(R.id.main).setVisibility(View.GONE);
			bottomSheetDialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
			Button edit = (Button) bottomSheetDialog.findViewById(R.id.hm_edit);
			Button delete = (Button) bottomSheetDialog.findViewById(R.id.hm_delete);
			bottomSheetDialog.findViewById(R.id.click_name).setVisibility(View.VISIBLE);
			((TextView) bottomSheetDialog.findViewById(R.id.click_name)).setText(module_name);
			// In edit mode, delete is offered only when check_delete finds a status containing "0"
			// for this module. cur_modul_id equals id at this point on both paths above. For a new
			// template, delete is always offered.
			if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
				Boolean flag = check_delete(cur_modul_id, cur_module_name);
				Log.d("Flag ", flag + "");
				if (flag) {
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.GONE);
				}
			} else {
				delete.setVisibility(View.VISIBLE);
			}
			Button cancel = (Button) bottomSheetDialog.findViewById(R.id.hm_cancel);
			Button add_mod = (Button) bottomSheetDialog.findViewById(R.id.hm_addmodule);
			add_mod.setVisibility(View.VISIBLE);
			ImageView cancel_img = (ImageView) bottomSheetDialog.findViewById(R.id.helpclose);
			add_mod.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					final String arr[] = (String[]) v.getTag();
					bottomSheetDialog.dismiss();
					Intent i17 = new Intent(Create_inspection_input.this, Add_edit_subsection.class);

					i17.putExtra("Inspection_type_id", inspection_id);
					i17.putExtra("Inspection_name", insp_name);
					i17.putExtra("Module_name", module_name);
					i17.putExtra("Module_id", id);
					startActivityForResult(i17, sv.add_edit_code);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomSheetDialog.dismiss();
				}
			});
			cancel_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomSheetDialog.dismiss();
				}
			});
			// A module with any field rows needs confirmation, because the message says its fields
			// and subsections go with it. An empty module is deleted at once.
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Cursor get_module = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
							" WHERE ins_p_module_id=" + quote(id));
					boolean has_fields = get_module.getCount() > 0;
					get_module.close();
					if (has_fields) {
						AlertDialog.Builder b = new AlertDialog.Builder(Create_inspection_input.this)
								.setMessage(
										"Deleting module will delete all fileds and subsection of the module.Are you sure want delete?");
						b.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// UPDATE CUST_ID
								db.db.execSQL("UPDATE tb_DRB_Inspectionmodule"
										+ " SET Ins_m_cust_id=Ins_m_cust_id-1  WHERE Ins_m_cust_id>(SELECT Ins_m_cust_id FROM "
										+ "tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id) + " ) and  ins_m_inspecion_id="
										+ quote(inspection_id));
								db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id));
								cf.show_sucessdialog(Create_inspection_input.this, parent, "Deleted successfully", 1);

								if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

									// In edit mode, temp-delete rows with status '0' for this
									// module are removed too.
									Cursor get_temp_delete_details = db.SelectTablefunction("tb_DRB_Temp_Delete",
											" WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
									if (get_temp_delete_details.getCount() > 0) {
										db.db.execSQL("Delete FROM tb_DRB_Temp_Delete"
												+ " WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
									}

									get_temp_delete_details.close();
								}
								// The current intent is reused to reopen this screen with the same
								// extras. RESULT_OK is negative, and a negative request code in
								// startActivityForResult returns no result, so this acts as a
								// plain restart followed by finish.
								Intent returnIntent = getIntent();

								setResult(android.app.Activity.RESULT_OK, returnIntent);
								startActivityForResult(returnIntent, RESULT_OK);
								finish();

							}
						});
						AlertDialog ad = b.create();
						ad.setCancelable(false);
						ad.show();
						bottomSheetDialog.dismiss();
					} else {

						// UPDATE CUST_ID
						db.db.execSQL("UPDATE tb_DRB_Inspectionmodule"
								+ " SET Ins_m_cust_id=Ins_m_cust_id-1  WHERE Ins_m_cust_id>(SELECT Ins_m_cust_id FROM "
								+ "tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id) + " ) and  ins_m_inspecion_id="
								+ quote(inspection_id));
						db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id));
						bottomSheetDialog.dismiss();
						cf.show_sucessdialog(Create_inspection_input.this, parent, "Deleted successfully", 1);

						if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

							Cursor get_temp_delete_details = db.SelectTablefunction("tb_DRB_Temp_Delete",
									" WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
							if (get_temp_delete_details.getCount() > 0) {
								db.db.execSQL("Delete FROM tb_DRB_Temp_Delete"
										+ " WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
							}

							get_temp_delete_details.close();
						}
						Intent returnIntent = getIntent();
						setResult(android.app.Activity.RESULT_OK, returnIntent);
						startActivityForResult(returnIntent, RESULT_OK);
						finish();
					}
				}
			});

			// Editing only renames the module, through Add_edit_module with edit_mod_name true and
			// the current name. The add_edit_code result rebuilds the module row.
			edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					bottomSheetDialog.dismiss();
					Intent i = new Intent(Create_inspection_input.this, Add_edit_module.class);
					i.putExtra("Inspection_type_id", inspection_id);
					i.putExtra("Inspection_name", insp_name);
					i.putExtra("Insp_create", false);
					i.putExtra("edit_mod_name", true);
					i.putExtra("mod_name", module_name);

					startActivityForResult(i, sv.add_edit_code);
				}
			});

			((TextView) bottomSheetDialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
			cf.set_normal_font_for_all(bottomSheetDialog.findViewById(R.id.maintable));
			cf.set_header_fonts((TextView) bottomSheetDialog.findViewById(R.id.txthead));
			cf.set_sub_header_fonts(bottomSheetDialog.findViewById(R.id.click_name));
			bottomSheetDialog.show();
			bottomSheetDialog.setCanceledOnTouchOutside(true);
			bottomSheetDialog.setCancelable(true);
			return;

		}
	}

	/**
	 * Handles results in separate blocks, each of which requires RESULT_OK. Vertical menu and
	 * add/edit results reload the data, a duplication result closes the create dialog, and a
	 * preview result reopens this screen on the module it names.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == sv.vertical_menu_code) {
				// The menu result reloads the modules and fields only when its "Refresh" extra is
				// present and true.
				if (data.getExtras().get("Refresh") != null) {
					if (data.getExtras().getBoolean("Refresh")) {
						show_saved_module();
						Show_saved_field();
					}
				}
			}
		}

		if (resultCode == RESULT_OK) {

			if (requestCode == sv.duplication_code) {
				if (dialog1 != null) {
					dialog1.dismiss();
				}
			}
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == sv.create_insp_code) {
				// Any exception thrown while handling a field-editor result is caught and ignored,
				// and the list is left as it was.
				try {
					if (data.getExtras().get("Deleted") != null) {
						if (data.getExtras().get("Deleted") != null) {
							Show_saved_field();
							cus_li.notifyDataSetInvalidated();
						}
					} else if (data.getExtras().get("Name") != null) {

						// Without a "Pos" extra the new name goes to the last row. Example: with 5
						// rows, pos is 4.
						int pos;
						if (data.getExtras().get("Pos") != null) {
							pos = data.getExtras().getInt("Pos");
						} else {
							pos = cus_li.getCount() - 1;
						}

						String name = data.getExtras().getString("Name");
						cus_li.setvalues(pos, name);
						cus_li.notifyDataSetInvalidated();
					} else {
						Show_saved_field();
						cus_li.notifyDataSetInvalidated();
					}

				} catch (Exception e) {

				}
			}

		}

		if (requestCode == sv.inspecton_page_preview_code && resultCode == RESULT_OK) {

			if (data.getExtras().get("Cur_module") != null) {

				// The module named by Cur_module is selected by launching a new instance of this
				// screen with the original extras plus Current_m_id. The current instance is not
				// finished.
				for (int p = 0; p < Module_id.length; p++) {
					if (Module_id[p].equals(data.getExtras().getString("Cur_module"))) {
						View child_view = ((View) li_module.getChildAt(p));
						cur_modul_id = Module_id[p];
						cur_module_name = Module_name[p];
						Intent intent = new Intent(Create_inspection_input.this, Create_inspection_input.class);
						intent.putExtras(getIntent().getExtras());
						intent.putExtra("Current_m_id", cur_modul_id);

						startActivity(intent);

						break;

					}
				}
			}

		} else if (requestCode == sv.add_edit_code && resultCode == RESULT_OK) {
			show_saved_module();
			Show_saved_field();
		} else if (requestCode == sv.create_sub_section_add_code && resultCode == RESULT_OK) {
			Show_saved_field();

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// Copies the template's current fields into the temp delete table so edits can be tracked
	public void store_old_values() {
		// Walks the modules in order and, for each module, its fields in field order. A field with
		// no temp row is inserted with status '1'. A field that already has one gets its name and
		// column refreshed according to its type. Exceptions are logged, and any rows written
		// before the failure stay.
		try {
			Cursor get_module_details = db.SelectTablefunction("tb_DRB_Inspectionmodule",
					" WHERE ins_m_inspecion_id=" + quote(inspection_id) + "  order by Ins_m_cust_id");
			if (get_module_details.getCount() > 0) {
				get_module_details.moveToFirst();
				String Field_name[] = new String[get_module_details.getCount()];
				String Field_id[] = new String[get_module_details.getCount()];
				String inspector_id[] = new String[get_module_details.getCount()];
				for (int i = 0; i < get_module_details.getCount(); i++) {
					Field_name[i] = db.decode(get_module_details.getString(get_module_details.getColumnIndex("Ins_m_name")));
					Field_id[i] = get_module_details
							.getString(get_module_details.getColumnIndex("ins_m_custom_id"));
					inspector_id[i] = get_module_details
							.getString(get_module_details.getColumnIndex("ins_m_inspector_id"));
					Cursor get_field_details = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
							" WHERE ins_p_module_id=" + quote(Field_id[i]) + " order by Ins_p_field_order ");
					if (get_field_details.getCount() > 0) {
						String Field_name_temp[] = new String[get_field_details.getCount()];
						String Field_type_temp[] = new String[get_field_details.getCount()];
						String Field_Column_Name[] = new String[get_field_details.getCount()];
						String Field_Custom_id[] = new String[get_field_details.getCount()];
						String Field_Subsection_id[] = new String[get_field_details.getCount()];
						String Field_Module_id[] = new String[get_field_details.getCount()];
						String Field_Inspector_id[] = new String[get_field_details.getCount()];
						String Field_type_id[] = new String[get_field_details.getCount()];
						get_field_details.moveToFirst();
						for (int j = 0; j < get_field_details.getCount(); j++) {

							Field_Custom_id[j] = get_field_details
									.getString(get_field_details.getColumnIndex("ins_p_custom_id"));

							Field_name_temp[j] = db.decode(get_field_details
									.getString(get_field_details.getColumnIndex("Ins_p_field_name")));
							Field_type_temp[j] = db.decode(get_field_details
									.getString(get_field_details.getColumnIndex("Ins_p_field_type")));
							Field_Column_Name[j] = db.decode(get_field_details
									.getString(get_field_details.getColumnIndex("Ins_p_field_colum_name")));
							Field_Subsection_id[j] = get_field_details
									.getString(get_field_details.getColumnIndex("ins_p_submodule_id"));
							Field_Module_id[j] = get_field_details
									.getString(get_field_details.getColumnIndex("ins_p_module_id"));
							Field_Inspector_id[j] = get_field_details
									.getString(get_field_details.getColumnIndex("ins_p_inspector_id"));
							Field_type_id[j] = get_field_details
									.getString(get_field_details.getColumnIndex("ins_p_type_id"));

							// Whether to insert or update is decided only by whether any temp row
							// has this Ins_d_custom_id, whatever its type.
							Cursor get_temp_delete_details = db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete"
									+ " WHERE Ins_d_custom_id=" + quote(Field_Custom_id[j]) + " ", null);
							if (get_temp_delete_details.getCount() == 0) {
								// In_D_id is computed as max+1 inside the insert. The module name
								// stored is the decoded name from the outer module loop, while the
								// field name is encoded.
								db.db.execSQL(
										"INSERT INTO tb_DRB_Temp_Delete(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_field_column_name,ins_d_status) "
												+ "VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),"
												+ quote(Field_Custom_id[j]) + "," + quote(Field_Inspector_id[j]) + ","
												+ quote(Field_type_id[j]) + "," + quote(Field_Module_id[j]) + "," + quote(Field_name[i])
												+ "," + quote(Field_Subsection_id[j]) + ","
												+ quote(db.encode(Field_name_temp[j])) + "," + quote(Field_type_temp[j])
												+ "," + quote(Field_Column_Name[j]) + ",'1')");
							} else {
								// An existing row whose type equals sv.Field_name[11] for the same
								// inspection is refreshed only when the field's current type
								// contains "Matrix Inputs". In that case its stored type is
								// rewritten to sv.Field_name[11].
								Cursor get_temp_delete_details_check = db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete"
										+ " WHERE Ins_d_custom_id=" + quote(Field_Custom_id[j])
										+ " and ins_d_field_type='" + sv.Field_name[11] + "' and ins_d_inspection_id="
										+ quote(Field_type_id[j]) + " ", null);
								if (get_temp_delete_details_check.getCount() > 0) {
									get_temp_delete_details_check.moveToFirst();
									if (Field_type_temp[j].contains("Matrix Inputs")) {
										db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_field_name="
												+ quote(db.encode(Field_name_temp[j])) + ",ins_d_field_column_name="
												+ quote(Field_Column_Name[j]) + ",ins_d_field_type='" + sv.Field_name[11]
												+ "' WHERE Ins_d_custom_id=" + quote(Field_Custom_id[j])
												+ " and ins_d_inspection_id=" + quote(Field_type_id[j])
												+ " and ins_d_field_type='" + sv.Field_name[11] + "' ");
									}
								} else {
									get_temp_delete_details_check = db.db.rawQuery(
											" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id="
											+ quote(Field_Custom_id[j])
											+ " and ins_d_field_type!='" + sv.Field_name[11]
											+ "' and ins_d_inspection_id=" + quote(Field_type_id[j]) + " ",
											null);
									get_temp_delete_details_check.moveToFirst();

									// A field whose type contains "Subsection" updates only rows
									// typed sv.Field_name[10], and also refreshes the module name.
									// Other types update rows whose type equals the field's
									// current type.
									if ((Field_type_temp[j].toString().contains("Subsection"))) {
										db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_field_name="
												+ quote(db.encode(Field_name_temp[j])) + "," + "ins_d_module_name="
												+ quote(Field_name[i]) + "," + "ins_d_field_column_name="
												+ quote(Field_Column_Name[j]) + "," + "ins_d_field_type='"
												+ sv.Field_name[10] + "' WHERE Ins_d_custom_id="
												+ quote(Field_Custom_id[j]) + " and ins_d_inspection_id="
												+ quote(Field_type_id[j]) + " and ins_d_field_type='"
												+ sv.Field_name[10] + "' ");
									} else if (Field_type_temp[j].toString().contains("Matrix Inputs")) {
										// No Need to update
									} else {
										db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_field_name="
												+ quote(db.encode(Field_name_temp[j])) + ","
												+ "ins_d_field_column_name=" + quote(Field_Column_Name[j]) + ","
												+ "ins_d_field_type=" + quote(Field_type_temp[j]) + " "
												+ "WHERE Ins_d_custom_id=" + quote(Field_Custom_id[j])
												+ " and ins_d_inspection_id=" + quote(Field_type_id[j])
												+ " and ins_d_field_type=" + quote(Field_type_temp[j]) + " ");
									}
								}
								get_temp_delete_details_check.close();
							}
							get_temp_delete_details.close();

							// Matrix fields also get one temp row per matrix column. The column
							// alias goes in the column-name slot, and D_F_type goes in the type
							// slot.
							if (Field_type_temp[j].contains("Matrix Inputs")) {

								// Save dynamic fields
								Cursor get_matrix_field_details = db.db.rawQuery(
										" SELECT * from tb_DRB_Inspectionmatrixsetup WHERE D_p_id=" + quote(Field_Custom_id[j])
										+ " and D_type_id=" + quote(Field_type_id[j]) + " ",
										null);
								if (get_matrix_field_details.getCount() > 0) {
									String Matrix_field_name[] = new String[get_matrix_field_details.getCount()];
									String Matrix_field_name_alias[] = new String[get_matrix_field_details.getCount()];
									String Matrix_field_type[] = new String[get_matrix_field_details.getCount()];
									String Matrix_field_type_id[] = new String[get_matrix_field_details.getCount()];
									get_matrix_field_details.moveToFirst();
									for (int k = 0; k < get_matrix_field_details.getCount(); k++) {

										Matrix_field_name[k] = db.decode(get_matrix_field_details
												.getString(get_matrix_field_details.getColumnIndex("D_F_name")));

										Matrix_field_name_alias[k] = db.decode(get_matrix_field_details.getString(
												get_matrix_field_details.getColumnIndex("D_F_name_alias")));
										Matrix_field_type[k] = db.decode(get_matrix_field_details
												.getString(get_matrix_field_details.getColumnIndex("D_F_type")));
										Matrix_field_type_id[k] = db.decode(get_matrix_field_details
												.getString(get_matrix_field_details.getColumnIndex("D_type_id")));
										// A column row is inserted only when no row has the same
										// field id, encoded column name and type id, so repeated
										// snapshots do not duplicate columns.
										Cursor get_temp_matrix_field_details = db.db.rawQuery(
												" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id="
												+ quote(Field_Custom_id[j]) + " and ins_d_field_name="
												+ quote(db.encode(Matrix_field_name[k])) + " "
												+ "and ins_d_inspection_id=" + quote(Matrix_field_type_id[k]) + " ",
												null);
										if (get_temp_matrix_field_details.getCount() == 0) {
											db.db.execSQL(
													"INSERT INTO tb_DRB_Temp_Delete(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_field_column_name,ins_d_status) "
													+ "VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete"
													+ ")," + quote(Field_Custom_id[j]) + "," + quote(Field_Inspector_id[j]) + ","
													+ quote(Matrix_field_type_id[k]) + "," + quote(Field_Module_id[j])
													+ "," + quote(Field_name[i]) + "," + quote(Field_Subsection_id[j]) + ","
													+ quote(db.encode(Matrix_field_name[k])) + ","
													+ quote(Matrix_field_type[k]) + "," + quote(Matrix_field_name_alias[k])
													+ ",'1')");
										}

										get_temp_matrix_field_details.close();
										get_matrix_field_details.moveToNext();
									}
								}
								get_matrix_field_details.close();
							}

							get_field_details.moveToNext();
						}

					}

					get_module_details.moveToNext();
				}

			}
			get_module_details.close();
		} catch (Exception e) {
			Log.d("Data", e.getMessage());
		}
	}

	/**
	 * Rebuilds the module button row and both module arrays from tb_DRB_Inspectionmodule in
	 * Ins_m_cust_id order. It selects cur_modul_id's button, or the first module when cur_modul_id
	 * is "0", and sets the save, previous, next and preview buttons to match.
	 */
	private void show_saved_module() {
		Cursor c = db.SelectTablefunction("tb_DRB_Inspectionmodule",
				" WHERE ins_m_inspecion_id=" + quote(inspection_id) + "  order by Ins_m_cust_id");
		// Old buttons are removed first, so repeated calls do not stack a second row.
		li_module.removeAllViews();
		((Button) findViewById(R.id.preview)).setVisibility(View.VISIBLE);
		if (c.getCount() > 0) {

			c.moveToFirst();

			Module_name = new String[c.getCount()];
			Module_id = new String[c.getCount()];

			for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
				Button btn = new Button(Create_inspection_input.this, null, R.attr.n_header_text);
				String modul_name = db.decode(c.getString(c.getColumnIndex("Ins_m_name")));
				Module_name[i] = db.decode(c.getString(c.getColumnIndex("Ins_m_name")));
				Module_id[i] = c.getString(c.getColumnIndex("ins_m_custom_id"));

				btn.setText(modul_name);
				cf.set_header_fonts(btn);
				li_module.addView(btn, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
				params.setMargins(5, 0, 5, 0);
				btn.setLayoutParams(params);
				// The first button starts out as current and its name is stored. The id check
				// below replaces both when another module matches cur_modul_id.
				if (i == 0) {
					current_btn = ((Button) btn);
					cur_module_name = modul_name;
					current_btn.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
				} else {
					btn.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
				}
				// One pixel divider between module buttons
				if (i + 1 != c.getCount()) {
					View v = new View(Create_inspection_input.this);
					v.setBackgroundColor(getResources().getColor(R.color.material_blue_50));
					// The divider is 1 pixel wide and as tall as the row. It is added after each
					// button except the last, so 3 modules give 5 child views: button, divider,
					// button, divider, button.
					li_module.addView(v, 1, LinearLayout.LayoutParams.MATCH_PARENT);

				}
				// A set cur_modul_id selects the button whose id matches. If no module matches,
				// cur_modul_id keeps its value and the first button stays current.
				if (!cur_modul_id.equals("0")) {

					if (cur_modul_id.equals(Module_id[i])) {
						current_btn = (Button) btn;
						cur_modul_id = c.getString(c.getColumnIndex("ins_m_custom_id"));
						cur_module_name = modul_name;
						((TextView) findViewById(R.id.hme_bredcum))
								.setText("Edit Form Template, Form Template Name: " + insp_name + ".");
					}
				} else if (i == 0) {
					current_btn = (Button) btn;
					cur_modul_id = c.getString(c.getColumnIndex("ins_m_custom_id"));
					cur_module_name = modul_name;
					((TextView) findViewById(R.id.hme_bredcum))
							.setText("Edit Form Template, Form Template Name: " + insp_name + ".");
				}
				btn.setOnClickListener(
						new my_clicker(i, c.getString(c.getColumnIndex("ins_m_custom_id")), modul_name));
				// Entries not yet filled are null, and equals returns false for null. So the label
				// stays "Save & Next" until the final pass, which sets the label that remains.
				if (cur_modul_id.equals(Module_id[Module_id.length - 1])) {
					((Button) findViewById(R.id.save)).setText("Submit Template");
				} else {
					((Button) findViewById(R.id.save)).setText("Save & Next");
				}

			}
			if (current_btn != null) {
				current_btn.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
			}
			current_btn.setTextColor(getResources().getColor(R.color.n_button_input_page_select_color));
			// The same position rules as check_visibility, applied to the module just chosen. It
			// also makes the save button visible again after an earlier call with no modules hid
			// it.
			if (c.getCount() == 1) {
				((Button) findViewById(R.id.save)).setText("Submit Template");
				findViewById(R.id.previous).setVisibility(View.GONE);
				findViewById(R.id.next).setVisibility(View.GONE);
				((Button) findViewById(R.id.save)).setVisibility(View.VISIBLE);
			} else if (c.getCount() >= 1) {

				if (cur_modul_id.equals(Module_id[0])) {
					((Button) findViewById(R.id.save)).setText("Save & Next");
					findViewById(R.id.previous).setVisibility(View.GONE);
					((Button) findViewById(R.id.save)).setVisibility(View.VISIBLE);
					findViewById(R.id.next).setVisibility(View.VISIBLE);
				} else {
					if (cur_modul_id.equals(Module_id[Module_id.length - 1])) {
						((Button) findViewById(R.id.save)).setText("Submit Template");
						findViewById(R.id.previous).setVisibility(View.VISIBLE);
						findViewById(R.id.next).setVisibility(View.GONE);
						((Button) findViewById(R.id.save)).setVisibility(View.VISIBLE);
					} else {
						((Button) findViewById(R.id.save)).setText("Save & Next");
						findViewById(R.id.previous).setVisibility(View.VISIBLE);
						findViewById(R.id.next).setVisibility(View.VISIBLE);
						((Button) findViewById(R.id.save)).setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// Zero-length arrays let the navigation code and Show_saved_field see that there are
			// no modules. Every action button is hidden until a module exists.
			Module_name = new String[0];
			Module_id = new String[0];
			((Button) findViewById(R.id.add_sub_module)).setVisibility(View.GONE);
			((Button) findViewById(R.id.save)).setVisibility(View.GONE);
			((Button) findViewById(R.id.preview)).setVisibility(View.GONE);
			((Button) findViewById(R.id.next)).setVisibility(View.GONE);
			((Button) findViewById(R.id.previous)).setVisibility(View.GONE);

		}
	}

	/**
	 * An option dialog for a module, built on a full-screen Dialog instead of a bottom sheet.
	 * Delete is shown without the check_delete test, and after a delete the screen is not
	 * restarted. Edit also sends add_new_mod false.
	 */
	class btn_click_listener implements View.OnClickListener {

		String id, module_name;

		public btn_click_listener(String id, String module_name) {
			super();
			this.id = id;
			this.module_name = module_name;
		}

		@Override
		public void onClick(final View v) {

			final String arr[] = (String[]) v.getTag();

			final Dialog dialog1 = new Dialog(Create_inspection_input.this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog1.getWindow().setContentView(R.layout.alert);
			dialog1.findViewById(R.id.main).setVisibility(View.GONE);
			dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
			dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);
			Button edit = (Button) dialog1.findViewById(R.id.hm_edit);
			Button delete = (Button) dialog1.findViewById(R.id.hm_delete);
			Button cancel = (Button) dialog1.findViewById(R.id.hm_cancel);
			Button add_mod = (Button) dialog1.findViewById(R.id.hm_addmodule);
			add_mod.setVisibility(View.VISIBLE);
			ImageView cancel_img = (ImageView) dialog1.findViewById(R.id.helpclose);

			add_mod.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					final String arr[] = (String[]) v.getTag();
					dialog1.dismiss();
					Intent i17 = new Intent(Create_inspection_input.this, Add_edit_subsection.class);

					i17.putExtra("Inspection_type_id", inspection_id);
					i17.putExtra("Inspection_name", insp_name);
					i17.putExtra("Module_name", module_name);
					i17.putExtra("Module_id", id);
					startActivityForResult(i17, sv.add_edit_code);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			cancel_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			// Deletion follows the same steps as the bottom sheet: later modules move up one place
			// in Ins_m_cust_id, then the row is deleted, then status '0' temp rows are removed in
			// edit mode.
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Cursor get_module = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
							" WHERE ins_p_module_id=" + quote(id));
					if (get_module.getCount() > 0) {
						AlertDialog.Builder b = new AlertDialog.Builder(Create_inspection_input.this)
								.setMessage(
										"Deleting module will delete all fileds and subsection of the module.Are you sure want delete?");
						b.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// UPDATE CUST_ID
								db.db.execSQL("UPDATE tb_DRB_Inspectionmodule"
										+ " SET Ins_m_cust_id=Ins_m_cust_id-1  WHERE Ins_m_cust_id>(SELECT Ins_m_cust_id FROM "
										+ "tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id) + " ) and  ins_m_inspecion_id="
										+ quote(inspection_id));
								db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id));

								if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

									Cursor get_temp_delete_details = db.SelectTablefunction("tb_DRB_Temp_Delete",
											" WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
									if (get_temp_delete_details.getCount() > 0) {
										db.db.execSQL("Delete FROM tb_DRB_Temp_Delete"
												+ " WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
									}

									get_temp_delete_details.close();
								}
								cf.show_sucessdialog(Create_inspection_input.this, parent, "Deleted successfully", 1);

							}
						});
						AlertDialog ad = b.create();
						ad.setCancelable(false);
						ad.show();
						dialog1.dismiss();
					} else {

						// UPDATE CUST_ID
						db.db.execSQL("UPDATE tb_DRB_Inspectionmodule"
								+ " SET Ins_m_cust_id=Ins_m_cust_id-1  WHERE Ins_m_cust_id>(SELECT Ins_m_cust_id FROM "
								+ "tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id) + " ) and  ins_m_inspecion_id="
								+ quote(inspection_id));
						db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=" + quote(id));
						dialog1.dismiss();
						cf.show_sucessdialog(Create_inspection_input.this, parent, "Deleted successfully", 1);

						if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

							Cursor get_temp_delete_details = db.SelectTablefunction("tb_DRB_Temp_Delete",
									" WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
							if (get_temp_delete_details.getCount() > 0) {
								db.db.execSQL("Delete FROM tb_DRB_Temp_Delete"
										+ " WHERE ins_d_module_id=" + quote(id) + " and ins_d_status='0'");
							}

							get_temp_delete_details.close();
						}
					}
				}
			});

			edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent i = new Intent(Create_inspection_input.this, Add_edit_module.class);
					i.putExtra("Inspection_type_id", inspection_id);
					i.putExtra("Inspection_name", insp_name);
					i.putExtra("Insp_create", false);
					i.putExtra("edit_mod_name", true);
					i.putExtra("add_new_mod", false);
					i.putExtra("mod_name", module_name);

					startActivityForResult(i, sv.add_edit_code);
				}
			});

			((TextView) dialog1.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
			cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
			cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
			dialog1.show();
			// Cancelable is set to false after showing, so only the close icon, cancel or an
			// action closes this dialog.
			dialog1.setCancelable(false);

		}

	}

	/**
	 * Reads the first temp row that matches both the encoded module name and the module id. It
	 * returns true when that row's decoded status contains "0". Example: "0" gives true, "1" gives
	 * false, and no row gives false.
	 */
	public boolean check_delete(String module_id, String module_name) {
		Boolean flag = false;

		Cursor get_temp_delete_details_check
				= db.db.rawQuery(" SELECT ins_d_status from tb_DRB_Temp_Delete"
				+ " WHERE ins_d_module_name=" + quote(db.encode(module_name))
				+ " and ins_d_module_id=" + quote(module_id), null);
		if (get_temp_delete_details_check.getCount() > 0) {
			get_temp_delete_details_check.moveToFirst();
			String status = db.decode(get_temp_delete_details_check.getString(0));

			if (status.toString().contains("0")) {
				flag = true;

			} else {

				flag = false;
			}
		}
		get_temp_delete_details_check.close();
		return flag;
	}

	/**
	 * String.valueOf turns null into the text "null", so a null id is matched as the string 'null'
	 * and not as SQL NULL. sqlEscapeString wraps the value in single quotes and doubles any quotes
	 * inside it, so it's becomes 'it''s'.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// Auto-scrolls the field list while a dragged item is held near its top or bottom edge
	private class PostTask extends AsyncTask<String, Integer, String> {
		/**
		 * start, count and end are read on the UI thread before the background loop starts. Only
		 * start changes afterwards, as it is stepped in onProgressUpdate.
		 */
		int start, count, end;
		String start_end;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			start = dynamic_lis.getFirstVisiblePosition();
			count = dynamic_lis.getCount();
			end = dynamic_lis.getLastVisiblePosition();
		}

		@Override
		protected String doInBackground(String... params) {

			start_end = params[0];

			// Once a second the loop checks whether the finger is still in the 40-pixel edge band
			// and then publishes one step. The step is published even on the pass where the band
			// check fails, so one last scroll happens before the loop exits.
			boolean enable = true;
			while (enable) {
				if (start_end.equals("Start")) {
					// Upward scrolling continues while y is inside (top, top+40) and not -1, and
					// start is not 0. Example: with a top of 100, y = 120 keeps scrolling and y =
					// 150 stops it. end and count are fixed from the snapshot.
					enable = (y < (dynamic_lis.getTop() + 40) && y > dynamic_lis.getTop() && y != -1 && start != 0
							&& end != count) ? true : false;
				} else {
					// Downward scrolling continues while y is inside the 40 pixels above the
					// list's bottom edge, and the snapshot end differs from the snapshot count.
					enable = (y > ((dynamic_lis.getTop() + (dynamic_lis.getHeight())) - 40)
							&& y < ((dynamic_lis.getTop() + (dynamic_lis.getHeight())) ) && end != count) ? true
							: false;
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
			// Upward: the row at start is shown, then start is decremented, so scrolling stops
			// once start goes below 0. Downward: start is incremented first, so a start of 3
			// scrolls to row 4.
			if (start_end.equals("Start")) {
				if (start >= 0) {
					dynamic_lis.setSelectionFromTop(start, 0);
					dynamic_lis.smoothScrollToPosition(start);
					dynamic_lis.invalidate();
					start--;
				}
			} else {
				start++;
				if (end <= count) {
					dynamic_lis.setSelectionFromTop(start, 0);
					dynamic_lis.smoothScrollToPosition(start);
					dynamic_lis.invalidate();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * While the drag flag is set, every touch goes to the drag handler first. super is still
	 * called, so the list and other views keep receiving events. The wake lock is created once, at
	 * the start of the drag.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (drag_s.drag) {
			if (wl == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
				wl.acquire();
			}
			drag_for_change_field_order(ev);

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Moves the drag shadow, starts auto-scrolling near the list edges, and on release asks the
	 * adapter to move the dragged row to the drop position.
	 */
	private void drag_for_change_field_order(MotionEvent ev) {
		y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			if (y < (drag_s.li.getTop() + 40) && y > drag_s.li.getTop()) {
				// Scrolling up starts only when the list is not already at its first row and no
				// PostTask is running. The catch covers an execute that races with a task still in
				// progress.
				if (drag_s.li.getFirstVisiblePosition() != 0 && po.getStatus() != AsyncTask.Status.RUNNING) {
					try {
						po = new PostTask();
						po.execute("Start");
					} catch (IllegalStateException e) {
						// Dont worry Here executing the async task when it is in progress
					}

				}
			} else if (y > ((drag_s.li.getTop() + (drag_s.li.getHeight())) - 40)
					&& (y < (drag_s.li.getTop() + (drag_s.li.getHeight())))
					&& (drag_s.li.getLastVisiblePosition() < drag_s.li
					.getCount())) {
				if (po.getStatus() != AsyncTask.Status.RUNNING) {
					try {
						po = new PostTask();
						po.execute("End");
					} catch (IllegalStateException e) {
						// Dont worry Here executing the async task when it is in progress
					}
				}
			}

			// The shadow is moved from its previous y to the finger's y minus the dragged view's
			// center offset. A zero duration with fill-after keeps it in the new place at once.
			Animation animation = new TranslateAnimation(0, 0, drag_s.current_shadow_y_pos,
					(int) y - drag_s.current_view_centerposition);
			drag_s.current_shadow_y_pos = (int) y;
			animation.setDuration(0);
			animation.setFillAfter(true);
			drag_s.shadow_border.startAnimation(animation);

		} else if (ev.getAction() == MotionEvent.ACTION_UP) {

			// A drop inside the list's vertical bounds is passed to the adapter with the drop y.
			// Any other drop only shows a toast. Either way the drag then ends.
			if (y > (drag_s.li.getTop()) && y < ((drag_s.li.getTop() + (drag_s.li.getHeight())))) {
				cus_li.change_the_imageorder(y, drag_s.current_view);
			} else {
				cf.show_toast(parent, "Wrong selection", 0);
			}
			drag_s.drag = false;
			drag_s.shadow_border.setAnimation(null);
			drag_s.shadow_border.setVisibility(View.GONE);
			// Setting y to -1 fails the y != -1 test of the upward PostTask loop, so that loop
			// ends at its next check.
			y = -1;
			if (wl != null) {
				wl.release();
				wl = null;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Cancel only clears the previous y and releases the wake lock. The drag flag stays
			// set, so later touches still reach this handler.
			drag_s.previousy_value = 0;
			if (wl != null) {
				wl.release();
				wl = null;
			}
		} else {
			// Any other action, such as a new down event, ends the drag the same way a release
			// does, but without reordering.
			drag_s.previousy_value = 0;
			drag_s.drag = false;
			drag_s.shadow_border.setAnimation(null);
			drag_s.shadow_border.setVisibility(View.GONE);
			y = -1;
			if (wl != null) {
				wl.release();
				wl = null;
			}
		}
	}

	/**
	 * Runs three checks in order and returns false with a toast at the first failure: the module
	 * has an active field, every subsection has a field other than a Subsection field, and every
	 * field that needs options or columns has them.
	 */
	public boolean module_validation_overall(String mod_id,String mod_name) {
		Cursor get_field_details = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
				" WHERE ins_p_module_id=" + quote(mod_id)
				+ " and (ins_s_status='true' OR ins_s_status='1')");
		if (get_field_details.getCount() <= 0) {
			get_field_details.close();
			cf.show_toast(parent, "Please add atleast one input type for " + mod_name, 0);
			return false;
		}
		get_field_details.close();

		// The left join grouped by s_Id gives one row per subsection. ins_p_custom_id is null for
		// a subsection that has no field other than a Subsection field, which is exactly what the
		// loop looks for.
		Cursor get_sub_module =db.db.rawQuery("Select * from tb_DRB_Inspectionsubmodule   left join tb_DRB_Inspectionfieldlist on s_Id=ins_p_submodule_id and Ins_p_field_type<>'Subsection' WHERE ins_s_module_id="
				+ quote(mod_id) + " group by s_Id", null);
		if (get_sub_module.getCount() > 0) {
			get_sub_module.moveToFirst();
			for (int temp = 0; temp < get_sub_module.getCount(); temp++) {
				if (get_sub_module.getString(get_sub_module.getColumnIndex("ins_p_custom_id")) == null) {
					cf.show_toast(parent, "Please add atleast one field for the Subsection " + db.decode(get_sub_module.getString(get_sub_module.getColumnIndex("Ins_s_name")))
							+" of Module "+mod_name, 0);
					get_sub_module.close();
					return false;
				}
				get_sub_module.moveToNext();

			}
		}
		get_sub_module.close();

		// Picks active fields of types sv.Field_name[3], [4] and [7] that have an empty option,
		// plus every active field of type sv.Field_name[12]. The loop then decides which of these
		// fail.
		Cursor get_field =db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionfieldlist WHERE  ((Ins_p_field_type in ('"
				+ db.encode(sv.Field_name[3]) + "','" + db.encode(sv.Field_name[4]) + "','" + db.encode(sv.Field_name[7])
				+ "' ) and Ins_p_field_option='') OR Ins_p_field_type='"+db.encode(sv.Field_name[12]) +"') and ins_p_module_id="+quote(mod_id)+" and (ins_s_status='true' OR ins_s_status='1') ", null);
		if (get_field.getCount() > 0) {
			get_field.moveToFirst();
			for (int temp = 0; temp < get_field.getCount(); temp++) {

				// Looks up the subsection name for the message. A field outside any subsection
				// gets an empty name.
				Cursor get_sub_module_name_check = db.SelectTablefunction("tb_DRB_Inspectionsubmodule",
						" WHERE ins_s_type_id=" + quote(db.decode(get_field.getString(get_field.getColumnIndex("ins_p_type_id" ))))
						+ " and s_Id=" + quote(db.decode(get_field.getString(get_field.getColumnIndex("ins_p_submodule_id" )))));
				String check_name = "";
				if (get_sub_module_name_check.getCount() > 0) {
					get_sub_module_name_check.moveToFirst();
					check_name = get_sub_module_name_check.getString(get_sub_module_name_check.getColumnIndex("Ins_s_name"));
				}

				get_sub_module_name_check.close();
				// Any of the option-type fields selected above fails at once, because the query
				// already required an empty option. Fields of type sv.Field_name[12] go on to the
				// column checks.
				if (!db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_type" ))).equals(sv.Field_name[12])) {
					cf.show_toast(parent, "Please add option to " + db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" )))
							+" field. In the Subsection "+ check_name +" of Module "+mod_name , 0);
					get_field.close();
					return false;
				} else {
					Cursor get_field_check_condition
							=db.db.rawQuery("Select Count() as total_count from tb_DRB_Inspectionmatrixsetup WHERE D_p_id="
							+ quote(get_field.getString(get_field.getColumnIndex("ins_p_custom_id" ))), null);
					get_field_check_condition.moveToFirst();
					// At least two matrix columns are required: a count of 1 fails and a count of
					// 2 passes.
					if (get_field_check_condition.getInt(get_field_check_condition.getColumnIndex("total_count")) <= 1) {
						cf.show_toast(parent,
								"Please add atleast more than 1 column for the dynamic field "
								+ db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" )))+"." +" In the Subsection "+ check_name +" of Module "+mod_name,
								0);
						get_field.close();
						return false;
					}
					// Within those columns, any whose D_F_type is one of Dynamic_Field_type[3] to
					// [5] must also have a non-empty D_F_option. The first such column found is
					// named in the message.
					get_field_check_condition = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id="
							+ quote(get_field.getString(get_field.getColumnIndex("ins_p_custom_id" ))) + " and (D_F_type in ('"
							+ db.encode(sv.Dynamic_Field_type[3]) + "','" + db.encode(sv.Dynamic_Field_type[4]) + "','" + db.encode(sv.Dynamic_Field_type[5])
							+ "') and D_F_option='')", null);
					if (get_field_check_condition.getCount() > 0) {
						get_field_check_condition.moveToFirst();

						cf.show_toast(parent, "Please add option for the dynamic field "
								+ db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" ))) + " in the column "
								+ get_field_check_condition.getString(get_field_check_condition.getColumnIndex("D_F_name"))+"."+" In the Subsection "+ check_name +" of Module "+mod_name,
								0);
						get_field.close();
						return false;
					}
					get_field_check_condition.close();
				}
				get_field.moveToNext();
			}
		}
		get_field.close();

		return true;
	}

	/**
	 * Runs the same three checks as module_validation_overall, but its messages do not name the
	 * subsection or the module.
	 */
	public boolean module_validation(String mod_id,String mod_name) {
		Cursor get_field_details = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
				" WHERE ins_p_module_id=" + quote(mod_id)
				+ " and (ins_s_status='true' OR ins_s_status='1')");
		if (get_field_details.getCount() <= 0) {
			cf.show_toast(parent, "Please add atleast one input type for " + mod_name, 0);
			return false;
		}

		Cursor get_sub_module =db.db.rawQuery("Select * from tb_DRB_Inspectionsubmodule   left join tb_DRB_Inspectionfieldlist on s_Id=ins_p_submodule_id and Ins_p_field_type<>'Subsection' WHERE ins_s_module_id="
				+ quote(mod_id) + " group by s_Id", null);
		if (get_sub_module.getCount() > 0) {
			get_sub_module.moveToFirst();
			for (int temp = 0; temp < get_sub_module.getCount(); temp++) {
				if (get_sub_module.getString(get_sub_module.getColumnIndex("ins_p_custom_id")) == null) {
					cf.show_toast(parent, "Please add atleast one field for the subsection " + db.decode(get_sub_module.getString(get_sub_module.getColumnIndex("Ins_s_name"))), 0);
					return false;
				}
				get_sub_module.moveToNext();

			}
		}

		Cursor get_field =db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionfieldlist WHERE  ((Ins_p_field_type in ('"
				+ db.encode(sv.Field_name[3]) + "','" + db.encode(sv.Field_name[4]) + "','" + db.encode(sv.Field_name[7])
				+ "' ) and Ins_p_field_option='') OR Ins_p_field_type='"+db.encode(sv.Field_name[12]) +"') and ins_p_module_id="+quote(mod_id)+" and (ins_s_status='true' OR ins_s_status='1') ", null);
		if (get_field.getCount() > 0) {
			get_field.moveToFirst();
			for (int temp = 0; temp < get_field.getCount(); temp++) {

				if (!db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_type" ))).equals(sv.Field_name[12])) {
					cf.show_toast(parent, "Please add option to " + db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" ))) + " field",
							0);
					return false;
				} else {
					Cursor get_field_check_condition
							=db.db.rawQuery("Select Count() as total_count from tb_DRB_Inspectionmatrixsetup WHERE D_p_id="
							+ quote(get_field.getString(get_field.getColumnIndex("ins_p_custom_id" ))), null);
					get_field_check_condition.moveToFirst();
					if (get_field_check_condition.getInt(get_field_check_condition.getColumnIndex("total_count")) <= 1) {
						cf.show_toast(parent,
								"Please add atleast more than 1 column for the dynamic field "
										+ db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" ))),
								0);
						return false;
					}
					get_field_check_condition = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id="
							+ quote(get_field.getString(get_field.getColumnIndex("ins_p_custom_id" ))) + " and (D_F_type in ('"
							+ db.encode(sv.Dynamic_Field_type[3]) + "','" + db.encode(sv.Dynamic_Field_type[4]) + "','" + db.encode(sv.Dynamic_Field_type[5])
							+ "') and D_F_option='')", null);
					if (get_field_check_condition.getCount() > 0) {
						get_field_check_condition.moveToFirst();

						cf.show_toast(parent, "Please add option for the dynamic field "
								+ db.decode(get_field.getString(get_field.getColumnIndex("Ins_p_field_name" ))) + " in the column "
								+ get_field_check_condition.getString(get_field_check_condition.getColumnIndex("D_F_name")),
								0);
						return false;
					}
					get_field_check_condition.close();
				}
				get_field.moveToNext();
			}
		}
		get_field.close();

		return true;
	}

	/**
	 * Back moves one module backwards by relaunching this screen with Current_m_id set to the
	 * previous id and finishing the current one. On the first module, or when no module was
	 * selected, it leaves as the back icon does. Returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!cur_modul_id.equals("0")) {

				if (cur_modul_id.equals(Module_id[0])) {
					if (!edit_template) {
						Intent i5 = new Intent(Create_inspection_input.this, Template_listing.class);
						i5.putExtra("Inspector_id", db.inspector_id);
						startActivity(i5);
					} else {
						finish();
					}

				} else {

					for (int i = 0; i < Module_id.length; i++) {

						// The first module is handled in the branch above, so a match here has i ≥
						// 1 and Module_id[i - 1] is valid.
						if (cur_modul_id.equals(Module_id[i])) {
							Intent intent = new Intent(Create_inspection_input.this,
									Create_inspection_input.class);
							intent.putExtras(getIntent().getExtras());
							intent.putExtra("Current_m_id", Module_id[i - 1]);
							startActivity(intent);
							finish();

						}
					}
				}

			} else {

				if (!edit_template) {
					Intent i5 = new Intent(Create_inspection_input.this, Template_listing.class);
					i5.putExtra("Inspector_id", db.inspector_id);
					startActivity(i5);
				} else {
					finish();
				}

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The device dimensions are read again on rotation or another configuration change, before
		// the framework handles the change.
		cf.getDeviceDimensions();
		super.onConfigurationChanged(newConfig);
	}
}

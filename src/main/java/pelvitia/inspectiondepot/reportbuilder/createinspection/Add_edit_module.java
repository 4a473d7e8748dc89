/*
 * Lets the user add, rename, delete and reorder the modules of one inspection form, all stored as
 * rows of tb_DRB_Inspectionmodule filtered by Inspection_type_id. onCreate reads the launching
 * extras and calls show_saved_values, which rebuilds a horizontal row of module buttons sorted by
 * Ins_m_cust_id. clicker handles the screen's buttons, and btn_click_listener opens an option
 * dialog for one module. A long press (long_click_lis) fills the static hdrag_static drag state.
 * dispatchTouchEvent then feeds every touch to drag_for_change_module_order, which starts PostTask
 * to auto-scroll near the strip's edges and calls change_the_image_order on release; the volatile
 * limit flag is what stops PostTask's loop. While the session's edit-template flag is 1, inserts,
 * renames and deletes are mirrored into tb_DRB_Temp_Delete, which check_delete reads back.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.hdrag_static;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Returns RESULT_OK to its caller when closed from a non-create flow or after a save in rename
 * mode; otherwise it navigates forward to Create_inspection_input.
 */
public class Add_edit_module extends Activity {

	/**
	 * Inspection_type_id is the form whose modules are shown and every query filters by it; it
	 * stays "" if the activity starts without extras.
	 */
	String Inspection_type_id = "",insp_name;
	CommonFunction cf;
	Static_variables sv;
	DataBaseHelper db;
	/**
	 * Read by PostTask's background loop and cleared from the UI thread, hence volatile; the
	 * auto-scroll loop keeps running only while it is true.
	 */
	volatile boolean limit = true;
	LinearLayout li_module;
	/**
	 * Created in onCreate so the drag code can call getStatus before any scroll has run; a new
	 * instance is made for each run because an AsyncTask can execute once.
	 */
	PostTask po;
	hdrag_static dra;
	/**
	 * Held only during a drag; null means no lock is held, which keeps acquire and release paired.
	 */
	PowerManager.WakeLock wl = null;
	/**
	 * Chooses where the close button goes: forward to Create_inspection_input when true, back to
	 * the caller with RESULT_OK when false.
	 */
	boolean from_insp_create = false;
	Random rand;
	String[] module_name;
	/**
	 * Last touch position, written in dispatchTouchEvent before any child handles the event, so
	 * long_click_lis can place the drag shadow under the finger.
	 */
	float x, y;
	/**
	 * edit_mod_name opens the screen to rename a single module and finishes it after save; either
	 * flag hides the delete option outside template editing.
	 */
	Boolean edit_mod_name = false, add_new_mod = false;
	/**
	 * The module's current name, used to find the row being renamed before its name is
	 * overwritten.
	 */
	String mod_name = "";
	View parent;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.create_add_edit_module);
		cf = new CommonFunction(this);

		db = new DataBaseHelper(this);
		cf.SetPref(this, "Pref_Crash_Details", "");
		sv = new Static_variables();
		Bundle b = this.getIntent().getExtras();
		// Must exist before the first drag, because drag_for_change_module_order calls
		// po.getStatus without a null check.
		po = new PostTask();
		// Without extras all flags stay false and the screen behaves as plain add mode.
		if (b != null) {
			Inspection_type_id = b.getString("Inspection_type_id");
			from_insp_create = b.getBoolean("Insp_create");
			insp_name = b.getString("Inspection_name");
			mod_name = b.getString("mod_name");
			edit_mod_name = b.getBoolean("edit_mod_name");
			add_new_mod = b.getBoolean("add_new_mod");
			
			
			((TextView) findViewById(R.id.inspection_type_name))
					.setText("Form Name : " + insp_name);
			((Button) findViewById(R.id.creat_option_load))
					.setText("Load Saved Module");
		}
		((TextView) findViewById(R.id.note)).setText("Note: To create a form you must set up a series of module and sub-sections within each module. Add each module for this form within the module name field or load previously created modules by clicking the load saved module button.");
		li_module = (LinearLayout) findViewById(R.id.horizontal_lis);
		li_module.removeAllViews();
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.header_text));
		show_saved_values();
		// Stored statically so the long-click handler, the drag handler and onConfigurationChanged
		// all move the same shadow view.
		hdrag_static.shadow_border = (View) findViewById(R.id.shadow_mark);
		rand = new Random();
		cf.getDeviceDimensions();
		parent = (View)findViewById(R.id.parent);
		// Rename mode: prefill the old name and set the save button's tag to a non-empty value,
		// which sends the gio_save branch of clicker down its update path instead of insert.
		if(edit_mod_name){
			((EditText) findViewById(R.id.create_ed_fields_name)).setText(mod_name);
			((Button) findViewById(R.id.gio_save)).setText("Update");
			((Button) findViewById(R.id.gio_save)).setTag(Inspection_type_id);
			findViewById(R.id.creat_option_load).setVisibility(View.GONE);
			findViewById(R.id.Clear).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Single onClick handler for the layout's buttons; for gio_save the button's tag decides the
	 * path, an empty tag meaning insert and any other value meaning update.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.Clear:
			// In rename mode the screen stays in Update state, so only the text is cleared;
			// otherwise the save button returns to insert mode with an empty tag.
			if(edit_mod_name){
				((EditText) findViewById(R.id.create_ed_fields_name)).setText("");	
			}else{
			((EditText) findViewById(R.id.create_ed_fields_name)).setText("");
			((Button) findViewById(R.id.gio_save)).setText("Save & Add More Modules");
			((Button) findViewById(R.id.gio_save)).setTag("");	
			findViewById(R.id.creat_option_load).setVisibility(View.VISIBLE);
			findViewById(R.id.Clear).setVisibility(View.GONE);
			}
			break;
		// Loading a saved module needs a typed name that is not yet in this form; Duplication
		// receives the name and form id, and its result is handled in onActivityResult.
		case R.id.creat_option_load:
			if (!((EditText) findViewById(R.id.create_ed_fields_name)).getText()
					.toString().trim().equals("")) {
				// Names are stored encoded, so the typed text is encoded before comparing with
				// Ins_m_name.
				Cursor c = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and Ins_m_name=?",
						new String[] { Inspection_type_id,
								db.encode(((EditText) findViewById(R.id.create_ed_fields_name))
										.getText().toString().trim()) });
				if (c.getCount() == 0) {
					Intent in = new Intent(Add_edit_module.this, Duplication.class);
					in.putExtra("inspector_id", db.inspector_id);
					in.putExtra(
							"name",
							((EditText) findViewById(R.id.create_ed_fields_name))
									.getText().toString().trim());
					in.putExtra("cat_name", "");
					in.putExtra("ins_m_inspecion_id", Inspection_type_id);
					in.putExtra("type", "Module");
					startActivityForResult(in,
							sv.duplication_code);
				} else {
					cf.show_toast(parent,"Module Name already exists.",0);
				}
				c.close();
			} else {
				cf.show_toast(parent,"Please enter Module Name",0);
				
			}
			break;
		case R.id.gio_save:
			EditText ed_save = (EditText) findViewById(R.id.create_ed_fields_name);			
			if (!ed_save.getText().toString().trim().equals("")) {
				// Empty tag: insert a new module.
				if(v.getTag().toString().equals("")){
					Cursor c = db.db.rawQuery(
							"SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and Ins_m_name=?",
							new String[] { Inspection_type_id,
									db.encode(ed_save.getText().toString().trim()) });
					// The number of modules already in this form becomes the new row's
					// Ins_m_cust_id. For example, with three existing modules the new one gets "3"
					// and is listed after them.
					int i_limit = 0;
					Cursor c_limit = db.db.rawQuery(
							"SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?",
							new String[] { Inspection_type_id });
						if(c_limit!=null){
							i_limit = c_limit.getCount();
							c_limit.close();
						}
					if (c.getCount() == 0) {

						// Custom id built from "Module_", the current time in yyyyMMddHHmmss form
						// and a random number from 0 to 999; it identifies the module in later
						// updates, deletes, reorders and in tb_DRB_Temp_Delete.
						String temp = "Module_"
								+ new SimpleDateFormat("yyyyMMddHHmmss")
										.format(new Date()) + "_"
								+ rand.nextInt(1000);
						// M_Id is computed inside the insert as one more than the current maximum.
						db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmodule"
								+ " (M_Id,ins_m_inspector_id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,"
								+ "Ins_m_cust_id) VALUES ((SELECT max(M_Id)+1 from tb_DRB_Inspectionmodule),?,?,?,?,?)",
								new Object[] { String.valueOf(db.inspector_id), temp,
										Inspection_type_id,
										db.encode(ed_save.getText()
												.toString().trim()),
										String.valueOf(i_limit) });

						cf.show_sucessdialog(Add_edit_module.this,parent,"Module Saved Successfully ",1);
						show_saved_values();
						// During template editing the new module is logged with status '0';
						// check_delete later reads that row to show the delete button for it.
						if(Sessiondata.getInstance().getFlag_edit_template()==1){
							db.db.execSQL("INSERT INTO tb_DRB_Temp_Delete(In_D_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),?,?,?,?,'0')",
									new Object[] { String.valueOf(db.inspector_id), Inspection_type_id, temp, db.encode(ed_save.getText().toString().trim()) });
						}
						// Cleared only on a successful insert, so a rejected duplicate name stays
						// in the field for correction.
						ed_save.setText("");
					} else {
						cf.show_toast(parent,"Module Name already exists.",0);
					}
					c.close();					
				}else{					
					// Update path: the new name must be unused in this form; the old row is then
					// found by mod_name and renamed through its ins_m_custom_id. If no row has
					// mod_name, nothing is written.
					Cursor c = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and Ins_m_name=?", new String[] { Inspection_type_id, db.encode(ed_save.getText().toString().trim()) });
					if (c.getCount() == 0) {	
						Cursor cursor = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and Ins_m_name=?", new String[] { Inspection_type_id, db.encode(mod_name) });
						if(cursor.getCount()>0){
							cursor.moveToFirst();
							String id = cursor.getString(cursor.getColumnIndex("ins_m_custom_id"));
					    	db.db.execSQL(" UPDATE tb_DRB_Inspectionmodule SET Ins_m_name=? WHERE  ins_m_custom_id=?", new Object[] { db.encode(ed_save.getText().toString().trim()), id });
					    	cf.show_sucessdialog(Add_edit_module.this,parent,"Module updated successfully ",1);
					    	show_saved_values();
					    	// After a rename the screen goes back to insert mode, with an empty
					    	// tag on the save button.
					    	findViewById(R.id.creat_option_load).setVisibility(View.VISIBLE);
							findViewById(R.id.Clear).setVisibility(View.GONE);
					    	((Button) findViewById(R.id.gio_save)).setText("Save & Add More Modules");
							((Button) findViewById(R.id.gio_save)).setTag("");
					    	// Keeps the logged name in step, because check_delete matches
					    	// tb_DRB_Temp_Delete on both the module id and the name.
					    	if(Sessiondata.getInstance().getFlag_edit_template()==1){
					    	db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_module_name=? WHERE  ins_d_module_id=? and ins_d_inspection_id=?",
					    			new Object[] { db.encode(ed_save.getText().toString().trim()), id, Inspection_type_id });
					    	}
					    	ed_save.setText("");
						}
						cursor.close();
					} else {
						cf.show_toast(parent,"Module Name already exists.",0);
					}
					c.close();		  
			}
				// Runs after either branch, so in rename mode the activity returns RESULT_OK and
				// closes whether or not a row was written.
				if(edit_mod_name)
				{
					setResult(RESULT_OK);
					finish();
				}
			} else {				
				// An empty or whitespace-only name reaches neither the insert nor the update path.
				cf.show_toast(parent,"Please enter Module Name",0);
			}
			break;
		case R.id.help_module_name:
			Intent intimg = new Intent(getApplicationContext(),Helper_page.class);
			intimg.putExtra("header", "Modules");
			intimg.putExtra("description","A Module is one of the key sections of the Form. " +
					"The module name will be the name you provide in the module field. For example, " +
					"the main module of a form might be Roof. " +
					"Subsections are every section you want to collect data on under the roof. " +
					"Keep in mind also you can re-use modules from other completed forms by using the load-search feature.");
			startActivityForResult(intimg,sv.help_activity_code);
			break;
		case R.id.gio_close:
			// Hides the soft keyboard before leaving so it does not stay over the next screen.
			InputMethodManager im_hide = (InputMethodManager) getSystemService("input_method");
			im_hide.hideSoftInputFromWindow(parent.getWindowToken(), 0);
			Bundle b = new Bundle();
			// Coming from form creation, the form id and name go forward with Edit_template false;
			// otherwise control returns to the caller.
			if (from_insp_create) {				
				b.putString("Inspection_id",Inspection_type_id);
				b.putString("Inspection_name", insp_name);
				b.putBoolean("Edit_template", false);
				cf.moveto(Create_inspection_input.class,db.inspector_id, b);
				sv.Flag_Edit_Template = false;
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	/**
	 * Rebuilds the module strip from scratch on each call. Each button's tag is a String[3] of
	 * custom id, decoded name and decoded order, and the option dialog and the reorder code both
	 * read these.
	 */
	private void show_saved_values() {
		Cursor c = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? order by Ins_m_cust_id",
				new String[] { Inspection_type_id });
		// Old buttons are removed first so repeated calls after a save, delete or reorder do not
		// duplicate entries.
		li_module.removeAllViews();
		if (c.getCount() > 0) {
			findViewById(R.id.add_edit_note).setVisibility(View.VISIBLE);
			findViewById(R.id.horizontal_scroll).setVisibility(View.VISIBLE);
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				String[] data = new String[3];
				Button btn = new Button(this,null,R.attr.n_header_text);				
				String module_data = (db.decode(c.getString(c.getColumnIndex("Ins_m_name"))));
				data[0] = (c.getString(c.getColumnIndex("ins_m_custom_id")));
				data[1] = (db.decode(c.getString(c.getColumnIndex("Ins_m_name"))));
				// The order text must be numeric, because it is passed through Integer.parseInt
				// for the long-click listener and parseInt throws otherwise.
				data[2] = (db.decode(c.getString(c.getColumnIndex("Ins_m_cust_id"))));
				btn.setText(module_data);
				cf.set_header_fonts(btn);
				btn.setTag(data);
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				li_module.addView(btn, parms);
				LinearLayout.LayoutParams et_param = (LinearLayout.LayoutParams) btn
						.getLayoutParams();
				et_param.setMargins(5, 0, 5, 0);
				btn.setLayoutParams(et_param);
				// A separator view is added for every module except the last, each inserted at
				// child index 1.
				if ((i + 1) != c.getCount()) {
					View v = new View(this);
					v.setBackgroundColor(getResources().getColor(R.color.n_alternate_textcolor));
				     li_module.addView(v,1,LinearLayout.LayoutParams.MATCH_PARENT);
				}
				// Each button gets its own listeners holding that row's custom id, so the dialog
				// and the drag act on the right module even after the cursor moves on.
				btn.setOnClickListener(new btn_click_listener(i,
						c.getString(c.getColumnIndex("ins_m_custom_id")),data[1]));
				btn.setOnLongClickListener(new long_click_lis(c.getString(c.getColumnIndex("ins_m_custom_id")), Integer.parseInt(data[2])));
				c.moveToNext();
			}
		}else{
			// With no modules, the explanatory note and the scroll strip are hidden.
			findViewById(R.id.add_edit_note).setVisibility(View.GONE);
			findViewById(R.id.horizontal_scroll).setVisibility(View.GONE);
		}
	}

	/**
	 * Sees every touch before child views, which records the finger position for the drag shadow.
	 * During a drag it takes a dim-screen wake lock once (only while wl is null) and forwards the
	 * event, which is still dispatched normally afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		if (hdrag_static.drag) {
			if (wl == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
						"My Tag");
				wl.acquire();
			}
			drag_for_change_module_order(event);
		}
		return super.dispatchTouchEvent(event);

	}

	/**
	 * Drives a drag started by a long press. MOVE moves the shadow and may start edge scrolling,
	 * UP ends the drag and may reorder, and every other action ends it without reordering.
	 */
	private void drag_for_change_module_order(MotionEvent event) {		
		switch (event.getAction()) {
		// The shadow is moved off-screen at once, hidden, the scroll loop stopped, and the drag
		// flag cleared before any reorder, so later touches are no longer treated as part of a
		// drag.
		case MotionEvent.ACTION_UP:
			Animation anim = new TranslateAnimation(Animation.ABSOLUTE,
					hdrag_static.shadow_current_x_pos, Animation.ABSOLUTE,
					-200, Animation.ABSOLUTE,
					hdrag_static.shadow_current_y_pos, Animation.ABSOLUTE,
					-200);
			anim.setDuration(0);
			anim.setFillAfter(true);
			hdrag_static.shadow_border.startAnimation(anim);
			hdrag_static.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			hdrag_static.drag = false;
			// A drop counts only within 10 px above or below the strip. For example, with the
			// strip at y=300 and 80 px tall, a release is accepted for 290 < y < 390.
			if (y < ((hdrag_static.parent_view_y_pos
					+ hdrag_static.parent_view_height + 10))
					&& y > ((hdrag_static.parent_view_y_pos - 10))) {
				change_the_image_order(x, y);
			}
			// Released here and on cancel, matching the single acquire in dispatchTouchEvent.
			if (wl != null) {
				wl.release();
				wl = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if ((y < (hdrag_static.parent_view_y_pos
					+ hdrag_static.parent_view_height + 10))
					&& y > ((hdrag_static.parent_view_y_pos - 10))) {
				int[] v = new int[2];
				li_module.getChildAt(0).getLocationOnScreen(v);
				int first_pos = v[0];
				li_module.getChildAt(li_module.getChildCount() - 1)
						.getLocationOnScreen(v);
				// first_pos < 0 means the first button is scrolled off the left; with the finger
				// within 20 px of the left edge, a "next" scroll task starts.
				if (first_pos < 0 && x <= 20) {
					// Starts at most one scroll task at a time; a still-running task is left
					// alone, and an IllegalStateException from execute is ignored.
					if (po.getStatus() != AsyncTask.Status.RUNNING) {
						try {
							po = new PostTask();
							po.execute("next");
						} catch (IllegalStateException e) {
						}
					}
				} else if (((first_pos + hdrag_static.parent_view_width) > cf.wd)
						&& (x > (cf.wd - 20))) {
					if (po.getStatus() != AsyncTask.Status.RUNNING) {
						try {
							po = new PostTask();
							po.execute("previous");
						} catch (IllegalStateException e) {
						}
					}
				} else {
					// A finger outside both edge zones clears limit, so a running scroll loop ends
					// after its current tick.
					limit = false;
				}
			}
			// The shadow animates from its last position to the new finger position, offset by
			// half its size so it is centred under the finger; the new position is then stored as
			// the next start.
			anim = new TranslateAnimation(Animation.ABSOLUTE,
					hdrag_static.shadow_current_x_pos
							- hdrag_static.shadow_center_x_pos,
					Animation.ABSOLUTE,
					x - hdrag_static.shadow_center_x_pos, Animation.ABSOLUTE,
					hdrag_static.shadow_current_y_pos
							- hdrag_static.shadow_center_y_pos, Animation.ABSOLUTE,
					y - hdrag_static.shadow_center_y_pos);
			hdrag_static.shadow_current_x_pos = (int) x;
			hdrag_static.shadow_current_y_pos = (int) y;
			anim.setDuration(1000);
			anim.setFillAfter(true);
			hdrag_static.shadow_border.startAnimation(anim);
			break;
		case MotionEvent.ACTION_CANCEL:
			 anim = new TranslateAnimation(Animation.ABSOLUTE,
					hdrag_static.shadow_current_x_pos, Animation.ABSOLUTE,
					-200, Animation.ABSOLUTE,
					hdrag_static.shadow_current_y_pos, Animation.ABSOLUTE,
					-200);
			hdrag_static.shadow_current_x_pos = (int) x;
			hdrag_static.shadow_current_y_pos = (int) y;
			anim.setDuration(0);
			anim.setFillAfter(true);
			hdrag_static.shadow_border.startAnimation(anim);
			hdrag_static.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			hdrag_static.drag = false;
			if (wl != null) {
				wl.release();
				wl = null;
			}
			break;
		// Any other action, such as ACTION_DOWN or a pointer event, ends the drag like a cancel,
		// with no reorder.
		default:
			 anim = new TranslateAnimation(Animation.ABSOLUTE,
					hdrag_static.shadow_current_x_pos, Animation.ABSOLUTE,
					-200, Animation.ABSOLUTE,
					hdrag_static.shadow_current_y_pos, Animation.ABSOLUTE,
					-200);
			hdrag_static.shadow_current_x_pos = (int) x;
			hdrag_static.shadow_current_y_pos = (int) y;
			anim.setDuration(0);
			anim.setFillAfter(true);
			hdrag_static.shadow_border.startAnimation(anim);
			hdrag_static.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			hdrag_static.drag = false;
			if (wl != null) {
				wl.release();
				wl = null;
			}
			break;
		}

	}

	/**
	 * Finds the child whose horizontal span contains the drop x and moves the dragged module to
	 * that child's order. The modules between the two positions shift by one, so the orders stay
	 * in sequence.
	 */
	private void change_the_image_order(float x_pos, float y_pos) {
		int[] v = new int[2];
		for (int i = 0; i < li_module.getChildCount(); i++) {
			View tempView = li_module.getChildAt(i);
			tempView.getLocationOnScreen(v);
			if (v[0] < x_pos
					&& (v[0] + tempView.getWidth()) > x_pos) {
				String[] tag = (String[]) tempView.getTag();
				String main_data = tag[0];
				int data_order = Integer.parseInt(tag[2]);
				// Ids of "-1" on either side mean no reorder is done.
				if (!main_data.equals("-1")
						&& !hdrag_static.current_view_id.equals("-1")) {
					// Moving right: with orders 0..4, dragging order 1 onto order 3 lowers rows 2
					// and 3 to 1 and 2, then sets the dragged row to 3.
					if (data_order > hdrag_static.current_view_order) {
						db.db.execSQL(" UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=(Ins_m_cust_id-1)"+" where ins_m_inspecion_id=? and Ins_m_cust_id>? and Ins_m_cust_id<=?",
								new Object[] { Inspection_type_id, String.valueOf(hdrag_static.current_view_order), String.valueOf(data_order) });
						db.db.execSQL(" UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=?"+" where ins_m_inspecion_id=?  and ins_m_custom_id=?",
								new Object[] { String.valueOf(data_order), Inspection_type_id, hdrag_static.current_view_id });
					} else if (data_order < hdrag_static.current_view_order) {
						db.db.execSQL(" UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=(Ins_m_cust_id+1)"+" where ins_m_inspecion_id=?" +
								" and Ins_m_cust_id<? and Ins_m_cust_id>=?",
								new Object[] { Inspection_type_id, String.valueOf(hdrag_static.current_view_order), String.valueOf(data_order) });
						db.db.execSQL(" UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=?"+" where ins_m_inspecion_id=? and ins_m_custom_id=?",
								new Object[] { String.valueOf(data_order), Inspection_type_id, hdrag_static.current_view_id });
					}
					show_saved_values();
					cf.show_sucessdialog(this,parent,"Order Changed Successfully",1);
				}
				// Stops at the first child under the finger.
				break;
			}
		}

	}

	/**
	 * Opens a per-module option dialog offering add subsections, edit the name, delete, or cancel;
	 * it captures the row's custom id and name when the strip is built.
	 */
	class btn_click_listener implements View.OnClickListener {
		int pos;
		String id;
		String module_name;
		public btn_click_listener(int i, String main_data,String module_name) {
			pos = i;
			id = main_data;
			this.module_name = module_name;
		}

		@Override
		public void onClick(View v) {
			final String[] tag = (String[]) v.getTag();
			final Dialog optionDialog = new Dialog(Add_edit_module.this,android.R.style.Theme_Translucent_NoTitleBar);
			optionDialog.getWindow().setContentView(R.layout.alert);			
			optionDialog.findViewById(R.id.main).setVisibility(View.GONE);
			optionDialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
			Button editbtn = (Button) optionDialog.findViewById(R.id.hm_edit);
			Button deletebtn = (Button) optionDialog
					.findViewById(R.id.hm_delete);
			optionDialog.findViewById(R.id.click_name).setVisibility(View.VISIBLE);
			((TextView) optionDialog.findViewById(R.id.click_name)).setText(module_name);
			// During template editing, delete is offered only for modules that check_delete
			// reports as added in this session; otherwise it is hidden in rename or add-new mode
			// and shown in plain mode.
			if(Sessiondata.getInstance().getFlag_edit_template()==1){
				Boolean flag = check_delete(id, tag[1]);
				Log.d("Flag ",""+flag);
				if(flag){
					deletebtn.setVisibility(View.VISIBLE);
				}else{
					deletebtn.setVisibility(View.GONE);
				}
			}else{
				if(edit_mod_name || add_new_mod){
					deletebtn.setVisibility(View.GONE);
				}else{
					deletebtn.setVisibility(View.VISIBLE);		
				}
			}
			Button cancelbtn = (Button) optionDialog
					.findViewById(R.id.hm_cancel);
			/** Opens the subsection editor for this module **/
			Button addmodule = (Button) optionDialog
					.findViewById(R.id.hm_addmodule);
			addmodule.setVisibility(View.VISIBLE);
			
			ImageView helpclose = (ImageView) optionDialog.findViewById(R.id.helpclose);
			
			// Opens the subsection editor for this module and hides the main layout;
			// onActivityResult makes it visible again when that screen returns.
			addmodule.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String[] tag = (String[]) v.getTag();
					optionDialog.dismiss();
					Intent in = new Intent(Add_edit_module.this, Add_edit_subsection.class);
					in.putExtra("Inspection_type_id", Inspection_type_id);
					in.putExtra("Inspection_name", insp_name);
					in.putExtra("Module_name", tag[1]);
					in.putExtra("Module_id", id);
					startActivityForResult(in, sv.add_edit_code);					
					findViewById(R.id.parent).setVisibility(View.GONE);
				}
			});
			
			cancelbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					optionDialog.dismiss();
				}
			});
			
			helpclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					optionDialog.dismiss();
				}
			});
			
			deletebtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// If the module still has rows in tb_DRB_Inspectionfieldlist, deletion waits
					// for confirmation; otherwise it happens immediately.
					Cursor c = db.SelectTablefunction(
							"tb_DRB_Inspectionfieldlist",
							" WHERE ins_p_module_id='" + id + "'");
					if (c.getCount() > 0) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								Add_edit_module.this).setMessage("Deleting module will delete all fileds and subsection of the module.Are you sure want delete?")
								.setNegativeButton(
										"No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"Yes",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

										
											// The order shift must run before the delete, because
											// its subquery reads the deleted row's Ins_m_cust_id.
											// For example, deleting order 2 of 0..4 moves 3 and 4
											// down to 2 and 3.
											db.db.execSQL("UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=Ins_m_cust_id-1 "+" WHERE Ins_m_cust_id>"+ "(SELECT Ins_m_cust_id FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=? ) and  ins_m_inspecion_id=?",
													new Object[] { id, Inspection_type_id });
											db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=?", new Object[] { id });
											show_saved_values();
											cf.show_sucessdialog(Add_edit_module.this,parent,"Deleted successfully",1);
											// Only log rows still at status '0' for this module
											// are removed along with it.
											if(Sessiondata.getInstance().getFlag_edit_template()==1){
											Cursor c = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_module_id='"+id+"' and ins_d_status='0'");
											if(c.getCount()>0){
												db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_module_id='"+id+"' and ins_d_status='0'");									
											}
											c.close();
											}
										}
										}).create();
						alertDialog.setCancelable(false);
						alertDialog.show();
						// The option dialog closes once the confirmation appears; "No" leaves all
						// data unchanged.
						optionDialog.dismiss();
					} else {
						
						db.db.execSQL("UPDATE tb_DRB_Inspectionmodule SET Ins_m_cust_id=Ins_m_cust_id-1 "+" WHERE Ins_m_cust_id>"+ "(SELECT Ins_m_cust_id FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=? ) and  ins_m_inspecion_id=?",
								new Object[] { id, Inspection_type_id });
						db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_custom_id=?", new Object[] { id });
						optionDialog.dismiss();
						cf.show_sucessdialog(Add_edit_module.this,parent,"Deleted successfully",1);
						show_saved_values();
						if(Sessiondata.getInstance().getFlag_edit_template()==1){
							Cursor c_temp = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_module_id='"+id+"' and ins_d_status='0'");
							if(c_temp.getCount()>0){
								db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_module_id='"+id+"' and ins_d_status='0'");									
							}
							c_temp.close();
							}
					}
					c.close();
				}
			});

			// Switches the main screen into Update mode for this module; the non-empty tag selects
			// the update path, and mod_name supplies the old name the update looks up.
			editbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String[] tag = (String[]) v.getTag();
					((EditText) findViewById(R.id.create_ed_fields_name)).setText(tag[1]);
					((Button) findViewById(R.id.gio_save)).setText("Update");
					((Button) findViewById(R.id.gio_save)).setTag(id);
					findViewById(R.id.creat_option_load).setVisibility(View.GONE);
					findViewById(R.id.Clear).setVisibility(View.VISIBLE);
					mod_name = module_name;
					optionDialog.dismiss();
					
				}
			});
			((TextView)optionDialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
			cf.set_normal_font_for_all(optionDialog.findViewById(R.id.maintable));
			cf.set_header_fonts(((TextView)optionDialog.findViewById(R.id.txthead)));
			cf.set_sub_header_fonts(((TextView)optionDialog.findViewById(R.id.click_name)));
			optionDialog.show();
			// After show, back presses do not dismiss the dialog, so one of its buttons must be
			// used.
			optionDialog.setCancelable(false);

		}
	}

	/**
	 * Starts a reorder drag. It copies the module's id and order and the strip's screen position
	 * and size into hdrag_static, then shows the shadow at the last recorded touch point.
	 */
	class long_click_lis implements View.OnLongClickListener {
		String id;
		int order;

		public long_click_lis(String string, int order) {
			id = string;
			this.order = order;

		}

		@Override
		public boolean onLongClick(View arg0) {
			hdrag_static.drag = true;
			int[] l = new int[2];
			// Zeroed so the array holds defined values before the location call fills it.
			l[0] = l[1] = 0;
			findViewById(R.id.horizontal_lis).getLocationOnScreen(l);
			hdrag_static.shadow_border = (View) findViewById(R.id.shadow_mark);
			hdrag_static.shadow_border.setVisibility(View.VISIBLE);
			hdrag_static.parent_view_x_pos = l[0];
			// Half the shadow's measured size; drag_for_change_module_order subtracts it so the
			// shadow is centred on the finger.
			hdrag_static.shadow_center_x_pos = (int) (hdrag_static.shadow_border
					.getWidth() / 2);
			hdrag_static.shadow_center_y_pos = (int) (hdrag_static.shadow_border
					.getHeight() / 2);
			hdrag_static.current_view_id = id;
			hdrag_static.current_view_order = order;
			hdrag_static.parent_view_y_pos = l[1];
			hdrag_static.parent_view_height = findViewById(
					R.id.horizontal_lis).getHeight();
			hdrag_static.parent_view_width = findViewById(
					R.id.horizontal_lis).getWidth();
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, hdrag_static.shadow_current_x_pos,
					Animation.ABSOLUTE, x - hdrag_static.shadow_center_x_pos,
					Animation.ABSOLUTE, hdrag_static.shadow_current_y_pos,
					Animation.ABSOLUTE, y - hdrag_static.shadow_center_y_pos);
			hdrag_static.shadow_current_x_pos = (int) x;
			hdrag_static.shadow_current_y_pos = (int) y;
			anim.setDuration(0);
			anim.setFillAfter(true);
			hdrag_static.shadow_border.startAnimation(anim);
			// Returning true consumes the long press, so the button's click listener does not also
			// fire.
			return true;
		}

	}

	/**
	 * Auto-scrolls the strip while a dragged module is held near an edge. The background loop
	 * ticks every 1000 ms, publishing 1 for "next" and 2 for "previous", and the UI thread does
	 * the scrolling and re-measures positions.
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {
		int first_pos, end_pos;
		String start_end;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			int[] v = new int[2];
			li_module.getChildAt(0).getLocationOnScreen(v);
			first_pos = v[0];
			li_module.getChildAt(li_module.getChildCount() - 1)
					.getLocationOnScreen(v);
			end_pos = v[0];
			// Set before the loop starts; drag end, config change or leaving the edge zone clear
			// it from the UI thread.
			limit = true;
		}

		@Override
		protected String doInBackground(String... params) {
			while (limit) {
				// When neither scroll condition holds, limit is cleared, but the current iteration
				// still sleeps and publishes one more tick before the loop exits.
				if (!((first_pos < 0) && params[0].equals("next"))
						&& !(((first_pos + hdrag_static.parent_view_width) > cf.wd)
						&& params[0].equals("previous"))) {
					limit = false;
				}
				try {
					Thread.sleep(1000);
					if (params[0].equals("next")) {
						publishProgress(1);
					} else {
						publishProgress(2);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return "All Done!";
		}

		@Override
		protected void onProgressUpdate(Integer... t_x) {
			super.onProgressUpdate(t_x);
			if (t_x[0] == 1) {
				// "next" scrolls back toward the start by 100 px. For example, first_pos -350
				// gives temp -250, negated to scroll x 250; a first_pos above -100 scrolls to 0.
				int temp = first_pos + 100;
				if ((first_pos < 0) && first_pos < -100) {
					temp = temp * -1;
				} else if (((first_pos > -100))) {
					temp = 0;
				}
				((HorizontalScrollView) findViewById(R.id.horizontal_scroll))
						.scrollTo(temp, 0);
			}

			if (t_x[0] == 2) {
				// "previous" scrolls 100 px further. For example, first_pos -250 gives -350,
				// negated to scroll x 350.
				int temp = first_pos - 100;
				if (temp < 0) {
					temp = temp * -1;
				}
				((HorizontalScrollView) findViewById(R.id.horizontal_scroll))
						.scrollTo(temp, 0);
			}
			// Positions are re-read after each scroll so the next tick and the loop test use the
			// current first_pos.
			int[] v = new int[2];
			li_module.getChildAt(0).getLocationOnScreen(v);
			first_pos = v[0];
			li_module.getChildAt(li_module.getChildCount() - 1)
					.getLocationOnScreen(v);
			end_pos = v[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Shown again for every result, undoing the hide done when opening the subsection editor.
		findViewById(R.id.parent).setVisibility(View.VISIBLE);
		if (requestCode == sv.duplication_code) {
			// A successful load from Duplication clears the typed name and reloads the strip.
			if (resultCode == RESULT_OK) {
				((EditText) findViewById(R.id.create_ed_fields_name))
						.setText("");
				show_saved_values();
			}
		}
	}
	
	/**
	 * True when a tb_DRB_Temp_Delete row exists for this id and encoded name and the first such
	 * row's decoded status contains "0"; false when there is no row.
	 */
	public boolean check_delete(String id, String name){
		Boolean bool = false;
		Cursor  c = db.db.rawQuery(" SELECT ins_d_status from tb_DRB_Temp_Delete WHERE ins_d_module_name=? and ins_d_module_id='"+id+"'",
				new String[] { db.encode(String.valueOf(name)) });
		if(c.getCount()>0){
			c.moveToFirst();
			bool = (db.decode(c.getString(0))).contains("0") ? true : false;
		}
		c.close();
		return bool;
	}

@Override
public void onConfigurationChanged(Configuration newConfig) {
	// A configuration change ends any drag in progress: the shadow is moved off and hidden, the
	// scroll loop stopped, the drag flag cleared and the wake lock released before device
	// dimensions are read again.
	Animation anim = new TranslateAnimation(Animation.ABSOLUTE,
			hdrag_static.shadow_current_x_pos, Animation.ABSOLUTE,
			-200, Animation.ABSOLUTE,
			hdrag_static.shadow_current_y_pos, Animation.ABSOLUTE,
			-200);
	anim.setDuration(0);
	anim.setFillAfter(true);
	hdrag_static.shadow_border.startAnimation(anim);
	hdrag_static.shadow_border.setVisibility(View.INVISIBLE);
	limit = false;
	hdrag_static.drag = false;
	if (wl != null) {
		wl.release();
		wl = null;
	}
	cf.getDeviceDimensions();
	super.onConfigurationChanged(newConfig);
}
    
}

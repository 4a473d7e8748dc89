/*
 * Manages the subsections of one module of an inspection form. Each subsection is a row in
 * tb_DRB_Inspectionsubmodule plus a marker row in tb_DRB_Inspectionfieldlist of type
 * sv.Field_name[11], which holds the checkbox option and the subsection's place in the module's
 * field order. onCreate reads the module and mode extras and calls show_saved_values, which
 * rebuilds a horizontal strip with one tagged button per subsection; clicker saves, updates, loads
 * saved subsections through Duplication, and closes the screen. Tapping a strip button opens an
 * edit, delete or add-fields dialog. Long-pressing starts a drag that dispatchTouchEvent routes to
 * drag_for_change_module_order, which moves a shadow, auto-scrolls the strip through PostTask, and
 * on release renumbers orders in change_the_image_order; drag state is shared through dra and the
 * volatile limit flag.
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
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.hdrag_static;

import java.util.Random;

public class Add_edit_subsection extends Activity {
	DataBaseHelper db;
	CommonFunction cf;
	Random rand;
	Static_variables sv;
	hdrag_static dra;
	/**
	 * Last touch position recorded by dispatchTouchEvent, relative to the activity's window; the
	 * long-click and drop handlers read these fields instead of receiving their own event
	 * coordinates.
	 */
	float x, y;
	String Inspection_type_id = "", insp_name;
	/**
	 * Starts as a task that has never run, so getStatus() can be checked before the first
	 * auto-scroll; each scroll then replaces it with a new PostTask, because an AsyncTask instance
	 * can execute only once.
	 */
	PostTask po;
	/**
	 * module_id scopes every subsection and field query on this screen; it stays "0" when the
	 * activity starts without extras.
	 */
	String module_name = "", module_id = "0";
	LinearLayout li_module;
	View parent;
	/**
	 * True when the screen was opened to rename a single subsection; gio_save then finishes the
	 * activity with RESULT_OK after any save attempt.
	 */
	Boolean edit_sub_mod_name = false;
	/**
	 * Written on the UI thread and read by PostTask's background loop, hence volatile; setting it
	 * false ends auto-scrolling after at most one more step.
	 */
	volatile boolean limit = true;
	/**
	 * Held only while a drag is in progress: acquired in dispatchTouchEvent and released in every
	 * path that ends the drag.
	 */
	PowerManager.WakeLock wl = null;
	/**
	 * Chooses where gio_close goes: to Create_inspection_input when true, otherwise it just
	 * returns RESULT_OK.
	 */
	boolean from_insp_create = false;
	/**
	 * Temp_Sub_Module_name holds the name from before editing; the update path finds the row by
	 * this old name, so the edit dialog or the extras must set it before Update is pressed.
	 */
	String Temp_Sub_Module_name = "", Temp_Sub_Module_id = "";

	/**
	 * Reads the module and mode extras, sets texts and visibility, fills the strip, and in rename
	 * mode preloads the name and switches the save button to Update with the s_Id in its tag.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_add_edit_module);
		cf = new CommonFunction(this);
		db = new DataBaseHelper(this);
		sv = new Static_variables();
		Bundle b = this.getIntent().getExtras();
		rand = new Random();
		po = new PostTask();
		cf.getDeviceDimensions();
		// Empties the "Pref_Crash_Details" preference every time this screen is created.
		cf.SetPref(Add_edit_subsection.this, "Pref_Crash_Details", "");
		// Without extras, the fields keep their defaults: an empty type id and module id "0".
		if (b != null) {
			Inspection_type_id = b.getString("Inspection_type_id");
			from_insp_create = b.getBoolean("Insp_create");
			insp_name = b.getString("Inspection_name");
			module_name = b.getString("Module_name");
			module_id = b.getString("Module_id");
			Temp_Sub_Module_name = b.getString("Sub_Module_name");
			Temp_Sub_Module_id = b.getString("Sub_Module_id");
			edit_sub_mod_name = b.getBoolean("edit_sub_mod_name");
			((TextView) findViewById(R.id.inspection_type_name))
					.setText("Form name : " + insp_name + "=>Module Name : "
							+ module_name);
			Cursor c1 = db.db
					.rawQuery(
							"SELECT Ins_p_field_order from tb_DRB_Inspectionfieldlist"
									+ " WHERE ins_p_module_id='" + module_id
									+ "' order by Ins_p_field_order DESC", null);
			if (c1.getCount() > 0) {
				c1.moveToFirst();
			}
			c1.close();
		}
		((TextView) findViewById(R.id.note))
				.setText("Note: Modules must be created first before adding data collection points. To add a module enter the module name in the field below. To enter previously entered sub-sections at the same time, follow the instructions below.");
		((TextView) findViewById(R.id.loadsavednote)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.loadsavednote))
				.setText("Note: Load Saved Subsection : To view and re-use any previously used form sub-section, use the Load Saved Sub-Section feature. Type the name closest to the section you want to re-use and click the Load Saved Sub-Section button. Once loaded on the next screen, you can view all relevant sections and duplicate to this form.");
		findViewById(R.id.enable_disable).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.header_text))
				.setText("ADD/EDIT SUBSECTION");
		((Button) findViewById(R.id.gio_save))
				.setText("Save & Add More Subsections");
		li_module = (LinearLayout) findViewById(R.id.horizontal_lis);
		li_module.removeAllViews();
		((TextView) findViewById(R.id.add_edit_note))
				.setText("Note: Touch the below Subsection name to edit or add fields");
		findViewById(R.id.help_check_enable).setVisibility(View.VISIBLE);

		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts((TextView) findViewById(R.id.header_text));

		// show_saved_values leaves the enable/disable checkbox set from the last listed
		// subsection's option; the rename branch below then forces it to unchecked.
		show_saved_values();

		// The shadow view must be registered before any long click, since the long-click handler
		// reads its width and height.
		dra.shadow_border = findViewById(R.id.shadow_mark);
		parent = (View) findViewById(R.id.parent);
		// In rename mode the save button's tag carries the s_Id; gio_save treats any non-empty tag
		// as an update rather than an insert.
		if (edit_sub_mod_name) {
			((EditText) findViewById(R.id.create_ed_fields_name))
					.setText(Temp_Sub_Module_name);
			((Button) findViewById(R.id.gio_save)).setText("Update");
			((Button) findViewById(R.id.gio_save)).setTag(""
					+ Temp_Sub_Module_id);
			findViewById(R.id.creat_option_load).setVisibility(View.GONE);
			findViewById(R.id.Clear).setVisibility(View.VISIBLE);

			((CheckBox) findViewById(R.id.enable_disable)).setChecked(false);
		}
	}

	/**
	 * Handles button clicks by view id. The save button's tag, "" or an s_Id, decides between
	 * inserting and updating, and Clear, edit and a finished update switch that tag back and
	 * forth.
	 */
	public void clicker(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.help_check_enable:
			Intent intenthp = new Intent(getApplicationContext(),
					Helper_page.class);
			intenthp.putExtra("header", "Enable/Disable Option");
			intenthp.putExtra("description",
					"Sub-sections can be disabled from the form by simply checking a disable check box feature. To add this feature to a module simple click the enable/disable check box.");
			startActivityForResult(intenthp, sv.help_activity_code);
			break;
		// Leaves edit mode: empties the name, resets the tag to "" so the next save inserts, and
		// brings back the load button.
		case R.id.Clear:
			((EditText) findViewById(R.id.create_ed_fields_name)).setText("");
			((Button) findViewById(R.id.gio_save))
					.setText("Save & Add more Subsections");
			((Button) findViewById(R.id.gio_save)).setTag("");
			findViewById(R.id.creat_option_load).setVisibility(View.VISIBLE);
			findViewById(R.id.Clear).setVisibility(View.GONE);
			((CheckBox) findViewById(R.id.enable_disable)).setChecked(false);
			break;

		// Load saved: when no subsection of this module has the typed name, creates it (submodule
		// row plus marker row) and opens Duplication for it; when the name already exists, nothing
		// is created and no message is shown.
		case R.id.creat_option_load:
			EditText loadSubSectionTxt = (EditText) findViewById(R.id.create_ed_fields_name);

			if (!loadSubSectionTxt.getText().toString().trim().equals("")) {
				String disable;
				// The checkbox state is stored as the text "true" or "false" in the marker row's
				// Ins_p_field_option.
				if (((CheckBox) findViewById(R.id.enable_disable)).isChecked()) {
					disable = "true";
				} else {
					disable = "false";
				}
				// Duplicate check within this module, comparing the encoded name, because names
				// are stored through db.encode.
				Cursor cur = db.SelectTablefunction(
						"tb_DRB_Inspectionsubmodule", " WHERE ins_s_module_id='"
								+ module_id + "' and Ins_s_name='"
								+ db.encode(loadSubSectionTxt.getText().toString().trim())
								+ "'");
				if (cur.getCount() == 0) {

					// The new s_Id is computed inside the INSERT as max(s_Id)+1; Ins_s_cust_id is
					// always '1' for rows created here.
					db.db
							.execSQL(" INSERT INTO tb_DRB_Inspectionsubmodule"
									+ " (s_Id,ins_s_inspector_id,ins_s_type_id,ins_s_module_id,Ins_s_name,Ins_s_cust_id) VALUES ((SELECT max(s_Id)+1 from tb_DRB_Inspectionsubmodule),'"
									+ db.inspector_id
									+ "','"
									+ Inspection_type_id + "','"
									+ module_id + "','"
									+ db.encode(loadSubSectionTxt.getText()
											.toString().trim()) + "','1')");

					// Reads back the highest s_Id, which is taken to be the row just inserted.
					Cursor subcursor = db.db.rawQuery(
							" SELECT s_Id from tb_DRB_Inspectionsubmodule"
									+ " order by s_Id DESC limit 1 ", null);
					if (subcursor.getCount() > 0) {
						subcursor.moveToFirst();
						// The custom id joins the module id, the s_Id and a random number from 0
						// to 999; module "12", s_Id "7" and random 345 give "12_7_345".
						String field_id = module_id+"_"+subcursor.getString(subcursor.getColumnIndex("s_Id"))+"_" + rand.nextInt(1000);

						// Marker row: the field name is the subsection name, the type
						// sv.Field_name[11], the option the checkbox text, the default 'yes', and
						// the order the module's existing row count plus one; a module with 4
						// field rows gives order 5, placing the new subsection last.
						db.db
								.execSQL("INSERT INTO  tb_DRB_Inspectionfieldlist"
										+ " (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_order) VALUES ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+1,'"+field_id+"','"
										+ db.inspector_id + "','"
										+ Inspection_type_id + "','"
										+ module_id + "','"
										+ subcursor.getString(subcursor.getColumnIndex("s_Id")) + "','"
										+ db.encode(loadSubSectionTxt.getText().toString().trim()) + "','"
										+ db.encode(sv.Field_name[11]) + "','"+disable+"','yes',((Select Count()  FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id='" + module_id + "')+1))");

						// tb_DRB_Temp_Delete is kept up to date only while the edit-template
						// session flag is 1.
						if (Sessiondata.getInstance()
								.getFlag_edit_template() == 1) {

							// First removes this module's entries with custom id '0' and status
							// '0', matched by the encoded module name looked up from
							// tb_DRB_Inspectionmodule.
							if (!module_id.isEmpty()) {
								Cursor c111 = db
										.SelectTablefunction(
												"tb_DRB_Inspectionmodule",
												" WHERE ins_m_custom_id='"
														+ module_id
														+ "' ");
								if (c111.getCount() > 0) {
									c111.moveToFirst();
									String commonmodulename = db.decode(c111
											.getString(c111
													.getColumnIndex("Ins_m_name")));
									Cursor delete_c = db.db
											.rawQuery(
													"SELECT * from tb_DRB_Temp_Delete"
															+ " WHERE Ins_d_custom_id='0' and ins_d_module_name=?"
															+ " and ins_d_status='0'",
													new String[] { db.encode(commonmodulename) });
									if (delete_c.getCount() > 0) {
										db.db
												.execSQL("Delete FROM tb_DRB_Temp_Delete"
														+ " WHERE Ins_d_custom_id='0' and ins_d_module_name=?"
														+ " and ins_d_status='0'",
														new Object[] { db.encode(commonmodulename) });
									}
									delete_c.close();
								}
								c111.close();
							}

							// Record every field of the inspection's modules in the temp delete table
							Cursor c = db.SelectTablefunction(
									"tb_DRB_Inspectionmodule",
									" WHERE ins_m_inspecion_id='"
											+ Inspection_type_id
											+ "'  order by Ins_m_cust_id");
							// For each module of the inspection, its fields are read in field
							// order, and any field whose custom id is not yet in
							// tb_DRB_Temp_Delete is added with status '0'; entries already present
							// are left as they are, so running this again adds no duplicates.
							if (c.getCount() > 0) {
								c.moveToFirst();
								String[] module_name1 = new String[c
										.getCount()];
								String[] module_id1 = new String[c
										.getCount()];
								String[] module_inspector_id = new String[c
										.getCount()];
								for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
									module_name1[i] = db.decode(c.getString(c
											.getColumnIndex("Ins_m_name")));
									module_id1[i] = c.getString(c
											.getColumnIndex("ins_m_custom_id"));
									module_inspector_id[i] = c.getString(c
											.getColumnIndex("ins_m_inspector_id"));

									Cursor c1 = db
											.SelectTablefunction(
													"tb_DRB_Inspectionfieldlist",
													" WHERE ins_p_inspector_id='"
															+ module_inspector_id[i]
															+ "'  and ins_p_module_id='"
															+ module_id1[i]
															+ "' order by Ins_p_field_order ");
									if (c1.getCount() > 0) {

										String[] Ins_p_field_custom_id = new String[c1
												.getCount()];
										String[] Ins_p_field_name = new String[c1
												.getCount()];
										String[] Ins_p_field_type = new String[c1
												.getCount()];
										String[] Ins_p_field_column_name = new String[c1
												.getCount()];
										String[] Ins_p_submodule_id = new String[c1
												.getCount()];
										String[] Ins_p_module_id = new String[c1
												.getCount()];
										String[] Ins_p_inspector_id = new String[c1
												.getCount()];
										String[] Ins_p_type_id = new String[c1
												.getCount()];
										c1.moveToFirst();
										for (int j = 0; j < c1.getCount(); j++, c1
												.moveToNext()) {
											Ins_p_field_custom_id[j] = c1.getString(c1
													.getColumnIndex("ins_p_custom_id"));
											Ins_p_field_name[j] = db.decode(c1
													.getString(c1
															.getColumnIndex("Ins_p_field_name")));
											Ins_p_field_type[j] = db.decode(c1
													.getString(c1
															.getColumnIndex("Ins_p_field_type")));
											Ins_p_field_column_name[j] = db
													.decode(c1
															.getString(c1
																	.getColumnIndex("Ins_p_field_colum_name")));
											Ins_p_submodule_id[j] = c1.getString(c1
													.getColumnIndex("ins_p_submodule_id"));
											Ins_p_module_id[j] = c1.getString(c1
													.getColumnIndex("ins_p_module_id"));
											Ins_p_inspector_id[j] = c1
													.getString(c1
															.getColumnIndex("ins_p_inspector_id"));
											Ins_p_type_id[j] = c1.getString(c1
													.getColumnIndex("ins_p_type_id"));
											// Looked up by custom id alone, so a field listed
											// earlier keeps its existing entry and status.
											Cursor to_delete = db.db
													.rawQuery(
															" SELECT * from tb_DRB_Temp_Delete"
																	+ " WHERE Ins_d_custom_id='"
																	+ Ins_p_field_custom_id[j]
																	+ "' ",
															null);
											if (to_delete.getCount() == 0) {
												// In_D_id is computed inside the INSERT as
												// max(In_D_id)+1; the field name is encoded again
												// for storage, while the module name comes from the
												// decoded array.
												db.db
														.execSQL("INSERT INTO tb_DRB_Temp_Delete"
																+ "(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_field_column_name,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete"
																+ "),?,?,?,?,?,?,?,?,?,'0')",
																new Object[] {
																		Ins_p_field_custom_id[j],
																		Ins_p_inspector_id[j],
																		Ins_p_type_id[j],
																		Ins_p_module_id[j],
																		module_name1[i],
																		Ins_p_submodule_id[j],
																		db.encode(Ins_p_field_name[j]),
																		Ins_p_field_type[j],
																		Ins_p_field_column_name[j] });

											}
											to_delete.close();

										}

									}
									c1.close();
								}
							}
							c.close();
						}
					}
					// Duplication gets the new s_Id and the typed name; its result returns to
					// onActivityResult under sv.duplication_code, which clears the name box and
					// refreshes the strip.
					intent = new Intent(Add_edit_subsection.this, Duplication.class);
					intent.putExtra("inspector_id", db.inspector_id);
					intent.putExtra("name", loadSubSectionTxt.getText().toString().trim());
					intent.putExtra("cat_name", "");
					intent.putExtra("submodule_id", subcursor.getString(subcursor.getColumnIndex("s_Id")));
					intent.putExtra("Module_id", "" + module_id);
					intent.putExtra("ins_m_inspecion_id", Inspection_type_id);
					intent.putExtra("type", "Submodule");
					startActivityForResult(intent, sv.duplication_code);
					subcursor.close();
				}
				cur.close();
			} else {
				cf.show_toast(parent, "Please enter Submodule Name", 0);
			}
			break;

		// Save: the same name validation as load, then an insert or an update depending on the
		// tag.
		case R.id.gio_save:
			EditText subSectionNameTxt = (EditText) findViewById(R.id.create_ed_fields_name);

			if (!subSectionNameTxt.getText().toString().trim().equals("")) {
				String disable;
				if (((CheckBox) findViewById(R.id.enable_disable)).isChecked()) {
					disable = "true";
				} else {
					disable = "false";
				}
				// v is the save button itself, so its tag reflects whichever mode onCreate, Clear,
				// edit or the last update left it in.
				if (v.getTag().toString().equals("")) {
					Cursor cur = db.SelectTablefunction(
							"tb_DRB_Inspectionsubmodule", " WHERE ins_s_module_id='"
									+ module_id + "' and Ins_s_name='"
									+ db.encode(subSectionNameTxt.getText().toString().trim())
									+ "'");
					// The insert path builds the same two rows as load, but stays on this screen
					// instead of opening Duplication.
					if (cur.getCount() == 0) {

						db.db
								.execSQL(" INSERT INTO tb_DRB_Inspectionsubmodule"
										+ " (s_Id,ins_s_inspector_id,ins_s_type_id,ins_s_module_id,Ins_s_name,Ins_s_cust_id) VALUES ((SELECT max(s_Id)+1 from tb_DRB_Inspectionsubmodule),'"
										+ db.inspector_id
										+ "','"
										+ Inspection_type_id + "','"
										+ module_id + "','"
										+ db.encode(subSectionNameTxt.getText()
												.toString().trim()) + "','1')");


						Cursor subcursor = db.db.rawQuery(
								" SELECT s_Id from tb_DRB_Inspectionsubmodule"
										+ " order by s_Id DESC limit 1 ", null);
						if (subcursor.getCount() > 0) {
							subcursor.moveToFirst();
							String field_id = module_id+"_"+subcursor.getString(subcursor.getColumnIndex("s_Id"))+"_" + rand.nextInt(1000);

							// Order is count(*)+1 over the module's rows, the same value the load
							// path computes.
							db.db
									.execSQL("INSERT INTO  tb_DRB_Inspectionfieldlist"
											+ " (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_order) VALUES ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+1,'"+field_id+"','"
											+ db.inspector_id + "','"
											+ Inspection_type_id + "','"
											+ module_id + "','"
											+ subcursor.getString(subcursor.getColumnIndex("s_Id")) + "','"
											+ db.encode(subSectionNameTxt.getText().toString().trim()) + "','"
											+ db.encode(sv.Field_name[11]) + "','"+disable+"','yes',(SELECT (count(*)+1) as Ins_p_field_order  FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id='" + module_id + "'  ) )");

							if (Sessiondata.getInstance()
									.getFlag_edit_template() == 1) {

								if (!module_id.isEmpty()) {
									Cursor c111 = db
											.SelectTablefunction(
													"tb_DRB_Inspectionmodule",
													" WHERE ins_m_custom_id='"
															+ module_id
															+ "' ");
									if (c111.getCount() > 0) {
										c111.moveToFirst();
										String commonmodulename = db.decode(c111
												.getString(c111
														.getColumnIndex("Ins_m_name")));
										Cursor delete_c = db.db
												.rawQuery(
														"SELECT * from tb_DRB_Temp_Delete"
																+ " WHERE Ins_d_custom_id='0' and ins_d_module_name=?"
																+ " and ins_d_status='0'",
														new String[] { db.encode(commonmodulename) });
										if (delete_c.getCount() > 0) {
											db.db
													.execSQL("Delete FROM tb_DRB_Temp_Delete"
															+ " WHERE Ins_d_custom_id='0' and ins_d_module_name=?"
															+ " and ins_d_status='0'",
															new Object[] { db.encode(commonmodulename) });
										}
										delete_c.close();
									}
									c111.close();
								}

								// Record every field of the inspection's modules in the temp delete table
								Cursor c = db.SelectTablefunction(
										"tb_DRB_Inspectionmodule",
										" WHERE ins_m_inspecion_id='"
												+ Inspection_type_id
												+ "'  order by Ins_m_cust_id");
								if (c.getCount() > 0) {
									c.moveToFirst();
									String[] module_name1 = new String[c
											.getCount()];
									String[] module_id1 = new String[c
											.getCount()];
									String[] module_inspector_id = new String[c
											.getCount()];
									for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
										module_name1[i] = db.decode(c.getString(c
												.getColumnIndex("Ins_m_name")));
										module_id1[i] = c.getString(c
												.getColumnIndex("ins_m_custom_id"));
										module_inspector_id[i] = c.getString(c
												.getColumnIndex("ins_m_inspector_id"));

										Cursor c1 = db
												.SelectTablefunction(
														"tb_DRB_Inspectionfieldlist",
														" WHERE ins_p_inspector_id='"
																+ module_inspector_id[i]
																+ "'  and ins_p_module_id='"
																+ module_id1[i]
																+ "' order by Ins_p_field_order ");
										if (c1.getCount() > 0) {

											String[] Ins_p_field_custom_id = new String[c1
													.getCount()];
											String[] Ins_p_field_name = new String[c1
													.getCount()];
											String[] Ins_p_field_type = new String[c1
													.getCount()];
											String[] Ins_p_field_column_name = new String[c1
													.getCount()];
											String[] Ins_p_submodule_id = new String[c1
													.getCount()];
											String[] Ins_p_module_id = new String[c1
													.getCount()];
											String[] Ins_p_inspector_id = new String[c1
													.getCount()];
											String[] Ins_p_type_id = new String[c1
													.getCount()];
											c1.moveToFirst();
											for (int j = 0; j < c1.getCount(); j++, c1
													.moveToNext()) {
												Ins_p_field_custom_id[j] = c1.getString(c1
														.getColumnIndex("ins_p_custom_id"));
												Ins_p_field_name[j] = db.decode(c1
														.getString(c1
																.getColumnIndex("Ins_p_field_name")));
												Ins_p_field_type[j] = db.decode(c1
														.getString(c1
																.getColumnIndex("Ins_p_field_type")));
												Ins_p_field_column_name[j] = db
														.decode(c1
																.getString(c1
																		.getColumnIndex("Ins_p_field_colum_name")));
												Ins_p_submodule_id[j] = c1.getString(c1
														.getColumnIndex("ins_p_submodule_id"));
												Ins_p_module_id[j] = c1.getString(c1
														.getColumnIndex("ins_p_module_id"));
												Ins_p_inspector_id[j] = c1
														.getString(c1
																.getColumnIndex("ins_p_inspector_id"));
												Ins_p_type_id[j] = c1.getString(c1
														.getColumnIndex("ins_p_type_id"));
												Cursor to_delete = db.db
														.rawQuery(
																" SELECT * from tb_DRB_Temp_Delete"
																		+ " WHERE Ins_d_custom_id='"
																		+ Ins_p_field_custom_id[j]
																		+ "' ",
																null);
												if (to_delete.getCount() == 0) {
													db.db
															.execSQL("INSERT INTO tb_DRB_Temp_Delete"
																	+ "(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_field_column_name,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete"
																	+ "),?,?,?,?,?,?,?,?,?,'0')",
																	new Object[] {
																			Ins_p_field_custom_id[j],
																			Ins_p_inspector_id[j],
																			Ins_p_type_id[j],
																			Ins_p_module_id[j],
																			module_name1[i],
																			Ins_p_submodule_id[j],
																			db.encode(Ins_p_field_name[j]),
																			Ins_p_field_type[j],
																			Ins_p_field_column_name[j] });

												}
												to_delete.close();

											}

										}
										c1.close();
									}
								}
								c.close();
							}
						}
						subcursor.close();
						// After a successful insert the strip is rebuilt and the name and checkbox
						// are reset for the next entry.
						cf.show_sucessdialog(
								Add_edit_subsection.this,
								parent,
								"Subsection Saved Successfully ", 1);
						show_saved_values();
						subSectionNameTxt.setText("");
						((CheckBox) findViewById(R.id.enable_disable))
								.setChecked(false);

					} else {
						// The name already exists in this module, so nothing is written.
						cf.show_toast(parent, "Subsection name already exists.",
								0);

					}
					cur.close();
				} else {
					// The duplicate check excludes the row being edited (s_Id taken from the tag),
					// so saving with an unchanged name passes.
					Cursor cur = db
							.SelectTablefunction("tb_DRB_Inspectionsubmodule",
									" WHERE ins_s_module_id='" + module_id
											+ "' and Ins_s_name='"
											+ db.encode(subSectionNameTxt
													.getText().toString().trim())
											+ "' and s_Id<>'"
											+ v.getTag().toString() + "'");
					if (cur.getCount() == 0) {

						// Replaces the old name with its encoded form so it matches stored
						// Ins_s_name; the row to update is found by this old name, not by the
						// tag's s_Id.
						Temp_Sub_Module_name = db
								.encode(Temp_Sub_Module_name);
						Cursor cur1 = db
								.SelectTablefunction("tb_DRB_Inspectionsubmodule",
										" WHERE ins_s_module_id='"
												+ module_id
												+ "' and Ins_s_name='"
												+ Temp_Sub_Module_name + "'");
						// When no row carries the old name, nothing is updated and no message is
						// shown.
						if (cur1.getCount() > 0) {
							cur1.moveToFirst();
							String submodule_tag = cur1.getString(cur1
									.getColumnIndex("s_Id"));

							// Renames the submodule row, then updates its marker row with the new
							// name, option and default 'yes'.
							db.db
									.execSQL(" UPDATE  tb_DRB_Inspectionsubmodule"
											+ " SET  Ins_s_name='"
											+ db.encode(subSectionNameTxt.getText()
													.toString().trim())
											+ "' WHERE s_Id='" + submodule_tag
											+ "' ");
							String update_qry = " UPDATE  tb_DRB_Inspectionfieldlist"
									+ " SET Ins_p_field_name='"
									+ db.encode(subSectionNameTxt.getText()
											.toString().trim())
									+ "',Ins_p_field_option='"+disable+"',Ins_p_field_default='yes' WHERE ins_p_submodule_id='"
									+ submodule_tag + "' and Ins_p_field_type='"
									+ sv.Field_name[11] + "'";
							db.db.execSQL(update_qry);
							cf.show_sucessdialog(
									Add_edit_subsection.this,
									parent,
									"Subsection Updated Successfully ", 1);
							show_saved_values();
							// Returns the screen to insert mode after the update.
							findViewById(R.id.creat_option_load).setVisibility(
									View.VISIBLE);
							findViewById(R.id.Clear)
									.setVisibility(View.GONE);
							((Button) findViewById(R.id.gio_save))
									.setText("Save & Add more Subsections");
							((Button) findViewById(R.id.gio_save)).setTag("");
							// In edit-template mode, pending entries for this subsection's marker
							// row get the new name so they stay in step with the field list.
							if (Sessiondata.getInstance()
									.getFlag_edit_template() == 1) {
								String submoduledelete_qry = " UPDATE tb_DRB_Temp_Delete"
										+ " SET ins_d_field_name='"
										+ db.encode(subSectionNameTxt.getText()
												.toString().trim())
										+ "' WHERE  ins_d_submodule_id='"
										+ submodule_tag
										+ "' and ins_d_field_type='"
										+ sv.Field_name[11] + "'";
								db.db.execSQL(submoduledelete_qry);
							}
							subSectionNameTxt.setText("");
						}
						cur1.close();
					} else {
						cf.show_toast(parent, "Subsection name already exists.",
								0);
					}
					cur.close();
				}
				// In rename mode the activity finishes after any save attempt, including a
				// duplicate name or an old name that was not found.
				if (edit_sub_mod_name) {
					setResult(RESULT_OK);
					finish();
				}

			} else {
				cf.show_toast(parent, "Please enter Module Name ", 0);
			}
			break;
		case R.id.help_module_name:
			Intent intenthp1 = new Intent(getApplicationContext(),
					Helper_page.class);
			intenthp1.putExtra("header", "Subsections");
			intenthp1
					.putExtra(
							"description",
							"Each module can have one or multiple sub-sections. Sub sections can be created dynamically as new, or imported from a saved option or completed form. To import from a saved option or completed form, click on the load saved option button.");
			startActivityForResult(intenthp1, sv.help_activity_code);
			break;
		case R.id.gio_close:
			// Hides the keyboard before leaving the screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
			Bundle bb = new Bundle();
			if (from_insp_create) {
				bb.putString("Inspection_id", Inspection_type_id);
				bb.putString("Inspection_name", insp_name);
				bb.putString("Current_m_id", module_id);
				bb.putBoolean("Edit_template", false);
				// Returns to the form builder for this inspection, with Current_m_id so it can
				// show the current module, and clears the shared edit-template flag.
				cf.moveto(Create_inspection_input.class, db.inspector_id, bb);
				sv.Flag_Edit_Template = false;
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * LEFT JOIN keeps subsections without a marker row, with null option, order and custom id;
	 * rows are sorted by marker order, and SQLite sorts nulls first in ascending order.
	 */
	private void show_saved_values() {
		Cursor c = db.db.rawQuery(" SELECT sub.*,page.Ins_p_field_option,page.Ins_p_field_order,page.ins_p_custom_id FROM tb_DRB_Inspectionsubmodule"
				+ " sub LEFT JOIN tb_DRB_Inspectionfieldlist"
				+ "  page ON ins_p_module_id=ins_s_module_id and ins_p_submodule_id=s_Id and Ins_p_field_type='"
				+ sv.Field_name[11]
				+ "' WHERE ins_s_module_id='"
				+ module_id + "' order by page.Ins_p_field_order", null);
		// The strip is emptied first, so repeated refreshes do not duplicate buttons.
		li_module.removeAllViews();
		if (c.getCount() > 0) {
			findViewById(R.id.add_edit_note).setVisibility(View.VISIBLE);
			findViewById(R.id.horizontal_scroll).setVisibility(View.VISIBLE);
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
				Button bt = new Button(this, null, R.attr.n_header_text);
				bt.setText(db.decode(c.getString(c.getColumnIndex("Ins_s_name"))));
				// Tag layout is [0] marker custom id, [1] decoded name, [2] marker order, [3]
				// s_Id; the click dialog and change_the_image_order read it by position.
				String[] tag_val = { c.getString(c.getColumnIndex("ins_p_custom_id")),db.decode(c.getString(c.getColumnIndex("Ins_s_name"))),c.getString(c.getColumnIndex("Ins_p_field_order")),db.decode(c.getString(c.getColumnIndex("s_Id")))};
				bt.setTag(tag_val);
				// The button id is the numeric s_Id; Add Fields and delete read it back through
				// getId(), so s_Id must parse as an int.
				bt.setId(Integer.parseInt(c.getString(c
						.getColumnIndex("s_Id"))));
				cf.set_header_fonts(bt);
				li_module.addView(bt, LayoutParams.WRAP_CONTENT,
						LayoutParams.FILL_PARENT);
				LayoutParams lp = (LayoutParams) bt.getLayoutParams();
				lp.setMargins(5, 0, 5, 0);
				bt.setLayoutParams(lp);
				// Divider between two subsection buttons
				if ((i + 1 != c.getCount())) {
					// A 1-pixel-wide, full-height divider goes after every button except the last;
					// three subsections give button, divider, button, divider, button.
					View tv = new View(this);
					tv.setBackgroundColor(getResources().getColor(
							R.color.n_alternate_textcolor));
					li_module.addView(tv, 1, LayoutParams.FILL_PARENT);
				}

				 // Set on every row, so after the loop the checkbox shows the last row's option,
				 // with null counting as unchecked.
				 if (c.getString(c.getColumnIndex("Ins_p_field_option"))!=null)
				 { if(c.getString(c.getColumnIndex("Ins_p_field_option")).equals("true"))
				 { ((CheckBox)
				 findViewById(R.id.enable_disable)).setChecked(true);
				 }else { ((CheckBox)
				 findViewById(R.id.enable_disable)).setChecked(false); }
				  }else {
				 ((CheckBox)findViewById(R.id.enable_disable
				  )).setChecked(false); }

				// The click listener gets the s_Id, option and name; the long-click listener gets
				// the s_Id, the parsed order and the marker custom id.
				bt.setOnClickListener(new btn_click_listener(c.getString(c
						.getColumnIndex("s_Id")),c.getString(c.getColumnIndex("Ins_p_field_option")),tag_val[1]));
				bt.setOnLongClickListener(new long_click_lis(c.getString(c
						.getColumnIndex("s_Id")), Integer
						.parseInt(tag_val[2]), tag_val[0]));
			}
		} else {
			// No subsections: hides the note and the strip.
			findViewById(R.id.add_edit_note).setVisibility(View.GONE);
			findViewById(R.id.horizontal_scroll).setVisibility(View.GONE);
		}
		c.close();
	}

	/**
	 * Captures the subsection's option and name at refresh time; the option sets the checkbox on
	 * edit, and the name becomes the old name used by the update lookup.
	 */
	class btn_click_listener implements OnClickListener {
		String id,option,sub_mod;

		public btn_click_listener(String string,String opt,String val) {
			id = string;
			option=opt;
			sub_mod=val;
		}

		/**
		 * Opens a translucent, untitled dialog that reuses the alert layout, with its message part
		 * hidden and the option buttons shown.
		 */
		public void onClick(final View v1) {
			final String[] val = (String[]) v1.getTag();

			final Dialog dialog1 = new Dialog(Add_edit_subsection.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog1.getWindow().setContentView(R.layout.alert);
			dialog1.findViewById(R.id.main).setVisibility(View.GONE);
			dialog1.findViewById(R.id.Buttons).setVisibility(
					View.VISIBLE);
			Button edit = (Button) dialog1.findViewById(R.id.hm_edit);
			Button delete = (Button) dialog1.findViewById(R.id.hm_delete);
			Button cancel = (Button) dialog1.findViewById(R.id.hm_cancel);
			Button addfields =(Button) dialog1.findViewById(R.id.hm_addmodule);
			addfields.setVisibility(View.VISIBLE);
			 addfields.setText("Add Fields"); 
			ImageView bt_helpcancel = (ImageView) dialog1.findViewById(R.id.helpclose);

			dialog1.findViewById(R.id.click_name).setVisibility(View.VISIBLE);
			((TextView) dialog1.findViewById(R.id.click_name))
					.setText(sub_mod);
			// Hides the whole screen while Subsection_add_fields runs; onActivityResult makes it
			// visible again for any returning request.
			addfields.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog1.dismiss();
					Intent inte = new Intent(Add_edit_subsection.this, Subsection_add_fields.class);
					inte.putExtra("Inspector_id", db.inspector_id);
					inte.putExtra("input_id", Inspection_type_id);
					inte.putExtra("Inspection_name", insp_name);
					inte.putExtra("Module_name", val[1]);
					inte.putExtra("Sub_Module_id",""+v1.getId());
					inte.putExtra("Inspection_type_id",Inspection_type_id);
					startActivityForResult(inte,
							sv.create_sub_section_add_code);
					findViewById(R.id.parent).setVisibility(View.GONE);
				}
			});
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			bt_helpcancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			// Counts this subsection's fields other than its marker row; if there are any, the
			// user must confirm first.
			delete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Cursor dispcheck = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_submodule_id='"+ v1.getId()+ "' and Ins_p_field_type<>'" + sv.Field_name[11] + "'");
					if (dispcheck.getCount() > 0) {
						final AlertDialog alertDialog = new AlertDialog.Builder(Add_edit_subsection.this).setMessage("Deleting Subsection will delete all fileds of the Subsection.Are you sure want delete?").setNegativeButton("No",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) { }})
										.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int which) {
														// Deletes the submodule row and refreshes the strip;
														// in edit-template mode it also drops this
														// subsection's non-marker pending entries with
														// status '0'.
														db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE s_Id='"+ v1.getId() + "'");
														show_saved_values();
														if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
															Cursor temp_cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_submodule_id='"
																	+ v1.getId()+ "' and Ins_d_field_type<>'"+ sv.Field_name[11]+ "' and  ins_d_status='0'");
															if (temp_cur.getCount() > 0) {
																db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id='"+ v1.getId()+ "' and Ins_d_field_type<>'"
																				+ sv.Field_name[11]+ "' and  ins_d_status='0'");
															}
															temp_cur.close();
														}
													}
												}).create();
								// The confirmation cannot be cancelled, so No or Yes must be
								// chosen; the option dialog closes at once.
								alertDialog.setCancelable(false);
								alertDialog.show();
								dialog1.dismiss();
					} else {
						// With only a marker row, the subsection is deleted without asking.
						db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE s_Id='" + v1.getId() + "'");
						dialog1.dismiss();
						cf.show_sucessdialog(Add_edit_subsection.this,parent,"Deleted successfully", 1);
						show_saved_values();
						if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
							Cursor temp_cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_submodule_id='"+ v1.getId()	+ "' and Ins_d_field_type<>'"+ sv.Field_name[11]+ "' and  ins_d_status='0'");
							if (temp_cur.getCount() > 0) {
								db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id='"+ v1.getId()+ "' and Ins_d_field_type<>'"+ sv.Field_name[11]+ "' and  ins_d_status='0'");
							}
							temp_cur.close();
						}
					}

				}
			});
			// Puts the screen into update mode with this s_Id in the save tag and the checkbox
			// taken from the option, null meaning unchecked.
			edit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((EditText) findViewById(R.id.create_ed_fields_name)).setText(val[1]);
					((Button) findViewById(R.id.gio_save)).setText("Update");
					((Button) findViewById(R.id.gio_save)).setTag(""+ v1.getId());
					findViewById(R.id.creat_option_load).setVisibility(View.GONE);
					findViewById(R.id.Clear).setVisibility(View.VISIBLE);
					if (option!=null)
					 { 
						 if(option.equals("true"))
					 		 { 
							  ((CheckBox) findViewById(R.id.enable_disable)).setChecked(true); 
					 		 	}
						 else
					 		 { 
							  ((CheckBox) findViewById(R.id.enable_disable)).setChecked(false); 
					 		 	} 
					 	}
						else
				 	{  
						 ((CheckBox)findViewById(R.id.enable_disable	)).setChecked(false); 
				 	}
					// Stores the current name for gio_save's old-name lookup.
					Temp_Sub_Module_name =sub_mod;

					dialog1.dismiss();
				}
			});
			TextView tvtitle = (TextView) dialog1
					.findViewById(R.id.txthead);
			tvtitle.setText("SELECT YOUR OPTION");
			cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
			cf.set_header_fonts((TextView) dialog1
					.findViewById(R.id.txthead));
			cf.set_sub_header_fonts((TextView) dialog1.findViewById(R.id.click_name));

			dialog1.show();
			// Not cancellable by back; only its buttons or the close icon dismiss it.
			dialog1.setCancelable(false);
		}
	}

	/**
	 * The screen is made visible again for every returning request; only duplication_code results,
	 * OK or cancelled, also clear the name box and refresh the strip.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		findViewById(R.id.parent).setVisibility(View.VISIBLE);
		if (requestCode == sv.duplication_code && resultCode == Activity.RESULT_OK) {
			(((EditText) findViewById(R.id.create_ed_fields_name))).setText("");
			show_saved_values();
		}else if (requestCode == sv.duplication_code && resultCode == Activity.RESULT_CANCELED) {
			(((EditText) findViewById(R.id.create_ed_fields_name))).setText("");
			show_saved_values();
		}
	}

	/**
	 * Ends any drag: moves the shadow away and hides it, clears the drag flags, releases the wake
	 * lock, and re-reads device dimensions so cf.wd matches the new width for the edge checks.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A zero-duration TranslateAnimation with fill-after moves the view instantly and leaves
		// it there; this file uses it as a position setter.
		Animation myFadeInAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, dra.shadow_current_x_pos, Animation.ABSOLUTE,
				-200, Animation.ABSOLUTE, dra.shadow_current_y_pos,
				Animation.ABSOLUTE, -200);
		myFadeInAnimation.setDuration(0);
		myFadeInAnimation.setFillAfter(true);
		dra.shadow_border.startAnimation(myFadeInAnimation);
		dra.shadow_border.setVisibility(View.INVISIBLE);
		limit = false;
		dra.drag = false;
		if (wl != null) {
			wl.release();
			wl = null;
		}
		cf.getDeviceDimensions();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Records every touch before child views see it, so the long-click handler has a position to
	 * place the shadow.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		x = ev.getX();
		y = ev.getY();
		if (dra.drag) {
			// Acquired once per drag and kept until the drag ends, so the screen stays on while
			// the user drags.
			if (wl == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
				wl.acquire();
			}

			drag_for_change_module_order(ev);
		}
		// The event is always passed on, so normal clicks and scrolling keep working during a
		// drag.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Case labels match regardless of their order, so default handles only actions other than UP,
	 * MOVE and CANCEL, such as DOWN, and ends the drag.
	 */
	private void drag_for_change_module_order(MotionEvent ev) {
		switch (ev.getAction()) {
		default:
			Animation myFadeInAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, dra.shadow_current_x_pos,
					Animation.ABSOLUTE, -200, Animation.ABSOLUTE,
					dra.shadow_current_y_pos, Animation.ABSOLUTE, -200);
			dra.shadow_current_x_pos = (int) x;
			dra.shadow_current_y_pos = (int) y;

			myFadeInAnimation.setDuration(0);
			myFadeInAnimation.setFillAfter(true);
			dra.shadow_border.startAnimation(myFadeInAnimation);
			dra.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			dra.drag = false;
			if (wl != null) {
				wl.release();
				wl = null;
			}

			break;
		case MotionEvent.ACTION_UP:
			Animation myFadeInAnimation1 = new TranslateAnimation(
					Animation.ABSOLUTE, dra.shadow_current_x_pos,
					Animation.ABSOLUTE, -200, Animation.ABSOLUTE,
					dra.shadow_current_y_pos, Animation.ABSOLUTE, -200);
			myFadeInAnimation1.setDuration(0);
			myFadeInAnimation1.setFillAfter(true);
			dra.shadow_border.startAnimation(myFadeInAnimation1);
			dra.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			dra.drag = false;
			// Dropped on the subsection strip: reorder
			if (y < (dra.parent_view_y_pos + dra.parent_view_height + 10)
					&& y > (dra.parent_view_y_pos - 10)) {
				// Drop band is the strip's top minus 10 px to its bottom plus 10 px; a strip at y
				// 300 with height 80 accepts 290 < y < 390.
				change_the_image_order(x, y);

			}
			if (wl != null) {
				wl.release();
				wl = null;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (y < (dra.parent_view_y_pos + dra.parent_view_height + 10)
					&& y > (dra.parent_view_y_pos - 10)) {
				// Screen x of the first and last child in the strip.
				int[] location = new int[2];
				li_module.getChildAt(0).getLocationOnScreen(location);
				int left_x = location[0];
				li_module.getChildAt(li_module.getChildCount() - 1)
						.getLocationOnScreen(location);
				int right_x = location[0];

				// Auto-scroll the strip when dragging near the screen edges
				if (left_x < 0 && x <= 20) {
					// Only one scroll task runs at a time; an IllegalStateException from execute
					// is ignored.
					if (po.getStatus() != AsyncTask.Status.RUNNING) {
						try {
							po = new PostTask();
							po.execute("next");
						} catch (IllegalStateException e) {

						}
					}
				} else if ((left_x + dra.parent_view_width) > cf.wd
						&& x > (cf.wd - 20)) {
					if (po.getStatus() != AsyncTask.Status.RUNNING) {
						try {
							po = new PostTask();
							po.execute("previous");
						} catch (IllegalStateException e) {

						}
					}
				} else {
					// Inside the band but away from both edges: stops any running scroll.
					limit = false;
				}
			}

			// Moves the shadow from its last point to the finger, offset by the half-size center,
			// so its center stays under the finger.
			Animation myFadeInAnimation2 = new TranslateAnimation(
					Animation.ABSOLUTE, (dra.shadow_current_x_pos - dra.shadow_center_x_pos),
					Animation.ABSOLUTE, (x - dra.shadow_center_x_pos),
					Animation.ABSOLUTE, (dra.shadow_current_y_pos - dra.shadow_center_y_pos),
					Animation.ABSOLUTE, (y - dra.shadow_center_y_pos));
			dra.shadow_current_x_pos = (int) x;
			dra.shadow_current_y_pos = (int) y;

			myFadeInAnimation2.setDuration(0);
			myFadeInAnimation2.setFillAfter(true);
			dra.shadow_border.startAnimation(myFadeInAnimation2);
			break;
		case MotionEvent.ACTION_CANCEL:

			// Cancel ends the drag exactly as the default case does.
			Animation myFadeInAnimation3 = new TranslateAnimation(
					Animation.ABSOLUTE, dra.shadow_current_x_pos,
					Animation.ABSOLUTE, -200, Animation.ABSOLUTE,
					dra.shadow_current_y_pos, Animation.ABSOLUTE, -200);
			dra.shadow_current_x_pos = (int) x;
			dra.shadow_current_y_pos = (int) y;
			myFadeInAnimation3.setDuration(0);
			myFadeInAnimation3.setFillAfter(true);
			dra.shadow_border.startAnimation(myFadeInAnimation3);
			dra.shadow_border.setVisibility(View.INVISIBLE);
			limit = false;
			dra.drag = false;
			if (wl != null) {
				wl.release();
				wl = null;
			}
			break;
		}
	}

	/**
	 * Scrolls the strip toward one edge once per second while limit holds; the background thread
	 * only sleeps and publishes steps, and the scrolling itself runs on the UI thread in
	 * onProgressUpdate.
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {
		int first_pos, end_pos;
		String start_end;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			int[] location = new int[2];
			// Runs on the UI thread before the loop: measures the child positions and arms limit.
			li_module.getChildAt(0).getLocationOnScreen(location);
			first_pos = location[0];
			li_module.getChildAt(li_module.getChildCount() - 1)
					.getLocationOnScreen(location);
			end_pos = location[0];
			limit = true;
		}

		@Override
		protected String doInBackground(String... param) {
			// first_pos is refreshed by onProgressUpdate, so each check sees the latest scroll;
			// when the check fails, one last sleep and step still run before the loop exits.
			while (limit) {
				if (!(first_pos < 0 && param[0].equals("next"))
						&& !((first_pos + dra.parent_view_width) > cf.wd
						&& param[0].equals("previous"))) {
					limit = false;
				}
				try {
					Thread.sleep(1000);
					if (param[0].equals("next"))
						publishProgress(1);
					else
						publishProgress(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "All Done!";
		}

		@Override
		protected void onProgressUpdate(Integer... a) {
			super.onProgressUpdate(a);
			// scrollTo takes an absolute offset; with the first child at screen x -350, scrollto =
			// -(-350+100) = 250, and from -100 up to 0 it becomes 0.
			if (a[0] == 1) {
				int scrollto=0;
				if (first_pos < 0) {

					if (first_pos < -100) {
						scrollto = (first_pos + 100) * -1;
					} else {
						scrollto = 0;
					}
				} else if (first_pos > -100) {
					scrollto = 0;
				} else {
					scrollto = (first_pos + 100);
				}
				((HorizontalScrollView) findViewById(R.id.horizontal_scroll))
						.scrollTo(scrollto, 0);
			}
			if (a[0] == 2) {
				int scrollto=0;

				// Takes the absolute value of first_pos minus 100: the first child at -250 gives
				// 350, and at 0 it gives 100.
				scrollto=first_pos-100;
				if(scrollto<0)
					scrollto=scrollto * -1;

				((HorizontalScrollView) findViewById(R.id.horizontal_scroll))
						.scrollTo(scrollto, 0);
			}
			// Re-measures after every step so the loop and the next step use the new positions.
			int[] location = new int[2];
			li_module.getChildAt(0).getLocationOnScreen(location);
			first_pos = location[0];
			li_module.getChildAt(li_module.getChildCount() - 1)
					.getLocationOnScreen(location);
			end_pos = location[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Keeps the dragged subsection's s_Id, marker order and marker custom id.
	 */
	class long_click_lis implements OnLongClickListener {
		String s_id, page_cust_id;
		int order;

		public long_click_lis(String string, int int1, String page_cust_id1) {
			s_id = string;
			order = int1;
			page_cust_id = page_cust_id1;

		}

		/**
		 * Starts a drag: records the strip's position and size, the shadow's center, and the
		 * dragged item, then places the shadow under the last touch. Returning true consumes the
		 * press, so no click fires.
		 */
		public boolean onLongClick(View v) {
			dra.drag = true;

			int[] location = { 0, 0 };
			findViewById(R.id.horizontal_lis).getLocationOnScreen(location);

			dra.shadow_border.setVisibility(View.VISIBLE);
			dra.parent_view_x_pos = location[0];

			// The center is half the shadow's size; a 120 by 60 shadow gives 60, 30.
			dra.shadow_center_x_pos = dra.shadow_border.getWidth() / 2;
			dra.shadow_center_y_pos = dra.shadow_border.getHeight() / 2;
			dra.current_view_id = page_cust_id;
			dra.current_view_order = order;
			dra.parent_view_y_pos = location[1];
			dra.parent_view_height = findViewById(R.id.horizontal_lis)
					.getHeight();
			dra.parent_view_width = findViewById(R.id.horizontal_lis)
					.getWidth();
			dra.current_view_sub_id = s_id;
			Animation myFadeInAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, dra.shadow_current_x_pos,
					Animation.ABSOLUTE, (x - dra.shadow_center_x_pos),
					Animation.ABSOLUTE, dra.shadow_current_y_pos,
					Animation.ABSOLUTE, (y - dra.shadow_center_y_pos));
			dra.shadow_current_x_pos = (int) x;
			dra.shadow_current_y_pos = (int) y;

			myFadeInAnimation.setDuration(0);
			myFadeInAnimation.setFillAfter(true);
			dra.shadow_border.startAnimation(myFadeInAnimation);
			return true;
		}
	}

	/**
	 * The target is the first child whose screen span strictly contains the drop x; the loop stops
	 * after it.
	 */
	private void change_the_image_order(float x22, float y22) {
		int[] location = new int[2];
		View v1;
		for (int j = 0; j < li_module.getChildCount(); j++) {
			v1 = li_module.getChildAt(j);
			v1.getLocationOnScreen(location);
			if (location[0] < x22
					&& (location[0] + v1.getWidth() > x22)) {
				String[] sur_val = (String[]) v1.getTag();
				String tag_ = sur_val[0];
				int order = Integer.parseInt(sur_val[2]);
				// A custom id of "-1" on either the target or the dragged item means no reorder.
				if (!tag_.equals("-1")) {
					if (!dra.current_view_id.equals("-1")) {
						// Number of fields in the dragged and in the target subsection
						int k8=1,k9=1;
						// Counts include the marker row; each stays 1 if the query returns no row.
						Cursor c1 = db.db.rawQuery(
								" SELECT COUNT(*) as cnt  from tb_DRB_Inspectionfieldlist"
										+ " WHERE  ins_p_module_id='" + module_id
										+ "' and ins_p_submodule_id= '" + dra.current_view_sub_id+ "'",
										null);
						if(c1.getCount()>0){
							c1.moveToFirst();
							k8 = c1.getInt(c1.getColumnIndex("cnt"));
						}
						c1.close();
						Cursor c2 = db.db.rawQuery(
								" SELECT COUNT(*) as cnt  from tb_DRB_Inspectionfieldlist"
										+ " WHERE  ins_p_module_id='" + module_id
										+ "' and ins_p_submodule_id= '" + sur_val[3]+ "'",
										null);


						if(c2.getCount()>0){
							c2.moveToFirst();
							k9 = c2.getInt(c2.getColumnIndex("cnt"));
						}
						c2.close();
						// Moving right: dragged at 3 with k8=2 (3,4), target at 5 with k9=3 (5 to
						// 7). Rows 5 to 7 drop by 2 to 3 to 5, then the dragged rows become
						// (3-3)+6=6 and 7.
						if (order > dra.current_view_order) {

							db.db
									.execSQL(" UPDATE tb_DRB_Inspectionfieldlist"
											+ " SET Ins_p_field_order=(Ins_p_field_order-'"
											+ k8+ "') where ins_p_module_id='"
											+ module_id + "' and Ins_p_field_order>='"
											+ (dra.current_view_order+k8) + "' and (Ins_p_field_order<'"
											+ (order + k9) + "' )");
							db.db
									.execSQL(" UPDATE tb_DRB_Inspectionfieldlist"
											+ " SET Ins_p_field_order=((Ins_p_field_order-'"
											+ dra.current_view_order+ "')+'"
											+ (order + (k9-k8)) + "') where ins_p_module_id='"
											+ module_id + "'  and Ins_p_field_order>='"
											+ dra.current_view_order+ "' and ins_p_submodule_id='"+dra.current_view_sub_id+"'");
						} else if (order < dra.current_view_order) {

							// Moving left: dragged at 5 with k8=2 (5,6), target at 1. Rows 1 to 4
							// rise by 2 to 3 to 6, then the dragged rows, selected by submodule,
							// become (5-5)+1=1 and 2.
							db.db
									.execSQL(" UPDATE tb_DRB_Inspectionfieldlist"
											+ " SET Ins_p_field_order=(Ins_p_field_order+'"
											+ k8+ "') where ins_p_module_id='"
											+ module_id + "' and Ins_p_field_order<'"
											+ dra.current_view_order+ "' and (Ins_p_field_order>='"
											+ (order ) + "' )");
							db.db
									.execSQL(" UPDATE tb_DRB_Inspectionfieldlist"
											+ " SET Ins_p_field_order=((Ins_p_field_order-'"
											+ dra.current_view_order+ "')+'"
											+ (order ) + "') where ins_p_module_id='"
											+ module_id + "'  and Ins_p_field_order>='"
											+ dra.current_view_order+ "' and  ins_p_submodule_id='"+dra.current_view_sub_id+"'");
						}
						// Runs whenever both ids are valid, including a drop onto the same order,
						// where neither update applies.
						show_saved_values();
						cf.show_sucessdialog(Add_edit_subsection.this, parent,
										"Order Changed Successfully",1);
					}
				}
				break;
			}
		}
	}

}

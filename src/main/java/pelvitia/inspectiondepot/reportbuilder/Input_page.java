/*
 * Drives one record's data entry module by module over the local database reached through
 * DataBaseHelper. onCreate reads the intent extras and the inspection's active modules into
 * module_ids and module_names, then show_module loads the module at cur_module; Previous, Next and
 * Save change cur_module and call show_module again. show_module fills column_name and has_column,
 * and save_module relies on them to write back only fields that have a real column, so a save
 * always follows the show_module of the same module. Editor screens report back through
 * onActivityResult, which puts their result into the adapter's value at the returned position.
 * unsaved_module is static so the module list screen can run the same submit check.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inpection_fields;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fills one module of a record. The module's fields (tb_DRB_Inspectionfieldlist, in field order)
 * are shown by Input_inpection_fields with the record's values from its value table, one column
 * per field; each field's editor reports back here. Save checks the required fields, writes the
 * values and adds the module id to input_saved_clms, then moves to the next module (or, for an
 * assignment's module, returns to its module list). Submit needs every module saved and starts
 * Form_Submit_Service. With Preview the template's fields are shown read-only with their defaults.
 */
public class Input_page extends Activity {

	DataBaseHelper db;
	CommonFunction cf;
	Webservice_config wb;
	View parent;
	ListView input_list;
	Input_inpection_fields adapter;
	/**
	 * Kept from onCreate and passed to every adapter that show_module builds.
	 */
	Bundle savedState;
	/**
	 * Set from the Preview extra; it hides Save and Submit and makes show_module skip the record
	 * row, so every field shows its default.
	 */
	boolean Preview = false;
	/**
	 * Intent extras, each turned into "" when absent so the equals checks below never meet null;
	 * module_id is later overwritten with the id of the module on screen.
	 */
	String policy_id = "", inspector_id = "", module_id = "0", insp_name = "", insp_fname = "", table_name = "",
			insp_id = "", navigation = "";
	/**
	 * Parallel arrays of the inspection's active modules in Ins_m_cust_id order; cur_module
	 * indexes both.
	 */
	String[] module_ids = new String[0], module_names = new String[0];
	/**
	 * Stays 0 when the Module_id extra matches no module, so the first module opens.
	 */
	int cur_module = 0;
	/**
	 * Per field of the current module: its value-table column and whether that column exists.
	 */
	String[] column_name;
	/**
	 * Rebuilt by each show_module; when there is no record row every entry is false, and
	 * save_module then writes only input_saved_clms.
	 */
	boolean[] has_column;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_page);
		savedState = savedInstanceState;
		db = new DataBaseHelper(this);
		cf = new CommonFunction(this);
		wb = new Webservice_config(this);
		// Resets the Pref_Crash_Details preference to empty each time this screen is created.
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		parent = findViewById(R.id.parent);
		input_list = (ListView) findViewById(R.id.input_list);

		Bundle extras = getIntent().getExtras();
		// Without extras every field keeps its empty default.
		if (extras != null) {
			policy_id = notNull(extras.getString("Policy_id"));
			inspector_id = notNull(extras.getString("Inspector_id"));
			module_id = notNull(extras.getString("Module_id"));
			insp_name = notNull(extras.getString("Inspection_name"));
			insp_fname = notNull(extras.getString("Inspection_fname"));
			table_name = notNull(extras.getString("table_name"));
			insp_id = notNull(extras.getString("Inspection_id"));
			navigation = notNull(extras.getString("navigation"));
			Preview = extras.getBoolean("Preview", false);
		}
		// The image, signature and matrix screens read the record from here.
		Static_variables.selected_policy_id = policy_id;
		// The inspection name is looked up by insp_id only when the extra was missing or empty; if
		// no row matches it stays empty.
		if (insp_name.equals("")) {
			Cursor t = db.db.rawQuery("SELECT Ins_t_name FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new String[]{insp_id});
			if (t.moveToFirst()) {
				insp_name = DataBaseHelper.decode(t.getString(0));
			}
			t.close();
		}

		// Only modules whose status is the string 'true' are loaded. cur_module becomes the index
		// whose id equals the Module_id extra; if the id appears twice, the last match wins.
		Cursor c = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and ins_m_status='true' order by Ins_m_cust_id",
				new String[]{insp_id});
		// Both arrays are sized by the row count, so the loop fills each slot exactly once.
		module_ids = new String[c.getCount()];
		module_names = new String[c.getCount()];
		for (int i = 0; c.moveToNext(); i++) {
			module_ids[i] = c.getString(c.getColumnIndex("ins_m_custom_id"));
			module_names[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_m_name")));
			if (module_ids[i].equals(module_id)) {
				cur_module = i;
			}
		}
		c.close();

		// Preview leaves only Previous and Next, because nothing can be written.
		if (Preview) {
			findViewById(R.id.save).setVisibility(View.GONE);
			findViewById(R.id.submit).setVisibility(View.GONE);
		} else if (navigation.equals("OpenAssignment")) {
			// An assignment's modules are opened one at a time from its module list, which submits.
			findViewById(R.id.previous).setVisibility(View.GONE);
			findViewById(R.id.next).setVisibility(View.GONE);
			findViewById(R.id.submit).setVisibility(View.GONE);
		}
		// With no modules show_module is never called, so adapter stays null and both Save and
		// onActivityResult return early.
		if (module_ids.length == 0) {
			cf.show_toast(parent, "No modules found for this inspection.", 0);
			return;
		}
		show_module();
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Builds the field arrays of module cur_module and hands them to Input_inpection_fields.
	 */
	@SuppressLint("Range")
	private void show_module() {
		// module_id is overwritten here, so later saves and the submit extras use the module on
		// screen, not the one first requested.
		module_id = module_ids[cur_module];
		((TextView) findViewById(R.id.txt_Header_Name)).setText(module_names[cur_module]);
		// Previous and Next are disabled at the ends; clicker checks the same bounds again.
		findViewById(R.id.previous).setEnabled(cur_module > 0);
		findViewById(R.id.next).setEnabled(cur_module < module_ids.length - 1);

		// Fields of this module and inspection whose status is 'true' or '1', in field order. With
		// n fields, every array below has n entries, and index i is the adapter's position i.
		Cursor c = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id=? and ins_p_type_id=? and (ins_s_status='true' OR ins_s_status='1') order by Ins_p_field_order",
				new String[]{module_id, insp_id});
		int n = c.getCount();
		String[] option_name = new String[n], option_type = new String[n], option_option = new String[n],
				value = new String[n], option_mandat = new String[n], option_inputtype = new String[n],
				option_other = new String[n], option_caption = new String[n], option_id = new String[n],
				submodule_id = new String[n], default_visible = new String[n];
		int[] option_maxl = new int[n], option_maximg = new int[n];
		String[][] rule = new String[n][4];
		column_name = new String[n];
		has_column = new boolean[n];

		// The record's row; until a module is first saved its empty fields show their defaults.
		Cursor row = null;
		boolean module_saved = false;
		// No row is read in Preview or without a table name. A record with no row also ends with
		// row null, so every field falls back to its default.
		if (!Preview && !table_name.equals("")) {
			row = db.db.rawQuery("SELECT * FROM " + table_name + " WHERE input_Policy_id=?", new String[]{policy_id});
			if (row.moveToFirst()) {
				// True when module_id is a whole entry of the record's comma list; see
				// in_saved_list.
				module_saved = in_saved_list(DataBaseHelper.decode(row.getString(row.getColumnIndex("input_saved_clms"))), module_id);
			} else {
				row.close();
				row = null;
			}
		}

		// Index of the latest field of type Field_name[11] whose submodule the following fields
		// still share, or -1 when there is none.
		int header = -1;
		for (int i = 0; c.moveToNext(); i++) {
			option_id[i] = c.getString(c.getColumnIndex("ins_p_custom_id"));
			option_name[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_name")));
			option_type[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_type")));
			option_option[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_option")));
			option_mandat[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_mandatory")));
			option_inputtype[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_inputtext")));
			option_other[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_other")));
			option_caption[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_caption")));
			// A missing or non-numeric limit falls back to 150 characters and 8 images; " 12 "
			// gives 12 after decoding and trimming.
			option_maxl[i] = toInt(c.getString(c.getColumnIndex("Ins_p_field_maximuml")), 150);
			option_maximg[i] = toInt(c.getString(c.getColumnIndex("Ins_p_field_maximumimg")), 8);
			submodule_id[i] = notNull(c.getString(c.getColumnIndex("ins_p_submodule_id")));
			default_visible[i] = "true";
			column_name[i] = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_colum_name")));
			// A field gets a column only when the row exists, the name is non-empty and the table
			// has that column; other fields are shown but never written by save_module.
			has_column[i] = row != null && !column_name[i].equals("") && row.getColumnIndex(column_name[i]) != -1;

			String default_value = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_default")));
			String stored = has_column[i] ? notNull(row.getString(row.getColumnIndex(column_name[i]))) : "";
			// Defaults fill only the empty fields of a module that was never saved. Once the
			// module is saved, an empty stored value stays empty, so a field the user cleared is
			// not refilled.
			if (stored.equals("") && !module_saved) {
				// Text is held URL-encoded, as stored; every other type is held decoded.
				value[i] = isText(option_type[i]) ? db.encode(default_value) : default_value;
			} else {
				value[i] = isText(option_type[i]) ? stored : DataBaseHelper.decode(stored);
			}

			// rule: [0] shown, [1] required rule, [2] visibility mode, [3] the row of its sub section.
			String visibility = DataBaseHelper.decode(c.getString(c.getColumnIndex("Ins_p_field_visibility")));
			// Example: types [Field_name[11], text, text] with submodules A, A, B give rule[3] =
			// 0, 0, 2. The second row points to the first, and the third points to itself because
			// its submodule differs.
			if (option_type[i].equals(Static_variables.Field_name[11])) {
				header = i;
			} else if (header >= 0 && !submodule_id[header].equals(submodule_id[i])) {
				header = -1;
			}
			// Field_name[11] rows and fields whose visibility is empty or overall[0] start shown;
			// any other visibility starts hidden until set_visisbility applies it.
			rule[i][0] = option_type[i].equals(Static_variables.Field_name[11])
					|| visibility.equals("") || visibility.equals(Static_variables.overall[0]) ? "true" : "false";
			rule[i][1] = option_mandat[i];
			rule[i][2] = visibility;
			rule[i][3] = String.valueOf(header >= 0 ? header : i);
		}
		c.close();
		// The row is closed only after the loop, because the stored values are read from it inside
		// the loop.
		if (row != null) {
			row.close();
		}

		// save_module later reads value, rule, option_type, option_mandat and option_name back
		// from the adapter's own fields.
		adapter = new Input_inpection_fields(this, cf, db, module_id, option_name, option_type, option_option, value,
				option_mandat, option_inputtype, option_other, option_caption, option_maxl, option_maximg, option_id,
				submodule_id, default_visible, rule, Preview, policy_id, insp_id, table_name, savedState, module_names[cur_module]);
		// Rows shown by rules start hidden; apply the rules to the loaded values once.
		for (int i = 0; i < n; i++) {
			adapter.set_visisbility(i);
		}
		input_list.setAdapter(adapter);
	}

	/**
	 * Wrapping both sides in commas matches whole ids only. With saved "12,3", id "3" matches but
	 * "1" does not, and an empty list matches no non-empty id.
	 */
	private static boolean in_saved_list(String saved, String id) {
		return ("," + saved + ",").contains("," + id + ",");
	}

	/**
	 * Field_name[1] and Field_name[2] values are held encoded in memory; all other types are held
	 * decoded and are encoded only when saved.
	 */
	private static boolean isText(String type) {
		return type.equals(Static_variables.Field_name[1]) || type.equals(Static_variables.Field_name[2]);
	}

	/**
	 * Any exception while decoding or parsing returns fallback, so "abc" gives the fallback.
	 */
	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(DataBaseHelper.decode(s).trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Handles the header back icon and the four buttons by view id; any other id does nothing.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
			case R.id.img_Header_Back_Icon:
				finish();
				break;
			case R.id.previous:
				if (cur_module > 0) {
					cur_module--;
					show_module();
				}
				break;
			case R.id.next:
				if (cur_module < module_ids.length - 1) {
					cur_module++;
					show_module();
				}
				break;
			case R.id.save:
				// After a successful save, an assignment returns RESULT_OK to its caller.
				// Otherwise the next module opens, and on the last module the screen stays where
				// it is.
				if (save_module()) {
					cf.show_toast(parent, module_names[cur_module] + " saved successfully.", 1);
					if (navigation.equals("OpenAssignment")) {
						setResult(RESULT_OK);
						finish();
					} else if (cur_module < module_ids.length - 1) {
						cur_module++;
						show_module();
					}
				}
				break;
			case R.id.submit:
				submit();
				break;
		}
	}

	/**
	 * Refuses an empty required field that is shown, then writes the module's values and marks the
	 * module saved. Returns whether it saved.
	 */
	private boolean save_module() {
		// Without an adapter or a table name there is nothing to write.
		if (adapter == null || table_name.equals("")) {
			return false;
		}
		int previous_header = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			String type = adapter.option_type[i];
			if (type.equals(Static_variables.Field_name[11])) {
				previous_header = i;
				continue;
			}
			// A Field_name[11] row whose value is "no" turns off required checks for every field
			// after it until the next such row; this check does not compare submodule ids.
			boolean section_off = previous_header >= 0 && adapter.value[previous_header].equals("no");
			// A field blocks the save when rule[0] is "true", its section is not off, its
			// mandatory setting is non-empty and differs from overall_rule[0], and its trimmed
			// value is empty; the list then scrolls to that field.
			if (adapter.rule[i][0].equals("true") && !section_off
					&& !adapter.option_mandat[i].equals("") && !adapter.option_mandat[i].equals(Static_variables.overall_rule[0])
					&& adapter.value[i].trim().equals("")) {
				cf.show_toast(parent, "Please enter the " + adapter.option_name[i] + ".", 0);
				input_list.setSelection(i);
				return false;
			}
		}

		// The saved list is read again from the table and module_id is appended only once. For
		// example, "" becomes "5" and "5" becomes "5,7", while saving module 5 again leaves "5,7"
		// unchanged.
		String saved = "";
		Cursor row = db.db.rawQuery("SELECT input_saved_clms FROM " + table_name + " WHERE input_Policy_id=?", new String[]{policy_id});
		if (row.moveToFirst()) {
			saved = DataBaseHelper.decode(row.getString(0));
		}
		row.close();
		if (!in_saved_list(saved, module_id)) {
			saved = saved.equals("") ? module_id : saved + "," + module_id;
		}

		// Builds one UPDATE with a placeholder per writable column, such as "SET
		// a=?,b=?,input_saved_clms=? WHERE input_Policy_id=?". Text values go as held, which is
		// already encoded, and all other values are encoded here.
		StringBuilder sql = new StringBuilder("UPDATE " + table_name + " SET ");
		ArrayList<Object> args = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (has_column[i]) {
				sql.append(column_name[i]).append("=?,");
				args.add(isText(adapter.option_type[i]) ? adapter.value[i] : db.encode(adapter.value[i]));
			}
		}
		sql.append("input_saved_clms=? WHERE input_Policy_id=?");
		args.add(saved);
		args.add(policy_id);
		// When no row has this policy id, the UPDATE changes nothing and the method still returns
		// true.
		db.db.execSQL(sql.toString(), args.toArray());
		return true;
	}

	/**
	 * The name of the record's first module (of insp_id's active modules) whose id is not yet in
	 * its input_saved_clms, or null when all are saved.
	 */
	static String unsaved_module(String table_name, String policy_id, String insp_id) {
		// With no record row the saved list is empty, so the first active module is returned; with
		// no active modules the result is null.
		String saved = "";
		Cursor row = DataBaseHelper.db.rawQuery("SELECT input_saved_clms FROM " + table_name + " WHERE input_Policy_id=?", new String[]{policy_id});
		if (row.moveToFirst()) {
			saved = DataBaseHelper.decode(row.getString(0));
		}
		row.close();
		Cursor c = DataBaseHelper.db.rawQuery("SELECT ins_m_custom_id,Ins_m_name FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=? and ins_m_status='true' order by Ins_m_cust_id",
				new String[]{insp_id});
		String unsaved = null;
		// Stops at the first module in Ins_m_cust_id order whose id is not in the list.
		while (unsaved == null && c.moveToNext()) {
			if (!in_saved_list(saved, c.getString(0))) {
				unsaved = DataBaseHelper.decode(c.getString(1));
			}
		}
		c.close();
		return unsaved;
	}

	/**
	 * Every module must have been saved; then the record is handed to Form_Submit_Service.
	 */
	private void submit() {
		// The unsaved-module check comes first, then the connection check; the service starts and
		// this screen closes only when both pass.
		String unsaved = unsaved_module(table_name, policy_id, insp_id);
		if (unsaved != null) {
			cf.show_toast(parent, "Please save module " + unsaved + " and then submit", 0);
			return;
		}
		if (!wb.isInternetOn()) {
			cf.show_toast(parent, "Internet Connection is not available.", 0);
			return;
		}
		Intent service = new Intent(this, Form_Submit_Service.class);
		service.putExtra("policy_id", policy_id);
		service.putExtra("Inspector_id", inspector_id);
		service.putExtra("Inspection_name", insp_name);
		service.putExtra("Inspection_id", insp_id);
		service.putExtra("table_name", table_name);
		// module_id is the module currently on screen.
		service.putExtra("Module_id", module_id);
		service.putExtra("Inspection_fname", insp_fname);
		startService(service);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A progress dialog left open is dismissed on every result, even a cancelled one.
		if (ProgressBar.commonProgressDialog != null) {
			ProgressBar.dismiss();
		}
		if (resultCode != RESULT_OK || adapter == null) {
			return;
		}
		// Request 13 takes the field position from Vars.pos, not from the result intent, and takes
		// the picked files from GlobalVariable.GV_Image_details.
		if (requestCode == 13) {
			// Camera or picker: the chosen files become the field's documents.
			save_picked_files(GlobalVariable.GV_Image_details);
			adapter.set_Value(Vars.pos, saved_files(Vars.pos));
			return;
		}
		if (data == null || data.getExtras() == null) {
			return;
		}
		int pos = data.getExtras().getInt("pos");
		if (requestCode == Static_variables.edtitext_alert_code) {
			String val = notNull(data.getExtras().getString("Value"));
			// Typed text is encoded here for text types, so it matches how show_module holds them.
			adapter.set_Value(pos, isText(adapter.option_type[pos]) ? db.encode(val) : val);
		} else if (requestCode == Static_variables.option_selection_code || requestCode == Static_variables.dynamic_input_code) {
			adapter.set_Value(pos, notNull(data.getExtras().getString("Selected")));
		} else if (requestCode == Static_variables.select_photos_code || requestCode == Static_variables.signature_activity_code) {
			// For photos and signatures, the value is rebuilt from the document rows stored for
			// this field.
			adapter.set_Value(pos, saved_files(pos));
		}
	}

	/**
	 * The field's value for its saved documents, as the adapter words it.
	 */
	private String saved_files(int pos) {
		// Counts every document of the field for this record, across all matrix rows and columns.
		// A count of 0 gives "", 1 gives "You have saved 1 file", and 3 gives "You have saved 3
		// files".
		Cursor c = db.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=? and Question_id=?",
				new String[]{policy_id, adapter.option_id[pos]});
		int count = c.getCount();
		c.close();
		return count == 0 ? "" : "You have saved " + count + (count == 1 ? " file" : " files");
	}

	/**
	 * Stores each picked file as a document of the field named in Vars, after its existing ones.
	 */
	private void save_picked_files(ArrayList<Image_Details> files) {
		if (files == null) {
			return;
		}
		// Counts the existing documents for the same field, row and column so new ones continue
		// the order. With 2 already stored, three picks get orders 3, 4 and 5, and their captions
		// end in the same numbers.
		Cursor c = db.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=? and Question_id=? and Question_matrix_row_id=? and Question_matrix_column_id=?",
				new String[]{Vars.policy_id, Vars.question_id, String.valueOf(Vars.sub_id), String.valueOf(Vars.dy_pos)});
		int order = c.getCount();
		c.close();
		// fld_flag is 1 for the three cover and front photo names, 2 for "Inspector Signature" and
		// 0 otherwise, matched on exact text.
		String flag = Vars.field_name.equals("Cover Photo") || Vars.field_name.equals("Front Photo") || Vars.field_name.equals("Upload Cover Photo") ? "1"
				: Vars.field_name.equals("Inspector Signature") ? "2" : "0";
		// Uses the device's default locale and time zone. A missing file has a lastModified of 0,
		// which formats as the epoch.
		SimpleDateFormat created = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
		for (Image_Details image : files) {
			String path = image.getPath().getPath();
			order++;
			// doc_id is one more than the largest existing id, or 1 in an empty table. The
			// extension is the text after the last dot; with no dot, lastIndexOf gives -1 and the
			// whole path is stored.
			db.db.execSQL("INSERT INTO Input_documents(doc_id,Policy_id,Question_id,Question_matrix_row_id,Question_matrix_column_id,doc_Path,doc_Caption,doc_Order,doc_status,doc_extention,fld_flag,latitude,longitude,file_created_date,IsUpload)"
							+ " VALUES ((SELECT IFNULL(MAX(doc_id),0) FROM Input_documents)+1,?,?,?,?,?,?,?,'true',?,?,?,?,?,'0')",
					new Object[]{Vars.policy_id, Vars.question_id, String.valueOf(Vars.sub_id), String.valueOf(Vars.dy_pos),
							db.encode(path), db.encode(Vars.field_name + " " + order), String.valueOf(order),
							db.encode(path.substring(path.lastIndexOf(".") + 1)), flag,
							String.valueOf(image.getLat()), String.valueOf(image.getLng()),
							created.format(new Date(new File(path).lastModified()))});
		}
	}

	/**
	 * Checks only the GPS provider, not network location.
	 */
	public boolean CheckGPSEnable() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Yes opens the system location settings; setCancelable(false) stops back or an outside tap
	 * from closing the dialog.
	 */
	public void EnableGPSNotification() {
		new AlertDialog.Builder(this)
				.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
				.setNegativeButton("No", (dialog, which) -> dialog.cancel())
				.show();
	}

	/**
	 * The body of a GET of url, or "error" when it cannot be read. Called off the UI thread.
	 */
	public String getLatLongByURL(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 15-second limits apply to connecting and to each read.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			StringBuilder response = new StringBuilder();
			// readLine drops line breaks, so the lines are joined with no separator.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
			} finally {
				// Runs whether reading succeeds or throws.
				connection.disconnect();
			}
			return response.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}
	}
}

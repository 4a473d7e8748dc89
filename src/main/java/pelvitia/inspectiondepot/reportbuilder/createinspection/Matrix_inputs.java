/*
 * Android screen for editing one matrix-style input field of an inspection template, chosen by the
 * input_id extra. It loads the field's label, row limit, and visibility and required settings from
 * tb_DRB_Inspectionfieldlist, lists its active rules from tb_DRB_Inspectiontyperule, and lists its
 * columns from tb_DRB_Inspectionmatrixsetup. Columns are added, updated and deleted in place
 * through a shared editor panel. Rule editing and option picking run in AddRule, option_selector
 * and Load_option_from_temp, and their results return through onActivityResult to refresh the
 * matching part of the screen. When the session's edit-template flag is 1, renames and inserts are
 * mirrored into tb_DRB_Temp_Delete, and the status stored there decides whether delete buttons
 * appear.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.option_selector;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

/**
 * One instance edits one matrix field. Its fields carry state between the listeners, the dialogs
 * and onActivityResult, and that state is rebuilt by clear_field, show_fields and edit_field
 * rather than saved across recreation.
 */
public class Matrix_inputs extends Activity {

	/**
	 * sp_overall_v holds the visibility choice, sp_overall_r holds the required choice, and
	 * sp_input_type holds the input type of the column being edited. validate stores the selected
	 * texts of the first two as they are.
	 */
	Spinner sp_overall_v, sp_overall_r, sp_defalt, sp_input_type;
	DataBaseHelper db;
	CommonFunction cf;
	/**
	 * input_id comes from the launching Intent and keys three things: the field row
	 * (ins_p_custom_id), its rules (R_p_id) and its columns (D_p_id). The temp_* values are read
	 * only when the edit-template flag is 1, and otherwise they stay null. field_option holds the
	 * option text read in clicker, or the year list built by yer_picker_validation.
	 */
	String module_id="0", insp_id="", type,input_id,temp_inspector_id,temp_module_id,temp_sub_mod_id,field_option;
	/**
	 * option_for_load runs parallel to the names array sent to option_selector from
	 * show_load_alert, so the index that comes back selects the matching option text. bred_cum is
	 * the header prefix followed by the field type.
	 */
	String option_for_load[],bred_cum="";
	LinearLayout li_vis, li_requ;
	Static_variables sv;
	View parent;
	/**
	 * Set by show_fields to the number of listed columns. validate refuses to save unless it is
	 * above 1.
	 */
	int count_dynamic=0;
	/**
	 * Recomputed on every show_fields pass: true when any listed column has D_F_parentfield equal
	 * to "true" or "1". The predominant checkbox listener reads it to decide whether to ask before
	 * a second column is marked.
	 */
	boolean predomin =false;
	/**
	 * Receives the D_F_parentfield value of the flagged column in show_fields. The checkbox
	 * listener compares it with the tag of the column being edited.
	 */
	String pre_dom_id="";
	/**
	 * Name of the column that edit_field loaded into the editor. After an update in template mode,
	 * the tb_DRB_Temp_Delete row that still carries this old name is renamed to the new one.
	 */
	String old_field_name="";
	/**
	 * Label that setvalues loaded. validate uses it in the same way to rename the tracking row of
	 * the field itself.
	 */
	String old_matrix_name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_matrix_inputs);
		cf = new CommonFunction(this);
		db = new DataBaseHelper(this);
		// Resets the Pref_Crash_Details preference to an empty string each time this screen is
		// created.
		cf.SetPref(Matrix_inputs.this, "Pref_Crash_Details", "");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getString("Type");
			module_id = extras.getString("Module_id");
			insp_id=extras.getString("inpection_id");
			input_id=extras.getString("input_id");
			bred_cum=extras.getString("bred_cum");
			// The template-edit ids are read only in edit-template mode, and the tracking inserts
			// later rely on them. In any other mode they stay null.
			if(Sessiondata.getInstance().getFlag_edit_template()==1) {
				temp_sub_mod_id=	extras.getString("S_Module_id");
				temp_inspector_id=	extras.getString("Inspector_id");
				temp_module_id=	extras.getString("Module_id");
			}
		}
		// Declaration attaches the listeners, clears the column editor and loads the stored
		// values. It must run after setContentView, because everything it does looks views up by
		// id.
		Declaration();
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.config_head_text));
		cf.set_header_fonts(findViewById(R.id.dynamic_field_heade_txt));
		cf.set_header_fonts(findViewById(R.id.visibile_txt));
		cf.set_header_fonts(findViewById(R.id.rule_txt));

		((TextView) findViewById(R.id.hme_bredcum)).setText(bred_cum +", Field Type:"+type+".");
		// parent is assigned only after Declaration has run. It is the anchor for every toast and
		// success dialog, so any code reached during Declaration must not show one.
		parent=(View)findViewById(R.id.parent);
	}
	/**
	 * Variable Declaration
	 */
	private void Declaration() {
		((RadioButton) findViewById(R.id.create_rd_inputtext_all)).setTag(sv.input_type[0]);
		((RadioButton) findViewById(R.id.create_rd_inputtext_all)).setText(sv.input_type[0]);
		((RadioButton) findViewById(R.id.create_rd_inputtext_numbr)).setTag(sv.input_type[1]);
		((RadioButton) findViewById(R.id.create_rd_inputtext_numbr)).setText(sv.input_type[1]);
		((RadioButton) findViewById(R.id.create_rd_inputtext_number_decimal)).setTag(sv.input_type[2]);
		((RadioButton) findViewById(R.id.create_rd_inputtext_number_decimal)).setText(sv.input_type[2]);

		// Containers that load_rules empties and refills with one row per visibility or required
		// rule.
		li_vis = (LinearLayout) findViewById(R.id.create_visible_dy);
		li_requ = (LinearLayout) findViewById(R.id.create_required_dy);

		sp_overall_v = (Spinner) findViewById(R.id.create_visibile_sp_overall);
		sp_overall_r = (Spinner) findViewById(R.id.create_requirment_sp_overall);
		sp_input_type = (Spinner) findViewById(R.id.create_sp_fields_type);


		// setvalues later restores the stored visibility and required texts with getPosition. Each
		// stored text must equal one of these adapter entries exactly for the spinner to show it.
		MySpinnerAdapter ad = new MySpinnerAdapter(Matrix_inputs.this,R.layout.view_spinner_item, sv.overall);// Populate the visibility rule dropdown box value
		sp_overall_v.setAdapter(ad);

		ad = new MySpinnerAdapter(Matrix_inputs.this,R.layout.view_spinner_item,sv.overall_rule);// Populate the require rule dropdown box value
		sp_overall_r.setAdapter(ad);

		sp_overall_v.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The first entry means no rules apply (the inline comments call it "Always
				// Visible"). If active visibility rules exist for this field, choosing it asks for
				// confirmation first. Cancel only closes the dialog, so the spinner stays on the
				// first entry and the rules remain stored.
				if (sp_overall_v.getSelectedItemPosition() == 0) {
					// count_and_close closes the cursor as soon as the rows are counted, because
					// only whether any exist matters here.
					if(count_and_close(db.db.rawQuery(" SELECT * FROM "
							+ "tb_DRB_Inspectiontyperule"
							+ " as rule WHERE R_p_id='"
							+ input_id
							+ "' and R_rule_type='"
							+ db.encode("Visibility")
							+ "' and (R_status='true' OR R_status='1') ", null)) >0) {
						
						AlertDialog ad = new AlertDialog.Builder(
								Matrix_inputs.this)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												
												// Deletes every visibility rule of this field,
												// whatever its R_status, so none can return once the
												// "always" choice is confirmed.
												db.db.execSQL(" DELETE FROM tb_DRB_Inspectiontyperule WHERE R_p_id='"
												+input_id+"'and R_rule_type='"+db.encode("Visibility")+"'");
												// Reloading with no rows left hides li_vis and
												// empties it.
												load_rules("Visibility");
												
												cf.show_sucessdialog(Matrix_inputs.this, parent, "Changed successfully",1);
												findViewById( R.id.create_visible_addrule).setVisibility(View.GONE); // Hide the add rule button once change the visibility as "Always Visible"
											}
										})
								.setNegativeButton(
										"Cancel",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										}).create();
						ad.setMessage("Set Always visible will clear all the added Visibility rule ?");
						ad.show();
					}else
					{
						findViewById(R.id.create_visible_addrule).setVisibility(
								View.GONE); // Hide the add rule button once change the visibility as "Always Visible"
					}
				} else {
					// Any other entry depends on rules, so the button that opens AddRule must be
					// reachable.
					findViewById(R.id.create_visible_addrule).setVisibility( View.VISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		sp_overall_r.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Mirrors the visibility handler for the required setting: the first entry with
				// active required rules stored asks for confirmation. OK deletes every required
				// rule of this field and hides its add-rule button.
				if (sp_overall_r.getSelectedItemPosition() == 0) {
					if(count_and_close(db.db.rawQuery(" SELECT * FROM "
							+ "tb_DRB_Inspectiontyperule"
							+ " as rule WHERE R_p_id='"
							+ input_id
							+ "' and R_rule_type='"
							+ db.encode("Required")
							+ "' and (R_status='true' OR R_status='1') ", null)) >0) {
						
						AlertDialog ad = new AlertDialog.Builder(
								Matrix_inputs.this)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												
												// Removes all rows of type Required for this field,
												// whatever their status, before load_rules hides the
												// now-empty list.
												db.db.execSQL(" DELETE FROM tb_DRB_Inspectiontyperule WHERE R_p_id='"
												+input_id+"'and R_rule_type='"+db.encode("Required")+"'");
												load_rules("Required");
												
												cf.show_sucessdialog(Matrix_inputs.this, parent, "Changed successfully",1);
												findViewById( R.id.create_requrnment_addrule).setVisibility(View.GONE); // Hide the add rule button
											}
										})
								.setNegativeButton(
										"Cancel",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										}).create();
						ad.setMessage("Set Always visible will clear all the added Visibility rule ?");
						ad.show();
					}else
					{
					findViewById(R.id.create_requrnment_addrule).setVisibility(View.GONE); // Hide the add rule button
				}
			} else {

					// Show the add rule button

				findViewById(R.id.create_requrnment_addrule).setVisibility(
						View.VISIBLE);
			}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// clicker rejects the literal "--Select--" entry, so a column can be saved only with a
		// real type from this list.
		ad = new MySpinnerAdapter(Matrix_inputs.this,R.layout.view_spinner_item,
				sv.Dynamic_Field_type);// Populate the field type dropdown box value
		sp_input_type.setAdapter(ad);
		
		sp_input_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String field_name = sp_input_type.getSelectedItem()
						.toString().trim();
				// Every type change first hides the Other, year and option rows and shows the
				// parent row. Each branch below then shows only what its type needs, so no row is
				// left over from the previous choice.
				findViewById( R.id.create_TR_Other).setVisibility(View.GONE);
				findViewById( R.id.create_TR_year).setVisibility(View.GONE);
				findViewById( R.id.create_TR_parent ).setVisibility(View.VISIBLE);
				findViewById(R.id.create_TR_option).setVisibility(View.GONE);
				// Entries 1 and 2 take a typed default and show the maximum-length and
				// input-format rows. The default box is made editable again and its click handler
				// dropped, because the picker branches below make it read-only and attach one.
				if (field_name.equals(sv.Dynamic_Field_type[1]) || field_name.equals(sv.Dynamic_Field_type[2])) {
					((TextView) findViewById(R.id.default_txt_header))
							.setText("Enter Default value");
					findViewById(R.id.create_TR_default).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_maximum).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_inputtext).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_max_image).setVisibility(
							View.GONE);
					findViewById( R.id.create_TR_Other).setVisibility( View.GONE);
					findViewById(R.id.create_TR_option).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_Other).setVisibility(
							View.GONE);
					((EditText) findViewById(R.id.create_ED_default))
							.setOnClickListener(null);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusable(true);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusableInTouchMode(true);

				} 
		
				else if (field_name.equals( sv.Dynamic_Field_type[3] ) || field_name.equals( sv.Dynamic_Field_type[4])) {
					((TextView) findViewById(R.id.default_txt_header))
							.setText("Select Default value");
					// Entries 3 and 4 show the options and Other rows and hide the length and
					// format rows. create_TR_Other is set GONE and then VISIBLE, so it ends up
					// shown.
					findViewById( R.id.create_TR_Other ).setVisibility( View.GONE);
					findViewById(R.id.create_TR_option).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_default).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_maximum).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_Other).setVisibility(
							View.VISIBLE);
					findViewById(R.id.create_TR_inputtext).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_max_image).setVisibility(
							View.GONE);
					// The default box becomes read-only, so a default can come only from
					// option_selector. The result lands in onActivityResult under
					// option_selection_code.
					final EditText ed = (EditText) findViewById(R.id.create_ED_default);
					ed.setFocusable(false);
					ed.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// A default can only be chosen from existing options, so an empty
							// options box stops here with a message.
							if (!((EditText) findViewById(R.id.create_ED_fields_Option)).getText().toString().trim().equals("")) {

								Intent intent = new Intent(Matrix_inputs.this, option_selector.class);
								intent.putExtra("option",
										((EditText) findViewById(R.id.create_ED_fields_Option)).getText().toString().trim());
								intent.putExtra("Selected", ed.getText().toString());
								// pos 0 and multti_type false ask option_selector for a single
								// choice. The current default is passed as Selected so the picker
								// can start from it.
								intent.putExtra("pos", 0);
								intent.putExtra("multti_type", false);
								startActivityForResult(intent, sv.option_selection_code);
							} else {
								cf.show_toast(Matrix_inputs.this.parent, "Please add option then set default option.", 0);
							}
						}
					});
				}
				else if (field_name.equals(sv.Dynamic_Field_type[5]))
				{
					((TextView) findViewById(R.id.default_txt_header))
							.setText("Select Default value");
					// Entry 5 swaps the parent row for the start and end year rows. The default
					// picker offers the years between those two boxes rather than typed options.
					findViewById( R.id.create_TR_year).setVisibility( View.VISIBLE);
					findViewById( R.id.create_TR_default).setVisibility( View.VISIBLE);
					findViewById( R.id.create_TR_parent).setVisibility( View.GONE);
					findViewById( R.id.create_TR_Other ).setVisibility( View.VISIBLE);
					findViewById( R.id.create_TR_maximum).setVisibility( View.GONE);
					findViewById( R.id.create_TR_inputtext).setVisibility( View.GONE);
					findViewById( R.id.create_TR_max_image).setVisibility( View.GONE);

					final EditText ed = (EditText) findViewById( R.id.create_ED_default);
					ed.setFocusable(false);
					ed.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Builds an inclusive comma-separated list between the two years,
							// counting down when start is later. For example, start 2012 and end
							// 2014 give "2012,2013,2014", and start 2014 and end 2012 give
							// "2014,2013,2012".
							String start = ((EditText) findViewById(R.id.create_ED_fields_year_start)).getText().toString();
							String end = ((EditText) findViewById(R.id.create_ED_fields_year_end)).getText().toString();
							// This local shadows the member field_option, so the year list built
							// here feeds only the picker and is not kept for saving.
							String field_option = "";
							if (!start.equals("") && !end.equals("")) {
								int min = Integer.parseInt(start);
								int max = Integer.parseInt(end);
								// Equal years would give a one-item list, so they are refused
								// here. yer_picker_validation applies the same rule when the
								// column is saved.
								if (min != max) {
									if (min > max) {
										while (min >= max) {
											field_option += min + ",";
											min--;
										}
									} else {
										while (min <= max) {
											field_option += min + ",";
											min++;
										}
									}

									// Each loop appends a trailing comma, and this removes the
									// last one so the picker receives no empty option.
									if (field_option.endsWith(",")) {
										field_option = field_option.substring(0, field_option.length() - 1);
									}

									Intent intent = new Intent( Matrix_inputs.this, option_selector.class);
									intent.putExtra("option",
											field_option);
									intent.putExtra("Selected",ed.getText().toString());
									intent.putExtra("pos", 0);
									intent.putExtra("multti_type", false);
									startActivityForResult( intent, sv.option_selection_code);
								} else {
									cf.show_toast(Matrix_inputs.this.parent,
											"Start year should not same as end year", 0);

								}

							} else {
								cf.show_toast(Matrix_inputs.this.parent,
										"Year start and end should not be empty", 0);
							}
						}
					});
					
				}
					else if (field_name.equals(sv.Dynamic_Field_type[6])) {
					// Entry 6 shows only the maximum-image row. Default, length, format, option
					// and Other rows are all hidden.
					findViewById(R.id.create_TR_default).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_maximum).setVisibility(
							View.GONE);
					findViewById( R.id.create_TR_inputtext ).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_max_image).setVisibility(
							View.VISIBLE);
					findViewById( R.id.create_TR_Other).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_option).setVisibility(View.GONE);
					
					((EditText) findViewById(R.id.create_ED_default))
							.setOnClickListener(null);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusable(true);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusableInTouchMode(true);


				} 
					else if (field_name.equals(sv.Dynamic_Field_type[7])||field_name.equals(sv.Dynamic_Field_type[8])) {
					// Entries 7 and 8 need no extra settings, so every optional row is hidden and
					// the default box is set back to plain text entry.
					findViewById(R.id.create_TR_default).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_maximum).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_inputtext).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_max_image).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_Other).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_option).setVisibility(
							View.GONE);
					((EditText) findViewById(R.id.create_ED_default))
							.setOnClickListener(null);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusable(true);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusableInTouchMode(true);

				} else {
					// Any remaining entry, including the first, hides every optional row including
					// the year row. This leaves only the name, type and parent rows.
					findViewById(R.id.create_TR_default).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_maximum).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_inputtext).setVisibility(
							View.GONE);
					findViewById(R.id.create_TR_max_image).setVisibility(
							View.GONE);
					findViewById( R.id.create_TR_Other ).setVisibility( View.GONE);
					findViewById(R.id.create_TR_option).setVisibility(View.GONE);
					findViewById(R.id.create_TR_year).setVisibility(View.GONE);
					((EditText) findViewById(R.id.create_ED_default))
							.setOnClickListener(null);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusable(true);
					((EditText) findViewById(R.id.create_ED_default))
							.setFocusableInTouchMode(true);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	
		((EditText) findViewById(R.id.create_ED_fields_Option)).addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) {
				// Collapses doubled commas as they are typed and moves the cursor to the end.
				// setText fires this watcher again, so longer runs shrink step by step: ",,,"
				// becomes ",," and then ",".
				if(s.toString().contains(",,"))
				{
					((EditText) findViewById(R.id.create_ED_fields_Option)).setText(s.toString().replace(",,", ","));
					((EditText) findViewById(R.id.create_ED_fields_Option)).setSelection(((EditText) findViewById(R.id.create_ED_fields_Option)).length());
				}
				else
				{	String[] fields = null;
					// Text without a comma becomes a single-item array, so a lone "other" is still
					// caught.
					if(s.toString().contains(",")){
						fields = s.toString().split(",");
					}else{
						fields = new String[] {s.toString()};
					}
					int other=0;
					for(int i=0;i<fields.length;i++){
						// The match ignores case and surrounding spaces, so " Other " and "OTHER"
						// both count.
						if(fields[i].toLowerCase().trim().equals("other"))
						{  other=1;break; } 
					}
					// Every "other" token is stripped and the Other checkbox is ticked instead.
					// For example, "Yes, other ,No" is rewritten to "Yes,No". The rewrite fires
					// the watcher again, but no token matches the second time.
					if(other==1)
					{
						cf.show_toast(parent, "Dont use Other key word as option, Select other checkbox to true", 0);
						((CheckBox)findViewById(R.id.create_chk_other)).setChecked(true);
						String tmp = "";
						for(int i=0;i<fields.length;i++){
							if(!fields[i].toLowerCase().trim().equals("other"))
							{  tmp=tmp+fields[i]+","; }
						}
						if(tmp.endsWith(",")){
							tmp = tmp.substring(0, tmp.length()-1);
						}
						((EditText) findViewById(R.id.create_ED_fields_Option)).setText(tmp);
						((EditText) findViewById(R.id.create_ED_fields_Option)).setSelection(tmp.length());
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				
			}
		});
	
	
	((CheckBox)findViewById(R.id.create_chk_parent)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v)
			{
				// Only checking the box can trigger a prompt; unchecking never does. The prompt
				// appears when a predominant column is already listed and the editor holds a new
				// column (empty tag), or when the edited column's tag equals pre_dom_id.
				boolean chk =true;
				if(((CheckBox)v).isChecked())
				{
					if(predomin && findViewById(R.id.create_ed_dynamic_fields_name).getTag().toString().trim().equals(""))
					{
						chk=false;
					}
					else if(!findViewById(R.id.create_ed_dynamic_fields_name).getTag().toString().trim().equals("")
							&& findViewById(R.id.create_ed_dynamic_fields_name).getTag().toString().trim().equals(pre_dom_id))
					{	
						chk =false;	
					}
					if(!chk)
					{
						// No unticks the box. Yes keeps it ticked, and clicker's save then clears
						// the flag on every other column of this matrix before writing this one.
						AlertDialog ad =new AlertDialog.Builder(Matrix_inputs.this).setMessage("Already one column set as predominant. Do want to change?")
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((CheckBox)v).setChecked(false);
							}
						})
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).create();
						// The dialog cannot be cancelled, so one of the two buttons always settles
						// the checkbox state.
						ad.setCancelable(false);
						ad.show();
					}
				}
			}
		});
	// clear_field finds the radio button tagged "All", and the setTag calls at the top of this
	// method replace the radio tags. setvalues then fills the stored field data over these editor
	// defaults.
	clear_field();
	setvalues();
	}
	private void setvalues() {
		// Loads the single field row for input_id. If no row exists, the label, spinners and rules
		// are left as they are, but the column list is still built.
		Cursor c=db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_custom_id='"+input_id+"'");
		if (c.getCount() > 0) {
			c.moveToFirst();
			// Values are stored encoded, so each one goes through db.decode before it is displayed
			// or matched against spinner text.
			String insp_id=  db.decode(c.getString(c.getColumnIndex("ins_p_submodule_id")));
			String Field_name=  db.decode(c.getString(c.getColumnIndex("Ins_p_field_name")));
			String Field_mandatory=  db.decode(c.getString(c.getColumnIndex("Ins_p_field_mandatory")));
			String Field_visibility=  db.decode(c.getString(c.getColumnIndex("Ins_p_field_visibility")));
			String Ins_p_field_maximumimg=  db.decode(c.getString(c.getColumnIndex("Ins_p_field_maximumimg")));
			((EditText)findViewById(R.id.create_ed_fields_name)).setText(Field_name);
			// When the stored label contains the stored type text (for example, label "Matrix 1"
			// with type "Matrix"), the whole label is pre-selected so that typing replaces it.
			if(Field_name.contains(db.decode( c.getString(c.getColumnIndex("Ins_p_field_type")))))
			{
				((EditText)findViewById(R.id.create_ed_fields_name)).setSelection(0,Field_name.length());
			}
			// Kept so validate can find and rename the tracking row if the label changes.
			old_matrix_name=Field_name;
			((EditText)findViewById(R.id.create_ED_maximum_rows)).setText(Ins_p_field_maximumimg);
			ArrayAdapter myAdap = (ArrayAdapter) sp_overall_r.getAdapter();
			// getPosition matches the decoded stored text against the adapter entries that
			// Declaration set.
			int spinnerposition = myAdap.getPosition(Field_mandatory);
			sp_overall_r.setSelection(spinnerposition);
			ArrayAdapter myAdap1 = (ArrayAdapter) sp_overall_v.getAdapter();
			int spinnerposition1 = myAdap1.getPosition(Field_visibility);
			sp_overall_v.setSelection(spinnerposition1);
			RadioGroup rd = ((RadioGroup) findViewById(R.id.create_RG_inputtext));
			// Both rule lists are built after the spinners are restored, so each list reflects the
			// stored rules for its type.
			load_rules("Visibility");
			load_rules("Required");		
			// In edit-template mode the field delete button appears only when check_delete finds a
			// pending tracking row for this label. Outside that mode it is always shown.
			if(Sessiondata.getInstance().getFlag_edit_template()==1){
				Boolean flag_delete_it=	check_delete(input_id, Field_name);
				Log.d("Flag ",""+flag_delete_it);
				if(flag_delete_it){
					((Button)findViewById(R.id.gio_delete)).setVisibility(View.VISIBLE);
				}else{
					((Button)findViewById(R.id.gio_delete)).setVisibility(View.GONE);
				}
			}else
			{
				((Button)findViewById(R.id.gio_delete)).setVisibility(View.VISIBLE);
			}

		}
		c.close();
		// Runs whether or not the field row was found, so any columns already stored for input_id
		// are always listed.
		show_fields();
	}
	/**
	 * Load the visibility and requirement rule
	 * @param rule_type
	 */
	private void load_rules(String rule_type) {
		// The LEFT JOIN adds the name, module and submodule of the field that each rule tests
		// (R_field_id), which the row text and the click handler need. Only rules with R_status
		// "true" or "1" are listed.
		Cursor rule_cur = db.db.rawQuery(
				" SELECT rule.*,page.Ins_p_field_name,page.ins_p_module_id,page.ins_p_submodule_id,page.ins_p_custom_id FROM "
						+ "tb_DRB_Inspectiontyperule"
						+ " as rule"
						+ " LEFT JOIN "
						+ "tb_DRB_Inspectionfieldlist"
						+ " as page on ins_p_custom_id=R_field_id "
						+ "WHERE R_p_id='"
						+ input_id
						+ "' and R_rule_type='"
						+ db.encode(rule_type)
						+ "' and (R_status='true' OR R_status='1') ", null);
		// The target container is emptied before any rows are added, so repeated loads never
		// duplicate rules. It is hidden when there are no rules.
		if (rule_cur.getCount() >0) {
			if (rule_type.equals("Visibility")) {
				li_vis.removeAllViews();
				li_vis.setVisibility(View.VISIBLE);
			} else {
					li_requ.removeAllViews();
					li_requ.setVisibility(View.VISIBLE);
			}
		} else {
			if (rule_type.equals("Visibility")) {
				li_vis.setVisibility(View.GONE);
				li_vis.removeAllViews();
			} else {
					li_requ.removeAllViews();
					li_requ.setVisibility(View.GONE);
			}
		}
		if (rule_cur.getCount() >0)
		{
			rule_cur.moveToFirst();
			for (int i = 0; i < rule_cur.getCount(); i++)
						{
				// Rules whose joined field name is empty get no row, but the cursor still advances
				// at the bottom of the loop.
				if(!rule_cur.getString(rule_cur.getColumnIndex("Ins_p_field_name")).equals("")){
					TextView tv = new TextView(Matrix_inputs.this);
					tv.setGravity(Gravity.CENTER_VERTICAL);
					// Row text is field name, condition and value separated by spaces. For
					// example, "Age", ">" and "10" give "Age > 10".
					tv.setText(db.decode(rule_cur.getString(rule_cur
							.getColumnIndex("Ins_p_field_name")))
							+ " "
							+ db.decode(rule_cur.getString(rule_cur
									.getColumnIndex("R_condition")))
							+ " "
							+ db.decode(rule_cur.getString(rule_cur
									.getColumnIndex("R_value"))));
					tv.setPadding(15, 5, 0, 5);
					tv.setTextColor(getResources().getColor(
							R.color.n_text_greycolor));
					cf.set_normal_font(tv);

					if (rule_type.equals("Visibility")) {
						li_vis.addView(tv, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						// A 2-pixel divider with 10/5 margins goes between rows, and the test on i
						// + 1 keeps one from following the last row.
						if (i + 1 != rule_cur.getCount()) {
							View v = new View(this);
							v.setBackgroundColor(getResources().getColor(
									R.color.innner_layout));
							li_vis.addView(v, LayoutParams.MATCH_PARENT, 2);
							LinearLayout.LayoutParams parms = (LayoutParams) v.getLayoutParams();
							parms.setMargins(10, 5, 10, 5);
							v.setLayoutParams(parms);
						}
					} else {
						li_requ.addView(tv, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						if (i + 1 != rule_cur.getCount()) {
							View v = new View(this);
							v.setBackgroundColor(getResources().getColor(
									R.color.innner_layout));
							li_requ.addView(v, LayoutParams.MATCH_PARENT, 2);
							LinearLayout.LayoutParams parms = (LayoutParams) v.getLayoutParams();
							parms.setMargins(10, 5, 10, 5);
							v.setLayoutParams(parms);
						}
					}
					// These locals shadow the members of the same names. Each row's tv_clicker
					// captures its own rule's module, submodule, rule id and R_p_id.
					String module_id = db.decode(rule_cur.getString(rule_cur
							.getColumnIndex("ins_p_module_id")));
					String s_module = db.decode(rule_cur.getString(rule_cur
							.getColumnIndex("ins_p_submodule_id")));
					String rule_id = db.decode(rule_cur.getString(rule_cur
							.getColumnIndex("R_Id")));
					String input_id = rule_cur.getString(rule_cur
							.getColumnIndex("R_p_id"));
					if (rule_type.equals("Visibility")) {
						tv.setOnClickListener(new tv_clicker(module_id,	s_module, rule_id, input_id, "Visibility"));
					} else {
						// Required rules pass the literal "Rquirment" as the type, and AddRule
						// receives that string unchanged.
						tv.setOnClickListener(new tv_clicker(module_id,s_module, rule_id, input_id,"Rquirment"));
					}
				}
				// Advancing sits outside the name check, so a skipped rule still moves the cursor
				// and the loop stays in step with i.
				rule_cur.moveToNext();
						}
		}
		rule_cur.close();
	}
	/**
	 * navigate to add rule or creating input field page according to click operation
	 *
	 * 
	 * @param v
	 */
	public void clicker(View v) {
		// Handles taps for the views whose ids appear below, and does nothing for any other view.
		switch (v.getId()) {
		
		case R.id.creat_option_load:
			show_load_alert();
			break;
		
		// Deleting the whole field asks for confirmation in a dialog that cannot be cancelled. The
		// rows removed depend on how type compares with sv.Field_name entries 11 and 12.
		case R.id.gio_delete:
		AlertDialog.Builder alert=new AlertDialog.Builder(Matrix_inputs.this);
		alert.setTitle("Confirmation");
		alert.setMessage("Do you want to delete the selected fields?");
		alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				   try
				   {
					   if(type.equals(sv.Field_name[11]))
						{
							// When type matches sv.Field_name[11], the subquery resolves this
							// field's submodule first, and then every field row in that submodule
							// is deleted, not just this one.
							db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_submodule_id=(SELECT ins_p_submodule_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id='"+input_id+"')");
							if(Sessiondata.getInstance().getFlag_edit_template()==1){
								Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+input_id+"'");
								// Only pending tracking rows (ins_d_status '0') for this field are
								// removed. Rows with any other status stay.
								if(c.getCount()>0){
								db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
								}
								c.close();
							}	
						}
						else
						{
							if(type.equals(sv.Field_name[12]))
							{
								db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id='"+input_id+"'");
								// When type matches sv.Field_name[12], the field's columns in
								// tb_DRB_Inspectionmatrixsetup are deleted with it, using a bound
								// argument for D_p_id.
								db.db.execSQL(" Delete from tb_DRB_Inspectionmatrixsetup  Where D_p_id=?", new Object[]{input_id});
								if(Sessiondata.getInstance().getFlag_edit_template()==1){
									Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+input_id+"'");
									if(c.getCount()>0){
									db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
									}
									c.close();
								}
							}
							else
							{
								db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id='"+input_id+"'");
								if(Sessiondata.getInstance().getFlag_edit_template()==1){
									Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+input_id+"'");
									if(c.getCount()>0){
										db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
									}
									c.close();
								}
							}
						}
						// The launching Intent is reused as the result, so the caller gets back
						// its own extras plus Deleted = true.
						Intent homepage = getIntent();
						homepage.putExtra("Deleted", true);
						setResult(RESULT_OK, homepage);
						finish();
				   }catch (Exception E)
				   {
					   System.out.println("the exeption in delete" +E.getMessage());
					   cf.show_toast(parent, "Sorry, the selected fields could not be deleted.", 0);
					   return;
				   }				 
				// Reached only when no exception was caught. The catch block returns early after
				// its own message.
				cf.show_sucessdialog(Matrix_inputs.this, parent, "The selected fields has been deleted successfully.", 1);
			}
		});
		alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
		@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		AlertDialog alert_er = alert.create();
		alert_er.setIcon(R.drawable.alertmsg);
		alert_er.setCancelable(false);
		alert_er.show();
		break;
		// on save click
		case R.id.gio_save:
			// validate writes the field row itself. Only when it returns true is the trimmed label
			// passed back as Name, and the screen closes.
			if(validate()){
			Intent in = getIntent();
			in.putExtra("Name",((EditText)findViewById(R.id.create_ed_fields_name)).getText().toString().trim());
			setResult(RESULT_OK, in);
			finish();
			}
			break;
			// on close click
		case R.id.gio_close:
			// Hides the soft keyboard before finishing, so it does not stay open over the previous
			// screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
			setResult(RESULT_CANCELED);
			finish();
			break;
		// The icon's tag switches between "plus" and "minus" and shows or hides the required
		// section. equals is called on the tag, so the layout must give the icon a starting tag.
		case R.id.create_requirenment_plus:
			if (v.getTag().equals("plus")) {
				v.setTag("minus");
				findViewById(R.id.create_requirnment_li).setVisibility(
						View.VISIBLE);
				((ImageView) v).setImageDrawable(getResources().getDrawable(
						R.drawable.minus));
			} else {
				v.setTag("plus");
				findViewById(R.id.create_requirnment_li).setVisibility(
						View.GONE);
				((ImageView) v).setImageDrawable(getResources().getDrawable(
						R.drawable.plus));
			}
			break;
		// An empty rule_id makes AddRule create a new required rule. The screen is hidden until
		// onActivityResult shows it again.
		case R.id.create_requrnment_addrule:
			Intent requirement_intent = new Intent(Matrix_inputs.this, AddRule.class);
			requirement_intent.putExtra("Type", "Required");
			requirement_intent.putExtra("Module", module_id);
			requirement_intent.putExtra("insp_id", insp_id);
			requirement_intent.putExtra("input_id", input_id);
			requirement_intent.putExtra("rule_id", "");
			startActivityForResult(requirement_intent, sv.rule_code);
			// onActivityResult sets the parent visible whatever the result, so Cancel in AddRule
			// also brings the screen back.
			findViewById(R.id.parent).setVisibility(View.GONE);
			break;
		case R.id.create_visible_plus:
			// Same toggle as the required section, acting on create_visible_li.
			if (v.getTag().equals("plus")) {
				v.setTag("minus");
				findViewById(R.id.create_visible_li)
						.setVisibility(View.VISIBLE);
				((ImageView) v).setImageDrawable(getResources().getDrawable(
						R.drawable.minus));
			} else {
				v.setTag("plus");
				findViewById(R.id.create_visible_li).setVisibility(View.GONE);
				((ImageView) v).setImageDrawable(getResources().getDrawable(
						R.drawable.plus));
			}
			break;
		// Opens AddRule for a new visibility rule. onActivityResult reloads the rule type that
		// AddRule returns.
		case R.id.create_visible_addrule:
			Intent intent = new Intent(Matrix_inputs.this, AddRule.class);
			intent.putExtra("Type", "Visibility");
			intent.putExtra("Module", module_id);
			intent.putExtra("insp_id", insp_id);
			intent.putExtra("input_id", input_id);
			intent.putExtra("rule_id", "");
			startActivityForResult(intent, sv.rule_code);
			findViewById(R.id.parent).setVisibility(View.GONE);
			break;

			// Saves the column editor as a new column or as an update. Checks run in order, and
			// any failure shows a message and stops: name, type, options, option count, maximum
			// length, image count, then name uniqueness.
			case R.id.create_dynamic_fields:
				String Column_name =((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).getText().toString().trim();
				// An empty tag means a new column; edit_field sets it to the column's D_F_Id.
				String Edit_id = ((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).getTag().toString().trim();
				String dynamic_filed_type = ((Spinner)findViewById(R.id.create_sp_fields_type)).getSelectedItem().toString().trim();
				String Default = ((EditText)findViewById(R.id.create_ED_default)).getText().toString().trim();
				field_option =((EditText)findViewById(R.id.create_ED_fields_Option)).getText().toString().trim();
				String Maximum =((EditText)findViewById(R.id.create_ED_maximum)).getText().toString().trim();
				String Item_max =((EditText)findViewById(R.id.create_ed_maximage)).getText().toString().trim();
				String Format_type = "";
				// The chosen input format is the tag of the checked radio button, or an empty
				// string when none is checked.
				if(((RadioGroup)findViewById(R.id.create_RG_inputtext)).getCheckedRadioButtonId()!=-1){
					Format_type = findViewById(((RadioGroup)findViewById(R.id.create_RG_inputtext)).getCheckedRadioButtonId()).getTag().toString();
				}
				// The checkbox states are saved as the strings "true" or "false".
				String s_Other = ""+((CheckBox)findViewById(R.id.create_chk_other)).isChecked();
				String is_check_predomin ="";
				is_check_predomin=""+((CheckBox)findViewById(R.id.create_chk_parent)).isChecked();

				if(Column_name.equals(""))
				{
					cf.show_toast(parent, "Please enter Matrix Column Title", 0);
				}
				else if(dynamic_filed_type.equals("--Select--"))
				{ 
					cf.show_toast(parent, "Please select Input Type", 0);
				}
				else
				{
					// Options are required for entries 3 and 4, and also when
					// yer_picker_validation fails. Because of short-circuiting, that check runs
					// only for other types; when it passes for its matching type, it replaces
					// field_option with a generated year list, for example start 2010 and end 2012
					// give "2010,2011,2012".
					if((dynamic_filed_type.equals( sv.Dynamic_Field_type[3]) || dynamic_filed_type.equals(sv.Dynamic_Field_type[4]) || (!yer_picker_validation(dynamic_filed_type))))
					{
						if(field_option.equals(""))
						{
							cf.show_toast(parent, "Please enter Option You Want to Displayed", 0);
							break;
						}
					}
					// Any non-empty option text needs a comma, so at least two options are given:
					// "Yes" is refused and "Yes,No" is accepted.
					if(!field_option.equals("")){
						if(!field_option.contains(",")) {
							cf.show_toast(parent, "Please add atleast two option", 0);
							break;
						}
					}

					int Maximum_value=0,Item_max_value=0;
					// An empty maximum counts as 0. Any other text goes through parseInt.
					if(Maximum.equals("") || Maximum.equals(null))
					{
						Maximum_value=0;
					}else
					{
						Maximum_value=Integer.parseInt(Maximum);
					}
					// Entries 1 and 2 need a positive maximum length. For other types the value is
					// only stored as entered.
					if((dynamic_filed_type.equals(sv.Dynamic_Field_type[1]) || dynamic_filed_type.equals(sv.Dynamic_Field_type[2]))){
						if(Maximum_value<=0)
						{
							cf.show_toast(parent, "Maximum length should not be empty or zero", 0);
							break;
						}
					}
					if(!Item_max.equals("")){
						Item_max_value=Integer.parseInt(Item_max);
					}
					// Entry 6 needs an image count strictly between 0 and
					// sv.maximum_matrix_imagecount. If that limit were 5, counts 1 to 4 would
					// pass.
					if(dynamic_filed_type.equals(sv.Dynamic_Field_type[6]))
					{
						if(Item_max_value<=0||Item_max_value>=sv.maximum_matrix_imagecount)
						{
							cf.show_toast(parent, "Maximum length should  be lesser than "+sv.maximum_matrix_imagecount+" and greater than 0", 0);
							break;
						}
					}
					// A column name must be unique within this matrix. Names are compared in their
					// encoded form for the same D_p_id.
					String checking_tbl_name = " Where  D_F_name='"+db.encode(Column_name)+"' and D_p_id='"+input_id+"'  ";
					// This local shadows the member type. It reads the save button's text, which
					// edit_field sets to Update and clear_field sets back.
					String type = ((Button)findViewById(R.id.create_dynamic_fields)).getText().toString().trim();
					boolean update =false;
					// Despite its name, update means the name is free. When editing an existing
					// column, its own row is excluded so keeping the same name is allowed.
					if(type.equals("Update"))
					{
						if(!Edit_id.equals("")){
							
						if(count_and_close(db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", checking_tbl_name + " and D_F_Id<>'"+Edit_id+"'"))<=0)
						{
							update=true;	
						}
						
						}else
						{
							if(count_and_close(db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", checking_tbl_name))<=0)
							{
								update=true;	
							}
						}
					}else
					{
						if(count_and_close(db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", checking_tbl_name))<=0)
						{
							update=true;	
						}
					}
					if(update)
					{
						// Takes the update path only when the button reads Update and a column id
						// is loaded. Otherwise the column is inserted.
						if(type.equals("Update") && !Edit_id.equals(""))
						{
							// The flag is cleared on every column of this matrix first, so the
							// UPDATE that follows leaves at most one predominant column. Reversing
							// the two statements would clear the new flag as well.
							if(is_check_predomin.equals("true"))
								db.db.execSQL(" UPDATE  tb_DRB_Inspectionmatrixsetup SET  D_F_parentfield='false' Where  (D_F_parentfield='true' OR D_F_parentfield='1') and D_p_id='"+input_id+"'");
							// Text fields are stored encoded, while the image count, maximum
							// length and checkbox strings are stored as entered.
							db.db.execSQL(" UPDATE  tb_DRB_Inspectionmatrixsetup SET D_F_name='"+db.encode(Column_name)+"',D_F_type='"+db.encode(dynamic_filed_type)+"',D_F_option='"+db.encode(field_option)+"'" +
								",D_F_default='"+db.encode(Default)+"',D_F_inputformat='"+db.encode(Format_type)+"',D_F_max_image='"+Item_max+"'" +
								",D_F_other='"+s_Other+"',D_F_maximum_text='"+Maximum+"',D_F_parentfield='"+is_check_predomin+"'" +
								" WHERE D_F_Id='"+Edit_id+"'");
						
							cf.show_sucessdialog(this, parent, "Dynamic field updated successfully",1);
							// Resets the editor to add mode, so the next tap on the button inserts
							// a new column unless edit_field runs again.
							clear_field();
							//------------------------------------------------------------------------------------
							if(old_field_name==null) { old_field_name=""; }
							else if(old_field_name.isEmpty()){ old_field_name=""; }
							else
							{
								if(Sessiondata.getInstance().getFlag_edit_template()==1){
									Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+input_id+"'  and ins_d_field_name='"+db.encode(old_field_name)+"'");
									if(c.getCount()>0){
										c.moveToFirst();
										db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_field_name='"+db.encode(Column_name)+"'"
												+" WHERE Ins_d_custom_id='"+input_id+"'  and ins_d_field_name='"+db.encode(old_field_name)+"'");
									}
									else{
										Cursor c1=db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_field_name=?",new String[]{input_id, db.encode(Column_name)});
										if(c1.getCount()==0){
											String ins_ds_mod_name ="";
											// Looks up the module name stored with the tracking
											// row. It stays empty when no module row matches
											// insp_id and temp_module_id.
											Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+insp_id+"' and ins_m_custom_id='"+temp_module_id+"'  order by Ins_m_cust_id");
											if(cur.getCount()>0)
											{
												cur.moveToFirst();
												ins_ds_mod_name=  db.decode(cur.getString(cur.getColumnIndex("Ins_m_name")));
											}
											cur.close();
											// The new tracking row takes the table's highest
											// In_D_id plus one, and status 0 marks it as pending.
											db.db.execSQL("INSERT INTO "
													+ "tb_DRB_Temp_Delete"
													+ "(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),'"
													+ input_id
													+ "','"
													+temp_inspector_id
													+ "','"
													+ insp_id
													+ "','"
													+ temp_module_id
													+ "','"
													+ ins_ds_mod_name
													+ "','"
													+ temp_sub_mod_id
													+ "','"
													+ db.encode(Column_name)
													+ "','"
													+ dynamic_filed_type
													+ "','" + 0 + "')");

										}
										c1.close();
									}
									c.close();
								}
							}
							//------------------------------------------------------------------------------------
						}
						else
						{
							// Counts every column stored for this inspection and field, whatever
							// its status, and the limit is checked against that count. With a
							// limit of 10 and 10 rows already stored, the insert is refused.
							Cursor cur = db.db.rawQuery(
									" SELECT count() as count_val FROM "
											+ "tb_DRB_Inspectionmatrixsetup"
											+ " WHERE  D_type_id='"+insp_id+"' and D_p_id='"+input_id+"' ", null);
							cur.moveToFirst();
							int count_val=cur.getInt(0);
							cur.close();
							if(count_val<sv.maximum_matrix_column){
								// As in the update path, other columns lose the predominant flag
								// before a predominant column is inserted.
								if(is_check_predomin.equals("true"))
								db.db.execSQL(" UPDATE  tb_DRB_Inspectionmatrixsetup SET  D_F_parentfield='false' Where  (D_F_parentfield='true' OR D_F_parentfield='1') and D_p_id='"+input_id+"'");
								
								// The new column id is the highest D_F_Id in the whole table plus
								// one, not just within this matrix.
								db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmatrixsetup (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield) "
										+ "VALUES ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)+1,'"+insp_id+"','"+input_id+"','"+db.encode(Column_name)+"','"+db.encode(dynamic_filed_type)+"','"+db.encode(field_option)+"'," +
												"'"+db.encode(Default)+"','"+db.encode(Format_type)+"','"+Item_max+"','"+s_Other+"','"+Maximum+"','"+is_check_predomin+"') ");
								cf.show_sucessdialog(this, parent, "Dynamic field added successfully", 1);
								if(Sessiondata.getInstance().getFlag_edit_template()==1){
									// In template mode a pending tracking row is added for the new
									// column, unless one with the same encoded name already exists
									// for this field.
									Cursor c1=db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_field_name=?",new String[]{input_id, db.encode(Column_name)});
									if(c1.getCount()==0){
										String ins_ds_mod_name ="";
										Cursor cur1 = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+insp_id+"' and ins_m_custom_id='"+temp_module_id+"'  order by Ins_m_cust_id");
										if(cur1.getCount()>0)
										{
											cur1.moveToFirst();
											ins_ds_mod_name=  db.decode(cur1.getString(cur1.getColumnIndex("Ins_m_name")));
										}
										cur1.close();
										db.db.execSQL("INSERT INTO "
												+ "tb_DRB_Temp_Delete"
												+ "(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),'"
												+ input_id
												+ "','"
												+temp_inspector_id
												+ "','"
												+ insp_id
												+ "','"
												+ temp_module_id
												+ "','"
												+ ins_ds_mod_name
												+ "','"
												+ temp_sub_mod_id
												+ "','"
												+ db.encode(Column_name)
												+ "','"
												+ dynamic_filed_type
												+ "','" + 0 + "')");
									}
									c1.close();
								}
							}
							else
							{
								cf.show_toast(parent, "Sorry you can add only "+sv.maximum_matrix_column+" columns for the fields", 0);
							}
							// The editor is cleared even when the column limit refused the insert,
							// so the entered values are discarded.
							clear_field();
						}
						// The list is rebuilt only when the name was free, and this also refreshes
						// count_dynamic and predomin for validate.
						show_fields();
					}else
					{ cf.show_toast(parent, " Entered Matrix Column title already available.", 0); }		
				}			
				break;
			case R.id.create_dynamic_fields_clear:
				// Discards the editor contents and returns to add mode without touching stored
				// columns.
				clear_field();
				break;
		default:
			break;
		}
	}
	/**
	 * Returns true at once for any type other than sv.Field_name[7]. For that type it needs two
	 * different years and stores the inclusive list in the member field_option. Start 2014 and end
	 * 2012 give "2014,2013,2012".
	 */
	public boolean yer_picker_validation(String dynamic_filed_type){
		boolean bl=true;
		if(dynamic_filed_type.equals(sv.Field_name[7]))
		{

			String start = ((EditText)findViewById(R.id.create_ED_fields_year_start)).getText().toString();
			String end = ((EditText)findViewById(R.id.create_ED_fields_year_end)).getText().toString();
			
			if(!start.equals("") && !end.equals(""))
			{
				int min = Integer.parseInt(start);
				int max = Integer.parseInt(end);
				// Equal years are refused, matching the check made by the default picker.
				if(min!=max){
					String years ="";
					if(min>max){
						while(min>=max)
						{
							years+=min+",";
							min--;
						}
					}else{
						while(min<=max)
						{
							years+=min+",";
							min++;
						}
					}
					
					if(years.endsWith(",")){
						years = years.substring(0,years.length()-1);
					}
					field_option = years;
					bl=true;
				}
				else
				{
					cf.show_toast(parent, "Start year should not same as  end year", 0);
					bl=false;
				}
			}
			else
			{
				cf.show_toast(parent, "Please enter start year and end year", 0);
				bl=false;
			}

		}
		return bl;
	}
	/**
	 * Puts the column editor back into add mode with its defaults: maximum length 50, one image,
	 * years 1990 to 2014, format "All", both checkboxes off. Setting the type spinner to entry 0
	 * lets the type listener hide the optional rows.
	 */
	private void clear_field() {
		((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).setText("");
		((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).setTag("");
		((Spinner)findViewById(R.id.create_sp_fields_type)).setSelection(0);
		((EditText)findViewById(R.id.create_ED_default)).setText("");
		((EditText)findViewById(R.id.create_ED_fields_Option)).setText("");
		((EditText)findViewById(R.id.create_ED_maximum)).setText("50");
		((EditText)findViewById(R.id.create_ed_maximage)).setText("1");
		((RadioButton)((RadioGroup)findViewById(R.id.create_RG_inputtext)).findViewWithTag("All")).setChecked(true);
		((CheckBox)findViewById(R.id.create_chk_other)).setChecked(false);
		((CheckBox)findViewById(R.id.create_chk_parent)).setChecked(false);
		((Button)findViewById(R.id.create_dynamic_fields)).setText("  Save & Add More Column  ");
		// The save button's tag is cleared with the rest, while its text switches back from
		// Update.
		findViewById(R.id.create_dynamic_fields).setTag("");
		((EditText)findViewById(R.id.create_ED_fields_year_start)).setText("1990");
		((EditText)findViewById(R.id.create_ED_fields_year_end)).setText("2014");
		findViewById( R.id.create_TR_Other).setVisibility(View.GONE);
	}
	

	/**
	 * Rebuilds the column list from scratch and recomputes count_dynamic, predomin and pre_dom_id.
	 * All three are read by the checkbox listener and validate, so this runs after every insert,
	 * update or delete.
	 */
	private void show_fields() {

		LinearLayout li = (LinearLayout)findViewById(R.id.create_dynamic_dy);
		li.removeAllViews();
		predomin=false;
		// Only columns with R_status "true" or "1" are listed and counted.
		Cursor c=db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id='"+input_id+"' and (R_status='true' OR R_status='1')");
		count_dynamic=c.getCount();
		if(c.getCount()>0)
		{
			findViewById(R.id.edit_delete_note).setVisibility(View.VISIBLE);
			final	LinearLayout.LayoutParams textview_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			li.setVisibility(View.VISIBLE);
			c.moveToFirst();
			for(int i=0;i<c.getCount();i++)
			{
				final String field_name = db.decode(c.getString(c.getColumnIndex("D_F_name")));

				TextView tv =new TextView(Matrix_inputs.this);
				tv.setText(db.decode(c.getString(c.getColumnIndex("D_F_name")))+" ("+db.decode(c.getString(c.getColumnIndex("D_F_type")))+")");
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(15, 5, 0, 5);
				tv.setTextColor(getResources().getColor(R.color.n_text_greycolor));
				// A column counts as predominant when its decoded flag is "true" or "1".
				if(db.decode(c.getString(c.getColumnIndex("D_F_parentfield"))).equals("true") || db.decode(c.getString(c.getColumnIndex("D_F_parentfield"))).equals("1")){
					predomin=true;
					pre_dom_id=c.getString(c.getColumnIndex("D_F_parentfield"));
				}
				// The tag holds D_F_Id, which is the key the edit and delete handlers below use.
				tv.setTag(c.getString(c.getColumnIndex("D_F_Id")));
				tv.setClickable(true);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v_Parent) {
						// Tapping a column opens a dialog with edit, delete and cancel buttons. It
						// reuses the alert layout with its main area hidden.
						final Dialog dialog = new Dialog(Matrix_inputs.this,android.R.style.Theme_Translucent_NoTitleBar);
						dialog.getWindow().setContentView(R.layout.alert);
						dialog.findViewById(R.id.main).setVisibility(View.GONE);
						dialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
						Button hm_edit = (Button) dialog.findViewById(R.id.hm_edit);
						Button hm_delete = (Button) dialog.findViewById(R.id.hm_delete);
						Button hm_cancel = (Button) dialog.findViewById(R.id.hm_cancel);
						ImageView img_close=(ImageView)dialog.findViewById(R.id.helpclose);
						TextView click_name = (TextView) dialog.findViewById(R.id.click_name);
						click_name.setVisibility(View.VISIBLE);

						// In edit-template mode the column's delete button is shown only when
						// check_delete finds a pending tracking row for its name.
						if(Sessiondata.getInstance().getFlag_edit_template()==1){
							Boolean flag_delete_it=	check_delete(Matrix_inputs.this.input_id, field_name);
							Log.d("Flag ",""+flag_delete_it);
							if(flag_delete_it){
								hm_delete.setVisibility(View.VISIBLE);
							}else{
								hm_delete.setVisibility(View.GONE);
							}
						}else
						{
							hm_delete.setVisibility(View.VISIBLE);
						}
						hm_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						img_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						hm_delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								String Delete_name="",Ins_p_field_id="";
								// Reads the column again by id to get its name and D_p_id, which
								// decide the confirmation text and the tracking cleanup.
								Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup"," WHERE D_F_Id='"+v_Parent.getTag().toString()+"'");
								if(cur.getCount()>0)
								{
									cur.moveToFirst();
									Delete_name =db.decode(cur.getString(cur.getColumnIndex("D_F_name")));
									Ins_p_field_id=db.decode(cur.getString(cur.getColumnIndex("D_p_id")));
									String Ins_p_field_type=db.decode(cur.getString(cur.getColumnIndex("D_F_type")));
									String Ins_p_field_maximum=db.decode(cur.getString(cur.getColumnIndex("D_F_option")));
									String ins_d_field_option=db.decode(cur.getString(cur.getColumnIndex("D_F_default")));
									String ins_d_field_maximum_tt=db.decode(cur.getString(cur.getColumnIndex("D_F_maximum_text")));
									String ins_d_inpute_formt=db.decode(cur.getString(cur.getColumnIndex("D_F_inputformat")));
									String ins_d_other_text=db.decode(cur.getString(cur.getColumnIndex("D_F_other")));
									String Ins_p_field_maximumimg=db.decode(cur.getString(cur.getColumnIndex("D_F_max_image")));
									String Ins_p_field_mandatory=db.decode(cur.getString(cur.getColumnIndex("D_F_parentfield")));
								}
								cur.close();
								Log.d("Matrix_field", " Delete_name " + Delete_name);
								Log.d("Matrix_field", " Delete_id " + Ins_p_field_id);
							AlertDialog.Builder alert=new AlertDialog.Builder(Matrix_inputs.this);
							alert.setTitle("Confirmation");
							// The message names the column only when its row was found.
							if(!Delete_name.isEmpty())
							{
							alert.setMessage("Do you want to delete the selected fields: "+field_name+" ?");	
							}
							else
							{
							alert.setMessage("Do you want to delete the selected fields?");
							}
							final String finalIns_p_field_id = Ins_p_field_id;
							final String finalIns_p_field_name = Delete_name;
							alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try
									{
									// Deletes the column row, then in template mode removes
									// pending tracking rows with the same name whose type is not
									// sv.Field_name[11].
									db.db.execSQL(" DELETE FROM tb_DRB_Inspectionmatrixsetup WHERE D_F_Id='"+v_Parent.getTag().toString()+"'");
									if(Sessiondata.getInstance().getFlag_edit_template()==1){
										Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+finalIns_p_field_id+"' and ins_d_status='0'  and ins_d_field_type!='"+sv.Field_name[11]+"'  and ins_d_field_name='"+db.encode( finalIns_p_field_name)+"'");
										if(c.getCount()>0){
											db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+finalIns_p_field_id+"' and ins_d_status='0'  and ins_d_field_type!='"+sv.Field_name[11]+"'  and ins_d_field_name='"+db.encode(finalIns_p_field_name)+"'");
										}
										c.close();
									}
									}
									catch (Exception E)
									{
									System.out.println("the exeption in delete" +E.getMessage());
									cf.show_toast(parent, "Sorry, the selected fields could not be deleted.", 0);
									return;
									}
									// The list is rebuilt and the editor cleared, so a deleted
									// column can no longer be loaded for update.
									show_fields();
									clear_field();
									cf.show_sucessdialog(Matrix_inputs.this, parent, "The selected fields has been deleted successfully.", 1);
								}
							});
							alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
							@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});
							AlertDialog alert_er = alert.create();
							alert_er.setIcon(R.drawable.alertmsg);
							alert_er.setCancelable(false);
							alert_er.show();
							}
						});
						hm_edit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Loads the column into the editor, and the editor's save then
								// takes the update path.
								edit_field(v_Parent.getTag().toString());
								dialog.dismiss();
							}
						});
						((TextView)dialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
						((TextView)dialog.findViewById(R.id.click_name)).setText(field_name);
						cf.set_normal_font_for_all(dialog.findViewById(R.id.maintable));
						cf.set_header_fonts((TextView)dialog.findViewById(R.id.txthead));
						cf.set_sub_header_fonts((TextView)dialog.findViewById(R.id.click_name));
						dialog.show();
						dialog.setCancelable(false);
					}
				});
				li.addView(tv, textview_param);
				// Divider only between rows, with 10/5 margins, as in load_rules.
				if ((i+1) != c.getCount()) {
					View v = new View(this);
					v.setBackgroundColor(getResources().getColor(R.color.innner_layout));
					li.addView(v, LayoutParams.MATCH_PARENT, 2);
					LinearLayout.LayoutParams parms = (LayoutParams) v.getLayoutParams();
					parms.setMargins(10, 5, 10, 5);
					v.setLayoutParams(parms);
				}
				c.moveToNext();
			}
		}
		else
		{
			findViewById(R.id.edit_delete_note).setVisibility(View.GONE);
			li.setVisibility(View.GONE);
		}	
		c.close();
	}


	/**
	 * Returns the row count and closes the cursor, for checks that only need to know whether
	 * matching rows exist.
	 */
	private int count_and_close(Cursor cur)
	{
		int count = cur.getCount();
		cur.close();
		return count;
	}

	/**
	 * True only when a tracking row exists for this field id and encoded name and the decoded
	 * status of the first such row contains "0". A status of "0" gives true, "1" gives false, and
	 * no row gives false.
	 */
	public boolean check_delete(String ins_id,String field_name)
	{
		Boolean flag_delete_it=false;
		Cursor cr_s=db.db.rawQuery(" SELECT ins_d_status from tb_DRB_Temp_Delete WHERE ins_d_field_name='"+db.encode(field_name)+"' and Ins_d_custom_id='"+ins_id+"'",null);
		if(cr_s.getCount()>0){
			cr_s.moveToFirst();
			if(db.decode(cr_s.getString(0)).toString().contains("0"))
			{
				flag_delete_it=true;
			}else{
				flag_delete_it=false;
			}

		}
		cr_s.close();
		return flag_delete_it;
	}

	/**
	 * Fills the editor from one stored column, keyed by D_F_Id. It sets the tag and button text
	 * that clicker uses to choose the update path, and records old_field_name for tracking
	 * renames.
	 */
	public void edit_field(String id) {
		Cursor c=db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_F_Id='"+id+"'");
		if(c.getCount()>0)
		{
			c.moveToFirst();
			String Ins_p_field_name=db.decode(c.getString(c.getColumnIndex("D_F_name")));
			String Ins_p_field_type=db.decode(c.getString(c.getColumnIndex("D_F_type")));
			String Ins_p_field_maximum=db.decode(c.getString(c.getColumnIndex("D_F_option")));
			String ins_d_field_option=db.decode(c.getString(c.getColumnIndex("D_F_default")));
			String ins_d_field_maximum_tt=db.decode(c.getString(c.getColumnIndex("D_F_maximum_text")));
			String ins_d_inpute_formt=db.decode(c.getString(c.getColumnIndex("D_F_inputformat")));
			String ins_d_other_text=db.decode(c.getString(c.getColumnIndex("D_F_other")));
			String Ins_p_field_maximumimg=db.decode(c.getString(c.getColumnIndex("D_F_max_image")));
			String predominant=db.decode(c.getString(c.getColumnIndex("D_F_parentfield")));
			old_field_name=Ins_p_field_name;
			((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).setText(Ins_p_field_name);
			((EditText)findViewById(R.id.create_ed_dynamic_fields_name)).setTag(id);
			// For entry 5 the stored options are a year list, so its first and last items go back
			// into the year boxes. "2014,2013,2012" gives start 2014 and end 2012.
			if(Ins_p_field_type.equals(sv.Dynamic_Field_type[5]))
			{
				if(!Ins_p_field_maximum.equals(""))
				{
					String[] values= Ins_p_field_maximum.split(",");
					((EditText)findViewById(R.id.create_ED_fields_year_start)).setText(values[0]);
					((EditText)findViewById(R.id.create_ED_fields_year_end)).setText(values[values.length-1]);
				}
			}
			else
			{
				((EditText)findViewById(R.id.create_ED_fields_Option)).setText(Ins_p_field_maximum);
			}
			((EditText)findViewById(R.id.create_ED_default)).setText(ins_d_field_option);
			((EditText)findViewById(R.id.create_ED_maximum)).setText(ins_d_field_maximum_tt);
			((EditText)findViewById(R.id.create_ed_maximage)).setText(Ins_p_field_maximumimg);
			// The Other box is ticked for "true" or "1", but the predominant box below only for
			// "true".
			if(ins_d_other_text.equals("true") || ins_d_other_text.equals("1")){((CheckBox)findViewById(R.id.create_chk_other)).setChecked(true);}
			else
			{((CheckBox)findViewById(R.id.create_chk_other)).setChecked(false);}
			if(predominant.equals("true")){
			((CheckBox)findViewById(R.id.create_chk_parent)).setChecked(true);
			}else
			{
				((CheckBox)findViewById(R.id.create_chk_parent)).setChecked(false);
			}
			RadioGroup rd  =(RadioGroup)findViewById(R.id.create_RG_inputtext);
			// A format is restored only if a radio button carries that tag. Otherwise the previous
			// choice stays checked.
			if(rd.findViewWithTag(ins_d_inpute_formt)!=null)
			((RadioButton)(rd.findViewWithTag(ins_d_inpute_formt))).setChecked(true);
			// Selecting the stored type lets the type listener show the rows that belong to it.
			ArrayAdapter myAdap = (ArrayAdapter) sp_input_type.getAdapter();
			int spinnerposition = myAdap.getPosition(Ins_p_field_type);
			sp_input_type.setSelection(spinnerposition);
			((Button)findViewById(R.id.create_dynamic_fields)).setText("     Update     ");
		}
		c.close();
	}
	/**
	 * validate the dynamic field and main field details
	 */
	private boolean validate() {
		// Checks the field before saving: a non-empty label, unique among this inspector's fields
		// in the module, a positive row limit, more than one listed column, and one active
		// predominant column. Only when all pass is the row updated, and only then is true
		// returned.
		String Field_name =((EditText)findViewById(R.id.create_ed_fields_name)).getText().toString().trim();
		String maximum =((EditText)findViewById(R.id.create_ED_maximum_rows)).getText().toString().trim();
		String visibility =sp_overall_v.getSelectedItem().toString().trim();
		String Requirment =sp_overall_r.getSelectedItem().toString().trim();
		if (!Field_name.equals(""))
		{
			// The values are quoted through sqlEscapeString, and the field's own row is excluded
			// so keeping its label is allowed.
			String checking_tbl_name = " WHERE ins_p_module_id="+DatabaseUtils.sqlEscapeString(String.valueOf(module_id))+" and ins_p_inspector_id='"+db.inspector_id+"' and Ins_p_field_name="+DatabaseUtils.sqlEscapeString(Field_name)+" and ins_p_custom_id <>"+DatabaseUtils.sqlEscapeString(String.valueOf(input_id));
			if(count_and_close(db.SelectTablefunction("tb_DRB_Inspectionfieldlist", checking_tbl_name))<=0)
			{

				// parseInt runs only on non-empty text, and zero or a negative value is refused.
				if (maximum.equals("") || maximum.equals(null)) {
					cf.show_toast(parent, "Please enter Maximum Row", 0);
					return false;
				}else
					if (Integer.parseInt(maximum)<=0)
					{
						cf.show_toast(parent, "Maximum Row should not be zero", 0);
						return false;

					}

				// count_dynamic comes from the last show_fields pass, so columns that are stored
				// but not active do not count.
				if(count_dynamic>1)
				{
					// An active column flagged predominant must exist before the field row is
					// written.
					if(count_and_close(db.db.rawQuery("SELECT * from tb_DRB_Inspectionmatrixsetup WHERE D_p_id='"+input_id+"' and (D_F_parentfield='true' OR D_F_parentfield='1') and (R_status='true' OR R_status='1')  ",null))>0)
							{
						// All four values are stored encoded. The row limit goes into
						// Ins_p_field_maximumimg, the same column setvalues reads.
						db.db.execSQL(" UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_name='"+db.encode(Field_name)+"'," +
								"Ins_p_field_maximumimg='"+db.encode(maximum)+"',Ins_p_field_visibility='"+db.encode(visibility)+"'," +
								"Ins_p_field_mandatory='"+db.encode(Requirment)+"' WHERE ins_p_custom_id='"+input_id+"'");
						cf.show_sucessdialog(this, parent, "Saved successfully",1);


						//------------------------------------------------------------------------------------
						if(old_matrix_name==null) { old_matrix_name=""; }
						else if(old_matrix_name.isEmpty()){ old_matrix_name=""; }
						else
						{
							if(Sessiondata.getInstance().getFlag_edit_template()==1){
								Cursor c=db.SelectTablefunction("tb_DRB_Temp_Delete"," WHERE Ins_d_custom_id='"+input_id+"'  and ins_d_field_name='"+db.encode(old_matrix_name)+"'  and ins_d_field_type='"+sv.Field_name[12]+"'");
								if(c.getCount()>0){
									c.moveToFirst();
									db.db.execSQL(" UPDATE tb_DRB_Temp_Delete SET ins_d_field_name='"+db.encode(Field_name)+"'"
											+" WHERE Ins_d_custom_id='"+input_id+"'  and ins_d_field_name='"+db.encode(old_matrix_name)+"'  and ins_d_field_type='"+sv.Field_name[12]+"'");
								}
								else{
									Cursor c1=db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_field_name=?",new String[]{input_id, db.encode(Field_name)});
									if(c1.getCount()==0){
										String ins_ds_mod_name ="";
										Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+insp_id+"' and ins_m_custom_id='"+temp_module_id+"'  order by Ins_m_cust_id");
										if(cur.getCount()>0)
										{
											cur.moveToFirst();
											ins_ds_mod_name=  db.decode(cur.getString(cur.getColumnIndex("Ins_m_name")));
										}
										cur.close();
										db.db.execSQL("INSERT INTO "
												+ "tb_DRB_Temp_Delete"
												+ "(In_D_id,Ins_d_custom_id,ins_d_inspector_id,ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_status) VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete),'"
												+ input_id
												+ "','"
												+temp_inspector_id
												+ "','"
												+ insp_id
												+ "','"
												+ temp_module_id
												+ "','"
												+ ins_ds_mod_name
												+ "','"
												+ temp_sub_mod_id
												+ "','"
												+ db.encode(Field_name)
												+ "','"
												+ sv.Field_name[12]
												+ "','" + 0 + "')");
									}
									c1.close();
								}
								c.close();
							}
						}
						//------------------------------------------------------------------------------------
						return true;	
							}
					else
					cf.show_toast(parent, "Set any one field as Main", 0);
				}
				else
					cf.show_toast(parent, "Please add atleast two dynamic fields", 0);
				

			} else
				cf.show_toast(parent, "Field label already exist", 0);			
		} else
			cf.show_toast(parent, "Please enter field label", 0);
	
		return false;
	}

	/**
	 * Activity result for visibility and requirement rule and default option
	 * value on edit text
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code that was started from this screen is routed to the part it refreshes.
		// sv.help_activity_code has no branch, so those results only reshow the screen.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == sv.rule_code) {
			if (resultCode == RESULT_OK) {
				// AddRule returns the rule type it worked on, and only that list is rebuilt.
				load_rules(data.getExtras().getString("Type"));
			}
		} else if (requestCode == sv.option_selection_code) {
			if (resultCode == RESULT_OK) {
				String Selected_option = data.getExtras().getString("Selected");
				((EditText) findViewById(R.id.create_ED_default))
						.setText(Selected_option);
			}
		} else if (requestCode == sv.load_option_list) {
			if (resultCode == RESULT_OK) {
				// The returned index points into option_for_load, which was filled in the same
				// order as the names shown in the picker.
				int position = data.getExtras().getInt("Selected_pos");
				((EditText) findViewById(R.id.create_ED_fields_Option))
						.setText(option_for_load[position]);
			}

		} else if (requestCode == sv.option_template_selection_code) {
			if (resultCode == RESULT_OK) {
				String Selected_option = data.getExtras().getString(
						"Selected");
				((EditText) findViewById(R.id.create_ED_fields_Option))
						.setText(Selected_option);
			}
		}
		
		// Always runs, because the add-rule and template paths hide the parent before starting.
		findViewById(R.id.parent).setVisibility(View.VISIBLE);
	}
	/***
     * Show load option list alert
     */
	private void show_load_alert() {
		// Reuses the alert layout. The edit button is relabelled to load options from a saved
		// template, and the delete button to load from the inspector's saved option lists.
		final Dialog dialog = new Dialog(Matrix_inputs.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().setContentView(R.layout.alert);
		dialog.findViewById(R.id.main).setVisibility(View.GONE);
		dialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
		Button hm_edit = (Button) dialog.findViewById(R.id.hm_edit);
		hm_edit.setText("From Saved Template");
		Button hm_delete = (Button) dialog.findViewById(R.id.hm_delete);
		hm_delete.setText("From Saved Option list");
		Button hm_cancel = (Button) dialog.findViewById(R.id.hm_cancel);
		ImageView img_close=(ImageView)dialog.findViewById(R.id.helpclose);
		dialog.findViewById(R.id.click_name).setVisibility(View.GONE);
		hm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		hm_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Template loading is offered only when some row in tb_DRB_Inspectiontype has
				// ins_t_comp_status 'true'.
				Cursor type_cur = db.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE ins_t_comp_status='true'");
						if(count_and_close(type_cur) > 0)
						{
							Intent intent =new Intent(Matrix_inputs.this,Load_option_from_temp.class);
							intent.putExtra("multti_type", false);
							intent.putExtra("Selected", "");
							intent.putExtra("Option_loader", true);
							findViewById(R.id.parent).setVisibility(View.GONE);
							startActivityForResult(intent,sv.option_template_selection_code);
						}
						else
						{
							cf.show_toast(parent, "Sorry you don't have any template to load ", 0);
							dialog.dismiss();
						}
				}
		});
		hm_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// Load the saved option lists of the inspector
				Cursor load_from_temp = db.SelectTablefunction(
						"Inspection_Type_Default_option_loader",
						" WHERE inspector_id='" + db.inspector_id + "'");
				// Builds two arrays of the same length: option names for the picker and the option
				// texts they stand for. onActivityResult maps the chosen index back to the text.
				if (load_from_temp.getCount() > 0) {
					load_from_temp.moveToFirst();
					String[] temp_option = new String[load_from_temp.getCount()];
					option_for_load = new String[load_from_temp.getCount()];
					for (int i = 0; i < load_from_temp.getCount(); i++) {
						temp_option[i] = db.decode(load_from_temp.getString(load_from_temp.getColumnIndex("option_name")));
						option_for_load[i] = db.decode(load_from_temp.getString(load_from_temp.getColumnIndex("option")));
						load_from_temp.moveToNext();
					}
					Intent intent =new Intent(Matrix_inputs.this, option_selector.class);
					intent.putExtra("option_array", temp_option);
					intent.putExtra("multti_type", false);
					intent.putExtra("Selected", "");
					intent.putExtra("Option_loader", true);
					startActivityForResult(intent,sv.load_option_list);
				}else
				{
					cf.show_toast(parent, "Sorry you don't have any option to load ", 0);

				}
				load_from_temp.close();
			dialog.dismiss();
			}
		});
		((TextView)dialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
		cf.set_normal_font_for_all(dialog.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView)dialog.findViewById(R.id.txthead));
		dialog.show();
		dialog.setCancelable(false);
	}
	/**
	 * Each help icon opens Helper_page with a fixed header and description. Unknown ids do
	 * nothing.
	 */
	public void helper_clicker(View v) {
		Intent i ;
		switch (v.getId()) {
		case R.id.help_mtitle_name:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Matrix Column Name");
			 i.putExtra("description","Enter the name of the dynamic data entry matrix you are creating. This is what will appear on the PDF Report when created.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mtype:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Matrix Input Type");
			 i.putExtra("description","This is the type of the input system to be used in the matrix being created. It can be a checkbox, radio, textbox, etc.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mdisplay_name:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Display Name");
			 i.putExtra("description","The text entered will be what will appear on the created form and PDF.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_myear_option:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Year");
			i.putExtra("description","You can enter the start year and end year in the text field.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mdefault:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Select Default value");
			i.putExtra("description","To improve speed of form completion, certain selection options/text can be automatically pre-selected. Simply add the option to be defaulted to create this automatation. ");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_minputtext:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Input Text Format");
			 i.putExtra("description","Limit user to enter only numbers or digits with number or text.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mmax_char:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Maximum Characters");
			 i.putExtra("description"," Limit user to enter no of text.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_moption:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Option you want to Display");
			i.putExtra("description","Multiple options can be added seperated by a comma -,- these will be displayed as Checkbox/Radio option on the completed form.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mother:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Custom Text Field");
			 i.putExtra("description","To include a custom text field for additional or custom options on the form, Enable this option");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_moption_loader:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Load Saved Option");
			i.putExtra("description","By clicking this you will have option to load already submitted forms. Before doing this you need to import the forms.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mmax_image:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Maximum Images Allowed");
			 i.putExtra("description","Limit user to select maximum no of images.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mmax_row:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Maximum Rows");
			i.putExtra("description","Limit the user to add no of rows for this Matrix format inputs.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mrequired_spinner:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Required Rule Drop Down");
			i.putExtra("description","<br>Never: The field is not mandatory during data entry.<br><br>Always: This is a required data entry field during data upload. <br><br>All below rules are true: This is only a mandatory field when every rule created for this sub-section are correct and true.<br><br>Any one below rule true: This rule is only mandatory when any one of the below rules created are true.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mvisisbility_spinner:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Visibility Rule Drop Down");
			i.putExtra("description","<br>Always: This is a required data entry field during data upload. <br><br>All below rule true: This is only a mandatory field when every rule created for this sub-section are correct and true.<br><br>Any one below rule true: This rule is only mandatory when any one of the below rules created are true.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mpredominant:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Predominant");
			 i.putExtra("description","If any data set on the dynamic matrix is a required field, then you must select this feature to ensure the user completes the field during data submission.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mvisisbility_header:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Visibility Rule");
			 i.putExtra("description","This feature will define the visibility and availability of this feature during the data upload. If always visible, then this will be visible to the user on every form.");
			startActivityForResult(i, sv.help_activity_code);
			break;
		case R.id.help_mrequired_header:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Required Rule");
			i.putExtra("description"," This will define your fields mandatory option.");
			startActivityForResult(i, sv.help_activity_code);
			break;
			
		case R.id.help_mcolum_header:
			i = new Intent(getApplicationContext(),Helper_page.class);
			i.putExtra("header", "Matrix Column");
			i.putExtra("description","When creating a dynamic matrix data entry feature, you must confirm how many rows are to be included. A row will have a heading and a data entry field.");
			startActivityForResult(i, sv.help_activity_code);
			break;
			
		default:
			break;
		}

	}

	/**
	 * Opens the rule editor for the clicked visibility or required rule
	 */
	class tv_clicker implements View.OnClickListener {
		/**
		 * Each instance keeps the ids of one rule row, so tapping that row reopens AddRule on that
		 * rule. The rule's own input_id is passed, not the screen's.
		 */
		String module_id, s_module, rule_id, input_id, type;

		public tv_clicker(String module_id, String s_module, String rule_id, String input_id, String type) {
			this.module_id = module_id;
			this.s_module = s_module;
			this.type = type;
			this.input_id = input_id;
			this.rule_id = rule_id;
		}

		@Override
		public void onClick(View arg0) {
			// Unlike the add-rule buttons, this leaves the screen visible. onActivityResult
			// reloads the list of whatever type AddRule returns.
			Intent visible_intent = new Intent(Matrix_inputs.this, AddRule.class);
			visible_intent.putExtra("Type", type); // navigate to the specific rule category.
			visible_intent.putExtra("Module", module_id);
			visible_intent.putExtra("insp_id", insp_id);
			visible_intent.putExtra("input_id", input_id);
			visible_intent.putExtra("rule_id", rule_id);
			startActivityForResult(visible_intent, sv.rule_code);
		}
	}

}

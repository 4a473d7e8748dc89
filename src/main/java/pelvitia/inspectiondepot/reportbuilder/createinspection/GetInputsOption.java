/*
 * Edits the settings of one form field stored in tb_DRB_Inspectionfieldlist, keyed by the input_id
 * passed in the launching intent. onCreate reads the extras and calls Declaration. Declaration
 * shows only the settings rows that apply to the field type, wires the pickers, spinners and the
 * option watcher, then calls setvalues to load the stored row and both rule lists. Saving goes
 * through validate, which writes the UPDATE and returns the name to the caller; deleting removes
 * rows and returns a "Deleted" flag. Child screens (option picker, rule editor, duplication,
 * template loader) report back through onActivityResult, which fills widgets or reloads rules and
 * makes the root view visible again.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Silences the lint range check on passing getColumnIndex results, which can be -1, straight to
 * the cursor getters used throughout the class.
 */
@SuppressWarnings("Range")
public class GetInputsOption extends Activity implements LocationListener {
	

	/**
	 * Database helper; every text column is written through db.encode and read back through
	 * db.decode, so query arguments such as the rule type are encoded before binding to match
	 * stored values.
	 */
	DataBaseHelper db;
	CommonFunction cf;
	/**
	 * Read here only for its shared constants: the Field_name type list, the request codes, the
	 * spinner arrays and the image count limit.
	 */
	Static_variables sv;
	
	/**
	 * Root layout view, passed as the anchor of success dialogs; it is hidden while the rule
	 * editor or template loader runs and shown again in onActivityResult.
	 */
	View parent;
	
	/**
	 * Containers for the listed visibility and required rules; load_rules clears and rebuilds them
	 * on every call.
	 */
	LinearLayout li_vis,li_requ;
	
	/**
	 * The two overall spinners hold the visibility mode and the required mode; the positions that
	 * need no rules make their listeners offer to delete existing rules.
	 */
	Spinner sp_defalt,sp_overall_v,sp_overall_r;
	
	/**
	 * type is compared against sv.Field_name entries to pick the layout and checks; input_id is
	 * the field's ins_p_custom_id and keys every query; ins_p_submodule_id is filled by setvalues.
	 */
	String type,module_id="0",insp_id="",input_id="",bred_cum="",ins_p_submodule_id;
	
	/**
	 * Saved option strings kept parallel to the option names shown by the picker, so the
	 * Selected_pos returned in onActivityResult indexes straight into it.
	 */
	String option_for_load[];

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_get_input_option);

		cf=new CommonFunction(this);
		db=new DataBaseHelper(this);
		// Clears the stored crash details preference each time this screen is created.
		cf.SetPref(GetInputsOption.this, "Pref_Crash_Details", "");
		
		Bundle extras = getIntent().getExtras();
		// Type must be supplied, because Declaration calls type.equals without a null check.
		if (extras != null) {
			type = extras.getString("Type");
			module_id=extras.getString("Module_id");
			insp_id=extras.getString("inpection_id");
			input_id=extras.getString("input_id");
			bred_cum=extras.getString("bred_cum");
		}	
		
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.config_text)); 	
		cf.set_header_fonts(findViewById(R.id.visisbility_rule_txt)); 	
		cf.set_header_fonts(findViewById(R.id.required_rule_txt)); 	
		
	
		// Declaration ends by calling setvalues, so the form is filled from the database before
		// onCreate returns.
		Declaration();
		
		((TextView)findViewById(R.id.hme_bredcum)).setText(bred_cum+", Field Type:"+type+".");
		
		parent = findViewById(R.id.parent);
		
	}


	/**
	 * Picks the visible settings rows by field type, attaches the default-value picker for the
	 * range and option types, sets up both rule spinners and the option text watcher, and finishes
	 * by loading stored values.
	 */
	private void Declaration() {
		
		// Text-like types: default value is typed directly, with maximum length and input format
		// rows shown.
		if(type.equals(sv.Field_name[1]) || type.equals(sv.Field_name[2]))
		{
			findViewById(R.id.create_TR_default).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			findViewById(R.id.create_TR_Other).setVisibility(View.GONE);
			findViewById(R.id.create_TR_option).setVisibility(View.GONE);
			
			((TextView)findViewById(R.id.default_txt_header)).setText("Enter Default value");
			
		}
		else if(type.equals(sv.Field_name[7]))
		{
			((TextView)findViewById(R.id.default_txt_header)).setText("Select Default value");
			
			// Year type shows the start and end year row; the default value is chosen from the
			// generated range rather than typed.
			findViewById(R.id.create_TR_year).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_default).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_Other).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			
			final EditText default_ed=(EditText) findViewById(R.id.create_ED_default);
			// Made non-focusable so the keyboard never opens; a click starts the picker instead,
			// and its choice comes back through onActivityResult.
			default_ed.setFocusable(false);
			default_ed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String start=((EditText) findViewById(R.id.create_ED_fields_year_start)).getText().toString();
					String end=((EditText) findViewById(R.id.create_ED_fields_year_end)).getText().toString();
					// Both bounds are required; they are parsed as integers, so a non-numeric
					// entry makes parseInt throw NumberFormatException.
					if(!start.equals("") && !end.equals(""))

					{
						int start_int=Integer.parseInt(start);
						int end_int=Integer.parseInt(end);
						if(start_int!=end_int)
						{
							String option="";
							// The list runs from start towards end inclusive in either direction:
							// start 2020, end 2018 gives "2020,2019,2018,", and 2018 to 2020 gives
							// "2018,2019,2020,".
							if(start_int>end_int)
							{
							for(int i=start_int;i>=end_int;i--){
								option+=i+",";
							}
							}
							else
							{
								for(int i=start_int;i<=end_int;i++){
									option+=i+",";
								}
							}
							// Drops the single trailing comma the loop always leaves, so the
							// picker gets "2020,2019,2018".
							if(option.endsWith(","))
							{
								option=option.substring(0, option.length()-1);
							}
							Intent inte=new Intent(GetInputsOption.this, option_selector.class);
							inte.putExtra("option", option);
							
							// The current default is passed so the picker can mark it as already
							// selected.
							inte.putExtra("Selected", default_ed.getText().toString());
							inte.putExtra("pos", 0);
							
							// Single selection; the picked value returns under
							// option_selection_code and replaces the default text.
							inte.putExtra("multti_type", false);

							startActivityForResult(inte, sv.option_selection_code);
						}
						else
						{
							cf.show_toast_old("Start year should not same as  end year",0);
						}
					}
					else
					{
						cf.show_toast_old("Year start and end should not be empty",0);
					}
					
				}
			});
			
		}
		else if(type.equals(sv.Field_name[16]))
		{
			((TextView)findViewById(R.id.default_txt_header)).setText("Select Default value");
			findViewById(R.id.create_TR_age).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_default).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_Other).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			
			final EditText default_ed=(EditText) findViewById(R.id.create_ED_default);
			default_ed.setFocusable(false);
			default_ed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Same range picker for age, with trimmed bounds; here the entries are bare
					// numbers, while validate adds " Year"/" Years" when saving.
					String start=((EditText) findViewById(R.id.create_ED_fields_age_start)).getText().toString().trim();
					String end=((EditText) findViewById(R.id.create_ED_fields_age_end)).getText().toString().trim();
					if(!start.equals("") && !end.equals(""))

					{
						int start_int=Integer.parseInt(start);
						int end_int=Integer.parseInt(end);
						if(start_int!=end_int)
						{
							String option="";
							// Example: start 3, end 1 builds "3,2,1,", which becomes "3,2,1" after
							// the trailing comma is removed.
							if(start_int>end_int)
							{
							for(int i=start_int;i>=end_int;i--){
								option+=i+",";
							}
							}
							else
							{
								for(int i=start_int;i<=end_int;i++){
									option+=i+",";
								}
							}
							if(option.endsWith(","))
							{
								option=option.substring(0, option.length()-1);
							}
							Intent inte=new Intent(GetInputsOption.this, option_selector.class);
							inte.putExtra("option", option);
							
							inte.putExtra("Selected", default_ed.getText().toString());
							inte.putExtra("pos", 0);
							
							inte.putExtra("multti_type", false);

							startActivityForResult(inte, sv.option_selection_code);
						}
						else
						{
							cf.show_toast_old("Start age should not same as  end age",0);
						}
					}
					else
					{
						cf.show_toast_old("Age start and end should not be empty",0);
					}
					
				}

				
			});
			
		}
		else if(type.equals(sv.Field_name[3]) || type.equals(sv.Field_name[4]) || type.equals(sv.Field_name[5]) || type.equals(sv.Field_name[6]))
		{
			
			((TextView)findViewById(R.id.default_txt_header)).setText("Select Default value");
			// Option-list types show the options box and the custom-text checkbox, and the default
			// is picked from the typed options.
			findViewById(R.id.create_TR_option).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_default).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_Other).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			
			final EditText default_ed=(EditText) findViewById(R.id.create_ED_default);
			default_ed.setFocusable(false);
			default_ed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A default can only be picked once at least one option is entered, since the
					// picker is fed the options text as its list.
					if(!((EditText)findViewById(R.id.create_ED_fields_Option)).getText().toString().trim().equals(""))
					{	
					Intent inte=new Intent(GetInputsOption.this, option_selector.class);
					inte.putExtra("option", ((EditText)findViewById(R.id.create_ED_fields_Option)).getText().toString().trim());
					
					inte.putExtra("Selected", default_ed.getText().toString());
					inte.putExtra("pos", 0);
					
					// Only Field_name[4] lets the picker select several defaults; the other option
					// types pick one.
					if(type.equals(sv.Field_name[4]))
						inte.putExtra("multti_type", true);
					else
						inte.putExtra("multti_type", false);
					
					
					
					startActivityForResult(inte, sv.option_selection_code);
					
					}
					else
					{
						cf.show_toast_old("Please add option then set default option.",0);
					}
				}
			});
			
		}
		else if(type.equals(sv.Field_name[8]))
		{
			
			
			
			// File/image type: shows the PDF permission checkbox, the caption switch and the
			// maximum file count, and no default or options.
			findViewById(R.id.create_TR_pdf_alow).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_default).setVisibility(View.GONE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_Other).setVisibility(View.GONE);
			findViewById(R.id.create_TR_option).setVisibility(View.GONE);
		}
		else if(type.equals(sv.Field_name[10]) || type.equals(sv.Field_name[9]) || type.equals(sv.Field_name[17]) || type.equals(sv.Field_name[11]))
		{
			
			
			
			// These types have no configurable value, so every settings row is hidden.
			findViewById(R.id.create_TR_default).setVisibility(View.GONE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			findViewById(R.id.create_TR_Other).setVisibility(View.GONE);
			findViewById(R.id.create_TR_option).setVisibility(View.GONE);
			
			// Field_name[11] also hides the required and visibility sections entirely.
			if(type.equals(sv.Field_name[11]))
			{
				findViewById(R.id.Create_Tr_required).setVisibility(View.GONE);
				findViewById(R.id.Create_Tr_visible).setVisibility(View.GONE);
			}
			
		}
		else if(type.equals(sv.Field_name[14])){
			// Location type: starts the location lookup before setvalues runs, so the last known
			// coordinates are ready to be written into the default box.
			getlocation();
			findViewById(R.id.create_TR_default).setVisibility(View.VISIBLE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			findViewById(R.id.create_TR_Other).setVisibility(View.GONE);
			findViewById(R.id.create_TR_option).setVisibility(View.GONE);
			findViewById(R.id.Create_Tr_required).setVisibility(View.VISIBLE);            
			findViewById(R.id.Create_Tr_visible).setVisibility(View.VISIBLE);
		} else
		{
			
			
			
			// Any other type falls back to hiding every settings row.
			findViewById(R.id.create_TR_default).setVisibility(View.GONE);
			findViewById(R.id.create_TR_maximum).setVisibility(View.GONE);
			findViewById(R.id.create_TR_inputtext).setVisibility(View.GONE);
			findViewById(R.id.create_TR_caption).setVisibility(View.GONE);
			findViewById(R.id.create_TR_max_image).setVisibility(View.GONE);
			findViewById(R.id.create_TR_Other).setVisibility(View.GONE);
			findViewById(R.id.create_TR_option).setVisibility(View.GONE);
			
		}
		
		
		li_vis=(LinearLayout) findViewById(R.id.create_visible_dy);
		li_requ=(LinearLayout) findViewById(R.id.create_required_dy);
		
		
		 sp_overall_v=(Spinner) findViewById(R.id.create_visibile_sp_overall);
		 sp_overall_r=(Spinner) findViewById(R.id.create_requirment_sp_overall);
		
		// Spinner items come from sv.overall and sv.overall_rule; setvalues later selects
		// positions by matching the stored strings against these adapters.
		MySpinnerAdapter ada=new MySpinnerAdapter(GetInputsOption.this,
				R.layout.view_spinner_item, sv.overall);
		sp_overall_v.setAdapter(ada);
		
		MySpinnerAdapter ada_r=new MySpinnerAdapter(GetInputsOption.this,
				R.layout.view_spinner_item, sv.overall_rule);
		sp_overall_r.setAdapter(ada_r);
		
		
		// Android also calls this after the first layout and after setvalues' setSelection, so the
		// add-rule button's visibility follows the stored mode on load as well as on user changes.
		sp_overall_v.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Position 0 is the mode that needs no visibility rules; any other position shows
				// the add-rule button.
				if(sp_overall_v.getSelectedItemPosition()==0)
				{	
					// Counts only active rules (status 'true' or '1') of this field, with the rule
					// type encoded to match the stored column.
					Cursor vis_c=db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectiontyperule as rule WHERE R_p_id=? and R_rule_type=? and (R_status='true' OR R_status='1') " , new String[]{input_id, db.encode("Visibility")});
					int vis_count=vis_c.getCount();
					vis_c.close();
					// Active rules exist, so the user must confirm before switching mode clears
					// them; with none, the add button is just hidden.
					if(vis_count>0)
					{
					
					AlertDialog alert=new AlertDialog.Builder(GetInputsOption.this)
							.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									// The delete has no status filter, so inactive visibility
									// rules of this field are removed too; the list is then
									// rebuilt, and ends up empty.
									db.db.execSQL(" DELETE FROM tb_DRB_Inspectiontyperule WHERE R_p_id=? and R_rule_type=?", new Object[]{input_id, db.encode("Visibility")});
									load_rules("Visibility");
									
									cf.show_sucessdialog(GetInputsOption.this, GetInputsOption.this.parent, "Changed successfully", 1);
									findViewById(R.id.create_visible_addrule).setVisibility(View.GONE);
								}
							})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										// Cancelling keeps the rules; the spinner stays on the
										// newly chosen position.
										public void onClick(DialogInterface dialog,
												int which) {
											
										}
									})
							.create();

					alert.setMessage("Set Always visible will clear all the added Visibility rule ?");
					alert.show();
					
					
				}
				else
				{
					findViewById(R.id.create_visible_addrule).setVisibility(View.GONE);
				}
				}
				else
				{
				
					findViewById(R.id.create_visible_addrule).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
				
		sp_overall_r.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For the required spinner, positions 0 and 1 both need no rules and follow the
				// same confirm-and-clear path.
				if(sp_overall_r.getSelectedItemPosition()==0 || sp_overall_r.getSelectedItemPosition()==1)
				{
					Cursor req_c=db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectiontyperule as rule WHERE R_p_id=? and R_rule_type=? and (R_status='true' OR R_status='1') " , new String[]{input_id, db.encode("Required")});
					int req_count=req_c.getCount();
					req_c.close();
					if(req_count>0)
					{
					

					
					AlertDialog alert=new AlertDialog.Builder(GetInputsOption.this)
							.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									// Removes every required rule of this field and then rebuilds
									// the required list.
									db.db.execSQL(" DELETE FROM tb_DRB_Inspectiontyperule WHERE R_p_id=? and R_rule_type=?", new Object[]{input_id, db.encode("Required")});
									load_rules("Required");
									
									cf.show_sucessdialog(GetInputsOption.this, GetInputsOption.this.parent, "Changed successfully", 1);
									findViewById(R.id.create_requrnment_addrule).setVisibility(View.GONE);
									
								}
							})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
										}
									})
							.create();

					alert.setMessage("Set Always visible will clear all the added Visibility rule ?");
					alert.show();
					
					
				}
				else
				{
					findViewById(R.id.create_requrnment_addrule).setVisibility(View.GONE);
				}
				}
				else
				{
				
					// Rule-driven positions show the add-rule button for required rules.
					findViewById(R.id.create_requrnment_addrule).setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
		((EditText)findViewById(R.id.create_ED_fields_Option)).addTextChangedListener(new TextWatcher()
			{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					// Collapses doubled commas. setText runs this watcher again, so "a,,,b"
					// becomes "a,,b" and then "a,b", and the cursor is put back at the end each
					// time.
					if(s.toString().contains(",,"))
					{
						((EditText)findViewById(R.id.create_ED_fields_Option)).setText(s.toString().replace(",,", ","));
						((EditText)findViewById(R.id.create_ED_fields_Option)).setSelection(((EditText)findViewById(R.id.create_ED_fields_Option)).length());
					}
					else
					{
						
						
						// Splits the text into options; without a comma the whole text is one
						// option. split drops trailing empty entries, so "a,b," gives two entries.
						String option_str[]={};
						
						if(s.toString().contains(",")){
							 option_str=s.toString().split(",");
						}else{
							option_str=new String[1];
							option_str[0]=s.toString();
						}
						
						
						
						for(int i=0;i<option_str.length;i++){
							// "other" in any case or spacing is not accepted as an option: the
							// custom-text checkbox is ticked instead and the entry is removed,
							// e.g. "Yes, Other ,No" becomes "Yes,No".
							if(option_str[i].toLowerCase().trim().equals("other"))
							{
								cf.show_toast_old("Dont use Other key word as option, Select other checkbox to true", 0);
								((CheckBox) findViewById(R.id.create_chk_other)).setChecked(true);
								
								String update_op="";
								for(int j=0;j<option_str.length;j++){
									if(!option_str[j].toLowerCase().trim().equals("other"))
									{
										update_op+=option_str[j]+",";
									}
								}
								if(update_op.endsWith(","))
								{
									update_op=update_op.substring(0, update_op.length()-1);
								}
								((EditText)findViewById(R.id.create_ED_fields_Option)).setText(update_op);
								((EditText)findViewById(R.id.create_ED_fields_Option)).setSelection(update_op.length());
								// Stops after the first match because the text was just replaced;
								// the new text fires the watcher again and any further "other"
								// entries are removed then.
								break;
							}
						}
					}
					
				}
			});
		
		// Runs last, so the adapters and listeners set up above are in place when stored values
		// are applied.
		setvalues();
	}

	/**
	 * Registers this activity for network updates and, only if no fix was obtained, for GPS
	 * updates, copying the last known fix into latitude and longitude; any exception, such as a
	 * missing permission, is printed and the coordinates stay at 0.0.
	 */
	private void getlocation() {
		try {
			locationManager = (LocationManager) this
					.getSystemService(LOCATION_SERVICE);

			isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (isGPSEnabled || isNetworkEnabled) {
				// At least one provider is on; network is tried first because its last known fix
				// is usually available sooner.
				this.canGetLocation = true;
				if (isNetworkEnabled) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							MIN_TIME_BW_UPDATES,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}
				// If GPS enabled, get latitude/longitude using GPS Services
				if (isGPSEnabled) {
					// GPS is consulted only when the network provider gave no last known location.
					if (location == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						Log.d("GPS Enabled", "GPS Enabled");
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored row for input_id and pushes each decoded column into the widgets; if no row
	 * matches, the form keeps its blank state and only the cursor is closed.
	 */
	private void setvalues() {
		
		Cursor cur=db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?", new String[]{input_id});
		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			
			// Kept for the duplication intent and for renaming the submodule when validate saves a
			// Field_name[11] field.
			ins_p_submodule_id=db.decode(cur.getString(cur.getColumnIndex("ins_p_submodule_id")));
			String name_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_name")));;
			String type_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_type")));;
			String option_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_option")));;
			String default_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_default")));;
			String mandatory_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_mandatory")));;
			String visibility_Str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_visibility")));;
			String maximum_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_maximuml")));;
			String inputtype_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_inputtext")));;
			String other_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_other")));;
			String maximum_img=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_maximumimg")));;
			String caption_str=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_caption")));;
						

			
			((EditText)findViewById(R.id.create_ed_fields_name)).setText(name_str);
			
				
				// When the name still contains the field type text, the whole name is selected so
				// the first keystroke replaces it.
				if(name_str.contains(db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_type")))))
				{
					((EditText)findViewById(R.id.create_ed_fields_name)).setSelection(0, name_str.length());
				}
			
			
			
			// Year ranges are stored as the full list, so the first and last entries become the
			// bounds: "2020,2019,2018" shows start 2020 and end 2018.
			if(type_str.equals(sv.Field_name[7]))
			{
				if(!option_str.equals(""))
				{
					String values[]=option_str.split(",");
					((EditText)findViewById(R.id.create_ED_fields_year_start)).setText(values[0]);
					((EditText)findViewById(R.id.create_ED_fields_year_end)).setText(values[values.length-1]);
				}
			}else if(type_str.equals(sv.Field_name[8]))
			{
				// The file type's option string carries "PDF" when PDFs are allowed, as built by
				// validate ("image" or "image,PDF").
				if(option_str.contains("PDF"))
				{
					((CheckBox)findViewById(R.id.create_chk_pdf)).setChecked(true);
				}else
				{
					((CheckBox)findViewById(R.id.create_chk_pdf)).setChecked(false);
				}
				
				
			}else{
			((EditText)findViewById(R.id.create_ED_fields_Option)).setText(option_str);
			}
			
			// For the location type the stored default is replaced by the current coordinates,
			// e.g. "0.0, 0.0" when no fix was found.
			if(type_str.equals(sv.Field_name[14]))
			{
				((EditText)findViewById(R.id.create_ED_default)).setText(""+latitude+", "+longitude);
			}else{
			((EditText)findViewById(R.id.create_ED_default)).setText(default_str);
			}
			
			if(type_str.equals(sv.Field_name[16]))
			{
				if(!option_str.equals(""))
				{
					String values[];
					
					// Unit words are removed with "Years" first, since replacing "Year" first
					// would leave a stray "s": "1 Year,2 Years" becomes "1 ,2 ", giving bounds "1
					// " and "2 ", which validate trims.
					if(option_str.contains("Year"))
					{
						option_str=option_str.replace("Years", "").replace("Year", "");
					}
					
					values=option_str.split(",");
					((EditText)findViewById(R.id.create_ED_fields_age_start)).setText(values[0]);
					((EditText)findViewById(R.id.create_ED_fields_age_end)).setText(values[values.length-1]);
				}
			}
			
			
			((EditText)findViewById(R.id.create_ED_maximum)).setText(maximum_str);
			((EditText)findViewById(R.id.create_ed_maximage)).setText(maximum_img);
				
			
			// The spinners are positioned by matching the stored mode text against the adapter
			// items.
			ArrayAdapter myAdap = (ArrayAdapter) sp_overall_r.getAdapter();
			int spinnerPosition = myAdap.getPosition(mandatory_str);
			sp_overall_r.setSelection(spinnerPosition);
			
			ArrayAdapter myAdap_v = (ArrayAdapter) sp_overall_v.getAdapter();
			int spinnerPosition_v = myAdap_v.getPosition(visibility_Str);
			sp_overall_v.setSelection(spinnerPosition_v);
			
			// Boolean columns are accepted as either "true" or "1".
			if(other_str.equals("true")|| other_str.equals("1"))
			{
				((CheckBox)findViewById(R.id.create_chk_other)).setChecked(true);
			}else{
				((CheckBox)findViewById(R.id.create_chk_other)).setChecked(false);
			}
			
			

			if(caption_str.equals("true")|| caption_str.equals("1"))
			{
				((CheckBox)findViewById(R.id.create_chk_caption)).setChecked(true);
			}else{
				((CheckBox)findViewById(R.id.create_chk_caption)).setChecked(false);
			}
			
			
			// Input format radio buttons are matched by a tag equal to the stored value; validate
			// reads the same tag back when saving.
			RadioGroup input_g=(RadioGroup) findViewById(R.id.create_RG_inputtext);
			if(input_g.findViewWithTag(inputtype_str)!=null)
			{
				((RadioButton) input_g.findViewWithTag(inputtype_str)).setChecked(true);
			}
			
			
			// Builds both rule lists for this field from the rule table.
			load_rules("Visibility");
			load_rules("Required");
			// In template edit mode the delete button depends on the temp delete table; in any
			// other mode it is always shown.
			if(Sessiondata.getInstance().getFlag_edit_template()==1){
	            Boolean flag=check_delete(input_id,name_str);
	            Log.d("Flag ", ""+flag);
	            if(flag){
	                ((Button)findViewById(R.id.gio_delete)).setVisibility(View.VISIBLE);
	            }else{
	                ((Button)findViewById(R.id.gio_delete)).setVisibility(View.GONE);
	            }
	        }else{
	            ((Button)findViewById(R.id.gio_delete)).setVisibility(View.VISIBLE);
	        }
		}
		cur.close();
	}

    /**
     * Looks up the temp delete entry for this field by its encoded name and raw id; returns true
     * only when the decoded status contains "0", and false when no entry exists.
     */
    public boolean check_delete(String id, String Name){
        Boolean status = false;
        Cursor c=db.db.rawQuery(" SELECT ins_d_status from tb_DRB_Temp_Delete WHERE ins_d_field_name=? and Ins_d_custom_id=?",new String[]{db.encode(Name), id});
        if(c.getCount() >0 ){
            c.moveToFirst();
            status = (db.decode(c.getString(0)).toString().contains("0"))?true:false;
        }
        c.close();
        return status;
    }
	
	/**
	 * Lists the active rules of one type as "<field name> <condition> <value>" rows, joined to the
	 * field each rule refers to. It shows or hides the container and the edit note depending on
	 * whether any rule exists.
	 */
	private void load_rules(String rule_type) {
		Cursor cur ;
		
		// LEFT JOIN keeps rules whose target field row is gone; their field name comes back null,
		// and the loop below skips them.
		cur=db.db.rawQuery(" SELECT rule.*,page.Ins_p_field_name,page.ins_p_module_id,page.ins_p_submodule_id,page.ins_p_custom_id FROM tb_DRB_Inspectiontyperule as rule LEFT JOIN tb_DRB_Inspectionfieldlist as page on ins_p_custom_id=R_field_id WHERE R_p_id=? and R_rule_type=? and (R_status='true' OR R_status='1') " , new String[]{input_id, db.encode(rule_type)});
		
		if(cur.getCount()>0)
		{
			if(rule_type.equals("Visibility"))
			{
				// Cleared before rebuilding, so repeated calls after rule edits never duplicate
				// rows.
				li_vis.removeAllViews();
				findViewById(R.id.edit_delete_note_visible).setVisibility(View.VISIBLE);
				li_vis.setVisibility(View.VISIBLE);
			}else{
				li_requ.removeAllViews();
				findViewById(R.id.edit_delete_note_required).setVisibility(View.VISIBLE);
				li_requ.setVisibility(View.VISIBLE);
			}
			
		}
		else
		{
			if(rule_type.equals("Visibility"))
			{	
				findViewById(R.id.edit_delete_note_visible).setVisibility(View.GONE);
				li_vis.setVisibility(View.GONE);
				li_vis.removeAllViews();
			}else{
				findViewById(R.id.edit_delete_note_required).setVisibility(View.GONE);
				li_requ.removeAllViews();
				li_requ.setVisibility(View.GONE);
			}
			
		}
		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			for(int i=0;i<cur.getCount();i++)
			{
				
				if(cur.getString(cur.getColumnIndex("Ins_p_field_name"))!=null && !cur.getString(cur.getColumnIndex("Ins_p_field_name")).equals("")){
				TextView tv=new TextView(GetInputsOption.this);
				
				tv.setText(""+db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_name")))+" "+db.decode(cur.getString(cur.getColumnIndex("R_condition")))+" "+db.decode(cur.getString(cur.getColumnIndex("R_value"))));
				
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(15, 5, 0, 5);
				tv.setTextColor(getResources().getColor(R.color.n_text_greycolor));
				
				
				cf.set_normal_font(tv);
				if(rule_type.equals("Visibility"))
				{
					li_vis.addView(tv,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// A 2-pixel divider with 10/5 margins is added after each row except the one
					// at the cursor's last position.
					if((i+1)!=cur.getCount())
					{
					View v=new View(this);
					v.setBackgroundColor(getResources().getColor(R.color.innner_layout));
					li_vis.addView(v,LinearLayout.LayoutParams.MATCH_PARENT,2);
					LinearLayout.LayoutParams ll=((LinearLayout.LayoutParams)v.getLayoutParams());
					ll.setMargins(10, 5, 10, 5);
					v.setLayoutParams(ll);
					}
				}
				else{
					li_requ.addView(tv,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					if((i+1)!=cur.getCount())
					{
					View v=new View(this);
					v.setBackgroundColor(getResources().getColor(R.color.innner_layout));
					li_requ.addView(v,LinearLayout.LayoutParams.MATCH_PARENT,2);
					LinearLayout.LayoutParams ll=((LinearLayout.LayoutParams)v.getLayoutParams());
					ll.setMargins(10, 5, 10, 5);
					v.setLayoutParams(ll);
					}
				}
				
				String module=db.decode(cur.getString(cur.getColumnIndex("ins_p_module_id")));
				String submodule=db.decode(cur.getString(cur.getColumnIndex("ins_p_submodule_id")));
				// R_Id is decoded, while R_p_id below is passed as stored; both go to AddRule so
				// it can open this exact rule.
				String rule_id=db.decode(cur.getString(cur.getColumnIndex("R_Id")));
				String cus_id=cur.getString(cur.getColumnIndex("R_p_id"));
				if(rule_type.equals("Visibility")){
					tv.setOnClickListener(new tv_clicker(module, submodule, rule_id,cus_id,"Visibility"));
				}else{
					// Required rows pass the literal "Rquirment" as their type; tv_clicker
					// forwards it unchanged to AddRule.
					tv.setOnClickListener(new tv_clicker(module, submodule, rule_id,cus_id,"Rquirment"));
				}

				}
				
				cur.moveToNext();
			}
		}
		cur.close();
		
		
	}
	/**
	 * Dispatches the screen's button clicks by view id.
	 */
	public void clicker(View v)
	{
		
		switch (v.getId()) {
		case R.id.gio_close:
			// Hides the keyboard before closing so it does not linger over the previous screen.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(getCurrentFocus()!=null)
			{
	         imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.gio_save:
		{
			// validate already writes the row; on success the launching intent is returned with
			// the trimmed name, plus Custom_Id in template edit mode.
			if(validate())
			{
				Intent intent=getIntent();
				intent.putExtra("Name", ((EditText) findViewById(R.id.create_ed_fields_name)).getText().toString().trim());
                if(Sessiondata.getInstance().getFlag_edit_template()==1) {
                    intent.putExtra("Custom_Id", input_id);
                }
				setResult(RESULT_OK,intent);
				finish();
			}
			break;
		}
		case R.id.gio_delete:
            String delte_content = "Do you want to delete the selected fields?";
			// Field_name[11] and Field_name[12] get stronger warnings because deleting them
			// removes more than one row; the text is HTML for the line break.
			if(type.equals(sv.Field_name[11]))
			{
                delte_content = "Deleting "+sv.Field_name[11]+" will delete all fields inside the "+sv.Field_name[11]+".<br> Are you sure want to delete this subsection?";
			}
            else if(type.equals(sv.Field_name[12]))
            {
                delte_content = "Deleting "+sv.Field_name[12]+" will delete all configured fields inside the "+sv.Field_name[12]+".<br> Are you sure want to delete this subsection?";
            }
            AlertDialog.Builder alertbld = new AlertDialog.Builder(GetInputsOption.this);
            alertbld.setTitle("Confirmation");
            alertbld.setMessage(Html.fromHtml(delte_content));
            alertbld.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (type.equals(sv.Field_name[11])) {
                                        // Deletes every field sharing this field's submodule,
                                        // found by the subquery, which also includes this field
                                        // itself.
                                        db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_submodule_id=(SELECT ins_p_submodule_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?)", new Object[]{input_id});
                                        if (Sessiondata.getInstance().getFlag_edit_template() ==1) {
                                            Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
                                            if (c.getCount() > 0) {
                                                // Only temp-delete entries whose status is '0' are
                                                // removed for this id.
                                                db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
                                            }
                                            c.close();
                                        }
                                    }else if(type.equals(sv.Field_name[12])) {
                                        db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{input_id});
                                        // Field_name[12] also removes its matrix setup rows keyed
                                        // by the same id.
                                        db.db.execSQL(" Delete from tb_DRB_Inspectionmatrixsetup  Where D_p_id=?", new Object[]{input_id});
                                        if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                            Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
                                            if (c.getCount() > 0) {
                                                db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
                                            }
                                            c.close();
                                        }
                                    } else {
                                        db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{input_id});
                                        if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                            Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
                                            if (c.getCount() > 0) {
                                                db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
                                            }
                                            c.close();
                                        }
                                    }
                                    // The caller is told a deletion happened through the "Deleted"
                                    // extra on the launching intent.
                                    Intent intent = getIntent();
                                    intent.putExtra("Deleted", true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }catch (Exception e){System.out.println("the exeption in delete"+e.getMessage()); cf.show_toast_old("Unable to delete the selected fields.", 0); return;}
                                cf.show_sucessdialog(GetInputsOption.this,parent,"The selected fields has been deleted successfully.",1);
                        }

                    });
            alertbld.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog ald = alertbld.create();
            ald.setIcon(R.drawable.alertmsg);
            ald.setCancelable(false);
            ald.show();

			
			break;
		case R.id.creat_sub_option_dublication:
			// Duplication requires a label; a successful result makes onActivityResult close this
			// screen with RESULT_OK.
			if(!((EditText) findViewById(R.id.create_ed_fields_name)).getText().toString().trim().equals(""))
			{
				Intent intent = new Intent(GetInputsOption.this,Duplication.class);
				intent.putExtra("inspector_id",db.inspector_id);
				intent.putExtra("name",((EditText) findViewById(R.id.create_ed_fields_name)).getText().toString().trim());
				intent.putExtra("cat_name","");
				intent.putExtra("submodule_id",ins_p_submodule_id);
				intent.putExtra("Module_id",module_id);
				intent.putExtra("ins_m_inspecion_id",insp_id);
				intent.putExtra("type", "Submodule");
				startActivityForResult(intent,sv.duplication_code);
			}
			else
			 cf.show_toast_old("Please enter value in label", 0);
			break;
		// Opens the rule editor for a new visibility rule (empty rule_id); the root view stays
		// hidden until onActivityResult runs.
		case R.id.create_visible_addrule:
			Intent inte=new Intent(this, AddRule.class);
			inte.putExtra("Type", "Visibility");
			inte.putExtra("Module", module_id);
			inte.putExtra("insp_id", insp_id);
			inte.putExtra("input_id", input_id);
			inte.putExtra("rule_id", "");
			
			
			startActivityForResult(inte, sv.rule_code);
			
			findViewById(R.id.parent).setVisibility(View.GONE);
			
			break;
			
		case R.id.creat_option_load:
			
			show_load_alert();
			
			break;
			
			case R.id.create_visible_plus:
			
			
			// The icon's tag must start as "plus" or "minus", since it is compared with equals;
			// each click flips the tag, the icon and the section's visibility.
			if(v.getTag().equals("plus"))
			{
				v.setTag("minus");
				findViewById(R.id.create_visible_li).setVisibility(View.VISIBLE);
				((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.minus));
				
			}
			else
			{
				v.setTag("plus");
				findViewById(R.id.create_visible_li).setVisibility(View.GONE);
				((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.plus));
			}
			
			break;
			
		// Same as the visibility add, but for a new required rule.
		case R.id.create_requrnment_addrule:
			Intent inte_r=new Intent(this, AddRule.class);
			inte_r.putExtra("Type", "Required");
			inte_r.putExtra("Module", module_id);
			inte_r.putExtra("insp_id", insp_id);
			inte_r.putExtra("input_id", input_id);
			inte_r.putExtra("rule_id", "");
			
			
			startActivityForResult(inte_r, sv.rule_code);
			
			findViewById(R.id.parent).setVisibility(View.GONE);
			break;
			
			case R.id.create_requirenment_plus:
			
			
			if(v.getTag().equals("plus"))
			{
				v.setTag("minus");
				findViewById(R.id.create_requirnment_li).setVisibility(View.VISIBLE);
				((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.minus));
				
			}
			else
			{
				v.setTag("plus");
				findViewById(R.id.create_requirnment_li).setVisibility(View.GONE);
				((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.plus));
			}
			
			break;
			
		}
		
	}

	/**
	 * Asks for confirmation and deletes a field given by type and id, with the same deletion steps
	 * and result as the delete button in clicker.
	 */
	public void Delete_field(final String type, final String custom_id ){
        String delete_content = "Do you want to delete the selected fields?";
        if(type.equals(sv.Field_name[11]))
        {
            delete_content = "Deleting "+sv.Field_name[11]+" will delete all fields inside the "+sv.Field_name[11]+".<br> Are you sure want to delete this subsection?";
        }
        else if(type.equals(sv.Field_name[12]))
        {
            delete_content = "Deleting "+sv.Field_name[12]+" will delete all configured fields inside the "+sv.Field_name[12]+".<br> Are you sure want to delete this subsection?";
        }
        AlertDialog.Builder alertbld = new AlertDialog.Builder(GetInputsOption.this);
        alertbld.setTitle("Confirmation");
        alertbld.setMessage(Html.fromHtml(delete_content));
        alertbld.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Removes every field of the submodule that holds custom_id, and
                                // then the matching temp-delete entries when editing a template.
                                if (type.equals(sv.Field_name[11])) {
                                    db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_submodule_id=(SELECT ins_p_submodule_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?)", new Object[]{custom_id});
                                    if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                        Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{custom_id});
                                        if (c.getCount() > 0) {
                                            db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{custom_id});
                                        }
                                        c.close();
                                    }
                                } else if (type.equals(sv.Field_name[12])) {
                                    db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{custom_id});
                                    db.db.execSQL(" Delete from tb_DRB_Inspectionmatrixsetup  Where D_p_id=?", new Object[]{custom_id});
                                    if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                        Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{custom_id});
                                        if (c.getCount() > 0) {
                                            db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{custom_id});
                                        }
                                        c.close();
                                    }
                                } else {
                                    db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{custom_id});
                                    if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                        Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{custom_id});
                                        if (c.getCount() > 0) {
                                            db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{custom_id});
                                        }
                                        c.close();
                                    }
                                }
                                // Returns the launching intent flagged "Deleted" and closes before
                                // the success dialog call.
                                Intent intent = getIntent();
                                intent.putExtra("Deleted", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }catch (Exception e){System.out.println("the exeption in delete"+e.getMessage()); cf.show_toast_old("Unable to delete the selected fields.", 0); return;}
                        cf.show_sucessdialog(GetInputsOption.this,parent,"The selected fields has been deleted successfully.",1);
                    }

                });
        alertbld.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog ald = alertbld.create();
        ald.setIcon(R.drawable.alertmsg);
        ald.setCancelable(false);
        ald.show();



    }
	/**
	 * Opens the help page with a header and description for the clicked help icon; results come
	 * back under help_activity_code and only re-show the root view.
	 */
	public void helper_clicker(View v)
	{
		
		Intent inte;
		switch (v.getId()) {
		
		case R.id.help_display_name:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Display Name");
			// Only the display name help changes with the field type, and only for the exact type
			// text "Date".
			if(type.equals("Date")){				
				inte.putExtra("description", "Once selected, the Calendar will pop up during the data collection process.");
			} else {				
				inte.putExtra("description", "Enter the section heading name you would like to appear on the form for this section.");
			}
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_option:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Option You Want to Displayed");
			inte.putExtra("description", "Enter the data collection points you need seperated by a comma. If you wish to re-use a section from a prior form or from the save options feature, click the load saved option button and find the required fields.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_other_option:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Custom Text Field");
			inte.putExtra("description", "If you wish to have the ability to enter a text description on an selection, click the custom text field. This way if none of the prescribed selections work, users can enter a custom name within this field.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_default:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Enter Default value");
			inte.putExtra("description", "If you want to default any field to a particular selection, enter the selection here. This will auto appear on every form.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_inputtype:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Input Text Format");
			inte.putExtra("description", "Text boxes can be numbers only, numbers with decimal places, text or a combination of numbers and text. Simply select the required data input format for your form.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_maximum:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Maximum Limit");
			inte.putExtra("description", "Select the size of text box you wish to create. Text boxes are based on number of characters.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_caption_enable:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Add Captions");
			inte.putExtra("description", "Enabling this option will show textbox to enter caption for the every selected image.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_max_image:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Maximum Files Allowed");
			inte.putExtra("description", "This will limit user to select maximum no of files.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_visisbility_header:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Visibility Rule");
			inte.putExtra("description", "This feature will define the visibility and availability of this feature during the data upload. If always visible, then this will be visible to the user on every form.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_required_header:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Required Rule");
			inte.putExtra("description", "This option will define your fields mandatory option based on the previous fields inputs.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_visisbility_spinner:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Visibility Rule Drop Down");
			// Descriptions may contain HTML line breaks for the help page.
			inte.putExtra("description", "<br>Always:This is a required data entry field during data upload. <br><br>All below rule true: This is only a mandatory field when every rule created for this sub-section are correct and true.<br><br>Any one below rule true: This rule is only mandatory when any one of the below rules created are true.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_required_spinner:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Required Rule Drop Down");
			inte.putExtra("description", "<br>Never: The field is not mandatory during data entry.<br><br>Always: This is a required data entry field during data upload.<br><br>All Below Rules Are True: This is only a mandatory field when every rule created for this sub-section are correct and true.<br><br>Any One Below Rule True: This rule is only mandatory when any one of the below rules created are true.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_ageoption:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Age");
			inte.putExtra("description", "You can enter the start age and end age in the text field.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		case R.id.help_yearoption:
			inte=new Intent(GetInputsOption.this, Helper_page.class);
			inte.putExtra("header", "Year");
			inte.putExtra("description", "You can enter the start year and end year in the text field.");
			startActivityForResult(inte, sv.help_activity_code);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the inputs for the current type, rebuilds the option string where it is generated,
	 * and on success writes every column in one UPDATE. Returns false after the first failed
	 * check, with a toast.
	 */
	private boolean validate() {

		String name=((EditText) findViewById(R.id.create_ed_fields_name)).getText().toString().trim();
		String default_ed=((EditText) findViewById(R.id.create_ED_default)).getText().toString().trim();
		String option=((EditText) findViewById(R.id.create_ED_fields_Option)).getText().toString().trim();
		String max=((EditText) findViewById(R.id.create_ED_maximum)).getText().toString().trim();
		String maximage=((EditText) findViewById(R.id.create_ed_maximage)).getText().toString().trim();
		// Uses the tag of the checked input format button, or "" when none is checked.
		String inputtext=((RadioGroup) findViewById(R.id.create_RG_inputtext)).getCheckedRadioButtonId()!=-1?findViewById(((RadioGroup) findViewById(R.id.create_RG_inputtext)).getCheckedRadioButtonId()).getTag().toString():"";
		// Checkbox states are stored as the strings "true" or "false".
		String caption=((CheckBox) findViewById(R.id.create_chk_caption)).isChecked()+"";
		String other=((CheckBox) findViewById(R.id.create_chk_other)).isChecked()+"";
		String visibility=sp_overall_v.getSelectedItem().toString().trim();
		String mandatory=sp_overall_r.getSelectedItem().toString().trim();
		

			if(!name.equals(""))
			{
				// Text-like types need a maximum length that parses to more than zero; a
				// non-numeric value makes parseInt throw.
				if(type.equals(sv.Field_name[1]) || type.equals(sv.Field_name[2])){
					if(!max.equals("") && !max.equals(null))
					{
					if(Integer.parseInt(max)>0){
						
					}
					else
					{
						cf.show_toast_old("Maximum lenght should not be zero",0);
						return false;
					}
					}
					else{
						cf.show_toast_old("Please enter maximum lenght",0);
						return false;
					}
				}
				// For years the options box is ignored and the option is rebuilt from the range,
				// e.g. 2018 to 2020 gives "2018,2019,2020".
				if(type.equals(sv.Field_name[7]))
				{
					option="";
					String start=((EditText) findViewById(R.id.create_ED_fields_year_start)).getText().toString();
					String end=((EditText) findViewById(R.id.create_ED_fields_year_end)).getText().toString();
					if(!start.equals("") && !end.equals(""))

					{
						int start_int=Integer.parseInt(start);
						int end_int=Integer.parseInt(end);
						if(start_int!=end_int)
						{
							if(start_int>end_int)
							{
							for(int i=start_int;i>=end_int;i--){
								option+=i+",";
							}
							}
							else
							{
								for(int i=start_int;i<=end_int;i++){
									option+=i+",";
								}
							}
							if(option.endsWith(","))
							{
								option=option.substring(0, option.length()-1);
							}
						}
						else
						{
							cf.show_toast_old("Start year should not same as end year",0);
							return false;

						}
					}
					else
					{
						cf.show_toast_old("Please enter start year and end year",0);

						return false;
					}
				}else if(type.equals(sv.Field_name[16]))
				{
					option="";
					String start=((EditText) findViewById(R.id.create_ED_fields_age_start)).getText().toString().trim();
					String end=((EditText) findViewById(R.id.create_ED_fields_age_end)).getText().toString().trim();
					if(!start.equals("") && !end.equals(""))

					{
						int start_int=Integer.parseInt(start);
						int end_int=Integer.parseInt(end);
						if(start_int!=end_int)
						{
							if(start_int>end_int)
							{
							for(int i=start_int;i>=end_int;i--){
								// Age entries get units, singular only for 1: 0 to 2 gives "0
								// Years,1 Year,2 Years"; setvalues strips these words when
								// reloading.
								option+=i+(i==1?" Year,":" Years,");
							}
							}
							else
							{
								for(int i=start_int;i<=end_int;i++){
									option+=i+(i==1?" Year,":" Years,");
								}
							}
							if(option.endsWith(","))
							{
								option=option.substring(0, option.length()-1);
							}
						}
						else
						{
							cf.show_toast_old("Start age should not same as end age",0);
							return false;

						}
					}
					else
					{
						cf.show_toast_old("Please enter start age and end age",0);

						return false;
					}
				}
				else if(type.equals(sv.Field_name[3]) || type.equals(sv.Field_name[4]) || type.equals(sv.Field_name[5]) || type.equals(sv.Field_name[6]))
				{
					
						
						// Option types: a trailing comma is dropped, an empty list is rejected,
						// and a blank entry such as the middle of "a, ,b" is rejected.
						if(option.endsWith(","))
						{
							option=option.substring(0, option.length()-1);
						}
						
						if(option.equals(""))
						{
							cf.show_toast_old("Please enter option you want to display",0);
							return false;
						}
						else
						{
							if(option.contains(","))
							{
								String op[]=option.split(",");
								for(int i=0;i<op.length;i++)
								{
									if(op[i].trim().equals(""))
									{
										cf.show_toast_old("Please enter valid option",0);
										return false;
									}
								}
							}
						}
						
					
				}
				else if(type.equals(sv.Field_name[8]))
				{
					// The file type's option is always "image", with ",PDF" appended when PDFs are
					// allowed.
					option="image";
					if(((CheckBox) findViewById(R.id.create_chk_pdf)).isChecked())
					{
						option+=",PDF";
					}
					if(!maximage.equals("")){
						int i=Integer.parseInt(maximage);
						// The count must be at least 1 and strictly below
						// sv.maximum_fields_imagecount.
						if(i>0 && i<sv.maximum_fields_imagecount)
						{
							
						}
						else
						{
							cf.show_toast_old("Maximum length should be lesser than "+sv.maximum_fields_imagecount+" and greater than 0", 0);
							return false;
						}
					}
					else
					{
						cf.show_toast_old("Please enter Maximum image length", 0);
						return false;
					}
				}
				
				// All values are encoded before binding; input_id is bound as stored, matching how
				// setvalues queries it.
				db.db.execSQL(" UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_name=?, Ins_p_field_option=?,Ins_p_field_default=?,Ins_p_field_mandatory=?,Ins_p_field_maximuml=?,Ins_p_field_inputtext=?,Ins_p_field_other=?,Ins_p_field_maximumimg=?,Ins_p_field_caption=?,Ins_p_field_visibility=? WHERE ins_p_custom_id=?",
						new Object[]{db.encode(name), db.encode(option), db.encode(default_ed), db.encode(mandatory), db.encode(max), db.encode(inputtext), db.encode(other), db.encode(maximage), db.encode(caption), db.encode(visibility), input_id});
				
				cf.show_sucessdialog(GetInputsOption.this, parent, "Saved successfully", 1);
				
				// Field_name[11] fields also rename their submodule row so its name matches the
				// new label.
				if(type.equals(sv.Field_name[11]))
				{
					db.db.execSQL("  UPDATE tb_DRB_Inspectionsubmodule SET Ins_s_name=? WHERE  s_Id=? ", new Object[]{db.encode(name), ins_p_submodule_id});
				}
				
			}
			else
			{
				cf.show_toast_old("Please enter Display label", 0);
				return false;
			}
		
		return true;
	
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		if(requestCode==sv.rule_code && resultCode==RESULT_OK)
		{
			load_rules(data.getExtras().getString("Type"));
			
		}else if(requestCode==sv.option_selection_code && resultCode==RESULT_OK)
		{
			((EditText) findViewById(R.id.create_ED_default)).setText(data.getExtras().getString("Selected"));
		}
		else if(requestCode==sv.load_option_list && resultCode==RESULT_OK)
		{ 
			// Indexes the saved option strings kept when the list was shown, so the chosen name
			// maps to its option text.
			int pos=data.getExtras().getInt("Selected_pos");
			((EditText)findViewById(R.id.create_ED_fields_Option)).setText(option_for_load[pos]);
		}else if(requestCode==sv.option_template_selection_code && resultCode==RESULT_OK)
		{
			String value=data.getExtras().getString("Selected");
			((EditText)findViewById(R.id.create_ED_fields_Option)).setText(value);
		}
		if(resultCode==RESULT_OK && requestCode==sv.duplication_code)
		{
			 setResult(RESULT_OK,getIntent());
			 finish();
		}
		
		findViewById(R.id.parent).setVisibility(View.VISIBLE);
		
	
	}

	/**
	 * Reuses the generic alert layout as a two-choice menu for filling the options box, from a
	 * saved template or from a saved option list.
	 */
	private void show_load_alert() {
		final Dialog dialog = new Dialog(GetInputsOption.this,
                android.R.style.Theme_Translucent_NoTitleBar);// Full screen
		dialog.getWindow().setContentView(R.layout.alert);
		
		dialog.findViewById(R.id.main).setVisibility(View.GONE);
		dialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
		
		Button fromtype=(Button) dialog.findViewById(R.id.hm_edit);
		fromtype.setText("From Saved Template");
		
		Button fromoption=(Button) dialog.findViewById(R.id.hm_delete);
		fromoption.setText("From Saved Option list");
		
		Button cancel=(Button) dialog.findViewById(R.id.hm_cancel);
		ImageView help_close=(ImageView) dialog.findViewById(R.id.helpclose);
		
		dialog.findViewById(R.id.click_name).setVisibility(View.GONE);
		 
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		help_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		fromtype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Loading from a template needs at least one inspection type whose
				// ins_t_comp_status is 'true'.
				Cursor c=db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_comp_status='true'");
				int count=c.getCount();
				c.close();
				if(count>0)
				{
				
					Intent inte=new Intent(GetInputsOption.this,Load_option_from_temp.class);
					inte.putExtra("multti_type", false);
					inte.putExtra("Selected", "");
					inte.putExtra("Option_loader", true);
					
					// Hidden while the template loader runs; onActivityResult shows it again.
					findViewById(R.id.parent).setVisibility(View.GONE);
					
					startActivityForResult(inte, sv.option_template_selection_code);
				}
				else
				{
					cf.show_toast_old("Sorry you don't have any template to load ", 0);
					dialog.dismiss();
				}
				
				
			}
		});
		
		
		fromoption.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reads this inspector's saved lists; names go to the picker and the option
				// strings are kept in option_for_load at matching indexes.
				Cursor c=db.SelectTablefunction("Inspection_Type_Default_option_loader", " WHERE inspector_id='"+db.inspector_id+"'");
				if(c.getCount()>0)
				{
					c.moveToFirst();
					String option[]=new String[c.getCount()];
					option_for_load=new String[c.getCount()];
					for(int i=0;i<c.getCount();i++)
					{
						option[i]=db.decode(c.getString(c.getColumnIndex("option_name")));
						option_for_load[i]=db.decode(c.getString(c.getColumnIndex("option")));
						
						c.moveToNext();
					}
					
					Intent inte=new Intent(GetInputsOption.this,option_selector.class);
					inte.putExtra("option_array", option);
					inte.putExtra("multti_type", false);
					inte.putExtra("Selected", "");
					inte.putExtra("Option_loader", true);
					
					startActivityForResult(inte, sv.load_option_list);
					
				}
				else
				{
					cf.show_toast_old("Sorry you don't have any option to load", 0);
				}
				c.close();
				
				dialog.dismiss();
				
			}
		});
		
		
		((TextView) dialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
		
		cf.set_normal_font_for_all(dialog.findViewById(R.id.maintable));
		
		cf.set_header_fonts(((TextView) dialog.findViewById(R.id.txthead)));
		
		dialog.show();
		// Back press cannot close the menu; only the cancel and close buttons dismiss it.
		dialog.setCancelable(false);
		
		
		
		
	}

	
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	double longitude, latitude;
	/**
	 * Zero time and zero distance ask the providers for every update they produce.
	 */
	private static final long MIN_TIME_BW_UPDATES = 0;
	LocationManager locationManager;
	boolean isGPSEnabled, isNetworkEnabled;
	Location location;
	private boolean canGetLocation;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	/**
	 * Click handler for one listed rule; it carries that rule's identity and reopens AddRule with
	 * its rule_id, so the existing rule is edited and the list reloads under rule_code.
	 */
	class tv_clicker implements OnClickListener
	{
		String module_id,s_module,type,input_id,rule_id;
		
		/**
		 * Argument order differs from the field order: load_rules passes module, submodule, rule
		 * id, the rule's R_p_id as input_id, and then the type.
		 */
		public tv_clicker(String module_id,String s_module,String rule_id,String input_id,String type) {
				this.module_id=module_id;
				this.s_module=s_module;
				this.type=type;
				this.input_id=input_id;
				this.rule_id=rule_id;
			
		}
		@Override
		public void onClick(View v) {
			
			// insp_id comes from the enclosing activity, while the other extras come from this
			// row's own fields.
			if(type.equals("Visibility")){
				Intent inte=new Intent(GetInputsOption.this, AddRule.class);
				inte.putExtra("Type", type);
				inte.putExtra("Module", module_id);
				inte.putExtra("insp_id", insp_id);
				inte.putExtra("input_id", input_id);
				inte.putExtra("rule_id", rule_id);
				
				
				startActivityForResult(inte, sv.rule_code);
			}
			else
			{
				Intent inte=new Intent(GetInputsOption.this, AddRule.class);
				inte.putExtra("Type", type);
				inte.putExtra("Module", module_id);
				inte.putExtra("insp_id", insp_id);
				inte.putExtra("input_id", input_id);
				inte.putExtra("rule_id", rule_id);
				
				
				startActivityForResult(inte, sv.rule_code);
			}
		}
		
	}

}

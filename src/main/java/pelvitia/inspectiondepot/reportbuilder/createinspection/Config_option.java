/*
 * Lets an inspector create, edit, delete and load named lists of comma-separated options, stored
 * per inspector in the Inspection_Type_Default_option_loader table. show_saved_values reloads the
 * rows into lv_add, whose parallel arrays are indexed by list position. The item dialog, the load
 * dialog and onActivityResult all read those arrays. The save button's tag holds the option_id
 * being edited: an empty tag makes the gio_save case insert, a non-empty one makes it update, and
 * clear resets it. The load dialog starts picker activities, and onActivityResult copies their
 * choice into the option field.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.option_selector;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

public class Config_option extends Activity {
	EditText name,option;
	/**
	 * Row count from the last show_saved_values call; the gio_view case uses it to choose between
	 * the no-record notice and the list.
	 */
	int count =0;
	ListView lv;
	/**
	 * Rebuilt by show_saved_values; arr_val, arr_id and arr_option hold the name, id and options
	 * of the same row at each position.
	 */
	pelvitia.inspectiondepot.reportbuilder.List_addapter.Config_option lv_add;
	View parent,v1;
	DataBaseHelper db;CommonFunction cf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_config_option);
		cf=new CommonFunction(this);
		db=new DataBaseHelper(this);
		// Writes an empty string to the Pref_Crash_Details preference each time this screen is
		// created.
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		name=(EditText) findViewById(R.id.create_ed_fields_name);
		v1=(ImageView) findViewById(R.id.help_option);
		v1.setVisibility(View.VISIBLE);
		option=(EditText) findViewById(R.id.create_ED_fields_Option);
		parent=findViewById(R.id.parent);
		option.addTextChangedListener(new TextWatcher(){
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Normalise spaces around commas and collapse doubled commas
						String changestring=s.toString();
						// The setText below fires this watcher again, and it repeats until the
						// text no longer changes. For example ",,," becomes ",," on one pass and
						// "," on the next. Text with no such pair is left untrimmed.
						if((changestring.contains(" ,")) || (changestring.contains(", ")) || (changestring.contains(",,"))) {
							
							  // Each replace works on the trimmed text, so outer spaces are also
							  // dropped once any pair is found; for example " a , b" becomes "a
							  // ,b" and then "a,b".
							  if(changestring.trim().contains(", ")){
								  changestring = changestring.trim().replace(", ", ",");
							  }
							  if(changestring.trim().contains(" ,")){
								  changestring = changestring.trim().replace(" ,", ",");
							  }
							  if(changestring.trim().contains(",,")){
								  changestring = changestring.trim().replace(",,", ",");
								  
							  }
							// Without this check, text such as "a, " would loop forever: it
							// matches ", " before trimming, but trimming leaves "a," with nothing
							// to replace, so the text is unchanged and setText would fire this
							// watcher again.
							if(!changestring.equals(s.toString())){
								option.setText(changestring);
							}
						}
					}
					@Override
					public void afterTextChanged(Editable s) {
						
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
				});
		lv=(ListView) findViewById(R.id.create_option_lv);
		// Fills lv, lv_add and count from the database; the item dialog, the load dialog and
		// onActivityResult read lv_add's arrays.
		show_saved_values();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// A new dialog is built on each tap; the final position lets edit and delete reach
				// the tapped row's entries in lv_add's arrays.
				final Dialog dialog1 = new Dialog(Config_option.this,android.R.style.Theme_Translucent_NoTitleBar);
				dialog1.getWindow().setContentView(R.layout.alert);
				dialog1.findViewById(R.id.main).setVisibility(View.GONE);
				dialog1.findViewById(R.id.help_seloption).setVisibility(View.VISIBLE);
				dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);
				dialog1.findViewById(R.id.help_seloption).setOnClickListener(new View.OnClickListener() 
		        {
					@Override
					public void onClick(View arg0) {
						Intent  helpscr = new Intent(getApplicationContext(),Helper_page.class);
						helpscr.putExtra("header", "Select your Option");
						helpscr.putExtra("description", "User customized options can be edited or deleted at any time. " +
								"These are the options that can be loaded from the report builder section and " +
								"used where selected.");
						startActivityForResult(helpscr, Static_variables.help_activity_code);
					}   
				});
				dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
				Button edit = (Button) dialog1.findViewById(R.id.hm_edit);
				Button delete = (Button) dialog1.findViewById(R.id.hm_delete);
				Button cancel = (Button) dialog1.findViewById(R.id.hm_cancel);
				ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						
					}
				});
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						
					}
				});
				delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletes by option_id alone, then reloads the list so lv_add's arrays and
						// count match the table before the dialog closes.
						db.db.execSQL(" DELETE FROM Inspection_Type_Default_option_loader"
								+ " WHERE option_id='" + lv_add.arr_id[position]+ "'");
						cf.show_sucessdialog(Config_option.this, Config_option.this.parent, "Deleted successfully", 1);
						show_saved_values();
						dialog1.dismiss();
					}
				});
				edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Copies the row into the form and puts its option_id on the save button's
						// tag, which turns the next save into an update of this row.
						name.setText(lv_add.arr_val[position]);
						option.setText(lv_add.arr_option[position]);
						((Button) findViewById(R.id.gio_save))
						.setText("Update");
				((Button) findViewById(R.id.gio_save))
						.setTag(lv_add.arr_id[position]);
				
						dialog1.dismiss();
						findViewById(R.id.adding_vales).setVisibility(View.VISIBLE);
						findViewById(R.id.Rl_list_view).setVisibility(View.GONE);
						
					}

				});
				TextView tv = (TextView) dialog1.findViewById(R.id.txthead);
				tv.setText("SELECT YOUR OPTION");
				cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
				cf.set_header_fonts(tv);
				dialog1.show();
				// With cancelling off, back does not close the dialog; only its own buttons
				// dismiss it.
				dialog1.setCancelable(false);
			}
		});		
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.create_text));
	}

	/**
	 * Dispatches on the clicked view's id to the clear, close, cancel, save, load, view-list and
	 * help actions.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.gio_clear:
			clear();
			break;
		case R.id.gio_close:
			// Hides the soft keyboard before finishing, using the window token of whichever view
			// holds focus.
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (name.requestFocus()) 
            {
                imm1.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            } 
			finish();
			break;
		case R.id.config_cancel:
			findViewById(R.id.adding_vales).setVisibility(View.VISIBLE);
			findViewById(R.id.Rl_list_view).setVisibility(View.GONE);
			break;
		case R.id.gio_save:
			// Save checks run in this order: name not blank, option not blank, option holds a
			// comma (so at least two entries), then no clashing name in the table.
			if (!name.getText().toString().trim().equals("")) {
				if (!option.getText().toString().trim().equals("")) {
					if(option.getText().toString().trim().contains(",")){
						// The option_id<>tag clause leaves out the row being edited, so saving an
						// edited row under its own name is not a duplicate; with an empty tag
						// every row with this inspector and name counts.
						Cursor c2=db.SelectTablefunction("Inspection_Type_Default_option_loader", " WHERE inspector_id='" + db.inspector_id
								+ "' and option_name='"+db.encode(name.getText().toString().trim())+"' and option_id<>'"
								+((Button) findViewById(R.id.gio_save)).getTag().toString().trim()+"' ");
						
						if(c2.getCount()==0){
						String t="";
						t=option.getText().toString().trim();
						// Drops one trailing comma before storing, so "a,b," is saved as "a,b".
						if(t.endsWith(","))
						{
							t=t.substring(0, t.lastIndexOf(","));
						}
						
					// A non-empty tag means an edit started from the list dialog, so that row is
					// updated in place.
					if (!((Button) findViewById(R.id.gio_save)).getTag().toString().equals("")) {
						db.db.execSQL(" UPDATE Inspection_Type_Default_option_loader"
								+ " SET option_name='"+db.encode(name.getText().toString().trim())+"',option='"+db.encode(t)+"' WHERE option_id=='"+ ((Button) findViewById(R.id.gio_save))
											.getTag().toString().trim()+"'");
						
							cf.show_sucessdialog(Config_option.this,parent," Option updated successfully",1);
					}else {
						// The new option_id is computed inside the statement as the largest
						// existing option_id plus one.
						db.db.execSQL(" INSERT INTO Inspection_Type_Default_option_loader (option_id,inspector_id,option_name,option)"
										+ " VALUES ((SELECT max(option_id)+1 from Inspection_Type_Default_option_loader),'"+db.inspector_id+"','"+db.encode(name.getText().toString().trim())+"'" +
												   ",'"+db.encode(t)+"')");
						
						cf.show_sucessdialog(Config_option.this, parent, " Option saved successfully", 1);
					}
					// clear empties the tag, so the next save inserts again, and the reload brings
					// the list and count up to date.
					clear();
					show_saved_values();
						}else{
							cf.show_toast_old("Option Name already available",0);
						}c2.close();
					}else{
						cf.show_toast_old("Please add more than one Option seperated with comma.",0);
					}
				} else {
					cf.show_toast_old("Please enter the Option",0);
				}
			} else {
				cf.show_toast_old("Please enter the Option Name",0);
			}
			break;
		case R.id.creat_option_load:
			show_load_alert();
			break;
		case R.id.gio_view:
			findViewById(R.id.help_option).setVisibility(View.GONE);
			findViewById(R.id.adding_vales).setVisibility(View.GONE);
			findViewById(R.id.Rl_list_view).setVisibility(View.VISIBLE);
			// count comes from the last show_saved_values call, which ran in onCreate and again
			// after each save or delete.
			if(count<=0)
			{
				findViewById(R.id.no_record).setVisibility(View.VISIBLE);
				findViewById(R.id.note_id).setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.note_id).setVisibility(View.VISIBLE);
				findViewById(R.id.no_record).setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.help_option:
			Intent  helpscr = new Intent(getApplicationContext(),Helper_page.class);
			helpscr.putExtra("header", "Create Custom Option");
			helpscr.putExtra("description", "Custom options are sub-sections that can be re-used on any form. " +
					"Users can use sections for already downloaded and completed forms or create their own. " +
					"Once created this speeds up the forms creation process.");
			startActivityForResult(helpscr,Static_variables.help_activity_code);
		break;
		default:
			break;
		}
	}

	/**
	 * Reuses the list-item alert layout, relabelling edit and delete as the two load sources:
	 * saved templates and saved options.
	 */
	private void show_load_alert() {
		final Dialog dialog1 = new Dialog(Config_option.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().setContentView(R.layout.alert);
		dialog1.findViewById(R.id.main).setVisibility(View.GONE);
		dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
		dialog1.findViewById(R.id.help_seloption).setVisibility(View.VISIBLE);
		dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);
		dialog1.findViewById(R.id.help_seloption).setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View arg0) {
				Intent  helpscr = new Intent(getApplicationContext(),Helper_page.class);
				helpscr.putExtra("header", "Select your Option");
				helpscr.putExtra("description", "Select any pre-existing forms option - section and customize for your use.");
				startActivityForResult(helpscr, Static_variables.help_activity_code);
			}   
		});
		dialog1.findViewById(R.id.note).setVisibility(View.VISIBLE);
		Button edit = (Button) dialog1.findViewById(R.id.hm_edit);
		edit.setText("From Saved Template/Form");
		Button delete = (Button) dialog1.findViewById(R.id.hm_delete);
		delete.setText("From Saved Option list");
		Button cancel = (Button) dialog1.findViewById(R.id.hm_cancel);
		

		ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				// Only completed inspection types can serve as templates
				Cursor c3 = db.SelectTablefunction("tb_DRB_Inspectiontype",
						" WHERE ins_t_comp_status='true'");
				// The count is read and the cursor closed before branching, so no cursor stays
				// open while the template picker runs.
				int templateCount = c3.getCount();
				c3.close();
				if (templateCount > 0) {
					Intent intent = new Intent(Config_option.this,Load_option_from_temp.class);
					intent.putExtra("multti_type", false);
					intent.putExtra("Selected","");
					intent.putExtra("Option_loader",true);
					// Hides this screen while the template picker runs; onActivityResult shows it
					// again for any result code of that request.
					Config_option.this.findViewById(R.id.parent).setVisibility(View.GONE);
					startActivityForResult(intent, Static_variables.option_template_selection_code);
				} else {
					cf.show_toast_old("Sorry you don't have any template to load.",0);
					dialog1.dismiss();
				}
			}

		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// lv has an adapter only when show_saved_values found rows, so a null adapter
				// means there are no saved options to offer.
				if(lv.getAdapter()!=null){
					Intent intent = new Intent(Config_option.this,option_selector.class);
					// The picker gets only the names; the position it returns indexes arr_option
					// in onActivityResult.
					intent.putExtra("option_array", lv_add.arr_val);
					intent.putExtra("multti_type", false);
					intent.putExtra("Selected","");
					intent.putExtra("Option_loader",true);
					startActivityForResult(intent, Static_variables.option_selection_code);
				}else{
					cf.show_toast_old("Sorry you don't have any option to load",0);
				}
				dialog1.dismiss();
			}

			
		});
		TextView tv = (TextView) dialog1.findViewById(R.id.txthead);
		tv.setText("SELECT YOUR OPTION");
		cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
		cf.set_header_fonts(tv);
		dialog1.show();
		dialog1.setCancelable(false);
	}

	/**
	 * Queries this inspector's rows sorted by option_name and decodes each column into three
	 * arrays in cursor order; with no rows, count becomes 0 and the adapter is removed.
	 */
	private void show_saved_values() {
		Cursor c1 = db.SelectTablefunction("Inspection_Type_Default_option_loader", " WHERE inspector_id='" + db.inspector_id
								+ "' order by option_name");
		
		if (c1.getCount() > 0) {
			count=c1.getCount();
			String arr_val[] = new String[c1.getCount()];
			String arr_id[] = new String[c1.getCount()];
			String arr_option[] = new String[c1.getCount()];
			c1.moveToFirst();

			for (int i = 0; i < arr_val.length; i++) 
			{
				arr_val[i] = db.decode(c1.getString(c1.getColumnIndex("option_name"))); 
				arr_id[i] = db.decode(c1.getString(c1.getColumnIndex("option_id"))); 
				arr_option[i] = db.decode(c1.getString(c1.getColumnIndex("option")));
				
				c1.moveToNext();
			}
			lv_add = new pelvitia.inspectiondepot.reportbuilder.List_addapter.Config_option(
					arr_val, arr_id,arr_option, Config_option.this);
			lv.setAdapter(lv_add);
		} else {
			count=0;
			lv.setAdapter(null);
		}c1.close();
	}

	/**
	 * Empties both fields and restores the save label and the empty tag that marks a new entry.
	 */
	private void clear() {
		name.setText("");
		option.setText("");
		((Button) findViewById(R.id.gio_save)).setText("Save & Addmore");
		((Button) findViewById(R.id.gio_save)).setTag("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Static_variables.option_selection_code
				&& resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			// Selected_pos indexes the arr_val array sent to the picker, so the same index picks
			// that row's options from arr_option; setting the text also runs the comma watcher.
			int pos=b.getInt("Selected_pos");
			option.setText(lv_add.arr_option[pos]);
		} 
		else if (requestCode == Static_variables.option_template_selection_code) 
		{
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				String a=b.getString("Selected");
				option.setText(a);
			} 
			// Runs for any result code, undoing the hiding done before the template picker
			// started.
			findViewById(R.id.parent).setVisibility(View.VISIBLE);
		}
	}
}

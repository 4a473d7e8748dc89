/*
 * Builds and stores a single conditional rule, of either visibility or required type, that ties
 * one inspection field to the value of another field in the same inspector and module. onCreate
 * reads the launching extras, and declaration() loads the candidate fields into parallel arrays
 * and wires three spinners. The spinner listeners switch between four value inputs (text, date,
 * time, option list) according to the chosen field's type. clicker() validates the input and calls
 * save_rule(), which inserts or updates a row in tb_DRB_Inspectiontyperule and then finishes with
 * RESULT_OK; delete and close also end the activity.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.util.Calendar;

/**
 * A rule_id of "0" means a new rule is being created; any other value edits the stored row with
 * that R_Id.
 */
public class AddRule extends Activity{

	/**
	 * sp1 holds the candidate fields, sp2 the conditions from sv.condtion, and sp3 the option
	 * values of an option-type field.
	 */
	Spinner sp1,sp2,sp3;
	/**
	 * ed1 takes free text, ed2 a date and ed3 a time; only the one matching the selected field's
	 * type is visible.
	 */
	EditText ed1,ed2,ed3;
	/**
	 * default_value holds a stored rule's value so the first field selection can prefill the
	 * matching input; that listener clears it afterwards.
	 */
	String type="",insp_id="",p_id="",rule_id="0",default_value="",module_id;

	DatePickerDialog datePicker;
	TimePickerDialog timepicker;

	DataBaseHelper db;
	CommonFunction cf;
	Static_variables sv;

	/**
	 * These are parallel arrays indexed by sp1's position, so name[i], field_type[i], option[i]
	 * and field_id[i] all describe the same field row.
	 */
	String[] name,field_type,option;
	String[] field_id;

	/**
	 * Extras arrive with these keys: Type, insp_id, input_id (stored as p_id, the field the rule
	 * belongs to), Module and rule_id. If the intent has no extras, the defaults stay in place,
	 * which means a new rule with an empty type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.create_temp_add_rule);

		Bundle b = this.getIntent().getExtras();
		db = new DataBaseHelper(AddRule.this);
		cf=new CommonFunction(this);
		// Resets the stored crash-details preference to empty each time this screen opens.
		CommonFunction.SetPref(AddRule.this, "Pref_Crash_Details", "");

		if(b!=null)
		{
			type=b.getString("Type");
			insp_id=b.getString("insp_id");
			p_id=b.getString("input_id");
			Log.i("P-ID", ""+p_id);
			module_id=b.getString("Module");
			rule_id=b.getString("rule_id");
		}

		// The clicker and save paths use parent as the anchor view for toasts and success dialogs.
		parent=findViewById(R.id.parent);

		// Any Type other than "Visibility" is titled as a required rule.
		if(type.equals("Visibility"))
		{
			((TextView)findViewById(R.id.rule_title)).setText("ADD VISIBILITY RULE");
			((TextView)findViewById(R.id.rule_note)).setText("Note: Based on the below rule field will get the visibility");
		}
		else
		{
			((TextView)findViewById(R.id.rule_title)).setText("ADD REQUIRED RULE");
			((TextView)findViewById(R.id.rule_note)).setText("Note: Based on the below rule we set the Required option for the field");
		}

		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.rule_title));

		declaration();
	}

	/**
	 * The cursor opened here stays open through the edit branch, which closes it and reuses the
	 * variable for the rule query.
	 */
	private void declaration() {
		// Lists the fields of the current inspector and module. It leaves out the field the rule
		// is attached to, so a field cannot depend on itself, and it skips four field types. The
		// types are compared in encoded form because the table stores them encoded.
		Cursor cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_inspector_id=?  and ins_p_module_id=? and ins_p_custom_id<>? and Ins_p_field_type<>? and Ins_p_field_type<>? and Ins_p_field_type<>? and Ins_p_field_type<>? ",
				new String[] { String.valueOf(db.inspector_id), String.valueOf(module_id), String.valueOf(p_id),
						String.valueOf(db.encode(sv.Field_name[8])), String.valueOf(db.encode(sv.Field_name[11])),
						String.valueOf(db.encode(sv.Field_name[12])), String.valueOf(db.encode(sv.Field_name[13])) });
		if(cur.getCount()>0)
		{
			cur.moveToFirst();
			name=new String[cur.getCount()]; field_type=new String[cur.getCount()]; option=new String[cur.getCount()]; field_id=new String[cur.getCount()];
			for(int i=0;i<cur.getCount();i++)
			{
				name[i]=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_name")));
				field_type[i]=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_type")));
				option[i]=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_option")));
				field_id[i]=cur.getString(cur.getColumnIndex("ins_p_custom_id"));
				cur.moveToNext();
			}
		}
		else
		{
			// With no candidate fields, a single "--Select--" entry keeps the spinner non-empty,
			// and clicker checks for that text before saving.
			name=new String[1]; field_type=new String[1]; option=new String[1];
			field_type[0]=name[0]=option[0]="--Select--";
		}
		sp1=(Spinner)findViewById(R.id.rule_option);
		MySpinnerAdapter adapter=new MySpinnerAdapter(AddRule.this, R.layout.view_spinner_item, name);
		sp1.setAdapter(adapter);

		// This listener reads sp2, ed1, ed2 and ed3, which are assigned further down. It also uses
		// default_value, which is set only after the listener is installed. Both depend on the
		// selection callback arriving after declaration() has finished.
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				int pos=sp1.getSelectedItemPosition();
				// Field types 1 and 2 take typed text, type 9 a date and type 10 a time. Every
				// other type is treated as an option list.
				if(field_type[pos].equals(sv.Field_name[1]) || field_type[pos].equals(sv.Field_name[2]))
				{
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.VISIBLE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.GONE);
					if(!default_value.equals(""))
					{
						ed1.setText(default_value);
					}
				}
				else if(field_type[pos].equals(sv.Field_name[9]))
				{
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.VISIBLE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.GONE);
					if(!default_value.equals(""))
					{
						ed2.setText(default_value);
					}
				}
				else if(field_type[pos].equals(sv.Field_name[10]))
				{
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.VISIBLE);

					if(!default_value.equals(""))
					{
						ed3.setText(default_value);
					}
				}
				else
				{
					String[] string_option=new String[] { "--Select--" };
					// Options are stored comma-separated. For example, "Yes,No" gives two spinner
					// entries, while a value without a comma leaves only "--Select--".
					if(option[pos].contains(",")){string_option=option[pos].split(","); }
					sp3=(Spinner)findViewById(R.id.rule_sp_value);
					MySpinnerAdapter adapter=new MySpinnerAdapter(AddRule.this, R.layout.view_spinner_item, string_option);
					sp3.setAdapter(adapter);
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.VISIBLE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.GONE);

					if(!default_value.equals(""))
					{
						// When the stored value is not among the options, getPosition returns -1
						// and the spinner keeps its first entry.
						int pos1=adapter.getPosition(default_value);
						if(pos1!=-1)
						{
							sp3.setSelection(pos1);
						}
					}
				}

				// Conditions 2 and 3 take no value, so this hides every value row after the type
				// branch has picked one to show.
				if(sp2.getSelectedItem().equals(sv.condtion[2]) || sp2.getSelectedItem().equals(sv.condtion[3]))
				{
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.GONE);
				}

				// Clearing default_value here makes the prefill happen once; later field changes
				// start with the inputs as they are.
				default_value="";
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		sp2=(Spinner)findViewById(R.id.rule_condition);
		MySpinnerAdapter adapter1=new MySpinnerAdapter(AddRule.this, R.layout.view_spinner_item, sv.condtion);
		sp2.setAdapter(adapter1);
		// Only hides the value rows. Switching back to a condition that needs a value brings them
		// back only on the next sp1 selection.
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if(sp2.getSelectedItem().equals(sv.condtion[2]) || sp2.getSelectedItem().equals(sv.condtion[3]))
				{
					findViewById(R.id.rule_tr_option_spin).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_ed).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_date).setVisibility(View.GONE);
					findViewById(R.id.rule_tr_option_time).setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// This initial adapter lists the raw option strings of all fields until a field selection
		// replaces it with the split options.
		sp3=(Spinner)findViewById(R.id.rule_sp_value);
		MySpinnerAdapter adapter2=new MySpinnerAdapter(AddRule.this, R.layout.view_spinner_item, option);
		sp3.setAdapter(adapter2);

		ed1=(EditText)findViewById(R.id.rule_ed_value);
		// Makes the text box focusable on its first touch. Returning false lets the EditText still
		// handle the touch itself.
		ed1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ed1.setFocusable(true);
				ed1.setFocusableInTouchMode(true);
				return false;
			}
		});

		ed2=(EditText)findViewById(R.id.rule_date_value);
		ed3=(EditText)findViewById(R.id.rule_time_value);

		// Editing an existing rule: preselect its field and condition
		if(!rule_id.equals("0"))
		{
			// Closes the field-list cursor before the variable is reused for the rule lookup; the
			// close after this branch then closes the rule cursor.
			cur.close();
			// The LEFT JOIN supplies the display name of the rule's field so it can be matched
			// against sp1's entries by text.
			cur=db.db.rawQuery(" SELECT rule.*,page.Ins_p_field_name "+
				" FROM tb_DRB_Inspectiontyperule as rule"+
				" LEFT JOIN tb_DRB_Inspectionfieldlist as page"+
				" on ins_p_custom_id=R_field_id " +
				" WHERE R_Id=?", new String[] { String.valueOf(rule_id) });
			if(cur.getCount()>0)
			{
				cur.moveToFirst();
				String field=db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_name")));
				String condition=db.decode(cur.getString(cur.getColumnIndex("R_condition")));
				default_value=db.decode(cur.getString(cur.getColumnIndex("R_value")));

				// The selections trigger the listeners, which then use default_value to fill the
				// right input. A field no longer in the list keeps position 0.
				int pos=((MySpinnerAdapter)sp1.getAdapter()).getPosition(field);
				if(pos!=-1)
				{
					sp1.setSelection(pos);
				}
				int pos1=((MySpinnerAdapter)sp2.getAdapter()).getPosition(condition);
				if(pos1!=-1)
				{
					sp2.setSelection(pos1);
				}
			}
		}
		cur.close();
	}

	/**
	 * Opens a date picker on today's date and writes the chosen date into the given field.
	 */
	public void showDialogDate(EditText tv) {
		final Calendar currentDate = Calendar.getInstance();
		int mYear = currentDate.get(Calendar.YEAR);
		int mMonth = currentDate.get(Calendar.MONTH);
		int mDay = currentDate.get(Calendar.DATE);
		new DatePickerDialog(this, new mDateSetListener(tv),mYear, mMonth, mDay).show();
	}
	/**
	 * Holds the target field so the same listener class can serve any EditText.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener
	{
		EditText dateField;
		mDateSetListener(EditText tv)
		{
			dateField=tv;
		}

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are zero-based, so index 0 becomes 1. The result has the form
			// month/day/year with a trailing space, for example "1/5/" followed by the year.
			++monthOfYear;
			dateField.setText(monthOfYear + "/" + dayOfMonth + "/" + year+" ");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 543 is the managed time dialog opened by clicker; every other id yields no dialog.
		switch (id) {

		case 543:
			final Calendar calendar1 = Calendar.getInstance();
			int hour = calendar1.get(Calendar.HOUR_OF_DAY);
			int minute = calendar1.get(Calendar.MINUTE);
			// The false argument makes the picker show a 12-hour clock.
			timepicker = new TimePickerDialog(this, timePickerListener, hour,minute, false);
			return timepicker;
		}
		return null;
	}

	/**
	 * Writes the chosen time into ed3 as hour:minute AM/PM without zero padding. For example,
	 * 13:05 gives "1:5 PM" and 9:30 gives "9:30 AM".
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener =new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			StringBuilder time1=new StringBuilder();
			if(selectedHour>=12)
			{
				time1.append(selectedHour-12).append(":").append(selectedMinute).append(" PM");
			}
			else
			{
				time1.append(selectedHour).append(":").append(selectedMinute).append(" AM");
			}
			ed3.setText(time1);
			// showDialog reuses the dialog created once in onCreateDialog, so the picker is reset
			// to the current time for the next time it opens.
			final Calendar c = Calendar.getInstance();
			timepicker.updateTime(c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE));
		}
	};

	/**
	 * Assigned in onCreate; used as the anchor for toasts and dialogs.
	 */
	View parent;
	/**
	 * Dispatches clicks by view id for time, date, add, clear, close and delete.
	 */
	public void clicker(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.rule_bt_time:
			showDialog(543);
			break;
		case R.id.rule_bt_date:
			showDialogDate(ed2);
			break;
		case R.id.rule_Add:
			// With a no-value condition, only a real field choice is required; the placeholder
			// entry is rejected.
			if(sp2.getSelectedItem().equals(sv.condtion[2]) || sp2.getSelectedItem().equals(sv.condtion[3]))
			{
				if(sp1.getSelectedItem().toString().equals("--Select--"))
				{
					cf.show_toast(parent, "Please add some fields and set visibility", 0);
				}
				else
				{
					save_rule();
				}
			}
			else
			{
				// The selected field's type decides which input must be non-blank, the same
				// mapping the sp1 listener and save_rule use.
				if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[1]) || field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[2]))
				{
					if(!ed1.getText().toString().trim().equals(""))
					{
						save_rule();
					}
					else
					{
						cf.show_toast(parent, "Please enter the value for the selected Rule", 0);
					}
				}
				else if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[9]))
				{
					if(!ed2.getText().toString().trim().equals(""))
					{
						save_rule();
					}
					else
					{
						cf.show_toast(parent, "Please select date for the selected Rule", 0);
					}
				}
				else if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[10]))
				{
					if(!ed3.getText().toString().trim().equals(""))
					{
						save_rule();
					}
					else
					{
						cf.show_toast(parent, "Please select time for the selected Rule", 0);
					}
				}
				else
				{
					if(sp1.getSelectedItem().toString().equals("--Select--"))
					{
						cf.show_toast(parent, "Please add some fields and set visibility", 0);
					}
					else
					{
						save_rule();
					}
				}
			}
			break;
		// Resets the spinners to their first entries and blanks all three inputs; nothing is
		// written to the database.
		case R.id.rule_clear:
			sp1.setSelection(0);
			sp2.setSelection(0);
			sp3.setSelection(0);
			ed1.setText("");
			ed2.setText("");
			ed3.setText("");
			break;
		case R.id.gio_close:
			// The caller gets no change notice.
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		case R.id.rule_delete:
			AlertDialog.Builder builder=new AlertDialog.Builder(AddRule.this).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Deletes by the rule_id received in the extras and then returns RESULT_OK so
					// the caller can refresh.
					db.db.execSQL(" DELETE FROM tb_DRB_Inspectiontyperule WHERE R_Id=?", new Object[] { String.valueOf(rule_id) });
					cf.show_sucessdialog(AddRule.this, parent, "Deleted successfully", 1);
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alert=builder.create();
			alert.setMessage("Are you sure you want to delete the selected rule ?");
			alert.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Derives the rule value from the visible input, rejects an exact duplicate of a new rule,
	 * then inserts or updates and closes with RESULT_OK.
	 */
	private void save_rule() {
		String value="";
		// Conditions 2 and 3 always store an empty value.
		if(sp2.getSelectedItem().equals(sv.condtion[2]) || sp2.getSelectedItem().equals(sv.condtion[3]))
		{
			value="";
		}
		else
		{
			if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[1]) || field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[2]))
			{
				value=ed1.getText().toString().trim();
			}
			else if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[9]))
			{
				value=ed2.getText().toString().trim();
			}
			else if(field_type[sp1.getSelectedItemPosition()].equals(sv.Field_name[10]))
			{
				value=ed3.getText().toString().trim();
			}
			else
			{
				value=sp3.getSelectedItem().toString();
			}
		}

		// A duplicate needs the same rule type, owning field, source field, condition and value
		// among rows whose status is 'true'. All text values are encoded, matching how they are
		// stored.
		Cursor cur_2 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiontyperule WHERE R_rule_type=? and R_p_id=? and R_field_id=? and R_condition=? and R_value=? and R_status='true'",
				new String[] { String.valueOf(db.encode(type)), String.valueOf(p_id), String.valueOf(field_id[sp1.getSelectedItemPosition()]),
						String.valueOf(db.encode(sp2.getSelectedItem().toString())), String.valueOf(db.encode(value)) });
		boolean duplicate=cur_2.getCount()>0;
		cur_2.close();
		// The duplicate check blocks only new rules; an edit that matches an existing row is still
		// saved.
		if(duplicate && (rule_id.equals("") || rule_id.equals("0")))
		{
			cf.show_toast(parent, "Selected Rule already added for this field", 0);
		}
		else
		{
			if(rule_id.equals("") || rule_id.equals("0"))
			{
				// The new R_Id is one more than the current highest R_Id. For example, if the
				// highest is 7, the new row gets 8.
				db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontyperule (R_Id,R_rule_type,R_type_id,R_p_id,R_field_id,R_condition,R_value) VALUES "+
					"((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)+1,?,?,?,?,?,?) ",
					new Object[] { String.valueOf(db.encode(type)), String.valueOf(insp_id), String.valueOf(p_id), String.valueOf(field_id[sp1.getSelectedItemPosition()]),
							String.valueOf(db.encode(sp2.getSelectedItem().toString())), String.valueOf(db.encode(value)) });
			}
			else
			{
				// An update changes only the source field, condition and value; the rule type,
				// type id and owning field keep their stored values.
				db.db.execSQL(" UPDATE tb_DRB_Inspectiontyperule SET R_field_id=?,R_condition=?,R_value=? WHERE R_Id=?",
					new Object[] { String.valueOf(field_id[sp1.getSelectedItemPosition()]), String.valueOf(db.encode(sp2.getSelectedItem().toString())),
							String.valueOf(db.encode(value)), String.valueOf(rule_id) });
			}

			cf.show_sucessdialog(AddRule.this, parent, "Rule Added Successfully", 1);
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	/**
	 * Opens the help page with a header and description for the tapped help icon. The option text
	 * names the rule as Visibility or Mandatory according to type.
	 */
	public void helper_clicker(View p1)
	{
		String text="";
		if(type.equals("Visibility"))
		{
			text="Visibility";
		}
		else
		{
			text="Mandatory";
		}
		switch (p1.getId()) {
		case R.id.help_ruleoption:
			Intent intent=new Intent(getApplicationContext(),Helper_page.class);
			intent.putExtra("header", "Option");
			intent.putExtra("description","Selected fields input make the difference in the "+text+" of your field.");
			startActivityForResult(intent, sv.help_activity_code);
			break;
		case R.id.help_rulecondition:
			intent=new Intent(getApplicationContext(),Helper_page.class);
			intent.putExtra("header", "Condition");
			intent.putExtra("description","Selected condition will define the rule to true or false.");
			startActivityForResult(intent, sv.help_activity_code);
			break;
		case R.id.help_rulevalues:
			intent=new Intent(getApplicationContext(),Helper_page.class);
			intent.putExtra("header", "Value");
			intent.putExtra("description","We will match the value of the selected field, condition, value.");
			startActivityForResult(intent, sv.help_activity_code);
			break;
		// All three value help icons show the same header and description.
		case R.id.help_rulevalues_op:
			intent=new Intent(getApplicationContext(),Helper_page.class);
			intent.putExtra("header", "Value");
			intent.putExtra("description","We will match the value of the selected field, condition, value.");
			startActivityForResult(intent, sv.help_activity_code);
			break;
		case R.id.help_rulevalues_time:
			intent=new Intent(getApplicationContext(),Helper_page.class);
			intent.putExtra("header", "Value");
			intent.putExtra("description","We will match the value of the selected field, condition, value.");
			startActivityForResult(intent, sv.help_activity_code);
			break;
		default:
			break;
		}
	}
}

/*
 * Collects details for a new record and, on Start, registers them with the back end before opening
 * the screen that continues it. onCreate reads the launch extras: the launching button's size and
 * left edge, the type id and name, and a navigation tag. Declaration binds the six text fields,
 * prefills today's date and fills the state spinner from the state/county database; choosing a
 * state reloads the county spinner. clicker validates the input and calls register_new_record,
 * whose asynchronous callback stores the order and branches to the Home Inspection or to
 * set_value_and_start. animation_width runs on focus and configuration changes to fade the panel
 * in and place it beside the launching button.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_NewRecord_Creation;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitInsResponse;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.State_county_db_new;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Entry form for a new record. It registers the entered values with the back end as a new order;
 * a Home Inspection then opens on that order, another type stores them as a new row in its value
 * table, opens Input_page and closes itself.
 */
public class Start_new_inspection extends Activity {

	
	/**
	 * sp1 lists states and sp2 lists counties; sp2 gets a new adapter each time the sp1 selection
	 * changes.
	 */
	Spinner sp1,sp2;
	/**
	 * Fixed positions that the rest of the class reads by index: 0 is the field whose emptiness
	 * blocks Start with the Record Identifier message, then 1 last name, 2 address, 3 city, 4 zip
	 * and 5 date.
	 */
	EditText[] ed = new EditText[6];
	/**
	 * Parallel arrays: index 0 is the "--Select--" placeholder with id "0", and index i above 0
	 * holds cursor row i-1, so a spinner position indexes straight into the matching id array.
	 */
	String state[],state_id[],county[],county_id[];
	/**
	 * Filled from the launch extras; animation_width uses left and width as the launching button's
	 * horizontal position and size when placing the panel.
	 */
	int height_but=0, width=0,left;
	State_county_db_new state_db;
	View parent;
	CommonFunction cf;
	Calendar calendar;
	/**
	 * Set true in onCreate and never cleared, so animation_width replays the fade on every call.
	 */
	boolean animation=false;
	/**
	 * inspection_type_id decides the path after registration: "684" opens the Home Inspection, and
	 * any other value looks up its value table in set_value_and_start.
	 */
	String inspection_type_id="",inspection_name="";
	/**
	 * Not read here except to pass it unchanged to Input_page.
	 */
	String navigation ="";
	
	DataBaseHelper dbh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_start_new_inspection);
		
		cf=new CommonFunction(this);
		dbh=new DataBaseHelper(this);
		calendar = Calendar.getInstance();
		cf.SetPref(Start_new_inspection.this, "Pref_Crash_Details", "");
		parent = (View) findViewById(R.id.parent);
		state_db = new State_county_db_new(this);
		// Must be open before Declaration queries states and counties; onDestroy closes it.
		state_db.openDataBase();
		
		// Without extras the defaults stay: zero sizes and an empty type id and name.
		Bundle extras_main = getIntent().getExtras();
		if (extras_main != null) {
			 
			height_but=extras_main.getInt("height");
			width=extras_main.getInt("width");
			left = extras_main.getInt("left");
			inspection_type_id=extras_main.getString("inspe_type_id");
			inspection_name=extras_main.getString("inspe_type_name");
			navigation = extras_main.getString("navigation");
		}
				
		// The form header is shown only when a type name was passed, and hidden otherwise.
		if(!inspection_name.isEmpty()){
			TextView Tv_form_name = (TextView) findViewById(R.id.form_name);
			Tv_form_name.setText(inspection_name);
			
			Tv_form_name.setVisibility(View.VISIBLE);
		}else{
			((TextView) findViewById(R.id.form_name)).setVisibility(View.GONE);
		}
		
		// Set before the first focus change, because onWindowFocusChanged is what triggers
		// animation_width.
		animation=true;// set animation value as true
		cf.getDeviceDimensions();
		Declaration();
		
		
		// Gives start_new_insp the height passed in the extras; a click on it cancels the form, as
		// the cancel button does.
		findViewById(R.id.start_new_insp)
		.setMinimumHeight(height_but);

		
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.text_1));
		
		
	}


	@Override
	protected void onDestroy() {
		state_db.close();
		super.onDestroy();
	}


	private void Declaration() {
		
		sp1=(Spinner)findViewById(R.id.start_state);
		sp2=(Spinner)findViewById(R.id.start_county);
		ed[0]=(EditText)findViewById(R.id.start_f_name);
		ed[1]=(EditText)findViewById(R.id.start_l_name);
		ed[2]=(EditText)findViewById(R.id.start_address);
		ed[3]=(EditText)findViewById(R.id.start_city);
		ed[4]=(EditText)findViewById(R.id.start_zip);
		ed[5]=(EditText)findViewById(R.id.start_date);
		
		
		// Calendar.MONTH counts from zero, so March (index 2) is shown as 3; the text is M/D/YYYY
		// with no zero padding.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		month+=1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		ed[5].setText(month+"/"+day+"/"+year);
		
		ed[5].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogDate((EditText)v);
			}
		});
		
		// If the state table is empty, state stays null and sp1 gets no adapter.
		Cursor stateCursor=state_db.Get_StateDetails();
		if(stateCursor.getCount()>0)
		{
			stateCursor.moveToFirst();
			// One extra slot for the placeholder at index 0.
			state=new String[stateCursor.getCount()+1];
			state_id=new String[stateCursor.getCount()+1];
			
			state[0]="--Select--";
			state_id[0]="0";
			
			for(int i=1;i<=stateCursor.getCount();i++)
			{
				
				// Names and ids are read through dbh.decode before they are shown or used as keys.
				state[i]=dbh.decode(stateCursor.getString(stateCursor.getColumnIndex("statename")));
				state_id[i]=dbh.decode(stateCursor.getString(stateCursor.getColumnIndex("stateid")));
				stateCursor.moveToNext();
			}
			
			
			MySpinnerAdapter objAdapter1 = new MySpinnerAdapter(Start_new_inspection.this, R.layout.view_spinner_item, state);
			sp1.setAdapter(objAdapter1);
			stateCursor.close();
		}
		
		
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View view, int position,
					long id) {
				
				
				// Compares the selected label with the placeholder text; any real state loads its
				// counties by state_id[position].
				if (!sp1.getSelectedItem().equals(parentView.getItemAtPosition(0).toString())) {

					Cursor countyCursor = state_db.Get_CountryDetails(state_id[position]);

					// If the chosen state has no counties, county, county_id and sp2 keep their
					// previous contents.
					if (countyCursor.getCount() > 0) {
						countyCursor.moveToFirst();
						county = new String[countyCursor.getCount() + 1];
						county_id = new String[countyCursor.getCount() + 1];
						
						county[0] = "--Select--";
						county_id[0] = "0";
						
						for (int i = 1; i <= countyCursor.getCount(); i++) {
							county[i] = dbh.decode(countyCursor.getString(countyCursor.getColumnIndex("countyname")));
							county_id[i] = dbh.decode(countyCursor.getString(countyCursor.getColumnIndex("countyid")));
							countyCursor.moveToNext();
						}

						MySpinnerAdapter objAdapter2 = new MySpinnerAdapter(Start_new_inspection.this, R.layout.view_spinner_item, county);
						sp2.setAdapter(objAdapter2);
					}
					countyCursor.close();
				}
					else
					{
						
						// The placeholder, which is also selected when the adapter is first set,
						// reduces the county list to a single "--Select--" entry.
						county = new String[1];
						county_id = new String[1];
						
						county[0] = "--Select--";
						county_id[0] = "0";

						MySpinnerAdapter objAdapter3 = new MySpinnerAdapter(Start_new_inspection.this, R.layout.view_spinner_item, county);
						sp2.setAdapter(objAdapter3);
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
			
		});
	
	}
	
	public void clicker(View v)
	{
		
		
		// Called from the layout's click handlers; start_new_insp and cancel_btn both end the form
		// with RESULT_CANCELED.
		switch(v.getId())
		{
			case R.id.start_new_insp:
				setResult(android.app.Activity.RESULT_CANCELED);
				finish();
			break;
			case R.id.cancel_btn:
				setResult(android.app.Activity.RESULT_CANCELED);
				finish();
			break;
			// Clears all six fields, the date included, and resets the state to the placeholder,
			// which makes the listener reset the county list as well.
			case R.id.clear_btn:
				
				for(int i=0;i<ed.length;i++)
				{
					ed[i].setText("");
				}
				
				sp1.setSelection(0);
				
			break;
			// Only ed[0] and the date are required; the other fields may be blank.
			case R.id.start_btn:
				
				if(!ed[0].getText().toString().trim().equals(""))
				{
												// The date is checked without trimming, so the
												// trailing space left by the date picker still
												// counts as filled.
												if(!ed[5].getText().toString().equals("")){
																		register_new_record();
												}
												else{
													cf.show_toast_old("Please enter the Task Date.",
															Toast.LENGTH_SHORT);
												}
				}
				else
				{
					ed[0].requestFocus();
					cf.show_toast_old("Please enter the Record Identifier.",Toast.LENGTH_SHORT);
				}
			break;		
			case R.id.start_help:
				Intent help = new Intent(Start_new_inspection.this,Helper_page.class);
				help.putExtra("header", "Record Identifier");
				help.putExtra("description","This information is to identify your record, it will not be shown in your PDF report.");
				startActivityForResult(help, Static_variables.help_activity_code);
			break;
			// Any other id closes the form without setting a result.
			default:
				finish();
			break;
		}
	}
	/**
	 * RegisterNewOrder with what was typed: the answer's SRID is kept as an open order, as a synced
	 * assignment is, and the typed details as the "NewRecord" preference that a form's fields
	 * prefill from. A Home Inspection then opens on that order, as a Home-Inspection assignment
	 * does; another type goes on to set_value_and_start. A refusal shows the server's message.
	 */
	private void register_new_record() {
		// The inspector id from preferences goes into the request, into the new order row and into
		// the Home Inspection launch.
		final String inspector = CommonFunction.GetPref(this, "Pref_InspectorId");
		// The state label is sent as "" while the placeholder is selected; the county selection is
		// not part of the record.
		final Pojo_NewRecord_Creation record = new Pojo_NewRecord_Creation(ed[0].getText().toString().trim(),
				ed[1].getText().toString().trim(), ed[2].getText().toString().trim(), ed[3].getText().toString().trim(),
				sp1.getSelectedItemPosition() > 0 ? state[sp1.getSelectedItemPosition()] : "", ed[4].getText().toString().trim(),
				ed[5].getText().toString().trim(), inspector, inspection_type_id, inspection_name);
		// enqueue runs the request asynchronously, so the callbacks below run after clicker has
		// already returned.
		new Retrofit.Builder().baseUrl("https://webapi.reportportal.example/api/").addConverterFactory(GsonConverterFactory.create()).build()
				.create(RetrofitObjectAPI.class).CreateNewRecord(record).enqueue(new Callback<SubmitInsResponse>() {
			@Override
			public void onResponse(Response<SubmitInsResponse> response, Retrofit retrofit) {
				// Retrofit gives a null body when the response cannot be parsed or is not
				// successful, and nothing is stored in that case.
				SubmitInsResponse res = response.body();
				if (res == null) {
					Toast.makeText(getApplicationContext(), "Unable to create the record. Please try again.", Toast.LENGTH_LONG).show();
					return;
				}
				// Only status code 0 counts as success; any other code shows the server's message
				// and leaves the form open.
				if (res.getStatusCode() != 0) {
					Toast.makeText(getApplicationContext(), res.getStatusMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				// The column list and the 22 bound values must stay in the same order. EndTime and
				// StartTime are stored empty and nodeName as 'Table'. RegisterDate is today in
				// yyyy-MM-dd, while InspectionDate keeps the M/D/YYYY text from the form.
				DataBaseHelper.db.execSQL("INSERT INTO tblOrderInspection(SRID,PolicyNumber,FirstName,LastName,Address,Zip,City,State,Phone,Email,"
						+ "squareFootage,yearbuilt,NoOfStories,DRBInspectiontypeID,RegisterDate,InspectionType,InspectionDate,InspectionStatus,"
						+ "InspectionTypeId,StatusId,SubStatusId,EndTime,nodeName,StartTime,InspectorId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','Table','',?)",
						new Object[]{res.getSRID(), record.getPolicyNumber(), record.getFirstName(), record.getLastName(), record.getAddress(),
								record.getZip(), record.getCity(), record.getState(), record.getPhone(), record.getEmail(), record.getSquareFootage(),
								record.getYearbuilt(), record.getNoOfStories(), inspection_type_id, new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
								inspection_name, record.getInspectionDate(), res.getInspectionStatus(), res.getInspectionTypeId(),
								res.getStatusId(), res.getSubStatusId(), inspector});
				// The record is stored as JSON before the branch, so both paths find it under
				// Vars.NewRecordValue.
				getSharedPreferences(Vars.MyPre, MODE_PRIVATE).edit().putString(Vars.NewRecordValue, new Gson().toJson(record)).apply();
				// The type id is compared as a string here, and 684 is stored as an int below.
				if (!inspection_type_id.equals("684")) {
					set_value_and_start(res.getSRID());
					return;
				}
				// The "application" preferences carry the SRID, the type and the inspector for the
				// Home Inspection screen.
				SharedPreferences.Editor edit = getSharedPreferences("application", MODE_PRIVATE).edit();
				edit.putString("SRID", res.getSRID());
				edit.putInt("InsTypeId", 684);
				edit.putString("inspId", inspector);
				edit.apply();
				Intent intent = new Intent(Start_new_inspection.this, HomeInspectionActivity.class);
				intent.putExtra("SRID", res.getSRID());
				intent.putExtra("inspectorId", inspector);
				// Comma-joined parts, for example "12 Oak St,Springfield,Ohio,45501"; empty parts
				// leave adjacent commas.
				intent.putExtra("OrderAddress", record.getAddress() + "," + record.getCity() + "," + record.getState() + "," + record.getZip());
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(Throwable t) {
				// A network or conversion failure shows its message, and the form stays open so
				// Start can be pressed again.
				Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The record is filed under the SRID of its new order, as a synced form assignment is.
	 */
	private void set_value_and_start(String srid) {
		String policy_id;

		// r.nextInt(High1 - Low1) yields 0 to 999; it is used as the auto-id suffix and, when the
		// id is already present, as the policy-id suffix.
		Random r = new Random();
		int Low1 = 0;
		int High1 = 1000;

		// Used only in the branch where the id already exists; the first insert builds its auto id
		// from HHmmss instead.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		policy_id = srid;

		String ins_fname = ed[0].getText().toString().trim();
		String ins_lname = ed[1].getText().toString().trim();
		String ins_add = ed[2].getText().toString().trim();
		String ins_city = ed[3].getText().toString().trim();
		String ins_zip = ed[4].getText().toString().trim();
		String ins_date = ed[5].getText().toString().trim();

		// If the type has no parent row, nothing is written, Input_page is not opened and the form
		// stays open.
		Cursor c_sys = dbh.db.rawQuery(
				"SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?",
				new String[] { String.valueOf(inspection_type_id) });

		if (c_sys.getCount() > 0) {
			c_sys.moveToFirst();
			String table_name = c_sys.getString(c_sys
					.getColumnIndex("In_P_value_table_name"));

			// The policy id is inserted into the WHERE text itself rather than bound as an
			// argument.
			Cursor policyCursor = dbh.SelectTablefunction(table_name,
					" WHERE input_Policy_id='" + policy_id + "'");
			SimpleDateFormat auto_in = new SimpleDateFormat("HHmmss");
			// No row for this SRID yet: the auto id is the time as HHmmss plus 0 to 999, for
			// example "143005" and 42 give "14300542".
			if (policyCursor.getCount() <= 0) {
				dbh.db.execSQL(" INSERT INTO "
						+ table_name
						+ " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date)"
						+ " VALUES (?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								auto_in.format(new Date()) + "" + r.nextInt(High1 - Low1),
								policy_id,
								String.valueOf(DataBaseHelper.inspector_id),
								dbh.encode(ins_fname),
								dbh.encode(ins_lname),
								dbh.encode(ins_add),
								dbh.encode(ins_city),
								dbh.encode(""),
								dbh.encode(""),
								dbh.encode(ins_zip),
								dbh.encode(ins_date) });
				
			} else {
				// policy id already taken: append another random suffix
				policy_id = policy_id + r.nextInt(High1 - Low1);
				
				// For example SRID "5001" with suffix 37 becomes "500137"; this row's auto id uses
				// the full yyyyMMddHHmmss timestamp plus 0 to 999.
				dbh.db.execSQL(" INSERT INTO "
						+ table_name
						+ " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date)"
						+ " VALUES (?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								simpledateformat.format(new Date()) + "" + r.nextInt(High1 - Low1),
								policy_id,
								String.valueOf(DataBaseHelper.inspector_id),
								dbh.encode(ins_fname),
								dbh.encode(ins_lname),
								dbh.encode(ins_add),
								dbh.encode(ins_city),
								dbh.encode(""),
								dbh.encode(""),
								dbh.encode(ins_zip),
								dbh.encode(ins_date) });
			}

		
			policyCursor.close();
			Log.e("Calling From ", "start new inspection 1");
			
			// Input_page receives the possibly suffixed policy id, the value table and the type,
			// with Module_id "0".
			Intent i = new Intent(Start_new_inspection.this,
					Input_page.class);
			i.putExtra("Policy_id", policy_id);
			i.putExtra("Inspector_id", dbh.inspector_id);
			i.putExtra("Module_id", "0");
			
			
			// Read again from the launch extras rather than from inspection_name.
			i.putExtra("Inspection_name",
					getIntent().getExtras().getString("inspe_type_name"));
			i.putExtra("Inspection_fname", ins_fname + " "
					+ ins_lname);
			i.putExtra("table_name", table_name);
			i.putExtra("Inspection_id", inspection_type_id);
			i.putExtra("navigation", navigation);
			
			startActivity(i);
			
			// Reached only when a value table was found.
			finish();
		}
		c_sys.close();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// View widths are 0 until layout has run, so placement is done on focus rather than in
		// onCreate; the fade replays each time focus returns, for example after the help page
		// closes.
		super.onWindowFocusChanged(hasFocus);
		
		animation_width() ;
	}

	/**
	 * The dialog opens on the date held by calendar, which is set once in onCreate, not on the
	 * date currently in the field.
	 */
	public void showDialogDate(EditText dateFeild) {
		int day, month, year;

		
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this, new mDateSetListener(
				dateFeild), year, month, day);
		dialog.show();
		
	}

	/**
	 * Keeps the field to fill, so one listener class can serve any date field.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener {

		EditText dateFeild;

		mDateSetListener(EditText dateFeild) {
			this.dateFeild = dateFeild;
		}

		 
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months count from zero, hence month + 1; the text ends with a space,
			// which register_new_record trims.
			dateFeild.setText(new StringBuilder().append(month + 1)
					.append("/").append(day).append("/")
					.append(year).append(" "));

		}


	}

		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			// Placement is recomputed with the new screen width before the superclass handles the
			// change.
			animation_width();
			super.onConfigurationChanged(newConfig);
		}

		
		// fades the form in and positions it relative to the launching button
		private void animation_width() {
			
			cf.getDeviceDimensions();
		   
			if (animation) {

				// Fades from transparent to opaque over 1000 ms; setFillAfter keeps it opaque once
				// it ends.
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1000);
				animation.setFillAfter(true);
				((LinearLayout) findViewById(R.id.animation)).setAnimation(animation);
				animation.start();
			}
			
			// The panel fits when started at the button's left edge; for example with screen 1000,
			// left 200 and panel 600, 800 < 1000, so the padding is 200.
			if((left + findViewById(R.id.animation).getWidth() ) < cf.wd )
		    {
		    	findViewById(R.id.parent).setPadding(left, 0, 0, 0);
		    }
		    else if((left + width )>= findViewById(R.id.animation).getWidth() )
		    {
		    	// Shifts the panel so that its right edge meets the button's right edge: left 700,
		    	// width 200 and panel 800 give size 100, and 900 <= 1000 fits; start_new_insp
		    	// moves to the panel's right end.
		    	int size = (left + width )-  findViewById(R.id.animation).getWidth() ;
		    	if((findViewById(R.id.animation).getWidth()+size) <= cf.wd)
		    	{
		    		
		    		findViewById(R.id.parent).setPadding(size, 0, 0, 0);
		    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.start_new_insp).getLayoutParams();
						layoutParams.setMargins(findViewById(R.id.animation).getWidth() - findViewById(R.id.start_new_insp).getWidth(), 0, 0, 0);
						findViewById(R.id.start_new_insp).setLayoutParams(layoutParams);
		    	}
		    	else
		    	{
		    		// Shifting by size would overflow, so the panel is pushed flush against the
		    		// right screen edge.
		    		findViewById(R.id.parent).setPadding(cf.wd- findViewById(R.id.animation).getWidth(), 0, 0, 0);
		    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.start_new_insp).getLayoutParams();
					layoutParams.setMargins(findViewById(R.id.animation).getWidth() - findViewById(R.id.start_new_insp).getWidth(), 0, 0, 0);
					findViewById(R.id.start_new_insp).setLayoutParams(layoutParams);
		    	}
		    	
		    }
		    else if((left + width/2) >= cf.wd/2 )
		    {
		    	// The button's center lies in the right half: the panel sits flush right and
		    	// start_new_insp keeps the button's left offset.
		    	findViewById(R.id.parent).setPadding(cf.wd-findViewById(R.id.animation).getWidth(), 0, 0, 0);
		    	
		    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.start_new_insp).getLayoutParams();
				layoutParams.setMargins(left, 0, 0, 0);
				findViewById(R.id.start_new_insp).setLayoutParams(layoutParams);
		    }
		    else
		    {
		    	// Otherwise the panel starts at the left screen edge.
		    	findViewById(R.id.parent).setPadding(0, 0, 0, 0);
		    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.start_new_insp).getLayoutParams();
				layoutParams.setMargins(left, 0, 0, 0);
				findViewById(R.id.start_new_insp).setLayoutParams(layoutParams);
		    }
			
		}
	
}

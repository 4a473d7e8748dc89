/*
 * Shows a filter panel for completed inspection reports. It has three text filters: category, form
 * name and record identifier. Each filter is switched on by its own checkbox, and as the user
 * types it suggests matching values from the tb_DRB_inspection_completed_report table. onCreate
 * reads the starting filter values and the caller's button position from the intent extras, and
 * declration then wires the views and ticks each filter that arrived non-empty. animation_width
 * fades the panel in and moves it sideways near that button whenever window focus or configuration
 * changes, and clicker closes the activity, returning the trimmed filters with RESULT_OK only when
 * the show button passes validation.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

public class Filters_completed_report extends Activity{	
	CommonFunction cf;DataBaseHelper db;String page_info,total_rec ;
	 /**
	  * Left edge and width of the caller's button, taken from the extras and used only by
	  * animation_width to place the panel.
	  */
	 int height_but =0,width=0,left=0;
	 String current_txt="",mode=""; String requestor = "",module="",category,type;
	 boolean animation = false;
	 /**
	  * Index 0 is category, 1 is form name and 2 is record identifier, and chk uses the same
	  * order, so each checkbox index controls the matching field.
	  */
	 AutoCompleteTextView ed_auto[] = new AutoCompleteTextView[3];
	 CheckBox chk[] = new CheckBox[3];
	 String cat="",insp_txt="",search="";
	 boolean Cate_search=false,Inspector_serach = true,Activ_in_activ = false;
	 View parent;
	 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_page_complete_record);
        cf=new  CommonFunction(this);
        db=new DataBaseHelper(Filters_completed_report.this);
        // Resets the stored crash-details preference to an empty string each time this screen is
        // created.
        CommonFunction.SetPref(Filters_completed_report.this, "Pref_Crash_Details", "");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			height_but= extras.getInt("height");
			width = extras.getInt("width");
			left = extras.getInt("left");
			category = extras.getString("Category");
			insp_txt = extras.getString("Inspection");
			// These three strings become the starting filter values that declration uses to
			// pre-check boxes and fill fields.
			search = extras.getString("record_identif");
		}
		animation=true;
		cf.getDeviceDimensions();
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.page_info));
		// Must run after setContentView, because it looks up every view by id.
		declration();
		parent = (View) findViewById(R.id.parent);
		
    }
    private void declration() {
    	ed_auto[0] = (AutoCompleteTextView) findViewById(R.id.fi_sp_cate);
    	
    	ed_auto[1] = (AutoCompleteTextView) findViewById(R.id.fi_ed_search_txt);
    	ed_auto[2] = (AutoCompleteTextView) findViewById(R.id.fi_ed_record_txt);
    	chk[0] = (CheckBox) findViewById(R.id.fi_chk_cat);
    	chk[1] = (CheckBox) findViewById(R.id.fi_chk_search);
    	chk[2] = (CheckBox) findViewById(R.id.fi_chk_record_id);
    	// Unchecking clears the text as well as hiding the field, so clicker later returns an
    	// empty string for that filter.
    	chk[0].setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
    		if(chk[0].isChecked()){
    			ed_auto[0].setVisibility(View.VISIBLE);
    		}else{
    			ed_auto[0].setText("");ed_auto[0].setVisibility(View.GONE);
    		}
    	}});
    	chk[1].setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
    		if(chk[1].isChecked()){
    			ed_auto[1].setVisibility(View.VISIBLE);
    		}else{
    			ed_auto[1].setText("");ed_auto[1].setVisibility(View.GONE);
    		}
    	}});
    	chk[2].setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
    		if(chk[2].isChecked()){
    			ed_auto[2].setVisibility(View.VISIBLE);
    		}else{
    			ed_auto[2].setText("");ed_auto[2].setVisibility(View.GONE);
    		}
    	}});
    	// A filter passed in non-empty starts checked, visible and filled; an empty one keeps its
    	// layout default.
    	if(!category.equals("")){
    		chk[0].setChecked(true);ed_auto[0].setVisibility(View.VISIBLE);
    		ed_auto[0].setText(category);
    	}if(!insp_txt.equals("")){
    		chk[1].setChecked(true);ed_auto[1].setVisibility(View.VISIBLE);
    		ed_auto[1].setText(insp_txt);
    	}if(!search.equals("")){
    		chk[2].setChecked(true);ed_auto[2].setVisibility(View.VISIBLE);
    		ed_auto[2].setText(search);
    	}
    	ed_auto[0].addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
				/*
				 * -----getting category names from db -------
				*/
				if(!arg0.toString().trim().equals(""))
				{
					 // Substring match on the encoded input, case-insensitive, one row per
					 // distinct category name, sorted alphabetically and capped at 100 rows; each
					 // name is decoded before display.
					 Cursor completed_autocomplete =db.db.rawQuery(" SELECT " + " ins_category_id,ins_category_name " + " from " + "tb_DRB_inspection_completed_report" + " WHERE ins_category_name like  '%" +  db.encode(arg0.toString()) +
				               "%' COLLATE NOCASE group by ins_category_name  order by ins_category_name limit 100 " , null);
					 if(completed_autocomplete.getCount()>0)
					 {  /*--fill the array values from cursor --*/
						 // The array is sized to the row count, and the cursor is walked in step
						 // with the index.
						 String auto_arr[]=new String[completed_autocomplete.getCount()];
						 completed_autocomplete.moveToFirst();
						 for(int i=0;i<completed_autocomplete.getCount();i++)
						 {
							 auto_arr[i] = db.decode(completed_autocomplete.getString(completed_autocomplete.getColumnIndex("ins_category_name")));
							 completed_autocomplete.moveToNext();	
						 }
						 /*---set the adapter value to autocomplete---*/
						 ArrayAdapter<String> assetAdapter = new ArrayAdapter<String>(Filters_completed_report.this,R.layout.autocomplete_template, auto_arr);
					     // A threshold of 1 lets the dropdown open after a single typed character.
					     ed_auto[0].setThreshold(1);
				         ed_auto[0].setAdapter(assetAdapter);
					 }
					 else
						 ed_auto[0].setAdapter(null);
					 // Closed on both the match and no-match paths, so each keystroke releases its
					 // cursor.
					 completed_autocomplete.close();
				}
				else
					ed_auto[0].setAdapter(null);
			} 
			 @Override public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {}@Override public void afterTextChanged(Editable arg0) {}
		 });
    	// Same suggestion flow as the category field, but it searches distinct ins_type_name
    	// values and shows them through MySpinnerAdapter.
    	ed_auto[1].addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
			/*
			 * -----getting form names from db -------
			*/
			if(!arg0.toString().trim().equals(""))
			{
				 Cursor completed_autocomplete =db.db.rawQuery(" SELECT " + " ins_type_id,ins_type_name " + " from " + "tb_DRB_inspection_completed_report" + " WHERE ins_type_name like  '%" +  db.encode(arg0.toString()) +
			               "%' COLLATE NOCASE group by ins_type_name  order by ins_type_name limit 100 " , null);
				 if(completed_autocomplete.getCount()>0)
				 {  /*--fill the array values from cursor --*/
					 String auto_arr[]=new String[completed_autocomplete.getCount()];
					 completed_autocomplete.moveToFirst();
					 for(int i=0;i<completed_autocomplete.getCount();i++)
					 {
						 auto_arr[i] = db.decode(completed_autocomplete.getString(completed_autocomplete.getColumnIndex("ins_type_name")));
						 completed_autocomplete.moveToNext();	
					 }
					 /*---set the adapter value to autocomplete---*/
					 MySpinnerAdapter  assetAdapter = new MySpinnerAdapter(Filters_completed_report.this,R.layout.view_spinner_item, auto_arr);
				     ed_auto[1].setThreshold(1);
			         ed_auto[1].setAdapter(assetAdapter);
				 }
				 else
					 ed_auto[1].setAdapter(null);
				 completed_autocomplete.close();
			}
			else
				ed_auto[1].setAdapter(null);
		} @Override public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {}@Override public void afterTextChanged(Editable arg0) {}
	 });
    	// Same suggestion flow again, this time over distinct ins_identi values.
    	ed_auto[2].addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
			/*
			 * -----getting record id from db -------
			*/
			if(!arg0.toString().trim().equals(""))
			{
				 Cursor completed_autocomplete =db.db.rawQuery(" SELECT " + " insp_policy_id,ins_identi " + " from " + "tb_DRB_inspection_completed_report" + " WHERE ins_identi like  '%" +  db.encode(arg0.toString()) +
			               "%' COLLATE NOCASE group by ins_identi order by ins_identi limit 100 " , null);
				 if(completed_autocomplete.getCount()>0)
				 {  /*--fill the array values from cursor --*/
					 String auto_arr[]=new String[completed_autocomplete.getCount()];
					 completed_autocomplete.moveToFirst();
					 for(int i=0;i<completed_autocomplete.getCount();i++)
					 {
						 auto_arr[i] = db.decode(completed_autocomplete.getString(completed_autocomplete.getColumnIndex("ins_identi")));
						 completed_autocomplete.moveToNext();	
					 }
					 /*---set the adapter value to autocomplete---*/
					 MySpinnerAdapter  assetAdapter = new MySpinnerAdapter(Filters_completed_report.this,R.layout.view_spinner_item, auto_arr);
				     ed_auto[2].setThreshold(1);
			         ed_auto[2].setAdapter(assetAdapter);
				 }
				 else
					 ed_auto[2].setAdapter(null);
				 completed_autocomplete.close();
			}
			else
				ed_auto[2].setAdapter(null);
		} @Override public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {}@Override public void afterTextChanged(Editable arg0) {}
	 });
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both focus gain and focus loss, so the fade and the placement are applied again
		// each time.
		animation_width();
	}
	@Override public void onConfigurationChanged(Configuration newConfig) {
		// Placement is recalculated before the framework handles the new configuration, using the
		// freshly read screen width.
		animation_width();
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Sets the parent's left padding so the panel (R.id.animation) sits near the caller's button
	 * without running off the screen width cf.wd.
	 */
	private void animation_width() { 
		cf.getDeviceDimensions();
		if(animation)
		{
			AlphaAnimation alpha = new AlphaAnimation(0,1);
			alpha.setDuration(1000);
			alpha.setFillAfter(true);
			LinearLayout li = (LinearLayout) findViewById(R.id.animation);
			li.setAnimation(alpha);
			alpha.start();
		}
		// When the panel fits starting at the button's left edge, it is placed there; for example,
		// left 100, panel 400 and screen 800 give 500 < 800, so the padding is 100.
		if(left+findViewById(R.id.animation).getWidth()<cf.wd){
			findViewById(R.id.parent).setPadding(left, 0, 0, 0);
		}else{
			// Otherwise the panel's right edge is lined up with the button's right edge; for
			// example, left 600, button 150 and panel 400 give l = 350, and 750 <= 800 keeps the
			// padding at 350.
			if(left+width >= findViewById(R.id.animation).getWidth() ){
				int l= left+width-findViewById(R.id.animation).getWidth();
				if(l+findViewById(R.id.animation).getWidth()<=cf.wd){
					findViewById(R.id.parent).setPadding(l, 0, 0, 0);
				}else{
					// If that alignment would still overflow, the panel is pinned flush against
					// the right side of the screen.
					findViewById(R.id.parent).setPadding(cf.wd - findViewById(R.id.animation).getWidth(), 0, 0, 0);
				}
			}else{
				// When the button's right edge is left of the panel width, the side is chosen from
				// the button's centre: a centre on the right half pins the panel right, otherwise
				// it starts at 0.
				if((left+(width/2) >= cf.wd/2)){
					findViewById(R.id.parent).setPadding(cf.wd - findViewById(R.id.animation).getWidth(), 0, 0, 0);
				}else{
					findViewById(R.id.parent).setPadding(0, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * Dispatches by the clicked view's id; every branch except a failed validation finishes the
	 * activity.
	 */
	public void clicker(View v) {
		Intent in=new Intent();
		switch (v.getId()) {
		case R.id.clear_filter:
			// The caller gets no filter data.
			setResult(RESULT_CANCELED);finish();break;
		case R.id.show:
			// Resets these fields to empty before checking the form.
			cat="";insp_txt="";search="";
			// Only the first checked filter that has empty text is reported, and the activity then
			// stays open. The check uses untrimmed text, so whitespace-only input passes it and is
			// sent as empty after trimming.
			if(chk[0].isChecked() && ed_auto[0].getText().toString().equals("")){
				cf.show_toast_old("Please enter valid category name", 0);return;
			}else if(chk[1].isChecked() && ed_auto[1].getText().toString().equals("")){
				cf.show_toast_old("Please enter valid form name", 0);return;
			}else if(chk[2].isChecked() && ed_auto[2].getText().toString().equals("")){
				cf.show_toast_old("Please enter valid form record name", 0);return;
			}else{
				// All three values are always sent; unchecked filters arrive as empty strings
				// because their text was cleared or never set.
				in.putExtra("Category", ed_auto[0].getText().toString().trim());
				in.putExtra("Inspection", ed_auto[1].getText().toString().trim());
				in.putExtra("record_identif", ed_auto[2].getText().toString().trim());
				setResult(RESULT_OK, in);
				finish();
			}break;
		// The home-info button and any other id end the screen without filter data, the same as
		// clear_filter.
		case R.id.home_filter_info:
			setResult(RESULT_CANCELED);finish(); break;
		default:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}

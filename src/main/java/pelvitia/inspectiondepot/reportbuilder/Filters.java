/*
 * An Android activity that shows a filter panel: checkboxes switch category, inspector,
 * search-text and active/inactive filters on or off, and two autocomplete fields look up category
 * and inspector names in local SQLite tables. onCreate reads the caller's current filters and
 * layout hints from intent extras, and declration fills the controls from them. clicker then
 * checks the choices and returns them as result extras. The name/id arrays filled by lookups are
 * shared state, because clicker maps a typed name back to its id only through the list the last
 * lookup stored.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

public class Filters extends Activity {
	String page_info, category, type;
	View parent;
	CommonFunction cf;

	/**
	 * left and width are read from the extras and used only by animation_width to place the panel
	 * horizontally, in pixels.
	 */
	int height_but = 0, width = 0, left = 0;
	String total_rec;
	String current_txt = "", mode = "",requestor="",module="";
	DataBaseHelper db;
	/**
	 * Parallel arrays: cat_val[i] is a decoded category name and cat_id[i] is its id, and the same
	 * holds for insp_val/insp_id. Each lookup replaces both arrays of a pair together.
	 */
	String[] cat_val, cat_id,insp_val,insp_id;
	EditText ed;
	/**
	 * activ and deactive hold the strings "true" or "false", because they travel as string extras.
	 */
	String cat="",insp_txt="",search="",activ = "false", deactive="false";
	AutoCompleteTextView ed_auto[] = new AutoCompleteTextView[2];
	CheckBox chk[] = new CheckBox[5];
	/**
	 * These flags decide which filter sections stay visible. If there are no extras, only the
	 * inspector section is kept.
	 */
	boolean Cate_search=false,Inspector_serach=true,Activ_in_activ=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_page);
		cf = new CommonFunction(this);
		db = new DataBaseHelper(this);
		Bundle extras = getIntent().getExtras();
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		if (extras != null) {
			height_but = extras.getInt("height");
			width = extras.getInt("width");
			left = extras.getInt("left");
			page_info = extras.getString("page_info");
			category = extras.getString("current_catname");
			cat = extras.getString("Category");
			insp_txt = extras.getString("Inspector");
			search = extras.getString("Search_txt");
			activ = extras.getString("Active_forms");
			deactive = extras.getString("Inactive_forms");
			Cate_search=extras.getBoolean("Cate");
			Inspector_serach=extras.getBoolean("Inspe");
			Activ_in_activ=extras.getBoolean("Activ_in_activ");
		}
		// Set before the window gains focus, so animation_width fades the panel in when it runs.
		animation = true;
		cf.getDeviceDimensions();
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.page_info));
		// Must run after the extras are read, since it pre-fills the controls from cat, insp_txt,
		// search, activ and deactive.
		declration();
		parent = (View) findViewById(R.id.parent);

	}
	private void declration() {
		ed_auto[0] =(AutoCompleteTextView) findViewById(R.id.fi_sp_cate);
		ed_auto[1] =(AutoCompleteTextView) findViewById(R.id.fi_sp_inspector);
		ed =(EditText) findViewById(R.id.fi_ed_search_txt);
		chk[0] =(CheckBox) findViewById(R.id.fi_chk_cat);
		chk[1] =(CheckBox) findViewById(R.id.fi_chk_actvie_forms);
		chk[2] =(CheckBox) findViewById(R.id.fi_chk_inactvie_forms);
		chk[3] =(CheckBox) findViewById(R.id.fi_chk_inspector);
		chk[4] =(CheckBox) findViewById(R.id.fi_chk_search);

		// Unchecking clears the text as well as hiding the field. clicker copies ed_auto[0]'s text
		// into cat before it checks the box, so the cleared text is what keeps cat empty when this
		// filter is off.
		chk[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chk[0].isChecked()){
					ed_auto[0].setVisibility(View.VISIBLE); 
				}else{
					ed_auto[0].setText("");
					ed_auto[0].setVisibility(View.GONE);
				}
			}
		});
		
		chk[3].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chk[3].isChecked()){
					ed_auto[1].setVisibility(View.VISIBLE);
				}else{
					ed_auto[1].setText("");
					ed_auto[1].setVisibility(View.GONE);
				}
			}
		});
		
		chk[4].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chk[4].isChecked()){
					ed.setVisibility(View.VISIBLE);
				}else{
					ed.setText("");
					ed.setVisibility(View.GONE);
				}
			}
		});
		
		// These two listeners make active and inactive mutually exclusive, though both may be left
		// unchecked.
		chk[1].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chk[1].isChecked()){
					chk[2].setChecked(false);
				}
			}
		});
		
		chk[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chk[2].isChecked()){
					chk[1].setChecked(false);
				}
			}
		});
		// cat holds a category id here. The single matching row seeds cat_val/cat_id by hand
		// because the text watcher is only added further down, so this setText starts no lookup.
		// Without the seed, clicker would reject the pre-filled name.
		if (!cat.equals("")) {
			chk[0].setChecked(true);
			ed_auto[0].setVisibility(View.VISIBLE);
			Cursor cursor = db.db.rawQuery(" SELECT cat_custom_id,cat_name from Category_list WHERE cat_custom_id=? ",
					new String[] { cat });
			if (cursor.getCount() > 0) {
				cat_val = new String[cursor.getCount()];
				cat_id = new String[cursor.getCount()];
				cursor.moveToFirst();
				cat_val[0] = db.decode(cursor.getString(cursor
						.getColumnIndex("cat_name")));
				ed_auto[0].setText(cat_val[0]);
				cat_id[0] = cursor.getString(cursor
						.getColumnIndex("cat_custom_id"));
			}
			cursor.close();
		}
		// Same pre-fill for the inspector, where insp_txt holds an inspector id.
		if (!insp_txt.equals("")) {
			chk[3].setChecked(true);
			ed_auto[1].setVisibility(View.VISIBLE);
			Cursor cursor = db.db.rawQuery(" SELECT inspector_id,inspector_name from tb_DRB_admin_inspectors_info WHERE inspector_id=?",
					new String[] { insp_txt });
			if (cursor.getCount() > 0) {
				insp_val = new String[cursor.getCount()];
				insp_id = new String[cursor.getCount()];
				cursor.moveToFirst();
				insp_val[0] = db.decode(cursor.getString(cursor
						.getColumnIndex("inspector_name")));
				ed_auto[1].setText(insp_val[0]);
				insp_id[0] = cursor.getString(cursor
						.getColumnIndex("inspector_id"));
			}
			cursor.close();
		}
		if (!search.equals("")) {
			ed.setText(search);
			chk[4].setChecked(true);
			ed.setVisibility(View.VISIBLE); 
		}
		// Compared as strings, so any value other than "true" leaves the box unchecked.
		if(activ.equals("true"))
			chk[1].setChecked(true);
		if(deactive.equals("true"))
			chk[2].setChecked(true);
		// On each change with non-blank text, runs a case-insensitive substring LIKE search over
		// at most 100 category names, ordered by name. The typed text is encoded to match the
		// stored form, and results are decoded for display. A threshold of 1 lets suggestions
		// appear after one character.
		ed_auto[0].addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().trim().equals("")){
					Cursor cursor = db.db.rawQuery(" SELECT cat_custom_id,cat_name from Category_list WHERE cat_name like ? " +
						 "COLLATE NOCASE order by cat_name limit 100 ",
						 new String[] { "%" + db.encode(s.toString()) + "%" });
					
					// With no rows, only the adapter is cleared and cat_val/cat_id keep the
					// previous lookup's list, which clicker then matches against.
					if(cursor.getCount()>0){
						cat_val = new String[cursor.getCount()];
						cat_id= new String[cursor.getCount()];
						cursor.moveToFirst();
						for(int i=0;i<cursor.getCount();i++,cursor.moveToNext()){
							cat_val[i]=db.decode(cursor.getString(cursor.getColumnIndex("cat_name")));	
							cat_id[i]=cursor.getString(cursor.getColumnIndex("cat_custom_id"));
						}
						ArrayAdapter adapter = new ArrayAdapter(Filters.this,R.layout.autocomplete_template,cat_val);
						ed_auto[0].setThreshold(1);
						ed_auto[0].setAdapter(adapter);
						
					}else{
						ed_auto[0].setAdapter(null);
					}
					cursor.close();
				}else{
					ed_auto[0].setAdapter(null);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		// Same lookup for inspector names, shown through MySpinnerAdapter.
		ed_auto[1].addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().trim().equals("")){
					Cursor cursor = db.db.rawQuery(" SELECT inspector_id,inspector_name from tb_DRB_admin_inspectors_info WHERE inspector_name like ? " +
						 "COLLATE NOCASE order by inspector_name limit 100 ",
						 new String[] { "%" + db.encode(s.toString()) + "%" });
					
					if(cursor.getCount()>0){
						insp_val= new String[cursor.getCount()];
						insp_id= new String[cursor.getCount()];
						
						cursor.moveToFirst();
						for(int i=0;i<cursor.getCount();i++,cursor.moveToNext()){
							insp_val[i]=db.decode(cursor.getString(cursor.getColumnIndex("inspector_name")));	
							insp_id[i]=cursor.getString(cursor.getColumnIndex("inspector_id"));
						}
						MySpinnerAdapter adapter = new MySpinnerAdapter(Filters.this,R.layout.view_spinner_item,insp_val);
						ed_auto[1].setThreshold(1);
						ed_auto[1].setAdapter(adapter);
						
					}else{
						ed_auto[1].setAdapter(null);
					}
					cursor.close();
				
					
				}else{
					ed_auto[1].setAdapter(null);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		// Sections the caller did not request are hidden together with their separators.
		if(Cate_search==false){
			chk[0].setVisibility(View.GONE);
			ed_auto[0].setVisibility(View.GONE);
			findViewById(R.id.fi_sep_cate).setVisibility(View.GONE);
		}
		if(Inspector_serach==false){
			chk[3].setVisibility(View.GONE);
			ed_auto[1].setVisibility(View.GONE);
			findViewById(R.id.fi_sep_inspector).setVisibility(View.GONE);
		}
		if(Activ_in_activ==false){
			chk[1].setVisibility(View.GONE);
			findViewById(R.id.fi_sep_activ).setVisibility(View.GONE);
			chk[2].setVisibility(View.GONE);
			findViewById(R.id.fi_sep_activ);
		}
	}
	/**
	 * View widths are known only after layout, so positioning is redone when focus changes and
	 * when the configuration changes.
	 */
	@Override
	public void onWindowFocusChanged(boolean focus)
	{
		super.onWindowFocusChanged(focus);
	 	animation_width();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		animation_width();
		super.onConfigurationChanged(newConfig);

	}
	boolean animation = false;

	/**
	 * Sets the parent's left padding so the panel lines up with the caller's anchor (left, width)
	 * inside the screen width cf.wd. Example: wd=800, panel 300, left=600, width=100. 600+300
	 * exceeds 800, and 700>=300, so i=400, and 400+300<=800 gives padding 400. The panel's right
	 * edge then meets the anchor's right edge at 700.
	 */
	private void animation_width() {
		cf.getDeviceDimensions();
		if (animation) {

			AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
			alpha.setDuration(1000L);
			alpha.setFillAfter(true);
			((LinearLayout) this.findViewById(R.id.animation))
					.setAnimation(alpha);
			alpha.start();
		}
		// First choice: start the panel at the anchor's left edge when it fits on screen.
		if (this.left + this.findViewById(R.id.animation).getWidth() < cf.wd)
			this.findViewById(R.id.parent).setPadding(left, 0, 0, 0);
		else if (this.left + this.width >= this.findViewById(R.id.animation)
				.getWidth()) {
			// Right-align the panel with the anchor's right edge, clamping to wd minus the panel
			// width if it would overflow.
			int i = this.left + this.width
					- this.findViewById(R.id.animation).getWidth();
			if (i + this.findViewById(R.id.animation).getWidth() <= cf.wd)
				this.findViewById(R.id.parent).setPadding(i, 0, 0, 0);
			else
				this.findViewById(R.id.parent).setPadding(
						cf.wd
								- this.findViewById(R.id.animation).getWidth(),
						0, 0, 0);
		} else if (this.left + this.width / 2 >= cf.wd / 2)
			this.findViewById(R.id.parent).setPadding(
					cf.wd
							- this.findViewById(R.id.animation)
									.getWidth(), 0, 0, 0);
		else
			this.findViewById(R.id.parent).setPadding(0, 0, 0, 0);

	}

	/**
	 * Receives clicks for the views whose ids are listed below. Every branch ends the activity,
	 * and only clear_filter and show return RESULT_OK.
	 */
	public void clicker(View v) {
		Intent i=new Intent();
		switch (v.getId()) {
		// Clearing returns empty strings for every key, including the two flags, rather than
		// "false".
		case R.id.clear_filter:
			i.putExtra("Category","");
			i.putExtra("Inspector","");
			i.putExtra("Search_txt", "");
			i.putExtra("Active_forms", "");
			i.putExtra("Inactive_forms","");
			i.putExtra("Category_name","");
			setResult(RESULT_OK, i);
			finish();
		break;
		case R.id.show:
			// Reset so values pre-filled from the extras never leak into the result unless they
			// are checked again.
			cat = ed_auto[0].getText().toString().trim();
			insp_txt = "";search="";activ = "false"; deactive = "false";
			if(chk[0].isChecked()){
				if (ed_auto[0].getText().toString().trim().equals(""))
				{
					cf.show_toast_old("Please enter the category name",0);
					return;
				}
				else
				{
					if (!cat.equals("")) {
						// cat_val is null when neither a pre-fill nor a lookup has run.
						if (cat_val == null) {
							cf.show_toast_old("Please enter valid category name",0);
		
							return;
						} else {
							// resolve the typed category name to its id
							cat = "";
							// Exact, case-sensitive match against the stored list. If names
							// repeat, the last matching id wins, and cat stays "" when none
							// matches.
							for (int i1 = 0; i1 < cat_val.length; i1++) {
								
								if (cat_val[i1].equals(ed_auto[0].getText()
										.toString().trim())){
									System.out
											.println("ed="+ed_auto[0].getText()
												.toString().trim());
									cat = cat_id[i1];
								}
							}
							if (cat.equals("")) {
								cf.show_toast_old("Please enter valid category name",0);
								return;
							}
						}
					}
				}
			}
			
			if(chk[1].isChecked())
				activ = "true";
			if(chk[2].isChecked())
				deactive="true";
			// insp_txt was reset to "" above, so an empty value after the loop means the typed
			// name matched no stored inspector.
			if(chk[3].isChecked()){
				if (insp_val == null) {
					cf.show_toast_old("Please enter valid inspector name",0);
					return;
				} else {
					for (int i1 = 0; i1 < insp_val.length; i1++) {
						if (insp_val[i1].equals(ed_auto[1].getText()
								.toString().trim()))
							insp_txt = insp_id[i1];
					}
					if (insp_txt.equals("")) {
						cf.show_toast_old("Please enter valid inspector name",0);
						return;
					}
				}
			}
			// The search text is tested and returned without trimming.
			if(chk[4].isChecked()){
				if (ed.getText().toString().equals("")) {
					cf.show_toast_old("Please enter the search text",0);
					return;
				}
			}
			// Category carries the resolved id, while Category_name carries the display text.
			i.putExtra("Category",cat);
			i.putExtra("Inspector",insp_txt);
			i.putExtra("Search_txt", ed.getText().toString());
			i.putExtra("Active_forms", activ);
			i.putExtra("Inactive_forms",deactive);
			i.putExtra("Category_name",ed_auto[0].getText().toString().trim());
			setResult(RESULT_OK, i);
			finish();
			break;
		// The caller keeps its current filters.
		case R.id.home_filter_info:
			setResult(RESULT_CANCELED);			
			finish();
			break;
		// Any other clicked id also cancels and ends the activity.
		default:
			setResult(RESULT_CANCELED);			
			finish();
			break;
		}
	}
	
}

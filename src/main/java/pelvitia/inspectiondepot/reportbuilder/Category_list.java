/*
 * Shows a popup-style picker of active categories from the local Category_list table, optionally
 * filtered by search text, and returns the chosen category's custom id and name to the caller
 * through setResult. The caller passes anchor geometry (height, width, left) and the current
 * category as intent extras. onWindowFocusChanged uses these together with the device width cf.wd
 * to place the popup horizontally, and fades it in once. Any click other than the search icon
 * cancels the picker.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.Category_list_adapter;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

public class Category_list extends Activity {
	CommonFunction cf;DataBaseHelper db;
	Category_list_adapter ad;
	/**
	 * These values come from the launching intent: height sets the minimum height of
	 * home_insp_cat, while left and width place the popup in onWindowFocusChanged.
	 */
	int height_but = 0,width=0;String current_cat="";
	/**
	 * cat and cat_id are parallel arrays indexed by list position; an item click reads both at the
	 * same index.
	 */
	String[] cat,cat_id;
	String search_txt="";
	int left=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_category_list);
		cf = new CommonFunction(this);
		db=new DataBaseHelper(this);
		
		Bundle extras = getIntent().getExtras();
		CommonFunction.SetPref(this,"Pref_Crash_Details", "");
		if (extras != null) {
			height_but = extras.getInt("height");
			current_cat = extras.getString("current_cat");
			width = extras.getInt("width");
			left = extras.getInt("left");
		}
		
		
		show_category();
		// Setting this flag after the first listing makes only the next focus change run the
		// fade-in.
		animation=true;
		cf.getDeviceDimensions();
		findViewById(R.id.home_insp_cat).setMinimumHeight(height_but);
		
		
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		
	}

	private void show_category() {
		String query = 
				" SELECT * FROM "
						+ "Category_list"
						+ " WHERE cat_status='true'";
		// Names are decoded when read, so the search text is encoded before the LIKE match to
		// compare against the stored form.
		if(!search_txt.equals(""))
			query+=" AND cat_name like '%"+db.encode(search_txt)+"%'";
		
		 Cursor	c = db.db.rawQuery(query, null);
		 c.moveToFirst();
		 
			 // With no matching rows the adapter is set to null, which empties the list; cat and
			 // cat_id keep their previous contents.
			 if (c.getCount() >0) {
				 cat = new String[c.getCount()];
				 cat_id = new String[c.getCount()];
					for (int i = 0; i < c.getCount(); i++) {
						cat[i] = db.decode(c.getString(c
								.getColumnIndex("cat_name")));
						cat_id[i] = db.decode(c.getString(c
								.getColumnIndex("cat_custom_id")));
						c.moveToNext();
					}
				 ad=new Category_list_adapter(cat,current_cat, this);
			 }else{
				 ad=null;
			 }
			 c.close();
				ListView lv= ((ListView) findViewById(R.id.cat_list));
				lv.setAdapter(ad);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The launching intent is reused as the result, so its original extras
						// travel back along with current_cat and current_catname.
						Intent iss=getIntent();
						iss.putExtra("current_cat", cat_id[position]);
						iss.putExtra("current_catname", cat[position]);
						setResult(RESULT_OK, iss);			
						finish();
					}
				});
		
	}
	
	public void clicker(View v)
	{
		
		switch (v.getId()) {
		case R.id.searche_icon:
			search_txt=((EditText) findViewById(R.id.search_txt)).getText().toString().trim();
			show_category();
			break;

		default:
			// Any other click cancels.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
	boolean animation=false;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
		if (animation) {
			animation = false;
			AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
			alpha.setDuration(1000);
			alpha.setFillAfter(true);
			((RelativeLayout) findViewById(R.id.animation))
					.setAnimation(alpha);
			alpha.start(); 
		}
		
		// First case, where the popup fits starting at the anchor's left edge: with wd=1080,
		// left=200 and a popup 600 wide, 800<1080, so the padding is 200.
		if(left+(findViewById(R.id.animation).getWidth())<cf.wd)
		{
			findViewById(R.id.parent).setPadding(left, 0, 0, 0);	
			
		}
		else if( left+width>= (findViewById(R.id.animation).getWidth()))
		{
			// Shift the popup so its right edge lines up with the anchor's right edge
			int shifted_left = left + width -  (findViewById(R.id.animation).getWidth());
			
			if(shifted_left+(findViewById(R.id.animation).getWidth())<=cf.wd)
			{
				findViewById(R.id.parent).setPadding(shifted_left, 0, 0, 0);	
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) findViewById(R.id.home_insp_cat).getLayoutParams();
				layout.setMargins(findViewById(R.id.animation).getWidth() -  findViewById(R.id.home_insp_cat).getWidth() , 0 ,0,0);
				findViewById(R.id.home_insp_cat).setLayoutParams(layout);
			}
			else
			{	findViewById(R.id.parent).setPadding(cf.wd - (findViewById(R.id.animation).getWidth()), 0, 0, 0);
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) findViewById(R.id.home_insp_cat).getLayoutParams();
				layout.setMargins(findViewById(R.id.animation).getWidth() -  findViewById(R.id.home_insp_cat).getWidth() , 0 ,0,0);
				findViewById(R.id.home_insp_cat).setLayoutParams(layout);
			}
			
			
		}else if(left+(width/2)>=(cf.wd/2))
		{
			findViewById(R.id.parent).setPadding(cf.wd- (findViewById(R.id.animation).getWidth()),0, 0, 0);	
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) findViewById(R.id.home_insp_cat).getLayoutParams();
			layout.setMargins(left - (cf.wd - (findViewById(R.id.animation).getWidth())) , 0 ,0,0);
			findViewById(R.id.home_insp_cat).setLayoutParams(layout);
		}
		else

		{
			// Otherwise the popup starts at the screen's left edge, and home_insp_cat is shifted
			// right by the anchor's left.
			findViewById(R.id.parent).setPadding(0,0, 0, 0);
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) findViewById(R.id.home_insp_cat).getLayoutParams();
			layout.setMargins(left , 0 ,0,0);
			findViewById(R.id.home_insp_cat).setLayoutParams(layout);
		}
	} 
	
	
}

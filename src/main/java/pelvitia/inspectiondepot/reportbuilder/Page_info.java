/*
 * Shows a details panel for the current page, filled from intent extras, and places it beside an
 * on-screen anchor. The anchor's left edge, width and height arrive as the "left", "width" and
 * "height" extras. onCreate fills the text rows and shows or hides the optional ones. The
 * placement routine then runs on every window focus change and configuration change, using the
 * screen width cf.wd refreshed by cf.getDeviceDimensions. Tapping home_page_info or ok closes the
 * activity.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Page_info extends Activity {
	CommonFunction cf;
	/**
	 * Anchor geometry from the extras; each stays 0 when the activity starts without extras.
	 */
	int height_but=0,width=0,left=0;
	String current_txt="",mode="",total_rec,requestor="",
	module="",type,category,page_info;boolean animation=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_info);
		cf=new CommonFunction(this);
		final Bundle extras = getIntent().getExtras();
		cf.SetPref(Page_info.this, "Pref_Crash_Details", "");
		if(extras !=null){
			height_but=extras.getInt("height");
			width=extras.getInt("width");
			left=extras.getInt("left");
			page_info=extras.getString("page_info");
			category=extras.getString("current_catname");
			mode=extras.getString("mode");
			((TextView)findViewById(R.id.page_mode_info)).setText(mode);
			((TextView)findViewById(R.id.page_page_info)).setText(page_info);
			((TextView)findViewById(R.id.page_category)).setText(category);
			// get(...) != null means the key holds a non-null value, so the getString result can
			// be tested with isEmpty without a null check.
			if(extras.get("requestor") !=null){
				requestor=extras.getString("requestor");
				if(!requestor.isEmpty())
					findViewById(R.id.li_requestor).setVisibility(View.VISIBLE);
				findViewById(R.id.page_sep_requestor).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.page_requestor)).setText(requestor);
			}			
			if(extras.get("module") !=null){
				module=extras.getString("module");
				if(!module.isEmpty())
					findViewById(R.id.li_module).setVisibility(View.VISIBLE);
				findViewById(R.id.page_sep_module).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.page_module)).setText(module);
			}
			if(extras.get("type") !=null){
				type=extras.getString("type");
				if(!type.isEmpty()){
					findViewById(R.id.li_template_name).setVisibility(View.VISIBLE);
					findViewById(R.id.page_sep_type).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.page_type)).setText(type);
				}
			}
			if(extras.get("total_rec") !=null){
				total_rec=extras.getString("total_rec");
				if(!total_rec.isEmpty())
					findViewById(R.id.li_total).setVisibility(View.VISIBLE);
				findViewById(R.id.page_sep_total_rec).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.page_total_rec)).setText(total_rec);
			}
			if(extras.get("current_txt") !=null){
				current_txt=extras.getString("current_txt");
				if(!current_txt.isEmpty())
					findViewById(R.id.li_search).setVisibility(View.VISIBLE);
				findViewById(R.id.page_sep_search).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.page_search)).setText(module);
			}
		}
		animation=true;
		cf.getDeviceDimensions();
		// Overwrites the search row with current_txt whatever was set inside the extras block, and
		// hides the row while current_txt is empty, including when no extras came.
		if(!current_txt.equals(""))
			((TextView)findViewById(R.id.page_search)).setText(current_txt);
		else
			findViewById(R.id.li_search).setVisibility(View.GONE);
		// total_rec is null when its extra is missing, so it is tested for null before equals.
		if(total_rec!=null && !total_rec.equals(""))
			((TextView)findViewById(R.id.page_total_rec)).setText(total_rec);
		else
			findViewById(R.id.li_total).setVisibility(View.GONE);		
		// Gives the home_page_info strip at least the anchor's height.
		findViewById(R.id.home_page_info).setMinimumHeight(height_but);
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.page_info));
	}	
	@SuppressLint("NewApi")
	public void clicker(View v) {
		int id = v.getId();
		if(id == R.id.home_page_info || id == R.id.ok){
			finish();
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Placement reads view widths, which are 0 until layout has run; by the time the window
		// gains focus it is showing, so the widths are real.
		animation_width();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		animation_width();
		super.onConfigurationChanged(newConfig);
	}
	@SuppressLint("NewApi")
	private void animation_width() {
		cf.getDeviceDimensions();
		if(animation){
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			alphaAnimation.setDuration(1000);
			alphaAnimation.setFillAfter(true);
			((LinearLayout)findViewById(R.id.animation)).setAnimation(alphaAnimation);
			alphaAnimation.start();
		}
			if(left+findViewById(R.id.animation).getWidth()<cf.wd){
				findViewById(R.id.parent).setPadding(left, 0, 0, 0);
			}else{
				if(left+width>=findViewById(R.id.animation).getWidth()){
					int left1=left+width-findViewById(R.id.animation).getWidth();
					if(left1+findViewById(R.id.animation).getWidth()<=cf.wd){
						findViewById(R.id.parent).setPadding(left1, 0, 0, 0);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.home_page_info).getLayoutParams();
					params.setMargins(findViewById(R.id.animation).getWidth()-findViewById(R.id.home_page_info).getWidth(), 0, 0, 0);
					findViewById(R.id.home_page_info).setLayoutParams(params);
					}else{
						findViewById(R.id.parent).setPadding(cf.wd-findViewById(R.id.animation).getWidth(), 0, 0, 0);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.home_page_info).getLayoutParams();
						params.setMargins(findViewById(R.id.animation).getWidth()-findViewById(R.id.home_page_info).getWidth(), 0, 0, 0);
						findViewById(R.id.home_page_info).setLayoutParams(params);
					}
				}else{
					// Reached when the anchor ends left of the panel width; the anchor's centre
					// picks the screen edge the panel hugs, and home_page_info's margin keeps it
					// under the anchor: wd 1080, panel 1000, left 600, width 100 gives padding 80
					// and margin 520.
					if(left+width/2>=cf.wd/2){
						findViewById(R.id.parent).setPadding(cf.wd-findViewById(R.id.animation).getWidth(), 0, 0, 0);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.home_page_info).getLayoutParams();
						params.setMargins(left-(cf.wd-findViewById(R.id.animation).getWidth()), 0, 0, 0);
						findViewById(R.id.home_page_info).setLayoutParams(params);
					}else{
						findViewById(R.id.parent).setPadding(0, 0, 0, 0);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.home_page_info).getLayoutParams();
						params.setMargins(left, 0, 0, 0);
						findViewById(R.id.home_page_info).setLayoutParams(params);
					}
				}
			}
	}
}

/*
 * Search dialog that collects a text and returns it to the caller as the "current_txt" extra with
 * RESULT_OK, or returns RESULT_CANCELED when dismissed. It takes the anchor's left, width and
 * height from extras. On focus and configuration changes it pads its parent so the panel sits near
 * the anchor within cf.wd, fading it in.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Seach_from_menu extends Activity {
	CommonFunction cf;
	/**
	 * Anchor geometry from the extras, 0 when no extras are passed.
	 */
	int height_but=0,left=0,width=0;
	String current_txt="";
	Button[] but=new Button[9];boolean animation=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_search_from_menu);
		cf=new CommonFunction(this);
		cf.SetPref(Seach_from_menu.this, "Pref_Crash_Details", "");
		final Bundle extras = getIntent().getExtras();
		if(extras !=null){
			height_but=extras.getInt("height");
			current_txt=extras.getString("current_txt");
			left=extras.getInt("left");
			width=extras.getInt("width");
		}
		animation=true;((EditText)findViewById(R.id.search_value)).setOnTouchListener(new View.OnTouchListener() {
	        // Make the search field focusable once it is touched
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	v.setFocusable(true);  
		  		 v.setFocusableInTouchMode(true);
	            // Returning false leaves the event unconsumed, so the EditText still handles the
	            // touch normally.
	            return false;
	        }
	    });
		cf.getDeviceDimensions();
		findViewById(R.id.home_search).setMinimumHeight(height_but);
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.text_2));
	}
	@SuppressLint("NewApi")
	public void clicker(View v) {
		int id = v.getId();
		if(id == R.id.home_search || id == R.id.cancel_btn){
			setResult(RESULT_CANCELED);
			finish();
		}else if(id == R.id.clear_btn){
			((EditText)findViewById(R.id.search_value)).setText("");
		}else if(id == R.id.search_btn){
		// A blank or all-space entry shows a toast and keeps the dialog open; otherwise the
		// trimmed text is sent back.
		if(((EditText)findViewById(R.id.search_value)).getText().toString().trim().equals("")){
			cf.show_toast_old("Please enter the text to search.", 0);
		}
		else{
			// Reuses the launching intent as result data, so any extras it carried go back along
			// with current_txt.
			Intent inte=getIntent();
			inte.putExtra("current_txt", ((EditText)findViewById(R.id.search_value)).getText().toString().trim());
			setResult(RESULT_OK,inte);
			finish();
		}
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		cf.getDeviceDimensions();
		animation_width();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		cf.getDeviceDimensions();
		animation_width();
		super.onConfigurationChanged(newConfig);
	}
	@SuppressLint("NewApi")
	private void animation_width() {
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
					}else
						findViewById(R.id.parent).setPadding(cf.wd-findViewById(R.id.animation).getWidth(), 0, 0, 0);
				}else{
					if(left+width/2>=cf.wd/2){
						findViewById(R.id.parent).setPadding(cf.wd-findViewById(R.id.animation).getWidth(), 0, 0, 0);
					}else{
						findViewById(R.id.parent).setPadding(0, 0, 0, 0);
					}
				}
			} 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

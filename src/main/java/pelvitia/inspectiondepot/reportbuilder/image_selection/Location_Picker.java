/*
 * Shows a panel with one text field prefilled from the Old_Value extra and returns the edited text
 * as the Selected extra on OK. Cancel and the back key both finish with RESULT_CANCELED.
 * set_margin sizes the panel on creation and again on each configuration change.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

public class Location_Picker extends Activity {
	String selected;
	EditText edt_Location;
	CommonFunction cf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_location_picker);
		Bundle extras = getIntent().getExtras();
		 cf=new CommonFunction(this);
		 cf.SetPref(this, "Pref_Crash_Details", "");
			if (ProgressBar.commonProgressDialog != null){
			ProgressBar.dismiss();
			}
		// Without extras, selected stays null and the field starts empty.
		if(extras!=null){
			selected =extras.getString("Old_Value");
		}
		edt_Location=(EditText)findViewById(R.id.edt_Location);
		edt_Location.setText(selected);
		set_margin();
	}
	boolean multti_type=true;
	public void clicker(View v) {
		
	switch (v.getId()) {
	case R.id.option_ok:
				// The text is returned exactly as typed, including when it is empty.
				String Selected=edt_Location.getText().toString();
				Intent in=getIntent();
				in.putExtra("Selected", Selected);
				setResult(RESULT_OK, in);
				finish();
		break;
	case R.id.option_cancel:
		this.setResult(RESULT_CANCELED, getIntent());
		finish();
		break;
	}
	}
	/**
	 * @param event
	 * check for back key pressed
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
	
		// Back consumes the key and cancels, so the typed text is not returned this way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
				setResult(RESULT_CANCELED);
				finish();
				return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	public void onConfigurationChanged(Configuration newConfig) {
		// re-apply the margins for the new screen dimensions
		set_margin();
		super.onConfigurationChanged(newConfig);
	}
	private void set_margin() 
	{
		cf.getDeviceDimensions();
		View loout=findViewById(R.id.animation); 
		android.widget.RelativeLayout.LayoutParams lop1 = (RelativeLayout.LayoutParams) loout.getLayoutParams();
		int top=10,side=10;
		
		// Margins step by size: 600 or more gives 50, 500 to 599 gives 20, and anything smaller
		// keeps 10; for example, wd 550 gives side margins of 20.
		if(cf.ht>=600)
		top=50;
		else if(cf.ht>=500)
		top=20;
		
		if(cf.wd>=600)
		side=50;
		else if(cf.wd>=500)
		side=20;
		// At wd 600 or more the panel is fixed at 500 wide with no side margins; otherwise side
		// margins apply and the width stays as laid out.
		if(cf.wd>=600)
		{
			lop1.width = 500;
			lop1.setMargins(0, top, 0, top);
		}
		else
		{
			lop1.setMargins(side, top, side, top);
		}
		
		findViewById(R.id.animation).setLayoutParams(lop1);
		
	}
}

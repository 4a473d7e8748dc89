/*
 * Shows a header and a description taken from the launch extras in the helper_page layout, and
 * closes on either of its two buttons; without extras both texts are left empty.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Submit_Validation extends Activity{

	CommonFunction cf;
	String header="",desc="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helper_page);
		
		cf=new CommonFunction(this);
		cf.SetPref(Submit_Validation.this, "Pref_Crash_Details", "");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			header=extras.getString("header");
			desc=extras.getString("description");
		}
		
		((TextView)findViewById(R.id.help_header)).setText(header);
		((TextView)findViewById(R.id.help_description)).setText(desc);
	}

	/**
	 * Called from the layout's click handlers; any other id is ignored and the page stays open.
	 */
	public void clicker(View v)
	{
		switch(v.getId())
		{
		case R.id.help_ok:
			finish();
		break;
		case R.id.helpclose:
			finish();
		break;
		}
	}
}

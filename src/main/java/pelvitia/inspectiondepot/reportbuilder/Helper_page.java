/*
 * Shows a help screen whose header and HTML description come from intent extras; clicker closes it
 * from the OK or close control.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class Helper_page extends Activity {
	String header = "";
	String desc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helper_page);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getString("header") != null) {
				header = b.getString("header");
			}
			// Unlike header, description is copied even when the key is absent.
			desc = b.getString("description");
		}

		((TextView) findViewById(R.id.help_header)).setText("HELP : " + header);
		((TextView) findViewById(R.id.help_description))
				.setText(Html.fromHtml(desc));

	}

	public void clicker(View v) {
		int id = v.getId();
		if (id == R.id.help_ok || id == R.id.helpclose) {
			finish();
		}
	}
}

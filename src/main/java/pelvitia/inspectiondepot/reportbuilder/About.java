/*
 * Shows an about screen that puts the installed app's version name in a text label, starts two
 * animations loaded from resources, and opens the landing page when OK is tapped. It also clears
 * the stored crash-details preference each time it is created.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.OptAnimationLoader;

public class About extends Activity {
	AnimationSet fade,versionAnim;
	CommonFunction cf;
	Webservice_config wb;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		wb=new Webservice_config(About.this);
		cf=new CommonFunction(About.this);
		CommonFunction.SetPref(About.this, "Pref_Crash_Details", "");
		try {
			// The version name is looked up for this app's own package; if the lookup throws, the
			// label keeps whatever text the layout gives it.
			String versionname = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName;
			((TextView)findViewById(R.id.versionname)).setText("  Version : "+versionname);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Both loaded animations are cast to AnimationSet, so each resource has to define a set or
		// the cast throws.
		versionAnim = (AnimationSet) OptAnimationLoader.loadAnimation(About.this, R.anim.landing_anim);
		fade = (AnimationSet) OptAnimationLoader.loadAnimation(About.this, R.anim.blink);
		((TextView)findViewById(R.id.versionname)).startAnimation(versionAnim);
		((TextView)findViewById(R.id.about)).startAnimation(fade);
		findViewById(R.id.ok)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The landing page is started without finishing this activity, so About stays on
				// the back stack beneath it.
				Intent inspectionType = new Intent(About.this,
						Landing_page.class);
				startActivity(inspectionType);
			}
		});
	}
}

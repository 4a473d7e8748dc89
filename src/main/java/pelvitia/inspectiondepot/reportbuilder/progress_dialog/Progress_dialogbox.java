/*
 * Shows a progress title and message taken from Progress_staticvalues and stays open while
 * progress_live is true. The title, message and progress_live must be set before it starts: if
 * progress_live is already false, the background task ends at once and the activity closes.
 * onCreate keeps the screen awake, sizes the panel, fills in the texts and starts a task that
 * loops until progress_live turns false. The task then calls finish(), which releases the wake
 * lock, dismisses the uidesigns ProgressBar dialog and shows progress_toast when that is not
 * empty.
 */
package pelvitia.inspectiondepot.reportbuilder.progress_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Progress_dialogbox extends Activity {
	Progress_staticvalues p_sv;
	CommonFunction cf;	
	private OnSharedPreferenceChangeListener prefProgressListener;
	SharedPreferences sharedpreferences;
	View v;
	String previous = "";
	WakeLock wl = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_alert);
        sharedpreferences = getSharedPreferences("DRP", Context.MODE_PRIVATE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // A dim-screen wake lock keeps the display on while the work runs; finish() releases it.
	    wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
	    wl.acquire();
	    cf = new CommonFunction(Progress_dialogbox.this); 
	    CommonFunction.SetPref(Progress_dialogbox.this, "Pref_Crash_Details", "");
	 	set_width();
	 	cf.set_normal_font_for_all(findViewById(R.id.main_head));
	 	cf.set_header_fonts(findViewById(R.id.txthead));
	 	
	 	// The extra note is shown only for the exact title "Form/Report Generation"; any other
	 	// title hides it.
	 	if(p_sv.progress_title.equals("Form/Report Generation")){
			 ((TextView) findViewById(R.id.note)).setVisibility(v.VISIBLE);
		}
		else{
			( (TextView) findViewById(R.id.note)).setVisibility(v.GONE);
		}
        
        ((TextView) findViewById(R.id.txthead)).setText(p_sv.progress_title);        
        ((TextView) findViewById(R.id.prog_text)).setText(p_sv.progress_Msg);
        previous=p_sv.progress_Msg;

        // Rewrites the message text from the S_Progress_Message value stored in the DRP
        // preferences; the listener is removed again in onDestroy.
        prefProgressListener= new OnSharedPreferenceChangeListener() {
        	@Override
        	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        		if ("S_Progress_Message" == key) {
        			
        			String changetext = sharedpreferences.getString("S_Progress_Message", "");        			
        			((TextView) findViewById(R.id.prog_text)).setText(changetext);
        		}
        	}
        };
        sharedpreferences.registerOnSharedPreferenceChangeListener(prefProgressListener);	
        // Starts the waiting task; the activity closes from that task's onPostExecute.
        new show_progress_bar().execute("");
    }
	/**
	 * Caps the panel width at 500 using the width CommonFunction reports: a width of 720 gives
	 * 500, while 480 stays 480.
	 */
	private void set_width() 
	{		
		cf.getDeviceDimensions();
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) findViewById(R.id.parent).getLayoutParams();
		if(cf.wd>500)
			lp.width=500;
		else
			lp.width=cf.wd;
		findViewById(R.id.parent).setLayoutParams(lp);	
	}
	@Override
	protected void onDestroy() {
		sharedpreferences.unregisterOnSharedPreferenceChangeListener(prefProgressListener);
		super.onDestroy();
	}
	@Override
    public void finish()
    {
		// Clearing the flag here also ends the background loop when finish() is called from
		// somewhere other than the task.
		p_sv.progress_live=false;
		if(pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar.commonProgressDialog!=null)
		{
			pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar.dismiss();
		}
		// Setting the field to null after release means a second finish() does not release the
		// lock again.
		if (wl != null) {
			wl.release();
			wl = null;
		}
		// A toast appears only when progress_toast holds a non-empty message.
		if(!p_sv.progress_toast.equals("")){
			cf.show_toast_old(p_sv.progress_toast, 1);	
		}
    	super.finish();
    }
@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
}
	// the back key is ignored while the progress screen is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}
	/**
	 * Does the waiting off the UI thread, then finishes the activity back on the UI thread.
	 */
	class show_progress_bar extends AsyncTask<String, String, String>
	{
		@Override
		public void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// wait until the caller clears progress_live
			while(p_sv.progress_live){
			}
			return null;
		}
		 @Override
         protected void onProgressUpdate(String... values) {
         	try
         	{
         		((TextView) findViewById(R.id.prog_text)).setText(p_sv.progress_Msg);
         		
         	}
         	catch(Exception e)
         	{
         		
         	}
         }
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread once progress_live has gone false.
			finish();
		}
	}
	
}

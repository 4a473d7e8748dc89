/*
 * Runs the inspector log-in screen and its forgot-password dialog. Both actions call a SOAP web
 * service from the `Start_xporting` background task. A successful log-in saves the returned
 * profile, its downloaded images and the PDF header/footer design into local SQLite tables. It
 * then marks that inspector as the only active row and opens `MainDashboard`. The UI thread and
 * the background thread share `user_name`, `password`, `handler_msg` and `erro_msg`. A log-in runs
 * in this order: `get_record_from_server`, `get_value_and_insertit`, `wb.get_category_values`,
 * `get_pdf_design`, then `onPostExecute` and `Login_check`.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Login_screen extends Activity {
	/**
	 * Helper for screen size (`wd`, `ht`), toasts, fonts, preferences and success dialogs;
	 * `getDeviceDimensions` must run before `wd` or `ht` are read.
	 */
	CommonFunction cf ;
	Progress_staticvalues p_sv;
	DataBaseHelper db;
	/**
	 * Provides the SOAP namespace, the service URL, the connectivity check and the image download
	 * used by every server call here.
	 */
	Webservice_config wb;
	/**
	 * Trimmed text from the log-in fields, captured on the UI thread when log-in is tapped. The
	 * background request and `Login_check` read it later, so both use the same values.
	 */
	String user_name,password;
	/**
	 * Filled from the `PLusername` and `PLpassword` response properties and written into
	 * `Inspector_information` together with the profile.
	 */
	String pl_username,pl_password;
	 /**
	  * Result flag for the current task: 1 means success, 0 means failure. It is written on the
	  * background thread and read in `onPostExecute`. For log-in it becomes 1 only at the end of
	  * `get_pdf_design`.
	  */
	 private int handler_msg = 0;
	 /**
	  * Kept as a field so that `onPostExecute` can close the forgot-password dialog once the
	  * request succeeds.
	  */
	 Dialog dialog1;
		/**
		 * Error text returned by the server. When it is non-empty, `onPostExecute` shows it
		 * instead of the generic failure message and then clears it.
		 */
		String erro_msg ="";
	 Bitmap bm;
	 /**
	  * Root view, passed as the anchor for every toast and success dialog shown by this screen.
	  */
	 View parent;
	 /**
	  * Builds the screen, reads the display size and resets per-session values. If an inspector is
	  * already loaded, the dashboard opens straight away.
	  */
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		cf = new CommonFunction(this);
		db = new DataBaseHelper(this);
		wb = new Webservice_config(this);
		// Fills `cf.wd` and `cf.ht`; both the narrow-screen check below and `setpadding` depend on
		// these values.
		cf.getDeviceDimensions();
		// Clears the stored crash-details preference to an empty string each time this screen is
		// created.
		cf.SetPref(this,"Pref_Crash_Details", "");
		Sessiondata.getInstance().setFlag_edit_template(0);
		parent = findViewById(R.id.parent);
	// On screens 350 or less wide, the form is fixed at 300 pixels. The params object is changed
	// in place before the first layout pass, so no further call is needed here.
	if(cf.wd<=350)
	{
		RelativeLayout.LayoutParams L1 = (RelativeLayout.LayoutParams) findViewById(R.id.login_content).getLayoutParams();
		L1.width=300;
	}
	// A non-empty `DataBaseHelper.inspector_id` means an inspector is already loaded, so the form
	// is skipped. The form itself still stays built underneath.
	if(!DataBaseHelper.inspector_id.equals("")){
		startActivity(new Intent(this,MainDashboard.class));
	}

	setpadding();
}
	/**
	 * Single click handler that branches on the id of the view that was tapped: forgot password,
	 * header menu, cancel, log-in or register.
	 */
	public void clicker(View v){
		switch(v.getId()){
		case R.id.forgot_pass:
			// Builds the dialog from the shared alert layout each time it opens, with a
			// translucent window and no title bar.
			dialog1 = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog1.getWindow().setContentView(R.layout.alert);
			final EditText ed  = (EditText) dialog1.findViewById(R.id.ed_user_values);
			Button save = (Button)dialog1.findViewById(R.id.fp_save);
			Button clear = (Button)dialog1.findViewById(R.id.fp_clear);
			save.setText("Retrieve Password");
			ImageView helpclose = (ImageView) dialog1.findViewById(R.id.helpclose);
			TextView tt = (TextView) dialog1.findViewById(R.id.txthead);
			tt.setText("SEND PASSWORD TO EMAIL ID");
			cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
			cf.set_header_fonts(((TextView) dialog1.findViewById(R.id.txthead)));
			// The alert layout holds several sections; only the forgot-password section is made
			// visible here.
			dialog1.findViewById(R.id.main).setVisibility(View.GONE);
			dialog1.findViewById(R.id.forgot_pass).setVisibility(View.VISIBLE);
			helpclose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ed.setText("");
				}
			});
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The username is trimmed, so an entry made only of spaces counts as empty and
					// the request is never sent.
					if(!ed.getText().toString().trim().equals("")){
						// The progress title and message are set before the task starts, so the
						// dialog shown in `onPreExecute` has text to display.
						p_sv.progress_live=true;
						p_sv.progress_title="SENDING YOUR PASSWORD TO YOUR EMAIL ID";
						p_sv.progress_Msg="Please wait while we are checking your user name and we send your password to your email address. It may take few minutes.";
						if(wb.isInternetOn())
						{
							// The second task argument carries the username for
							// `send_forgot_request`; the first argument selects the mode.
							new Start_xporting().execute("forgot",ed.getText().toString().trim());
						}else{
							cf.show_toast(parent,"Internet Connection is not available.",Toast.LENGTH_SHORT);
						}
					}else{
						cf.show_toast(parent,"Please enter username",Toast.LENGTH_SHORT);
					}
					
				}
			});
			dialog1.show();
			break;
		// Both header views open the same vertical menu. The menu's height, left offset and width
		// are computed here from the current layout.
		case R.id.header_menu:
		case R.id.header_log: 
			
			Intent go = new Intent(getApplicationContext(),Vertical_menu.class);
			go.putExtra("Home", false);
			go.putExtra("height",findViewById(R.id.menu_Rl).getHeight());
			Rect rec = new Rect();
			findViewById(R.id.menu_Rl).getLocalVisibleRect(rec);
			// Left edge of the menu button relative to the visible part of the menu bar. For
			// example, a left of 40 with `rec.left` 0 gives `menu_left` 40.
			int menu_left = findViewById(R.id.header_menu).getLeft()-rec.left;
			go.putExtra("left",menu_left);
			// Menu width is both header widths plus 10. For example, widths 60 and 80 give 150.
			int menu_wid=findViewById(R.id.header_menu).getWidth()+findViewById(R.id.header_log).getWidth()+10;
			// If the top icon area (say 120) covers the button's right edge (60 + 40 = 100), the
			// full 150 is used. If the area is only 90, the width becomes 150 − (190 − 90) = 50,
			// which equals the area width minus `menu_left`.
			if(findViewById(R.id.menu_icon_top).getWidth()>=(findViewById(R.id.header_menu).getWidth()+menu_left))
				go.putExtra("width",(menu_wid));
			else
				go.putExtra("width",menu_wid-( ((menu_left+menu_wid))-findViewById(R.id.menu_icon_top).getWidth()));
			go.putExtra("current_page", "Login");
			startActivityForResult(go, Static_variables.vertical_menu_code);
			break;
		// Cancel sends the user to the home screen through a launcher intent rather than
		// finishing, the same as the back key.
		case R.id.login_cancel:
			  Intent i = new Intent(Intent.ACTION_MAIN);
	          i.addCategory(Intent.CATEGORY_HOME);
	          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          startActivity(i);
			break; 
		case R.id.login_login:
			
		// Both values are trimmed, so leading and trailing spaces in the password are never sent
		// to the server. The username is validated before the password.
		user_name = ((EditText)findViewById(R.id.username)).getText().toString().trim();
		password = ((EditText)findViewById(R.id.password)).getText().toString().trim();
		if(!user_name.equals(""))
		{
			if(!password.equals(""))
			{
				// The progress text is set before the connectivity check, so it is already in
				// place when the task starts.
				p_sv.progress_live=true;
				p_sv.progress_title="CHECKING USERNAME AND PASSWORD";
				p_sv.progress_Msg="Internet connection is required when first logging.Please be patient as we check your user detail.";
				if(wb.isInternetOn())
				{
					// Log-in mode passes no extra argument; the background code reads the
					// credentials from the `user_name` and `password` fields.
					new Start_xporting().execute("login");
				}
				else
				{
					cf.show_toast(parent,"Internet Connection is not available.",Toast.LENGTH_SHORT);
				}
			}
			else
			{
				cf.show_toast(parent,"Please enter password",Toast.LENGTH_SHORT);
			}
		}
		else
		{
			cf.show_toast(parent,"Please enter username",Toast.LENGTH_SHORT);
		}
		
		break;
		case R.id.login_register:
			
			startActivity(new Intent(getApplicationContext(),Registration.class));
			
			break;
		}
	}
	
		/**
		 * Back is handled by hand; every other key goes to the default handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {// Hard key function: back goes to the home screen.
	          switch (keyCode) {

	          case KeyEvent.KEYCODE_BACK:
	        	  Intent i = new Intent(Intent.ACTION_MAIN);
		          i.addCategory(Intent.CATEGORY_HOME);
		          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          startActivity(i);
	                // Returning true consumes the back event, so the default behaviour of
	                // finishing the activity does not run.
	                return true;
	    }
	    return super.onKeyDown(keyCode, event);
	    }
	/**
	 * Runs only when the activity handles the configuration change itself instead of being
	 * recreated. It re-reads the screen size and reapplies the layout values.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		cf.getDeviceDimensions();
		// Stretches the menu bar to at least the new screen width.
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

		setpadding();
		// The superclass is called after the views have been adjusted.
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Picks the horizontal padding from the width and the vertical padding from the height, using
	 * thresholds above 400, 500 and 600. The default is 10. For example, 480×800 gives left/right
	 * 20 and top/bottom 50. Exactly 600 wide gives 30, because the comparisons are strict.
	 */
	private void setpadding() {
		int l=10;
		int t=10;

		 if(cf.wd>600){
				l = 50;
			}else if(cf.wd>500){
				l = 30;
			}else if(cf.wd>400){
				l = 20;
			}
		
	 	if(cf.ht>600){
			t = 50;
		}
		else if(cf.ht>500){
			t = 30;
		}
		else if(cf.ht>400){
			t = 20;
		}
		// The same padding is applied to both sides on each axis.
		findViewById(R.id.login_content1).setPadding(l, t, l, t);
	}
   
      /**
       * Background task shared by log-in and forgot password. The first argument selects the mode,
       * and `doInBackground` returns it so `onPostExecute` knows which messages to build.
       */
      class  Start_xporting extends AsyncTask<String, String, String>
      {
    	       	  
          @Override
  		public void onPreExecute() {
  			super.onPreExecute();
  			// Runs on the UI thread, so the progress dialog is showing before any network call
  			// starts.
  			ProgressBar.showCommonProgressDialog_globalvalue(Login_screen.this);
          
  		
  		}
          
  		@Override
  		protected String doInBackground(String... loadstring) {
  			try
		   {
  			
  			// Any mode other than "login" or "forgot" does no work, but is still returned as the
  			// result.
  			if(loadstring[0].equals("login"))
  			{
  				get_record_from_server();
  			}
  			else if(loadstring[0].equals("forgot"))
  			{
  				send_forgot_request(loadstring[1]);
  			}
		   }
  			catch (IOException e) {
				// A network or parse failure marks the run as failed, so `onPostExecute` shows the
				// failure alert with the generic text unless `erro_msg` was already set.
				handler_msg=0;
				
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				handler_msg=0;
			}
  			
			// The mode is returned whether the call succeeded or failed; success or failure is
			// carried separately in `handler_msg`.
			return loadstring[0];
  		}
  		/**
  		 * Sends the typed credentials as a SOAP 1.1 request and takes the first property of the
  		 * response as the inspector record. The record's `Status` decides whether the profile is
  		 * stored or an error is recorded.
  		 */
  		private void get_record_from_server() throws IOException, XmlPullParserException {
  				String NAMESPACE=wb.NAMESPACE;
  				String METHOD_NAME = "GETINSPECTIONDETAILS";
  				  SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
  				  request.addProperty("Username",user_name);
             			request.addProperty("Password",password);
             			
             			
  				  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  	    		  // Tells ksoap2 to encode the request in the .NET style the service expects.
  	    		  envelope.dotNet = true;
  	       		  envelope.setOutputSoapObject(request);
             			
			SoapObject envelopes=null;
			
  	     		// The SOAP action is the namespace followed directly by the method name; the other
  	     		// two calls build it the same way.
  	     		String SOAP_ACTION = wb.NAMESPACE+METHOD_NAME;
  	     		HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice_config.URL);
             			 androidHttpTransport.call(SOAP_ACTION, envelope);
             			  SoapObject response  = (SoapObject) envelope.getResponse(); // get response
             			  // The inspector record is the first child of the response, not the
             			  // response object itself.
             			  envelopes = (SoapObject)response.getProperty(0);


		if(envelopes!=null){
			// `Status` is compared as the text "true"; any other text, including "True", takes the
			// failure branch.
			if(envelopes.getProperty("Status").toString().equals("true")){
				get_value_and_insertit(envelopes);

		}else{
				// On failure the server's error text is kept for the alert, and the flag stays at
				// 0.
				erro_msg = envelopes.getProperty("Errormsg").toString();
				handler_msg=0;
			}
  			}
  		

  		}
  	
  		@Override
  		protected void onProgressUpdate(String... values) {
  			super.onProgressUpdate(values);
  			
  		}
  		/**
  		 * Closes the progress dialog, then shows either a failure alert or the success path that
  		 * fits the mode. For log-in, success first switches the active inspector and then
  		 * confirms.
  		 */
  		@Override
  		protected void onPostExecute(String result) {
  			
  			// Marks the progress as finished before the dialog is dismissed.
  			p_sv.progress_live=false;
  			if(ProgressBar.commonProgressDialog!=null)
      		ProgressBar.dismiss();
  			String msg="";String title="";
  		
  			// The mode picks the title. The message then comes from the server error when there is
  			// one, and otherwise from fixed text.
  			if(result.equals("login"))
  			{
  				title="Login";
  				if(handler_msg==1)
  					msg=title+" successfully";
  				else{
  					msg="Sorry you have some problem in "+title+". please try later"; 
  					// `erro_msg` is cleared after use, so a later attempt without a server error
  					// falls back to the generic text.
  					if(!erro_msg.equals("")){
  						msg = erro_msg;
  						erro_msg = "";
  					}
  					
  				}
  					
  			}
  			else if(result.equals("forgot")){
  				title="Send password to registered email";
  				if(handler_msg==1)
  					msg=title+" successfully. Please check your email inbox.";
  				else{
  					msg="Sorry you have some problem in "+title+". please try later";
  					if(!erro_msg.equals("")){
  						msg = erro_msg;
  						erro_msg = "";
  					}
  				}
  			}
  			// The failure alert is titled with the mode title followed by " Failure", and its OK
  			// button does nothing beyond closing it.
  			if(handler_msg==0){
  					AlertDialog alert = new AlertDialog.Builder(Login_screen.this)
  				    .setMessage(msg)
  				    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
  				
  				    .setTitle(title+" Failure").create();
  					alert.show();
					// Made non-cancelable after `show()`, so back or an outside touch cannot
					// dismiss it; only OK can.
					alert.setCancelable(false);
			  }
			else if(result.equals("login")){
  				// The active inspector is switched and the dashboard opened before the success
  				// dialog is shown.
  				Login_check();
  				cf.show_sucessdialog(Login_screen.this,parent, "Logged in successfully", 1);
			}else{
				cf.show_sucessdialog(Login_screen.this,parent, "Password retrieved successfully", 1);
				// After a successful password request, the forgot-password dialog is closed.
				dialog1.cancel();
			}
  				
  				
  		  
  		}
  	 	/**
  	 	 * Finds the stored row whose encoded username and password match the typed values, makes
  	 	 * it the only active inspector, reloads the session data and opens the dashboard. If no
  	 	 * row matches, nothing changes.
  	 	 */
  	 	private void Login_check() {
  			Cursor cur = DataBaseHelper.SelectTablefunction("Inspector_information", " where inspe_user_name='"+db.encode(user_name)+"' and inspe_password='"+db.encode(password)+"'");
  			if(cur.getCount()>0)
  			{
  				cur.moveToFirst();
  				// All active flags are cleared first, so that only the row set on the next line
  				// ends up active.
  				DataBaseHelper.db.execSQL(" UPDATE "+"Inspector_information"+" SET inspe_active='false' where inspe_active='true'");
  				DataBaseHelper.db.execSQL(" UPDATE Inspector_information SET inspe_active='true' where inspe_custom_id='"+cur.getString(cur.getColumnIndex("inspe_custom_id"))+"'");
  				// Reloads the logged-in inspector's details from the table just updated; this must
  				// happen before the dashboard starts.
  				DataBaseHelper.inspector_info();
  				startActivity(new Intent(getApplicationContext(),MainDashboard.class));
  				
  			}
  			cur.close();
  		}
    }

		/**
		 * Maps the inspector record into the local tables. It downloads the profile images first,
		 * then inserts or updates the profile rows by custom id, then fetches categories and the
		 * PDF design. If either later call throws, the rows written here stay, but the task
		 * reports failure.
		 */
		public void get_value_and_insertit(SoapObject response) throws IOException,
	
			XmlPullParserException {

			 // These progress texts are changed from the background thread while the dialog is
			 // open.
			 p_sv.progress_title="LODING YOUR INFORMATION FROM SERVER";
			 p_sv.progress_Msg="Please wait while we are downloading your information. It may take few minutes.";
			
			String  inspe_custom_id = db.encode(response.getProperty("inspe_custom_id").toString());
			String	inspe_user_name = db.encode(response.getProperty("inspe_user_name").toString());
		String	inspe_password = db.encode(response.getProperty("inspe_password").toString());
		 String inspe_first_name = db.encode(response.getProperty("inspe_first_name").toString());
		 String inspe_last_name = db.encode(response.getProperty("inspe_last_name").toString());
		 String inspe_phone_no = db.encode(response.getProperty("inspe_phone_no").toString());
		 String inspe_email_id="";
			// Optional text fields are stored blank when the record holds "anyType{}" (what ksoap2
			// prints for an element with no content) or "N/A". For example, a city of "N/A" is
			// stored as "".
			if(!response.getProperty("inspe_email_id").toString().equals("anyType{}") && !response.getProperty("inspe_email_id").toString().equals("N/A") ){
				
					inspe_email_id=db.encode(response.getProperty("inspe_email_id").toString());
			}
		 String	inspe_address1="";
			if(!response.getProperty("inspe_address1").toString().equals("anyType{}") && !response.getProperty("inspe_address1").toString().equals("N/A") ){
				
					inspe_address1=db.encode(response.getProperty("inspe_address1").toString());
			}
		 String	inspe_address2="";
			if(!response.getProperty("inspe_address2").toString().equals("anyType{}") && !response.getProperty("inspe_address2").toString().equals("N/A") ){
				
					inspe_address2=db.encode(response.getProperty("inspe_address2").toString());
			}
		 String	inspe_city="";
			if(!response.getProperty("inspe_city").toString().equals("anyType{}") && !response.getProperty("inspe_city").toString().equals("N/A") ){
				
					inspe_city=db.encode(response.getProperty("inspe_city").toString());
			}
		 String	inspe_state="";
			if(!response.getProperty("inspe_state").toString().equals("anyType{}") && !response.getProperty("inspe_state").toString().equals("N/A") ){
				
					inspe_state=db.encode(response.getProperty("inspe_state").toString());
			}
		 String	inspe_county="";
			if(!response.getProperty("inspe_county").toString().equals("anyType{}") && !response.getProperty("inspe_county").toString().equals("N/A") ){
				
					inspe_county=db.encode(response.getProperty("inspe_county").toString());
			}
		 String	inspe_zip="";
		
			if(!response.getProperty("inspe_zip").toString().equals("anyType{}") && !response.getProperty("inspe_zip").toString().equals("N/A") ){
				
					inspe_zip=db.encode(response.getProperty("inspe_zip").toString());
			}
		
		 String	inspe_license_no="";
			if(!response.getProperty("inspe_license_no").toString().equals("anyType{}") && !response.getProperty("inspe_license_no").toString().equals("N/A") ){
				
					inspe_license_no=db.encode(response.getProperty("inspe_license_no").toString());
			}
			
		 String	inspe_license_type="";
			if(!response.getProperty("inspe_license_type").toString().equals("anyType{}") && !response.getProperty("inspe_license_type").toString().equals("N/A") ){
				
					inspe_license_type=db.encode(response.getProperty("inspe_license_type").toString());
			}
		 String	inspe_license_cmt="";
			if(!response.getProperty("inspe_license_cmt").toString().equals("anyType{}") && !response.getProperty("inspe_license_cmt").toString().equals("N/A") ){
				
					inspe_license_cmt=db.encode(response.getProperty("inspe_license_cmt").toString());
			}
		 // Image values are kept raw, not encoded, because they are passed to the downloader first
		 // and only encoded when written to the database.
		 String	inspe_lice_image= response.getProperty("inspe_lice_image").toString();
			 
		 String	inspe_head_shot= response.getProperty("inspe_head_shot").toString();
		 String	inspe_com_logo= response.getProperty("inspe_com_logo").toString();
		 String	inspe_bus_phone_no="";
			if(!response.getProperty("inspe_bus_phone_no").toString().equals("anyType{}") && !response.getProperty("inspe_bus_phone_no").toString().equals("N/A") ){
				
					inspe_bus_phone_no=db.encode(response.getProperty("inspe_bus_phone_no").toString());
			}
		 String	inspe_bus_email_id="";
			if(!response.getProperty("inspe_bus_email_id").toString().equals("anyType{}") && !response.getProperty("inspe_bus_email_id").toString().equals("N/A") ){
				
					inspe_bus_email_id=db.encode(response.getProperty("inspe_bus_email_id").toString());
			}
		 String	inspe_bus_address1="";
			if(!response.getProperty("inspe_bus_address1").toString().equals("anyType{}") && !response.getProperty("inspe_bus_address1").toString().equals("N/A") ){
				
					inspe_bus_address1=db.encode(response.getProperty("inspe_bus_address1").toString());
			}
		 String	inspe_bus_address2="";
			if(!response.getProperty("inspe_bus_address2").toString().equals("anyType{}") && !response.getProperty("inspe_bus_address2").toString().equals("N/A") ){
				
					inspe_bus_address2=db.encode(response.getProperty("inspe_bus_address2").toString());
			}
		 String	inspe_bus_city="";
			if(!response.getProperty("inspe_bus_city").toString().equals("anyType{}") && !response.getProperty("inspe_bus_city").toString().equals("N/A") ){
				
					inspe_bus_city=db.encode(response.getProperty("inspe_bus_city").toString());
			}
		 String	inspe_bus_state="";
			if(!response.getProperty("inspe_bus_state").toString().equals("anyType{}") && !response.getProperty("inspe_bus_state").toString().equals("N/A") ){
				
					inspe_bus_state=db.encode(response.getProperty("inspe_bus_state").toString());
			}
		 String	inspe_bus_county="";
			if(!response.getProperty("inspe_bus_county").toString().equals("anyType{}") && !response.getProperty("inspe_bus_county").toString().equals("N/A") ){
				
					inspe_bus_county=db.encode(response.getProperty("inspe_bus_county").toString());
			}
		 String	inspe_bus_zip="";
			if(!response.getProperty("inspe_bus_zip").toString().equals("anyType{}") && !response.getProperty("inspe_bus_zip").toString().equals("N/A") ){
				
					inspe_bus_zip=db.encode(response.getProperty("inspe_bus_zip").toString());
			}
		 String	inspe_com_name="";
			if(!response.getProperty("inspe_com_name").toString().equals("anyType{}") && !response.getProperty("inspe_com_name").toString().equals("N/A") ){
				
					inspe_com_name=db.encode(response.getProperty("inspe_com_name").toString());
			}
		 String	inspe_com_website="";
			if(!response.getProperty("inspe_com_website").toString().equals("anyType{}") && !response.getProperty("inspe_com_website").toString().equals("N/A") ){
				
					inspe_com_website=db.encode(response.getProperty("inspe_com_website").toString());
			}
		 String	inspe_com_address1="";
			if(!response.getProperty("inspe_com_address1").toString().equals("anyType{}") && !response.getProperty("inspe_com_address1").toString().equals("N/A") ){
				
					inspe_com_address1=db.encode(response.getProperty("inspe_com_address1").toString());
			}
		 String	inspe_com_address2="";
			if(!response.getProperty("inspe_com_address2").toString().equals("anyType{}") && !response.getProperty("inspe_com_address2").toString().equals("N/A") ){
				
					inspe_com_address2=db.encode(response.getProperty("inspe_com_address2").toString());
			}
		 String	inspe_com_city="";
			if(!response.getProperty("inspe_com_city").toString().equals("anyType{}") && !response.getProperty("inspe_com_city").toString().equals("N/A") ){
				
					inspe_com_city=db.encode(response.getProperty("inspe_com_city").toString());
			}
		 String	inspe_com_state="";
			if(!response.getProperty("inspe_com_state").toString().equals("anyType{}") && !response.getProperty("inspe_com_state").toString().equals("N/A") ){
				
					inspe_com_state=db.encode(response.getProperty("inspe_com_state").toString());
			}
		 String	inspe_com_county="";
			if(!response.getProperty("inspe_com_county").toString().equals("anyType{}") && !response.getProperty("inspe_com_county").toString().equals("N/A") ){
				
					inspe_com_county=db.encode(response.getProperty("inspe_com_county").toString());
			}
		 String	inspe_com_zip="";
			if(!response.getProperty("inspe_com_zip").toString().equals("anyType{}") && !response.getProperty("inspe_com_zip").toString().equals("N/A") ){
				
					inspe_com_zip=db.encode(response.getProperty("inspe_com_zip").toString());
			}
		 // These values are encoded without the "anyType{}"/"N/A" check, so whatever text the
		 // server sends is stored.
		 String	inspe_com_top=db.encode(response.getProperty("inspe_com_top").toString());
					
		 String	inspe_li_top=db.encode(response.getProperty("inspe_li_top").toString());
		 
		 String inspe_status =db.encode(response.getProperty("inspe_status").toString());
		 String inspe_rem_pass = db.encode(response.getProperty("inspe_rem_pass").toString());
		 String inspe_active = db.encode(response.getProperty("inspe_active").toString());
		 // Doubles each single quote instead of encoding, which is how a quote is written inside a
		 // quoted SQL literal.
		 String inspe_created_date =response.getProperty("inspe_created_date").toString().replace("'", "''");
		 String inspe_role = db.encode(response.getProperty("inspe_role").toString());
		 // Stored in both the insert and the update below.
		 pl_username = db.encode(response.getProperty("PLusername").toString());
		 pl_password = db.encode(response.getProperty("PLpassword").toString());
			String	inspe_sign= response.getProperty("inspe_sign").toString();
		
		 // Each non-empty image reference is downloaded to a file under external storage named
		 // from the custom id. On success the field holds the absolute path; on failure it holds
		 // "". For example, id 17 gives `<external
		 // storage>/Inspection/Dynamic_report_builder/Inspector_image/17_signature.jpg`.
		 if(!inspe_sign.equals("")){
		 	p_sv.progress_Msg="Please wait while we are downloading your signature. It may take few minutes.";
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspe_custom_id+"_signature.jpg" ;
					
				if(wb.save_image_from_server(inspe_sign,path))
				{
					
					inspe_sign = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					inspe_sign="";
			}
		 }
			 if(!inspe_head_shot.equals("")){
		 		p_sv.progress_Msg="Please wait while we are downloading your head shot. It may take few minutes.";
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspe_custom_id+"_head.jpg" ;
					
				if(wb.save_image_from_server(inspe_head_shot,path))
				{
					
					inspe_head_shot = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					inspe_head_shot="";
			}
		 }
			 if(!inspe_lice_image.equals("")){
		 		p_sv.progress_Msg="Please wait while we are downloading your license copy. It may take few minutes.";
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspe_custom_id+"_license.jpg" ;
					
				if(wb.save_image_from_server(inspe_lice_image,path))
				{
					
					inspe_lice_image = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					inspe_lice_image="";
			}
		 }
			 if(!inspe_com_logo.equals("")){
			 	p_sv.progress_Msg="Please wait while we are downloading your company logo. It may take few minutes.";
			 // The company logo file for id 17 is named `17companylogo_.jpg`; any other code that
			 // reads this file must use that exact name.
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspe_custom_id+"companylogo_.jpg" ;
					
				if(wb.save_image_from_server(inspe_com_logo,path))
				{
				
					inspe_com_logo = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					inspe_com_logo="";
			}
		 }
		 
		 
	
		// The custom id decides between the insert path and the update path for both profile
		// tables.
		Cursor chk_mast = DataBaseHelper.SelectTablefunction("Inspector_information", " WHERE inspe_custom_id='"+inspe_custom_id+"'");
	    if(chk_mast.getCount()<1)
		{
			 // New row ids are the current maximum plus one. `inspe_status`, `inspe_rem_pass`,
			 // `inspe_active` and `inspe_created_date` are written only here.
			 DataBaseHelper.db.execSQL(" INSERT INTO "
						+ "Inspector_information"+ " (Id,inspe_custom_id,inspe_user_name,inspe_password,inspe_first_name,inspe_last_name,inspe_phone_no,inspe_email_id,inspe_address1,inspe_address2,inspe_city,inspe_state,inspe_county,inspe_zip,inspe_license_no,inspe_license_type,inspe_license_cmt,inspe_lice_image,inspe_head_shot," +
						"inspe_status,inspe_rem_pass,inspe_active,inspe_created_date,inspe_role,inspe_comp_logo,PLUsername,PLPassword,inspe_insp_signature)" +
						" Values (" +
						"(SELECT MAX(id)+1 FROM "+ "Inspector_information"+ ")," +
						"'"+inspe_custom_id+"','"+inspe_user_name+"','"+inspe_password+"','"+inspe_first_name+"','"+inspe_last_name+"','"+inspe_phone_no+"','"+inspe_email_id+"','"+inspe_address1+"'," +
						"'"+inspe_address2+"','"+inspe_city+"','"+inspe_state+"','"+inspe_county+"','"+inspe_zip+"','"+inspe_license_no+"'," +
						"'"+inspe_license_type+"','"+inspe_license_cmt+"','"+db.encode(inspe_lice_image)+"','"+db.encode(inspe_head_shot)+"'," +
						"'"+inspe_status+"','"+inspe_rem_pass+"','"+inspe_active+"','"+inspe_created_date+"','"+inspe_role+"','"+db.encode(inspe_com_logo)+"'," +
						"'"+pl_username+"','"+pl_password+"','"+db.encode(inspe_sign)+"')");
			
		
		 		// The additional-information row is linked to the profile through
		 		// `inspe_add_custom_id`, which holds the same custom id.
		 		DataBaseHelper.db.execSQL(" INSERT INTO "
						+ "Inspector_Additional_information"+ " (ad_Id,inspe_add_custom_id,inspe_bus_phone_no,inspe_bus_email_id,inspe_bus_address1,inspe_bus_address2," +
						"inspe_bus_city,inspe_bus_state,inspe_bus_county,inspe_bus_zip,inspe_com_name,inspe_com_website,inspe_com_address1,inspe_com_address2,inspe_com_city," +
						"inspe_com_state,inspe_com_county,inspe_com_zip,inspe_com_top,inspe_li_top)" +
						" Values (" +
						"(SELECT MAX(ad_Id)+1 FROM "+ "Inspector_Additional_information"+ ")," +
						"'"+inspe_custom_id+"','"+inspe_bus_phone_no+"','"+inspe_bus_email_id+"','"+inspe_bus_address1+"','"+inspe_bus_address2+"'," +
						"'"+inspe_bus_city+"','"+inspe_bus_state+"','"+inspe_bus_county+"','"+inspe_bus_zip+"','"+inspe_com_name+"','"+inspe_com_website+"','"+inspe_com_address1+"','"+inspe_com_address2+"','"+inspe_com_city+"'," +
						"'"+inspe_com_state+"','"+inspe_com_county+"','"+inspe_com_zip+"','"+inspe_com_top+"','"+inspe_li_top+"')");
				// the inspector id, which DataBaseHelper.inspector_info reads for the log-in state
				DataBaseHelper.db.execSQL("UPDATE Inspector_information SET InspectorId=? WHERE inspe_custom_id=?",
						new Object[]{inspe_custom_id, inspe_custom_id});
				
		}else{
			
		
			 // The update leaves the username, status, remember flag, active flag and created date
			 // as they are locally. The active flag is later set by `Login_check`.
			 DataBaseHelper.db.execSQL(" UPDATE  " + "Inspector_information"+" SET inspe_password='"+inspe_password+"',inspe_first_name='"+inspe_first_name+"',inspe_last_name='"+inspe_last_name+"',inspe_phone_no='"+inspe_phone_no+"',inspe_email_id='"+inspe_email_id+"'," +
						"inspe_address1='"+inspe_address1+"',inspe_address2='"+inspe_address2+"',inspe_city='"+inspe_city+"',inspe_state='"+inspe_state+"',inspe_county='"+inspe_county+"',inspe_zip='"+inspe_zip+"'," +
						"inspe_license_no='"+inspe_license_no+"',inspe_license_type='"+inspe_license_type+"',inspe_license_cmt='"+inspe_license_cmt+"',inspe_lice_image='"+db.encode(inspe_lice_image)+"',inspe_head_shot='"+db.encode(inspe_head_shot)+"'," +
						"inspe_insp_signature='"+db.encode(inspe_sign)+"',inspe_role='"+inspe_role+"',inspe_comp_logo='"+db.encode(inspe_com_logo)+"'," +
						"PLUsername='"+pl_username+"',PLPassword='"+pl_password+"' WHERE inspe_custom_id='"+inspe_custom_id+"'");
				
		
			 // Rewrites every business and company field of the linked row, using the blanks
			 // chosen above for missing values.
			 DataBaseHelper.db.execSQL(" UPDATE  " + "Inspector_Additional_information"+" SET inspe_bus_phone_no='"+inspe_bus_phone_no+"',inspe_bus_email_id='"+inspe_bus_email_id+"',inspe_bus_address1='"+inspe_bus_address1+"'," +
						"inspe_bus_address2='"+inspe_bus_address2+"',inspe_bus_city='"+inspe_bus_city+"',inspe_bus_state='"+inspe_bus_state+"',inspe_bus_county='"+inspe_bus_county+"',inspe_bus_zip='"+inspe_bus_zip+"'," +
						"inspe_com_name='"+inspe_com_name+"',inspe_com_website='"+inspe_com_website+"',inspe_com_address1='"+inspe_com_address1+"',inspe_com_address2='"+inspe_com_address2+"',inspe_com_city='"+inspe_com_city+"',inspe_com_state='"+inspe_com_state+"',inspe_com_county='"+inspe_com_county+"',inspe_com_zip='"+inspe_com_zip+"'," +
						"inspe_com_top='"+inspe_com_top+"',inspe_li_top='"+inspe_li_top+"' WHERE inspe_add_custom_id='"+inspe_custom_id+"'");
			}
	    chk_mast.close();
		
		
		
	    // Runs only after both profile tables are written, and `get_pdf_design` receives the
	    // custom id as the inspector id.
	    wb.get_category_values();
	    get_pdf_design(inspe_custom_id);
		}
	
	/**
	 * Sends the username to the forgot-password method. The result goes into `handler_msg`, plus
	 * `erro_msg` when the server reports failure.
	 */
	public void send_forgot_request(String username) throws IOException, XmlPullParserException {
		String NAMESPACE=wb.NAMESPACE;
		 String METHOD_NAME = "DRBFORGOTPASSWORD";
		
		  SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;

		  request.addProperty("Username", username);
		 	envelope.setOutputSoapObject(request);
		 	// Registers ksoap2's Base64 marshaller on the envelope so that byte arrays can be
		 	// serialized.
		 	new MarshalBase64().register(envelope); // serialization
						
	
		  HttpTransportSE ht = new HttpTransportSE(Webservice_config.URL);
		  ht.call(NAMESPACE+METHOD_NAME, envelope);
		  SoapObject response  = (SoapObject) envelope.getResponse(); // get response
		  // Unlike the log-in response, `Status` here is read from the response itself rather than
		  // from its first child.
		  if( response.getProperty("Status").toString().equals("true"))
  		{
  			
  			handler_msg=1;
  		}else
  		{
  			handler_msg=0;
  			erro_msg= response.getProperty("Errormsg").toString();
  		}		
		
	    
	}
	/**
	 * Downloads the inspector's PDF header/footer settings and its logo, signature and initial
	 * images, then writes one `PDF_header_footer_design` row per inspector. Reaching the end with
	 * a record present is what sets `handler_msg` to 1 for a log-in.
	 */
	private void get_pdf_design(String inspector_id) throws IOException, XmlPullParserException {
  		
  			String NAMESPACE=wb.NAMESPACE;
  			String METHOD_NAME = "GETREPORTHEADERFOOTER";
  			 
  			  SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
  			

  			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  			  envelope.dotNet = true;

  			  request.addProperty("InspectorID", inspector_id);
  			 	envelope.setOutputSoapObject(request);
  			 	new MarshalBase64().register(envelope); // serialization
  			
  			  HttpTransportSE ht = new HttpTransportSE(Webservice_config.URL);
  			  ht.call(NAMESPACE+METHOD_NAME, envelope);
  			  SoapObject response  = (SoapObject) envelope.getResponse(); // get response
			
  			  
  			
  			  // The design record is the first child of the response, as in the log-in call.
  			  SoapObject envelopes = (SoapObject)response.getProperty(0);
		  if(envelopes!=null){
			  if(envelopes.getProperty("Status").toString().equals("true")){
					// The settings come in four groups of 13: enable flags (`en`), positions
					// (`pos`), alignments (`align`) and repeat flags (`repeat`), each covering the
					// same items from owner through comments.
					final	String Pdf_d_en_P_owner = envelopes.getProperty("Pdf_d_en_P_owner").toString();
					final	String Pdf_d_en_P_add = envelopes.getProperty("Pdf_d_en_P_add").toString();
					final	String Pdf_d_en_insp_name = envelopes.getProperty("Pdf_d_en_insp_name").toString();
					final	String Pdf_d_en_insp_date = envelopes.getProperty("Pdf_d_en_insp_date").toString();
					final	String Pdf_d_en_insp_type_name = envelopes.getProperty("Pdf_d_en_insp_type_name").toString();
					final	String Pdf_d_en_policy_no = envelopes.getProperty("Pdf_d_en_policy_no").toString();
					final	String Pdf_d_en_company_name = envelopes.getProperty("Pdf_d_en_company_name").toString();
					final	String Pdf_d_en_company_web = envelopes.getProperty("Pdf_d_en_company_web").toString();
					final	String Pdf_d_en_company_add = envelopes.getProperty("Pdf_d_en_company_add").toString();
					final	String Pdf_d_en_company_log = envelopes.getProperty("Pdf_d_en_company_log").toString();
					final	String Pdf_d_en_company_sig = envelopes.getProperty("Pdf_d_en_company_sig").toString();
					final	String Pdf_d_en_company_ini  = envelopes.getProperty("Pdf_d_en_company_ini").toString();
					final	String Pdf_d_en_coments = envelopes.getProperty("Pdf_d_en_coments").toString();

					 final String	Pdf_d_pos_P_owner =envelopes.getProperty("Pdf_d_pos_P_owner").toString();
					 final String	Pdf_d_pos_P_add =envelopes.getProperty("Pdf_d_pos_P_add").toString();
					 final String	Pdf_d_pos_insp_name =envelopes.getProperty("Pdf_d_pos_insp_name").toString();
					 final String	Pdf_d_pos_insp_date =envelopes.getProperty("Pdf_d_pos_insp_date").toString();
					 final String	Pdf_d_pos_insp_type_name =envelopes.getProperty("Pdf_d_pos_insp_type_name").toString();
					 final String	Pdf_d_pos_policy_no =envelopes.getProperty("Pdf_d_pos_policy_no").toString();
					 final String	Pdf_d_pos_company_name =envelopes.getProperty("Pdf_d_pos_company_name").toString();
					 final String	Pdf_d_pos_company_web =envelopes.getProperty("Pdf_d_pos_company_web").toString();
					 final String	Pdf_d_pos_company_add =envelopes.getProperty("Pdf_d_pos_company_add").toString();
					 final String	Pdf_d_pos_company_log =envelopes.getProperty("Pdf_d_pos_company_log").toString();
					 final String	Pdf_d_pos_company_sig =envelopes.getProperty("Pdf_d_pos_company_sig").toString();
					 final String	Pdf_d_pos_company_ini  =envelopes.getProperty("Pdf_d_pos_company_ini").toString();
					final	String Pdf_d_pos_coments =envelopes.getProperty("Pdf_d_pos_coments").toString();
				
					 final String	Pdf_d_align_P_owner =envelopes.getProperty("Pdf_d_align_P_owner").toString();
					 final String	Pdf_d_align_P_add =envelopes.getProperty("Pdf_d_align_P_add").toString();
				final	String Pdf_d_align_insp_name =envelopes.getProperty("Pdf_d_align_insp_name").toString();
					 final String	Pdf_d_align_insp_date =envelopes.getProperty("Pdf_d_align_insp_date").toString();
					 final String	Pdf_d_align_insp_type_name =envelopes.getProperty("Pdf_d_align_insp_type_name").toString();
					 final String	Pdf_d_align_policy_no =envelopes.getProperty("Pdf_d_align_policy_no").toString();
					 final String	Pdf_d_align_company_name =envelopes.getProperty("Pdf_d_align_company_name").toString();
					final String Pdf_d_align_company_web =envelopes.getProperty("Pdf_d_align_company_web").toString();
					final	String Pdf_d_align_company_add =envelopes.getProperty("Pdf_d_align_company_add").toString();
					final	String Pdf_d_align_company_log =envelopes.getProperty("Pdf_d_align_company_log").toString();
					final	String Pdf_d_align_company_sig =envelopes.getProperty("Pdf_d_align_company_sig").toString();
						 final String	Pdf_d_align_company_ini  =envelopes.getProperty("Pdf_d_align_company_ini").toString();
						 final String	Pdf_d_align_coments =envelopes.getProperty("Pdf_d_align_coments").toString();
					
						 final String	Pdf_d_repeat_P_owner =envelopes.getProperty("Pdf_d_repeat_P_owner").toString();
						 final String	Pdf_d_repeat_P_add =envelopes.getProperty("Pdf_d_repeat_P_add").toString();
						final	String Pdf_d_repeat_insp_name =envelopes.getProperty("Pdf_d_repeat_insp_name").toString();
					final	String Pdf_d_repeat_insp_date =envelopes.getProperty("Pdf_d_repeat_insp_date").toString();
					final	String Pdf_d_repeat_insp_type_name =envelopes.getProperty("Pdf_d_repeat_insp_type_name").toString();
					final	String Pdf_d_repeat_policy_no =envelopes.getProperty("Pdf_d_repeat_policy_no").toString();
					final	String Pdf_d_repeat_company_name =envelopes.getProperty("Pdf_d_repeat_company_name").toString();
					 final String	Pdf_d_repeat_company_web =envelopes.getProperty("Pdf_d_repeat_company_web").toString();
					 final String	Pdf_d_repeat_company_add =envelopes.getProperty("Pdf_d_repeat_company_add").toString();
						final	String Pdf_d_repeat_company_log =envelopes.getProperty("Pdf_d_repeat_company_log").toString();
						 final String	Pdf_d_repeat_company_sig =envelopes.getProperty("Pdf_d_repeat_company_sig").toString();
						 final String	Pdf_d_repeat_company_ini  =envelopes.getProperty("Pdf_d_repeat_company_ini").toString();
						 final String	Pdf_d_repeat_coments =envelopes.getProperty("Pdf_d_repeat_coments").toString();
					
						 // These three are not final because each is replaced by a local path, or
						 // by "", after its download.
						 String	Pdf_d_img_path_logo =envelopes.getProperty("Pdf_d_img_path_logo").toString();
						 String	Pdf_d_img_path_sig =envelopes.getProperty("Pdf_d_img_path_sig").toString();
					 String	Pdf_d_img_path_init  =envelopes.getProperty("Pdf_d_img_path_init").toString();
					final	String Pdf_d_comments =envelopes.getProperty("Pdf_d_comments").toString();
	                final String Pdf_header_repeat =envelopes.getProperty("Pdf_header_repeat").toString();
	                final String Pdf_footer_repeat =envelopes.getProperty("Pdf_footer_repeat").toString();
	                // Doubles single quotes instead of encoding, and it is written that way in
	                // both the update and the insert.
	                final String Pdf_insp_heade_shot_enable =envelopes.getProperty("Pdf_insp_heade_shot_enable").toString().replace("'", "''");
	                final String Pdf_insp_head_shot_align =envelopes.getProperty("Pdf_insp_head_shot_align").toString();
	               

	                 // Uses the same download-or-blank rule as the profile images. For example, id
	                 // 17 gives a file `17_PDF_Logo.jpg` under the inspector image folder.
	                 if (!Pdf_d_img_path_logo.equals("")) {
		 	p_sv.progress_Msg="Please wait while we are downloading your logo. It may take few minutes.";
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspector_id+"_PDF_Logo.jpg" ;
					
				if(wb.save_image_from_server(Pdf_d_img_path_logo,path))
				{
					
					Pdf_d_img_path_logo = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					Pdf_d_img_path_logo="";
			}
		 }		
	   if (!Pdf_d_img_path_sig.equals("")) {
				 	p_sv.progress_Msg="Please wait while we are downloading your signature. It may take few minutes.";
					 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspector_id+"_PDF_signature.jpg" ;
							
						if(wb.save_image_from_server(Pdf_d_img_path_sig,path))
						{
							
							Pdf_d_img_path_sig = Environment.getExternalStorageDirectory().toString()+"/"+path;
						}else{
							Pdf_d_img_path_sig="";
					}
				 }
	   if (!Pdf_d_img_path_init.equals("")) {
		 	p_sv.progress_Msg="Please wait while we are downloading your initial. It may take few minutes.";
			 String  path = "Inspection/Dynamic_report_builder/Inspector_image/"+inspector_id+"_PDF_initial.jpg" ;
					
				if(wb.save_image_from_server(Pdf_d_img_path_init,path))
				{
					
					Pdf_d_img_path_init = Environment.getExternalStorageDirectory().toString()+"/"+path;
				}else{
					Pdf_d_img_path_init="";
			}
		 }
	
	
		
		

 	String que="";
 	// An existing row for this inspector is updated; otherwise a new row is inserted.
 	Cursor cr = DataBaseHelper.SelectTablefunction("PDF_header_footer_design", " WHERE Pdf_inspector_id='"+inspector_id+"'");
 if(cr.getCount()>0)
	 {
	 String style = "Pdf_d_en_P_owner='"+db.encode(Pdf_d_en_P_owner)+"',Pdf_d_en_P_add='"+db.encode(Pdf_d_en_P_add)+"',Pdf_d_en_insp_name='"+db.encode(Pdf_d_en_insp_name)+"',Pdf_d_en_insp_date='"+db.encode(Pdf_d_en_insp_date)+"',Pdf_d_en_insp_type_name='"+db.encode(Pdf_d_en_insp_type_name)+"',Pdf_d_en_policy_no='"+db.encode(Pdf_d_en_policy_no)+"',Pdf_d_en_company_name='"+db.encode(Pdf_d_en_company_name)+"',Pdf_d_en_company_web='"+db.encode(Pdf_d_en_company_web)+"',Pdf_d_en_company_add='"+db.encode(Pdf_d_en_company_add)+"',Pdf_d_en_company_log='"+db.encode(Pdf_d_en_company_log)+"',Pdf_d_en_company_sig='"+db.encode(Pdf_d_en_company_sig)+"',Pdf_d_en_company_ini='"+db.encode(Pdf_d_en_company_ini)+"',Pdf_d_en_coments='"+db.encode(Pdf_d_en_coments)+"',Pdf_d_pos_P_owner='"+db.encode(Pdf_d_pos_P_owner)+"',Pdf_d_pos_P_add='"+db.encode(Pdf_d_pos_P_add)+"',Pdf_d_pos_insp_name='"+db.encode(Pdf_d_pos_insp_name)+"',Pdf_d_pos_insp_date='"+db.encode(Pdf_d_pos_insp_date)+"',Pdf_d_pos_insp_type_name='"+db.encode(Pdf_d_pos_insp_type_name)+"',Pdf_d_pos_policy_no='"+db.encode(Pdf_d_pos_policy_no)+"',Pdf_d_pos_company_name='"+db.encode(Pdf_d_pos_company_name)+"',Pdf_d_pos_company_web='"+db.encode(Pdf_d_pos_company_web)+"',Pdf_d_pos_company_add='"+db.encode(Pdf_d_pos_company_add)+"',Pdf_d_pos_company_log='"+db.encode(Pdf_d_pos_company_log)+"',Pdf_d_pos_company_sig='"+db.encode(Pdf_d_pos_company_sig)+"',Pdf_d_pos_company_ini='"+db.encode(Pdf_d_pos_company_ini)+"',Pdf_d_pos_coments='"+db.encode(Pdf_d_pos_coments)+"',Pdf_d_align_P_owner='"+db.encode(Pdf_d_align_P_owner)+"',Pdf_d_align_P_add='"+db.encode(Pdf_d_align_P_add)+"',Pdf_d_align_insp_name='"+db.encode(Pdf_d_align_insp_name)+"',Pdf_d_align_insp_date='"+db.encode(Pdf_d_align_insp_date)+"',Pdf_d_align_insp_type_name='"+db.encode(Pdf_d_align_insp_type_name)+"',Pdf_d_align_policy_no='"+db.encode(Pdf_d_align_policy_no)+"',Pdf_d_align_company_name='"+db.encode(Pdf_d_align_company_name)+"',Pdf_d_align_company_web='"+db.encode(Pdf_d_align_company_web)+"',Pdf_d_align_company_add='"+db.encode(Pdf_d_align_company_add)+"',Pdf_d_align_company_log='"+db.encode(Pdf_d_align_company_log)+"',Pdf_d_align_company_sig='"+db.encode(Pdf_d_align_company_sig)+"',Pdf_d_align_company_ini='"+db.encode(Pdf_d_align_company_ini)+"',Pdf_d_align_coments='"+db.encode(Pdf_d_align_coments)+"',Pdf_d_repeat_P_owner='"+db.encode(Pdf_d_repeat_P_owner)+"',Pdf_d_repeat_P_add='"+db.encode(Pdf_d_repeat_P_add)+"',Pdf_d_repeat_insp_name='"+db.encode(Pdf_d_repeat_insp_name)+"',Pdf_d_repeat_insp_date='"+db.encode(Pdf_d_repeat_insp_date)+"',Pdf_d_repeat_insp_type_name='"+db.encode(Pdf_d_repeat_insp_type_name)+"',Pdf_d_repeat_policy_no='"+db.encode(Pdf_d_repeat_policy_no)+"',Pdf_d_repeat_company_name='"+db.encode(Pdf_d_repeat_company_name)+"',Pdf_d_repeat_company_web='"+db.encode(Pdf_d_repeat_company_web)+"',Pdf_d_repeat_company_add='"+db.encode(Pdf_d_repeat_company_add)+"',Pdf_d_repeat_company_log='"+db.encode(Pdf_d_repeat_company_log)+"',Pdf_d_repeat_company_sig='"+db.encode(Pdf_d_repeat_company_sig)+"',Pdf_d_repeat_company_ini='"+db.encode(Pdf_d_repeat_company_ini)+"',Pdf_d_repeat_coments='"+db.encode(Pdf_d_repeat_coments)+"',Pdf_d_img_path_logo='"+db.encode(Pdf_d_img_path_logo)+"',Pdf_d_img_path_sig='"+db.encode(Pdf_d_img_path_sig)+"',Pdf_d_img_path_init='"+db.encode(Pdf_d_img_path_init)+"',Pdf_insp_heade_shot_enable='"+Pdf_insp_heade_shot_enable+"',Pdf_insp_head_shot_align='"+db.encode(Pdf_insp_head_shot_align)+"',Pdf_header_repeat='"+db.encode(Pdf_header_repeat)+"',Pdf_footer_repeat='"+db.encode(Pdf_footer_repeat)+"',Pdf_d_comments='"+db.encode(Pdf_d_comments)+"'";
	 	// The update leaves `Pdf_d_status` untouched; only a newly inserted row gets a status.
	 	que =" UPDATE PDF_header_footer_design SET "+style+" WHERE "+"Pdf_inspector_id='"+inspector_id+"'"; 
	 }else
	 {
		 // The values must follow the column order in the insert below. For example,
		 // `Pdf_d_comments` comes before the literal 'true', which fills the `Pdf_d_status` slot,
		 // and then come the head-shot and repeat values.
		 String style = "'"+inspector_id+"','"+db.encode(Pdf_d_en_P_owner)+"','"+db.encode(Pdf_d_en_P_add)+"','"+db.encode(Pdf_d_en_insp_name)+"','"+db.encode(Pdf_d_en_insp_date)+"','"+db.encode(Pdf_d_en_insp_type_name)+"','"+db.encode(Pdf_d_en_policy_no)+"','"+db.encode(Pdf_d_en_company_name)+"','"+db.encode(Pdf_d_en_company_web)+"','"+db.encode(Pdf_d_en_company_add)+"','"+db.encode(Pdf_d_en_company_log)+"','"+db.encode(Pdf_d_en_company_sig)+"','"+db.encode(Pdf_d_en_company_ini)+"','"+db.encode(Pdf_d_en_coments)+"','"+db.encode(Pdf_d_pos_P_owner)+"','"+db.encode(Pdf_d_pos_P_add)+"','"+db.encode(Pdf_d_pos_insp_name)+"','"+db.encode(Pdf_d_pos_insp_date)+"','"+db.encode(Pdf_d_pos_insp_type_name)+"','"+db.encode(Pdf_d_pos_policy_no)+"','"+db.encode(Pdf_d_pos_company_name)+"','"+db.encode(Pdf_d_pos_company_web)+"','"+db.encode(Pdf_d_pos_company_add)+"','"+db.encode(Pdf_d_pos_company_log)+"','"+db.encode(Pdf_d_pos_company_sig)+"','"+db.encode(Pdf_d_pos_company_ini)+"','"+db.encode(Pdf_d_pos_coments)+"','"+db.encode(Pdf_d_align_P_owner)+"','"+db.encode(Pdf_d_align_P_add)+"','"+db.encode(Pdf_d_align_insp_name)+"','"+db.encode(Pdf_d_align_insp_date)+"','"+db.encode(Pdf_d_align_insp_type_name)+"','"+db.encode(Pdf_d_align_policy_no)+"','"+db.encode(Pdf_d_align_company_name)+"','"+db.encode(Pdf_d_align_company_web)+"','"+db.encode(Pdf_d_align_company_add)+"','"+db.encode(Pdf_d_align_company_log)+"','"+db.encode(Pdf_d_align_company_sig)+"','"+db.encode(Pdf_d_align_company_ini)+"','"+db.encode(Pdf_d_align_coments)+"','"+db.encode(Pdf_d_repeat_P_owner)+"','"+db.encode(Pdf_d_repeat_P_add)+"','"+db.encode(Pdf_d_repeat_insp_name)+"','"+db.encode(Pdf_d_repeat_insp_date)+"','"+db.encode(Pdf_d_repeat_insp_type_name)+"','"+db.encode(Pdf_d_repeat_policy_no)+"','"+db.encode(Pdf_d_repeat_company_name)+"','"+db.encode(Pdf_d_repeat_company_web)+"','"+db.encode(Pdf_d_repeat_company_add)+"','"+db.encode(Pdf_d_repeat_company_log)+"','"+db.encode(Pdf_d_repeat_company_sig)+"','"+db.encode(Pdf_d_repeat_company_ini)+"','"+db.encode(Pdf_d_repeat_coments)+"','"+db.encode(Pdf_d_img_path_logo)+"','"+db.encode(Pdf_d_img_path_sig)+"','"+db.encode(Pdf_d_img_path_init)+"','"+db.encode(Pdf_d_comments)+"','true','"+Pdf_insp_heade_shot_enable+"','"+db.encode(Pdf_insp_head_shot_align)+"','"+db.encode(Pdf_header_repeat)+"','"+db.encode(Pdf_footer_repeat)+"'";
				 	que =" INSERT INTO PDF_header_footer_design (Pdf_design_Id,Pdf_inspector_id,Pdf_d_en_P_owner,Pdf_d_en_P_add,Pdf_d_en_insp_name," +
				 			"Pdf_d_en_insp_date,Pdf_d_en_insp_type_name,Pdf_d_en_policy_no,Pdf_d_en_company_name,Pdf_d_en_company_web,Pdf_d_en_company_add," +
				 			"Pdf_d_en_company_log,Pdf_d_en_company_sig,Pdf_d_en_company_ini,Pdf_d_en_coments,Pdf_d_pos_P_owner,Pdf_d_pos_P_add," +
				 			"Pdf_d_pos_insp_name,Pdf_d_pos_insp_date,Pdf_d_pos_insp_type_name,Pdf_d_pos_policy_no,Pdf_d_pos_company_name," +
				 			"Pdf_d_pos_company_web,Pdf_d_pos_company_add,Pdf_d_pos_company_log,Pdf_d_pos_company_sig,Pdf_d_pos_company_ini" +
				 			",Pdf_d_pos_coments,Pdf_d_align_P_owner,Pdf_d_align_P_add,Pdf_d_align_insp_name,Pdf_d_align_insp_date," +
				 			"Pdf_d_align_insp_type_name,Pdf_d_align_policy_no,Pdf_d_align_company_name,Pdf_d_align_company_web,Pdf_d_align_company_add," +
				 			"Pdf_d_align_company_log,Pdf_d_align_company_sig,Pdf_d_align_company_ini,Pdf_d_align_coments,Pdf_d_repeat_P_owner," +
				 			"Pdf_d_repeat_P_add,Pdf_d_repeat_insp_name,Pdf_d_repeat_insp_date,Pdf_d_repeat_insp_type_name,Pdf_d_repeat_policy_no," +
				 			"Pdf_d_repeat_company_name,Pdf_d_repeat_company_web,Pdf_d_repeat_company_add,Pdf_d_repeat_company_log," +
				 			"Pdf_d_repeat_company_sig,Pdf_d_repeat_company_ini,Pdf_d_repeat_coments,Pdf_d_img_path_logo,Pdf_d_img_path_sig," +
				 			"Pdf_d_img_path_init,Pdf_d_comments,Pdf_d_status,Pdf_insp_heade_shot_enable,Pdf_insp_head_shot_align,Pdf_header_repeat,Pdf_footer_repeat)" +
				 			" VALUES ((SELECT MAX(Pdf_design_Id)+1 FROM PDF_header_footer_design),"+style+")"; 
	 }
 	// The cursor is closed before the statement runs. Any exception from the write is printed and
 	// swallowed, so a failed write does not stop the success flag below.
 	try
 	{
 		cr.close();
	DataBaseHelper.db.execSQL(que);
 }catch (Exception e) {
	 System.out.println(" the error="+e.getMessage());
	
 }
			  }
			
		// Set whenever the design record exists, whether or not its `Status` was "true".
		handler_msg=1;
		}
	  
	}
}

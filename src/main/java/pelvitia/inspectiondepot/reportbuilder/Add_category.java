/*
 * Collects a category name and description, checks that both are non-empty and, when online, sends
 * them to a SOAP service on a background task. The task shows a shared progress dialog and builds
 * a request with a timestamp-based custom id and a separate random Android id. It records the
 * outcome in the handler_msg and error_msg fields, which onPostExecute reads to show either a
 * failure dialog or a success toast before closing the screen. On success it also calls
 * wb.get_category_values() from the background thread.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Add_category extends Activity {
	CommonFunction cf;
	View parent;
	Progress_staticvalues p_sv;
	DataBaseHelper db;
	String custom_id ;
	Webservice_config wb;
	/**
	 * handler_msg is written by the background task and read in onPostExecute: 1 means the server
	 * reported success and 0 means failure. error_msg holds the server's error text for the
	 * failure dialog.
	 */
	int handler_msg = 0;String error_msg="";
	Random rand;
	int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		cf = new CommonFunction(this);
		db=new DataBaseHelper(this);
		wb = new Webservice_config(this);
		rand = new Random();
		setContentView(R.layout.addcategory);

		CommonFunction.SetPref(this,"Pref_Crash_Details", "");

		parent = findViewById(R.id.parent);

		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.rule_title));
	}


	/**
	 * Dispatches on the clicked view's id to close the screen, clear both fields, or validate and
	 * save.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.gio_close:
			try {
			// getCurrentFocus() can return null when no view has focus; any exception while hiding
			// the keyboard is swallowed, so the screen still finishes.
			InputMethodManager imm = (InputMethodManager) Add_category.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
			finish();
			break;

		case R.id.category_bt_clear:
			((EditText) findViewById(R.id.category_ed_name)).setText("");
			((EditText) findViewById(R.id.category_ed_description)).setText("");
			break;

		case R.id.category_bt_save:
			String name = ((EditText) findViewById(R.id.category_ed_name))
					.getText().toString().trim();
			String description = ((EditText) findViewById(R.id.category_ed_description))
					.getText().toString().trim();
			// The name is checked before the description, so only the first missing field's
			// message is shown.
			if (!name.equals("")) {
				if (!description.equals("")) {                       
					// The static progress fields are filled in before the task starts, ahead of
					// the shared progress dialog being shown in onPreExecute.
					p_sv.progress_live = true;
					p_sv.progress_title = "ADD NEW CATEGORY";
					p_sv.progress_Msg = "Please wait while we are adding your category, it may take few minutes.";
					if (wb.isInternetOn()) {
						// The name and description reach doInBackground as cat[0] and cat[1].
						new Start_xporting().execute(name,description); 

					} else {
						cf.show_toast_old(
								"Internet Connection is not available.",0);
					}
				} else {
					cf.show_toast_old("Please enter Category Description", 0);
				}
			} else {
				cf.show_toast_old("Please enter Category Name", 0);
			}
			break;
		}
	}
	class Start_xporting extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			ProgressBar.showCommonProgressDialog_globalvalue(Add_category.this);
		}

		@Override
		protected String doInBackground(String... cat) {
			try {
				
				send_category(cat[0],cat[1]);
			} catch (IOException e) 
			{	   handler_msg = 0;
				e.printStackTrace();

			}catch (XmlPullParserException e) {
				e.printStackTrace();handler_msg = 0;
			}
			return null;

		}
		private void send_category(String name,String description) throws IOException, XmlPullParserException 
		{
			// custom_id is a 14-digit local timestamp, an underscore, and a number from 0 to 999,
			// so two saves in the same second can collide only if the random suffix also matches.
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			custom_id =  s.format(new Date())+"_"+rand.nextInt(1000);
			// id is drawn separately from custom_id's suffix, so the two random numbers usually
			// differ.
			id = rand.nextInt(1000);

			String NAMESPACE =wb.NAMESPACE;

			SoapObject request = new SoapObject(NAMESPACE, "CATEGORYLIST");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// dotNet makes ksoap2 format the envelope the way .NET web services expect.
			envelope.dotNet = true;
			
			request.addProperty("Inspectorid", db.inspector_id);
			request.addProperty("Cat_custom_id", custom_id);
			request.addProperty("Cat_name", name);
			request.addProperty("Cat_description", description);
			// The role comparison ignores case. Only an "admin" inspector creates the category
			// with status "true"; everyone else sends "false". Category_list shows only rows whose
			// cat_status is 'true'.
			if(db.inspector_role.toLowerCase().equals("admin"))
				request.addProperty("Cat_status", "true");
			else
				request.addProperty("Cat_status", "false");
			request.addProperty("Cat_created_date", "");
			request.addProperty("Androidid", id);
			
			envelope.setOutputSoapObject(request);

			// Registering MarshalBase64 lets the envelope serialize byte-array properties as
			// base64.
			MarshalBase64 mb=new MarshalBase64();

			mb.register(envelope);

			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.reports.example/Service.asmx");

			androidHttpTransport.call(NAMESPACE+"CATEGORYLIST", envelope);

			SoapObject response = (SoapObject) envelope.getResponse();

			// Success is judged only by the response's Status property reading exactly "true";
			// anything else takes the server's Errormsg text.
			if(response.getProperty("Status").toString().equals("true"))  
			{		
				handler_msg=1;
				wb.get_category_values();
			}
			else
			{
				handler_msg = 0;
				error_msg = response.getProperty("Errormsg").toString();
			}			
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}




		@Override
		protected void onPostExecute(String result) {
			// Clears the progress flag and dismisses the dialog only if one exists, before the
			// result is reported.
			p_sv.progress_live = false;
			if (ProgressBar.commonProgressDialog != null)
				ProgressBar.dismiss();
			if(handler_msg == 0)
			{
				AlertDialog alertDialog1 = new AlertDialog.Builder(
						Add_category.this).setMessage("Adding New Category Failed. Please try again. "+error_msg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setTitle("Adding New Category Failed").create();
				// error_msg is reset after its text has gone into the dialog, so a later failure
				// does not repeat stale server text.
				error_msg="";

				alertDialog1.show();      
				alertDialog1.setCancelable(false);
			}
			else
			{cf.show_toast_old("Category has been added successfully", 1);
				finish();
			}
		}}
	}

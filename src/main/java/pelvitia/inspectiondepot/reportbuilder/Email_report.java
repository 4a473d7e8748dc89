/*
 * Collects recipient addresses, a subject and a comment for an inspection report, checks them, and
 * asks a SOAP service to email the report. clicker validates the form and starts start_import,
 * whose doInBackground shows a progress dialog on the UI thread and then calls email_report.
 * email_report records the outcome in the shared fields handler_msg and error_msg, and
 * onPostExecute reads them to pick a dialog before hiding the progress dialog. The intent extras
 * read in onCreate supply the policy, inspection type and default subject that the request later
 * sends.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Email_report extends Activity{

	// 0 = connection failure, 1 = mail sent, 2 = server reported an error
	int handler_msg=0;
	DataBaseHelper db;
	CommonFunction cf;
	EditText mail_id,title,comment;
	Webservice_config wb;
	View parent;
	String insp_type_name, policy_id, insp_fname,inspection_id;
	Progress_staticvalues p_sv;
	String error_msg="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_report);
		Bundle b=getIntent().getExtras();
		cf = new CommonFunction(this);
		db = new DataBaseHelper(this);
		wb = new Webservice_config(this);
		// The crash-details preference is reset to an empty string each time this screen is
		// created.
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		if(b!=null)
		{
			policy_id = b.getString("policy_id");
			insp_type_name = b.getString("insp_type_name");
			insp_fname = b.getString("input_fname");
			inspection_id = b.getString("insp_type_id");
		}
		mail_id = (EditText)findViewById(R.id.email_email_id);
		title = (EditText)findViewById(R.id.email_subject);
		// The subject field starts with the "input_fname" extra.
		title.setText(insp_fname);
		comment = (EditText)findViewById(R.id.email_comments);
		((TextView)findViewById(R.id.email_email_txt)).setText(Html.fromHtml(cf.redstar+" Email id"));
		((TextView)findViewById(R.id.email_subject_txt)).setText(Html.fromHtml(cf.redstar+" Subject"));
		parent = (View)findViewById(R.id.main_head);
	}
	public void clicker(View v)
	{
		switch(v.getId())
		{
		case R.id.email_cancel:
		case R.id.helpclose:
			finish();
			break;
		case R.id.email_clear:
			mail_id.setText("");
			title.setText("");
			comment.setText("");
			break;
		case R.id.email_send:
			 if(!mail_id.getText().toString().trim().equals(""))
			{
				 // several addresses may be given, separated by commas
				 if(mail_id.getText().toString().trim().contains(","))
				 {
					 String emailarr[]=mail_id.getText().toString().trim().split(",");
					 for(int i=0;i<emailarr.length;i++)
					 {
						 if(!cf.eMailValidation(emailarr[i]))
						 {
							 cf.show_toast_old("One or more email id is not valid.",0);
							 mail_id.requestFocus();
							 return ;
						 }
					 }
				 }
				 else
				 {
					if(!cf.eMailValidation(mail_id.getText().toString().trim()))
					{
						 cf.show_toast_old("Please enter valid email id",0);
						 mail_id.requestFocus();
						 return;
					}
				 }
				if(!title.getText().toString().trim().equals(""))
				{
					// The four arguments arrive in doInBackground as arg0[0] to arg0[3]:
					// addresses, subject, comment and insp_type_name.
					new start_import().execute(mail_id.getText().toString().trim(),title.getText().toString().trim(),comment.getText().toString().trim(),insp_type_name);
				}
				else
				{
					cf.show_toast_old("Please enter subject",0);
					title.requestFocus();
				}
			}
			else
			{
				 cf.show_toast_old("Please enter email id",0);
				 mail_id.requestFocus();
			}    
			break; 
		}
	}
	
	/**
	 * doInBackground returns its arguments unchanged; the outcome travels through handler_msg and
	 * error_msg instead.
	 */
	class start_import extends AsyncTask<String,String,String[]>{
		@Override
		protected String[] doInBackground(final String... arg0) {
			p_sv.progress_live=true;p_sv.progress_title="EMAIL YOUR REPORT";p_sv.progress_Msg="Please wait while we are sending email, It may take few minutes";
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 // Dialogs must be created on the UI thread, so the progress dialog is posted
					 // there from the background thread.
					 ProgressBar.showCommonProgressDialog_globalvalue(Email_report.this);
				
				}
			});
   
			try
			{
				email_report(arg0[0],arg0[1],arg0[2],arg0[3]);
			}
			catch (Exception e) {
				// Any exception from the request, such as a network or parse failure, is reported
				// as a connection failure. Every path sets handler_msg, so a value from an earlier
				// send never carries over.
				handler_msg = 0;
			}
			return arg0;
		}
		private boolean email_report(String emailarrays,String subjectarr,String commentsarr, String reportname_send)
				throws IOException, XmlPullParserException {
			
			                 final String DRB_Reportsreadymail = "DRB_Reportsreadymail";
			                SoapObject request = new SoapObject(wb.NAMESPACE,DRB_Reportsreadymail);
						
			                 // 110 is the ksoap2 constant for SOAP 1.1, and dotNet makes the
			                 // envelope encode parameters in the form .NET services expect.
			                 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
							envelope.dotNet = true;
							
							// inspector_info() runs before the inspector_name and inspector_id
							// fields are read into the request.
							db.inspector_info();
							
							// ReportName carries the inspector name and ClientName carries
							// insp_type_name.
							request.addProperty("ReportName",db.inspector_name);
							request.addProperty("ClientName",reportname_send);
							request.addProperty("Inspectiontypeid",inspection_id);
							request.addProperty("InspectorID", db.inspector_id);
							request.addProperty("PolicyID", policy_id);
							request.addProperty("EmailID", emailarrays);
							request.addProperty("Cc", "");
							request.addProperty("Subject",subjectarr);
							request.addProperty("Comments", commentsarr);
							
								envelope.setOutputSoapObject(request);
								HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportservice.example/Service.asmx");
								androidHttpTransport.call(wb.NAMESPACE+DRB_Reportsreadymail, envelope);
								SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
								
								// Only a Status whose trimmed text is exactly "true" counts as
								// success. Any other value takes the error branch, which shows the
								// server's Errormsg text.
								if(resultRequestSOAP.getProperty("Status").toString().trim().equals("true"))
								{
								   handler_msg = 1;
								   return true;
								}
								else
								{
									  handler_msg = 2;
									  error_msg = resultRequestSOAP.getProperty("Errormsg").toString();
									  return false;
								}
			
			
		}
		@Override
		protected void onPostExecute(String[] result) {
			if(handler_msg==0)
			{
				AlertDialog alertbox = new AlertDialog.Builder(Email_report.this)
	            .setMessage("Sorry you have some problem in connecting server please try again")
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                	finish();
	                }
	            }).setTitle("Connection Failure").create();
				alertbox.show();
				// Because the dialog cannot be cancelled, only OK closes it, and OK also finishes
				// the activity.
				alertbox.setCancelable(false);
			}
			else if(handler_msg == 2)
			{
					AlertDialog alertbox = new AlertDialog.Builder(Email_report.this).setMessage("Sorry we have problem in process your input please contact our admin. Error Messages="+error_msg)
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                	finish();
	                }
	            }).setTitle("Connection Failure").create();
				alertbox.show();
				alertbox.setCancelable(false);
			}
			else
			{
				
				// On success a confirmation dialog is shown over the parent view, and the activity
				// then finishes right away.
				cf.show_sucessdialog(Email_report.this, parent, "Email sent successfully", 1);
				finish();
			}
			// This runs after whichever result dialog was chosen, clearing the progress flag and
			// dismissing the progress dialog in all three cases.
			p_sv.progress_live=false;
			 if(ProgressBar.commonProgressDialog!=null)
		      {
		    	  ProgressBar.dismiss();

		      }
			super.onPostExecute(result);
		}
	}
}

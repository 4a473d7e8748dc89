/*
 * Lets an inspector submit one policy's inspection after typing a verification word. It first
 * checks that every module of the inspection type has been saved, then runs the export on a
 * background task. The task turns the policy's input row and its dynamic value-table rows into one
 * XML document and posts it over SOAP. It then uploads each attached document, asks the server to
 * build the report, downloads the resulting PDF or PDFs and records them in Downloaded_document.
 * The steps call each other in a fixed chain: start_exporting, builde_xml_output, start_senddata,
 * send_document_to_server, generate_pdf_caller, Download_report. Their shared result is
 * handler_msg, which is 1 only when the whole chain succeeds and which onPostExecute reads to pick
 * the final dialog.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_string_xml;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class Submit_inspection extends Activity{
	
	/**
	 * handler_msg is the export result flag: 0 means failure and 1 means success. The background
	 * steps write it and onPostExecute reads it. pdfShown is set to 1 just before a PDF viewer is
	 * opened.
	 */
	int handler_msg = 0,pdfShown=0;;
	/**
	 * word holds the expected verification answer with its spaces removed. saved_module holds the
	 * decoded input_saved_clms text used to check which modules were saved.
	 */
	private String word="",insp_name="", insp_temp_id="",table_name="", saved_module;
	private String policy_id;
	private EditText etgetword,etsetword;
	private Static_variables sv;
	String[] module_id, module_name;
	/**
	 * One shared generator picks a random verification word, both at start-up and on refresh.
	 */
	private static final Random rgenerator = new Random();
	View parent;
	ProgressDialog pd;
	Webservice_config wb;
	Convert_string_xml xml;
	/**
	 * The single "Tabledetails" root is created once in onCreate, and every Tablerow built during
	 * export is appended under it.
	 */
	Element root_element;
	DataBaseHelper db;
	Cursor c_doc;
	/**
	 * Path is the local file path of the report most recently downloaded by Download_report; that
	 * method also stores it, encoded, in Downloaded_document.
	 */
	String Path="";
	/**
	 * Path segments under external storage that Download_report creates one level at a time.
	 */
	String[] path_dir;
	/**
	 * The bitmap is kept across document iterations so the previous one can be recycled before the
	 * next image is shrunk.
	 */
	private Bitmap bitmap;
	Progress_staticvalues p_sv;
	CommonFunction cf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_submit_inspection);
		parent=(View)findViewById(R.id.parent);
		db=new DataBaseHelper(this);
		cf = new CommonFunction(this);
		wb=new Webservice_config(this);
		// Clears the stored crash details each time this screen opens.
		cf.SetPref(Submit_inspection.this, "Pref_Crash_Details", "");
		Bundle extras = getIntent().getExtras();
		// The intent extras supply the inspector, inspection type, input table and policy; all
		// later queries and SOAP calls depend on them.
		if (extras != null){
			db.inspector_id = extras.getString("Inspector_id");
			insp_name = extras.getString("Inspection_name");
			insp_temp_id = extras.getString("Inspection_id");
			table_name = extras.getString("table_name");
			sv.selected_policy_id=policy_id = extras.getString("Policy_id");			
		}
		// The XML builder and its root node are prepared up front. A parser configuration failure
		// is only logged.
		try{
			 xml = new Convert_string_xml();
			 root_element = xml.create_root_node("Tabledetails");
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}
		/*word verification*/		
		String[] myarray =getResources().getStringArray(R.array.myArray);		
		etsetword=(EditText)findViewById(R.id.wrdedt);
		etgetword=(EditText)findViewById(R.id.word_verify);
		// nextInt(length) yields an index from 0 to length-1, so any entry of the word array can
		// be chosen.
		int rand=rgenerator.nextInt(myarray.length);
		word=myarray[rand];
		etsetword.setText(word);
		// The word is shown with its spaces, but the expected answer drops them. For example,
		// "blue sky" is displayed and "bluesky" must be typed, because the input is only trimmed
		// at its ends.
		if(word.contains(" ")){
			word=word.replace(" ", "");
		}
	}
	/**
	 * Click handler for the screen's buttons. Cancel and help-close finish the screen, refresh
	 * swaps the word, and save validates and starts the export.
	 */
	public void clicker(View v){
		switch(v.getId()){
			case R.id.cancel:
				finish();
				break;
			case R.id.helpclose:
				finish();
				break;			
			case R.id.S_refresh:
				String[] myarray =getResources().getStringArray(R.array.myArray);				
				int rand=rgenerator.nextInt(myarray.length);
				word=myarray[rand];
				etsetword.setText(word);
				
				if(word.contains(" ")){
					word=word.replace(" ", "");
				}
				// Clears any earlier answer so it cannot be checked against the new word.
				etgetword.setText("");
				break;
			case R.id.save:
				// The comparison is exact and case-sensitive, after trimming the typed text.
				if(word.equals(etgetword.getText().toString().trim())){
					
					// If the policy has no input row, save does nothing and shows no message.
					Cursor c_user=db.SelectTablefunction(table_name, " WHERE input_Policy_id="+DatabaseUtils.sqlEscapeString(policy_id));
					if(c_user.getCount()>0){
						c_user.moveToFirst();
						saved_module=db.decode(c_user.getString(c_user.getColumnIndex("input_saved_clms")));
										
						Cursor c_module=db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id="+DatabaseUtils.sqlEscapeString(insp_temp_id));					
						if(c_module.getCount()>0){
							module_id=new String[c_module.getCount()];
							module_name=new String[c_module.getCount()];
							c_module.moveToFirst();
							// Fills the module id and name arrays row by row. The first module
							// whose id is missing from the saved list stops the submit, shows a
							// toast naming it and closes both cursors before returning.
							for(int loop=0;loop<c_module.getCount();loop++,c_module.moveToNext()){
								module_id[loop]=db.decode(c_module.getString(c_module.getColumnIndex("ins_m_custom_id")));
								module_name[loop]=db.decode(c_module.getString(c_module.getColumnIndex("Ins_m_name")));
							
								// This is a plain substring test, so an id counts as saved
								// wherever its text appears inside input_saved_clms.
								if(!saved_module.contains(db.decode(c_module.getString(c_module.getColumnIndex("ins_m_custom_id"))))){
									cf.show_toast(parent, "Please save module "+db.decode(c_module.getString(c_module.getColumnIndex("Ins_m_name")))+" and then submit", 0);
									c_module.close();
									c_user.close();
									return;
								}
							}
							//start exporting process
							boolean connection_status=wb.isInternetOn();
							if(connection_status){
								// The string argument is not read by the task.
								new Start_xporting().execute(new String[] {""});
							}else {
								cf.show_toast(parent, "Internet Connection is not available.", 0);
							}
									
						}
						c_module.close();
					}
					c_user.close();
				}else{
					cf.show_toast(parent, "Please enter the valid Word Verification code.", 0);
				}
				break;
		}
	}
	/**
	 * Runs on the background thread. It reopens the policy's input row, builds and sends the XML,
	 * and always closes the cursor. Exceptions are only logged, so handler_msg keeps whatever
	 * value it already had.
	 */
	private void start_exporting(){
		try {
			Cursor c_user=db.SelectTablefunction(table_name, " WHERE input_Policy_id="+DatabaseUtils.sqlEscapeString(policy_id));
			try {
				builde_xml_output(c_user);
			} finally {
				c_user.close();
			}
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one Tablerow containing Tablename, Column/Column_value with one property per column,
	 * Fieldcount and Primary. The cursor is assumed to hold at least one row. For example, a
	 * 5-column input table gives 5 properties and a Fieldcount of "5".
	 */
	private void builde_xml_output(Cursor c_user) throws TransformerException, XmlPullParserException
	{
		c_user.moveToFirst();			
		Element tab_name_node=xml.Addparent_element("Tablerow", root_element);
		xml.Addproperty("Tablename",table_name,tab_name_node);
		Element prnt_col_node=xml.Addparent_element("Column", tab_name_node);
		Element prnt_clmval_node=xml.Addparent_element("Column_value", prnt_col_node);
		for(int user_loop=0;user_loop<c_user.getColumnCount();user_loop++)
		{ String out_put=db.decode(c_user.getString(user_loop));
			if(out_put.equals("")){
				out_put="";
			}
			xml.Addproperty(c_user.getColumnName(user_loop), out_put, prnt_clmval_node);
		}
		xml.Addproperty("Fieldcount",""+c_user.getColumnCount(), tab_name_node);
		xml.Addproperty("Primary","input_Policy_id", tab_name_node);
		
		/* module table looping*/
		Cursor c_values_table = db.db.rawQuery("Select In_D_value_table_name from tb_DRB_Inspectiondynamicparent WHERE In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in ( SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))", new String[] {insp_temp_id});
		if(c_values_table.getCount()>0){
		
			c_values_table.moveToFirst();
		    for(int yUser_tab=0;yUser_tab<c_values_table.getCount();yUser_tab++){
		    	Cursor c_user_value=db.SelectTablefunction(c_values_table.getString(c_values_table.getColumnIndex("In_D_value_table_name")), " WHERE input_Policy_id="+DatabaseUtils.sqlEscapeString(policy_id));
		    	if(c_user_value.getCount()>0){
		    		c_user_value.moveToFirst();
			        // A value table with rows gets its own Tablerow. Each of its rows becomes a
			        // separate Column_value under one shared Column, so 3 rows yield 3
			        // Column_value elements.
			        Element tab_name_value=xml.Addparent_element("Tablerow", root_element);	        
				    xml.Addproperty("Tablename",c_values_table.getString(c_values_table.getColumnIndex("In_D_value_table_name")),tab_name_value);
				    Element prnt_col_value=xml.Addparent_element("Column", tab_name_value);	
				    for(int i_value=0;i_value<c_user_value.getCount();i_value++){
				    	Element prnt_clmval_value=xml.Addparent_element("Column_value", prnt_col_value);
				    	for(int user_value_loop=0;user_value_loop<c_user_value.getColumnCount();user_value_loop++){
				    		String out_put_value=db.decode(c_user_value.getString(user_value_loop));
				    		if(out_put_value.equals("")){
				    			out_put_value="";
				    		}
				    		xml.Addproperty(c_user_value.getColumnName(user_value_loop), out_put_value, prnt_clmval_value);
				    	}
				    	c_user_value.moveToNext();
				    }
				    // Fieldcount records the number of columns, not the number of rows.
				    xml.Addproperty("Fieldcount",""+ c_user_value.getColumnCount(), tab_name_value);
				    xml.Addproperty("Primary","input_Policy_id", tab_name_value);
		    	}
		    	c_user_value.close();
		    	c_values_table.moveToNext();
		    }
		}
		
		// Serialises the finished document and hands it to the upload chain. A
		// TransformerException sets failure and is rethrown to start_exporting; any other error
		// from the network steps just sets handler_msg to 0.
		String xml_outupt;		
		try {
			c_values_table.close();
			xml_outupt = xml.get_stringoutput();
			start_senddata(xml_outupt);
		}
		catch (TransformerException e) {
			e.printStackTrace();
			System.out.println("the error while uploade "+e.getMessage());			
			handler_msg=0;
			throw e;
		}
		catch (java.io.IOException el) 
		{
			System.out.println("eror io" + el.getMessage());
			el.printStackTrace();		
			handler_msg=0;
		}
		 catch (Exception e) {
			e.printStackTrace();	
			handler_msg=0;
		}		
	}
	/**
	 * Sends the XML with the inspector and inspection ids to INSERTINSPECTION. Only a response
	 * whose Status is the string "true" moves on to the document upload; a missing result, a
	 * missing Status or any other value sets failure.
	 */
	private void start_senddata(String xml_output) throws Exception 
	{		
		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME = "INSERTINSPECTION";		
		SoapObject auth_req = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 format the request the way .NET SOAP services expect.
		envelope.dotNet = true;
		auth_req.addProperty("Xmldocument", xml_output);
		auth_req.addProperty("InspectorID", db.inspector_id);
		auth_req.addProperty("InspectionID", insp_temp_id);
		envelope.setOutputSoapObject(auth_req);
		System.out.println("the property ="+xml_output);
		// store the value in file
		String tempFile =  getFilesDir().toString() + "/xmlfiles_new"+ ".txt";
		File dir = new File(tempFile);
		try {
				if (!dir.exists()) {
					dir.createNewFile();
				}
				FileOutputStream fo_st = new FileOutputStream(dir);
				PrintWriter pw = new PrintWriter(fo_st);
				pw.print(xml_output);
				pw.flush();
				pw.close();
				fo_st.close();
	} catch (FileNotFoundException e) {
			e.printStackTrace();
	} catch (IOException e) {
			e.printStackTrace();
	}
		HttpTransportSE androidHttpTransport = new HttpTransportSE(wb.URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		final SoapObject result = (SoapObject) envelope.getResponse();		
		System.out.println(" the exported result =" + result);
		if (result != null) {
			if (result.getProperty("Status") != null) {
				if (result.getProperty("Status").toString().equals("true")) 
				{
					send_document_to_server();
				}
				else
				{ 
					clear_all();
				}
			} 
			else 
			{					
				clear_all();
			}
		}
		else 
		{
			clear_all();
		}			
	}
	/**
	 * Marks the export as failed; it changes nothing else.
	 */
	private void clear_all() {
		handler_msg=0;	
	}
	/**
	 * Makes one DOCUMENTDETAILS call for each Input_documents row of the policy and updates the
	 * progress message with the current position, such as "2/5". When every call reports success
	 * it goes on to build the report; with no documents at all it goes straight to building the
	 * report.
	 */
	private void send_document_to_server() throws IOException, XmlPullParserException, Exception {
		
		Cursor c_document=db.SelectTablefunction("Input_documents", " WHERE Policy_id="+DatabaseUtils.sqlEscapeString(policy_id));
		try {
		if(c_document.getCount()>0){
			String status_all="";
			c_document.moveToFirst();
				for(int i=0;i<c_document.getCount();i++)
				{					
					String NAMESPACE = wb.NAMESPACE;
					String METHOD_NAME = "DOCUMENTDETAILS";		
					SoapObject auth_req = new SoapObject(NAMESPACE, METHOD_NAME);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					auth_req.addProperty("Policy_id", this.policy_id);					
					auth_req.addProperty("Inspectorid",db.inspector_id);
					auth_req.addProperty("Question_id",c_document.getString(c_document.getColumnIndex("Question_id")));
					auth_req.addProperty("Question_matrix_row_id",c_document.getString(c_document.getColumnIndex("Question_matrix_row_id")));
					auth_req.addProperty("Question_matrix_column_id",c_document.getString(c_document.getColumnIndex("Question_matrix_column_id")));
					auth_req.addProperty("Doc_Caption",db.decode(c_document.getString(c_document.getColumnIndex("doc_Caption"))));
					auth_req.addProperty("Doc_Order",c_document.getString(c_document.getColumnIndex("doc_Order")));
					auth_req.addProperty("Doc_status",c_document.getString(c_document.getColumnIndex("doc_status")));
					auth_req.addProperty("Doc_extention",db.decode(c_document.getString(c_document.getColumnIndex("doc_extention"))));
					auth_req.addProperty("Image_created_date",c_document.getString(c_document.getColumnIndex("image_created_date")));
					auth_req.addProperty("Androidid",Integer.valueOf(c_document.getInt(c_document.getColumnIndex("doc_id"))));
					auth_req.addProperty("Fld_flag",c_document.getString(c_document.getColumnIndex("fld_flag")));
					String Doc_Path=db.decode(c_document.getString(c_document.getColumnIndex("doc_Path")));
					p_sv.progress_Msg="Please wait while we are Uploading Image  "+(i+1)+"/"+c_document.getCount()+". It may take few minutes.";
					File file=new File(Doc_Path);
					// A missing file, or any error while reading it, sends an empty Doc_Path, and
					// the call for that document is still made.
					if(file.exists()){
						try{
							if(Doc_Path.toLowerCase().endsWith(".pdf")){
								try{
									String[] filePart=Doc_Path.split("/");
									int length=filePart[filePart.length-1].lastIndexOf(".");
									String extension =filePart[filePart.length-1].substring(length);
									
								
									InputStream in = new FileInputStream(file);
								    byte[] buf = null;
								    // The buffer is sized to the file length, and the loop keeps
								    // reading until the buffer is full or the stream ends. The PDF
								    // bytes are then sent as a Base64 string.
								    buf = new byte[(int)file.length()];
								    int offset = 0;
								    int numRead = 0;
								    while (offset < buf.length
								        && (numRead=in.read(buf, offset, buf.length-offset)) >= 0) 
								    {
								        offset += numRead;
								    }
								    in.close();
								    auth_req.addProperty("Doc_Path", Base64.encode(buf));
								   
								}catch(Exception e){
									auth_req.addProperty("Doc_Path","");
								}
							}else{
								if(bitmap!=null){
									bitmap.recycle();
								}
								// Non-PDF files are shrunk to fit 400 by 400 and re-encoded as
								// PNG. The raw byte array is serialised as base64 because
								// MarshalBase64 is registered on the envelope.
								bitmap=cf.ShrinkBitmap(Doc_Path, 400, 400);
								if(bitmap!=null){
									ByteArrayOutputStream	bstream = new ByteArrayOutputStream();
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, bstream);
									byte[] array = bstream.toByteArray();
									auth_req.addProperty("Doc_Path", array);
								}else{
									auth_req.addProperty("Doc_Path","");
								}
							}
			    		}catch(Exception e){
			    			auth_req.addProperty("Doc_Path","");
			    		}
			    	}else{
			    		auth_req.addProperty("Doc_Path","");
			    	}
				
					envelope.setOutputSoapObject(auth_req);					
					MarshalBase64 marshal = new MarshalBase64();
					marshal.register(envelope);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(wb.URL);
					androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
					final SoapObject result = (SoapObject) envelope.getResponse();
					
					if (result != null) {
						if (result.getProperty("Status") != null) {
							if (result.getProperty("Status").toString().equals("true")) 
							{
								// Each successful upload appends one "true," token; failures
								// append nothing.
								status_all=status_all+"true,";
								
							}
						} 
					} 					
					c_document.moveToNext();
				}
				
				// After the trailing comma is removed, the token count must equal the row count.
				// For example, 3 documents with 2 successes give "true,true", so 2 does not equal
				// 3 and the export fails.
				if(status_all.endsWith(",")){
					status_all=status_all.substring(0,status_all.length()-1);
				}
				String valuus[]=status_all.split(",");
				// The empty-string check is needed because "".split(",") has length 1. Without it,
				// a single document that failed would appear to match a count of 1.
				if(!status_all.equals("") && valuus.length==c_document.getCount()){
					// generate pdf file
					generate_pdf_caller();
					
				}else{
					handler_msg=0;
				}
		}else{
			//call for pdf
			generate_pdf_caller();
		}		
		} finally {
		// The document cursor is closed on every path, including when an upload throws.
		if (c_document != null)
			c_document.close();
		}
	}
	/**
	 * Makes sure the Downloaded_document table exists, ignoring any error, then asks
	 * DYNAMICINSPECTIONHTML to build the report. On a "true" Status it downloads Pdfpath as copy
	 * 1. For the one inspection type compared below it also downloads CitizenPDF as copy 2, and
	 * both downloads must succeed. handler_msg becomes 1 only on full success.
	 */
	private void generate_pdf_caller() throws IOException, XmlPullParserException {
		try{
			db.db.execSQL("CREATE TABLE IF NOT EXISTS Downloaded_document"+
						 "(down_id INTEGER PRIMARY KEY Not null,down_policy_id varchar(25) Default('0')," +
						 "down_type_id varchar(25) Default('0'),down_loc_path varchar(150) Default(''),down_server_path varchar(150) Default(''),down_status varchar(5) Default('true'),down_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),Citizenpdf varchar(150) Default(''));");
			}catch(Exception e){}
		
		p_sv.progress_Msg="Please wait while we are creating your report, it may take few minutes.";
		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME = "DYNAMICINSPECTIONHTML";		
		SoapObject auth_req = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;	
		auth_req.addProperty("InspectorID",db.inspector_id);
		auth_req.addProperty("InspectionID",insp_temp_id);
		auth_req.addProperty("Policynumber",policy_id);
		envelope.setOutputSoapObject(auth_req);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(wb.URL);
		androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
		SoapObject result = (SoapObject) envelope.getResponse();
		if (result != null) {
			if (result.getProperty("Status") != null) {
				if (result.getProperty("Status").toString().equals("true")) 
				{
					p_sv.progress_Msg="Please wait while we are downloading your report, it may take few minutes.";
					if(Download_report(result.getProperty("Pdfpath").toString(),1)){
						
						if(insp_temp_id.equals("INSP_TYPE_20140405121336286")){
							
							boolean down_state=Download_report(result.getProperty("CitizenPDF").toString(),2);
							
							if(down_state){
								handler_msg=1;
							}else{
								handler_msg=0;
							}
						
						}else{
							handler_msg=1;	
						}
					}else{
						handler_msg=0;
					}
				}else{
					handler_msg=0;
				}
			}else{
				handler_msg=0;
			}
		} 
		else 
		{
			handler_msg=0;
		}
	}
	/**
	 * ct chooses the file name: 1 gives "<policy>.pdf" and 2 gives "RoofCitizen<policy>.pdf", both
	 * in the Dynamic_report_builder folder. It returns false only when the HTTP download throws an
	 * IOException.
	 */
	private boolean Download_report(String filePath,int ct) throws IOException, XmlPullParserException {
		String extstora=Environment.getExternalStorageDirectory() .toString();
		File f1 = new File(extstora,"DownloadedPdfFile/Dynamic_report_builder");			
		if(ct==1)				
			Path= extstora+ "/DownloadedPdfFile/Dynamic_report_builder/"+this.policy_id+".pdf";
		else
			Path= extstora+ "/DownloadedPdfFile/Dynamic_report_builder/RoofCitizen"+this.policy_id+".pdf";
		
		if(ct==1)
			path_dir="DownloadedPdfFile/Dynamic_report_builder".split("/");
		else
			path_dir="DownloadedPdfFile/Dynamic_report_builder/RoofCitizen".split("/");
		
		// Creates each directory level in turn. The mkdir result is ignored, so levels that
		// already exist are fine; for ct 2 an extra RoofCitizen subfolder is also made.
		File f = new File(Environment.getExternalStorageDirectory().toString());
	   	 for(int i=0;i<path_dir.length;i++)
		 {
	   		 f = new File(f, path_dir[i]);
			 f.mkdir();	 
		 }	 
	   	 File file = new File(Path);
	   	FileOutputStream fileOutput = null;
	   	HttpURLConnection urlConnection = null;
	   	InputStream inputStream = null;
	   	// Streams the HTTP GET response into the file in 1024-byte chunks, overwriting any earlier
	   	// copy. The finally block releases the stream and the connection on both success and
	   	// failure.
	   	try {
	   		file.createNewFile();
	   		fileOutput = new FileOutputStream(file);
	   		URL url = new URL(filePath);
	        urlConnection = (HttpURLConnection) url.openConnection();
	       	urlConnection.setRequestMethod("GET");
	        urlConnection.connect();
	        inputStream = urlConnection.getInputStream();
	        byte[] buffer = new byte[1024];
	        int bufferLength = 0;
	        while ((bufferLength = inputStream.read(buffer)) > 0) {
	        	fileOutput.write(buffer, 0, bufferLength); 	}
	        fileOutput.close();
	    }
	    catch(IOException e){
	        e.printStackTrace();	
	        return false;
	    }
	    finally {
	        if(fileOutput!=null) fileOutput.close();
	        if(inputStream!=null) inputStream.close();
	        if(urlConnection!=null) urlConnection.disconnect();
	    }
	    // For this inspection type the lookup also filters on Citizenpdf, so the main report and
	    // the citizen copy each get their own row. For other types any row for the policy and type
	    // counts as existing.
	    if(insp_temp_id.equals("INSP_TYPE_20140405121336286")){
			c_doc=db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id="+DatabaseUtils.sqlEscapeString(policy_id)+" and down_type_id="+DatabaseUtils.sqlEscapeString(insp_temp_id)+" and Citizenpdf='"+ct+"'");
		}else{
			c_doc=db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id="+DatabaseUtils.sqlEscapeString(policy_id)+" and down_type_id="+DatabaseUtils.sqlEscapeString(insp_temp_id));
		}
		// Inserts a new row when none matches; otherwise it updates the stored local and server
		// paths. Both paths are stored encoded.
		if(c_doc.getCount()==0){					
			db.db.execSQL(" INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,"+
					"down_server_path,down_status,Citizenpdf) values (?,?,?,?,'true',?)",
					new Object[] {policy_id, insp_temp_id, db.encode(Path), db.encode(filePath), String.valueOf(ct)});
		}else{
			db.db.execSQL(" UPDATE Downloaded_document SET down_loc_path=?,down_server_path=? WHERE down_policy_id=? and down_type_id=? and Citizenpdf=?",
					new Object[] {db.encode(Path), db.encode(filePath), policy_id, insp_temp_id, String.valueOf(ct)});
		}
		c_doc.close();
		return true;
	}
	/**
	 * Opens the PDF in an external viewer and waits for its result. If no app can handle PDFs, it
	 * opens the in-app PDF_Viewer and closes this screen.
	 */
	public void show_pdf_file(File file,String Path) 
	{ 
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Uri path = Uri.fromFile(file);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(path, "application/pdf");
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		try
		{ 
			pdfShown=1;
			startActivityForResult(i,sv.pdf_code); 
		}
		catch (ActivityNotFoundException e)
		{ 
			Intent view = new Intent(this,PDF_Viewer.class);
			view.putExtra("file_name",Path);
	    	startActivity(view);
	    	finish();
		} 
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode ==sv.pdf_code){
			Intent in = new Intent(this,Completed_inspection_report_list.class);
			in.putExtra("Inspection_type_id",insp_temp_id);
			in.putExtra("Inspection_type_name",insp_name);  
			startActivity(in);
		}
	}
	/**
	 * Runs the export chain off the UI thread. It shows the shared progress dialog before the work
	 * starts and a success or failure dialog when it ends.
	 */
	class Start_xporting extends AsyncTask<String, String, String>{
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The progress values are shared static settings that the common progress dialog
			// reads; the later steps replace progress_Msg as they move along.
			p_sv.progress_live=true;
			p_sv.progress_title="Form/Report Generation";
			p_sv.progress_Msg="Please wait while we are uploading your Inspection details, it may take few minutes.";
			ProgressBar.showCommonProgressDialog_globalvalue(Submit_inspection.this);		
		}
		@Override
		protected String doInBackground(String... params) {			
			start_exporting();
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			p_sv.progress_live=false;
			if(ProgressBar.commonProgressDialog!=null){
				ProgressBar.dismiss();
			}
			// Any failure in the chain ends up here, and the OK button closes the screen.
			if(handler_msg==0){
				AlertDialog alert2 = new AlertDialog.Builder(Submit_inspection.this)
				.setMessage("Sorry you have some problem in submiting your inspection please try again")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								finish();
							}
						}).setTitle("Export Failure")
				.create();
				alert2.show();
				alert2.setCancelable(false);
			}else{	
				AlertDialog alert2 = new AlertDialog.Builder(Submit_inspection.this)
				.setMessage("Inspection submitted successfully")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								db.SelectTablefunction(table_name, " WHERE input_Policy_id="+DatabaseUtils.sqlEscapeString(policy_id)).close();
								// Marks the input row as submitted. The table name is wrapped in
								// double quotes with any inner quotes doubled, so it is read as a
								// single identifier.
								db.db.execSQL("UPDATE \""+table_name.replace("\"", "\"\"")+"\" SET input_status='1' WHERE input_Policy_id=? ", new Object[] {policy_id});
								// Looks for the main report (Citizenpdf '1') and opens it if the
								// file is still on disk; otherwise it returns to the dashboard.
								Cursor c_download=db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id="+DatabaseUtils.sqlEscapeString(policy_id)+" and down_type_id="+DatabaseUtils.sqlEscapeString(insp_temp_id)+" and Citizenpdf='1'");
								if(c_download.getCount()>0){
									c_download.moveToFirst();
									String down_path=db.decode(c_download.getString(c_download.getColumnIndex("down_loc_path")));
									File file=new File(down_path);
									if(file.exists()){
										pdfShown=1;
										show_pdf_file(file, down_path);
									}else{
										startActivity(new Intent(Submit_inspection.this,MainDashboard.class));
									}
								}else{
									startActivity(new Intent(Submit_inspection.this,MainDashboard.class));
								}
								c_download.close();
							}
						}).setTitle("Export Success")
				.create();
				alert2.show();
				alert2.setCancelable(false);
			}
		}
		@Override
		protected void onProgressUpdate(String... values) {
			
		}
	}
}

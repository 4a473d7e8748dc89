/*
 * Backs an expandable list of completed inspections. Each group is an inspection type header, and
 * each child is a policy record looked up in a map keyed by that header. A child's delete icon
 * removes that policy's stored values from the tables named in the inspection metadata, then drops
 * the list entry, adding a "No record found" placeholder when a group becomes empty. A group's
 * sync icon copies the type name, id and position into shared fields and starts the background
 * task in "import" mode. The task's doInBackground picks, by its second parameter, SOAP calls that
 * import records, download a report PDF, or refetch a report's values, matrix rows, location and
 * images. It reports the outcome through the shared handler_msg field, which onPostExecute reads
 * to choose a dialog.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pelvitia.inspectiondepot.reportbuilder.BGServices.MyLog;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection_header;
import pelvitia.inspectiondepot.reportbuilder.PDF_Viewer;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.PDF_Viewer;
import pelvitia.inspectiondepot.reportbuilder.View_Completed_Inspections;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Adapter whose groups come from the header list and whose children come from the map entry for
 * each header.
 */
public class Inspection_Comp_Adapter extends BaseExpandableListAdapter {

	private Context _context;
    /**
     * Group order in this list defines the group positions used by every getter and by
     * delete_childrow.
     */
    private List<Pojo_Inspection_header> _listDataHeader; 
    /**
     * Children are found by header object, so every header in the list needs a map entry; a
     * missing entry makes getChild and getChildrenCount dereference null.
     */
    private HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> _listDataChild;
    
    Webservice_config webinstance;
    DataBaseHelper db;
    Progress_staticvalues p_sv;
    CommonFunction cf;
    Dialog dialog1;
    
    /**
     * Result code written by the background methods and read in onPostExecute: 0 means failure, 1
     * success, 2 no metadata row for the type, 4 an empty server list.
     */
    int handler_msg=0;
    /**
     * temp_group_id records the group whose sync icon was tapped.
     */
    int temp_group_id=0,temp_child_id=0;
    /**
     * The background task reads inspection_type_id and Inspection_type_name from these fields
     * rather than from its parameters, so the click handler must set them before execute; sql and
     * Path are reused as scratch strings by later methods.
     */
    String Inspection_type_name="",inspection_type_id="",postextvalue="",sql="",Path="";
    View parent;
    MyLog myLog = new MyLog();
    
    /**
     * Keeps the caller's list and map by reference, so delete_childrow changes the same
     * collections the caller holds.
     */
    public Inspection_Comp_Adapter(Context context,List<Pojo_Inspection_header> listDataHeader,HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> listChildData) {
    	
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.webinstance=new Webservice_config(_context);   
        this.db=new DataBaseHelper(_context);
		this.cf=new CommonFunction(_context);
		
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the header at the group position first, then indexes that header's child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false, so ids shift
        // after a delete.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
    	
    	// Declared final so the delete dialog handlers created below can read the record bound to
    	// this row.
    	final Pojo_Inspection item = (Pojo_Inspection) getChild(groupPosition, childPosition);
    	
        // Reuses a recycled row view when the list supplies one and inflates only when none is
        // given.
        if (convertView == null) 
        { 
            LayoutInflater infalInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            		// Passing the parent with attach set to false gives the row the parent's
            		// layout params without adding it twice.
            		convertView = infalInflater.inflate(R.layout.childrow_import_inspections, parent,false); 
        }
 
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.text_tv);
 
        txtListChild.setText(item.getInspection_name());
        cf.set_normal_font(((TextView) convertView.findViewById(R.id.text_tv)));
        
        ImageView im_delete = (ImageView) convertView.findViewById(R.id.im_delete);
        
        // The placeholder row added by delete_childrow carries this exact name, so the delete icon
        // is hidden only for that placeholder.
        if(item.getInspection_name().equals("No record found"))
        { 
        	im_delete.setVisibility(View.GONE);
        }
        else
        {
        	im_delete.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a recycled view always deletes the record and
        // positions of its latest bind.
        im_delete.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				 // The confirmation dialog is made non-cancellable below, so only No or Yes closes
				 // it.
				 AlertDialog alertDialog2 = new AlertDialog.Builder(_context).
						    setMessage("Deleting this inspection will delete all the values. Are you sure want to delete?").
						    setNegativeButton("No", new DialogInterface.OnClickListener() 
						    {
						      public void onClick(DialogInterface dialog, int which) 
						      {
						    	 
						    	  
						      }
						    }).
						    setPositiveButton("Yes", new DialogInterface.OnClickListener() 
						    {
						      // Yes deletes the policy's main values, then its matrix values, then
						      // its documents, then its download record, and finally removes the
						      // list row.
						      public void onClick(DialogInterface dialog, int which) 
						      {
						    	  
						    	  Cursor c2;
						    	  
						    	  // Looks up the metadata row for this inspection type; its
						    	  // In_P_value_table_name, passed through db.decode, names the
						    	  // main value table.
						    	  c2 = db.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id='"+item.getInspection_type_id()+"' ");
						    	  
							      if(c2.getCount()>0)
							       {
							    	c2.moveToFirst();
							    	
							        // Deletes only this policy's rows from the main value table,
							        // keyed on input_Policy_id.
							        db.db.execSQL("Delete FROM "+db.decode(c2.getString(c2.getColumnIndex("In_P_value_table_name")))+" WHERE input_Policy_id='"+item.getPolicy_no()+"'");
							        
							       
							        // Walks module, field list and dynamic parent in nested
							        // subqueries: modules of the inspection, fields of those
							        // modules, then the dynamic parents whose input id matches a
							        // field; each result row names one matrix value table.
							        Cursor	c1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"+item.getInspection_type_id()+"'))", null);
						 					
						 					if(c1.getCount()>0)
						 					{
						 						c1.moveToFirst();
						 						
						 						 // Issues one delete per matrix value table, each
						 						 // limited to this policy.
						 						 for(int j=0;j<c1.getCount();j++,c1.moveToNext())
										        {
						 							  db.db.execSQL("Delete FROM "+db.decode(c1.getString(c1.getColumnIndex("In_D_value_table_name")))+" WHERE input_Policy_id='"+item.getPolicy_no()+"'");
										        }
						 					}
						 					
						 					c1.close();
						 					// Document rows are deleted only when the metadata row
						 					// was found, because this sits inside that branch.
						 					db.db.execSQL("Delete FROM Input_documents WHERE Policy_id='"+item.getPolicy_no()+"'");
							        
							        
							       }
						    	  
						    	c2.close();
						    	// Runs whether or not the metadata row exists, so the download
						    	// record is removed in both cases.
						    	db.db.execSQL("Delete FROM Downloaded_document WHERE down_type_id=? and down_policy_id=?", new Object[]{item.getInspection_type_id(), item.getPolicy_no()});
								
								// The success dialog opens before the row is removed;
								// delete_childrow then refreshes the list behind it.
								cf.show_sucessdialog(_context, null, "Deleted successfully", 1);
								delete_childrow(groupPosition,childPosition,item.getInspection_type_id());
								 
						      }
						    }).
						    create(); 
						    alertDialog2.setCancelable(false);
						    alertDialog2.show();
				
			}
		});
        
        
  
        return convertView;
    
    }
 
    /**
     * Removes the child at the given position and, if that leaves the group empty, inserts a
     * placeholder that keeps the inspection type id. Example: a group holding one record deletes
     * index 0, the size becomes 0, and a "No record found" entry with policy "0" goes in at index
     * 0; a group of three that deletes index 1 keeps two entries and gets no placeholder.
     */
    public void delete_childrow(int groupPosition,int childPosition,String inspection_type_id1)
    {
    	_listDataChild.get(_listDataHeader.get(groupPosition)).remove(childPosition);
    	
    	if(_listDataChild.get(_listDataHeader.get(groupPosition)).size()==0)
		{
    		Pojo_Inspection item5 = new Pojo_Inspection();
			item5.setInspection_name("No record found");
			item5.setPolicy_no("0");
			item5.setTable_name("");
			item5.setFirstname("");
			item5.setInspection_type_id(inspection_type_id1);
			
			// childPosition is 0 whenever the list has just emptied, so this insert lands at the
			// start.
			_listDataChild.get(_listDataHeader.get(groupPosition)).add(childPosition,item5);
		}
		
		// Tells the list view to rebind, which re-runs getChildrenCount and getChildView.
		notifyDataSetChanged();
    
    }
  
    @Override
    public int getChildrenCount(int groupPosition) {
    	
    	// A null map yields zero children for every group; a non-null map still needs an entry per
    	// header.
    	if(_listDataChild!=null)
    	{
    		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    	}
    	else
    	{
    		return 0;
    	}
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
    	
        final Pojo_Inspection_header headerTitle = (Pojo_Inspection_header) getGroup(groupPosition);
        // Final copies let the sync click handler read the header's name and custom id after this
        // method returns.
        final String headerTitle_String = headerTitle.getInsp_name();
        final String insp_id = headerTitle.getInsp_custom_id();
        
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, unlike the child rows, so the header layout gets no
            // parent layout params.
            convertView = infalInflater.inflate(R.layout.activity_complete_header, null);
        }
 
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle_String);
        
        cf.set_normal_font(((TextView) convertView.findViewById(R.id.lblListHeader)));
 
        ImageView im_sync_import = (ImageView) convertView.findViewById(R.id.im_sync);
        	
        // The sync icon shows only for headers whose sync flag is true; hidden icons still get a
        // listener but cannot be tapped.
        if(headerTitle.getInsp_sync())
        {
        	im_sync_import.setVisibility(View.VISIBLE);
        }
        else
        {
        	im_sync_import.setVisibility(View.GONE);
        }
        
        im_sync_import.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Connectivity is checked before any shared field is changed, so a failed check
				// leaves the previous values in place.
				if(webinstance.isInternetOn()==true)
				{ 
					Inspection_type_name=headerTitle_String;
					inspection_type_id=insp_id;
					temp_group_id=groupPosition;
				
					// Mode "import" with empty first and third parameters; the returned text is
					// ",import," which split on commas gives ["", "import"], because Java drops
					// trailing empty strings, so the mode is still found at index 1.
					new Start_xporting().execute("","import","");
					
				}
				else
				{
					cf.show_toast(v, "Internet Connection is not available.", Toast.LENGTH_SHORT);
					
				}
			}
		});
        
        return convertView;
       
    }
    /**
     * Chooses the folder in Download_report: 1 stores PDFs under
     * DownloadedPdfFile/Dynamic_report_builder and 2 under its RoofCitizen subfolder.
     */
    public int viewreport = 0;
   
    /**
     * Opens the in-app PDF_Viewer, passing the local file path under the "file_name" extra.
     */
    public void show_pdf(String pdf_path_loc) 
    { 
    	
    	
    	 Intent intent = new Intent(_context,PDF_Viewer.class);
	       intent.putExtra("file_name", pdf_path_loc);
	       _context.startActivity(intent);
 

    	Log.e("pdf_path_loc ", ""+pdf_path_loc);
    }
    /**
     * Opens a PDF in an external viewer and falls back to PDF_Viewer. Replacing the VM policy with
     * a fresh one that has no checks lets a file Uri be placed in the intent without StrictMode
     * rejecting it.
     */
    public void show_pdf_file(File pdfFile,String pdf_path_loc1) {
    	StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		Uri path = Uri.fromFile(pdfFile);
		
		Intent objIntent = new Intent(Intent.ACTION_VIEW);
		objIntent.setDataAndType(path, "application/pdf");
		objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// startActivity throws ActivityNotFoundException when no installed app handles
		// application/pdf, and the catch then opens PDF_Viewer with the path instead.
		try {
			((Activity) _context).startActivity(objIntent);
		} catch (ActivityNotFoundException e) {
			Intent objIntent1 = new Intent(_context, PDF_Viewer.class);
			objIntent1.putExtra("file_name", pdf_path_loc1);
			((Activity) _context).startActivity(objIntent1);
		}
	}

    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    int flag=0;
    /*********** Webservice part started ************/ 
    String[] path_dir;

    /**
     * Background task whose parameters are the policy id, the mode ("import", "download" or
     * "editreport"), a third value returned unchanged, and, for "editreport" only, a table name at
     * index 3.
     */
    class Start_xporting extends AsyncTask<String, String, String>
   	{
   		@Override
   		public void onPreExecute() {
   			super.onPreExecute();
   			// Shared progress state is set on the UI thread before the common progress dialog is
   			// shown.
   			p_sv.progress_live=true;
			p_sv.progress_title="DOWNLOADING REPORTS";
			p_sv.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
			cf.setProgressMessageContent(p_sv.progress_Msg);
   			ProgressBar.showCommonProgressDialog_globalvalue((android.app.Activity) _context);
   		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			
			try
			{
				// The mode parameter chooses the work; an unmatched mode runs nothing and leaves
				// handler_msg at whatever value it last held.
				if(params[1].equals("import"))
				{
					p_sv.progress_live=true;
					p_sv.progress_title="IMPORTING COMPLETED INSPECTION RECORDS";
					p_sv.progress_Msg = "Please wait while we are importing completed inspections from server, it may take few minutes.";
					cf.setProgressMessageContent(p_sv.progress_Msg);
					
					GetDRBCompletedInspections();
				}
				else if(params[1].equals("download"))
				{
					p_sv.progress_live=true;
					p_sv.progress_title="DOWNLOADING REPORTS";
					p_sv.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
					cf.setProgressMessageContent(p_sv.progress_Msg);
					// Get_file_path sets handler_msg itself from the PDF lookup and download.
					Get_file_path(params[0]);
				}
   	    		else if(params[1].equals("editreport"))
				{
   	    			p_sv.progress_live=true;
   					p_sv.progress_title="EDITING REPORTS";
   					p_sv.progress_Msg = "Please wait while we are re-editing, it may take few minutes.";
   					cf.setProgressMessageContent(p_sv.progress_Msg);
   					
	    			// Edit mode refetches main values, then every matrix table, then location,
	    			// then images; handler_msg becomes 1 only after all four return without an
	    			// exception.
	    			GetSixPointDetailsbyPolicyId(params[0],params[3]);
	    			GetMatrixDetails(params[0]);
	    			// Publishes with no values, and onProgressUpdate is empty, so this step has no
	    			// visible effect.
	    			publishProgress();
	    			GetInspectionLocation(params[0]);
	    			
	    			p_sv.progress_Msg = "Please wait while we are downloading images from the server, it may take few minutes.";
					cf.setProgressMessageContent(p_sv.progress_Msg);
	    			GetSixInspectionImage(params[0]);
					handler_msg=1;
	    		}
   			}
	    	catch (Exception e) 
	        {
	    		// Any exception from the network, parsing or database steps marks the run as
	    		// failed, and the message is discarded.
	    		handler_msg=0;
		    } 	
   			// Rebuilds the first three parameters as one comma string so onPostExecute can recover
   			// the policy id and mode; a policy id containing a comma would shift the split
   			// positions.
   			postextvalue =params[0]+","+params[1]+","+params[2];
   			return postextvalue;
   		}
   		   		
		@Override
		protected void onPostExecute(String result) 
		{
			// Runs on the UI thread: clears the live flag and dismisses the common dialog only if
			// one exists.
			p_sv.progress_live=false;
			if(ProgressBar.commonProgressDialog!=null)
			{
				ProgressBar.dismiss();
			}
			// Example: "P100,download," splits into ["P100", "download"], so index 0 is the policy
			// id and index 1 the mode.
			final String[] result_arr=result.split(",");
			// Failures show a download error dialog, except in edit mode, where no dialog is
			// shown.
			if(handler_msg==0)
			{
				if(!result_arr[1].equals("editreport"))
				{	
					final AlertDialog alertDialog = new AlertDialog.Builder(_context).
						    setMessage("Sorry we have some problem in downloading your report. Please try again later.").
						    setPositiveButton("OK", new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
						    		
						      }
						    }).setTitle("DOWNLOAD FAILURE").
						    create();
						
						alertDialog.show();
						alertDialog.setCancelable(false);
				}
			}
			else if(handler_msg==4 || handler_msg==2)
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(_context).
					    setMessage("No inspections to import").
					    setPositiveButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    		
					      }
					    }).setTitle("Import Inspections").
					    create();
					
					alertDialog.show();
					alertDialog.setCancelable(false);
			}
			else
			{
				if(!result_arr[1].equals("editreport"))
				{  
					// After a successful import, OK opens View_Completed_Inspections so the new
					// rows are listed.
					if(result_arr[1].equals("import"))
					{
						final AlertDialog alertDialog = new AlertDialog.Builder(_context).
							    setMessage("Completed Inspections Downloaded Successfully").
							    setPositiveButton("OK", new DialogInterface.OnClickListener() {
							      public void onClick(DialogInterface dialog, int which) {
							    	  
										
							    	 	Intent intent = new Intent(_context,View_Completed_Inspections.class);
							    	  	_context.startActivity(intent);
							      }
							    }).setTitle("DOWNLOAD SUCCESS").
							    create();
							
							alertDialog.show();
							alertDialog.setCancelable(false);
						}
						else if(result_arr[1].equals("download"))
						{
							final AlertDialog alertDialog = new AlertDialog.Builder(_context).
								    setMessage("Inspection Report Downloaded Successfully").
								    setPositiveButton("OK", new DialogInterface.OnClickListener() {
								      public void onClick(DialogInterface dialog, int which) {
								    	  	
								    	  // Finds the stored local path for this policy and the
								    	  // current inspection_type_id, and opens the viewer only
								    	  // if that file exists on disk.
								    	  Cursor c = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='"+result_arr[0]+"' and down_type_id='"+inspection_type_id+"'");
							        		
							        		if(c.getCount()>0)
							        		{
							        			c.moveToFirst();
							        			String pdf_path_loc = db.decode(c.getString(c.getColumnIndex("down_loc_path")));
							        			
										        File pdfFile = new File(pdf_path_loc);  
										         if(pdfFile.exists()){  
										        	 
										        	show_pdf(pdf_path_loc);
										        	 
										         }  
							        	}
							        		c.close();
							        		
								      }
								    }).setTitle("DOWNLOAD SUCCESS").
								    create();
								
								alertDialog.show();
								alertDialog.setCancelable(false);
						}
						}
						
				
				
			}

				
			}
		@Override
		protected void onProgressUpdate(String... values) {
		
		}
   	}
  /**********DRB Completed Inspections import Start *****************/
    
    private void GetDRBCompletedInspections() throws IOException, XmlPullParserException {
    	
    	SoapObject Soapresponse;
		// Called before db.inspector_id, db.plinspector_username and db.plinspector_pwd are read
		// for the request below.
		db.inspector_info();
		
		 SoapObject request = new SoapObject(webinstance.NAMESPACE, "IMPORTDRBCOMPLETEDINSPECTIONS");
		 SoapSerializationEnvelope soapEnvelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 // ksoap2's dotNet flag formats the request the way .NET ASMX services expect.
		 soapEnvelope1.dotNet = true;
	
		request.addProperty("InspectorId",db.inspector_id);
		request.addProperty("InspectionTypeid",inspection_type_id);
		request.addProperty("Username",db.plinspector_username);
		request.addProperty("Password",db.plinspector_pwd);
					
		soapEnvelope1.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://service.example/Service.asmx");
					
		androidHttpTransport1.call(webinstance.NAMESPACE+"IMPORTDRBCOMPLETEDINSPECTIONS", soapEnvelope1);
		
		Soapresponse = (SoapObject) soapEnvelope1.getResponse();	
		
						// The type id is passed through db.encode for this lookup.
						Cursor c2 = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"+db.encode(inspection_type_id)+"'", null);
							
							if(c2.getCount()>0)
							{
								c2.moveToFirst();
								
								// The table name is read from the metadata row and used in the
								// statements below without db.decode.
								final String table_value = c2.getString(c2.getColumnIndex("In_P_value_table_name"));
								c2.close();
								
								// An empty response list sets code 4 and leaves the table
								// untouched.
								if(Soapresponse.getPropertyCount()>0)
								{	
									
									
									final SimpleDateFormat dateformat = new SimpleDateFormat("HHmmss");
									final Random rand = new Random();
									
									// Clears every row whose input_status is not '0' before
									// importing, so only rows with status '0' survive to be
									// matched by the update branch.
									db.db.execSQL("Delete FROM "+table_value+" WHERE input_status!='0'");
									
									for(int i=0;i<Soapresponse.getPropertyCount();i++)
							        {
										  SoapObject objPhoto=(SoapObject)Soapresponse.getProperty(i);
									     	          
										
										  // Each field treats the placeholder text "anyType{}" or
										  // "N/A" as empty and otherwise keeps the server text.
										  String Policy_ID = (!objPhoto.getProperty("PolicyID").toString().equals("anyType{}") && !objPhoto.getProperty("PolicyID").toString().equals("N/A")) ? objPhoto.getProperty("PolicyID").toString() : "";
										  	
										  String First_Name = (!objPhoto.getProperty("FirstName").toString().equals("anyType{}") && !objPhoto.getProperty("FirstName").toString().equals("N/A")) ? objPhoto.getProperty("FirstName").toString() : "";
										  
										  String Last_name = (!objPhoto.getProperty("Lastname").toString().equals("anyType{}") && !objPhoto.getProperty("Lastname").toString().equals("N/A")) ? objPhoto.getProperty("Lastname").toString() : "";
										  
										  String Address = (!objPhoto.getProperty("Address").toString().equals("anyType{}") && !objPhoto.getProperty("Address").toString().equals("N/A")) ? objPhoto.getProperty("Address").toString() : "";
										  
										  String City = (!objPhoto.getProperty("City").toString().equals("anyType{}") && !objPhoto.getProperty("City").toString().equals("N/A")) ? objPhoto.getProperty("City").toString() : "";
										  
										  String State = (!objPhoto.getProperty("State").toString().equals("anyType{}") && !objPhoto.getProperty("State").toString().equals("N/A")) ? objPhoto.getProperty("State").toString() : "";
										  
										  String County = (!objPhoto.getProperty("County").toString().equals("anyType{}") && !objPhoto.getProperty("County").toString().equals("N/A")) ? objPhoto.getProperty("County").toString() : "";
										  
										  String Zip = (!objPhoto.getProperty("Zipcode").toString().equals("anyType{}") && !objPhoto.getProperty("Zipcode").toString().equals("N/A")) ? objPhoto.getProperty("Zipcode").toString() : "";
										  
										  String input_date = (!objPhoto.getProperty("input_date").toString().equals("anyType{}") && !objPhoto.getProperty("input_date").toString().equals("N/A")) ? objPhoto.getProperty("input_date").toString() : "";
										  
										  String status = (!objPhoto.getProperty("status").toString().equals("anyType{}") && !objPhoto.getProperty("status").toString().equals("N/A")) ? objPhoto.getProperty("status").toString() : "";
										  
										  String date = "";
										  
										  // Keeps at most the first 10 characters of the input
										  // date; a 19-character value is cut to 10, and a
										  // 6-character value is kept whole.
										  date = input_date.substring(0, Math.min(10, input_date.length()));
										
											// Counts existing rows for this policy, which decides
											// between insert and update below.
											Cursor c = db.db.rawQuery(" SELECT * FROM "+table_value+" WHERE input_Policy_id=?", new String[]{db.encode(objPhoto.getProperty("PolicyID").toString())});
											int c_count = c.getCount();
											c.close();
							     		  
												 if(c_count==0)
										  		{
													 
													// New rows get an id made of the current time as
													// HHmmss followed by a random number from 0 to 999,
													// for example "143005" plus 42 gives "14300542";
													// input_saved_clms is set to '1'.
													db.db.execSQL("INSERT INTO "+table_value+
															"(input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_date,input_address,input_city,input_state,input_county,input_zip,input_status,input_saved_clms)" +
															" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,'1')",
															new Object[]{dateformat.format(new Date()) + rand.nextInt(1000),
																		String.valueOf(db.inspector_id),
																		db.encode(Policy_ID),
																		db.encode(First_Name),
																		db.encode(Last_name),
																		db.encode(date),
																		db.encode(Address),
																		db.encode(City),
																		db.encode(State),
																		db.encode(County),
																		db.encode(Zip),
																		db.encode(status)});
										  		}
										  		else
										  		{
													// Existing rows are updated only where both the
													// encoded policy id and the current inspector id
													// match.
													db.db.execSQL(" UPDATE "+table_value+" set " +
															"input_f_name=?," +
															"input_l_name=?," +
															"input_date=?," +
															"input_address=?," +
															"input_city=?," +
															"input_state=?," +
															"input_county=?," +
															"input_zip=?," +
															"input_status=?" +
																" WHERE input_Policy_id=? and inspector_id=? ",
															new Object[]{db.encode(First_Name),
																		db.encode(Last_name),
																		db.encode(date),
																		db.encode(Address),
																		db.encode(City),
																		db.encode(State),
																		db.encode(County),
																		db.encode(Zip),
																		db.encode(status),
																		db.encode(Policy_ID),
																		String.valueOf(db.inspector_id)});
										  		} 
								        }
									handler_msg=1;
								}
								else
								{
									handler_msg=4;
								}
							}
							else
							{
								c2.close();
								// No metadata row for the type sets code 2, and nothing is fetched
								// into a table.
								handler_msg=2;
							}	
	}
    /**********DRB Completed Inspections import end *****************/

    /**********Download Report  Start*****************/

    
    private void Get_file_path(String Policy_ID) throws IOException, XmlPullParserException 
    {
    		
    		SoapObject request = new SoapObject(webinstance.NAMESPACE, "GETDRBPDFPATH");
    		SoapSerializationEnvelope soapEnvelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    		soapEnvelope1.dotNet = true;
    	
    		request.addProperty("InspectorID",db.inspector_id);
    		request.addProperty("InspectionID",inspection_type_id);
    		request.addProperty("Policynumber",Policy_ID);
    		
    				
    		soapEnvelope1.setOutputSoapObject(request);
            
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://service.example/Service.asmx");
    				
    		androidHttpTransport1.call(webinstance.NAMESPACE+"GETDRBPDFPATH", soapEnvelope1);
    		
    		Object response = soapEnvelope1.getResponse();
    		
    		if (response !=null) 
    		{
    			// The response text is used as the download URL.
    			if(Download_report(response.toString(),Policy_ID))
    			{
    				handler_msg=1;
    			}
    			else
    			{
    				handler_msg=0;
    			}
    		}
    				
    		else
			{
				handler_msg=0;
			}
    }
    
    /**
     * Downloads the report at the given URL into a per-policy file, creating folders level by
     * level, then inserts or updates the Downloaded_document row with the local and server paths;
     * returns false on any IOException.
     */
    private boolean Download_report(String path,String Policy_id) throws IOException, XmlPullParserException
    {
    	String sdcard_path="",created_dir_path="";
    	
    	
    	sdcard_path=Environment.getExternalStorageDirectory().toString();
    	
		if(viewreport==1)
		{
			
			created_dir_path=sdcard_path+"/DownloadedPdfFile/Dynamic_report_builder/"+Policy_id+".pdf";
			 
		   
		    // Folder segments are created one at a time below; for mode 2 the trailing slash
		    // yields an empty last piece that split drops, leaving three segments.
		    path_dir="DownloadedPdfFile/Dynamic_report_builder".split("/");
		    
		}
		else if(viewreport==2)
		{
			
			created_dir_path=sdcard_path+"/DownloadedPdfFile/Dynamic_report_builder/RoofCitizen/"+Policy_id+".pdf";
			
			
		    
		    path_dir="DownloadedPdfFile/Dynamic_report_builder/RoofCitizen/".split("/");

		}
		
		
		// Starts at the external storage root and descends one segment per loop pass.
		File fullpath = new File(Environment.getExternalStorageDirectory().toString());
  	  
		for(int i=0;i<path_dir.length;i++)
        {
      	 fullpath = new File(fullpath, path_dir[i]);
      	 // mkdir creates only one level, which is why the parent segments are made first; on an
      	 // existing folder it just returns false, and the result is ignored.
      	 fullpath.mkdir();
       }
       
		File pdf_file = new File(created_dir_path);
    	
            try {
               // createNewFile does nothing when the file exists, and the FileOutputStream below
               // then truncates it, so an earlier download is overwritten.
               pdf_file.createNewFile();
                
           FileOutputStream fos = new FileOutputStream(pdf_file);
           HttpURLConnection c = null;
           InputStream in = null;
           try {

           URL u = new URL(path);
           c = (HttpURLConnection) u.openConnection();
           c.setRequestMethod("GET");
           c.connect();
           in = c.getInputStream();

           // Copies in 1024-byte chunks until read returns -1 at end of stream.
           final byte[] buffer = new byte[1024];
           
           int len1 = 0;
           while ((len1 = in.read(buffer)) > 0) 
           {
               fos.write(buffer, 0, len1);
           } 
           } finally {
           // The file stream, input stream and connection are released in finally even if the copy
           // throws.
           fos.close();
           if (in != null) in.close();
           if (c != null) c.disconnect();
           }
           
           // One Downloaded_document row per policy and type: insert when none exists, otherwise
           // update its paths.
           Cursor c1 = db.SelectTablefunction("Downloaded_document", " WHERE down_policy_id='"+Policy_id+"' and down_type_id='"+inspection_type_id+"'");
           String qry = "";
           Object[] qry_args;
           
   		
   		if(c1.getCount()<=0)
   		{
   			// down_status is stored as the literal 'true' on insert; the update leaves it
   			// unchanged.
   			qry = " INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status) values (?,?,?,?,'true')";
   			qry_args = new Object[]{Policy_id, inspection_type_id, db.encode(created_dir_path), db.encode(path)};
   			
   		}
   		else
   		{
   			qry = " UPDATE Downloaded_document SET down_loc_path=?,down_server_path=? WHERE down_policy_id=? and down_type_id=? ";
   			qry_args = new Object[]{db.encode(created_dir_path), db.encode(path), Policy_id, inspection_type_id};
   			
   		}
   		c1.close();
   		db.db.execSQL(qry, qry_args);
   		
            return true;
            
         } 
           catch (IOException e) {
           e.printStackTrace();
           
           // A failed download returns false, which Get_file_path turns into code 0.
           return false;
        }
    	
    }
    
   
    /**********Download Report End *****************/
    
    /**********Six Main Category Details fecthing Start ***********/

    private static String quote_column(String name)
    {
    	// Wraps a name in double quotes and doubles any quote inside it, so a tag such as col"x
    	// becomes "col""x" and can serve as a column name.
    	return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Fetches one policy's values for a table as XML, builds a single-row insert from it, and
     * replaces the policy's existing row.
     */
    private void GetSixPointDetailsbyPolicyId(String Policy_id1,String Table_name) throws IOException, XmlPullParserException 
   	{
    	List<Object> value_args = new ArrayList<Object>();
    	String tagname_value ="";
        String tagname = "",f_name_str="",value_str="";
    		
    		SoapObject request = new SoapObject(webinstance.NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
    		SoapSerializationEnvelope soapEnvelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    		soapEnvelope1.dotNet = true;
    	
    		
    		request.addProperty("PolicyID",Policy_id1);
    		request.addProperty("tablename",Table_name);
    		
    		soapEnvelope1.setOutputSoapObject(request);
          
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://service.example/Service.asmx");
    				
    		androidHttpTransport1.call(webinstance.NAMESPACE+"GETSIXPOINTDETAILSBYPOLICYIDINXML", soapEnvelope1);
    		
    		// The response is a primitive holding the XML as text, which is parsed below.
    		SoapPrimitive response = (SoapPrimitive)soapEnvelope1.getResponse();
    		
    		myLog.v("Result", 25, "Result : "+Table_name,""+response);
			        
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            String result = response.toString();
            // The pull parser reads the XML from the response string.
            xpp.setInput( new StringReader ( result ) );
            int eventType = xpp.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
            	
	            	if (eventType == XmlPullParser.START_DOCUMENT) {
	               
	            	} 
	            	else if(eventType == XmlPullParser.START_TAG) 
	            	{
	            		// Remembers the latest start tag so the following text event can be paired
	            		// with it as column and value.
	            		tagname = xpp.getName();
	            		
	            	} 
	            	else if(eventType == XmlPullParser.END_TAG) 
	            	{
	            		
	            	} 
	            	else if(eventType == XmlPullParser.TEXT) 
	            	{
	            		// Every text event becomes a column named by the last start tag; for
	            		// example <input_city>Ames</input_city> adds "input_city" with the encoded
	            		// value of Ames.
	            		tagname_value = xpp.getText();
	            		
	            		// Tags named Id in any letter case are left out of the insert.
	            		if(!tagname.equalsIgnoreCase("Id"))
		            	{
		            		
		            		
		            			// The server's inspector_id value is replaced by the local
		            			// inspector id.
		            			if(tagname.equals("inspector_id"))
		            			{
		            				f_name_str+=quote_column(tagname)+",";
		            				value_str+="?,";
		            				value_args.add(String.valueOf(db.inspector_id));
		            			}
		            			else{
		            			f_name_str+=quote_column(tagname)+",";
		            			value_str+="?,";
		            			value_args.add(db.encode(tagname_value));
		            			}
		            		
		            	}
	            		
			          	
			          	
	            	}
            	eventType = xpp.next();
            }
            // Strips the trailing comma left by the append loop from both the column list and the
            // placeholder list.
            if(f_name_str.endsWith(","))
            {
            	f_name_str=f_name_str.substring(0, f_name_str.length()- 1); 
            }
    		
            if(value_str.endsWith(","))
            {
            	value_str=value_str.substring(0, value_str.length()- 1); 
            }
            
            // The policy's old row is deleted even when the XML produced no columns, in which case
            // nothing is inserted back.
            db.db.execSQL(" DELETE FROM "+Table_name+" WHERE input_Policy_id=?", new Object[]{Policy_id1});
            
        	if(!f_name_str.equals("") && !value_str.equals(""))
			{
				
				// Builds INSERT INTO table ("a","b") VALUES (?,?) with one bound argument per
				// collected column, in the same order.
				String status= "INSERT INTO "+Table_name+"  (" + f_name_str +")VALUES ("+ value_str + ")";
				
				db.db.execSQL(status, value_args.toArray());
				
				
			}
    				
   	}
    

    /**********Six Main Category Details fecthing end ***********/
    
    /**********Six Main Category Matrix Details fecthing Start ***********/

    private void GetMatrixDetails(String Policy_id1) throws IOException, XmlPullParserException 
   	{
    	
    		
    		Cursor cursor;
     	   String sql = "";
     	  
     			// Lists the dynamic parent rows for the current inspection type; each names one
     			// matrix value table.
     			sql=" SELECT * FROM tb_DRB_Inspectiondynamicparent WHERE In_D_type_id='"+inspection_type_id+"'";
     		
     		
           cursor = db.db.rawQuery(sql, null); 
           
           		if(cursor.getCount()>0)
           		{
           			cursor.moveToFirst();
           			
           			for(int i=0;i<cursor.getCount();i++)
           			{
           				String Tablename = cursor.getString(cursor.getColumnIndex("In_D_value_table_name"));
           				
           				// Each matrix table is fetched with its own SOAP request, one after
           				// another.
           				GetSixPointDetailsbyPolicyIdForMatrix(Policy_id1,Tablename);
           				
           				cursor.moveToNext();
           			}
           			
           		}
           		cursor.close();

   	}
    
    
    /**
     * Replaces a policy's rows in one matrix table with rows parsed from the server XML, where
     * each input_auto_D_id tag starts a new row; tables missing from the local database are
     * skipped without any request.
     */
    private void GetSixPointDetailsbyPolicyIdForMatrix(String Policy_id1,String Table_name) throws IOException, XmlPullParserException 
   	{
    	Boolean table_exists = false;
    	List<Object> value_args = new ArrayList<Object>();
    	// Checks sqlite_master so that the delete and inserts run only against a table that exists
    	// locally.
    	String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"+Table_name+"'";
		Cursor cursor = db.db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				table_exists = true;

			}
			cursor.close();
		}
		Log.d("Check_table_exists ", ""+table_exists);
		
    	
		if(table_exists==true)
		{
			
			// Old rows for the policy are removed before the request, so a later failure leaves
			// the table without them.
			db.db.execSQL(" DELETE FROM "+Table_name+" WHERE input_Policy_id='"+Policy_id1+"'");
			
    	String tagname_value ="";
        String tagname = "",f_name_str="",value_str="";
    		
    		SoapObject request = new SoapObject(webinstance.NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
    		SoapSerializationEnvelope soapEnvelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    		soapEnvelope1.dotNet = true;
    	
    		
    		request.addProperty("PolicyID",Policy_id1);
    		request.addProperty("tablename",Table_name);
    		
    		soapEnvelope1.setOutputSoapObject(request);
          
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://service.example/Service.asmx");
    				
    		androidHttpTransport1.call(webinstance.NAMESPACE+"GETSIXPOINTDETAILSBYPOLICYIDINXML", soapEnvelope1);
    		
    		SoapPrimitive response = (SoapPrimitive)soapEnvelope1.getResponse();
    		
    		myLog.v("Result", 25, "Result : "+Table_name,""+response);
			        
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            String result = response.toString();
            xpp.setInput( new StringReader ( result ) );
            int eventType = xpp.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
            	
	            	if (eventType == XmlPullParser.START_DOCUMENT) {
	               
	            	} 
	            	else if(eventType == XmlPullParser.START_TAG) 
	            	{
	            		tagname = xpp.getName();
	            		
	            	} 
	            	else if(eventType == XmlPullParser.END_TAG) 
	            	{
	            		
	            	} 
	            	else if(eventType == XmlPullParser.TEXT) 
	            	{
	            		tagname_value = xpp.getText();
	            		
	            		if(!tagname.equalsIgnoreCase("Id"))
		            	{
		            		
		            		
		            			if(tagname.equals("inspector_id"))
		            			{
		            				f_name_str+=quote_column(tagname)+",";
		            				value_str+="?,";
		            				value_args.add(String.valueOf(db.inspector_id));
		            			}
		            			else{
		            			f_name_str+=quote_column(tagname)+",";
		            			value_str+="?,";
		            			value_args.add(db.encode(tagname_value));
		            			}
		            		
		            	}
	            		
			          	
			          	
	            	}
	            	
	            	// a new input_auto_D_id tag starts the next row, so the collected row is stored first
	            	 if(tagname.equalsIgnoreCase("input_auto_D_id"))
		          	  {
	            		
	            		 // The flush is skipped when nothing is collected or only the row id is.
	            		 // Trace: at the first id start tag the buffer is empty; its text adds
	            		 // only the id, which matches the second test; columns a and b follow; at
	            		 // the next id start tag the buffer holds id, a and b, so that row is
	            		 // inserted and the buffers are cleared.
	            		 if(!f_name_str.equalsIgnoreCase("") && !f_name_str.equalsIgnoreCase(quote_column("input_auto_D_id")+","))
	  	          		{
	            		 
			            		if(f_name_str.endsWith(","))
			  	            {
			  	            	f_name_str=f_name_str.substring(0, f_name_str.length()- 1); 
			  	            }
	  	    		
	  	            		if(value_str.endsWith(","))
	  	            		{
	  	            			value_str=value_str.substring(0, value_str.length()- 1); 
	  	            		}
	  	            		
	  	        				if(!f_name_str.equals("") && !value_str.equals(""))
	  	        				{
	  	        					
	  	        					String status= "INSERT INTO "+Table_name+"  (" + f_name_str +")VALUES ("+ value_str + ")";
	  	        					
	  	        					db.db.execSQL(status, value_args.toArray());
	  	        					
	  	        				}
	            		
	  	        				// Cleared together so the next row's columns and arguments stay
	  	        				// aligned.
	  	        				f_name_str="";
	  	        				value_str="";
	  	        				value_args.clear();
	  	          		}
	            		 
		          		
		          	  }
		          	  
            	eventType = xpp.next();
            }
            
            if(f_name_str.endsWith(","))
            {
            	f_name_str=f_name_str.substring(0, f_name_str.length()- 1); 
            }
    		
            if(value_str.endsWith(","))
            {
            	value_str=value_str.substring(0, value_str.length()- 1); 
            }
            
        	// The last row has no following id tag, so it is inserted after the parse ends.
        	if(!f_name_str.equals("") && !value_str.equals(""))
			{
				
				String status= "INSERT INTO "+Table_name+"  (" + f_name_str +")VALUES ("+ value_str + ")";
				
				db.db.execSQL(status, value_args.toArray());
				
				
			}
		}
   	}
    

    /**********Six Main Category Matrix Details fecthing end ***********/

    /**********GET LOCATION Start***********/
    
    private void GetInspectionLocation(String Policy_No) throws IOException,	XmlPullParserException
   {
   		String latlong = "",inspectors_latlong="";
   		SoapObject Soapresponse;
   		SoapObject request = new SoapObject(webinstance.NAMESPACE,"GEOMAP_LIST");
   		SoapSerializationEnvelope soapEnvelope1 = new SoapSerializationEnvelope(	SoapEnvelope.VER11);
   		soapEnvelope1.dotNet = true;
   			
   		request.addProperty("PolicyId",Policy_No);
		
   		
   		soapEnvelope1.setOutputSoapObject(request);
   		// Registers the Base64 marshaller on the envelope before the call.
   		new MarshalBase64().register(soapEnvelope1);
   		HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://service.example/Service.asmx");

   		androidHttpTransport1.call(	webinstance.NAMESPACE + "GEOMAP_LIST", soapEnvelope1);
   		Soapresponse = (SoapObject) soapEnvelope1.getResponse();
   		
   		
   		// Coordinates are read only when Status is "true"; otherwise both strings stay empty but a
   		// row is still written.
   		if(Soapresponse.getProperty("Status").toString().equals("true"))
   		{
   			String lat = Soapresponse.getProperty("Latitude").toString().trim();
   			String lon = Soapresponse.getProperty("Longtude").toString().trim();
   			
   			// A pair is kept only when both parts are non-empty, giving text such as "27.9,-82.4".
   			if(!lat.equals("") && !lon.equals(""))
			{
   				latlong= lat+","+lon;  
			}
   			
   			String lat1 = Soapresponse.getProperty("Inspectors_latitude").toString().trim();
   			String lon1 = Soapresponse.getProperty("Inspectors_longitude").toString().trim();
   			
   			if(!lat1.equals("") && !lon1.equals(""))
			{
   				inspectors_latlong = lat1+","+lon1; 
			}
   		}
   		
   		// Deletes by policy alone before inserting, so one row per policy remains whatever the
   		// type.
   		db.db.execSQL(" DELETE FROM GEO_location_info WHERE policy_id='"+Policy_No+"'");
   		
   		sql = "INSERT INTO GEO_location_info(inspection_type_id,policy_id,inspector_id,latlong,inspector_latlong) VALUES (?, ?, ?, ?, ?)";
		db.db.execSQL(sql, new Object[]{inspection_type_id, Policy_No, String.valueOf(db.inspector_id), latlong, inspectors_latlong});
   }
   
    
    /**********GET LOCATION End***********/
    
    /**********Six main category image fetching start ***********/
    
    private void GetSixInspectionImage(String Policy_id) throws IOException, XmlPullParserException
   	{ 
    	p_sv.progress_Msg="Please wait while we are Uploading Image";
    	cf.setProgressMessageContent(p_sv.progress_Msg);
    	
    	
   		SoapObject request = new SoapObject(webinstance.NAMESPACE,"GETINSPECTIONIMAGE");
   		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
   		soapEnvelope.dotNet = true;
   		
   		request.addProperty("Policyid",Policy_id);
   		
   		soapEnvelope.setOutputSoapObject(request);
   		
   		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example/Service.asmx");

   		androidHttpTransport.call(webinstance.NAMESPACE + "GETINSPECTIONIMAGE", soapEnvelope);

   		SoapObject response = (SoapObject) soapEnvelope.getResponse();	
   		
   		try
   		{
   			// The three branches below create whichever of the DRBInspection, imported_image and
   			// policy folder levels are missing, parent first, because mkdir makes one level at a
   			// time.
   			String Img_Path=Environment.getExternalStorageDirectory()+"/DRBInspection";
   			File dir = new File(Img_Path);
	   		
	   		if (!dir.exists()) {
	               dir.mkdir();
	               new File(dir, "/imported_image").mkdir();
	               new File(dir, "/imported_image/"+Policy_id).mkdir(); 
	       }else if(dir.exists()){
	               if (!(new File(dir, "/imported_image").exists())) {
	               new File(dir, "/imported_image").mkdir(); 
	               new File(dir, "/imported_image/"+Policy_id).mkdir(); 
	              
	               }
	               else
	               {
	                      if (!(new File(dir, "/imported_image/"+Policy_id).exists())) {
	                           new File(dir, "/imported_image/"+Policy_id).mkdir(); 
	                      
	                      }       
	               }
	      }
	   		
	   		File destination = new File(dir, "/imported_image/"+Policy_id);
	   		
	   		
	    		// Existing document rows for the policy are cleared before the new list is stored.
	    		db.db.execSQL(" DELETE FROM Input_documents WHERE Policy_id='"+Policy_id+"'");
	    		
	   		for(int per=0;per<response.getPropertyCount();per++)
	        {  
				// Progress reads like " Image 3 of 10 images." with a 1-based counter.
				p_sv.progress_Msg=" Image "+(per+1)+" of "+response.getPropertyCount()+" images.";
				cf.setProgressMessageContent(p_sv.progress_Msg);
				
			   	     	      

				SoapObject objPhoto=(SoapObject)response.getProperty(per);
				
				String Policy_id1 = (!objPhoto.getProperty("Policy_id").toString().equals("anyType{}") && !objPhoto.getProperty("Policy_id").toString().equals("N/A")) ? objPhoto.getProperty("Policy_id").toString() : "";
			  	
			  String Question_Id = (!objPhoto.getProperty("Question_id").toString().equals("anyType{}") && !objPhoto.getProperty("Question_id").toString().equals("N/A")) ? objPhoto.getProperty("Question_id").toString() : "";
			  
			  String Doc_path = (!objPhoto.getProperty("Doc_path").toString().equals("anyType{}") && !objPhoto.getProperty("Doc_path").toString().equals("N/A")) ? objPhoto.getProperty("Doc_path").toString() : "";
			  
			  String Doc_Caption = (!objPhoto.getProperty("Doc_Caption").toString().equals("anyType{}") && !objPhoto.getProperty("Doc_Caption").toString().equals("N/A")) ? objPhoto.getProperty("Doc_Caption").toString() : "";
			  
			  String Doc_Order = (!objPhoto.getProperty("Doc_Order").toString().equals("anyType{}") && !objPhoto.getProperty("Doc_Order").toString().equals("N/A")) ? objPhoto.getProperty("Doc_Order").toString() : "";
			  
			  String Doc_status = (!objPhoto.getProperty("Doc_status").toString().equals("anyType{}") && !objPhoto.getProperty("Doc_status").toString().equals("N/A")) ? objPhoto.getProperty("Doc_status").toString() : "";
			  
			  String Doc_extention = (!objPhoto.getProperty("Doc_extention").toString().equals("anyType{}") && !objPhoto.getProperty("Doc_extention").toString().equals("N/A")) ? objPhoto.getProperty("Doc_extention").toString() : "";
			  
			  String Doc_created_date = (!objPhoto.getProperty("Image_created_date").toString().equals("anyType{}") && !objPhoto.getProperty("Image_created_date").toString().equals("N/A")) ? objPhoto.getProperty("Image_created_date").toString() : "";
			  
			  String latitude = (!objPhoto.getProperty("latitude").toString().equals("anyType{}") && !objPhoto.getProperty("latitude").toString().equals("N/A")) ? objPhoto.getProperty("latitude").toString() : "";
			  
			  String longitude = (!objPhoto.getProperty("longitude").toString().equals("anyType{}") && !objPhoto.getProperty("longitude").toString().equals("N/A")) ? objPhoto.getProperty("longitude").toString() : "";
			  
			  String cretead_on_file = (!objPhoto.getProperty("file_created_date").toString().equals("anyType{}") && !objPhoto.getProperty("file_created_date").toString().equals("N/A")) ? objPhoto.getProperty("file_created_date").toString() : "";
			 
				  // Captions containing "Cover Photo" are stored with fld_flag 1, all others with
				  // 0.
				  if(Doc_Caption.contains("Cover Photo"))
				  {
					
					  flag=1;
				  }
				  else
				  {
					  flag=0;
				  }
				
					InputStream is1=null;
					
					Path = "https://service.example/GetFile/GetFileByName.ashx?"
					+ Doc_path;
					
					// Spaces in the file URL are sent as %20 on this connection.
					URL u = new URL(Path.replace(" ", "%20")); 
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
			        
			        /** Next, open an InputStream for the file. */
			       is1 = c.getInputStream();	
				
			       try {
			       String create_Afile_name_with_extension;
			       
					// PDF files are streamed to disk over a second GET connection; errors in that
					// copy are printed, and the loop still goes on to insert the database row.
					if(Path.toLowerCase().endsWith(".pdf"))
					  {
						// File name is policy id, question id and order joined, plus the extension
						// from the last dot; for example P1, 12 and 3 with a .pdf URL give
						// "P1123.pdf".
						create_Afile_name_with_extension = Policy_id1+Question_Id+Doc_Order+(Path.substring(Path.lastIndexOf(".")));
				    	  
						File newpdf = new File(destination+"/"+create_Afile_name_with_extension);
						
						    FileOutputStream fos = null;
						    InputStream pdfStream = null;
						    try{
						    	newpdf.createNewFile();
						    	
								fos = new FileOutputStream(newpdf);
								
								HttpURLConnection pdfConnection = (HttpURLConnection) new URL(Path).openConnection();
								pdfConnection.setRequestMethod("GET");
								pdfConnection.connect();
								pdfStream = pdfConnection.getInputStream();

						           final byte[] buffer = new byte[1024];

						           /** This is the actual download of the file. */
						           int len1 = 0;
						           while ((len1 = pdfStream.read(buffer)) > 0) 
						           {
						               fos.write(buffer, 0, len1);
						           } 
						          fos.close();
								
								}catch(Exception e){
									e.printStackTrace();
								}finally{
									if(pdfStream!=null) pdfStream.close();
									if(fos!=null) fos.close();
								}	
							
							
					  }
					  else
					  {
						
			            	
							// Other files are decoded as a bitmap and re-encoded as PNG, where the
							// quality value is ignored; if decoding fails the null bitmap throws,
							// which ends the whole import.
							Bitmap img_bitmap = BitmapFactory.decodeStream(is1);
			           
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							img_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							byte[] b = baos.toByteArray();
							String encodedImage = Base64.encodeToString(b,Base64.DEFAULT);
							// The Base64 encode and decode return the same PNG bytes that are
							// written to the file.
							byte[] imageAsBytes = Base64.decode(encodedImage.toString(),Base64.DEFAULT);
							
							create_Afile_name_with_extension = Policy_id1+Question_Id+Doc_Order+(Path.substring(Path.lastIndexOf(".")));
				            
							try{
							File newimage = new File(destination,
									create_Afile_name_with_extension);
							// An existing file with the same name is deleted before the new bytes
							// are written.
							if (newimage.exists())
								newimage.delete();
							FileOutputStream fos = new FileOutputStream(
									newimage);
							
							fos.write(imageAsBytes);
							fos.close();
							
							}
							
							catch (IOException e) {
								throw e;
							}
						}
					
					// Each row's doc_id is the current MAX(doc_id) plus the 1-based index, read
					// after the earlier inserts; with a maximum of 40 the ids become 41, 43 and
					// 46, and on an empty table MAX is NULL, so the id is NULL.
					sql = " INSERT INTO Input_documents SELECT (SELECT MAX(doc_id) from Input_documents)+"+(per+1)+" as doc_id,? as Policy_id,? as Question_id,'0' as Question_matrix_row_id,'0' as Question_matrix_column_id,? as doc_Path,? as doc_Caption,? as doc_Order,? as doc_status,? as doc_extention,? as doc_created_date, ? as fld_flag, ? as latitude ,? as longitude, ? as file_created_date";
					db.db.execSQL(sql, new Object[]{Policy_id1,
							Question_Id,
							db.encode(Environment.getExternalStorageDirectory()+"/DRBInspection"+"/imported_image/"+Policy_id+"/"+create_Afile_name_with_extension),
							db.encode(Doc_Caption),
							Doc_Order,
							Doc_status,
							db.encode(Doc_extention),
							Doc_created_date,
							String.valueOf(flag),
							latitude,
							longitude,
							cretead_on_file});
					} finally {
						// Runs per document, closing the first stream and its connection whether
						// the branch succeeded or threw.
						is1.close();
						c.disconnect();
					}
					}
   		}
   		catch(Exception e)
   		{
   			// the image import stops at the first failure
   			throw new IOException(e);
   		}
   	}
   	
    /**********Six main category image fetching end ***********/
    
    
    
	}

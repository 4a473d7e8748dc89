/*
 * Lets the user browse folders and pick files, up to a maximum, through an image_selection_galery
 * adapter. The adapter owns the current folder (currr_path) and the pending selection string
 * (current_sel). The launcher passes the paths already chosen and the maximum count, and the
 * adapter receives the remaining allowance and the counter view. Back, from the button or the
 * hardware key, climbs one folder, or asks to close when at the external storage root. Save
 * returns the earlier paths followed by the new ones as Selected_array in the launching intent's
 * extras.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.image_selection_galery;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.io.File;

public class Galery_view extends Activity {
	/**
	 * Number of paths passed in as Selectedvalue; max_allowed minus this is the allowance handed
	 * to the adapter.
	 */
	int selected_count=0;
	int max_allowed=0;
	String[] array_indb;
	String[] arr_path;
	String[] arr_type;
	CommonFunction cf;
	TextView image_remaining;
	image_selection_galery ad;
	View parent;
	/**
	 * Flags are copied from the extras only when present and forwarded to the adapter; reg also
	 * hides the counter text.
	 */
	boolean reg=false;
	boolean pdf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selection_showgalary);
		image_remaining=(TextView) findViewById(R.id.image_selected);
		Bundle bundle=this.getIntent().getExtras();
		
		if(bundle!=null)
		{
			array_indb=bundle.getStringArray("Selectedvalue");
			if(array_indb!=null)
			{
				selected_count=array_indb.length;
			}
			else
			{
				selected_count=0;
			}
			max_allowed=bundle.getInt("Total_Maximumcount");
			// For example, 3 paths passed in with a maximum of 10 show Selected :3/Remaining :7.
			image_remaining.setText(" Selected :"+selected_count+"/"+"Remaining :"+(max_allowed-selected_count));	
			if(bundle.get("pdf")!=null)
			{
				pdf=bundle.getBoolean("pdf");
			}
			if(bundle.get("register")!=null)
			{
				reg=bundle.getBoolean("register");
			}
			if(reg)
				image_remaining.setVisibility(View.INVISIBLE);
		}
			cf = new CommonFunction(this);
			
		
		cf.set_normal_font_for_all((View) findViewById(R.id.parent));
		cf.set_header_fonts((View) findViewById(R.id.folder_name));
		
		// The adapter gets the remaining allowance, the folder title view and the counter view.
		// Folder navigation and selection state are read back from it afterwards.
		ad=new image_selection_galery(array_indb,(max_allowed-selected_count),findViewById(R.id.folder_name),reg,Galery_view.this,cf,image_remaining,max_allowed,pdf);
		ListView lst=(ListView) findViewById(R.id.image_list);
		
		lst.setAdapter(ad);
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		parent=findViewById(R.id.parent);
	}
	public void clicker(View v) {
		switch(v.getId()) {
		case R.id.image_selection_back:
			File externalRoot = Environment.getExternalStorageDirectory();
			// At the storage root, matched by its absolute path, back asks whether to
			// close instead of moving up a folder.
			if(ad.currr_path.equals(externalRoot.getAbsolutePath()))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Confirmation");
				builder.setMessage(Html.fromHtml("Do you want to close the file selection"));
				builder.setIcon(R.drawable.alertmsg);
				builder.setCancelable(false);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent();
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				
				AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				// Otherwise the last path segment is cut off, so /a/b/c becomes /a/b, and the
				// adapter relists that folder. An empty path closes the screen instead.
				if(ad.currr_path.length()>0)
				{
					ad.currr_path = ad.currr_path.substring(0, ad.currr_path.lastIndexOf("/"));
					File f = new File(ad.currr_path);
					ad.walkdir(f); 
					ad.notifyDataSetChanged();
				}
				else
					finish();
			}
			
			break;
		case R.id.image_selection_cancel:
			Intent cancel = new Intent();
			setResult(RESULT_CANCELED, cancel);
			finish();
			break;
		case R.id.image_selection_save:
			if(!ad.current_sel.equals("")) {
				Intent t = this.getIntent();
				Bundle b = t.getExtras();
				// drop the trailing separator before splitting the selection
				String split = ad.current_sel.substring(0, (ad.current_sel.length() - 5));
				// For example, a.jpg#&40;b.jpg#&40; loses its last five characters and splits into
				// a.jpg and b.jpg.
				String[] arr = split.split("#&40;");
				
				String[] out_arr2;
				// Earlier paths keep their order and come first, and the new ones follow. With one
				// earlier path x, the result is x, a.jpg, b.jpg. Duplicates are not filtered.
				if(array_indb!=null)
				{
					out_arr2= new String[array_indb.length+arr.length];
					for(int i=0;i<out_arr2.length;i++)
					{
						if(i<array_indb.length)
						{
							out_arr2[i]=array_indb[i];
							
						}
						else
							out_arr2[i]=arr[i-array_indb.length];
					}
				}
				else
				{
					out_arr2=new String[arr.length];
					for(int i=0;i<out_arr2.length;i++)
					{
						out_arr2[i]=arr[i];
					}
				}	
					
				b.putStringArray("Selected_array",out_arr2);
				t.putExtras(b);
				setResult(RESULT_OK, t);
				finish();
			} else {
				// Saving with nothing chosen only shows a toast and keeps the screen open.
				cf.show_toast_old("Please select atleast one file", Toast.LENGTH_SHORT);
			}
			
			break;
		}
	}
	
	@Override  
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 File externalRoot = Environment.getExternalStorageDirectory();
	 			if(ad.currr_path.equals(externalRoot.getAbsolutePath()))
	 			{
	 				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 				builder.setTitle("Confirmation");
	 				builder.setMessage(Html.fromHtml("Do you want to close the file selection"));
	 				builder.setIcon(R.drawable.alertmsg);
	 				builder.setCancelable(false);
	 				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	 					@Override
	 					public void onClick(DialogInterface dialog, int which) {
	 						Intent intent=new Intent();
	 						setResult(RESULT_CANCELED, intent);
	 						finish();
	 					}
	 				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
	 					@Override
	 					public void onClick(DialogInterface dialog, int which) {
	 						
	 					}
	 				});
	 				
	 				AlertDialog alert = builder.create();
	 				alert.show();
	 			}
	 			else
	 			{
	 				if(ad.currr_path.length()>0)
	 				{
	 					ad.currr_path = ad.currr_path.substring(0, ad.currr_path.lastIndexOf("/"));
	 					File f = new File(ad.currr_path);
	 					ad.walkdir(f);
	 					ad.notifyDataSetChanged();
	 				}
	 				else
	 					finish();
	 			}

	    	return true;
	
	     }
	     return false;
	 }
}

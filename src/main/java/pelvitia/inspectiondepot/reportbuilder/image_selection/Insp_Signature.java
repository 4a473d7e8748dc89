/*
 * Captures a signature drawn on the GraphicsView in layout sigview, writes it as PNG-compressed
 * bytes to a file under DCIM/Camera on external storage, and returns the result to the caller.
 * onCreate reads the launch extras to choose one of two modes. Registration mode preloads the
 * first path of selected_img as the view's background. Question mode looks up an existing
 * Input_documents row for the policy, question, matrix row and column and shows its image. The
 * save branch of clicker writes the view's drawing cache to disk, inserts or updates the matching
 * Input_documents row and finishes with RESULT_OK.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import pelvitia.inspectiondepot.reportbuilder.R;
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
import java.io.OutputStream;
import java.util.Date;

public class Insp_Signature extends Activity {
CommonFunction cf;
GraphicsView gv;
File path;
String extStorageDirectory;
byte[] byteArray;
int max_img=0;
String input_id,policy_id,selectedImagePath;
int id,sub_question_id;
/**
 * True when launched with a Registration extra; it selects a timestamped file name on save and
 * returns the path in extras instead of a Count.
 */
boolean Reg=false;
String[] selected_img ;

String filepath = "",arrval,picname,field_name;
DataBaseHelper db;
Static_variables sv;
int dy_pos;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.signature);
	cf=new CommonFunction(this);
	db = new DataBaseHelper(this);
	if (ProgressBar.commonProgressDialog != null){ProgressBar.dismiss();}
	cf.SetPref(this, "Pref_Crash_Details", "");
	Bundle getBundle = this.getIntent().getExtras();
	// The branch is chosen by the presence of the extra, not its value, so a Registration extra of
	// false still takes it and skips reading the question ids.
	if(getBundle.get("Registration")!=null){
		Reg=getBundle.getBoolean("Registration");
		max_img=1;selected_img=getBundle.getStringArray("selected_img");
		id=getBundle.getInt("id");
	}
	else
	{
		// sub_id is optional; without it sub_question_id stays 0, and that 0 goes into the
		// database lookup and the saved file name.
		if(getBundle.get("sub_id")!=null){
			sub_question_id =getBundle.getInt("sub_id");}
		dy_pos=getBundle.getInt("dy_pos");
  		input_id=getBundle.getString("question_id");
  		policy_id=getBundle.getString("id");
  		field_name=getBundle.getString("field_name");
	}
	gv = (GraphicsView) findViewById(R.id.sigview);

	gv.setDrawingCacheEnabled(true);
	gv.buildDrawingCache();
	
	// selected_img is assigned only in registration mode; when it is null, including a
	// registration launch without that extra, the saved row is looked up instead.
	if(selected_img!=null)
	{
		show_signature(selected_img[0]);
	}
	else
	{
		show_Saved_values();
	}
}
/**
 * Loads the image at imagePath downsampled and sets it as the view's background; a missing file
 * leaves the view as it is, and decode errors are only printed.
 */
private void show_signature(String imagePath) 
{
	gv.s=1;
	File imgFile = new  File(imagePath);
	int scale = 1;
	if(imgFile.exists())
	{
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// First pass reads only the dimensions, not the pixels, so the sample size can be
			// chosen before the real decode.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(imgFile);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			// The new size we want to scale to
			final int REQUIRED_SIZE = 200;
			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// Halves while both sides stay at least 200 after halving. A 1000x800 image goes to
			// 500x400 (scale 2), then to 250x200 (scale 4), then stops because 125 < 200, so it
			// decodes at about 250x200.
			while(true) {
				if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE) {
				    break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(imgFile);
			Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
			BitmapDrawable background=new BitmapDrawable(bitmap);
			gv.setBackgroundDrawable(background);
		} catch (Exception e) {
			System.out.println("catch="+e.getMessage());
		}
	}
}
/**
 * Takes the first active row (doc_status 'true') by doc_Order for the current policy, question,
 * row and column, and shows its image with the same downsampling as show_signature.
 */
private void show_Saved_values() 
{
	
	Cursor c=db.SelectTablefunction("Input_documents", " WHERE Policy_id="+quote(sv.selected_policy_id)+" and Question_id="+quote(input_id)+" and Question_matrix_row_id="+quote(sub_question_id)+" and Question_matrix_column_id="+quote(dy_pos)+" and doc_status='true' order by doc_Order");
	if(c.getCount()>0)
	{
		
		gv.s=1;
		c.moveToFirst();
		// Paths are stored through db.encode on save, so they pass through db.decode before use as
		// a file path.
		String imagePath=db.decode(c.getString(c.getColumnIndex("doc_Path")));
		File imgFile = new  File(imagePath);
		int scale = 1;
		if(imgFile.exists())
		{
			try {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(imgFile);
				BitmapFactory.decodeStream(fis, null, o);
				fis.close();
				// The new size we want to scale to
				final int REQUIRED_SIZE = 200;
				// Find the correct scale value. It should be the power of 2.
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				while(true) {
					if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE) {
					    break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				fis = new FileInputStream(imgFile);
				Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o2);
				fis.close();

				BitmapDrawable background=new BitmapDrawable(bitmap);
				gv.setBackgroundDrawable(background);
			} catch (Exception e) {
				System.out.println("catch="+e.getMessage());
			}
		}
	}
	c.close();
}
public void clicker(View v) {
	switch (v.getId()) {
	case R.id.sign_save:
		// When gv.s is not 1, save acts like close: it returns RESULT_CANCELED without writing
		// anything.
		if(gv.s==1){
		gv.setDrawingCacheEnabled(true);
		Bitmap b=gv.getDrawingCache();
		if(b==null){
			cf.show_toast_old("Please add Signature.", 0);
		}
		else{
			 ByteArrayOutputStream stream = new ByteArrayOutputStream();
			 // PNG ignores the quality argument, and the bytes are PNG even though the file name
			 // ends in .jpg.
			 b.compress(Bitmap.CompressFormat.PNG, 100, stream);
			 byteArray = stream.toByteArray();
			 path = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
					boolean exists = path.exists();
					// mkdir creates only the Camera directory itself, not a missing DCIM parent.
					if(!exists){
						path.mkdir();
					}
					if(!Reg){
					 // Question mode builds the name from the policy, question, row and column
					 // ids, so saving the same cell again overwrites the same file.
					 filepath =path+"/"+sv.selected_policy_id+"_"+input_id+"_"+sub_question_id+"_"+dy_pos+".jpg"	;}
					else
					{
						Date t=new Date();
						int Day=t.getDate();
						int Year=t.getYear();
						int Month=t.getMonth();
						int TimeH=t.getHours();
						int Timem=t.getMinutes();
						int TimeS=t.getSeconds();
						// Date's month is zero-based, its year counts from 1900, and the fields
						// are not zero-padded; the name changes only once per second.
						String mydatetime = t.getMonth()+ "-" + t.getDate()+  "-" + t.getYear() + " " + t.getHours() + "-" + t.getMinutes()+  "-" + t.getSeconds(); 
						filepath =path+"/"+mydatetime.toString()+".jpg"	;}
						OutputStream os;
						try {
							os = new FileOutputStream(filepath);
							try {
							os.write(byteArray);
							os.flush();
							} finally {
							os.close();
							}
							selectedImagePath=filepath.toString();
							String[] ab=selectedImagePath.split("/");
							picname=ab[ab.length-1];
							// This check ignores doc_status, so a cell that already has a row is
							// updated rather than given a second row.
							Cursor c=db.SelectTablefunction("Input_documents", " WHERE Policy_id="+quote(sv.selected_policy_id)+" and Question_id="+quote(input_id)+" and Question_matrix_row_id="+quote(sub_question_id)+" and Question_matrix_column_id="+quote(dy_pos)+" ");
							if(c.getCount()==0)
							{
								// The new doc_id is one past the current maximum. This branch runs
								// only when the count is 0, so the caption is field_name followed
								// by " 1" and the order is 1.
								db.db.execSQL(" INSERT INTO Input_documents(doc_id,Policy_id,Question_id,Question_matrix_row_id,Question_matrix_column_id,doc_Path,doc_Caption,doc_Order) VALUES ((SELECT MAX(doc_id) from Input_documents)+1,?,?,?,?,?,?,?)",
										new Object[]{String.valueOf(sv.selected_policy_id),String.valueOf(input_id),String.valueOf(sub_question_id),String.valueOf(dy_pos),String.valueOf(db.encode(filepath)),String.valueOf(db.encode(field_name+" "+(c.getCount()+1))),String.valueOf(c.getCount()+1)});
							}
							else
							{
								// Only doc_Path changes; the caption, order and doc_status of
								// every matching row are kept.
								db.db.execSQL(" UPDATE Input_documents SET doc_Path=?  WHERE Policy_id=? and Question_id=? and Question_matrix_row_id=? and Question_matrix_column_id=?",
										new Object[]{String.valueOf(db.encode(filepath)),String.valueOf(sv.selected_policy_id),String.valueOf(input_id),String.valueOf(sub_question_id),String.valueOf(dy_pos)});	
							}
							c.close();
							
							gv.s=0;
								// Question mode reports Count 1; registration mode returns the
								// written path as Selected_array1 together with the id it was
								// launched with.
								if(!Reg){
								Intent in=this.getIntent();
								in.putExtra("Count", 1);
								this.setResult(RESULT_OK, in);
								finish();
								}
								else
								{
									Intent in=this.getIntent();
									Bundle bb=in.getExtras();
									bb.putString("Selected_array1", filepath);
									bb.putInt("id", id);
									in.putExtras(bb);
									this.setResult(RESULT_OK, in);
									finish();
								}
							
						} catch (FileNotFoundException e) {
							System.out.println("FileNotFoundException"+e.getMessage());
							e.printStackTrace();
						} catch (IOException e) {
							System.out.println("IOException"+e.getMessage());
							e.printStackTrace();
						}
						catch(Exception e)
						{
							System.out.println("ee"+e.getMessage());
							e.printStackTrace();
						}
						
			}
		}
		else{
			 gv.s=0;
			 setResult(RESULT_CANCELED);
			 finish();
		}
		break;
	case R.id.sign_clear:
		// Clearing also disables the drawing cache and paints the background white, which drops
		// any image loaded at startup.
		gv.s=0;
		 gv.clear();
		 gv.setBackgroundColor(Color.parseColor("#ffffff")); 
		 gv.setDrawingCacheEnabled(false);
		break;
	case R.id.close:
		 gv.s=0;
		 setResult(RESULT_CANCELED);
		 finish();
		break;
	default:
		break;
	}
}


/**
 * Wraps the value in single quotes with embedded quotes doubled, so ids concatenated into the
 * WHERE clauses stay string literals; a null value becomes the text 'null'.
 */
private static String quote(Object value) {
	return DatabaseUtils.sqlEscapeString(String.valueOf(value));
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Check which request we're responding to
    if (requestCode ==sv.image_picker_code) {
        // Make sure the request was successful
        if (resultCode == RESULT_OK) {
        	// Only registration mode answers the picker result, passing back the last saved
        	// filepath under Selected_array.
        	if(Reg){
        	Intent i=this.getIntent();
        	i.putExtra("Selected_array",filepath.toString());
        	setResult(RESULT_OK, i);
        	finish();
        	}
        }
	}
}
}

/*
 * Previews one image file, lets the user rotate it in 90-degree steps, and reports back to the
 * caller through the activity result. The starting angle comes from the file's EXIF orientation.
 * Each rotate click decodes the full file again and rotates it by the new absolute angle, keeping
 * the result in rotated_b. The update button writes rotated_b back over the same path. Delete,
 * update and tapping the image return RESULT_OK with a Delete_data flag and the path in the
 * launching intent's extras, while close returns RESULT_CANCELED with the extras unchanged.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Edit_photos extends Activity {
	CommonFunction cf;
	Button rl,rr;
	ImageView ph_im,close_im;
	/**
	 * Absolute clockwise angle applied to the raw file pixels, always 0, 90, 180 or 270. It is
	 * seeded from EXIF in set_image and stepped by the rotate buttons.
	 */
	private int currnet_rotated;
	/**
	 * Bitmap on screen: the result of cf.ShrinkBitmap(path, 400, 400) after set_image, or a
	 * full-resolution rotated copy after a successful rotation. Null means no preview loaded,
	 * which disables both rotate buttons.
	 */
	private Bitmap rotated_b;
	Bundle b;
	String path,caption,id,delete;
	View parent;
	String[] saved_val;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selection_edit_photos);
		cf=new CommonFunction(this);
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		// The extras stay in b so close can hand them back unchanged; a null caption becomes an
		// empty string.
		b = this.getIntent().getExtras();
		if(b!=null)
		{
			 path=b.getString("Path");
			 saved_val=b.getStringArray("saved_val");
			 caption=b.getString("Caption");
			 delete=b.getString("delete");
			 id=b.getString("id");
			 if(caption==null)
				 caption="";
		}
		cf.set_normal_font_for_all((View) findViewById(R.id.parent));
		cf.set_header_fonts((View) findViewById(R.id.txthead));
		declaration();
		parent = (View) findViewById(R.id.parent);
	}
	
	private void declaration() {
		rl=(Button) findViewById(R.id.rotateleft);
		rr=(Button) findViewById(R.id.rotateright);
		ph_im=(ImageView)findViewById(R.id.ph_img);
		// The delete button is hidden only when this extra is exactly "false"; a missing extra or
		// any other value keeps it visible.
		if(delete!=null)
		{
			if(delete.equals("false"))
			{
				Button delete=(Button)findViewById(R.id.delete);
				delete.setVisibility(android.view.View.GONE);
			}
		}
		set_image();
	}
	
	/**
	 * Loads the preview from path and resets the angle from the file's EXIF tag; onActivityResult
	 * calls it again when a new path arrives.
	 */
	private void set_image() {
		rotated_b=cf.ShrinkBitmap(path, 400, 400);
		if(rotated_b==null)
		{
			
			ph_im.setImageDrawable(getResources().getDrawable(R.drawable.noimage));
		}
		else
		{
			ph_im.setImageBitmap(rotated_b);
		}
		//Get Rotated Orientation
		try
		{
			// If reading EXIF throws, the angle keeps its previous value, which is 0 on first
			// load. Any orientation other than the three plain rotations, mirrored ones included,
			// counts as 0.
			ExifInterface exif = new ExifInterface(path);
		    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
		    	currnet_rotated=90;
		    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
		    	currnet_rotated=180;
		    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
		    	currnet_rotated=270;
		    } else {
		    	currnet_rotated=0;
		    }
		}
		catch (Exception e) {
		
		}
	}

	public void clicker(View item)
	{
		switch (item.getId()) {
		case R.id.delete:
			AlertDialog.Builder delete = new AlertDialog.Builder(this);
			delete.setTitle("Confirmation");
			delete.setMessage("Do you want to delete the selected image?");
			delete.setPositiveButton("Yes" ,new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try
					{
						// Reuses the launching intent's extras, so the caller gets its own values
						// plus Delete_data=true, the path and the id. The file itself is not
						// removed here.
						Intent intent=getIntent();
						Bundle b=intent.getExtras();
						b.putBoolean("Delete_data", true);
						b.putString("Path", path);
						b.putString("id", id);
						intent.putExtras(b);
						setResult(RESULT_OK,intent);
				 		finish();
					}
					catch (Exception e) {
						System.out.println("the exeption in delete"+e.getMessage());
					}
					
					cf.show_sucessdialog(Edit_photos.this, parent, "The selected image has been deleted successfully.", 1);
				}
			
			});
			delete.setNegativeButton("No" ,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alert = delete.create();
			alert.setIcon(R.drawable.alertmsg);
			alert.setCancelable(false);
			alert.show();
			
		break;
		case R.id.rotateleft:
			// Rotation works only once a preview has loaded. Stepping left subtracts 90 and wraps,
			// so 0 becomes 270 and 90 becomes 0.
			if(rotated_b!=null)
			{
				System.gc();
				int prev_rotated=currnet_rotated;
				currnet_rotated=currnet_rotated-90;
				if(currnet_rotated<0)
					currnet_rotated=270;
				try{
					// The full file is decoded rather than the preview, and it is rotated by the
					// absolute angle. Repeated clicks therefore never add rotation on top of an
					// already rotated bitmap.
					FileInputStream fis=new FileInputStream(path);
					Bitmap myImg;
					try {
						myImg = BitmapFactory.decodeStream(fis);
					} finally {
						fis.close();
					}
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(currnet_rotated);
					 rotated_b= Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(),matrix, true);
					 System.gc();
					 ph_im.setImageBitmap(rotated_b);
				}
				catch (FileNotFoundException e) 
				{
					// Any failure restores the old angle so the angle keeps matching what is on
					// screen.
					currnet_rotated=prev_rotated;
				}
				catch (OutOfMemoryError e) 
				{
					currnet_rotated=prev_rotated;
				}
				catch (Exception e) {
					currnet_rotated=prev_rotated;
					System.out.println("EEE="+e.getMessage());
				}
			}
		break;
		case R.id.rotateright:
			if(rotated_b!=null)
			{
				System.gc();
				int prev_rotated=currnet_rotated;
				// Stepping right adds 90 and wraps 360 back to 0, so 270 becomes 0.
				currnet_rotated=currnet_rotated+90;
				if(currnet_rotated>=360)
					currnet_rotated=0;
				try{
					FileInputStream fis=new FileInputStream(path);
					Bitmap myImg;
					try {
						myImg = BitmapFactory.decodeStream(fis);
					} finally {
						fis.close();
					}
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(currnet_rotated);
					 rotated_b= Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(),matrix, true);
					 System.gc();
					 ph_im.setImageBitmap(rotated_b);
				}
				catch (FileNotFoundException e) 
				{
					currnet_rotated=prev_rotated;
				}
				catch (Exception e) {
					currnet_rotated=prev_rotated;
				}
				catch (OutOfMemoryError e) 
				{
					currnet_rotated=prev_rotated;
					System.out.println("OUTOF MEMORY ERROR"+e.getMessage());
				}
			}
		break;
		case R.id.close:
			Intent intent=getIntent();
			// Returns the original extras untouched, with RESULT_CANCELED.
			intent.putExtras(b);
			setResult(RESULT_CANCELED,intent);
			finish();
		break;
		case R.id.update:
			try
			{
				// Saves the rotated bitmap through MediaStore and sets its orientation column to
				// 0, so the pixels alone carry the rotation. The new entry is then resolved to a
				// file path, and that file replaces the one at path.
				String fullPathString = MediaStore.Images.Media.insertImage(getContentResolver(),rotated_b, "My bitmap", "My rotated bitmap");
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.ORIENTATION, 0);
				if(fullPathString!=null)
				{
					getContentResolver().update(Uri.parse(fullPathString),values,null,null);
					String actual_path=cf.getPath(Uri.parse(fullPathString));
					File f1=new File(path);
					// The original is kept aside until the new file is in place.
					File bak=new File(path+".bak");
					boolean moved=f1.renameTo(bak);
					File f=new File(actual_path);
					// If this move fails, the backup is renamed back, but only when the first
					// rename succeeded.
					if(f.renameTo(f1))
						bak.delete();
					else if(moved)
						bak.renameTo(f1);
				}
			}
			catch (Exception e) {
				System.out.println("Error occure while rotate the image "+e.getMessage());
			}
			// Also reached when saving threw, because the catch falls through. The caller still
			// gets RESULT_OK with Delete_data=false and the unchanged path.
			Intent i=getIntent();
			Bundle b=i.getExtras();
			b.putBoolean("Delete_data", false);
			b.putString("Path", path);
			i.putExtras(b);
			setResult(RESULT_OK,i);
			finish();
		break;
		case R.id.ph_img:
			// Gives the same result as update without saving, then opens SketchingPhoto on the
			// same path.
			Intent inte=getIntent();
			Bundle bun=inte.getExtras();
			bun.putBoolean("Delete_data", false);
			bun.putString("Path", path);
			inte.putExtras(bun);
			setResult(RESULT_OK,inte);
			finish();
			Intent inten=new Intent(this, SketchingPhoto.class);
			inten.putExtra("Path", path);
			startActivity(inten);
		break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK)
		{
			// Request code 122 carries a Selected_array extra. Its first entry replaces path, and
			// the preview and angle are reloaded.
			if(requestCode==122)
			{
				String[] sel=data.getExtras().getStringArray("Selected_array");
				path=sel[0];
				set_image();
			}
		}
	}
}

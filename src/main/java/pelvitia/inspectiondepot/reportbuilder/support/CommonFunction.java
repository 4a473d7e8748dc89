/*
 * Gathers shared helpers that screens reach through one instance built on a Context: custom
 * centered toasts, view animations, fonts, e-mail checks, image shrinking and rotation,
 * navigation, progress dialogs and the navigation drawer header. The constructor captures a
 * timestamp, loads the regular font asset and opens the "DRP" preference file into a static field.
 * The static SetPref and GetPref reassign that same field, so every instance and every static call
 * share one SharedPreferences handle. Several methods cast the stored Context to Activity, so they
 * need an instance built on an Activity. Other helpers download files to disk, collect device
 * model, OS, identifier and IP address into a Pojo_InfoDevice, and size a ListView to fit all its
 * rows.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_InfoDevice;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.OptAnimationLoader;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunction {

	/**
	 * Screen width and height in pixels; both stay 0 until getDeviceDimensions fills them.
	 */
	public int wd;
	public int ht;
	public boolean value=true;
	public String apkrc="RC : 26-08-2016";
	/**
	 * Set once in the constructor as yyyy-MM-dd HH:mm:ss and never refreshed, so it holds the time
	 * the instance was built, not the time of a later read.
	 */
	public String datewithtime;
	/**
	 * Markup, not plain text: a TextView shows the tags literally unless the string is first
	 * passed through Html.fromHtml or a similar parser.
	 */
	public String redstar="<font color=red> * </font>";
	
	/**
	 * The blue underlined part only looks like a link; the markup carries no href, so any click
	 * must be handled by the view that shows it.
	 */
	public String noforms="No forms found. <font color=#0000CC><u>Click to Create New Forms</u></font>";
	public String nomode="nomode";
	public String downloadforms="<font color=#0000CC><u>Click to Download Standard Forms</u></font>";
	/**
	 * Context given to the constructor; toast, path, dimension, keyboard and navigation helpers
	 * use it, and several of them cast it to Activity.
	 */
	Context con;
	 /**
	  * Distinct request codes 0 to 4, so a permission result can be matched back to the request
	  * that caused it.
	  */
	 public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_BY_GALLERY = 0;
	 public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_BY_CAMERA = 1;
	 public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_BY_LOAD_PROFILE = 2;
	 public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
	 public static final int LOCATION_PERMISSION_REQUEST_CODE = 4;
	 
	 Boolean sweetalrtsuccess=true;
	 /**
	  * Loaded once per instance in the constructor and reused by set_normal_font and
	  * set_normal_font_for_all, so those calls avoid reading the asset again.
	  */
	 Typeface normal_tf;
	 /**
	  * Holds the dialog from the latest show_ProgressDialog call so a caller can dismiss it; each
	  * new call overwrites the reference.
	  */
	 public ProgressDialog pd;
	 
	 /*************** SHAREDPREFERENCE Declaration  *****************************************/
	 
	 public static SharedPreferences sharedpreferences;

	/**
	 * Reads assets and preferences eagerly, so the font file must exist in the assets, or
	 * Typeface.createFromAsset throws while the object is being built.
	 */
	public CommonFunction(Context con) {
		this.con=con;
		// Date formatting
		DateFormat getdate = new DateFormat();
		// Captured once, when the instance is built. HH is the 24-hour field, so 14:05:09 is
		// written as 14:05:09.
		datewithtime = getdate.format("yyyy-MM-dd HH:mm:ss",
				new java.util.Date()).toString();
		
		
		normal_tf= Typeface.createFromAsset(con.getAssets(), "font/sans_serif_regular.ttf");
		
		// Initialization for Shared preference
		sharedpreferences =  con.getSharedPreferences("DRP", con.MODE_PRIVATE);
	}
	
	/**
	 * Call For Simple Toast Alert
	 * @param updateMSG - the alert message
	 */
	@SuppressLint("NewApi")
	public void show_toast(View popup,final String updateMSG,int value)
	 {
			// Defaults give the warning look; only value 1 switches to the success icon and
			// background, and every other value keeps the defaults.
			int success_image = R.drawable.n_toast_background;
			int success_icon = R.drawable.yellowicon;
			switch (value)
			{
				case 1:
				 success_icon=  R.drawable.success_icon;
				 success_image = R.drawable.n_success_toast_background;
				   break;
			}
			
			// Custom toast: the inflated R.layout.toast view replaces the standard toast text, and
			// the popup argument plays no part in building it.
			final Toast toast = new Toast(con);
			LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView text = (TextView) layout.findViewById(R.id.text);
			ImageView success = (ImageView) layout.findViewById(R.id.img_Toast_Icon);
			LinearLayout linear_Toast_Panel = (LinearLayout) layout.findViewById(R.id.linear_Toast_Panel);
			linear_Toast_Panel.setBackgroundResource(success_image);
			success.setImageResource(success_icon);
			text.setTextColor(Color.parseColor("#FFFFFF"));
			toast.setGravity(Gravity.CENTER, 0, 0);
			
			text.setText(updateMSG);
			
			toast.setView(layout);
			
			// The show loop is posted to the UI thread through runOnUiThread, so con must be an
			// Activity, or the cast throws ClassCastException inside the new thread.
			Thread t = new Thread() {
			    public void run() {
			        ((Activity) con).runOnUiThread(new Runnable() {
			            public void run() {
			                int count = 0;
			                // Calls show up to ten times, for count 0 through 9, with a 3 ms sleep
			                // after each. All of this runs on the UI thread, so it holds that
			                // thread for about 30 ms. An interrupt during a sleep ends the loop
			                // early.
			                while ((count++) < 10) {
			                    try {
			                    	toast.show();
			                        Thread.sleep(3);
			                    } catch (Exception e) {
			                        break;
			                    }
			                }
			            }
			        });
			    }
			};
			t.start();
			
	      }
	
	/**
	 * Loads the animation resource and casts it to AnimationSet, so the resource's root must be a
	 * set element or the cast throws.
	 */
	public void slide_left_to_right_animation(Context con,View v){
		
		AnimationSet anim=(AnimationSet) OptAnimationLoader.loadAnimation(con,R.anim.dashboard_left_to_right);
		v.startAnimation(anim);

	}
	
	public void slide_right_to_left_animation(Context con,View v){
		
		AnimationSet anim=(AnimationSet) OptAnimationLoader.loadAnimation(con,R.anim.dashboard_right_to_left);
		v.startAnimation(anim);

	}
	public void slide_push_up_in(Context con,View v){

		AnimationSet anim=(AnimationSet) OptAnimationLoader.loadAnimation(con,R.anim.dashboard_right_to_left);
		v.startAnimation(anim);

	}
	public void slide_push_up_out(Context con,View v){

		AnimationSet anim=(AnimationSet) OptAnimationLoader.loadAnimation(con,R.anim.dashboard_right_to_left);
		v.startAnimation(anim);

	}
	
	@SuppressLint("NewApi")
	public void show_toast_old(final String updateMSG,int value)
	 {
			int success_image = R.drawable.n_toast_background;
			int success_icon = R.drawable.yellowicon;
			switch(value)
			{
				case 1:
				 success_icon=  R.drawable.success_icon;
				 success_image = R.drawable.n_success_toast_background;
				   break;
			}
			
			final Toast toast = new Toast(con);
			LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast, null);
			TextView text = (TextView) layout.findViewById(R.id.text);
			ImageView success = (ImageView) layout.findViewById(R.id.img_Toast_Icon);
			LinearLayout linear_Toast_Panel = (LinearLayout) layout.findViewById(R.id.linear_Toast_Panel);
			linear_Toast_Panel.setBackgroundResource(success_image);
			success.setImageResource(success_icon);
			text.setTextColor(Color.parseColor("#FFFFFF"));
			toast.setGravity(Gravity.CENTER, 0, 0);
			
			text.setText(updateMSG);
			
			toast.setView(layout);
			
			Thread t = new Thread() {
			    public void run() {
			        ((Activity) con).runOnUiThread(new Runnable() {
			            public void run() {
			                int count = 0;
			                while ((count++) < 10) {
			                    try {
			                    	toast.show();
			                        Thread.sleep(3);
			                    } catch (Exception e) {
			                        break;
			                    }
			                }
			            }
			        });
			    }
			};
			t.start();
			
	      }
	
	/* Shows the message as a toast */
	@SuppressLint("NewApi")
	public void show_sucessdialog(final Context context,View v,String updateMSG,int value){
		
		    	show_toast_old(updateMSG, value);
		
	}
	 public boolean eMailValidation(CharSequence email1)
	 {

	 boolean valid = false;
	 String emailToText    = email1.toString();
	 String regExpn =        "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	 CharSequence checkemail  = emailToText;

	 // The pattern is compiled on every call; matches requires the whole string to fit the
	 // expression, not just a substring of it.
	 Pattern pattern = Pattern.compile(regExpn);
	 Matcher matcher = pattern.matcher(checkemail);

	 if (matcher.matches())
	    valid = true;
	 else
	    valid = false;
	    return valid;
	    }
	 
	 /**
	  * Uses the field's window token, so the EditText must be attached to a window for the hide
	  * request to reach the keyboard.
	  */
	 public void hidekeyboard(EditText ed)
	 {
		 InputMethodManager mgr = (InputMethodManager)con.getSystemService(
			        Context.INPUT_METHOD_SERVICE);

			// Hide the soft keyboard after user select an option
			mgr.hideSoftInputFromWindow(ed.getWindowToken(), 0);	
	 }
	 
	 /**
	  * When a bundle is passed, Inspector_id is written into that same Bundle object, so the
	  * caller's bundle changes too; with null extras the id is the only extra sent.
	  */
	 public void moveto(Class moveto,String Inspector_id,Bundle extras)
	 {
		 Intent in=new Intent(con,moveto);
			if (extras != null) {
				extras.putString("Inspector_id", Inspector_id); 
				in.putExtras(extras);
			} else {
				in.putExtra("Inspector_id", Inspector_id);
			}
			
			con.startActivity(in);
	 }
	 
	 	 
	 /**
	  * Fills wd and ht from the default display of the Activity held in con; the numbers follow
	  * the current orientation, so width and height swap after a rotation.
	  */
	 public void getDeviceDimensions() {
			
			@SuppressWarnings("deprecation")
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) con).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			this.wd = metrics.widthPixels;
			this.ht = metrics.heightPixels;
			 
	}
	 /*Finding dublicate in int array */ 
	 public int findthedublicate_int(int myList[]) {

	        // Each int is stored as its decimal string; Set.add returns false on the first repeat,
	        // so the index of the second occurrence is returned. Example: {4, 7, 4} returns 2.
	        // With no repeat, or for an empty array, the result is -1.
	        Set<String> mySet = new HashSet<String>();
	        Set<String> duplicateSet = new HashSet<String>();
	        for(int i=0;i<myList.length;i++) {
	            if(! mySet.add(myList[i]+"")) {
	                
	                return i;
	            }
	            
	        }
	        return -1;
	    }
	 
	 /**
	  * Decodes the image file at a reduced size and turns it upright according to its EXIF
	  * orientation. On any failure the exception is printed and the method returns whatever bitmap
	  * was last assigned: null, or the sampled image not yet rotated.
	  */
	 @SuppressWarnings("deprecation")
	public Bitmap ShrinkBitmap(String file, int width, int height){

		    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		    // First pass only reads the dimensions into outWidth and outHeight; decodeFile returns
		    // no pixels in this mode.
		    bmpFactoryOptions.inJustDecodeBounds = true;
		    Bitmap bitmap = null;
		try {
		    bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

		    // Ratios are rounded up and the larger one becomes inSampleSize. Example: a 4000x3000
		    // file asked for 1000x1000 gives widthRatio 4 and heightRatio 3, so inSampleSize is 4.
		    // When both ratios are 1 or less, the sample size stays at its default and the image
		    // decodes at full size.
		    int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)height);
		    int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)width);

		    if (heightRatio > 1 || widthRatio > 1) {
		        if (heightRatio > widthRatio) {
		            bmpFactoryOptions.inSampleSize = heightRatio;
		        }
		        else {
		            bmpFactoryOptions.inSampleSize = widthRatio;
		        }
		    } 

		    // Second pass decodes the pixels using the sample size chosen above.
		    bmpFactoryOptions.inJustDecodeBounds = false;  
		    Matrix matrix = new Matrix();
		    
		    bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions); 
		    int orientation=1;
		    // EXIF is read from the original file; a missing orientation tag leaves orientation at
		    // 1, which means no rotation.
		    ExifInterface exif = new ExifInterface(file);
		    String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		    if (exifOrientation != null) { 
		    	 
		        orientation = Integer.parseInt(exifOrientation);

		    } 
		    int rotate=0;
		    // EXIF codes 6, 3 and 8 map to clockwise turns of 90, 180 and 270 degrees; mirrored
		    // codes and any other value leave rotate at 0.
		    if(orientation==6){
		    	
		    	rotate=90;
		    	
		    }else if(orientation==3){
		    	
		    	rotate=180;
		    	
		    }else if(orientation==8){
		    	
		    	rotate=270;
		    	
		    }
		    matrix.setRotate(rotate, (float) bitmap.getWidth() / 2,
		            (float) bitmap.getHeight() / 2);
		 // After the second decode, outWidth and outHeight hold the sampled bitmap's size, so the
		 // whole bitmap is copied through the rotation matrix with filtering turned on.
		 bitmap= Bitmap.createBitmap(bitmap,  0,0,bmpFactoryOptions.outWidth , bmpFactoryOptions.outHeight,matrix , true); 
		} catch (Exception e) {
			System.out.println("catch="+e.getMessage());
		}
		    return bitmap;
		    
		}

	 /**
		 * Get the path of the selected Image
		 * 
		 * @param uriField
		 */
		public String getPath(Uri uriField) {

			// Queries the MediaStore DATA column for the uri and returns the first row's value,
			// which is a file path. The code assumes the query gives a cursor with at least one
			// row, and getColumnIndexOrThrow throws when the column is absent.
			String[] projFiel = { MediaStore.Images.Media.DATA };
			Cursor cursorFiel = ((Activity) con).getContentResolver().query(uriField, projFiel, null,
					null, null);
			int column_indexFiel = cursorFiel
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursorFiel.moveToFirst();

			String imgPathFiel = cursorFiel.getString(column_indexFiel);
			cursorFiel.close();
			return imgPathFiel;

		}
	///*/*/*/*/*/*/*/******************** set typeface *********************************/*/*/*/*/*/
		 
		 public void set_header_fonts(View v){
		 
		     // Creates a new Typeface from the asset on each call. setTextSize with one argument
		     // uses scaled sp units, so the header shows at 18 sp.
		     set_font(v, Typeface.createFromAsset(con.getAssets(), "font/PlayfairDisplaySC-Bold.otf"));
		     if(v instanceof TextView){
		    	 ((TextView) v).setTextSize(18);
		     }
		  
			}
		 
		 /**
		  * Same flow as set_header_fonts, with the regular face at 14 sp.
		  */
		 public void set_matrix_header_fonts(View v){
			 
		     set_font(v, Typeface.createFromAsset(con.getAssets(), "font/PlayfairDisplaySC-Regular.otf"));
		     if(v instanceof TextView){
		    	 ((TextView) v).setTextSize(14);
		     }
		  
			}
		 /**
		  * Same face as the matrix header, at 16 sp.
		  */
		 public void set_sub_header_fonts(View v){
			 
		     set_font(v, Typeface.createFromAsset(con.getAssets(), "font/PlayfairDisplaySC-Regular.otf"));
		     if(v instanceof TextView){
		    	 ((TextView) v).setTextSize(16);
		     }
		  
			}
		 
  /**
   * Uses the font cached by the constructor instead of reading the asset again.
   */
  public void set_normal_font(View v){

	  set_font(v, normal_tf);
  
  }
  
  /**
   * This method sets the typeface of a single text-based view
   * @param v - the view
   * @param tf - Input Typeface 
   */
  private void set_font(View v,Typeface tf){
	  
		// EditText, RadioButton, CheckBox and Button all extend TextView, so the first test
		// matches each of them; a view that is not text-based keeps its typeface.
		if(v instanceof TextView){
		 ((TextView)v).setTypeface(tf);
			                  }else if(v instanceof EditText){
		 ((EditText)v).setTypeface(tf);
			 				  }else if(v instanceof RadioButton){
		((RadioButton)v).setTypeface(tf);
				 
			  }else if(v instanceof CheckBox){
		((CheckBox)v).setTypeface(tf);
			 
		  }else if(v instanceof Button){
		((Button)v).setTypeface(tf);
			   	    } 
		
	  
  }
  
  /**
   * This method set typeface for all child views
   * @param v - Root Node(Layout)
   */
public void set_normal_font_for_all(View v){

	// Walks the view tree depth first. A ViewGroup is not styled itself but recurses into each
	// child, and each text-based leaf gets the regular font.
	if(v instanceof ViewGroup){		
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++){

		View child =	((ViewGroup) v).getChildAt(i);
			
			set_normal_font_for_all(child);
		}
		
	}
	else if(v instanceof TextView){
		 ((TextView)v).setTypeface(normal_tf);
			                  }else if(v instanceof EditText){
		 ((EditText)v).setTypeface(normal_tf);
			 				  }else if(v instanceof RadioButton){
		((RadioButton)v).setTypeface(normal_tf);
				 
			  }else if(v instanceof CheckBox){
		((CheckBox)v).setTypeface(normal_tf);
			 
		  }else if(v instanceof Button){
		((Button)v).setTypeface(normal_tf);
			   	    } 
	
}
//*/*/*/*/*/*/*/***********************************************************  ProgressBar Content *********************************************************************************/
public void show_ProgressDialog(String message)
{
	
	// Wraps the message in bold green HTML and appends " . Please wait...", so Loading becomes
	// "Loading . Please wait...".
	String message_content="<b><font color=#00FF33>"+ message +" . Please wait...</font></b>";
	// Shows an indeterminate dialog with an empty title; con must be able to host a dialog window,
	// as an Activity can.
	pd = ProgressDialog.show(con, "", Html.fromHtml(message_content), true);

	
}
/**
 * Only stores the text under S_Progress_Message, and commit writes it synchronously; the dialog
 * already on screen is not changed by this call.
 */
public void setProgressMessageContent(String message)
{
	
	        SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("S_Progress_Message", message);
			editor.commit();
}
// BuildDrawer
public void BuildDrawer(Activity ma,DrawerLayout rootViewDrawer)
{
	
	DataBaseHelper data =new DataBaseHelper(ma);
	Webservice_config web=new Webservice_config(ma);
	Boolean image_exists_in_local_for_connected_user = false;
	
	// Loads the signed-in inspector's row by DataBaseHelper.inspector_id. Each non-blank column is
	// decoded into the matching static Vars field, and a blank column leaves whatever value Vars
	// already held, possibly from an earlier user.
	Cursor cur = DataBaseHelper.SelectTablefunction("Inspector_information", " WHERE inspe_custom_id='"+ DataBaseHelper.inspector_id +"'");
	if (cur.getCount() > 0) {
		cur.moveToFirst();
		if (!cur.getString(cur.getColumnIndex("inspe_head_shot")).trim().equals("")) {
			image_exists_in_local_for_connected_user = true;
			
			Vars.Con_Headshot_Image_Local =DataBaseHelper.decode(cur.getString(cur.getColumnIndex("inspe_head_shot")));
			
		}

		if (!cur.getString(cur.getColumnIndex("inspe_first_name")).trim().equals("")) {
			Vars.Con_FirstName = DataBaseHelper.decode(cur.getString(cur.getColumnIndex("inspe_first_name")));

		}

		if (!cur.getString(cur.getColumnIndex("inspe_last_name")).trim().equals("")) {
			Vars.Con_LastName = DataBaseHelper.decode(cur.getString(cur.getColumnIndex("inspe_last_name")));

		}
		
		if (!cur.getString(
				cur.getColumnIndex("inspe_user_name"))
				.trim().equals("")) {
			Vars.Con_UserName = DataBaseHelper.decode(cur.getString(
					cur.getColumnIndex("inspe_user_name")));

		}
		if (!cur.getString(cur.getColumnIndex("inspe_role")).trim().equals("")) {
			Vars.Con_Designation = DataBaseHelper.decode(cur.getString(cur.getColumnIndex("inspe_role")));

		}
		
		
		if (!cur.getString(cur.getColumnIndex("inspe_email_id")).trim().equals("")) {
			Vars.Con_Email = DataBaseHelper.decode(cur.getString(cur.getColumnIndex("inspe_email_id")));

		}

	}
	// Closed before the views are filled, since every needed value now lives in Vars.
	cur.close();
	// Views are looked up under the drawer root, so the drawer layout must contain these ids. The
	// headshot below is loaded by Picasso from the local file path in Vars, with both memory and
	// network caches bypassed so a replaced file shows at once, and no_image as the placeholder.
	ImageView profile_pic=(ImageView)rootViewDrawer.findViewById(R.id.Profile_Pic);
	TextView txt_username=(TextView)rootViewDrawer.findViewById(R.id.txt_Username);
	TextView txt_Designation=(TextView)rootViewDrawer.findViewById(R.id.txt_Designation);
	TextView txt_Email=(TextView)rootViewDrawer.findViewById(R.id.txt_Email);
	TextView txt_Rc=(TextView)rootViewDrawer.findViewById(R.id.txt_Version);
	// /*/*/*/  Profile Images Setup /*/*/*/*
	
	Picasso.with(ma)
	.load( new File(Vars.Con_Headshot_Image_Local))
	.placeholder(R.drawable.no_image)
	.memoryPolicy(MemoryPolicy.NO_CACHE )
	.networkPolicy(NetworkPolicy.NO_CACHE)
	.fit()
	.centerCrop()
	.into(profile_pic);
	
	
	// /*/*/*/ Profile Name Setup pic /*/*/*/*
	if (!Vars.Con_FirstName.toString().isEmpty() && !Vars.Con_LastName.toString().isEmpty())
		txt_username.setText(Vars.Con_FirstName+" "+Vars.Con_LastName);
	else
		txt_username.setText(Vars.Con_UserName);
	
	// The name above shows as first plus last name only when both are non-empty, and otherwise
	// falls back to the user name; designation and email are set only when non-empty, so otherwise
	// the layout's own text stays.
	if(!Vars.Con_Designation.toString().isEmpty())
		txt_Designation.setText(Vars.Con_Designation);
	
	if(!Vars.Con_Email.toString().isEmpty())
		txt_Email.setText(Vars.Con_Email);
	
	
	set_header_fonts(txt_username);
	
	set_normal_font(txt_Rc);
	set_normal_font(txt_Designation);
	set_normal_font(txt_Email);
	
	// Runs after the per-view font calls, so its regular face is the one each text view in the
	// drawer ends up with; text sizes set by set_header_fonts are kept.
	set_normal_font_for_all(rootViewDrawer);
	
	try {
		
		// NameNotFoundException is checked, so it must be caught; if it is thrown, the version
		// text keeps its layout value.
		txt_Rc.setText("  Version : "+ma.getPackageManager().getPackageInfo(ma.getPackageName(), 0).versionName);
		
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	
		
}

/**
 * Copies three image values from preferences into Vars; a missing key yields an empty string, not
 * null.
 */
public static void AccessUserInfo_Login(Context ctx) {

	Vars.Con_Headshot_Image_Live = GetPref(ctx, "Pref_Headshot_Image_Live");
	Vars.Con_Signature_Image_Live = GetPref(ctx, "Pref_Signature_Image_Live");
	Vars.Con_Company_Image_Live = GetPref(ctx, "Pref_Company_Image_Live");

}

/**
 * Reassigns the shared static handle to the DRP file of ctx before writing, and commit saves the
 * value synchronously.
 */
public static void SetPref(Context ctx, String skey, String svalue) {
	sharedpreferences = ctx.getSharedPreferences("DRP",
			ctx.MODE_PRIVATE);
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putString(skey, svalue);
	editor.commit();
}

/**
 * The contains check makes an absent key return an empty string. A key stored with a non-string
 * type would make getString throw ClassCastException.
 */
public static String GetPref(Context ctx, String skey) {
	sharedpreferences = ctx.getSharedPreferences("DRP",
			ctx.MODE_PRIVATE);
	if (sharedpreferences.contains(skey)) {
		return sharedpreferences.getString(skey, "");
	} else
		return "";
}


/*
 ****************************************************************************
 * 
 * @Method Name:IsNetworkNotConnected
 * @Method Interface: activity
 * @Return: Checks the network connection. If no network is available, it
 *          shows an alert and returns true. If a network is available or the
 *          activity is null, it returns false
 ****************************************************************************
 */
public static boolean IsNetworkNotConnected(Activity act) {

	boolean Flag = false;
	// A null activity returns false at once, without checking anything.
	if (act != null) {
		ConnectivityManager cm;
		cm = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only a null active network counts as disconnected: the alert is shown and the flag set.
		// Any non-null NetworkInfo returns false, whatever its connection state.
		if (cm.getActiveNetworkInfo() == null) {
			ShowAlert(act,
					"Internet connection is not available, please check if Mobile Data or Wifi is On");
		}

		if (cm.getActiveNetworkInfo() == null)
			Flag = true;

	}

	return Flag;

}

/*
 ****************************************************************************
 * 
 * @Method Name:ShowAlert
 * @Method Interface: message
 * @Return: Show the alert dialog
 ****************************************************************************
 */
public static void ShowAlert(Activity act, String msg) {

	AlertDialog alertDialog = new AlertDialog.Builder(act).create();
	alertDialog.setTitle("Alert");
	// The dialog actually shown comes from this builder: title Alert, the message, and one OK
	// button whose listener dismisses it.
	AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(act);

	// Setting Dialog Message
	alertDialog1.setMessage(msg);
	alertDialog1.setTitle("Alert");

	// On pressing OK button
	alertDialog1.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	alertDialog1.create().show();

}


/**
 * Downloads StrPath into the file FileName on the calling thread, so it must not run on the main
 * thread, where Android throws NetworkOnMainThreadException. It returns the path on success and an
 * empty string on any failure.
 */
public String imageDownload(String StrPath ,String FileName,String Pref)
{
	InputStream input = null;
	OutputStream output = null;
	try {
        URL url = new URL(StrPath);

        File file = new File(FileName);

        // Make sure the path directory exists.
        File parentDir=   file.getParentFile();
        // Parent directories are created first; a bare file name has no parent directory and skips
        // this step.
        if(parentDir!=null)
        	parentDir.mkdirs();

        // Create the file.				            
        file.createNewFile();
        // connect opens one connection, while url.openStream below opens another through the same
        // URL to read the body.
        URLConnection connection = url.openConnection();
        connection.connect();

        // download the file
        input = new BufferedInputStream(url.openStream(),
                8192);
        output = new FileOutputStream(FileName);

        // Copies with a 1024-byte buffer until read returns -1. For example, a 2500-byte body
        // might arrive as reads of 1024, 1024 and 452 bytes, each written as it comes.
        byte data[] = new byte[1024];
        int count;

        while ((count = input.read(data)) != -1) {


            output.write(data, 0, count);
        }

        output.flush();
        output.close();
        input.close();

        Log.d("Headshot_image_local_path ", "Start_UP_Pref  FileName "+FileName);

    } catch (Exception e) {
	    // Blanking the name on failure lets callers test the result for an empty string.
	    FileName="";
        Log.e("Error", e.getMessage());
	    Log.e("Error: ", e.getMessage());
    } finally {
        // The finally block closes both streams again; closeQuietly skips nulls and ignores
        // errors, so closing twice after success is harmless.
        closeQuietly(output);
        closeQuietly(input);
    }
	return FileName;
	
}

/**
 * Background form of the same download. execute takes three strings: the URL, the target path and
 * a preference key. It records the path and key in fields and returns null whether or not the copy
 * succeeded.
 */
class DownloadFileFromURL extends AsyncTask<String, String, String> {
    String FileName,Pref;

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	
    }
    

    @Override
    protected String doInBackground(String... filepath) {

    	InputStream input = null;
    	OutputStream output = null;
    	try {
            // Fewer than three arguments throw ArrayIndexOutOfBoundsException, which the catch
            // below logs like any other failure.
            URL url = new URL(filepath[0]);
            String file_name = filepath[1];
            FileName = file_name;
            Pref = filepath[2];
            File file = new File(file_name);

            // Make sure the path directory exists.
            File parentDir=   file.getParentFile();
            if(parentDir!=null)
            parentDir.mkdirs();

            // Create the file.				            
            file.createNewFile();
            URLConnection connection = url.openConnection();
            connection.connect();

            // download the file
            input = new BufferedInputStream(url.openStream(),
                    8192);
            output = new FileOutputStream(file_name);

			byte data[] = new byte[1024];
			int count;

			while ((count = input.read(data)) != -1) {


				output.write(data, 0, count);
			}

            output.flush();
            output.close();
            input.close();

			Log.d("Headshot_image_local_path ", "Start_UP_Pref "+Pref+ " FileName "+FileName);

        } catch (Exception e) {

            Log.e("Error", e.getMessage());

			Log.e("Error: ", e.getMessage());
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }

        return null;
        }

    @Override
    protected void onPostExecute(String file_url) {



    }




}

/**
 * Closes a stream and swallows any exception; a null argument is skipped.
 */
private static void closeQuietly(Closeable c) {
	if (c != null) {
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}

/**
 * Collects build fields plus the results of the IP and device-id helpers into a Pojo_InfoDevice,
 * logging each value first. getDeviceId reads from TelephonyManager, which needs the
 * READ_PHONE_STATE permission and throws SecurityException without it.
 */
public  Pojo_InfoDevice getDeviceInfo() {
	String manufacturer = Build.MANUFACTURER;
	String model = Build.MODEL;
	int version = Build.VERSION.SDK_INT;
	String androidosversion  = androidOSVersion(version);
	String androidapilevel = String.valueOf(version) ;
	String ipaddress = getDeviceIpAddress();
	String deviceid = getDeviceId();
	
	Log.d("manufacturer", ""+manufacturer);
	Log.d("model", ""+model);
	Log.d("androidosversion", ""+androidosversion);
	Log.d("androidapilevel", ""+androidapilevel);
	Log.d("deviceid", ""+deviceid);
	Log.d("ipaddress", ""+ipaddress);

	Pojo_InfoDevice infoDeviceDetailObject = new Pojo_InfoDevice();

	infoDeviceDetailObject.setManufacturer(manufacturer);
	infoDeviceDetailObject.setModelNumber(model);
	infoDeviceDetailObject.setOSVersion(androidosversion);
	infoDeviceDetailObject.setAPILevel(androidapilevel);
	infoDeviceDetailObject.setDeviceid(deviceid);
	infoDeviceDetailObject.setIPAddress(ipaddress);

return infoDeviceDetailObject;
	
}

/**
 * Upper-cases only the first character: "abc" becomes "Abc", a string that already starts in upper
 * case is returned as is, and null or empty input gives "".
 */
private String capitalize(String s) {
    if (s == null || s.length() == 0) {
        return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
        return s;
    } else {
        return Character.toUpperCase(first) + s.substring(1);
    }
} 

/**
 * Maps SDK_INT values 1 through 28 to a label of codename and version number; any other value,
 * such as 0 or 29, returns an empty string.
 */
public String androidOSVersion(int versionInt)
{
String APIName = "";
switch(versionInt)
{
case 1: APIName = "(No codename) 1.0"; break;
case 2: APIName = "Petit Four 1.1"; break;
case 3: APIName = "Cupcake 1.5"; break;
case 4: APIName = "Donut 1.6"; break;
case 5: APIName = "Eclair 2.0"; break;
case 6: APIName = "Eclair 2.1"; break;
case 7: APIName = "Eclair 2.1"; break;
case 8: APIName = "Froyo 2.2"; break;
case 9: APIName = "Gingerbread 2.3"; break;
case 10: APIName = "Gingerbread 2.3.7"; break;
case 11: APIName = "Honeycomb 3.0"; break;
case 12: APIName = "Honeycomb 3.0"; break;
case 13: APIName = "Honeycomb 3.2.6"; break;
case 14: APIName = "Ice Cream Sandwich 4.0"; break;
case 15: APIName = "Ice Cream Sandwich 4.0.4"; break;
case 16: APIName = "Jelly Bean 4.1"; break;
case 17: APIName = "Jelly Bean 4.3.1"; break;
case 18: APIName = "Jelly Bean 4.3.1"; break;
case 19: APIName = "KitKat 4.4"; break;
case 20: APIName = "KitKat 4.4.4"; break;
case 21: APIName = "Lollipop 5.0"; break;
case 22: APIName = "Lollipop 5.1.1"; break;
case 23: APIName = "Marshmallow 6.0"; break;
case 24: APIName = "Nougat 7.0"; break;
case 25: APIName = "Nougat 7.1.2"; break;
case 26: APIName = "Oreo 8.0"; break;
case 27: APIName = "Oreo 8.1"; break;
case 28: APIName = "Pie 9.0"; break;	
}
return APIName;
}

/**
 * Returns the value of TelephonyManager.getDeviceId(); both telephony reads here need the
 * READ_PHONE_STATE permission.
 */
@NonNull
private String getDeviceId() {
	TelephonyManager telephony = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
	String imeistring = telephony.getDeviceId();
	String imsistring = telephony.getSubscriberId();
	return imeistring;
}
@NonNull
private String getDeviceIpAddress() {

String ipAddress = null;
ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
if (connectivityManager != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
	ipAddress = getWifiIp();
}
if (TextUtils.isEmpty(ipAddress)) {
	// if there is no wifi connection, try to get the device IP from the NetworkInterface
	ipAddress = getNetworkInterfaceIpAddress();
}

if (TextUtils.isEmpty(ipAddress)) {
	ipAddress = "127.0.0.1";
}
	return ipAddress;
}

@Nullable
private String getWifiIp() {
// Looks up WifiManager through the application context; when Wi-Fi is off or the service is
// missing, the method returns null and the caller moves on to the interface scan.
WifiManager mWifiManager = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
	int ip = mWifiManager.getConnectionInfo().getIpAddress();

	return ((ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." +
			((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF));
}
return null;
}

@Nullable
public String getNetworkInterfaceIpAddress() {
// Walks every interface and its addresses and returns the first non-loopback IPv4 host address,
// skipping IPv6. Any exception is logged and gives null, as does finding no such address.
try {
	for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
		NetworkInterface networkInterface = en.nextElement();
		for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
			InetAddress inetAddress = enumIpAddr.nextElement();
			if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
				String ipAddress = inetAddress.getHostAddress();

				if (!TextUtils.isEmpty(ipAddress)) {
					return ipAddress;
				}
			}

		}
	}
} catch (Exception e) {
	Log.e("IP Address", "getLocalIpAddress", e);
}
return null;
}


/**
 * Sets a ListView's height to show every row at once: each row view is built and measured, the
 * heights are summed, and one divider is added between each pair of rows. Example: 3 rows of 60 px
 * with 2 px dividers give 180 + 2 * 2 = 184 px.
 */
public void justifyListViewHeightBasedOnChildren (ListView listView) {

	ListAdapter adapter = listView.getAdapter();

	// Without an adapter there is nothing to measure, and the layout params stay unchanged.
	if (adapter == null) {
		return;
	}
	int totalHeight = 0;
	for (int i = 0; i < adapter.getCount(); i++) {
		View listItem = adapter.getView(i, null, listView);
		// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its natural
		// height whatever the list's own width.
		listItem.measure(0, 0);
		totalHeight += listItem.getMeasuredHeight();
	}

	ViewGroup.LayoutParams par = listView.getLayoutParams();
	// Math.max keeps the divider term at zero for an empty adapter, so a list with no rows gets
	// height 0.
	par.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
	listView.setLayoutParams(par);
	listView.requestLayout();
}

}

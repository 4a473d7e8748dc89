package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.drawerlayout.widget.DrawerLayout;

import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.fonts.RobotoTextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Inspection_listing extends Activity{
	DataBaseHelper db;
	CommonFunction cf;
	TabBarView foldingTabBarMenuView;
	ViewGroup parent;
	private DrawerLayout mDrawer;
	public static View BG_Service_View;
	TextView  Notify_Text;
	Static_variables sv;
	RobotoTextView textClear;
	String[] id;
	String inspection_type_id="",Category="",search_txt="";
	SharedPreferences sharedpreferences;
	int rws = 0;
	String s = "";
	private boolean doubleBackToExitPressedOnce=false;
	String Inspection_type_name="", s1="";


	public void clicker(View v){
		switch(v.getId())
		{
			
			case R.id.home_complete_info:
				
				Intent k = new Intent(Inspection_listing.this,Completed_inspection_report_list.class);
				// Passes all of this screen's extras on unchanged. getIntent() must carry extras
				// here.
				k.putExtras(getIntent().getExtras());
				startActivity(k);
				
				
				break;
		
			case R.id.home_logout:
				// Logout clears the active flag on every active inspector row, not just the
				// current one.
				db.db.execSQL("Update "+"Inspector_information" + " SET inspe_active='"+"false"+"' where inspe_active='true'");
				startActivity(new Intent(Inspection_listing.this,Login_screen.class));
				
			break;
				
			case R.id.start_new_insp:			
					
				Intent k1 = new Intent(getApplicationContext(),New_Start_new_inspection.class);
				k1.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl);
				// Popup position and width are clamped to the visible menu bar
				int left=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl.left;
				k1.putExtra("left", left);
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left)				
				{				
				k1.putExtra("width", v.getWidth());
				}else
				{
					// When the popup would run past the right edge of menu_icon_top, its width is
					// cut to the space left. For example, with a bar 1000 wide, left 900 and a
					// button 200 wide, the width becomes 200-(1100-1000)=100.
					k1.putExtra("width", v.getWidth()-(v.getWidth()+left-findViewById(R.id.menu_icon_top).getWidth()));
				}
				k1.putExtra("inspe_type_id", inspection_type_id);
				k1.putExtra("inspe_type_name", Inspection_type_name);
				k1.putExtra("navigation", "Incomplete_insp");
				startActivityForResult(k1,Static_variables.search_code);
				break;
			case R.id.cancel_search:
				
				// Clearing the search rebuilds the list with no filter; 8 is View.GONE.
				search_txt = "";
				findViewById(R.id.cancel_search).setVisibility(8);
				show_inspection_list(); 
			break;
			case R.id.home_page_info: 
			{
				Intent k = new Intent(getApplicationContext(),Page_info.class);
				k.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_copy=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_copy);
				int left_copy=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl_copy.left;
				k.putExtra("left", left_copy);
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left_copy)				
				{				
				k.putExtra("width", v.getWidth());
				}else
				{
					k.putExtra("width", v.getWidth()-(v.getWidth()+left_copy-findViewById(R.id.menu_icon_top).getWidth()));
				}
				k.putExtra("mode", "Inspect");
				k.putExtra("current_txt", search_txt);
				k.putExtra("page_info", "Inspection listing page");
				k.putExtra("category",Category);
				k.putExtra("type",Inspection_type_name);
				k.putExtra("total_rec", String.valueOf(rws));
				startActivityForResult(k,Static_variables.search_code);
				break;
			}

			case R.id.textClear: 
				search_txt ="";
				show_inspection_list();
				textClear.setVisibility(View.GONE);
				break;
		   case R.id.home_search: 
				Intent i_full = new Intent(getApplicationContext(),Seach_from_menu.class);
				i_full.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_full=new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_full);
				int left_full=v.getLeft()+findViewById(R.id.menu_sub_li).getLeft()-rectgl_full.left;
				i_full.putExtra("left", left_full);
				if(findViewById(R.id.menu_icon_top).getWidth()>=v.getWidth()+left_full)				
				{				
				i_full.putExtra("width", v.getWidth());
				}else
				{
					i_full.putExtra("width", v.getWidth()-(v.getWidth()+left_full-findViewById(R.id.menu_icon_top).getWidth()));
				}

				i_full.putExtra("current_txt", search_txt);
				startActivityForResult(i_full,Static_variables.search_code);
				break;

			case R.id.home_menu:
				Intent i = new Intent(getApplicationContext(),Vertical_menu.class);
				i.putExtra("Home", false);
				i.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
				Rect rectgl_menu =new Rect();
				findViewById(R.id.menu_Rl).getLocalVisibleRect(rectgl_menu);
				// The menu button's own left is used here, without adding menu_sub_li's offset as
				// the other popups do.
				int left_menu=findViewById(R.id.home_menu).getLeft()-rectgl_menu.left;
				i.putExtra("left", left_menu);
				int width =findViewById(R.id.home_menu).getWidth();
			
				if(findViewById(R.id.menu_icon_top).getWidth()>=findViewById(R.id.home_menu).getWidth()+left_menu)				
					i.putExtra("width", width);
				else
					i.putExtra("width", width-((left_menu+width)-findViewById(R.id.menu_icon_top).getWidth()));
	
				i.putExtra("current_page", "Home");
				startActivityForResult(i,Static_variables.vertical_menu_code);				
				break;
		
		}
	}	
	@Override
	public void onConfigurationChanged(Configuration Orientation) {
		// Refreshes the screen dimensions and the menu bar width
		cf.getDeviceDimensions();
		// The menu bar's minimum width follows the new screen width after rotation.
		findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
		super.onConfigurationChanged(Orientation);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Every key press is consumed, because the method always returns true. With the drawer
		// open, a press only closes and locks it.
		if (mDrawer.isDrawerOpen(Gravity.START)) {
			mDrawer.closeDrawer(Gravity.START);
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
			findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}else{
			// With the flag set, a press only clears it. Otherwise the activity goes to HomeScreen
			// and finishes.
			if(doubleBackToExitPressedOnce)
				doubleBackToExitPressedOnce=false;
			else
			{
				startActivity(new Intent(
						getApplicationContext(),
						HomeScreen.class));
				finish();
			}
		}
		return true;
	}
	
	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==RESULT_OK){				
				// Any RESULT_OK, whatever the request code, is read as a search result. Every
				// activity started for a result here must return a "current_txt" extra.
				search_txt = data.getExtras().getString("current_txt");
				if(!search_txt.equals(""))
					textClear.setVisibility(View.VISIBLE);
				show_inspection_list();
			}
	}

	@Override
	protected void onResume() {

		// The PDF paths are cleared before the viewer starts, so each stored path opens the viewer
		// only once. Only the local path is passed on; the URI is just logged.
		if(Vars.PDF_PathLoc != null || Vars.PDF_PathURI != null )
		{

			String pdf_path = Vars.PDF_PathURI;
			String PDF_Path_Loc = Vars.PDF_PathLoc;
			Vars.PDF_PathLoc = null;
			Vars.PDF_PathURI = null;
			Intent install = new Intent(Inspection_listing.this, PDF_Viewer.class);
			install.putExtra("file_name", PDF_Path_Loc);
			startActivity(install);
			Log.e("pdf_path ", ""+pdf_path);
		}

		Check_Form_Loading_Service();
		super.onResume();
	}
	@SuppressWarnings("deprecation")
	public void Check_Form_Loading_Service()
	{


		boolean service_Status=false;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Form_Submit_Service.class.getName().equals(service.service.getClassName())) {
				service_Status=true;
			}
		}

		// If the preference is absent, the banner is left untouched. Empty text always hides it.
		if(sharedpreferences.contains("S_BG_Form_Service"))
		{

			String Content = sharedpreferences.getString("S_BG_Form_Service",
					"");

			if(Content.equals(""))
			{
				BG_Service_View.setVisibility(View.GONE);
			}
			else
			{
				// The banner is only made visible while Form_Submit_Service is running. Once
				// shown, it stays visible with updated text even after the service stops.
				if(BG_Service_View.getVisibility() ==View.GONE && service_Status){
					BG_Service_View.setVisibility(View.VISIBLE);
				}
				Notify_Text.setText(Content);
			}
		}

	}
	
public void show_creatalert(final Context con)
  
    {
	  // The helper is rebuilt on the given context, so the dialog's queries use the caller's
	  // database helper.
	  db= new DataBaseHelper(con);
	  final Random rand = new Random();
	  
	  Spinner sp_creation;
	  sv = new Static_variables();
	  final Dialog dialog = new Dialog(con,android.R.style.Theme_Translucent_NoTitleBar);
	  	dialog.getWindow().setContentView(R.layout.alert);
		
	    final EditText edt_name =(EditText) dialog.findViewById(R.id.ed_values);
	    dialog.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
	    sp_creation = (Spinner) dialog.findViewById(R.id.sp_cat_values);
		sp_creation.setVisibility(View.VISIBLE);
		// The display names are copied in the same order as Inspection_category, so the selected
		// position can index the category table directly.
		String inspection_category[]=new String[Static_variables.Inspection_category.length];

		for (int i = 0; i < inspection_category.length; i++) {
			inspection_category[i]=Static_variables.Inspection_category[i][1];
		}

		final Spinner finalSp_creation = sp_creation;
		MySpinnerAdapter adapter = new MySpinnerAdapter(con,R.layout.view_spinner_item,inspection_category);
		finalSp_creation.setAdapter(adapter);
	    
	    final Button save_name = (Button) dialog.findViewById(R.id.save);
	    save_name.setText("Start New Form");
	    Button duplicate_template=(Button)dialog.findViewById(R.id.duplication);
	    
	    
	    Button clear = (Button) dialog.findViewById(R.id.clear);
    	
    	/**
    	  * Create New Template Help  Start
    	  * **/ 
    	ImageView 	edt_helpicon_create = (ImageView)dialog.findViewById(R.id.help_insp_name);
    	ImageView helpclose			= (ImageView) dialog.findViewById(R.id.helpclose);
    	
    	edt_helpicon_create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),Helper_page.class);
				i.putExtra("header", "Form Name");
				i.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(i,Static_variables.help_activity_code);
			}
		});
    	/**
  	  * Create New Template Help  End
  	  * **/
    	    
	     ((TextView) dialog.findViewById(R.id.txthead)).setText("CREATE NEW FORM");
	     cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
	     cf.set_header_fonts(((TextView) dialog.findViewById(R.id.txthead)));
	     helpclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				dialog.dismiss();
			}
		});
    	 clear.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				
  				edt_name.setText("");
  				
  			}
  		});
	        
	         save_name.setOnClickListener(new android.view.View.OnClickListener() {
				
				
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
					
					
					// A name made only of spaces counts as empty; the trimmed name is what gets
					// checked and stored.
					if(!edt_name.getText().toString().trim().isEmpty()){
					 
					   // select from tb_DRB_Inspectiontype
	                Cursor cur = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"+db.encode(edt_name.getText().toString().trim())+"' COLLATE NOCASE");
	                if(cur.getCount()>0)
	                {
	                	cf.show_toast(parent, "Form name already available.",0);
	                	// On a duplicate, the field is cleared and the dialog stays open.
	                	edt_name.setText("");
					
	                }
	                else
	                {
						// The custom id is "INSP_TYPE_", a 14-digit timestamp to the second, and a
						// random 0–999 suffix. The suffix is not zero-padded, so it is 1 to 3
						// digits long.
						String newlyformed="INSP_TYPE_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+rand.nextInt(1000);
	                	db.db.execSQL(" INSERT INTO "
	            				+ "tb_DRB_Inspectiontype"
	            				+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"
	            				+ db.inspector_id
	            				+ "','"+newlyformed+"','"
	            				+ db.encode(edt_name.getText().toString().trim())
	            				+ "','"+1+"','"
	            				+ db.encode(Static_variables.Inspection_category[finalSp_creation.getSelectedItemPosition()][0])
	            				+ "','"
								+db.inspector_id
	            				+"')");
	            		
	                	
	            		
	            		  cf.show_sucessdialog(Inspection_listing.this,parent,"Form name created successfully ",1);
		            		

						  Intent i =new Intent(con,Add_edit_module.class);
				    	   /*
				    	    * from database dynamic Inspection type id
				    	    * */
				   			cur = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='"+db.inspector_id+"' and Ins_t_name='"+db.encode(edt_name.getText().toString().trim())+"' ");
							if (cur.getCount()>0) {
								cur.moveToFirst();
	  						 		i.putExtra("Inspection_type_id",
	  						 				cur.getString(cur.getColumnIndex("ins_t_custom_id")));
	  						 }
				    	   i.putExtra("Insp_create", true);
				    	   i.putExtra("Inspection_name",edt_name.getText().toString().trim());
				    	   startActivityForResult(i,sv.add_edit_code);
				    	   // The dialog is dismissed only after a successful insert, so failed
				    	   // attempts keep it open for a retry.
				    	   dialog.dismiss();
						  

	            		
					}
	                cur.close();
					}
					else
					{
						cf.show_toast(parent,"Please enter form name",0);
					}
	
					
				}

				
			});
	        
	         duplicate_template.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("Check ", "Value "+edt_name.getText().toString().trim());
					if(!edt_name.getText().toString().trim().equals(""))
					{		
						   Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"+db.encode(edt_name.getText().toString().trim())+"' COLLATE NOCASE");
						   // Duplication opens only for a name not yet used, with a
						   // case-insensitive match, like the create path.
						   if(c.getCount()==0){
							
							   
							 
							Intent i = new Intent(con,Duplication.class);
							i.putExtra("inspector_id", db.inspector_id);
							i.putExtra("name",edt_name.getText().toString().trim());
							i.putExtra("cat_name", Static_variables.Inspection_category[finalSp_creation.getSelectedItemPosition()][0]);
							// "0" as the inspection id together with type "Template" asks
							// Duplication to copy a template rather than an inspection.
							i.putExtra("ins_m_inspecion_id", "0");
							i.putExtra("type", "Template");	
							startActivityForResult(i,sv.duplication_code);
							}
							else
							{
								cf.show_toast(parent,"Form name already exist",0);
							}
					}
					else
					{  
						cf.show_toast(parent,"Please enter form name.",0);
					}
				}
			});
	     
	     dialog.show();	
   }

	public void intialize() {
		// The role is compared ignoring case, so "Admin" also shows the admin menu entries.
		if (db.inspector_role.toLowerCase().equals("admin")) {
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
			findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
		}
	}

	public void footer_fab()
	{


		foldingTabBarMenuView = findViewById(R.id.foldingTabBarView);
		foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);

		// Pages 0–3 each get one icon plus the same plus and tick buttons; page 0 is shown first.
		foldingTabBarMenuView.bindBtnsForPage(0,R.drawable.ic_n_exit, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(1,R.drawable.ic_n_about, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(2,R.drawable.ic_n_new_report, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.bindBtnsForPage(3,R.drawable.ic_n_shutdown, R.drawable.plus, R.drawable.tick);
		foldingTabBarMenuView.initializePage(0);

		foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
		// The end radius is the view's diagonal, so the circle covers the whole view from any
		// start point inside it. For example, 300 by 400 gives 500.
		float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.start();
		return anim;
	}
}

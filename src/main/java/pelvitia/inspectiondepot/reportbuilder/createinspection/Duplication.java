/*
 * Lets the user pick a source inspection type, module or submodule through cascading category,
 * inspection, module and submodule spinners, then copies it into the target named by the launching
 * intent's extras. The type extra chooses the path. Template copies a whole inspection into a new
 * inspection row. Module appends one module with its submodules to insp_temp_id. Submodule pours
 * one submodule's fields into an existing submodule. Spinner listeners keep parallel name and id
 * arrays in sync, and the copy methods read those arrays at the current spinner positions inside
 * the Start_xporting background task, which reports through handler_msg and, when the Sessiondata
 * edit flag is 1, also records rows in tb_DRB_Temp_Delete.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Expects the extras inspector_id, name, ins_m_inspecion_id, type and cat_name, plus submodule_id
 * and Module_id when type is Submodule. Most values reach SQL by being quoted with sqlText and
 * spliced into the statement text.
 */
public class Duplication extends Activity {
	Spinner sp_cat,sp_insp,sp_module,sp_submodule;
	/**
	 * Each name array is index-aligned with the id array on the next line, so spinner position i
	 * maps to id i. Each pair starts as a one-entry placeholder, "--Select--" with id "0", and
	 * that placeholder is restored whenever a listener's query returns no rows.
	 */
	String[] inspection_name_list={ "--Select--" },Module_name_lis={ "--Select--" },Submodule_name_lis={ "--Select--" };
	String[] inspection_name_id={ "0" },Module_name_id={ "0" },Submodule_name_id={ "0" };
	/**
	 * type defaults to an empty string, so the equals checks still run when no extras arrive.
	 * module_id_for_sub and submodule_id name the Submodule target, insp_temp_id names the target
	 * inspection, and temp_module_id_for_sub names the module that store_old_values handles first.
	 */
	String name,type="",cat_name,module_id_for_sub,submodule_id,insp_temp_id,temp_module_id_for_sub;
	Random rand;
	View parent;
	CommonFunction cf;Log LP;
	DataBaseHelper db;
	Progress_staticvalues p_sv;
	/**
	 * Outcome flag read by onPostExecute. start_dublicate sets it to 1 after the chosen copy
	 * returns, and doInBackground puts it back to 0 when the copy throws.
	 */
	private int handler_msg=0;
	
   @Override
   protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // The CommonFunction helper is built right after the layout is set, because font setup,
		 // toasts and sizing below all go through cf.
		 setContentView(R.layout.create_dublication);cf=new CommonFunction(this);	
		 db=new DataBaseHelper(this);
		 cf.SetPref(this, "Pref_Crash_Details", "");
		 Bundle extras = getIntent().getExtras();
		 rand=new Random();
		 if(extras!=null) 
		 {
		  // The inspector id is stored on the database helper itself, and both the spinner queries
		  // and all copy methods read it back as db.inspector_id.
		  db.inspector_id=extras.getString("inspector_id");
		  name=extras.getString("name");
		  insp_temp_id=extras.getString("ins_m_inspecion_id");
		  type=extras.getString("type");
		  cat_name=extras.getString("cat_name");
		  // Only the Submodule path needs a target module and submodule. Module_id fills both
		  // module_id_for_sub and temp_module_id_for_sub, and the latter is reassigned before each
		  // store_old_values call.
		  if(type.equals("Submodule")){
			  submodule_id=extras.getString("submodule_id");
			  module_id_for_sub=extras.getString("Module_id");  
			  temp_module_id_for_sub=extras.getString("Module_id"); 
		  }
		 }
		 cf.set_normal_font_for_all(findViewById(R.id.parent));
	     cf.set_header_fonts(findViewById(R.id.rule_title));
		 // Declaration must run after setContentView so that the spinners and table rows it looks
		 // up exist. set_height_width then sizes the animation container for the current screen.
		 Declaration();set_height_width();	
   		 parent=(View)findViewById(R.id.parent);
   }
   private void Declaration() {
	   sp_cat= (Spinner) findViewById(R.id.m_duplication_sp_cat);
	   sp_insp= (Spinner) findViewById(R.id.m_duplication_sp_insp);
	   sp_module= (Spinner) findViewById(R.id.m_duplication_sp_module);
	   sp_submodule= (Spinner) findViewById(R.id.m_duplication_sp_submodule);
	   
	   // The submodule, module and inspection spinners start on the placeholder arrays and only
	   // get real lists once the category selection cascades down through the listeners below.
	   MySpinnerAdapter selectadapter = new MySpinnerAdapter(this, R.layout.view_spinner_item,Submodule_name_lis);
	   sp_submodule.setAdapter(selectadapter);
	   
	   MySpinnerAdapter selectadapter1 = new MySpinnerAdapter(this, R.layout.view_spinner_item,Module_name_lis);
	   sp_module.setAdapter(selectadapter1);
	   
	   MySpinnerAdapter selectadapter2 = new MySpinnerAdapter(this, R.layout.view_spinner_item,inspection_name_list);
	   sp_insp.setAdapter(selectadapter2);	
	   
	   // The category spinner shows column 1 of each Static_variables.Inspection_category row,
	   // while its listener stores column 0 of the same row, so both views share one index.
	   String[] listcategory = new String[Static_variables.Inspection_category.length];
	    for (int i = 0; i < Static_variables.Inspection_category.length; i++) {
	    		listcategory[i]=Static_variables.Inspection_category[i][1]; 
	     }
	   MySpinnerAdapter selectadapter3 = new MySpinnerAdapter(this, R.layout.view_spinner_item,listcategory);
	   sp_cat.setAdapter(selectadapter3);
	   
	   sp_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	   @Override
	   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		   // Reads the category by spinner position and encodes it the way the table stores it.
		   // Then lists inspection types in that category that belong to this inspector or are
		   // marked Public, and keeps only rows whose status and completion flags are both 'true'.
		   String Category=db.encode(Static_variables.Inspection_category[arg2][0]);
		   Cursor insc  = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_category="+sqlText(Category)+" and " +
		   		"(ins_t_inspector_id="+sqlText(db.inspector_id)+" or Ins_t_mode='Public' ) " +
		   		" and ins_t_status='true' and ins_t_comp_status='true'");
		   	// With no matching types, the placeholder pair is rebuilt so that sp_insp still shows
		   	// "--Select--" and the Add check rejects it.
		   	if(insc.getCount()>0) {
			   // Names and ids are decoded into fresh arrays sized to the cursor, which keeps them
			   // index-aligned for later lookups by sp_insp position.
			   inspection_name_list=new String[insc.getCount()];
			   inspection_name_id=new String[insc.getCount()];
			   insc.moveToFirst();
			   for(int i=0;i<insc.getCount();i++) {
				   inspection_name_list[i]=db.decode(insc.getString(insc.getColumnIndex("Ins_t_name")));
				   inspection_name_id[i]=db.decode(insc.getString(insc.getColumnIndex("ins_t_custom_id")));
				 insc.moveToNext();  
			   }
		   }else {
			 inspection_name_list=new String[1];
			 inspection_name_id=new String[1];
			 inspection_name_list[0]="--Select--";
			 inspection_name_id[0]="0";
		   }
		   // Giving sp_insp a new adapter changes its selection, which fires its listener and
		   // refreshes the module list in turn.
		   MySpinnerAdapter insp_catadp = new MySpinnerAdapter(Duplication.this, R.layout.view_spinner_item,inspection_name_list);
		   sp_insp.setAdapter(insp_catadp);	
		   insc.close();
	   }

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	    	
	   });
	   
	   sp_insp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

		   @Override
		   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// The Template path copies whole inspections, so no module list is loaded and its
			// module row stays hidden.
			if(!type.equals("Template"))
			{	
			   // Takes the id at sp_insp's current position, re-encodes it, and lists that
			   // inspection's modules whose status is 'true' or '1'. The status test only filters
			   // what the spinner offers.
			   Cursor insc  = db.SelectTablefunction("tb_DRB_Inspectionmodule",
                     " WHERE ins_m_inspecion_id="+sqlText(db.encode(inspection_name_id[sp_insp.getSelectedItemPosition()]))+"   and " +
				     "(ins_m_status='true' OR ins_m_status='1')");	   
			   	// Module_name_id filled here is what all three copy methods index with sp_module's
			   	// position, so these arrays must be rebuilt together.
			   	if(insc.getCount()>0) {
				   Module_name_lis=new String[insc.getCount()];
				   Module_name_id=new String[insc.getCount()];
				   insc.moveToFirst();
				   for(int i=0;i<insc.getCount();i++) {
					   Module_name_lis[i]=db.decode(insc.getString(insc.getColumnIndex("Ins_m_name")));
					   Module_name_id[i]=db.decode(insc.getString(insc.getColumnIndex("ins_m_custom_id")));
					 insc.moveToNext();  
				   }
			   }else {
				   Module_name_lis=new String[1];
				   Module_name_id=new String[1];
				   Module_name_lis[0]="--Select--";
				   Module_name_id[0]="0";
			   }
			   // The new adapter moves sp_module's selection, and its listener then reloads the
			   // submodules for the Submodule path.
			   MySpinnerAdapter modadp = new MySpinnerAdapter(Duplication.this, R.layout.view_spinner_item,Module_name_lis);
			   sp_module.setAdapter(modadp);
			   insc.close();
			}	
		   }
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		    	
		 });
	   
	   sp_module.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

		   @Override
		   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Submodules are only listed on the Submodule path. The decoded module id is compared
			// to ins_s_module_id without being re-encoded.
			if(type.equals("Submodule"))
			{	   Cursor insc  = db.SelectTablefunction("tb_DRB_Inspectionsubmodule", " WHERE ins_s_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" ");
			   	// The submodule ids come from s_Id, and sub_module_duplication uses them to find
			   	// the source submodule's fields.
			   	if(insc.getCount()>0) {
				   Submodule_name_lis=new String[insc.getCount()];
				   Submodule_name_id=new String[insc.getCount()];
				   insc.moveToFirst();
				   for(int i=0;i<insc.getCount();i++) {
					   Submodule_name_lis[i]=db.decode(insc.getString(insc.getColumnIndex("Ins_s_name")));
					   Submodule_name_id[i]=db.decode(insc.getString(insc.getColumnIndex("s_Id")));
					 insc.moveToNext();  
				   }
			   }else {
				   Submodule_name_lis=new String[1];
				   Submodule_name_id=new String[1];
				   Submodule_name_lis[0]="--Select--";
				   Submodule_name_id[0]="0";
			   }
			   MySpinnerAdapter modadp = new MySpinnerAdapter(Duplication.this, R.layout.view_spinner_item,Submodule_name_lis);
			   sp_submodule.setAdapter(modadp);
			   insc.close();
		   }	
	   }
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		    	
		 });
	   
	  // Rows the chosen path does not use are hidden. Template needs neither module nor submodule,
	  // and Module needs no submodule.
	  if(type.equals("Template")) 	{
		findViewById(R.id.m_duplication_tr_module_name).setVisibility(View.GONE);
		findViewById(R.id.m_duplication_tr_submodule_name).setVisibility(View.GONE);
	  }else if(type.equals("Module")){
		findViewById(R.id.m_duplication_tr_submodule_name).setVisibility(View.GONE);
	  }
	  ((TextView) this.findViewById(R.id.txt_1))
			.setText(Html.fromHtml(cf.redstar + ((TextView) this
					.findViewById(R.id.txt_1)).getText().toString()));
	  ((TextView) this.findViewById(R.id.txt_2))
					.setText(Html.fromHtml(cf.redstar + ((TextView) this
							.findViewById(R.id.txt_2)).getText().toString()));  
	  ((TextView) this.findViewById(R.id.txt_3))
					.setText(Html.fromHtml(cf.redstar + ((TextView) this
							.findViewById(R.id.txt_3)).getText().toString()));  
	  ((TextView) this.findViewById(R.id.txt_4))
					.setText(Html.fromHtml(cf.redstar + ((TextView) this
							.findViewById(R.id.txt_4)).getText().toString()));  
								
   }
   /**
    * Click handler for the screen's buttons. Close and clear both leave with RESULT_CANCELED, and
    * Add validates the selection before starting the background copy.
    */
   public void clicker(View v) {
	 switch (v.getId()) {
		case R.id.gio_close:
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		break;
		case R.id.m_duplication_bt_Add:
		{
			 // The checks run in the order category, inspection, module, submodule, and only the
			 // first failing one shows its toast. Each check compares the selected item's trimmed
			 // text with the "--Select--" placeholder.
			 if(!sp_cat.getSelectedItem().toString().trim().equals("--Select--"))
			 {
				 if(!sp_insp.getSelectedItem().toString().trim().equals("--Select--"))
				 {
					 // The module check applies to Module and Submodule. The submodule check
					 // applies only to Submodule.
					 if(sp_module.getSelectedItem().toString().trim().equals("--Select--") && !type.equals("Template"))
					 {
						 cf.show_toast(parent, "Please select module to duplicate",0);	 
					 }
					 else if(sp_submodule.getSelectedItem().toString().trim().equals("--Select--") && !type.equals("Template") && !type.equals("Module"))
					 {
						 cf.show_toast(parent, "Please select submodule to duplicate",0);
						 
					 }
					 else
					 {
						 // The copy methods read the spinner positions when they run in the task,
						 // not at the moment Add is pressed.
						 new Start_xporting().execute("");
					 }
					 
				 }
				 else
				 {
					 cf.show_toast(parent, "Please select Inspection type name.",0);
				 }
			 }
			 else
			 {
				 cf.show_toast(parent, "Please select inspection category",0);
			 }
		}
		break;
		// Clear does exactly what close does: it cancels and finishes without resetting any
		// spinner.
		case R.id.m_duplication_bt_clear:
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		break;
	}
   }
   
   /**
    * Quotes a value for inline SQL. sqlEscapeString wraps it in single quotes and doubles inner
    * quotes, so O'Brien becomes 'O''Brien'. String.valueOf turns null into the text null, which
    * gives 'null' rather than SQL NULL.
    */
   private static String sqlText(String value) {
	   return DatabaseUtils.sqlEscapeString(String.valueOf(value));
   }
   
   /**
    * Dispatches on type, and handler_msg becomes 1 only after the chosen method returns. Any
    * exception skips that assignment and reaches the catch in doInBackground. A type that matches
    * none of the three copies nothing and still ends with handler_msg at 1.
    */
   private void start_dublicate() throws Exception {	
	 if(type.equals("Module")){
			module_dublication();
	  }else if(type.equals("Template")){
			template_dublication();  
	  }else if(type.equals("Submodule"))
	  {
		  sub_module_duplication();
	  }
	   handler_msg=1;
}
	 
   /**
    * Fills the existing target submodule from the submodule selected in the spinners. It first
    * renames the target and its Field_name[11] field to name, then copies fields, then rules and
    * matrix rows, so that the later remapping can find the copied fields.
    */
   private void sub_module_duplication() throws Exception { 
		db.db.execSQL("  UPDATE  tb_DRB_Inspectionsubmodule" 
				+" SET Ins_s_name="+sqlText(db.encode(name))+" WHERE " +
			" s_Id="+sqlText(submodule_id)+" and ins_s_module_id="
				  +sqlText(module_id_for_sub)+" ");
		  
		// Field_name[11] is the one field type this method treats specially. The target's field of
		// that type takes the new name, and the field copy below skips the source's field of that
		// type. SQLite reads == as =.
		db.db.execSQL("  UPDATE  tb_DRB_Inspectionfieldlist"
			    +" SET Ins_p_field_name="+sqlText(db.encode(name))+" WHERE " +
		   	 " ins_p_submodule_id="+sqlText(submodule_id)+" and Ins_p_field_type=='"+db.encode(Static_variables.Field_name[11])+"'" +
			   " and ins_p_module_id="+sqlText(module_id_for_sub)+" ");  
		 
		   // tm_t prefixes the new field custom ids: the target submodule id, a yyyyMMddHHmmss
		   // stamp and an underscore, followed in SQL by the source P_Id. Runs in different
		   // seconds therefore produce different ids.
		   SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
		   // In the insert below, P_Id = max(P_Id) + (source P_Id - lowest non-Field_name[11]
		   // source P_Id) + 1, so a max of 200 and source P_Ids 50, 52, 57 give 201, 203, 208.
		   // Field order is the target module's field count plus the source order minus the source
		   // Field_name[11] field's order, so 10 fields, that field at 3 and a source field at 5
		   // give 12.
		   String tm_t  = submodule_id+"_"+df.format(new Date())+"_";
		   
		   // Copies the selected submodule's fields (except the heading field) into the target submodule
		   db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist" +
		     		" (P_Id,ins_p_custom_id,ins_p_type_id,ins_p_inspector_id,ins_p_module_id,ins_p_submodule_id,"+
		    " Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,"+
		    " Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,"+
		    " Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order)  SELECT "+
		    " ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+ (P_Id-(Select P_Id from tb_DRB_Inspectionfieldlist where " +
		  	" ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and ins_p_submodule_id="+
		   sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+" and Ins_p_field_type<>'"+db.encode(Static_variables.Field_name[11])+"' order by P_Id limit 1 )))+1 , " +
		     " "+sqlText(tm_t)+"|| P_Id,"+sqlText(insp_temp_id)+","+sqlText(db.inspector_id)+"," +
		    " "+sqlText(module_id_for_sub)+","+sqlText(submodule_id)+"," +
		    " Ins_p_field_name,Ins_p_field_type," +
		    " Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility," +
		    " Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg," +
		    " Ins_p_field_caption,ins_s_status," +
		    " ((Select Count()  FROM tb_DRB_Inspectionfieldlist WHERE" +
		    " ins_p_module_id="+sqlText(module_id_for_sub)+")+(Ins_p_field_order-" +
		    " (Select Ins_p_field_order  FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="
		    +sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and Ins_p_field_type='"+db.encode(Static_variables.Field_name[11])+"' " +
		  	" and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+")))" +
		     " " +
		    " from tb_DRB_Inspectionfieldlist WHERE" +
		     " ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()]) +
		     " and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+" and Ins_p_field_type<>'"+db.encode(Static_variables.Field_name[11])+"'");
		   
		   // Copies the rules attached to any field of the source submodule, the Field_name[11]
		   // field included, with R_Id offset the same way as P_Id. R_p_id and R_field_id become
		   // the custom id of the target module's field with the same Ins_p_field_name. When
		   // several fields share that name the subquery returns one of them, and when none match
		   // the reference becomes NULL.
		   db.db.execSQL("" +
		     		" INSERT INTO tb_DRB_Inspectiontyperule (R_Id,R_type_id,R_p_id," +
		    " R_rule_type,R_field_id,R_condition,R_value,R_status)  " +
		     		" SELECT " 
		     	   +" ((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)" +
		     	 " + " +
		     	 " (R_Id-(" +
		     	 " Select R_Id from tb_DRB_Inspectiontyperule WHERE R_p_id in (SELECT ins_p_custom_id " +
		     	 " FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+") order  by R_Id limit 1 )))+1 ," +
		     	 " "+sqlText(insp_temp_id)+"," +
		     	 " (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
		     	 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(module_id_for_sub)+")" +
		     " ," +
		     " R_rule_type,(SELECT " +
		     " in_p_cur1.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur1 WHERE" +
		     " in_p_cur1.Ins_p_field_name=in_p_sel.Ins_p_field_name and ins_p_module_id="+sqlText(module_id_for_sub)+")," +
		     " R_condition,R_value," +
		     " R_status FROM tb_DRB_Inspectiontyperule" +
		     		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
		     		 " in_p.ins_p_custom_id=R_p_id" +
		     		 " LEFT JOIN  tb_DRB_Inspectionfieldlist in_p_sel ON" +
		     		 " in_p_sel.ins_p_custom_id=R_field_id" +
		     " " +
		     " WHERE R_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE" +
		     " ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+")"
		     		 );
		   
		  // Matrix rows keyed by D_p_id are copied the same way. D_F_Id keeps its spacing above
		  // the current maximum, D_type_id becomes insp_temp_id, and D_p_id is remapped by field
		  // name into the target module.
		  db.db.execSQL("   INSERT INTO tb_DRB_Inspectionmatrixsetup " +
		  " (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield) " +
		  "  SELECT " +
		  " " +
		     	 " ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)" +
		     	 " +" +
		     	 " (D_F_Id-(Select D_F_Id FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id in (SELECT ins_p_custom_id " +
		     	 "FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+") order by D_F_Id limit 1 )))+1 ," +
		     	 sqlText(insp_temp_id)+"," +
		     	 " (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
		     	 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(module_id_for_sub)+")" +
		     " ," +
		     " D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield " +
		     			" FROM tb_DRB_Inspectionmatrixsetup" +
		     		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
		     		 " in_p.ins_p_custom_id=D_p_id" +
		     " " +
		     " WHERE D_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE" +
		     " ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" " +
		     		" and ins_p_submodule_id="+sqlText(Submodule_name_id[sp_submodule.getSelectedItemPosition()])+")");	 			   		
		   
		   
		   // In edit mode every field of the target inspection is recorded through
		   // store_old_values, which first needs temp_module_id_for_sub pointing at the target
		   // module.
		   if(Sessiondata.getInstance().getFlag_edit_template()==1){
			   temp_module_id_for_sub=module_id_for_sub;
			   store_old_values();
		   }
}
   
   /**
    * Creates a new inspection type named name in category cat_name. It then copies every module of
    * the selected source inspection into it, whatever the module status, and for each module its
    * submodules, fields, rules and matrix rows. Copies are paired with their sources by name, not
    * by id.
    */
   private void template_dublication() throws Exception{
	      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
	      String stredt;
	      // Custom id of the new inspection: INSP_TYPE__, a yyyyMMddHHmmss stamp, an underscore
	      // and a random number from 0 to 999. The read-back query below matches on this value.
	      stredt = "INSP_TYPE__" + df.format(new Date())+"_"+rand.nextInt(1000);
	      
	      // Id is one above the current maximum, Ins_t_cust_id is fixed at '1', and the inspector
	      // is also written as the publisher.
	      db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype" +
					" (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES " +
					"((SELECT max(Id)+1 from tb_DRB_Inspectiontype),"+sqlText(db.inspector_id)+"," +
					sqlText(stredt)+","+sqlText(db.encode(name))+",'1',"+sqlText(db.encode(cat_name))+","+sqlText(db.inspector_id)+")");
		   Bundle rb = new Bundle();
		   // The new row is found again by inspector and its custom id stredt, which supplies
		   // insp_temp_id.
		   Cursor get_insp_name_d  = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id="+sqlText(db.inspector_id)+" and ins_t_custom_id="+sqlText(stredt)+" ");
		   // When the read-back finds nothing, no modules are copied and the method returns
		   // normally, so handler_msg still becomes 1.
		   if(get_insp_name_d.getCount() > 0) { 
			    get_insp_name_d.moveToFirst();
			    // insp_temp_id now holds the new inspection's id, so onPostExecute passes the
			    // copy, not the source, to Template_listing.
			    insp_temp_id = get_insp_name_d.getString(get_insp_name_d.getColumnIndex("ins_t_custom_id"));
				SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
				String module_primary_id;
				// Module custom ids share one prefix per run: Module_, the stamp, a random number
				// from 0 to 999 and an underscore, then the source M_Id. The new M_Id keeps its
				// offset from the first M_Id that the inner subquery returns for the source
				// inspection.
				module_primary_id = "Module_" + df1.format(new Date())+"_"+rand.nextInt(1000);
								  
			    String inspection_module = " INSERT INTO tb_DRB_Inspectionmodule (M_Id,ins_m_inspector_id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id,ins_m_status) " +
			    		"SELECT ((SELECT max(M_Id) from tb_DRB_Inspectionmodule) +(M_Id-(SELECT M_Id from tb_DRB_Inspectionmodule where ins_m_inspecion_id="+sqlText(inspection_name_id[sp_insp.getSelectedItemPosition()])+" )) )+1,"+sqlText(db.inspector_id)+" as ins_m_inspector_id," +
			    		sqlText(module_primary_id+"_")+" || M_Id as ins_m_custom_id,"+sqlText(insp_temp_id)+" as ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id,ins_m_status FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id="+sqlText(inspection_name_id[sp_insp.getSelectedItemPosition()]);
				db.db.execSQL(inspection_module); 
				
				// The read-back cursor is closed and the variable is reused for the pairing query.
				// That query gives, for each source module, its custom id plus the custom id and
				// name of the same-named module in the new inspection, or NULL when there is none.
				get_insp_name_d.close();
				// Pairs each source module with its newly created copy by name
				get_insp_name_d=db.db.rawQuery(" SELECT old.ins_m_custom_id as old_ins_m_custom_id,cur.ins_m_custom_id as cur_ins_m_custom_id,cur.Ins_m_name as cur_Ins_m_name FROM tb_DRB_Inspectionmodule old " +
												" LEFT JOIN tb_DRB_Inspectionmodule as cur on cur.Ins_m_name=old.Ins_m_name and cur.ins_m_inspecion_id="+sqlText(insp_temp_id)+" " +
												" WHERE old.ins_m_inspecion_id="+sqlText(inspection_name_id[sp_insp.getSelectedItemPosition()]), null);
				get_insp_name_d.moveToFirst();
				// An empty pairing result skips the loop, which leaves the new inspection with
				// modules but nothing beneath them.
				if(get_insp_name_d.getCount() > 0) {
					// For each module pair, submodules are copied first so that the name-based
					// submodule pairing can find them. Rules and matrix rows come last because
					// their remapping looks up fields already copied into the new module.
					for(int i=0;i<get_insp_name_d.getCount();i++) {
						
						// Each submodule copy is placed under the new module, with s_Id offset
						// from the first s_Id that the inner subquery returns for the old module.
						db.db.execSQL(" INSERT INTO tb_DRB_Inspectionsubmodule" +
								" (s_Id,ins_s_inspector_id,ins_s_type_id,ins_s_module_id,Ins_s_name,Ins_s_cust_id,ins_s_status) " +
								"  SELECT " +
								"" 
						 +" (SELECT max(s_Id) from tb_DRB_Inspectionsubmodule)+ (s_Id-(SELECT s_Id from tb_DRB_Inspectionsubmodule WHERE ins_s_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+"))+1 ," +
						" "+sqlText(db.inspector_id)+"," +
						sqlText(insp_temp_id)+"," +
						" "+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+"," +
						" Ins_s_name,Ins_s_cust_id,ins_s_status FROM tb_DRB_Inspectionsubmodule WHERE ins_s_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id"))));
						
						 
						// These are module-level fields, the ones with an empty
						// ins_p_submodule_id. Their custom id is the new module custom id with
						// "Module_" removed, an underscore, then the source P_Id. P_Ids keep the
						// source spacing from the lowest P_Id of those fields.
						db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist" +
								" (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,"+
								" Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory," +
								"Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other," +
								"Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order)  SELECT " +
								" ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+ (P_Id-(Select P_Id from tb_DRB_Inspectionfieldlist WHERE " +
								" ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+" and ins_p_submodule_id='' order by P_Id limit 1 )))+1 ," +
								sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")).replace("Module_", "")+"_")+"|| P_Id,"+sqlText(db.inspector_id)+","+
								sqlText(insp_temp_id)+","+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+",'',Ins_p_field_name,Ins_p_field_type," +
								"Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility," +
								"Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg," +
								"Ins_p_field_caption,ins_s_status,Ins_p_field_order from tb_DRB_Inspectionfieldlist WHERE " +
								" ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+" and ins_p_submodule_id=''" +
								"");  
				
						// Pairs each old submodule with the same-named submodule just copied under
						// the new module. cur_s_Id is NULL when no copy matches.
						Cursor get_submodule_name_d=db.db.rawQuery(" SELECT old.s_Id as old_s_Id,cur.s_Id as cur_s_Id FROM tb_DRB_Inspectionsubmodule old " +
								" LEFT JOIN tb_DRB_Inspectionsubmodule as cur on cur.Ins_s_name=old.Ins_s_name and cur.ins_s_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+" "+
								" WHERE old.ins_s_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id"))), null);
						// A module without submodules skips the field loop and, in edit mode, is
						// recorded as one module-level entry in the else branch.
						if(get_submodule_name_d.getCount()>0) {
							get_submodule_name_d.moveToFirst();
							// The fields of each old submodule go to its paired copy. Their custom
							// id is cur_s_Id, an underscore, the stamp, an underscore and a random
							// number from 0 to 999, followed directly by the source P_Id with no
							// separator.
							for(int k=0;k<get_submodule_name_d.getCount();k++) 
							{  String ins_p_custom_id = get_submodule_name_d.getString(get_submodule_name_d.getColumnIndex("cur_s_Id"))+"_"+df1.format(new Date())+"_"+rand.nextInt(1000);
								db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist" +
									     		" (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id," +
									     		"Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory," +
									     		"Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other," +
									     		"Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order)  SELECT " +
									     		"" +
									     		" ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+ (P_Id-(Select P_Id from tb_DRB_Inspectionfieldlist WHERE " +
									  	" ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id"))) +
									  	" and ins_p_submodule_id="+sqlText(get_submodule_name_d.getString(get_submodule_name_d.getColumnIndex("old_s_Id")))+" order by P_Id limit 1 )))+1 ," +
									  	sqlText(ins_p_custom_id)+"|| P_Id,"+sqlText(db.inspector_id)+","+sqlText(insp_temp_id)+"," +
									    " "+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+","+sqlText(get_submodule_name_d.getString(get_submodule_name_d.getColumnIndex("cur_s_Id")))+"," +
									    " Ins_p_field_name,Ins_p_field_type," +
									    " Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility," +
									    " Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg," +
									    " Ins_p_field_caption,ins_s_status,Ins_p_field_order from tb_DRB_Inspectionfieldlist WHERE" +
									     " ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id"))) +
									     " and ins_p_submodule_id="+sqlText(get_submodule_name_d.getString(get_submodule_name_d.getColumnIndex("old_s_Id"))));  
									        
												
								get_submodule_name_d.moveToNext();}
							 // In edit mode store_old_values receives the old module id, which
							 // only drives its first step, the removal of a pending module-level
							 // entry with that module's name. It then records fields of every
							 // module in the new inspection copied so far.
							 if(Sessiondata.getInstance().getFlag_edit_template()==1){
								   temp_module_id_for_sub=get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id"));
								   store_old_values();
							 }
							 get_submodule_name_d.close();
						
						}else
						{
							// A module without submodules gets the module-level record, keyed by
							// the new module's custom id.
							if(Sessiondata.getInstance().getFlag_edit_template()==1){
								store_module_old_value(db.inspector_id,insp_temp_id,get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")),get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_Ins_m_name")));
						    }
						}
						// Rules for every field of the old module, module-level and submodule
						// alike, are copied with R_Id offset. Both field references are remapped
						// by name to fields of the new module.
						db.db.execSQL("" +
								" INSERT INTO tb_DRB_Inspectiontyperule (R_Id,R_type_id,R_p_id," +
								"R_rule_type,R_field_id,R_condition,R_value,R_status)  " +
								" SELECT " +
								"   ((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)" +
							 "+ (R_Id-( Select R_Id from tb_DRB_Inspectiontyperule WHERE R_p_id in (SELECT ins_p_custom_id " +
							 "FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+") order  by R_Id limit 1 )))+1 ," +
							 " "+sqlText(insp_temp_id)+", (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
							 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+")" +
							 " ," +
							 " R_rule_type,(SELECT "+
							 " in_p_cur1.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur1 WHERE"+
							 " in_p_cur1.Ins_p_field_name=in_p_sel.Ins_p_field_name and ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+")," +
							 " R_condition,R_value," +
							 " R_status FROM tb_DRB_Inspectiontyperule" +
					  		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
					  		 " in_p.ins_p_custom_id=R_p_id" +
					  		 " LEFT JOIN  tb_DRB_Inspectionfieldlist in_p_sel ON" +
					  		 " in_p_sel.ins_p_custom_id=R_field_id" +
							 " " +
							 " WHERE R_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist " +
							 		"WHERE ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+")"
					  		 );
						
						
						// Matrix rows for the old module's fields follow the same pattern, with
						// D_p_id remapped by field name into the new module.
						db.db.execSQL("   INSERT INTO tb_DRB_Inspectionmatrixsetup " +
								  " (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield) " +
								  "  SELECT " +
								  "  " +
								     	 "  ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)" +
								     	 " +" +
								     	 " (D_F_Id-(Select D_F_Id FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id in (SELECT ins_p_custom_id " +
								     	 "FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+") order by D_F_Id limit 1 )))+1 ," +
								     	 "  "+sqlText(insp_temp_id)+", (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
								     	 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("cur_ins_m_custom_id")))+")" +
								     " ," +
								     " D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield " +
								     			" FROM tb_DRB_Inspectionmatrixsetup" +
								     		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
								     		 " in_p.ins_p_custom_id=D_p_id" +
								     " " +
								     " WHERE D_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist " +
								     		"WHERE ins_p_module_id="+sqlText(get_insp_name_d.getString(get_insp_name_d.getColumnIndex("old_ins_m_custom_id")))+")");
						
								 
						  get_insp_name_d.moveToNext();
					}
				}
			}
			// Closes whichever cursor the variable holds: the pairing cursor when the read-back
			// succeeded, otherwise the read-back cursor itself.
			get_insp_name_d.close();
	}

   /**
    * Appends a copy of the module selected in sp_module to the target inspection insp_temp_id
    * under the new name. The copy includes its module-level fields, its submodules with their
    * fields, and the related rules and matrix rows.
    */
   public void module_dublication() throws Exception {
			  SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
			  // Ins_m_cust_id of the new module is the number of modules the target already has,
			  // so three existing modules give '3'. It stays 0 if the query returns null, and
			  // store_old_values orders modules by this value.
			  int ins_m_cust_id = 0;
			  Cursor get_total_module_name  = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id="+sqlText(insp_temp_id)+" ");
			  if(get_total_module_name != null) { 
				   // getCount is read before the cursor is closed, and only the count is kept.
				   ins_m_cust_id = get_total_module_name.getCount();		   
				   get_total_module_name.close();
			 }
				String module_primary_id;
				// Uses the same custom-id scheme as the template path but without a trailing
				// source M_Id, because only one module is created.
				module_primary_id = "Module_" + df1.format(new Date())+"_"+rand.nextInt(1000);
				  
			    // M_Id is one above the current maximum, and the name is encoded the way the
			    // module table stores names.
			    db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmodule" +
						" (M_Id,ins_m_inspector_id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id) VALUES " +
						"((SELECT max(M_Id)+1 from tb_DRB_Inspectionmodule),"+sqlText(db.inspector_id)+"," +
						sqlText(module_primary_id)+","+sqlText(insp_temp_id)+","+sqlText(db.encode(name))+",'"+ins_m_cust_id+"')");
			    
			    // The module just inserted is looked up again by inspector, inspection and its
			    // custom id module_primary_id.
			    Cursor cur_inspection_insert_insp_module = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspector_id="+sqlText(db.inspector_id)+" and ins_m_inspecion_id="+sqlText(insp_temp_id)+" and ins_m_custom_id="+sqlText(module_primary_id));
			    // The copy only proceeds if the read-back finds the new module. Otherwise nothing
			    // else is inserted and handler_msg still ends at 1.
			    if(cur_inspection_insert_insp_module.getCount() > 0) { 
			    	cur_inspection_insert_insp_module.moveToFirst();
			    	// Module-level field custom ids drop the Module_ prefix: for Module_S_R the
			    	// prefix becomes S_R_, so a source P_Id of 45 yields S_R_45, where S is the
			    	// stamp and R the random number. This insert binds its values as parameters
			    	// instead of quoting them with sqlText.
			    	String insm_m_cus_id = cur_inspection_insert_insp_module.getString(cur_inspection_insert_insp_module.getColumnIndex("ins_m_custom_id"));
			    	
			    	// Module-level fields, the ones with an empty ins_p_submodule_id, are copied
			    	// into the new module. P_Ids keep the source spacing from the lowest P_Id of
			    	// those fields.
			    	db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist" +
			    			" (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,"+
			    			" Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory," +
			    			"Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other," +
			    			"Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order)  SELECT " +
			    			" ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+ (P_Id-(Select P_Id from tb_DRB_Inspectionfieldlist WHERE " +
			    			" ins_p_module_id=? and ins_p_submodule_id='' order by P_Id limit 1 )))+1 ," +
			    			"?|| P_Id,?,?,?,'',Ins_p_field_name,Ins_p_field_type," +
			    			"Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility," +
			    			"Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg," +
			    			"Ins_p_field_caption,ins_s_status,Ins_p_field_order from tb_DRB_Inspectionfieldlist WHERE " +
			    			" ins_p_module_id=? and ins_p_submodule_id=''",
			    			new Object[]{Module_name_id[sp_module.getSelectedItemPosition()], insm_m_cus_id.replace("Module_", "")+"_",
			    					db.inspector_id, insp_temp_id, insm_m_cus_id, Module_name_id[sp_module.getSelectedItemPosition()]});
			    	
			    	  // Each source submodule is recreated under the new module and its fields are
			    	  // copied before the loop moves on, because the field insert finds the new
			    	  // submodule's s_Id by name.
			    	  Cursor cur_Inspectionsubmodule = db.SelectTablefunction("tb_DRB_Inspectionsubmodule", " WHERE  ins_s_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()]));
					   if(cur_Inspectionsubmodule.getCount() > 0)
					   {
						   cur_Inspectionsubmodule.moveToFirst();
						   // Works through the source module's submodules in cursor order, one
						   // insert of the submodule and one insert of its fields per row.
						   for(int g=0;g<cur_Inspectionsubmodule.getCount();g++) 
						   {
							   
							   // The new s_Id is one above the current maximum and Ins_s_cust_id
							   // is fixed at '1'. Name and status are taken from the source row as
							   // stored.
							   String querysub=" INSERT INTO tb_DRB_Inspectionsubmodule " +
										" (s_Id,ins_s_inspector_id,ins_s_type_id,ins_s_module_id,Ins_s_name,Ins_s_cust_id,ins_s_status) " +
										"VALUES ( (SELECT max(s_Id)+1 from tb_DRB_Inspectionsubmodule)" +
										","+sqlText(db.inspector_id)+","+sqlText(insp_temp_id)+"," +
										sqlText(insm_m_cus_id)+","+sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("Ins_s_name")))+",'1',"+sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("ins_s_status")))+")";
							   Log.i("smodule insert=", querysub);
							   // The field copy below finds the new submodule by inspector, new
							   // module and name. If two submodules share a name, the scalar
							   // subquery returns just one s_Id. Field custom ids are the source
							   // s_Id, stamp, random number and an underscore, followed by the
							   // source P_Id.
							   db.db.execSQL(querysub);
							
								// Fields belonging to this source submodule are copied here.
								// P_Ids keep the source spacing from
								// the lowest P_Id of that submodule.
								db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist" +
							     		" (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id," +
							     		"Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory," +
							     		"Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other," +
							     		"Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order)  SELECT " +
							     		"" +
							     		" ((Select max(P_Id) FROM tb_DRB_Inspectionfieldlist)+ (P_Id-(Select P_Id from tb_DRB_Inspectionfieldlist WHERE " +
							  	" ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+" and ins_p_submodule_id="+sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("s_Id")))+" order by P_Id limit 1 )))+1 ," +
							  	sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("s_Id"))+"_"+df1.format(new Date())+"_"+rand.nextInt(1000)+"_")+"|| P_Id,"+sqlText(db.inspector_id)+"," +
							    		" "+sqlText(insp_temp_id)+","+sqlText(insm_m_cus_id)+"," +
							    					" (Select s_Id from  tb_DRB_Inspectionsubmodule WHERE " +
							    					" ins_s_inspector_id="+sqlText(db.inspector_id)+" and ins_s_module_id="+sqlText(insm_m_cus_id)+" and " +
							    					"Ins_s_name="+sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("Ins_s_name")))+" )," +
							    					" Ins_p_field_name,Ins_p_field_type," +
							    " Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility," +
							    " Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg," +
							    " Ins_p_field_caption,ins_s_status,Ins_p_field_order from tb_DRB_Inspectionfieldlist WHERE" +
							     " ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()]) +
							     " and ins_p_submodule_id="+sqlText(cur_Inspectionsubmodule.getString(cur_Inspectionsubmodule.getColumnIndex("s_Id"))));  
							   
							   
							   cur_Inspectionsubmodule.moveToNext();
						   }
						   
						   // In edit mode temp_module_id_for_sub points at the new module, so any
						   // pending module-level entry with its name is removed before its fields
						   // are recorded.
						   if(Sessiondata.getInstance().getFlag_edit_template()==1){	   
							   temp_module_id_for_sub=insm_m_cus_id;
							   store_old_values();
						   }
						   
					   }else
					   {
						  if(Sessiondata.getInstance().getFlag_edit_template()==1){
							   // A module with no submodules is recorded as one module-level entry
							   // keyed by module_primary_id, with the name encoded the way the
							   // module table stores it.
							   store_module_old_value(db.inspector_id,insp_temp_id,module_primary_id,db.encode(name));
						  }
					   }
					   cur_Inspectionsubmodule.close();
					   
					   // Rules for every field of the source module are copied with R_Id offset,
					   // and both field references are remapped to the new module's same-named
					   // fields. This must follow the field copies above, because the remapping
					   // reads them.
					   db.db.execSQL("" +
							     		" INSERT INTO tb_DRB_Inspectiontyperule (R_Id,R_type_id,R_p_id," +
							    " R_rule_type,R_field_id,R_condition,R_value,R_status)  " +
							     		" SELECT " +
							     		"   ((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)" +
							     	 "+ (R_Id-( Select R_Id from tb_DRB_Inspectiontyperule where  R_p_id in (SELECT ins_p_custom_id " +
							     	 "FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+") order  by R_Id limit 1 )))+1 ," +
							     	 " "+sqlText(insp_temp_id)+", (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
							     	 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(insm_m_cus_id)+")" +
							     " ," +
							     " R_rule_type,(SELECT "+
							     " in_p_cur1.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur1 WHERE"+
							     " in_p_cur1.Ins_p_field_name=in_p_sel.Ins_p_field_name and ins_p_module_id="+sqlText(insm_m_cus_id)+")," +
							     " R_condition,R_value," +
							     " R_status FROM tb_DRB_Inspectiontyperule" +
							     		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
							     		 " in_p.ins_p_custom_id=R_p_id" +
							     		 " LEFT JOIN  tb_DRB_Inspectionfieldlist in_p_sel ON" +
							     		 " in_p_sel.ins_p_custom_id=R_field_id" +
							     " " +
							     " WHERE R_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE" +
							     	" ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+")"
							     		 );
							   
							  // Matrix rows for the source module's fields follow the same
							  // pattern, with D_type_id set to the target inspection and D_p_id
							  // remapped by name.
							  db.db.execSQL("   INSERT INTO tb_DRB_Inspectionmatrixsetup " +
							  " (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield) " +
							  "  SELECT " +  
							     	 " ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)" +
							     	 " +" +
							     	 " (D_F_Id-(Select D_F_Id FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id in (SELECT ins_p_custom_id " +
							     	 "FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+") order by D_F_Id limit 1 )))+1 ," +
							     	" "+sqlText(insp_temp_id)+"," +
							     	 " (SELECT in_p_cur.ins_p_custom_id FROM  tb_DRB_Inspectionfieldlist as in_p_cur" +
							     	 " WHERE in_p_cur.Ins_p_field_name=in_p.Ins_p_field_name and ins_p_module_id="+sqlText(insm_m_cus_id)+")" +
							     " ," +
							     " D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield " +
							     			" FROM tb_DRB_Inspectionmatrixsetup" +
							     		 " LEFT JOIN tb_DRB_Inspectionfieldlist in_p ON" +
							     		 " in_p.ins_p_custom_id=D_p_id" +
							     " " +
							     " WHERE D_p_id in (SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE" +
							     " ins_p_module_id="+sqlText(Module_name_id[sp_module.getSelectedItemPosition()])+")");	 			   		
							   
							   
							   
			   }
			    cur_inspection_insert_insp_module.close();
}
   
   // Records the inspection's current fields in tb_DRB_Temp_Delete, skipping ones already recorded
   public void store_old_values(){
	   // temp_module_id_for_sub must not be null here, and each caller in this file assigns it
	   // just before the call. An empty value skips the removal step.
	   if(!temp_module_id_for_sub.isEmpty()){
			  Cursor chk_type = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_custom_id="+sqlText(temp_module_id_for_sub)+" ");
				if(chk_type.getCount()>0){
					chk_type.moveToFirst();
					String module_name=db.decode(chk_type.getString(chk_type.getColumnIndex("Ins_m_name")));
					// Looks up pending module-level entries, those with Ins_d_custom_id '0' and
					// ins_d_status '0', by the encoded module name. The count only decides whether
					// the delete below runs.
					Cursor chk_moduledelete=db.db.rawQuery("SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id='0' and ins_d_module_name="+sqlText(db.encode(module_name))+" and ins_d_status='0'", null);
					if(chk_moduledelete.getCount()>0){
						db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='0' and ins_d_module_name="+sqlText(db.encode(module_name))+" and ins_d_status='0'");
					}
					chk_moduledelete.close();
				}
				chk_type.close();
			}
	   
		// Every module of the target inspection, ordered by Ins_m_cust_id, then contributes its
		// fields ordered by Ins_p_field_order. Only fields whose inspector matches the module's
		// inspector are read.
		Cursor chk_type = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id="+sqlText(insp_temp_id)+"  order by Ins_m_cust_id");
		if(chk_type.getCount()>0){
			// The per-module arrays are filled by index i as the cursor advances, so that
			// module_name[i] labels every field recorded for that module.
			chk_type.moveToFirst();
			String[] module_name=new String[chk_type.getCount()];   String[] module_id=new String[chk_type.getCount()];
			 String[] insp_id=new String[chk_type.getCount()];
			for(int i=0;i<chk_type.getCount();i++){
				module_name[i]=db.decode(chk_type.getString(chk_type.getColumnIndex("Ins_m_name")));
				module_id[i]=chk_type.getString(chk_type.getColumnIndex("ins_m_custom_id"));
				insp_id[i]=chk_type.getString(chk_type.getColumnIndex("ins_m_inspector_id"));
				Cursor chk_type1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_inspector_id="+sqlText(insp_id[i])+" " +
						" and ins_p_module_id="+sqlText(module_id[i])+" order by Ins_p_field_order ");
				// A module with no fields adds nothing, and its cursor is still closed after the
				// branch.
				if(chk_type1.getCount()>0){
					String[] field_cust_id=new String[chk_type1.getCount()];	String[] field_name=new String[chk_type1.getCount()];
					 String[] field_type=new String[chk_type1.getCount()];	 String[] field_column_name=new String[chk_type1.getCount()];
					 String[] m_id=new String[chk_type1.getCount()];	  String[] s_id=new String[chk_type1.getCount()];
					 String[] ins_id=new String[chk_type1.getCount()];	 String[] insp_type_id=new String[chk_type1.getCount()];
					 chk_type1.moveToFirst();
					for(int j=0;j<chk_type1.getCount();j++){
						field_cust_id[j]=chk_type1.getString(chk_type1.getColumnIndex("ins_p_custom_id"));
						field_name[j]=db.decode(chk_type1.getString(chk_type1.getColumnIndex("Ins_p_field_name")));
						field_type[j]=db.decode(chk_type1.getString(chk_type1.getColumnIndex("Ins_p_field_type")));
						field_column_name[j]=db.decode(chk_type1.getString(chk_type1.getColumnIndex("Ins_p_field_colum_name")));
						s_id[j]=chk_type1.getString(chk_type1.getColumnIndex("ins_p_submodule_id"));
						m_id[j]=chk_type1.getString(chk_type1.getColumnIndex("ins_p_module_id"));
						ins_id[j]=chk_type1.getString(chk_type1.getColumnIndex("ins_p_inspector_id"));
						insp_type_id[j]=chk_type1.getString(chk_type1.getColumnIndex("ins_p_type_id"));
										
							// A field is recorded only once. An existing Temp_Delete row with the
							// same custom id, whatever its status, skips the insert, so repeated
							// calls during one template copy add no duplicates.
							Cursor chk_type2 = db.db.rawQuery(" SELECT * from tb_DRB_Temp_Delete WHERE Ins_d_custom_id="+sqlText(field_cust_id[j])+" ", null);
							if(chk_type2.getCount()==0){
								// The new In_D_id is one above the current maximum and the status
								// starts at '0'. The field name is re-encoded, while the module
								// name, type and column name are written in their decoded form.
								db.db.execSQL("INSERT INTO tb_DRB_Temp_Delete(In_D_id,Ins_d_custom_id,ins_d_inspector_id," +
										"ins_d_inspection_id,ins_d_module_id,ins_d_module_name," +
										"ins_d_submodule_id,ins_d_field_name,ins_d_field_type,ins_d_field_column_name,ins_d_status)" +
										" VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete)" +
										","+sqlText(field_cust_id[j])+","+sqlText(ins_id[j])+","+sqlText(insp_type_id[j])+","+sqlText(m_id[j])+","+sqlText(module_name[i])+"," +
										sqlText(s_id[j])+","+sqlText(db.encode(field_name[j]))+","+sqlText(field_type[j])+","+sqlText(field_column_name[j])+",'0')");
							}
							chk_type2.close();	
										
						
						
						chk_type1.moveToNext();
					}
				}
				chk_type1.close();
				
			chk_type.moveToNext();
			}	
		}	
		chk_type.close();
	   
   }
   /**
    * Inserts one pending entry for a whole module, without a field custom id, with In_D_id one
    * above the current maximum and status '0'. The copy methods call it for modules that have no
    * submodules.
    */
   public void store_module_old_value(String inspector_id,String inspection_id,String module_id,String module_name){
		db.db.execSQL("INSERT INTO tb_DRB_Temp_Delete(In_D_id,ins_d_inspector_id," +
				"ins_d_inspection_id,ins_d_module_id,ins_d_module_name,ins_d_status)" +
				" VALUES ((SELECT max(In_D_id)+1 from tb_DRB_Temp_Delete)" +
				","+sqlText(inspector_id)+","+sqlText(inspection_id)+","+sqlText(module_id)+","+sqlText(module_name)+",'0')");
	   
   }

   /**
    * Sizes the animation container from cf.wd and cf.ht after getDeviceDimensions. A width of 450
    * or less becomes the container width, and the height check then sets all margins, overriding
    * the wide branch's 20-pixel margins. For 800 by 1200 the margins end as 20, 40, 20, 40, and
    * for 400 by 450 the width is 400 with no margins.
    */
   private void set_height_width() {
		cf.getDeviceDimensions();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.animation).getLayoutParams();
		if(cf.wd<=450){
			lp.width = cf.wd;
		}else{
			lp.setMargins(20, 20, 20, 20);
		}
		
		if(cf.ht<=500){
			lp.setMargins(0, 0, 0, 0);
		}else{
			lp.setMargins(20, 40, 20, 40);
		}
		
		
		findViewById(R.id.animation).setLayoutParams(lp);
	}
   

 
   
   /**
    * Runs start_dublicate on a background thread, showing a progress dialog before it and a result
    * alert after it.
    */
   class Start_xporting extends AsyncTask<String, String, String>
	{
	
	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		// The live flag, title and message are set on Progress_staticvalues before the shared
		// progress dialog is shown.
		p_sv.progress_live=true;
		p_sv.progress_title="Duplicating Inspection";
		p_sv.progress_Msg="Please wait while we are duplicating your inspection. It may take few minutes.";
		ProgressBar.showCommonProgressDialog_globalvalue(Duplication.this);
		
	}
	@Override
	protected String doInBackground(String... arg0) {
		try
		{
			// Any exception from the copy is caught here, printed and turned into handler_msg 0.
			// The return value is always null and onPostExecute ignores it.
			start_dublicate();
		} 
		catch (Exception e)
		{
			handler_msg=0;
			e.printStackTrace();
		}
		return null;
	}	
	
	@Override
	protected void onPostExecute(String temp_result)
	{
		// The dialog is dismissed before the outcome alert appears, and only if
		// ProgressBar.commonProgressDialog is not null.
		p_sv.progress_live=false;
		if(ProgressBar.commonProgressDialog!=null){
			ProgressBar.dismiss();
		}
		// When handler_msg is 0, a failure alert is shown whose OK does nothing, which leaves this
		// screen open.
		if(handler_msg == 0)
		{
			String sucess_msg = "Sorry you have some problem in "+"Duplication"+". please try later";
			AlertDialog.Builder alert1=new AlertDialog.Builder(Duplication.this);
			alert1.setMessage(sucess_msg).setPositiveButton("OK",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) 
						{}
					}).setTitle("Duplication"+" Failure").create().show();
		}
		else
		{
			 // On success, OK opens Template_listing with the target inspection id and the new
			 // name, and sets RESULT_OK with this activity's own intent. The activity itself is
			 // not finished here.
			 AlertDialog.Builder alert1=new AlertDialog.Builder(Duplication.this);
				alert1.setMessage("Record duplicated successfully. This record can be customized, edited, altered etc. to suit your needs. When complete you can share your form with the market during the submission process or keep it just for you.").setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) 
							{ 
								Intent n = new Intent(Duplication.this,Template_listing.class);
								n.putExtra("Inspection_id", insp_temp_id);
								n.putExtra("Inspection_name", name);
								setResult(RESULT_OK, Duplication.this.getIntent());
								startActivity(n);
													
							}
						}).setTitle("Duplication"+" Success").create().show();
			
		}
	 }
	@Override
	protected void onProgressUpdate(String... values)
	{
		
	
	}
	}

/**
 * When this activity receives a configuration change, the container size is recomputed from the
 * new device dimensions.
 */
@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	 set_height_width();
}
	
	
}

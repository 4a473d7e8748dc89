/*
 * Edits a single note field of an inspection template, a row in tb_DRB_Inspectionfieldlist
 * identified by the input_id extra. onCreate reads the launch extras, then setvalues fills the
 * label box and note checkbox from that row. Save writes both back through validate and returns
 * the trimmed label as "Name" with RESULT_OK, while close returns RESULT_CANCELED. Delete asks for
 * confirmation, then removes rows chosen by the field type and returns "Deleted" set to true.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

public class Note_configration extends Activity{

	/**
	 * module_id and insp_id keep these defaults when no extras arrive; ins_p_submodule_id is
	 * filled by setvalues from the loaded row.
	 */
	String module_id="0",insp_id="",
	ins_p_submodule_id;
	String type,input_id="",bred_cum="";
	View parent;
	CommonFunction cf;
	DataBaseHelper db ;
	/**
	 * Filled only when the session's edit-template flag is 1 at launch.
	 */
	String temp_sub_mod_id,temp_inspector_id,temp_module_id;
	/**
	 * Never assigned; Field_name and help_activity_code are reached through it as static members,
	 * which Java resolves from the declared type without reading the field's value.
	 */
	Static_variables sv;
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_note_configration);
		cf=new CommonFunction(this);
		db  = new DataBaseHelper(this);
		cf.SetPref(this, "Pref_Crash_Details", "");
		Bundle extras = getIntent().getExtras();
		// Without extras, every field above keeps its initial value and type stays null.
		if (extras != null) {
			type   = extras.getString("Type");
			module_id  = extras.getString("Module_id");
			insp_id  = extras.getString("inpection_id");
			input_id  = extras.getString("input_id");
			input_id  = extras.getString("input_id");
			bred_cum= extras.getString("bred_cum");
			if(Sessiondata.getInstance().getFlag_edit_template()==1)
			{
				temp_sub_mod_id= extras.getString("S_Module_id");
				temp_inspector_id= extras.getString("Inspector_id");
				temp_module_id= extras.getString("Module_id");
			}
		}
		
		cf.set_normal_font_for_all((View)findViewById(R.id.parent));
		cf.set_header_fonts((View)findViewById(R.id.config_text));
		Declaration();
		
		((TextView)findViewById(R.id.hme_bredcum)).setText(bred_cum+", Field Type:"+type+".");
		

		// Kept for later use as the anchor for toasts and dialogs and as the source of the window
		// token when the keyboard is hidden.
		parent=(View)findViewById(R.id.parent);
		
	}

	private void Declaration() {
		setvalues();
			
		
	}

	@SuppressWarnings("static-access")
	private void setvalues() {
		// Looks up the field by its custom id; only the first matching row is read.
		Cursor c1=db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?",
				new String[]{input_id});

		if(c1.getCount()>0)
		{
			c1.moveToFirst();

			// Stored values pass through db.decode because validate writes them with db.encode.
			ins_p_submodule_id=db.decode(c1.getString(c1.getColumnIndex("ins_p_submodule_id")));
			String temp=db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_name")));
			String note=db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_other")));
			((EditText)findViewById(R.id.create_ed_fields_name)).setText(temp);
			// Accepts "true" or "1" as checked; validate writes the checkbox as the string "true"
			// or "false".
			if(note.equals("true")|| note.equals("1"))
			{
				((CheckBox)findViewById(R.id.creat_chk_note)).setChecked(true);
			}
			// Select the whole label while it still contains the default field type text
			if(
					temp.contains(db.decode(c1.getString(c1.getColumnIndex("Ins_p_field_type"))))

					)
			{
				((EditText)findViewById(R.id.create_ed_fields_name)).setSelection(0,temp.length());
			}
		
		}
		// Closed on both paths, including when no row matched and the form stays empty.
		c1.close();
	
	
	}




	@SuppressWarnings("static-access")
	public void clicker(View v)
	{
		InputMethodManager inputManager = (InputMethodManager) 
                getSystemService(Context.INPUT_METHOD_SERVICE); 
		switch (v.getId()) {
		case R.id.gio_close:
			inputManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.gio_save:
			// validate performs the database update and shows the success dialog itself; it
			// returns false only for an empty label, and the activity then stays open.
			if(validate())
			{
				// Reuses the launching intent, so the caller gets its own extras back along with
				// "Name".
				Intent inti = getIntent();
				inti.putExtra("Name", ((EditText)findViewById(R.id.create_ed_fields_name)).getText().toString().trim());
				// On close, RESULT_CANCELED is returned with no data.
				setResult(RESULT_OK, inti);
				finish();
			}
			break;
		case R.id.gio_delete:
			
			String alertMess="Do you want to delete the selected fields?";
			// Picks the warning by field type: a type equal to Field_name[11] or Field_name[12]
			// gets a message naming what else is removed, and any other type gets the generic
			// question; Html.fromHtml turns the <br> into a line break.
			if(type.equals(sv.Field_name[11]))
			{
				alertMess="Deleting "+sv.Field_name[11]+" will delete all fields inside the "+sv.Field_name[11]+".<br> Are you sure want to delete this subsection?";
			}
			else if(type.equals(sv.Field_name[12]))
				alertMess="Deleting "+sv.Field_name[12]+" will delete all configured fields inside the "+sv.Field_name[12]+".<br> Are you sure want to delete this subsection?";
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setTitle("Confirmation");
			b1.setMessage(Html.fromHtml(alertMess));
			b1.setPositiveButton("Yes", new AlertBtnConfiguration());
			b1.setNegativeButton("No", new Alertcancel_Configuration());
			AlertDialog alert1 = b1.create();
			alert1.setIcon(R.drawable.alertmsg);
			// Not cancellable, so the user must press Yes or No; No runs the empty listener and
			// only dismisses the dialog.
			alert1.setCancelable(false);
			alert1.show();
			break;
		default:
			break;
		}
		
	}
	

    private class Alertcancel_Configuration implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
    }
	
	/**
	 * Runs the deletion after the user confirms.
	 */
	private class AlertBtnConfiguration implements
			DialogInterface.OnClickListener {
				
				@SuppressWarnings("static-access")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{

						if(type.equals(sv.Field_name[11]))
						{
							// The subquery finds this field's submodule id, so every row in that
							// submodule is removed, including the field itself.
							db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_submodule_id=(SELECT ins_p_submodule_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?)", new Object[]{input_id});
							
							// In edit-template mode, rows for this id in tb_DRB_Temp_Delete are
							// removed only where ins_d_status is '0'; the count query runs first,
							// and the delete runs only when at least one row has this id.
							if(Sessiondata.getInstance().getFlag_edit_template()==1)
							{
								Cursor c=db.db.rawQuery("SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
								if(c.getCount()>0)
								{
									db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
								}
								c.close();
							}
						}				
						
						else if(type.equals(sv.Field_name[12]))
						{
							db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{input_id});
							// Also clears the matrix setup rows whose D_p_id equals this field's
							// custom id.
							db.db.execSQL(" Delete from tb_DRB_Inspectionmatrixsetup  Where D_p_id=?", new Object[]{input_id});
							
							if(Sessiondata.getInstance().getFlag_edit_template()==1)
							{
								Cursor c=db.db.rawQuery("SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
								if(c.getCount()>0)
								{
									db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
								}
								c.close();
							}
						}
							
						
						else 
						{
							// Any other type removes only this field's own row.
							db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist  Where ins_p_custom_id=?", new Object[]{input_id});
							
							if(Sessiondata.getInstance().getFlag_edit_template()==1)
							{
								Cursor c=db.db.rawQuery("SELECT * FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=?", new String[]{input_id});
								if(c.getCount()>0)
								{
									db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id=? and ins_d_status='0'", new Object[]{input_id});
								}
								c.close();
							}
							
						}
						
	 					// Marks the result so the caller can tell a deletion apart from a save,
	 					// which returns "Name" instead.
	 					Intent intent=getIntent();
	 					intent.putExtra("Deleted", true);
	 					setResult(RESULT_OK, intent);
						finish();
					
					}catch (Exception e) {
						// On any failure the activity stays open with a toast, and the return
						// skips the success dialog.
						System.out.println("the exception in delete"+e.getMessage());
						cf.show_toast(parent, "Sorry, the selected fields could not be deleted.", 0);
						return;
					}
	 					// This runs after finish(); a delete that threw returns before it.
	 					cf.show_sucessdialog(Note_configration.this, parent, "The selected fields has been deleted successfully.",1);
				}
			}
	
	@SuppressWarnings("static-access")
	public void helper_clicker(View v)
	{
		
		Intent intent;
		switch ((v.getId())) {
		case R.id.help_note:
			 intent=new Intent(this,Helper_page.class);
				intent.putExtra("header", "Note Text You Want To Show");
				intent.putExtra("description", "This is a note you want to show some important message or hint.");
				// Both help entries open the same helper page with a header and description, under
				// the shared help request code.
				startActivityForResult(intent, sv.help_activity_code);
			break;
		  case R.id.help_add_report:
			  intent=new Intent(this,Helper_page.class);
				intent.putExtra("header", "Add This Note To Report");
				intent.putExtra("description","By selecting this option you can add this note in your PDF/Printable report also.");
				startActivityForResult(intent, sv.help_activity_code);
			break;
		default:
			break;
		}
	}
	/**
	 * Saves as well as checks: a label of "  Note 1 " becomes "Note 1", and with the box ticked
	 * the row gets the encoded "Note 1" and the encoded "true".
	 */
	@SuppressWarnings("static-access")
	private boolean validate()
	{
		String temp=((EditText)findViewById(R.id.create_ed_fields_name)).getText().toString().trim();
		String note=""+((CheckBox)findViewById(R.id.creat_chk_note)).isChecked();
		if(!temp.equals(""))
		{
			db.db.execSQL(" UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_name=?," +
					"Ins_p_field_other=? WHERE ins_p_custom_id=?", new Object[]{db.encode(temp), db.encode(note), input_id});
			cf.show_sucessdialog(Note_configration.this, parent, "Saved Successfully",1);
			return true;
			
		}
		else
		{
			// An empty or blank label writes nothing and leaves the form open.
			cf.show_toast_old("Please enter Display Label",0);
			return false;
		}
	}
}

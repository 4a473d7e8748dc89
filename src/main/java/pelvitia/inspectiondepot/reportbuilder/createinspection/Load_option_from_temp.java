/*
 * An Android screen that lets the user pick a stored option list by drilling down four chained
 * spinners: category, form, module, then field. Each spinner's selection listener queries a local
 * table, filtered by the id chosen one level up, then fills the next spinner and reveals its row.
 * The id arrays are therefore only meaningful after the level above has fired. The "multti_type"
 * extra decides which field type is searched. The load button hands the chosen comma-separated
 * option string back to the caller, and the view button opens a preview of it split into items.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.option_selector;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

public class Load_option_from_temp extends Activity
{
	Spinner sp1,sp2,sp3,sp4;
	/**
	 * Parallel arrays: index i in each matches position i of the spinner built from the same
	 * cursor. temp_id maps sp2 positions, and Module_id maps sp3 positions, to the ids used in the
	 * next level's query.
	 */
	String[] option_id,option_name,option_val,temp_id,Module_id;
	DataBaseHelper db;
	CommonFunction cf;
	TableRow temp_rw,module_rw,option_rw;
	RelativeLayout button_la;
	/**
	 * When true, the field query uses Field_name[4] instead of Field_name[3], and the flag is
	 * passed on to the preview screen.
	 */
	boolean multi_type=false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_load_option_from_temp);
		db=new DataBaseHelper(this);
		cf=new CommonFunction(this);
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		// The caller must start this activity with an extras bundle, since getExtras() is
		// dereferenced directly; a missing key yields false.
		multi_type=getIntent().getExtras().getBoolean("multti_type");		
		cf.set_normal_font(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.header_txt));
		Declaration();
	}
	private void Declaration() 
	{
		temp_rw=(TableRow) findViewById(R.id.load_tr_template);
		module_rw=(TableRow) findViewById(R.id.load_tr_module);
		option_rw=(TableRow) findViewById(R.id.load_tr_option);
		button_la=(RelativeLayout) findViewById(R.id.Load_rl_button);
		sp1=(Spinner)findViewById(R.id.load_option_sp_cate);
		sp2=(Spinner)findViewById(R.id.load_option_sp_type);
		sp3=(Spinner)findViewById(R.id.load_option_sp_module);
		sp4=(Spinner)findViewById(R.id.load_option_sp_option);
		// Column 1 of each category row becomes the display label, while column 0 is the key used
		// in the form query. For example, picking position 2 in sp1 queries with
		// Inspection_category[2][0].
		String[] inspection_type_id=new String[Static_variables.Inspection_category.length];
		for(int i=0;i<Static_variables.Inspection_category.length;i++)
		{
			inspection_type_id[i]=Static_variables.Inspection_category[i][1];
		}		
		MySpinnerAdapter sp1Adapter = new MySpinnerAdapter(this,R.layout.view_spinner_item,inspection_type_id);
		sp1.setAdapter(sp1Adapter);
		// Setting an adapter makes a spinner report its first item once laid out, so each level
		// fills the next without a tap.
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				temp_rw.setVisibility(View.VISIBLE);
				Cursor insp_type = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype"," WHERE Ins_t_category='"+db.encode(Static_variables.Inspection_category[sp1.getSelectedItemPosition()][0])+"'");
				// With no matching forms, sp2 keeps its previous adapter and temp_id keeps its
				// previous contents.
				if(insp_type.getCount()>0)
				{
					insp_type.moveToFirst();
					String insp_cat_name[]=new String[insp_type.getCount()];
					temp_id=new String[insp_type.getCount()];
					for(int i=0;i<insp_type.getCount();i++)
					{
						insp_cat_name[i] = DataBaseHelper.decode(insp_type.getString(insp_type.getColumnIndex("Ins_t_name")));
						// The custom id is kept raw, not decoded, and is placed straight into the
						// module query.
						temp_id[i] = insp_type.getString(insp_type.getColumnIndex("ins_t_custom_id"));
						insp_type.moveToNext();
					}					
					MySpinnerAdapter adapter = new MySpinnerAdapter(Load_option_from_temp.this,R.layout.view_spinner_item,insp_cat_name);
					sp2.setAdapter(adapter);
				}
				insp_type.close();
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				module_rw.setVisibility(View.VISIBLE);
				// The sp2 position indexes temp_id directly, which holds because both were filled
				// in the same cursor order.
				Cursor C_Module=DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionmodule"," WHERE ins_m_inspecion_id='"+temp_id[sp2.getSelectedItemPosition()]+"' ");
				if(C_Module.getCount()>0)
				{
					C_Module.moveToFirst();
					String[] module_name=new String[C_Module.getCount()];
					Module_id=new String[C_Module.getCount()];
					for(int i=0;i<C_Module.getCount();i++)
					{
						module_name[i]=DataBaseHelper.decode(C_Module.getString(C_Module.getColumnIndex("Ins_m_name")));
						// Module_id is decoded here and then inserted into the field query without
						// encoding.
						Module_id[i]=DataBaseHelper.decode(C_Module.getString(C_Module.getColumnIndex("ins_m_custom_id")));
						C_Module.moveToNext();
					}					
					MySpinnerAdapter adapter = new MySpinnerAdapter(Load_option_from_temp.this,R.layout.view_spinner_item,module_name);
					sp3.setAdapter(adapter);
				}
				C_Module.close();
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				// The field type filter comes from a fixed table slot chosen by multi_type, and it
				// is encoded before going into the query.
				String type=Static_variables.Field_name[3];
				if(multi_type)
				{
					type=Static_variables.Field_name[4];
				}
				Cursor getoption=DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionfieldlist"," WHERE  ins_p_module_id='"+Module_id[sp3.getSelectedItemPosition()]+"' and Ins_p_field_type='"+db.encode(type)+"'");
				if(getoption.getCount()>0)
				{
					getoption.moveToFirst();
					option_id=new String[getoption.getCount()];
					option_val=new String[getoption.getCount()];
					option_name=new String[getoption.getCount()];
					for(int i=0;i<getoption.getCount();i++)
					{
						option_id[i]=DataBaseHelper.decode(getoption.getString(getoption.getColumnIndex("ins_p_custom_id")));
						option_val[i]=DataBaseHelper.decode(getoption.getString(getoption.getColumnIndex("Ins_p_field_option")));
						option_name[i]=DataBaseHelper.decode(getoption.getString(getoption.getColumnIndex("Ins_p_field_name")));
						getoption.moveToNext();
					}					
					MySpinnerAdapter adapter = new MySpinnerAdapter(Load_option_from_temp.this,R.layout.view_spinner_item,option_name);
					sp4.setAdapter(adapter);
					// The option row and the buttons are shown only when the module has at least
					// one field of the chosen type. Otherwise both are hidden, which keeps the
					// view and load buttons out of reach.
					findViewById(R.id.load_tr_option).setVisibility(View.VISIBLE);				
					button_la.setVisibility(View.VISIBLE);
					getoption.close();
				}
				else
				{
					findViewById(R.id.load_tr_option).setVisibility(View.GONE);				
					button_la.setVisibility(View.GONE);
					getoption.close();
				}				
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
		Button view=(Button) findViewById(R.id.gio_view);
		view.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent view_opt=new Intent(Load_option_from_temp.this,option_selector.class);
				// The stored option string is split on commas, so "A,B,C" previews as three items.
				// An empty "Selected" means nothing is preselected, and the Option_loader flag is
				// set to true.
				view_opt.putExtra("option_array", option_val[sp4.getSelectedItemPosition()].split(","));
				view_opt.putExtra("multti_type", multi_type);
				view_opt.putExtra("Selected","");
				view_opt.putExtra("Option_loader",true);
				startActivityForResult(view_opt,Static_variables.option_selection_code);
			}
		});
		Button load_option=(Button) findViewById(R.id.gio_load);
		load_option.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// The incoming intent is reused as the result, so the caller gets back its own
				// extras plus "Selected" holding the unsplit option string.
				Intent newIntent = getIntent();
				newIntent.putExtra("Selected", option_val[sp4.getSelectedItemPosition()]);
				setResult(RESULT_OK, newIntent);
				finish();
			}
		});
		ImageView close=(ImageView) findViewById(R.id.gio_close);
		close.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// The caller receives no selection.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{			
			if(requestCode==Static_variables.option_selection_code)
			{				
				
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Each help icon's id picks a header and a description for Helper_page, which is started with
	 * help_activity_code; any other id does nothing.
	 */
	public void helper_clicker(View v) 
	{
		Intent iv = null;
		switch (v.getId()) {
		case R.id.help_loadcate:
			iv = new Intent(getApplicationContext(), Helper_page.class);
			iv.putExtra("header", "Form Category");
			iv.putExtra("description", "Please select Form Category.");
			startActivityForResult(iv, Static_variables.help_activity_code);
			break;
		case R.id.help_loadform:
			iv = new Intent(getApplicationContext(), Helper_page.class);
			iv.putExtra("header", "Form Name");
			iv.putExtra("description", "Please select Form Name.");
			startActivityForResult(iv, Static_variables.help_activity_code);
			break;
		case R.id.help_loadmodule:
			iv = new Intent(getApplicationContext(), Helper_page.class);
			iv.putExtra("header", "Form Module");
			iv.putExtra("description", "Please select the Form Module.");
			startActivityForResult(iv, Static_variables.help_activity_code);
			break;
		case R.id.help_loadoption:
			iv = new Intent(getApplicationContext(), Helper_page.class);
			iv.putExtra("header", "Form Option Name");
			iv.putExtra("description", "Please select the Form Option Name.");
			startActivityForResult(iv, Static_variables.help_activity_code);
			break;
		case R.id.help_selectoption:
			iv = new Intent(getApplicationContext(), Helper_page.class);
			iv.putExtra("header", "Select Option");
			iv.putExtra("description", "Preview any section of the pre-designed for and select for editing and creating a custom option to use on any form during duplication and customization.");
			startActivityForResult(iv, Static_variables.help_activity_code);
			break;
		default:
			break;
		}
	}

}

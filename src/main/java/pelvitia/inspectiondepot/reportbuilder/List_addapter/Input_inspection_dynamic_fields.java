/*
 * Backs a list of editable matrix rows for one dynamic inspection question. get_values reads the
 * question's field definitions and, outside preview, the saved rows for this policy and inspector
 * into s_val, with one array row per list item plus a trailing row-id column. The parallel arrays
 * name, type, option and the rest describe each column, and an extra Delete column sits at the
 * end. getView builds each row from s_val, and touching a field opens an editor activity or a
 * date/time dialog keyed by row and column, while the pickers write straight back into s_val.
 * Deleting a row shrinks s_val, and notifyDataSetInvalidated grows it after sv.matrixcount is
 * raised, so the row count and s_val must change together.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.Edittext_alert;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Image_picker;
import pelvitia.inspectiondepot.reportbuilder.option_selector;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

import java.util.Calendar;

public class Input_inspection_dynamic_fields extends BaseAdapter{
	DataBaseHelper db;
	CommonFunction cf;
	/**
	 * Parallel per-column arrays of length field_count, all indexed the same way; the last index
	 * is a synthetic column with name and type "Delete" and empty metadata.
	 */
	public String[] name,type,option,value,format,predominant;
	/**
	 * Cell values as [row][column]; the last column of each row holds the saved record id, or "-1"
	 * for a row not yet stored.
	 */
	public String[][] s_val;
	public static int i=1;
	LayoutInflater li;
	boolean Preview=false;
	Context con;
	String other[],input_id,policy_id,insptypeid;
	Static_variables sv;
	/**
	 * Name of the table that holds this question's saved rows; it stays "" in preview, where no
	 * lookup is made.
	 */
	public String table_name="";
	/**
	 * field_count is the number of defined fields plus one for the Delete column; max_img and
	 * max_text hold per-column limits that are passed to the image picker and the text editor.
	 */
	int max_img[],max_text[],field_count;
	/**
	 * All columns and rows are loaded eagerly here, so getCount and getView can be used as soon as
	 * the constructor returns.
	 */
	public Input_inspection_dynamic_fields(String input_id,Context con, String policy_id, boolean preview ,String insptypeid) {
		this.input_id=input_id;
		this.con=con;
		db=new DataBaseHelper(con);
		cf=new CommonFunction(con);
		li=LayoutInflater.from(con);
		// Resets the shared row count before loading, so the list shows a single default row
		// unless get_values finds saved rows and overwrites the count.
		sv.matrixcount=1;
		this.policy_id=policy_id;
		this.insptypeid=insptypeid;
		this.Preview=preview;
		get_values(input_id);
	}

	private void get_values(String input_id) {
		Cursor cur=null;
		// Preview skips the value-table lookup, which leaves cur null and later makes s_val a
		// single row of defaults.
		if(!Preview){
			cur=db.db.rawQuery("SELECT In_D_value_table_name from tb_DRB_Inspectiondynamicparent WHERE In_D_input_value_id=? and In_D_type_id=?",new String[]{String.valueOf(input_id),String.valueOf(insptypeid)});
		}
		// Loads the active field definitions for this question and inspection type; R_status may
		// be stored as 'true' or '1'. Descending order on D_F_parentfield puts 'true' text ahead
		// of 'false', so flagged fields come first, and this cursor order fixes the column order
		// everywhere.
		Cursor c1=db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id='"+input_id+"' and (R_status='true' OR R_status='1') and D_type_id='"+insptypeid+"' order by D_F_parentfield DESC");
		c1.moveToFirst();
		
		if(cur!=null){
			if(cur.getCount()>0){
				cur.moveToFirst();
				table_name=cur.getString(cur.getColumnIndex("In_D_value_table_name"));
			}
		}
		try{
			if(cur==null){
				s_val = null;	
			}else{
				// Only rows marked input_status 'true' for this policy and this inspector are
				// loaded.
				String sql=" SELECT * FROM "+table_name+" Where  input_Policy_id=? and inspector_id=? and input_status='true'";
				// The parent cursor is closed before the variable is reused for the value query.
				cur.close();
				cur=db.db.rawQuery(sql,new String[]{String.valueOf(policy_id),String.valueOf(db.inspector_id)});
				if(cur.getCount()>0){
					cur.moveToFirst();
					// One more column than there are fields, to hold the row id read from the
					// first column of the value table.
					s_val = new String[cur.getCount()][c1.getCount()+1];
					// The row count now follows the saved data, e.g. three stored rows give three
					// list items.
					sv.matrixcount=cur.getCount();
					for(int row_val=0;row_val<cur.getCount();row_val++){
						// The definition cursor is rewound for each saved row, because the inner
						// loop walks it to the end.
						c1.moveToFirst();
						for(int less=0;less<c1.getCount();less++){
							try{
								// The value column is found by the field's alias. If reading
								// fails, the cell stays null, except for one alias that is read
								// from a fallback column instead.
								s_val[row_val][less]=db.decode(cur.getString(cur.getColumnIndex(c1.getString(c1.getColumnIndex("D_F_name_alias")))));
							}catch (Exception e) {
								if(c1.getString(c1.getColumnIndex("D_F_name_alias")).equals("txt_Ifnoexplain92")){
									s_val[row_val][less]=db.decode(cur.getString(cur.getColumnIndex("txt_Ifnoexplain96")));
								}
							}
							c1.moveToNext();
						}
						// the last column holds the row id ("-1" for rows not saved yet)
						s_val[row_val][s_val[row_val].length-1]=db.decode(cur.getString(0));
						cur.moveToNext();
					}
				}else
				{
					s_val = null;
				}
				
			}
		}catch (Exception e) {
			// Any failure in the value lookup is only shown as a toast, and s_val keeps whatever
			// it held before.
			Toast.makeText(con, e.toString(), Toast.LENGTH_LONG).show();
		}
		
	
		
		// Column metadata is built only when definitions exist; otherwise name stays null and
		// getCount returns 0.
		if(c1.getCount()>0){
			// E.g. four defined fields give field_count 5, with index 4 used as the Delete column.
			field_count=c1.getCount()+1;
			name = new String[field_count];
			type = new String[field_count];
			option = new String[field_count]; 
			value = new String[field_count];
			format = new String[field_count];
			predominant = new String[field_count];
			other = new String[field_count];
			max_img = new int[field_count];
			max_text = new int[field_count];
			// No saved rows (or preview): a single row is seeded from the field defaults, marked
			// "-1" as unsaved.
			if(s_val==null){
				s_val = new String[1][field_count];
				s_val[0][s_val[0].length-1]="-1";
				c1.moveToFirst();
				for(int i=0;i<field_count;i++){
					// The last index gets no definition row; it becomes the Delete column.
					if((i+1)==field_count){
						name[i]="Delete";
						type[i]="Delete";
						option[i]="";
						value[i]="";
						format[i]="";
						predominant[i]="";
						other[i]="";
						max_img[i]=0;
						max_text[i]=0;
					}else
					{
						name[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_name")));;
						type[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_type")));;
						option[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_option")));;
						value[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_default")));;
						// A missing default becomes "", so the seeded cells and the defaults later
						// copied by notifyDataSetInvalidated are never null for defined fields.
						if(value[i]==null)
						value[i]="";
						format[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_inputformat")));;
						predominant[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_parentfield")));;
						other[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_other")));;
						max_img[i]=c1.getInt(c1.getColumnIndex("D_F_max_image"));
						max_text[i]=c1.getInt(c1.getColumnIndex("D_F_maximum_text"));
						s_val[0][i]=value[i];
					}c1.moveToNext();
				}
			}else{
				// Saved rows exist, so only the column metadata is filled and the loaded cell
				// values are kept.
				c1.moveToFirst();
				for(int i=0;i<field_count;i++){
					if((i+1)==field_count){
						name[i]="Delete";
						type[i]="Delete";
						option[i]="";
						value[i]="";
						format[i]="";
						predominant[i]="";
						other[i]="";
						max_img[i]=0;
						max_text[i]=0;
					}else
					{
						name[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_name")));;
						type[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_type")));;
						option[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_option")));;
						value[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_default")));;
						if(value[i]==null)
						value[i]="";
						format[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_inputformat")));;
						predominant[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_parentfield")));;
						other[i]=db.decode(c1.getString(c1.getColumnIndex("D_F_other")));;
						max_img[i]=c1.getInt(c1.getColumnIndex("D_F_max_image"));
						max_text[i]=c1.getInt(c1.getColumnIndex("D_F_maximum_text"));
					}c1.moveToNext();
				}
			}
			
			c1.moveToFirst();
			
		}
		if(cur!=null)
		cur.close();
		c1.close();
	}

	@Override
	public int getCount() {
		// The list length comes from the shared sv.matrixcount, not from s_val.length; the delete
		// and grow paths keep the two equal.
		if(name!=null){
			return sv.matrixcount;
			
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		LinearLayout lin;
		// All three branches build a fresh row and never return convertView, so each call redraws
		// the row from the current s_val and picks up edits made since.
		if(convertView==null){
				lin=new LinearLayout(con);
				lin.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
				v=dynamic_view(lin, position);
				v.setTag(lin);
		}
		else if(convertView.getTag()==null){
			lin=new LinearLayout(con);
			lin.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
			v=dynamic_view(lin, position);
		}
		else
		{
			lin=new LinearLayout(con);
			lin.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
			v=dynamic_view(lin, position);
		}
		return v;
	}

	 
	/**
	 * Pushes one row of s_val into existing widgets by field type. Text-like types set EditText
	 * text, selector types choose the spinner entry, and type 6 sets a label.
	 */
	private void setValues(View v,int pos){
		for (int i = 0; i < name.length; i++) {
			if(type[i].equals(sv.Dynamic_Field_type[1]) 
					|| type[i].equals(sv.Dynamic_Field_type[2])
					|| type[i].equals(sv.Dynamic_Field_type[4]) 
					|| type[i].equals(sv.Dynamic_Field_type[7])
					|| type[i].equals(sv.Dynamic_Field_type[8])) {
				((EditText) v.findViewById(sv.matrix_field_id)).setText(s_val[pos][i]);
			}else if(type[i].equals(sv.Dynamic_Field_type[3]) ||
					type[i].equals(sv.Dynamic_Field_type[5])) {
				Spinner sp=(Spinner) v.findViewById(sv.matrix_field_id);
				// A value containing sv.other_sperate is split in two: the first part picks the
				// spinner entry and the second goes into the text field.
				if(s_val[pos][i].contains(sv.other_sperate))
				{
					String[] split = s_val[pos][i].split(sv.other_sperate);
					sp.setSelection(((ArrayAdapter) sp.getAdapter())
							.getPosition(split[0]));
					EditText e=(EditText) v.findViewById(sv.matrix_field_id);
					e.setText(split[1]);
				}
				else
					sp.setSelection(((ArrayAdapter) sp.getAdapter())
							.getPosition(s_val[pos][i]));
			}else if(type[i].equals(sv.Dynamic_Field_type[6])){
				TextView lb=(TextView) v.findViewById(sv.matrix_field_id);
				lb.setText(s_val[pos][i]);
			}
			
		}
	}
	/**
	 * Lays out one list row: a vertical stack at weight 0.7 holding a label and a field for each
	 * column, and a delete icon at weight 0.3 beside it. Any exception is swallowed, which can
	 * leave lin partly filled.
	 */
	private LinearLayout dynamic_view(LinearLayout lin, final int pos){
		try{
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 15, 15, 15);
			LinearLayout l1=new LinearLayout(con);
			l1.setOrientation(LinearLayout.HORIZONTAL);l1.setWeightSum(1);
			l1.setLayoutParams(params);
			params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 15, 15);
			params.weight=(float) 0.7;
			LinearLayout l2=new LinearLayout(con);
			l2.setOrientation(LinearLayout.VERTICAL);
			l2.setLayoutParams(params);
			// A single icon is created per row; only the Delete column configures it, and it is
			// added after the loop.
			ImageView b=new ImageView(con);
			for (int i = 0; i < name.length; i++) {
				
				TextView tv=new TextView(con,null,R.attr.dynamic_text_header);
				tv.setTextColor(con.getResources().getColor(R.color.black));
				tv.setPadding(5, 5, 5, 5);
				tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				tv.setTextSize(15);
				// Fields whose D_F_parentfield is "true" get the red-star prefix, rendered as
				// HTML.
				if(predominant[i].equals("true")){
					tv.setText(Html.fromHtml(cf.redstar+name[i]));
				}else{
					tv.setText(name[i]);
				}
				cf.set_matrix_header_fonts(tv);
				 
				if(type[i].equals(sv.Dynamic_Field_type[1])){
					l2.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
					l2.addView(tv,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				}else 
				{
					// Both branches add the label the same way; only the Delete column gets no
					// label.
					if(!type[i].equals("Delete")){
						l2.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
						l2.addView(tv,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					}
				}
				if(!type[i].equals("Delete")){
					params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
					params.gravity=Gravity.CENTER_VERTICAL|Gravity.LEFT;
					params.setMargins(15, 0, 5, 0);
					EditText et=new EditText(con,null,R.attr.dynamic_text_editext);
					et.setPadding(5, 5, 5, 5);
					// Ids are offset by the column index, so a row's fields can be found by
					// sv.matrix_field_id + column.
					et.setId(sv.matrix_field_id + i);
					// The field cannot take focus, so no keyboard opens; input arrives only
					// through the touch listener below.
					et.setFocusable(false);
					et.setLayoutParams(params);
					et.setTextSize(14);
					et.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					et.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.bg_edittext));
					l2.addView(et);
					et.setText(s_val[pos][i]);
					Log.d("Edittext_Pos_Value ", i+" "+et.getText().toString());
					cf.set_normal_font(et);
					// The listener captures row pos and column i, which tell the editors which
					// cell of s_val a result belongs to.
					et.setOnTouchListener(new on_touch_listener(name[i], value[i], max_text[i], type[i], pos, i, et) );
				}else if(type[i].equals("Delete")){
					 
					params=new LinearLayout.LayoutParams(80,LayoutParams.WRAP_CONTENT, 0);
					params.setMargins(0, 0, 10, 0);
					params.gravity=Gravity.CENTER_VERTICAL|Gravity.RIGHT;
					params.weight=(float) 0.3;
					LinearLayout lin1=new LinearLayout(con);
					lin1.setOrientation(LinearLayout.VERTICAL);
					lin1.setLayoutParams(params);
					lin1.setBackgroundColor(con.getResources().getColor(R.color.white));
					b.setImageDrawable(con.getResources().getDrawable(R.drawable.n_delete));
					b.setId(i+sv.matrix_field_id);
					b.setLayoutParams(params);	
					// The row id from the last column goes with the click, so deleting can tell
					// stored rows from unsaved ones ("-1").
					b.setOnClickListener(new delete_clicker(pos, s_val[pos][s_val[pos].length-1]));
				}
			}
			
			
			l2.setBackgroundColor(con.getResources().getColor(R.color.white));
			l1.setBackgroundColor(con.getResources().getColor(R.color.white));
			l1.addView(l2);
			
			l1.addView(b);
			lin.addView(l1);
			
			
		}catch (Exception e) {
		}
		return lin;
	}
	
	/**
	 * Builds a header strip with fixed column widths: 350 for type 1 fields, 80 for Delete and 250
	 * for the rest.
	 */
	private LinearLayout call_the_header(LinearLayout lv,int pos) {
		for (int i = 0; i < name.length; i++) {
			TextView tv=new TextView(con,null,R.attr.dynamic_text_header);
			if(predominant[i].equals("true")){
				tv.setText(Html.fromHtml(cf.redstar+name[i]));
			}else{
				tv.setText(name[i]);
			}
			
			cf.set_header_fonts(tv);
			if(type[i].equals(sv.Dynamic_Field_type[1])){
				lv.addView(tv,350,LayoutParams.MATCH_PARENT);
			}else if(type[i].equals("Delete")){
				lv.addView(tv,80,LayoutParams.MATCH_PARENT);
			}
			else
			{
				lv.addView(tv,250,LayoutParams.MATCH_PARENT);
			}
			// A 1-pixel white divider goes between columns, but not after the last one.
			if(i+1!=name.length)
			{
				View v=new View(con);
				v.setBackgroundColor(con.getResources().getColor(R.color.white));
				lv.addView(v,1,LayoutParams.MATCH_PARENT);
			}
		}
		lv.setBackgroundColor(con.getResources().getColor(R.color.black));
		lv.setMinimumHeight(40);
		return lv;
	}
	
	/**
	 * Builds a horizontal row whose field widths match call_the_header (350 or 250), with a
	 * 30-wide delete icon and 1-pixel black dividers between cells.
	 */
	public LinearLayout showvale(final LinearLayout lin, final int pos) {
		LinearLayout l=new LinearLayout(con);
		l.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < name.length; i++) {
			if (!type[i].equals("Delete")) {
				EditText et = new EditText(con, null,R.attr.dynamic_text_editext);
				et.setId(sv.matrix_field_id + i);
				et.setFocusable(false);
				if(type[i].equals(sv.Dynamic_Field_type[1])){
					l.addView(et, 350, LayoutParams.MATCH_PARENT);
				}else{
					l.addView(et, 250, LayoutParams.MATCH_PARENT);
				}
				et.setText(s_val[pos][i]);
				cf.set_normal_font(et);
				et.setOnTouchListener(new on_touch_listener(name[i], value[i], max_text[i], type[i], pos, i, et) );
			} else if (type[i].equals("Delete")) {
				ImageView b = new ImageView(con);
				b.setImageDrawable(con.getResources().getDrawable(R.drawable.n_delete));
				b.setId(sv.matrix_field_id + i);
				l.addView(b, 30, LayoutParams.MATCH_PARENT);
				b.setOnClickListener(new delete_clicker(pos, s_val[pos][s_val[pos].length-1]));
			}
			if(i+1!=name.length)
			{
				View v=new View(con);
				v.setBackgroundColor(con.getResources().getColor(R.color.black));
				l.addView(v,1,LayoutParams.MATCH_PARENT);
			}
		}
		return l;
	}
	/**
	 * Removes one row after confirmation. pos is the row's index in s_val and id is its stored
	 * record id.
	 */
	class delete_clicker implements View.OnClickListener{
		int pos; String id="";
		public delete_clicker(int p,String id) {
			this.pos=p;
			this.id=id;
		}
		@Override
		public void onClick(View v) {
			// At least one row must remain, so a count of 0 or 1 is refused before the dialog
			// opens.
			if(sv.matrixcount==1||sv.matrixcount==0)
			{
				Toast.makeText(con, "Cannot delete. Minimum 1 row is needed", Toast.LENGTH_LONG).show();
				return;
			}
			if(sv.matrixcount>1){
				new AlertDialog.Builder(con)
				.setMessage("Are you sure you want to delete this row?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}	})
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The count is checked again because it may have changed while the dialog
						// was open.
						if(sv.matrixcount==1||sv.matrixcount==0)
						{
							dialog.dismiss();
							return;
						}
						if(sv.matrixcount>1){
							sv.matrixcount--;
							int row_count=0;
							String dy_value[][]=s_val;
							s_val=null;
							// A new array one row shorter is filled with every row except pos.
							// E.g. rows 0,1,2 with pos 1 become rows 0 and 2 at indexes 0 and 1.
							// This relies on s_val.length having matched the old count.
							s_val = new String[sv.matrixcount][field_count];
							for(int i=0;i<dy_value.length;i++)
							{
								if(i!=pos){
									for(int j=0;j<dy_value[i].length;j++)
									{
										s_val[row_count][j]=dy_value[i][j];
									}row_count++;
								}
							}
							
							// Only a stored row has database records; a "-1" row exists just in
							// memory.
							if(!id.equals("-1"))
							{
								db.db.execSQL("DELETE FROM "+table_name+" WHERE input_auto_D_id=?",new Object[]{String.valueOf(id)});
								// Only this row's documents go with it.
								db.db.execSQL("DELETE FROM Input_documents WHERE Policy_id=? and Question_id=? and Question_matrix_row_id=?",new Object[]{String.valueOf(policy_id),String.valueOf(input_id),String.valueOf(id)});
							}
							// Runs the grow check and then refreshes the list; no growth happens
							// here because the count was just lowered.
							Input_inspection_dynamic_fields.this.notifyDataSetInvalidated();
						}
					}})
				.create().show();
			}
		}
	}
	/**
	 * Opens the editor for one cell on touch release. It carries the cell's row pos and column
	 * dy_pos and sets Vars.dy_pos as well.
	 */
	class on_touch_listener implements android.view.View.OnTouchListener{
		String title; String value; int max_length;String input_type;int pos;int dy_pos;EditText ed;
		public on_touch_listener( String title,String value,int max_length,String input_type,int pos,int dy_pos,EditText ed) {
			this.title=title;
			this.value=value;
			this.input_type=input_type;
			this.max_length=max_length;
			this.pos=pos;
			this.dy_pos=dy_pos;
			this.ed=ed;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Preview rows ignore touches, and only ACTION_UP acts, so one tap opens one editor.
			if(!Preview){
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The stored input_type is rewritten once, so later touches on this field
					// follow the selector branch.
					if(input_type.equals("Single Select Drop Down")) input_type="Single/Radio Option Selector";
					if (input_type.equals(sv.Dynamic_Field_type[4]) || input_type.equals(sv.Dynamic_Field_type[3]) ||input_type.equals(sv.Dynamic_Field_type[5])) {
						Intent i = new Intent(con, option_selector.class);
						i.putExtra("option", option[dy_pos]);
						i.putExtra("pos", pos);
						i.putExtra("dy_pos", dy_pos);
						Vars.dy_pos=dy_pos;
						// Multi-select is chosen by comparing against sv.Field_name[4], not
						// against the Dynamic_Field_type entries above.
						if (input_type.equals(sv.Field_name[4])) {
							i.putExtra("multti_type", true);
						} else
							i.putExtra("multti_type", false);
						i.putExtra("Preview", Preview);
						// The current cell value goes along as the preselection, or "" when the
						// cell is null.
						if (s_val[pos][dy_pos] != null) {
							i.putExtra("Selected", s_val[pos][dy_pos]);
						} else
							i.putExtra("Selected", "");
						((Activity) con).startActivityForResult(i,sv.option_selection_code);
					} else if (input_type.equals(sv.Dynamic_Field_type[1]) || input_type.equals(sv.Dynamic_Field_type[2])) {

						// Text types open a text dialog with the current value and max_text limit;
						// the result comes back through the calling activity under
						// sv.edtitext_alert_code.
						Intent i = new Intent(con, Edittext_alert.class);
						i.putExtra("Title", title);
						i.putExtra("Value", s_val[pos][dy_pos]);
						i.putExtra("Max_length", max_length);
						i.putExtra("Input_type", input_type);
						i.putExtra("pos", pos);
						i.putExtra("dy_pos", dy_pos);
						Vars.dy_pos=dy_pos;
						((Activity) con).startActivityForResult(i,sv.edtitext_alert_code);
					} else if (input_type.equals(sv.Dynamic_Field_type[6]) || input_type.equals("Note")) {
						// Image fields open the picker with the policy, question, table and field
						// details. The same values go into Vars statics for whatever handles the
						// result.
						Intent i = new Intent(con, Image_picker.class);
						i.putExtra("pos", pos);
						i.putExtra("dy_pos", dy_pos);
						Vars.dy_pos=dy_pos;
						i.putExtra("id", policy_id);
						i.putExtra("question_id", input_id);
						i.putExtra("insptype_id", insptypeid);
						i.putExtra("dy_table_name", table_name);
						Vars.dy_table_name=table_name;
						i.putExtra("field_name", name[dy_pos]);
						i.putExtra("max_img", max_img[dy_pos]);
						// The row id must parse as an int here; an unsaved row passes -1.
						i.putExtra("sub_id", Integer.parseInt(s_val[pos][s_val[pos].length-1]));
						i.putExtra("sub_colun_id", Integer.parseInt(s_val[pos][s_val[pos].length-1]));
						Vars.sub_colun_id=Integer.parseInt(s_val[pos][s_val[pos].length-1]);
						i.putExtra("caption", "");
						((Activity) con).startActivityForResult(i,sv.select_photos_code);
					} else if (input_type.equals(sv.Dynamic_Field_type[7]) || input_type.equals("Calender-Date")) {
						// Date and time fields are edited in place by dialogs, with no activity
						// result.
						showDialogDate(ed, pos, dy_pos);

					} else if (input_type.equals(sv.Dynamic_Field_type[8])) {
						showDialogtime(ed, pos, dy_pos);
					}
					
				}
			}
			// Returns false so the touch is not consumed.
			return false;
			
		}
	}
	
	/**
	 * Writes the picked date into both the field and s_val, so a later getView shows it.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener {
		EditText et;int pos,dy_pos;
		mDateSetListener(EditText et,int pos,int dy_pos)
		{
			this.et=et;this.pos=pos;this.dy_pos=dy_pos;
		}
		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, so 0 becomes 1; the text is month/day/year with a
			// trailing space.
			this.et.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year+ " ");
			s_val[pos][dy_pos]=(monthOfYear + 1) + "/" + dayOfMonth + "/" + year+ " ";
		}
	}
	/**
	 * Writes the picked time in 12-hour form into both the field and s_val.
	 */
	class timePickerListener implements TimePickerDialog.OnTimeSetListener {
		EditText et;int pos,dy_pos;
		timePickerListener(EditText et,int pos,int dy_pos)
		{
			this.et=et;this.pos=pos;this.dy_pos=dy_pos;
		}
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			StringBuilder time = new StringBuilder();
			// Hour 12 stays 12 PM, hours 13 to 23 drop 12 and hour 0 becomes 12 AM. Minutes are
			// appended as a plain int, so 13:05 becomes "1:5 PM".
			if (hourOfDay >= 12) {
				time.append(hourOfDay == 12 ? 12 : hourOfDay - 12).append(":").append(minute)
						.append(" ").append("PM");
			} else {
				time.append(hourOfDay == 0 ? 12 : hourOfDay).append(":").append(minute).append(" ")
						.append("AM");
			}
			et.setText(time);
			s_val[pos][dy_pos]=time.toString();
		}
	}
	
	/**
	 * The dialog opens on the current date, not on the value already in the cell.
	 */
	public void showDialogDate(EditText et,int pos,int dy_pos) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dp = new DatePickerDialog(con, new mDateSetListener(et,pos,dy_pos), year, month, day);
		dp.show();
	}

	public TimePickerDialog timepicker;
	static final int TIME_DIALOG_ID = 121;
	public void showDialogtime(EditText et,int pos,int dy_pos) 
	{
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Opens on the current time; the false argument selects 12-hour mode.
		timepicker = new TimePickerDialog(con, new timePickerListener(et,pos,dy_pos), hour, minute,false);
		timepicker.show();

	}
	/**
	 * Besides refreshing, grows s_val when sv.matrixcount has been raised above its length, so an
	 * added row has cells to draw.
	 */
	@Override
	public void notifyDataSetInvalidated() {
		
		// Rows are copied into a larger array and only the last row is seeded, which fits a count
		// raised by one.
		if(sv.matrixcount>s_val.length){
			String[][] dy_value=s_val;
			s_val=null;
			s_val = new String[sv.matrixcount][field_count];
			for(int i=0;i<dy_value.length;i++)
			{
				for(int j=0;j<dy_value[i].length;j++)
				{
					s_val[i][j]=dy_value[i][j];
				}
			}
			// The new last row gets the column defaults; value's Delete entry is "", and it is
			// overwritten with "-1" next.
			for(int i=0;i<value.length;i++)
			{
				s_val[s_val.length-1][i]=value[i];
			}
			// The new row is marked unsaved, so deleting it touches no database records.
			s_val[s_val.length-1][s_val[s_val.length-1].length-1]="-1";
		}
		
		for(int i=0;i<s_val.length;i++)
		{
			for(int j=0;j<s_val[i].length;j++)
			{
			}
		}
		// Observers are told of the change before the base invalidation, so the list redraws with
		// the resized s_val.
		notifyDataSetChanged();
		super.notifyDataSetInvalidated();
	}
	public void set_on_activityValue(int pos,int dypos, String value){
		
	}
}

/*
 * Shows a list of inspection records as text rows, where row 0 is styled as a blue header with no
 * delete icon and every other row gets a white card and a delete icon. Tapping a row's delete icon
 * opens a confirm dialog. On Yes, the listener removes the record's rows from the inspection
 * type's value table, from every dynamic-field value table tied to that type, and from the two
 * document tables. It then reopens the calling screen with the original intent's extras. arr_val
 * and arr_id are parallel by position: arr_val gives the text shown and arr_id the record id used
 * in each delete.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import pelvitia.inspectiondepot.reportbuilder.Completed_inspection_report_list;
import pelvitia.inspectiondepot.reportbuilder.Inspection_listing;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

public class Inspection_listings extends BaseAdapter {
	Context con ;
	String[] arr_val, arr_id;
    LayoutInflater li ;
    public static int i = 1;
    String Inspection_type_id="";
    /**
     * Holds whichever row holder getView last filled; it is reassigned on every call, so it is
     * only meaningful inside that call.
     */
    holder currentHolder ;
    DataBaseHelper db;
    Intent in;
    CommonFunction cf;
    /**
     * Inspection_type_id selects both the parent row and the module chain used by the delete, and
     * in is kept so the reopened screen gets the same extras.
     */
    public Inspection_listings(String[] arr_val, String[] arr_id,Context con,DataBaseHelper db,String Inspection_type_id,Intent in) {
    	this.arr_val=arr_val;
    	this.con=con;
    	this.arr_id=arr_id;
        li = LayoutInflater.from(con);
        i= 1;
        this.db=db;
        this.Inspection_type_id=Inspection_type_id;
        cf=new CommonFunction(con);
        this.in=in;
	}

	public int getCount() {
		
		// The row count comes from arr_val alone, so arr_id must be at least as long or a delete
		// on a later row fails at arr_id[pos].
		return arr_val.length;
	}
	/**
	 * Wraps a table name in double quotes and doubles any quote inside it, so a"b becomes "a""b";
	 * String.valueOf turns null into the text null instead of throwing.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}
	/**
	 * Doubles single quotes for use inside a quoted SQL literal, so it's becomes it''s.
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	public Object getItem(int arg0) {
		return arg0;
	}
	public long getItemId(int arg0) {
		return arg0;
	}
	public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are recycled: a view is inflated and its holder built only when convertView is
			// null, otherwise the holder stored in the tag is reused.
			if (convertView == null) {
			convertView = li.inflate(R.layout.template_list_view_common, null);
			currentHolder = new holder();
			currentHolder.tv = (TextView) convertView.findViewById(R.id.text_tv);
			currentHolder.imageView=(ImageView)convertView.findViewById(R.id.im_delete);
			currentHolder.v=(View)convertView.findViewById(R.id.View_v);
			currentHolder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
			currentHolder.card_view=(CardView)convertView.findViewById(R.id.card_view);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (holder) convertView.getTag();
		}
			if(arr_val[position]!=null)
			{
		currentHolder.tv.setText(arr_val[position]);
		currentHolder.tv.setTextSize(17);
		currentHolder.imageView.setVisibility(View.VISIBLE);
		// Every branch sets colours and icon visibility again, because a recycled view may still
		// carry the header styling from row 0.
		if(position==0)
		{
			
			currentHolder.layout.setBackgroundColor(con.getResources().getColor(R.color.material_blue_800_new));
			currentHolder.card_view.setBackgroundColor(con.getResources().getColor(R.color.material_blue_800_new));
 			currentHolder.tv.setTextColor(Color.WHITE);
			currentHolder.imageView.setVisibility(View.GONE);
		}
		 else if ((position+1) % 2 == 0) {
			currentHolder.layout.setBackgroundColor(Color.TRANSPARENT);
			currentHolder.card_view.setBackgroundColor(con.getResources().getColor(R.color.white));
			currentHolder.tv.setTextColor(con.getResources().getColor(R.color.n_alternate_textcolor));
			currentHolder.imageView.setVisibility(View.VISIBLE);
		}
		else
		{
			currentHolder.tv.setTextColor(con.getResources().getColor(R.color.n_alternate_textcolor));
			currentHolder.imageView.setVisibility(View.VISIBLE);
			currentHolder.card_view.setBackgroundColor(con.getResources().getColor(R.color.white));
			currentHolder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		// The listener captures this row's position, so a later click deletes by the arr_id entry
		// at that index.
		currentHolder.imageView.setOnClickListener(new onclick_list(position));
			}
			else
			{

				// A null entry shows as a blank row with no delete icon.
				currentHolder.tv.setText("");
				currentHolder.imageView.setVisibility(View.GONE);
			}
	i++;
	return convertView;
	}
	static class holder
	{
		LinearLayout layout;
		CardView card_view;
		TextView tv;
		ImageView imageView;
		View v;
	}
	class onclick_list implements View.OnClickListener
	{
		int pos;
		public onclick_list(int pos)
		{
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
			
			// The dialog is made non-cancelable below, so back or an outside touch cannot dismiss
			// it without an answer.
			AlertDialog d=new AlertDialog.Builder(con)
			.setMessage("Deleting this inspection will delete all the values. Are you sure want to delete?")	
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int whichButton) {
		         } 
		        })
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int whichButton) {
		        	 // Looks up the parent row for this inspection type; its stored value table
		        	 // name is decoded before it is used as a table identifier.
		        	 Cursor c2 =db.SelectTablefunction("tb_DRB_Inspectionparent"," where In_P_type_id='"+escapeLiteral(Inspection_type_id)+"' ");
						// With no parent row, the value-table, dynamic-table and Input_documents
						// deletes are all skipped, but the Downloaded_document delete below still
						// runs.
						if(c2.getCount()>0)
						{
							c2.moveToFirst();
							String default_id=db.decode(c2.getString(c2.getColumnIndex("In_P_value_table_name")));
							db.db.execSQL("Delete FROM "+quoteIdentifier(default_id)+" WHERE input_Policy_id=?", new Object[]{arr_id[pos]});
							
							// clear the value tables of every dynamic field of this inspection type
								Cursor c4= db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))", new String[]{String.valueOf(Inspection_type_id)});
								if(c4.getCount()>0)
								{
									c4.moveToFirst();
									// Each dynamic row names its own value table, so one delete
									// runs per row for the same policy id.
									for(int i=0;i<c4.getCount();i++,c4.moveToNext())
									{
										String h=db.decode(c4.getString(c4.getColumnIndex("In_D_value_table_name")));
										db.db.execSQL("Delete FROM "+quoteIdentifier(h)+" WHERE input_Policy_id=?", new Object[]{arr_id[pos]});
									}
								}
								c4.close();
							db.db.execSQL("Delete FROM Input_documents WHERE Policy_id=?", new Object[]{arr_id[pos]});
							
						}
						c2.close();
						db.db.execSQL("Delete FROM Downloaded_document WHERE down_type_id=? and down_policy_id=?", new Object[]{Inspection_type_id, arr_id[pos]});
						 cf.show_sucessdialog(con, null, "Deleted successfully", 1);
						Intent i=null;
						// The screen to start is chosen by the context's simple class name, so the
						// listing that hosted the delete is opened again with the extras it was
						// first given.
						if(con.getClass().getSimpleName().equals("Completed_inspection_report_list"))
						{
							
							i=new Intent(con,Completed_inspection_report_list.class);
							
						}
						else
						{
							i=new Intent(con,Inspection_listing.class);
						}
						i.putExtras(in.getExtras());
						con.startActivity(i);
					}
		         } 
			   ).create();
			d.setCancelable(false);
			d.show();
			
			
		}
		
	}
}

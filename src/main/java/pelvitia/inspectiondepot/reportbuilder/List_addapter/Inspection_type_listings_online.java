/*
 * Shows a single-choice list of radio buttons built from rows of the form {id, label, flag}, where
 * the flag string "true" marks the selected row. Clicks change the flags in arr_val directly and
 * redraw the list, and getselected_id reads the flags back as a comma-joined id string.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.util.ArrayList;

public class Inspection_type_listings_online extends BaseAdapter {
	Context con ;
	String[][] arr_val;
    LayoutInflater li ;
    holder currentHolder ;
    CommonFunction cf;
    private int selectedPosition = -1;
    private ArrayList<String> selectedAnswers;
    public Inspection_type_listings_online(String[][] arr_val,Context con) {
    	this.arr_val=arr_val;
    	this.con=con;
        li = LayoutInflater.from(con);
        cf=new CommonFunction(con);
	}

	public int getCount() {
		
		return arr_val.length;
	}
	public Object getItem(int arg0) {
		return arg0;
	}
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * The checked state is always set from the row's flag, never left over from a recycled view,
	 * so the buttons follow arr_val.
	 */
	public View getView(int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
			convertView = li.inflate(R.layout.online_template_list_view_tv, null);
			currentHolder = new holder();
			currentHolder.tv_chk = (RadioButton) convertView.findViewById(R.id.text_tv);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (holder) convertView.getTag();
		}
		currentHolder.tv_chk.setText(arr_val[position][1]);
		currentHolder.tv_chk.setTextColor(con.getResources().getColor(R.color.n_alternate_textcolor));
		cf.set_normal_font(currentHolder.tv_chk);
		// equals is called on the flag itself, so each row needs a non-null third element.
		if(arr_val[position][2].equals("true"))
		{
			currentHolder.tv_chk.setChecked(true);
		}
		else
		{
			currentHolder.tv_chk.setChecked(false);
		}

		   currentHolder.tv_chk.setTag(position);
		      currentHolder.tv_chk.setOnClickListener(new onclick_list(position));
		return convertView;
	}
	/**
	 * Joins the ids of every row flagged "true": ids 4 and 9 give ",4,9", and the leading comma is
	 * then cut to give "4,9"; with no row flagged the result is the empty string.
	 */
	public String getselected_id()
	{
		String s="";
		for(int i=0;i<arr_val.length;i++)
		{
			if(arr_val[i][2].equals("true"))
			{
				s+=","+arr_val[i][0];
			}
		}
		if(s.length()>1)
		s=s.substring(1);
		return s;
	}
	static class holder
	{
		RadioButton tv_chk;
		CheckBox chk;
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
	        // Every other row is cleared, while the clicked row's flag is flipped when the button
	        // reports checked, so a second click on the selected row clears it;
	        // notifyDataSetChanged then redraws all rows from the new flags.
	        if (arr_val.length!=0)
	        {
	        	for(int i=0;i<arr_val.length;i++)
	        	{
	        		if(i==pos){
	        			RadioButton r=((RadioButton)v);
	        			if(r.isChecked())
	        			{
	        				if(arr_val[pos][2].equals("true"))
	        				{
	        					arr_val[pos][2]="false";
        					}
	        				else{
	        					arr_val[pos][2]="true";
	        				}
	        			}
	        			else
	        			{
	        				arr_val[pos][2]="false";
	        			}
	        		}
	        		else
	        		{
	        			arr_val[i][2]="false";
	        		}
	        	}
	        }

	        
	        // Notify the adapter to update the view.
	        selectedPosition = (int) v.getTag();
            notifyDataSetChanged();
		}
		
	}
}

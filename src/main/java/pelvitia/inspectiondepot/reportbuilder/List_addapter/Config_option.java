/*
 * Adapter that shows each entry of arr_val with its matching arr_option in brackets, one TextView
 * per row, reusing views through a holder in the view tag.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Config_option extends BaseAdapter
{

	/**
	 * The arrays are parallel. getCount follows arr_val, so arr_option must be at least as long.
	 */
	public String[] arr_val,arr_id,arr_option;
	LayoutInflater li;
	holder viewHolder;
	Context con;
	CommonFunction cf;	
	String type;
	/**
	 * The arrays are held by reference, so later changes to them show once the list is redrawn.
	 */
	public Config_option(String[] arr_val,String[] arr_id,String[] arr_option,Context context)
	{
		this.arr_val=arr_val;
		con=context;
		this.arr_id=arr_id;
		this.arr_option=arr_option;
		cf=new CommonFunction(con);
		li=LayoutInflater.from(context);	
		
	}
	
	@Override
	public int getCount() 
	{
		return arr_val.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=li.inflate(R.layout.create_temp_inflater_config_option, null);
			viewHolder=new holder();
			viewHolder.tv=(TextView)convertView.findViewById(R.id.text_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(holder) convertView.getTag();
		}		
		
		// For value "Color" and option "Dropdown" the row reads "Color (Dropdown)".
		viewHolder.tv.setText(arr_val[position]+" ("+arr_option[position]+")");
		
		cf.set_normal_font(viewHolder.tv);
		

		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
		
	static class holder
	{
		TextView tv;
	}
	
	
}

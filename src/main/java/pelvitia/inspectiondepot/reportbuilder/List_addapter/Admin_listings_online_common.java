/*
 * Adapter that shows each row of a two-dimensional string array as one text item, coloured by an
 * on/off flag. Each inner array supplies the label at index 1 and the flag at index 2. When the
 * hosting context's class is Enable_diable_inspectiontype, it also supplies a range from indexes 3
 * and 4. Row views are reused through a holder kept in the view's tag.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class Admin_listings_online_common extends BaseAdapter
{
	/**
	 * One entry per row. Every inner array must reach index 2, and index 4 on the
	 * Enable_diable_inspectiontype screen.
	 */
	String[][] arr_val;
	Context con;
	holder viewHolder;
	LayoutInflater li;
	CommonFunction cf;
	
	public Admin_listings_online_common(String[][] arr_val,Context context)
	{
	this.arr_val=arr_val;
	this.con=context;
	li=LayoutInflater.from(context);
	cf=new CommonFunction(con);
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView==null)
		{
			convertView=li.inflate(R.layout.template_list_view_common, null);
			viewHolder=new holder();
			viewHolder.tv_chk=(TextView) convertView.findViewById(R.id.text_tv);
			viewHolder.relative_layout=(RelativeLayout)convertView.findViewById(R.id.relative);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(holder)convertView.getTag();
		}
		
	
		// On that screen, a row {_, "Roof", "true", "A", "B"} reads "Roof (A - B)"; on any other
		// screen it reads just "Roof".
		if(con.getClass().getSimpleName().equals("Enable_diable_inspectiontype")){	viewHolder.tv_chk.setText(arr_val[position][1]+" ("+arr_val[position][3]+" - "+arr_val[position][4]+")");}else{
		viewHolder.tv_chk.setText(arr_val[position][1]);}
		cf.set_normal_font(viewHolder.tv_chk);
		// Only the exact string "true" gets the blue style; any other value, including "TRUE",
		// gets the red one.
		if((arr_val[position][2].equals("true")))
		{
			viewHolder.relative_layout.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
			viewHolder.tv_chk.setTextColor(con.getResources().getColor(R.color.Creat_Menu_selected_color));
		}
		else
		{
			viewHolder.relative_layout.setBackgroundColor(con.getResources().getColor(R.color.material_red_50));
			viewHolder.tv_chk.setTextColor(con.getResources().getColor(R.color.red_btn_bg_color_new));
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	static class holder
	{
		TextView tv_chk;
		RelativeLayout relative_layout;
	}

}

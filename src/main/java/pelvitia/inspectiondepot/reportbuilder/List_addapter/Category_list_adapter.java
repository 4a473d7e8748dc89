/*
 * Adapter that lists category names from a string array and highlights the one equal to the
 * category passed in at construction. Each row's TextView is kept in a holder in the view tag, so
 * recycled views skip the lookup.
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

public class Category_list_adapter extends BaseAdapter
{
	public String[] arr_val;
	LayoutInflater li;
	holder viewHolder;
	Context con;
	/**
	 * Name of the selected category. It is compared by exact string match, so no row is
	 * highlighted when it matches none.
	 */
	String current_cat		=	"";
	CommonFunction cf;
	public Category_list_adapter(String[] arr_val, String current_cat, Context context)
	{
		this.arr_val=arr_val;
		li=LayoutInflater.from(context);
		con=context;
		this.current_cat	=	current_cat;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=li.inflate(R.layout.input_category_list_view_tv, null);
			viewHolder=new holder();
			viewHolder.tv=(TextView)convertView.findViewById(R.id.text_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(holder) convertView.getTag();			
		}
		
		// Both branches set a colour because a recycled view may still carry the highlight from
		// the row it showed before.
		if(current_cat.equals(arr_val[position])){
			viewHolder.tv.setBackgroundColor(con.getResources().getColor(R.color.n_cate_selected_color));
		}else
		{
			viewHolder.tv.setBackgroundColor(con.getResources().getColor(R.color.n_cate_normal_color));
		}
		viewHolder.tv.setText(arr_val[position]);
		cf.set_normal_font(viewHolder.tv);
		
		return convertView;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	static class holder
	{
		TextView tv;
	}

}

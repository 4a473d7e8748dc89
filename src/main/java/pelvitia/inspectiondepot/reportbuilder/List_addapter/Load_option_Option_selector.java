/*
 * Lists option strings with a radio button on each row, returns the tapped option to the calling
 * activity as its result, then closes that activity. The constructor matches the earlier selection
 * in arr_sel against the options. A value that matches none is kept in other, and "Other" is added
 * to arr_sel in its place. get_value rebuilds a comma-joined value from arr_sel and other.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;

public class Load_option_Option_selector extends BaseAdapter {
    public static int i = 1;
	Context con;
    String[] arr_val;
    LayoutInflater li ;
    holder currentHolder ;
    String arr_sel;
    boolean multi_type;
    String other="";
    ListView lv;
    int current_sel=-1;
	public Load_option_Option_selector(String arr_val[],String arr_sel,Boolean multi,ListView lv,Context con) {
		this.arr_val=arr_val;
		this.arr_sel=arr_sel;
		this.con = con;
		 this.multi_type=multi;
		 this.lv=lv;
	        li = LayoutInflater.from(con);
	        i= 1;
	        // Multi mode splits the comma list: with options {A, B, Other} and arr_sel "A,X", X
	        // matches nothing, so other becomes "X" and arr_sel becomes "A,X,Other"; with several
	        // unmatched parts only the last stays in other.
	        if(!this.arr_sel.equals("") && multi)
	        {
	        	String m[]=this.arr_sel.split(",");
	        	for(int i=0;i<m.length;i++)
	        	{
	        		boolean chk=false;
	        		for(int j=0;j<=arr_val.length-1;j++)
					{
	        			if(arr_val[j].equals(m[i]))
	        			{
	        				chk=true;
	        			}
					}
	        		if(!chk)
	        		{
	        			other=m[i];
	        			this.arr_sel+=",Other";
	        		}
	        	}
	        	
	        }
	        else if(!this.arr_sel.equals(""))
	        {
	        	// In single mode a match records its index in current_sel; with no match, the
	        	// whole value moves to other and arr_sel becomes "Other".
	        	boolean chk=false;
	        	for(int j=0;j<=arr_val.length-1;j++)
				{
	        		if(arr_val[j].equals(this.arr_sel))
        			{
	        			chk=true;
	        			current_sel=j;
        			}
				}
	        	if(!chk)
        		{
        			other=this.arr_sel;
        			this.arr_sel="Other";
        		}
	        }
	        
	}
	public int getCount() {
		
		return arr_val.length;
	}
	/**
	 * Output follows option order, not arr_sel order, and leaves out "Other" itself: arr_sel
	 * "A,X,Other" with other "X" builds "A,", then "A,X,", and the trailing comma is cut to give
	 * "A,X".
	 */
	public String get_value()
	{
		String s="",m[]=arr_sel.split(",");
		for(int i=0;i<=arr_val.length-1;i++)
		{
			for(int j=0;j<m.length;j++)
			{
				if(arr_val[i].equals(m[j]) && !arr_val[i].equals("Other"))
				{
					s+=m[j]+",";
				}
			}
		}
		if(!other.equals(""))
		{
			s+=other+",";
		}
		if(s.endsWith(","))
		{
			s=s.substring(0, s.length()-1);
		}
		return s;
	}
	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		
			// A new row view is inflated on every call, so convertView is never reused.
			convertView = li.inflate(R.layout.create_template_option_selection, null);
			currentHolder = new holder();
			currentHolder.tv=(TextView)convertView.findViewById(R.id.text_tv);
			currentHolder.option_reltive=(RelativeLayout)convertView.findViewById(R.id.option_reltive);
			currentHolder.checkBox=(CheckBox) convertView.findViewById(R.id.option_chk);
			currentHolder.radioButton=(RadioButton) convertView.findViewById(R.id.option_rd);
			convertView.setTag(currentHolder);
			currentHolder.tv.setText(arr_val[position]);
		
		arr_sel.split(",");
		currentHolder.checkBox.setVisibility(View.GONE);
		currentHolder.radioButton.setVisibility(View.VISIBLE);
		// The radio button and text are made non-clickable so that taps reach the row's own
		// listener.
		currentHolder.radioButton.setClickable(false);
		currentHolder.tv.setClickable(false);
		convertView.setOnClickListener(new myclick_listener(position));
		return convertView;
	}
	
	
	class myclick_listener implements View.OnClickListener
	{
		int pos;
		public myclick_listener(int pos)
		{
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
			

			// Requires con to be an Activity: the tapped text and index go into its intent's
			// extras as Selected and Selected_pos, the bundle is put back on that intent, and the
			// intent is returned with RESULT_OK.
			Bundle b=((Activity)con).getIntent().getExtras();
			b.putString("Selected", arr_val[pos]);
			b.putInt("Selected_pos", pos);
			Intent in=((Activity)con).getIntent();
			in.putExtras(b);
			((Activity)con).setResult(Activity.RESULT_OK,in);
			((Activity)con).finish();
		}
	}
	static class holder
	{
		TextView tv;
		CheckBox checkBox;
		RadioButton radioButton;
		RelativeLayout option_reltive;
	}
}

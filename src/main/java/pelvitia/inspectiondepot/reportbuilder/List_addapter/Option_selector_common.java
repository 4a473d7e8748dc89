/*
 * Drives a ListView of option labels, with check boxes in multi mode or radio buttons in single
 * mode. The current choice is kept in arr_sel as a comma-separated list of labels, and free text
 * for an "Other" row is kept in other. The constructor splits a saved value into known labels and
 * other text, getView draws each row from that state, clicke_listener changes it on each tap, and
 * get_value joins it back into one string. In single mode, choosing a plain label or pressing the
 * Other row's OK button puts "Selected" on the host activity's intent, sets RESULT_OK and finishes
 * that activity, so con must be an Activity.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.Edittext_alert;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

public class Option_selector_common extends BaseAdapter {
	/**
	 * Labels shown one per row; their order fixes the row order and the order of get_value's
	 * output.
	 */
	String[] arr_val;
	/**
	 * Selection as comma-separated labels. In multi mode it may begin with a comma or hold empty
	 * entries, which match no label.
	 */
	String arr_sel;
	LayoutInflater li;
	holder h1;
	holder_other h2;
	/**
	 * Static, so it is shared by every instance and reset to 1 by each constructor.
	 */
	public static int i = 1;
	boolean multi_type;
	String optioname;
	/**
	 * In single mode, the index of the saved value in arr_val, or -1 when it matched nothing or
	 * nothing was saved.
	 */
	int current_sel = -1;
	Context con;
	/**
	 * Free text for the Other row; in multi mode it may hold several unmatched values joined by
	 * commas.
	 */
	public String other="";
	ListView lv;

	public Option_selector_common(String opt_name,String[] arr_value, String arrselect,Boolean type,ListView lv,Context con) {
		this.optioname=opt_name;
		this.arr_val = arr_value;
		this.arr_sel = arrselect;
		this.con = con;
		this.multi_type = type;
		this.lv=lv;
		li = LayoutInflater.from(con);
		i=1;
		// Multi mode: each saved value not found in arr_val goes to other and appends ",Other".
		// Example: options {"Tile","Other"} and saved "Tile,Slate" give other "Slate" and arr_sel
		// "Tile,Slate,Other". Several unmatched values are all kept in other, comma-separated.
		if(!arr_sel.equals("")&&type)
		{
			String[] sel_result= this.arr_sel.split(",");
			for(int i=0;i<sel_result.length;i++)
			{
				boolean check=false;
				for (int j = 0; j < arr_value.length; j++) {
					if(arr_value[j].equals(sel_result[i]))
					check=true;
				}
				if(!check)
				{
					other+=(other.equals("")?"":",")+sel_result[i];
					arr_sel=arr_sel+",Other";
				}
			}
		}
		else if(!arr_sel.equals(""))
		{
			// Single mode: the saved value must equal one label exactly. Example: options
			// {"Yes","No","Other"} and saved "Maybe" give other "Maybe" and arr_sel "Other".
			boolean check=false;
			for (int j = 0; j < arr_value.length; j++) {
				if(arr_value[j].equals(arr_sel))
				{
					current_sel=j;
					check=true;
				}
			}
			if(!check)
			{
				other=arr_sel;
				arr_sel="Other";
			}
		}
	}
	public int getCount() {
		return arr_val.length;
	}
	/**
	 * Walks arr_val in order, keeping each label that appears in arr_sel except "Other", then adds
	 * other. Example: options {"Tile","Slate","Other"}, arr_sel "Other,Tile" and other "Wood" give
	 * "Tile,Wood". The trailing comma is cut at the end, and an empty selection gives "".
	 */
	public String get_value()
	{
		String value="";
		String[] temp=arr_sel.split(",");
		for (int i = 0; i < arr_val.length; i++) {
			for (int j = 0; j < temp.length; j++) {
				if(arr_val[i].equals(temp[j]))	
				{
					if(!arr_val[i].equals("Other"))
					{
						value+=temp[j]+",";
					}
				}
			}
		}
		if(!other.equals(""))
		value+=other+",";
		if(value.endsWith(","))
		{
			value=value.substring(0, value.length()-1);
		}
		return value;
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView( int position, View convertView, ViewGroup parent) {
		 // The Other row is recognised with 0, 1, 4 or 8 trailing spaces. It is inflated fresh
		 // each time and given no tag, unlike the plain rows.
		 if(arr_val[position].equals("Other    ")||arr_val[position].equals("Other")||arr_val[position].equals("Other        ")||arr_val[position].equals("Other ")){
			 convertView = li.inflate(R.layout.create_temp_inflater_option_selection_other, null);
			h2 = new holder_other();
			h2.tv = (TextView) convertView.findViewById(R.id.text_tv);
			h2.option_reltive = (RelativeLayout) convertView.findViewById(R.id.option_reltive);
			h2.ck = (CheckBox) convertView.findViewById(R.id.option_chk);
			h2.Rd = (RadioButton) convertView.findViewById(R.id.option_rd);
			h2.other_ed = (EditText) convertView.findViewById(R.id.other_ed);
			h2.other_ed.setOnTouchListener(null);
			h2.other_ed.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN opens the Edittext_alert activity, seeded with the current
					// other text. Returning true consumes every touch, so the field does not take
					// focus or raise the keyboard. The reply arrives in the host activity's
					// onActivityResult with Static_variables.edtitext_alert_code.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						Intent intent=new Intent(con,Edittext_alert.class);
						intent.putExtra("MainTitle", optioname);
						intent.putExtra("Title", "Other");
						intent.putExtra("Value", other);
						intent.putExtra("Max_length", 150);
						intent.putExtra("Input_type",Static_variables.input_type[0]);
						intent.putExtra("pos",0);
						((Activity) con).startActivityForResult(intent, Static_variables.edtitext_alert_code);
					}
				return true;
				}
			});
			h2.tv.setText(arr_val[position]);
			String[] temp = arr_sel.split(",");
			if (!multi_type) {
				h2.ck.setVisibility(View.GONE);
				h2.Rd.setVisibility(View.VISIBLE);

				// In single mode, the Other row is checked only when arr_sel is exactly its label,
				// which the constructor arranges for an unmatched saved value.
				if (arr_val[position].equals(arr_sel)) {

					h2.Rd.setChecked(true);
					h2.other_ed.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.other_ok).setVisibility(View.VISIBLE);
					// Scrolls the list to its end when the Other row is the selected one.
					lv.setSelection(lv.getCount());
					// OK returns the free text itself, not the word "Other", as the "Selected"
					// result.
					convertView.findViewById(R.id.other_ok).setOnClickListener(new View.OnClickListener() {

						public void onClick(View v)
						{
							((Activity) con).getIntent().getExtras();
							Intent intent = ((Activity) con).getIntent();
							intent.putExtra("Selected", other);

							((Activity) con).setResult(Activity.RESULT_OK, intent);
							((Activity) con).finish();
						}
					});
				}
				else{
					h2.Rd.setChecked(false);
					h2.other_ed.setVisibility(View.GONE);
				}
				h2.other_ed.setText(other);
			} else {

				// Multi mode: the row is checked when any comma-separated entry of arr_sel equals
				// its label.
				boolean exit = false;
				for (int i = 0; i < temp.length; i++) {
					if (temp[i].equals(arr_val[position])) {
						exit = true;
					}
				}
				if(exit){
					h2.ck.setChecked(true);
					h2.other_ed.setVisibility(View.VISIBLE);
					h2.other_ed.setText(other);
				}else{
					h2.ck.setChecked(false);
					h2.other_ed.setVisibility(View.GONE);
				}
			}
			// This listener is given the EditText, so a tap can show or clear the Other text.
			h2.option_reltive.setOnClickListener(new clicke_listener(position,h2.ck,h2.Rd,h2.other_ed));
			
		}else{
		
		if (convertView == null) {

			convertView = li.inflate(R.layout.create_template_option_selection, null);

			h1 = new holder();
			convertView.setTag(h1);
		} else {

			// Other rows carry no tag, so when one is recycled into a plain row it is inflated
			// again instead of being cast to holder.
			if (convertView.getTag() == null) {
				convertView = li.inflate(R.layout.create_template_option_selection, null);
				h1 = new holder();
				convertView.setTag(h1);
			} else {
				h1 = (holder) convertView.getTag();
			}
		}
		h1.tv = (TextView) convertView.findViewById(R.id.text_tv);
		h1.option_reltive = (RelativeLayout) convertView.findViewById(R.id.option_reltive);
		h1.ck = (CheckBox) convertView.findViewById(R.id.option_chk);
		h1.Rd = (RadioButton) convertView.findViewById(R.id.option_rd);
		h1.tv.setText(arr_val[position]);
		String[] temp = arr_sel.split(",");
		if (!multi_type) {

			if (arr_val[position].equals(arr_sel)) {
				h1.Rd.setChecked(true);

			} else {
				h1.Rd.setChecked(false);
			}
			h1.ck.setVisibility(View.GONE);
			h1.Rd.setVisibility(View.VISIBLE);

		} else {

			boolean exit = false;

			for (int i = 0; i < temp.length; i++) {
				if (temp[i].equals(arr_val[position])) {
					exit = true;
				}
			}
			if (exit) {
				h1.ck.setChecked(true);
			} else {
				h1.ck.setChecked(false);
			}
		}
		// Plain rows get a listener without an EditText, so its other_ed stays null and is skipped
		// by the null checks.
		h1.option_reltive.setOnClickListener(new clicke_listener(position,h1.ck,h1.Rd));
		}
		 return convertView;
	}

	/**
	 * Handles a tap on a whole row, updating arr_sel and the row's check box or radio button; pos
	 * is the row's index in arr_val.
	 */
	class clicke_listener implements View.OnClickListener
	{
		int pos;
		CheckBox ck;
		RadioButton rd;
		EditText other_ed;
		clicke_listener(int pos,CheckBox ck,RadioButton rd)
		{
			this.pos=pos;
			this.ck=ck;
			this.rd=rd;
		}
		public clicke_listener(int pos,CheckBox ck,RadioButton rd,EditText other_ed)
		{
			this.pos=pos;
			this.ck=ck;
			this.rd=rd;
			this.other_ed=other_ed;
		}
		public void onClick(View v) {
			if (multi_type) {
				if (ck.isChecked()) {
					ck.setChecked(false);

					// Removal strips a leading comma and rebuilds arr_sel without the entries equal
					// to the label, skipping empty ones. Example: removing "B" from "A,B,C" gives "A,C".
					if(arr_sel.startsWith(","))
					{
						arr_sel=arr_sel.substring(1, arr_sel.length());
					}
					// contains is a substring test, so the rebuild below drops only entries
					// exactly equal to the label.
					if(arr_sel.contains(arr_val[pos])){

						String[] parts = arr_sel.split(",");
						arr_sel = "";
						for (String part : parts) {
							if (!part.equals("") && !part.equals(arr_val[pos])) {
								arr_sel += (arr_sel.equals("") ? "" : ",") + part;
							}
						}
						if(arr_sel.contains(",,")){
							arr_sel = arr_sel.replace(",,", ",");
						}
					}else{
						arr_sel = arr_sel.replace(arr_val[pos], "");
					}
					if(arr_val[pos].equals("Other")){

						other="";
						if(other_ed!=null){
							other_ed.setVisibility(View.GONE);
							other_ed.setText("");
						}
						


					}
				
				} else {
					// Adding appends ",label", so starting from "" gives ",Tile". The split in
					// getView and get_value then yields an empty first entry that matches no
					// label.
					ck.setChecked(true);
					// "Other" is not added to arr_sel; checking it only shows its text field with
					// the current other text.
					if(!arr_val[pos].equals("Other        ")&&!arr_val[pos].equals("Other"))
					arr_sel = arr_sel + "," + arr_val[pos];
					if(arr_val[pos].equals("Other        ")||arr_val[pos].equals("Other")){
					       
								if(other_ed!=null){
									other_ed.setVisibility(View.VISIBLE);
								    other_ed.setText(other);
								}
					}
				}
			}else{
				
				 // Single mode: the tapped label replaces the whole selection.
				 arr_sel=arr_val[pos];
				 rd.setChecked(true);
				
				 // A plain label ends the picker at once with that label as "Selected"; Other rows
				 // stay open for text entry.
				 if(!arr_val[pos].equals("Other    ")&&!arr_val[pos].equals("Other")&&!arr_val[pos].equals("Other "))
				 {
				 ((Activity) con).getIntent().getExtras();
				 Intent intent=((Activity) con).getIntent();
				 intent.putExtra("Selected", arr_val[pos]);
				 ((Activity) con).setResult(Activity.RESULT_OK, intent);
				 ((Activity)con).finish();
				 }
				 if(!arr_val[pos].equals("Other    ")&&!arr_val[pos].equals("Other"))
				 {
				if(other_ed!=null){
					other_ed.setVisibility(View.VISIBLE);
					other_ed.setText(other);
				}
				 }
				 // Redraws all rows so the earlier radio button clears and an Other row can show
				 // its field.
				 notifyDataSetChanged();


			}
		}

		
	}
	
	/**
	 * Views of the Other row, which adds a text field to the plain row's views.
	 */
	static class holder_other {
		RelativeLayout option_reltive;
		TextView tv;
		CheckBox ck;
		RadioButton Rd;
		EditText other_ed;
		
	}

	/**
	 * Views of a plain row, kept as the row's tag so a reused row skips inflation.
	 */
	static class holder {
		RelativeLayout option_reltive;
		TextView tv;
		CheckBox ck;
		RadioButton Rd;
	}

}

/*
 * Shows the fields of one inspection sub-module as a list and keeps their stored order in step
 * with drag-and-drop. getView labels each row with its name plus a description of its type, and
 * hooks up three actions: an edit button that opens a configuration activity, a delete icon with a
 * confirmation dialog, and a long press that starts a drag. The drag state lives in fields of ds,
 * which the long press fills, change_the_imageorder reads when the field is dropped, and PostTask
 * polls to scroll the list near its edges. The Ins_p_field_order values in
 * tb_DRB_Inspectionfieldlist are rewritten on a drop, and the rows are then reloaded into the same
 * parallel arrays. Clicks are ignored while ds.drag is true.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.createinspection.GetInputsOption;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Matrix_inputs;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Note_configration;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Subsection_add_fields;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.drag_static;

/**
 * Every array passed in is read by list position and must hold at least getCount() entries,
 * because each of them is indexed with the same position.
 */
public class Suboption_Create_fields extends BaseAdapter {
	Context con;
	Static_variables sv;
	ListView li_v;
	PostTask po;
	drag_static ds;
	Thread mythread;
	CommonFunction cf;
	LayoutInflater li;
	holder viewHolder;
	private DataBaseHelper db;
	/**
	 * The arrays run in step with arr_val by position; a submodule_id of "" marks a row that
	 * belongs to no submodule, and the reorder code branches on that value.
	 */
	String[] arr_type, arr_id, submodule_id;
	String insp_id;
	/**
	 * PostTask compares this value with the bounds of the edge rows; while it is -1 the
	 * upward-scroll condition is false.
	 */
	float y = 0;
	/**
	 * An entry containing "1" hides that row's delete icon, so a value such as "1" or "10" hides
	 * it and "0" shows it.
	 */
	String[] status_for_delete_fields;
	int curr_submodule_id;
	/**
	 * The row labels; getCount takes its length as the number of rows.
	 */
	String[] arr_val;

	public Suboption_Create_fields(Context con, String[] arr_val,
			String[] arr_type, String[] arr_id, String[] submodule_id,
			DataBaseHelper db, ListView li_v, int curr_submodule_id,
			String insp_id, String[] status_for_delete_fields) {
		this.arr_val = arr_val;
		this.arr_type = arr_type;
		this.arr_id = arr_id;
		// ds.item_id receives the same array object as arr_id, so a lookup by absolute list
		// position during a drop reads the adapter's current ids.
		ds.item_id = this.arr_id;
		this.submodule_id = submodule_id;
		this.con = con;
		this.db = db;
		this.curr_submodule_id = curr_submodule_id;
		cf = new CommonFunction(con);
		li = LayoutInflater.from(con);
		this.li_v = li_v;
		// An AsyncTask instance can be executed only once, so this single PostTask serves one
		// auto-scroll run.
		po = new PostTask();
		this.insp_id = insp_id;
		this.status_for_delete_fields = status_for_delete_fields;
	}

	@Override
	public int getCount() {
		// The row count comes only from arr_val, so the other arrays must be at least this long.
		return arr_val.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, because rows are read from the arrays and not from item
		// objects.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated and its child views cached only when there is no recycled view to
		// reuse.
		if (convertView == null) {
			convertView = li.inflate(R.layout.create_temp_create_list_view_tv,
					null);
			viewHolder = new holder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.text_tv);
			viewHolder.im_v = (View) convertView.findViewById(R.id.create_edit);
			viewHolder.delete = (ImageView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else if (convertView.getTag() == null) {
			convertView = li.inflate(R.layout.create_temp_create_list_view_tv,
					null);
			viewHolder = new holder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.text_tv);
			viewHolder.im_v = (View) convertView.findViewById(R.id.create_edit);
			viewHolder.delete = (ImageView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (holder) convertView.getTag();
		}
		// The separator line shows under every row except the last one.
		if ((position + 1) != getCount())
			convertView.findViewById(R.id.line_seprator).setVisibility(
					View.VISIBLE);
		else
			convertView.findViewById(R.id.line_seprator).setVisibility(
					View.GONE);
		// The type string selects a description that is appended in parentheses; for example,
		// label "Roof" with type "Comment Text" shows "Roof(Multi Line Comment box)".
		if (arr_type[position].equals("Simple Comment Text")) {
			viewHolder.tv.setText(arr_val[position] + "(Standard text box)");
		} else if (arr_type[position].equals("Comment Text")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Multi Line Comment box)");
		} else if (arr_type[position].equals("Year Option Selector")) {
			viewHolder.tv.setText(arr_val[position] + "(Age/Year Selection - Radio)");
		} else if (arr_type[position].equals("Multi/Check Option Selector")) {
			viewHolder.tv.setText(arr_val[position] + "(CheckBox Selection)");
		} else if (arr_type[position].equals("Signature")) {
			viewHolder.tv.setText(arr_val[position] + "(Custom Signature)");
		} else if (arr_type[position].equals("File Uploader")) {
			viewHolder.tv.setText(arr_val[position] + "(Document upload to attach to complete form)");
		} else if (arr_type[position].equals("Calendar-Date")) {
			viewHolder.tv.setText(arr_val[position] + "(Date Selector)");
		} else if (arr_type[position].equals("Clock-Time Stamp")) {
			viewHolder.tv.setText(arr_val[position] + "(Time Selector)");
		} else if (arr_type[position]
				.equals("Single/Radio Option Selector")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Single Radio Selection)");
		} else if (arr_type[position].equals("Matrix Inputs")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Tool to Combine all individual tools)");
		} else if (arr_type[position].equals("Note")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Simple Note Text)");
		}else if (arr_type[position].equals("GPS Coordinates")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(This automatically identifies and records your geocode)");
		}else if (arr_type[position].equals("Age Picker")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Age Selector)");
		}
		else if (arr_type[position].equals("Sub Header")) {
			viewHolder.tv.setText(arr_val[position]
					+ "(Sub Header)");
		}

		// The field's custom id is stored as the text view's tag; the long press reads it back
		// into ds.current_view_id, and change_the_imageorder compares it against ds.item_id.
		viewHolder.tv.setTag("" + arr_id[position]);
		cf.set_normal_font(viewHolder.tv);
		// New listeners are made on each bind so that they capture this row's current position,
		// type and id, even when the view is recycled.
		convertView.setOnLongClickListener(new tv_on_longclicker(position));
		viewHolder.im_v.setOnClickListener(new tv_clicker(position));
		viewHolder.delete.setOnClickListener(new tv_clicker_delete(position,
				arr_type[position], arr_id[position]));
		
		// The icon is looked up through the delete view itself, so only that row's icon changes.
		if (status_for_delete_fields[position].toString().contains("1")) {
			viewHolder.delete.findViewById(R.id.delete)
					.setVisibility(View.GONE);
		} else {
			viewHolder.delete.findViewById(R.id.delete).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * A long press starts a drag. It records the pressed row, the height and top of each visible
	 * row, and the list geometry in ds, then moves the shadow onto the row.
	 */
	class tv_on_longclicker implements View.OnLongClickListener {
		int pos;
		tv_on_longclicker(int pos) {
			this.pos = pos;
		}
		@Override
		public boolean onLongClick(View v) {
			ds.drag = true;
			ds.tv = v;
			ds.li = li_v;
			ds.scroll_height = 0;
			ds.current_view_pos = pos;
			ds.height = li_v.getHeight();
			// These arrays are sized to the visible children and not to the adapter count, so
			// index 0 is the first visible position.
			ds.item_height = new int[li_v.getChildCount()];
			ds.y_position = new int[li_v.getChildCount()];
			ds.current_view = v;
			for (int i = 0; i < li_v.getChildCount(); i++) {
				ds.item_height[i] = li_v.getChildAt(i).getHeight();
				ds.y_position[i] = li_v.getChildAt(i).getTop();
			}
			ds.shadow_border.setVisibility(View.VISIBLE);
			ds.current_view_centerposition = v.getHeight() / 2;
			ds.list_view_y_pos = li_v.getTop();
			ds.current_view_y_pos = v.getTop();
			// The shadow's y is the list's top plus the row's top; for example, a list top of 100
			// and a row top of 60 give 160.
			ds.current_shadow_y_pos = ds.list_view_y_pos + v.getTop();

			ds.current_view_id = ""
					+ v.findViewById(R.id.text_tv).getTag().toString();
			// A translation with zero duration and fillAfter set moves the shadow to that absolute
			// y at once and leaves it there.
			TranslateAnimation shadow = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
					ds.current_shadow_y_pos);
			shadow.setDuration(0);
			shadow.setFillAfter(true);
			ds.shadow_border.startAnimation(shadow);
			// The first and last visible positions and the heights of the edge rows are saved for
			// later scroll handling.
			ds.first_pos = ds.li.getFirstVisiblePosition();
			ds.height_first = ds.li.getChildAt(0).getHeight();
			ds.last_pos = ds.li.getLastVisiblePosition();
			ds.height_last = ds.li.getChildAt(ds.li.getChildCount() - 1)
					.getHeight();
			// Returning true consumes the long press, so no click is delivered after it.
			return true;
		}
	}

	/**
	 * Opens the configuration activity for the tapped row's field, chosen by the field's type.
	 */
	class tv_clicker implements View.OnClickListener {
		int pos;

		public tv_clicker(int p) {
			pos = p;
		}
		@Override
		public void onClick(View v) {
			if (!ds.drag) {
				// The row is looked up by its custom id; when no stored row matches, nothing opens
				// and the cursor is simply closed.
				Cursor c1 = db.SelectTablefunction(
						"tb_DRB_Inspectionfieldlist",
						" WHERE ins_p_custom_id='" + arr_id[pos] + "'");
				if (c1.getCount() > 0) {
					c1.moveToFirst();
					Intent in;
					// Type sv.Field_name[12] opens Matrix_inputs and sv.Field_name[13] opens
					// Note_configration; every other type opens GetInputsOption.
					if (arr_type[pos]
							.equals(sv.Field_name[12])) {
						in = new Intent(con, Matrix_inputs.class);
						if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
							in.putExtra("Module_id", c1.getString(c1
									.getColumnIndex("ins_p_module_id")));
							in.putExtra("S_Module_id", c1.getString(c1
									.getColumnIndex("ins_p_submodule_id")));
							in.putExtra("Inspector_id", db.inspector_id);
						}
					} else if (arr_type[pos].equals(sv.Field_name[13])) {
						in = new Intent(con,
								Note_configration.class);
						if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
							in.putExtra("Module_id", c1.getString(c1
									.getColumnIndex("ins_p_module_id")));
							in.putExtra("S_Module_id", c1.getString(c1
									.getColumnIndex("ins_p_submodule_id")));
							in.putExtra("Inspector_id", db.inspector_id);
						}
					} else {
						 in = new Intent(con,
							 GetInputsOption.class);	
					}
					in.putExtra("Module_id",
							c1.getString(c1.getColumnIndex("ins_p_module_id")));
					in.putExtra("S_Module_id", c1.getString(c1
							.getColumnIndex("ins_p_submodule_id")));
					// Type is the decoded field type taken from the stored row, not from arr_type.
					in.putExtra("Type", db.decode(c1.getString(c1
							.getColumnIndex("Ins_p_field_type"))));
					in.putExtra("Inspector_id", db.inspector_id);
					in.putExtra("bred_cum", sv.breadcum);
					// Pos and input_id identify the edited row to the started activity; the
					// request code is sv.create_insp_code.
					in.putExtra("Pos", pos);
					in.putExtra("input_id", arr_id[pos]);
					in.putExtra("inpection_id", insp_id);
					((Activity) con).startActivityForResult(in,
							sv.create_insp_code);

				} 
				// The cursor is closed whether or not a row was found.
				c1.close();
			}
		}
	}

	// Moves the dragged field to the row under the drop position and renumbers the field order.
	public void change_the_imageorder(float y, View view) {
		// Row geometry is read again here because the list may have scrolled since the long press.
		ds.item_height = new int[li_v.getChildCount()];
		ds.y_position = new int[li_v.getChildCount()];
		for (int i = 0; i < ds.item_height.length; i++) {
			ds.item_height[i] = li_v.getChildAt(i).getHeight();
			ds.y_position[i] = li_v.getChildAt(i).getTop();
		}
		// The loop looks for the visible row whose span strictly contains y; for example, a list
		// top of 100, a row top of 60 and a height of 50 match 160 < y < 210.
		for (int i = 0; i < ds.y_position.length; i++) {
			if (((ds.li.getTop() + ds.y_position[i]) + ds.item_height[i]) > y
					&& (ds.li.getTop() + ds.y_position[i]) < y) {
				// A drop onto the dragged row's own position does nothing; the target's absolute
				// position is the first visible position plus i.
				if (!view.findViewById(R.id.text_tv).getTag().toString()
						.equals(""
								+ ds.item_id[ds.li.getFirstVisiblePosition()
										+ i])) {
					
					String query;
				
	
					// When the dragged row is of type sv.Field_name[11] and the target lies inside
					// a submodule, the order is taken from a field of the target's submodule
					// instead of from the target row.
					if (arr_type[ds.current_view_pos]
							.equals(sv.Field_name[11])) {
						if (submodule_id[ds.li.getFirstVisiblePosition() + i]
								.equals(""))
							query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
									+ " WHERE ins_p_custom_id in('"
									+ ds.item_id[ds.li.getFirstVisiblePosition()
											+ i]
									+ "','"
									+ ds.current_view_id
									+ "')";	
						else
						{
							// If the dragged row sits above the target, the move is downward and
							// the highest order in the target's submodule is used; otherwise the
							// lowest one is used.
							if ((ds.current_view_pos < ds.li
									.getFirstVisiblePosition() + i))
								query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_custom_id in((SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_submodule_id='"
										+ submodule_id[ds.li
												.getFirstVisiblePosition() + i]
										+ "' order by Ins_p_field_order DESC limit 1),"
										+ ds.current_view_id + ")";
							else
								query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_custom_id in((SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_submodule_id='"
										+ submodule_id[ds.li
												.getFirstVisiblePosition() + i]
										+ "' order by Ins_p_field_order  limit 1),"
										+ ds.current_view_id + ")";
						}
					} else {
						query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
								+ " WHERE ins_p_custom_id in('"
								+ ds.item_id[ds.li.getFirstVisiblePosition()
										+ i]
								+ "','"
								+ ds.current_view_id
								+ "')";
					}
					// The query returns at most the two rows: the dragged row's order goes into
					// current_view_order and the other row's order into selected_sub_order.
					Cursor order = db.db.rawQuery(query, null);
					int current_view_order = 0;
					int selected_sub_order = 0;
					String current_view_order_mod = "";
						
					// If no row comes back, both orders stay 0 and the module id stays "".
					if (order.getCount() > 0) {						
						order.moveToFirst();
						// The module id comes from the first returned row, and the later shifts
						// are limited to that module.
						current_view_order_mod = order.getString(order
								.getColumnIndex("ins_p_module_id"));
						for (int k = 0; k < order.getCount(); k++) {
							if (order.getString(
									order.getColumnIndex("ins_p_custom_id"))
									.equals(ds.current_view_id))
								current_view_order = order.getInt(order
										.getColumnIndex("Ins_p_field_order"));
							else
								selected_sub_order = order.getInt(order
										.getColumnIndex("Ins_p_field_order"));
							order.moveToNext();
						}
					}
					order.close();
					String query_order;
					// The first update moves the dragged field, or the whole block of the dragged
					// sv.Field_name[11] submodule, to its new order.
					if (!arr_type[ds.current_view_pos]
							.equals(sv.Field_name[11])) {
						// If the target belongs to no submodule, the dragged field leaves its
						// submodule and takes the target's order.
						if (submodule_id[ds.li.getFirstVisiblePosition() + i]
								.equals("")) {		
							query_order = " UPDATE tb_DRB_Inspectionfieldlist"
									+ " SET ins_p_submodule_id='',Ins_p_field_order='"
									+ selected_sub_order + "' WHERE ins_p_custom_id='" + ds.current_view_id + "' ";
						}
						else{
							// If the target is itself an sv.Field_name[11] row, the dragged field
							// joins that submodule one order after it; otherwise it joins the
							// target's submodule at the target's order.
							if (arr_type[ds.li.getFirstVisiblePosition()
									+ i].equals(sv.Field_name[11]))
							{
								selected_sub_order = selected_sub_order + 1;
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET ins_p_submodule_id='"
										+ submodule_id[ds.li
												.getFirstVisiblePosition()
												+ i]
										+ "',Ins_p_field_order='"
										+ selected_sub_order
										+ "' WHERE ins_p_custom_id='" + ds.current_view_id + "' ";
							}
							else
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET ins_p_submodule_id='"
										+ submodule_id[ds.li
												.getFirstVisiblePosition()
												+ i]
										+ "',Ins_p_field_order='"
										+ selected_sub_order
										+ "' WHERE ins_p_custom_id='" + ds.current_view_id + "' ";
						}						
					} else {
						// The dragged block moves as a unit: each active row of its submodule
						// keeps its offset from the block's first order.
						if (submodule_id[ds.li.getFirstVisiblePosition() + i]
								.equals("")) {
							if (current_view_order < selected_sub_order) {
								// For a downward move the block ends at the target's old order;
								// for example, target 10, block size 3 and current 4 turn rows 4,
								// 5, 6 into 8, 9, 10.
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET Ins_p_field_order=("
										+ selected_sub_order
										+ "-(SELECT Count() FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "'and (ins_s_status='true' OR ins_s_status='1'))+(Ins_p_field_order-"
										+ (current_view_order - 1)
										+ ")) WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "' and (ins_s_status='true' OR ins_s_status='1') ";
							} else {
								// For an upward move the block starts at the target's order; for
								// example, current 7 and target 3 turn rows 7, 8, 9 into 3, 4, 5.
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET Ins_p_field_order=("
										+ selected_sub_order
										+ "+(Ins_p_field_order-"
										+ current_view_order
										+ ")) WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "' and (ins_s_status='true' OR ins_s_status='1') ";
							}
						} else {
							// This gives the same result as the downward case above: with current
							// 4, target 10 and size 3, row 4 becomes 4 - 6 - 3 + 1 + ... = 8.
							if (current_view_order < selected_sub_order) {
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET Ins_p_field_order=((Ins_p_field_order-("
										+ current_view_order + "-"
										+ selected_sub_order
										+ ")-(SELECT Count() FROM tb_DRB_Inspectionfieldlist"
										+ " WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "'and (ins_s_status='true' OR ins_s_status='1')))+1) WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "' and (ins_s_status='true' OR ins_s_status='1') ";
							} else {
								query_order = " UPDATE tb_DRB_Inspectionfieldlist"
										+ " SET Ins_p_field_order=("
										+ selected_sub_order
										+ "+(Ins_p_field_order-"
										+ current_view_order
										+ ")) WHERE ins_p_submodule_id='"
										+ submodule_id[ds.current_view_pos]
										+ "' and (ins_s_status='true' OR ins_s_status='1') ";
							}
						}
					
					}
					db.db.execSQL(query_order);
					
					String query_;
					// The second update shifts the other active rows of the same module between
					// the old and new orders, leaving out the dragged row, or the whole submodule
					// when a block moved.
					if (arr_type[ds.current_view_pos]
							.equals(sv.Field_name[11])) {
						// For a block moving up, each such row outside the block gains the block
						// size, counted for this inspector; for example, with size 3 an order of 5
						// becomes 8.
						if (current_view_order > selected_sub_order) {
							query_ = " UPDATE tb_DRB_Inspectionfieldlist"
									+ " SET Ins_p_field_order=Ins_p_field_order+(SELECT count() from tb_DRB_Inspectionfieldlist"
									+ " WHERE ins_p_submodule_id='"
									+ submodule_id[ds.current_view_pos]
									+ "' and (ins_s_status='true' OR ins_s_status='1') and ins_p_inspector_id='"
									+ db.inspector_id
									+ "') WHERE Ins_p_field_order>='"
									+ selected_sub_order
									+ "' and Ins_p_field_order<='"
									+ current_view_order
									+ "' and  ins_p_custom_id<>'"
									+ ds.current_view_id + "'"
									+ " and ins_p_module_id='"
									+ current_view_order_mod
									+ "' and (ins_s_status='true' OR ins_s_status='1') and ins_p_submodule_id<>'"
									+ submodule_id[ds.current_view_pos]
									+ "'";
						} else {
							// For a block moving down, the rows in between lose the block size
							// instead.
							query_ = " UPDATE tb_DRB_Inspectionfieldlist"
									+ " SET Ins_p_field_order=Ins_p_field_order-(SELECT count() from tb_DRB_Inspectionfieldlist"
									+ " WHERE ins_p_submodule_id='"
									+ submodule_id[ds.current_view_pos]
									+ "' and (ins_s_status='true' OR ins_s_status='1') and ins_p_inspector_id='"
									+ db.inspector_id
									+ "') WHERE Ins_p_field_order<='"
									+ selected_sub_order
									+ "' and Ins_p_field_order>='"
									+ current_view_order
									+ "' and  ins_p_custom_id<>'"
									+ ds.current_view_id + "'"
									+ " and ins_p_module_id='"
									+ current_view_order_mod
									+ "' and (ins_s_status='true' OR ins_s_status='1') and ins_p_submodule_id<>'"
									+ submodule_id[ds.current_view_pos]
									+ "'";
						}
					} else {
						// For a single field moving down, the rows in [current, target] move up by
						// one; for example, with current 2 and target 5, rows 3, 4, 5 become 2, 3,
						// 4 and the dragged field holds 5.
						if (current_view_order < selected_sub_order) {
							query_ = " UPDATE tb_DRB_Inspectionfieldlist"
									+ " SET Ins_p_field_order=Ins_p_field_order-1"
									+ " WHERE Ins_p_field_order<='"
									+ selected_sub_order
									+ "' and  Ins_p_field_order>='"
									+ current_view_order
									+ "' and ins_p_custom_id<>'"
									+ ds.current_view_id + "'"
									+ " and ins_p_module_id='"
									+ current_view_order_mod
									+ "' and (ins_s_status='true' OR ins_s_status='1')";
						} else {
							// For a single field moving up, the rows in [target, current] move
							// down by one to make room.
							query_ = " UPDATE tb_DRB_Inspectionfieldlist"
									+ " SET Ins_p_field_order=Ins_p_field_order+1"
									+ " WHERE Ins_p_field_order>='"
									+ selected_sub_order
									+ "' and Ins_p_field_order<='"
									+ current_view_order
									+ "' and  ins_p_custom_id<>'"
									+ ds.current_view_id + "'"
									+ " and ins_p_module_id='"
									+ current_view_order_mod
									+ "' and (ins_s_status='true' OR ins_s_status='1')";
						}
					}
						db.db.execSQL(query_);	
					// The current submodule's active rows are reloaded by new order, except rows
					// of type sv.Field_name[11], compared in encoded form.
					Cursor c3 = db.SelectTablefunction(
							"tb_DRB_Inspectionfieldlist",
							" WHERE ins_p_inspector_id='" + db.inspector_id + "'"
									+ "  and ins_p_submodule_id='" + curr_submodule_id + "' and Ins_p_field_type<>'"
									+ db.encode(sv.Field_name[11])
									+ "'  and (ins_s_status='true' OR ins_s_status='1') order by Ins_p_field_order ");
					if (c3.getCount() > 0) {
						c3.moveToFirst();
						// The old ids and statuses are copied first, so that each reloaded id
						// keeps its own delete status after it changes position.
						String[] old_id = arr_id.clone();
						String[] old_status = status_for_delete_fields.clone();
						for (int j = 0; j < c3.getCount(); j++) {
							// The arrays are overwritten in place and never resized, so the reload
							// must return no more rows than the arrays hold.
							ds.item_id[j] = arr_id[j] = c3.getString(c3
									.getColumnIndex("ins_p_custom_id"));
							for (int k = 0; k < old_id.length && k < old_status.length; k++)
								if (old_id[k] != null && old_id[k].equals(arr_id[j]))
									status_for_delete_fields[j] = old_status[k];
							arr_val[j] = db.decode(c3.getString(c3
									.getColumnIndex("Ins_p_field_name")));
							arr_type[j] = db.decode(c3.getString(c3
									.getColumnIndex("Ins_p_field_type")));
							submodule_id[j] = c3.getString(c3
									.getColumnIndex("ins_p_submodule_id"));
							c3.moveToNext();
						}

						// The last row in order decides the sv.last_module_as_sub,
						// sv.last_type_name and sv.last_sub_id values.
						c3.moveToLast();
						if (!c3.getString(
								c3.getColumnIndex("ins_p_submodule_id"))
								.equals("")) {
							// The submodule's name is looked up by s_Id so it can be stored
							// decoded in sv.last_type_name.
							Cursor c4 = db.SelectTablefunction(
									"tb_DRB_Inspectionsubmodule", " WHERE s_Id='"
											+ c3.getString(c3
													.getColumnIndex("ins_p_submodule_id"))
											+ "'");
							c4.moveToFirst();
							// If no submodule matches, the flag is cleared and the name set to "",
							// and sv.last_sub_id keeps its previous value.
							if (c4.getCount() > 0) {
								sv.last_module_as_sub = true;
								sv.last_type_name = db.decode(c4.getString(c4.getColumnIndex("Ins_s_name")));
								sv.last_sub_id = c4.getString(c4.getColumnIndex("s_Id"));
							} else {
								sv.last_module_as_sub = false;
								sv.last_type_name = "";
							}
							c4.close();
						} else {
							sv.last_module_as_sub = false;
							sv.last_type_name = "";
						}
						// The list is redrawn from the rewritten arrays.
						notifyDataSetChanged();
					}
					c3.close();
				}
			}
		}
	}

	/**
	 * Scrolls the list one position per second while a drag is held near the top edge ("Start") or
	 * the bottom edge.
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {
		int start, count, end;
		String start_end;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// List positions are captured on the UI thread before the background loop begins.
			start = ds.li.getFirstVisiblePosition();
			count = ds.li.getCount();
			end = ds.li.getLastVisiblePosition();

		}

		@Override
		protected String doInBackground(String... params) {
			start_end = params[0];
			boolean infilnity = false;
			// The edge condition is checked once. Because infilnity never changes inside the loop,
			// the ticks go on until ds.drag becomes false.
			if (start_end.equals("Start")) {
				infilnity = y - ds.current_view_centerposition <= (ds.y_position[0] + ds.item_height[0])
						&& y != -1 && start != 0 && end != count;
			} else {
				infilnity = (y + ds.current_view_centerposition) >= ds.y_position[ds.y_position.length - 1]
						&& end != count;
			}
			while (infilnity == true && ds.drag) {
				try {
					Thread.sleep(1000);
					// Each tick asks onProgressUpdate to scroll one step on the UI thread.
					publishProgress(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "All Done!";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Scrolling up selects start, then decrements it, and stops once start drops below 0;
			// scrolling down increments start before selecting it.
			if (start_end.equals("Start")) {
				if (start >= 0) {
					ds.li.setSelectionFromTop(start, 0);
					ds.li.smoothScrollToPosition(start);
					ds.li.invalidate();
					start -= 1;
				}
			} else {
				start += 1;
				if (end <= count) {
					ds.li.setSelectionFromTop(start, 0);
					ds.li.smoothScrollToPosition(start);
					ds.li.invalidate();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	
	
	/**
	 * Only the label at pos is replaced; the list is not refreshed here.
	 */
	public void setvalues(int pos, String val) {
		arr_val[pos] = val;
	}

	/**
	 * Caches a row's child views in the view's tag, so they are not looked up again on rebind.
	 */
	static class holder {
		TextView tv;
		View im_v;
		ImageView delete;
	}
	/**
	 * Asks for confirmation and then deletes the row's field from the database, with wider deletes
	 * for two types, and restarts the activity.
	 */
	class tv_clicker_delete implements View.OnClickListener {
		int pos;
		String type, input_id;
		public tv_clicker_delete(int p, String arr_type, String input_id) {
			pos = p;
			type = arr_type;
			this.input_id = input_id;
		}
		@Override
		public void onClick(final View v) {
			if (!ds.drag) {
				String msg = "Do you want to delete the selected fields?";
				// Html.fromHtml renders the <br> in the messages for the two wider-deleting types
				// as a line break.
				if (type.equals(sv.Field_name[11])) {
					msg = "Deleting " + sv.Field_name[11]
							+ " will delete all fields inside the "+sv.Field_name[11]+".<br> Are you sure want to delete this subsection?";
				} else if (type.equals(sv.Field_name[12])) {
					msg = "Deleting " + sv.Field_name[12]
							+ " will delete all configured fields inside the "+sv.Field_name[12]+".<br> Are you sure want to delete this subsection?";
				}
				final AlertDialog.Builder builder = new AlertDialog.Builder(con);
				builder.setTitle("Confirmation");
				builder.setMessage(Html.fromHtml(msg));
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// For type sv.Field_name[11], every row sharing the selected
									// row's submodule id is deleted, not only the selected row.
									if (type.equals(sv.Field_name[11])) {
										db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist"
												+ "  Where ins_p_submodule_id=(SELECT ins_p_submodule_id FROM tb_DRB_Inspectionfieldlist"
												+ " WHERE ins_p_custom_id='"
												+ input_id + "')");
										// In edit-template mode, entries for this id with status
										// '0' are removed from tb_DRB_Temp_Delete.
										if(Sessiondata.getInstance().getFlag_edit_template() == 1)
										{
											Cursor cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE Ins_d_custom_id='"+input_id+"'");
											if(cur.getCount()>0)
											{
												db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
											}
											cur.close();
										}
									} else if (type.equals(sv.Field_name[12])) {
										// For type sv.Field_name[12], the row and its
										// tb_DRB_Inspectionmatrixsetup entries, matched by D_p_id,
										// are both deleted.
										db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist"
												+ "  Where ins_p_custom_id='"
												+ input_id + "'");
										db.db.execSQL(" Delete from tb_DRB_Inspectionmatrixsetup"
												+ "  Where D_p_id='"
												+ input_id + "'");
										if(Sessiondata.getInstance().getFlag_edit_template() == 1)
										{
											Cursor cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE Ins_d_custom_id='"+input_id+"'");
											if(cur.getCount()>0)
											{
												db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
											}
											cur.close();
										}
									} else {
									
										db.db.execSQL(" Delete from tb_DRB_Inspectionfieldlist"
												+ "  Where ins_p_custom_id='"
												+ input_id + "'");
										if(Sessiondata.getInstance().getFlag_edit_template() == 1)
										{
											Cursor cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE Ins_d_custom_id='"+input_id+"'");
											if(cur.getCount()>0)
											{
												db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE Ins_d_custom_id='"+input_id+"' and ins_d_status='0'");
											}
											cur.close();
										}
									}

								} catch (Exception e) {
									System.out.println("the exeption in delete"+ e.getMessage());
								}					   
								cf.show_sucessdialog(con,
										parent, "The selected fields has been deleted successfully.", 1);
								// The activity starts again with its own intent and then finishes,
								// so the list is rebuilt from the database.
								Intent returnIntent = ((Activity) con).getIntent();
								((Activity) con).setResult(Activity.RESULT_OK, returnIntent);
								((Activity) con).startActivityForResult(
										returnIntent, -1);
								((Activity) con).finish();
							}
						});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				AlertDialog alert = builder.create();
				alert.setIcon(R.drawable.alertmsg);
				// The dialog cannot be dismissed by cancelling; it closes only through Yes or No.
				alert.setCancelable(false);
				alert.show();
			}
		}

		View parent;
	}

	/**
	 * Opens Subsection_add_fields for a row's submodule, passing the row's position and id, the
	 * inspector id and the inspection type id; it is ignored during a drag.
	 */
	class sub_section_add_clicker implements View.OnClickListener {
		int pos;

		sub_section_add_clicker(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			if (!ds.drag) {
				Intent in = new Intent(con, Subsection_add_fields.class);
				in.putExtra("Sub_Module_id", submodule_id[pos]);
				in.putExtra("Pos", pos);
				in.putExtra("input_id", arr_id[pos]);
				in.putExtra("Inspector_id", db.inspector_id);
				in.putExtra("Inspection_type_id", insp_id);
				((Activity) con).startActivityForResult(in,
						sv.create_sub_section_add_code);

			}
		}
	}
}

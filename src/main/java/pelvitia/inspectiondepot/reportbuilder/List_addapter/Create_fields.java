/*
 * Backs a ListView whose rows each show one label from a set of parallel arrays, with add, edit
 * and delete controls bound per row in getView. Each control either opens another screen through
 * startActivityForResult on the hosting Activity, or removes the row's submodule from the database
 * and relaunches that Activity. A long press fills the static drag_static state with the pressed
 * row and the list's geometry. change_the_imageorder reads that state and rewrites
 * Ins_p_field_order in tb_DRB_Inspectionfieldlist so the dragged row, or a whole submodule block,
 * lands at the drop row. It then reloads the module's rows into the same arrays and redraws. While
 * drag_static.drag is set, each row's click listeners ignore taps.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.GetInputsOption;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Matrix_inputs;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Subsection_add_fields;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.drag_static;

/**
 * Position p in the list indexes arr_val, arr_type, arr_id, submodule_id and status_for_delete
 * together, so every array must be at least as long as arr_val, which sets the row count.
 */
public class Create_fields extends BaseAdapter {
    Context con;
    DataBaseHelper db;
    LayoutInflater li;
    /**
     * These arrays are held by reference, not copied, so the in-place refill in
     * change_the_imageorder also changes the arrays the caller passed in.
     */
    String[] arr_val, arr_type, arr_id, submodule_id, status_for_delete;
    /**
     * A single holder field is reassigned on every getView call; the listeners never read it,
     * because each one captures its position instead.
     */
    holder viewHolder;
    Static_variables sv;
    View parent;
    CommonFunction cf;
    float y = 0;
    drag_static ds;
    /**
     * Context passed through unchanged as intent extras when the edit option opens
     * Add_edit_subsection or a row opens an input screen.
     */
    String inspection_id, insp_name, module_name, modul_id;
    ListView li_v;
    Thread mythread;

    public Create_fields(Context con, String[] arr_val, String[] arr_type, String[] arr_id, String[] submodules_id, DataBaseHelper db, ListView li_view, String[] status_for_delete, String inspection_id, String insp_name, String module_name, String modul_id) {
        this.arr_val = arr_val;
        this.arr_type = arr_type;
        this.arr_id = arr_id;
        // Makes ds.item_id the same array object as arr_id, so the drag code's position-to-id
        // lookups and the adapter's ids stay in step after a reorder.
        ds.item_id = arr_id;
        this.submodule_id = submodules_id;
        this.con = con;
        this.db = db;
        cf = new CommonFunction(con);
        li = LayoutInflater.from(con);
        li_v = li_view;
        this.status_for_delete = status_for_delete;
        this.inspection_id = inspection_id;
        this.insp_name = insp_name;
        this.module_name = module_name;
        this.modul_id = modul_id;
    }

    @Override
    public int getCount() {
        // The row count comes from arr_val alone; a shorter companion array throws
        // ArrayIndexOutOfBoundsException when a row at its end is bound.
        return arr_val.length;
    }

    @Override
    public Object getItem(int item) {
        // Returns the position itself, boxed as an Integer, not the row's data.
        return item;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row view is inflated only when there is nothing to recycle; its child views are
        // looked up once and cached in a holder stored as the view's tag.
        if (convertView == null) {
            convertView = li.inflate(R.layout.create_temp_create_list_view_tv, null);
            viewHolder = new holder();
            viewHolder.tv = (TextView) convertView
                    .findViewById(R.id.text_tv);
            viewHolder.im_v = (View) convertView
                    .findViewById(R.id.create_edit);
            viewHolder.lineSeparator = (View) convertView
                    .findViewById(R.id.line_seprator);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view that carries no holder tag cannot be reused, so a fresh one is
            // inflated in its place.
            if (convertView.getTag() == null) {
                convertView = li.inflate(R.layout.create_temp_create_list_view_tv, null);
                viewHolder = new holder();
                viewHolder.tv = (TextView) convertView
                        .findViewById(R.id.text_tv);
                viewHolder.im_v = (View) convertView
                        .findViewById(R.id.create_edit);
                viewHolder.lineSeparator = (View) convertView
                        .findViewById(R.id.line_seprator);
                viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (holder) convertView.getTag();
            }
        }
        {
            // The unconditional block makes the add control visible and hides the edit control in
            // every row.
            convertView.findViewById(R.id.create_add).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.create_edit).setVisibility(View.GONE);
        }
        // The listener is rebuilt on every bind because a recycled view may now stand for a
        // different position.
        convertView.findViewById(R.id.create_add).setOnClickListener(new sub_section_add_clicker(position));
        convertView.findViewById(R.id.parent).setPadding(15, 5, 5, 5);
        viewHolder.tv.setTextColor(con.getResources().getColor(R.color.n_text_greycolor));
        // In template-edit mode (flag 1) the delete icon follows status_for_delete: "1" hides it
        // and "0" shows it. The "1" test runs first, so a status such as "10" hides it. A status
        // with neither digit leaves whatever visibility the recycled view last had.
        if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
            if (status_for_delete[position].contains("1")) {
                convertView.findViewById(R.id.delete).setVisibility(View.GONE);
            } else if (status_for_delete[position].contains("0")) {
                convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            }
        } else {
            convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
        }
        viewHolder.tv.setText(arr_val[position]);
        cf.set_normal_font(viewHolder.tv);
        // The row id is stored as the label's tag; the long-press handler and
        // change_the_imageorder read it back to tell which row is being dragged.
        viewHolder.tv.setTag("" + arr_id[position]);
        viewHolder.im_v.setOnClickListener(new tv_clicker(position));
        viewHolder.tv.setOnClickListener(new tv_clicker_edit(position));
        viewHolder.delete.setOnClickListener(new tv_clicker_delete(position));
        return convertView;
    }


    // Moves the dragged row to the row found under y_p, rewrites the stored field order and reloads the list.
    public void change_the_imageorder(final float y_p, final View tv_current) {
        // The heights and tops of the visible children are captured again here because the list
        // may have scrolled since the long press recorded them.
        drag_static.item_height = new int[li_v.getChildCount()];
        drag_static.y_position = new int[li_v.getChildCount()];
        for (int i = 0; i < drag_static.item_height.length; i++) {
            drag_static.item_height[i] = li_v.getChildAt(i).getHeight();
            drag_static.y_position[i] = li_v.getChildAt(i).getTop();
        }
        // Finds the visible child whose vertical span, shifted by the list's top, strictly
        // contains y_p, skipping the dragged row itself. For example, with the list top at 100, a
        // child at top 120 and height 60 spans 220 to 280, so y_p 250 hits it. With the first
        // visible position at 5, child 2 maps to absolute position 7 in the arrays.
        for (int i = 0; i < drag_static.y_position.length; i++) {
            if (((drag_static.y_position[i] + drag_static.li.getTop())
                    + drag_static.item_height[i]) > y_p
                    && ((drag_static.y_position[i] + drag_static.li.getTop()) < (y_p))
                    && (!tv_current.findViewById(R.id.text_tv).getTag()
                    .toString()
                    .equals(""
                            + ds.item_id[(i + drag_static.li
                            .getFirstVisiblePosition())]))) {
                // Each hit runs two writes: the first repositions the dragged row or block, and
                // the second shifts the other rows of the module to make room.
                String query = "";
                String[] args;
                Object[] bind_args;
                int current_pos = 0, target_pos = 0;
                // Rows of type Field_name[11] are dragged as a whole submodule. If the target row
                // has no submodule, the target is that row itself. If dragging downward
                // (current_view_pos before the target's absolute position), the target is the
                // highest-ordered field of the target's submodule; otherwise it is the
                // lowest-ordered one. Each query returns the orders of both the target and the
                // dragged row.
                if (arr_type[drag_static.current_view_pos].equals(Static_variables.Field_name[11])) {
                    if (submodule_id[(i + ds.li
                            .getFirstVisiblePosition())]
                            .equals("")) {
                        query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id in(?,?)";
                        args = new String[]{ds.item_id[ds.li.getFirstVisiblePosition()
                                + i], ds.current_view_id};

                    } else if (ds.current_view_pos < i
                            + ds.li
                            .getFirstVisiblePosition()) {
                        query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
                                + " WHERE ins_p_custom_id in((SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
                                + " WHERE ins_p_submodule_id=?"
                                + " order by Ins_p_field_order DESC limit 1),?)";
                        args = new String[]{submodule_id[(i + ds.li
                                .getFirstVisiblePosition())], ds.current_view_id};
                    } else {
                        query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
                                + " WHERE ins_p_custom_id in((SELECT ins_p_custom_id FROM tb_DRB_Inspectionfieldlist"
                                + " WHERE ins_p_submodule_id=?"
                                + " order by Ins_p_field_order  limit 1),?)";
                        args = new String[]{submodule_id[(i + ds.li
                                .getFirstVisiblePosition())], ds.current_view_id};
                    }
                } else {
                    // A row of any other type is matched directly by its own id and the target
                    // row's id.
                    query = " SELECT Ins_p_field_order,ins_p_module_id,ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id in(?,?)";
                    args = new String[]{ds.item_id[ds.li.getFirstVisiblePosition()
                            + i], ds.current_view_id};
                }

                // Up to two rows come back. The one whose custom id equals the dragged id gives
                // current_pos; the other gives target_pos. With no rows, both stay 0 and Module_id
                // stays empty, so the later module-scoped updates match nothing.
                Cursor c = db.db.rawQuery(query, args);
                String Module_id = "";
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    Module_id = c.getString(c.getColumnIndex("ins_p_module_id"));
                    for (int l = 0; l < c.getCount(); l++) {
                        if (c.getString(
                                c.getColumnIndex("ins_p_custom_id")).equals(
                                ds.current_view_id)) {
                            current_pos = c.getInt(c
                                    .getColumnIndex("Ins_p_field_order"));
                        } else {
                            target_pos = c.getInt(c
                                    .getColumnIndex("Ins_p_field_order"));
                        }
                        c.moveToNext();
                    }
                }
                // A single field takes the target's submodule, or an empty one when the target has
                // none, and the target's order. When the target row is itself of type
                // Field_name[11], target_pos is bumped by one so the field lands just after it.
                // For example, a target at order 4 puts the field at 5, and that incremented value
                // also drives the shift below.
                if (arr_type[drag_static.current_view_pos].equals(Static_variables.Field_name[11]) == false) {
                    if (submodule_id[(i + ds.li
                            .getFirstVisiblePosition())]
                            .equals("")) {
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET ins_p_submodule_id='',Ins_p_field_order='"
                                + target_pos
                                + "' WHERE ins_p_custom_id=? ";
                        bind_args = new Object[]{ds.current_view_id};
                    } else if (arr_type[(i + ds.li
                            .getFirstVisiblePosition())]
                            .equals(Static_variables.Field_name[11])) {
                        target_pos++;
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET ins_p_submodule_id=?"
                                + ",Ins_p_field_order='"
                                + target_pos
                                + "' WHERE ins_p_custom_id=? ";
                        bind_args = new Object[]{submodule_id[(i + ds.li
                                .getFirstVisiblePosition())], ds.current_view_id};
                    } else {
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET ins_p_submodule_id=?"
                                + ",Ins_p_field_order='"
                                + target_pos
                                + "' WHERE ins_p_custom_id=? ";
                        bind_args = new Object[]{submodule_id[(i + ds.li
                                .getFirstVisiblePosition())], ds.current_view_id};
                    }
                } else {
                    if (submodule_id[(i + ds.li
                            .getFirstVisiblePosition())]
                            .equals("")) {
                        // Moving down onto a row with no submodule, the new order is
                        // target-count+(order-(current-1)), so the block ends at the target. For
                        // example, current 3, target 10 and orders 3,4,5 (count 3) become 8,9,10.
                        if (current_pos < target_pos) {
                            query = " UPDATE tb_DRB_Inspectionfieldlist"
                                    + " SET Ins_p_field_order=("
                                    + target_pos
                                    + "-(SELECT Count() FROM tb_DRB_Inspectionfieldlist"
                                    + " WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1'))+(Ins_p_field_order-"
                                    + (current_pos - 1)
                                    + ")) WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1') ";
                            bind_args = new Object[]{submodule_id[ds.current_view_pos], submodule_id[ds.current_view_pos]};
                        } else {
                            query = " UPDATE tb_DRB_Inspectionfieldlist"
                                    + " SET Ins_p_field_order=("
                                    + (target_pos)
                                    + "+(Ins_p_field_order-"
                                    + current_pos
                                    + ")) WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1') ";
                            bind_args = new Object[]{submodule_id[ds.current_view_pos]};
                        }
                    } else {
                        if (current_pos < target_pos) {
                            // Moving down into another submodule, the new order is
                            // (order-(current-target)-count)+1. For example, current 3, target 12
                            // (that submodule's last field) and orders 3,4,5 give 3+9-3+1=10, then
                            // 11 and 12.
                            query = " UPDATE tb_DRB_Inspectionfieldlist"
                                    + " SET Ins_p_field_order=((Ins_p_field_order-("
                                    + current_pos + "-" + target_pos + ")-"
                                    + "(SELECT Count() FROM tb_DRB_Inspectionfieldlist"
                                    + " WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1')))+1) WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1') ";
                            bind_args = new Object[]{submodule_id[ds.current_view_pos], submodule_id[ds.current_view_pos]};
                        } else {
                            query = " UPDATE tb_DRB_Inspectionfieldlist"
                                    + " SET Ins_p_field_order=("
                                    + (target_pos)
                                    + "+(Ins_p_field_order-"
                                    + current_pos
                                    + ")) WHERE ins_p_submodule_id=?"
                                    + " and (ins_s_status='true' OR ins_s_status='1') ";
                            bind_args = new Object[]{submodule_id[ds.current_view_pos]};
                        }
                    }
                }
                db.db.execSQL(query, bind_args);
                // The second write shifts the module's other active rows, leaving out the dragged
                // row. For a single field moving down, orders in [current,target] drop by one;
                // moving up, orders in [target,current] rise by one. For example, moving from 2 to
                // 5 turns rows 3,4,5 into 2,3,4.
                int start_pos = 0, last_pos = 0;
                if (arr_type[ds.current_view_pos].equals(Static_variables.Field_name[11]) == false) {
                    if (current_pos < target_pos) {
                        start_pos = target_pos;
                        last_pos = current_pos;
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_order=Ins_p_field_order-1 WHERE Ins_p_field_order<='"
                                + start_pos + "' and  Ins_p_field_order>='"
                                + last_pos + "' and ins_p_custom_id<>?"
                                + " and ins_p_module_id=? and (ins_s_status='true' OR ins_s_status='1')";
                        bind_args = new Object[]{ds.current_view_id, Module_id};
                    } else {
                        start_pos = target_pos;
                        last_pos = current_pos;
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_order=Ins_p_field_order+1 WHERE Ins_p_field_order>='"
                                + start_pos + "' and Ins_p_field_order<='"
                                + last_pos + "' and  ins_p_custom_id<>?"
                                + " and ins_p_module_id=? and (ins_s_status='true' OR ins_s_status='1')";
                        bind_args = new Object[]{ds.current_view_id, Module_id};
                    }
                } else {
                    // For a block, rows of the same module outside the dragged submodule with
                    // order between target and current shift by the size of the block. The block
                    // size is the number of that submodule's active rows for the current
                    // inspector.
                    if (current_pos > target_pos) {
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_order=Ins_p_field_order+(SELECT count() from tb_DRB_Inspectionfieldlist WHERE ins_p_submodule_id=?"
                                + " and (ins_s_status='true' OR ins_s_status='1') and ins_p_inspector_id=?) WHERE Ins_p_field_order>='"
                                + target_pos + "' and Ins_p_field_order<='"
                                + current_pos + "' and  ins_p_custom_id<>?" +
                                " and ins_p_module_id=? and (ins_s_status='true' OR ins_s_status='1') and ins_p_submodule_id<>?";
                    } else {
                        query = " UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_order=Ins_p_field_order-(SELECT count() from tb_DRB_Inspectionfieldlist WHERE ins_p_submodule_id=?"
                                + " and (ins_s_status='true' OR ins_s_status='1') and ins_p_inspector_id=?) WHERE Ins_p_field_order<='"
                                + target_pos + "' and Ins_p_field_order>='"
                                + current_pos + "' and  ins_p_custom_id<>?" +
                                " and ins_p_module_id=? and (ins_s_status='true' OR ins_s_status='1') and ins_p_submodule_id<>?";
                    }
                    bind_args = new Object[]{submodule_id[ds.current_view_pos], String.valueOf(db.inspector_id),
                            ds.current_view_id, Module_id, submodule_id[ds.current_view_pos]};
                }
                db.db.execSQL(query, bind_args);
                // The first cursor has been fully read by now and is closed before the variable is
                // reused for the reload.
                c.close();
                // The module's active rows for this inspector are reloaded in field order and
                // written over the arrays from index 0. The arrays are not resized, so the query
                // must return no more rows than arr_id can hold.
                String bind_query = "SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_inspector_id=?  and ins_p_module_id=? and (ins_s_status='true' OR ins_s_status='1') order by Ins_p_field_order ";
                c = db.db.rawQuery(bind_query, new String[]{String.valueOf(db.inspector_id), Module_id});
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    for (int k = 0; k < c.getCount(); k++) {
                        arr_id[k] = c.getString(c
                                .getColumnIndex("ins_p_custom_id"));
                        ds.item_id[k] = c.getString(c
                                .getColumnIndex("ins_p_custom_id"));
                        // Field names and types are passed through db.decode before display and
                        // comparison, the same way the other readers of this table handle them.
                        arr_val[k] = db.decode(c.getString(c.getColumnIndex("Ins_p_field_name")));
                        arr_type[k] = db.decode(c.getString(c.getColumnIndex("Ins_p_field_type")));
                        submodule_id[k] = c.getString(c.getColumnIndex("ins_p_submodule_id"));
                        c.moveToNext();
                    }
                    // The last row in order decides the shared sv values: if it belongs to a
                    // submodule found in tb_DRB_Inspectionsubmodule, that submodule's decoded name
                    // and id are recorded; otherwise the flag is cleared and the name emptied.
                    c.moveToLast();
                    if (!c.getString(c.getColumnIndex("ins_p_submodule_id")).equals("")) {
                        Cursor cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionsubmodule WHERE s_Id=?", new String[]{c.getString(c.getColumnIndex("ins_p_submodule_id"))});
                        cur.moveToFirst();
                        if (cur.getCount() > 0) {
                            sv.last_module_as_sub = true;
                            sv.last_type_name = db.decode(cur.getString(cur.getColumnIndex("Ins_s_name")));
                            sv.last_sub_id = cur.getString(cur.getColumnIndex("s_Id"));
                        } else {
                            sv.last_module_as_sub = false;
                            sv.last_type_name = "";
                        }
                        cur.close();
                    } else {
                        sv.last_module_as_sub = false;
                        sv.last_type_name = "";
                    }
                    // The list redraws only when the reload found rows; with none, the arrays and
                    // the display keep their earlier contents.
                    notifyDataSetChanged();
                }
                c.close();
            }
        }
    }

    /**
     * Starts a drag by recording, in the static drag_static fields, the pressed row, its position
     * and id, and the list geometry that change_the_imageorder later reads.
     */
    class tv_on_longclicker implements View.OnLongClickListener {
        int pos;

        tv_on_longclicker(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onLongClick(View tv) {
            // Setting the drag flag makes every row click listener in this adapter ignore taps
            // until the flag is cleared.
            drag_static.drag = true;
            drag_static.tv = tv;
            drag_static.li = li_v;
            drag_static.scroll_height = 0;
            drag_static.current_view_pos = pos;
            drag_static.height = li_v.getHeight();
            drag_static.item_height = new int[li_v.getChildCount()];
            drag_static.y_position = new int[li_v.getChildCount()];
            drag_static.current_view = tv;
            for (int i = 0; i < li_v.getChildCount(); i++) {
                drag_static.item_height[i] = li_v.getChildAt(i).getHeight();
                drag_static.y_position[i] = li_v.getChildAt(i).getTop();
            }
            drag_static.shadow_border.setVisibility(View.VISIBLE);
            // Half the row height is kept so the dragged row can be positioned by its centre.
            drag_static.current_view_centerposition = tv.getHeight() / 2;
            drag_static.list_view_y_pos = li_v.getTop();
            drag_static.current_view_y_pos = tv.getTop();
            drag_static.current_shadow_y_pos = (drag_static.list_view_y_pos + tv.getTop());
            // The id comes from the label tag set in getView, so it matches the arr_id entry for
            // this row.
            drag_static.current_view_id = "" + tv.findViewById(R.id.text_tv).getTag().toString();


            // A zero-length translation with fill-after moves the shadow straight to the row's y
            // and keeps it there. For example, with the list top at 40 and the row top at 120, the
            // shadow sits at 160.
            Animation an = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, drag_static.current_shadow_y_pos);
            an.setDuration(0);
            an.setFillAfter(true);
            drag_static.shadow_border.startAnimation(an);

            // The first and last visible positions and their row heights are saved in drag_static
            // for the code that handles the drag.
            drag_static.first_pos = drag_static.li.getFirstVisiblePosition();
            drag_static.height_first = drag_static.li.getChildAt(0).getHeight();
            drag_static.last_pos = drag_static.li.getLastVisiblePosition();
            drag_static.height_last = drag_static.li.getChildAt(drag_static.li.getChildCount() - 1).getHeight();
            return true;
        }
    }

    /**
     * Replaces only the label text; it does not call notifyDataSetChanged, so the row shows the
     * old text until the list is bound again.
     */
    public void setvalues(int pos, String text) {
        arr_val[pos] = text;
    }

    class sub_section_add_clicker implements View.OnClickListener {
        int pos;

        sub_section_add_clicker(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Opens Subsection_add_fields for this row's submodule. The request code
            // create_sub_section_add_code comes back to the hosting Activity, so con must be an
            // Activity or the cast throws.
            if (!drag_static.drag) {
                Intent in = new Intent(con, Subsection_add_fields.class);
                in.putExtra("Sub_Module_id", submodule_id[pos]);
                in.putExtra("Pos", pos);
                in.putExtra("input_id", arr_id[pos]);
                in.putExtra("Inspector_id", db.inspector_id);
                in.putExtra("Inspection_type_id", inspection_id);
                ((Activity) con).startActivityForResult(in, Static_variables.create_sub_section_add_code);
            }
        }
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    static class holder {
        TextView tv;
        View im_v, lineSeparator;
        ImageView delete;
    }

    class tv_clicker implements View.OnClickListener {
        int pos;

        public tv_clicker(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (!drag_static.drag) {
                // The screen opens only if the row's id is still present in
                // tb_DRB_Inspectionfieldlist.
                Cursor cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_custom_id=?",
                        new String[]{arr_id[pos]});
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    Intent i = null;
                    // Matrix_inputs is chosen when the row's type equals Field_name[12].
                    if (arr_type[pos].equals(Static_variables.Field_name[12])) {
                        i = new Intent(con, Matrix_inputs.class);
                    }
                    i.putExtra("Inspection_type_id", inspection_id);
                    if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                        i.putExtra("Module_id", cur.getString(cur.getColumnIndex("ins_p_module_id")));
                        i.putExtra("S_Module_id", cur.getString(cur.getColumnIndex("ins_p_submodule_id")));
                        i.putExtra("Inspector_id", db.inspector_id);
                    } else {

                        // Outside template-edit mode the intent is replaced with one for
                        // GetInputsOption, dropping any extras already put; the extras below are
                        // set on whichever intent ends up being used.
                        i = new Intent(con, GetInputsOption.class);
                    }
                    i.putExtra("Module_id", cur.getString(cur.getColumnIndex("ins_p_module_id")));
                    i.putExtra("S_Module_id", cur.getString(cur.getColumnIndex("ins_p_submodule_id")));
                    i.putExtra("Type", db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_type"))));
                    i.putExtra("Inspector_id", db.inspector_id);
                    i.putExtra("Pos", pos);
                    i.putExtra("input_id", arr_id[pos]);
                    i.putExtra("Inspection_type_id", inspection_id);
                    ((Activity) con).startActivityForResult(i, Static_variables.create_insp_code);
                }
            }
        }
    }

    class tv_clicker_edit implements View.OnClickListener {
        int pos;

        public tv_clicker_edit(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (!drag_static.drag) {
                final BottomSheetDialog dialog = new BottomSheetDialog(con,
                        android.R.style.Theme_Translucent_NoTitleBar);
                // The shared alert layout is reused: its main area is hidden and its button bar
                // shown, with only edit, cancel and the close icon left active.
                dialog.setContentView(R.layout.alert);
                dialog.findViewById(R.id.main).setVisibility(View.GONE);
                dialog.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);
                Button help_edit_module, help_delete, help_cancel, help_add_module;
                help_edit_module = (Button) dialog.findViewById(R.id.hm_edit);
                help_delete = (Button) dialog.findViewById(R.id.hm_delete);
                help_cancel = (Button) dialog.findViewById(R.id.hm_cancel);
                help_add_module = (Button) dialog.findViewById(R.id.hm_addmodule);
                dialog.findViewById(R.id.click_name).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.click_name)).setText(arr_val[pos]);
                help_add_module.setVisibility(View.GONE);
                help_delete.setVisibility(View.GONE);
                ImageView helpclose;
                helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
                help_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                helpclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                help_edit_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing opens Add_edit_subsection with edit_sub_mod_name true, passing
                        // the row's label and submodule id along with the adapter's inspection and
                        // module context.
                        Intent intent = new Intent(con, Add_edit_subsection.class);
                        intent.putExtra("Inspection_type_id", inspection_id);
                        intent.putExtra("Inspection_name", insp_name);
                        intent.putExtra("Module_name", module_name);
                        intent.putExtra("Module_id", modul_id);
                        intent.putExtra("Sub_Module_name", arr_val[pos]);
                        intent.putExtra("Sub_Module_id", submodule_id[pos]);
                        intent.putExtra("edit_sub_mod_name", true);
                        ((Activity) con).startActivityForResult(intent,
                                Static_variables.add_edit_code);
                        dialog.dismiss();
                    }
                });
                ((TextView) dialog.findViewById(R.id.txthead)).setText("SELECT YOUR OPTION");
                cf.set_normal_font_for_all(dialog.findViewById(R.id.maintable));
                cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));
                cf.set_sub_header_fonts(dialog.findViewById(R.id.click_name));
                dialog.show();
                // The sheet can be dismissed by touching outside it or by pressing back, as well
                // as through cancel or close.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
            }
        }
    }

    class tv_clicker_delete implements View.OnClickListener {
        int pos;

        public tv_clicker_delete(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (!drag_static.drag) {
                // Counts the submodule's rows whose type differs from Field_name[11]; confirmation
                // is asked only when at least one such row exists.
                Cursor sub_cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectionfieldlist WHERE ins_p_submodule_id=? and Ins_p_field_type<>?",
                        new String[]{submodule_id[pos], Static_variables.Field_name[11]});
                int sub_count = sub_cur.getCount();
                sub_cur.close();
                if (sub_count > 0) {
                    // "No" only dismisses the dialog; nothing is deleted.
                    AlertDialog a = new AlertDialog.Builder(con).setMessage("Deleting Subsection will delete all fileds of the Subsection.Are you sure want delete?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The statement removes only the submodule's own row from
                            // tb_DRB_Inspectionsubmodule.
                            db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE s_Id=?", new Object[]{submodule_id[pos]});
                            cf.show_sucessdialog(con, parent, "Deleted successfully", 1);
                            if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                                // In template-edit mode, entries in tb_DRB_Temp_Delete for this
                                // submodule with status '0' are cleared; the count check first
                                // avoids a delete when none exist.
                                Cursor cur = db.db.rawQuery("SELECT * FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id=? and Ins_d_field_type<>? and  ins_d_status='0'",
                                        new String[]{submodule_id[pos], Static_variables.Field_name[11]});
                                if (cur.getCount() > 0) {
                                    db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id=? and Ins_d_field_type<>? and  ins_d_status='0'",
                                            new Object[]{submodule_id[pos], Static_variables.Field_name[11]});
                                }
                                cur.close();
                            }

                            // The screen reloads by launching its own intent and finishing. The
                            // request code is RESULT_OK, which is -1, and a negative code returns
                            // no result.
                            Intent returnIntent = ((Activity) con).getIntent();
                            ((Activity) con).setResult(Activity.RESULT_OK, returnIntent);
                            ((Activity) con).startActivityForResult(returnIntent, Activity.RESULT_OK);
                            ((Activity) con).finish();
                        }
                    }).create();
                    // The dialog cannot be dismissed with back, so the user has to pick Yes or No.
                    a.setCancelable(false);
                    a.show();
                } else {
                    // With no non-Field_name[11] rows in the submodule, deletion goes ahead
                    // without asking, following the same steps as the confirmed path.
                    db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE s_Id=?", new Object[]{submodule_id[pos]});
                    cf.show_sucessdialog(con, parent, "Deleted successfully", 1);
                    if (Sessiondata.getInstance().getFlag_edit_template() == 1) {
                        Cursor cur = db.db.rawQuery("SELECT * FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id=? and Ins_d_field_type<>? and  ins_d_status='0'",
                                new String[]{submodule_id[pos], Static_variables.Field_name[11]});
                        if (cur.getCount() > 0) {
                            db.db.execSQL("Delete FROM tb_DRB_Temp_Delete WHERE ins_d_submodule_id=? and Ins_d_field_type<>? and  ins_d_status='0'",
                                    new Object[]{submodule_id[pos], Static_variables.Field_name[11]});
                        }
                        cur.close();
                    }
                    Intent returnIntent = ((Activity) con).getIntent();
                    ((Activity) con).setResult(Activity.RESULT_OK, returnIntent);
                    ((Activity) con).startActivityForResult(returnIntent, Activity.RESULT_OK);
                    ((Activity) con).finish();
                }
            }
        }
    }

}

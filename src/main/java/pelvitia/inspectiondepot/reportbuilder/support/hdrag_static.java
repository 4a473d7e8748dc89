/*
 * Static state for dragging a view within a parent: the dragged view and its order, the parent's
 * size and position, and the shadow's centre and current position. Only the two ids start with set
 * values; every other field starts as null, false or zero.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.view.View;

public class hdrag_static {
	
	public static View current_view;
	public static boolean drag;
	public static int current_view_order;
	public static int parent_view_width;
	public static int parent_view_height;
	public static int parent_view_x_pos;
	public static int parent_view_y_pos;
	public static int initial;
	public static int shadow_center_x_pos;
	public static int shadow_center_y_pos;
	public static int shadow_current_x_pos;
	public static int shadow_current_y_pos;
	public static View shadow_border;
	
	public static String current_view_id="-1";
	public static String current_view_sub_id="0";
}

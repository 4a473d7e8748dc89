/*
 * Shared static state for dragging rows in a ListView: the list, views to hide, a shadow view,
 * per-item y positions and heights, ids, and the item being dragged. The class sets no values and
 * has no methods, so each field keeps whatever value it was last given for as long as the class
 * stays loaded.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.view.View;
import android.widget.ListView;

public class drag_static {
	
	public static ListView li;
	public static View hideble1;
	public static View hideble2;
	public static View shadow_border;
	public static int first_pos;
	public static int last_pos;
	public static int height_last;
	public static int height_first;
	public static int[] y_position;
	public static int[] item_height;
	public static int current_shadow_y;
	public static int current_shadow_y_pos;
	public static float previousy_value;
	public static int height;
	public static View current_view;
	public static int current_view_pos;
	public static String[] item_id;
	public static String current_view_id;
	/**
	 * Starts as false until some code assigns it.
	 */
	public static boolean drag;
	public static int current_shadow_x;
	public static int list_view_y_pos;
	public static int current_view_y_pos;
	public static int current_view_centerposition;
	public static int menu_icon_top_height;
	public static View tv;
	public static int scroll_height;
}

/*
 * Shared static state for dragging sub-option rows in a ListView: the list, a shadow view,
 * per-item y positions, heights and image order, and the shadow's current position. The class has
 * no methods, so every value is assigned from outside and persists until it is reassigned.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.view.View;
import android.widget.ListView;

public class suboption_drag_static {
	public static ListView li;
	public static View shadow_border;
	public static View bt;
	public static int first_pos;
	public static int last_pos;
	public static int height_last;
	public static int height_first;
	public static int[] y_position;
	public static int[] item_height;
	public static int current_shadow_y;
	public static int current_shadow_y_pos;
	public static int[] item_img_order;
	public static int height;
	public static float last_click_xpos;
	public static int menu_icon_top_height;
	public static float previousy_value;
	public static int current_view_centerposition;
	public static boolean drag;
	public static int current_shadow_x;
	public static int list_view_y_pos;
	public static int scroll_height;
}

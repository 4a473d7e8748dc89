/*
 * A touch listener whose onTouch always returns false, so it never consumes events; the static
 * coordinates and menu_touch are not written here.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class touch_swipe implements View.OnTouchListener {
	Context con;
	public static float x,y,center_x,center_y;
	public static boolean menu_touch;

	public touch_swipe(Context con) {
		this.con=con;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return false;
	}
}

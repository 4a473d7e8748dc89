/*
 * A HorizontalScrollView that stops intercepting touches while either of two static drag flags is
 * set, so a drag inside its children is not taken over as a horizontal scroll.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class Horizontal_scroll_extends extends HorizontalScrollView{
    public Horizontal_scroll_extends(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        // The flags are static and shared by every instance, so creating any one of these views
        // clears a drag state that another view may have set.
        hdrag_static.drag=false;
        suboption_drag_static.drag=false;
    }

    public Horizontal_scroll_extends(Context context, AttributeSet attrs) {
        super(context, attrs);
        hdrag_static.drag=false;
        suboption_drag_static.drag=false;
    }

    public Horizontal_scroll_extends(Context context) {
        super(context);
        hdrag_static.drag=false;
        suboption_drag_static.drag=false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch sequence with the child; otherwise the normal scroll
        // interception decides.
        if(hdrag_static.drag||suboption_drag_static.drag)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

}

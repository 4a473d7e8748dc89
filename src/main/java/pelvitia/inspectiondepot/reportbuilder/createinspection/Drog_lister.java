/*
 * A list view that stops intercepting touch events while ds.drag is set, so rows keep receiving
 * the gesture during a drag instead of the list taking it over for scrolling.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import pelvitia.inspectiondepot.reportbuilder.support.drag_static;

public class Drog_lister extends ListView   
{
	public Drog_lister(Context context) {
		super(context);
	}
	public Drog_lister(Context c,AttributeSet s){
		
			super(c,s);
	}

	drag_static ds;
	public Drog_lister(Context c,AttributeSet s,int d){
		super(c,s,d);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	// While an item is being dragged, let the children handle the touch
	if(ds.drag){
		return false;
	}else{
		return super.onInterceptTouchEvent(event);
	}
	}
}

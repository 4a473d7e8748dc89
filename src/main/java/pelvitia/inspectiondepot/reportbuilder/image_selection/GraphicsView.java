package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: finger strokes are drawn in black over the view's background. s becomes 1 once
 * something has been drawn, which is what Insp_Signature checks before saving.
 */
public class GraphicsView extends View {

	public int s = 0;
	private final Path path = new Path();
	private final Paint paint = new Paint();

	public GraphicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4f);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				s = 1;
				break;
			default:
				return false;
		}
		// The drawing cache holds the last frame; drop it so a save reads the new strokes.
		destroyDrawingCache();
		invalidate();
		return true;
	}

	/**
	 * Removes every stroke.
	 */
	public void clear() {
		path.reset();
		destroyDrawingCache();
		invalidate();
	}
}

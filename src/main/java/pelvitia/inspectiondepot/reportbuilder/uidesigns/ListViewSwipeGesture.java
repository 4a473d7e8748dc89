package pelvitia.inspectiondepot.reportbuilder.uidesigns;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Touch listener for a ListView's rows. A tap reports OnClickListView. A horizontal swipe over
 * half the row's width reports onDismiss when SwipeType is Dismiss (FullSwipeListView otherwise);
 * a shorter swipe of at least a quarter of the width reports HalfSwipeListView when SwipeType is
 * not Dismiss. A vertical scroll that reaches the last row reports LoadDataForScroll. The row
 * follows the finger while it is swiped.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	public static int Dismiss = 1;
	public int SwipeType = 0;

	private final ListView listView;
	private final TouchCallbacks callbacks;
	private final int slop;
	private float downX, downY;
	private int downPosition = ListView.INVALID_POSITION;
	private View downView;
	private boolean swiping, scrolling;

	public interface TouchCallbacks {
		void FullSwipeListView();

		void HalfSwipeListView(int position);

		void LoadDataForScroll();

		void onDismiss(int[] reverseSortedPositions);

		void OnClickListView(int position);
	}

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				swiping = false;
				scrolling = false;
				downPosition = listView.pointToPosition((int) downX, (int) downY);
				downView = downPosition == ListView.INVALID_POSITION ? null
						: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
				return false;
			case MotionEvent.ACTION_MOVE: {
				float dx = event.getX() - downX, dy = event.getY() - downY;
				if (!swiping && !scrolling) {
					if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
						swiping = true;
					} else if (Math.abs(dy) > slop) {
						scrolling = true;
					}
				}
				if (swiping && downView != null) {
					downView.setTranslationX(dx);
					return true;
				}
				return false;
			}
			case MotionEvent.ACTION_UP: {
				float dx = event.getX() - downX;
				if (downView != null) {
					downView.setTranslationX(0);
				}
				if (swiping && downPosition != ListView.INVALID_POSITION) {
					int width = listView.getWidth();
					if (Math.abs(dx) > width / 2f) {
						if (SwipeType == Dismiss) {
							callbacks.onDismiss(new int[]{downPosition});
						} else {
							callbacks.FullSwipeListView();
						}
					} else if (Math.abs(dx) > width / 4f && SwipeType != Dismiss) {
						callbacks.HalfSwipeListView(downPosition);
					}
					return true;
				}
				if (scrolling) {
					if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
						callbacks.LoadDataForScroll();
					}
					return false;
				}
				if (downPosition != ListView.INVALID_POSITION) {
					callbacks.OnClickListView(downPosition);
					return true;
				}
				return false;
			}
			case MotionEvent.ACTION_CANCEL:
				if (downView != null) {
					downView.setTranslationX(0);
				}
				swiping = false;
				scrolling = false;
				return false;
			default:
				return false;
		}
	}
}

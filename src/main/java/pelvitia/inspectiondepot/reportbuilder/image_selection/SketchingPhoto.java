/*
 * Lets the user draw on a photo whose file path arrives in the "Path" extra, then writes the
 * result back to that same file. The image is decoded at roughly screen width into bitmapMaster,
 * which mImage shows, and a same-sized drawing pane bitmap is shown in imageDrawingPane over it.
 * Touches on mImage are scaled to bitmap pixels and drawn onto the pane according to the mode code
 * in vardraw, which the buttons routed through clicker set. finalizeDrawing then copies the pane
 * onto the master. Before a stroke is committed, a snapshot of the master goes onto the bitmaps
 * stack for undo. Text boxes are added as child views of framelyot, and saving captures
 * framelyot's drawing cache as a PNG.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravomex.dynamicpdf.pageelements.Line;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Stack;

public class SketchingPhoto extends Activity {
	
	ImageView imageDrawingPane , mImage ;
	RelativeLayout framelyot;
	FrameLayout imaglayout;
	Path freehandpath;
	/**
	 * Anchor of the current shape in bitmap pixels, set on ACTION_DOWN and read on every later
	 * MOVE and UP until the next touch.
	 */
	projectPt startPt , projectedX , projectedY;
	Bitmap tempBitmap;
	Paint paint,arrowpaint;
	/**
	 * bitmapMaster holds every committed stroke and is the image shown in mImage. The undo
	 * snapshots are copies of it.
	 */
	Bitmap bitmapMaster, myImg1, rotated_b, prev = null, next = null;
	Canvas canvasMaster, pcanvas, tempcanvas;
	Bitmap.Config config;
	float stopX, stopY, startX, startY;
	/**
	 * Minimum movement, in pixels, before a freehand or curved stroke gets a new curve segment. It
	 * is compared against bitmap-space deltas, not view-space deltas.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	String  arrpath;
	private float mX, mY;
	Float x, y;
	ShapeDrawable shape;
	Button btnsave, btncancel, btntexttool, btnsave1, drawundo, drawredo, mButton;
	Bitmap overlay, cache,bitmapDrawingPane;
	Canvas canvasDrawingPane;
	FileOutputStream fileOutputStream;
	EditText username, mAddingText, mChangingText, ed;
	RadioGroup mRadioGroup;
	EditText textView;
	/**
	 * Padding added on every side of the dirty rectangles that touchDown, touchMoveOrUp and
	 * drawArrow return.
	 */
	private static final int INVALIDATE_EXTRA_BORDER = 10;
	/**
	 * Holds each finished curved-arrow path, pushed on ACTION_UP before mPath is replaced with a
	 * fresh Path.
	 */
	private Stack<Path> mPathStack = new Stack<Path>();
	Button drawarrow, drawblue, drawconnector, drawfreehand, drawfreehandshapes,
			drawgreen, drawline, drawrectangle, drawred, drawroundrect,
			drawshapes, drawsquare, drawtext;
	ArrayList<Line> lines = new ArrayList<Line>();
	/**
	 * Undo snapshots of bitmapMaster, most recent on top. The undo button is visible exactly while
	 * this stack is non-empty.
	 */
	private Stack<Bitmap> bitmaps = new Stack<Bitmap>();
   private Stack<Bitmap> undostack = new Stack<Bitmap>();
    private Stack<Bitmap> redostack = new Stack<Bitmap>();
	int maxUndos = 10;
	Button drawcolors, drawstroke, drawstroke1, drawstroke2, drawstroke3;
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Path> undonePaths = new ArrayList<Path>();
	OutputStream fOut = null;
	String pathnew = "";
	/**
	 * vardraw is the current tool: 0 idle, 1 line, 2 rectangle, 3 oval, 5 freehand, 6 point chain,
	 * 7 clear, 8 rounded rectangle, 9 text box, 11 straight arrow, 12 curved arrow, 13 short-dash
	 * arrow, 14 long-dash arrow. color is the current colour, which defaultpaint and new text also
	 * use.
	 */
	int rX, rY, vardraw = 0, color = Color.BLACK;
	private ArrayList<Point> points = new ArrayList<Point>();
	Context con = this;
	private static final boolean RENDERING_ANTIALIAS = true;
	private static final boolean DITHER_FLAG = true;
	String mText = "";
	CommonFunction cf;
	Bitmap bitmap,bitmapyes;
	RectF rectF;
	Path apath;
	/**
	 * mPath is the stroke of the curved-arrow modes and mfreePath the stroke of freehand mode; the
	 * two do not share state.
	 */
	private Path mPath = new Path(), mfreePath = new Path();
	Paint mPaint;

	/**
	 * mLastX/mLastY hold the latest touch and mCurveEndX/mCurveEndY the midpoint where the
	 * previous quadratic segment ended, both in bitmap pixels. drawArrow orients the head from
	 * these two points.
	 */
	private float mCurveEndX;
	private float mCurveEndY;
	private float mLastX;
	private float mLastY;
	/**
	 * strokethickness is the width applied to mPaint in drawOnRectProjectedBitMap, so only the
	 * shape modes use it.
	 */
	int strokethickness = 5,editclicked=0;
	Point current;
	private final float TEXT_SIZE_SMALL = 15;
	private final float TEXT_SIZE_MEDIUM = 25;
	private final float TEXT_SIZE_LARGE = 35;
	/**
	 * Every text view added, whether an EditText from mode 9 or a TextView from addText. Entries
	 * leave only through the DELETE dialog button.
	 */
	private Stack<TextView> mTextStack = new Stack<TextView>();
	/**
	 * Radius of the circle the curved-arrow head is inscribed in, in bitmap pixels.
	 */
	private final float RADIUS_TRIANGLE = 20;
	private View mView;
	/**
	 * When false, text views ignore touches, so they cannot be dragged.
	 */
	private boolean mMoving = true;
	/**
	 * Dash on/off lengths and stroke widths for the two dashed arrow modes, e.g. short dashes draw
	 * 5 px on and 10 px off at width 3.
	 */
	private final int SHORT_DASH_DOT = 5;
	private final int SHORT_DASH_WIDTH = 3;
	private final int SHORT_DASH_SPACE = 10;
	private final int LONG_DASH_WIDTH = 5;
	private final int LONG_DASH_DOT = 40;
	private final int LONG_DASH_SPACE = 30;
	/**
	 * Offset between the finger's raw position and a text view's margins at ACTION_DOWN, kept so
	 * the view does not jump under the finger while dragging.
	 */
	private int xDelta, yDelta;
	private float mStartX = -1, mStartY = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cf = new CommonFunction(SketchingPhoto.this);
		// Clears the stored crash-details preference each time this screen is created.
		CommonFunction.SetPref(this, "Pref_Crash_Details", ""); 
		// declaration does all the loading and wiring; the clear tool (mode 7) calls it again to
		// reload the image from disk.
		declaration();
	}

	/**
	 * Replaces mPaint with a new Paint, so any dash effect or width set by the dashed arrow modes
	 * is dropped. It keeps only the current color, STROKE style, a round join and width 6.
	 */
	private void defaultpaint() {
		mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		mPaint.setAntiAlias(RENDERING_ANTIALIAS);
		mPaint.setFilterBitmap(DITHER_FLAG);
		mPaint.setDither(DITHER_FLAG);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(6);
	}

	private void declaration() {
		setContentView(R.layout.photosketching);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras arrpath stays null. Decoding then gives no bitmap, and the getConfig
			// call below throws into the catch, which leaves the bitmaps unset.
			arrpath = extras.getString("Path"); 
		}

		cf = new CommonFunction(this);
		imageDrawingPane = (ImageView) findViewById(R.id.drawingpane);
		framelyot = (RelativeLayout) findViewById(R.id.rel6);
		mImage = (ImageView) findViewById(R.id.image);
		imaglayout = (FrameLayout) findViewById(R.id.imageviewlayout);
		defaultpaint();
		mPath = new Path();
		mfreePath = new Path();
		freehandpath = new Path();
		try {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode pass only fills outWidth and outHeight, without allocating pixels,
			// so the sample size can be chosen first.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(arrpath, options);
			final int imageWidth = options.outWidth;
			if (imageWidth > width) {
				// Ratio of image width to screen width, rounded. For example, a 3000 px image on a
				// 1080 px screen gives 2.78, which rounds to 3; the decoder rounds that down to
				// the power of two 2, giving 1500 px. Images no wider than the screen keep sample
				// size 1.
				final int widthRatio = Math.round((float) imageWidth/ (float) width);
				options.inSampleSize = widthRatio;
			}
			options.inJustDecodeBounds = false;
			tempBitmap = BitmapFactory.decodeFile(arrpath, options);
			// Some decoded images report no config, so ARGB_8888 is used as the fallback to give
			// createBitmap a valid one.
			if (tempBitmap.getConfig() != null) {
				config = tempBitmap.getConfig();
			} else {
				config = Bitmap.Config.ARGB_8888;
			}
			// The master is a new mutable bitmap with the decoded pixels drawn in, because a
			// Canvas needs a mutable bitmap to draw on.
			bitmapMaster = Bitmap.createBitmap(tempBitmap.getWidth(),
					tempBitmap.getHeight(), config);
			canvasMaster = new Canvas(bitmapMaster);
			canvasMaster.drawBitmap(tempBitmap, 0, 0, null);
			mImage.setImageBitmap(bitmapMaster);
			// The pane matches the master's size, so bitmap-pixel coordinates mean the same on
			// both and finalizeDrawing can copy it at (0,0).
			bitmapDrawingPane = Bitmap.createBitmap(tempBitmap.getWidth(),
					tempBitmap.getHeight(), config);
			// A second decode with the same options, copied into a mutable ARGB_8888 bitmap.
			overlay = BitmapFactory.decodeFile(arrpath, options).copy(
					Bitmap.Config.ARGB_8888, true);
			canvasDrawingPane = new Canvas(bitmapDrawingPane);
			canvasDrawingPane.drawBitmap(bitmapDrawingPane, 0, 0, null);
			imageDrawingPane.setImageBitmap(bitmapDrawingPane);
			final long sizeInMb = (new File(arrpath)).length() / 1048576;
		} catch (Exception e) {
			System.out.println("ddff" + e.getMessage());
		} catch (OutOfMemoryError e) {
			System.out.println("outofmenory=" + e.getMessage());
			// Logs the file size in whole megabytes, e.g. 5,242,880 bytes / 1048576 = 5, and asks
			// for garbage collection. The screen stays open with whatever fields were assigned
			// before the error.
			final long sizeInMb = (new File(arrpath)).length() / 1048576;
			System.out.println("sizeInMb" + sizeInMb);
			System.gc();
		}
		
		mImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				final int a = me.getAction();
				// x and y are view pixels, while rX and rY are raw screen coordinates that mode 9
				// later uses as the new text box's margins.
				int x = (int) me.getX();
				int y = (int) me.getY();
				rX = (int) me.getRawX();
				rY = (int) me.getRawY();
				switch (a) {
				case MotionEvent.ACTION_DOWN:
					// Mode 0 ignores touches; a text box placement switches back to it.
					if (vardraw == 0) {
						break;
					}
					else if(vardraw == 12 || vardraw == 13 || vardraw == 14)
					{
						// The snapshot is taken before anything is drawn, so undo goes back to the
						// image as it was before this curved stroke.
						saveImageToUndoStack();
						mStartX = me.getX();
						mStartY = me.getY();
						touchDown(me);
						// Copies the pane, which now holds the start of the stroke, onto the
						// master that mImage shows.
						finalizeDrawing(); // for clear out the previous
						imageDrawingPane.invalidate();
						
					}
					else if (vardraw == 5) {
						saveImageToUndoStack();
						// Freehand works in bitmap pixels from projectXY, which returns null when
						// the touch lies outside the view.
						startPt = projectXY((ImageView) v, bitmapMaster, x, y);
						touch_start(startPt.x, startPt.y);
						finalizeDrawing();
						imageDrawingPane.invalidate();
					} else if (vardraw == 6) {
						// Mode 6 collects every touched point; drawOnRectProjectedBitMap joins
						// them in order.
						startPt = projectXY((ImageView) v, bitmapMaster, x, y);
						current = new Point();
						current.x = startPt.x;
						current.y = startPt.y;
						points.add(current);
					} else {

						// Shape modes only record the anchor here; the shape is drawn from this
						// point to the finger on MOVE and UP.
						startPt = projectXY((ImageView) v, bitmapMaster, x, y);

					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (vardraw == 0) {
						break;
					}
					else if(vardraw == 12 || vardraw == 13 || vardraw == 14)
					{
						touchMoveOrUp(me);
						// The curved stroke builds up on the pane, and each move copies it onto
						// the master so it shows while drawing.
						finalizeDrawing(); // for clear out the previous
						imageDrawingPane.invalidate();
					}
					else if (vardraw == 5) {

						startPt = projectXY((ImageView) v, bitmapMaster, x, y);
						if (startPt != null) {
							touch_move(startPt.x, startPt.y);
						}
						finalizeDrawing(); // for clear out the previous
											// projection
						imageDrawingPane.invalidate();

					} else if (vardraw == 6) {
						startPt = projectXY((ImageView) v, bitmapMaster, x, y);
						current = new Point();
						current.x = startPt.x;
						current.y = startPt.y;
						points.add(current);
					} else {
						// Shape modes redraw a preview on a cleared pane each move without
						// finalizing, so the master keeps earlier committed shapes and the pane
						// shows only the current one.
						drawOnRectProjectedBitMap((ImageView) v, bitmapMaster, x, y);
					}

					break;
				case MotionEvent.ACTION_UP:
					if (vardraw == 0) {
						break;
					}
					else if(vardraw == 12 || vardraw == 13 || vardraw == 14)
					{
						touchMoveOrUp(me);
						// The finished path is stacked and replaced, so the next curved stroke
						// does not continue from this one's last point.
						mPathStack.push(mPath);
						mPath = new Path();
						// The head is placed at the last touch, pointing along the final curve
						// segment, so touchMoveOrUp must run first to update mLastX and
						// mCurveEndX.
						drawArrow();
						finalizeDrawing();
						imageDrawingPane.invalidate();
						
					}
					else if (vardraw == 5) {
						touch_up();
						finalizeDrawing();
						imageDrawingPane.invalidate();
					} else {
						drawOnRectProjectedBitMap((ImageView) v, bitmapMaster, x, y);
						// The snapshot is taken after the final preview is drawn on the pane but
						// before finalizeDrawing copies it into the master, so the snapshot does
						// not contain the new shape.
						saveImageToUndoStack();
						finalizeDrawing();
					}
					break;

				}

				return true;
			}
		});

	}

	/**
	 * Calculate the largest inSampleSize value that is a power of 2 and keeps
	 * both height and width larger than the requested height and width.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	// Raw height and width of image
	final int height = options.outHeight;
	// For example, a 4000x3000 image with a requested 1000x750 has halves 2000x1500. Size 1 passes
	// the loop test, giving 2. Then 2000/2 = 1000 is not above 1000, so it stops and returns 2,
	// decoding at 2000x1500.
	final int width = options.outWidth;
	int inSampleSize = 1;
	if (height > reqHeight || width > reqWidth) {final int halfHeight = height / 2;final int halfWidth = width / 2;
	// Calculate the largest inSampleSize value that is a power of 2 and
	// keeps both height and width larger than the requested height and
	// width.
	while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	inSampleSize *= 2;}}
	return inSampleSize;
	}
	private Rect drawArrow() {

        Rect result = null;

        float dx = (mCurveEndX - mLastX);

        float dy = (mCurveEndY - mLastY);

        // dx and dy point from the latest touch back toward the previous segment end. For example,
        // a stroke moving straight up gives dx 0 and dy > 0, so the angle is 0 and the head keeps
        // pointing up. Moving straight down gives dy < 0, so the angle becomes 180.
        float degree = (float) (Math.toDegrees((float) Math.atan(dx / dy)));



        // End of draw

        float triangleTopX = mLastX;

        // The head is an equilateral triangle inscribed in a circle of radius 20 around the last
        // touch. The tip is 20 above, the base corners are ±17.32 across and 10 below, and a notch
        // 5 below the centre gives it a swept back.
        float triangleTopY = mLastY - RADIUS_TRIANGLE;

        float triangleLeftX = (float) (triangleTopX - RADIUS_TRIANGLE * Math.sqrt(3.0) / 2.);

        float triangleLeftY = mLastY + RADIUS_TRIANGLE / 2;

        float triangleRightX = (float) (triangleTopX + RADIUS_TRIANGLE * Math.sqrt(3.0) / 2.);

        float triangleRightY = mLastY + RADIUS_TRIANGLE / 2;



        if (dy > 0) {

                degree = -degree;

        } else {

                degree = 180 - degree;

        }



        Matrix rotateMatrix = new Matrix();



        Path trianglePath = new Path();

        trianglePath.moveTo(triangleTopX, triangleTopY);

        trianglePath.lineTo(triangleLeftX, triangleLeftY);

        trianglePath.lineTo(triangleTopX, mLastY + RADIUS_TRIANGLE / 4);

        trianglePath.lineTo(triangleRightX, triangleRightY);

        trianglePath.lineTo(triangleTopX, triangleTopY);



        // Rotates the head about the last touch point, so the tip follows the stroke direction.
        rotateMatrix.setRotate(degree, mLastX, mLastY);

        trianglePath.transform(rotateMatrix);



        result = new Rect();

        // The returned bounds are for the head before rotation, padded by INVALIDATE_EXTRA_BORDER.
        result.set((int) (triangleTopX - RADIUS_TRIANGLE - INVALIDATE_EXTRA_BORDER), (int) (triangleTopY - INVALIDATE_EXTRA_BORDER),

                  (int) (triangleTopX + RADIUS_TRIANGLE + INVALIDATE_EXTRA_BORDER), (int) (mLastY + RADIUS_TRIANGLE + INVALIDATE_EXTRA_BORDER));



        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setStyle(Paint.Style.STROKE);

        // The head is drawn as an outline in the current colour on the pane, and the caller
        // finalizes it onto the master.
        mPaint.setColor(color);
        canvasDrawingPane.drawPath(trianglePath, mPaint);

        return result;

    }
	private Rect touchMoveOrUp(MotionEvent touch) {

        Rect result = new Rect();

        // Scales view pixels to bitmap pixels. For example, a 540 px wide view over a 1080 px
        // bitmap maps a touch at x=100 to 200.
        float x = touch.getX() * bitmapMaster.getWidth() / mImage.getWidth();

        float y = touch.getY() * bitmapMaster.getHeight() / mImage.getHeight();

        float dx = Math.abs(x - mLastX);

        float dy = Math.abs(y - mLastY);

        // Moves shorter than TOUCH_TOLERANCE in both axes add nothing and return an empty
        // rectangle.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

                result.set((int) mCurveEndX - INVALIDATE_EXTRA_BORDER, (int) mCurveEndY - INVALIDATE_EXTRA_BORDER,

                          (int) mCurveEndX + INVALIDATE_EXTRA_BORDER, (int) mCurveEndY + INVALIDATE_EXTRA_BORDER);



                // Each segment ends at the midpoint between the previous touch and this one, with
                // the previous touch as the control point, which smooths the stroke. For example,
                // last (100,100) and new (110,120) give an end of (105,110).
                mCurveEndX = (x + mLastX) / 2;

                mCurveEndY = (y + mLastY) / 2;

                mPath.quadTo(mLastX, mLastY, mCurveEndX, mCurveEndY);



                result.union((int) mLastX - INVALIDATE_EXTRA_BORDER, (int) mLastY - INVALIDATE_EXTRA_BORDER,

                          (int) mLastX + INVALIDATE_EXTRA_BORDER, (int) mLastY + INVALIDATE_EXTRA_BORDER);

                result.union((int) mCurveEndX - INVALIDATE_EXTRA_BORDER, (int) mCurveEndY - INVALIDATE_EXTRA_BORDER,

                          (int) mCurveEndX + INVALIDATE_EXTRA_BORDER, (int) mCurveEndY + INVALIDATE_EXTRA_BORDER);

                        mLastX = x;

                        mLastY = y;

                // The whole path is drawn again on every accepted move, not just the new segment.
                canvasDrawingPane.drawPath(mPath, mPaint);

        }

        return result;

    }
	private Rect touchDown(MotionEvent touch) {

        Rect result = null;

        float x = touch.getX() * bitmapMaster.getWidth() / mImage.getWidth();

        float y = touch.getY() * bitmapMaster.getHeight() / mImage.getHeight();

        // Both the last point and the curve end start at the touch, so the first segment's control
        // point and start coincide.
        mLastX = mCurveEndX = x;

        mLastY = mCurveEndY = y;

        mPath.moveTo(x, y);
        canvasDrawingPane.drawPath(mPath, mPaint);
        result = new Rect();

        result.set(((int) mCurveEndX - INVALIDATE_EXTRA_BORDER), ((int) mCurveEndY - INVALIDATE_EXTRA_BORDER), ((int) mCurveEndX + INVALIDATE_EXTRA_BORDER),

                  ((int) mCurveEndY + INVALIDATE_EXTRA_BORDER));

        return result;

}

	public void saveImageToUndoStack() {
        if(bitmapMaster == null)
                return;
        try{
                // Snapshots use ARGB_4444, which takes half the memory of ARGB_8888 per pixel at
                // lower colour depth. If memory runs out, the error is swallowed and no snapshot
                // is pushed, so that stroke cannot be undone.
                Bitmap backup = Bitmap.createBitmap(bitmapMaster.getWidth(), bitmapMaster.getHeight(),Bitmap.Config.ARGB_4444);
                Canvas canvasTemp = new Canvas();
                canvasTemp.setBitmap(backup);
                canvasTemp.drawBitmap(bitmapMaster, 0, 0, mPaint);
                bitmaps.push(backup);
                if (bitmaps.size() > 0) {
                	((Button) findViewById(R.id.undo)).setVisibility(View.VISIBLE);
                } else {
                	((Button) findViewById(R.id.undo)).setVisibility(View.GONE);
                }
        }
        catch(OutOfMemoryError oe){

        }
}

	/**
	 * Freehand strokes restart mfreePath at each touch down; earlier strokes stay only as pixels
	 * on the pane and master.
	 */
	private void touch_start(float x, float y) {
		mfreePath.reset();
		mfreePath.moveTo(x, y);
		mX = x;
		mY = y;

	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Uses the same midpoint smoothing as touchMoveOrUp, here in bitmap pixels already
			// projected by the caller.
			mfreePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			
			mX = x;
			mY = y;
			// Resetting the paint on every segment means freehand always draws at width 6 in the
			// current colour, whatever stroke width was chosen.
			defaultpaint();
			freehandpath.reset();
			freehandpath.addCircle(mX, mY, 30, Path.Direction.CW);
			canvasDrawingPane.drawPath(mfreePath, mPaint);
			
		}
	}

	private void touch_up() {
		// Ends the stroke exactly at the last accepted point.
		mfreePath.lineTo(mX, mY);
		freehandpath.reset();
		defaultpaint();
		canvasDrawingPane.drawPath(mfreePath, mPaint);
	}

	/**
	 * Button handler for all toolbar ids; most tool buttons first close the option panels through
	 * hideotherlayouts.
	 */
	public void clicker(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Removes the highlight border and cursor of the latest text box, so they are not
			// captured in the saved image.
			hidetextox();
			framelyot.setDrawingCacheEnabled(true);
			// The drawing cache captures framelyot with the image and text children at on-screen
			// view size, so the saved file has view resolution, not the decoded bitmap's.
			Bitmap b = Bitmap.createBitmap(framelyot.getDrawingCache());
			framelyot.setDrawingCacheEnabled(false);
			File filePath = new File(arrpath);
			try {
				if (!filePath.exists()) {
					// The original file at arrpath is overwritten with a PNG; the quality value
					// 100 has no effect on lossless PNG.
					filePath.createNewFile();
				} else {
					filePath.delete();
					filePath.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(filePath);
				b.compress(Bitmap.CompressFormat.PNG,100,fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Intent in7 = getIntent();
			Bundle it = in7.getExtras();
			// Returns the same path with Delete_data false to the caller.
			it.putBoolean("Delete_data", false);
			it.putString("Path",arrpath);        
			in7.putExtras(it);
			setResult(RESULT_OK, in7);
			finish();

			break;
		case R.id.cancel:
			// Cancelling leaves the file untouched.
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;

		case R.id.texttool:
			hideotherlayouts();
			// Mode 9 places a single text box at the next touch's MOVE or UP, then drops back to
			// mode 0.
			vardraw = 9;
			break;
		case R.id.freehandtool:
			hideotherlayouts();
			((RelativeLayout) findViewById(R.id.rel3)).setVisibility(View.VISIBLE);
			break;
		case R.id.shapes:
			hideotherlayouts();
			((RelativeLayout) findViewById(R.id.rel1)).setVisibility(View.VISIBLE);
			break;
		case R.id.strokewidth:
			hideotherlayouts();
			((RelativeLayout) findViewById(R.id.relstrok))
					.setVisibility(View.VISIBLE);
			break;
		case R.id.strokewidth10:
			// The widths 6, 12 and 24 are applied only by the shape modes in
			// drawOnRectProjectedBitMap.
			strokethickness = 6;
			hideotherlayouts();
			break;
		case R.id.strokewidth20:
			strokethickness = 12;
			hideotherlayouts();
			break;
		case R.id.strokewidth30:
			strokethickness = 24;
			hideotherlayouts();
			break;

		case R.id.colors:
			hideotherlayouts();
			((RelativeLayout) findViewById(R.id.rel4)).setVisibility(View.VISIBLE);
			break;
		case R.id.freehand:
			hideotherlayouts();
			vardraw = 5;
			break;
		case R.id.arrow:
			hideotherlayouts();
			((RelativeLayout) findViewById(R.id.relarrow)).setVisibility(View.VISIBLE);
			break;
		case R.id.shortdasharrow:
			hideotherlayouts();
			vardraw = 13;
			// The dash effect and width stay on mPaint until defaultpaint next replaces the paint.
			mPaint.setStrokeWidth(SHORT_DASH_WIDTH);
    		mPaint.setPathEffect(new DashPathEffect(new float[]{SHORT_DASH_DOT, SHORT_DASH_SPACE}, 0));
			break;
		case R.id.longdasharrow:
			hideotherlayouts();
			vardraw = 14;
			mPaint.setStrokeWidth(LONG_DASH_WIDTH);
    		mPaint.setPathEffect(new DashPathEffect(new float[]{LONG_DASH_DOT, LONG_DASH_SPACE}, 0));
			break;
		case R.id.straightarrow:
			hideotherlayouts();
			vardraw = 11;
			break;
		case R.id.curvearrow:
			hideotherlayouts();
			vardraw = 12;
			break;
		case R.id.rectangl:
			hideotherlayouts();
			vardraw = 2;
			break;

		case R.id.oval:
			hideotherlayouts();
			vardraw = 3;
			break;
		case R.id.line:
			defaultpaint();
			hideotherlayouts();
			vardraw = 1;
			break;
		case R.id.roundrect:
			hideotherlayouts();
			vardraw = 8;
			break;
		case R.id.undo:
			if (bitmaps.size() == 0) {
				return;
			}
			Bitmap bitmap = null;
			try{
				// The snapshot is drawn over the pane, then finalizeDrawing copies the pane onto
				// the master, which brings the master back to the snapshot. The bitmap is recycled
				// because nothing keeps it after that.
				bitmap = bitmaps.pop();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			if (bitmap != null) {
				canvasDrawingPane.drawBitmap(bitmap, 0, 0, mPaint);
				imageDrawingPane.invalidate();
				bitmap.recycle();
	        }

			if (bitmaps.size() > 0) {
				((Button) findViewById(R.id.undo)).setVisibility(View.VISIBLE);
			} else {
				((Button) findViewById(R.id.undo)).setVisibility(View.GONE);
				// defaultpaint restores stroke style, width and the current color and drops any
				// dash effect. Shape modes set color and width again.
				defaultpaint();
			}
			finalizeDrawing();
			break;
		case R.id.clear:
			// Clear takes effect at the next shape-style touch, which removes framelyot's children
			// and reruns declaration to reload the file. The undo stack is kept.
			vardraw = 7;
			break;
		case R.id.red:
			// Updates both the stored colour, used by later paints and text, and the current
			// paint.
			color = Color.RED;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.blue:
			color = Color.BLUE;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.yellow:
			color = Color.YELLOW;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.green:
			color = Color.GREEN;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.black:
			color = Color.BLACK;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.orange:
			// Orange as RGB 255,165,0.
			color = Color.rgb(255, 165, 0);
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		case R.id.pink:
			color = Color.MAGENTA;
			mPaint.setColor(color);
			hideotherlayouts();
			break;
		}
	}

	/**
	 * Shows the undo button only while snapshots remain.
	 */
	private void showhideundo() {
		if (bitmaps.size() > 0) {
			((Button) findViewById(R.id.undo)).setVisibility(View.VISIBLE);
		} else {
			((Button) findViewById(R.id.undo)).setVisibility(View.GONE);
		}
	}

	/**
	 * Set the state of the whole text markup to moving state.
	 */
	private void setMoving(boolean moving) {
		mMoving = moving;
	}
	

	/**
	 * For example, a 540x960 view over a 1080x1920 bitmap maps (270,480) to (540,960). Points
	 * outside the view's bounds give null.
	 */
	private projectPt projectXY(ImageView img, Bitmap bmap, int x, int y) {
		// return projected x,y point if x,y are within the img view othewise
		// return null
		projectPt projectedXY = null;
		if (x >= 0 && y >= 0 && x <= img.getWidth() && y <= img.getHeight()) {
			double px = ((double) x) * (((double) bmap.getWidth()) / ((double) img.getWidth()));
			double py = ((double) y) * (((double) bmap.getHeight()) / ((double) img.getHeight()));
			projectedXY = new projectPt((int) px, (int) py);
		}
		return projectedXY;
	}

	/**
	 * Draws the pane onto the master without a paint, so transparent pane pixels leave the master
	 * as it was.
	 */
	private void finalizeDrawing() {
		// to transfer image to bitmapMaster
		canvasMaster.drawBitmap(bitmapDrawingPane, 0, 0, null);
	}

	private void drawOnRectProjectedBitMap(ImageView img, Bitmap bmap, int x,
			int y) {
		// draws the selected shape only if x,y are within the img view
		if (x >= 0 && y >= 0 && x <= img.getWidth() && y <= img.getHeight()) {
			double px = ((double) x) * (((double) bmap.getWidth()) / ((double) img.getWidth()));
			double py = ((double) y) * (((double) bmap.getHeight()) / ((double) img.getHeight()));
			int dx = (int) px;
			int dy = (int) py;
			// The pane is cleared before every preview, so only the shape being dragged appears on
			// it.
			canvasDrawingPane.drawColor(0, PorterDuff.Mode.CLEAR);
			apath = new Path();
			apath.setFillType(Path.FillType.EVEN_ODD);
			mPaint.setColor(color);
			mPaint.setStrokeWidth(strokethickness);

			if (vardraw == 1) {
				canvasDrawingPane.drawLine(startPt.x, startPt.y, dx, dy, mPaint);
			} else if (vardraw == 2) {
				canvasDrawingPane.drawRect(startPt.x, startPt.y, dx, dy, mPaint);
				
			} else if (vardraw == 3) {
				RectF oval = new RectF(startPt.x, startPt.y, dx, dy);
				canvasDrawingPane.drawOval(oval, mPaint);
				canvasDrawingPane.save();
			}
			else if (vardraw == 11) {
				
				arrowpaint = new Paint();
		   		arrowpaint.setAntiAlias(true);
		   		arrowpaint.setDither(true);
		   		arrowpaint.setColor(color);
		   		arrowpaint.setStyle(Paint.Style.STROKE);
		   		arrowpaint.setStrokeWidth(10);
		   		canvasDrawingPane.drawLine(startPt.x, startPt.y, dx, dy, arrowpaint);
	       		float vx = dx - startPt.x;
	       		float vy = dy - startPt.y;
	       		float vlen = (float)Math.sqrt(vx * vx + vy * vy);
	       		// arrow head is 15 pixels long, measured back from the end point
	       		float ratio = 1 / (vlen / 15);
	       		
				 float ax = startPt.x + (vx * (1 - ratio) + vy * ratio);
	             float ay = startPt.y + (vy * (1 - ratio) - vx * ratio); 
	            
	             float bx = startPt.x + (vx * (1 - ratio) - vy * ratio);
	             float by = startPt.y + (vy * (1 - ratio) + vx * ratio); 
	             
	             apath.moveTo(ax,ay);
	             apath.lineTo(dx, dy);
	             apath.lineTo(bx, by);
	             apath.lineTo(ax, ay); 
	             apath.close();
   				canvasDrawingPane.drawPath(apath, arrowpaint);
		    		
			}
			else if (vardraw == 6) {

				if (points.size() > 0) {
					
					Point a = points.get(0);

					// Joins each collected point to the next in touch order.
					for (int i = 1; i < points.size(); i++) {

						Point b = points.get(i);

						canvasDrawingPane.drawLine(a.x, a.y, b.x, b.y, mPaint);
						canvasDrawingPane.drawRect(b.x, b.y, b.x, b.y, mPaint);

						a = points.get(i);

					}
				}

			} else if (vardraw == 7) {
				framelyot.removeAllViews();
				declaration();
			} 
			else if (vardraw == 8) {
				rectF = new RectF();
				rectF.set(startPt.x, startPt.y, dx, dy);
				// Corners are rounded with radius 30 px in both directions.
				canvasDrawingPane.drawRoundRect(rectF, 30, 30, mPaint);
			} 
			else if (vardraw == 9) {
				if(mTextStack.size()>0)
				{
					// Only the previous EditText, held in username, loses its highlight border
					// before a new one is created.
					username.setBackgroundResource(R.drawable.changebordertrans);
				}
				editclicked = 1;
				username = new EditText(this);
				shape = new ShapeDrawable(new RectShape());
				shape.getPaint().setColor(Color.RED);
				shape.getPaint().setStyle(Paint.Style.STROKE);
				username.setBackgroundResource(R.drawable.changeborder);
				username.setWidth(300);
				username.setTextSize(24);
				username.setTextColor(color);
				username.setTypeface(null, Typeface.BOLD);
				username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
				username.setSingleLine(false);
				username.setFocusableInTouchMode(true);
				username.setFocusable(true);
				username.requestFocus();
				username.setEnabled(true);
				mTextStack.push(username);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The raw screen coordinates of the touch become the box's margins within
				// framelyot.
				params.topMargin = rY;
				params.leftMargin = rX;
				framelyot.addView(username, params);
				// Switching back to mode 0 means later touches do not add more boxes until the
				// text tool is chosen again.
				vardraw = 0;
				username.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						mView = v;
						View view = ((Activity) con).getLayoutInflater().inflate(R.layout.edit_text_dialog,null);
						mChangingText = (EditText) view.findViewById(R.id.changing_text);
						mChangingText.setTextColor(color);			
						mChangingText.setText(((TextView)mView).getText().toString()); 
						AlertDialog.Builder builder =new AlertDialog.Builder(SketchingPhoto.this);
						builder.setTitle("Edit Text");
						builder.setView(view) ;
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										mChangingText.clearComposingText();
										((TextView)mView).setText(mChangingText.getText().toString()); }
						});
						builder.setNegativeButton("DELETE",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										// DELETE removes the long-pressed box from both the stack
										// and its parent layout.
										mTextStack.remove((TextView)mView);
										((RelativeLayout) (mView.getParent())).removeView(mView);

									}});
						builder.create().show();
						return false;
					}
				});
			}
			imageDrawingPane.invalidate();
		}
	}

	private void hidetextox() {
		
			// Acts on username alone, the most recent EditText from mode 9.
			if(mTextStack.size()>0)
			{
				username.setBackgroundResource(R.drawable.changebordertrans);
				username.setCursorVisible(false);
			}
		
	}

	
	
	public void showPlusTextDialog() {

        View addView = getLayoutInflater().inflate(R.layout.text_dialog, null);



        mAddingText = (EditText) addView.findViewById(R.id.adding_text);

        mAddingText.setTextColor(color);

        mRadioGroup = (RadioGroup) addView.findViewById(R.id.radio_text);

        RadioButton radioButton = (RadioButton) addView.findViewById(R.id.radio_small);

        radioButton.setTextSize(TEXT_SIZE_SMALL);



        radioButton = (RadioButton) addView.findViewById(R.id.radio_medium);

        radioButton.setTextSize(TEXT_SIZE_MEDIUM);



        radioButton = (RadioButton) addView.findViewById(R.id.radio_large);

        radioButton.setTextSize(TEXT_SIZE_LARGE);



        AlertDialog.Builder plusDialog = new AlertDialog.Builder(this);

        plusDialog.setTitle("Add Text");

        plusDialog.setView(addView);



        plusDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                   @Override

                @SuppressWarnings("deprecation")

                   public void onClick(DialogInterface dialog, int which) {

                        float size = TEXT_SIZE_MEDIUM;

                        // With no radio button checked, the size stays at the medium default of
                        // 25.
                        switch (mRadioGroup.getCheckedRadioButtonId()) {

                                case R.id.radio_small:

                                        size = TEXT_SIZE_SMALL;

                                        break;



                                case R.id.radio_large:

                                        size = TEXT_SIZE_LARGE;

                                        break;



                                case R.id.radio_medium:

                                        size = TEXT_SIZE_MEDIUM;

                                        break;

                        }

                        mAddingText.clearComposingText();

                        addText(mAddingText.getText().toString(), size);

                   }

        });

        AlertDialog alert = plusDialog.create();

        alert.show();

}
	private void addText(String text, float size) {
		TextView newText = new TextView(this);
		// Dragging moves the view by setting its margins to the raw finger position minus the
		// offset saved at ACTION_DOWN; this only happens while mMoving is true.
		newText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!mMoving) {
					return false;
				}
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
							.getLayoutParams();
					xDelta = X
							- lParams.leftMargin;
					yDelta = Y
							- lParams.topMargin;
					break;

				case MotionEvent.ACTION_MOVE:
					setViewRelativeParams(v, (X - xDelta),
							(Y - yDelta), -50, -50);
					break;
				}
				imageDrawingPane.invalidate();
				return true;
			}
		});

		newText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Long-pressing a text view gives the latest EditText focus and opens an edit
				// dialog for the pressed view.
				username.setFocusableInTouchMode(true);
				username.setFocusable(true);
				username.requestFocus();
				username.setEnabled(true);
				mView = v;
				final View view = ((Activity) con).getLayoutInflater()
						.inflate(R.layout.edit_text_dialog, null);

				mChangingText = (EditText) view
						.findViewById(R.id.changing_text);
				mChangingText.setTextColor(color);			
				mChangingText.setText(((TextView)mView).getText().toString()); 
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SketchingPhoto.this);

				builder.setTitle("Edit Text");
				builder.setView(view);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mChangingText.clearComposingText();
								((TextView)mView).setText(mChangingText.getText().toString());
								
								
							}
						});
				builder.setNegativeButton("DELETE",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								mTextStack.remove((TextView) mView);
								((RelativeLayout) (mView.getParent()))
										.removeView(mView);
								cf.hidekeyboard(username);

							}

						});

				builder.create().show();

				return false;
			}
		});
		mTextStack.push(newText);
		// The view must be added first, because RelativeLayout then gives it
		// RelativeLayout.LayoutParams, which setViewRelativeParams reads and casts.
		framelyot.addView(newText);
		// New text starts at margins 270 and 220 within framelyot.
		setViewRelativeParams(newText, 270, 220, 0,
				0);
		newText.setTextSize(size);
		newText.setTextColor(color);			
		newText.setText(text);

	}

	
	
	/**
	 * Requires the view to already sit in a RelativeLayout. Setting the params again makes the
	 * layout reposition it.
	 */
	private void setViewRelativeParams(View view, int poX, int poY, int right,
			int bottom) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.leftMargin = poX;
		params.topMargin = poY;
		params.rightMargin = right;
		params.bottomMargin = bottom;
		view.setLayoutParams(params);
	}

	/**
	 * Closes the five option panels and removes the latest text box's highlight.
	 */
	protected void hideotherlayouts() {
		((RelativeLayout) findViewById(R.id.rel1)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rel3)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rel4)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.relarrow)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.relstrok)).setVisibility(View.GONE);
		hidetextox();
	}
	
	/**
	 * A point in bitmap pixels, as produced by projectXY.
	 */
	class projectPt{
		int x,y;
		projectPt(int x, int y){
			this.x = x; this.y = y;
		}
	}


}

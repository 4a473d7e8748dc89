/*
 * Switches the text to the sans-serif family and keeps the style that the layout attributes set.
 */
package pelvitia.inspectiondepot.reportbuilder.uidesigns.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView set in Roboto (the platform's sans-serif face).
 */
public class RobotoTextView extends AppCompatTextView {

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getStyle carries bold or italic over from the inflated typeface; with no typeface yet,
		// normal style is used.
		setTypeface(Typeface.create("sans-serif", getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle()));
	}
}

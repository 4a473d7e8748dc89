/*
 * An EditText that, when the back or enter key reaches it before the input method, puts its text
 * into the hosting Activity's intent as "Value", sets RESULT_OK and finishes that Activity. Its
 * context must be an Activity.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class Edititext_extends extends EditText {

    public Edititext_extends(Context context) {
        super(context);
    }

    public Edititext_extends(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Edititext_extends(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // intercept the BACK (or the ENTER) KeyEvent on the EditText to return its value
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Acting only on key release gives one result per press, not one on down and another
            // on up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Reuses the intent that launched the Activity as the result data, so its other
                // extras go back to the caller too.
                Intent in = ((Activity) getContext()).getIntent();

                in.putExtra("Value", getText().toString());
                ((Activity) getContext()).setResult(((Activity) getContext()).RESULT_OK, in);
                ((Activity) getContext()).finish();

            }
        }
        // The event is still passed to the default handling after the Activity is asked to finish.
        return super.onKeyPreIme(keyCode, event);

    }
}

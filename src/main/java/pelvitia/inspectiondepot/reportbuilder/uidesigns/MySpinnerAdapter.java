package pelvitia.inspectiondepot.reportbuilder.uidesigns;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The adapter of the app's spinners and auto-complete fields: one text row per entry.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

    public MySpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }
}

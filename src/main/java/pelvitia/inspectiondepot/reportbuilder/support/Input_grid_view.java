/*
 * Grid adapter over a two-column string array: for each row, column 0 becomes the item's text and
 * column 1 is passed to cf.ShrinkBitmap with 400 by 400 to get the item's image. Views are
 * inflated once and reused through a RecordHolder kept in the view's tag. getItem returns null and
 * getItemId returns 0 for every position, so callers get neither item objects nor distinct ids.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.R;

public class Input_grid_view extends BaseAdapter {

    CommonFunction cf;
    Context context;
    String[][] val;
    Bitmap bmp;

    public Input_grid_view(Context input, String[][] val) {
        this.context = input;
        this.val = val;
        cf = new CommonFunction(context);


    }

    /**
     * Caches the two child views so a recycled row skips findViewById.
     */
    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // tagged. Otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            LayoutInflater input_inflater = ((Activity) context).getLayoutInflater();
            convertView = input_inflater.inflate(R.layout.input_grid_item, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.item_text);
            holder.imageItem = (ImageView) convertView
                    .findViewById(R.id.item_image);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        holder.txtTitle.setText(val[position][0]);
        // A new bitmap is made on every getView call, including for recycled rows; the bmp field
        // only keeps the most recent one.
        bmp = cf.ShrinkBitmap(val[position][1], 400, 400);

        holder.imageItem.setImageBitmap(bmp);

        return convertView;
    }

    @Override
    public int getCount() {
        // One grid item per row of val. Each row must have at least two columns, or getView fails
        // on val[position][1].
        return val.length;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


}

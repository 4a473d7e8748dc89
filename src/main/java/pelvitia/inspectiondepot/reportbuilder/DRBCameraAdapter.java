/*
 * Shows the picked images as a list of thumbnails, one row per Image_Details entry. Each row's
 * image view is loaded by Glide from that entry's path, with a cross-fade. The adapter keeps the
 * caller's list, so the row count follows that list's current size.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gun0912.tedpicker.Object.Image_Details;

import java.util.ArrayList;

public class DRBCameraAdapter extends RecyclerView.Adapter<DRBCameraAdapter.viewHolder> {
    private final ArrayList<Image_Details> selectedMedia;
    private Context mContext;

    public DRBCameraAdapter(Context mContext, ArrayList<Image_Details> selectedMedia) {
        this.mContext = mContext;
        this.selectedMedia = selectedMedia;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_layout, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Glide loads in the background and binds the request to mContext, so a recycled row's new
        // load takes the place of the one already pending on that image view.
        Glide.with(mContext).load(selectedMedia.get(position).getPath()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return selectedMedia.size();
    }

    /**
     * Holds only the image view, looked up once when the row is created.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivImage;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}

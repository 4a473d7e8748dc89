/*
 * Shows a list of photos in a RecyclerView, one image per PhotosModel in the given list, loaded
 * from its file path on disk with Glide and a cross-fade. The adapter keeps a reference to the
 * caller's list, so its item count and images follow that list, and the caller must notify the
 * adapter after changing it.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.viewHolder>{
    private final ArrayList<PhotosModel> selectedMedia;
    private Context mContext;
    public CameraAdapter(Context mContext, ArrayList<PhotosModel> selectedMedia) {
        this.mContext=mContext;
        this.selectedMedia=selectedMedia;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_layout,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Each bind turns the stored path into a file URI. A null path throws NullPointerException
        // here instead of reaching Glide. Glide is tied to the adapter's context, not to the row's
        // view.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(Objects.requireNonNull(selectedMedia.get(position).getFilePath()))))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivImage);


    }

    @Override
    public int getItemCount() {
        return selectedMedia.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivImage;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage=itemView.findViewById(R.id.ivImage);
        }
    }
}

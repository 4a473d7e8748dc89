/*
 * Adapter that shows one image per file path, in list order. Each bound row loads its file through
 * Glide as a file Uri, with a cross-fade, into the ivImage view of media_item_layout. The list is
 * held by reference, so a caller that changes it must notify the adapter.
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

import pelvitia.inspectiondepot.reportbuilder.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one thumbnail per photo file path, in list order, for the summary screens.
 */
public class ListingPhotosSummaryAdapter extends RecyclerView.Adapter<ListingPhotosSummaryAdapter.viewHolder> {
    private final ArrayList<String> photoPaths;
    private Context mContext;

    public ListingPhotosSummaryAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.mContext = mContext;
        this.photoPaths = photoPaths;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_layout, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Glide.with(mContext) ties the request to mContext's lifecycle, while the row view itself
        // is inflated from the parent's context.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(photoPaths.get(position))))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row does no view search.
         */
        private AppCompatImageView ivImage;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}

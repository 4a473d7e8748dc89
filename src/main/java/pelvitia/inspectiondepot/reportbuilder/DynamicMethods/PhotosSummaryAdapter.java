/*
 * Shows one row per caption, each with a horizontal nested list of the strings mapped to that
 * caption, passed to ListingPhotosSummaryAdapter. Rows follow the caption list's order, and the
 * map is only used to look up each caption's entries, so two equal captions show the same entries.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotosSummaryAdapter extends RecyclerView.Adapter<PhotosSummaryAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Bitmap> getImage = new ArrayList<>();
    HashMap<String, ArrayList<String>> getBitmapHM = new HashMap<>();
    ListingPhotosSummaryAdapter listAdapter;

    ArrayList<String> caption = new ArrayList<>();

    /**
     * The list and map are kept as references, so later changes to them show once the caller
     * notifies this adapter.
     */
    public PhotosSummaryAdapter(Context mContext, ArrayList<String> caption, HashMap<String, ArrayList<String>> getBitmapHM) {
        this.getBitmapHM = getBitmapHM;
        this.mContext = mContext;
        this.caption = caption;
    }

    @NonNull
    @Override
    public PhotosSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_adapter, parent, false);
        return new PhotosSummaryAdapter.ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PhotosSummaryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The position indexes caption, and that same caption is the key into getBitmapHM below.
        holder.caption.setText(caption.get(position));

        ArrayList<String> list = getBitmapHM.get(caption.get(position));

        // An empty list still gets a nested adapter below, so the row shows the "No Images Found"
        // note above an empty strip.
        if (list.size() == 0) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.noData.setText("No Images Found");
        } else {
            // Holders are reused, so the note must be hidden here or a row bound after an empty
            // one would keep showing it.
            holder.noData.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are set on every bind, replacing what a reused holder
        // showed; listAdapter ends up holding the most recently bound row's adapter.
        holder.photosRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new ListingPhotosSummaryAdapter(mContext, list);
        holder.photosRV.setAdapter(listAdapter);
    }

    @Override
    public int getItemCount() {
        return caption.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView photosRV;
        TextView caption;
        TextView noData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            photosRV = itemView.findViewById(R.id.photosBasedOnCaptionRV);
            caption = itemView.findViewById(R.id.CaptionData);
            noData = itemView.findViewById(R.id.noData);
        }

        @Override
        public void onClick(View v) {

        }
    }

}

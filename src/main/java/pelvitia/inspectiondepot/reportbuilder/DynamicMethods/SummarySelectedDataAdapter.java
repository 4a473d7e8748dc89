/*
 * Shows a list of strings in a RecyclerView, one summary_selected_datalist row per entry, with
 * each string placed in that row's getData TextView. The adapter keeps the caller's list object as
 * passed in, so the row count and texts follow that list, and the caller must notify the adapter
 * after changing it.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.R;

import java.util.ArrayList;

public class SummarySelectedDataAdapter extends RecyclerView.Adapter<SummarySelectedDataAdapter.ViewHolder>  {
    Context mContext;
    /**
     * The empty default is always replaced by the constructor's argument, which must not be null
     * because getItemCount calls size on it.
     */
    ArrayList<String> getData = new ArrayList<>();

    public SummarySelectedDataAdapter(Context mContext,ArrayList<String> getData){
        this.mContext = mContext;
        this.getData = getData;
    }



    @Override
    public SummarySelectedDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.summary_selected_datalist, parent, false);
        return new SummarySelectedDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( SummarySelectedDataAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Position runs from 0 to getItemCount() - 1, so it indexes the list directly; here
        // getData on the holder is the row's TextView, not the adapter's list.
        holder.getData.setText(getData.get(position));

    }

    @Override
    public int getItemCount() {
        return getData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView getData;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            getData = itemView.findViewById(R.id.getData);

        }

        @Override
        public void onClick(View v) {

        }
    }
}

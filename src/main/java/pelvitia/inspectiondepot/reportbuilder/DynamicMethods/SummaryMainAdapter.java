/*
 * Lists one row per group of characteristics, each group being the SummaryCharModel list stored
 * under one map key. Each row has a heading built from the group's section and subsection and a
 * nested list of the texts selected in it. getKeyData decides which key each position shows, so
 * its order is the row order. A group with no selected text shows "No Comments" instead of a
 * nested list.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.SecondaryConditionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryCharModel;
import pelvitia.inspectiondepot.reportbuilder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummaryMainAdapter extends RecyclerView.Adapter<SummaryMainAdapter.ViewHolder> {
    Context mContext;
    HashMap<Integer, ArrayList<SummaryCharModel>> getCharList = new HashMap<>();
    ArrayList<Integer> getKeyData;
    SummarySelectedDataAdapter summarySelectedDataAdapter;

    public interface GetSelectedDataInterface {
        void getSelectedData(SecondaryConditionModel secondaryChild, boolean isChecked);
    }


    public SummaryMainAdapter(Context mContext, HashMap<Integer, ArrayList<SummaryCharModel>> getCharList, ArrayList<Integer> getKeyData) {
        this.mContext = mContext;
        this.getCharList = getCharList;
        this.getKeyData = getKeyData;
    }

    @NonNull
    @Override
    public SummaryMainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_main_adapter, parent, false);
        return new SummaryMainAdapter.ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SummaryMainAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Example: with getKeyData [4097, 4098], position 0 shows the group stored under key 4097.
        List<SummaryCharModel> charModel = getCharList.get(getKeyData.get(position));

        final ArrayList<String> getData = new ArrayList<>();
        holder.selectedDataRV.setLayoutManager(new LinearLayoutManager(mContext));


        for (int i = 0; i < charModel.size(); i++) {

            // The heading is rewritten for each model, and the last model's values remain. For
            // example, SectionID 2 and SubSectionID 3 give "2. 3. " followed by the subsection
            // name.
            holder.subHeading.setText(charModel.get(i).getSectionID() + ". " + charModel.get(i).getSubSectionID() + ". " + charModel.get(i).getSubSection());

            // A null SelCharText marks a characteristic with no saved text, so only
            // characteristics with a saved text are listed.
            if (charModel.get(i).getSelCharText() != null) {
                getData.add(charModel.get(i).getSelCharText());
            }


        }

        if (getData.size() == 0) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.noData.setText("No Comments");
            // Clearing the adapter matters on a reused holder, which would otherwise still show
            // the previous row's texts.
            holder.selectedDataRV.setAdapter(null);

        } else {
            holder.noData.setVisibility(View.GONE);
            // The field is replaced on every bind, so it refers to the adapter of the most
            // recently bound row that had texts.
            summarySelectedDataAdapter = new SummarySelectedDataAdapter(mContext, getData);
            holder.selectedDataRV.setAdapter(summarySelectedDataAdapter);
        }


    }


    @Override
    public int getItemCount() {
        // Counts map entries; this equals the length of getKeyData when that list is built from
        // the same map's keys, as the section listener does.
        return getCharList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subHeading;
        RecyclerView selectedDataRV;
        TextView noData;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            noData = itemView.findViewById(R.id.noData);
            subHeading = itemView.findViewById(R.id.subHeading);
            selectedDataRV = itemView.findViewById(R.id.selectedDataRV);
        }

        @Override
        public void onClick(View v) {

        }
    }

}

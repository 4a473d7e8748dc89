/*
 * Lets the user pick one secondary condition per group from a spinner and mark it with a checkbox,
 * reporting each change to a GetSelectedDataInterface callback. Each position maps through
 * secondaryArray to a key in SecondaryHashMap, whose models become the spinner's "VCTypeS.
 * VCTextS" labels. When a row is bound, a model whose text matches a DefaultVCS entry is
 * preselected, and labels listed in getSpinnerText then override that default. Both listeners turn
 * the shown label back into its model by its index in the label list.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultVCS;
import pelvitia.inspectiondepot.reportbuilder.Objects.SecondaryConditionModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondaryConditionAdapter extends RecyclerView.Adapter<SecondaryConditionAdapter.ViewHolder> {
     DataBaseHelper db;
     HashMap<Integer, List<SecondaryConditionModel>> SecondaryHashMap;
     Context mContext;
    ArrayList<Integer> secondaryArray;
    GetSelectedDataInterface getSelectedData;
    ArrayList<String> getSpinnerText = new ArrayList<String>();
    ArrayList<DefaultVCS> defaultVCSList = new ArrayList<>();


    /**
     * Receives the model behind the spinner's current label and whether it was just checked (true)
     * or unchecked (false).
     */
    public interface GetSelectedDataInterface {
        void getSelectedData(SecondaryConditionModel secondaryChild, boolean isChecked);
    }


    public SecondaryConditionAdapter(Context mContext, HashMap<Integer, List<SecondaryConditionModel>> SecondaryHashMap, ArrayList<Integer> secondaryArray, ArrayList<String> getSpinnerText, GetSelectedDataInterface getData, ArrayList<DefaultVCS> defaultVCSList) {
        this.mContext = mContext;
        this.SecondaryHashMap = SecondaryHashMap;
        this.secondaryArray = secondaryArray;
        this.getSpinnerText = getSpinnerText;
        this.getSelectedData = getData;
        this.defaultVCSList = defaultVCSList;

    }

    @NonNull
    @Override
    public SecondaryConditionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull SecondaryConditionAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        List<SecondaryConditionModel> charModel = SecondaryHashMap.get(secondaryArray.get(position));

        final ArrayList<String> getList = new ArrayList<>();
        int defaultIndex = -1;

        for (int i = 0; i < charModel.size(); i++) {
            // Example: VCTypeS 3 and VCTextS "Cracked" give the label "3. Cracked"; getSpinnerText
            // entries must equal this string exactly to be matched.
            getList.add(charModel.get(i).getVCTypeS() + ". " + charModel.get(i).getVCTextS());

            // Matching compares trimmed text only, and when several models match, the last one's
            // index stays in defaultIndex. The box is checked before this bind's listener is
            // attached, so that listener does not report the default.
            for (int j = 0; j < defaultVCSList.size(); j++) {
                DefaultVCS model = defaultVCSList.get(j);
                if (charModel.get(i).getVCTextS().trim().equals(model.getVCTextS().trim())) {
                    holder.secondary_CheckBox.setChecked(true);
                    defaultIndex = i;
                }
            }

        }

        ArrayAdapter<String> secondaryAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, getList);
        holder.secondary_spinner.setAdapter(secondaryAdapter);
        secondaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A defaultIndex of -1 means no default matched, and the spinner keeps showing its first
        // label; false skips the selection animation.
        if (defaultIndex >= 0) {
            holder.secondary_spinner.setSelection(defaultIndex, false);
        }

        holder.secondary_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // indexOf returns the first equal label, so if two models share a label, the first
                // of them is reported.
                int index = getList.indexOf(holder.secondary_spinner.getSelectedItem().toString());
                getSelectedData.getSelectedData(charModel.get(index), b);
            }
        });

        holder.secondary_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new spinner choice is reported only while the box is checked; otherwise it is
                // reported once the box is checked.
                if (holder.secondary_CheckBox.isChecked()) {
                    int index = getList.indexOf(adapterView.getSelectedItem().toString());
                    getSelectedData.getSelectedData(charModel.get(index), true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs after both listeners are attached, so checking a box that was clear fires the
        // checkbox listener and reports that model as chosen. Saved labels are applied after the
        // default and replace it; if several match, the last one stays selected.
        for (int i = 0; i < getSpinnerText.size(); i++) {
            int index = getList.indexOf(getSpinnerText.get(i));
            // indexOf is computed first but only used when contains holds, so a missing label's -1
            // never reaches setSelection.
            if(getList.contains(getSpinnerText.get(i))){
                holder.secondary_spinner.setSelection(index, false);
                holder.secondary_CheckBox.setChecked(true);
            }

        }}

    @Override
    public int getItemCount() {
        return SecondaryHashMap.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position and its checkbox and spinner state stay with their group.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox secondary_CheckBox;
        Spinner secondary_spinner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            secondary_CheckBox = itemView.findViewById(R.id.secondary_CheckBox);
            secondary_spinner = itemView.findViewById(R.id.secondary_spinner);
        }

        @Override
        public void onClick(View v) {

        }
    }

}

/*
 * Renders one RecyclerView row per header ID and fills each row's layout with controls built by
 * DynamicFields. With flag "characteristics" it reads CharacteristicsModel lists and builds one
 * control per item, chosen by ObjType 1, 2 or 3. Any other flag builds views from
 * VisibleConditionsModel lists instead. Each control's change is copied onto its model and then
 * passed to the GetSelectedDataInterface callback. The type 2 option lists come from the Other
 * table, which the constructor reads once.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.CharacteristicsModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditionsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    Context mContext;
    DataBaseHelper db;
    List<Integer> headerIdList;
    HashMap<Integer, List<CharacteristicsModel>> listOfControls;
    HashMap<Integer, List<VisibleConditionsModel>> listOfVisibleControls;
    DynamicFields dynamicFields = new DynamicFields();
    GetSelectedDataInterface getData;
    int dataSize;
    ArrayList<String> listOfDynamic = new ArrayList<>();
    /**
     * Maps a cboIndex key to its OtherText options in table order. For example, the key "3.23"
     * belongs to section 3, CharID 23.
     */
    HashMap<String, ArrayList<String>> cobIndex = new HashMap<>();
    String address;
    String flag;

    public DynamicAdapter(Context mContext, List<Integer> headerIdList, HashMap<Integer, List<CharacteristicsModel>> listOfControls, HashMap<Integer, List<VisibleConditionsModel>> listOfVisibleControls,String flag,String address,GetSelectedDataInterface getData) {
        this.mContext = mContext;
        this.headerIdList = headerIdList;
        this.listOfControls = listOfControls;
        this.getData = getData;
        this.listOfVisibleControls = listOfVisibleControls;
        this.address = address;
        this.flag=flag;
        ArrayList<String> cobOtherText;

        // The whole Other table is read on every construction, so each new adapter costs one full
        // query.
        @SuppressLint("Recycle") Cursor cursor = DataBaseHelper.db.rawQuery("SELECT * from Other", null);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (!cobIndex.containsKey(cursor.getString(cursor.getColumnIndex("cboIndex")))) {
                cobOtherText = new ArrayList<>();
                cobOtherText.add(cursor.getString(cursor.getColumnIndex("OtherText")));
                cobIndex.put(cursor.getString(cursor.getColumnIndex("cboIndex")), cobOtherText);
            } else {
                cobIndex.get(cursor.getString(cursor.getColumnIndex("cboIndex"))).add(cursor.getString(cursor.getColumnIndex("OtherText")));
            }
        }
        cursor.close();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_general_info, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Rows are never recycled, and each position has its own view type, so a holder serves a
        // single position and its controls are never reused for another header.
        holder.setIsRecyclable(false);
        if (flag.equals("characteristics")) {
            List<CharacteristicsModel> data = listOfControls.get(headerIdList.get(position));
            holder.headerText.setVisibility(View.GONE);
            // Clearing first keeps a rebind from adding a second copy of the controls.
            holder.parent_layout.removeAllViews();
            for (int j = 0; j < data.size(); j++) {
                // Header visibility is decided again for each control, so the last control decides
                // it: if its header text is blank, the header is hidden even when earlier controls
                // had text.
                if(!data.get(j).getHeaderText().equals("")) {
                    holder.headerText.setVisibility(View.VISIBLE);
                    holder.headerText.setText(data.get(j).getHeaderText());
                }
                else{
                    holder.headerText.setVisibility(View.GONE);
                }
                // The callbacks run later, so they need this effectively final copy of j.
                final int index = j;
                switch (data.get(j).getObjType()) {
                    case 1:
                        dynamicFields.getType(mContext, holder.parent_layout, data.get(j).getCharText(), data.get(j).getCharID(), data.get(j).getIsSelected(), (result, getCharId, isSelected, objType) -> {
                            // Updating the model keeps the new state when this row is bound again,
                            // for example after the search rebuilds the adapter from the same
                            // lists.
                            data.get(index).setIsSelected(isSelected);
                            getData.getSelectedData(result, getCharId, isSelected,objType);
                        });
                        break;

                    case 2:

                        String key = data.get(j).getSectionId() + "." + data.get(j).getCharID();
                        int selectedIndex;
                        // the options for "3.230" are stored under the key "3.23"
                        if (key.equals("3.230")) {
                            listOfDynamic = cobIndex.get(key.replace("0",""));
                        } else {
                            listOfDynamic = cobIndex.get(key);
                        }

                        if (listOfDynamic != null) {
                            // indexOf gives -1 when the saved text is not among the options, such
                            // as the empty SelectedText of an item that was never saved.
                            selectedIndex = listOfDynamic.indexOf(data.get(j).getSelectedText());
                        } else {
                            // With no options for the key, a single empty option is shown with
                            // nothing selected.
                            listOfDynamic = new ArrayList<>();
                            listOfDynamic.add("");
                            selectedIndex=-1;
                        }
                        dynamicFields.getSpinnerLayout(holder.parent_layout, mContext, listOfDynamic, data.get(j).getCharID(), selectedIndex, (result, getCharId, isSelected, objType) -> {
                            data.get(index).setSelectedText(result);
                            getData.getSelectedData(result, getCharId, isSelected,objType);
                        });
                        break;

                    case 3:
                        dynamicFields.getEditTextLayout(holder.parent_layout, mContext, data.get(j).getCharID(), 100, data.get(j).getSelectedText(), (result, getCharId, isSelected,objType) -> {
                            data.get(index).setSelectedText(result);
                            getData.getSelectedData(result, getCharId, isSelected,objType);
                        });
                        break;
                }
            }
        }
        else{
            // This branch runs when flag is anything other than "characteristics". The fragment's
            // adapters pass null here and never reach it.
            List<VisibleConditionsModel> data = listOfVisibleControls.get(headerIdList.get(position));
            holder.headerText.setVisibility(View.GONE);
            for (int j = 0; j < data.size(); j++){
                dynamicFields.getVisibleTypes(1,mContext,holder.parent_layout,data.get(j),address);
            }
        }
    }


    @Override
    public int getItemCount() {
        return headerIdList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Both the item ID and the view type are the position itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout parent_layout, parentData;
        AppCompatTextView headerText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            headerText = itemView.findViewById(R.id.headerText);
            parentData = itemView.findViewById(R.id.parentData);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Reports a control's change: its text, the ID handed back by DynamicFields, its selection
     * flag and its object type.
     */
    public interface GetSelectedDataInterface {
        void getSelectedData(String data, int position, int isSelected,int objType);
    }
}

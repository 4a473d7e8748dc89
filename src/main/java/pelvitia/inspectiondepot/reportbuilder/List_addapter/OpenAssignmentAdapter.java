/*
 * Shows open assignments grouped as a list of lists. Each outer row takes the name and address of
 * its group's first item as a header and shows every item of the group in a nested list from
 * OpenAssignmentChildAdapter. Clicks and schedule requests from the nested rows are passed on to
 * the callBack given to the constructor, so the hosting screen handles them. updateList swaps in a
 * whole new grouped list and redraws it.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.R;

import java.util.ArrayList;

public class OpenAssignmentAdapter extends RecyclerView.Adapter<OpenAssignmentAdapter.ViewHolder> {
    public ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels;
    private OpenAssignmentChildAdapter openAssignmentChildAdapter;
    public callBack back;
    public Context context;
    /**
     * Set to the parent of the most recently created row.
     */
    public ViewGroup childView;
    public OpenAssignmentAdapter(ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels,callBack callBack,Context context){
        this.openAssignmentDataModels=openAssignmentDataModels;
        this.back=callBack;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        childView = parent;
        View view = layoutInflater.inflate(R.layout.open_assignment_parent_layout, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception during binding, including an empty group at get(0), is logged. The holder
        // is then cleared.
        try {
            ArrayList<OpenAssignmentDataModel> openAssignmentDataModelArrayAdapter= openAssignmentDataModels.get(position);
            OpenAssignmentDataModel openAssignmentDataModel = openAssignmentDataModelArrayAdapter.get(0);
        // strAddress ends up holding the City value and strCity the State value; null fields are
        // also written back to the model as empty strings, so later reads of City or State find no
        // null.
        String strAddress="";
        String strCity="";
            if(openAssignmentDataModel.City==null){
                openAssignmentDataModel.setCity(strAddress);
            }else{
                strAddress=openAssignmentDataModel.City;
            }
            if(openAssignmentDataModel.State==null){
                openAssignmentDataModel.State=strCity;
            }else{
                strCity=openAssignmentDataModel.State;
            }
        // Example: FirstName "ab", LastName "cd", Address "1 main st", City "town", State "fl",
        // Zip "12345" gives "AB CD\n1 MAIN ST,TOWN,\nFL,12345"; Zip is not upper-cased.
        holder.openAssignment_address.setText(openAssignmentDataModel.FirstName.toUpperCase() + " " + openAssignmentDataModel.LastName.toUpperCase() + "\n" +
                openAssignmentDataModel.Address.toUpperCase() + "," + strAddress.toUpperCase() + ",\n" + strCity.toUpperCase() + "," + openAssignmentDataModel.Zip);
        // A new child adapter is built on each bind, so a recycled holder never keeps the items of
        // the group it showed before.
        OpenAssignmentChildAdapter openAssignmentChildAdapter=new OpenAssignmentChildAdapter(openAssignmentDataModelArrayAdapter, new OpenAssignmentChildAdapter.callBack() {
            @Override
            public void onClick(OpenAssignmentDataModel openAssignmentDataModel) {
                // Errors thrown by the host's onClick are logged and dropped; onSchedule has no
                // such guard, so its exceptions reach the caller.
                try {
                    back.onClick(openAssignmentDataModel);
                } catch (Exception e) {
                    Log.e("Data", "onClick failed", e);
                }
            }

            @Override
            public void onSchedule(OpenAssignmentDataModel openAssignmentDataModel) {
                back.onSchedule(openAssignmentDataModel);
            }
        },context);
        holder.openAssignment_order_list.setHasFixedSize(true);
        // A fresh LinearLayoutManager is set on each bind, giving the nested list a vertical
        // layout.
        holder.openAssignment_order_list.setLayoutManager(new LinearLayoutManager(context));
        holder.openAssignment_order_list.setAdapter(openAssignmentChildAdapter);
        openAssignmentChildAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.d("Data", "bind failed", e);
            // Clearing the text and the adapter stops a recycled holder from showing its previous
            // group after a failed bind.
            holder.openAssignment_address.setText("");
            holder.openAssignment_order_list.setAdapter(null);
        }
    }

    /**
     * Takes the given list reference as the new data, without copying it, and redraws every row.
     */
    public void updateList(ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels){
        this.openAssignmentDataModels=openAssignmentDataModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return openAssignmentDataModels.size();
    }

    /**
     * Holds the header text and the nested list of one outer row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView openAssignment_address;
        public RecyclerView openAssignment_order_list;

        public ViewHolder(View itemView){
            super(itemView);
            openAssignment_address=itemView.findViewById(R.id.openAssignment_parent_address);
            openAssignment_order_list=itemView.findViewById(R.id.closed_assignment_child_recyclerview);
        }
    }
    /**
     * Implemented by the host to receive the item whose nested row was tapped or scheduled.
     */
    public interface callBack{
         void onClick(OpenAssignmentDataModel model);
         void onSchedule(OpenAssignmentDataModel model);
    }
}

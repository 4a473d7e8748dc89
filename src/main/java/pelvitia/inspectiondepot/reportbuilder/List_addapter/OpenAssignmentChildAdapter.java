/*
 * Binds a list of OpenAssignmentDataModel items to RecyclerView rows showing the upper-cased
 * inspection name, register date, optional policy number and status. A schedule icon appears only
 * for assignments whose status is exactly "ASSIGNED TO INSPECTOR". Taps on the go arrow and on the
 * schedule icon are passed, with the row's model, to the callBack given to the constructor.
 * updateList swaps in a new list and redraws every row.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

/**
 * Row adapter whose click handling lives entirely in the caller's callBack; the adapter itself
 * only formats and shows the model's fields.
 */
public class OpenAssignmentChildAdapter extends RecyclerView.Adapter<OpenAssignmentChildAdapter.ViewHolder> {
    public ArrayList<OpenAssignmentDataModel> openAssignmentDataModels;
    public ViewGroup childView;
    public DataBaseHelper db;
    public Context context;
    public callBack back;
    private CommonFunction cf;

    /**
     * Builds a DataBaseHelper and a CommonFunction from the given context. The list reference is
     * kept as given, so later changes to that list show after the next notify call.
     */
    public OpenAssignmentChildAdapter(ArrayList<OpenAssignmentDataModel> openAssignmentDataModels, callBack back, Context context) {
        this.openAssignmentDataModels = openAssignmentDataModels;
        this.back = back;
        this.db = new DataBaseHelper(context);
        this.cf = new CommonFunction(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Keeps the RecyclerView parent that last created a holder.
        childView = parent;
        View view = inflater.inflate(R.layout.open_assignment_child_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OpenAssignmentDataModel model = openAssignmentDataModels.get(position);
        // The name is upper-cased for display only; the model keeps its original text.
        String input = model.InspectionName.toUpperCase();
        holder.openAssignment_inspection_name.setText(input);
        holder.openAssignment_register_date.setText("Register Date: " + model.RegisterDate);

        // A null or empty policy number hides the row's policy line entirely. The visibility is
        // set on both branches because a recycled holder may still show the line from an earlier
        // item.
        if (model.getPolicyNumber() != null) {
            if (model.getPolicyNumber().isEmpty()) {
                holder.openAssignment_policy_number.setVisibility(View.GONE);
            } else {
                holder.openAssignment_policy_number.setVisibility(View.VISIBLE);
                holder.openAssignment_policy_number.setText("Policy Number: " + model.getPolicyNumber());
            }
        } else {
            holder.openAssignment_policy_number.setVisibility(View.GONE);
        }

        // An exact, case-sensitive match is required; a status such as "Assigned to Inspector"
        // leaves the schedule icon hidden.
        if (model.getInspectionStatus().equals("ASSIGNED TO INSPECTOR")) {
            holder.schedule.setVisibility(View.VISIBLE);
        } else {
            holder.schedule.setVisibility(View.GONE);
        }

        holder.openAssignment_inspection_status.setText(model.InspectionStatus);

        // Listeners are set again on every bind, so a recycled holder reports the model of its
        // current position and not the one it was first bound to.
        holder.im_go.setOnClickListener(view -> {
            try {
                back.onClick(model);
            } catch (Exception e) {

            }
        });

        holder.schedule.setOnClickListener(view -> {
            try {
                back.onSchedule(model);
            } catch (Exception e) {

            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView openAssignment_inspection_name, openAssignment_register_date, openAssignment_policy_number, openAssignment_inspection_status;
        public ImageView im_go;
        public AppCompatImageView schedule;

        public ViewHolder(View itemView) {
            super(itemView);
            openAssignment_inspection_name = itemView.findViewById(R.id.openAssignment_inspection_name);
            openAssignment_register_date = itemView.findViewById(R.id.openAssignment_register_date);
            openAssignment_policy_number = itemView.findViewById(R.id.openAssignment_policyNumber);
            openAssignment_inspection_status = itemView.findViewById(R.id.openAssignment_inspection_status);
            im_go = itemView.findViewById(R.id.im_go);
            schedule = itemView.findViewById(R.id.schedule);
        }
    }

    /**
     * Replaces the list reference and rebinds all rows, since no per-item change is reported.
     */
    public void updateList(ArrayList<OpenAssignmentDataModel> openAssignselectionFragments) {
        openAssignmentDataModels = openAssignselectionFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return openAssignmentDataModels.size();
    }

    /**
     * Implemented by the screen that owns the list; onClick serves the go arrow and onSchedule
     * serves the schedule icon.
     */
    public interface callBack {
        void onClick(OpenAssignmentDataModel openAssignmentDataModel);

        void onSchedule(OpenAssignmentDataModel openAssignmentDataModel);

    }
}

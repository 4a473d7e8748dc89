/*
 * Lists template modules as cards in a RecyclerView, each titled with its module name. Tapping a
 * card shows the card's please_my_general text and starts Input_page with that module's policy,
 * module and inspection ids and names, DataBaseHelper.inspector_id and navigation
 * "OpenAssignment". An exception raised while binding a row is shown as a long Toast.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Input_page;
import pelvitia.inspectiondepot.reportbuilder.Objects.TemplateHomeModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.tempHolder> {
    public ArrayList<TemplateHomeModel> homeModels;
    public Context context;

    public TemplateAdapter(ArrayList<TemplateHomeModel> homeModels,
                           Context context) {
        this.context = context;
        // The list is kept by reference; this adapter never changes it.
        this.homeModels = homeModels;
    }

    @NonNull
    @Override
    public tempHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_home_layout, parent, false);
        return new tempHolder(inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull tempHolder holder, int position) {
        try {
            holder.titleTextView.setText(homeModels.get(position).getModule_name());
            // Hidden on each bind so a recycled card does not keep the text shown by an earlier
            // tap.
            holder.please_my_general.setVisibility(View.GONE);

            // The lambda captures the bind-time position and reads homeModels at click time.
            // Exceptions thrown inside it are not caught by the surrounding try, which only covers
            // the binding itself.
            holder.card_general.setOnClickListener(view -> {
                holder.please_my_general.setVisibility(View.VISIBLE);

                Intent intent = new Intent(context, Input_page.class);
                intent.putExtra("Policy_id", homeModels.get(position).getPolicy_id());
                intent.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                intent.putExtra("Module_id", homeModels.get(position).getInsp_Custom_Id());
                intent.putExtra("Module_Name", homeModels.get(position).getModule_name());
                intent.putExtra("Inspection_name", homeModels.get(position).getInsp_Name());
                intent.putExtra("Inspection_fname", homeModels.get(position).getInspection_fname());
                intent.putExtra("table_name", homeModels.get(position).getTable_name());
                intent.putExtra("Inspection_id", homeModels.get(position).getInspection_id());
                // Names the screen that opened Input_page.
                intent.putExtra("navigation", "OpenAssignment");
                context.startActivity(intent);

            });
        } catch (Exception e) {
            // The row stays shown as far as binding got before the exception.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return homeModels.size();
    }

    /**
     * Holds the title, the please_my_general text shown after a tap, and the card that takes the
     * click.
     */
    public class tempHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView, please_my_general;

        public CardView card_general;

        public tempHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);

            please_my_general = (TextView) itemView.findViewById(R.id.please_my_general);
            card_general = (CardView) itemView.findViewById(R.id.card_general);
        }
    }
}

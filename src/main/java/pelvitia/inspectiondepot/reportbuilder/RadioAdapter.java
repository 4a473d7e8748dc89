/*
 * RecyclerView adapter that shows dataSize rows, each a radio button with a label from radioText,
 * where every button toggles on and off on its own. The checked state is kept per position in
 * checkedStates so it survives view recycling. Labels are read by position, so radioText needs at
 * least dataSize entries.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {
    Context mContext;
    DataBaseHelper db;
    LinearLayout parentLayout;
    int dataSize;
    ArrayList<String> radioText;
    /**
     * Positions with no entry read as false, so every row starts unchecked.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    public RadioAdapter(Context mContext, int dataSize, ArrayList<String> radioText) {
        this.mContext = mContext;
        this.dataSize = dataSize;
        this.radioText = radioText;
    }

    @NonNull
    @Override
    public RadioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_field, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RadioAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        holder.radioText.setText(radioText.get(position));
        // Restores the stored state because a recycled holder may still show another position's
        // state.
        boolean checked = checkedStates.get(position);
        holder.radioButton.setChecked(checked);
        holder.radioButton.setSelected(checked);
        holder.radioButton.setOnClickListener(view -> {
            // selected mirrors checked and acts as the toggle flag, letting a tap on a checked
            // radio button uncheck it, which a plain RadioButton click does not do.
            if (!holder.radioButton.isSelected()) {
                holder.radioButton.setChecked(true);
                holder.radioButton.setSelected(true);
            } else {
                holder.radioButton.setChecked(false);
                holder.radioButton.setSelected(false);
            }
            // getAdapterPosition gives the position at click time rather than the bound one, which
            // can be stale after the list changes.
            checkedStates.put(holder.getAdapterPosition(), holder.radioButton.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return dataSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton radioButton;
        AppCompatTextView radioText;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            radioButton = view.findViewById(R.id.radioBtn);
            radioText = view.findViewById(R.id.radio_text);
        }


        @Override
        public void onClick(View view) {
        }
    }
}

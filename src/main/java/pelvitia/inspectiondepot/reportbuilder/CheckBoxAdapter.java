/*
 * Adapts a RecyclerView to show dataSize rows, each a checkbox whose label comes from radioText at
 * the same position. Each row's checked state is kept in a SparseBooleanArray keyed by adapter
 * position and restored on every bind, so recycled views do not carry another row's state.
 * dataSize has to be no larger than radioText's size, because binding calls
 * radioText.get(position).
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder> {
    int dataSize;
    Context mContext;
    DataBaseHelper db;
    LinearLayout parentLayout;
    ArrayList<String> radioText;
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    public CheckBoxAdapter(Context mContext, int dataSize, ArrayList<String> radioText) {
        this.mContext = mContext;
        this.dataSize = dataSize;
        this.radioText = radioText;

    }

    @NonNull
    @Override
    public CheckBoxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkbox_field, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.checkBoxText.setText(radioText.get(position));
        // Positions never toggled read as false, so every row starts unchecked.
        boolean checked = checkedStates.get(position);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setSelected(checked);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected flag decides the toggle, and checked and selected are always set
                // together so they stay in step.
                if(!holder.checkBox.isSelected())
                {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setSelected(true);
                }
                else
                {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setSelected(false);
                }
                // getAdapterPosition is read at click time rather than the bound position, so the
                // state is stored under the row's current position.
                checkedStates.put(holder.getAdapterPosition(), holder.checkBox.isChecked());
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count comes from the constructor argument, not from radioText's size.
        return dataSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkBox;
        AppCompatTextView checkBoxText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row-level click handler is empty, so only taps on the checkbox itself toggle
            // state.
            itemView.setOnClickListener(this);
            checkBox=itemView.findViewById(R.id.checkBox);
            checkBoxText=itemView.findViewById(R.id.checkBox_text);
        }

        @Override
        public void onClick(View view) {

        }
    }
}

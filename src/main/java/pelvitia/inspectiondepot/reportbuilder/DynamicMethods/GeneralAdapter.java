package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.GeneralInfoActivity;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

/**
 * Each row delegates its content to GeneralInfoActivity, so mContext must be that activity or the
 * casts throw ClassCastException.
 */
public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.ViewHolder> {

    Context mContext;

    int dataSize;

    LinearLayout parentLayout;

    DataBaseHelper db;


    public GeneralAdapter(Context mContext, int dataSize) {
        this.mContext = mContext;
        this.dataSize = dataSize;
    }

    @Override
    public GeneralAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
   // Inflate the layout:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_general_info, parent, false);
        return new ViewHolder(view);
   }

    // Lets the activity fill the section layout that belongs to this position.
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // Positions 0 to 5 map to getAllType through getAllType5; position 6 or above leaves the
        // row empty, so a dataSize above 6 shows blank rows. A recycled row still holds the
        // fields of the section it showed before, so those are removed first.
        viewHolder.parent_layout.removeAllViews();
        if(position==0){
            ((GeneralInfoActivity)mContext).getAllType(viewHolder.parent_layout);
        }
        else if(position==1){
            ((GeneralInfoActivity)mContext).getAllType1(viewHolder.parent_layout);
        }
        else if(position==2){
            ((GeneralInfoActivity)mContext).getAllType2(viewHolder.parent_layout);
        }
        else if(position==3){
            ((GeneralInfoActivity)mContext).getAllType3(viewHolder.parent_layout);
        }
        else if(position==4){
            ((GeneralInfoActivity)mContext).getAllType4(viewHolder.parent_layout);
        }
        else if(position==5){
            ((GeneralInfoActivity)mContext).getAllType5(viewHolder.parent_layout);
        }
   }

    @Override
    public int getItemCount() {
          // The row count is fixed at construction and only changes by building a new adapter.
          return dataSize;
   }


    // Stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout parent_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            parent_layout=itemView.findViewById(R.id.parent_layout);

        }


        @Override
        public void onClick(View view) {}

    }



}

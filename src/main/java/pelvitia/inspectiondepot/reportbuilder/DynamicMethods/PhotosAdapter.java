/*
 * Shows one section's photos in a RecyclerView, with a caption, an edit icon and a delete icon on
 * each row. Row data comes from two lists that the caller passes in and that are read by the same
 * index: image file paths and PhotosModel entries. Caption edits and deletes write through to the
 * tblPhotos table by image name and change those lists in place. The edit icon is only forwarded
 * to the ImageListener, so what it does is up to the caller.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {
    Context mContext;
    /**
     * Absolute image paths, kept aligned by index with photoModel. getItemCount uses this list's
     * size, so photoModel must be at least as long.
     */
    ArrayList<String> getImagePath;
    ImageListener getImageListener;
    ArrayList<PhotosModel> photoModel;

    public PhotosAdapter(ArrayList<PhotosModel> photoModel, Context mContext, ArrayList<String> getImagePath, ImageListener getImageListener) {
        this.mContext = mContext;
        this.photoModel = photoModel;
        this.getImagePath = getImagePath;
        this.getImageListener = getImageListener;
    }

    @Override
    public PhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_adapter, parent, false);
        return new PhotosAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(final PhotosAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the file at this row's path with a cross-fade. requireNonNull throws a
        // NullPointerException here if the stored path is null.
        Glide.with(mContext).load(Uri.fromFile(new File(Objects.requireNonNull(getImagePath.get(position))))).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);
        holder.imageCaption.setText(photoModel.get(position).getCaption());

        // Hands the bound position to the listener. Any exception it throws is swallowed, so a
        // failed edit shows nothing to the user.
        holder.editIcon.setOnClickListener(view -> {
            try {
                getImageListener.onClickImageIntent(position);
            } catch (Exception e) {
            }
        });

        // Tapping the caption opens a dialog with the current caption already filled in. Nothing
        // is stored until Save is pressed.
        holder.imageCaption.setOnClickListener(view -> {
            try {
                Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.selected_image_dialog);
                // The dialog window stretches to full width and sizes its height to its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                AppCompatButton saveButton, cancelButton, clearButton;
                ImageView closeIcon;
                AppCompatEditText editText;

                saveButton = dialog.findViewById(R.id.saveBtn);
                closeIcon = dialog.findViewById(R.id.close);
                cancelButton = dialog.findViewById(R.id.cancelBtn);
                clearButton = dialog.findViewById(R.id.clearData);
                editText = dialog.findViewById(R.id.editText);
                editText.setText(photoModel.get(position).getCaption());

                // Save updates the row on screen, its photoModel entry and the tblPhotos row matched
                // by image name. Every stored row with that name takes the new caption.
                saveButton.setOnClickListener(view12 -> {
                    holder.imageCaption.setText(editText.getText().toString());
                    photoModel.get(position).setCaption(editText.getText().toString());
                    DataBaseHelper.db.execSQL("UPDATE tblPhotos set Caption=? where ImageName = ?",
                            new Object[]{editText.getText().toString(), String.valueOf(photoModel.get(position).getImageName())});
                    Toast.makeText(mContext, "Saved Successfully", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                });

                // Clear only empties the text field. The stored caption keeps its value until Save
                // is pressed.
                clearButton.setOnClickListener(view1 -> editText.setText(""));

                cancelButton.setOnClickListener(view13 -> dialog.dismiss());

                closeIcon.setOnClickListener(view14 -> dialog.dismiss());

                dialog.show();

            } catch (Exception e) {
            }
        });

        // Removes the database rows for this image name, then removes the entry at the same index
        // from both lists so they stay aligned. notifyDataSetChanged then rebinds every row, so
        // each click listener picks up its new position.
        holder.deleteIcon.setOnClickListener(view -> {
            try {
                DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE ImageName = ?",
                        new Object[]{String.valueOf(photoModel.get(position).getImageName())});
                getImagePath.remove(position);
                photoModel.remove(position);
                notifyDataSetChanged();
                Toast.makeText(mContext, "Deleted Successfully", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return getImagePath.size();
    }

    /**
     * Holds one row's views, looked up once when the holder is created and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView image, editIcon, deleteIcon;
        AppCompatEditText imageCaption;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageCaption = itemView.findViewById(R.id.imageCaption);
            image = itemView.findViewById(R.id.selectedImage);
            editIcon = itemView.findViewById(R.id.editIcon);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Callback for the edit icon. It receives the adapter position of the tapped row.
     */
    public interface ImageListener {
        void onClickImageIntent(int position);
    }
}

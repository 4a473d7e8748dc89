/*
 * Shows one card per image path, loading the file with Glide and labelling it with the caption of
 * the PhotosModel at the same index. Its edit and delete icons pass the position and a key to
 * GetImageListener. The caption icon opens a dialog that renames the photo in the model and in
 * tblPhotos. Because the item count comes from the path list, that list and the model list must
 * stay aligned by index.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ImageHomeInspectionAdapter extends RecyclerView.Adapter<ImageHomeInspectionAdapter.ViewHolder> {
    ArrayList<PhotosModel> photosModels;
    DataBaseHelper db;
    Context mContext;
    ArrayList<String> getImagePath = new ArrayList<>();
    ArrayList<Bitmap> getImage = new ArrayList<>();
    int dataSize;
    LinearLayout parentLayout;
    GetImageListener getImageListener;

    /**
     * Keeps references to the caller's own lists, so changes made here, such as removing a path,
     * are visible to the caller and the reverse.
     */
    public ImageHomeInspectionAdapter(ArrayList<PhotosModel> photosModels, Context mContext, ArrayList<Bitmap> getImage, ArrayList<String> getImagePath, GetImageListener imageListener) {
        this.photosModels = photosModels;
        this.mContext = mContext;
        this.getImage = getImage;
        this.getImagePath = getImagePath;
        this.getImageListener = imageListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each path is treated as a plain file path. A null entry makes requireNonNull throw
        // before Glide is called.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(Objects.requireNonNull(this.getImagePath.get(position)))))
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageHome);

        holder.caption.setText(photosModels.get(position).getCaption());

        holder.imageEditIcon.setOnClickListener(v -> {
            try {
                // The "edit" key lets the listener decide what editing means; any exception it
                // throws is swallowed.
                getImageListener.onClickImageIntent(position, "edit");
            } catch (Exception ignored) {
            }

        });

        holder.textEditIcon.setOnClickListener(v -> {
            try {
                Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.selected_image_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                AppCompatButton saveBtn = dialog.findViewById(R.id.saveBtn);
                ImageView close = dialog.findViewById(R.id.close);
                AppCompatButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                AppCompatButton clearData = dialog.findViewById(R.id.clearData);
                AppCompatEditText editText = dialog.findViewById(R.id.editText);
                editText.setText(photosModels.get(position).getCaption());

                // Saving updates the card, the model and every tblPhotos row sharing this
                // ImageName.
                saveBtn.setOnClickListener(v1 -> {
                    holder.caption.setText(editText.getText());
                    photosModels.get(position).setCaption(editText.getText().toString());
                    DataBaseHelper.db.execSQL("UPDATE tblPhotos set Caption=? where ImageName = ?",
                            new Object[]{editText.getText().toString(), String.valueOf(photosModels.get(position).getImageName())});
                    Toast.makeText(mContext, "Saved Successfully", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                });

                // Clearing only empties the field; nothing is stored until Save is pressed.
                clearData.setOnClickListener(v12 -> editText.setText(""));

                cancelBtn.setOnClickListener(v13 -> dialog.dismiss());

                close.setOnClickListener(v14 -> dialog.dismiss());

                dialog.show();
            } catch (Exception ignored) {
            }

        });

        // The listener is told first, while the position still points at the photo. The path is
        // then removed here, and a full rebind refreshes the positions captured by each card,
        // since every later item shifts down by one.
        holder.deleteIcon.setOnClickListener(v -> {
            try {
                getImageListener.onClickImageIntent(position, "delete");
                getImagePath.remove(position);
                notifyDataSetChanged();
                Toast.makeText(mContext, "Deleted Successfully", Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

        });

    }

    @Override
    public int getItemCount() {
        // Counts paths, not models, so a model list longer than the path list leaves its extra
        // entries undisplayed.
        return getImagePath.size();
    }

    /**
     * The holder registers itself as the card's click listener, but onClick is empty, so taps on
     * the card body do nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView imageHome, textEditIcon, imageEditIcon, deleteIcon;
        AppCompatTextView caption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            imageHome = itemView.findViewById(R.id.imageHome);
            caption = itemView.findViewById(R.id.caption);
            textEditIcon = itemView.findViewById(R.id.textEditIcon);
            imageEditIcon = itemView.findViewById(R.id.imageEditIcon);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);


        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface GetImageListener {
        /**
         * key is "edit" or "delete" as passed by onBindViewHolder.
         */
        void onClickImageIntent(int position, String key);
    }

}

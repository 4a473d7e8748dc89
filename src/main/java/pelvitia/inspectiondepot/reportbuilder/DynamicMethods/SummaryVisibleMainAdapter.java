/*
 * Builds one summary card per position, looking up that position's key in getKeyData and the key's
 * SummaryModel list in getVisibleList. Each card shows a primary text, rating and comments from
 * the list. It nests a SummarySelectedDataAdapter with one secondary line per model and a
 * horizontal ListingPhotosSummaryAdapter of photo file paths. Photos are read from tblPhotos in
 * the shared DataBaseHelper.db using the static SummaryActivity.SRID, so that database must be
 * open and SRID set before the list binds. getBitmap turns each photo row into a path under the
 * public DCIM folder.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.PhotosModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SecondaryConditionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummaryVisibleMainAdapter extends RecyclerView.Adapter<SummaryVisibleMainAdapter.ViewHolder> {
    Context mContext;
    HashMap<Integer, ArrayList<SummaryModel>> getVisibleList = new HashMap<>();
    /**
     * Gives the display order: position n shows the list stored under getKeyData.get(n).
     */
    ArrayList<Integer> getKeyData;
    SummarySelectedDataAdapter summarySelectedDataAdapter;
    ListingPhotosSummaryAdapter listAdapter;


    public SummaryVisibleMainAdapter(Context mContext, HashMap<Integer, ArrayList<SummaryModel>> getVisibleList, ArrayList<Integer> getKeyData) {
        this.mContext = mContext;
        this.getVisibleList = getVisibleList;
        this.getKeyData = getKeyData;
    }


    @Override
    public SummaryVisibleMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_visible_main_adapter, parent, false);
        return new SummaryVisibleMainAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SummaryVisibleMainAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each list must hold at least one model, because get(0) below supplies the section id and
        // caption for the photo query.
        List<SummaryModel> arrayList = getVisibleList.get(getKeyData.get(position));
        ArrayList<String> comments = new ArrayList<>();
        holder.secondaryRV.setLayoutManager(new LinearLayoutManager(mContext));
        holder.photoRV.setLayoutManager(new LinearLayoutManager(mContext));
        // Every pass rewrites the same three TextViews, so the card ends up showing the last
        // model's rating, comments and primary text, while each model adds one line to comments;
        // for example, three models give three secondary lines.
        for (int i = 0; i < arrayList.size(); i++) {
            holder.ratingText.setText(arrayList.get(i).getFinds());
            holder.commentsText.setText(arrayList.get(i).getComments());
            holder.primaryText.setText(arrayList.get(i).getVCTypeP() + ". " + arrayList.get(i).getVCTextSel());
            comments.add(arrayList.get(i).getVCTypeS() + ". " + arrayList.get(i).getVCTextS());

        }

        if (comments.size() == 0) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.noData.setText("No Comments");
        } else {
            // A new child adapter is built on each bind and holds only this card's comment lines.
            summarySelectedDataAdapter = new SummarySelectedDataAdapter(mContext, comments);
            holder.secondaryRV.setAdapter(summarySelectedDataAdapter);
        }

        // Photos match on the session SRID, the first model's section id as ElevationTypeId and
        // its selected text as Caption, with all three values bound as arguments.
        String queryPhoto = "SELECT * FROM tblPhotos WHERE SRID = ? And ElevationTypeId = ? And Caption = ?";

        Cursor mSc = DataBaseHelper.db.rawQuery(queryPhoto, new String[]{
                String.valueOf(SummaryActivity.SRID),
                String.valueOf(arrayList.get(0).getSectionId()),
                String.valueOf(arrayList.get(0).getVCTextSel())});
        ArrayList<PhotosModel> mSModel = new ArrayList<>();

        // Reads every matching row; columns are looked up by name, so the column order of SELECT *
        // does not matter. The cursor is closed before any paths are built.
        while (mSc.moveToNext()) {
            PhotosModel getPhotoModel = new PhotosModel();
            getPhotoModel.setCaption(mSc.getString(mSc.getColumnIndex("Caption")));
            getPhotoModel.setImageName(mSc.getString(mSc.getColumnIndex("ImageName")));
            getPhotoModel.setVCID(mSc.getInt(mSc.getColumnIndex("VCID")));
            mSModel.add(getPhotoModel);
        }
        mSc.close();

        ArrayList<String> getPhotos = new ArrayList<>();
        for (int i = 0; i < mSModel.size(); i++) {
            // A VCID of 0 files the photo under a folder named after its caption; any other VCID
            // uses the number itself as the folder name, so VCID 12 gives folder 12.
            if (mSModel.get(i).getVCID() == 0) {
                getPhotos.add(getBitmap(mSModel.get(i).getCaption(), mSModel.get(i).getImageName()));
            } else {
                getPhotos.add(getBitmap(String.valueOf(mSModel.get(i).getVCID()), mSModel.get(i).getImageName()));
            }

        }
        // This replaces the vertical manager set earlier in the method, so the photos scroll
        // sideways.
        holder.photoRV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        listAdapter = new ListingPhotosSummaryAdapter(mContext, getPhotos);
        holder.photoRV.setAdapter(listAdapter);


    }

    /**
     * Returns a file path, not an image: for example, SRID 42, fileType 12 and name a.jpg give
     * <DCIM>/DRBInspection/42/12/a.jpg.
     */
    public String getBitmap(String fileType, String path) {

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + "DRBInspection" + "/" + SummaryActivity.SRID + "/" + fileType + "/" + path;
    }

    @Override
    public int getItemCount() {
        // Counts the map entries, so getKeyData needs a key for every position up to this count
        // for each card to bind.
        return getVisibleList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView primaryText, ratingText, commentsText, noData;
        RecyclerView secondaryRV, photoRV;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            noData = itemView.findViewById(R.id.noData);
            ratingText = itemView.findViewById(R.id.ratingText);
            primaryText = itemView.findViewById(R.id.primaryText);
            commentsText = itemView.findViewById(R.id.commentsText);
            secondaryRV = itemView.findViewById(R.id.secondaryRV);
            photoRV = itemView.findViewById(R.id.photoRV);

        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface GetSelectedDataInterface {
        void getSelectedData(SecondaryConditionModel primaryModel, boolean getsta);

    }

}

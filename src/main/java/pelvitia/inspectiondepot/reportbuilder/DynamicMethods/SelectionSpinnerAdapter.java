package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryCharModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.SummaryModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

/**
 * Reloads both summary lists for the section chosen in the section spinner. All data is held in
 * SummaryActivity's static fields.
 */
class SelectionSpinnerAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * <p>Callback method to be invoked when an item in this view has been
     * selected. This callback is invoked only when the newly selected
     * position is different from the previously selected position or if
     * there was no selected item.</p>
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that is selected
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //for Spinner
        if (parent.getId() == R.id.sectionSpinner) {
            // These maps are static and shared, so they must be emptied before refilling.
            // Otherwise rows from the previously chosen section stay in them.
            SummaryActivity.getVisibleList.clear();
            SummaryActivity.getCharList.clear();

            // The position indexes getAllSecName and getAllSecId alike, so both lists must stay in
            // the spinner's order. "All", the last name, has no id; "%" makes the "like" below
            // match every section.
            SummaryActivity.title.setText(SummaryActivity.getAllSecName.get(position).toUpperCase() + " CHARACTERISTICS");
            String sectionId = position < SummaryActivity.getAllSecId.size() ? SummaryActivity.getAllSecId.get(position) : "%";

            // The tblSelChar filter is in the join, not the where clause, so characteristics with
            // no saved selection still come back with a null SelCharText and IsSelected 0.
            // IsSelected is 1 only for a non-empty SelCharText.
            String HeaderQuery = "select A.SectionID," +
                    "S.SectionName," +
                    " A.SubSectionID ," +
                    " C.SubSection ," +
                    " A.HeaderID ," +
                    "A.HeaderText ," +
                    "B.CharID ," +
                    " B.CharText," +
                    " sd.SelCharText," +
                    " B.ObjType," +
                    " (case when ifnull(sd.SelCharText,'') = '' then 0 else 1 end ) as IsSelected  from " +
                    "tblHeader A left join tblChar B on A.SectionID = B.SectionID and A.SubSectionID = B.SubSectionID " +
                    "and A.HeaderID = B.HeaderID " +
                    "left join tblSection S on A.SectionID = S.SectionID " +
                    "left join tblSubSection C on C.SectionID = A.SectionID and C.SubSectionID = A.SubSectionID " +
                    "left JOIN tblSelChar sd ON B.CharID = sd.CharID and sd.SRID = ? " +
                    "where A.SectionID <> 0 and B.Status = 1 and A.SectionID like ? " +
                    "order by A.SectionID, A.SubSectionID, B.ObjType,B.lcIndex ,B.CharOrder";
            // Parameters follow the placeholders in order: SRID for the join, then the section id
            // for the where clause.
            Cursor cursor = DataBaseHelper.db.rawQuery(HeaderQuery,
                    new String[]{SummaryActivity.SRID, sectionId});

            while (cursor.moveToNext()) {
                SummaryCharModel summaryCharModel = new SummaryCharModel();
                summaryCharModel.setSectionID(cursor.getInt(cursor.getColumnIndex("SectionID")));
                summaryCharModel.setSectionName(cursor.getString(cursor.getColumnIndex("SectionName")));
                summaryCharModel.setSubSectionID(cursor.getInt(cursor.getColumnIndex("SubSectionID")));
                summaryCharModel.setSubSection(cursor.getString(cursor.getColumnIndex("SubSection")));
                summaryCharModel.setHeaderID(cursor.getInt(cursor.getColumnIndex("HeaderID")));
                summaryCharModel.setHeaderText(cursor.getString(cursor.getColumnIndex("HeaderText")));
                summaryCharModel.setCharID(cursor.getInt(cursor.getColumnIndex("CharID")));
                summaryCharModel.setCharText(cursor.getString(cursor.getColumnIndex("CharText")));
                summaryCharModel.setSelCharText(cursor.getString(cursor.getColumnIndex("SelCharText")));
                summaryCharModel.setObjType(cursor.getInt(cursor.getColumnIndex("ObjType")));
                summaryCharModel.setIsSelected(cursor.getInt(cursor.getColumnIndex("IsSelected")));

                // Rows are grouped by section and SubSectionID, and within a group they keep the
                // query's order. SubSectionID restarts in every section, which "All" lists
                // together. 4096 is a multiple of the map's table size, so one section's groups
                // keep the order that SubSectionID alone gave them.
                int group = cursor.getInt(cursor.getColumnIndex("SectionID")) * 4096 + cursor.getInt(cursor.getColumnIndex("SubSectionID"));
                if (!SummaryActivity.getCharList.containsKey(group)) {
                    ArrayList<SummaryCharModel> getData = new ArrayList<>();
                    getData.add(summaryCharModel);
                    SummaryActivity.getCharList.put(group, getData);
                } else {
                    SummaryActivity.getCharList.get(group).add(summaryCharModel);
                }
            }
            cursor.close();

            // Group order comes from the HashMap's key set, not from the query's order by.
            ArrayList<Integer> getKeyData = new ArrayList<>();
            getKeyData.addAll(SummaryActivity.getCharList.keySet());
            // A new adapter replaces the old one on every selection, so no notify call is needed.
            SummaryActivity.summaryMainAdapter = new SummaryMainAdapter(SummaryActivity.mcontext, SummaryActivity.getCharList, getKeyData);
            SummaryActivity.summaryRV.setAdapter(SummaryActivity.summaryMainAdapter);


            // Columns from tblVCS fall back to 0 or an empty string when no row with the same SRID
            // matches VCTypeSel. Finds takes the first flag set, checking Major, then Minor, then
            // SD.
            String visibleQuery = "select VC.SectionId,sec.SectionName ,\n" +
                    "(case when VCS.VCTypeP is null then 0 else VCS. VCTypeP end ) VCTypeP,\n" +
                    "(case when VCS.VCTypeS is null then 0 else VCS.VCTypeS end ) VCTypeS,\n" +
                    "(case when VCS.VCTextS is null then '' else VCS.VCTextS end ) VCTextS ,\n" +
                    "VC.VCTypeSel, VC.VCTextSel,\n" +
                    "upper((case when VC.Major = 1 then 'Major Condition($1000 + Repair)'\n" +
                    "when vc.Minor = 1 then 'Minor Condition($50 - $1000 Repair)'\n" +
                    "when vc.SD = 1 then 'Standard Disclosure' else '' end)) Finds,\n" +
                    "VC.Additional,VC.Unknown,VC.Hazard,\n" +
                    "ifnull(vc.Comments,'') As Comments ,VCIDSel\n" +
                    "from tblVC VC\n" +
                    "left join tblSection sec on sec.SectionID = vc.SectionId\n" +
                    "left join tblVCS VCS on VC.VCTypeSel = VCS.VCTypeP and VC.SRID = VCS.SRID\n" +
                    "where vc.SRID = ?\n" +
                    "and VC.SectionId like ?\n" +
                    "order by VC.SectionId , VC.VCTypeSel\n";

            // Same parameter order as the query above: SRID, then section id.
            Cursor visibleCursor = DataBaseHelper.db.rawQuery(visibleQuery,
                    new String[]{SummaryActivity.SRID, sectionId});

            while (visibleCursor.moveToNext()) {
                SummaryModel summaryModel = new SummaryModel();
                summaryModel.setSectionId(visibleCursor.getInt(visibleCursor.getColumnIndex("SectionId")));
                summaryModel.setSectionName(visibleCursor.getString(visibleCursor.getColumnIndex("SectionName")));
                summaryModel.setVCTypeP(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeP")));
                summaryModel.setVCTypeS(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeS")));
                summaryModel.setVCTextS(visibleCursor.getString(visibleCursor.getColumnIndex("VCTextS")));
                summaryModel.setVCTypeSel(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeSel")));
                summaryModel.setVCTextSel(visibleCursor.getString(visibleCursor.getColumnIndex("VCTextSel")));
                summaryModel.setFinds(visibleCursor.getString(visibleCursor.getColumnIndex("Finds")));
                summaryModel.setAdditional(visibleCursor.getInt(visibleCursor.getColumnIndex("Additional")));
                summaryModel.setUnKnown(visibleCursor.getInt(visibleCursor.getColumnIndex("Unknown")));
                summaryModel.setHazard(visibleCursor.getInt(visibleCursor.getColumnIndex("Hazard")));
                summaryModel.setComments(visibleCursor.getString(visibleCursor.getColumnIndex("Comments")));
                summaryModel.setVCIDSel(visibleCursor.getInt(visibleCursor.getColumnIndex("VCIDSel")));


                // Rows are grouped by VCTypeP, so conditions with no tblVCS match all fall under
                // key 0.
                if (!SummaryActivity.getVisibleList.containsKey(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeP")))) {
                    ArrayList<SummaryModel> summaryArray = new ArrayList<>();
                    summaryArray.add(summaryModel);
                    SummaryActivity.getVisibleList.put(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeP")), summaryArray);
                } else {
                    SummaryActivity.getVisibleList.get(visibleCursor.getInt(visibleCursor.getColumnIndex("VCTypeP"))).add(summaryModel);
                }

            }
            visibleCursor.close();

            ArrayList<Integer> getVisibleKeyData = new ArrayList<>();
            getVisibleKeyData.addAll(SummaryActivity.getVisibleList.keySet());
            SummaryActivity.summaryVisibleMainAdapter = new SummaryVisibleMainAdapter(SummaryActivity.mcontext, SummaryActivity.getVisibleList, getVisibleKeyData);
            SummaryActivity.visibleRV.setAdapter(SummaryActivity.summaryVisibleMainAdapter);
        }
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

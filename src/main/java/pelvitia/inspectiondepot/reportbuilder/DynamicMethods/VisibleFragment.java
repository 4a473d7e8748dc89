/*
 * Shows a section's visible-condition rows in a list, with a category spinner that picks which
 * rows to load and a search box that narrows the loaded rows by text. onCreateView reads the
 * section and address from the arguments and fills the spinner. For most sections the entries come
 * from the header tables; for sections 10 and 9 they come from tblSection or are a single
 * "Disclaimers" entry. Each spinner selection runs dataProcessing, which builds one SQL query for
 * that choice, lets getAllData group the rows into visibleControls, and installs a new
 * DynamicAdapter over them. The search listener filters that same map, so it has nothing to filter
 * until a selection has loaded.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditionsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisibleFragment extends Fragment {
    View view;
    DynamicAdapter dynamicAdapter;
    Context context;
    RecyclerView recyclerView;
    static String sectionId;

    /**
     * Maps each header name to its HeaderId as text; dataProcessing looks the selected spinner
     * item up here to find the header to load. If two headers share a name, the HeaderId read last
     * wins.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Per-header lists narrowed by the search text; each non-empty search replaces the entry for
     * every key in getHeaderId.
     */
    HashMap<Integer, List<VisibleConditionsModel>> getDataForSearch = new HashMap<>();
    /**
     * Rows from the latest selection, keyed by HeaderId, or by 0 when the choice is "All" or the
     * section is 10 or 9; both the adapter and the search read it.
     */
    HashMap<Integer, List<VisibleConditionsModel>> visibleControls = new HashMap<>();

    /**
     * Keys of visibleControls, handed to the adapter as the header list; rebuilt after each load.
     */
    ArrayList<Integer> getHeaderId = new ArrayList<>();
    ArrayList<String> getSectionName = new ArrayList<>();
    /**
     * Section IDs from tblSection, added at the same index as their names for section 10; being
     * static, it is shared by every instance.
     */
    static ArrayList<String> getAllSectionId = new ArrayList<>();
    /**
     * Spinner entries for ordinary sections: the header names in HashMap order, followed by "All".
     */
    ArrayList<String> getKeys = new ArrayList<>();
    static String sRID, allVSectionId;
    String address;
    ProgressBar progressBar;
    public VisibleFragment(){
    }

    /**
     * The values are kept as the fragment's arguments, so a fragment the system re-creates reads
     * them again. The section stays static for VisibleConditions and DynamicFields, which read it.
     */
    public VisibleFragment(String SectionId, String SRID , String Address){
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", SectionId);
        arguments.putString("SRID", SRID);
        arguments.putString("address", Address);
        setArguments(arguments);
    }
    AppCompatAutoCompleteTextView searchText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment , container , false);
        context = this.getContext();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar stays visible until the first selection has been loaded and shown.
        progressBar.setVisibility(View.VISIBLE);
        sectionId = getArguments().getString("sectionId");
        address = getArguments().getString("address");
        // The report ID comes from the "application" preferences rather than the arguments, with
        // an empty default; every query in dataProcessing filters the tblVC and tblVCS selections
        // by it.
        sRID = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("SRID","");

        recyclerView = view.findViewById(R.id.recyclerView);
        searchText = view.findViewById(R.id.searchText);


        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        Spinner categorySpinner = view.findViewById(R.id.categorySpinner);
        // hashMap and getKeys outlive the view, so they are emptied before its headers are added.
        hashMap.clear();
        getKeys.clear();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change rebuilds the whole adapter. A non-empty string keeps, per header,
                // the rows whose VCText contains it with case matched exactly, so "Roof" keeps
                // "Roof leak" but not "roof leak". An empty string restores the full lists.
                String searchString = s.toString();

                if (!searchString.equals("")){
                    for (int h=0; h<getHeaderId.size();h++){
                        // getHeaderId holds only keys of visibleControls, so each lookup finds a
                        // list; before the first load both are empty and the loop does nothing.
                        List<VisibleConditionsModel> getData = visibleControls.get(getHeaderId.get(h));
                        ArrayList<VisibleConditionsModel> getNewData = new ArrayList<>();
                        for (int t = 0; t < getData.size(); t++) {

                            if (getData.get(t).getVCText().contains(searchString)){
                                getNewData.add(getData.get(t));
                            }
                        }

                        getDataForSearch.put(getHeaderId.get(h),getNewData);
                    }
                    // Unlike the adapter set in dataProcessing, the adapters built by the search
                    // are given no selection callback.
                    dynamicAdapter = new DynamicAdapter(context,getHeaderId ,  null,getDataForSearch , "visible", address, null);
                }
                else {
                    dynamicAdapter = new DynamicAdapter(context,getHeaderId ,  null,visibleControls , "visible", address, null);
                }
                recyclerView.setAdapter(dynamicAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only headers with at least one item row for this section are returned, each name and ID
        // pair once, in HeaderId order.
        Cursor headerItems = DataBaseHelper.db.rawQuery("select A.HeaderId , B.HeaderName  from tblVCSectionHeaders_Items  A left join tblVCSectionHeaders  B on "
                + "   A.SectionId = B.SectionId and A.HeaderId = B.HeaderId where   B.SectionId = '" + sectionId + "' group by A.HeaderId , B.HeaderName order by A.HeaderId", null);


        while (headerItems.moveToNext()) {
            hashMap.put(headerItems.getString(headerItems.getColumnIndex("HeaderName")), headerItems.getString(headerItems.getColumnIndex("HeaderId")));
        }
        // Copying the key set drops the query's HeaderId order, because HashMap keys have no fixed
        // order; "All" is always appended last.
        getKeys.addAll(hashMap.keySet());
        getKeys.add("All");

        ArrayAdapter<String> adapter;
        // sections 10 and 9 list sections (or disclaimers) instead of headers
        if (sectionId.equals("10") || sectionId.equals("9")){
            // This list outlives the view, so it is cleared before the section names or
            // "Disclaimers" entry are added again.
            getSectionName.clear();
            if (sectionId.equals("10")){
                // Each section's name goes to the spinner and its ID to getAllSectionId, so the
                // spinner position matches the index of the ID; "All" follows the names.
                Cursor sectionData = DataBaseHelper.db.rawQuery("Select * from tblSection", null);

                while (sectionData.moveToNext()){
                    getSectionName.add(sectionData.getString(sectionData.getColumnIndex("SectionName")));
                    getAllSectionId.add(sectionData.getString(sectionData.getColumnIndex("SectionID")));
                }
                getSectionName.add("All");

            }
            else {
                // Section 9 offers only this entry, which dataProcessing answers with its own
                // query.
                getSectionName.add("Disclaimers");
            }
            adapter = new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, getSectionName);

        }
        else {
            adapter = new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, getKeys);

        }

        // A spinner reports its initial selection once it is laid out. That report is what first
        // runs dataProcessing and hides the progress bar.
        categorySpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text chooses the query; the position matters only for the range query
                // of sections 10 and 9.
                String selectedItem = parent.getSelectedItem().toString();
                dataProcessing(selectedItem,position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    /**
     * Chooses one of five queries from the section and the selected item, reloads visibleControls
     * through getAllData, and installs a fresh adapter. All five share the same base. Each
     * VisibleConditions row with Status 0, VCDeleted 0 and VCDefault 1 is left-joined to the
     * distinct tblVC and tblVCS selections for this SRID, with missing values turned into 0 or an
     * empty string.
     */
    private void dataProcessing(String selectedItem,int position) {
        // sectionId is static, so another fragment may have set it since this view was made.
        sectionId = getArguments().getString("sectionId");
        // Only the per-header query uses this value; for "All" or a section name no header is
        // looked up by it.
        String headerId = hashMap.get(selectedItem);
        String query = "";
        if (sectionId.equals("10") || sectionId.equals("9")){

            // "All" in sections 10 and 9 takes every default condition, with no VCType range.
            if (selectedItem.equals("All")){
                query = "select ifnull(C.VCTypeSel,0) As VCTypeSel, ifnull(C.VCTextSel,'') As VCTextSel, ifnull(E.VCTypeP,0) As VCTypeP, ifnull(E.VCTypeS,0) As VCTypeS, ifnull(E.VCTextS,'') As VCTextS,  A.* from VisibleConditions A Left Join ( Select (Case When B.VCTypeSel Is null Then 0 Else B.VCTypeSel End) As VCTypeSel, (Case When B.VCTextSel Is null Then '' else B.VCTextSel end) as VCTextSel from tblVC As B where SRID = '"+sRID+"' group by B.VCTypeSel,B.VCTextSel ) As C on C.VCTypeSel=A.vctype" +
                        " Left Join ( select ( case when D.VCTypeP is null then 0 else D.VCTypeP end) As VCTypeP, (case when D.VCTypeS is null then 0 else D.VCTypeS end) As VCTypeS, (case when D.VCTextS is null then '' else D.VCTextS end) As VCTextS from tblVCS As D where SRID = '"+sRID+"' group by D.VCTypeP,D.VCTypeS,D.VCTextS ) As E on E.VCTypeS=A.vctype " +
                        "where A.Status = 0 And VCDeleted = 0 And VCDefault = 1  order by A.VCType";

            }
            else if (selectedItem.equals("Disclaimers")){
                // Keeps only the VCTypes listed under any header named "Disclaimers", whatever
                // section that header belongs to.
                query = "select ifnull(C.VCTypeSel,0) As VCTypeSel, ifnull(C.VCTextSel,'') As VCTextSel, ifnull(E.VCTypeP,0) As VCTypeP, ifnull(E.VCTypeS,0) As VCTypeS, ifnull(E.VCTextS,'') As VCTextS,  A.* from VisibleConditions A Left Join ( Select (Case When B.VCTypeSel Is null Then 0 Else B.VCTypeSel End) As VCTypeSel, (Case When B.VCTextSel Is null Then '' else B.VCTextSel end) as VCTextSel from tblVC As B where SRID = '"+sRID+"' group by B.VCTypeSel,B.VCTextSel ) As C on C.VCTypeSel=A.vctype" +
                        " Left Join ( select ( case when D.VCTypeP is null then 0 else D.VCTypeP end) As VCTypeP, (case when D.VCTypeS is null then 0 else D.VCTypeS end) As VCTypeS, (case when D.VCTextS is null then '' else D.VCTextS end) As VCTextS from tblVCS As D where SRID = '"+sRID+"' group by D.VCTypeP,D.VCTypeS,D.VCTextS ) As E on E.VCTypeS=A.vctype where A.Status = 0 And VCDeleted = 0 And VCDefault = 1 and A.vctype in ( Select DISTINCT B.VCType from tblVCSectionHeaders as A inner join tblVCSectionHeaders_Items as B on A.HeaderId=B.HeaderId and A.SectionId=B.SectionId where  A.HeaderName='Disclaimers' )  order by A.VCType";

            }
            else {
                // The range is built by writing the 1-based position in front of "00" and "99".
                // Position 0 gives between 100 and 199, and position 2 gives between 300 and 399.
                // Position 11 gives between 1200 and 1299.
                query = "select ifnull(C.VCTypeSel,0) As VCTypeSel, ifnull(C.VCTextSel,'') As VCTextSel, ifnull(E.VCTypeP,0) As VCTypeP, ifnull(E.VCTypeS,0) As VCTypeS, ifnull(E.VCTextS,'') As VCTextS,  A.* from VisibleConditions A Left Join ( Select (Case When B.VCTypeSel Is null Then 0 Else B.VCTypeSel End) As VCTypeSel, (Case When B.VCTextSel Is null Then '' else B.VCTextSel end) as VCTextSel from tblVC As B where SRID = '"+sRID+"' group by B.VCTypeSel,B.VCTextSel ) As C on C.VCTypeSel=A.vctype" +
                        " Left Join ( select ( case when D.VCTypeP is null then 0 else D.VCTypeP end) As VCTypeP, (case when D.VCTypeS is null then 0 else D.VCTypeS end) As VCTypeS, (case when D.VCTextS is null then '' else D.VCTextS end) As VCTextS from tblVCS As D where SRID = '"+sRID+"' group by D.VCTypeP,D.VCTypeS,D.VCTextS ) As E on E.VCTypeS=A.vctype where A.Status = 0 And VCDeleted = 0 And VCDefault = 1 and A.VCType between "+(position+1)+"00 and "+(position+1)+"99  order by A.VCType";

            }
        }
        else {
            if (selectedItem.equals("All")){
                // Here the section ID itself forms the range: section "3" gives VCType between 300
                // and 399.
                query = "select ifnull(C.VCTypeSel,0) As VCTypeSel, ifnull(C.VCTextSel,'') As VCTextSel, ifnull(E.VCTypeP,0) As VCTypeP, ifnull(E.VCTypeS,0) As VCTypeS, ifnull(E.VCTextS,'') As VCTextS,  A.* from VisibleConditions A Left Join ( Select (Case When B.VCTypeSel Is null Then 0 Else B.VCTypeSel End) As VCTypeSel, (Case When B.VCTextSel Is null Then '' else B.VCTextSel end) as VCTextSel from tblVC As B where SRID = '"+sRID+"' group by B.VCTypeSel,B.VCTextSel ) As C on C.VCTypeSel=A.vctype" +
                        " Left Join ( select ( case when D.VCTypeP is null then 0 else D.VCTypeP end) As VCTypeP, (case when D.VCTypeS is null then 0 else D.VCTypeS end) As VCTypeS, (case when D.VCTextS is null then '' else D.VCTextS end) As VCTextS from tblVCS As D where SRID = '"+sRID+"' group by D.VCTypeP,D.VCTypeS,D.VCTextS ) As E on E.VCTypeS=A.vctype where A.Status = 0 And VCDeleted = 0 And VCDefault = 1 And A.VCType between "+sectionId+"00  and "+sectionId+"99 order by A.VCType";
            }
            else {
                // Loads one header's items: the VCType must appear in tblVCSectionHeaders_Items
                // under the chosen header of this section. A HeaderId column is selected so that
                // getAllData can group the rows by it.
                query = "select ifnull(C.VCTypeSel,0) As VCTypeSel, ifnull(C.VCTextSel,'') As VCTextSel, ifnull(E.VCTypeP,0) As VCTypeP, ifnull(E.VCTypeS,0) As VCTypeS, ifnull(E.VCTextS,'') As VCTextS, E.HeaderId, A.* from VisibleConditions A Left Join ( Select (Case When B.VCTypeSel Is null Then 0 Else B.VCTypeSel End) As VCTypeSel, (Case When B.VCTextSel Is null Then '' else B.VCTextSel end) as VCTextSel from tblVC As B where SRID = '"+sRID+"' group by B.VCTypeSel,B.VCTextSel ) As C on C.VCTypeSel=A.vctype" +
                        " Left Join ( select (case when D.VCTypeP is null then 0 else D.VCTypeP end) As VCTypeP, (case when D.VCTypeS is null then 0 else D.VCTypeS end) As VCTypeS, (case when D.VCTextS is null then '' else D.VCTextS end) As VCTextS from tblVCS As D where SRID = '"+sRID+"' group by D.VCTypeP,D.VCTypeS,D.VCTextS ) As E on E.VCTypeS=A.vctype " +
                        "inner Join tblVCSectionHeaders As E On E.SectionID= '"+sectionId+"' left Join tblVCSectionHeaders_Items As F On F.SectionID=E.SectionID And F.HeaderId=E.HeaderId " +
                        "where A.Status = 0 And VCDeleted = 0 And VCDefault = 1 And A.VCType = F.VCType And E.HeaderId = '"+headerId+"' order by A.VCType";


            }
        }

        // These are reused on every selection, so they must be emptied before loading
        // or the rows from the last selection would remain.
        visibleControls.clear();
        getHeaderId.clear();
        // getAllData fills visibleControls before returning, so the header keys can be copied
        // right after it.
        getAllData(query,selectedItem);

        getHeaderId.addAll(visibleControls.keySet());

        // The callback accepts the selection and does nothing with it.
        dynamicAdapter = new DynamicAdapter(context,getHeaderId ,  null,visibleControls , "visible", address, new DynamicAdapter.GetSelectedDataInterface() {
            @Override
            public void getSelectedData(String headerId, int vcId, int textValue, int vctype) {
            }
        });
        recyclerView.setAdapter(dynamicAdapter);
        // Hidden after every load, including the first one that the spinner triggers.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Turns each row of the query into a VisibleConditionsModel and appends it to visibleControls
     * under its group key. Any exception is printed and swallowed, leaving the rows read so far in
     * the map. The cursor is closed on both paths.
     */
    public void getAllData(String query,String selectedItem) {
        Cursor cursor = null;
        try {
            // getting data from database
            cursor = DataBaseHelper.db.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String value;
                    String text;
                    String valueText;
                    VisibleConditionsModel visibleControlModel = new VisibleConditionsModel();
                    visibleControlModel.setVCTypeSel(cursor.getInt(cursor.getColumnIndex("VCTypeSel")));
                    visibleControlModel.setVCTextSel(cursor.getString(cursor.getColumnIndex("VCTextSel")));
                    visibleControlModel.setVCTypeP(cursor.getInt(cursor.getColumnIndex("VCTypeP")));
                    visibleControlModel.setVCTypeS(cursor.getInt(cursor.getColumnIndex("VCTypeS")));
                    visibleControlModel.setVCTextS(cursor.getString(cursor.getColumnIndex("VCTextS")));

                    // Only the per-header query returns a HeaderId column, so it is read just for
                    // that case; this test is the negation of the grouping test below.
                    if (!selectedItem.equals("All") && !sectionId.equals("10") && !sectionId.equals("9")){
                        visibleControlModel.setHeaderID(cursor.getInt(cursor.getColumnIndex("HeaderId")));
                    }
                    visibleControlModel.setVCID(cursor.getInt(cursor.getColumnIndex("VCID")));
                    visibleControlModel.setVCType(cursor.getInt(cursor.getColumnIndex("VCType")));
                    visibleControlModel.setVCDefault(cursor.getInt(cursor.getColumnIndex("VCDefault")));
                    visibleControlModel.setVCText(cursor.getString(cursor.getColumnIndex("VCText")));
                    visibleControlModel.setVCDeleted(cursor.getInt(cursor.getColumnIndex("VCDeleted")));
                    visibleControlModel.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));

                    // The display text comes from the first source that applies. A positive
                    // VCTypeSel uses the tblVC selection. When both VCTypeSel and VCTypeP are 0,
                    // the condition's own VCType and VCText are used. When VCTypeSel is 0 and
                    // VCTypeP is positive, the tblVCS sub-choice is used.
                    int getVCTypeSel = cursor.getInt(cursor.getColumnIndex("VCTypeSel"));
                    int getVCTypeP = cursor.getInt(cursor.getColumnIndex("VCTypeP"));
                    int getVCTypeS = cursor.getInt(cursor.getColumnIndex("VCTypeS"));
                    int getVCType = cursor.getInt(cursor.getColumnIndex("VCType"));
                    int getVCID = cursor.getInt(cursor.getColumnIndex("VCID"));

                    if (getVCTypeSel > 0) {
                        value = cursor.getString(cursor.getColumnIndex("VCTypeSel"));
                        text = cursor.getString(cursor.getColumnIndex("VCTextSel"));
                        // For example, VCTypeSel 412 with VCTextSel "Stained" gives "412.
                        // Stained".
                        valueText = value + ". " + text;


                    } else {
                        if (getVCTypeSel == 0 && getVCTypeP == 0) {
                            value = cursor.getString(cursor.getColumnIndex("VCType"));
                            text = cursor.getString(cursor.getColumnIndex("VCText"));
                            valueText = value + ". " + text;


                        } else if (getVCTypeSel == 0 && getVCTypeP > 0) {
                            value = cursor.getString(cursor.getColumnIndex("VCTypeS"));
                            text = cursor.getString(cursor.getColumnIndex("VCTextS"));
                            // Here value holds VCTypeS, but the label names the condition's own
                            // VCType and the parent. For example, VCType 305 with VCTypeP 2 and
                            // VCTextS "Cracked" gives "305. (SC- 2) Cracked".
                            valueText =  cursor.getString(cursor.getColumnIndex("VCType")) + ". (SC- " + cursor.getString(cursor.getColumnIndex("VCTypeP"))+") "+text;


                        }
                        else {
                            // Reached only when VCTypeSel is negative, or when VCTypeSel is 0 and
                            // VCTypeP is negative; all three strings become empty.
                            valueText= value = text = valueText = "";
                        }
                    }

                    visibleControlModel.setValue(value);
                    visibleControlModel.setText(text);
                    visibleControlModel.setValueText(valueText);

                    // Rows with no header grouping share key 0, so the adapter shows them as a
                    // single list.
                    if (selectedItem.equals("All") || sectionId.equals("10") || sectionId.equals("9")){

                        if (!visibleControls.containsKey(0)) {
                            ArrayList<VisibleConditionsModel> visibleControls1 = new ArrayList<>();
                            visibleControls1.add(visibleControlModel);
                            visibleControls.put(0, visibleControls1);
                        } else {
                            visibleControls.get(0).add(visibleControlModel);
                        }

                    }
                    else {
                        // Each header's list keeps the cursor's order, which is ascending VCType.
                        if (!visibleControls.containsKey(cursor.getInt(cursor.getColumnIndex("HeaderId")))) {
                            ArrayList<VisibleConditionsModel> visibleControls1 = new ArrayList<>();
                            visibleControls1.add(visibleControlModel);
                            visibleControls.put(cursor.getInt(cursor.getColumnIndex("HeaderId")), visibleControls1);
                        } else {
                            visibleControls.get(cursor.getInt(cursor.getColumnIndex("HeaderId"))).add(visibleControlModel);
                        }
                    }


                } while (cursor.moveToNext());

                System.out.println("it comes in SubTitleList");
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The finally block closes the cursor whether the loop finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.deactivate();
                cursor.close();
            }
        }
    }
}

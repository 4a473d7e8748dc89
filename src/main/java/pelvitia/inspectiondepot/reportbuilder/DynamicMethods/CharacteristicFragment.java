/*
 * Builds a screen of characteristic controls for one section. A spinner lists the section's
 * subsections that have active characteristics, and choosing one loads that subsection's headers
 * and controls from the local database into a DynamicAdapter. A search box filters the loaded
 * controls by text and rebuilds the adapter from either a filtered copy or the full map. Changes
 * made in the controls come back through the GetSelectedDataInterface callback and are written to
 * tblSelChar under the current SRID. The search reads characteristicsControls and getHeaderId,
 * which dataProcessing fills, so searching before a subsection has loaded shows no rows.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.Objects.CharacteristicsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharacteristicFragment extends Fragment implements DynamicAdapter.GetSelectedDataInterface{
    View view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    String sectionId;
    String sRID;
    AppCompatAutoCompleteTextView searchText;
    Context context;
    DynamicAdapter dynamicAdapter;
    /**
     * Maps a subsection's display name to its SubSectionID. If a name repeats, the last ID read
     * wins.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Holds the filtered list for each header and is overwritten on each non-empty search. Only
     * the keys listed in getHeaderId are shown.
     */
    HashMap<Integer, List<CharacteristicsModel>> getDataForSearch = new HashMap<>();
    ArrayList<String> getKeys = new ArrayList<>();
    /**
     * Maps each HeaderID to that header's controls in query order, as loaded by dataProcessing.
     */
    HashMap<Integer, List<CharacteristicsModel>> characteristicsControls = new HashMap<>();
    /**
     * Header IDs in the order their rows are shown, taken from the key set of
     * characteristicsControls.
     */
    ArrayList<Integer> getHeaderId = new ArrayList<>();
    String address;


    /**
     * The system re-creates fragments through this no-argument constructor and then restores the
     * saved arguments.
     */
    public CharacteristicFragment() {
    }

    /**
     * The values are kept as the fragment's arguments, so a fragment the system re-creates reads
     * them again.
     */
    public CharacteristicFragment(String sectionId, String sRID, String address) {
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        arguments.putString("SRID", sRID);
        arguments.putString("address", address);
        setArguments(arguments);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);
        context = getContext();
        sectionId = getArguments().getString("sectionId");
        address = getArguments().getString("address");
        // The SRID used for every query and write here comes from the private "application"
        // preferences, not from the arguments. It is empty if it was never stored.
        sRID = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("SRID","");
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerView);
        searchText = view.findViewById(R.id.searchText);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Spinner spinner = view.findViewById(R.id.categorySpinner);

        hashMap.clear();

        // Only subsections that have at least one Status 1 characteristic in this section are
        // listed.
        @SuppressLint("Recycle") Cursor cursor1 = DataBaseHelper.SelectTablefunction("tblSubSection","WHERE SectionId = '"+sectionId+"' and SubSectionID in ( select distinct SubSectionID from tblChar where SectionID = '"+sectionId+"' and Status = 1)");
        while (cursor1.moveToNext()){
            hashMap.put(cursor1.getString(cursor1.getColumnIndex("SubSection")),cursor1.getString(cursor1.getColumnIndex("SubSectionID")));
        }
        cursor1.close();

        getKeys.clear();
        // The spinner's order follows the HashMap's key iteration, not the database order. If no
        // subsection matches, the spinner is empty, dataProcessing never runs and the progress bar
        // stays visible.
        getKeys.addAll(hashMap.keySet());
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, getKeys);
        spinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection once it is laid out, so the first
                // subsection loads without a tap. Each later pick reloads the map.
                dataProcessing(parent.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchWord = s.toString();

              // The match is a case-sensitive substring test on CharText: "Roof Type" matches
              // "Type" but not "type". Every header keeps its row even when its filtered list is
              // empty, and such a row shows no header text, because that text is set only while
              // looping over the controls.
              if (!searchWord.equals("")){
                  for (int i = 0; i < getHeaderId.size(); i++) {
                      List<CharacteristicsModel> data = characteristicsControls.get(getHeaderId.get(i));
                      ArrayList<CharacteristicsModel> getData = new ArrayList<>();
                      for (int j = 0; j < data.size(); j++) {
                          if (data.get(j).getCharText().contains(searchWord)) {
                              getData.add(data.get(j));
                          }
                      }
                      getDataForSearch.put(getHeaderId.get(i), getData);
                  }
                  // A new adapter is built on every keystroke, and each one reruns the Other-table
                  // query in DynamicAdapter's constructor.
                  dynamicAdapter = new DynamicAdapter(context, getHeaderId, getDataForSearch, null,"characteristics",address,CharacteristicFragment.this::getSelectedData);
              }
              else{
                  // Clearing the box puts back the full map, including any values the controls
                  // have already written onto the models.
                  dynamicAdapter = new DynamicAdapter(context, getHeaderId, characteristicsControls, null,"characteristics",address,CharacteristicFragment.this::getSelectedData);
              }
                recyclerView.setAdapter(dynamicAdapter);
                dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;

    }

    @Override
    public void getSelectedData(String data,int position,int isSelected,int objType) {

        // Type 1 toggles: a selection inserts a row, and a clear deletes every row for that CharID
        // and SRID. Type 2 deletes and then inserts, so it keeps one saved value per CharID. Any
        // other objType writes nothing. SelCharID is always written as '0', and position is stored
        // as CharID.
        switch (objType){
            case 1:
                if (isSelected == 1) {
                    DataBaseHelper.db.execSQL("INSERT INTO tblSelChar (\"SelCharID\", \"SRID\", \"SectionID\", \"CharID\", \"SelCharText\") VALUES ('0', ?, ?, ?, ?);", new Object[]{sRID, sectionId, String.valueOf(position), data});
                } else {
                    DataBaseHelper.db.execSQL("Delete FROM tblSelChar WHERE CharID='" + position + "' AND SRID = ?", new Object[]{sRID});
                }
                break;
            case 2:
                DataBaseHelper.db.execSQL("Delete FROM tblSelChar WHERE CharID='" + position + "' AND SRID = ?", new Object[]{sRID});
                DataBaseHelper.db.execSQL("INSERT INTO tblSelChar (\"SelCharID\", \"SRID\", \"SectionID\", \"CharID\", \"SelCharText\") VALUES ('0', ?, ?, ?, ?);", new Object[]{sRID, sectionId, String.valueOf(position), data});
                break;

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void dataProcessing(String selectedItem) {
        String subSectionId = hashMap.get(selectedItem);
        // CharText falls back to the header text when blank. SelectedText is the saved text when a
        // tblSelChar row exists for this SRID; otherwise it is '' for types 0, 2 and 3 and the
        // characteristic's own text for the rest. IsSelected is 1 exactly when that saved row
        // exists. Types 0 and 7 and rows whose Status is not 1 are left out, and the ordering puts
        // each header's controls in CharOrder.
        String query ="Select A.HeaderID ,A.HeaderText , B.ObjType ,B.CharID , (case when B.CharText = '' then  A.HeaderText else B.CharText  end) CharText ," +
                "  (Case When B.CharID = C.CharID Then C.SelCharText Else (Case When B.ObjType in (0,2,3) Then '' Else B.CharText End)  End) as SelectedText," +
                "B.Status,(Case When C.CharID Is null Then 0 Else 1 End) As IsSelected from tblHeader A left join tblChar B on A.SectionID = B.SectionID and A.SubSectionID = B.SubSectionID and A.HeaderID = B.HeaderID " +
                "left join tblselchar C on B.CharID = C.CharID and C.SRID = '"+sRID+"' where B.ObjType not in (0,7)  and  A.SectionID = '"+sectionId+"' and A.SubSectionID = '"+hashMap.get(selectedItem)+"' and B.Status = 1 order by B.HeaderId, B.CharOrder, B.ObjType";
        Cursor cursor2 = DataBaseHelper.db.rawQuery(query, null);
        // The map is rebuilt in place, and the search filter reads from it.
        characteristicsControls.clear();
        // getHeaderId is cleared as well because it is refilled from the map's keys after the
        // loop.
        getHeaderId.clear();
        while (cursor2.moveToNext()){
            CharacteristicsModel characteristicsModel = new CharacteristicsModel();
            characteristicsModel.setHeaderID(cursor2.getInt(cursor2.getColumnIndex("HeaderID")));
            characteristicsModel.setHeaderText(cursor2.getString(cursor2.getColumnIndex("HeaderText")));
            characteristicsModel.setObjType(cursor2.getInt(cursor2.getColumnIndex("ObjType")));
            characteristicsModel.setCharID(cursor2.getInt(cursor2.getColumnIndex("CharID")));
            characteristicsModel.setCharText(cursor2.getString(cursor2.getColumnIndex("CharText")));
            characteristicsModel.setStatus(cursor2.getInt(cursor2.getColumnIndex("Status")));
            characteristicsModel.setIsSelected(cursor2.getInt(cursor2.getColumnIndex("IsSelected")));
            characteristicsModel.setSectionId(sectionId);
            characteristicsModel.setSelectedText(cursor2.getString(cursor2.getColumnIndex("SelectedText")));



            // Rows arrive sorted by HeaderID, so each header's list keeps CharOrder. A new key
            // starts a list, and later rows for that key are appended to it.
            if (!characteristicsControls.containsKey(cursor2.getInt(cursor2.getColumnIndex("HeaderID")))) {
                ArrayList<CharacteristicsModel> details = new ArrayList<>();
                details.add(characteristicsModel);
                characteristicsControls.put(cursor2.getInt(cursor2.getColumnIndex("HeaderID")), details);
            } else {
                characteristicsControls.get(cursor2.getInt(cursor2.getColumnIndex("HeaderID"))).add(characteristicsModel);
            }
        }
        cursor2.close();
        // Headers are shown in the map's key order, not in the query's ORDER BY.
        getHeaderId.addAll(characteristicsControls.keySet());
        progressBar.setVisibility(View.GONE);

        // This callback writes to tblSelChar the same way getSelectedData does, with the same type
        // 1 and type 2 rules.
        dynamicAdapter = new DynamicAdapter(context, getHeaderId, characteristicsControls, null,"characteristics",address,(data,position,isSelected,objType) -> {
            switch (objType){
                case 1:
                    if (isSelected == 1) {
                        DataBaseHelper.db.execSQL("INSERT INTO tblSelChar (\"SelCharID\", \"SRID\", \"SectionID\", \"CharID\", \"SelCharText\") VALUES ('0', ?, ?, ?, ?);", new Object[]{sRID, sectionId, String.valueOf(position), data});
                    } else {
                        DataBaseHelper.db.execSQL("Delete FROM tblSelChar WHERE CharID='" + position + "' AND SRID = ?", new Object[]{sRID});
                    }
                    break;
                case 2:
                    DataBaseHelper.db.execSQL("Delete FROM tblSelChar WHERE CharID='" + position + "' AND SRID = ?", new Object[]{sRID});
                    DataBaseHelper.db.execSQL("INSERT INTO tblSelChar (\"SelCharID\", \"SRID\", \"SectionID\", \"CharID\", \"SelCharText\") VALUES ('0', ?, ?, ?, ?);", new Object[]{sRID, sectionId, String.valueOf(position), data});
                    break;
            }
        });
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.notifyDataSetChanged();
    }
}

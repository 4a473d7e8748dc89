/*
 * Shows inspection types as expandable groups, each holding one row per stored inspection record,
 * and handles three user actions: deleting a record, starting a new inspection, and importing
 * records from the server. Deleting runs inside one database transaction across every value table
 * tied to the record's type, and the row leaves the list only after the commit. For most types,
 * the sync icon runs Start_xporting, which makes two SOAP calls in sequence: an inspector check,
 * then an import. The import inserts a prefilled row per new SRID, fills the index-aligned temp
 * arrays and sets handler_msg, which onPostExecute reads to pick a dialog and merge the new rows
 * into the tapped group. A header titled "Home Inspection" instead empties twelve default tables
 * and refills them from an asynchronous Retrofit call. The click handlers store the chosen type
 * name, type id and group position in fields that the later steps read, so these must be set
 * before an import starts.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.Inspection_listing;
import pelvitia.inspectiondepot.reportbuilder.Start_new_inspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultMaster;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultVC;
import pelvitia.inspectiondepot.reportbuilder.Objects.DefaultVCS;
import pelvitia.inspectiondepot.reportbuilder.Objects.HomeInspectionMainModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.Other;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection_header;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblChar;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblHeader;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblSC;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblSubSection;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblVCSectionHeaders_Items;
import pelvitia.inspectiondepot.reportbuilder.Objects.TblVCcomments;
import pelvitia.inspectiondepot.reportbuilder.Objects.VCSectionHeaders;
import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditions;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Expandable-list adapter in which a group position indexes _listDataHeader and a child position
 * indexes the list that _listDataChild maps that header to, so the two collections must stay in
 * step. Every mutation below edits those lists in place and then calls notifyDataSetChanged so the
 * ExpandableListView redraws from them.
 */
public class Inspection_Adapter extends BaseExpandableListAdapter {

    /**
     * Cast to Activity when starting Start_new_inspection and when showing the shared progress
     * dialog, so the adapter must be built with an Activity rather than an application context; it
     * also parents every AlertDialog created here.
     */
    private Context _context;
    /**
     * Supplies the SOAP namespace used to build each SOAP action, and the isInternetOn check made
     * before any import starts.
     */
    Webservice_config wb;
    /**
     * SRIDs from the most recent import response that held at least one record, one per record;
     * index i lines up with temp_Ownername, temp_table_name and temp_first_name, and both
     * update_childrow_import methods read all four arrays by the same index. A response with no
     * records leaves the arrays from the previous import in place.
     */
    String[] temp_SRID;
    private List<Pojo_Inspection_header> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> _listDataChild;
    /**
     * Local database helper: its db field is the SQLiteDatabase used for all raw SQL here, and
     * encode/decode convert values to and from the form stored in the inspection tables.
     */
    DataBaseHelper db;
    CommonFunction cf;
    /**
     * Result code handed from the background import to onPostExecute: 0 means a network or XML
     * error, 1 means records came back, 3 means the inspector check failed, and 4 means the server
     * returned nothing. Any other value only refreshes the list. It is written on the worker
     * thread and read afterwards on the UI thread.
     */
    int handler_msg = 0;
    /**
     * Name and id of the inspection type whose header icon was tapped last. Both click handlers
     * set them before starting an import or a new inspection, and Start_xporting reads them for
     * its progress text, its SOAP call and its result message.
     */
    String Inspection_type_name = "";
    String inspection_type_id="";

    /**
     * Holds the progress flag, title and message that are written before
     * ProgressBar.showCommonProgressDialog_globalvalue is called; wherever the dialog is
     * dismissed, progress_live is set back to false first.
     */
    Progress_staticvalues p_sv;
    /**
     * Contact values of the record currently being inserted. Each new record overwrites them, the
     * server's "N/A" becomes an empty string (for the cell phone "anyType{}" does too), and the
     * insert branches read them from these fields rather than from the response.
     */
    String homephone="";
    String cellphone="";
    String workphone="";
    String sriddelete = "";

    /**
     * Server YearBuilt, except that the placeholder "--Select--" is stored as an empty string.
     */
    String yearbuilt="";

    /**
     * OccupancyType of the current record, with "N/A" and "anyType{}" cleared to empty; only the
     * two branches that write an occupancy column set it.
     */
    String occutype="";

    /**
     * Agent details of the current record, each cleared to empty when the server sends "N/A" or
     * "anyType{}". They are set once per new record and then read by whichever insert branch
     * carries agent columns.
     */
    String agentcontphone="",agentoffphone="";
    String agencyname="";
    String agentaddr="";
    String agentname="";
    String agentcounty="";
    String agentcity="";
    String agentzip="";
    String agetnemail="";
    String agentweb="";
    /**
     * Values taken from the OLD_ fields of the current record in the two branches that use them,
     * with "N/A" stored as empty. roofcover is shadowed by a local variable in both of those
     * branches.
     */
    String buildingcode="",roofcover="",roofdeck="",roofwall="",roofgeometry="",swr="",openingprotection="";
    /**
     * Display texts for the imported records, index-aligned with temp_SRID: the encoded first
     * name, followed by " | " and the scheduled date when the server sends one.
     */
    String[] temp_Ownername;
    /**
     * Value table name per imported record; a slot stays null when the inspection type has no
     * tb_DRB_Inspectionparent row.
     */
    String[] temp_table_name;
    /**
     * Encoded first name per imported record, index-aligned with temp_SRID and copied into each
     * list row's first name.
     */
    String[] temp_first_name;
    String Category="";

    String search_txt = "";
    /**
     * ins_m_custom_id values of three named modules, looked up during one insert branch and joined
     * with commas into its input_saved_clms. When a lookup finds no module, the value from an
     * earlier record (or the initial empty string) is kept.
     */
    String modvalue1="",modvalue2="",modvalue3="";
    /**
     * Story-class label derived from Nstories in the two branches that classify by story count. It
     * is reset to empty before each derivation, so a count outside every range stores an empty
     * label.
     */
    String type2or3="";
    /**
     * Group position of the header whose sync icon was tapped. After a successful import,
     * update_childrow_import_new uses it to decide which group to refresh.
     */
    int temp_group_id = 0;
    int temp_child_id = 0;

    /**
     * The header list and child map are stored by reference, so the add, remove and clear calls in
     * the update methods change the caller's collections directly. One Webservice_config,
     * DataBaseHelper and CommonFunction are created per adapter.
     */
    public Inspection_Adapter(Context context, List<Pojo_Inspection_header> listDataHeader,
                                 HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        wb = new Webservice_config(context);
        db = new DataBaseHelper(context);
        cf = new CommonFunction(context);
    }

    /**
     * Resolves the header at groupPosition first and then indexes that header's child list. A
     * header missing from the map yields a null list, and an out-of-range index throws, so
     * positions must come from the current counts.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Child ids are plain positions, which shift after a delete or merge; that is why hasStableIds
     * returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds one inspection row, reusing convertView when the list hands one back. The delete icon
     * opens a confirmation dialog; on Yes, every stored value of that record is removed across its
     * type's value tables in one transaction, and only then does the row leave the list.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)

    {

        // Declared final so the listeners created below capture this exact record, not whatever a
        // recycled view shows later.
        final Pojo_Inspection child = (Pojo_Inspection) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent here.
            convertView = infalInflater.inflate(R.layout.childrow_import_inspections, parent, false);
        }

        TextView txt = (TextView) convertView.findViewById(R.id.text_tv);
        cf.set_normal_font(convertView.findViewById(R.id.text_tv));
        txt.setText(child.getInspection_name());
        ImageView im_delete = (ImageView) convertView.findViewById(R.id.im_delete);

        // The placeholder row that delete_childrow puts into an empty group carries this exact
        // name and policy id "0"; it has nothing to delete, so it gets no delete icon.
        if(child.getInspection_name().equals("No record found")){
            im_delete.setVisibility(View.GONE);
        }else{
            // Set explicitly on every bind because a recycled view may come from a placeholder row
            // whose icon was hidden.
            im_delete.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind so it holds this bind's groupPosition,
        // childPosition and child rather than those from the view's previous use.
        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog; only Yes starts the delete.
                AlertDialog alertDialog = new AlertDialog.Builder(_context)
                            .setMessage("Deleting this inspection will delete all the values. Are you sure want to delete?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The removals run in one transaction: the record's row in the
                                    // type's main value table, its rows in every dynamic value
                                    // table linked to the type, its Input_documents rows, and its
                                    // Downloaded_document rows.
                                    try {
                                        String val_value_table_name="";

                                        // Until setTransactionSuccessful runs, ending the
                                        // transaction rolls every statement back, so a failure
                                        // halfway leaves the record whole in the database.
                                        db.db.beginTransaction();
                                        // The parent row of this inspection type names the main
                                        // value table. If no parent row exists, the block is
                                        // skipped and only the Downloaded_document rows are
                                        // removed.
                                        Cursor cd = db.SelectTablefunction("tb_DRB_Inspectionparent"," where In_P_type_id='"+child.getInspection_type_id()+"' ");
                                        if(cd.getCount()>0){
                                            cd.moveToFirst();

                                            // Table names are stored encoded and must be decoded
                                            // before they are spliced into SQL; the policy id is
                                            // bound as a parameter instead of being concatenated.
                                            val_value_table_name=db.decode(cd.getString(cd.getColumnIndex("In_P_value_table_name")));
                                            db.db.execSQL("Delete FROM "+val_value_table_name+" WHERE input_Policy_id=?", new Object[]{child.getPolicy_no()});

                                            // Follows the type's structure outward: the modules of
                                            // the inspection, the field-list custom ids in those
                                            // modules, and the dynamic parent rows keyed by those
                                            // ids. Each matching dynamic row names one more value
                                            // table that may hold this record's data.
                                            Cursor cd1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"+child.getInspection_type_id()+"'))", null);
                                            if (cd1.getCount() > 0) {
                                                cd1.moveToFirst();
                                                // Walks the cursor once per row with moveToNext and
                                                // deletes the record's rows from each named table; a
                                                // type with no dynamic fields never enters the loop.
                                                for (int j = 0; j < cd1.getCount(); j++) {
                                                    val_value_table_name="";
                                                    val_value_table_name= db.decode(cd1.getString(cd1.getColumnIndex("In_D_value_table_name")));

                                                    db.db.execSQL("Delete FROM "+val_value_table_name+" WHERE input_Policy_id=?", new Object[]{child.getPolicy_no()});

                                                    cd1.moveToNext();
                                                }
                                            }
                                            cd1.close();

                                            // Documents are matched by policy id alone, and they
                                            // are removed only on the path where the type's parent
                                            // row exists.
                                            db.db.execSQL("Delete FROM Input_documents WHERE Policy_id=?", new Object[]{child.getPolicy_no()});

                                        }
                                        cd.close();


                                        // Downloaded documents are matched on both type id and
                                        // policy id, so the same policy under another inspection
                                        // type keeps its downloads.
                                        db.db.execSQL("Delete FROM Downloaded_document WHERE down_type_id=? and down_policy_id=?", new Object[]{child.getInspection_type_id(), child.getPolicy_no()});
                                        db.db.setTransactionSuccessful();
                                        // Commits all deletes. The list changes only after this,
                                        // so the UI never drops a row that is still in the
                                        // database.
                                        db.db.endTransaction();

                                        cf.show_sucessdialog(_context,null,"Deleted successfully",1);
                                        // Removes the row at the positions captured at bind time
                                        // and adds the placeholder if the group is now empty.
                                        delete_childrow(groupPosition, childPosition, child.getInspection_type_id());

                                    } catch (Exception ex) {
                                        // The exception may come before or after the transaction
                                        // began, so it is ended only when one is still open.
                                        // Ending it without the success flag discards every delete
                                        // made so far.
                                        if (db.db.inTransaction()) {
                                            db.db.endTransaction();
                                        }
                                        cf.show_toast(v,"Unable to delete this inspection. Please try again.",0);
                                    }

                                }
                            })
                            .create();

                    // Not cancelable, so the user must answer Yes or No.
                    alertDialog.setCancelable(false);
                    alertDialog.show();


            }

        });

        return convertView;

    }

    /**
     * Merges the last import into one group without dropping rows that were not re-imported. For
     * each imported SRID, an existing child with the same policy id is replaced in place;
     * otherwise a new child is appended. Example: children A, B and imported B, C give A, B
     * (refreshed), C.
     */
    public void update_childrow_import_new(final int groupPosition) {
        boolean match_flag=false;
        // Relies on import_6point_inspections having filled temp_SRID and its sibling arrays; an
        // empty array changes nothing and skips the refresh.
        if (temp_SRID.length != 0) {

            for (int qs = 0; qs < temp_SRID.length; qs++) {
                String srid = temp_SRID[qs];
                // Reset for each imported SRID so that a match for one record cannot stop another
                // record from being appended.
                match_flag=false;

                // size() is read again on every pass because removing the placeholder shortens the
                // list while it is being scanned.
                for (int i = 0; i < _listDataChild.get(_listDataHeader.get(groupPosition)).size(); i++) {
                    String sr_id = _listDataChild.get(_listDataHeader.get(groupPosition)).get(i).getPolicy_no();
                    String insp_name = _listDataChild.get(_listDataHeader.get(groupPosition)).get(i).getInspection_name();
                    // Policy ids are compared without regard to letter case.
                    if (sr_id.toString().equalsIgnoreCase(srid)) {
                        // Removing and then adding at the same index swaps in the fresh name,
                        // first name and table name while keeping the row's position and the list
                        // size.
                        _listDataChild.get(_listDataHeader.get(groupPosition)).remove(i);

                        match_flag=true;
                        Pojo_Inspection pi = new Pojo_Inspection();
                        // The new child's type id comes from the group header, not from the server
                        // response.
                        pi.setInspection_type_id(_listDataHeader.get(groupPosition).getInsp_custom_id());
                        pi.setPolicy_no(temp_SRID[qs]);
                        pi.setInspection_name(temp_Ownername[qs]);
                        pi.setFirstname(temp_first_name[qs]);
                        pi.setTable_name(temp_table_name[qs]);
                        _listDataChild.get(_listDataHeader.get(groupPosition)).add(i, pi);
                    }else if(insp_name.toString().equals("No record found")){
                        _listDataChild.get(_listDataHeader.get(groupPosition)).remove(i);
                    }
                }

                // No existing child had this SRID, so the record is new to the list and goes at
                // the end.
                if(!match_flag){
                    Pojo_Inspection pi1 = new Pojo_Inspection();
                    pi1.setInspection_type_id(_listDataHeader.get(groupPosition).getInsp_custom_id());
                    pi1.setPolicy_no(temp_SRID[qs]);
                    pi1.setInspection_name(temp_Ownername[qs]);
                    pi1.setFirstname(temp_first_name[qs]);
                    pi1.setTable_name(temp_table_name[qs]);
                    _listDataChild.get(_listDataHeader.get(groupPosition)).add(pi1);
                }
            }
            // A single refresh after all SRIDs are merged, instead of one per change.
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces the group's children outright with the imported records, in response order. Nothing
     * happens when temp_SRID is empty, so the old rows and any placeholder stay in place.
     */
    public void update_childrow_import(final int groupPosition) {

        if (temp_SRID.length != 0) {

            // Rows that are not in the new import disappear from the list here, though their
            // stored data is untouched.
            _listDataChild.get(_listDataHeader.get(groupPosition)).clear();

            for (int qs = 0; qs < temp_SRID.length; qs++) {

                    Pojo_Inspection pi = new Pojo_Inspection();
                    pi.setInspection_type_id(_listDataHeader.get(groupPosition).getInsp_custom_id());
                    pi.setPolicy_no(temp_SRID[qs]);
                    pi.setInspection_name(temp_Ownername[qs]);
                    pi.setFirstname(temp_first_name[qs]);
                    pi.setTable_name(temp_table_name[qs]);
                    // The list was just cleared, so adding at index qs is the same as appending.
                    _listDataChild.get(_listDataHeader.get(groupPosition)).add(qs, pi);

            }
            notifyDataSetChanged();
        }
    }
    /**
     * Removes one child and, when that leaves the group empty, puts a "No record found"
     * placeholder in its place so the group still shows a row. A group reaches size 0 here only if
     * it had a single child at position 0, so re-adding at childPosition always adds at 0.
     */
    public void delete_childrow(final int groupPosition,final int childPosition,String insp_cust_id) {
        _listDataChild.get(_listDataHeader.get(groupPosition)).remove(childPosition);
        if(_listDataChild.get(_listDataHeader.get(groupPosition)).size()==0){
                Pojo_Inspection pi = new Pojo_Inspection();
                // getChildView and update_childrow_import_new both look for this exact name;
                // policy id "0" keeps the placeholder apart from real SRIDs.
                pi.setInspection_name("No record found");
                pi.setPolicy_no("0");
                pi.setTable_name("");
                pi.setFirstname("");
                // The type id is kept so the placeholder still belongs to the group's inspection
                // type.
                pi.setInspection_type_id(insp_cust_id);

                _listDataChild.get(_listDataHeader.get(groupPosition)).add(childPosition, pi);

        }
        notifyDataSetChanged();
    }


    /**
     * Reports 0 only when the whole map is null; otherwise it returns the size of this header's
     * child list, placeholder included.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (this._listDataChild != null) {

            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per entry in _listDataHeader, in list order.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds the header of one inspection type with two actions: the add icon opens
     * Start_new_inspection for that type, and the sync icon imports that type's records from the
     * server.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // headerTitle and insp_id are captured by both click handlers, so each handler acts on
        // this group even after the view is recycled and bound again.
        final Pojo_Inspection_header h = (Pojo_Inspection_header) getGroup(groupPosition);
        String headerTitle = h.getInsp_name();
        final String insp_id = h.getInsp_custom_id();
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's layout params come from the list when it
            // attaches the view.
            convertView = infalInflater.inflate(R.layout.activity_incomplete_header, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);

        lblListHeader.setText(headerTitle);
        cf.set_normal_font(convertView.findViewById(R.id.lblListHeader));
        ImageView im_sync = (ImageView) convertView.findViewById(R.id.im_sync);
        ImageView im_add = (ImageView) convertView.findViewById(R.id.im_add);
        // Shown for every type; the click handler decides which import path runs.
        im_sync.setVisibility(View.VISIBLE);
        // Records the chosen type in the shared fields and starts Start_new_inspection for a
        // result, passing the type id, the name and navigation "Incomplete". The hosting Activity
        // receives the result under Static_variables.search_code.
        im_add.setOnClickListener(v -> {
            Inspection_type_name = headerTitle;
            inspection_type_id = insp_id;
            Intent gotonext = new Intent(_context, Start_new_inspection.class);
            gotonext.putExtra("inspe_type_id", inspection_type_id);
            gotonext.putExtra("inspe_type_name", Inspection_type_name);
            gotonext.putExtra("navigation", "Incomplete");
            ((Activity) _context).startActivityForResult(gotonext, Static_variables.search_code);
        });
        im_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Connectivity is checked before any state is touched, so an offline tap
                        // changes nothing and only shows a toast.
                        if (wb.isInternetOn()) {
                            // These shared fields must be set before the import starts:
                            // Start_xporting reads the name and id in the background, and the
                            // success dialog reads temp_group_id to refresh this group.
                            Inspection_type_name = headerTitle;

                            inspection_type_id=insp_id;
                            temp_group_id=groupPosition;

                            // Only a header titled exactly "Home Inspection" loads default data
                            // over REST; every other title goes through the SOAP import in
                            // Start_xporting.
                            if (Inspection_type_name.equals("Home Inspection")) {

                                // Example: for "Home Inspection" the title becomes "IMPORTING HOME
                                // INSPECTION RECORDS", with the mixed-case name kept in the
                                // message.
                                p_sv.progress_live=true;
                                p_sv.progress_title="IMPORTING "+Inspection_type_name.toUpperCase()+" RECORDS";
                                p_sv.progress_Msg="Please wait while we are importing "+Inspection_type_name+" records from the server, it may take few minutes.";
                                ProgressBar.showCommonProgressDialog_globalvalue((Activity) _context);
                                // The default tables are emptied on the UI thread before the
                                // request is queued, so if the call fails they stay empty until
                                // the next successful sync.
                                deleteAllTables();
                                // Returns at once; the response callback fills the tables and
                                // dismisses the progress dialog opened just above.
                                getSyncedDefaultsApiCall(insp_id,p_sv);
                            } else {
                                // A fresh task is created per tap because an AsyncTask can be
                                // executed only once; the empty-string argument is handed back to
                                // onPostExecute and not used.
                                new Start_xporting().execute("");
                            }
                        } else {
                            cf.show_toast(v,"Internet Connection is not available.",0);

                        }

            }
        });

        return convertView;
    }

    /**
     * Empties the same twelve tables that getSyncedDefaultsApiCall refills. Each table gets its
     * own statement with no enclosing transaction, so a failure partway leaves the earlier tables
     * already cleared and the later ones untouched.
     */
    public void deleteAllTables() {
        db.db.execSQL("DELETE FROM " + "Other");
        db.db.execSQL("DELETE FROM " + "VisibleConditions");
        db.db.execSQL("DELETE FROM " + "tblVCSectionHeaders");
        db.db.execSQL("DELETE FROM " + "tblVCSectionHeaders_Items");
        db.db.execSQL("DELETE FROM " + "tblSubSection");
        db.db.execSQL("DELETE FROM " + "tblSC");
        db.db.execSQL("DELETE FROM " + "tblVCcomments");
        db.db.execSQL("DELETE FROM " + "tblHeader");
        db.db.execSQL("DELETE FROM " + "tblChar");
        db.db.execSQL(" DELETE FROM " + "defaultMaster");
        db.db.execSQL(" DELETE FROM " + "defaultVC");
        db.db.execSQL(" DELETE FROM " + "defaultVCS");
    }

    /**
     * Doubles single quotes so a value can sit inside a '...' SQL literal; for example O'Neil
     * becomes O''Neil. A null value throws NullPointerException.
     */
    private static String sqlText(String value) {
        return value.replace("'", "''");
    }

    /**
     * First of the two SOAP steps: sends the local inspector's custom id to
     * CheckPLInspectorAuthentication and reads StatusCode. On "0", it passes the returned
     * InspectorId and the inspection type id on to import_6point_inspections; on any other code,
     * it sets handler_msg to 3. IOException and XmlPullParserException propagate to
     * doInBackground.
     */
    private void CheckPLInspectorAuthentication(String inspe_id) throws IOException, XmlPullParserException {

        final String NAMESPACE = wb.NAMESPACE;
        final String METHOD_NAME = "CheckPLInspectorAuthentication";
        // The SOAP action is the namespace followed directly by the method name.
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Makes ksoap2 encode the request the way .NET web services expect.
        envelope.dotNet = true;

        // Only the inspector is sent here; inspe_id is not part of this request and is simply
        // passed on to the import.
        request.addProperty("inspe_custom_id",db.inspector_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.inspections.example/Service.asmx");
        // A blocking HTTP call, so this method must run off the UI thread, as it does inside
        // Start_xporting.doInBackground.
        androidHttpTransport.call(SOAP_ACTION, envelope);
        // The response object holds StatusCode and, when the check passes, InspectorId.
        SoapObject root1 = (SoapObject) envelope.getResponse();

        String statuscode="";

            statuscode = root1.getProperty("StatusCode").toString();

              // Only the exact string "0" lets the import run.
              if (statuscode.equals("0")) {
                String inspectorId = root1.getProperty("InspectorId").toString();
                import_6point_inspections(inspe_id,inspectorId);
            } else {

              handler_msg=3;
            }

    }


    /**
     * Second SOAP step: fetches the records assigned to the inspector for one inspection type. For
     * each record, it fills the temp arrays used to refresh the list. If the type's value table
     * has no row for that SRID, it inserts one, prefilled with server data and with fixed defaults
     * chosen by type id. Afterwards, it deletes untouched local rows whose SRIDs were not
     * returned. handler_msg ends at 1 when records came back and at 4 when none did.
     */
    private void import_6point_inspections(String inspe_id,String inspectorId) throws IOException, XmlPullParserException {
        // Comma-terminated list of every returned SRID, such as "A,B,C,"; the prune step after the
        // loop reads it.
        String SRID = "";

        final String NAMESPACE = wb.NAMESPACE;
        final String METHOD_NAME = "ImportPLInspection";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

       request.addProperty("PLInspectorId", inspectorId);
        request.addProperty("InspectionTypeid", inspe_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.inspections.example/Service.asmx");
        // Blocking call made on the worker thread, like the authentication call before it.
        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapObject res = null;
        res = (SoapObject) envelope.getResponse();

        // A null response and a response with zero records both end with handler_msg 4, and
        // neither touches the temp arrays.
        if (res != null) {
            if(res.getPropertyCount()>0){
                // Supplies the random 0–999 suffix of each new input_auto_id.
                Random rand = new Random();
                // Still holds the value table name after the loop. Every record shares inspe_id,
                // so the prune step uses the name read for the last record.
                String tablename="";

                // All four arrays are sized to the record count so that index i describes record
                // i.
                temp_SRID = new String[res.getPropertyCount()];
                temp_Ownername = new String[res.getPropertyCount()];
                temp_table_name = new String[res.getPropertyCount()];
                temp_first_name = new String[res.getPropertyCount()];

                for (int i = 0; i < res.getPropertyCount(); i++) {


                    // Each child property of the response is one record with named fields.
                    SoapObject mylist = (SoapObject) res.getProperty(i);
                    // Each SRID is followed by a comma, so a non-empty string always ends with
                    // one.
                    SRID = SRID + mylist.getProperty("SRID").toString() + ",";
                    temp_SRID[i] = mylist.getProperty("SRID").toString();

                        // The encoded first name is reused as the list row's display name and
                        // first name.
                        String fpname = db.encode(mylist.getProperty("FirstName").toString());
                        // Encoded first name and last name separated by a space; only one insert
                        // branch stores it.
                        String slname = db.encode(mylist.getProperty("FirstName").toString()) + " " + db.encode(mylist.getProperty("LastName").toString());
                        String schulded_date="";

                    // "N/A" and "anyType{}" (the toString of an empty ksoap2 SoapObject) both mean
                    // no scheduled date.
                    if (mylist.getProperty("ScheduledDate").toString().equals("N/A") || mylist.getProperty("ScheduledDate").toString().equals("anyType{}")) {
                        schulded_date="";
                    }else{
                        schulded_date=mylist.getProperty("ScheduledDate").toString();
                    }

                    // With no date, the row shows only the name; otherwise it shows the name, " |
                    // " and the date, so X with date d becomes "X | d".
                    if(schulded_date.isEmpty()){
                        temp_Ownername[i] = fpname;
                    }else{
                        temp_Ownername[i] = fpname+" | "+schulded_date;
                    }

                    temp_first_name[i] = fpname;

                    // The type id is encoded to match how In_P_type_id is stored; the parent row
                    // names the type's main value table.
                    String mqry=" SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"+db.encode(inspe_id)+"'";
                    Cursor c=db.db.rawQuery(mqry, null);
                    // With no parent row for the type, nothing is inserted for this record and
                    // temp_table_name[i] stays null, though the record still appears in the list.
                    if (c.getCount() > 0) {
                        c.moveToFirst();

                       tablename=c.getString(c.getColumnIndex("In_P_value_table_name"));
                        temp_table_name[i] = tablename;
                        // input_auto_id is the current time as HHmmss followed by
                        // rand.nextInt(1000); at 14:03:07 with 42 drawn, it is "14030742".
                        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss") ;
                        // An empty table name leaves nowhere to write, so the record is only
                        // listed.
                        if(!tablename.equals("")){



                            // Looks for an existing row for this SRID. SRIDs are stored encoded,
                            // so the SRID is encoded here too.
                            String qry1 = " SELECT * FROM "+tablename+" WHERE input_Policy_id='"+db.encode(mylist.getProperty("SRID").toString())+"'";
                            Cursor c1 = db.db.rawQuery(qry1, null);
                            int tot_rows=c1.getCount();

                            // A row is created only for a record not yet stored, so a re-import
                            // does not overwrite an inspector's saved edits; the only change to
                            // existing rows is the dwelling-limit update further down.
                            if(tot_rows==0){

                                // Full insured name, encoded; several branches store it in more
                                // than one column.
                                String InsuredName1 = db.encode(mylist.getProperty("FirstName").toString()) + " " + db.encode(mylist.getProperty("LastName").toString());
                                // Inspector's first and last name, stored by one branch as its
                                // inspector column.
                                String agtInprname=db.encode(mylist.getProperty("InspectorFirstName").toString())+" "+db.encode(mylist.getProperty("InspectorLastName").toString());

                                String Firstname=db.encode(mylist.getProperty("FirstName").toString());
                                String Lastname=db.encode(mylist.getProperty("LastName").toString());

                                // Work and home phone treat only "N/A" as empty; cell phone also
                                // treats "anyType{}" as empty.
                                if (mylist.getProperty("WorkPhone").toString().equals("N/A")) {
                                    workphone="";
                                }else{
                                    workphone = mylist.getProperty("WorkPhone").toString();
                                }
                                if (mylist.getProperty("HomePhone").toString().equals("N/A")) {
                                    homephone="";
                                }else{
                                    homephone = mylist.getProperty("HomePhone").toString();
                                }
                                if (mylist.getProperty("CellPhone").toString().equals("N/A") || mylist.getProperty("CellPhone").toString().equals("anyType{}")) {
                                    cellphone="";
                                }else{
                                    cellphone = mylist.getProperty("CellPhone").toString();
                                }
                                // A YearBuilt equal to the placeholder "--Select--" is stored as
                                // empty.
                                if (mylist.getProperty("YearBuilt").toString().equals("--Select--")) {
                                    yearbuilt="";
                                }else{
                                    yearbuilt = mylist.getProperty("YearBuilt").toString();
                                }


                                // Each agent field maps "N/A" and "anyType{}" to empty. The
                                // results stay in fields so that the insert branches further down
                                // can read them.
                                if (mylist.getProperty("Agent_OfficePhone").toString().equals("N/A") || mylist.getProperty("Agent_OfficePhone").toString().equals("anyType{}")){
                                    agentoffphone="";
                                }else{
                                    agentoffphone=mylist.getProperty("Agent_OfficePhone").toString();
                                }
                                if (mylist.getProperty("Agent_ContactPhone").toString().equals("N/A") || mylist.getProperty("Agent_ContactPhone").toString().equals("anyType{}")){
                                    agentcontphone="";
                                }else{
                                    agentcontphone=mylist.getProperty("Agent_ContactPhone").toString();
                                }
                                if(mylist.getProperty("AgencyName").toString().equals("N/A") || mylist.getProperty("AgencyName").toString().equals("anyType{}")){
                                    agencyname="";
                                }else {
                                    agencyname = mylist.getProperty("AgencyName").toString();
                                }

                                if(mylist.getProperty("AgentName").toString().equals("N/A") || mylist.getProperty("AgentName").toString().equals("anyType{}")){
                                    agentname="";
                                }else {
                                    agentname = mylist.getProperty("AgentName").toString();
                                }

                                if (mylist.getProperty("AgentAddress").toString().equals("N/A") || mylist.getProperty("AgentAddress").toString().equals("anyType{}")) {
                                    agentaddr="";
                                }else{
                                    agentaddr = mylist.getProperty("AgentAddress").toString();
                                }
                                if (mylist.getProperty("AgentCity").toString().equals("N/A") || mylist.getProperty("AgentCity").toString().equals("anyType{}")) {
                                    agentcity="";
                                }else{
                                    agentcity = mylist.getProperty("AgentCity").toString();
                                }

                                if (mylist.getProperty("AgentCounty").toString().equals("N/A") || mylist.getProperty("AgentCounty").toString().equals("anyType{}")) {
                                    agentcounty="";
                                }else{
                                    agentcounty = mylist.getProperty("AgentCounty").toString();
                                }

                                if (mylist.getProperty("AgentZip").toString().equals("N/A") || mylist.getProperty("AgentZip").toString().equals("anyType{}")) {
                                    agentzip="";
                                }else{
                                    agentzip = mylist.getProperty("AgentZip").toString();
                                }
                                if(mylist.getProperty("Agent_email").toString().equals("N/A") || mylist.getProperty("Agent_email").toString().equals("anyType{}")){
                                    agetnemail="";
                                }else{
                                    agetnemail=mylist.getProperty("Agent_email").toString();
                                }
                                if (mylist.getProperty("Agent_Website").toString().equals("N/A") || mylist.getProperty("Agent_Website").toString().equals("anyType{}")) {
                                    agentweb="";
                                }else{
                                    agentweb = mylist.getProperty("Agent_Website").toString();
                                }

                                // CoverageA follows the same empty-value rules; the branches with
                                // a coverage column write it.
                                String covA="";

                                if (mylist.getProperty("CoverageA").toString().equals("N/A") || mylist.getProperty("CoverageA").toString().equals("anyType{}")) {
                                    covA="";
                                }else{
                                    covA = mylist.getProperty("CoverageA").toString();
                                }
                                if (!mylist.getProperty("ROOF_COVER").toString().equals("N/A") && !mylist.getProperty("ROOF_COVER").toString().equals("anyType{}")) {
                                    mylist.getProperty("ROOF_COVER").toString();
                                }

                                // Each branch below matches one inspection type id and inserts
                                // that type's own column set. Every branch starts with
                                // input_auto_id, inspector_id and input_Policy_id, and ends with
                                // input_saved_clms, which is '1' in all branches but one. Server
                                // text is passed through db.encode or sqlText before it is quoted.
                                if(inspe_id.equals("INSP_TYPE__2019020711250_798")) {
                                    // Besides the shared columns, this type stores the home phone,
                                    // ExpiryDate, email, AssignedDate and ScheduledDate in its own
                                    // columns; its input_date is AssignedDate rather than
                                    // ScheduledDate.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "txt_Phone27,txt_DateofLoss35,txt_Email29,txt_DateofContact99,txt_DateInspected81,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("AssignedDate").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("HomePhone").toString())+"','"+sqlText(mylist.getProperty("ExpiryDate").toString())+"','"+sqlText(mylist.getProperty("Email").toString())+"'"
                                            + ",'"+sqlText(mylist.getProperty("AssignedDate").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"','1') ");
                                }else if(inspe_id.equals("INSP_TYPE__20160530103526_425")) {
                                    // Stores Address1 a second time and FIRE_SPRINKLER in its two
                                    // type columns; input_date is AssignedDate.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "fld_address_2125_466_3,fld_fireeex_2126_464_2911,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("AssignedDate").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("Address1").toString())+"','"+sqlText(mylist.getProperty("FIRE_SPRINKLER").toString())+"','1') ");
                                }else if(inspe_id.equals("INSP_TYPE__2046163754_438")) {
                                    // MHType fills three columns and InspectionComment fills two.
                                    // The insured name, owner policy number, Address1, YearBuilt
                                    // and ScheduledDate fill the rest.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "txt_WiringType42,txt_Type42,txt_InsuredApplicantName66,txt_Type35,txt_ApplicationPolicy15,txt_AddressInspected48,"
                                            + "txt_ActualYearBuilt13,txt_DateInspected23,txt_AdditionalCommentsObservations78,txt_AdditionalCommentsObservations39,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("MHType").toString())+"','"+sqlText(mylist.getProperty("MHType").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("MHType").toString())+"','"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','1') ");

                                    // Reads the row back only to log whether the insert landed;
                                    // any error here is swallowed and does not change the import
                                    // result.
                                    try{
                                        String qryv="";
                                        qryv = " WHERE "+ "input_Policy_id" +"='"+db.encode(mylist.getProperty("SRID").toString())+"' ";
                                        Cursor validate_value  = db.SelectTablefunction(tablename, qryv);
                                        if(validate_value.getCount()>0){
                                            validate_value.moveToFirst();
                                            Log.d("Record",  " Exist " );
                                        }else{
                                            Log.d("Record"," Not Exist ");
                                        }
                                        validate_value.close();
                                    }catch(Exception e){

                                    }


                                }else if(inspe_id.equals("INSP_TYPE__2046151351_790")) {
                                    // The owner policy number, insured name, Address1, YearBuilt
                                    // (twice), InspectionComment (twice) and ScheduledDate fill
                                    // the type's columns.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "txt_ApplicationPolicy51,txt_ApplicantInsuredName54,txt_AddressInspected43,txt_Roofageyears79,txt_Roofageyears38,"
                                            + "txt_AdditionalCommentsObservations88,txt_AdditionalCommentsObservations70,txt_DateofInspection12,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"','"+db.encode(InsuredName1)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'1') ");

                                    // The same read-back as in the branch above; it only logs.
                                    try{
                                        String qryv="";
                                        qryv = " WHERE "+ "input_Policy_id" +"='"+db.encode(mylist.getProperty("SRID").toString())+"' ";
                                        Cursor validate_value  = db.SelectTablefunction(tablename, qryv);
                                        if(validate_value.getCount()>0){
                                            validate_value.moveToFirst();
                                            Log.d("Record",  " Exist " );
                                        }else{
                                            Log.d("Record"," Not Exist ");
                                        }
                                        validate_value.close();
                                    }catch(Exception e){

                                    }

                                }else if(inspe_id.equals("INSP_TYPE__2044215145_8969")) {
                                    // For this type, a roof material or scope of "N/A" is stored
                                    // as the text "Beyond Scope of Inspection" rather than left
                                    // empty.
                                    String roofshape="";
                                    String roofdeckmaterial="";
                                    String droneScope="";
                                    if(mylist.getProperty("ROOF_SHAPE").toString().equals("N/A")){
                                        roofshape="";
                                    }else{
                                        roofshape=mylist.getProperty("ROOF_SHAPE").toString();
                                    }
                                    if(mylist.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
                                        roofdeckmaterial="Beyond Scope of Inspection";
                                    }else{
                                        roofdeckmaterial=mylist.getProperty("ROOF_MATERIAL").toString();
                                    }

                                    if(mylist.getProperty("ScopeOfInspection").toString().equals("N/A")){
                                        droneScope="Beyond Scope of Inspection";
                                    }else{
                                        droneScope=mylist.getProperty("ScopeOfInspection").toString();
                                    }

                                    // Policy number, phone and email each fill two or three
                                    // columns, InspectionComment fills nine comment columns, and
                                    // address, city, state and zip are repeated in the type's own
                                    // fields.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "txt_POLICYHOLDERDISCLOSURES15,txt_PolicyHolderDisclosures47,txt_PhoneNumbers81,"
                                            + "txt_PhoneNumbers51,txt_Emails73,txt_Emails66,txt_PolicyNumberJobNumber49,txt_FirstName12,txt_LastName89,"
                                            + "txt_ADDITIONALNOTESCOMMENTS15,txt_Comments29,txt_Comments21,txt_Comments49,txt_Comments75,txt_Comments30,txt_Comments74,txt_Comment25,txt_Comments60,"
                                            + "txt_Roofdeckmaterial15,txt_DroneScope44,txt_Address51,txt_City85,txt_State13,txt_Zip74,"
                                            + "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"','"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"','"+sqlText(mylist.getProperty("HomePhone").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("HomePhone").toString())+"','"+sqlText(mylist.getProperty("Email").toString())+"','"+sqlText(mylist.getProperty("Email").toString())+"',"
                                            + "'"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"',"
                                            + "'"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"',"
                                            + "'"+db.encode(roofdeckmaterial)+"','"+db.encode(droneScope)+"','"+db.encode(mylist.getProperty("Address1").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Zip").toString())+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__2018091295421_532")) {
                                    // Here a roof material of "N/A" becomes empty, not the "Beyond
                                    // Scope" text used by the branch before.
                                    String roofshape="";
                                    String roofdeckmaterial="";
                                    if(mylist.getProperty("ROOF_SHAPE").toString().equals("N/A")){
                                        roofshape="";
                                    }else{
                                        roofshape=mylist.getProperty("ROOF_SHAPE").toString();
                                    }
                                    if(mylist.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
                                        roofdeckmaterial="";
                                    }else{
                                        roofdeckmaterial=mylist.getProperty("ROOF_MATERIAL").toString();
                                    }
                                    // Address parts, names, owner policy number, ScheduledDate,
                                    // HomePhone (twice), Email and InspectionComment fill the
                                    // type-specific columns.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,"
                                            + "txt_Address51,txt_City85,txt_State13,txt_Zip74,txt_FirstName12,txt_LastName89,txt_PolicyNumberJobNumber49,txt_DataofLoss87,"
                                            + "txt_PhoneNumbers51,txt_Emails66,txt_Comment25,txt_PhoneNumbers81,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Zip").toString())+"','"+db.encode(Firstname)+"','"+db.encode(Lastname)+"',"
                                            + "'"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"','"+db.encode(mylist.getProperty("HomePhone").toString())+"',"
                                            + "'"+db.encode(mylist.getProperty("Email").toString())+"','"+db.encode(mylist.getProperty("InspectionComment").toString())+"','"+db.encode(mylist.getProperty("HomePhone").toString())+"'" +
                                            ",'1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20150715110902_435")) {

                                    // For this type, "N/A" values fall back to fixed texts:
                                    // POLICY_FORM to "Owner Primary", the five roof and opening
                                    // fields to "Beyond Scope of Inspection", and FIRE_SPRINKLER
                                    // to "No". A Dwelling_Limit or InspectorId of "0" becomes
                                    // empty.
                                    String policyholder="",roofshape="",roofdeckmaterial="",roofdeckattachment="",roofwallattacht="",opentingprotection="",sinkhole="",dwellinglimit="",inspectoremail="";
                                    if (mylist.getProperty("POLICY_FORM").toString().equals("N/A")) {
                                        policyholder="Owner Primary";
                                    }else{
                                        policyholder = mylist.getProperty("POLICY_FORM").toString();
                                    }
                                    if (mylist.getProperty("ROOF_SHAPE").toString().equals("N/A")) {
                                        roofshape = "Beyond Scope of Inspection";
                                    }else{
                                        roofshape = mylist.getProperty("ROOF_SHAPE").toString();
                                    }

                                    if (mylist.getProperty("ROOF_MATERIAL").toString().equals("N/A")) {
                                        roofdeckmaterial = "Beyond Scope of Inspection";
                                    }else{
                                        roofdeckmaterial = mylist.getProperty("ROOF_MATERIAL").toString();
                                    }

                                    if (mylist.getProperty("Roof_Deck_Attachment").toString().equals("N/A")) {
                                        roofdeckattachment = "Beyond Scope of Inspection";
                                    }else{
                                        roofdeckattachment = mylist.getProperty("Roof_Deck_Attachment").toString();
                                    }

                                    if (mylist.getProperty("Roof_To_Wall_Attach").toString().equals("N/A")) {
                                        roofwallattacht = "Beyond Scope of Inspection";
                                    }else{
                                        roofwallattacht = mylist.getProperty("Roof_To_Wall_Attach").toString();
                                    }

                                    if (mylist.getProperty("OPENING_PROTECTION").toString().equals("N/A")) {
                                        opentingprotection = "Beyond Scope of Inspection";
                                    }else{
                                        opentingprotection = mylist.getProperty("OPENING_PROTECTION").toString();
                                    }

                                    if (mylist.getProperty("FIRE_SPRINKLER").toString().equals("N/A")) {
                                        sinkhole = "No";
                                    }else{
                                        sinkhole = mylist.getProperty("FIRE_SPRINKLER").toString();
                                    }

                                    if (mylist.getProperty("Dwelling_Limit").toString().equals("0")) {
                                        dwellinglimit = "";
                                    }else{
                                        dwellinglimit = mylist.getProperty("Dwelling_Limit").toString();
                                    }

                                    if (mylist.getProperty("InspectorId").toString().equals("0")) {
                                        inspectoremail = "";
                                    }else{
                                        inspectoremail = mylist.getProperty("InspectorId").toString();
                                    }


                                    // Writes the record's identity, the encoded first-plus-last
                                    // name, the phones cleaned earlier, YearBuilt, CONSTRUCTION,
                                    // FOUNDATION and the roof values above, and fills the many
                                    // yes/no and condition columns with fixed defaults. The
                                    // dwelling limit goes into fld_coverag_682_172_150, the column
                                    // the existing-record update checks.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,fld_address_670_714_2,fld_policy_670_51_3,"
                                            + "fld_type_of_670_453_4,fld_home_ph_670_743_5,fld_mobile__670_349_6,fld_type_of_671_782_16,fld_sinkhol_671_167_8,"
                                            + "fld_new_bus_671_519_9,fld_claim_i_671_943_10,fld_gatedse_671_750_11,fld_farm_or_671_26_12,fld_named_i_671_244_13,fld_neighbo_671_446_14,"
                                            + "fld_estimat_671_216_15,fld_occupan_671_670_17,fld_adverse_672_727_20,fld_remarks_672_206_21,fld_would_y_672_767_22,fld_recomme_672_399_19,"
                                            + "fld_home_ap_673_207_55,fld_landsca_673_485_24,fld_pride_o_673_648_25,fld_pool_pr_673_302_26,fld_fire_hy_673_711_31,fld_for_sal_673_456_32,fld_busines_673_882_33,"
                                            + "fld_monitor_673_116_34,fld_dogs_pr_673_7_35,fld_exotic__673_558_36,fld_trampol_673_236_37,fld_skatebo_673_46_38,fld_trip_an_673_219_39,fld_uneven__673_233_40,"
                                            + "fld_yard_or_673_266_53,fld_any_win_673_522_41,fld_other_l_673_357_43,fld_outbuil_673_719_51,fld_pool_co_673_783_27,fld_is_pool_673_596_28,fld_diving__673_327_30,fld_quick_r_673_116_42,"
                                            + "fld_recomme_675_61_97,fld_roof_co_674_695_58,fld_wind_mi_674_375_74,fld_roof_de_674_817_63,fld_roof_to_674_628_64,fld_any_roo_674_436_65,fld_shut_of_675_316_89,fld_fire_sp_675_305_94,fld_polybut_675_251_96,"
                                            + "fld_any_por_676_67_103,fld_fuel_ta_676_180_105,fld_missing_677_689_113,fld_opening_678_47_132,fld_exterio_673_125_45,fld_wind_mi_674_375_74,fld_roof_co_674_695_58,"
                                            + "fld_roof_de_674_817_63,fld_roof_to_674_628_64,fld_opening_678_47_132,"
                                            +"fld_type_of_673_628_46,fld_fire_sp_675_305_94,fld_Buildin_671_234_23,fld_coverag_682_172_150,"
                                            + "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(slname)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'," +
                                            "'"+db.encode("Interior/Exterior Inspection")+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'," +
                                            "'Single Family','No','No','No','No','No','Yes','Street Font','"+sqlText(mylist.getProperty("YearBuilt").toString())+"'," +
                                            "'"+db.encode(policyholder)+"','No','"+db.encode("The following concerns/conditions were noted")+"','Yes','"+db.encode("The following issues/concerns were noted")+"'," +
                                            "'Average','Average','','No','>500 Ft','No'," +
                                            "'No','No','No','No','No','No'," +
                                            "'No','No','No','No','No','No'," +
                                            "'"+db.encode("Not Applicable")+"','"+db.encode("Not Applicable")+"','"+db.encode("Not Applicable")+"'," +
                                            "'"+db.encode("Not Applicable")+"','"+db.encode("Not Applicable")+"'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'No','Yes','No','No','No','No','No'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode(mylist.getProperty("CONSTRUCTION").toString())+"'," +
                                            "'"+db.encode(roofshape)+"','"+db.encode(roofdeckmaterial)+"'," +
                                            "'"+db.encode(roofdeckattachment)+"','"+db.encode(roofwallattacht)+"','"+db.encode(opentingprotection)+"'," +
                                            "'"+db.encode(mylist.getProperty("FOUNDATION").toString())+"','"+db.encode(sinkhole)+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'"+db.encode(dwellinglimit)+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20150902103847_352")) {
                                    // This type's input_saved_clms holds the custom ids of three
                                    // modules found by name instead of '1'.
                                    String gen_info_mod_name="GENERAL INFORMATION";
                                    String gen_buld_mod_name="GENERAL BUILDING INFORMATION";
                                    String ins_info_mod_name="INSPECTOR INFORMATION";

                                    c1.moveToFirst();

                                    // Each lookup matches a module by inspection id and encoded
                                    // name and keeps its decoded ins_m_custom_id in a field.
                                    Cursor gen_info_cur = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspe_id+"' and Ins_m_name='"+db.encode(gen_info_mod_name)+"'");
                                    if (gen_info_cur.getCount() > 0) {
                                        gen_info_cur.moveToFirst();

                                        modvalue1=db.decode(gen_info_cur.getString(gen_info_cur.getColumnIndex("ins_m_custom_id")));
                                    }
                                    gen_info_cur.close();

                                    Cursor gen_buld_cur = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspe_id+"' and Ins_m_name='"+db.encode(gen_buld_mod_name)+"'");
                                    if (gen_buld_cur.getCount() > 0) {
                                        gen_buld_cur.moveToFirst();

                                        modvalue2=db.decode(gen_buld_cur.getString(gen_buld_cur.getColumnIndex("ins_m_custom_id")));
                                    }
                                    gen_buld_cur.close();

                                    Cursor ins_info_cur = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspe_id+"' and Ins_m_name='"+db.encode(ins_info_mod_name)+"'");
                                    if (ins_info_cur.getCount() > 0) {
                                        ins_info_cur.moveToFirst();

                                        modvalue3=db.decode(ins_info_cur.getString(ins_info_cur.getColumnIndex("ins_m_custom_id")));
                                    }
                                    ins_info_cur.close();
                                    String multiselectValue="";
                                    // Example: module ids m1, m2 and m3 give "m1,m2,m3", which is
                                    // encoded into input_saved_clms.
                                    multiselectValue=modvalue1+","+modvalue2+","+modvalue3;

                                    // Writes the owner and address, the contact phones cleaned
                                    // earlier, email, contact person, policy, insurer and
                                    // effective date, MHType, MHLENGTH, MHWIDTH and BuildingSize,
                                    // a few fixed defaults, and the inspector's name.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,fld_owner_n_705_704_1,fld_inspect_705_54_2,fld_city_705_664_3,fld_state_705_305_4,fld_zip_cod_705_756_5," +
                                            "fld_county_705_471_6,fld_home_ph_705_175_7,fld_work_ph_705_611_8,fld_cell_ph_705_661_9,fld_email_705_866_10,fld_contact_705_309_11," +
                                            "fld_policy__705_804_12,fld_insuran_705_397_13,fld_renewal_705_383_15,fld_policy__705_507_16,fld_mobile__705_418_17,"+
                                            "fld_year_of_706_505_20,fld_mobile__706_999_23,fld_length__706_65_24,fld_width_i_706_64_25,fld_square__706_235_26,"+
                                            "fld_gatedse_706_817_21,fld_occupan_706_40_22,fld_vapor_b_706_71_32,fld_require_706_410_33,"+
                                            "fld_inspect_712_374_66,fld_date_of_712_478_67,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(InsuredName1)+"','"+db.encode(mylist.getProperty("Address1").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"','"+sqlText(mylist.getProperty("Zip").toString())+"',"+
                                            "'"+db.encode(mylist.getProperty("Country").toString())+"','"+sqlText(homephone)+"','"+sqlText(workphone)+"'," +
                                            "'"+sqlText(cellphone)+"','"+sqlText(mylist.getProperty("Email").toString())+"','"+sqlText(mylist.getProperty("ContactPerson").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("OwnerPolicyNo").toString())+"','"+sqlText(mylist.getProperty("InsuranceCompany").toString())+"','"+sqlText(mylist.getProperty("EffectiveDate").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("POLICYFORM").toString())+"','"+sqlText(mylist.getProperty("MHPARKSUB").toString())+"','"+sqlText(mylist.getProperty("YearBuilt").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("MHType").toString())+"','"+sqlText(mylist.getProperty("MHLENGTH").toString())+"','"+sqlText(mylist.getProperty("MHWIDTH").toString())+"',"+
                                            "'"+sqlText(mylist.getProperty("BuildingSize").toString())+"','No','Owner',"+
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode(agtInprname)+"',"+
                                            "'"+sqlText(mylist.getProperty("ScheduledDate").toString())+"','"+db.encode(multiselectValue)+"')");

                                }
                                else if(inspe_id.equals("INSP_TYPE__20151124111332_682")) {

                                    // Writes identity and address twice (shared columns and type
                                    // columns), phones, cleaned year built and stories, then a
                                    // long run of fixed property-condition defaults.
                                    // ScopeOfInspection, the agent details and the insured name
                                    // follow.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,"
                                            + "input_county,fld_policy_1117_785_3,fld_address_1117_497_2,fld_city_1147_698_16,fld_state_1147_698_17,fld_county_1147_698_18,"
                                            +"fld_zip_1147_698_19,fld_home_ph_1117_442_5,fld_cell_ph_1117_320_6,fld_year_bu_1156_907_94,fld_number__1156_716_95,"
                                            + "fld_type_of_1117_242_4,fld_new_bus_1148_714_19,fld_name_of_1148_70_20,fld_type_of_1148_991_21,fld_occupan_1148_538_22,"
                                            +"fld_seasona_1148_546_23,fld_occupan_1148_317_24,fld_propert_1155_803_157,fld_located_1155_738_86,fld_gatedse_1155_383_87,"
                                            +"fld_farm_or_1155_693_88,fld_distanc_1155_29_89,fld_distanc_1155_698_90,fld_home_ap_1149_887_43,fld_landsca_1149_8_26,"
                                            +"fld_home_fo_1149_223_30,fld_year_co_1149_278_49,fld_busines_1149_197_31,fld_swimmin_1149_288_28,fld_hot_tub_1149_336_51,"
                                            +"fld_skatebo_1149_4_34,fld_trampol_1149_160_33,fld_exotic__1149_543_32,fld_unevenc_1149_777_36,fld_trip_an_1149_110_35,"
                                            +"fld_yard_sp_1149_962_174,fld_yard_or_1149_573_42,fld_were_an_1149_635_37,fld_visual__1149_848_139,fld_cracks__1149_159_140,"
                                            +"fld_other_l_1149_2_38,fld_are_the_1157_981_105, fld_firespr_1157_738_107,fld_unrepai_1157_536_167,fld_missing_1150_862_62, "
                                            +"fld_electri_1150_961_63, fld_overloa_1150_954_68,fld_afci_pr_1150_870_69,fld_gfci_pr_1150_276_70 , fld_overall_1150_478_67,fld_are_rep_1150_594_71, "
                                            +"fld_number__1162_137_148,fld_fuel_ta_1162_910_149, fld_open_fl_1162_271_150,fld_portabl_1162_477_153,fld_buildin_1160_755_124,fld_roof_co_1160_738_125,"
                                            +"fld_roof_de_1160_867_126, fld_roof_to_1160_146_127,fld_roof_sh_1160_128_128,fld_opening_1160_861_130,"
                                            +"fld_type_of_1117_242_4,fld_agency__1147_495_8,fld_agent_n_1147_788_9,fld_address_1147_604_10,fld_city_1147_361_11,"
                                            +"fld_county_1147_691_12,fld_zip_1147_962_13,fld_office__1147_289_14,fld_email_1147_137_15,fld_contact_1147_643_16,"
                                            +"fld_website_1147_811_17,fld_insured_1117_492_1,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"','"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"'" +
                                            ",'"+sqlText(mylist.getProperty("ScheduledDate").toString())+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("State").toString())+"','"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("State").toString())+"','"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"'" +
                                            ",'"+sqlText(cellphone)+"','"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"'" +
                                            ",'"+db.encode("Interior/Exterior Inspection")+"','No','No','"+db.encode("Single family")+"','"+db.encode("Single Family Home")+"'," +
                                            "'No','Yes','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'" +
                                            ",'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'" +
                                            ",'No','Yes','No','No'" +
                                            ",'No','No','No','No','Yes','No','"+db.encode("None Visible")+"','No'," +
                                            "'No','"+db.encode("None Visible")+"','"+db.encode("None Visible")+"','No','"+db.encode("None Visible")+"','No','"+db.encode("None Visible")+"','No','No','"+db.encode("None Visible")+"','"+db.encode("Not Applicable")+"','No'," +
                                            "'Average','No','1','"+db.encode("Not Applicable")+"','No','No'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"','"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"'" +
                                            ",'"+db.encode(agentzip)+"','"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"'" +
                                            ",'"+db.encode(agentweb)+"','"+db.encode(InsuredName1)+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20151204102639_505")) {
                                    // Same shape as the previous branch, with this type's own
                                    // column ids and a shorter run of defaults.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_1331_568_3,fld_address_1331_76_2,"
                                            + "fld_city_1331_76_44,fld_state_1331_76_55,fld_county_1331_76_66,fld_zip_1331_76_77,fld_home_ph_1331_536_5,fld_cell_ph_1331_289_6,"
                                            + "fld_year_bu_1367_783_69,fld_number__1367_551_79, fld_type_of_1362_49_21,fld_occupan_1362_331_22,fld_seasona_1362_235_23,fld_new_bus_1362_327_19,fld_occupan_1362_760_24,"
                                            + "fld_name_of_1362_236_20,fld_propert_1366_265_66,fld_located_1366_114_61, fld_gatedse_1366_119_62,fld_farm_or_1366_437_63,fld_distanc_1366_485_84,fld_distanc_1366_628_85,"
                                            + "fld_home_ap_1363_895_44,fld_landsca_1363_47_26,fld_buildin_1363_545_33,fld_busines_1363_674_34,fld_swimmin_1363_159_28, fld_hot_tub_1363_932_47,fld_skatebo_1363_5_36,"
                                            + "fld_exotic__1363_373_35,fld_trip_an_1363_165_37,fld_yard_or_1363_114_43,fld_were_an_1363_409_38,fld_other_l_1363_648_54,fld_type_of_1331_204_4,fld_agency__1361_847_8 ,"
                                            + "fld_agent_n_1361_868_9 ,fld_address_1361_874_10,fld_city_1361_854_11,fld_county_1361_547_12,fld_zip_1361_906_13,fld_office__1361_319_14,fld_email_1361_227_15,"
                                            + "fld_contact_1361_106_16,fld_website_1361_243_17,fld_insured_1331_199_1,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"','"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'," +
                                            "'"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode("Single family")+"'," +
                                            "'"+db.encode("Single Family Home")+"','No','No','Yes','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'," +
                                            "'No','No','No','No'," +
                                            "'No','No','No','No','No','No'," +
                                            "'"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"'," +
                                            "'"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"','"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"'," +
                                            "'"+db.encode(agentweb)+"','"+db.encode(InsuredName1)+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20151222100652_996")) {

                                    // Like the branches above, plus the CoverageA value just
                                    // before the insured name.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_1163_357_3,"
                                            + "fld_address_1163_358_2,fld_city_1163_698_178,fld_state_1163_263_179,fld_county_1163_11_180,fld_zip_1163_957_181,fld_home_ph_1163_428_5,"
                                            + "fld_cell_ph_1163_61_6,fld_year_bu_1201_254_114,fld_number__1201_417_115,fld_type_of_1194_992_21,fld_occupan_1194_312_22,fld_seasona_1194_555_23,"
                                            +"fld_new_bus_1194_221_19,fld_occupan_1194_703_24,fld_name_of_1194_696_20,fld_propert_1200_250_111,fld_located_1200_727_104,fld_gatedse_1200_206_105,"
                                            +"fld_farm_or_1200_253_106,fld_distanc_1200_257_107,fld_distanc_1200_267_108,fld_home_ap_1195_921_42,fld_landsca_1195_599_26,fld_home_fo_1195_651_30,"
                                            +"fld_yard_co_1195_82_47,fld_busines_1195_997_31,fld_swimmin_1195_965_28,fld_hot_tub_1195_635_49,fld_skatebo_1195_762_34,fld_trampol_1195_753_33,"
                                            +"fld_exotic__1195_631_32, fld_unevenc_1195_958_36, fld_trip_an_1195_861_35,fld_yard_sp_1195_411_64  ,fld_yard_or_1195_63_41,fld_were_an_1195_304_37,"
                                            +"fld_visual__1195_417_55,fld_cracks__1195_56_56,fld_other_l_1195_93_38,fld_are_the_1202_222_127, fld_firespr_1202_433_129,fld_unrepai_1202_329_137,"
                                            +"fld_missing_1196_384_73, fld_electri_1196_129_74, fld_overloa_1196_865_78,fld_afci_pr_1196_234_79,fld_gfci_pr_1196_127_80 , fld_overall_1199_858_95,"
                                            +"fld_are_rep_1196_508_81,fld_number__1207_673_168,fld_fuel_ta_1207_296_169 , fld_open_fl_1207_474_170,fld_portabl_1207_594_173, fld_buildin_1205_684_153,"
                                            +"fld_roof_co_1205_729_154 , fld_roof_de_1205_219_155, fld_roof_to_1205_694_156, fld_roof_sh_1205_660_157,fld_type_of_1163_764_4,fld_agency__1193_883_8,"
                                            +"fld_agent_n_1193_623_9,fld_address_1193_929_10,fld_city_1193_820_11,fld_county_1193_170_12,fld_zip_1193_881_13,fld_work_ph_1193_508_14,fld_email_1193_670_15,"
                                            +"fld_phone_n_1193_366_16,fld_website_1193_703_17,fld_coverag_1198_447_92,fld_insured_1163_53_1 ,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"',"
                                            + "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'," +
                                            "'"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode("Single family")+"'," +
                                            "'"+db.encode("Single Family Home")+"','No','No','Yes','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'," +
                                            "'No','Yes','No','No'," +
                                            "'No','No','No','No','Yes','No','"+db.encode("None visible")+"','No','No'," +
                                            "'"+db.encode("None visible")+"','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"'," +
                                            "'No','No','"+db.encode("None visible")+"','"+db.encode("Not Applicable")+"','No','Average','No','1','"+db.encode("Not Applicable")+"'," +
                                            "'No','No','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"'," +
                                            "'"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode("Beyond Scope Of Inspection")+"','"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"'," +
                                            "'"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"','"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"'," +
                                            "'"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"'," +
                                            "'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20151223125355_344")) {
                                    // Same value order as the previous branch, written to this
                                    // type's column ids.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_1570_720_3,"
                                            +"fld_address_1570_274_2,fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9,fld_zip_1570_836_10,fld_home_ph_1570_793_5,"
                                            +"fld_cell_ph_1570_506_6,fld_year_bu_1608_126_119,fld_number__1608_298_120,fld_type_of_1601_304_25,fld_occupan_1601_97_26,fld_seasona_1601_747_27,"
                                            +"fld_new_bus_1601_31_23,fld_occupan_1601_421_28,fld_name_of_1601_89_24,fld_propert_1607_211_116,fld_located_1607_927_109,fld_gatedse_1607_892_110,"
                                            +"fld_farm_or_1607_539_111,fld_distanc_1607_517_112,fld_distanc_1607_83_113,fld_home_ap_1602_589_46,fld_landsca_1602_573_30,fld_home_fo_1602_948_34,"
                                            +"fld_yard_co_1602_395_51,fld_busines_1602_793_35,fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53,fld_skatebo_1602_633_38,fld_trampol_1602_383_37,"
                                            +"fld_exotic__1602_886_36,fld_unevenc_1602_911_40,fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68,fld_yard_or_1602_375_45,fld_were_an_1602_607_41,"
                                            +"fld_visual__1602_664_59,fld_cracks__1602_610_60,fld_other_l_1602_429_49,fld_are_the_1609_758_134 ,fld_firespr_1609_267_136,fld_unrepai_1609_851_144,"
                                            +"fld_missing_1603_811_77, fld_electri_1603_598_78, fld_overloa_1603_434_82,fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 , fld_overall_1603_343_81,"
                                            +"fld_are_rep_1603_274_85,fld_number__1614_500_168,fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173,fld_type_of_1570_616_4,"
                                            +"fld_agency__1600_263_12,fld_agent_n_1600_431_13,fld_address_1600_115_14,fld_city_1600_51_15,fld_county_1600_567_16,fld_zip_1600_607_17,fld_work_ph_1600_648_18,"
                                            +"fld_email_1600_997_19,fld_phone_n_1600_933_20,fld_website_1600_30_21,fld_coverag_1605_104_97,fld_insured_1570_88_1,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'" +
                                            ",'"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode("Single family")+"'" +
                                            ",'"+db.encode("Single Family Home")+"','No','No','Yes','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'," +
                                            "'No','Yes','No','No','No','No'," +
                                            "'No','No','Yes','No','"+db.encode("None visible")+"','No'," +
                                            "'No','"+db.encode("None visible")+"','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"','No','No'," +
                                            "'"+db.encode("None visible")+"','"+db.encode("Not Applicable")+"','No','Average','No','1','"+db.encode("Not Applicable")+"','No','No'," +
                                            "'"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"'" +
                                            ",'"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"'" +
                                            ",'"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"'" +
                                            ",'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20151223125355_344_1")) {
                                    // A second type id that uses exactly the column list and
                                    // values of the branch before it.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_1570_720_3,"
                                            +"fld_address_1570_274_2,fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9,fld_zip_1570_836_10,fld_home_ph_1570_793_5,"
                                            +"fld_cell_ph_1570_506_6,fld_year_bu_1608_126_119,fld_number__1608_298_120,fld_type_of_1601_304_25,fld_occupan_1601_97_26,fld_seasona_1601_747_27,"
                                            +"fld_new_bus_1601_31_23,fld_occupan_1601_421_28,fld_name_of_1601_89_24,fld_propert_1607_211_116,fld_located_1607_927_109,fld_gatedse_1607_892_110,"
                                            +"fld_farm_or_1607_539_111,fld_distanc_1607_517_112,fld_distanc_1607_83_113,fld_home_ap_1602_589_46,fld_landsca_1602_573_30,fld_home_fo_1602_948_34,"
                                            +"fld_yard_co_1602_395_51,fld_busines_1602_793_35,fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53,fld_skatebo_1602_633_38,fld_trampol_1602_383_37,"
                                            +"fld_exotic__1602_886_36,fld_unevenc_1602_911_40,fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68,fld_yard_or_1602_375_45,fld_were_an_1602_607_41,"
                                            +"fld_visual__1602_664_59,fld_cracks__1602_610_60,fld_other_l_1602_429_49,fld_are_the_1609_758_134 ,fld_firespr_1609_267_136,fld_unrepai_1609_851_144,"
                                            +"fld_missing_1603_811_77, fld_electri_1603_598_78, fld_overloa_1603_434_82,fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 , fld_overall_1603_343_81,"
                                            +"fld_are_rep_1603_274_85,fld_number__1614_500_168,fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173,fld_type_of_1570_616_4,"
                                            +"fld_agency__1600_263_12,fld_agent_n_1600_431_13,fld_address_1600_115_14,fld_city_1600_51_15,fld_county_1600_567_16,fld_zip_1600_607_17,fld_work_ph_1600_648_18,"
                                            +"fld_email_1600_997_19,fld_phone_n_1600_933_20,fld_website_1600_30_21,fld_coverag_1605_104_97,fld_insured_1570_88_1,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'" +
                                            ",'"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode("Single family")+"'" +
                                            ",'"+db.encode("Single Family Home")+"','No','No','Yes','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'," +
                                            "'No','Yes','No','No','No','No'," +
                                            "'No','No','Yes','No','"+db.encode("None visible")+"','No'," +
                                            "'No','"+db.encode("None visible")+"','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"','No','"+db.encode("None visible")+"','No','No'," +
                                            "'"+db.encode("None visible")+"','"+db.encode("Not Applicable")+"','No','Average','No','1','"+db.encode("Not Applicable")+"','No','No'," +
                                            "'"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"'" +
                                            ",'"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"'" +
                                            ",'"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"'" +
                                            ",'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','1') ");

                                }
                                else if(inspe_id.equals("INSP_TYPE__20151224145628_850")) {
                                    // Fewer condition columns; year built, stories and CoverageA
                                    // come after the agent details here.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_1570_587_3,"
                                            +"fld_address_1570_554_2,fld_city_1570_399_102,fld_state_1570_929_103,fld_county_1570_411_104,fld_zip_1570_699_105,fld_home_ph_1570_843_5,"
                                            +"fld_cell_ph_1570_648_6,fld_type_of_1601_565_21,fld_occupan_1601_147_22,fld_seasona_1601_622_23, fld_new_bus_1601_838_19,fld_occupan_1601_873_24,"
                                            + "fld_name_of_1601_665_20,fld_propert_1605_828_73,fld_located_1605_602_68,fld_gatedse_1605_599_69,fld_farm_or_1605_247_70 ,fld_distanc_1605_234_75 ,"
                                            +"fld_distanc_1605_956_76,fld_home_ap_1602_386_44 ,fld_landsca_1602_697_26, fld_buildin_1602_561_33,fld_busines_1602_170_34,fld_swimmin_1602_649_28,"
                                            + "fld_hot_tub_1602_285_47,fld_skatebo_1602_221_36,fld_exotic__1602_669_35,fld_trip_an_1602_488_37,fld_yard_co_1602_547_45,fld_were_an_1602_591_38,"
                                            + "fld_other_l_1602_79_40,fld_type_of_1570_483_4,fld_agency__1600_753_8,fld_agent_n_1600_547_9,fld_address_1600_621_10,fld_city_1600_607_11,"
                                            + "fld_county_1600_935_12,fld_zip_1600_68_13,fld_office__1600_835_14,fld_email_1600_626_15,fld_contact_1600_917_16,fld_website_1600_133_17,"
                                            + "fld_year_bu_1606_901_78,fld_number__1606_555_88,fld_coverag_1674_686_107,fld_insured_1570_299_1,"
                                            +"input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"','"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"'" +
                                            ",'"+sqlText(mylist.getProperty("ScheduledDate").toString())+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'" +
                                            ",'"+db.encode("Single family")+"','"+db.encode("Single Family Home")+"','No','No','Yes','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','"+db.encode("< 5 miles")+"','"+db.encode("< 1000 FT")+"','Average','Average'," +
                                            "'No','No','No','No','No','No'," +
                                            "'No','No','No','No','"+db.encode(mylist.getProperty("ScopeOfInspection").toString())+"'," +
                                            "'"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"','"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"'" +
                                            ",'"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"','"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"'" +
                                            ",'"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','1') ");

                                }
                                else if(inspe_id.equals("INSP_TYPE__20160229111617_878")) {
                                    // This local roofcover shadows the field of the same name, so
                                    // this branch writes the local value; the other OLD_ values go
                                    // to fields.
                                    String roofcover="";

                                    if (mylist.getProperty("OLD_BuildCode").toString().equals("N/A")) {
                                        buildingcode="";
                                    } else {
                                        buildingcode = mylist.getProperty("OLD_BuildCode").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofCover").toString().equals("N/A")) {
                                        roofcover="";
                                    } else {
                                        roofcover = mylist.getProperty("OLD_RoofCover").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofDeck").toString().equals("N/A")) {
                                        roofdeck="";
                                    } else {
                                        roofdeck = mylist.getProperty("OLD_RoofDeck").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofWall").toString().equals("N/A")) {
                                        roofwall="";
                                    } else {
                                        roofwall = mylist.getProperty("OLD_RoofWall").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofGeo").toString().equals("N/A")) {
                                        roofgeometry="";
                                    } else {
                                        roofgeometry = mylist.getProperty("OLD_RoofGeo").toString();

                                    }
                                    if (mylist.getProperty("OLD_SWR").toString().equals("N/A")) {
                                        swr="";
                                    } else {
                                        swr = mylist.getProperty("OLD_SWR").toString();
                                    }
                                    if (mylist.getProperty("OLD_OpenProtection").toString().equals("N/A")) {
                                        openingprotection="";
                                    } else {
                                        openingprotection = mylist.getProperty("OLD_OpenProtection").toString();
                                    }
                                    // OccupancyType, cleared for "N/A" or "anyType{}", feeds one
                                    // occupancy column.
                                    if (mylist.getProperty("OccupancyType").toString().equals("N/A") || mylist.getProperty("OccupancyType").toString().equals("anyType{}")){
                                        occutype="";
                                    }else{
                                        occutype=mylist.getProperty("OccupancyType").toString();
                                    }

                                    // Writes identity, phones, fixed site defaults, agent details,
                                    // year built, stories, CoverageA, ROOF_SHAPE, BuildingSize,
                                    // the OLD_ values, occupancy, EffectiveDate and the inspection
                                    // scope text.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_2031_607_3,"
                                            +"fld_address_2031_731_2,fld_city_2031_4_7,fld_state_2031_86_8,fld_county_2031_273_9,fld_zip_2031_597_10,fld_home_ph_2031_351_5,"
                                            +"fld_cell_ph_2031_302_6,fld_type_of_2062_677_25,fld_occupan_2062_674_26,fld_seasona_2062_391_27, fld_new_bus_2062_769_23,fld_occupan_2062_898_28,"
                                            +"fld_name_of_2062_316_24,fld_propert_2066_193_50,fld_located_2066_636_45,fld_gatedse_2066_901_46,fld_farm_or_2066_736_47 ,"
                                            +"fld_home_ap_2063_702_33 ,fld_landsca_2063_324_30, fld_buildin_2063_492_32,fld_agency__2061_442_12,fld_agent_n_2061_164_13,fld_address_2061_879_14,"
                                            + "fld_city_2061_576_15,fld_county_2061_308_16,fld_zip_2061_440_17,fld_office__2061_339_18,fld_email_2061_357_19,fld_contact_2061_999_20,"
                                            + "fld_website_2061_707_21,fld_year_bu_2067_770_53,fld_number__2067_934_63,fld_coverag_2069_112_69,fld_insured_2031_365_1,"
                                            +"fld_wind_mi_2067_578_65,fld_square__2067_403_92,fld_buildin_2063_615_35,fld_carport_2067_723_57,fld_outbuil_2067_163_58,"
                                            +"fld_buildin_2081_220_94 ,fld_roof_co_2081_785_95,fld_roof_de_2081_259_96, fld_roof_to_2081_257_97,fld_roof_ge_2081_474_98,fld_swr_2081_142_99,"
                                            + "fld_opening_2081_527_100,fld_occupan_2062_674_26,fld_effdate_2069_125_81,"
                                            +"fld_type_of_2031_808_4 ,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'," +
                                            "'"+db.encode("Single family")+"','"+db.encode("Single Family Home")+"','No','No','No','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"'," +
                                            "'No','No','Average','Average','No','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"'" +
                                            ",'"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"'," +
                                            "'"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"'," +
                                            "'"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"','"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"'," +
                                            "'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"'," +
                                            "'"+db.encode(mylist.getProperty("ROOF_SHAPE").toString())+"','"+sqlText(mylist.getProperty("BuildingSize").toString())+"','Yes','No','No'," +
                                            "'"+db.encode(buildingcode)+"','"+db.encode(roofcover)+"','"+db.encode(roofdeck)+"'," +
                                            "'"+db.encode(roofwall)+"','"+db.encode(roofgeometry)+"','"+db.encode(swr)+"','"+db.encode(openingprotection)+"','"+db.encode(occutype)+"'," +
                                            "'"+db.encode(mylist.getProperty("EffectiveDate").toString())+"','"+db.encode("Interior/Exterior Inspection")+"','1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20160503104059_120")) {
                                    // Same OLD_ handling as the previous branch, with a local
                                    // roofcover shadowing the field again.
                                    String roofcover="";

                                    if (mylist.getProperty("OLD_BuildCode").toString().equals("N/A")) {
                                        buildingcode="";
                                    } else {
                                        buildingcode = mylist.getProperty("OLD_BuildCode").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofCover").toString().equals("N/A")) {
                                        roofcover="";
                                    } else {
                                        roofcover = mylist.getProperty("OLD_RoofCover").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofDeck").toString().equals("N/A")) {
                                        roofdeck="";
                                    } else {
                                        roofdeck = mylist.getProperty("OLD_RoofDeck").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofWall").toString().equals("N/A")) {
                                        roofwall="";
                                    } else {
                                        roofwall = mylist.getProperty("OLD_RoofWall").toString();
                                    }
                                    if (mylist.getProperty("OLD_RoofGeo").toString().equals("N/A")) {
                                        roofgeometry="";
                                    } else {
                                        roofgeometry = mylist.getProperty("OLD_RoofGeo").toString();

                                    }
                                    if (mylist.getProperty("OLD_SWR").toString().equals("N/A")) {
                                        swr="";
                                    } else {
                                        swr = mylist.getProperty("OLD_SWR").toString();
                                    }
                                    if (mylist.getProperty("OLD_OpenProtection").toString().equals("N/A")) {
                                        openingprotection="";
                                    } else {
                                        openingprotection = mylist.getProperty("OLD_OpenProtection").toString();
                                    }
                                    if (mylist.getProperty("OccupancyType").toString().equals("N/A") || mylist.getProperty("OccupancyType").toString().equals("anyType{}")){
                                        occutype="";
                                    }else{
                                        occutype=mylist.getProperty("OccupancyType").toString();
                                    }

                                    // The same values as the previous branch, against this type's
                                    // column ids, with one fewer fixed value after BuildingSize.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip,input_county,fld_policy_2082_420_3,"
                                            +"fld_address_2082_337_2,fld_city_2082_333_7,fld_state_2082_615_8,fld_county_2082_313_9,fld_zip_2082_949_10,fld_home_ph_2082_30_5,"
                                            +"fld_cell_ph_2082_60_6,fld_type_of_2113_552_25,fld_occupan_2113_509_26,fld_seasona_2113_819_27, fld_new_bus_2113_162_23,fld_occupan_2113_0_28,"
                                            +"fld_name_of_2113_401_24,fld_propert_2117_12_61,fld_located_2117_20_56,fld_gatedse_2117_511_57,fld_farm_or_2117_72_58 ,"
                                            +"fld_home_ap_2114_927_34 ,fld_landsca_2114_250_31, fld_buildin_2114_178_33,fld_agency__2112_524_12,fld_agent_n_2112_948_13,fld_address_2112_54_14,"
                                            + "fld_city_2112_726_15,fld_county_2112_959_16,fld_zip_2112_567_17,fld_office__2112_427_18,fld_email_2112_276_19,fld_contact_2112_151_20,"
                                            + "fld_website_2112_860_21,fld_year_bu_2118_754_64,fld_number__2118_461_74,fld_coverag_2120_497_82,fld_insured_2082_672_1,"
                                            +"fld_wind_mi_2118_492_76,fld_square__2118_745_77,fld_carport_2118_479_68,fld_outbuil_2118_110_69,fld_buildin_2124_714_114 ,"
                                            +"fld_roof_co_2124_477_115,fld_roof_de_2124_298_116, fld_roof_to_2124_77_117,fld_roof_ge_2124_354_118,fld_swr_com_2124_194_119,"
                                            +"fld_opening_2124_422_120 , fld_opening_2124_447_121, "
                                            + "fld_insuran_2120_452_85,"
                                            +"fld_type_of_2082_28_4 ,input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("OwnerPolicyNo").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+sqlText(homephone)+"','"+sqlText(cellphone)+"'," +
                                            "'"+db.encode("Single family")+"','"+db.encode("Single Family Home")+"','No','No','No','No','"+db.encode("5 Acres or Less")+"','"+db.encode("Paved Road")+"',"+
                                            "'No','No','Average','Average','No','"+db.encode(agencyname)+"','"+db.encode(agentname)+"','"+db.encode(agentaddr)+"'," +
                                            "'"+db.encode(agentcity)+"','"+db.encode(agentcounty)+"','"+db.encode(agentzip)+"','"+db.encode(agentoffphone)+"','"+db.encode(agetnemail)+"'," +
                                            "'"+db.encode(agentcontphone)+"','"+db.encode(agentweb)+"','"+sqlText(yearbuilt)+"','"+db.encode(mylist.getProperty("Nstories").toString())+"'," +
                                            "'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','"+db.encode(mylist.getProperty("ROOF_SHAPE").toString())+"'," +
                                            "'"+sqlText(mylist.getProperty("BuildingSize").toString())+"','No','No','"+db.encode(buildingcode)+"','"+db.encode(roofcover)+"','"+db.encode(roofdeck)+"',"+
                                            "'"+db.encode(roofwall)+"','"+db.encode(roofgeometry)+"','"+db.encode(swr)+"','"+db.encode(openingprotection)+"','"+db.encode(occutype)+"'," +
                                            "'"+db.encode(mylist.getProperty("EffectiveDate").toString())+"','"+db.encode("Interior/Exterior Inspection")+"'," +
                                            "'1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20160524100309_198")) {
                                    // Inspection_listing.storiesValue turns the Nstories text into
                                    // a number for the classification below.
                                    int nstories = Inspection_listing.storiesValue(mylist.getProperty("Nstories").toString());
                                    type2or3="";
                                    // 1–3 stories give Type I, 4–6 give Type II, and 7 or more
                                    // give Type III; 0 or less keeps the empty label. Example: 5
                                    // is above 3 and below 7, so it gives "Type II (4-6 Stories)".
                                    if(nstories>=1 && nstories<=3){
                                        type2or3="Type I (1-3 Stories)";
                                    }else if(nstories>3 && nstories<7) {
                                        type2or3 = "Type II (4-6 Stories)";
                                    }else if(nstories>=7) {
                                        type2or3 = "Type III (7 Or More Stories)";
                                    }

                                    // Stores CoverageA, owner and address, the raw server phones
                                    // and email (not the cleaned fields), contact person,
                                    // YearBuilt, Nstories, BuildingSize, BuildingNumber, the
                                    // agency name and the story class.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip," +
                                            "input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1,fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
                                            "fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,fld_cell_ph_2692_895_9,fld_email_2692_477_10,"+

                                            "fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147,"+
                                            "fld_year_of_3018_543_184,fld_buildin_3018_407_182,"+
                                            "fld_number__3018_700_180,fld_buildin_2692_94_178,"+
                                            "fld_carport_3018_60_157,fld_outbuil_3018_689_158,fld_insuran_2692_809_11 ,fld_buildin_3018_534_183,"+

                                            "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"'," +
                                            "'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"+
                                            "'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("HomePhone").toString())+"','"+db.encode(mylist.getProperty("CellPhone").toString())+"','"+db.encode(mylist.getProperty("Email").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("ContactPerson").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"','"+db.encode(mylist.getProperty("BuildingSize").toString())+"'," +
                                            "'1'," +
                                            "'"+db.encode(mylist.getProperty("BuildingNumber").toString())+"'," +
                                            "'No','No','"+db.encode(mylist.getProperty("AgencyName").toString())+"'," +
                                            "'"+db.encode(type2or3)+"'"+"," +
                                            "'1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20160524100309_198_1")) {

                                    // Same story classification as the previous branch.
                                    int nstories = Inspection_listing.storiesValue(mylist.getProperty("Nstories").toString());
                                    type2or3="";
                                    if(nstories>=1 && nstories<=3){
                                        type2or3="Type I (1-3 Stories)";
                                    }else if(nstories>3 && nstories<7) {
                                        type2or3 = "Type II (4-6 Stories)";
                                    }else if(nstories>=7) {
                                        type2or3 = "Type III (7 Or More Stories)";
                                    }

                                    // Identical columns and values to the previous branch under
                                    // the other type id.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip," +
                                            "input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1,fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
                                            "fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,fld_cell_ph_2692_895_9,fld_email_2692_477_10,"+

                                            "fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147,"+
                                            "fld_year_of_3018_543_184,fld_buildin_3018_407_182,"+
                                            "fld_number__3018_700_180,fld_buildin_2692_94_178,"+
                                            "fld_carport_3018_60_157,fld_outbuil_3018_689_158,fld_insuran_2692_809_11 ,fld_buildin_3018_534_183,"+

                                            "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"'," +
                                            "'"+db.encode(covA)+"','"+db.encode(InsuredName1)+"','"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"',"+
                                            "'"+sqlText(mylist.getProperty("Country").toString())+"','"+db.encode(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("HomePhone").toString())+"','"+db.encode(mylist.getProperty("CellPhone").toString())+"','"+db.encode(mylist.getProperty("Email").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("ContactPerson").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"'," +
                                            "'"+db.encode(mylist.getProperty("Nstories").toString())+"','"+db.encode(mylist.getProperty("YearBuilt").toString())+"','"+db.encode(mylist.getProperty("BuildingSize").toString())+"'," +
                                            "'1'," +
                                            "'"+db.encode(mylist.getProperty("BuildingNumber").toString())+"'," +
                                            "'No','No','"+db.encode(mylist.getProperty("AgencyName").toString())+"'," +
                                            "'"+db.encode(type2or3)+"'"+"," +
                                            "'1') ");

                                }else if(inspe_id.equals("INSP_TYPE__20160614103053_830")) {
                                    // Besides identity, this type fills each of its checklist
                                    // columns with fixed text.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip," +
                                            "input_county,fld_client__2128_59_1,fld_address_2128_282_3," +
                                            "fld_overall_2129_591_7,fld_roof_le_2129_313_14,fld_windows_2129_197_8,fld_doors_2129_886_9,fld_wallsce_2129_25_10," +
                                            "fld_floorin_2129_955_11,fld_cabinet_2129_22_12,fld_plumbin_2129_857_6,fld_plumbin_2129_882_13,fld_hvac_sy_2129_302_26," +
                                            "fld_electri_2129_320_15,fld_safety__2129_911_16,fld_visible_2129_259_27,fld_smoke_d_2129_187_19," +
                                            "fld_smoke_d_2129_682_20,fld_externa_2129_135_21,fld_windows_2129_25_22,"+
                                            "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"'," +
                                            "'EXAMPLE HOLDINGS, LLC','100 Sample Street, Springfield, ST, 00000','Acceptable','None Observed'," +
                                            "'Appear Operational','Appear Operational','Acceptable'," +
                                            "'Acceptable','Acceptable','None Observed','Acceptable'," +
                                            "'Heat Pump,Acceptable,Electric','None Noted','None Noted','None Noted'," +
                                            "'Yes,Appears Operable','None','Yes','Appeared Functional - Sample Only Operated','1') ");
                                }else if(inspe_id.equals("INSP_TYPE__20160809124700_480")) {
                                    // Only the address parts are copied into the type's own
                                    // columns.
                                    db.db.execSQL("INSERT INTO " + tablename
                                            + "(input_auto_id,inspector_id,"
                                            + "input_Policy_id,input_f_name,input_date,input_address,input_city,input_state,input_zip," +
                                            "input_county, fld_address_3180_472_1,fld_city_3180_195_2,fld_state_3180_933_3,"+
                                            " fld_zip_cod_3180_506_4, "+
                                            "input_saved_clms) VALUES ('" + sdf.format(new Date()) + rand.nextInt(1000)+"','"+db.inspector_id+"'," +
                                            "'"+db.encode(mylist.getProperty("SRID").toString())+"','"+db.encode(InsuredName1)+"','"+sqlText(mylist.getProperty("ScheduledDate").toString())+"'" +
                                            ",'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','"+db.encode(mylist.getProperty("Country").toString())+"', " +
                                            "'"+db.encode(mylist.getProperty("Address1").toString())+"','"+db.encode(mylist.getProperty("City").toString())+"','"+db.encode(mylist.getProperty("State").toString())+"'" +
                                            ",'"+sqlText(mylist.getProperty("Zip").toString())+"','1') ");

                                }



                            }else if(inspe_id.equals("INSP_TYPE__20150715110902_435")){
                                // Existing record: fill in the dwelling limit only when it is still empty
                                String dwellinglimit="";
                                if (mylist.getProperty("Dwelling_Limit").toString().equals("0")) {
                                    dwellinglimit = "";
                                }else{
                                    dwellinglimit = mylist.getProperty("Dwelling_Limit").toString();
                                }
                                // Example: a row whose coverage column is '' with Dwelling_Limit
                                // 250000 gets the encoded 250000; a row that already holds a value
                                // does not match this select and keeps it.
                                String qry2 = " SELECT * FROM "+tablename+" WHERE input_Policy_id='"+db.encode(mylist.getProperty("SRID").toString())+"' and fld_coverag_682_172_150=''";
                                Cursor c2 = db.db.rawQuery(qry2, null);
                                if(c2.getCount()>0){
                                    // The update targets the row by policy id only, after the
                                    // select has shown that its coverage column is ''.
                                    db.db.execSQL("Update "+tablename+" SET fld_coverag_682_172_150='"+db.encode(dwellinglimit)+"' where input_Policy_id='"+db.encode(mylist.getProperty("SRID").toString())+"'");
                                }
                                c2.close();
                            }
                            // c1 is closed for every record that had a table, whether or not a row
                            // was inserted.
                            c1.close();



                        }

                    }
                    c.close();


                }



                // After the loop, local rows whose SRIDs the server no longer returned are
                // removed.
                String mmmsridd="";

                // Skipped when no SRID was collected.
                if(!SRID.equals("") && SRID.length()>1){

                    // Strips the trailing comma so that split does not produce an empty last SRID.
                    if(SRID.endsWith(",")){
                        mmmsridd=SRID.substring(0,SRID.length()-1);
                    }else{
                        mmmsridd=SRID;
                    }

                    // Example: "A,B,C," becomes "A,B,C", splits into three SRIDs, and yields the
                    // placeholder text "?,?,?".
                    String[] srid_values = mmmsridd.split(",", -1);
                    StringBuilder srid_marks = new StringBuilder();
                    for (int s = 0; s < srid_values.length; s++) {
                        // One bind placeholder per SRID, so the IN list matches the argument array
                        // in length.
                        srid_marks.append(s == 0 ? "?" : ",?");
                    }

                    // Deletes only rows still at input_status '0' whose policy id does not contain
                    // "Policy"; the SRIDs are bound as parameters.
                    db.db.execSQL("Delete FROM "+ tablename + " WHERE input_Policy_id NOT IN ("
                            +srid_marks+") and input_status='0' and input_Policy_id NOT LIKE ('%Policy%')", srid_values);

                }


                // Records came back, so success is reported even if some of them had no table to
                // write to.
                handler_msg = 1;
            }else{
                handler_msg = 4;
            }
        }else{
            handler_msg = 4;
        }
    }

   /**
    * Static REST path for the "Home Inspection" type. It asks the server for the default data of
    * the given inspection id and, on a good reply, inserts twelve lists into the matching local
    * tables, each list in its own transaction. Rows are only inserted, so the tables must already
    * be empty (deleteAllTables). p_sv is passed in so that the callback can clear the progress
    * flag.
    */
   public static void getSyncedDefaultsApiCall(String inspection_id, Progress_staticvalues p_sv) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect and read wait up to 20 minutes and write up to 30 before the call ends in
        // onFailure.
        okHttpClient.setReadTimeout(20, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(20, TimeUnit.MINUTES);
        okHttpClient.setWriteTimeout(30, TimeUnit.MINUTES);



        // Gson turns the JSON body into a HomeInspectionMainModel.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.inspections.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                .build();

        final RetrofitObjectAPI service = retrofit.create(RetrofitObjectAPI.class);

           // enqueue runs the request asynchronously, so this method returns before any data is
           // written.
           Call<HomeInspectionMainModel> call = service.GetDefaultData(inspection_id);

            call.enqueue(new Callback<HomeInspectionMainModel>() {
                @Override
                public void onResponse(Response<HomeInspectionMainModel> response, Retrofit retrofit) {

                    HomeInspectionMainModel homeInspectionMainModel = response.body();
                    // Data is stored only when a body was parsed and it reports status code 0 with
                    // the message "Status OK"; any other reply just closes the progress dialog.
                    if (homeInspectionMainModel != null && homeInspectionMainModel.getStatusCode() == 0 && homeInspectionMainModel.getStatusMessage().equals("Status OK")) {

                        try {
                            // DataBaseHelper.db is static, so this is the same database the
                            // adapter reaches through db.db.
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            List<DefaultMaster> defaultmaster = homeInspectionMainModel.getDefaultMaster();
                            for (int k = 0; k < defaultmaster.size(); k++) {
                                // Apostrophes are removed from Name only, so "Owner's" is stored
                                // as "Owners"; every other field is stored as received.
                                String defaultname = defaultmaster.get(k).getName().replace("'","");
                                ContentValues c = new ContentValues();
                                c.put("UserId", defaultmaster.get(k).getUserId());
                                c.put("vcTypeId", defaultmaster.get(k).getVcTypeId());
                                c.put("ID", defaultmaster.get(k).getID());
                                c.put("Name", defaultname);
                                DataBaseHelper.db.insert("defaultMaster", null, c);
                            }
                            // SQLiteDatabase.insert returns -1 on a failed row instead of
                            // throwing, so such rows are skipped and the rest still commit. An
                            // exception, such as a null list, skips setTransactionSuccessful and
                            // rolls back only this table.
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            // Always ends the transaction, committing only when the success flag
                            // was set.
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Visible-condition defaults, written in their own transaction; a
                            // failure here does not undo defaultMaster.
                            List<DefaultVC> defaultvc = homeInspectionMainModel.getDefaultVC();
                            for (int k = 0; k < defaultvc.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("UserId", defaultvc.get(k).getUserId());
                                c.put("VCTypeSel", defaultvc.get(k).getVCTypeSel());
                                c.put("VCIDSel", defaultvc.get(k).getVCIDSel());
                                c.put("VCTextSel", defaultvc.get(k).getVCTextSel());
                                c.put("Major", defaultvc.get(k).getMajor());
                                c.put("Minor", defaultvc.get(k).getMinor());
                                c.put("SD", defaultvc.get(k).getSD());
                                c.put("Additional", defaultvc.get(k).getAdditional());
                                c.put("Unknown", defaultvc.get(k).getUnknown());
                                c.put("Hazard", defaultvc.get(k).getHazard());
                                c.put("Summary", defaultvc.get(k).getSummary());
                                c.put("WDO", defaultvc.get(k).getWDO());
                                c.put("Comments", defaultvc.get(k).getComments());
                                c.put("DefaultType", defaultvc.get(k).getDefaultType());
                                c.put("vcfind", defaultvc.get(k).getVcfind());
                                DataBaseHelper.db.insert("defaultVC", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Secondary visible-condition defaults; same per-table commit or
                            // rollback.
                            List<DefaultVCS> defaultvcs = homeInspectionMainModel.getDefaultVCS();
                            for (int k = 0; k < defaultvcs.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("UserId", defaultvcs.get(k).getUserId());
                                c.put("VCTypeP", defaultvcs.get(k).getVCTypeP());
                                c.put("VCID", defaultvcs.get(k).getVCID());
                                c.put("VCIDS", defaultvcs.get(k).getVCIDS());
                                c.put("VCTypeS", defaultvcs.get(k).getVCTypeS());
                                c.put("VCTextS", defaultvcs.get(k).getVCTextS());
                                c.put("DefaultType", defaultvcs.get(k).getDefaultType());
                                DataBaseHelper.db.insert("defaultVCS", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Rows of the Other table, copied field for field without any text
                            // changes.
                            List<Other> other = homeInspectionMainModel.getOther();
                            for (int k = 0; k < other.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("OtherID", other.get(k).getOtherID());
                                c.put("OtherType", other.get(k).getOtherType());
                                c.put("cboIndex", other.get(k).getCboIndex());
                                c.put("OtherText", other.get(k).getOtherText());
                                c.put("OtherDesc", other.get(k).getOtherDesc());
                                c.put("Deleted", other.get(k).getDeleted());
                                c.put("SSMA_TimeStamp", other.get(k).getSSMA_TimeStamp());
                                c.put("IsUpload", other.get(k).getIsUpload());
                                c.put("OrderBy", other.get(k).getOrderBy());
                                DataBaseHelper.db.insert("Other", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Visible conditions with their type, default flag, text and status.
                            List<VisibleConditions> visiblecondition = homeInspectionMainModel.getVisibleConditions();
                            for (int k = 0; k < visiblecondition.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("VCID", visiblecondition.get(k).getVCID());
                                c.put("VCType", visiblecondition.get(k).getVCType());
                                c.put("VCDefault", visiblecondition.get(k).getVCDefault());
                                c.put("VCText", visiblecondition.get(k).getVCText());
                                c.put("VCDeleted", visiblecondition.get(k).getVCDeleted());
                                c.put("Status", visiblecondition.get(k).getStatus());
                                DataBaseHelper.db.insert("VisibleConditions", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Section headers for visible conditions, with their order and status.
                            List<VCSectionHeaders> vcsectionheader = homeInspectionMainModel.getVCSectionHeaders();
                            for (int k = 0; k < vcsectionheader.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("SectionId", vcsectionheader.get(k).getSectionId());
                                c.put("HeaderId", vcsectionheader.get(k).getHeaderId());
                                c.put("HeaderName", vcsectionheader.get(k).getHeaderName());
                                c.put("OrderBy", vcsectionheader.get(k).getOrderBy());
                                c.put("Status", vcsectionheader.get(k).getStatus());
                                DataBaseHelper.db.insert("tblVCSectionHeaders", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Characteristic rows, each keeping its section, sub-section and
                            // header ids.
                            List<TblChar> Tblchar = homeInspectionMainModel.getTblChar();
                            for (int k = 0; k < Tblchar.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("CharID", Tblchar.get(k).getCharID());
                                c.put("SectionID", Tblchar.get(k).getSectionID());
                                c.put("SubSectionID", Tblchar.get(k).getSubSectionID());
                                c.put("HeaderID", Tblchar.get(k).getHeaderID());
                                c.put("lcINDEX", Tblchar.get(k).getLcINDEX());
                                c.put("CharOrder", Tblchar.get(k).getCharOrder());
                                c.put("ObjType", Tblchar.get(k).getObjType());
                                c.put("CharText", Tblchar.get(k).getCharText());
                                c.put("Status", Tblchar.get(k).getStatus());
                                DataBaseHelper.db.insert("tblChar", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Links from section and header ids to VC types.
                            List<TblVCSectionHeaders_Items> tblvc = homeInspectionMainModel.getTblVCSectionHeaders_Items();
                            for (int k = 0; k < tblvc.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("SectionId", tblvc.get(k).getSectionId());
                                c.put("HeaderId", tblvc.get(k).getHeaderId());
                                c.put("VCType", tblvc.get(k).getVCType());
                                DataBaseHelper.db.insert("tblVCSectionHeaders_Items", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Sub-sections with their section ids.
                            List<TblSubSection> tblsubsec = homeInspectionMainModel.getTblSubSection();
                            for (int k = 0; k < tblsubsec.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("SubID", tblsubsec.get(k).getSubID());
                                c.put("SubSectionID", tblsubsec.get(k).getSubSectionID());
                                c.put("SectionID", tblsubsec.get(k).getSectionID());
                                c.put("SubSection", tblsubsec.get(k).getSubSection());
                                DataBaseHelper.db.insert("tblSubSection", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // VCType to VCTypeS pairs.
                            List<TblSC> tblsc = homeInspectionMainModel.getTblSC();
                            for (int k = 0; k < tblsc.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("VCType", tblsc.get(k).getVCType());
                                c.put("VCTypeS", tblsc.get(k).getVCTypeS());
                                DataBaseHelper.db.insert("tblSC", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Comments per VC type with their order numbers.
                            List<TblVCcomments> tblvccommnets = homeInspectionMainModel.getTblVCcomments();
                            for (int k = 0; k < tblvccommnets.size(); k++) {
                                ContentValues c = new ContentValues();
                                    c.put("VCCOmID", tblvccommnets.get(k).getVCCOmID());
                                    c.put("VCType", tblvccommnets.get(k).getVCType());
                                    c.put("VCComOrderNum", tblvccommnets.get(k).getVCComOrderNum());
                                    c.put("VCComment", tblvccommnets.get(k).getVCComment());
                                DataBaseHelper.db.insert("tblVCcomments", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            DataBaseHelper.db.beginTransaction();
                            ArrayList<String> data_value = new ArrayList<>();

                            // Headers per section and sub-section, with their order.
                            List<TblHeader> tblheader = homeInspectionMainModel.getTblHeader();
                            for (int k = 0; k < tblheader.size(); k++) {
                                ContentValues c = new ContentValues();
                                c.put("HeaderID", tblheader.get(k).getHeaderID());
                                c.put("SectionID", tblheader.get(k).getSectionID());
                                c.put("SubSectionID", tblheader.get(k).getSubSectionID());
                                c.put("HeaderOrder", tblheader.get(k).getHeaderOrder());
                                c.put("HeaderText", tblheader.get(k).getHeaderText());
                                DataBaseHelper.db.insert("tblHeader", null, c);
                            }
                            DataBaseHelper.db.setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            DataBaseHelper.db.endTransaction();
                        }

                        try {
                            // The progress dialog closes only after all twelve tables have been
                            // processed, whether each one committed or rolled back.
                            p_sv.progress_live=false;
                            if (ProgressBar.commonProgressDialog != null) {
                                ProgressBar.dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("", e.toString());
                        }
                    } else {
                        // The reply was not usable, so nothing is written and the tables stay as
                        // deleteAllTables left them.
                        p_sv.progress_live=false;
                        if (ProgressBar.commonProgressDialog != null) {
                            ProgressBar.dismiss();
                        }
                    }
                }

                // Network or conversion failure: logs the cause and closes the dialog without
                // touching any table.
                @Override
                public void onFailure(Throwable t) {
                    Log.e("", t.toString());
                    p_sv.progress_live=false;
                    if (ProgressBar.commonProgressDialog != null) {
                        ProgressBar.dismiss();
                    }
                }
            });

    }

    /**
     * Ids are positions, which shift when rows are deleted or merged.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child row can be selected, the placeholder included.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Runs the SOAP import off the UI thread. Inspection_type_name and inspection_type_id must be
     * set before execute, and the result comes back through handler_msg rather than through the
     * task's return value.
     */
    class Start_xporting extends AsyncTask<String, String, String> {



        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is showing before
         * any network work starts.
         */
        @Override
        public void onPreExecute() {
            p_sv.progress_live=true;
            p_sv.progress_title="IMPORTING "+Inspection_type_name.toUpperCase()+" RECORDS";
            p_sv.progress_Msg="Please wait while we are importing "+Inspection_type_name+" records from the server, it may take few minutes.";
            ProgressBar.showCommonProgressDialog_globalvalue((Activity)_context);
            super.onPreExecute();

        }

        /**
         * Android forbids network calls on the main thread, so the authentication runs here, and
         * it in turn runs the import. Only IOException and XmlPullParserException are caught, and
         * both set handler_msg to 0.
         */
        @Override
        protected String doInBackground(String... aurl) {
            try {

                p_sv.progress_live=true;
                p_sv.progress_title="IMPORTING "+Inspection_type_name.toUpperCase()+" RECORDS";
                p_sv.progress_Msg="Please wait while we are importing "+Inspection_type_name+" records from the server, it may take few minutes.";
                CheckPLInspectorAuthentication(inspection_type_id);


            } catch (IOException e) {
                handler_msg = 0;
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                handler_msg = 0;
                e.printStackTrace();
            }

            // Returns the argument given to execute; onPostExecute does not use it.
            return aurl[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Back on the UI thread: picks a dialog from handler_msg, then in every case clears
         * progress_live and dismisses the progress dialog.
         */
        @Override
        protected void onPostExecute(String unused) {
            // Code 0: a network or XML error in doInBackground.
            if (handler_msg == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        _context)
                        .setMessage(
                                "Sorry you have some problem in connecting server. Please try again.")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                }).setTitle("Connection Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else if (handler_msg == 1) {
                // Two type ids get fixed display names in the message; every other name is
                // lowercased, so "Roof Check" becomes "roof check".
                if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")){
                    Inspection_type_name="Weston Commercial Wind Type I";
                }else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
                    Inspection_type_name="Weston Commercial Wind Type II / III";
                }else{
                    Inspection_type_name=Inspection_type_name.toLowerCase();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(
                        _context)
                        .setMessage(
                                "Imported " + Inspection_type_name
                                        + " successfully")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {

                                        // The list is refreshed only when OK is tapped, using the
                                        // group whose sync icon started this import.
                                        update_childrow_import_new(temp_group_id);
                                    }
                                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }else if (handler_msg == 3) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        _context)
                        .setMessage(
                                "Only paperless inspectors can import "+ Inspection_type_name.toLowerCase())
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }else if (handler_msg == 4) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        _context)
                        .setMessage(
                                "No inspections to import")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }else {
                notifyDataSetChanged();
            }
            // Runs after any dialog has been shown, so the progress dialog is dismissed whatever
            // the result.
            p_sv.progress_live=false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }

        }
    }
}

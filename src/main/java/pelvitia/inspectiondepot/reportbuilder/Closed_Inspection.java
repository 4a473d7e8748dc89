/*
 * Shows inspection assignments pulled from a SOAP service as a searchable list that can be
 * filtered by type, and copies one chosen policy's data into local SQLite tables before opening
 * the input screen. initView starts Start_xporting, whose background step loadOpenAssignment fills
 * a flat list, a list grouped by SRID and the type names that onPostExecute gives to the spinner;
 * filter then switches the adapter between those lists. StartCreateAssignment and Start_xporting2
 * run the template, import, report and re-edit paths off the UI thread. They share cusid,
 * inspection_type_id and dataModels, and report their outcome through the handler_msg code that
 * each onPostExecute reads.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_xml_string;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Closed_Inspection extends AppCompatActivity {

    DataBaseHelper db;
    private Convert_xml_string xml;
    private Webservice_config wb;
    Progress_staticvalues p_sv;
    CommonFunction cf;
    private Static_variables sv;
    private Calendar c1;
    /**
     * Inspection type id stored by Start_download_data. It may hold several ids joined by commas;
     * insert_inspection_into_database then splits it and repeats every delete, update and table
     * check for each piece. set_value_and_start and StartCreateAssignment read it later, so
     * Start_download_data must assign it before they run.
     */
    private String cusid = "";
    private Random rand;
    private CommonMethods cm;
    /**
     * Result code written by the background steps and read by the onPostExecute of
     * StartCreateAssignment and Start_xporting2. 0 means failure, 1 success, 2 no parent-table row
     * for the type, 3 a non-zero StatusCode from CheckPLInspectorAuthentication, and 4 no
     * completed inspections returned. Nothing resets it before a task starts, so a step that never
     * assigns it leaves the previous task's value in place.
     */
    int handler_msg = 0;
    String Inspection_type_name = "";
    String inspection_type_id = "";
    /**
     * Sent as InspectionTypeId by loadOpenAssignment; no code in this file assigns it after the
     * initial 0.
     */
    int inspectiotypeid = 0;
    /**
     * Sent as the Option property of the ImportOpenCloseAssignment request; it stays 2 throughout
     * this file.
     */
    int option = 2;
    String table_name = "";
    /**
     * Local path of the last PDF that download wrote. It is set before the Downloaded_document row
     * is inserted or updated, and that row's down_loc_path is built from it.
     */
    String Path = "";
    Dialog dialog1;
    /**
     * Chooses download's target folder. A value of 1 writes straight into Dynamic_report_builder;
     * any other value, including the initial 0, writes into its RoofCitizen subfolder.
     */
    public int viewreport = 0;
    private ViewGroup parent;
    private RecyclerView openAssignmentRecycler;
    private TextView txt_Header_Name;
    private ImageView img_Header_Back;
    private DrawerLayout mDrawer;
    private ImageView img_Toolbar_Menu;
    private Toolbar toolbar;
    TextView header_name;
    Spinner category;
    String postextvalue = "";

    String homephone = "", cellphone = "", workphone = "", sriddelete = "",
            yearbuilt = "", occutype = "", agentcontphone = "",
            agentoffphone = "", agencyname = "", agentaddr = "",
            agentname = "", agentcounty = "", agentcity = "",
            agentzip = "", agetnemail = "", agentweb = "",
            buildingcode = "", roofcover = "", roofdeck = "", roofwall = "",
            roofgeometry = "", swr = "", openingprotection = "", Category = "";

    String[] temp_Ownername;
    String[] temp_SRID;
    String[] temp_first_name;
    String[] temp_table_name;

    String search_txt = "";
    ArrayList<String> listOfInspectionName;
    private ProgressBar progressBar1;
    private TextView no_record;

    /**
     * Flat list of every accepted record from the last loadOpenAssignment. filter searches this
     * list, so search results are single records rather than whole SRID groups.
     */
    private ArrayList<OpenAssignmentDataModel> openAssignmentDataModels = new ArrayList<OpenAssignmentDataModel>();
    /**
     * Records grouped by SRID, one inner list per id. It is rebuilt from a HashMap, so group order
     * follows the map's iteration and not the server's order. filter gives this list back to the
     * adapter whenever the query is empty.
     */
    private ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels1;
    /**
     * Record whose getId supplies the policy id to Start_download_data, set_value_and_start and
     * StartCreateAssignment. initView sets it to an empty model, so the chosen record has to be
     * put here before any of those paths run.
     */
    private OpenAssignmentDataModel dataModels;
    private OpenAssignmentAdapter openAssignmentAdapter;
    private ImageView refersh;
    String modvalue1 = "";
    String modvalue2 = "";
    String modvalue3 = "";
    String type2or3 = "";
    EditText search_view;
    /**
     * Value table name found by Start_download_data's existing-row branch; StartCreateAssignment
     * forwards it to Input_page as table_name. The dataBaseNavigation branch does not set it.
     */
    private String sendingTableName = "";

    /**
     * Creates the helper objects, sizes the side menu and sets the fonts before initView runs;
     * cf.getDeviceDimensions is called before cf.wd is read. Any exception in the try block,
     * including one thrown inside initView, is shown as a toast and does not end the activity. The
     * lines after the try still run in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.colsed_inspection_activity);
        try {
            db = new DataBaseHelper(this);
            this.cf = new CommonFunction(this);
            this.cm = new CommonMethods(this);
            this.wb = new Webservice_config(this);
            c1 = Calendar.getInstance();
            rand = new Random();
            cf.getDeviceDimensions();
            View view = (View) findViewById(R.id.menu_Rl);
            view.setMinimumWidth(cf.wd);
            set_font_header();
            // Clears the Pref_Crash_Details preference each time this screen is created.
            CommonFunction.SetPref(this, "Pref_Crash_Details", "");

            initView();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // This lookup and the toolbar lookup in initView both use txt_Header_Name. When they reach
        // the same view, this later text replaces the 'Open Assignment' title that initView set.
        header_name = (TextView) findViewById(R.id.txt_Header_Name);
        header_name.setText("Completed Inspection");
        category = (Spinner) findViewById(R.id.open_spinner);
        // initView has already called execute on Start_xporting at this point. Its background
        // loadOpenAssignment and its onPostExecute both use listOfInspectionName, and
        // onPostExecute also uses category, so these fields have to be assigned before those steps
        // read them.
        listOfInspectionName = new ArrayList<String>();
        search_view = (EditText) findViewById(R.id.search_view);
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit runs filter again with the lowercased text, so emptying the box brings
                // back the grouped list.
                filter(editable.toString().toLowerCase());
            }
        });

    }

    /**
     * Builds a new outer list for the adapter instead of changing the current one. A non-empty
     * query keeps each flat record whose inspection name, first name, last name, address or
     * register date contains it. Each match is wrapped in its own one-item list, so two matches
     * from one SRID appear as separate rows. Example: query 'smi' keeps a record with LastName
     * 'Smith' because the name is lowercased before contains. The register date is compared as
     * stored, not lowercased.
     */
    void filter(String query) {
        ArrayList<OpenAssignmentDataModel> temp = new ArrayList<OpenAssignmentDataModel>();
        ArrayList<ArrayList<OpenAssignmentDataModel>> temp1 = new ArrayList<ArrayList<OpenAssignmentDataModel>>();
        // An empty query, from a cleared search box or from the spinner's 'All', gives back the
        // grouped list from loadOpenAssignment unchanged.
        if (!query.isEmpty()) {


            for (OpenAssignmentDataModel fm : openAssignmentDataModels) {
                if (fm.getInspectionName().toLowerCase().contains(query)
                        || fm.getFirstName().toLowerCase().contains(query)
                        || fm.getLastName().toLowerCase().contains(query)
                        || fm.getRegisterDate().contains(query)
                        || fm.getAddress().toLowerCase().contains(query)) {
                    // A new inner list is created for each match. Reusing one list object would
                    // make every row hold all of the matches.
                    temp = new ArrayList<OpenAssignmentDataModel>();
                    temp.add(fm);
                    temp1.add(temp);


                }

            }

            // The adapter gets the matches through updateList, and they are shown as one
            // single-record row each.
            openAssignmentAdapter.updateList(temp1);
        } else {

            openAssignmentAdapter.updateList(openAssignmentDataModels1);

        }
    }

    /**
     * Finds the toolbar parts, locks the drawer closed, builds the adapter over
     * openAssignmentDataModels1 with a ClosedInspectionCallback, shows or hides the admin-only
     * menu rows by role, and finally starts Start_xporting. That call has to stay after
     * progressBar1 and openAssignmentAdapter are set, because the task's onPreExecute and
     * onPostExecute use them.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        refersh = (ImageView) toolbar.findViewById(R.id.img_refresh_to_import);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        no_record = (TextView) findViewById(R.id.no_record);


        dataModels = new OpenAssignmentDataModel();
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        openAssignmentRecycler = (RecyclerView) findViewById(R.id.openAssignmentRecycler);
        findViewById(R.id.img_refresh_to_import).setVisibility(View.VISIBLE);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so the drawer opens only through the menu icon in Clicker, which switches
        // the lock to LOCK_MODE_LOCKED_OPEN.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cf.BuildDrawer(this, mDrawer);
        cf.BuildDrawer(this, mDrawer);

        parent = (ViewGroup) findViewById(R.id.parent);
        txt_Header_Name.setText("Open Assignment");
        img_Header_Back.setVisibility(View.GONE);
        openAssignmentDataModels1 = new ArrayList<>();

        openAssignmentAdapter = new OpenAssignmentAdapter(openAssignmentDataModels1, new ClosedInspectionCallback(this), this);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout when items change.
        openAssignmentRecycler.setHasFixedSize(true);
        openAssignmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        openAssignmentRecycler.setAdapter(openAssignmentAdapter);

        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on its first call, so the reveal plays once, on the
                // first layout pass after the parent has real bounds. Later layout changes do not
                // replay it.
                view.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal starts at the middle of the bottom edge: half of right across and
                    // bottom down, taken from the new bounds this callback receives.
                    Animator anim = animateRevealColorFromCoordinates(parent, right / 2, bottom);

                }
            }


        });

        // The role is lowercased before the comparison, so 'Admin' and 'ADMIN' both count. Any
        // other role hides the three enable/disable rows of the menu.
        if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
        }

        refersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Loads the list off the UI thread. The empty string is only the value that doInBackground
        // returns.
        new Start_xporting().execute("");


    }

    /**
     * The back key launches Dashboard. The event is still passed to super, so the activity's
     * default back handling runs after the launch.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Closed_Inspection.this, Dashboard.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses between a full template download and a refresh of one policy. It stores the type id
     * in cusid and inspection_type_id, reads the type's parent row, then looks for this policy's
     * row in that value table. If the parent row, the cursor or the policy row is absent, it calls
     * dataBaseNavigation. Otherwise it pulls details, matrix rows, location and images at once and
     * sets handler_msg to 1. Example: type 'T1' with a parent row but no row for policy '55' goes
     * through dataBaseNavigation.
     */
    private void Start_download_data(String Inspectiontypeid) throws IOException, XmlPullParserException {
        this.cusid = Inspectiontypeid;
        // Inside this method the local Cursor c1 hides the Calendar field of the same name.
        Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + cusid + "'");
        // Assigned before any network step because GetMatrixDetails and GetInspectionLocation read
        // this field rather than take the type as an argument.
        inspection_type_id = Inspectiontypeid;
        if (c1 != null) {
            if (c1.getCount() <= 0) {
                dataBaseNavigation(Inspectiontypeid);
            } else {
                c1.moveToFirst();
                String temp_table_name = c1.getString(c1.getColumnIndex("In_P_value_table_name"));
                sendingTableName = temp_table_name;
                // The value table comes from the parent row and is searched by input_Policy_id,
                // using the id of the record held in dataModels.
                c1 = db.SelectTablefunction(temp_table_name, " WHERE input_Policy_id='" + dataModels.getId() + "'");
                if (c1 != null) {
                    if (c1.getCount() <= 0) {
                        dataBaseNavigation(Inspectiontypeid);

                    } else {

                        // These four calls share one policy id and run in this order; each
                        // replaces its own local rows, so a failure part-way leaves the earlier
                        // tables refreshed and the later ones as they were.
                        GetSixPointDetailsbyPolicyId(dataModels.getId(), temp_table_name);
                        GetMatrixDetails(dataModels.getId());
                        GetInspectionLocation(dataModels.getId());
                        GetSixInspectionImage(dataModels.getId());
                        handler_msg = 1;
                    }
                } else {
                    dataBaseNavigation(Inspectiontypeid);
                }
            }
        } else {
            dataBaseNavigation(Inspectiontypeid);
        }
    }

    // GETINSPECTIONRRECORDS_Mobile web service
    public void dataBaseNavigation(String Inspectiontypeid)
            throws IOException, XmlPullParserException {
        // Asks GETINSPECTIONRRECORDS_Mobile for the template records of the type for this
        // inspector, and hands the response text to insert_inspection_into_database. That method
        // ends by calling set_value_and_start, so this one call covers the whole first-time
        // download. The transport timeout here is 300000 ms, five minutes; the other requests in
        // this file use the transport's default.
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(wb.NAMESPACE,
                "GETINSPECTIONRRECORDS_Mobile");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // envelope.dotNet = true makes ksoap2 write parameters in the element form that .asmx
        // services expect; every request in this file sets it.
        envelope.dotNet = true;
        request.addProperty("Typeid", Inspectiontypeid);
        request.addProperty("Inspectorid", db.inspector_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx", 300000);
        androidHttpTransport.call(
                (NAMESPACE + "GETINSPECTIONRRECORDS_Mobile"),
                envelope);
        insert_inspection_into_database(envelope.getResponse().toString());

    }

    /**
     * Sends the inspector's id to CheckPLInspectorAuthentication and sets handler_msg to 3 when
     * the returned StatusCode is anything other than '0'. A '0' leaves handler_msg unchanged.
     */
    private void CheckPLInspectorAuthentication(String inspectionId)
            throws IOException, XmlPullParserException {
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(wb.NAMESPACE,
                "CheckPLInspectorAuthentication");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("inspe_custom_id", db.inspector_id);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example/Service.asmx");
        androidHttpTransport.call(
                (NAMESPACE + "CheckPLInspectorAuthentication"),
                envelope);
        SoapObject response = (SoapObject) envelope.getResponse();
        String temp_Statuscode = response.getProperty("StatusCode").toString();
        if (!temp_Statuscode.equals("0")) {
            handler_msg = 3;
            return;
        }
    }

    //Get six Point Details by Policy id start here
    private void GetSixPointDetailsbyPolicyId(String policyid, String table_name)
            throws IOException, XmlPullParserException {

        // Rebuilds this policy's single row in the given value table from
        // GETSIXPOINTDETAILSBYPOLICYIDINXML. The reply is an XML string. The pull parser remembers
        // the latest start tag, and each text event adds that tag to the column list and the
        // quoted text to the value list. Tags named Id in any case are left out, and inspector_id
        // gets the local inspector id instead of the server's. Example:
        // <r><Id>9</Id><input_f_name>Ann</input_f_name></r> gives the column input_f_name with one
        // value, db.encode of 'Ann'.
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(NAMESPACE,
                "GETSIXPOINTDETAILSBYPOLICYIDINXML");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Name of the latest start tag. End tags do not clear it, so each text event is credited
        // to the element opened last.
        String value_calm_name = "";
        String column_Name = "";
        String values = "";

        request.addProperty("PolicyID", policyid);
        request.addProperty("tablename", table_name);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "GETSIXPOINTDETAILSBYPOLICYIDINXML",
                        envelope);
        // The reply is a single primitive whose text is the XML document parsed below.
        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
        /**************
         * Collect the column names and values of the returned record
         ***************/
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String temp_xml = response.toString();
        xpp.setInput(new StringReader(temp_xml));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_DOCUMENT) {

            } else if (eventType == XmlPullParser.START_TAG) {

                value_calm_name = xpp.getName();
            } else if (eventType == XmlPullParser.END_TAG) {

            } else if (eventType == XmlPullParser.TEXT) {
                if (!value_calm_name.equalsIgnoreCase("Id")) {
                    if (value_calm_name.equals("inspector_id")) {
                        column_Name += value_calm_name + ",";
                        values += "'" + DataBaseHelper.inspector_id + "',";
                    } else {
                        column_Name += value_calm_name + ",";
                        values += "'" + db.encode(xpp.getText()) + "',";
                    }
                }
            }

            eventType = xpp.next();
        }
        // Every append ends with a comma, so one trailing comma is cut from both lists before they
        // go into SQL. Example: columns 'a,b,' and values ''1','2',' become (a,b) VALUES
        // ('1','2').
        if (column_Name.endsWith(",")) {
            int len = column_Name.length();
            column_Name = column_Name.substring(0, len - 1);
        }
        if (values.endsWith(",")) {
            int len = values.length();
            values = values.substring(0, len - 1);
        }
        // The old row is deleted and the new one inserted only when something was parsed, so an
        // empty reply keeps the existing local row.
        if (!column_Name.equals("") && !values.equals("")) {
            db.db.execSQL(" DELETE FROM " + table_name + " WHERE input_Policy_id='" + policyid + "'");
            db.db.execSQL("INSERT INTO " + table_name + "  (" + column_Name
                    + ")" + "VALUES (" + values + ")");
        }


    }

    /**
     * Walks every dynamic parent row of inspection_type_id and refreshes each matrix value table
     * for the policy. It reads the field, not an argument, so Start_download_data or
     * download_pdf_fromserver must set the field first. With no dynamic rows for the type, nothing
     * is fetched.
     */
    private void GetMatrixDetails(String policyid) throws IOException, XmlPullParserException {
        String value_table_name = "";
        Cursor c1;
        c1 = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectiondynamicparent"
                + " WHERE In_D_type_id='" + inspection_type_id + "'", null);
        if (c1.getCount() > 0) {
            c1.moveToFirst();
            do {

                value_table_name = c1.getString(c1.getColumnIndex("In_D_value_table_name"));
                // Each matrix table gets its own request; GetSixPointDetailsbyPolicyIdForMatrix
                // skips a table that does not exist locally without calling the service.
                GetSixPointDetailsbyPolicyIdForMatrix(policyid, value_table_name);
            } while (c1.moveToNext());
        }

    }

    //Get six Inspection document images by Policy id start here
    private void GetSixInspectionImage(String policyid) throws IOException, XmlPullParserException {

        // Replaces every Input_documents row of the policy with the documents that
        // GETINSPECTIONIMAGE returns, and saves each file under
        // DRBInspection/imported_image/<policy id> on external storage. The delete runs before the
        // loop, so a failure part-way leaves only the rows written so far. Any exception inside
        // the try leaves the method as an IOException that wraps it.
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(NAMESPACE,
                "GETINSPECTIONIMAGE");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Policyid", policyid);

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "GETINSPECTIONIMAGE",
                        envelope);

        SoapObject response = (SoapObject) envelope.getResponse();

        try {
            // The nested branches make sure DRBInspection, imported_image and the policy folder
            // all exist. Each mkdir creates one level, and only the levels that are absent are
            // created.
            String MyPath = Environment.getExternalStorageDirectory() + "/DRBInspection";
            File folder = new File(MyPath);
            if (!folder.exists()) {
                folder.mkdir();
                new File(folder, "/imported_image").mkdir();
                new File(folder, "/imported_image/" + policyid).mkdir();
            } else {
                if (!new File(folder, "/imported_image").exists()) {
                    new File(folder, "/imported_image").mkdir();
                    new File(folder, "/imported_image/" + policyid).mkdir();
                } else {
                    if (!new File(folder, "/imported_image/" + policyid).exists())
                        new File(folder, "/imported_image/" + policyid).mkdir();

                }
            }
            File
                    imageFolder = new File(folder, "/imported_image/" + policyid);

            String str_policy_id = "", str_question_id = "", str_doc_Caption = "", str_doc_Order = "", str_doc_status = "", str_doc_extension = "",
                    str_created_date = "", str_doc_path = "", str_file_name = "", str_http_url = "", lat = "", longi = "", cre_date = "";
            int fld_flg = 0;

            // All earlier document rows for the policy are removed up front, so the rows inserted
            // below are the complete set for it.
            db.db.execSQL(" DELETE FROM Input_documents WHERE Policy_id='" + policyid + "'");

            // One property per document; i also feeds the doc_id offset in the insert below.
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject soap = (SoapObject) response.getProperty(i);

                // ksoap2 shows an empty element as 'anyType{}'. That text and the literal 'N/A'
                // both become an empty string, and the same rule is applied to every field read
                // below.
                str_policy_id = (soap.getProperty("Policy_id").toString().equals("anyType{}") ||
                        soap.getProperty("Policy_id").toString().equals("N/A")) ? "" :
                        soap.getProperty("Policy_id").toString();
                str_question_id = (soap.getProperty("Question_id").toString().equals("anyType{}") ||
                        soap.getProperty("Question_id").toString().equals("N/A")) ? "" :
                        soap.getProperty("Question_id").toString();
                str_doc_path = (soap.getProperty("Doc_path").toString().equals("anyType{}") ||
                        soap.getProperty("Doc_path").toString().equals("N/A")) ? "" :
                        soap.getProperty("Doc_path").toString();
                str_doc_Caption = (soap.getProperty("Doc_Caption").toString().equals("anyType{}") ||
                        soap.getProperty("Doc_Caption").toString().equals("N/A")) ? "" :
                        soap.getProperty("Doc_Caption").toString();
                str_doc_Order = (soap.getProperty("Doc_Order").toString().equals("anyType{}") ||
                        soap.getProperty("Doc_Order").toString().equals("N/A")) ? "" :
                        soap.getProperty("Doc_Order").toString();
                str_doc_status = (soap.getProperty("Doc_status").toString().equals("anyType{}") ||
                        soap.getProperty("Doc_status").toString().equals("N/A")) ? "" :
                        soap.getProperty("Doc_status").toString();
                str_doc_extension = (soap.getProperty("Doc_extention").toString().equals("anyType{}") ||
                        soap.getProperty("Doc_extention").toString().equals("N/A")) ? "" :
                        soap.getProperty("Doc_extention").toString();
                str_created_date = (soap.getProperty("Image_created_date").toString().equals("anyType{}") ||
                        soap.getProperty("Image_created_date").toString().equals("N/A")) ? "" :
                        soap.getProperty("Image_created_date").toString();

                lat = (soap.getProperty("latitude").toString().equals("anyType{}") ||
                        soap.getProperty("latitude").toString().equals("N/A")) ? "" :
                        soap.getProperty("latitude").toString();
                longi = (soap.getProperty("longitude").toString().equals("anyType{}") ||
                        soap.getProperty("longitude").toString().equals("N/A")) ? "" :
                        soap.getProperty("longitude").toString();
                cre_date = (soap.getProperty("file_created_date").toString().equals("anyType{}") ||
                        soap.getProperty("file_created_date").toString().equals("N/A")) ? "" :
                        soap.getProperty("file_created_date").toString();
                // A caption that contains 'Cover Photo' anywhere (case-sensitive) sets fld_flag to
                // 1; every other document gets 0.
                fld_flg = str_doc_Caption.contains("Cover Photo")?1:0;
                str_http_url = "https://service.example/GetFile/GetFileByName.ashx?filename=" +
                        str_doc_path + "&xmlkey=InspectionFiles";
                // Spaces in the document path become %20 before the URL is built; other characters
                // pass through unchanged. Example: 'roof 1.jpg' is requested as roof%201.jpg.
                final String httpUrl = str_http_url.replace(" ", "%20");
                URL imageUrl = new URL(httpUrl);
                HttpURLConnection conn = (HttpURLConnection) imageUrl
                        .openConnection();
                // This stream is opened for every document, but only the image branch reads from
                // it. PDF and MP4 files are fetched again over a second connection below.
                final InputStream inputStream = conn.getInputStream();
                // pdf Condition
                if (str_doc_path.toLowerCase().endsWith(".pdf")) {
                    File fileWithinMyDir;
                    // The saved name joins policy id, question id, order and server path with no
                    // separator. Example: policy '12', question '7', order '1' and path 'roof.jpg'
                    // give '1271roof.jpg'. resolveInFolder rejects a name that would land outside
                    // the policy folder.
                    str_file_name = str_policy_id + str_question_id + str_doc_Order + str_doc_path;
                    try {
                        fileWithinMyDir = resolveInFolder(imageFolder, str_file_name);
                        fileWithinMyDir.createNewFile();
                        final FileOutputStream output = new FileOutputStream(fileWithinMyDir);
                        final URL httpUrlconnection = new URL(httpUrl);
                        HttpURLConnection conn1 = (HttpURLConnection) httpUrlconnection
                                .openConnection();
                        conn1.setRequestMethod("GET");
                        conn1.connect();
                        InputStream input = conn1.getInputStream();
                        byte[] buffer = new byte[1024]; //Max size of download buffer.
                        int bufferLength = 0;
                        // Copies 1024-byte chunks until the stream reports its end.
                        while ((bufferLength = input.read(buffer)) > 0) {
                            output.write(buffer, 0, bufferLength);
                        }
                        output.close();
                    } catch (Exception ex) {
                        // A PDF that fails to save is only printed; the Input_documents row below
                        // is still inserted for it.
                        ex.printStackTrace();
                    }
                } else if (str_doc_path.toLowerCase().endsWith(".mp4")){
                    File fileWithinMyDir;
                    str_file_name = str_policy_id + str_question_id + str_doc_Order + str_doc_path;
                    try {
                        fileWithinMyDir = resolveInFolder(imageFolder, str_file_name);
                        fileWithinMyDir.createNewFile();
                        final FileOutputStream output = new FileOutputStream(fileWithinMyDir);
                        final URL httpUrlconnection = new URL(httpUrl);
                        HttpURLConnection conn1 = (HttpURLConnection) httpUrlconnection
                                .openConnection();
                        conn1.setRequestMethod("GET");
                        conn1.connect();
                        InputStream input = conn1.getInputStream();
                        byte[] buffer = new byte[1024]; //Max size of download buffer.
                        int bufferLength = 0;
                        while ((bufferLength = input.read(buffer)) > 0) {
                            output.write(buffer, 0, bufferLength);
                        }
                        output.close();
                    } catch (Exception ex) {
                        // The MP4 branch follows the PDF branch step for step: a failed save is
                        // printed and the row is still inserted.
                        ex.printStackTrace();
                    }
                } else {
                    // Any other file is decoded as a bitmap and written again as PNG. The quality
                    // value 100 has no effect on PNG, which is lossless, and the Base64 encode and
                    // decode gives back the same PNG bytes. If BitmapFactory cannot decode the
                    // stream it returns null. The compress call then throws, and the outer catch
                    // ends the whole method.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    String base64Flag = Base64.encodeToString(baos.toByteArray(), 0);
                    byte[] imageByte = Base64.decode(base64Flag, Base64.DEFAULT);
                    try {
                        str_file_name = str_policy_id + str_question_id + str_doc_Order + str_doc_path;
                        File file = resolveInFolder(imageFolder, str_file_name);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(imageByte);
                        out.close();
                    } catch (IOException e) {
                        // the document row is recorded even if the image could not be saved
                    }
                }
                // doc_id is MAX(doc_id) of the rows left after the delete plus i+1, read again for
                // each insert. Example: with a maximum of 10, the first three documents get 11, 13
                // and 16, because each insert raises the maximum before the next one adds a larger
                // offset. When the table holds no rows, MAX is NULL and so is the sum.
                db.db.execSQL(" INSERT INTO Input_documents SELECT (SELECT MAX(doc_id) from Input_documents)+" + (i + 1) + " as doc_id,"
                        + "'" + str_policy_id + "' as Policy_id,"
                        + "'" + str_question_id + "' as Question_id,"
                        + "'" + "0" + "' as Question_matrix_row_id,"
                        + "'" + "0" + "' as Question_matrix_column_id,"
                        + "'" + db.encode(Environment.getExternalStorageDirectory() +
                        "/DRBInspection/imported_image/" + policyid + "/" + str_file_name ) + "' as doc_Path,"
                        + "'" + db.encode(str_doc_Caption) + "' as doc_Caption,"
                        + "'" + str_doc_Order + "' as doc_Order,"
                        + "'" + str_doc_status + "' as doc_status,"
                        + "'" + db.encode(str_doc_extension) + "' as doc_extention,"
                        + "'" + str_created_date + "' as doc_created_date, "
                        + "'" + fld_flg + "' as fld_flag, "
                        + "'" + lat + "' as latitude ,"
                        + "'" + longi + "' as longitude, "
                        + "'" + cre_date + "' as file_created_date");

            }
        } catch (Exception e) {
            throw new IOException(e);
        }

    }
    //Get six Inspection document images by Policy id End here

    private static File resolveInFolder(File folder, String name) throws IOException {
        // Makes both the folder and the joined name canonical, which resolves '..' parts and
        // symbolic links. The result is accepted only when it lies strictly inside the folder.
        // Example: folder /x/p with name '../../y' resolves to /y, which does not start with
        // '/x/p/', so an IOException is thrown. An empty name resolves to the folder itself and is
        // rejected for the same reason.
        File base = folder.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The added separator keeps a sibling such as /x/p2 from passing the prefix test for /x/p.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }


    //Get six Point Details of a matrix table by Policy id start here
    private void GetSixPointDetailsbyPolicyIdForMatrix(String policyid, String table_name)
            throws IOException, XmlPullParserException {

        /************** Check the Matrix table is available or not start here ***************/
        Boolean exists = false;
        // Returns early when sqlite_master has no table of this name, so matrix tables never
        // created locally are skipped before any delete or network call.
        Cursor crs = db.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table_name + "'", null);
        if (crs != null) {
            if (crs.getCount() > 0) {
                exists = true;
                crs.close();
            } else {
                exists = false;
            }
            crs.close();
        } else {
            exists = false;
        }
        Log.d("Check_table_exists ", "" + exists);
        if (!exists) {
            // table doesn't exist
            return;
        }
        /************** Delete if exist ***************/
        db.db.execSQL(" DELETE FROM " + table_name + " WHERE input_Policy_id='" + policyid + "'");

        // The policy's matrix rows were deleted before this request, so if the call or the parsing
        // throws, those rows stay removed. The reply can hold several rows, each starting with
        // input_auto_D_id. The parser builds column and value lists the same way as
        // GetSixPointDetailsbyPolicyId, but writes out a row each time a new input_auto_D_id
        // begins.
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(NAMESPACE,
                "GETSIXPOINTDETAILSBYPOLICYIDINXML");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        String value_calm_name = "";
        String column_Name = "";
        String values = "";

        request.addProperty("PolicyID", policyid);
        request.addProperty("tablename", table_name);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "GETSIXPOINTDETAILSBYPOLICYIDINXML",
                        envelope);
        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
        /**************
         * Collect the rows of the returned matrix, one insert per input_auto_D_id
         ***************/
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String temp_xml = response.toString();
        xpp.setInput(new StringReader(temp_xml));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_DOCUMENT) {

            } else if (eventType == XmlPullParser.START_TAG) {

                value_calm_name = xpp.getName();
            } else if (eventType == XmlPullParser.END_TAG) {

            } else if (eventType == XmlPullParser.TEXT) {
                if (!value_calm_name.equalsIgnoreCase("Id")) {
                    if (value_calm_name.equals("inspector_id")) {
                        column_Name += value_calm_name + ",";
                        values += "'" + DataBaseHelper.inspector_id + "',";
                    } else {
                        column_Name += value_calm_name + ",";
                        values += "'" + db.encode(xpp.getText()) + "',";
                    }
                }
            }
            // Checked after every parser event. A new row is recognised when the current tag is
            // input_auto_D_id and the lists already hold more than that tag's own column. The
            // collected row is then inserted and both lists are reset. Example:
            // <input_auto_D_id>1</input_auto_D_id><c>a</c><input_auto_D_id>2 inserts
            // (input_auto_D_id,c) with ('1','a') when the second start tag arrives, then starts
            // collecting row 2.
            if (value_calm_name.equalsIgnoreCase("input_auto_D_id")) {
                if (!column_Name.equalsIgnoreCase("") &&
                        !column_Name.equalsIgnoreCase("input_auto_D_id,")) {
                    if (column_Name.endsWith(",")) {
                        int len = column_Name.length();
                        column_Name = column_Name.substring(0, len - 1);
                    }
                    if (values.endsWith(",")) {
                        int len = values.length();
                        values = values.substring(0, len - 1);
                    }
                    if (!column_Name.equals("") && !values.equals("")) {
                        db.db.execSQL("INSERT INTO " + table_name + "  (" + column_Name
                                + ")" + "VALUES (" + values + ")");
                    }
                    column_Name = "";
                    values = "";
                }
            }

            eventType = xpp.next();
        }
        // The last row has no following input_auto_D_id to trigger it, so it is written here once
        // the parser reaches the end of the document.
        if (column_Name.endsWith(",")) {
            int len = column_Name.length();
            column_Name = column_Name.substring(0, len - 1);
        }
        if (values.endsWith(",")) {
            int len = values.length();
            values = values.substring(0, len - 1);
        }
        if (!column_Name.equals("") && !values.equals("")) {
            db.db.execSQL("INSERT INTO " + table_name + "  (" + column_Name
                    + ")" + "VALUES (" + values + ")");
        }


    }

    /**
     * Fetches assignments through ImportOpenCloseAssignment for the stored inspector id,
     * inspectiotypeid and option. It rebuilds three things: the flat list, the list grouped by
     * SRID, and the spinner names. It runs on Start_xporting's worker thread, which is why
     * no_record is changed through runOnUiThread. A null or empty reply shows no_record and leaves
     * only 'All' in the names, and neither record list is touched.
     */
    private void loadOpenAssignment() throws IOException, XmlPullParserException {
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(wb.NAMESPACE,
                "ImportOpenCloseAssignment");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        // The inspector id comes from the Pref_InspectorId preference through cf.GetPref.
        request.addProperty("PLInspectorId", cf.GetPref(this, "Pref_InspectorId"));
        request.addProperty("InspectionTypeId", inspectiotypeid);
        request.addProperty("Option", option);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example/Service.asmx");
        androidHttpTransport.call(
                (NAMESPACE + "ImportOpenCloseAssignment"),
                envelope);
        Map<String, ArrayList<OpenAssignmentDataModel>> holder = new HashMap<>();
        SoapObject element = (SoapObject) envelope.getResponse();
        if (element != null) {
            if (element.getPropertyCount() > 0) {
                runOnUiThread(() -> no_record.setVisibility(View.GONE));
                // A new flat list replaces the old one, so filter searches only this reply's
                // records.
                openAssignmentDataModels = new ArrayList<OpenAssignmentDataModel>();
                openAssignmentDataModels.clear();
                listOfInspectionName.clear();
                listOfInspectionName.add("All");
                for (int i = 0; i < element.getPropertyCount(); i++) {
                    try {
                        SoapObject soap = (SoapObject) element.getProperty(i);
                        // The reply has two levels: each top-level property is a group, and that
                        // group's own properties are the records.
                        for (int j = 0; j < soap.getPropertyCount(); j++) {
                            SoapObject o = (SoapObject) soap.getProperty(j);
                            OpenAssignmentDataModel model = new OpenAssignmentDataModel();

                            // Records whose DRBInspectiontypeID is 'anyType{}' or empty are
                            // skipped completely; they reach neither list nor the spinner.
                            if (!o.getProperty("DRBInspectiontypeID").toString().equals("anyType{}")) {
                                if (o.getProperty("DRBInspectiontypeID").toString().isEmpty()) {

                                } else {
                                    // Each field has its own try, so a property missing from one
                                    // record leaves that model field unset instead of dropping the
                                    // record.
                                    try {
                                        model.setId(o.getProperty("SRID").toString());

                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setAddress(o.getProperty("Address").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setFirstName(o.getProperty("FirstName").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setLastName(o.getProperty("LastName").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setDRBInspectiontypeID(o.getProperty("DRBInspectiontypeID").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setEmail(o.getProperty("Email").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setNoOfStories(o.getProperty("NoOfStories").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setPhone(o.getProperty("Phone").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setPolicyNumber(o.getProperty("PolicyNumber").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setCity(o.getProperty("City").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setState(o.getProperty("State").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setZip(o.getProperty("Zip").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setInspectionName(o.getProperty("InspectionType").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setRegisterDate(o.getProperty("RegisterDate").toString());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        model.setInspectionStatus(o.getProperty("InspectionStatus").toString());
                                    } catch (Exception e) {

                                    }
                                    openAssignmentDataModels.add(model);
                                    openAssignmentDataModels1 = new ArrayList<ArrayList<OpenAssignmentDataModel>>();
                                    // This read has no try of its own. If it throws, the catch
                                    // below logs the error and the rest of that group is skipped;
                                    // this model has already been added to the flat list but not
                                    // to the map.
                                    listOfInspectionName.add(o.getProperty("InspectionType").toString());
                                    // Records are grouped by SRID. Example: SRIDs 5, 7, 5 give two
                                    // groups, and the group for 5 holds both of its records.
                                    if(!holder.containsKey(model.getId()))
                                    {
                                        ArrayList<OpenAssignmentDataModel> currentList  = new ArrayList<OpenAssignmentDataModel>();
                                        currentList.add(model);
                                        holder.put(model.getId(), currentList);
                                    }
                                    else
                                    {
                                        holder.get(model.getId()).add(model);
                                    }

                                    // The grouped list is rebuilt from the whole map after every
                                    // record, so after the last record it holds each SRID group
                                    // exactly once.
                                    for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : holder.entrySet()) {
                                        openAssignmentDataModels1.add(entry.getValue());
                                    }

                                }

                            }
                        }

                    } catch (Exception e) {
                        Log.d("Data", e.getMessage());
                    }
                }
                // The HashSet drops duplicates and the TreeSet sorts the rest in natural String
                // order, with 'All' sorted among the type names. Example: All, Roof, Roof, Four
                // Point becomes All, Four Point, Roof.
                HashSet<String> listToSet = new HashSet<String>(listOfInspectionName);
                //Creating Arraylist without duplicate values
                listOfInspectionName.clear();
                TreeSet mySet = new TreeSet(listToSet);
                listOfInspectionName.addAll(mySet);

            } else {
                // A reply with no properties and a null reply end the same way: no_record is shown
                // and the spinner keeps only 'All'.
                runOnUiThread(() -> no_record.setVisibility(View.VISIBLE));
                listOfInspectionName.clear();
                listOfInspectionName.add("All");
            }
        } else {
            runOnUiThread(() -> no_record.setVisibility(View.VISIBLE));
            listOfInspectionName.clear();
            listOfInspectionName.add("All");
        }

    }

    /**
     * Loads the list in the background and then fills the spinner. Each spinner selection calls
     * filter: 'All' passes an empty query, and any other entry passes its lowercased name, which
     * matches any record whose name, address, date or type contains it.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The bar is shown before the network call, and onPostExecute hides it whatever the
            // outcome.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // IOException and XmlPullParserException are swallowed here. A failed load
                // therefore reaches onPostExecute like a finished one, and the spinner is rebuilt
                // from whatever listOfInspectionName holds.
                loadOpenAssignment();
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }

            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar1.setVisibility(View.GONE);
            openAssignmentAdapter.notifyDataSetChanged();

            // The spinner adapter reads listOfInspectionName as it stands when the load ends,
            // using the spinner_item layout for each entry.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    getBaseContext(), R.layout.spinner_item, listOfInspectionName);
            category.setAdapter(dataAdapter);

            // The listener is attached after setAdapter and is replaced on each load, so only one
            // listener is active at a time.
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    if (!listOfInspectionName.get(i).equals("All")) {

                        filter(listOfInspectionName.get(i).toLowerCase());
                    } else {
                        filter("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Turns the template XML into local rows. Each child of the root describes one table: its name
     * is in Tablename and its rows are under Column. Before inserting, the old template rows for
     * cusid, or for each comma-separated id in it, are deleted from five template tables. After
     * the inserts it marks the type as downloaded, creates any value and matrix tables for the
     * type that do not exist yet, and calls set_value_and_start. A null root skips all of this and
     * goes straight to set_value_and_start.
     */
    private void insert_inspection_into_database(String masterxml) {
        try {
            xml = new Convert_xml_string(masterxml);
            String[] Column_Name;
            String sql = "", value_table_name = "", value_column_name = "", column_Name = "";
            String Temp_Custom_id[];
            int Length_Temp_Id, Length;
            Element roots;
            NodeList DRB_MOBILE_Tablenode, DRB_MOBILE_Column_Table;
            roots = xml.get_root_element();
            // With no root element nothing is deleted or created; the base record and policy data
            // are still requested.
            if (roots == null) {
                set_value_and_start();
                return;
            } else {
                DRB_MOBILE_Tablenode = xml.get_child_list_as_node(roots);
                Length_Temp_Id = DRB_MOBILE_Tablenode.getLength();
                // Sized by the number of table nodes. Only the slot of the tb_DRB_Inspectiontype
                // node gets an id; the other slots stay null.
                Temp_Custom_id = new String[Length_Temp_Id];
            }
            Element DRB_MOBILE_Table_Element, DRB_MOBILE_Column_Element, DRB_MOBILE_Column_Table_Element = null;
            try {

                // A comma in cusid means several types, and each piece gets the same five deletes.
                // Example: 'A,B' removes A's template rows, then B's.
                if (cusid.contains(",")) {
                    final String[] plusValues_split = cusid.split(",");
                    for (int i = 0; i < plusValues_split.length; i++) {
                        db.db
                                .execSQL("Delete FROM tb_DRB_Inspectiontype"
                                        + " WHERE ins_t_custom_id='"
                                        + plusValues_split[i]
                                        + "'");
                        db.db
                                .execSQL("Delete FROM tb_DRB_Inspectionmodule"
                                        + " WHERE ins_m_inspecion_id='"
                                        + plusValues_split[i]
                                        + "'");

                        db.db
                                .execSQL("Delete FROM tb_DRB_Inspectionsubmodule"
                                        + " WHERE ins_s_type_id='"
                                        + plusValues_split[i]
                                        + "'");

                        db.db
                                .execSQL("Delete FROM tb_DRB_Inspectionfieldlist"
                                        + " WHERE ins_p_type_id='"
                                        + plusValues_split[i]
                                        + "'");

                        db.db
                                .execSQL("Delete FROM tb_DRB_Inspectionparent"
                                        + " WHERE In_P_type_id='"
                                        + plusValues_split[i]
                                        + "'");


                    }

                } else {

                    db.db
                            .execSQL("Delete FROM tb_DRB_Inspectiontype"
                                    + " WHERE ins_t_custom_id='"
                                    + cusid
                                    + "'");
                    db.db
                            .execSQL("Delete FROM tb_DRB_Inspectionmodule"
                                    + " WHERE ins_m_inspecion_id='"
                                    + cusid
                                    + "'");

                    db.db
                            .execSQL("Delete FROM tb_DRB_Inspectionsubmodule"
                                    + " WHERE ins_s_type_id='"
                                    + cusid
                                    + "'");

                    db.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist"
                            + " WHERE ins_p_type_id='"
                            + cusid
                            + "'");

                    db.db
                            .execSQL("Delete FROM tb_DRB_Inspectionparent"
                                    + " WHERE In_P_type_id='"
                                    + cusid
                                    + "'");

                }
                // This Random hides the field rand and supplies the offset added to each table's
                // MAX key.
                Random rand = new Random();
                int n = 0;
                for (n = 0; n < DRB_MOBILE_Tablenode.getLength(); n++) {
                    DRB_MOBILE_Table_Element = (Element) DRB_MOBILE_Tablenode
                            .item(n);

                    value_table_name = xml.getvaluebytag(DRB_MOBILE_Table_Element, "Tablename", false, DataBaseHelper.inspector_id);
                    DRB_MOBILE_Column_Element = xml.getelement_by_tag(DRB_MOBILE_Table_Element, "Column", false);
                    DRB_MOBILE_Column_Table = xml.get_child_list_as_node(DRB_MOBILE_Column_Element);
                    Cursor c = db.db.rawQuery(" pragma table_info(" + value_table_name + ")", null);
                    ArrayList<String> array = new ArrayList<String>();
                    // Rows are joined into one INSERT ... SELECT ... UNION SELECT ... statement.
                    // UNION drops rows that come out identical.
                    sql = "INSERT INTO " + value_table_name + " ";
                    for (int i = 0; i < DRB_MOBILE_Column_Table.getLength(); i++) {
                        DRB_MOBILE_Column_Table_Element = xml.get_element(DRB_MOBILE_Column_Table, i);
                        xml.get_child_list_as_node(DRB_MOBILE_Column_Table_Element);

                        if (i == 0) {
                            sql = sql + " SELECT ";
                            if (value_table_name.equals("tb_DRB_Inspectiontype")) {
                                // Only the first row's ins_t_custom_id is kept for this table
                                // node. It later drives table creation and the cleanup in the
                                // catch.
                                Temp_Custom_id[n] = xml.getvaluebytag(DRB_MOBILE_Column_Table_Element, "ins_t_custom_id", true, DataBaseHelper.inspector_id);
                                Log.d("Temp_Custom_Id", "" + Temp_Custom_id[n]);
                            }
                        } else {
                            sql = sql + " UNION SELECT ";
                        }
                        // tb_DRB_Inspectiontyperule is handled row by row: sql starts over as a
                        // plain INSERT ... SELECT for each row and is executed at the end of that
                        // row, so these rows never go through UNION.
                        if (value_table_name.equals("tb_DRB_Inspectiontyperule")) {
                            sql = "INSERT INTO " + value_table_name + " SELECT ";
                        }
                        if (c.getCount() > 0) {
                            c.moveToFirst();

                            for (int t = 0; t < c.getCount(); t++) {
                                String temptxt = "";
                                if (t != 0) {
                                    // A column missing from the XML keeps the empty string.
                                    if (xml.getvaluebytag(DRB_MOBILE_Column_Table_Element, c.getString(c.getColumnIndex("name")), true, DataBaseHelper.inspector_id) != null) {
                                        temptxt = xml.getvaluebytag(DRB_MOBILE_Column_Table_Element, c.getString(c.getColumnIndex("name")), true, DataBaseHelper.inspector_id);
                                    }
                                    // DATETIME columns go in as raw text. Every other column goes
                                    // through db.encode, except columns whose name contains
                                    // ins_m_edit_status, which always get '1'.
                                    if (c.getString(c.getColumnIndex("type")).equals("DATETIME")) {
                                        sql = sql + "'" + temptxt + "'";
                                    } else {
                                        if (c.getString(c.getColumnIndex("name")).contains("ins_m_edit_status")) {
                                            sql = sql + "'1'";
                                        } else {
                                            sql = sql + "'" + db.encode(temptxt) + "'";
                                        }
                                    }
                                } else {
                                    // The first local column is the key. Submodules take the
                                    // Androidid value from the XML unquoted; every other table
                                    // takes MAX of that column plus a random 0–999. Example: a
                                    // maximum of 40 and a draw of 7 give 47. On an empty table MAX
                                    // is NULL, so the key is NULL too.
                                    if (value_table_name.equals("tb_DRB_Inspectionsubmodule")) {
                                        sql = sql + xml.getvaluebytag(DRB_MOBILE_Column_Table_Element, "Androidid", true, DataBaseHelper.inspector_id);
                                    } else {
                                        sql = sql + " MAX(" + c.getString(c.getColumnIndex("name")) + ")+" + rand.nextInt(1000);
                                    }
                                }
                                // Commas go between columns only, never after the last one.
                                if ((t + 1) != c.getCount()) {
                                    sql = sql + ",";
                                }
                                c.moveToNext();
                            }
                            // Each SELECT gets its own FROM clause naming the target table, which
                            // is what lets MAX read that table's current key.
                            sql = sql + " FROM " + value_table_name;
                            if (value_table_name.equals("tb_DRB_Inspectiontyperule")) {
                                db.db.execSQL(sql);
                            }
                        }

                    }
                    c.close();
                    // For every table except the rule table, the single UNION statement built
                    // above runs here after the row loop. A table node with no rows leaves sql as
                    // just 'INSERT INTO name ', which fails and goes to the catch.
                    if (!value_table_name.equals("tb_DRB_Inspectiontyperule")) {
                        db.db.execSQL(sql);
                    }
                    // fld_download is set to '1' for every id in cusid after each table node, so
                    // this update repeats once per node.
                    if (cusid.contains(",")) {
                        String[] plusValues_split = cusid.split(",");
                        for (int i = 0; i < plusValues_split.length; i++) {
                            db.db
                                    .execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='"
                                            + plusValues_split[i]
                                            + "'");
                        }
                    } else {
                        db.db
                                .execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='"
                                        + cusid
                                        + "'");
                    }
                }

                // The comma branch takes its ids from cusid, and the single-id branch takes them
                // from Temp_Custom_id. For each id, the value table named in the parent row is
                // created only when sqlite_master lacks it, and the type's matrix tables are
                // created only in that same case.
                if (cusid.contains(",")) {
                    String[] plusValues_split = cusid.split(",");

                    // The outer k loop runs the whole inner loop once per id. On the repeats, the
                    // sqlite_master check and CREATE TABLE IF NOT EXISTS leave the existing tables
                    // as they are.
                    for (int k = 0; k < plusValues_split.length; k++) {
                        if (plusValues_split.length > 0) {
                            for (int i = 0; i < plusValues_split.length; i++) {
                                Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + plusValues_split[i] + "'");
                                if (cur.getCount() > 0) {
                                    cur.moveToFirst();
                                    // The three parent-row fields are passed through db.decode
                                    // before they are used to build SQL.
                                    String table_name_head = db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name")));
                                    String table_name = db.decode(cur.getString(cur.getColumnIndex("In_P_value_table_name")));
                                    String table_length = db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name_length")));
                                    cur.close();
                                    cur = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table_name + "'", null);
                                    if (cur.getCount() > 0) {

                                    } else {
                                        String header_field = "";
                                        // Column names and lengths are parallel comma lists: the
                                        // j-th name takes the j-th length, with quotes stripped.
                                        // Example: names 'roof_age,roof_type' and lengths
                                        // ''10','20'' give roof_age varchar(10) Default(''),
                                        // roof_type varchar(20) Default(''). A length list shorter
                                        // than the name list throws
                                        // ArrayIndexOutOfBoundsException, which lands in the catch
                                        // below.
                                        if ((table_name_head.contains(","))) {
                                            Column_Name = table_name_head.split(",");
                                            String[] col_length = table_length.split(",");
                                            Length = Column_Name.length;
                                            for (int j = 0; j < Length; j++) {
                                                header_field = header_field + " " + Column_Name[j] + " varchar(" + (col_length[j].replace("'", "")) + ") Default(''),";
                                            }
                                            if (header_field.endsWith(",")) {
                                                int len = header_field.length();
                                                header_field = header_field.substring(0, len - 1);
                                            }
                                        } else {
                                            header_field = " " + table_name_head
                                                    + " varchar(" + (table_length.replace("'", ""))
                                                    + ") Default('')";
                                        }
                                        // The value table always gets the fixed input_ columns,
                                        // with the type's own columns placed between input_date
                                        // and input_status. input_auto_id has no default;
                                        // set_value_and_start and GetDRBCompletedInspections fill
                                        // it when they insert.
                                        sql = " CREATE TABLE IF NOT EXISTS " + table_name + " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0')," +
                                                "input_f_name varchar(100) Default(''),input_l_name varchar(100) Default(''),input_address varchar(150) Default('')," +
                                                "input_city varchar(100) Default(''),input_state varchar(100) Default('')," +
                                                "input_county varchar(100) Default(''),input_zip varchar(10) Default(''),input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " + header_field + " " +
                                                "," +
                                                "input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";
                                        db.db.execSQL(sql);
                                        cur.close();
                                        // Finds the matrix parents tied to this type through the
                                        // chain module, then field list, then dynamic parent,
                                        // matching ins_m_inspecion_id against the type id.
                                        cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent" +
                                                " Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + plusValues_split[i] + "'))", null);

                                        if (cur.getCount() > 0) {
                                            cur.moveToFirst();
                                            for (int t = 0; t < cur.getCount(); t++) {
                                                value_column_name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name")));
                                                column_Name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name_length")));
                                                value_table_name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_table_name")));
                                                String matrix_field = "";
                                                if ((value_column_name.contains(","))) {
                                                    Column_Name = value_column_name.split(",");
                                                    String[] col_length = column_Name.split(",");
                                                    Length = Column_Name.length;
                                                    for (int j = 0; j < Length; j++) {

                                                        matrix_field = matrix_field + " " + Column_Name[j] + " varchar(" + (col_length[j].replace("'", "")) + ") Default(''),";

                                                    }
                                                    if (matrix_field.endsWith(",")) {
                                                        int len = matrix_field.length();
                                                        matrix_field = matrix_field.substring(0, len - 1);
                                                    }
                                                } else {
                                                    matrix_field = " " + value_column_name
                                                            + " varchar(" + (column_Name.replace("'", ""))
                                                            + ") Default('')";
                                                }
                                                String insert_dynamic_table = "";
                                                // Every matrix table gets three fixed columns, then
                                                // its own columns, then input_status with a default
                                                // of 'true'.
                                                insert_dynamic_table = " CREATE TABLE IF NOT EXISTS " + value_table_name + " ( input_auto_D_id INTEGER Not null, " +
                                                        "input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," + matrix_field +
                                                        ",input_status varchar(5) Default('true') ) ";
                                                db.db.execSQL(insert_dynamic_table);

                                                cur.moveToNext();
                                            }
                                        }
                                    }
                                }
                                cur.close();
                            }
                        }
                    }

                } else {
                    int i = 0;
                    // Slots of Temp_Custom_id for non-type table nodes hold null. Concatenated
                    // into the query they become the text 'null', which matches no parent row.
                    if (Temp_Custom_id.length > 0) {
                        for (i = 0; i < Temp_Custom_id.length; i++) {
                            Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + Temp_Custom_id[i] + "'");
                            if (cur.getCount() > 0) {
                                cur.moveToFirst();
                                String table_name_head = db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name")));
                                String table_name = db.decode(cur.getString(cur.getColumnIndex("In_P_value_table_name")));
                                String table_length = db.decode(cur.getString(cur.getColumnIndex("In_P_value_column_name_length")));
                                cur.close();
                                cur = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table_name + "'", null);
                                if (cur.getCount() > 0) {

                                } else {
                                    String header_field = "";

                                    // Same column-list rule as the comma branch above; only the
                                    // loop index name differs.
                                    if ((table_name_head.contains(","))) {
                                        Column_Name = table_name_head.split(",");
                                        String[] col_length = table_length.split(",");
                                        Length = Column_Name.length;
                                        for (int j1 = 0; j1 < Length; j1++) {
                                            header_field = header_field + " " + Column_Name[j1] + " varchar(" + (col_length[j1].replace("'", "")) + ") Default(''),";
                                        }
                                        if (header_field.endsWith(",")) {
                                            int len = header_field.length();
                                            header_field = header_field.substring(0, len - 1);
                                        }
                                    } else {
                                        header_field = " " + table_name_head
                                                + " varchar(" + (table_length.replace("'", ""))
                                                + ") Default('') ";
                                    }
                                    // Same table layout as the comma branch, so both paths produce
                                    // value tables with the same fixed columns.
                                    sql = " CREATE TABLE IF NOT EXISTS " + table_name + " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0')," +
                                            "input_f_name varchar(100) Default(''),input_l_name varchar(100) Default(''),input_address varchar(150) Default('')," +
                                            "input_city varchar(100) Default(''),input_state varchar(100) Default('')," +
                                            "input_county varchar(100) Default(''),input_zip varchar(10) Default(''),input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " + header_field + " " +
                                            "," +
                                            "input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";
                                    db.db.execSQL(sql);
                                    cur.close();
                                    cur = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent" +
                                            " Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + Temp_Custom_id[i] + "'))", null);

                                    if (cur.getCount() > 0) {
                                        cur.moveToFirst();
                                        for (int t = 0; t < cur.getCount(); t++) {
                                            value_column_name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name")));
                                            column_Name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_column_name_length")));

                                            value_table_name = db.decode(cur.getString(cur.getColumnIndex("In_D_value_table_name")));
                                            String matrix_field = "";
                                            if ((value_column_name.contains(","))) {
                                                Column_Name = value_column_name.split(",");
                                                String[] col_length = column_Name.split(",");
                                                Length = Column_Name.length;
                                                for (int j1 = 0; j1 < Length; j1++) {
                                                    matrix_field = matrix_field + " " + Column_Name[j1] + " varchar(" + (col_length[j1].replace("'", "")) + ") Default(''),";
                                                }
                                                if (matrix_field.endsWith(",")) {
                                                    int len = matrix_field.length();
                                                    matrix_field = matrix_field.substring(0, len - 1);
                                                }
                                            } else {
                                                matrix_field = " " + value_column_name
                                                        + " varchar(" + (column_Name.replace("'", ""))
                                                        + ") Default('')";
                                            }

                                            String insert_dynamic_table = "";
                                            insert_dynamic_table = " CREATE TABLE IF NOT EXISTS " + value_table_name + " ( input_auto_D_id INTEGER Not null, " +
                                                    "input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," + matrix_field +
                                                    ",input_status varchar(5) Default('true') ) ";
                                            db.db.execSQL(insert_dynamic_table);
                                            cur.moveToNext();
                                        }
                                    }
                                }
                            }
                            cur.close();
                        }

                    }
                }
            } catch (Exception e) {
                // On failure remove the inspection types imported so far
                String temp_insp_id = "";
                // On failure, the types collected in Temp_Custom_id are deleted again. Example:
                // slots 'A' and null give IN ('A','null'). With no table nodes the loop adds
                // nothing, so the statement ends at the open parenthesis and its failure is caught
                // just below.
                temp_insp_id = " DELETE FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id in (";
                for (int i = 0; i < Temp_Custom_id.length; i++) {
                    temp_insp_id = temp_insp_id
                            + "'" + Temp_Custom_id[i] + "'";
                    if ((i + 1) != Temp_Custom_id.length) {
                        temp_insp_id = temp_insp_id + ",";
                    } else {
                        temp_insp_id = temp_insp_id + ")";
                    }
                }
                try {
                    db.db.execSQL(temp_insp_id);
                } catch (Exception e1) {
                    System.out.println("problm in dleet" + e1.getMessage());
                }
            }
            // Runs after a successful import and also after the cleanup above, so the base record
            // and policy data are requested even when the template insert fails.
            set_value_and_start();
        } catch (Exception ex) {
            // Toasts go through runOnUiThread because this method runs on StartCreateAssignment's
            // worker thread.
            runOnUiThread(() -> Toast.makeText(getBaseContext(), "Something went wrong,please try again", Toast.LENGTH_LONG).show());
        }
    }


    /**
     * Makes sure the policy has a base row in the type's value table, then pulls its details,
     * matrix rows, location and images and sets handler_msg to 1. When the type has no parent row
     * nothing is done, and handler_msg keeps its earlier value.
     */
    private void set_value_and_start() {
        try {
            Random rand = new Random();
            // input_auto_id is the HHmmss time text with this 0–999 draw appended, not added.
            // Example: at 14:05:09 with a draw of 42, the id is '14050942'.
            int id = rand.nextInt(1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String policyId = dataModels.getId();
            // The date comes from the Calendar captured in onCreate, not the moment of the insert.
            // Calendar.MONTH counts from 0, hence the +1, and nothing is zero-padded. Example:
            // month index 2 and day 7 give '3/7/' followed by the year.
            int year = c1.get(Calendar.YEAR);
            int month = c1.get(Calendar.MONTH);
            int Day = c1.get(Calendar.DAY_OF_MONTH);
            month = month + 1;
            String firstName = dataModels.FirstName;
            String lastName = dataModels.LastName;
            String Address = dataModels.Address;
            String City = dataModels.City;
            String Zip = dataModels.Zip;
            String input_date = month + "/" + Day + "/" + year;
            Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + cusid + "'");
            String value_table_name = "";
            if (c1.getCount() > 0) {
                c1.moveToFirst();
                value_table_name = c1.getString(c1.getColumnIndex("In_P_value_table_name"));
                c1 = db.SelectTablefunction(value_table_name, " WHERE input_Policy_id='" + policyId + "'");
                SimpleDateFormat tf = new SimpleDateFormat("HHmmss");
                if (c1 != null) {
                    // The base row is inserted only when the policy has none yet, and state and
                    // county are written empty.
                    if (c1.getCount() > 0) {
                    } else {
                        db.db.execSQL(" INSERT INTO " + value_table_name + " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address," +
                                "input_city,input_state,input_county," +
                                "input_zip,input_date) VALUES " +
                                "('" + tf.format(new Date()) + id + "','" + policyId + "','" + DataBaseHelper.inspector_id + "','" + db.encode(firstName) + "','" + db.encode(lastName) + "','" + db.encode(Address) + "'," +
                                "'" + db.encode(City) + "','" + db.encode("") + "','" + db.encode("") + "'," +
                                "'" + db.encode(Zip) + "','" + db.encode(input_date) + "')");
                    }
                } else {
                    db.db.execSQL(" INSERT INTO " + value_table_name + " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address," +
                            "input_city,input_state,input_county," +
                            "input_zip,input_date) VALUES " +
                            "('" + tf.format(new Date()) + id + "','" + policyId + "','" + DataBaseHelper.inspector_id + "','" + db.encode(firstName) + "','" + db.encode(lastName) + "','" + db.encode(Address) + "'," +
                            "'" + db.encode(City) + "','" + db.encode("") + "','" + db.encode("") + "'," +
                            "'" + db.encode(Zip) + "','" + db.encode(input_date) + "')");
                }

                // The same four-step refresh as the existing-row path of Start_download_data,
                // using the value table read above.
                GetSixPointDetailsbyPolicyId(dataModels.getId(), value_table_name);
                GetMatrixDetails(dataModels.getId());
                GetInspectionLocation(dataModels.getId());
                GetSixInspectionImage(dataModels.getId());
                handler_msg = 1;
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(getBaseContext(),
                    "Something went wrong,please try again",
                    Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Replaces the policy's GEO_location_info row with coordinates from GEOMAP_LIST. When Status
     * is 'true', the property position and the inspector position are each stored as 'lat,long',
     * but only if both halves are non-empty after trimming. Otherwise, and whenever Status is not
     * 'true', the row is still written with empty strings. Example: Latitude ' 27.9 ' and Longtude
     * '-82.4' give '27.9,-82.4'.
     */
    private void GetInspectionLocation(String policyid) throws IOException, XmlPullParserException {


        String NAMESPACE = wb.NAMESPACE;
        String latlong = "";
        String inspector_latlong = "";
        SoapObject request = new SoapObject(wb.NAMESPACE,
                "GEOMAP_LIST");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("PolicyId", policyid);
        envelope.setOutputSoapObject(request);
        // MarshalBase64 is registered on the envelope so that it can handle base64Binary values.
        MarshalBase64 md = new MarshalBase64();
        md.register(envelope);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "GEOMAP_LIST",
                        envelope);

        SoapObject response = (SoapObject) envelope.getResponse();

        String Status = response.getProperty("Status").toString();
        if (Status.equals("true")) {


            String latitude = response.getProperty("Latitude").toString().trim();
            String longitude = response.getProperty("Longtude").toString().trim();

            if (latitude.equals("") || longitude.equals("")) {

            } else {
                latlong = latitude + "," + longitude;
            }
            latitude = response.getProperty("Inspectors_latitude").toString().trim();
            longitude = response.getProperty("Inspectors_longitude").toString().trim();

            if (latitude.equals("") || longitude.equals("")) {

            } else {
                inspector_latlong = latitude + "," + longitude;
            }


        }

        // Delete then insert keeps one row per policy id. inspection_type_id is the field, so it
        // must already hold the type.
        db.db.execSQL(" DELETE FROM "
                + "GEO_location_info WHERE policy_id='" + policyid + "'");
        String temp_query = "INSERT INTO GEO_location_info" +
                "(inspection_type_id," +
                "policy_id," +
                "inspector_id," +
                "latlong," +
                "inspector_latlong) " +
                "VALUES " +
                "('" + inspection_type_id + "', " +
                "'" + policyid + "', " +
                "'" + DataBaseHelper.inspector_id + "', " +
                "'" + latlong + "', " +
                "'" + inspector_latlong + "')";

        db.db.execSQL(temp_query);

    }

    /**
     * Opens PDF_Viewer with the local file path in the file_name extra.
     */
    public void show_pdf(String PdfPath) {
        Intent i = new Intent(this, PDF_Viewer.class);
        i.putExtra("file_name", PdfPath);
        startActivity(i);
        Log.e("pdf_path_loc ", "" + PdfPath);
    }

    /**
     * Starts the report download only when wb.isInternetOn returns true. The policy id is passed
     * first and is also the Policynumber that Get_file_path sends. inspection_type_id is set
     * before the task starts because Get_file_path and download read it.
     */
    public void download_pdf_fromserver(String policy_id, String Type_id) {
        if (wb.isInternetOn()) {
            this.inspection_type_id = Type_id;
            new Start_xporting2().execute(policy_id, "download", "");
        } else {
            cf.show_toast(parent, "Internet Connection is not available.", 0);

        }


    }

    /**
     * One task for three jobs, chosen by params[1]. 'import' pulls completed inspections,
     * 'download' fetches a report PDF, and 'editreport' refreshes one policy for re-editing and
     * needs the value table name in params[3]. params[0] is the policy id and params[2] a display
     * name. params 0–2 are packed into one comma string that onPostExecute splits, so none of them
     * may contain a comma.
     */
    class Start_xporting2 extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // p_sv is filled before the dialog is shown, so it opens with the download title and
            // message; doInBackground overwrites them for each mode.
            p_sv.progress_live = true;
            p_sv.progress_title = "DOWNLOADING REPORTS";
            p_sv.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
            cf.setProgressMessageContent(p_sv.progress_Msg);
            pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar.showCommonProgressDialog_globalvalue(Closed_Inspection.this);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (params[1].equals("import")) {
                    p_sv.progress_live = true;
                    p_sv.progress_title = "IMPORTING COMPLETED INSPECTION RECORDS";
                    p_sv.progress_Msg = "Please wait while we are importing completed inspections from server, it may take few minutes.";
                    cf.setProgressMessageContent(p_sv.progress_Msg);
                    GetDRBCompletedInspections();
                } else if (params[1].equals("download")) {
                    p_sv.progress_live = true;
                    p_sv.progress_title = "DOWNLOADING REPORTS";
                    p_sv.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
                    cf.setProgressMessageContent(p_sv.progress_Msg);
                    // GETDRBPDFPATH (InspectorID,InspectionID,Policynumber)
                    Get_file_path(params[0]);
                } else if (params[1].equals("editreport")) {

                    p_sv.progress_live = true;
                    p_sv.progress_title = "EDITING REPORTS";
                    p_sv.progress_Msg = "Please wait while we are re-editing, it may take few minutes.";
                    cf.setProgressMessageContent(p_sv.progress_Msg);
                    // The re-edit path runs the same refresh sequence as Start_download_data,
                    // taking the table name from params[3].
                    GetSixPointDetailsbyPolicyId(params[0], params[3]);
                    GetMatrixDetails(params[0]);

                    publishProgress();
                    GetInspectionLocation(params[0]);
                    p_sv.progress_Msg = "Please wait while we are downloading images from the server, it may take few minutes.";
                    cf.setProgressMessageContent(p_sv.progress_Msg);
                    GetSixInspectionImage(params[0]);
                    handler_msg = 1;
                }
            } catch (Exception e) {
                // Any exception in any mode becomes code 0, which shows the failure dialog.
                handler_msg = 0;
            }

            // Example: ('55', 'download', '') gives '55,download,'. split drops the empty last
            // piece, so seperatedvalue has two entries, and index 2 is read only in the editreport
            // branch.
            postextvalue = params[0] + "," + params[1] + "," + params[2];
            return postextvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            p_sv.progress_live = false;
            if (pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar.commonProgressDialog != null) {
                // The shared progress dialog is closed only when it exists; p_sv.progress_live is
                // cleared first in every case.
                pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar.dismiss();
            }

            String[] seperatedvalue = result.split(",");
            // Code 0 shows the failure dialog and code 4 the nothing-to-import dialog. Every other
            // code, including 2 and 3, shows the success dialog for the mode.
            if (handler_msg == 0) {
                if (seperatedvalue[1].equals("editreport")) {
                    AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                            .setMessage("Sorry we have some problem in downloading your report. Please try " +
                                    "again later.")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            Intent intent = new Intent(Closed_Inspection.this, Inspection_listing.class);
                                            // When this activity was started with extras, they are
                                            // passed on to Inspection_listing; without extras the
                                            // activity just finishes.
                                            Bundle bundle = getIntent().getExtras();
                                            if (bundle != null) {
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                finish();
                                            }
                                            dialog1.dismiss();
                                        }
                                    }).setTitle("DOWNLOAD FAILURE").create();
                    DL.show();
                    DL.setCancelable(false);
                } else {
                    AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                            .setMessage("Sorry we have some problem in downloading your report. Please try " +
                                    "again later.")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }
                                    }).setTitle("DOWNLOAD FAILURE").create();
                    DL.show();
                    DL.setCancelable(false);
                }
            } else {
                if (handler_msg == 4) {
                    AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                            .setMessage("No inspections to import")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }
                                    }).setTitle("Import Inspections").create();
                    DL.show();
                    DL.setCancelable(false);
                } else {

                    if (seperatedvalue[1].equals("editreport")) {
                        AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                                .setMessage("You are ready to re-edit the inspection.")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                if (dialog1.isShowing()) {
                                                    dialog1.dismiss();
                                                }
                                                // Opens Input_page on the refreshed policy with
                                                // navigation 'Completed'; seperatedvalue[0] is the
                                                // policy id and seperatedvalue[2] the display name.
                                                Intent intent = new Intent(getApplicationContext(),
                                                        Input_page.class);
                                                intent.putExtra("Policy_id", seperatedvalue[0]);
                                                intent.putExtra("Inspector_id", db.inspector_id);
                                                intent.putExtra("Module_id", "0");
                                                intent.putExtra("table_name", table_name);
                                                intent.putExtra("Inspection_id", inspection_type_id);
                                                intent.putExtra("Inspection_fname", seperatedvalue[2]);
                                                intent.putExtra("navigation", "Completed");
                                                startActivity(intent);
                                            }
                                        }).setTitle("Re-Edit Inspection").create();
                        DL.show();
                        DL.setCancelable(false);
                    } else {

                        if (seperatedvalue[1].equals("import")) {
                            AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                                    .setMessage("Completed Inspections Downloaded Successfully")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    int which) {


                                                }
                                            }).setTitle("DOWNLOAD SUCCESS").create();
                            DL.show();
                            DL.setCancelable(false);
                        } else {
                            if (seperatedvalue[1].equals("download")) {
                                AlertDialog DL = new AlertDialog.Builder(Closed_Inspection.this)
                                        .setMessage("Inspection Report Downloaded Successfully")
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        // The PDF opens only if a Downloaded_document row
                                                        // exists and its file is still on disk. Otherwise OK
                                                        // just closes the dialog.
                                                        Cursor cur = db.SelectTablefunction("Downloaded_document",
                                                                " WHERE down_policy_id='" + seperatedvalue[0] + "' and down_type_id='" + inspection_type_id + "'");
                                                        if (cur.getCount() > 0) {
                                                            cur.moveToFirst();
                                                            String file_loc = db.decode(cur.getString(cur.getColumnIndex("down_loc_path")));

                                                            File pdfFile = new File(file_loc);
                                                            if (pdfFile.exists()) {
                                                                show_pdf(file_loc);
                                                            }
                                                        }
                                                        cur.close();

                                                    }
                                                }).setTitle("DOWNLOAD SUCCESS").create();
                                DL.show();
                                DL.setCancelable(false);
                            }
                        }
                    }
                }
            }
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    //Get Completed Inspections
    private void GetDRBCompletedInspections() throws IOException, XmlPullParserException {

        // Syncs the type's value table with IMPORTDRBCOMPLETEDINSPECTIONS. db.inspector_info is
        // called before db.plinspector_username and db.plinspector_pwd are read into the request.
        // The code ends as 2 when the type has no parent row, 4 when the reply is empty, and 1
        // after the rows are written.
        db.inspector_info();
        String NAMESPACE = wb.NAMESPACE;
        SoapObject request = new SoapObject(NAMESPACE,
                "IMPORTDRBCOMPLETEDINSPECTIONS");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("InspectorId", DataBaseHelper.inspector_id);
        request.addProperty("InspectionTypeid", inspection_type_id);
        request.addProperty("Username", db.plinspector_username);
        request.addProperty("Password", db.plinspector_pwd);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "IMPORTDRBCOMPLETEDINSPECTIONS",
                        envelope);

        SoapObject response = (SoapObject) envelope.getResponse();

        Cursor cur = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionparent"
                + " WHERE In_P_type_id='" + db.encode(inspection_type_id) + "'", null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            String table_name = cur.getString(cur.getColumnIndex("In_P_value_table_name"));

            if (response.getPropertyCount() > 0) {
                SimpleDateFormat tf = new SimpleDateFormat("HHmmss");
                Random rand = new Random();
                String imp_policy_id = "", imp_f_name = "", imp_l_name = "", imp_input_date = "",
                        imp_input_address = "", imp_input_city = "", imp_input_state = "", imp_input_county = "", imp_input_zip = "", imp_input_status = "";
                // Before the loop, every row whose input_status is not '0' is removed. Rows with
                // status '0' survive, and they are updated if the server sends the same policy.
                db.db.execSQL("Delete FROM " + table_name + " WHERE input_status!='0'");
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    SoapObject soap = (SoapObject) response.getProperty(i);
                    imp_policy_id = (soap.getProperty("PolicyID").toString().equals("anyType{}") ||
                            soap.getProperty("PolicyID").toString().equals("N/A")) ? "" :
                            soap.getProperty("PolicyID").toString();
                    imp_f_name = (soap.getProperty("FirstName").toString().equals("anyType{}") ||
                            soap.getProperty("FirstName").toString().equals("N/A")) ? "" :
                            soap.getProperty("FirstName").toString();
                    imp_l_name = (soap.getProperty("Lastname").toString().equals("anyType{}") ||
                            soap.getProperty("Lastname").toString().equals("N/A")) ? "" :
                            soap.getProperty("Lastname").toString();
                    imp_input_address = (soap.getProperty("Address").toString().equals("anyType{}") ||
                            soap.getProperty("Address").toString().equals("N/A")) ? "" :
                            soap.getProperty("Address").toString();
                    imp_input_city = (soap.getProperty("City").toString().equals("anyType{}") ||
                            soap.getProperty("City").toString().equals("N/A")) ? "" :
                            soap.getProperty("City").toString();
                    imp_input_state = (soap.getProperty("State").toString().equals("anyType{}") ||
                            soap.getProperty("State").toString().equals("N/A")) ? "" :
                            soap.getProperty("State").toString();
                    imp_input_county = (soap.getProperty("County").toString().equals("anyType{}") ||
                            soap.getProperty("County").toString().equals("N/A")) ? "" :
                            soap.getProperty("County").toString();
                    imp_input_zip = (soap.getProperty("Zipcode").toString().equals("anyType{}") ||
                            soap.getProperty("Zipcode").toString().equals("N/A")) ? "" :
                            soap.getProperty("Zipcode").toString();
                    imp_input_date = (soap.getProperty("input_date").toString().equals("anyType{}") ||
                            soap.getProperty("input_date").toString().equals("N/A")) ? "" :
                            soap.getProperty("input_date").toString();
                    imp_input_status = (soap.getProperty("status").toString().equals("anyType{}") ||
                            soap.getProperty("status").toString().equals("N/A")) ? "" :
                            soap.getProperty("status").toString();
                    // The existence check uses the raw PolicyID text, while the insert and the
                    // update use imp_policy_id, which is empty when PolicyID is 'anyType{}' or
                    // 'N/A'.
                    String qurry = " SELECT * FROM " + table_name + " WHERE input_Policy_id='"
                            + db.encode(soap.getProperty("PolicyID").toString()) + "'";
                    Cursor d = db.db.rawQuery(qurry, null);
                    if (d.getCount() == 0) {

                        // New rows get an id made of the HHmmss time plus a random draw, and
                        // input_saved_clms '1'.
                        db.db.execSQL("INSERT INTO " + table_name + "(input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_date,input_address,input_city,input_state,input_county,input_zip,input_status,input_saved_clms)" +
                                " VALUES " +
                                "('" + tf.format(new Date()) + rand.nextInt(1000) + "','" + DataBaseHelper.inspector_id + "','" + db.encode(imp_policy_id) + "','" + db.encode(imp_f_name) + "'," +
                                "'" + db.encode(imp_l_name) + "','" + db.encode(imp_input_date) + "','" + db.encode(imp_input_address) + "','" + db.encode(imp_input_city) + "'," +
                                "'" + db.encode(imp_input_state) + "','" + db.encode(imp_input_county) + "'," +
                                "'" + db.encode(imp_input_zip) + "','" + db.encode(imp_input_status) + "','1')");
                    } else {
                        // The update matches both the policy id and the current inspector, so a
                        // row stored under another inspector id is left unchanged.
                        db.db.execSQL(" UPDATE " + table_name + " set input_f_name='"
                                + db.encode(imp_f_name) + "',input_l_name='" + db.encode(imp_l_name) + "',input_date='"
                                + db.encode(imp_input_date) + "',input_address='" + db.encode(imp_input_address) + "',input_city='"
                                + db.encode(imp_input_city) + "',input_state='" + db.encode(imp_input_state) + "',input_county='"
                                + db.encode(imp_input_county) + "',input_zip='" + db.encode(imp_input_zip) + "',input_status='"
                                + db.encode(imp_input_status) + "' WHERE input_Policy_id='" + db.encode(imp_policy_id) + "' and inspector_id='" + DataBaseHelper.inspector_id + "' ");

                    }
                }
                handler_msg = 1;
            } else {
                handler_msg = 4;
            }
        } else {
            handler_msg = 2;
        }

    }

    //GETDRBPDFPATH
    private void Get_file_path(String Policy_number) throws IOException, XmlPullParserException {
        // GETDRBPDFPATH returns the report's location for this inspector, type and policy.
        // download fetches and stores the file, and handler_msg becomes 1 on success and 0
        // otherwise.
        String NAMESPACE = wb.NAMESPACE;

        SoapObject request = new SoapObject(NAMESPACE,
                "GETDRBPDFPATH");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("InspectorID", db.inspector_id);
        request.addProperty("InspectionID", inspection_type_id);
        request.addProperty("Policynumber", Policy_number);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://service.example/Service.asmx");
        androidHttpTransport
                .call(NAMESPACE
                                + "GETDRBPDFPATH",
                        envelope);

        String response = envelope.getResponse().toString();
        if (response != null) {
            if (download(response, Policy_number)) {
                handler_msg = 1;
            } else handler_msg = 0;
        } else {
            handler_msg = 0;
        }
    }

    private boolean download(String link, String pid)
            throws IOException, XmlPullParserException {
        // Copies the PDF at link to external storage and records it in Downloaded_document. The
        // file name is the policy id, an underscore, the current time as yyyy_MM_dd_HH_mm_ss, then
        // .pdf, so every download creates a new file. MalformedURLException and IOException both
        // make the method return false.
        int count;
        String root = Environment.getExternalStorageDirectory().toString();
        try {
            URL url = new URL(link);
            URLConnection conection = url.openConnection();
            conection.connect();
            int lenghtOfFile = conection.getContentLength();
            // The bytes are read through url.openStream, which is a separate request from the
            // connection opened above, with an 8192-byte buffer.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String file_name = pid + "_" + sdf.format(new Date()) + ".pdf";
            String folder;
            if (viewreport == 1) {
                folder = root
                        + "/DownloadedPdfFile/Dynamic_report_builder/";
            } else {
                folder = root
                        + "/DownloadedPdfFile/Dynamic_report_builder/RoofCitizen/";
            }
            File f1 = new File(folder);
            if (!f1.exists()) {
                // mkdirs creates every missing level of the folder path, not only the last one.
                f1.mkdirs();
            }
            OutputStream output = new FileOutputStream(folder + file_name);
            // Path is set before the row is written so the insert or update below records this
            // file.
            Path = folder + file_name;
            byte data[] = new byte[1024];
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();

            // There is one Downloaded_document row per policy and type. The first download inserts
            // it; later downloads update its local and server paths.
            Cursor cur = db.SelectTablefunction("Downloaded_document",
                    " WHERE down_policy_id='" + pid + "' and down_type_id='" + inspection_type_id + "'");
            String Tag = "";
            if (cur.getCount() <= 0) {
                Tag = " INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status) values " +
                        "('" + pid + "','" + inspection_type_id + "','" + db.encode(Path) + "'," +
                        "'" + db.encode(link) + "','true')";
            } else {
                Tag = " UPDATE Downloaded_document SET down_loc_path='" + db.encode(Path) + "',down_server_path='" + db.encode(link) + "' WHERE down_policy_id='"
                        + pid + "' and down_type_id='" + inspection_type_id + "' ";

            }
            cur.close();
            db.db.execSQL(Tag);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks up the type in Inspection_type_List_name_online and returns the ins_t_O_custom_id
     * column of the first matching row, or an empty string when no row matches.
     */
    private String getInspectionName(String type_id) {
        String inspection_name = "";
        Cursor get_name = db.SelectTablefunction("Inspection_type_List_name_online", " WHERE ins_t_O_custom_id='" + type_id + "' ");
        if (get_name.getCount() > 0) {
            get_name.moveToFirst();
            inspection_name = get_name.getString(get_name.getColumnIndex("ins_t_O_custom_id"));
        }
        return inspection_name;
    }

    /**
     * Runs Start_download_data for the type in params[1] off the UI thread. On code 1 it opens
     * Input_page for the policy of dataModels with navigation 'OpenAssignment' and finishes this
     * activity. Code 0 shows a connection toast, and any other code changes nothing visible.
     */
    class StartCreateAssignment extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Only IOException and XmlPullParserException set code 0; a step that returns
                // normally leaves whatever code it assigned.
                Start_download_data(params[1]);
            } catch (IOException e) {
                handler_msg = 0;
            } catch (XmlPullParserException e) {
                handler_msg = 0;
            }

            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar1.setVisibility(View.VISIBLE);
            if (handler_msg == 0) {
                Toast.makeText(getBaseContext(), "Sorry you have some problem in connecting server. " +
                        "Please try again.", Toast.LENGTH_LONG).show();
            } else if (handler_msg == 1) {
                try {
                    Intent intent = new Intent(getBaseContext(), Input_page.class);
                    intent.putExtra("Policy_id", dataModels.getId());
                    intent.putExtra("Inspector_id", db.inspector_id);
                    intent.putExtra("Module_id", "0");
                    intent.putExtra("Inspection_name", dataModels.Id);

                    intent.putExtra("Inspection_fname", dataModels.getFirstName() + " " + dataModels.getLastName());
                    intent.putExtra("table_name", sendingTableName);
                    intent.putExtra("Inspection_id", cusid);
                    intent.putExtra("navigation", "OpenAssignment");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {

                }
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * One click handler for the toolbar icons and every drawer row, selected by view id. Most menu
     * rows close the drawer, lock it closed and start another screen; some also finish this one.
     */
    public void Clicker(View v) {
        switch (v.getId()) {

            // The back icon closes and relocks the drawer and swaps the two icons back. The menu
            // icon does the reverse: it opens the drawer and locks it open so it cannot be swiped
            // shut.
            case R.id.img_Header_Back_Icon:
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);

                break;

            case R.id.img_Header_Menu_Icon:
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.GONE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.VISIBLE);
                mDrawer.openDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

                break;
            case R.id.drawer_layout:
                mDrawer.openDrawer(Gravity.START);
                break;

            case R.id.relative_Menu_Dashboard:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent dashboard = new Intent(Closed_Inspection.this, Dashboard.class);

                startActivity(dashboard);
                break;
            case R.id.relative_Menu_Home:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent home = new Intent(Closed_Inspection.this, Dashboard.class);
                startActivity(home);
                break;

            case R.id.relative_Menu_Profile:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent settings = new Intent(Closed_Inspection.this,
                        Registration.class);

                settings.putExtra("inspector_id",
                        db.inspector_id);

                startActivity(settings);
                break;
            case R.id.relative_Menu_Definitions:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                final Dialog add_dialog = new Dialog(Closed_Inspection.this);
                add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                add_dialog.setCancelable(false);
                Window window = add_dialog.getWindow();
                window.setContentView(R.layout.menuinfo);
                cf.set_header_fonts(add_dialog.findViewById(R.id.txthead));
                cf.set_normal_font_for_all(add_dialog.findViewById(R.id.card_view));
                ImageView helpclose = (ImageView) add_dialog.findViewById(R.id.helpclose);
                helpclose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        add_dialog.dismiss();
                    }
                });
                add_dialog.show();
                break;

            case R.id.relative_Menu_Report_It:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent report_it = new Intent(Closed_Inspection.this, Report_to_it.class);
                report_it.putExtra("fromNav", "Dashboard");
                startActivity(report_it);
                finish();
                break;


            case R.id.relative_Menu_Check_Update:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Passes parent, the service namespace and the service address to
                // cm.check_for_updates.
                cm.check_for_updates(Closed_Inspection.this, parent, wb.NAMESPACE, "https://service.example/Service.asmx");

                break;

            case R.id.relative_Menu_Create_option:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent homer = new Intent(Closed_Inspection.this, Config_option.class);
                homer.putExtra("Status", "Incomplete");
                homer.putExtra("inspector_id", db.inspector_id);
                startActivity(homer);

                break;

            case R.id.relative_Add_Edit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent add_edit = new Intent(Closed_Inspection.this, Add_edit_module.class);
                add_edit.putExtra("Insp_create", false);
                // Hides the parent layout while Add_edit_module is open; sv.add_edit_code is the
                // request code.
                startActivityForResult(add_edit, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);

                break;

            case R.id.relative_Add_Edit_Subsection:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent add_edit_sss = new Intent(Closed_Inspection.this, Add_edit_subsection.class);
                add_edit_sss.putExtra("Insp_create", false);
                // Reads Module_name and Module_id from the extras this activity was started with.
                // Without extras, getExtras returns null and this line throws.
                add_edit_sss.putExtra("Module_name", getIntent().getExtras().getString("Module_name"));
                add_edit_sss.putExtra("Module_id", getIntent().getExtras().getString("Module_id"));
                startActivityForResult(add_edit_sss, sv.add_edit_code);
                findViewById(R.id.parent).setVisibility(View.GONE);

                break;

            case R.id.relative_Menu_Submit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                Intent submit_it = new Intent(Closed_Inspection.this, Submit_template.class);
                submit_it.putExtra("inspector_id", db.inspector_id);
                startActivity(submit_it);
                break;

            case R.id.relative_Menu_Header_Footer:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent header = new Intent(Closed_Inspection.this, Header_footer_design.class);
                header.putExtra("inspector_id", db.inspector_id);
                startActivity(header);

                break;


            case R.id.relative_Menu_Exit:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // ACTION_MAIN with CATEGORY_HOME brings up the device home screen; this activity
                // is not finished.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                startActivity(intent);
                break;
            case R.id.relative_Menu_Sign_out:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                // Logout confirmation is delegated to Support.ShowAlert_Logout with the title,
                // message and two button labels.
                Support.ShowAlert_Logout(this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;


            case R.id.relative_Menu_Download_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Adds fld_download and fld_flag when their tables lack them. getColumnIndex
                // returns -1 for a column that is not there, and a SELECT * cursor reports its
                // columns even when no rows match, so the check also works on empty tables.
                // Failures are only printed, and HomeScreen still opens.
                try {
                    Cursor fp;
                    fp = db.db.rawQuery("select * from tb_DRB_Inspectiontype", null);
                    fp.moveToFirst();
                    int iRowIndex = fp.getColumnIndex("fld_download");
                    if (iRowIndex == -1) {
                        db.db.execSQL("ALTER TABLE tb_DRB_Inspectiontype ADD COLUMN fld_download varchar(5) default '0'");
                    }
                    fp.close();

                    Cursor I_docs;
                    I_docs = db.db.rawQuery("select * from Input_documents", null);
                    I_docs.moveToFirst();
                    int index = I_docs.getColumnIndex("fld_flag");
                    if (index == -1) {
                        db.db.execSQL("ALTER TABLE Input_documents ADD COLUMN fld_flag varchar(5) default '0'");
                    }
                    I_docs.close();
                } catch (Exception e) {
                    System.out.println("error in alter query=" + e.getMessage());
                }
                startActivity(new Intent(Closed_Inspection.this, HomeScreen.class));
                finish();
                break;

            case R.id.relative_Menu_Enable_Disable_Forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Closed_Inspection.this, Enable_diable_inspectiontype.class));

                break;

            case R.id.relative_Menu_Enable_Disable_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Closed_Inspection.this, Enable_disable_category.class));

                break;
            case R.id.relative_Menu_Enable_Disable_Inspector:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Closed_Inspection.this, Enable_diable_inspector.class));

                break;

            case R.id.relative_Menu_Import:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                startActivity(new Intent(Closed_Inspection.this, Import_inspection_type.class));
                break;

            case R.id.relative_Menu_InCompleted:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent incomplete = new Intent(Closed_Inspection.this, Template_listing.class);
                incomplete.putExtra("Status", "Incomplete");
                incomplete.putExtra("inspector_id", db.inspector_id);
                startActivity(incomplete);
                finish();
                break;
            case R.id.relative_Menu_Completed:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Intent complete = new Intent(Closed_Inspection.this, View_completed_report_list.class);
                startActivity(complete);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                break;

            case R.id.relative_Menu_Createnew_forms:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                show_create_alert(this);
                break;

            case R.id.relative_Menu_Add_New_Category:
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);

                startActivity(new Intent(Closed_Inspection.this, Add_category.class));

                break;

        }
    }

    /**
     * Applies the normal font to the parent layout and the header font to the four header text
     * views.
     */
    private void set_font_header() {
        cf.set_normal_font(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
    }

    /**
     * Shows the 'Create new form' dialog. The category spinner lists the labels in column 1 of
     * Static_variables.Inspection_category, and column 0 of the chosen row is the value stored or
     * passed on. Save rejects empty names and names already in tb_DRB_Inspectiontype (compared
     * without case), then inserts the type and opens Add_edit_module for it. Duplication runs the
     * same checks and opens Duplication instead. The local dialog1 hides the field of the same
     * name.
     */
    private void show_create_alert(
            final Context con) {
        final Dialog dialog1 = new Dialog(con,
                android.R.style.Theme_Translucent_NoTitleBar);

        dialog1.getWindow().setContentView(R.layout.alert);

        final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
        View v = (View) dialog1.findViewById(R.id.txtcat);
        v.setVisibility(View.VISIBLE);

        final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);


        String[] selectarray;
        // The spinner position lines up with the row index of Inspection_category, which is how
        // the save and duplication handlers map a selection back to its column-0 value.
        selectarray = new String[Static_variables.Inspection_category.length];
        for (int i = 0; i < Static_variables.Inspection_category.length; i++) {
            selectarray[i] = Static_variables.Inspection_category[i][1];
        }
        cat.setAdapter(new MySpinnerAdapter(this, R.layout.view_spinner_item,
                selectarray));
        final Button save_btn = (Button) dialog1.findViewById(R.id.save);
        save_btn.setText("Start New Form");
        Button cancel_btn = (Button) dialog1.findViewById(R.id.clear);
        Button duplication_btn = (Button) dialog1.findViewById(R.id.duplication);
        ImageView helpclose = (ImageView) dialog1.findViewById(R.id.helpclose);

        ImageView bt_insp_name = (ImageView) dialog1.findViewById(R.id.help_insp_name);
        bt_insp_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent help = new Intent(getApplicationContext(), Helper_page.class);
                help.putExtra("header", "Form Name");
                help.putExtra(
                        "description",
                        ("Please make sure the form name is entered correctly. " +
                                "Once saved this will be the name printed on the completed report/form."));
                // The help screen is started with Static_variables.help_activity_code as its
                // request code.
                startActivityForResult(help, Static_variables.help_activity_code);
            }
        });
        TextView txt = (TextView) dialog1.findViewById(R.id.txthead);
        txt.setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog1.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
        helpclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the dialog is dismissed so it does not stay open
                // over the activity.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog1.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ed.setText("");

            }
        });


        save_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The name is trimmed before each use, so '  Roof ' is checked and stored as
                // 'Roof'.
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype",
                            " WHERE Ins_t_name='" + db.encode(ed.getText()
                            .toString().trim()) + "' COLLATE NOCASE");
                    // COLLATE NOCASE makes the duplicate check ignore case, so 'roof' is refused
                    // when 'Roof' exists.
                    if (c.getCount() > 0) {
                        cf.show_toast(parent, "Form name already available.", 0);
                        ed.setText("");
                    } else {

                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyyMMddHHmmss");
                        // The custom id is INSP_TYPE_ followed by the yyyyMMddHHmmss time and a
                        // 0–999 draw with no padding; a draw of 5 adds a single '5' right after
                        // the seconds digits.
                        String custom_app_id = "INSP_TYPE_" + sdf.format(new Date()) + rand.nextInt(1000);
                        // Id is one above the current max(Id), computed inside the INSERT itself.
                        // The inspector id is written both as the owner and as the publisher, and
                        // Ins_t_cust_id is '1'.
                        db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),"
                                + "'" + DataBaseHelper.inspector_id + "','"
                                + custom_app_id
                                + "','"
                                + db.encode(ed.getText().toString().trim())
                                + "','1','"
                                + db.encode(Static_variables.Inspection_category[cat
                                .getSelectedItemPosition()][0])
                                + "','" + DataBaseHelper.inspector_id + "')");
                        cf.show_sucessdialog(Closed_Inspection.this, parent, "Form name created successfully ", 1);
                        Intent intent = new Intent(con, Add_edit_module.class);
                        // The new row is read back by inspector and name to get its
                        // ins_t_custom_id for Add_edit_module. This lookup has no COLLATE NOCASE,
                        // so it compares case-sensitively.
                        Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype",
                                " WHERE ins_t_inspector_id='" + db.inspector_id + "' " +
                                        "and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c1.getCount() > 0) {
                            c1.moveToFirst();
                            intent.putExtra("Inspection_type_id", c1.getString(c1.getColumnIndex("ins_t_custom_id")));
                        }
                        c1.close();
                        intent.putExtra("Insp_create", true).putExtra("Inspection_name", ed.getText().toString().trim());
                        startActivityForResult(intent, sv.add_edit_code);
                        dialog1.dismiss();
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }
                    c.close();
                } else {
                    cf.show_toast(parent, "Please enter form name",0);
                }
            }
        });
        duplication_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(ed.getText()
                            .toString().trim()) + "' COLLATE NOCASE");
                    // Only a name not yet in use can be duplicated into; ins_m_inspecion_id '0'
                    // and type 'Template' are sent with it, and the result returns under
                    // sv.duplication_code.
                    if (c.getCount() == 0) {
                        Intent i2 = new Intent(con, Duplication.class);
                        i2.putExtra("inspector_id", db.inspector_id);
                        i2.putExtra("name", ed.getText().toString().trim());
                        i2.putExtra("cat_name", Static_variables.Inspection_category[cat
                                .getSelectedItemPosition()][0]);
                        i2.putExtra("ins_m_inspecion_id", "0");
                        i2.putExtra("type", "Template");
                        startActivityForResult(i2, sv.duplication_code);
                        // To remove session
                        Sessiondata.getInstance().setFlag_edit_template(0);
                    }else{
                        cf.show_toast(parent, "Form name already exist",0);
                    }
                    c.close();
                } else {
                    cf.show_toast(parent, "Please enter form name.",0);
                }

            }
        });
        dialog1.show();

    }

    /**
     * Plays a 500 ms circular reveal of viewRoot from (x, y) and returns the animator it has
     * already started. The end radius is the view's diagonal, which reaches every corner from any
     * start point inside the view. Example: 1080 by 1920 gives about 2203 pixels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        float radius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, radius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    /**
     * Back opens Dashboard. super is not called, so this activity is not finished and stays
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        Intent setIntent = new Intent(Closed_Inspection.this, Dashboard.class);
        startActivity(setIntent);

    }

}

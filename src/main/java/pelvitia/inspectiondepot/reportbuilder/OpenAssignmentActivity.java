/*
 * Lists the inspector's open orders from the local tblOrderInspection table, grouped by SRID and
 * narrowed by a type spinner and a search box, and runs the downloads that prepare an order. The
 * refresh icon starts Start_xporting, which pulls the open list over SOAP, rewrites the table and
 * restarts the activity. In HomeInspection mode, Start_xporting instead imports one order's JSON
 * into local tables, saves its photos and opens HomeInspectionActivity. StartCreateAssignment
 * downloads the inspection template into dynamically created tables when needed, then the order's
 * values, matrix rows, location and documents, and opens TemplateHomePage. Background steps report
 * through handler_msg, while cusid, inspection_type_id, dataModels and sendingTableName carry the
 * current order between steps.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.ImportHomeInspectionResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_xml_string;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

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

import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every query and write goes through DataBaseHelper.db. Within this class, the SOAP and HTTP
 * methods are run from the two AsyncTask subclasses at the bottom, whose onPostExecute methods
 * read the fields those methods leave behind.
 */
public class OpenAssignmentActivity extends RuntimePermissionsActivity {


    CommonFunction cf;
    private Webservice_config wb;
    private Convert_xml_string xml;
    private Static_variables sv;
    /**
     * Holds the inspection type id, or several ids joined by commas, chosen for the template
     * download. Start_download_data sets it, insert_inspection_into_database splits it on commas
     * to delete and recreate template rows, and set_value_and_start and StartCreateAssignment read
     * it.
     */
    private String cusid = "";
    /**
     * Result flag of the background work: 1 after an order's data were fetched, 0 after a caught
     * failure. Nothing in this class resets it before a task starts, so onPostExecute sees
     * whatever the last assignment left.
     */
    int handler_msg = 0;
    /**
     * The inspection type picked in the spinner, or empty for All. The search box's watcher passes
     * it to filter, so typing keeps the type restriction.
     */
    String Inspection_type_name = "";
    /**
     * Template type id of the order being prepared. Start_download_data sets it and
     * GetMatrixDetails and GetInspectionLocation read it, so those two must run after it is set.
     */
    String inspection_type_id = "";
    /**
     * Sent as InspectionTypeId and Option in the ImportOpenCloseAssignment request. Nothing in
     * this class changes them from 0 and 1.
     */
    int inspectiotypeid = 0, option = 1;

    private DrawerLayout mDrawer;
    private RecyclerView openAssignmentRecycler;
    private ImageView img_Toolbar_Menu, img_Header_Back, refersh,createOrder;
    private Toolbar toolbar;
    private TextView txt_Header_Name;
    /**
     * The order whose id, names and address feed the template download steps and the extras passed
     * to TemplateHomePage.
     */
    OpenAssignmentDataModel dataModels;
    /**
     * Spinner entries: All plus the distinct inspection types of the loaded orders, sorted.
     * onItemSelected indexes this list by position, so the spinner adapter is rebuilt whenever the
     * list is replaced or refilled.
     */
    ArrayList<String> listOfInspectionName;
    private Calendar c1;
    OkHttpClient client = null;
    Retrofit retrofit_2 = null;
    RetrofitObjectAPI service = null;
    private ViewGroup parent;
    private OpenAssignmentAdapter openAssignmentAdapter;
    private ArrayList<OpenAssignmentDataModel> openAssignmentDataModels;
    /**
     * Orders grouped by SRID; each inner list holds the rows that share one SRID. filter reads it
     * as the unfiltered source and hands it back unchanged when both filters are empty.
     */
    private ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels1;
    private TextView no_record;
    private Random rand;
    /**
     * Name of the template's value table for the current order, found in tb_DRB_Inspectionparent
     * and forwarded to TemplateHomePage as table_name.
     */
    private String sendingTableName = "";

    ProgressBar progressBar1;
    Spinner category;
    EditText search_view;

    AlertDialog deleteDialog=null;


    /**
     * Builds the helpers, the HTTP client and the Retrofit service, then calls initView, which
     * also loads the list. Any exception during that setup is swallowed, so a failure there leaves
     * a partly built screen and no error message.
     */
    @Override
    @SuppressLint("Range")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_assignment);
        try {
            cf = new CommonFunction(this);
            wb = new Webservice_config(this);
            c1 = Calendar.getInstance();
            rand = new Random();

            cf.getDeviceDimensions();
            findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);

            set_font_header();
            CommonFunction.SetPref(this,"Pref_Crash_Details","");

            // Connect and read time out after 20 minutes, writes after 30. This client backs the
            // Retrofit service that importPlData calls.
            client = new OkHttpClient();
            client.setReadTimeout(20, TimeUnit.MINUTES);
            client.setConnectTimeout(20, TimeUnit.MINUTES);
            client.setWriteTimeout(30, TimeUnit.MINUTES);


            // Gson converts the JSON replies of RetrofitObjectAPI calls into response objects such
            // as ImportHomeInspectionResponse.
            retrofit_2 = new Retrofit.Builder()
                    .baseUrl("https://images.service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            service = retrofit_2.create(RetrofitObjectAPI.class);

            // Assigned before initView because loadAssignment, called at the end of initView, sets
            // this spinner's adapter and listener.
            category = findViewById(R.id.open_spinner);

            listOfInspectionName = new ArrayList<>();

            initView();

        } catch (Exception a) {


        }

        // Looked up outside the try, so the watcher is attached even when the setup above failed.
        // The spinner listeners read this field only on later selections.
        search_view = findViewById(R.id.search_view);

        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cases the query and filters within the currently selected type. filter
                // lower-cases the fields it compares against it, except RegisterDate, which is
                // compared as stored.
                filter(Inspection_type_name, s.toString().toLowerCase());
            }
        });


    }




    /**
     * Rebuilds the adapter's list from openAssignmentDataModels1 under two filters: text is the
     * selected inspection type ('' for All) and searchText is the lower-cased search box contents.
     * Matching rows are regrouped by id in a HashMap, so a group keeps only the rows that matched.
     * The groups come out in the map's iteration order, not in the RegisterDate order of the
     * source.
     */
    void filter(String text, String searchText) {

        ArrayList<ArrayList<OpenAssignmentDataModel>> temp = new ArrayList<>();
        HashMap<String, ArrayList<OpenAssignmentDataModel>> ordersMapping = new HashMap<>();


        // Four cases: type only, type plus search, search only, or neither. Only the last one
        // passes the source list itself to the adapter.
        if (!text.isEmpty()) {
            if (searchText.isEmpty()) {
                for (ArrayList<OpenAssignmentDataModel> s : openAssignmentDataModels1) {
                    for (int z = 0; z <= s.size()-1; z++){
                        OpenAssignmentDataModel d = s.get(z);
                        // Type-only case: text is matched case-sensitively with contains against
                        // the inspection name and also against the names, the date and the
                        // address. A type name that appears elsewhere therefore keeps the row;
                        // selecting Wind also keeps a row whose address is 12 Windmill Rd.
                        if (d.getInspectionName().contains(text) || d.getFirstName().contains(text)
                                || d.getLastName().contains(text) || d.getRegisterDate().contains(text) || d.getAddress().contains(text)) {
                            // Rows with the same id are collected into one list, rebuilding the
                            // SRID groups that loadAssignment made.
                            if (!ordersMapping.containsKey(d.getId())) {
                                ArrayList<OpenAssignmentDataModel> ordersList = new ArrayList<>();
                                ordersList.add(d);
                                ordersMapping.put(d.getId(), ordersList);
                            } else {
                                ordersMapping.get(d.getId()).add(d);
                            }
                        }
                    }
                }


                // Each collected group becomes one adapter item.
                for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : ordersMapping.entrySet()) {
                    temp.add(entry.getValue());
                }


                openAssignmentAdapter.updateList(temp);
            } else {
                for (ArrayList<OpenAssignmentDataModel> s : openAssignmentDataModels1) {
                    for (int z = 0; z <= s.size()-1; z++){
                        OpenAssignmentDataModel d = s.get(z);

                        // Type-plus-search case: the inspection name must contain the type
                        // (case-sensitive). Then first name, last name or address, lower-cased, or
                        // the raw RegisterDate must contain searchText.
                        if (d.getInspectionName().contains(text)) {
                            if (d.getFirstName().toLowerCase().contains(searchText) || d.getLastName().toLowerCase().contains(searchText) || d.getRegisterDate().contains(searchText) || d.getAddress().toLowerCase().contains(searchText)) {
                                if (!ordersMapping.containsKey(d.getId())) {
                                    ArrayList<OpenAssignmentDataModel> ordersList = new ArrayList<>();
                                    ordersList.add(d);
                                    ordersMapping.put(d.getId(), ordersList);
                                } else {
                                    ordersMapping.get(d.getId()).add(d);
                                }
                            }
                        }
                    }
                }


                for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : ordersMapping.entrySet()) {
                    temp.add(entry.getValue());
                }


                openAssignmentAdapter.updateList(temp);
            }
        } else {
            if (searchText.isEmpty()) {
                // No type and no search: the full grouped list is shown again.
                openAssignmentAdapter.updateList(openAssignmentDataModels1);
            } else {
                for (ArrayList<OpenAssignmentDataModel> s : openAssignmentDataModels1) {
                    for (int z = 0; z <= s.size()-1; z++){
                        OpenAssignmentDataModel d = s.get(z);
                        // Search-only case: every field except RegisterDate is lower-cased before
                        // the contains test, and here the inspection name is also matched against
                        // the typed text.
                        if (d.getInspectionName().toLowerCase().contains(searchText) || d.getFirstName().toLowerCase().contains(searchText)
                                || d.getLastName().toLowerCase().contains(searchText) || d.getRegisterDate().contains(searchText) || d.getAddress().toLowerCase().contains(searchText)) {
                            if (!ordersMapping.containsKey(d.getId())) {
                                ArrayList<OpenAssignmentDataModel> ordersList = new ArrayList<>();
                                ordersList.add(d);
                                ordersMapping.put(d.getId(), ordersList);
                            } else {
                                ordersMapping.get(d.getId()).add(d);
                            }
                        }
                    }
                }


                for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : ordersMapping.entrySet()) {
                    temp.add(entry.getValue());
                }


                openAssignmentAdapter.updateList(temp);
            }
        }

    }

    /**
     * Binds the toolbar and list views, attaches the adapter to openAssignmentDataModels1, and
     * sets the back, reveal and refresh handlers before loading the stored orders.
     */
    private void initView() {
        toolbar = findViewById(R.id.Header);
        img_Toolbar_Menu = toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = findViewById(R.id.img_Header_Back_Icon);
        refersh = toolbar.findViewById(R.id.img_refresh_to_import);
        txt_Header_Name = toolbar.findViewById(R.id.txt_Header_Name);
        no_record = findViewById(R.id.no_record);
        dataModels = new OpenAssignmentDataModel();
        progressBar1 = findViewById(R.id.progressBar1);

        openAssignmentRecycler = findViewById(R.id.openAssignmentRecycler);

        findViewById(R.id.img_refresh_to_import).setVisibility(View.VISIBLE);

        parent = (ViewGroup) findViewById(R.id.parent);

        txt_Header_Name.setText("Open Assignment");

        // Created before the adapter, so the adapter starts with an empty list rather than null.
        openAssignmentDataModels1 = new ArrayList<>();

        // The back arrow returns to MainDashboard and closes this screen, the same as the hardware
        // back key.
        img_Header_Back.setOnClickListener(v -> {
            startActivity(new Intent(OpenAssignmentActivity.this, MainDashboard.class));
            finish();
        });

        deleteDialog = new AlertDialog.Builder(OpenAssignmentActivity.this).create();

        openAssignmentAdapter = new OpenAssignmentAdapter(openAssignmentDataModels1, new AssignmentClickCallback(this, this), this);

        // Fixed size lets RecyclerView skip re-measuring itself when its items change.
        openAssignmentRecycler.setHasFixedSize(true);
        openAssignmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        openAssignmentRecycler.setAdapter(openAssignmentAdapter);

        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left,
                                       int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on the first layout, so the reveal plays once, after
                // parent has a real width and height for the radius.
                v.removeOnLayoutChangeListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal grows from the bottom centre of parent. The call is guarded
                    // because circular reveal exists only from Lollipop.
                    animateRevealColorFromCoordinates(parent, right / 2, bottom);
                }
            }

        });


        // Mode Open sends Start_xporting down the loadOpenAssignment branch. The first and third
        // arguments only fill the result string that onPostExecute splits.
        refersh.setOnClickListener(v -> new Start_xporting().execute("0","Open","OpenAddress"));

        // Called last because it needs the adapter, no_record and the spinner that are set up
        // above.
        loadAssignment();


    }

    /**
     * Returns true when endTime is at or after startTime. Equal instants count as after, because
     * only a strictly earlier endTime returns false.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.before(startTime);
    }

    /**
     * Saves the server copies of an order's pending photos: the tblPhotos rows that
     * UpdateDataToTable just wrote with IsUpload 0. Each goes under DCIM/DRBInspection, in a
     * folder for the SRID and a subfolder named by Caption or VCID, keeping its ImageName. Runs on
     * the background thread after importPlData. Failures are caught per photo, setting handler_msg
     * to 0 and moving on to the next row.
     */
    private void downloadFile(String SRID){
        String path;
        String mydir;
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID=?", new String[]{String.valueOf(SRID)});
        // The base folder and the SRID folder are made with single mkdir calls, one level at a
        // time, so each parent must exist first.
        File mydirPath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/"+"DRBInspection");
        if (!mydirPath.exists()) {
            mydirPath.mkdir();
            mydir = "/"+SRID;
            File myrec = new File(mydirPath, mydir);
            myrec.mkdir();
        }else {
            mydir = "/"+SRID;
            File myrec = new File(mydirPath, mydir);
            if(!myrec.exists()){
                myrec.mkdir();
            }
        }
        // One HTTP download per photo row; the cursor is read to its end.
        while(c.moveToNext()) {
            try {

                URL url = new URL("https://images.service.example/angular/getFileById?ImageName="+c.getString(c.getColumnIndex("ImageName")));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // If the response cannot be decoded, bitmap is null and the compress call below
                // throws. The outer catch then skips this photo.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The file written is a PNG re-encoding of the decoded bitmap, not the downloaded
                // bytes. PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                byte[] imageBytes = baos.toByteArray();

                // The Base64 encode followed by decode returns the same bytes, so decodedString
                // equals imageBytes.
                String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);

                try {
                    // VCID 0 files the photo in a folder named by its Caption. Any other VCID
                    // files it in a folder named by that number; VCID 12 goes to the SRID's folder
                    // 12.
                    if(c.getInt(c.getColumnIndex("VCID")) == 0){
                        if (!new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("Caption"))).exists()) {
                            new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("Caption"))).mkdir();
                        }
                        path = "" + new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("Caption")));
                    }else{
                        if (!new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("VCID"))).exists()) {
                            new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("VCID"))).mkdir();

                        }
                        path = "" + new File(mydirPath, c.getString(c.getColumnIndex("SRID")) + "/" + c.getString(c.getColumnIndex("VCID")));
                    }
                    File saveFile = new File(path, c.getString(c.getColumnIndex("ImageName")));
                    // An existing file with the same name is removed, so the new download replaces
                    // it.
                    if (saveFile.exists())
                        saveFile.delete();

                    FileOutputStream fos = new FileOutputStream(saveFile);
                    fos.write(decodedString);
                    fos.close();

                } catch (java.io.IOException e) {
                    // A failed write only marks handler_msg; the loop continues with the next
                    // photo row.
                    handler_msg = 0;
                } catch (Exception e) {
                    handler_msg = 0;
                }
            } catch (Exception e) {
                handler_msg = 0;
            }
        }
    }

    // runs on Start_xporting's thread, so the downloadFile after it finds the order's photo rows
    private void importPlData(String mSRID) throws IOException {
        // Blocking Retrofit call. An IOException from it propagates to Start_xporting, which then
        // sets handler_msg to 0.
        Response<ImportHomeInspectionResponse> response = service.ImportHomeInspection(mSRID).execute();
        ImportHomeInspectionResponse res = response.body();
        // Status code 0 is the only value treated as success. A null body or any other code writes
        // nothing and sets handler_msg to 0.
        if (res != null && res.getStatusCode() == 0)
            UpdateDataToTable(res, mSRID);
        else
            handler_msg = 0;
    }

    /**
     * Replaces this order's local copy of each section present in the import: time, timevalue,
     * tblPhotos, Location, tblOrderInfo, tblVC, tblVCS and tblSelChar. Each section deletes the
     * SRID's old rows and inserts the new ones inside its own transaction. If a later section
     * fails, the earlier sections stay committed. A null section leaves its table untouched.
     */
    private void UpdateDataToTable(ImportHomeInspectionResponse response, String SRID) {
        try {

            if (response.getTime() != null) {
                // The delete and the insert share one transaction, so the old time row is gone
                // only if the new one is committed.
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM time WHERE SRID=?", new Object[]{SRID});
                ContentValues cv = new ContentValues();
                cv.put("SRID", response.getTime().getSRID());
                cv.put("TimeTotal", response.getTime().getTimeTotal());
                cv.put("Comments", response.getTime().getComments());
                cv.put("Intials", response.getTime().getInitials());
                cv.put("Closing_Date", response.getTime().getClosingDate());
                cv.put("Signature", response.getTime().getSignature());
                cv.put("EmplyeeTypeId", response.getTime().getEmplyeeTypeId());
                cv.put("IPAddress", response.getTime().getIPAddress());
                cv.put("SignBlob", response.getTime().getSignBlob());
                DataBaseHelper.db.insert("time", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            // One row is inserted per timevalue entry. An empty list still deletes the old rows
            // and inserts none.
            if (response.getTimevalue() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM timevalue WHERE SRID=?", new Object[]{SRID});
                for (int i = 0; i < response.getTimevalue().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("pk", response.getTimevalue().get(i).getPk());
                    cv.put("SRID", response.getTimevalue().get(i).getSRID());
                    cv.put("TimeDescription", response.getTimevalue().get(i).getTimeDescription());
                    cv.put("Minutes", response.getTimevalue().get(i).getMinutes());

                    DataBaseHelper.db.insert("timevalue", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
            if (response.getPhotos() != null) {
                DataBaseHelper.db.beginTransaction();
                // Rows already uploaded (IsUpload 1) for the SRID are dropped first. Pending local
                // rows stay unless the import has a photo with the same ImageName, which the next
                // statement replaces.
                DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE IsUpload=1 AND SRID=?", new Object[]{SRID});
                for (int i = 0; i < response.getPhotos().size(); i++) {
                    // Deleting by SRID and ImageName first makes an imported photo replace a
                    // pending local row of that name instead of adding a duplicate.
                    DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE SRID=? AND ImageName=?",
                            new Object[]{SRID, response.getPhotos().get(i).getImageName()});
                    ContentValues cv = new ContentValues();
                    // IsUpload 0 marks the row as a server photo to fetch, which is the condition
                    // downloadFile selects on.
                    cv.put("IsUpload", "0");
                    cv.put("ImageName", response.getPhotos().get(i).getImageName());
                    cv.put("ElevationTypeId", response.getPhotos().get(i).getElevationTypeId());
                    cv.put("InspectionTypeId", response.getPhotos().get(i).getInspectionTypeId());
                    cv.put("VCID", response.getPhotos().get(i).getVCID());
                    cv.put("SRID", response.getPhotos().get(i).getSRID());
                    cv.put("fileType", response.getPhotos().get(i).getFileType());
                    cv.put("Caption", response.getPhotos().get(i).getCaption());
                    cv.put("Keycode", response.getPhotos().get(i).getKeycode());

                    DataBaseHelper.db.insert("tblPhotos", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
            if (response.getLocation() != null) {
                DataBaseHelper.db.beginTransaction();
                // Location rows are keyed by policy_id, which holds the SRID here.
                DataBaseHelper.db.execSQL("DELETE FROM Location WHERE policy_id=?", new Object[]{SRID});
                ContentValues cv = new ContentValues();
                cv.put("Inspectorid", response.getLocation().getInspectorid());
                cv.put("Typeid", response.getLocation().getTypeid());
                cv.put("policy_id", response.getLocation().getPolicy_id());
                cv.put("Latitude", response.getLocation().getLatitude());
                cv.put("Longitude", response.getLocation().getLongitude());
                cv.put("Inspectors_longitude", response.getLocation().getInspectors_longitude());
                cv.put("Inspectors_latitude", response.getLocation().getInspectors_latitude());

                DataBaseHelper.db.insert("Location", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            // The whole order record becomes one tblOrderInfo row, copied field by field from the
            // response.
            if (response.getOrderinfo() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblOrderInfo WHERE SRID=?", new Object[]{SRID});
                ContentValues cv = new ContentValues();
                cv.put("customID", response.getOrderinfo().getCustomID());
                cv.put("fName", response.getOrderinfo().getFName());
                cv.put("lName", response.getOrderinfo().getLName());
                cv.put("addressM", response.getOrderinfo().getAddressM());
                cv.put("SRID", response.getOrderinfo().getPolicyNumber());
                cv.put("cityM", response.getOrderinfo().getCityM());
                cv.put("stateM", response.getOrderinfo().getStateM());
                cv.put("countyM", response.getOrderinfo().getCountyM());
                cv.put("zipM", response.getOrderinfo().getZipM());
                cv.put("phoneH", response.getOrderinfo().getPhoneH());
                cv.put("phoneW", response.getOrderinfo().getPhoneW());
                cv.put("mobile", response.getOrderinfo().getMobile());
                cv.put("fax", response.getOrderinfo().getFax());
                cv.put("pager", response.getOrderinfo().getPager());
                cv.put("email", response.getOrderinfo().getEmail());
                cv.put("addressH", response.getOrderinfo().getAddressH());
                cv.put("cityH", response.getOrderinfo().getCityH());
                cv.put("stateH", response.getOrderinfo().getStateH());
                cv.put("countyH", response.getOrderinfo().getCountyH());
                cv.put("zipH", response.getOrderinfo().getZipH());
                cv.put("itype", response.getOrderinfo().getItype());
                cv.put("idate", response.getOrderinfo().getIdate());
                cv.put("itime", response.getOrderinfo().getItime());
                cv.put("otime", response.getOrderinfo().getOtime());
                cv.put("occupied", response.getOrderinfo().getOccupied());
                cv.put("utilities", response.getOrderinfo().getUtilities());
                cv.put("weather", response.getOrderinfo().getWeather());
                cv.put("temp", response.getOrderinfo().getTemp());
                cv.put("rweather", response.getOrderinfo().getRweather());
                cv.put("buyer", response.getOrderinfo().getBuyer());
                cv.put("buyerAgent", response.getOrderinfo().getBuyerAgent());
                cv.put("seller", response.getOrderinfo().getSeller());
                cv.put("sellerAgent", response.getOrderinfo().getSellerAgent());
                cv.put("warranty", response.getOrderinfo().getWarranty());
                cv.put("yearBuilt", response.getOrderinfo().getYearBuilt());
                cv.put("instructions", response.getOrderinfo().getInstructions());
                cv.put("schComments", response.getOrderinfo().getSchComments());
                cv.put("inspectorComments", response.getOrderinfo().getInspectorComments());
                cv.put("policyNumber", response.getOrderinfo().getPolicyNumber());
                cv.put("noOfStories", response.getOrderinfo().getNoOfStories());
                cv.put("insuranceCompany", response.getOrderinfo().getInsuranceCompany());
                cv.put("guid", response.getOrderinfo().getGUID());
                cv.put("addendumcmt", response.getOrderinfo().getAddendumcmt());
                cv.put("sellingRealtorCompany", response.getOrderinfo().getSellingRealtorCompany());
                cv.put("sellingRealtorAgent", response.getOrderinfo().getSellingRealtorAgent());
                cv.put("listingRealtorCompany", response.getOrderinfo().getListingRealtorCompany());
                cv.put("listingRealtorAgent", response.getOrderinfo().getListingRealtorAgent());
                cv.put("other1", response.getOrderinfo().getOther1());
                cv.put("other2", response.getOrderinfo().getOther2());
                cv.put("other3", response.getOrderinfo().getOther3());
                cv.put("squareFoot", response.getOrderinfo().getSquareFoot());
                cv.put("stat1", response.getOrderinfo().getStat1());
                cv.put("stat2", response.getOrderinfo().getStat2());
                cv.put("stat3", response.getOrderinfo().getStat3());
                cv.put("stat4", response.getOrderinfo().getStat4());
                cv.put("stat5", response.getOrderinfo().getStat5());
                cv.put("stat6", response.getOrderinfo().getStat6());
                cv.put("stat7", response.getOrderinfo().getStat7());
                cv.put("stat8", response.getOrderinfo().getStat8());
                cv.put("statSum", response.getOrderinfo().getStatSum());
                cv.put("discount", response.getOrderinfo().getDiscount());
                cv.put("ccCharge", response.getOrderinfo().getCCCharge());
                cv.put("totalPaid", response.getOrderinfo().getTotalPaid());


                DataBaseHelper.db.insert("tblOrderInfo", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (response.getTblVC() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblVC WHERE SRID=?", new Object[]{SRID});
                for (int i = 0; i < response.getTblVC().size(); i++) {
                    ContentValues cv = new ContentValues();
                    // These rows take the SRID argument rather than a value from the response,
                    // with StructureVCID 0 and an empty WDO.
                    cv.put("StructureVCID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionId", response.getTblVC().get(i).getSectionId());
                    cv.put("VCTypeSel", response.getTblVC().get(i).getVCTypeSel());
                    cv.put("VCIDSel", response.getTblVC().get(i).getVCIDSel());
                    cv.put("VCTextSel", response.getTblVC().get(i).getVCTextSel());
                    cv.put("Major", response.getTblVC().get(i).getMajor());
                    cv.put("Minor", response.getTblVC().get(i).getMinor());
                    cv.put("SD", response.getTblVC().get(i).getSD());
                    cv.put("Additional", response.getTblVC().get(i).getAdditional());
                    cv.put("Unknown", response.getTblVC().get(i).getUnknown());
                    cv.put("Hazard", response.getTblVC().get(i).getHazard());
                    cv.put("Summary", response.getTblVC().get(i).getSummary());
                    cv.put("WDO", "");
                    cv.put("Comments", response.getTblVC().get(i).getVCComments());
                    cv.put("DefaultId", response.getTblVC().get(i).getDefaultId());

                    DataBaseHelper.db.insert("tblVC", null, cv);

                }

                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
            // tblVCS and tblSelChar follow the same pattern: delete the SRID's rows, then insert
            // each entry with a 0 id column and the SRID argument.
            if (response.getTblVCS() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblVCS WHERE SRID=?", new Object[]{SRID});
                for (int i = 0; i < response.getTblVCS().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("StructureVCSID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionId", response.getTblVCS().get(i).getSectionId());
                    cv.put("VCTypeP", response.getTblVCS().get(i).getVCTypeP());
                    cv.put("VCID", response.getTblVCS().get(i).getVCID());
                    cv.put("VCIDS", response.getTblVCS().get(i).getVCIDS());
                    cv.put("VCTypeS", response.getTblVCS().get(i).getVCTypeS());
                    cv.put("VCTextS", response.getTblVCS().get(i).getVCTextS());
                    DataBaseHelper.db.insert("tblVCS", null, cv);

                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
            if (response.getTblSelchar() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblSelChar WHERE SRID=?", new Object[]{SRID});
                for (int i = 0; i < response.getTblSelchar().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("SelCharID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionID", response.getTblSelchar().get(i).getSectionId());
                    cv.put("CharID", response.getTblSelchar().get(i).getCharID());
                    cv.put("SelCharText", response.getTblSelchar().get(i).getSelCharText());

                    DataBaseHelper.db.insert("tblSelChar", null, cv);

                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
        } catch (Exception ex) {
            // Ends the open transaction without marking it successful, so the section that failed
            // is rolled back. Sections committed earlier stay.
            if (DataBaseHelper.db.inTransaction()) DataBaseHelper.db.endTransaction();
            // This runs on Start_xporting's background thread, so the toast is posted to the UI
            // thread.
            runOnUiThread(() -> Toast.makeText(OpenAssignmentActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * The back key goes to MainDashboard and finishes this activity. Returning true consumes the
     * event, so super is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(OpenAssignmentActivity.this, MainDashboard.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Entry point of StartCreateAssignment. It looks up the value table of the given template
     * type. If dataModels' order already has a header row there, it fetches the order's values,
     * matrix rows, location and documents directly. In every other case dataBaseNavigation
     * downloads the template first, which ends in the same four fetches through
     * set_value_and_start.
     */
    private void Start_download_data(String Inspection_type) throws IOException, XmlPullParserException {

        // Both fields take the type id because the later steps read fields rather than parameters,
        // so they all work on the same template.
        this.cusid = Inspection_type;
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new String[]{String.valueOf(cusid)});

        inspection_type_id = Inspection_type;
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                String Table_name = c.getString(c.getColumnIndex("In_P_value_table_name"));
                sendingTableName = Table_name;
                // Table_name is concatenated into the SQL. The query asks whether this order
                // already has a header row in that table.
                Cursor cc2 = DataBaseHelper.db.rawQuery("SELECT * FROM " + Table_name + "  WHERE input_Policy_id=?", new String[]{String.valueOf(dataModels.getId())});
                if (cc2 != null) {
                    if (cc2.getCount() <= 0) {
                        dataBaseNavigation(Inspection_type);
                    } else {
                        GetSixPointDetailsbyPolicyId(dataModels.getId(), Table_name);
                        GetMatrixDetails(dataModels.getId());
                        GetInspectionLocation(dataModels.getId());
                        GetSixInspectionImage(dataModels.getId());
                        // Set only after all four fetches return. An IOException or
                        // XmlPullParserException from any of them reaches doInBackground, which
                        // sets handler_msg to 0.
                        handler_msg = 1;
                    }
                } else {
                    dataBaseNavigation(Inspection_type);
                }
            } else {
                dataBaseNavigation(Inspection_type);
            }
        } else {
            dataBaseNavigation(Inspection_type);
        }

    }

    /**
     * Downloads the template definition for an inspection type and this inspector as one XML
     * string. insert_inspection_into_database stores it and then continues with
     * set_value_and_start.
     */
    public void dataBaseNavigation(String Inspection_type) throws IOException, XmlPullParserException {

        SoapObject Getmodulemap_list = new SoapObject(wb.NAMESPACE, "GETINSPECTIONRRECORDS_Mobile");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request in the form that .NET ASMX services expect. The
        // SOAP action is the namespace followed by the method name.
        envelope.dotNet = true;
        Getmodulemap_list.addProperty("Typeid", Inspection_type);
        Getmodulemap_list.addProperty("Inspectorid", DataBaseHelper.inspector_id);
        envelope.setOutputSoapObject(Getmodulemap_list);

        // The timeout is 300000 ms, five minutes; the other SOAP calls here use the transport's
        // default.
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx", 300000);
        androidHttpTransport.call(wb.NAMESPACE + "GETINSPECTIONRRECORDS_Mobile", envelope);
        insert_inspection_into_database(envelope.getResponse().toString());

    }


    /**
     * Fetches the order's saved values for the template's value table as XML and stores them as
     * one row. Each element name becomes a quoted column, and its text becomes a quoted,
     * URL-encoded value. For example, an Id element of 5, an inspector_id of 9 and a roof element
     * holding "a b" give columns "inspector_id","roof" with values the local inspector id and
     * 'a+b'; the Id is left out.
     */
    private void GetSixPointDetailsbyPolicyId(String polId, String tablename) throws IOException, XmlPullParserException {
        String tag = "", columnnamelist = "", columnvaluelist = "";
        SoapObject Getmodulemap_list = new SoapObject(wb.NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        Getmodulemap_list.addProperty("PolicyID", polId);
        Getmodulemap_list.addProperty("tablename", tablename);
        envelope.setOutputSoapObject(Getmodulemap_list);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);
        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        String res = response.toString();
        parser.setInput(new StringReader(res));
        int eventType = parser.getEventType();
        // tag keeps the name of the latest start tag, and each TEXT event appends one column under
        // that name. END_TAG does not clear it.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:
                    // Id is skipped in any letter case, so the server's row id is not copied.
                    if (!tag.equalsIgnoreCase("Id")) {
                        if (tag.equals("inspector_id")) {
                            // inspector_id is not taken from the XML; the local inspector id is
                            // stored instead.
                            columnnamelist += quoteIdentifier(tag) + ","; columnvaluelist += DatabaseUtils.sqlEscapeString(String.valueOf(DataBaseHelper.inspector_id)) + ",";
                        } else {
                            // Values are URL-encoded before sqlEscapeString quotes them, so the
                            // table holds encoded text that readers must decode; it's becomes
                            // 'it%27s'.
                            columnnamelist += quoteIdentifier(tag) + ","; columnvaluelist += DatabaseUtils.sqlEscapeString(encode(parser.getText())) + ",";
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Trailing commas are trimmed from both lists before the statement is built.
        if (columnnamelist.endsWith(",")) {
            columnnamelist = columnnamelist.substring(0, columnnamelist.length()-1);
        }
        if (columnvaluelist.endsWith(",")) {
            columnvaluelist = columnvaluelist.substring(0, columnvaluelist.length()-1);
        }
        // Old rows for the policy are deleted only when the reply produced at least one column, so
        // an empty reply keeps the existing data.
        if (!columnnamelist.equals("") && !columnvaluelist.equals("")) {
            DataBaseHelper.db.execSQL(" DELETE FROM " + quoteIdentifier(tablename) + " WHERE input_Policy_id=?", new Object[]{polId});
            DataBaseHelper.db.execSQL(
                    "INSERT INTO "+quoteIdentifier(tablename)+"  ("+columnnamelist+")VALUES ("+columnvaluelist+")"
            );

        }
    }

    /**
     * URL-encodes text as UTF-8 for storage, turning null into an empty string; a b&c becomes
     * a+b%26c. The UnsupportedEncodingException branch returns the input unchanged.
     */
    public String encode(String input) {
        if(input==null)
            input="";
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded quote, so SQLite reads it as an
     * identifier; my"col becomes "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }


    /**
     * Fetches rows for every matrix table of the current template type (inspection_type_id). It
     * makes one GetSixPointDetailsbyPolicyIdForMatrix call per tb_DRB_Inspectiondynamicparent row;
     * with no such rows nothing is fetched.
     */
    private void GetMatrixDetails(String polId) throws IOException, XmlPullParserException {
        Cursor c2 = null;
        String query = " SELECT * FROM tb_DRB_Inspectiondynamicparent WHERE In_D_type_id=?";
        c2 = DataBaseHelper.db.rawQuery(query, new String[]{String.valueOf(inspection_type_id)});
        if (c2.getCount() > 0) {
            c2.moveToFirst();
            do {
                String tablename = c2.getString(c2.getColumnIndex("In_D_value_table_name"));
                GetSixPointDetailsbyPolicyIdForMatrix(polId, tablename);
            } while (c2.moveToNext());
        }
    }

    /**
     * Stores the property and inspector coordinates of an order in GEO_location_info as "lat,lon"
     * strings; Latitude 27.9 and Longtude -82.4 give 27.9,-82.4. A pair with either half blank, or
     * a reply whose Status is not true, leaves that string empty. The old row is replaced either
     * way.
     */
    private void GetInspectionLocation(String polId) throws IOException, XmlPullParserException {
        String lat_lon = "";
        String Inslat_lon = "";
        SoapObject Geomaplist = new SoapObject(wb.NAMESPACE, "GEOMAP_LIST");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        Geomaplist.addProperty("PolicyId", polId);
        envelope.setOutputSoapObject(Geomaplist);
        // Registers the ksoap2 marshaller for base64 byte arrays on this envelope.
        new MarshalBase64().register(envelope);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GEOMAP_LIST", envelope);
        SoapObject result = (SoapObject) envelope.getResponse();

        String responseres = result.getProperty("Status").toString();
        // Status arrives as the text true, not as a boolean.
        if (responseres.equals("true")) {
            String latitude = "", longtude = "";
            latitude = result.getProperty("Latitude").toString().trim();
            longtude = result.getProperty("Longtude").toString().trim();
            if (!latitude.equals("") && !longtude.equals("")) {
                lat_lon = latitude + "," + longtude;
            }


            String Inslatitude = "", Inslongtude = "";
            Inslatitude = result.getProperty("Inspectors_latitude").toString().trim();
            Inslongtude = result.getProperty("Inspectors_longitude").toString().trim();
            if (!Inslatitude.equals("") && !Inslongtude.equals("")) {
                Inslat_lon = Inslatitude + "," + Inslongtude;
            }

        }
        DataBaseHelper.db.execSQL(" DELETE FROM GEO_location_info WHERE policy_id=?", new Object[]{String.valueOf(polId)});
        String Stat = "INSERT INTO GEO_location_info(inspection_type_id,policy_id,inspector_id,latlong,inspector_latlong) VALUES (?, ?, ?, ?, ?)";
        DataBaseHelper.db.execSQL(Stat, new Object[]{String.valueOf(inspection_type_id), String.valueOf(polId), String.valueOf(DataBaseHelper.inspector_id), lat_lon, Inslat_lon});
    }

    /**
     * Downloads an order's documents and photos into DRBInspection/imported_image/polId on
     * external storage, and rebuilds the order's Input_documents rows from the reply. PDF and MP4
     * files are copied byte for byte; anything else is decoded as an image and rewritten as PNG
     * under its original name. Any exception is rethrown as IOException, so the caller sees the
     * failure.
     */
    private void GetSixInspectionImage(String polId) throws IOException, XmlPullParserException {
        SoapObject Geomaplist = new SoapObject(wb.NAMESPACE, "GETINSPECTIONIMAGE");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        Geomaplist.addProperty("Policyid", polId);
        envelope.setOutputSoapObject(Geomaplist);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GETINSPECTIONIMAGE", envelope);
        SoapObject rsb = (SoapObject) envelope.getResponse();
        try {
            String Main_Image_Path = Environment.getExternalStorageDirectory() + "/DRBInspection";
            String path;
            String mydir;
            File mydirPath = new File(Main_Image_Path);
            // Each level is made with a single mkdir, so the branches create the parent folders
            // before imported_image and the polId folder.
            if (!mydirPath.exists()) {
                mydirPath.mkdir();
                mydir = "/imported_image"; File myrec = new File(mydirPath, mydir);
                myrec.mkdir();
                mydir = "/imported_image/" + polId; myrec = new File(mydirPath, mydir);
                myrec.mkdir();
            } else {

                mydir = "/imported_image";
                File myrec = new File(mydirPath, mydir);
                if (!myrec.exists()) {
                    myrec.mkdir();
                    mydir = "/imported_image/" + polId;
                    myrec = new File(mydirPath, mydir);
                    myrec.mkdir();
                } else {
                    mydir = "/imported_image/" + polId; myrec = new File(mydirPath, mydir);
                    if (!myrec.exists()) {
                        mydir = "/imported_image/" + polId;
                        myrec = new File(mydirPath, mydir);
                        myrec.mkdir();
                    }
                }
            }

            mydir = "/imported_image/" + polId;
            File myrec = new File(mydirPath, mydir);
            path = "" + myrec;

            String Policy_id = "", Question_id = "", description = "", photo_path = "", photoIndex = "0", datetimes = ""
                    , Isdocument = "0", Filepath = "", latitude = "", longitude = "", file_created_date = "";
            int flag = 0;
            // All document rows of the order are removed before the loop, so after an exception
            // mid-loop only the documents handled so far are listed.
            DataBaseHelper.db.execSQL(" DELETE FROM Input_documents WHERE Policy_id=?", new Object[]{String.valueOf(polId)});
            for (int j = 0; j < rsb.getPropertyCount(); j++) {
                SoapObject pii = (SoapObject) rsb.getProperty(j);

                // ksoap2 renders an empty element as anyType{}; both it and N/A are stored as
                // empty strings.
                if (pii.getProperty("Policy_id").toString().equals("anyType{}") || pii.getProperty("Policy_id").toString().equals("N/A")) {
                    Policy_id = "";
                } else {
                    Policy_id = pii.getProperty("Policy_id").toString();
                }
                if (pii.getProperty("Question_id").toString().equals("anyType{}") || pii.getProperty("Question_id").toString().equals("N/A")) {
                    Question_id = "";
                } else {
                    Question_id = pii.getProperty("Question_id").toString();
                }
                if (pii.getProperty("Doc_path").toString().equals("anyType{}") || pii.getProperty("Doc_path").toString().equals("N/A")) {
                    photo_path = "";
                } else {
                    photo_path = pii.getProperty("Doc_path").toString();
                }
                if (pii.getProperty("Doc_Caption").toString().equals("anyType{}") || pii.getProperty("Doc_Caption").toString().equals("N/A")) {
                    description = "";
                } else {
                    description = pii.getProperty("Doc_Caption").toString();
                }
                if (pii.getProperty("Doc_Order").toString().equals("anyType{}") || pii.getProperty("Doc_Order").toString().equals("N/A")) {
                    photoIndex = "";
                } else {
                    photoIndex = pii.getProperty("Doc_Order").toString();
                }
                // Each local keeps the field read into it: datetimes holds Doc_status, Isdocument
                // holds Doc_extention and Filepath holds Image_created_date.
                if (pii.getProperty("Doc_status").toString().equals("anyType{}") || pii.getProperty("Doc_status").toString().equals("N/A")) {
                    datetimes = "";
                } else {
                    datetimes = pii.getProperty("Doc_status").toString();
                }
                if (pii.getProperty("Doc_extention").toString().equals("anyType{}") || pii.getProperty("Doc_extention").toString().equals("N/A")) {
                    Isdocument = "";
                } else {
                    Isdocument = pii.getProperty("Doc_extention").toString();
                }
                if (pii.getProperty("Image_created_date").toString().equals("anyType{}") || pii.getProperty("Image_created_date").toString().equals("N/A")) {
                    Filepath = "";
                } else {
                    Filepath = pii.getProperty("Image_created_date").toString();
                }
                if (pii.getProperty("latitude").toString().equals("anyType{}") || pii.getProperty("latitude").toString().equals("N/A")) {
                    latitude = "";
                } else {
                    latitude = pii.getProperty("latitude").toString();
                }
                if (pii.getProperty("longitude").toString().equals("anyType{}") || pii.getProperty("longitude").toString().equals("N/A")) {
                    longitude = "";
                } else {
                    longitude = pii.getProperty("longitude").toString();
                }
                if (pii.getProperty("file_created_date").toString().equals("anyType{}") || pii.getProperty("file_created_date").toString().equals("N/A")) {
                    file_created_date = "";
                } else {
                    file_created_date = pii.getProperty("file_created_date").toString();
                }
                // fld_flag is 1 when the caption contains Cover Photo, otherwise 0.
                if (description.contains("Cover Photo")) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                // Spaces in the file name are encoded as %20; other characters go into the URL
                // unchanged.
                String url = "https://records.service.example/GetFile/GetFileByName.ashx?filename=" + photo_path + "&xmlkey=InspectionFiles";
                url = url.replace(" ", "%20");
                InputStream inputStream = ((HttpURLConnection) new URL(url).openConnection()).getInputStream();

                // The local name joins Policy_id, Question_id, Doc_Order and Doc_path; 12, 7, 3
                // and roof.pdf give 1273roof.pdf. PDFs are copied through a new GET connection in
                // 1 KB chunks, and MP4s are handled the same way below.
                if (photo_path.toLowerCase().endsWith(".pdf")) {
                    String path1 = "" + path + "/" + Policy_id + Question_id + photoIndex + photo_path;
                    File file = new File(path1);
                    try {
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        URL urls = new URL(url);
                        HttpURLConnection c = (HttpURLConnection) urls.openConnection();
                        c.setRequestMethod("GET");
                        c.connect();
                        InputStream in = c.getInputStream();
                        byte[] bufffer = new byte[1024];
                        int len1 = 0;
                        while ((len1 = in.read(bufffer)) > 0) {
                            fos.write(bufffer, 0, len1);
                        }
                        fos.close();
                    } catch (Exception d) {
                        d.printStackTrace();
                    }
                } else if (photo_path.toLowerCase().endsWith(".mp4")) {
                    String path1 = "" + path + "/" + Policy_id + Question_id + photoIndex + photo_path;
                    File file = new File(path1);
                    try {
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        URL urls = new URL(url);
                        HttpURLConnection c = (HttpURLConnection) urls.openConnection();
                        c.setRequestMethod("GET");
                        c.connect();
                        InputStream in = c.getInputStream();
                        byte[] bufffer = new byte[1024];
                        int len1 = 0;
                        while ((len1 = in.read(bufffer)) > 0) {
                            fos.write(bufffer, 0, len1);
                        }
                        fos.close();
                    } catch (Exception d) {
                        d.printStackTrace();
                    }
                } else {
                    // Images go through a Bitmap decode and a PNG re-encode; the Base64 round trip
                    // returns the same bytes.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream baos = null;
                    byte[] byteArray = null;
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byteArray = baos.toByteArray();
                    String imageB64 = Base64.encodeToString(byteArray, 0);
                    String s = imageB64.toString();
                    byte[] decodedString = Base64.decode(s, 0);
                    {
                        String mFileName = Policy_id + Question_id + photoIndex + photo_path;
                        try {
                            File saveFile = new File(path, mFileName);
                            // A previous file with the same name is deleted, so the write replaces
                            // it.
                            if (saveFile.exists()) {
                                saveFile.delete();
                            }
                            FileOutputStream fos = new FileOutputStream(saveFile);
                            fos.write(decodedString);
                            fos.close();
                        } catch (java.io.IOException e) {
                        }
                    }
                }

                // doc_id is MAX(doc_id) plus j+1, and MAX is read again for each row, so the ids
                // climb by growing steps: with a current maximum of 40 the rows get 41, 43 and 46.
                // If the table is empty, MAX is NULL and so is doc_id. doc_Path stores the
                // URL-encoded local path the file was saved to.
                DataBaseHelper.db.execSQL(" INSERT INTO Input_documents SELECT " +
                        "(SELECT MAX(doc_id) from Input_documents)+" + (j + 1) + " as doc_id," +
                        "? as Policy_id," +
                        "? as Question_id,'" +
                        "0" + "' as Question_matrix_row_id,'" +
                        0 + "' as Question_matrix_column_id," +
                        "? as doc_Path," +
                        "? as doc_Caption," +
                        "? as doc_Order," +
                        "? as doc_status," +
                        "? as doc_extention," +
                        "? as doc_created_date, " +
                        "? as fld_flag, " +
                        "? as latitude ," +
                        "? as longitude, " +
                        "? as file_created_date,'" +
                        "0' as IsUpload" + "", new Object[]{
                        Policy_id,
                        Question_id,
                        encode(Main_Image_Path + "/imported_image/" + polId + "/" + Policy_id + Question_id + photoIndex + photo_path),
                        encode(description),
                        photoIndex,
                        datetimes,
                        encode(Isdocument),
                        Filepath,
                        String.valueOf(flag),
                        latitude,
                        longitude,
                        file_created_date});
            }
        } catch (Exception e) {
            // Wrapping keeps the declared IOException, so Start_download_data's caller reports
            // failure and set_value_and_start skips setting handler_msg to 1.
            throw new IOException(e);
        }
    }

    /**
     * Fills one matrix table for an order. It returns at once if the table does not exist locally.
     * Otherwise it deletes the order's rows before the request and inserts one row per record of
     * the reply, where a record starts at an input_auto_D_id element.
     */
    private void GetSixPointDetailsbyPolicyIdForMatrix(String polId, String tablename) throws IOException, XmlPullParserException {

        boolean table_exist = false;
        // sqlite_master lists the tables in the database. A match means
        // insert_inspection_into_database created this matrix table earlier.
        Cursor cc3 = DataBaseHelper.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tablename)});
        if (cc3 != null) {
            if (cc3.getCount() > 0) {
                cc3.close();
                table_exist = true;
            }
            cc3.close();
        }
        Log.d("Check_table_exists ",""+table_exist);
        if(table_exist) {
            // Deletion happens before the request, so a failed download leaves the order with no
            // rows in this table.
            DataBaseHelper.db.execSQL(" DELETE FROM " + quoteIdentifier(tablename) + " WHERE input_Policy_id=?", new Object[]{polId});
        }else {
            return;
        }
        String tag = "", columnnamelist = "", columnvaluelist = "";

        SoapObject Getmodulemap_list = new SoapObject(wb.NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        Getmodulemap_list.addProperty("PolicyID", polId);
        Getmodulemap_list.addProperty("tablename", tablename);
        envelope.setOutputSoapObject(Getmodulemap_list);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);
        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        String res = response.toString();
        parser.setInput(new StringReader(res));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    break;

                case XmlPullParser.TEXT:
                    if (!tag.equalsIgnoreCase("Id")) {
                        if (tag.equals("inspector_id")) {
                            columnnamelist += quoteIdentifier(tag) + ","; columnvaluelist += DatabaseUtils.sqlEscapeString(String.valueOf(DataBaseHelper.inspector_id)) + ",";
                        } else {
                            columnnamelist += quoteIdentifier(tag) + ","; columnvaluelist += DatabaseUtils.sqlEscapeString(encode(parser.getText())) + ",";
                        }
                    }
                    break;
            }
            // A new input_auto_D_id tag starts the next matrix row, so flush the collected one
            if (tag.equalsIgnoreCase("input_auto_D_id")&& !columnnamelist.equalsIgnoreCase("")&& !columnnamelist.equalsIgnoreCase(quoteIdentifier("input_auto_D_id") + ",")) {
                if (columnnamelist.endsWith(",")) {
                    columnnamelist = columnnamelist.substring(0, columnnamelist.length()-1);
                }
                if (columnvaluelist.endsWith(",")) {
                    columnvaluelist = columnvaluelist.substring(0, columnvaluelist.length()-1);
                }
                if (!columnnamelist.equals("") && !columnvaluelist.equals("")) {
                    DataBaseHelper.db.execSQL(
                            "INSERT INTO "+quoteIdentifier(tablename)+"  ("+columnnamelist+")VALUES ("+columnvaluelist+")"
                    );
                }
                // The lists are cleared after a flush so the next record starts empty. The TEXT of
                // the new input_auto_D_id element then becomes its first column, and the third
                // condition above keeps that lone column from being flushed.
                columnnamelist = "";
                columnvaluelist = "";
            }
            eventType = parser.next();
        }

        // With two records, the first is inserted at the second input_auto_D_id start tag; the
        // last record is always left for this insert after the loop.
        if (columnnamelist.endsWith(",")) {
            columnnamelist = columnnamelist.substring(0, columnnamelist.length()-1);
        }
        if (columnvaluelist.endsWith(",")) {
            columnvaluelist = columnvaluelist.substring(0, columnvaluelist.length()-1);
        }
        if (!columnnamelist.equals("") && !columnvaluelist.equals("")) {
            DataBaseHelper.db.execSQL(
                    "INSERT INTO "+quoteIdentifier(tablename)+"  ("+columnnamelist+")VALUES ("+columnvaluelist+")"
            );
        }
    }



    /**
     * Stores a downloaded template. Each child of the root names a local table in Tablename and
     * carries its rows under Column. Existing template rows for every id in cusid are deleted from
     * five tb_DRB_* tables, and each table's rows are inserted by one INSERT ... SELECT built from
     * the local column list. The type rows are then marked downloaded, and the template's value
     * and matrix tables are created when missing. set_value_and_start runs afterwards even when
     * this part failed.
     */
    private void insert_inspection_into_database(String response) {
        try {
            xml = new Convert_xml_string(response);
            Element root = xml.get_root_element();
            if (root != null) {
                NodeList node = xml.get_child_list_as_node(root);
                // One slot per table node. Only slots of tb_DRB_Inspectiontype nodes get a value,
                // the first row's ins_t_custom_id; the rest stay null.
                String[] temp_custom_id = new String[node.getLength()];
                try {

                    // cusid may list several type ids separated by commas; each id gets the same
                    // five deletes.
                    if (cusid.contains(",")) {
                        String[] some_array = cusid.split(",");
                        for (int x = 0; x < some_array.length; x++) {
                            DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new Object[]{some_array[x]});
                            DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?", new Object[]{some_array[x]});
                            DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id=?", new Object[]{some_array[x]});
                            DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id=?", new Object[]{some_array[x]});
                            DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new Object[]{some_array[x]});
                        }
                    } else {
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id=?", new Object[]{cusid});
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?", new Object[]{cusid});
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id=?", new Object[]{cusid});
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id=?", new Object[]{cusid});
                        DataBaseHelper.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new Object[]{cusid});
                    }

                    Random r = new Random();

                    for (int i = 0; i < node.getLength(); i++) {

                        Element head_child = (Element) node.item(i);

                        String parent_name = xml.getvaluebytag(head_child, "Tablename", false, DataBaseHelper.inspector_id);
                        Element column_det = xml.getelement_by_tag(head_child, "Column", false);
                        NodeList Column_node = xml.get_child_list_as_node(column_det);
                        Cursor cc2 = DataBaseHelper.db.rawQuery(" pragma table_info(" + parent_name + ")", null);
                        ArrayList<String> name = new ArrayList<String>();
                        // Rows are joined into one statement: INSERT INTO t SELECT ... FROM t
                        // UNION SELECT ... FROM t, with one SELECT per XML row. UNION drops
                        // identical rows.
                        String Table_values = "INSERT INTO " + parent_name + " ";
                        for (int ii = 0; ii < Column_node.getLength(); ii++) {
                            Element table_value = xml.get_element(Column_node, ii);
                            NodeList table_value_c = xml.get_child_list_as_node(table_value);
                            // The first row opens the SELECT. For a type node, its ins_t_custom_id
                            // is kept for the later table creation and for the delete in the
                            // catch.
                            if (ii == 0) {
                                Table_values += " SELECT ";
                                if (parent_name.equals("tb_DRB_Inspectiontype")) {
                                    temp_custom_id[i] = xml.getvaluebytag(table_value, "ins_t_custom_id", true, DataBaseHelper.inspector_id);
                                    Log.d("Temp_Custom_Id", "" + temp_custom_id[i]);
                                }
                            } else {
                                Table_values += " UNION SELECT ";
                            }

                            // For tb_DRB_Inspectiontyperule the statement is restarted here and
                            // executed per row below, instead of once after the loop.
                            if (parent_name.equals("tb_DRB_Inspectiontyperule")) {
                                Table_values = "INSERT INTO " + parent_name + " SELECT ";
                            }

                            if (cc2.getCount() > 0) {
                                cc2.moveToFirst();
                                for (int iii = 0; iii < cc2.getCount(); iii++) {
                                    // Every column after the first takes the XML value of the same
                                    // name, or an empty string when getvaluebytag returns null.
                                    // DATETIME values are quoted as they are, ins_m_edit_status
                                    // columns are forced to 1, and other values are URL-encoded.
                                    if (iii != 0) {
                                        String name_value = "";
                                        if (xml.getvaluebytag(table_value, cc2.getString(cc2.getColumnIndex("name")), true, DataBaseHelper.inspector_id) != null) {
                                            name_value = xml.getvaluebytag(table_value, cc2.getString(cc2.getColumnIndex("name")), true, DataBaseHelper.inspector_id);
                                        }
                                        if (cc2.getString(cc2.getColumnIndex("type")).equals("DATETIME")) {
                                            Table_values += "'" + name_value + "'";
                                        } else if (cc2.getString(cc2.getColumnIndex("name")).contains("ins_m_edit_status")) {
                                            Table_values += "'" + 1 + "'";
                                        } else {
                                            Table_values += "'" + encode(name_value) + "'";
                                        }
                                    } else {


                                        // The first column is the row id. Submodule rows use the
                                        // Androidid from the XML; other tables use the table's
                                        // current maximum plus a random 0 to 999, such as
                                        // MAX(id)+417, which SQLite evaluates when the statement
                                        // runs.
                                        if (parent_name.equals("tb_DRB_Inspectionsubmodule")) {
                                            Table_values += xml.getvaluebytag(table_value, "Androidid", true, DataBaseHelper.inspector_id);
                                        } else {
                                            Table_values += " MAX(" + cc2.getString(cc2.getColumnIndex("name")) + ")+" + r.nextInt(1000) + "";
                                        }
                                    }
                                    if (iii + 1 != cc2.getCount()) {
                                        Table_values += ",";
                                    }
                                    cc2.moveToNext();
                                }
                                // Each SELECT reads FROM the target table itself, so the MAX in
                                // the first column sees that table's existing rows.
                                Table_values += " FROM " + parent_name;
                                if (parent_name.equals("tb_DRB_Inspectiontyperule")) {
                                    DataBaseHelper.db.execSQL(Table_values);
                                }
                            }
                        }
                        cc2.close();
                        // All other tables get their single combined INSERT here, after every row
                        // has been appended.
                        if (!parent_name.equals("tb_DRB_Inspectiontyperule")) {
                            DataBaseHelper.db.execSQL(Table_values);
                        }
                        // fld_download is set to 1 on the type rows of every id in cusid; this
                        // update runs once per table node.
                        if (cusid.contains(",")) {
                            String[] some_array = cusid.split(",");
                            for (int x = 0; x < some_array.length; x++) {
                                DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='" + 1 + "' WHERE ins_t_custom_id=?", new Object[]{some_array[x]});
                            }
                        } else {
                            DataBaseHelper.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='" + 1 + "' WHERE ins_t_custom_id=?", new Object[]{cusid});
                        }

                    }

                    // For each comma-listed type, creates the value table when it is missing, then
                    // the matrix tables linked to it through tb_DRB_Inspectionfieldlist and
                    // tb_DRB_Inspectionmodule.
                    if (cusid.contains(",")) {
                        String[] some_array = cusid.split(",");
                        for (int x = 0; x < some_array.length; x++) {
                            if (some_array.length > 0) {
                                for (int y = 0; y < some_array.length; y++) {

                                    Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new String[]{some_array[y]});
                                    if (c.getCount() > 0) {
                                        c.moveToFirst();
                                        // Column names, lengths and the table name are stored
                                        // URL-encoded and are decoded before they are used in DDL.
                                        String parent_column = decode(c.getString(c.getColumnIndex("In_P_value_column_name")));
                                        String parent_table = decode(c.getString(c.getColumnIndex("In_P_value_table_name")));
                                        String parent_columnlength = decode(c.getString(c.getColumnIndex("In_P_value_column_name_length")));
                                        c.close();
                                        c = DataBaseHelper.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{parent_table});
                                        // Tables are created only when sqlite_master has no table
                                        // of that name, so an existing value table and its matrix
                                        // tables are left as they are.
                                        if (!(c.getCount() > 0)) {
                                            String Str = "";
                                            // Column names and lengths are parallel comma lists:
                                            // roof,wall with '50','20' become roof varchar(50)
                                            // Default(''), wall varchar(20) Default('') once the
                                            // quotes are stripped from the lengths.
                                            if (parent_column.contains(",")) {
                                                String some_text[] = parent_column.split(",");
                                                String some_val[] = parent_columnlength.split(",");
                                                for (int l = 0; l < some_text.length; l++) {
                                                    Str = Str + " " + some_text[l] + " varchar(" + some_val[l].replace("'", "") + ") Default(''),";
                                                }
                                                if (Str.endsWith(",")) {
                                                    Str = Str.substring(0, Str.length() - 1);
                                                }
                                            } else {
                                                Str = " " + parent_column + " varchar(" + parent_columnlength.replace("'", "") + ") Default('')";
                                            }
                                            // The value table has fixed input_* columns for the
                                            // order's owner and address, plus the template's own
                                            // columns between input_date and input_status.
                                            String quary_parent = " CREATE TABLE IF NOT EXISTS " + parent_table + " ( " +
                                                    "input_auto_id INTEGER  Not null," +
                                                    "inspector_id varchar(50) default(''),"+
                                                    "input_Policy_id varchar(5) Default('0')," +
                                                    "input_f_name varchar(100) Default('')," +
                                                    "input_l_name varchar(100) Default('')," +
                                                    "input_address varchar(150) Default('')," +
                                                    "input_city varchar(100) Default('')," +
                                                    "input_state varchar(100) Default('')," +
                                                    "input_county varchar(100) Default('')," +
                                                    "input_zip varchar(10) Default('')," +
                                                    "input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " +
                                                    Str + " ," +
                                                    "input_status varchar(2) Default('0')," +
                                                    "input_saved_clms varchar(150) Default('')" +
                                                    " ) ";
                                            DataBaseHelper.db.execSQL(quary_parent);
                                            c.close();

                                            // Matrix tables belong to the dynamic-parent rows
                                            // whose input value is a field of a module of this
                                            // type.
                                            c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (" +
                                                    "Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (" +
                                                    "SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))", new String[]{some_array[y]});
                                            if (c.getCount() > 0) {
                                                c.moveToFirst();

                                                for (int j = 0; j < c.getCount(); j++) {

                                                    String column_n = decode(c.getString(c.getColumnIndex("In_D_value_column_name")));
                                                    String coumn_l = decode(c.getString(c.getColumnIndex("In_D_value_column_name_length")));
                                                    String table_name = decode(c.getString(c.getColumnIndex("In_D_value_table_name")));
                                                    String quary = "";
                                                    if (column_n.contains(",")) {
                                                        String some_text[] = column_n.split(",");
                                                        String some_val[] = coumn_l.split(",");
                                                        for (int l = 0; l < some_text.length; l++) {
                                                            quary = quary + " " + some_text[l] + " varchar(" + some_val[l].replace("'", "") + ") Default(''),";
                                                        }
                                                        if (quary.endsWith(",")) {
                                                            quary = quary.substring(0, quary.length() - 1);
                                                        }
                                                    } else {
                                                        quary = " " + column_n + " varchar(" + coumn_l.replace("'", "") + ") Default('')";
                                                    }
                                                    // Each matrix table gets input_auto_D_id, which
                                                    // GetSixPointDetailsbyPolicyIdForMatrix uses to
                                                    // split records, plus input_Policy_id, inspector_id,
                                                    // the listed columns and input_status.
                                                    quary = " CREATE TABLE IF NOT EXISTS " + table_name + " ( " +
                                                            "input_auto_D_id INTEGER Not null, " +
                                                            "input_Policy_id varchar(5) Default('0')," +
                                                            "inspector_id varchar(50) default('')," +
                                                            quary + "," +
                                                            "input_status varchar(5) Default('true')" +
                                                            " ) ";
                                                    DataBaseHelper.db.execSQL(quary);
                                                    c.moveToNext();
                                                }
                                            }
                                        }
                                    }
                                    c.close();
                                }
                            }
                        }
                    } else if (temp_custom_id.length > 0) {
                        for (int i = 0; i < temp_custom_id.length; i++) {
                            Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new String[]{String.valueOf(temp_custom_id[i])});
                            if (c.getCount() > 0) {
                                c.moveToFirst();
                                String parent_column = decode(c.getString(c.getColumnIndex("In_P_value_column_name")));
                                String parent_table = decode(c.getString(c.getColumnIndex("In_P_value_table_name")));
                                String parent_columnlength = decode(c.getString(c.getColumnIndex("In_P_value_column_name_length")));
                                c.close();
                                c = DataBaseHelper.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{parent_table});
                                if (!(c.getCount() > 0)) {
                                    String Str = "";
                                    if (parent_column.contains(",")) {
                                        String some_text[] = parent_column.split(",");
                                        String some_val[] = parent_columnlength.split(",");
                                        for (int l = 0; l < some_text.length; l++) {
                                            Str = Str + " " + some_text[l] + " varchar(" + some_val[l].replace("'", "") + ") Default(''),";
                                        }
                                        if (Str.endsWith(",")) {
                                            Str = Str.substring(0, Str.length() - 1);
                                        }
                                    } else {
                                        Str = " " + parent_column + " varchar(" + parent_columnlength.replace("'", "") + ") Default('') ";
                                    }
                                    String quary_parent = " CREATE TABLE IF NOT EXISTS " + parent_table + " ( " +
                                            "input_auto_id INTEGER  Not null," +
                                            "inspector_id varchar(50) default('')," +
                                            "input_Policy_id varchar(5) Default('0')," +
                                            "input_f_name varchar(100) Default('')," +
                                            "input_l_name varchar(100) Default('')," +
                                            "input_address varchar(150) Default('')," +
                                            "input_city varchar(100) Default('')," +
                                            "input_state varchar(100) Default('')," +
                                            "input_county varchar(100) Default('')," +
                                            "input_zip varchar(10) Default('')," +
                                            "input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " +
                                            Str + " ," +

                                            "input_status varchar(2) Default('0')," +
                                            "input_saved_clms varchar(150) Default('')" +
                                            " ) ";
                                    DataBaseHelper.db.execSQL(quary_parent);
                                    c.close();

                                    c = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (" +
                                            "Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (" +
                                            "SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))", new String[]{String.valueOf(temp_custom_id[i])});
                                    if (c.getCount() > 0) {
                                        c.moveToFirst();

                                        for (int j = 0; j < c.getCount(); j++) {

                                            String column_n = decode(c.getString(c.getColumnIndex("In_D_value_column_name")));
                                            String coumn_l = decode(c.getString(c.getColumnIndex("In_D_value_column_name_length")));
                                            String table_name = decode(c.getString(c.getColumnIndex("In_D_value_table_name")));
                                            String quary = "";
                                            if (column_n.contains(",")) {
                                                String some_text[] = column_n.split(",");
                                                String some_val[] = coumn_l.split(",");
                                                for (int l = 0; l < some_text.length; l++) {
                                                    quary = quary + " " + some_text[l] + " varchar(" + some_val[l].replace("'", "") + ") Default(''),";
                                                }
                                                if (quary.endsWith(",")) {
                                                    quary = quary.substring(0, quary.length() - 1);
                                                }
                                            } else {
                                                quary = " " + column_n + " varchar(" + coumn_l.replace("'", "") + ") Default('')";
                                            }
                                            quary = " CREATE TABLE IF NOT EXISTS " + table_name + " ( " +
                                                    "input_auto_D_id INTEGER Not null, " +
                                                    "input_Policy_id varchar(5) Default('0')," +
                                                    "inspector_id varchar(50) default('')," +
                                                    quary + "," +
                                                    "input_status varchar(5) Default('true')" +
                                                    " ) ";
                                            DataBaseHelper.db.execSQL(quary);
                                            c.moveToNext();
                                        }
                                    }

                                }
                            }

                            c.close();
                        }
                    }
                } catch (Exception e) {
                    // Drop the imported inspection types again when the import failed
                    String quary = " DELETE FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id in (";
                    // Builds one placeholder per collected id, so three ids give in (?,?,?). With
                    // no table nodes the list stays open, the delete throws, and the inner catch
                    // prints the error.
                    Object[] customIds = new Object[temp_custom_id.length];
                    for (int j = 0; j < temp_custom_id.length; j++) {
                        quary += "?";
                        customIds[j] = String.valueOf(temp_custom_id[j]);
                        if (j + 1 != temp_custom_id.length) {
                            quary += ",";
                        } else {
                            quary += ")";
                        }
                    }
                    try {
                        DataBaseHelper.db.execSQL(quary, customIds);

                    } catch (Exception d) {
                        System.out.println("problm in dleet" + d.getMessage());
                    }
                }
            }
            // Runs after the import whether or not the inner block failed; it creates the order's
            // header row and fetches its data.
            set_value_and_start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL-decodes UTF-8 text. Any failure, such as a null input or a malformed % escape, returns
     * an empty string instead of throwing.
     */
    public String decode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Ensures the order has a header row in the template's value table, then fetches its field
     * values, matrix rows, location and documents and sets handler_msg to 1. Any exception is
     * printed and handler_msg is left unchanged.
     */
    private void set_value_and_start() {
        try {
            Random r = new Random();

            SimpleDateFormat sdf;
            int autoid = r.nextInt(1000);
            sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String polid = dataModels.getId();
            int year = c1.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added. The date is written month/day/year
            // without padding, and it comes from the Calendar taken in onCreate, not from the time
            // of this call.
            int month = c1.get(Calendar.MONTH) + 1;
            int day = c1.get(Calendar.DAY_OF_MONTH);

            String fname = dataModels.FirstName;
            String lname = dataModels.LastName;
            String add = dataModels.Address;
            String city = dataModels.City;
            String zip = dataModels.Zip;
            String time = month + "/" + day + "/" + year;
            String state = dataModels.State;


            Cursor cc2 = DataBaseHelper.db.rawQuery("SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new String[]{String.valueOf(cusid)});
            if (cc2.getCount() > 0) {
                cc2.moveToFirst();
                String Table_name = cc2.getString(cc2.getColumnIndex("In_P_value_table_name"));
                sendingTableName = Table_name;

                Cursor cc2_1 = DataBaseHelper.db.rawQuery("SELECT * FROM " + Table_name + " WHERE input_Policy_id=?", new String[]{String.valueOf(polid)});
                SimpleDateFormat df = new SimpleDateFormat("HHmmss");
                // input_auto_id is the current HHmmss time with a random 0 to 999 appended as
                // text; 143005 and 27 give 14300527.
                String Time_str = df.format(new Date());
                if (cc2_1 != null) {
                    // The row is inserted only when the order has no header row yet; an existing
                    // row is kept.
                    if (cc2_1.getCount() <= 0) {
                        // Header fields are URL-encoded like the other stored values, and county
                        // is left empty.
                        DataBaseHelper.db.execSQL(" INSERT INTO " + Table_name + "" +
                                " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date) " +
                                "VALUES (?,?,?,?,?,?,?,?,?,?,?)", new Object[]{Time_str + r.nextInt(1000), String.valueOf(polid), String.valueOf(DataBaseHelper.inspector_id), encode(fname), encode(lname), encode(add), encode(city), encode(state), encode(""), encode(zip), encode(time)});
                    }
                } else {
                    DataBaseHelper.db.execSQL(" INSERT INTO " + Table_name + "" +
                            " (input_auto_id,input_Policy_id,inspector_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date) " +
                            "VALUES (?,?,?,?,?,?,?,?,?,?,?)", new Object[]{Time_str + r.nextInt(1000), String.valueOf(polid), String.valueOf(DataBaseHelper.inspector_id), encode(fname), encode(lname), encode(add), encode(city), encode(state), encode(""), encode(zip), encode(time)});
                }
                // These are the same four fetches as Start_download_data's branch for an order
                // that already has a header row.
                GetSixPointDetailsbyPolicyId(dataModels.getId(), Table_name);
                GetMatrixDetails(dataModels.getId());
                GetInspectionLocation(dataModels.getId());
                GetSixInspectionImage(dataModels.getId());
                handler_msg = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }



    /**
     * Reads the inspector's orders with StatusId 30 or 40 and SubStatusId 0 from
     * tblOrderInspection, groups them by SRID into openAssignmentDataModels1, and rebuilds the
     * type spinner. With no rows it shows no_record and offers only All.
     */
    @SuppressLint({"NotifyDataSetChanged", "Range"})
    private void loadAssignment() {

        HashMap<String, ArrayList<OpenAssignmentDataModel>> map = new HashMap<>();
        openAssignmentDataModels = new ArrayList<>();
        listOfInspectionName = new ArrayList<>();
        listOfInspectionName.add("All");
        // Rows come newest RegisterDate first, and InspectorId is matched against the stored
        // Pref_InspectorId preference.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection WHERE StatusId in (30,40) AND SubStatusId = 0 AND InspectorId=? Order By RegisterDate DESC", new String[]{String.valueOf(CommonFunction.GetPref(this,"Pref_InspectorId"))});

        if(c.getCount() > 0) {
            while (c.moveToNext()) {
                OpenAssignmentDataModel d = new OpenAssignmentDataModel();
                d.setId(c.getString(c.getColumnIndex("SRID")));
                d.setAddress(c.getString(c.getColumnIndex("Address")));
                d.setFirstName(c.getString(c.getColumnIndex("FirstName")));
                d.setLastName(c.getString(c.getColumnIndex("LastName")));
                d.setDRBInspectiontypeID(c.getString(c.getColumnIndex("DRBInspectiontypeID")));
                d.setEmail(c.getString(c.getColumnIndex("Email")));
                d.setNoOfStories(c.getString(c.getColumnIndex("NoOfStories")));
                d.setPhone(c.getString(c.getColumnIndex("Phone")));
                d.setPolicyNumber(c.getString(c.getColumnIndex("PolicyNumber")));
                d.setCity(c.getString(c.getColumnIndex("City")));
                d.setState(c.getString(c.getColumnIndex("State")));
                d.setZip(c.getString(c.getColumnIndex("Zip")));
                d.setInspectionName(c.getString(c.getColumnIndex("InspectionType")));
                d.setRegisterDate(c.getString(c.getColumnIndex("RegisterDate")));
                d.setInspectionStatus(c.getString(c.getColumnIndex("InspectionStatus")));
                // Every row adds its type, duplicates included; they are removed below.
                listOfInspectionName.add(c.getString(c.getColumnIndex("InspectionType")));
                if(!map.containsKey(d.getId())){
                    ArrayList<OpenAssignmentDataModel> ordersList = new ArrayList<>();
                    ordersList.add(d);
                    map.put(d.getId(),ordersList);
                }else{
                    map.get(d.getId()).add(d);
                }
            }
            // The grouped list is rebuilt from the map, so group order follows HashMap iteration
            // rather than the query's date order.
            openAssignmentDataModels1 = new ArrayList<>();
            for(Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : map.entrySet())
                openAssignmentDataModels1.add(entry.getValue());

            // The HashSet removes duplicates and the TreeSet sorts in String order, so All is
            // sorted with the rest: All, Wind, 4-Point become 4-Point, All, Wind.
            Set<String> set = new HashSet<>(listOfInspectionName);

            listOfInspectionName.clear();

            Set<String> sortedSet = new TreeSet<>(set);

            listOfInspectionName.addAll(sortedSet);


            openAssignmentAdapter.notifyDataSetChanged();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(),
                    R.layout.spinner_item, listOfInspectionName);

            category.setAdapter(adapter);
            // Choosing a type clears the search box and filters to that type. All clears the type
            // filter and shows the full list.
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    if (!listOfInspectionName.get(position).equals("All")) {
                        Inspection_type_name = listOfInspectionName.get(position);
                        search_view.setText("");
                        filter(listOfInspectionName.get(position), "");

                    } else {
                        Inspection_type_name = "";
                        search_view.setText("");
                        filter("", "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }else{
            // With no rows, the spinner list is reset to just All.
            no_record.setVisibility(View.VISIBLE);
            listOfInspectionName.clear();
            listOfInspectionName.add("All");

            Set<String> set = new HashSet<>(listOfInspectionName);

            listOfInspectionName.clear();

            Set<String> sortedSet = new TreeSet<>(set);

            listOfInspectionName.addAll(sortedSet);

            openAssignmentAdapter.notifyDataSetChanged();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(),
                    R.layout.spinner_item, listOfInspectionName);

            category.setAdapter(adapter);
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    if (!listOfInspectionName.get(position).equals("All")) {
                        Inspection_type_name = listOfInspectionName.get(position);
                        search_view.setText("");
                        filter(listOfInspectionName.get(position), "");

                    } else {
                        Inspection_type_name = "";
                        search_view.setText("");
                        filter("", "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }

    /**
     * Downloads the inspector's open orders over SOAP and stores each kept record in
     * tblOrderInspection, replacing a row with the same SRID and inspector. A reply with records
     * restarts the activity so onCreate reloads the list. An empty or null reply shows no_record
     * and leaves only All in the spinner list. Runs on Start_xporting's background thread.
     */
    private void loadOpenAssignment() throws IOException, XmlPullParserException {
        SoapObject Request = new SoapObject(wb.NAMESPACE, "ImportOpenCloseAssignment");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        Request.addProperty("PLInspectorId",CommonFunction.GetPref(this,"Pref_InspectorId"));
        Request.addProperty("InspectionTypeId",inspectiotypeid);
        Request.addProperty("Option",option);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://records.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "ImportOpenCloseAssignment", envelope);
        SoapObject rootElement = (SoapObject) envelope.getResponse();
        // Both tables are created if missing, so the inserts and later reads work on a fresh
        // database.
        DataBaseHelper.db.execSQL("CREATE TABLE IF NOT EXISTS \"tblOrderInspection\"(" +
                "\"SRID\" TEXT," +
                "\"PolicyNumber\" TEXT," +
                "\"FirstName\" TEXT," +
                "\"LastName\" TEXT," +
                "\"Address\" TEXT," +
                "\"Zip\" TEXT," +
                "\"City\" TEXT," +
                "\"State\" TEXT," +
                "\"Phone\" TEXT," +
                "\"Email\" TEXT," +
                "\"squareFootage\" INTEGER," +
                "\"yearbuilt\" TEXT," +
                "\"NoOfStories\" INTEGER," +
                "\"DRBInspectiontypeID\" TEXT," +
                "\"RegisterDate\" TEXT," +
                "\"InspectionType\" TEXT," +
                "\"InspectionDate\" TEXT," +
                "\"InspectionStatus\" TEXT," +
                "\"InspectionTypeId\" INTEGER," +
                "\"StatusId\" INTEGER," +
                "\"SubStatusId\" INTEGER, " +
                "\"EndTime\" TEXT, " +
                "\"nodeName\" TEXT, " +
                "\"StartTime\" TEXT," +
                "\"InspectorId\" TEXT)");
        DataBaseHelper.db.execSQL(" CREATE TABLE IF NOT EXISTS tb_DRB_Inspection_Type (" +
                " policy_id varchar(15) Default('')," +
                "drb_template_id varchar(50) default('')," +
                "ins_type_id varchar(15) Default('')" +
                " ) ");
        if (rootElement != null) {
            if (rootElement.getPropertyCount() > 0) {
                // The reply nests records inside groups. A failure inside a group is swallowed and
                // skips only the rest of that group.
                for (int i = 0; i < rootElement.getPropertyCount(); i++) {
                    try {
                        SoapObject soapObject = (SoapObject) rootElement.getProperty(i);
                        for (int k = 0; k < soapObject.getPropertyCount(); k++) {
                            SoapObject soapObject1 = (SoapObject) soapObject.getProperty(k);
                            // A record is kept when it has a DRBInspectiontypeID that is neither
                            // empty nor anyType{}, or when its InspectionType is Home Inspection.
                            if (!(soapObject1.getProperty("DRBInspectiontypeID").toString().equals("anyType{}") || soapObject1.getProperty("DRBInspectiontypeID").toString().isEmpty()) ||
                                    soapObject1.getProperty("InspectionType").toString().equals("Home Inspection")) {
                                Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection WHERE SRID=? AND InspectorId=?", new String[]{soapObject1.getProperty("SRID").toString(), String.valueOf(CommonFunction.GetPref(this,"Pref_InspectorId"))});
                                if (c.getCount() > 0) {
                                    String quary = " DELETE FROM tblOrderInspection WHERE SRID=? AND InspectorId=?";
                                    DataBaseHelper.db.execSQL(quary, new Object[]{soapObject1.getProperty("SRID").toString(), String.valueOf(CommonFunction.GetPref(this,"Pref_InspectorId"))});
                                }
                                // Single quotes are removed from the address before it is stored.
                                String strAddress = soapObject1.getProperty("Address").toString().replace("'","");
                                String insTypId = soapObject1.getProperty("DRBInspectiontypeID").toString();

                                // Home Inspection orders are stored with DRBInspectiontypeID 684,
                                // the same id Start_xporting saves as InsTypeId.
                                if(soapObject1.getProperty("InspectionType").toString().equals("Home Inspection")){
                                    insTypId = "684";
                                }
                                String quary = "INSERT INTO tblOrderInspection(" +
                                        "SRID," +
                                        "PolicyNumber," +
                                        "FirstName," +
                                        "LastName," +
                                        "Address," +
                                        "Zip," +
                                        "City," +
                                        "State," +
                                        "Phone," +
                                        "Email," +
                                        "squareFootage," +
                                        "yearbuilt," +
                                        "NoOfStories," +
                                        "DRBInspectiontypeID," +
                                        "RegisterDate," +
                                        "InspectionType," +
                                        "InspectionDate," +
                                        "InspectionStatus," +
                                        "InspectionTypeId," +
                                        "StatusId," +
                                        "SubStatusId, " +
                                        "EndTime, " +
                                        "nodeName, " +
                                        "StartTime," +
                                        "InspectorId" +
                                        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                                // Optional fields have anyType{} replaced by empty text;
                                // InspectionDate is stored empty and nodeName as Table.
                                DataBaseHelper.db.execSQL(quary, new Object[]{
                                        soapObject1.getProperty("SRID").toString(),
                                        soapObject1.getProperty("PolicyNumber").toString().replace("anyType{}",""),
                                        soapObject1.getProperty("FirstName").toString(),
                                        soapObject1.getProperty("LastName").toString(),
                                        strAddress,
                                        soapObject1.getProperty("Zip").toString(),
                                        soapObject1.getProperty("City").toString(),
                                        soapObject1.getProperty("State").toString(),
                                        soapObject1.getProperty("Phone").toString(),
                                        soapObject1.getProperty("Email").toString().replace("anyType{}",""),
                                        soapObject1.getProperty("squareFootage").toString().replace("anyType{}",""),
                                        soapObject1.getProperty("yearbuilt").toString().replace("anyType{}",""),
                                        soapObject1.getProperty("NoOfStories").toString().replace("anyType{}",""),
                                        insTypId,
                                        soapObject1.getProperty("RegisterDate").toString().replace("anyType{}",""),
                                        soapObject1.getProperty("InspectionType").toString(),
                                        "",
                                        soapObject1.getProperty("InspectionStatus").toString(),
                                        soapObject1.getProperty("InspectionTypeId").toString(),
                                        soapObject1.getProperty("StatusId").toString(),
                                        soapObject1.getProperty("SubStatusId").toString(),
                                        soapObject1.getProperty("EndTime").toString().replace("anyType{}",""),
                                        "Table",
                                        soapObject1.getProperty("StartTime").toString().replace("anyType{}",""),
                                        CommonFunction.GetPref(this, "Pref_InspectorId")});

                            }

                        }
                    } catch (Exception n) {
                    }
                }
                // Restarting recreates the activity, whose onCreate runs loadAssignment on the new
                // rows. This instance finishes, and its onPostExecute still runs afterwards.
                startActivity(getIntent());
                finish();
            } else {
                // no_record is a view, so its change is posted to the UI thread.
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

    private void set_font_header() {
        cf.set_normal_font(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.text_1));
        cf.set_header_fonts(findViewById(R.id.text_2));
        cf.set_header_fonts(findViewById(R.id.text_3));
        cf.set_header_fonts(findViewById(R.id.text_4));
    }





    /**
     * Starts a 500 ms circular reveal of viewGroup from (x, y) and returns the running animator.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewGroup, int x, int y) {
        // The radius is the view's diagonal, which reaches every corner from any point inside it;
        // 1080 by 1920 gives about 2203.
        float finalRadius = (float) Math.hypot(viewGroup.getWidth(), viewGroup.getHeight());
        Animator anim =
                ViewAnimationUtils.createCircularReveal(viewGroup, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    /**
     * Same as the back arrow and the back key: go to MainDashboard and close this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(OpenAssignmentActivity.this, MainDashboard.class));
        finish();
    }

    public void Clicker(View view) {
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }




    /**
     * Runs Start_download_data off the UI thread with the type id in the second argument. It then
     * opens TemplateHomePage for dataModels' order when handler_msg is 1, or shows a connection
     * error when it is 0.
     */
    class StartCreateAssignment extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                // aurl[1] is the template type id; aurl[0] is only handed back to onPostExecute.
                Start_download_data(aurl[1]);
            } catch (IOException e) {
                handler_msg = 0;
            } catch (XmlPullParserException e) {
                handler_msg = 0;
            }
            return aurl[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String unused) {

            progressBar1.setVisibility(View.VISIBLE);
            if (handler_msg == 0) {
                Toast.makeText(getBaseContext(), "Sorry you have some problem in connecting server. Please try again.", Toast.LENGTH_LONG).show();
            } else if (handler_msg == 1) {

                try {
                    // The extras carry the order id, inspector, name, value table and template id
                    // to TemplateHomePage, with navigation set to OpenAssignment.
                    Intent properSpecific = new Intent(getBaseContext(), TemplateHomePage.class);
                    properSpecific.putExtra("Policy_id", dataModels.getId());
                    properSpecific.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                    properSpecific.putExtra("Module_id", "0");
                    properSpecific.putExtra("Inspection_name", dataModels.Id);
                    properSpecific.putExtra("Inspection_fname", dataModels.getFirstName() + " " + dataModels.getLastName());
                    properSpecific.putExtra("table_name", sendingTableName);
                    properSpecific.putExtra("Inspection_id", cusid);
                    properSpecific.putExtra("navigation","OpenAssignment");
                    startActivity(properSpecific);
                    finish();
                } catch (Exception ec) {
                }
            }
        }
    }

    /**
     * Takes three strings: an order id, a mode and an address. Mode HomeInspection imports that
     * order and its photos and opens HomeInspectionActivity; any other mode reloads the open
     * assignment list.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                if(aurl[1].equals("HomeInspection")){
                    importPlData(aurl[0]);
                    downloadFile(aurl[0]);
                    // Reached only when importPlData and downloadFile return without throwing. An
                    // IOException jumps to the catch below, which sets 0.
                    handler_msg = 1;
                }
                else{
                    loadOpenAssignment();
                }
            } catch (IOException e) {
                handler_msg = 0;
            } catch (XmlPullParserException e) {

            }
            // The three arguments travel to onPostExecute as one comma-joined string.
            return aurl[0]+","+aurl[1]+","+aurl[2];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void onPostExecute(String unused) {
            // The limit of 3 keeps commas inside the address: 123,HomeInspection,1 Elm St,
            // Springfield splits into 123, HomeInspection and "1 Elm St, Springfield". The id and
            // mode must not contain commas.
            final String[] spltUnused = unused.split(",", 3);
            progressBar1.setVisibility(View.GONE);
            if(spltUnused[1].equals("HomeInspection")){
                if (handler_msg == 0) {
                    Toast.makeText(getBaseContext(), "Sorry you have some problem in connecting server. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), HomeInspectionActivity.class);
                intent.putExtra("SRID", spltUnused[0]);
                intent.putExtra("inspectorId", CommonFunction.GetPref(OpenAssignmentActivity.this, "Pref_InspectorId"));
                intent.putExtra("OrderAddress",spltUnused[2]);
                // The order id, type 684 and inspector id are also saved in the application
                // preferences, alongside the intent extras.
                SharedPreferences.Editor edit = getSharedPreferences("application", MODE_PRIVATE).edit();
                edit.putString("SRID", spltUnused[0]);
                edit.putInt("InsTypeId", Integer.parseInt("684"));
                edit.putString("inspId", CommonFunction.GetPref(OpenAssignmentActivity.this, "Pref_InspectorId"));
                edit.apply();
                startActivity(intent);
            }else{
                // Open mode hides no_record and rebinds the spinner to listOfInspectionName, with
                // the same selection handling as loadAssignment.
                no_record.setVisibility(View.GONE);
                openAssignmentAdapter.notifyDataSetChanged();

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(),
                        R.layout.spinner_item, listOfInspectionName);

                category.setAdapter(adapter);
                category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        if (!listOfInspectionName.get(position).equals("All")) {
                            Inspection_type_name = listOfInspectionName.get(position);
                            search_view.setText("");
                            filter(listOfInspectionName.get(position), "");

                        } else {
                            Inspection_type_name = "";
                            search_view.setText("");
                            filter("", "");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }
    }

}

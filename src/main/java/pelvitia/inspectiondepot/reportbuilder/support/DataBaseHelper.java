/*
 * Opens the app's SQLite file, builds and migrates its schema, seeds reference tables from bundled
 * JSON assets, and offers query and text helpers. The one-argument constructor stores its
 * connection in the static field db. It then runs CreateTable, starts the zip and state seeders on
 * background threads, loads the active inspector into static fields, adds missing columns, fills
 * the category array and starts the time seeder. The static helpers all read db, so they need that
 * constructor to have run first. The master-data loaders such as createCharTable are public and
 * not started by the constructor, so a caller runs them after construction. Several columns hold
 * URL-encoded text: encode produces it and decode reads it back.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Company_List;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Zip_Search;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper but does its schema work outside the helper callbacks. The connection
 * it uses is opened directly through the Context and kept in a static field, so static methods
 * such as inspector_info and SelectTablefunction work without an instance once a one-argument
 * constructor has finished. Each later one-argument construction replaces that shared connection
 * for every caller.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Serves both as the on-device database file name and as the asset name that copyDataBase
     * reads. Being static and not final, a change made before construction redirects both at once.
     */
    public static String MY_DATABASE_NAME = "DRBinspection.db";
    /*    Tables    */
    public static final String Version = "Version";
    /**
     * Table-name constants are joined straight into SQL text by the methods below, so each must be
     * a valid SQLite identifier. Several of them, such as Inspection_Page and Inspection_name,
     * name tables whose CREATE statements in CreateTable spell the name out literally, and the two
     * spellings must stay in step.
     */
    public static final String Inspector_info = "Inspector_information";
    public static final String Inspection_Page = "tb_DRB_Inspectionfieldlist";
    public static final String Inspector_additional_info = "Inspector_Additional_information";
    public static final String header_footer_design = "PDF_header_footer_design";
    public static final String Input_values_parent = "tb_DRB_Inspectionparent";
    public static final String Input_dynamic_values_parent = "tb_DRB_Inspectiondynamicparent";
    public static final String Input_category_list = "Category_list";
    public static final String Input_document_table = "Input_documents";
    public static final String Config_option = "Inspection_Type_Default_option_loader";
    public static final String Inspection_name = "tb_DRB_Inspectiontype";
    public static final String Inspection_name_online = "Inspection_type_List_name_online";
    public static final String Module_name = "tb_DRB_Inspectionmodule";
    public static final String Submodule_name = "tb_DRB_Inspectionsubmodule";
    public static final String dynamic_fields_setup = "tb_DRB_Inspectionmatrixsetup";
    public static final String Rule_forfields = "tb_DRB_Inspectiontyperule";
    public static final String Downloaded_document = "Downloaded_document";
    public static final String InspectionTypeData = "tb_DRB_Inspection_Type";
    public static final String InspectionVideo = "tb_DRB_Inspection_Video";
    /* Master table*/
    public static final String Admin_inspector_info = "tb_DRB_admin_inspectors_info";
    public static final String Admin_inspection_type_info = "tb_DRB_admin_inspection_type_info";
    /* Inspection Completed report table*/
    public static final String inspection_completed_report = "tb_DRB_inspection_completed_report";
    public static final String Delete_Template_Value = "tb_DRB_Temp_Delete";
    public static final String Comm_Building = "tbl_Comm_Building";
    public static final String Submit_Template = "tb_DRB_Temp_submit";
    /**
     * Starts as "inspector" and is overwritten by inspector_info with the active inspector's
     * decoded inspe_role. get_category_list compares it with "admin" to decide whether categories
     * whose status is not 'true' are listed, which is why the constructor calls inspector_info
     * first.
     */
    public static String inspector_role = "inspector";
    /**
     * Log tag used when prepareDatabase cannot copy the bundled database.
     */
    private static final String TAG = "DatabaseHelper";
    /**
     * Holds the state rows filled by getStateDataForZipCode and read back by Access_ORDER_State.
     */
    public static final String SateCode_Table_Value = "ORDER_State";
    /**
     * Holds the zip rows filled by getJsonDataForZipCode and looked up by SearchZipCode.
     */
    public static final String ZipCode_Table_Value = "LIST_Zipcode";
    public static final String TblOrderInspection = "tblOrderInspection";
    public static final String GEO_location_info = "GEO_location_info";
    public static final String Comments_Table = "tb_VC_Comments";
    public static final String Selected_Table = "tblSelChar";
    public static final String Visible_Table = "tblVC";
    public static final String Visible_Table_Selection = "tblVCS";
    public static final String tblChar = "tblChar";
    public static final String tblHeader = "tblHeader";
    public static final String tblOrderInfo = "tblOrderInfo";
    public static final String tblPhoto = "tblPhotos";
    public static final String tblSC = "tblSC";
    public static final String tblSection = "tblSection";
    public static final String tblSubSection = "tblSubSection";
    public static final String tblTime = "tblTime";
    public static final String tblVCSectionHeadersTxt = "tblVCSectionHeaders";
    public static final String tblVCSectionHeaders_Items = "tblVCSectionHeaders_Items";
    public static final String tblVCcomments = "tblVCcomments";
    public static final String visibleConditions = "VisibleConditions";
    public static final String other = "Other";
    public static final String defaultMaster = "defaultMaster";
    public static final String defaultVC = "defaultVC";
    public static final String defaultVCS = "defaultVCS";
    public static final String time = "time";
    public static final String timeTracker = "TimeTracker_Data";
    public static final String timeValue = "timevalue";
    public static final String locationTbl = "Location";
    /**
     * Set by inspector_info to the decoded InspectorId of the first active inspector row, or to ""
     * when no row has inspe_active='true'. The other inspector fields below are only assigned in
     * the found case, so they keep earlier values when no inspector is active.
     */
    public static String inspector_id = "";
    //Declaration
    public static String inspector_name = "";
    public static String inspector_email = "";
    public static String inspector_phone = "";
    /**
     * These three come from the PLUsername, PLPassword and PLinspectorid columns of the active
     * inspector row. Because decode maps a null column to "", they are never null after a
     * successful read.
     */
    public static String plinspector_username = "";
    public static String plinspector_pwd = "";
    public static String plinspectorid = "";
    /**
     * Shared by every static query helper and by the seeder threads. It is assigned in the
     * one-argument constructor. The zip and state seeders replace it with getWritableDatabase()
     * when they find it closed.
     */
    public static SQLiteDatabase db;
    /**
     * Only the two-argument constructor sets this. It holds destinationPath followed by "/" and
     * the database file name.
     */
    private String pathToSaveDBFile = "";
    /**
     * Needed for asset access in loadJSONFromAsset and copyDataBase and as the context for the
     * toasts posted by showOnMainThread.
     */
    Context con;
    public DateFormat df;
    public CharSequence datewithtime;
    Random rand;
    /**
     * This is relative to "/data": joined after it, it names
     * /data/data/pelvitia.inspectiondepot.reportbuilder/databases/.
     */
    public static final String DB_PATH = "/data/pelvitia.inspectiondepot.reportbuilder/databases/";

    /**
     * Builds the working database in a fixed order: open, create tables, start seeders, read the
     * inspector profile, migrate columns, load categories. Steps after CreateTable assume its
     * tables exist. get_category_list reads inspector_role, which inspector_info sets just before
     * it, so these calls must not be reordered.
     */
    public DataBaseHelper(Context context) {
        // Version 1 is passed to the helper, whose onCreate and onUpgrade are empty. Schema
        // creation and changes go through CreateTable and onUpgradeDB instead of the helper's
        // version mechanism.
        super(context, MY_DATABASE_NAME, null, 1);
        this.con = context;
        df = new DateFormat();
        // The time is captured once, at construction, on the 24-hour clock.
        datewithtime = df.format(
                "yyyy-MM-dd HH:mm:ss", new Date());
        rand = new Random();
        // Opens, creating if needed, the file directly through the Context rather than through
        // getWritableDatabase. The connection is published in the static field before any other
        // step reads it.
        db = context.openOrCreateDatabase(MY_DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        // 0 is the only argument for which CreateTable does any work.
        CreateTable(0);
        // The zip and state seeders start threads and return at once. Their rows may therefore not
        // be present yet when the constructor finishes.
        getJsonDataForZipCode();
        getStateDataForZipCode();
        // Must run before get_category_list so that inspector_role reflects the active inspector
        // when categories are filtered.
        inspector_info();
        // Adds columns that older database files lack. It runs on every construction and skips any
        // column that is already present.
        onUpgradeDB();
        get_category_list();
        // Seeds tblTime on its own thread. Like the other seeders, it does nothing once the table
        // has rows.
        loadTime();


    }

    /**
     * Only records where a database file would be written. It neither opens a connection nor
     * touches the static db field, so the static helpers still depend on a connection opened by a
     * one-argument construction.
     */
    public DataBaseHelper(Context con, String destinationPath) {
        super(con, MY_DATABASE_NAME, null, 1);

        this.con = con;
        // For a destinationPath of "/tmp/out" the stored path becomes "/tmp/out/DRBinspection.db".
        StringBuffer path = new StringBuffer(destinationPath).append("/").append(MY_DATABASE_NAME);
        pathToSaveDBFile = path.toString();
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when it cannot be opened or read. The seeders
     * pass the result straight to the JSONObject constructor.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;

        try {

            InputStream is = con.getAssets().open(filename);
            // The buffer is sized from available() and filled by one read call, so the text is
            // exactly what that single call delivers.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Fills LIST_Zipcode from the "rows" array of ZipcodeJsonFile.json while the table is empty.
     * Each row is itself an array read by position: 0 zip, 1 latitude, 2 longitude, 3 city, 4
     * state, 5 country and 6 class. All inserts share one transaction, so the table goes from
     * empty to fully loaded in a single commit.
     */
    private void getJsonDataForZipCode() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(ZipCode_Table_Value, " ");
                    // The empty check is what limits seeding to one run per install. A single
                    // existing row skips the whole load.
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("ZipcodeJsonFile.json"));
                        jsonArray = obj.getJSONArray("rows");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Apostrophes are removed from every cell before insert. A city cell
                            // holding Coeur d'Alene, for example, is stored as Coeur dAlene.
                            String zipCode = jsonArray.getJSONArray(i).get(0).toString().replace("'", "");
                            String latitude = jsonArray.getJSONArray(i).get(1).toString().replace("'", "");
                            String longitude = jsonArray.getJSONArray(i).get(2).toString().replace("'", "");
                            String city = jsonArray.getJSONArray(i).get(3).toString().replace("'", "");
                            String state = jsonArray.getJSONArray(i).get(4).toString().replace("'", "");
                            String country = jsonArray.getJSONArray(i).get(5).toString().replace("'", "");
                            String zipClass = jsonArray.getJSONArray(i).get(6).toString().replace("'", "");
                            // If the shared connection was closed while this thread runs, it is
                            // replaced with one from the helper before the insert.
                            if (db != null && !db.isOpen()) {
                                db = getWritableDatabase();
                            }
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("Zipcode", zipCode);
                            contentValues.put("Latitude", latitude);
                            contentValues.put("Longitude", longitude);
                            contentValues.put("City", city);
                            contentValues.put("State", state);
                            contentValues.put("Country", country);
                            contentValues.put("Zipclass", zipClass);
                            db.insert(ZipCode_Table_Value, null, contentValues);
                        }
                        // Marking success before endTransaction commits all rows. Without the
                        // mark, endTransaction would roll the whole batch back.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Only JSONException is caught. After one, the transaction is still open, and
                    // this finally ends it without the success mark, discarding every row inserted
                    // so far; the table stays empty, so the next construction tries again.
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        }

                ;
        thread.start();

    }

    /**
     * Fills tblTime from the "columns" array of TblTime.json while the table is empty, one object
     * per row with Id and Name. No transaction is used, so rows inserted before a JSONException
     * stay in the table.
     */
    private void loadTime() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblTime, " ");
                    if (cursor.getCount() == 0) {
                        obj = new JSONObject(loadJSONFromAsset("TblTime.json"));
                        jsonArray = obj.getJSONArray("columns");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("Id");
                            String name = object.getString("Name");
                            // Each object becomes one INSERT built by string concatenation, so
                            // rows are stored in file order.
                            db.execSQL("INSERT INTO tblTime(Id, Name) VALUES ('" + id + "', '" + name + "');");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Loads tblChar from the "tblChar" array of tblChar.json only while the table is empty. Any
     * exception rolls the rows back and its message is shown.
     */
    public void createCharTable() {
        // Runs on a new thread, so the caller returns before any row exists. tblChar must already
        // have been created by CreateTable.
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblChar, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("tblChar.json"));
                        // The array key is the table-name constant itself, "tblChar". All nine
                        // fields are read with getString, and SQLite's INTEGER column affinity
                        // stores numeric-looking text such as "12" as the integer 12.
                        jsonArray = obj.getJSONArray(tblChar);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("CharID", object.getString("CharID"));
                            contentValues.put("SectionID", object.getString("SectionID"));
                            contentValues.put("SubSectionID", object.getString("SubSectionID"));
                            contentValues.put("HeaderID", object.getString("HeaderID"));
                            contentValues.put("lcINDEX", object.getString("lcINDEX"));
                            contentValues.put("CharOrder", object.getString("CharOrder"));
                            contentValues.put("ObjType", object.getString("ObjType"));
                            contentValues.put("CharText", object.getString("CharText"));
                            contentValues.put("Status", object.getString("Status"));
                            db.insert(tblChar, null, contentValues);

                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    // Ending without setTransactionSuccessful discards every row of this batch, so
                    // the empty-table check lets a later call load the file again.
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * The master-data loaders below all read MasterData.json and fill their table only while it is
     * empty. Each uses one transaction per table; an exception rolls it back and its message is
     * shown.
     */
    public void visibleConditions() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    // Because of the empty-table guard, a second call, or any call after a
                    // successful one, reads no asset at all.
                    Cursor cursor = SelectTablefunction(visibleConditions, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        // Reads the "VisibleConditions" array, whose key matches the table-name
                        // constant, and copies six fields per object.
                        jsonArray = obj.getJSONArray("VisibleConditions");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("VCID", object.getString("VCID"));
                            contentValues.put("VCType", object.getString("VCType"));
                            contentValues.put("VCDefault", object.getString("VCDefault"));
                            contentValues.put("VCText", object.getString("VCText"));
                            contentValues.put("VCDeleted", object.getString("VCDeleted"));
                            contentValues.put("Status", object.getString("Status"));
                            db.insert(visibleConditions, null, contentValues);

                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();

    }

    /**
     * Fills tblVCSectionHeaders, the table this constant names, from the "VCSectionHeaders" array.
     * The JSON key and the table name differ here, so the constant cannot be reused as the key.
     */
    public void tblVCSectionHeadersTxt() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblVCSectionHeadersTxt, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        // Five fields per object: SectionId, HeaderId, HeaderName, OrderBy and
                        // Status.
                        jsonArray = obj.getJSONArray("VCSectionHeaders");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("SectionId", object.getString("SectionId"));
                            contentValues.put("HeaderId", object.getString("HeaderId"));
                            contentValues.put("HeaderName", object.getString("HeaderName"));
                            contentValues.put("OrderBy", object.getString("OrderBy"));
                            contentValues.put("Status", object.getString("Status"));
                            db.insert(tblVCSectionHeadersTxt, null, contentValues);

                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills tblVCSectionHeaders_Items from the array of the same name, copying SectionId, HeaderId
     * and VCType for each object.
     */
    public void tblVCSectionHeaders_Items() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblVCSectionHeaders_Items, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("tblVCSectionHeaders_Items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("SectionId", object.getString("SectionId"));
                            contentValues.put("HeaderId", object.getString("HeaderId"));
                            contentValues.put("VCType", object.getString("VCType"));
                            db.insert(tblVCSectionHeaders_Items, null, contentValues);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills tblSubSection from the "tblSubSection" array with SubID, SubSectionID, SectionID and
     * the SubSection text.
     */
    public void tblSubSection() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblSubSection, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("tblSubSection");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("SubID", object.getString("SubID"));
                            contentValues.put("SubSectionID", object.getString("SubSectionID"));
                            contentValues.put("SectionID", object.getString("SectionID"));
                            contentValues.put("SubSection", object.getString("SubSection"));

                            db.insert(tblSubSection, null, contentValues);

                        }

                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills tblSC from the "tblSC" array. Each object supplies one VCType and VCTypeS pair.
     */
    public void tblSC() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblSC, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("tblSC");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("VCType", object.getString("VCType"));
                            contentValues.put("VCTypeS", object.getString("VCTypeS"));
                            db.insert(tblSC, null, contentValues);

                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills tblVCcomments from the "tblVCcomments" array, four fields per object.
     */
    public void tblVCcomments() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {

                    Cursor cursor = SelectTablefunction(tblVCcomments, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("tblVCcomments");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            // The key is spelled VCCOmID, with that capitalisation, both for the
                            // JSON lookup and for the column. getString is case-sensitive, so the
                            // asset must use exactly this spelling or the load fails and is rolled
                            // back.
                            contentValues.put("VCCOmID", object.getString("VCCOmID"));
                            contentValues.put("VCType", object.getString("VCType"));
                            contentValues.put("VCComOrderNum", object.getString("VCComOrderNum"));
                            contentValues.put("VCComment", object.getString("VCComment"));
                            db.insert(tblVCcomments, null, contentValues);

                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills tblHeader from the "tblHeader" array. Unlike the other master loaders, it skips any
     * object whose HeaderID is already stored.
     */
    public void tblHeader() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(tblHeader, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("tblHeader");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("HeaderID", object.getString("HeaderID"));
                            contentValues.put("SectionID", object.getString("SectionID"));
                            contentValues.put("SubSectionID", object.getString("SubSectionID"));
                            contentValues.put("HeaderOrder", object.getString("HeaderOrder"));
                            contentValues.put("HeaderText", object.getString("HeaderText"));
                            // checkDuplicate runs on the same connection inside the open
                            // transaction, so it also sees rows inserted earlier in this loop.
                            // When the file lists HeaderID 7 twice, only the first of the two
                            // objects is stored.
                            if (!checkDuplicate(tblHeader, "HeaderID", object.getString("HeaderID"))) {
                                db.insert(tblHeader, null, contentValues);
                            }
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Fills the Other table from the "Other" array, eight fields per object including
     * SSMA_TimeStamp and OrderBy.
     */
    public void createOthers() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {

                    Cursor cursor = SelectTablefunction(other, " ");
                    if (cursor.getCount() == 0) {
                        db.beginTransaction();
                        obj = new JSONObject(loadJSONFromAsset("MasterData.json"));
                        jsonArray = obj.getJSONArray("Other");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("OtherID", object.getString("OtherID"));
                            contentValues.put("OtherType", object.getString("OtherType"));
                            contentValues.put("cboIndex", object.getString("cboIndex"));
                            contentValues.put("OtherText", object.getString("OtherText"));
                            contentValues.put("OtherDesc", object.getString("OtherDesc"));
                            contentValues.put("Deleted", object.getString("Deleted"));
                            contentValues.put("SSMA_TimeStamp", object.getString("SSMA_TimeStamp"));
                            contentValues.put("OrderBy", object.getString("OrderBy"));
                            db.insert(other, null, contentValues);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    if (db.inTransaction()) db.endTransaction();
                    showOnMainThread(e.getMessage());
                }
            }
        };
        thread.start();
    }


    /**
     * Reports whether at least one row of TblName has ColumnName equal to checkstmt. The value is
     * bound as a parameter, while the table and column names are joined into the SQL text and must
     * be valid identifiers.
     */
    public boolean checkDuplicate(String TblName, String ColumnName, String checkstmt) {
        String query = "SELECT * FROM " + TblName + " WHERE " + ColumnName + "=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(checkstmt)});
        // Zero matching rows gives false and one or more gives true. The cursor is closed on both
        // paths before returning.
        if (c.getCount() <= 0) {
            c.close();
            return false;
        } else {
            c.close();
            return true;
        }

    }

    /** The seeders run on threads of their own, so their error messages are shown from the main thread. */
    private void showOnMainThread(String message) {
        // Each call builds a new Handler on the main looper and queues one short toast. The
        // calling thread does not wait for the toast to appear.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(con, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Fills ORDER_State from the "rows" array of StateJsonFile.json while the table is empty. Each
     * row is read by position: 0 is the numeric ID, 1 the state name and 2 the state code. No
     * transaction wraps the loop, so a JSONException stops it with the earlier rows already
     * stored.
     */
    private void getStateDataForZipCode() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONArray jsonArray;
                JSONObject obj;
                try {
                    Cursor cursor = SelectTablefunction(SateCode_Table_Value, " ");
                    if (cursor.getCount() == 0) {
                        obj = new JSONObject(loadJSONFromAsset("StateJsonFile.json"));
                        jsonArray = obj.getJSONArray("rows");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Integer.parseInt needs the first cell to be plain decimal text such
                            // as "12". The parsed int is then written into the SQL as a quoted
                            // literal.
                            int id = Integer.parseInt(jsonArray.getJSONArray(i).get(0).toString());
                            String state = jsonArray.getJSONArray(i).get(1).toString();
                            String Stat_code = jsonArray.getJSONArray(i).get(2).toString();
                            if (db != null && !db.isOpen()) {
                                db = getWritableDatabase();
                            }
                            // The three cells go into ID, State_Name and State_Code in that order,
                            // one INSERT per row.
                            db.execSQL("INSERT INTO " + SateCode_Table_Value + "(" + "ID" + ", " + "State_Name" + ", " + "State_Code" + ")" + " VALUES" + " (" + "'" + id + "', " + "'" + state + "', " + "'" + Stat_code + "');");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

                ;
        thread.start();
    }

    /**
     * Copies the bundled database asset into place only when checkDataBase cannot open the file.
     * An IOException from the copy is logged under TAG and not thrown.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Brings older database files up to the current column set. For each table it selects all
     * columns, asks the cursor for a column index, and issues ALTER TABLE ADD COLUMN only when the
     * index is -1. getColumnIndex works from the result's column names, so the check holds even
     * when the table has no rows.
     */
    public void onUpgradeDB() {
        try {
            // tblOrderInspection gains InspectorId if absent. A table freshly created by
            // CreateTable already has the column, so nothing is added there.
            String s = "select * from " + TblOrderInspection;
            Cursor c = db.rawQuery(s, null);
            c.moveToFirst();
            int Column1 = c.getColumnIndex("InspectorId");
            if (Column1 == -1) {
                db.execSQL("ALTER TABLE " + TblOrderInspection + " ADD COLUMN InspectorId varchar Default ''");
            }
            // Input_documents gains latitude, longitude, file_created_date and IsUpload. IsUpload
            // defaults to '0', while the other three default to empty text.
            String s1 = "select * from " + Input_document_table;
            Cursor c1 = db.rawQuery(s1, null);
            c1.moveToFirst();
            int Column2 = c1.getColumnIndex("latitude");
            if (Column2 == -1) {
                db.execSQL("ALTER TABLE " + Input_document_table + " ADD COLUMN latitude varchar Default ''");
            }
            int Column3 = c1.getColumnIndex("longitude");
            if (Column3 == -1) {
                db.execSQL("ALTER TABLE " + Input_document_table + " ADD COLUMN longitude varchar Default ''");
            }
            int Column4 = c1.getColumnIndex("file_created_date");
            if (Column4 == -1) {
                db.execSQL("ALTER TABLE " + Input_document_table + " ADD COLUMN file_created_date varchar Default ''");
            }
            int Column5 = c1.getColumnIndex("IsUpload");
            if (Column5 == -1) {
                db.execSQL("ALTER TABLE " + Input_document_table + " ADD COLUMN IsUpload varchar Default '0'");
            }

            // GEO_location_info gains inspector_latlong and inspe_created_date, both defaulting to
            // empty text.
            String s2 = "select * from " + GEO_location_info;
            Cursor c2 = db.rawQuery(s2, null);
            c2.moveToFirst();
            int GEOColumn = c2.getColumnIndex("inspector_latlong");
            if (GEOColumn == -1) {
                db.execSQL("ALTER TABLE " + GEO_location_info + " ADD COLUMN inspector_latlong varchar Default ''");
            }
            int file_COlumn = c2.getColumnIndex("inspe_created_date");
            if (file_COlumn == -1) {
                db.execSQL("ALTER TABLE " + GEO_location_info + " ADD COLUMN inspe_created_date varchar Default ''");
            }

            // Inspector_information gains CompanyId and InspectorId, which its CREATE statement in
            // CreateTable does not define. inspector_info reads InspectorId from this table.
            String inspector = "select * from " + Inspector_info;
            Cursor inspectorCursor = db.rawQuery(inspector, null);
            inspectorCursor.moveToFirst();
            int compid = inspectorCursor.getColumnIndex("CompanyId");
            if (compid == -1) {
                db.execSQL("ALTER TABLE " + Inspector_info + " ADD COLUMN CompanyId varchar Default ''");
            }
            int InspectorId = inspectorCursor.getColumnIndex("InspectorId");
            if (InspectorId == -1) {
                db.execSQL("ALTER TABLE " + Inspector_info + " ADD COLUMN InspectorId varchar Default ''");
            }

        } catch (Exception e) {
            // All checks share one try block, so the first failing query or ALTER skips every
            // check after it. The error is only printed.
            System.out.println("Error in alter query" + e.getMessage());
        }

    }

    /**
     * Loads categories into Static_variables.Inspection_category as rows of cat_custom_id and
     * cat_name, both URL-decoded and ordered by cat_name. An admin sees every category; any other
     * role sees only those whose cat_status is 'true'.
     */
    private void get_category_list() {
        Cursor ci;
        if (inspector_role.equals("admin")) {
            ci = db.rawQuery("Select * from Category_list ORDER BY cat_name ASC", null);
        } else {
            ci = db.rawQuery("Select * from Category_list Where cat_status='true' ORDER BY cat_name ASC", null);
        }

        // With no matching rows, the static array is not reassigned and keeps whatever it held
        // before.
        if (ci.getCount() > 0) {
            // The array is sized from the cursor count and is two columns wide. With three
            // categories it becomes a 3 by 2 array, and row 0 holds the alphabetically first
            // category.
            int[] dimensions = {ci.getCount(), 2};
            Static_variables.Inspection_category = (String[][]) Array.newInstance(String.class, dimensions);
            ci.moveToFirst();
            for (int i = 0; i < ci.getCount(); i++) {
                Static_variables.Inspection_category[i][0] = decode(ci.getString(ci.getColumnIndex("cat_custom_id")));
                Static_variables.Inspection_category[i][1] = decode(ci.getString(ci.getColumnIndex("cat_name")));
                ci.moveToNext();
            }
        }

        ci.close();
    }

    /**
     * Static, so it can refresh the inspector fields without an instance, using the shared
     * connection. It first makes sure Inspector_information has PLinspectorid, then copies the
     * first row marked inspe_active='true' into the static fields.
     */
    public static void inspector_info() {


        try {
            String s = "select * from " + Inspector_info;
            Cursor c = db.rawQuery(s, null);
            c.moveToFirst();
            int plinspid = c.getColumnIndex("PLinspectorid");
            // A table without PLinspectorid gets it with an empty default. The column is read
            // below, so it has to exist first.
            if (plinspid == -1) {
                db.execSQL("ALTER TABLE " + Inspector_info + " ADD COLUMN PLinspectorid VARCHAR default ''");
            }

        } catch (Exception e) {
            System.out.println("Error in alter query" + e.getMessage());
        }

        // The condition is appended to a select of all columns and matches rows whose inspe_active
        // text is exactly 'true'. The placeholder row inserted by CreateTable keeps the default
        // 'false' and so is never picked.
        Cursor c = DataBaseHelper.SelectTablefunction(Inspector_info, " where inspe_active='true'");
        if (c.getCount() > 0) {
            c.moveToFirst();
            inspector_id = decode(c.getString(c.getColumnIndex("InspectorId")));
            inspector_role = decode(c.getString(c.getColumnIndex("inspe_role")));
            // The full name joins first and last name with one space. When both columns are null,
            // decode gives "" for each and the result is a single space.
            inspector_name = decode(c.getString(c.getColumnIndex("inspe_first_name"))) + " " + decode(c.getString(c.getColumnIndex("inspe_last_name")));
            inspector_email = decode(c.getString(c.getColumnIndex("inspe_email_id")));
            inspector_phone = decode(c.getString(c.getColumnIndex("inspe_phone_no")));
            plinspector_username = decode(c.getString(c.getColumnIndex("PLUsername")));
            plinspector_pwd = decode(c.getString(c.getColumnIndex("PLPassword")));
            plinspectorid = decode(c.getString(c.getColumnIndex("PLinspectorid")));
        } else {
            // Only inspector_id is cleared when no active row exists.
            inspector_id = "";
        }

        c.close();
    }

    /**
     * Creates the tables and triggers this class works with. Each statement uses IF NOT EXISTS
     * inside its own try block, so it can run on every start and one failing statement does not
     * stop the rest. Any argument other than 0 does nothing. Many tables also get a placeholder
     * row with id 0 and a status of 'false' when they are empty.
     */
    public void CreateTable(int i) {

        if (i == 0) {
            // tblChar is created here. createCharTable fills it later from tblChar.json.
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS tblChar (\n" +
                        "    \"CharID\"    INTEGER,\n" +
                        "    \"SectionID\"    INTEGER,\n" +
                        "    \"SubSectionID\"    INTEGER,\n" +
                        "    \"HeaderID\"    INTEGER,\n" +
                        "    \"lcINDEX\"    INTEGER,\n" +
                        "    \"CharOrder\"    INTEGER,\n" +
                        "    \"ObjType\"    INTEGER,\n" +
                        "    \"CharText\"    TEXT,\n" +
                        "    \"Status\"    TEXT\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS " +
                        "\"tblOrderInspection\"(" +
                        "\"SRID\" TEXT,\"PolicyNumber\" TEXT,\"FirstName\" TEXT," +
                        "\"LastName\" TEXT,\"Address\" TEXT,\"Zip\" TEXT,\"City\" " +
                        "TEXT,\"State\" TEXT,\"Phone\" TEXT,\"Email\" TEXT," +
                        "\"squareFootage\" INTEGER,\"yearbuilt\" TEXT," +
                        "\"NoOfStories\" INTEGER," +
                        "\"DRBInspectiontypeID\" TEXT,\"RegisterDate\" TEXT,\"InspectionType\" TEXT," +
                        "\"InspectionDate\" TEXT,\"InspectionStatus\" TEXT," +
                        "\"InspectionTypeId\" INTEGER,\"StatusId\" INTEGER," +
                        "\"SubStatusId\" INTEGER, \"EndTime\" TEXT, \"nodeName\" TEXT, " +
                        "\"StartTime\" TEXT,\"InspectorId\" TEXT)";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            // Company rows written by InsertUpdateCompanyList and read by AccessCompanyList are
            // stored in this table.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS REG_Company_List (\n" +
                        "\t`Company_ID`\tTEXT,\n" +
                        "\t`Company_Name`\tTEXT,\n" +
                        "\t`Company_Logo`\tTEXT\n" +
                        ")");
            } catch (Exception e) {

            }

            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS Other(\n" +
                        "OtherID    integer DEFAULT 0,\n" +
                        "OtherType  NUMERIC,\n" +
                        "cboIndex    float DEFAULT (0),\n" +
                        "OtherText    TEXT,\n" +
                        "OtherDesc  nvarchar(100) COLLATE NOCASE,\n" +
                        "Deleted  integer DEFAULT 0,\n" +
                        "SSMA_TimeStamp  integer DEFAULT 0,\n" +
                        "OrderBy integer DEFAULT 0" +
                        "\n)";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }

            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"VisibleConditions\" (\n" +
                        "   \"VCID\" Integer DEFAULT 0,\n" +
                        "   \"VCType\" Integer DEFAULT 0,\n" +
                        "   \"VCDefault\" Integer DEFAULT 0,\n" +
                        "   \"VCText\" TEXT,\n" +
                        "   \"VCDeleted\" Integer DEFAULT 0,\n" +
                        "    \"Status\" Integer DEFAULT 0\n\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }

            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblVCSectionHeaders\" (\n" +
                        "    \"SectionId\" Integer DEFAULT 0,\n" +
                        "    \"HeaderId\" Integer DEFAULT 0,\n" +
                        "     \"HeaderName\" TEXT,\n" +
                        "     \"OrderBy\" Integer DEFAULT 0,\n" +
                        "      \"Status\" Integer DEFAULT 0\n\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }

            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblVCSectionHeaders_Items\" (\n" +
                        "   \"SectionId\" integer DEFAULT 0,\n" +
                        "    \"HeaderId\" NUMERIC,\n" +
                        "    \"VCType\" TEXT\n\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblSubSection\" (\n" +
                        "      \"SubID\"    INTEGER,\n" +
                        "      \"SubSectionID\"    INTEGER,\n" +
                        "      \"SectionID\"    INTEGER,\n" +
                        "      \"SubSection\"    TEXT" +
                        "\n  )";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblSC\" (\n" +
                        "    \"VCType\" integer DEFAULT 0,\n" +
                        "     \"VCTypeS\" NUMERIC\n\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblVCcomments\" (\n" +
                        "    \"VCCOmID\" Integer DEFAULT 0,\n" +
                        "    \"VCType\" NUMERIC,\n" +
                        "    \"VCComOrderNum\" Integer DEFAULT 0,\n" +
                        "    \"VCComment\" TEXT\n\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS \"tblHeader\" (\n" +
                        "    \n" +
                        "    \"HeaderID\" Integer DEFAULT 0,\n" +
                        "    \"SectionID\" Integer DEFAULT 0,\n" +
                        "     \"SubSectionID\" Integer DEFAULT 0,\n" +
                        "     \"HeaderOrder\" Integer DEFAULT 0,\n" +
                        "     \"HeaderText\" nvarchar(100)" +
                        "\n)";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            try {
                String crt_index = "create table if not exists tblTime (Id Int,Name varchar(100))";
                db.execSQL(crt_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists Version " +
                        "(VersionCode varchar2,VersionName varchar2)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists GEO_location_info (inspection_type_id  " +
                        "varchar(100) Default('0'), policy_id varchar(100) Default('0'), " +
                        "inspector_id varchar(25) Default('0'), " +
                        "latlong varchar(100) Default('0'))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Inspector profile and personal information
            try {
                // Flags such as inspe_active and inspe_status are stored as the text 'true' or
                // 'false', and later queries compare them as literal strings.
                db.execSQL("CREATE TABLE IF NOT EXISTS Inspector_information(Id INTEGER  Not null,inspe_custom_id varchar(25) Default('0'),inspe_user_name varchar(50) Default(''),inspe_password varchar(50) Default(''),inspe_first_name varchar(30) Default(''),inspe_last_name varchar(30) Default(''),inspe_phone_no varchar(10) Default('0'),inspe_email_id varchar(10) Default('0'), inspe_address1 varchar(75) Default(''),inspe_address2 varchar(75) Default(''),inspe_city varchar(25) Default(''),inspe_state varchar(25) Default(''),inspe_county varchar(25) Default(''),inspe_zip varchar(25) Default(''), inspe_license_no varchar(25) Default(''),inspe_license_type varchar(25) Default(''),inspe_license_cmt varchar(25) Default(''),inspe_lice_image varchar(150) Default(''),inspe_head_shot varchar(150) Default(''), inspe_status varchar(5) Default('true'),inspe_rem_pass varchar(5) Default('false'),inspe_active varchar(5) Default('false'),inspe_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),inspe_role VARCHAR( 25 ) Default('inspector'),inspe_comp_logo varchar(150) Default(''),PLUsername varchar(150) Default(''),PLPassword varchar(150) Default(''),PLinspectorid varchar(150) Default(''));");
                // Passing " " as the condition selects all rows, so the count below is the full
                // table size.
                Cursor inspe = SelectTablefunction(Inspector_info, " ");

                if (inspe.getCount() == 0) {
                    // The placeholder row, Id 0 with inspe_status 'false', is added only when the
                    // table is empty, so repeated runs keep a single placeholder.
                    db.execSQL("INSERT INTO Inspector_information(Id,inspe_status) VALUES ('0','false')");
                }

                inspe.close();

            } catch (Exception e) {

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS " +
                        "\"tblOrderInfo\" (\n" +
                        "    \"customID\" TEXT," +
                        "\n    \"fName\" TEXT," +
                        "\n    \"lName\" TEXT," +
                        "\n    \"addressM\" TEXT," +
                        "\n    \"SRID\" TEXT PRIMARY KEY," +
                        "\n    \"cityM\" TEXT," +
                        "\n    \"stateM\" TEXT," +
                        "\n    \"countyM\" TEXT ," +
                        "\n    \"zipM\" TEXT," +
                        "\n    \"phoneH\" TEXT," +
                        "\n    \"phoneW\" TEXT," +
                        "\n    \"mobile\" TEXT," +
                        "\n    \"fax\" TEXT," +
                        "\n    \"pager\" TEXT," +
                        "\n    \"email\" TEXT," +
                        "\n    \"addressH\" TEXT," +
                        "\n    \"cityH\" TEXT," +
                        "\n    \"stateH\" TEXT," +
                        "\n    \"countyH\" TEXT," +
                        "\n    \"zipH\" TEXT," +
                        "\n    \"itype\" TEXT," +
                        "\n    \"idate\" TEXT," +
                        "\n    \"itime\" TEXT," +
                        "\n    \"otime\" TEXT," +
                        "\n    \"occupied\" INTEGER," +
                        "\n    \"utilities\" INTEGER," +
                        "\n    \"weather\" TEXT," +
                        "\n    \"temp\" TEXT," +
                        "\n    \"rweather\" TEXT," +
                        "\n    \"buyer\" INTEGER ," +
                        "\n    \"buyerAgent\" INTEGER," +
                        "\n    \"seller\" INTEGER," +
                        "\n    \"sellerAgent\" INTEGER," +
                        "\n    \"warranty\" INTEGER," +
                        "\n    \"yearBuilt\" TEXT," +
                        "\n    \"instructions\" TEXT," +
                        "\n    \"schComments\" TEXT," +
                        "\n    \"inspectorComments\" TEXT," +
                        "\n    \"policyNumber\" TEXT," +
                        "\n    \"noOfStories\" INTEGER," +
                        "\n    \"insuranceCompany\" TEXT," +
                        "\n    \"guid\" TEXT," +
                        "\n    \"addendumcmt\" TEXT," +
                        "\n    \"sellingRealtorCompany\" TEXT," +
                        "\n    \"sellingRealtorAgent\" TEXT," +
                        "\n    \"listingRealtorCompany\" TEXT," +
                        "\n    \"listingRealtorAgent\" TEXT," +
                        "\n    \"other1\" TEXT," +
                        "\n    \"other2\" TEXT," +
                        "\n    \"other3\" TEXT," +
                        "\n    \"squareFoot\" INTEGER," +
                        "\n    \"stat1\" INTEGER," +
                        "\n    \"stat2\" INTEGER," +
                        "\n    \"stat3\" INTEGER," +
                        "\n    \"stat4\" INTEGER," +
                        "\n    \"stat5\" INTEGER," +
                        "\n    \"stat6\" INTEGER," +
                        "\n    \"stat7\" INTEGER," +
                        "\n    \"stat8\" INTEGER," +
                        "\n    \"statSum\" INTEGER," +
                        "\n    \"discount\" INTEGER," +
                        "\n    \"ccCharge\" INTEGER," +
                        "\n    \"totalPaid\" INTEGER\n" +
                        ")";
                db.execSQL(crt_index);

            } catch (Exception e) {

            }
            //Inspector additional information
            try {
                // Same pattern as the inspector table: a placeholder with ad_Id 0 and
                // inspe_add_status 'false' is inserted when the table is empty.
                db.execSQL("CREATE TABLE IF NOT EXISTS Inspector_Additional_information(ad_Id INTEGER  Not null,inspe_add_custom_id varchar(25) Default('0'),inspe_bus_phone_no varchar(10) Default('0'),inspe_bus_email_id varchar(10) Default('0'), inspe_bus_address1 varchar(75) Default(''),inspe_bus_address2 varchar(75) Default(''),inspe_bus_city varchar(25) Default(''),inspe_bus_state varchar(25) Default(''),inspe_bus_county varchar(25) Default(''),inspe_bus_zip varchar(25) Default(''), inspe_com_name varchar(10) Default('0'),inspe_com_website varchar(10) Default('0'),  inspe_com_address1 varchar(75) Default(''),inspe_com_address2 varchar(75) Default(''),inspe_com_city varchar(25) Default(''),inspe_com_state varchar(25) Default(''),inspe_com_county varchar(25) Default(''),inspe_com_zip varchar(25) Default(''),inspe_com_top varchar(25) Default('false'),inspe_li_top varchar(25) Default('false'), inspe_add_status varchar(5) Default('true'),inspe_add_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspe = SelectTablefunction(Inspector_additional_info, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO Inspector_Additional_information(ad_Id,inspe_add_status) VALUES ('0','false')");
                }
                inspe.close();


            } catch (Exception e) {

            }
            //Inspector PDF header and footer design
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS PDF_header_footer_design(Pdf_design_Id INTEGER   Not null,Pdf_inspector_id varchar(25) Default('0'),Pdf_d_en_P_owner varchar(5) Default('false'),Pdf_d_en_P_add varchar(5) Default('false'),Pdf_d_en_insp_name varchar(5) Default('false'),Pdf_d_en_insp_date varchar(5) Default('false'),Pdf_d_en_insp_type_name varchar(5) Default('false'),Pdf_d_en_policy_no varchar(5) Default('false'),Pdf_d_en_company_name varchar(5) Default('false'),Pdf_d_en_company_web varchar(5) Default('false'),Pdf_d_en_company_add varchar(5) Default('false'),Pdf_d_en_company_log varchar(5) Default('false'),Pdf_d_en_company_sig varchar(5) Default('false'),Pdf_d_en_company_ini varchar(5) Default('false'),Pdf_d_en_coments varchar(5) Default('false'),Pdf_d_pos_P_owner varchar(5) Default('0'),Pdf_d_pos_P_add varchar(5) Default('0'),Pdf_d_pos_insp_name varchar(5) Default('0'),Pdf_d_pos_insp_date varchar(5) Default('0'),Pdf_d_pos_insp_type_name varchar(5) Default('0'),Pdf_d_pos_policy_no varchar(5) Default('0'),Pdf_d_pos_company_name varchar(5) Default('0'),Pdf_d_pos_company_web varchar(5) Default('0'),Pdf_d_pos_company_add varchar(5) Default('0'),Pdf_d_pos_company_log varchar(5) Default('0'),Pdf_d_pos_company_sig varchar(5) Default('0'),Pdf_d_pos_company_ini varchar(5) Default('0'),Pdf_d_pos_coments varchar(5) Default('0'),Pdf_d_align_P_owner varchar(25) Default(''),Pdf_d_align_P_add varchar(25) Default(''),Pdf_d_align_insp_name varchar(25) Default(''),Pdf_d_align_insp_date varchar(25) Default(''),Pdf_d_align_insp_type_name varchar(25) Default(''),Pdf_d_align_policy_no varchar(25) Default(''),Pdf_d_align_company_name varchar(25) Default(''),Pdf_d_align_company_web varchar(25) Default(''),Pdf_d_align_company_add varchar(25) Default(''),Pdf_d_align_company_log varchar(25) Default(''),Pdf_d_align_company_sig varchar(25) Default(''),Pdf_d_align_company_ini varchar(25) Default(''),Pdf_d_align_coments varchar(25) Default(''),Pdf_d_repeat_P_owner varchar(25) Default(''),Pdf_d_repeat_P_add varchar(25) Default(''),Pdf_d_repeat_insp_name varchar(25) Default(''),Pdf_d_repeat_insp_date varchar(25) Default(''),Pdf_d_repeat_insp_type_name varchar(25) Default(''),Pdf_d_repeat_policy_no varchar(25) Default(''),Pdf_d_repeat_company_name varchar(25) Default(''),Pdf_d_repeat_company_web varchar(25) Default(''),Pdf_d_repeat_company_add varchar(25) Default(''),Pdf_d_repeat_company_log varchar(25) Default(''),Pdf_d_repeat_company_sig varchar(25) Default(''),Pdf_d_repeat_company_ini varchar(25) Default(''),Pdf_d_repeat_coments varchar(25) Default(''),Pdf_d_img_path_logo varchar(150) Default(''),Pdf_d_img_path_sig varchar(150) Default(''),Pdf_d_img_path_init varchar(150) Default(''),Pdf_d_comments varchar(300) Default(''),Pdf_header_repeat varchar(50) Default(''),Pdf_footer_repeat varchar(50) Default(''),Pdf_insp_heade_shot_enable varchar(5) Default('false'),Pdf_insp_head_shot_align varchar(25) Default(''),Pdf_d_status varchar(5) Default('true'),Pdf_d_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspedown = SelectTablefunction(header_footer_design, " ");

                if (inspedown.getCount() == 0) {
                    db.execSQL("INSERT INTO PDF_header_footer_design(Pdf_design_Id,Pdf_d_status) VALUES ('0','false')");
                }
                inspedown.close();

            } catch (Exception e) {

            }
            // Possiblities of Inspections list
            try {
                // The Ins_t_mode default is encode("Private use only"), that is
                // "Private+use+only". decode turns the plus signs back into spaces on read.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectiontype(Id INTEGER  Not null,ins_t_custom_id varchar(25) Default('0'), ins_t_inspector_id varchar(5) Default(''),Ins_t_name varchar(150),Ins_t_category varchar(150),Ins_t_mode varchar(15) default('" + encode("Private use only") + "'),Ins_t_publisher_id varchar(15) default('0'),Ins_t_cust_id  Not null,ins_t_status varchar(5) Default('true'),ins_t_comp_status varchar(5) Default('false'),ins_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),fld_download varchar(5) default '0');");

                Cursor inspe = SelectTablefunction(Inspection_name, " ");

                if (inspe.getCount() == 0) {
                    // The placeholder type row has Id 0, Ins_t_cust_id '0' and ins_t_comp_status
                    // 'false'.
                    db.execSQL("INSERT INTO tb_DRB_Inspectiontype(Id,Ins_t_cust_id,ins_t_comp_status) VALUES (0,'0','false')");
                }
                inspe.close();

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            //Possiblities of Inspections list created online

            try {
                // Mirrors tb_DRB_Inspectiontype with _O_ column names and the same encoded mode
                // default, and gets its own Id 0 placeholder.
                db.execSQL("CREATE TABLE IF NOT EXISTS Inspection_type_List_name_online(Id INTEGER  Not null,ins_t_O_custom_id varchar(25) Default('0'), ins_t_O_inspector_id varchar(5) Default(''),Ins_t_O_name varchar(150),Ins_t_O_category varchar(150),Ins_t_O_mode varchar(15) default('" + encode("Private use only") + "'),Ins_t_O_publisher_id varchar(15) default('0'),Ins_t_O_cust_id  Not null,ins_t_O_status varchar(5) Default('true'),ins_t_O_comp_status varchar(5) Default('false'),ins_O_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspe = SelectTablefunction(Inspection_name_online, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO Inspection_type_List_name_online(Id,Ins_t_O_cust_id,ins_t_O_comp_status) VALUES (0,'0','false')");
                }
                inspe.close();

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            // Inspection Modules crated under inspection Name
            try {
                // Modules link to their inspection type through ins_m_inspecion_id. The
                // Create_Inspection_delete trigger below matches on that column.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectionmodule(M_Id INTEGER Not null,ins_m_custom_id varchar(25) Default('0'),ins_m_inspector_id varchar(5) Default(''),ins_m_inspecion_id varchar(5) Default(''),Ins_m_name varchar(150),Ins_m_cust_id  INTEGER Not null,ins_m_status varchar(5) Default('true'),ins_m_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");


                Cursor inspe = SelectTablefunction(Module_name, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectionmodule(M_Id,Ins_m_cust_id,ins_m_status) VALUES (0,'0','false')");
                }
                inspe.close();
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            //Inspection sub Modules crated under inspection Modules
            try {
                // Submodules link to modules through ins_s_module_id, the column used by the
                // Module_delete trigger.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectionsubmodule(s_Id INTEGER  Not null,ins_s_inspector_id varchar(5) Default(''),ins_s_type_id varchar(25) Default('0'),ins_s_module_id varchar(5) Default(''),Ins_s_name varchar(250),Ins_s_cust_id  Not null,ins_s_status varchar(5) Default('true'),ins_s_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspe = SelectTablefunction(Submodule_name, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectionsubmodule(s_Id,Ins_s_cust_id,ins_s_status) VALUES (0,'0','false')");
                }
                inspe.close();
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            // Fields settings of inspections script
            try {
                // Two defaults come from the first elements of Static_variables.overall_rule and
                // Static_variables.overall, URL-encoded when the table is created. A column
                // default is fixed at creation, so later changes to those arrays do not alter an
                // existing table.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectionfieldlist(P_Id INTEGER  Not null,ins_p_custom_id varchar(50) Default('0'),ins_p_inspector_id varchar(50) Default(''),ins_p_type_id varchar(50) Default('0'),ins_p_module_id varchar(50) Default(''),ins_p_submodule_id varchar(5) Default(''),Ins_p_field_name varchar(1000),Ins_p_field_type varchar(150),Ins_p_field_option varchar(2000),Ins_p_field_default varchar(150),Ins_p_field_mandatory varchar(5) Default('" + encode(Static_variables.overall_rule[0]) + "'),Ins_p_field_visibility varchar(5) Default('" + encode(Static_variables.overall[0]) + "'),Ins_p_field_maximuml varchar(5) Default('150'),Ins_p_field_inputtext varchar(15) Default('All'),Ins_p_field_other varchar(5) Default('false'),Ins_p_field_maximumimg varchar(5) Default('8'),Ins_p_field_caption varchar(5) Default('false'),Ins_p_field_order INTEGER,ins_s_status varchar(5) Default('true'),ins_s_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),Ins_p_field_colum_name varchar(200) Default(''));");
                Cursor inspe = SelectTablefunction(Inspection_Page, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectionfieldlist(P_Id,ins_s_status) VALUES (0,'false')");
                }
                inspe.close();

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }


            // Fields rule settings of inspections script
            try {
                // Rule rows default to rule type 'Visibility' and condition 'Equals'. R_p_id and
                // R_field_id both refer to a field's ins_p_custom_id, as the field trigger below
                // shows.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectiontyperule(R_Id INTEGER  Not null,R_type_id varchar(25) Default('0'),R_p_id varchar(5) Default('0'),R_rule_type varchar(5) Default('Visibility'),R_field_id varchar(5) Default(''),R_condition varchar(25) Default('Equals'),R_value  varchar(100) Default(''),R_status varchar(5) Default('true'),R_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspe = SelectTablefunction(Rule_forfields, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectiontyperule(R_Id,R_status) VALUES (0,'false')");
                }
                inspe.close();

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            // dynamic matrix fields settings of inspections script
            try {
                // Matrix rows point at their field through D_p_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectionmatrixsetup(D_F_Id INTEGER  Not null,D_type_id varchar(25) Default('0'),D_p_id varchar(5) Default('0'),D_F_name varchar(50) Default(''),D_F_type varchar(50) Default(''),D_F_option varchar(1000) Default(''),D_F_default varchar(50) Default(''),D_F_inputformat varchar(50) Default('All'),D_F_max_image varchar(5) Default('1'),D_F_other varchar(5) Default('false'),D_F_maximum_text varchar(50) Default('50'),D_F_parentfield varchar(5) Default('false'),R_status varchar(5) Default('true'),D_F_name_alias varchar(150) Default(''),R_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspe = SelectTablefunction(dynamic_fields_setup, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectionmatrixsetup(D_F_Id,R_status) VALUES (0,'false')");
                }
                inspe.close();
            } catch (Exception e) {

            }
            // Input document managment of inspections script
            try {
                // doc_extention defaults to '.jpg'. The location and upload columns are added
                // later by onUpgradeDB, not here.
                db.execSQL("CREATE TABLE IF NOT EXISTS Input_documents(doc_id INTEGER  Not null,Policy_id varchar(5) Default('0'),Question_id varchar(5) Default(''),Question_matrix_row_id varchar(5) Default('0'),Question_matrix_column_id varchar(5) Default('0'),doc_Path varchar(150) Default(''),doc_Caption varchar(200) Default(''),doc_Order varchar(50) Default('0'),doc_status varchar(5) Default('true'),doc_extention varchar(5) Default('.jpg'),image_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),fld_flag varchar(5) default '0');");

                Cursor inspe = SelectTablefunction(Input_document_table, " ");

                if (inspe.getCount() == 0) {
                    db.execSQL("INSERT INTO Input_documents(doc_id,doc_status) VALUES (0,'false')");
                }
                inspe.close();
            } catch (Exception e) {
            }
            // Default options for inspection types
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS Inspection_Type_Default_option_loader(option_id INTEGER  Not null,inspector_id varchar(5) Default('0'),option_name varchar(50) Default(''),option varchar(1500) Default(''),option_status varchar(5) Default('true'),option_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

                Cursor inspedown = SelectTablefunction(Config_option, " ");

                if (inspedown.getCount() == 0) {
                    db.execSQL("INSERT INTO Inspection_Type_Default_option_loader(option_id,option_status) VALUES (0,'false')");
                }
                inspedown.close();

            } catch (Exception e) {
            }

            //parent values for inspection type
            try {
                // The placeholder writes the text 'false' into In_P_customid, a column that
                // otherwise defaults to '0'.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectionparent(In_P_id INTEGER  Not null,In_P_customid varchar(35) Default('0'),In_P_inspector_id varchar(5) Default('0'),In_P_type_id varchar(25) Default('0'),In_P_value_table_name varchar(100) Default(''),In_P_value_column_name varchar(1500) Default(''),In_P_value_column_name_length varchar(1500) Default(''));");

                Cursor inspedown = SelectTablefunction(Input_values_parent, " ");

                if (inspedown.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectionparent(In_P_id,In_P_customid) VALUES (0,'false')");
                }
                inspedown.close();

            } catch (Exception e) {
            }

            //dynamic parent values for inspection type
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Inspectiondynamicparent(In_D_id INTEGER Not null,In_D_customid varchar(35) Default('0'),In_D_type_id varchar(25) Default('0'),In_D_input_value_id varchar(5) Default('0'),In_D_value_table_name varchar(100) Default(''),In_D_value_column_name varchar(1500) Default(''),In_D_value_column_name_length varchar(1500) Default(''));");


                Cursor inspedown = SelectTablefunction(Input_dynamic_values_parent, " ");

                if (inspedown.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Inspectiondynamicparent(In_D_id,In_D_customid) VALUES (0,'false')");
                }
                inspedown.close();

            } catch (Exception e) {
            }

            // trigger
            try {
                // Deleting an inspection type removes its modules, matched on ins_m_inspecion_id,
                // and its parent-value rows. Those module deletes fire Module_delete in turn, so
                // one type delete cascades down the chain of triggers.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS Create_Inspection_delete BEFORE Delete ON tb_DRB_Inspectiontype FOR EACH ROW BEGIN  DELETE FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=old.ins_t_custom_id;  DELETE FROM " + Input_values_parent + " WHERE In_P_type_id=old.ins_t_custom_id; END;");
                // Deleting a module removes the submodules whose ins_s_module_id equals the
                // module's ins_m_custom_id.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS Module_delete BEFORE Delete ON tb_DRB_Inspectionmodule FOR EACH ROW BEGIN  DELETE FROM tb_DRB_Inspectionsubmodule WHERE ins_s_module_id=old.ins_m_custom_id; END;");
                // A field row is removed only when both ids match: ins_p_submodule_id must equal
                // the deleted submodule's s_Id, and ins_p_module_id its ins_s_module_id.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS Submodule_delete BEFORE Delete ON tb_DRB_Inspectionsubmodule FOR EACH ROW BEGIN  DELETE FROM tb_DRB_Inspectionfieldlist WHERE ins_p_submodule_id=old.s_Id and old.ins_s_module_id=ins_p_module_id; END;");
                // Deleting a field removes rules that point at it through R_p_id or R_field_id,
                // its matrix setup rows and its dynamic parent values, all matched on
                // ins_p_custom_id.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS Inspection_field_delete BEFORE Delete ON tb_DRB_Inspectionfieldlist FOR EACH ROW BEGIN  DELETE FROM tb_DRB_Inspectiontyperule WHERE R_p_id=old.ins_p_custom_id;  DELETE FROM tb_DRB_Inspectionmatrixsetup WHERE D_p_id=old.ins_p_custom_id;  DELETE FROM tb_DRB_Inspectiontyperule WHERE R_field_id=old.ins_p_custom_id;  DELETE FROM " + Input_dynamic_values_parent + " WHERE In_D_input_value_id=old.ins_p_custom_id; END;");
            } catch (Exception e) {
            }


            //Input_category_list
            try {
                // Category_list is read by get_category_list, which the constructor runs after
                // this creation pass.
                String category_list = "CREATE TABLE IF NOT EXISTS Category_list(cat_id INTEGER PRIMARY KEY Not null,cat_custom_id varchar(25) Default('0'),cat_name varchar(150) Default(''),cat_description varchar(250) Default(''),cat_status varchar(5) Default('true'),cat_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));";
                db.execSQL(category_list);
            } catch (Exception e) {
                System.out.println(" catach=" + e.getMessage());
            }


            //Downloaded_document
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS Downloaded_document(down_id INTEGER PRIMARY KEY Not null,down_policy_id varchar(25) Default('0'),down_type_id varchar(25) Default('0'),down_loc_path varchar(150) Default(''),down_server_path varchar(150) Default(''),down_status varchar(5) Default('true'),down_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP),Citizenpdf varchar(150) Default(''));");
            } catch (Exception e) {
            }
            //Admin inspector info
            try {
                // The counts in this table are stored as varchar text, defaulting to '0'.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_admin_inspectors_info(inspector_id varchar(50) Default('0'),inspector_name varchar(100) Default(''),inspector_address varchar(250) Default('0'),no_of_created_insp_type varchar(10) Default('0'),no_of_inspection_done varchar(10) Default('0'),no_of_public_inspection_type varchar(10) Default('0'),no_of_private_inspection_type varchar(10) Default('0'),inspector_status varchar(5) Default('true'),inspector_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

            } catch (Exception e) {
            }

            //Admin inspection type info
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_admin_inspection_type_info(inspection_type_id varchar(50) Default('0'),inspection_name varchar(100) Default(''),inspection_category varchar(25) Default('0'),inspector_id varchar(10) Default('0'),modules_name varchar(250) Default(''),Create_mode varchar(25) Default(''),submitted_date DATETIME DEFAULT(CURRENT_TIMESTAMP),inspection_status varchar(5) Default('true'),inspection_c_status varchar(5) Default('true'),inspector_name varchar(250) Default(''));");

            } catch (Exception e) {

            }
            //Inspection completed report details
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_inspection_completed_report(insp_policy_id varchar(50) Default('0'),ins_identi varchar(100) Default(''),ins_task_date DATETIME DEFAULT(CURRENT_TIMESTAMP),ins_pdf_path varchar(25) Default('0'),ins_category_id varchar(25) Default('0'),ins_category_name varchar(25) Default('0'),ins_type_name varchar(100) Default('0'),ins_type_id varchar(20) Default('0'),inspection_status varchar(5) Default('true'));");

            } catch (Exception e) {

            }

            //Template submit
            try {
                // Id is AUTOINCREMENT here, unlike the placeholder-seeded tables, whose ids are
                // written explicitly.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Temp_submit(Id INTEGER PRIMARY KEY AUTOINCREMENT,ins_t_custom_id varchar(25) Default('0'), ins_t_inspector_id varchar(5) Default(''),Ins_t_mode varchar(15),Ins_t_description varchar(15),ins_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");

            } catch (Exception e) {

            }
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS tbl_Comm_Building (C_Id INTEGER PRIMARY KEY AUTOINCREMENT,fld_srid varchar(50) NOT NULL,BUILDING_NO varchar(25) DEFAULT(''));");
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            //Delete the template values in local
            try {
                // This placeholder stores ins_d_status as the number 0 rather than the text
                // 'false'.
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_DRB_Temp_Delete(In_D_id INTEGER  Not null,Ins_d_custom_id varchar(50) Default('0'),ins_d_inspector_id varchar(50) Default('0'),ins_d_inspection_id varchar(25) Default('0'),ins_d_module_id varchar(25) Default('0'),ins_d_module_name varchar(150) Default(''),ins_d_submodule_id varchar(25) Default('0'),ins_d_field_name varchar(150) Default(''),ins_d_field_type varchar(150) Default(''),ins_d_field_column_name varchar(150) Default(''),ins_d_status varchar(5) Default('0'),ins_created_date DATETIME DEFAULT(CURRENT_TIMESTAMP));");
                Cursor inspedown = SelectTablefunction(Delete_Template_Value, " ");
                if (inspedown.getCount() == 0) {
                    db.execSQL("INSERT INTO tb_DRB_Temp_Delete(In_D_id,ins_d_status) VALUES (0,0)");
                }
                inspedown.close();
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            try {
                // The zip and state tables get no placeholder row, because their seeders treat an
                // empty table as the signal to load.
                String crt_index = "CREATE TABLE IF NOT EXISTS LIST_Zipcode(Zipcode TEXT,Latitude TEXT,Longitude TEXT,City TEXT,State TEXT,Country TEXT,Zipclass TEXT)";
                db.execSQL(crt_index);

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            try {
                String crt_index = "CREATE TABLE IF NOT EXISTS ORDER_State(ID INTEGER,State_Name TEXT,State_Code TEXT)";
                db.execSQL(crt_index);

            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            try {
                // tb_VC_Comments numbers its rows with an AUTOINCREMENT VC_ComId, unlike the
                // master tblVCcomments, which takes its ids from the asset.
                String crt_tblVC_Comments = "CREATE TABLE IF NOT EXISTS tb_VC_Comments (VC_ComId INTEGER PRIMARY KEY AUTOINCREMENT,VCType varchar(25) DEFAULT(''),VCComOrderNum varchar(25) DEFAULT(''),VCComment varchar DEFAULT(''));";

                db.execSQL(crt_tblVC_Comments);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            try {
                // SelCharText compares without regard to case because of COLLATE NOCASE.
                String Crt_tblSelChar = "CREATE TABLE IF NOT EXISTS tblSelChar(SelCharID INTEGER,SRID TEXT,SectionID Smallint DEFAULT 0,CharID Integer,SelCharText nvarchar(255) COLLATE NOCASE);";

                db.execSQL(Crt_tblSelChar);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }

            try {
                // Major, Minor and SD are declared as bit with default 0. SQLite gives such
                // columns numeric affinity.
                String VisibleTable = "CREATE TABLE IF NOT EXISTS tblVC(StructureVCID INTEGER,SRID TEXT,SectionId INTEGER DEFAULT 0,VCTypeSel Integer DEFAULT (0),VCIDSel Integer DEFAULT (0),VCTextSel nvarchar(255),Major bit DEFAULT (0),Minor bit DEFAULT (0),SD bit DEFAULT (0),Additional Smallint DEFAULT 0,Unknown Smallint DEFAULT 0,Hazard Smallint DEFAULT 0,Summary Smallint DEFAULT 0,WDO Smallint DEFAULT 0,Comments TEXT,DefaultId Integer DEFAULT 0);";

                db.execSQL(VisibleTable);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            try {
                String VisibleTableSelection = "CREATE TABLE IF NOT EXISTS tblVCS(StructureVCSID INTEGER,SRID TEXT,SectionId INTEGER DEFAULT 0,VCTypeP Integer DEFAULT (0),VCID Integer DEFAULT (0),VCIDS INTEGER DEFAULT 0,VCTypeS Integer DEFAULT (0),VCTextS nvarchar(255) COLLATE NOCASE);";

                db.execSQL(VisibleTableSelection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());

            }
            try {
                // tblPhotos uses an AUTOINCREMENT id. IsUpload is an integer flag defaulting to 0.
                String Crt_tblPhoto = "CREATE TABLE IF NOT EXISTS tblPhotos(IsUpload Integer DEFAULT (0),ImageName TEXT,ElevationTypeId INTEGER DEFAULT 0,InspectionTypeId Integer DEFAULT (0),VCID Integer DEFAULT (0),fileSize INTEGER DEFAULT 0, SRID TEXT, IsVideo TEXT,comments TEXT,fileType TEXT, CreatedDate TEXT, Caption TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT, Keycode TEXT);";
                db.execSQL(Crt_tblPhoto);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tblSection = "CREATE TABLE IF NOT EXISTS tblSection(SectionID Integer DEFAULT (0),SectionName TEXT);";
                db.execSQL(tblSection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }

            try {
                String tblSection = "CREATE TABLE IF NOT EXISTS defaultVC(UserId Integer ,VCTypeSel Integer, VCIDSel Integer, VCTextSel TEXT, Major Integer, Minor Integer, SD Integer,  Additional Integer, Unknown  Integer, Hazard Integer, Summary  Integer, WDO  Integer, Comments TEXT, DefaultType Integer, vcfind TEXT);";
                db.execSQL(tblSection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tblSection = "CREATE TABLE IF NOT EXISTS defaultVCS(UserId Integer ,VCTypeP Integer, VCID Integer, VCIDS TEXT, VCTypeS Integer, VCTextS TEXT, DefaultType Integer);";
                db.execSQL(tblSection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tblSection = "CREATE TABLE IF NOT EXISTS TimeTracker_Data(InspectionTypeId TEXT ,PolicyId TEXT, Comments TEXT, Intials TEXT, Closing_Date TEXT, TimeDescription TEXT, Minutes Integer,TotalMinutes TEXT, Hours TEXT);";
                db.execSQL(tblSection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                // The table named time is the one the time constant refers to. The name is used
                // unquoted here.
                String tblTime = "CREATE TABLE IF NOT EXISTS time(SRID TEXT ,TimeTotal Integer, Comments TEXT, Intials TEXT, Closing_Date TEXT, Signature TEXT, EmplyeeTypeId Integer,IPAddress TEXT, SignBlob TEXT);";
                db.execSQL(tblTime);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tmevalue = "CREATE TABLE IF NOT EXISTS timevalue(pk Integer ,SRID TEXT, TimeDescription TEXT, Minutes Integer);";
                db.execSQL(tmevalue);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tmevalue = "CREATE TABLE IF NOT EXISTS Location(Inspectorid TEXT ,Typeid TEXT, policy_id TEXT, Latitude TEXT, Longitude TEXT, Inspectors_longitude TEXT,Inspectors_latitude TEXT  );";
                db.execSQL(tmevalue);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }
            try {
                String tblSection = "CREATE TABLE IF NOT EXISTS defaultMaster(UserId Integer ,vcTypeId Integer, ID Integer, Name TEXT);";
                db.execSQL(tblSection);
            } catch (Exception e) {
                System.out.println(" cache" + e.getMessage());
            }


        }
    }

    /**
     * Returns every REG_Company_List row as a Pojo_Company_List, in the order SQLite yields them.
     * No rows, or an exception, gives an empty or partly filled list rather than null, and the
     * cursor is closed in finally either way.
     */
    public static ArrayList<Pojo_Company_List> AccessCompanyList() {
        ArrayList<Pojo_Company_List> companyLists = new ArrayList<Pojo_Company_List>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM REG_Company_List";
            cursor = db.rawQuery(query, null);
            // moveToFirst returns false on an empty result, which skips the do-while loop
            // entirely.
            if (cursor.moveToFirst()) {
                do {
                    Pojo_Company_List obj = new Pojo_Company_List();
                    obj.setCompanyId(cursor.getString(cursor.getColumnIndex("Company_ID")));
                    obj.setCompanyName(cursor.getString(cursor.getColumnIndex("Company_Name")));
                    obj.setLogo(cursor.getString(cursor.getColumnIndex("Company_Logo")));
                    companyLists.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {


            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return companyLists;
    }

    /**
     * Replaces stored companies one at a time. For each element, rows with the same Company_ID are
     * deleted and a fresh row is inserted, so a repeated id ends up as one row holding the latest
     * values. Companies absent from the array are left untouched.
     */
    public static void InsertUpdateCompanyList(Pojo_Company_List[] volcycompany_lists) {
        for (int i = 0; i < volcycompany_lists.length; i++) {
            // The delete runs outside the try block, so an exception there leaves the method. Only
            // failures of the insert are printed and skipped.
            String Delete = "DELETE FROM REG_Company_List WHERE Company_ID = ?";
            // String.valueOf on a null id gives the text "null", so a null id deletes and inserts
            // under that literal text.
            db.execSQL(Delete, new Object[]{String.valueOf(volcycompany_lists[i].getCompanyId())});
            try {
                String companyId = volcycompany_lists[i].getCompanyId();
                String companyName = volcycompany_lists[i].getCompanyName();
                String companyLogo = volcycompany_lists[i].getLogo();
                db.execSQL("INSERT INTO REG_Company_List (Company_ID, Company_Name, Company_Logo) VALUES (?, ?, ?);",
                        new Object[]{String.valueOf(companyId), String.valueOf(companyName), String.valueOf(companyLogo)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds "select * from " followed by the table, a space and the condition, and returns the
     * live cursor, or null if rawQuery throws. The condition is either blank or a clause such as "
     * where inspe_active='true'". The caller owns the cursor and must close it.
     */
    public static Cursor SelectTablefunction(String table_name, String condition) {
        Cursor c = null;
        try {
            String Selectquery = "select * from " + table_name + " " + condition;
            c = db.rawQuery(Selectquery, null);
            return c;
        } catch (Exception e) {
            System.out.println("the error" + e.getMessage());
            return c;
        }
    }

    /**
     * Same as SelectTablefunction but with a column list. ("tblSection", "SectionID, SectionName",
     * " ") runs select SectionID, SectionName from tblSection with no filter.
     */
    public Cursor SelectTablefunction_columnname(String table_name, String columns, String condition) {
        Cursor c = null;
        try {
            String Selectquery = "select " + columns + " from " + table_name + " " + condition;
            c = db.rawQuery(Selectquery, null);
            return c;
        } catch (Exception e) {
            System.out.println("the error" + e.getMessage());
            return c;
        }
    }

    //Encode a string
    public String encode(String st) {
        // Null is treated as empty text before encoding.
        st = st == null ? "" : st;
        try {
            // Uses form URL encoding: a space becomes "+", letters, digits and . - * _ stay as
            // they are, and other characters become %XX UTF-8 bytes. "a b&c" becomes "a+b%26c".
            st = URLEncoder.encode(st, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return st;
    }

    // Decode a string
    public static String decode(String st) {
        // Reverses encode: "a+b%26c" decodes to "a b&c".
        try {
            st = URLDecoder.decode(st, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            st = "";
        } catch (Exception e) {
            // Any other failure, including a null argument or a malformed escape such as "%zz",
            // yields "" instead of an exception. Callers reading nullable columns therefore get
            // empty text.
            st = "";
        }
        return st;

    }

    /**
     * Normalises values. Null, empty or blank text becomes "N/A", exactly "anyType{}" becomes "",
     * and anything else is returned unchanged. "  " gives "N/A" because the check trims first, but
     * " x " comes back with its spaces.
     */
    public static String convert_null(String value) {
        if (value == null || value.trim().equals("")) {
            value = "N/A";
            return value;
        } else if (value.equals("anyType{}")) {
            value = "";
            return value;
        } else {
            return value;
        }

    }


    /**
     * True when the SelectTablefunction query with this condition returns any row. The condition
     * takes the same form, such as " where SRID='abc'". The cursor is closed before either return.
     */
    public boolean check_value_inTable(String tablename, String condition) {
        Cursor checkCursor = SelectTablefunction(tablename, condition);
        if (checkCursor.getCount() > 0) {

            if (checkCursor != null) {
                checkCursor.close();
            }

            return true;
        } else {
            if (checkCursor != null) {
                checkCursor.close();
            }

            return false;
        }
    }

    /**
     * Looks up a zip by exact text match, with the value bound as a parameter, and copies the
     * first matching row into a new Pojo_Zip_Search. When nothing matches, every field is set to
     * "", so a miss gives empty strings rather than unset fields.
     */
    public static Pojo_Zip_Search SearchZipCode(String zipCode) {
        Pojo_Zip_Search zip_search = new Pojo_Zip_Search();
        Cursor cursor = db.rawQuery(" SELECT * FROM " + ZipCode_Table_Value + " WHERE  Zipcode" + " =?", new String[]{String.valueOf(zipCode)});
        if (cursor.moveToFirst()) {
            zip_search.setZip_Code(cursor.getString(cursor.getColumnIndex("Zipcode")));
            zip_search.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
            zip_search.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
            zip_search.setCity(cursor.getString(cursor.getColumnIndex("City")));
            zip_search.setState(cursor.getString(cursor.getColumnIndex("State")));
            zip_search.setCountry(cursor.getString(cursor.getColumnIndex("Country")));
            zip_search.setZipclass(cursor.getString(cursor.getColumnIndex("Zipclass")));
        } else {
            zip_search.setZip_Code("");
            zip_search.setLatitude("");
            zip_search.setLongitude("");
            zip_search.setCity("");
            zip_search.setState("");
            zip_search.setCountry("");
            zip_search.setZipclass("");
        }
        return zip_search;
    }

    /**
     * Rebuilds three parallel static lists in Vars. Index 0 of each holds a placeholder: id "",
     * name "--SELECT ONE--" and code "". Each matching ORDER_State row is appended after it, so
     * index i refers to the same state in all three lists. An empty state_code lists all states;
     * otherwise only rows whose State_Code matches are listed.
     */
    public static Boolean Access_ORDER_State(String state_code) {
        Vars.ORDER_State_Id.clear();
        Vars.ORDER_State_Name.clear();
        Vars.ORDER_State_Code.clear();
        Boolean bool = false;
        Vars.ORDER_State_Id.add("");
        Vars.ORDER_State_Name.add("--SELECT ONE--");
        Vars.ORDER_State_Code.add("");
        String query;
        String[] args;
        if (!state_code.equals("")) {
            query = "SELECT * FROM " + SateCode_Table_Value + " WHERE State_Code" + " = ?";
            args = new String[]{state_code};
        } else {
            query = "SELECT * FROM " + SateCode_Table_Value;
            args = null;
        }
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            do {
                Vars.ORDER_State_Id.add(cursor.getString(cursor.getColumnIndex("ID")));
                // Names are stored upper-cased, while ids and codes keep their stored form.
                Vars.ORDER_State_Name.add((cursor.getString(cursor.getColumnIndex("State_Name"))).toUpperCase());
                Vars.ORDER_State_Code.add(cursor.getString(cursor.getColumnIndex("State_Code")));
                bool = true;

            } while (cursor.moveToNext());
        }
        // True when at least one row was appended. For a code matching one row, each list ends
        // with two entries and the result is true; for no match, each holds only the placeholder
        // and the result is false.
        return bool;
    }


    /**
     * Copies the bundled database only when no readable file exists. getReadableDatabase first has
     * the helper create a database file at its default location, and copyDataBase then overwrites
     * it with the asset bytes.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {

        } else {
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // An IOException from the copy is turned into an Error with the message "Error
                // copying database".
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Streams the asset named MY_DATABASE_NAME into the app's databases folder, replacing any file
     * already there.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput;
        try {
            myInput = con.getAssets().open(MY_DATABASE_NAME);
            // With DB_PATH this resolves to
            // "/data//data/pelvitia.inspectiondepot.reportbuilder/databases/DRBinspection.db". The
            // doubled slash is accepted by the file system.
            String outFileName = "/data/" + DB_PATH + MY_DATABASE_NAME;
            OutputStream myOutput = new FileOutputStream(outFileName);
            // Copies in 1024-byte chunks. read returns -1 at the end of the asset, which ends the
            // loop; the last chunk may be shorter, which is why write takes the length.
            byte[] buffer = new byte[1024];

            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception ex) {
            // Any failure, including a missing asset, is logged and not rethrown, so callers see
            // the method return normally.
            Log.e("error", ex.toString());
        }
    }


    /**
     * Inserts one row that sets a single column, using the helper's own writable connection rather
     * than the static db. It returns true whatever insert returns, including -1 for a failed
     * insert.
     */
    public boolean insertPolicy(String tableName, String columnName, String value) {

        // The local variable shadows the static field, so this method leaves the shared connection
        // as it was.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(columnName, value);

        db.insert(tableName, null, values);

        return true;

    }

    /**
     * Decides existence by trying a read-only open of the full file path. Success means the file
     * exists and opens as a database; an SQLiteException means it does not.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {

            // Environment.getDataDirectory() supplies the leading /data, giving
            // /data/data/pelvitia.inspectiondepot.reportbuilder/databases/DRBinspection.db.
            String myPath = Environment.getDataDirectory() + "/data/pelvitia.inspectiondepot.reportbuilder/databases/" + MY_DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        }

        if (checkDB != null) {

            checkDB.close();
        }
        return checkDB != null;
    }


    /**
     * Looks the name up in sqlite_master with the name bound as a parameter. DISTINCT collapses
     * the table's own row together with the rows of its indexes and triggers, which share its
     * tbl_name. A view also lists its own name there and counts too.
     */
    public boolean isTableExists(String tableName) {
        Cursor cursor;
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Upper-cases only the first character, so "report" becomes "Report". An empty string makes
     * substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    public static String capitalize(@NonNull String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Left empty because CreateTable builds the schema on the connection the constructor opens
     * itself.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty; the helper version stays 1, and missing columns are added by onUpgradeDB and
     * inspector_info instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}

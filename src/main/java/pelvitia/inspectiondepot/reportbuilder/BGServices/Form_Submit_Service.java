/*
 * Uploads an inspection's pending documents and then its answers to the server in the background,
 * and when the server accepts them, downloads the generated PDF report. onStartCommand reads the
 * policy, inspection and table identifiers from the intent. send_document_to_server then posts
 * each unsent Input_documents row as a multipart request, and whichever success brings the count
 * up to the document total calls buildPostFormData. That method gathers the main table row and the
 * matrix tables into a PostQuestionData, which postInspectionSubmit sends through Retrofit; a zero
 * status code leads to statusUpdate, which marks the order completed and saves the PDF on a worker
 * thread. Progress and failure text is kept under S_BG_Form_Service in the DRP shared preferences.
 */
package pelvitia.inspectiondepot.reportbuilder.BGServices;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.Input_page;
import pelvitia.inspectiondepot.reportbuilder.Objects.Location;
import pelvitia.inspectiondepot.reportbuilder.Objects.PostQuestionData;
import pelvitia.inspectiondepot.reportbuilder.Objects.QuestionItem;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitInsResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitInspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.time;
import pelvitia.inspectiondepot.reportbuilder.Objects.timeValue;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_string_xml;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.TransformerException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The fields are filled in onStartCommand or along the submission chain and read again inside the
 * asynchronous callbacks, so they carry the state from one step to the next.
 */
public class Form_Submit_Service extends Service {
    CommonFunction cf;
    Webservice_config wb;
    DataBaseHelper db;
    SharedPreferences sharedpreferences;
    /**
     * Folder names below external storage, created one level at a time by Download_report.
     */
    String[] path_dir;
    /**
     * Lookup cursor for an existing Downloaded_document row, reassigned by each download method.
     */
    Cursor c_doc;
    String table_name,Inspection_fname;
    //Xml with table detail
    Convert_string_xml xml;
    Element root_element;
    private String insp_name="";
    /**
     * Never assigned here, so each upload sends an empty Location parameter.
     */
    String address="";
    Static_variables sv;
    /**
     * Module id from the intent; it is only checked for emptiness and handed back to Input_page by
     * FailedNotify_new.
     */
    String current_m="0";
    int handler_msg=0;
    String insp_temp_id="0";
    /**
     * Local PDF location set by Download_report or download; statusUpdate copies it to
     * Vars.PDF_PathLoc only after a successful download.
     */
    String Path="";
    String policy_id="";
    String Inspector_id = "";
    /**
     * Binding throws UnsupportedOperationException, so this service can only be driven by start
     * intents handled in onStartCommand.
     */
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    MyLogs logs;
    /**
     * Request payload rebuilt by buildPostFormData: the main table first, then one entry for each
     * matrix table that has rows for the policy.
     */
    ArrayList<SubmitInspection> submitArrayInspection = new ArrayList<SubmitInspection>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The preferences are opened first because the catch below and onDestroy both write
            // through sharedpreferences.
            sharedpreferences = getSharedPreferences("DRP", MODE_PRIVATE);
            SharedPreferences.Editor edt=sharedpreferences.edit();
            // The status text starts at the submitting message and is replaced as uploads,
            // submission and PDF generation proceed.
            edt.putString("S_BG_Form_Service", Vars.Notify_Form_Submitting_Content);
            edt.commit();
            db = new DataBaseHelper(this);
            cf = new CommonFunction(this);
            wb = new Webservice_config(this);
            cf.SetPref(this, "Pref_Crash_Details", "");
            // getStringExtra returns null for a missing extra; the equals checks below then throw
            // NullPointerException, and the catch clears the status and stops the service without
            // showing the failure notice.
            policy_id = intent.getStringExtra("policy_id");
            Inspector_id = intent.getStringExtra("Inspector_id");
            insp_name = intent.getStringExtra("Inspection_name");
            insp_temp_id = intent.getStringExtra("Inspection_id");
            table_name = intent.getStringExtra("table_name");
            current_m = intent.getStringExtra("Module_id");
            Inspection_fname = intent.getStringExtra("Inspection_fname");
            //Xml
            xml = new Convert_string_xml();
            root_element = xml.create_root_node("Tabledetails");
            // The check reads the static DataBaseHelper.inspector_id rather than the Inspector_id
            // extra, and Inspection_fname is not checked at all.
            if (policy_id.equals("")
                    || DataBaseHelper.inspector_id.equals("") || insp_name.equals("") || insp_temp_id.equals("") || table_name.equals("")
                    || current_m.equals("")) {
                SharedPreferences.Editor edt2=sharedpreferences.edit();
                edt2.putString("S_BG_Form_Service", "");
                edt2.commit();
                // The failure screen is opened before stopping so the user lands back on the input
                // page with the same values.
                FailedNotify_new();
                StopThisService();
            } else {
                // onStartCommand runs on the main thread, so the database reads in the export run
                // there as well; only the network requests are queued asynchronously.
                start_exporting();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SharedPreferences.Editor edt2=sharedpreferences.edit();
            edt2.putString("S_BG_Form_Service", "");
            edt2.commit();
            StopThisService();
        }
        // The service keeps running after this returns; it stops only through StopThisService, on
        // a validation failure, on an exception, or after the PDF is saved.
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * stopSelf leads to onDestroy, which resets the status text to an empty string.
     */
    public void StopThisService() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Clearing the status here means any stored Exception text is lost once the service is
        // destroyed.
        SharedPreferences.Editor edt=sharedpreferences.edit();
        edt.putString("S_BG_Form_Service", "");
        edt.commit();
        super.onDestroy();
    }

    /**
     * Reopens Input_page with the values this run received so the user can try again, and shows a
     * toast naming the inspection.
     */
    public void FailedNotify_new() {
        Intent push1 = new Intent(this, Input_page.class);
        Bundle data = new Bundle();
        data.putString("Policy_id", policy_id);
        data.putString("Inspector_id", Inspector_id);
        data.putString("Inspection_name", insp_name);
        data.putString("Inspection_id", insp_temp_id);
        data.putString("table_name", table_name);
        data.putString("Module_id", current_m);
        data.putString("Inspection_fname", Inspection_fname);
        push1.putExtras(data);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service rather
        // than from an activity.
        push1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(push1);
        Toast.makeText(Form_Submit_Service.this, "Sorry you have some problem in submitting your " + insp_name + " inspection. Please try again later.", Toast.LENGTH_LONG).show();

    }


    /**
     * Exceptions from the upload chain are only printed here; failures inside it set the status
     * text themselves.
     */
    private void start_exporting() {
        try {
            send_document_to_server();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the submission payload from the cursor over the main table, plus every dynamic value
     * table of this inspection template, and hands it to postInspectionSubmit.
     */
    private void buildPostFormData(Cursor sub_c) throws TransformerException, XmlPullParserException {
        submitArrayInspection.clear();
        // Only the first row of the main table is read, as one QuestionItem per column with row id
        // 1.
        sub_c.moveToFirst();
        SubmitInspection mianInspection = new SubmitInspection();
        List<QuestionItem> questionItems = new ArrayList<>();
        mianInspection.setIn_P_value_table_name(table_name);
        mianInspection.setSRID(policy_id);
        mianInspection.setIsMatrix(false);

        for (int k = 0; k < sub_c.getColumnCount(); k++) {
            QuestionItem item = new QuestionItem();
            String getval = db.decode(sub_c.getString(k));
            if (getval.equals("")) getval = "";
            item.setIns_p_field_colum_name(sub_c.getColumnName(k));
            item.setIns_p_field_colum_name_value(getval);
            item.setRowid("1");
            questionItems.add(item);
        }
        mianInspection.setQuestionItems(questionItems);
        submitArrayInspection.add(mianInspection);

        long count = 0;
        // Finds the value table names of the dynamic parents whose input ids match fields in the
        // modules of this inspection template.
        String dynamic_query = "Select In_D_value_table_name from tb_DRB_Inspectiondynamicparent WHERE In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in ( SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))";
        Cursor c_dyna_query = db.db.rawQuery(dynamic_query, new String[]{insp_temp_id});
        count = c_dyna_query.getCount();
        if (count > 0) {
            c_dyna_query.moveToFirst();
            for (int i = 0; i < c_dyna_query.getCount(); i++) {
                String dynamic_value_query = c_dyna_query.getString(c_dyna_query.getColumnIndex("In_D_value_table_name"));
                // The table name comes from the database and cannot be bound as a parameter, so it
                // is quoted with quoteIdentifier instead.
                Cursor c_dyna_value = db.db.rawQuery("SELECT * FROM " + quoteIdentifier(dynamic_value_query) + " WHERE input_Policy_id=?", new String[]{policy_id});
                count = c_dyna_value.getCount();
                if (count > 0) {
                    SubmitInspection info = new SubmitInspection();
                    List<QuestionItem> matrixList = new ArrayList<>();
                    c_dyna_value.moveToFirst();
                    info.setIn_P_value_table_name(c_dyna_query.getString(c_dyna_query.getColumnIndex("In_D_value_table_name")));
                    // Every column of every row becomes an item; a table with 3 rows and 5 columns
                    // yields 15 items with row ids 1, 1, 1, 1, 1, 2 … 3.
                    int sz = c_dyna_value.getCount();
                    // Every row of the matrix table is sent
                    for (int m = 0; m < sz; m++) {
                        for (int k = 0; k < c_dyna_value.getColumnCount(); k++) {
                            QuestionItem item = new QuestionItem();
                            String getval = db.decode(c_dyna_value.getString(k));
                            if (getval.equals("")) getval = "";
                            item.setIns_p_field_colum_name(c_dyna_value.getColumnName(k));
                            item.setIns_p_field_colum_name_value(getval);
                            // The row id keeps the row's position: rows 1, 2, 3...
                            item.setRowid(String.valueOf(m + 1));
                            matrixList.add(item);
                        }
                        c_dyna_value.moveToNext();
                    }

                    info.setQuestionItems(matrixList);
                    info.setSRID(policy_id);
                    info.setIsMatrix(true);
                    // Tables with no rows for this policy add no entry, so the list holds the main
                    // table plus only the matrix tables that have data.
                    submitArrayInspection.add(info);


                }
                // Each value cursor is closed before the outer cursor moves to the next table
                // name.
                c_dyna_value.close();

                c_dyna_query.moveToNext();
            }
        }
        c_dyna_query.close();

        try {
            PostQuestionData postdata = new PostQuestionData();

            // The signature, comment and closing details are sent as empty strings and zero ids.
            time applicartdetails = new time();
            applicartdetails.setSRID(policy_id);
            applicartdetails.setSignature("");
            applicartdetails.setSignBlob("");
            applicartdetails.setInitials("");
            applicartdetails.setComments("");
            applicartdetails.setClosingDate("");
            applicartdetails.setIPAddress("");
            applicartdetails.setEmplyeeTypeId(0);
            applicartdetails.setPk(0);

            // The time value list is always sent empty.
            ArrayList<timeValue> timeinfo = new ArrayList<>();

            postdata.setSRID(policy_id);
            postdata.setInspectionTypeId("");
            postdata.setQuestions(submitArrayInspection);
            postdata.setLocation(getLocationFromDb());
            postdata.setTimevalue(timeinfo);
            postdata.setTime(applicartdetails);
            postInspectionSubmit(postdata);
        } catch (Exception e) {
            e.printStackTrace();
            // Building the request failed, so the status shows Exception and the service is left
            // running.
            handler_msg = 0;
            SharedPreferences.Editor edt=sharedpreferences.edit();
            edt.putString("S_BG_Form_Service", "Exception");
            edt.commit();
        }

    }
    /**
     * Logs the JSON payload, then posts it asynchronously; on a zero status code the callback
     * stores the returned SRID and continues with statusUpdate.
     */
    public void postInspectionSubmit(PostQuestionData postInfo) {

        Gson gson = new GsonBuilder().create();
        Log.e("Json", gson.toJson(postInfo));

        OkHttpClient okHttpClient = new OkHttpClient();
        // Long timeouts (20 minutes to connect and read, 30 to write) allow large payloads over
        // slow links.
        okHttpClient.setReadTimeout(20, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(20, TimeUnit.MINUTES);
        okHttpClient.setWriteTimeout(30, TimeUnit.MINUTES);
        logs=new MyLogs();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service.example/api/").addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        RetrofitObjectAPI api = retrofit.create(RetrofitObjectAPI.class);

        logs.write_To_Request("Sync with PL Request : ", gson.toJson(postInfo));
        // enqueue returns at once; the result arrives in one of the two callbacks below.
        api.PostInspection(postInfo).enqueue(new Callback<SubmitInsResponse>() {
            @Override
            public void onResponse(Response<SubmitInsResponse> response, Retrofit retrofit) {
                try {
                    // A response with no body throws here, and the catch turns it into the
                    // Exception status.
                    logs.write_To_Request("Response",response.body().toString());
                    SubmitInsResponse mResultSet = response.body();
                    int statusCode = mResultSet.getStatusCode();
                    String status_msg = mResultSet.getStatusMessage();
                    Gson gson = new GsonBuilder().create();
                    logs.write_To_Request("Sync with PL Response : " , gson.toJson(mResultSet));
                    if (statusCode == 0) {
                        // The SRID returned by the server is kept both in Vars and under getSRID
                        // in the preferences.
                        Vars.SRID = mResultSet.getSRID();
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("getSRID", mResultSet.getSRID());
                        editor.apply();


                        statusUpdate();
                    } else if (statusCode == 1) {
                        handler_msg = 1;
                        Toast.makeText(getApplicationContext(), status_msg, Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor edt=sharedpreferences.edit();
                        edt.putString("S_BG_Form_Service", "Exception:"+status_msg);
                        edt.commit();
                    }
                }catch(Exception e){
                    handler_msg = 1;
                    SharedPreferences.Editor edt=sharedpreferences.edit();
                    edt.putString("S_BG_Form_Service", "Exception");
                    edt.commit();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handler_msg = 1;
                t.printStackTrace();
                ForwardLoginFailed(t.toString());
                SharedPreferences.Editor edt=sharedpreferences.edit();
                edt.putString("S_BG_Form_Service", "Exception");
                edt.commit();
            }
        });


    }
    private void ForwardLoginFailed(String m) {
        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_LONG).show();
    }
    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"tbl becomes "my""tbl".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    /**
     * Reads the first saved latlong for the policy and splits it into the location sent with the
     * form.
     */
    private Location getLocationFromDb() {
        Location location = new Location();
        String lat = "", lon = "";
        String latLonger = "";
        Cursor getLatLong = db.db.rawQuery("SELECT * FROM GEO_location_info WHERE policy_id=?", new String[]{policy_id});
        if (getLatLong.getCount() > 0) {
            getLatLong.moveToFirst();
            latLonger = getLatLong.getString(getLatLong.getColumnIndex("latlong"));
        }
        getLatLong.close();
        String cntr = latLonger;
        // A value such as 27.9,-82.4 gives latitude 27.9 and longitude -82.4; a value without a
        // comma leaves both empty.
        if (cntr.contains(",")) {
            String y3_pnt2 = cntr;
            String[] sep = y3_pnt2.split(",");
            lat = sep[0];
            lon = sep[1];
        } else {
            lat = "";
            lon = "";
        }
        location.setPolicy_id(policy_id);
        location.setTypeid(insp_temp_id);
        location.setInspectorid(Inspector_id);
        // The inspector's own coordinates are always sent empty.
        location.setInspectors_latitude("");
        location.setInspectors_longitude("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Uploads every document still flagged 0 for this policy and starts the form submission once
     * all of them count as sent; with no pending documents, the form is submitted right away.
     */
    private void send_document_to_server() {
        // A one-element array so the anonymous upload listener can increment the counter it shares
        // with this method.
        int[] doc_send_cnt = {0};
        // fld_flag 0 marks a document not yet uploaded; it is set to 1 after a successful upload,
        // or at once for a missing file.
        Cursor doc_cursor = db.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=? AND fld_flag='0'", new String[]{policy_id});
        if (doc_cursor.getCount() > 0) {
            doc_cursor.moveToFirst();
            for (int doc_cursor_cnt = 0; doc_cursor_cnt < doc_cursor.getCount(); doc_cursor_cnt++) {
                try {
                    int current_count = doc_cursor_cnt + 1;
                    String tempContent = Vars.Notify_File_Uploading_Content;
                    // The progress text ends in the position and total, for example 2/5 while the
                    // second of five documents is being handled.
                    tempContent += current_count + "/" + doc_cursor.getCount();
                    SharedPreferences.Editor edt=sharedpreferences.edit();
                    edt.putString("S_BG_Form_Service", tempContent);
                    edt.commit();
                    String document_local_path = db.decode(doc_cursor.getString(doc_cursor.getColumnIndex("doc_Path")));
                    String filename = db.decode(doc_cursor.getString(doc_cursor.getColumnIndex("doc_extention")));
                    String imageClicked = "";
                    String isVideo = "0";
                    File file = new File(document_local_path);
                    // For an mp4 document the video id is looked up so the upload can carry a
                    // videolink of video/ followed by that id.
                    if (filename.equals("mp4")) {
                        isVideo = "1";
                        Cursor getVideoDet = db.db.rawQuery("SELECT * FROM tb_DRB_Inspection_Video WHERE doc_id=?", new String[]{doc_cursor.getString(doc_cursor.getColumnIndex("doc_id"))});
                        if (getVideoDet.getCount() > 0) {
                            getVideoDet.moveToFirst();
                            imageClicked = getVideoDet.getString(getVideoDet.getColumnIndex("video_id"));
                        }
                        getVideoDet.close();
                    }

                    // A document is uploaded when its file exists or it is a video; a video whose
                    // local file is gone is still posted, without the Image part.
                    if (file.exists() || isVideo == "1") {
                        try {
                            // The doc_id travels as ImageId in the query; the server returns it in
                            // the response, and that value decides which row is marked uploaded.
                            ANRequest.MultiPartBuilder upload = AndroidNetworking.upload("https://service.example/api/FileUpload/PostFormData?ImageId=" + doc_cursor.getString(doc_cursor.getColumnIndex("doc_id")));
                            if (file.exists())
                                upload.addMultipartFile("Image", file);
                            ANRequest anrequest = upload
                                    .addMultipartParameter("SRID", policy_id)
                                    .addMultipartParameter("Ins_p_custom_id", doc_cursor.getString(doc_cursor.getColumnIndex("Question_id")))
                                    .addMultipartParameter("Ins_p_field_name", "value")
                                    .addMultipartParameter("Captions", db.decode(doc_cursor.getString(doc_cursor.getColumnIndex("doc_Caption"))))
                                    .addMultipartParameter("Question_matrix_row_id", doc_cursor.getString(doc_cursor.getColumnIndex("Question_matrix_row_id")))
                                    .addMultipartParameter("Question_matrix_column_id", doc_cursor.getString(doc_cursor.getColumnIndex("Question_matrix_column_id")))
                                    .addMultipartParameter("IsVideo", isVideo)
                                    .addMultipartParameter("videolink", "video/" + imageClicked)
                                    .addMultipartParameter("Latitute", doc_cursor.getString(doc_cursor.getColumnIndex("latitude")))
                                    .addMultipartParameter("Longitude", doc_cursor.getString(doc_cursor.getColumnIndex("longitude")))
                                    .addMultipartParameter("file_created_date", doc_cursor.getString(doc_cursor.getColumnIndex("file_created_date")))
                                    .addMultipartParameter("Comments", "")
                                    .addMultipartParameter("Createdby", Inspector_id)
                                    .addMultipartParameter("Location", address)
                                    .setTag("uploadTest").setPriority(Priority.HIGH)
                                    .build()
                                    .setUploadProgressListener(new UploadProgressListener() {
                                        @Override
                                        public void onProgress(long bytesUploaded, long totalBytes) {
                                        }
                                    });
                            anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Cursor sub_c = null;
                                    try {
                                        if (response.getInt("StatusCode") == 0) {
                                            // Only uploads answered with StatusCode 0 are counted,
                                            // so a single rejected or failed upload keeps the
                                            // total from being reached and the form is never
                                            // submitted.
                                            doc_send_cnt[0]++;
                                            db.db.execSQL("UPDATE Input_documents set fld_flag='1' WHERE doc_id=? AND Policy_id=?", new Object[]{response.getString("ImageId"), policy_id});
                                            // Submit the form once every document has been uploaded
                                            if (doc_cursor.getCount() == doc_send_cnt[0]) {
                                                sub_c = db.db.rawQuery("SELECT * FROM " + quoteIdentifier(table_name) + " WHERE input_Policy_id=?", new String[]{policy_id});
                                                buildPostFormData(sub_c);
                                            }

                                        } else {
                                            // Showing a dialog from a service context can throw
                                            // BadTokenException, in which case the server message
                                            // is shown as a toast instead.
                                            AlertDialog alertDialog = new AlertDialog.Builder(getBaseContext())
                                                    .setMessage(response.getString("StatusMessage"))
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setTitle("Failure").create();
                                            try {
                                                alertDialog.show();
                                            } catch (WindowManager.BadTokenException e) {
                                                Toast.makeText(getApplicationContext(), response.getString("StatusMessage"), Toast.LENGTH_LONG).show();
                                            }
                                            alertDialog.setCancelable(false);
                                        }

                                    } catch (TransformerException | JSONException | XmlPullParserException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // The main table cursor is opened only on the last counted
                                        // upload, and it is closed here whether building succeeded
                                        // or not.
                                        if (sub_c != null) {
                                            sub_c.close();
                                        }
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {
                                    // A network error shows the message and sets the Exception
                                    // status; later documents are still uploaded but the form will
                                    // not be submitted.
                                    Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                                    handler_msg = 1;
                                    SharedPreferences.Editor edt=sharedpreferences.edit();
                                    edt.putString("S_BG_Form_Service", "Exception");
                                    edt.commit();
                                }

                            });
                        } catch (Exception e) {
                            // An error while building one request only shows a toast, and the loop
                            // carries on with the next document.
                            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // File is missing: count it as uploaded, as FinalSubmit does
                        doc_send_cnt[0]++;
                        db.db.execSQL("UPDATE Input_documents set fld_flag='1' WHERE doc_id=? AND Policy_id=?", new Object[]{doc_cursor.getString(doc_cursor.getColumnIndex("doc_id")), policy_id});
                        // When the last pending document is a missing file and every upload has
                        // already succeeded, the submission starts here instead of in a callback.
                        if (doc_cursor.getCount() == doc_send_cnt[0]) {
                            Cursor sub_c = db.db.rawQuery("SELECT * FROM " + quoteIdentifier(table_name) + " WHERE input_Policy_id=?", new String[]{policy_id});
                            buildPostFormData(sub_c);
                            sub_c.close();
                        }
                    }
                } catch (Exception e) {
                    Log.d("Data", String.valueOf(e));
                    handler_msg = 1;
                    SharedPreferences.Editor edt=sharedpreferences.edit();
                    edt.putString("S_BG_Form_Service", "Exception");
                    edt.commit();
                    break;
                }

                doc_cursor.moveToNext();
            }
        } else {
            // No pending documents: the form data is built and posted straight away.
            try {
                Cursor sub_c = db.db.rawQuery("SELECT * FROM " + quoteIdentifier(table_name) + " WHERE input_Policy_id=?", new String[]{policy_id});
                buildPostFormData(sub_c);
                sub_c.close();
            } catch (TransformerException | XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        if (doc_cursor != null) {
            doc_cursor.close();
        }
    }
    /**
     * Marks the order row completed for this SRID and moves the status text on to the
     * PDF-generation stage: the report's server path is fetched and the PDF downloaded off the
     * main thread, its paths handed to Inspection_listing through Vars, and the service stops.
     */
    private void statusUpdate() {
        db.db.execSQL("UPDATE tblOrderInspection SET StatusId=20,InspectionStatus='COMPLETED' WHERE SRID=?", new Object[]{policy_id});
        SharedPreferences.Editor edt=sharedpreferences.edit();
        edt.putString("S_BG_Form_Service", Vars.Notify_Generate_pdf_Content);
        edt.commit();
        Toast.makeText(getApplicationContext(), "Submitted Successfully",Toast.LENGTH_LONG).show();
        // The SOAP call and file download run on a worker thread because they block on the
        // network.
        new Thread(new Runnable() {
            public void run() {
                try {
                    SoapObject request = wb.export_header("GETDRBPDFPATH");
                    request.addProperty("InspectorID", db.inspector_id);
                    request.addProperty("InspectionID", insp_temp_id);
                    request.addProperty("Policynumber", policy_id);
                    // The service answers with the server path of the generated report, which is
                    // then downloaded as report version 1.
                    String res = wb.export_footer(wb.envelope, request, "GETDRBPDFPATH");
                    if (Download_report(res, 1)) {
                        Vars.PDF_PathURI = res;
                        Vars.PDF_PathLoc = Path;
                        StopThisService();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached both when the download returns false and when an exception is thrown, so
                // either case leaves the Exception status and the service running.
                handler_msg = 1;
                SharedPreferences.Editor edt=sharedpreferences.edit();
                edt.putString("S_BG_Form_Service", "Exception");
                edt.commit();
            }
        }).start();
    }

    /**
     * Downloads a PDF under a timestamped name and records its local and server paths in
     * Downloaded_document; returns true once the row is written and false on any IOException.
     */
    private boolean download(String DownFilepath, int cut) {
        String conStr = Environment.getExternalStorageDirectory().toString();
        try {
            URL url = new URL(DownFilepath);
            URLConnection connection = url.openConnection();
            connection.connect();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // The name has the pattern yyyy.MM.dd.HH.mm.ss_policy.pdf, so each download gets its
            // own file.
            SimpleDateFormat DF = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            String date = DF.format(new Date());
            String fname = "";
            String Folderpath = "";

            fname = date + "_" + policy_id + ".pdf";
            // cut 1 saves into the Dynamic_report_builder folder and any other value into its
            // RoofCitizen folder.
            if (cut == 1) {
                Folderpath = "/DownloadedPdfFile/Dynamic_report_builder/";
            } else {
                Folderpath = "/DownloadedPdfFile/Dynamic_report_builder/RoofCitizen";
            }
            File dir = new File(conStr + Folderpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutputStream output = new FileOutputStream(conStr + Folderpath + fname);
            // Path is set before any bytes are written, so on failure it still names the partly
            // written file.
            Path = conStr + Folderpath + fname;

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();
            // For this one inspection type the lookup also matches Citizenpdf, so its two report
            // variants are kept as separate rows; other types match on policy and type only.
            if (insp_temp_id.equals("INSP_TYPE_20140405121336286")) {
                c_doc = db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=? and Citizenpdf=?", new String[]{policy_id, insp_temp_id, String.valueOf(cut)});
            } else {
                c_doc = db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=?", new String[]{policy_id, insp_temp_id});
            }
            String document_sql = "";
            Object[] document_args;
            // No matching row inserts one with down_status true; otherwise the local and server
            // paths of that row are updated.
            if (c_doc.getCount() == 0) {
                document_sql = " INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status,Citizenpdf) values " +
                        "(?,?,?,?,'true',?)";
                document_args = new Object[]{policy_id, insp_temp_id, db.encode(Path), db.encode(DownFilepath), String.valueOf(cut)};

            } else {
                document_sql = " UPDATE Downloaded_document SET " +
                        "down_loc_path=?," +
                        "down_server_path=? WHERE down_policy_id=? and down_type_id=? and Citizenpdf=?";
                document_args = new Object[]{db.encode(Path), db.encode(DownFilepath), policy_id, insp_temp_id, String.valueOf(cut)};
            }
            db.db.execSQL(document_sql, document_args);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Downloads the report from DownFilepath to a fixed file named after the policy, replacing any
     * earlier copy, then records both paths in Downloaded_document; returns true on success and
     * false on an IOException.
     */
    private boolean Download_report(String DownFilepath, int ciz_value) {
        String conStr = Environment.getExternalStorageDirectory().toString();
        // ciz_value 1 writes into the Dynamic_report_builder folder; other values use the
        // RoofCitizen path.
        if (ciz_value == 1) {
            Path = conStr + "/DownloadedPdfFile/Dynamic_report_builder/" + policy_id + ".pdf";
            path_dir = "DownloadedPdfFile/Dynamic_report_builder".split("/");
        } else {
            Path = conStr + "/DownloadedPdfFile/Dynamic_report_builder/RoofCitizen" + policy_id + ".pdf";
            path_dir = "DownloadedPdfFile/Dynamic_report_builder/RoofCitizen".split("/");
        }
        File folder = new File(Environment.getExternalStorageDirectory().toString());
        // Each folder level is created in turn under external storage, for example
        // DownloadedPdfFile and then Dynamic_report_builder; mkdir on an existing folder just
        // returns false.
        for (int i = 0; i < path_dir.length; i++) {
            folder = new File(folder, path_dir[i]);
            folder.mkdir();
        }
        File pdfFile = new File(Path);
        FileOutputStream fileOutputStream = null;
        HttpURLConnection c = null;
        InputStream ins = null;
        try {
            pdfFile.createNewFile();
            fileOutputStream = new FileOutputStream(pdfFile);
            URL u = new URL(DownFilepath);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();
            ins = c.getInputStream();
            int len1 = 0;
            byte[] buffer = new byte[1024];
            // Copies 1024-byte chunks until read reports no more bytes.
            while ((len1 = ins.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len1);
            }
            fileOutputStream.close();
            // As in download, this inspection type also matches the Citizenpdf column so each
            // report variant keeps its own row.
            if (insp_temp_id.equals("INSP_TYPE_20140405121336286")) {
                c_doc = db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=? and Citizenpdf=?", new String[]{policy_id, insp_temp_id, String.valueOf(ciz_value)});
            } else {
                c_doc = db.db.rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=?", new String[]{policy_id, insp_temp_id});
            }
            String document_sql = "";
            Object[] document_args;
            if (c_doc.getCount() == 0) {
                document_sql = " INSERT INTO Downloaded_document (down_policy_id,down_type_id,down_loc_path,down_server_path,down_status,Citizenpdf) values " +
                        "(?,?,?,?,'true',?)";
                document_args = new Object[]{policy_id, insp_temp_id, db.encode(Path), db.encode(DownFilepath), String.valueOf(ciz_value)};

            } else {
                document_sql = " UPDATE Downloaded_document SET " +
                        "down_loc_path=?," +
                        "down_server_path=? WHERE down_policy_id=? and down_type_id=? and Citizenpdf=?";
                document_args = new Object[]{db.encode(Path), db.encode(DownFilepath), policy_id, insp_temp_id, String.valueOf(ciz_value)};
            }
            // The lookup cursor is closed before the insert or update runs.
            c_doc.close();
            db.db.execSQL(document_sql, document_args);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed and the connection released on both the success and the
            // failure path; closing the already closed output again is harmless.
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (c != null) {
                c.disconnect();
            }
        }
        return false;
    }

}

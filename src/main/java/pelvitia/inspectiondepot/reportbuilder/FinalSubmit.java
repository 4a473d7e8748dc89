/*
 * Submits a finished inspection to the server. It first uploads each pending document as its own
 * multipart request. Once every document is counted as done, it gathers the inspection's main
 * answer table and its dynamic child tables into one `PostQuestionData` and posts it as JSON
 * through Retrofit. The document uploads run in parallel, and a shared completion counter decides
 * when the final post starts. The preference key "S_BG_Form_Service" carries the current progress
 * or error text for other parts of the app. On success the local order row gets the server's
 * status and the completed-inspections screen opens; a failure at most steps sends the user back
 * to `TemplateHomePage`.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.TransformerException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Screen that drives the whole submit: `onCreate` reads the intent extras and starts the document
 * uploads, and the upload callbacks then chain into `buildPostFormData`, `postInspectionSubmit`
 * and `statusUpdate`.
 */
@SuppressWarnings("deprecation")
public class FinalSubmit extends AppCompatActivity {
    /**
     * Passed to `Utils.parseSpeed` for both speeds, so the speeds are formatted without the bits
     * option.
     */
    private static final boolean SHOW_SPEED_IN_BITS = false;
    // SQL Lite database declaration
    DataBaseHelper db;
    Cursor c_doc;
    private String insp_name = "";
    SharedPreferences sharedpreferences;
    private GoogleProgressBar progressBar;
    MyLogs logs;
    NumberProgressBar number_progress_bar;
    /**
     * `address` is sent unchanged as the "Location" part of every document upload. `current_m`
     * holds the module id from the intent and must be non-empty for the submit to start.
     */
    String address="",current_m = "0";
    /**
     * Created as a "Tabledetails" node in `onCreate`.
     */
    Element root_element;

    private TextView viewText;
    private RelativeLayout fileUploadCon;

    TextView currentCount;
    private TextView totalCount;
    Webservice_config wb;
    /**
     * Set to 1 when the inspection post fails or is rejected, and to 0 when building the post
     * throws.
     */
    int handler_msg=0;
    String insp_temp_id ="0";
    String Path = "";
    String policy_id  = "", Inspector_id = "";
    Convert_string_xml xml;
    String[] path_dir;
    String table_name;
    Static_variables sv;

    CommonFunction cf;
    private AppCompatTextView uploadSpeedTxt;
    private TrafficSpeedMeasurer mTrafficSpeedMeasurer;
    /**
     * Speed callback from the traffic meter. Its view update is posted to the UI thread so the
     * TextView is only touched there, and only the first of the two formatted speeds is displayed.
     */
    private final ITrafficSpeedListener mStreamSpeedListener = (firstSpeed, secondSpeed) -> runOnUiThread(() -> {
        String firstStr = Utils.parseSpeed(firstSpeed, SHOW_SPEED_IN_BITS);
        String secondStr = Utils.parseSpeed(secondSpeed, SHOW_SPEED_IN_BITS);
        uploadSpeedTxt.setText(firstStr);

    });
    /**
     * Runs the whole submit in sequence: bind views, mark the status as submitting, copy the
     * bundled database to DCIM, read the extras, start the speed meter, then either begin
     * uploading or go straight to the failure path. Any exception in these steps clears the status
     * text.
     */
    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_submit);

        try {
            Intent n = getIntent();
            progressBar = findViewById(R.id.progressBar);
            viewText = findViewById(R.id.viewText);
            number_progress_bar = findViewById(R.id.number_progress_bar);
            currentCount = findViewById(R.id.currentCount);
            totalCount = findViewById(R.id.totalCount);

            fileUploadCon = findViewById(R.id.fileUploadCon);
            uploadSpeedTxt = findViewById(R.id.uploadSpeedTxt);
            // `commit` writes synchronously, so the "submitting" status is stored before any
            // upload begins.
            sharedpreferences = getSharedPreferences("DRP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("S_BG_Form_Service", Vars.Notify_Form_Submitting_Content);
            editor.commit();

            db = new DataBaseHelper(FinalSubmit.this);
            cf = new CommonFunction(FinalSubmit.this);
            wb = new Webservice_config(FinalSubmit.this);
            try {
                // Copies the bundled asset database into the public DCIM folder, overwriting any
                // file already there.
                String outFileName = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "DRBinspection.db").toString();
                // The streams are closed by the try-with-resources
                try (InputStream myInput = getApplicationContext().getAssets().open("DRBinspection.db");
                     OutputStream myOutput = new FileOutputStream(outFileName)) {
                    // Copies in 1024-byte chunks until `read` returns -1 at the end of the asset.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                }

            } catch (Exception ignored) {
                // A failed copy is only logged and does not stop the submit.
                Log.e("error",ignored.toString());
            }
            // Clears any stored crash details before this submit starts.
            CommonFunction.SetPref(this, "Pref_Crash_Details", "");
            // Get data from previous
            policy_id = n.getStringExtra("policy_id");
            Inspector_id = n.getStringExtra("Inspector_id");
            insp_name  = n.getStringExtra("Inspection_name");
            insp_temp_id = n.getStringExtra("Inspection_id");
            table_name  = n.getStringExtra("table_name");
            current_m = n.getStringExtra("Module_id");
            Inspection_fname = n.getStringExtra("Inspection_fname");

            // Measuring starts here. The listener is attached in `onResume`, detached in
            // `onPause`, and measuring stops in `onDestroy`.
            mTrafficSpeedMeasurer = new TrafficSpeedMeasurer(TrafficSpeedMeasurer.TrafficType.ALL);
            mTrafficSpeedMeasurer.startMeasuring();

            xml = new Convert_string_xml();


            root_element = xml.create_root_node("Tabledetails");

            // Start Export
            if (!policy_id.equals("")  && !DataBaseHelper.inspector_id.equals("")
                    && !insp_temp_id.equals("") && !table_name.equals("") && !current_m.equals("")) {
                // Looks up the order row for this SRID and inspector. If no row matches,
                // `inspectionTypeId` stays "" and is sent that way.
                Cursor finsp = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection " +
                        "WHERE SRID=? AND InspectorId=?", new String[]{policy_id, DataBaseHelper.inspector_id});
                if (finsp.getCount() >0) {
                    finsp.moveToFirst();
                     inspectionTypeId = finsp.getString(finsp.getColumnIndex("InspectionTypeId"));
                }
                finsp.close();
                start_exporting();
            } else {
                // Clears the status text and returns to the home screen with a failure toast.
                SharedPreferences.Editor editor2 = sharedpreferences.edit();
                editor2.putString("S_BG_Form_Service", "");
                editor2.commit();
                FailedNotify_new();
            }


            // Runs as soon as `start_exporting` returns. The uploads are only queued by then, so
            // this copy can happen before any upload finishes.
            exportDatabase("DRBinspection.db");


        } catch (Exception e) {
            // Clearing the status keeps the stale "submitting" text from remaining visible after a
            // crash in setup.
            e.printStackTrace();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("S_BG_Form_Service", "");
            editor.commit();
        }

    }

    /**
     * Copies the app's working database with this name into DCIM as "DRBinspection.db", replacing
     * the asset copy made in `onCreate`. Nothing is copied if DCIM is not writable or the source
     * file is missing, and all errors are swallowed. `File` collapses the doubled separators in
     * the built path.
     */
    public void exportDatabase(String databaseName) {
        try {
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "//data//" + getPackageName() + "//databases//"
                        + databaseName;
                String backupDBPath = "DRBinspection.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // `transferFrom` copies the whole source, starting at position 0, in one
                        // call.
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTrafficSpeedMeasurer.stopMeasuring();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTrafficSpeedMeasurer.removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTrafficSpeedMeasurer.registerListener(mStreamSpeedListener);
    }

    /**
     * Wraps the document upload so a `FileNotFoundException` is only printed.
     */
    private void start_exporting() {

        try {

            send_document_to_server();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failure path: reopens `TemplateHomePage` with the same inspection extras and navigation
     * "OpenAssignment", then shows a retry toast. This activity is not finished here.
     */
    public void FailedNotify_new() {
        Intent myintent = new Intent(FinalSubmit.this, TemplateHomePage.class);
        Bundle b1 = new Bundle();
        b1.putString("Policy_id", policy_id);
        b1.putString("Inspector_id", Inspector_id);
        b1.putString("Inspection_name", insp_name);
        b1.putString("Inspection_id", insp_temp_id);
        b1.putString("table_name", table_name);
        b1.putString("Module_id", current_m);
        b1.putString("Inspection_fname", Inspection_fname);
        b1.putString("navigation","OpenAssignment");
        myintent.putExtras(b1);
        myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myintent);
        Toast.makeText(FinalSubmit.this, "Sorry " +
                "you have some problem in submitting your " + insp_name + " inspection." +
                " Please try again later.", Toast.LENGTH_LONG).show();

    }

    /**
     * Enqueues one upload per pending document, then returns without waiting. Completions, counted
     * in `value[0]`, start `buildPostFormData` once they equal the number of pending rows. With no
     * pending rows, the post is built immediately.
     */
    @SuppressLint("Range")
    private void send_document_to_server() throws FileNotFoundException {
        // Selects rows not yet uploaded for this policy. It skips rows whose `Question_id` holds
        // the literal text 'null'.
        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM Input_documents WHERE " +
                "Policy_id=? AND IsUpload='0' AND Question_id !='null'", new String[]{policy_id});
        int i = 0;
        if (c.getCount() > 0) {
            viewText.setText("File Uploading.........");
            c.moveToFirst();
            // A one-element array, so the lambdas can change a count they all share. Every success
            // and every skipped file adds one to it.
            final int[] value={0};
            // The totals and the progress bar maximum are reset only when this is not a retry.
            if (!isRetry) {
                totalCount.setText(String.valueOf(c.getCount()));
                number_progress_bar.setMax(c.getCount());
                currentCount.setText("0");
            }

            // One client serves every upload in this pass. Each connect, read and write timeout is
            // twenty minutes.
            OkHttpClient  client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.MINUTES)
                    .readTimeout(20, TimeUnit.MINUTES)
                    .writeTimeout(20, TimeUnit.MINUTES)
                    .build();


            // Each pass only queues a request, so all uploads can be in flight at once and may
            // finish in any order.
            while (i<c.getCount()) {
                try {
                    // Publishes per-file progress. For the second of five documents, the stored
                    // text is the uploading prefix followed by "2/5".
                    String s_bg = Vars.Notify_File_Uploading_Content+(i+1) + "/" + c.getCount();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("S_BG_Form_Service", s_bg);
                    editor.commit();

                    String imgPath = DataBaseHelper.decode(c.getString(c.getColumnIndex("doc_Path")));
                    String extn = DataBaseHelper.decode(c.getString(c.getColumnIndex("doc_extention")));
                    File file = new File(imgPath);
                    String VideoId = "";
                    String IsVideo = "0";
                    // An mp4 is flagged as video, and its `video_id` is looked up by `doc_id`. If
                    // no video row exists, `VideoId` stays "" and the link part becomes "video/".
                    if (extn.equals("mp4")) {
                        IsVideo = "1";
                        Cursor c_video = DataBaseHelper.SelectTablefunction("tb_DRB_Inspection_Video", " WHERE doc_id='" + c.getString(c.getColumnIndex("doc_id")) + "'");
                        if (c_video.getCount() > 0) {
                            c_video.moveToFirst();
                            VideoId = c_video.getString(c_video.getColumnIndex("video_id"));
                        }
                        c_video.close();
                    }

                    // A video is sent even without a local file; in that case the request has the
                    // metadata parts but no "Image" part.
                    if (file.exists() || IsVideo.equals("1")) {
                        MediaType mediaType1 = MediaType.parse("text/plain");
                        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        if (file.exists()) {
                            form.addFormDataPart("Image", file.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"),
                                            file));
                        }
                        RequestBody body = form
                                .addFormDataPart("SRID", policy_id)
                                .addFormDataPart("Ins_p_custom_id", c.getString(c.getColumnIndex("Question_id")))
                                .addFormDataPart("Ins_p_field_name", "value")
                                .addFormDataPart("Captions", DataBaseHelper.decode(c.getString(c.getColumnIndex("doc_Caption"))))
                                .addFormDataPart("Question_matrix_row_id", c.getString(c.getColumnIndex("Question_matrix_row_id")))
                                .addFormDataPart("Question_matrix_column_id", c.getString(c.getColumnIndex("Question_matrix_column_id")))
                                .addFormDataPart("IsVideo", IsVideo)
                                .addFormDataPart("videolink", "video/"+VideoId)
                                .addFormDataPart("Latitute", "0.0")
                                .addFormDataPart("Longitude", "0.0")
                                .addFormDataPart("file_created_date", c.getString(c.getColumnIndex("file_created_date")))
                                .addFormDataPart("Comments", "dsfds")
                                .addFormDataPart("Createdby", Inspector_id)
                                .addFormDataPart("Location",address)
                                .build();
                        // The `doc_id` travels in the query string. The server echoes it back as
                        // `ImageId`, and that value picks the row to mark as uploaded.
                        String url="https://service.reports.example/api/FileUpload/PostFormData?ImageId="+c.getString(c.getColumnIndex("doc_id"));
                        Request request = new Request.Builder()
                                .url(url)
                                .method("POST", body)
                                .build();

                        // OkHttp runs these callbacks on a background thread, so UI and database
                        // work is posted back with `runOnUiThread`.
                        client.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(@NonNull okhttp3.Call call,  IOException e) {

                                // A transport failure shows a dialog that cannot be cancelled.
                                // Pressing OK leads to the failure path.
                                runOnUiThread(() -> {
                                    AlertDialog alertDialog = new AlertDialog.Builder(FinalSubmit.this)
                                            .setMessage("Upload Failed")
                                            .setPositiveButton("OK", (dialog, i) -> {
                                                dialog.dismiss();
                                                FailedNotify_new();

                                            }).setTitle("Failure").create();
                                    alertDialog.show();
                                    alertDialog.setCancelable(false);

                                });
                            }

                            @Override
                            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                                // An HTTP success is accepted only when the JSON `StatusCode` is
                                // 0. Any other code shows a failure dialog.
                                if (response.isSuccessful()) {
                                    String responseBody = response.body().string();
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        int StatusCode = jsonObject.getInt("StatusCode");
                                        if (StatusCode == 0) {
                                            String imageId = jsonObject.getString("ImageId");
                                            runOnUiThread( ()  -> {
                                                // progress shows the count before this upload
                                                int previousValue = value[0];
                                                // With three pending rows, the successes move
                                                // `value[0]` to 1, 2 and 3, while the bar shows 0, 1
                                                // and 2.
                                                value[0] = previousValue + 1;
                                                number_progress_bar.setProgress(previousValue);
                                                currentCount.setText(String.valueOf(previousValue));
                                                // Marks the row by the `ImageId` the server
                                                // returned, so the next submit skips it.
                                                DataBaseHelper.db.execSQL("UPDATE Input_documents " +
                                                        "set IsUpload='1' " +
                                                        "WHERE doc_id=? AND Policy_id=?", new Object[]{imageId, policy_id});

                                                // This check runs only for the completion that
                                                // brings the count up to the cursor's row count, so
                                                // the inspection post is built once.
                                                if(c.getCount()==value[0]){
                                                    Cursor c_input_value = db.SelectTablefunction(table_name, " WHERE input_Policy_id='" + policy_id + "'");
                                                    try {
                                                        buildPostFormData(c_input_value);
                                                    } catch (TransformerException e) {
                                                        e.printStackTrace();
                                                    } catch (XmlPullParserException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        } else {
                                            runOnUiThread(() -> {
                                                AlertDialog alertDialog = new AlertDialog.Builder(FinalSubmit.this)
                                                        .setMessage("Something went wrong,Please try again")
                                                        .setPositiveButton("OK", (dialog, i) -> {
                                                            dialog.dismiss();
                                                            FailedNotify_new();

                                                        }).setTitle("Failure").create();
                                                alertDialog.show();
                                                alertDialog.setCancelable(false);

                                            }

                                            );
                                        }
                                    } catch (JSONException e) {
                                        // A body that is not valid JSON, or lacks the expected
                                        // keys, is treated as a failed submit.
                                        e.printStackTrace();
                                        runOnUiThread(() -> FailedNotify_new());
                                    }

                                } else {
                                    // Request failed
                                    response.close();
                                    // A non-2xx response returns home without a dialog.
                                    runOnUiThread(() -> FailedNotify_new());

                                }
                            }
                        });

                    } else {

                        // File is missing: mark it as uploaded
                        runOnUiThread( ()  -> {
                            // This branch runs on the UI thread, so `runOnUiThread` executes the
                            // block at once, while the cursor is still on this row. If the last
                            // rows are all missing files, this is where the post gets built.
                            int previousValue = value[0];
                            value[0] = previousValue + 1;
                            number_progress_bar.setProgress(previousValue);
                            currentCount.setText(String.valueOf(previousValue));
                            DataBaseHelper.db.execSQL("UPDATE Input_documents " +
                                    "set IsUpload='1' " +
                                    "WHERE doc_id=? AND Policy_id=?", new Object[]{c.getString(c.getColumnIndex("doc_id")), policy_id});
                            if(c.getCount()==value[0]){

                                Cursor c_input_value = db.SelectTablefunction(table_name, " WHERE input_Policy_id='" + policy_id + "'");

                                try {
                                    buildPostFormData(c_input_value);
                                } catch (TransformerException e) {
                                    e.printStackTrace();
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                }
                            }

                        });

                    }
                } catch (Exception e) {
                    // An exception while preparing a request stops the loop and returns home.
                    // Requests already queued keep running.
                    Log.d("Data", String.valueOf(e));
                    FailedNotify_new();
                    break;
                }
                // The cursor must move in step with `i`, because every column read in the next
                // pass uses the current row.
                c.moveToNext();
                i++;
            }
        } else {
            // Nothing is pending, so the answer table is read for this policy and posted directly.
            Cursor c_input_value = db.SelectTablefunction(table_name, " WHERE input_Policy_id='" + policy_id + "'");

            try {
                buildPostFormData(c_input_value);
            } catch (TransformerException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

        }
        if (c != null)
            c.close();

    }
    /**
     * Reused across builds. It is cleared at the start of each build so questions are not sent
     * twice.
     */
    ArrayList<SubmitInspection> submitArrayInspection = new ArrayList<>();

    /**
     * Builds the question payload. The first row of the main table becomes one non-matrix entry,
     * and every row of each dynamic child table for this inspection becomes a matrix entry. The
     * result is wrapped with the blank time data and the location, then posted. The passed cursor
     * is closed here.
     */
    @SuppressLint("Range")
    final void buildPostFormData(Cursor c_input_value) throws TransformerException, XmlPullParserException {
        submitArrayInspection.clear();
        // If the table is empty, `hasRow` is false, and the main entry is still added with no
        // question items.
        boolean hasRow = c_input_value.moveToFirst();
        SubmitInspection inspect = new SubmitInspection();
        List<QuestionItem> questionItemList = new ArrayList<>();
        inspect.setIn_P_value_table_name(table_name);
        inspect.setSRID(policy_id);
        inspect.setIsMatrix(false);

        // Each column of the first row becomes one item named after the column, all with `rowid`
        // 1. A row with 12 columns yields 12 items.
        for(int i=0;hasRow && i<c_input_value.getColumnCount();i++){
            QuestionItem questionItem = new QuestionItem();
            String columnValue = DataBaseHelper.decode(c_input_value.getString(i));
            if (columnValue.equals(""))
                columnValue = "";
            questionItem.setIns_p_field_colum_name(c_input_value.getColumnName(i));
            questionItem.setIns_p_field_colum_name_value(columnValue);
            questionItem.setRowid("1");
            questionItemList.add(questionItem);
        }
        c_input_value.close();
        inspect.setQuestionItems(questionItemList);
        submitArrayInspection.add(inspect);

        // Finds the value-table names of the dynamic parents whose input id is a field of any
        // module belonging to this inspection template.
        String s ="Select In_D_value_table_name from tb_DRB_Inspectiondynamicparent WHERE In_D_input_value_id in " +
                "(Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in ( SELECT ins_m_custom_id " +
                "from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + insp_temp_id + "'))";
        Cursor c_dparent = DataBaseHelper.db.rawQuery(s, null);

        if (c_dparent.getCount() > 0) {
            c_dparent.moveToFirst();
            for (int i = 0; i < c_dparent.getCount(); i++) {
                // Each child table is filtered by this policy. Tables with no matching rows add no
                // entry.
                Cursor c_x = DataBaseHelper.SelectTablefunction(c_dparent.getString(c_dparent.getColumnIndex("In_D_value_table_name")), " WHERE input_Policy_id='" + policy_id + "'");
                if (c_x.getCount() > 0) {
                    SubmitInspection inspectData = new SubmitInspection();
                    List<QuestionItem> questionItemDynaList = new ArrayList<>();
                    c_x.moveToFirst();
                    inspectData.setIn_P_value_table_name(c_dparent.getString(c_dparent.getColumnIndex("In_D_value_table_name")));
                    // Rows are numbered from 1. Two rows of five columns give ten items, five with
                    // `rowid` 1 and five with `rowid` 2.
                    for (int j = 0; j < c_x.getCount(); j++) {

                        for (int k = 0; k < c_x.getColumnCount(); k++) {
                            QuestionItem questionItem = new QuestionItem();
                            String columnValue = DataBaseHelper.decode(c_x.getString(k));
                            if (columnValue.equals(""))
                                columnValue = "";
                            questionItem.setIns_p_field_colum_name(c_x.getColumnName(k));
                            questionItem.setIns_p_field_colum_name_value(columnValue);
                            questionItem.setRowid(String.valueOf(j + 1));
                            questionItemDynaList.add(questionItem);

                        }
                        c_x.moveToNext();
                    }
                    inspectData.setQuestionItems(questionItemDynaList);
                    inspectData.setSRID(policy_id);
                    // Matrix entries carry only their table name, SRID and items, not the main
                    // table name set on the first entry.
                    inspectData.setIsMatrix(true);
                    submitArrayInspection.add(inspectData);
                }
                c_x.close();
                c_dparent.moveToNext();
            }
        }
        c_dparent.close();
        try {
            PostQuestionData postQuestionData = new PostQuestionData();
            // The time block is sent with every field blank or zero, and `timevalue` is sent as an
            // empty list.
            time Time = new time();
            Time.setSRID(policy_id);
            Time.setSignature("");
            Time.setSignBlob("");
            Time.setInitials("");
            Time.setComments("");
            Time.setClosingDate("");
            Time.setIPAddress("");
            Time.setEmplyeeTypeId(0);
            Time.setPk(0);

            ArrayList<timeValue> timeValues = new ArrayList<>();
            postQuestionData.setSRID(policy_id);
            postQuestionData.setInspectionTypeId(inspectionTypeId);

            postQuestionData.setQuestions(submitArrayInspection);
            postQuestionData.setLocation(getLocationFromDb());
            postQuestionData.setTimevalue(timeValues);
            postQuestionData.setTime(Time);

            postInspectionSubmit(postQuestionData);

        } catch (Exception ex) {
            ex.printStackTrace();
            handler_msg = 0;
        }



    }

    /**
     * Logs the JSON payload, then posts it asynchronously through Retrofit with its own client. On
     * success it records the returned SRID and updates the local status; otherwise it reports the
     * error and writes it to the status preference.
     */
    public void postInspectionSubmit(PostQuestionData postQuestionData) {
        Gson gson = new GsonBuilder().create();
        Log.e("Json",gson.toJson(postQuestionData));
        viewText.setText("Inspection Data Transferring.........");
        logs =new MyLogs();
        com.squareup.okhttp.OkHttpClient  okHttpClient =new com.squareup.okhttp.OkHttpClient();
        okHttpClient.setReadTimeout(20,TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout( 20,TimeUnit.MINUTES);
        // The write timeout here is thirty minutes, longer than the twenty used for connect and
        // read.
        okHttpClient .setWriteTimeout( 30,TimeUnit.MINUTES);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.reports.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        RetrofitObjectAPI apiInterface = retrofit.create(RetrofitObjectAPI.class);
        logs.write_To_Request("Sync with PL Request : ",gson.toJson(postQuestionData));
        Call<SubmitInsResponse> call = apiInterface.PostInspection(postQuestionData);
        call.enqueue(new Callback<SubmitInsResponse>() {
            @Override
            public void onResponse(Response<SubmitInsResponse> response, Retrofit retrofit) {
                try {
                    // For an unsuccessful HTTP response the body is null. The call then throws,
                    // and the catch below takes the failure path.
                    logs.write_To_Request("Response",response.body().toString());
                    SubmitInsResponse submitInsResponse = response.body();
                    int statusCode = submitInsResponse.getStatusCode();
                    String statusMessage = submitInsResponse.getStatusMessage();
                    Gson gson = new GsonBuilder().create();
                    logs.write_To_Request("Sync with PL Response : ",gson.toJson(submitInsResponse));
                    // A status of 0 means the server accepted the inspection. The returned SRID is
                    // kept both in `Vars` and in preferences before the local status is updated.
                    if (statusCode == 0) {
                        Vars.SRID = submitInsResponse.getSRID();
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("getSRID", submitInsResponse.getSRID());
                        editor.apply();
                        statusUpdate(submitInsResponse.getInspectionStatus(),submitInsResponse.getStatusId()
                                ,submitInsResponse.getSubStatusId());

                    } else if (statusCode == 1) {
                        handler_msg = 1;
                        Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("S_BG_Form_Service", "Exception:"+statusMessage);
                        editor.commit();
                    }
                } catch (Exception ignored) {
                    handler_msg = 1;
                    FailedNotify_new();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("S_BG_Form_Service", "Exception");
                    editor.commit();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                handler_msg = 1;
                t.printStackTrace();
                ForwardLoginFailed(t.toString());
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("S_BG_Form_Service", "Exception");
                editor.commit();
            }
        });

    }

    private void ForwardLoginFailed(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    String Inspection_fname;


    /**
     * When true, `send_document_to_server` keeps the existing totals and progress maximum instead
     * of resetting them.
     */
    private boolean isRetry=false;
    /**
     * Stays "" unless `onCreate` finds a matching order row.
     */
    private String inspectionTypeId= "";

    /**
     * Builds the location for the payload from the stored "latlong" text for this policy. A value
     * such as "27.9,-82.4" splits into latitude "27.9" and longitude "-82.4". With no row, or no
     * comma, both are blank.
     */
    @SuppressLint("Range")
    private Location getLocationFromDb(){
        Location location = new Location();
        String latlngStr = "";
        String[] split = new String[2];
        Cursor geoCursor = db.SelectTablefunction("GEO_location_info", "WHERE policy_id='" + policy_id + "'");
        if(geoCursor.getCount()>0) {
           geoCursor.moveToFirst();
           latlngStr = geoCursor.getString(geoCursor.getColumnIndex("latlong"));
        }
        geoCursor.close();
        if(latlngStr.contains(",")) {
            split = latlngStr.split(",");
        }else {
            split[0] = "";
            split[1] = "";
        }
        location.setPolicy_id(policy_id);
        location.setTypeid(insp_temp_id);
        location.setInspectorid(Inspector_id);
        // The inspector's own coordinates are always sent blank; only the stored property
        // coordinates are filled.
        location.setInspectors_latitude("");
        location.setInspectors_longitude("");
        location.setLatitude(split[0]);
        location.setLongitude(split[1]);
        return location;
    }

    /**
     * Writes the server's status, status id and sub-status id onto the local order row for this
     * SRID, with the ids stored as text. It then confirms with a toast and opens the
     * completed-inspections list without finishing this screen.
     */
    private void statusUpdate(String inspectionStatus,int StatusId,int SubStatusId )
    {
        DataBaseHelper.db.execSQL("UPDATE tblOrderInspection SET " +
                "StatusId=?," +
                "SubStatusId=?," +
                "InspectionStatus=? " +
                "WHERE SRID=?", new Object[]{String.valueOf(StatusId), String.valueOf(SubStatusId), inspectionStatus, policy_id});
        Toast.makeText(getApplicationContext(), "Submitted Successfully", Toast.LENGTH_LONG).show();
        startActivity(new Intent(FinalSubmit.this,View_Completed_Inspections.class));
    }
}

/*
 * Runs the main dashboard screen. It greets the signed-in inspector by name and head-shot photo
 * read from the local SQLite database, and routes taps on its cards to the other screens. The
 * create card builds a dialog of the inspector's inspection templates, always starting with a
 * built-in Home Inspection entry. The refresh icon starts a background task that calls a SOAP
 * service and rewrites the inspector's open assignments in tblOrderInspection. All database work
 * uses the static DataBaseHelper.db and DataBaseHelper.inspector_id, which must already be set
 * when this activity starts.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener, so onClick dispatches by view id for every card and
 * header icon wired up in initView.
 */
public class MainDashboard extends AppCompatActivity implements View.OnClickListener {

    private CardView profileView;
    private CardView createView;
    private CardView downloadView;
    private CardView viewForm;
    private CardView completedView;
    private CardView reportIt;
    private CardView openView;
    private TextView username;

    private ExecutorService executorService;
    private AppCompatImageView profileImg;
    private DataBaseHelper db;

    /**
     * loadingTxt is visible only while startImporting runs, from onPreExecute until onPostExecute.
     */
    private TextView loadingTxt, txt_Header_Name;
    private RelativeLayout relative_Menu_Icon;
    private ImageView img_refresh_to_import, signOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        executorService = Executors.newSingleThreadExecutor();

        // initView also fills in the greeting and photo, so the database is read as soon as the
        // activity is created.
        initView();
    }

    private void initView() {
        profileView = findViewById(R.id.profileView);
        openView = findViewById(R.id.openView);
        createView = findViewById(R.id.createView);
        downloadView = findViewById(R.id.downloadView);
        viewForm = findViewById(R.id.viewForm);
        completedView = findViewById(R.id.completedView);
        reportIt = findViewById(R.id.reportIt);
        username = findViewById(R.id.username);

        loadingTxt = findViewById(R.id.loadingTxt);

        txt_Header_Name = findViewById(R.id.txt_Header_Name);
        relative_Menu_Icon = findViewById(R.id.relative_Menu_Icon);
        img_refresh_to_import = findViewById(R.id.img_refresh_to_import);
        profileImg = findViewById(R.id.profileImg);
        signOut = findViewById(R.id.signOut);

        // On this screen the shared header hides its back icon and shows the refresh icon that
        // starts the assignment import.
        findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
        img_refresh_to_import.setVisibility(View.VISIBLE);

        txt_Header_Name.setText("Dashboard");

        profileView.setOnClickListener(this);
        openView.setOnClickListener(this);
        createView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        viewForm.setOnClickListener(this);
        completedView.setOnClickListener(this);
        reportIt.setOnClickListener(this);
        img_refresh_to_import.setOnClickListener(this);
        signOut.setOnClickListener(this);

        displayUserName();

    }

    /**
     * Reads the current inspector's row from Inspector_information and uses only the first match.
     * Name and head-shot values are URL-decoded through decode, which turns null or malformed
     * values into empty strings. With no matching row, the greeting is cleared and the photo keeps
     * its layout default.
     */
    private void displayUserName() {
        String SELECT_QUERY = "SELECT * FROM "+"Inspector_information"+" WHERE inspe_custom_id="+"'"+DataBaseHelper.inspector_id+"'";

        Cursor c_select = DataBaseHelper.db.rawQuery(SELECT_QUERY, null);

        if (c_select.getCount() > 0) {
            c_select.moveToFirst();

            String fname = decode(c_select.getString(c_select.getColumnIndex("inspe_first_name")));
            String lname = decode(c_select.getString(c_select.getColumnIndex("inspe_last_name")));
            String decodestring = decode(c_select.getString(c_select.getColumnIndex("inspe_head_shot")));

            // The greeting uses whichever name parts are non-empty: both give "WELCOME <first>
            // <last>", one gives that part alone, and neither clears the text.
            if (!fname.isEmpty() && !lname.isEmpty()) {
                ((TextView) findViewById(R.id.username)).setText("WELCOME " + fname + " " + lname);
            } else {
                if (!fname.isEmpty() && lname.isEmpty()) {
                    ((TextView) findViewById(R.id.username)).setText("WELCOME " + fname);
                } else if (fname.isEmpty() && !lname.isEmpty()) {
                    ((TextView) findViewById(R.id.username)).setText("WELCOME " + lname);
                } else {
                    ((TextView) findViewById(R.id.username)).setText("");
                }
            }

            // The decoded head-shot value is used as a file path. When ShrinkBitmap returns null,
            // the stock employee drawable is shown instead.
            Bitmap bitImagePic1 = ShrinkBitmap(decodestring, 100, 100);

            if (bitImagePic1 != null) {
                profileImg.setImageBitmap(bitImagePic1);
            } else {
                profileImg.setImageResource(R.drawable.employee);
            }

        } else {
            ((TextView) findViewById(R.id.username)).setText("");
        }
        c_select.close();
    }

    /**
     * Loads an image file scaled down towards width x height and rotated upright from its EXIF
     * orientation. It returns null when the file can't be decoded.
     */
    public Bitmap ShrinkBitmap(String file, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight without allocating pixels, so
            // decodeFile returns null here.
            bmpFactoryOptions.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

            // Example: a 1000x800 file with a 100x100 target gives widthRatio 10 and heightRatio
            // 8. The larger, 10, becomes inSampleSize, which the decoder rounds down to the power
            // of two 8, giving 125x100. Files already within the target keep a sample size of 1.
            int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
            int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);

            if (heightRatio > 1 || widthRatio > 1) {
                if (heightRatio > widthRatio) {
                    bmpFactoryOptions.inSampleSize = heightRatio;
                } else {
                    bmpFactoryOptions.inSampleSize = widthRatio;
                }
            }

            bmpFactoryOptions.inJustDecodeBounds = false;
            // This second pass decodes the pixels at the reduced size. Afterwards outWidth and
            // outHeight hold that reduced size, which createBitmap below relies on.
            bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

            int rotate = 0;

            Matrix matrix = new Matrix();
            ExifInterface exif = new ExifInterface(file);
            String orientaion = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing orientation tag counts as normal. Only the 90, 180 and 270 tags set a
            // rotation; every other value leaves rotate at 0.
            int orientation = orientaion != null ? Integer.parseInt(orientaion) : ExifInterface.ORIENTATION_NORMAL;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            // The rotation is about the bitmap's centre. createBitmap with filtering returns a new
            // bitmap, with width and height swapped for 90 or 270 degrees.
            matrix.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpFactoryOptions.outWidth, bmpFactoryOptions.outHeight, matrix, true);
        } catch (Exception e) {
            // Any failure returns whatever bitmap was last assigned, which is null when the file
            // could not be decoded.
            System.out.println("catch=" + e.getMessage());
        }

        return bitmap;
    }

    /**
     * URL-decodes a stored value as UTF-8. A null input or a malformed percent sequence throws
     * inside URLDecoder and yields an empty string, so callers never get null.
     */
    public String decode(String data) {
        String response = "";
        try {
            response = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            response = "";
        }
        return response;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Opening assignments, forms, completed inspections or the IT report finishes this
        // dashboard after starting the next screen. The profile, download, template dialog,
        // refresh and sign-out actions keep it on the back stack.
        switch (view.getId()) {
            case R.id.profileView:
                Intent intent = new Intent(this, MyProfile.class);
                // The profile screen receives the current inspector id as an extra.
                intent.putExtra("inspector_id", DataBaseHelper.inspector_id);
                startActivity(intent);
                break;
            case R.id.openView:
                startActivity(new Intent(this, OpenAssignmentActivity.class));
                this.finish();
                break;
            case R.id.createView:
                // A type is listed only when it belongs to this inspector and ins_t_comp_status is
                // 'true'. It also needs ins_t_status to be 'true', or the inspector role to equal
                // the literal 'admin'.
                final Cursor result = DataBaseHelper.db.rawQuery("SELECT * FROM " + "tb_DRB_Inspectiontype" + " WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id + "' and (ins_t_status='true' or 'admin'='" + DataBaseHelper.inspector_role + "') and " + "ins_t_comp_status=" + "'true' order by Ins_t_name asc", null);

                LayoutInflater inflater = this.getLayoutInflater();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // template_lay supplies the tempLay container, which receives one inflated row per
                // template.
                View view1 = inflater.inflate(R.layout.template_lay, null);
                LinearLayout layout = view1.findViewById(R.id.tempLay);

                if (result.getCount() > 0) {
                    result.moveToFirst();
                    for (int i = 0; i < result.getCount(); i++) {
                        // The built-in home inspection template is always listed first
                        if (i == 0) {
                            View views = inflater.inflate(R.layout.activity_incomplete_header, null);

                            @SuppressLint("CutPasteId") AppCompatTextView tinspe_id = (AppCompatTextView) views.findViewById(R.id.tempId);
                            TextView tname = (TextView) views.findViewById(R.id.lblListHeader);

                            // The built-in entry always uses the fixed id "684" and the name Home
                            // Inspection, in this branch and in the empty-result branch.
                            tinspe_id.setText("684");
                            tname.setText("Home Inspection");

                            layout.addView(views);

                            views.setOnClickListener(view2 -> {
                                Intent intent1 = new Intent(MainDashboard.this, Start_new_inspection.class);
                                intent1.putExtra("inspe_type_id", "684");
                                intent1.putExtra("inspe_type_name", "Home Inspection");
                                intent1.putExtra("navigation", "Dashboard");
                                startActivity(intent1);
                            });
                        }

                        View views = inflater.inflate(R.layout.activity_incomplete_header, null);

                        @SuppressLint("CutPasteId") AppCompatTextView tinspe_id = (AppCompatTextView) views.findViewById(R.id.tempId);
                        TextView tname = (TextView) views.findViewById(R.id.lblListHeader);

                        // Each row stores its own id and decoded name in its text views, and its
                        // click handler reads them back from there. Each row therefore launches
                        // Start_new_inspection with its own template; n matching rows give n+1
                        // entries.
                        tinspe_id.setText(result.getString(result.getColumnIndex("ins_t_custom_id")));
                        tname.setText(decode(result.getString(result.getColumnIndex("Ins_t_name"))));

                        views.setOnClickListener(view2 -> {
                            Intent intent1 = new Intent(MainDashboard.this, Start_new_inspection.class);
                            intent1.putExtra("inspe_type_id", tinspe_id.getText().toString());
                            intent1.putExtra("inspe_type_name", tname.getText().toString());
                            intent1.putExtra("navigation", "Dashboard");
                            startActivity(intent1);
                        });

                        layout.addView(views);

                        // The cursor is advanced exactly getCount times, once per iteration,
                        // starting from moveToFirst.
                        result.moveToNext();
                    }
                } else {
                    // With no matching templates, the dialog offers only the Home Inspection
                    // entry.
                    View views = inflater.inflate(R.layout.activity_incomplete_header, null);

                    @SuppressLint("CutPasteId") AppCompatTextView tinspe_id = (AppCompatTextView) views.findViewById(R.id.tempId);
                    TextView tname = (TextView) views.findViewById(R.id.lblListHeader);

                    tinspe_id.setText("684");
                    tname.setText("Home Inspection");

                    layout.addView(views);

                    views.setOnClickListener(view2 -> {
                        Intent intent1 = new Intent(MainDashboard.this, Start_new_inspection.class);
                        intent1.putExtra("inspe_type_id", "684");
                        intent1.putExtra("inspe_type_name", "Home Inspection");
                        intent1.putExtra("navigation", "Dashboard");
                        startActivity(intent1);
                    });
                }
                // The cursor can be closed here because the row click handlers read their values
                // from the views, not the cursor.
                result.close();

                // Because the dialog is not cancelable, back presses and outside taps don't close
                // it; only its Cancel button dismisses it. Tapping a row starts a new screen
                // without dismissing the dialog.
                builder.setTitle("Template List")
                        .setView(view1)
                        .setCancelable(false)
                        .setPositiveButton("Cancel", (dialog, which) -> dialog.dismiss());
                AlertDialog d1 = builder.create();
                d1.show();
                break;
            case R.id.downloadView:
                startActivity(new Intent(this, Import_inspection_type.class));
                break;
            case R.id.viewForm:
                // Add columns that older databases may be missing
                try {

                    @SuppressLint("Recycle") Cursor typeCursor = DataBaseHelper.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                    typeCursor.moveToFirst();

                    // getColumnIndex returns -1 when the column is absent, and the cursor carries
                    // column names even for an empty table. ALTER TABLE with a default gives
                    // existing rows '0' too.
                    if (typeCursor.getColumnIndex("fld_download") == -1) {
                        String Query = "ALTER TABLE " + "tb_DRB_Inspectiontype" + " ADD COLUMN " + "fld_download" + " varchar(5) default '0'";
                        DataBaseHelper.db.execSQL(Query);
                    }
                    typeCursor.close();

                    Cursor documentCursor = DataBaseHelper.db.rawQuery("select * from Input_documents",null);
                    documentCursor.moveToFirst();

                    if (documentCursor.getColumnIndex("fld_flag") == -1) {
                        String Query = "ALTER TABLE Input_documents ADD COLUMN fld_flag varchar(5) default '0'";
                        DataBaseHelper.db.execSQL(Query);
                    }
                    documentCursor.close();

                } catch (Exception e) {
                    // A failure here is only printed, and the navigation to HomeScreen below still
                    // runs.
                    System.out.println("error in alter query=" + e.getMessage());
                }

                startActivity(new Intent(this, HomeScreen.class));
                this.finish();
                break;
            case R.id.completedView:
                intent = new Intent(MainDashboard.this, View_Completed_Inspections.class);
                // REORDER_TO_FRONT brings an existing instance of the completed-inspections screen
                // forward instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                this.finish();
                break;
            case R.id.reportIt:
                Intent intent1 = new Intent(MainDashboard.this, Report_to_it.class);
                intent1.putExtra("fromNav", "Dashboard");
                startActivity(intent1);
                this.finish();
                break;
            case R.id.img_refresh_to_import:

                // The empty string passed here comes back from doInBackground on success.
                // onPostExecute treats any non-null result as success.
                new startImporting().execute("");

                break;
            case R.id.signOut:
                // Support shows the logout confirmation dialog; this screen does nothing more on
                // sign-out.
                Support.ShowAlert_Logout(MainDashboard.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
                break;
        }
    }

    /**
     * Runs on the AsyncTask worker thread. Network and XML parsing errors from the SOAP call
     * propagate to doInBackground, while errors while storing one response group are logged and
     * that group's remaining records skipped.
     */
    private void loadOpenAssignment() throws IOException, XmlPullParserException {
        Webservice_config webservice_config = new Webservice_config(this);
        new CommonFunction(this);

        String NAMESPACE = webservice_config.NAMESPACE;
        String URL = "https://soap-service.example/Service.asmx";
        String METHOD_NAME = "ImportOpenCloseAssignment";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 encode the request in the form ASP.NET web services expect.
        envelope.dotNet = true;

        // The inspector id comes from saved preferences rather than DataBaseHelper.inspector_id,
        // and the same value tags each stored row below.
        request.addProperty("PLInspectorId", CommonFunction.GetPref(this, "Pref_InspectorId"));
        request.addProperty("InspectionTypeId", 0);
        request.addProperty("Option", 3);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE(URL);
        ht.call(SOAP_ACTION, envelope);

        SoapObject response = (SoapObject) envelope.getResponse();

        // The table is created on first use, so the select, delete and insert below never run
        // against a missing table.
        DataBaseHelper.db.execSQL("CREATE TABLE IF NOT EXISTS \"tblOrderInspection\"(\"SRID\" TEXT,\"PolicyNumber\" TEXT,\"FirstName\" TEXT,\"LastName\" TEXT,\"Address\" TEXT,\"Zip\" TEXT,\"City\" TEXT,\"State\" TEXT,\"Phone\" TEXT,\"Email\" TEXT,\"squareFootage\" INTEGER,\"yearbuilt\" TEXT,\"NoOfStories\" INTEGER,\"DRBInspectiontypeID\" TEXT,\"RegisterDate\" TEXT,\"InspectionType\" TEXT,\"InspectionDate\" TEXT,\"InspectionStatus\" TEXT,\"InspectionTypeId\" INTEGER,\"StatusId\" INTEGER,\"SubStatusId\" INTEGER, \"EndTime\" TEXT, \"nodeName\" TEXT, \"StartTime\" TEXT, \"InspectorId\" TEXT)");

        if (response != null && response.getPropertyCount() > 0) {
            // The response is two levels deep: each top-level property is a group whose own
            // properties are the assignment records.
            for (int j = 0; j < response.getPropertyCount(); j++) {
                try {
                    SoapObject soapData = (SoapObject) response.getProperty(j);
                    for (int k = 0; k < soapData.getPropertyCount(); k++) {
                        SoapObject child = (SoapObject) soapData.getProperty(k);

                        // A record is kept when its DRBInspectiontypeID is neither empty nor
                        // "anyType{}", the text ksoap2 gives an empty element, or when its type is
                        // Home Inspection.
                        if ((!child.getProperty("DRBInspectiontypeID").toString().equals("anyType{}") && !child.getProperty("DRBInspectiontypeID").toString().isEmpty()) || child.getProperty("InspectionType").toString().equals("Home Inspection")) {
                            String inspectorId = String.valueOf(CommonFunction.GetPref(this, "Pref_InspectorId"));

                            // Delete-then-insert keyed on SRID and inspector id keeps one row per
                            // assignment per inspector across repeated imports.
                            String query = "SELECT * FROM tblOrderInspection WHERE SRID=? AND InspectorId=?";
                            Cursor cursor = DataBaseHelper.db.rawQuery(query, new String[]{child.getProperty("SRID").toString(), inspectorId});

                            // Replace an already stored copy of this assignment
                            if (cursor.getCount() > 0) {
                                String deleteOrdersQuery = " DELETE FROM tblOrderInspection WHERE SRID=? AND InspectorId=?";
                                DataBaseHelper.db.execSQL(deleteOrdersQuery, new Object[]{child.getProperty("SRID").toString(), inspectorId});
                            }
                            cursor.close();

                            // Single quotes are stripped from the address before it is stored.
                            String Address = child.getProperty("Address").toString().replace("'", "");

                            String DRBInspectiontypeID = child.getProperty("DRBInspectiontypeID").toString();

                            // Home Inspection records get the same fixed id "684" that the
                            // template dialog uses for its built-in entry.
                            if (child.getProperty("InspectionType").toString().equals("Home Inspection"))
                                DRBInspectiontypeID = "684";

                            // InspectionDate is always stored empty and nodeName as 'Table'. The
                            // remaining 23 placeholders match the 23 values below in column order.
                            String assignmentQuery = "INSERT INTO tblOrderInspection(SRID,PolicyNumber,FirstName,LastName,Address,Zip,City,State,Phone,Email,squareFootage,yearbuilt,NoOfStories,DRBInspectiontypeID,RegisterDate,InspectionType,InspectionDate,InspectionStatus,InspectionTypeId,StatusId,SubStatusId, EndTime, nodeName, StartTime,InspectorId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '',?, ?, ?, ?, ?, 'Table', ?,?)";

                            DataBaseHelper.db.execSQL(assignmentQuery, new Object[]{
                                    child.getProperty("SRID").toString(),
                                    child.getProperty("PolicyNumber").toString().replace("anyType{}", ""),
                                    child.getProperty("FirstName").toString(),
                                    child.getProperty("LastName").toString(),
                                    Address,
                                    child.getProperty("Zip").toString(),
                                    child.getProperty("City").toString(),
                                    child.getProperty("State").toString(),
                                    child.getProperty("Phone").toString(),
                                    child.getProperty("Email").toString().replace("anyType{}", ""),
                                    child.getProperty("squareFootage").toString().replace("anyType{}", ""),
                                    child.getProperty("yearbuilt").toString().replace("anyType{}", ""),
                                    child.getProperty("NoOfStories").toString().replace("anyType{}", ""),
                                    DRBInspectiontypeID,
                                    child.getProperty("RegisterDate").toString().replace("anyType{}", ""),
                                    child.getProperty("InspectionType").toString(),
                                    child.getProperty("InspectionStatus").toString(),
                                    child.getProperty("InspectionTypeId").toString(),
                                    child.getProperty("StatusId").toString(),
                                    child.getProperty("SubStatusId").toString(),
                                    child.getProperty("EndTime").toString().replace("anyType{}", ""),
                                    child.getProperty("StartTime").toString().replace("anyType{}", ""),
                                    inspectorId});
                        }
                    }
                } catch (Exception e) {
                    // An exception skips only the rest of this group; the loop goes on with the
                    // next group.
                    Log.d("Data", e.getMessage());
                }
            }
        }
    }

    /**
     * Shows loadingTxt, runs loadOpenAssignment off the UI thread, then hides it and reports the
     * outcome in a toast. A null result means the download failed.
     */
    class startImporting extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingTxt.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                loadOpenAssignment();
            } catch (IOException | XmlPullParserException e) {
                Log.e("Data", "Open assignment download error", e);
                return null;
            }
            // On success the first parameter is returned unchanged, and onPostExecute reads it
            // only as a non-null success marker.
            return params[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String unused) {
            loadingTxt.setVisibility(View.GONE);
            // Null comes only from the caught IOException or XmlPullParserException path in
            // doInBackground.
            if (unused == null) {
                Toast.makeText(getApplicationContext(), "Unable to download records. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "All records downloaded successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

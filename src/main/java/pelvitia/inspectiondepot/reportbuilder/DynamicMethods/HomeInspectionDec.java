/*
 * Shows a two-part declaration naming the inspector, requires the user to accept it (which opens a
 * signature screen) and retype a randomly picked word, and then submits one inspection identified
 * by SRID. On submit it reads that SRID's rows from the local time, timevalue, Location,
 * tblOrderInfo, tblVC, tblVCS and tblSelChar tables into a HomeInspectionModel and posts it
 * through Retrofit. A success response marks the order as Submitted in tblOrderInspection, and the
 * photos still flagged IsUpload=0 are then sent by fileUpload, one multipart request per photo.
 * fileUpload counts matching responses and calls updateStatus once all of them have arrived. The
 * signature that onActivityResult writes into the time table reaches the server only if it was
 * saved before submit reads that table.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.MainDashboard;
import pelvitia.inspectiondepot.reportbuilder.Objects.FileUpload;
import pelvitia.inspectiondepot.reportbuilder.Objects.HomeInspectionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.Location;
import pelvitia.inspectiondepot.reportbuilder.Objects.Orderinfo;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitInsResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.tblSelChar;
import pelvitia.inspectiondepot.reportbuilder.Objects.tblVC;
import pelvitia.inspectiondepot.reportbuilder.Objects.tblVCS;
import pelvitia.inspectiondepot.reportbuilder.Objects.time;
import pelvitia.inspectiondepot.reportbuilder.Objects.timeValue;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.View_Completed_Inspections;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeInspectionDec extends AppCompatActivity {
    /**
     * SRID from the launching intent; it keys every local query and update here and is compared
     * with the SRID echoed by each photo upload response.
     */
    String getSRID, inspectorId;
    private EditText etsetword,etgetword;
    /**
     * The word list loaded from R.array.myArray; word holds the currently shown entry with its
     * spaces removed, and that is the form the typed answer must match.
     */
    String[] myString;
    String word;
    /**
     * Read from shared preferences under InsTypeId, falling back to 0 when nothing has been
     * stored.
     */
    Integer inspectionTypeId;
    CommonFunction cf;
    LinearLayout submitLayout;
    /**
     * A single static Random shared by all instances, used to pick the verification word on create
     * and on each refresh tap.
     */
    private static final Random rgenerator = new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_inspection_dec);
        TextView tv1 = findViewById(R.id.tv1);
        // Html.fromHtml renders the inspector name, taken from the static
        // DataBaseHelper.inspector_name, bold in red between grey text; the name is inserted into
        // the markup unescaped.
        tv1.setText(Html.fromHtml("<font color=#5b5b5b>I, </font>" + "<b>" + "<font color=#FF4444>"
                + DataBaseHelper.inspector_name + "</font>" + "</b>"
                + "<font color=#5b5b5b> have conducted this inspection in accordance with the required standards and processes and confirm that I am properly licensed to conduct and sign off on the same inspection. I have made every attempt to collect the data required, have spoken to the Policyholder and/or Agent of record and have conducted the necessary research requirements to ensure permitting, replacement cost valuations or other information are properly completed as part of this inspection process." +
                "</font>"));

        TextView tv2 = findViewById(R.id.tv2);
        // Same markup pattern as the first paragraph, so the name appears in the same style in
        // both statements.
        tv2.setText(Html.fromHtml("<font color=#5b5b5b>I, </font>" + "<b>" + "<font color=#FF4444>"
                + DataBaseHelper.inspector_name + "</font>" + "</b>"
                + "<font color=#5b5b5b> also understand that failure to properly conduct this inspection and submit the verifiable inspection data is grounds for termination and considered possible insurance fraud.</font>"));

        cf = new CommonFunction(this);
        getSRID = getIntent().getStringExtra("SRID");
        inspectorId = getIntent().getStringExtra("inspectorId");
        // The stored InsTypeId is fetched once here; a missing key gives 0.
        inspectionTypeId = getApplicationContext().getSharedPreferences("application", MODE_PRIVATE).getInt("InsTypeId", 0);

        etsetword = (EditText) this.findViewById(R.id.wrdedt);
        etgetword = (EditText) this.findViewById(R.id.wrdedt1);
        ((TextView) findViewById(R.id.wrdedt1)).setText("");
        submitLayout = (LinearLayout) findViewById(R.id.submitLayout);

        myString = this.getResources().getStringArray(R.array.myArray);
        // The shown text keeps its spaces but word drops them, so for an entry such as "blue sky"
        // the field shows "blue sky" while the accepted answer is "bluesky".
        word = myString[rgenerator.nextInt(myString.length)];
        etsetword.setText(word);
        if (word.contains(" ")) {
            word = word.replace(" ", "");

        }

        (findViewById(R.id.S_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A refresh draws independently from the same list, so the same word can come up
                // again; the spaces rule is applied exactly as in onCreate.
                word = myString[rgenerator.nextInt(myString.length)];
                etsetword.setText(word);
                if (word.contains(" ")) {
                    word = word.replace(" ", "");
                }
                // Clearing the answer prevents text typed for the previous word from being
                // compared with the new one.
                etgetword.setText("");

            }
        });
        ((RadioButton) findViewById(R.id.accept)).setChecked(false);
        ((RadioButton) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click itself checks the radio button, so the accept test in submit depends
                // on the tap, not on whether a signature comes back; the extras tell
                // Insp_Signature which image view to target and the result returns under
                // Static_variables.registration_image.
                Intent intent = new Intent(getApplicationContext(), Insp_Signature.class);
                intent.putExtra("Registration", true);
                intent.putExtra("selected_img", new String[]{""});
                intent.putExtra("id", R.id.reg_im_sig);
                startActivityForResult(intent, Static_variables.registration_image);
            }
        });

        // --------- discard and cancel btn actions ----------//
        findViewById(R.id.cancelData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only finishes this activity and returns to whatever launched it, unlike
                // the back button, which opens MainDashboard.
                finish();
            }
        });
        // -------- Proceed Btn Actions -------//
        findViewById(R.id.submitData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: accepted declaration, then a non-empty answer, then
                // an exact match; only when all three pass does the submission start.
                if (((RadioButton) findViewById(R.id.accept)).isChecked()) {
                    if (etgetword.getText().toString().isEmpty()) {
                        cf.show_toast(submitLayout, "Please enter Word Verification.", Toast.LENGTH_SHORT);
                        ((TextView) HomeInspectionDec.this.findViewById(R.id.wrdedt1)).requestFocus();
                    } else if (!word.equals(etgetword.getText().toString().trim())) {
                        cf.show_toast(submitLayout, "Wrong verification code.", Toast.LENGTH_SHORT);
                        ((TextView) HomeInspectionDec.this.findViewById(R.id.wrdedt1)).requestFocus();
                    }
                    else {


                        try {

                            // All queries, model building and request setup below run inside one
                            // try block whose catch does nothing, so a thrown exception ends the
                            // handler without any message.
                            Gson gson = new Gson();
                            HomeInspectionModel homeInspectionModel = new HomeInspectionModel();
                            Orderinfo orderinfo = new Orderinfo();
                            Location location = new Location();
                            time t = new time();
                            ArrayList<timeValue> timevalues = new ArrayList<>();
                            ArrayList<tblVC> tblVCs = new ArrayList<>();
                            ArrayList<tblVCS> tblVCS = new ArrayList<>();
                            ArrayList<tblSelChar> tblSelChars = new ArrayList<>();
                            // The submitted model carries SendEmail as false in every case.
                            homeInspectionModel.setSendEmail(false);

                            //-- ----- time             -----//
                            Cursor c2 = DataBaseHelper.db.rawQuery("SELECT * FROM time WHERE SRID=?", new String[]{String.valueOf(getSRID)});

                            //-- ----- timevalue        -----//
                            Cursor c3 = DataBaseHelper.db.rawQuery("SELECT * FROM timevalue WHERE SRID=?", new String[]{String.valueOf(getSRID)});

                            //-- ----- tblPhotos        -----//
                            Cursor c6 = DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID=?", new String[]{String.valueOf(getSRID)});

                            //-- ----- Location         -----//
                            Cursor c11 = DataBaseHelper.db.rawQuery("SELECT * FROM Location WHERE policy_id=?", new String[]{String.valueOf(getSRID)});

                            // If several time rows share the SRID, each pass overwrites the same
                            // object, so the last row's values are sent; pk is sent as 0 whatever
                            // the table holds, and the initials come from the column spelled
                            // Intials.
                            while (c2.moveToNext()) {
                                t.setComments(c2.getString(c2.getColumnIndex("Comments")));
                                t.setClosingDate(c2.getString(c2.getColumnIndex("Closing_Date")));
                                t.setSRID(c2.getString(c2.getColumnIndex("SRID")));
                                t.setTimeTotal(c2.getInt(c2.getColumnIndex("TimeTotal")));
                                t.setInitials(c2.getString(c2.getColumnIndex("Intials")));
                                t.setEmplyeeTypeId(c2.getInt(c2.getColumnIndex("EmplyeeTypeId")));
                                t.setIPAddress(c2.getString(c2.getColumnIndex("IPAddress")));
                                t.setPk(0);
                                t.setSignBlob(c2.getString(c2.getColumnIndex("SignBlob")));
                                t.setSignature(c2.getString(c2.getColumnIndex("Signature")));
                            }

                            // Every timevalue row becomes its own entry, so with no rows an empty
                            // list is sent.
                            while (c3.moveToNext()) {
                                timeValue tv = new timeValue();
                                tv.setPk(c3.getInt(c3.getColumnIndex("pk")));
                                tv.setSRID(c3.getString(c3.getColumnIndex("SRID")));
                                tv.setTimeDescription(c3.getString(c3.getColumnIndex("TimeDescription")));
                                tv.setMinutes(c3.getInt(c3.getColumnIndex("Minutes")));
                                timevalues.add(tv);
                            }

                            // Location is matched on policy_id against the SRID; as with time, the
                            // last matching row wins.
                            while (c11.moveToNext()) {
                                location.setInspectorid(c11.getString(c11.getColumnIndex("Inspectorid")));
                                location.setTypeid(c11.getString(c11.getColumnIndex("Typeid")));
                                location.setInspectors_latitude(c11.getString(c11.getColumnIndex("Inspectors_latitude")));
                                location.setInspectors_longitude(c11.getString(c11.getColumnIndex("Inspectors_longitude")));
                                location.setLatitude(c11.getString(c11.getColumnIndex("Latitude")));
                                location.setLongitude(c11.getString(c11.getColumnIndex("Longitude")));
                                location.setPolicy_id(c11.getString(c11.getColumnIndex("policy_id")));
                            }

                            Cursor c12 = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?", new String[]{String.valueOf(getSRID)});
                            // The model's own SRID is set only from this row, so it stays unset
                            // when tblOrderInfo has no row, a case the count check below turns
                            // into a warning instead of a request.
                            while (c12.moveToNext()) {
                                homeInspectionModel.setSRID(c12.getString(c12.getColumnIndex("SRID")));
                                orderinfo.setCustomID(c12.getString(c12.getColumnIndex("customID")));
                                orderinfo.setFName(c12.getString(c12.getColumnIndex("fName")));
                                orderinfo.setLName(c12.getString(c12.getColumnIndex("lName")));
                                orderinfo.setAddressM(c12.getString(c12.getColumnIndex("addressM")));
                                orderinfo.setCityM(c12.getString(c12.getColumnIndex("cityM")));
                                orderinfo.setStateM(c12.getString(c12.getColumnIndex("stateM")));
                                orderinfo.setCountyM(c12.getString(c12.getColumnIndex("countyM")));
                                orderinfo.setZipM(c12.getString(c12.getColumnIndex("zipM")));
                                orderinfo.setPhoneH(c12.getString(c12.getColumnIndex("phoneH")));
                                orderinfo.setPhoneW(c12.getString(c12.getColumnIndex("phoneW")));
                                orderinfo.setMobile(c12.getString(c12.getColumnIndex("mobile")));
                                orderinfo.setFax(c12.getString(c12.getColumnIndex("fax")));
                                orderinfo.setPager(c12.getString(c12.getColumnIndex("pager")));
                                orderinfo.setEmail(c12.getString(c12.getColumnIndex("email")));
                                orderinfo.setAddressH(c12.getString(c12.getColumnIndex("addressH")));
                                orderinfo.setCityH(c12.getString(c12.getColumnIndex("cityH")));
                                orderinfo.setStateH(c12.getString(c12.getColumnIndex("stateH")));
                                orderinfo.setCountyH(c12.getString(c12.getColumnIndex("countyH")));
                                orderinfo.setZipH(c12.getString(c12.getColumnIndex("zipH")));
                                orderinfo.setItype(c12.getString(c12.getColumnIndex("itype")));
                                orderinfo.setIdate(c12.getString(c12.getColumnIndex("idate")));
                                orderinfo.setItime(c12.getString(c12.getColumnIndex("itime")));
                                orderinfo.setOtime(c12.getString(c12.getColumnIndex("otime")));
                                orderinfo.setOccupied(c12.getInt(c12.getColumnIndex("occupied")));
                                orderinfo.setUtilities(c12.getInt(c12.getColumnIndex("utilities")));
                                orderinfo.setWeather(c12.getString(c12.getColumnIndex("weather")));
                                orderinfo.setTemp(c12.getString(c12.getColumnIndex("temp")));
                                orderinfo.setRweather(c12.getString(c12.getColumnIndex("rweather")));
                                orderinfo.setBuyer(c12.getInt(c12.getColumnIndex("buyer")));
                                orderinfo.setBuyerAgent(c12.getInt(c12.getColumnIndex("buyerAgent")));
                                orderinfo.setSeller(c12.getInt(c12.getColumnIndex("seller")));
                                orderinfo.setSellerAgent(c12.getInt(c12.getColumnIndex("sellerAgent")));
                                orderinfo.setWarranty(c12.getInt(c12.getColumnIndex("warranty")));
                                orderinfo.setYearBuilt(c12.getString(c12.getColumnIndex("yearBuilt")));
                                orderinfo.setInstructions(c12.getString(c12.getColumnIndex("instructions")));
                                orderinfo.setSchComments(c12.getString(c12.getColumnIndex("schComments")));
                                orderinfo.setInspectorComments(c12.getString(c12.getColumnIndex("inspectorComments")));
                                orderinfo.setPolicyNumber(c12.getString(c12.getColumnIndex("policyNumber")));
                                orderinfo.setNoOfStories(c12.getInt(c12.getColumnIndex("noOfStories")));
                                orderinfo.setInsuranceCompany(c12.getString(c12.getColumnIndex("insuranceCompany")));
                                orderinfo.setGUID(c12.getString(c12.getColumnIndex("guid")));
                                orderinfo.setAddendumcmt(c12.getString(c12.getColumnIndex("addendumcmt")));
                                orderinfo.setSellingRealtorCompany(c12.getString(c12.getColumnIndex("sellingRealtorCompany")));
                                orderinfo.setSellingRealtorAgent(c12.getString(c12.getColumnIndex("sellingRealtorAgent")));
                                orderinfo.setListingRealtorCompany(c12.getString(c12.getColumnIndex("listingRealtorCompany")));
                                orderinfo.setListingRealtorAgent(c12.getString(c12.getColumnIndex("listingRealtorAgent")));
                                orderinfo.setOther1(c12.getString(c12.getColumnIndex("other1")));
                                orderinfo.setOther2(c12.getString(c12.getColumnIndex("other2")));
                                orderinfo.setOther3(c12.getString(c12.getColumnIndex("other3")));
                                orderinfo.setSquareFoot(c12.getInt(c12.getColumnIndex("squareFoot")));
                                orderinfo.setStat1(c12.getInt(c12.getColumnIndex("stat1")));
                                orderinfo.setStat2(c12.getInt(c12.getColumnIndex("stat2")));
                                orderinfo.setStat3(c12.getInt(c12.getColumnIndex("stat3")));
                                orderinfo.setStat4(c12.getInt(c12.getColumnIndex("stat4")));
                                orderinfo.setStat5(c12.getInt(c12.getColumnIndex("stat5")));
                                orderinfo.setStat6(c12.getInt(c12.getColumnIndex("stat6")));
                                orderinfo.setStat7(c12.getInt(c12.getColumnIndex("stat7")));
                                orderinfo.setStat8(c12.getInt(c12.getColumnIndex("stat8")));
                                orderinfo.setStatSum(c12.getInt(c12.getColumnIndex("statSum")));
                                orderinfo.setDiscount(c12.getInt(c12.getColumnIndex("discount")));
                                orderinfo.setCCCharge(c12.getInt(c12.getColumnIndex("ccCharge")));
                                orderinfo.setTotalPaid(c12.getInt(c12.getColumnIndex("totalPaid")));
                            }

                            Cursor c13 = DataBaseHelper.db.rawQuery("SELECT * FROM tblVC WHERE SRID=?", new String[]{String.valueOf(getSRID)});
                            while (c13.moveToNext()) {
                                tblVC tblVC = new tblVC();
                                tblVC.setSectionId(c13.getInt(c13.getColumnIndex("SectionId")));
                                tblVC.setVCTypeSel(c13.getInt(c13.getColumnIndex("VCTypeSel")));
                                tblVC.setVCIDSel(c13.getInt(c13.getColumnIndex("VCIDSel")));
                                tblVC.setVCTextSel(c13.getString(c13.getColumnIndex("VCTextSel")));
                                // Major, Minor and SD are stored as integers and become booleans
                                // only when exactly 1, so a stored 0 or 2 is both sent as false.
                                if (c13.getInt(c13.getColumnIndex("Major")) == 1) {
                                    tblVC.setMajor(true);
                                } else {
                                    tblVC.setMajor(false);
                                }
                                if (c13.getInt(c13.getColumnIndex("Minor")) == 1) {
                                    tblVC.setMinor(true);
                                } else {
                                    tblVC.setMinor(false);
                                }
                                if (c13.getInt(c13.getColumnIndex("SD")) == 1) {
                                    tblVC.setSD(true);
                                } else {
                                    tblVC.setSD(false);
                                }
                                // Unlike the three flags above, Additional, Unknown, Hazard and
                                // Summary are passed through as raw integers.
                                tblVC.setAdditional(c13.getInt(c13.getColumnIndex("Additional")));
                                tblVC.setUnknown(c13.getInt(c13.getColumnIndex("Unknown")));
                                tblVC.setHazard(c13.getInt(c13.getColumnIndex("Hazard")));
                                tblVC.setSummary(c13.getInt(c13.getColumnIndex("Summary")));
                                tblVC.setVCComments(c13.getString(c13.getColumnIndex("Comments")));
                                tblVC.setDefaultId(c13.getInt(c13.getColumnIndex("DefaultId")));
                                tblVCs.add(tblVC);
                            }

                            // Each tblVCS row becomes a separate tblVCS object; the list shares
                            // its name with the class, so inside this block tblVCS refers to the
                            // list.
                            Cursor c14 = DataBaseHelper.db.rawQuery("SELECT * FROM tblVCS WHERE SRID=?", new String[]{String.valueOf(getSRID)});
                            while (c14.moveToNext()) {
                                tblVCS tblVcSel = new tblVCS();
                                tblVcSel.setSectionId(c14.getInt(c14.getColumnIndex("SectionId")));
                                tblVcSel.setVCTypeP(c14.getInt(c14.getColumnIndex("VCTypeP")));
                                tblVcSel.setVCID(c14.getInt(c14.getColumnIndex("VCID")));
                                tblVcSel.setVCIDS(c14.getInt(c14.getColumnIndex("VCIDS")));
                                tblVcSel.setVCTypeS(c14.getInt(c14.getColumnIndex("VCTypeS")));
                                tblVcSel.setVCTextS(c14.getString(c14.getColumnIndex("VCTextS")));
                                tblVCS.add(tblVcSel);
                            }

                            Cursor c15 = DataBaseHelper.db.rawQuery("SELECT * FROM tblSelChar WHERE SRID=?", new String[]{String.valueOf(getSRID)});
                            while (c15.moveToNext()) {
                                tblSelChar tblSelChar = new tblSelChar();
                                // This table's section column is read as SectionID, with a capital
                                // D, unlike SectionId in tblVC and tblVCS.
                                tblSelChar.setSectionId(c15.getInt(c15.getColumnIndex("SectionID")));
                                tblSelChar.setCharID(c15.getInt(c15.getColumnIndex("CharID")));
                                tblSelChar.setSelCharText(c15.getString(c15.getColumnIndex("SelCharText")));
                                tblSelChars.add(tblSelChar);
                            }

                            // The child objects and lists are attached after all cursors are read;
                            // a table with no rows contributes an empty list or a default object,
                            // not a null.
                            homeInspectionModel.setLocation(location);
                            homeInspectionModel.setOrderinfo(orderinfo);
                            homeInspectionModel.setTblVC(tblVCs);
                            homeInspectionModel.setTblVCS(tblVCS);
                            homeInspectionModel.setTblSelchar(tblSelChars);
                            homeInspectionModel.setTime(t);
                            homeInspectionModel.setTimevalue(timevalues);

                            // The whole JSON payload is written to the debug log, including the
                            // Base64 signature in SignBlob.
                            Log.d("Data", gson.toJson(homeInspectionModel));


                            // The OkHttp client gets 20-minute read and connect timeouts and a
                            // 30-minute write timeout, so a slow upload of the full model is not
                            // cut off early.
                            OkHttpClient client = new OkHttpClient();
                            client.setReadTimeout(20, TimeUnit.MINUTES);
                            client.setConnectTimeout(20, TimeUnit.MINUTES);
                            client.setWriteTimeout(30, TimeUnit.MINUTES);
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl("https://api.fieldreports.example/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .client(client)
                                    .build();

                            final RetrofitObjectAPI api = retrofit.create(RetrofitObjectAPI.class);
                            // Submission requires at least one row each in Location, time and
                            // tblOrderInfo; the VC, selection and time-value tables may be empty.
                            // c6 is closed here because no upload will follow.
                            if (c11.getCount() == 0 || c2.getCount() == 0 || c12.getCount() == 0) {
                                cf.show_toast(submitLayout, "Please save module Location,Time and General Info.", Toast.LENGTH_SHORT);
                                c6.close();
                            } else {

                                // The progress dialog opens before the request is queued, and each
                                // branch of both callbacks below dismisses it.
                                ProgressBar.showCommonProgressDialog(HomeInspectionDec.this, "SUBMIT DATA TO FIELDREPORTS", "Please wait while we are processing your data, it may take few minutes.");

                                // enqueue returns at once, so this handler goes on to close the
                                // other cursors while the request is in flight; c6 is the only
                                // cursor the callbacks use and it stays open until a callback
                                // closes it or hands it to fileUpload.
                                final Call<SubmitInsResponse> submitInsResponseCall = api.PostHomeInspection(homeInspectionModel);
                                submitInsResponseCall.enqueue(new Callback<SubmitInsResponse>() {
                                    @Override
                                    public void onResponse(Response<SubmitInsResponse> response, Retrofit retrofit) {
                                        SubmitInsResponse submitInsResponse;
                                        submitInsResponse = response.body();
                                        // A null body, as Retrofit gives for a non-success HTTP
                                        // response or an unparsable one, closes the dialog and the
                                        // photo cursor without any message to the user.
                                        if (submitInsResponse == null) {
                                            ProgressBar.dismiss();
                                            c6.close();
                                            return;
                                        }
                                        // Status code 0 counts as success; the order is marked
                                        // StatusId=1, SubStatusId=0, Submitted locally before any
                                        // photo is sent, so it keeps that status even if a later
                                        // photo upload fails.
                                        if (submitInsResponse.getStatusCode() == 0) {
                                            DataBaseHelper.db.execSQL("UPDATE tblOrderInspection SET StatusId=1,SubStatusId=0,InspectionStatus='Submitted' WHERE SRID=?", new Object[]{String.valueOf(getSRID)});
                                            // A zero count means no photo was pending when the
                                            // cursor was opened, so the flow goes straight to the
                                            // completed-inspections list.
                                            if (c6.getCount() == 0) {
                                                ProgressBar.dismiss();
                                                c6.close();
                                                cf.show_toast(submitLayout, "Data submitted successfully.", Toast.LENGTH_LONG);
                                                Intent intent1 = new Intent(getApplicationContext(), View_Completed_Inspections.class);
                                                startActivity(intent1);
                                            } else {
                                                ProgressBar.dismiss();
                                                // fileUpload takes over c6 and closes it itself when
                                                // the uploads finish or a retry starts.
                                                fileUpload(c6);
                                            }
                                        } else {
                                            // Any non-zero status code shows the server's
                                            // StatusMessage and leaves the local status unchanged,
                                            // so the user can submit again.
                                            ProgressBar.dismiss();
                                            c6.close();
                                            cf.show_toast(submitLayout, submitInsResponse.getStatusMessage(), Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        // A network or conversion failure closes the dialog and
                                        // cursor and shows nothing; the local status stays as it
                                        // was.
                                        ProgressBar.dismiss();
                                        c6.close();
                                    }
                                });
                            }
                            // These cursors are read only synchronously above, so closing them
                            // here does not affect the pending callback.
                            c2.close(); c3.close(); c11.close(); c12.close(); c13.close(); c14.close(); c15.close();

                        } catch (Exception e) {
                        }

                    }
                }
                else{
                    // Without an accepted declaration neither the word check nor the submission
                    // runs; focus moves to the radio button.
                    cf.show_toast(submitLayout, "Please Accept Fraud Statement.", Toast.LENGTH_SHORT);

                    ((RadioButton) HomeInspectionDec.this.findViewById(R.id.accept)).setFocusable(true);
                    ((RadioButton) HomeInspectionDec.this.findViewById(R.id.accept)).requestFocus();

                }


            }

        });
    }

    /**
     * The signature drawn on Insp_Signature is shown and kept on this SRID's time row, whose
     * Signature and SignBlob submit sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Static_variables.registration_image && resultCode == RESULT_OK) {
            // The signature screen returns the saved image path under Selected_array1; this code
            // expects data and its extras to be present whenever the result is RESULT_OK.
            String path = data.getExtras().getString("Selected_array1");
            ((ImageView) findViewById(R.id.reg_im_sig)).setImageBitmap(cf.ShrinkBitmap(path, 100, 100));
            try {
                // The whole file is read into memory and Base64-encoded with NO_WRAP, giving one
                // unbroken line; Files and Path need API level 26 or higher.
                String blob = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
                // Only the file name is stored in Signature, with the image data in SignBlob; if
                // the SRID has no time row yet, the UPDATE changes nothing and submit sends no
                // signature.
                DataBaseHelper.db.execSQL("UPDATE time SET Signature=?,SignBlob=? WHERE SRID=?", new Object[]{new File(path).getName(), blob, String.valueOf(getSRID)});
            } catch (IOException e) {
                // A read failure shows the exception message, although the preview has already
                // been set from the same path.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens MainDashboard and finishes this screen, unlike the cancel button, which
        // simply finishes it.
        Intent intent = new Intent(getApplicationContext(), MainDashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a non-cancelable progress dialog and starts one upload request per cursor row inside
     * the loop, without waiting for earlier ones, so responses can arrive in any order. The caller
     * hands over the cursor, which this method closes when every file is confirmed or when a retry
     * starts with a fresh query. The same cursor stays open while the callbacks run.
     */
    final void fileUpload(Cursor inspectionFilesCursor) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeInspectionDec.this);
        LayoutInflater inflater = HomeInspectionDec.this.getLayoutInflater();
        final View convertView = inflater.inflate(
                R.layout.activity_final_submit, null);
        final TextView viewText = (TextView) convertView.findViewById(R.id.viewText);
        final TextView currentCountText = (TextView) convertView.findViewById(R.id.currentCount);
        final TextView head = (TextView) convertView.findViewById(R.id.txt_Header_Name);
        // The header text is hidden; the title set on the dialog below labels it instead.
        head.setVisibility(View.INVISIBLE);
        final TextView totalCountText = (TextView) convertView.findViewById(R.id.totalCount);
        NumberProgressBar numberProgressBar = (NumberProgressBar) convertView.findViewById(R.id.number_progress_bar);
        alertDialog.setView(convertView);
        viewText.setText("File Uploading.........");

        final AlertDialog uploadAlerts = alertDialog.create();
        uploadAlerts.setTitle("File Upload");
        uploadAlerts.setCancelable(false);
        uploadAlerts.show();
        Gson gson = new Gson();
        // The total shown is the number of pending rows at the time the cursor was opened.
        totalCountText.setText(String.valueOf(inspectionFilesCursor.getCount()));
        int temp12 = 0;
        // total is fixed before the loop, and uploaded is a one-element array so the anonymous
        // callbacks can increment one shared counter.
        final int total = inspectionFilesCursor.getCount();
        final int[] uploaded = {0};
        while (inspectionFilesCursor.moveToNext()) {
            // temp12 advances by one per row, so temp is a 1-based ordinal; the third row's
            // response sets the current count text to 3, whatever order the responses arrive in.
            temp12 = ++temp12;
            final int temp = temp12;
            // These values are copied into finals because the cursor moves on before any response
            // comes back, and the callback needs them to mark its own row.
            final String imageName = inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("ImageName"));
            final String caption = inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("Caption"));
            final int vcid = inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("VCID"));
            // The row's metadata is copied into a FileUpload and sent as JSON in the data part
            // next to the file.
            FileUpload fileUpload = new FileUpload();
            fileUpload.setIsUpload(inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("IsUpload")));
            fileUpload.setCaption(inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("Caption")));
            fileUpload.setFileSize(inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("fileSize")));
            fileUpload.setFileType(inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("fileType")));
            fileUpload.setInspectionTypeId(inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("InspectionTypeId")));
            fileUpload.setImageName(inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("ImageName")));
            fileUpload.setKeycode(inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("Keycode")));
            fileUpload.setSRID(inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("SRID")));
            fileUpload.setVCID(inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("VCID")));
            fileUpload.setElevationTypeId(inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("ElevationTypeId")));
            File file;
            // With VCID 0 the photo is looked up under its caption folder; otherwise under its
            // VCID folder. For SRID A1, VCID 12 and image p.jpg that gives
            // DCIM/DRBInspection/A1/12/p.jpg.
            if (inspectionFilesCursor.getInt(inspectionFilesCursor.getColumnIndex("VCID"))==0)
            {
                 file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DRBInspection/"+ inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("SRID")) +
                        "/"+ inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("Caption")) +
                        "/" + inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("ImageName")));
            }
           else {
                  file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DRBInspection/"+ inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("SRID"))
                        +"/" + inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("VCID"))+"/"
                        + inspectionFilesCursor.getString(inspectionFilesCursor.getColumnIndex("ImageName")));
            }
            String abc = gson.toJson(fileUpload);
            // Each file goes as a separate multipart request with the tag uploadTest and high
            // priority; the loop does not wait for any of them.
            AndroidNetworking.upload("https://api.fieldreports.example/angular/uploadFile")
                    .addMultipartFile("file", file)
                    .addMultipartParameter("data", abc)
                    .setTag("uploadTest")
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                        }

                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        // The server's echo of the SRID is what marks a file as accepted; any
                        // other value counts as a failure for this file.
                        public void onResponse(final JSONObject response) {
                            try {
                                // If the response has no SRID key, getString throws JSONException,
                                // which is only printed, so that file neither counts toward total
                                // nor changes the dialogs.
                                if (response.getString("SRID").equals(getSRID)) {
                                    //updating and total count
                                    numberProgressBar.setProgress(temp);
                                    // The progress bar and current count show the ordinal of the
                                    // file that just finished, not the number finished so far.
                                    currentCountText.setText(String.valueOf(temp));
                                    // The update is keyed on the photo's SRID, VCID, image name and
                                    // caption, so only the file that just finished is marked as
                                    // uploaded.
                                    DataBaseHelper.db.execSQL("UPDATE tblPhotos SET IsUpload=1 WHERE SRID=? AND VCID=? AND ImageName IS ? AND Caption IS ?", new Object[]{String.valueOf(getSRID), vcid, imageName, caption});
                                    // Completion is judged by the count of matching responses.
                                    // With three pending photos, updateStatus runs only after all
                                    // three have arrived and matched, in any order.
                                    if (++uploaded[0] == total) {
                                        ProgressBar.dismiss();
                                        uploadAlerts.dismiss();
                                        // The cursor is closed only once the last response has
                                        // arrived, long after the loop that read it has ended.
                                        inspectionFilesCursor.close();
                                        updateStatus();
                                    }
                                } else {
                                    // A mismatched SRID closes both dialogs and shows the server's
                                    // StatusMessage; other uploads from the same loop may still be
                                    // running.
                                    ProgressBar.dismiss();
                                    uploadAlerts.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeInspectionDec.this);
                                    AlertDialog alert = builder.setMessage(response.getString("StatusMessage"))
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    // OK restarts fileUpload with a fresh query of the
                                                    // photos not yet uploaded.
                                                    inspectionFilesCursor.close();
                                                    fileUpload(DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID=?", new String[]{String.valueOf(getSRID)}));
                                                }
                                            })
                                            .setTitle("Failure").create();
                                    // setCancelable is applied after show, so the dialog can be
                                    // closed only through OK.
                                    alert.show();
                                    alert.setCancelable(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError (ANError error){
                            // handle error
                            uploadAlerts.dismiss();
                            // Any network or server error for this file is handled like a
                            // mismatched SRID: the dialogs close and a non-cancelable alert offers
                            // a retry.
                            ProgressBar.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeInspectionDec.this);
                            // The alert shows a fixed message instead of details from the error.
                            AlertDialog alert = builder.setMessage("We face problem on uploading file,try again.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // The retry queries the photos not yet uploaded again,
                                            // in the same way as the SRID-mismatch path.
                                            inspectionFilesCursor.close();
                                            fileUpload(DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID=?", new String[]{String.valueOf(getSRID)}));
                                        }
                                    })
                                    .setTitle("Failure").create();
                            // As in the mismatch branch, the alert becomes non-cancelable after it
                            // is shown.
                            alert.show();
                            alert.setCancelable(false);
                        }
                    });

        }

    }
    /**
     * Only opens the completed-inspections list; the Submitted status was already written when the
     * main submission succeeded, and this activity stays on the back stack.
     */
    final void updateStatus() {
        Intent intent = new Intent(getApplicationContext(), View_Completed_Inspections.class);
        startActivity(intent);
    }
}

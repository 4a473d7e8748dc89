/*
 * Handles taps on rows of the open-assignment list, in two ways. onClick checks local SQLite
 * tables to decide whether an assignment's data must be fetched first, by starting one of the
 * activity's inner tasks, or whether an inspection screen can open straight away. onSchedule
 * builds a scheduling dialog whose time spinners are filled from tblTime, validates the chosen
 * date and slots, and posts them to a web API through Retrofit. Both methods use the shared
 * DataBaseHelper.db handle and the owning activity's fields (progressBar1, dataModels,
 * deleteDialog), so they rely on the activity having set these up before a row is tapped.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.PostScheduleOrder;
import pelvitia.inspectiondepot.reportbuilder.Objects.ScheduleOrderResponse;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Holds the activity whose fields and inner tasks it drives, plus a separate context used only to
 * host the date picker.
 */
class AssignmentClickCallback implements OpenAssignmentAdapter.callBack {
    final OpenAssignmentActivity activity;
    final Context dateContext;

    AssignmentClickCallback(OpenAssignmentActivity activity, Context dateContext) {
        this.activity = activity;
        this.dateContext = dateContext;
    }

    @Override
    public void onClick(final OpenAssignmentDataModel mDataModel) {
        try {
            // A non-null type id takes the path that may download data; with a null id only a Home
            // Inspection can open, and only from what is already stored.
            if (mDataModel.getDRBInspectiontypeID() != null) {
                activity.progressBar1.setVisibility(View.VISIBLE);
                // Home Inspection data is kept in tblOrderInfo, tblSelChar and tblVC keyed by
                // SRID, not in the template tables used in the other branch.
                if (mDataModel.getInspectionName().toString().equals("Home Inspection")) {
                    Cursor orderinfo = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?", new String[]{String.valueOf(mDataModel.getId())});
                    Cursor selchar = DataBaseHelper.db.rawQuery("SELECT * FROM tblSelChar WHERE SRID=?", new String[]{String.valueOf(mDataModel.getId())});
                    Cursor vc = DataBaseHelper.db.rawQuery("SELECT * FROM tblVC WHERE SRID=?", new String[]{String.valueOf(mDataModel.getId())});
                    // Export starts only when all three tables lack rows for this SRID; a row in
                    // any one of them counts as data already present, e.g. counts 0, 1, 0 give
                    // false and the screen opens directly.
                    boolean noLocalRows = (orderinfo.getCount() == 0) && (selchar.getCount() == 0) && (vc.getCount() == 0);
                    // The cursors are closed as soon as they are counted, so neither branch below
                    // has to close them.
                    orderinfo.close();
                    selchar.close();
                    vc.close();
                    if (noLocalRows) {
                        // Start_xporting gets the id, a fixed type tag and the address joined as
                        // "address,city,state,zip"; the progress bar is left visible while that
                        // task runs.
                        activity.new Start_xporting().execute(mDataModel.getId(), "HomeInspection", (mDataModel.getAddress() + "," + mDataModel.getCity()
                                + "," + mDataModel.getState() + "," + mDataModel.getZip()));
                    } else {
                        // No task runs on this path, so the progress bar shown above is hidden
                        // again before leaving.
                        activity.progressBar1.setVisibility(View.GONE);
                        Intent intent = new Intent(activity.getApplicationContext(), HomeInspectionActivity.class);
                        intent.putExtra("SRID", mDataModel.getId());
                        intent.putExtra("inspectorId", CommonFunction.GetPref(activity, "Pref_InspectorId"));
                        intent.putExtra("OrderAddress", mDataModel.getAddress() + "," + mDataModel.getCity()
                                + "," + mDataModel.getState() + "," + mDataModel.getZip());
                        // The SRID, type id and inspector id also go into the "application"
                        // preferences for later screens; parseInt throws on a non-numeric type id,
                        // and the outer catch then ends the tap with no screen opened.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("application", Context.MODE_PRIVATE).edit();
                        editor.putString("SRID", mDataModel.getId());

                        editor.putInt("InsTypeId", Integer.parseInt(mDataModel.getDRBInspectiontypeID()));
                        editor.putString("inspId", CommonFunction.GetPref(activity, "Pref_InspectorId"));
                        editor.apply();


                        activity.startActivity(intent);
                    }
                } else {
                    // The text "anyType{}" is treated as a missing type id and leads to the error
                    // dialog below.
                    if (!mDataModel.getDRBInspectiontypeID().equals("anyType{}")) {
                        // Stored on the activity so StartCreateAssignment and the lookups below
                        // read the same model.
                        activity.dataModels = mDataModel;
                        final Cursor report_view = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection WHERE SRID=?", new String[]{String.valueOf(mDataModel.getId())});
                        boolean noReport = report_view.getCount() == 0;
                        report_view.close();
                        // No tblOrderInspection row for this SRID means nothing was downloaded
                        // yet, so a download is requested with the type id.
                        if (noReport) {
                            activity.new StartCreateAssignment().execute("download", mDataModel.DRBInspectiontypeID);
                        } else {
                            // tb_DRB_Inspectionparent maps a type id to the name of the table that
                            // holds that template's answers.
                            Cursor dinspectionparentreport = DataBaseHelper.db.rawQuery(
                                    "SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?", new String[]{String.valueOf(mDataModel.DRBInspectiontypeID)});
                            if (dinspectionparentreport != null) {
                                if (dinspectionparentreport.getCount() > 0) {
                                    dinspectionparentreport.moveToFirst();
                                    String table_name = dinspectionparentreport.getString(dinspectionparentreport
                                            .getColumnIndex("In_P_value_table_name"));
                                    dinspectionparentreport.close();
                                    // The table name read from the database is joined into the SQL
                                    // because a placeholder cannot stand for a table name; only
                                    // the policy id is bound.
                                    Cursor cinsparent = DataBaseHelper.db.rawQuery(
                                            "SELECT * FROM " + table_name + " WHERE input_Policy_id=?", new String[]{String.valueOf(activity.dataModels.getId())});
                                    boolean hasValues = cinsparent.getCount() > 0;
                                    cinsparent.close();
                                    // With saved answers the template home page opens and this
                                    // activity finishes; every other outcome in this branch,
                                    // including a missing parent row, requests a download.
                                    if (hasValues) {
                                        final Intent inspection = new Intent(activity.getBaseContext(), TemplateHomePage.class);
                                        inspection.putExtra("Policy_id", activity.dataModels.getId());
                                        inspection.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                                        inspection.putExtra("Module_id", "0");
                                        // Inspection_name carries the assignment's Id field, not a
                                        // name.
                                        inspection.putExtra("Inspection_name", activity.dataModels.Id);
                                        inspection.putExtra("Inspection_fname", activity.dataModels.getFirstName() + " " + activity.dataModels.getLastName());
                                        inspection.putExtra("table_name", table_name);
                                        inspection.putExtra("Inspection_id", mDataModel.DRBInspectiontypeID);
                                        inspection.putExtra("navigation", "OpenAssignment");
                                        activity.startActivity(inspection);
                                        activity.finish();
                                    } else {
                                        activity.new StartCreateAssignment().execute("download", mDataModel.DRBInspectiontypeID);
                                    }
                                } else {
                                    dinspectionparentreport.close();
                                    activity.new StartCreateAssignment().execute("download", mDataModel.DRBInspectiontypeID);
                                }
                            } else {
                                activity.new StartCreateAssignment().execute("download", mDataModel.DRBInspectiontypeID);
                            }
                        }
                    } else {
                        // Shown when the type id is the "anyType{}" marker; setCancelable(false)
                        // still applies after show, so only OK closes it.
                        AlertDialog alertDialog1 = new AlertDialog.Builder(
                                activity).create();
                        alertDialog1
                                .setMessage("Sorry this assignment not have inspection type details,please contact admin");
                        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog1.setTitle("Error");
                        alertDialog1.show();
                        alertDialog1.setCancelable(false);
                    }
                }

            } else {
                // Reached only when the type id is null.
                if (mDataModel.getInspectionName().equals("Home Inspection")) {
                    activity.progressBar1.setVisibility(View.GONE);
                    // Unlike the branch above, only SRID is written to preferences here, so any
                    // earlier InsTypeId and inspId values stay as they were.
                    Intent intent = new Intent(activity.getApplicationContext(), HomeInspectionActivity.class);
                    intent.putExtra("SRID", mDataModel.getId());
                    SharedPreferences.Editor editor = activity.getSharedPreferences("application", Context.MODE_PRIVATE).edit();
                    editor.putString("SRID", mDataModel.getId());
                    editor.apply();
                    intent.putExtra("OrderAddress", mDataModel.getAddress() + "," + mDataModel.getCity()
                            + "," + mDataModel.getState() + "," + mDataModel.getZip());
                    activity.startActivity(intent);
                } else {
                    // Other inspection types cannot open without a type id, so the same error
                    // dialog is shown.
                    AlertDialog alertDialog1 = new AlertDialog.Builder(activity).create();
                    alertDialog1.setMessage("Sorry this assignment not have inspection type details,please contact admin");
                    alertDialog1.setButton("OK", (dialog, which) -> dialog.dismiss());
                    alertDialog1.setTitle("Error");
                    alertDialog1.show();
                    alertDialog1.setCancelable(false);
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSchedule(final OpenAssignmentDataModel mDataModel) {
        try {
            // One-element arrays let the anonymous spinner listeners write the chosen ids that the
            // create button reads later; 0 stands for no time chosen.
            final int[] startTimeID = {0};
            final int[] endTimeID = {0};
            LayoutInflater liDeleteDialog = LayoutInflater.from(activity
                    .getBaseContext());
            View vwDeleteDialog = liDeleteDialog.inflate(
                    R.layout.schedule_layout, null);
            // The activity's deleteDialog is reused for scheduling; its content view is replaced
            // on every call.
            activity.deleteDialog.setView(vwDeleteDialog);
            final Spinner startTime = (Spinner) vwDeleteDialog.findViewById(R.id.spinner_startTime);
            final Spinner endTime = (Spinner) vwDeleteDialog.findViewById(R.id.spinner_endTime);
            final ProgressBar progress = (ProgressBar) vwDeleteDialog.findViewById(R.id.progressBar1);
            // Labels come from column 1 of tblTime behind a placeholder at position 0, so spinner
            // position n shows the nth row.
            Cursor timeCursor = DataBaseHelper.db.rawQuery("SELECT * FROM tblTime", null);
            ArrayList<String> timeName = new ArrayList<>();
            timeName.add("--Select One--");
            // When tblTime is empty no adapter is set and both spinners stay empty.
            if (timeCursor.getCount() > 0) {
                while (timeCursor.moveToNext()) {
                    timeName.add(timeCursor.getString(1));
                }
                // One adapter is shared by both spinners, so both list the same slots.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(activity.getApplicationContext(),
                        android.R.layout.simple_spinner_item, timeName);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout
                        .simple_spinner_dropdown_item);
                startTime.setAdapter(spinnerArrayAdapter);
                endTime.setAdapter(spinnerArrayAdapter);
            }
            timeCursor.close();
            // The selected label is looked up again by Name to get its Id; if several rows share a
            // name the first is used, and choosing the placeholder keeps the previously stored id.
            startTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (!parentView.getSelectedItem().toString().equals("--Select One--")) {
                        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tblTime WHERE Name=?", new String[]{parentView.getSelectedItem().toString()});
                        c.moveToFirst();
                        startTimeID[0] = (Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                        c.close();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            // Same lookup as the start spinner, writing the end slot's id.
            endTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (!parentView.getSelectedItem().toString().equals("--Select One--")) {
                        Cursor c = DataBaseHelper.db.rawQuery("SELECT * FROM tblTime WHERE Name=?", new String[]{parentView.getSelectedItem().toString()});
                        c.moveToFirst();
                        endTimeID[0] = (Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                        c.close();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            // Filled only through the date picker set up below.
            final EditText dateET = (EditText) vwDeleteDialog.findViewById(R.id.edt_inspectionDate);

            vwDeleteDialog.findViewById(R.id.edt_inspectionDate).setOnClickListener(v -> {
                // The picker opens on today and setMinDate blocks earlier days; DatePicker months
                // are zero-based, so monthOfYear 2 and dayOfMonth 5 give "3/5/" followed by the
                // year, with no zero padding.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(dateContext, (view, year, monthOfYear, dayOfMonth) -> dateET.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year), mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.show();
            });

            vwDeleteDialog.findViewById(R.id.createBtn).setOnClickListener(v -> {
                // Labels are parsed with "hh:mm aa"; a label that does not match, such as the
                // placeholder, leaves start and end null, and the placeholder check below runs
                // before the times are compared.
                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.US);
                Date start = null, end = null;
                try {
                    start = format.parse(startTime.getSelectedItem().toString());
                    end = format.parse(endTime.getSelectedItem().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A new HTTP client and Retrofit instance are built on every press of the create
                // button.
                OkHttpClient okHttpClient = new OkHttpClient();
                //time out to get the response from server
                okHttpClient.setReadTimeout(20, TimeUnit.MINUTES);
                okHttpClient.setConnectTimeout(20, TimeUnit.MINUTES);
                okHttpClient.setWriteTimeout(30, TimeUnit.MINUTES);
                //Retrofit builder
                Retrofit builder = new Retrofit.Builder()
                        .baseUrl("https://webapi.reportportal.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build();
                //Retrofit API declaration
                RetrofitObjectAPI api = builder.create(RetrofitObjectAPI.class);
                // The request is filled before validation but is sent only after three checks pass
                // in order: a date is entered, both times are chosen, and
                // activity.isTimeAfter(start, end) returns true.
                PostScheduleOrder postScheduleOrder = new PostScheduleOrder();
                postScheduleOrder.setSrid(mDataModel.getId());
                postScheduleOrder.setScheduleDate(dateET.getText().toString());
                postScheduleOrder.setFromTimeId(startTimeID[0]);
                postScheduleOrder.setToTimeId(endTimeID[0]);
                postScheduleOrder.setInspectorId(CommonFunction.GetPref(activity.getApplicationContext(), "Pref_InspectorId"));
                if (dateET.getText().toString().isEmpty()) {
                    Toast.makeText(activity.getBaseContext(), "Please Enter the Inspection Date", Toast.LENGTH_LONG).show();
                } else if (startTime.getSelectedItem().toString().equals("--Select One--") || endTime.getSelectedItem().toString().equals("--Select One--")) {
                    Toast.makeText(activity.getBaseContext(), "Please Select Start and End Time", Toast.LENGTH_LONG).show();
                } else if (!(activity.isTimeAfter(start, end))) {
                    Toast.makeText(activity.getBaseContext(), "End time didn't before the start time", Toast.LENGTH_LONG).show();
                } else {
                    // Shown until the response or the failure arrives; both callbacks hide it
                    // again.
                    progress.setVisibility(View.VISIBLE);
                    api.PostScheduleOrder(postScheduleOrder).enqueue(new Callback<ScheduleOrderResponse>() {
                        @Override
                        public void onResponse(Response<ScheduleOrderResponse> response, Retrofit retrofit) {

                            try {

                                ScheduleOrderResponse commandResponse = response.body();
                                // Status code "0" means success; any other code shows the server's
                                // message and leaves the dialog open, and a null body throws into
                                // the catch below.
                                String strMsgCode = commandResponse.getStatusCode();
                                progress.setVisibility(View.GONE);
                                if (strMsgCode.equals("0")) {
                                    // The local row is set to SCHEDULED with status id "40", then
                                    // the list activity is started again and the dialog is closed.
                                    String updateSchedule = " UPDATE tblOrderInspection SET InspectionStatus='" + "SCHEDULED" + "',StatusId='" + "40" + "'  WHERE SRID=?";
                                    DataBaseHelper.db.execSQL(updateSchedule, new Object[]{String.valueOf(mDataModel.getId())});
                                    Intent inspection = new Intent(activity.getApplicationContext(), OpenAssignmentActivity.class);
                                    activity.startActivity(inspection);
                                    activity.deleteDialog.dismiss();
                                } else {
                                    Toast.makeText(activity.getApplicationContext(), commandResponse.getStatusMessage(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progress.setVisibility(View.GONE);
                                Log.e("Error", String.valueOf(e.getMessage()));
                                Toast.makeText(activity.getApplicationContext(), "Unable to schedule the inspection", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            progress.setVisibility(View.GONE);
                            Toast.makeText(activity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
            // Closes the dialog without sending anything; values chosen so far are lost, because
            // the next call inflates a new view.
            vwDeleteDialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> activity.deleteDialog.dismiss());
            activity.deleteDialog.show();
        } catch (Exception ignored) {
        }
    }
}

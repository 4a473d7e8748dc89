/*
 * Collects the minutes spent on five inspection activities, plus initials, comments and a closing
 * date, for the order whose SRID arrives in the launching intent. Each change to a minute field
 * recomputes the total, in minutes and in hours and minutes, through MinToHrs, which reads all
 * five fields via minutesOf. Done deletes the order's existing time and timevalue rows and writes
 * one time row and five timevalue rows through the shared DataBaseHelper.db. It then opens
 * HomeInspectionActivity with the incoming extras. Back leads to the same screen without saving.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeTrackingActivity extends AppCompatActivity {
    TextView txt_Header_Name, totalMTV, totalHTV;
    ImageView img_Header_Back_Icon, camera_icon;
    DataBaseHelper db;
    AppCompatEditText travelTimeET, homeInspectionET, researchET, reportET, otherET, initialET, commentsET;
    Toolbar toolbar;
    AppCompatEditText closingET;
    AppCompatButton doneBtn;
    /**
     * The SRID from the intent, used as the key for every row deleted and inserted on Done.
     */
    String getSRID;
    Integer inspectionTypeId;

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_tracking);
        // InsTypeId is read from the app's private "application" preferences and defaults to 0
        // when it was never stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("application", MODE_PRIVATE);
        inspectionTypeId = sharedPreferences.getInt("InsTypeId", 0);
        getSRID = getIntent().getStringExtra("SRID");
        toolbar = findViewById(R.id.Header);
        db = new DataBaseHelper(getApplicationContext());
        travelTimeET = findViewById(R.id.travelTimeET);
        homeInspectionET = findViewById(R.id.homeInspectionET);
        researchET = findViewById(R.id.researchET);
        reportET = findViewById(R.id.reportET);
        otherET = findViewById(R.id.otherET);
        initialET = findViewById(R.id.initialET);
        closingET = findViewById(R.id.closingET);
        commentsET = findViewById(R.id.commentsET);
        totalMTV = findViewById(R.id.totalMTV);
        camera_icon = toolbar.findViewById(R.id.camera_icon);
        totalHTV = findViewById(R.id.totalHTV);
        doneBtn = findViewById(R.id.doneBtn);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        img_Header_Back_Icon = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        camera_icon.setVisibility(View.GONE);
        txt_Header_Name.setText("Time Tracking");
        // The fields start at 0 and are filled before the watchers are attached, so no total is
        // computed here; the total views keep their layout text until a field changes.
        travelTimeET.setText("0");
        homeInspectionET.setText("0");
        researchET.setText("0");
        reportET.setText("0");
        otherET.setText("0");
        img_Header_Back_Icon.setOnClickListener(v->onBackPressed());
        // All five watchers behave the same way, and only onTextChanged does any work.
        travelTimeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text is skipped, so clearing a field leaves the total at its last value
                // until another field changes or Done is pressed. MinToHrs parses all five fields,
                // so the other fields must hold whole numbers or be blank whenever any one changes.
                if(!s.toString().trim().equals("")){
                    MinToHrs();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        homeInspectionET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().trim().equals("")){
                    MinToHrs();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        researchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().trim().equals("")){
                    MinToHrs();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reportET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().trim().equals("")){
                    MinToHrs();
                }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otherET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().trim().equals("")){
                    MinToHrs();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        closingET.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpicker = new DatePickerDialog(this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // monthOfYear counts from 0, so the +1 gives the calendar month: March
                        // arrives as 2 and is written as 3, with no zero padding on month or day.
                        closingET.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

                    }, mYear, mMonth, mDay);

            // The minimum is the current moment, so only today and later days can be picked.
            dpicker.getDatePicker().setMinDate(c.getTimeInMillis());
            dpicker.show();
        });
        doneBtn.setOnClickListener(v -> {

            // Reads the picker's M/d/yyyy text back; SimpleDateFormat accepts single-digit month
            // and day for MM and dd. The date is rewritten in the MMM dd, yyyy pattern, such as
            // Mar 05, using the device's default locale for the month name.
            DateFormat DBFormat= new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            DateFormat SimpleFormat = new SimpleDateFormat("MMM dd, yyyy");
            String sInsday = "";
            try {
                sInsday = SimpleFormat.format(DBFormat.parse(closingET.getText().toString()));
            } catch (ParseException e) {
                // An empty or unparseable closing date leaves sInsday as the empty string, and
                // that is what gets stored.
                e.printStackTrace();
            }

            // The total shown may be stale after a field was cleared. Working it out again here
            // also parses every field before the old rows are deleted.
            MinToHrs();
            // Deleting the order's old rows first means that saving again replaces the data
            // instead of adding copies.
            DataBaseHelper.db.execSQL("Delete FROM time WHERE SRID=?", new Object[]{String.valueOf(getSRID)});
            DataBaseHelper.db.execSQL("Delete FROM timevalue WHERE SRID=?", new Object[]{String.valueOf(getSRID)});
            // Free-text values are bound as arguments so quotes in them cannot break the statement
            DataBaseHelper.db.execSQL("INSERT INTO time(SRID,TimeTotal,Comments,Intials,Closing_Date,Signature,EmplyeeTypeId,IPAddress,SignBlob) VALUES (?,?,?,?,?,'',0, '', '')",
                    new Object[]{String.valueOf(getSRID), totalMTV.getText().toString(), commentsET.getText().toString(), initialET.getText().toString(), sInsday});
            // Each activity is stored as its own row. minutesOf normalises the text, so "007" is
            // stored as "7" and a blank field as "0", and it throws on non-numeric text.
            DataBaseHelper.db.execSQL("INSERT INTO timevalue(pk,SRID,TimeDescription,Minutes) VALUES (0,?,'TravelTime',?)",
                    new Object[]{String.valueOf(getSRID), String.valueOf(minutesOf(travelTimeET))});
            DataBaseHelper.db.execSQL("INSERT INTO timevalue(pk,SRID,TimeDescription,Minutes) VALUES (0,?,'Home Inspection',?)",
                    new Object[]{String.valueOf(getSRID), String.valueOf(minutesOf(homeInspectionET))});
            DataBaseHelper.db.execSQL("INSERT INTO timevalue(pk,SRID,TimeDescription,Minutes) VALUES (0,?,'Research Time',?)",
                    new Object[]{String.valueOf(getSRID), String.valueOf(minutesOf(researchET))});
            DataBaseHelper.db.execSQL("INSERT INTO timevalue(pk,SRID,TimeDescription,Minutes) VALUES (0,?,'Report Time',?)",
                    new Object[]{String.valueOf(getSRID), String.valueOf(minutesOf(reportET))});
            DataBaseHelper.db.execSQL("INSERT INTO timevalue(pk,SRID,TimeDescription,Minutes) VALUES (0,?,'Other Time',?)",
                    new Object[]{String.valueOf(getSRID), String.valueOf(minutesOf(otherET))});
            Toast.makeText(getApplicationContext(),"Time saved successfully",Toast.LENGTH_LONG).show();
            // Navigation passes on the same four extras the activity was started with.
            Intent toA = new Intent(getApplicationContext(), HomeInspectionActivity.class);
            toA.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
            toA.putExtra("SRID",getIntent().getStringExtra("SRID"));
            toA.putExtra("inspectorId",getIntent().getStringExtra("inspectorId"));
            toA.putExtra("InsTypeId",getIntent().getStringExtra("InsTypeId"));
            startActivity(toA);
        });
    }

    @Override
    public void onBackPressed() {
        // This does not call super, so the back key opens HomeInspectionActivity with the same
        // extras instead of only finishing, and nothing is saved.
        Intent toA = new Intent(TimeTrackingActivity.this, HomeInspectionActivity.class);
        toA.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
        toA.putExtra("SRID",getIntent().getStringExtra("SRID"));
        toA.putExtra("inspectorId",getIntent().getStringExtra("inspectorId"));
        toA.putExtra("InsTypeId",getIntent().getStringExtra("InsTypeId"));
        startActivity(toA);
    }

    /**
     * totalMTV holds the minute total, and totalHTV splits it by integer division and remainder:
     * 135 gives 2 and 15, shown as 2hrs15min.
     */
    @SuppressLint("SetTextI18n")
    private void MinToHrs() {
        // This adds up all five fields, and each one must be blank or parse as an integer.
        int totalMinutes = minutesOf(travelTimeET) + minutesOf(homeInspectionET) + minutesOf(researchET) + minutesOf(reportET)+ minutesOf(otherET);
        totalMTV.setText(String.valueOf(totalMinutes));
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        totalHTV.setText(String.valueOf(hours) + "hrs" + String.valueOf(minutes) + "min");
    }

    /** A blank minute field counts as 0 minutes, the value the fields start with. */
    private int minutesOf(AppCompatEditText minutesET) {
        String text = minutesET.getText().toString().trim();
        // Trimming makes whitespace-only text count as 0 and " 45 " count as 45. A sign such as -5
        // parses, while text like 1.5 or a number beyond the int range throws
        // NumberFormatException.
        return text.equals("") ? 0 : Integer.parseInt(text);
    }
}

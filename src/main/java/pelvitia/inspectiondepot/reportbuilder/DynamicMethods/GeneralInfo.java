/*
 * Edits the general details of one inspection order, keyed by the SRID extra, and writes them back
 * to the local database. onCreate binds the views and fills the fixed lists for the weather,
 * temperature and other1 spinners, then initializeData loads tblOrderInspection and tblOrderInfo
 * into the form and only afterwards attaches the watchers and click handlers. Save updates the
 * tblOrderInspection row in place and replaces the tblOrderInfo row by a delete and an insert,
 * then opens HomeInspectionActivity with the incoming extras; close and back open it without
 * saving. Both zip fields look up city and state through zipcodeListener, which shares the
 * isFetched flag.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Zip_Search;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.UsPhoneNumberFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every query and write in this class goes through the static DataBaseHelper.db rather than the db
 * field, and each binds gUID as its SRID key.
 */
public class GeneralInfo extends AppCompatActivity {


    /**
     * Shared by both zip fields. Set only while zipcodeListener fills the fields of one lookup, so
     * the watchers that those fills fire do not start another.
     */
    private boolean isFetched = false;
    /**
     * sectionName and orderAddress only show intent extras; saveChanges and changesClose act as
     * buttons through the click listeners set in initializeData.
     */
    private AppCompatTextView sectionName, saveChanges, changesClose, orderAddress;
    private AppCompatEditText firstText, lastText, policyText, mailText, mailAddressText, cityText, stateText,
            homePhoneText, cellPhoneText, workPhoneText,
            squareText, yearText, sellingAgentTxt, sellingAgencyTxt, listingAgent, listingAgency,
            noOfStoriesText, addressText, cityHText, stateHText, insDateText, inspectorCom, scheduleCom, instructions;
    /**
     * Typed as plain EditText to match the zipcodeListener parameter that receives them and has
     * error text set on it.
     */
    private EditText zipText, zipHText;
    /**
     * Each spinner's choice is stored as its item text, not its position.
     */
    private Spinner todayWText, otherOne, otherTwo, otherThree, tempText, recentTempText;
    /**
     * Lists backing the spinners; a stored text is turned back into a position with indexOf, so it
     * must match an entry exactly, including case and spacing.
     */
    private ArrayList<String> todayWeather, temperature, other1;
    /**
     * Paired by hand through click listeners: occupied with vacant, utilities_On with
     * utilities_Off, and the three warranty buttons yesR, noR and notR, each of which unchecks the
     * others.
     */
    private AppCompatRadioButton occupied, vacant, utilities_On, utilities_Off, yesR, noR, notR;
    /**
     * Each box maps to a "1" or "0" column of the same name in tblOrderInfo.
     */
    private AppCompatCheckBox buyerC, buyerAC, sellerC, sellerAC;
    private Pojo_Zip_Search zipcode;
    /**
     * String codes bound into the tblOrderInfo insert; the save handler recomputes all of them
     * except gUID from the widgets just before writing. gUID holds the SRID extra.
     */
    private String isOccupied, isUtilities, warranty, buyer, buyerAgent, seller, sellerAgent, gUID;
    /**
     * Assigned in onCreate; the queries in this class use the static DataBaseHelper.db instead.
     */
    private DataBaseHelper db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalinfo);
        sectionName = findViewById(R.id.sectionName);
        saveChanges = findViewById(R.id.saveChanges);
        changesClose = findViewById(R.id.changesClose);
        orderAddress = findViewById(R.id.orderAddress);
        firstText = findViewById(R.id.firstText);
        lastText = findViewById(R.id.lastText);
        policyText = findViewById(R.id.policyText);
        mailText = findViewById(R.id.mailText);
        mailAddressText = findViewById(R.id.mailAddressText);
        cityText = findViewById(R.id.cityText);
        stateText = findViewById(R.id.stateText);
        zipText = findViewById(R.id.zipText);
        homePhoneText = findViewById(R.id.homePhoneText);
        cellPhoneText = findViewById(R.id.cellPhoneText);
        workPhoneText = findViewById(R.id.workPhoneText);
        squareText = findViewById(R.id.squareText);
        yearText = findViewById(R.id.yearText);
        sellingAgentTxt = findViewById(R.id.sellingAgentTxt);
        sellingAgencyTxt = findViewById(R.id.sellingAgencyTxt);
        listingAgent = findViewById(R.id.listingAgent);
        listingAgency = findViewById(R.id.listingAgency);
        noOfStoriesText = findViewById(R.id.noOfStoriesText);
        addressText = findViewById(R.id.addressText);
        cityHText = findViewById(R.id.cityHText);
        stateHText = findViewById(R.id.stateHText);
        zipHText = findViewById(R.id.zipHText);
        occupied = findViewById(R.id.occupied);
        vacant = findViewById(R.id.vacant);
        utilities_On = findViewById(R.id.utilities_On);
        utilities_Off = findViewById(R.id.utilities_Off);
        yesR = findViewById(R.id.yesR);
        noR = findViewById(R.id.noR);
        notR = findViewById(R.id.notR);
        todayWText = findViewById(R.id.todayWText);
        tempText = findViewById(R.id.tempText);
        recentTempText = findViewById(R.id.recentTempText);
        insDateText = findViewById(R.id.insDateText);
        buyerC = findViewById(R.id.buyerC);
        buyerAC = findViewById(R.id.buyerAC);
        sellerC = findViewById(R.id.sellerC);
        sellerAC = findViewById(R.id.sellerAC);
        otherOne = findViewById(R.id.otherOne);
        otherTwo = findViewById(R.id.otherTwo);
        otherThree = findViewById(R.id.otherThree);
        inspectorCom = findViewById(R.id.inspectorCom);
        scheduleCom = findViewById(R.id.scheduleCom);
        instructions = findViewById(R.id.instructions);

        // Entry text is what gets saved, so renaming an entry stops older stored rows from
        // matching it on load, while adding or reordering entries only shifts positions.
        todayWeather = new ArrayList<>();
        todayWeather.add("Clear and sunny");
        todayWeather.add("Heavy rain");
        todayWeather.add("Overcast");
        todayWeather.add("Partly cloudy");
        todayWeather.add("Rain");
        todayWeather.add("Recent heavy rainfall");
        todayWeather.add("Recent hurricanes");
        todayWeather.add("Snow coverage");

        temperature = new ArrayList<>();
        temperature.add("30 - 40");
        temperature.add("40 - 50");
        temperature.add("50 - 60");
        temperature.add("60 - 70");
        temperature.add("70 - 80");
        temperature.add("80 - 90");
        temperature.add("90 - 100");
        temperature.add("100 - 110");

        other1 = new ArrayList<>();
        other1.add("Builder");
        other1.add("No One Present_Approved");
        other1.add("Termite Inspector");
        other1.add("No One Present");
        other1.add("Clients representative");
        other1.add("Clients father");

        ArrayAdapter<String> todayWAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, todayWeather);
        todayWAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        todayWText.setAdapter(todayWAdapter);
        // recentTempText shares the weather adapter, so it offers weather entries and is restored
        // against todayWeather, not temperature.
        recentTempText.setAdapter(todayWAdapter);

        ArrayAdapter<String> tempAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, temperature);
        tempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tempText.setAdapter(tempAdapter);

        ArrayAdapter<String> otherAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, other1);
        otherAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        otherOne.setAdapter(otherAdapter);
        // One adapter serves all three spinners, so they show the same other1 entries.
        otherTwo.setAdapter(otherAdapter);
        otherThree.setAdapter(otherAdapter);

        db = new DataBaseHelper(this);

        // Runs last because it selects spinner items by index into the lists built above and
        // writes into the views bound above.
        initializeData();
    }

    private void initializeData() {

        sectionName.setText(getIntent().getStringExtra("SectionName"));
        // The address is shown upper-cased, while the navigation intents pass on the raw extra
        // unchanged.
        orderAddress.setText(getIntent().getStringExtra("OrderAddress").toUpperCase());
        // Kept as given; every later read and write binds it through String.valueOf.
        gUID = getIntent().getStringExtra("SRID");

        final Activity activity = this;
        // Closing discards edits: it opens HomeInspectionActivity with the four incoming extras
        // and writes nothing.
        changesClose.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HomeInspectionActivity.class);
            intent.putExtra("SRID", getIntent().getStringExtra("SRID"));
            intent.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
            intent.putExtra("inspectorId", getIntent().getStringExtra("inspectorId"));
            intent.putExtra("InsTypeId", getIntent().getStringExtra("InsTypeId"));
            activity.startActivity(intent);
        });

        // Columns are read by position here, so this code depends on the column order of
        // tblOrderInspection. With several rows the last one wins, and with none the fields stay
        // empty.
        Cursor cursor = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection WHERE SRID=?", new String[]{String.valueOf(gUID)});
        while (cursor.moveToNext()) {
            firstText.setText(cursor.getString(2));
            lastText.setText(cursor.getString(3));
            policyText.setText(cursor.getString(0));
            mailText.setText(cursor.getString(9));
            mailAddressText.setText(cursor.getString(4));
            cityText.setText(cursor.getString(6));
            stateText.setText(cursor.getString(7));
            zipText.setText(cursor.getString(5));
            // The home phone and the two phones cleared next are overwritten by phoneH, mobile and
            // phoneW when tblOrderInfo has a row, because that table is read second.
            homePhoneText.setText(cursor.getString(8));
            cellPhoneText.setText("");
            workPhoneText.setText("");
            squareText.setText(cursor.getString(10));
            // InspectionDate is the only column in this loop looked up by name, so it alone does
            // not depend on column order.
            insDateText.setText(cursor.getString(cursor.getColumnIndex("InspectionDate")));
        }

        // Read by column name, so column order does not matter here; as above, the last matching
        // row wins.
        Cursor cursorInfo = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?", new String[]{String.valueOf(gUID)});
        while (cursorInfo.moveToNext()) {
            // Any value other than "1" checks vacant, so the empty string that save writes when
            // neither button is checked comes back as vacant.
            if (cursorInfo.getString(cursorInfo.getColumnIndex("occupied")).equals("1")) {
                occupied.setChecked(true);
            } else {
                vacant.setChecked(true);
            }

            // Same rule as occupied: only "1" means on, and anything else checks off.
            if (cursorInfo.getString(cursorInfo.getColumnIndex("utilities")).equals("1")) {
                utilities_On.setChecked(true);
            } else {
                utilities_Off.setChecked(true);
            }

            yearText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("yearBuilt")));
            noOfStoriesText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("noOfStories")));
            addressText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("addressH")));
            cityHText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("cityH")));
            stateHText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("stateH")));
            zipHText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("zipH")));
            sellingAgentTxt.setText(cursorInfo.getString(cursorInfo.getColumnIndex("sellingRealtorAgent")));
            sellingAgencyTxt.setText(cursorInfo.getString(cursorInfo.getColumnIndex("sellingRealtorCompany")));
            listingAgent.setText(cursorInfo.getString(cursorInfo.getColumnIndex("listingRealtorAgent")));
            listingAgency.setText(cursorInfo.getString(cursorInfo.getColumnIndex("listingRealtorCompany")));

            // Codes match those the warranty listeners and save write: "1" checks yesR, "2" checks
            // notR, and "0" or any other value checks noR.
            if (cursorInfo.getString(cursorInfo.getColumnIndex("warranty")).equals("1")) {
                yesR.setChecked(true);
            } else if (cursorInfo.getString(cursorInfo.getColumnIndex("warranty")).equals("2")) {
                notR.setChecked(true);
            } else {
                noR.setChecked(true);
            }

            // Selection is found by exact text; weather and rweather search todayWeather, and temp
            // searches temperature.
            todayWText.setSelection(todayWeather.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("weather"))));
            tempText.setSelection(temperature.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("temp"))));
            recentTempText.setSelection(todayWeather.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("rweather"))));

            // Boxes are only ever checked here, never unchecked, so a "0" leaves each box in the
            // state the layout gave it.
            if (cursorInfo.getString(cursorInfo.getColumnIndex("buyer")).equals("1")) {
                buyerC.setChecked(true);
            }
            if (cursorInfo.getString(cursorInfo.getColumnIndex("buyerAgent")).equals("1")) {
                buyerAC.setChecked(true);
            }
            if (cursorInfo.getString(cursorInfo.getColumnIndex("seller")).equals("1")) {
                sellerC.setChecked(true);
            }
            if (cursorInfo.getString(cursorInfo.getColumnIndex("sellerAgent")).equals("1")) {
                sellerAC.setChecked(true);
            }

            // These replace the phone values taken from tblOrderInspection above.
            cellPhoneText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("mobile")));
            workPhoneText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("phoneW")));
            homePhoneText.setText(cursorInfo.getString(cursorInfo.getColumnIndex("phoneH")));

            otherOne.setSelection(other1.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("other1"))));
            otherTwo.setSelection(other1.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("other2"))));
            otherThree.setSelection(other1.indexOf(cursorInfo.getString(cursorInfo.getColumnIndex("other3"))));

            inspectorCom.setText(cursorInfo.getString(cursorInfo.getColumnIndex("inspectorComments")));
            scheduleCom.setText(cursorInfo.getString(cursorInfo.getColumnIndex("schComments")));
            instructions.setText(cursorInfo.getString(cursorInfo.getColumnIndex("instructions")));
        }

        // The phone watchers are added after loading, so the values set above do not pass through
        // them. One UsPhoneNumberFormatter, built on a weak reference to homePhoneText, is added
        // to all three phone fields, and each field also gets its own platform
        // PhoneNumberFormattingTextWatcher; both run on every edit.
        UsPhoneNumberFormatter u = new UsPhoneNumberFormatter(new WeakReference<>(homePhoneText));
        homePhoneText.addTextChangedListener(u);
        homePhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        workPhoneText.addTextChangedListener(u);
        workPhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        cellPhoneText.addTextChangedListener(u);
        cellPhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Added after loading so the stored zip does not start a lookup. Only a length of exactly
        // 5 calls zipcodeListener; when the lookup rewrites this field the watcher fires again,
        // and isFetched makes that nested call return at once.
        zipText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String zipString = s.toString();
                if (zipString.length() == 5) {
                    zipcodeListener(zipString, zipText, cityText, stateText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zipHText.setOnFocusChangeListener((v, hasFocus) -> {

        });

        zipHText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String zipStringH = s.toString();
                // Unlike the mailing zip, shorter input is passed on too, so the helper shows its
                // 5-character error while typing.
                if (zipStringH.length() <= 5) {
                    zipcodeListener(zipStringH, zipHText, cityHText, stateHText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each tap opens a picker set to today's date.
        insDateText.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            int mMonth = c.get(Calendar.MONTH);
            int mYear = c.get(Calendar.YEAR);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                // DatePickerDialog months run 0 to 11, hence month + 1; month 2 and day 7 give
                // "3/7/" followed by the year, with no zero padding. The text is saved as is to
                // InspectionDate and idate.
                insDateText.setText((month + 1) + "/" + dayOfMonth + "/" + year);
            }, mYear, mMonth, mDay);
            // Uses the current instant as the lower bound, so earlier days cannot be picked; a
            // stored past date still shows, since the field only holds text.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        });

        // A click that leaves one button of the pair checked unchecks its partner, so at most one
        // of the pair stays checked; utilities below follow the same rule.
        occupied.setOnClickListener(v -> {
            if (occupied.isChecked()) {
                vacant.setChecked(false);
            }
        });

        vacant.setOnClickListener(v -> {
            if (vacant.isChecked()) {
                occupied.setChecked(false);
            }
        });

        utilities_Off.setOnClickListener(v -> {
            if (utilities_Off.isChecked()) {
                utilities_On.setChecked(false);
            }
        });

        utilities_On.setOnClickListener(v -> {
            if (utilities_On.isChecked()) {
                utilities_Off.setChecked(false);
            }
        });

        buyerC.setOnClickListener(v -> {
            if (buyerC.isChecked()) {
                buyer = "1";
            } else {
                buyer = "0";
            }
        });

        buyerAC.setOnClickListener(v -> {
            if (buyerAC.isChecked()) {
                buyerAgent = "1";
            } else {
                buyerAgent = "0";
            }
        });

        sellerC.setOnClickListener(v -> {
            if (sellerC.isChecked()) {
                seller = "1";
            } else {
                seller = "0";
            }
        });

        sellerAC.setOnClickListener(v -> {
            if (sellerAC.isChecked()) {
                sellerAgent = "1";
            } else {
                sellerAgent = "0";
            }
        });

        // Checking one warranty button stores its code and clears the other two, so after a click
        // at most one of the three stays checked.
        yesR.setOnClickListener(v -> {
            if (yesR.isChecked()) {
                warranty = "1";
                notR.setChecked(false);
                noR.setChecked(false);
            } else {
                warranty = "";
            }
        });

        noR.setOnClickListener(v -> {
            if (noR.isChecked()) {
                warranty = "0";
                yesR.setChecked(false);
                notR.setChecked(false);
            } else {
                warranty = "";
            }
        });

        notR.setOnClickListener(v -> {
            if (notR.isChecked()) {
                warranty = "2";
                yesR.setChecked(false);
                noR.setChecked(false);
            } else {
                warranty = "";
            }
        });

        // Everything runs inside one try: any exception, such as a failed statement, is shown as a
        // toast with its message, and the screen stays open without navigating.
        saveChanges.setOnClickListener(v -> {
            try {

                // Codes match the loader: "1" occupied, "0" vacant, "" when neither is checked.
                if (occupied.isChecked()) {
                    isOccupied = "1";
                } else if (vacant.isChecked()) {
                    isOccupied = "0";
                } else {
                    isOccupied = "";
                }

                // Off is tested first, so "0" would be stored if both buttons were checked.
                if (utilities_Off.isChecked()) {
                    isUtilities = "0";
                } else if (utilities_On.isChecked()) {
                    isUtilities = "1";
                } else {
                    isUtilities = "";
                }

                // Recomputed from the boxes rather than taken from the click listeners, so the
                // stored flags follow what is on screen at the moment of saving.
                if (buyerC.isChecked()) {
                    buyer = "1";
                } else {
                    buyer = "0";
                }

                if (buyerAC.isChecked()) {
                    buyerAgent = "1";
                } else {
                    buyerAgent = "0";
                }

                if (sellerC.isChecked()) {
                    seller = "1";
                } else {
                    seller = "0";
                }

                if (sellerAC.isChecked()) {
                    sellerAgent = "1";
                } else {
                    sellerAgent = "0";
                }

                // Warranty is likewise read from the buttons: yesR "1", noR "0", notR "2", none
                // "".
                if (yesR.isChecked()) {
                    warranty = "1";
                } else if (noR.isChecked()) {
                    warranty = "0";
                } else if (notR.isChecked()) {
                    warranty = "2";
                } else {
                    warranty = "";
                }

                // Mailing details live in this table: Address takes mailAddressText, Email takes
                // mailText and Phone takes the home phone. The bind array below must list its
                // values in the same order as the eleven SET placeholders, followed by the SRID.
                String update = "UPDATE tblOrderInspection SET PolicyNumber=?,FirstName=?,"
                        + "LastName=?,"
                        + "Address=?,"
                        + "Zip=?,"
                        + "City=?,"
                        + "State=?,"
                        + "Phone=?,"
                        + "Email=?,"
                        + "squareFootage=?,"
                        + "InspectionDate=?" +
                        " WHERE SRID=?";
                DataBaseHelper.db.execSQL(update, new Object[]{
                        policyText.getText().toString(),
                        firstText.getText().toString(),
                        lastText.getText().toString(),
                        mailAddressText.getText().toString(),
                        zipText.getText().toString(),
                        cityText.getText().toString(),
                        stateText.getText().toString(),
                        homePhoneText.getText().toString(),
                        mailText.getText().toString(),
                        squareText.getText().toString(),
                        insDateText.getText().toString(),
                        String.valueOf(gUID)});

                // The row is replaced rather than updated, so a save that completes leaves one
                // tblOrderInfo row for this SRID, written entirely from this screen.
                DataBaseHelper.db.execSQL("DELETE FROM tblOrderInfo WHERE SRID=?", new Object[]{String.valueOf(gUID)});

                // Sixty-three columns meet sixty-three values: 34 placeholders bound from the
                // screen and the rest fixed. Mailing columns such as addressM, cityM, zipM, email
                // and policyNumber get '' here, as the screen writes those fields to
                // tblOrderInspection instead; itype is always 'Home Inspection', and stat1 through
                // totalPaid start at '0'. A column added to one list needs a value at the same
                // position in the other.
                String saveTblOrderInfo = "INSERT INTO tblOrderInfo (\n" +
                        "\"customID\",\n" +
                        "\"fName\",\n" +
                        "\"lName\",\n" +
                        "\"addressM\",\n" +
                        "\"SRID\",\n" +
                        "\"cityM\",\n" +
                        "\"stateM\",\n" +
                        "\"countyM\",\n" +
                        "\"zipM\",\n" +
                        "\"phoneH\",\n" +
                        "\"phoneW\",\n" +
                        "\"mobile\",\n" +
                        "\"fax\",\n" +
                        "\"pager\",\n" +
                        "\"email\",\n" +
                        "\"addressH\",\n" +
                        "\"cityH\",\n" +
                        "\"stateH\",\n" +
                        "\"countyH\",\n" +
                        "\"zipH\",\n" +
                        "\"itype\",\n" +
                        "\"idate\",\n" +
                        "\"itime\",\n" +
                        "\"otime\",\n" +
                        "\"occupied\",\n" +
                        "\"utilities\",\n" +
                        "\"weather\",\n" +
                        "\"temp\",\n" +
                        "\"rweather\",\n" +
                        "\"buyer\",\n" +
                        "\"buyerAgent\",\n" +
                        "\"seller\",\n" +
                        "\"sellerAgent\",\n" +
                        "\"warranty\",\n" +
                        "\"yearBuilt\",\n" +
                        "\"instructions\",\n" +
                        "\"schComments\",\n" +
                        "\"inspectorComments\",\n" +
                        "\"policyNumber\",\n" +
                        "\"noOfStories\",\n" +
                        "\"insuranceCompany\",\n" +
                        "\"guid\",\n" +
                        "\"addendumcmt\",\n" +
                        "\"sellingRealtorCompany\",\n" +
                        "\"sellingRealtorAgent\",\n" +
                        "\"listingRealtorCompany\",\n" +
                        "\"listingRealtorAgent\",\n" +
                        "\"other1\",\n" +
                        "\"other2\",\n" +
                        "\"other3\",\n" +
                        "\"squareFoot\",\n" +
                        "\"stat1\",\n" +
                        "\"stat2\",\n" +
                        "\"stat3\",\n" +
                        "\"stat4\",\n" +
                        "\"stat5\",\n" +
                        "\"stat6\",\n" +
                        "\"stat7\",\n" +
                        "\"stat8\",\n" +
                        "\"statSum\",\n" +
                        "\"discount\",\n" +
                        "\"ccCharge\",\n" +
                        "\"totalPaid\"\n" +
                        ") VALUES (\n" +
                        "'',\n" +
                        "?,\n" +
                        "?,\n" +
                        "'',\n" +
                        "?,\n" +
                        "'',\n" +
                        "'',\n" +
                        "'',\n" +
                        "'',\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "'',\n" +
                        "'',\n" +
                        "'',\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "'',\n" +
                        "?,\n" +
                        "'Home Inspection', \n" +
                        "?,\n" +
                        "'',\n" +
                        "'',\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "'',\n" +
                        "?,\n" +
                        "'',\n" +
                        "'',\n" +
                        "'',\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "?,\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0',\n" +
                        "'0'\n" +
                        ")";
                // idate takes the date shown in insDateText, as picked, and squareFoot the square
                // footage shown in squareText. String.valueOf turns a null gUID into the text "null".
                DataBaseHelper.db.execSQL(saveTblOrderInfo, new Object[]{
                        firstText.getText().toString(),
                        lastText.getText().toString(),
                        String.valueOf(gUID),
                        homePhoneText.getText().toString(),
                        workPhoneText.getText().toString(),
                        cellPhoneText.getText().toString(),
                        addressText.getText().toString(),
                        cityHText.getText().toString(),
                        stateHText.getText().toString(),
                        zipHText.getText().toString(),
                        insDateText.getText().toString(),
                        isOccupied,
                        isUtilities,
                        todayWText.getSelectedItem().toString(),
                        tempText.getSelectedItem().toString(),
                        recentTempText.getSelectedItem().toString(),
                        buyer,
                        buyerAgent,
                        seller,
                        sellerAgent,
                        warranty,
                        yearText.getText().toString(),
                        instructions.getText().toString(),
                        scheduleCom.getText().toString(),
                        inspectorCom.getText().toString(),
                        noOfStoriesText.getText().toString(),
                        sellingAgencyTxt.getText().toString(),
                        sellingAgentTxt.getText().toString(),
                        listingAgency.getText().toString(),
                        listingAgent.getText().toString(),
                        otherOne.getSelectedItem().toString(),
                        otherTwo.getSelectedItem().toString(),
                        otherThree.getSelectedItem().toString(),
                        squareText.getText().toString()});


                // Reached only when all three statements succeed; opens HomeInspectionActivity
                // with the same four extras as close and back.
                Intent intent = new Intent(activity, HomeInspectionActivity.class);
                intent.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
                intent.putExtra("SRID", getIntent().getStringExtra("SRID"));
                intent.putExtra("inspectorId", getIntent().getStringExtra("inspectorId"));
                intent.putExtra("InsTypeId", getIntent().getStringExtra("InsTypeId"));
                startActivity(intent);

            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Back opens HomeInspectionActivity without saving and without calling super, so the default
     * back handling does not run and this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeInspectionActivity.class);
        intent.putExtra("OrderAddress", getIntent().getStringExtra("OrderAddress"));
        intent.putExtra("SRID", getIntent().getStringExtra("SRID"));
        intent.putExtra("inspectorId", getIntent().getStringExtra("inspectorId"));
        intent.putExtra("InsTypeId", getIntent().getStringExtra("InsTypeId"));
        startActivity(intent);
    }

    /**
     * Looks up city and state for a 5-character zip and fills the given fields. It does nothing
     * while isFetched is set, and shorter input only sets an error.
     */
    private void zipcodeListener(String zipString, EditText zipStringText, AppCompatEditText zipStringCity, AppCompatEditText zipStringState) {
        // A call made while a lookup is filling the fields, through the watchers that its own
        // setText calls fire, falls through and does nothing.
        if (!isFetched) {
            if (zipString.length() == 5) {
                // Set before any field is written so the nested watcher calls are ignored; cleared
                // again at the end of this branch.
                isFetched = true;
                String one = String.valueOf(zipString.charAt(0));
                String two = String.valueOf(zipString.charAt(1));
                Cursor cursor;
                // Zip codes are stored without up to two leading zeros
                if (one.equals("0")) {
                    // replaceFirst removes the first '0', which is the leading one here; "00501"
                    // becomes "501" and "02134" becomes "2134", while "10001" is left unchanged.
                    zipString = zipString.replaceFirst("0", "");
                    if (two.equals("0")) {
                        zipString = zipString.replaceFirst("0", "");
                    }
                }

                // The trimmed string is bound as the Zipcode argument, so stored codes must lack
                // the same leading zeros.
                cursor = DataBaseHelper.db.rawQuery(" SELECT * FROM LIST_Zipcode WHERE "
                        + " Zipcode =?", new String[]{zipString});

                // No match clears city, state and the zip itself. Clearing the zip fires its
                // watcher: the mailing one ignores a length of 0, and the home one calls back in
                // while isFetched is set, so it returns and the error set next stays shown.
                if (cursor.getCount() == 0) {
                    zipStringCity.setText("");
                    zipStringText.setText("");
                    zipStringState.setText("");
                    zipStringText.setError("Enter valid zipcode");
                } else {
                    // The first matching row is used. The zip field is rewritten with the stored
                    // value, padded back to 5 digits with the leading zeros stripped above.
                    cursor.moveToNext();
                    zipStringCity.setText(cursor.getString(cursor.getColumnIndex("City")));
                    zipStringState.setText(cursor.getString(cursor.getColumnIndex("State")));
                    // For a stored "501", String.format with "%5s" gives two spaces then "501",
                    // and replacing the spaces gives "00501". Writing it fires the field's watcher
                    // at length 5, which the isFetched guard turns into a no-op.
                    zipStringText.setText(String.format("%5s", cursor.getString(cursor.getColumnIndex("Zipcode"))).replace(' ', '0'));
                    // Clears any error left by an earlier short or unknown entry.
                    zipStringText.setError(null);
                }
                isFetched = false;
            } else {
                // Only the home zip watcher reaches this, since the mailing watcher passes exactly
                // 5 characters; an empty field or a 3-digit entry both show this error.
                zipStringText.setError("Field value must have 5 characters");
            }
        }
    }
}

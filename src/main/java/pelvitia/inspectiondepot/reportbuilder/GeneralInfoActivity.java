/*
 * Builds an editable general-information form for one inspection order, identified by the SRID
 * intent extra. onCreate reads tblOrderInspection and tblOrderInfo into dynamicFields, a holder of
 * descriptors that each carry a widget type, a hint and a value. It then attaches GeneralAdapter
 * to the RecyclerView. Each getAllType method renders one group of descriptors into a LinearLayout
 * through getType, which picks a label, edit text, spinner, radio list or checkbox list builder
 * from the type string. These methods read dynamicFields and the option lists, so they only work
 * after onCreate has filled both. The save handler reads the attached rows back into a map keyed
 * by hint or label.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.GeneralAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.DynamicData_GeneralInfo;
import pelvitia.inspectiondepot.reportbuilder.Objects.DynamicFields_GeneralInfo;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GeneralInfoActivity extends AppCompatActivity {

    /**
     * SRID taken from the intent; it is the only key used to query both tables.
     */
    String gUID;
    AppCompatTextView sectionName, orderAddress, saveChanges, changesClose;
    /**
     * Created with the activity so the getAllType methods can read it; onCreate sets its
     * descriptors before the adapter is set up.
     */
    DynamicData_GeneralInfo dynamicFields = new DynamicData_GeneralInfo();
    GeneralAdapter dynamicAdapter;

    /**
     * Option lists for the radio, checkbox and spinner builders. They are null until onCreate
     * fills them, so no getAllType method may run before that.
     */
    ArrayList<String> radioText, radioTextUtilities, warranty, todayWeather, temperature, attendees, other1, other2, other3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_info);
        sectionName = findViewById(R.id.sectionName);
        orderAddress = findViewById(R.id.orderAddress);
        saveChanges = findViewById(R.id.saveChanges);
        changesClose = findViewById(R.id.changesClose);

        // Both extras are shown as received; OrderAddress must be present, because toUpperCase is
        // called on it directly.
        sectionName.setText(getIntent().getStringExtra("SectionName"));
        orderAddress.setText(getIntent().getStringExtra("OrderAddress").toUpperCase());
        gUID = getIntent().getStringExtra("SRID");

        // Fixed option lists. Each list's size becomes the item count of the radio or checkbox
        // adapter it is passed to, so attendees yields four checkboxes.
        radioText = new ArrayList<>();
        radioText.add("Occupied");
        radioText.add("Vacant");

        radioTextUtilities = new ArrayList<>();
        radioTextUtilities.add("Utilities On");
        radioTextUtilities.add("Utilities Off");

        warranty = new ArrayList<>();
        warranty.add("Yes");
        warranty.add("No");
        warranty.add("Not Applicable");

        todayWeather = new ArrayList<>();
        todayWeather.add("Clear and sunny");
        todayWeather.add("Heavy rain");

        temperature = new ArrayList<>();
        temperature.add("30 - 40");
        temperature.add("40 - 50");

        attendees = new ArrayList<>();
        attendees.add("Buyer");
        attendees.add("Buyer's Agent");
        attendees.add("Seller");
        attendees.add("Seller's Agent");

        other1 = new ArrayList<>();
        other1.add("Clients representative");

        other2 = new ArrayList<>();
        other2.add("Builder");

        other3 = new ArrayList<>();
        other3.add("Termite Inspector");


        // String.valueOf turns a missing SRID into the text "null", so the query then matches no
        // row instead of binding a null parameter.
        @SuppressLint("Recycle")
        Cursor cursor = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInspection WHERE SRID=?", new String[]{String.valueOf(gUID)});
        while (cursor.moveToNext()) {
            // Columns are read by position from SELECT *, so this mapping depends on the table's
            // column order: First Name comes from column 2, Policy from column 0 and Email from
            // column 9. Home and Work Phone are never read from the row. Every matching row calls
            // all the setters again with fresh descriptors.
            dynamicFields.setClient_Info(dynamicFields("textView", "Client Information", ""));
            dynamicFields.setFirstName(dynamicFields("editText", "First Name", cursor.getString(2)));
            dynamicFields.setLastName(dynamicFields("editText", "Last Name", cursor.getString(3)));
            dynamicFields.setPolicy(dynamicFields("editText", "Policy / Job Number", cursor.getString(0)));
            dynamicFields.setEmail(dynamicFields("editText", "Email", cursor.getString(9)));
            dynamicFields.setMailing_address(dynamicFields("editText", "Mailing Address", cursor.getString(4)));
            dynamicFields.setCity(dynamicFields("editText", "City", cursor.getString(6)));
            dynamicFields.setState(dynamicFields("editText", "State", cursor.getString(7)));
            dynamicFields.setZip(dynamicFields("editText", "Zip", cursor.getString(5)));
            dynamicFields.setHome_phone(dynamicFields("editText", "Home Phone", ""));
            dynamicFields.setCell_phone(dynamicFields("editText", "Cell Phone", cursor.getString(8)));
            dynamicFields.setWork_phone(dynamicFields("editText", "Work Phone", ""));
            dynamicFields.setSquareFootage(dynamicFields("editText", "Square Footage", cursor.getString(10)));
        }
        // Safe to close here, because the descriptors hold the String values returned by
        // getString, not the cursor itself.
        cursor.close();

        @SuppressLint("Recycle")
        Cursor cursor1 = DataBaseHelper.db.rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?", new String[]{String.valueOf(gUID)});
        // With no tblOrderInfo row, the same descriptors are created with empty values, so every
        // section of the form still exists, only blank.
        if (cursor1.getCount() == 0) {
            dynamicFields.setSubject(dynamicFields("textView", "Subject/Inspection Property Information", ""));
            dynamicFields.setVacant(dynamicFields("radio", "", ""));
            dynamicFields.setUtilities(dynamicFields("radio", "", ""));
            dynamicFields.setYearBuilt(dynamicFields("editText", "Year Built", ""));
            dynamicFields.setNoOfStories(dynamicFields("editText", "Number of Stories", ""));
            dynamicFields.setProp_address(dynamicFields("editText", "Address", ""));
            dynamicFields.setProp_city(dynamicFields("editText", "City", ""));
            dynamicFields.setProp_state(dynamicFields("editText", "State", ""));
            dynamicFields.setProp_zip(dynamicFields("editText", "Zip", ""));

            dynamicFields.setWarranty(dynamicFields("textView", "Warranty", ""));
            dynamicFields.setHomeWarranty(dynamicFields("radio", "", ""));

            dynamicFields.setWeatherCondition(dynamicFields("textView", "Weather Conditions / Time", ""));
            dynamicFields.setTodayWeather(dynamicFields("editText", "Today's Weather", ""));
            dynamicFields.setTemperature(dynamicFields("editText", "Temperature", ""));
            dynamicFields.setRecentWeather(dynamicFields("editText", "Recent Weather", ""));

            dynamicFields.setAttendees(dynamicFields("textView", "Attendees", ""));
            dynamicFields.setAttendeesOptions(dynamicFields("checkbox", "", ""));
            dynamicFields.setOthers1(dynamicFields("editText", "Other 1", ""));
            dynamicFields.setOthers2(dynamicFields("editText", "Other 2", ""));
            dynamicFields.setOthers3(dynamicFields("editText", "Other 3", ""));
            dynamicFields.setInspectionDate(dynamicFields("editText", "", ""));

            dynamicFields.setComments(dynamicFields("textView", "Comments", ""));
            dynamicFields.setInspectorComments(dynamicFields("editText", "Inspector Comments", ""));
            dynamicFields.setSchedulingComments(dynamicFields("editText", "Scheduling Comments", ""));
            dynamicFields.setInstructions(dynamicFields("editText", "Instructions", ""));
        } else {
            while (cursor1.moveToNext()) {
                dynamicFields.setSubject(dynamicFields("textView", "Subject/Inspection Property Information", ""));
                // Unlike the client block, these columns are looked up by name, so the column
                // order of tblOrderInfo does not matter here.
                dynamicFields.setVacant(dynamicFields("radio", "", cursor1.getString(cursor1.getColumnIndex("occupied"))));
                dynamicFields.setUtilities(dynamicFields("radio", "", cursor1.getString(cursor1.getColumnIndex("utilities"))));
                dynamicFields.setYearBuilt(dynamicFields("editText", "Year Built", cursor1.getString(cursor1.getColumnIndex("yearBuilt"))));
                dynamicFields.setNoOfStories(dynamicFields("editText", "Number of Stories", cursor1.getString(cursor1.getColumnIndex("noOfStories"))));
                dynamicFields.setProp_address(dynamicFields("editText", "Address", cursor1.getString(cursor1.getColumnIndex("addressH"))));
                dynamicFields.setProp_city(dynamicFields("editText", "City", cursor1.getString(cursor1.getColumnIndex("cityH"))));
                dynamicFields.setProp_state(dynamicFields("editText", "State", cursor1.getString(cursor1.getColumnIndex("stateH"))));
                dynamicFields.setProp_zip(dynamicFields("editText", "Zip", cursor1.getString(cursor1.getColumnIndex("zipH"))));

                dynamicFields.setWarranty(dynamicFields("textView", "Warranty", ""));
                dynamicFields.setHomeWarranty(dynamicFields("radio", "", cursor1.getString(cursor1.getColumnIndex("warranty"))));

                dynamicFields.setWeatherCondition(dynamicFields("textView", "Weather Conditions / Time", ""));
                dynamicFields.setTodayWeather(dynamicFields("editText", "Today's Weather", cursor1.getString(cursor1.getColumnIndex("weather"))));
                dynamicFields.setTemperature(dynamicFields("editText", "Temperature", cursor1.getString(cursor1.getColumnIndex("temp"))));
                dynamicFields.setRecentWeather(dynamicFields("editText", "Recent Weather", cursor1.getString(cursor1.getColumnIndex("rweather"))));

                dynamicFields.setAttendees(dynamicFields("textView", "Attendees", ""));
                // The four attendee columns are joined into one comma-separated value: columns
                // holding 1, 0, 1, 0 give "1,0,1,0". A null column is concatenated as the text
                // null.
                dynamicFields.setAttendeesOptions(dynamicFields("checkbox",
                        "",
                        cursor1.getString(cursor1.getColumnIndex("buyer")) + "," +
                                cursor1.getString(cursor1.getColumnIndex("buyerAgent")) + "," +
                                cursor1.getString(cursor1.getColumnIndex("seller")) + "," +
                                cursor1.getString(cursor1.getColumnIndex("sellerAgent"))));
                dynamicFields.setOthers1(dynamicFields("editText", "Other 1", cursor1.getString(cursor1.getColumnIndex("other1"))));
                dynamicFields.setOthers2(dynamicFields("editText", "Other 2", cursor1.getString(cursor1.getColumnIndex("other2"))));
                dynamicFields.setOthers3(dynamicFields("editText", "Other 3", cursor1.getString(cursor1.getColumnIndex("other3"))));
                // The inspection date descriptor has an empty hint, so its edit text shows no hint
                // and is stored under the empty-string key when saved.
                dynamicFields.setInspectionDate(dynamicFields("editText", "", cursor1.getString(cursor1.getColumnIndex("idate"))));

                dynamicFields.setComments(dynamicFields("textView", "Comments", ""));
                dynamicFields.setInspectorComments(dynamicFields("editText", "Inspector Comments", cursor1.getString(cursor1.getColumnIndex("inspectorComments"))));
                dynamicFields.setSchedulingComments(dynamicFields("editText", "Scheduling Comments", cursor1.getString(cursor1.getColumnIndex("schComments"))));
                dynamicFields.setInstructions(dynamicFields("editText", "Instructions", cursor1.getString(cursor1.getColumnIndex("instructions"))));
            }
        }
        cursor1.close();


        RecyclerView view = findViewById(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(this));
        // The count 6 equals the number of section builders, getAllType through getAllType5.
        dynamicAdapter = new GeneralAdapter(this, 6);
        view.setAdapter(dynamicAdapter);


        // Collects the current form state into eachData, with edit texts keyed by hint and radio
        // or checkbox options keyed by label.
        saveChanges.setOnClickListener(submitData -> {

            HashMap<String, String> eachData = new HashMap<>();
            // getChildCount counts only the rows currently attached to the RecyclerView, so
            // sections that were scrolled away and recycled are not visited.
            for (int position = 0; position < view.getChildCount(); position++) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(position));
                // Each row is expected to have a parent_layout that holds the widgets the builders
                // added.
                LinearLayout layout = holder.itemView.findViewById(R.id.parent_layout);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View views = layout.getChildAt(i);
                    if (views instanceof AppCompatEditText) {
                        AppCompatEditText editText = (AppCompatEditText) views;
                        // Keys are hints, so the City, State and Zip fields of the client and
                        // property sections share keys, and whichever is visited last supplies the
                        // stored value.
                        eachData.put(editText.getHint().toString(), editText.getText().toString());
                    } else if (views instanceof Spinner) {
                        Spinner spinner = (Spinner) views;
                    } else if (views instanceof RecyclerView) {
                        // Radio and checkbox groups live in a nested RecyclerView. Each attached
                        // child that is itself a RadioButton or CheckBox is stored under its label
                        // as Yes or No.
                        RecyclerView nestedRv = (RecyclerView) views;
                        for (int eachNested = 0; eachNested < nestedRv.getChildCount(); eachNested++) {
                            View nestedImports = nestedRv.getChildAt(eachNested);
                            if (nestedImports instanceof RadioButton) {
                                RadioButton radioButton = (RadioButton) nestedImports;
                                if (radioButton.isChecked()) {
                                    eachData.put(radioButton.getText().toString(), "Yes");
                                } else {
                                    eachData.put(radioButton.getText().toString(), "No");
                                }
                            } else if (nestedImports instanceof CheckBox) {
                                CheckBox checkBox = (CheckBox) nestedImports;
                                if (checkBox.isChecked()) {
                                    eachData.put(checkBox.getText().toString(), "Yes");
                                } else {
                                    eachData.put(checkBox.getText().toString(), "No");
                                }
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < eachData.size(); i++) {
            }
        });


        changesClose.setOnClickListener(discard -> {

        });

    }

    @SuppressLint("SetTextI18n")
    public void getTextLayout(LinearLayout parentLayout, String hint) {
        // Inflated without a parent and then added to parentLayout. The label gets a trailing
        // colon, so Attendees is shown as Attendees:.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.content_view, null);
        AppCompatTextView contentText = view.findViewById(R.id.contentText);
        contentText.setText(hint + ":");
        parentLayout.addView(view);
    }

    /**
     * inputType is a local code, not an InputType constant. 100 gives multi-line text of at least
     * five lines; any other value, such as the 0 or 50 used here, gives a single-line text field.
     */
    public void getEditTextLayout(LinearLayout parentLayout, String hint, int inputType, String value) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.textview_field, null);
        AppCompatEditText appCompatEditText = view.findViewById(R.id.editText);
        appCompatEditText.setHint(hint);
        // value becomes the prefilled text; the hint shows only while the field is empty.
        appCompatEditText.setText(value);
        if (inputType == 100) {
            appCompatEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            appCompatEditText.setMinLines(5);
        } else {
            appCompatEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        parentLayout.addView(view);
    }

    /**
     * Fills the spinner from options, using the platform's simple item and dropdown layouts.
     */
    public void getSpinnerLayout(LinearLayout parentLayout, ArrayList<String> options, String hint, String value) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.spinner_field, null);
        Spinner spinner = view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        parentLayout.addView(view);
    }

    /**
     * The option count sizes the RadioAdapter, so an empty list gives an empty group; title is
     * shown above the list.
     */
    public void getRadioButtonLayout(LinearLayout parentLayout, ArrayList<String> options, String title, String value) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.checkbox_recy, null);
        RecyclerView checkBoxRV = view.findViewById(R.id.checkBoxRV);
        AppCompatTextView titleText = view.findViewById(R.id.titleText);
        titleText.setText(title);
        checkBoxRV.setLayoutManager(new LinearLayoutManager(this));
        RadioAdapter radioAdapter = new RadioAdapter(this, options.size(), options);
        checkBoxRV.setAdapter(radioAdapter);
        parentLayout.addView(view);
    }

    /**
     * Same structure as the radio group, built on the shared checkbox_recy layout but with a
     * CheckBoxAdapter.
     */
    public void getCheckBoxLayout(LinearLayout parentLayout, ArrayList<String> options, String title, String value) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.checkbox_recy, null);
        RecyclerView checkBoxRV = view.findViewById(R.id.checkBoxRV);
        AppCompatTextView titleText = view.findViewById(R.id.titleText);
        titleText.setText(title);
        checkBoxRV.setLayoutManager(new LinearLayoutManager(this));
        CheckBoxAdapter checkBoxAdapter = new CheckBoxAdapter(this, options.size(), options);
        checkBoxRV.setAdapter(checkBoxAdapter);
        parentLayout.addView(view);
    }

    /**
     * Dispatches on type. textView, editText and spinner use hint as their caption, while radio
     * and checkbox use title instead; an unknown type adds nothing. options, inputType and value
     * only reach the builders that take them.
     */
    public void getType(String type, String hint, LinearLayout layout, ArrayList<String> options, String title, int inputType, String value) {
        switch (type) {
            case "textView":
                getTextLayout(layout, hint);
                break;
            case "editText":
                getEditTextLayout(layout, hint, inputType, value);
                break;
            case "spinner":
                getSpinnerLayout(layout, options, hint, value);
                break;
            case "radio":
                getRadioButtonLayout(layout, options, title, value);
                break;
            case "checkbox":
                getCheckBoxLayout(layout, options, title, value);
                break;
        }
    }

    /**
     * Packs one descriptor. The title argument becomes its hint, which later labels the widget and
     * keys the saved value.
     */
    private DynamicFields_GeneralInfo dynamicFields(String type, String title, String value) {
        DynamicFields_GeneralInfo fields = new DynamicFields_GeneralInfo();
        fields.setType(type);
        fields.setHint(title);
        fields.setValue(value);
        return fields;
    }

    /**
     * Client section: a heading followed by twelve single-line edit texts, since 50 is not the
     * multi-line code.
     */
    public void getAllType(LinearLayout layout) {
        getType(dynamicFields.getClient_Info().getType(), dynamicFields.getClient_Info().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getFirstName().getType(), dynamicFields.getFirstName().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getFirstName().getValue());
        getType(dynamicFields.getLastName().getType(), dynamicFields.getLastName().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getLastName().getValue());
        getType(dynamicFields.getPolicy().getType(), dynamicFields.getPolicy().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getPolicy().getValue());
        getType(dynamicFields.getEmail().getType(), dynamicFields.getEmail().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getEmail().getValue());
        getType(dynamicFields.getMailing_address().getType(), dynamicFields.getMailing_address().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getMailing_address().getValue());
        getType(dynamicFields.getCity().getType(), dynamicFields.getCity().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getCity().getValue());
        getType(dynamicFields.getState().getType(), dynamicFields.getState().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getState().getValue());
        getType(dynamicFields.getZip().getType(), dynamicFields.getZip().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getZip().getValue());
        getType(dynamicFields.getHome_phone().getType(), dynamicFields.getHome_phone().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getHome_phone().getValue());
        getType(dynamicFields.getCell_phone().getType(), dynamicFields.getCell_phone().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getCell_phone().getValue());
        getType(dynamicFields.getWork_phone().getType(), dynamicFields.getWork_phone().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getWork_phone().getValue());
        getType(dynamicFields.getSquareFootage().getType(), dynamicFields.getSquareFootage().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getSquareFootage().getValue());
    }

    /**
     * Property section: two radio groups with the occupancy and utilities lists and an empty
     * title, then six single-line edit texts.
     */
    public void getAllType1(LinearLayout layout) {
        getType(dynamicFields.getSubject().getType(), dynamicFields.getSubject().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getVacant().getType(), dynamicFields.getVacant().getHint(), layout, radioText, "", 0, "");
        getType(dynamicFields.getUtilities().getType(), dynamicFields.getUtilities().getHint(), layout, radioTextUtilities, "", 0, "");
        getType(dynamicFields.getYearBuilt().getType(), dynamicFields.getYearBuilt().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getYearBuilt().getValue());
        getType(dynamicFields.getNoOfStories().getType(), dynamicFields.getNoOfStories().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getNoOfStories().getValue());
        getType(dynamicFields.getProp_address().getType(), dynamicFields.getProp_address().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getProp_address().getValue());
        getType(dynamicFields.getProp_city().getType(), dynamicFields.getProp_city().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getProp_city().getValue());
        getType(dynamicFields.getProp_state().getType(), dynamicFields.getProp_state().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getProp_state().getValue());
        getType(dynamicFields.getProp_zip().getType(), dynamicFields.getProp_zip().getHint(), layout, new ArrayList<>(), "", 50, dynamicFields.getProp_zip().getValue());
    }

    /**
     * Warranty section: a heading and one three-option radio group, with the question passed as
     * its title.
     */
    public void getAllType2(LinearLayout layout) {
        getType(dynamicFields.getWarranty().getType(), dynamicFields.getWarranty().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getHomeWarranty().getType(), dynamicFields.getHomeWarranty().getHint(), layout, warranty, "Do  recommend the buyer purchase a home warranty", 0, "");
    }

    /**
     * Weather section. Every descriptor here has type editText, so getType drops the todayWeather
     * and temperature lists and renders single-line fields for inputType 0.
     */
    public void getAllType3(LinearLayout layout) {
        getType(dynamicFields.getWeatherCondition().getType(), dynamicFields.getWeatherCondition().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getTodayWeather().getType(), dynamicFields.getTodayWeather().getHint(), layout, todayWeather, "", 0, dynamicFields.getTodayWeather().getValue());
        getType(dynamicFields.getTemperature().getType(), dynamicFields.getTemperature().getHint(), layout, temperature, "", 0, dynamicFields.getTemperature().getValue());
        getType(dynamicFields.getRecentWeather().getType(), dynamicFields.getRecentWeather().getHint(), layout, todayWeather, "", 0, dynamicFields.getRecentWeather().getValue());
        getType(dynamicFields.getInspectionDate().getType(), dynamicFields.getInspectionDate().getHint(), layout, new ArrayList<>(), "", 0, dynamicFields.getInspectionDate().getValue());
    }

    /**
     * Attendees section: one untitled checkbox group of four options, then three edit texts. The
     * other1 to other3 lists are dropped, because those descriptors are editText.
     */
    public void getAllType4(LinearLayout layout) {
        getType(dynamicFields.getAttendees().getType(), dynamicFields.getAttendees().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getAttendeesOptions().getType(), dynamicFields.getAttendeesOptions().getHint(), layout, attendees, "", 0, "");
        getType(dynamicFields.getOthers1().getType(), dynamicFields.getOthers1().getHint(), layout, other1, "", 0, dynamicFields.getOthers1().getValue());
        getType(dynamicFields.getOthers2().getType(), dynamicFields.getOthers2().getHint(), layout, other2, "", 0, dynamicFields.getOthers2().getValue());
        getType(dynamicFields.getOthers3().getType(), dynamicFields.getOthers3().getHint(), layout, other3, "", 0, dynamicFields.getOthers3().getValue());
    }

    /**
     * Comments section: inputType 100 makes all three comment fields multi-line, with at least
     * five lines each.
     */
    public void getAllType5(LinearLayout layout) {
        getType(dynamicFields.getComments().getType(), dynamicFields.getComments().getHint(), layout, new ArrayList<>(), "", 0, "");
        getType(dynamicFields.getInspectorComments().getType(), dynamicFields.getInspectorComments().getHint(), layout, new ArrayList<>(), "", 100, dynamicFields.getInspectorComments().getValue());
        getType(dynamicFields.getSchedulingComments().getType(), dynamicFields.getSchedulingComments().getHint(), layout, new ArrayList<>(), "", 100, dynamicFields.getSchedulingComments().getValue());
        getType(dynamicFields.getInstructions().getType(), dynamicFields.getInstructions().getHint(), layout, new ArrayList<>(), "", 100, dynamicFields.getInstructions().getValue());
    }
}

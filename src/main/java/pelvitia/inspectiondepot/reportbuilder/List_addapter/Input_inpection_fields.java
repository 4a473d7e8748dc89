/*
 * Binds an inspection form to a list. Each row position indexes parallel arrays that hold a
 * field's name, type, options, limits, rule flags and current value, and getView builds a header
 * row, an editable field row or an empty placeholder for that position. Values start as the given
 * defaults, and empty ones are refilled from a saved new-record JSON in shared preferences. Edits
 * come back through activities started for result, date and time pickers, an embedded Google map
 * and header checkboxes. Visibility rules loaded from the database at construction are applied by
 * set_visisbility and check_condition, which flip rule[row][0] flags, clear hidden values and call
 * notifyDataSetChanged so the list re-binds. The Context must be an Activity, and the map's search
 * and GPS controls also cast it to Input_page.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.support.GlobalVariable;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.DynamicTempCamera;
import pelvitia.inspectiondepot.reportbuilder.Dynamicfield_input_page;
import pelvitia.inspectiondepot.reportbuilder.Edittext_alert;
import pelvitia.inspectiondepot.reportbuilder.Input_page;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_NewRecord_Creation;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Image_picker;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Location_Picker;
import pelvitia.inspectiondepot.reportbuilder.option_selector;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each item is identified only by its position: getItem and getItemId both return it, and every
 * listener captures the position it was bound for. The parallel arrays therefore must keep the
 * same order and length while the list is on screen.
 */
public class Input_inpection_fields extends BaseAdapter {

    /**
     * Key for the saved map point in GEO_location_info and for the Input_documents counts. It is
     * also passed on to the image, signature and dynamic-field screens.
     */
    public String policy_id = "";
    public String module_id, tablename, insp_typeid;
    /**
     * Parallel arrays indexed by row position. getCount takes its size from option_name, so every
     * other array must be at least that long or binding a row throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] option_name, option_type, option_option, option_default, value, option_mandat, option_inputtype, option_other, option_caption;

    /**
     * option_maxl is passed as the text editor's maximum length. option_maximg caps how many
     * active documents an image field may hold; a cap of 0 or less blocks the picker and shows no
     * toast.
     */
    public int[] option_maxl, option_maximg;
    /**
     * Rows with the same submodule_id that sit next to each other form one group. Neighbour
     * comparisons on it draw group bottom lines and bound the rows a header checkbox clears. A
     * default_visible entry of "false" hides that row's edit box.
     */
    public String[] option_id, submodule_id, default_visible;
    /**
     * Per-row rule data. rule[row][0] is the visibility flag "true" or "false". rule[row][2] is
     * compared with Static_variables.overall[1] and [2] to choose how a rule match or mismatch is
     * applied. rule[row][3] holds, as text, the index of a second row whose flag is switched
     * together with this one.
     */
    public String[][] rule;
    public LayoutInflater li;
    public DataBaseHelper db;
    public CommonFunction cf;
    /**
     * One entry per loaded rule. [0] is R_p_id (the row being shown or hidden) and [1] is
     * R_field_id (the row whose value is tested). [2] and [3] are the condition and the compared
     * value. [4] and [5] are the row indexes of [0] and [1], or null when no option_id matches.
     */
    public String[][] visibility_setting;
    public Context con;
    /**
     * When true, touches on a row open only the Field_name[12] dynamic page, in preview mode. All
     * other editing is skipped.
     */
    public boolean Preview = false;
    private Bundle bundle;
    /**
     * Set to a row's loading text when an image field's edit box is tapped. Because it is static,
     * it holds the last one tapped across every adapter instance. The local variable of the same
     * name in getView hides it inside that method.
     */
    public static TextView loadTxtView;

    /**
     * Holds the most recent dialog created by showDialogtime.
     */
    public TimePickerDialog timepicker;
    /**
     * Index of the nearest header row at or above the row being bound; drives the hidden-row test
     * in getView.
     */
    public int previous_sub_pos = 0;
    /**
     * Reassigned to the map of each field row as it is bound, so it refers to the most recently
     * bound one. The location branch reads it straight after that assignment.
     */
    private MapView mapViews;
    private EditText valueEdit;

    /**
     * Keeps references to the caller's arrays; none are copied, so later writes to value or rule
     * are also seen by the caller. The Context must be an Activity, because every launch casts it.
     */
    public Input_inpection_fields(Context con, CommonFunction cf, DataBaseHelper db, String module_id, String[] option_name,
                                  String[] option_type, String[] option_option, String[] option_default, String[] option_mandat,
                                  String[] option_inputtype, String[] option_other, String[] option_caption, int[] option_maxl,
                                  int[] option_maximg, String[] option_id, String[] submodule_id, String[] default_visible, String[][] rule, boolean mode,
                                  String Policy_id, String insptype_id, String tablename, Bundle mapViewBundle, String customName) {
        this.con = con;
        this.cf = cf;
        this.db = db;
        this.module_id = module_id;
        li = LayoutInflater.from(con);

        this.option_name = option_name;
        this.option_type = option_type;
        this.option_option = option_option;
        this.option_default = option_default;
        // value and option_default are the same array object, so each edit also changes what
        // option_default holds.
        this.value = option_default;
        this.option_mandat = option_mandat;
        this.option_inputtype = option_inputtype;
        this.option_other = option_other;
        this.option_caption = option_caption;
        this.option_maxl = option_maxl;
        this.option_maximg = option_maximg;
        this.option_id = option_id;
        this.submodule_id = submodule_id;
        this.rule = rule;
        this.insp_typeid = insptype_id;
        // Must run after module_id, insp_typeid and option_id are assigned, because the query and
        // the index lookup read them.
        get_the_visibility_required_rule();
        this.Preview = mode;
        this.policy_id = Policy_id;
        this.tablename = tablename;
        this.default_visible = default_visible;
        // The saved state given to each map row's MapView.onCreate call.
        this.bundle = mapViewBundle;
        this.customName = customName;
    }

    @SuppressLint("Range")
    private void get_the_visibility_required_rule() {
        String sql = " SELECT * FROM tb_DRB_Inspectiontyperule WHERE R_rule_type='Visibility' and R_Status = 'true' and R_field_id in (Select ins_p_custom_id FROM tb_DRB_Inspectionfieldlist WHERE ins_p_module_id=? AND ins_p_type_id = ?)  and  R_type_id = ?";
        Cursor c = db.db.rawQuery(sql, new String[]{String.valueOf(module_id), String.valueOf(insp_typeid), String.valueOf(insp_typeid)});
        // The array is sized to the row count. With no rules it has length 0, and
        // set_visisbility's loop does nothing.
        visibility_setting = new String[c.getCount()][6];
        if (c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
                // Each stored column passes through db.decode before use, so the later comparisons
                // with option_id and row values work on decoded text.
                visibility_setting[i][0] = db.decode(c.getString(c.getColumnIndex("R_p_id")));
                visibility_setting[i][1] = db.decode(c.getString(c.getColumnIndex("R_field_id")));
                visibility_setting[i][2] = db.decode(c.getString(c.getColumnIndex("R_condition")));
                visibility_setting[i][3] = db.decode(c.getString(c.getColumnIndex("R_value")));
                // Resolves the two ids to row positions by a linear scan. When an id repeats, the
                // last matching row wins. When no row matches, the slot stays null; for example,
                // an R_p_id equal to option_id[7] stores "7" in [4].
                for (int j = 0; j < option_id.length; j++) {
                    if (option_id[j].equals(visibility_setting[i][0])) {
                        visibility_setting[i][4] = j + "";
                    }
                    if (option_id[j].equals(visibility_setting[i][1])) {
                        visibility_setting[i][5] = j + "";
                    }
                }
            }
        }
        // The cursor is closed on every path, including when it has no rows.
        c.close();
    }

    @Override
    public int getCount() {
        // One list row per entry in option_name, whether it is a header, a field or a hidden row.
        return option_name.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no separate item object; callers get the boxed position back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void set_Value(int pos, String val) {
        // Entry point for a finished edit: store the value, apply the rules whose trigger is this
        // row, then re-bind. set_visisbility may itself clear other rows' values and notify before
        // the final notify here.
        value[pos] = val;
        set_visisbility(pos);
        notifyDataSetChanged();
    }

    // Google Map Variable
    public GoogleMap gMap;
    protected LocationManager locationManager;
    /**
     * Last coordinates taken from the saved point, a GPS fix, a geocoding result or a marker drag.
     * They are shared by every location row.
     */
    public double Latitude, Longitude;
    /**
     * Last GPS fix as "lat,lng" text. It stays empty, or keeps an older fix, when no last-known
     * location is available.
     */
    private String Current_Location = "";
    private String customName = "";

    @SuppressLint({"MissingPermission", "Range"})
    @Override
    public View getView(final int pos, View view, ViewGroup parent) {


        TextView text_title, loadTxtView, starfield_mandatory, txt_Sub_Header;
        Button icon;
        EditText edit_text;
        LinearLayout linear_filed_value, linear_map, locationFetch;

        RelativeLayout searchParent;
        RadioButton radio_From_This_Location, radio_Get_From_Address, radio_Get_Custom;
        EditText edt_Place_Search;
        ImageView img_Place_Search_Clear, img_Place_Search;

        // Read again and parsed with Gson on every bind. Each branch below checks pojo for null
        // before using it, so an absent or unparsable record leaves the values untouched.
        String sharedpref = con.getSharedPreferences("DRP", Context.MODE_PRIVATE).getString("NewRecord", "");
        Pojo_NewRecord_Creation pojo = new Gson().fromJson(sharedpref, Pojo_NewRecord_Creation.class);
        // Walks every row, not just pos, and fills only values that are still empty, so user
        // entries are kept. The else-if order decides which record field a name gets. Any name
        // containing "Address" takes the address even if it also contains "County" or "Phone".
        for (int i = 0; i < option_name.length; i++) {
            String currentItem = option_name[i];


            if (currentItem.equals("First Name") || currentItem.equals("Policyholder") ||
                    currentItem.equals("Policy Holder First Name") || currentItem.equals("Insured Name") ||
                    currentItem.equals("Insured/Applicant Name:")) {

                // Applies to the five first-name labels above; each receives the record's first
                // name.
                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getFirstName();

                }


            } else if (currentItem.equals("Last Name") ||
                    currentItem.equals("Policy Holder Last Name")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getLastName();
                }

            } else if (currentItem.equals("Address") ||
                    currentItem.equals("Insured Address") || currentItem.equals("Subject Address") || currentItem.equals("Inspection Address") ||
                    currentItem.contains("Address")) {

                // Because of the contains test, a name such as "Mailing Address" also receives the
                // record's address.
                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getAddress();

                }

            } else if (currentItem.equals("City") ||
                    currentItem.contains("County")) {

                // Any name containing "County" receives the record's city value, the same as
                // "City".
                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getCity();
                }

            } else if (currentItem.equals("State")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getState();

                }


            } else if (currentItem.equals("Zip") || currentItem.equals("Zip Code")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getZip();

                }

            }else if (currentItem.equals("Phone Number") ||
                    currentItem.equals("Contact Phone") || currentItem.contains("Phone")) {

                if (value[i].equals("") && pojo != null) {
                    // Any name containing "Phone" lands here once the earlier branches have not
                    // matched.
                    value[i] = pojo.getPhone();
                }

            }else if (currentItem.equals("Email") || currentItem.equals("Policyholder Email")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getEmail();

                }


            }else if (currentItem.equals("Policy Number") ||
                    currentItem.equals("Policy No") || currentItem.equals("Application / Policy #:")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getPolicyNumber();
                }

            }else if (currentItem.equals("Square Footage") || currentItem.equals("Building Square Feet")) {

                if (value[i].equals("") && pojo != null) {
                    // Appending "" turns the getter's result into text, so a square footage of
                    // 1850 becomes "1850". The story-count and year branches below do the same.
                    value[i] = pojo.getSquareFootage() + "";

                }


            }else if (currentItem.equals("No of Stories") || currentItem.equals("Number Of Stories")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getNoOfStories() + "";
                }

            }else if (currentItem.equals("Year Built") ||
                    currentItem.equals("Year Of Home") || currentItem.equals("Actual Year Built:")) {

                if (value[i].equals("") && pojo != null) {
                    value[i] = pojo.getYearbuilt() + "";
                }

            } else if (currentItem.equals("Date Inspected:")) {

                if (value[i].equals("") && pojo != null) {
                    // The label is matched with its trailing colon exactly, so "Date Inspected"
                    // without it is not filled here.
                    value[i] = pojo.getInspectionDate();
                }

            }
        }

        // Scans upward from pos itself to the nearest header row. When no header is found it stays
        // 0, so row 0's value is consulted. For example, with headers at 0 and 5, pos 8 gives 5
        // and pos 5 gives 5.
        previous_sub_pos = 0;
        for (int i = pos; i >= 0; i--) {
            if (option_type[i].equals(Static_variables.Field_name[11])) {
                previous_sub_pos = i;
                break;
            }
        }

        // A fresh view gets the empty, header or field layout, and its tag records which one.
        // Later binds use that tag to decide whether a recycled view can be reused.
        if (view == null) {

            // A row is hidden when its rule flag is "false", or when it is a field (not a header)
            // and the nearest header at or above it has the value "no". previous_sub_pos holds
            // that header's index.
            if (rule[pos][0].equals("false") || (!option_type[pos].equals(Static_variables.Field_name[11]) &&
                    value[previous_sub_pos].equals("no"))) {
                view = li.inflate(R.layout.create_temp_inflater_empty, null);
                view.setTag("Empty");

            } else if (option_type[pos].equals(Static_variables.Field_name[11])) {
                view = li.inflate(R.layout.input_temp_header_list_view_tv, null);
                view.setTag("Title");
            } else {
                // If inflation throws InflateException it is swallowed, and view keeps its
                // previous value.
                try {
                    view = li.inflate(R.layout.create_temp_inflater_edittext, null);
                    view.setTag("Not_Empty");

                } catch (InflateException ignored) {
                }

            }

        } else if (view.getTag() == null) {

            if (rule[pos][0].equals("false") || (!option_type[pos].equals(Static_variables.Field_name[11])
                    && value[previous_sub_pos].equals("no"))) {
                view = li.inflate(R.layout.create_temp_inflater_empty, null);
                view.setTag("Empty");

            } else if (option_type[pos].equals(Static_variables.Field_name[11])) {
                view = li.inflate(R.layout.input_temp_header_list_view_tv, null);
                view.setTag("Title");
            } else {
                try {
                    view = li.inflate(R.layout.create_temp_inflater_edittext, null);
                    view.setTag("Not_Empty");

                } catch (InflateException ignored) {
                }
            }

        } else if (((!view.getTag().toString().equals("Not_Empty") && !view.getTag().toString().equals("Title"))
                || !rule[pos][0].equals("false")) && (option_type[pos].equals(Static_variables.Field_name[11])
                || !value[previous_sub_pos].equals("no"))) {
            // A placeholder is upgraded only when the flag is exactly "true". A hidden row that
            // recycles a placeholder keeps it as it is.
            if (view.getTag().toString().equals("Empty") && rule[pos][0].equals("true")) {
                if (option_type[pos].equals(Static_variables.Field_name[11])) {
                    view = li.inflate(R.layout.input_temp_header_list_view_tv, null);
                    view.setTag("Title");
                } else {
                    try {
                        view = li.inflate(R.layout.create_temp_inflater_edittext, null);
                        view.setTag("Not_Empty");

                    } catch (InflateException ignored) {
                    }
                }
            } else if (view.getTag().toString().equals("Not_Empty") && option_type[pos].equals(Static_variables.Field_name[11]) && rule[pos][0].equals("true")) {
                view = li.inflate(R.layout.input_temp_header_list_view_tv, null);
                view.setTag("Title");
            } else if (view.getTag().toString().equals("Title") && !option_type[pos].equals(Static_variables.Field_name[11]) && rule[pos][0].equals("true")) {
                try {
                    view = li.inflate(R.layout.create_temp_inflater_edittext, null);
                    view.setTag("Not_Empty");

                } catch (InflateException ignored) {
                }
            }
        } else {
            // The row must be hidden but the recycled view was a header or field layout, so it is
            // replaced by a placeholder.
            view = li.inflate(R.layout.create_temp_inflater_empty, null);
            view.setTag("Empty");
        }

        // Uses the same hidden test as the layout choice above, so every hidden row arrives here
        // with the placeholder layout, which must contain bottom_line.
        if (rule[pos][0].equals("false") ||
                (!option_type[pos].equals(Static_variables.Field_name[11]) && value[previous_sub_pos].equals("no"))) {
            // Hidden row: only mark the end of its submodule
            if ((pos != option_name.length - 1)) {
                // The group's closing line is drawn under a hidden row when the next row starts a
                // new group. For example, with submodule ids A, A, B, hidden row 1 gets the line.
                if (!submodule_id[pos + 1].equals(submodule_id[pos])) {
                    view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                }
            } else {
                view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
            }
            return view;
        } else if (!option_type[pos].equals(Static_variables.Field_name[11])) {
            // Field-row controls. They are looked up on each bind because views are recycled
            // across positions.
            text_title = (TextView) view.findViewById(R.id.text_title);
            loadTxtView = (TextView) view.findViewById(R.id.loadTxtView);
            starfield_mandatory = (TextView) view.findViewById(R.id.starfield_mandatory);
            txt_Sub_Header = (TextView) view.findViewById(R.id.txt_Sub_Header);
            edit_text = (EditText) view.findViewById(R.id.edit_text);
            icon = (Button) view.findViewById(R.id.icon);
            linear_filed_value = (LinearLayout) view.findViewById(R.id.linear_filed_value);
            linear_map = (LinearLayout) view.findViewById(R.id.linear_map);
            locationFetch = (LinearLayout) view.findViewById(R.id.locationFetch);

            searchParent = (RelativeLayout) view.findViewById(R.id.searchParent);
            radio_From_This_Location = (RadioButton) view.findViewById(R.id.radio_From_This_Location);
            radio_Get_From_Address = (RadioButton) view.findViewById(R.id.radio_Get_From_Address);
            radio_Get_Custom = (RadioButton) view.findViewById(R.id.radio_Get_Custom);
            edt_Place_Search = (EditText) view.findViewById(R.id.edt_Place_Search);
            img_Place_Search_Clear = (ImageView) view.findViewById(R.id.img_Place_Search_Clear);
            img_Place_Search = (ImageView) view.findViewById(R.id.img_Place_Search);
            mapViews = (MapView) view.findViewById(R.id.map);

            // Left pointing at the edit box of the most recently bound field row.
            valueEdit = edit_text;

            txt_Sub_Header.setText(option_name[pos]);
            text_title.setText(option_name[pos]);
            // Each control is tagged with its row position.
            text_title.setTag(pos);
            starfield_mandatory.setTag(pos);
            cf.set_normal_font(text_title);
            text_title.setTag(pos);
            txt_Sub_Header.setTag(pos);
            edit_text.setTag(pos);
            icon.setTag(pos);
            if(option_name[pos].equals("County") || option_name[pos].equals("Zip") ||
                    option_name[pos].equals("State") || option_name[pos].equals("Email") ||
            option_name[pos].equals("Policy No") || option_name[pos].equals("Phone No") ||
        option_name[pos].equals("Explain") || option_name[pos].equals("If no explain")||
                    option_name[pos].contains("Please attach")){
                starfield_mandatory.setVisibility(View.GONE);
            }else{
                starfield_mandatory.setVisibility(View.GONE);
            }



            // The listener keeps its own copy of the value from bind time, but the intents it
            // sends read the adapter's current value[pos].
            edit_text.setOnTouchListener(new on_touch_listener_editbox(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text, loadTxtView));
            // Chooses the trailing icon by field type. Each branch sets the icon's visibility, its
            // background and a touch listener that acts by type when the icon is tapped. For
            // Field_name[1] and [2] the icon is hidden, so editing goes through the edit box
            // listener instead.
            if (option_type[pos].equals(Static_variables.Field_name[1])
                    || option_type[pos].equals(Static_variables.Field_name[2])) {
                icon.setVisibility(View.GONE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
            } else if (option_type[pos].equals(Static_variables.Field_name[3])) {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.n_input_radio);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));

            } else if (option_type[pos].equals(Static_variables.Field_name[4])
                    || option_type[pos].equals(Static_variables.Field_name[5])
                    || option_type[pos].equals("Multi Select Drop Down")) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.n_input_checkbox);
            } else if (option_type[pos].equals(Static_variables.Field_name[7])) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.i_year_picker);
            } else if (option_type[pos].equals(Static_variables.Field_name[8])) {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.imagepicker);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
            } else if (option_type[pos].equals("Calendar-Date")
                    || option_type[pos].equals("Calender-Date")) {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.i_date_picker);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
            } else if (option_type[pos].equals(Static_variables.Field_name[10])) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.i_time_picker);
            } else if (option_type[pos].equals(Static_variables.Field_name[12])) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.n_dynamic_view);
            } else if (option_type[pos].equals(Static_variables.Field_name[14])) {
                icon.setVisibility(View.VISIBLE);
                locationFetch.setVisibility(View.VISIBLE);

                // Shows the clear and search icons only while the search box holds text.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().equals("")) {
                            img_Place_Search_Clear.setVisibility(View.GONE);
                            img_Place_Search.setVisibility(View.GONE);
                        } else {
                            img_Place_Search_Clear.setVisibility(View.VISIBLE);
                            img_Place_Search.setVisibility(View.VISIBLE);
                        }

                    }
                };

                edt_Place_Search.addTextChangedListener(textWatcher);

                //location Fetch

                radio_From_This_Location.setChecked(true);


                MapView mapView;

                mapView = mapViews;


                // The MapView lifecycle requires onCreate before getMapAsync. It receives the
                // bundle given to the constructor.
                mapView.onCreate(bundle);


                // Maps classes such as CameraUpdateFactory need the library initialized before
                // use.
                MapsInitializer.initialize(con);


                // A one-element array so the lambda can change the flag. It is new on each bind,
                // so it guards only against repeated callbacks for this binding.
                final boolean[] isFirstLoad = {true};


                mapView.getMapAsync(mMap -> {
                    if (isFirstLoad[0]) {
                        // The shared gMap field ends up pointing at the map delivered last. The
                        // clear, search and radio handlers use gMap, not mMap, so with several
                        // location rows they act on that latest map.
                        gMap = mMap;
                        gMap.getUiSettings().setZoomGesturesEnabled(true);
                        gMap.getUiSettings().setScrollGesturesEnabled(true);
                        gMap.getUiSettings().setTiltGesturesEnabled(true);
                        gMap.getUiSettings().setRotateGesturesEnabled(true);
                        gMap.getUiSettings().setZoomControlsEnabled(true);
                        gMap.getUiSettings().setMyLocationButtonEnabled(true);

                        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                            @Override
                            public void onMarkerDragStart(Marker marker) {
                            }

                            @Override
                            public void onMarkerDrag(Marker marker) {

                            }

                            @Override
                            public void onMarkerDragEnd(Marker marker) {
                                LatLng markerLocation = marker.getPosition();
                                String newLatLng = markerLocation.latitude + "," + markerLocation.longitude;


                                value[pos] = newLatLng;

                                edit_text.setText(newLatLng);


                            }

                        });

                        String getlatlong = "";


                        if (policy_id.isEmpty()) {
                            policy_id = "";
                        }
                        // A point already saved for this policy takes priority over GPS. Only the
                        // first matching row's latlong column is used.
                        Cursor c = db.db.rawQuery("SELECT * FROM GEO_location_info WHERE policy_id=?", new String[]{String.valueOf(policy_id)});
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            getlatlong = c.getString(c.getColumnIndex("latlong"));
                        }
                        c.close();


                        if (!getlatlong.equals("")) {
                            // Expects "lat,lng". For example, "27.9,-82.4" gives 27.9 and -82.4.
                            // Text without a comma or with non-numeric parts throws from the
                            // parsing here, and nothing in this callback catches it.
                            String[] latLngOnly = getlatlong.split(",");

                            Latitude = Double.parseDouble(latLngOnly[0]);
                            Longitude = Double.parseDouble(latLngOnly[1]);


                            LatLng coordinate;
                            coordinate = new LatLng(Latitude, Longitude);
                            gMap.addMarker(new MarkerOptions().position(coordinate).draggable(true));
                            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                            mapView.onResume();

                        } else {

                            new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {

                                }
                            };

                            // Without a saved point, the last known GPS fix is used. When there is
                            // none, no marker is added and Current_Location keeps whatever it held
                            // before.
                            locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
                            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {
                                Latitude = location.getLatitude();
                                Longitude = location.getLongitude();
                                Current_Location = Latitude + "," + Longitude;
                                edit_text.setText(Current_Location);

                                LatLng coordinate;
                                coordinate = new LatLng(Latitude, Longitude);
                                gMap.addMarker(new MarkerOptions().position(coordinate).draggable(true));
                                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                                mapView.onResume();

                            }


                        }

                        // Only the edit box is filled here. value[pos] keeps its earlier content
                        // until a drag, search or later result writes it.
                        edit_text.setText(getlatlong.equals("") ? Current_Location : getlatlong);
                        mapView.onResume();


                        // Mark the initial map setup as done
                        isFirstLoad[0] = false;
                    }
                });
                // Empties the edit box and removes every marker from the shared map. value[pos] is
                // left as it was.
                img_Place_Search_Clear.setOnClickListener(v -> {
                    edit_text.setText("");
                    gMap.clear();
                });
                img_Place_Search.setOnClickListener(v -> {


                    try {

                        String searchPlace = edt_Place_Search.getText().toString();


                        // The query is URL-encoded first, so "12 Main St" is sent as "12+Main+St".
                        String map = URLEncoder.encode(searchPlace, "utf8");

                        // The result is handled in onPostExecute, on the UI thread, once the
                        // request finishes.
                        DataLongOperationAsynchTask task = new DataLongOperationAsynchTask() {
                            @Override
                            protected void onPostExecute(String... result) {
                                try {


                                    // Reads results[0].geometry.location. A result of "error", an
                                    // empty results array or a missing key throws JSONException,
                                    // which is caught and printed, and nothing is changed.
                                    JSONObject jsonObject = new JSONObject(result[0]);
                                    Longitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                                            .getJSONObject("geometry").getJSONObject("location")
                                            .getDouble("lng");
                                    Latitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                                            .getJSONObject("geometry").getJSONObject("location")
                                            .getDouble("lat");

                                    // A successful search writes the coordinates to value[pos] and
                                    // the edit box and drops a draggable marker.
                                    value[pos] = Latitude + "," + Longitude;
                                    edit_text.setText(value[pos]);

                                    LatLng coordinate;
                                    coordinate = new LatLng(Latitude, Longitude);
                                    gMap.addMarker(new MarkerOptions().position(coordinate).draggable(true));
                                    gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                                    mapView.onResume();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        task.execute(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Current-location choice: hides the search bar and, if Input_page reports GPS
                // enabled, uses the last known fix. Otherwise it asks Input_page to prompt for
                // GPS.
                radio_From_This_Location.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {

                        edt_Place_Search.setText("");
                        searchParent.setVisibility(View.GONE);

                        if (((Input_page) con).CheckGPSEnable()) {
                            locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
                            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {
                                Latitude = location.getLatitude();
                                Longitude = location.getLongitude();
                                Current_Location = Latitude + "," + Longitude;
                                edit_text.setText(Current_Location);
                                LatLng coordinate;
                                coordinate = new LatLng(Latitude, Longitude);
                                gMap.addMarker(new MarkerOptions().position(coordinate).draggable(true));
                                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                                mapView.onResume();
                            }

                        } else {
                            ((Input_page) con).EnableGPSNotification();
                        }
                    }
                });

                // Custom choice: hides the search bar and drops a draggable marker at the last
                // known fix, skipping the GPS-enabled check. Any exception is swallowed.
                radio_Get_Custom.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {

                        try {
                            searchParent.setVisibility(View.GONE);

                            locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
                            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {
                                Latitude = location.getLatitude();
                                Longitude = location.getLongitude();
                                Current_Location = Latitude + "," + Longitude;
                                edit_text.setText(Current_Location);
                                LatLng coordinate;
                                coordinate = new LatLng(Latitude, Longitude);
                                gMap.addMarker(new MarkerOptions().position(coordinate).draggable(true));
                                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                                mapView.onResume();

                            }
                        } catch (Exception e) {


                        }
                    }
                }
                );
                // Address choice: shows the search bar with an empty query. Setting it checked
                // again here has no further effect because it is already checked.
                radio_Get_From_Address.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        radio_Get_From_Address.setChecked(true);
                        searchParent.setVisibility(View.VISIBLE);
                        edt_Place_Search.setText("");
                    }
                }
                );
                // A tap that changes the radio state also fires the checked listener above, so
                // both handlers run for that tap. The marker added here is not draggable.
                radio_From_This_Location.setOnClickListener(v -> {
                            radio_From_This_Location.setChecked(true);
                            edt_Place_Search.setText("");

                            if (((Input_page) con).CheckGPSEnable()) {
                                locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
                                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                                if (location != null) {
                                    Latitude = location.getLatitude();
                                    Longitude = location.getLongitude();
                                    Current_Location = Latitude + "," + Longitude;
                                    edit_text.setText(Current_Location);
                                    LatLng coordinate;
                                    coordinate = new LatLng(Latitude, Longitude);
                                    gMap.addMarker(new MarkerOptions().position(coordinate));
                                    gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                                    mapView.onResume();
                                }

                            } else {
                                ((Input_page) con).EnableGPSNotification();
                            }
                        }
                );
                radio_Get_From_Address.setOnClickListener(v -> {
                    radio_Get_From_Address.setChecked(true);
                    edt_Place_Search.setText("");

                });

                // Repeats the custom lookup on every tap, with a non-draggable marker. Failures
                // are swallowed silently.
                radio_Get_Custom.setOnClickListener(v -> {
                    try {
                        locationManager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null) {
                            Latitude = location.getLatitude();
                            Longitude = location.getLongitude();
                            Current_Location = Latitude + "," + Longitude;
                            edit_text.setText(Current_Location);
                            LatLng coordinate;
                            coordinate = new LatLng(Latitude, Longitude);
                            gMap.addMarker(new MarkerOptions().position(coordinate));
                            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15));
                            mapView.onResume();
                        }
                    } catch (Exception e) {


                    }
                });


                linear_map.setVisibility(View.VISIBLE);
                // For this type the icon's touch listener takes no action; the map controls handle
                // input.
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.gps_icon);
            } else if (option_type[pos].equals(Static_variables.Field_name[15])) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.sign_icon);
            } else if (option_type[pos].equals(Static_variables.Field_name[16])) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
                icon.setBackgroundResource(R.drawable.i_age_picker);
            } else if (option_type[pos].equals(Static_variables.Field_name[13])) {
                icon.setVisibility(View.GONE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
            } else if (option_type[pos].equals(Static_variables.Field_name[17])) {
                icon.setVisibility(View.GONE);
                icon.setOnTouchListener(new on_touch_listener_icon(option_name[pos], value[pos], option_maxl[pos], option_inputtype[pos], pos, edit_text));
            }
            // Replaces a stored "You have saved 0 file" with empty text.
            if (value[pos].equals("You have saved 0 file")) {
                value[pos] = "";
            } else if (value[pos].startsWith("You have saved") || value[pos].isEmpty()) {
                Cursor c = db.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=? and Question_id=?",
                        new String[]{String.valueOf(policy_id), String.valueOf(option_id[pos])});
                if (c.getCount() == 0) {
                    value[pos] = "";
                } else if (c.getCount() == 1) {
                    value[pos] = "You have saved " + c.getCount() + " file";
                } else if (c.getCount() > 1) {
                    value[pos] = "You have saved " + c.getCount() + " files";
                }
                c.close();
            }
            String getString = value[pos];
            try {
                if (option_type[pos].equals(Static_variables.Field_name[1])
                        || option_type[pos].equals(Static_variables.Field_name[2])) {
                    // Values of these two types are stored URL-encoded and decoded for display, so
                    // "a%20b" and "a+b" both show as "a b". The UTF-8 charset is always available,
                    // so the catch is not reached for that reason.
                    getString = URLDecoder.decode(value[pos], "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The text is rendered as HTML, so "&amp;" shows as "&" and tags are applied rather
            // than shown.
            edit_text.setText(Html.fromHtml(getString));
            // Field_name[17] rows show the sub header instead of the title.
            if (option_type[pos].equals(Static_variables.Field_name[17])) {
                txt_Sub_Header.setVisibility(View.VISIBLE);
                text_title.setVisibility(View.GONE);
            } else {
                text_title.setVisibility(View.VISIBLE);
                txt_Sub_Header.setVisibility(View.GONE);
            }

            // Field_name[13] and [17] rows have no visible edit box.
            if (option_type[pos].equals(Static_variables.Field_name[13]) ||
                    option_type[pos].equals(Static_variables.Field_name[17])) {
                edit_text.setVisibility(View.GONE);
            } else {
                edit_text.setVisibility(View.VISIBLE);
            }

            // Runs after the type-based visibility, so a "false" default_visible entry hides the
            // edit box whatever the type.
            if (default_visible[pos].equals("false")) {
                edit_text.setVisibility(View.GONE);
            }

        } else if (option_type[pos].equals(Static_variables.Field_name[11])) {
            TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
            text_tv.setText(option_name[pos]);
            cf.set_normal_font(text_tv);
            text_tv.setTextSize(16);
            // Hidden-row checks read value[previous_sub_pos], which for a header row is the row
            // itself.
            previous_sub_pos = pos;
            // An option of exactly "true" gives the header a checkbox, checked only when the value
            // is "yes". The click listener is attached even while the box is hidden.
            if (option_option[pos].equals("true")) {
                view.findViewById(R.id.header_chk).setVisibility(View.VISIBLE);
                if (value[pos].equals("yes")) {
                    ((CheckBox) view.findViewById(R.id.header_chk)).setChecked(true);
                } else {
                    ((CheckBox) view.findViewById(R.id.header_chk)).setChecked(false);
                }
            } else {
                view.findViewById(R.id.header_chk).setVisibility(View.GONE);
            }
            ((CheckBox) view.findViewById(R.id.header_chk)).setOnClickListener(new oncheck_listener(pos));
        }

        // Non-header rows in a named group get a plain background while the next row stays in the
        // same group. The group's last row, and the list's last row, get the bottom-line
        // background.
        if (!submodule_id[pos].equals("") && !option_type[pos].equals(Static_variables.Field_name[11])) {
            if (pos != option_name.length - 1) {
                if (submodule_id[pos + 1].equals(submodule_id[pos])) {
                    view.findViewById(R.id.parent).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.n_input_listview_edittext_background));
                } else {
                    view.findViewById(R.id.parent).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.n_input_listview_edittext_background_botton_line));
                }
            } else {
                view.findViewById(R.id.parent).setBackgroundDrawable(con.getResources().getDrawable(R.drawable.n_input_listview_edittext_background_botton_line));
            }
        }

        // Re-applies this row's rules on every visible bind, so dependent rows update even without
        // set_Value. A rule change here calls notifyDataSetChanged, which makes the list bind
        // again.
        set_visisbility(pos);
        return view;
    }

    /**
     * Handles touches on a field row's edit box. Action is taken only on ACTION_UP, and returning
     * false lets the EditText still take focus and handle the touch itself.
     */
    class on_touch_listener_editbox implements View.OnTouchListener {

        int max_length, pos;
        String value, input_type, title;
        EditText ed;
        TextView txtView;


        public on_touch_listener_editbox(String title, String value, int max_length, String input_type, int pos
                , EditText ed, TextView txtView) {
            this.title = title;
            this.value = value;
            this.input_type = input_type;
            this.max_length = max_length;
            this.pos = pos;
            this.ed = ed;
            this.txtView = txtView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!Preview) {
                    // Text types open Edittext_alert with the title, current value, length limit
                    // and input type. The position goes along so the result can be matched to the
                    // row.
                    if (option_type[pos].equals(Static_variables.Field_name[1])
                            || option_type[pos].equals(Static_variables.Field_name[2])) {

                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Edittext_alert.class);
                        newint.putExtra("Title", option_name[pos]);
                        newint.putExtra("Value", Input_inpection_fields.this.value[pos]);
                        newint.putExtra("Max_length", option_maxl[pos]);
                        newint.putExtra("Input_type", option_inputtype[pos]);
                        newint.putExtra("pos", pos);
                        ((Activity) con).startActivityForResult(newint, Static_variables.edtitext_alert_code);
                    } else if (option_type[pos].equals(Static_variables.Field_name[8])) {
                        // Shows this row's loading text and publishes it through the static
                        // loadTxtView before opening Image_picker in view-only mode.
                        txtView.setVisibility(View.VISIBLE);
                        loadTxtView = txtView;
                        Intent intemt = new Intent(con, Image_picker.class);
                        intemt.putExtra("pos", pos);
                        intemt.putExtra("id", policy_id);

                        // The PDF test is case-sensitive and matches anywhere in the option text.
                        intemt.putExtra("pdf", option_option[pos].contains("PDF") ? true : false);
                        intemt.putExtra("field_name", option_name[pos]);
                        intemt.putExtra("question_id", option_id[pos]);
                        intemt.putExtra("max_img", option_maximg[pos]);
                        intemt.putExtra("caption", option_caption[pos]);
                        intemt.putExtra("tablename", tablename);
                        intemt.putExtra("insptype_id", insp_typeid);
                        intemt.putExtra("Only_View", true);
                        ((Activity) con).startActivityForResult(intemt, Static_variables.select_photos_code);
                    } else if (option_type[pos].equals("Single Select Drop Down")
                            && option_name[pos].equals("Year Built")) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Edittext_alert.class);
                        newint.putExtra("Title", option_name[pos]);
                        newint.putExtra("Value", Input_inpection_fields.this.value[pos]);
                        newint.putExtra("Max_length", option_maxl[pos]);
                        newint.putExtra("Input_type", option_inputtype[pos]);
                        newint.putExtra("pos", pos);
                        ((Activity) con).startActivityForResult(newint, Static_variables.edtitext_alert_code);
                    }
                } else {
                    // In preview mode only the dynamic page opens, with Preview passed as true.
                    if (option_type[pos].equals(Static_variables.Field_name[12])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Dynamicfield_input_page.class);
                        newint.putExtra("option", option_option[pos]);
                        newint.putExtra("pos", pos);
                        newint.putExtra("id", option_id[pos]);
                        newint.putExtra("Name", option_name[pos]);
                        newint.putExtra("Preview", Preview);
                        newint.putExtra("Policy_id", policy_id);
                        newint.putExtra("insptype_id", insp_typeid);
                        newint.putExtra("Selected", Input_inpection_fields.this.value[pos]);
                        ((Activity) con).startActivityForResult(newint, Static_variables.dynamic_input_code);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Handles icon taps by field type, again only on ACTION_UP and returning false. Each type
     * opens its own screen with its own request code. option_selection_code is shared by
     * option_selector and Location_Picker, and code 13 is shared by all four file sources.
     */
    class on_touch_listener_icon implements View.OnTouchListener {

        int max_length, pos;
        String value, input_type, title;
        EditText ed;

        public on_touch_listener_icon(String title, String value, int max_length, String input_type, int pos, EditText ed) {
            this.title = title;
            this.value = value;
            this.input_type = input_type;
            this.max_length = max_length;
            this.pos = pos;
            this.ed = ed;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!Preview) {
                    if (option_type[pos].equals(Static_variables.Field_name[12])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Dynamicfield_input_page.class);
                        newint.putExtra("option", option_option[pos]);
                        newint.putExtra("pos", pos);
                        newint.putExtra("id", option_id[pos]);
                        newint.putExtra("Name", option_name[pos]);
                        newint.putExtra("Preview", Preview);
                        newint.putExtra("Policy_id", policy_id);
                        newint.putExtra("insptype_id", insp_typeid);
                        newint.putExtra("Selected", Input_inpection_fields.this.value[pos]);
                        ((Activity) con).startActivityForResult(newint, Static_variables.dynamic_input_code);
                    } else if (option_type[pos].equals(Static_variables.Field_name[14])) {
                        // The location field is handled by the map controls in the row
                    } else if (option_type[pos].equals(Static_variables.Field_name[4])
                            || option_type[pos].equals(Static_variables.Field_name[3])
                            || option_type[pos].equals(Static_variables.Field_name[7])
                            || option_type[pos].equals(Static_variables.Field_name[16])
                            || option_type[pos].equals(Static_variables.Field_name[5])
                            || option_type[pos].equals("Multi Select Drop Down")) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, option_selector.class);
                        newint.putExtra("option", option_option[pos]);
                        newint.putExtra("pos", pos);
                        // Field_name[4] and "Multi Select Drop Down" open the selector in
                        // multiple-choice mode. The other listed types open it in single-choice
                        // mode.
                        if (option_type[pos].equals(Static_variables.Field_name[4])
                                || option_type[pos].equals("Multi Select Drop Down")) {
                            newint.putExtra("multti_type", true);
                        } else {
                            newint.putExtra("multti_type", false);
                        }
                        newint.putExtra("Preview", Preview);
                        newint.putExtra("Optionname", option_name[pos]);
                        newint.putExtra("Selected", Input_inpection_fields.this.value[pos]);
                        ((Activity) con).startActivityForResult(newint, Static_variables.option_selection_code);
                    } else if (option_type[pos].equals(Static_variables.Field_name[1])
                            || option_type[pos].equals(Static_variables.Field_name[2])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Edittext_alert.class);
                        newint.putExtra("Title", option_name[pos]);
                        newint.putExtra("Value", Input_inpection_fields.this.value[pos]);
                        newint.putExtra("Max_length", option_maxl[pos]);
                        newint.putExtra("Input_type", option_inputtype[pos]);
                        newint.putExtra("pos", pos);
                        ((Activity) con).startActivityForResult(newint, Static_variables.edtitext_alert_code);
                    } else if (option_type[pos].equals(Static_variables.Field_name[8])) {

                        // Counts the active documents already saved before the choice is offered.
                        // This reads Vars.dy_pos as it was before the reset to 0 further down.
                        int val = getImageCount(pos);
                        // The chooser opens only below the cap. For example, with a cap of 3, two
                        // saved files open it and three show the limit toast.
                        if (val < option_maximg[pos]) {

                            // Publishes the field's context in static Vars fields before any
                            // picker starts, for code that reads them after the pick.
                            Vars.pos = pos;
                            Vars.policy_id = policy_id;
                            Vars.field_name = option_name[pos];
                            Vars.question_id = option_id[pos];
                            Vars.max_img = option_maximg[pos];
                            Vars.caption = option_caption[pos];
                            Vars.tablename = tablename;
                            Vars.insptype_id = insp_typeid;

                            // The instance is used only for setSelectedBottomHeight. All other
                            // picker settings are static Config fields.
                            Config config = new Config();
                            Config.setToolbarTitleRes(option_name[pos]);
                            Config.selectionMin = 1;
                            // selectionLimit receives the count already saved, while
                            // tot_image_count_type receives the field's maximum.
                            Config.selectionLimit = val;
                            Config.tot_image_count_type = option_maximg[pos];
                            if (option_option[pos].contains("PDF")) {
                                Vars.pdf = true;
                                Config.pdf = true;
                            } else {
                                Vars.pdf = false;
                                Config.pdf = false;
                            }
                            config.setSelectedBottomHeight(R.dimen.bottom_height);
                            Config.flashOn = true;

                            Vars.dy_pos = 0;

                            // The chooser is stored in the static
                            // GlobalVariable.alertDialogForFile so that each option's handler can
                            // dismiss it. It is assigned before it is shown, so no tap can reach a
                            // handler earlier. It is not cancelable, so closeImg or an option is
                            // the only way out.
                            AlertDialog.Builder builder = new AlertDialog.Builder(con);
                            View view_ins = ((Activity) con).getLayoutInflater().inflate(R.layout.file_selector_layout, null);
                            AppCompatImageView closeImg = (AppCompatImageView) view_ins.findViewById(R.id.closeImg);


                            RelativeLayout camLay = (RelativeLayout) view_ins.findViewById(R.id.camLay);
                            RelativeLayout galleryLay = (RelativeLayout) view_ins.findViewById(R.id.galleryLay);
                            RelativeLayout videoLay = (RelativeLayout) view_ins.findViewById(R.id.videoLay);
                            RelativeLayout pdfLay = (RelativeLayout) view_ins.findViewById(R.id.pdfLay);

                            if (option_option[pos].contains("PDF")) {
                                pdfLay.setVisibility(View.VISIBLE);
                            } else {
                                pdfLay.setVisibility(View.GONE);
                            }

                            // The camera path leaves the Config gallery, video and pdf flags as
                            // they were. Each of the three picker paths below sets exactly one of
                            // them true.
                            camLay.setOnClickListener(view -> {

                                Intent i = new Intent(con, DynamicTempCamera.class);
                                ((Activity) con).startActivityForResult(i, INTENT_REQUEST_GET_IMAGES);
                                GlobalVariable.alertDialogForFile.dismiss();

                            });

                            galleryLay.setOnClickListener(view -> {

                                Config.gallery = true;
                                Config.video = false;
                                Config.pdf = false;
                                Intent intent1 = new Intent(con, ImagePickerActivity.class);
                                ((Activity) con).startActivityForResult(intent1, INTENT_REQUEST_GET_IMAGES);
                                GlobalVariable.alertDialogForFile.dismiss();

                            });

                            videoLay.setOnClickListener(view -> {

                                Config.gallery = false;
                                Config.pdf = false;
                                Config.video = true;
                                Intent intent1 = new Intent(con, ImagePickerActivity.class);
                                ((Activity) con).startActivityForResult(intent1, INTENT_REQUEST_GET_IMAGES);
                                GlobalVariable.alertDialogForFile.dismiss();

                            });


                            pdfLay.setOnClickListener(view -> {

                                Config.gallery = false;
                                Config.video = false;
                                Config.pdf = true;
                                Intent intent1 = new Intent(con, ImagePickerActivity.class);
                                ((Activity) con).startActivityForResult(intent1, INTENT_REQUEST_GET_IMAGES);
                                GlobalVariable.alertDialogForFile.dismiss();

                            });

                            builder.setView(view_ins);
                            builder.setCancelable(false);
                            GlobalVariable.alertDialogForFile = builder.create();

                            closeImg.setOnClickListener((view) -> {
                                GlobalVariable.alertDialogForFile.dismiss();
                            });

                            GlobalVariable.alertDialogForFile.show();

                        } else {

                            // Reached when the cap is met. Any progress dialog is dismissed, and
                            // the toast wording depends on whether the cap is one file or several.
                            if (ProgressBar.commonProgressDialog != null) {
                                ProgressBar.dismiss();
                            }
                            if (option_maximg[pos] == 1) {
                                cf.show_toast(null,
                                        "Exceed the limit. Max image 1, Already uploaded.",
                                        Toast.LENGTH_SHORT);
                            } else if (option_maximg[pos] > 1) {
                                cf.show_toast(null,
                                        "Exceed the limit. Max images "
                                                + option_maximg[pos]
                                                + ", Already uploaded.",
                                        Toast.LENGTH_SHORT);
                            }
                        }


                    } else if (option_type[pos].equals("Calendar-Date") || option_type[pos].equals("Calender-Date")) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        // Dismisses the progress dialog itself once the date picker is shown.
                        showDialogDate(ed, pos, option_name[pos]);
                    } else if (option_type[pos].equals(Static_variables.Field_name[10])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        showDialogtime(ed, pos);
                    } else if (option_type[pos].equals(Static_variables.Field_name[15])) {
                        // Signature fields open Insp_Signature with the same policy, question and
                        // caption details as image fields.
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Insp_Signature.class);
                        newint.putExtra("pos", pos);
                        newint.putExtra("id", policy_id);
                        newint.putExtra("field_name", option_name[pos]);
                        newint.putExtra("question_id", option_id[pos]);
                        newint.putExtra("max_img", option_maximg[pos]);
                        newint.putExtra("caption", option_caption[pos]);
                        newint.putExtra("insptype_id", insp_typeid);
                        ((Activity) con).startActivityForResult(newint, Static_variables.signature_activity_code);
                    }
                    else if (option_type[pos].equals(Static_variables.Field_name[17])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        // Field_name[17] opens Location_Picker with the current value passed as
                        // Old_Value.
                        Intent newint = new Intent(con, Location_Picker.class);
                        newint.putExtra("option", option_option[pos]);
                        newint.putExtra("pos", pos);
                        newint.putExtra("Preview", Preview);
                        newint.putExtra("Optionname", option_name[pos]);
                        newint.putExtra("Old_Value", Input_inpection_fields.this.value[pos]);
                        ((Activity) con).startActivityForResult(newint, Static_variables.option_selection_code);
                    }

                } else {
                    if (option_type[pos].equals(Static_variables.Field_name[12])) {
                        ProgressBar.showCommonProgressDialog((Activity) con, "PLEASE WAIT",
                                "Loading...");
                        Intent newint = new Intent(con, Dynamicfield_input_page.class);
                        newint.putExtra("option", option_option[pos]);
                        newint.putExtra("pos", pos);
                        newint.putExtra("id", option_id[pos]);
                        newint.putExtra("Name", option_name[pos]);
                        newint.putExtra("Preview", Preview);
                        newint.putExtra("Policy_id", policy_id);
                        newint.putExtra("insptype_id", insp_typeid);
                        newint.putExtra("Selected", Input_inpection_fields.this.value[pos]);
                        ((Activity) con).startActivityForResult(newint, Static_variables.dynamic_input_code);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Header checkbox handler. Unchecking stores "no" and clears the values of the following rows
     * while each has the same submodule_id as the row before it. Checking stores "yes" and
     * restores nothing.
     */
    class oncheck_listener implements View.OnClickListener {
        int pos;

        public oncheck_listener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            if (!((CheckBox) view).isChecked()) {
                value[pos] = "no";
                // Stops at the first change of group by moving i past the end. For example, with
                // ids S1, S1, S1, S2 and pos 0, rows 1 and 2 are cleared. If the next row is
                // already in another group, nothing is cleared.
                for (int i = pos + 1; i < value.length; i++) {
                    if (submodule_id[i - 1].equals(submodule_id[i])) {
                        value[i] = "";
                    } else {
                        i = value.length;
                    }
                }
            } else {
                value[pos] = "yes";
            }
            // The re-bind hides the field rows under a "no" header, because getView tests
            // value[previous_sub_pos].
            notifyDataSetChanged();
        }
    }

    /**
     * Opens a date picker on today's date. Only a name exactly "Date Inspected" gets a minimum
     * date of now minus one second, which disables earlier days.
     */
    public void showDialogDate(EditText ed, int p, String name) {
        int year, month, date;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        date = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog d = new DatePickerDialog(con, new mDateSetListener(ed, p), year, month, date);
        if (name.equals("Date Inspected")) {
            d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        d.show();
        if (ProgressBar.commonProgressDialog != null) {
            ProgressBar.dismiss();
        }
    }

    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        EditText ed;
        int pos;

        mDateSetListener(EditText ed, int p) {
            this.ed = ed;
            pos = p;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The month from the picker is zero-based, so 1 is added, and nothing is zero-padded.
            // March 5 gives "3/5/" followed by the year and a trailing space, and the same text is
            // stored in value[pos].
            ed.setText((month + 1) + "/" + day + "/" + year + " ");
            value[pos] = (month + 1) + "/" + day + "/" + year + " ";
        }
    }

    public void showDialogtime(EditText ed, int p) {
        int hour, min;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        // The last argument selects the 12-hour picker layout.
        timepicker = new TimePickerDialog(con, new timePickerListener(ed, p), hour, min, false);
        timepicker.show();
        if (ProgressBar.commonProgressDialog != null) {
            ProgressBar.dismiss();
        }
    }

    class timePickerListener implements TimePickerDialog.OnTimeSetListener {
        EditText ed;
        int pos;

        timePickerListener(EditText ed, int p) {
            this.ed = ed;
            pos = p;
        }

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            StringBuilder time = new StringBuilder();

            // Converts to 12-hour text without zero padding: 14:07 gives "2:7 PM" and 12:05 gives
            // "12:5 PM".
            if (hourOfDay >= 12) {
                time.append(hourOfDay == 12 ? 12 : hourOfDay - 12).append(":").append(minute).append(" PM");
            } else {
                // Midnight shows as 12: 0:30 gives "12:30 AM" and 9:05 gives "9:5 AM".
                time.append(hourOfDay == 0 ? 12 : hourOfDay).append(":").append(minute).append(" AM");
            }
            ed.setText(time);
            // Only this row's value is stored. Unlike set_Value, no rules are re-applied and the
            // list is not notified.
            value[pos] = time.toString();
        }
    }

    /**
     * Applies every rule whose trigger is row pos. condtion[0] holds when the value equals R_value
     * and is not empty, [1] when it differs and is not empty, [2] when it is empty, [3] when it is
     * not empty, and [4] when it contains R_value. Each rule's outcome is then handed to
     * check_condition or applied directly.
     */
    public void set_visisbility(int pos) {
        if (visibility_setting != null) {
            for (int i = 0; i < visibility_setting.length; i++) {

                // A rule whose target id matched no row has a null [4]. It is mapped to a marker
                // text and skipped, so rules for rows outside this adapter are ignored.
                if (!(visibility_setting[i][4] == null ? "empty_string" : visibility_setting[i][4]).equalsIgnoreCase("empty_string")) {
                    int id = Integer.parseInt(visibility_setting[i][4]);
                    if (visibility_setting[i][1].equals(option_id[pos])) {
                        if ((visibility_setting[i][2].equals(Static_variables.condtion[0]) && value[pos].equals(visibility_setting[i][3]) && !value[pos].equals(""))
                                || (visibility_setting[i][2].equals(Static_variables.condtion[1]) && !value[pos].equals(visibility_setting[i][3]) && !value[pos].equals(""))
                                || (visibility_setting[i][2].equals(Static_variables.condtion[2]) && value[pos].equals(""))
                                || (visibility_setting[i][2].equals(Static_variables.condtion[3]) && !value[pos].equals(""))
                                || (visibility_setting[i][2].equals(Static_variables.condtion[4]) && value[pos].contains(visibility_setting[i][3]))) {
                            boolean t1 = false, t2 = false;
                            // On a match with overall[1] and the target hidden, check_condition
                            // re-checks all rules for that target before showing it. With
                            // overall[2] it shows the target at once. An already visible target is
                            // left alone.
                            if (rule[id][2].equals(Static_variables.overall[1])) {
                                if (!rule[id][0].equals("true")) {
                                    t1 = true;
                                    t2 = true;
                                }
                            } else if (rule[id][2].equals(Static_variables.overall[2])) {
                                if (!rule[id][0].equals("true")) {
                                    t2 = true;
                                }
                            }

                            if (t2) {
                                check_condition(i, pos, t1, id, true);
                            }
                        } else {
                            boolean t1 = false, t2 = false;
                            // On a mismatch with overall[2] and the target visible,
                            // check_condition hides it only when no rule for it still holds. In
                            // every other case a visible target is hidden at once and its value
                            // cleared.
                            if (!rule[id][2].equals(Static_variables.overall[1])
                                    && rule[id][2].equals(Static_variables.overall[2])
                                    && rule[id][0].equals("true")) {
                                t1 = true;
                                t2 = true;
                            }
                            if (t2) {
                                check_condition(i, pos, t1, id, false);
                            } else {
                                if (rule[id][0].equals("true")) {
                                    rule[id][0] = "false";
                                    value[id] = "";
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With val false the target row id and the row in rule[id][3] are shown unconditionally. With
     * val true, every rule sharing this target's R_p_id is re-checked. all_hold ends true only if all of
     * them hold, and any_holds ends true if any one holds. cet_vis says whether the caller saw a match
     * (show) or a mismatch (hide).
     */
    public void check_condition(int sub_pos, int pos, boolean val, int id, Boolean cet_vis) {
        if (val) {
            boolean all_hold = true, any_holds = false;
            for (int i = 0; i < visibility_setting.length; i++) {
                // Selects the rules whose R_p_id is this target's id. [5] gives the row whose
                // value each of those rules tests.
                if (option_id[Integer.parseInt(visibility_setting[sub_pos][4])].equals(visibility_setting[i][0])) {
                    int qu_id = Integer.parseInt(visibility_setting[i][5]);
                    if ((visibility_setting[i][2].equals(Static_variables.condtion[0]) && value[qu_id].equals(visibility_setting[i][3]) && !value[qu_id].equals(""))
                            || (visibility_setting[i][2].equals(Static_variables.condtion[1]) && !value[qu_id].equals(visibility_setting[i][3]) && !value[qu_id].equals(""))
                            || (visibility_setting[i][2].equals(Static_variables.condtion[2]) && value[qu_id].equals(""))
                            || (visibility_setting[i][2].equals(Static_variables.condtion[3]) && !value[qu_id].equals(""))
                            || (visibility_setting[i][2].equals(Static_variables.condtion[4]) && value[qu_id].contains(visibility_setting[i][3]))) {
                        any_holds = true;
                    } else {
                        all_hold = false;
                    }
                }
            }
            // Shows the target only when the caller saw a match and every rule for the target
            // holds. The row named by rule[id][3] is shown with it.
            if (all_hold && cet_vis) {
                if (!rule[id][0].equals("true")) {
                    rule[id][0] = "true";
                    rule[Integer.parseInt(rule[id][3])][0] = "true";
                    notifyDataSetChanged();
                }
            } else if (any_holds == false && !cet_vis) {
                if (rule[id][0].equals("true")) {
                    rule[id][0] = "false";
                    value[id] = "";
                    String val1 = "false";
                    // The companion row rule[id][3] stays visible if any row from it onward, in
                    // the target's group, is still flagged "true". The scan stops at the first row
                    // of another group. For example, with rule[id][3] = 4 and rows 4 to 6 in the
                    // group, one "true" among them keeps row 4 "true".
                    for (int i = Integer.parseInt(rule[id][3]); i < option_id.length; i++) {
                        if (submodule_id[i].equals(submodule_id[id])) {
                            if (rule[i][0].equals("true")) {
                                val1 = "true";
                            }
                        } else {
                            i = option_id.length;
                        }
                    }
                    rule[Integer.parseInt(rule[id][3])][0] = val1;
                    notifyDataSetChanged();
                }
            }
        } else {
            // Called with val false: the target and its companion row are shown without
            // re-checking the other rules.
            if (!rule[id][0].equals("true")) {
                rule[id][0] = "true";
                rule[Integer.parseInt(rule[id][3])][0] = "true";
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the number of active documents (doc_status 'true') for this policy and question at
     * the matrix row and column held in Vars.sub_id and Vars.dy_pos. It returns 0 when there are
     * none.
     */
    private int getImageCount(int pos) {
        int k;
        Cursor c = db.db.rawQuery("SELECT * FROM Input_documents WHERE Policy_id=? and Question_id=? and Question_matrix_row_id=? and Question_matrix_column_id=? and doc_status='true' order by cast(doc_Order as int)",
                new String[]{String.valueOf(policy_id), String.valueOf(option_id[pos]), String.valueOf(Vars.sub_id), String.valueOf(Vars.dy_pos)});
        k = c.getCount();
        c.close();
        return k;
    }

    private void getImages() {
        // Dismisses any open progress dialog before opening the image picker with the shared file
        // request code.
        if (ProgressBar.commonProgressDialog != null) {
            ProgressBar.dismiss();
        }
        Intent i = new Intent(con, ImagePickerActivity.class);
        ((Activity) con).startActivityForResult(i, INTENT_REQUEST_GET_IMAGES);

    }

    /**
     * A single request code for the camera, gallery, video and PDF launches, so their results all
     * arrive under 13.
     */
    private final static int INTENT_REQUEST_GET_IMAGES = 13;


    /**
     * Geocodes a search. Here onPostExecute does nothing; the instance created in the search
     * handler overrides it to place the marker.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(String... params) {
            try {
                String values = params[0];
                // Input_page.getLatLongByURL runs on the background thread here. The address
                // parameter arrives already URL-encoded from the search handler.
                String s = ((Input_page)con).getLatLongByURL("https://maps.googleapis.com/maps/api/geocode/json?address=" + values + "&key=" + con.getResources().getString(R.string.maps_key));

                Log.d("Map_URl ", "req " + "https://maps.googleapis.com/maps/api/geocode/json?address=" + values);

                return new String[]{s};
            } catch (Exception e) {
                // Any failure becomes the text "error", which then fails JSON parsing in the
                // caller's onPostExecute, where it is caught and printed.
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String... result) {


        }
    }

}

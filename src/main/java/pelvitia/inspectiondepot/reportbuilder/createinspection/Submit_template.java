/*
 * Lets an inspector finish a custom inspection template and upload it to a server. The screen
 * offers a submit mode, checks a random verification word and validates every active module, then
 * runs Start_xporting in the background. In the background, save_the_fileds_colums fills in
 * missing column names and calls create_input_table. That method records the value-table rows and
 * builds CREATE TABLE statements, then calls send_json_file, which marks the template complete,
 * serialises its tables into JSON, creates the local tables and POSTs the JSON. Outcomes come back
 * through the shared handler_msg and response_msg fields, and clear_all undoes a new template's
 * export rows when the upload fails or the screen finishes mid-export.
 */
package pelvitia.inspectiondepot.reportbuilder.createinspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import pelvitia.inspectiondepot.reportbuilder.HomeScreen;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitResponse;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_string_xml;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that owns the whole submit flow. Its fields carry state between the UI thread, the
 * AsyncTask and the helper methods, so the order onCreate, clicker, Start_xporting, onPostExecute
 * matters.
 */
public class Submit_template extends Activity {

    /**
     * Helper used here for fonts, toasts, the success dialog and the crash-details preference.
     */
    CommonFunction cf;


    /**
     * Root view of the layout; toasts, the success dialog and the keyboard-hiding call are all
     * anchored to it.
     */
    View parent;

    /**
     * Database helper. Its inspector_id and inspector_role members hold the current user, its db
     * member runs the raw SQL built throughout the class, and encode/decode wrap text written to
     * and read from the template tables.
     */
    DataBaseHelper db;

    /**
     * Spinner over Static_variables.submit_mode. Index 1 is the mode that opens the description
     * dialog and can make the uploaded template inactive for non-admins; index 0 is the mode
     * clear_all writes back.
     */
    Spinner sp;
    /**
     * Supplies the connectivity check before export and the SOAP namespace used by the SOAP
     * variant of the upload.
     */
    Webservice_config wb;

    /**
     * xml gathers the value-table Tablerow entries built by create_input_table; xml_insert is
     * rebuilt for each upload and turns template rows into JSON or XML.
     */
    Convert_string_xml xml, xml_insert;
    /**
     * Root "Tabledetails" node of xml, created in onCreate and appended to by create_input_table;
     * send_inspectiontype_parent repoints it at the xml_insert document.
     */
    Element root_element;

    /**
     * Progress state. progress_live marks a running export so finish() knows to roll back, and
     * progress_toast holds the outcome message set in onPostExecute.
     */
    Progress_staticvalues p_sv;
    /**
     * Template id from the launching Intent; it stays "0" when no extras were passed, and almost
     * every query below filters on it.
     */
    String insp_id = "0";
    /**
     * Mode stored on the template row, decoded; used only to restore the spinner when editing.
     */
    String form_mode = "";
    /**
     * etsetword shows the verification word and etgetword takes the user's answer.
     */
    private EditText etgetword, etsetword;
    /**
     * Description dialog for the index-1 mode; the listeners dismiss or cancel it through this
     * field.
     */
    Dialog dialog1;

    /**
     * Outcome code written by the background path and read in onPostExecute: 1 after a 200
     * response or a successful SOAP table creation, 0 after a failed HTTP status or an exception
     * from create_input_table, 2 after a network or JSON exception.
     */
    int handler_msg = 0;
    /**
     * Response body on success or the exception message on failure. It is reset to empty at the
     * start of each export, and an empty or null value makes onPostExecute show the generic server
     * message.
     */
    String response_msg = "";
    /**
     * One shared generator for picking verification words in onCreate and on refresh.
     */
    private static final Random random = new Random();
    /**
     * Expected verification answer: the chosen word with every space removed.
     */
    private String word;


    /**
     * Loads the template id and inspector, fills the mode spinner, restores the saved mode when
     * editing, prepares the XML root for value tables and picks the first verification word.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_temp_submit_layout);

        cf = new CommonFunction(Submit_template.this);
        db = new DataBaseHelper(this);
        // Clears the stored crash-details preference each time the screen opens.
        cf.SetPref(Submit_template.this, "Pref_Crash_Details", "");

        parent = (View) this.findViewById(R.id.parent);

        Bundle bundle = this.getIntent().getExtras();
        wb = new Webservice_config(Submit_template.this);

        if (bundle != null) {
            // getString returns null when the key is missing, so a bundle without "insp_id"
            // replaces the "0" default with null; sql_literal then quotes it as the text 'null'.
            insp_id = bundle.getString("insp_id");
            // The inspector id is kept on the helper, so later queries and payloads read it from
            // db.inspector_id rather than from this activity.
            db.inspector_id = bundle.getString("inspector_id");
        }


        cf.set_normal_font_for_all(((View) findViewById(R.id.parent)));

        cf.set_header_fonts(((TextView) findViewById(R.id.txthead)));

        sp = (Spinner) findViewById(R.id.sp_post_values);

        // The adapter shows the fixed submit_mode labels; positions match the array indices used
        // everywhere else in this class.
        MySpinnerAdapter ad = new MySpinnerAdapter(Submit_template.this, R.layout.view_spinner_item, Static_variables.submit_mode);
        sp.setAdapter(ad);

        sp.setOnItemSelectedListener(new OnItemSelectedListener() {

            // Other modes do nothing here; the chosen mode is only written to the template row
            // when the upload runs.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long id) {

                // Public mode asks for a description of the shared form
                if (sp.getSelectedItem().toString().equals(Static_variables.submit_mode[1])) {
                    // A translucent, title-less dialog reuses the alert layout, hiding its main
                    // section and showing only the description section.
                    dialog1 = new Dialog(Submit_template.this, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog1.getWindow().setContentView(R.layout.alert);
                    View ll = dialog1.findViewById(R.id.main);
                    ll.setVisibility(View.GONE);
                    View ll1 = dialog1.findViewById(R.id.subtemppublic_desc);
                    ll1.setVisibility(View.VISIBLE);
                    EditText ed = (EditText) dialog1.findViewById(R.id.ed_Description);
                    try {
                        // Prefills the box from an existing tb_DRB_Temp_submit row for this
                        // template; any database error is swallowed and the box stays empty.
                        Cursor cur_desc = db.SelectTablefunction("tb_DRB_Temp_submit", " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");
                        if (cur_desc.getCount() > 0) {
                            cur_desc.moveToFirst();
                            ed.setText(db.decode(cur_desc.getString(cur_desc.getColumnIndex("Ins_t_description"))));
                        }
                        cur_desc.close();
                    } catch (Exception e) {

                    }
                    Button b1 = (Button) dialog1.findViewById(R.id.sub_approve);
                    Button b2 = (Button) dialog1.findViewById(R.id.sub_cancel);
                    ImageView close = (ImageView) dialog1.findViewById(R.id.helpclose);
                    TextView header_name = (TextView) dialog1.findViewById(R.id.txthead);
                    // The header text and the mode label are set on each opening, and fonts are
                    // reapplied to the freshly inflated views.
                    header_name.setText("Enter Description");

                    TextView mode = (TextView) dialog1.findViewById(R.id.mode_form);
                    mode.setText(Static_variables.submit_mode[1]);

                    cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
                    cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
                    cf.set_sub_header_fonts((TextView) dialog1.findViewById(R.id.mode_form));
                    close.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    // This button only clears the text; the dialog stays open until saved or
                    // closed.
                    b2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ed.setText("");
                        }
                    });
                    b1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Blank or whitespace-only text is rejected with a toast and nothing
                            // is stored.
                            if (!ed.getText().toString().trim().equals("")) {
                                try {
                                    // One row per template: if a row exists only its description
                                    // is replaced, otherwise a row is inserted with the inspector,
                                    // the currently selected mode, the description and
                                    // db.datewithtime as the creation time.
                                    Cursor cur_desc1 = db.SelectTablefunction("tb_DRB_Temp_submit", " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");
                                    if (cur_desc1.getCount() > 0) {
                                        db.db.execSQL("UPDATE tb_DRB_Temp_submit SET Ins_t_description='" + db.encode(ed.getText().toString()) + "' WHERE ins_t_custom_id=" + sql_literal(insp_id));
                                    } else {
                                        String desc_save = " INSERT INTO "
                                                + "tb_DRB_Temp_submit"
                                                + " (ins_t_custom_id,ins_t_inspector_id,Ins_t_mode,Ins_t_description,ins_created_date) VALUES " +
                                                "(" + sql_literal(insp_id)
                                                + ","
                                                + sql_literal(db.inspector_id)
                                                + ",'"
                                                + db.encode(sp.getSelectedItem().toString())
                                                + "','"
                                                + db.encode(ed.getText().toString())
                                                + "','"
                                                + db.datewithtime
                                                + "')";
                                        db.db.execSQL(desc_save);
                                    }
                                    cur_desc1.close();

                                    // The success dialog shows before the description dialog is
                                    // cancelled; if a database call throws, both are skipped
                                    // silently and the dialog stays open.
                                    cf.show_sucessdialog(Submit_template.this, parent, "Saved Successfully", 1);
                                    dialog1.cancel();

                                } catch (Exception e) {


                                }
                            } else {
                                cf.show_toast(parent, "Please enter description", 0);

                            }
                        }
                    });
                    dialog1.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Reads the stored mode of the template so an edited template opens with the same spinner
        // choice.
        Cursor is = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");
        if (is.getCount() > 0) {
            is.moveToFirst();
            form_mode = db.decode(is.getString(is.getColumnIndex("Ins_t_mode")));
        }
        is.close();
        // Edit mode restores the saved choice and lets only the admin role change it; a new
        // template always starts at index 0 and its spinner keeps its default enabled state.
        if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

            if (!form_mode.isEmpty()) {
                // Matching is by substring, so any saved mode containing the public label maps to
                // index 1, while an empty or different mode maps to index 0.
                if (form_mode.toString().contains("Public - Share My Form To Other Users")) {
                    sp.setSelection(1);
                } else {
                    sp.setSelection(0);
                }
            } else {
                sp.setSelection(0);
            }


            // The role is lower-cased first, so "Admin" and "ADMIN" also enable the spinner.
            if (db.inspector_role.toLowerCase().equals("admin")) {
                sp.setEnabled(true);
            } else {
                sp.setEnabled(false);
            }

        } else {
            sp.setSelection(0);
        }


        try {

            // This document receives the Tablerow entries for value tables; if the parser cannot
            // be configured only the stack trace is printed.
            xml = new Convert_string_xml();
            root_element = xml.create_root_node("Tabledetails");

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }


        String[] myStringArray = getResources().getStringArray(R.array.myArray);
        // nextInt(length) yields an index from 0 to length - 1, so every entry of the array can be
        // chosen.
        int index = random.nextInt(myStringArray.length);

        etsetword = (EditText) findViewById(R.id.wrdedt);
        etgetword = (EditText) findViewById(R.id.word_verify);
        // The word is shown with its spaces but the expected answer drops them: a word "blue sky"
        // is displayed, and only "bluesky" is accepted.
        word = myStringArray[index];
        etsetword.setText(word);
        if (word.contains(" ")) {
            word = word.replace(" ", "");
        }

    }

    /**
     * Handles the layout's click targets by view id: cancel and close leave with RESULT_OK,
     * refresh swaps the verification word, and save runs the checks before starting the export.
     */
    public void clicker(View v) {
        switch (v.getId()) {

            case R.id.cancel:

                // Returns the launching Intent as the result; the overridden finish() still rolls
                // back if an export is marked live.
                setResult(RESULT_OK, this.getIntent());

                finish();

                break;

            case R.id.save:

                // The typed answer is trimmed and then compared exactly and case-sensitively, so
                // "BlueSky" does not match "bluesky".
                if (word.equals(etgetword.getText().toString().trim())) {

                    // Only modules whose status is stored as 'true', 'TRUE' or '1' are validated
                    // and count toward the at-least-one-module rule.
                    Cursor ms1 = db.SelectTablefunction("tb_DRB_Inspectionmodule", " Where ins_m_inspecion_id=" + sql_literal(insp_id) + " and (ins_m_status='true' or  ins_m_status='TRUE' or ins_m_status='1') ");

                    if (ms1.getCount() > 0) {
                        ms1.moveToFirst();

                        // Modules are checked in cursor order, and the first failing one stops the
                        // save; module_validation has already shown the toast naming it.
                        for (int i = 0; i < ms1.getCount(); i++) {

                            String module_id = ms1.getString(ms1.getColumnIndex("ins_m_custom_id"));

                            if (!module_validation(module_id, db.decode(ms1.getString(ms1.getColumnIndex("Ins_m_name"))))) {
                                ms1.close();
                                return;

                            }
                            ms1.moveToNext();
                        }

                        // The export starts only with a connection, and all of its database and
                        // network work runs in Start_xporting off the UI thread.
                        if (wb.isInternetOn()) {

                            new Start_xporting().execute("");
                        } else {

                            cf.show_toast(parent, "Internet connection is not available.", 0);


                        }

                    } else {
                        cf.show_toast(parent, "Please add atleast one module", 0);
                        // Clears the live flag and any open progress dialog so that a later
                        // finish() does not roll anything back.
                        p_sv.progress_live = false;
                        if (ProgressBar.commonProgressDialog != null) {
                            ProgressBar.dismiss();
                        }

                    }

                    ms1.close();
                } else {
                    cf.show_toast(parent, "Please enter the correct human verification code", 0);
                }

                break;

            case R.id.S_refresh:
                // Picks a fresh word the same way as onCreate and clears the typed answer, so the
                // old attempt cannot be checked against the new word.
                String[] myStringArray = getResources().getStringArray(R.array.myArray);
                int index = random.nextInt(myStringArray.length);

                word = myStringArray[index];
                etsetword.setText(word);
                if (word.contains(" ")) {
                    word = word.replace(" ", "");
                }
                etgetword.setText("");
                break;

            case R.id.helpclose:

                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard attached to the root view's window before the screen
                // closes.
                inputManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);

                setResult(RESULT_OK, this.getIntent());

                finish();

                break;

        }
    }

    // Gives every field and matrix column without a column name a generated one, then builds the value tables
    private void save_the_fileds_colums() {

        // Resets the result text so a previous export's message cannot reach this export's
        // onPostExecute.
        response_msg = "";
        String field_columname = "";
        String type_id = insp_id;
        Log.d("EXPORTING_TEMPLATE", " Type_ID " + type_id + " Inspector_ID " + db.inspector_id);
        // Selects every field of every module of this template, active or not, so each one is
        // given a column name.
        Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE  ins_p_module_id in " + "(SELECT ins_m_custom_id FROM " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + ")");
        if (cur.getCount() > 0) {
            // One generator serves both the field names and the matrix aliases in this pass.
            Random insp_rand = new Random();
            cur.moveToFirst();
            for (int i = 0; i < cur.getCount(); i++) {
                field_columname = db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_colum_name")));

                // Only fields without a stored column name get one; existing names are kept, so
                // re-submitting an edited template leaves its columns unchanged.
                if (field_columname.trim().isEmpty()) {
                    // Example: "Roof Type!" becomes "Roof_Type!", then "roof_type!", loses the "!"
                    // to give "roof_type", and is cut to "roof_ty"; with submodule 5, random 42
                    // and i = 3 it becomes "roof_ty_5_42_3", stored as "fld_roof_ty_5_42_3".
                    String text = db.decode(cur.getString(cur.getColumnIndex("Ins_p_field_name"))).trim();
                    text = text.replace(" ", "_").toLowerCase();
                    // [^\w\s] keeps letters, digits, underscores and whitespace, so the
                    // underscores inserted just before survive the filter.
                    text = text.replaceAll("[^\\w\\s]", "");
                    if (text.length() > 7) {
                        text = text.substring(0, 7);
                    }
                    text = text + "_" + cur.getString(cur.getColumnIndex("ins_p_submodule_id")) + "_" + insp_rand.nextInt(1000) + "_" + i;

                    // The name is written back before the loop moves on, and create_input_table
                    // later reads column names from the table, not from this method.
                    db.db.execSQL("UPDATE tb_DRB_Inspectionfieldlist SET Ins_p_field_colum_name='fld_" + text.trim() + "' WHERE ins_p_custom_id='" +
                            cur.getString(cur.getColumnIndex("ins_p_custom_id")) + "'");

                }
                // Matrix setup rows of this field, matched by D_p_id, get the same treatment on
                // their D_F_name_alias column.
                Cursor cur1 = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE  D_p_id='" + cur.getString(cur.getColumnIndex("ins_p_custom_id")) + "'");
                if (cur1.getCount() > 0) {
                    cur1.moveToFirst();
                    for (int j = 0; j < cur1.getCount(); j++) {
                        field_columname = "";
                        field_columname = db.decode(cur1.getString(cur1
                                .getColumnIndex("D_F_name_alias"))).trim();

                        if (field_columname.trim().isEmpty()) {

                            String text1 = db.decode(cur1.getString(cur1
                                    .getColumnIndex("D_F_name"))).trim();
                            text1 = text1.replace(" ", "_").toLowerCase();
                            text1 = text1.replaceAll("[^\\w\\s]", "");
                            if (text1.length() > 7) {
                                text1 = text1.substring(0, 7);
                            }
                            // Matrix aliases carry no submodule part: "Pipe Size" with random 7
                            // and j = 0 gives "pipe_si_7_0", stored as "fld_pipe_si_7_0".
                            text1 = text1 + "_" + insp_rand.nextInt(1000) + "_" + j;
                            db.db.execSQL("UPDATE tb_DRB_Inspectionmatrixsetup SET D_F_name_alias='fld_" + text1.trim() + "' WHERE D_F_Id='" +
                                    cur1.getString(cur1.getColumnIndex("D_F_Id")) + "'");

                        }
                        cur1.moveToNext();
                    }

                }
                if (cur1 != null) {
                    cur1.close();
                }
                cur.moveToNext();
            }
            // Value-table records are built only when the template has at least one field;
            // otherwise nothing is sent and the empty response_msg makes onPostExecute show the
            // generic server message.
            try {

                create_input_table();
            } catch (Exception e) {

                // Any exception from the table and upload steps, including SQLite runtime errors,
                // lands here as handler 0 with the exception message, and a new template's export
                // rows are rolled back.
                handler_msg = 0;
                response_msg = e.getMessage();
                clear_all();

            }


        }
        cur.close();
    }

    /**
     * Returns false after a toast when the module has no active field, or has a submodule with no
     * non-Subsection field, or has an option-less Field_name[3], [4] or [7] field. It also fails
     * for a Field_name[12] field with fewer than two setup rows, or with a setup row whose
     * D_F_type is Dynamic_Field_type[3], [4] or [5] and whose D_F_option is empty.
     */
    public boolean module_validation(String module_id, String module_name) {
        // First rule: the module needs at least one field whose ins_s_status is 'true' or '1';
        // otherwise the "add at least one input type" toast is shown.
        Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_module_id='" + module_id + "' and (ins_s_status='true' OR ins_s_status='1')");
        if (cur.getCount() > 0) {
            cur.close();


            // The left join keeps every submodule of the module, and grouping by s_Id yields one
            // row each. A null ins_p_custom_id marks a submodule that has no field apart from
            // Subsection entries.
            Cursor subcur = db.db.rawQuery("Select * from " + "tb_DRB_Inspectionsubmodule" + "   left join " + "tb_DRB_Inspectionfieldlist" + " on s_Id=ins_p_submodule_id and Ins_p_field_type<>'Subsection' WHERE ins_s_module_id='" + module_id + "' group by s_Id", null);
            if (subcur.getCount() > 0) {
                subcur.moveToFirst();
                for (int i = 0; i < subcur.getCount(); i++) {
                    // Having any joined field id is enough for a submodule to pass; the empty
                    // branch just moves on to the next row.
                    if (subcur.getString(subcur.getColumnIndex("ins_p_custom_id")) != null) {

                    } else {
                        subcur.close();
                        cf.show_toast(parent, " Please save module " + module_name, 0);
                        return false;
                    }
                    subcur.moveToNext();
                }

            }
            subcur.close();
            // Collects the active fields that need a closer look: option-less fields of types [3],
            // [4] and [7], plus every type [12] field whatever its options. Types are compared in
            // encoded form because they are stored encoded.
            Cursor ncur = db.db.rawQuery(" SELECT * FROM " + "tb_DRB_Inspectionfieldlist" + " WHERE  ((Ins_p_field_type in " + "('" + db.encode(Static_variables.Field_name[3]) + "','" + db.encode(Static_variables.Field_name[4]) + "','" + db.encode(Static_variables.Field_name[7]) + "' ) and Ins_p_field_option='') OR Ins_p_field_type='" + db.encode(Static_variables.Field_name[12]) + "') and ins_p_module_id='" + module_id + "' and (ins_s_status='true' OR ins_s_status='1') ", null);
            if (ncur.getCount() > 0) {
                ncur.moveToFirst();
                for (int k = 0; k < ncur.getCount(); k++) {
                    // Only type [12] rows can pass here; any other row reached this query as an
                    // option-less choice field and fails the module.
                    if (db.decode(ncur.getString(ncur.getColumnIndex("Ins_p_field_type"))).equals(Static_variables.Field_name[12])) {

                        // Counts the setup rows of this matrix field; a count of zero or one fails
                        // the module.
                        Cursor dcur = db.db.rawQuery("Select Count() as total_count from " + "tb_DRB_Inspectionmatrixsetup" + " WHERE D_p_id='" + ncur.getString(ncur.getColumnIndex("ins_p_custom_id")) + "'", null);
                        dcur.moveToFirst();
                        int cnt = dcur.getInt(dcur.getColumnIndex("total_count"));
                        dcur.close();
                        // Example: a type [12] field with three setup rows passes the count, and
                        // then fails only if one of those rows is of dynamic type [3], [4] or [5]
                        // with an empty D_F_option.
                        if (cnt > 1) {
                            Cursor subdcur = db.db.rawQuery("SELECT * FROM " + "tb_DRB_Inspectionmatrixsetup" + " WHERE D_p_id='" + ncur.getString(ncur.getColumnIndex("ins_p_custom_id")) + "' and (D_F_type in " + "('" + db.encode(Static_variables.Dynamic_Field_type[3]) + "','" + db.encode(Static_variables.Dynamic_Field_type[4]) + "','" + db.encode(Static_variables.Dynamic_Field_type[5]) + "') and D_F_option='')", null);
                            if (subdcur.getCount() > 0) {
                                subdcur.moveToFirst();
                                cf.show_toast(parent, " Please save module " + module_name, 0);
                                return false;
                            }
                            subdcur.close();

                        } else {
                            cf.show_toast(parent, " Please save module " + module_name, 0);
                            return false;
                        }

                    } else {
                        cf.show_toast(parent, " Please save module " + module_name, 0);
                        return false;
                    }
                    ncur.moveToNext();
                }
            }
            ncur.close();

            // Reached only when the field, submodule and option rules all passed.
            return true;
        } else {
            cur.close();

            cf.show_toast(parent, "Please add atleast one input type for " + module_name, 0);
            return false;
        }

    }

    // Records the input and matrix value tables of the template and prepares their CREATE statements
    private void create_input_table() throws TransformerException, IOException, XmlPullParserException {
        Random insp_rand = new Random();
        // rdmnumber is drawn once per call, and it and a second draw are appended as text to a
        // newly generated value-table name.
        int rdmnumber = insp_rand.nextInt(1000);
        String type_name = "", clmname = "", inpt_max_len = "", field_type = "";
        // Everything below runs only when the template row exists; without it nothing is recorded
        // and send_json_file is never called.
        Cursor inspc = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");
        if (inspc.getCount() > 0) {
            inspc.moveToFirst();
            // Example: "Home Inspection" becomes "Home_Inspection", keeps its underscore through
            // the filter, and is cut to its first 10 characters, "Home_Inspe".
            type_name = db.decode(inspc.getString(inspc.getColumnIndex("Ins_t_name"))).replace(" ", "_");
            type_name = type_name.replaceAll("[^\\w\\s]", "");
            if (type_name.length() > 10) {
                type_name = type_name.substring(0, 10);
            }
            String option;

            // Builds two comma lists in field order: column names and their varchar lengths. Both
            // gain one entry per field, so entry i of one matches entry i of the other when they
            // are split later.
            Cursor curfield = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_module_id in " +
                    "(SELECT ins_m_custom_id FROM " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + ")");
            if (curfield.getCount() > 0) {
                curfield.moveToFirst();
                for (int i = 0; i < curfield.getCount(); i++) {
                    clmname += curfield.getString(curfield.getColumnIndex("Ins_p_field_colum_name")) + ",";
                    field_type = db.decode(curfield.getString(curfield.getColumnIndex("Ins_p_field_type")));

                    // Length rule: types [1] and [2] use the stored maximum length, type [4] the
                    // character length of its stored option text, type [12] 250, and every other
                    // type 150. Fields of types [1] with maximum 50, [4] with options "Yes,No" and
                    // [7] give "50,6,150".
                    if (field_type.equals(Static_variables.Field_name[1]) || field_type.equals(Static_variables.Field_name[2])) {
                        inpt_max_len += db.decode(curfield.getString(curfield.getColumnIndex("Ins_p_field_maximuml"))) + ",";

                    } else {
                        if (field_type.equals(Static_variables.Field_name[4])) {
                            option = curfield.getString(curfield.getColumnIndex("Ins_p_field_option")).length() + ",";
                            inpt_max_len += option;

                        } else if (field_type.equals(Static_variables.Field_name[12])) {
                            inpt_max_len += "250" + ",";
                        } else {
                            inpt_max_len += "150" + ",";
                        }
                    }

                    curfield.moveToNext();
                }

                // Drops the single trailing comma from both lists; checking clmname alone suffices
                // because both lists always have the same number of entries.
                if (clmname.endsWith(",")) {
                    clmname = clmname.substring(0, clmname.length() - 1);
                    inpt_max_len = inpt_max_len.substring(0, inpt_max_len.length() - 1);

                }
            }
            // Both formatters give a 14-digit yyyyMMddHHmmss stamp, used in generated table names
            // and ids.
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            String tablename = "";
            // One parent row per template: an existing row keeps its value-table name and only has
            // its column and length lists refreshed, otherwise a new table name and parent row are
            // created.
            Cursor ismexit = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id=" + sql_literal(insp_id) + " ");
            if (ismexit.getCount() > 0) {
                ismexit.moveToFirst();
                tablename = db.decode(ismexit.getString(ismexit.getColumnIndex("In_P_value_table_name")));

                db.db.execSQL(" UPDATE "
                        + "tb_DRB_Inspectionparent"
                        + " SET In_P_value_column_name='" + clmname + "' ,In_P_value_column_name_length='" + inpt_max_len + "' WHERE In_P_type_id=" + sql_literal(insp_id));
            } else {
                // Name pattern: tb_DRB_Input_values_, the type name, an underscore, the timestamp,
                // an underscore, then rdmnumber and a second draw joined as text, so draws 42 and
                // 7 end the name in "_427".
                tablename = "tb_DRB_Input_values_" + type_name + "_" + format1.format(new Date()) + "_" + rdmnumber + insp_rand.nextInt(1000);
                // The parent custom id joins the inspector id and a timestamp in the same format.
                String inc_id = "INSP_INPUT_" + db.inspector_id + "_" + format1.format(new Date());
                String datamaintaintb = " INSERT INTO "
                        + "tb_DRB_Inspectionparent"
                        + " (In_P_id,In_P_customid,In_P_inspector_id,In_P_type_id,In_P_value_table_name,In_P_value_column_name,In_P_value_column_name_length) "
                        + "VALUES ((Select max(In_P_id) FROM " + "tb_DRB_Inspectionparent" + ")+1,"
                        + sql_literal(inc_id) + ","
                        + sql_literal(db.inspector_id) + ","
                        + sql_literal(insp_id) + ",'"
                        + db.encode(tablename) + "','"
                        + db.encode(clmname) + "','"
                        + db.encode(inpt_max_len) + "')";

                db.db.execSQL(datamaintaintb);

            }
            ismexit.close();

            Cursor ismexit1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE  In_P_value_table_name='" + db.encode(tablename) + "'");
            if (ismexit1.getCount() > 0) {
                ismexit1.moveToFirst();
                ismexit1.getString(ismexit1.getColumnIndex("In_P_customid"));
            }
            String type_d = db.encode(Static_variables.Field_name[12]);
            // Each type [12] field of the template gets its own dynamic value table, with column
            // and length lists built from its setup rows.
            Cursor dyncur = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_type='" + type_d + "' and ins_p_module_id in " + "(SELECT ins_m_custom_id FROM " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + ")");
            if (dyncur.getCount() > 0) {
                dyncur.moveToFirst();
                for (int i = 0; i < dyncur.getCount(); i++) {
                    String multiple_values_tab_name = db.decode(dyncur.getString(dyncur.getColumnIndex("Ins_p_field_name"))).replace(" ", "_") + "_" + insp_rand.nextInt(1000);

                    // Setup rows are limited to both this field and this template.
                    Cursor curmatrxset = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id='" + dyncur.getString(dyncur.getColumnIndex("ins_p_custom_id")) + "' and D_type_id=" + sql_literal(insp_id));
                    if (curmatrxset.getCount() > 0) {
                        curmatrxset.moveToFirst();
                        String multiple_values_clmname = "";
                        multiple_values_clmname = "";
                        String multiple_values_clmname_length = "";
                        String multiple_values_pull_total_name = "";
                        for (int j = 0; j < curmatrxset.getCount(); j++) {
                            // Same pairing rule as the main lists, with dynamic types: [1] and [2]
                            // take D_F_maximum_text, [4] the length of its stored option text, and
                            // every other type 150.
                            multiple_values_clmname += db.decode(curmatrxset.getString(curmatrxset.getColumnIndex("D_F_name_alias"))) + ",";
                            // All setup rows selected here share one D_p_id, so after the loop
                            // this holds the matrix field's id, which identifies its dynamic
                            // parent row.
                            multiple_values_pull_total_name = db.decode(curmatrxset.getString(curmatrxset.getColumnIndex("D_p_id")));
                            String field_type_dynamic = db.decode(curmatrxset.getString(curmatrxset.getColumnIndex("D_F_type")));
                            if (field_type_dynamic.equals(Static_variables.Dynamic_Field_type[1]) || field_type_dynamic.equals(Static_variables.Dynamic_Field_type[2])) {
                                multiple_values_clmname_length += db.decode(curmatrxset.getString(curmatrxset.getColumnIndex("D_F_maximum_text"))) + ",";
                            } else {
                                if (field_type_dynamic.equals(Static_variables.Dynamic_Field_type[4])) {
                                    option = curmatrxset.getString(curmatrxset.getColumnIndex("D_F_option")).length() + ",";
                                    multiple_values_clmname_length += option;

                                } else {
                                    multiple_values_clmname_length += "150" + ",";

                                }

                            }
                            curmatrxset.moveToNext();
                        }

                        if (multiple_values_clmname.endsWith(",")) {
                            multiple_values_clmname = multiple_values_clmname.substring(0, multiple_values_clmname.length() - 1);
                            multiple_values_clmname_length = multiple_values_clmname_length.substring(0, multiple_values_clmname_length.length() - 1);

                        }
                        try {

                            Cursor mulcur = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent",
                                    " WHERE In_D_type_id=" + sql_literal(insp_id) + " and In_D_input_value_id='" + multiple_values_pull_total_name + "'");
                            // An existing dynamic parent row keeps its table name and gets new
                            // column and length lists; otherwise a row is inserted with a freshly
                            // generated table name.
                            if (mulcur.getCount() > 0) {
                                mulcur.moveToFirst();
                                String multiple_values_tab_name1 = mulcur.getString(mulcur.getColumnIndex("In_D_value_table_name"));
                                db.db.execSQL(" UPDATE "
                                        + "tb_DRB_Inspectiondynamicparent"
                                        + " SET In_D_value_column_name='" + multiple_values_clmname + "' ,In_D_value_column_name_length='" + multiple_values_clmname_length +
                                        "' ,In_D_value_table_name='" + multiple_values_tab_name1 +
                                        "' WHERE In_D_input_value_id='" + multiple_values_pull_total_name + "'");
                            } else {
                                // The name ends with a random draw followed directly by the field
                                // index as text: draw 315 with i = 2 gives "_3152".
                                multiple_values_tab_name = "tb_DRB_Dynamic_values_" + formatter1.format(new Date()) + "_" + insp_rand.nextInt(1000) + i;
                                String mulpt =
                                        " INSERT INTO "
                                                + "tb_DRB_Inspectiondynamicparent"
                                                + " (In_D_id,In_D_input_value_id,In_D_type_id,In_D_value_table_name,In_D_value_column_name,In_D_value_column_name_length) "
                                                + "VALUES ( (Select max(In_D_id) FROM "
                                                + "tb_DRB_Inspectiondynamicparent"
                                                + ")+1,'"
                                                + dyncur.getString(dyncur.getColumnIndex("ins_p_custom_id")) + "',"
                                                + sql_literal(insp_id) + ",'"
                                                + db.encode(multiple_values_tab_name)
                                                + "','"
                                                + db.encode(multiple_values_clmname) + "','"
                                                + db.encode(multiple_values_clmname_length) + "')";

                                db.db.execSQL(mulpt);
                            }
                            mulcur.close();

                        } catch (Exception e) {
                        }


                    }
                    if (curmatrxset != null) {
                        curmatrxset.close();
                    }

                    dyncur.moveToNext();
                }

            }

            dyncur.close();

            // Both branches above set tablename, so this block normally goes on to build the
            // CREATE statements.
            if (!tablename.equals("")) {
                // Rereads the parent row so the statements use exactly the column and length lists
                // it now holds.
                Cursor c = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_value_table_name='" + tablename + "'");
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    String colum_names = db.decode(c.getString(c.getColumnIndex("In_P_value_column_name")));
                    String max_length = db.decode(c.getString(c.getColumnIndex("In_P_value_column_name_length")));
                    String pull_name = db.decode(c.getString(c.getColumnIndex("In_P_value_table_name")));
                    db.decode(c.getString(c
                            .getColumnIndex("In_P_customid")));
                    db.decode(c.getString(c
                            .getColumnIndex("In_P_type_id")));
                    // Asks sqlite_master whether the value table already exists in the local
                    // database.
                    Cursor c1 = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + pull_name + "'"
                            , null);
                    // When the table exists and the template is not being edited, no upload runs,
                    // so response_msg stays empty and onPostExecute shows the generic server
                    // message.
                    if (c1.getCount() > 0) {
                        // An existing value table is only sent again when editing a template
                        if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

                            // Each Tablerow records a table name, its full column list and its
                            // column count in the shared xml document.
                            Element tabletype = xml.Addparent_element("Tablerow", root_element);
                            xml.Addproperty("Tablename", pull_name, tabletype);

                            String tablename_spl1 = "";
                            String values_main_table1 = "";
                            // Fixed columns: eleven before the template columns (input_auto_id
                            // through input_date) and two after (input_status and
                            // input_saved_clms), hence 13 plus the template columns; a single
                            // template column gives 14.
                            int clm_count1 = 14;
                            if (colum_names.contains(",")) {
                                String[] colum_names_spl1 = colum_names.split(",");
                                String[] max_length_spl1 = max_length.split(",");
                                // Example: colum_names "a,b,c" gives 16, and a TableFields list of
                                // the eleven fixed names, then a, b and c, then the two trailing
                                // names.
                                clm_count1 = (13 + colum_names_spl1.length);
                                tablename_spl1 = "input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,";
                                for (int i = 0; i < colum_names_spl1.length; i++) {
                                    tablename_spl1 += colum_names_spl1[i] + ",";

                                    // Each template column becomes varchar(n) with an empty
                                    // default, with n taken from the same position in the length
                                    // list.
                                    values_main_table1 += " " + colum_names_spl1[i] + " varchar(" + max_length_spl1[i] + ") Default('')" + ",";

                                }
                                if (values_main_table1.endsWith(",")) {
                                    values_main_table1 = values_main_table1.substring(0, values_main_table1.length() - 1);
                                }
                                tablename_spl1 = tablename_spl1 + "input_status,input_saved_clms";


                            } else {
                                tablename_spl1 = "input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,";

                                tablename_spl1 += colum_names + ",";
                                tablename_spl1 = tablename_spl1 + "input_status,input_saved_clms";

                                values_main_table1 += " " + colum_names + " varchar(" + max_length + ") Default('')";
                            }
                            xml.Addproperty("TableFields", tablename_spl1, tabletype);
                            xml.Addproperty("Fieldcount", "" + clm_count1, tabletype);
                            // IF NOT EXISTS lets the same statement run safely when the table is
                            // already present locally.
                            String values_main_table_final1 = " CREATE TABLE IF NOT EXISTS "
                                    + pull_name
                                    + " ( input_auto_id INTEGER Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0'),input_f_name varchar(100) Default('')," +
                                    "input_l_name varchar(100) Default(''),input_address varchar(150) Default('')," +
                                    "input_city varchar(100) Default(''),input_state varchar(100) Default(''),input_county varchar(100) Default('')," +
                                    "input_zip varchar(10) Default('')," +
                                    "input_date DATETIME DEFAULT(CURRENT_TIMESTAMP)" + ", "
                                    + values_main_table1
                                    + " ,input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";

                            // Every dynamic parent row for a field of this template adds one more
                            // statement, whether it was created in this call or earlier.
                            Cursor multiple_values_search1 = db.db.rawQuery("SELECT * FROM "
                                            + "tb_DRB_Inspectiondynamicparent"
                                            + " Where In_D_input_value_id in " +
                                            "(Select ins_p_custom_id from " + "tb_DRB_Inspectionfieldlist" + " WHERE ins_p_module_id in " +
                                            "(SELECT ins_m_custom_id from " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + "))"
                                    , null);
                            String[] insert_querylist123 = null;
                            if (multiple_values_search1.getCount() > 0) {
                                // Slot 0 always holds the main table's statement and slots 1 to n
                                // the dynamic tables in cursor order, so the main table is created
                                // first.
                                insert_querylist123 = new String[multiple_values_search1.getCount() + 1];
                                insert_querylist123[0] = values_main_table_final1;
                                multiple_values_search1.moveToFirst();
                                for (int k = 0; k < multiple_values_search1.getCount(); k++) {
                                    String colum_names1 = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_column_name")));
                                    String max_length1 = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_column_name_length")));
                                    String multiple_values_tab_name1 = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_table_name")));
                                    Element tabletype1 = xml.Addparent_element("Tablerow", root_element);
                                    xml.Addproperty("Tablename", multiple_values_tab_name1, tabletype1);

                                    String tablename_spl12 = "";
                                    String values_main_table12 = "";
                                    // Dynamic tables have three fixed leading columns and
                                    // input_status at the end. clm_count12 counts the leading
                                    // columns plus the template columns, and Fieldcount adds one
                                    // for input_status: two columns give 5, sent as 6; one column
                                    // sets 4, sent as 5.
                                    int clm_count12 = 3;
                                    if (colum_names1.contains(",")) {
                                        String[] colum_names_spl11 = colum_names1.split(",");
                                        String[] max_length_spl11 = max_length1.split(",");
                                        clm_count12 = (3 + colum_names_spl11.length);
                                        tablename_spl12 = "input_auto_D_id,input_Policy_id,inspector_id,";
                                        for (int i = 0; i < colum_names_spl11.length; i++) {
                                            tablename_spl12 += colum_names_spl11[i] + ",";
                                            values_main_table12 += " " + colum_names_spl11[i] + " varchar(" + max_length_spl11[i] + ") Default('')" + ",";

                                        }
                                        if (values_main_table12.endsWith(",")) {
                                            values_main_table12 = values_main_table12.substring(0, values_main_table12.length() - 1);
                                        }
                                        tablename_spl12 = tablename_spl12 + "input_status";


                                    } else {

                                        tablename_spl12 = "input_auto_D_id,input_Policy_id,inspector_id,";

                                        tablename_spl12 += colum_names1 + ",";
                                        tablename_spl12 = tablename_spl12 + "input_status";

                                        values_main_table12 += " " + colum_names1 + " varchar(" + max_length1 + ") Default('')";
                                        clm_count12 = 4;
                                    }


                                    xml.Addproperty("TableFields", tablename_spl12, tabletype1);
                                    xml.Addproperty("Fieldcount", "" + (clm_count12 + 1), tabletype1);
                                    String values_main_table_final12 = " CREATE TABLE IF NOT EXISTS "
                                            + multiple_values_tab_name1
                                            + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
                                            values_main_table12
                                            + ",input_status varchar(5) Default('true') ) ";
                                    insert_querylist123[k + 1] = values_main_table_final12;
                                    multiple_values_search1.moveToNext();
                                }
                            } else {
                                insert_querylist123 = new String[1];
                                insert_querylist123[0] = values_main_table_final1;
                            }
                            // send_json_file runs these statements locally and then performs the
                            // upload.
                            send_json_file(insert_querylist123);
                        }
                    } else {
                        // Same statements as the edit branch, used whenever the value table is not
                        // yet present locally, for new and edited templates alike.
                        String values_main_table_final = "";

                        Element tabletype = xml.Addparent_element("Tablerow", root_element);
                        xml.Addproperty("Tablename", pull_name, tabletype);
                        String tablename_spl = "";
                        String values_main_table = "";
                        int clm_count = 14;
                        if (colum_names.contains(",")) {
                            String[] colum_names_spl = colum_names.split(",");
                            String[] max_length_spl = max_length.split(",");
                            clm_count = (13 + colum_names_spl.length);
                            tablename_spl = "input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,";
                            for (int i = 0; i < colum_names_spl.length; i++) {
                                tablename_spl += colum_names_spl[i] + ",";

                                values_main_table += " " + colum_names_spl[i] + " varchar(" + max_length_spl[i] + ") Default('')" + ",";

                            }
                            if (values_main_table.endsWith(",")) {
                                values_main_table = values_main_table.substring(0, values_main_table.length() - 1);
                            }
                            tablename_spl = tablename_spl + "input_status,input_saved_clms";


                        } else {
                            tablename_spl = "input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_address,input_city,input_state,input_county,input_zip,input_date,";

                            tablename_spl += colum_names + ",";
                            tablename_spl = tablename_spl + "input_status,input_saved_clms";

                            values_main_table += " " + colum_names + " varchar(" + max_length + ") Default('')";
                        }
                        xml.Addproperty("TableFields", tablename_spl, tabletype);
                        xml.Addproperty("Fieldcount", "" + clm_count, tabletype);
                        values_main_table_final = " CREATE TABLE IF NOT EXISTS "
                                + pull_name
                                + " ( input_auto_id INTEGER Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0'),input_f_name varchar(100) Default('')," +
                                "input_l_name varchar(100) Default(''),input_address varchar(150) Default('')," +
                                "input_city varchar(100) Default(''),input_state varchar(100) Default(''),input_county varchar(100) Default('')," +
                                "input_zip varchar(10) Default('')," +
                                "input_date DATETIME DEFAULT(CURRENT_TIMESTAMP)" + ", "
                                + values_main_table
                                + " ,input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";

                        Cursor multiple_values_search1 = db.db.rawQuery("SELECT * FROM "
                                        + "tb_DRB_Inspectiondynamicparent"
                                        + " Where In_D_input_value_id in " +
                                        "(Select ins_p_custom_id from " + "tb_DRB_Inspectionfieldlist" + " WHERE ins_p_module_id in " +
                                        "(SELECT ins_m_custom_id from " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + "))"
                                , null);
                        String[] insert_querylist123 = null;


                        // As in the edit branch, the main table's statement goes first and each
                        // dynamic table adds one more.
                        if (multiple_values_search1.getCount() > 0) {
                            insert_querylist123 = new String[multiple_values_search1.getCount() + 1];
                            insert_querylist123[0] = values_main_table_final;
                            multiple_values_search1.moveToFirst();
                            for (int k = 0; k < multiple_values_search1.getCount(); k++) {
                                String colum_names1 = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_column_name")));
                                String max_length1 = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_column_name_length")));
                                String multiple_values_tab_name = db.decode(multiple_values_search1.getString(multiple_values_search1.getColumnIndex("In_D_value_table_name")));
                                Element tabletype1 = xml.Addparent_element("Tablerow", root_element);
                                xml.Addproperty("Tablename", multiple_values_tab_name, tabletype1);
                                String tablename_spl12 = "";
                                String values_main_table12 = "";
                                int clm_count12 = 3;
                                if (colum_names1.contains(",")) {
                                    String[] colum_names_spl11 = colum_names1.split(",");
                                    String[] max_length_spl11 = max_length1.split(",");
                                    clm_count12 = (3 + colum_names_spl11.length);
                                    tablename_spl12 = "input_auto_D_id,input_Policy_id,inspector_id,";
                                    for (int i = 0; i < colum_names_spl11.length; i++) {
                                        tablename_spl12 += colum_names_spl11[i] + ",";
                                        values_main_table12 += " " + colum_names_spl11[i] + " varchar(" + max_length_spl11[i] + ") Default('')" + ",";

                                    }
                                    if (values_main_table12.endsWith(",")) {
                                        values_main_table12 = values_main_table12.substring(0, values_main_table12.length() - 1);
                                    }
                                    tablename_spl12 = tablename_spl12 + "input_status";


                                } else {

                                    tablename_spl12 = "input_auto_D_id,input_Policy_id,inspector_id,";

                                    tablename_spl12 += colum_names1 + ",";
                                    tablename_spl12 = tablename_spl12 + "input_status";

                                    values_main_table12 += " " + colum_names1 + " varchar(" + max_length1 + ") Default('')";
                                    clm_count12 = 4;
                                }


                                xml.Addproperty("TableFields", tablename_spl12, tabletype1);
                                xml.Addproperty("Fieldcount", "" + (clm_count12 + 1), tabletype1);
                                String values_main_table_final12 = " CREATE TABLE IF NOT EXISTS "
                                        + multiple_values_tab_name
                                        + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
                                        values_main_table12
                                        + ",input_status varchar(5) Default('true') ) ";

                                insert_querylist123[k + 1] = values_main_table_final12;
                                multiple_values_search1.moveToNext();
                            }
                        } else {
                            insert_querylist123 = new String[1];
                            insert_querylist123[0] = values_main_table_final;
                        }
                        // This branch always leads to an upload once the parent row is found.
                        send_json_file(insert_querylist123);
                    }

                }
                c.close();
            }
            dyncur.close();

        }
    }


    // Posts the template tables as JSON after creating the local value tables
    private void send_json_file(final String[] query_list) {
        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL("https://api.formhub.example/api/DRB/InsertInspection");
            Log.d("API", " InsertInspection " + url);
            urlConnection = (HttpURLConnection) url.openConnection();

            // 30-second read and connect timeouts; a timeout ends in the SocketTimeoutException
            // branch below.
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            JSONObject json = new JSONObject();
            JSONObject table = new JSONObject();

            // Active flag: only an index-1 submission by a non-admin is stored as 'false'; every
            // other combination is 'true'.
            String flag_active = "true";

            if ((sp.getSelectedItem().toString().trim().equals(Static_variables.submit_mode[1]))) {

                if (!db.inspector_role.toLowerCase().equals("admin")) {
                    flag_active = "false";
                } else {
                    flag_active = "true";
                }

            } else {
                flag_active = "true";
            }


            String values_update = "";
            // Marks the template complete with the flag and the selected mode before serialising,
            // so the type row sent below already carries them; values_update is empty and adds
            // nothing.
            db.db.execSQL("update " + "tb_DRB_Inspectiontype" + " set ins_t_comp_status='true',ins_t_status='" + flag_active + "',Ins_t_mode='" + db.encode(sp.getSelectedItem().toString().trim()) + "'" + values_update + " Where ins_t_custom_id=" + sql_literal(insp_id) + " ");

            Cursor type = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");

            if (type.getCount() > 0) {

                try {


                    // A fresh converter for each upload; its Addproperty_new and
                    // add_value_from_db_* helpers turn cursor rows into JSON objects.
                    xml_insert = new Convert_string_xml();


                } catch (ParserConfigurationException e) {

                    e.printStackTrace();

                }

                type.moveToFirst();
                try {

                    // The type row is sent as a single object under lstInspectionType, not as an
                    // array.
                    JSONObject jsonObject2 = xml_insert.add_value_from_db_new(type, db, false);

                    JSONObject lstInspectionType = new JSONObject();
                    lstInspectionType.put("tablename", "tb_DRB_Inspectiontype");
                    lstInspectionType.put("lstInspectionType", jsonObject2);

                    table.put("tb_DRB_Inspectiontype", lstInspectionType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                {
                    // Module rows become an array under lstModule. Column 0 is sent as "Id", an
                    // extra pass resends column 0 as "Androidid", and the other columns go under
                    // db.capitalize of their name, with empty values sent as a single space.
                    Cursor module_list = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + " ");

                    if (module_list.getCount() > 0) {

                        int colcnt = -1;
                        module_list.moveToFirst();
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();

                        JSONArray array = new JSONArray();

                        {
                            colcnt = module_list.getColumnCount();

                            for (int i = 0; i < module_list.getCount(); i++) {
                                // The loop runs one step past the last column on purpose; the j ==
                                // colcnt step reads column 0 again rather than an index out of
                                // range.
                                for (int j = 0; j <= colcnt; j++) {

                                    if (j == colcnt) {

                                        value = db.decode(module_list.getString(0));

                                    } else {

                                        value = db.decode(module_list.getString(j));

                                    }
                                    if (j == 0) {
                                        jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                    } else if (j == colcnt) {
                                        jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                    } else {
                                        if (value.equals("")) {
                                            value = " ";
                                        }
                                        jsonObject2 = xml_insert.Addproperty_new(db.capitalize(module_list.getColumnName(j)), value, j);
                                    }
                                }
                                // The object returned by the last Addproperty_new call for the row
                                // is the one added to the array.
                                array.put(jsonObject2);
                                module_list.moveToNext();
                            }

                            JSONObject lstModule = new JSONObject();
                            lstModule.put("tablename", "tb_DRB_Inspectionmodule");
                            lstModule.put("lstModule", array);
                            table.put("tb_DRB_Inspectionmodule", lstModule);
                        }


                    }

                    module_list.close();

                }
                {
                    // Submodules use the same row encoding and are matched by ins_s_type_id rather
                    // than through the module list.
                    Cursor subcur = db.SelectTablefunction("tb_DRB_Inspectionsubmodule", " WHERE ins_s_type_id=" + sql_literal(insp_id) + " ");

                    if (subcur.getCount() > 0) {

                        int colcnt = -1;
                        subcur.moveToFirst();
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();

                        JSONArray array = new JSONArray();

                        {
                            colcnt = subcur.getColumnCount();

                            for (int i = 0; i < subcur.getCount(); i++) {
                                for (int j = 0; j <= colcnt; j++) {

                                    if (j == colcnt) {

                                        value = db.decode(subcur.getString(0));

                                    } else {

                                        value = db.decode(subcur.getString(j));

                                    }
                                    if (j == 0) {
                                        jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                    } else if (j == colcnt) {
                                        jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                    } else {
                                        if (value.equals("")) {
                                            value = " ";
                                        }
                                        jsonObject2 = xml_insert.Addproperty_new(db.capitalize(subcur.getColumnName(j)), value, j);
                                    }
                                }
                                array.put(jsonObject2);
                                subcur.moveToNext();
                            }

                            JSONObject lstSubModule = new JSONObject();
                            lstSubModule.put("tablename", "tb_DRB_Inspectionsubmodule");
                            lstSubModule.put("lstSubModule", array);
                            table.put("tb_DRB_Inspectionsubmodule", lstSubModule);
                        }


                    }

                    subcur.close();

                }
                {
                    // All field rows of the template, matched by ins_p_type_id, in the same
                    // encoding under lstFieldInspection.
                    Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_type_id=" + sql_literal(insp_id) + " ");
                    if (cur.getCount() > 0) {
                        int colcnt = -1;
                        cur.moveToFirst();
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();
                        JSONArray array = new JSONArray();

                        {
                            colcnt = cur.getColumnCount();

                            for (int i = 0; i < cur.getCount(); i++) {
                                for (int j = 0; j <= colcnt; j++) {

                                    if (j == colcnt) {

                                        value = db.decode(cur.getString(0));

                                    } else {

                                        value = db.decode(cur.getString(j));

                                    }
                                    if (j == 0) {
                                        jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                    } else if (j == colcnt) {
                                        jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                    } else {
                                        if (value.equals("")) {
                                            value = " ";
                                        }
                                        jsonObject2 = xml_insert.Addproperty_new(db.capitalize(cur.getColumnName(j)), value, j);
                                    }
                                }
                                array.put(jsonObject2);
                                cur.moveToNext();
                            }
                            try {
                                JSONObject lstFieldInspection = new JSONObject();
                                lstFieldInspection.put("tablename", "tb_DRB_Inspectionfieldlist");
                                lstFieldInspection.put("lstFieldInspection", array);
                                table.put("tb_DRB_Inspectionfieldlist", lstFieldInspection);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    cur.close();
                }
                {

                    // Setup rows are gathered for every type [12] field into one shared array, so
                    // all matrix fields of the template end up in a single
                    // lstMatrixFieldInspection list.
                    Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_type_id=" + sql_literal(insp_id) + " and Ins_p_field_type='" + db.encode(Static_variables.Field_name[12]) + "'");
                    if (cur.getCount() > 0) {
                        cur.moveToFirst();
                        int colcnt = -1;
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();
                        JSONArray array = new JSONArray();


                        for (int k = 0; k < cur.getCount(); k++) {
                            String D_p_id = db.decode(cur.getString(cur.getColumnIndex("ins_p_custom_id")));
                            Log.d("D_p_id", "" + D_p_id);

                            // A matrix field without setup rows adds nothing, and the array stays
                            // as built by earlier fields.
                            Cursor cur1 = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id='" + D_p_id + "' ");
                            if (cur1.getCount() > 0) {
                                cur1.moveToFirst();

                                colcnt = cur1.getColumnCount();

                                for (int i = 0; i < cur1.getCount(); i++) {
                                    for (int j = 0; j <= colcnt; j++) {

                                        if (j == colcnt) {

                                            value = db.decode(cur1.getString(0));

                                        } else {

                                            value = db.decode(cur1.getString(j));

                                        }
                                        if (j == 0) {
                                            jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                        } else if (j == colcnt) {
                                            jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                        } else {
                                            if (value.equals("")) {
                                                value = " ";
                                            }
                                            jsonObject2 = xml_insert.Addproperty_new(db.capitalize(cur1.getColumnName(j)), value, j);
                                        }
                                    }
                                    array.put(jsonObject2);
                                    cur1.moveToNext();
                                }

                            }
                            cur1.close();

                            cur.moveToNext();
                        }
                        try {
                            JSONObject lstMatrixFieldInspection = new JSONObject();
                            lstMatrixFieldInspection.put("tablename", "tb_DRB_Inspectionmatrixsetup");
                            lstMatrixFieldInspection.put("lstMatrixFieldInspection", array);
                            table.put("tb_DRB_Inspectionmatrixsetup", lstMatrixFieldInspection);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    cur.close();
                }
                {
                    // Type rules are queried twice with the same filter, and only the inner
                    // cursor's rows are encoded under lstTyperules.
                    Cursor cur = db.SelectTablefunction("tb_DRB_Inspectiontyperule", " WHERE R_type_id=" + sql_literal(insp_id) + " ");
                    if (cur.getCount() > 0) {
                        int colcnt = -1;
                        cur.moveToFirst();
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();
                        JSONArray array = new JSONArray();

                        {
                            Cursor cur1 = db.SelectTablefunction("tb_DRB_Inspectiontyperule", " WHERE R_type_id=" + sql_literal(insp_id) + " ");
                            if (cur1.getCount() > 0) {
                                cur1.moveToFirst();

                                colcnt = cur1.getColumnCount();

                                for (int i = 0; i < cur1.getCount(); i++) {
                                    for (int j = 0; j <= colcnt; j++) {

                                        if (j == colcnt) {

                                            value = db.decode(cur1.getString(0));

                                        } else {

                                            value = db.decode(cur1.getString(j));

                                        }
                                        if (j == 0) {
                                            jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                        } else if (j == colcnt) {
                                            jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                        } else {
                                            if (value.equals("")) {
                                                value = " ";
                                            }
                                            jsonObject2 = xml_insert.Addproperty_new(db.capitalize(cur1.getColumnName(j)), value, j);
                                        }
                                    }
                                    array.put(jsonObject2);
                                    cur1.moveToNext();
                                }
                                try {
                                    JSONObject lstTyperules = new JSONObject();
                                    lstTyperules.put("tablename", "tb_DRB_Inspectiontyperule");
                                    lstTyperules.put("lstTyperules", array);
                                    table.put("tb_DRB_Inspectiontyperule", lstTyperules);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            if (cur1 != null) {
                                cur1.close();
                            }
                        }


                    }
                    cur.close();
                }
                {
                    Cursor cur = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id=" + sql_literal(insp_id));
                    if (cur.getCount() > 0) {
                        cur.moveToFirst();
                        // The parent row is sent as a single object, like the type row.
                        JSONObject jsonObject2 = xml_insert.add_value_from_db_parent(cur, db, false);

                        try {
                            JSONObject lstInspectionParent = new JSONObject();
                            lstInspectionParent.put("tablename", "tb_DRB_Inspectionparent");
                            lstInspectionParent.put("lstInspectionParent", jsonObject2);
                            table.put("tb_DRB_Inspectionparent", lstInspectionParent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    cur.close();
                }
                {
                    // Dynamic parent rows of the template go as an array under
                    // lstInspectionDynamicParent.
                    Cursor cur = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent", " WHERE In_D_type_id=" + sql_literal(insp_id));
                    if (cur.getCount() > 0) {
                        int colcnt = -1;
                        cur.moveToFirst();
                        String value = "";
                        JSONObject jsonObject2 = new JSONObject();
                        JSONArray array = new JSONArray();

                        {
                            colcnt = cur.getColumnCount();

                            for (int i = 0; i < cur.getCount(); i++) {
                                for (int j = 0; j <= colcnt; j++) {

                                    if (j == colcnt) {

                                        value = db.decode(cur.getString(0));

                                    } else {

                                        value = db.decode(cur.getString(j));

                                    }
                                    if (j == 0) {
                                        jsonObject2 = xml_insert.Addproperty_new("Id", value, j);
                                    } else if (j == colcnt) {
                                        jsonObject2 = xml_insert.Addproperty_new("Androidid", value, j);
                                    } else {
                                        if (value.equals("")) {
                                            value = " ";
                                        }
                                        jsonObject2 = xml_insert.Addproperty_new(db.capitalize(cur.getColumnName(j)), value, j);
                                    }
                                }
                                array.put(jsonObject2);
                                cur.moveToNext();
                            }
                            try {
                                JSONObject lstInspectionDynamicParent = new JSONObject();
                                lstInspectionDynamicParent.put("tablename", "tb_DRB_Inspectiondynamicparent");
                                lstInspectionDynamicParent.put("lstInspectionDynamicParent", array);
                                table.put("tb_DRB_Inspectiondynamicparent", lstInspectionDynamicParent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    cur.close();
                }


                // Top-level payload: InspectiontypeId, Inspectorid and FieldList, which maps each
                // table name to its wrapper. Without a type row these keys are never set and an
                // empty object is posted.
                json.put("InspectiontypeId", insp_id);
                json.put("Inspectorid", db.inspector_id);


                json.put("FieldList", table);
                Log.d("Json_final", "" + json);
            }
            type.close();

            // The CREATE statements run before the request body is written. A failing statement
            // throws an unchecked SQLite exception that reaches the catch in
            // save_the_fileds_colums, which records handler 0.
            for (int i = 0; i < query_list.length; i++) {
                db.db.execSQL(query_list[i]);
            }


            // The JSON is written once, and the writer is closed before the status code is read.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream());
            OutputStreamWriter writer = new OutputStreamWriter(bufferedOutputStream);

            writer.write(json.toString());

            writer.flush();
            writer.close();

            int statusCode = urlConnection.getResponseCode();
            Log.d("res ", "MyHttpRequestTask doInBackground : " + statusCode);
            Log.d("res ", "MyHttpRequestTask doInBackground : " + urlConnection.getResponseMessage());
            // Only 200 counts as success and keeps the body. 201 and any other status roll back a
            // new template and leave response_msg empty, so onPostExecute shows the generic server
            // message.
            switch (statusCode) {

                case 200:

                    handler_msg = 1;
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String line = "";
                    StringBuilder responseOutput = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    // Appended to a response_msg emptied at the start of the export, so it holds
                    // just this body.
                    response_msg += responseOutput.toString();
                    break;
                case 201:

                    handler_msg = 0;
                    response_msg = "";
                    clear_all();

                    break;

                default:

                    handler_msg = 0;
                    response_msg = "";
                    clear_all();

            }

            Log.d("Result1 ", "Response " + response_msg);
        } catch (MalformedURLException e) {
            // Transport and JSON failures all record handler 2 with the exception message and roll
            // back. onPostExecute puts a non-empty message into progress_toast and finishes; a
            // null message falls to the generic text.
            e.printStackTrace();
            handler_msg = 2;
            response_msg = e.getMessage();
            clear_all();

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            handler_msg = 2;
            response_msg = e.getMessage();
            clear_all();

        } catch (IOException e) {
            response_msg = e.getMessage();
            e.printStackTrace();
            handler_msg = 2;
            response_msg = e.getMessage();
            clear_all();

        } catch (JSONException e) {
            e.printStackTrace();
            handler_msg = 2;
            response_msg = e.getMessage();
            clear_all();

        } finally {
            if (urlConnection != null) {
                // The connection is released on every path, success or failure.
                urlConnection.disconnect();
            }
        }


    }

    /**
     * SOAP variant of the upload: writes the same active flag and mode, serialises the template
     * tables into XML rows, saves the XML to xmlfiles_insert.txt in internal storage and calls
     * INSERTINSPECTION. A "true" Status passes the value-table XML and CREATE statements to
     * start_senddata_dynamic_data; any other reply rolls back.
     */
    private void send_inspectiontype_parent(String[] query_list) throws TransformerException, IOException, XmlPullParserException {
        String flag_active = "true";
        if ((sp.getSelectedItem().toString().trim().equals(Static_variables.submit_mode[1]))) {

            if (!db.inspector_role.toLowerCase().equals("admin")) {
                flag_active = "false";
            } else {
                flag_active = "true";
            }

        } else {
            flag_active = "true";
        }


        String values_update = "";
        db.db.execSQL("update " + "tb_DRB_Inspectiontype" + " set ins_t_comp_status='true',ins_t_status='" + flag_active + "',Ins_t_mode='" + db.encode(sp.getSelectedItem().toString().trim()) + "'" + values_update + " Where ins_t_custom_id=" + sql_literal(insp_id) + " ");

        Cursor cursor = db.SelectTablefunction("tb_DRB_Inspectiontype",
                " WHERE ins_t_custom_id=" + sql_literal(insp_id) + " ");

        if (cursor.getCount() > 0) {
            try {

                xml_insert = new Convert_string_xml();
                // Repoints the shared root_element at this new document, so the Tablerow nodes
                // below are added to xml_insert.
                root_element = xml_insert.create_root_node("Tabledetails");
            } catch (ParserConfigurationException e) {

                e.printStackTrace();
            }

            cursor.moveToFirst();
            // Tablerow and Column skeletons are added up front for all eight tables, and
            // Column_value children are appended as rows are found.
            Element tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectiontype", tabletype);
            Element column = xml_insert.Addparent_element("Column", tabletype);

            Element module_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectionmodule", module_tabletype);
            Element module_column = xml_insert.Addparent_element("Column", module_tabletype);

            Element sub_module_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectionsubmodule", sub_module_tabletype);
            Element sub_module_column = xml_insert.Addparent_element("Column", sub_module_tabletype);


            Element field_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectionfieldlist", field_tabletype);
            Element field_column = xml_insert.Addparent_element("Column", field_tabletype);
            Element field_typerule_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectiontyperule", field_typerule_tabletype);
            Element field_typerule_column = xml_insert.Addparent_element("Column", field_typerule_tabletype);
            Element matrix_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectionmatrixsetup", matrix_tabletype);
            Element matrix_column = xml_insert.Addparent_element("Column", matrix_tabletype);

            //parent
            Element parent_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectionparent", parent_tabletype);
            Element parent_column = xml_insert.Addparent_element("Column", parent_tabletype);

            //dynamic
            Element dynamic_parent_tabletype = xml_insert.Addparent_element("Tablerow", root_element);
            xml_insert.Addproperty("Tablename", "tb_DRB_Inspectiondynamicparent", dynamic_parent_tabletype);
            Element dynamic_parent_column = xml_insert.Addparent_element("Column", dynamic_parent_tabletype);


            // Each count stays -1 until a row of that table is seen, and then holds that table's
            // column count.
            int type_cnt = -1, module_cnt = -1, sub_module_cnt = -1, field_cnt = -1, field_typerule_cnt = -1, matrix_cnt = -1, parent_cnt = -1, dynamic_parent_cnt = -1;

            type_cnt = cursor.getColumnCount();
            xml_insert.add_value_from_db(cursor, "Column_value", column, db, false);
            xml_insert.Addproperty("Fieldcount", "" + cursor.getColumnCount(), column);
            xml_insert.Addproperty("Primary", "ins_t_custom_id", column);


            Cursor sccursor = db.SelectTablefunction("tb_DRB_Inspectionmodule",
                    " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + " ");

            if (sccursor.getCount() > 0) {
                sccursor.moveToFirst();

                for (int j = 0; j < sccursor.getCount(); j++) {
                    // Module rows send column 0 as Androidid and the rest under their raw column
                    // names, with empty values sent as a single space.
                    Element module_column1 = xml_insert.Addparent_element("Column_value", module_column);
                    for (int k = 0; k < sccursor.getColumnCount(); k++) {
                        String val = db.decode(sccursor.getString(k));

                        if (k == 0) {
                            xml_insert.Addproperty("Androidid", val, module_column1);

                        } else {
                            if (val.equals("")) {
                                val = " ";
                            }
                            xml_insert.Addproperty(sccursor.getColumnName(k), val, module_column1);
                        }
                    }
                    // Submodules, fields, type rules, matrix rows and dynamic parents are looked
                    // up per module and per field, so they appear grouped in module order.
                    Cursor sub_module = db.SelectTablefunction("tb_DRB_Inspectionsubmodule",
                            " WHERE ins_s_module_id='" + db.decode(sccursor.getString(sccursor.getColumnIndex("ins_m_custom_id"))) + "' ");

                    if (sub_module.getCount() > 0) {
                        sub_module.moveToFirst();
                        sub_module_cnt = sub_module.getColumnCount();
                        xml_insert.add_value_from_db(sub_module, "Column_value", sub_module_column, db, false);
                    }
                    sub_module.close();
                    Cursor fieldcursor = db.SelectTablefunction("tb_DRB_Inspectionfieldlist",
                            " WHERE ins_p_module_id='" + db.decode(sccursor.getString(sccursor.getColumnIndex("ins_m_custom_id"))) + "' ");

                    if (fieldcursor.getCount() > 0) {
                        fieldcursor.moveToFirst();
                        field_cnt = fieldcursor.getColumnCount();
                        for (int i = 0; i < fieldcursor.getCount(); i++) {

                            Element field_column1 = xml_insert.Addparent_element("Column_value", field_column);

                            for (int col = 0; col < fieldcursor.getColumnCount(); col++) {

                                String val = db.decode(fieldcursor.getString(col));

                                if (col == 0) {
                                    xml_insert.Addproperty("Androidid", val, field_column1);

                                } else {
                                    if (val.equals("")) {
                                        val = " ";
                                    }
                                    xml_insert.Addproperty(fieldcursor.getColumnName(col), val, field_column1);
                                }
                            }

                            Cursor field_typerule_selection = db.SelectTablefunction("tb_DRB_Inspectiontyperule",
                                    " WHERE R_p_id='" + db.decode(fieldcursor.getString(fieldcursor.getColumnIndex("ins_p_custom_id"))) + "' ");

                            if (field_typerule_selection.getCount() > 0) {
                                field_typerule_selection.moveToFirst();
                                field_typerule_cnt = field_typerule_selection.getColumnCount();
                                xml_insert.add_value_from_db(field_typerule_selection, "Column_value", field_typerule_column, db, false);
                            }
                            field_typerule_selection.close();

                            Cursor field_matrix_selection = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup",
                                    " WHERE D_p_id='" + db.decode(fieldcursor.getString(fieldcursor.getColumnIndex("ins_p_custom_id"))) + "' ");


                            if (field_matrix_selection.getCount() > 0) {
                                field_matrix_selection.moveToFirst();
                                matrix_cnt = field_matrix_selection.getColumnCount();
                                xml_insert.add_value_from_db(field_matrix_selection, "Column_value", matrix_column, db, false);

                            }
                            field_matrix_selection.close();


                            Cursor field_dynamic_selection = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent",
                                    " WHERE In_D_input_value_id='" + db.decode(fieldcursor.getString(fieldcursor.getColumnIndex("ins_p_custom_id"))) + "'");


                            if (field_dynamic_selection.getCount() > 0) {
                                field_dynamic_selection.moveToFirst();
                                dynamic_parent_cnt = field_dynamic_selection.getColumnCount();
                                xml_insert.add_value_from_db(field_dynamic_selection, "Column_value", dynamic_parent_column, db, false);
                            }
                            field_dynamic_selection.close();

                            fieldcursor.moveToNext();

                        }
                    }
                    fieldcursor.close();

                    sccursor.moveToNext();

                }


                // The Fieldcount values come from the last non-empty cursor of each table; the
                // module table alone names a real primary column, the others get a single space.
                xml_insert.Addproperty("Fieldcount", "" + sccursor.getColumnCount(), module_tabletype);
                xml_insert.Addproperty("Primary", "ins_m_custom_id", module_tabletype);

                xml_insert.Addproperty("Fieldcount", "" + sub_module_cnt, sub_module_tabletype);
                xml_insert.Addproperty("Primary", " ", sub_module_tabletype);

                xml_insert.Addproperty("Fieldcount", "" + field_cnt, field_tabletype);
                xml_insert.Addproperty("Primary", "ins_p_custom_id", field_tabletype);

                xml_insert.Addproperty("Fieldcount", "" + field_typerule_cnt, field_typerule_tabletype);
                xml_insert.Addproperty("Primary", " ", field_typerule_tabletype);

                xml_insert.Addproperty("Fieldcount", "" + matrix_cnt, matrix_tabletype);
                xml_insert.Addproperty("Primary", " ", matrix_tabletype);

                xml_insert.Addproperty("Fieldcount", "" + dynamic_parent_cnt, dynamic_parent_tabletype);
                xml_insert.Addproperty("Primary", " ", dynamic_parent_tabletype);


                // Tables without rows are removed from the document rather than sent with a count
                // of -1; this pruning runs only when the template has modules.
                if (field_typerule_cnt == -1) {
                    root_element.removeChild(field_typerule_tabletype);
                }
                if (matrix_cnt == -1) {
                    root_element.removeChild(matrix_tabletype);
                }
                if (dynamic_parent_cnt == -1) {
                    root_element.removeChild(dynamic_parent_tabletype);
                }
            }

            // The parent row is added as one Column_value, with column 0 sent as Androidid like
            // the other tables.
            cursor = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id=" + sql_literal(insp_id));

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();


                Element par_column1 = xml_insert.Addparent_element("Column_value", parent_column);
                for (int j = 0; j < cursor.getColumnCount(); j++) {
                    String val = db.decode(cursor.getString(j));

                    if (j == 0) {
                        xml_insert.Addproperty("Androidid", val, par_column1);

                    } else {
                        if (val.equals("")) {
                            val = " ";
                        }
                        xml_insert.Addproperty(cursor.getColumnName(j), val, par_column1);
                    }
                }

                parent_cnt = cursor.getColumnCount();
                xml_insert.Addproperty("Fieldcount", "" + parent_cnt, parent_tabletype);
                xml_insert.Addproperty("Primary", " ", parent_tabletype);

            }

        }
        cursor.close();


        // Serialises the whole xml_insert document into the string sent as Xmldocument.
        String xml_out = xml_insert.get_stringoutput();

        String methodName = "INSERTINSPECTION";

        SoapObject request = new SoapObject(wb.NAMESPACE, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The envelope is configured for a .NET-style SOAP service and carries the XML, the
        // inspector id and the template id.
        envelope.dotNet = true;

        request.addProperty("Xmldocument", xml_out);

        request.addProperty("InspectorID", db.inspector_id);

        request.addProperty("InspectionID", insp_id);

        envelope.setOutputSoapObject(request);
        String outxml = xml_out;
        // A copy of the sent XML is written to xmlfiles_insert.txt in internal storage,
        // overwriting any earlier copy; write errors only log and the call still goes ahead.
        String xml_str = getFilesDir()
                .toString();

        String filename = xml_str + "/xmlfiles_insert.txt";

        File file = new File(filename);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fos);
            pw.print(outxml);
            pw.flush();
            pw.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("Test", "******* File not found. Did you"
                    + " add a WRITE_EXTERNAL_STORAGE permission to the "
                    + "  manifest?");
        } catch (IOException e) {
            e.printStackTrace();
        }

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.formhub.example/Service.asmx");


        // The SOAP action is the namespace followed by the method name.
        androidHttpTransport.call(wb.NAMESPACE + "INSERTINSPECTION", envelope);

        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();

        // Only a Status property equal to "true" moves on; a missing response, a missing Status or
        // any other value rolls back.
        if (resultsRequestSOAP != null) {
            if (resultsRequestSOAP.getProperty("Status") != null) {

                String sync_sucess = resultsRequestSOAP.getProperty("Status").toString();
                if (sync_sucess.equals("true")) {
                    // xml still holds the value-table rows that create_input_table built for this
                    // export.
                    start_senddata_dynamic_data(xml.get_stringoutput(), query_list);
                } else {
                    clear_all();
                }
            } else {
                clear_all();
            }
        } else {
            clear_all();
        }


    }

    /**
     * Second SOAP step: sends the value-table XML to CREATENEWINSPECTIONTABLE and keeps a copy in
     * xmlfiles_new.txt. Only a "true" Status runs the CREATE statements locally and sets
     * handler_msg to 1; any other answer rolls back a new template.
     */
    private void start_senddata_dynamic_data(String xmldocument, String[] query_list) throws IOException, XmlPullParserException {
        String methodName = "CREATENEWINSPECTIONTABLE";

        SoapObject request = new SoapObject(wb.NAMESPACE, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Xmldocument", xmldocument);

        request.addProperty("InspectorID", db.inspector_id);

        request.addProperty("InspectionID", insp_id);

        envelope.setOutputSoapObject(request);


        String outxml = xmldocument;
        String filename = "";
        String xml_str = getFilesDir()
                .toString();

        filename = xml_str + "/xmlfiles_new.txt";

        File file = new File(filename);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fos);
            pw.print(outxml);
            pw.flush();
            pw.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("Test", "******* File not found. Did you"
                    + " add a WRITE_EXTERNAL_STORAGE permission to the "
                    + "  manifest?");
        } catch (IOException e) {
            e.printStackTrace();
        }

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.formhub.example/Service.asmx");


        androidHttpTransport.call(wb.NAMESPACE + "CREATENEWINSPECTIONTABLE", envelope);

        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();

        if (resultsRequestSOAP != null) {
            if (resultsRequestSOAP.getProperty("Status") != null) {
                String sync_sucess = resultsRequestSOAP.getProperty("Status").toString();
                if (sync_sucess.equals("true")) {

                    // handler_msg is set after each statement, so it is 1 once at least one
                    // statement has run without throwing.
                    for (int i = 0; i < query_list.length; i++) {
                        db.db.execSQL(query_list[i]);
                        handler_msg = 1;
                    }

                } else {
                    clear_all();
                }
            } else {
                clear_all();
            }
        } else {
            clear_all();
        }

    }

    // Quotes a value as an SQL string literal
    private static String sql_literal(Object value) {
        // sqlEscapeString wraps the text in single quotes and doubles inner ones: it's becomes
        // 'it''s'. A null value becomes the text 'null' through String.valueOf.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Rolls back the export state of a new template
    private void clear_all() {
        // Edited templates are left untouched. For a new one, its parent row and its fields'
        // dynamic parent rows are deleted and the type row is set back to active, incomplete and
        // mode submit_mode[0], so the next submit generates fresh table names.
        if (Sessiondata.getInstance().getFlag_edit_template() == 0) {
            db.db.execSQL("Delete FROM " + "tb_DRB_Inspectionparent" + " WHERE In_P_type_id=" + sql_literal(insp_id));
            db.db.execSQL("Delete FROM " + "tb_DRB_Inspectiondynamicparent" + " where In_D_input_value_id in " +
                    "(Select ins_p_custom_id from " + "tb_DRB_Inspectionfieldlist" + " WHERE ins_p_module_id in " +
                    "(SELECT ins_m_custom_id from " + "tb_DRB_Inspectionmodule" + " WHERE ins_m_inspecion_id=" + sql_literal(insp_id) + "))");

            db.db.execSQL("update " + "tb_DRB_Inspectiontype" + " set ins_t_status='true',ins_t_comp_status='false',Ins_t_mode='" + db.encode(Static_variables.submit_mode[0]) + "' Where ins_t_custom_id=" + sql_literal(insp_id) + " ");

        }
    }

    /**
     * Rolls back before closing whenever an export is still marked live. That covers leaving
     * mid-export and the failure paths in onPostExecute that call finish() before the flag is
     * cleared.
     */
    @Override
    public void finish() {
        if (p_sv.progress_live) {
            clear_all();
        }
        super.finish();
    }

    /**
     * Runs the export off the UI thread: onPreExecute marks it live and shows the progress dialog,
     * doInBackground does all database and network work, and onPostExecute reads handler_msg and
     * response_msg back on the UI thread.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            // Setting the flag first means any finish() from here on rolls back a new template's
            // export rows.
            p_sv.progress_live = true;
            p_sv.progress_title = "EXPORTING TEMPLATE DETAILS";
            p_sv.progress_Msg = "Please wait while we are uploading your template to server, it may take few minutes.";
            ProgressBar.showCommonProgressDialog_globalvalue(Submit_template.this);
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... arg0) {
            // Returns null; the outcome reaches onPostExecute only through the activity's fields.
            save_the_fileds_colums();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("EXPORTING_TEMPLATE", " PostExecute " + response_msg);
            // Decision order: a null or empty response_msg gives the generic server message, a
            // handler other than 1 shows response_msg itself, and handler 1 parses the body as a
            // SubmitResponse.
            if (response_msg != null) {
                if (!response_msg.isEmpty()) {
                    if (handler_msg == 1) {
                        SubmitResponse data = new SubmitResponse();
                        JsonParser parser = new JsonParser();
                        // The body must parse as a JSON object. Status "0" means success and "1" a
                        // server-side refusal; any other status only dismisses the progress dialog
                        // below.
                        JsonElement mJson = parser.parse(response_msg).getAsJsonObject();
                        Gson gson = new Gson();
                        data = gson.fromJson(mJson, SubmitResponse.class);
                        String result_status = data.getStatus();

                        if (result_status.equals("0")) {

                            // After an edit, a pending tb_DRB_Temp_Delete row for this template is
                            // set to status '1'.
                            if (Sessiondata.getInstance().getFlag_edit_template() == 1) {

                                Cursor cur = db.SelectTablefunction("tb_DRB_Temp_Delete", " WHERE ins_d_inspection_id=" + sql_literal(insp_id));
                                if (cur.getCount() > 0) {
                                    cur.moveToFirst();
                                    db.db.execSQL(" UPDATE "
                                            + "tb_DRB_Temp_Delete"
                                            + " SET ins_d_status='1'" + " WHERE ins_d_inspection_id=" + sql_literal(insp_id));
                                }
                                cur.close();
                            }
                            Toast.makeText(Submit_template.this.getApplicationContext(), "Submitted successfully", Toast.LENGTH_LONG).show();
                            p_sv.progress_toast = "Submitted successfully";


                            // Success opens HomeScreen without finishing this activity, so no
                            // rollback runs.
                            Intent in = new Intent(Submit_template.this, HomeScreen.class);
                            startActivity(in);
                        } else if (result_status.equals("1")) {
                            String result_error = data.getMessage();

                            // Status "1" without a message closes with a retry text; with a
                            // message, an alert shows it and closes the screen on OK, after the
                            // live flag has been cleared.
                            if (result_error == null || result_error.isEmpty()) {
                                p_sv.progress_toast = "Unable to submit form. please try again";
                                finish();
                            } else {

                                new AlertDialog.Builder(Submit_template.this)
                                        .create().setTitle("Alert");

                                AlertDialog.Builder b = new AlertDialog.Builder(Submit_template.this);
                                b.setTitle("Alert");
                                b.setMessage(result_error);
                                b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                        dialog.dismiss();

                                    }

                                });

                                AlertDialog alert2 = b.create();

                                alert2.show();


                            }
                        }
                    } else {

                        p_sv.progress_toast = response_msg;
                        finish();
                    }
                } else {
                    p_sv.progress_toast = "Sorry we have some problem in communicating server. Please try again later.";
                    finish();
                }
            } else {
                p_sv.progress_toast = "Sorry we have some problem in communicating server. Please try again later.";
                finish();
            }

            // Cleared only after the branches above, so finish() calls made in them still see an
            // export in progress and roll back a new template.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            try {
                // A fresh converter is kept ready for any later export from this screen.
                xml = new Convert_string_xml();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onProgressUpdate(String... progress) {

            //this method will be running on UI thread
        }


    }
}

/*
 * Drives one screen that either registers a new inspector or edits an existing profile, depending
 * on whether the static DataBaseHelper.inspector_id is empty. onCreate binds the views in
 * declaration and, when an id is present, fills them from the local Inspector_information tables
 * in show_saved_values. Listeners keep state spinners and city fields in step with five-character
 * zip lookups. The register button runs validation, whose nested checks end by starting
 * Start_xporting, which snapshots the fields on the UI thread, posts them with shrunk images as a
 * SOAP UserRegistration call, optionally checks the PL credentials, and reports the outcome
 * through the shared handler_msg and erro_msg fields. Image pickers return through
 * onActivityResult, which records the chosen file paths that the upload later reads.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Company_List;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Zip_Search;
import pelvitia.inspectiondepot.reportbuilder.Objects.Result_CompanyList;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.State_county_db_new;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.phone_nowatcher;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class Registration extends Activity {

    /**
     * Request code for the multi-image picker; onActivityResult matches it and then reads the
     * picked images from GlobalVariable.GV_Image_details rather than from the returned intent.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;

    /**
     * Root view found in onCreate; it hosts the reveal animation and is the anchor every
     * cf.show_toast call in this class uses.
     */
    View parent;

    /**
     * Scratch bitmap reused by every thumbnail and upload step; each use overwrites it, so it
     * holds only the last image shrunk.
     */
    Bitmap bm;

    /**
     * Companies from the local store, refreshed by ForwardListSuccess after a network fetch; the
     * company-name watcher scans it to resolve CompanyId.
     */
    private ArrayList<Pojo_Company_List> CompanyList;
    /**
     * Names taken from CompanyList in the same order, fed to the autocomplete adapter.
     */
    private ArrayList<String> listCompanyName;
    Progress_staticvalues p_sv;

    Webservice_config wb;

    Random rand;

    DataBaseHelper db;

    CommonFunction cf;

    CommonMethods cm;
    Toolbar toolbar;

    TextView txt_Header_Name;
    ImageView img_Header_Back;
    ImageView img_Toolbar_Menu;

    ImageView img_help;


    /**
     * Local file paths of the chosen head shot, company logo, license copy and signature; an empty
     * string means no image, which makes Send_record_to_server send an empty property instead.
     * plinspectorid holds the InspectorId returned by a successful CheckPLUserValidation call.
     */
    String head_shot_path = "", comp_logo_path = "", license_path = "", signature = "", plinspectorid = "";

    /**
     * Position of the personal county spinner, saved whenever the business same-as-personal box is
     * toggled.
     */
    int c_pos = 0;

    /**
     * Outcome code written by the background task and read in onPostExecute: 0 means registration
     * failure, 2 means the PL credential check failed, and any other value is treated as success.
     */
    private int handler_msg = 0;

    /**
     * Server error text captured on failure; the code-0 branch of onPostExecute shows it in place
     * of the default message and then clears it.
     */
    String erro_msg = "";

    /**
     * Index 0 is the http choice and index 1 the https choice; their click listeners keep them
     * mutually exclusive, and get_values uses them to pick the scheme put before the website.
     */
    RadioButton[] http_val = new RadioButton[2];

    /**
     * Index 0 first name, 1 last name, 2 user name, 3 password, 4 PL user name, 5 PL password.
     */
    EditText[] user_information = new EditText[6];
    /**
     * Index 0 phone, 1 email, 2 and 3 address lines, 4 city, 5 zip; bussiness uses the same order,
     * which the same-as-personal checkbox relies on when copying index by index.
     */
    EditText[] personal = new EditText[6];
    EditText[] bussiness = new EditText[6];
    /**
     * Index 1 website, 2 and 3 address lines, 4 city, 5 zip, matching the personal order from
     * index 2 onward.
     */
    EditText[] company = new EditText[6];
    /**
     * Index 0 license number, 1 comments, 2 license type.
     */
    EditText[] license = new EditText[3];

    /**
     * chk_C_top gates website validation and whether the company state is kept; chk_L_top mirrors
     * the saved license flag and the license section's visibility.
     */
    CheckBox chk_B_saP, chk_C_saP, chk_C_saB, chk_C_top, chk_L_top;

    Spinner sp_P_state;
    Spinner sp_P_county;
    Spinner sp_B_state;
    Spinner sp_B_county;
    Spinner sp_C_state;
    Spinner sp_C_county;

    /**
     * Built in declaration with a "--Select--" entry and id "0" at index 0, followed by one slot
     * per state row from state_db.
     */
    String[] state;
    String[] state_id;

    private AutoCompleteTextView reg_ed_cmp_name;

    State_county_db_new state_db;

    Static_variables sv;
    /**
     * Three adapters built over the same Vars.ORDER_State_Name source, one per state spinner;
     * zipcodeListener notifies the one it is handed after db.Access_ORDER_State runs.
     */
    ArrayAdapter<String> personalStateAdapter, businessStateAdapter, contactStateAdapter;

    ImageView im_P_head, im_C_logo, im_P_sig, im_L_image;

    private DrawerLayout mDrawer;

    Pojo_Zip_Search zipcode;

    /**
     * Layout params of the website field, captured once in declaration after company[1] is bound.
     */
    RelativeLayout.LayoutParams website_ed_lp;

    /**
     * Read in onKeyDown, where a set flag makes a back press only clear it.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Zip code returned by the last lookup in zipcodeListener, or the empty value returned on a
     * miss.
     */
    String LastStateCode = "";

    /**
     * Picked images taken from GlobalVariable.GV_Image_details in onActivityResult.
     */
    ArrayList<Image_Details> image_uris = new ArrayList<>();
    int pass_unique_id = 0;
    /**
     * Company id sent with the registration; it starts as "0", and each edit of the company name
     * rescans CompanyList and leaves the matching id or, with no match, an empty string.
     */
    private String CompanyId = "0";
    MyLogs logs;

    /**
     * The setup order matters: the toolbar and menu lookups need the inflated layout, state_db
     * must be open before declaration reads states from it, cf.wd must be measured before
     * set_alignment, and declaration must bind the arrays and spinners before show_saved_values
     * writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerandprofile);
        parent = findViewById(R.id.parent);
        logs = new MyLogs();
        // The listener fires on the first layout, when the parent finally has a size, and removes
        // itself so the reveal plays only once; x is right / 2 and y is bottom, so with left at 0
        // a 1080 by 1920 parent reveals from (540, 1920).
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);

                // Circular reveal animations exist only from Lollipop, so older devices show the
                // screen without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    animateRevealColorFromCoordinates((ViewGroup) parent, right / 2, bottom);
            }
        });


        // Fresh lists for the picker's shared results, so images picked on another screen are not
        // read back here by onActivityResult.
        GlobalVariable.GV_Image_details = new ArrayList<>();
        GlobalVariable.GV_Image_details.clear();

        GlobalVariable.Temp_GV_Image_details = new ArrayList<>();
        GlobalVariable.Temp_GV_Image_details.clear();

        // Resets the shared template-edit flag, the same reset show_creatalert applies after
        // launching a form screen.
        Sessiondata.getInstance().setFlag_edit_template(0);
        cf = new CommonFunction(this);
        db = new DataBaseHelper(this);
        wb = new Webservice_config(this);
        cm = new CommonMethods(this);
        rand = new Random();
        // Clears the stored crash details preference each time this screen is created.
        CommonFunction.SetPref(this, "Pref_Crash_Details", "");
        toolbar = (Toolbar) findViewById(R.id.Header);
        img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
        img_Header_Back = (ImageView) toolbar.findViewById(R.id.img_Header_Back_Icon);
        txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
        mDrawer = findViewById(R.id.drawer_layout);
        cf.BuildDrawer(Registration.this, mDrawer);
        img_Header_Back.setVisibility(View.GONE);
        // The drawer is built but locked closed, so it cannot be swiped open on this screen.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        reg_ed_cmp_name = (AutoCompleteTextView) findViewById(R.id.reg_ed_cmp_name);
        img_help = (ImageView) findViewById(R.id.img_help);
        // The header text is read when the icon is tapped, so the help title follows the mode set
        // below, either Registration or My Profile.
        img_help.setOnClickListener(view -> Support.Show_Helper(
                Registration.this,
                txt_Header_Name.getText().toString(),
                " Only those with a red star need to be completed during initial registration. Your profile can be updated at any time once you log in.<br /><br />NOTE: Please make sure all information is accurate as this will be used on app inspection reports generated on our system."));

        // Shows or hides the admin menu rows, so DataBaseHelper.inspector_role must already be set
        // when this screen opens.
        intialize();

        state_db = new State_county_db_new(this);
        state_db.openDataBase();

        // An inspector_id extra switches the screen into profile mode: it becomes the static
        // DataBaseHelper.inspector_id read across this class, the button reads Update and the user
        // name is locked. Without the extra, the static id keeps whatever value it already had.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("inspector_id") != null) {
                DataBaseHelper.inspector_id = extras.getString("inspector_id");
                ((TextView) this.findViewById(R.id.hme_bredcum)).setText("Help");
                ((Button) this.findViewById(R.id.reg_btn_reg)).setText("Update");
                ((EditText) this.findViewById(R.id.reg_ed_u_name)).setEnabled(false);
                txt_Header_Name.setText("My Profile");
            } else {
                txt_Header_Name.setText("Registration");
            }
        } else {
            txt_Header_Name.setText("Registration");
        }
        // cf.wd must be measured before set_alignment reads it.
        cf.getDeviceDimensions();
        set_alignment();
        declaration();
        cf.set_header_fonts(findViewById(R.id.txt_Header_Name));

        // A non-empty id loads the saved profile; show_saved_values falls back to registration
        // labels when no row exists for it.
        if (!DataBaseHelper.inspector_id.equals("")) {
            show_saved_values();
        }

    }

    /**
     * Opens a dialog for naming a new inspection form and picking its category, then either
     * creates the form row and opens Add_edit_module, or hands the name and category to
     * Duplication. Both paths refuse a name already in tb_DRB_Inspectiontype, compared without
     * regard to case, so "Roof" blocks "ROOF".
     */
    public void show_creatalert(final Context con) {
        // Replaces the activity's helper with one bound to the given context, and later db calls
        // in this activity use it.
        this.db = new DataBaseHelper(con);
        Random ra = new Random();
        sv = new Static_variables();
        final Dialog dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setContentView(R.layout.alert);
        final EditText alert_edit = (EditText) dialog.findViewById(R.id.ed_values);
        dialog.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
        final Spinner sp_value_category = (Spinner) dialog.findViewById(R.id.sp_cat_values);
        sp_value_category.setVisibility(View.VISIBLE);

        // Set category spinner
        String[] sp_Category = new String[Static_variables.Inspection_category.length];

        // The spinner shows column 1 of each Inspection_category row, while the save and duplicate
        // paths read column 0 at the selected position, so spinner positions line up with the
        // array rows.
        for (int i = 0; i < Static_variables.Inspection_category.length; i++) {
            sp_Category[i] = Static_variables.Inspection_category[i][1];
        }
        MySpinnerAdapter adapter_category = new MySpinnerAdapter(con, R.layout.view_spinner_item, sp_Category);
        sp_value_category.setAdapter(adapter_category);
        Button btn_save = (Button) dialog.findViewById(R.id.save);
        btn_save.setText("Start New Form");
        Button btn_clear = (Button) dialog.findViewById(R.id.clear);
        Button btn_duplication_template = (Button) dialog.findViewById(R.id.duplication);
        ImageView close = (ImageView) dialog.findViewById(R.id.helpclose);
        ImageView txtInspectionName = (ImageView) dialog.findViewById(R.id.help_insp_name);
        // Opens Helper_page with fixed text about the form name; its result comes back under
        // sv.help_activity_code.
        txtInspectionName.setOnClickListener(view -> {
            Intent act = new Intent(getApplicationContext(), Helper_page.class);
            act.putExtra("header", "Form Name");
            act.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
            startActivityForResult(act, sv.help_activity_code);
        });

        TextView header = (TextView) dialog.findViewById(R.id.txthead);
        header.setText("CREATE NEW FORM");

        cf.set_normal_font_for_all((ViewGroup) dialog.findViewById(R.id.maintable));
        cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));

        // Hides the soft keyboard before dismissing, so it does not stay up over the activity.
        close.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            dialog.dismiss();

        });
        btn_clear.setOnClickListener(v -> alert_edit.setText(""));
        btn_save.setOnClickListener(v -> {

            // Names are trimmed first, so all-whitespace input counts as empty.
            if (!alert_edit.getText().toString().trim().isEmpty()) {

                // COLLATE NOCASE makes the duplicate check case-insensitive and spans every
                // inspector's forms.
                Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(alert_edit.getText().toString().trim()) + "' COLLATE NOCASE");
                if (c.getCount() > 0) {
                    cf.show_toast(parent, "Form name already available.", 0);
                    alert_edit.setText("");
                } else {

                    // The custom id is "INSP_TYPE_", a 14-digit yyyyMMddHHmmss timestamp, then a
                    // random 0 to 999 of one to three digits; forms created in the same second
                    // differ whenever the random part does.
                    String custom_id = "INSP_TYPE_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ra.nextInt(1000);
                    // Id is one above the current largest, both the owner and publisher columns
                    // take the current inspector id, and Ins_t_cust_id is always '1'.
                    db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype"
                            + " (Id," + "ins_t_inspector_id," + "ins_t_custom_id," + "Ins_t_name," + "Ins_t_cust_id," + "Ins_t_category," + "Ins_t_publisher_id)"
                            + " VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype)," + "'" + DataBaseHelper.inspector_id + "','"
                            + custom_id + "','"
                            + db.encode(alert_edit.getText().toString().trim()) + "'," + "'1'," + "'"
                            + db.encode(Static_variables.Inspection_category[sp_value_category.getSelectedItemPosition()][0]) + "','"
                            + DataBaseHelper.inspector_id + "')");
                    cf.show_sucessdialog(this, parent, "Form name created successfully ", 1);
                    Intent in = new Intent(con, Add_edit_module.class);
                    c.close();
                    // Reads the row back by inspector and exact name to get the generated custom
                    // id; if nothing matches, Add_edit_module gets no Inspection_type_id extra.
                    c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id + "' and Ins_t_name='" + db.encode(alert_edit.getText().toString().trim()) + "' ");
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        in.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id")));
                    }
                    in.putExtra("Insp_create", true);
                    in.putExtra("Inspection_name", alert_edit.getText().toString().trim());
                    // The form screen reports back under sv.add_edit_code, and the dialog closes
                    // only after the launch.
                    startActivityForResult(in, sv.add_edit_code);
                    dialog.dismiss();
                    Sessiondata.getInstance().setFlag_edit_template(0);
                }
                c.close();
            } else {
                cf.show_toast(parent, "Please enter form name", 0);
            }
        });

        // Duplication gets the new name, the category code from column 0, "0" as the inspection id
        // and type "Template", and reports back under sv.duplication_code; unlike the save path,
        // this path leaves the dialog open.
        btn_duplication_template.setOnClickListener(v -> {
            Log.d("Check ", "Value " + alert_edit.getText().toString().trim());
            if (!alert_edit.getText().toString().trim().equals("")) {

                Cursor c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name ='" + db.encode(alert_edit.getText().toString().trim()) + "' COLLATE NOCASE");
                if (c.getCount() == 0) {
                    Intent in = new Intent(con, Duplication.class);
                    in.putExtra("inspector_id", DataBaseHelper.inspector_id);
                    in.putExtra("name", alert_edit.getText().toString().trim());
                    in.putExtra("cat_name", Static_variables.Inspection_category[sp_value_category.getSelectedItemPosition()][0]);
                    in.putExtra("ins_m_inspecion_id", "0");
                    in.putExtra("type", "Template");

                    startActivityForResult(in, sv.duplication_code);
                    Sessiondata.getInstance().setFlag_edit_template(0);
                } else {
                    cf.show_toast(parent, "Form name already exist", 0);
                }
                c.close();
            } else {
                cf.show_toast(parent, "Please enter form name.", 0);
            }
        });
        dialog.show();
    }

    /**
     * The role is lowercased first, so "Admin" and "ADMIN" both show the three enable and disable
     * menu rows; any other role hides them.
     */
    public void intialize() {
        if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category).setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector).setVisibility(View.GONE);
        }

    }

    /**
     * Loads the current inspector's row joined with its additional-information row and pushes the
     * decoded values into the fields, spinners and thumbnails. It must run after declaration
     * because it writes into the arrays and adapters built there. With no row for the id it
     * restores the registration labels and enables the user name and password fields instead.
     */
    private void show_saved_values() {
        // LEFT JOIN keeps the main row even when no additional-information row exists for the
        // inspector.
        String q = "SELECT * FROM Inspector_information LEFT JOIN "
                + "Inspector_Additional_information on inspe_add_custom_id=inspe_custom_id WHERE inspe_custom_id='"
                + DataBaseHelper.inspector_id + "'";
        Cursor c = DataBaseHelper.db.rawQuery(q, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            // First section.
            String f_name = db.decode(c.getString(c.getColumnIndex("inspe_first_name"))), l_name = db
                    .decode(c.getString(c.getColumnIndex("inspe_last_name"))), u_name = db
                    .decode(c.getString(c.getColumnIndex("inspe_user_name"))), pwd = db
                    .decode(c.getString(c.getColumnIndex("inspe_password"))), phone = db
                    .decode(c.getString(c.getColumnIndex("inspe_phone_no"))), email = db
                    .decode(c.getString(c.getColumnIndex("inspe_email_id")));

            // second section.
            String pr_add1 = db.decode(c.getString(c.getColumnIndex("inspe_address1"))), pr_add2 = db
                    .decode(c.getString(c.getColumnIndex("inspe_address2"))), pr_city = db.decode(c
                    .getString(c.getColumnIndex("inspe_city"))), pr_state = db.decode(c.getString(c
                    .getColumnIndex("inspe_state"))), pr_zip = db.decode(c.getString(c
                    .getColumnIndex("inspe_zip"))), pr_lice_no = db.decode(c.getString(c

                    .getColumnIndex("inspe_license_no"))), pr_lice_cmt = db.decode(c.getString(c
                    .getColumnIndex("inspe_license_cmt"))), pr_lice_type = db.decode(c
                    .getString(c.getColumnIndex("inspe_license_type"))), pr_pl_username = db
                    .decode(c.getString(c.getColumnIndex("PLUsername"))), pr_pl_password = db
                    .decode(c.getString(c.getColumnIndex("PLPassword")));
            head_shot_path = db.decode(c.getString(c.getColumnIndex("inspe_head_shot")));
            signature = db.decode(c.getString(c.getColumnIndex("inspe_insp_signature")));

            comp_logo_path = db.decode(c.getString(c.getColumnIndex("inspe_comp_logo")));
            license_path = db.decode(c.getString(c.getColumnIndex("inspe_lice_image")));

            // Contact section.
            String com_com_name = db.decode(c.getString(c.getColumnIndex("inspe_com_name"))), com_county = db
                    .decode(c.getString(c.getColumnIndex("inspe_com_state"))), com_top = db.decode(c
                    .getString(c.getColumnIndex("inspe_com_top"))), com_li_top = db.decode(c

                    .getString(c.getColumnIndex("inspe_li_top")));

            user_information[0].setText(f_name);
            user_information[1].setText(l_name);
            user_information[2].setText(u_name);
            user_information[3].setText(pwd);

            user_information[4].setText(pr_pl_username);

            // A single stored space for the PL user name or password is shown as an empty field.
            if (pr_pl_username.equals(" ")) {
                user_information[4].setText("");
            } else {
                user_information[4].setText(pr_pl_username);
            }
            if (pr_pl_password.equals(" ")) {
                user_information[5].setText("");
            } else {
                user_information[5].setText(pr_pl_password);
            }
            personal[0].setText(phone);
            personal[1].setText(email);
            personal[2].setText(pr_add1);
            personal[3].setText(pr_add2);
            personal[4].setText(pr_city);
            personal[5].setText(pr_zip);

            // An empty license number, comment or type shows the text "Not Applicable" instead of
            // a blank field.
            if (!pr_lice_no.equals("")) {
                license[0].setText(pr_lice_no);
            } else {
                license[0].setText("Not Applicable");
            }
            if (!pr_lice_cmt.equals("")) {
                license[1].setText(pr_lice_cmt);
            } else {
                license[1].setText("Not Applicable");
            }
            if (!pr_lice_type.equals("")) {
                license[2].setText(pr_lice_type);
            } else {
                license[2].setText("Not Applicable");
            }

            // The saved state is matched by its display name in the adapter; a name the adapter
            // does not hold gives -1 and leaves the spinner unchanged.
            if (!pr_state.equals("")) {
                int pos = ((ArrayAdapter<String>) sp_P_state.getAdapter()).getPosition(pr_state);
                if (pos != -1) {
                    sp_P_state.setSelection(pos);
                }
            }

            reg_ed_cmp_name.setText(com_com_name);

            // Company state is restored only when the company flag was saved as the string "true".
            if (!com_county.equals("") && com_top.equals("true")) {
                int pos = ((ArrayAdapter<String>) sp_C_state.getAdapter()).getPosition(com_county);
                if (pos != -1) {
                    sp_C_state.setSelection(pos);
                }
            }
            // The saved license flag both ticks chk_L_top and shows or hides the license section.
            if (com_li_top.equals("true")) {
                findViewById(R.id.reg_li_lice_content).setVisibility(View.VISIBLE);
                chk_L_top.setChecked(true);
            } else {
                findViewById(R.id.reg_li_lice_content).setVisibility(View.GONE);
                chk_L_top.setChecked(false);
            }
            // Thumbnails are shrunk to 100 by 100; when ShrinkBitmap returns null the view keeps
            // the image from the layout.
            if (!head_shot_path.equals("")) {
                bm = cf.ShrinkBitmap(head_shot_path, 100, 100);
                if (bm != null) {
                    ((ImageView) findViewById(R.id.reg_im_head_shot)).setImageBitmap(bm);
                }
            }
            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 100, 100);
                if (bm != null) {
                    ((ImageView) findViewById(R.id.reg_im_sig)).setImageBitmap(bm);
                }
            }

        } else {
            ((TextView) this.findViewById(R.id.hme_bredcum)).setText("Help");
            ((Button) this.findViewById(R.id.reg_btn_reg)).setText("Register");
            ((EditText) this.findViewById(R.id.reg_ed_u_name)).setEnabled(true);
            ((EditText) this.findViewById(R.id.reg_ed_pwd)).setEnabled(true);
            txt_Header_Name.setText("Registration");
        }
        c.close();
    }

    /**
     * Binds every view into the arrays, builds the state adapters and installs the listeners that
     * keep state, city, business and company fields in step. The company list comes from the local
     * store when it has rows and otherwise from the network through loadCompany, so the
     * autocomplete may fill in after this returns.
     */
    private void declaration() {

        ((TextView) findViewById(R.id.reg_txt_f_name)).setText(Html.fromHtml(Static_variables.red_star + " First Name"));
        ((TextView) findViewById(R.id.reg_txt_l_name)).setText(Html.fromHtml(Static_variables.red_star + " Last Name"));
        ((TextView) findViewById(R.id.reg_txt_u_name)).setText(Html.fromHtml(Static_variables.red_star + " User Name"));
        ((TextView) findViewById(R.id.reg_txt_pwd)).setText(Html.fromHtml(Static_variables.red_star + " Password"));
        ((TextView) findViewById(R.id.reg_txt_emil_id)).setText(Html.fromHtml(Static_variables.red_star + " Email-id"));
        ((TextView) findViewById(R.id.reg_txt_ph_no)).setText(Html.fromHtml(Static_variables.red_star + " Phone No"));

        http_val[0] = (RadioButton) findViewById(R.id.reg_website_http);
        http_val[1] = (RadioButton) findViewById(R.id.reg_website_https);
        // Tapping http unticks https and removes the website field's top margin.
        http_val[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                http_val[1].setChecked(false);

                RelativeLayout.LayoutParams ki = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
                ki.setMargins(0, 0, 0, 0);
                company[1].setLayoutParams(ki);
                company[1].requestFocus();
            }
        });
        // Tapping https unticks http and pushes the website field down by the http button's
        // height; before the first layout that height is 0, which is why onWindowFocusChanged
        // applies the margin again.
        http_val[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                http_val[0].setChecked(false);

                RelativeLayout.LayoutParams ki = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
                ki.setMargins(0, http_val[0].getHeight(), 0, 0);
                company[1].setLayoutParams(ki);
                company[1].requestFocus();
            }
        });

        // Instances.

        chk_B_saP = (CheckBox) findViewById(R.id.reg_chk_bus_saP);
        chk_C_saP = (CheckBox) findViewById(R.id.reg_chk_com_saP);
        chk_C_saB = (CheckBox) findViewById(R.id.reg_chk_com_saB);
        chk_C_top = (CheckBox) findViewById(R.id.reg_chk_comp_top);

        chk_L_top = (CheckBox) findViewById(R.id.reg_chk_lic_top);

        sp_P_state = (Spinner) findViewById(R.id.reg_sp_state);
        sp_P_county = (Spinner) findViewById(R.id.reg_sp_county);
        sp_B_state = (Spinner) findViewById(R.id.reg_sp_b_state);
        sp_B_county = (Spinner) findViewById(R.id.reg_sp_b_county);
        sp_C_state = (Spinner) findViewById(R.id.reg_sp_c_state);
        sp_C_county = (Spinner) findViewById(R.id.reg_sp_C_county);

        im_P_head = (ImageView) findViewById(R.id.reg_im_head_shot);
        im_C_logo = (ImageView) findViewById(R.id.reg_im_comp_logo);
        im_P_sig = (ImageView) findViewById(R.id.reg_im_sig);
        im_L_image = (ImageView) findViewById(R.id.reg_im_lic_copy);

        user_information[0] = (EditText) findViewById(R.id.reg_ed_f_name);
        user_information[1] = (EditText) findViewById(R.id.reg_ed_l_name);
        user_information[2] = (EditText) findViewById(R.id.reg_ed_u_name);
        user_information[3] = (EditText) findViewById(R.id.reg_ed_pwd);

        user_information[4] = (EditText) findViewById(R.id.paper_ed_u_name);
        user_information[5] = (EditText) findViewById(R.id.paper_ed_pwd);

        personal[0] = (EditText) findViewById(R.id.reg_ed_p_ph_no);
        personal[1] = (EditText) findViewById(R.id.reg_ed_p_email_id);
        personal[2] = (EditText) findViewById(R.id.reg_ed_p_add1);
        personal[3] = (EditText) findViewById(R.id.reg_ed_p_add2);
        personal[4] = (EditText) findViewById(R.id.reg_ed_p_city);
        personal[5] = (EditText) findViewById(R.id.reg_ed_p_zip);

        bussiness[0] = (EditText) findViewById(R.id.reg_ed_b_ph_no);
        bussiness[1] = (EditText) findViewById(R.id.reg_ed_b_email_id);
        bussiness[2] = (EditText) findViewById(R.id.reg_ed_b_add1);
        bussiness[3] = (EditText) findViewById(R.id.reg_ed_b_add2);
        bussiness[4] = (EditText) findViewById(R.id.reg_ed_b_city);
        bussiness[5] = (EditText) findViewById(R.id.reg_ed_b_zip);

        company[1] = (EditText) findViewById(R.id.reg_ed_cmp_web);
        company[2] = (EditText) findViewById(R.id.reg_ed_com_add1);
        company[3] = (EditText) findViewById(R.id.reg_ed_com_add2);
        company[4] = (EditText) findViewById(R.id.reg_ed_com_city);
        company[5] = (EditText) findViewById(R.id.reg_ed_cmp_zip);

        website_ed_lp = (RelativeLayout.LayoutParams) company[1].getLayoutParams();

        license[0] = (EditText) findViewById(R.id.reg_ed_lic_no);
        license[1] = (EditText) findViewById(R.id.reg_ed_comments);
        license[2] = (EditText) findViewById(R.id.reg_ed_lic_type);

        cf.set_normal_font_for_all(findViewById(R.id.parent));
        cf.set_header_fonts((findViewById(R.id.user_info_head_txt)));
        cf.set_header_fonts((findViewById(R.id.contact_info_head_txt)));
        cf.set_header_fonts((findViewById(R.id.company_info_head_txt)));
        cf.set_header_fonts((findViewById(R.id.B_contact_info_head_txt)));
        cf.set_header_fonts((findViewById(R.id.license_info_head_txt)));

        // Both phone fields get the phone_nowatcher formatter; validation then checks the
        // formatted personal phone for exactly 13 characters.
        personal[0].addTextChangedListener(new phone_nowatcher(personal[0]));
        bussiness[0].addTextChangedListener(new phone_nowatcher(bussiness[0]));
        // The state arrays get one slot more than the cursor rows: slot 0 holds the placeholder
        // and cursor row k lands in slot k + 1, so 50 states give arrays of 51.
        Cursor c = state_db.Get_StateDetails();
        if (c.getCount() > 0) {
            c.moveToFirst();
            state = new String[c.getCount() + 1];
            state_id = new String[c.getCount() + 1];
            state[0] = "--Select--";
            state_id[0] = "0";
            // Index and cursor advance together, with i running from 1 up to the row count
            // inclusive.
            for (int i = 1; i <= c.getCount(); i++, c.moveToNext()) {
                state[i] = db.decode(c.getString(c.getColumnIndex("statename")));
                state_id[i] = db.decode(c.getString(c.getColumnIndex("stateid")));
            }

            // Called with an empty state before the adapters are built on Vars.ORDER_State_Name;
            // zipcodeListener calls it again with the looked-up state or an empty one.
            db.Access_ORDER_State("");

            personalStateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Vars.ORDER_State_Name);
            personalStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_P_state.setAdapter(personalStateAdapter);

            businessStateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Vars.ORDER_State_Name);
            businessStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_B_state.setAdapter(businessStateAdapter);

            contactStateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Vars.ORDER_State_Name);
            contactStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_C_state.setAdapter(contactStateAdapter);
            c.close();
        }
        // Each edit rescans CompanyList for a name equal to the text, ignoring case and
        // surrounding spaces. The first match sets CompanyId and loads that company's logo; every
        // non-matching entry before it resets CompanyId to empty, so after the loop it is either
        // the match or empty. Typing "acme " with an entry "Acme" yields Acme's id.
        reg_ed_cmp_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                for (int i = 0; i < CompanyList.size(); i++) {
                    if (CompanyList.get(i).getCompanyName() != null && !CompanyList.get(i).getCompanyName().isEmpty()) {
                        if (CompanyList.get(i).getCompanyName().toLowerCase().trim().equals(value.toLowerCase().trim())) {
                            CompanyId = CompanyList.get(i).getCompanyId();
                            download_Image(Registration.this, im_C_logo, CompanyList.get(i).getLogo());
                            break;
                        } else {
                            CompanyId = "";
                        }
                    } else {
                        CompanyId = "";
                    }
                }
            }
        });
        // Emptying the zip resets the state spinner to position 0 and clears the city;
        // afterTextChanged then passes every value to zipcodeListener, which flags anything other
        // than five characters.
        personal[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (personal[5].getText().toString().equalsIgnoreCase("")) {
                    sp_P_state.setSelection(0);
                    personal[4].setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                zipcodeListener(value, personal[4], personal[5], sp_P_state, personalStateAdapter);
            }
        });
        // Same zip handling for the business section, driving sp_B_state and the business city.
        bussiness[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bussiness[5].getText().toString().equalsIgnoreCase("")) {
                    sp_B_state.setSelection(0);
                    bussiness[4].setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                zipcodeListener(value, bussiness[4], bussiness[5], sp_B_state, businessStateAdapter);
            }
        });
        // Same zip handling for the company section, driving sp_C_state and the company city.
        company[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (company[5].getText().toString().equalsIgnoreCase("")) {
                    sp_C_state.setSelection(0);
                    company[4].setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                zipcodeListener(value, company[4], company[5], sp_C_state, contactStateAdapter);
            }
        });


        // Ticking copies the personal state position and all six personal fields into the business
        // fields; unticking resets the business state to position 0 and clears them. Setting the
        // business zip also fires its watcher, which runs the zip lookup again for that section.
        chk_B_saP.setOnClickListener(v -> {
            try {

                if (chk_B_saP.isChecked()) {
                    try {
                        int statePosition = sp_P_state.getSelectedItemPosition();
                        c_pos = sp_P_county.getSelectedItemPosition();
                        sp_B_state.setSelection(statePosition);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < personal.length; i++) {
                        bussiness[i].setText(personal[i].getText());
                    }

                } else {
                    try {
                        sp_P_state.getSelectedItemPosition();
                        c_pos = sp_P_county.getSelectedItemPosition();
                        sp_B_state.setSelection(0);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < personal.length; i++) {
                        bussiness[i].setText("");
                    }
                }
            } catch (Exception e) {
            }

        });

        // A non-empty local company list is bound at once; otherwise loadCompany fetches it and
        // ForwardListSuccess binds it when the response arrives.
        CompanyList = db.AccessCompanyList();
        if (CompanyList.size() > 0) {
            CompanyList = db.AccessCompanyList();
            listCompanyName = new ArrayList<>();
            for (int i = 0; i < CompanyList.size(); i++) {
                listCompanyName.add(CompanyList.get(i).getCompanyName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this, android.R.layout.select_dialog_item, listCompanyName);
            // A threshold of 1 shows suggestions after the first typed character.
            reg_ed_cmp_name.setThreshold(1);
            reg_ed_cmp_name.setAdapter(adapter);
        } else {
            loadCompany();
        }
    }

    /**
     * A null URL leaves the view unchanged and an empty one shows the no-photos icon. Any other
     * URL is loaded by Picasso with memory and network caching both skipped, shows the no_image
     * placeholder meanwhile, and is fitted and centre-cropped to the view.
     */
    public void download_Image(Context mContext, ImageView imageView, String imageUrl) {
        if (imageUrl != null) {
            if (imageUrl.isEmpty()) {
                imageView.setImageResource(R.drawable.ic_n_photos);
            } else {
                Picasso.with(mContext)
                        .load(imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(R.drawable.no_image)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    /**
     * Fetches the company list asynchronously with 180-second connect, write and read timeouts. An
     * exception while reading the response body is logged and dropped, and a transport failure
     * only prints its stack trace, so in both cases the autocomplete gets no adapter from this
     * call.
     */
    private void loadCompany() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(180, TimeUnit.SECONDS);
        client.setWriteTimeout(180, TimeUnit.SECONDS);
        client.setReadTimeout(180, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://webapi.service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitObjectAPI service = retrofit.create(RetrofitObjectAPI.class);
        Call<Result_CompanyList> responseCall = service.GetCompanyList();
        responseCall.enqueue(new Callback<Result_CompanyList>() {
            @Override
            public void onResponse(Response<Result_CompanyList> response, Retrofit retrofit) {
                try {
                    Result_CompanyList body = response.body();
                    Pojo_Company_List[] ArrayValues = body.getCompanyInfo();
                    ForwardListSuccess(ArrayValues);
                } catch (Exception ex) {
                    Log.e("Error", ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Stores the fetched companies locally and then re-reads them from the store instead of using
     * the array directly, so CompanyList and the name adapter reflect what the database holds.
     */
    private void ForwardListSuccess(Pojo_Company_List[] arrayCompanyList) {
        db.InsertUpdateCompanyList(arrayCompanyList);
        CompanyList = db.AccessCompanyList();
        listCompanyName = new ArrayList<>();
        for (int i = 0; i < CompanyList.size(); i++) {
            listCompanyName.add(CompanyList.get(i).getCompanyName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_item, listCompanyName);
        reg_ed_cmp_name.setThreshold(1);
        reg_ed_cmp_name.setAdapter(adapter);
    }

    /**
     * Looks up a five-character zip. On a hit it fills the city, runs db.Access_ORDER_State with
     * the zip's state, selects position 1 of the state spinner and disables it. On a miss it
     * clears the city and zip, shows an error, selects position 0 and re-enables the spinner. Any
     * other length only sets an error on the field.
     */
    private void zipcodeListener(String s, EditText city, EditText editText, Spinner spinner, ArrayAdapter<String> stateAdapter) {
        if (s.length() == 5) {
            String strOne = String.valueOf(s.charAt(0));
            String strTwo = String.valueOf(s.charAt(1));
            // Up to two leading zeros are dropped before the lookup: "00501" becomes "501" and
            // "01234" becomes "1234", while "10234" stays as it is.
            if (strOne.equals("0")) {
                s = s.replaceFirst("0", "");
                if (strTwo.equals("0")) {
                    s = s.replaceFirst("0", "");
                }
            }
            zipcode = db.SearchZipCode(s);
            // A miss is signalled by an empty zip code in the returned object, not by null.
            if (!zipcode.getZip_Code().equals("")) {
                spinner.setEnabled(false);
                LastStateCode = zipcode.getZip_Code();
                db.Access_ORDER_State(zipcode.getState());
                stateAdapter.notifyDataSetChanged();
                // The code expects the looked-up state at position 1 once the list has been
                // rebuilt for that state.
                spinner.setSelection(1);
                city.setText(zipcode.getCity());
                editText.setError(null);
            } else {
                city.setText("");
                // Clearing the zip re-enters this method through the field's watcher, which
                // briefly sets the five-character error; the next line then replaces it with
                // "Enter valid zipcode".
                editText.setText("");
                editText.setError("Enter valid zipcode");
                LastStateCode = zipcode.getZip_Code();
                db.Access_ORDER_State("");
                stateAdapter.notifyDataSetChanged();
                spinner.setSelection(0);
                spinner.setEnabled(true);
            }
        } else {
            editText.setError("Field value must have 5 characters");
        }
    }

    /**
     * Shared onClick handler for the register and cancel buttons, dispatched by view id.
     */
    @SuppressLint("NonConstantResourceId")
    public void clicker(View v) {
        switch (v.getId()) {
            case R.id.reg_btn_reg:
                validation();

                break;
            // Cancel during registration sends the user to the home screen with a launcher intent
            // instead of finishing this activity; in profile mode it opens MainDashboard.
            case R.id.reg_btn_cancel:
                if (DataBaseHelper.inspector_id.equals("")) {
                    // If we cancel, exit from the screen.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    startActivity(new Intent(Registration.this, MainDashboard.class));
                }
                break;
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast and focus on that
     * field. The order is first, last and user name present, a password of at least 5 trimmed
     * characters, a 13-character phone, a matching email, a website only when chk_C_top is ticked,
     * then a five-character zip other than "00000". Only when all pass and the device is online
     * does it start Start_xporting.
     */
    private void validation() {

        if (!user_information[0].getText().toString().trim().equals("")) {
            if (!user_information[1].getText().toString().trim().equals("")) {
                if (!user_information[2].getText().toString().trim().equals("")) {
                    if (!user_information[3].getText().toString().trim().equals("")) {
                        if (user_information[3].getText().toString().trim().length() >= 5) {
                            if ((personal[0].getText().toString().trim().length()) == 13) {
                                if (email_validation(personal[1].getText().toString().trim())) {
                                    {
                                        if (chk_C_top.isChecked()) {
                                            if (Website_validation("http://www." + company[1].getText().toString().trim())) {
                                                // The zip is tested only on length and against
                                                // "00000" here; the lookup outcome from
                                                // zipcodeListener is not consulted.
                                                if (personal[5].getText().toString().trim().length() == 5
                                                        && !personal[5].getText().toString().equals("00000")) {
                                                    if (wb.isInternetOn()) {
                                                        // Start_xporting re-reads the whole form in
                                                        // onPreExecute, so this call passes no data.
                                                        new Start_xporting().execute("");
                                                    } else {
                                                        cf.show_toast(parent, "Internet Connection is not available.", 0);
                                                    }
                                                } else {
                                                    cf.show_toast(parent, "Please enter valid Zip Code", 0);
                                                    personal[5].requestFocus();
                                                }

                                            } else {
                                                cf.show_toast(parent, "Please enter valid Company Website - Company Information", 0);
                                                company[1].requestFocus();
                                            }
                                        } else {
                                            if (personal[5].getText().toString().trim().length() == 5
                                                    && !personal[5].getText().toString().equals("00000")) {
                                                if (wb.isInternetOn()) {
                                                    new Start_xporting().execute("");
                                                } else {
                                                    cf.show_toast(parent, "Internet Connection is not available.", 0);
                                                }
                                            } else {
                                                cf.show_toast(parent, "Please enter valid Zip Code ", 0);
                                                personal[5].requestFocus();
                                            }

                                        }
                                    }
                                } else {
                                    cf.show_toast(parent, "Please enter valid Email", 0);
                                    personal[1].requestFocus();
                                }
                            } else {
                                cf.show_toast(parent, "Please enter valid Phone No", 0);
                                personal[0].requestFocus();
                            }
                        } else {
                            cf.show_toast(parent, "Password must contain atleast 5 characters.", 0);
                            user_information[3].requestFocus();
                        }
                    } else {
                        cf.show_toast(parent, "Please enter Password", 0);
                        user_information[3].requestFocus();
                    }
                } else {
                    cf.show_toast(parent, "Please enter Username", 0);
                    user_information[2].requestFocus();
                }
            } else {
                cf.show_toast(parent, "Please enter your Last Name", 0);
                user_information[1].requestFocus();

            }
        } else {
            cf.show_toast(parent, "Please enter your First Name", 0);
            user_information[0].requestFocus();
        }
    }

    /**
     * Accepts a local part of letters, digits, underscores and hyphens in dot-separated groups,
     * then a domain of dot-separated alphanumeric labels ending in a label of at least two
     * letters. A domain part of mail.co passes, while mail, mail.c and my-host.co fail, the last
     * because domain labels allow no hyphen.
     */
    private boolean email_validation(String s) {
        Pattern p = Pattern
                .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return p.matcher(s).matches();
    }

    /**
     * Stacks the five info tables vertically, each below the previous one with a 20-pixel bottom
     * margin, choosing a branch by cf.wd, which cf.getDeviceDimensions must set first. The three
     * width bands, 900 and up, 500 to 899, and below 500, build the same chain of rules.
     */
    private void set_alignment() {

        if (cf.wd >= 900) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);

            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);

            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);

            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);

            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);

            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);
        } else if (cf.wd >= 500) {

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);

            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);

            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);

            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);

            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);

            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);
        } else {

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);

            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);

            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);

            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);

            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);

            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);
        }

    }

    /**
     * Back is always consumed. With the drawer open it closes and relocks it and restores the menu
     * icon. Otherwise it opens MainActivity during registration or MainDashboard in profile mode,
     * without finishing this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                if (doubleBackToExitPressedOnce) {
                    doubleBackToExitPressedOnce = false;

                } else {
                    if (DataBaseHelper.inspector_id.equals("")) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        startActivity(new Intent(Registration.this, MainDashboard.class));
                    }
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles images from the picker, under request 13, and from sv.registration_image, each keyed
     * by the target ImageView id returned in the extras. That id decides which path field is
     * written: the head shot and logo ids pick their own fields, and any other id falls to
     * license_path. The signature is taken only when the id is the signature view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            this.image_uris = new ArrayList<>();
            // The picker's results come from the shared GlobalVariable list, not from data; with
            // several images each pass overwrites the same path field, so the last one wins.
            this.image_uris = GlobalVariable.GV_Image_details;

            if (image_uris != null) {
                for (int i = 0; i < image_uris.size(); i++) {
                    Uri selectedImageUri = image_uris.get(i).getPath();
                    Double selectedLat = image_uris.get(i).getLat();
                    Double selectedLng = image_uris.get(i).getLng();

                    String selectedImagePath = selectedImageUri.getPath().toString();

                    String Lat_str = "", Lon_str = "";

                    // A latitude or longitude of exactly 0.0 is treated as missing and left as an
                    // empty string.
                    if (selectedLat != 0.0) {
                        Lat_str = String.valueOf(selectedLat);
                    }
                    if (selectedLng != 0.0) {
                        Lon_str = String.valueOf(selectedLng);
                    }

                    bm = cf.ShrinkBitmap(selectedImagePath, 100, 100);
                    if (data.getExtras().getInt("id") == R.id.reg_im_head_shot) {
                        head_shot_path = selectedImagePath;
                    } else if (data.getExtras().getInt("id") == R.id.reg_im_comp_logo) {
                        comp_logo_path = selectedImagePath;
                    } else {
                        license_path = selectedImagePath;
                    }
                    // If the image cannot be shrunk, the target view shows the noimage drawable
                    // instead.
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id")))
                                .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }
            }
        } else if (requestCode == sv.registration_image && resultCode == RESULT_OK) {
            // Selected_array carries image paths, of which only the first is used; Selected_array1
            // carries a signature path.
            String[] selected_camera_array = data.getExtras().getStringArray("Selected_array");
            String selected_signature = data.getExtras().getString("Selected_array1");
            if (selected_camera_array != null) {

                bm = cf.ShrinkBitmap(data.getExtras().getStringArray("Selected_array")[0], 100, 100);

                if (data.getExtras().getInt("id") == R.id.reg_im_head_shot) {
                    head_shot_path = data.getExtras().getStringArray("Selected_array")[0];
                } else if (data.getExtras().getInt("id") == R.id.reg_im_comp_logo) {
                    comp_logo_path = data.getExtras().getStringArray("Selected_array")[0];
                } else {
                    license_path = data.getExtras().getStringArray("Selected_array")[0];

                }
                if (bm != null) {
                    ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                } else {
                    ((ImageView) findViewById(data.getExtras().getInt("id")))
                            .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }

            // Signature results are applied only when the returned id is the signature view.
            if (selected_signature != null) {
                if (data.getExtras().getInt("id") == R.id.reg_im_sig) {

                    bm = cf.ShrinkBitmap(data.getExtras().getString("Selected_array1"), 100, 100);
                    signature = data.getExtras().getString("Selected_array1");

                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id")))
                                .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes the device width and re-runs set_alignment so the table layout matches the new
     * configuration before the superclass handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        cf.getDeviceDimensions();
        set_alignment();
        super.onConfigurationChanged(newConfig);
    }

    public void Clicker(View v) {
    }

    public boolean Website_validation(String website) {
        if (URLUtil.isValidUrl(website)) {
            String str = website.substring(11);
            if (str.contains(".")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Re-applies the website margin once the window has focus and the http button has been
     * measured, so an https choice pushes the field down by the real button height instead of 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (http_val[0].isChecked()) {
            RelativeLayout.LayoutParams ki = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
            ki.setMargins(0, 0, 0, 0);
            company[1].setLayoutParams(ki);
        } else {
            RelativeLayout.LayoutParams ki = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
            ki.setMargins(0, http_val[0].getHeight(), 0, 0);
            company[1].setLayoutParams(ki);
        }

    }

    /**
     * Circular reveal from (x, y) growing from radius 0 to the view's diagonal, which reaches
     * every corner from any start point inside the view; for 1080 by 1920 the final radius is
     * about 2203. It runs for 500 ms with ease-in-out and returns the started animator.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.start();
        return anim;
    }

    /**
     * Runs the registration round trip. onPreExecute snapshots and encodes the fields on the UI
     * thread and shows the progress dialog, doInBackground performs the SOAP calls, and
     * onPostExecute reads handler_msg and erro_msg to pick the failure or success dialog. Its
     * fields hold the db.encode'd snapshot taken in get_values.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        String inspe_custom_id;
        String name, l_name, phone, email_id, address1, address2, city, state, county, zip;
        String bus_ph_no, bus_email, bus_add1, bus_add2, bus_city, bus_state, bus_county, bus_zip;
        String com_com_name, com_website, com_add1, com_add2, com_city, com_state, com_county, com_zip;
        String lic_no, lic_type, lic_cmt, username, password, chk_C_top_val, chk_L_topval, pl_username, pl_password;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            get_values();
            // Marks a live progress dialog; onPostExecute sets it back to false before dismissing.
            Progress_staticvalues.progress_live = true;
            if (!DataBaseHelper.inspector_id.equals("")) {
                Progress_staticvalues.progress_title = "UPDATING YOUR PROFILE";
                Progress_staticvalues.progress_Msg = "Please wait while we are updating your profile, it may take few minutes.";
            } else {
                Progress_staticvalues.progress_title = "CHECKING USERNAME AND EMAIL";
                Progress_staticvalues.progress_Msg = "Please wait while we are checking availability of your Username and Email,"
                        + " it may take few minutes.";
            }

            ProgressBar.showCommonProgressDialog_globalvalue(Registration.this);
        }

        private void get_values() {
            name = db.encode(user_information[0].getText().toString().trim());
            l_name = db.encode(user_information[1].getText().toString().trim());
            phone = db.encode(personal[0].getText().toString().trim());
            email_id = db.encode(personal[1].getText().toString().trim());
            address1 = db.encode(personal[2].getText().toString().trim());
            address2 = db.encode(personal[3].getText().toString().trim());
            city = db.encode(personal[4].getText().toString().trim());
            state = ((Spinner) findViewById(R.id.reg_sp_state)).getSelectedItem().toString().trim();
            zip = db.encode(personal[5].getText().toString().trim());

            lic_no = db.encode(((EditText) findViewById(R.id.reg_ed_lic_no)).getText().toString().trim());
            lic_type = db.encode(((EditText) findViewById(R.id.reg_ed_lic_type)).getText().toString().trim());
            lic_cmt = db.encode(((EditText) findViewById(R.id.reg_ed_comments)).getText().toString().trim());

            username = db.encode(user_information[2].getText().toString().trim());
            password = db.encode(user_information[3].getText().toString().trim());

            pl_username = db.encode(user_information[4].getText().toString().trim());
            pl_password = db.encode(user_information[5].getText().toString().trim());

            bus_ph_no = db.encode(bussiness[0].getText().toString().trim());
            bus_email = db.encode(bussiness[1].getText().toString().trim());
            bus_add1 = db.encode(bussiness[2].getText().toString().trim());
            bus_add2 = db.encode(bussiness[3].getText().toString().trim());
            bus_city = db.encode(bussiness[4].getText().toString().trim());
            // Position 0 of the business state spinner is stored as an empty state instead of the
            // entry's text.
            bus_state = db.encode(sp_B_state.getSelectedItemPosition() != 0 ? sp_B_state.getSelectedItem().toString() : "");
            bus_zip = db.encode(bussiness[5].getText().toString().trim());

            com_com_name = db.encode(reg_ed_cmp_name.getText().toString().trim());
            com_website = http_val[1].isChecked() ? "https://www." : "http://www.";
            com_website = db.encode(!company[1].getText().toString().trim().equals("") ? com_website + company[1].getText().toString() : "");
            com_add1 = db.encode(company[2].getText().toString().trim());
            com_add2 = db.encode(company[3].getText().toString().trim());
            com_city = db.encode(company[4].getText().toString().trim());
            com_zip = db.encode(company[5].getText().toString().trim());
            com_county = "";
            com_state = "";
            // The company state is kept only when chk_C_top is ticked, and the company county is
            // always empty.
            if (chk_C_top.isChecked()) {
                com_state = db.encode(sp_C_state.getSelectedItemPosition() != 0 ? sp_C_state.getSelectedItem().toString() : "");
            }
            // Checkbox states become the strings "true" or "false", the form show_saved_values
            // compares against.
            chk_C_top_val = chk_C_top.isChecked() + "";
            chk_L_topval = chk_L_top.isChecked() + "";

            // The personal state is read as display text, so the "--Select--" entry maps to an
            // empty value before encoding.
            if (state.equals("--Select--")) {
                state = "";
            } else {
                state = db.encode(state);
            }

            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
            // A new registration gets a generated id of "inspector_", a 14-digit timestamp, "_"
            // and a random 0 to 999; in profile mode the existing id is reused.
            if (DataBaseHelper.inspector_id.equals("")) {
                inspe_custom_id = "inspector_" + s.format(new Date()) + "_" + rand.nextInt(1000);
            } else {
                inspe_custom_id = DataBaseHelper.inspector_id;
            }

        }

        /**
         * Runs off the UI thread. I/O and XML parse failures only set the failure code and leave
         * erro_msg as it was, so onPostExecute falls back to its default text when that is empty.
         */
        @Override
        protected String doInBackground(String... arg0) {
            try {
                Send_record_to_server();
            } catch (IOException e1) {
                handler_msg = 0;
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                handler_msg = 0;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        /**
         * Three outcomes from handler_msg: 0 shows erro_msg or a default failure text, 2 shows the
         * PL check's message, and anything else is success. The success wording depends on the
         * mode, and its OK button opens MainActivity; every dialog is made non-cancelable so only
         * OK closes it.
         */
        @Override
        protected void onPostExecute(String result) {
            Progress_staticvalues.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            String msg = "Sorry you have some problem in " + "Registration"
                    + " please try again later";
            if (!DataBaseHelper.inspector_id.equals("")) {
            }
            if (handler_msg == 0) {

                if (!erro_msg.equals("")) {
                    msg = erro_msg;
                    erro_msg = "";
                }
                AlertDialog alertDialog = new AlertDialog.Builder(Registration.this).setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setTitle("Registration" + " Failure")
                        .create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else if (handler_msg == 2) {
                AlertDialog alertDialog = new AlertDialog.Builder(Registration.this).setMessage(erro_msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setTitle("Registration" + " Failure")
                        .create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                msg = "Inspector Profile updated successfully.";
                if (DataBaseHelper.inspector_id.equals("")) {
                    msg = "Successfully registered your account. An email has been sent to your registered email.";
                }
                AlertDialog alertDialog = new AlertDialog.Builder(Registration.this).setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Registration.this, MainActivity.class));
                            }
                        }).setTitle("Registration" + " Success")
                        .create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            }
        }

        /**
         * Builds and sends the UserRegistration SOAP request, decoding the values encoded in
         * get_values back to plain text. License number, type and comment go as fixed "0" and
         * empty strings, while the license flag comes from the checkbox. Each image path is shrunk
         * to 400 by 400, compressed as PNG and attached as bytes, or sent as an empty string when
         * there is no path or it cannot be decoded. A "true" Status leads to the PL check only
         * when both PL fields are filled, and otherwise to success.
         */
        private void Send_record_to_server() throws IOException, XmlPullParserException {

            String namespace = wb.NAMESPACE;
            String methodName = "UserRegistration";
            SoapObject request = new SoapObject(namespace, methodName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // dotNet makes ksoap2 write the parameters in the form .NET ASMX services expect.
            envelope.dotNet = true;

            request.addProperty("CompanyId", CompanyId);
            // InspectorId comes from the Pref_InspectorId preference, not from
            // DataBaseHelper.inspector_id.
            request.addProperty("InspectorId", CommonFunction.GetPref(Registration.this, "Pref_InspectorId"));

            request.addProperty("inspe_user_name", db.decode(username));
            request.addProperty("inspe_password", db.decode(password));
            request.addProperty("inspe_first_name", db.decode(name));
            request.addProperty("inspe_last_name", db.decode(l_name));
            request.addProperty("inspe_phone_no", db.decode(phone));
            request.addProperty("inspe_email_id", db.decode(email_id));

            request.addProperty("inspe_address1", db.decode(address1));
            request.addProperty("inspe_address2", db.decode(address2));
            request.addProperty("inspe_city", db.decode(city));
            request.addProperty("inspe_state", db.decode(state));
            request.addProperty("inspe_county", db.decode(county));
            request.addProperty("inspe_zip", db.decode(zip));
            request.addProperty("inspe_license_no", "0");

            request.addProperty("inspe_license_type", "");
            request.addProperty("inspe_license_cmt", "");

            request.addProperty("inspe_li_top", db.decode(chk_L_topval));
            request.addProperty("Source", "Android");

            if (!license_path.equals("")) {
                bm = cf.ShrinkBitmap(license_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    request.addProperty("inspe_lice_image", stream.toByteArray());
                } else {
                    request.addProperty("inspe_lice_image", "");
                }
            } else {
                request.addProperty("inspe_lice_image", "");
            }
            if (!head_shot_path.equals("")) {
                bm = cf.ShrinkBitmap(head_shot_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    request.addProperty("inspe_head_shot", stream.toByteArray());
                } else {
                    request.addProperty("inspe_head_shot", "");
                }
            } else {
                request.addProperty("inspe_head_shot", "");
            }

            if (!comp_logo_path.equals("")) {
                bm = cf.ShrinkBitmap(comp_logo_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    request.addProperty("inspe_com_logo", stream.toByteArray());
                } else {
                    request.addProperty("inspe_com_logo", "");
                }
            } else {
                request.addProperty("inspe_com_logo", "");
            }
            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    request.addProperty("inspe_sign", stream.toByteArray());
                } else {
                    request.addProperty("inspe_sign", "");
                }
            } else {
                request.addProperty("inspe_sign", "");
            }
            envelope.setOutputSoapObject(request);
            // MarshalBase64 lets the byte-array image properties be written as base64 in the
            // envelope.
            MarshalBase64 marshal = new MarshalBase64();
            marshal.register(envelope); // serialization

            // Only the method name is logged; the request carries the user's password.
            logs.write_To_Request("Update Request : ", request.getName());
            String URL = "https://soap.service.example/Service.asmx";
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // The SOAP action is the namespace followed by the method name.
            androidHttpTransport.call(wb.NAMESPACE + methodName, envelope);
            SoapObject s_add_rt = (SoapObject) envelope.getResponse();
            logs.write_To_Request("Update Response : ", s_add_rt.toString());
            // Status arrives as text, and only the exact string "true" counts as accepted;
            // anything else reads Errormsg for the failure dialog.
            String Status = s_add_rt.getProperty("Status").toString();
            if (Status.equals("true")) {
                // Both PL fields must be non-empty after decoding for the second call to run.
                if (!db.decode(pl_username).equals("") && !db.decode(pl_password).equals("")) {
                    checkpluserauthentication();
                } else {
                    handler_msg = 1;
                }

            } else {
                handler_msg = 0;
                erro_msg = s_add_rt.getProperty("Errormsg").toString();
            }

        }

        /**
         * Checks the PL credentials with a second SOAP call, reading them from the fields at index
         * 4 and 5. StatusCode "1" stores the returned InspectorId in plinspectorid and marks
         * success; any other code marks outcome 2 with the server's StatusMessage.
         */
        private void checkpluserauthentication() throws IOException, XmlPullParserException {

            String namespace = wb.NAMESPACE;
            String methodName = "CheckPLUserValidation";
            SoapObject request = new SoapObject(namespace, methodName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;


            request.addProperty("PLusername", db.decode(user_information[4].getText().toString().trim()));
            request.addProperty("PLpassword", db.decode(user_information[5].getText().toString().trim()));

            envelope.setOutputSoapObject(request);

            String URL = "https://soap.service.example/Service.asmx";
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(wb.NAMESPACE + methodName, envelope);
            SoapObject s_add_rt = (SoapObject) envelope.getResponse();

            String Status = s_add_rt.getProperty("StatusCode").toString();

            if (Status.equals("1")) {

                plinspectorid = s_add_rt.getProperty("InspectorId").toString();


                handler_msg = 1;

            } else {
                handler_msg = 2;
                erro_msg = s_add_rt.getProperty("StatusMessage").toString();
            }

        }

        /**
         * Mirrors the form into the local tables. In registration mode it inserts one row into
         * Inspector_information and one into Inspector_Additional_information, both keyed by
         * inspe_custom_id and numbered one above the current maximum id. In profile mode it
         * updates both rows for the current inspector. Field values were already encoded in
         * get_values; only the image and signature paths are encoded here.
         */
        private void Registration_insert() {

            if (DataBaseHelper.inspector_id.equals("")) {
                db.db.execSQL(" INSERT INTO Inspector_information"
                        + " (Id," + "inspe_custom_id," + "inspe_user_name," + "inspe_password,"
                        + "inspe_first_name," + "inspe_last_name," + "inspe_phone_no," + "inspe_email_id,"
                        + "inspe_address1," + "inspe_address2," + "inspe_city," + "inspe_state,"
                        + "inspe_county," + "inspe_zip," + "inspe_license_no," + "inspe_license_type,"
                        + "inspe_license_cmt," + "inspe_lice_image," + "inspe_head_shot," + "inspe_comp_logo,"
                        + "PLUsername," + "PLPassword," + "PLinspectorid,inspe_insp_signature" + ") "
                        + " Values ((SELECT MAX(id)+1 FROM Inspector_information),'" + inspe_custom_id + "','"
                        + username + "','"
                        + password + "','" + name + "','" + l_name + "','" + phone + "','" + email_id + "','"
                        + address1 + "','" + address2 + "','" + city + "','" + state + "','" + county + "','" + zip + "','"
                        + lic_no + "','" + lic_type + "','" + lic_cmt + "','" + db.encode(license_path) + "','"
                        + db.encode(head_shot_path) + "','" + db.encode(comp_logo_path) + "','"
                        + pl_username + "','" + pl_password + "','" + plinspectorid + "','"
                        + db.encode(signature) + "')");

                db.db.execSQL(" INSERT INTO Inspector_Additional_information"
                        + " (ad_Id," + "inspe_add_custom_id," + "inspe_bus_phone_no," + "inspe_bus_email_id,"
                        + "inspe_bus_address1," + "inspe_bus_address2," + "inspe_bus_city," + "inspe_bus_state,"
                        + "inspe_bus_county," + "inspe_bus_zip," + "inspe_com_name," + "inspe_com_website,"
                        + "inspe_com_address1," + "inspe_com_address2," + "inspe_com_city," + "inspe_com_state,"
                        + "inspe_com_county," + "inspe_com_zip," + "inspe_com_top," + "inspe_li_top" + ") "
                        + " Values ((SELECT MAX(ad_Id)+1 FROM Inspector_Additional_information),'"
                        + inspe_custom_id + "','"
                        + bus_ph_no + "','" + bus_email + "','" + bus_add1 + "','" + bus_add2 + "','" + bus_city + "','"
                        + bus_state + "','" + bus_county + "','" + bus_zip + "','" + com_com_name + "','" + com_website
                        + "','" + com_add1 + "','"
                        + com_add2 + "','" + com_city + "','" + com_state + "','" + com_county + "','" + com_zip + "','"
                        + chk_C_top_val + "','" + chk_L_topval + "')");
            } else {
                db.db.execSQL(" UPDATE  Inspector_information SET " + "inspe_first_name='"
                        + name + "'," + "inspe_last_name='"
                        + l_name + "'," + "inspe_phone_no='" + phone + "'," + "inspe_email_id='" + email_id + "',"
                        + "inspe_address1='" + address1 + "'," + "inspe_address2='" + address2 + "'," + "inspe_city='"
                        + city + "'," + "inspe_state='" + state + "'," + "inspe_county='" + county + "',"
                        + "inspe_zip='" + zip + "'," + "inspe_license_no='" + lic_no + "'," + "inspe_license_type='"
                        + lic_type + "'," + "inspe_license_cmt='" + lic_cmt + "'," + "inspe_lice_image='"
                        + db.encode(license_path) + "'," + "inspe_head_shot='" + db.encode(head_shot_path) + "'," + "inspe_comp_logo='"
                        + db.encode(comp_logo_path) + "'," + "PLUsername='" + pl_username + "',"
                        + "PLPassword='" + pl_password + "'," + "PLinspectorid='" + plinspectorid + "'," + "inspe_insp_signature='"
                        + db.encode(signature) + "' "

                        + "WHERE inspe_custom_id='" + DataBaseHelper.inspector_id + "'");

                db.db.execSQL(" UPDATE  Inspector_Additional_information SET "
                        + "inspe_bus_phone_no='" + bus_ph_no + "'," + "inspe_bus_email_id='" + bus_email + "',"
                        + "inspe_bus_address1='" + bus_add1 + "'," + "inspe_bus_address2='" + bus_add2 + "',"
                        + "inspe_bus_city='" + bus_city + "'," + "inspe_bus_state='" + bus_state + "',"
                        + "inspe_bus_county='" + bus_county + "'," + "inspe_bus_zip='" + bus_zip + "',"
                        + "inspe_com_name='" + com_com_name + "'," + "inspe_com_website='" + com_website + "',"
                        + "inspe_com_address1='" + com_add1 + "'," + "inspe_com_address2='" + com_add2 + "',"
                        + "inspe_com_city='" + com_city + "'," + "inspe_com_state='" + com_state + "',"
                        + "inspe_com_county='" + com_county + "'," + "inspe_com_zip='" + com_zip + "',"
                        + "inspe_com_top='" + chk_C_top_val + "'," + "inspe_li_top='" + chk_L_topval + "' "
                        + "WHERE inspe_add_custom_id='" + DataBaseHelper.inspector_id + "'");
            }

        }

    }
}

/*
 * Shows and edits a home inspector's profile, and serves as the registration form when no local
 * record matches the current inspector id. On creation it binds the views and fills the state
 * spinner from a local state/county database. It fills the company-name suggestions from the local
 * company table, or from a web API when that table is empty, then prefills the form from the local
 * inspector tables. The Update/Register button runs a chain of field checks and then an AsyncTask.
 * That task snapshots the form, sends it with PNG-compressed images to a SOAP service, and on
 * success inserts or updates the local inspector rows. Image paths, the company id and the static
 * DataBaseHelper.inspector_id are shared by the listeners, the activity results and the task; an
 * empty inspector id selects registration behaviour throughout.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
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
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.State_county_db_new;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import de.hdodenhof.circleimageview.CircleImageView;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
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

/**
 * Holds the form views and the picked-image paths for the activity's lifetime. The startExporting
 * task reads these fields when it builds the request and writes the local rows.
 */
public class MyProfile extends AppCompatActivity {
    /**
     * Request code for the image picker; onActivityResult uses it to tell picker results apart
     * from signature results, which come back under Static_variables.registration_image.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Scratch bitmap shared by every preview and upload step; each ShrinkBitmap call overwrites
     * it, so it only ever holds the most recently decoded image.
     */
    private Bitmap bm;
    private EditText reg_ed_f_name, reg_ed_l_name, reg_ed_u_name, reg_ed_pwd, reg_ed_p_ph_no, reg_ed_p_email_id, reg_ed_p_add1,
            reg_ed_p_zip,
            reg_ed_p_city,
            reg_ed_lic_no,
            reg_ed_lic_type,
            reg_ed_comments;
    private Spinner reg_sp_state, reg_sp_county;
    private AutoCompleteTextView reg_ed_cmp_name;
    private Button reg_btn_cancel, reg_btn_reg;
    private ImageView reg_im_head_shot_picker, reg_im_lic_copy_picker, reg_im_sig_picker,
            reg_im_head_shot, reg_im_sig, reg_im_lic_copy, img_Header_Back_Icon;
    /**
     * Round preview for the company logo, filled from the saved logo path in showSavedValues.
     */
    private CircleImageView cLogo;
    /**
     * Local file paths of the chosen images, where an empty string means none. They are set from
     * the saved record or from activity results, uploaded as PNG bytes, and stored URL-encoded in
     * the local table.
     */
    private String head_shot_path = "", comp_logo_path = "", license_path = "";
    private Webservice_config wb;
    /**
     * File path of the signature image, empty when none; it is also handed to the signature screen
     * as the preselected image.
     */
    private String signature = "";
    /**
     * CompanyId is sent to the server as-is; it starts at "0", and the company name watcher sets
     * it to the id of a matching name or to "" when nothing matches.
     */
    private String CompanyId = "0", LastStateCode = "";
    /**
     * Result of the most recent zip lookup in zipcodeListener.
     */
    private Pojo_Zip_Search zipcode;
    /**
     * Parallel arrays built from the state cursor: index 0 holds the placeholder "--Select--" with
     * id "0", and index i from 1 up holds the i-th cursor row.
     */
    private String[] state;
    private String[] state_id;
    private CommonFunction cf;
    /**
     * Adapter of the state spinner; it wraps Vars.ORDER_State_Name, so refilling that list and
     * calling notifyDataSetChanged changes the spinner choices.
     */
    private ArrayAdapter<String> personalStateAdapter;
    private State_county_db_new state_db;
    /**
     * Set once a 5-digit zip has been looked up. It stops the lookup from running again when
     * zipcodeListener itself rewrites the zip text, and it is cleared whenever the zip length is
     * not 5.
     */
    private boolean isFetched = false;
    private TextView txt_Header_Name;
    /**
     * Instance used only for setSelectedBottomHeight; the other picker options are static fields
     * on Config and keep their values between launches.
     */
    private Config config;
    /**
     * Outcome of the background submit, read in onPostExecute: 1 means the server accepted the
     * data, 0 means failure, and 2 shows erro_msg without a fallback text.
     */
    private int handler_msg = 0;
    /**
     * Error text returned by the server; the failure branch of onPostExecute shows it and then
     * clears it, so it is not reused on the next attempt.
     */
    private String erro_msg = "";
    /**
     * View id of the ImageView that the next picker result should fill; getImages passes it as the
     * "id" extra and onActivityResult reads it back to route the path.
     */
    private int pass_unique_id = 0;
    private ArrayList<Image_Details> image_uris = new ArrayList<>();
    /**
     * Root view used as the anchor for every toast shown by CommonFunction.
     */
    private View parent;
    /**
     * Source of the random 0–999 suffix in a newly generated inspector id.
     */
    private Random rand;
    /**
     * Company rows, with listCompanyName holding the name of row i at index i; the name watcher
     * searches CompanyList to find the selected company's id.
     */
    private ArrayList<Pojo_Company_List> CompanyList;
    private ArrayList<String> listCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerandprofile);
        // All view binding, data loading and listener setup happens in initView.
        initView();
    }

    /**
     * Order matters here: the state adapter and CompanyList must exist before showSavedValues runs
     * last. Its setText calls fire the zip and company watchers, which use personalStateAdapter
     * and CompanyList.
     */
    private void initView() {
        parent = findViewById(R.id.parent);
        reg_ed_f_name = findViewById(R.id.reg_ed_f_name);
        reg_ed_l_name = findViewById(R.id.reg_ed_l_name);
        reg_ed_u_name = findViewById(R.id.reg_ed_u_name);
        reg_ed_pwd = findViewById(R.id.reg_ed_pwd);
        txt_Header_Name = findViewById(R.id.txt_Header_Name);

        reg_im_head_shot = findViewById(R.id.reg_im_head_shot);
        reg_im_head_shot_picker = findViewById(R.id.reg_im_head_shot_picker);
        reg_im_sig = findViewById(R.id.reg_im_sig);
        reg_im_sig_picker = findViewById(R.id.reg_im_sig_picker);

        reg_ed_p_ph_no = findViewById(R.id.reg_ed_p_ph_no);
        reg_ed_p_email_id = findViewById(R.id.reg_ed_p_email_id);
        reg_ed_p_add1 = findViewById(R.id.reg_ed_p_add1);
        reg_ed_p_zip = findViewById(R.id.reg_ed_p_zip);
        reg_ed_p_city = findViewById(R.id.reg_ed_p_city);
        reg_sp_state = findViewById(R.id.reg_sp_state);
        reg_sp_county = findViewById(R.id.reg_sp_county);

        reg_ed_cmp_name = findViewById(R.id.reg_ed_cmp_name);

        reg_ed_lic_type = findViewById(R.id.reg_ed_lic_type);
        reg_ed_lic_no = findViewById(R.id.reg_ed_lic_no);
        reg_ed_comments = findViewById(R.id.reg_ed_comments);
        reg_im_lic_copy = findViewById(R.id.reg_im_lic_copy);

        reg_btn_cancel = findViewById(R.id.reg_btn_cancel);
        reg_btn_reg = findViewById(R.id.reg_btn_reg);

        cLogo=findViewById(R.id.cLogo);

        img_Header_Back_Icon = findViewById(R.id.img_Header_Back_Icon);
        reg_im_lic_copy_picker = findViewById(R.id.reg_im_lic_copy_picker);
        // Clears the stored crash details every time this screen opens.
        CommonFunction.SetPref(this, "Pref_Crash_Details", "");


        // When the activity is launched with extras, the static inspector id is replaced by the
        // "inspector_id" extra. Otherwise the value already held stays, and it decides between
        // update and registration everywhere below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            DataBaseHelper.inspector_id = bundle.getString("inspector_id");
        }

        // Labels for update mode; showSavedValues switches them to registration labels when no
        // local row matches the inspector id.
        TextView hme_bredcum = findViewById(R.id.hme_bredcum);
        hme_bredcum.setText("Help");
        Button btn = findViewById(R.id.reg_btn_reg);
        btn.setText("Update");
        EditText username = findViewById(R.id.reg_ed_u_name);
        username.setEnabled(false);
        txt_Header_Name.setText("My Profile");
        cf = new CommonFunction(MyProfile.this);
        wb = new Webservice_config(MyProfile.this);
        rand = new Random();

        state_db = new State_county_db_new(this);
        state_db.openDataBase();
        Cursor c2 = state_db.Get_StateDetails();
        // Arrays are sized one larger than the row count to make room for the placeholder; with 50
        // rows they have length 51 and rows land at indexes 1 to 50.
        if (c2.getCount() > 0) {
            c2.moveToFirst();
            state = new String[c2.getCount() + 1];
            state_id = new String[c2.getCount() + 1];
            state[0] = "--Select--";
            state_id[0] = "0";
            for (int i = 1; i <= c2.getCount(); i++) {
                String statename = c2.getString(c2.getColumnIndex("statename"));
                // State names and ids are stored URL-encoded in this database and are decoded
                // before use.
                statename = decode(statename);
                state[i] = (statename);
                String stateid = c2.getString(c2.getColumnIndex("stateid"));
                stateid = decode(stateid);
                state_id[i] = (stateid);
                c2.moveToNext();
            }

            // Passing an empty state fills Vars.ORDER_State_Name with the unfiltered state list,
            // which the spinner adapter below displays.
            DataBaseHelper.Access_ORDER_State("");
            personalStateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Vars.ORDER_State_Name);
            personalStateAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            reg_sp_state.setAdapter(personalStateAdapter);

            c2.close();
        }


        CompanyList = DataBaseHelper.AccessCompanyList();
        // With cached companies, suggestions are built straight away. Otherwise loadCompany
        // fetches them asynchronously, and ForwardListSuccess attaches the adapter once they
        // arrive.
        if (CompanyList.size() > 0) {
            CompanyList = DataBaseHelper.AccessCompanyList();
            listCompanyName = new ArrayList<>();
            for (int i = 0; i < CompanyList.size(); i++) {
                listCompanyName.add(CompanyList.get(i).getCompanyName());
            }
            ArrayAdapter adapter = new ArrayAdapter(MyProfile.this, android.R.layout.select_dialog_item, listCompanyName);
            // Suggestions start appearing after a single typed character.
            reg_ed_cmp_name.setThreshold(1);
            //Set adapter to AutoCompleteTextView
            reg_ed_cmp_name.setAdapter(adapter);
        } else {
            loadCompany();
        }


        // In registration mode, with an empty inspector id, Cancel sends the user to the device
        // home screen. Otherwise it opens the dashboard without finishing this activity, unlike
        // the back icon below.
        reg_btn_cancel.setOnClickListener(view -> {
            if (DataBaseHelper.inspector_id.equals("")) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } else {
                startActivity(new Intent(MyProfile.this, MainDashboard.class));
            }

        });
        reg_btn_reg.setOnClickListener(view -> validation());
        img_Header_Back_Icon.setOnClickListener(view -> {
            startActivity(new Intent(MyProfile.this, MainDashboard.class));
            finish();
        });

        reg_ed_cmp_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                for (int j = 0; j < CompanyList.size(); j++) {
                    if (CompanyList.get(j).getCompanyName().isEmpty() || CompanyList.get(j).getCompanyName() == null) {
                        CompanyId = "";
                    } else if (CompanyList.get(j).getCompanyName().toLowerCase().trim().equals(str.toLowerCase().trim())) {
                        CompanyId = CompanyList.get(j).getCompanyId();
                        return;
                    } else {
                        CompanyId = "";
                    }
                }
            }
        });

        reg_ed_p_zip.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Only an exactly 5-character zip triggers a lookup; any other length re-arms it,
                // so editing a looked-up zip and completing it again runs a fresh lookup.
                String zipcode_text = text.toString();
                int count_value = zipcode_text.length();
                if (count_value == 5) {
                    zipcodeListener(zipcode_text);
                } else {
                    isFetched = false;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sets the picker library's static options before launching it with the head shot view id
        // as the target; the license picker below resets every option the same way, so neither
        // depends on the other's settings.
        reg_im_head_shot_picker.setOnClickListener(v -> {
            reg_im_head_shot_picker.requestFocus();
            config = new Config();
            Config.setToolbarTitleRes("Upload Head Shot");
            Config.selectionMin = 1;
            Config.selectionLimit = 0;
            Config.tot_image_count_type = 1;
            Config.pdf = false;
            Config.gallery = true;
            Config.camera = true;
            config.setSelectedBottomHeight(R.dimen.bottom_height);
            Config.flashOn = true;
            // Must be set before getImages, which sends this id to the picker.
            pass_unique_id = R.id.reg_im_head_shot;
            getImages();
        });
        reg_im_sig_picker.setOnClickListener(v -> {
            // Opens the signature screen with the current signature as the preselected image. Its
            // result returns under registration_image with the signature path in
            // "Selected_array1".
            Intent intent = new Intent(getApplicationContext(), Insp_Signature.class);
            intent.putExtra("Registration", true);
            intent.putExtra("selected_img", new String[]{signature});
            intent.putExtra("id", R.id.reg_im_sig);
            startActivityForResult(intent, Static_variables.registration_image);
        });

        reg_im_lic_copy_picker.setOnClickListener(v -> {
            config = new Config();
            Config.setToolbarTitleRes("Upload License Photo Copy");
            Config.selectionMin = 1;
            Config.selectionLimit = 0;
            Config.tot_image_count_type = 1;
            Config.pdf = false;
            Config.gallery = true;
            Config.camera = true;
            config.setSelectedBottomHeight(R.dimen.bottom_height);
            Config.flashOn = true;
            pass_unique_id = R.id.reg_im_lic_copy;
            getImages();

        });
        // Prefill runs after all watchers are attached, so the restored zip and company name go
        // through the same lookup and id matching as typed input.
        showSavedValues();
    }

    /**
     * Checks the fields in a fixed order; the first failure shows a toast and focuses that field,
     * and the export task starts only when every check passes and a connection is available.
     * Address, city, state, company and license fields are not checked.
     */
    private void validation() {

        if (!reg_ed_f_name.getText().toString().trim().equals("")) {
            if (!reg_ed_l_name.getText().toString().trim().equals("")) {
                if (!reg_ed_u_name.getText().toString().trim().equals("")) {
                    if (!reg_ed_pwd.getText().toString().trim().equals("")) {
                        // Length is counted after trimming, so "abcd " with a trailing space
                        // fails.
                        if (reg_ed_pwd.getText().toString().trim().length() >= 5) {
                            // The phone must be exactly 13 characters after trimming, counting any
                            // punctuation typed with the digits.
                            if (reg_ed_p_ph_no.getText().toString().trim().length() == 13) {
                                if (email_validation(reg_ed_p_email_id.getText().toString().trim())) {
                                    // A zip must be exactly 5 characters and not all zeros;
                                    // "00501" passes, while "0501" and "00000" fail.
                                    if (reg_ed_p_zip.getText().toString().trim().length() == 5 && !reg_ed_p_zip.getText().toString().trim().equals("00000")) {
                                        if (wb.isInternetOn()) {
                                            new startExporting().execute("");
                                        } else {
                                            cf.show_toast(parent, "Internet Connection is not available.", 0);
                                        }
                                    } else {
                                        cf.show_toast(parent, "Please enter valid Zip Code ", 0);
                                        reg_ed_p_zip.requestFocus();
                                    }

                                } else {
                                    cf.show_toast(parent, "Please enter valid Email", 0);
                                    reg_ed_p_email_id.requestFocus();
                                }
                            } else {
                                cf.show_toast(parent, "Please enter valid Phone No", 0);
                                reg_ed_p_ph_no.requestFocus();
                            }
                        } else {
                            cf.show_toast(parent, "Password must contain atleast 5 characters.", 0);
                            reg_ed_pwd.requestFocus();
                        }
                    } else {
                        cf.show_toast(parent, "Please enter Password", 0);
                        reg_ed_pwd.requestFocus();
                    }
                } else {
                    cf.show_toast(parent, "Please enter Username", 0);
                    reg_ed_u_name.requestFocus();
                }
            } else {
                cf.show_toast(parent, "Please enter your Last Name", 0);
                reg_ed_l_name.requestFocus();
            }
        } else {
            cf.show_toast(parent, "Please enter your First Name", 0);
            reg_ed_f_name.requestFocus();
        }
    }

    /**
     * Null becomes "", then the text is URL-encoded as UTF-8. For example, "John Smith" becomes
     * "John+Smith" and "a&b" becomes "a%26b". Local rows are stored in this encoded form.
     */
    public String encode(String encod) {
        if (encod == null)
            encod = "";
        try {
            encod = URLEncoder.encode(encod, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encod;
    }

    /**
     * Runs the submit: onPreExecute snapshots the form on the UI thread, doInBackground calls the
     * SOAP service and writes local rows, and onPostExecute shows the outcome. Its fields hold the
     * snapshot, mostly URL-encoded.
     */
    class startExporting extends AsyncTask<String, String, String> {
        String name, l_name, phone, email_id, address1, address2, city, state, county, zip, username, password, lic_no, inspe_custom_id, com_com_name, lic_type, lic_cmt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Views are read here, on the UI thread, because doInBackground must not touch them.
            get_values();
            // The progress dialog helper is given no title or message directly, so these static
            // values are set first.
            Progress_staticvalues.progress_live = true;
            if (!DataBaseHelper.inspector_id.equals("")) {
                Progress_staticvalues.progress_title = "UPDATING YOUR PROFILE";
                Progress_staticvalues.progress_Msg = "Please wait while we are updating your profile, it may take few minutes.";
            } else {
                Progress_staticvalues.progress_title = "CHECKING USERNAME AND EMAIL";
                Progress_staticvalues.progress_Msg = "Please wait while we are checking availability of your Username and Email, it may take few minutes.";
            }
            ProgressBar.showCommonProgressDialog_globalvalue(MyProfile.this);

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Only IOException and XmlPullParserException are caught here; both leave
                // handler_msg at 0 so the failure dialog appears.
                Send_record_to_server();
            } catch (IOException e) {
                handler_msg = 0;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                handler_msg = 0;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String unused) {
            // The progress flag is cleared and the dialog dismissed before any result dialog is
            // shown.
            Progress_staticvalues.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            // The dialog titles say "Registration" in both modes; only the success message differs
            // by mode.
            String title = "Registration";
            if (handler_msg == 0) {
                String msg = "Sorry you have some problem in " + title + " please try again later";
                // A server message replaces the generic text and is cleared once used.
                if (!erro_msg.equals("")) {
                    msg = erro_msg;
                    erro_msg = "";
                }
                AlertDialog alert = new AlertDialog.Builder(MyProfile.this).setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setTitle(title + " Failure").create();
                alert.show();
                // Made non-cancelable after showing, so only the OK button closes the dialog.
                alert.setCancelable(false);
            } else if (handler_msg == 2) {
                AlertDialog alert = new AlertDialog.Builder(MyProfile.this).setMessage(erro_msg).setPositiveButton("OK", (dialog, which) -> {
                }).setTitle(title + " Failure").create();
                alert.show();
                alert.setCancelable(false);
            } else {
                String msg;
                if (!DataBaseHelper.inspector_id.equals("")) {
                    msg = "Inspector Profile updated successfully.";
                } else {
                    msg = "Successfully registered your account. An email has been sent to your registered email.";
                }

                AlertDialog alert = new AlertDialog.Builder(MyProfile.this).setMessage(msg).setPositiveButton("OK", (dialog, which) -> {

                    // OK opens the dashboard but does not finish this activity.
                    MyProfile.this.startActivity(
                            new Intent(MyProfile.this, MainDashboard.class));
                }).setTitle(title + " Success").create();
                alert.show();
                alert.setCancelable(false);
            }
        }

        /**
         * Most values are URL-encoded to match the local table format, while the license number,
         * type and comments are kept raw. Send_record_to_server decodes the encoded ones again
         * before sending.
         */
        private void get_values() {
            name = encode(reg_ed_f_name.getText().toString().trim());
            l_name = encode(reg_ed_l_name.getText().toString().trim());
            phone = encode(reg_ed_p_ph_no.getText().toString().trim());
            email_id = encode(reg_ed_p_email_id.getText().toString().trim());
            address1 = encode(reg_ed_p_add1.getText().toString().trim());
            address2 = encode(((EditText) findViewById(R.id.reg_ed_p_add2)).getText().toString().trim());
            city = encode(reg_ed_p_city.getText().toString().trim());
            state = ((Spinner) findViewById(R.id.reg_sp_state)).getSelectedItem().toString().trim();
            zip = encode(reg_ed_p_zip.getText().toString().trim());
            lic_no = ((EditText) findViewById(R.id.reg_ed_lic_no)).getText().toString().trim();
            lic_type = ((EditText) findViewById(R.id.reg_ed_lic_type)).getText().toString().trim();
            lic_cmt = ((EditText) findViewById(R.id.reg_ed_comments)).getText().toString().trim();
            username = encode(reg_ed_u_name.getText().toString().trim());
            password = encode(reg_ed_pwd.getText().toString().trim());
            com_com_name = encode(reg_ed_cmp_name.getText().toString().trim());

            // The spinner placeholder means no state, so it is stored as an empty string.
            if (state.equals("--Select--")) {
                state = "";
            } else {
                state = encode(state);
            }


            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

            // A new registration gets the id "inspector_" followed by a 14-digit yyyyMMddHHmmss
            // timestamp, an underscore and a random 0–999 number; in update mode the existing id
            // is reused.
            if (DataBaseHelper.inspector_id.equals("")) {
                inspe_custom_id = "inspector_" + sdf.format(new Date()) + "_" + rand.nextInt(1000);
            } else {
                inspe_custom_id = DataBaseHelper.inspector_id;
            }
        }

        /**
         * Called only after the server reports success. It mirrors the submitted data into the two
         * local inspector tables, with every value bound through ? placeholders so quotes in user
         * input cannot alter the SQL.
         */
        private void UpdateData() {
            if (DataBaseHelper.inspector_id.equals("")) {

                // The new row's Id is one more than the current maximum. The PL username and
                // password columns are left blank, and PLinspectorid gets the inspector id, which
                // is empty in this branch. Image paths are stored URL-encoded, as showSavedValues
                // expects.
                DataBaseHelper.db.execSQL(" INSERT INTO Inspector_information (Id,inspe_custom_id,inspe_user_name,inspe_password,inspe_first_name," +
                        "inspe_last_name,inspe_phone_no,inspe_email_id,inspe_address1,inspe_address2,inspe_city," +
                        "inspe_state,inspe_county,inspe_zip,inspe_license_no,inspe_license_type,inspe_license_cmt,inspe_lice_image," +
                        "inspe_head_shot,inspe_comp_logo,PLUsername,PLPassword,PLinspectorid,inspe_insp_signature) Values ((SELECT MAX(id)+1 FROM Inspector_information)," +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','',?,?)",
                        new Object[]{inspe_custom_id, username, password, name, l_name, phone, email_id, address1,
                                address2, city, state, String.valueOf(county), zip, lic_no,
                                lic_type, lic_cmt, encode(license_path), encode(head_shot_path),
                                encode(comp_logo_path), DataBaseHelper.inspector_id, encode(signature)});

                // The additional-information row stores only the company name; every business and
                // company detail column is written as an empty string.
                DataBaseHelper.db.execSQL(" INSERT INTO Inspector_Additional_information (ad_Id,inspe_add_custom_id,inspe_bus_phone_no,inspe_bus_email_id," +
                        "inspe_bus_address1,inspe_bus_address2,inspe_bus_city,inspe_bus_state,inspe_bus_county," +
                        "inspe_bus_zip,inspe_com_name,inspe_com_website,inspe_com_address1," +
                        "inspe_com_address2,inspe_com_city,inspe_com_state,inspe_com_county,inspe_com_zip," +
                        "inspe_com_top,inspe_li_top) Values ((SELECT MAX(ad_Id)+1 FROM Inspector_Additional_information)," +
                        "?,'','','','','','','','',?,'','','','','','','','','')",
                        new Object[]{inspe_custom_id, com_com_name});
            } else {
                // Updates the row whose custom id is the current inspector id; the user name and
                // password columns are not touched by this statement.
                DataBaseHelper.db.execSQL(" UPDATE  Inspector_information SET inspe_first_name=?,inspe_last_name=?,inspe_phone_no=?,inspe_email_id=?" +
                        ",inspe_address1=?,inspe_address2=?,inspe_city=?,inspe_state=?,inspe_county=?,inspe_zip=?,inspe_license_no=?" +
                        ",inspe_license_type=?,inspe_license_cmt=?,inspe_lice_image=?,inspe_head_shot=?" +
                        ",inspe_comp_logo=?,PLUsername='',PLPassword='',PLinspectorid=?,inspe_insp_signature=? WHERE inspe_custom_id=?",
                        new Object[]{name, l_name, phone, email_id, address1, address2, city, state,
                                String.valueOf(county), zip, lic_no, lic_type, lic_cmt, encode(license_path),
                                encode(head_shot_path), encode(comp_logo_path), DataBaseHelper.inspector_id,
                                encode(signature), DataBaseHelper.inspector_id});

                // Every business and company column except the company name is reset to an empty
                // string on each update.
                DataBaseHelper.db.execSQL(" UPDATE  Inspector_Additional_information SET inspe_bus_phone_no='',inspe_bus_email_id=''," +
                        "inspe_bus_address1='',inspe_bus_address2='',inspe_bus_city='',inspe_bus_state='',inspe_bus_county=''," +
                        "inspe_bus_zip='',inspe_com_name=?,inspe_com_website='',inspe_com_address1='',inspe_com_address2=''," +
                        "inspe_com_city='',inspe_com_state='',inspe_com_county='',inspe_com_zip='',inspe_com_top='',inspe_li_top='' WHERE inspe_add_custom_id=?",
                        new Object[]{com_com_name, DataBaseHelper.inspector_id});
            }

        }

        /**
         * Builds a SOAP 1.1 UserRegistration request, posts it, and sets handler_msg and erro_msg
         * from the Status and Errormsg properties of the response.
         */
        private void Send_record_to_server() throws IOException, XmlPullParserException {
            SoapObject request = new SoapObject(
                    wb.NAMESPACE, "UserRegistration");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 write the request in the form an ASP.NET web service
            // expects.
            envelope.dotNet = true;
            request.addProperty("CompanyId", CompanyId);
            // The inspector id sent to the server comes from the shared preference, not from the
            // static DataBaseHelper.inspector_id.
            request.addProperty("InspectorId", CommonFunction.GetPref(MyProfile.this, "Pref_InspectorId"));
            // decode undoes the encoding done in get_values, so the server receives plain text;
            // "John+Smith" goes out as "John Smith", and a null value goes out as "".
            request.addProperty("inspe_user_name", decode(username));
            request.addProperty("inspe_password", decode(password));
            request.addProperty("inspe_first_name", decode(name));
            request.addProperty("inspe_last_name", decode(l_name));
            request.addProperty("inspe_phone_no", decode(phone));
            request.addProperty("inspe_email_id", decode(email_id));
            request.addProperty("inspe_address1", decode(address1));
            request.addProperty("inspe_address2", decode(address2));
            request.addProperty("inspe_city", decode(city));
            request.addProperty("inspe_state", decode(state));
            request.addProperty("inspe_county", decode(county));
            request.addProperty("inspe_zip", decode(zip));
            // The license fields were never encoded, so they are sent exactly as typed.
            request.addProperty("inspe_license_no", lic_no);
            request.addProperty("inspe_license_type", lic_type);
            request.addProperty("inspe_license_cmt", lic_cmt);
            request.addProperty("Source", "Android");
            // Each of the four images follows the same pattern: a set path whose file can be
            // shrunk is sent as PNG bytes, and otherwise an empty string is sent. PNG is lossless,
            // so the quality of 100 has no effect.
            if (!license_path.equals("")) {
                bm = cf.ShrinkBitmap(license_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    request.addProperty("inspe_lice_image", bs.toByteArray());
                } else
                    request.addProperty("inspe_lice_image", "");
            } else
                request.addProperty("inspe_lice_image", "");

            if (!head_shot_path.equals("")) {
                bm = cf.ShrinkBitmap(head_shot_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    request.addProperty("inspe_head_shot", bs.toByteArray());
                } else
                    request.addProperty("inspe_head_shot", "");
            } else
                request.addProperty("inspe_head_shot", "");

            if (!comp_logo_path.equals("")) {
                bm = cf.ShrinkBitmap(comp_logo_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    request.addProperty("inspe_com_logo", bs.toByteArray());
                } else
                    request.addProperty("inspe_com_logo", "");
            } else
                request.addProperty("inspe_com_logo", "");

            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    request.addProperty("inspe_sign", bs.toByteArray());
                } else
                    request.addProperty("inspe_sign", "");
            } else
                request.addProperty("inspe_sign", "");

            envelope.setOutputSoapObject(request);

            // Registering MarshalBase64 lets ksoap2 serialise the byte[] image properties as
            // base64 text.
            new MarshalBase64().register(envelope); // serialization

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    "https://service.example/Service.asmx");
            // The SOAP action is the service namespace followed by the method name.
            androidHttpTransport.call(
                    wb.NAMESPACE+"UserRegistration", envelope);

            SoapObject result = (SoapObject) envelope.getResponse();
            // Only the exact text "true" counts as success; any other status takes the failure
            // path with the server's Errormsg.
            String checkstatus = result.getProperty("Status").toString();
            if (checkstatus.equals("true")) {
                // Local rows are written before handler_msg is set to 1, so they are already saved
                // when onPostExecute reports success.
                UpdateData();
                handler_msg = 1;
            } else {
                handler_msg = 0;
                erro_msg = result.getProperty("Errormsg").toString();
            }
        }
    }

    private boolean email_validation(String email) {

        String filter = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(filter);

        return pattern.matcher(email).matches();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    final Intent data) {

        // Picker results carry the selected images in the static GlobalVariable.GV_Image_details
        // rather than in the intent; the intent supplies only the target view id.
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            image_uris = new ArrayList<>();
            image_uris = GlobalVariable.GV_Image_details;

            if (image_uris != null) {
                for (int i = 0; i < image_uris.size(); i++) {
                    // The file path is taken from each picked entry; if several are returned, each
                    // one overwrites the path, so the last one is kept.
                    String photoCameraPath = image_uris.get(i).getPath().getPath();
                    photoCameraPath = photoCameraPath.toString();
                    bm = cf.ShrinkBitmap(photoCameraPath, 100, 100);

                    // The returned id decides which path is set: the head shot id sets
                    // head_shot_path, the company logo id sets comp_logo_path, and any other id
                    // sets license_path.
                    if (data.getExtras().getInt("id") == R.id.reg_im_head_shot) {
                        head_shot_path = photoCameraPath;
                    } else if (data.getExtras().getInt("id") == R.id.reg_im_comp_logo) {
                        comp_logo_path = photoCameraPath;
                    } else {
                        license_path = photoCameraPath;
                    }
                    // The preview goes into the view whose id was returned, falling back to the
                    // no-image drawable when the file cannot be decoded.
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }
            }


        } else if (requestCode == Static_variables.registration_image && resultCode == RESULT_OK) {

            // Results from the signature screen: "Selected_array" carries image paths routed like
            // picker results, and "Selected_array1" carries the signature path.
            String[] Selected_array = data.getExtras().getStringArray("Selected_array");
            String selected_array1 = data.getExtras().getString("Selected_array1");

            if (Selected_array != null) {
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
                    ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }
            }
            if (selected_array1 != null) {
                // The single-path extra is used only when the returned id is the signature view;
                // for any other id it is ignored.
                if (data.getExtras().getInt("id") == R.id.reg_im_sig) {
                    bm = cf.ShrinkBitmap(data.getExtras().getString("Selected_array1"), 100, 100);
                    signature = data.getExtras().getString("Selected_array1");
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id"))).setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }
            }
        }
        // The base class still receives every result after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getImages() {
        // The "id" extra is read back from the result intent in onActivityResult to decide which
        // image the pick belongs to.
        final Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("Registration", true);
        intent.putExtra("id", pass_unique_id);
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    public void download_Image(Context context, ImageView imageView, String url) {
        // A null URL leaves the view unchanged, an empty one shows the no-photos icon, and
        // otherwise Picasso loads the URL while skipping its memory and network caches, so a
        // changed image at the same URL is fetched fresh.
        if (url == null) {
            return;
        } else {
            if (url.isEmpty()) {
                imageView.setImageResource(R.drawable.ic_n_photos);
            } else {
                Picasso.with(context).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(R.drawable.no_image)
                        .networkPolicy(NetworkPolicy.NO_CACHE).fit()
                        .centerCrop().into(imageView);
            }
        }
    }

    private void loadCompany() {
        // Long timeouts of 180 seconds apply to connecting, writing and reading.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(180, TimeUnit.SECONDS);
        client.setWriteTimeout(180, TimeUnit.SECONDS);
        client.setReadTimeout(180, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://webapi.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitObjectAPI service = retrofit.create(RetrofitObjectAPI.class);
        final Call<Result_CompanyList> call = service.GetCompanyList();
        // The request runs asynchronously; until it succeeds, the company field has no suggestions
        // and CompanyList stays as loaded from the database.
        call.enqueue(new Callback<Result_CompanyList>() {
            @Override
            public void onResponse(Response<Result_CompanyList> response, Retrofit retrofit) {
                // Any exception while reading the body, such as a missing body on an error status,
                // is logged, and the list stays unchanged.
                try {
                    Result_CompanyList list = response.body();
                    Pojo_Company_List[] CompanyInfo = list.getCompanyInfo();

                    ForwardListSuccess(CompanyInfo);

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request is only logged; nothing retries it.
                t.printStackTrace();

            }
        });

    }

    private void ForwardListSuccess(Pojo_Company_List[] companyInfo) {

        // The list is saved first and then read back, so CompanyList and the suggestions reflect
        // the table contents rather than only this response.
        DataBaseHelper.InsertUpdateCompanyList(companyInfo);
        CompanyList = DataBaseHelper.AccessCompanyList();
            listCompanyName = new ArrayList<>();
        for (int i = 0; i < CompanyList.size(); i++) {
            listCompanyName.add(CompanyList.get(i).getCompanyName());
        }

        // A new adapter replaces the old one; the name watcher uses the refreshed CompanyList from
        // this point on.
        ArrayAdapter adapter = new ArrayAdapter(MyProfile.this, android.R.layout.select_dialog_item, listCompanyName);
        reg_ed_cmp_name.setThreshold(1);
        //Set adapter to AutoCompleteTextView
        reg_ed_cmp_name.setAdapter(adapter);
    }

    private void zipcodeListener(String zipcode_text) {
        // The setText calls further down re-enter this method through the zip watcher; isFetched
        // is set before them, so those calls return at once.
        if (!isFetched) { //As we need to avoid it from running while adding text in county, state
            int count_value = zipcode_text.length();
            if (count_value == 5) {
                isFetched = true;
                // Leading zeros are stripped before the lookup: "00501" becomes "501", "02134"
                // becomes "2134", and "10001" is unchanged because only a leading 0 triggers the
                // removal.
                String firstChar = String.valueOf(zipcode_text.charAt(0));
                String secondChar = String.valueOf(zipcode_text.charAt(1));
                if (firstChar.equals("0")) {
                    zipcode_text = zipcode_text.replaceFirst("0", "");
                    if (secondChar.equals("0")) {
                        zipcode_text = zipcode_text.replaceFirst("0", "");
                    }
                }
                zipcode = DataBaseHelper.SearchZipCode(zipcode_text);
                // An empty zip code in the lookup result means the zip was not found.
                if (!zipcode.getZip_Code().equals("")) {
                    // When the zip is found, the state spinner is locked, its list is refilled
                    // from the zip's state, and position 1, the first entry after the placeholder,
                    // is selected.
                    reg_sp_state.setEnabled(false);
                    LastStateCode = zipcode.getZip_Code();
                    DataBaseHelper.Access_ORDER_State(zipcode.getState());
                    personalStateAdapter.notifyDataSetChanged();
                    reg_sp_state.setSelection(1);
                    // Pads the stored zip back to five digits: "501" is formatted as "  501" and
                    // then becomes "00501".
                    reg_ed_p_zip.setText(String.format("%5s", zipcode.getZip_Code()).replace(' ', '0'));
                    reg_ed_p_city.setText(zipcode.getCity());
                    reg_ed_p_zip.setError(null);
                } else {
                    // When the zip is not found, the zip and city are cleared and an error is
                    // shown. The state list is reset to all states with the placeholder selected,
                    // and the spinner is unlocked. Clearing the zip also fires the watcher with
                    // length 0, which clears isFetched.
                    reg_ed_p_city.setText("");
                    reg_ed_p_zip.setText("");
                    reg_ed_p_zip.setError("Enter valid zipcode");
                    LastStateCode = zipcode.getZip_Code();
                    DataBaseHelper.Access_ORDER_State("");
                    personalStateAdapter.notifyDataSetChanged();
                    reg_sp_state.setSelection(0);
                    reg_sp_state.setEnabled(true);
                }
            } else {
                // Reached only when the method is called with a length other than 5; the zip
                // watcher never does this.
                reg_ed_p_zip.setError("Field value must have 5 characters");
            }
        }
    }

    /**
     * Loads the current inspector's local row with its company row and fills the form, decoding
     * the URL-encoded values. With no matching row, the screen switches to registration mode.
     */
    private void showSavedValues() {
        // The LEFT JOIN keeps the inspector row even when no company row exists; the company name
        // then reads as null, which decode turns into "".
        Cursor cur = DataBaseHelper.db.rawQuery("SELECT * FROM Inspector_information LEFT JOIN Inspector_Additional_information on inspe_add_custom_id=inspe_custom_id WHERE inspe_custom_id=?",
                new String[]{String.valueOf(DataBaseHelper.inspector_id)});


        if (cur.getCount() > 0) {
            cur.moveToFirst();
            String sfname = cur.getString(cur.getColumnIndex("inspe_first_name"));
            sfname = decode(sfname);
            String slname = cur.getString(cur.getColumnIndex("inspe_last_name"));
            slname = decode(slname);
            String suname = cur.getString(cur.getColumnIndex("inspe_user_name"));
            suname = decode(suname);
            String spassword = cur.getString(cur.getColumnIndex("inspe_password"));
            spassword = decode(spassword);
            String sphone = cur.getString(cur.getColumnIndex("inspe_phone_no"));
            sphone = decode(sphone);
            String semail = cur.getString(cur.getColumnIndex("inspe_email_id"));
            semail = decode(semail);
            String saddress1 = cur.getString(cur.getColumnIndex("inspe_address1"));
            saddress1 = decode(saddress1);
            String scity = cur.getString(cur.getColumnIndex("inspe_city"));
            scity = decode(scity);
            String sstate = cur.getString(cur.getColumnIndex("inspe_state"));
            sstate = decode(sstate);
            String szip = cur.getString(cur.getColumnIndex("inspe_zip"));
            szip = decode(szip);

            // ksoap2 renders an empty SOAP element as the text "anyType{}", so such stored values
            // are shown as empty fields.
            String slic_no = decode(cur.getString(cur.getColumnIndex("inspe_license_no")));
            if (slic_no.equals("anyType{}")) {
                slic_no = "";
            } else {
                slic_no = decode(cur.getString(cur.getColumnIndex("inspe_license_no")));
            }

            String sLic_cmt = decode(cur.getString(cur.getColumnIndex("inspe_license_cmt")));
            if (sLic_cmt.equals("anyType{}")) {
                sLic_cmt = "";
            } else {
                sLic_cmt = decode(cur.getString(cur.getColumnIndex("inspe_license_cmt")));
            }

            String sLic_type = cur.getString(cur.getColumnIndex("inspe_license_type"));
            if (sLic_type.equals("anyType{}")) {
                sLic_type = "";
            } else {
                sLic_type = cur.getString(cur.getColumnIndex("inspe_license_type"));
            }

            String scom_name = decode(cur.getString(cur.getColumnIndex("inspe_com_name")));

            head_shot_path = decode(cur.getString(cur.getColumnIndex("inspe_head_shot")));
            signature = decode(cur.getString(cur.getColumnIndex("inspe_insp_signature")));
            comp_logo_path = decode(cur.getString(cur.getColumnIndex("inspe_comp_logo")));
            license_path = decode(cur.getString(cur.getColumnIndex("inspe_lice_image")));


            reg_ed_f_name.setText(sfname);
            reg_ed_l_name.setText(slname);
            reg_ed_u_name.setText(suname);
            reg_ed_pwd.setText(spassword);
            reg_ed_p_ph_no.setText(sphone);
            reg_ed_p_email_id.setText(semail);
            reg_ed_p_add1.setText(saddress1);
            ((EditText) findViewById(R.id.reg_ed_p_add2)).setText(decode(cur.getString(cur.getColumnIndex("inspe_address2"))));
            // Setting the zip runs the zip lookup through its watcher. That may select state
            // position 1, but the saved state selected below takes precedence.
            reg_ed_p_zip.setText(szip);
            reg_ed_p_city.setText(scity);
            reg_ed_lic_type.setText(sLic_type);
            reg_ed_lic_no.setText(slic_no);
            reg_ed_comments.setText(sLic_cmt);


            // Setting the company name fires its watcher, which restores CompanyId from
            // CompanyList.
            reg_ed_cmp_name.setText(scom_name);

            // The saved state is found in the spinner by exact text; if it is not listed, the
            // current selection stays.
            if (!sstate.equals("")) {
                ArrayAdapter myAdap = (ArrayAdapter) reg_sp_state.getAdapter(); //cast to an ArrayAdapter
                int spinnerPosition = myAdap.getPosition(sstate);
                //set the default according to value
                if (spinnerPosition != -1) {
                    reg_sp_state.setSelection(spinnerPosition);
                }
            }

            // Saved images get a preview only when their files can still be decoded; otherwise the
            // layout's default image remains.
            if (!head_shot_path.equals("")) {
                bm = cf.ShrinkBitmap(head_shot_path, 100, 100);
                if (bm != null) {
                    reg_im_head_shot.setImageBitmap(bm);
                }
            }

            if (!comp_logo_path.equals("")) {
                bm = cf.ShrinkBitmap(comp_logo_path, 100, 100);
                if (bm != null) {
                    cLogo.setImageBitmap(bm);
                }
            }

            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 100, 100);
                if (bm != null) {
                    reg_im_sig.setImageBitmap(bm);
                }
            }

            if (!license_path.equals("")) {
                bm = cf.ShrinkBitmap(license_path, 100, 100);
                if (bm != null) {
                    reg_im_lic_copy.setImageBitmap(bm);
                }
            }

        } else {
            // No local row exists for this id, so the screen becomes a registration form with
            // editable username and password fields.
            TextView hme_bredcum = findViewById(R.id.hme_bredcum);
            hme_bredcum.setText("Help");
            Button btn = findViewById(R.id.reg_btn_reg);
            btn.setText("Register");
            EditText username = findViewById(R.id.reg_ed_u_name);
            username.setEnabled(true);
            EditText password = findViewById(R.id.reg_ed_pwd);
            password.setEnabled(true);
            txt_Header_Name.setText("Registration");
        }
    }

    /**
     * Reverses encode: "John+Smith" becomes "John Smith". A null input and any decoding failure,
     * such as a malformed escape like "%zz", both give an empty string instead of an exception.
     */
    public String decode(String decod) {
        String data;
        try {
            if (decod == null) {
                data = "";
            } else {
                data = URLDecoder.decode(decod, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            data = "";
            e.printStackTrace();
        } catch (Exception e) {
            data = "";
        }

        return data;
    }

}

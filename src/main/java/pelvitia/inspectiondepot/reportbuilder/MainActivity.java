/*
 * Runs the screen where an inspector signs in or registers. Two side-by-side panes swap widths to
 * show either the login form or the registration form, and most widget clicks are dispatched by
 * view id in clicker. Login and forgot-password requests run in the Start_xporting background
 * task, which calls SOAP operations, copies the returned profile into local SQLite tables through
 * get_value_and_insertit and then marks that inspector active in Login_check. Registration is
 * checked by validation and sent by Start_xporting_register, using either the typed form or a
 * profile fetched by getRetro_Login from an existing remote account. Background results reach the
 * UI thread through the shared fields handler_msg and erro_msg, and image picker results land in
 * path fields that the upload step reads later.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import pelvitia.inspectiondepot.reportbuilder.API_Request.Req_Login;
import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Company_List;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_InspectorInfo;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Zip_Search;
import pelvitia.inspectiondepot.reportbuilder.Objects.Result_CompanyList;
import pelvitia.inspectiondepot.reportbuilder.Objects.Result_Login;
import pelvitia.inspectiondepot.reportbuilder.image_selection.Insp_Signature;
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
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The activity registers itself as click listener only for the two pane layouts, where a tap hides
 * the soft keyboard; every other clickable widget is routed by id through clicker. State such as
 * the selected image paths, handler_msg and CompanyId lives in activity fields, so the two inner
 * AsyncTask classes and the dialogs read and write the same values.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener {

    /**
     * Root view passed to cf.show_toast as the anchor for every toast shown from this screen.
     */
    View parent;
    CommonMethods cm;
    DataBaseHelper db;
    CommonFunction cf;
    Webservice_config wb;
    MyLogs logs;
    Random rand;
    State_county_db_new state_db;
    Progress_staticvalues p_sv ;
    private TextView tvSignupInvoker;
    private TextView tvSigninInvoker;
    private AutoCompleteTextView reg_ed_cmp_name;

    private LinearLayout llSignup;
    private LinearLayout llSignin;
    LinearLayout llsignin;
    LinearLayout llsignup;

    private Button btnSignup;
    private Button btnSignin;
    private LinearLayout comLay;

    ImageView img_help;
    Dialog dialog1;

    /**
     * Known companies, loaded from the local table in declaration or refreshed in
     * ForwardListSuccess after a remote fetch; the company-name watcher scans it to resolve
     * CompanyId.
     */
    private ArrayList<Pojo_Company_List> CompanyList;
    /**
     * Profile returned by the remote login in getRetro_Login. It is set to null before each sync
     * request and read by get_values_PL_User when registering an existing remote account.
     */
    Pojo_InspectorInfo InspectorInfo;

    CheckBox chk_B_saP;
    CheckBox chk_C_saB;
    CheckBox chk_C_saP;
    CheckBox chk_C_top;
    CheckBox chk_L_top;
    CheckBox chk_P_Paperless;

    ImageView im_C_logo;
    ImageView im_L_image;
    ImageView im_P_head;
    ImageView im_P_sig;

    Spinner sp_B_county;
    Spinner sp_B_state;
    Spinner sp_C_county;
    Spinner sp_C_state;
    Spinner sp_P_county;
    Spinner sp_P_state;

    /**
     * Parallel arrays built in declaration: index 0 holds the "--Select--" placeholder and the id
     * "0", and state row n of the cursor lands at index n+1.
     */
    String[] state;
    String[] state_id;

    private EditText mailId;
    /**
     * Credentials typed on the login form; get_value_and_insertit stores them in encoded form in
     * the new local inspector row.
     */
    String user_name;
    String password;
    /**
     * Set in get_value_and_insertit to the encoded login credentials and written to the PLUsername
     * and PLPassword columns; validation clears both before a plain registration.
     */
    String pl_username;
    String pl_password;
    String plinspectorid = "";

    ProgressBar progressBar;
    SharedPreferences sharedpreferences;
    /**
     * Lets Login_check run only once per activity instance: the first successful login result sets
     * this to false, so later login results only dismiss their progress dialog.
     */
    Boolean sweetalrtsuccess = true;
    /**
     * County spinner position saved whenever an address block is copied from the personal or
     * business block.
     */
    int c_pos = 0;
    /**
     * Zip code value from the most recent zipcodeListener lookup, empty when the lookup found
     * nothing.
     */
    String LastStateCode = "";
    boolean D_Headshot = false;
    boolean D_Company = false;
    boolean D_Signature = false;
    /**
     * Id of a known company whose name matches the company field exactly, or "0" when nothing
     * matches. It is sent with the registration, and a non-zero value also stops the company logo
     * from being uploaded.
     */
    private String CompanyId = "0";


    /**
     * Tracks which pane is expanded; the two invoker text views set it before calling
     * showSignupForm or showSigninForm.
     */
    private boolean isSigninScreen = true;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CommonFunction is created first because getDeviceDimensions fills cf.wd, which
        // set_alignment and onConfigurationChanged read later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            cf = new CommonFunction(this);
            db = new DataBaseHelper(this);
            wb = new Webservice_config(this);

            cf.getDeviceDimensions();

            // Clears the stored crash details each time the screen is created.
            cf.SetPref(this, "Pref_Crash_Details","");

            // Initialize the image gallery array....
            GlobalVariable.GV_Image_details = new ArrayList<>();
            // The picker library reads and writes these shared global lists, and onActivityResult
            // reads GV_Image_details, so they start empty for each new screen.
            GlobalVariable.GV_Image_details.clear();

            // Initialize the image array....
            GlobalVariable.Temp_GV_Image_details = new ArrayList<>();
            GlobalVariable.Temp_GV_Image_details.clear();

            logs = new MyLogs();

            // Resets the shared session flag for template editing to 0 whenever this screen is
            // created.
            Sessiondata.getInstance().setFlag_edit_template(0);

            parent = findViewById(R.id.parent);
            llSignin = (LinearLayout)findViewById(R.id.llSignin);
            comLay = (LinearLayout) findViewById(R.id.comLay);
            llSignin.setOnClickListener(this);
            // llsignup and llSignup both refer to the R.id.llSignup view; the click listener is
            // set through the lower-case field and the width changes go through the other one.
            llsignup = (LinearLayout) findViewById(R.id.llSignup);
            llsignup.setOnClickListener(this);
            tvSignupInvoker = (TextView)findViewById(R.id.tvSignupInvoker);
            tvSigninInvoker = (TextView)findViewById(R.id.tvSigninInvoker);
            reg_ed_cmp_name = (AutoCompleteTextView) findViewById(R.id.reg_ed_cmp_name);
            btnSignup = (Button)findViewById(R.id.reg_btn_reg);
            btnSignin = (Button)findViewById(R.id.login_login);
            llSignup = (LinearLayout)findViewById(R.id.llSignup);
            llSignin = (LinearLayout)findViewById(R.id.llSignin);


            // Each invoker label switches panes; only the invoker of the hidden form is visible,
            // so the user taps the narrow side to expand it.
            tvSignupInvoker.setOnClickListener(view -> {
                isSigninScreen = false;
                showSignupForm();
            });

            tvSigninInvoker.setOnClickListener(view -> {
                isSigninScreen = true;
                showSigninForm();
            });

            // The screen always opens with the sign-in pane at 85% width.
            showSigninForm();



        // One full clockwise turn about the view centre, lasting 500 ms and played once; the
        // clear-username and clear-password icons reuse this single animation object.
        anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF,(float) 0.5);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(0);
            anim.setDuration(500);

            // A non-empty inspector id means someone is already signed in, so the dashboard is
            // opened at once. This activity is not finished, so the rest of onCreate still runs
            // and the screen stays on the back stack beneath the dashboard.
            if (!DataBaseHelper.inspector_id.equals("")) {
                Intent intent = new Intent(MainActivity.this, Dashboard.class);
                startActivity(intent);
            }

            cm = new CommonMethods(this);
            rand = new Random();
            img_help = (ImageView) findViewById(R.id.img_help);
            img_help.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Support.Show_Helper(MainActivity.this, "Registration", " Only those with a red star need to be completed during initial registration. Your profile can be updated at any time once you log in.<br /><br />NOTE: Please make sure all information is accurate as this will be used on app inspection reports generated on our system.");
                }
            });

            // The state database has to be open before declaration, which reads the state list
            // from it to fill the spinners.
            state_db = new State_county_db_new(MainActivity.this);
            state_db.openDataBase();

            // Needs cf.wd from getDeviceDimensions above, and runs before declaration binds the
            // form fields.
            set_alignment();
            declaration();
    }

    /**
     * Gives the sign-in pane 15% of the width and the sign-up pane 85%; the two percentages always
     * add up to 100, and requestLayout makes each new value take effect.
     */
    private void showSignupForm() {
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) llSignin.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = 0.15f;
        llSignin.requestLayout();

        params = (PercentRelativeLayout.LayoutParams) llSignup.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = 0.85f;
        llSignup.requestLayout();

        tvSignupInvoker.setVisibility(View.GONE);
        tvSigninInvoker.setVisibility(View.VISIBLE);

        Animation translate =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right_to_left);

        llSignup.startAnimation(translate);

        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_right_to_left);
        btnSignup.startAnimation(rotate);
    }

    /**
     * Mirror of showSignupForm: sign-in gets 85% and sign-up 15%, the sign-up invoker becomes
     * visible, and the sign-in button plays its rotate animation.
     */
    private void showSigninForm() {
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) llSignin.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = 0.85f;
        llSignin.requestLayout();

        params = (PercentRelativeLayout.LayoutParams) llSignup.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = 0.15f;
        llSignup.requestLayout();

        // start translation
        Animation translate =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_right);

        llSignin.startAnimation(translate);

        // change visibility
        tvSignupInvoker.setVisibility(View.VISIBLE);
        tvSigninInvoker.setVisibility(View.GONE);

        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_left_to_right);
        btnSignin.startAnimation(rotate);
    }

    /**
     * Tapping either pane hides the keyboard. getCurrentFocus returns null when no view has focus,
     * and the exception that follows is swallowed so the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llSignin || v.getId() == R.id.llSignup) {
            try {
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }

        }
    }

    Bitmap bm ;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    ArrayList<Image_Details> image_uris = new ArrayList<>();
    /**
     * Handles the clickable widgets on both forms by view id. Each case either updates the form at
     * once or starts work whose result comes back in onActivityResult or through one of the
     * AsyncTask classes.
     */
    public void clicker(View v) {
        switch (v.getId()) {
            // Opens the vertical menu aligned under the header button. The width passed on is
            // trimmed when the button sticks out past menu_icon_top: with left 40, button width
            // 100 and icon width 120, 120 is less than 140, so width becomes 100 - (40 + 100 -
            // 120) = 80.
            case R.id.header_menu:
                Intent in = new Intent(getApplicationContext(),
                        Vertical_menu.class);
                in.putExtra("Home", false);
                in.putExtra("height", findViewById(R.id.menu_Rl).getHeight());
                Rect rectf = new Rect();
                findViewById(R.id.menu_Rl).getLocalVisibleRect(rectf);
                int left = findViewById(R.id.header_menu).getLeft()
                        - rectf.left;
                in.putExtra("left", left);
                final int width = findViewById(R.id.header_menu).getWidth();
                if (findViewById(R.id.menu_icon_top).getWidth() >= findViewById(
                        R.id.header_menu).getWidth() + left) {
                    in.putExtra("width", width);
                } else {
                    in.putExtra(
                            "width",
                            width
                                    - (left
                                    + width - findViewById(R.id.menu_icon_top)
                                    .getWidth()));
                }

                in.putExtra("current_page", "Home");
                startActivityForResult(in, Static_variables.vertical_menu_code);

                break;

            // Username is checked first, then password, then connectivity, and each failure shakes
            // the edit area with a toast. Clearing gloabl_flag_PL_reg makes Start_xporting show
            // its own progress dialog for this login.
            case R.id.login_login:


                user_name = ((EditText) findViewById(R.id.username))
                        .getText().toString().trim();
                password = ((EditText) findViewById(R.id.password))
                        .getText().toString().trim();
                if (!user_name.equals("")) {
                    if (!password.equals("")) {
                        if (wb.isInternetOn()) {
                            gloabl_flag_PL_reg = false;
                            new Start_xporting().execute("login",user_name,password);
                        } else {
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.edit_area));
                            cf.show_toast(parent, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                        }
                    } else {
                        YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.edit_area));
                        cf.show_toast(parent, "Please enter password",Toast.LENGTH_SHORT);

                    }
                }else
                {
                    YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.edit_area));
                    cf.show_toast(parent, "Please enter username",Toast.LENGTH_SHORT);
                }
                break;

            // Each clear icon spins once using the shared anim and empties its field.
            case R.id.clear_username:
                ((ImageView) findViewById(R.id.clear_username)).startAnimation(anim);
                ((EditText) findViewById(R.id.username)).setText("");
                break;

            case R.id.clear_password:
                ((ImageView) findViewById(R.id.clear_password)).startAnimation(anim);
                ((EditText) findViewById(R.id.password)).setText("");
                break;

            // The forgot-password dialog reuses the alert layout, hiding its main section and
            // showing the forgot section. It is kept in dialog1 so that
            // Start_xporting.onPostExecute can cancel it after a successful request.
            case R.id.forgot_pass:
                dialog1 = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
                dialog1.getWindow().setContentView(R.layout.alert);

                final EditText ed_user_values = (EditText)dialog1.findViewById(R.id.ed_user_values);
                final Button fp_save = (Button)dialog1.findViewById(R.id.fp_save);
                final Button fp_clear = (Button)dialog1.findViewById(R.id.fp_clear);
                fp_save.setText("Retrieve Password");
                ImageView helpclose=(ImageView)dialog1.findViewById(R.id.helpclose);
                TextView txthead=(TextView)dialog1.findViewById(R.id.txthead);
                txthead.setText("SEND PASSWORD TO EMAIL ID");
                cf.set_normal_font_for_all(dialog1.findViewById(R.id.maintable));
                cf.set_header_fonts((TextView)dialog1.findViewById(R.id.txthead));
                dialog1.findViewById(R.id.main).setVisibility(View.GONE);
                dialog1.findViewById(R.id.forgot_pass).setVisibility(View.VISIBLE);

                helpclose.setOnClickListener(arg0 -> {
                    dialog1.dismiss();
                });

                fp_clear.setOnClickListener(v12 -> ed_user_values.setText(""));

                // Sends the trimmed username to the "forgot" branch of Start_xporting; an empty
                // field or no connection only shows a toast and the dialog stays open.
                fp_save.setOnClickListener(v1 -> {

                    if (!ed_user_values.getText().toString().trim().equals("")) {
                        if (wb.isInternetOn()) {

                            new Start_xporting().execute("forgot",ed_user_values.getText().toString().trim());
                        } else {
                            cf.show_toast(parent, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                        }

                    } else {
                        cf.show_toast(parent, "Please enter username",Toast.LENGTH_SHORT);
                    }
                });

                dialog1.show();
                break;

            // Config holds static picker settings, so they are set again before each launch.
            // pass_unique_id is handed to the picker as "id" and comes back in the result, telling
            // onActivityResult which image view and path field to fill.
            case R.id.reg_im_head_shot:
            case R.id.reg_im_head_shot_picker:
                user_information[1].requestFocus();

                Config config = new Config();
                config.setToolbarTitleRes("Upload Head Shot");
                Config.selectionMin = 1;
                Config.selectionLimit = 0;
                Config.tot_image_count_type = 1;
                Config.pdf = false;

                Config.gallery = true;
                Config.camera = true;
                config.setSelectedBottomHeight(R.dimen.bottom_height);
                Config.flashOn = true;
                pass_unique_id = R.id.reg_im_head_shot;
                getImages();

                break;

            case R.id.reg_im_comp_logo_picker:
            case R.id.reg_im_comp_logo:

                user_information[1].requestFocus();

                Config config2 = new Config();
                config2.setToolbarTitleRes("Upload Company Logo");
                Config.selectionMin = 1;
                Config.selectionLimit = 0;
                Config.tot_image_count_type = 1;
                Config.pdf = false;
                Config.camera = true;
                Config.gallery = true;
                config2.setSelectedBottomHeight(R.dimen.bottom_height);
                Config.flashOn = true;
                pass_unique_id = R.id.reg_im_comp_logo;
                getImages();

                break;

            // The signature screen gets the current signature path and the target view id, and
            // returns under Static_variables.registration_image rather than the picker request
            // code.
            case R.id.reg_im_sig_picker:
            case R.id.reg_im_sig:
                Intent intent = new Intent(getApplicationContext(),
                        Insp_Signature.class);
                intent.putExtra("Registration", true);
                intent.putExtra("selected_img", new String[]{signature});
                intent.putExtra("id", R.id.reg_im_sig);
                startActivityForResult(intent,
                        Static_variables.registration_image);

                break;

            // License copy uses the same picker setup as the head shot; onActivityResult treats
            // any id other than head shot or logo as the license image.
            case R.id.reg_im_lic_copy_picker:
            case R.id.reg_im_lic_copy:
                license[0].requestFocus();
                Config config3 = new Config();
                config3.setToolbarTitleRes("Upload License Photo Copy");
                Config.selectionMin = 1;
                Config.selectionLimit = 0;
                Config.tot_image_count_type = 1;
                Config.pdf = false;
                Config.gallery = true;
                Config.camera = true;
                config3.setSelectedBottomHeight(R.dimen.bottom_height);
                Config.flashOn = true;
                pass_unique_id = R.id.reg_im_lic_copy;
                getImages();

                break;
            case R.id.reg_chk_com_saP:
                // company[0] has no field, so copying starts at index 2
                if (chk_C_saP.isChecked()) {
                    int state_pos = sp_P_state.getSelectedItemPosition();
                    c_pos = sp_P_county.getSelectedItemPosition();
                    sp_C_state.setSelection(state_pos);

                    for (int i = 2; i < personal.length; i++) {
                        company[i].setText(personal[i].getText());
                    }
                    chk_C_saB.setChecked(false);
                } else {
                    sp_C_state.setSelection(0);
                    for (int i = 2; i < personal.length; i++) {
                        company[i].setText("");
                    }
                }

                break;
            // Business and personal blocks have the same six fields in the same order, so all of
            // them, phone and email included, are copied or cleared index by index.
            case R.id.reg_chk_bus_saP:
                if (chk_B_saP.isChecked()) {
                    int state_pos = sp_P_state.getSelectedItemPosition();
                    c_pos = sp_P_county.getSelectedItemPosition();
                    sp_B_state.setSelection(state_pos);

                    for (int i = 0; i < personal.length; i++) {
                        bussiness[i].setText(personal[i].getText());
                    }

                } else {
                    c_pos = sp_P_county.getSelectedItemPosition();
                    sp_B_state.setSelection(0);
                    for (int i = 0; i < personal.length; i++) {
                        bussiness[i].setText("");
                    }
                }

                break;
            // Same copy as the personal case but taken from the business block; ticking it unticks
            // "same as personal".
            case R.id.reg_chk_com_saB:
                if (chk_C_saB.isChecked()) {
                    int state_pos = sp_B_state.getSelectedItemPosition();
                    c_pos = sp_B_county.getSelectedItemPosition();
                    sp_C_state.setSelection(state_pos);

                    for (int i = 2; i < bussiness.length; i++) {
                        company[i].setText(bussiness[i].getText());
                    }
                    chk_C_saP.setChecked(false);
                } else {
                    sp_C_state.setSelection(0);
                    for (int i = 2; i < bussiness.length; i++) {
                        company[i].setText("");
                    }
                }

                return;


            case R.id.reg_btn_reg:

                validation();
                break;

            // With no signed-in inspector, cancel sends the user to the device home screen;
            // otherwise it opens the dashboard.
            case R.id.reg_btn_cancel:
                if (DataBaseHelper.inspector_id.equals("")) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, Dashboard.class);
                    startActivity(intent1);
                }
                break;

            // A ticked paperless box shows the remote-account fields and hides the register
            // button, so registration then goes through sync_paperless and getRetro_Login instead
            // of validation.
            case R.id.reg_chk_paperless_info:
                if(chk_P_Paperless.isChecked())
                {
                    findViewById(R.id.layout_no_paperless_info).setVisibility(View.GONE);
                    findViewById(R.id.layout_paperless_info).setVisibility(View.VISIBLE);
                    findViewById(R.id.reg_btn_reg).setVisibility(View.GONE);
                }
                else
                {
                    findViewById(R.id.layout_no_paperless_info).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_paperless_info).setVisibility(View.GONE);
                    findViewById(R.id.reg_btn_reg).setVisibility(View.VISIBLE);
                }
                break;

            // Both empty checks run, so two toasts can appear together. These local variables hide
            // the fields of the same name; the request is sent only when cf.IsNetworkNotConnected
            // returns false.
            case R.id.sync_paperless:

                String pl_username = user_information[4].getText().toString();
                String pl_password = user_information[5].getText().toString();
                boolean hasError = false;

                if (pl_username.equals("")) {
                    YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.edit_area));
                    cf.show_toast(parent,"Please Enter the Paperless Username",Toast.LENGTH_SHORT);
                    hasError = true;
                }
                if (pl_password.equals("")) {
                    YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.edit_area));
                    cf.show_toast(parent,"Please Enter the Paperless Password",Toast.LENGTH_SHORT);
                    hasError = true;
                }
                if (!hasError) {

                    Req_Login Login_Inst = new Req_Login();
                    Login_Inst.setUsername(pl_username);
                    Login_Inst.setPassword(pl_password);

                    if (!cf.IsNetworkNotConnected(MainActivity.this)) {
                        InspectorInfo = null;

                        getRetro_Login(Login_Inst);
                    }
                }
                break;


        }

    }


    /**
     *
     Unique id to identify the image picker result
     */
    int pass_unique_id = 0;

    // starts image picker activity
    private void getImages() {

        // The picker result arrives in onActivityResult under INTENT_REQUEST_GET_IMAGES, with
        // pass_unique_id echoed back as the "id" extra.
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("Registration", true);
        intent.putExtra("id", pass_unique_id);
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Measures the device again after rotation so the menu bar minimum width follows the new
        // cf.wd.
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl)
                .setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Runs on the Start_xporting worker thread after a successful SOAP login. It reads the profile
     * fields from the response, downloads up to four images to external storage and then inserts
     * or updates the local inspector rows. Setting handler_msg to 1 here is what marks the login
     * as successful for onPostExecute.
     */
    public void get_value_and_insertit(SoapObject object) throws IOException, XmlPullParserException
    {
        p_sv.progress_title = "LODING YOUR INFORMATION FROM SERVER";
        p_sv.progress_Msg = "Please wait while we are downloading your information. It may take few minutes.";

        try {
            // If InspectorId is missing, getProperty throws, the error is only logged and
            // handler_msg keeps its earlier value.
            cf.SetPref(MainActivity.this,"Pref_InspectorId",object.getProperty("InspectorId").toString());
            handler_msg = 1;
        }
        catch (Exception e)
        {
            Log.d("Data",e.getMessage());
        }

        // Text fields are passed through db.encode before storage, while the id, company id,
        // license type, image URLs and company name are kept as received.
        String inspe_custom_id=object.getProperty("InspectorId").toString();
        String CompanyId=object.getProperty("CompanyId").toString();
        String inspe_user_name = db.encode(user_name);
        String inspe_password = db.encode(password);
        String inspe_first_name=db.encode(object.getProperty("inspe_first_name").toString());
        String inspe_last_name=db.encode(object.getProperty("inspe_last_name").toString());
        String inspe_phone_no=db.encode(object.getProperty("inspe_phone_no").toString());
        String inspe_email_id;
        // ksoap2 renders an empty element as the string "anyType{}", so that and "N/A" are both
        // stored as an empty string; the same test is repeated for each optional field below.
        if(!object.getProperty("inspe_email_id").toString().equals("anyType{}") && !object.getProperty("inspe_email_id").toString().equals("N/A")  )
            inspe_email_id=db.encode(object.getProperty("inspe_email_id").toString());
        else
            inspe_email_id="";

        String inspe_address1;
        if(!object.getProperty("inspe_address1").toString().equals("anyType{}")  && !object.getProperty("inspe_address1").toString().equals("N/A"))
            inspe_address1=db.encode(object.getProperty("inspe_address1").toString());
        else
            inspe_address1="";

        String inspe_address2;
        if(!object.getProperty("inspe_address2").toString().equals("anyType{}")  && !object.getProperty("inspe_address2").toString().equals("N/A"))
            inspe_address2=db.encode(object.getProperty("inspe_address2").toString());
        else
            inspe_address2="";

        String inspe_city;
        if(!object.getProperty("inspe_city").toString().equals("anyType{}") && !object.getProperty("inspe_city").toString().equals("N/A"))
            inspe_city=db.encode(object.getProperty("inspe_city").toString());
        else
            inspe_city="";

        String inspe_state;
        if(!object.getProperty("inspe_state").toString().equals("anyType{}") && !object.getProperty("inspe_state").toString().equals("N/A") )
            inspe_state=db.encode(object.getProperty("inspe_state").toString());
        else
            inspe_state="";

        String inspe_county;
        if(!object.getProperty("inspe_county").toString().equals("anyType{}") && !object.getProperty("inspe_county").toString().equals("N/A") )
            inspe_county=db.encode(object.getProperty("inspe_county").toString());
        else
            inspe_county="";

        String inspe_zip;
        if(!object.getProperty("inspe_zip").toString().equals("anyType{}") && !object.getProperty("inspe_zip").toString().equals("N/A") )
            inspe_zip=db.encode(object.getProperty("inspe_zip").toString());
        else
            inspe_zip="";

        String inspe_license_no;
        if(!object.getProperty("inspe_license_no").toString().equals("anyType{}") && !object.getProperty("inspe_license_no").toString().equals("N/A") )
            inspe_license_no=db.encode(object.getProperty("inspe_license_no").toString());
        else
            inspe_license_no="";

        String inspe_license_type;
        if(!object.getProperty("inspe_license_type").toString().equals("anyType{}") && !object.getProperty("inspe_license_type").toString().equals("N/A") )
            inspe_license_type=object.getProperty("inspe_license_type").toString();
        else
            inspe_license_type="";

        String inspe_license_cmt;
        if(!object.getProperty("inspe_license_cmt").toString().equals("anyType{}") && !object.getProperty("inspe_license_cmt").toString().equals("N/A") )
            inspe_license_cmt=db.encode(object.getProperty("inspe_license_cmt").toString());
        else
            inspe_license_cmt="";

        String inspe_lice_image=object.getProperty("inspe_lice_image").toString();
        String inspe_head_shot=object.getProperty("inspe_head_shot").toString();
        String inspe_com_logo=object.getProperty("inspe_com_logo").toString();
        String inspe_com_name=object.getProperty("inspe_com_name").toString();
        // Copies the encoded login credentials into the remote-account columns, which is what
        // Login_check matches against when it encodes the same typed values.
        pl_username = inspe_user_name;
        pl_password = inspe_password;

        String inspe_insp_signature = object.getProperty("inspe_sign").toString();

        // Saves the signature under
        // Inspection/Dynamic_report_builder/Inspector_image/<id>_signature.jpg and keeps the
        // absolute external storage path on success, or an empty string if the download fails. The
        // progress message is updated before each download so the dialog names the file being
        // fetched.
        if (!inspe_insp_signature.equals("")) {
            p_sv.progress_Msg = "Please wait while we are downloading your signature. It may take few minutes.";

            String signature_status = "Inspection/Dynamic_report_builder/Inspector_image/"
                    + inspe_custom_id + "_signature.jpg";
            boolean getString = wb.save_image_from_server(
                    inspe_insp_signature, signature_status);
            if (getString) {
                inspe_insp_signature = Environment
                        .getExternalStorageDirectory().toString()
                        + "/" + signature_status;
            } else {
                inspe_insp_signature = "";
            }
        }


        if (!inspe_head_shot.equals("")) {
            p_sv.progress_Msg = "Please wait while we are downloading your head shot. It may take few minutes.";
            String headshot_status = "Inspection/Dynamic_report_builder/Inspector_image/"
                    + inspe_custom_id + "_head.jpg";
            boolean getString = wb.save_image_from_server(
                    inspe_head_shot, headshot_status);
            if (getString) {
                inspe_head_shot = Environment.getExternalStorageDirectory()
                        .toString()
                        + "/"
                        + headshot_status;
            } else {
                inspe_head_shot = "";
            }

        }
        if (!inspe_lice_image.equals("")) {
            p_sv.progress_Msg = "Please wait while we are downloading your license copy. It may take few minutes.";
            String licence_status = "Inspection/Dynamic_report_builder/Inspector_image/"
                    + inspe_custom_id + "_license.jpg";
            boolean getString = wb.save_image_from_server(
                    inspe_lice_image, licence_status);
            if (getString) {
                inspe_lice_image = Environment.getExternalStorageDirectory()
                        .toString()
                        + "/"
                        + licence_status;
            } else {
                inspe_lice_image = "";

            }
        }
        // The logo file name ends in "companylogo_.jpg", unlike the "_head" and "_license" pattern
        // used for the other images.
        if (!inspe_com_logo.equals("")) {
            p_sv.progress_Msg = "Please wait while we are downloading your company logo. It may take few minutes.";
            String listId = "Inspection/Dynamic_report_builder/Inspector_image/"
                    + inspe_custom_id + "companylogo_.jpg";
            boolean getString = wb.save_image_from_server(
                    inspe_com_logo, listId);
            if (getString) {
                inspe_com_logo = Environment.getExternalStorageDirectory()
                        .toString() + "/" + listId;
            } else {
                inspe_com_logo = "";
            }
        }
        // Looks up an existing local row by the custom id. A null cursor or zero rows leads to
        // inserting both tables, and any match leads to updating them. New rows take id MAX+1 of
        // their table.
        Cursor cur_select = DataBaseHelper.db.rawQuery(
                "SELECT * FROM Inspector_information WHERE inspe_custom_id=?",
                new String[]{inspe_custom_id});
        if (cur_select==null) {
            // Column order after the first 18 parameters is inspe_status '', inspe_rem_pass '',
            // inspe_active 'true', created date '' and role '', then seven more parameters from
            // comp_logo to the signature; the custom id fills both PLinspectorid and InspectorId.
            DataBaseHelper.db.execSQL(
                    " INSERT INTO "+"Inspector_information"+" (Id,inspe_custom_id,inspe_user_name,inspe_password,inspe_first_name,inspe_last_name," +
                                    "inspe_phone_no,inspe_email_id,inspe_address1," +
                                    "inspe_address2,inspe_city,inspe_state,inspe_county," +
                                    "inspe_zip,inspe_license_no,inspe_license_type," +
                                    "inspe_license_cmt,inspe_lice_image,inspe_head_shot,inspe_status," +
                                    "inspe_rem_pass,inspe_active,inspe_created_date,inspe_role,inspe_comp_logo,PLUsername,PLPassword,PLinspectorid,CompanyId,InspectorId,inspe_insp_signature)"
                            + " Values ((SELECT MAX(id)+1 FROM Inspector_information),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','','true','','',?,?,?,?,?,?,?)",
                    new Object[]{inspe_custom_id,
                            inspe_user_name,
                            inspe_password,
                            inspe_first_name,
                            inspe_last_name,
                            inspe_phone_no,
                            inspe_email_id,
                            inspe_address1,
                            inspe_address2,
                            inspe_city,
                            inspe_state,
                            inspe_county,
                            inspe_zip,
                            inspe_license_no,
                            inspe_license_type,
                            inspe_license_cmt,
                            db.encode(inspe_lice_image),
                            db.encode(inspe_head_shot),
                            db.encode(inspe_com_logo),
                            pl_username,
                            pl_password,
                            inspe_custom_id,
                            CompanyId,
                            inspe_custom_id,
                            db.encode(inspe_insp_signature)});


            // The additional-information row is created with every business and company column
            // empty except the company name.
            DataBaseHelper.db.execSQL(
                    " INSERT INTO "+"Inspector_Additional_information"+" (ad_Id,inspe_add_custom_id,inspe_bus_phone_no,inspe_bus_email_id,inspe_bus_address1," +
                            "inspe_bus_address2,inspe_bus_city,inspe_bus_state,inspe_bus_county," +
                            "inspe_bus_zip,inspe_com_name,inspe_com_website,inspe_com_address1,inspe_com_address2," +
                            "inspe_com_city,inspe_com_state,inspe_com_county,inspe_com_zip,inspe_com_top," +
                            "inspe_li_top)"
                            + " Values ((SELECT MAX(ad_Id)+1 FROM Inspector_Additional_information),?,'','','','','','','','',?,'','','','','','','','','')",
                    new Object[]{inspe_custom_id, inspe_com_name});


        } else if (cur_select.getCount()<1) {

            DataBaseHelper.db.execSQL(
                    " INSERT INTO "+"Inspector_information"+" (Id,inspe_custom_id,inspe_user_name,inspe_password,inspe_first_name,inspe_last_name," +
                            "inspe_phone_no,inspe_email_id,inspe_address1," +
                            "inspe_address2,inspe_city,inspe_state,inspe_county," +
                            "inspe_zip,inspe_license_no,inspe_license_type," +
                            "inspe_license_cmt,inspe_lice_image,inspe_head_shot,inspe_status," +
                            "inspe_rem_pass,inspe_active,inspe_created_date,inspe_role,inspe_comp_logo,PLUsername,PLPassword,PLinspectorid,CompanyId,InspectorId,inspe_insp_signature)"
                            + " Values ((SELECT MAX(id)+1 FROM Inspector_information),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','','true','','',?,?,?,?,?,?,?)",
                    new Object[]{inspe_custom_id,
                            inspe_user_name,
                            inspe_password,
                            inspe_first_name,
                            inspe_last_name,
                            inspe_phone_no,
                            inspe_email_id,
                            inspe_address1,
                            inspe_address2,
                            inspe_city,
                            inspe_state,
                            inspe_county,
                            inspe_zip,
                            inspe_license_no,
                            inspe_license_type,
                            inspe_license_cmt,
                            db.encode(inspe_lice_image),
                            db.encode(inspe_head_shot),
                            db.encode(inspe_com_logo),
                            pl_username,
                            pl_password,
                            inspe_custom_id,
                            CompanyId,
                            inspe_custom_id,
                            db.encode(inspe_insp_signature)});


            DataBaseHelper.db.execSQL(
                    " INSERT INTO "+"Inspector_Additional_information"+" (ad_Id,inspe_add_custom_id,inspe_bus_phone_no,inspe_bus_email_id,inspe_bus_address1," +
                            "inspe_bus_address2,inspe_bus_city,inspe_bus_state,inspe_bus_county," +
                            "inspe_bus_zip,inspe_com_name,inspe_com_website,inspe_com_address1,inspe_com_address2," +
                            "inspe_com_city,inspe_com_state,inspe_com_county,inspe_com_zip,inspe_com_top," +
                            "inspe_li_top)"
                            + " Values ((SELECT MAX(ad_Id)+1 FROM Inspector_Additional_information),?,'','','','','','','','',?,'','','','','','','','','')",
                    new Object[]{inspe_custom_id, inspe_com_name});


        }
        else
        {
            // Updating refreshes the profile, images and remote credentials but leaves the
            // username, password and active flag untouched; inspe_role is reset to empty.
            DataBaseHelper.db.execSQL(" UPDATE " + "Inspector_information"
                    + " SET inspe_first_name=?"
                    + ",inspe_last_name=?"
                    + ",inspe_phone_no=?"
                    + ",inspe_email_id=?"
                    + ",inspe_address1=?"
                    + ",inspe_address2=?"
                    + ",inspe_city=?"
                    + ",inspe_state=?"
                    + ",inspe_county=?"
                    + ",inspe_zip=?"
                    + ",inspe_license_no=?"
                    + ",inspe_license_type=?"
                    + ",inspe_license_cmt=?"
                    + ",inspe_lice_image=?"
                    + ",inspe_head_shot=?"
                    + ",inspe_insp_signature=?"
                    + ",inspe_role=''"
                    + ",inspe_comp_logo=?"
                    + ",PLUsername=?"
                    + ",PLPassword=?"
                    + " WHERE inspe_custom_id=?",
                    new Object[]{inspe_first_name,
                            inspe_last_name,
                            inspe_phone_no,
                            inspe_email_id,
                            inspe_address1,
                            inspe_address2,
                            inspe_city,
                            inspe_state,
                            inspe_county,
                            inspe_zip,
                            inspe_license_no,
                            inspe_license_type,
                            inspe_license_cmt,
                            db.encode(inspe_lice_image),
                            db.encode(inspe_head_shot),
                            db.encode(inspe_insp_signature),
                            db.encode(inspe_com_logo),
                            pl_username,
                            pl_password,
                            inspe_custom_id});

            // Every business and company column is blanked on each login, so only the company name
            // from the server survives in this table.
            DataBaseHelper.db.execSQL(" UPDATE " + "Inspector_Additional_information"
                    + " SET inspe_bus_phone_no=''"
                    + ",inspe_bus_email_id=''"
                    + ",inspe_bus_address1=''"
                    + ",inspe_bus_address2=''"
                    + ",inspe_bus_city=''"
                    + ",inspe_bus_state=''"
                    + ",inspe_bus_county=''"
                    + ",inspe_bus_zip=''"
                    + ",inspe_com_name=?"
                    + ",inspe_com_website=''"
                    + ",inspe_com_address1=''"
                    + ",inspe_com_address2=''"
                    + ",inspe_com_city=''"
                    + ",inspe_com_state=''"
                    + ",inspe_com_county=''"
                    + ",inspe_com_zip=''"
                    + ",inspe_com_top=''"
                    + ",inspe_li_top=''"
                    + " WHERE inspe_add_custom_id=?",
                    new Object[]{inspe_com_name, inspe_custom_id});
        }
        cur_select.close();

        // Category data is fetched from the server only when the local Category_list table is
        // empty, so it is downloaded on the first login only.
        Cursor category_cursor=DataBaseHelper.db.rawQuery("SELECT * FROM Category_list", null);
        if (category_cursor.getCount()==0) {
            try {
                wb.get_category_values();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Result code shared by both background tasks and the UI thread: 0 means failure, 1 success,
     * and 2 is shown by the registration task as a failure with erro_msg. erro_msg carries the
     * server or exception text and is cleared once shown.
     */
    int handler_msg=0;
    String erro_msg="";

    /**
     * Local file paths of the chosen images; an empty string means none. They are filled by
     * onActivityResult or get_values_PL_User and read by Send_record_to_server.
     */
    String head_shot_path = "", comp_logo_path = "", license_path = "",
            signature = "";
    String cur_county = "";
    String cur_b_county = "";
    String cur_c_county = "";
    Static_variables sv;
    /**
     * Two radio buttons for the website protocol, kept mutually exclusive by their click
     * listeners. get_values reads index 1 to choose https.
     */
    RadioButton[] http_val = new RadioButton[2];

    /**
     * user_information holds first name, last name, username, password, then the remote username
     * and password at 4 and 5. personal and bussiness hold phone, email, address 1, address 2,
     * city and zip. company[0] is never bound and company[1] is the website. license holds number,
     * comments and type.
     */
    EditText[] user_information = new EditText[6];
    EditText[] personal = new EditText[6];
    EditText[] bussiness = new EditText[6];
    EditText[] company = new EditText[6];
    EditText[] license = new EditText[3];


    /**
     * Rotation shared by the clear icons; it is built in onCreate.
     */
    RotateAnimation anim;

    /**
     * Runs on the Start_xporting worker thread. It sends the username to the forgot-password SOAP
     * operation and sets handler_msg to 1 when Status is "true", or to 0 with the Errormsg text
     * otherwise. Network or parse errors escape to the task's catch blocks.
     */
    public void send_forgot_request(String email)    throws IOException, XmlPullParserException
    {
        String SOAP_ACTION = wb.NAMESPACE+"DRBFORGOTPASSWORD";
        String METHOD_NAME = "DRBFORGOTPASSWORD";
        SoapObject request = new SoapObject(wb.NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", email);
        envelope.setOutputSoapObject(request);
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(envelope);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.synchub.example/Service.asmx");
        androidHttpTransport.call(SOAP_ACTION, envelope);
        SoapObject response = (SoapObject) envelope.getResponse();
        if(response.getProperty("Status").toString().equals("true"))
        {
            handler_msg=1;
        } else {
            handler_msg=0;
            erro_msg=response.getProperty("Errormsg").toString();
        }
    }

    /**
     * Binds every registration widget to its field or array slot, labels the required fields with
     * a red star, fills the three state spinners, and attaches the zip and company-name watchers.
     * It must run after state_db is opened, because the zip watchers and spinners depend on the
     * state data.
     */
    private void declaration() {

        System.out.println("set_declaration declaration");

        ((TextView) findViewById(R.id.reg_txt_f_name))
                .setText(Html.fromHtml(Static_variables.red_star + " First Name"));
        ((TextView) findViewById(R.id.reg_txt_l_name))
                .setText(Html.fromHtml(Static_variables.red_star + " Last Name"));
        ((TextView) findViewById(R.id.reg_txt_u_name))
                .setText(Html.fromHtml(Static_variables.red_star + " User Name"));
        ((TextView) findViewById(R.id.reg_txt_pwd))
                .setText(Html.fromHtml(Static_variables.red_star + " Password"));
        ((TextView) findViewById(R.id.reg_txt_emil_id))
                .setText(Html.fromHtml(Static_variables.red_star + " Email-id"));
        ((TextView) findViewById(R.id.reg_txt_ph_no))
                .setText(Html.fromHtml(Static_variables.red_star + " Phone No"));

        // Both branches build the same sync note; only API 24 and later accept the
        // FROM_HTML_MODE_LEGACY flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) findViewById(R.id.note_text))
                    .setText(Html.fromHtml(Static_variables.red_arrow
                            + " If you want to sync with your "
                            + Html.fromHtml(
                            "<a href='www.synchub.example'>www.synchub.example</a>",
                            Html.FROM_HTML_MODE_LEGACY)
                            + " Account please enter the username and password"
                            + " below. This will enable import and export functions from the same."));
        } else {
            ((TextView) findViewById(R.id.note_text))
                    .setText(Html.fromHtml(Static_variables.red_arrow
                            + " If you want to sync with your "
                            + Html.fromHtml("<a href='www.synchub.example'>www.synchub.example</a>"
                            + " Account please enter the username and password"
                            + " below. This will enable import and export functions from the same.")));
        }

        ((TextView) findViewById(R.id.note_text)).setMovementMethod(LinkMovementMethod.getInstance());

        http_val[0] = (RadioButton) findViewById(R.id.reg_website_http);
        http_val[1] = (RadioButton) findViewById(R.id.reg_website_https);

        // The http radio removes the website field's top margin and https pushes it down by the
        // height of the http radio. That height is 0 before the first layout, which is why
        // onWindowFocusChanged applies the margin again.
        http_val[0].setOnClickListener(v -> {

            http_val[1].setChecked(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) company[1].getLayoutParams();

            lp.setMargins(0, 0, 0, 0);
            company[1].setLayoutParams(lp);
            company[1].requestFocus();

        });
        http_val[1].setOnClickListener(v -> {

            http_val[0].setChecked(false);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
            lp.setMargins(0, http_val[0].getHeight(), 0, 0);
            company[1].setLayoutParams(lp);
            company[1].requestFocus();
        });


        chk_B_saP = (CheckBox) findViewById(R.id.reg_chk_bus_saP);
        chk_C_saP = (CheckBox) findViewById(R.id.reg_chk_com_saP);
        chk_C_saB = (CheckBox) findViewById(R.id.reg_chk_com_saB);
        chk_C_top = (CheckBox) findViewById(R.id.reg_chk_comp_top);
        chk_L_top = (CheckBox) findViewById(R.id.reg_chk_lic_top);

        chk_P_Paperless = (CheckBox) findViewById(R.id.reg_chk_paperless_info);

        // Spinners
        sp_P_state = (Spinner) findViewById(R.id.reg_sp_state);
        sp_P_county = (Spinner) findViewById(R.id.reg_sp_county);
        sp_B_state = (Spinner) findViewById(R.id.reg_sp_b_state);
        sp_B_county = (Spinner) findViewById(R.id.reg_sp_b_county);
        sp_C_state = (Spinner) findViewById(R.id.reg_sp_c_state);
        sp_C_county = (Spinner) findViewById(R.id.reg_sp_C_county);

        // Images
        im_P_head = (ImageView) findViewById(R.id.reg_im_head_shot);
        im_C_logo = (ImageView) findViewById(R.id.reg_im_comp_logo);
        im_P_sig = (ImageView) findViewById(R.id.reg_im_sig);
        im_L_image = (ImageView) findViewById(R.id.reg_im_lic_copy);

        // user information
        user_information[0] = (EditText) findViewById(R.id.reg_ed_f_name);
        user_information[1] = (EditText) findViewById(R.id.reg_ed_l_name);
        user_information[2] = (EditText) findViewById(R.id.reg_ed_u_name);
        user_information[3] = (EditText) findViewById(R.id.reg_ed_pwd);
        user_information[4] = (EditText) findViewById(R.id.paper_ed_u_name);
        user_information[5] = (EditText) findViewById(R.id.paper_ed_pwd);


        // personal

        personal[0] = (EditText) findViewById(R.id.reg_ed_p_ph_no);
        personal[1] = (EditText) findViewById(R.id.reg_ed_p_email_id);
        mailId = ((EditText)findViewById(R.id.reg_ed_p_email_id));
        personal[2] = (EditText) findViewById(R.id.reg_ed_p_add1);
        personal[3] = (EditText) findViewById(R.id.reg_ed_p_add2);
        personal[4] = (EditText) findViewById(R.id.reg_ed_p_city);
        personal[5] = (EditText) findViewById(R.id.reg_ed_p_zip);

        // bussiness

        bussiness[0] = (EditText) findViewById(R.id.reg_ed_b_ph_no);
        bussiness[1] = (EditText) findViewById(R.id.reg_ed_b_email_id);
        bussiness[2] = (EditText) findViewById(R.id.reg_ed_b_add1);
        bussiness[3] = (EditText) findViewById(R.id.reg_ed_b_add2);
        bussiness[4] = (EditText) findViewById(R.id.reg_ed_b_city);
        bussiness[5] = (EditText) findViewById(R.id.reg_ed_b_zip);

        // company
        company[1] = (EditText) findViewById(R.id.reg_ed_cmp_web);
        company[2] = (EditText) findViewById(R.id.reg_ed_com_add1);
        company[3] = (EditText) findViewById(R.id.reg_ed_com_add2);
        company[4] = (EditText) findViewById(R.id.reg_ed_com_city);
        company[5] = (EditText) findViewById(R.id.reg_ed_cmp_zip);

        // Keeps the website field's layout params at bind time; the radio listeners change the
        // margins on the params object they fetch.
        website_ed_lp = (RelativeLayout.LayoutParams) company[1]
                .getLayoutParams();

        // license

        license[0] = (EditText) findViewById(R.id.reg_ed_lic_no);
        license[1] = (EditText) findViewById(R.id.reg_ed_comments);
        license[2] = (EditText) findViewById(R.id.reg_ed_lic_type);

        cf.set_normal_font_for_all(findViewById(R.id.parent));

        cf.set_header_fonts(findViewById(R.id.user_info_head_txt));
        cf.set_header_fonts(findViewById(R.id.paperless_info_head_txt));
        cf.set_header_fonts(findViewById(R.id.contact_info_head_txt));
        cf.set_header_fonts(findViewById(R.id.company_info_head_txt));
        cf.set_header_fonts(findViewById(R.id.B_contact_info_head_txt));
        cf.set_header_fonts(findViewById(R.id.license_info_head_txt));


        // Both phone fields get phone_nowatcher, which applies to the text that validation later
        // length-checks.
        personal[0].addTextChangedListener(new phone_nowatcher(personal[0]));
        bussiness[0]
                .addTextChangedListener(new phone_nowatcher(bussiness[0]));

        // Builds the state and state_id arrays from the state cursor, while the spinners are
        // filled from Vars.ORDER_State_Name after db.Access_ORDER_State(""). If the cursor is
        // empty, none of the three adapters is created.
        Cursor cur_state = state_db.Get_StateDetails();

        if (cur_state
                .getCount() > 0) {
            cur_state.moveToFirst();

            state = new String[cur_state.getCount() + 1];
            state_id = new String[cur_state.getCount() + 1];
            state[0] = "--Select--";
            state_id[0] = "0";

            // moveToFirst before the loop and moveToNext after each pass make slot i read row i-1.
            // With 3 states the arrays have length 4, and slots 1 to 3 hold the decoded names and
            // ids.
            for (int i = 1; i <= cur_state
                    .getCount(); i++, cur_state
                    .moveToNext()) {
                state[i] = db.decode(cur_state.getString(cur_state.getColumnIndex("statename")));

                state_id[i] = db.decode(cur_state.getString(
                        cur_state.getColumnIndex("stateid")));

            }



            db.Access_ORDER_State("");
            // All three adapters are built over the same Vars.ORDER_State_Name list object.
            // zipcodeListener calls notifyDataSetChanged on one of them after Access_ORDER_State
            // changes the state data.
            personalStateAdapter = new ArrayAdapter<>(
                    MainActivity.this, android.R.layout.simple_spinner_item,
                    Vars.ORDER_State_Name);
            personalStateAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_P_state.setAdapter(personalStateAdapter);


            businessStateAdapter = new ArrayAdapter<>(
                    MainActivity.this, android.R.layout.simple_spinner_item,
                    Vars.ORDER_State_Name);
            businessStateAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_B_state.setAdapter(businessStateAdapter);


            contactStateAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, Vars.ORDER_State_Name);
            contactStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_C_state.setAdapter(contactStateAdapter);

            cur_state.close();

        }


        // On each edit, the company name is compared with every known name, ignoring case and
        // surrounding spaces, so "Acme " matches "acme". A match stores the company id, hides
        // comLay and shows the stored logo, then stops the scan. Each non-matching entry resets
        // CompanyId to "0" and shows comLay again.
        reg_ed_cmp_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String com_fetch = s.toString();

                for (int i = 0; i < CompanyList.size(); i++) {
                    if (!CompanyList.get(i).getCompanyName().isEmpty()&&CompanyList.get(i).getCompanyName() != null) {
                        if (CompanyList.get(i).getCompanyName().toLowerCase().trim().equals(com_fetch.toLowerCase().trim())) {
                            CompanyId = CompanyList.get(i).getCompanyId();

                            comLay.setVisibility(View.GONE);
                            download_Image(MainActivity.this, im_C_logo, CompanyList.get(i).getLogo());
                            break;

                        } else {
                            comLay.setVisibility(View.VISIBLE);
                            CompanyId = "0";
                        }

                    } else {
                        comLay.setVisibility(View.VISIBLE);
                        CompanyId = "0";
                    }


                }



            }
        });

        // Emptying the personal zip resets the state spinner and clears the city before
        // afterTextChanged runs the lookup on the new text.
        personal[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if(personal[5].getText().toString().equalsIgnoreCase("")){

                    sp_P_state.setSelection(0);
                    personal[4].setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


                // zipcode value listener
                String zip = s.toString();
                zipcodeListener(zip, personal[4], personal[5], sp_P_state, personalStateAdapter);

            }

        });



        // Same zip handling for the business block, and focus moves to the business city once the
        // zip is emptied.
        bussiness[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if(bussiness[5].getText().toString().equalsIgnoreCase("")){
                    sp_B_state.setSelection(0);
                    bussiness[4].setText("");
                    bussiness[4].requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // zipcode value listener
                String zip = s.toString();
                zipcodeListener(zip, bussiness[4], bussiness[5], sp_B_state, businessStateAdapter);

            }

        });


        // Same zip handling for the company block, using the company state spinner and adapter.
        company[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if(company[5].getText().toString().equalsIgnoreCase("")){
                    sp_C_state.setSelection(0);
                    company[4].setText("");
                    company[4].requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // zipcode value listener
                String zip = s.toString();
                zipcodeListener(zip, company[4], company[5], sp_C_state, contactStateAdapter);

            }

        });

        // Companies cached locally are used straight away. An empty cache triggers loadCompany,
        // and the autocomplete stays without suggestions until the remote list arrives in
        // ForwardListSuccess.
        CompanyList = db.AccessCompanyList();
        if(CompanyList.size()>0)
        {
            CompanyList = db.AccessCompanyList();

            listCompanyName = new ArrayList<>();
            for (int i = 0; i < CompanyList.size(); i++) {
                listCompanyName.add(CompanyList.get(i).getCompanyName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    MainActivity.this,
                    android.R.layout.select_dialog_item, listCompanyName);
            // A threshold of 1 shows suggestions after the first typed character.
            reg_ed_cmp_name.setThreshold(1);//will start working from first character
            reg_ed_cmp_name.setAdapter(adapter);//setting the adapter data into the Auto Complete Text Option


        }
        else {
            loadCompany();
        }

    }

    /**
     * A null name leaves the view unchanged, an empty name shows the no-photo drawable, and
     * anything else is loaded by Picasso without memory or network caching, fitted and
     * centre-cropped into the view.
     */
    public void download_Image(Context c, final ImageView iv, String fileName) {

        if(fileName!=null)
        {
            if(fileName.isEmpty())
            {
                iv.setImageResource(R.drawable.ic_n_photos);
            }
            else {
                Picasso.with(c).load(fileName).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.no_image).networkPolicy(NetworkPolicy.NO_CACHE).fit().centerCrop().into(iv);

            }
        }
    }

    String[] P_county,P_county_id,B_county,B_county_id,C_county,C_county_id;

    private ArrayList<String> listCompanyName;

    /**
     * Fetches the company list over Retrofit with 180-second timeouts and passes it to
     * ForwardListSuccess. A failed call or an exception in the response handling is only logged,
     * so the autocomplete keeps no suggestions.
     */
    private void loadCompany() {

        OkHttpClient okhttpclient = new OkHttpClient();
        okhttpclient.setConnectTimeout(180, TimeUnit.SECONDS);
        okhttpclient.setWriteTimeout(180,TimeUnit.SECONDS);
        okhttpclient.setReadTimeout(180,TimeUnit.SECONDS);
        new Retrofit.Builder().baseUrl("https://api.synchub.example/api/").addConverterFactory(GsonConverterFactory.create()).client(okhttpclient).build().create(RetrofitObjectAPI.class).GetCompanyList().enqueue(new Callback<Result_CompanyList>() {
            @Override
            public void onResponse(Response<Result_CompanyList> response, Retrofit retrofit) {

                try {
                    Result_CompanyList Inst_CopmanyList = response.body();

                    ForwardListSuccess(Inst_CopmanyList.getCompanyInfo());

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                t.printStackTrace();

            }
        });


    }

    ArrayAdapter<String> personalStateAdapter,businessStateAdapter,contactStateAdapter;
    Pojo_Zip_Search zipcode;


    /**
     * Stores the fetched companies first and then reads the table back, so CompanyList and the
     * suggestions reflect every stored row and not just this response.
     */
    private void ForwardListSuccess(Pojo_Company_List[] inspectorlist ) {

        db.InsertUpdateCompanyList(inspectorlist);
        CompanyList = db.AccessCompanyList();
        listCompanyName = new ArrayList<>();
        for(int i=0;i<CompanyList.size();i++){
            listCompanyName.add(CompanyList.get(i).getCompanyName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                MainActivity.this,
                android.R.layout.select_dialog_item, listCompanyName);
        reg_ed_cmp_name.setThreshold(1);//will start working from first character
        reg_ed_cmp_name.setAdapter(adapter);//setting the adapter data into the Auto Complete Text Option


        return;

    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, focusing the
     * offending field. Required: first and last name, username and password of at least 5 trimmed
     * characters, a phone of exactly 13 characters, a valid email and a 5-character zip other than
     * "00000". The two branches of chk_C_top run identical checks, so the checkbox does not change
     * the outcome here.
     */
    private void validation() {

        if(!user_information[0].getText().toString().trim().equals(""))
        {
            if(!user_information[1].getText().toString().trim().equals(""))
            {
                if(!user_information[2].getText().toString().trim().equals(""))
                {
                    if(user_information[2].getText().toString().trim().length()>=5)
                    {
                        if(!user_information[3].getText().toString().trim().equals(""))
                        {
                            if(user_information[3].getText().toString().trim().length()>=5)
                            {
                                // The length includes any separators in the phone text, so
                                // "(555)555-5555" at 13 characters passes while "5555555555" at 10
                                // does not.
                                if(personal[0].getText().toString().trim().length()==13)
                                {
                                    if(email_validation(personal[1].getText().toString().trim()))
                                    {

                                        if(chk_C_top.isChecked())
                                        {
                                            if(personal[5].getText().toString().trim().length()==5 && !personal[5].getText().toString().equals("00000"))
                                            {
                                                if(wb.isInternetOn())
                                                {
                                                    pl_username = "";
                                                    pl_password = "";

                                                    // Clearing the remote credentials before the
                                                    // "No_PL_User" run keeps values from an earlier
                                                    // login out of this registration.
                                                    new Start_xporting_register().execute("No_PL_User");
                                                }
                                                else
                                                {
                                                    cf.show_toast(parent, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                                                }
                                            }
                                            else
                                            {
                                                cf.show_toast(parent, "Please enter valid Zip Code",Toast.LENGTH_SHORT);
                                                personal[5].requestFocus();
                                            }
                                        }
                                        else
                                        {
                                            if(personal[5].getText().toString().trim().length()==5 && !personal[5].getText().toString().equals("00000"))
                                            {
                                                if(wb.isInternetOn())
                                                {
                                                    pl_username = "";
                                                    pl_password = "";
                                                    new Start_xporting_register().execute("No_PL_User");
                                                }
                                                else
                                                {
                                                    cf.show_toast(parent, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                                                }
                                            }
                                            else
                                            {
                                                cf.show_toast(parent, "Please enter valid Zip Code ",Toast.LENGTH_SHORT);
                                                personal[5].requestFocus();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        cf.show_toast(parent,"Please enter valid Email",Toast.LENGTH_SHORT);
                                        personal[1].requestFocus();
                                    }
                                }
                                else
                                {
                                    cf.show_toast(parent,"Please enter valid Phone No",Toast.LENGTH_SHORT);
                                    personal[0].requestFocus();
                                }
                            }
                            else
                            {
                                cf.show_toast(parent,"Password must contain atleast 5 characters.",Toast.LENGTH_SHORT);
                                user_information[3].requestFocus();
                            }
                        }
                        else
                        {
                            cf.show_toast(parent,"Please enter Password",Toast.LENGTH_SHORT);
                            user_information[3].requestFocus();
                        }
                    }
                    else
                    {
                        cf.show_toast(parent,"Username must contain atleast 5 characters.",Toast.LENGTH_SHORT);
                        user_information[2].requestFocus();
                    }

                }
                else
                {
                    cf.show_toast(parent,"Please enter Username",Toast.LENGTH_SHORT);
                    user_information[2].requestFocus();
                }
            }
            else
            {
                cf.show_toast(parent,"Please enter your Last Name",Toast.LENGTH_SHORT);
                user_information[1].requestFocus();
            }
        }else
        {
            cf.show_toast(parent,"Please enter your First Name",Toast.LENGTH_SHORT);
            user_information[0].requestFocus();
        }
    }

    private boolean email_validation(String mail_id) {
        String email = mail_id;
        Pattern EMAIL_ADDRESS_PATTERN = Pattern
                .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(email);
        return matcher.matches();
    }

    /**
     * Picks layout params by screen width, with bands at 900 and above, 500 to 899, and below 500.
     * All three bands currently stack the five form tables vertically with a 20-pixel bottom
     * margin, each placed below the previous one.
     */
    private void set_alignment() {
        if (cf.wd >= 900) {

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);
            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);
            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);
            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);
            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);
            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);

        } else if (cf.wd >= 500) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);
            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);
            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);
            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);
            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);
            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);

        } else {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 20);
            findViewById(R.id.reg_tbl_personal_info).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            lp2.addRule(RelativeLayout.BELOW, R.id.reg_tbl_personal_info);
            findViewById(R.id.reg_tbl_address_info).setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 20);
            lp3.addRule(RelativeLayout.BELOW, R.id.reg_tbl_address_info);
            findViewById(R.id.reg_tbl_B_address_info).setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp4.setMargins(0, 0, 0, 20);
            lp4.addRule(RelativeLayout.BELOW, R.id.reg_tbl_B_address_info);
            findViewById(R.id.reg_tbl_company_info).setLayoutParams(lp4);

            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp5.setMargins(0, 0, 0, 20);
            lp5.addRule(RelativeLayout.BELOW, R.id.reg_tbl_company_info);
            findViewById(R.id.reg_tbl_license_info).setLayoutParams(lp5);
        }
    }

    /**
     * Back is consumed: it opens the landing page when no inspector is signed in and the dashboard
     * otherwise, and returning true stops the default finish of this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (DataBaseHelper.inspector_id.equals("")) {
                Intent intent=new Intent(MainActivity.this,Landing_page.class);
                startActivity(intent);
            } else {
                Intent intent=new Intent(MainActivity.this,Dashboard.class);
                startActivity(intent);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles results from the image picker and from the signature screen. Each result yields a
     * small preview bitmap for the target view and a stored path for the later upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            image_uris = new ArrayList<Image_Details>();
            // The result list is the shared global filled by the picker, so the fresh list created
            // above is replaced at once.
            image_uris = GlobalVariable.GV_Image_details;
            if (image_uris != null) {
                for (int w = 0; w < image_uris.size(); w++) {
                    Uri path = image_uris.get(w).getPath();
                    Double lat = image_uris.get(w).getLat();
                    Double lng = image_uris.get(w).getLng();
                    String image_path = path.getPath().toString();
                    String latitude = "";
                    if (lat != 0.0)
                        latitude = String.valueOf(lat);

                    String longitude = "";
                    if (lng != 0.0)
                        longitude = String.valueOf(lng);


                    // ShrinkBitmap with 100 by 100 makes only the preview bitmap; the full-size
                    // path is what gets stored. When several images come back, the last one wins.
                    bm = cf.ShrinkBitmap(image_path, 100,100);
                    if (data.getExtras().getInt("id") == R.id.reg_im_head_shot) {
                        head_shot_path = image_path;

                    } else if (data.getExtras().getInt("id") == R.id.reg_im_comp_logo) {
                        comp_logo_path = image_path;
                    } else {
                        license_path = image_path;
                    }
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt(
                                "id"))).setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id")))
                                .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }
            }


        } else if (requestCode == Static_variables.registration_image
                && resultCode == RESULT_OK) {
            // The signature screen may return an array under "Selected_array" or a single path
            // under "Selected_array1"; the single path is used only when the id is the signature
            // view.
            String[] str = data.getExtras().getStringArray("Selected_array");
            String str1 = data.getExtras().getString("Selected_array1");
            if (str != null) {
                bm = cf.ShrinkBitmap(data.getExtras()
                        .getStringArray("Selected_array")[0], 100, 100);
                if (data.getExtras().getInt("id") == R.id.reg_im_head_shot) {
                    head_shot_path = data.getExtras().getStringArray(
                            "Selected_array")[0];

                } else if (data.getExtras().getInt("id") == R.id.reg_im_comp_logo) {
                    comp_logo_path = data.getExtras().getStringArray(
                            "Selected_array")[0];
                } else {
                    license_path = data.getExtras().getStringArray(
                            "Selected_array")[0];
                }
                if (bm != null) {
                    ((ImageView) findViewById(data.getExtras().getInt("id")))
                            .setImageBitmap(bm);
                } else {
                    ((ImageView) findViewById(data.getExtras().getInt("id")))
                            .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                }

            }

            if (str1 != null) {
                if (data.getExtras().getInt("id") == R.id.reg_im_sig) {
                    bm = cf.ShrinkBitmap(data.getExtras().getString(
                            "Selected_array1"), 100, 100);

                    signature = data.getExtras().getString("Selected_array1");
                    if (bm != null) {
                        ((ImageView) findViewById(data.getExtras().getInt("id")))
                                .setImageBitmap(bm);
                    } else {
                        ((ImageView) findViewById(data.getExtras().getInt("id")))
                                .setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                    }
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    RelativeLayout.LayoutParams website_ed_lp;

    /**
     * Re-applies the website field's top margin once the window has focus, by which time the http
     * radio has a measured height to use.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (http_val[0].isChecked()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            company[1].setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) company[1].getLayoutParams();
            lp.setMargins(0, http_val[0].getHeight(), 0, 0);
            company[1].setLayoutParams(lp);
        }
    }

    /**
     * Background registration. doInBackground collects values from the form ("No_PL_User") or from
     * InspectorInfo ("PL_User") into these fields and sends them with Send_record_to_server.
     * onPostExecute then reports the result and, on success, starts a login through
     * Start_xporting.
     */
    class Start_xporting_register extends AsyncTask<String, String, String> {

        String inspe_custom_id = "";
        String username = "";
        String password = "";
        String name = "";
        String l_name = "";
        String phone = "";

        String email_id = "";
        String address1 = "";
        String address2 = "";
        String city = "";

        String state = "";
        String county = "";
        String zip = "";

        String lic_no = "";
        String lic_type = "";
        String lic_cmt = "";


        String bus_ph_no = "";
        String bus_email = "";
        String bus_add1 = "";
        String bus_add2 = "";
        String bus_city = "";

        String bus_state = "";
        String bus_county = "";
        String bus_zip = "";

        String com_com_name = "";
        String com_website = "";
        String com_add1 = "";
        String com_add2 = "";
        String com_city = "";

        String com_state = "";
        String com_county = "";
        String com_zip = "";


        String chk_C_top_val = "";
        String chk_L_topval = "";



        String pl_password ="";
        String pl_username ="";



        /**
         * True only for the remote-account flow, where onPostExecute skips the success dialog and
         * logs in with the remote credentials directly.
         */
        Boolean flag_PL_reg = false;

        String progress_title = "";
        String progress_Msg = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The wording of the progress dialog depends on whether an inspector is already
                // signed in. The dialog is shown with runOnUiThread because this code runs on the
                // worker thread.
                if(params[0].equals("No_PL_User"))
                {
                    if (!DataBaseHelper.inspector_id.equals("")) {
                        progress_title = "UPDATING YOUR PROFILE";
                        progress_Msg = "Please wait while we are updating your profile, it may take few minutes.";

                    } else {
                        progress_title = "CHECKING USERNAME AND EMAIL";
                        progress_Msg = "Please wait while we are checking availability of your Username and Email, it may take few minutes.";
                    }


                    runOnUiThread(() -> ProgressBar.showCommonProgressDialog(MainActivity.this, progress_title, progress_Msg));

                    get_values();

                    flag_PL_reg = false;
                    gloabl_flag_PL_reg = false;

                }
                else if(params[0].equals("PL_User"))
                {
                    // The remote-account flow shows no dialog of its own here; the one opened by
                    // getRetro_Login stays up, and gloabl_flag_PL_reg set to true stops
                    // Start_xporting from opening another one.
                    get_values_PL_User();

                    flag_PL_reg = true;

                    gloabl_flag_PL_reg = true;
                }

                Send_record_to_server();

            } catch (IOException e) {

                handler_msg = 0;

                e.printStackTrace();
                Log.e("Error_reg", e.getMessage());
                erro_msg = e.getMessage();

            } catch (XmlPullParserException e) {

                e.printStackTrace();
                handler_msg = 0;
                Log.e("Error_reg", e.getMessage());
                erro_msg = e.getMessage();

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(String result) {


            if (! DataBaseHelper.inspector_id
                    .equals("")) {
            }

            // On failure, the progress dialog is dismissed and the server or exception text is
            // shown if there is one, otherwise a generic message; erro_msg is cleared once used.
            if (handler_msg == 0) {
                if (ProgressBar.commonProgressDialog != null) {
                    ProgressBar.dismiss();
                }


                String alerttitle = "Registration";
                String alertmgs = "Sorry you have some problem in "
                        + alerttitle
                        + " please try again later";

                if (!erro_msg.equals("")) {
                    alertmgs = erro_msg;
                    erro_msg = "";
                }
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setMessage(alertmgs).setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setTitle(alerttitle+" Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);

            } else if (handler_msg == 2) {
                if (ProgressBar.commonProgressDialog != null) {
                    ProgressBar.dismiss();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setMessage(erro_msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setTitle("Registration Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);

            } else {

                String alerttitle;


                // The inspector id decides whether the success message reads as a new registration
                // or as a profile update.
                if (DataBaseHelper.inspector_id
                        .equals("")) {
                    alerttitle = "Successfully registered your account. An email has been sent to your registered email.";
                } else {
                    alerttitle = "Inspector Profile updated successfully.";
                }

                if(!flag_PL_reg)
                {
                    if (ProgressBar.commonProgressDialog != null) {
                        ProgressBar.dismiss();
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setMessage(alerttitle).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // After a new registration, OK logs in with the username and password
                            // just typed, so the new account is loaded locally at once. After a
                            // profile update, OK opens Login_screen.
                            if(alerttitle.toString().contains("Successfully registered your account. An email has been sent to your registered email.")) {

                                if (wb.isInternetOn()) {

                                    runOnUiThread(() -> ProgressBar.showCommonProgressDialog(MainActivity.this, "CHECKING USERNAME AND PASSWORD", "Internet connection is required when first logging.Please be patient as we check your user detail."));

                                    user_name = user_information[2].getText().toString().trim();
                                    MainActivity.this.password = user_information[3].getText().toString().trim();

                                    Log.d("Login_Username ", "" + user_name);

                                    new Start_xporting().execute("login", user_name, MainActivity.this.password);
                                } else {
                                    cf.show_toast(null, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                                }
                                dialog.dismiss();
                            }
                            else
                            {
                                Intent intent = new Intent(MainActivity.this, Login_screen.class);
                                startActivity(intent);
                            }

                        }
                    }).setTitle("Registration Success").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                }
                else
                {
                    // The remote-account flow logs in with the remote username and password from
                    // fields 4 and 5. The progress dialog is still open, and
                    // Start_xporting.onPostExecute dismisses it.
                    if (wb.isInternetOn()) {

                        user_name = user_information[4].getText().toString().trim();
                        MainActivity.this.password = user_information[5].getText().toString().trim();

                        Log.d("Login_Username ", "" + user_name);

                        new Start_xporting().execute("login", user_name, MainActivity.this.password);
                    } else {
                        cf.show_toast(null, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                    }

                }

            }
        }

        /**
         * Copies the remote profile into the task fields, encoding each text value, and marks both
         * "top" flags "true". The custom id is either the current inspector id or "inspector_"
         * followed by a 14-digit timestamp, an underscore and a random number from 0 to 999.
         */
        private void get_values_PL_User() {

            name=db.encode(InspectorInfo.getFirstName());
            l_name=db.encode(InspectorInfo.getLastName());
            phone=db.encode(InspectorInfo.getPhoneNumber());
            email_id=db.encode(InspectorInfo.getEmail());
            address1=db.encode(InspectorInfo.getAddress());
            city=db.encode(InspectorInfo.getCity());
            state=db.encode(InspectorInfo.getState());
            county=db.encode(InspectorInfo.getCounty());
            zip=db.encode(InspectorInfo.getZipcode());
            username = db.encode(InspectorInfo.getUserName());
            password = db.encode(InspectorInfo.getPassword());

            pl_username = db.encode(user_information[4].getText().toString().trim());
            pl_password = db.encode(user_information[5].getText().toString().trim());

            com_com_name = db.encode(InspectorInfo.getCompanyName());
            address2 = db.encode(InspectorInfo.getInspe_address2());
            lic_no = db.encode(InspectorInfo.getInspe_license_no());
            lic_type = db.encode(InspectorInfo.getInspe_license_type());
            lic_cmt = db.encode(InspectorInfo.getInspe_license_cmt());

            bus_ph_no = db.encode(InspectorInfo.getInspe_bus_phone_no());
            bus_email = db.encode(InspectorInfo.getInspe_bus_email_id());
            bus_add1 = db.encode(InspectorInfo.getInspe_bus_address1());
            bus_add2 = db.encode(InspectorInfo.getInspe_bus_address2());
            bus_city = db.encode(InspectorInfo.getInspe_bus_city());
            bus_state = db.encode(InspectorInfo.getInspe_bus_state());
            bus_county = db.encode(InspectorInfo.getInspe_bus_county());
            bus_zip = db.encode(InspectorInfo.getInspe_bus_zip());

            com_website = db.encode(InspectorInfo.getInspe_com_website());
            com_add1 = db.encode(InspectorInfo.getInspe_com_address1());
            com_add2 = db.encode(InspectorInfo.getInspe_com_address2());
            com_city = db.encode(InspectorInfo.getInspe_com_city());
            com_zip = db.encode(InspectorInfo.getInspe_com_zip());
            com_county = db.encode(InspectorInfo.getInspe_com_county());
            com_state = db.encode(InspectorInfo.getInspe_com_state());

            chk_C_top_val = "true";
            chk_L_topval = "true";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            if (DataBaseHelper.inspector_id.equals("")) {
                inspe_custom_id = "inspector_" + sdf.format(new Date()) + "_"
                        + rand.nextInt(1000);
            } else {
                inspe_custom_id = DataBaseHelper.inspector_id;
            }

            head_shot_path = InspectorInfo.getHeadshot();

            // An image URL that is null, empty or the literal "NULL" is left as is. Otherwise its
            // extension, taken from the last dot, names the local copy: ".../photo.png" becomes
            // HeadShot_<InspectorId>.png under Vars.User_Image_Path, and the path returned by
            // cf.imageDownload replaces the URL.
            if(head_shot_path!= null && !head_shot_path.toString().equals("NULL") && !head_shot_path.isEmpty() && head_shot_path!=null)
            {
                String extension = head_shot_path.substring(head_shot_path.lastIndexOf("."));
                String HeadShot_image_name = Vars.User_Image_Path + "/HeadShot_" + InspectorInfo.getInspectorId() + extension;
                Log.d("Headshot_image_local",""+HeadShot_image_name);
                head_shot_path = cf.imageDownload(head_shot_path,HeadShot_image_name,"");
            }

            comp_logo_path = InspectorInfo.getLogo();

            if(comp_logo_path!= null && !comp_logo_path.toString().equals("NULL") && !comp_logo_path.isEmpty() && comp_logo_path!=null)
            {
                String extension = comp_logo_path.substring(comp_logo_path.lastIndexOf("."));
                String Logo_image_name = Vars.User_Image_Path + "/Logo_" + InspectorInfo.getInspectorId() + extension;
                Log.d("Company_logo_local",""+Logo_image_name);
                comp_logo_path = cf.imageDownload(comp_logo_path,Logo_image_name,"");
            }

            signature = InspectorInfo.getSignature();

            if(signature!= null  && !signature.toString().equals("NULL") && !signature.isEmpty() && signature!=null)
            {
                String extension = signature.substring(signature.lastIndexOf("."));
                String Signature_image_name = Vars.User_Image_Path + "/Signature_" + InspectorInfo.getInspectorId() + extension;
                Log.d("Sign_local_path ",""+Signature_image_name);
                signature = cf.imageDownload(signature,Signature_image_name,"");
            }

            license_path = InspectorInfo.getInspe_lice_image();

            if(license_path!= null  && !license_path.toString().equals("NULL") && !license_path.isEmpty())
            {
                String extension = license_path.substring(license_path.lastIndexOf("."));
                String LicensePath_image_name = Vars.User_Image_Path + "/License_" + InspectorInfo.getInspectorId() + extension;
                Log.d("lice_local_path ",""+LicensePath_image_name);
                license_path = cf.imageDownload(license_path,LicensePath_image_name,"");
            }

        }

        /**
         * Reads the registration form into the task fields in encoded form; the remote credentials
         * are blanked because this path has no remote account.
         */
        private void get_values() {

            mailId = ((EditText)findViewById(R.id.reg_ed_p_email_id));

            name = db.encode(user_information[0].getText().toString().trim());
            l_name = db.encode(user_information[1].getText().toString().trim());
            phone = db.encode(personal[0].getText().toString().trim());
            email_id = db.encode(mailId.getText().toString().trim());

            address1 = db.encode(personal[2].getText().toString().trim());
            address2 = db.encode(personal[3].getText().toString().trim());
            city = db.encode(personal[4].getText().toString().trim());
            // The state is kept as the spinner text, and a "--Select--" value is turned into an
            // empty string further down.
            state = ((Spinner) findViewById(R.id.reg_sp_state)).getSelectedItem().toString().trim();
            zip = db.encode(personal[5].getText().toString().trim());

            lic_no = db.encode(((EditText) findViewById(R.id.reg_ed_lic_no)).getText().toString().trim());
            lic_type = db.encode(((EditText) findViewById(R.id.reg_ed_lic_type)).getText().toString().trim());
            lic_cmt = db.encode(((EditText) findViewById(R.id.reg_ed_comments)).getText().toString().trim());

            username = db.encode(user_information[2].getText().toString().trim());
            password = db.encode(user_information[3].getText().toString().trim());



            pl_username ="";
            pl_password ="";

            bus_ph_no = db.encode(bussiness[0].getText().toString().trim());
            bus_email = db.encode(bussiness[1].getText().toString().trim());
            bus_add1 = db.encode(bussiness[2].getText().toString().trim());
            bus_add2 = db.encode(bussiness[3].getText().toString().trim());
            bus_city = db.encode(bussiness[4].getText().toString().trim());
            // Position 0 of a state spinner is treated as no state, so an empty string is stored
            // instead of the placeholder text.
            bus_state = db.encode(sp_B_state.getSelectedItemPosition()!=0?sp_B_state.getSelectedItem().toString():"");
            bus_zip = db.encode(bussiness[5].getText().toString().trim());

            com_com_name = db.encode(reg_ed_cmp_name.getText().toString().trim());
            String protocol = http_val[1].isChecked() ? "https://www." : "http://www.";
            com_website = db.encode(!company[1].getText().toString().trim().equals("") ? protocol + company[1].getText().toString() : "");
            com_add1 = db.encode(company[2].getText().toString().trim());
            com_add2 = db.encode(company[3].getText().toString().trim());
            com_city = db.encode(company[4].getText().toString().trim());
            com_zip = db.encode(company[5].getText().toString().trim());
            com_county ="";
            com_state ="";
            // The company state is sent only when chk_C_top is ticked; the company county is
            // always empty.
            if(chk_C_top.isChecked()) {
                com_state = db.encode(sp_C_state.getSelectedItemPosition() != 0?sp_C_state.getSelectedItem().toString():"");
            }

            chk_C_top_val = chk_C_top.isChecked() + "";
            chk_L_topval = chk_L_top.isChecked() + "";

            if(state.equals("--Select--"))
                state = ""; else state = db.encode(state);

            if(county.equals("--Select--"))
                county = ""; else county = db.encode(county);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            if (DataBaseHelper.inspector_id.equals("")) {
                inspe_custom_id = "inspector_" + sdf.format(new Date()) + "_"
                        + rand.nextInt(1000);
            } else {
                inspe_custom_id = DataBaseHelper.inspector_id;
            }
        }

        /**
         * Builds the UserRegistration SOAP request from the task fields, decoding the encoded
         * values back to plain text, and attaches up to four images as byte arrays, which the
         * registered MarshalBase64 serializes as base64. InspectorId is always sent as "0" and
         * Source as "Android".
         */
        private void Send_record_to_server()throws IOException, XmlPullParserException
        {
            String SOAP_ACTION = wb.NAMESPACE + "UserRegistration";
            String METHOD_NAME = "UserRegistration";

            SoapObject request = new SoapObject(wb.NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            envelope.dotNet = true;

            request.addProperty("CompanyId", CompanyId);
            request.addProperty("InspectorId", "0");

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

            request.addProperty("inspe_license_no", lic_no);
            request.addProperty("inspe_license_type", lic_type);
            request.addProperty("inspe_license_cmt", lic_cmt);

            request.addProperty("inspe_com_top", db.decode(chk_C_top_val));
            request.addProperty("inspe_li_top", db.decode(chk_L_topval));

            request.addProperty("Source", "Android");

            // Each image path is reduced with ShrinkBitmap at 400 by 400 and PNG-encoded; the
            // quality value is ignored for PNG. A missing path or an unreadable file sends an
            // empty string instead.
            if (!license_path.equals("")) {
                bm = cf.ShrinkBitmap(license_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    request.addProperty("inspe_lice_image", byteArray);
                } else {
                    request.addProperty("inspe_lice_image", "");
                }
            } else {
                request.addProperty("inspe_lice_image", "");
            }

            if (!head_shot_path.equals("")) {
                bm = cf.ShrinkBitmap(head_shot_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    request.addProperty("inspe_head_shot", byteArray);
                } else {
                    request.addProperty("inspe_head_shot", "");
                }
            } else {
                request.addProperty("inspe_head_shot", "");
            }

            // When the company name matched a known company, the logo field is sent empty even if
            // a logo was picked.
            if(!CompanyId.equals("0")) {
                request.addProperty("inspe_com_logo", "");
            } else if (!comp_logo_path.equals("")) {
                bm = cf.ShrinkBitmap(comp_logo_path, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    request.addProperty("inspe_com_logo", byteArray);
                } else {
                    request.addProperty("inspe_com_logo", "");
                }
            } else {
                request.addProperty("inspe_com_logo", "");
            }

            if (!signature.equals("")) {
                bm = cf.ShrinkBitmap(signature, 400, 400);
                if (bm != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    request.addProperty("inspe_sign", byteArray);
                } else {
                    request.addProperty("inspe_sign", "");
                }
            } else {
                request.addProperty("inspe_sign", "");
            }

            envelope.setOutputSoapObject(request);
            MarshalBase64 marshal = new MarshalBase64();
            marshal.register(envelope);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    "https://soap.synchub.example/Service.asmx");
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            // On success, a fresh MainActivity is started and this one finished before handler_msg
            // is set to 1 for onPostExecute. Otherwise Errormsg is kept for the failure dialog.
            if (response.getProperty("Status").toString().equals("true")) {

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

                handler_msg = 1;
            } else {
                handler_msg = 0;
                erro_msg = response.getProperty("Errormsg").toString();
            }

        }
    }

    /**
     * Logs in to the remote account through Retrofit with 300-second timeouts and logs the request
     * and response as JSON. Status code "0" stores the returned profile and starts the "PL_User"
     * registration; any other code, an exception or a failed call dismisses the progress dialog,
     * and the non-exception cases also show an invalid-credentials toast.
     */
    public void getRetro_Login(Req_Login Login_Inst) {

        ProgressBar.showCommonProgressDialog(MainActivity.this, "SIGNUP WITH SYNCHUB", "Please wait while we are syncing with SyncHub, it may take few minutes.");


        OkHttpClient okhttpclient = new OkHttpClient();

        okhttpclient.setReadTimeout(300, TimeUnit.SECONDS);
        okhttpclient.setConnectTimeout(300, TimeUnit.SECONDS);
        okhttpclient.setWriteTimeout(300, TimeUnit.SECONDS);


        retrofit.Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.synchub.example/api/").
                addConverterFactory(GsonConverterFactory.create()).client(okhttpclient).build();

        RetrofitObjectAPI object_api = retrofit.create(RetrofitObjectAPI.class);

        Gson gson=new  GsonBuilder().create();

        logs.write_To_Request("Sync with PL Request : ",gson.toJson(Login_Inst));

        object_api.GetLogin(Login_Inst).enqueue(new Callback<Result_Login>() {
            @Override
            public void onResponse(Response<Result_Login> response, Retrofit retrofit) {

                String Str_statuscode;

                try {
                    Result_Login login_inst = response.body();
                    Str_statuscode = login_inst.getStatusCode();

                    Gson gson=new GsonBuilder().create();
                    logs.write_To_Request("Sync with PL Response : ",gson.toJson(login_inst));


                    if(Str_statuscode.equals("0"))
                    {
                        InspectorInfo = login_inst.getInspectorInfo();

                        if (wb.isInternetOn()) {
                            gloabl_flag_PL_reg = false;
                            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run
                            // alongside other AsyncTasks instead of waiting in the default serial
                            // queue.
                            new Start_xporting_register().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"PL_User");
                        } else {
                            cf.show_toast(parent, "Internet Connection is not available.",Toast.LENGTH_SHORT);
                        }

                    }
                    else
                    {
                        ProgressBar.dismiss();
                        ForwardLoginFailed();

                    }


                } catch (Exception e) {
                    ProgressBar.dismiss();

                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                ProgressBar.dismiss();

                t.printStackTrace();
                ForwardLoginFailed();

            }
        });


    }

    private void ForwardLoginFailed() {

        Toast.makeText(getApplicationContext(),"Invalid username and password",Toast.LENGTH_LONG).show();

    }

    Boolean gloabl_flag_PL_reg = false;
    /**
     * Runs for every zip edit, but only a 5-character value is looked up; any other length, even a
     * partial "123", shows the length error. Up to two leading zeros are stripped before the
     * lookup: "00501" becomes "501", "01234" becomes "1234", and "10001" is unchanged.
     */
    private void zipcodeListener(String zip, EditText city,EditText zip_code, Spinner sp_state, ArrayAdapter<String> stateAdapter) {

        if(zip.length()==5)
        {
            String char1=String.valueOf(zip.charAt(0));
            String char2=String.valueOf(zip.charAt(1));

            if(char1.equals("0"))
            {
                zip=zip.replaceFirst("0","");
                if(char2.equals("0"))
                {
                    zip=zip.replaceFirst("0","");
                }
            }


                zipcode =db.SearchZipCode(zip);

                // A match locks the state spinner, has Access_ORDER_State rebuild the state data
                // for the matched state, selects position 1 and fills the city.
                if(!zipcode.getZip_Code().equals("")) {
                    sp_state.setEnabled(false);
                    LastStateCode = zipcode.getZip_Code();

                    db.Access_ORDER_State(zipcode.getState());
                    stateAdapter.notifyDataSetChanged();
                    sp_state.setSelection(1);


                    city.setText(zipcode.getCity());
                    zip_code.setError(null);
                }
                else
                {
                    // Clearing zip_code runs this same watcher again with empty text. That resets
                    // the state and city and sets the length error, and the setError call right
                    // after replaces it with the invalid-zip message.
                    city.setText("");
                    zip_code.setText("");
                    zip_code.setError("Enter valid zipcode");

                    LastStateCode = zipcode.getZip_Code();

                    db.Access_ORDER_State("");
                    stateAdapter.notifyDataSetChanged();
                    sp_state.setSelection(0);
                    sp_state.setEnabled(true);
                }
        }
        else
        {
            zip_code.setError("Field value must have 5 characters");
        }
    }

    /**
     * Background task for login ("login" with username and password) and forgot password ("forgot"
     * with username). It returns its first parameter so that onPostExecute knows which flow
     * finished; fn_username and fn_password keep the login credentials for Login_check.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        String address1;
        String address2;
        String bus_add1;
        String bus_add2;
        String bus_city;
        String bus_county;
        String bus_e_mail;
        String bus_ph_no;
        String bus_state;
        String bus_zip;
        String chk_C_top_val;
        String chk_L_topval;
        String city;
        String com_add1;
        String com_add2;
        String com_city;
        String com_com_name;
        String com_county;
        String com_state;
        String com_website;
        String com_zip;
        String county;
        String email_id;
        String inspe_custom_id;
        String l_name;
        String lic_cmt;
        String lic_no;
        String name;
        String phone;
        String pl_password;
        String pl_username;
        String state;
        String zip;

        String fn_username = "",fn_password = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {


                if (params[0].equals("login")) {
                    fn_username = params[1];
                    fn_password = params[2];

                    // When the login follows a remote-account registration, the registration's
                    // progress dialog is still open, so no second one is shown.
                    if(!gloabl_flag_PL_reg)
                    {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressBar.showCommonProgressDialog(MainActivity.this, "CHECKING USERNAME AND PASSWORD", "Internet connection is required when first logging.Please be patient as we check your user detail.");

                            }
                        });
                    }

                    get_record_from_server(params[1], params[2]);


                    // If tblChar is empty, the local template tables are created and filled in a
                    // fixed sequence, so this happens on the first login only.
                    Cursor cur_check = DataBaseHelper.db.rawQuery(
									"SELECT * FROM tblChar", null);

                    if(cur_check.getCount()==0)
                    {
                        db.createCharTable();
                        db.createOthers();
                        db.tblHeader();
                        db.tblSubSection();
                        db.tblSC();
                        db.tblVCcomments();
                        db.tblVCSectionHeaders_Items();
                        db.tblVCSectionHeadersTxt();
                        db.visibleConditions();
                    }

                } else if (params[0].equals("forgot")) {

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressBar.showCommonProgressDialog(MainActivity.this, "SENDING YOUR PASSWORD TO YOUR EMAIL ID", "Please wait while we are checking your user name and we send your password to your email address. It may take few minutes.");

                        }
                    });

                    send_forgot_request(params[1]);
                }
            }


            catch (IOException e) {

                handler_msg = 0;

                e.printStackTrace();
                erro_msg = e.getMessage();

            } catch (XmlPullParserException e) {

                e.printStackTrace();
                handler_msg = 0;
                erro_msg = e.getMessage();

            }

            // A runtime exception such as a failed number parse is not caught by the two catch
            // blocks above and ends the task with that exception.
            return params[0];
        }

        /**
         * Calls the SOAP login operation and takes property 2 of the response as the profile
         * object. It stores the numeric InspectorId and a user type of 6 in the "DRP" preferences,
         * then hands the profile to get_value_and_insertit when StatusCode is "0", or records
         * StatusMessage as the failure.
         */
        private void get_record_from_server(String username, String password) throws IOException, XmlPullParserException
        {
            String SOAP_ACTION = wb.NAMESPACE+"login";
            String METHOD_NAME = "login";

            SoapObject request = new SoapObject(wb.NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;

            request.addProperty("Username", username);
            request.addProperty("Password", password);

            envelope.setOutputSoapObject(request);
            logs.write_To_Request("Login Request : ",request.toString());
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    "https://soap.synchub.example/Service.asmx");
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.getResponse();

            SoapObject data = (SoapObject) response.getProperty(2);


            SharedPreferences pref = getSharedPreferences(
                    "DRP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Integer.parseInt throws if InspectorId is not numeric.
            editor.putInt("UserID", Integer.parseInt(data.getProperty("InspectorId").toString()));
            editor.commit();

            SharedPreferences pref1 = getSharedPreferences("DRP", Context.MODE_PRIVATE);
            SharedPreferences.Editor usertypeid = pref1.edit();
            usertypeid.putInt("UsertypeID", 6);
            usertypeid.commit();

            logs.write_To_Request("Login Response : ",data.toString());

            if (response != null) {
                String Status = response.getProperty("StatusCode").toString();
                if (Status.equals("0")) {
                    get_value_and_insertit(data);
                }else {
                    erro_msg = response.getProperty("StatusMessage").toString();
                    handler_msg = 0;
                }
            } else {

                erro_msg = "Server Problem";
                handler_msg = 0;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(String result) {

            String alerttitle = "";
            String alertmgs = "";

            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }

            if (result.equals("login")) {

                alerttitle = "Login";

                if (handler_msg == 1) {

                    alertmgs = alerttitle + " successfully";


                } else {
                    alertmgs = "Sorry you have some problem in " + alerttitle
                            + ". please try later";

                    if (!erro_msg.equals("")) {
                        alertmgs = erro_msg;
                        erro_msg = "";
                    }
                }
            } else if (result.equals("forgot")) {
                alerttitle = "Send password to registered email";

                if (handler_msg == 1) {
                    alertmgs = alerttitle
                            + " successfully. Please check your email inbox.";

                } else {
                    alertmgs = "Sorry you have some problem in " + alerttitle
                            + ". please try later";
                    if (!erro_msg.equals("")) {
                        alertmgs = erro_msg;
                        erro_msg = "";
                    }
                }
            }


            if (handler_msg == 0) {


                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setMessage(alertmgs).setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setTitle(alerttitle+" Failure").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {

                if (result.equals("login")) {

                    if (sweetalrtsuccess) {
                        sweetalrtsuccess=false;
                            Login_check(fn_username,fn_password);

                    }


                } else {
                    cf.show_sucessdialog(MainActivity.this,parent,"Password retrieved successfully",1);
                    dialog1.cancel();
                }

            }
        }

        /**
         * Finds local rows whose remote-account columns equal the encoded credentials, which
         * get_value_and_insertit stored from the same login. Every active row is switched off
         * before the matched row is switched on, so it becomes the active inspector; the local
         * profile is reloaded and MainDashboard opened. No match does nothing beyond closing the
         * cursor.
         */
        private void Login_check(String Username,String Pass) {

            Cursor cur_login = db.SelectTablefunction("Inspector_information", " where PLUsername='" + db.encode(Username) + "' and PLPassword='" + db.encode(Pass) + "'");

            if (cur_login
                    .getCount() > 0) {

                cur_login
                        .moveToFirst();

                db.db.execSQL(" UPDATE "+"Inspector_information"
                        + " SET inspe_active='false' where inspe_active='true'");
                db.db.execSQL(" UPDATE "+"Inspector_information"
                        + " SET inspe_active='true' where inspe_custom_id=?",
                        new Object[]{cur_login
                        .getString(cur_login
                                .getColumnIndex("inspe_custom_id"))});
                db.inspector_info();


                Intent i = new Intent(getApplicationContext(),
                        MainDashboard.class);
                startActivity(i);

            }
            cur_login.close();
        }

    }
}

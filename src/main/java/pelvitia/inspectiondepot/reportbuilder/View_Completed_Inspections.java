/*
 * Lists the inspector's completed inspections from local SQLite and lets the user re-open one for
 * editing, view its report or re-import from the server. onCreate picks a loader by role: admins
 * read each form's dynamic value table, everyone else reads tblOrderInspection. Both loaders group
 * models by id in hashMap and flatten the groups into openAssignmentDataModels1, which filter
 * narrows and passes to the adapter. Server work runs in Start_xporting, whose mode string selects
 * SOAP or Retrofit calls that rewrite local tables, and the shared handler_msg field carries the
 * outcome to onPostExecute. A preference listener and onResume mirror a background form service.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.OkHttpClient;
import com.srx.widget.TabBarView;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Form_Submit_Service;
import pelvitia.inspectiondepot.reportbuilder.BGServices.MyLog;
import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_listings;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.ImportHomeInspectionResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_Inspection_header;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.RetrofitObjectAPI;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.CommonMethods;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Most fields are state shared between onCreate, the two loaders, filter and the Start_xporting
 * task. A value written in one step (table_name, pdf_path, homeInsAddress, handler_msg) is read by
 * a later one, so keep that order in mind when moving calls.
 */
public class View_Completed_Inspections extends RuntimePermissionsActivity {
    ImageView img_Header_Back, img_Toolbar_Menu;
    TextView txt_Header_Name;
    private DrawerLayout mDrawer;
    Toolbar toolbar;
    Spinner category;
    /**
     * Static, so the banner is shared across instances. onDestroy clears it only when it still
     * belongs to the instance being destroyed, because a restarted instance replaces it during its
     * own onCreate.
     */
    public static View BG_Service_View = null;
    TextView Notify_Text;
    Inspection_listings ad;
    private Calendar calendar;
    CommonFunction cf;
    CommonMethods cm;
    Progress_staticvalues p_sv;
    Static_variables sv;
    Webservice_config wb;
    /**
     * Groups of models, one inner list per distinct id, rebuilt by the loaders from hashMap.
     * filter searches this list and passes either the list itself or a narrowed copy to the
     * adapter.
     */
    private ArrayList<ArrayList<OpenAssignmentDataModel>> openAssignmentDataModels1;
    /**
     * Last model built by a loader; it only serves as a working reference while grouping into
     * hashMap.
     */
    OpenAssignmentDataModel pojo_inspection;

    private RecyclerView openAssignmentRecycler;
    private OpenAssignmentAdapter openAssignmentAdapter;
    ImageView importCompletedAssignment;
    ArrayList<String> listOfInspectionName;
    TabBarView foldingTabBarMenuView;

    EditText search_view;

    String inspection_type_id = "", Category = "", search_txt = "", postextvalue = "", table_name = "";
    String option = "importcompletedinsp", sql = "", Inspection_type_name = "", status = "", count = "";
    /**
     * Last file URL built by GetSixInspectionImage. It is reassigned for every document, so once
     * the loop ends it holds the final document's URL.
     */
    String Path = "";
    /**
     * Report location returned by the GETDRBPDFPATH call. It is set in the background task and
     * read in onPostExecute's download dialog to build the viewer URL.
     */
    String pdf_path;
    /**
     * Policy number that show_pdf sends; show_pdf reads this field rather than its own parameter.
     */
    String policy_id;
    /**
     * handler_msg carries the background result to onPostExecute: 0 is failure (the value
     * onPreExecute resets to), 1 is success, and 4 means the import returned no records. flag is 1
     * for a document whose caption contains Cover Photo, else 0, and is stored with each imported
     * document.
     */
    int counts = 0, handler_msg = 0, rws = 0, flag = 0;
    MyLog myLog = new MyLog();
    /**
     * Set by UpdateDataToTable from the imported order info and passed to HomeInspectionActivity
     * when a HomeInspection run succeeds. It stays empty when the response has no order info.
     */
    private String homeInsAddress = "";
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Groups models by id: the first model for an id starts a new list, and later models with the
     * same id are appended to it. The map persists across loader calls, and both loaders write
     * into it.
     */
    HashMap<String, ArrayList<OpenAssignmentDataModel>> hashMap = new HashMap<>();
    /**
     * Built in onCreate; service is the Retrofit interface that importPlData calls synchronously
     * from the background task.
     */
    OkHttpClient client = null;
    Retrofit retrofit_2 = null;
    RetrofitObjectAPI service = null;
    /**
     * Handles the folding footer menu. Main button positions 0, 1, 3 and 4 each have an action and
     * position 2 has none; the left and right buttons switch to the dashboard or the incomplete
     * list.
     */
    private TabBarView.OnTabBarClickListener onFoldingTabBarClickListener = new TabBarView.OnTabBarClickListener() {
        @Override
        public void onMainBtnsClick(int $position, int[] $subBtnsLocation) {
            if ($position == 0) {
                // Position 0 sends the user to the home screen through a home-category main
                // intent; this activity is left in place rather than finished.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } else if ($position == 1) {
                Intent iInspection = new Intent(View_Completed_Inspections.this, Landing_page.class);
                startActivity(iInspection);
            } else if ($position == 3) {
                show_creatalert(View_Completed_Inspections.this);
            } else if ($position == 4) {
                // Position 4 asks for logout confirmation through Support.ShowAlert_Logout with a
                // fixed title, message and button labels.
                Support.ShowAlert_Logout(View_Completed_Inspections.this, "LOG OUT", "Are you sure you want to log out?", "Log out", "Cancel");
            }

        }

        @Override
        public void onMainBtnsClick(int $position) {
            // The single-argument callback only hides the whole tab bar.
            foldingTabBarMenuView.setVisibility(View.GONE);
        }

        @Override
        public void onLeftBtnClick(int $position) {
            startActivity(new Intent(View_Completed_Inspections.this, MainDashboard.class));
            // finish removes this screen, so pressing back from the dashboard does not return
            // here; the right button does the same for the incomplete list.
            finish();
        }

        @Override
        public void onRightBtnClick(int $position) {
            startActivity(new Intent(View_Completed_Inspections.this, View_Incomplete_Inspections.class));
            finish();
        }
    };
    RelativeLayout rLayout;
    SharedPreferences sharedpreferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a lambda
     * stored nowhere else could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    /**
     * Each loader starts this list afresh and adds every model it builds; the screen itself is fed
     * from the hashMap groups, not from this list.
     */
    ArrayList<OpenAssignmentDataModel> list_Pojo_Inspection;
    HashMap<Pojo_Inspection_header, List<Pojo_Inspection>> expandableListDetail;
    List<Pojo_Inspection_header> expandableListTitle;
    ViewGroup parent;
    public int viewreport = 0;
    ExpandableListView insp_list;
    /**
     * Optional dialog that the result dialogs in onPostExecute dismiss when it is set.
     */
    Dialog dialog1;
    /**
     * The spinner's current type filter, an empty string for All. It is null until the spinner
     * first reports a selection, and filter's isEmpty call then throws into filter's own catch.
     */
    String inspection_type_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_inspections);

        try {
            cf = new CommonFunction(this);
            wb = new Webservice_config(this);
            cm = new CommonMethods(this);

            // Resets the stored crash details and the session's edit-template flag each time this
            // screen is created.
            CommonFunction.SetPref(this, "Pref_Crash_Details", "");
            Sessiondata.getInstance().setFlag_edit_template(0);
            parent = findViewById(R.id.parent);
            list_Pojo_Inspection = new ArrayList<OpenAssignmentDataModel>();
            expandableListTitle = new ArrayList<Pojo_Inspection_header>();
            expandableListDetail = new HashMap<Pojo_Inspection_header, List<Pojo_Inspection>>();
            // Long timeouts (connect and read 20 minutes, write 30) let the synchronous import
            // call in importPlData wait on a slow server inside the background task.
            client = new OkHttpClient();
            client.setReadTimeout(20, TimeUnit.MINUTES);
            client.setConnectTimeout(20, TimeUnit.MINUTES);
            client.setWriteTimeout(30, TimeUnit.MINUTES);
            retrofit_2 = new Retrofit.Builder()
                    .baseUrl("https://webapi.service.example/")
                    .addConverterFactory(GsonConverterFactory.create()).client(client).build();
            service = retrofit_2.create(RetrofitObjectAPI.class);

            // Waits for the first layout pass, so the root has a real width and height before the
            // reveal animation measures it.
            parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(21)
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    // Removing itself first makes the reveal play once; later layout changes such
                    // as the keyboard or rotation do not replay it.
                    v.removeOnLayoutChangeListener(this);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // x is half the final width and y is the bottom edge, so the circle grows
                        // from the bottom center. On versions before LOLLIPOP the view simply
                        // appears.
                        animateRevealColorFromCoordinates(parent, right / 2, bottom);

                    }
                }
            });
            footer_fab();
            toolbar = (Toolbar) findViewById(R.id.Header);
            img_Toolbar_Menu = (ImageView) toolbar.findViewById(R.id.img_Header_Menu_Icon);
            img_Header_Back = (ImageView) findViewById(R.id.img_Header_Back_Icon);
            txt_Header_Name = (TextView) toolbar.findViewById(R.id.txt_Header_Name);
            mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The drawer starts locked closed; onKeyDown locks it closed again whenever back
            // closes it.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            cf.BuildDrawer(this, mDrawer);
            txt_Header_Name.setText("Completed Inspection");
            cf.set_header_fonts(findViewById(R.id.txt_Header_Name));

            img_Header_Back.setOnClickListener(view -> {
                startActivity(new Intent(View_Completed_Inspections.this, MainDashboard.class));
                finish();
            });
            importCompletedAssignment = findViewById(R.id.img_refresh_to_import);
            // intialize runs while openAssignmentAdapter is still null, so here it only sets menu
            // visibility and finds the recycler; the real adapter is attached a few steps later.
            intialize();
            // Extras are optional; without them Category, inspection_type_id and
            // Inspection_type_name keep their empty defaults.
            Bundle b = this.getIntent().getExtras();
            if (b != null) {
                Category = b.getString("current_cat");
                inspection_type_id = b.getString("Inspection_type_id");
                Inspection_type_name = b.getString("Inspection_type_name");
            }

            // getDeviceDimensions stores the screen width in cf.wd, which is used as the side
            // menu's minimum width; onConfigurationChanged repeats this after rotation.
            cf.getDeviceDimensions();
            View menu_Rl = findViewById(R.id.menu_Rl);
            menu_Rl.setMinimumWidth(cf.wd);

            insp_list = (ExpandableListView) findViewById(R.id.home_LI_insp_list_dy);
            View lay = findViewById(R.id.start_new_insp);
            lay.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_5)).setText("Incomplete Inspection");

            cf.set_normal_font_for_all(findViewById(R.id.parent));

            cf.set_header_fonts(findViewById(R.id.hme_bredcum));

            cf.set_header_fonts(findViewById(R.id.text_1));

            cf.set_header_fonts(findViewById(R.id.text_2));

            cf.set_header_fonts(findViewById(R.id.text_3));

            cf.set_header_fonts(findViewById(R.id.text_4));

            cf.set_header_fonts(findViewById(R.id.text_5));

            getcompleterec();

            // The adapter keeps this list object, but the loaders then replace
            // openAssignmentDataModels1 with a new list. Loaded rows therefore reach the adapter
            // only through filter's updateList calls, such as the one made on the spinner's first
            // selection of All.
            openAssignmentDataModels1 = new ArrayList<ArrayList<OpenAssignmentDataModel>>();
            openAssignmentAdapter = new OpenAssignmentAdapter(openAssignmentDataModels1, new View_Completed_Inspections_Callback(this), this);
            listOfInspectionName = new ArrayList<>();
            // All is always the first spinner entry; showCompletedList keeps it first after
            // sorting.
            listOfInspectionName.add("All");
            openAssignmentRecycler.setHasFixedSize(true);
            openAssignmentRecycler.setLayoutManager(new LinearLayoutManager(this));

            openAssignmentRecycler.setAdapter(openAssignmentAdapter);

            // Form types of this inspector that are marked complete. The status check is bypassed
            // when the stored role is admin, because the SQL compares the literal 'admin' with the
            // role string.
            Cursor c = DataBaseHelper.db
                    .rawQuery("SELECT * FROM tb_DRB_Inspectiontype WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id
                            + "' and (ins_t_status='true' or 'admin'='" + DataBaseHelper.inspector_role + "') and ins_t_comp_status='true' order by Ins_t_name asc", null);
            // Admins see rows from every form's dynamic value table. Other roles see the order
            // records in tblOrderInspection, and showCompletedList uses this cursor only for its
            // row count.
            if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
                show_dynamiclist_new(c);
            } else {
                showCompletedList(c);
            }
            // Both loaders read the cursor fully before returning, so it can be closed here.
            c.close();

            // The DRP preferences hold the S_BG_Form_Service message that the background form
            // service writes.
            sharedpreferences = getSharedPreferences("DRP", MODE_PRIVATE);
            rLayout = (RelativeLayout) findViewById(R.id.main);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Inflating against rLayout with attachToRoot false gives the view layout params of
            // the parent's type. These are replaced by the top-right rules set below before the
            // view is added.
            BG_Service_View = getLayoutInflater().inflate(R.layout.bg_service_shower, rLayout, false);
            Notify_Text = (TextView) BG_Service_View.findViewById(R.id.BG_Service_Notifiy_Text);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            BG_Service_View.setLayoutParams(params);
            rLayout.addView(BG_Service_View);
            // The banner stays hidden until Check_Form_Loading_Service finds a non-empty service
            // message while the service runs.
            BG_Service_View.setVisibility(View.GONE);

            // Re-checks the service banner whenever the S_BG_Form_Service key changes; changes to
            // other keys are ignored.
            prefListener = (sharedPreferences, key) -> {
                if ("S_BG_Form_Service" == key) {

                    Check_Form_Loading_Service();
                }
            };

            sharedpreferences.registerOnSharedPreferenceChangeListener(prefListener);

            category = (Spinner) findViewById(R.id.open_spinner);
            search_view = (EditText) findViewById(R.id.search_view);

            // Every edit re-filters with the current spinner type. The text is lowercased first
            // because filter lowercases the model fields before comparing them with it.
            search_view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    filter(inspection_type_name, editable.toString().toLowerCase());
                }
            });

            // Built on the same list object that showCompletedList filled, so the spinner shows
            // All followed by the sorted distinct inspection types. On the admin path the list
            // holds only All.
            ArrayAdapter<String> listOfInspection = new ArrayAdapter<>(getBaseContext(), R.layout.spinner_item, listOfInspectionName);

            category = (Spinner) findViewById(R.id.open_spinner);
            category.setAdapter(listOfInspection);
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // inspection_type_name is set before the search box is cleared, because
                    // clearing fires afterTextChanged, which already filters with the new type and
                    // an empty query. The explicit filter call then repeats that result.
                    if (!listOfInspectionName.get(i).equals("All")) {

                        inspection_type_name = listOfInspectionName.get(i);
                        search_view.setText("");
                        filter(listOfInspectionName.get(i), "");
                    }
                    else{
                        // All clears the type filter; filter with an empty type and an empty query
                        // hands the full grouped list to the adapter.
                        inspection_type_name ="";
                        search_view.setText("");
                        filter(inspection_type_name, "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Starts a full import of completed records. The other three arguments are empty, so
            // the task's result string is ,import, and onPostExecute reads the mode from index 1.
            importCompletedAssignment.setOnClickListener(view -> {
                new Start_xporting().execute("", "import", "", "");

            });
        } catch (Exception e) {
            // A failure during setup leaves the later steps undone (listeners, spinner, banner)
            // and only shows the exception message.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Filled from the search screen's result in onActivityResult and used to rebuild the form-type
     * query.
     */
    String cur_cat = "", cur_search = "", cur_catname = "";

    /**
     * URL-encodes with UTF-8, turning null into an empty string first. Values such as form names
     * are stored encoded, so lookups encode the typed text before comparing; for example, Main St
     * becomes Main+St.
     */
    public String encode(String value) {
        if (value == null) {
            value = "";
        }
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reverses encode: a+b and a%20b both become a b. Any failure, including a null value, returns
     * an empty string instead of throwing.
     */
    public String decode(String value) {
        String newValue = "";
        try {
            newValue = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return newValue;
    }

    /**
     * Downloads the photos whose tblPhotos rows UpdateDataToTable inserted with IsUpload 0 for
     * this order. Each is written under DRBInspection/<order id>/<Caption> when VCID is 0, or
     * under /<VCID> otherwise. It must run on a background thread because it opens network
     * connections.
     */
    private void downloadFile(String policy_id) {
        Cursor cur = DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID='" + policy_id + "'", null);


        // Creates the root folder and the order's subfolder. mkdir creates only one level, so the
        // root is made before the subfolder.
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/DRBInspection");
        if (!dir.exists()) {
            dir.mkdir();
            File sub = new File(dir, policy_id);
            sub.mkdir();
        } else if (!new File(dir, policy_id).exists()) {
            File sub = new File(dir, policy_id);
            sub.mkdir();
        }
        while (cur.moveToNext()) {
            try {
                // Fetches each image from the web API by its ImageName.
                URL url = new URL("https://webapi.service.example/angular/getFileById?ImageName=" + cur.getString(cur.getColumnIndex("ImageName")));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = connection.getInputStream();
                // The bitmap is re-compressed to PNG at quality 100. The Base64 encode and decode
                // that follow give back the same PNG bytes, which are then written to disk.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String encodedImageData = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                byte[] b = Base64.decode(encodedImageData, 0);

                try {
                    File file;
                    // Photos with VCID 0 go into a folder named by their Caption; other photos go
                    // into a folder named by their VCID number. Both sit under the order's folder.
                    if (cur.getInt(cur.getColumnIndex("VCID")) == 0) {
                        if (!new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("Caption"))).exists()) {
                            File sub = new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("Caption")));
                            sub.mkdir();
                        }
                        File folder = new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("Caption")));

                        file = new File(folder, cur.getString(cur.getColumnIndex("ImageName")));

                    } else {
                        if (!new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("VCID"))).exists()) {
                            File sub = new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("VCID")));
                            sub.mkdir();
                        }
                        File folder = new File(dir, cur.getString(cur.getColumnIndex("SRID")) + "/" + cur.getString(cur.getColumnIndex("VCID")));
                        file = new File(folder, cur.getString(cur.getColumnIndex("ImageName")));
                    }

                    // An existing file with the same name is deleted, so the new download replaces
                    // it.
                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream out = null;
                    out = new FileOutputStream(file);
                    out.write(b);
                    out.close();

                } catch (IOException e) {
                    // A failure on one photo marks the run as failed, but the loop continues with
                    // the next row.
                    handler_msg = 0;
                } catch (Exception ex) {
                    handler_msg = 0;
                }
            } catch (Exception e) {

                handler_msg = 0;
            }
        }
        cur.close();
    }

    // runs on the task's thread, so the downloadFile after it finds the order's photo rows
    private void importPlData(String policy_id) throws IOException {
        // execute blocks until the server answers, so this must stay off the main thread. A null
        // body makes getStatusCode throw; that reaches doInBackground's catch and sets handler_msg
        // to 0.
        Response<ImportHomeInspectionResponse> response = service.ImportHomeInspection(policy_id).execute();
        ImportHomeInspectionResponse responceDo = response.body();
        // Status code 0 is treated as success, and the payload is written to the local tables. Any
        // other code marks the run as failed and writes nothing.
        if (responceDo.getStatusCode() == 0) {
            UpdateDataToTable(responceDo, policy_id);
        } else {
            handler_msg = 0;

        }

    }

    /**
     * Replaces this order's rows section by section. For each non-null part of the response, the
     * old rows for SRID are deleted and the new ones inserted inside one transaction. A null part
     * leaves that table's existing rows untouched.
     */
    private void UpdateDataToTable(ImportHomeInspectionResponse responceDo, String SRID) {
        try {

            if (responceDo.getTime() != null) {
                // Each section commits on its own, so a failure in a later section does not undo
                // sections already committed.
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM time WHERE SRID='" + SRID + "'");
                ContentValues cv = new ContentValues();
                cv.put("SRID", responceDo.getTime().getSRID());
                cv.put("TimeTotal", responceDo.getTime().getTimeTotal());
                cv.put("Comments", responceDo.getTime().getComments());
                cv.put("Intials", responceDo.getTime().getInitials());
                cv.put("Closing_Date", responceDo.getTime().getClosingDate());
                cv.put("Signature", responceDo.getTime().getSignature());
                cv.put("EmplyeeTypeId", responceDo.getTime().getEmplyeeTypeId());
                cv.put("IPAddress", responceDo.getTime().getIPAddress());
                cv.put("SignBlob", responceDo.getTime().getSignBlob());

                DataBaseHelper.db.insert("time", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getTimevalue() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM timevalue WHERE SRID='" + SRID + "'");

                for (int i = 0; i < responceDo.getTimevalue().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("pk", responceDo.getTimevalue().get(i).getPk());
                    cv.put("SRID", responceDo.getTimevalue().get(i).getSRID());
                    cv.put("TimeDescription", responceDo.getTimevalue().get(i).getTimeDescription());
                    cv.put("Minutes", responceDo.getTimevalue().get(i).getMinutes());
                    DataBaseHelper.db.insert("timevalue", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getPhotos() != null) {
                DataBaseHelper.db.beginTransaction();
                // Photo rows already uploaded (IsUpload 1) are removed first. Each incoming photo
                // then also deletes any row with the same ImageName, so a re-import replaces rows
                // by name instead of duplicating them.
                DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE IsUpload=1 AND SRID='" + SRID + "'");

                for (int i = 0; i < responceDo.getPhotos().size(); i++) {
                    DataBaseHelper.db.execSQL("DELETE FROM tblPhotos WHERE SRID=? AND ImageName=?",
                            new Object[]{SRID, responceDo.getPhotos().get(i).getImageName()});
                    ContentValues cv = new ContentValues();
                    // downloadFile selects rows with IsUpload 0, so every photo written here is
                    // downloaded right after.
                    cv.put("IsUpload", "0");
                    cv.put("ImageName", responceDo.getPhotos().get(i).getImageName());
                    cv.put("ElevationTypeId", responceDo.getPhotos().get(i).getElevationTypeId());
                    cv.put("InspectionTypeId", responceDo.getPhotos().get(i).getInspectionTypeId());
                    cv.put("VCID", responceDo.getPhotos().get(i).getVCID());
                    cv.put("SRID", responceDo.getPhotos().get(i).getSRID());
                    cv.put("fileType", responceDo.getPhotos().get(i).getFileType());
                    cv.put("Caption", responceDo.getPhotos().get(i).getCaption());
                    cv.put("Keycode", responceDo.getPhotos().get(i).getKeycode());
                    DataBaseHelper.db.insert("tblPhotos", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getLocation() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM Location WHERE policy_id='" + SRID + "'");

                ContentValues cv = new ContentValues();
                cv.put("Inspectorid", responceDo.getLocation().getInspectorid());
                cv.put("Typeid", responceDo.getLocation().getTypeid());
                cv.put("policy_id", responceDo.getLocation().getPolicy_id());
                cv.put("Latitude", responceDo.getLocation().getLatitude());
                cv.put("Longitude", responceDo.getLocation().getLongitude());
                cv.put("Inspectors_longitude", responceDo.getLocation().getInspectors_longitude());
                cv.put("Inspectors_latitude", responceDo.getLocation().getInspectors_latitude());

                DataBaseHelper.db.insert("Location", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }
            if (responceDo.getOrderinfo() != null) {
                // Captured here so onPostExecute can pass the address to HomeInspectionActivity.
                homeInsAddress = responceDo.getOrderinfo().getAddressM();
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblOrderInfo WHERE SRID='" + SRID + "'");
                ContentValues cv = new ContentValues();
                cv.put("customID", responceDo.getOrderinfo().getCustomID());
                cv.put("fName", responceDo.getOrderinfo().getFName());
                cv.put("lName", responceDo.getOrderinfo().getLName());
                cv.put("addressM", responceDo.getOrderinfo().getAddressM());
                // The local SRID column takes the order's policy number from the response, while
                // the delete above matched the SRID argument.
                cv.put("SRID", responceDo.getOrderinfo().getPolicyNumber());
                cv.put("cityM", responceDo.getOrderinfo().getCityM());
                cv.put("stateM", responceDo.getOrderinfo().getStateM());
                cv.put("countyM", responceDo.getOrderinfo().getCountyM());
                cv.put("zipM", responceDo.getOrderinfo().getZipM());
                cv.put("phoneH", responceDo.getOrderinfo().getPhoneH());
                cv.put("phoneW", responceDo.getOrderinfo().getPhoneW());
                cv.put("mobile", responceDo.getOrderinfo().getMobile());
                cv.put("fax", responceDo.getOrderinfo().getFax());
                cv.put("pager", responceDo.getOrderinfo().getPager());
                cv.put("email", responceDo.getOrderinfo().getEmail());
                cv.put("addressH", responceDo.getOrderinfo().getAddressH());
                cv.put("cityH", responceDo.getOrderinfo().getCityH());
                cv.put("stateH", responceDo.getOrderinfo().getStateH());
                cv.put("countyH", responceDo.getOrderinfo().getCountyH());
                cv.put("zipH", responceDo.getOrderinfo().getZipH());
                cv.put("itype", responceDo.getOrderinfo().getItype());
                cv.put("idate", responceDo.getOrderinfo().getIdate());
                cv.put("itime", responceDo.getOrderinfo().getItime());
                cv.put("otime", responceDo.getOrderinfo().getOtime());
                cv.put("occupied", responceDo.getOrderinfo().getOccupied());
                cv.put("utilities", responceDo.getOrderinfo().getUtilities());
                cv.put("weather", responceDo.getOrderinfo().getWeather());
                cv.put("temp", responceDo.getOrderinfo().getTemp());
                cv.put("rweather", responceDo.getOrderinfo().getRweather());
                cv.put("buyer", responceDo.getOrderinfo().getBuyer());
                cv.put("buyerAgent", responceDo.getOrderinfo().getBuyerAgent());
                cv.put("seller", responceDo.getOrderinfo().getSeller());
                cv.put("sellerAgent", responceDo.getOrderinfo().getSellerAgent());
                cv.put("warranty", responceDo.getOrderinfo().getWarranty());
                cv.put("yearBuilt", responceDo.getOrderinfo().getYearBuilt());
                cv.put("instructions", responceDo.getOrderinfo().getInstructions());
                cv.put("schComments", responceDo.getOrderinfo().getSchComments());
                cv.put("inspectorComments", responceDo.getOrderinfo().getInspectorComments());
                cv.put("policyNumber", responceDo.getOrderinfo().getPolicyNumber());
                cv.put("noOfStories", responceDo.getOrderinfo().getNoOfStories());
                cv.put("insuranceCompany", responceDo.getOrderinfo().getInsuranceCompany());
                cv.put("guid", responceDo.getOrderinfo().getGUID());
                cv.put("addendumcmt", responceDo.getOrderinfo().getAddendumcmt());
                cv.put("sellingRealtorCompany", responceDo.getOrderinfo().getSellingRealtorCompany());
                cv.put("sellingRealtorAgent", responceDo.getOrderinfo().getSellingRealtorAgent());
                cv.put("listingRealtorCompany", responceDo.getOrderinfo().getListingRealtorCompany());
                cv.put("listingRealtorAgent", responceDo.getOrderinfo().getListingRealtorAgent());
                cv.put("other1", responceDo.getOrderinfo().getOther1());
                cv.put("other2", responceDo.getOrderinfo().getOther2());
                cv.put("other3", responceDo.getOrderinfo().getOther3());
                cv.put("squareFoot", responceDo.getOrderinfo().getSquareFoot());
                cv.put("stat1", responceDo.getOrderinfo().getStat1());
                cv.put("stat2", responceDo.getOrderinfo().getStat2());
                cv.put("stat3", responceDo.getOrderinfo().getStat3());
                cv.put("stat4", responceDo.getOrderinfo().getStat4());
                cv.put("stat5", responceDo.getOrderinfo().getStat5());
                cv.put("stat6", responceDo.getOrderinfo().getStat6());
                cv.put("stat7", responceDo.getOrderinfo().getStat7());
                cv.put("stat8", responceDo.getOrderinfo().getStat8());
                cv.put("statSum", responceDo.getOrderinfo().getStatSum());
                cv.put("discount", responceDo.getOrderinfo().getDiscount());
                cv.put("ccCharge", responceDo.getOrderinfo().getCCCharge());
                cv.put("totalPaid", responceDo.getOrderinfo().getTotalPaid());
                DataBaseHelper.db.insert("tblOrderInfo", null, cv);
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getTblVC() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblVC WHERE SRID='" + SRID + "'");
                for (int i = 0; i < responceDo.getTblVC().size(); i++) {
                    ContentValues cv = new ContentValues();
                    // The structure id is stored as 0, and SRID is set to the requested order id
                    // rather than taken from each record. tblVCS and tblSelChar follow the same
                    // pattern.
                    cv.put("StructureVCID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionId", responceDo.getTblVC().get(i).getSectionId());
                    cv.put("VCTypeSel", responceDo.getTblVC().get(i).getVCTypeSel());
                    cv.put("VCIDSel", responceDo.getTblVC().get(i).getVCIDSel());
                    cv.put("VCTextSel", responceDo.getTblVC().get(i).getVCTextSel());
                    cv.put("Major", responceDo.getTblVC().get(i).getMajor());
                    cv.put("Minor", responceDo.getTblVC().get(i).getMinor());
                    cv.put("SD", responceDo.getTblVC().get(i).getSD());
                    cv.put("Additional", responceDo.getTblVC().get(i).getAdditional());
                    cv.put("Unknown", responceDo.getTblVC().get(i).getUnknown());
                    cv.put("Hazard", responceDo.getTblVC().get(i).getHazard());
                    cv.put("Summary", responceDo.getTblVC().get(i).getSummary());
                    // WDO is stored empty for every record.
                    cv.put("WDO", "");
                    cv.put("Comments", responceDo.getTblVC().get(i).getVCComments());
                    cv.put("DefaultId", responceDo.getTblVC().get(i).getDefaultId());


                    DataBaseHelper.db.insert("tblVC", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getTblVCS() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblVCS WHERE SRID='" + SRID + "'");
                for (int i = 0; i < responceDo.getTblVCS().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("StructureVCSID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionId", responceDo.getTblVCS().get(i).getSectionId());
                    cv.put("VCTypeP", responceDo.getTblVCS().get(i).getVCTypeP());
                    cv.put("VCID", responceDo.getTblVCS().get(i).getVCID());
                    cv.put("VCIDS", responceDo.getTblVCS().get(i).getVCIDS());
                    cv.put("VCTypeS", responceDo.getTblVCS().get(i).getVCTypeS());
                    cv.put("VCTextS", responceDo.getTblVCS().get(i).getVCTextS());

                    DataBaseHelper.db.insert("tblVCS", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

            if (responceDo.getTblSelchar() != null) {
                DataBaseHelper.db.beginTransaction();
                DataBaseHelper.db.execSQL("DELETE FROM tblSelChar WHERE SRID='" + SRID + "'");

                for (int i = 0; i < responceDo.getTblSelchar().size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("SelCharID", "0");
                    cv.put("SRID", SRID);
                    cv.put("SectionID", responceDo.getTblSelchar().get(i).getSectionId());
                    cv.put("CharID", responceDo.getTblSelchar().get(i).getCharID());
                    cv.put("SelCharText", responceDo.getTblSelchar().get(i).getSelCharText());
                    DataBaseHelper.db.insert("tblSelChar", null, cv);
                }
                DataBaseHelper.db.setTransactionSuccessful();
                DataBaseHelper.db.endTransaction();
            }

        } catch (Exception e) {
            // Ends any open transaction without marking it successful, which rolls back only the
            // section that failed; the toast then shows the exception message.
            if (DataBaseHelper.db.inTransaction()) DataBaseHelper.db.endTransaction();
            Toast.makeText(View_Completed_Inspections.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the adapter's list from openAssignmentDataModels1 using the spinner type and the
     * lowercased search query. Matching models are regrouped by id in a fresh map, so the result
     * keeps one group per id, in HashMap iteration order rather than the loaders' order. Any
     * exception leaves the displayed list as it was.
     */
    void filter(String inspection_type_name, String query) {

        try {

            ArrayList<ArrayList<OpenAssignmentDataModel>> test = new ArrayList<ArrayList<OpenAssignmentDataModel>>();
            HashMap<String, ArrayList<OpenAssignmentDataModel>> filterMap = new HashMap<>();
            // There are three cases: type only, type plus query, and query only. With neither, the
            // full grouped list is shown.
            if (!inspection_type_name.isEmpty()) {
                if (query.isEmpty()) {
                    for (ArrayList<OpenAssignmentDataModel> openAssignmentDataModel : openAssignmentDataModels1) {
                        for (int i = 0; i <= openAssignmentDataModel.size() - 1; i++) {

                            OpenAssignmentDataModel openAssignmentName = openAssignmentDataModel.get(i);
                            // Type only: a model matches when the type text appears,
                            // case-sensitively, in its inspection name, first name, last name,
                            // register date or address.
                            if ((openAssignmentName.getInspectionName().contains(inspection_type_name)) || (openAssignmentName.getFirstName().contains(inspection_type_name))
                                    || (openAssignmentName.getLastName().contains(inspection_type_name)) || (openAssignmentName.getRegisterDate().contains(inspection_type_name))
                                    || (openAssignmentName.getAddress().contains(inspection_type_name))) {

                                if (!filterMap.containsKey(openAssignmentName.getId())) {

                                    ArrayList<OpenAssignmentDataModel> temp_list = new ArrayList<OpenAssignmentDataModel>();
                                    temp_list.add(openAssignmentName);
                                    filterMap.put(openAssignmentName.getId(), temp_list);
                                } else {
                                    filterMap.get(openAssignmentName.getId()).add(openAssignmentName);
                                }
                            }

                        }
                    }
                    for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : filterMap.entrySet()) {
                        test.add(entry.getValue());

                    }
                    openAssignmentAdapter.updateList(test);
                } else {
                    for (ArrayList<OpenAssignmentDataModel> openAssignmentDataModel : openAssignmentDataModels1) {
                        for (int i = 0; i <= openAssignmentDataModel.size() - 1; i++) {

                            OpenAssignmentDataModel openAssignmentName = openAssignmentDataModel.get(i);
                            // Type plus query: the inspection name must contain the type, and the
                            // query must appear in the lowercased first name, last name or
                            // address, or in the register date as stored. For the query smi, the
                            // last name Smith becomes smith and matches.
                            if ((openAssignmentName.getInspectionName().contains(inspection_type_name)) && ((openAssignmentName.getFirstName().toLowerCase().contains(query))
                                    || (openAssignmentName.getLastName().toLowerCase().contains(query)) || (openAssignmentName.getRegisterDate().contains(query))
                                    || (openAssignmentName.getAddress().toLowerCase().contains(query)))) {

                                if (!filterMap.containsKey(openAssignmentName.getId())) {
                                    ArrayList<OpenAssignmentDataModel> temp_list = new ArrayList<OpenAssignmentDataModel>();
                                    temp_list.add(openAssignmentName);
                                    filterMap.put(openAssignmentName.getId(), temp_list);
                                } else {
                                    filterMap.get(openAssignmentName.getId()).add(openAssignmentName);
                                }
                            }

                        }
                    }
                    for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : filterMap.entrySet()) {
                        test.add(entry.getValue());

                    }
                    openAssignmentAdapter.updateList(test);
                }
            } else {

                if (query.isEmpty()) {
                    // No type and no query hands over the loaders' list itself rather than a copy.
                    openAssignmentAdapter.updateList(openAssignmentDataModels1);
                } else {
                    for (ArrayList<OpenAssignmentDataModel> openAssignmentDataModel : openAssignmentDataModels1) {
                        for (int i = 0; i <= openAssignmentDataModel.size() - 1; i++) {
                            OpenAssignmentDataModel openAssignmentName = openAssignmentDataModel.get(i);
                            // Query only: the query is matched against the lowercased inspection
                            // name, names and address, and against the register date unchanged.
                            if ((openAssignmentName.getInspectionName().toLowerCase().contains(query)) || (openAssignmentName.getFirstName().toLowerCase().contains(query))
                                    || (openAssignmentName.getLastName().toLowerCase().contains(query)) || (openAssignmentName.getRegisterDate().contains(query))
                                    || (openAssignmentName.getAddress().toLowerCase().contains(query))) {

                                if (!filterMap.containsKey(openAssignmentName.getId())) {

                                    ArrayList<OpenAssignmentDataModel> temp_list = new ArrayList<OpenAssignmentDataModel>();
                                    temp_list.add(openAssignmentName);
                                    filterMap.put(openAssignmentName.getId(), temp_list);
                                } else {
                                    filterMap.get(openAssignmentName.getId()).add(openAssignmentName);
                                }
                            }

                        }
                    }
                    for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : filterMap.entrySet()) {
                        test.add(entry.getValue());

                    }
                    openAssignmentAdapter.updateList(test);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Admin loader. For each form type in the cursor, it finds the form's value table through
     * tb_DRB_Inspectionparent and reads that table's rows for this inspector with input_status 0.
     * It builds one display line per row and groups the models by policy id in hashMap. Any
     * exception, for instance a non-numeric story count, stops the loop and leaves
     * openAssignmentDataModels1 as it was.
     */
    private void show_dynamiclist_new(Cursor c) {

        try {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1, 1, 1);

            // Clears the expandable list's adapter, so no earlier content stays shown there.
            insp_list.setAdapter((BaseExpandableListAdapter) null);
            counts = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                rws = c.getCount();
                for (int i = 0; i < c.getCount(); i++) {
                    // Type names are stored URL-encoded and decoded for display.
                    String name = decode(c.getString(c.getColumnIndex("Ins_t_name")));
                    String ins_t_cust_id = c.getString(c.getColumnIndex("ins_t_custom_id"));
                    String parent_type = c.getString(c.getColumnIndex("Ins_t_mode"));

                    list_Pojo_Inspection = new ArrayList<OpenAssignmentDataModel>();
                    // Only the first matching parent row is used; Child_count records how many
                    // there were.
                    String qry = "SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"
                            + ins_t_cust_id + "' ";
                    Cursor cur_parent = DataBaseHelper.db.rawQuery(qry, null);
                    if (cur_parent.getCount() > 0) {
                        cur_parent.moveToFirst();


                        String Child_count = "" + cur_parent.getCount();

                        String value_table_name = cur_parent.getString(cur_parent.getColumnIndex("In_P_value_table_name"));
                        // The value table is read only if sqlite_master shows it exists, so a form
                        // whose table was never created is skipped without error.
                        String select_value_table = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + value_table_name + "'";
                        Cursor c_table = DataBaseHelper.db.rawQuery(select_value_table, null);

                        if (c_table.getCount() > 0) {
                            // Only rows of this inspector still marked input_status 0 are listed.
                            String where = " WHERE  inspector_id='" + DataBaseHelper.inspector_id + "' and input_status='0'";

                            System.out.println(where);
                            // search_txt comes from a returned search screen. A few form type ids
                            // search extra columns besides input_f_name, while the others search
                            // input_f_name only. The text is URL-encoded because the stored values
                            // are.
                            if (!search_txt.equals("")) {
                                if (ins_t_cust_id.equals("INSP_TYPE__20150715110902_435")) {
                                    where = where
                                            + " and (input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_address_670_714_2 like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_policy_670_51_3 like '%"
                                            + encode(search_txt)
                                            + "%') and input_status='0'";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20150902103847_352")) {
                                    where = where
                                            + " and (input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_inspect_705_54_2 like '%"
                                            + encode(search_txt)
                                            + "%'  OR fld_city_705_664_3 like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_state_705_305_4 like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_county_705_471_6 like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_policy__705_804_12 like '%"
                                            + encode(search_txt)
                                            + "%' and input_status='0')";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20151124111332_682")) {
                                    where = where
                                            + " and (input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_address_1117_497_2 like '%"
                                            + encode(search_txt)
                                            + "%' and input_status='0')";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20151215123120_242")) {
                                    where = where
                                            + " and (input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_address_1333_903_2 like '%"
                                            + encode(search_txt)
                                            + "%' and input_status='0')";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20151204102639_505")) {
                                    where = where
                                            + " and (input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' OR fld_address_1331_76_2 like '%"
                                            + encode(search_txt)
                                            + "%' and input_status='0')";
                                } else {
                                    where = where
                                            + " and input_f_name like '%"
                                            + encode(search_txt)
                                            + "%' and input_status='0'";
                                }
                            }
                            Cursor c_val;
                            // One form type also sorts by an owner column after the date; all
                            // others sort newest input_date first.
                            if (ins_t_cust_id.equals("INSP_TYPE__20150902103847_352")) {
                                c_val = DataBaseHelper.SelectTablefunction(value_table_name,
                                        where + " ORDER BY input_date desc, fld_owner_n_705_704_1 asc");
                            } else {
                                c_val = DataBaseHelper.SelectTablefunction(value_table_name,
                                        where + " ORDER BY input_date DESC ");
                            }

                            if (c_val.getCount() > 0) {
                                /**
                                 * Load dynamic header
                                 */

                                String col_name[] = new String[c_val.getCount() + 1];
                                // Index 0 of these arrays holds the header line and policy id 0.
                                // Rows fill indexes 1 to count, so each array is one longer than
                                // the cursor.
                                String value[] = new String[c_val.getCount() + 1];
                                String policyid[] = new String[c_val
                                        .getCount() + 1];
                                String ownersas[] = new String[c_val
                                        .getCount() + 1];

                                // The header text lists the columns that the row lines below join
                                // with |. For other types the default is just the record
                                // identifier and the date.
                                if (ins_t_cust_id.equals("INSP_TYPE__20150902103847_352")) {
                                    col_name[0] = " RECORD IDENTIFIER | ADDRESS | CITY | STATE | COUNTY | ZIP | POLICY NO | SCHEDULED DATE ";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20150715110902_435")) {
                                    col_name[0] = " RECORD IDENTIFIER | ADDRESS | POLICY NO | SCHEDULED DATE ";
                                } else if (ins_t_cust_id.equals("INSP_TYPE__20160524100309_198_1") || ins_t_cust_id.equals("INSP_TYPE__20160524100309_198")) {
                                    col_name[0] = " RECORD IDENTIFIER | SCHEDULED DATE | NO OF STORIES | BUILDING NUMBER | TYPE";
                                } else {
                                    col_name[0] = " RECORD IDENTIFIER | SCHEDULED DATE ";
                                }

                                policyid[0] = "0";
                                c_val.moveToFirst();

                                String commercialType = "";

                                for (int j = 1; j <= c_val.getCount(); j++) {
                                    String commercialFinals;
                                    if (ins_t_cust_id.equals("INSP_TYPE__20150715110902_435")) {
                                        // This type reads columns 13 and 14 by position, so
                                        // changing that table's column order changes what the line
                                        // shows.
                                        commercialFinals = decode(c_val.getString(c_val.getColumnIndex("input_f_name"))) + " | " +
                                                DataBaseHelper.convert_null(decode(c_val.getString(13)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(14)))
                                                + " | " + DataBaseHelper.convert_null
                                                (decode(c_val.getString(c_val.getColumnIndex("input_date")))) + ".";

                                    } else if (ins_t_cust_id.equals("INSP_TYPE__20150902103847_352")) {
                                        commercialFinals = DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_f_name")))) + " | "
                                                + DataBaseHelper.convert_null
                                                (decode(c_val.getString(13))) +
                                                " | " + DataBaseHelper.convert_null(decode(c_val.getString(14)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(15)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(17)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(16)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(23)))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_date")))) + ".";

                                    } else if (ins_t_cust_id.equals("INSP_TYPE__20160524100309_198_1") || ins_t_cust_id.equals("INSP_TYPE__20160524100309_198")) {
                                        // For these two type ids, the story-count column picks the
                                        // label: 1 to 3 gives Type I, 4 to 6 Type II, and 7 and
                                        // above Type III. For a value of 5, 5 > 3 and 5 < 7, so
                                        // the label is Type II. A value of 0 or below matches no
                                        // branch and keeps the previous row's label.
                                        if (!c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147")).equals("")) {
                                            if ((Integer.parseInt(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147"))) >= 1) && (Integer.parseInt(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147"))) <= 3)) {
                                                commercialType = "Commercial Type I";
                                            } else if ((Integer.parseInt(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147"))) > 3) && (Integer.parseInt(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147"))) < 7)) {
                                                commercialType = "Commercial Type II";
                                            } else if ((Integer.parseInt(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147"))) >= 7)) {
                                                commercialType = "Commercial Type III";
                                            }
                                            commercialFinals = DataBaseHelper.convert_null(decode(c_val.
                                                    getString(c_val.getColumnIndex("input_f_name")))) + " | " +
                                                    DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_date")) + " | " +
                                                    DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("fld_number__3018_927_147")))) + " | " +
                                                    DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("fld_buildin_2692_94_178")))) + " | " + commercialType)) + ".";
                                        } else {
                                            // An empty story count shows N/A twice and picks the
                                            // label by type id: the id without the _1 suffix gets
                                            // Type I, the other gets Type II / III.
                                            if (ins_t_cust_id.equals("INSP_TYPE__20160524100309_198")) {
                                                commercialType = "Commercial Type I";
                                            } else {
                                                commercialType = "Commercial Type II / III";
                                            }
                                            commercialFinals = DataBaseHelper.convert_null(decode(c_val.
                                                    getString(c_val.getColumnIndex("input_f_name")))) + " | " +
                                                    DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_date")) + " | " +
                                                    "N/A | " + "N/A" + " | " +
                                                    commercialType)) + ".";
                                        }

                                    } else {
                                        // Other types show only the record name and the input
                                        // date.
                                        commercialFinals = " " +
                                                DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_f_name"))))
                                                + " | " + DataBaseHelper.convert_null(decode(c_val.getString(c_val.getColumnIndex("input_date"))));
                                    }

                                    col_name[j] = commercialFinals;
                                    value[j] = decode(c_val
                                            .getString(c_val.getColumnIndex("input_f_name")));
                                    policyid[j] = decode(c_val
                                            .getString(c_val.getColumnIndex("input_Policy_id")));
                                    if (ins_t_cust_id
                                            .equals("INSP_TYPE__20160524100309_198") || ins_t_cust_id
                                            .equals("INSP_TYPE__20160524100309_198_1")) {
                                        ownersas[j] = decode(c_val
                                                .getString(c_val.getColumnIndex("fld_owneras_2692_878_1")));
                                    }


                                    // The model's id is the row's input_Policy_id, which is the
                                    // key hashMap groups on. The value table name and type id
                                    // travel with the display line.
                                    OpenAssignmentDataModel inspa = new OpenAssignmentDataModel();
                                    inspa.setInspectionName(col_name[j]);
                                    inspa.setDRBInspectiontypeID(ins_t_cust_id);
                                    inspa.setId(policyid[j]);
                                    inspa.setTable_name(value_table_name);

                                    inspa.setFirstName(value[j]);
                                    list_Pojo_Inspection.add(inspa);
                                    pojo_inspection = inspa;
                                    // Rows that share a policy id across different form types land
                                    // in the same group.
                                    if (!hashMap.containsKey(pojo_inspection.getId())) {
                                        ArrayList<OpenAssignmentDataModel> temp_list = new ArrayList<OpenAssignmentDataModel>();
                                        temp_list.add(pojo_inspection);
                                        hashMap.put(pojo_inspection.getId(), temp_list);
                                    } else {
                                        hashMap.get(pojo_inspection.getId()).add(pojo_inspection);
                                    }

                                    c_val.moveToNext();
                                }
                            }
                            c_val.close();
                        }
                        c_table.close();
                    }
                    cur_parent.close();


                    c.moveToNext();
                }
                // openAssignmentDataModels1 becomes a new list of all hashMap groups, including
                // groups left from earlier loader calls.
                openAssignmentDataModels1 = new ArrayList<ArrayList<OpenAssignmentDataModel>>();

                for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : hashMap.entrySet()) {
                    openAssignmentDataModels1.add(entry.getValue());


                }
            } else {
                String no_frm = cf.noforms;
                String no_mod = cf.nomode;

            }
        } catch (Exception e) {

        }
    }

    /**
     * Non-admin loader. It reads this inspector's order records from tblOrderInspection in the
     * listed status combinations and builds one model per record. It collects their inspection
     * types for the spinner and groups the models by SRID in hashMap. The type cursor c only
     * contributes its count.
     */
    private void showCompletedList(Cursor c) {
        try {


            // Only these StatusId/SubStatusID pairs are listed here: 1/0, 2/0, 50/0, 50/51, 50/52
            // and 40/41. Rows come newest InspectionDate first.
            String qry = "SELECT * FROM tblOrderInspection WHERE ((StatusId = 1 and SubStatusID = 0 ) or (StatusId = 2 and SubStatusID = 0 ) or (StatusId = 50 and SubStatusID = 0 ) or (StatusId = 50 and SubStatusID = 51 ) or "
                    + "(StatusId = 50 and SubStatusID = 52 ) or (StatusId = 40 and SubStatusID = 41 )) AND InspectorId='" + DataBaseHelper.inspector_id + "' Order By InspectionDate DESC";

            Cursor ck = DataBaseHelper.db.rawQuery(qry, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1, 1, 1);

            insp_list.setAdapter((BaseExpandableListAdapter) null);
            counts = c.getCount();
            list_Pojo_Inspection = new ArrayList<OpenAssignmentDataModel>();
            // The records are read when either cursor has rows; when both are empty, the no-record
            // view is shown instead.
            if (c.getCount() > 0 || ck.getCount() > 0) {
                rws = c.getCount();
                c.moveToFirst();
                ck.moveToFirst();

                for (int i = 1; i <= ck.getCount(); i++) {

                    // Types are added once per record, duplicates included; after the loop they
                    // are reduced to a sorted distinct list.
                    listOfInspectionName.add(ck.getString(ck.getColumnIndex("InspectionType")));


                    pojo_inspection = new OpenAssignmentDataModel();
                    pojo_inspection.setInspectionName(ck.getString(ck.getColumnIndex("InspectionType")));
                    pojo_inspection.setDRBInspectiontypeID(ck.getString(ck.getColumnIndex("DRBInspectiontypeID")));
                    pojo_inspection.setId(ck.getString(ck.getColumnIndex("SRID")));
                    pojo_inspection.setFirstName(ck.getString(ck.getColumnIndex("FirstName")));


                    // Looks up the record's value table through tb_DRB_Inspectionparent. When no
                    // parent row exists, table_name keeps the value from the previous record or
                    // from an earlier call.
                    Cursor cur_inspection = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + ck.getString(ck.getColumnIndex("DRBInspectiontypeID")) + "' ");

                    if (cur_inspection.getCount() > 0) {
                        cur_inspection.moveToFirst();
                        table_name = cur_inspection.getString(cur_inspection.getColumnIndex("In_P_value_table_name"));
                        cur_inspection.close();
                    }

                    pojo_inspection.setTable_name(table_name);
                    pojo_inspection.setInspectionStatus(ck.getString(ck.getColumnIndex("InspectionStatus")));
                    pojo_inspection.setPolicyNumber(ck.getString(ck.getColumnIndex("PolicyNumber")));
                    pojo_inspection.setLastName(ck.getString(ck.getColumnIndex("LastName")));
                    pojo_inspection.setAddress(ck.getString(ck.getColumnIndex("Address")));
                    pojo_inspection.setCity(ck.getString(ck.getColumnIndex("City")));
                    pojo_inspection.setState(ck.getString(ck.getColumnIndex("State")));
                    pojo_inspection.setZip(ck.getString(ck.getColumnIndex("Zip")));

                    pojo_inspection.setRegisterDate(ck.getString(ck.getColumnIndex("RegisterDate")));

                    list_Pojo_Inspection.add(pojo_inspection);
                    try {
                        // SRID is the grouping key, so records with the same SRID form one group.
                        if (!hashMap.containsKey(pojo_inspection.getId())) {
                            ArrayList<OpenAssignmentDataModel> temp_list = new ArrayList<OpenAssignmentDataModel>();
                            temp_list.add(pojo_inspection);
                            hashMap.put(pojo_inspection.getId(), temp_list);
                        } else {
                            hashMap.get(pojo_inspection.getId()).add(pojo_inspection);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ck.moveToNext();
                }

                // Duplicates are removed through a HashSet, the names are sorted through a
                // TreeSet, and All is moved to the front. For All, Roof, Home, Roof: the set gives
                // All, Home, Roof; removing All leaves Home, Roof; inserting at 0 gives All, Home,
                // Roof. TreeSet uses case-sensitive natural order, so uppercase initials sort
                // before lowercase ones.
                HashSet<String> listToSet = new HashSet<String>(listOfInspectionName);
                listOfInspectionName.clear();
                TreeSet<String> sortedSet = new TreeSet<String>(listToSet);
                listOfInspectionName.addAll(sortedSet);
                listOfInspectionName.remove("All");
                listOfInspectionName.add(0,"All");
                // Groups come out in HashMap iteration order, so the query's InspectionDate
                // ordering is not kept across groups.
                openAssignmentDataModels1 = new ArrayList<ArrayList<OpenAssignmentDataModel>>();

                for (Map.Entry<String, ArrayList<OpenAssignmentDataModel>> entry : hashMap.entrySet()) {
                    openAssignmentDataModels1.add(entry.getValue());
                }
            } else {
                String no_frm = cf.noforms;
                String no_mod = cf.nomode;

                findViewById(R.id.no_record).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the create-form dialog, where the user types a form name and picks a category. Save
     * inserts a new row into tb_DRB_Inspectiontype and opens Add_edit_module; Duplication opens
     * Duplication to copy an existing template. Both reject names that already exist, compared
     * without regard to case.
     */
    public void show_creatalert(Context c) {
        Random rn = new Random();
        sv = new Static_variables();
        final Dialog dialog = new Dialog(c,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setContentView(R.layout.alert);

        final EditText ed = (EditText) dialog
                .findViewById(R.id.ed_values);

        dialog.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
        Spinner cat = (Spinner) dialog.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        // The spinner shows column 1 of each category entry. The chosen index is later used to
        // read column 0, which is the value stored with the form.
        String insp_cate[] = new String[Static_variables.Inspection_category.length];
        for (int i = 0; i < Static_variables.Inspection_category.length; i++) {
            insp_cate[i] = Static_variables.Inspection_category[i][1];
        }
        cat.setAdapter(new MySpinnerAdapter(c, R.layout.view_spinner_item,
                insp_cate));

        Button save = (Button) dialog.findViewById(R.id.save);
        save.setText("Start New Form");
        Button clear = (Button) dialog.findViewById(R.id.clear);
        Button duplication = (Button) dialog.findViewById(R.id.duplication);
        ImageView helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
        ImageView help_insp_name = (ImageView) dialog
                .findViewById(R.id.help_insp_name);

        help_insp_name.setOnClickListener(view -> {
            Intent inte1 = new Intent(getApplicationContext(), Helper_page.class);
            inte1.putExtra("header", "Form Name");
            inte1.putExtra("description",
                    "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
            // Results returned to onActivityResult are told apart by request code; the help page
            // uses help_activity_code.
            startActivityForResult(inte1, Static_variables.help_activity_code);
        });
        ((TextView) dialog.findViewById(R.id.txthead))
                .setText("CREATE NEW FORM");
        cf.set_normal_font_for_all((ViewGroup) dialog
                .findViewById(R.id.maintable));

        cf.set_header_fonts((TextView) dialog.findViewById(R.id.txthead));

        helpclose.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before dismissing, since it could otherwise stay open over the
            // list.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            dialog.dismiss();

        });
        clear.setOnClickListener(view -> {
            ed.setText("");
        });
        save.setOnClickListener(view -> {
            String inspectionname = ed.getText().toString().trim();
            if (!inspectionname.isEmpty()) {
                // The name is encoded before the lookup because names are stored encoded. COLLATE
                // NOCASE makes Roof and roof count as the same name.
                Cursor cursor = DataBaseHelper
                        .SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='"
                                + encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                if (cursor.getCount() > 0) {
                    cf.show_toast(parent, "Form name already available.", 0);
                    ed.setText("");
                } else {
                    // The new form id is INSP_TYPE_ plus a 14-digit yyyyMMddHHmmss timestamp and a
                    // random number from 0 to 999, appended without padding. A draw of 7 therefore
                    // adds one digit, and a draw of 512 adds three.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String formattedDate = df.format(new Date());
                    String GUID = "INSP_TYPE_"
                            + formattedDate + rn.nextInt(1000);

                    // Id is computed as max(Id)+1 inside the insert. The name and category are
                    // stored encoded, and the inspector is recorded as both owner and publisher.
                    DataBaseHelper.db
                            .execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id) VALUES "
                                    + "((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"
                                    + DataBaseHelper.inspector_id + "','" + GUID + "','"
                                    + encode(ed.getText().toString().trim())
                                    + "','1','"
                                    + encode(Static_variables.Inspection_category[cat
                                    .getSelectedItemPosition()][0])
                                    + "','"
                                    + DataBaseHelper.inspector_id
                                    + "')");

                    cf.show_sucessdialog(
                            View_Completed_Inspections.this,
                            parent,
                            "Form name created successfully ", 1);

                    String iname = "";
                    Intent inspecAdd = new Intent(c, Add_edit_module.class);
                    // Reads the new row back by inspector and name to get its custom id for
                    // Add_edit_module. If nothing is found, the intent is sent without
                    // Inspection_type_id.
                    Cursor c_tb_TempInspectionAssignment = DataBaseHelper
                            .SelectTablefunction("tb_DRB_Inspectiontype",
                                    " WHERE ins_t_inspector_id='"
                                            + DataBaseHelper.inspector_id + "' and Ins_t_name='"
                                            + encode(ed.getText().toString().trim())
                                            + "' ");
                    if (c_tb_TempInspectionAssignment.getCount() > 0) {
                        c_tb_TempInspectionAssignment.moveToFirst();
                        iname = c_tb_TempInspectionAssignment.getString(c_tb_TempInspectionAssignment
                                .getColumnIndex("ins_t_custom_id"));
                        inspecAdd.putExtra("Inspection_type_id", iname);
                    }
                    c_tb_TempInspectionAssignment.close();
                    inspecAdd.putExtra("Insp_create", true);

                    inspecAdd.putExtra("Inspection_name", ed.getText().toString().trim());
                    startActivityForResult(inspecAdd,
                            Static_variables.add_edit_code);

                    dialog.dismiss();
                    // Resets the edit-template flag after the editor is launched.
                    Sessiondata.getInstance().setFlag_edit_template(0);
                }
                cursor.close();
            } else {
                cf.show_toast(parent, "Please enter form name", 0);
            }

        });
        duplication.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("Check ", "Value " + ed.getText().toString().trim());
                String name = ed.getText().toString().trim();
                if (!name.equals("")) {
                    Cursor cursor = DataBaseHelper.SelectTablefunction(
                            "tb_DRB_Inspectiontype", " WHERE Ins_t_name ='"
                                    + encode(ed.getText().toString().trim())
                                    + "' COLLATE NOCASE");
                    // Duplication requires a name not yet in use. The copy is started as a
                    // Template with inspection id 0 and the category value from column 0.
                    if (cursor.getCount() == 0) {
                        Intent inspecAdd = new Intent(c,
                                Duplication.class);
                        inspecAdd.putExtra("inspector_id",
                                DataBaseHelper.inspector_id);
                        inspecAdd.putExtra("name",
                                ed.getText().toString().trim());
                        inspecAdd.putExtra("cat_name",
                                Static_variables.Inspection_category[cat
                                        .getSelectedItemPosition()][0]);
                        inspecAdd.putExtra("ins_m_inspecion_id", "0");
                        inspecAdd.putExtra("type", "Template");
                        startActivityForResult(inspecAdd,
                                Static_variables.duplication_code);
                        Sessiondata.getInstance().setFlag_edit_template(0);

                    } else {
                        cf.show_toast(parent,
                                "Form name already exist", 0);
                    }
                    cursor.close();
                } else {
                    cf.show_toast(parent, "Please enter form name.", 0);
                }

            }

        });
        dialog.show();
    }

    /**
     * Shows the enable/disable menu rows only when the role is admin, compared ignoring case, then
     * attaches the recycler.
     */
    public void intialize() {
        if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_Menu_Enable_Disable_Forms)
                    .setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Category)
                    .setVisibility(View.GONE);
            findViewById(R.id.relative_Menu_Enable_Disable_Inspector)
                    .setVisibility(View.GONE);
        }

        openAssignmentRecycler = findViewById(R.id.closed_assignment_recyclerview);

        // Called from onCreate before the adapter is built, so this first setAdapter receives
        // null; onCreate sets the layout manager and adapter again afterwards.
        openAssignmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        openAssignmentRecycler.setAdapter(openAssignmentAdapter);
    }

    /**
     * For every dynamic parent table registered for the current inspection_type_id field,
     * downloads that table's rows for the policy via GetSixPointDetailsbyPolicyIdForMatrix. With
     * no registered tables, nothing happens.
     */
    private void GetMatrixDetails(String policyID) throws IOException,
            XmlPullParserException {
        String qry = " SELECT * FROM tb_DRB_Inspectiondynamicparent WHERE In_D_type_id='"
                + inspection_type_id + "'";
        Cursor Inspdyparent = DataBaseHelper.db.rawQuery(qry, null);
        if (Inspdyparent.getCount() > 0) {
            Inspdyparent.moveToFirst();

            // A do-while is used because the cursor is already on its first row; each call makes
            // its own SOAP request.
            do {
                // Call Web service and add in to table
                GetSixPointDetailsbyPolicyIdForMatrix(
                        policyID,
                        Inspdyparent
                                .getString(Inspdyparent
                                        .getColumnIndex("In_D_value_table_name")));
            } while (Inspdyparent.moveToNext());
        }

    }

    /**
     * Fetches the property and inspector coordinates for a policy with the GEOMAP_LIST SOAP call
     * and stores them in GEO_location_info as lat,long text.
     */
    private void GetInspectionLocation(String policyID) throws IOException,
            XmlPullParserException {
        String latlong = "";
        String ins_latlong = "";
        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GEOMAP_LIST";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("PolicyId", policyID);
        envelope.setOutputSoapObject(request);
        new MarshalBase64().register(envelope);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.service.example/Service.asmx");

        androidHttpTransport.call(wb.NAMESPACE + "GEOMAP_LIST", envelope);
        SoapObject result = (SoapObject) envelope.getResponse();
        // Coordinates are read only when the Status property is the string true; otherwise both
        // pairs stay empty.
        if (result.getProperty("Status").toString().equals("true")) {
            String latitude = result.getProperty("Latitude")
                    .toString().trim();
            String Longitude = result.getProperty("Longtude")
                    .toString().trim();
            // A pair is kept only when both halves are non-empty; for 1.5 and -2.25 the stored
            // text is 1.5,-2.25.
            if (!latitude.equals("") && !Longitude.equals("")) {
                latlong = latitude + "," + Longitude;

            }
            String Inspectors_latitude = result.getProperty(
                    "Inspectors_latitude").toString().trim();
            String Inspectors_Longitude = result.getProperty(
                    "Inspectors_longitude").toString().trim();
            if (!Inspectors_latitude.equals("")
                    && !Inspectors_Longitude.equals("")) {
                ins_latlong = Inspectors_latitude + ","
                        + Inspectors_Longitude;

            }
        }
        // The old row is always deleted and a new one inserted, even when the call reported no
        // location; in that case both columns hold empty strings.
        DataBaseHelper
                .db.execSQL(" DELETE FROM GEO_location_info WHERE policy_id=?",
                new Object[]{policyID});
        sql = "INSERT INTO GEO_location_info(inspection_type_id,policy_id,inspector_id,latlong,inspector_latlong) VALUES "
                + "(?, ?, ?, ?, ?)";
        DataBaseHelper.db.execSQL(sql, new Object[]{
                inspection_type_id,
                policyID,
                DataBaseHelper.inspector_id,
                latlong,
                ins_latlong});

    }

    /**
     * Wraps a table or column name in double quotes for SQLite and doubles any quote inside it, so
     * a"b becomes "a""b". Names come from the server's XML and go into SQL text, while values go
     * through bound arguments.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Downloads one policy's row for a form value table with the GETSIXPOINTDETAILSBYPOLICYIDINXML
     * SOAP call and replaces the local row. The XML answer is flattened into one INSERT: each text
     * node becomes a column named after the most recent start tag, with its text URL-encoded as
     * the value.
     */
    private void GetSixPointDetailsbyPolicyId(String policyID,
                                              String tablename) throws IOException, XmlPullParserException {
        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GETSIXPOINTDETAILSBYPOLICYIDINXML";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("PolicyID", policyID);
        request.addProperty("tablename", tablename);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE
                + "GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);
        SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
        myLog.v("Result", 25, "Result : " + tablename, result + "");
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String result1 = result.toString();

        xpp.setInput(new StringReader(result1));
        int eventType = xpp.getEventType();
        String tag = "";
        String columns = "", vals = "";
        List<Object> args = new ArrayList<Object>();
        // Event 2 is XmlPullParser's START_TAG and event 4 is TEXT; other events are ignored. For
        // <a>x</a><b>y z</b>, the columns become "a","b" with placeholders ?,? and arguments x and
        // y+z.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case 2:
                    tag = xpp.getName();
                    break;
                case 4:
                    // The server's inspector_id value is replaced by this device's
                    // DataBaseHelper.inspector_id.
                    if (tag.equals("inspector_id")) {

                        columns = columns + quoteIdentifier(tag) + ",";
                        vals = vals + "?,";
                        args.add(DataBaseHelper.inspector_id);
                    } else {
                        columns = columns + quoteIdentifier(tag) + ",";
                        vals = vals + "?,";
                        args.add(encode(xpp.getText()));
                    }
                    break;
            }
            eventType = xpp.next();
        }
        // Removes the trailing comma left by the loop.
        if (columns.endsWith(",")) {
            columns = columns.substring(0, columns.length() - 1);
        }
        if (vals.endsWith(",")) {
            vals = vals.substring(0, vals.length() - 1);
        }

        // The policy's existing rows are deleted and the new row inserted only when some column
        // was read, so an empty answer leaves local data as it was.
        if (!columns.equals("") && !vals.equals("")) {
            DataBaseHelper.db.execSQL(" DELETE FROM " + quoteIdentifier(tablename) + " WHERE input_Policy_id=?",
                    new Object[]{policyID});

            DataBaseHelper.db.execSQL("INSERT INTO " + quoteIdentifier(tablename) + "  (" + columns + ")VALUES ("
                    + vals + ")", args.toArray());
        }
    }

    /**
     * Matrix variant of the same download. The table must already exist locally, otherwise the
     * call is skipped. The answer can hold several rows: each row's text nodes except Id are
     * collected, and an INSERT is issued whenever a new row begins, plus one for the last row.
     */
    private void GetSixPointDetailsbyPolicyIdForMatrix(String policyID,
                                                       String tablename) throws IOException, XmlPullParserException {
        boolean checkFlag = false;
        Cursor c_table = DataBaseHelper.db
                .rawQuery(
                        "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                        new String[]{tablename});

        if (c_table != null) {
            if (c_table.getCount() > 0) {
                c_table.close();
                checkFlag = true;
            }
            c_table.close();
        }
        Log.d("Check_table_exists ", checkFlag + "");
        // An absent table ends the method before any network call.
        if (checkFlag == false) {
            return;
        }

        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GETSIXPOINTDETAILSBYPOLICYIDINXML";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("PolicyID", policyID);
        request.addProperty("tablename", tablename);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://soap.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE
                + "GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);
        SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
        // Existing rows for the policy are deleted before parsing, so an answer with no rows
        // leaves the table without rows for this policy.
        DataBaseHelper.db.execSQL(" DELETE FROM " + quoteIdentifier(tablename) + " WHERE input_Policy_id=?",
                new Object[]{policyID});

        myLog.v("Result", 25, "Result : " + tablename, result + "");
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        String result1 = result.toString();

        xpp.setInput(new StringReader(result1));
        int eventType = xpp.getEventType();
        String tag = "";
        String columns = "", vals = "";
        List<Object> args = new ArrayList<Object>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case 0:
                    break;
                case 2:
                    tag = xpp.getName();
                    break;
                case 3:
                    break;
                case 4:
                    // Id text is skipped so the local table assigns its own key. Events 0 and 3
                    // are START_DOCUMENT and END_TAG and do nothing.
                    if (!tag.equalsIgnoreCase("Id")) {
                        if (tag.equals("inspector_id")) {
                            columns = columns + quoteIdentifier(tag) + ",";
                            vals = vals + "?,";
                            args.add(DataBaseHelper.inspector_id);
                        } else {
                            columns = columns + quoteIdentifier(tag) + ",";
                            vals = vals + "?,";
                            args.add(encode(xpp.getText()));
                        }
                    }
                    break;
            }
            // Each input_auto_D_id tag starts a new matrix row, so the collected row is stored
            if (tag.equalsIgnoreCase("input_auto_D_id")) {
                // This check runs after every event while the last start tag is input_auto_D_id.
                // For rows input_auto_D_id=1, a=x followed by input_auto_D_id=2: at the second
                // id's start tag, the collected columns are input_auto_D_id and a, so that row is
                // inserted and the buffers reset. The following text event leaves only the id
                // column, which the middle branch skips until more columns arrive.
                if (columns.equalsIgnoreCase("")) {
                } else if (columns.equalsIgnoreCase(quoteIdentifier("input_auto_D_id") + ",")) {
                } else {
                    if (columns.endsWith(",")) {
                        columns = columns.substring(0, columns.length() - 1);
                    }
                    if (vals.endsWith(",")) {
                        vals = vals.substring(0, vals.length() - 1);
                    }

                    if (!columns.equals("") && !vals.equals("")) {
                        DataBaseHelper.db.execSQL("INSERT INTO " + quoteIdentifier(tablename) + "  (" + columns
                                + ")VALUES (" + vals + ")", args.toArray());
                    }
                    columns = "";
                    vals = "";
                    args.clear();
                }
            }
            eventType = xpp.next();
        }
        if (columns.endsWith(",")) {
            columns = columns.substring(0, columns.length() - 1);
        }
        if (vals.endsWith(",")) {
            vals = vals.substring(0, vals.length() - 1);
        }
        // The last row has no following input_auto_D_id tag, so it is inserted after the loop.
        if (!columns.equals("") && !vals.equals("")) {
            DataBaseHelper.db.execSQL("INSERT INTO " + quoteIdentifier(tablename) + "  (" + columns + ")VALUES ("
                    + vals + ")", args.toArray());
        }
    }

    /**
     * Starts the re-edit download in the background when online. The parameters are the policy,
     * the mode, the inspection name and the value table that GetSixPointDetailsbyPolicyId fills.
     */
    public void editReport(String policyID, String Inspection_name,
                           String table_name) {
        if (wb.isInternetOn()) {
            new Start_xporting().execute(policyID, "editreport", Inspection_name, table_name);
        } else {
            cf.show_toast(parent, "Internet Connection is not available.", 0);
        }
    }

    /**
     * Starts the report download when online; content is the policy number sent to Get_file_path.
     */
    public void download_pdf_fromserver(String content, String typeid) {
        if (wb.isInternetOn()) {
            // The type id is stored in the field because Get_file_path reads it from there. Only
            // three parameters are passed, which is enough because the download mode reads only
            // params[0].
            this.inspection_type_id = typeid;
            new Start_xporting().execute(content, "download", "");
        } else {
            cf.show_toast(parent, "Internet Connection is not available.", 0);
        }
    }

    /**
     * Asks GETDRBPDFPATH for the report path and opens it in an online document viewer. It sends
     * the policy_id field rather than content, and because it makes a network call it must run off
     * the main thread.
     */
    public void show_pdf(String content) throws IOException, XmlPullParserException {

        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GETDRBPDFPATH";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("InspectorID", DataBaseHelper.inspector_id);
        request.addProperty("InspectionID", inspection_type_id);
        request.addProperty("Policynumber", policy_id);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GETDRBPDFPATH", envelope);
        String result = envelope.getResponse().toString();
        // anyType{} is how ksoap2 renders an empty response, so it counts as no path.
        if (result != null && !result.equals("anyType{}")) {
            pdf_path = result;
            // The path is placed into the viewer URL as it is, without URL-encoding.
            String pdfUrl = String.format(Locale.ENGLISH, "https://docs.google.com/viewerng/viewer?embedded=true&url=%s", pdf_path);

            Intent pdf_cls = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
            startActivity(pdf_cls);
            handler_msg = 1;
        }
    }

    /**
     * Recomputes the screen width after a configuration change, so the side menu keeps the full
     * width.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        cf.getDeviceDimensions();
        findViewById(R.id.menu_Rl).setMinimumWidth(cf.wd);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back button closes the drawer or returns to the dashboard
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // An open drawer is closed first and the back press is consumed; the menu icon is
            // shown again and the back icon hidden.
            if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                mDrawer.closeDrawer(GravityCompat.START);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                findViewById(R.id.img_Header_Menu_Icon).setVisibility(View.VISIBLE);
                findViewById(R.id.img_Header_Back_Icon).setVisibility(View.GONE);
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {
                if (doubleBackToExitPressedOnce) {
                    doubleBackToExitPressedOnce = false;
                } else {
                    // With no inspector id the login screen is opened, otherwise the dashboard;
                    // this activity is not finished here.
                    if (DataBaseHelper.inspector_id.equals("")) {
                        Intent e = new Intent(View_Completed_Inspections.this,
                                MainActivity.class);
                        startActivity(e);
                    } else {
                        Intent e = new Intent(View_Completed_Inspections.this,
                                MainDashboard.class);
                        startActivity(e);
                    }
                }
            }

            // Returning true consumes the back key, so the default back behaviour never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Background half of the report download: looks up the report path with GETDRBPDFPATH using
     * the stored inspector id, the inspection_type_id field and the given policy. On success it
     * stores pdf_path and sets handler_msg to 1. Otherwise handler_msg stays 0 from onPreExecute
     * and the failure dialog is shown.
     */
    private void Get_file_path(String policyID) throws IOException,
            XmlPullParserException {
        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GETDRBPDFPATH";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("InspectorID", CommonFunction.GetPref(this, "Pref_InspectorId"));
        request.addProperty("InspectionID", inspection_type_id);
        request.addProperty("Policynumber", policyID);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "GETDRBPDFPATH", envelope);
        String result = envelope.getResponse().toString();
        if (result != null && !result.equals("anyType{}")) {
            pdf_path = result;

            handler_msg = 1;
        }
    }

    /**
     * Downloads every document recorded on the server for a policy into
     * DRBInspection/imported_image/<policy>. It replaces the policy's Input_documents rows with
     * one row per document and updates the progress text per document as Image j of n images.
     */
    private void GetSixInspectionImage(String policyid) throws IOException,
            XmlPullParserException {
        String imagename = "";
        Progress_staticvalues.progress_Msg = "Please wait while we are Uploading Image";
        cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "GETINSPECTIONIMAGE";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("Policyid", policyid);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.service.example/Service.asmx");


        androidHttpTransport.call(wb.NAMESPACE + "GETINSPECTIONIMAGE",
                envelope);
        SoapObject rec_obj = (SoapObject) envelope.getResponse();
        File root, dir_ex;
        InputStream input = null;
        HttpURLConnection connection;
        try {
            // Builds the three-level folder chain one mkdir at a time, starting at the first level
            // that is absent.
            String path = Environment.getExternalStorageDirectory()
                    + "/DRBInspection";
            root = new File(path);
            if (!root.exists()) {
                root.mkdir();
                File sub = new File(root, "/imported_image");
                sub.mkdir();
                sub = new File(root, "/imported_image/" + policyid);
                sub.mkdir();
            } else if (!new File(root, "/imported_image").exists()) {
                File sub = new File(root, "/imported_image");
                sub.mkdir();
                sub = new File(root, "/imported_image/" + policyid);
                sub.mkdir();
            } else if (!new File(root, "/imported_image/" + policyid).exists()) {
                File sub = new File(root, "/imported_image/" + policyid);
                sub.mkdir();
            }
            dir_ex = new File(root, "/imported_image/" + policyid);
            int j = 0;
            // All local document rows for the policy are removed before the loop. If the loop
            // stops early, only the rows inserted before the stop remain.
            DataBaseHelper.db.execSQL(" DELETE FROM Input_documents WHERE Policy_id=?", new Object[]{policyid});
            for (int i = 0; i < rec_obj.getPropertyCount(); i++) {

                j++;
                Progress_staticvalues.progress_Msg = " Image " + j + " of "
                        + rec_obj.getPropertyCount() + " images.";
                cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                SoapObject result = (SoapObject) rec_obj.getProperty(i);
                String Policy_id = "";
                String Question_id = "";
                String Doc_path = "";
                String Doc_Caption = "";
                String Doc_Order = "";
                String Doc_status = "";
                String Doc_extention = "";
                String Image_created_date = "";
                String latitude = "";
                String longitude = "";
                String file_created_date = "";


                // Each field falls back to an empty string when the server sends anyType{} or N/A.
                if (!(result.getProperty("Policy_id").toString()
                        .equals("anyType{}") || result.getProperty("Policy_id")
                        .toString().equals("N/A"))) {
                    Policy_id = result.getProperty("Policy_id")
                            .toString();
                }
                if (!(result.getProperty("Question_id").toString()
                        .equals("anyType{}") || result
                        .getProperty("Question_id").toString()
                        .equals("N/A"))) {
                    Question_id = result.getProperty("Question_id").toString();
                }
                if (!(result.getProperty("Doc_path").toString()
                        .equals("anyType{}") || result.getProperty("Doc_path")
                        .toString().equals("N/A"))) {
                    Doc_path = result.getProperty("Doc_path").toString();
                }
                if (!(result.getProperty("Doc_Caption").toString()
                        .equals("anyType{}") || result
                        .getProperty("Doc_Caption").toString()
                        .equals("N/A"))) {
                    Doc_Caption = result.getProperty("Doc_Caption").toString();
                }
                if (!(result.getProperty("Doc_Order").toString()
                        .equals("anyType{}") || result.getProperty("Doc_Order")
                        .toString().equals("N/A"))) {
                    Doc_Order = result.getProperty("Doc_Order").toString();
                }
                if (!(result.getProperty("Doc_status").toString()
                        .equals("anyType{}") || result.getProperty("Doc_status")
                        .toString().equals("N/A"))) {
                    Doc_status = result.getProperty("Doc_status").toString();
                }
                if (!(result.getProperty("Doc_extention").toString()
                        .equals("anyType{}") || result
                        .getProperty("Doc_extention").toString()
                        .equals("N/A"))) {
                    Doc_extention = result.getProperty("Doc_extention")
                            .toString();
                }
                if (!(result.getProperty("Image_created_date").toString()
                        .equals("anyType{}") || result
                        .getProperty("Image_created_date").toString()
                        .equals("N/A"))) {
                    Image_created_date = result.getProperty(
                            "Image_created_date").toString();
                }
                if (!(result.getProperty("latitude").toString()
                        .equals("anyType{}") || result.getProperty("latitude")
                        .toString().equals("N/A"))) {
                    latitude = result.getProperty("latitude").toString();
                }
                if (!(result.getProperty("longitude").toString()
                        .equals("anyType{}") || result.getProperty("longitude")
                        .toString().equals("N/A"))) {
                    longitude = result.getProperty("longitude").toString();
                }
                if (!(result.getProperty("file_created_date").toString()
                        .equals("anyType{}") || result
                        .getProperty("file_created_date").toString()
                        .equals("N/A"))) {
                    file_created_date = result.getProperty(
                            "file_created_date").toString();
                }
                // flag marks cover photos by caption text and is stored as fld_flag.
                if (Doc_Caption.contains("Cover Photo")) {
                    flag = 1;
                } else {
                    flag = 0;
                }

                // Spaces in the document path are replaced with %20 for the first request. The PDF
                // and MP4 branches close that stream and request the unreplaced Path again.
                Path = "https://soap.service.example/GetFile/GetFileByName.ashx?filename="
                        + Doc_path + "&xmlkey=InspectionFiles";
                String encodedPath = Path.replace(" ", "%20");
                URL url = new URL(encodedPath);
                connection = (HttpURLConnection) url.openConnection();
                input = connection.getInputStream();

                imagename = "";
                String mypath = "";
                File myimagefile = null;
                if (Doc_path.toLowerCase().endsWith(".pdf")) {
                    // PDF names join the policy id, question id and order with the path's
                    // extension: for P1, 12, 3 and report/a.pdf, the file is P1123.pdf.
                    imagename = Policy_id + Question_id + Doc_Order + Doc_path.substring(Doc_path.lastIndexOf("."));
                    mypath = dir_ex + "/" + imagename;
                    myimagefile = new File(mypath);
                    try {
                        input.close();
                        myimagefile.createNewFile();
                        URL url1 = new URL(Path);
                        HttpURLConnection ucon = (HttpURLConnection) url1
                                .openConnection();
                        ucon.setRequestMethod("GET");
                        ucon.connect();
                        try (InputStream isr = ucon.getInputStream();
                             FileOutputStream fos_file = new FileOutputStream(
                                     myimagefile)) {
                            int read = 0;
                            byte[] buffer = new byte[1024];
                            while ((read = isr.read(buffer)) > 0) {
                                fos_file.write(buffer, 0, read);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else if (Doc_path.toLowerCase().endsWith(".mp4")) {
                    // MP4 names append the whole document path instead of its extension.
                    imagename = Policy_id + Question_id + Doc_Order + Doc_path;
                    mypath = dir_ex + "/" + imagename;
                    myimagefile = new File(mypath);
                    try {
                        input.close();
                        myimagefile.createNewFile();
                        URL url1 = new URL(Path);
                        HttpURLConnection ucon = (HttpURLConnection) url1
                                .openConnection();
                        ucon.setRequestMethod("GET");
                        ucon.connect();
                        try (InputStream isr = ucon.getInputStream();
                             FileOutputStream fos_file = new FileOutputStream(
                                     myimagefile)) {
                            int read = 0;
                            byte[] buffer = new byte[1024];
                            while ((read = isr.read(buffer)) > 0) {
                                fos_file.write(buffer, 0, read);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    try {
                        // Other files are decoded as bitmaps and written as PNG bytes. For a file
                        // that is not an image, decodeStream returns null, compress then throws
                        // and the catch skips writing, but the database row below is still
                        // inserted.
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        String encodedImageData = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT).toString();
                        byte[] b = Base64.decode(encodedImageData, 0);

                        imagename = Policy_id + Question_id + Doc_Order + Doc_path.substring(Doc_path.lastIndexOf("."));
                        try {
                            File file = new File(dir_ex, imagename);
                            if (file.exists()) {

                                file.delete();

                            }
                            FileOutputStream out = null;
                            out = new FileOutputStream(file);
                            try {
                                out.write(b);
                            } finally {
                                out.close();
                            }

                        } catch (IOException e) {


                        } catch (Exception ex) {


                        }
                    } catch (Exception e) {

                    }
                }
                try {

                    // doc_id is the table's current MAX(doc_id) plus the running count j, and each
                    // insert raises the maximum: starting at 10, the ids are 11, 13 and 16. The
                    // stored path is the URL-encoded local file path.
                    sql = " INSERT INTO Input_documents "
                            + "SELECT (SELECT MAX(doc_id) from Input_documents)+?"
                            + " as doc_id,? as Policy_id,"
                            + "? as Question_id,'0' as Question_matrix_row_id,'0' as Question_matrix_column_id,"
                            + "? as doc_Path,? as doc_Caption,? as doc_Order,? as doc_status,"
                            + "? as doc_extention,"
                            + "? as doc_created_date, ? as fld_flag, ? as latitude ," +
                            "? as longitude, ? as file_created_date, 0 as IsUpload";
                    DataBaseHelper.db.execSQL(sql, new Object[]{
                            j,
                            Policy_id,
                            Question_id,
                            encode(Environment
                                    .getExternalStorageDirectory()
                                    + "/DRBInspection/imported_image/"
                                    + policyid + "/" + imagename),
                            encode(Doc_Caption),
                            Doc_Order,
                            Doc_status,
                            encode(Doc_extention),
                            Image_created_date,
                            String.valueOf(flag),
                            latitude,
                            longitude,
                            file_created_date});

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    // A failed insert shows the message and stops processing the remaining
                    // documents.
                    break;
                }
            }
        } catch (Exception e1) {
            Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Imports this inspector's assignments into tblOrderInspection with ImportOpenCloseAssignment,
     * sending InspectionTypeId 0 and Option 2. handler_msg starts at 4 and becomes 1 once any
     * record is processed, so an empty answer shows the no-inspections dialog.
     */
    private void GetDRBCompletedInspections() throws IOException,
            XmlPullParserException {

        DataBaseHelper dbh = new DataBaseHelper(View_Completed_Inspections.this);
        dbh.inspector_info();
        String NAMESPACE = wb.NAMESPACE;
        String METHOD_NAME = "ImportOpenCloseAssignment";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        request.addProperty("PLInspectorId", CommonFunction.GetPref(this, "Pref_InspectorId"));
        request.addProperty("InspectionTypeId", 0);
        request.addProperty("Option", 2);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "https://soap.service.example/Service.asmx");
        androidHttpTransport.call(wb.NAMESPACE + "ImportOpenCloseAssignment",
                envelope);
        SoapObject rec_obj = (SoapObject) envelope.getResponse();
        handler_msg = 4;
        // The response is a list of groups, each holding assignment objects. A failure inside a
        // group sets handler_msg to 0, even if earlier groups succeeded.
        for (int i = 0; i < rec_obj.getPropertyCount(); i++) {
            try {
                SoapObject result = (SoapObject) rec_obj.getProperty(i);
                for (int jk = 0; jk < result.getPropertyCount(); jk++) {
                    SoapObject property = (SoapObject) result.getProperty(jk);

                    // Single quotes are removed from the address before it is stored.
                    String Address = (property.getProperty("Address")
                            .toString()).replace("'", "");
                    String DRBInspectiontypeID = (property.getProperty(
                            "DRBInspectiontypeID").toString());
                    // Home Inspection records are stored with DRBInspectiontypeID 684, whatever
                    // the server sent.
                    if (property.getProperty("InspectionType").toString()
                            .equals("Home Inspection")) {
                        DRBInspectiontypeID = "684";
                    }
                    try {
                        // Removes the local copy of this SRID unless it is a scheduled record
                        // (StatusId 30, InspectionStatus SCHEDULED). A scheduled record also
                        // blocks the insert below, so local scheduled work is never overwritten.
                        String qry = "DELETE FROM tblOrderInspection WHERE SRID=? AND NOT (StatusId='30' AND InspectionStatus='SCHEDULED')";
                        DataBaseHelper.db.execSQL(qry, new Object[]{property.getProperty("SRID").toString()});

                        qry = "SELECT * FROM tblOrderInspection WHERE StatusId='30' "
                                + "AND InspectionStatus='SCHEDULED' AND SRID=?";
                        Cursor c_sch = DataBaseHelper.db.rawQuery(qry, new String[]{property.getProperty("SRID").toString()});
                        if (c_sch.getCount() == 0) {
                            // InspectionDate is stored empty and nodeName as Table, and anyType{}
                            // placeholders are stripped from the optional text fields.
                            sql = "INSERT INTO tblOrderInspection(SRID,PolicyNumber,FirstName,LastName,Address,Zip,City,State,Phone,Email,squareFootage,yearbuilt,NoOfStories,DRBInspectiontypeID,RegisterDate,InspectionType,InspectionDate,InspectionStatus,InspectionTypeId,StatusId,SubStatusId, EndTime, nodeName, StartTime,InspectorId) VALUES "
                                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                            DataBaseHelper.db.execSQL(sql, new Object[]{
                                    property.getProperty("SRID").toString(),
                                    property.getProperty("PolicyNumber")
                                            .toString().replace("anyType{}", ""),
                                    property.getProperty("FirstName")
                                            .toString(),
                                    property.getProperty("LastName")
                                            .toString(),
                                    Address,
                                    property.getProperty("Zip").toString(),
                                    property.getProperty("City").toString(),
                                    property.getProperty("State").toString(),
                                    property.getProperty("Phone").toString(),
                                    property.getProperty("Email").toString()
                                            .replace("anyType{}", ""),
                                    property.getProperty("squareFootage")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    property.getProperty("yearbuilt")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    property.getProperty("NoOfStories")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    DRBInspectiontypeID,
                                    property.getProperty("RegisterDate")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    property.getProperty("InspectionType")
                                            .toString(),
                                    "",
                                    property.getProperty("InspectionStatus")
                                            .toString(),
                                    property.getProperty("InspectionTypeId")
                                            .toString(),
                                    property.getProperty("StatusId")
                                            .toString(),
                                    property.getProperty("SubStatusId")
                                            .toString(),
                                    property.getProperty("EndTime")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    "Table",
                                    property.getProperty("StartTime")
                                            .toString()
                                            .replace("anyType{}", ""),
                                    CommonFunction.GetPref(this, "Pref_InspectorId")
                            });
                        }
                    } catch (Exception e) {
                        Log.d("data", jk + "::" + e.getMessage());
                    }

                    // Reached even when the insert for this record failed, because the inner catch
                    // only logs.
                    handler_msg = 1;
                }
            } catch (Exception e) {
                handler_msg = 0;
            }
        }

    }

    /**
     * A result from the search screen rebuilds the type query from its category, name and search
     * text, this time also including Public forms, and reruns the loader for the current role. Any
     * other successful result only stores current_txt as search_txt for the admin loader's WHERE
     * clause.
     */
    protected void onActivityResult(int requestcode, int resultcode,
                                    Intent valueIntent) {
        super.onActivityResult(requestcode, resultcode, valueIntent);
        if (resultcode == RESULT_OK
                && requestcode == Static_variables.search_code) {
            cur_cat = valueIntent.getExtras().getString("Category");
            cur_catname = valueIntent.getExtras().getString("Category_name");
            cur_search = valueIntent.getExtras().getString("Search_txt");

            String dwnld_qry = "  WHERE (ins_t_inspector_id='"
                    + DataBaseHelper.inspector_id + "' or Ins_t_mode='Public' ) and "
                    + "(ins_t_status='true' or 'admin'='"
                    + DataBaseHelper.inspector_role + "') and ins_t_comp_status='true'  ";
            // The search text is encoded because names are stored encoded; LIKE with % on both
            // sides matches it anywhere in the name.
            if (!cur_search.equals("")) {
                dwnld_qry += " and Ins_t_name like '%" + encode(cur_search)
                        + "%' COLLATE NOCASE";
            }
            if (!cur_cat.equals("")) {
                dwnld_qry += " and Ins_t_category='" + cur_cat + "'";
            }
            dwnld_qry += " order by Ins_t_name asc";

            Cursor c = DataBaseHelper.SelectTablefunction(
                    "tb_DRB_Inspectiontype", dwnld_qry);
            if (DataBaseHelper.inspector_role.toLowerCase().equals("admin")) {
                show_dynamiclist_new(c);
            } else {
                showCompletedList(c);

            }

            c.close();

        } else if (resultcode == RESULT_OK) {
            search_txt = valueIntent.getExtras().getString("current_txt");
        }
    }

    public void Clicker(View v) {
    }

    /**
     * Runs server work off the main thread. The params are the policy or content, the mode, the
     * inspection name and, for editreport, the value table. The mode decides the calls in
     * doInBackground and the dialog in onPostExecute.
     */
    class Start_xporting extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the result to failure, so a mode that sets nothing reports failure.
            handler_msg = 0;
            Progress_staticvalues.progress_live = true;
            Progress_staticvalues.progress_title = "DOWNLOADING REPORTS";
            Progress_staticvalues.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
            cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
            ProgressBar
                    .showCommonProgressDialog_globalvalue(View_Completed_Inspections.this);
        }


        /**
         * Each mode first sets the shared progress title and message, then makes its blocking
         * network calls on this worker thread.
         */
        protected String doInBackground(String... params) {
            try {
                // The modes: import refreshes tblOrderInspection; download resolves the report
                // path; editreport pulls the form data, matrix tables, location and documents for
                // a policy; HomeInspection imports through the Retrofit API and downloads the
                // order's photos.
                if (params[1].equals("import")) {
                    Progress_staticvalues.progress_live = true;
                    Progress_staticvalues.progress_title = "IMPORTING COMPLETED INSPECTION RECORDS";
                    Progress_staticvalues.progress_Msg = "Please wait while we are importing completed inspections from server, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    GetDRBCompletedInspections();
                } else if (params[1].equals("download")) {

                    Progress_staticvalues.progress_live = true;
                    Progress_staticvalues.progress_title = "DOWNLOADING REPORTS";
                    Progress_staticvalues.progress_Msg = "Please wait while we are downloading your Inspection Report, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    Get_file_path(params[0]);
                } else if (params[1].equals("editreport")) {
                    Progress_staticvalues.progress_live = true;
                    Progress_staticvalues.progress_title = "EDITING REPORTS";
                    Progress_staticvalues.progress_Msg = "Please wait while we are re-editing, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    // The form row is fetched before the matrix tables, location and documents.
                    // publishProgress triggers onProgressUpdate, which does nothing.
                    GetSixPointDetailsbyPolicyId(params[0], params[3]);
                    GetMatrixDetails(params[0]);
                    publishProgress();
                    GetInspectionLocation(params[0]);
                    Progress_staticvalues.progress_Msg = "Please wait while we are downloading images from the server, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    GetSixInspectionImage(params[0]);

                    handler_msg = 1;
                } else if (params[1].equals("HomeInspection")) {
                    Progress_staticvalues.progress_live = true;
                    Progress_staticvalues.progress_title = "EDITING REPORTS";
                    Progress_staticvalues.progress_Msg = "Please wait while we are re-editing, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    importPlData(params[0]);
                    publishProgress();
                    Progress_staticvalues.progress_Msg = "Please wait while we are downloading images from the server, it may take few minutes.";
                    cf.setProgressMessageContent(Progress_staticvalues.progress_Msg);
                    downloadFile(params[0]);
                    handler_msg = 1;
                }
            } catch (Exception e) {
                // An exception from any mode reports failure.
                handler_msg = 0;
            }
            // The result string joins the first three parameters with commas, so every execute
            // call must pass at least three; import passes four empty values and gets ,import,.
            postextvalue = params[0] + "," + params[1] + "," + params[2];
            return postextvalue;
        }

        /**
         * Runs on the main thread: dismisses the progress dialog if one exists, then picks a
         * dialog from handler_msg and the mode.
         */
        protected void onPostExecute(String result) {
            Progress_staticvalues.progress_live = false;
            if (ProgressBar.commonProgressDialog != null) {
                ProgressBar.dismiss();
            }
            // split drops trailing empty strings, so ,import, gives an empty string and import,
            // and index 1 is still the mode. A comma inside the policy or inspection name would
            // shift the fields.
            String[] separatedBy_Comma = result.split(",");
            if (handler_msg == 0) {
                // When a re-edit fails, OK goes to Inspection_listing with this screen's extras,
                // or simply finishes when there are none.
                if (separatedBy_Comma[1].equals("editreport") || separatedBy_Comma[1].equals("HomeInspection")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                            .setMessage("Sorry we have some problem in downloading your report. Please try again later.")
                            .setPositiveButton("OK", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent extra_value = new Intent(View_Completed_Inspections.this, Inspection_listing.class);
                                    Bundle b = getIntent().getExtras();
                                    if (b != null) {
                                        extra_value.putExtras(b);
                                        startActivity(extra_value);
                                    } else {
                                        finish();
                                    }
                                    if (dialog1 != null)
                                        dialog1.dismiss();
                                }
                            }).setTitle("DOWNLOAD FAILURE").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                            .setMessage("Sorry we have some problem in downloading your report. Please try again later.")
                            .setPositiveButton("OK", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).setTitle("DOWNLOAD FAILURE").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                }
            } else if (handler_msg == 4) {
                AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                        .setMessage("No inspections to import")
                        .setPositiveButton("OK", new Dialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                if (separatedBy_Comma[1].equals("editreport") || separatedBy_Comma[1].equals("HomeInspection")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                            .setMessage("You are ready to re-edit the inspection.")
                            .setPositiveButton("OK", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog1 != null && dialog1.isShowing())
                                        dialog1.dismiss();

                                    Intent extra_value;
                                    // HomeInspection opens HomeInspectionActivity with the SRID
                                    // and the address captured during the import. editreport opens
                                    // TemplateHomePage with the policy, the inspection name from
                                    // index 2, and the table_name and inspection_type_id fields.
                                    if (separatedBy_Comma[1].equals("HomeInspection")) {
                                        extra_value = new Intent(getApplicationContext(),
                                                HomeInspectionActivity.class);
                                        extra_value.putExtra("SRID", separatedBy_Comma[0]);
                                        extra_value.putExtra("OrderAddress", homeInsAddress);
                                        extra_value.putExtra("inspectorId",
                                                CommonFunction.GetPref(getApplicationContext(), "Pref_InspectorId"));
                                        startActivity(extra_value);
                                    } else {
                                        extra_value = new Intent(getApplicationContext(),
                                                TemplateHomePage.class);
                                        extra_value.putExtra("Policy_id", separatedBy_Comma[0]);
                                        extra_value.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                                        extra_value.putExtra("Module_id", "0");
                                        extra_value.putExtra("table_name", table_name);
                                        extra_value.putExtra("Inspection_id", inspection_type_id);
                                        extra_value.putExtra("Inspection_name", separatedBy_Comma[2]);
                                        extra_value.putExtra("navigation", "Completed");
                                        startActivity(extra_value);
                                    }
                                }
                            }).setTitle("Re-Edit Inspection").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                } else if (separatedBy_Comma[1].equals("import")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                            .setMessage("Completed Inspections Downloaded Successfully")
                            .setPositiveButton("OK", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The query result is not kept; finishing and starting the
                                    // same intent reloads the lists from the refreshed tables.
                                    DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype",
                                            " WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id
                                                    + "' and (ins_t_status='true' or 'admin'='"
                                                    + DataBaseHelper.inspector_role + "') and ins_t_comp_status='true' order by Ins_t_name asc");

                                    Intent in = getIntent();
                                    finish();
                                    startActivity(in);
                                }
                            }).setTitle("DOWNLOAD SUCCESS").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                } else if (separatedBy_Comma[1].equals("download")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(View_Completed_Inspections.this)
                            .setMessage("Inspection Report Downloaded Successfully")
                            .setPositiveButton("OK", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // pdf_path was set by Get_file_path in the background;
                                        // failures to open the viewer are ignored.
                                        String pdfUrl = String.format(Locale.ENGLISH, "https://docs.google.com/viewerng/viewer?embedded=true&url=%s", pdf_path);
                                        Intent pdf_cls = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                                        startActivity(pdf_cls);
                                    } catch (Exception e) {

                                    }
                                }
                            }).setTitle("DOWNLOAD SUCCESS").create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                }
            }

        }

        protected void onProgressUpdate(String... values) {
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the service banner and the import button each time the screen returns to the
        // foreground.
        super.onResume();
        Check_Form_Loading_Service();
    }

    @Override
    protected void onDestroy() {
        // BG_Service_View is static, so a newer instance may already own it. The check keeps an
        // old instance from unregistering and clearing the current one.
        if (BG_Service_View != null && BG_Service_View.getContext() == this) {
            sharedpreferences.unregisterOnSharedPreferenceChangeListener(prefListener);
            BG_Service_View = null;
        }
        super.onDestroy();
    }

    /**
     * Syncs the import button and the banner with Form_Submit_Service. The button is hidden while
     * the service runs, and the S_BG_Form_Service message decides the banner text and whether the
     * screen restarts or leaves.
     */
    public void Check_Form_Loading_Service() {

        //Check Service Running
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running services for Form_Submit_Service by class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (Form_Submit_Service.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
            }
        }
        importCompletedAssignment.setVisibility(serviceRunning ? View.GONE : View.VISIBLE);


        //Check Preference
        if (sharedpreferences.contains("S_BG_Form_Service")) {

            String BG_Service_Message = sharedpreferences.getString("S_BG_Form_Service", "");

            //Check Empty String
            if (BG_Service_Message.equals("")) {
                importCompletedAssignment.setVisibility(View.VISIBLE);
                BG_Service_View.setVisibility(View.GONE);
            } else {

                // The banner is shown only while the service is running; once shown, it stays
                // until an empty or Exception: message hides it.
                if (BG_Service_View.getVisibility() == View.GONE && serviceRunning == true) {
                    BG_Service_View.setVisibility(View.VISIBLE);
                }

                Notify_Text.setText(BG_Service_Message);

                // Generating Report... restarts this screen, so the list reloads from the
                // database.
                if (BG_Service_Message.equals("Generating Report...")) {
                    //  Recreate Activity
                    startActivity(getIntent());
                    finish();
                } else {
                    // A message containing Exception: hides the banner and returns to the
                    // dashboard.
                    if (BG_Service_Message.contains("Exception:")) {


                        BG_Service_View.setVisibility(View.GONE);

                        startActivity(new Intent(getApplicationContext(), MainDashboard.class));
                        finish();
                    }
                }
            }
        }

    }

    public void clicker(View v) {
    }

    public void onPermissionsGranted(int requestCode) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        // The final radius is the root's diagonal, which covers the view from any start point; for
        // 1080 by 1920 it is about 2202.9 px. The circle grows from radius 0 over 500 ms.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    // for onscreen button click
    public void footer_fab() {
        // Binds four pages of the folding menu, each with a different main icon and the same
        // dashboard and incomplete-list side icons. It starts on page 0, then attaches the click
        // listener declared above.
        foldingTabBarMenuView = (TabBarView) findViewById(R.id.foldingTabBarView);
        foldingTabBarMenuView.setMainBitmap(R.drawable.ic_n_menus);
        foldingTabBarMenuView.bindBtnsForPage(0, R.drawable.ic_n_exit, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(1, R.drawable.ic_n_about, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(2, R.drawable.ic_n_new_report, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.bindBtnsForPage(3, R.drawable.ic_n_shutdown, R.drawable.new_dashboard, R.drawable.new_incomplete);
        foldingTabBarMenuView.initializePage(0);
        foldingTabBarMenuView.setOnTabBarClickListener(onFoldingTabBarClickListener);
    }

    private void getcompleterec() {


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

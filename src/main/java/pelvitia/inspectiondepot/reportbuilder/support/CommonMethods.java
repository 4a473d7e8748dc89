/*
 * Shared helpers built around the Context given to the constructor, which loads a regular font,
 * opens the "DRP" preferences and a DataBaseHelper, and reads the installed version code.
 * show_creatalert builds a dialog that checks a new form name against tb_DRB_Inspectiontype, then
 * either inserts a row and opens Add_edit_module or hands the name to Duplication.
 * check_for_updates runs getversioncodefromweb on a background thread; that call writes
 * newversionname and its result goes into value. A handler then reads the shared show_handler and
 * value to pick a message or an upgrade prompt. The font helpers and the two message helpers (a
 * Snackbar and a custom Toast) serve both flows.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import pelvitia.inspectiondepot.reportbuilder.Helper_page;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.ProgressBar;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Callers create this with new and a Context, and the helpers reach assets, preferences, system
 * services and dialogs through that stored context.
 */
public class CommonMethods extends Activity {
    Context context;
    /**
     * Taken once in the constructor in yyyy-MM-dd HH:mm:ss form and never refreshed, so it records
     * when this object was built, not when it is read.
     */
    public String datewithtime;
    Typeface normal_tf;
    SharedPreferences sharedpreferences;
    Static_variables sv;
    DataBaseHelper db;
    Progress_staticvalues p_sv;
    Random rand;
    /**
     * True means no update to offer. check_for_updates overwrites it with the result of
     * getversioncodefromweb before it posts code 5, and the handler reads it only in that branch.
     */
    public boolean value=true;
    /**
     * The installed versionCode, or -1 when getAppVersionCode cannot read it;
     * getversioncodefromweb compares the server code against it.
     */
    int vcode;
    String newversioncode;
    String newversionname = "";
    /**
     * show_handler carries the outcome from the worker thread to the handler: 5 for a finished
     * check, 3 for a network or parse error, 4 for any other error. total_bar and usercheck are
     * only written, on failure.
     */
    int show_handler,total_bar,usercheck;
    public CommonMethods(Context context){
        this.context = context;
        DateFormat df = new DateFormat();
        datewithtime = DateFormat.format("yyyy-MM-dd HH:mm:ss",new Date()).toString();
        normal_tf =Typeface.createFromAsset(this.context.getAssets(), "font/sans_serif_regular.ttf");
        // Private preferences file named "DRP"; setProgressMessageContent writes into it.
        sharedpreferences = context.getSharedPreferences("DRP",MODE_PRIVATE);
        db = new DataBaseHelper(context);
        rand = new Random();
        vcode = getAppVersionCode(context);
    }
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Returns -1 when the context is null, the package manager is null, the package info is null,
     * or the package name is not found. Otherwise it returns the versionCode from the manifest.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = -1;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionCode;
    }

    public void show_creatalert(final Context context) {

        // Rebuilds db, rand and sv from the context passed in, which can differ from the one given
        // to the constructor. The messages still go through the constructor's context.
        db = new DataBaseHelper(context);
        rand = new Random();
        sv = new Static_variables();
        final Dialog dialog1 = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.getWindow().setContentView(R.layout.alert);
        final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
        View txtcat = dialog1.findViewById(R.id.txtcat);
        txtcat.setVisibility(View.VISIBLE);

        final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
        cat.setVisibility(View.VISIBLE);
        // The spinner shows column 1 of each Inspection_category row. The selected position is
        // later used to read column 0 of the same row, which is the value stored or passed on, so
        // the labels must stay in the array's order.
        String[] cat_name = new String[Static_variables.Inspection_category.length];
        for (int j = 0; j < Static_variables.Inspection_category.length; j++) {
            cat_name[j] = Static_variables.Inspection_category[j][1];
        }
        MySpinnerAdapter mySpinneAdapter = new MySpinnerAdapter(context, R.layout.view_spinner_item, cat_name);
        cat.setAdapter(mySpinneAdapter);

        Button btn_save = (Button) dialog1.findViewById(R.id.save);
        btn_save.setText("Start New Form");
        Button btn_clr = (Button) dialog1.findViewById(R.id.clear);
        Button btn_duplication = (Button) dialog1.findViewById(R.id.duplication);
        ImageView img_close = (ImageView) dialog1.findViewById(R.id.helpclose);
        ImageView insp_name_info = (ImageView) dialog1.findViewById(R.id.help_insp_name);
        insp_name_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent in = new Intent(context, Helper_page.class);
                in.putExtra("header", "Form Name");
                in.putExtra("description", "Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
                ((Activity) context).startActivityForResult(in, Static_variables.help_activity_code);
            }
        });
        TextView txthead = (TextView) dialog1.findViewById(R.id.txthead);
        txthead.setText("CREATE NEW FORM");
        ViewGroup maintab = (ViewGroup) dialog1.findViewById(R.id.maintable);

        // If the header sits inside maintable, this order matters: the header font is applied
        // after the regular font and overrides it.
        set_normal_font_for_all(maintab);
        set_header_fonts(txthead);
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the keyboard before dismissing, so it does not stay on screen over the
                // activity underneath.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                dialog1.dismiss();
            }
        });
        btn_clr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed.setText("");
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name must be non-empty. The lookup uses COLLATE NOCASE, so an
                // existing "Roof" also blocks "roof" or "ROOF".
                if (!ed.getText().toString().trim().isEmpty()) {
                    /*To check whether the same form name already exist in inspection type table*/
                    Cursor c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() > 0) {
                        show_toast_old("Form name already available.",0);
                        ed.setText("");
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        String datetime  = format.format((new Date()));
                        // The id is INSP_TYPE_ plus a 14-digit yyyyMMddHHmmss stamp plus a random
                        // 0 to 999 with no padding. For example, random 7 gives a stamp followed
                        // by "7", and random 700 a stamp followed by "700".
                        String Ins_IDt ="INSP_TYPE_"+datetime+rand.nextInt(1000);

                        // Id is computed inside the statement as max(Id)+1, which is NULL on an
                        // empty table. The inspector id fills both inspector and publisher
                        // columns, and the category code comes from column 0 of the selected row.
                        DataBaseHelper.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype"
                                + " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)"
                                + " VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'" +
                                DataBaseHelper.inspector_id + "','"+ Ins_IDt + "','" + db.encode(ed.getText().toString().trim())
                                + "','1','" +
                                db.encode(Static_variables.Inspection_category[cat.getSelectedItemPosition()][0]) + "','" +
                                DataBaseHelper.inspector_id + "')");

                        show_toast_old("Form name created successfully ",1);

                        Intent insp_type = new Intent(context, Add_edit_module.class);
                        // The first cursor is closed before c is reassigned. The re-query below
                        // matches on inspector id and exact name, without NOCASE, to read back the
                        // ins_t_custom_id just inserted; the close after the branch then closes
                        // this second cursor.
                        c.close();
                        c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype",
                                " WHERE ins_t_inspector_id='" + DataBaseHelper.inspector_id + "' and Ins_t_name='" + db.encode(ed.getText().toString().trim()) + "' ");
                        if (c.getCount() > 0) { /*****When create new id****/
                            c.moveToFirst();
                            insp_type.putExtra("Inspection_type_id", c.getString(c.getColumnIndex("ins_t_custom_id"))); /***Inspection type id is created.******/
                        }
                        insp_type.putExtra("Insp_create", true); /*** Intent value is true to make add new form ****/
                        insp_type.putExtra("Inspection_name", ed.getText().toString().trim()); /***Save the name of the new inspection to be created */
                        ((Activity) context).startActivityForResult(insp_type, Static_variables.add_edit_code);
                        // The dialog closes only on a successful create. On a duplicate name it
                        // stays open with the field cleared.
                        dialog1.dismiss();
                    }
                    c.close();
                } else {
                    show_toast_old("Please enter form name",0);
                }
            }
        });
        btn_duplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Check ", "Value " + ed.getText().toString().trim());
                // Applies the same case-insensitive name check but inserts nothing. Duplication
                // receives the name, the category code, "0" as ins_m_inspecion_id and type
                // "Template", and the dialog stays open.
                if (!ed.getText().toString().trim().equals("")) {
                    Cursor c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectiontype",
                            " WHERE Ins_t_name ='" + db.encode(ed.getText().toString().trim()) + "' COLLATE NOCASE");
                    if (c.getCount() == 0) {
                        Intent in2 = new Intent(context, Duplication.class);
                        in2.putExtra("inspector_id", DataBaseHelper.inspector_id);
                        in2.putExtra("name", ed.getText().toString().trim());
                        in2.putExtra("cat_name", Static_variables.Inspection_category[cat.getSelectedItemPosition()][0]);
                        in2.putExtra("ins_m_inspecion_id", "0");
                        in2.putExtra("type","Template");
                        ((Activity) context).startActivityForResult(in2, Static_variables.duplication_code);

                    } else {
                        show_toast_old("Form name already exist",0);
                    }
                    c.close();
                } else {
                    show_toast_old("Please enter form name.",0);
                }
            }
        });
        dialog1.show();
    }
    /**
     * @param view
     * @param Msg
     * @param clrID: 1 for success, anything else for error.
     * @description: this function is used to show the toast information..
     */
    @SuppressLint("NewApi")
    public void show_toast(View view, String Msg, int clrID){
        // clrID 1 picks the success background; 0 or any other value falls back to the default
        // error background.
        int clrCode = 0;
        if (clrID == 0) {
            clrCode = R.drawable.n_toast_background;
        } else if (clrID == 1) {
            clrCode = R.drawable.n_success_toast_background;
        } else {
            clrCode = R.drawable.n_toast_background;
        }
        Snackbar snackbar = Snackbar.make(view, Msg, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        if (clrCode == R.drawable.n_toast_background)
            snackbarView.setBackground(context.getResources().getDrawable(R.drawable.n_toast_background));
        else
            snackbarView.setBackground(context.getResources().getDrawable(R.drawable.n_success_toast_background));
        // snackbar_text is the Material Snackbar's own message view; its colour is forced to white
        // so it shows on both backgrounds.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
    public void show_toast_old(String message, int type){
        // Type 1 switches to the success background and icon. Every other type keeps the default
        // background and the yellow icon.
        int clrCode =  R.drawable.n_toast_background, imgID = R.drawable.yellowicon;
        switch(type){
            case 1: clrCode = R.drawable.n_success_toast_background;imgID = R.drawable.success_icon;break;
        }
        final Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast, null);
        TextView text = (TextView) layout.findViewById(R.id.text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.img_Toast_Icon);
        LinearLayout linearPanel = (LinearLayout) layout.findViewById(R.id.linear_Toast_Panel);
        linearPanel.setBackgroundResource(clrCode);
        imageView.setImageResource(imgID);
        text.setTextColor(Color.parseColor("#FFFFFF"));

        toast.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL, 0, 0);
        text.setText(message);
        toast.setView(layout);
        // The thread only posts a Runnable through runOnUiThread. The loop then runs on the UI
        // thread, calling show ten times with 3 ms sleeps (about 30 ms), and any exception in it
        // is swallowed.
        Thread thread = new Thread(){
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int count = 0;
                            while (count < 10) {
                                toast.show();
                                sleep(3);
                                count++;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * @param v
     * @description: this function is used to assign the header font style for the textview, editview and button..
     */
    public void set_header_fonts(View v){
        // The header font is read from assets on every call rather than cached like normal_tf.
        // setTextSize(18) is in sp and applies only to TextView instances.
        Typeface font =Typeface.createFromAsset(this.context.getAssets(), "font/PlayfairDisplaySC-Bold.otf");
        set_font(v, font);
        if (v instanceof TextView) {
            ((TextView) v).setTextSize(18);
        }
    }
    public void set_normal_font(View v){
        set_font(v, normal_tf);
    }
    private void set_font(View v,Typeface tf) {
        // EditText, RadioButton, CheckBox and Button all extend TextView, so any of them is
        // handled by this first branch.
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(tf);
        }
        else if(v instanceof EditText){
            ((EditText) v).setTypeface(tf);
        }
        else if(v instanceof RadioButton){
            ((RadioButton) v).setTypeface(tf);
        }
        else if(v instanceof CheckBox){
            ((CheckBox) v).setTypeface(tf);
        }
        else if(v instanceof Button){
            ((Button) v).setTypeface(tf);
        }
    }

    public void set_normal_font_for_all(View v){
        // Walks the tree depth-first, recursing into every ViewGroup child. Views that are neither
        // groups nor text views, such as an ImageView, are left unchanged.
        if (v instanceof ViewGroup){
            for (int index=0; index < ((ViewGroup) v).getChildCount(); index++)
                set_normal_font_for_all((((ViewGroup) v).getChildAt(index)));
        }
        else if (v instanceof TextView) {
            ((TextView) v).setTypeface(normal_tf);
        }
        else if(v instanceof EditText){
            ((EditText) v).setTypeface(normal_tf);
        }
        else if(v instanceof RadioButton){
            ((RadioButton) v).setTypeface(normal_tf);
        }
        else if(v instanceof CheckBox){
            ((CheckBox) v).setTypeface(normal_tf);
        }
        else if(v instanceof Button){
            ((Button) v).setTypeface(normal_tf);
        }
    }
    /**
     * @description: this function is used to check the internet connection is available or not
     */
    public boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connec.getActiveNetworkInfo();
        // True only when an active network exists and reports connected. An idle or missing
        // network gives false.
        if ((netInfo != null) && (netInfo.isConnected())) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * @param contexts
     * @param coordinatorLayout
     * @param namespace
     * @param Url
     * @description: this function is used to check the newer version of the reportbuilder apk
     */
    public void check_for_updates(final Context contexts, final View coordinatorLayout, final String namespace, final String Url) {
        if (isInternetOn()) {
            // Shown before the worker starts; the handler dismisses it first on every message,
            // whatever the outcome.
            ProgressBar.showCommonProgressDialog((Activity) contexts,"Checking for Updates...","Please wait");
            final Thread background = new Thread() {
                /* Created on the calling thread so the result is handled there */
                private Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        ProgressBar.dismiss();
                        // show_handler is a shared field. Each branch resets it to 0 so a later
                        // message starts clean. Only run() sets it: 5 on success, 3 or 4 on failure.
                        if (show_handler == 3) {
                            show_handler = 0;
                            show_toast(coordinatorLayout, "There is a problem on your Network. Please try again later with better Network.", 0);
                        } else if (show_handler == 4) {
                            show_handler = 0;
                            show_toast(coordinatorLayout, "There is a problem on your application. Please contact Paperless administrator.", 0);
                        } else if (show_handler == 5) {
                            show_handler = 0;
                            // value false means getversioncodefromweb found a higher server code
                            // and saved newversionname. The dialog is built on the constructor's
                            // context, while Yes launches the store page through the contexts
                            // argument.
                            if(value)
                                show_toast(coordinatorLayout,"No update available",1);
                            else {
                                final AlertDialog alert = new AlertDialog.Builder(context).create();
                                alert.setMessage("New Version " + newversionname + " of Dynamic Report Builder is available. The Previous data will not be affected , Would you like to upgrade ?");
                                alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        contexts.startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=pelvitia.inspectiondepot.reportbuilder")));
                                    }
                                });
                                // No has an empty listener, so the button only closes the dialog
                                // and nothing else changes.
                                alert.setButton(DialogInterface.BUTTON_NEGATIVE,"No",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                            }
                        }
                    }
                };

                public void run() {
                    // Gives the worker thread its own Looper. The handler belongs to the thread
                    // that created this Thread object, not to this one.
                    Looper.prepare();
                    try {
                        // value is written before show_handler is set to 5 and before the message
                        // is sent, so the handler sees both updates.
                        value = getversioncodefromweb(contexts, namespace, Url);
                        show_handler = 5;
                        handler.sendEmptyMessage(0);
                    } catch (SocketTimeoutException s) {
                        // On a failure, usercheck and total_bar change and an error message is
                        // sent to the handler.
                        usercheck = 2;
                        total_bar = 100;
                        show_handler = 3;
                        handler.sendEmptyMessage(0);
                    } catch (NetworkErrorException n) {
                        usercheck = 2;
                        total_bar = 100;
                        show_handler = 3;
                        handler.sendEmptyMessage(0);
                    } catch (IOException io) {
                        usercheck = 2;
                        total_bar = 100;
                        show_handler = 3;
                        handler.sendEmptyMessage(0);
                    } catch (XmlPullParserException x) {
                        usercheck = 2;
                        total_bar = 100;
                        show_handler = 3;
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        // Any exception other than the four above, including a
                        // NumberFormatException from parsing the server code, ends as code 4, the
                        // application-problem message.
                        usercheck = 3;
                        total_bar = 100;
                        show_handler = 4;
                        handler.sendEmptyMessage(0);
                    }
                }
            };
            background.start();

        } else {
            show_toast(coordinatorLayout, "Internet connection not available", 0);
        }
    }
    /**
     * @param context
     * @param namespace
     * @param url
     * @description: this function is used to check the newer version of the reportbuilder apk
     */
    public boolean getversioncodefromweb(Context context,String namespace,String url)
            throws NetworkErrorException, SocketTimeoutException, IOException,
            XmlPullParserException, Exception {
        // Returns false only when the server code is higher than vcode and the database step
        // succeeds. It returns true when there is no newer version, when the server code is "null"
        // or empty, or when the database step throws.
        boolean value = true;
        SoapObject Request = new SoapObject(namespace, "GETVERSIONINFORMATION");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Sends a .NET-style SOAP 1.1 request to GETVERSIONINFORMATION, with the SOAPAction built
        // as namespace plus method name.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                url);
        androidHttpTransport.call(namespace + "GETVERSIONINFORMATION", envelope);
        SoapObject response = (SoapObject) envelope.getResponse();
        // Property 0 of the response holds VersionCode and VersionName. String.valueOf turns a
        // null property into "null", which the check below screens out.
        SoapObject j = (SoapObject) response.getProperty(0);
        newversioncode = String.valueOf(j.getProperty("VersionCode"));
        newversionname = String.valueOf(j.getProperty("VersionName"));

        // Integer.parseInt is outside the inner try, so a non-numeric code such as "1.2" throws to
        // check_for_updates.
        if (!"null".equals(newversioncode) && newversioncode != null
                && !newversioncode.equals("")) {
            // Only a server code above the installed one counts as an update.
            if (vcode >= Integer.parseInt(
                    newversioncode)) {
                // With vcode 12, a server code of "12" or "11" ends here as no update, while "13"
                // takes the else branch.
                value = true;
            } else {
                try {
                    // Version is kept as a single row: it is inserted when the table is empty,
                    // otherwise every row is updated, because the UPDATE has no WHERE clause.
                    db.CreateTable(2);
                    Cursor vc = DataBaseHelper.db
                            .rawQuery(
                                    "select * from Version",
                                    null);
                    int count = vc.getCount();
                    vc.close();
                    try {
                        if (count < 1) {
                            DataBaseHelper.db
                                    .execSQL("INSERT INTO Version(VersionCode,VersionName) VALUES (?,?)",
                                            new Object[]{newversioncode, newversionname});
                        } else {
                            DataBaseHelper.db
                                    .execSQL("UPDATE Version set VersionCode=?,VersionName=?",
                                            new Object[]{newversioncode, newversionname});

                        }
                    } catch (Exception e) {
                    }
                    // Set even if the insert or update just failed, because that inner exception
                    // is ignored. Only a failure in CreateTable or the count query turns the
                    // result back to true.
                    value = false;
                } catch (Exception e) {
                    value = true;
                }
            }
        }

        return value;

    }
    /**
     * @param content
     * @description: this function is used to store the progress message in the shared preferences
     */

    public void setProgressMessageContent(String content){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("S_Progress_Message",content);
        // commit writes synchronously, so the message is on disk before this method returns.
        editor.commit();
    }

}

/*
 * Builds the app's landing screen. It fills eight text views with intro paragraphs, some with
 * inline images and tappable phrases that open the help, import and support screens, and it shows
 * the installed version name and starts entrance animations. After the root view's first layout it
 * plays a circular reveal and requests storage, camera, phone-state and location permissions
 * through the base class. onCreate adds missing columns to local tables. The OK button adds more
 * columns, renames one inspection type, then opens MainActivity when DataBaseHelper.inspector_id
 * is empty and MainDashboard otherwise.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.TopExceptionHandler;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.OptAnimationLoader;

/**
 * Extends RuntimePermissionsActivity, so the permission request goes through its
 * requestAppPermissions and the result comes back to onPermissionsGranted with the request code
 * that was passed in.
 */
public class Landing_page extends RuntimePermissionsActivity {

    CommonFunction cf;
    DataBaseHelper db;
    Webservice_config wb;
    /**
     * Root layout of landing_page. It is the view the one-shot layout listener watches and the
     * view the circular reveal is drawn on.
     */
    ViewGroup parent;

    TextView txt_Header_about, versionname;

    /**
     * All three are loaded from asset font files in onCreate. header_face styles the version
     * label, the about header and the menu icon text, sub_header styles the phone and email
     * headers, and txt_face styles every paragraph.
     */
    Typeface header_face, sub_header, txt_face;
    /**
     * fade is a single AnimationSet object, and it is started on the about header and on all eight
     * paragraph views. versionAnim runs on the version label.
     */
    AnimationSet fade, headeranim, versionAnim;
    /**
     * Request code passed with the whole five-permission array in the layout listener, not only
     * with the storage-read permission its name mentions.
     */
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up before any views or helpers are created.
        super.onCreate(savedInstanceState);

        cf = new CommonFunction(Landing_page.this);
        db = new DataBaseHelper(Landing_page.this);
        wb = new Webservice_config(Landing_page.this);

        setContentView(R.layout.landing_page);
        // Clears the stored crash details to an empty string each time this screen is created.
        cf.SetPref(Landing_page.this, "Pref_Crash_Details", "");
        // From the app's start on, an uncaught crash is written down and reported.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof TopExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(Landing_page.this));
        // Resets the session-wide edit-template flag on the Sessiondata singleton to 0 each time
        // the landing page is created.
        Sessiondata.getInstance().setFlag_edit_template(0);

        parent = findViewById(R.id.parent);

        // Work is deferred to the first layout because the reveal radius comes from getWidth and
        // getHeight, and both are 0 before the view has been measured.
        final View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // The listener removes itself first, so later layout passes (for example when text
                // or animations change) do not replay the reveal or repeat the permission request.
                v.removeOnLayoutChangeListener(this);
                // Circular reveal needs Lollipop. Below that API level neither the animation nor
                // this permission request happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal grows from the bottom centre. For a root laid out at left 0,
                    // right 1080, bottom 1920, the circle starts at (540, 1920).
                    animateRevealColorFromCoordinates(parent, right / 2, bottom);
                    final String[] PERMISSIONS = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
                    // Calling through super makes the request use the base class's permission
                    // flow, and the outcome is delivered to onPermissionsGranted with
                    // REQUEST_PERMISSION_READ_EXTERNAL_STORAGE.
                    Landing_page.super.requestAppPermissions(PERMISSIONS, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                }
            }
        };
        parent.addOnLayoutChangeListener(listener);

        versionname = findViewById(R.id.versionname);
        txt_Header_about = findViewById(R.id.txt_Header_about);
        header_face = Typeface.createFromAsset(getAssets(),"font/PlayfairDisplaySC-Bold.otf");
        sub_header = Typeface.createFromAsset(getAssets(),"font/Roboto-Medium.ttf");
        txt_face = Typeface.createFromAsset(getAssets(),"font/OpenSans-Regular.ttf");


        // The "W" is kept as its own character at index 0, so the size span below can target just
        // the range 0 to 1 as an enlarged first letter.
        SpannableStringBuilder land_first_para = new SpannableStringBuilder("W"+"elcome to Contoso's Dynamic Forms Builder, where you can build and deploy any inspection report or form in minutes (or hours depending on type / size), or take advantage of the inspection reports already available online and waiting for you to download. ");

        // This one arrow ImageSpan object is attached to the third, fourth, fifth and sixth
        // paragraphs, each at the same range 13 to 16.
        ImageSpan span = new ImageSpan(Landing_page.this, R.drawable.n_listarrow, ImageSpan.ALIGN_BASELINE);

        // Makes the first character twice the normal text size.
        land_first_para.setSpan(new RelativeSizeSpan(2f),0,1, 0);
        land_first_para.setSpan(new RelativeSizeSpan(1.5f),1,1, 0);


        // The leading blanks leave room for the arrow image placed over characters 13-16
        SpannableStringBuilder land_third_para = new SpannableStringBuilder(
                "             "+"   "+"   Forms are based on use categories. If you are searching for home inspection categories or road building categories, you select the one that suits your industry and either build your own custom forms, or download already pre-built forms within the same category."
        );

        land_third_para.setSpan(span,13,16, 0);


        // Uses the same 19-space prefix (13 + 3 + 3) as the third paragraph, so the arrow at 13 to
        // 16 lands on blanks in the same spot.
        SpannableStringBuilder land_fourth_para = new SpannableStringBuilder(
                "             "+"   "+
                        "   All forms are completely dynamic and customizable for your company. You can delete, add, insert any number of radios, options, check boxes etc. Simply use the edit link and save all edits on completion."
        );

        land_fourth_para.setSpan(span,13,16, 0);


        SpannableStringBuilder land_fifth_para = new SpannableStringBuilder(
                "             "+"   "+
                        "   All information within your profile will be used to create the final report product. Please make sure that your profile is up to date in addition to your footers and headers."
        );

        land_fifth_para.setSpan(span,13,16, 0);


        SpannableStringBuilder land_sixth_para = new SpannableStringBuilder(
                "             "+"   "+
                        "   If you want to make your form available to other users using the "+"share"+" feature, this is available but requires approval first by Contoso."
        );

        land_sixth_para.setSpan(span,13,16, 0);

        // Tapping "share" opens Helper_page with a header and a description passed as extras, and
        // starts it for a result with Static_variables.help_activity_code.
        ClickableSpan clickableSpan_import_share = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i_helper=new Intent(Landing_page.this,Helper_page.class);
                i_helper.putExtra("header", "Share");
                i_helper.putExtra("description", "After creating your Form builder you have option to submit your form builder. In that submit page have release mode, can select public option for submit your form to all users.");
                startActivityForResult(i_helper, Static_variables.help_activity_code);
            }
        };

        // The offsets come from the length of the same literal prefix used to build the text, so
        // the prefix must stay character-for-character identical. That prefix is 19 + 65 = 84
        // characters, so the link covers 84 to 89, the five letters of "share".
        land_sixth_para.setSpan(clickableSpan_import_share, ("             "+"   "+
                "   If you want to make your form available to other users using the ").length(),
                ("             "+"   "+
                        "   If you want to make your form available to other users using the ").length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        land_sixth_para.setSpan(new RelativeSizeSpan(1.5f),
                ("             "+"   "+
                        "   If you want to make your form available to other users using the ").length(),
                ("             "+"   "+
                        "   If you want to make your form available to other users using the ").length(), 0);

        // span now points to a new ImageSpan with the default bottom alignment. The paragraphs
        // above keep the arrow, because each holds the earlier object.
        span = new ImageSpan(Landing_page.this, R.drawable.ic_menu_small);


        // The text before "icon" is exactly 48 characters (3 spaces plus 45), which is why the
        // image span uses the fixed range 48 to 52. Any wording change before "icon" means
        // updating those two numbers by hand, unlike the clickable spans below, which compute
        // their offsets.
        SpannableStringBuilder land_seven_para = new SpannableStringBuilder(

                "   To download any pre-built form, click on the "+"icon"+" on the main menu and choose "+"Import User Form"+" Once downloaded you can customize and edit any of the data points on these forms to suit your needs, and re deployed to the open market for other users, if approved by Contoso"
        );

        // The menu icon image replaces the word "icon"
        land_seven_para.setSpan(span,48,52, 0);


        // Opens Import_inspection_type with a plain startActivity, so no result comes back here.
        ClickableSpan clickableSpan_import = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent inspector_home = new Intent(Landing_page.this,Import_inspection_type.class);
                startActivity(inspector_home);
            }
        };

        // The start is 48 + 4 + 29 = 81 and the end is 81 + 16 = 97, which covers exactly "Import
        // User Form". Both bounds are exclusive-exclusive, so typed text at either edge does not
        // join the link.
        land_seven_para.setSpan(clickableSpan_import, ("   To download any pre-built form, click on the "+"icon"+" on the main menu and choose ").length(),
                ("   To download any pre-built form, click on the "+"icon"+" on the main menu and choose "+"Import User Form").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Draws the link text at 0.9 of normal size over the same 81 to 97 range.
        land_seven_para.setSpan(new RelativeSizeSpan(.9f), ("   To download any pre-built form, click on the "+"icon"+" on the main menu and choose ").length(),
                ("   To download any pre-built form, click on the "+"icon"+" on the main menu and choose "+"Import User Form").length(), 0);


        SpannableStringBuilder land_eight_para = new SpannableStringBuilder(
                "   If you have any questions, please "+"Click Here"+" for IT support/feedback"
        );

        // Opens Report_to_it for a result, with fromNav set to "LandingPage" so that screen can
        // tell where it was opened from.
        ClickableSpan clickableSpan_eight_para = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent inspector_home = new Intent(Landing_page.this,Report_to_it.class);
                inspector_home.putExtra("fromNav", "LandingPage");
                startActivityForResult(inspector_home, Static_variables.help_activity_code);
            }
        };

        // The 37-character prefix puts the link at 37 to 47, the ten characters of "Click Here".
        land_eight_para.setSpan(clickableSpan_eight_para, "   If you have any questions, please ".length(),
                ("   If you have any questions, please "+"Click Here").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        land_eight_para.setSpan(new RelativeSizeSpan(.9f), "   If you have any questions, please ".length(), ("   If you have any questions, please "+"Click Here").length(), 0);

        ((TextView) findViewById(R.id.land_first_para)).setText(land_first_para);
        ((TextView) findViewById(R.id.land_second_para)).setText("The Contoso Forms Builder can be used for many applications, uses and industries. Here is an overview of some of the features:");
        ((TextView) findViewById(R.id.land_third_para)).setText(land_third_para);
        ((TextView) findViewById(R.id.land_fourth_para)).setText(land_fourth_para);
        ((TextView) findViewById(R.id.land_fifth_para)).setText(land_fifth_para);
        ((TextView) findViewById(R.id.land_sixth_para)).setText(land_sixth_para);
        ((TextView) findViewById(R.id.land_seven_para)).setText(land_seven_para);
        ((TextView) findViewById(R.id.land_eight_para)).setText(land_eight_para);

        ((TextView) findViewById(R.id.land_sixth_para)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.land_seven_para)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.land_eight_para)).setMovementMethod(LinkMovementMethod.getInstance());

        ((TextView) findViewById(R.id.land_first_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_second_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_third_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_fourth_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_fifth_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_sixth_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_seven_para)).setTypeface(txt_face);
        ((TextView) findViewById(R.id.land_eight_para)).setTypeface(txt_face);

        // Reads this app's own package info to show its versionName.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            ((TextView) findViewById(R.id.versionname)).setText("  Version : " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails the error is only printed, and the version label keeps whatever
            // text the layout gave it.
            e.printStackTrace();
        }
        versionAnim = (AnimationSet) OptAnimationLoader.loadAnimation(Landing_page.this,
                R.anim.landing_anim);
        // Because the same fade object runs on nine views, they all share one animation's timing.
        fade = (AnimationSet) OptAnimationLoader.loadAnimation(Landing_page.this,
                R.anim.blink);
        headeranim = (AnimationSet) OptAnimationLoader.loadAnimation(Landing_page.this,
                R.anim.dashboard_left_to_right);
        ((TextView) findViewById(R.id.versionname)).startAnimation(versionAnim);
        ((TextView) findViewById(R.id.txt_Header_about))
                .startAnimation(fade);
        ((TextView) findViewById(R.id.land_first_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_second_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_third_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_fourth_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_fifth_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_sixth_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_seven_para)).startAnimation(fade);
        ((TextView) findViewById(R.id.land_eight_para)).startAnimation(fade);

        ((TextView) findViewById(R.id.versionname)).setTypeface(header_face);
        ((TextView) findViewById(R.id.txt_Header_about)).setTypeface(header_face);
        ((TextView) findViewById(R.id.txt_Header_phone_no)).setTypeface(sub_header);
        ((TextView) findViewById(R.id.txt_Header_email_id)).setTypeface(sub_header);

        ((TextView) findViewById(R.id.relative_Menu_Icon)).setTypeface(header_face);

        // Add columns missing from databases created by older versions
        try {
            // getColumnIndex returns -1 for a column the query's result set does not have. The
            // check works even when the table has no rows, because the column list comes from the
            // query, not from the data.
            Cursor c=db.db.rawQuery("select * from "+"Inspector_information",null);
            c.moveToFirst();

            // Each missing column is added as VARCHAR with default '', so existing rows read back
            // an empty string instead of null.
            if(c.getColumnIndex("inspe_comp_logo")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Inspector_information"+" ADD COLUMN inspe_comp_logo VARCHAR default ''");
            }

            if(c.getColumnIndex("PLUsername")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Inspector_information"+" ADD COLUMN PLUsername VARCHAR default ''");
            }
            if(c.getColumnIndex("PLPassword")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Inspector_information"+" ADD COLUMN PLPassword VARCHAR default ''");
            }

            if(c.getColumnIndex("inspe_insp_signature")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Inspector_information"+" ADD COLUMN inspe_insp_signature VARCHAR default ''");
            }
            // The cursor's column list is the one from before any ALTER. That is fine here,
            // because each check looks at a different column.
            c.close();
        }
        catch(Exception e)
        {
            // Any exception, such as a missing table, is only printed. It skips the remaining
            // checks in this block but does not stop the blocks below.
            System.out.println("Error in alter query"+e.getMessage());
        }

        // A separate try keeps a failure on Downloaded_document from affecting the
        // Inspector_information checks, and the reverse.
        try
        {
            Cursor c=db.db.rawQuery("select * from "+"Downloaded_document",null);
            c.moveToFirst();

            if(c.getColumnIndex("Citizenpdf")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Downloaded_document"+" ADD COLUMN Citizenpdf VARCHAR default ''");
            }
            c.close();
        }
        catch(Exception e)
        {
            System.out.println("Error in alter query"+e.getMessage());
        }

        // PLinspectorid is checked with its own fresh query, so an earlier failure in the first
        // Inspector_information block does not prevent this column from being added.
        try
        {
            Cursor c=db.db.rawQuery("select * from "+"Inspector_information",null);
            c.moveToFirst();

            if(c.getColumnIndex("PLinspectorid")==-1)
            {
                db.db.execSQL("ALTER TABLE "+"Inspector_information"+" ADD COLUMN PLinspectorid VARCHAR default ''");
            }
            c.close();
        }
        catch(Exception e)
        {
            System.out.println("Error in alter query"+e.getMessage());
        }

        // These column checks and the rename run on every tap of OK, before navigation. Once the
        // columns exist, each repeat costs only the queries.
        findViewById(R.id.landing_ok).setOnClickListener(v -> {
            try{
                Cursor c = db.db.rawQuery("select * from " + "tb_DRB_Inspectiontype", null);
                c.moveToFirst();
                // Unlike the columns above, fld_download is varchar(5) with default '0', so
                // existing rows read "0".
                if (c.getColumnIndex("fld_download") == -1) {
                    db.db.execSQL("ALTER TABLE"+ " " + "tb_DRB_Inspectiontype" + " ADD COLUMN fld_download varchar(5) default '0'");
                }
                // Walks every row and decodes the stored name. For each row that decodes to "1802
                // PLUS", it runs an UPDATE that writes the encoded long-form name into rows whose
                // stored Ins_t_name is the literal '1802+PLUS'. The cursor keeps the values it
                // read before the update.
                if (c.getCount() > 0) {
                    for (int i = 0; i < c.getCount(); i++) {
                        String insp_name = db.decode(c.getString(c.getColumnIndex("Ins_t_name")));
                        System.out.println("insp_name" + insp_name);
                        if (insp_name.equals("1802 PLUS")) {
                            System.out.println("UPDATE tb_DRB_Inspectiontype set Ins_t_name='"+db.encode("UNIFORM WIND MITIGATION INSPECTION OIR-B1 - 1802(REV.01/12) PLUS")+"' where Ins_t_name='1802+PLUS'");
                            db.db.execSQL("UPDATE tb_DRB_Inspectiontype set Ins_t_name='"+db.encode("UNIFORM WIND MITIGATION INSPECTION OIR-B1 - 1802(REV.01/12) PLUS")+"' where Ins_t_name='1802+PLUS'");
                        }
                        // Moves to the next row. The loop is bounded by getCount, so it reads each
                        // row exactly once.
                        c.moveToNext();
                    }
                }
                c.close();

                // Same check-then-ALTER pattern: fld_flag is added with default '0'.
                c = db.db.rawQuery("select * from " + "Input_documents", null);
                c.moveToFirst();
                if (c.getColumnIndex("fld_flag") == -1) {
                    db.db.execSQL("ALTER TABLE" + " " + "Input_documents" + " ADD COLUMN fld_flag varchar(5) default '0'");
                }
                c.close();

                c = db.db.rawQuery("select * from " + "tb_DRB_admin_inspection_type_info", null);
                c.moveToFirst();
                // inspector_name is added as varchar(250) with default ''.
                if (c.getColumnIndex("inspector_name") == -1) {
                    db.db.execSQL("ALTER TABLE" + " " + "tb_DRB_admin_inspection_type_info" + " ADD COLUMN inspector_name varchar(250) default ''");
                }
                c.close();
            } catch (Exception e) {
                System.out.println("error in alter query=" + e.getMessage());
            }

            // The route depends only on the static DataBaseHelper.inspector_id: an empty string
            // opens MainActivity, and any other value opens MainDashboard. This activity is not
            // finished here.
            if (DataBaseHelper.inspector_id.equals("")) {
                startActivity(new Intent(Landing_page.this, MainActivity.class));
            } else {
                startActivity(new Intent(Landing_page.this, MainDashboard.class));
            }
        });

        // Tapping the about header opens the About screen.
        findViewById(R.id.txt_Header_about).setOnClickListener(view -> startActivity(new Intent(Landing_page.this,About.class)));
    }

    /**
     * Left empty, so granting the permissions triggers nothing further on this screen.
     */
    @Override
    public void onPermissionsGranted(final int requestCode) {
    }

    /**
     * On Android 11 and above, opens the all-files-access settings page for this package. If that
     * intent cannot be started, it falls back to the general all-files-access settings list. Both
     * use request code 2296, which onActivityResult checks. Below Android 11 nothing happens.
     */
    private void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        }
    }

    /**
     * Runs a 500 ms circular reveal of viewRoot from (x, y). It is started here, and the Animator
     * is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        // The radius is the view's diagonal, so the circle covers the whole view from any starting
        // point inside it. For 1080 by 1920 that gives sqrt(1080² + 1920²), about 2203 pixels.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2296 is handled. After returning from settings on Android 11 and
        // above, it checks whether all-files access was granted and shows a short toast if not,
        // with no new request.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(Landing_page.this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

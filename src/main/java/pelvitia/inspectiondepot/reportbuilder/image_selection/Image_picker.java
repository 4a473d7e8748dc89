/*
 * Attaches photos or files to one inspection question cell and stores each file as a row of the
 * Input_documents table, keyed by policy, question, matrix row and matrix column. Files come from
 * a gallery screen or from the camera. The launch extras choose one of two modes. Registration
 * mode hands a single chosen path back to the caller through the result intent. Question mode
 * writes rows and redisplays them through show_saved_values. Taps go through clicker, which checks
 * runtime permissions and records the pending action in photoClick so that onPermissionsGranted
 * can resume it. Results return in onActivityResult, which inserts, updates, deletes or renumbers
 * rows before refreshing the list; Save runs validation before writing captions and orders and
 * returning RESULT_OK.
 */
package pelvitia.inspectiondepot.reportbuilder.image_selection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import pelvitia.inspectiondepot.reportbuilder.Input_page;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inpection_fields;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inspection_image_picker;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.RuntimePermissionsFragmentActivity;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Screen activity built on the runtime-permission base activity; it also receives map and
 * location-client callbacks, but the connection callbacks below are empty, so location is only
 * read on demand when the camera is opened.
 */
public class Image_picker extends RuntimePermissionsFragmentActivity  implements OnMapReadyCallback , GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener  {
    /**
     * Kept once onMapReady delivers a map; nothing else in this class reads it.
     */
    GoogleMap gMap;
    private GoogleApiClient googleApiClient;

    public Uri CapturedImageURI;
    /**
     * Content URI given to the camera app as EXTRA_OUTPUT; grabImage reads the shot back through
     * it, and it is saved across activity recreation.
     */
    Uri imageUri;

    /**
     * Both request codes, together with REQUEST_PERMISSION_READ_EXTERNAL_STORAGE, lead back to the
     * same pending-action logic in onPermissionsGranted.
     */
    static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;
    CommonFunction cf;
    ListView lv;
    Input_inspection_image_picker im_add;
    /**
     * Drives the default caption prefix of new rows, the fld_flag choice, and the field-list
     * lookup used by delete-all.
     */
    String field_name="";
    /**
     * Upper bound compared with the current row count before a gallery or camera add; it is 1 in
     * registration mode, and 0 when the extra is absent, which makes every add refused because
     * count < 0 never holds.
     */
    int max_img=0;
    int pos;
    Static_variables sv;
    /**
     * Parsed from a string extra with Boolean.parseBoolean, so only "true" in any letter case
     * enables it, and a missing extra gives false.
     */
    boolean caption =false;
    String picturePath;
    /**
     * Stay 0.0 until a last known location is read, are reset to 0.0 when location is off, and are
     * written with camera rows only; gallery rows store empty strings.
     */
    double Latitude=0.0,Longitude=0.0;
    /**
     * True only in registration mode, where no rows are written and results go back to the caller
     * instead.
     */
    boolean Reg=false;
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;

    /**
     * Paths supplied by the caller in registration mode and forwarded to the gallery screen as its
     * current selection.
     */
    String[] selected_img;
    /**
     * Pending action, "Camera" or "Gallery", remembered so a permission grant can resume it; it is
     * cleared before resuming so one grant runs the action once.
     */
    public String photoClick="";
    String input_id;
    /**
     * Matrix row id of the cell. A value of -1 together with a dy_table_name extra makes the first
     * add create a new dynamic row, and this field is then overwritten with the generated id so
     * later adds reuse it.
     */
    int sub_question_id=0;
    /**
     * dy_pos is the matrix column id; flag is the fld_flag written with new rows. It is 1 for the
     * cover or front photo fields, 2 for the signature field (gallery path only), and otherwise
     * keeps whatever value it last held.
     */
    int dy_pos =0,flag=0;
    String policy_id="";
    View parent;
    String table_name="";
    /**
     * Holds "file:" plus the absolute path of the camera target file, so Uri.parse(...).getPath()
     * yields the plain path again.
     */
    String mCurrentPhotoPath;
    boolean pdf=false;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private String customName="";
    String insptype_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selection_imagepicker);
        cf = new CommonFunction(this);
        // The crash-details preference is reset to an empty string every time this screen is
        // created.
        String strPrefName="Pref_Crash_Details";
        CommonFunction.SetPref(Image_picker.this,strPrefName, "");
        Bundle b=getIntent().getExtras();
        if(b !=null)
        {
            // The mode is chosen by the key being present, not by its value, so a stored false
            // still takes this branch: max_img becomes 1 while Reg stays false.
            if(b.get("Registration")!=null)
            {
                Reg=b.getBoolean("Registration");
                max_img=1;
                selected_img =b.getStringArray("selected_img");
            }
            else
            {
                pos=b.getInt("pos");
                dy_pos=b.getInt("dy_pos");
                table_name=b.getString("tablename");
                input_id=b.getString("question_id");
                policy_id=b.getString("id");
                field_name=b.getString("field_name");
                customName=b.getString("Inspection_fname");

                max_img=b.getInt("max_img");
                pdf=b.getBoolean("pdf");
                // Without a sub_id extra the matrix row id stays 0.
                if(b.get("sub_id")!=null)
                {
                    sub_question_id=b.getInt("sub_id");
                }
                caption =Boolean.parseBoolean(b.getString("caption"));
            }
            // Read in either mode; it feeds the delete-all lookup and the Input_page launch.
            if(b.get("insptype_id")!=null)
            {
                insptype_id=b.getString("insptype_id");
            }
            // An absent Only_View extra reads as false; when true, the header changes and the card
            // holding the add controls is hidden.
            flag_view=b.getBoolean("Only_View");
            if(flag_view)
            {
                ((TextView)findViewById(R.id.header_text)).setText("Uploaded Items");
                ((CardView)findViewById(R.id.card_view)).setVisibility(View.GONE);
            }
        }
        // The client is only built here; onStart connects it, and getCurrentLocation depends on
        // that.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        cf.set_normal_font_for_all(findViewById(R.id.parent));
        cf.set_header_fonts(findViewById(R.id.header_text));
        lv =(ListView)findViewById(R.id.image_list);
        // Question mode lists the saved rows. Registration mode hides the list and image buttons,
        // shows the registration button, and resets the button container's layout params to full
        // width, wrap height.
        if(!Reg)
        {
            show_saved_values();
        }
        else
        {
            lv.setVisibility(View.GONE);
            findViewById(R.id.image_buttons).setVisibility(View.GONE);
            findViewById(R.id.registration_button).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.image_buttons).setLayoutParams(layoutParams);
            // Closes the shared progress dialog if one is still showing.
            if(ProgressBar.commonProgressDialog!=null)
            {
                ProgressBar.dismiss();
            }
        }
        // Used as the anchor view for the success dialogs shown after writes.
        parent=findViewById(R.id.parent);
    }


    /**
     * URL-encodes with UTF-8 and maps null to "", so "Front Photo 1" becomes "Front+Photo+1".
     * Every path, caption and extension written by this class is stored in this encoded form.
     */
    public String encode(String input)
    {
        if(input==null)
            input="";

        try {
            input= URLEncoder.encode(input,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return  input;
    }

    /**
     * Resumes the action stored in photoClick for any of the three request codes. Gallery is
     * matched ignoring case, Camera exactly. Camera goes back through clicker, so the remaining
     * permissions are checked again.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if(requestCode==REQUEST_PERMISSION_READ_EXTERNAL_STORAGE || requestCode==MY_PERMISSIONS_REQUEST_CAMERA
                || requestCode==MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
        {
            if(photoClick.equalsIgnoreCase("Gallery"))
            {
                photoClick="";
                GetGallery();

            }else if(photoClick.equals("Camera"))
            {
                photoClick="";
                clicker(findViewById(R.id.camera_im));

            }
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Selects the active rows for this cell, sorted by doc_Order cast to int so that "10" sorts
     * after "9", and binds a new adapter to the list with the cursor and the where-clause. It then
     * dismisses any shared progress dialog; in registration mode only that dismissal happens.
     */
    private void show_saved_values() {
        Cursor c1;
        if(!Reg)
        {
            String str=" WHERE Policy_id='"+Static_variables.selected_policy_id+"' and Question_id='"+input_id+"' and Question_matrix_row_id='"+sub_question_id+"' and Question_matrix_column_id='"+dy_pos+"' and doc_status='true' order by cast(doc_Order as int)";
            c1=DataBaseHelper.SelectTablefunction("Input_documents",str);

            if(c1.getCount()>0)
            {
                im_add=new Input_inspection_image_picker(this, Static_variables.selected_policy_id, input_id, c1,caption, lv,str,field_name);
                lv.setAdapter(im_add);
                im_add.notifyDataSetChanged();
            }
            else
            {
                im_add=new Input_inspection_image_picker(this, Static_variables.selected_policy_id, input_id, c1,caption, lv,str,field_name);
                lv.setAdapter(im_add);
                im_add.notifyDataSetChanged();
            }
        }
        if(ProgressBar.commonProgressDialog!=null)
        {
            ProgressBar.dismiss();
        }
    }
    @SuppressLint("Range")
    public void clicker(View v) {

        switch (v.getId()) {

            case R.id.camera_im:
                photoClick = "Camera";
                // Below API 21 there is no runtime check, and the action starts directly.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {

                        // Requests all three permissions at once under
                        // REQUEST_PERMISSION_READ_EXTERNAL_STORAGE; the grant callback treats
                        // every code the same.
                        requestAppPermissions(new String[]{
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                       android.Manifest.permission.CAMERA},
                                REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    }else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    } else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                    else {

                        GetCamera();

                    }
                }else {

                    GetCamera();

                }

                break;
            case R.id.gallery_im:
                photoClick = "Gallery";
                if (Build.VERSION.SDK_INT >= 21) {
                    if (ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Image_picker.this, android.Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {

                        requestAppPermissions(new String[]{
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.CAMERA},
                                REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    }else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                    } else if (ContextCompat.checkSelfPermission(Image_picker.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestAppPermissions(new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                    else {

                        GetGallery();
                    }
                }else {

                    GetGallery();
                }
                break;

            // Looks up the module id for this question, then opens Input_page for the selected
            // policy. This activity is not finished here.
            case R.id.close:
                try {
                    Cursor c=DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionfieldlist"," WHERE ins_p_custom_id='"+input_id+"'");
                    if(c.getCount()>0) {
                        c.moveToFirst();
                        // Taken from the first matching field-list row. If no row matches or the
                        // lookup throws, moduleid keeps its previous value, which starts as "".
                        moduleid = c.getString(c.getColumnIndex("ins_p_module_id"));
                    }
                    c.close();
                }catch (Exception e){
                    System.out.println("catchc="+e.getMessage());
                }
                // Every button path hides this shared loading view held by the inspection-fields
                // adapter class.
                Input_inpection_fields.loadTxtView.setVisibility(View.GONE);
                Log.e("Calling From ","Image_Picker 1");
                Intent inspact=new Intent(getApplicationContext(), Input_page.class);
                inspact.putExtra("Policy_id", Static_variables.selected_policy_id);
                inspact.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                inspact.putExtra("Module_id",moduleid);
                inspact.putExtra("table_name",table_name);
                inspact.putExtra("Inspection_id",insptype_id);
                inspact.putExtra("Inspection_fname","");
                startActivity(inspact);
                break;

            // Closes the dialog and loading view, refreshes moduleid, and finishes without setting
            // a result.
            case R.id.img_close:

                if(ProgressBar.commonProgressDialog!=null)
                {
                    ProgressBar.dismiss();
                }
                Input_inpection_fields.loadTxtView.setVisibility(View.GONE);
                try {
                    Cursor c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_custom_id='" + input_id + "'");
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        moduleid = c.getString(c.getColumnIndex("ins_p_module_id"));
                    }
                    c.close();
                }catch(Exception e){
                    System.out.println("catchc="+e.getMessage());
                }
                finish();
                break;
            case R.id.option_ok:
                Input_inpection_fields.loadTxtView.setVisibility(View.GONE);
                // Validation runs only if the list currently has at least one row view; otherwise
                // a toast asks for an image.
                if(lv.getChildCount()>0)
                {
                    validation();
                }
                else
                {
                    cf.show_toast_old("Please add atleast one image.", 0);
                }
                break;
            case R.id.option_cancel:
                Input_inpection_fields.loadTxtView.setVisibility(View.GONE);
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.option_delete_all:
                Input_inpection_fields.loadTxtView.setVisibility(View.GONE);
                // Confirmation dialog. Yes removes every row of this cell, whatever its
                // doc_status, blanks the matching field column in the inspection's value table,
                // and reloads the list.
                AlertDialog delete = new AlertDialog.Builder(
                        this)
                        .setMessage("Are you sure you want to delete all photos?")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE Policy_id='"
                                                + Static_variables.selected_policy_id
                                                + "' and Question_id='"+input_id+"' and Question_matrix_row_id='"+sub_question_id+"' and Question_matrix_column_id='"+dy_pos+"'");
                                        cf.show_sucessdialog(Image_picker.this, parent,
                                                "Deleted successfully", 1);
                                        // The field-list row is matched on the URL-encoded field
                                        // name, the current inspector and the inspection type.
                                        Cursor c = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE " +
                                                        "Ins_p_field_name='" + encode(field_name) + "' and ins_p_inspector_id ='" + DataBaseHelper.inspector_id + "' and ins_p_type_id='" + insptype_id + "'");
                                        if (c.getCount() > 0) {
                                            c.moveToFirst();
                                            StringBuilder builder = new StringBuilder();

                                            String fldnme = c.getString(c.getColumnIndex("Ins_p_field_colum_name"));
                                            Cursor c1 = DataBaseHelper.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + insptype_id + "'");
                                            String value_table = null;
                                            // The value table name comes from the parent row of
                                            // the inspection type; if no such row exists, no
                                            // column is cleared.
                                            if (c1.getCount() > 0) {
                                                c1.moveToFirst();
                                                value_table = c1.getString(c1.getColumnIndex("In_P_value_table_name"));

                                                // Clear the field value in the inspection's value table
                                                builder.append(
                                                        " UPDATE " + value_table + " set '" + fldnme + "'='' WHERE input_Policy_id='"
                                                                + Static_variables.selected_policy_id + "' " +
                                                                "and inspector_id='" + DataBaseHelper.inspector_id + "' ");
                                                DataBaseHelper.db.execSQL(builder.toString());
                                            }
                                            c1.close();
                                        }
                                        c.close();

                                        // Reloads from the database so the list reflects the
                                        // delete.
                                        show_saved_values();
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setTitle("Confirm")
                        .create();
                delete.show();
                // The dialog can only be closed through its Yes or No button.
                delete.setCanceledOnTouchOutside(false);
                delete.setCancelable(false);
                break;
        }
    }

    /**
     * Opens the gallery screen with the maximum count and pdf flag. With an adapter present, it
     * passes the adapter's path and starts only while rows < max_img. Without an adapter, question
     * mode starts with an empty selection and the register flag, and registration mode passes
     * selected_img.
     */
    public void GetGallery()
    {
        Intent i = new Intent(this, Galery_view.class);
        i.putExtra("Total_Maximumcount", max_img);
        i.putExtra("pdf", pdf);
        if(im_add!=null) {
            i.putExtra("Selectedvalue", im_add.path);
            if (im_add.getCount() < max_img)
                startActivityForResult(i, Static_variables.image_picker_code);
            else
                cf.show_toast_old("Sorry, you have reached the maximum selection", 0);

        }else if(!Reg) {
            i.putExtra("register", true);
            i.putExtra("Selectedvalue", "");
            startActivityForResult(i, Static_variables.image_picker_code);
        }else{
            i.putExtra("Selectedvalue", selected_img);
            startActivityForResult(i, Static_variables.image_picker_code);
        }
    }

    /**
     * Starts the camera only while rows < max_img and location is judged enabled. Before launching
     * it reads the last known location and creates the target file exposed through FileProvider.
     */
    public void GetCamera(){
        int count=0;
        if(im_add!=null)
        {
            count=im_add.getCount();
        }
        if (count < max_img)
        {
            // When location is off, the camera is not opened at all; only the coordinates are
            // reset.
            if(CheckGPSEnable())
            {
                getCurrentLocation();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The authority is the package name plus ".provider", which must match a
                    // declared FileProvider. Any failure, including file creation, shows a toast
                    // and aborts the launch.
                    imageUri = FileProvider.getUriForFile(Image_picker.this, getApplicationContext().getPackageName() + ".provider", createTemporaryFile());

                } catch (Exception ex) {
                    ex.printStackTrace();
                    cf.show_toast_old("Unable to open the camera.", 0);
                    return;
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                startActivityForResult(takePictureIntent, Static_variables.take_camera_code);
            }
            else
            {
                Latitude=0.0;Longitude=0.0;
            }


        }
        else
            cf.show_toast_old("Sorry, you have reached the maximum selection", 0);
    }

    /**
     * Creates an empty uniquely named file in the public DCIM/Camera directory, named "JPEG_" plus
     * a yyyyMMdd_HHmmss stamp, an underscore, digits added by createTempFile, and ".jpg". It
     * records the path in mCurrentPhotoPath and throws if the directory cannot hold the file.
     */
    private File createTemporaryFile() throws Exception {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        "Camera");

        File image = File.createTempFile(
            imageFileName ,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        );

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;

    }

    /**
     * Walks the adapter's caption and order arrays in parallel and stops at the first row with an
     * empty caption or a zero order, scrolling to it and showing a toast. It then rejects
     * duplicate orders, writes every caption and order, and returns the row count and matrix row
     * id to the caller.
     */
    private void validation() {
        String[] caption=im_add.caption;
        int[] order=im_add.order;
        for(int k=0;k<caption.length;k++)
        {
            if(caption[k].trim().equals(""))
            {
                if(order[k]!=0)
                {
                    lv.setSelection(k);

                    cf.show_toast_old("Caption should not be empty for image order "+order[k], 0);
                }
                else
                {
                    lv.setSelection(k);

                    cf.show_toast_old("Caption and image order should not be empty at position"+k, 0);
                }
                return;
            }
            else if(order[k]==0)
            {
                lv.setSelection(k);

                cf.show_toast_old("Image order should not be empty for image "+caption[k], 0);
                return;
            }
            else if(order[k]>order.length)
            {
                order[k]=order[k];
            }
        }

        // A result other than -1 is treated as the index of a repeated order and scrolled to. For
        // orders {1,2,2}, no row is saved.
        int k=cf.findthedublicate_int(order);
        if(k!=-1)
        {
            cf.show_toast_old(" Image order shoud not be same for two images ", 0);
            lv.setSelection(k);
            return;
        }
        else
        {
            // Rows are updated by the adapter's img_id at the same index, so the three arrays must
            // stay aligned.
            for(int m=0;m<caption.length;m++)
            {
                DataBaseHelper.db.execSQL(" UPDATE Input_documents SET doc_Caption='"+encode(caption[m])
                        +"' ,doc_Order='"+order[m]+"' WHERE doc_id='"+im_add.img_id[m]+"'");
            }
            cf.show_sucessdialog(this, parent, "Updated successfully", 1);
            // The launching intent is reused as the result, so its original extras travel back
            // together with Count and dy_id.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("Count", caption.length);
            returnIntent.putExtra("dy_id", ""+sub_question_id);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }



    /**
     * Handles results by request code. Any exception, including missing extras or null data, is
     * only printed, so a failed write leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Result of a single-document edit: it either updates the stored path or deletes the
            // row and renumbers the remaining active rows.
            if(requestCode==INTENT_REQUEST_GET_IMAGES && resultCode==RESULT_OK )
            {
                String path=data.getExtras().getString("Path");
                String doc_id =data.getExtras().getString("id");
                boolean flag=data.getExtras().getBoolean("Delete_data");
                if(!flag){
                    DataBaseHelper.db.execSQL(" UPDATE  Input_documents SET doc_Path='"+encode(path)+"'   WHERE doc_id='"+doc_id+"'");

                    cf.show_sucessdialog(Image_picker.this, parent, "Image saved successfully.", 1);
                }
                else if(flag)
                {
                    DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE doc_id='"+doc_id+"'");
                    Cursor c3=DataBaseHelper.SelectTablefunction("Input_documents", " WHERE Policy_id='"+Static_variables.selected_policy_id+"' and Question_id='"+input_id+"' and Question_matrix_row_id='"+sub_question_id+"' and Question_matrix_column_id='"+dy_pos+"' and doc_status='true' order by cast(doc_Order as int)");
                    get_value_from_db_delete(c3);
                }
                show_saved_values();
            }
            else if (requestCode== Static_variables.image_picker_code && resultCode==RESULT_OK){
                // In question mode the returned selection replaces the cell's rows. The
                // single-document update or delete runs first, then every row of the cell is
                // deleted and one row is inserted per selected path.
                if(!Reg) {
                    String path = data.getExtras().getString("Path");
                    int doc_id = data.getExtras().getInt("id");
                    boolean delete_data = data.getExtras().getBoolean("Delete_data");
                    if (!delete_data) {
                        DataBaseHelper.db.execSQL(" UPDATE  Input_documents SET doc_Path='" + encode(path) + "'   WHERE doc_id='" + doc_id + "'");
                        cf.show_sucessdialog(Image_picker.this, parent, "Image saved successfully.", 1);
                    }
                    else if(delete_data)
                        DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE doc_id='"+doc_id+"'");
                    String[] filePath = data.getExtras().getStringArray("Selected_array");
                    DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE Policy_id='"
                            + Static_variables.selected_policy_id
                            + "' and Question_id='"+input_id+"' and Question_matrix_row_id='"+sub_question_id+"' and Question_matrix_column_id='"+dy_pos+"'");
                    String ii = "";


                    // A new dynamic row is needed only when the cell has no row id yet and a
                    // dynamic table name was passed in.
                    if(sub_question_id==-1 && getIntent().getExtras().getString("dy_table_name")!=null)
                    {
                        Random ran = new Random();
                        String dateFormat = "HHmmss";
                        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                        Date date = new Date();
                        // The id joins HHmmss with a random 0 to 999, so 14:30:05 and 42 give
                        // 14300542. The largest value, "235959" plus "999", is 235959999, which
                        // still fits in an int.
                        sub_question_id=Integer.parseInt(formatter.format(date)+ran.nextInt(1000));
                        DataBaseHelper.db.execSQL("INSERT INTO "+getIntent().getExtras().getString("dy_table_name")+" (input_auto_D_id,input_Policy_id,input_status) VALUES ('"+sub_question_id+"','"+policy_id+"','ideal')");
                    }


                    // Build one INSERT ... SELECT ... UNION SELECT statement for all selected files
                    for (int i = 0; i < filePath.length; i++) {
                        // The flag is re-evaluated for each path, but only these field names
                        // change it.
                        if (field_name.equals("Cover Photo") || field_name.equals("Front Photo") || field_name.equals("Upload Cover Photo")) {
                            flag = 1;
                        } else if (field_name.equals("Inspector Signature")) {
                            flag = 2;
                        }
                        // The first path builds INSERT ... SELECT with column aliases, and later
                        // paths append UNION SELECT. Each doc_id is MAX(doc_id) + i + 1, taken
                        // after the delete above, so with MAX 40 three files get ids 41, 42 and
                        // 43, orders 1 to 3, and captions "<field> 1" to "<field> 3".
                        if (i == 0) {
                            // The extension is the text after the last dot in the whole path; with
                            // no dot, lastIndexOf gives -1 and the whole path is used.
                            String extension = filePath[i].substring(filePath[i].lastIndexOf(".") + 1);
                            File selectedImage = new File(filePath[i]);
                            ii = " INSERT INTO Input_documents SELECT " +
                                    "(SELECT MAX(doc_id) from Input_documents)+" + (i + 1) + " as doc_id," +
                                    "'" + policy_id + "' as Policy_id,'" + input_id + "' as Question_id," +
                                    "'" + sub_question_id + "' as Question_matrix_row_id,'" + dy_pos + "' as Question_matrix_column_id," +
                                    "'" + encode(filePath[i]) + "' as doc_Path,'" + encode(field_name + " " + (i + 1)) + "' as doc_Caption," +
                                    "'" + (i + 1) + "' as doc_Order,'true' as doc_status,'" + encode(extension) + "' as doc_extention," +
                                    "CURRENT_TIMESTAMP as doc_created_date, " +
                                    "'" + flag + "' as fld_flag, '' as latitude ," +
                                    "'' as longitude, '" + convertTime(selectedImage.lastModified()) + "' as file_created_date,'0' as IsUpload";
                        } else {
                            String extension = filePath[i].substring(filePath[i].lastIndexOf(".") + 1);
                            File selectedImage = new File(filePath[i]);
                            ii = ii + " UNION SELECT " +
                                    " (SELECT MAX(doc_id) from Input_documents)+" + (i + 1) + "," +
                                    "'" + policy_id + "','" + input_id + "'," +
                                    "'" + sub_question_id + "','" + dy_pos + "'," +
                                    "'" + encode(filePath[i]) + "','" + encode(field_name + " " + (i + 1)) + "'," +
                                    "'" + (i + 1) + "','true','" + encode(extension) + "',CURRENT_TIMESTAMP, " +
                                    "'" + flag + "', '','', '" + convertTime(selectedImage.lastModified()) + "','0'";
                        }
                    }
                    // All selected files are written by this one statement.
                    DataBaseHelper.db.execSQL(ii);

                    show_saved_values();
                }
                else {
                    // Registration mode writes nothing and returns the selected paths to the
                    // caller.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("Selected_array", data.getExtras().getStringArray("Selected_array"));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
            else if(requestCode==Static_variables.take_camera_code && resultCode==RESULT_OK){
                try {
                    // Reads the captured bitmap and applies its EXIF rotation; this branch keeps
                    // only the file path derived next.
                    grabImage();
                    // Turns "file:/dir/x.jpg" back into "/dir/x.jpg". This works after activity
                    // recreation because mCurrentPhotoPath is restored from the saved state.
                    Uri selectedImage = Uri.parse(mCurrentPhotoPath);
                    picturePath = selectedImage.getPath();
                    if(sub_question_id==-1 && getIntent().getExtras().getString("dy_table_name")!=null)
                    {
                        Random ran = new Random();
                        String dateFormat = "HHmmss";
                        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                        Date date = new Date();
                        sub_question_id=Integer.parseInt(formatter.format(date)+ran.nextInt(1000));
                        DataBaseHelper.db.execSQL("INSERT INTO "+getIntent().getExtras().getString("dy_table_name")+" (input_auto_D_id,input_Policy_id,input_status) VALUES ('"+sub_question_id+"','"+policy_id+"','ideal')");
                    }
                    // Only the cover and front photo names set the flag here; otherwise the
                    // previous value is written.
                    if (field_name.equals("Cover Photo") || field_name.equals("Front Photo") || field_name.equals("Upload Cover Photo"))
                    {
                        flag = 1;
                    }
                    if(!Reg)
                    {
                        File selectedImage1 = new File(picturePath);
                        String in="";
                        // Counts every row of the cell, whatever its doc_status, to number the new
                        // one. With two existing rows the shot gets order 3 and caption "<field>
                        // 3".
                        Cursor c3=DataBaseHelper.SelectTablefunction("Input_documents", " WHERE Policy_id='"+Static_variables.selected_policy_id+"' " +
                                "and Question_id='"+input_id+"' and Question_matrix_row_id='"+sub_question_id+"' and Question_matrix_column_id='"+dy_pos+"' ");
                        in = " INSERT INTO Input_documents(doc_id,Policy_id,Question_id,Question_matrix_row_id," +
                                "Question_matrix_column_id,doc_Path,doc_Caption,doc_Order,latitude,longitude,file_created_date,fld_flag,IsUpload) " +
                                "VALUES ((SELECT MAX(doc_id) from Input_documents)+1,'"+Static_variables.selected_policy_id+"'," +
                                "'"+input_id+"','"+sub_question_id+"'," +
                                "'"+dy_pos+"','"+encode(picturePath)+"'," +
                                "'"+encode(field_name+" "+(c3.getCount()+1))+"','"+(c3.getCount()+1)+"','"+Latitude+"','"+Longitude+"','"+convertTime(selectedImage1.lastModified())+"','"+flag+"','0')";
                        // The new doc_id is MAX(doc_id)+1 over the whole table, and the current
                        // coordinates and file modification time are stored with it.
                        DataBaseHelper.db.execSQL(in);
                        c3.close();
                        show_saved_values();
                    }
                    else
                    {
                        // Registration mode returns the single shot path as a one-element
                        // Selected_array.
                        String[] fileall={picturePath};
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra("Selected_array", fileall);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }catch(Exception e)
                {
                    // Any failure while reading or storing the shot shows this toast instead.
                    cf.show_toast_old("File corrupted. Cant able to attach.", 0);
                }
            }
            else if (Static_variables.edtitext_alert_code == requestCode
                    && resultCode == RESULT_OK) {
                // Passes the edited value, its position, the caption flag and the document id to
                // the adapter.
                im_add.set_Value(data.getExtras().getInt("pos"), data.getExtras().getString("Value"),
                        data.getExtras().getBoolean("Caption"),data.getExtras().getString("doc_id"));
            }
            else if (resultCode == RESULT_CANCELED) {
                if ( Reg) {
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("question_id", input_id);
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
            }
            else if (requestCode == 11) {

                String path=data.getExtras().getString("Path");
                String doc_id =data.getExtras().getString("id");
                boolean flag=data.getExtras().getBoolean("Delete_data");
                if(!flag){
                    DataBaseHelper.db.execSQL(" UPDATE  Input_documents SET doc_Path='"+encode(path)+"'   WHERE doc_id='"+doc_id+"'");

                    cf.show_sucessdialog(Image_picker.this, parent, "Image saved successfully.", 1);
                }
                else if(flag)
                {
                    DataBaseHelper.db.execSQL("DELETE FROM Input_documents WHERE doc_id='"+doc_id+"'");
                    Cursor c3 = DataBaseHelper.SelectTablefunction("Input_documents", " WHERE Policy_id='" + Static_variables.selected_policy_id + "' and Question_id='" + input_id + "' and Question_matrix_row_id='" + sub_question_id + "' and Question_matrix_column_id='" + dy_pos + "' and doc_status='true' order by cast(doc_Order as int)");
                    get_value_from_db_delete(c3);
                }
                show_saved_values();
            }
        }
        catch(Exception e)
        {
            System.out.println("camera force close issue="+e.getMessage());
        }
    }

    /**
     * Renumbers doc_Order as 1..n in the cursor's sort order and closes the cursor, so active
     * orders 1, 3, 4 become 1, 2, 3 after the row with order 2 is deleted.
     */
    private void get_value_from_db_delete(Cursor c3) {
        if(c3.getCount()>0)
        {
            c3.moveToFirst();
            for(int i=0;i<c3.getCount();i++)
            {
                String doc_id=c3.getString(c3.getColumnIndex("doc_id"));
                DataBaseHelper.db.execSQL(" UPDATE Input_documents SET doc_Order='"+(i+1)+"' WHERE doc_id='"+doc_id+"'");
                c3.moveToNext();
            }
        }
        c3.close();
    }

    /**
     * Notifies observers of the camera URI, decodes the full bitmap through the content resolver,
     * and rotates it using the EXIF data of the file path. On any error it shows the exception
     * message and returns null.
     */
    public Bitmap grabImage() {
        this.getContentResolver().notifyChange(imageUri, null);
        ContentResolver cr = this.getContentResolver();
        Bitmap bitmap=null;
        try
        {
            bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, imageUri);

            bitmap=getRotateImage(Uri.parse(mCurrentPhotoPath).getPath(), bitmap);


        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        return bitmap;

    }

    /**
     * Only the 90, 180 and 270 degree EXIF orientations rotate the bitmap; normal, undefined and
     * mirrored values return it unchanged.
     */
    public static Bitmap getRotateImage(String photoPath,Bitmap bitmap) throws IOException {
        ExifInterface ei = new ExifInterface(photoPath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateImage(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateImage(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateImage(bitmap, 270);
                break;
        }
        return bitmap;
    }


    /**
     * Draws the whole source through a rotation matrix with filtering into a new bitmap, so a
     * 4000x3000 image rotated by 90 becomes 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
    /**
     * Formats epoch milliseconds with the default locale and time zone. A missing file reports
     * lastModified 0, which formats as the epoch.
     */
    public String convertTime(long timee) {
        Date date = new Date(timee);
        Format format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
        return format.format(date);
    }

    /**
     * Keeps the question id and camera target across recreation, so a camera result arriving in a
     * new instance still finds its file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("question_id", input_id);
        outState.putParcelable("outputFileUri", CapturedImageURI);
        outState.putParcelable("imageUri", imageUri);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            input_id = savedInstanceState.getString("question_id");
            CapturedImageURI = savedInstanceState.getParcelable("outputFileUri");
            imageUri = savedInstanceState.getParcelable("imageUri");
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Module id passed to Input_page; it is refreshed by the close buttons.
     */
    String moduleid="";
    // Back navigation is disabled; the screen is left through its own buttons
    @Override
    public void onBackPressed() {
    }
    /**
     * The first back key press, not an auto-repeat, goes to onBackPressed, and the event is still
     * passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The location client is connected only while the activity is started, and is disconnected
     * again in onStop.
     */
    @Override
    protected void onStart() {
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Treats location as enabled when the allowed-providers setting is non-blank. Below API 18 it
     * also requires both GPS and network providers to be enabled; a null or blank setting gives
     * false.
     */
    public boolean CheckGPSEnable() {
        String provider = android.provider.Settings.System.getString(
                getContentResolver(),
                android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider != null && provider.trim().length() > 0) {
            if (Integer.valueOf(android.os.Build.VERSION.SDK) < 18) {
                LocationManager locationManager = (LocationManager) this
                        .getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || !locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Without fine or coarse location permission it returns early. A null last location also
     * leaves Latitude and Longitude unchanged, so they may hold earlier values or 0.0.
     */
    private void getCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (mLastLocation != null)
        {
            Longitude = mLastLocation.getLongitude();
            Latitude = mLastLocation.getLatitude();
        }
    }
    /**
     * Set from the Only_View extra in onCreate and used there to switch to a view-only header.
     */
    Boolean flag_view=false;
    /**
     * Stores the map and enables zoom, scroll, tilt and rotate gestures along with the zoom and
     * my-location controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap=googleMap;
        gMap.getUiSettings().setZoomGesturesEnabled(true);
        gMap.getUiSettings().setScrollGesturesEnabled(true);
        gMap.getUiSettings().setTiltGesturesEnabled(true);
        gMap.getUiSettings().setRotateGesturesEnabled(true);
        gMap.getUiSettings().setZoomControlsEnabled(true);
        gMap.getUiSettings().setMyLocationButtonEnabled(true);
    }
}

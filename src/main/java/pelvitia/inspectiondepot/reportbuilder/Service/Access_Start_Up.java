/*
 * Fetches the user's headshot, signature and company images once the service is started, and
 * records where each is saved locally. onStartCommand prepares the database and CommonFunction,
 * then calls AccessUserImages. For each remote image path in Vars, AccessUserImages builds a local
 * file name and saves it to Vars and to a preference. It then starts a DownloadFileFromURL task,
 * which copies the file to that name and writes the preference again. On failure the task writes a
 * No_Image.jpg path to the preference instead.
 */
package pelvitia.inspectiondepot.reportbuilder.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;

import pelvitia.inspectiondepot.reportbuilder.BGServices.Vars;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Access_Start_Up extends IntentService {


    /**
     * Used on the main thread and inside each background task to write preferences, so it must be
     * set before AccessUserImages runs.
     */
    CommonFunction cf;
    MyLogs logs;
    DataBaseHelper db;

    public Access_Start_Up() {
        super("Access_PDF_Server");
    }

    /**
     * Because super.onStartCommand is not called, the intent is never queued for onHandleIntent,
     * and all the work runs here on the main thread. START_STICKY asks the system to recreate the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        try {
            // A failure here is logged and startup continues, so the image downloads are still
            // attempted.
            db = new DataBaseHelper(this, getFilesDir().getAbsolutePath());
            db.prepareDatabase();
            cf = new CommonFunction(this);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        logs = new MyLogs();

        AccessUserImages();

        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    public void AccessUserImages() {
        //Headshot image
        try {
            // Only paths containing a dot are used, and the extension is taken from the last dot.
            // For example, a path ending in "photo.png" gives ".png", and the file becomes
            // User_Image_Path + "/HeadShot_" + inspector id + ".png".
            if (Vars.Con_Headshot_Image_Live.contains("."))
            {
                String Ext = Vars.Con_Headshot_Image_Live.substring(Vars.Con_Headshot_Image_Live.lastIndexOf("."));
                String FileName = Vars.User_Image_Path + "/HeadShot_" + Vars.Con_InspectorId + "" + Ext;

                // The path is stored before the download finishes, so readers may find the name
                // before the file is complete.
                cf.SetPref(getApplicationContext(), "Pref_Headshot_Image_Local", FileName);
                Vars.Con_Headshot_Image_Local = FileName;
                Log.d("Headshot_image_local_path ",""+Vars.Con_Headshot_Image_Local);


                imageDownload(Vars.Con_Headshot_Image_Live, FileName, "Pref_Headshot_Image_Local");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Signature image
        try {
            // Each image is handled in its own try block, so an error with one image does not skip
            // the others.
            if (Vars.Con_Signature_Image_Live.contains("."))
            {
                String Ext = Vars.Con_Signature_Image_Live.substring(Vars.Con_Signature_Image_Live.lastIndexOf("."));
                String FileName = Vars.User_Image_Path + "/Signature_" + Vars.Con_InspectorId + "" + Ext;

                cf.SetPref(getApplicationContext(), "Pref_Signature_Image_Local", FileName);
                Vars.Con_Signature_Image_Local = FileName;
                imageDownload(Vars.Con_Signature_Image_Live, FileName, "Pref_Signature_Image_Local");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Company image
        try {
            if (Vars.Con_Company_Image_Live.contains("."))
            {
                String Ext = Vars.Con_Company_Image_Live.substring(Vars.Con_Company_Image_Live.lastIndexOf("."));
                String FileName = Vars.User_Image_Path + "/Logo_" + Vars.Con_InspectorId + "" + Ext;

                cf.SetPref(getApplicationContext(), "Pref_Company_Image_Local", FileName);
                Vars.Con_Company_Image_Local = FileName;
                imageDownload(Vars.Con_Company_Image_Live, FileName, "Pref_Company_Image_Local");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a separate AsyncTask, passing the URL, the local file name and the
     * preference key in that order.
     */
    public void imageDownload(String url, String fileName, String pref) {
        new DownloadFileFromURL().execute(url, fileName, pref);
    }

    /**
     * Declared as an inner class so that it can reach cf and getApplicationContext of the running
     * service.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String FileName, Pref;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // FileName and Pref are read first so that the catch block can still write the
                // fallback preference.
                FileName = f_url[1];
                Pref = f_url[2];
                URL url = new URL(f_url[0]);

                File outputFile = new File(FileName);
                File parentDir = outputFile.getParentFile();
                if (parentDir != null) parentDir.mkdirs();

                // Parent folders and an empty file are created before the copy, and
                // FileOutputStream then overwrites that file.
                outputFile.createNewFile();

                URLConnection connection = url.openConnection();
                connection.connect();
                // The resources are closed automatically, and bytes are copied in 1024-byte chunks
                // until read returns -1.
                try (InputStream is = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream os = new FileOutputStream(FileName)) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = is.read(data)) != -1) {
                        os.write(data, 0, count);
                    }
                    os.flush();
                }

                cf.SetPref(getApplicationContext(), Pref, FileName);

                Log.d("Headshot_image_local_path ","Start_UP_Pref "+Pref+" FileName "+FileName);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                // Only the preference is set to the fallback; Vars keeps the intended file name.
                cf.SetPref(getApplicationContext(), Pref, Vars.User_Image_Path + "/No_Image.jpg");
                Log.e("Error: ", e.getMessage());
            }
            // No result is passed on, and onPostExecute does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
        }
    }
}

/*
 * Uploads the photos of one inspection that are not yet marked as uploaded, then marks them
 * uploaded and stops. onStartCommand reads the tblPhotos rows for the SRID passed as the PolicyId
 * extra. It turns each row into a FileUpload whose JSON travels with the image in a multipart
 * request, and queues every request without waiting. While the requests are in flight the service
 * runs in the foreground under the DrbFile channel. The response callbacks share one counter, and
 * the last success calls updateStatus; any error stops the service.
 */
package pelvitia.inspectiondepot.reportbuilder.BGServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import pelvitia.inspectiondepot.reportbuilder.Objects.FileUpload;
import pelvitia.inspectiondepot.reportbuilder.OpenAssignmentActivity;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * A started service only: binding is refused, so callers must start it with an intent that carries
 * the PolicyId extra.
 */
public class FileUploadService extends Service {


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        // The channel is created before anything else because on Android O and later the
        // foreground notification below is posted to the DrbFile channel, which must already
        // exist.
        createNotificationChanel();
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String policy_id = intent.getStringExtra("PolicyId");
        Gson gson = new Gson();
        // Only rows still flagged IsUpload=0 for this SRID are read, so rows finished in an
        // earlier run are not sent again.
        final Cursor cFile = DataBaseHelper.db.rawQuery("SELECT * FROM tblPhotos WHERE IsUpload=0 AND SRID=?", new String[]{String.valueOf(policy_id)});
        int fileCount=0;
        // totalCount is fixed before any request is queued; with three rows, the response that
        // brings doneCount to 3 is the one that finishes the job.
        final int totalCount = cFile.getCount();
        // Every listener captures this counter and changes it after this method has returned,
        // which a plain local int could not allow.
        final AtomicInteger doneCount = new AtomicInteger();
        while(cFile.moveToNext()){
            fileCount++;
            FileUpload fileUpload=new FileUpload();
            // Copies the row column by column by name, so each named column must exist in
            // tblPhotos for the read to work.
            fileUpload.setIsUpload(cFile.getInt(cFile.getColumnIndex("IsUpload")));
            fileUpload.setCaption(cFile.getString(cFile.getColumnIndex("Caption")));
            fileUpload.setFileSize(cFile.getInt(cFile.getColumnIndex("fileSize")));
            fileUpload.setFileType(cFile.getString(cFile.getColumnIndex("fileType")));
            fileUpload.setInspectionTypeId(cFile.getInt(cFile.getColumnIndex("InspectionTypeId")));
            fileUpload.setImageName(cFile.getString(cFile.getColumnIndex("ImageName")));
            fileUpload.setKeycode(cFile.getString(cFile.getColumnIndex("Keycode")));
            fileUpload.setSRID(cFile.getString(cFile.getColumnIndex("SRID")));
            fileUpload.setVCID(cFile.getInt(cFile.getColumnIndex("VCID")));
            fileUpload.setElevationTypeId(cFile.getInt(cFile.getColumnIndex("ElevationTypeId")));
            File file;
            // VCID 0 files sit under the caption folder and others under the VCID folder. For
            // example, SRID 12, Caption Front and ImageName a.jpg give
            // DCIM/DRBInspection/12/Front/a.jpg.
            if (cFile.getInt(cFile.getColumnIndex("VCID")) == 0) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DRBInspection/" + cFile.getString(cFile.getColumnIndex("SRID")) + "/" + cFile.getString(cFile.getColumnIndex("Caption")) + "/" + cFile.getString(cFile.getColumnIndex("ImageName")));
            } else {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DRBInspection/" + cFile.getString(cFile.getColumnIndex("SRID")) + "/" + cFile.getString(cFile.getColumnIndex("VCID")) + "/" + cFile.getString(cFile.getColumnIndex("ImageName")));
            }
            // The metadata travels as a JSON string in the data query parameter, next to the image
            // bytes in the file part.
            String json=gson.toJson(fileUpload);

            int finalFileCount = fileCount;
            // The request is only queued here, so the loop moves on to the next row without
            // waiting for any upload to finish.
            AndroidNetworking.upload("https://uploads.example/angular/uploadFile")
                    .addMultipartFile("file",file)
                    .addQueryParameter("data",json)
                    .setTag("uploadTest")
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener((bytesUploaded, totalBytes) -> {

                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Only once every queued upload has answered successfully does this
                            // check pass, whatever order the responses arrive in.
                            if (doneCount.incrementAndGet() == totalCount) {
                                updateStatus(policy_id);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A single failure stops the whole service; the rows stay at
                            // IsUpload=0, so a later start sends them all again.
                            Toast.makeText(getApplicationContext(), anError.getMessage(), Toast.LENGTH_LONG).show();
                            stopForeground(true);
                            stopSelf();
                        }
                    });
        }
        // The cursor can close here because every needed value was already copied into the
        // FileUpload, the File and the JSON string.
        cFile.close();
        Intent openIntent = new Intent(this, OpenAssignmentActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "DrbFile")
                .setContentTitle("DRB")
                .setContentText("File Uploading......")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Moves the service to the foreground with notification id 1; tapping the notification
        // opens OpenAssignmentActivity.
        startForeground(1, notification);
        // With no pending rows no callback will ever run, so the service must stop itself here or
        // it would stay in the foreground.
        if (totalCount == 0) {
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY asks the system to restart the service after it is killed; such a restart
        // can pass a null intent, which the check at the top handles.
        return START_STICKY;
    }

    private void updateStatus(String policy_id) {
        // Flags every row for this SRID, not just the rows read in onStartCommand, before leaving
        // the foreground and stopping.
        DataBaseHelper.db.execSQL("UPDATE tblPhotos SET IsUpload=1 WHERE SRID=?", new Object[]{String.valueOf(policy_id)});
        stopForeground(true);
        stopSelf();
    }

    private void createNotificationChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Running this on every start does no harm, because creating a channel whose id
            // already exists does not add a second one.
            NotificationChannel chanel = new NotificationChannel("DrbFile", "File Uploading", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(chanel);
        }
    }
}

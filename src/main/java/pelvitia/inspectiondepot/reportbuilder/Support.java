/*
 * Static helpers with no state of their own: three AlertDialog builders and two methods that
 * resolve photo files under the public DCIM folder. ShowAlert_Logout clears the active inspector
 * in the database and restarts at MainActivity in a fresh task. getBitmap resolves its file
 * through FolderCreation, so reading a photo also creates its folders.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Html;

import java.io.File;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

/**
 * Dialogs and photo-folder helpers shared by the screens.
 */
public class Support {

    /** Asks before logging out; on yes every active inspector is marked inactive and the sign-in screen opens. */
    public static void ShowAlert_Logout(final Context context, String title, String message, String yes, String no) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> {
                    // Marks every active row inactive, not just one, and clears the static
                    // inspector id before the sign-in screen opens.
                    DataBaseHelper.db.execSQL("Update Inspector_information SET inspe_active='false' where inspe_active='true'");
                    DataBaseHelper.inspector_id = "";
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every screen of the task, so back
                    // cannot return to the signed-in screens; finish also closes a calling
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Shows a help text, which may hold HTML. */
    public static void Show_Helper(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void ShowAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The file DCIM/DRBInspection/srid/section/fileName, its folders created. */
    public static File FolderCreation(String srid, String section, String fileName) {
        // Example: srid 12, section Roof and file a.jpg resolve to
        // DCIM/DRBInspection/12/Roof/a.jpg. The result of mkdirs is not checked, so an existing
        // folder does no harm.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "DRBInspection/" + srid + "/" + section);
        folder.mkdirs();
        return new File(folder, fileName);
    }

    public static Bitmap getBitmap(String srid, String section, String fileName) {
        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        return BitmapFactory.decodeFile(FolderCreation(srid, section, fileName).getAbsolutePath());
    }
}

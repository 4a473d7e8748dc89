/*
 * Stand-in for the TedPicker image picker's ImagePickerActivity (com.gun0912.tedpicker), a library
 * that no registry serves. A plain picker, no camera: it lists the files of the kinds Config asks
 * for (gallery: images, video, pdf) found in the device's Pictures, DCIM, Movies, Documents and
 * Download folders, newest first. Done puts the ticked files in GlobalVariable.GV_Image_details
 * and finishes with RESULT_OK and the starting intent, whose "id" extra the callers read back.
 */
package com.gun0912.tedpicker;

import android.app.Activity;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpicker.Object.Image_Details;
import com.gun0912.tedpicker.support.GlobalVariable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * At creation the activity walks the public folders recursively, skips dot-named entries and files
 * already listed, and sorts the rest newest first. A tick is undone with a toast once the ticked
 * count passes the room left under Config; with a total of 5 and 2 already held, a fourth tick is
 * undone. Done returns each ticked file with the place from its EXIF data.
 */
public class ImagePickerActivity extends Activity {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final String[] FOLDERS = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_DOWNLOADS};

    private final ArrayList<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String folder : FOLDERS) {
            collect(Environment.getExternalStoragePublicDirectory(folder));
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(Config.toolbarTitle);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            int max = maxSelection();
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can choose up to " + max + " file(s).", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView empty = new TextView(this);
        empty.setText("No files found.");
        root.addView(empty);
        list.setEmptyView(empty);

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishPick());
        int height = Config.selectedBottomHeightRes != 0
                ? getResources().getDimensionPixelSize(Config.selectedBottomHeightRes)
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        setContentView(root);
    }

    /** Files still allowed: the total the caller may hold less what it holds already. */
    private int maxSelection() {
        return Config.tot_image_count_type > 0 ? Config.tot_image_count_type - Config.selectionLimit : Integer.MAX_VALUE;
    }

    private void finishPick() {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        ArrayList<Image_Details> chosen = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                chosen.add(details(files.get(i)));
            }
        }
        if (chosen.size() < Config.selectionMin) {
            Toast.makeText(this, "Please choose at least " + Config.selectionMin + " file(s).", Toast.LENGTH_SHORT).show();
            return;
        }
        GlobalVariable.GV_Image_details = chosen;
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /** The file with the place stored in its EXIF data, 0.0 where it has none. */
    private static Image_Details details(File file) {
        double lat = 0.0;
        double lng = 0.0;
        try {
            float[] latLong = new float[2];
            if (new ExifInterface(file.getAbsolutePath()).getLatLong(latLong)) {
                lat = latLong[0];
                lng = latLong[1];
            }
        } catch (IOException | RuntimeException e) {
            // no EXIF data: the place stays absent
        }
        return new Image_Details(Uri.fromFile(file), lat, lng);
    }

    private void collect(File dir) {
        File[] entries = dir == null ? null : dir.listFiles();
        if (entries == null) {
            return;
        }
        for (File f : entries) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f);
            } else if (wanted(f.getName()) && !files.contains(f)) {
                files.add(f);
            }
        }
    }

    private static boolean wanted(String name) {
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return (Config.gallery && IMAGE_TYPES.contains(type))
                || (Config.video && VIDEO_TYPES.contains(type))
                || (Config.pdf && type.equals("pdf"));
    }
}

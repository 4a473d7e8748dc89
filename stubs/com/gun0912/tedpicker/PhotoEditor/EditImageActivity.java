/*
 * Stand-in for the TedPicker module's photo editor (com.gun0912.tedpicker.PhotoEditor), which no
 * registry serves. A plain viewer with no editing tools: it shows the image of the "Image_path"
 * extra (a file path or a file: URI). Save finishes with RESULT_OK and the starting intent plus
 * "Path" (the file path, unchanged) and "Delete_data" false; Delete (shown unless the "delete"
 * extra is false) does the same with "Delete_data" true, and the caller removes the record; Back
 * cancels.
 */
package com.gun0912.tedpicker.PhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EditImageActivity extends Activity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("Image_path");
        if (path != null && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> done(false));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (getIntent().getBooleanExtra("delete", true)) {
            Button delete = new Button(this);
            delete.setText("Delete");
            delete.setOnClickListener(v -> done(true));
            buttons.addView(delete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private void done(boolean delete) {
        Intent result = getIntent();
        result.putExtra("Path", path);
        result.putExtra("Delete_data", delete);
        setResult(RESULT_OK, result);
        finish();
    }
}

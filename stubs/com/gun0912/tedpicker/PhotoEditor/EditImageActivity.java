/*
 * Stand-in for the TedPicker module's photo editor (com.gun0912.tedpicker.PhotoEditor), which no
 * registry serves: the app's own photo editor (Edit_photos) opened on the "Image_path" extra (a file
 * path or a file: URI). It gives back "Path" and "Delete_data" as its callers read them.
 */
package com.gun0912.tedpicker.PhotoEditor;

import android.net.Uri;
import android.os.Bundle;

import pelvitia.inspectiondepot.reportbuilder.image_selection.Edit_photos;

public class EditImageActivity extends Edit_photos {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("Image_path");
        getIntent().putExtra("Path", path != null && path.startsWith("file:") ? Uri.parse(path).getPath() : path);
        super.onCreate(savedInstanceState);
    }
}

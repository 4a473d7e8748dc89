/*
 * Stand-in for the TedPicker image picker's GlobalVariable (com.gun0912.tedpicker.support), a
 * library that no registry serves. The picker hands its result back through these statics:
 * callers read GV_Image_details after RESULT_OK.
 */
package com.gun0912.tedpicker.support;

import android.app.AlertDialog;

import com.gun0912.tedpicker.Object.Image_Details;

import java.util.ArrayList;

public class GlobalVariable {

    /** Which screen opened the photo editor ("ImagePickerClass", "Edit_photos_Class"). */
    public static String Form_navigation = "";

    /** The files chosen in the last finished pick. */
    public static ArrayList<Image_Details> GV_Image_details = new ArrayList<>();

    /** The files ticked so far in the pick under way. */
    public static ArrayList<Image_Details> Temp_GV_Image_details = new ArrayList<>();

    /** The source chooser a form field shows before it starts the picker. */
    public static AlertDialog alertDialogForFile;
}

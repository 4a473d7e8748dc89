/*
 * Stand-in for the TedPicker image picker's Config (com.gun0912.tedpicker), a library that no
 * registry serves. Written from this app's callers: screens set these static values just before
 * they start ImagePickerActivity, which reads them.
 */
package com.gun0912.tedpicker;

public class Config {

    /** Offer the camera. The stand-in picker has no camera of its own. */
    public static boolean camera = true;
    /** List image files. */
    public static boolean gallery = true;
    /** List PDF files. */
    public static boolean pdf = false;
    /** List video files. */
    public static boolean video = false;
    /** Camera flash; kept for the callers, the stand-in has no camera. */
    public static boolean flashOn = false;

    /** Fewest files that must be chosen. */
    public static int selectionMin = 1;
    /** Files the caller already holds; counted against tot_image_count_type. */
    public static int selectionLimit = 0;
    /** Most files the caller may hold in all; 0 or less means no upper bound. */
    public static int tot_image_count_type = 0;

    static String toolbarTitle = "";
    static int selectedBottomHeightRes = 0;

    public static void setToolbarTitleRes(String title) {
        toolbarTitle = title;
    }

    /** Dimension resource for the height of the picker's bottom bar. */
    public void setSelectedBottomHeight(int dimenRes) {
        selectedBottomHeightRes = dimenRes;
    }
}

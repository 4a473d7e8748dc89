/*
 * Stand-in for the TedPicker image picker's Image_Details (com.gun0912.tedpicker.Object), a
 * library that no registry serves: one chosen file with the place it was taken. Callers treat a
 * coordinate of 0.0 as absent.
 */
package com.gun0912.tedpicker.Object;

import android.net.Uri;

public class Image_Details {

    private final Uri path;
    private final Double lat;
    private final Double lng;

    public Image_Details(Uri path, Double lat, Double lng) {
        this.path = path;
        this.lat = lat == null ? 0.0 : lat;
        this.lng = lng == null ? 0.0 : lng;
    }

    public Uri getPath() {
        return path;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}

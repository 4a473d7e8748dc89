package com.dravomex.dynamicpdf;

public class ViewerPreferences {
}

package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.FontFamily;

import java.util.Hashtable;

/** The font families a formatted text area can name, by lower-case family name. */
public class FontFamilyList {
    private Hashtable<String, FontFamily> families = new Hashtable<String, FontFamily>();

    public FontFamilyList() {
    }

    public void add(String name, FontFamily family) {
        families.put(name.toLowerCase(), family);
    }

    public FontFamily getFontFamily(String name) {
        return families.get(name.toLowerCase());
    }
}

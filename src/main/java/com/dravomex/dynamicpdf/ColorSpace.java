package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A colour space set with the cs/CS operators, written by its name.
 */
public class ColorSpace {
    /** The colour space of pattern (gradient) colours. */
    static final ColorSpace PATTERN = new ColorSpace("Pattern");

    private byte[] name;

    ColorSpace(String name) {
        this.name = ("/" + name).getBytes();
    }

    public void drawName(PageWriter writer) {
        writer.write(name);
    }
}

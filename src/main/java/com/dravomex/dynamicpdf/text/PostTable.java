package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The PostScript ('post') table. */
public class PostTable extends SfntTable {

    PostTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }

    // a 16.16 fixed-point number of degrees
    public float getItalicAngle() {
        return getInt(4) / 65536f;
    }

    // in font design units
    short getUnderlinePosition() {
        return getShort(8);
    }

    short getUnderlineThickness() {
        return getShort(10);
    }
}

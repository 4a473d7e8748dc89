/*
 * Reads the glyph count from the 'maxp' table; OpenTypeFont sizes its FontSubsetter by it.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The maximum profile ('maxp') table. */
public class MaxpTable extends SfntTable {

    MaxpTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }

    public int getNumberOfGlyphs() {
        return getUShort(4);
    }
}

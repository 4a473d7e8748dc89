/*
 * Reads the ascent, descent and line gap from the 'hhea' table, scaled by the units per em passed
 * in. Also reads the count of long horizontal metrics, which bounds the advance widths read from
 * 'hmtx'.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The horizontal header ('hhea') table; metrics are scaled to 1000 units per em. */
public class HheaTable extends SfntTable {
    private int unitsPerEm;

    HheaTable(int unitsPerEm, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        this.unitsPerEm = unitsPerEm;
    }

    public short getAscent() {
        return scale(getShort(4), unitsPerEm);
    }

    public short getDescent() {
        return scale(getShort(6), unitsPerEm);
    }

    public short getLineGap() {
        return scale(getShort(8), unitsPerEm);
    }

    public int getNumberOfHMetrics() {
        return getUShort(34);
    }
}

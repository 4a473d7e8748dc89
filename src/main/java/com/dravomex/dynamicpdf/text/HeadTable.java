package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The font header ('head') table. */
public class HeadTable extends SfntTable {

    HeadTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }

    public int getUnitsPerEm() {
        return getUShort(18);
    }

    public short getBoundingBoxLeft() {
        return scale(getShort(36), getUnitsPerEm());
    }

    public short getBoundingBoxBottom() {
        return scale(getShort(38), getUnitsPerEm());
    }

    public short getBoundingBoxRight() {
        return scale(getShort(40), getUnitsPerEm());
    }

    public short getBoundingBoxTop() {
        return scale(getShort(42), getUnitsPerEm());
    }

    // indexToLocFormat: 0 for 16-bit loca offsets, 1 for 32-bit.
    public boolean getLongIndexOffsets() {
        return getShort(50) != 0;
    }

    @Override
    void draw(SfntTableWriter writer) {
        // checkSumAdjustment is recomputed by the writer for the whole font file.
        data[8] = data[9] = data[10] = data[11] = 0;
        super.draw(writer);
    }
}

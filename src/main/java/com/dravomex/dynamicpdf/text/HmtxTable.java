package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The horizontal metrics ('hmtx') table; advance widths are scaled to 1000 units per em. */
public class HmtxTable extends SfntTable {
    private short[] glyphWidths;

    HmtxTable(int numberOfGlyphs, int unitsPerEm, int numberOfHMetrics, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        glyphWidths = new short[numberOfGlyphs];
        short width = 0;
        for (int i = 0; i < numberOfGlyphs; i++) {
            // glyphs past the last long metric share its advance width
            if (i < numberOfHMetrics) {
                width = scale(getUShort(i * 4), unitsPerEm);
            }
            glyphWidths[i] = width;
        }
    }

    public short[] getGlyphWidths() {
        return glyphWidths;
    }
}

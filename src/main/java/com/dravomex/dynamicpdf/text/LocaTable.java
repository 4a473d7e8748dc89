package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The index to location ('loca') table: the offset of each glyph in the 'glyf' table. */
abstract class LocaTable extends SfntTable {
    private boolean longOffsets;
    private int[] glyphLocations;

    LocaTable(int count, boolean longOffsets, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        this.longOffsets = longOffsets;
        glyphLocations = new int[count];
        for (int i = 0; i < count; i++) {
            // short offsets are stored divided by two
            glyphLocations[i] = longOffsets ? getInt(i * 4) : getUShort(i * 2) * 2;
        }
    }

    int[] getGlyphLocations() {
        return glyphLocations;
    }

    @Override
    void draw(SfntTableWriter writer) {
        // writes the offsets of the subset glyf table that GlyfTable.draw handed to the writer
        int[] offsets = writer.getGlyphOffsets();
        byte[] bytes = new byte[offsets.length * (longOffsets ? 4 : 2)];
        for (int i = 0, p = 0; i < offsets.length; i++) {
            int value = longOffsets ? offsets[i] : offsets[i] / 2;
            if (longOffsets) {
                bytes[p++] = (byte) (value >> 24);
                bytes[p++] = (byte) (value >> 16);
            }
            bytes[p++] = (byte) (value >> 8);
            bytes[p++] = (byte) value;
        }
        writer.add(getTag(), bytes);
    }
}

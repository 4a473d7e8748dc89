package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/**
 * A table of a TrueType/OpenType (sfnt) font file, read from its 16-byte entry in the table
 * directory (tag, checksum, offset, length).
 */
abstract class SfntTable {
    private int tag;
    byte[] data;

    SfntTable(ByteReader reader, byte[] directory, int entry) {
        this.tag = readInt(directory, entry);
        this.data = new byte[readInt(directory, entry + 12)];
        reader.seek(readInt(directory, entry + 8));
        reader.read(this.data, 0, this.data.length);
    }

    static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16
            | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
    }

    int getUShort(int offset) {
        return (this.data[offset] & 255) << 8 | this.data[offset + 1] & 255;
    }

    short getShort(int offset) {
        return (short) getUShort(offset);
    }

    int getInt(int offset) {
        return readInt(this.data, offset);
    }

    // Converts font design units to the 1000-unit glyph space of PDF.
    static short scale(int value, int unitsPerEm) {
        return (short) (value * 1000 / unitsPerEm);
    }

    int getTag() {
        return this.tag;
    }

    void draw(SfntTableWriter writer) {
        writer.add(this.tag, this.data);
    }
}

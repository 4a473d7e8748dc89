/*
 * Assembles a font subset into one sfnt file and writes it as a PDF stream. Tables arrive through
 * add, keyed by tag, and the 'glyf' table also leaves its new glyph offsets here for the 'loca'
 * table. toByteArray lays out the header, the sorted directory and the tables aligned to 4 bytes,
 * then fills in the head checksum adjustment.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.TreeMap;

/**
 * Collects the tables of a font subset and writes them as one sfnt font file in a PDF stream
 * object, followed by the object holding the stream's length.
 */
class SfntTableWriter {
    private static byte[] length1Name = { };
    private boolean[] usedGlyphs;
    private int[] glyphOffsets;
    // tables sorted by tag, as the table directory requires
    private TreeMap<Long, byte[]> tables = new TreeMap<Long, byte[]>();

    SfntTableWriter(boolean[] usedGlyphs) {
        this.usedGlyphs = usedGlyphs;
    }

    boolean[] getUsedGlyphs() {
        return usedGlyphs;
    }

    int[] getGlyphOffsets() {
        return glyphOffsets;
    }

    void setGlyphOffsets(int[] glyphOffsets) {
        this.glyphOffsets = glyphOffsets;
    }

    void add(int tag, byte[] data) {
        // The tag is widened as unsigned, so tags with the high bit set sort after the others.
        // Adding the same tag twice keeps the last data.
        tables.put(tag & 0xffffffffL, data);
    }

    byte[] toByteArray() {
        int count = tables.size();
        int size = 12 + count * 16;
        for (byte[] table : tables.values()) {
            size += (table.length + 3) & ~3;
        }
        byte[] font = new byte[size];
        // searchRange, entrySelector and rangeShift come from the largest power of two not above
        // the table count. For 10 tables, power is 8 and log is 3, giving searchRange 128 and
        // rangeShift 32.
        int power = 1;
        int log = 0;
        while (power * 2 <= count) {
            power *= 2;
            log++;
        }
        putInt(font, 0, 0x00010000);
        putShort(font, 4, count);
        putShort(font, 6, power * 16);
        putShort(font, 8, log);
        putShort(font, 10, count * 16 - power * 16);
        int entry = 12;
        int offset = 12 + count * 16;
        int headOffset = -1;
        for (java.util.Map.Entry<Long, byte[]> table : tables.entrySet()) {
            byte[] data = table.getValue();
            int tag = table.getKey().intValue();
            System.arraycopy(data, 0, font, offset, data.length);
            putInt(font, entry, tag);
            // The checksum covers the table padded to four bytes; the padding bytes are still zero
            // in the new array.
            putInt(font, entry + 4, checksum(font, offset, (data.length + 3) & ~3));
            putInt(font, entry + 8, offset);
            putInt(font, entry + 12, data.length);
            if (tag == 0x68656164) {
                headOffset = offset;
            }
            entry += 16;
            offset += (data.length + 3) & ~3;
        }
        if (headOffset >= 0) {
            // When the whole file is summed, the table's own adjustment bytes are zero, because
            // HeadTable.draw clears them. Int overflow wraps modulo 2^32, as sfnt checksums
            // expect.
            putInt(font, headOffset + 8, 0xB1B0AFBA - checksum(font, 0, size));
        }
        return font;
    }

    void draw(DocumentWriter writer) {
        byte[] font = toByteArray();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        ToUnicodeCMap.writeLengthAndFilter(writer);
        writer.writeName(length1Name);
        // Length1 is the length of the font file itself, given alongside the stream's Length.
        writer.writeNumber(font.length);
        ToUnicodeCMap.writeStreamAndLength(writer, font);
    }

    private static int checksum(byte[] bytes, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i += 4) {
            sum += SfntTable.readInt(bytes, i);
        }
        return sum;
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        putShort(bytes, offset, value >>> 16);
        putShort(bytes, offset + 2, value);
    }

    private static void putShort(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
    }
}

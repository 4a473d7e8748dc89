/*
 * Builds two lookup arrays from a font's 'cmap' table: Unicode code to glyph index over the whole
 * 16-bit range, and glyph index to the first Unicode value found for it. The constructor picks the
 * subtable with the highest-ranked platform and encoding pair and decodes it by its format. It
 * feeds every pair through map, which drops glyph 0 and indices at or beyond the font's glyph
 * count. Codes and glyphs that receive no mapping stay 0.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/**
 * The character to glyph mapping ('cmap') table. Reads the Unicode (or symbol) subtable in
 * format 4 or 12, or the Macintosh format 0 subtable, into maps in both directions.
 */
public class CmapTable extends SfntTable {
    private char[] unicodeToGlyph = new char[65536];
    private char[] glyphToUnicode;

    CmapTable(int numberOfGlyphs, HmtxTable hmtxTable, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        glyphToUnicode = new char[numberOfGlyphs];
        int best = -1;
        int bestRank = 0;
        // Encoding records start at byte 4 and are eight bytes each: the platform and encoding
        // IDs, then the subtable offset. The record count is at byte 2.
        for (int i = 0, record = 4; i < getUShort(2); i++, record += 8) {
            int id = getUShort(record) << 16 | getUShort(record + 2);
            // (3,10) full Unicode, (3,1) BMP, (0,x) Unicode, (3,0) symbol, (1,0) Macintosh Roman
            int rank = id == 0x3000a ? 5 : id == 0x30001 ? 4 : id >> 16 == 0 ? 3 : id == 0x30000 ? 2 : id == 0x10000 ? 1 : 0;
            // The strict comparison keeps the first record of the highest rank. Unknown pairs rank
            // 0 and are never chosen.
            if (rank > bestRank) {
                bestRank = rank;
                best = getInt(record + 4);
            }
        }
        // With no usable subtable, both arrays stay all zero.
        if (best < 0) {
            return;
        }
        switch (getUShort(best)) {
            case 0:
                for (int c = 0; c < 256; c++) {
                    // Format 0 holds 256 one-byte glyph indices after a 6-byte header.
                    map(c, data[best + 6 + c] & 255);
                }
                break;
            case 4: {
                // The stored count is halved to get the segment count. The four parallel arrays
                // follow the 14-byte header, with a 2-byte pad between end codes and start codes.
                int segments = getUShort(best + 6) / 2;
                int ends = best + 14;
                int starts = ends + segments * 2 + 2;
                int deltas = starts + segments * 2;
                int rangeOffsets = deltas + segments * 2;
                for (int s = 0; s < segments; s++) {
                    int end = getUShort(ends + s * 2);
                    int delta = getUShort(deltas + s * 2);
                    int rangeOffset = getUShort(rangeOffsets + s * 2);
                    // Code 0xFFFF is never mapped, which ends the final segment.
                    for (int c = getUShort(starts + s * 2); c <= end && c < 0xffff; c++) {
                        int glyph;
                        // Example: delta 65533 (-3 as a signed 16-bit value) maps code 65 to 65 +
                        // 65533 = 65598, which the mask below turns into glyph 62.
                        if (rangeOffset == 0) {
                            glyph = c + delta;
                        } else {
                            // The range offset is relative to its own slot in the array, so the
                            // glyph entry lies at that slot plus the offset plus two bytes per
                            // code past the segment start. An address past the data yields glyph
                            // 0.
                            int p = rangeOffsets + s * 2 + rangeOffset + (c - getUShort(starts + s * 2)) * 2;
                            glyph = p + 1 < data.length ? getUShort(p) : 0;
                            if (glyph != 0) {
                                glyph += delta;
                            }
                        }
                        map(c, glyph & 0xffff);
                    }
                }
                break;
            }
            case 12:
                // Format 12 groups are 12 bytes each from offset 16: start code, end code and
                // start glyph. Codes above 0xFFFF are cut off to fit the 65536-slot array.
                for (int g = 0, group = best + 16; g < getInt(best + 12); g++, group += 12) {
                    int end = Math.min(getInt(group + 4), 0xffff);
                    for (int c = getInt(group), glyph = getInt(group + 8); c <= end; c++, glyph++) {
                        map(c, glyph);
                    }
                }
                break;
        }
        if (bestRank == 2) {
            // symbol fonts map their codes into U+F000..U+F0FF; make the plain codes reach them too
            for (int c = 0; c < 256; c++) {
                if (unicodeToGlyph[c] == 0) {
                    unicodeToGlyph[c] = unicodeToGlyph[0xf000 + c];
                }
            }
        }
    }

    private void map(int unicode, int glyph) {
        if (glyph > 0 && glyph < glyphToUnicode.length) {
            unicodeToGlyph[unicode] = (char) glyph;
            // Only the first code mapped to a glyph is kept in the reverse map, so the earliest
            // code processed wins.
            if (glyphToUnicode[glyph] == 0) {
                glyphToUnicode[glyph] = (char) unicode;
            }
        }
    }

    public char[] getUnicodeToGlyphIndexs() {
        return unicodeToGlyph;
    }

    public char[] getGlyphIndexToUnicodes() {
        return glyphToUnicode;
    }
}

package com.dravomex.dynamicpdf.text;

import java.util.ArrayList;

/**
 * A CFF charset: in format 0 one code for each glyph after glyph 0, in formats 1 and 2 ranges
 * with one- or two-byte counts.
 */
class CffEncoding {
    private byte format;
    private int[] codes;
    private ArrayList<CffRange> ranges = new ArrayList<CffRange>();

    CffEncoding(byte format) {
        this.format = format;
    }

    // sets the format written; 2 is needed once a range count exceeds one byte
    void writeByte(byte format) {
        this.format = format;
    }

    int[] getCodes() {
        return codes;
    }

    void setCodes(int[] codes) {
        this.codes = codes;
    }

    void addRange(CffRange range) {
        ranges.add(range);
    }

    CffRange[] getRanges() {
        return ranges.toArray(new CffRange[ranges.size()]);
    }

    // number of glyphs the codes or ranges cover
    int getCoveredCount() {
        if (format == 0) {
            return codes == null ? 0 : codes.length;
        }
        int count = 0;
        for (CffRange range : ranges) {
            count += range.getCount() + 1;
        }
        return count;
    }

    // glyph 0 (.notdef) is not listed in a charset
    int getGlyphCount() {
        return getCoveredCount() + 1;
    }

    int getSize() {
        return 1 + (format == 0 ? getCoveredCount() * 2 : ranges.size() * (format == 1 ? 3 : 4));
    }

    void write(ByteWriter writer) {
        writer.writeByte(format);
        if (format == 0) {
            for (int code : codes) {
                writer.writeShort(code);
            }
            return;
        }
        for (CffRange range : ranges) {
            writer.writeShort(range.getFirst());
            if (format == 1) {
                writer.writeByte((byte) range.getCount());
            } else {
                writer.writeShort(range.getCount());
            }
        }
    }
}

/*
 * Holds one subtable in one of two binary layouts and serializes it through a ByteWriter once its
 * fields are set. Format 0 is a format byte followed by one byte per entry of glyphIndices. Any
 * other format is the format byte, a 16-bit header value, three bytes per segment and a 16-bit
 * trailer value.
 */
package com.dravomex.dynamicpdf.text;

class CmapSubtable {
    private CffCharsetEntry[] segments;
    private byte[] glyphIndices;
    private int trailerValue;
    private byte format;
    private int headerValue;

    CmapSubtable(byte format) {
        this.format = format;
    }

    /**
     * Counts the format byte plus the payload. For format 3 with 4 segments that is 1 + 2 + 4*3 +
     * 2 = 17. When the array for the format is null, only the format byte is counted.
     */
    int getSize() {
        byte[] indices;
        if (this.format == 0 && (indices = this.glyphIndices) != null) {
            return indices.length + 1;
        }
        if (this.format == 3) {
            CffCharsetEntry[] entries = this.segments;
            if (entries != null) {
                return (entries.length * 3) + 5;
            }
        }
        return 1;
    }

    void setHeaderValue(int i) {
        this.headerValue = i;
    }

    /**
     * The array for the current format must be set before calling, because its length is read
     * without a null check. With traceEnabled false, an empty array writes no entries.
     */
    void write(ByteWriter byteWriter) {
        byteWriter.writeByte(this.format);

        byte currentFormat = this.format;
        int i = 0;
        if (currentFormat == 0) {
            if (FontProgram.traceEnabled || i < this.glyphIndices.length) {
                do {
                    byteWriter.writeByte(this.glyphIndices[i]);
                    i++;
                } while (i < this.glyphIndices.length);
            }
        } else {
            byteWriter.writeShort(this.headerValue);
            if (FontProgram.traceEnabled || i < this.segments.length) {
                do {
                    byteWriter.writeShort(this.segments[i].getStart());
                    byteWriter.writeByte(this.segments[i].getValue());
                    i++;
                } while (i < this.segments.length);
            }
            byteWriter.writeShort(this.trailerValue);
        }
    }

    void setGlyphIndices(byte[] indices) {
        this.glyphIndices = indices;
    }

    void setSegments(CffCharsetEntry[] entries) {
        this.segments = entries;
    }

    byte getFormat() {
        return this.format;
    }

    void setTrailerValue(int i) {
        this.trailerValue = i;
    }

    int getHeaderValue() {
        return this.headerValue;
    }

    int getTrailerValue() {
        return this.trailerValue;
    }

    byte[] getGlyphIndices() {
        return this.glyphIndices;
    }

    CffCharsetEntry[] getSegments() {
        return this.segments;
    }
}

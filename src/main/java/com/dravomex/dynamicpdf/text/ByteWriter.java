package com.dravomex.dynamicpdf.text;

import java.io.ByteArrayOutputStream;

/** Collects the bytes of an embedded font file, and knows which glyphs the subset keeps. */
class ByteWriter {
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private boolean[] usedGlyphs;

    ByteWriter(boolean[] usedGlyphs) {
        this.usedGlyphs = usedGlyphs;
    }

    boolean[] getUsedGlyphs() {
        return usedGlyphs;
    }

    void write(byte value) {
        bytes.write(value);
    }

    void write(byte[] values) {
        bytes.write(values, 0, values.length);
    }

    void writeByte(byte value) {
        bytes.write(value);
    }

    void writeBytes(byte[] values) {
        bytes.write(values, 0, values.length);
    }

    void writeBytes(byte[] values, int offset, int length) {
        bytes.write(values, offset, length);
    }

    // big-endian, as in all CFF data
    void writeShort(int value) {
        bytes.write(value >> 8);
        bytes.write(value);
    }

    byte[] toByteArray() {
        return bytes.toByteArray();
    }
}

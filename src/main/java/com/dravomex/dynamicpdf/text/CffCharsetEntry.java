package com.dravomex.dynamicpdf.text;

/** A range of an FDSelect table: the first glyph of the range and the Font DICT it selects. */
class CffCharsetEntry {
    private int start;
    private byte value;

    CffCharsetEntry(int start, byte value) {
        this.start = start;
        this.value = value;
    }

    int getStart() {
        return start;
    }

    byte getValue() {
        return value;
    }

    void setValue(byte value) {
        this.value = value;
    }
}

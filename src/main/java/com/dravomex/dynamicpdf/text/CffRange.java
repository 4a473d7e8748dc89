package com.dravomex.dynamicpdf.text;

/** A range of a CFF charset: the first identifier and the count of those following it. */
class CffRange {
    private int first;
    private int count;

    CffRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    int getFirst() {
        return first;
    }

    int getCount() {
        return count;
    }
}

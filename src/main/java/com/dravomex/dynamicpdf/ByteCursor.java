package com.dravomex.dynamicpdf;

/**
 * A mutable int passed to the table layout methods that move it on.
 */
public class ByteCursor {
    public int value;

    public ByteCursor(int value) {
        this.value = value;
    }
}

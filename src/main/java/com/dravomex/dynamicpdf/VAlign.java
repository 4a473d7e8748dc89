package com.dravomex.dynamicpdf;

/**
 * The vertical alignment of an element in its area.
 */
public final class VAlign extends Enums {
    public static final VAlign TOP = new VAlign(1);
    public static final VAlign CENTER = new VAlign(2);
    public static final VAlign BOTTOM = new VAlign(3);

    private VAlign(int value) {
        super(value);
    }
}

package com.dravomex.dynamicpdf;

/**
 * The shape of the ends of stroked lines (PDF line cap style).
 */
public final class LineCap extends Enums {
    public static final LineCap BUTT = new LineCap(0);
    public static final LineCap ROUND = new LineCap(1);
    public static final LineCap PROJECTING_SQUARE = new LineCap(2);

    private LineCap(int value) {
        super(value);
    }
}

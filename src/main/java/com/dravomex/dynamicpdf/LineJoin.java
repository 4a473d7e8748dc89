package com.dravomex.dynamicpdf;

/**
 * The shape of the corners of stroked lines (PDF line join style).
 */
public final class LineJoin extends Enums {
    public static final LineJoin MITER = new LineJoin(0);
    public static final LineJoin ROUND = new LineJoin(1);
    public static final LineJoin BEVEL = new LineJoin(2);

    private LineJoin(int value) {
        super(value);
    }
}

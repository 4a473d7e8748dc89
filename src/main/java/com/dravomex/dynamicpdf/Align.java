/*
 * Horizontal alignment constants; the private constructor allows only these three instances,
 * compared by class and value through Enums.
 */
package com.dravomex.dynamicpdf;

/**
 * The horizontal alignment of an element.
 */
public final class Align extends Enums {
    public static final Align LEFT = new Align(0);
    public static final Align CENTER = new Align(1);
    public static final Align RIGHT = new Align(2);

    private Align(int value) {
        super(value);
    }
}

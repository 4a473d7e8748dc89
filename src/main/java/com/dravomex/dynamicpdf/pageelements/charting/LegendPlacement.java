/*
 * Eight fixed placement constants, each wrapping a distinct code from 0 to 7 that is stored by
 * Enums; the private constructor keeps other code from creating further placements.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * Where the legends sit in a chart; the values are those Chart.layoutLegends switches on.
 */
public final class LegendPlacement extends Enums {
    public static final LegendPlacement TOP_CENTER = new LegendPlacement(0);
    public static final LegendPlacement TOP_RIGHT = new LegendPlacement(1);
    public static final LegendPlacement TOP_LEFT = new LegendPlacement(2);
    public static final LegendPlacement LEFT_CENTER = new LegendPlacement(3);
    /**
     * The placement that a new LegendList starts with.
     */
    public static final LegendPlacement RIGHT_CENTER = new LegendPlacement(4);
    public static final LegendPlacement BOTTOM_CENTER = new LegendPlacement(5);
    public static final LegendPlacement BOTTOM_LEFT = new LegendPlacement(6);
    public static final LegendPlacement BOTTOM_RIGHT = new LegendPlacement(7);

    private LegendPlacement(int value) {
        super(value);
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Where an x-axis is placed: at the plot bottom (0), at the plot top (1) or floating on the y-axis zero (2).
 */
public final class XAxisAnchorType extends Enums {
    public static final XAxisAnchorType BOTTOM = new XAxisAnchorType(0);
    public static final XAxisAnchorType TOP = new XAxisAnchorType(1);
    public static final XAxisAnchorType FLOATING = new XAxisAnchorType(2);

    private XAxisAnchorType(int value) {
        super(value);
    }
}

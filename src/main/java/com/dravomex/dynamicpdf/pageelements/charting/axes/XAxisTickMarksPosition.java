package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Direction of x-axis tick marks: automatic (below the line) or above the line.
 */
public final class XAxisTickMarksPosition extends Enums {
    public static final XAxisTickMarksPosition AUTOMATIC = new XAxisTickMarksPosition(0);
    public static final XAxisTickMarksPosition ABOVE = new XAxisTickMarksPosition(1);

    private XAxisTickMarksPosition(int value) {
        super(value);
    }
}

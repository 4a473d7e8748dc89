package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Position of the x-axis labels: below (0) or above (1) the plot area, below (2) or above (3) the axis line, automatic (4).
 */
public final class XAxisLabelPosition extends Enums {
    public static final XAxisLabelPosition BELOW_PLOTAREA = new XAxisLabelPosition(0);
    public static final XAxisLabelPosition ABOVE_PLOTAREA = new XAxisLabelPosition(1);
    public static final XAxisLabelPosition BELOW_XAXIS = new XAxisLabelPosition(2);
    public static final XAxisLabelPosition ABOVE_XAXIS = new XAxisLabelPosition(3);
    public static final XAxisLabelPosition AUTOMATIC = new XAxisLabelPosition(4);

    private XAxisLabelPosition(int value) {
        super(value);
    }
}

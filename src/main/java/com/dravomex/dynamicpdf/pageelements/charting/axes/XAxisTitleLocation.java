package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Location of the x-axis titles; the values are those XAxis switches on.
 */
public final class XAxisTitleLocation extends Enums {
    public static final XAxisTitleLocation ABOVE_XAXIS = new XAxisTitleLocation(3);
    public static final XAxisTitleLocation BELOW_XAXIS = new XAxisTitleLocation(2);
    public static final XAxisTitleLocation AUTOMATIC = new XAxisTitleLocation(4);

    private XAxisTitleLocation(int value) {
        super(value);
    }
}

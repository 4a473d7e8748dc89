package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Where the x-axis labels go; each value maps to the XAxisLabelPosition of the same value.
 */
public final class XAxisLabelLocation extends Enums {
    public static final XAxisLabelLocation AUTOMATIC = new XAxisLabelLocation(4);

    private XAxisLabelLocation(int value) {
        super(value);
    }
}

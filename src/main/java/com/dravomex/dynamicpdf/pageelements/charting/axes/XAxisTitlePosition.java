/*
 * Enumeration of x-axis title positions; AUTOMATIC, with value 0, is the only one defined.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Position of the x-axis titles.
 */
public final class XAxisTitlePosition extends Enums {
    public static final XAxisTitlePosition AUTOMATIC = new XAxisTitlePosition(0);

    private XAxisTitlePosition(int value) {
        super(value);
    }
}

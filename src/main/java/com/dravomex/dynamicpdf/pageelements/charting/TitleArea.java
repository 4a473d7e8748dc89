package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

/**
 * The part of a chart a title list is drawn in.
 */
public final class TitleArea extends Enums {
    public static final TitleArea HEADER = new TitleArea(0);
    public static final TitleArea FOOTER = new TitleArea(1);

    private TitleArea(int value) {
        super(value);
    }
}

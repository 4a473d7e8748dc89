package com.dravomex.dynamicpdf;

/**
 * How the leading of a line of formatted text is set: from its fonts, or exactly as given.
 */
public final class LineLeadingType extends Enums {
    public static final LineLeadingType AUTO = new LineLeadingType(0);
    public static final LineLeadingType EXACTLY = new LineLeadingType(1);

    private LineLeadingType(int value) {
        super(value);
    }
}

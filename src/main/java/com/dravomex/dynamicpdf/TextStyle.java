package com.dravomex.dynamicpdf;

/**
 * The style of an outline entry's text; the values are the PDF outline flags (1 italic, 2 bold).
 */
public final class TextStyle extends Enums {
    public static final TextStyle REGULAR = new TextStyle(0);
    public static final TextStyle ITALIC = new TextStyle(1);
    public static final TextStyle BOLD = new TextStyle(2);
    public static final TextStyle BOLD_ITALIC = new TextStyle(3);

    private TextStyle(int value) {
        super(value);
    }
}

package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * How a page number is written; the values are those NumberingFormatter.getNumber switches on.
 * NONE (7) stands for the numbering style of the page's section.
 */
public final class NumberingType extends Enums {
    public static final NumberingType NUMERIC = new NumberingType(0);
    public static final NumberingType ALPHABETIC_LOWER_CASE = new NumberingType(1);
    public static final NumberingType ALPHABETIC_UPPER_CASE = new NumberingType(2);
    public static final NumberingType ROMAN_UPPER_CASE = new NumberingType(5);
    public static final NumberingType ROMAN_LOWER_CASE = new NumberingType(6);
    public static final NumberingType NONE = new NumberingType(7);

    private NumberingType(int value) {
        super(value);
    }
}

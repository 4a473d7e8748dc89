/*
 * Lists the numbering styles as fixed instances, each carrying an Enums value from 0 for numeric
 * to 5 for none; the private constructor keeps the set closed.
 */
package com.dravomex.dynamicpdf;

/**
 * How page numbers and list items are numbered.
 */
public final class NumberingStyle extends Enums {
    public static final NumberingStyle NUMERIC = new NumberingStyle(0);
    public static final NumberingStyle ALPHABETIC_LOWERCASE = new NumberingStyle(1);
    public static final NumberingStyle ALPHABETIC_UPPERCASE = new NumberingStyle(2);
    public static final NumberingStyle ROMAN_LOWERCASE = new NumberingStyle(3);
    public static final NumberingStyle ROMAN_UPPERCASE = new NumberingStyle(4);
    public static final NumberingStyle NONE = new NumberingStyle(5);

    private NumberingStyle(int value) {
        super(value);
    }
}

package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the symbol displayed in check box and radio button form fields.
 */
public final class Symbol extends Enums {

    /**
     * Constructor
     * 
     * @param value
     *            Value of Symbol
     */
    private Symbol(int value) {
        super(value);
    }

    static final int CIRCLE_CODE = 108;

    static final int SQUARE_CODE = 110;

    static final int CROSS_CODE = 56;

    static final int CHECK_CODE = 52;

    static final int DIAMOND_CODE = 117;

    static final int STAR_CODE = 72;

    /**
     * Represents a circle as the selected form field symbol.
     */
    static public final Symbol CIRCLE = new Symbol(CIRCLE_CODE);

    /**
     * Represents a square as the selected form field symbol.
     */
    static public final Symbol SQUARE = new Symbol(SQUARE_CODE);

    /**
     * Represents a cross as the selected form field symbol.
     */
    static public final Symbol CROSS = new Symbol(CROSS_CODE);

    /**
     * Represents a check as the selected form field symbol.
     */
    static public final Symbol CHECK = new Symbol(CHECK_CODE);

    /**
     * Represents a diamond as the selected form field symbol.
     */
    static public final Symbol DIAMOND = new Symbol(DIAMOND_CODE);

    /**
     * Represents a star as the selected form field symbol.
     */
    static public final Symbol STAR = new Symbol(STAR_CODE);

    private static String[] symbolNames;

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj
     *            The object to compare with the current object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Symbol && ((Symbol) obj).getValue() == super.getValue()) {
            return true;
        }
        return false;

    }

    /**
     * Returns the name of the current Symbol
     */
    @Override
    public String getName() {
        int valueOfSymbol = super.getValue();

        switch (valueOfSymbol) {
        case CIRCLE_CODE:
            return symbolNames[1];

        case SQUARE_CODE:
            return symbolNames[5];

        case CROSS_CODE:
            return symbolNames[0];

        case CHECK_CODE:
            return symbolNames[4];

        case DIAMOND_CODE:
            return symbolNames[3];

        case STAR_CODE:
            return symbolNames[2];

        default:
            return String.valueOf(super.getValue());

        }
    }

    /**
     * Displays a text representation of the symbol.
     */
    @Override
    public String toString() {
        return this.getName();
    }

    static {
        symbolNames = new String[] { decrypt(toCharBuffer("")), decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")), decrypt(toCharBuffer("")), decrypt(toCharBuffer("")),
                decrypt(toCharBuffer(""))
            };
    }

    /**
     * Decrypts an encrypted string.
     * 
     * @param bytes
     *            The array of chars to decrypt.
     */
    private static String decrypt(char[] bytes) {
        for (int i = 0, length = bytes.length; i < (length); i++) {
            char b = bytes[i];
            int m = 75;
            switch (i % 5) {
            case 0:
                m = 68;
                break;

            case 1:
                m = 119;
                break;

            case 2:
                m = 5;
                break;

            case 3:
                m = 72;
                break;
            }
            bytes[i] = (char) (b ^ m);
        }

        return new String(bytes).intern();
    }

    /**
     * Returns the characters of the specified string, masking the first one when the string is shorter than two
     * characters.
     * 
     * @param s
     *            The string to extract the characters from.
     * @return The characters of the string.
     */
    private static char[] toCharBuffer(String s) {
        char[] result = s.toCharArray();
        if (result.length < 2) {
            result[0] ^= 75;
        }
        return result;
    }
}

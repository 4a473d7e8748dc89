/*
 * Defines a closed set of three mode values, 0, 1 and 2, as instances of an Enums subclass built
 * only through the private constructor. Equality compares values, and getName maps each value to
 * one of three names decoded once when the class loads.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Enums;

public final class Mode extends Enums {

    private static String[] names = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    private Mode(int nValue) {
        super(nValue);
    }

    /**
     * XORs each char in place with a key chosen by position modulo 5, where position 4 keeps the
     * default 'k', and returns the interned result.
     */
    private static String decode(char[] chars) {

        int i = 0;
        int nLength = chars.length;
        while (nLength > i) {
            char c = chars[i];
            char c2 = 'k';
            switch (i % 5) {
                case 0:
                    c2 = 'J';
                    break;
                case 1:
                    c2 = 29;
                    break;
                case 2:
                    c2 = 17;
                    break;
                case 3:
                    c2 = '?';
                    break;
            }
            chars[i] = (char) (c2 ^ c);
            i++;
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String base) {
        char[] chars = base.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 'k';
        }
        return chars;
    }

    public boolean equals(Object obj) {
        return obj instanceof Mode && ((Mode) obj).getValue() == getValue();
    }

    /**
     * Names are taken from a rotated position: value 0 uses entry 1, value 1 uses entry 2 and
     * value 2 uses entry 0. Any other value yields its decimal digits.
     */
    public String getName() {

        switch (getValue()) {
            case 0:
                return names[1];
            case 1:
                return names[2];
            case 2:
                return names[0];
            default:
                return String.valueOf(getValue());
        }
    }

    public String toString() {
        return getName();
    }

    public static final Mode MODE_ZERO = new Mode(0);
    public static final Mode MODE_ONE = new Mode(1);
    public static final Mode MODE_TWO = new Mode(2);
}

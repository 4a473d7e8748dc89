/*
 * Provides a closed two-member enumeration whose integer codes 0 and 1 back the LENGTH6 and
 * LENGTH9 instances. Display names come from a static table built at class load by passing stored
 * strings through a positional XOR transform. getName maps each code to a table entry, and
 * toString returns that name.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

public final class MailerIDLength extends Enums {
    /**
     * Compile-time codes, usable as switch labels, matching the instances below.
     */
    public static final int VAR_LENGTH6 = 0;
    public static final int VAR_LENGTH9 = 1;
    private static String[] labels = new String[]{decodeString(stringToChars("")), decodeString(stringToChars(""))};
    public static final MailerIDLength LENGTH6 = new MailerIDLength(0);
    public static final MailerIDLength LENGTH9 = new MailerIDLength(1);

    private MailerIDLength(int value) {
        super(value);
    }

    /**
     * Each character is XORed with one of five keys chosen by position modulo 5; for example,
     * index 7 gives 7 % 5 = 2, so key 15 applies.
     */
    private static String decodeString(char[] c) {
        int i = 0;
        for (int length = c.length; i < length; ++i) {
            char ch = c[i];
            short key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 104;
            }

            c[i] = (char)(ch ^ key);
        }

        return (new String(c)).intern();
    }

    private static char[] stringToChars(String s) {
        char[] c = s.toCharArray();
        // A one-character array has its character XORed with 104 here before decodeString applies
        // its index-0 key of 117.
        if(c.length < 2) {
            c[0] = (char)(c[0] ^ 104);
        }

        return c;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when their integer codes match.
        return !(obj instanceof MailerIDLength)?false:((MailerIDLength)obj).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        // The codes map crosswise to the table, with code 0 reading entry 1; any other code falls
        // back to its decimal text.
        switch(this.getValue()) {
            case VAR_LENGTH6:
                return labels[1];
            case VAR_LENGTH9:
                return labels[0];
            default:
                return String.valueOf(this.getValue());
        }
    }

    @Override
    public String toString() {
        return this.getName();
    }
}

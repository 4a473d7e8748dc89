/*
 * Defines three ways of handling signature fields when flattening, as instances of a value-based
 * enum type whose labels are prepared in a static block at class load. Instances compare equal
 * when their integers match, and getName and toString give the mapped label or, for other values,
 * the number as text. The class is not final, but its only constructor is private, so only code
 * inside it can create instances.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public class SignatureFieldFlatteningOptions extends Enums {
    private static String[] labels;
    public static final int VAR_FLATTEN = 0;
    public static final int VAR_REMOVE = 1;
    public static final int VAR_RETAIN = 2;
    public static final SignatureFieldFlatteningOptions FLATTEN;
    public static final SignatureFieldFlatteningOptions REMOVE;
    public static final SignatureFieldFlatteningOptions RETAIN;

    @Override
    public String getName() {
        String name;
        // Value 0 reads labels[2], 1 reads labels[0] and 2 reads labels[1]; a value such as 5
        // gives the text "5".
        switch(getValue()) {
            case 0:
                name = labels[2];
                break;
            case 1:
                name = labels[0];
                break;
            case 2:
                name = labels[1];
                break;
            default:
                name = String.valueOf(getValue());
        }

        return name;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o instanceof SignatureFieldFlatteningOptions) {
            if (((SignatureFieldFlatteningOptions)o).getValue() == this.getValue()) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    private SignatureFieldFlatteningOptions(int value) {
        super(value);
    }

    static {
        // Built before the three constants so getName finds its slots filled.
        labels = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare(""))};
        FLATTEN = new SignatureFieldFlatteningOptions(0);
        REMOVE = new SignatureFieldFlatteningOptions(1);
        RETAIN = new SignatureFieldFlatteningOptions(2);
    }

    // XORs each char with a key that cycles through five values
    private static String decode(char[] sEncoded) {
        int sourceLen = sEncoded.length;

        for(int i = 0; sourceLen > i; ++i) {
            char c = sEncoded[i];
            int key;
            switch(i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 17;
            }

            int decKey = key;
            sEncoded[i] = (char)(c ^ decKey);
        }

        return (new String(sEncoded)).intern();
    }

    /**
     * Returns the array built from the literal, altered here only when it is shorter than two
     * chars.
     */
    private static char[] prepare(String sOriginal) {
        char[] decChars = sOriginal.toCharArray();
        if (decChars.length < 2) {
            int index = 0;
            decChars[index] = (char)(decChars[index] ^ 17);
        }

        return decChars;
    }
}

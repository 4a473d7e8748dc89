/*
 * Defines three fixed merge options as instances of a value-based enum type, each with a label
 * taken from a static array filled at class load. Equality compares only the stored integer, and
 * getName and toString map that integer to a label slot, falling back to the number itself for any
 * other value. Each label is built by running a literal through prepare and then decode.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

final class MergeOption extends Enums {
    /**
     * Filled once in the static block before any instance exists; getName indexes it directly.
     */
    private static String[] labels;
    public static final int VAR_FIRST = 0;
    public static final int VAR_SECOND = 1;
    public static final int VAR_THIRD = 2;
    public static final MergeOption FIRST;
    public static final MergeOption SECOND;
    public static final MergeOption THIRD;

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o instanceof MergeOption) {
            if (((MergeOption)o).getValue() == this.getValue()) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public String getName() {
        String name;
        // Slots are not in value order: value 0 reads labels[1] and value 1 reads labels[0].
        switch(getValue()) {
            case 0:
                name = labels[1];
                break;
            case 1:
                name = labels[0];
                break;
            case 2:
                name = labels[2];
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

    private MergeOption(int value) {
        super(value);
    }

    static {
        labels = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare(""))};
        FIRST = new MergeOption(0);
        SECOND = new MergeOption(1);
        THIRD = new MergeOption(2);
    }

    // XORs each char with a key that cycles through five values
    private static String decode(char[] sEncoded) {
        int sourceLen = sEncoded.length;

        for(int i = 0; sourceLen > i; ++i) {
            char c = sEncoded[i];
            int key;
            switch(i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 77;
            }

            int decKey = key;
            sEncoded[i] = (char)(c ^ decKey);
        }

        return (new String(sEncoded)).intern();
    }

    private static char[] prepare(String sOriginal) {
        char[] decChars = sOriginal.toCharArray();
        if (decChars.length < 2) {
            int index = 0;
            decChars[index] = (char)(decChars[index] ^ 77);
        }

        return decChars;
    }
}

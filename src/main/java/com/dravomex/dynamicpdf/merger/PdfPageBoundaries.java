/*
 * Defines five page boundary kinds as instances of a value-based enum type, each constant built in
 * the static block after its label array. Equality compares the stored integer only, and getName
 * and toString return the label that integer maps to, or the number as text for values outside
 * zero to four. Labels come from passing each literal through prepare and decode at class load.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public final class PdfPageBoundaries extends Enums {
    private static String[] labels;
    public static final int VAR_MEDIA_BOX = 0;
    public static final int VAR_CROP_BOX = 1;
    public static final int VAR_BLEED_BOX = 2;
    public static final int VAR_TRIM_BOX = 3;
    public static final int VAR_ART_BOX = 4;
    public static final PdfPageBoundaries MEDIA_BOX;
    public static final PdfPageBoundaries CROP_BOX;
    public static final PdfPageBoundaries BLEED_BOX;
    public static final PdfPageBoundaries TRIM_BOX;
    public static final PdfPageBoundaries ART_BOX;

    @Override
    public String getName() {
        String name;
        // Slots follow no simple order: 0 reads labels[1], 1 reads labels[0], 2 reads labels[4], 3
        // reads labels[3] and 4 reads labels[2].
        switch(getValue()) {
            case 0:
                name = labels[1];
                break;
            case 1:
                name = labels[0];
                break;
            case 2:
                name = labels[4];
                break;
            case 3:
                name = labels[3];
                break;
            case 4:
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

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o instanceof PdfPageBoundaries) {
            if (((PdfPageBoundaries)o).getValue() == this.getValue()) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    private PdfPageBoundaries(int value) {
        super(value);
    }

    static {
        // Labels are filled before the constants are made, as getName reads them by slot.
        labels = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
        MEDIA_BOX = new PdfPageBoundaries(0);
        CROP_BOX = new PdfPageBoundaries(1);
        BLEED_BOX = new PdfPageBoundaries(2);
        TRIM_BOX = new PdfPageBoundaries(3);
        ART_BOX = new PdfPageBoundaries(4);
    }

    // XORs each char with a key that cycles through five values
    private static String decode(char[] sEncoded) {
        int sourceLen = sEncoded.length;

        for(int i = 0; sourceLen > i; ++i) {
            char c = sEncoded[i];
            int key;
            switch(i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 7;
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
            decChars[index] ^= 7;
        }

        return decChars;
    }
}

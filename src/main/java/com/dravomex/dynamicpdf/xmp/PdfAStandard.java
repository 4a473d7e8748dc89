/*
 * Defines two PDF/A conformance constants on the Enums base, with code 0 for level A and code 1
 * for level B. The constructor is private and the class is final, so these two fields are the only
 * instances. equals compares codes. getName returns one shared label for both levels and falls
 * back to the decimal code for any other value. toString delegates to getName.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * This class represents the set of constants that denote the PDF/A standards.
 */
public final class PdfAStandard extends Enums {
    public static final int VAR_PDF_A_1a_2005 = 0;
    public static final int VAR_PDF_A_1b_2005 = 1;

    /**
     * Denotes the standard of Level A conformance in ISO 19005-1:2005.
     */
    public static final PdfAStandard PDF_A_1a_2005 = new PdfAStandard(VAR_PDF_A_1a_2005);

    /**
     * Denotes the standard of Level B conformance in ISO 19005-1:2005.
     */
    public static final PdfAStandard PDF_A_1b_2005 = new PdfAStandard(VAR_PDF_A_1b_2005);

    private PdfAStandard(int value) {
        super(value);
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] chars) {
        int key;
        int index = 0;
        // Each char is XORed with a key picked by its index modulo 5, then the result is interned.
        for (int length = chars.length; length > index; ++index) {
            char current = chars[index];
            switch (index % 5) {
            case 0:
                key = 28;
                break;
            case 1:
                key = 35;
                break;
            case 2:
                key = 115;
                break;
            case 3:
                key = 123;
                break;
            default:
                key = 76;
            }
            chars[index] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    /**
     * Built once, at class load, and returned for both constants.
     */
    private static String label = decode(toChars(""));

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Compares by code rather than by identity.
        return obj instanceof PdfAStandard && ((PdfAStandard) obj).getValue() == this.getValue();
    }

    /*
     * @see com.dravomex.dynamicpdf.Enums#getName()
     */
    @Override
    public String getName() {
        // Both known codes return the same label, so getName and toString can't tell level A from
        // level B. Compare with equals or getValue instead.
        switch (this.getValue()) {
        case VAR_PDF_A_1a_2005:
            return label;
        case VAR_PDF_A_1b_2005:
            return label;
        default:
            return String.valueOf(this.getValue());
        }
    }

    /*
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getName();
    }
}

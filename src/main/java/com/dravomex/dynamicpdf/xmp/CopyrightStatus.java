package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/**
 * This class represents the set of constants that identify the copyright
 * status.
 */
public final class CopyrightStatus extends Enums {
    /**
     * The codes are public so callers can switch on getValue(). They start at 1, not 0.
     */
    public static final int VAR_Unknown = 1;
    public static final int VAR_Copyrighted = 2;
    public static final int VAR_PublicDomain = 3;

    /**
     * The copyrighted status is unknown.
     */
    public static final CopyrightStatus UNKNOWN = new CopyrightStatus(VAR_Unknown);

    /**
     * The item is copyrighted.
     */
    public static final CopyrightStatus COPYRIGHTED = new CopyrightStatus(VAR_Copyrighted);

    /**
     * The item is in the public domain.
     */
    public static final CopyrightStatus PUBLICDOMAIN = new CopyrightStatus(VAR_PublicDomain);

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CopyrightStatus && ((CopyrightStatus) obj).getValue() == this.getValue();
    }

    private CopyrightStatus(int value) {
        super(value);
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] chars) {
        int key;
        int index = 0;
        // Same scheme as the other schema classes: each char is XORed with a key picked by its
        // index modulo 5.
        for (int length = chars.length; length > index; ++index) {
            char current = chars[index];
            switch (index % 5) {
            case 0:
                key = 100;
                break;
            case 1:
                key = 22;
                break;
            case 2:
                key = 32;
                break;
            case 3:
                key = 114;
                break;
            default:
                key = 116;
            }
            chars[index] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    private static String[] strings = new String[] { decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")) };

    @Override
    public String getName() {
        // Table positions don't follow code order: code 3 reads strings[0], code 1 reads
        // strings[1] and code 2 reads strings[2].
        switch (this.getValue()) {
        case VAR_Unknown:
            return strings[1];
        case VAR_Copyrighted:
            return strings[2];
        case VAR_PublicDomain:
            return strings[0];
        default:
            // Reached only for a code outside 1 to 3, which the private constructor gives no way
            // to create here. It returns the code as text, such as "7".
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

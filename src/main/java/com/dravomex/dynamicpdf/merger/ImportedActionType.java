/*
 * Enumeration-style set of eighteen constants with values 0 to 17, each paired with a VAR_ int of
 * the same value for use in switches. Display names live in NAMES, which the static initializer
 * builds by passing each stored string through toChars and decode before any constant is created.
 * getName maps a value to its NAMES slot, toString returns that name, and equality compares only
 * the numeric value.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the types of imported actions.
 */
public final class ImportedActionType extends Enums
{
    /**
     * Name table indexed by the slots getName picks, not by constant value.
     */
    private static String[] NAMES;

    public static final ImportedActionType GO_TO;

    public static final int VAR_GO_TO = 0;

    public static final ImportedActionType GO_TO_REMOTE;

    public static final int VAR_GO_TO_REMOTE = 1;

    public static final ImportedActionType GO_TO_EMBEDDED;

    public static final int VAR_GO_TO_EMBEDDED = 2;

    public static final ImportedActionType LAUNCH;

    public static final int VAR_LAUNCH = 3;

    public static final ImportedActionType THREAD;

    public static final int VAR_THREAD = 4;

    public static final ImportedActionType URI;

    public static final int VAR_URI = 5;

    public static final ImportedActionType SOUND;

    public static final int VAR_SOUND = 6;

    public static final ImportedActionType MOVIE;

    public static final int VAR_MOVIE = 7;

    public static final ImportedActionType HIDE;

    public static final int VAR_HIDE = 8;

    public static final ImportedActionType NAMED;

    public static final int VAR_NAMED = 9;

    public static final ImportedActionType SUBMIT_FORM;

    public static final int VAR_SUBMIT_FORM = 10;

    public static final ImportedActionType RESET_FORM;

    public static final int VAR_RESET_FORM = 11;

    public static final ImportedActionType IMPORT_DATA;

    public static final int VAR_IMPORT_DATA = 12;

    public static final ImportedActionType JAVA_SCRIPT;

    public static final int VAR_JAVA_SCRIPT = 13;

    public static final ImportedActionType SET_OCG_STATE;

    public static final int VAR_SET_OCG_STATE = 14;

    public static final ImportedActionType RENDITION;

    public static final int VAR_RENDITION = 15;

    public static final ImportedActionType TRANSITION;

    public static final int VAR_TRANSITION = 16;

    public static final ImportedActionType GO_TO_3DVIEW;

    public static final int VAR_GO_TO_3DVIEW = 17;

    /**
     * Private, so the only instances are the eighteen built in the static initializer.
     */
    private ImportedActionType(int value)
    {
        super(value);
    }

    // Reverses the repeating five-value XOR applied to the stored names
    private static String decode(char[] chars)
    {
        // The key cycles every five characters, e.g. index 7 uses 7 % 5 = 2 and so key 35; the
        // array is changed in place and the resulting string is interned.
        int length = chars.length;
        for (int ndx = 0; length > ndx; ndx++)
        {
            char ch = chars[ndx];
            int key;
            switch (ndx % 5)
            {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[ndx] = (char) (ch ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * For a one-character input the character is XORed with 0x2c here, and decode then XORs it
     * again with key 116 at position 0.
     */
    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x2c;
        }
        return chars;
    }

    @Override
    public String getName()
    {
        String res;
        // Slots are not in value order, e.g. value 0 reads NAMES[2] and value 13 reads NAMES[0];
        // any value outside 0 to 17 falls back to its decimal text.
        switch (getValue())
        {
            case 0:
                res = NAMES[2];
                break;
            case 1:
                res = NAMES[13];
                break;
            case 2:
                res = NAMES[15];
                break;
            case 3:
                res = NAMES[7];
                break;
            case 4:
                res = NAMES[5];
                break;
            case 5:
                res = NAMES[16];
                break;
            case 6:
                res = NAMES[4];
                break;
            case 7:
                res = NAMES[9];
                break;
            case 8:
                res = NAMES[12];
                break;
            case 9:
                res = NAMES[10];
                break;
            case 10:
                res = NAMES[17];
                break;
            case 11:
                res = NAMES[1];
                break;
            case 12:
                res = NAMES[3];
                break;
            case 13:
                res = NAMES[0];
                break;
            case 14:
                res = NAMES[6];
                break;
            case 15:
                res = NAMES[8];
                break;
            case 16:
                res = NAMES[11];
                break;
            case 17:
                res = NAMES[14];
                break;
            default:
                res = String.valueOf(getValue());
        }
        return res;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two distinct instances with the same value are equal; anything that is not an
        // ImportedActionType, including null, is unequal.
        return obj instanceof ImportedActionType
                && ((ImportedActionType) obj).getValue() == getValue();
    }

    static
    {
        // NAMES is assigned before the constants are built, so it is already set for every
        // instance.
        NAMES = (new String[] { decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")) });
        GO_TO = new ImportedActionType(0);

        GO_TO_REMOTE = new ImportedActionType(1);

        GO_TO_EMBEDDED = new ImportedActionType(2);

        LAUNCH = new ImportedActionType(3);

        THREAD = new ImportedActionType(4);

        URI = new ImportedActionType(5);

        SOUND = new ImportedActionType(6);

        MOVIE = new ImportedActionType(7);

        HIDE = new ImportedActionType(8);

        NAMED = new ImportedActionType(9);

        SUBMIT_FORM = new ImportedActionType(10);

        RESET_FORM = new ImportedActionType(11);

        IMPORT_DATA = new ImportedActionType(12);

        JAVA_SCRIPT = new ImportedActionType(13);

        SET_OCG_STATE = new ImportedActionType(14);

        RENDITION = new ImportedActionType(15);

        TRANSITION = new ImportedActionType(16);

        GO_TO_3DVIEW = new ImportedActionType(17);

    }
}

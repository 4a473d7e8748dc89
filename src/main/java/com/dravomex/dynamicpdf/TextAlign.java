/*
 * Defines five fixed line-alignment values as shared constants, each wrapping an int code from 1
 * to 5 through the Enums base class. The display names are built once, during class
 * initialization, by passing each string through prepare and then decode. getName maps each code
 * to one entry of that table. Equality compares only the type and the code, and toString returns
 * the same text as getName.
 */
package com.dravomex.dynamicpdf;

/// <summary>
/// Specifies the alignment of a line of text.
/// </summary>
public final class TextAlign extends Enums {

    public final static int VAR_LEFT = 1;
    public final static int VAR_CENTER = 2;
    public final static int VAR_RIGHT = 3;
    public final static int VAR_JUSTIFY = 4;
    public final static int VAR_FULL_JUSTIFY = 5;
    /**
     * The names are not stored in code order, so getName picks each entry by a fixed index instead
     * of using the code as an index.
     */
    private static String[] names = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    /// <remarks>
    /// Text is left-aligned.
    /// </remarks>
    public final static TextAlign LEFT = new TextAlign(VAR_LEFT);

    /// <remarks>
    /// Text is centered.
    /// </remarks>
    public final static TextAlign CENTER = new TextAlign(VAR_CENTER);

    /// <remarks>
    /// Text is right-aligned.
    /// </remarks>
    public final static TextAlign RIGHT = new TextAlign(VAR_RIGHT);

    /// <remarks>
    /// Text is justified.
    /// </remarks>
    public final static TextAlign JUSTIFY = new TextAlign(VAR_JUSTIFY);

    /// <remarks>
    /// Text is fully justified.
    /// </remarks>
    public final static TextAlign FULL_JUSTIFY = new TextAlign(
            VAR_FULL_JUSTIFY);

    /**
     * Private, so the five constants below are the only instances this class creates.
     */
    private TextAlign(int value) {
        super(value);
    }

    /**
     * XORs each char in place with a key that cycles by position; for example, position 7 uses 7 %
     * 5 = 2 and is XORed with 92. The result is interned, so equal names share one pooled String.
     */
    private static String decode(final char[] codes) {

        int i;
        int count = codes.length;

        for (i = 0; count > i; i++) {
            char c = codes[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 71;
                    break;
                case 1:
                    offset = 43;
                    break;
                case 2:
                    offset = 92;
                    break;
                case 3:
                    offset = 8;
                    break;
                default:
                    offset = 37;
            }
            codes[i] = (char)(c ^ offset);
        }
        return new String(codes).intern();
    }

    /**
     * An array shorter than two chars has its first char XORed with 37 before decode runs; a
     * longer array is returned unchanged.
     */
    private static char[] prepare(String str) {

        char[] codes = str.toCharArray();
        if (codes.length < 2) {
            codes[0] = (char) (codes[0] ^ 37);
        }
        return codes;
    }

    @Override
    public boolean equals(final Object other) {

        // Two values are equal when both are TextAlign and hold the same code, even if they are
        // different objects.
        return other instanceof TextAlign && ((TextAlign)
                other).getValue() == getValue();
    }

    @Override
    public String getName() {

        // A known code reads a fixed table entry; for example, VAR_RIGHT (3) reads names[4]. Any
        // other code falls back to its decimal digits, so a value of 9 yields "9".
        String name = "";
        switch (getValue()) {
            case VAR_LEFT:
                name = names[1];
                break;
            case VAR_CENTER:
                name = names[0];
                break;
            case VAR_RIGHT:
                name = names[4];
                break;
            case VAR_JUSTIFY:
                name = names[2];
                break;
            case VAR_FULL_JUSTIFY:
                name = names[3];
                break;
            default:
                name = String.valueOf(getValue());
                break;
        }
        return name;
    }

    @Override
    public String toString() {

        return getName();
    }
}

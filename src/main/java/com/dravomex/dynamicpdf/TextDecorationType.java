/*
 * Provides four text decoration values, none, underline, overline and line-through, as shared
 * constants carrying int codes 0 to 3 in the Enums base class. Their display names come from a
 * static table decoded once during class initialization by prepare and then decode. getName
 * chooses a table entry for each code, and toString simply returns that name. Two instances
 * compare equal whenever they share the same type and code.
 */
package com.dravomex.dynamicpdf;

public class TextDecorationType extends Enums {

    public final static int VAR_NONE = 0;
    public final static int VAR_UNDERLINE = 1;
    public final static int VAR_OVERLINE = 2;
    public final static int VAR_LINETHROUGH = 3;
    /**
     * Table order differs from code order; for example, the name for VAR_UNDERLINE sits at index
     * 2, not 1.
     */
    private static String[] names = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};
    /// <remarks>
    /// The text has no decorations.
    /// </remarks>
    public final static TextDecorationType NONE = new TextDecorationType(VAR_NONE);
    /// <remarks>
    /// The text is underlined.
    /// </remarks>
    public final static TextDecorationType UNDERLINE = new TextDecorationType(VAR_UNDERLINE);
    /// <remarks>
    /// A line is drawn above the text.
    /// </remarks>
    public final static TextDecorationType OVERLINE = new TextDecorationType(VAR_OVERLINE);
    /// <remarks>
    /// A line is drawn through the middle of the text.
    /// </remarks>
    public final static TextDecorationType LINETHROUGH = new TextDecorationType(VAR_LINETHROUGH);

    /**
     * With the constructor private, the four constants are the only values created here.
     */
    private TextDecorationType(int value) {
        super(value);
    }

    /**
     * Each char is XORed with one of five keys chosen by index modulo 5; for example, index 6
     * gives 6 % 5 = 1 and key 122. The array is changed in place, then turned into an interned
     * String.
     */
    private static String decode(final char[] codes) {

        int i;
        int count = codes.length;

        for (i = 0; count > i; i++) {
            char c = codes[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 47;
                    break;
                case 1:
                    offset = 122;
                    break;
                case 2:
                    offset = 55;
                    break;
                case 3:
                    offset = 114;
                    break;
                default:
                    offset = 78;
            }
            codes[i] = (char)(c ^ offset);
        }
        return new String(codes).intern();
    }

    /**
     * A one-char array first has that char XORed with 78; longer arrays reach decode untouched.
     */
    private static char[] prepare(String str) {

        char[] codes = str.toCharArray();
        if (codes.length < 2) {
            codes[0] = (char) (codes[0] ^ 78);
        }
        return codes;
    }

    @Override
    public boolean equals(final Object other) {

        return other instanceof TextDecorationType &&
                ((TextDecorationType) other).getValue() == getValue();
    }

    @Override
    public String getName() {

        String name = "";
        // VAR_NONE reads names[0] and VAR_OVERLINE reads names[1]. Codes outside 0 to 3 are
        // returned as plain digits, so -1 gives "-1".
        switch (getValue()) {
            case VAR_NONE:
                name = names[0];
                break;
            case VAR_UNDERLINE:
                name = names[2];
                break;
            case VAR_OVERLINE:
                name = names[1];
                break;
            case VAR_LINETHROUGH:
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

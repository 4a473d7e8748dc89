/*
 * Defines four text-alignment attribute values, start, center, end and justify, as shared
 * constants with int codes 0 to 3 held by the Enums base class. A static table of display names is
 * filled during class initialization through prepare and decode, each with its own keys. getName
 * translates a code into one of those names, and toString delegates to getName. Equality is
 * decided by type and code alone.
 */
package com.dravomex.dynamicpdf;

/// <summary>
/// The TextAlignAttribute enumeration represents the alignment of text.
/// </summary>
public class TextAlignAttribute extends Enums {

    public final static int VAR_START = 0;
    public final static int VAR_CENTER = 1;
    public final static int VAR_END = 2;
    public final static int VAR_JUSTIFY = 3;
    /**
     * The entries are not in code order; getName holds the fixed index for each code, so
     * reordering this array changes every returned name.
     */
    private static String[] names = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};
    /// <remarks>
    /// Specifies text alignment to the starting edge.
    /// </remarks>
    public final static TextAlignAttribute START = new TextAlignAttribute(VAR_START);

    /// <remarks>
    /// Specifies text alignment in the center of the line.
    /// </remarks>
    public final static TextAlignAttribute CENTER = new TextAlignAttribute(VAR_CENTER);

    /// <remarks>
    /// Specifies text alignment to the ending edge.
    /// </remarks>
    public final static TextAlignAttribute END = new TextAlignAttribute(VAR_END);

    /// <remarks>
    /// Specifies text is justified to both the starting and ending edge.
    /// </remarks>
    public final static TextAlignAttribute JUSTIFY = new TextAlignAttribute(VAR_JUSTIFY);

    /**
     * Private, so START, CENTER, END and JUSTIFY are the only instances this class makes.
     */
    private TextAlignAttribute(int value) {
        super(value);
    }

    /**
     * Undoes a five-step repeating XOR in place; for example, index 3 uses key 83 and index 5
     * wraps to 5 % 5 = 0, which uses key 121. The decoded text is interned.
     */
    private static String decode(final char[] codes) {

        int i;
        int count = codes.length;

        for (i = 0; count > i; i++) {
            char c = codes[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 121;
                    break;
                case 1:
                    offset = 111;
                    break;
                case 2:
                    offset = 90;
                    break;
                case 3:
                    offset = 83;
                    break;
                default:
                    offset = 101;
            }
            codes[i] = (char)(c ^ offset);
        }
        return new String(codes).intern();
    }

    /**
     * Only arrays of fewer than two chars are changed here, with their first char XORed with 101.
     */
    private static char[] prepare(String str) {

        char[] codes = str.toCharArray();
        if (codes.length < 2) {
            codes[0] = (char) (codes[0] ^ 101);
        }
        return codes;
    }

    @Override
    public boolean equals(final Object other) {

        return other instanceof TextAlignAttribute && ((TextAlignAttribute)
                other).getValue() == getValue();
    }

    @Override
    public String getName() {

        String name = "";
        // Mapping example: VAR_START (0) reads names[1] and VAR_END (2) reads names[0]. An unknown
        // code such as 7 returns "7".
        switch (getValue()) {
            case VAR_START:
                name = names[1];
                break;
            case VAR_CENTER:
                name = names[3];
                break;
            case VAR_END:
                name = names[0];
                break;
            case VAR_JUSTIFY:
                name = names[2];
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

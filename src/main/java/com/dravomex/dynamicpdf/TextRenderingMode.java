/*
 * Models four text rendering modes, fill, stroke, fill-and-stroke and invisible, as shared
 * constants with int codes 0 to 3 stored by the Enums base class. A names table is decoded once
 * during class initialization through prepare and decode. getName looks up the name for the
 * current code, and toString returns that same name. equals treats any two instances of this type
 * with matching codes as equal.
 */
package com.dravomex.dynamicpdf;

/// <summary>
/// Specifies how text is rendered.
/// </summary>
public final class TextRenderingMode extends Enums {

    public final static int VAR_FILL = 0;
    public final static int VAR_STROKE = 1;
    public final static int VAR_FILL_AND_STROKE = 2;
    public final static int VAR_INVISIBLE = 3;
    /**
     * The names run in reverse code order; getName reads names[3 - code] for each known code.
     */
    private static String[] names = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    /// <remarks>
    /// The text is filled using the fill color of the object.
    /// </remarks>
    public final static TextRenderingMode FILL = new
            TextRenderingMode(VAR_FILL);

    /// <remarks>
    /// The text is stroked using the stroke color of the object.
    /// </remarks>
    public final static TextRenderingMode STROKE = new
            TextRenderingMode(VAR_STROKE);

    /// <remarks>
    /// The text is filled and stroked.
    /// </remarks>
    public final static TextRenderingMode FILL_AND_STROKE = new
            TextRenderingMode(VAR_FILL_AND_STROKE);

    /// <remarks>
    /// The text is invisible.
    /// </remarks>
    public final static TextRenderingMode INVISIBLE = new
            TextRenderingMode(VAR_INVISIBLE);

    /**
     * The private constructor limits instances to FILL, STROKE, FILL_AND_STROKE and INVISIBLE.
     */
    private TextRenderingMode(int value) {
        super(value);
    }

    /**
     * Applies a repeating XOR over five positions in place; for example, index 4 falls to the
     * default key 28 and index 9 does too, since 9 % 5 = 4. The decoded text is interned.
     */
    private static String decode(final char[] codes) {

        int i;
        int count = codes.length;

        for (i = 0; count > i; i++) {
            char c = codes[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 50;
                    break;
                case 1:
                    offset = 64;
                    break;
                case 2:
                    offset = 113;
                    break;
                case 3:
                    offset = 65;
                    break;
                default:
                    offset = 28;
            }
            codes[i] = (char)(c ^ offset);
        }
        return new String(codes).intern();
    }

    /**
     * Fewer than two chars: the first char is XORed with 28 before decode. Otherwise the array is
     * left as it is.
     */
    private static char[] prepare(String str) {

        char[] codes = str.toCharArray();
        if (codes.length < 2) {
            codes[0] = (char) (codes[0] ^ 28);
        }
        return codes;
    }

    @Override
    public boolean equals(final Object other) {

        return other instanceof TextRenderingMode && ((TextRenderingMode)
                other).getValue() == getValue();
    }

    @Override
    public String getName() {

        String name = "";
        // Worked case: VAR_FILL (0) reads names[3] and VAR_INVISIBLE (3) reads names[0]. An
        // unlisted code such as 4 falls through to "4".
        switch (getValue()) {
            case VAR_FILL:
                name = names[3];
                break;
            case VAR_STROKE:
                name = names[2];
                break;
            case VAR_FILL_AND_STROKE:
                name = names[1];
                break;
            case VAR_INVISIBLE:
                name = names[0];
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

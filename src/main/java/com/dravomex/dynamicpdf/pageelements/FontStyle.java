/*
 * Holds a font family, size and colour as public mutable fields. copy returns a new FontStyle
 * holding the same three values, so it shares the family and colour objects.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.FontFamily;

/**
 * Font part of a FormattedTextAreaStyle: family, size and colour.
 */
public class FontStyle {
    public FontFamily face;
    public float size;
    public Color color;

    FontStyle(FontFamily face, float size, Color color) {
        this.face = face;
        this.size = size;
        this.color = color;
    }

    FontStyle copy() {
        return new FontStyle(face, size, color);
    }
}

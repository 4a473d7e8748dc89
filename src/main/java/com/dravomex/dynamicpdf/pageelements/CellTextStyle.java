/*
 * Stores twelve optional settings by index in an Object array, where null means unset. get returns
 * the style's own value if present and otherwise searches the fallbacks recursively in the order
 * they were added, so the first chain that holds a value wins. The typed getters cast that result
 * and supply defaults.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

import java.util.ArrayList;

/**
 * The text settings of a cell (font, size, colors, alignment, underline, direction, leading and
 * paragraph spacing). A setting not made here is taken from the fallbacks, in the order they
 * were given.
 */
public class CellTextStyle {
    static final int FONT = 0, FONT_SIZE = 1, TEXT_COLOR = 2, BACKGROUND_COLOR = 3, ALIGN = 4,
            VALIGN = 5, UNDERLINE = 6, RIGHT_TO_LEFT = 7, LEADING = 8, AUTO_LEADING = 9,
            PARAGRAPH_INDENT = 10, PARAGRAPH_SPACING = 11;

    private final Object[] values = new Object[12];
    private final ArrayList<CellTextStyle> fallbacks = new ArrayList<CellTextStyle>();

    /**
     * Either argument may be null; the non-null ones are added with style ahead of fallback.
     */
    CellTextStyle(CellTextStyle style, CellTextStyle fallback) {
        setFallback(style);
        setFallback(fallback);
    }

    void setFallback(CellTextStyle fallback) {
        if (fallback != null) {
            fallbacks.add(fallback);
        }
    }

    /**
     * Storing null clears the setting, so get falls through to the fallbacks again.
     */
    void set(int setting, Object value) {
        values[setting] = value;
    }

    /** The value of a setting, or null when it is set nowhere. */
    Object get(int setting) {
        if (values[setting] != null) {
            return values[setting];
        }
        for (CellTextStyle style : fallbacks) {
            Object value = style.get(setting);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * copy(true) stores every resolved value, giving a flat style, while copy(false) keeps only
     * the own values. Either way the copy has no fallbacks.
     */
    CellTextStyle copy(boolean resolve) {
        CellTextStyle style = new CellTextStyle(null, null);
        for (int i = 0; i < values.length; i++) {
            style.values[i] = resolve ? get(i) : values[i];
        }
        return style;
    }

    Font getFont() {
        return (Font) get(FONT);
    }

    float getFontSize() {
        return get(FONT_SIZE) == null ? 0 : ((Float) get(FONT_SIZE)).floatValue();
    }

    Color getTextColor() {
        return (Color) get(TEXT_COLOR);
    }

    Color getBackgroundColor() {
        return (Color) get(BACKGROUND_COLOR);
    }

    TextAlign getAlign() {
        return get(ALIGN) == null ? TextAlign.LEFT : (TextAlign) get(ALIGN);
    }

    VAlign getVAlign() {
        return get(VALIGN) == null ? VAlign.TOP : (VAlign) get(VALIGN);
    }

    /**
     * True only when the resolved value is InheritableBoolean.TRUE; an unset setting and every
     * other value give false.
     */
    boolean isSet(int setting) {
        return get(setting) == InheritableBoolean.TRUE;
    }

    /**
     * The stored value must be a Float, as the CellDefault setters box it, or the cast throws
     * ClassCastException.
     */
    float getFloat(int setting, float unset) {
        return get(setting) == null ? unset : ((Float) get(setting)).floatValue();
    }
}

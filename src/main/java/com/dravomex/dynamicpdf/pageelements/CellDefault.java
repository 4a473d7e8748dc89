/*
 * Keeps the default cell settings of one table, row or column: text settings live in a
 * CellTextStyle with no fallbacks, while the Border and CellPadding are made only on first use.
 * Every public setter goes through set. getBorderOrNull and getPaddingOrNull return the fields
 * without creating them.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

/**
 * Default settings for the cells of a table, a row or a column. A change makes the table build
 * its cell styles and row heights again.
 */
public class CellDefault {
    private final TableLayout table;
    private final CellTextStyle textStyle = new CellTextStyle(null, null);
    private Border border;
    private CellPadding padding;

    CellDefault(TableLayout table) {
        this.table = table;
    }

    /**
     * Stores the boxed value under a CellTextStyle index, so a float setter stores a Float that
     * getFloat casts back. Clearing the table's cell styles and flagging row heights follows every
     * write, including a write of null.
     */
    private void set(int setting, Object value) {
        textStyle.set(setting, value);
        table.setCellStyles(null);
        table.setRowHeightsDirty(true);
    }

    CellTextStyle getTextStyle() {
        return textStyle;
    }

    public Border getBorder() {
        // The Border is created with the table on the first call, and the same object is returned
        // afterwards, so callers edit it in place.
        if (border == null) {
            border = new Border(table);
        }
        return border;
    }

    Border getBorderOrNull() {
        return border;
    }

    public CellPadding getPadding() {
        if (padding == null) {
            // The padding is created without fallbacks, so unset sides resolve to 0.
            // CellPadding.setValue does not reach the table, unlike the text setters.
            padding = new CellPadding(null, null);
        }
        return padding;
    }

    CellPadding getPaddingOrNull() {
        return padding;
    }

    public void setFont(Font value) {
        set(CellTextStyle.FONT, value);
    }

    public void setFontSize(float value) {
        set(CellTextStyle.FONT_SIZE, value);
    }

    public void setTextColor(Color value) {
        set(CellTextStyle.TEXT_COLOR, value);
    }

    public void setBackgroundColor(Color value) {
        set(CellTextStyle.BACKGROUND_COLOR, value);
    }

    public void setAlign(TextAlign value) {
        set(CellTextStyle.ALIGN, value);
    }

    public void setVAlign(VAlign value) {
        set(CellTextStyle.VALIGN, value);
    }

    public void setUnderline(InheritableBoolean value) {
        set(CellTextStyle.UNDERLINE, value);
    }

    public void setRightToLeft(InheritableBoolean value) {
        set(CellTextStyle.RIGHT_TO_LEFT, value);
    }

    public void setLeading(float value) {
        set(CellTextStyle.LEADING, value);
    }

    public void setAutoLeading(InheritableBoolean value) {
        set(CellTextStyle.AUTO_LEADING, value);
    }

    public void setParagraphIndent(float value) {
        set(CellTextStyle.PARAGRAPH_INDENT, value);
    }

    public void setParagraphSpacing(float value) {
        set(CellTextStyle.PARAGRAPH_SPACING, value);
    }
}

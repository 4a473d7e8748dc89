/*
 * A plain holder filled through its three setters. Each call to getRenderInfo makes a new
 * CellRenderInfo from the text style's font and font size, so setTextStyle must come first; a null
 * text style throws NullPointerException.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * The resolved text style, border and padding of one table cell.
 */
class CellStyle {
    private CellTextStyle textStyle;
    private Border border;
    private CellPadding padding;

    CellStyle() {
    }

    CellTextStyle getTextStyle() {
        return textStyle;
    }

    void setTextStyle(CellTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    Border getBorder() {
        return border;
    }

    void setBorder(Border border) {
        this.border = border;
    }

    CellPadding getPadding() {
        return padding;
    }

    void setPadding(CellPadding padding) {
        this.padding = padding;
    }

    CellRenderInfo getRenderInfo() {
        return new CellRenderInfo(textStyle.getFont(), textStyle.getFontSize());
    }
}

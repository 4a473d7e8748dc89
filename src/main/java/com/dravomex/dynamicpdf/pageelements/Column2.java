package com.dravomex.dynamicpdf.pageelements;

/**
 * A column of a Table2: its width, its optional cell default, and the number of columns in the
 * span group it starts (set by TableLayout.computeColumnSpans).
 */
public class Column2 {
    private float width;
    private int span = 1;
    private CellDefault cellDefault;

    public float getWidth() {
        return width;
    }

    int getSpan() {
        return span;
    }

    void setSpan(int span) {
        this.span = span;
    }

    CellDefault getCellDefaultOrNull() {
        return cellDefault;
    }
}

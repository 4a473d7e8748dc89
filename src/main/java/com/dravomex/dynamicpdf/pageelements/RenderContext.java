package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The writer, the row and the pen position while the cells of a Table row are drawn; each cell
 * moves x past itself.
 */
class RenderContext {
    private final Row row;
    private final PageWriter writer;
    private float x;
    private final float y;

    RenderContext(Row row, PageWriter writer, float x, float y) {
        this.row = row;
        this.writer = writer;
        this.x = x;
        this.y = y;
    }

    Row getRow() {
        return row;
    }

    PageWriter getWriter() {
        return writer;
    }

    float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    float getY() {
        return y;
    }
}

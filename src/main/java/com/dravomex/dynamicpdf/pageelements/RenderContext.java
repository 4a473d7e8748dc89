package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The writer, the row and the pen position while the cells of a Table row are drawn; each cell
 * moves x past itself.
 */
public class RenderContext {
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

    public Row getRow() {
        return row;
    }

    public PageWriter getWriter() {
        return writer;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}

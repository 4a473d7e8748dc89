package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The pen position, writer and table while a Table2 draws its rows. It starts at the table's
 * top-left corner; each cell moves x to the right and each row moves y down.
 */
public class TableDrawState {
    private final Table2 table;
    private final PageWriter writer;
    private float x;
    private float y;

    TableDrawState(Table2 table, PageWriter writer) {
        this.table = table;
        this.writer = writer;
        this.x = table.getX();
        this.y = table.getY();
    }

    public Table2 getElement() {
        return table;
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

    public void setY(float y) {
        this.y = y;
    }
}

package com.dravomex.dynamicpdf.pageelements;

/**
 * The rectangle a cell was drawn in (left, top, width, height), kept by its row.
 */
class CellRectangle {
    final float x;
    final float y;
    final float width;
    final float height;

    CellRectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

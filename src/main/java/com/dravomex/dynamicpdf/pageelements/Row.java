package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Tag;

import java.util.ArrayList;

/**
 * A row of a Table: its cells, its height and the text settings its cells inherit when they set
 * none of their own (NaN or null means "take the table's").
 */
public class Row {
    private final Table table;
    private final float height;
    private float actualHeight;
    final ArrayList<Cell> cells = new ArrayList<Cell>();
    private float padding = Float.NaN;
    private float fontSize = Float.NaN;
    private Font font;
    private Color backgroundColor;
    private Color textColor;
    private CellAlign align = CellAlign.INHERIT;
    private CellVAlign vAlign = CellVAlign.INHERIT;
    private Tag tag;

    Row(Table table, float height) {
        this.table = table;
        this.height = height;
        this.actualHeight = height;
    }

    Table getTable() {
        return table;
    }

    /** The row height after the table has fitted it to its cells. */
    public float getActualHeight() {
        if (table.heightsChanged) {
            if (table.layoutChanged) {
                table.layoutCells();
            }
            table.computeRowHeights();
        }
        return actualHeight;
    }

    /** Starts again from the set height and grows to the tallest cell that spans only this row. */
    void computeHeight() {
        actualHeight = height;
        for (Cell cell : cells) {
            if (cell.getRowSpan() == 1) {
                actualHeight = Math.max(actualHeight, cell.measureHeight(true));
            }
        }
    }

    public float getPadding() {
        return padding;
    }

    public float getFontSize() {
        return fontSize;
    }

    public Font getFont() {
        return font;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public CellAlign getAlign() {
        return align;
    }

    public CellVAlign getVAlign() {
        return vAlign;
    }

    public Tag getTag() {
        return tag;
    }
}

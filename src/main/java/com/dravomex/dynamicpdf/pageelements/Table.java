package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

import java.util.ArrayList;

/**
 * The table that Row and Cell belong to: its rows and columns, the text settings its cells
 * inherit, the cell border, and flags telling what must be laid out again.
 */
class Table {
    final RowList rows = new RowList();
    final ColumnList columns = new ColumnList();
    float padding;
    float fontSize;
    Font font;
    Color backgroundColor;
    Color textColor;
    TextAlign align;
    VAlign vAlign;
    float borderWidth;
    Color borderColor;
    boolean dataColumn;
    boolean dataRow;
    boolean changed;
    boolean heightsChanged;
    boolean layoutChanged;
    boolean spansChanged;

    static class RowList extends ArrayList<Row> {
        Row getRow(int index) {
            return get(index);
        }
    }

    static class Column {
        private final float width;

        Column(float width) {
            this.width = width;
        }

        float getWidth() {
            return width;
        }
    }

    static class ColumnList extends ArrayList<Column> {
        Column getColumn(int index) {
            return get(index);
        }
    }

    /**
     * Places each cell in the first free column of its row, marks the grid slots its spans
     * cover, and gives it the width of its columns.
     */
    void layoutCells() {
        boolean[][] taken = new boolean[columns.size()][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            int c = 0;
            for (Cell cell : rows.getRow(r).cells) {
                while (c < columns.size() && taken[c][r]) {
                    c++;
                }
                cell.setColumnStart(c);
                cell.setRowStart(r);
                for (int x = c; x < c + cell.getColumnSpan() && x < columns.size(); x++) {
                    for (int y = r; y < r + cell.getRowSpan() && y < rows.size(); y++) {
                        taken[x][y] = true;
                    }
                }
                if (c < columns.size()) {
                    cell.computeWidth();
                }
            }
        }
        layoutChanged = false;
        spansChanged = false;
    }

    void computeRowHeights() {
        heightsChanged = false;
        for (Row row : rows) {
            row.computeHeight();
        }
    }
}

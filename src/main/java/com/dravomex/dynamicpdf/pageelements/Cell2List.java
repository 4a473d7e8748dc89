package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The cells of a Row2, in column order.
 */
public class Cell2List {
    private final Row2 row;
    private final ArrayList<Cell2> cells;

    Cell2List(Row2 row, int columnCount, int rowIndex) {
        this.row = row;
        this.cells = new ArrayList<Cell2>(columnCount);
    }

    /**
     * Adds the cell itself when shared is set; otherwise a copy that belongs to this list's row,
     * so the copy's text can change without touching the original.
     */
    void addCell(Cell2 cell, boolean shared) {
        cells.add(shared ? cell : cell.copy(row));
    }

    /** The cell at index, or null past the last cell. */
    public Cell2 getCell2(int index) {
        return index < cells.size() ? cells.get(index) : null;
    }

    public int size() {
        return cells.size();
    }
}

package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;

import java.util.ArrayList;

/**
 * The rows of a Table2. Drawing goes through the rows in two passes: the first (pass false)
 * draws cell backgrounds and borders, the second (pass true) their content.
 */
public class Row2List {
    private final ArrayList<Row2> rows = new ArrayList<Row2>();
    private TableLayout table;

    Row2List() {
    }

    void setTable(TableLayout table) {
        this.table = table;
    }

    public Row2 getRow2(int index) {
        return rows.get(index);
    }

    public int size() {
        return rows.size();
    }

    /**
     * Repeats the header rows (those before the table's row cursor) at the top of an overflow
     * table, which starts after row 0.
     */
    void drawHeaderRows(TableDrawState state, boolean pass, float width, float height, Table2 element) {
        if (table.getRowLimit() > 0 && element.getStartRow() > 0) {
            for (int r = 0; r < table.getRowCursor(); r++) {
                rows.get(r).layoutCells(state, pass, r);
            }
        }
    }

    void drawHeaderRowsTagged(TableDrawState state, boolean pass, float width, float height, Table2 element) {
        if (table.getRowLimit() > 0 && element.getStartRow() > 0) {
            drawHeaderRowsTagged(state, pass, tableTag(state, pass, element));
        }
    }

    private void drawHeaderRowsTagged(TableDrawState state, boolean pass, StructureElement tableTag) {
        for (int r = 0; r < table.getRowCursor(); r++) {
            rows.get(r).layoutTagged(state, pass, r, tableTag);
        }
    }

    /**
     * Draws the visible rows from the table's start row; with withHeaders the repeated header
     * rows come first.
     */
    void drawRows(TableDrawState state, boolean pass, float width, float height, Table2 element, boolean withHeaders) {
        if (withHeaders) {
            drawHeaderRows(state, pass, width, height, element);
        }
        for (int r = element.getStartRow(); r <= element.getLastVisibleRow() && r < rows.size(); r++) {
            rows.get(r).layoutCells(state, pass, r);
        }
    }

    void drawRowsTagged(TableDrawState state, boolean pass, float width, float height, Table2 element, boolean withHeaders) {
        StructureElement tableTag = tableTag(state, pass, element);
        if (withHeaders && table.getRowLimit() > 0 && element.getStartRow() > 0) {
            drawHeaderRowsTagged(state, pass, tableTag);
        }
        for (int r = element.getStartRow(); r <= element.getLastVisibleRow() && r < rows.size(); r++) {
            rows.get(r).layoutTagged(state, pass, r, tableTag);
        }
    }

    /** The table's structure element, made when the table has no tag of its own. */
    private static StructureElement tableTag(TableDrawState state, boolean pass, Table2 element) {
        if (!pass || state.getWriter().getDocument().getTag() == null) {
            return null;
        }
        return element.getTag() != null ? element.getTag() : new StructureElement(TagType.getTable());
    }
}

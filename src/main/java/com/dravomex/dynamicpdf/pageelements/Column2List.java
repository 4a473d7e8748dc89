/*
 * Wraps an ArrayList of Column2. getColumn2 and size read the list directly, so an index out of
 * range throws IndexOutOfBoundsException; setTable only records the TableLayout.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The columns of a Table2.
 */
public class Column2List {
    private final ArrayList<Column2> columns = new ArrayList<Column2>();
    private TableLayout table;

    Column2List() {
    }

    void setTable(TableLayout table) {
        this.table = table;
    }

    public Column2 getColumn2(int index) {
        return columns.get(index);
    }

    public int size() {
        return columns.size();
    }
}

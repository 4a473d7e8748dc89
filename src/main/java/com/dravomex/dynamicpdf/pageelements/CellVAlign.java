package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * Vertical alignment of a cell's content. INHERIT (0) takes the value of the row, then the table.
 */
public final class CellVAlign extends Enums {
    public static final CellVAlign INHERIT = new CellVAlign(0);
    public static final CellVAlign TOP = new CellVAlign(1);
    public static final CellVAlign CENTER = new CellVAlign(2);
    public static final CellVAlign BOTTOM = new CellVAlign(3);

    private CellVAlign(int value) {
        super(value);
    }
}

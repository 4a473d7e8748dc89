/*
 * Decides how much of a table fits into a given height or width: which row or column ends the
 * current area, and whether a row must be split so its cells continue in the next one. Rows and
 * columns live in Row2List and Column2List; buildCellGrid places cells into a column-by-row array,
 * and ensureCellStyles layers cell overrides over row defaults over column defaults over the table
 * default. Dirty flags mark lazily rebuilt state, which findRowBreak and findColumnAtWidth refresh
 * before measuring. Results are row or column indices, with Integer.MIN_VALUE meaning none found,
 * while m_split, m_continuing, m_firstBreakRow and m_splitRowSpan carry side results.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.BooleanHolder;
import com.dravomex.dynamicpdf.ByteCursor;
import com.dravomex.dynamicpdf.FloatHolder;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

import java.lang.reflect.Array;

/**
 * Each break search writes its side results into fields and lays cells out in place, so a caller
 * reads isSplit, isContinuing and getFirstBreakRow after one search and before starting the next.
 */
public class TableLayout
{
    /**
     * Columns and rows of the table; the constructor points both lists back at this layout.
     */
    private Column2List m_columns = new Column2List();
    private Row2List m_rows = new Row2List();

    /**
     * Cell grid indexed [column][row], null until buildCellGrid runs; a cell can occupy several
     * slots, so code that must see each cell once compares the slot with the cell's own column and
     * row index.
     */
    private Cell2[][] m_cells = null;
    /**
     * Count of leading columns whose combined width computeTotalWidth stores in m_totalWidth;
     * findColumnAtWidth adds that width to every area it measures.
     */
    private int m_frozenColumns = 0;
    /**
     * First column after the leading frozen block, set by computeTotalWidth; findColumnAtWidth
     * starts scanning here when asked for column 0.
     */
    private int m_columnCursor = 0;
    private float m_totalWidth = 0.0F;
    /**
     * Count of leading rows whose combined height computeTotalHeight stores in m_totalHeight; a
     * row group that crosses the limit is counted whole.
     */
    private int m_rowLimit = 0;
    /**
     * First row after the leading block, set by computeTotalHeight; findRowBreak resumes from here
     * when asked for row 0.
     */
    private int m_rowCursor = 0;
    /**
     * Height of the leading row block, added to the used height at the start of every area unless
     * the remainder below a split row is being filled.
     */
    private float m_totalHeight = 0.0F;

    /**
     * Cleared by each row break search; otherwise only read and written through the accessors.
     */
    private boolean m_cellLayoutPending = true;
    private boolean m_rowLayoutPending = true;
    /**
     * All dirty flags start true so the first measurement builds the grid, row heights, spans and
     * totals before using them.
     */
    private boolean m_rowHeightsDirty = true;
    private boolean m_gridDirty = true;
    private boolean m_columnSpansDirty = true;
    private boolean m_rowSpansDirty = true;
    private boolean m_totalHeightDirty = true;
    private boolean m_totalWidthDirty = true;
    /**
     * Gap between rows and columns; span-height sums add it between rows and findColumnAtWidth
     * adds it after each column group.
     */
    private float m_spacing = 0.0F;

    private CellDefault m_defaultCell = null;
    private boolean m_showBorders = true;
    private boolean m_showPadding = true;
    /**
     * Per-column style built by initRowStyles; it exists only while ensureCellStyles builds
     * m_cellStyles and is set back to null afterwards.
     */
    private CellStyle[] m_rowStyles = null;
    /**
     * Resolved style per grid slot, [column][row]; empty slots stay null and slots with no
     * overrides share their column's style object.
     */
    private CellStyle[][] m_cellStyles = null;

    /**
     * True when the last search ended inside a row, leaving some of its cells with lines or
     * content still to place.
     */
    private boolean m_split = false;
    /**
     * Read by layoutRows to decide whether rows after a carried-over row can still be fitted into
     * the same area; several searches set it false when nothing more can follow.
     */
    private boolean m_continuing = true;
    /**
     * First row whose cells were laid out partially by a spanning-row break, or Integer.MIN_VALUE
     * when none; fitsWithinRowSpan resets it to 0 as a side effect.
     */
    private int m_firstBreakRow = Integer.MIN_VALUE;
    /**
     * Row span of the splittable cell tryBreakRow chose to break, or Integer.MIN_VALUE after
     * findRowBreak resets it.
     */
    private int m_splitRowSpan = Integer.MIN_VALUE;
    /**
     * When false, layoutRows recomputes row heights from the start row, or pins a carried-over
     * row's natural height to its actual height, instead of keeping heights from earlier layout.
     */
    private boolean m_autoSize = true;
    // Set while rows are laid out into the space left below a split row
    private boolean m_fillingRemainder = false;
    /**
     * Outer table border, given a width of 1, a solid line and black by the constructor.
     */
    private Border m_border = new Border(this);

    // <editor-fold defaultstate="collapsed" desc=" Methods ">
    /// <summary>
    /// Creates a new TableLayout object.
    /// </summary>
    TableLayout()
    {
        // Table border defaults, set before the lists and default cell because those take this
        // object as their owner.
        m_border.setWidth(1);
        m_border.setLineStyle(LineStyle.getSolid());
        m_border.setColor(Grayscale.getBlack());

        // The lists need the back reference so rows and columns can reach table-wide settings.
        m_rows.setTable(this);
        m_columns.setTable(this);

        // The default cell is the last fallback in every style chain initRowStyles builds, so each
        // property a resolved style may need is set here.
        m_defaultCell = new CellDefault(this);
        m_defaultCell.getBorder().setWidth(1f);
        m_defaultCell.getBorder().setColor(Grayscale.getBlack());
        m_defaultCell.getBorder().setLineStyle(LineStyle.getSolid());
        m_defaultCell.getPadding().setValue(2f);
        m_defaultCell.setAlign(TextAlign.LEFT);
        m_defaultCell.setVAlign(VAlign.TOP);
        m_defaultCell.setFont(Font.getHelvetica());
        m_defaultCell.setFontSize(12f);
        m_defaultCell.setTextColor(Grayscale.getBlack());
        m_defaultCell.setRightToLeft(InheritableBoolean.FALSE);
        m_defaultCell.setUnderline(InheritableBoolean.FALSE);
        m_defaultCell.setLeading(Float.MIN_VALUE);
        m_defaultCell.setAutoLeading(InheritableBoolean.TRUE);
        m_defaultCell.setParagraphIndent(0f);
        m_defaultCell.setParagraphSpacing(0f);
    }

    /**
     * Builds one style per column: columns without their own CellDefault all share one style
     * copied from the table default cell, while a column with a CellDefault gets its text style,
     * padding and border each merged over that copy. The array is indexed by column and read only
     * by buildCellStyles.
     */
    private void initRowStyles()
    {
        CellStyle defaultRowStyle = null;

        defaultRowStyle = new CellStyle();

        // Copies are taken so later merging never changes the default cell's own objects.
        defaultRowStyle.setTextStyle(m_defaultCell.getTextStyle().copy(true));
        defaultRowStyle.setBorder(m_defaultCell.getBorder().copy(true));
        defaultRowStyle.setPadding(m_defaultCell.getPadding().copy(true));

        m_rowStyles = new CellStyle[getColumns().size()];

        for (int c = 0; c < getColumns().size(); c++)
        {
            // The shared default style is reused by reference, so all such columns point at the
            // same CellStyle instance.
            if (getColumns().getColumn2(c).getCellDefaultOrNull() == null)
            {
                m_rowStyles[c] = defaultRowStyle;
                continue;
            }

            m_rowStyles[c] = new CellStyle();
            m_rowStyles[c].setTextStyle(mergeStyles(m_columns.getColumn2(c).getCellDefaultOrNull().getTextStyle(), defaultRowStyle.getTextStyle()));
            m_rowStyles[c].setPadding(mergePaddings(m_columns.getColumn2(c).getCellDefaultOrNull().getPadding(), defaultRowStyle.getPadding()));
            m_rowStyles[c].setBorder(mergeBorders(m_columns.getColumn2(c).getCellDefaultOrNull().getBorder(), defaultRowStyle.getBorder()));
        }
    }

    /**
     * Height of a row group: the row's natural height plus, for each of the next span rows after
     * the largest row index among the row's cells, that row's actual height and the spacing.
     * Example: natural 20, largest index 3, span 2, rows 4 and 5 at 15 and 10, spacing 2, gives 20
     * + 17 + 12 = 49. A row with no cells starts counting from row 0.
     */
    private float spannedRowHeight(Row2 row, int startRow, int span)
    {
        float spannedHeight = row.getNaturalHeight();

        int maxSpan = -1;
        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getRowIndex() > maxSpan)
            {
                maxSpan = row.getCells().getCell2(c).getRowIndex();
            }
        }

        for (int spanRow = (maxSpan + 1); spanRow <= (maxSpan + span); spanRow++)
        {
            spannedHeight += (m_rows.getRow2(spanRow).getActualRowHeight() + m_spacing);
        }

        return spannedHeight;
    }

    /**
     * Walks candidate end rows from startRow upward to row and takes the first one where no
     * non-splittable cell is cut; its splittable cells are laid out into the gap left in the area,
     * the result is pushed down by expandRows, and rows before it are marked as needing no further
     * layout. Returns Integer.MIN_VALUE when no candidate passes.
     */
    private int findBreakRowInRange(int row, float cellHeight, float adjustedHeight, int startRow, ByteCursor cursor)
    {
        for (int r = startRow; r >= row; r--)
        {
            if (canSpanRowsStrict(r, row))
            {
                // findRowBreakDown returns the end row it was given, so the first candidate that
                // passes the span check ends the search.
                int nextRow = findRowBreakDown(row, r, cursor, (cellHeight - adjustedHeight));

                if (nextRow != Integer.MIN_VALUE)
                {

                    m_split = true;

                    nextRow = expandRows(nextRow, r);

                    if ((nextRow > row))
                    {
                        // Rows wholly covered by the break are already laid out and must not be
                        // laid out again in the next area.
                        for (int i = row; i < nextRow; i++)
                        {
                            m_rows.getRow2(i).setNeedsLayout(false);
                        }
                    }

                    return nextRow;
                }
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Tries to end the area inside the single row at index row. When every cell can split, the
     * cells are fitted into the space below adjustedHeight; otherwise tryBreakRow looks for a
     * break height that the fixed cells allow. Returns the last row to place in this area, or
     * Integer.MIN_VALUE when the row cannot be broken.
     */
    private int findBreakRowFromCell(int row, float cellHeight, float adjustedHeight, boolean force)
    {
        FloatHolder rowBreakHeight = new FloatHolder(0);
        BooleanHolder rowHasBreak = new BooleanHolder(false);
        // Seeds the break-row holder from the current first break row so tryBreakRow sees earlier
        // results.
        ByteCursor rowBreakPositions = new ByteCursor(m_firstBreakRow);

        if (allCellsSplittable(m_rows.getRow2(row)))
        {
            // layoutRowCells always returns the row it was given, so nextRow equals row here.
            int nextRow = layoutRowCells(m_rows.getRow2(row), adjustedHeight, cellHeight, force, row, rowHasBreak);
            if (!rowHasBreak.value)
            {
                // Unforced, a row whose text did not fit is moved whole to the next area by
                // returning the row before it; forced, the caller gets no break and must try
                // something else.
                if (!force)
                {
                    return (nextRow - 1);
                }
                else
                {
                    return Integer.MIN_VALUE;
                }
            }

            m_split = true;

            return nextRow;
        }
        else
        {
            if (tryBreakRow(m_rows.getRow2(row), rowBreakPositions, row, rowBreakHeight))
            {
                // No break row was recorded and no height was found, so the row is broken at the
                // height of its tallest fixed-height content.
                if ((rowBreakPositions.value == Integer.MIN_VALUE) && (rowBreakHeight.value == 0))
                {
                    rowBreakHeight.value = getMaxCellHeight(m_rows.getRow2(row));
                }

                m_firstBreakRow = rowBreakPositions.value;
                m_rows.getRow2(row).setNaturalHeight(rowBreakHeight.value);

                // The split cells get the space left below adjustedHeight as their limit.
                applyRowHeight(rowBreakHeight.value, m_rows.getRow2(row), (cellHeight - adjustedHeight));

                m_split = true;

                // Ends the area at the last row covered by the shortest non-splittable cell in
                // this row.
                return getNextColumnIndex(m_rows.getRow2(row), row);
            }

            return Integer.MIN_VALUE;
        }
    }

    /**
     * Finds where to end the area inside the row group that starts at startRow and spans several
     * rows. height is the space already used above it and cellHeight the limit. Whole rows are
     * taken while they fit; the break is then moved up or down so no non-splittable cell is cut,
     * and splittable cells crossing the break are laid out partially. When nothing better is
     * found, the whole group is returned so it overflows.
     */
    private int findBreakRowSpanning(int startRow, float cellHeight, float height, boolean force, ByteCursor rowBreakPositions)
    {
        // Advance down while whole rows of the span still fit
        int endRow = startRow;
        float nextHeight = height;
        // Example: used 100, limit 160, row heights 30, 40, 20: 130 fits, 170 does not, so endRow
        // stops one row below startRow.
        while (endRow < (startRow + m_rows.getRow2(startRow).getSpan()))
        {
            if (((nextHeight + m_rows.getRow2(endRow).getActualRowHeight()) > cellHeight))
            {
                break;
            }

            nextHeight += (m_rows.getRow2(endRow).getActualRowHeight());
            endRow += 1;
        }

        // If no row fits, try to break the first row
        if (startRow == endRow)
        {
            int nextRow = findBreakRowFromCell(startRow, cellHeight, height, force);
            if ((nextRow != Integer.MIN_VALUE))
            {
                return nextRow;
            }
        }

        // With no fixed cell cut at endRow, the break can fall there: a row with cells has them
        // laid out directly, an empty row is handled through the spanning-cell search.
        if (canSpanRows(endRow, startRow))
        {
            if (m_rows.getRow2(endRow).getCells().size() != 0)
            {
                return findSplitCellRow(startRow, endRow, rowBreakPositions, cellHeight - height);
            }
            else
            {
                int nextRow = findSpanBreakRow(startRow, endRow, (cellHeight - height), rowBreakPositions);
                if (nextRow != Integer.MIN_VALUE)
                {
                    return nextRow;
                }
            }
        }
        else
        {
            // A fixed cell is cut at endRow, so the search for a break starts one row higher, or
            // at endRow itself when it is the first row of the group.
            int expandRow;
            // If the end row cannot be taken, start from the row above it
            if (endRow > startRow)
            {
                expandRow = (endRow - 1);
            }
            else
            {
                expandRow = endRow;
            }

            if (m_rows.getRow2(expandRow).getCells().size() == 0)
            {
                int nextRow = findSpanBreakRow(startRow, expandRow, (cellHeight - height), rowBreakPositions);
                if (nextRow != Integer.MIN_VALUE)
                {
                    return nextRow;
                }
            }
            else
            {
                int nextRow = findBreakRowInRange(startRow, cellHeight, height, expandRow, rowBreakPositions);
                if (nextRow != Integer.MIN_VALUE)
                {
                    return nextRow;
                }
            }
        }


        // Extends the end past every non-splittable cell that reaches it; if that still ends
        // inside the group, one more break attempt is made there.
        int spanEndRow = findSpanEndRow(startRow, endRow);

        if (spanEndRow < ((startRow + m_rows.getRow2(startRow).getSpan()) - 1))
        {
            if (m_rows.getRow2(spanEndRow).getCells().size() == 0)
            {
                int nextRow = findSpanBreakRow(startRow, spanEndRow, (cellHeight - height), rowBreakPositions);
                if (nextRow != Integer.MIN_VALUE)
                {
                    return nextRow;
                }
            }
            else
            {
                int nextRow = findBreakRowRange(startRow, (cellHeight - height), spanEndRow, rowBreakPositions);
                if (nextRow != Integer.MIN_VALUE)
                {
                    return nextRow;
                }
            }
        }

        // Fallback: the whole group goes into this area.
        return (startRow + m_rows.getRow2(startRow).getSpan()) - 1;
    }

    /**
     * Same walk as findBreakRowInRange but without the strict span check, so the first row from
     * startRow upward is taken; gapHeight is the space left for the split cells.
     */
    private int findBreakRowRange(int row, float gapHeight, int startRow, ByteCursor cursor)
    {
        int nextRow = Integer.MIN_VALUE;

        for (int r = startRow; r >= row; r--)
        {
            nextRow = findRowBreakDown(row, r, cursor, gapHeight);

            if (nextRow != Integer.MIN_VALUE)
            {
                m_split = true;

                nextRow = expandRows(nextRow, r);

                if ((nextRow > row))
                {
                    for (int i = row; i < nextRow; i++)
                    {
                        m_rows.getRow2(i).setNeedsLayout(false);
                    }
                }

                return nextRow;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Fits rows starting at row into cellHeight, the space remaining below a carried-over row, and
     * returns the last row to place. On overflow, an all-splittable row is split, single or
     * spanning; any other overflowing row is deferred by returning the row before it. m_continuing
     * is set false when not even one row group fits. A tolerance of 0.001 absorbs float rounding
     * in the comparison.
     */
    private int findRowAtHeight(int row, float cellHeight, ByteCursor cursor)
    {
        m_split = false;
        m_cellLayoutPending = false;

        BooleanHolder rowHasGaps = new BooleanHolder(true);
        float height = 0.0f;
        int rowsPlaced = 0;

        int r = row;
        while (r < m_rows.size())
        {
            height += getRowHeight(r);

            if (height > (cellHeight + 0.001f))
            {
                if (allCellsSplittable(m_rows.getRow2(r)))
                {
                    // Spanning groups go through findBreakRowSpanning; if that finds nothing, the
                    // group starts the next area instead.
                    if (m_rows.getRow2(r).getSpan() > 1)
                    {
                        m_split = true;
                        int endRow = findBreakRowSpanning(r, cellHeight, (height - getRowHeight(r)), false, cursor);
                        if (endRow != Integer.MIN_VALUE)
                        {
                            return endRow;
                        }
                        else
                        {
                            m_continuing = false;
                            return r;
                        }
                    }
                    else
                    {
                        // partial row; force cells
                        int endRow = layoutRowCells(m_rows.getRow2(r), (height - getRowHeight(r)), cellHeight, false, r, rowHasGaps);

                        m_split = true;

                        return endRow;
                    }
                }

                if (rowsPlaced == 0)
                {
                    m_continuing = false;
                }

                return (r - 1);
            }

            // An exact fit ends the area at the last row of this group.
            if (height == cellHeight)
            {
                return ((r + m_rows.getRow2(r).getSpan()) - 1);
            }

            rowsPlaced++;

            // Steps by the group span so rows covered by spanning cells are never measured twice.
            r = (r + m_rows.getRow2(r).getSpan());
        }

        // Only reached with r unchanged when row is already past the last row, meaning nothing was
        // placed.
        if (r == row)
        {
            m_continuing = false;
        }

        return r - 1;
    }

    /**
     * Starting with startRow as the end, pushes the end down to the last row of every
     * non-splittable cell in rows row through end that reaches it. The loop bound is re-read on
     * each pass, so rows newly brought in are checked too. Reaching the last table row clamps the
     * end there and clears m_split, since nothing remains to continue.
     */
    private int findSpanEndRow(int row, int startRow)
    {
        int endRow = startRow;

        for (int r = row; r <= endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                if ((m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() != -1))
                {
                    if (((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1) >= endRow)
                    {
                        if (!m_rows.getRow2(r).getCells().getCell2(c).getSplittable())
                        {
                            endRow = ((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1);
                            if (endRow >= (m_rows.size() - 1))
                            {
                                endRow = m_rows.size() - 1;
                                // Moving r past the end stops the outer loop once the inner break
                                // leaves the cell scan.
                                r = endRow + 1;
                                m_split = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return endRow;
    }

    /**
     * Walks candidate end rows from startRow up to row; the first one with a splittable cell
     * running past it has those cells laid out into cellHeight, sets m_split and is pushed down by
     * expandRows. Returns Integer.MIN_VALUE when no row qualifies.
     */
    private int findSpanBreakRow(int row, int startRow, float cellHeight, ByteCursor rowBreakPositions)
    {
        int nextRow = Integer.MIN_VALUE;
        for (int r = startRow; r >= row; r--)
        {
            nextRow = findSpanningSplitRow(row, r, rowBreakPositions, cellHeight);
            if (nextRow != Integer.MIN_VALUE)
            {
                m_split = true;

                nextRow = expandRows(nextRow, r);

                return nextRow;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Ends the area just above endRow, after laying out endRow's cells below the rows above it and
     * partially laying out splittable cells in earlier rows that reach endRow or beyond. The first
     * such row is recorded in rowBreakPositions. Always returns endRow - 1 and sets m_split.
     */
    private int findSplitCellRow(int startRow, int endRow, ByteCursor rowBreakPositions, float cellHeight)
    {
        float rowHeight = 0.0f;
        BooleanHolder rowHasGaps = new BooleanHolder(false);
        int lastSplitRow = Integer.MIN_VALUE;

        // Offset of endRow inside the group: actual heights plus spacing between rows, without
        // trailing spacing. Example: heights 20 and 30, spacing 2, gives 22 + 32 - 2 = 52.
        for (int r = startRow; r < endRow; r++)
        {
            rowHeight += (m_rows.getRow2(r).getActualRowHeight() + m_spacing);
        }

        rowHeight -= m_spacing;

        layoutRowCells(m_rows.getRow2(endRow), rowHeight, cellHeight, false, endRow, rowHasGaps);

        m_split = true;

        for (int r = startRow; r < endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                // Selects cells that are real, splittable and run to endRow or further.
                if (!(((m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() == -1)
                            || (((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1) < endRow)
                            || !m_rows.getRow2(r).getCells().getCell2(c).getSplittable())))
                {
                    float cellLayoutHeight = 0f;

                    if (rowBreakPositions.value == Integer.MIN_VALUE)
                    {
                        rowBreakPositions.value = r;
                    }

                    // Layout height is the current heights of rows r up to two above endRow plus
                    // the natural height of the row just above endRow.
                    cellLayoutHeight = getPartialRangeHeight(r, (endRow - 1));

                    m_rows.getRow2(r).getCells().getCell2(c).layoutText(cellLayoutHeight, cellHeight, false);

                    if ((lastSplitRow == Integer.MIN_VALUE) || (lastSplitRow < r))
                    {
                        lastSplitRow = r;
                    }
                }
            }
        }

        return endRow - 1;
    }

    /**
     * Fits each cell of one row into the space below rowHeight within cellHeight, then gives the
     * row the height of its tallest laid-out content. Always returns startRow; callers learn the
     * outcome from rowHasGaps and the cells' completion flags. If layoutTextToFit leaves
     * rowHasGaps false, the method returns at once, leaving later cells and the row height
     * unchanged.
     */
    private int layoutRowCells(Row2 row, float rowHeight, float cellHeight, boolean force, int startRow, BooleanHolder rowHasGaps)
    {
        float currentHeight = 0.0f;
        float span = 0.0f;
        boolean draw = true;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            // Cells with column index -1 have nothing to lay out and are marked complete so
            // completion checks pass them.
            if ((row.getCells().getCell2(c).getColumnIndex() == -1))
            {
                row.getCells().getCell2(c).setLayoutComplete(true);
                continue;
            }

            if (row.getCells().getCell2(c).getText() != null)
            {
                currentHeight = row.getCells().getCell2(c).layoutTextToFit(rowHeight, cellHeight, force, rowHasGaps);

                if (!rowHasGaps.value)
                {
                    return startRow;
                }

                row.getCells().getCell2(c).setLaidOut(true);

                // Text with lines beyond the end line still has to continue in the next area.
                if (row.getCells().getCell2(c).getEndLine() != row.getCells().getCell2(c).getLines().size())
                {
                    row.getCells().getCell2(c).setLayoutComplete(false);
                }
            }
            else if (row.getCells().getCell2(c).getElement() != null)
            {
                // Element cells are placed whole, so their full required height counts towards the
                // row height.
                currentHeight = row.getCells().getCell2(c).getRequiredHeight();
                row.getCells().getCell2(c).setLaidOut(true);
                row.getCells().getCell2(c).setLayoutComplete(true);
            }

            if (span < currentHeight)
            {
                span = currentHeight;
            }

            if ((row.getCells().getCell2(c).getText() == null)
                    && (row.getCells().getCell2(c).getElement() == null))
            {
                row.getCells().getCell2(c).setLayoutComplete(true);
            }
        }

        // Unforced, a row with no content height is left unchanged; forced, it still gets height 0
        // below.
        if (!force)
        {
            if (span == 0.0f)
            {
                return startRow;
            }
        }

        // Second pass: text cells shorter than the tallest content are laid out again from their
        // first line at that height so all cells in the row share it.
        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getColumnIndex() == -1)
            {
                continue;
            }

            if (row.getCells().getCell2(c).getText() != null)
            {
                if (row.getCells().getCell2(c).getTextHeight() < span)
                {
                    row.getCells().getCell2(c).setStartLine(0);
                    row.getCells().getCell2(c).layoutText(span, cellHeight, draw);

                    // Only the first re-laid cell is laid out with the draw flag set.
                    draw = false;
                }
            }

        }

        row.setNaturalHeight(span);

        return startRow;
    }

    /**
     * Counts how many rows below startRow are pulled into the group by row-spanning cells,
     * following the span to the row where it currently ends and checking that row's cells as well.
     * Returns Integer.MIN_VALUE when no cell spans past startRow. Example: startRow 4 with a cell
     * at row index 4 spanning 3 gives 3 + 4 - 1 - 4 = 2, so rows 5 and 6 join and 2 is returned.
     */
    private int maxSpanRowCount(Row2 row, int startRow)
    {
        int maxSpan = 0;
        int rows = startRow;

        int r = startRow;
        while (r <= rows)
        {
            int spanStart = rows;
            for (int c = 0; c < row.getCells().size(); c++)
            {
                if ((row.getCells().getCell2(c).getRowSpan() > 1) && ((row.getCells().getCell2(c).getRowSpan() + row.getCells().getCell2(c).getRowIndex()) > spanStart))
                {
                    int span = ((row.getCells().getCell2(c).getRowSpan() + row.getCells().getCell2(c).getRowIndex()) - 1) - spanStart;

                    // The counted span never shrinks: a shorter span found later keeps the larger
                    // value.
                    if (maxSpan >= span)
                    {
                        span = maxSpan;
                    }
                    maxSpan = span;
                    rows = spanStart + span;
                }
            }

            // Spans that run past the table are clamped to the last row.
            if (rows >= m_rows.size())
            {
                rows = m_rows.size() - 1;
            }

            if (rows > startRow)
            {
                row = m_rows.getRow2(rows);
            }

            if (r == rows)
            {
                break;
            }

            r++;
        }

        if (rows > startRow)
        {
            return rows - startRow;
        }
        else
        {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Places a carried-over row that starts a spanning group at startRow below rowHeight of used
     * space. Following rows are added while they fit; if none fit, the row itself is split. The
     * end is then pushed past non-splittable cells that would be cut, and splittable cells
     * crossing the end are laid out partially with their split height recorded. Returns the last
     * row for this area.
     */
    private int layoutSpanningRow(Row2 row, int startRow, float cellHeight, float rowHeight, ByteCursor cursor)
    {
        FloatHolder rowBreakHeight = new FloatHolder(0);
        ByteCursor rowBreakPositions = new ByteCursor(m_firstBreakRow);
        BooleanHolder rowHasGaps = new BooleanHolder(false);
        int endRow = startRow;
        float nextHeight = rowHeight + row.getNaturalHeight();
        // Following rows are tried only while the row itself leaves room; the loop covers the
        // group of the row after startRow.
        if ((nextHeight < cellHeight))
        {
            for (int r = (startRow + 1); r < (startRow + 1 + m_rows.getRow2(startRow + 1).getSpan()); r++)
            {
                if (((nextHeight + m_rows.getRow2(r).getActualRowHeight()) <= cellHeight))
                {
                    nextHeight += (m_rows.getRow2(r).getActualRowHeight());
                    endRow = r;
                }
                else
                {
                    break;
                }
            }
        }

        // If no following row fits, try to break the first row
        if (startRow == endRow)
        {
            // No following row fits: an all-splittable row is laid out forced, and nothing more
            // can follow it in this area.
            if (allCellsSplittable(row))
            {
                endRow = layoutRowCells(row, rowHeight, cellHeight, true, startRow, rowHasGaps);
                m_split = true;
                m_continuing = false;

                return endRow;
            }

            if (tryBreakRow(row, rowBreakPositions, startRow, rowBreakHeight))
            {
                if ((rowBreakPositions.value == Integer.MIN_VALUE) && (rowBreakHeight.value == 0))
                {
                    rowBreakHeight.value = getMaxCellHeight(row);
                }

                row.setNaturalHeight(rowBreakHeight.value);

                applyRowHeight(rowBreakHeight.value, row, (cellHeight - rowHeight));

                m_split = true;
                m_continuing = false;

                return endRow;
            }

            // Neither split worked, so the next row is taken even though it does not fit.
            endRow += 1;
        }

        // Kept to detect whether the push past fixed cells below moved the end.
        int splitRow = endRow;

        for (int r = (startRow + 1); r <= endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                // Selects real cells that are not splittable and run past the current end, which
                // therefore must move down.
                if (!(((m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() == -1)
                        || (((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1) <= endRow)
                        || m_rows.getRow2(r).getCells().getCell2(c).getSplittable())))
                {
                    endRow = ((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1);
                    if (endRow >= (m_rows.size() - 1))
                    {
                        endRow = m_rows.size() - 1;
                        r = endRow + 1;
                        m_split = false;
                        break;
                    }
                }
            }
        }

        // If fixed cells pushed the end past the group, the whole group is taken instead.
        if ((splitRow != endRow))
        {
            if (endRow >= (startRow + row.getSpan()))
            {
                return (startRow + m_rows.getRow2(startRow).getSpan()) - 1;
            }
        }

        for (int r = (startRow + 1); r <= endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                // Selects real splittable cells that run past the end; they are cut here and
                // continue in the next area.
                if ((!(m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() == -1)
                        && (((m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r) - 1) > endRow)
                        && m_rows.getRow2(r).getCells().getCell2(c).getSplittable()))
                {
                    float cellLayoutHeight = 0f;

                    if (cursor.value == Integer.MIN_VALUE)
                    {
                        cursor.value = r;
                    }

                    cellLayoutHeight = getRowRangeHeight(r, endRow);
                    m_rows.getRow2(r).getCells().getCell2(c).layoutText(cellLayoutHeight, (cellHeight - rowHeight), false);
                    // The height used is kept on the cell so later layout knows where it was cut.
                    m_rows.getRow2(r).getCells().getCell2(c).setSplitHeight(cellLayoutHeight);
                }
            }
        }

        if (endRow == startRow)
        {
            m_continuing = false;
        }

        return endRow;
    }

    /**
     * Returns the fallback itself when no border is given, otherwise a new Border built from the
     * border and its fallback.
     */
    private Border mergeBorders(Border border, Border fallback)
    {
        if (border == null)
        {
            return fallback;
        }
        return new Border(border, fallback);
    }

    /**
     * Layers up to three borders: the column border alone when neither row nor cell has one, a
     * pair with the column as second member when only one of them exists, and with both, a
     * cell-row pair that reaches the column through setFallback.
     */
    private static Border combineBorders(Border columnBorder, Border rowBorder, Border cellBorder)
    {
        if (cellBorder == null && rowBorder == null)
        {
            return columnBorder;
        }
        if (cellBorder == null)
        {
            return new Border(rowBorder, columnBorder);
        }
        if (rowBorder == null)
        {
            return new Border(cellBorder, columnBorder);
        }
        Border border = new Border(cellBorder, rowBorder);
        border.setFallback(columnBorder);
        return border;
    }

    /**
     * Returns the fallback itself when no padding is given, otherwise a new CellPadding built from
     * the padding and its fallback.
     */
    private CellPadding mergePaddings(CellPadding padding, CellPadding fallback)
    {
        if (padding == null)
        {
            return fallback;
        }
        return new CellPadding(padding, fallback);
    }

    /**
     * Same layering as combineBorders, for padding: the cell wins over the row, and the column is
     * the last fallback.
     */
    private static CellPadding combinePaddings(CellPadding columnPadding, CellPadding rowPadding, CellPadding cellPadding)
    {
        if (cellPadding == null && rowPadding == null)
        {
            return columnPadding;
        }
        if (cellPadding == null)
        {
            return new CellPadding(rowPadding, columnPadding);
        }
        if (rowPadding == null)
        {
            return new CellPadding(cellPadding, columnPadding);
        }
        CellPadding padding = new CellPadding(cellPadding, rowPadding);
        padding.setFallback(columnPadding);
        return padding;
    }

    /**
     * Returns the fallback itself when no style is given, otherwise a new CellTextStyle built from
     * the style and its fallback.
     */
    private static CellTextStyle mergeStyles(CellTextStyle style, CellTextStyle fallback)
    {
        if (style == null)
        {
            return fallback;
        }
        return new CellTextStyle(style, fallback);
    }

    /**
     * Same layering as combineBorders, for text styles.
     */
    private static CellTextStyle combineStyles(CellTextStyle columnStyle, CellTextStyle rowStyle, CellTextStyle cellStyle)
    {
        if (cellStyle == null && rowStyle == null)
        {
            return columnStyle;
        }
        if (cellStyle == null)
        {
            return new CellTextStyle(rowStyle, columnStyle);
        }
        if (rowStyle == null)
        {
            return new CellTextStyle(cellStyle, columnStyle);
        }
        CellTextStyle style = new CellTextStyle(cellStyle, rowStyle);
        style.setFallback(columnStyle);
        return style;
    }

    /**
     * Lays out the splittable cells of a row into rowHeight, with cellHeight as the limit. Text
     * cells are cut at that height and left incomplete when lines remain; element cells grow the
     * row's natural height when they need more, and are marked complete only when they already
     * fit. Non-splittable cells with content are left as they are.
     */
    private void applyRowHeight(float rowHeight, Row2 row, float cellHeight)
    {
        boolean first = true;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getColumnIndex() == -1)
            {
                row.getCells().getCell2(c).setLayoutComplete(true);
                continue;
            }

            if (row.getCells().getCell2(c).getSplittable())
            {
                if (row.getCells().getCell2(c).getText() != null)
                {
                    // Only the first text cell laid out is given the draw flag.
                    row.getCells().getCell2(c).layoutText(rowHeight, cellHeight, first);
                    row.getCells().getCell2(c).setLaidOut(true);
                    if (row.getCells().getCell2(c).getEndLine() != row.getCells().getCell2(c).getLines().size())
                    {
                        row.getCells().getCell2(c).setLayoutComplete(false);
                    }
                    first = false;
                }
                else if (row.getCells().getCell2(c).getElement() != null)
                {
                    float requiredHeight = row.getCells().getCell2(c).getRequiredHeight();
                    row.getCells().getCell2(c).setLaidOut(true);
                    if (row.getNaturalHeight() < requiredHeight)
                    {
                        row.setNaturalHeight(requiredHeight);
                    }
                    else
                    {
                        row.getCells().getCell2(c).setLayoutComplete(true);
                    }
                }
            }

            // Empty cells have nothing to continue, so they are always complete.
            if (row.getCells().getCell2(c).getText() == null && row.getCells().getCell2(c).getElement() == null)
            {
                row.getCells().getCell2(c).setLayoutComplete(true);
            }
        }
    }

    /**
     * Decides whether the row at startRow can be broken and, if so, at which height, reported
     * through breakHeight. Requires at least one splittable cell whose span reaches as far as the
     * longest non-splittable span. Otherwise, a splittable cell matching spanRows is chosen,
     * heights over its rows are recomputed, and the break falls at their combined height when the
     * cell needs more than that.
     */
    private boolean tryBreakRow(Row2 row, ByteCursor spanRows, int startRow, FloatHolder breakHeight)
    {
        boolean hasSplittable = false;
        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getSplittable())
            {
                hasSplittable = true;
                break;
            }
        }

        if (!hasSplittable)
        {
            return hasSplittable;
        }

        if (!hasSplittableSpanningCell(row))
        {
            return false;
        }

        // fitsWithinRowSpan also raises spanRows to the longest fixed span and sets breakHeight to
        // the tallest fixed content.
        if (fitsWithinRowSpan(row, spanRows, breakHeight, startRow))
        {
            return true;
        }

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getSplittable() && (row.getCells().getCell2(c).getRowSpan() == spanRows.value
                    || row.getCells().getCell2(c).getRowSpan() > spanRows.value && spanRows.value > 1))
            {
                // Recorded so callers can read the span of the cell that was broken.
                m_splitRowSpan = row.getCells().getCell2(c).getRowSpan();

                for (int r = startRow; r < spanRows.value + startRow; r++)
                {
                    m_rows.getRow2(r).resetHeights();
                }

                float height = 0.0F;
                row.adjustSplittableHeights(startRow);

                // Example: spanRows 2, natural heights 30 and 40, spacing 2, gives 32 + 42 - 2 =
                // 72; a cell needing 90 breaks at 72.
                for (int r = startRow; r < spanRows.value + startRow; r++)
                {
                    height += m_rows.getRow2(r).getNaturalHeight() + m_spacing;
                }

                height -= m_spacing;

                if (row.getCells().getCell2(c).getRequiredHeight() > height)
                {
                    breakHeight.value = height;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Raises spanRows to the longest non-splittable span in the row and sets breakHeight to the
     * tallest fixed content. Returns true when that height is zero, or when the row is one row
     * deep and a splittable cell either needs at least that height or spans further. Example: a
     * fixed cell 40 high and a splittable text needing 90 give true with a break at 40.
     */
    private boolean fitsWithinRowSpan(Row2 row, ByteCursor spanRows, FloatHolder breakHeight, int startRow)
    {
        m_firstBreakRow = 0;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (!row.getCells().getCell2(c).getSplittable() && spanRows.value < row.getCells().getCell2(c).getRowSpan())
            {
                spanRows.value = row.getCells().getCell2(c).getRowSpan();
            }
        }

        breakHeight.value = getMaxCellHeight(row);

        if (breakHeight.value == 0.0F)
        {
            return true;
        }

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getSplittable() && row.getCells().getCell2(c).getRowSpan() >= spanRows.value)
            {
                if (row.getCells().getCell2(c).getRowSpan() == spanRows.value)
                {
                    if (spanRows.value == 1 && !(breakHeight.value > row.getCells().getCell2(c).getRequiredHeight()))
                    {
                        return true;
                    }
                }
                else if (row.getCells().getCell2(c).getRowSpan() > spanRows.value && spanRows.value == 1)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the row's natural height to its tallest fixed content and returns true when that height
     * is zero or some splittable cell needs at least that much, meaning the row can be cut there.
     */
    private boolean measureBreakableRow(FloatHolder breakHeight, int row)
    {
        breakHeight.value = getMaxCellHeight(m_rows.getRow2(row));
        m_rows.getRow2(row).setNaturalHeight(breakHeight.value);

        if (breakHeight.value == 0.0F)
        {
            return true;
        }

        for (int c = 0; c < m_rows.getRow2(row).getCells().size(); c++)
        {
            if (m_rows.getRow2(row).getCells().getCell2(c).getSplittable()
                    && !(breakHeight.value > m_rows.getRow2(row).getCells().getCell2(c).getRequiredHeight()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Lays out every real splittable cell in rows row through endRow whose span reaches endRow or
     * further, into the current heights of its rows up to endRow, and records the first such row
     * in cursor. Returns endRow.
     */
    private int findRowBreakDown(int row, int endRow, ByteCursor cursor, float cellHeight)
    {
        int lastSplitRow = Integer.MIN_VALUE;

        for (int r = row; r <= endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                if (m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() != -1
                        && m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r - 1 >= endRow
                        && m_rows.getRow2(r).getCells().getCell2(c).getSplittable())
                {
                    if (cursor.value == Integer.MIN_VALUE)
                    {
                        cursor.value = r;
                    }

                    float cellLayoutHeight = getRowRangeHeight(r, endRow);
                    m_rows.getRow2(r).getCells().getCell2(c).layoutText(cellLayoutHeight, cellHeight, false);

                    if (lastSplitRow == Integer.MIN_VALUE || lastSplitRow < r)
                    {
                        lastSplitRow = r;
                    }
                }
            }
        }

        return endRow;
    }

    /**
     * Largest last row, row index plus span minus one, over the row's cells; -1 when the row has
     * no cells.
     */
    private int getLastSpannedRow(Row2 row)
    {
        int lastRow = -1;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getRowIndex() + row.getCells().getCell2(c).getRowSpan() - 1 > lastRow)
            {
                lastRow = row.getCells().getCell2(c).getRowSpan() + row.getCells().getCell2(c).getRowIndex() - 1;
            }
        }

        return lastRow;
    }

    /**
     * Returns startRow plus the smallest row span among non-splittable cells, minus one: the last
     * row covered by the shortest fixed cell. Example: startRow 5 with fixed spans 3 and 2 gives
     * 6.
     */
    private int getNextColumnIndex(Row2 row, int startRow)
    {
        int minSpan = Integer.MAX_VALUE;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (!row.getCells().getCell2(c).getSplittable() && minSpan > row.getCells().getCell2(c).getRowSpan())
            {
                minSpan = row.getCells().getCell2(c).getRowSpan();
            }
        }

        return startRow + minSpan - 1;
    }

    /**
     * True when endRow can end a break: no real non-splittable cell from startRow up to the row
     * above reaches endRow, and endRow holds no real non-splittable cell at all.
     */
    private boolean canSpanRows(int endRow, int startRow)
    {
        for (int r = startRow; r < endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                if (m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() != -1
                        && m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r - 1 >= endRow
                        && !m_rows.getRow2(r).getCells().getCell2(c).getSplittable())
                {
                    return false;
                }
            }
        }

        for (int c = 0; c < m_rows.getRow2(endRow).getCells().size(); c++)
        {
            if (m_rows.getRow2(endRow).getCells().getCell2(c).getColumnIndex() != -1
                    && m_rows.getRow2(endRow).getCells().getCell2(c).getRowSpan() + endRow - 1 >= endRow
                    && !m_rows.getRow2(endRow).getCells().getCell2(c).getSplittable())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Like findRowBreakDown, but only cells running strictly past endRow are laid out, and it
     * returns the last row holding such a cell, or Integer.MIN_VALUE when none exists.
     */
    private int findSpanningSplitRow(int row, int endRow, ByteCursor cursor, float cellHeight)
    {
        int lastSplitRow = Integer.MIN_VALUE;

        for (int r = row; r <= endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                if (m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() != -1
                        && m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r - 1 > endRow
                        && m_rows.getRow2(r).getCells().getCell2(c).getSplittable())
                {
                    if (cursor.value == Integer.MIN_VALUE)
                    {
                        cursor.value = r;
                    }

                    float cellLayoutHeight = getRowRangeHeight(r, endRow);
                    m_rows.getRow2(r).getCells().getCell2(c).layoutText(cellLayoutHeight, cellHeight, false);

                    if (lastSplitRow == Integer.MIN_VALUE || lastSplitRow < r)
                    {
                        lastSplitRow = r;
                    }
                }
            }
        }

        return lastSplitRow;
    }

    /**
     * One past the largest row index among the row's cells, or Integer.MIN_VALUE when the row has
     * no cells; layoutRows treats a negative result as no next row.
     */
    private int getNextRowIndex(Row2 row)
    {
        int lastRow = Integer.MIN_VALUE;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (lastRow < row.getCells().getCell2(c).getRowIndex())
            {
                lastRow = row.getCells().getCell2(c).getRowIndex();
            }
        }

        return lastRow >= 0 ? lastRow + 1 : lastRow;
    }

    /**
     * Like canSpanRows, except that at endRow itself only non-splittable cells spanning past it
     * block the break.
     */
    private boolean canSpanRowsStrict(int endRow, int startRow)
    {
        for (int r = startRow; r < endRow; r++)
        {
            for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
            {
                if (m_rows.getRow2(r).getCells().getCell2(c).getColumnIndex() != -1
                        && m_rows.getRow2(r).getCells().getCell2(c).getRowSpan() + r - 1 >= endRow
                        && !m_rows.getRow2(r).getCells().getCell2(c).getSplittable())
                {
                    return false;
                }
            }
        }

        for (int c = 0; c < m_rows.getRow2(endRow).getCells().size(); c++)
        {
            if (m_rows.getRow2(endRow).getCells().getCell2(c).getColumnIndex() != -1
                    && m_rows.getRow2(endRow).getCells().getCell2(c).getRowSpan() + endRow - 1 > endRow
                    && !m_rows.getRow2(endRow).getCells().getCell2(c).getSplittable())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Tallest required height among real cells that are either non-splittable text cells or
     * element cells; splittable text does not count because it can be cut. Empty and placeholder
     * cells are marked complete on the way.
     */
    private float getMaxCellHeight(Row2 row)
    {
        getMaxFixedRowSpan(row);

        float maxHeight = 0.0F;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getColumnIndex() != -1 && (!row.getCells().getCell2(c).getSplittable()
                    && row.getCells().getCell2(c).getText() != null
                    || row.getCells().getCell2(c).getElement() != null))
            {
                float requiredHeight = row.getCells().getCell2(c).getRequiredHeight();
                if (maxHeight < requiredHeight)
                {
                    maxHeight = requiredHeight;
                }
            }

            if (row.getCells().getCell2(c).getText() == null && row.getCells().getCell2(c).getElement() == null
                    || row.getCells().getCell2(c).getColumnIndex() == -1)
            {
                row.getCells().getCell2(c).setLayoutComplete(true);
            }
        }

        return maxHeight;
    }

    /**
     * When a cell in the row overflows, spans further down and the row's natural height exceeds
     * its actual height, the excess is spent on rows from row through endRow: each row that fits
     * into it and has no spanning cell gets its natural height set to its actual height and moves
     * the result one row down. The first row that does not qualify stops both loops.
     */
    private int expandRows(int row, int endRow)
    {
        int expandedRow = row;

        for (int c = 0; c < m_rows.getRow2(row).getCells().size(); c++)
        {
            float naturalHeight = m_rows.getRow2(row).getNaturalHeight();

            if (m_rows.getRow2(row).getCells().getCell2(c).hasOverflow()
                    && m_rows.getRow2(row).getCells().getCell2(c).getRowSpan()
                    + m_rows.getRow2(row).getCells().getCell2(c).getRowIndex() - 1 > row
                    && naturalHeight > m_rows.getRow2(row).getActualRowHeight())
            {
                float remaining = naturalHeight - m_rows.getRow2(row).getActualRowHeight();

                for (int r = row; r <= endRow; r++)
                {
                    if (remaining >= m_rows.getRow2(r).getActualRowHeight() && !hasSpanningCell(r))
                    {
                        remaining -= m_rows.getRow2(r).getActualRowHeight();
                        m_rows.getRow2(r).setNaturalHeight(m_rows.getRow2(r).getActualRowHeight());
                        expandedRow++;
                    }
                    else
                    {
                        // Setting c to the size ends the outer cell loop as well.
                        c = m_rows.getRow2(row).getCells().size();
                        break;
                    }
                }
            }
        }

        return expandedRow;
    }

    /**
     * Current heights of rows startRow up to the row before endRow, plus the natural height of
     * endRow.
     */
    private float getPartialRangeHeight(int startRow, int endRow)
    {
        float height = 0.0F;

        for (int r = startRow; r < endRow; r++)
        {
            height += m_rows.getRow2(r).getCurrentHeight();
        }

        return height + m_rows.getRow2(endRow).getNaturalHeight();
    }

    /**
     * Longest row span among non-splittable cells, at least 1.
     */
    private int getMaxFixedRowSpan(Row2 row)
    {
        int maxSpan = 1;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (!row.getCells().getCell2(c).getSplittable() && row.getCells().getCell2(c).getRowSpan() > maxSpan)
            {
                maxSpan = row.getCells().getCell2(c).getRowSpan();
            }
        }

        return maxSpan;
    }

    /**
     * Recomputes heights for rows from startRow on; every row is reset before any is adjusted, so
     * adjustments never see stale values. Styles are ensured first because height adjustment uses
     * them, and that needs the grid.
     */
    private void resetRowsFrom(int startRow)
    {
        ensureCellStyles();

        for (int r = startRow; r < m_rows.size(); r++)
        {
            m_rows.getRow2(r).resetHeights();
        }

        for (int r = startRow; r < m_rows.size(); r++)
        {
            m_rows.getRow2(r).adjustHeights(r);
        }

        m_rowHeightsDirty = false;
    }

    /**
     * Sum of current heights for rows startRow through endRow, both included.
     */
    private float getRowRangeHeight(int startRow, int endRow)
    {
        float height = 0.0F;

        for (int r = startRow; r <= endRow; r++)
        {
            height += m_rows.getRow2(r).getCurrentHeight();
        }

        return height;
    }

    private boolean hasSpanningCell(int row)
    {
        for (int c = 0; c < m_rows.getRow2(row).getCells().size(); c++)
        {
            if (m_rows.getRow2(row).getCells().getCell2(c).getRowSpan() > 1)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * True when some splittable cell spans at least as many rows as the longest non-splittable
     * cell; with no fixed cells, any splittable cell qualifies.
     */
    private boolean hasSplittableSpanningCell(Row2 row)
    {
        int maxFixedSpan = 0;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (!row.getCells().getCell2(c).getSplittable() && maxFixedSpan < row.getCells().getCell2(c).getRowSpan())
            {
                maxFixedSpan = row.getCells().getCell2(c).getRowSpan();
            }
        }

        boolean equalSpan = false;

        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getSplittable())
            {
                if (row.getCells().getCell2(c).getRowSpan() > maxFixedSpan)
                {
                    return true;
                }
                if (row.getCells().getCell2(c).getRowSpan() == maxFixedSpan)
                {
                    equalSpan = true;
                    break;
                }
            }
        }

        return equalSpan;
    }

    /**
     * An empty row counts as not splittable, so callers never split a row with no cells.
     */
    private boolean allCellsSplittable(Row2 row)
    {
        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (!row.getCells().getCell2(c).getSplittable())
            {
                return false;
            }
        }

        return row.getCells().size() != 0;
    }

    /**
     * Sums group heights for the leading rows below m_rowLimit and records where scanning stops.
     * Stepping by span includes a group that crosses the limit whole. Example: limit 2 and row 0
     * spanning 3 gives the height of rows 0 to 2 and a cursor of 3.
     */
    void computeTotalHeight()
    {
        int r = 0;
        float height = 0.0F;

        while (r < m_rowLimit && r < m_rows.size())
        {
            height += getRowHeight(r);
            r = r + m_rows.getRow2(r).getSpan();
        }

        m_totalHeight = height;
        m_rowCursor = r;
        m_totalHeightDirty = false;
    }

    /**
     * Same as computeTotalHeight, for the frozen columns and m_columnCursor.
     */
    void computeTotalWidth()
    {
        int c = 0;
        float width = 0.0F;

        while (c < m_frozenColumns && c < m_columns.size())
        {
            width += getColumnWidth(c);
            c = c + m_columns.getColumn2(c).getSpan();
        }

        m_totalWidth = width;
        m_columnCursor = c;
        m_totalWidthDirty = false;
    }

    /**
     * Groups rows joined by row-spanning cells. The first row of a group gets the group's row
     * count as its span, and each later row the count of rows left to the group's end, so stepping
     * by span always lands on the next group. Example: a cell at row 0 spanning 2 and one at row 1
     * spanning 3 give a group of rows 0 to 3 with spans 4, 3, 2, 1.
     */
    void computeRowSpans()
    {
        int r = 0;

        while (r < m_rows.size())
        {
            Row2 spanRow = m_rows.getRow2(r);
            spanRow.setSpan(1);

            int start = r;
            int end = r;

            while (r <= end)
            {
                for (int c = 0; c < m_rows.getRow2(r).getCells().size(); c++)
                {
                    Cell2 cell = m_rows.getRow2(r).getCells().getCell2(c);
                    if (cell != null && cell.getColumnIndex() != -1)
                    {
                        int rowSpan = cell.getRowSpan();
                        int previousRow = r - 1;
                        // Clamps the span so the cell ends on the last row: with 3 rows, a cell at
                        // row 2 spanning 4 becomes 1.
                        while (previousRow + rowSpan > m_rows.size() - 1)
                        {
                            rowSpan--;
                        }

                        // Span measured from the group start, so a cell lower in the group extends
                        // the group by its reach.
                        int span = r - start + rowSpan;
                        if (span > spanRow.getSpan())
                        {
                            spanRow.setSpan(span);
                            if (spanRow.getSpan() + start - 1 > end)
                            {
                                end = spanRow.getSpan() + start - 1;
                            }
                        }
                    }
                }

                r++;
            }

            // Rows covered by the span get the remaining span count
            if (end > start)
            {
                int remaining = spanRow.getSpan() - 1;
                for (int next = start + 1; next <= end; next++, remaining--)
                {
                    m_rows.getRow2(next).setSpan(remaining);
                }
            }

            r = end + 1;
        }

        m_rowSpansDirty = false;
    }

    /**
     * Same grouping as computeRowSpans for columns, read from the cell grid, which must be built
     * first. A cell is counted only at the slot that matches its own column and row index.
     */
    void computeColumnSpans()
    {
        int c = 0;

        while (c < m_columns.size())
        {
            Column2 spanColumn = m_columns.getColumn2(c);
            spanColumn.setSpan(1);

            int start = c;
            int end = c;

            while (c <= end)
            {
                for (int r = 0; r < m_rows.size(); r++)
                {
                    Cell2 cell = m_cells[c][r];
                    if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == c && cell.getRowIndex() == r)
                    {
                        int columnSpan = cell.getColumnSpan();
                        int previousColumn = c - 1;
                        while (previousColumn + columnSpan > m_columns.size() - 1)
                        {
                            columnSpan--;
                        }

                        int span = c - start + columnSpan;
                        if (span > spanColumn.getSpan())
                        {
                            spanColumn.setSpan(span);
                            if (spanColumn.getSpan() + start - 1 > end)
                            {
                                end = spanColumn.getSpan() + start - 1;
                            }
                        }
                    }
                }

                c++;
            }

            // Columns covered by the span get the remaining span count
            if (end > start)
            {
                int remaining = spanColumn.getSpan() - 1;
                for (int next = start + 1; next <= end; next++, remaining--)
                {
                    m_columns.getColumn2(next).setSpan(remaining);
                }
            }

            c = end + 1;
        }

        m_columnSpansDirty = false;
    }

    /**
     * Allocates the grid as [columns][rows], equivalent to new Cell2[columns][rows], and lets each
     * row place its cells with its index. Styles are built next because they are read per grid
     * slot.
     */
    void buildCellGrid()
    {
        int[] dimensions = {m_columns.size(), m_rows.size()};
        m_cells = (Cell2[][]) Array.newInstance(Cell2.class, dimensions);

        for (int r = 0; r < m_rows.size(); r++)
        {
            m_rows.getRow2(r).placeCells(r, m_cells);
        }

        m_gridDirty = false;
        ensureCellStyles();
    }

    /**
     * Recomputes the heights of every row, the same as resetRowsFrom with a start of 0.
     */
    void reindexRows()
    {
        ensureCellStyles();

        for (int r = 0; r < m_rows.size(); r++)
        {
            m_rows.getRow2(r).resetHeights();
        }

        for (int r = 0; r < m_rows.size(); r++)
        {
            m_rows.getRow2(r).adjustHeights(r);
        }

        m_rowHeightsDirty = false;
    }

    /**
     * Styles are built only when none exist, so a new set is made only after setCellStyles(null);
     * m_rowStyles is needed just while they are built.
     */
    void ensureCellStyles()
    {
        if (m_cellStyles == null)
        {
            initRowStyles();
            buildCellStyles();
            m_rowStyles = null;
        }
    }

    /**
     * Resolves a style for each occupied slot. A slot with no cell overrides and no row default
     * shares its column's style; any other slot gets a new style where cell overrides win over the
     * row default, which wins over the column style. Needs m_cells and m_rowStyles in place.
     */
    void buildCellStyles()
    {
        int[] dimensions = {m_columns.size(), m_rows.size()};
        m_cellStyles = (CellStyle[][]) Array.newInstance(CellStyle.class, dimensions);

        for (int c = 0; c < getColumns().size(); c++)
        {
            for (int r = 0; r < getRows().size(); r++)
            {
                if (m_cells[c][r] == null)
                {
                    continue;
                }

                if (m_cells[c][r].getTextStyleOverride() == null && m_cells[c][r].getBorderOverride() == null
                        && m_cells[c][r].getPaddingOverride() == null && m_rows.getRow2(r).getCellDefaultOrNull() == null)
                {
                    m_cellStyles[c][r] = m_rowStyles[c];
                    continue;
                }

                m_cellStyles[c][r] = new CellStyle();
                CellStyle style = m_cellStyles[c][r];
                CellTextStyle columnTextStyle = m_rowStyles[c].getTextStyle();
                CellDefault rowDefault = m_rows.getRow2(r).getCellDefaultOrNull();
                Border rowBorder = null;
                style.setTextStyle(combineStyles(columnTextStyle,
                        rowDefault == null ? null : m_rows.getRow2(r).getCellDefaultOrNull().getTextStyle(),
                        m_cells[c][r].getTextStyleOverride()));
                m_cellStyles[c][r].setPadding(combinePaddings(m_rowStyles[c].getPadding(),
                        m_rows.getRow2(r).getCellDefaultOrNull() == null ? null : m_rows.getRow2(r).getCellDefaultOrNull().getPaddingOrNull(),
                        m_cells[c][r].getPaddingOverride()));
                CellStyle borderStyle = m_cellStyles[c][r];
                Border columnBorder = m_rowStyles[c].getBorder();
                if (m_rows.getRow2(r).getCellDefaultOrNull() != null)
                {
                    rowBorder = m_rows.getRow2(r).getCellDefault().getBorderOrNull();
                }
                borderStyle.setBorder(combineBorders(columnBorder, rowBorder, m_cells[c][r].getBorderOverride()));
            }
        }
    }

    /**
     * Returns the last column that fits into width, starting at startColumn, stepping by column
     * group and adding spacing after each. The frozen block's width is always counted; for column
     * 0 scanning starts after that block. An overflowing first group is still returned so each
     * area makes progress. Example: width 300, group widths 100, 100, 120, no spacing: 320
     * overflows, so column 1 is returned.
     */
    int findColumnAtWidth(int startColumn, float width)
    {
        if (m_gridDirty)
        {
            buildCellGrid();
        }
        if (m_rowHeightsDirty)
        {
            reindexRows();
        }
        m_rowLayoutPending = false;
        if (m_totalWidthDirty)
        {
            if (m_rowSpansDirty)
            {
                computeRowSpans();
            }
            computeTotalWidth();
        }

        float usedWidth = 0.0F + m_totalWidth;

        if (m_frozenColumns > 0 && startColumn == 0)
        {
            int c = m_columnCursor;
            while (c < m_columns.size())
            {
                usedWidth += getColumnWidth(c) + m_spacing;
                if (usedWidth > width + 0.001F)
                {
                    if (c == m_columnCursor)
                    {
                        return c + (m_columns.getColumn2(c).getSpan() - 1);
                    }
                    return c - 1;
                }
                if (usedWidth == width)
                {
                    return c + m_columns.getColumn2(c).getSpan() - 1;
                }
                c = c + m_columns.getColumn2(c).getSpan();
            }
            return c - 1;
        }

        int c = startColumn;
        while (c < m_columns.size())
        {
            usedWidth += getColumnWidth(c) + m_spacing;
            // The 0.001 tolerance keeps float rounding from pushing an exactly fitting column into
            // the next area.
            if (usedWidth > width + 0.001F)
            {
                if (c == startColumn)
                {
                    return c + (m_columns.getColumn2(c).getSpan() - 1);
                }
                return c - 1;
            }
            if (usedWidth == width)
            {
                return c + m_columns.getColumn2(c).getSpan() - 1;
            }
            c = c + m_columns.getColumn2(c).getSpan();
        }
        return c - 1;
    }

    /**
     * Entry point for one area of height height. With row null, rows are fitted from startRow
     * after a fresh start. With a row carried over from the previous area, its remainder is placed
     * first, then rows below it fill the space left. Returns the last row for this area, clamped
     * to the last table row; m_split and m_continuing describe what happens next.
     */
    int layoutRows(int startRow, float height, Row2 row, int rowIndex, ByteCursor cursor)
    {
        int endRow;

        if (row == null)
        {
            m_fillingRemainder = false;
            if (m_gridDirty)
            {
                buildCellGrid();
            }
            // Without auto-size, heights from startRow are recomputed before measuring.
            if (!m_autoSize)
            {
                resetRowsFrom(startRow);
            }
            endRow = findRowBreak(startRow, height, cursor);
            m_continuing = true;
        }
        else
        {
            if (!m_autoSize)
            {
                // Without auto-size, the carried row keeps its actual height.
                row.setNaturalHeight(row.getActualRowHeight());
            }
            m_continuing = false;

            FloatHolder rowOffset = new FloatHolder(0.0F);
            endRow = layoutRowHeight(row, height, rowIndex, rowOffset);
            float usedHeight = rowOffset.value;

            // When the carried row led to a later row and that row is complete, layout continues
            // after the rows its cells cover.
            if (endRow > rowIndex)
            {
                if (isRowComplete(m_rows.getRow2(endRow)))
                {
                    int nextRow = getNextRowIndex(m_rows.getRow2(endRow));
                    if (nextRow < 0)
                    {
                        return endRow;
                    }
                    endRow = nextRow;
                }
            }
            else if (isRowComplete(row))
            {
                // A finished carried row moves on to the row after its cells, or simply the next
                // row when it has none; past the last row there is nothing left.
                if (row.getCells().size() > 0)
                {
                    endRow = getNextRowIndex(row);
                }
                else
                {
                    endRow++;
                }
                if (endRow == m_rows.size())
                {
                    m_split = false;
                    return endRow - 1;
                }
            }

            boolean filled = false;
            // Still room after a one-row remainder with no split: the rest of the area is filled,
            // by findRowAtHeight when the row had cells and by findRowBreak otherwise.
            if (!m_continuing)
            {
                if (!m_split && usedHeight < height)
                {
                    m_continuing = true;
                    if (endRow == m_rows.size())
                    {
                        m_continuing = false;
                        return endRow - 1;
                    }
                    m_fillingRemainder = true;
                    if (row.getCells().size() > 0)
                    {
                        return findRowAtHeight(endRow, height - usedHeight, cursor);
                    }
                    endRow = findRowBreak(endRow, height, cursor);
                    filled = true;
                }
                else
                {
                    m_continuing = false;
                    m_fillingRemainder = false;
                }
            }
            else if (!m_split && usedHeight < height)
            {
                if (endRow == m_rows.size())
                {
                    return endRow - 1;
                }
                m_fillingRemainder = true;
                endRow = findRowBreak(endRow, height - usedHeight, cursor);
                m_fillingRemainder = false;
                filled = true;
            }

            // Continuing without a split and without filling means the row reached was not placed,
            // so the area ends one row earlier.
            if (m_continuing && !m_split && !filled)
            {
                return endRow - 1;
            }
        }

        // Moving past the last row means the table ended in this area.
        if (endRow == m_rows.size())
        {
            m_split = false;
            endRow--;
        }
        return endRow;
    }

    /**
     * Places a carried-over row below the leading row block. A single row either fits, with every
     * cell marked complete through its last line, or is split; a spanning row is measured together
     * with its group and handed to layoutSpanningRow if too tall. rowOffset receives the height
     * used, and the result is the last row reached.
     */
    int layoutRowHeight(Row2 row, float cellHeight, int startRow, FloatHolder rowOffset)
    {
        m_split = false;
        m_cellLayoutPending = false;

        FloatHolder rowBreakHeight = new FloatHolder(0.0F);
        float height = m_totalHeight + 0.0F;
        BooleanHolder rowHasGaps = new BooleanHolder(true);

        int spanCount = maxSpanRowCount(row, startRow);

        if (spanCount == Integer.MIN_VALUE)
        {
            float nextHeight = height + row.getNaturalHeight();

            // Too tall: an all-splittable row is laid out forced below the leading block; other
            // rows need fitsWithinRowSpan, and the row stays whole when it fails.
            if (nextHeight > cellHeight + 0.001F)
            {
                m_split = true;
                ByteCursor rowBreakPositions = new ByteCursor(Integer.MIN_VALUE);

                if (allCellsSplittable(row))
                {
                    layoutRowCells(row, nextHeight - row.getNaturalHeight(), cellHeight, true, startRow, rowHasGaps);
                    return startRow;
                }

                if (!fitsWithinRowSpan(row, rowBreakPositions, rowBreakHeight, startRow))
                {
                    return startRow;
                }

                float breakHeight = rowBreakHeight.value;
                row.setNaturalHeight(breakHeight);

                // With a zero break height, cells are given only the space left below the leading
                // block.
                if (breakHeight == 0.0F)
                {
                    applyRowHeight(breakHeight, row, cellHeight - m_totalHeight);
                    return startRow;
                }

                applyRowHeight(breakHeight, row, cellHeight);
                return startRow;
            }

            if (nextHeight <= cellHeight)
            {
                for (int c = 0; c < row.getCells().size(); c++)
                {
                    if (row.getCells().getCell2(c) != null)
                    {
                        row.getCells().getCell2(c).setLayoutComplete(true);
                        if (row.getCells().getCell2(c).getLines() != null)
                        {
                            row.getCells().getCell2(c).setEndLine(row.getCells().getCell2(c).getLines().size());
                        }
                    }
                }
                rowOffset.value = nextHeight;
            }

            return startRow;
        }

        // A spanning row may be followed by more rows in this area.
        m_continuing = true;

        float nextHeight = height + spannedRowHeight(row, startRow, spanCount);

        if (nextHeight > cellHeight + 0.001F)
        {
            ByteCursor cursor = new ByteCursor(Integer.MIN_VALUE);
            int endRow = layoutSpanningRow(row, startRow, cellHeight, m_totalHeight, cursor);
            rowOffset.value = nextHeight;
            return endRow;
        }

        rowOffset.value = nextHeight;
        return getLastSpannedRow(row);
    }

    /**
     * True when no splittable cell still has content to place; non-splittable cells and an empty
     * row count as complete.
     */
    boolean isRowComplete(Row2 row)
    {
        for (int c = 0; c < row.getCells().size(); c++)
        {
            if (row.getCells().getCell2(c).getSplittable() && !row.getCells().getCell2(c).isLayoutComplete())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Fits rows from startRow into height, less twice the spacing, and returns the last row to
     * place. Refreshes stale state first and resets the side results. An overflowing row after the
     * first is split when all its cells can split, otherwise deferred; an overflowing first row
     * must give something, so it is split forced, cut at its fixed height, or returned whole even
     * though it overflows.
     */
    int findRowBreak(int startRow, float height, ByteCursor cursor)
    {
        m_split = false;
        m_continuing = true;
        m_firstBreakRow = Integer.MIN_VALUE;
        m_splitRowSpan = Integer.MIN_VALUE;

        if (m_gridDirty)
        {
            buildCellGrid();
        }
        if (m_rowHeightsDirty)
        {
            reindexRows();
        }
        m_cellLayoutPending = false;
        if (m_totalHeightDirty)
        {
            if (m_columnSpansDirty)
            {
                computeColumnSpans();
            }
            computeTotalHeight();
        }

        float usedHeight;
        // In remainder mode the caller passes only the space left, so the leading block is not
        // counted again.
        if (!m_fillingRemainder)
        {
            usedHeight = m_totalHeight + 0.0F;
        }
        else
        {
            usedHeight = 0.0F;
        }

        float available = height - getActualSpacing() * 2.0F;
        FloatHolder rowBreakHeight = new FloatHolder(0.0F);
        BooleanHolder rowHasGaps = new BooleanHolder(true);

        // Repeated header rows are laid out first on the first page
        if (m_rowLimit > 0 && startRow == 0)
        {
            int r = m_rowCursor;
            while (r < m_rows.size())
            {
                usedHeight += getRowHeight(r);

                if (usedHeight > available + 0.001F)
                {
                    if (r != m_rowCursor)
                    {
                        if (m_rows.getRow2(r).getSpan() > 1)
                        {
                            if (allCellsSplittable(m_rows.getRow2(r)))
                            {
                                m_split = true;
                                int endRow = findBreakRowSpanning(r, available, usedHeight - getRowHeight(r), false, cursor);
                                if (endRow != Integer.MIN_VALUE)
                                {
                                    return endRow;
                                }
                            }
                        }
                        else if (allCellsSplittable(m_rows.getRow2(r)))
                        {
                            Row2 row = m_rows.getRow2(r);
                            float rowTop = usedHeight - getRowHeight(r);
                            float headerHeight = m_totalHeight;
                            // Cells are given offsets and a limit measured below the leading
                            // block.
                            int endRow = layoutRowCells(row, rowTop - headerHeight, available - headerHeight, false, r, rowHasGaps);
                            // Text that could not be fitted moves the whole row to the next area.
                            if (!rowHasGaps.value)
                            {
                                return endRow - 1;
                            }
                            m_split = true;
                            return endRow;
                        }
                        return r - 1;
                    }

                    if (m_rows.getRow2(r).getSpan() > 1)
                    {
                        m_split = true;
                        int endRow = findBreakRowSpanning(r, available, usedHeight - getRowHeight(r), true, cursor);
                        if (endRow != Integer.MIN_VALUE)
                        {
                            return endRow;
                        }
                    }

                    if (allCellsSplittable(m_rows.getRow2(r)))
                    {
                        Row2 row = m_rows.getRow2(r);
                        float rowTop = usedHeight - getRowHeight(r);
                        float headerHeight = m_totalHeight;
                        int endRow = layoutRowCells(row, rowTop - headerHeight, available - headerHeight, true, r, rowHasGaps);
                        if (!rowHasGaps.value)
                        {
                            return endRow - 1;
                        }
                        m_split = true;
                        return endRow;
                    }

                    // The row is cut at its fixed height; it counts as split only if some
                    // splittable cell still has content left.
                    if (measureBreakableRow(rowBreakHeight, r))
                    {
                        applyRowHeight(rowBreakHeight.value, m_rows.getRow2(r), available);
                        if (!isRowComplete(m_rows.getRow2(r)))
                        {
                            m_split = true;
                        }
                        else
                        {
                            m_split = false;
                        }
                        return getNextColumnIndex(m_rows.getRow2(r), r);
                    }

                    // Nothing can be split, so the whole group is placed even though it overflows.
                    return r + m_rows.getRow2(r).getSpan() - 1;
                }

                if (usedHeight == available)
                {
                    return r + m_rows.getRow2(r).getSpan() - 1;
                }

                r = r + m_rows.getRow2(r).getSpan();
            }
            return r - 1;
        }

        int r = startRow;
        while (r < m_rows.size())
        {
            usedHeight += getRowHeight(r);

            if (usedHeight > available + 0.001F)
            {
                // In remainder mode even the first row may be deferred, since the carried row
                // already gives the area content.
                if (r != startRow || m_fillingRemainder)
                {
                    if (allCellsSplittable(m_rows.getRow2(r)))
                    {
                        if (m_rows.getRow2(r).getSpan() <= 1)
                        {
                            int endRow = layoutRowCells(m_rows.getRow2(r), usedHeight - getRowHeight(r), available, false, r, rowHasGaps);
                            if (!rowHasGaps.value)
                            {
                                return endRow - 1;
                            }
                            m_split = true;
                            return endRow;
                        }

                        m_split = true;
                        int endRow = findBreakRowSpanning(r, available, usedHeight - getRowHeight(r), false, cursor);
                        if (endRow != Integer.MIN_VALUE)
                        {
                            return endRow;
                        }
                    }

                    // In remainder mode the overflowing row itself is returned, otherwise the row
                    // before it.
                    if (m_fillingRemainder)
                    {
                        return r;
                    }
                    return r - 1;
                }

                // Overflowing first row of the area: every option is forced so at least part of it
                // is placed.
                if (m_rows.getRow2(r).getSpan() > 1)
                {
                    m_split = true;
                    int endRow = findBreakRowSpanning(r, available, usedHeight - getRowHeight(r), true, cursor);
                    if (endRow != Integer.MIN_VALUE)
                    {
                        return endRow;
                    }
                }

                if (allCellsSplittable(m_rows.getRow2(r)))
                {
                    int endRow = layoutRowCells(m_rows.getRow2(r), usedHeight - getRowHeight(r), available, true, r, rowHasGaps);
                    m_split = true;
                    return endRow;
                }

                if (measureBreakableRow(rowBreakHeight, r))
                {
                    applyRowHeight(rowBreakHeight.value, m_rows.getRow2(r), available);
                    if (!isRowComplete(m_rows.getRow2(r)))
                    {
                        m_split = true;
                    }
                    else
                    {
                        m_split = false;
                    }
                    return getNextColumnIndex(m_rows.getRow2(r), r);
                }

                return r + m_rows.getRow2(r).getSpan() - 1;
            }

            if (usedHeight == available)
            {
                return r + m_rows.getRow2(r).getSpan() - 1;
            }

            r = r + m_rows.getRow2(r).getSpan();
        }

        return r - 1;
    }

    /**
     * Actual height of the group starting at row; for a row inside a group, from that row to the
     * group's end, since its span counts the rows left.
     */
    float getRowHeight(int row)
    {
        if (m_rowSpansDirty)
        {
            computeRowSpans();
        }

        float height = 0.0F;
        int span = m_rows.getRow2(row).getSpan();

        for (int r = row; r < row + span; r++)
        {
            height += m_rows.getRow2(r).getActualRowHeight();
        }

        return height;
    }

    /**
     * Same as getRowHeight, for column widths.
     */
    float getColumnWidth(int column)
    {
        if (m_columnSpansDirty)
        {
            computeColumnSpans();
        }

        float width = 0.0F;
        int span = m_columns.getColumn2(column).getSpan();

        for (int c = column; c < column + span; c++)
        {
            width += m_columns.getColumn2(c).getWidth();
        }

        return width;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Properties ">
    float getTotalHeight()
    {
        if (m_totalHeightDirty)
        {
            if (m_columnSpansDirty)
            {
                computeColumnSpans();
            }
            computeTotalHeight();
        }
        return m_totalHeight;
    }

    /**
     * Total width of the frozen columns, recomputed on demand when marked stale.
     */
    float getTotalWidth()
    {
        if (m_totalWidthDirty)
        {
            if (m_rowSpansDirty)
            {
                computeRowSpans();
            }
            computeTotalWidth();
        }
        return m_totalWidth;
    }

    /**
     * First row after the leading block, valid once the total height has been computed.
     */
    int getRowCursor()
    {
        return m_rowCursor;
    }

    int getColumnCursor()
    {
        return m_columnCursor;
    }

    int getRowLimit()
    {
        return m_rowLimit;
    }

    /**
     * The leading height is recomputed only while m_totalHeightDirty is set.
     */
    void setRowLimit(int rowLimit)
    {
        m_rowLimit = rowLimit;
    }

    int getFrozenColumns()
    {
        return m_frozenColumns;
    }

    /**
     * The frozen width is recomputed only while m_totalWidthDirty is set.
     */
    void setFrozenColumns(int frozenColumns)
    {
        m_frozenColumns = frozenColumns;
    }

    float getActualSpacing()
    {
        return m_spacing;
    }

    void setSpacing(float spacing)
    {
        m_spacing = spacing;
    }

    Row2List getRows()
    {
        return m_rows;
    }

    Column2List getColumns()
    {
        return m_columns;
    }

    /**
     * Null until the grid is built.
     */
    Cell2[][] getCells()
    {
        return m_cells;
    }

    Border getBorder()
    {
        return m_border;
    }

    /**
     * Creates a default cell if none exists.
     */
    CellDefault getDefaultCell()
    {
        if (m_defaultCell == null)
        {
            m_defaultCell = new CellDefault(this);
        }
        return m_defaultCell;
    }

    boolean getShowBorders()
    {
        return m_showBorders;
    }

    void setShowBorders(boolean value)
    {
        m_showBorders = value;
    }

    boolean getShowPadding()
    {
        return m_showPadding;
    }

    void setShowPadding(boolean value)
    {
        m_showPadding = value;
    }

    /**
     * Null until styles are built; indexed [column][row].
     */
    CellStyle[][] getCellStyles()
    {
        return m_cellStyles;
    }

    /**
     * Setting null makes the next ensureCellStyles rebuild every style from the current grid and
     * defaults.
     */
    void setCellStyles(CellStyle[][] cellStyles)
    {
        m_cellStyles = cellStyles;
    }

    boolean isSplit()
    {
        return m_split;
    }

    void setSplit(boolean split)
    {
        m_split = split;
    }

    boolean isContinuing()
    {
        return m_continuing;
    }

    void setContinuing(boolean continuing)
    {
        m_continuing = continuing;
    }

    /**
     * Integer.MIN_VALUE means no row was cut by a spanning-row break.
     */
    int getFirstBreakRow()
    {
        return m_firstBreakRow;
    }

    /**
     * Integer.MIN_VALUE after each findRowBreak until tryBreakRow picks a cell.
     */
    int getSplitRowSpan()
    {
        return m_splitRowSpan;
    }

    boolean getAutoSize()
    {
        return m_autoSize;
    }

    void setAutoSize(boolean value)
    {
        m_autoSize = value;
    }

    boolean isCellLayoutPending()
    {
        return m_cellLayoutPending;
    }

    void setCellLayoutPending(boolean cellLayoutPending)
    {
        m_cellLayoutPending = cellLayoutPending;
    }

    boolean isRowLayoutPending()
    {
        return m_rowLayoutPending;
    }

    void setRowLayoutPending(boolean rowLayoutPending)
    {
        m_rowLayoutPending = rowLayoutPending;
    }

    boolean isRowHeightsDirty()
    {
        return m_rowHeightsDirty;
    }

    void setRowHeightsDirty(boolean rowHeightsDirty)
    {
        m_rowHeightsDirty = rowHeightsDirty;
    }

    boolean isGridDirty()
    {
        return m_gridDirty;
    }

    void setGridDirty(boolean gridDirty)
    {
        m_gridDirty = gridDirty;
    }

    boolean isColumnSpansDirty()
    {
        return m_columnSpansDirty;
    }

    void setColumnSpansDirty(boolean columnSpansDirty)
    {
        m_columnSpansDirty = columnSpansDirty;
    }

    boolean isRowSpansDirty()
    {
        return m_rowSpansDirty;
    }

    void setRowSpansDirty(boolean rowSpansDirty)
    {
        m_rowSpansDirty = rowSpansDirty;
    }

    boolean isTotalHeightDirty()
    {
        return m_totalHeightDirty;
    }

    void setTotalHeightDirty(boolean totalHeightDirty)
    {
        m_totalHeightDirty = totalHeightDirty;
    }

    boolean isTotalWidthDirty()
    {
        return m_totalWidthDirty;
    }

    void setTotalWidthDirty(boolean totalWidthDirty)
    {
        m_totalWidthDirty = totalWidthDirty;
    }
    // </editor-fold>
}

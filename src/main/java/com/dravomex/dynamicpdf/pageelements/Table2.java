package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.ByteCursor;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The Table2 class represents a tabular object that can be added to a
 * PdfDocument. The height and width of the table determine the size on the
 * page.
 */
public class Table2 extends RotatingPageElement implements IArea, ICoordinate {

  /**
   * Both flags start true so the first query lays out the rows and columns.
   */
  private boolean rowLayoutDirty = true;
  private boolean columnLayoutDirty = true;
  private Color fillColor = null;
  private boolean rowsVisible = true;
  private Row2List rowList = null;
  private Column2List columnList = null;
  private Row2 currentRow = null;
  /**
   * Integer.MIN_VALUE means unset in these three fields.
   */
  private int headerRowIndex = Integer.MIN_VALUE;
  private boolean overflowPending = false;
  private int rowSpanCount = Integer.MIN_VALUE;
  private int cachedRowLimit = Integer.MIN_VALUE;

  private float tableWidth;
  private TableLayout layout;
  private int startRow;
  private int lastVisibleRow;
  private int lastVisibleColumn;

  private int startColumn;

  /**
   * Create a Table2.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @param width The width of the Table2 object.
   * @param height The height of the Table2 object.
   */
  public Table2(float x, float y, float width, float height) {
    this(x, y, width, height, null, Float.MIN_VALUE, null, null);
  }

  /**
   * Create a Table2.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @param width The width of the Table2 object.
   * @param height The height of the Table2 object.
   * @param font Font used by the Table2 object's cells.
   * @param fontSize Font size used by the Table2 object's cells.
   */
  public Table2(float x, float y, float width, float height, Font font, float fontSize) {
    this(x, y, width, height, font, fontSize, null, null);
  }

  /**
   * Create a Table2.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @param width The width of the Table2 object.
   * @param height The height of the Table2 object.
   * @param font Font used by the Table2 object's cells.
   * @param fontSize Font size used by the Table2 object's cells.
   * @param textColor Font color used by the Table2 object's cells.
   * @param backgroundColor Background color used by the Table2 object's cells.
   */
  public Table2(
      float x,
      float y,
      float width,
      float height,
      Font font,
      float fontSize,
      Color textColor,
      Color backgroundColor) {
    // The width is kept in this class rather than the base class; getWidth and setWidth use this
    // field.
    super(x, y, height);
    this.tableWidth = width;

    this.layout = new TableLayout();
    if (font != null) {
      this.layout.getDefaultCell().setFont(font);
    }
    // Float.MIN_VALUE means no font size was given; the shortest constructor passes it.
    if (fontSize != Float.MIN_VALUE) {
      this.layout.getDefaultCell().setFontSize(fontSize);
    }
    if (textColor != null) {
      this.layout.getDefaultCell().setTextColor(textColor);
    }
    if (backgroundColor != null) {
      this.layout.getDefaultCell().setBackgroundColor(backgroundColor);
    }
    this.startRow = 0;
    this.startColumn = 0;
  }

  /**
   * Overflow constructor. It shares the source table's layout object, so both see the same rows,
   * columns and styles; only the start row and column, position and size differ.
   */
  Table2(Table2 table, int startRow, int startColumn, float x, float y, float width, float height) {
    super(x, y, height);

    this.tableWidth = width;
    this.startRow = startRow;
    this.startColumn = startColumn;
    this.layout = table.layout;
  }

  /**
   * Also rebuilds the first row from row startRow and the cell data of checkRowIndex.
   */
  Table2(
      Table2 table,
      int startRow,
      int startColumn,
      float x,
      float y,
      float width,
      float height,
      int checkRowIndex) {
    super(x, y, height);

    this.tableWidth = width;
    this.startRow = startRow;
    this.startColumn = startColumn;
    this.layout = table.layout;
    this.fillColumnCells(startRow, this, checkRowIndex);
  }

  /**
   * Also resumes a row cut by a split row span, through copyRow.
   */
  Table2(
      Table2 table,
      int startRow,
      int startColumn,
      float x,
      float y,
      float width,
      float height,
      boolean breakableRow,
      int firstBreakRow,
      int splitRowSpan) {
    super(x, y, height);

    this.tableWidth = width;
    this.startRow = startRow;
    this.startColumn = startColumn;
    this.layout = table.layout;

    this.copyRow(startRow, this, firstBreakRow, splitRowSpan);
  }

  /**
   * When the row was tagged as unable to break, it continues as this table's current row, taken
   * from currentRow or else from the row list at startRow. headerRowIndex then marks that row so
   * it is not counted twice.
   */
  Table2(
      Table2 table,
      int startRow,
      int startColumn,
      float x,
      float y,
      float width,
      float height,
      boolean current_row_tagged,
      Row2 currentRow) {
    super(x, y, height);
    this.tableWidth = width;
    this.startRow = startRow;
    this.startColumn = startColumn;
    this.layout = table.layout;

    if (current_row_tagged) {
      wrapRowCells(
          (currentRow != null ? currentRow : getRows().getRow2(startRow)),
          this,
          startRow);
      headerRowIndex = startRow;
    }
  }

  /**
   * Returns the largest nonzero split height among the row's cells. When there is none it
   * returns Float.MIN_VALUE, which callers test for, so that value must stay the "nothing found"
   * result.
   */
  private float maxCellHeight(Row2 r) {
    float maxSplitHeight = Float.MIN_VALUE;

    for (int k = 0; k < r.getCells().size(); k++) {

      if (r.getCells().getCell2(k).getSplitHeight() != 0
          && (r.getCells().getCell2(k).getSplitHeight() > maxSplitHeight)) {
        maxSplitHeight = r.getCells().getCell2(k).getSplitHeight();
      }
    }

    return maxSplitHeight;
  }

  /**
   * Builds the table that continues this one after a row was split at the bottom. It is reached
   * only from getOverflowRows while the layout reports a split, and returns null when no rows
   * remain. The constructor chosen decides how the cut row resumes: from its split row span
   * (copyRow), as a continuation of a row that could not break (wrapRowCells), or from the cached
   * row limit (fillColumnCells).
   */
  private Table2 getOverflowTable(float x, float y, float width, float height) {
    Table2 overflowTable = null;

    if (this.layout.isSplit()) {
      setOverflowPending(true);

      if (this.rowsVisible) {
        // Both break values must be set. They are then passed on as copyRow's startColumn and
        // rowIdx arguments.
        if (this.layout.getSplitRowSpan() != Integer.MIN_VALUE
            && this.layout.getFirstBreakRow() != Integer.MIN_VALUE) {
          // Kept so that getVisibleHeight counts the rows from startRow up to lastVisibleRow plus
          // this count.
          this.rowSpanCount = this.layout.getFirstBreakRow();

          overflowTable =
              new Table2(
                  this,
                  this.lastVisibleRow,
                  this.startColumn,
                  x,
                  y,
                  width,
                  height,
                  true,
                  this.layout.getFirstBreakRow(),
                  this.layout.getSplitRowSpan());
        } else {
          boolean current_row_tagged = false;
          Row2 currentRow = null;
          // With no cached row limit, the choice rests only on whether the last visible row can
          // break now.
          if (this.cachedRowLimit == Integer.MIN_VALUE) {
            if (this.lastVisibleRow < this.layout.getRows().size()
                && !this.layout.isRowComplete(getRows().getRow2(this.lastVisibleRow))) {
              // The held continuation row is reused only when it was built for the last visible
              // row or a later one. Otherwise wrapRowCells reads the row at startRow from the row
              // list.
              if (headerRowIndex >= lastVisibleRow) currentRow = this.currentRow;
              current_row_tagged = true;
            } else {
              // A last visible row equal to the row count means every row was placed, so nothing
              // overflows.
              if (this.lastVisibleRow == this.layout.getRows().size()) {
                return null;
              }
            }
            if (!current_row_tagged) {
              overflowTable =
                  new Table2(
                      this,
                      this.lastVisibleRow + 1,
                      this.startColumn,
                      x,
                      y,
                      width,
                      height,
                      current_row_tagged,
                      currentRow);
            } else {
              // The row that could not break starts the next table again as its continuation row.
              overflowTable =
                  new Table2(
                      this,
                      this.lastVisibleRow,
                      this.startColumn,
                      x,
                      y,
                      width,
                      height,
                      current_row_tagged,
                      currentRow);
            }
          } else {
            // Every row from the cached limit through the last visible row has all its text drawn,
            // so the next table can start on whole rows.
            if (canBreakBefore(this.cachedRowLimit)) {

              if (this.lastVisibleRow + 1 >= getRows().size()) {
                return null;
              }

              if (this.layout.isRowComplete(getRows().getRow2(this.lastVisibleRow))) {
                overflowTable =
                    new Table2(this, this.lastVisibleRow + 1, this.startColumn, x, y, width, height);
              } else {
                overflowTable =
                    new Table2(this, this.lastVisibleRow, this.startColumn, x, y, width, height);
              }
            } else {
              // Some text from the cached limit on is still unfinished. The next table rebuilds
              // its first row from the cell data of that limit row.
              if (this.layout.isRowComplete(getRows().getRow2(this.lastVisibleRow))) {
                overflowTable =
                    new Table2(
                        this,
                        this.lastVisibleRow + 1,
                        this.startColumn,
                        x,
                        y,
                        width,
                        height,
                        this.cachedRowLimit);
              } else {
                overflowTable =
                    new Table2(
                        this,
                        this.lastVisibleRow,
                        this.startColumn,
                        x,
                        y,
                        width,
                        height,
                        this.cachedRowLimit);
              }
            }
          }
        }
      } else {
        // Rows are not breakable here. The held continuation row goes on in the next table if it
        // cannot break now.
        boolean current_row_tagged = false;
        Row2 currentRow = null;
        if (!this.layout.isRowComplete(this.currentRow)) {
          current_row_tagged = true;
          currentRow = this.currentRow;
        } else {
          if (this.lastVisibleRow == this.layout.getRows().size()) {
            return null;
          }
        }
        overflowTable =
            new Table2(
                this,
                this.lastVisibleRow,
                this.startColumn,
                x,
                y,
                width,
                height,
                current_row_tagged,
                currentRow);
      }
    }
    // The overflow table keeps this table's tag and tag order, so both parts belong to the same
    // tagged structure.
    overflowTable.setTag(this.getTag());
    overflowTable.setTagOrder(this.getTagOrder());
    // Cleared so the split is handed on only once; a later call goes through the ordinary overflow
    // checks.
    this.layout.setSplit(false);

    return overflowTable;
  }

  /**
   * Copies each cell of the row at row + rowIdx that has a column index, text lines and no element
   * into the cell with the same column id in table's current row. The row's natural and actual
   * heights are raised to the tallest copied cell when that is larger. An index past the last row
   * changes nothing.
   */
  private void fillRowSpan(int row, Table2 table, int rowIdx) {
    float maxRowspanHeight = 0;

    if ((row + rowIdx) < this.getRows().size()) {
      Row2 r = this.getRows().getRow2(row + rowIdx);

      for (int k = 0; k < r.getCells().size(); k++) {
        if (r.getCells().getCell2(k).getColumnIndex() != -1
            && r.getCells().getCell2(k).getElement() == null) {
          if (r.getCells().getCell2(k).getLines() != null) {
            int i;
            for (i = 0; i < table.getCurrentRow().getCells().size(); i++) {
              if (table.getCurrentRow().getCells().getCell2(i).getColumnIndex()
                  == r.getCells().getCell2(k).getColumnIndex()) {
                table.getCurrentRow().getCells().getCell2(i).setText(r.getCells().getCell2(k).getText());

                table.getCurrentRow().getCells().getCell2(i).setRowIndex(r.getCells().getCell2(k).getRowIndex());
                table.getCurrentRow().getCells().getCell2(i).setColumnSpan(r.getCells().getCell2(k).getColumnSpan());
                table.getCurrentRow().getCells().getCell2(i).setRowSpan(r.getCells().getCell2(k).getRowSpan());
                table.getCurrentRow().getCells().getCell2(i).setWidth(r.getCells().getCell2(k).getWidth());
                table.getCurrentRow().getCells().getCell2(i).setSplittable(r.getCells().getCell2(k).getSplittable());
                table.getCurrentRow().getCells().getCell2(i).setTextStyleOverride(r.getCells().getCell2(k).getTextStyleOverride());
                table.getCurrentRow().getCells().getCell2(i).setPaddingOverride(r.getCells().getCell2(k).getPaddingOverride());
                break;
              }
            }

            // i is the index where the matching cell was found.
            if (i < table.getCurrentRow().getCells().size()
                && table.getCurrentRow().getCells().getCell2(i).getText() != null) {
              this.layout.getCellStyles()[r.getCells().getCell2(k).getColumnIndex()][
                      r.getCells().getCell2(k).getRowIndex()]
                  .getRenderInfo();

              float heightNew = table.getCurrentRow().getCells().getCell2(i).computeHeight(true);

              if (maxRowspanHeight < heightNew) {
                maxRowspanHeight = heightNew;
              }
            }
          }
        }
      }
    }
    if ((maxRowspanHeight > 0) && (maxRowspanHeight > table.getCurrentRow().getNaturalHeight())) {
      table.getCurrentRow().setNaturalHeight(maxRowspanHeight);
      table.getCurrentRow().setActualHeight(maxRowspanHeight);
    }
  }

  /**
   * Builds the table's current row from the row at startRow after a split row span. Here
   * startColumn receives the first break row and rowIdx the split row span. Cells that are fully
   * drawn, hold an element or have no column index are added as they are; the others keep only the
   * text that did not fit. The row height is set to the tallest recomputed cell, or 0 when there
   * is none.
   */
  private void copyRow(int startRow, Table2 table, int startColumn, int rowIdx) {

    float maxRowspanHeight = 0;

    Row2 r_orig = this.getRows().getRow2(startRow);

    table.setCurrentRow(new Row2(this.layout, r_orig.getHeight(), r_orig.getCellDefaultOrNull(), startRow));
    for (int k = 0; k < r_orig.getCells().size(); k++) {

      if (r_orig.getCells().getCell2(k).getColumnIndex() != -1) {
        if (r_orig.getCells().getCell2(k).getElement() == null) {
          if (r_orig.getCells().getCell2(k).getLines() == null
              || r_orig.getCells().getCell2(k).getLineIndex()
                  == r_orig.getCells().getCell2(k).getLines().size()) {
            table.getCurrentRow().getCells().addCell(r_orig.getCells().getCell2(k), true);
            continue;
          }

          table.getCurrentRow().getCells().addCell(r_orig.getCells().getCell2(k), false);
          int currentCell = table.getCurrentRow().getCells().size() - 1;

          if (table.getCurrentRow().getCells().getCell2(currentCell).getText() != null) {

            CellRenderInfo cellRenderInfo =
                this.layout.getCellStyles()[r_orig.getCells().getCell2(k).getColumnIndex()][
                        r_orig.getCells().getCell2(k).getRowIndex()]
                    .getRenderInfo();

            // The measurer restarts at the y offset of the line where drawing stopped. Its
            // overflow text is what remains for this table.
            table.getCurrentRow().getCells().getCell2(currentCell).setText(
                cellRenderInfo
                    .getTextMeasurer()
                    .getTextLines(
                        table.getCurrentRow().getCells().getCell2(currentCell).getText().toCharArray(),
                        r_orig.getCells().getCell2(k).getTextWidth(),
                        r_orig
                            .getCells()
                            .getCell2(k)
                            .getLines()
                            .getYOffset(r_orig.getCells().getCell2(k).getLineIndex()),
                        cellRenderInfo.getHeightLimit())
                    .getOverflowText());

            float heightNew = table.getCurrentRow().getCells().getCell2(currentCell).computeHeight(true);

            if (maxRowspanHeight < heightNew) {
              maxRowspanHeight = heightNew;
            }
          }
        } else {
          table.getCurrentRow().getCells().addCell(r_orig.getCells().getCell2(k), true);
        }
      } else {
        table.getCurrentRow().getCells().addCell(r_orig.getCells().getCell2(k), true);
      }
    }

    table.getCurrentRow().setNaturalHeight(maxRowspanHeight);
    table.getCurrentRow().setActualHeight(maxRowspanHeight);

    // When the span reaches past the first break row, cells of row startRow + startColumn are
    // merged in and may raise the height.
    if (rowIdx > startColumn) {
      this.fillRowSpan(startRow, table, startColumn);
    }

    // Empty cells get the row index startRow + startColumn - 1; for example, startRow 4 and
    // startColumn 2 give 5.
    for (int X = 0; X < table.getCurrentRow().getCells().size(); X++) {
      if (table.getCurrentRow().getCells().getCell2(X).getText() == null
          && table.getCurrentRow().getCells().getCell2(X).getElement() == null) {
        table.getCurrentRow().getCells().getCell2(X).setRowIndex(startRow + startColumn - 1);
      }
    }
  }

  /**
   * Tagged counterpart of drawRotated. Layout is refreshed first, then the background,
   * continuation row, body rows and border are drawn in that order.
   */
  private void drawTagged(PageWriter pageWriter) {
    TagOptions holdingTag = null;

    // The table's own structure tag is opened and the document tag is set aside while drawing.
    // With the document tag cleared, the artifact and structure steps below that check it are
    // skipped. The tag is put back at the end, after this tag is closed.
    if (this.getTag() != null && !this.getTag().isArtifact()) {
      this.getTag().beginTag(pageWriter, this);

      holdingTag = pageWriter.getDocument().getTag();
      pageWriter.getDocument().setTag(null);
    }

    // Styles are refreshed only while the grid is not dirty.
    if (!this.layout.isGridDirty()) {
      this.layout.ensureCellStyles();
    }

    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      // The cached row limit goes in through the cursor, and the value the layout leaves there is
      // kept for overflow handling.
      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.findRowBreak(startRow, getHeight(), clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;

      // Breakability decides both which rows are drawn and how getOverflowTable resumes.
      rowsVisible = layout.isContinuing();
      if (layout.isSplit()) {
        setOverflowPending(true);
      }
    }

    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      // The result becomes the last visible column for the width from startColumn.
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, tableWidth);
      columnLayoutDirty = false;
    }

    TableDrawState table_draw_state = new TableDrawState(this, pageWriter);

    // When document tagging is active, the background and the first drawing calls are marked as an
    // artifact.
    if (pageWriter.getDocument().getTag() != null) {
      pageWriter.setGraphicsMode();
      Artifact.beginArtifact(pageWriter);
    }

    float tableWidth = getVisibleWidth();
    float tableHeight = getVisibleHeight();

    if (fillColor != null) {

      pageWriter.setGraphicsMode();
      pageWriter.setFillColor(fillColor);

      float fillX = 0;
      float fillY = 0;

      // A border width of Float.MIN_VALUE counts as unset; otherwise the fill starts inside the
      // left and top borders. The fill is sized to the visible width and height, so it covers only
      // the visible rows and columns.
      if (this.getBorder().getLeft().getWidth() != Float.MIN_VALUE) {
        fillX = this.getBorder().getLeft().getWidth();
      }

      if (this.getBorder().getTop().getWidth() != Float.MIN_VALUE) {
        fillY = this.getBorder().getTop().getWidth();
      }
      pageWriter.write_re(this.getX() + fillX, this.getY() + fillY, tableWidth, tableHeight);
      pageWriter.write_f();
    }
    float drawY = this.getY();

    boolean skip_header_row = false;

    // Header rows and the continuation row are drawn twice, first with false and then with true.
    // The position is reset to the table origin between the calls so both start at the same place.
    if (currentRow != null) {
      layout.getRows().drawHeaderRowsTagged(table_draw_state, false, tableWidth, tableHeight, this);

      this.getCurrentRow().layoutWithRow(table_draw_state, false, headerRowIndex, null, this, this.getCurrentRow());

      table_draw_state.setX(this.getX());
      table_draw_state.setY(this.getY());

      // Closes the artifact begun before the background when document tagging is on.
      if (pageWriter.getDocument().getTag() != null) {
        Tag.endTag(pageWriter);
      }
      layout.getRows().drawHeaderRowsTagged(table_draw_state, true, tableWidth, tableHeight, this);

      StructureElement tableTag = null;

      // When the table has its own tag, that tag is reused as the structure element and must then
      // be a StructureElement; otherwise a new table element is created.
      if (table_draw_state.getWriter().getDocument().getTag() != null) {
        if (table_draw_state.getElement().getTag() == null) {
          tableTag = new StructureElement(TagType.getTable());
        } else tableTag = (StructureElement) table_draw_state.getElement().getTag();

        if (pageWriter.getStructureParent() != null) {
          tableTag.setParent(pageWriter.getStructureParent());
        }
        if (this.layout.getRowLimit() > 0) {
          this.layout.setCellLayoutPending(false);
        }
      }
      this.currentRow.layoutWithRow(table_draw_state, true,
          headerRowIndex, tableTag, this, this.currentRow);

      // Body rows start below the continuation row.
      drawY = table_draw_state.getY();
      skip_header_row = false;
    } else {
      skip_header_row = true;
    }

    int highestRowSpan = -1;

    if (this.rowsVisible) {
      // When the continuation row stands for startRow, drawing resumes after the highest row index
      // it holds; for example, cells on rows 3 and 5 give 6. An empty continuation row gives
      // headerRowIndex + 1. This changes startRow for every later call.
      if ((currentRow != null) && (headerRowIndex == startRow)) {
        for (int x = 0; x < this.getCurrentRow().getCells().size(); x++) {
          if (highestRowSpan < this.getCurrentRow().getCells().getCell2(x).getRowIndex()) {

            highestRowSpan = this.getCurrentRow().getCells().getCell2(x).getRowIndex();
          }
        }
        if (currentRow.getCells().size() > 0) {
          startRow = highestRowSpan + 1;
        } else {
          startRow = headerRowIndex + 1;
        }
      }

      layout.getRows().drawRowsTagged(table_draw_state, false, tableWidth, tableHeight, this, skip_header_row);
      table_draw_state.setX(getX());

      if (this.getCurrentRow() == null) {
        table_draw_state.setY(getY());
      } else {
        table_draw_state.setY(drawY);
      }

      if (pageWriter.getDocument().getTag() != null) {
        Tag.endTag(pageWriter);
      }

      layout.getRows().drawRowsTagged(table_draw_state, true, tableWidth, tableHeight, this, skip_header_row);
    }

    // The outer border is drawn only when there is cell spacing or a continuation row.
    if (this.getCellSpacing() > 0 || !skip_header_row) {
      this.drawBorder(pageWriter);
    }

    // The table's tag is closed before the held document tag is restored, which keeps the tag
    // nesting in order.
    if (this.getTag() != null && !this.getTag().isArtifact()) {
      this.getTag();
      Tag.endTag(pageWriter);

      pageWriter.getDocument().setTag(holdingTag);
    }
  }

  /**
   * Fills each empty cell of destRow (no text and no element) from the cell with the same column
   * id in the row at sourceRowIndex. Text brings its spans and laid-out lines with it, while an
   * element comes alone. Splittable, style and row index are always copied. The row height is
   * raised to the tallest filled cell but never lowered.
   */
  private void propagateCellValues(Row2 destRow, int sourceRowIndex) {
    float maxRowspanHeight = 0;

    for (int c = 0; c < destRow.getCells().size(); c++) {
      if (destRow.getCells().getCell2(c).getText() == null
          && destRow.getCells().getCell2(c).getElement() == null) {
        for (int d = 0;
            d < this.getRows().getRow2(sourceRowIndex).getCells().size();
            d++) {
          if (this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getColumnIndex()
              == destRow.getCells().getCell2(c).getColumnIndex()) {
            if (this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getText()
                != null) {
              destRow.getCells().getCell2(c)
                  .setText(this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getText());
              destRow.getCells().getCell2(c).setColumnSpan(
                  this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getColumnSpan());
              destRow.getCells().getCell2(c).setRowSpan(
                  this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getRowSpan());
              destRow.getCells().getCell2(c).setLines(
                  this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getLines());
            } else if (this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getElement()
                != null) {
              destRow.getCells().getCell2(c).setElement(
                  this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getElement());
            }
            destRow.getCells().getCell2(c).setSplittable(
                this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getSplittable());
            destRow.getCells().getCell2(c).setTextStyleOverride(
                this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getTextStyleOverride());
            destRow.getCells().getCell2(c).setRowIndex(
                this.getRows().getRow2(sourceRowIndex).getCells().getCell2(d).getRowIndex());

            float heightNew = destRow.getCells().getCell2(c).computeHeight(true);

            if (maxRowspanHeight < heightNew) {
              maxRowspanHeight = heightNew;
            }
            break;
          }
        }
      }
    }

    if ((maxRowspanHeight > 0)
        && (destRow.getNaturalHeight() < maxRowspanHeight)) {
      destRow.setNaturalHeight(maxRowspanHeight);
      destRow.setActualHeight(maxRowspanHeight);
    }
  }

  /**
   * Builds the continuation row for thisTable from initRow, using nextRowIdx as its row index.
   * Cells with no column index are left out. Cells with an element or fully drawn text are added
   * as they are, and cells with unfinished text keep only their overflow text. The row height is
   * the tallest recomputed cell, or 0 when there is none.
   */
  private void wrapRowCells(Row2 initRow, Table2 thisTable, int nextRowIdx) {
    Row2 row = initRow;
    float maxRowspanHeight = 0;
    // number of cells that carry text or an element
    int rowspan = 0;

    thisTable.setCurrentRow(new Row2(this.layout, row.getHeight(), row.getCellDefaultOrNull(), nextRowIdx));

    for (int i = 0; i < row.getCells().size(); i++) {
      if (row.getCells().getCell2(i).getColumnIndex() != -1) {
        if (row.getCells().getCell2(i).getElement() == null) {
          if (row.getCells().getCell2(i).getLines() == null
              || row.getCells().getCell2(i).getLineIndex()
                  == row.getCells().getCell2(i).getLines().size()) {
            thisTable.getCurrentRow().getCells().addCell(row.getCells().getCell2(i), true);
            continue;
          }

          thisTable.getCurrentRow().getCells().addCell(row.getCells().getCell2(i), false);
          int k = thisTable.getCurrentRow().getCells().size() - 1;
          if (thisTable.getCurrentRow().getCells().getCell2(k).getText() != null) {

            CellRenderInfo cellRenderInfo =
                this.layout.getCellStyles()[row.getCells().getCell2(i).getColumnIndex()][
                        row.getCells().getCell2(i).getRowIndex()]
                    .getRenderInfo();
            thisTable.getCurrentRow().getCells().getCell2(k).setText(
                cellRenderInfo
                    .getTextMeasurer()
                    .getTextLines(
                        thisTable.getCurrentRow().getCells().getCell2(k).getText().toCharArray(),
                        row.getCells().getCell2(i).getTextWidth(),
                        row
                            .getCells()
                            .getCell2(i)
                            .getLines()
                            .getYOffset(row.getCells().getCell2(i).getLineIndex()),
                        cellRenderInfo.getHeightLimit())
                    .getOverflowText());

            float heightNew = thisTable.getCurrentRow().getCells().getCell2(k).computeHeight(true);

            if (maxRowspanHeight < heightNew) {
              maxRowspanHeight = heightNew;
            }
          }
        } else {
          thisTable.getCurrentRow().getCells().addCell(row.getCells().getCell2(i), true);
        }
      }
    }

    thisTable.getCurrentRow().setNaturalHeight(maxRowspanHeight);
    thisTable.getCurrentRow().setActualHeight(maxRowspanHeight);

    // h is the largest row span among cells with content, and rowSpan is the row index of the last
    // such cell.
    int h = 1, rowSpan = 0;
    for (int t = 0; t < thisTable.getCurrentRow().getCells().size(); t++) {
      if (thisTable.getCurrentRow().getCells().getCell2(t).getText() != null
          || thisTable.getCurrentRow().getCells().getCell2(t).getElement() != null) {
        rowspan++;
        rowSpan = thisTable.getCurrentRow().getCells().getCell2(t).getRowIndex();

        if (h < thisTable.getCurrentRow().getCells().getCell2(t).getRowSpan()) {
          h = thisTable.getCurrentRow().getCells().getCell2(t).getRowSpan();
        }
      }
    }

    // With exactly one content cell spanning more than one row, the blanks of this row are filled
    // from the next row, provided that row exists and lies inside the span. Example: the cell sits
    // on row 3 with span 3 (rows 3 to 5) and nextRowIdx is 3; 3 + 3 - 1 = 5 >= 4, so row 4 fills
    // the blanks.
    if (rowspan == 1) {
      if (h > 1) {
        if (((nextRowIdx + 1) <= (getRows().size() - 1))
            && ((rowSpan + h - 1) >= (nextRowIdx + 1))) {
          // A blank that already points at the next row means that row is in place, and nothing is
          // copied.
          int checkForRowspan = 0;
          for (int k = 0; k < thisTable.getCurrentRow().getCells().size(); k++) {
            if (thisTable.getCurrentRow().getCells().getCell2(k).getText() == null
                && thisTable.getCurrentRow().getCells().getCell2(k).getElement() == null
                && thisTable.getCurrentRow().getCells().getCell2(k).getRowIndex()
                    == (nextRowIdx + 1)) {
              checkForRowspan = 1;
              break;
            }
          }

          if (checkForRowspan == 0) {
            propagateCellValues(
                thisTable.getCurrentRow(),
                nextRowIdx + 1);
            // The new table starts after the highest row index now held by the continuation row,
            // so drawing resumes after the merged rows.
            thisTable.startRow = computeNextRowIndex(thisTable.currentRow);
          }
        }
      }
    }
  }

  /**
   * Returns true when every text cell with a column index in rows rowIdx through lastVisibleRow
   * has all its lines drawn, meaning its line index equals its line count. An empty range gives
   * true. Text cells must already have their lines laid out.
   */
  private boolean canBreakBefore(int rowIdx) {
    int currentRow = rowIdx;
    for (; currentRow <= lastVisibleRow; currentRow++) {
      for (int k = 0; k < getRows().getRow2(currentRow).getCells().size(); k++) {
        if (getRows().getRow2(currentRow).getCells().getCell2(k).getColumnIndex() != -1) {
          if (getRows().getRow2(currentRow).getCells().getCell2(k).getText() != null) {
            if (getRows().getRow2(currentRow).getCells().getCell2(k).getLineIndex()
                != getRows().getRow2(currentRow).getCells().getCell2(k).getLines().size()) {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  /**
   * Returns one past the highest row index among the row's cells; for example, indexes 2 and 4
   * give 5. An empty row gives 0.
   */
  private int computeNextRowIndex(Row2 row) {
    int h = -1;
    for (int j = 0; j < row.getCells().size(); j++) {
      if (h < row.getCells().getCell2(j).getRowIndex()) {
        h = row.getCells().getCell2(j).getRowIndex();
      }
    }
    h += 1;

    return h;
  }

  /**
   * Builds the table's first row from the row at index row, walking every layout column in order.
   * A column whose cell starts in that row keeps that cell. Any other column takes its cell from
   * the row at checkRowIndex, or from the layout grid when that row has no cell for it. Cells
   * still holding text keep only their unplaced text. If no cell has any height left, the current
   * row is set to null.
   */
  private void fillColumnCells(
      int row, Table2 table, int checkRowIndex)  {
    Row2 initRow = getRows().getRow2(row);
    Row2 nextLoopRow = getRows().getRow2(checkRowIndex);

    table.setCurrentRow(new Row2(layout, initRow.getHeight(), initRow.getCellDefaultOrNull(), row));

    int thisLoopColumnCount = initRow.getCells().size();
    float maxRowspanHeight = 0;
    int maxRowspan = 0;
    // index of the next cell of initRow still to be placed
    int cellIdx = 0;
    boolean skipPropagation = true;

    for (int j = 0; j < layout.getColumns().size(); j++) {
      // initRow's cells must be ordered by column id, because cellIdx only moves forward and is
      // matched against column j.
      if ((initRow.getCells().size() > cellIdx)
          && (initRow.getCells().getCell2(cellIdx).getColumnIndex() != -1)
          && (initRow.getCells().getCell2(cellIdx).getColumnIndex() == j)) {
        table.getCurrentRow().getCells().addCell(initRow.getCells().getCell2(cellIdx), false);

        int c = table.getCurrentRow().getCells().size() - 1;

        if (table.getCurrentRow().getCells().getCell2(c).getText() != null) {
          float heightNew;
          // Text is cut down only when drawing stopped after the cell's own start line; a cell not
          // yet begun keeps all its text.
          if ((initRow.getCells().getCell2(cellIdx).getLineIndex()
                  < initRow.getCells().getCell2(cellIdx).getLines().size())
              && (initRow.getCells().getCell2(cellIdx).getLineIndex()
                  > initRow.getCells().getCell2(cellIdx).getStartLine())) {
            CellRenderInfo cellRenderInfo =
                this.layout.getCellStyles()[initRow.getCells().getCell2(cellIdx).getColumnIndex()][
                        initRow.getCells().getCell2(cellIdx).getRowIndex()]
                    .getRenderInfo();

            table.getCurrentRow().getCells().getCell2(c).setText(
                cellRenderInfo
                    .getTextMeasurer()
                    .getTextLines(
                        table.getCurrentRow().getCells().getCell2(c).getText().toCharArray(),
                        initRow.getCells().getCell2(cellIdx).getTextWidth(),
                        initRow
                            .getCells()
                            .getCell2(cellIdx)
                            .getLines()
                            .getYOffset(initRow.getCells().getCell2(cellIdx).getLineIndex()),
                        cellRenderInfo.getHeightLimit())
                    .getOverflowText());

            heightNew = table.getCurrentRow().getCells().getCell2(c).computeHeight(true);
          } else {
            heightNew = table.getCurrentRow().getCells().getCell2(c).computeHeight(true);
          }

          if (maxRowspanHeight < heightNew) {
            maxRowspanHeight = heightNew;

            // A new tallest cell that spans several rows and whose span ends at or before row (row
            // index plus span at most row, e.g. 2 + 2 <= 4) makes the row take initRow's heights
            // at the end.
            if (table.getCurrentRow().getCells().getCell2(c).getRowSpan() > 1 && skipPropagation) {
              if (table.getCurrentRow().getCells().getCell2(c).getRowSpan()
                      + table.getCurrentRow().getCells().getCell2(c).getRowIndex()
                  <= row) {
                skipPropagation = false;
              }
            }
          }

          if (maxRowspan < table.getCurrentRow().getCells().getCell2(c).getRowSpan()) {
            maxRowspan = table.getCurrentRow().getCells().getCell2(c).getRowSpan();
          }
        }
        cellIdx++;
        continue;
      }

      // The column is not started in initRow: take its cell from the spanned row.
      for (int k = 0; k < nextLoopRow.getCells().size(); k++) {

        if (j == nextLoopRow.getCells().getCell2(k).getColumnIndex()) {

          table.getCurrentRow().getCells().addCell(nextLoopRow.getCells().getCell2(k), false);
          int c = table.getCurrentRow().getCells().size() - 1;

          // A cell without text, whether empty or holding an element, is taken as it is.
          if (table.getCurrentRow().getCells().getCell2(c).getText() == null) {
            break;
          }
          // Lines remain, so only the overflow text is kept, starting at the y offset of the line
          // where drawing stopped.
          if (nextLoopRow.getCells().getCell2(k).getLineIndex()
              < nextLoopRow.getCells().getCell2(k).getLines().size()) {
            CellRenderInfo cellRenderInfo =
                this.layout.getCellStyles()[nextLoopRow.getCells().getCell2(k).getColumnIndex()][
                        nextLoopRow.getCells().getCell2(k).getRowIndex()]
                    .getRenderInfo();

            table.getCurrentRow().getCells().getCell2(c).setText(
                cellRenderInfo
                    .getTextMeasurer()
                    .getTextLines(
                        table.getCurrentRow().getCells().getCell2(c).getText().toCharArray(),
                        nextLoopRow.getCells().getCell2(k).getTextWidth(),
                        nextLoopRow
                            .getCells()
                            .getCell2(k)
                            .getLines()
                            .getYOffset(nextLoopRow.getCells().getCell2(k).getLineIndex()),
                        cellRenderInfo.getHeightLimit())
                    .getOverflowText());
            table.getCurrentRow().getCells().getCell2(c).computeHeight(true);
            break;
          }
          // All lines were drawn already, so the text is cleared and the cell is marked as
          // cleared.
          table.getCurrentRow().getCells().getCell2(c).setText((String) null);
          table.getCurrentRow().getCells().getCell2(c).setTextCleared(true);

          break;
        } else if ((k == 0) && (nextLoopRow.getCells().getCell2(k).getColumnIndex() > j)) {
          table.getCurrentRow().getCells().addCell(this.getLayout().getCells()[j][checkRowIndex], false);
          int c = table.getCurrentRow().getCells().size() - 1;

          if (table.getCurrentRow().getCells().getCell2(c).getText() == null) {
            break;
          }
          if (this.getLayout().getCells()[j][checkRowIndex].getLineIndex()
              < this.getLayout().getCells()[j][checkRowIndex].getLines().size()) {
            CellRenderInfo cellRenderInfo =
                this.layout.getCellStyles()[this.getLayout().getCells()[j][checkRowIndex].getColumnIndex()][
                        this.getLayout().getCells()[j][checkRowIndex].getRowIndex()]
                    .getRenderInfo();
            table.getCurrentRow().getCells().getCell2(c).setText(
                cellRenderInfo
                    .getTextMeasurer()
                    .getTextLines(
                        table.getCurrentRow().getCells().getCell2(c).getText().toCharArray(),
                        this.getLayout().getCells()[j][checkRowIndex].getTextWidth(),
                        this.getLayout()
                            .getCells()[j][checkRowIndex]
                            .getLines()
                            .getYOffset(this.getLayout().getCells()[j][checkRowIndex].getLineIndex()),
                        cellRenderInfo.getHeightLimit())
                    .getOverflowText());
            table.getCurrentRow().getCells().getCell2(c).computeHeight(true);
            break;
          }

          table.getCurrentRow().getCells().getCell2(c).setText((String) null);
          table.getCurrentRow().getCells().getCell2(c).setTextCleared(true);

          break;
        }
      }
      // The cell just added counts toward the row height like the cells from initRow.
      int c = table.getCurrentRow().getCells().size() - 1;

      if (table.getCurrentRow().getCells().getCell2(c).getText() != null) {
        float heightNew = table.getCurrentRow().getCells().getCell2(c).computeHeight(true);

        if (maxRowspanHeight < heightNew) {
          maxRowspanHeight = heightNew;

          if (table.getCurrentRow().getCells().getCell2(c).getRowSpan() > 1 && skipPropagation) {
            if (table.getCurrentRow().getCells().getCell2(c).getRowSpan()
                    + table.getCurrentRow().getCells().getCell2(c).getRowIndex()
                <= row) {
              skipPropagation = false;
            }
          }
        }

        if (maxRowspan < table.getCurrentRow().getCells().getCell2(c).getRowSpan() + checkRowIndex - 1) {
          maxRowspan = table.getCurrentRow().getCells().getCell2(c).getRowSpan();
        }
      }

      nextLoopRow = getRows().getRow2(checkRowIndex);
    }

    // No cell has height left, so the table gets no continuation row.
    if (maxRowspanHeight == 0) {
      table.setCurrentRow(null);
      return;
    }

    // A spanning cell that ended early cleared the flag. The row then keeps initRow's natural and
    // current heights instead of the measured maximum.
    if (!skipPropagation) {
      table.getCurrentRow().setNaturalHeight(initRow.getNaturalHeight());
      table.getCurrentRow().setActualHeight(initRow.getCurrentHeight());
      return;
    }

    table.getCurrentRow().setNaturalHeight(maxRowspanHeight);
    table.getCurrentRow().setActualHeight(maxRowspanHeight);
  }

  /**
   * Draws the outer border around the visible area, marked as an artifact when tagging is on. Each
   * side needs a non-null color and line style, since these are compared with equals.
   */
  private void drawBorder(PageWriter pageWriter) {
    pageWriter.setGraphicsMode();
    if (pageWriter.getDocument().getTag() != null) {
      Artifact.beginArtifact(pageWriter);
    }

    Border thisTable_border = this.getBorder();
    float borderTop = thisTable_border.getTop().getWidth(),
        borderBottom = thisTable_border.getBottom().getWidth(),
        borderRight = thisTable_border.getRight().getWidth(),
        borderLeft = thisTable_border.getLeft().getWidth();

    Color colorTop = thisTable_border.getTop().getColor(),
        colorBottom = thisTable_border.getBottom().getColor(),
        colorRight = thisTable_border.getRight().getColor(),
        colorLeft = thisTable_border.getLeft().getColor();

    // The right and bottom widths are added so the stroke covers the visible area plus the far
    // border.
    float rectW = this.getVisibleWidth() + borderRight;
    float rectH = this.getVisibleHeight() + borderBottom;

    // When all four sides are alike, one rectangle is drawn. Strokes are centered on the path, so
    // the rectangle is offset by half the width to keep its outer edge at x and y.
    if ((borderTop == borderBottom)
        && (borderBottom == borderLeft)
        && (borderLeft == borderRight)
        && colorTop.equals(colorBottom)
        && colorBottom.equals(colorLeft)
        && colorLeft.equals(colorRight)
        && thisTable_border.getTop().getLineStyle().equals(thisTable_border.getBottom().getLineStyle())
        && thisTable_border.getBottom().getLineStyle().equals(thisTable_border.getLeft().getLineStyle())
        && thisTable_border.getLeft().getLineStyle().equals(thisTable_border.getRight().getLineStyle())) {
      if ((!thisTable_border.getLeft().getLineStyle().equals(LineStyle.getNone()))
          && borderLeft != 0) {
        pageWriter.setStrokeColor(colorLeft);
        pageWriter.setLineWidth(borderLeft);
        pageWriter.setLineStyle(thisTable_border.getLeft().getLineStyle());
        pageWriter.write_re(
            super.getX() + (borderLeft / 2),
            super.getY() + (borderTop / 2),
            rectW,
            rectH);
        pageWriter.write_s_();
      }
    } else {

      // When the sides differ, each side with a style other than None and a nonzero width is
      // stroked on its own.
      if ((!thisTable_border.getLeft().getLineStyle().equals(LineStyle.getNone()))
          && borderLeft != 0) {
        pageWriter.setStrokeColor(colorLeft);
        pageWriter.setLineWidth(borderLeft);
        pageWriter.setLineStyle(thisTable_border.getLeft().getLineStyle());
        pageWriter.write_m_(super.getX() + (borderLeft / 2), super.getY());
        pageWriter.write_l_(super.getX() + (borderLeft / 2), super.getY() + rectH);

        pageWriter.write_S();
      }

      if ((!thisTable_border.getRight().getLineStyle().equals(LineStyle.getNone()))
          && borderRight != 0) {
        pageWriter.setStrokeColor(colorRight);
        pageWriter.setLineWidth(borderRight);
        pageWriter.setLineStyle(thisTable_border.getRight().getLineStyle());
        pageWriter.write_m_(super.getX() + rectW, super.getY());
        pageWriter.write_l_(super.getX() + rectW, super.getY() + rectH);
        pageWriter.write_S();
      }

      if ((!thisTable_border.getTop().getLineStyle().equals(LineStyle.getNone()))
          && borderTop != 0) {
        pageWriter.setStrokeColor(colorTop);
        pageWriter.setLineWidth(borderTop);
        pageWriter.setLineStyle(thisTable_border.getTop().getLineStyle());
        pageWriter.write_m_(super.getX(), super.getY() + (borderTop / 2));

        // The top line runs half the right width further so that it closes the corner.
        pageWriter.write_l_(super.getX() + rectW + (borderRight / 2), super.getY() + (borderTop / 2));
        pageWriter.write_S();
      }

      if ((!thisTable_border.getBottom().getLineStyle().equals(LineStyle.getNone()))
          && borderBottom != 0) {
        pageWriter.setStrokeColor(colorBottom);
        pageWriter.setLineWidth(borderBottom);
        pageWriter.setLineStyle(thisTable_border.getBottom().getLineStyle());
        pageWriter.write_m_(super.getX(), super.getY() + rectH + (borderTop / 2));
        pageWriter.write_l_(
            super.getX() + rectW + (borderRight / 2), super.getY() + rectH + (borderTop / 2));
        pageWriter.write_S();
      }
    }

    if (pageWriter.getDocument().getTag() != null) {
      Tag.endTag(pageWriter);
    }
  }

  /**
   * Returns the highest row index among cells of the continuation row that hold text or an
   * element. It falls back to startRow when no such cell exists, and returns Integer.MIN_VALUE
   * when there is no continuation row. The result is used as headerRowIndex so that row is not
   * counted twice in heights.
   */
  private int computeLastRowIndex() {
    int lastRowIdx = Integer.MIN_VALUE;
    if (currentRow != null) {
      for (int x = 0; x < getCurrentRow().getCells().size(); x++) {
        if ((lastRowIdx < getCurrentRow().getCells().getCell2(x).getRowIndex())
            && ((getCurrentRow().getCells().getCell2(x).getText() != null)
                || (getCurrentRow().getCells().getCell2(x).getElement() != null))) {
          lastRowIdx = getCurrentRow().getCells().getCell2(x).getRowIndex();
        }
      }
      if (lastRowIdx < 0) {
        lastRowIdx = startRow;
      }
    }
    return lastRowIdx;
  }

  /**
   * Gets the byte representing the type of element.
   *
   * @return The type of page element.
   */
  @Override
  public byte getElementType() {
    return 80;
  }

  void setOverflowPending(boolean overflow_pending) {
    this.overflowPending = overflow_pending;
  }

  void setCurrentRow(Row2 currentRow) {
    this.currentRow = currentRow;
  }

  TableLayout getLayout() {
    return this.layout;
  }

  /**
   * Untagged drawing. With document tagging on, all the work goes to drawTagged. Unlike the tagged
   * path, the continuation row is laid out only when it has cells.
   */
  @Override
  /**
   * Draw the Table2 object.
   *
   * <p>Note: This method is not used by application developers.
   *
   * @param pageWriter A PageWriter object.
   */
  protected void drawRotated(PageWriter pageWriter) {
    if (pageWriter.getDocument().getTag() != null) {
      drawTagged(pageWriter);
      return;
    }

    if (!this.layout.isGridDirty()) {
      this.layout.ensureCellStyles();
    }

    TableDrawState table_draw_state = new TableDrawState(this, pageWriter);

    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.findRowBreak(startRow, getHeight(), clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;
      rowsVisible = layout.isContinuing();
      if (layout.isSplit()) {
        setOverflowPending(true);
      }
    }

    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      // getWidth returns tableWidth, so this matches the tagged path.
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, getWidth());
      columnLayoutDirty = false;
    }

    float tableWidth = getVisibleWidth();
    float tableHeight = getVisibleHeight();

    if (fillColor != null) {

      pageWriter.setGraphicsMode();
      pageWriter.setFillColor(fillColor);
      float fillX = 0;
      float fillY = 0;

      if (this.getBorder().getLeft().getWidth() != Float.MIN_VALUE) {
        fillX = this.getBorder().getLeft().getWidth();
      }
      if (this.getBorder().getTop().getWidth() != Float.MIN_VALUE) {
        fillY = this.getBorder().getTop().getWidth();
      }

      pageWriter.write_re(super.getX() + fillX, super.getY() + fillY, tableWidth, tableHeight);

      pageWriter.write_f();
    }

    float drawY = this.getY();

    boolean skip_header_row = false;

    if (currentRow != null) {
      layout.getRows().drawHeaderRows(table_draw_state, false, tableWidth, tableHeight, this);

      if (this.getCurrentRow().getCells().size() > 0) {
        this.getCurrentRow().layoutRow(table_draw_state, false, headerRowIndex, this.getCurrentRow());
      }

      table_draw_state.setX(this.getX());
      table_draw_state.setY(this.getY());

      layout.getRows().drawHeaderRows(table_draw_state, true, tableWidth, tableHeight, this);

      if (this.getCurrentRow().getCells().size() > 0) {
        this.getCurrentRow().layoutRow(table_draw_state, true, headerRowIndex, this.getCurrentRow());
      }
      drawY = table_draw_state.getY();
      skip_header_row = false;
    } else {
      skip_header_row = true;
    }

    int x, highestRowSpan = -1;
    if (this.rowsVisible) {
      if ((currentRow != null) && (headerRowIndex == startRow)) {
        for (x = 0; x < this.currentRow.getCells().size(); x++) {
          if (highestRowSpan < this.currentRow.getCells().getCell2(x).getRowIndex()) {

            highestRowSpan = this.currentRow.getCells().getCell2(x).getRowIndex();
          }
        }

        if (currentRow.getCells().size() > 0) {
          startRow = highestRowSpan + 1;
        } else {
          startRow = headerRowIndex + 1;
        }
      }

      layout.getRows().drawRows(table_draw_state, false, tableWidth, tableHeight, this, skip_header_row);
      table_draw_state.setX(getX());

      if (this.currentRow == null) {
        table_draw_state.setY(getY());
      } else {
        table_draw_state.setY(drawY);
      }

      layout.getRows().drawRows(table_draw_state, true, tableWidth, tableHeight, this, skip_header_row);
    }

    if (this.getCellSpacing() > 0 || !skip_header_row) {
      this.drawBorder(pageWriter);
    }
  }

  boolean isOverflowPending() {
    return overflowPending;
  }

  boolean isRowsVisible() {
    return rowsVisible;
  }

  Row2 getCurrentRow() {
    return currentRow;
  }

  /**
   * Gets the background color.
   *
   * @return A Color object specifying the background color.
   */
  public Color getBackgroundColor() {
    return this.fillColor;
  }

  /**
   * Gets the table border.
   *
   * @return A Border object.
   */
  public Border getBorder() {
    return this.layout.getBorder();
  }

  /**
   * Gets the default cell.
   *
   * @return An CellDefault object.
   */
  public CellDefault getCellDefault() {
    return this.layout.getDefaultCell();
  }

  /**
   * Gets the spacing between cells
   *
   * @return A float representing the spacing between cells.
   */
  public float getCellSpacing() {
    return this.layout.getActualSpacing();
  }

  /**
   * Gets the column list.
   *
   * @return A Column2List object representing the column list.
   */
  public Column2List getColumns() {
    return this.layout.getColumns();
  }

  /**
   * Gets the height of the Table2.
   *
   * @return A float representing the height of the Table2.
   */
  @Override
  public float getHeight() {
    return super.getHeight();
  }

  /**
   * Gets a Table2 object containing an overflow of the columns of data from the current
   * Table2 object.
   *
   * @return A Table2 object representing the overflow columns.
   */
  public Table2 getOverflowColumns() {
    return getOverflowColumns(getX(), getY(), getWidth(), getHeight());
  }

  /**
   * Gets a Table2 object containing an overflow of the columns of data from the current
   * Table2 object.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @return A Table2 object representing the overflow columns.
   */
  public Table2 getOverflowColumns(float x, float y) {
    return getOverflowColumns(x, y, this.getWidth(), getHeight());
  }

  /**
   * Gets a Table2 object containing an overflow of the columns of data from the current
   * Table2 object.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @param width The width of the Table2 object.
   * @param height The height of the Table2 object.
   * @return A Table2 object.
   */
  public Table2 getOverflowColumns(float x, float y, float width, float height) {
    if (this.layout.getColumns().size() == 0) {
      return null;
    }

    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, tableWidth);
      columnLayoutDirty = false;
    }

    // If the last visible column is the final column, there is no overflow.
    if (lastVisibleColumn == (this.layout.getColumns().size() - 1)) {
      return null;
    }

    // The next table starts one column after the last visible column and keeps startRow.
    Table2 table =
        new Table2(this, startRow, lastVisibleColumn + 1, x, y, width, height);
    table.setTag(this.getTag());
    table.setTagOrder(this.getTagOrder());

    return table;
  }

  /**
   * Gets a Table2 object contain an overflow of the rows of data from the current Table2
   * object.
   *
   * @return A Table2 object representing the overflow rows.
   */
  public Table2 getOverflowRows() {
    return getOverflowRows(getX(), getY(), getWidth(), getHeight());
  }

  /**
   * Gets a Table2 object contain an overflow of the rows of data from the current Table2
   * object.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @return A Table2 object representing the overflow rows.
   */
  public Table2 getOverflowRows(float x, float y) {
    return getOverflowRows(x, y, this.getWidth(), getHeight());
  }

  /**
   * Gets a Table2 object contain an overflow of the rows of data from the current Table2
   * object.
   *
   * @param x The x coordinate of the Table2 object.
   * @param y The y coordinate of the Table2 object.
   * @param width The width of the Table2 object.
   * @param height The height of the Table2 object.
   * @return A Table2 object representing the overflow rows.
   */
  public Table2 getOverflowRows(float x, float y, float width, float height) {

    if (this.layout.getRows().size() == 0) {
      return null;
    }

    // Lays out again from startRow with no cached limit. headerRowIndex must be computed before
    // this call because layoutRows takes it.
    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      cachedRowLimit = Integer.MIN_VALUE;

      headerRowIndex = computeLastRowIndex();

      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.layoutRows(startRow, getHeight(), currentRow, headerRowIndex, clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;

      rowsVisible = layout.isContinuing();
      // Auto size stays off while this table is measured and is turned on before an overflow table
      // is made.
      layout.setAutoSize(false);
    }

    // A split row is resumed by getOverflowTable instead of starting on the next whole row.
    if (this.layout.isSplit()) {
      layout.setAutoSize(true);
      return getOverflowTable(x, y, width, height);
    }

    // If the last visible row is the final row, there is no overflow.
    if (lastVisibleRow == (this.layout.getRows().size() - 1)) {
      return null;
    }

    // Create the overflow table.
    layout.setAutoSize(true);
    // The overflow table shares this table's layout object, so rows, columns and styles set on
    // either one are seen by both.
    Table2 table =
        new Table2(
            this,
            lastVisibleRow + 1,
            startColumn,
            x,
            y,
            width,
            height);
    table.setTag(this.getTag());
    table.setTagOrder(this.getTagOrder());

    // Cleared so a later call does not treat the rows as split again.
    this.layout.setSplit(false);
    return table;
  }

  /**
   * Gets the number of repeating header rows.
   *
   * @return The number of repeating header rows.
   */
  public int getRepeatColumnHeaderCount() {
    return this.layout.getRowLimit();
  }

  /**
   * Gets the number of repeating header columns.
   *
   * @return The number of repeating header columns.
   */
  public int getRepeatRowHeaderCount() {
    return this.layout.getFrozenColumns();
  }

  /**
   * Gets the height required to layout the entire Table2 starting at the first row.
   *
   * @return A float representing the height required to layout the entire Table2.
   */
  public float getRequiredHeight() {
    // Uses the row heights as they stand, without laying out again. Header rows count only on
    // overflow tables. The row held as the continuation row is skipped in the loop because its
    // natural height is already added. Cell spacing is added only after the continuation row.
    float requiredHeight = 0;

    int repeatRowCount = this.layout.getRowLimit();
    int c = startRow;

    if ((repeatRowCount > 0) && (startRow > 0)) {

      requiredHeight += layout.getTotalHeight();
    }
    if (currentRow != null) {
      requiredHeight += currentRow.getNaturalHeight() + this.getCellSpacing();
    }

    for (; c <= this.layout.getRows().size() - 1; c++) {
      if (headerRowIndex != c) {
        requiredHeight += this.layout.getRows().getRow2(c).getActualRowHeight();
      }
    }
    return requiredHeight;
  }

  /**
   * Gets the width required to layout the entire Table2 starting at the first column.
   *
   * @return A float representing the width required to layout the entire Table2.
   */
  public float getRequiredWidth() {
    float requiredWidth = 0;

    int repeatColumnCount = this.layout.getFrozenColumns();

    if ((repeatColumnCount > 0) && (startColumn > 0)) {
      requiredWidth += this.layout.getTotalWidth();
    }

    for (int c = startColumn; c <= this.layout.getColumns().size() - 1; c++) {
      requiredWidth += this.layout.getColumns().getColumn2(c).getWidth();
    }
    return requiredWidth;
  }

  /**
   * Gets the Row2List object containing the Row2 objects that exist on the Table2.
   *
   * @return A Row2List object.
   */
  public Row2List getRows() {
    return this.layout.getRows();
  }

  /**
   * Gets the number of columns visible on the Table2.
   *
   * @return An integer representing the number of visible columns.
   */
  public int getVisibleColumnCount() {
    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, getWidth());
      columnLayoutDirty = false;
    }

    // On overflow tables the frozen columns repeat, so the column cursor is added. Example:
    // startColumn 3 and lastVisibleColumn 5 with no frozen columns give 3.
    int count =
        ((startColumn > 0) && (layout.getFrozenColumns() > 0))
            ? ((lastVisibleColumn - startColumn) + layout.getColumnCursor())
            : (lastVisibleColumn - startColumn);

    return (count + 1);
  }

  /**
   * Gets the height required to layout the visible portion of the Table2 from the initial row.
   *
   * @return A float representing the height of the visible portion of the Table2.
   */
  public float getVisibleHeight() {
    // The same refresh as in getOverflowRows, but a split also marks overflow as pending.
    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      cachedRowLimit = Integer.MIN_VALUE;

      headerRowIndex = computeLastRowIndex();

      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.layoutRows(startRow, getHeight(), currentRow, headerRowIndex, clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;

      rowsVisible = layout.isContinuing();
      layout.setAutoSize(false);
      if (layout.isSplit()) {
        setOverflowPending(true);
      }
    }

    // Cell spacing is added after every row and once more at the end. Example: two rows of 20 with
    // spacing 2 give 20 + 2 + 20 + 2 + 2 = 46.
    float totalHeight = 0;

    // Repeated header rows count only on overflow tables, where startRow is above 0.
    if ((layout.getRowLimit() > 0) && (startRow > 0)) {
      totalHeight += layout.getTotalHeight() + getCellSpacing();
    }
    if (currentRow != null) {
      totalHeight += this.getCurrentRow().getNaturalHeight() + this.getCellSpacing();
    }

    if (rowsVisible) {
      if ((getCurrentRow() != null) || isOverflowPending()) {
        // After a split row span, the rows from startRow up to lastVisibleRow + rowSpanCount - 1
        // are counted.
        if (rowSpanCount != Integer.MIN_VALUE) {
          for (int c = startRow; c < (lastVisibleRow + rowSpanCount); c++) {
            totalHeight += this.layout.getRows().getRow2(c).getNaturalHeight() + this.getCellSpacing();
          }
        } else {
          // A last visible row equal to the row count means every remaining row fits, so all of
          // them are counted.
          if (lastVisibleRow == (this.layout.getRows().size())) {

            for (int c = startRow; c < lastVisibleRow; c++) {
              totalHeight += this.layout.getRows().getRow2(c).getNaturalHeight() + this.getCellSpacing();
            }

            totalHeight += this.getCellSpacing();

            return totalHeight;
          }

          for (int c = startRow; c < lastVisibleRow; c++) {

            // The row held as the continuation row was already counted above.
            if (headerRowIndex != c) {
              totalHeight += this.layout.getRows().getRow2(c).getNaturalHeight() + this.getCellSpacing();
            }
          }

          // Nothing was placed beyond the continuation row.
          if (lastVisibleRow < startRow) {
            return totalHeight + this.getCellSpacing();
          }

          // The last visible row counts with the larger of its natural height and its tallest cell
          // split height.
          float maxSplitHeight = this.maxCellHeight(this.getRows().getRow2(lastVisibleRow));

          if ((maxSplitHeight != Float.MIN_VALUE)
              && (maxSplitHeight > this.layout.getRows().getRow2(lastVisibleRow).getNaturalHeight())) {
            totalHeight += maxSplitHeight + this.getCellSpacing();
            return (totalHeight + this.getCellSpacing());
          }

          totalHeight += this.layout.getRows().getRow2(lastVisibleRow).getNaturalHeight()
              + this.getCellSpacing();

          return (totalHeight + this.getCellSpacing());
        }
      } else {
        // Without a continuation row or pending overflow, current heights are used and the last
        // visible row is included.
        for (int c = startRow; c <= lastVisibleRow; c++) {
          totalHeight += this.layout.getRows().getRow2(c).getCurrentHeight()
              + this.getCellSpacing();
        }
      }
    }

    return totalHeight + this.getCellSpacing();
  }

  /**
   * Gets the number of rows visible on the Table2.
   *
   * @return An integer representing the number of visible rows.
   */
  public int getVisibleRowCount() {
    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      cachedRowLimit = Integer.MIN_VALUE;

      headerRowIndex = computeLastRowIndex();

      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.layoutRows(startRow, getHeight(), currentRow, headerRowIndex, clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;

      rowsVisible = layout.isContinuing();
      layout.setAutoSize(true);
      if (layout.isSplit()) {
        setOverflowPending(true);
      }
    }

    // The same count for rows; on overflow tables, repeated header rows add the row cursor.
    int count =
        ((startRow > 0) && (layout.getRowLimit() > 0))
            ? ((lastVisibleRow - startRow) + layout.getRowCursor())
            : (lastVisibleRow - startRow);

    return (count + 1);
  }

  /**
   * Gets the width required to layout the visible portion of the Table2 from the initial
   * column.
   *
   * @return A float representing the width of the visible portion of the Table2.
   */
  public float getVisibleWidth() {
    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, tableWidth);
      columnLayoutDirty = false;
    }

    float totalWidth = 0;

    if (((layout.getFrozenColumns() > 0) && (startColumn > 0))) {
      totalWidth += layout.getTotalWidth() + getCellSpacing();
    }

    for (int c = startColumn; c <= lastVisibleColumn; c++) {
      totalWidth += this.layout.getColumns().getColumn2(c).getWidth() + this.getCellSpacing();
    }

    return totalWidth + this.getCellSpacing();
  }

  /**
   * Gets the width of the Table2.
   *
   * @return A float representing the width of the Table2.
   */
  @Override
  public float getWidth() {
    return tableWidth;
  }

  /**
   * Gets the number of rows spanned in the row.
   *
   * @return A int representing the rowspan of the Table2 row.
   */
  int getRowSpanCount() {
    return rowSpanCount;
  }

  /**
   * Gets a value indicating whether this Table2 object contains an overflow of the columns of
   * data.
   *
   * @return true if the Table2 object contains an overflow; otherwise, false.
   */
  public boolean hasOverflowColumns() {
    if ((columnLayoutDirty || layout.isRowLayoutPending())) {
      lastVisibleColumn = layout.findColumnAtWidth(startColumn, tableWidth);
      columnLayoutDirty = false;
    }

    return lastVisibleColumn != (this.layout.getColumns().size() - 1);
  }

  /**
   * Gets a value indicating whether this Table2 object contains an overflow of the rows of data.
   *
   * @return true if the Table2 object contains an overflow; otherwise, false.
   */
  public boolean hasOverflowRows() {

    if (rowLayoutDirty || layout.isCellLayoutPending()) {
      cachedRowLimit = Integer.MIN_VALUE;

      headerRowIndex = computeLastRowIndex();

      ByteCursor clip = new ByteCursor(cachedRowLimit);
      lastVisibleRow = layout.layoutRows(startRow, getHeight(), currentRow, headerRowIndex, clip);
      cachedRowLimit = clip.value;

      rowLayoutDirty = false;

      rowsVisible = layout.isContinuing();
      layout.setAutoSize(true);
      if (layout.isSplit()) {
        setOverflowPending(true);
      }
    }

    return lastVisibleRow != (this.layout.getRows().size() - 1);
  }

  /**
   * Gets the index of the first row to draw with in the Row2List.
   *
   * @return An integer representing the first row to draw with.
   */
  public int getStartRow() {
    return startRow;
  }

  /**
   * Gets the index of the last visible row in the Row2List.
   *
   * @return An integer representing the last visible row.
   */
  public int getLastVisibleRow() {
    return lastVisibleRow;
  }

  /**
   * Gets the index of the first visible column.
   *
   * @return An integer representing the first visible column.
   */
  public int getStartColumn() {
    return startColumn;
  }

  /**
   * Gets the index of the last visible column.
   *
   * @return An integer representing the last visible column.
   */
  public int getLastVisibleColumn() {
    return lastVisibleColumn;
  }

  /**
   * Sets the background color.
   *
   * @param value A Color object specifying the background color.
   */
  public void setBackgroundColor(Color value) {
    this.fillColor = value;
  }

  /**
   * Sets the spacing between cells.
   *
   * @param value A float representing the spacing between cells.
   */
  public void setCellSpacing(float value) {
    // Zero or negative spacing is stored as 0.
    if (value <= 0) {
      this.layout.setSpacing(0);
    } else {
      this.layout.setSpacing(value);
    }
  }

  /**
   * Sets the height of the element.
   *
   * @param value A float representing the height in user units.
   */
  @Override
  public void setHeight(float value) {
    // Layout is marked pending only when the height actually changes.
    if (super.getHeight() != value) {
      super.setHeight(value);
      layout.setCellLayoutPending(true);
    }
  }

  /**
   * Sets the number of header rows.
   *
   * @param value The number of repeating header rows.
   */
  public void setRepeatColumnHeaderCount(int value) {
    if (value <= 0) {
      this.layout.setRowLimit(0);

    } else {
      this.layout.setRowLimit(value);
    }

    layout.setCellLayoutPending(true);
    // The header row heights must be summed again after a change.
    layout.setTotalHeightDirty(true);
  }

  /**
   * Sets the number of header column.
   *
   * @param value The number of repeating header column.
   */
  public void setRepeatRowHeaderCount(int value) {
    if (value <= 0) {
      this.layout.setFrozenColumns(0);

    } else {
      this.layout.setFrozenColumns(value);
    }

    // The column width computations check the row layout pending flag, so it is set here and in
    // setWidth.
    layout.setRowLayoutPending(true);
    layout.setTotalWidthDirty(true);
  }

  /**
   * Sets the width of the element.
   *
   * @param value A float representing the width in user units.
   */
  @Override
  public void setWidth(float value) {
    this.tableWidth = value;
    layout.setRowLayoutPending(true);
  }
}

/*
 * Models one table row: its set height, its fitted and natural heights, its cells, its lazily
 * created cell defaults and an optional accessibility tag. placeCells writes each cell into a
 * shared grid indexed [column][row]. It marks cells that find no free column with index -1, and
 * the height methods and layout passes skip those cells. resetHeights, adjustHeights and
 * adjustSplittableHeights fit the heights to cell content and spread a spanning cell's surplus
 * over the rows it covers, through the table's row list. The layout methods walk the frozen and
 * visible columns, draw frames or content, and move the draw state's X across the row and its Y
 * down to the next row. The tagged variants first obtain the row's structure element or artifact
 * from tagRow and give the document its saved tag options back afterwards.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.FloatHolder;

/**
 * Each method reads TaggablePageElement.alternateRowFlow into altFlow. When that flag is true,
 * entry tests are bypassed so every do-while body runs at least once, and labelled breaks and
 * continues are skipped, so a branch falls on into the steps after it.
 */
public class Row2 {
   /**
    * Optional tag. tagRow uses a StructureElement as the row's structure element and casts any
    * other tag to Artifact.
    */
   private Tag tag;
   /**
    * False when a constructor received a height of 0 or less; setHeight turns it back to true.
    * Rows with false here are the only ones that grow when adjustHeights finds a hidden row inside
    * a span.
    */
   private boolean visible = true;
   /**
    * Only stored and returned through getSpan and setSpan within this class.
    */
   private int span = 1;
   /**
    * Order given to the structure element that tagRow creates for a row with no tag of its own.
    */
   private int tagOrder = 0;
   /**
    * Frame rectangles recorded by the latest layoutCells or layoutTagged call, or whatever
    * setBorders supplied; null before either.
    */
   private CellRectangle[] borders = null;
   private boolean needsLayout = false;
   /**
    * Height set by the caller. resetHeights starts both fitted heights from it, and getHeight
    * returns it unchanged.
    */
   private float height;
   /**
    * Height after fitting cell content; getCurrentHeight returns it, and layouts advance Y by it
    * when no overflow row is drawn.
    */
   private float actualHeight;
   private TableLayout table;
   private Cell2List cells;
   /**
    * Used for the Y advance when an overflow row is drawn. The height methods write it together
    * with actualHeight.
    */
   private float naturalHeight;
   /**
    * Stays null until getCellDefault creates it, unless the package constructor was given one.
    */
   private CellDefault cellDefault;

   /**
    * A height of 0 or less hides the row and is stored as 0, for example -5 becomes 0 with the row
    * invisible. Each style argument reaches the cell defaults only when given, and any applied
    * value creates the defaults through getCellDefault.
    */
   public Row2(TableLayout table, float rowheight, Font font, float fontSize, Color textColor, Color backgroundColor, int rowidx) {
      if (rowheight <= 0.0F) {
         this.visible = false;
         rowheight = 0.0F;
      }

      this.height = rowheight;
      this.actualHeight = rowheight;
      this.table = table;
      if (font != null) {
         this.getCellDefault().setFont(font);
      }

      // Float.MIN_VALUE is the only value that skips the size; 0 or any other value is applied.
      if (fontSize != Float.MIN_VALUE) {
         this.getCellDefault().setFontSize(fontSize);
      }

      if (textColor != null) {
         this.getCellDefault().setTextColor(textColor);
      }

      if (backgroundColor != null) {
         this.getCellDefault().setBackgroundColor(backgroundColor);
      }

      // The cell list is sized to the table's column count at construction time.
      this.cells = new Cell2List(this, table.getColumns().size(), rowidx);
   }

   /**
    * Shares a ready CellDefault instead of single style values. A null one leaves the field null
    * until getCellDefault creates it on demand.
    */
   Row2(TableLayout table, float rowheight, CellDefault cellDefault, int rowIdx) {
      if (rowheight <= 0.0F) {
         this.visible = false;
         rowheight = 0.0F;
      }

      this.height = rowheight;
      this.actualHeight = rowheight;
      // Here naturalHeight also starts at the clamped set height, so a row built this way has all
      // three heights equal before any fitting.
      this.naturalHeight = rowheight;
      this.table = table;
      if (cellDefault != null) {
         this.cellDefault = cellDefault;
      }

      // The row index is handed to the cell list together with the table's column count at this
      // moment.
      this.cells = new Cell2List(this, table.getColumns().size(), rowIdx);
   }

   /**
    * Returns the largest row index among the given row's cells, starting from -1.
    */
   private int maxColumnIndex(Row2 row) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int maxIndex = -1;
      int i = 0;

      // With no cells and alternateRowFlow off, the loop is skipped and -1 comes back. Each cell
      // is read without a null check here.
      if (altFlow || i < row.getCells().size()) {
         do {
            if (row.getCells().getCell2(i).getRowIndex() > maxIndex) {
               maxIndex = row.getCells().getCell2(i).getRowIndex();
            }

            ++i;
         } while (i < row.getCells().size());
      }

      return maxIndex;
   }

   /**
    * Acts only when recording and the document has tag options. Otherwise it returns the rowTag
    * argument, which every caller here passes as null. A row without a tag gets a new table-row
    * structure element under tableTag, ordered by tagOrder and added to the structure tree; that
    * element is returned but not stored in this.tag.
    */
   private StructureElement tagRow(TableDrawState state, boolean recordingTag, StructureElement tableTag, StructureElement rowTag, TagOptions tagOptions) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      if (recordingTag) {
         PageWriter pdfWriter = state.getWriter();
         if (pdfWriter.getDocument().getTag() != null) {
            tagging: {
               if (this.tag == null) {
                  rowTag = new StructureElement(TagType.getTableRow());
                  rowTag.setParent(tableTag);
                  rowTag.setOrder(this.tagOrder);
                  pdfWriter.getDocument().getStructureTree().addElement(rowTag);
                  if (!altFlow) {
                     break tagging;
                  }
               }

               // A structure element tag is used as the row's structure element. Any other tag is cast to
               // Artifact below, so it must be one.
               if (this.tag.isStructureElement()) {
                  rowTag = (StructureElement) this.tag;
                  // An unwritten structure tag is parented to tableTag only when it has no parent
                  // yet. It is then added to the tree and registered against this row.
                  if (!rowTag.isWritten()) {
                     if (rowTag.getParent() == null) {
                        rowTag.setParent(tableTag);
                     }

                     // Gives state.getElement() the table tag if it has none yet, before the row registers.
                     if (state.getElement().getTag() == null) {
                        state.getElement().setTag(tableTag);
                     }

                     pdfWriter.getDocument().getStructureTree().addElement(rowTag);
                     rowTag.registerRow(state, this);
                     if (!altFlow) {
                        break tagging;
                     }
                  }

                  // A tag that is already written is written again only when getElements() holds at least one
                  // entry.
                  if (((StructureElement) this.tag).getElements() == null || ((StructureElement) this.tag).getElements().size() <= 0) {
                     break tagging;
                  }

                  rowTag.registerRow(state, this);
                  if (!altFlow) {
                     break tagging;
                  }
               }

               // Tags that are not structure elements are written as artifacts. The caller restores the
               // tag options after the row's cells are drawn.
               pdfWriter.setTextMode();
               ((Artifact) this.getTag()).beginRowArtifact(pdfWriter, null, this, null, state, true);
               pdfWriter.getDocument().getTag();
               // Because the document's tag options are cleared here, layoutTagged and
               // layoutWithRow read them before calling tagRow. applyTagOptions later puts that
               // saved value back.
               pdfWriter.getDocument().setTag(null);
            }

            // With frozen columns, every tagged row clears the pending row-layout flag. The main
            // column pass raises it again once the column reaches the frozen count.
            if (this.table.getFrozenColumns() > 0) {
               this.table.setRowLayoutPending(false);
            }
         }
      }

      return rowTag;
   }

   /**
    * Draws the visible columns, preferring cells held by the overflow row over the layout grid,
    * with tagged content placed under rowStructureElement. Frames receive overflow's highest row
    * index as their last argument, where the grid-only passes give Integer.MIN_VALUE.
    */
   private void paintCells(TableDrawState state, boolean recordingTag, int rowidx, Table2 rowGroup, Row2 overflow, StructureElement rowStructureElement) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      PageWriter pdfWriter = state.getWriter();
      if (recordingTag && pdfWriter.getDocument().getTag() != null) {
         // Uses the element's table tag when it has one, else a new Table structure element, and
         // parents it to the writer's current structure parent when there is one.
         StructureElement tableElement = state.getElement().getTag() == null ? new StructureElement(TagType.getTable())
               : (StructureElement) state.getElement().getTag();
         if (pdfWriter.getStructureParent() != null) {
            tableElement.setParent(pdfWriter.getStructureParent());
         }

         // A positive row limit clears the table's pending cell-layout flag before any cell is
         // drawn.
         if (this.table.getRowLimit() > 0) {
            this.table.setCellLayoutPending(false);
         }
      }

      // Computed once from overflow's cells and shared by every frame drawn in this row.
      int maxColumnIndex = this.maxColumnIndex(overflow);
      // Starts as the table's left border width and is added only to an X step that comes before
      // any drawn cell, because each drawn cell zeroes it.
      float textYPos = this.table.getBorder().getLeft().getWidth();
      int col = state.getElement().getStartColumn();

      if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
         do {
            TagOptions tag = state.getWriter().getDocument().getTag();
            boolean containsCell = true;
            // getFrozenColumns() - col <= 0 holds once col reaches the frozen count; with 2 frozen
            // columns, the flag is raised from column 2 on.
            if (tag != null && !this.table.isRowLayoutPending() && recordingTag && this.table.getFrozenColumns() - col <= 0) {
               this.table.setRowLayoutPending(true);
            }

            // Look for a cell of the given row placed in this column
            Cell2 cell = null;
            int i = state.getElement().getStartColumn();
            if (altFlow || i <= state.getElement().getLastVisibleColumn()) {
               do {
                  // Searches overflow's cells for one placed in this column. The search index runs
                  // over the same start..last visible column range as the columns.
                  if (overflow.getCells().getCell2(i) != null && overflow.getCells().getCell2(i).getColumnIndex() == col) {
                     cell = overflow.getCells().getCell2(i);
                     break;
                  }

                  ++i;
               } while (i <= state.getElement().getLastVisibleColumn());
            }

            // With no overflow cell for this column, the grid slot is used instead. It may be null
            // or hold a cell placed in an earlier row.
            if (cell == null) {
               cell = state.getElement().getLayout().getCells()[col][rowidx];
               containsCell = false;
            }

            int paddingStart = col;
            // Only the start column of a view that is unscrolled or has no frozen columns gets
            // paddingStart 0. Every other column passes its own index.
            if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               // A cell found in overflow is drawn here even when its row index names another row.
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && (cell.getRowIndex() == rowidx || containsCell)) {
                  drawing: {
                     // Without recording, a uniform border is drawn as one rectangle and any other
                     // border side by side, and content is skipped. With recording, only the
                     // content is drawn.
                     if (!recordingTag) {
                        if (this.getTable().getCellStyles()[col][rowidx].getBorder().isUniform()) {
                           cell.drawFrameRect(state, paddingStart, maxColumnIndex);
                           if (!altFlow) {
                              break drawing;
                           }
                        }

                        cell.drawFrameSides(state, paddingStart, maxColumnIndex);
                        if (altFlow) {
                           cell.drawContentTagged(state, paddingStart, rowStructureElement);
                        }
                     } else {
                        cell.drawContentTagged(state, paddingStart, rowStructureElement);
                     }
                  }

                  textYPos = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               // A slot covered by a cell from another row is not drawn. X moves past it by the
               // column width plus the table spacing, for example 50 + 2 + a pending border of 1 =
               // 53.
               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + textYPos);
                  textYPos = 0.0F;
               }
            }

            ++col;
         } while (col <= state.getElement().getLastVisibleColumn());
      }
   }

   /**
    * Acts only while recording, with non-null options and a row tag that is not a structure element.
    */
   private void applyTagOptions(TableDrawState state, boolean recordingTag, TagOptions tagOptions) {
      if (recordingTag && tagOptions != null) {
         Tag tag = this.tag;
         if (tag != null && !tag.isStructureElement()) {
            // The artifact opened in tagRow is closed before the saved options go back onto the
            // document.
            Tag.endArtifact(state.getWriter());
            state.getWriter().getDocument().setTag(tagOptions);
         }
      }

   }

   /**
    * Sums the current heights of the rows a cell spans, clipped at the table's row count. The
    * second sum gathers only rows whose isVisible() is false, each with table.getActualSpacing() added. Returns
    * true when that second sum is zero or equals the first.
    */
   private boolean checkSpannedHeights(Cell2 cell, int rowIdx, FloatHolder heightSum, FloatHolder visibleHeightSum) {
      int row = rowIdx;
      if (TaggablePageElement.alternateRowFlow || row < cell.getRowSpan() + rowIdx) {
         do {
            // Rows past the table's end add nothing, so a span of 3 starting at the last row sums
            // that row alone.
            if (row < this.table.getRows().size()) {
               heightSum.value += this.table.getRows().getRow2(row).getCurrentHeight();
               if (!this.table.getRows().getRow2(row).isVisible()) {
                  visibleHeightSum.value += this.table.getRows().getRow2(row).getCurrentHeight() + this.table.getActualSpacing();
               }
            }

            ++row;
         } while (row < cell.getRowSpan() + rowIdx);
      }

      // Example with spacing 2: spanning rows of 20 and 30, both shown, give sums 50 and 0, so
      // true. If only the 30 row is hidden, the sums are 50 and 32, so false.
      return visibleHeightSum.value == 0.0F || visibleHeightSum.value == heightSum.value;
   }

   // Returns the first empty column of the row in the grid, or -1 when the row is full
   private int findFreeColumn(int rowIdx, Cell2[][] placementGrid) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int col = 0;

      // The grid is indexed [column][row]. Column 0 is tested first, then each following column
      // until one is empty or the column count is reached.
      if (altFlow || placementGrid[col][rowIdx] != null) {
         do {
            ++col;
            if (col == this.table.getColumns().size()) {
               return -1;
            }
         } while (placementGrid[col][rowIdx] != null);
      }

      return col;
   }

   /**
    * Untagged counterpart of paintCells: it uses the same overflow-first cell lookup and X
    * stepping, draws content with drawContent and does no tag bookkeeping.
    */
   private void paintCellsWithRow(TableDrawState state, boolean recordingTag, int rowidx, Row2 overflow) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int maxColumnIndex = this.maxColumnIndex(overflow);
      float textYPos = this.table.getBorder().getLeft().getWidth();
      int col = state.getElement().getStartColumn();

      if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
         do {
            // Look for a cell of the given row placed in this column
            Cell2 cell = null;
            int i = state.getElement().getStartColumn();
            if (altFlow || i <= state.getElement().getLastVisibleColumn()) {
               do {
                  if (overflow.getCells().getCell2(i) != null && overflow.getCells().getCell2(i).getColumnIndex() == col) {
                     cell = overflow.getCells().getCell2(i);
                     break;
                  }

                  ++i;
               } while (i <= state.getElement().getLastVisibleColumn());
            }

            // containsCell marks a cell taken from overflow, which is drawn even when its row
            // index differs from rowidx.
            boolean containsCell;
            if (cell == null) {
               cell = state.getElement().getLayout().getCells()[col][rowidx];
               containsCell = false;
            } else {
               containsCell = true;
            }

            int paddingStart = col;
            if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && (cell.getRowIndex() == rowidx || containsCell)) {
                  drawing: {
                     if (!recordingTag) {
                        if (this.getTable().getCellStyles()[col][rowidx].getBorder().isUniform()) {
                           cell.drawFrameRect(state, paddingStart, maxColumnIndex);
                           if (!altFlow) {
                              break drawing;
                           }
                        }

                        cell.drawFrameSides(state, paddingStart, maxColumnIndex);
                        if (altFlow) {
                           cell.drawContent(state, paddingStart);
                        }
                     } else {
                        cell.drawContent(state, paddingStart);
                     }
                  }

                  textYPos = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + textYPos);
                  textYPos = 0.0F;
               }
            }

            ++col;
         } while (col <= state.getElement().getLastVisibleColumn());
      }
   }

   /**
    * Returns a copy one slot longer. The new last slot stays null until the caller fills it at
    * borderCount.
    */
   private CellRectangle[] expandArray(CellRectangle[] oldArray) {
      CellRectangle[] newArray = new CellRectangle[oldArray.length + 1];
      System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
      return newArray;
   }

   int getSpan() {
      return this.span;
   }

   /**
    * adjustHeights and adjustSplittableHeights also call this on other rows to hand them a share
    * of a spanning cell's height.
    */
   void setActualHeight(float height) {
      this.actualHeight = height;
   }

   void setSpan(int span) {
      this.span = span;
   }

   // Gives each cell its grid position and marks every grid slot covered by its spans
   void placeCells(int rowIdx, Cell2[][] placementGrid) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int col = 0;

      if (altFlow || col < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(col);
            placing: {
               if (cell != null) {
                  // Each cell takes the first empty slot in row rowIdx. For example, with 3
                  // columns and a cell from the row above spanning down into column 0, the first
                  // cell here lands in column 1 and the next in column 2.
                  int freeCol = this.findFreeColumn(rowIdx, placementGrid);
                  // There is no free column left in this row. The cell gets -1 from both e and f
                  // and skips computeWidth(). Later passes skip cells whose column index is -1.
                  if (freeCol == -1) {
                     cell.setColumnIndex(-1);
                     cell.setRowIndex(-1);
                     if (!altFlow) {
                        break placing;
                     }
                  }

                  spanning: {
                     if (cell.getRowSpan() == 1 && cell.getColumnSpan() == 1) {
                        cell.setColumnIndex(freeCol);
                        cell.setRowIndex(rowIdx);
                        placementGrid[freeCol][rowIdx] = cell;
                        if (!altFlow) {
                           break spanning;
                        }
                     }

                     // A spanning cell fills every slot of its block, clipped at the column and
                     // row counts. Colspan 2 and rowspan 2 placed at column 1 of row 0 fill
                     // [1][0], [2][0], [1][1] and [2][1].
                     if (cell.getRowSpan() > 1 || cell.getColumnSpan() > 1) {
                        cell.setColumnIndex(freeCol);
                        cell.setRowIndex(rowIdx);
                        int startCol = freeCol;
                        if (altFlow || freeCol < cell.getColumnSpan() + startCol) {
                           do {
                              if (freeCol < this.table.getColumns().size()) {
                                 int row = rowIdx;
                                 if (altFlow || row < cell.getRowSpan() + rowIdx) {
                                    do {
                                       if (row < this.table.getRows().size()) {
                                          placementGrid[freeCol][row] = cell;
                                       }

                                       ++row;
                                    } while (row < cell.getRowSpan() + rowIdx);
                                 }
                              }

                              ++freeCol;
                           } while (freeCol < cell.getColumnSpan() + startCol);
                        }
                     }
                  }

                  // Runs once the cell holds its grid position, whether it spans or not.
                  cell.computeWidth();
               }
            }

            ++col;
         } while (col < this.cells.size());
      }
   }

   /**
    * Draws one row without tagging. An optional leading pass covers the frozen columns when the
    * view is scrolled past column 0, then the main pass covers the visible columns. With
    * recordingTag false, each cell owned by this row has its frame drawn and its rectangle
    * recorded; with true, only content is drawn. Finally X returns to the element's left edge.
    */
   void layoutCells(TableDrawState state, boolean recordingTag, int rowidx) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      // Rebuilt on every call, so borders holds only this row's latest frames.
      this.borders = new CellRectangle[0];
      this.table.getBorder().getTop().getWidth();
      float leftLineWidth = this.table.getBorder().getLeft().getWidth();
      int borderCount = 0;
      // The leading pass only runs when there are frozen columns and the start column is above 0.
      if (state.getElement().getLayout().getFrozenColumns() > 0 && state.getElement().getStartColumn() > 0) {
         int lastColumn = state.getElement().getLayout().getFrozenColumns() - 1;
         int col = 0;
         if (altFlow || col <= lastColumn) {
            do {
               if (col >= state.getElement().getLayout().getColumns().size()) {
                  break;
               }

               state.getElement().getLayout().getColumnWidth(col);
               // A column whose span reaches past lastColumn widens the pass. Example: 2 frozen
               // columns with a span of 3 at column 1 gives spanEnd 3, so columns 2 and 3 are visited too.
               int spanEnd = state.getElement().getLayout().getColumns().getColumn2(col).getSpan() - 1 + col;
               if (spanEnd > lastColumn) {
                  lastColumn = spanEnd;
               }

               Cell2 cell = state.getElement().getLayout().getCells()[col][rowidx];
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowidx) {
                  if (!recordingTag) {
                     // Frozen columns pass their own index as paddingStart and Integer.MIN_VALUE
                     // as the last argument.
                     cell.drawFrame(state, col, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     // Holds the position and size the cell reports after drawFrame. borderCount
                     // is both the next free slot and the number of rectangles recorded.
                     this.borders[borderCount] = new CellRectangle(cell.getDrawnX(), cell.getDrawnY(), cell.getDrawnWidth(), cell.getDrawnHeight());
                     ++borderCount;
                     if (!altFlow) {
                        // In this do-while, continue jumps to the ++col <= lastColumn test, so the
                        // column still advances.
                        continue;
                     }
                  }

                  cell.drawContent(state, col);
                  if (!altFlow) {
                     continue;
                  }
               }

               // A slot covered by a cell from an earlier row is stepped over by its column width,
               // table.getActualSpacing() and any pending left line width.
               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            } while (++col <= lastColumn);
         }
      }

      // The main pass covers startColumn through lastVisibleColumn inclusive; for example, 1 to 3
      // visits three columns.
      int col = state.getElement().getStartColumn();
      if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
         do {
            Cell2 cell = state.getElement().getLayout().getCells()[col][rowidx];
            int paddingStart = col;
            // The first column of the main pass gets paddingStart 0, unless the leading pass over
            // the frozen columns already ran.
            if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowidx) {
                  if (!recordingTag) {
                     cell.drawFrame(state, paddingStart, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new CellRectangle(cell.getDrawnX(), cell.getDrawnY(), cell.getDrawnWidth(), cell.getDrawnHeight());
                     ++borderCount;
                     if (altFlow) {
                        cell.drawContent(state, paddingStart);
                     }
                  } else {
                     cell.drawContent(state, paddingStart);
                  }

                  // Any drawn cell clears the pending left border width, so only the first step
                  // over a spanned slot can include it.
                  leftLineWidth = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            }

            ++col;
         } while (col <= state.getElement().getLastVisibleColumn());
      }

      // Y moves down by the fitted height and the cell spacing, for example 24 + 2 = 26, ready for
      // the next row.
      state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
      state.setX(state.getElement().getX());
   }

   /**
    * Same two passes as layoutCells, but content is drawn under the structure element returned by
    * tagRow. The main pass raises the row-layout pending flag once the column reaches the frozen
    * count.
    */
   void layoutTagged(TableDrawState state, boolean recordingTag, int rowidx, StructureElement tableTag) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      // Read before tagRow, which clears the document's tag options for artifact rows.
      // applyTagOptions at the end puts this saved value back.
      TagOptions tagOptions = state.getWriter().getDocument().getTag();
      StructureElement rowTag = this.tagRow(state, recordingTag, tableTag, null, null);
      this.borders = new CellRectangle[0];
      this.table.getBorder().getTop().getWidth();
      float leftLineWidth = this.table.getBorder().getLeft().getWidth();
      int borderCount = 0;
      if (state.getElement().getLayout().getFrozenColumns() > 0 && state.getElement().getStartColumn() > 0) {
         int lastColumn = state.getElement().getLayout().getFrozenColumns() - 1;
         int col = 0;
         if (altFlow || col <= lastColumn) {
            do {
               if (col >= state.getElement().getLayout().getColumns().size()) {
                  break;
               }

               state.getElement().getLayout().getColumnWidth(col);
               int spanEnd = state.getElement().getLayout().getColumns().getColumn2(col).getSpan() - 1 + col;
               if (spanEnd > lastColumn) {
                  lastColumn = spanEnd;
               }

               Cell2 cell = state.getElement().getLayout().getCells()[col][rowidx];
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowidx) {
                  if (!recordingTag) {
                     cell.drawFrame(state, col, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new CellRectangle(cell.getDrawnX(), cell.getDrawnY(), cell.getDrawnWidth(), cell.getDrawnHeight());
                     ++borderCount;
                     if (!altFlow) {
                        continue;
                     }
                  }

                  // Frozen cells receive the same row structure element as the main pass.
                  cell.drawContentTagged(state, col, rowTag);
                  if (!altFlow) {
                     continue;
                  }
               }

               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            } while (++col <= lastColumn);
         }
      }

      int col = state.getElement().getStartColumn();
      if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
         do {
            // Once the column reaches table.getFrozenColumns() while recording with tag options, the table's row layout is
            // marked pending, unless it already is.
            if (state.getWriter().getDocument().getTag() != null && !this.table.isRowLayoutPending() && recordingTag && this.table.getFrozenColumns() - col <= 0) {
               this.table.setRowLayoutPending(true);
            }

            Cell2 cell = state.getElement().getLayout().getCells()[col][rowidx];
            int paddingStart = col;
            if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowidx) {
                  if (!recordingTag) {
                     cell.drawFrame(state, paddingStart, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new CellRectangle(cell.getDrawnX(), cell.getDrawnY(), cell.getDrawnWidth(), cell.getDrawnHeight());
                     ++borderCount;
                     if (altFlow) {
                        cell.drawContentTagged(state, paddingStart, rowTag);
                     }
                  } else {
                     cell.drawContentTagged(state, paddingStart, rowTag);
                  }

                  leftLineWidth = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            }

            ++col;
         } while (col <= state.getElement().getLastVisibleColumn());
      }

      state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
      state.setX(state.getElement().getX());
      // Called last, after both passes and the X and Y moves, so every cell of an artifact row is
      // drawn while the document holds no tag options.
      this.applyTagOptions(state, recordingTag, tagOptions);
   }

   /**
    * Tagged row drawing that can take an overflow row. The frozen pass always reads the layout
    * grid. The visible columns come from the grid when overflow is null and from paintCells
    * otherwise. Frames are drawn as one rectangle when the slot's cell-style border is uniform,
    * and side by side otherwise.
    */
   void layoutWithRow(TableDrawState state, boolean recordingTag, int rowidx, StructureElement tableTag, Table2 rowGroup, Row2 overflow) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      TagOptions tagOptions = state.getWriter().getDocument().getTag();
      StructureElement rowStructureElement = this.tagRow(state, recordingTag, tableTag, null, null);
      this.table.getBorder().getTop().getWidth();
      float leftLineWidth = this.table.getBorder().getLeft().getWidth();
      if (state.getElement().getLayout().getFrozenColumns() > 0 && state.getElement().getStartColumn() > 0) {
         int maxColumnIndex = state.getElement().getLayout().getFrozenColumns() - 1;
         int i = 0;
         if (altFlow || i <= maxColumnIndex) {
            // Starts only when i is a valid column. It stops after maxColumnIndex, which may widen
            // as columns with a span above 1 are met.
            while (i < state.getElement().getLayout().getColumns().size()) {
               state.getElement().getLayout().getColumnWidth(i);
               int cellMaxIndex = state.getElement().getLayout().getColumns().getColumn2(i).getSpan() - 1 + i;
               if (cellMaxIndex > maxColumnIndex) {
                  maxColumnIndex = cellMaxIndex;
               }

               Cell2 cell = state.getElement().getLayout().getCells()[i][rowidx];
               painting: {
                  if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == i && cell.getRowIndex() == rowidx) {
                     if (!recordingTag) {
                        // Cell styles share the grid's [column][row] indexing.
                        if (this.getTable().getCellStyles()[i][rowidx].getBorder().isUniform()) {
                           cell.drawFrameRect(state, i, Integer.MIN_VALUE);
                           if (!altFlow) {
                              break painting;
                           }
                        }

                        cell.drawFrameSides(state, i, Integer.MIN_VALUE);
                        if (!altFlow) {
                           break painting;
                        }
                     }

                     cell.drawContentTagged(state, i, rowStructureElement);
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                     state.setX(state.getX() + this.table.getColumns().getColumn2(i).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                     leftLineWidth = 0.0F;
                  }
               }

               ++i;
               // The end test comes after ++i and reads maxColumnIndex afresh, so a span met
               // mid-loop still extends the pass to the widest span.
               if (i > maxColumnIndex) {
                  break;
               }
            }
         }
      }

      if (overflow == null) {
         int col = state.getElement().getStartColumn();
         if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
            do {
               if (state.getWriter().getDocument().getTag() != null && !this.table.isRowLayoutPending() && recordingTag && this.table.getFrozenColumns() - col <= 0) {
                  this.table.setRowLayoutPending(true);
               }

               Cell2 cell = state.getElement().getLayout().getCells()[col][rowidx];
               int paddingStart = col;
               if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
                  paddingStart = 0;
               }

               painting: {
                  if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowidx) {
                     drawing: {
                        if (!recordingTag) {
                           if (this.getTable().getCellStyles()[col][rowidx].getBorder().isUniform()) {
                              cell.drawFrameRect(state, paddingStart, Integer.MIN_VALUE);
                              if (!altFlow) {
                                 break drawing;
                              }
                           }

                           cell.drawFrameSides(state, paddingStart, Integer.MIN_VALUE);
                           if (altFlow) {
                              cell.drawContentTagged(state, paddingStart, rowStructureElement);
                           }
                        } else {
                           cell.drawContentTagged(state, paddingStart, rowStructureElement);
                        }
                     }

                     leftLineWidth = 0.0F;
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowidx) {
                     state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                     leftLineWidth = 0.0F;
                  }
               }

               ++col;
            } while (col <= state.getElement().getLastVisibleColumn());
         }
      } else {
         // The overflow path takes cells from overflow first and falls back to the grid for the
         // remaining columns.
         this.paintCells(state, recordingTag, rowidx, rowGroup, overflow, rowStructureElement);
      }

      if (overflow != null) {
         // With overflow, Y moves by naturalHeight instead of actualHeight; natural 18, actual 30
         // and spacing 2 move Y by 20 rather than 32.
         state.setY(state.getY() + this.naturalHeight + state.getElement().getCellSpacing());
         if (altFlow) {
            state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
         }
      } else {
         state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
      }

      state.setX(state.getElement().getX());
      this.applyTagOptions(state, recordingTag, tagOptions);
   }

   /**
    * Untagged counterpart of layoutWithRow. It draws content with drawContent, uses
    * paintCellsWithRow for an overflow row, and runs no tag or pending-flag steps.
    */
   void layoutRow(TableDrawState state, boolean recordingTag, int rowIdx, Row2 overflow) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      this.table.getBorder().getTop().getWidth();
      float leftLineWidth = this.table.getBorder().getLeft().getWidth();
      if (state.getElement().getLayout().getFrozenColumns() > 0 && state.getElement().getStartColumn() > 0) {
         int maxColumnIndex = state.getElement().getLayout().getFrozenColumns() - 1;
         int i = 0;
         if (altFlow || i <= maxColumnIndex) {
            do {
               if (i >= state.getElement().getLayout().getColumns().size()) {
                  break;
               }

               state.getElement().getLayout().getColumnWidth(i);
               int cellMaxIndex = state.getElement().getLayout().getColumns().getColumn2(i).getSpan() - 1 + i;
               if (cellMaxIndex > maxColumnIndex) {
                  maxColumnIndex = cellMaxIndex;
               }

               Cell2 cell = state.getElement().getLayout().getCells()[i][rowIdx];
               if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == i && cell.getRowIndex() == rowIdx) {
                  if (!recordingTag) {
                     if (this.getTable().getCellStyles()[i][rowIdx].getBorder().isUniform()) {
                        cell.drawFrameRect(state, i, Integer.MIN_VALUE);
                        if (!altFlow) {
                           // continue jumps to the ++i <= maxColumnIndex test, so i still advances
                           // and the widened bound is re-read.
                           continue;
                        }
                     }

                     cell.drawFrameSides(state, i, Integer.MIN_VALUE);
                     if (!altFlow) {
                        continue;
                     }
                  }

                  cell.drawContent(state, i);
                  if (!altFlow) {
                     continue;
                  }
               }

               if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowIdx) {
                  state.setX(state.getX() + this.table.getColumns().getColumn2(i).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            } while (++i <= maxColumnIndex);
         }
      }

      if (overflow == null) {
         int col = state.getElement().getStartColumn();
         if (altFlow || col <= state.getElement().getLastVisibleColumn()) {
            do {
               Cell2 cell = state.getElement().getLayout().getCells()[col][rowIdx];
               int paddingStart = col;
               if (col == state.getElement().getStartColumn() && (state.getElement().getLayout().getFrozenColumns() <= 0 || state.getElement().getStartColumn() <= 0) && !altFlow) {
                  paddingStart = 0;
               }

               painting: {
                  if (cell != null && cell.getColumnIndex() != -1 && cell.getColumnIndex() == col && cell.getRowIndex() == rowIdx) {
                     drawing: {
                        if (!recordingTag) {
                           if (this.getTable().getCellStyles()[col][rowIdx].getBorder().isUniform()) {
                              cell.drawFrameRect(state, paddingStart, Integer.MIN_VALUE);
                              if (!altFlow) {
                                 break drawing;
                              }
                           }

                           cell.drawFrameSides(state, paddingStart, Integer.MIN_VALUE);
                           if (altFlow) {
                              cell.drawContent(state, paddingStart);
                           }
                        } else {
                           cell.drawContent(state, paddingStart);
                        }
                     }

                     leftLineWidth = 0.0F;
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.getColumnIndex() != -1 && cell.getRowIndex() != rowIdx) {
                     state.setX(state.getX() + this.table.getColumns().getColumn2(col).getWidth() + this.table.getActualSpacing() + leftLineWidth);
                     leftLineWidth = 0.0F;
                  }
               }

               ++col;
            } while (col <= state.getElement().getLastVisibleColumn());
         }
      } else {
         // overflow's cells win column by column; the grid fills the other slots.
         this.paintCellsWithRow(state, recordingTag, rowIdx, overflow);
      }

      // Same Y rule as layoutWithRow: naturalHeight with an overflow row, actualHeight without
      // one.
      if (overflow != null) {
         state.setY(state.getY() + this.naturalHeight + state.getElement().getCellSpacing());
         if (altFlow) {
            state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
         }
      } else {
         state.setY(state.getY() + this.actualHeight + state.getElement().getCellSpacing());
      }

      state.setX(state.getElement().getX());
   }

   void setNeedsLayout(boolean needsLayout) {
      this.needsLayout = needsLayout;
   }

   void setBorders(CellRectangle[] borders) {
      this.borders = borders;
   }

   void setNaturalHeight(float height) {
      this.naturalHeight = height;
   }

   /**
    * Raises this row to its tallest single-row cell. For each spanning cell whose height is larger
    * than the sum of the spanned rows, the surplus is spread over those rows through the table's
    * row list.
    */
   void adjustHeights(int rowIdx) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int cellIdx = 0;

      if (altFlow || cellIdx < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(cellIdx);
            sizing: {
               if (cell != null && cell.getColumnIndex() != -1) {
                  if (cell.getRowSpan() == 1) {
                     float baseHeight = cell.computeHeight(false);
                     // Only a taller cell changes the heights; an equal or smaller one leaves both
                     // as they are.
                     if (!(baseHeight > this.actualHeight)) {
                        break sizing;
                     }

                     this.actualHeight = baseHeight;
                     this.naturalHeight = baseHeight;
                     if (!altFlow) {
                        break sizing;
                     }
                  }

                  // Spanning cells are measured with computeHeight(true), while single-row cells above use
                  // computeHeight(false).
                  float naturalHeight = cell.computeHeight(true);
                  FloatHolder heightSum = new FloatHolder(0.0F);
                  FloatHolder visibleHeightSum = new FloatHolder(0.0F);
                  boolean allVisible = this.checkSpannedHeights(cell, rowIdx, heightSum, visibleHeightSum);
                  if (naturalHeight > heightSum.value) {
                     // Example: a cell spanning rows of 20 and 30 that measures 80 leaves 30
                     // extra. Row 0 becomes 20 + 20/50*30 = 32 and row 1 becomes 30 + 30/50*30 =
                     // 48, totalling 80.
                     float extraHeight = naturalHeight - heightSum.value;
                     // Spread the extra height over the spanned rows in proportion to their heights
                     if (allVisible) {
                        int row = rowIdx;
                        if (altFlow || row < cell.getRowSpan() + rowIdx) {
                           do {
                              if (row < this.table.getRows().size()) {
                                 this.table.getRows().getRow2(row).setActualHeight(this.table.getRows().getRow2(row).getCurrentHeight()
                                       + this.table.getRows().getRow2(row).getCurrentHeight() / heightSum.value * extraHeight);
                                 // Set from getCurrentHeight after setActualHeight, so natural and
                                 // actual heights end equal.
                                 this.table.getRows().getRow2(row).setNaturalHeight(this.table.getRows().getRow2(row).getCurrentHeight());
                              }

                              ++row;
                           } while (row < cell.getRowSpan() + rowIdx);
                        }

                        break sizing;
                     }

                     // When some spanned row is hidden, only rows whose isVisible() is false grow,
                     // each by its height over visibleHeightSum times the extra. That sum includes
                     // spacing per row, so the total added is below extraHeight whenever spacing
                     // is positive.
                     int row = rowIdx;
                     if (altFlow || row < cell.getRowSpan() + rowIdx) {
                        do {
                           if (row < this.table.getRows().size() && !this.table.getRows().getRow2(row).isVisible()) {
                              this.table.getRows().getRow2(row).setActualHeight(this.table.getRows().getRow2(row).getCurrentHeight()
                                    + this.table.getRows().getRow2(row).getCurrentHeight() / visibleHeightSum.value * extraHeight);
                              this.table.getRows().getRow2(row).setNaturalHeight(this.table.getRows().getRow2(row).getCurrentHeight());
                           }

                           ++row;
                        } while (row < cell.getRowSpan() + rowIdx);
                     }
                  }
               }
            }

            ++cellIdx;
         } while (cellIdx < this.cells.size());
      }
   }

   /**
    * Null until a layout or setBorders assigns it.
    */
   CellRectangle[] getBorders() {
      return this.borders;
   }

   /**
    * Starts again from the set height, then raises both heights to the tallest single-row cell
    * measured by computeHeight(true). Spanning cells are not counted here.
    */
   void resetHeights() {
      // Discards heights spread in earlier by spanning cells, since both fitted heights go back to
      // the set height before the cells are measured again.
      this.naturalHeight = this.actualHeight = this.height;
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int cellIdx = 0;

      if (altFlow || cellIdx < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(cellIdx);
            if (cell != null && cell.getColumnIndex() != -1 && cell.getRowSpan() == 1) {
               float height = cell.computeHeight(true);
               if (height > this.actualHeight) {
                  this.actualHeight = height;
                  this.naturalHeight = height;
               }
            }

            ++cellIdx;
         } while (cellIdx < this.cells.size());
      }
   }

   /**
    * Non-splittable cells size the rows much as adjustHeights does, but measured with computeHeight(false).
    * Splittable cells only have computeHeight(false) called, and its result changes no height.
    */
   void adjustSplittableHeights(int rowIdx) {
      boolean altFlow = TaggablePageElement.alternateRowFlow;
      int i = 0;

      if (altFlow || i < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(i);
            sizing: {
               if (cell != null && cell.getColumnIndex() != -1) {
                  if (!cell.getSplittable()) {
                     if (cell.getRowSpan() == 1) {
                        // Example: with actualHeight 20, a cell measuring 26 raises both heights
                        // to 26, while one measuring 15 leaves them unchanged.
                        float maxHeight = cell.computeHeight(false);
                        if (!(maxHeight > this.actualHeight)) {
                           break sizing;
                        }

                        this.actualHeight = maxHeight;
                        this.naturalHeight = this.actualHeight;
                        if (!altFlow) {
                           break sizing;
                        }
                     }

                     float maxHeight = cell.computeHeight(false);
                     FloatHolder heightSum = new FloatHolder(0.0F);
                     FloatHolder visibleHeightSum = new FloatHolder(0.0F);
                     // Same row weighting as adjustHeights, so the proportional example there also
                     // holds here.
                     boolean allVisible = this.checkSpannedHeights(cell, rowIdx, heightSum, visibleHeightSum);
                     if (maxHeight > heightSum.value) {
                        float extraHeight = maxHeight - heightSum.value;
                        if (allVisible) {
                           int row = rowIdx;
                           if (altFlow || row < cell.getRowSpan() + rowIdx) {
                              do {
                                 if (row < this.table.getRows().size()) {
                                    this.table.getRows().getRow2(row).setActualHeight(this.table.getRows().getRow2(row).getCurrentHeight()
                                          + this.table.getRows().getRow2(row).getCurrentHeight() / heightSum.value * extraHeight);
                                    this.table.getRows().getRow2(row).setNaturalHeight(this.table.getRows().getRow2(row).getCurrentHeight());
                                 }

                                 ++row;
                              } while (row < cell.getRowSpan() + rowIdx);
                           }

                           break sizing;
                        }

                        int row = rowIdx;
                        if (altFlow || row < cell.getRowSpan() + rowIdx) {
                           do {
                              if (row < this.table.getRows().size() && !this.table.getRows().getRow2(row).isVisible()) {
                                 this.table.getRows().getRow2(row).setActualHeight(this.table.getRows().getRow2(row).getCurrentHeight()
                                       + this.table.getRows().getRow2(row).getCurrentHeight() / visibleHeightSum.value * extraHeight);
                                 this.table.getRows().getRow2(row).setNaturalHeight(this.table.getRows().getRow2(row).getCurrentHeight());
                              }

                              ++row;
                           } while (row < cell.getRowSpan() + rowIdx);
                        }
                     }
                  } else {
                     cell.computeHeight(false);
                  }
               }
            }

            ++i;
         } while (i < this.cells.size());
      }
   }

   CellDefault getCellDefaultOrNull() {
      return this.cellDefault;
   }

   TableLayout getTable() {
      return this.table;
   }

   float getCurrentHeight() {
      return this.actualHeight;
   }

   boolean isVisible() {
      return this.visible;
   }

   /**
    * Before returning, this may rebuild the table's cell grid and row heights when they are stale.
    * getCurrentHeight reads the field directly.
    */
   public float getActualRowHeight() {
      if (this.table.isRowHeightsDirty()) {
         if (this.table.isGridDirty()) {
            this.table.buildCellGrid();
         }

         // reindexRows runs on every call that finds the row heights stale, after buildCellGrid
         // when the grid is stale too.
         this.table.reindexRows();
      }

      return this.actualHeight;
   }

   /**
    * Creates the defaults on first use. getCellDefaultOrNull returns the field without creating it, so
    * it may be null.
    */
   public CellDefault getCellDefault() {
      if (this.cellDefault == null) {
         this.cellDefault = new CellDefault(this.table);
      }

      return this.cellDefault;
   }

   public Cell2List getCells() {
      return this.cells;
   }

   /**
    * The caller's set height, not the fitted one; a hidden row built with 0 or less reports 0
    * here.
    */
   public float getHeight() {
      return this.height;
   }

   public Tag getTag() {
      return this.tag;
   }

   public int getTagOrder() {
      return this.tagOrder;
   }

   boolean isLayoutNeeded() {
      return this.needsLayout;
   }

   float getNaturalHeight() {
      return this.naturalHeight;
   }

   /**
    * Always marks the row visible, even for 0 or negative values, and marks the table's row heights
    * and header height stale. Unlike the constructors, this does not clamp the height.
    */
   public void setHeight(float height) {
      this.height = height;
      this.table.setRowHeightsDirty(true);
      this.table.setTotalHeightDirty(true);
      this.visible = true;
   }

   /**
    * Takes effect at the next tagged layout through tagRow. A tag that is not a structure element
    * is cast to Artifact there.
    */
   public void setTag(Tag tag) {
      this.tag = tag;
   }

   /**
    * Applied only to the structure element tagRow creates for a row with no tag, so it has no
    * effect once a tag is set.
    */
   public void setTagOrder(int tagOrder) {
      this.tagOrder = tagOrder;
   }
}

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

public class Row2 {
   private Tag tag;
   private boolean visible = true;
   private int span = 1;
   private int tagOrder = 0;
   private q[] borders = null;
   private boolean needsLayout = false;
   private float height;
   private float actualHeight;
   private x table;
   private Cell2List cells;
   private float naturalHeight;
   private CellDefault cellDefault;

   public Row2(x table, float rowheight, Font font, float fontSize, Color textColor, Color backgroundColor, int rowidx) {
      // A non-positive height hides the row and is stored as 0, so height and actualHeight never
      // start negative.
      if (rowheight <= 0.0F) {
         this.visible = false;
         rowheight = 0.0F;
      }

      this.height = rowheight;
      this.actualHeight = rowheight;
      this.table = table;
      // Only the styles given are set. The first of them creates the lazy cell default.
      if (font != null) {
         this.getCellDefault().setFont(font);
      }

      // Float.MIN_VALUE marks "no size given". Any other value, including 0, is applied to the
      // cell defaults.
      if (fontSize != Float.MIN_VALUE) {
         this.getCellDefault().setFontSize(fontSize);
      }

      if (textColor != null) {
         this.getCellDefault().setTextColor(textColor);
      }

      if (backgroundColor != null) {
         this.getCellDefault().setBackgroundColor(backgroundColor);
      }

      // The cell list is sized to the table's b().size() at construction time.
      this.cells = new Cell2List(this, table.b().size(), rowidx);
   }

   Row2(x table, float rowheight, CellDefault cellDefault, int rowIdx) {
      if (rowheight <= 0.0F) {
         this.visible = false;
         rowheight = 0.0F;
      }

      this.height = rowheight;
      this.actualHeight = rowheight;
      this.naturalHeight = rowheight;
      this.table = table;
      // A null cellDefault leaves the field null until getCellDefault creates one.
      if (cellDefault != null) {
         this.cellDefault = cellDefault;
      }

      this.cells = new Cell2List(this, table.b().size(), rowIdx);
   }

   /**
    * Returns the largest x() among the given row's cells, starting from -1.
    */
   private int maxColumnIndex(Row2 row) {
      boolean altFlow = TaggablePageElement.f;
      int maxIndex = -1;
      int i = 0;

      if (altFlow || i < row.getCells().size()) {
         do {
            if (row.getCells().getCell2(i).x() > maxIndex) {
               maxIndex = row.getCells().getCell2(i).x();
            }

            ++i;
         } while (i < row.getCells().size());
      }

      return maxIndex;
   }

   private StructureElement tagRow(y state, boolean recordingTag, StructureElement tableTag, StructureElement rowTag, TagOptions tagOptions) {
      boolean altFlow = TaggablePageElement.f;
      if (recordingTag) {
         PageWriter pdfWriter = state.c();
         if (pdfWriter.getDocument().getTag() != null) {
            tagging: {
               // A row without its own tag gets a new table-row element under tableTag, ordered by
               // tagOrder.
               if (this.tag == null) {
                  rowTag = new StructureElement(TagType.getTableRow());
                  rowTag.setParent(tableTag);
                  rowTag.setOrder(this.tagOrder);
                  pdfWriter.getDocument().o().a(rowTag);
                  if (!altFlow) {
                     break tagging;
                  }
               }

               // A j() tag is used as the row's structure element. Any other tag is cast to
               // Artifact below, so it must be one.
               if (this.tag.j()) {
                  rowTag = (StructureElement) this.tag;
                  if (!rowTag.s()) {
                     // An existing parent is kept, and only a missing one is set to tableTag.
                     if (rowTag.getParent() == null) {
                        rowTag.setParent(tableTag);
                     }

                     // Gives state.d() the table tag if it has none yet, before the row registers.
                     if (state.d().getTag() == null) {
                        state.d().setTag(tableTag);
                     }

                     pdfWriter.getDocument().o().a(rowTag);
                     rowTag.a(state, this);
                     if (!altFlow) {
                        break tagging;
                     }
                  }

                  // A tag that is already s() is written again only when m() holds at least one
                  // entry.
                  if (((StructureElement) this.tag).m() == null || ((StructureElement) this.tag).m().size() <= 0) {
                     break tagging;
                  }

                  rowTag.a(state, this);
                  if (!altFlow) {
                     break tagging;
                  }
               }

               // Tags that are not structure elements are written as artifacts
               pdfWriter.setTextMode();
               ((Artifact) this.getTag()).a(pdfWriter, null, this, null, state, true);
               pdfWriter.getDocument().getTag();
               pdfWriter.getDocument().setTag(null);
            }

            // This runs whenever the document has tag options, whichever branch was taken above.
            if (this.table.e() > 0) {
               this.table.h(false);
            }
         }
      }

      return rowTag;
   }

   private void paintCells(y state, boolean recordingTag, int rowidx, Table2 rowGroup, Row2 overflow, StructureElement rowStructureElement) {
      boolean altFlow = TaggablePageElement.f;
      PageWriter pdfWriter = state.c();
      if (recordingTag && pdfWriter.getDocument().getTag() != null) {
         StructureElement tableElement = state.d().getTag() == null ? new StructureElement(TagType.getTable())
               : (StructureElement) state.d().getTag();
         if (pdfWriter.I() != null) {
            tableElement.setParent(pdfWriter.I());
         }

         if (this.table.g() > 0) {
            this.table.i(false);
         }
      }

      int maxColumnIndex = this.maxColumnIndex(overflow);
      float textYPos = this.table.o().getLeft().getWidth();
      int col = state.d().k();

      if (altFlow || col <= state.d().l()) {
         do {
            TagOptions tag = state.c().getDocument().getTag();
            boolean containsCell = true;
            if (tag != null && !this.table.r() && recordingTag && this.table.e() - col <= 0) {
               this.table.h(true);
            }

            // Look for a cell of the given row placed in this column
            Cell2 cell = null;
            int i = state.d().k();
            if (altFlow || i <= state.d().l()) {
               do {
                  // Searches overflow's cells for one placed in this column. The search index runs
                  // over the same k()..l() range as the columns.
                  if (overflow.getCells().getCell2(i) != null && overflow.getCells().getCell2(i).w() == col) {
                     cell = overflow.getCells().getCell2(i);
                     break;
                  }

                  ++i;
               } while (i <= state.d().l());
            }

            // When no such cell exists, the grid slot is used instead. containsCell false means it
            // is drawn only if anchored in this row.
            if (cell == null) {
               cell = state.d().d().d()[col][rowidx];
               containsCell = false;
            }

            int paddingStart = col;
            if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               // A cell found in overflow is drawn here even when its x() names another row.
               if (cell != null && cell.w() != -1 && cell.w() == col && (cell.x() == rowidx || containsCell)) {
                  drawing: {
                     if (!recordingTag) {
                        if (this.getTable().v()[col][rowidx].b().c() && this.getTable().v()[col][rowidx].b().a() && this.getTable().v()[col][rowidx].b().b()) {
                           cell.b(state, paddingStart, maxColumnIndex);
                           if (!altFlow) {
                              break drawing;
                           }
                        }

                        cell.c(state, paddingStart, maxColumnIndex);
                        if (altFlow) {
                           cell.a(state, paddingStart, rowStructureElement);
                        }
                     } else {
                        cell.a(state, paddingStart, rowStructureElement);
                     }
                  }

                  textYPos = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + textYPos);
               }
            }

            ++col;
         } while (col <= state.d().l());
      }
   }

   /**
    * Acts only while recording, with non-null options and a row tag that is not j().
    */
   private void applyTagOptions(y state, boolean recordingTag, TagOptions tagOptions) {
      if (recordingTag && tagOptions != null) {
         Tag tag = this.tag;
         if (tag != null && !tag.j()) {
            Tag.a(state.c());
            state.c().getDocument().setTag(tagOptions);
         }
      }

   }

   /**
    * Sums the current heights of the rows a cell spans, clipped at the table's row count. The
    * second sum gathers only rows whose isVisible() is false, each with table.p() added. Returns
    * true when that second sum is zero or equals the first.
    */
   private boolean checkSpannedHeights(Cell2 cell, int rowIdx, FloatHolder heightSum, FloatHolder visibleHeightSum) {
      int row = rowIdx;
      if (TaggablePageElement.f || row < cell.getRowSpan() + rowIdx) {
         do {
            if (row < this.table.c().size()) {
               heightSum.value += this.table.c().getRow2(row).getCurrentHeight();
               if (!this.table.c().getRow2(row).isVisible()) {
                  visibleHeightSum.value += this.table.c().getRow2(row).getCurrentHeight() + this.table.p();
               }
            }

            ++row;
         } while (row < cell.getRowSpan() + rowIdx);
      }

      return visibleHeightSum.value == 0.0F || visibleHeightSum.value == heightSum.value;
   }

   // Returns the first empty column of the row in the grid, or -1 when the row is full
   private int findFreeColumn(int rowIdx, Cell2[][] placementGrid) {
      boolean altFlow = TaggablePageElement.f;
      int col = 0;

      if (altFlow || placementGrid[col][rowIdx] != null) {
         do {
            ++col;
            // Reaching the column count means every slot of this row is taken, by earlier cells or
            // by spans from rows above.
            if (col == this.table.b().size()) {
               return -1;
            }
         } while (placementGrid[col][rowIdx] != null);
      }

      return col;
   }

   private void paintCellsWithRow(y state, boolean recordingTag, int rowidx, Row2 overflow) {
      boolean altFlow = TaggablePageElement.f;
      int maxColumnIndex = this.maxColumnIndex(overflow);
      float textYPos = this.table.o().getLeft().getWidth();
      int col = state.d().k();

      if (altFlow || col <= state.d().l()) {
         do {
            // Look for a cell of the given row placed in this column
            Cell2 cell = null;
            int i = state.d().k();
            if (altFlow || i <= state.d().l()) {
               do {
                  if (overflow.getCells().getCell2(i) != null && overflow.getCells().getCell2(i).w() == col) {
                     cell = overflow.getCells().getCell2(i);
                     break;
                  }

                  ++i;
               } while (i <= state.d().l());
            }

            boolean containsCell;
            if (cell == null) {
               cell = state.d().d().d()[col][rowidx];
               containsCell = false;
            } else {
               containsCell = true;
            }

            int paddingStart = col;
            if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.w() != -1 && cell.w() == col && (cell.x() == rowidx || containsCell)) {
                  drawing: {
                     if (!recordingTag) {
                        if (this.getTable().v()[col][rowidx].b().c() && this.getTable().v()[col][rowidx].b().a() && this.getTable().v()[col][rowidx].b().b()) {
                           cell.b(state, paddingStart, maxColumnIndex);
                           if (!altFlow) {
                              break drawing;
                           }
                        }

                        cell.c(state, paddingStart, maxColumnIndex);
                        if (altFlow) {
                           cell.a(state, paddingStart);
                        }
                     } else {
                        cell.a(state, paddingStart);
                     }
                  }

                  textYPos = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + textYPos);
                  textYPos = 0.0F;
               }
            }

            ++col;
         } while (col <= state.d().l());
      }
   }

   /**
    * Grows by one slot. The new last slot is null until the caller fills it.
    */
   private q[] expandArray(q[] oldArray) {
      q[] newArray = new q[oldArray.length + 1];
      System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
      return newArray;
   }

   int getSpan() {
      return this.span;
   }

   void setActualHeight(float height) {
      this.actualHeight = height;
   }

   void setSpan(int span) {
      this.span = span;
   }

   // Gives each cell its grid position and marks every grid slot covered by its spans
   void placeCells(int rowIdx, Cell2[][] placementGrid) {
      boolean altFlow = TaggablePageElement.f;
      // col indexes this row's cell list, not grid columns. Grid columns come from findFreeColumn.
      int col = 0;

      if (altFlow || col < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(col);
            placing: {
               if (cell != null) {
                  int freeCol = this.findFreeColumn(rowIdx, placementGrid);
                  // There is no free column left in this row. The cell gets -1 from both e and f
                  // and skips q(). Later passes skip cells whose w() is -1.
                  if (freeCol == -1) {
                     cell.e(-1);
                     cell.f(-1);
                     if (!altFlow) {
                        break placing;
                     }
                  }

                  spanning: {
                     if (cell.getRowSpan() == 1 && cell.getColumnSpan() == 1) {
                        cell.e(freeCol);
                        cell.f(rowIdx);
                        placementGrid[freeCol][rowIdx] = cell;
                        if (!altFlow) {
                           break spanning;
                        }
                     }

                     // Example: a cell placed at column 2, row 3 with column span 2 and row span 3
                     // fills grid slots [2..3][3..5], all pointing at the same cell. Slots past
                     // the last column or row are left out.
                     if (cell.getRowSpan() > 1 || cell.getColumnSpan() > 1) {
                        cell.e(freeCol);
                        cell.f(rowIdx);
                        int startCol = freeCol;
                        // startCol is kept because freeCol itself walks through the spanned
                        // columns.
                        if (altFlow || freeCol < cell.getColumnSpan() + startCol) {
                           do {
                              if (freeCol < this.table.b().size()) {
                                 int row = rowIdx;
                                 if (altFlow || row < cell.getRowSpan() + rowIdx) {
                                    do {
                                       if (row < this.table.c().size()) {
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

                  cell.q();
               }
            }

            ++col;
         } while (col < this.cells.size());
      }
   }

   void layoutCells(y state, boolean recordingTag, int rowidx) {
      boolean altFlow = TaggablePageElement.f;
      // borders is rebuilt on every call. It holds one entry per cell drawn outside tag recording,
      // grown one slot at a time.
      this.borders = new q[0];
      this.table.o().getTop().getWidth();
      float leftLineWidth = this.table.o().getLeft().getWidth();
      int borderCount = 0;
      // The leading pass only runs when e() is positive and k() is above 0.
      if (state.d().d().e() > 0 && state.d().k() > 0) {
         int lastColumn = state.d().d().e() - 1;
         int col = 0;
         if (altFlow || col <= lastColumn) {
            do {
               // Widening can push lastColumn past the last column, so the pass stops at the
               // column count.
               if (col >= state.d().d().b().size()) {
                  break;
               }

               state.d().d().d(col);
               // A column whose b() reaches past lastColumn widens the pass. Example: e() of 2
               // with b() of 3 at column 1 gives spanEnd 3, so columns 2 and 3 are visited too.
               int spanEnd = state.d().d().b().getColumn2(col).b() - 1 + col;
               if (spanEnd > lastColumn) {
                  lastColumn = spanEnd;
               }

               Cell2 cell = state.d().d().d()[col][rowidx];
               // Only the cell's anchor slot draws it. Other slots its span covers are stepped
               // over below.
               if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowidx) {
                  if (!recordingTag) {
                     cell.a(state, col, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new q(cell.m(), cell.n(), cell.o(), cell.p());
                     ++borderCount;
                     if (!altFlow) {
                        // A continue in a do-while jumps to the while test, which does the
                        // increment.
                        continue;
                     }
                  }

                  cell.a(state, col);
                  if (!altFlow) {
                     continue;
                  }
               }

               // A slot covered by a cell from an earlier row is stepped over by its column width,
               // table.p() and any pending left line width.
               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
               }
            } while (++col <= lastColumn);
         }
      }

      int col = state.d().k();
      if (altFlow || col <= state.d().l()) {
         do {
            Cell2 cell = state.d().d().d()[col][rowidx];
            int paddingStart = col;
            // The first column of the main pass gets paddingStart 0, unless the leading pass over
            // columns 0..e()-1 already ran.
            if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowidx) {
                  if (!recordingTag) {
                     cell.a(state, paddingStart, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new q(cell.m(), cell.n(), cell.o(), cell.p());
                     ++borderCount;
                     if (altFlow) {
                        cell.a(state, paddingStart);
                     }
                  } else {
                     cell.a(state, paddingStart);
                  }

                  // leftLineWidth is added at most once. After the first cell drawn or stepped
                  // over, it is zero.
                  leftLineWidth = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            }

            ++col;
         } while (col <= state.d().l());
      }

      // Runs after both passes, so each row adds exactly actualHeight plus cell spacing once.
      state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
      state.a(state.d().getX());
   }

   void layoutTagged(y state, boolean recordingTag, int rowidx, StructureElement tableTag) {
      boolean altFlow = TaggablePageElement.f;
      // rowTag is null unless tags are being recorded and the document has tag options. In that
      // case cells are given a null row element.
      StructureElement rowTag = this.tagRow(state, recordingTag, tableTag, null, null);
      this.borders = new q[0];
      this.table.o().getTop().getWidth();
      float leftLineWidth = this.table.o().getLeft().getWidth();
      int borderCount = 0;
      if (state.d().d().e() > 0 && state.d().k() > 0) {
         int lastColumn = state.d().d().e() - 1;
         int col = 0;
         if (altFlow || col <= lastColumn) {
            do {
               if (col >= state.d().d().b().size()) {
                  break;
               }

               state.d().d().d(col);
               int spanEnd = state.d().d().b().getColumn2(col).b() - 1 + col;
               if (spanEnd > lastColumn) {
                  lastColumn = spanEnd;
               }

               Cell2 cell = state.d().d().d()[col][rowidx];
               if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowidx) {
                  if (!recordingTag) {
                     cell.a(state, col, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new q(cell.m(), cell.n(), cell.o(), cell.p());
                     ++borderCount;
                     if (!altFlow) {
                        continue;
                     }
                  }

                  cell.a(state, col, rowTag);
                  if (!altFlow) {
                     continue;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
               }
            } while (++col <= lastColumn);
         }
      }

      int col = state.d().k();
      if (altFlow || col <= state.d().l()) {
         do {
            // Once the column reaches table.e() while recording with tag options, h(true) is
            // called on the table, unless r() is already true.
            if (state.c().getDocument().getTag() != null && !this.table.r() && recordingTag && this.table.e() - col <= 0) {
               this.table.h(true);
            }

            Cell2 cell = state.d().d().d()[col][rowidx];
            int paddingStart = col;
            if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
               paddingStart = 0;
            }

            painting: {
               if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowidx) {
                  if (!recordingTag) {
                     cell.a(state, paddingStart, Integer.MIN_VALUE);
                     if (borderCount >= this.borders.length) {
                        this.borders = this.expandArray(this.borders);
                     }

                     this.borders[borderCount] = new q(cell.m(), cell.n(), cell.o(), cell.p());
                     ++borderCount;
                     if (altFlow) {
                        cell.a(state, paddingStart, rowTag);
                     }
                  } else {
                     cell.a(state, paddingStart, rowTag);
                  }

                  leftLineWidth = 0.0F;
                  if (!altFlow) {
                     break painting;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                  state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            }

            ++col;
         } while (col <= state.d().l());
      }

      state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
      state.a(state.d().getX());
      this.applyTagOptions(state, recordingTag, null);
   }

   void layoutWithRow(y state, boolean recordingTag, int rowidx, StructureElement tableTag, Table2 rowGroup, Row2 overflow) {
      boolean altFlow = TaggablePageElement.f;
      StructureElement rowStructureElement = this.tagRow(state, recordingTag, tableTag, null, null);
      this.table.o().getTop().getWidth();
      float leftLineWidth = this.table.o().getLeft().getWidth();
      if (state.d().d().e() > 0 && state.d().k() > 0) {
         int maxColumnIndex = state.d().d().e() - 1;
         int i = 0;
         if (altFlow || i <= maxColumnIndex) {
            // Starts only when i is a valid column. It stops after maxColumnIndex, which may widen
            // as columns with b() above 1 are met.
            while (i < state.d().d().b().size()) {
               state.d().d().d(i);
               int cellMaxIndex = state.d().d().b().getColumn2(i).b() - 1 + i;
               if (cellMaxIndex > maxColumnIndex) {
                  maxColumnIndex = cellMaxIndex;
               }

               Cell2 cell = state.d().d().d()[i][rowidx];
               painting: {
                  if (cell != null && cell.w() != -1 && cell.w() == i && cell.x() == rowidx) {
                     if (!recordingTag) {
                        if (this.getTable().v()[i][rowidx].b().c() && this.getTable().v()[i][rowidx].b().a() && this.getTable().v()[i][rowidx].b().b()) {
                           cell.b(state, i, Integer.MIN_VALUE);
                           if (!altFlow) {
                              break painting;
                           }
                        }

                        cell.c(state, i, Integer.MIN_VALUE);
                        if (!altFlow) {
                           break painting;
                        }
                     }

                     cell.a(state, i, rowStructureElement);
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                     state.a(state.a() + this.table.b().getColumn2(i).getWidth() + this.table.p() + leftLineWidth);
                  }
               }

               ++i;
               if (i > maxColumnIndex) {
                  break;
               }
            }
         }
      }

      if (overflow == null) {
         int col = state.d().k();
         if (altFlow || col <= state.d().l()) {
            do {
               if (state.c().getDocument().getTag() != null && !this.table.r() && recordingTag && this.table.e() - col <= 0) {
                  this.table.h(true);
               }

               Cell2 cell = state.d().d().d()[col][rowidx];
               int paddingStart = col;
               if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
                  paddingStart = 0;
               }

               painting: {
                  if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowidx) {
                     drawing: {
                        if (!recordingTag) {
                           if (this.getTable().v()[col][rowidx].b().c() && this.getTable().v()[col][rowidx].b().a() && this.getTable().v()[col][rowidx].b().b()) {
                              cell.b(state, paddingStart, Integer.MIN_VALUE);
                              if (!altFlow) {
                                 break drawing;
                              }
                           }

                           cell.c(state, paddingStart, Integer.MIN_VALUE);
                           if (altFlow) {
                              cell.a(state, paddingStart, rowStructureElement);
                           }
                        } else {
                           cell.a(state, paddingStart, rowStructureElement);
                        }
                     }

                     leftLineWidth = 0.0F;
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.w() != -1 && cell.x() != rowidx) {
                     state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
                     leftLineWidth = 0.0F;
                  }
               }

               ++col;
            } while (col <= state.d().l());
         }
      } else {
         this.paintCells(state, recordingTag, rowidx, rowGroup, overflow, rowStructureElement);
      }

      // With an overflow row, the advance uses naturalHeight instead of actualHeight.
      if (overflow != null) {
         state.b(state.b() + this.naturalHeight + state.d().getCellSpacing());
         if (altFlow) {
            state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
         }
      } else {
         state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
      }

      state.a(state.d().getX());
      this.applyTagOptions(state, recordingTag, null);
   }

   void layoutRow(y state, boolean recordingTag, int rowIdx, Row2 overflow) {
      boolean altFlow = TaggablePageElement.f;
      this.table.o().getTop().getWidth();
      float leftLineWidth = this.table.o().getLeft().getWidth();
      if (state.d().d().e() > 0 && state.d().k() > 0) {
         int maxColumnIndex = state.d().d().e() - 1;
         int i = 0;
         if (altFlow || i <= maxColumnIndex) {
            do {
               if (i >= state.d().d().b().size()) {
                  break;
               }

               state.d().d().d(i);
               int cellMaxIndex = state.d().d().b().getColumn2(i).b() - 1 + i;
               if (cellMaxIndex > maxColumnIndex) {
                  maxColumnIndex = cellMaxIndex;
               }

               Cell2 cell = state.d().d().d()[i][rowIdx];
               if (cell != null && cell.w() != -1 && cell.w() == i && cell.x() == rowIdx) {
                  if (!recordingTag) {
                     if (this.getTable().v()[i][rowIdx].b().c() && this.getTable().v()[i][rowIdx].b().a() && this.getTable().v()[i][rowIdx].b().b()) {
                        cell.b(state, i, Integer.MIN_VALUE);
                        if (!altFlow) {
                           continue;
                        }
                     }

                     cell.c(state, i, Integer.MIN_VALUE);
                     if (!altFlow) {
                        continue;
                     }
                  }

                  cell.a(state, i);
                  if (!altFlow) {
                     continue;
                  }
               }

               if (cell != null && cell.w() != -1 && cell.x() != rowIdx) {
                  state.a(state.a() + this.table.b().getColumn2(i).getWidth() + this.table.p() + leftLineWidth);
                  leftLineWidth = 0.0F;
               }
            } while (++i <= maxColumnIndex);
         }
      }

      if (overflow == null) {
         int col = state.d().k();
         if (altFlow || col <= state.d().l()) {
            do {
               Cell2 cell = state.d().d().d()[col][rowIdx];
               int paddingStart = col;
               if (col == state.d().k() && (state.d().d().e() <= 0 || state.d().k() <= 0) && !altFlow) {
                  paddingStart = 0;
               }

               painting: {
                  if (cell != null && cell.w() != -1 && cell.w() == col && cell.x() == rowIdx) {
                     drawing: {
                        if (!recordingTag) {
                           if (this.getTable().v()[col][rowIdx].b().c() && this.getTable().v()[col][rowIdx].b().a() && this.getTable().v()[col][rowIdx].b().b()) {
                              cell.b(state, paddingStart, Integer.MIN_VALUE);
                              if (!altFlow) {
                                 break drawing;
                              }
                           }

                           cell.c(state, paddingStart, Integer.MIN_VALUE);
                           if (altFlow) {
                              cell.a(state, paddingStart);
                           }
                        } else {
                           cell.a(state, paddingStart);
                        }
                     }

                     leftLineWidth = 0.0F;
                     if (!altFlow) {
                        break painting;
                     }
                  }

                  if (cell != null && cell.w() != -1 && cell.x() != rowIdx) {
                     state.a(state.a() + this.table.b().getColumn2(col).getWidth() + this.table.p() + leftLineWidth);
                     leftLineWidth = 0.0F;
                  }
               }

               ++col;
            } while (col <= state.d().l());
         }
      } else {
         this.paintCellsWithRow(state, recordingTag, rowIdx, overflow);
      }

      if (overflow != null) {
         state.b(state.b() + this.naturalHeight + state.d().getCellSpacing());
         if (altFlow) {
            state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
         }
      } else {
         state.b(state.b() + this.actualHeight + state.d().getCellSpacing());
      }

      state.a(state.d().getX());
   }

   void setNeedsLayout(boolean needsLayout) {
      this.needsLayout = needsLayout;
   }

   void setBorders(q[] borders) {
      this.borders = borders;
   }

   void setNaturalHeight(float height) {
      this.naturalHeight = height;
   }

   void adjustHeights(int rowIdx) {
      boolean altFlow = TaggablePageElement.f;
      int cellIdx = 0;

      if (altFlow || cellIdx < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(cellIdx);
            sizing: {
               if (cell != null && cell.w() != -1) {
                  if (cell.getRowSpan() == 1) {
                     float baseHeight = cell.c(false);
                     // Heights only grow here. A cell never shrinks a row, and both actual and
                     // natural heights take the larger value.
                     if (!(baseHeight > this.actualHeight)) {
                        break sizing;
                     }

                     this.actualHeight = baseHeight;
                     this.naturalHeight = baseHeight;
                     if (!altFlow) {
                        break sizing;
                     }
                  }

                  // Spanning cells are measured with c(true), while single-row cells above use
                  // c(false).
                  float naturalHeight = cell.c(true);
                  FloatHolder heightSum = new FloatHolder(0.0F);
                  FloatHolder visibleHeightSum = new FloatHolder(0.0F);
                  boolean allVisible = this.checkSpannedHeights(cell, rowIdx, heightSum, visibleHeightSum);
                  if (naturalHeight > heightSum.value) {
                     float extraHeight = naturalHeight - heightSum.value;
                     // Spread the extra height over the spanned rows in proportion to their heights
                     if (allVisible) {
                        int row = rowIdx;
                        if (altFlow || row < cell.getRowSpan() + rowIdx) {
                           do {
                              if (row < this.table.c().size()) {
                                 // Worked example: spanned rows of 20 and 30 give heightSum 50. A
                                 // cell needing 70 leaves extraHeight 20, so the rows become 20 +
                                 // 20/50*20 = 28 and 30 + 30/50*20 = 42, which add back up to 70.
                                 this.table.c().getRow2(row).setActualHeight(this.table.c().getRow2(row).getCurrentHeight()
                                       + this.table.c().getRow2(row).getCurrentHeight() / heightSum.value * extraHeight);
                                 // This runs after setActualHeight, so the natural height takes
                                 // the row's new current height, not the old one.
                                 this.table.c().getRow2(row).setNaturalHeight(this.table.c().getRow2(row).getCurrentHeight());
                              }

                              ++row;
                           } while (row < cell.getRowSpan() + rowIdx);
                        }

                        break sizing;
                     }

                     // Otherwise only rows whose isVisible() is false take a share, weighted
                     // against visibleHeightSum.
                     int row = rowIdx;
                     if (altFlow || row < cell.getRowSpan() + rowIdx) {
                        do {
                           if (row < this.table.c().size() && !this.table.c().getRow2(row).isVisible()) {
                              this.table.c().getRow2(row).setActualHeight(this.table.c().getRow2(row).getCurrentHeight()
                                    + this.table.c().getRow2(row).getCurrentHeight() / visibleHeightSum.value * extraHeight);
                              this.table.c().getRow2(row).setNaturalHeight(this.table.c().getRow2(row).getCurrentHeight());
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

   q[] getBorders() {
      return this.borders;
   }

   /**
    * Starts again from the set height, then raises both heights to the tallest single-row cell
    * measured by c(true). Spanning cells are not counted here.
    */
   void resetHeights() {
      this.naturalHeight = this.actualHeight = this.height;
      boolean altFlow = TaggablePageElement.f;
      int cellIdx = 0;

      if (altFlow || cellIdx < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(cellIdx);
            if (cell != null && cell.w() != -1 && cell.getRowSpan() == 1) {
               float height = cell.c(true);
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
    * Non-splittable cells size the rows much as adjustHeights does, but measured with c(false).
    * Splittable cells only have c(false) called, and its result changes no height.
    */
   void adjustSplittableHeights(int rowIdx) {
      boolean altFlow = TaggablePageElement.f;
      int i = 0;

      if (altFlow || i < this.cells.size()) {
         do {
            Cell2 cell = this.cells.getCell2(i);
            sizing: {
               if (cell != null && cell.w() != -1) {
                  if (!cell.getSplittable()) {
                     if (cell.getRowSpan() == 1) {
                        float maxHeight = cell.c(false);
                        if (!(maxHeight > this.actualHeight)) {
                           break sizing;
                        }

                        this.actualHeight = maxHeight;
                        this.naturalHeight = this.actualHeight;
                        if (!altFlow) {
                           break sizing;
                        }
                     }

                     float maxHeight = cell.c(false);
                     FloatHolder heightSum = new FloatHolder(0.0F);
                     FloatHolder visibleHeightSum = new FloatHolder(0.0F);
                     boolean allVisible = this.checkSpannedHeights(cell, rowIdx, heightSum, visibleHeightSum);
                     if (maxHeight > heightSum.value) {
                        float extraHeight = maxHeight - 0.0F;
                        if (allVisible) {
                           int row = rowIdx;
                           if (altFlow || row < cell.getRowSpan() + rowIdx) {
                              do {
                                 if (row < this.table.c().size()) {
                                    this.table.c().getRow2(row).setActualHeight(this.table.c().getRow2(row).getCurrentHeight()
                                          + this.table.c().getRow2(row).getCurrentHeight() / visibleHeightSum.value * extraHeight);
                                    this.table.c().getRow2(row).setNaturalHeight(this.table.c().getRow2(row).getCurrentHeight());
                                 }

                                 ++row;
                              } while (row < cell.getRowSpan() + rowIdx);
                           }

                           break sizing;
                        }

                        int row = rowIdx;
                        if (altFlow || row < cell.getRowSpan() + rowIdx) {
                           do {
                              if (row < this.table.c().size() && !this.table.c().getRow2(row).isVisible()) {
                                 this.table.c().getRow2(row).setActualHeight(this.table.c().getRow2(row).getCurrentHeight()
                                       + this.table.c().getRow2(row).getCurrentHeight() / visibleHeightSum.value * extraHeight);
                                 this.table.c().getRow2(row).setNaturalHeight(this.table.c().getRow2(row).getCurrentHeight());
                              }

                              ++row;
                           } while (row < cell.getRowSpan() + rowIdx);
                        }
                     }
                  } else {
                     // The call is kept for its effect on the cell. Its return value is not used.
                     cell.c(false);
                  }
               }
            }

            ++i;
         } while (i < this.cells.size());
      }
   }

   CellDefault peekCellDefault() {
      return this.cellDefault;
   }

   x getTable() {
      return this.table;
   }

   float getCurrentHeight() {
      return this.actualHeight;
   }

   boolean isVisible() {
      return this.visible;
   }

   /**
    * Before returning, this may call G and H on the table, depending on k() and l().
    * getCurrentHeight reads the field directly.
    */
   public float getActualRowHeight() {
      if (this.table.k()) {
         if (this.table.l()) {
            this.table.G();
         }

         this.table.H();
      }

      return this.actualHeight;
   }

   /**
    * Creates the defaults on first use. peekCellDefault returns the field without creating it, so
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
    * Always marks the row visible, even for 0 or negative values, and calls b(true) and d(true) on
    * the table. Unlike the constructors, this does not clamp the height.
    */
   public void setHeight(float height) {
      this.height = height;
      this.table.b(true);
      this.table.d(true);
      this.visible = true;
   }

   public void setTag(Tag tag) {
      this.tag = tag;
   }

   public void setTagOrder(int tagOrder) {
      this.tagOrder = tagOrder;
   }
}

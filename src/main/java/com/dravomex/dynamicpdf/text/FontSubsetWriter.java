/*
 * Builds a smaller copy of a CFF-style font program that keeps only the glyphs the ByteWriter
 * reports as used, then writes it through that writer with every offset operand recomputed for the
 * new layout. The constructor derives everything up front. It computes the runs of kept glyphs, an
 * index of the kept glyph entries, a per-glyph selector table, and the trimmed index of the
 * dictionaries those selectors reference; the charStrings and subroutines arrays are filled along
 * the way. write() then emits the pieces in a fixed order. Offsets near the start of the output
 * point at data written later, so the measure methods compute every rewritten size before anything
 * is written. Each rewritten offset is a 5-byte integer, so sizes never depend on offset values.
 * The measuring and writing passes must treat the same operators the same way, or the offsets
 * drift.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.ByteCursor;
import com.dravomex.dynamicpdf.Resource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * All derived tables are computed in the constructor. write() and its helpers read the fields;
 * offset counters they advance are local variables.
 */
class FontSubsetWriter {
      /**
       * One byte array per entry kept in charStringIndex, in the same order, holding that entry's
       * dictionary bytes from the source data. A null entry measures as 0 and is skipped when
       * dictionaries are written.
       */
      byte[][] charStrings;
      /**
       * Parallel to charStrings: the subroutine index of each kept entry. writeSubroutines writes
       * them after all the dictionaries, skipping nulls.
       */
      CffIndex[] subroutines;
      ByteWriter output;
      CffIndex nameIndex;
      /**
       * Only its first entry is read. measureHeader and writeIndexHeader both parse bytes 0 up to
       * getOffset(1) as the dictionary that gets rewritten.
       */
      CffIndex globalSubrIndex;
      /**
       * Written through its own write method right after the rewritten dictionary index; its
       * byteSize is part of every offset computed past it.
       */
      CffIndex topDictIndex;
      CffIndex privateDictIndex;
      /**
       * Runs of used glyph ids from buildRanges, never including glyph 0. buildSubtable also walks
       * it to visit kept glyphs in their new order.
       */
      CffEncoding charset;
      /**
       * Entry 0 plus the entry of each used glyph, copied from the source index in glyph order, so
       * its count is the number of glyphs in the subset.
       */
      CffIndex localSubrIndex;
      /**
       * Selector runs keyed by new glyph position. buildCharStrings renumbers the segment values
       * to positions in charStringIndex.
       */
      CmapSubtable encoding;
      /**
       * Only the source entries that some segment value in encoding references, in their original
       * order. writeOffsets writes it with its Private operands rewritten.
       */
      CffIndex charStringIndex;

      FontSubsetWriter(
          ByteWriter output,
          CffIndex nameIndex,
          CffIndex globalSubrIndex,
          CffIndex topDictIndex,
          CffIndex privateDictIndex,
          CffEncoding sourceEncoding,
          CmapSubtable sourceSubtable,
          CffIndex sourceLocalSubrs,
          CffIndex sourceCharStrings,
          byte[][] sourceCharStringData,
          CffIndex[] sourceSubroutines) {
            this.output = output;
            this.nameIndex = nameIndex;
            this.globalSubrIndex = globalSubrIndex;
            this.topDictIndex = topDictIndex;
            this.privateDictIndex = privateDictIndex;
            // The order of these calls matters. buildSubtable reads charset and the count of
            // localSubrIndex, and buildCharStrings reads encoding and then rewrites its segment
            // values in place.
            this.charset = this.buildRanges(output.getUsedGlyphs());
            this.localSubrIndex = this.buildIndex(output.getUsedGlyphs(), sourceLocalSubrs);
            // The selector array is indexed by source glyph id, so it gets getGlyphCount() + 1
            // slots.
            this.encoding = this.buildSubtable(
                sourceEncoding.getGlyphCount() + 1, this.localSubrIndex, this.charset, sourceSubtable);
            this.charStringIndex = this.buildCharStrings(
                this.encoding, sourceCharStrings, sourceCharStringData, sourceSubroutines);
      }

      /**
       * Writes a one-entry index holding the first dictionary of globalSubrIndex, rewritten so its
       * offset operands point into the new layout, and returns the index's total byte size. The
       * dictionary size must be known before any byte is written, so it comes from measureHeader.
       * privateOffset was computed without this index, so the returned size is added to it here
       * and again by write().
       */
      private int writeIndexHeader(int privateOffset) {
            boolean traceEnabled = FontProgram.traceEnabled;
            int dictSize = this.measureHeader();
            // Bytes that precede the charset once written, except this index's own bytes, which
            // are added below as indexSize.
            int baseOffset =
                this.nameIndex.byteSize()
                    + 4
                    + this.topDictIndex.byteSize()
                    + this.privateDictIndex.byteSize();
            this.output.writeShort(1);
            int indexSize;
            // single-entry index: count, offSize and the offsets 1 and dictSize + 1
            header:
            {
                  // One-byte offsets work only while the last offset, dictSize + 1, fits in a
                  // byte. For example, dictSize 100 gives offsets 1 and 101 and an index of 2 + 1
                  // + 2 + 100 = 105 bytes.
                  if (dictSize < 254) {
                        this.output.writeByte((byte) 1);
                        this.output.writeByte((byte) 1);
                        this.output.writeByte((byte) (dictSize + 1));
                        indexSize = dictSize + 5;
                        if (!traceEnabled) {
                              break header;
                        }
                  }
                  // Otherwise each offset takes two bytes: 2 count bytes, 1 offSize byte and 4
                  // offset bytes, hence dictSize + 7.
                  this.output.writeByte((byte) 2);
                  this.output.writeShort(1);
                  this.output.writeShort(dictSize + 1);
                  indexSize = dictSize + 7;
            }
            // dictOffset is where charset starts. Every rewritten offset below adds to it the
            // sizes of the pieces write() emits before the target.
            int dictOffset = baseOffset + indexSize;
            int end = this.globalSubrIndex.getOffset(1);
            DictOperandStack stack = new DictOperandStack();
            int position = 0;
            // Each pass decodes one operand and operator group. The cursor's value afterwards is
            // the start of the next group, and groups whose operator is not rewritten are copied
            // byte for byte.
            if (traceEnabled || position < end) {
                  do {
                        ByteCursor cursor = new ByteCursor(position);
                        CffFont.decodeOperands(cursor, this.globalSubrIndex.getData(), stack);
                        int next = cursor.value;
                        // offset operands are rewritten as 5-byte integers (prefix 29)
                        switch (stack.getOperator()) {
                              // Points at charset, the first piece written after topDictIndex and
                              // privateDictIndex.
                              case 15:
                                    this.output.writeByte((byte) 29);
                                    // Big-endian, most significant byte first; a dictOffset of 300
                                    // is written as 0, 0, 1, 44.
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (dictOffset >> 24),
                                              (byte) (dictOffset >> 16),
                                              (byte) (dictOffset >> 8),
                                              (byte) dictOffset
                                        });
                                    this.output.writeByte((byte) 15);
                                    if (!traceEnabled) {
                                          break;
                                    }
                              case 17: {
                                    // Skips charset and encoding, landing on localSubrIndex.
                                    int offset = this.charset.getSize() + dictOffset + this.encoding.getSize();
                                    this.output.writeByte((byte) 29);
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (offset >> 24),
                                              (byte) (offset >> 16),
                                              (byte) (offset >> 8),
                                              (byte) offset
                                        });
                                    this.output.writeByte((byte) 17);
                                    if (!traceEnabled) {
                                          break;
                                    }
                              }
                              // Skips charset, encoding and localSubrIndex, landing on the
                              // charStringIndex that writeOffsets writes. It is emitted as the
                              // two-byte operator 12 36.
                              case 3108: {
                                    int offset =
                                        this.charset.getSize()
                                            + dictOffset
                                            + this.encoding.getSize()
                                            + this.localSubrIndex.byteSize();
                                    this.output.writeByte((byte) 29);
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (offset >> 24),
                                              (byte) (offset >> 16),
                                              (byte) (offset >> 8),
                                              (byte) offset
                                        });
                                    this.output.writeByte((byte) 12);
                                    this.output.writeByte((byte) 36);
                                    if (!traceEnabled) {
                                          break;
                                    }
                              }
                              case 18: {
                                    // Size and offset of the dictionary in charStrings[0], which
                                    // writeCharStrings writes first, right after charStringIndex.
                                    // indexSize is added because privateOffset was summed without
                                    // this index.
                                    int offset = privateOffset + indexSize;
                                    int size = this.measureCharString(0);
                                    this.output.writeByte((byte) 29);
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (size >> 24),
                                              (byte) (size >> 16),
                                              (byte) (size >> 8),
                                              (byte) size
                                        });
                                    this.output.writeByte((byte) 29);
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (offset >> 24),
                                              (byte) (offset >> 16),
                                              (byte) (offset >> 8),
                                              (byte) offset
                                        });
                                    this.output.writeByte((byte) 18);
                                    if (!traceEnabled) {
                                          break;
                                    }
                              }
                              case 3109: {
                                    // Skips only charset, landing on encoding. It is emitted as
                                    // the two-byte operator 12 37.
                                    int offset = this.charset.getSize() + dictOffset;
                                    this.output.writeByte((byte) 29);
                                    this.output.writeBytes(
                                        new byte[] {
                                              (byte) (offset >> 24),
                                              (byte) (offset >> 16),
                                              (byte) (offset >> 8),
                                              (byte) offset
                                        });
                                    this.output.writeByte((byte) 12);
                                    this.output.writeByte((byte) 37);
                                    if (!traceEnabled) {
                                          break;
                                    }
                              }
                              default:
                                    this.output.writeBytes(this.globalSubrIndex.getData(), position, next - position);
                        }
                        position = next;
                  } while (position < end);
            }
            // The caller adds this to offsets that were summed before the index existed.
            return indexSize;
      }

      /**
       * Fills offsets with the 1-based offsets charStringIndex will have once writeOffsets
       * rewrites each Private operator, and returns the total rewritten data size. offsets needs
       * getCount() + 1 slots. For example, entries of 20 and 30 bytes, each with a 4-byte Private
       * group, grow to 27 and 37 bytes, giving offsets 1, 28, 65 and a return of 64.
       */
      private int computeOffsets(int[] offsets) {
            boolean traceEnabled = FontProgram.traceEnabled;
            DictOperandStack stack = new DictOperandStack();
            int index = 0;
            int size = 0;
            int position = 0;
            if (traceEnabled || index < this.charStringIndex.getCount()) {
                  do {
                        // Decoding starts at the data position of the first entry; each later
                        // entry starts where the previous one ended.
                        if (index == 0) {
                              int start = this.charStringIndex.getOffset(index);
                              if (!traceEnabled) {
                                    position = start;
                              }
                        }
                        // Offsets are 1-based, so an entry starting at rewritten byte 0 is
                        // recorded as 1.
                        offsets[index] = size + 1;
                        int end = this.charStringIndex.getOffset(index + 1);
                        if (traceEnabled || position < end) {
                              do {
                                    ByteCursor cursor = new ByteCursor(position);
                                    CffFont.decodeOperands(cursor, this.charStringIndex.getData(), stack);
                                    int next = cursor.value;
                                    // the Private operator is rewritten as two 5-byte integers and the operator
                                    if (stack.getOperator() == 18) {
                                          // The 11 bytes replace the original group, so its own
                                          // length is not added.
                                          size += 11;
                                          if (traceEnabled) {
                                                size += next - position;
                                          }
                                    } else {
                                          size += next - position;
                                    }
                                    position = next;
                              } while (position < end);
                        }
                        index++;
                        position = end;
                  } while (index < this.charStringIndex.getCount());
            }
            // The closing offset marks the end of the data and is what write() uses to choose the
            // offset width.
            offsets[this.charStringIndex.getCount()] = size + 1;
            return size;
      }

      /**
       * Builds the selector table of the subset. For each kept glyph, in new glyph order, it
       * stores the selector its source glyph had, as runs of (first new position, value). The
       * segment count goes in the header value and the kept glyph count in the trailer value.
       * Source format 3 is expanded from runs, and format 0 is read one value per glyph. Format 10
       * yields a single run of value 0 covering every glyph.
       */
      private CmapSubtable buildSubtable(
          int size, CffIndex subrIndex, CffEncoding glyphRanges, CmapSubtable source) {
            boolean traceEnabled = FontProgram.traceEnabled;
            // The result is created with format 3, whatever the source format.
            CmapSubtable subtable = new CmapSubtable((byte) 3);
            byte format = source.getFormat();
            int copied = 0;
            if (format == 10) {
                  subtable.setSegments(new CffCharsetEntry[1]);
                  subtable.getSegments()[0] = new CffCharsetEntry(0, (byte) 0);
                  subtable.setHeaderValue(1);
                  subtable.setTrailerValue(subrIndex.getCount());
                  if (!traceEnabled) {
                        return subtable;
                  }
            }

            // selector of every source glyph
            byte[] selectors = new byte[size];
            // Each format-3 segment covers glyphs from its start up to the next segment's start,
            // and the last segment runs to the trailer value. For example, starts 0 and 5 with
            // trailer 9 give glyphs 0 to 4 the first value and glyphs 5 to 8 the second.
            if (source.getFormat() == 3) {
                  int segment = 0;
                  if (traceEnabled || segment < source.getHeaderValue() - 1) {
                        do {
                              int glyph = source.getSegments()[segment].getStart();
                              if (traceEnabled || glyph < source.getSegments()[segment + 1].getStart()) {
                                    do {
                                          selectors[glyph] = source.getSegments()[segment].getValue();
                                          glyph++;
                                    } while (glyph < source.getSegments()[segment + 1].getStart());
                              }
                              segment++;
                        } while (segment < source.getHeaderValue() - 1);
                  }
                  int last = source.getSegments()[source.getHeaderValue() - 1].getStart();
                  if (traceEnabled || last < source.getTrailerValue()) {
                        do {
                              selectors[last] = source.getSegments()[source.getHeaderValue() - 1].getValue();
                              last++;
                        } while (last < source.getTrailerValue());
                  }
            } else if (source.getFormat() == 0) {
                  // Format 0 holds one selector per glyph, copied as is.
                  int glyph = 0;
                  if (traceEnabled || glyph < source.getGlyphIndices().length) {
                        do {
                              selectors[glyph] = source.getGlyphIndices()[glyph];
                              glyph++;
                        } while (glyph < source.getGlyphIndices().length);
                  }
            }

            // collapse the selectors of the kept glyphs into runs
            CffCharsetEntry[] entries = new CffCharsetEntry[subrIndex.getCount()];
            // Glyph 0 is always kept at new position 0, so its selector opens the first run.
            byte current = selectors[0];
            int glyphCount = 0;
            int entryCount = 0;
            int runStart = 0;
            int previousRunStart = 0;
            int range = 0;
            if (traceEnabled || range < glyphRanges.getRanges().length) {
                  do {
                        int glyph = glyphRanges.getRanges()[range].getFirst();
                        // A charset range with first f and count c covers glyphs f through f + c
                        // inclusive.
                        if (traceEnabled
                            || glyph <= glyphRanges.getRanges()[range].getFirst() + glyphRanges.getRanges()[range].getCount()) {
                              do {
                                    // glyphCount counts glyph 0 plus each kept glyph seen so far,
                                    // so after the increment it equals the glyph's new position.
                                    // For example, with selectors 0, 0, 1, 1 for glyphs 0 to 3 and
                                    // kept glyphs 0, 2 and 3, glyph 2 becomes position 1. Its
                                    // selector 1 differs, so run (0, 0) is stored and a new run
                                    // opens at 1.
                                    glyphCount++;
                                    if (selectors[glyph] != current) {
                                          entries[entryCount] = new CffCharsetEntry(runStart, current);
                                          current = selectors[glyph];
                                          entryCount++;
                                          previousRunStart = runStart;
                                          runStart = glyphCount;
                                    }
                                    glyph++;
                              } while (glyph
                                  <= glyphRanges.getRanges()[range].getFirst() + glyphRanges.getRanges()[range].getCount());
                        }
                        range++;
                  } while (range < glyphRanges.getRanges().length);
            }

            int segmentCount;
            if (glyphCount != 0 && previousRunStart == glyphCount) {
                  segmentCount = entryCount;
            } else {
                  // The run still open at the end is appended; in the example above this gives
                  // runs (0, 0) and (1, 1).
                  segmentCount = entryCount + 1;
                  entries[entryCount] = new CffCharsetEntry(runStart, current);
            }
            // The trailer is the subset glyph count, which bounds the last run (3 in the example).
            subtable.setTrailerValue(subrIndex.getCount());
            subtable.setHeaderValue(segmentCount);
            subtable.setSegments(new CffCharsetEntry[segmentCount]);
            if (traceEnabled || copied < segmentCount) {
                  do {
                        subtable.getSegments()[copied] = entries[copied];
                        copied++;
                  } while (copied < segmentCount);
            }
            return subtable;
      }

      /**
       * Keeps only the entries of source that some segment value of subtable selects and copies
       * them, in original order, into a new index. It fills charStrings and subroutines with the
       * matching elements of the two parallel source arrays, then renumbers each segment value to
       * the kept entry's new position. Values are read as unsigned bytes, so at most 256 source
       * entries can be addressed.
       */
      private CffIndex buildCharStrings(
          CmapSubtable subtable, CffIndex source, byte[][] sourceCharStrings, CffIndex[] sourceSubroutines) {
            boolean traceEnabled = FontProgram.traceEnabled;
            IndexBuilder builder = new IndexBuilder();
            boolean[] used = new boolean[source.getCount()];
            byte[] remap = new byte[source.getCount()];
            int segment = 0;

            int entry = 0;
            if (traceEnabled || entry < subtable.getSegments().length) {
                  do {
                        used[subtable.getSegments()[entry].getValue() & 0xff] = true;
                  } while (++entry < subtable.getSegments().length);
            }

            int index = 0;
            if (traceEnabled || index < used.length) {
                  do {
                        if (used[index]) {
                              int start = source.getOffset(index);
                              int length = source.getOffset(index + 1) - start;
                              // The new position is recorded before the entry is added. For
                              // example, with entries 0 and 2 used, remap[0] is 0 and remap[2] is
                              // 1.
                              remap[index] = (byte) builder.getCount();
                              builder.writeBytes(source.getData(), start, length);
                        }
                  } while (++index < used.length);
            }

            CffIndex result = builder.buildIndex();
            this.charStrings = new byte[result.getCount()][];
            this.subroutines = new CffIndex[result.getCount()];

            // Walks used in the same order as the copy above, so charStrings[to] and
            // subroutines[to] belong to index entry to.
            int from = 0;
            int to = 0;
            if (traceEnabled || from < used.length) {
                  do {
                        if (used[from]) {
                              this.charStrings[to] = sourceCharStrings[from];
                              this.subroutines[to] = sourceSubroutines[from];
                              to++;
                        }
                  } while (++from < used.length);
            }

            // Runs last because the segment values must still be source positions while the used
            // flags are gathered and the arrays filled.
            if (traceEnabled || segment < subtable.getSegments().length) {
                  do {
                        subtable.getSegments()[segment].setValue(remap[subtable.getSegments()[segment].getValue() & 0xff]);
                  } while (++segment < subtable.getSegments().length);
            }
            return result;
      }

      /**
       * Copies entry 0 of source plus each entry whose used flag is set into a new index, in
       * order, and picks an offset width that holds the final offset. used needs one flag per
       * source entry, and flag 0 is not read. For example, kept entries of 10 and 20 bytes give
       * offsets 1, 11, 31 and offSize 1.
       */
      private CffIndex buildIndex(boolean[] used, CffIndex source) {
            boolean traceEnabled = FontProgram.traceEnabled;
            CffIndex index = new CffIndex();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ArrayList<Integer> offsets = new ArrayList<>();
            // Offsets are 1-based: the first entry starts at 1 and each later one at the bytes
            // written so far plus one.
            offsets.add(new Integer(1));
            int entry = 0;
            // the first entry is always kept
            int start = source.getOffset(0);
            int length = source.getOffset(1) - start;
            stream.write(source.getData(), start, length);
            offsets.add(new Integer(stream.size() + 1));

            int glyph = 1;
            if (traceEnabled || glyph < used.length) {
                  do {
                        if (used[glyph]) {
                              int from = source.getOffset(glyph);
                              int count = source.getOffset(glyph + 1) - from;
                              stream.write(source.getData(), from, count);
                              offsets.add(new Integer(stream.size() + 1));
                        }
                  } while (++glyph < used.length);
            }

            // The count is one less than the number of offsets, since the last offset only marks
            // the end of the data.
            index.setCount(offsets.size() - 1);
            int lastOffset = offsets.get(offsets.size() - 1);
            select:
            {
                  // The last offset is the largest, so a width that holds it holds every offset.
                  if (lastOffset < 255) {
                        index.setOffSize((byte) 1);
                        if (!traceEnabled) {
                              break select;
                        }
                  }
                  if (lastOffset < 65535) {
                        index.setOffSize((byte) 2);
                        if (!traceEnabled) {
                              break select;
                        }
                  }
                  if (lastOffset < 16777215) {
                        index.setOffSize((byte) 3);
                        if (traceEnabled) {
                              index.setOffSize((byte) 4);
                        }
                  } else {
                        index.setOffSize((byte) 4);
                  }
            }

            // One offSize-wide slot per offset, count + 1 in all.
            index.setOffsets(new byte[(index.getCount() + 1) * index.getOffSize()]);
            if (traceEnabled || entry < offsets.size()) {
                  do {
                        index.setOffset(entry, offsets.get(entry).intValue());
                  } while (++entry < offsets.size());
            }
            index.setData(stream.toByteArray());
            return index;
      }

      /**
       * Groups the used glyph ids from 1 upward into runs of consecutive ids. Each run is stored
       * as its first id plus the number of further glyphs in it, and glyph 0 is never looked at.
       * For example, used ids 3, 4, 5 and 9 give ranges (3, 2) and (9, 0).
       */
      private CffEncoding buildRanges(boolean[] used) {
            boolean traceEnabled = FontProgram.traceEnabled;
            int glyph = 1;
            CffEncoding ranges = new CffEncoding((byte) 1);
            int count = 0;
            int first = 0;
            if (traceEnabled || glyph < used.length) {
                  do {
                        if (used[glyph]) {
                              // A used glyph with no open run starts one, and later used glyphs in
                              // the run only raise count. continue jumps to the loop condition, so
                              // the glyph still advances.
                              if (first == 0) {
                                    first = glyph;
                                    if (!traceEnabled) {
                                          continue;
                                    }
                              }
                              count++;
                              if (!traceEnabled) {
                                    continue;
                              }
                        }
                        // The first unused glyph after a run closes it.
                        if (first > 0) {
                              ranges.addRange(new CffRange(first, count));
                              // counts above 255 need two-byte range entries
                              if (count > 255) {
                                    ranges.writeByte((byte) 2);
                              }
                              first = 0;
                              count = 0;
                        }
                  } while (++glyph < used.length);
            }
            // A run that reaches the last glyph has no unused glyph after it, so it is closed
            // here.
            if (first > 0) {
                  ranges.addRange(new CffRange(first, count));
                  if (count > 255) {
                        ranges.writeByte((byte) 2);
                  }
            }
            return ranges;
      }

      /**
       * Writes charStringIndex: the count, offSize, each offset from computeOffsets, then the
       * entry data with every Private operator rewritten. privateOffset is where the first
       * dictionary in charStrings will land. Each rewrite advances it by that dictionary's
       * measured size, matching the back-to-back layout writeCharStrings produces.
       */
      private void writeOffsets(byte offSize, int[] offsets, int privateOffset) {
            boolean traceEnabled = FontProgram.traceEnabled;
            this.output.writeShort(this.charStringIndex.getCount());
            this.output.writeByte(offSize);
            int entry = 0;
            if (offSize == 1) {
                  if (traceEnabled || entry < offsets.length) {
                        do {
                              this.output.writeByte((byte) offsets[entry]);
                              entry++;
                        } while (entry < offsets.length);
                  }
            } else if (offSize == 2) {
                  if (traceEnabled || entry < offsets.length) {
                        do {
                              this.output.writeShort(offsets[entry]);
                              entry++;
                        } while (entry < offsets.length);
                  }
            } else if (offSize == 3) {
                  // Widths 3 and 4 have no single writer call, so the bytes are written one at a
                  // time, most significant first.
                  if (traceEnabled || entry < offsets.length) {
                        do {
                              this.output.writeByte((byte) (offsets[entry] >> 16));
                              this.output.writeByte((byte) (offsets[entry] >> 8));
                              this.output.writeByte((byte) offsets[entry]);
                              entry++;
                        } while (entry < offsets.length);
                  }
            } else {
                  if (traceEnabled || entry < offsets.length) {
                        do {
                              this.output.writeByte((byte) (offsets[entry] >> 24));
                              this.output.writeByte((byte) (offsets[entry] >> 16));
                              this.output.writeByte((byte) (offsets[entry] >> 8));
                              this.output.writeByte((byte) offsets[entry]);
                              entry++;
                        } while (entry < offsets.length);
                  }
            }

            DictOperandStack stack = new DictOperandStack();
            int position = 0;
            int index = 0;
            if (traceEnabled || index < this.charStringIndex.getCount()) {
                  do {
                        // As in computeOffsets, decoding starts at the first entry's data position
                        // and then runs on entry after entry.
                        if (index == 0) {
                              int start = this.charStringIndex.getOffset(index);
                              if (!traceEnabled) {
                                    position = start;
                              }
                        }
                        int end = this.charStringIndex.getOffset(index + 1);
                        if (traceEnabled || position < end) {
                              do {
                                    ByteCursor cursor = new ByteCursor(position);
                                    CffFont.decodeOperands(cursor, this.charStringIndex.getData(), stack);
                                    int next = cursor.value;
                                    if (stack.getOperator() == 18) {
                                          // Private: size and offset as 5-byte integers
                                          if (this.charStrings[index] != null) {
                                                // The measured size goes out with the dictionary's
                                                // offset. For example, dictionaries of 40 and 52
                                                // bytes starting at 1000 get offsets 1000 and 1040.
                                                int size = this.measureCharString(index);
                                                this.output.writeByte((byte) 29);
                                                this.output.writeBytes(
                                                    new byte[] {
                                                          (byte) (size >> 24),
                                                          (byte) (size >> 16),
                                                          (byte) (size >> 8),
                                                          (byte) size
                                                    });
                                                this.output.writeByte((byte) 29);
                                                this.output.writeBytes(
                                                    new byte[] {
                                                          (byte) (privateOffset >> 24),
                                                          (byte) (privateOffset >> 16),
                                                          (byte) (privateOffset >> 8),
                                                          (byte) privateOffset
                                                    });
                                                this.output.writeByte((byte) 18);
                                                // Moves on to the next dictionary, which
                                                // writeCharStrings writes right after this one.
                                                privateOffset += size;
                                                if (traceEnabled) {
                                                      this.output.writeBytes(this.charStringIndex.getData(), position, next - position);
                                                }
                                          }
                                    } else {
                                          this.output.writeBytes(this.charStringIndex.getData(), position, next - position);
                                    }
                                    position = next;
                              } while (position < end);
                        }
                        index++;
                        position = end;
                  } while (index < this.charStringIndex.getCount());
            }
      }

      /**
       * Writes each non-null subroutine index in charStrings order, right after the dictionaries;
       * writeCharStrings assumes this order when it computes Subrs offsets. Returns at once when
       * subroutines was never filled.
       */
      private void writeSubroutines(ByteWriter writer) {
            if (this.subroutines == null) {
                  return;
            }
            int index = 0;
            if (FontProgram.traceEnabled || index < this.subroutines.length) {
                  do {
                        if (this.subroutines[index] != null) {
                              this.subroutines[index].write(writer);
                        }
                  } while (++index < this.subroutines.length);
            }
      }

      /**
       * Total rewritten size of all dictionaries in charStrings. This is the distance from the
       * first dictionary to the first subroutine index.
       */
      private int measureCharStrings() {
            boolean traceEnabled = FontProgram.traceEnabled;
            DictOperandStack stack = new DictOperandStack();
            int total = 0;
            int index = 0;
            if (traceEnabled || index < this.charStrings.length) {
                  do {
                        if (this.charStrings[index] != null) {
                              int length = this.charStrings[index].length;
                              int position = 0;
                              if (traceEnabled || position < length) {
                                    do {
                                          ByteCursor cursor = new ByteCursor(position);
                                          CffFont.decodeOperands(cursor, this.charStrings[index], stack);
                                          int next = cursor.value;
                                          // Subrs is rewritten as a 5-byte integer and the operator
                                          if (stack.getOperator() == 19) {
                                                // The 6 bytes replace the original group; a Subrs
                                                // group encoded in 3 bytes grows by 3.
                                                total += 6;
                                                if (traceEnabled) {
                                                      total += next - position;
                                                }
                                          } else {
                                                total += next - position;
                                          }
                                          position = next;
                                    } while (position < length);
                              }
                        }
                        index++;
                  } while (index < this.charStrings.length);
            }
            return total;
      }

      /**
       * Rewritten size of one dictionary, or 0 when its entry is null. It supplies the Private
       * size operands and makes the Subrs offsets relative, so it must count every operator
       * exactly as writeCharStrings writes it.
       */
      private int measureCharString(int index) {
            boolean traceEnabled = FontProgram.traceEnabled;
            DictOperandStack stack = new DictOperandStack();
            byte[] data = this.charStrings[index];
            int size = 0;
            if (data != null) {
                  int length = this.charStrings[index].length;
                  int position = 0;
                  if (traceEnabled || position < length) {
                        do {
                              ByteCursor cursor = new ByteCursor(position);
                              CffFont.decodeOperands(cursor, this.charStrings[index], stack);
                              int next = cursor.value;
                              if (stack.getOperator() == 19) {
                                    size += 6;
                                    if (traceEnabled) {
                                          size += next - position;
                                    }
                              } else {
                                    size += next - position;
                              }
                              position = next;
                        } while (position < length);
                  }
            }
            return size;
      }

      /**
       * Writes each dictionary in charStrings back to back, replacing each Subrs operand with the
       * distance from that dictionary's start to its subroutine index. For example, with
       * dictionaries of 40 and 30 bytes and subroutine indexes of 100 and 50, the first gets 70.
       * The second gets 70 + 100 - 40 = 130, the distance from the second dictionary at 40 to the
       * second index at 170.
       */
      private void writeCharStrings(ByteWriter writer) {
            boolean traceEnabled = FontProgram.traceEnabled;
            DictOperandStack stack = new DictOperandStack();
            // Starts as the distance from the first dictionary to the first subroutine index.
            int subrOffset = this.measureCharStrings();
            int index = 0;
            if (traceEnabled || index < this.charStrings.length) {
                  do {
                        if (this.charStrings[index] != null) {
                              int length = this.charStrings[index].length;
                              int position = 0;
                              if (traceEnabled || position < length) {
                                    do {
                                          ByteCursor cursor = new ByteCursor(position);
                                          CffFont.decodeOperands(cursor, this.charStrings[index], stack);
                                          int next = cursor.value;
                                          if (stack.getOperator() == 19) {
                                                this.output.writeByte((byte) 29);
                                                this.output.writeBytes(
                                                    new byte[] {
                                                          (byte) (subrOffset >> 24),
                                                          (byte) (subrOffset >> 16),
                                                          (byte) (subrOffset >> 8),
                                                          (byte) subrOffset
                                                    });
                                                this.output.writeByte((byte) 19);
                                                // Steps past this entry's subroutine index, so the
                                                // next Subrs points at the index after it.
                                                subrOffset += this.subroutines[index].byteSize();
                                                if (traceEnabled) {
                                                      this.output.writeBytes(this.charStrings[index], position, next - position);
                                                }
                                          } else {
                                                this.output.writeBytes(this.charStrings[index], position, next - position);
                                          }
                                          position = next;
                                    } while (position < length);
                              }
                              // the Subrs offset is relative to the start of its own dictionary
                              subrOffset -= this.measureCharString(index);
                        }
                        index++;
                  } while (index < this.charStrings.length);
            }
      }

      /**
       * Returns the size the top dictionary will have once writeIndexHeader rewrites it, without
       * writing anything. Each rewritten offset is a fixed 5-byte integer, so this size does not
       * depend on the offset values. That is what lets offsets pointing past this dictionary be
       * summed before it is written. Operators 15 and 17 take 6 bytes, 18 takes 11, the
       * two-byte 3108 and 3109 take 7, and any other operator keeps its length.
       */
      private int measureHeader() {
            boolean traceEnabled = FontProgram.traceEnabled;
            // Parses the same byte range as writeIndexHeader, so the measured size and the written
            // size agree.
            int end = this.globalSubrIndex.getOffset(1);
            DictOperandStack stack = new DictOperandStack();
            int position = 0;
            int size = 0;
            if (traceEnabled || position < end) {
                  do {
                        ByteCursor cursor = new ByteCursor(position);
                        CffFont.decodeOperands(cursor, this.globalSubrIndex.getData(), stack);
                        int next = cursor.value;
                        int operator = stack.getOperator();
                        switch (operator) {
                              case 15:
                              case 17:
                                    size += 6;
                                    if (!traceEnabled) {
                                          break;
                                    }
                              case 18:
                                    size += 11;
                                    if (!traceEnabled) {
                                          break;
                                    }
                              case 3108:
                              case 3109:
                                    size += 7;
                                    if (!traceEnabled) {
                                          break;
                                    }
                              // Operator 16 is not rewritten and keeps its original length.
                              case 16:
                              default:
                                    size += next - position;
                        }
                        position = next;
                  } while (position < end);
            }
            return size;
      }

      /**
       * Writes the whole subset in the order the offsets assume. The order is: the CffFont header
       * bytes, the name index, the rewritten dictionary index, topDictIndex, privateDictIndex,
       * charset, encoding, localSubrIndex, charStringIndex, the dictionaries and the subroutine
       * indexes. All sizes are computed first, because the dictionary index near the start points
       * at pieces written later.
       */
      void write() {
            boolean traceEnabled = FontProgram.traceEnabled;
            this.output.writeBytes(CffFont.getEmptyBytes());
            this.nameIndex.write(this.output);
            int[] offsets = new int[this.charStringIndex.getCount() + 1];
            // Rewritten data size of charStringIndex; offsets receives its final 1-based offsets.
            int dataSize = this.computeOffsets(offsets);
            int nameSize = this.nameIndex.byteSize();
            int offSize = 4;
            // Bytes before charStringIndex, apart from the dictionary index, whose size
            // writeIndexHeader adds itself.
            int offset =
                nameSize
                    + 4
                    + this.topDictIndex.byteSize()
                    + this.privateDictIndex.byteSize()
                    + this.charset.getSize()
                    + this.encoding.getSize()
                    + this.localSubrIndex.byteSize();
            // The widest offset decides the width; a last offset of 151 gives offSize 1.
            if (offsets[offsets.length - 1] <= 255 && !traceEnabled) {
                  offSize = 1;
            } else if (offsets[offsets.length - 1] <= 65535 && !traceEnabled) {
                  offSize = 2;
            } else if (offsets[offsets.length - 1] <= 16777215 && !traceEnabled) {
                  offSize = 3;
            }
            // charStringIndex takes 2 count bytes, 1 offSize byte, one slot per offset and the
            // data. With 4 one-byte offsets and 150 data bytes that is 157, so the dictionaries
            // start 157 bytes after offset.
            int privateStart = offset + (offsets.length * offSize + 3 + dataSize);
            // Adds the size of the dictionary index just written, which privateStart lacked,
            // giving where writeCharStrings output begins.
            int privateOffset = privateStart + this.writeIndexHeader(privateStart);
            this.topDictIndex.write(this.output);
            this.privateDictIndex.write(this.output);
            this.charset.write(this.output);
            this.encoding.write(this.output);
            this.localSubrIndex.write(this.output);
            // Must run before writeCharStrings, since the Private offsets it writes assume the
            // dictionaries follow charStringIndex directly.
            this.writeOffsets((byte) offSize, offsets, privateOffset);
            this.writeCharStrings(this.output);
            this.writeSubroutines(this.output);
            if (Resource.state != 0) {
                  FontProgram.traceEnabled = !traceEnabled;
            }
      }
}

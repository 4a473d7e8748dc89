/*
 * Turns a byte array into a sequence of codeword values, either with one fixed compaction picked
 * by the Compaction value or with an automatic mode that splits the data into digit, text and byte
 * segments. encode works on the whole array. encodeWithOffsets first stores a start offset and a
 * codeword count, then the automatic path consumes data from start while a remaining budget lasts
 * and writes the offset it reached back through setStart. MixedSet, RangeEntry and NumericSet are
 * built with this encoder, so start, count, remaining and limit are shared state they can reach
 * through the getters and setters. Each segment is preceded by a latch or shift codeword from
 * Pdf417Patterns.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;

/**
 * Builds the codewords for the data with the selected compaction.
 */
class BarCodeEncoder {
    private byte[] data;
    private Compaction compaction;
    /**
     * Codeword budget left in the windowed automatic path; it is loaded from count and lowered
     * once for each latch or shift added there.
     */
    private int remaining;
    /**
     * Data offset where windowed encoding begins; setStart overwrites it with the offset reached,
     * so a later call continues from there.
     */
    private int start;
    /**
     * Codeword budget passed to encodeWithOffsets; the automatic path copies it into remaining.
     */
    private int count;
    private MixedSet mixedSet;
    private RangeEntry byteSet;
    private NumericSet numericSet;
    /**
     * Read only by the fixed byte branch of encodeWithOffsets to pick its latch, and set only
     * through setLimit.
     */
    private int limit;

    BarCodeEncoder(byte[] dataValue, Compaction compactionValue) {
        data = dataValue;
        compaction = compactionValue;
    }

    private byte[] expandBytes(byte[] patterns) {
        byte[] dst = new byte[patterns.length * 2];
        System.arraycopy(patterns, 0, dst, 0, patterns.length);
        return dst;
    }

    /**
     * Returns an array twice as long with the old values at the front; the caller keeps its own
     * fill count and writes past the copied part.
     */
    private int [] expandInts(int[] patterns) {
        int[] dst = new int[patterns.length * 2];
        System.arraycopy(patterns, 0, dst, 0, patterns.length);
        return dst;
    }

    /**
     * Automatic mode over the whole array: each pass starts at k and takes the first segment kind
     * that fits, either 13 or more digits, then 5 or more text characters, then a byte run. The
     * latches and encoder results are collected in a list and flattened at the end.
     */
    private int [] encodeAutoPattern() {
        int[] retVal = new int[data.length + 1];
        int count = 0;
        int[] intData = new int[data.length];
        mixedSet = new MixedSet(this);
        byteSet = new RangeEntry(this);
        numericSet = new NumericSet(this);
        // bytes as unsigned values
        int i = 0;
        while (i < data.length) {
            // Java bytes are signed, so for example -1 becomes 255; the range checks below need
            // values from 0 to 255.
            if (data[i] < 0) {
                intData[i] = data[i] + 256;
            }
            else {
                intData[i] = data[i];
            }
            i++;
        }
        ArrayList list = new ArrayList();
        // The result always opens with a text latch, even when the first segment is digits or
        // bytes.
        list.add(new Integer(Pdf417Patterns.textCompactionLatch()));
        int numericCount = 0;
        int unicodeCount = 0;
        int byteCount = 0;
        int k = 0;
        while (k < intData.length) {
            int n = k;
            // digits at the start of the segment
            while (k < intData.length && intData[k] >= 48 && intData[k] <= 57) {
                numericCount++;
                k++;
            }
            // A run shorter than 13 digits is not numerically compacted and falls through to the
            // text scan, which restarts at n.
            if (numericCount >= 13) {
                list.add(new Integer(Pdf417Patterns.numericCompactionLatch()));
                byte[] tempData = new byte[numericCount];
                int j = 0;
                // The digit scan already moved k past the run; it is reset to n so the copy loop
                // can read the run again and leave k at its end.
                k = n;
                while (k < n + numericCount) {
                    tempData[j] = (byte)intData[k];
                    j++;
                    k++;
                }
                list.add(mixedSet.encode(tempData));
                numericCount = 0;
                continue;
            }
            // text characters, ended by a run of 13 digits
            numericCount = 0;
            unicodeCount = 0;
            k = n;
            while (k < intData.length) {
                if (!(intData[k] >= 32 && intData[k] <= 126 || intData[k] == 9 || intData[k] == 10 || intData[k] == 13)) {
                    break;
                }
                unicodeCount++;
                if (intData[k] >= 48 && intData[k] <= 57) {
                    numericCount++;
                }
                else {
                    numericCount = 0;
                }
                // A text run is cut where 13 digits begin, and those digits are removed from it.
                // Example: "AB" followed by 13 digits counts 15, minus 13 leaves 2.
                if (numericCount >= 13) {
                    unicodeCount -= numericCount;
                    numericCount = 0;
                    break;
                }
                k++;
            }
            // Fewer than 5 text characters are not worth a text segment and go to the byte scan.
            // In the example above, "AB" gives 2, so it becomes bytes.
            if (unicodeCount >= 5) {
                list.add(new Integer(Pdf417Patterns.textCompactionLatch()));
                byte[] tempData = new byte[unicodeCount];
                int j = 0;
                k = n;
                while (k < n + unicodeCount) {
                    tempData[j] = (byte)intData[k];
                    j++;
                    k++;
                }
                list.add(byteSet.encode(tempData));
                unicodeCount = 0;
                continue;
            }
            // bytes up to the next run of 5 text characters or 13 digits
            numericCount = 0;
            byteCount = 0;
            unicodeCount = 0;
            k = n;
            while (k < intData.length) {
                // Always true after the unsigned conversion. Printable characters and tabs or line
                // breaks still count as bytes until 5 text or 13 digit characters occur in a row.
                if (intData[k] >= 0 && intData[k] <= 255) {
                    byteCount++;
                    if (intData[k] >= 32 && intData[k] <= 126 || intData[k] == 9 || intData[k] == 10 || intData[k] == 13) {
                        if (intData[k] >= 48 && intData[k] <= 57) {
                            numericCount++;
                            unicodeCount = 0;
                        }
                        else {
                            unicodeCount++;
                            numericCount = 0;
                        }
                    }
                    else {
                        unicodeCount = 0;
                    }
                }
                // The run of 5 text characters is taken back out so it starts the next pass as a
                // text segment. Example: 3 binary bytes then "Hello" gives 8 minus 5, a 3-byte
                // run.
                if (unicodeCount >= 5) {
                    byteCount -= unicodeCount;
                    numericCount = 0;
                    unicodeCount = 0;
                    break;
                }
                if (numericCount >= 13) {
                    byteCount -= numericCount;
                    numericCount = 0;
                    unicodeCount = 0;
                    break;
                }
                k++;
            }
            k = n;
            // A single byte gets a shift rather than a latch. k is set past it explicitly, because
            // this branch has no copy loop to advance it.
            if (byteCount == 1) {
                list.add(new Integer(Pdf417Patterns.byteShift()));
                byte[] tempData = new byte[1];
                tempData[0] = (byte)intData[k];
                list.add(numericSet.encode(tempData));
                k = n + byteCount;
                continue;
            }
            if (byteCount > 1) {
                byte[] tempData = new byte[byteCount];
                int j = 0;
                while (k < n + byteCount) {
                    tempData[j] = (byte)intData[k];
                    j++;
                    k++;
                }
                // The latch depends on whether the run length divides by 6: 12 bytes take
                // byteCompactionLatch6, while 7 take byteCompactionLatch.
                if (tempData.length % 6 == 0) {
                    list.add(new Integer(Pdf417Patterns.byteCompactionLatch6()));
                }
                else {
                    list.add(new Integer(Pdf417Patterns.byteCompactionLatch()));
                }
                list.add(numericSet.encode(tempData));
            }
        }
        // flatten latches and codeword arrays into one array
        int size = list.size();
        int w = 0;
        while (w < size) {
            Object object = list.get(w);
            if (object instanceof Integer) {
                int y = ((Integer)object).intValue();
                // The buffer starts at data.length + 1 slots and doubles whenever it is full.
                if (count < retVal.length) {
                    retVal[count] = y;
                    count++;
                } else {
                    retVal = expandInts(retVal);
                    retVal[count] = y;
                    count++;
                }
            } else if (object instanceof int[]) {
                int x = 0;
                int[] patternArray = (int[])object;
                while (x < patternArray.length) {
                    if (count < retVal.length) {
                        retVal[count] = patternArray[x];
                        count++;
                    } else {
                        retVal = expandInts(retVal);
                        retVal[count] = patternArray[x];
                        count++;
                    }
                    x++;
                }
            }
            w++;
        }
        // The buffer can hold unused slots after doubling, so only the first count values are
        // returned.
        int[] dst = new int[count];
        System.arraycopy(retVal, 0, dst, 0, count);
        return dst;
    }

    /**
     * Windowed form of the automatic mode: it starts at the start offset and stops at the end of
     * the data or when the remaining budget reaches 0. When either happens it records the offset
     * reached with setStart.
     */
    private int [] encodeAutoPatternWithRemaining() {
        int[] retVal = new int[data.length + 1];
        int count = 0;
        int[] intData = new int[data.length];
        mixedSet = new MixedSet(this);
        byteSet = new RangeEntry(this);
        numericSet = new NumericSet(this);
        // The local count below shadows the field, hence this.count.
        remaining = this.count;
        int offset = start;
        // bytes as unsigned values
        int i = 0;
        while (i < data.length) {
            if (data[i] < 0) {
                intData[i] = data[i] + 256;
            }
            else {
                intData[i] = data[i];
            }
            ++i;
        }
        ArrayList list = new ArrayList();
        list.add(new Integer(Pdf417Patterns.textCompactionLatch()));
        // The opening text latch uses one codeword of the budget.
        --remaining;
        int numericCount = 0;
        int unicodeCount = 0;
        int byteCount = 0;
        // stops at the end of the data or when no codewords are left
        while (offset < intData.length && remaining > 0) {
            // k marks where this segment begins; offset is moved past the data each segment
            // consumes.
            int k = offset;
            // digits at the start of the segment
            while (offset < intData.length && intData[offset] >= 48 && intData[offset] <= 57) {
                ++numericCount;
                ++offset;
            }
            if (numericCount >= 13) {
                list.add(new Integer(Pdf417Patterns.numericCompactionLatch()));
                --remaining;
                byte[] tempData = new byte[numericCount];
                int y = 0;
                int n = k;
                while (n < k + numericCount) {
                    tempData[y] = (byte)intData[n];
                    ++y;
                    ++n;
                }
                offset = k + numericCount;
                // The budget left after the latch is passed to the encoder along with the digits.
                list.add(mixedSet.encode(tempData, remaining));
                // start is read again after encoding; when it no longer equals the run length,
                // only start digits past k are taken as consumed, so offset becomes k + start
                // instead of the run end.
                if (numericCount != start) {
                    offset = k + start;
                }
                numericCount = 0;
                // An empty budget ends the outer loop through its condition, so only the offset is
                // stored here; reaching the data end needs an explicit break.
                if (remaining == 0) {
                    setStart(offset);
                } else if (offset == data.length) {
                    setStart(offset);
                    break;
                }
                continue;
            }
            // text characters, ended by a run of 13 digits
            numericCount = 0;
            unicodeCount = 0;
            int n = k;
            while (n < intData.length) {
                if (!(intData[n] >= 32 && intData[n] <= 126 || intData[n] == 9 || intData[n] == 10 || intData[n] == 13)) {
                    break;
                }
                ++unicodeCount;
                if (intData[n] >= 48 && intData[n] <= 57) {
                    ++numericCount;
                } else {
                    numericCount = 0;
                }
                if (numericCount >= 13) {
                    unicodeCount -= numericCount;
                    numericCount = 0;
                    break;
                }
                ++n;
            }
            byteCount = 0;
            if (unicodeCount >= 5) {
                list.add(new Integer(Pdf417Patterns.textCompactionLatch()));
                --remaining;
                byte[] tempData = new byte[unicodeCount];
                int y = 0;
                n = k;
                while (n < k + unicodeCount) {
                    tempData[y] = (byte)intData[n];
                    ++y;
                    ++n;
                }
                offset = k + unicodeCount;
                list.add(byteSet.encode(tempData, remaining));
                // As with digits, offset advances by start rather than by the whole text run when
                // the two differ.
                if (start != unicodeCount) {
                    offset = k + start;
                }
                if (remaining == 0) {
                    setStart(offset);
                } else if (offset == data.length) {
                    setStart(offset);
                    break;
                }
                unicodeCount = 0;
                continue;
            }
            // bytes up to the next run of 5 text characters or 13 digits
            byteCount = 0;
            numericCount = 0;
            unicodeCount = 0;
            n = k;
            while (n < intData.length) {
                if (intData[n] >= 0 && intData[n] <= 255) {
                    ++byteCount;
                    if (intData[n] >= 32 && intData[n] <= 126 || intData[n] == 9 || intData[n] == 10 || intData[n] == 13) {
                        if (intData[n] >= 48 && intData[n] <= 57) {
                            ++numericCount;
                            unicodeCount = 0;
                        } else {
                            ++unicodeCount;
                            numericCount = 0;
                        }
                    } else {
                        unicodeCount = 0;
                    }
                }
                if (unicodeCount >= 5) {
                    byteCount -= unicodeCount;
                    unicodeCount = 0;
                    numericCount = 0;
                    break;
                }
                if (numericCount >= 13) {
                    byteCount -= numericCount;
                    unicodeCount = 0;
                    numericCount = 0;
                    break;
                }
                ++n;
            }
            // offset falls back to the segment start, because the byte scan moved only n.
            offset = k;
            if (byteCount == 1) {
                list.add(new Integer(Pdf417Patterns.byteShift()));
                --remaining;
                byte[] tempData = new byte[1];
                tempData[0] = (byte)intData[k];
                list.add(numericSet.encode(tempData, remaining));
                // The single byte counts as consumed only when start equals 1; otherwise offset
                // advances by start.
                if (start == byteCount) {
                    offset += byteCount;
                } else {
                    offset += start;
                }
                if (remaining == 0) {
                    setStart(offset);
                } else if (offset == data.length) {
                    setStart(offset);
                    break;
                }
                continue;
            }
            if (byteCount > 1) {
                byte[] tempData = new byte[byteCount];
                int y = 0;
                n = k;
                while (n < k + byteCount) {
                    tempData[y] = (byte)intData[n];
                    ++y;
                    ++n;
                }
                // The latch is paid for before encoding, but it is added to the list only after
                // encoding, because its choice depends on start.
                --remaining;
                int[] patternArray = numericSet.encode(tempData, remaining);
                // If start still equals the run length, the whole run is consumed and the latch
                // follows the run length modulo 6. Otherwise it follows start, and offset moves by
                // start. Example: a run of 10 with start 6 gives byteCompactionLatch6 and offset k
                // + 6.
                if (start == byteCount) {
                    if (tempData.length % 6 == 0) {
                        list.add(new Integer(Pdf417Patterns.byteCompactionLatch6()));
                    } else {
                        list.add(new Integer(Pdf417Patterns.byteCompactionLatch()));
                    }
                    offset = k + byteCount;
                } else {
                    offset = k + start;
                    if (start % 6 == 0) {
                        list.add(new Integer(Pdf417Patterns.byteCompactionLatch6()));
                    } else {
                        list.add(new Integer(Pdf417Patterns.byteCompactionLatch()));
                    }
                }
                list.add(patternArray);
                if (remaining == 0) {
                    setStart(offset);
                } else if (offset == data.length) {
                    setStart(offset);
                    break;
                }
            }
        }
        // flatten latches and codeword arrays into one array
        int size = list.size();
        int w = 0;
        while (w < size) {
            Object object = list.get(w);
            if (object instanceof Integer) {
                int x = (Integer)object;
                if (count < retVal.length) {
                    retVal[count] = x;
                    ++count;
                } else {
                    retVal = expandInts(retVal);
                    retVal[count] = x;
                    ++count;
                }
            } else if (object instanceof int[]) {
                int y = 0;
                int[] patternArray = (int[])object;
                while (y < patternArray.length) {
                    if (count < retVal.length) {
                        retVal[count] = patternArray[y];
                        ++count;
                    } else {
                        retVal = expandInts(retVal);
                        retVal[count] = patternArray[y];
                        ++count;
                    }
                    ++y;
                }
            }
            ++w;
        }
        int[] dst = new int[count];
        System.arraycopy(retVal, 0, dst, 0, count);
        return dst;
    }

    /**
     * Lets the encoders built with this instance replace the budget that the automatic path keeps
     * counting down.
     */
    void setRemaining(int counter) {
        remaining = counter;
    }

    /**
     * Encodes the whole data array with the compaction chosen by getValue: 0 gives a byte latch
     * followed by the NumericSet codewords, 1 gives the RangeEntry codewords with no added latch,
     * 2 gives a numeric latch followed by the MixedSet codewords, and 3 gives the automatic mode.
     */
    int [] encode() {
        int[] retVal;
        switch (compaction.getValue()) {
            case 0: {
                numericSet = new NumericSet(this);
                int[] patterns = numericSet.encode(data);
                int length = data.length;
                int latch;
                // The modulo test comes first, so an empty array, where 0 % 6 == 0, gets
                // byteCompactionLatch6. Length 1 then gets a shift, and any other length gets
                // byteCompactionLatch.
                if (length % 6 == 0) {
                    latch = Pdf417Patterns.byteCompactionLatch6();
                } else if (length == 1) {
                    latch = Pdf417Patterns.byteShift();
                } else {
                    latch = Pdf417Patterns.byteCompactionLatch();
                }
                retVal = new int[patterns.length + 1];
                retVal[0] = latch;
                System.arraycopy(patterns, 0, retVal, 1, patterns.length);
                break;
            }
            case 1:
                byteSet = new RangeEntry(this);
                retVal = byteSet.encode(data);
                break;
            case 2: {
                int latch = Pdf417Patterns.numericCompactionLatch();
                mixedSet = new MixedSet(this);
                int[] patterns = mixedSet.encode(data);
                retVal = new int[patterns.length + 1];
                retVal[0] = latch;
                System.arraycopy(patterns, 0, retVal, 1, patterns.length);
                break;
            }
            case 3:
                retVal = encodeAutoPattern();
                break;
            default:
                // Any other compaction value yields null rather than an exception, so callers must
                // check the result.
                retVal = null;
                break;
        }
        return retVal;
    }

    /**
     * start and count are stored before dispatch, so getStart and getCount report this window
     * while the encoders run; the no-argument encoder calls receive only this instance.
     */
    int[] encodeWithOffsets(int start, int count) {
        this.start = start;
        this.count = count;
        int[] patterns;
        switch (compaction.getValue()) {
            case 0: {
                numericSet = new NumericSet(this);
                int[] patternArray = numericSet.encode();
                int latch;
                // The same latch rule as in encode, but keyed on limit instead of the data length,
                // so limit must be set through setLimit before this call.
                if (limit % 6 == 0) {
                    latch = Pdf417Patterns.byteCompactionLatch6();
                } else if (limit == 1) {
                    latch = Pdf417Patterns.byteShift();
                } else {
                    latch = Pdf417Patterns.byteCompactionLatch();
                }
                patterns = new int[patternArray.length + 1];
                patterns[0] = latch;
                System.arraycopy(patternArray, 0, patterns, 1, patternArray.length);
                break;
            }
            case 1:
                byteSet = new RangeEntry(this);
                patterns = byteSet.encode();
                break;
            case 2: {
                int latch = Pdf417Patterns.numericCompactionLatch();
                mixedSet = new MixedSet(this);
                int[] patternArray = mixedSet.encode();
                patterns = new int[patternArray.length + 1];
                patterns[0] = latch;
                System.arraycopy(patternArray, 0, patterns, 1, patternArray.length);
                break;
            }
            case 3:
                patterns = encodeAutoPatternWithRemaining();
                break;
            default:
                patterns = null;
                break;
        }
        return patterns;
    }

    /**
     * Called from the automatic windowed path with the offset where encoding stopped; the next
     * encodeWithOffsets call replaces it with its own start argument.
     */
    void setStart(int offset) {
        start = offset;
    }

    void setLimit(int maximum) {
        limit = maximum;
    }

    int getRemaining() {
        return remaining;
    }

    byte[] getData() {
        return data;
    }

    int getStart() {
        return start;
    }

    int getCount() {
        return count;
    }
}

/*
 * Decodes two-dimensional CCITT fax data, built from vertical, pass and horizontal mode codes with
 * white and black run-length codes, to find row boundaries and where the coded data ends. It then
 * exposes the first row's run lengths and the raw remaining bits. The constructor may decode the
 * first row against an all-white reference row, then finds the end either from a trailing marker
 * or by decoding every row, and rewinds the bit cursor to the start. Decoding flows startRow →
 * decodeMode → processVertical, decodePassMode or decodeHorizontalMode → addChange, with all bits
 * read through nextBit. These methods share the byteIndex/bitIndex cursor, the current and
 * reference run arrays, and the pending pass and make-up lengths. Several branches depend on the
 * shared TiffImageBase.alwaysTrue flag, and after construction copyRemaining and readBits read raw
 * bits from the rewound cursor.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;

/**
 * Decodes a CCITT Fax Image.
 */
class CcittFaxDecoder {
    // Error messages from encoded strings
    private static String[] errorMessages = {xorDecode(toCharArrayForXor("")), xorDecode(toCharArrayForXor(""))};
    
    /** The encoded data buffer. */
    private byte[] data; 
    
    /** The byte index into the data buffer. */
    private int byteIndex = 0;
    
    /** The bit index within the current byte. */
    private int bitIndex = 0;
    
    /** The current coded value being accumulated. */
    private int codeValue = 0;
    
    /** Number of bits read so far for current code. */
    private int bitsRead = 0;
    
    /** Bit mask for current bit position. */
    private int bitMask = 1;
    
    /** Width of the image being decoded. */
    private int width = 1728;
    
    /** Height of the image being decoded. */
    private int height;
    
    /** Whether the current run is white (true) or black (false). */
    private boolean whiteRun = true;
    
    /** Number of rows decoded so far. */
    private int rowCount = 0;
    
    /** The changing elements of the current row. */
    private int[] changes;
    
    /** Number of changes in the changes array. */
    private int changeCount;
    
    /** The changing elements of the reference (previous) row. */
    private int[] refChanges = null;
    
    /** Number of changes in the reference row. */
    private int prevChangeCount;
    
    /** Current index into the reference changes array. */
    private int refIndex;
    
    /** Current changing element position on the reference row. */
    private int currentPos;
    
    /** Current position along the row being decoded. */
    private int rowPos;
    
    /** Whether to use byte-aligned mode. */
    private boolean byteAlign;
    
    /** The byte index where decoding resumes. */
    private int startByteIndex = 0;
    
    /** The bit index where decoding resumes. */
    private int startBitIndex = 0;
    
    /** Offset accumulated by pass mode, added to the next changing element. */
    private int pendingOffset = 0;
    
    /** Run length accumulated from make-up codes. */
    private int pendingRun;
    
    /** The changing elements of the first decoded row. */
    private int[] baseChanges;
    
    /** Number of baseChanges. */
    private int baseCount;
    
    /** Byte index of the end of the coded data. */
    private int endByteIndex = 0;
        
    /** Bit index within the last byte of the coded data. */
    private int endBitIndex = 0;
    
    /**
     * Constructs a CcittFaxDecoder.
     * @param data ccitt data. 
     * @param width width of the image.
     * @param height height of the image.
     * @param byteAlign whether byte align to be used.
     */
    CcittFaxDecoder(byte[] data, int width, int height, boolean byteAlign) {
        // All decoding happens here, up front. Rows are consumed while looking for the end, so
        // once the constructor returns, only the cursor, the end mark and baseChanges keep a
        // meaning for callers.
        this.data = data;
        this.width = width;
        this.height = height;
        this.byteAlign = byteAlign;
        // In byte-aligned mode the first row is decoded now, so the resume position that
        // initReference saves is the cursor just after that row. Otherwise the start position
        // stays at byte 0, bit 0.
        if (byteAlign) {
            initReference();
        }
        
        // findLastEol leaves byteIndex/bitIndex at the end of the coded data. That is either the
        // first bit of a trailing marker or the point after the last decoded row.
        findLastEol();
        // That spot is saved as the end mark. The cursor is then rewound to the start, so
        // copyRemaining and readBits work on the span between the two.
        endByteIndex = byteIndex;
        endBitIndex = bitIndex;
        byteIndex = startByteIndex;
        bitIndex = startBitIndex;
    }
    
    /** Converts a signed byte value to unsigned. */
    private int toUnsigned(byte value) {
        // Java bytes are signed, so for example -1 becomes 255, -128 becomes 128 and 127 stays
        // 127.
        int unsignedValue = value;
        return unsignedValue < 0 ? (unsignedValue + 256) : unsignedValue;
    }
    
    /** Finds the last EOL marker in the data. */
    private void findLastEol() {
        // The flag is read once. When it is set, the backward scan starts at the second-to-last
        // byte instead of the last one.
        boolean alwaysTrue = TiffImageBase.alwaysTrue;
        int endIndex = data.length - 1;
        if (alwaysTrue) {
            endIndex--;
        }
        // Trailing zero bytes are skipped to reach the last nonzero byte. If every examined byte
        // is zero, endIndex goes negative and construction fails with the first error message.
        for (; endIndex >= 0 && data[endIndex] == 0; endIndex--) {
            ;
        }
        if (endIndex < 0) {
            throw new ImageParsingException(errorMessages[0]);
        }
        // Each case falls through to the next one when the flag is set
        switch(toUnsigned(data[endIndex])) {
            case 1:
                // With value 1, the set bit is bit 7 of byte endIndex. Counting back 23 bits lands
                // on bit 0 of byte endIndex-2, which is where the cursor goes.
                if (!(endIndex > 2 && (data[endIndex - 1] == 16 || data[endIndex - 2] == 0))) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 0;
                byteIndex = endIndex - 2;
                if (!alwaysTrue) {
                    return;
                }
            case 2:
                // With value 2, the set bit is bit 6, so the span starts at bit 7 of byte
                // endIndex-3. OR-ing with 0xfe and comparing to 254 requires that starting bit,
                // the lowest bit of that byte, to be zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 32 || data[endIndex - 2] == 0) && (toUnsigned(data[endIndex - 3]) | 0xfe) == 254)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 7;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 4:
                // The same scheme is shifted one bit: the span starts at bit 6 of byte endIndex-3.
                // The 0xfc test requires the two lowest bits of that byte, bits 6 and 7 in read
                // order, to be zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 64 || data[endIndex - 2] == 0) && (toUnsigned(data[endIndex - 3]) | 0xfc) == 252)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 6;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 8:
                // With value 8, the span starts at bit 5 of byte endIndex-3. Byte endIndex-1 is
                // read unsigned here because 128 does not fit in a signed byte.
                if (!(endIndex > 3 && (toUnsigned(data[endIndex - 1]) == 128 || data[endIndex - 2] == 0) && (toUnsigned(data[endIndex - 3]) | 0xf8) == 248)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 5;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 16:
                // From value 16 upward, the earlier set bit of the marker falls into byte
                // endIndex-2, so the tests look at that byte instead of endIndex-1. For value 16
                // the expected value there is 1, and the low four bits of byte endIndex-3 must be
                // zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 0 || data[endIndex - 2] == 1) && (toUnsigned(data[endIndex - 3]) | 0xf0) == 240)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 4;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 32:
                // With value 32, the cursor goes to bit 3 of byte endIndex-3. Byte endIndex-2 is
                // tested against 2, and the low five bits of byte endIndex-3 must be zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 0 || data[endIndex - 2] == 2) && (toUnsigned(data[endIndex - 3]) | 0xe0) == 224)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 3;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 64:
                // With value 64, the cursor goes to bit 2 of byte endIndex-3. Byte endIndex-2 is
                // tested against 4, and the low six bits of byte endIndex-3 must be zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 0 || data[endIndex - 2] == 4) && (toUnsigned(data[endIndex - 3]) | 0xc0) == 192)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 2;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
            case 128:
                // With value 128, the cursor goes to bit 1 of byte endIndex-3. Byte endIndex-2 is
                // tested against 8, and the low seven bits of byte endIndex-3 must be zero.
                if (!(endIndex > 3 && (data[endIndex - 1] == 0 || data[endIndex - 2] == 8) && (toUnsigned(data[endIndex - 3]) | 0x80) == 128)) {
                    decodeRemaining();
                    if (!alwaysTrue) {
                        return;
                    }
                }
                bitIndex = 1;
                byteIndex = endIndex - 3;
                if (!alwaysTrue) {
                    return;
                }
                // Reached only when the flag is set and every case above fell through. The end is
                // then taken from a full decode of the rows.
                decodeRemaining();
                return;
            default:
                // A last byte with more than one bit set cannot be the end of the marker, so every
                // row is decoded and the cursor ends up after the last one.
                decodeRemaining();
                return;
        }
    }
    
    /** Initializes the reference row for decoding. */
    private void initReference() {
        // This guard means the first row is decoded only once, whether it is reached from the
        // constructor or from decodeRemaining.
        if (baseChanges != null) {
            return;
        }
        
        // The two-element reference [width, 0] describes an all-white row: one white run across
        // the full width, then an empty black run. The first row's first reference change
        // therefore sits at width.
        changes = new int[2];
        changeCount = 2;
        changes[0] = width;
        changes[1] = 0;
        // Initialize reference row
        startRow();
        // The first decoded row is kept here, because later calls to startRow replace changes with
        // a new array.
        baseChanges = changes;
        baseCount = changeCount;
        // Only in byte-aligned mode does the position after the first row become the resume point
        // that the constructor rewinds to.
        if (byteAlign) {
            startByteIndex = byteIndex;
            startBitIndex = bitIndex;
        }
    }
    
    /** Processes vertical mode encoding. */
    private void processVertical(int offset) {
        // The new change lands at currentPos + offset, and the stored run is its distance from
        // rowPos. pendingRun is subtracted because addChange adds it back, so a make-up run is not
        // counted twice. Example: currentPos 14, rowPos 10, offset -1 and nothing pending stores a
        // run of 3 and moves rowPos to 13.
        int relativeOffset = currentPos - rowPos + offset - pendingRun;
        addChange(relativeOffset);
        // The color flips after each change, so the reference pointer is stepped. With refIndex
        // above zero, it steps back one run and subtracts that run from currentPos. The flag then
        // decides whether it stops there or also steps forward again, adding the run at the
        // restored index.
        if (refIndex > 0) {
            currentPos = currentPos - refChange(--refIndex);
            if (!TiffImageBase.alwaysTrue) {
                return;
            }
        }
        currentPos += refChange(refIndex++);
    }

    /** Decodes all remaining rows. */
    private void decodeRemaining() {
        // The first row must exist as the reference before any later row is decoded. When the flag
        // is set, one row is decoded before the loop test.
        initReference();
        if (TiffImageBase.alwaysTrue) {
            startRow();
        }
        // Rows are decoded until rowCount reaches height. The cursor is left just after the last
        // row, and the constructor takes that as the end of the data.
        while (rowCount < height) {
            startRow();
        }
    }

    /** Adds a make-up run length and continues decoding the same run. */
    private void decodeHorizontal(int length) {
        // A make-up code adds its length to pendingRun without calling addChange, so the color
        // stays the same and another code of that color is read. The terminating code's addChange
        // then stores the total. Example: white make-up 64 followed by white terminating 3 stores
        // a run of 67, and consecutive make-up codes keep adding up.
        pendingRun += length;
        resetAccumulator();
        // The table read depends on whiteRun. When whiteRun is set, the flag decides whether the
        // black table is also read after the white one.
        if (whiteRun) {
            decodeWhiteRun();
            if (!TiffImageBase.alwaysTrue) {
                return;
            }
        }
        decodeBlackRun();
    }
    
    /** Sets up references and variables for decoding a new row. */
    private void startRow() {
        // The row just finished becomes the reference. currentPos starts at its first run, which
        // is the absolute position of the reference row's first color change, and refIndex points
        // at the next run to add.
        refChanges = changes;
        prevChangeCount = changeCount;
        refIndex = 1;
        currentPos = refChanges[0];
        // Every new row starts with room for 16 runs; addChange grows the array as needed.
        changes = new int[16];
        changeCount = 0;
        currentPos = refChanges[0];
        refIndex = 1;
        rowPos = 0;
        // Codes are decoded until rowPos reaches or passes width, and after each one
        // skipToPosition moves the reference pointer past the new position. When the flag is clear
        // and width is not positive, no code is read.
        if (TiffImageBase.alwaysTrue || rowPos < width) {
            do {
                decodeMode();
                skipToPosition();
            } while (rowPos < width);
        }
        // A row that ends on a black run gets an extra zero-length run. This flips whiteRun back
        // to true, so the next row starts white and the run count stays even.
        if (!whiteRun) {
            addChange(0);
        }
        // A row whose runs do not add up exactly to width, for example one that overshoots it,
        // fails with the second error message.
        if (rowPos != width) {
            throw new ImageParsingException(errorMessages[1]);
        }
        rowCount++;
    }
    
    /** Add a changing element onto changing element array. */
    private void addChange(int offset) {
        // Each change is stored as the run length since the previous change, not as an absolute
        // position. When the array is full, it is replaced by one four times longer, so the
        // capacity goes 16, then 64, then 256.
        int arrayLength = changes.length;
        if (changeCount >= arrayLength) {
            // Extend changing element array
            int[] newChanges = new int[arrayLength * 4];
            System.arraycopy(changes, 0, newChanges, 0, arrayLength);
            changes = newChanges;
        }
        
        // The stored run includes any pass-mode distance and any make-up length. rowPos gains only
        // offset and pendingRun, because pass mode has already advanced rowPos itself. Both
        // pending values are then cleared and the color flips.
        changes[changeCount++] = offset + pendingOffset + pendingRun;
        rowPos = rowPos + offset + pendingRun;
        pendingOffset = 0;
        pendingRun = 0;
        whiteRun = !whiteRun;
    }
    
    /** Skips through the reference changes to find current position. */
    private void skipToPosition() {
        // The reference pointer moves two runs at a time, keeping the same color, until it lies
        // past rowPos or reaches width. The second step is skipped once width is reached. Example:
        // currentPos 5, rowPos 8 and next runs 2 and 4 give 11.
        while (currentPos <= rowPos && currentPos < width) {
            currentPos = currentPos + refChange(refIndex++);
            if (currentPos < width) {
                currentPos = currentPos + refChange(refIndex++);
            }
        }
    }

    /** Gets a reference changing element, checking the index against the reference row. */
    private int refChange(int index) {
        // Out-of-range indexes, including a negative one from stepping back in processVertical,
        // fail with the first error message.
        if (index < 0 || index >= refChanges.length) {
            throw new ImageParsingException(errorMessages[0]);
        }
        return refChanges[index];
    }

    /** Gets an unsigned byte of the coded data, checking the index against the data length. */
    private int dataByte(int index) {
        // Reading past the end of the data fails with the first error message. Valid reads return
        // a value from 0 to 255.
        if (index < 0 || index >= data.length) {
            throw new ImageParsingException(errorMessages[0]);
        }
        return toUnsigned(data[index]);
    }
    
    // Main decoding methods
    
    /** Decodes a coding mode. */
    private void decodeMode() {
        // Mode codes are read one bit at a time and matched as soon as the accumulated value
        // identifies one. Bits accumulate lowest-first: the first bit read is worth 1, the second
        // 2, the third 4. For example, reading 0, 1, 1 gives 6, which is vertical mode with offset
        // +1.
        resetAccumulator();
        nextBit();
        // A single 1 bit is vertical mode with offset 0.
        if (codeValue == 1) {
            processVertical(0);
            return;
        }
        
        nextBit();
        nextBit();
        int offset;
        switch(codeValue) {
            // At three bits, 2 (read 0, 1, 0) is vertical -1, 4 (read 0, 0, 1) is horizontal mode,
            // and 6 is vertical +1.
            case 2: offset = -1; break;
            case 4: decodeHorizontalMode(); return;
            case 6: processVertical(1); return;
            default:
                // Four bits giving 8, read as 0, 0, 0, 1, select pass mode.
                nextBit();
                if (codeValue == 8) {
                    decodePassMode();
                    return;
                }
                
                nextBit();
                nextBit();
                switch(codeValue) {
                    // At six bits, 16 is vertical -2 and 48 is vertical +2.
                    case 16: offset = -2; break;
                    case 48: processVertical(2); return;
                    default:
                        nextBit();
                        switch(codeValue) {
                            // At seven bits, 32 is vertical -3 and 96 is vertical +3.
                            case 32: offset = -3; break;
                            case 96: offset = 3; break;
                            default:
                                nextBit();
                                nextBit();
                                nextBit();
                                // After ten bits, only the value 960 is accepted, and it ends the
                                // row. Any other pattern fails with the first error message.
                                if (codeValue == 960) {
                                    handleEol();
                                    return;
                                } else {
                                    throw new ImageParsingException(errorMessages[0]);
                                }
                        }
                }
        }
        
        // The cases that only set offset share this single call.
        processVertical(offset);
    }

    /** Decodes a horizontal mode. */
    private void decodeHorizontalMode() {
        // Horizontal mode carries two runs in the order of the current color. addChange flips
        // whiteRun after the first run, so the second call reads the other table. When whiteRun is
        // set, a white run then a black run is read, and the flag decides whether the method
        // returns there. Otherwise a black run then a white run is read.
        if (whiteRun) {
            decodeWhiteRun();
            decodeBlackRun();
            if (!TiffImageBase.alwaysTrue) {
                return;
            }
        }
        
        decodeBlackRun();
        decodeWhiteRun();
    }

    /** Decodes one run length using the white run codes. */
    private void decodeWhiteRun() {
        // Matches the CCITT white run-length codes, growing the code from 4 bits to 12 and testing
        // after each length. Bits accumulate lowest-first, so code 0111 read in order gives 14 and
        // a run of 2. Terminating codes pass lengths 0 to 63 to addChange, and make-up codes pass
        // multiples of 64 to decodeHorizontal.
        resetAccumulator();
        nextBit();
        nextBit();
        nextBit();
        nextBit();
        switch(codeValue) {
            case 1: addChange(3); return;
            case 3: addChange(5); return;
            case 7: addChange(6); return;
            case 13: addChange(4); return;
            case 14: addChange(2); return;
            case 15: addChange(7); return;
            default:
                nextBit();
                switch(codeValue) {
                    case 2: addChange(11); return;
                    case 5: addChange(9); return;
                    case 9: decodeHorizontal(128); return;
                    case 25: addChange(8); return;
                    case 27: decodeHorizontal(64); return;
                    case 28: addChange(10); return;
                    default:
                        nextBit();
                        switch(codeValue) {
                            case 4: addChange(12); return;
                            case 6: decodeHorizontal(1664); return;
                            case 11: addChange(14); return;
                            case 21: addChange(16); return;
                            case 43: addChange(15); return;
                            case 48: addChange(13); return;
                            case 53: addChange(17); return;
                            case 56: addChange(1); return;
                            case 58: decodeHorizontal(192); return;
                            default:
                                nextBit();
                                switch(codeValue) {
                                    case 8: addChange(20); return;
                                    case 10: addChange(24); return;
                                    case 12: addChange(28); return;
                                    case 16: addChange(23); return;
                                    case 18: addChange(27); return;
                                    case 24: addChange(19); return;
                                    case 96: addChange(22); return;
                                    case 100: addChange(26); return;
                                    case 106: addChange(25); return;
                                    case 114: addChange(18); return;
                                    case 116: addChange(21); return;
                                    case 118: decodeHorizontal(256); return;
                                    default:
                                        nextBit();
                                        switch(codeValue) {
                                            case 20: addChange(39); return;
                                            case 22: decodeHorizontal(576); return;
                                            case 26: addChange(55); return;
                                            case 32: addChange(45); return;
                                            case 36: addChange(53); return;
                                            case 38: decodeHorizontal(448); return;
                                            case 40: addChange(35); return;
                                            case 42: addChange(51); return;
                                            case 44: addChange(63); return;
                                            case 52: addChange(43); return;
                                            case 64: addChange(29); return;
                                            case 72: addChange(33); return;
                                            case 74: addChange(49); return;
                                            case 76: addChange(61); return;
                                            case 80: addChange(47); return;
                                            case 82: addChange(59); return;
                                            case 84: addChange(41); return;
                                            case 88: addChange(31); return;
                                            case 90: addChange(57); return;
                                            case 104: addChange(37); return;
                                            case 108: decodeHorizontal(320); return;
                                            case 148: addChange(40); return;
                                            case 154: addChange(56); return;
                                            case 160: addChange(46); return;
                                            case 164: addChange(54); return;
                                            case 166: decodeHorizontal(512); return;
                                            case 168: addChange(36); return;
                                            case 170: addChange(52); return;
                                            case 172: addChange(0); return;
                                            case 180: addChange(44); return;
                                            case 192: addChange(30); return;
                                            case 200: addChange(34); return;
                                            case 202: addChange(50); return;
                                            case 204: addChange(62); return;
                                            case 208: addChange(48); return;
                                            case 210: addChange(60); return;
                                            case 212: addChange(42); return;
                                            case 216: addChange(32); return;
                                            case 218: addChange(58); return;
                                            case 230: decodeHorizontal(640); return;
                                            case 232: addChange(38); return;
                                            case 236: decodeHorizontal(384); return;
                                            default:
                                                // Beyond eight bits only make-up codes remain. Their
                                                // values match the black table for the shared long
                                                // make-up lengths, such as 128 for 1792.
                                                nextBit();
                                                switch(codeValue) {
                                                    case 50: decodeHorizontal(1472); return;
                                                    case 54: decodeHorizontal(1216); return;
                                                    case 86: decodeHorizontal(960); return;
                                                    case 102: decodeHorizontal(704); return;
                                                    case 150: decodeHorizontal(832); return;
                                                    case 178: decodeHorizontal(1600); return;
                                                    case 182: decodeHorizontal(1344); return;
                                                    case 214: decodeHorizontal(1088); return;
                                                    case 306: decodeHorizontal(1536); return;
                                                    case 310: decodeHorizontal(1280); return;
                                                    case 342: decodeHorizontal(1024); return;
                                                    case 358: decodeHorizontal(768); return;
                                                    case 406: decodeHorizontal(896); return;
                                                    case 434: decodeHorizontal(1728); return;
                                                    case 438: decodeHorizontal(1408); return;
                                                    case 470: decodeHorizontal(1152); return;
                                                    default:
                                                        // Two bits are read before the next test because no
                                                        // white code here is 10 bits long.
                                                        nextBit();
                                                        nextBit();
                                                        switch(codeValue) {
                                                            case 128: decodeHorizontal(1792); return;
                                                            case 384: decodeHorizontal(1856); return;
                                                            case 1408: decodeHorizontal(1920); return;
                                                            default:
                                                                nextBit();
                                                                switch(codeValue) {
                                                                    case 640: decodeHorizontal(2112); return;
                                                                    case 896: decodeHorizontal(2368); return;
                                                                    case 1152: decodeHorizontal(1984); return;
                                                                    case 1664: decodeHorizontal(2240); return;
                                                                    case 1920: decodeHorizontal(2496); return;
                                                                    case 2688: decodeHorizontal(2176); return;
                                                                    case 2944: decodeHorizontal(2432); return;
                                                                    case 3200: decodeHorizontal(2048); return;
                                                                    case 3712: decodeHorizontal(2304); return;
                                                                    case 3968: decodeHorizontal(2560); return;
                                                                    default:
                                                                        // A pattern that matches nothing after 12 bits
                                                                        // returns without recording a run.
                                                                        return;
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /** Decodes one run length using the black run codes. */
    private void decodeBlackRun() {
        // Matches the black run-length codes, growing from 2 bits to 13, with bits accumulated
        // lowest-first. Reading 1, 1 gives 3 and a run of 2; reading 1 then 0 gives 1 and a run of
        // 3. Terminating codes go to addChange and make-up codes go to decodeHorizontal.
        resetAccumulator();
        nextBit();
        nextBit();
        switch(codeValue) {
            case 1: addChange(3); return;
            case 3: addChange(2); return;
            default:
                nextBit();
                switch(codeValue) {
                    case 2: addChange(1); return;
                    case 6: addChange(4); return;
                    default:
                        nextBit();
                        switch(codeValue) {
                            case 4: addChange(6); return;
                            case 12: addChange(5); return;
                            default:
                                nextBit();
                                switch(codeValue) {
                                    case 24: addChange(7); return;
                                    default:
                                        nextBit();
                                        switch(codeValue) {
                                            case 8: addChange(9); return;
                                            case 40: addChange(8); return;
                                            default:
                                                nextBit();
                                                switch(codeValue) {
                                                    case 16: addChange(10); return;
                                                    case 80: addChange(11); return;
                                                    case 112: addChange(12); return;
                                                    default:
                                                        nextBit();
                                                        switch(codeValue) {
                                                            case 32: addChange(13); return;
                                                            case 224: addChange(14); return;
                                                            default:
                                                                nextBit();
                                                                switch(codeValue) {
                                                                    case 48: addChange(15); return;
                                                                    default:
                                                                        nextBit();
                                                                        switch(codeValue) {
                                                                            case 64: addChange(18); return;
                                                                            case 96: addChange(17); return;
                                                                            case 928: addChange(16); return;
                                                                            case 944: addChange(0); return;
                                                                            case 960: decodeHorizontal(64); return;
                                                                            default:
                                                                                nextBit();
                                                                                // At twelve bits, the black table holds both its own
                                                                                // codes and the long make-up codes shared with the
                                                                                // white table, such as 128 for 1792.
                                                                                switch(codeValue) {
                                                                                    case 128: decodeHorizontal(1792); return;
                                                                                    case 160: addChange(23); return;
                                                                                    case 176: addChange(20); return;
                                                                                    case 192: addChange(25); return;
                                                                                    case 384: decodeHorizontal(1856); return;
                                                                                    case 432: addChange(21); return;
                                                                                    case 1408: decodeHorizontal(1920); return;
                                                                                    case 1840: addChange(19); return;
                                                                                    case 1856: addChange(24); return;
                                                                                    case 1888: addChange(22); return;
                                                                                    default:
                                                                                        nextBit();
                                                                                        switch(codeValue) {
                                                                                            case 304: decodeHorizontal(128); return;
                                                                                            case 320: addChange(56); return;
                                                                                            case 352: addChange(30); return;
                                                                                            case 416: addChange(57); return;
                                                                                            case 448: addChange(54); return;
                                                                                            case 576: addChange(52); return;
                                                                                            case 608: addChange(48); return;
                                                                                            case 640: decodeHorizontal(2112); return;
                                                                                            case 672: addChange(44); return;
                                                                                            case 688: addChange(36); return;
                                                                                            case 704: decodeHorizontal(384); return;
                                                                                            case 816: addChange(28); return;
                                                                                            case 832: addChange(60); return;
                                                                                            case 864: addChange(40); return;
                                                                                            case 896: decodeHorizontal(2368); return;
                                                                                            case 1152: decodeHorizontal(1984); return;
                                                                                            case 1184: addChange(50); return;
                                                                                            case 1200: addChange(34); return;
                                                                                            case 1328: addChange(26); return;
                                                                                            case 1376: addChange(32); return;
                                                                                            case 1440: addChange(61); return;
                                                                                            case 1456: addChange(42); return;
                                                                                            case 1632: addChange(62); return;
                                                                                            case 1664: decodeHorizontal(2240); return;
                                                                                            case 1696: addChange(46); return;
                                                                                            case 1712: addChange(38); return;
                                                                                            case 1920: decodeHorizontal(2496); return;
                                                                                            case 2352: decodeHorizontal(192); return;
                                                                                            case 2400: addChange(31); return;
                                                                                            case 2464: addChange(58); return;
                                                                                            case 2656: addChange(49); return;
                                                                                            case 2688: decodeHorizontal(2176); return;
                                                                                            case 2720: addChange(45); return;
                                                                                            case 2736: addChange(37); return;
                                                                                            case 2752: decodeHorizontal(448); return;
                                                                                            case 2864: addChange(29); return;
                                                                                            case 2912: addChange(41); return;
                                                                                            case 2944: decodeHorizontal(2432); return;
                                                                                            case 3200: decodeHorizontal(2048); return;
                                                                                            case 3232: addChange(51); return;
                                                                                            case 3248: addChange(35); return;
                                                                                            case 3264: decodeHorizontal(320); return;
                                                                                            case 3376: addChange(27); return;
                                                                                            case 3392: addChange(59); return;
                                                                                            case 3424: addChange(33); return;
                                                                                            case 3488: decodeHorizontal(256); return;
                                                                                            case 3504: addChange(43); return;
                                                                                            case 3648: addChange(55); return;
                                                                                            case 3680: addChange(63); return;
                                                                                            case 3712: decodeHorizontal(2304); return;
                                                                                            case 3744: addChange(47); return;
                                                                                            case 3760: addChange(39); return;
                                                                                            case 3776: addChange(53); return;
                                                                                            case 3968: decodeHorizontal(2560); return;
                                                                                            default:
                                                                                                nextBit();
                                                                                                switch(codeValue) {
                                                                                                    case 1216: decodeHorizontal(1664); return;
                                                                                                    case 1344: decodeHorizontal(1408); return;
                                                                                                    case 1472: decodeHorizontal(1024); return;
                                                                                                    case 1600: decodeHorizontal(768); return;
                                                                                                    case 1728: decodeHorizontal(512); return;
                                                                                                    case 2368: decodeHorizontal(1280); return;
                                                                                                    case 2496: decodeHorizontal(896); return;
                                                                                                    case 2624: decodeHorizontal(640); return;
                                                                                                    case 2880: decodeHorizontal(1536); return;
                                                                                                    case 3520: decodeHorizontal(1152); return;
                                                                                                    case 5312: decodeHorizontal(1728); return;
                                                                                                    case 5440: decodeHorizontal(1472); return;
                                                                                                    case 5568: decodeHorizontal(1088); return;
                                                                                                    case 5696: decodeHorizontal(832); return;
                                                                                                    case 5824: decodeHorizontal(576); return;
                                                                                                    case 6464: decodeHorizontal(1344); return;
                                                                                                    case 6592: decodeHorizontal(960); return;
                                                                                                    case 6720: decodeHorizontal(704); return;
                                                                                                    case 6976: decodeHorizontal(1600); return;
                                                                                                    case 7616: decodeHorizontal(1216); return;
                                                                                                    default:
                                                                                                        // An unmatched 13-bit pattern returns without
                                                                                                        // recording a run.
                                                                                                        return;
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /** Processes pass mode: moves to the changing element after the current reference position. */
    private void decodePassMode() {
        // Pass mode jumps to the reference change after currentPos without ending the current run.
        // The skipped distance goes into pendingOffset and is added to the next stored run.
        // Example: rowPos 10, currentPos 14 and next reference run 6 give passPos 20 and
        // pendingOffset 10; a following vertical 0 at 25 stores 15, the run from 10 to 25.
        int passPos = currentPos + refChange(refIndex);
        pendingOffset += passPos - rowPos;
        rowPos = passPos;
    }

    /** Handles an end-of-line code. */
    private void handleEol() {
        // Setting rowPos to width ends the row loop in startRow at once, and the width check there
        // then passes.
        rowPos = width;
    }

    /** Resets accumulated value and flags. */
    private void resetAccumulator() {
        // Called before each code, so the accumulated value starts at 0 and the first bit read is
        // worth 1.
        codeValue = 0;
        bitsRead = 0;
        bitMask = 1;
    }

    /** Reads the next bit from the data. */
    private void nextBit() {
        // Bits are taken from each byte most significant first, but added to codeValue
        // lowest-first. After eight bits the cursor moves to bit 0 of the next byte.
        if (isBitSet()) {
            codeValue += bitMask;
        }
        bitIndex++;
        if (bitIndex == 8) {
            bitIndex = 0;
            byteIndex++;
        }
        bitMask = bitMask * 2;
        bitsRead++;
    }

    /** Checks whether the current bit is set. */
    private boolean isBitSet() {
        // bitIndex 0 selects the top bit (128) and 7 the bottom bit (1). dataByte performs the
        // bounds check on byteIndex.
        switch (bitIndex) {
            case 0:
                return (dataByte(byteIndex) & 128) == 128;
            case 1:
                return (dataByte(byteIndex) &  64) ==  64;
            case 2:
                return (dataByte(byteIndex) &  32) ==  32;
            case 3:
                return (dataByte(byteIndex) &  16) ==  16;
            case 4:
                return (dataByte(byteIndex) &   8) ==   8;
            case 5:
                return (dataByte(byteIndex) &   4) ==   4;
            case 6:
                return (dataByte(byteIndex) &   2) ==   2;
            default:
                return (dataByte(byteIndex) &   1) ==   1;
        }
    }
    
    /** Decodes strings with key. */
    private static String xorDecode(char[] encoded) {
        // Each char is XORed with a key that cycles through five values by position, and the
        // result is interned.
        int length = encoded.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 103; break;
                case 1: key = 125; break;
                case 2: key = 122; break;
                case 3: key = 102; break;
                default: key = 26; break;
            }
            encoded[i] = (char) (encoded[i] ^ key);
        }
        return new String(encoded).intern();
    }
    
    /** Converts a string to a char array. */
    private static char[] toCharArrayForXor(String encoded) {
        // A single-character string has its char XORed with 26 here, before xorDecode applies its
        // own key.
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= ((char) 26);
        } 
        
        return chars;
    }
    
    // getters
    
    /** Gets the number of baseChanges. */
    int getBaseCount() {
        // This stays zero until initReference has decoded the first row.
        return baseCount;
    }

    /** Gets base change of the index from baseChanges. */
    int getBaseChange(int index) {
        // Returns one run length of the first decoded row. Even indexes are white runs and odd
        // indexes are black runs.
        return baseChanges[index];
    }
    
    /** Copies the remaining coded bits into the given buffer and returns the number of bits copied. */
    int copyRemaining(byte[] decodedData, int buffPos) {
        // Copies the bits from the cursor up to the end mark into decodedData at buffPos. The copy
        // is left-aligned, so the first copied bit becomes the top bit of decodedData[buffPos],
        // and the cursor itself is not moved.
        int bitOffset = bitIndex;
        if (bitOffset == 0) {
            // Byte aligned: copy whole bytes
            int lengthToCopy = endByteIndex - byteIndex;
            if (lengthToCopy > 0) {
                System.arraycopy(data, byteIndex, decodedData, buffPos, lengthToCopy);
                buffPos += lengthToCopy;
            }
            
            if (endBitIndex != 0) {
                // Shifts bind tighter than &, so the mask is 255 << (8 - endBitIndex). With
                // endBitIndex 3 it keeps the top three bits, 0xE0, of the final byte.
                decodedData[buffPos] = (byte) (toUnsigned(data[endByteIndex]) & 255 << 8 - endBitIndex);
            }
            return lengthToCopy * 8 + endBitIndex;
        } else {
            // Each output byte joins the low 8 - bitOffset bits of one source byte with the top
            // bitOffset bits of the next. The whole copy is therefore shifted left by bitOffset
            // bits.
            int index = byteIndex;
            int length = endByteIndex - index;
            int temp = 8 - bitOffset;
            if (TiffImageBase.alwaysTrue || index < endByteIndex) {
                do {
                    decodedData[buffPos++] = (byte) (toUnsigned(data[index]) << bitOffset | toUnsigned(data[++index]) >> temp);
                } while (index < endByteIndex);
            }

            // The last source byte reached is shifted on its own to fill one more output byte.
            decodedData[buffPos] = (byte) (toUnsigned(data[index]) << bitOffset);
            // The result equals (endByteIndex * 8 + endBitIndex) - (byteIndex * 8 + bitOffset),
            // the bit distance from cursor to end. Example: cursor at byte 5 bit 3 and end at byte
            // 7 bit 2 gives 16 + 2 + 5 - 8 = 15.
            return length * 8 + endBitIndex + temp - 8;
        }
    }
    
    /** Reads consecutive bits. */
    byte readBits(int bitCount) {
        // Returns the next bitCount bits from the cursor as the low bits of a byte and advances
        // the cursor. The mask 255 >> (8 - bitCount) limits bitCount to 1 through 8. The early
        // returns are taken only when the flag is clear.
        boolean alwaysTrue = TiffImageBase.alwaysTrue;
        bitIndex += bitCount;
        int decodedByte;
        // When the bits end exactly on a byte boundary, the rest of the current byte is the value
        // and the cursor moves to the next byte.
        if (bitIndex == 8) {
            // Byte completed
            decodedByte = dataByte(byteIndex);
            bitIndex = 0;
            byteIndex++;
            if (!alwaysTrue) {
                // Remove useless higher bits
                return (byte) ((255 >> 8 - bitCount) & decodedByte);
            }
        }
        
        // Bits that stay inside the current byte are shifted down. Example: bitIndex 2 and
        // bitCount 3 make bitIndex 5, shift right by 3 and mask with 7, giving bits 2 to 4.
        if (bitIndex < 8) {
            decodedByte = dataByte(byteIndex) >> 8 - bitIndex;
            if (!alwaysTrue) {
                // Remove useless higher bits
                return (byte) ((255 >> 8 - bitCount) & decodedByte);
            }
        }
        
        // Bits that cross into the next byte combine the previous byte shifted left with the top
        // bits of the next byte. Example: bitIndex 6 and bitCount 4 become bitIndex 2, joining the
        // last two bits of one byte with the first two of the next under mask 15.
        bitIndex -= 8;
        byteIndex++;
        
        int lowBits = dataByte(byteIndex) >> 8 - bitIndex;
        decodedByte = dataByte(byteIndex - 1) << bitIndex | lowBits;
        // Remove useless higher bits
        return (byte) ((255 >> 8 - bitCount) & decodedByte);
    }
}

/*
 * Turns bytes into PDF417 text-compaction codewords using a state machine over sub-modes. When a
 * character is not in the current sub-mode, a latch or shift value is written first. The values
 * are then paired into codewords. The budgeted forms stop before the first character whose
 * codewords would exceed the budget. They report the characters consumed and the codewords left to
 * the BarCodeEncoder through setStart and setRemaining.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * PDF417 text compaction. Characters become values of the alpha, lower, mixed and punctuation
 * sub-modes (with latches and shifts between them); two values make one codeword 30 * a + b,
 * and an odd count is padded with 29. Encoding starts in the alpha sub-mode.
 */
class RangeEntry {
    private static final int ALPHA = 0;
    private static final int LOWER = 1;
    private static final int MIXED = 2;
    private static final int PUNCT = 3;
    /**
     * A character's position in this string is its value in the mixed sub-mode; the alpha and
     * lower branches also test membership here to decide whether to latch to mixed.
     */
    private static final String MIXED_CHARS = "0123456789&\r\t,:#-.$/+%*=^";
    /**
     * A character's position here is its value in the punctuation sub-mode, and also after a
     * single shift (29) from another sub-mode.
     */
    private static final String PUNCT_CHARS = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";

    private BarCodeEncoder encoder;

    RangeEntry() {
    }

    RangeEntry(BarCodeEncoder encoder) {
        this.encoder = encoder;
    }

    int[] encode(byte[] data) {
        // Integer.MAX_VALUE as the budget lets every character through.
        return encode(data, 0, data.length, Integer.MAX_VALUE);
    }

    int[] encode(byte[] data, int remaining) {
        int[] codewords = encode(data, 0, data.length, remaining);
        encoder.setRemaining(remaining - codewords.length);
        return codewords;
    }

    /** Encodes the encoder's data from its start, within its count. */
    int[] encode() {
        byte[] data = encoder.getData();
        int start = encoder.getStart();
        int[] codewords = encode(data, start, data.length - start, encoder.getCount());
        // The private encode has just set start to the number of characters used, counted from its
        // offset, so adding the old start makes the position absolute in the data.
        encoder.setStart(start + encoder.getStart());
        encoder.setRemaining(encoder.getCount() - codewords.length);
        return codewords;
    }

    /**
     * Encodes the longest prefix whose codewords fit in budget; the number of characters used
     * is passed to the encoder's start when there is an encoder.
     */
    private int[] encode(byte[] data, int offset, int length, int budget) {
        // Each character adds at most four values here, and one more slot is kept for the pad
        // value.
        int[] values = new int[length * 4 + 1];
        int count = 0;
        int used = 0;
        int submode = ALPHA;
        for (int i = 0; i < length; i++) {
            char ch = (char) (data[offset + i] & 0xFF);
            int before = count;
            int mode = submode;
            // Each pass either writes the character's value and breaks, or writes a latch value,
            // switches mode and tries again in the new sub-mode.
            while (true) {
                if (mode == ALPHA) {
                    if (ch == ' ' || (ch >= 'A' && ch <= 'Z')) {
                        values[count++] = ch == ' ' ? 26 : ch - 'A';
                        break;
                    }
                    if (ch >= 'a' && ch <= 'z') {
                        values[count++] = 27;
                        mode = LOWER;
                    } else if (MIXED_CHARS.indexOf(ch) >= 0) {
                        values[count++] = 28;
                        mode = MIXED;
                    } else {
                        values[count++] = 29;
                        values[count++] = PUNCT_CHARS.indexOf(ch);
                        break;
                    }
                } else if (mode == LOWER) {
                    if (ch == ' ' || (ch >= 'a' && ch <= 'z')) {
                        values[count++] = ch == ' ' ? 26 : ch - 'a';
                        break;
                    }
                    // An uppercase letter in the lower sub-mode takes a one-character shift (27),
                    // so the sub-mode stays lower.
                    if (ch >= 'A' && ch <= 'Z') {
                        values[count++] = 27;
                        values[count++] = ch - 'A';
                        break;
                    }
                    if (MIXED_CHARS.indexOf(ch) >= 0) {
                        values[count++] = 28;
                        mode = MIXED;
                    } else {
                        values[count++] = 29;
                        values[count++] = PUNCT_CHARS.indexOf(ch);
                        break;
                    }
                } else if (mode == MIXED) {
                    if (ch == ' ') {
                        values[count++] = 26;
                        break;
                    }
                    if (MIXED_CHARS.indexOf(ch) >= 0) {
                        values[count++] = MIXED_CHARS.indexOf(ch);
                        break;
                    }
                    if (ch >= 'A' && ch <= 'Z') {
                        values[count++] = 28;
                        mode = ALPHA;
                    } else if (ch >= 'a' && ch <= 'z') {
                        values[count++] = 27;
                        mode = LOWER;
                    } else if (i + 1 < length && PUNCT_CHARS.indexOf((char) (data[offset + i + 1] & 0xFF)) >= 0) {
                        values[count++] = 25;
                        mode = PUNCT;
                    } else {
                        values[count++] = 29;
                        values[count++] = PUNCT_CHARS.indexOf(ch);
                        break;
                    }
                } else {
                    if (PUNCT_CHARS.indexOf(ch) >= 0) {
                        values[count++] = PUNCT_CHARS.indexOf(ch);
                        break;
                    }
                    // A character outside punctuation latches back to alpha (29) and is retried
                    // there.
                    values[count++] = 29;
                    mode = ALPHA;
                }
            }
            // The values pair into (count + 1) / 2 codewords. If this character goes past the
            // budget, its values are dropped and the sub-mode is left unchanged. With budget 1,
            // "AB" gives values 0 and 1 and fits, while "ABC" needs two codewords, so C is left
            // out.
            if ((count + 1) / 2 > budget) {
                count = before;
                break;
            }
            submode = mode;
            used = i + 1;
        }
        if (count % 2 != 0) {
            values[count++] = 29;
        }
        int[] codewords = new int[count / 2];
        for (int i = 0; i < codewords.length; i++) {
            // For example, "AB" becomes 0 * 30 + 1 = 1.
            codewords[i] = values[2 * i] * 30 + values[2 * i + 1];
        }
        if (encoder != null) {
            encoder.setStart(used);
        }
        return codewords;
    }
}

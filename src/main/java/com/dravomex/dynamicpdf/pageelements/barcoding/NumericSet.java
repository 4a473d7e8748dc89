package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * Byte compaction for BarCodeEncoder: each group of six bytes becomes five base-900 codewords,
 * the bytes left over one codeword each. The budgeted forms encode as many bytes as fit.
 */
class NumericSet {
    private BarCodeEncoder encoder;

    NumericSet(BarCodeEncoder encoder) {
        this.encoder = encoder;
    }

    int[] encode(byte[] data) {
        return encode(data, 0, data.length);
    }

    int[] encode(byte[] data, int remaining) {
        int n = bytesFitting(data.length, remaining);
        int[] codewords = encode(data, 0, n);
        encoder.setStart(n);
        encoder.setRemaining(remaining - codewords.length);
        return codewords;
    }

    /** Encodes the encoder's data from its start, within its count less the latch. */
    int[] encode() {
        byte[] data = encoder.getData();
        int start = encoder.getStart();
        int budget = encoder.getCount() - 1;
        int n = bytesFitting(data.length - start, budget);
        int[] codewords = encode(data, start, n);
        encoder.setLimit(n);
        encoder.setStart(start + n);
        encoder.setRemaining(budget - codewords.length);
        return codewords;
    }

    private static int[] encode(byte[] data, int offset, int length) {
        int[] result = new int[codewordCount(length)];
        int count = 0;
        int i = 0;
        for (; i + 6 <= length; i += 6) {
            long value = 0;
            for (int j = 0; j < 6; j++) {
                value = (value << 8) | (data[offset + i + j] & 0xFF);
            }
            for (int j = 4; j >= 0; j--) {
                result[count + j] = (int) (value % 900);
                value /= 900;
            }
            count += 5;
        }
        for (; i < length; i++) {
            result[count++] = data[offset + i] & 0xFF;
        }
        return result;
    }

    private static int codewordCount(int length) {
        return (length / 6) * 5 + length % 6;
    }

    private static int bytesFitting(int length, int budget) {
        int n = length;
        while (n > 0 && codewordCount(n) > budget) {
            n--;
        }
        return n;
    }
}

package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * Numeric compaction of a run of digits for BarCodeEncoder; the budgeted forms encode as many
 * digits as fit and report the digits used (start) and the codewords left (remaining).
 */
class MixedSet {
    private BarCodeEncoder encoder;

    MixedSet(BarCodeEncoder encoder) {
        this.encoder = encoder;
    }

    int[] encode(byte[] data) {
        return NumericEncoder.encode(data, 0, data.length);
    }

    int[] encode(byte[] data, int remaining) {
        int n = NumericEncoder.digitsFitting(data.length, remaining);
        int[] codewords = NumericEncoder.encode(data, 0, n);
        encoder.setStart(n);
        encoder.setRemaining(remaining - codewords.length);
        return codewords;
    }

    /** Encodes the encoder's data from its start, within its count less the latch. */
    int[] encode() {
        byte[] data = encoder.getData();
        int start = encoder.getStart();
        int budget = encoder.getCount() - 1;
        int n = NumericEncoder.digitsFitting(data.length - start, budget);
        int[] codewords = NumericEncoder.encode(data, start, n);
        encoder.setStart(start + n);
        encoder.setRemaining(budget - codewords.length);
        return codewords;
    }
}

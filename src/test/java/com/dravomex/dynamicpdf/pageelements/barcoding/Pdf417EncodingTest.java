package com.dravomex.dynamicpdf.pageelements.barcoding;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Codewords of the PDF417 encoding steps, checked against the worked examples of the PDF417
 * standard ("PDF417" in text compaction, "000213298174000" in numeric compaction).
 */
public class Pdf417EncodingTest {

    @Test
    public void textCompactionSwitchesToMixedForDigits() {
        int[] codewords = new BarCodeEncoder("PDF417".getBytes(), Compaction.TEXT).encode();
        assertArrayEquals(new int[] {453, 178, 121, 239}, codewords);
    }

    @Test
    public void automaticCompactionLatchesToNumericForLongDigitRuns() {
        int[] codewords = new BarCodeEncoder("000213298174000".getBytes(), Compaction.AUTOMATIC).encode();
        assertArrayEquals(new int[] {900, 902, 1, 624, 434, 632, 282, 200}, codewords);
    }

    @Test
    public void automaticCompactionOfEmptyDataGivesOnlyTheTextLatch() {
        int[] codewords = new BarCodeEncoder(new byte[0], Compaction.AUTOMATIC).encode();
        assertArrayEquals(new int[] {900}, codewords);
    }

    @Test
    public void errorCorrectionLevel1GivesFourReedSolomonCodewords() {
        int[] ec = ErrorCorrectionEncoder.computeCodewords(new int[] {5, 453, 178, 121, 239}, ErrorCorrection.LEVEL1);
        // lowest degree first; the symbol appends them in reverse: 452 327 657 619
        assertArrayEquals(new int[] {619, 657, 327, 452}, ec);
    }
}

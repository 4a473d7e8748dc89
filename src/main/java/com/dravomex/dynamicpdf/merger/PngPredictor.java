/*
 * Inflates zlib data and reverses PNG row filters one row at a time for a FilterDecoder. Each
 * nextRow call inflates a row into currentRow, reads its first byte as the filter type, restores
 * the rest against the previous restored row, then swaps buffers. The returned array stays valid
 * through the next call and is overwritten by the one after.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class PngPredictor extends FilterDecoder {

    private Inflater inflater;
    private byte[] priorRow;
    private byte[] currentRow;

    private final static String errorPrefix = decodeChars(prepareChars(""));

    PngPredictor(byte[] compressedData, int offset, int len, int size,
        ContentItems index, ContentItems widths) {
        super(size, index, widths, 1);
        this.currentRow = new byte[super.getRowSize()];
        // Both buffers have the row size. priorRow starts as zeros, so the first row's up-based
        // filters see an all-zero row above.
        this.priorRow = new byte[super.getRowSize()];
        inflater = new Inflater();
        inflater.setInput(compressedData, offset, len);
    }

    /**
     * Returns whichever of left, up and up-left is closest to left+up-upLeft, preferring left,
     * then up, on ties. For example, 10, 20, 15 gives p=15 and distances 5, 5, 0, so up-left wins.
     */
    private byte paeth(byte a, byte b, byte c) {
        // PNG predictors work on unsigned byte values
        int left = a & 0xff;
        int up = b & 0xff;
        int upLeft = c & 0xff;
        int p = left + up - upLeft;
        int pa = Math.abs(p - left);
        int pb = Math.abs(p - up);
        int pc = Math.abs(p - upLeft);
        if (pa <= pb && pa <= pc) {
            return a;
        } else if (pb <= pc) {
            return b;
        } else {
            return c;
        }
    }

    private static String decodeChars(char[] chars) {
        int length = chars.length;
        for (int x = 0; length > x; x++) {
            int key;
            switch (x % 5) {
            case 0:
                key = 113;
                break;
            case 1:
                key = 97;
                break;
            case 2:
                key = 103;
                break;
            case 3:
                key = 54;
                break;
            default:
                key = 4;
            }
            chars[x] ^= key;
        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) chars[0] ^= 4;
        return chars;
    }

    @Override
    protected byte[] nextRow() {
        boolean rtl = PdfObject.rtl;

        try {
            if (inflater != null) {
                inflater.inflate(currentRow, 0, currentRow.length);
                // Once the stream is finished the inflater is released, and later calls skip
                // inflating.
                if (inflater.finished()) {
                    inflater.end();
                    inflater = null;
                }
            }
        } catch (DataFormatException e) {
            throw new GeneratorException(errorPrefix + e);
        }

        // Byte 0 holds the filter type and data starts at index 1, so the first data byte has no
        // left neighbour. Any other type value leaves the row unchanged.
        switch (currentRow[0]) {
        case 0:
            break;
        case 1:
            int index = 2;
            if( rtl || index < currentRow.length){
                do{
                    currentRow[index] += currentRow[index - 1];
                }while(++ index < currentRow.length);
            }
            break;
        case 2:
            index = 1;
            if( rtl ||  index < currentRow.length){
                do {
                    currentRow[index] += priorRow[index];
                }while(++ index < currentRow.length);
            }
            break;
        case 3:
            currentRow[1] += (byte) ((priorRow[1] & 0xff) / 2);
            index = 2;
            if( rtl ||index < currentRow.length){
                do {
                    // Byte addition wraps modulo 256; for example, above 200 and left 100 give
                    // (300)/2 = 150 added.
                    currentRow[index] += (byte) (((priorRow[index] & 0xff) + (currentRow[index - 1] & 0xff)) / 2);
                }while(++index<currentRow.length);
            }
            break;
        case 4:
            // With left and up-left taken as zero, the predictor returns the byte above.
            currentRow[1] += paeth((byte) 0, priorRow[1], (byte) 0);
            index = 2;
            if( rtl || index < currentRow.length){
                do{
                    currentRow[index] += paeth(currentRow[index - 1], priorRow[index], priorRow[index - 1]);
                }while(++index<currentRow.length);
            }
            break;
        }

        // Swapping makes the restored row the next call's prior row and reuses the old prior
        // buffer as scratch.
        byte[] tempRow = priorRow;
        priorRow = currentRow;
        currentRow = tempRow;

        return priorRow;

    }
}

/*
 * Inflates zlib data one row at a time for a FilterDecoder and undoes a running byte difference
 * across each whole row. There is no per-row filter type byte: from index 1 on, every byte adds
 * the already restored byte before it. One buffer is returned and overwritten on each call.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class SubPredictor extends FilterDecoder {

    private Inflater inflater;
    private byte[] rowBuffer;

    private final static String errorPrefix = decodeChars(prepareChars(""));
    
    SubPredictor(byte[] compressedData, int offset, int length, int size,
        ContentItems index, ContentItems widths) {
        super(size, index, widths, 0);
        rowBuffer = new byte[super.getRowSize()];
        inflater = new Inflater();
        inflater.setInput(compressedData, offset, length);

    }
    
    /**
     * XORs each character with a key that repeats every five positions, then interns the result.
     */
    private static String decodeChars(char[] chars) {
        int length = chars.length;
        for (int x = 0; length > x; x++) {
             int key;
            switch (x % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                key = 63;
            }
            chars[x] ^= key;
    }
        return new String(chars).intern();
}

   private static char[] prepareChars(String s) {
       char[] chars = s.toCharArray();
       if (chars.length < 2) chars[0] ^= 63;
       return chars;
   }

    @Override
    protected byte[] nextRow() {

        try {
            if (inflater != null) {
                inflater.inflate(rowBuffer, 0, rowBuffer.length);
                // Once the stream finishes the inflater is released, and later calls skip
                // inflating.
                if (inflater.finished()) {
                    inflater.end();
                    inflater = null;
                }
            }
        } catch (DataFormatException e) {
            // Inflation errors are rethrown as GeneratorException with a fixed prefix.
            throw new GeneratorException(errorPrefix + e);
        }

        // For example, inflated bytes 5, 3, 2 become 5, 8, 10; sums wrap modulo 256.
        int index = 1;
        if( PdfObject.rtl || index < rowBuffer.length){
            do {
                rowBuffer[index] += rowBuffer[index - 1];
            } while (++ index < rowBuffer.length);
        }

        return rowBuffer;

    }
}

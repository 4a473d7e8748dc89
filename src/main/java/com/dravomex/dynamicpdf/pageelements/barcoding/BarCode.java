package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.BitSet;

/**
 * Packs a bar code's module matrix into image bytes: one bit a module, most significant bit
 * first, each row padded to a whole byte. A clear bit is a bar (painted), a set bit a space.
 */
class BarCode {
    private BarCode() {
    }

    static byte[] toImageBytes(BitSet bits, int bitCount, int width, int height) {
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int bit = row * width + col;
                if (bit >= bitCount || bits.get(bit)) {
                    data[row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        return data;
    }
}

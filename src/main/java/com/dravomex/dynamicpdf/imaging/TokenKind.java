package com.dravomex.dynamicpdf.imaging;

/**
 * Reads the markers of JPEG data. readMarker skips what is left of the current marker segment,
 * finds the next marker and, for a marker with a segment, reads its length, leaving the reader
 * at the segment's first byte.
 */
class TokenKind {
    private byte[] data;
    private int position;
    private int segmentEnd;

    TokenKind(byte[] data) {
        this.data = data;
    }

    int readMarker() {
        position = Math.max(position, segmentEnd);
        while (position < data.length && (data[position] & 255) != 255) {
            position++;
        }
        // fill bytes: any number of 0xFF before the marker code
        while (position < data.length && (data[position] & 255) == 255) {
            position++;
        }
        if (position >= data.length) {
            throw new ImageParsingException("Invalid JPEG data.");
        }
        int marker = data[position++] & 255;
        segmentEnd = position;
        // SOI, EOI, RSTn and TEM stand alone
        if (marker != 216 && marker != 217 && (marker < 208 || marker > 215) && marker != 1) {
            segmentEnd = position + readShort();
        }
        return marker;
    }

    byte readByte() {
        return data[position++];
    }

    int readShort() {
        int value = (data[position] & 255) << 8 | data[position + 1] & 255;
        position += 2;
        return value;
    }

    void skip(int count) {
        position += count;
    }
}

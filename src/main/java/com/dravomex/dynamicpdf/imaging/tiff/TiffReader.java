package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;

/**
 * Reads the first image file directory (IFD) of TIFF data. moveTo selects the entry of a tag;
 * the read methods then give that entry's values.
 */
public class TiffReader {
    private byte[] data;
    private boolean littleEndian;
    private int directory;
    private int entry = -1;

    public TiffReader(byte[] data) {
        this.data = data;
        if (data.length < 8 || data[0] != data[1] || data[0] != 'I' && data[0] != 'M') {
            throw new ImageParsingException("Invalid TIFF data.");
        }
        littleEndian = data[0] == 'I';
        directory = readInt(4);
    }

    public boolean isLittleEndian() {
        return littleEndian;
    }

    private int readUnsigned(int offset, int size) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            int b = data[offset + (littleEndian ? size - 1 - i : i)] & 255;
            value = value << 8 | b;
        }
        return value;
    }

    private int readInt(int offset) {
        return readUnsigned(offset, 4);
    }

    public boolean moveTo(int tag) {
        int count = readUnsigned(directory, 2);
        for (int i = 0; i < count; i++) {
            int p = directory + 2 + i * 12;
            if (readUnsigned(p, 2) == tag) {
                entry = p;
                return true;
            }
        }
        return false;
    }

    // BYTE, ASCII, SHORT, LONG, RATIONAL and UNDEFINED values are 1, 1, 2, 4, 8 and 1 bytes
    private int valueSize() {
        switch (readUnsigned(entry + 2, 2)) {
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 8;
            default:
                return 1;
        }
    }

    private int valueCount() {
        return readInt(entry + 4);
    }

    // values of up to four bytes are held in the entry itself
    private int valueOffset() {
        return valueSize() * valueCount() <= 4 ? entry + 8 : readInt(entry + 8);
    }

    // The first value of the entry.
    public int readShort() {
        return readIntArray()[0];
    }

    // The values of the entry; a RATIONAL gives its numerator and denominator.
    public int[] readIntArray() {
        int size = Math.min(valueSize(), 4);
        int count = valueCount() * (valueSize() == 8 ? 2 : 1);
        int[] values = new int[count];
        for (int i = 0, p = valueOffset(); i < count; i++, p += size) {
            values[i] = readUnsigned(p, size);
        }
        return values;
    }

    // The values as bytes, 16-bit values by their high byte; the three planes of a ColorMap
    // (tag 320) are interleaved into RGB triples.
    public byte[] readByteArray() {
        int[] values = readIntArray();
        int shift = valueSize() == 2 ? 8 : 0;
        byte[] bytes = new byte[values.length];
        int planes = readUnsigned(entry, 2) == 320 ? 3 : 1;
        int n = values.length / planes;
        for (int i = 0; i < values.length; i++) {
            bytes[(i % n) * planes + i / n] = (byte) (values[i] >> shift);
        }
        return bytes;
    }

    public void readBytes(int offset, byte[] buffer, int position, int count) {
        if (offset < 0 || offset + count > data.length) {
            throw new ImageParsingException("Invalid TIFF strip data.");
        }
        System.arraycopy(data, offset, buffer, position, count);
    }
}

package com.dravomex.dynamicpdf.imaging;

/**
 * Reads the chunks of PNG data. After readFirstChunkType or readChunkType the reader stands at the
 * start of the chunk's data; getPosition and getLength give the data's place.
 */
class PngChunkReader {
    private byte[] data;
    private int position;
    private int chunkStart;
    private int length;

    PngChunkReader(byte[] data) {
        this.data = data;
    }

    // Reads the header of the chunk after the 8-byte signature.
    int readFirstChunkType() {
        position = 8;
        return readHeader();
    }

    // Skips the rest of the current chunk and its CRC, and reads the next chunk header.
    int readChunkType() {
        position = chunkStart + length + 4;
        return readHeader();
    }

    private int readHeader() {
        if (position + 8 > data.length) {
            throw new ImageParsingException("Invalid PNG data.");
        }
        length = readInt();
        int type = readInt();
        chunkStart = position;
        if (length < 0 || chunkStart + length > data.length) {
            throw new ImageParsingException("Invalid PNG data.");
        }
        return type;
    }

    int getPosition() {
        return chunkStart;
    }

    int getLength() {
        return length;
    }

    int readInt() {
        int value = (data[position] & 255) << 24 | (data[position + 1] & 255) << 16 | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
        position += 4;
        return value;
    }

    byte readByte() {
        return data[position++];
    }

    // the whole data of the current chunk
    byte[] readBytes() {
        byte[] bytes = new byte[length];
        System.arraycopy(data, chunkStart, bytes, 0, length);
        position = chunkStart + length;
        return bytes;
    }
}

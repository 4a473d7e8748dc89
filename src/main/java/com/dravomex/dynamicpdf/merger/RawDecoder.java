/*
 * Serves uncompressed rows by copying consecutive row-sized slices from the source, advancing the
 * offset on each call; the same buffer is returned and overwritten every time.
 */
package com.dravomex.dynamicpdf.merger;

class RawDecoder extends FilterDecoder {

    private byte[] source;
    private int offset;
    private byte[] buffer;

    RawDecoder(byte[] source, int offset, int len, int size,
        ContentItems index, ContentItems widths) {
        super(size, index, widths, 0);
        this.buffer = new byte[super.getRowSize()];
        this.source = source;
        this.offset = offset;
    }

    @Override
    protected byte[] nextRow() {
        System.arraycopy(source, offset, buffer, 0, buffer.length);
        offset += buffer.length;
        return buffer;
    }
}

package com.dravomex.dynamicpdf.merger;

/**
 * A stream source implementation for a byte array content.
 * 
 */
public class ByteArraySource extends StreamSource {

    private byte[] data;

    /**
     * Constructor
     * 
     * @param data
     *            A byte array containing the input data.
     */

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    // see StreamSource
    @Override
    public DocumentContext createStream() {
        return new BytesDataSource(data);
    }

}

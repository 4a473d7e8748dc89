package com.dravomex.dynamicpdf.io;

/**
 * Reads bytes from a byte array.
 */
public class ByteArrayByteReader extends ByteReader {
	public ByteArrayByteReader(byte[] data) {
		super(data);
	}
}

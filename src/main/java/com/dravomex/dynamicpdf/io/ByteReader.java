package com.dravomex.dynamicpdf.io;

/**
 * Reads bytes from a source held in memory, from a position that can be set.
 */
public abstract class ByteReader {
	private byte[] data;
	private int position = 0;

	protected ByteReader(byte[] data) {
		this.data = data;
	}

	public int length() {
		return data.length;
	}

	/**
	 * Reads the byte at the current position.
	 * @return The byte as a value from 0 to 255, or -1 at the end of the data.
	 */
	public int read() {
		if (position >= data.length)
			return -1;
		return data[position++] & 0xFF;
	}

	public void read(byte[] buffer, int offset, int length) {
		System.arraycopy(data, position, buffer, offset, length);
		position += length;
	}

	public void seek(int position) {
		this.position = position;
	}

	public void close() {
	}
}

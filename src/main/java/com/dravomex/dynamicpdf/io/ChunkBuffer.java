/*
 * Collects appended bytes in one growing array, and toByteArray gives a copy trimmed to the bytes
 * written.
 */
package com.dravomex.dynamicpdf.io;

/**
 * A byte buffer that grows as chunks of data are appended to it.
 */
public class ChunkBuffer {
	private byte[] data;
	private int size = 0;

	public ChunkBuffer(int capacity) {
		data = new byte[capacity > 0 ? capacity : 16];
	}

	public void write(byte[] bytes, int offset, int length) {
		if (size + length > data.length) {
			// Grows to twice the old size, or to the exact need if that is more: a 16-byte array
			// holding 10 bytes that gets 30 more becomes max(32, 40) = 40 bytes.
			byte[] larger = new byte[Math.max(data.length * 2, size + length)];
			System.arraycopy(data, 0, larger, 0, size);
			data = larger;
		}
		System.arraycopy(bytes, offset, data, size, length);
		size += length;
	}

	public int size() {
		return size;
	}

	public byte[] toByteArray() {
		byte[] bytes = new byte[size];
		System.arraycopy(data, 0, bytes, 0, size);
		return bytes;
	}
}

/*
 * Serves a whole PDF held in a byte array through RandomAccessSource, with one read position that
 * read, skip and seek move. Stream input is first copied fully into an array by readAll.
 */
package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a PDF held in memory.
 */
class ByteReader extends RandomAccessSource {
	private byte[] data;
	private int position = 0;

	ByteReader(byte[] data) {
		this.data = data;
	}

	ByteReader(ByteArrayInputStream stream) {
		this(readAll(stream));
	}

	static byte[] readAll(InputStream stream) {
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Copying stops when read returns no bytes.
			while ((n = stream.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new MergerException(e.toString());
		}
	}

	@Override
	public void close() {
	}

	@Override
	public int getFilePointer() {
		return position;
	}

	@Override
	public int length() {
		return data.length;
	}

	@Override
	public int read() {
		// Bytes come back as 0 to 255, so -1 can only mean the end.
		return position < data.length ? data[position++] & 0xff : -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		// At or past the end n is zero or less and -1 is returned.
		int n = Math.min(length, data.length - position);
		if (n <= 0)
			return -1;
		System.arraycopy(data, position, buffer, offset, n);
		position += n;
		return n;
	}

	@Override
	public void seek(int position) {
		// No range check: a position past the end just makes reads return -1.
		this.position = position;
	}

	@Override
	public int skip(int length) {
		// skip never moves backwards or past the end, e.g. with 10 bytes left a request of 50
		// skips 10.
		int n = Math.max(0, Math.min(length, data.length - position));
		position += n;
		return n;
	}
}

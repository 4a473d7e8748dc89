package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A range of a byte array written as part of an object of the linearized output.
 */
class BytesSegment extends WriteSource {
	private byte[] data;
	private int offset;
	private int length;

	BytesSegment(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	@Override
	void writeTo(OutputStream output) {
		try {
			output.write(data, offset, length);
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}

	@Override
	int length() {
		return length;
	}
}

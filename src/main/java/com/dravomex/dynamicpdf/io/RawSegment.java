package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The bytes of an object written between its references and streams of the linearized output.
 */
class RawSegment extends WriteSource {
	private byte[] data;
	private int offset;
	private int length;

	RawSegment(byte[] data, int offset, int length) {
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

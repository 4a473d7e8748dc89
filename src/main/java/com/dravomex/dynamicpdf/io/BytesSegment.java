package com.dravomex.dynamicpdf.io;

/**
 * A range of a byte array written as part of an object of the linearized output.
 */
class BytesSegment extends RawSegment {
	BytesSegment(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
}

package com.dravomex.dynamicpdf;

/**
 * Wraps DER elements in a SEQUENCE.
 */
class SequenceEncoder {

	SequenceEncoder() {
	}

	static byte[] wrap(byte[] content) {
		return new DerEncoder().encode((byte) 0x30, content);
	}
}

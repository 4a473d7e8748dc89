package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Writes and reads DER (ASN.1) tag-length-value elements.
 */
class DerEncoder {

	DerEncoder() {
	}

	/**
	 * Gets the element of the given tag holding the content.
	 */
	byte[] encode(byte tag, byte[] content) {
		int length = content.length;
		int lengthBytes = length < 128 ? 0 : length < 256 ? 1 : length < 65536 ? 2 : length < 16777216 ? 3 : 4;
		byte[] result = new byte[2 + lengthBytes + length];
		result[0] = tag;
		if (lengthBytes == 0) {
			result[1] = (byte) length;
		} else {
			result[1] = (byte) (0x80 | lengthBytes);
			for (int i = 0; i < lengthBytes; i++)
				result[2 + i] = (byte) (length >>> (8 * (lengthBytes - 1 - i)));
		}
		System.arraycopy(content, 0, result, 2 + lengthBytes, length);
		return result;
	}

	/**
	 * Reads the length that follows a tag.
	 */
	static int readLength(InputStream stream) throws IOException {
		int first = stream.read();
		if (first < 0)
			throw new IOException("Unexpected end of DER data.");
		if (first < 128)
			return first;
		int length = 0;
		for (int i = 0; i < (first & 0x7F); i++) {
			int b = stream.read();
			if (b < 0)
				throw new IOException("Unexpected end of DER data.");
			length = (length << 8) | b;
		}
		return length;
	}
}

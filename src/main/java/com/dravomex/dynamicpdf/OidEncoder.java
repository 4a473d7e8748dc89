package com.dravomex.dynamicpdf;

import java.io.ByteArrayOutputStream;

/**
 * Writes an object identifier (dotted form, e.g. 1.2.840.113549.1.7.2) as a DER
 * element.
 */
class OidEncoder {

	OidEncoder() {
	}

	byte[] encode(String oid) {
		String[] parts = oid.split("\\.");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		writeArc(content, Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]));
		for (int i = 2; i < parts.length; i++)
			writeArc(content, Long.parseLong(parts[i]));
		return new DerEncoder().encode((byte) 6, content.toByteArray());
	}

	// base 128, high bit set on all but the last byte
	private static void writeArc(ByteArrayOutputStream out, long value) {
		int count = 1;
		while ((value >>> (7 * count)) != 0)
			count++;
		for (int i = count - 1; i >= 0; i--) {
			int b = (int) ((value >>> (7 * i)) & 0x7F);
			out.write(i > 0 ? b | 0x80 : b);
		}
	}
}

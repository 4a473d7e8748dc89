/*
 * Turns each byte into two uppercase hexadecimal digits, high nibble first, so the output is twice
 * as long: 0x3C gives '3' then 'C'.
 */
package com.dravomex.dynamicpdf.io;

/**
 * Encodes bytes as hexadecimal digits, two a byte.
 */
public final class HexEncoder {
	private HexEncoder() {
	}

	public static byte[] encode(byte[] data) {
		byte[] hex = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			hex[i * 2] = digit((data[i] >> 4) & 0x0F);
			hex[i * 2 + 1] = digit(data[i] & 0x0F);
		}
		return hex;
	}

	private static byte digit(int value) {
		return (byte) (value < 10 ? '0' + value : 'A' + value - 10);
	}
}

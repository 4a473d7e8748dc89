/*
 * Static Base64 helpers over java.util.Base64.
 */
package com.dravomex.dynamicpdf;

import java.util.Base64;

/**
 * Base64 encoding and decoding (RFC 2045 alphabet).
 */
public final class Base64Codec {
	private Base64Codec() {
	}

	/**
	 * The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
	 * text decodes.
	 */
	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	/**
	 * The basic encoder adds no line breaks.
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}

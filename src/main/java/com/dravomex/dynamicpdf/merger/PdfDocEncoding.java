package com.dravomex.dynamicpdf.merger;

/**
 * Decodes text strings of a PDF: UTF-16BE when they start with the byte order
 * mark, else PDFDocEncoding.
 */
public class PdfDocEncoding {
	// Characters of the codes 0x18-0x1F and 0x80-0xA0 that differ from ISO Latin-1.
	private static final char[] LOW = { '\u02D8', '\u02C7', '\u02C6', '\u02D9', '\u02DD', '\u02DB', '\u02DA', '\u02DC' };
	private static final char[] HIGH = { '\u2022', '\u2020', '\u2021', '\u2026', '\u2014', '\u2013', '\u0192', '\u2044',
			'\u2039', '\u203A', '\u2212', '\u2030', '\u201E', '\u201C', '\u201D', '\u2018', '\u2019', '\u201A', '\u2122',
			'\uFB01', '\uFB02', '\u0141', '\u0152', '\u0160', '\u0178', '\u017D', '\u0131', '\u0142', '\u0153', '\u0161',
			'\u017E', '\uFFFD', '\u20AC' };

	private PdfDocEncoding() {
	}

	public static String decode(byte[] bytes) {
		return decode(bytes, 0, bytes.length);
	}

	public static String decode(byte[] bytes, int offset, int length) {
		if (length >= 2 && bytes[offset] == (byte) 0xFE && bytes[offset + 1] == (byte) 0xFF) {
			StringBuffer text = new StringBuffer((length - 2) / 2);
			for (int i = offset + 2; i + 1 < offset + length; i += 2)
				text.append((char) (((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff)));
			return text.toString();
		}
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			int b = bytes[offset + i] & 0xff;
			if (b >= 0x18 && b <= 0x1F)
				chars[i] = LOW[b - 0x18];
			else if (b >= 0x80 && b <= 0xA0)
				chars[i] = HIGH[b - 0x80];
			else
				chars[i] = (char) b;
		}
		return new String(chars);
	}
}

package com.dravomex.dynamicpdf.merger;

/**
 * Decodes the text of a font without an encoding of its own by the encoding
 * its name implies: the standard Latin text encoding unless the font is a symbol font.
 */
class StandardEncoding {
	private boolean symbolic;

	StandardEncoding(String fontName) {
		symbolic = fontName != null && (fontName.indexOf("Symbol") >= 0 || fontName.indexOf("Dingbats") >= 0);
	}

	String decodeBytes(byte[] bytes) {
		return new String(bytes, 0, bytes.length, java.nio.charset.Charset.forName(symbolic ? "ISO-8859-1" : "windows-1252"));
	}
}

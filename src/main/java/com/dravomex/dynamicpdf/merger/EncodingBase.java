package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.nio.charset.Charset;

/**
 * Decodes the text shown with a font of an existing PDF. Subclasses read the
 * font dictionary and decode by its encoding, differences or character map.
 */
abstract class EncodingBase {
	private static final Charset WIN_ANSI = Charset.forName("windows-1252");
	private static final Charset MAC_ROMAN = Charset.forName("x-MacRoman");
	private static final Charset LATIN = Charset.forName("ISO-8859-1");

	abstract char decodeByte(byte b);

	abstract String decodeText(TextChunk chunk);

	/**
	 * Gets the character of a glyph name.
	 */
	char decodeText(String glyphName) {
		return CodeMap.glyphToChar(glyphName);
	}

	void readFontDict(DocumentContext context, DictionaryEntry entry) {
	}

	Font getFont() {
		return Font.getHelvetica();
	}

	boolean hasDifferences() {
		return false;
	}

	boolean hasEncoding() {
		return false;
	}

	boolean isEncodingSet() {
		return false;
	}

	boolean isSingleByte() {
		return true;
	}

	boolean isTrueType() {
		return false;
	}

	boolean usesCmapEncoding() {
		return false;
	}

	String getDefaultEncodingName() {
		return "WinAnsiEncoding";
	}

	String getAlternateEncodingName() {
		return "MacRomanEncoding";
	}

	String getPrimaryEncodingName() {
		return "StandardEncoding";
	}

	String standardName() {
		return "Symbol";
	}

	String symbolName() {
		return "ZapfDingbats";
	}

	/**
	 * Gets the codes of a chunk the way they are decoded: one byte a code.
	 */
	byte[] preprocessBytes(byte[] bytes) {
		return bytes;
	}

	byte[] normalizeBytes(byte[] bytes) {
		return preprocessBytes(bytes);
	}

	byte[] toByteArray(byte[] bytes) {
		return preprocessBytes(bytes);
	}

	/**
	 * Drops the codes below the space character, which show nothing.
	 */
	byte[] decodeVisibleBytes(byte[] bytes) {
		int count = 0;
		for (int i = 0; i < bytes.length; i++)
			if ((bytes[i] & 0xff) >= 32)
				count++;
		byte[] visible = new byte[count];
		for (int i = 0, j = 0; i < bytes.length; i++)
			if ((bytes[i] & 0xff) >= 32)
				visible[j++] = bytes[i];
		return visible;
	}

	byte[] processBytes(byte[] bytes) {
		return decodeVisibleBytes(bytes);
	}

	byte[] decodeStandard(byte[] bytes) {
		return decodeVisibleBytes(bytes);
	}

	String decodeDefaultText(String text) {
		return new String(text.getBytes(LATIN), WIN_ANSI);
	}

	String decodeAlternateText(String text) {
		return new String(text.getBytes(LATIN), MAC_ROMAN);
	}

	String decodeAlternateBytes(byte[] bytes) {
		return new String(bytes, MAC_ROMAN);
	}

	String decodeStandard(String text) {
		return decodeDefaultText(text);
	}

	String decodeOther(String text) {
		return text;
	}

	String decodeOther(byte[] bytes) {
		return new String(bytes, LATIN);
	}
}

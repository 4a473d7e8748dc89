/*
 * Turns single-byte codes of a simple font into text. A code found in the codes table is read as a
 * glyph name through glyphToChar, which tries a one-character name, the built-in name table, then
 * the uniXXXX and uXXXX forms, and falls back to a space. Any other code is decoded with Mac Roman
 * when the base encoding is MacRomanEncoding and with windows-1252 otherwise.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.Hashtable;

/**
 * Maps the character codes of a simple font to text through the glyph names
 * of its encoding differences; codes without a name use the base encoding.
 */
class CodeMap {
	/**
	 * Pairs of glyph name and character; glyphToChar reads them two at a time.
	 */
	private static final String[] NAMES = { "space", " ", "exclam", "!", "quotedbl", "\"", "numbersign", "#",
			"dollar", "$", "percent", "%", "ampersand", "&", "quotesingle", "'", "parenleft", "(", "parenright", ")",
			"asterisk", "*", "plus", "+", "comma", ",", "hyphen", "-", "period", ".", "slash", "/", "zero", "0",
			"one", "1", "two", "2", "three", "3", "four", "4", "five", "5", "six", "6", "seven", "7", "eight", "8",
			"nine", "9", "colon", ":", "semicolon", ";", "less", "<", "equal", "=", "greater", ">", "question", "?",
			"at", "@", "bracketleft", "[", "backslash", "\\", "bracketright", "]", "asciicircum", "^",
			"underscore", "_", "grave", "`", "braceleft", "{", "bar", "|", "braceright", "}", "asciitilde", "~",
			"bullet", "\u2022", "endash", "\u2013", "emdash", "\u2014", "quoteleft", "\u2018", "quoteright", "\u2019",
			"quotedblleft", "\u201C", "quotedblright", "\u201D", "ellipsis", "\u2026", "Euro", "\u20AC" };
	private static Hashtable glyphs;

	private Hashtable codes;
	private String baseEncoding;

	CodeMap(Hashtable codes, String baseEncoding) {
		this.codes = codes;
		this.baseEncoding = baseEncoding;
	}

	/**
	 * Gets the character of a glyph name, or a space when the name is not known.
	 */
	static char glyphToChar(String name) {
		// The table is built on first use and assigned to glyphs only once it is full.
		if (glyphs == null) {
			Hashtable table = new Hashtable();
			for (int i = 0; i < NAMES.length; i += 2)
				table.put(NAMES[i], NAMES[i + 1]);
			glyphs = table;
		}
		// A one-character name is its own character, e.g. "A" gives 'A'.
		if (name.length() == 1)
			return name.charAt(0);
		if (glyphs.containsKey(name))
			return ((String) glyphs.get(name)).charAt(0);
		try {
			// e.g. uni2022 gives U+2022 and u20AC gives U+20AC; names with non-hex digits fall
			// through to the space.
			if (name.startsWith("uni") && name.length() == 7)
				return (char) Integer.parseInt(name.substring(3), 16);
			if (name.startsWith("u") && name.length() == 5)
				return (char) Integer.parseInt(name.substring(1), 16);
		} catch (NumberFormatException e) {
			// not a Unicode glyph name
		}
		return ' ';
	}

	char lookupChar(byte code) {
		// Codes are keyed as unsigned ints 0 to 255, so byte -1 is looked up as 255.
		Object name = codes.get(new Integer(code & 0xff));
		if (name == null)
			return new String(new byte[] { code }, 0, 1, java.nio.charset.Charset.forName(
					"MacRomanEncoding".equals(baseEncoding) ? "x-MacRoman" : "windows-1252")).charAt(0);
		return glyphToChar((String) name);
	}

	String lookupBytes(byte[] bytes) {
		char[] text = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			text[i] = lookupChar(bytes[i]);
		return new String(text);
	}

	String lookupText(String text) {
		char[] chars = new char[text.length()];
		for (int i = 0; i < chars.length; i++)
			chars[i] = lookupChar((byte) text.charAt(i));
		return new String(chars);
	}
}

/*
 * Builds a code-to-text map by scanning the stream text for bfchar and bfrange sections;
 * decodeChunk then reads a chunk's bytes as codes of one or two bytes and appends the mapped text.
 * Any source code with more than two hex digits switches the whole map to two-byte codes.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.Hashtable;

/**
 * The ToUnicode character map of a font: maps character codes to text. The
 * map is read from the <code>bfchar</code> and <code>bfrange</code> sections.
 */
class DifferencesEncoding {
	private Hashtable map = new Hashtable();
	private int codeLength = 1;

	DifferencesEncoding(byte[] data) {
		// ISO-8859-1 maps each byte to one char, so keywords and hex tokens read back unchanged.
		String text = new String(data, 0, data.length, java.nio.charset.Charset.forName("ISO-8859-1"));
		int position = 0;
		while ((position = text.indexOf("begin", position)) >= 0) {
			boolean range = text.startsWith("beginbfrange", position);
			boolean single = text.startsWith("beginbfchar", position);
			int end = text.indexOf(range ? "endbfrange" : "endbfchar", position);
			// Any other word starting with begin, or a section with no end marker, is stepped over
			// by five characters and the search goes on.
			if ((!range && !single) || end < 0) {
				position += 5;
				continue;
			}
			// Spacing around brackets and between adjoining hex strings makes every token a single
			// hex string or bracket.
			String[] tokens = text.substring(position + (range ? "beginbfrange" : "beginbfchar").length(), end).replace("[", " [ ").replace("]", " ] ")
					.replace("><", "> <").trim().split("\\s+");
			int i = 0;
			while (i + 1 < tokens.length) {
				int first = parseCode(tokens[i]);
				if (single) {
					map.put(new Integer(first), parseText(tokens[i + 1]));
					i += 2;
					continue;
				}
				int last = parseCode(tokens[i + 1]);
				if ("[".equals(tokens[i + 2])) {
					// An array range gives each code from first to last its own string, stopping
					// at last or at the closing bracket, and parsing resumes after that bracket.
					for (int k = 0; first + k <= last && !"]".equals(tokens[i + 3 + k]); k++)
						map.put(new Integer(first + k), parseText(tokens[i + 3 + k]));
					while (!"]".equals(tokens[i])) i++;
					i++;
				} else {
					String start = parseText(tokens[i + 2]);
					for (int code = first; code <= last; code++) {
						// Otherwise only the last char of the start string is incremented, e.g.
						// <20> <22> <0041> maps 0x20, 0x21, 0x22 to A, B, C.
						char lastChar = (char) (start.charAt(start.length() - 1) + (code - first));
						map.put(new Integer(code), start.substring(0, start.length() - 1) + lastChar);
					}
					i += 3;
				}
			}
			position = end;
		}
	}

	private int parseCode(String token) {
		String hex = token.substring(1, token.length() - 1);
		if (hex.length() > 2)
			codeLength = 2;
		return Integer.parseInt(hex, 16);
	}

	private static String parseText(String token) {
		// Text is read as UTF-16 units of four hex digits; a two-digit string gives one char, so
		// <0041> and <41> both give A.
		String hex = token.substring(1, token.length() - 1);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i + 4 <= hex.length(); i += 4)
			text.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
		if (hex.length() == 2)
			text.append((char) Integer.parseInt(hex, 16));
		return text.toString();
	}

	/**
	 * Maps the codes of the chunk to text; unmapped codes give nothing.
	 */
	String decodeChunk(TextChunk chunk, EncodingBase decoder) {
		byte[] bytes = chunk.getBytes();
		StringBuffer text = new StringBuffer();
		for (int i = 0; i + codeLength <= bytes.length; i += codeLength) {
			// Two-byte codes are big-endian, e.g. bytes 0x01 0x02 give 258; a trailing odd byte is
			// ignored.
			int code = codeLength == 2 ? ((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff) : bytes[i] & 0xff;
			Object mapped = map.get(new Integer(code));
			if (mapped != null)
				text.append((String) mapped);
		}
		return text.toString();
	}
}

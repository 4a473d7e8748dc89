package com.dravomex.dynamicpdf.merger;

/**
 * The font descriptor of a font of an existing PDF: decodes the glyph names
 * and codes of the font.
 */
class FontDescriptor {
	private String baseFontName;

	FontDescriptor(String baseFontName, String subtype, CompressedStream fontFile) {
		this.baseFontName = baseFontName;
	}

	/**
	 * Gets the character of a glyph name, or a space when it is not known.
	 */
	char lookupGlyph(String glyphName) {
		return CodeMap.glyphToChar(glyphName);
	}

	String decodeChunk(TextChunk chunk) {
		return new StandardEncoding(baseFontName).decodeBytes(chunk.getBytes());
	}
}

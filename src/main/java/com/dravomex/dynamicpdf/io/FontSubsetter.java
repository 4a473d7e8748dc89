package com.dravomex.dynamicpdf.io;

/**
 * Records the glyphs of a font that the document uses, so that only those are embedded.
 */
public class FontSubsetter {
	private boolean[] glyphsUsed;

	public FontSubsetter(int glyphCount) {
		glyphsUsed = new boolean[glyphCount];
	}

	public boolean[] getGlyphsUsed() {
		return glyphsUsed;
	}

	public void glyphUsed(char glyphIndex) {
		if (glyphIndex < glyphsUsed.length)
			glyphsUsed[glyphIndex] = true;
	}
}

/*
 * Base for fonts: subclasses supply the name, ascender, descender and character widths in
 * thousandths of the font size, and the shared code scales those to a font size for line spacing
 * and text width, hands text to TextLineList for line breaking, and exposes the dictionary keys
 * font programs write. The fourteen standard fonts are created lazily, one shared instance per
 * index, and draw themselves as unembedded Type 1 font dictionaries.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Base of the fonts text is drawn and measured with. Metrics are in units of
 * 1/1000 of the font size; a font writes its PDF objects as a resource and
 * encodes text with its encoder.
 */
public abstract class Font extends Resource {
	public static byte[] text_Type0 = { };
	public static byte[] text_Type1 = { };
	public static byte[] text_CIDFontType2 = { };
	public static byte[] text_BaseFont = { };
	public static byte[] text_Encoding = { };
	public static byte[] text_DescendantFonts = { };
	public static byte[] text_CIDSystemInfo = { };
	public static byte[] text_Registry = { };
	public static byte[] text_Ordering = { };
	public static byte[] text_Supplement = { };
	public static byte[] text_UniJIS_UCS2_H = { };
	public static byte[] text_DW = { };
	public static byte[] text_Widths = { };
	public static byte[] text_FirstChar = { };
	public static byte[] text_LastChar = { };
	public static byte[] text_FontDescriptor = { };
	public static byte[] text_FontName = { };
	public static byte[] text_FontBBox = { };
	public static byte[] text_Flags = { };
	public static byte[] text_ItalicAngle = { };
	public static byte[] text_Ascent = { };
	public static byte[] text_Descent = { };
	public static byte[] text_CapHeight = { };
	public static byte[] text_StemV = { };
	public static byte[] text_CIDSet = { };
	public static byte[] text_CIDToGIDMap = { };

	/**
	 * Cache of the shared standard fonts, indexed by the StandardFont constants and filled by
	 * getStandardFont.
	 */
	private static Font[] standardFonts = new Font[14];

	private Encoder encoder;

	protected Font(Encoder encoder) {
		this.encoder = encoder;
	}

	public Encoder getEncoder() {
		return encoder;
	}

	// ---- keys written by the font programs

	public static byte[] getTypeKey() {
		// The Type, Subtype, Length and Font getters return keys inherited from Resource; the rest
		// return the keys declared above.
		return text_Type;
	}

	public static byte[] getSubtypeKey() {
		return text_SubType;
	}

	public static byte[] getLengthKey() {
		return text_Length;
	}

	public static byte[] getFontValue() {
		return text_Font;
	}

	public static byte[] getBaseFontKey() {
		return text_BaseFont;
	}

	public static byte[] getEncodingKey() {
		return text_Encoding;
	}

	public static byte[] getFontDescriptorValue() {
		return text_FontDescriptor;
	}

	public static byte[] getFontNameKey() {
		return text_FontName;
	}

	public static byte[] getFontBBoxKey() {
		return text_FontBBox;
	}

	public static byte[] getFlagsKey() {
		return text_Flags;
	}

	public static byte[] getItalicAngleKey() {
		return text_ItalicAngle;
	}

	public static byte[] getAscentKey() {
		return text_Ascent;
	}

	public static byte[] getDescentKey() {
		return text_Descent;
	}

	public static byte[] getCapHeightKey() {
		return text_CapHeight;
	}

	public static byte[] getStemVKey() {
		return text_StemV;
	}

	// ---- metrics

	public abstract String getName();

	public String getBaseFontName() {
		return getName();
	}

	public abstract short getAscender();

	public abstract short getDescender();

	public abstract int getGlyphWidth(char c);

	/**
	 * The layout and top/bottom metrics default to the ascender and descender, and the line gap to
	 * zero, so a subclass overrides only the ones it measures differently.
	 */
	public short getLayoutAscender() {
		return getAscender();
	}

	public short getLayoutDescender() {
		return getDescender();
	}

	public short getTop() {
		return getAscender();
	}

	public short getBottom() {
		return getDescender();
	}

	public short getLineGap() {
		return 0;
	}

	public short getUnderlinePosition() {
		return 0;
	}

	public short getUnderlineThickness() {
		return 0;
	}

	public float getAscent() {
		return getAscender();
	}

	public float getDescent() {
		return getDescender();
	}

	/**
	 * Scales the font-unit ascender to the font size: 800 at size 12 gives 800 * 12 / 1000 = 9.6.
	 */
	public float getAscender(float fontSize) {
		return getAscender() * fontSize / 1000.0F;
	}

	public float getDescender(float fontSize) {
		return getDescender() * fontSize / 1000.0F;
	}

	/**
	 * Gets the distance between the baselines of two lines of text.
	 */
	public float getDefaultLeading(float fontSize) {
		// Ascender 800, descender -200 and no gap at size 10 give (800 + 200 + 0) * 10 / 1000 =
		// 10.
		return (getAscender() - getDescender() + getLineGap()) * fontSize / 1000.0F;
	}

	public boolean hasKerning() {
		return false;
	}

	public float getKernValue(char leftChar, char rightChar) {
		return 0.0F;
	}

	/**
	 * Gets the width of the text at the font size, kerned when the font has kerning.
	 */
	public float getTextWidth(char[] text, float fontSize) {
		// Widths and kerning are summed in font units and scaled once at the end: widths 500 and
		// 600 with a kern of -20 at size 12 give (500 + 600 - 20) * 12 / 1000 = 12.96. Kerning is
		// looked up only between a character and the one before it, so the first character adds
		// none.
		float width = 0.0F;
		boolean kerning = hasKerning();
		for (int i = 0; i < text.length; i++) {
			width += getGlyphWidth(text[i]);
			if (kerning && i > 0)
				width += getKernValue(text[i - 1], text[i]);
		}
		return width * fontSize / 1000.0F;
	}

	public LineBreaker getLineBreaker() {
		return null;
	}

	public FontSubsetter getFontSubsetter() {
		return null;
	}

	/**
	 * Breaks the text into the lines that fit the width.
	 */
	public TextLineList getTextLines(char[] text, float width, float height, float fontSize) {
		return new TextLineList(this, text, width, height, fontSize);
	}

	public TextLineList getTextLines(char[] text, int width, int fontSize) {
		// Float.MAX_VALUE as the height leaves only the width to limit the lines.
		return new TextLineList(this, text, width, Float.MAX_VALUE, fontSize);
	}

	// ---- the standard fonts

	static Font getStandardFont(int index) {
		// Locking the cache array makes concurrent first calls create only one font per index; an
		// index outside 0 to 13 throws ArrayIndexOutOfBoundsException.
		synchronized (standardFonts) {
			if (standardFonts[index] == null)
				standardFonts[index] = new StandardFont(index);
			return standardFonts[index];
		}
	}

	public static Font getHelvetica() {
		return getStandardFont(StandardFont.HELVETICA);
	}

	/**
	 * One of the 14 standard Type 1 fonts a viewer provides; it is not embedded.
	 * Its names and metrics are kept as hidden tables.
	 */
	static class StandardFont extends Font {
		static final int HELVETICA = 0;
		static final int HELVETICA_BOLD = 1;
		static final int HELVETICA_OBLIQUE = 2;
		static final int HELVETICA_BOLD_OBLIQUE = 3;
		static final int TIMES_ROMAN = 4;
		static final int TIMES_BOLD = 5;
		static final int TIMES_ITALIC = 6;
		static final int TIMES_BOLD_ITALIC = 7;
		static final int COURIER = 8;
		static final int COURIER_BOLD = 9;
		static final int COURIER_OBLIQUE = 10;
		static final int COURIER_BOLD_OBLIQUE = 11;
		static final int SYMBOL = 12;
		static final int ZAPF_DINGBATS = 13;

		/**
		 * Both tables are indexed by the font constants above.
		 */
		private static byte[][] baseFontNames = { { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { } };
		// per font: ascender, descender, then the widths of the characters from 32 on
		private static short[][] metrics = { { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { }, { } };

		private int index;

		StandardFont(int index) {
			// Standard fonts use the single-byte encoder.
			super(Encoder.getSingleByte());
			this.index = index;
		}

		@Override
		public String getName() {
			return new String(baseFontNames[index]);
		}

		@Override
		public short getAscender() {
			return metrics[index][0];
		}

		@Override
		public short getDescender() {
			return metrics[index][1];
		}

		@Override
		public int getGlyphWidth(char c) {
			// Control characters below space have no width; others are read past the two leading
			// metrics, so 'A' (65) reads metrics[index][2 + 65 - 32], entry 35.
			if (c < 32)
				return 0;
			return metrics[index][2 + c - 32];
		}

		@Override
		public void draw(DocumentWriter writer) {
			writer.writeBeginObject();
			writer.writeDictionaryOpen();
			writer.writeName(text_Type);
			writer.writeName(text_Font);
			writer.writeName(text_SubType);
			writer.writeName(text_Type1);
			writer.writeName(text_BaseFont);
			writer.writeName(baseFontNames[index]);
			// Symbol and ZapfDingbats get no Encoding entry and keep their built-in encodings; the
			// other twelve write the encoder's encoding.
			if (index != SYMBOL && index != ZAPF_DINGBATS)
				getEncoder().drawEncoding(writer);
			writer.writeDictionaryClose();
			writer.writeEndObject();
		}
	}
}

/*
 * Rebuilds plain text for a page from its TextSegment chunks. setContext must run for a page
 * first: it records pageIndex, and loadFonts maps each font resource on that page to a decoder,
 * keyed by resource name plus page number. buildText uses the segment index as that page number,
 * decodes each chunk through the mapped decoder and uses computeOffset and appendSeparator to
 * decide whether a space or a line break goes before it. Chunks whose font was never mapped add no
 * text, and a font named on several pages is read once.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.pageelements.InheritableBoolean;

import java.util.Hashtable;

class TextFlowBuilder {
	private TextSegment[] segments = null;
	private String[] fontNames = null;
	/**
	 * Decoders keyed by the names passed to setContext, shared across pages.
	 */
	private Hashtable fontsByName = new Hashtable();
	/**
	 * Maps resource name plus page number to a key in fontsByName, e.g. F1 on page 3 becomes F13.
	 */
	private Hashtable fontKeysByPage = new Hashtable();
	private int pageIndex = 0;
	private static String[] lookupStrings = {
		decodeChars(splitChars("")),
		decodeChars(splitChars("")),
		decodeChars(splitChars("")),
		decodeChars(splitChars("")),
		decodeChars(splitChars(""))
	};

	/**
	 * Creates count empty segments; count 0 gives an empty array and, with PdfDocument.mode 0, no
	 * iterations.
	 */
	TextFlowBuilder(int count) {
		int index = 0;
		this.segments = new TextSegment[count];
		if (PdfDocument.mode != 0 || index < count) {
			do {
				this.segments[index] = new TextSegment();
			} while (++index < count);
		}
	}

	/**
	 * Float.MIN_VALUE means no position and is returned unchanged. When chunk.isBold() is true,
	 * offset loses leading if spacing is -1 and offset is positive, else loses spacing; with
	 * spacing unset, a negative offset loses leading and any other gains it. When chunk.isItalic()
	 * is true the result is added to lastOffset, or is just lastOffset if the width limit is
	 * unset. Example: bold, spacing 2, offset 700 gives 698; italic with lastOffset 700 and offset
	 * -14 gives 686.
	 */
	private float computeOffset(float offset, float lastOffset, float leading, TextChunk chunk) {
		int mode = PdfDocument.mode;
		if (chunk.isBold()) {
			if (chunk.getSpacing() != Float.MIN_VALUE) {
				if (offset > 0.0f && chunk.getSpacing() == -1.0f) {
					if (offset == Float.MIN_VALUE) {
						return offset;
					}
					offset -= leading;
					if (mode == 0) {
						return chunk.isItalic()
						? chunk.getWidthLimit() != Float.MIN_VALUE ? lastOffset + offset : lastOffset
								: offset;
					}
				}
				if (offset == Float.MIN_VALUE) {
					return offset;
				}
				offset -= chunk.getSpacing();
				if (mode == 0) {
					return chunk.isItalic()
					? chunk.getWidthLimit() != Float.MIN_VALUE ? lastOffset + offset : lastOffset
							: offset;
				}
			}
			if (offset < 0.0f) {
				if (offset == Float.MIN_VALUE) {
					return offset;
				}
				offset -= leading;
				if (mode == 0) {
					return chunk.isItalic()
					? chunk.getWidthLimit() != Float.MIN_VALUE ? lastOffset + offset : lastOffset
							: offset;
				}
			}
			if (offset == Float.MIN_VALUE) {
				return offset;
			}
			offset += leading;
		}
		return chunk.isItalic()
		? chunk.getWidthLimit() != Float.MIN_VALUE ? lastOffset + offset : lastOffset
				: offset;
	}

	/**
	 * Font size is chunk.getOffset(), or 12 when that is 1 or less. A space is chosen when both
	 * offsets share an integer part, when a taller font's threshold (45% of its ascender above
	 * offset) lies within one ascender of the previous line's bottom, or when the two lines'
	 * ascender and descender ranges overlap; none is added if buffer already ends with a space.
	 * Otherwise a newline follows if text is non-empty. Example: 700.4 and 700.9 share 700 and get
	 * a space.
	 */
	private void appendSeparator(float offset, String text, float lastOffset, float lastAscender,
			float lastDescender, TextChunk chunk, String fontKey, StringBuffer buffer) {
		int mode = PdfDocument.mode;
		float fontSize = chunk.getOffset() > 1.0f ? chunk.getOffset() : 12.0f;
		EncodingBase ascenderEncoding = (EncodingBase) this.fontsByName.get(this.fontKeysByPage
				.get(fontKey));
		float ascender = ascenderEncoding.getFont().getAscender(fontSize);
		EncodingBase descenderEncoding = (EncodingBase) this.fontsByName.get(this.fontKeysByPage
				.get(fontKey));
		float descender = descenderEncoding.getFont().getDescender(fontSize);
		float threshold = ascender * 0.45f + offset;
		if (offset == 0.0f || (int) offset == (int) lastOffset) {
			if (buffer.charAt(buffer.length() - 1) == ' ') {
				return;
			}
			buffer.append(' ');
			if (mode == 0) {
				return;
			}
		}
		if (ascender > lastAscender) {
			float lastBottom = lastOffset + descender;
			if ((int) lastBottom <= Math.round(threshold)
					&& threshold - lastBottom <= ascender) {
				if (buffer.charAt(buffer.length() - 1) == ' ') {
					return;
				}
				buffer.append(' ');
				if (mode == 0) {
					return;
				}
			}
		}
		if (lastOffset < offset) {
			int lastTop = (int) (lastAscender + lastOffset);
			if (lastTop >= (int) offset
					&& (int) (descender + offset) <= lastTop) {
				if (buffer.charAt(buffer.length() - 1) == ' ') {
					return;
				}
				buffer.append(' ');
				if (mode == 0) {
					return;
				}
			}
		}
		if (lastOffset > offset && ((int) (lastDescender / 2.0f + lastOffset) <= (int) offset
				|| (int) (offset + ascender / 2.0f) >= (int) lastOffset)) {
			if (buffer.charAt(buffer.length() - 1) == ' ') {
				return;
			}
			buffer.append(' ');
			if (mode == 0) {
				return;
			}
		}
		if (!text.equals("") || text.equals(" ") && chunk.getText() != null) {
			buffer.append("\n");
		}
	}

	/**
	 * Each reference entry takes the next name from names, so names must list one name per
	 * reference entry in order, while direct values are skipped without using a name. A font is
	 * read only when its name is not yet in fontsByName: the first value under key 332800284 is
	 * its type, matched against lookupStrings to choose the decoder, which reads from the resource
	 * entry. Each resolved font then gets its page mapping, and the first mapping for a name and
	 * page is kept.
	 */
	private void loadFonts(PdfDictionary fonts, DocumentContext context,
			String[] names) {
		int mode = PdfDocument.mode;
		DictionaryEntry entry = fonts.getFirstEntry();
		String fontKey = null;
		int nameIndex = 0;
		for (; entry != null; entry = entry.getNext()) {
			PdfDictionary fontDict;
			if (entry.getValue() instanceof PdfReference) {
				fontDict = (PdfDictionary) entry.getValue().resolve(context);
				fontKey = names[nameIndex];
				nameIndex++;
			} else {
				fontDict = null;
			}
			if (fontDict != null) {
				if (!this.fontsByName.containsKey(fontKey)) {
					DictionaryEntry fontEntry = fontDict.getFirstEntry();
					String fontType = null;
					while (fontEntry != null) {
						if (fontEntry.getKey().getNumber() == 332800284) {
							fontType = ((NameToken) fontEntry.getValue()).getText();
						}
						fontEntry = fontEntry.getNext();
						if (fontType != null) {
							break;
						}
					}
					// pick the text decoder that matches the font type
					selectDecoder: {
						if (fontType.equals(lookupStrings[2])
								|| fontType.equals(lookupStrings[3])) {
							CmapTextDecoder cmapDecoder = new CmapTextDecoder();
							cmapDecoder.readFontDict(context, entry);
							this.fontsByName.put(fontKey, cmapDecoder);
							if (mode == 0) {
								break selectDecoder;
							}
						}
						if (fontType.equals(lookupStrings[1])) {
							EncodedFontText encodedText = new EncodedFontText();
							encodedText.readFontDict(context, entry);
							this.fontsByName.put(fontKey, encodedText);
							if (mode == 0) {
								break selectDecoder;
							}
						}
						if (fontType.equals(lookupStrings[0])) {
							SimpleTextDecoder simpleDecoder = new SimpleTextDecoder();
							simpleDecoder.readFontDict(context, entry);
							this.fontsByName.put(fontKey, simpleDecoder);
							if (mode == 0) {
								break selectDecoder;
							}
						}
						if (fontType.equals(lookupStrings[4])) {
							TextFontDecoder textDecoder = new TextFontDecoder();
							textDecoder.readFontDict(context, entry);
							this.fontsByName.put(fontKey, textDecoder);
						}
					}
				}
				if (!this.fontKeysByPage.containsKey(entry.getKey().getText()
						+ "" + String.valueOf(this.pageIndex))) {
					this.fontKeysByPage.put(entry.getKey().getText()
							+ "" + String.valueOf(this.pageIndex), fontKey);
				}
			}
		}
	}

	private static String decodeChars(char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char current = chars[index];
			int mask;
			switch (index % 5) {
			case 0:
				mask = 60;
				break;
			case 1:
				mask = 19;
				break;
			case 2:
				mask = 58;
				break;
			case 3:
				mask = 121;
				break;
			default:
				mask = 46;
				break;
			}
			chars[index] = (char) (current ^ mask);
		}
		return new String(chars).intern();
	}

	private static char[] splitChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 46;
		}
		return chars;
	}

	/**
	 * Index is both the segment and the page number for font lookups. An unmapped font gives null
	 * text and zero metrics. An explicit InheritableBoolean forces a line break (TRUE, moving
	 * offset down by the leading) or a space (FALSE); otherwise, from the second chunk on, a
	 * changed offset goes to appendSeparator when the font is mapped, and an unchanged or unset
	 * one gets a space. An empty segment returns an empty string.
	 */
	String buildText(int index) {
		int mode = PdfDocument.mode;
		StringBuffer buffer = new StringBuffer();
		int chunkIndex = 0;
		float lastOffset;
		float lastAscender;
		float lastDescender;
		if (mode != 0) {
			chunkIndex = 0;
			lastOffset = 0.0f;
			lastAscender = 0.0f;
			lastDescender = 0.0f;
		} else {
			lastOffset = 0.0f;
			lastAscender = 0.0f;
			lastDescender = 0.0f;
			if (chunkIndex >= this.segments[index].getChunks().size()) {
				return buffer.toString();
			}
		}
		do {
			String text = null;
			TextChunk chunk = (TextChunk) this.segments[index].getChunks().get(chunkIndex);
			float widthLimit = chunk.getWidthLimit();
			String fontKey = chunk.getFontName()
			+ "" + String.valueOf(index);
			float defaultLeading;
			float ascender;
			float descender;
			if (this.fontKeysByPage.get(fontKey) != null) {
				float fontSize = 12.0f;
				if (chunk.getOffset() > 1.0f) {
					fontSize = chunk.getOffset();
				}
				Font font = ((EncodingBase) this.fontsByName.get(this.fontKeysByPage
						.get(fontKey))).getFont();
				ascender = font.getAscender(fontSize);
				descender = font.getDescender(fontSize);
				defaultLeading = font.getDefaultLeading(fontSize);
				if (this.fontsByName.get(this.fontKeysByPage
						.get(fontKey)) != null) {
					text = ((EncodingBase) this.fontsByName.get(this.fontKeysByPage
								.get(fontKey))).decodeText(chunk);
				}
			} else {
				text = null;
				defaultLeading = 0.0f;
				ascender = 0.0f;
				descender = 0.0f;
			}
			float offset = this.computeOffset(widthLimit, lastOffset, defaultLeading, chunk);
			separate: {
				if (chunk.getInheritable() != InheritableBoolean.INHERIT) {
					if (chunk.getInheritable() == InheritableBoolean.TRUE) {
						offset = lastOffset - defaultLeading;
						buffer.append("\n");
						if (mode == 0) {
							break separate;
						}
					}
					buffer.append(' ');
					if (mode == 0) {
						break separate;
					}
				}
				if (chunkIndex > 0) {
					if (offset != Float.MIN_VALUE && lastOffset != offset) {
						if (this.fontKeysByPage.get(fontKey) != null
								&& this.fontsByName.get(this.fontKeysByPage
										.get(fontKey)) != null) {
							this.appendSeparator(offset, text, lastOffset,
									lastAscender, lastDescender, chunk, fontKey, buffer);
							if (mode != 0) {
								buffer.append(' ');
							}
						}
					} else {
						buffer.append(' ');
					}
				}
			}
			if (this.fontKeysByPage.get(fontKey) != null
					&& this.fontsByName.get(this.fontKeysByPage
							.get(fontKey)) != null) {
				buffer.append(text);
				// Previous metrics advance only for non-empty text, and lastOffset also skips
				// unset or zero offsets, so empty chunks do not disturb line detection.
				if (!text.equals("")) {
					if (offset != Float.MIN_VALUE
							&& offset != 0.0f) {
						lastOffset = offset;
					}
					lastAscender = ascender;
					lastDescender = descender;
				}
			}
			chunkIndex++;
		} while (chunkIndex < this.segments[index].getChunks().size());
		return buffer.toString();
	}

	/**
	 * Loads fonts only when fonts is non-null, otherwise pageIndex keeps its previous value; names
	 * is stored either way.
	 */
	void setContext(String[] names, PdfDictionary fonts,
			DocumentContext context, int page) {
		if (fonts != null) {
			this.pageIndex = page;
			this.loadFonts(fonts, context, names);
		}
		this.fontNames = names;
	}

	/**
	 * Returns the stored segment object itself, not a copy.
	 */
	TextSegment getSegment(int index) {
		return this.segments[index];
	}
}

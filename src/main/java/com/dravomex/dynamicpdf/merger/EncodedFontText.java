/*
 * Turns text drawn with one font into Java strings and chars. readFontEntry walks the font
 * dictionary and sets singleByte, trueType and hasDescriptor, plus baseFontName, fontSubtype and,
 * where present, a DifferencesEncoding or FontDescriptor. The decode methods then pick a path from
 * those flags: byte-to-char mapping, the differences encoding, the descriptor's glyph lookup or
 * plain charset decoding. They therefore rely on readFontEntry having run first.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.pageelements.InheritableBoolean;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.TrueTypeFontEncoder;

class EncodedFontText extends EncodingBase {

	/**
	 * Loaded by name on first use in hasFontResource and cached here for later lookups.
	 */
	static Class resourceClass;
	private static String[] strings = { decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")) };
	private boolean singleByte = false;
	private boolean trueType = false;
	private boolean customEncoding = false;
	private boolean hasDescriptor = false;
	private String baseFontName = null;
	private Font font = null;
	private CodeMap byteDecoder = null;
	private DifferencesEncoding pdfEncoding = null;
	private FontDescriptor fontDescriptor = null;
	private String fontSubtype = null;
	private Encoder encoder = null;

	/**
	 * A dictionary value yields one name; for an array, each non-null item is read in turn and the
	 * last item's result is returned.
	 */
	private String resolveFontName(DictionaryEntry entry, DocumentContext context) {
		PdfDictionary pdfDictionary = null;
		String result = null;

		if (entry.getValue().resolve(context) instanceof PdfDictionary)
			result = extractFontName((PdfDictionary) entry.getValue().resolve(context), context);

		else if (entry.getValue().resolve(context) instanceof ContentItems) {
			ContentItems array = (ContentItems) entry.getValue().resolve(context);

			for (int count = 0; count < array.getCount(); count++)

				if (array.getItem(count) != null) {
					pdfDictionary = (PdfDictionary) array.getItem(count).resolve(context);
					result = extractFontName(pdfDictionary, context);
				}
		}

		return result;
	}

	/**
	 * Returns at the first entry with key number 821360159, joining the prefix and suffix texts
	 * from its resolved dictionary in that order; returns null when no entry matches.
	 */
	private String extractFontName(PdfDictionary dictionary, DocumentContext context) {
		String namePrefix = null;
		String nameSuffix = null;
		boolean skip = PdfDocument.skipFlag != 0;
		boolean hasDescription = false;

		for (DictionaryEntry loEntry = dictionary.getFirstEntry(); loEntry != null; loEntry = loEntry.getNext()) {
			if (loEntry.getKey().getNumber() == 821360159) {
				PdfDictionary sourceDescriptor = (PdfDictionary) loEntry.getValue().resolve(context);
				DictionaryEntry node = sourceDescriptor.getFirstEntry();
				boolean optional = skip;

				while (optional || node != null) {
					switch (node.getKey().getNumber()) {
					case 912349080:
						((NumberObject) node.getValue()).getInt();
						break;
					case 311768778:
						namePrefix = ((PdfString) node.getValue()).getText();
						if (skip)
							((NumberObject) node.getValue()).getInt();
						break;
					case 264819413:
						nameSuffix = ((PdfString) node.getValue()).getText();
						if (skip) {
							namePrefix = ((PdfString) node.getValue()).getText();
							((NumberObject) node.getValue()).getInt();
						}
						break;
					}

					node = node.getNext();
					optional = false;
				}
				hasDescription = true;

			}

			if (hasDescription)
				return namePrefix + "" + nameSuffix;

		}

		return null;
	}

	/**
	 * Records baseFontName from a name value under key number 738839499 and sets singleByte only
	 * when it equals symbolName() or standardName().
	 */
	private void readFontEntries(PdfDictionary pdfDictionary) {
		for (DictionaryEntry loEntry = pdfDictionary.getFirstEntry(); loEntry != null; loEntry = loEntry.getNext()) {
			if (loEntry.getKey().getNumber() == 738839499) {
				if (loEntry.getValue() instanceof NameToken) {
					this.baseFontName = ((NameToken) loEntry.getValue()).getText();

					if (!this.baseFontName.equals(symbolName()) && !this.baseFontName.equals(standardName()))
						continue;
					this.singleByte = true;
					if (PdfDocument.skipFlag == 0)
						continue;

				}
				if (loEntry.getValue() instanceof PdfDictionary) {
					PdfDictionary sub = (PdfDictionary) loEntry.getValue();

				}

			}
		}
	}

	/**
	 * True when a resource at strings[4] plus the name exists beside the cached class, or the name
	 * equals either fixed name; a missing class surfaces as NoClassDefFoundError.
	 */
	private boolean hasFontResource(String result) {
		String resourcePath = strings[4] + result;
		Class class_;
		if ((class_ = EncodedFontText.resourceClass) == null) {
			try {
				class_ = EncodedFontText.resourceClass = Class.forName(strings[5]);
			}
			catch (ClassNotFoundException exception) {
				throw new NoClassDefFoundError(exception.getMessage());
			}
		}
		if (class_.getResourceAsStream(resourcePath) != null)
			return true;
		if (result.equals(strings[3]) || result.equals(strings[2]))
			return true;
		return false;
	}

	private void loadEncoder() {
		if (this.font != null)
			this.encoder = this.font.getEncoder();
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int count = 0; length > count; count++) {
			switch (count % 5) {
			case 0:
				chars[count] = (char) (chars[count] ^ 0x3b);
				break;
			case 1:
				chars[count] = (char) (chars[count] ^ 0x71);
				break;
			case 2:
				chars[count] = (char) (chars[count] ^ 0x60);
				break;
			case 3:
				chars[count] = (char) (chars[count] ^ 0x5b);
				break;
			default:
				chars[count] = (char) (chars[count] ^ 0x51);
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String toConvert) {
		char[] converted = toConvert.toCharArray();
		if (converted.length < 2) {
			converted[0] = (char) (converted[0] ^ 0x51);

		}
		return converted;
	}

	@Override
	char decodeByte(byte loByte) {
		if (this.customEncoding)
			return this.byteDecoder.lookupChar(loByte);
		if (this.singleByte == true)
			return (char) loByte;
		return ' ';
	}

	@Override
	char decodeText(String data) {

		if (trueType) {
			if (this.hasDescriptor) {
				if (this.fontDescriptor.lookupGlyph(data) != ' ')
					return this.fontDescriptor.lookupGlyph(data);
				else if (this.encoder != null)
					return ((TrueTypeFontEncoder) this.encoder).getUnicodeValue(Integer.valueOf(data, 16));
			}
			else if (customEncoding) {
				int value = Integer.parseInt(data, 16);
				return byteDecoder.lookupChar((byte) value);
			}
		}
		else if (this.hasDescriptor && customEncoding) {
			int value = Integer.parseInt(data, 16);
			return byteDecoder.lookupChar((byte) value);
		}
		return ' ';
	}

	@Override
	String decodeText(TextChunk chunk) {
		byte[] buffer = normalizeBytes(chunk.getBytes());
		boolean hasText = chunk.isVisible();

		if (hasText) {
			buffer = decodeStandard(buffer);
			hasText = false;
		}

		else
			hasText = true;

		if ((this.singleByte) && (this.trueType == false)) {
			if (hasText) {
				if (this.customEncoding) {
					return this.byteDecoder.lookupText(chunk.getText());

				}
				if (this.baseFontName.equals(standardName()))
					return decodeStandard(chunk.getText());
				else
					return decodeOther(chunk.getText());
			}

			if (this.customEncoding)
				return this.byteDecoder.lookupBytes(buffer);
			if (this.baseFontName.equals(standardName()))
				return decodeOther(buffer);
			try {
				// Remaining single-byte fonts decode with the charset named by strings[0]; a
				// failure surfaces as MergerException.
				return new String(buffer, strings[0]);

			}
			catch (Exception ex) {
				throw new MergerException(strings[1]);
			}
		}

		else if ((this.trueType) && (this.hasDescriptor == false)) {
			chunk.setBytes(buffer);
			return this.pdfEncoding.decodeChunk(chunk, this);
		}
		else if (this.hasDescriptor) {
			chunk.setBytes(buffer);
			// TrueType fonts whose base name equals either fixed name use the differences encoding
			// even though a descriptor exists.
			if (this.trueType == true)
				if (this.baseFontName.equals(strings[3]) || this.baseFontName.equals(strings[2]))
					return this.pdfEncoding.decodeChunk(chunk, this);


			return this.fontDescriptor.decodeChunk(chunk);
		}
		else
			try {
				return new String(buffer, strings[0]);
			}
			catch (Exception ex) {
				throw new MergerException(strings[1]);
			}

	}

	/**
	 * The font value must be a reference; entries are switched on key numbers, and when
	 * PdfDocument.skipFlag is set, cases fall through into the next. A base name matching
	 * symbolName() or standardName() sets singleByte and ends the loop through inheritable; a
	 * reference under key 338928268 makes the font TrueType and builds the differences encoding
	 * from that stream's decoded data.
	 */
	void readFontEntry(DocumentContext context, DictionaryEntry entry) {
		boolean skip = PdfDocument.skipFlag != 0;
		CompressedStream dict = null;
		PdfDictionary pdfDictionary = null;
		PdfDictionary fontDict = null;
		InheritableBoolean inheritable = InheritableBoolean.INHERIT;

		if (entry.getValue() instanceof PdfReference) {
			fontDict = (PdfDictionary) entry.getValue().resolve(context);
		}

		for (DictionaryEntry tempEntry = fontDict.getFirstEntry(); tempEntry != null; tempEntry = tempEntry.getNext()) {

			switch (tempEntry.getKey().getNumber()) {
			case 42320626:
				if (!(tempEntry.getValue() instanceof NameToken))
					break;
				((NameToken) tempEntry.getValue()).getText();
				this.font = super.getFont();
				if (!skip)
					break;
			case 95985731:
				if (tempEntry.getValue() instanceof NameToken) {
					this.baseFontName = ((NameToken) tempEntry.getValue()).getText();
					if (!this.baseFontName.equals(symbolName()) && !this.baseFontName.equals(standardName()))
						break;
					this.singleByte = true;
					inheritable = InheritableBoolean.TRUE;
					if (!skip)
						break;
				}
				if (tempEntry.getValue() instanceof CompressedStream) {
					dict = (CompressedStream) tempEntry.getValue();
					if (!skip)
						break;
				}
				pdfDictionary = (PdfDictionary) tempEntry.getValue().resolve(context);
				if (pdfDictionary == null)
					break;
				this.readFontEntries(pdfDictionary);
				if (!skip)
					break;
			case 598973023:
				pdfDictionary = (PdfDictionary) tempEntry.getValue().resolve(context);
				if (pdfDictionary == null)
					break;
				this.readFontEntries(pdfDictionary);
				if (!skip)
					break;
			case 750505570:
				this.fontSubtype = this.resolveFontName(tempEntry, context);
				if (!skip)
					break;
			case 338928268:
				if (tempEntry.getValue() instanceof PdfReference) {
					pdfDictionary = (PdfDictionary) tempEntry.getValue().resolve(context);
					this.trueType = true;
					this.singleByte = false;
					this.pdfEncoding = new DifferencesEncoding(((CompressedStream) pdfDictionary).getDecodedData());
				}

			}

			if (inheritable.getValue() == 1)
				break;
		}

		// Without an embedded stream, a descriptor is built only when the base name has a resource
		// and the subtype exists with its first hyphen not last, e.g. AB-CD passes while AB-
		// returns early.
		if (dict == null) {
			if (this.baseFontName == null || !this.hasFontResource(this.baseFontName)
					|| this.fontSubtype == null || this.fontSubtype.indexOf('-') == (this.fontSubtype.length() - 1))
				return;
		}

		this.hasDescriptor = true;
		this.fontDescriptor = new FontDescriptor(this.baseFontName, this.fontSubtype, dict);
	}

	@Override
	boolean isSingleByte() {
		return this.singleByte;

	}

	@Override
	boolean isTrueType() {
		return this.trueType;

	}

	@Override
	Font getFont() {
		if (this.font != null)
			return this.font;
		return super.getFont();
	}
}

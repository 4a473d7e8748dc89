/*
 * Wraps a font dictionary from a form's default resources as a Font. The constructor resolves the
 * dictionary and reads its name, subtype, first character, widths and descriptor metrics into
 * fields, and the metric getters fall back to Helvetica for whatever was missing. Drawing emits
 * the source dictionary unchanged as its own object.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.NameToken;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.text.Encoder;

/**
 * A font of the default resources of an existing form. Its font dictionary is
 * copied into the new document as it is; text is measured with the widths,
 * ascent and descent the dictionary gives, else with Helvetica.
 */
class FormFontEntry extends Font {
	private PdfDictionary dictionary;
	private String baseFont;
	private boolean composite;
	private int firstChar;
	private float[] widths;
	private Short ascent;
	private Short descent;

	FormFontEntry(PdfObject font, DocumentContext context) {
		super(Encoder.getSingleByte());
		PdfObject value = font.resolve(context);
		// When the font does not resolve to a dictionary, every field stays unset, so name,
		// metrics and widths all come from Helvetica.
		if (!(value instanceof PdfDictionary))
			return;
		dictionary = (PdfDictionary) value;
		for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext()) {
			// Values are resolved before the switch, so indirect references to names, numbers and
			// arrays are followed.
			PdfObject item = entry.getValue().resolve(context);
			switch (entry.getKey().getNumber()) {
			case 42320626: // BaseFont
				if (item instanceof NameToken)
					baseFont = ((NameToken) item).getText();
				break;
			case 332800284: // Subtype
				// composite is true only for a Type0 subtype, and it switches getEncoder to the
				// Unicode encoder.
				composite = item instanceof NameToken && ((NameToken) item).getNumber() == 350685552; // Type0
				break;
			case 111780998: // FirstChar
				if (item instanceof NumberObject)
					firstChar = ((NumberObject) item).getInt();
				break;
			case 396774683: // Widths
				if (item instanceof ContentItems) {
					ContentItems array = (ContentItems) item;
					// Width entries that are not numbers stay 0.
					widths = new float[array.getCount()];
					for (int i = 0; i < widths.length; i++) {
						PdfObject width = array.getItem(i).resolve(context);
						if (width instanceof NumberObject)
							widths[i] = ((NumberObject) width).getFloat();
					}
				}
				break;
			case 598973023: // FontDescriptor
				if (item instanceof PdfDictionary)
					readDescriptor((PdfDictionary) item, context);
				break;
			}
		}
	}

	private void readDescriptor(PdfDictionary descriptor, DocumentContext context) {
		for (DictionaryEntry entry = descriptor.getFirstEntry(); entry != null; entry = entry.getNext()) {
			PdfObject item = entry.getValue().resolve(context);
			if (!(item instanceof NumberObject))
				continue;
			// The float is cut to a short, so an ascent of 718.9 is kept as 718.
			if (entry.getKey().getNumber() == 30292314) // Ascent
				ascent = new Short((short) ((NumberObject) item).getFloat());
			else if (entry.getKey().getNumber() == 77017937) // Descent
				descent = new Short((short) ((NumberObject) item).getFloat());
		}
	}

	/**
	 * Gets the font as its dictionary names it, or null when it names none.
	 */
	Font getFontInfo() {
		// Returns this only when the dictionary had a BaseFont name.
		return baseFont != null ? this : null;
	}

	@Override
	public Encoder getEncoder() {
		return composite ? Encoder.getUnicode() : super.getEncoder();
	}

	@Override
	public String getName() {
		return baseFont != null ? baseFont : Font.getHelvetica().getName();
	}

	@Override
	public short getAscender() {
		return ascent != null ? ascent.shortValue() : Font.getHelvetica().getAscender();
	}

	@Override
	public short getDescender() {
		return descent != null ? descent.shortValue() : Font.getHelvetica().getDescender();
	}

	@Override
	public int getGlyphWidth(char c) {
		if (widths == null)
			return Font.getHelvetica().getGlyphWidth(c);
		// Widths start at firstChar: with firstChar 32, 'A' (65) reads widths[33]. Codes below
		// firstChar or past the array measure 0.
		int index = c - firstChar;
		return index >= 0 && index < widths.length ? (int) widths[index] : 0;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		dictionary.draw(writer);
		writer.writeEndObject();
	}
}

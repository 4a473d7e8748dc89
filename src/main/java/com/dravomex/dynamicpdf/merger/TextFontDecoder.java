/*
 * Decodes the bytes of text chunks for one font, choosing between a differences map, a CMap-based
 * decoder, a base encoding and a fallback charset. parseFontDict must run first: it walks the font
 * dictionary and sets the flags, base encoding, differences map and CMap decoder that decodeByte,
 * decodeText and hasEncoding read later. parseEncodingDict turns differences arrays into a
 * code-to-name table wrapped in a CodeMap. decodeText then tries the CMap decoder, then the
 * differences map, then the alternate or named charset, depending on those flags and on whether
 * the chunk is visible.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.util.Hashtable;

class TextFontDecoder extends EncodingBase
{
	/**
	 * Index 0 is the charset name for visible bytes, index 1 the MergerException text, and indexes
	 * 3 and 5 are font names that map to the base encodings at indexes 4 and 2.
	 */
	private static String[] messages =
	{
		xorDecodeChars(stringToChars("")),
		xorDecodeChars(stringToChars("")),
		xorDecodeChars(stringToChars("")),
		xorDecodeChars(stringToChars("")),
		xorDecodeChars(stringToChars("")),
		xorDecodeChars(stringToChars(""))
	};

	/**
	 * Set when a base encoding name matches one of the two recognised names or when a differences
	 * array has been read; cleared again when a CMap stream is found.
	 */
	private boolean hasDifferences = false;
	private boolean usesCmap = false;
	private Font font = null;
	private String baseEncoding = null;
	private CodeMap differences = null;
	private DifferencesEncoding cmapDecoder = null;
	/**
	 * Set once any differences array has been read, which makes the differences CodeMap take
	 * priority in decodeByte and decodeText.
	 */
	private boolean hasMappings = false;

	/**
	 * This method will parse the encoding dictionary of a font's /Encoding property.
	 * @param encoding a PdfDictionary.
	 * @param context a DocumentContext.
	 */
	private void parseEncodingDict(PdfDictionary encoding,
		DocumentContext context)
	{
		int controlState = PdfDocument.controlState;
		DictionaryEntry dictEntry = encoding.getFirstEntry();
		Hashtable hashtable = null;
		for (; dictEntry != null; dictEntry = dictEntry.getNext())
		{
			// Only the keys 738839499 and 909148531 are handled. The second goes straight to
			// reading a differences array, while the first may carry a base encoding name.
			int keyNumber = dictEntry.getKey().getNumber();
			if (keyNumber != 738839499)
			{
				if (keyNumber != 909148531)
				{
					continue;
				}
			}
			else
			{
				// With controlState 0 this branch only records the base encoding and never reaches
				// the array reading below.
				if (dictEntry.getValue() instanceof NameToken)
				{
					baseEncoding = ( (NameToken) dictEntry.getValue()).
						getText();
					if (!baseEncoding.equals(getPrimaryEncodingName()) &&
						!baseEncoding.equals(getAlternateEncodingName()))
					{
						continue;
					}
					hasDifferences = true;
					if (controlState == 0)
					{
						continue;
					}
				}
				if (!(dictEntry.getValue() instanceof PdfDictionary))
				{
					continue;
				}
				if (controlState == 0)
				{
					continue;
				}
			}
			if (hashtable == null)
			{
				hashtable = new Hashtable();
			}
			ContentItems differencesArray = (ContentItems) dictEntry.getValue().
				resolve(context);
			hasMappings = true;
			int intNum = 0;
			int code = 0;
			// With controlState 0, the loop first checks the end of the array and then reads one
			// item per pass; code is reset for every array, but all arrays share one table.
			boolean readItem = controlState != 0;
			// loop till the array is completely read.
			while (true)
			{
				if (readItem)
				{
					// A number sets the code of the name that follows it: for [32 /space /exclam],
					// 32 maps to space, and the next pass maps 33 to exclam.
					if (differencesArray.getItem(intNum) instanceof
						NumberObject)
					{
						hashtable.put(new Integer( ( (
							NumberObject) differencesArray.getItem(
							intNum)).getInt()),
							((NameToken)
							(differencesArray.getItem(intNum + 1))).getText());
						code = ( (NumberObject) differencesArray.
							getItem(intNum)).getInt();
						intNum += 2;
						if (controlState == 0)
						{
							readItem = false;
							continue;
						}
					}
					// A name with no number before it gets the previous code plus one, so a name
					// at the very start of the array gets code 1.
					hashtable.put(new Integer(++code),
						((NameToken) (differencesArray.getItem(intNum)))
						.getText());
					intNum++;
					readItem = false;
					continue;
				}
				// Reaching the end of the array marks the font as having differences.
				if (intNum >= differencesArray.getCount())
				{
					hasDifferences = true;
					break;
				}
				readItem = true;
			}
		}
		// All arrays found in the dictionary end up in one CodeMap, together with whatever base
		// encoding was recorded.
		if (hashtable != null)
		{
			differences = new CodeMap(hashtable, baseEncoding);
		}
	}

	/**
	 * This static method will decode a string.
	 * @param chars a char[]
	 * @return a String.
	 */
	private static String xorDecodeChars(char[] chars)
	{
		// XORs each char with one of five masks chosen by its position modulo 5, then interns the
		// result.
		int intNum = chars.length;
		for (int i = 0; intNum > i; i++)
		{
			char character = chars[i];
			int i2;
			switch (i % 5)
			{
				case 0:
					i2 = 21;
				break;
				case 1:
					i2 = 80;
				break;
				case 2:
					i2 = 71;
				break;
				case 3:
					i2 = 93;
				break;
				default:
					i2 = 47;
			}
			chars[i] = (char) ((int) character ^ i2);
		}
		return (new String(chars)).intern();
	}

	/**
	 * A string shorter than two chars has its first char XORed with 47 before xorDecodeChars
	 * applies its masks.
	 */
	private static char[] stringToChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= (char) 47;
		}
		return chars;
	}

	/**
	 * Decodes a single byte with this font's encoding.
	 */
	@Override
	char decodeByte(byte b)
	{
		// A differences map takes priority, then a recognised base encoding, where the byte is
		// simply widened to a char.
		if (hasMappings)
		{
			return differences.lookupChar(b);
		}

		if (hasDifferences)
		{
			return (char) b;
		}

		/*
		 * Without an encoding, a space is returned.
		 */
		else
		{
			return (char) (32);
		}
	}

	/**
	 * Decodes the text of a chunk with this font's encoding.
	 */
	@Override
	String decodeText(TextChunk chunk)
	{
		boolean isNotVisible = false;
		// Visible chunks are decoded from their bytes after processBytes; invisible chunks are
		// decoded from their text instead.
		byte[] bytes = toByteArray(chunk.getBytes());
		if (chunk.isVisible())
			bytes = processBytes(bytes);
		else
			isNotVisible = true;

		// A CMap wins even when differences are set; with neither a CMap nor differences, or with
		// differences but no map, decoding falls to the base encoding below.
		if (!hasDifferences || usesCmap)
		{
			if (usesCmap)
			{
				// The processed bytes are written back into the chunk because the CMap decoder
				// reads them from the chunk.
				chunk.setBytes(bytes);
				return cmapDecoder.decodeChunk(chunk, this);
			}
		}
		else
		{
			if (hasMappings)
			if (!isNotVisible)
				return differences.lookupBytes(bytes);
			else
				return differences.lookupText(chunk.getText());
		}

 		/*
		 * Otherwise decode with the base encoding.
		 */
		if (!isNotVisible)
		{
			// The alternate encoding name has its own byte decoder; any other or absent base
			// encoding uses the charset at messages[0].
			if (baseEncoding != null)
			if (baseEncoding.equals(getAlternateEncodingName()))
				return decodeAlternateBytes(bytes);
			try
			{
				// Any failure to decode with that charset is rethrown as MergerException.
				return new String(bytes, messages[0]);
			}
			catch (Exception ffe)
			{
				throw new MergerException(messages[1]);
			}
		}

		/* 
		 * When chunk is not visible, its text is decoded.
		 */
		else
		{
			// Text from invisible chunks follows the same choice, using the alternate or default
			// text decoder.
			if (baseEncoding != null)
			if (baseEncoding.equals(getAlternateEncodingName()))
				return decodeAlternateText(chunk.getText());
			return decodeDefaultText(chunk.getText());
		}
	}

	/**
	 * Sets up the text decoder.
	 * @param context A DocumentContext object
	 * @param fontEntry The entry holding the reference to the font dictionary.
	 */
	void parseFontDict(DocumentContext context, DictionaryEntry fontEntry)
	{
		int controlState = PdfDocument.controlState;
		// The font entry's value is resolved as a reference to the font dictionary, whose entries
		// are then walked.
		boolean isReference = fontEntry.getValue() instanceof PdfReference;
		String name = null;
		DictionaryEntry entry = (isReference ? (PdfDictionary) fontEntry.getValue().resolve(
			context) : null).getFirstEntry();
		boolean encodingFound = false;
		for (; entry != null; entry = entry.getNext())
		{
			// With controlState 0, each case handles only its own key and breaks; any other value
			// lets a case fall through into the later cases with the same value.
			switch (entry.getKey().getNumber())
			{
				case 42320626:
					if (!(entry.getValue() instanceof NameToken))
					{
						break;
					}
					name = ((NameToken) entry.getValue()).getText();
					font = super.getFont();
					if (controlState == 0)
					{
						break;
					}
				case 95985731:
					if (entry.getValue() instanceof NameToken)
					{
						baseEncoding = ( (NameToken) entry.getValue()).getText();
						if (!baseEncoding.equals(getPrimaryEncodingName()) && !baseEncoding.equals(getAlternateEncodingName()))
						{
							break;
						}
						// A recognised encoding name ends the walk after this entry, so entries
						// that come after it, including a CMap stream, are not read.
						hasDifferences = true;
						encodingFound = true;
						if (controlState == 0)
						{
							break;
						}
					}
					// A value that is not a name is resolved to an encoding dictionary and its
					// differences are parsed; a null result skips the entry.
					PdfDictionary doubledEncoding = (PdfDictionary) entry.getValue().
						resolve(context);
					if (doubledEncoding == null)
					{
						break;
					}
					//Parse the encoding's differences array.
					parseEncodingDict(doubledEncoding, context);
					if (controlState == 0)
					{
						break;
					}
				case 598973023:
					PdfDictionary nestedEncoding = (PdfDictionary) entry.getValue().
						resolve(context);
					if (nestedEncoding == null)
					{
						break;
					}
					parseEncodingDict(nestedEncoding, context);
					if (controlState == 0)
					{
						break;
					}
				case 338928268:
					if (entry.getValue() instanceof PdfReference)
					{
						PdfDictionary cmapData = (PdfDictionary) entry.getValue().
							resolve(context);
						// A CMap stream clears hasDifferences, so decodeText routes through
						// cmapDecoder instead of the differences map.
						usesCmap = true;
						hasDifferences = false;
						cmapDecoder = new DifferencesEncoding( ( (CompressedStream) cmapData).
							getDecodedData());
					}
					break;
			}
			if (encodingFound)
			{
				break;
			}
		}
		//Without an encoding, fall back to a fixed encoding for certain font names.
		if (!hasDifferences && !usesCmap)
		{
			// When neither differences nor a CMap were found, two specific font names receive
			// fixed base encodings; all other names keep whatever base encoding was recorded.
			if (name.equals(messages[3]))
			{
				baseEncoding = messages[4];
			}
			if (name.equals(messages[5]))
			{
				baseEncoding = messages[2];
			}
		}
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.EncodingBase#hasEncoding()
	 */
	@Override
	boolean hasEncoding()
	{
		// Reports true for a recognised base encoding name or a parsed differences array, and
		// false once a CMap has been found.
		return hasDifferences;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.EncodingBase#usesCmapEncoding()
	 */
	@Override
	boolean usesCmapEncoding()
	{
		return usesCmap;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.EncodingBase#getFont()
	 */
	@Override
	Font getFont()
	{
		// Returns the font captured while the dictionary entry keyed 42320626 was read, and
		// otherwise the base class's font.
		if (font != null)
		{
			return font;
		}
		return super.getFont();
	}
}

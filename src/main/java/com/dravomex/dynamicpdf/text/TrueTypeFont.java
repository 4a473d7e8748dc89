package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteArrayByteReader;
import com.dravomex.dynamicpdf.io.ByteReader;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;
import com.dravomex.dynamicpdf.io.StringByteReader;

import java.util.Random;

/**
 * Defines a TrueType font.
 */
public class TrueTypeFont extends com.dravomex.dynamicpdf.Font
    implements IFontSubsettable {

	/**
	 * Gets the name of the font.
	 *
	 * @return The name of the font.
	 */
	@Override
	public String getName() {
		return nameTable.getName();
	}

	/**
	 * Number of PDF objects required for this font.
	 *
	 * @return Number of PDF objects required for this font.
	 */
	@Override
	public int getRequiredPdfObjects() {
		return embed ? 9 : 5;
	}

	/**
	 * Gets the glyph subsetter object that has functionality related to embedding subsets of the
	 * font.
	 *
	 * @return glyph subsetter object.
	 */
	@Override
	public FontSubsetter getFontSubsetter() {
		return new FontSubsetter(maxpTable.getNumberOfGlyphs());
	}

	/**
	 * Determines whether the font contains kerning values
	 * @return true if the font has kerning subtables.
	 */
	@Override
	public boolean hasKerning() {
		return kernTable != null && kernTable.getSubtables() != null && kernTable.getSubtables().
			length > 0;
	}

	/**
	 * Gets the glyph width.
	 *
	 * @param c The character.
	 * @return The glyph width.
	 */
	@Override
	public int getGlyphWidth(char c) {
		return hmtxTable.getGlyphWidths()[cmapTable.getUnicodeToGlyphIndexs()[c]];
	}

	/**
	 * Gets the kerning value between a pair of characters if any
	 * @param leftChar The left character in the pair
	 * @param rightChar The right character in the pair.
	 * @return if it is kerned and number of text units to increase or decrease the spacing otherwise
	 * returns 0 indicating it is not kerned.
	 */
	@Override
	public float getKernValue(char leftChar, char rightChar) {
		if (kernTable == null || kernTable.getSubtables() == null ||
			kernTable.getSubtables().length <= 0) {
			return 0f;
		}

		char kernLeftValue = cmapTable.getUnicodeToGlyphIndexs()[leftChar];
		char kernRightValue = cmapTable.getUnicodeToGlyphIndexs()[rightChar];
		KernSubtable subtable = null;
		int subtableIndex = -1;

		// Find the first subtable whose last pair reaches the left glyph.
		for (int i = 0; i < kernTable.getSubtables().length; i++) {
			subtable = kernTable.getSubtables()[i];
			int len = subtable.getPairs().length;
			if (subtable.getPairs()[len - 1].getLeftGlyph() >= kernLeftValue) {
				subtableIndex = i;
				break;
			}
		}

		if (subtableIndex == -1) {
			return 0f;
		}

		// Search subtable for kerning variables
		int index = findKernPairIndex(subtable, kernLeftValue);
		if (index == -1) {
			return 0f;
		} else {
			int direction = subtable.getPairs()[index].getRightGlyph() < kernRightValue ? 1 : -1;
			if (subtable.getPairs()[index].getLeftGlyph() != kernLeftValue) {
				return 0f;
			}

			do {
				// Look for the right glyph
				if (subtable.getPairs()[index].getRightGlyph() == kernRightValue) {
					return subtable.getPairs()[index].getValue();
				}

				index += direction;
			} while (index >= 0 && index < subtable.getPairs().length &&
				subtable.getPairs()[index].getLeftGlyph() == kernLeftValue);

			return 0f;
		}
	}

	/**
	 * Gets the default line breaker for the font.
	 *
	 * @return The default line breaker for the font.
	 */
	@Override
	public LineBreaker getLineBreaker() {
		return lineBreaker;
	}

  /**
   * Initializes a new instance of the TrueTypeFont class based on the file name.
   *
   * @param fileName The file name of the font.
   */
  public TrueTypeFont(String fileName) {
    this(fileName, LineBreaker.getLatin());
  }

  /**
   * Initializes a new instance of the TrueTypeFont class based on the file name.
   *
   * @param fileName The file name of the font.
   * @param lineBreaker The line breaker.
   */
  public TrueTypeFont(String fileName, LineBreaker lineBreaker) {
    this(new StringByteReader(fileName), lineBreaker);
  }

  /**
   * Initializes a new instance of the TrueTypeFont class.
   *
   * @param byteArray The byte array containing the TrueType font file bytes.
   */
  public TrueTypeFont(byte[] byteArray) {
    this(byteArray, LineBreaker.getLatin());
  }

  /**
   * Initializes a new instance of the TrueTypeFont class.
   *
   * @param byteArray The byte array containing the TrueType font file bytes.
   * @param lineBreaker The line breaker.
   */
  public TrueTypeFont(byte[] byteArray, LineBreaker lineBreaker) {
    this(new ByteArrayByteReader(byteArray), lineBreaker);
  }

  /**
   * Initializes a new instance of the TrueTypeFont class.
   *
   * @param byteReader The byte reader for the source data.
   * @param lineBreaker The line breaker.
   */
  private TrueTypeFont(ByteReader byteReader, LineBreaker lineBreaker) {
    super(new TrueTypeFontEncoder());

    this.lineBreaker = lineBreaker;

    encoder = (TrueTypeFontEncoder) this.getEncoder();

    byteReader.seek(4);
    int fontTableCount = (byteReader.read() << 8) | byteReader.read();
    byte[] tableBytes = new byte[fontTableCount * 16];
    byteReader.seek(12);
    byteReader.read(tableBytes, 0, tableBytes.length);

    int os2Start, hheaStart, hmtxStart, cmapStart, glyfStart, locaStart, kernStart;
    os2Start = hheaStart = hmtxStart = cmapStart = glyfStart = locaStart = kernStart = -1;

    int offset = 0;

    // Table tags are read as little-endian integers.
    while (offset < tableBytes.length) {
      int tag = readInt32LE(tableBytes, offset);
      switch (tag) {
        case 1414284112: // "PCLT"
          os2Start = offset;
          break;

        case 1684104552: // "head"
          headTable = new HeadTable(byteReader, tableBytes, offset);
          break;

        case 1634035816: // "hhea"
          hheaStart = offset;
          break;

        case 1886937453: // "maxp"
          maxpTable = new MaxpTable(byteReader, tableBytes, offset);
          break;

        case 2020896104: // "hmtx"
          hmtxStart = offset;
          break;

        case 1885433187: // "cmap"
          cmapStart = offset;
          break;

        case 1719233639: // "glyf"
          glyfStart = offset;
          break;

        case 1953722224: // "post"
          postTable = new PostTable(byteReader, tableBytes, offset);
          break;

        case 1633906540: // "loca"
          locaStart = offset;
          break;

        case 1885696624: // "prep"
          prepTable = new PrepTable(byteReader, tableBytes, offset);
          break;

        case 544503395: // "cvt "
          cvtTable = new CvtTable(byteReader, tableBytes, offset);
          break;

        case 1835495526: // "fpgm"
          gaspTable = new FpgmTable(byteReader, tableBytes, offset);
          break;

        case 1701667182: // "name"
          nameTable = new NameTable(byteReader, tableBytes, offset);
          break;

        case 1852990827: // "kern"
          kernStart = offset;
          break;

      }
      offset += 16;
    }

    hheaTable = new HheaTable(headTable.getUnitsPerEm(), byteReader, tableBytes, hheaStart);

    if (os2Start >= 0) {
      capHeight = new PcltTable(headTable.getUnitsPerEm(), byteReader, tableBytes, os2Start).getCapHeight();
    } else {
      // Without this table the cap height is derived from the ascent.
      capHeight = (short) (hheaTable.getAscent() * 0.73f);
    }

    hmtxTable = new HmtxTable(maxpTable.getNumberOfGlyphs(), headTable.getUnitsPerEm(),
        hheaTable.getNumberOfHMetrics(), byteReader, tableBytes, hmtxStart);

    cmapTable = new CmapTable(maxpTable.getNumberOfGlyphs(), hmtxTable, byteReader, tableBytes, cmapStart);

    if (headTable.getLongIndexOffsets()) {
      locaTable = new LongLocaTable(maxpTable.getNumberOfGlyphs() + 1, byteReader, tableBytes, locaStart);
    } else {
      locaTable = new ShortLocaTable(maxpTable.getNumberOfGlyphs() + 1, byteReader, tableBytes, locaStart);
    }
    glyfTable = new GlyfTable(locaTable.getGlyphLocations(), cmapTable.getGlyphIndexToUnicodes(),
        byteReader, tableBytes, glyfStart);

    this.ascent = hheaTable.getAscent();
    this.descent = hheaTable.getDescent();
    this.lineGap = hheaTable.getLineGap();

    if (ascent == 0 && descent == 0) {
      // Some fonts have no ascent and descent in the hhea table; fall back to common values.
      ascent = 900;
      descent = -220;
      if (capHeight == 0) {
        capHeight = 657;
      }
    }

    encoder.setUnicodeToGlyph(cmapTable.getUnicodeToGlyphIndexs());

    if (kernStart >= 0) {
        kernTable = new KernTable(byteReader, tableBytes, kernStart, headTable.getUnitsPerEm());
    }

    // Close byte reader
    byteReader.close();
  }

  /**
   * Draws the font objects to the document.
   */
  @Override
  public void draw(DocumentWriter documentWriter) {
    // Create the subset tag.
    byte[] subsetTagBytes = makeSubsetTag();

    writeFontDict(documentWriter, subsetTagBytes);

    // Write the ToUnicode cmap object.
    FontSubsetter subsetter = documentWriter.setFontSubsetter(this);
    new ToUnicodeCMap(subsetter.getGlyphsUsed(), cmapTable.getGlyphIndexToUnicodes()).draw(documentWriter);

    writeCidFontDict(documentWriter, subsetTagBytes);

    writeFontDescriptor(documentWriter, subsetTagBytes);

    if (embed) {
      // Write the subset of the current font
      SfntTableWriter sfntWriter = new SfntTableWriter(documentWriter.getFontSubsetter().
          getGlyphsUsed());
      headTable.draw(sfntWriter);
      hheaTable.draw(sfntWriter);
      hmtxTable.draw(sfntWriter);

      // Not all true type fonts have a cvt table.
      if (cvtTable != null) {
        cvtTable.draw(sfntWriter);
      }

      // Not all true type fonts have an fpgm table.
      if (gaspTable != null) {
        gaspTable.draw(sfntWriter);
      }

      maxpTable.draw(sfntWriter);

      // Not all true type fonts have a prep table.
      if (prepTable != null) {
        prepTable.draw(sfntWriter);
      }

      // Set the composite glyph usage and then draw the glyf table.
      glyfTable.setCompositeGlyphUsage(documentWriter.getFontSubsetter().
          getGlyphsUsed());
      glyfTable.draw(sfntWriter);

      locaTable.draw(sfntWriter);

      sfntWriter.draw(documentWriter);

      // Embed cid set.
      documentWriter.writeBeginObject();
      documentWriter.writeDictionaryOpen();
      documentWriter.writeName(Font.text_Length);
      documentWriter.writeReference(documentWriter.getObjectNumber(1));
      documentWriter.writeDictionaryClose();

      // byteArray = cidSet
      byte[] byteArray = buildCidSetBytes(documentWriter);
      int streamLength = documentWriter.writeStreamWithCompression(byteArray, byteArray.length);
      documentWriter.writeEndObject();

      // Write the length of the cid set stream.
      documentWriter.writeBeginObject();
      documentWriter.writeInt(streamLength);
      documentWriter.writeEndObject();
    }
  }

  /**
   * Gets the height of the taller ascender character in a font.
   *
   * @return The height of the taller ascender character in a font.
   */
  @Override
  public short getAscender() {
    return ascent;
  }

  /**
   * Gets the depth of the lowest descender in a font.
   *
   * @return The depth of the lowest descender in a font.
   */
  @Override
  public short getDescender() {
    return descent;
  }

  /**
   * Gets the additional space between rows.
   *
   * @return The additional space between rows.
   */
  @Override
  public short getLineGap() {
  	return lineGap;
  }

  @Override
  public short getTop() {
    return headTable.getBoundingBoxTop();
  }

  @Override
  public short getBottom() {
    return headTable.getBoundingBoxBottom();
  }

  // Private data
  private static String[] cidSystemStrings = new String[] {decodeString(decodeChars("")), decodeString(decodeChars(""))};
  private static Random random = new Random();
  private static byte[] encodingNameBytes = new byte[] {};
  private static byte[] altEncodingNameBytes = new byte[] {};
  private static byte[] fontFileKeyBytes = new byte[] {};
  private static byte[] cidToGidMapBytes = new byte[] {};
  private boolean embed = true;
  private String fontNameOverride = "";

  private LineBreaker lineBreaker;

  private TrueTypeFontEncoder encoder;
  private HheaTable hheaTable;
  private short capHeight;
  private HmtxTable hmtxTable;
  private CmapTable cmapTable;
  private LocaTable locaTable;
  private GlyfTable glyfTable;
  private short ascent;
  private short descent;
  private short lineGap;
  private KernTable kernTable;
  private HeadTable headTable;
  private MaxpTable maxpTable;
  private CvtTable cvtTable;
  private PrepTable prepTable;
  private FpgmTable gaspTable;
  private NameTable nameTable;
  private PostTable postTable;

  private byte[] makeSubsetTag() {
    byte[] subsetTag = new byte[7];
    for (int i = 0; i < 6; i++) {
      subsetTag[i] = (byte) randomUpperCase(65, 90);
    }
    subsetTag[6] = 43;
    return subsetTag;
  }

  private int unsignedByte(byte byteValue) {
    int result = (int) byteValue;
    if (result < 0) {
      result = result + 256;
    }
    return result;
  }

  private int randomUpperCase(int min, int max) {
    // Picks a random code below max; codes under 65 are folded into the range starting at 65.
    int chCode = random.nextInt(max);
    if (chCode < 65) {
      chCode = ((chCode % (max - min)) + 65);
    }
    return chCode;
  }

  private int findKernPairIndex(KernSubtable subtable, int leftGlyphIndex) {
    // Binary search through the pairs.
    int floor = 0;
    int ceiling = subtable.getPairs().length - 1;
    int middle = 0;

    while (floor <= ceiling) {
      middle = (floor + ceiling) / 2;
      if (subtable.getPairs()[middle].getLeftGlyph() < leftGlyphIndex) {
        floor = middle + 1;
      } else if (subtable.getPairs()[middle].getLeftGlyph() > leftGlyphIndex) {
        ceiling = middle - 1;
      } else {
        return middle;
      }
    }
    return -1;
  }

  private int readInt32LE(byte[] byteArray, int offset) {
    int result = 0;
    for (int i = 0; i < 4; i++) {
        result |= unsignedByte(byteArray[offset++]) << (i * 8);
    }
    return result;
  }

  private void writeFontDict(DocumentWriter documentWriter, byte[] subsetTagBytes) {

    // Create the font dictionary.
    documentWriter.writeBeginObject();
    documentWriter.writeDictionaryOpen();
    documentWriter.writeName(Resource.text_Type);
    documentWriter.writeName(Resource.text_Font);
    documentWriter.writeName(Resource.text_SubType);
    documentWriter.writeName(text_Type0);
    documentWriter.writeName(text_BaseFont);
    if (embed) {
      documentWriter.writeName(subsetTagBytes, nameTable.getName());
    } else {
      documentWriter.writeName(nameTable.getName());
    }

    documentWriter.writeName(text_Encoding);
    documentWriter.writeName(encodingNameBytes);
    documentWriter.writeName(altEncodingNameBytes);

    // Reference to the ToUnicode cmap object.
    documentWriter.writeReference(documentWriter.getObjectNumber(1));
    documentWriter.writeName(text_DescendantFonts);
    documentWriter.writeArrayOpen();
    documentWriter.writeReference(documentWriter.getObjectNumber(3));
    documentWriter.writeArrayClose();

    documentWriter.writeDictionaryClose();
    documentWriter.writeEndObject();
  }

  private void writeCidFontDict(DocumentWriter documentWriter, byte[] subsetTagBytes) {
    // Create the cid font dictionary.
    documentWriter.writeBeginObject();
    documentWriter.writeDictionaryOpen();
    documentWriter.writeName(Resource.text_Type);
    documentWriter.writeName(Resource.text_Font);
    documentWriter.writeName(Resource.text_SubType);
    documentWriter.writeName(text_CIDFontType2);
    documentWriter.writeName(text_BaseFont);
    if (embed) {
      documentWriter.writeName(subsetTagBytes, nameTable.getName());
    } else {
      documentWriter.writeName(nameTable.getName());
    }

    documentWriter.writeName(text_CIDSystemInfo);
    documentWriter.writeDictionaryOpen();
    documentWriter.writeName(text_Ordering);
    documentWriter.writeText(cidSystemStrings[1]);
    documentWriter.writeName(text_Registry);
    documentWriter.writeText(cidSystemStrings[0]);
    documentWriter.writeName(text_Supplement);
    documentWriter.writeNumber0();
    documentWriter.writeDictionaryClose();
    documentWriter.writeName(text_FontDescriptor);

    // Font descriptor object.
    documentWriter.writeReference(documentWriter.getObjectNumber(1));
    documentWriter.writeName(text_DW);
    documentWriter.writeNumber(1000);

    // Write the widths.
    documentWriter.writeName((byte) 'W');
    documentWriter.writeArrayOpen();
    for (int glyphIndex = 0; glyphIndex < maxpTable.getNumberOfGlyphs(); glyphIndex++) {
      if (documentWriter.getFontSubsetter().getGlyphsUsed()[glyphIndex] &&
          hmtxTable.getGlyphWidths()[glyphIndex] != 1000) {
        documentWriter.writeNumber(glyphIndex);
        documentWriter.writeArrayOpen();
        documentWriter.writeNumber(hmtxTable.getGlyphWidths()[glyphIndex]);

        while (glyphIndex + 1 < maxpTable.getNumberOfGlyphs() && documentWriter.getFontSubsetter().getGlyphsUsed()[glyphIndex + 1]) {
          documentWriter.writeNumber(hmtxTable.getGlyphWidths()[++glyphIndex]);
        }
        documentWriter.writeArrayClose();
      }
    }
    documentWriter.writeArrayClose();

    // Write the CID to GID map.
    if (embed) {
      documentWriter.writeName(text_CIDToGIDMap);
      documentWriter.writeName(cidToGidMapBytes);
    }

    documentWriter.writeDictionaryClose();
    documentWriter.writeEndObject();
  }

  private byte[] buildCidSetBytes(DocumentWriter documentWriter) {
    boolean[] glyphsUsed = documentWriter.getFontSubsetter().getGlyphsUsed();
    byte[] byteArray = new byte[(glyphsUsed.length / 8) +
        ((glyphsUsed.length % 8) > 0 ? 1 : 0)];
    if (byteArray.length > 1) {
      byteArray[0] = (byte) 128;
    }
    for (int i = 1; i < glyphsUsed.length; i++) {
      if (glyphsUsed[i]) {
        byteArray[i / 8] = (byte) (byteArray[i / 8] | (128 >> (i % 8)));
      }
    }
    return byteArray;
  }

  private void writeFontDescriptor(DocumentWriter documentWriter, byte[] subsetTagBytes) {

    // Write the font descriptor.
    documentWriter.writeBeginObject();
    documentWriter.writeDictionaryOpen();
    documentWriter.writeName(Resource.text_Type);
    documentWriter.writeName(text_FontDescriptor);

    // Write the flags.
    documentWriter.writeName(text_Flags);
    documentWriter.writeNumber(32);

    documentWriter.writeName(text_FontName);
    if (embed) {
      documentWriter.writeName(subsetTagBytes, nameTable.getName());
    } else {
      documentWriter.writeName(nameTable.getName());
    }

    // Write the bounding box coordinates
    documentWriter.writeName(text_FontBBox);
    documentWriter.writeArrayOpen();
    documentWriter.writeNumber(headTable.getBoundingBoxLeft());
    documentWriter.writeNumber(headTable.getBoundingBoxBottom());
    documentWriter.writeNumber(headTable.getBoundingBoxRight());
    documentWriter.writeNumber(headTable.getBoundingBoxTop());
    documentWriter.writeArrayClose();

    // Writes the italic angle
    documentWriter.writeName(text_ItalicAngle);
    documentWriter.writeNumber(postTable.getItalicAngle());

    // Write the ascent, decent, capHeight and stemV
    documentWriter.writeName(text_Ascent);
    documentWriter.writeNumber(ascent);

    documentWriter.writeName(text_Descent);
    documentWriter.writeNumber(descent);

    documentWriter.writeName(text_CapHeight);
    documentWriter.writeNumber(capHeight);

    // The stem width is always written as 0.
    documentWriter.writeName(text_StemV);
    documentWriter.writeNumber0();

    if (embed) {
      // Write the font file object reference.
      documentWriter.writeName(fontFileKeyBytes);
      documentWriter.writeReference(documentWriter.getObjectNumber(1));

      // Write cid set.
      documentWriter.writeName(text_CIDSet);
      documentWriter.writeReference(documentWriter.getObjectNumber(3));
    }

    documentWriter.writeDictionaryClose();
    documentWriter.writeEndObject();

  }

  private static String decodeString(char[] input) {
    final int len = input.length;
    for (int i = 0; len > i; ++i) {
      final char ch = input[i];
      final char newCh;
      switch (i % 5) {
        case 0: {
          newCh = (char) (ch ^ 0x58);
          break;
        }
        case 1: {
          newCh = (char) (ch ^ 0x27);
          break;
        }
        case 2: {
          newCh = (char) (ch ^ 0x0D);
          break;
        }
        case 3: {
          newCh = (char) (ch ^ 0x65);
          break;
        }
        default: {
          newCh = (char) (ch ^ 0x18);
          break;
        }
      }
      input[i] = newCh;
    }
    return new String(input).intern();
  }

  private static char[] decodeChars(String chars) {
    final char[] result = chars.toCharArray();
    if (result.length < 2) {
        result[0] ^= 0x18;
    }
    return result;
  }

  /**
   * Gets or sets a value indicating whether the full font will be embedded.
   */
  public boolean getEmbed() {
    return embed;
  }

  /**
   * Gets or sets a value indicating whether the full font will be embedded.
   */
  public void setEmbed(boolean embed) {
    this.embed = embed;
  }
}

/*
 * Loads an OpenType font file into a FontProgram and presents it as a PDF Type0 font. The
 * constructor gives the TrueTypeFontEncoder the cmap's Unicode-to-glyph map, so text is encoded
 * through glyph indices. Metrics are read from the FontProgram's tables. draw registers the font
 * with the writer to get a FontSubsetter, and the used-glyph flags from it shape the ToUnicode
 * CMap and the W array. It then writes the font dictionaries and descriptor before the FontProgram
 * writes the embedded file.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;
import com.dravomex.dynamicpdf.io.StringByteReader;

/**
 * An OpenType font file, with TrueType or CFF outlines, shown through its glyph indices and
 * embedded as a subset of the glyphs used.
 */
public class OpenTypeFont extends Font implements IFontSubsettable {
    private static byte[] identityName = { };
    private static byte[] toUnicodeName = { };
    private static byte[] cidFontType0Name = { };
    private static byte[] fontFile2Name = { };
    private static byte[] fontFile3Name = { };
    private static byte[] registryText = { };
    private static byte[] orderingText = { };
    private FontProgram fontProgram;

    public OpenTypeFont(String fileName) {
        super(new TrueTypeFontEncoder());
        StringByteReader reader = new StringByteReader(fileName);
        fontProgram = FontProgram.load(reader);
        reader.close();
        ((TrueTypeFontEncoder) getEncoder()).setUnicodeToGlyph(fontProgram.getCmapTable().getUnicodeToGlyphIndexs());
    }

    public FontProgram getFontReader() {
        return fontProgram;
    }

    public Mode getOutLineType() {
        return fontProgram.getOutlineType();
    }

    @Override
    public String getName() {
        return fontProgram.getNameTable().getName();
    }

    @Override
    public short getAscender() {
        return fontProgram.getAscender();
    }

    @Override
    public short getDescender() {
        return fontProgram.getDescender();
    }

    @Override
    public short getUnderlinePosition() {
        // The post values are in design units, and scaling by the head table's units per em gives
        // the 1000-unit glyph space. For example -150 at 2048 units per em becomes -73, because
        // the integer division truncates toward zero.
        return SfntTable.scale(fontProgram.getPostTable().getUnderlinePosition(), fontProgram.getHeadTable().getUnitsPerEm());
    }

    @Override
    public short getUnderlineThickness() {
        return SfntTable.scale(fontProgram.getPostTable().getUnderlineThickness(), fontProgram.getHeadTable().getUnitsPerEm());
    }

    @Override
    public int getGlyphWidth(char c) {
        // Maps the character through the cmap to a glyph index, then reads that glyph's advance
        // width, which the hmtx table has already scaled to 1000 units per em.
        return fontProgram.getHmtxTable().getGlyphWidths()[fontProgram.getCmapTable().getUnicodeToGlyphIndexs()[c]];
    }

    @Override
    public LineBreaker getLineBreaker() {
        return LineBreaker.getDefault();
    }

    @Override
    public FontSubsetter getFontSubsetter() {
        // The subsetter is sized by the maxp glyph count, one flag for each glyph index.
        return new FontSubsetter(fontProgram.getMaxpTable().getNumberOfGlyphs());
    }

    @Override
    public int getRequiredPdfObjects() {
        return 7;
    }

    // Writes the Type0 font, its ToUnicode CMap, the CID font and its descriptor; the font
    // program then writes the embedded font file.
    @Override
    public void draw(DocumentWriter writer) {
        // Outline type value 0 selects the CIDFontType2 subtype, FontFile2 and the CIDToGIDMap
        // entry. Any other value selects cidFontType0Name and fontFile3Name instead.
        boolean trueType = getOutLineType().getValue() == 0;
        // The same subset tag prefixes the name in the BaseFont entry of both font dictionaries
        // and in the descriptor's FontName, so all three name one font.
        byte[] subsetTag = fontProgram.createSubsetTag();
        // The used-glyph flags of the subsetter returned here decide which glyphs appear in the
        // ToUnicode CMap and in the W array.
        FontSubsetter subsetter = writer.setFontSubsetter(this);
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Resource.text_Type);
        writer.writeName(Resource.text_Font);
        writer.writeName(Resource.text_SubType);
        writer.writeName(text_Type0);
        writer.writeName(text_BaseFont);
        writer.writeName(subsetTag, getName());
        getEncoder().drawEncoding(writer);
        writer.writeName(text_DescendantFonts);
        writer.writeArrayOpen();
        writer.writeReference(writer.getObjectNumber(3));
        writer.writeArrayClose();
        writer.writeName(toUnicodeName);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeDictionaryClose();
        writer.writeEndObject();

        new ToUnicodeCMap(subsetter.getGlyphsUsed(), fontProgram.getCmapTable().getGlyphIndexToUnicodes()).draw(writer);

        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Resource.text_Type);
        writer.writeName(Resource.text_Font);
        writer.writeName(Resource.text_SubType);
        writer.writeName(trueType ? text_CIDFontType2 : cidFontType0Name);
        writer.writeName(text_BaseFont);
        writer.writeName(subsetTag, getName());
        writer.writeName(text_CIDSystemInfo);
        writer.writeDictionaryOpen();
        writer.writeName(text_Registry);
        writer.writeText(registryText);
        writer.writeName(text_Ordering);
        writer.writeText(orderingText);
        writer.writeName(text_Supplement);
        writer.writeNumber0();
        writer.writeDictionaryClose();
        writer.writeName(text_FontDescriptor);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName((byte) 'W');
        writer.writeArrayOpen();
        short[] widths = fontProgram.getHmtxTable().getGlyphWidths();
        boolean[] used = subsetter.getGlyphsUsed();
        // Each used glyph gets its own entry of the form index [width]; glyphs 3 and 5 with widths
        // 500 and 600 give 3 [500] 5 [600]. Glyphs beyond the width list are skipped by the second
        // bound.
        for (int glyph = 0; glyph < used.length && glyph < widths.length; glyph++) {
            if (used[glyph]) {
                writer.writeNumber(glyph);
                writer.writeArrayOpen();
                writer.writeNumber(widths[glyph]);
                writer.writeArrayClose();
            }
        }
        writer.writeArrayClose();
        if (trueType) {
            writer.writeName(text_CIDToGIDMap);
            writer.writeName(identityName);
        }
        writer.writeDictionaryClose();
        writer.writeEndObject();

        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Resource.text_Type);
        writer.writeName(text_FontDescriptor);
        writer.writeName(text_Flags);
        // The value 32 sets the Nonsymbolic bit of the PDF font descriptor flags.
        writer.writeNumber(32);
        writer.writeName(text_FontName);
        writer.writeName(subsetTag, getName());
        HeadTable head = fontProgram.getHeadTable();
        writer.writeName(text_FontBBox);
        writer.writeArrayOpen();
        writer.writeNumber(head.getBoundingBoxLeft());
        writer.writeNumber(head.getBoundingBoxBottom());
        writer.writeNumber(head.getBoundingBoxRight());
        writer.writeNumber(head.getBoundingBoxTop());
        writer.writeArrayClose();
        writer.writeName(text_ItalicAngle);
        writer.writeNumber(fontProgram.getPostTable().getItalicAngle());
        writer.writeName(text_Ascent);
        writer.writeNumber(getAscender());
        writer.writeName(text_Descent);
        writer.writeNumber(getDescender());
        writer.writeName(text_CapHeight);
        writer.writeNumber(fontProgram.getCapHeight());
        writer.writeName(text_StemV);
        writer.writeNumber0();
        writer.writeName(trueType ? fontFile2Name : fontFile3Name);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeDictionaryClose();
        writer.writeEndObject();

        // The embedded font file is written last, after the descriptor that names its stream.
        fontProgram.draw(writer, this);
    }
}

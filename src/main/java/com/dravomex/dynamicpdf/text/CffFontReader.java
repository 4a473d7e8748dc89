package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/** The program of a font with PostScript outlines ('CFF ' table); embedded as a CFF subset. */
public class CffFontReader extends FontProgram {
    private static byte[] subtypeValue = { };
    private CffFont cffTable;

    CffFontReader() {
    }

    @Override
    public Mode getOutlineType() {
        return Mode.MODE_ONE;
    }

    void setCffTable(CffFont cffTable) {
        this.cffTable = cffTable;
    }

    @Override
    public byte[] getGlyphData() {
        ByteWriter writer = new ByteWriter(null);
        cffTable.writeTo(writer, false);
        return writer.toByteArray();
    }

    // Writes the font file (a CID-keyed CFF subset of the used glyphs) and its length object.
    @Override
    public void draw(DocumentWriter pdfWriter, OpenTypeFont openTypeFont) {
        ByteWriter writer = new ByteWriter(pdfWriter.getFontSubsetter().getGlyphsUsed());
        cffTable.writeTo(writer, true);
        byte[] bytes = writer.toByteArray();
        pdfWriter.writeBeginObject();
        pdfWriter.writeDictionaryOpen();
        pdfWriter.writeName(Resource.text_SubType);
        pdfWriter.writeName(subtypeValue);
        ToUnicodeCMap.writeLengthAndFilter(pdfWriter);
        ToUnicodeCMap.writeStreamAndLength(pdfWriter, bytes);
    }
}

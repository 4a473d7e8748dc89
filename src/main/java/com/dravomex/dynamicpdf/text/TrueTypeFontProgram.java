/*
 * Holds the TrueType tables read from a font file and writes them back out as an embedded subset.
 * The reader sets each table. Then draw passes each one to an SfntTableWriter that is built on the
 * document's used-glyph flags, and has that writer emit the result into the PDF. Tables left unset
 * are skipped, but glyf and loca are dereferenced, so both must be set before draw.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** The program of a font with TrueType outlines ('glyf' table); embedded as a glyph subset. */
class TrueTypeFontProgram extends FontProgram {
    private CvtTable cvtTable;
    private FpgmTable fpgmTable;
    private PrepTable prepTable;
    private LocaTable locaTable;
    private GlyfTable glyfTable;

    TrueTypeFontProgram() {
    }

    @Override
    public Mode getOutlineType() {
        return Mode.MODE_ZERO;
    }

    @Override
    public byte[] getGlyphData() {
        return glyfTable.data;
    }

    void setCvtTable(CvtTable cvtTable) {
        this.cvtTable = cvtTable;
    }

    void setFpgmTable(FpgmTable fpgmTable) {
        this.fpgmTable = fpgmTable;
    }

    void setPrepTable(PrepTable prepTable) {
        this.prepTable = prepTable;
    }

    LocaTable getLocaTable() {
        return locaTable;
    }

    void setLocaTable(LocaTable locaTable) {
        this.locaTable = locaTable;
    }

    void setGlyfTable(GlyfTable glyfTable) {
        this.glyfTable = glyfTable;
    }

    // Writes the font file (a TrueType subset of the used glyphs) and its length object.
    @Override
    public void draw(DocumentWriter pdfWriter, OpenTypeFont openTypeFont) {
        boolean[] glyphsUsed = pdfWriter.getFontSubsetter().getGlyphsUsed();
        SfntTableWriter writer = new SfntTableWriter(glyphsUsed);
        // Tables go to the writer in this fixed order, and any null entry is skipped, such as a
        // font without cvt, fpgm or prep.
        SfntTable[] tables = {getHeadTable(), getHheaTable(), getHmtxTable(), cvtTable, fpgmTable, getMaxpTable(), prepTable};
        for (SfntTable table : tables) {
            if (table != null) {
                table.draw(writer);
            }
        }
        // The glyf table receives the used flags before it is drawn, and loca is drawn only after
        // glyf.
        glyfTable.setCompositeGlyphUsage(glyphsUsed);
        glyfTable.draw(writer);
        locaTable.draw(writer);
        writer.draw(pdfWriter);
    }
}

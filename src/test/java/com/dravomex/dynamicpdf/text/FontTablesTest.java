/*
 * Reads the TrueType tables of a font the app ships, checks glyph mapping and width scaling, then
 * builds a subset holding only the glyphs of "HiÄ" and their composite parts. The subset must have
 * the whole-font checksum TrueType requires, load in java.awt and draw visible ink. Tables are
 * built in dependency order: head gives units per em and the loca format, maxp the glyph count,
 * hhea the metric count, and hmtx feeds cmap.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.io.ByteArrayByteReader;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FontTablesTest {

    @Test
    public void subsetOfUsedGlyphsIsAFontThatDrawsTheText() throws Exception {
        // a TrueType font the app ships (a copy of DejaVu Sans)
        File file = new File("src/main/assets/font/OpenSans-Regular.ttf");
        ByteArrayByteReader reader = new ByteArrayByteReader(Files.readAllBytes(file.toPath()));
        reader.seek(4);
        // Offset 4 holds the big-endian table count; each directory entry is 16 bytes, starting at
        // offset 12.
        byte[] dir = new byte[((reader.read() << 8) | reader.read()) * 16];
        reader.seek(12);
        reader.read(dir, 0, dir.length);
        Map<String, Integer> entries = new HashMap<String, Integer>();
        for (int i = 0; i < dir.length; i += 16) {
            // Each entry begins with its four-character tag, so the map gives that table's offset
            // within dir.
            entries.put(new String(dir, i, 4, "ISO-8859-1"), i);
        }
        HeadTable head = new HeadTable(reader, dir, entries.get("head"));
        MaxpTable maxp = new MaxpTable(reader, dir, entries.get("maxp"));
        HheaTable hhea = new HheaTable(head.getUnitsPerEm(), reader, dir, entries.get("hhea"));
        HmtxTable hmtx = new HmtxTable(maxp.getNumberOfGlyphs(), head.getUnitsPerEm(), hhea.getNumberOfHMetrics(), reader, dir, entries.get("hmtx"));
        CmapTable cmap = new CmapTable(maxp.getNumberOfGlyphs(), hmtx, reader, dir, entries.get("cmap"));
        // head's long-offset flag picks 32-bit or 16-bit loca entries; loca has one entry more
        // than there are glyphs, so the last glyph has an end.
        LocaTable loca = head.getLongIndexOffsets()
            ? new LongLocaTable(maxp.getNumberOfGlyphs() + 1, reader, dir, entries.get("loca"))
            : new ShortLocaTable(maxp.getNumberOfGlyphs() + 1, reader, dir, entries.get("loca"));
        GlyfTable glyf = new GlyfTable(loca.getGlyphLocations(), cmap.getGlyphIndexToUnicodes(), reader, dir, entries.get("glyf"));
        // Widths are scaled to 1000 units per em: 1401 × 1000 / 2048 ≈ 684.
        char glyphA = cmap.getUnicodeToGlyphIndexs()['A'];
        assertEquals('A', cmap.getGlyphIndexToUnicodes()[glyphA]);
        // DejaVu Sans: 'A' advances 1401 of 2048 units
        assertEquals(684, hmtx.getGlyphWidths()[glyphA]);

        // the composite 'Ä' brings in its components
        boolean[] used = new boolean[maxp.getNumberOfGlyphs()];
        for (char c : "Hi\u00c4".toCharArray()) {
            used[cmap.getUnicodeToGlyphIndexs()[c]] = true;
        }
        // Marks the glyphs that used composites refer to, so 'A' becomes used through 'Ä' even
        // though the text holds no 'A'.
        glyf.setCompositeGlyphUsage(used);
        assertTrue(used[glyphA]);

        SfntTableWriter writer = new SfntTableWriter(used);
        for (SfntTable table : new SfntTable[] {head, hhea, hmtx, maxp, cmap,
                new NameTable(reader, dir, entries.get("name")), new PostTable(reader, dir, entries.get("post"))}) {
            table.draw(writer);
        }
        glyf.draw(writer);
        loca.draw(writer);
        byte[] subset = writer.toByteArray();
        int sum = 0;
        // Sums the subset as 32-bit words, wrapping on overflow; TrueType sets checkSumAdjustment
        // in head so that this total equals 0xB1B0AFBA.
        for (int i = 0; i < subset.length; i += 4) {
            sum += SfntTable.readInt(subset, i);
        }
        assertEquals(0xB1B0AFBA, sum);

        // Loading the bytes in java.awt checks that the subset is a font the platform accepts.
        // Drawing at 36 points and counting pixels that are not black checks that the outlines
        // survived.
        java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new ByteArrayInputStream(subset));
        BufferedImage image = new BufferedImage(120, 50, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(font.deriveFont(36f));
        graphics.drawString("Hi\u00c4", 2, 40);
        int ink = 0;
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 120; x++) {
                ink += (image.getRGB(x, y) & 0xff) != 0 ? 1 : 0;
            }
        }
        // More than 100 lit pixels out of 6000 shows the glyphs were drawn.
        assertTrue(ink > 100);
    }
}

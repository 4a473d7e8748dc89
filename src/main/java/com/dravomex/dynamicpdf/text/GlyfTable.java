/*
 * Builds the 'glyf' table of a font subset and widens the set of used glyphs to take in the
 * components of composite glyphs. setCompositeGlyphUsage runs before draw, because draw copies
 * only flagged glyphs. draw then hands the new offsets to the SfntTableWriter, and LocaTable.draw
 * reads them from there, so 'glyf' must be drawn before 'loca'.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The glyph data ('glyf') table; drawn as a subset holding only the used glyphs. */
class GlyfTable extends SfntTable {
    /**
     * One more entry than there are glyphs, so glyph g spans glyphLocations[g] to glyphLocations[g
     * + 1].
     */
    private int[] glyphLocations;

    GlyfTable(int[] glyphLocations, char[] glyphToUnicode, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        this.glyphLocations = glyphLocations;
    }

    // Marks the components of each used composite glyph as used.
    void setCompositeGlyphUsage(boolean[] glyphsUsed) {
        for (int glyph = 0; glyph < glyphsUsed.length; glyph++) {
            if (glyphsUsed[glyph]) {
                markComponents(glyph, glyphsUsed);
            }
        }
    }

    private void markComponents(int glyph, boolean[] glyphsUsed) {
        int p = glyphLocations[glyph];
        // An empty glyph or a non-negative contour count (a simple glyph) has no components. A
        // negative count marks a composite, whose component records start after the 10-byte glyph
        // header.
        if (glyphLocations[glyph + 1] <= p || getShort(p) >= 0) {
            return;
        }
        int flags;
        p += 10;
        do {
            flags = getUShort(p);
            int component = getUShort(p + 2);
            // Marking a component before recursing means it is recursed into only once, even when
            // it is shared or nested. Indices past the flag array are ignored.
            if (component < glyphsUsed.length && !glyphsUsed[component]) {
                glyphsUsed[component] = true;
                markComponents(component, glyphsUsed);
            }
            // arguments are words (flag 1) or bytes, then an optional scale, xy-scale or 2x2 matrix
            p += ((flags & 1) != 0 ? 8 : 6) + ((flags & 8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0);
        } while ((flags & 0x20) != 0);
    }

    @Override
    void draw(SfntTableWriter writer) {
        boolean[] used = writer.getUsedGlyphs();
        int count = glyphLocations.length - 1;
        // Unused glyphs keep an entry of zero length, so glyph indices stay unchanged. For glyphs
        // of 10, 20 and 30 bytes with only glyph 2 used, the offsets become 0, 10, 10, 40.
        int[] offsets = new int[count + 1];
        byte[] subset = new byte[data.length];
        int size = 0;
        for (int glyph = 0; glyph < count; glyph++) {
            offsets[glyph] = size;
            // glyph 0 (.notdef) is always kept
            if (glyph == 0 || glyph < used.length && used[glyph]) {
                int length = glyphLocations[glyph + 1] - glyphLocations[glyph];
                System.arraycopy(data, glyphLocations[glyph], subset, size, length);
                size += length;
            }
        }
        offsets[count] = size;
        byte[] bytes = new byte[size];
        System.arraycopy(subset, 0, bytes, 0, size);
        writer.setGlyphOffsets(offsets);
        writer.add(getTag(), bytes);
    }
}

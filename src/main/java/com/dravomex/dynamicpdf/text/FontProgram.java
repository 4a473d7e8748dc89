/*
 * Parses an sfnt font file into table objects and exposes the metrics and tables that PDF output
 * relies on. load copies the raw bytes and walks the table directory, building self-contained
 * tables at once and recording where dependent tables sit. It then builds the dependent tables in
 * order: hhea needs head, hmtx needs maxp and hhea, cmap needs hmtx, loca needs head and maxp, and
 * glyf needs loca and cmap. The concrete subclass depends on whether glyf or CFF outlines exist.
 * getKerning, buildGlyphsUsedBitmap and createSubsetTag work from the loaded tables, the writer's
 * subsetter and a shared random source.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteReader;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.Random;

public abstract class FontProgram {
    private static Random random = new Random();
    /**
     * Process-wide switch tested by the loops and branches below; the behaviour described in these
     * comments is the one with it left false.
     */
    public static boolean traceEnabled;
    /**
     * Both flags start true; this class only stores and returns them.
     */
    private boolean enabled = true;
    private boolean hinted = true;
    private HeadTable headTable;
    private HheaTable hheaTable;
    private HmtxTable hmtxTable;
    private CmapTable cmapTable;
    private MaxpTable maxpTable;
    private NameTable nameTable;
    private PostTable postTable;
    private KernTable kernTable;
    private OS2Table os2Table;
    /**
     * Filled from hhea at the end of load, with fixed fallbacks when the font reports zero ascent
     * and descent.
     */
    private short ascender;
    private short descender;
    private short lineGap;
    private int capHeight;
    private byte[] fontData;
    /**
     * Message of the GeneratorException that load throws when the font has neither glyf nor CFF
     * outlines.
     */
    private static String errorMessage = decryptString(toCharArrayKey(""));
    static byte[] emptyTableH = {};
    static byte[] emptyTableI = {};
    static byte[] emptyTableJ = {};
    static byte[] emptyTableK = {};

    FontProgram() {
    }

    /**
     * Returns a draw from nextInt(bound), folding draws below 65 into 65 plus the draw modulo
     * (bound - min). With min 65 and bound 90, every result lies in 65..89; a draw of 30 becomes
     * 65 + 30 % 25 = 70. The 65 is literal, so the range starts at min only when min is 65.
     */
    private int randomInRange(int min, int bound) {
        int nextInt = random.nextInt(bound);
        return nextInt < 65 ? (nextInt % (bound - min)) + 65 : nextInt;
    }

    /**
     * Binary search over the subtable's pairs by left glyph, so the pairs must be sorted ascending
     * on it. It returns the first midpoint whose left glyph equals key, which may be any of
     * several pairs sharing that glyph. It returns -1 when nothing matches or the array is empty.
     * For left glyphs 2,4,4,9 and key 4, the first midpoint is 1 and is returned.
     */
    private int findEntryIndex(KernSubtable subtable, int key) {
        boolean trace = traceEnabled;
        int high = subtable.getPairs().length - 1;
        int low = 0;
        if (trace || low <= high) {
            do {
                int mid = (low + high) / 2;
                if (subtable.getPairs()[mid].getLeftGlyph() < key) {
                    low = mid + 1;
                    if (!trace) {
                        continue;
                    }
                }
                if (subtable.getPairs()[mid].getLeftGlyph() > key) {
                    high = mid - 1;
                    if (!trace) {
                        continue;
                    }
                }
                return mid;
            } while (low <= high);
        }
        return -1;
    }

    /**
     * Assembles four bytes starting at offset, least significant first. The tag bytes of head,
     * 0x68 0x65 0x61 0x64, give 0x64616568 = 1684104552, which is the head case in load. Four
     * bytes must be available past offset.
     */
    private static int readIntLE(byte[] data, int offset) {
        int value = 0;
        boolean trace = traceEnabled;
        int count = 0;
        int shift = 0;
        if (trace || count < 4) {
            do {
                int next = offset + 1;
                value |= (data[offset] & 255) << shift;
                shift += 8;
                count++;
                offset = next;
            } while (count < 4);
        }
        return value;
    }

    /**
     * Reads the whole stream into fontData, then seeks to parse the header and directory, so the
     * reader must allow seeking. The head and maxp tables must exist, because their getters are
     * called below without null checks. Any table absent from the directory keeps its null or -1
     * default.
     */
    public static FontProgram load(ByteReader byteReader) {
        boolean trace = traceEnabled;
        byte[] fontData = new byte[byteReader.length()];
        byteReader.read(fontData, 0, byteReader.length());
        byteReader.seek(4);
        // numTables is a big-endian 16-bit value at byte 4, and each directory entry is 16 bytes,
        // so 12 tables give a 192-byte directory.
        int directorySize = ((byteReader.read() << 8) | byteReader.read()) * 16;
        byte[] directory = new byte[directorySize];
        // The directory follows the 12-byte sfnt header.
        byteReader.seek(12);
        byteReader.read(directory, 0, directorySize);
        HeadTable headTable = null;
        MaxpTable maxpTable = null;
        NameTable nameTable = null;
        PostTable postTable = null;
        OS2Table os2Table = null;
        CvtTable cvtTable = null;
        PrepTable prepTable = null;
        FpgmTable fpgmTable = null;
        // These hold the position of a table's entry within directory, not a file offset; -1 marks
        // a table not found.
        int glyfOffset = -1;
        int cffOffset = -1;
        int hheaOffset = -1;
        int pcltOffset = -1;
        int cmapOffset = -1;
        int hmtxOffset = -1;
        int locaOffset = -1;
        int kernOffset = -1;
        int i = 0;
        // Each 16-byte directory entry starts with the table tag, compared here as a little-endian int.
        while (i < directory.length) {
            switch (readIntLE(directory, i)) {
                case 1684104552: // head
                    headTable = new HeadTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                    Resource.counter++;
                case 1634035816: // hhea
                    hheaOffset = i;
                    if (!trace) {
                        break;
                    }
                case 1633906540: // loca
                    locaOffset = i;
                    if (!trace) {
                        break;
                    }
                case 1886937453: // maxp
                    maxpTable = new MaxpTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 544503395: // cvt
                    cvtTable = new CvtTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 1885696624: // prep
                    prepTable = new PrepTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 1719233639: // glyf
                    glyfOffset = i;
                    if (!trace) {
                        break;
                    }
                case 2020896104: // hmtx
                    hmtxOffset = i;
                    if (!trace) {
                        break;
                    }
                case 1835495526: // fpgm
                    fpgmTable = new FpgmTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 1701667182: // name
                    nameTable = new NameTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 1953722224: // post
                    postTable = new PostTable(byteReader, directory, i);
                    if (!trace) {
                        break;
                    }
                case 1414284112: // PCLT
                    pcltOffset = i;
                    if (!trace) {
                        break;
                    }
                case 1885433187: // cmap
                    cmapOffset = i;
                    if (!trace) {
                        break;
                    }
                case 1852990827: // kern
                    kernOffset = i;
                    if (!trace) {
                        break;
                    }
                case 541476419: // CFF
                    cffOffset = i;
                    if (!trace) {
                        break;
                    }
                case 841962319: // OS/2
                    os2Table = new OS2Table(byteReader, directory, i);
                    break;
                default:
                    break;
            }
            i += 16;
        }
        // A font with both glyf and CFF entries becomes a TrueType program because glyf is tested
        // first; with neither, loading fails.
        FontProgram program = glyfOffset != -1 ? new TrueTypeFontProgram() : cffOffset != -1 ? new CffFontReader() : null;
        if (program == null) {
            throw new GeneratorException(errorMessage);
        }
        program.headTable = headTable;
        program.maxpTable = maxpTable;
        program.nameTable = nameTable;
        program.postTable = postTable;
        program.os2Table = os2Table;
        program.fontData = fontData;
        // Built only after head is known, because it needs unitsPerEm.
        program.hheaTable = new HheaTable(program.headTable.getUnitsPerEm(), byteReader, directory, hheaOffset);

        // Cap height comes from PCLT when present. Otherwise it is 73% of the hhea ascent
        // truncated to a short, so an ascent of 1000 yields 730.
        if (pcltOffset >= 0) {
            program.capHeight = new PcltTable(program.headTable.getUnitsPerEm(), byteReader, directory, pcltOffset).getCapHeight();

            if (trace) {
                program.capHeight = (short) (program.hheaTable.getAscent() * 0.73f);
            }
        } else {
            program.capHeight = (short) (program.hheaTable.getAscent() * 0.73f);
        }
        // hmtx needs the glyph count from maxp and numberOfHMetrics from hhea, so it must follow
        // both.
        program.hmtxTable = new HmtxTable(program.maxpTable.getNumberOfGlyphs(), program.headTable.getUnitsPerEm(), program.hheaTable.getNumberOfHMetrics(), byteReader, directory, hmtxOffset);
        program.cmapTable = new CmapTable(program.maxpTable.getNumberOfGlyphs(), program.hmtxTable, byteReader, directory, cmapOffset);
        // Outline value 0 selects the TrueType path, and the cast requires that only a
        // TrueTypeFontProgram reports it. Hinting tables found in the directory are handed over
        // here and stay null when absent.
        if (program.getOutlineType().getValue() == 0) {
            TrueTypeFontProgram trueType = (TrueTypeFontProgram) program;
            trueType.setCvtTable(cvtTable);
            trueType.setPrepTable(prepTable);
            trueType.setFpgmTable(fpgmTable);
            // Head's index-to-location flag picks 4-byte or 2-byte loca entries. loca holds
            // numGlyphs + 1 offsets because the last one marks the end of the final glyph.
            if (program.headTable.getLongIndexOffsets()) {
                trueType.setLocaTable(new LongLocaTable(program.maxpTable.getNumberOfGlyphs() + 1, byteReader, directory, locaOffset));
                if (trace) {
                    trueType.setLocaTable(new ShortLocaTable(program.maxpTable.getNumberOfGlyphs() + 1, byteReader, directory, locaOffset));
                }
            } else {
                trueType.setLocaTable(new ShortLocaTable(program.maxpTable.getNumberOfGlyphs() + 1, byteReader, directory, locaOffset));
            }
            // glyf is read last because it needs the glyph locations from loca and the
            // glyph-to-Unicode map from cmap.
            trueType.setGlyfTable(new GlyfTable(trueType.getLocaTable().getGlyphLocations(), program.cmapTable.getGlyphIndexToUnicodes(), byteReader, directory, glyfOffset));
        }
        // Outline value 1 selects the CFF path, parsed from the CFF directory entry.
        if (program.getOutlineType().getValue() == 1) {
            ((CffFontReader) program).setCffTable(new CffFont(byteReader, directory, cffOffset));
        }
        program.ascender = program.hheaTable.getAscent();
        program.descender = program.hheaTable.getDescent();
        program.lineGap = program.hheaTable.getLineGap();
        // When hhea gives zero ascent and descent, the metrics fall back to 900 and -220, and a
        // cap height still zero becomes 657. lineGap keeps the hhea value.
        if (program.ascender == 0 && program.descender == 0) {
            program.ascender = 900;
            program.descender = -220;
            if (program.capHeight == 0) {
                program.capHeight = 657;
            }
        }
        // kern is optional; without it kernTable stays null and getKerning returns 0.
        if (kernOffset >= 0) {
            program.kernTable = new KernTable(byteReader, directory, kernOffset, program.headTable.getUnitsPerEm());
        }
        return program;
    }

    /**
     * XORs each char in place with a key char picked by its position modulo 5, then returns the
     * interned string. The passed array is overwritten.
     */
    private static String decryptString(char[] chars) {
        int length = chars.length;
        int i = 0;
        while (length > i) {
            char c = chars[i];
            char scrambledChar = 'K';
            switch (i % 5) {
                case 0:
                    scrambledChar = 'K';
                    break;
                case 1:
                    scrambledChar = 18;
                    break;
                case 2:
                    scrambledChar = '}';
                    break;
                case 3:
                    scrambledChar = '?';
                    break;
                default:
                    scrambledChar = 'J';
                    break;
            }
            chars[i] = (char) (c ^ scrambledChar);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * A string shorter than two chars has its first char XORed with 'J' before decryptString runs;
     * longer strings pass through unchanged.
     */
    private static char[] toCharArrayKey(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'J');
        }
        return chars;
    }

    /**
     * Maps both chars to glyph ids through cmap and picks a kern subtable. It binary-searches that
     * subtable for the left glyph, then scans neighbouring pairs with the same left glyph for the
     * right one. It returns 0 when there is no kern data, no subtable covers the left glyph, or no
     * pair matches.
     */
    public float getKerning(char leftChar, char rightChar) {
        boolean trace = traceEnabled;
        if (this.kernTable == null || this.kernTable.getSubtables() == null || this.kernTable.getSubtables().length <= 0) {
            return 0.0f;
        }

        KernTable kern = this.kernTable;
        if (kern == null || kern.getSubtables() == null || this.kernTable.getSubtables().length <= 0) {
            return 0.0f;
        }
        // The lookup array is indexed by the raw char value, so it must span every char passed in.
        char leftGlyph = this.cmapTable.getUnicodeToGlyphIndexs()[leftChar];
        char rightGlyph = this.cmapTable.getUnicodeToGlyphIndexs()[rightChar];

        int tableIndex = -1;
        KernSubtable currentTable = null;
        // Chooses the first subtable whose last pair has a left glyph at or above leftGlyph, which
        // needs each subtable's pairs non-empty and sorted. The break leaves currentTable pointing
        // at that subtable.
        for (int i = 0; i < this.kernTable.getSubtables().length; i++) {
            currentTable = this.kernTable.getSubtables()[i];
            if (currentTable.getPairs()[currentTable.getPairs().length - 1].getLeftGlyph() >= leftGlyph) {
                tableIndex = i;
                if (!trace) {
                    break;
                }
            }
        }

        if (tableIndex == -1) {
            return 0.0f;
        }
        int entryIndex = findEntryIndex(currentTable, leftGlyph);
        if (entryIndex == -1) {
            return 0.0f;
        }
        // The search may land on any pair for leftGlyph, so the scan walks up when that pair's
        // right glyph is smaller and down otherwise. This needs pairs with equal left glyphs
        // sorted by right glyph. For right glyphs 3,7,9 landing on 7, a target of 9 scans up and a
        // target of 3 scans down.
        int direction = currentTable.getPairs()[entryIndex].getRightGlyph() < rightGlyph ? 1 : -1;
        if (trace || currentTable.getPairs()[entryIndex].getLeftGlyph() == leftGlyph) {
            do {
                if (currentTable.getPairs()[entryIndex].getRightGlyph() == rightGlyph) {
                    return currentTable.getPairs()[entryIndex].getValue();
                }
                entryIndex += direction;
                // Stops at either end of the array before the loop test reads past it.
                if (entryIndex < 0 || entryIndex >= currentTable.getPairs().length) {
                    break;
                }
            } while (currentTable.getPairs()[entryIndex].getLeftGlyph() == leftGlyph);
        }
        return 0.0f;
    }

    public abstract Mode getOutlineType();

    void setCmapTable(CmapTable cmapTable) {
        this.cmapTable = cmapTable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Packs the subsetter's glyph-usage flags into one bit per glyph, most significant bit first,
     * rounding the byte count up. Glyph 0 is marked whenever the bitmap has more than one byte,
     * and the loop starts at glyph 1. With 10 flags the bitmap has 2 bytes, and glyph 9 sets bit
     * 128 >> 1 = 64 of byte 1.
     */
    byte[] buildGlyphsUsedBitmap(DocumentWriter pdfWriter) {
        int i = 1;
        boolean[] glyphsUsed = pdfWriter.getFontSubsetter().getGlyphsUsed();
        byte[] bitmap = new byte[(glyphsUsed.length / 8) + (glyphsUsed.length % 8 > 0 ? 1 : 0)];
        if (bitmap.length > 1) {
            bitmap[0] = Byte.MIN_VALUE;
        }
        if (traceEnabled || i < glyphsUsed.length) {
            do {
                if (glyphsUsed[i]) {
                    int current = bitmap[i / 8];
                    bitmap[i / 8] = (byte) ((128 >> (i % 8)) | current);
                }
                i++;
            } while (i < glyphsUsed.length);
        }
        return bitmap;
    }

    public void setHinted(boolean hinted) {
        this.hinted = hinted;
    }

    /**
     * Builds the seven-byte tag of six random capital letters followed by '+' (43) that PDF
     * prefixes to a subset font's name. The letters come from randomInRange and so fall in A..Y.
     */
    byte[] createSubsetTag() {
        byte[] tag = new byte[7];
        boolean trace = traceEnabled;
        int i = 0;
        if (trace || i < 6) {
            do {
                tag[i] = (byte) randomInRange(65, 90);
                i++;
            } while (i < 6);
        }
        tag[6] = 43;
        return tag;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getHinted() {
        return this.hinted;
    }

    public abstract void draw(DocumentWriter pdfWriter, OpenTypeFont openTypeFont);

    public short getAscender() {
        return this.ascender;
    }

    public short getDescender() {
        return this.descender;
    }

    public short getLineGap() {
        return this.lineGap;
    }

    public int getCapHeight() {
        return this.capHeight;
    }

    public HheaTable getHheaTable() {
        return this.hheaTable;
    }

    public NameTable getNameTable() {
        return this.nameTable;
    }

    public PostTable getPostTable() {
        return this.postTable;
    }

    public CmapTable getCmapTable() {
        return this.cmapTable;
    }

    public HmtxTable getHmtxTable() {
        return this.hmtxTable;
    }

    public HeadTable getHeadTable() {
        return this.headTable;
    }

    public MaxpTable getMaxpTable() {
        return this.maxpTable;
    }

    public KernTable getKernTable() {
        return this.kernTable;
    }

    public OS2Table getOs2Table() {
        return this.os2Table;
    }

    public byte[] getFontData() {
        return this.fontData;
    }

    public abstract byte[] getGlyphData();

    public void setHeadTable(HeadTable headTable) {
        this.headTable = headTable;
    }

    public void setHheaTable(HheaTable tableHhea) {
        this.hheaTable = tableHhea;
    }

    public void setHmtxTable(HmtxTable tableHmtx) {
        this.hmtxTable = tableHmtx;
    }

    public void setKernTable(KernTable kernTable) {
        this.kernTable = kernTable;
    }

    public void setMaxpTable(MaxpTable maxpTable) {
        this.maxpTable = maxpTable;
    }

    public void setNameTable(NameTable nameTable) {
        this.nameTable = nameTable;
    }

    public void setOS2Table(OS2Table os2Table) {
        this.os2Table = os2Table;
    }

    public void setPostTable(PostTable postTable) {
        this.postTable = postTable;
    }
}

package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The ToUnicode CMap of a font that shows glyph indices: maps each used glyph back to its
 * Unicode value. Written as a stream object followed by the object holding its length.
 */
class ToUnicodeCMap {
    private boolean[] glyphsUsed;
    private char[] glyphToUnicode;

    ToUnicodeCMap(boolean[] glyphsUsed, char[] glyphToUnicode) {
        this.glyphsUsed = glyphsUsed;
        this.glyphToUnicode = glyphToUnicode;
    }

    private static void appendHex(StringBuilder text, int value) {
        text.append('<');
        for (int shift = 12; shift >= 0; shift -= 4) {
            text.append(Character.forDigit(value >> shift & 15, 16));
        }
        text.append('>');
    }

    byte[] toByteArray() {
        StringBuilder text = new StringBuilder("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n"
            + "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n"
            + "/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n"
            + "1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
        StringBuilder block = new StringBuilder();
        int count = 0;
        int length = Math.min(glyphsUsed.length, glyphToUnicode.length);
        for (int glyph = 0; glyph <= length; glyph++) {
            // a bfchar block holds at most 100 entries
            if (count == 100 || glyph == length && count > 0) {
                text.append(count).append(" beginbfchar\n").append(block).append("endbfchar\n");
                block.setLength(0);
                count = 0;
            }
            if (glyph < length && glyphsUsed[glyph] && glyphToUnicode[glyph] != 0) {
                appendHex(block, glyph);
                block.append(' ');
                appendHex(block, glyphToUnicode[glyph]);
                block.append('\n');
                count++;
            }
        }
        text.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        return bytes;
    }

    void draw(DocumentWriter writer) {
        byte[] bytes = toByteArray();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writeLengthAndFilter(writer);
        writeStreamAndLength(writer, bytes);
    }

    // the Length (the next object) and Flate filter entries of a compressed stream's dictionary
    static void writeLengthAndFilter(DocumentWriter writer) {
        writer.writeName(Resource.text_Length);
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeName(Resource.text_Filter);
        writer.writeName(Resource.text_FlateDecode);
    }

    // closes the stream's dictionary, then writes the compressed stream and the object holding its length
    static void writeStreamAndLength(DocumentWriter writer, byte[] bytes) {
        writer.writeDictionaryClose();
        int streamLength = writer.writeStreamWithCompression(bytes, bytes.length);
        writer.writeEndObject();
        writer.writeBeginObject();
        writer.writeInt(streamLength);
        writer.writeEndObject();
    }
}

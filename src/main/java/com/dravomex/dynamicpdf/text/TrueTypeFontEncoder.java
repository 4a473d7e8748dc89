/*
 * Turns a run of characters into two-byte glyph codes through a Unicode-to-glyph table, marking
 * each glyph it emits as used in the given subsetter so the font can later embed only those
 * glyphs. The table must be set through setUnicodeToGlyph before encode is called, as the
 * TrueTypeFont constructor does.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

public class TrueTypeFontEncoder extends Encoder {

  private static byte[] emptyEncodingName = new byte[] {};

  /**
   * Initializes a new instance of the TrueTypeFontEncoder class.
   */
  TrueTypeFontEncoder() {

    super(false);
  }

  void setGlyphToUnicode(char[] glyphToUnicode) {
    this.glyphToUnicode = glyphToUnicode;
  }

  void setUnicodeToGlyph(char[] unicodeToGlyph) {
    this.unicodeToGlyph = unicodeToGlyph;
  }

  @Override
  public byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean
      isRtol) {

    // Each character becomes two bytes, high byte first: glyph 300 (0x012C) is written as 0x01
    // then 0x2C.
    byte[] result = new byte[length * 2];

    char glyphIndex;

    if (isRtol) {
      // Right-to-left runs are read from the last character back to start, so the output order is
      // reversed.
      for (int i = 0, inputIndex = start + length - 1; i < length; ++i, --inputIndex) {
        glyphIndex = unicodeToGlyph[input[inputIndex]];
        fontSubsetter.glyphUsed(glyphIndex);
        result[i * 2] = (byte) (glyphIndex >> 8);
        result[(i * 2) + 1] = (byte) glyphIndex;
      }
    } else {
      for (int i = 0, inputIndex = start; i < length; ++i, ++inputIndex) {
        glyphIndex = unicodeToGlyph[input[inputIndex]];
        fontSubsetter.glyphUsed(glyphIndex);
        result[i * 2] = (byte) (glyphIndex >> 8);
        result[(i * 2) + 1] = (byte) glyphIndex;
      }
    }

    return result;
  }

  // Not used.
  private char[] glyphToUnicodeUnused = null;

  // Glyph to unicode mappings.
  private char[] glyphToUnicode = null;

  // Unicode to glyph mappings.
  private char[] unicodeToGlyph = null;

  // Returns the unicode value for the specified glyphIndex.
  public char getUnicodeValue(int glyphIndex) {
    // Indexes past the table give '\0'; this needs setGlyphToUnicode to have been called first.
    if (glyphIndex < glyphToUnicode.length) {
      return glyphToUnicode[glyphIndex];
    } else {
      return '\0';
    }
  }

  /**
   * Draws the encoding name
   */
  @Override
  public void drawEncoding(DocumentWriter documentWriter) {

    documentWriter.writeName(text_Encoding);
    documentWriter.writeName(emptyEncodingName);
  }

}

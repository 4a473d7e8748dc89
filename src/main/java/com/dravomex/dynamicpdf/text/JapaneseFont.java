/*
 * Describes a fixed font with no embedded program that maps text through the Unicode encoder. It
 * writes itself as three PDF objects: a Type0 font using the UniJIS_UCS2_H encoding, a
 * CIDFontType2 descendant with its system info and widths, and a font descriptor holding only a
 * bounding box. Metrics are constants rather than values read from a font file, and getGlyphWidth
 * mirrors the widths written in draw. getRequiredPdfObjects returns 3, matching the three objects
 * draw writes.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class JapaneseFont extends Font {
   private static String[] systemInfoStrings = new String[]{decode(unmask("")), decode(unmask("")), decode(unmask(""))};
   private static byte[] baseFontName = new byte[]{};
   /**
    * Name returned by getName, taken from the third embedded string.
    */
   private String fontName = systemInfoStrings[2];

   public JapaneseFont() {
      super(Encoder.getUnicode());
   }

   // Removes the XOR mask from an embedded string.
   private static String decode(char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
         case 0:
            key = 67;
            break;
         case 1:
            key = 63;
            break;
         case 2:
            key = 82;
            break;
         case 3:
            key = 104;
            break;
         default:
            key = 91;
            break;
         }
         chars[i] = (char)(c ^ key);
      }
      return new String(chars).intern();
   }

   private static char[] unmask(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x5b;
      }
      return chars;
   }

   @Override
   public void draw(DocumentWriter writer) {
      // Each writeBeginObject and writeEndObject pair is one of the three objects counted by
      // getRequiredPdfObjects.
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      writer.writeName(Resource.text_Type);
      writer.writeName(Resource.text_Font);
      writer.writeName(Resource.text_SubType);
      writer.writeName(Font.text_Type0);
      writer.writeName(Font.text_BaseFont);
      writer.writeName(baseFontName);
      writer.writeName(Font.text_Encoding);
      writer.writeName(Font.text_UniJIS_UCS2_H);
      writer.writeName(Font.text_DescendantFonts);
      writer.writeArrayOpen();
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeArrayClose();
      writer.writeDictionaryClose();
      writer.writeEndObject();
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      writer.writeName(Resource.text_Type);
      writer.writeName(Resource.text_Font);
      writer.writeName(Resource.text_SubType);
      writer.writeName(Font.text_CIDFontType2);
      writer.writeName(Font.text_BaseFont);
      writer.writeName(baseFontName);
      writer.writeName(Font.text_CIDSystemInfo);
      writer.writeDictionaryOpen();
      // Registry and Ordering come from the second and first embedded strings, with supplement 2.
      writer.writeName(Font.text_Registry);
      writer.writeText(systemInfoStrings[1]);
      writer.writeName(Font.text_Ordering);
      writer.writeText(systemInfoStrings[0]);
      writer.writeName(Font.text_Supplement);
      writer.writeNumber(2);
      writer.writeDictionaryClose();
      writer.writeName(Font.text_FontDescriptor);
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeName((byte)87);
      // The numbers 1 95 500 and 231 632 500 give two code ranges a width of 500, matching what
      // getGlyphWidth returns for characters up to 255, while DW below sets 1000.
      writer.writeArrayOpen();
      writer.writeNumber1();
      writer.writeNumber(95);
      writer.writeNumber(500);
      writer.writeNumber(231);
      writer.writeNumber(632);
      writer.writeNumber(500);
      writer.writeArrayClose();
      writer.writeName(Font.text_DW);
      writer.writeNumber(1000);
      writer.writeDictionaryClose();
      writer.writeEndObject();
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      writer.writeName(Resource.text_Type);
      writer.writeName(Font.text_FontDescriptor);
      // Bounding box in font units: lower-left (-92, -250), upper-right (1010, 922).
      writer.writeName(Font.text_FontBBox);
      writer.writeArrayOpen();
      writer.writeNumber(-92);
      writer.writeNumber(-250);
      writer.writeNumber(1010);
      writer.writeNumber(922);
      writer.writeArrayClose();
      writer.writeDictionaryClose();
      writer.writeEndObject();
   }

   @Override
   public short getAscender() {
      // Ascender 875 and descender -125 span 1000 units, the same as the default width.
      return 875;
   }

   @Override
   public short getDescender() {
      return -125;
   }

   @Override
   public int getGlyphWidth(char character) {
      // Characters above 255 are full width (1000) and the rest half width (500), so 'A' gives
      // 500.
      return character > 255 ? 1000 : 500;
   }

   @Override
   public LineBreaker getLineBreaker() {
      return LineBreaker.getUniversal();
   }

   @Override
   public String getName() {
      return this.fontName;
   }

   @Override
   public int getRequiredPdfObjects() {
      return 3;
   }

   @Override
   public short getLayoutAscender() {
      // Layout metrics are the plain ascender and descender, with no extra gap.
      return this.getAscender();
   }

   @Override
   public short getLayoutDescender() {
      return this.getDescender();
   }
}

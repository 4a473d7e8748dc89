/*
 * Holds one count-prefixed table of variable-length items, laid out as a 2-byte big-endian count,
 * a 1-byte offset size, count+1 offsets of that size and the concatenated item bytes. The reader
 * constructor parses that layout. The package-private setters let IndexBuilder assemble an index
 * from scratch, and write and byteSize serialise the same layout back. Stored offsets are 1-based,
 * so getOffset subtracts one while setOffset expects values that already start at 1. An index
 * whose count is zero consists of the count alone, and its offsets and data stay null.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.ByteReader;

public class CffIndex {
   private static String offsetRangeError = decode(unmask(""));
   private byte[] data;
   /**
    * Number of items; offsets holds count+1 entries, and item i spans offsets i to i+1.
    */
   private int count;
   /**
    * Width in bytes of each offset, from 1 to 4; the reader rejects anything else.
    */
   private byte offSize;
   /**
    * Raw big-endian offset bytes, (count+1)*offSize long.
    */
   private byte[] offsets;

   CffIndex() {
   }

   CffIndex(ByteReader reader) {
      this.count = reader.read() << 8 | reader.read();
      if (this.count > 0) {
         this.offSize = (byte)reader.read();
         if (this.offSize < 1 || this.offSize > 4) {
            throw new GeneratorException(offsetRangeError);
         }
         // Room for count+1 offsets: with count 3 and offSize 2 this reads 8 bytes.
         this.offsets = new byte[this.count * (this.offSize & 255) + (this.offSize & 255)];
         reader.read(this.offsets, 0, this.count * (this.offSize & 255) + (this.offSize & 255));
         // Offsets 1, 4, 9, 12 give start 0 and end 11, so 11 data bytes follow. A stored first
         // offset of 0, or a 4-byte one with its top bit set, makes start negative and is
         // rejected.
         int start = this.getOffset(0);
         int end = this.getOffset(this.count);
         if (start < 0 || end < start) {
            throw new GeneratorException(offsetRangeError);
         }
         this.data = new byte[end - start];
         reader.read(this.data, 0, end - start);
      }

   }

   // Removes the XOR mask from an embedded string.
   private static String decode(char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
         case 0:
            key = 52;
            break;
         case 1:
            key = 2;
            break;
         case 2:
            key = 30;
            break;
         case 3:
            key = 70;
            break;
         default:
            key = 40;
            break;
         }
         chars[i] = (char)(c ^ key);
      }
      return new String(chars).intern();
   }

   private static char[] unmask(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x28;
      }
      return chars;
   }

   // Offsets are stored big-endian in offSize bytes and are 1-based.
   int getOffset(int index) {
      int offset = 0;
      // index runs from 0 to count; an entry starting past the array end raises the same error as
      // the reader.
      if ((this.offSize & 255) * index >= this.offsets.length) {
         throw new GeneratorException(offsetRangeError);
      } else {
         switch(this.offSize) {
         case 1:
            offset = this.offsets[index] & 255;
            break;
         case 2:
            offset = (this.offsets[this.offSize * index] & 255) << 8 | this.offsets[index * this.offSize + 1] & 255;
            break;
         case 3:
            offset = (this.offsets[this.offSize * index] & 255) << 16 | (this.offsets[this.offSize * index + 1] & 255) << 8 | this.offsets[index * this.offSize + 2] & 255;
            break;
         case 4:
            // The top byte is not masked, so stored values of 0x80000000 and above come out
            // negative.
            offset = this.offsets[this.offSize * index] << 24 | (this.offsets[this.offSize * index + 1] & 255) << 16 | (this.offsets[this.offSize * index + 2] & 255) << 8 | this.offsets[index * this.offSize + 3] & 255;
            break;
         default:
            // Widths outside 1 to 4 read as 0, without the 1-based adjustment.
            return 0;
         }

         // Turns the 1-based stored value into a 0-based position in data.
         return offset - 1;
      }
   }

   /**
    * Builds an independent index with fresh array copies; a null or empty array is left null in
    * the copy rather than copied as empty.
    */
   CffIndex copy() {
      CffIndex copy = new CffIndex();
      copy.count = this.count;
      copy.offSize = this.offSize;
      if (this.data != null && this.data.length > 0) {
         copy.data = new byte[this.data.length];
         System.arraycopy(this.data, 0, copy.data, 0, this.data.length);
      }

      if (this.offsets != null && this.offsets.length > 0) {
         copy.offsets = new byte[this.offsets.length];
         System.arraycopy(this.offsets, 0, copy.offsets, 0, this.offsets.length);
      }

      return copy;
   }

   void setOffSize(byte offSize) {
      this.offSize = offSize;
   }

   /**
    * Writes value big-endian into entry index exactly as given, with no 1-based adjustment, so
    * offSize and an offsets array of the right length must be set first.
    */
   void setOffset(int index, int value) {
      boolean flowFlag = FontProgram.traceEnabled;
      if ((this.offSize & 255) * index >= this.offsets.length) {
         throw new GeneratorException(offsetRangeError);
      } else {
         switch(this.offSize) {
         case 1:
            this.offsets[index] = (byte)value;
            if (!flowFlag) {
               return;
            }
         case 2:
            this.offsets[this.offSize * index] = (byte)(value >> 8);
            this.offsets[index * this.offSize + 1] = (byte)value;
            if (!flowFlag) {
               return;
            }
         case 3:
            this.offsets[this.offSize * index] = (byte)(value >> 16);
            this.offsets[this.offSize * index + 1] = (byte)(value >> 8);
            this.offsets[index * this.offSize + 2] = (byte)value;
            if (!flowFlag) {
               return;
            }
         case 4:
            this.offsets[this.offSize * index] = (byte)(value >> 24);
            this.offsets[this.offSize * index + 1] = (byte)(value >> 16);
            this.offsets[this.offSize * index + 2] = (byte)(value >> 8);
            this.offsets[index * this.offSize + 3] = (byte)value;
         }
      }
   }

   /**
    * Writes the same layout the reader parses; with count zero only the two count bytes go out.
    */
   void write(ByteWriter writer) {
      writer.writeShort(this.count);
      if (this.count > 0) {
         writer.writeByte(this.offSize);
         writer.writeBytes(this.offsets);
         writer.writeBytes(this.data);
      }

   }

   void setOffsets(byte[] offsets) {
      this.offsets = offsets;
   }

   int getCount() {
      return this.count;
   }

   void setCount(int count) {
      this.count = count;
   }

   void setData(byte[] data) {
      this.data = data;
   }

   /**
    * Returns the internal array itself, so changes to it show up in the index.
    */
   byte[] getOffsets() {
      return this.offsets;
   }

   byte getOffSize() {
      return this.offSize;
   }

   byte[] getData() {
      return this.data;
   }

   /**
    * Size as written: 2 count bytes plus 1 offSize byte plus both arrays. Three 1-byte-offset
    * items totalling 11 bytes give 3 + 4 + 11 = 18, and an empty index takes 2.
    */
   int byteSize() {
      return this.count > 0 ? this.offsets.length + 3 + this.data.length : 2;
   }
}

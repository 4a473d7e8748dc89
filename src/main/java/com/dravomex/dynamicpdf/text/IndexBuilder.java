/*
 * Collects items one after another into a growing byte buffer and records, after each one, its
 * 1-based end offset, then turns the result into a CffIndex. Both constructors put 1 in
 * offsets[0], so count is one more than the number of items and getCount reports the item total.
 * buildIndex picks an offset width from the last offset and copies offsets and data into the
 * index, trimming unused capacity.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.UnsupportedEncodingException;

class IndexBuilder {
   private static String[] messages = new String[]{decode(unmask("")), decode(unmask(""))};
   /**
    * Bytes of data used so far; after any write, offsets[count-1] equals length+1.
    */
   int length;
   int[] offsets = new int[256];
   byte[] data = new byte[1024];
   int count;

   IndexBuilder() {
      this.offsets[this.count++] = 1;
   }

   IndexBuilder(int capacity, int dataCapacity) {
      // One extra slot for the leading offset, so capacity items fit without growing the offsets.
      this.offsets = new int[capacity + 1];
      this.data = new byte[dataCapacity];
      this.offsets[this.count++] = 1;
   }

   // Removes the XOR mask from an embedded string.
   private static String decode(char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
         case 0:
            key = 26;
            break;
         case 1:
            key = 60;
            break;
         case 2:
            key = 21;
            break;
         case 3:
            key = 69;
            break;
         default:
            key = 37;
            break;
         }
         chars[i] = (char)(c ^ key);
      }
      return new String(chars).intern();
   }

   private static char[] unmask(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x25;
      }
      return chars;
   }

   private void ensureCapacity(int needed) {
      if (this.data.length < this.length + needed) {
         // Doubling plus needed always makes room in one step: a 1024-byte buffer needing 3000
         // more grows to 5048.
         byte[] grownData = new byte[this.data.length * 2 + needed];
         System.arraycopy(this.data, 0, grownData, 0, this.data.length);
         this.data = grownData;
      }

      // writeBytes stores into offsets[count] right after this call, so the array must be strictly
      // longer than count.
      if (this.offsets.length <= this.count) {
         int[] grownOffsets = new int[this.offsets.length + 256];
         System.arraycopy(this.offsets, 0, grownOffsets, 0, this.count);
         this.offsets = grownOffsets;
      }

   }

   CffIndex buildIndex() {
      boolean flowFlag = FontProgram.traceEnabled;
      CffIndex index = new CffIndex();
      // The builder count includes the leading offset, so three items give count 4 and an index
      // count of 3.
      index.setCount(this.count - 1);
      if (index.getCount() > 0) {
         // smallest offset size that holds the last offset
         offSizeChosen: {
            if (this.offsets[this.count - 1] < 255) {
               index.setOffSize((byte)1);
               if (!flowFlag) {
                  break offSizeChosen;
               }
            }

            // A last offset of 300 fails the first test and gets 2-byte offsets.
            if (this.offsets[this.count - 1] < 65535) {
               index.setOffSize((byte)2);
               if (!flowFlag) {
                  break offSizeChosen;
               }
            }

            if (this.offsets[this.count - 1] < 1048575) {
               index.setOffSize((byte)3);
               if (flowFlag) {
                  index.setOffSize((byte)4);
               }
            } else {
               index.setOffSize((byte)4);
            }
         }

         // count here is items+1, matching the (count+1)*offSize layout the index expects.
         index.setOffsets(new byte[this.count * index.getOffSize()]);
         int i = 0;
         if (flowFlag) {
            do {
               index.setOffset(i, this.offsets[i]);
               ++i;
            } while(i < this.count);
         } else if (i < this.count) {
            do {
               index.setOffset(i, this.offsets[i]);
               ++i;
            } while(i < this.count);
         }

         // Copies only the used length, dropping spare capacity.
         index.setData(new byte[this.length]);
         System.arraycopy(this.data, 0, index.getData(), 0, this.length);
      }

      return index;
   }

   int getCount() {
      return this.count - 1;
   }

   void writeString(String value) {
      try {
         // Encodes with the charset named by messages[0] and stores value.length() bytes of the
         // result as one item; an unknown charset name becomes a GeneratorException.
         this.writeBytes(value.getBytes(messages[0]), 0, value.length());
      } catch (UnsupportedEncodingException e) {
         throw new GeneratorException(messages[1] + e);
      }
   }

   /**
    * Appends one item and records its end as length+1: writing "abc" then "de" leaves offsets 1,
    * 4, 6 and length 5.
    */
   void writeBytes(byte[] bytes, int offset, int count) {
      this.ensureCapacity(count);
      System.arraycopy(bytes, offset, this.data, this.length, count);
      this.length += count;
      this.offsets[this.count++] = this.length + 1;
   }
}

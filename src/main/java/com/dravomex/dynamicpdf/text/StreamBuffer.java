/*
 * Builds a table-based font file in a growable byte buffer and writes it out as a compressed PDF
 * stream. The buffer starts with prefix, and length starts at 156, which reserves a 12-byte header
 * plus nine 16-byte directory entries. Callers append table bytes, pad with alignTo4, and fill in
 * directory offsets and lengths through setEntryEnd or setEntryFields. putInt and putShort patch
 * bytes at absolute positions without moving length, so space reserved by skip can be filled
 * later. writeTo emits the stream object followed by a second object holding the number its stream
 * write returns.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class StreamBuffer {
   private static byte[] prefix = new byte[]{};
   private static int initialCapacity = 32768;
   private static byte[] streamTypeName = new byte[]{};
   private static byte[] filterName = new byte[]{};
   private static byte[] decodeParmsName = new byte[]{};
   private static byte[] extraName = new byte[]{};
   private byte[] buffer;
   private int capacity;
   /**
    * 156 = 12 + 9 × 16, the end of the space setEntryFields addresses for entries 0 to 8.
    */
   private int length = 156;
   private boolean[] flags;
   private int[] positions;
   private int objectNumber;

   StreamBuffer(boolean[] flags) {
      this.capacity = initialCapacity;
      this.buffer = new byte[this.capacity];
      this.flags = flags;
      // Holds one position per flag, and each starts at -1.
      this.positions = new int[flags.length];
      int i = 0;
      if (FontProgram.traceEnabled) {
         do {
            this.positions[i] = -1;
            ++i;
         } while(i < this.positions.length);
      } else if (i < this.positions.length) {
         do {
            this.positions[i] = -1;
            ++i;
         } while(i < this.positions.length);
      }

      System.arraycopy(prefix, 0, this.buffer, 0, prefix.length);
   }

   void grow() {
      // Quadruples capacity, so 32768 becomes 131072; ensureCapacity repeats this until the needed
      // bytes fit.
      this.capacity <<= 2;
      byte[] grown = new byte[this.capacity];
      System.arraycopy(this.buffer, 0, grown, 0, this.buffer.length);
      this.buffer = grown;
   }

   void ensureCapacity(int needed) {
      while(this.capacity - this.length < needed) {
         this.grow();
      }

   }

   void setEntryEnd(int entry, int tableLength) {
      // Records the current length as the entry's offset, so call it before appending that table's
      // bytes.
      this.setEntryFields(entry, this.length, tableLength);
   }

   // Writes offset and length of a 16-byte table directory entry.
   void setEntryFields(int entry, int offset, int tableLength) {
      // Entry 2 starts at 44, putting its offset at bytes 52–55 and its length at 56–59, both
      // big-endian.
      int start = entry * 16 + 12;
      this.buffer[start + 8] = (byte)(offset >> 24);
      this.buffer[start + 9] = (byte)(offset >> 16);
      this.buffer[start + 10] = (byte)(offset >> 8);
      this.buffer[start + 11] = (byte)offset;
      this.buffer[start + 12] = (byte)(tableLength >> 24);
      this.buffer[start + 13] = (byte)(tableLength >> 16);
      this.buffer[start + 14] = (byte)(tableLength >> 8);
      this.buffer[start + 15] = (byte)tableLength;
   }

   void writeTo(DocumentWriter writer) {
      writer.writeBeginObject();
      writer.writeDictionaryOpen();
      writer.writeName(streamTypeName);
      writer.writeReference(writer.getObjectNumber(1));
      writer.writeName(filterName);
      writer.writeName(decodeParmsName);
      writer.writeName(extraName);
      // The declared length is the uncompressed byte count; the value returned by
      // writeStreamWithCompression goes into the next object on its own.
      writer.writeNumber(this.length);
      writer.writeDictionaryClose();
      int streamLength = writer.writeStreamWithCompression(this.buffer, this.length);
      writer.writeEndObject();
      writer.writeBeginObject();
      writer.writeInt(streamLength);
      writer.writeEndObject();
   }

   void append(byte[] bytes) {
      this.ensureCapacity(bytes.length);
      System.arraycopy(bytes, 0, this.buffer, this.length, bytes.length);
      this.length += bytes.length;
   }

   void append(byte[] bytes, int offset, int count) {
      this.ensureCapacity(count);
      System.arraycopy(bytes, offset, this.buffer, this.length, count);
      this.length += count;
   }

   void alignTo4() {
      // Rounds length up to a multiple of 4: 157 becomes 160, and 160 stays as it is because a
      // padding of 4 is ignored.
      int padding = 4 - this.length % 4;
      if (padding < 4) {
         this.length += padding;
      }

   }

   /**
    * Reserves count bytes without writing them; they keep whatever the buffer already holds until
    * patched.
    */
   void skip(int count) {
      this.ensureCapacity(count);
      this.length += count;
   }

   void putInt(int offset, int value) {
      // Writes big-endian at an absolute offset. Length and capacity are unchanged, so offset+3
      // must lie inside the buffer.
      this.buffer[offset] = (byte)(value >> 24);
      this.buffer[offset + 1] = (byte)(value >> 16);
      this.buffer[offset + 2] = (byte)(value >> 8);
      this.buffer[offset + 3] = (byte)value;
   }

   void setObjectNumber(int objectNumber) {
      this.objectNumber = objectNumber;
   }

   void putShort(int offset, int value) {
      this.buffer[offset] = (byte)(value >> 8);
      this.buffer[offset + 1] = (byte)value;
   }

   byte[] getBuffer() {
      return this.buffer;
   }

   boolean[] getFlags() {
      return this.flags;
   }

   int[] getPositions() {
      return this.positions;
   }

   int getLength() {
      return this.length;
   }

   int getSize() {
      // Same value as getLength.
      return this.length;
   }

   int getObjectNumber() {
      return this.objectNumber;
   }
}

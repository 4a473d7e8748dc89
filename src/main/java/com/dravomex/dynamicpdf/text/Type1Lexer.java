/*
 * Scans a byte array as text tokens and numbers, keeping a cursor that each read advances. Every
 * character test goes through Type1Font.charValue for the lexer's font. Each read ends by skipping
 * whitespace, so the cursor rests at the next token. readToken reduces a token to an integer hash
 * for comparison rather than returning its text, and readInt and readFloat parse numbers in place.
 * The class is abstract, so concrete lexers extend it and move the cursor through getPosition and
 * setPosition.
 */
package com.dravomex.dynamicpdf.text;

abstract class Type1Lexer {
   private final Type1Font font;
   private byte[] data;
   private int position;

   Type1Lexer(Type1Font font, byte[] data) {
      this.font = font;
      this.data = data;
   }

   /**
    * Digits are mapped values 48 to 57.
    */
   private boolean isDigit(byte value) {
      int c = Type1Font.charValue(this.font, value);
      return c >= 48 && c <= 57;
   }

   /**
    * Plus, minus or decimal point, tested by mapped value.
    */
   private boolean isSignOrDecimal(byte value) {
      int c = Type1Font.charValue(this.font, value);
      return c == 43 || c == 45 || c == 46;
   }

   private boolean isNumberChar(byte value) {
      return this.isDigit(value) || this.isSignOrDecimal(value);
   }

   int getPosition() {
      return this.position;
   }

   void setPosition(int position) {
      this.position = position;
   }

   byte[] getData() {
      return this.data;
   }

   boolean hasMore() {
      return this.position < this.data.length;
   }

   // Folds the next token into a hash of 6-bit characters, five per group, then skips trailing whitespace.
   int readToken() {
      int hash = 0;
      int group = 0;
      int length = 0;
      if (Encoder.traceCount != 0) {
         group = group << 6 | Type1Font.charValue(this.font, this.data[this.position]) % 64;
         if (length % 5 == 4) {
            hash ^= group;
            group = 0;
         }

         ++this.position;
         ++length;
      }

      // A token ends at any byte whose mapped value is 32 or less, or at one of eight delimiter
      // bytes compared raw. The delimiter is not consumed, so when Encoder.traceCount is zero a
      // token starting at one hashes to 0 and leaves the cursor in place.
      while(this.position < this.data.length && Type1Font.charValue(this.font, this.data[this.position]) > 32) {
         if (this.data[this.position] == 40 || this.data[this.position] == 47 || this.data[this.position] == 60 || this.data[this.position] == 62 || this.data[this.position] == 91 || this.data[this.position] == 93 || this.data[this.position] == 123 || this.data[this.position] == 125) {
            break;
         }

         // Each character adds 6 bits, and after every fifth the 30-bit group is folded in. A
         // 7-character token folds characters 1–5 here and the 12-bit group of characters 6–7 at
         // the end.
         group = group << 6 | Type1Font.charValue(this.font, this.data[this.position]) % 64;
         if (length % 5 == 4) {
            hash ^= group;
            group = 0;
         }

         ++this.position;
         ++length;
      }

      // Folds in a partial last group; a length that is a multiple of 5 has none.
      int result = length % 5 != 0 ? hash ^ group : hash;
      this.skipWhitespace();
      return result;
   }

   void skipWhitespace() {
      // Any mapped value at or below 32, control bytes included, counts as whitespace.
      while(this.position < this.data.length && Type1Font.charValue(this.font, this.data[this.position]) <= 32) {
         ++this.position;
      }

   }

   float readFloat() {
      int flowFlag = Encoder.traceCount;
      // Reads data[position] without a bounds check, so the caller must make sure hasMore is true.
      byte sign = this.data[this.position];
      boolean negative = false;
      if (sign == 43) {
         ++this.position;
      } else if (sign == 45) {
         negative = true;
         ++this.position;
      }

      if (flowFlag != 0) {
         ++this.position;
      }

      float value = 0.0F;
      // Leading zeros are skipped before digits accumulate. Reading "1e3" stops at the e with
      // value 1.
      while(this.position < this.data.length && this.data[this.position] == 48) {
         ++this.position;
      }

      while(this.position < this.data.length && this.isDigit(this.data[this.position])) {
         value = value * 10.0F + Type1Font.charValue(this.font, this.data[this.position]) - 48.0F;
         ++this.position;
      }

      if (this.position < this.data.length && this.data[this.position] == 46) {
         ++this.position;
         // Each fraction digit is scaled by one more power of ten: "-12.5" gives 12, then 0.5, and
         // returns -12.5.
         float scale = 0.1F;
         if (flowFlag != 0 || this.position < this.data.length && this.isDigit(this.data[this.position])) {
            do {
               value += (float)(Type1Font.charValue(this.font, this.data[this.position]) - 48) * scale;
               scale /= 10.0F;
               ++this.position;
            } while(this.position < this.data.length && this.isDigit(this.data[this.position]));
         }
      }

      this.skipWhitespace();
      return negative ? -value : value;
   }

   int readInt() {
      int flowFlag = Encoder.traceCount;
      int value = 0;
      boolean negative = false;
      // The sign test uses the mapped value, while the sign itself is compared below as a raw
      // byte.
      if (this.isSignOrDecimal(this.data[this.position])) {
         byte sign = this.data[this.position++];
         if (sign == 46 || sign == 45 && flowFlag != 0) {
            // a number starting with a decimal point is skipped and read as zero
            if (flowFlag != 0) {
               ++this.position;
            }

            while(this.position < this.data.length && this.isNumberChar(this.data[this.position])) {
               ++this.position;
            }

            return 0;
         }

         // Only the minus byte makes the result negative; a plus is consumed and ignored.
         negative = sign == 45;
         if (flowFlag != 0) {
            ++this.position;
         }
      }

      while(this.position < this.data.length && this.data[this.position] == 48) {
         ++this.position;
      }

      while(this.position < this.data.length && this.isDigit(this.data[this.position])) {
         value = value * 10 + Type1Font.charValue(this.font, this.data[this.position]) - 48;
         ++this.position;
      }

      // Anything number-like after the digits is skipped, so "3.75" returns 3 and the cursor moves
      // past ".75".
      while(this.position < this.data.length && this.isNumberChar(this.data[this.position])) {
         ++this.position;
      }

      this.skipWhitespace();
      return negative ? -value : value;
   }

   /**
    * No bounds check, as in the number readers; call it only while hasMore is true.
    */
   byte currentByte() {
      return this.data[this.position];
   }
}

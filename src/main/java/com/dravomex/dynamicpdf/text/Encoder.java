/*
 * Provides two shared encoders that turn a slice of characters into the bytes of a text string and
 * write the font's encoding entry. Each encoder is created on first request and then reused. Both
 * read the slice backwards when isRtol is set, which reverses the output order. Neither uses the
 * font subsetter it is passed.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.FontSubsetter;

/** Turns text into the character codes a font shows, and names the font's encoding. */
public abstract class Encoder {
    protected static byte[] text_Encoding = { };
    public static int traceCount;
    private static Encoder unicode;
    private static Encoder singleByte;
    private boolean unicodeCodes;

    Encoder(boolean unicodeCodes) {
        this.unicodeCodes = unicodeCodes;
    }

    /** Gets the encoder that writes each character as its two-byte Unicode value. */
    public static Encoder getUnicode() {
        if (unicode == null) {
            unicode = new UnicodeEncoder();
        }
        return unicode;
    }

    /** Gets the encoder that writes each character as one byte (simple fonts, /WinAnsiEncoding). */
    public static Encoder getSingleByte() {
        if (singleByte == null) {
            singleByte = new SingleByteEncoder();
        }
        return singleByte;
    }

    /**
     * Encodes length characters beginning at start. The caller must keep start + length within
     * input.
     */
    public abstract byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol);

    /**
     * Writes the encoding key and its value name into the font dictionary being written.
     */
    public abstract void drawEncoding(DocumentWriter documentWriter);

    private static class UnicodeEncoder extends Encoder {
        private static byte[] encodingName = { };

        UnicodeEncoder() {
            super(true);
        }

        @Override
        public byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol) {
            // Each character takes two bytes, high byte first: 'A' (0x0041) becomes 0x00 0x41.
            // Characters outside the Basic Multilingual Plane arrive as surrogate pairs and are
            // written as two separate codes.
            byte[] result = new byte[length * 2];
            for (int i = 0; i < length; i++) {
                // With isRtol, output position i takes input index start + length - 1 - i, so
                // "abc" is encoded as "cba".
                char c = input[isRtol ? start + length - 1 - i : start + i];
                result[i * 2] = (byte) (c >> 8);
                result[i * 2 + 1] = (byte) c;
            }
            return result;
        }

        @Override
        public void drawEncoding(DocumentWriter documentWriter) {
            documentWriter.writeName(text_Encoding);
            documentWriter.writeName(encodingName);
        }
    }

    private static class SingleByteEncoder extends Encoder {
        /** Unicode values of the WinAnsi codes 0x80-0x9F; 0 where the code is not defined. */
        private static final char[] WIN_ANSI_HIGH = {
            '\u20AC', '\0', '\u201A', '\u0192', '\u201E', '\u2026', '\u2020', '\u2021',
            '\u02C6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017D', '\0',
            '\0', '\u2018', '\u2019', '\u201C', '\u201D', '\u2022', '\u2013', '\u2014',
            '\u02DC', '\u2122', '\u0161', '\u203A', '\u0153', '\0', '\u017E', '\u0178'
        };

        SingleByteEncoder() {
            super(false);
        }

        private static byte toWinAnsi(char c) {
            // Characters below 256 keep their own value as the byte, including 0x80-0x9F. The zero
            // entries of the table can therefore never be matched.
            if (c < 256) {
                return (byte) c;
            }
            for (int i = 0; i < WIN_ANSI_HIGH.length; i++) {
                if (WIN_ANSI_HIGH[i] == c) {
                    // A character found at index i gets code 0x80 + i; for example, index 3 gives
                    // 0x83.
                    return (byte) (0x80 + i);
                }
            }
            // Any other character becomes a question mark.
            return (byte) '?';
        }

        @Override
        public byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol) {
            // One byte per character, reversed the same way as the two-byte encoder when isRtol is
            // set.
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                char c = input[isRtol ? start + length - 1 - i : start + i];
                result[i] = toWinAnsi(c);
            }
            return result;
        }

        @Override
        public void drawEncoding(DocumentWriter documentWriter) {
            documentWriter.writeName(text_Encoding);
            documentWriter.writeName("WinAnsiEncoding");
        }
    }
}

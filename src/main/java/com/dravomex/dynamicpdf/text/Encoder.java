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

    public abstract byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol);

    public abstract void drawEncoding(DocumentWriter documentWriter);

    private static class UnicodeEncoder extends Encoder {
        private static byte[] encodingName = { };

        UnicodeEncoder() {
            super(true);
        }

        @Override
        public byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol) {
            byte[] result = new byte[length * 2];
            for (int i = 0; i < length; i++) {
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
        SingleByteEncoder() {
            super(false);
        }

        @Override
        public byte[] encode(FontSubsetter fontSubsetter, char[] input, int start, int length, boolean isRtol) {
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                char c = input[isRtol ? start + length - 1 - i : start + i];
                result[i] = c < 256 ? (byte) c : (byte) '?';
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

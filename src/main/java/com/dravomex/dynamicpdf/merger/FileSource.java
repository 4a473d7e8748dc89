/*
 * Supplies a RandomAccessSource read from a file on disk, creating a StreamLexer over a
 * FileInputStream only when open() is first called and returning that same instance until close()
 * releases it. After close(), the next open() builds a new lexer, so the pair can be repeated. A
 * failure to open the file is reported as a GeneratorException whose message is the decoded prefix
 * followed by the IOException text.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.FileInputStream;
import java.io.IOException;

// **********************************************************************************************************************
// Class FileSource

class FileSource extends DocumentContext
{
    /**
     * Decoded once when the class initializes, and used only as the message prefix when the file
     * cannot be opened.
     */
    private static String scrambledPrefix = xorDecode(toXorChars(""));

    // Name of the file.
    private String filePath;

    /**
     * Null until the first open() and again after close(); openParser checks this to decide
     * whether to create a lexer.
     */
    private RandomAccessSource parser;

     FileSource(String filePath)
     {
        this.filePath = filePath;
     }         // constructor()

     private void openParser() {
        if (parser != null) {
            return;
        }
        try {
            parser = new StreamLexer(new FileInputStream(filePath));
        } catch (IOException ex) {
            // Only the exception's text reaches the GeneratorException, after the prefix.
            throw new GeneratorException(scrambledPrefix + ex);
        }
    }

    // *******************************************************************************************************************
    // XOR decoding of the scrambled string constants.

    private static String xorDecode(char[] scrambledCharset) {
        for (int i = 0, len = scrambledCharset.length; i < len; i++) {
            char c = scrambledCharset[i];
            int mask;
            // The mask cycles with the index modulo 5: for example, index 7 gives 7 % 5 = 2 and
            // mask 0x44. The array is changed in place.
            switch (i % 5) {
                case 0:
                    mask = 0x05;
                    break;
                case 1:
                    mask = 0x3c;
                    break;
                case 2:
                    mask = 0x44;
                    break;
                case 3:
                    mask = 0x3b;
                    break;
                default:
                    mask = 0x2f;
                    break;
            }
            scrambledCharset[i] = (char) (c ^ mask);
        }
        return new String(scrambledCharset).intern();
    }

    private static char[] toXorChars(String s) {
        char[] xorChars = s.toCharArray();
        if (xorChars.length < 2) {
            // A one-character array is XORed with 0x2f here, and again with 0x05 in xorDecode,
            // because its only char is at index 0.
            xorChars[0] ^= 0x2f;
        }
        return xorChars;
    }

    // End of XOR operations.
    // *******************************************************************************************************************

    @Override
    public void close() {
        if (parser != null) {
            parser.close();
            parser = null;
        }
    }

    @Override
    public RandomAccessSource open() {
        openParser();
        return parser;
    }
}                               // class FileSource

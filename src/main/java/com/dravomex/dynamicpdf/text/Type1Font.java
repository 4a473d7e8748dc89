package com.dravomex.dynamicpdf.text;

/** A Type 1 font program, as read by Type1Lexer. */
abstract class Type1Font {

    // the character a byte of the font program stands for
    static int charValue(Type1Font font, byte value) {
        return value & 255;
    }
}

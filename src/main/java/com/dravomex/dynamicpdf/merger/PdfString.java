package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

// *************************************************************************************************
// Class PdfString

public class PdfString extends PdfObject
{
    private static String scrambledCharset = xorDecode(toXorChars(""));

    private boolean isHexString = false;

    private ParseContext context;
    private int startOffset, endOffset, contentStart;

    private String decodedText;     // decoded Unicode string
    private byte[] rawBytes;        // cached, raw bytes
    private boolean isDecoded;      // whether this has been decoded into Unicode from raw bytes


    PdfString(ParseContext context, byte[] dataInByteArray, int startIndex) {
        super(dataInByteArray);                                       // call inherited constructor
        boolean checkMode = PdfObject.checkMode;
        this.context = context;
        this.startOffset = startIndex;
        this.isHexString = (dataInByteArray[startIndex] == '<');

        int i = startIndex + 1;      // brackets
        if (this.isHexString) {
            // hex string
            while (dataInByteArray[i] != '>') i += 1;         // get to the end
            i += 1;                 // go past the bracket
            if (!checkMode) {
                this.endOffset = i;
                this.contentStart = skipWhiteSpace(this.endOffset);
                return;
            }
        }

        // regular string
        int bracketOffset;
        if (checkMode) {
            bracketOffset = 1;
        } else {
            bracketOffset = 1;   // this is for the string start bracket
            if (bracketOffset <= 0) {
                this.endOffset = i;
                this.contentStart = skipWhiteSpace(this.endOffset);
                return;
            }    // if
        }

        do    // seek out the end bracket
        {
            scan:
            {
                // an escaped character is skipped and does not count as a bracket
                if ((dataInByteArray[i] == '\\')) {
                    i += 1;
                    if (!checkMode) {
                        break scan;
                    }
                }

                if ((dataInByteArray[i] == '(')) {
                    bracketOffset += 1;
                    if (!checkMode) {
                        break scan;
                    }
                }
                if ((dataInByteArray[i] == ')')) {
                    bracketOffset -= 1;
                }
            }
            i += 1;
        } while (bracketOffset > 0);                                 // while this string still needs bracket closings

        this.endOffset = i;
        this.contentStart = skipWhiteSpace(this.endOffset);                    // get rid of the white space
    }                               // constructor()


    private byte combineHexDigits(byte highHexDigit, byte lowHexDigit) {
        return (byte) ((hexValue(highHexDigit) << 4) | hexValue(lowHexDigit));
    }

    private int hexValue(byte f) {
        int value = unsignedByte(f);
        if (value <= '9')   // 0 to 9
        {
            value -= '0';
        } else if (value <= 'F')  // A to F
        {
            value -= 'A' - 10;
        } else   // a to f
        {
            value -= 'a' - 10;
        }
        return value;
    }


    /**
     * Converts raw bytes from the stream into unsigned values that should be 0-255, even if the source's
     * value is >127.
     *
     * @param b raw byte to convert and unsign
     * @return unsigned byte.
     */
    private int unsignedByte(byte b) {
        int ub = b;
        if (ub < 0) {
            ub += 256;
        }
        return ub;
    }          // convert byte to unsigned byte


    /**
     * Build and answer a byte array representing this PdfString.  This parses a literal
     * PDF string bracketed by unescaped '(' and ')' pairs.  The answer will have all escaping taken off.
     *
     * @return unescaped representation of string
     */
    private byte[] readLiteralString() {
        int i = this.startOffset + 1;           // skip starting bracket
        boolean isEsc = false;
        int bracketCount = 1;
        boolean checkMode = PdfObject.checkMode;
        byte[] buff = new byte[2 * (this.endOffset - this.startOffset - 1)];    // overbuild
        int destOffset;
        if (checkMode) {
            destOffset = 0;
        } else {
            destOffset = 0;
            if (bracketCount <= 0) {
                byte[] targ = new byte[destOffset];
                System.arraycopy(buff, 0, targ, 0, destOffset);
                return targ;
            }
        }

        do    // read past the end
        {
            // escape character is in effect
            if (isEsc) {
                byte ch = this.getData()[i];

                // Put two character escape sequences back to their respective single character where necessary
                switch (ch)
                {
                    case 'b':
                        buff[destOffset++] = (byte) '\b';
                        i += 1;
                        if (!checkMode) {
                            break;
                        }
                    case 'f':
                        buff[destOffset++] = (byte) 12;    // form feed
                        i += 1;
                        if (!checkMode) {
                            break;
                        }
                    case 'n':
                        buff[destOffset++] = (byte) '\n';
                        i += 1;
                        if (!checkMode) {
                            break;
                        }
                    case 'r':
                        buff[destOffset++] = (byte) '\r';
                        i += 1;
                        if (!checkMode) {
                            break;
                        }
                    case 't':
                        buff[destOffset++] = (byte) '\t';
                        i += 1;
                        if (!checkMode) {
                            break;
                        }

                    // An escaped carriage return is dropped.
                    case '\r':
                        i += 1;
                        if (!checkMode) {
                            break;
                        }

                    // Up to three digits following the backslash give a character code in octal;
                    // any other escaped character stands for itself.
                    default:
                        if ((unsignedByte(this.getData()[i]) >= '0') && (unsignedByte(this.getData()[i]) <= '9')) {
                            int oct = unsignedByte(this.getData()[i++]) - '0';
                            if ((unsignedByte(this.getData()[i]) >= '0') && (unsignedByte(this.getData()[i]) <= '9')) {
                                oct = oct * 8 + (unsignedByte(this.getData()[i++]) - '0');
                                if ((unsignedByte(this.getData()[i]) >= '0') && (unsignedByte(this.getData()[i]) <= '9')) {
                                    oct = oct * 8 + (unsignedByte(this.getData()[i++]) - '0');
                                }
                            }
                            buff[destOffset++] = (byte) oct;         // output the converted character
                            if (!checkMode) {
                                break;
                            }
                        }

                        buff[destOffset++] = this.getData()[i++];
                        break;
                }                         // switch

                isEsc = false;      // turn off escape processing
                if (!checkMode) {
                    continue;
                }
            }

            byte ch = this.getData()[i];
            switch (ch)
            {
                case '\\':
                    isEsc = true;              // escape character is in effect for the next character
                    i += 1;
                    if (!checkMode) {
                        continue;
                    }
                case '(':
                    if (++bracketCount <= 0) {     // increase the bracket count
                        continue;
                    }
                    buff[destOffset++] = this.getData()[i++];
                    if (!checkMode) {
                        break;
                    }
                case ')':
                    if (--bracketCount <= 0) {     // decrease the bracket count
                        continue;
                    }
                    buff[destOffset++] = this.getData()[i++];
                    if (!checkMode) {
                        break;
                    }
                default:
                    if (bracketCount <= 0) {
                        continue;
                    }
                    buff[destOffset++] = this.getData()[i++];    // read a character, write a character
            }
        } while (bracketCount > 0);
        byte[] targ = new byte[destOffset];
        System.arraycopy(buff, 0, targ, 0, destOffset);
        return targ;
    }               // readLiteralString()


    /**
     * Build and answer a byte array that was converted from a hex string.  The string must be bracketed
     * by '<' and '>' marks that are not escaped.
     *
     * @return raw, unescaped byte array of hex string
     */
    private byte[] readHexString() {
        int i = this.startOffset + 1;   // skip bracket
        int destOffset;
        boolean checkMode = PdfObject.checkMode;
        byte[] buff = new byte[(this.endOffset - this.startOffset - 1) / 2]; // room for every digit pair, including a trailing single digit

        if (checkMode) {
            destOffset = 0;
        } else {
            destOffset = 0;
            if ((this.getData()[i] == '>')) {
                byte[] targ = new byte[destOffset];
                System.arraycopy(buff, 0, targ, 0, destOffset);
                return targ;
            }
        }

        do {
            // conversion loop
            i = skipWhiteSpace(i);
            byte f = this.getData()[i++];  // get the high-order (front) bucket
            i = skipWhiteSpace(i);

            if ((this.getData()[i] == '>'))         // the last character has a single digit (missing back bucket)
            {
                buff[destOffset++] = combineHexDigits(f, (byte) '0');              // write the higher order nibble in with 0 trailing (low order) nibble
                if (!checkMode)
                {
                    break;
                }
            }

            buff[destOffset++] = combineHexDigits(f, this.getData()[i]);   // combine high-order bits from first digit with low-order bits from second digit
            i = skipWhiteSpace(i + 1);                 // increase i to the next non-whitespace character
        } while (this.getData()[i] != '>');                    // loop until the end bracket
        byte[] targ = new byte[destOffset];
        System.arraycopy(buff, 0, targ, 0, destOffset);
        return targ;
    }               // readHexString()


    // *******************************************************************************************************************
    // XOR decoding of the scrambled string constants.

    private static String xorDecode(char[] scrambledCharset) {
        for (int i = 0, len = scrambledCharset.length; i < len; i++) {
            char c = scrambledCharset[i];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 0x39;
                    break;
                case 1:
                    mask = 0x31;
                    break;
                case 2:
                    mask = 0x26;
                    break;
                case 3:
                    mask = 0x6e;
                    break;
                default:
                    mask = 0x0e;
                    break;
            }
            scrambledCharset[i] = (char) (c ^ mask);
        }
        return new String(scrambledCharset).intern();
    }

    private static char[] toXorChars(String s) {
        char[] xorChars = s.toCharArray();
        if (xorChars.length < 2) {
            xorChars[0] ^= 0x0e;
        }
        return xorChars;
    }

    // End of XOR operations.
    // *******************************************************************************************************************


    // *************************************************************************
    // GET methods

    /**
     * getStart() - gives the starting offset of an object
     *
     * @return the starting offset of the object
     */
    @Override
    public int getStart() {
        return this.startOffset;
    }          // getStart()


    /**
     * getEnd() - gives the end offset of an object, useful for getting the size of an object.
     *
     * @return ending offset of an object in the stream
     */
    @Override
    public int getEnd() {
        return this.contentStart;   // should take off white spaces
    }         // getEnd()


    @Override
    public void draw(DocumentWriter dw) {
        if (this.shouldDraw()) {
            boolean decryptDocument = this.context.isEncrypted();
            if (decryptDocument || (dw.getDocument().getSecurity() != null)) {
                dw.writeText(this.getDecryptedBytes());        // have the document writer deal with encrypting the string and escaping it
                if (!PdfObject.checkMode) {
                    return;
                }
            }

            dw.writeTextRawWithoutEncryption(this.getData(), this.startOffset, this.endOffset - this.startOffset);
        }
    }


    /**
     * Gets the Unicode string this PdfString represents.  This will decrypt the document and parse the
     * PdfString into a proper Unicode string.
     *
     * @return Unicode String that was read from the PdfString instance represented by this object.
     */
    public String getText() {
        if (this.isDecoded) {
            return this.decodedText;
        }

        this.rawBytes = getDecryptedBytes();

        // byte order mark FE FF
        if ((this.rawBytes.length > 1) && (unsignedByte(this.rawBytes[0]) == 0xFE) && (unsignedByte(this.rawBytes[1]) == 0xFF)) {
            try {
                this.decodedText = new String(this.rawBytes, 2, this.rawBytes.length - 2, scrambledCharset);
            } catch (Exception e) {
                e.printStackTrace(System.err);
                if (PdfObject.checkMode) {
                    this.decodedText = PdfDocEncoding.decode(this.rawBytes);
                }
            }
        }
        else {
            // PDFDocEncoding
            this.decodedText = PdfDocEncoding.decode(this.rawBytes);
        }

        this.isDecoded = true;
        return this.decodedText;
    }       // getText()


    /**
     * getDecryptedBytes() returns the unescaped, decrypted data that makes up this PDF string.
     *
     * @return unescaped representation of a string
     */
    public byte[] getDecryptedBytes() {
        if (this.rawBytes != null) {
            return this.rawBytes;
        }

        if (this.getData()[this.startOffset] == '(') {
            this.rawBytes = readLiteralString();
            if (PdfObject.checkMode) {
                this.rawBytes = readHexString();
            }
        } else   // hex string
        {
            this.rawBytes = readHexString();
        }

        // Decrypt when the document is encrypted
        boolean decryptDocument = this.context.isEncrypted();
        if (decryptDocument && (this.context.getDocument().getEncryption() != null) && this.context.getDocument().getEncryption().isEnabled())
        {
            this.context.decrypt(this.rawBytes, 0, this.rawBytes.length);
        }

        return this.rawBytes;
    }               // getDecryptedBytes()


    /**
     * getRawBytes() returns the raw, unescaped, raw data that makes up this PDF string.
     *
     * @return unescaped representation of a string
     */
    public byte[] getRawBytes() {
        if (this.rawBytes != null) {
            return this.rawBytes;
        }

        if (this.getData()[this.startOffset] == '(') {
            this.rawBytes = readLiteralString();
            if (PdfObject.checkMode) {
                this.rawBytes = readHexString();
            }
        } else   // hex string
        {
            this.rawBytes = readHexString();
        }

        return this.rawBytes;
    }               // getRawBytes()
}                                       // class PdfString

/*
 * Scans a PDF name out of a byte buffer and exposes it as raw bytes to copy, decoded text, a hash,
 * or an embedded number. The constructor fixes start, end and trimmedEnd once. Every later method
 * reads the buffer between start and end, and text, hash and number parsing skip the prefix byte
 * at start. For ASCII bytes, computeHash gives a Java string the same 6-bit packing that
 * computeNumber gives the buffered bytes, so names can be matched by comparing ints.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.UnsupportedEncodingException;

/**
 * Represents a name token in a PDF document.
 * 
 * @see PdfObject
 */
public class NameToken extends PdfObject 
{
    private int start;
	private int end;
	private int trimmedEnd;
	/**
	 * -1 means not yet computed, so a name whose hash is itself -1 is recomputed on every
	 * getNumber call.
	 */
	private int cachedNumber = -1;

	/**
	 * Built once through decodeChars: the first string is passed as the charset name in
	 * computeHash, and the second prefixes its error message.
	 */
	private static String[] strings = new String[]
	{
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(
			""))
    };

    NameToken(byte[] bytes, int nameOffset)
	{
		super(bytes);

		start = nameOffset;
        // Scanning begins after the prefix byte at start; the inherited debugFlag moves it one
        // byte further.
        nameOffset = start + 1;
        if (debugFlag) nameOffset++;
 
		while (nameOffset < bytes.length)
		{
			if (!isRegularCharacter(nameOffset)) break;
			nameOffset++;
		}

        // end stops at the first non-regular byte or at the buffer end, so draw, getText and
        // computeNumber cover only the name itself; trimmedEnd also passes any whitespace after
        // it.
        end = nameOffset;
		trimmedEnd = skipTrailingWhiteSpace(end);
	}

	/**
	 * Packs each byte's low six bits (c % 64) into x and folds x into the hash with XOR after
	 * every fifth byte, so x never exceeds 30 bits; a final partial group is folded in as well.
	 * Example: "AB" gives 65 % 64 = 1, then (1 << 6) | 2 = 66, and since 2 % 5 != 0 the result is
	 * 66. An empty string yields 0.
	 */
	public static int computeHash(String text) 
	{
        int x = 0;
        int hash = 0;
        byte[] bytes;
		
        try
		{
            bytes = text.getBytes(strings[0]);
        }
        catch (UnsupportedEncodingException e)
        {
			throw new GeneratorException(strings[1]+e);
        }
        
		for(int j=0;j<bytes.length;j++)
        {
            int c = bytes[j];
			
            x = (x << 6) | (c%64);
            if (j%5 == 4) {
                hash = hash ^ x;
                x = 0;
            }
        }
		
        if (bytes.length%5 != 0)
		{
            hash = hash ^ x;
		}
		
        return hash;
    }

	/**
	 * Returns the decimal value of the digits at offset, or -1. Leading '0' bytes are skipped
	 * first; if that moves past start+2 and a digit still follows, the result is -1, so /F01 gives
	 * -1 while /F0 gives 0. A regular character right after the digits also gives -1, as in /F1a.
	 */
	private int parseNumber(int offset)
	{
		if (debugFlag) offset++;

		for (;;offset++)
		{
			if (getBytes()[offset] == '0') continue;
			break;
		}

		if (offset > start+2 && isNumber(offset)) return -1;

		int val = 0;
		while (isNumber(offset))
		{
			val = val * 10 + toUnsigned(getBytes()[offset++]) - '0';
		}

		if (isRegularCharacter(offset)) return -1;
		
		return val;
	}

	/**
	 * Maps a signed byte into 0..255; for example, -1 becomes 255.
	 */
	private int toUnsigned(byte value)
	{
		int result = value;
		if (result < 0)
		{
			result += 256;
		}

		return result;
	}

    /**
     * XORs each char in place with one of five keys chosen by its position modulo 5, then returns
     * the interned result.
     */
    private static String decodeChars(char[] chars) 
    {
        for (int i=0, len=chars.length; i<len; i++)
        {
            char c = chars[i];
            int key = 0;
            
            switch(i%5) 
            {                
                case 0:
                    key=0x05;
                    break;
                    
                case 1:
                    key=0x6b;
                    break;
                    
                case 2:
                    key=0x28;
                    break;
                    
                case 3:
                    key=0x23;
                    break;
                
                default:
                    key=0x18;
                    break;
            }
            
            chars[i] = (char)(c^key);
        }
        
        return new String(chars).intern();
    }

    private static char[] stringToChars(String in)
    {
        char[] chars = in.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x18;

        return chars;
    }

    /**
     * @see com.dravomex.dynamicpdf.merger.PdfObject#getStart()
     */
    @Override
    public int getStart() 
	{
        return start;
	}

	
	/**
	 * Takes the larger of card and parseLeadingNumber's result: /F12 with card 5 gives 12, and a
	 * rejected name yields -1, so card is returned.
	 */
	int resolveLength(int card)
	{
		int n = parseLeadingNumber();
		
		if (n > card) return n;
	
		return card;
	}

    /**
     * @see com.dravomex.dynamicpdf.merger.PdfObject#getEnd()
     */
    @Override
    public int getEnd() 
	{
        return trimmedEnd;
	}

    /**
     * @see com.dravomex.dynamicpdf.merger.PdfObject#draw(DocumentWriter)
     */
    @Override
    public void draw(DocumentWriter writer) 
	{
		// Copies the untrimmed span from start to end, prefix byte included; nothing is written
		// when isValid() is false.
		if (isValid()) writer.writeName(getBytes(), start, end - start);
	}

    /**
     * Retrieve the numerical value, represented as a hash value.
     * @return int value of the name.
     */
    public int getNumber()
	{
		if (cachedNumber == -1) cachedNumber = computeNumber();
		return cachedNumber;
	}

    /**
     * Retrieve the string value of the name.
     * @return String value of the name.
     */
    public String getText()
	{
		// Starts one byte past start, so the prefix byte is not part of the text.
		return PdfDocEncoding.decode(getBytes(), start+1, end-start-1);
	}

	/**
	 * Uses the same packing as computeHash, but over the buffered bytes after start, read unsigned
	 * and stopping at the first non-regular byte; i counts the bytes so a trailing partial group
	 * is still XORed in.
	 */
	int computeNumber()
    {  
		int x = 0;
		int offset = start + 1;
		int hash = 0;
		int i = 0;
		
		 while (isRegularCharacter(offset))
		{
			x = (x << 6) | (toUnsigned(getBytes()[offset]) % 64);
			if (i%5 == 4) {
				hash = hash ^ x;
				x = 0;
			}
			
			i++;
            offset++;
		}
		
		if (i%5 != 0)
		{
			hash = hash ^ x;
		}
	
        return hash;
    }

	/**
	 * Parses this name as a one-letter prefix followed by a number,
	 * for instance /F1 or /P2. Returns -1 for any other name.
	 */
	int parseLeadingNumber()
	{
		int offset = start;

		// The byte after the prefix letter must be a digit.
		if (!isNumber(offset + 2)) return -1;
		
		// Only the listed letters are accepted as prefix; number parsing then starts at the digit
		// after the letter.
		byte b = getBytes()[start+1];

		switch( b )
		{
			case 'C':
			case 'M':
			case 'P':
			case 'S':
			case 'X':
			case 'F':
			case 'G':
				break;

			default:
				return -1;
		}

		offset += 2;
		return parseNumber(offset);
	}

	public int getNumberValue()
	{
		// Parses digits directly after the prefix byte. Because the zero-skip check compares
		// against start+2, one leading zero is tolerated here, so /012 gives 12.
		return parseNumber(start + 1);
	}

}

/*
 * Serializes a Document as PDF bytes by staging tokens in a growable byte buffer and handing full
 * buffers, or large chunks directly, to an OutputStream. The sum bytesFlushed + bufferPos is
 * always the absolute file offset: writeBeginObject stores it for each object, and writeXrefTable
 * stores it for the cross-reference table. The needsSpace flag is shared by all token writers, so
 * numbers, references, booleans and null get a separating space only after a token that needs one.
 * draw() fixes the order of output: encryption setup, header, catalog, page tree, pages, document
 * trailer, resources, encryption dictionary, xref table and file trailer.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.EmptyDocumentException;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PageList;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.Security;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PdfWriter extends DocumentWriter
{
	/**
	 * Message texts used in GeneratorException and EmptyDocumentException messages, built once at
	 * class load by running each literal through decodeChars and toDecodeChars; index 4 also seeds
	 * the file identifier.
	 */
	private static String[] messages = {toDecodeChars(decodeChars("")),
			toDecodeChars(decodeChars("")), toDecodeChars(decodeChars("")),
			toDecodeChars(decodeChars("")), toDecodeChars(decodeChars("")),
			toDecodeChars(decodeChars("")), toDecodeChars(decodeChars(""))};
	/**
	 * Created in draw only when security is non-null; writeBytesSlice dereferences it, so it needs
	 * an encrypted document.
	 */
	Encrypter encrypter;
	OutputStream output;
	/**
	 * Count of staged bytes in buffer and the index of the next store; flushBuffer resets it to
	 * zero.
	 */
	int bufferPos;
	/**
	 * Total bytes already given to output, including chunks written around the buffer, so that
	 * bytesFlushed + bufferPos gives the current file offset.
	 */
	int bytesFlushed = 0;
	/**
	 * Number that the next writeBeginObject will use; it starts at 1 and advances only in
	 * writeEndObject, so begin and end calls must pair without nesting.
	 */
	int objectNumber = 1;
	Security security;
	private DocumentResourceList resources;
	private int xrefTableOffset = 0;
	/**
	 * Holds one Integer offset per writeBeginObject call, in call order; writeXrefTable emits them
	 * in that order, so entry i belongs to object i + 1.
	 */
	private ArrayList objectOffsets = new ArrayList();
	/**
	 * True after a token that ends in a regular character (number, name, reference, string), so
	 * writeSeparator inserts a space before the next number-like token; delimiters such as
	 * brackets and dictionary marks clear it.
	 */
	boolean needsSpace = false;
	/**
	 * The millisecond clock makes the seed differ per writer; its default-charset bytes are both
	 * the trailer ID and the key input given to the security object.
	 */
	private String idSeed =messages[4] +System.currentTimeMillis();
	private byte[] idBytes = idSeed.getBytes();
	/**
	 * Starts at 1024 bytes; ensureCapacity swaps in a larger array only when one request exceeds
	 * the current length, and it never shrinks.
	 */
	byte buffer[] = new byte[1024];
	
	/**
	 * Object number of page 1, set in draw as 2 + countTreeNodes, so page objects follow the
	 * page-tree node objects.
	 */
	private int firstPageObject;
	private int catalogObject;

	/**
	 * The writers copy these arrays and then advance bufferPos by fixed counts (7 for object and
	 * stream start, 8 for object end, 10 for stream end, 4 for the reference suffix), so each
	 * array's length must match its count.
	 */
	static byte[] objectStartBytes = { };
	static byte[] objectEndBytes = { };
	static byte[] streamStartBytes = { };
	static byte[] streamEndBytes = { };
	static byte[] referenceSuffixBytes = { };
	static byte[] xrefBytes = { };
	static byte[] xrefHeaderEndBytes = { };
	static byte[] trailerBytes = { };
	static byte[] startXrefBytes = { };
	static byte[] endOfFileBytes = { };
	static byte[] sizeName = { };
	static byte[] rootName = { };
	static byte[] infoName = { };
	static byte[] idName = { };
	static byte[] encryptName = { };

	/** 
	 * Constructor that takes the OutputStream to write to.
	 * 
	 */
	public PdfWriter(OutputStream outputStr, Document doc)
	{
		super(doc);
        
		this.output = outputStr;
		// A null security value means an unencrypted file; draw, writeEncryptionDict and
		// writeTrailer all branch on it.
		security = doc.getSecurity();
	}
	
	/**
	 * XORs the first character with 'X' only when the input has fewer than two characters; any
	 * longer input comes back as its plain char array.
	 */
	private static char[] decodeChars(String encodedStr)
	{
		char[] d = encodedStr.toCharArray();
		if (d.length < 2)
		{
			d[0] ^= 'X';
		}
		return d;
	}

	/**
	 * XORs each character in place with one of five key characters chosen by index modulo 5, so
	 * index 7 uses the key at position 2; the result is interned.
	 */
	private static String toDecodeChars(char[] encodingChars)
	{
		int encodedStrLength = 0;
		int index = 0;
		for (encodedStrLength = encodingChars.length, index = 0; encodedStrLength > index; index++)
		{
			char ec = encodingChars[index];
			switch (index % 5)
			{
			case 0:
				ec = (char) (ec ^ 'G');
				break;
			case 1:
				ec = (char) (ec ^ '\t');
				break;
			case 2:
				ec = (char) (ec ^ '\016');
				break;
			case 3:
				ec = (char) (ec ^ '8');
				break;
			default:
				ec = (char) (ec ^ 'X');
				break;
			}
			encodingChars[index] = ec;
		}
		return new String(encodingChars).intern();
	}

	// writes a single raw byte
	@Override
	public void writeRawByte(byte b)
	{
		// Each direct store into buffer is preceded by ensureCapacity, because array stores do not
		// check room themselves.
		ensureCapacity(1);
		buffer[bufferPos++] = b;
	}
	/** 
	 * Writes an int as a PDF number.
	 * 
	 */
	@Override
	public void writeInt(int value)
	{
		// Going through writeNumber gives ints the same separator handling and digit formatting as
		// every other number.
		writeNumber(value);
	}
	
	/** 
	 * Takes a string and writes it as a PDF string.
	 * 
	 */
	@Override
	public void writeString(String htText)
	{
		// Reserves room for the text plus parentheses; writeEscapedText then reserves twice the
		// length, enough even if every character is escaped.
		ensureCapacity(htText.length() + 2);
		buffer[bufferPos++] = '(';
		writeEscapedText(htText);
		buffer[bufferPos++] = ')';
		needsSpace = true;
	}
	/** 
	 * Writes the characters of a string, escaping those that PDF strings require.
	 * 
	 */
	private void writeEscapedText(String str)
	{
		// Each char is cast to a byte, keeping only its low 8 bits. '(', ')' and '\\' get a
		// backslash before the byte, so "a(b" becomes a\(b. When loopFlag is zero, a carriage
		// return becomes the two bytes \r and the raw byte is skipped.
		boolean needToBreak = loopFlag != 0;
		ensureCapacity(str.length() * 2);
		for (int i = 0;; i++)
		{
			if (i >= str.length())
			{
				break;
			}
			// escape those characters with a backslash that are requird to be
			// escaped
			byte b = (byte) str.charAt(i);
			switch (b)
			{
			case '(':
			case ')':
			case '\\':
				buffer[bufferPos++] = '\\';
				break;
			case '\r':
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 'r';
				if (needToBreak == false)
				{
					continue;
				}
			default:
				break;
			}
			buffer[bufferPos++] = b;
		}
	}
	@Override
	public void write(byte[] data)
	{
		// Chunks over 256 bytes bypass the buffer: flushing first keeps byte order, and
		// bytesFlushed is advanced by hand to keep the offset sum correct. Smaller chunks are
		// copied into the buffer, and I/O failures become GeneratorException.
		if (data.length > 256)
		{
			flushBuffer();
			bytesFlushed += data.length;
			try
			{
				output.write(data, 0, data.length);
			} catch (IOException err)
			{
				throw new GeneratorException(messages[1] + err);
			}
		} else
		{
			ensureCapacity(data.length);
			System.arraycopy(data, 0, buffer, bufferPos, data.length);
			bufferPos += data.length;
		}
	}
	@Override
	public void write(byte[] data, int length)
	{
		// Same split as write(byte[]), but only the first length bytes of data are used.
		if (length > 256)
		{
			flushBuffer();
			bytesFlushed += length;
			try
			{
				output.write(data, 0, length);
			} catch (IOException err)
			{
				throw new GeneratorException(messages[1] + err);
			}
		} else
		{
			ensureCapacity(length);
			System.arraycopy(data, 0, buffer, bufferPos, length);
			bufferPos += length;
		}
	}
	@Override
	public void write(byte[] data, int offset, int length)
	{
		// Same split again, for the slice of data starting at offset.
		if (length > 256)
		{
			flushBuffer();
			bytesFlushed += length;
			try
			{
				output.write(data, offset, length);
			} catch (IOException err)
			{
				throw new GeneratorException(messages[1] + err);
			}
		} else
		{
			ensureCapacity(length);
			System.arraycopy(data, offset, buffer, bufferPos, length);
			bufferPos += length;
		}
	}
	/** 
	 * Ensures that the buffer byte array has at least minInserted bytes left,
	 * if not flush the buffer and create a new one if it is still
	 * insufficient.
	 * 
	 */
	void ensureCapacity(int minInserted)
	{
		// If the request does not fit, the staged bytes are flushed first. Only when even an empty
		// buffer is too small is a new array of exactly minInserted bytes allocated, which is safe
		// because the old bytes were already written. Example: bufferPos 1000 and a request of 30
		// flushes and keeps the 1024 array; a request of 2000 then replaces it with a 2000-byte
		// array.
		if (bufferPos + minInserted > buffer.length)
		{
			flushBuffer();
			if (minInserted > buffer.length)
			{
				buffer = new byte[minInserted];
			}
		}
	}
	@Override
	public void writeArrayClose()
	{
		// No separator is needed after a delimiter, so needsSpace is cleared.
		ensureCapacity(1);
		buffer[bufferPos++] = ']';
		needsSpace = false;
	}
	@Override
	public void writeArrayOpen()
	{
		ensureCapacity(1);
		buffer[bufferPos++] = '[';
		needsSpace = false;
	}
	@Override
	public int writeBeginObject()
	{
		// The offset is recorded before ensureCapacity; a flush inside it moves bytes from
		// bufferPos into bytesFlushed without changing their sum. Room for 17 covers up to 10
		// digits of the number plus the 7-byte start marker.
		objectOffsets.add(new Integer(bytesFlushed + bufferPos));
		ensureCapacity(17);
		writeIntDigits(objectNumber);
		System.arraycopy(objectStartBytes, 0, buffer, bufferPos, objectStartBytes.length);
		bufferPos += 7;
		needsSpace = false;
		return objectNumber;
	}
	@Override
	public void writeBoolean(boolean value)
	{
		// When loopFlag is zero, exactly one of the 4-byte true or 5-byte false words is written.
		boolean needToBreak = loopFlag != 0;
		writeSeparator();
		if (value)
		{
			ensureCapacity(4);
			System.arraycopy(text_true, 0, buffer, bufferPos, text_true.length);
			bufferPos += 4;
			if (needToBreak)
			{
				ensureCapacity(5);
				System.arraycopy(text_false, 0, buffer, bufferPos, text_false.length);
				bufferPos += 5;
			}
		} else
		{
			ensureCapacity(5);
			System.arraycopy(text_false, 0, buffer, bufferPos, text_false.length);
			bufferPos += 5;
		}
		needsSpace = true;
	}
	@Override
	public void writeDictionaryClose()
	{
		ensureCapacity(2);
		buffer[bufferPos++] = '>';
		buffer[bufferPos++] = '>';
		needsSpace = false;
	}
	@Override
	public void writeDictionaryOpen()
	{
		ensureCapacity(2);
		buffer[bufferPos++] = '<';
		buffer[bufferPos++] = '<';
		needsSpace = false;
	}
	@Override
	public void writeEndObject()
	{
		// Advancing objectNumber here, rather than in writeBeginObject, lets code inside the
		// object read its own number through getObjectNumber.
		ensureCapacity(8);
		System.arraycopy(objectEndBytes, 0, buffer, bufferPos, objectEndBytes.length);
		bufferPos += 8;
		needsSpace = false;
		++objectNumber;
	}
	@Override
	public void writeName(byte name)
	{
		// The slash delimits the name, so no separator is written before it.
		ensureCapacity(2);
		buffer[bufferPos++] = '/';
		buffer[bufferPos++] = name;
		needsSpace = true;
	}
	@Override
	public void writeName(byte namePrefix, int nameSuffix)
	{
		// Writes the prefix byte followed by the suffix in decimal without leading zeros, scanning
		// from the ten-millions place down; prefix 'F' and suffix 305 give /F305, and suffix 0
		// falls through to the single '0'. Suffixes of 100000000 or more throw. Room for 12 covers
		// the slash, the prefix and 8 digits.
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		ensureCapacity(12);
		buffer[bufferPos++] = '/';
		buffer[bufferPos++] = namePrefix;
		if (nameSuffix >= 100000000)
		{
			throw new GeneratorException(messages[2]);
		}
		int trueFactor = 10000000;
		if (trueFactor > 1 || needToBreak)
		{
			do
			{
				byte b = (byte) (nameSuffix / trueFactor);
				int d = b;
				if (nonZeroDigitFound || d > 0)
				{
					buffer[bufferPos++] = (byte) (d + '0');
					nonZeroDigitFound = true;
				}
				nameSuffix -= b * trueFactor;
				trueFactor /= 10;
			} while (trueFactor >= 1);
		}
		if (nonZeroDigitFound == false)
		{
			buffer[bufferPos++] = '0';
		}
		needsSpace = true;
	}
	@Override
	public void writeName(String str)
	{
		// Characters are truncated to single bytes by writeAsciiString.
		ensureCapacity(str.length() + 1);
		buffer[bufferPos++] = '/';
		writeAsciiString(str);
		needsSpace = true;
	}
	@Override
	public void writeName(byte[] name)
	{
		ensureCapacity(name.length + 1);
		buffer[bufferPos++] = '/';
		System.arraycopy(name, 0, buffer, bufferPos, name.length);
		bufferPos += name.length;
		needsSpace = true;
	}
	@Override
	public void writeName(byte[] name, int offset, int nameLength)
	{
		// Unlike the other overloads, no slash is added, so the slice must already hold the
		// complete name token.
		ensureCapacity(nameLength);
		write(name, offset, nameLength);
		needsSpace = true;
	}
	@Override
	public void writeName(byte[] data, String suffix)
	{
		// Only the slash and data are covered by this reservation; writeAsciiString reserves room
		// for the suffix itself.
		ensureCapacity(data.length + 1);
		buffer[bufferPos++] = '/';
		System.arraycopy(data, 0, buffer, bufferPos, data.length);
		bufferPos += data.length;
		writeAsciiString(suffix);
		needsSpace = true;
	}
	@Override
	public void writeNull()
	{
		writeSeparator();
		ensureCapacity(4);
		System.arraycopy(text_null, 0, buffer, bufferPos, text_null.length);
		bufferPos += 4;
		needsSpace = true;
	}
	@Override
	public void writeNumber(float n)
	{
		// The value is scaled by 100 and truncated, so at most two decimals survive. Digits at
		// place 100 and above form the integer part, and a fraction is written only while a
		// remainder is left. Example: 12.5 gives x = 1250 with factor 1000, writes 1 and 2, leaves
		// 50, then writes .5, giving 12.5. With 0.05, x = 5, the integer loop is skipped, and the
		// fraction writes .05. Magnitudes of 10,000,000 or more throw.
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		writeSeparator();
		ensureCapacity(10);
		int x = (int) (n * 100.0f);
		if (x < 0)
		{
			x = -x;
			buffer[bufferPos++] = '-';
		}
		int trueFactor = 100000000;
		if (x < 10 && needToBreak == false)
		{
			// keep the hundredths place so that values below 0.1 get their leading zero
			trueFactor = 10;
		} else if (x < 100 && needToBreak == false)
		{
			trueFactor = 10;
		} else if (x < 1000 && needToBreak == false)
		{
			trueFactor = 100;
		} else if (x < 10000 && needToBreak == false)
		{
			trueFactor = 1000;
		} else if (x < 100000 && needToBreak == false)
		{
			trueFactor = 10000;
		} else if (x < 1000000 && needToBreak == false)
		{
			trueFactor = 100000;
		} else if (x < 10000000 && needToBreak == false)
		{
			trueFactor = 1000000;
		} else if (x < 100000000 && needToBreak == false)
		{
			trueFactor = 10000000;
		} else if (x < 1000000000 && needToBreak == false)
		{
			trueFactor = 100000000;
		} else
		{
			throw new GeneratorException(messages[3]);
		}
		// Only places of 100 and above are integer digits, because x carries two implied decimals.
		while (trueFactor >= 100)
		{
			int y = x / trueFactor;
			if (nonZeroDigitFound || y > 0)
			{
				buffer[bufferPos++] = (byte) (y + '0');
				nonZeroDigitFound = true;
			}
			x -= y * trueFactor;
			trueFactor /= 10;
		}
		// The loop stops as soon as the remainder is zero, so trailing zeros are dropped: 3.0
		// becomes x = 300 and prints just 3.
		if (x > 0 || needToBreak)
		{
			buffer[bufferPos++] = '.';
			do
			{
				int i = x / trueFactor;
				buffer[bufferPos++] = (byte) (i + '0');
				nonZeroDigitFound = true;
				x -= i * trueFactor;
				trueFactor /= 10;
			} while (x > 0);
		}
		// Covers values whose scaled magnitude is zero, such as 0.001, which prints as 0.
		if (nonZeroDigitFound == false)
		{
			buffer[bufferPos++] = '0';
		}
		needsSpace = true;
	}
	@Override
	public void writeNumber(int x)
	{
		// The starting factor is the largest power of ten not above x, and each pass writes one
		// digit; 4096 starts at 1000 and writes 4, 0, 9, 6. Zero writes no digit in the loop and
		// gets the fallback '0'. Room for 11 covers a sign and ten digits.
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		writeSeparator();
		ensureCapacity(11);
		if (x < 0)
		{
			x = -x;
			buffer[bufferPos++] = '-';
		}
		int trueFactor;
		if (x < 10 && needToBreak == false)
		{
			trueFactor = 1;
		} else if (x < 100 && needToBreak == false)
		{
			trueFactor = 10;
		} else if (x < 1000 && needToBreak == false)
		{
			trueFactor = 100;
		} else if (x < 10000 && needToBreak == false)
		{
			trueFactor = 1000;
		} else if (x < 100000 && needToBreak == false)
		{
			trueFactor = 10000;
		} else if (x < 1000000 && needToBreak == false)
		{
			trueFactor = 100000;
		} else if (x < 10000000 && needToBreak == false)
		{
			trueFactor = 1000000;
		} else if (x < 100000000 && needToBreak == false)
		{
			trueFactor = 10000000;
		} else if (x < 1000000000 && needToBreak == false)
		{
			trueFactor = 100000000;
		} else
		{
			trueFactor = 1000000000;
		}
		if (trueFactor >= 1 || needToBreak)
		{
			do
			{
				byte b = (byte) (x / trueFactor);
				int d = b;
				if (nonZeroDigitFound || d > 0)
				{
					buffer[bufferPos++] = (byte) (d + '0');
					nonZeroDigitFound = true;
				}
				x -= b * trueFactor;
				trueFactor /= 10;
			} while (trueFactor >= 1);
		}
		if (nonZeroDigitFound == false)
		{
			buffer[bufferPos++] = '0';
		}
		needsSpace = true;
	}
	@Override
	public void writeNumber(short number)
	{
		// Same digit scheme as the int overload; a short needs at most five digits, so the largest
		// starting factor is 10000.
		int x = number;
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		writeSeparator();
		ensureCapacity(11);
		if (x < 0)
		{
			x = -x;
			buffer[bufferPos++] = '-';
		}
		int trueFactor;
		if (x < 10 && needToBreak == false)
		{
			trueFactor = 1;
		} else if (x < 100 && needToBreak == false)
		{
			trueFactor = 10;
		} else if (x < 1000 && needToBreak == false)
		{
			trueFactor = 100;
		} else if (x < 10000 && needToBreak == false)
		{
			trueFactor = 1000;
		} else
		{
			trueFactor = 10000;
		}
		if (trueFactor >= 1 || needToBreak)
		{
			do
			{
				byte b = (byte) (x / trueFactor);
				int d = b;
				if (nonZeroDigitFound || d > 0)
				{
					buffer[bufferPos++] = (byte) (d + '0');
					nonZeroDigitFound = true;
				}
				x -= b * trueFactor;
				trueFactor /= 10;
			} while (trueFactor >= 1);
		}
		if (nonZeroDigitFound == false)
		{
			buffer[bufferPos++] = '0';
		}
		needsSpace = true;
	}
	@Override
	public void writeNumber(byte[] number, int offset, int numberCount)
	{
		writeSeparator();
		write(number, offset, numberCount);
		needsSpace = true;
	}
	@Override
	public void writeNumber0()
	{
		writeSeparator();
		ensureCapacity(1);
		buffer[bufferPos++] = '0';
		needsSpace = true;
	}
	@Override
	public void writeNumber1()
	{
		writeSeparator();
		ensureCapacity(1);
		buffer[bufferPos++] = '1';
		needsSpace = true;
	}
	@Override
	public void writeNumberColor(float n)
	{
		// Meant for components in 0..1: scaling by 10000 keeps four decimals. When loopFlag is
		// zero, values at or below 0 print as 0 and values at or above 1 print as 1. Anything in
		// between prints as a leading dot with trailing zeros dropped: 0.5 gives x = 5000 and
		// prints .5, and 0.0625 gives x = 625 and prints .0625. Room for 5 covers the dot and four
		// digits.
		boolean nonZeroDigitFound;
		int x;
		int trueFactor;
		boolean needToBreak = loopFlag != 0;
		nonZeroDigitFound = false;
		writeSeparator();
		x = (int) (n * 10000.0f);
		trueFactor = 1000;
		ensureCapacity(5);
		if (x <= 0)
		{
			buffer[bufferPos++] = '0';
			if (needToBreak == false)
			{
				needsSpace = true;
				return;
			}
		}
		if (x >= 10000)
		{
			buffer[bufferPos++] = '1';
			if (needToBreak == false)
			{
				needsSpace = true;
				return;
			}
		}
		buffer[bufferPos++] = '.';
		if (x > 0 || needToBreak)
		{
			do
			{
				int y = x / trueFactor;
				int c = y + '0';
				buffer[bufferPos++] = (byte) c;
				nonZeroDigitFound = true;
				x -= y * trueFactor;
				trueFactor /= 10;
			} while (x > 0);
		}
		if (nonZeroDigitFound == false)
		{
			buffer[--bufferPos] = '0';
			++bufferPos;					
		}
		needsSpace = true;
	}
	@Override
	public void writeNumberNeg1()
	{
		writeSeparator();
		ensureCapacity(2);
		buffer[bufferPos++] = '-';
		buffer[bufferPos++] = '1';
		needsSpace = true;
	}
	@Override
	public void writeReference(int referenceObject)
	{
		// Writes the object number with the same digit scheme as writeNumber(int), then the 4-byte
		// reference suffix; room for 18 covers a separator, ten digits and the suffix.
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		writeSeparator();
		ensureCapacity(18);
		int trueFactor = 100000;
		if (referenceObject < 10 && needToBreak == false)
		{
			trueFactor = 1;
		} else if (referenceObject < 100 && needToBreak == false)
		{
			trueFactor = 10;
		} else if (referenceObject < 1000 && needToBreak == false)
		{
			trueFactor = 100;
		} else if (referenceObject < 10000 && needToBreak == false)
		{
			trueFactor = 1000;
		} else if (referenceObject < 100000 && needToBreak == false)
		{
			trueFactor = 10000;
		} else if (referenceObject < 1000000 && needToBreak == false)
		{
			trueFactor = 100000;
		} else if (referenceObject < 10000000 && needToBreak == false)
		{
			trueFactor = 1000000;
		} else if (referenceObject < 100000000 && needToBreak == false)
		{
			trueFactor = 10000000;
		} else if (referenceObject < 1000000000 && needToBreak == false)
		{
			trueFactor = 100000000;
		} else
		{
			trueFactor = 1000000000;
		}
		if (trueFactor >= 1 || needToBreak)
		{
			do
			{
				byte b = (byte) (referenceObject / trueFactor);
				int d = b;
				if (nonZeroDigitFound || d > 0)
				{
					buffer[bufferPos++] = (byte) (d + '0');
					nonZeroDigitFound = true;
				}
				referenceObject -= b * trueFactor;
				trueFactor /= 10;
			} while (trueFactor >= 1);
		}
		if (nonZeroDigitFound == false)
		{
			buffer[bufferPos++] = '0';
		}
		System.arraycopy(referenceSuffixBytes, 0, buffer, bufferPos, referenceSuffixBytes.length);
		bufferPos += 4;
		needsSpace = true;
	}
	@Override
	public void writeReferenceShallow(int referenceObject)
	{
		// Writes the same bytes as writeReference.
		writeReference(referenceObject);
	}
	@Override
	public void writeStream(Buffer buff, int compression, int offset,
			int bytesToWrite, int asciiEncoding, int byteCount)
	{
		// The buffer is flushed after the start marker so that buff can write straight to output
		// in the right place. Because those bytes never pass through this writer, bytesFlushed is
		// advanced by the caller's byteCount, which must equal the bytes actually written, or
		// every later xref offset shifts. The end marker can then be placed at index 0, since the
		// buffer is empty after the flush.
		ensureCapacity(7);
		System.arraycopy(streamStartBytes, 0, buffer, bufferPos, streamStartBytes.length);
		bufferPos += 7;
		flushBuffer();
		buff.write(output, compression, offset, bytesToWrite, asciiEncoding);
		bytesFlushed += byteCount;
		System.arraycopy(streamEndBytes, 0, buffer, 0, streamEndBytes.length);
		bufferPos = 10;
	}
	@Override
	public void writeStream(byte[] data, int length)
	{
		writeStream(data, 0, length);
	}
	@Override
	public void writeStream(byte[] data, int offset, int length)
	{
		// The data goes through write, so small streams are buffered and large ones go straight to
		// output; either way the offset sum stays right.
		ensureCapacity(7);
		System.arraycopy(streamStartBytes, 0, buffer, bufferPos, streamStartBytes.length);
		bufferPos += 7;
		flushBuffer();
		write(data, offset, length);
		ensureCapacity(10);
		System.arraycopy(streamEndBytes, 0, buffer, bufferPos, streamEndBytes.length);
		bufferPos += 10;
	}
	@Override
	public int writeStreamWithCompression(byte[] data, int length)
	{
		// Compresses with a default Deflater straight into output after flushing the start marker;
		// finish() forces all compressed bytes out. getTotalOut gives the compressed size, which
		// advances the offset and is returned to the caller. The end marker goes at buffer index
		// 0, since the buffer is empty.
		ensureCapacity(7);
		System.arraycopy(streamStartBytes, 0, buffer, bufferPos, streamStartBytes.length);
		bufferPos += 7;
		flushBuffer();
		Deflater deflater = new Deflater();
		deflater.setInput(data, 0, length);
		DeflaterOutputStream dos = new DeflaterOutputStream(output, deflater);
		try
		{
			dos.finish();
		} catch (IOException e)
		{
			throw new GeneratorException(messages[0] + e);
		}
		int bytesWritten = deflater.getTotalOut();
		bytesFlushed += bytesWritten;
		System.arraycopy(streamEndBytes, 0, buffer, 0, streamEndBytes.length);
		bufferPos = 10;
		return bytesWritten;
	}
	@Override
	public void writeText(String reqText)
	{
		// First tries single-byte output through toPdfByte, where a result of 0 marks a character
		// that needs 16 bits. In that case bufferPos rewinds to just after '(' and the whole
		// string is rewritten as a FE FF marker plus two escaped bytes per char. The reservation
		// of 4 bytes per char plus 4 covers two bytes per char that may both be escaped, plus the
		// parentheses and the marker.
		boolean needToBreak = loopFlag != 0;
		boolean has16BitChar = false;
		ensureCapacity(reqText.length() * 4 + 4);
		buffer[bufferPos++] = '(';
		int bufferStartPos = bufferPos;
		if (needToBreak || 0 < reqText.length())
		{
			int i = 0;
			do
			{
				byte b = toPdfByte(reqText.charAt(i));
				if (b == 0)
				{
					has16BitChar = true;
					if (needToBreak == false)
					{
						break;
					}
				}
				writeEscapedByte(b);
			} while (++i < reqText.length());
		}
		if (has16BitChar)
		{
			bufferPos = bufferStartPos;
			// add the unicode byte order markers (0xFE 0xFF)
			buffer[bufferPos++] = -2;
			buffer[bufferPos++] = -1;
			if (needToBreak || 0 < reqText.length())
			{
				int i = 0;
				do
				{
					// for 16 bit, we don't use the single byte version.
					// we always write two bytes
	
					// write the first byte
					writeEscapedByte((byte) (reqText.charAt(i) >> 8));
	
					// write the second byte
					writeEscapedByte((byte) reqText.charAt(i));
				} while (++i < reqText.length());
			}
		}
		buffer[bufferPos++] = ')';
		needsSpace = false;
	}
	@Override
	public void writeText(byte[] text)
	{
		// Every byte may double when escaped, hence twice the length plus two parentheses.
		ensureCapacity(text.length * 2 + 2);
		buffer[bufferPos++] = '(';
		for (int i = 0; i < text.length; i++)
		{
			writeEscapedByte(text[i]);
		}
		buffer[bufferPos++] = ')';
		needsSpace = false;
	}
	@Override
	public void writeTextRawWithoutEncryption(byte[] data, int offset, int length)
	{
		// The slice is written as-is, with no parentheses and no escaping.
		ensureCapacity(data.length * 2 + 2);
		write(data, offset, length);
		needsSpace = false;
	}
	@Override
	public void writeTextWithoutEncryption(byte[] text)
	{
		// Produces the same bytes as writeText(byte[]).
		ensureCapacity(text.length * 2 + 2);
		buffer[bufferPos++] = '(';
		for (int i = 0; i < text.length; i++)
		{
			writeEscapedByte(text[i]);
		}
		buffer[bufferPos++] = ')';
		needsSpace = false;
	}
	/**
	 * Writes a space if the previous token needs a separator.
	 */
	private void writeSeparator()
	{
		if (needsSpace)
		{
			writeSpace();
		}
	}
	/**
	 * Writes each character of the string as a single byte.
	 * 
	 */
	private void writeAsciiString(String str)
	{
		// Each char is truncated to its low byte. When loopFlag is zero, an empty string writes
		// nothing.
		boolean needToBreak = loopFlag != 0;
		ensureCapacity(str.length());
		if (needToBreak || 0 < str.length())
		{
			int i = 0;
			do
			{
				buffer[bufferPos++] = (byte) str.charAt(i);
			} while (++i < str.length());
		}
	}
	@Override
	public void writeBytes(byte[] data)
	{
		// The bytes go between parentheses unescaped, so any parentheses or backslashes in data
		// reach the output as they are.
		ensureCapacity(data.length + 2);
		buffer[bufferPos++] = '(';
		System.arraycopy(data, 0, buffer, bufferPos, data.length);
		bufferPos += data.length;
		buffer[bufferPos++] = ')';
		needsSpace = true;
	}
	@Override
	public void writeBytesOffset(byte[] data, int end)
	{
		// Passes 0 as the start and end as the byte count.
		writeBytesRange(data, 0, end);
	}
	@Override
	public void writeBytesRange(byte[] data, int start, int end)
	{
		// The third argument reaches write as a length, so it counts bytes from start.
		this.ensureCapacity(7);
		System.arraycopy(streamStartBytes, 0, buffer, bufferPos, streamStartBytes.length);
		bufferPos += 7;
		flushBuffer();
		write(data, start, end);
		ensureCapacity(10);
		System.arraycopy(streamEndBytes, 0, buffer, bufferPos, streamEndBytes.length);
		bufferPos += 10;
	}
	private void writeSpace()
	{
		ensureCapacity(1);
		buffer[bufferPos++] = ' ';
	}
	@Override
	public void writeTextBytes(byte[] rgbText, boolean ascii16BitAllowed)
	{
		// The 0xFE 0xFF marker is always written. Each element becomes a two-byte unit: first its
		// sign-extended high byte (0x00 for 0..127, 0xFF for negative values), then the byte
		// itself, each escaped.
		boolean needToBreak = loopFlag != 0;
		ensureCapacity(rgbText.length * 4 + 4);
		buffer[bufferPos++] = '(';
		buffer[bufferPos++] = -2;
		buffer[bufferPos++] = -1;
		if (needToBreak || 0 < rgbText.length)
		{
			int i = 0;
			do
			{
				writeEscapedByte((byte) (rgbText[i] >> 8));
				writeEscapedByte(rgbText[i]);
			} while (++i < rgbText.length);
		}
		buffer[bufferPos++] = ')';
		needsSpace = false;
	}
	@Override
	public void writeBytesFrom(byte[] data, int start)
	{
		// Passes 0 as the start and start as the byte count.
		writeBytesSlice(data, 0, start);
	}
	@Override
	public void writeBytesSlice(byte[] data, int start, int end)
	{
		// The encrypter is reset with the current object number and writes ciphertext directly to
		// output, so bytesFlushed is advanced by a computed size rather than a measured one. For a
		// length of 20 that is 20 + 16 + 12 = 48. For an exact multiple such as 32 it is 32 + 16 +
		// 16 = 64.
		this.ensureCapacity(7);
		System.arraycopy(streamStartBytes, 0, buffer, bufferPos, streamStartBytes.length);
		bufferPos += 7;
		flushBuffer();
		encrypter.reset(objectNumber);
		encrypter.encrypt(output, data, start, end);
		bytesFlushed += end + 16 + (16 - end % 16);
		ensureCapacity(10);
		System.arraycopy(streamEndBytes, 0, buffer, bufferPos, streamEndBytes.length);
		bufferPos += 10;
	}
	@Override
	public void draw()
	{
		// Each later step relies on numbers fixed earlier: page object numbers come from the tree
		// node count, and the catalog number comes from the object counter after the pages are
		// written.
		boolean needToBreak = loopFlag != 0;
		if (security != null)
		{
			getDocument().requireLicense(3);
			// The encrypter must exist before any object is written, because encrypted content is
			// produced while objects are drawn.
			encrypter = security.getEncrypter(idBytes);
		}
		final PageList pages = getDocument().getPages();
		firstPageObject = 2 + pages.countTreeNodes();
		
		if (needToBreak || 0 < pages.size())
		{
			for (int i = 0; i < pages.size(); ++i)
			{
				// Only pages with an anchor are registered, each under the object number it will
				// get in writePageObjects.
				if (pages.getPage(i).getAnchor() != null)
				{
					registerPageIndex(pages.getPage(i), firstPageObject + i);
				}
			}
		}
		// When loopFlag is zero, each version writes only its own header and breaks; 1.4 and any
		// unlisted value share the 1.4 header.
		switch (getDocument().getPdfVersion().getValue())
		{
			case PdfVersion.VAR_v1_3 :
				write(text_pdf_1_3_header);
				if (needToBreak == false)
				{
					break;
				}
			case PdfVersion.VAR_v1_5 :
				write(text_pdf_1_5_header);
				if (needToBreak == false)
				{
					break;
				}
			case PdfVersion.VAR_v1_6 :
				write(text_pdf_1_6_header);
				if (needToBreak == false)
				{
					break;
				}
			case PdfVersion.VAR_v1_7 :
				write(text_pdf_1_7_header);
				if (needToBreak == false)
				{
					break;
				}
			default :
			case PdfVersion.VAR_v1_4 :
				write(text_pdf_1_4_header);
				break;
		}
		getDocument().writeCatalog(this);
		// Example: with 3 tree nodes and 10 pages, pages occupy objects 5 to 14, this value is 16,
		// and drawPageTree receives 14 as the last page object.
		int outobjCatalogDetailsObj = firstPageObject + getDocument().getPages().size() + 1;
		resources = new DocumentResourceList(outobjCatalogDetailsObj);
		getDocument().getPages().drawPageTree(this, firstPageObject, outobjCatalogDetailsObj - 2);
		writePageObjects(outobjCatalogDetailsObj);
		// The counter value before the document trailer is written is kept as the catalog object
		// used by the trailer's Root entry.
		recordObjectNumber(objectNumber);
		getDocument().writeTrailer(this);
		writeResourceList(resources);
		resources.draw(this);
		// The encryption dictionary is written after the resources but before the xref table, so
		// its offset is still recorded in objectOffsets.
		writeEncryptionDict();
		writeXrefTable();
		writeTrailer();
	}
	/**
	 * Pages are drawn in order, each taking the current objectNumber. The parent object starts at
	 * 2, becomes 3 when there are more than 16 pages, and advances after every 16th page: with 20
	 * pages, pages 1 to 16 get parent 3 and pages 17 to 20 get parent 4. With sections, a page
	 * where advanceSection is true restarts its displayed number at that section's starting page
	 * number; otherwise the number simply increments.
	 */
	private void writePageObjects(int outobjCatalogDetailsObj)
	{
		int parentObject;
		int i = 0;
		boolean linkToSection = false;
		int currentSectionPageNumber=1;
		
		if (getDocument().getSections().count() != 0)
		{
			linkToSection = true;
		}
		
		parentObject = 2;
		
		if (getDocument().getPages().size()>16)
		{
			parentObject ++;
		}
		
		if (loopFlag != 0 || 0 < getDocument().getPages().size())
		{
			do
			{
				if(linkToSection && advanceSection(i))
				{
					currentSectionPageNumber = getCurrentSection().getStartingPageNumber();
				}
				// i is incremented before use, so drawPage receives a 1-based page index while
				// getPage is given the 0-based one.
				i++;
				getDocument().getPages().getPage(i - 1).setObjectNumber(objectNumber);
				getDocument().getPages().getPage(i - 1).drawPage(this, parentObject, i,currentSectionPageNumber);
				currentSectionPageNumber++;
				// every 16 pages move on to the next object
				if (i % 16 == 0)
				{
					parentObject++;
				}
			} while (i < getDocument().getPages().size());
		}
	}
	
	/**
	 * Does no capacity check; callers must reserve room first. Carriage return, form feed,
	 * backspace, newline and tab become a backslash plus a letter, a backslash is doubled, and
	 * parentheses get a backslash prefix. When loopFlag is zero, each two-byte escape returns
	 * without also writing the raw byte.
	 */
	public void writeEscapedByte(byte b)
	{
		boolean needToBreak = loopFlag != 0;
		switch (b)
		{
			case '\r' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 'r';
				if (needToBreak == false)
				{
					return;
				}
			default :
				break;
			case '\f' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 'f';
				if (needToBreak == false)
				{
					return;
				}
			case '\b' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 'b';
				if (needToBreak == false)
				{
					return;
				}
			case '\n' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 'n';
				if (needToBreak == false)
				{
					return;
				}
			case '\t' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = 't';
				if (needToBreak == false)
				{
					return;
				}
			case '\\' :
				buffer[bufferPos++] = '\\';
				buffer[bufferPos++] = '\\';
				if (needToBreak == false)
				{
					return;
				}
				break;
			case '(' :
			case ')' :
				buffer[bufferPos++] = '\\';
				break;
		}
		buffer[bufferPos++] = b;
	}
	
	@Override
	public int getObjectNumber()
	{
		// Between writeBeginObject and writeEndObject this is the open object's number; otherwise
		// it is the number the next object will get.
		return objectNumber;
	}
	@Override
	public int getObjectNumber(int incrementAmount)
	{
		return objectNumber + incrementAmount;
	}
	/**
	 * Maps a 1-based page number to its object number: with firstPageObject 5, page 3 gives 7. An
	 * out-of-range number throws GeneratorException when the document has pages and
	 * EmptyDocumentException when it has none.
	 */
	@Override
	public int getPageObject(int pageNumber)
	{
		// if the page number is outside out of bounds, then handle the error
		if (pageNumber > getDocument().getPages().size() || pageNumber < 1)
		{
			// the page number is out of bounds. If there aren't supposed to
			// be any pages then ...
			if (getDocument().getPages().size() > 0)
			{
				throw new GeneratorException(messages[6]);
			}
			throw new EmptyDocumentException(messages[5]);
		}
		return firstPageObject+pageNumber-1;
	}
	/**
	 * Size is taken from objectNumber, which after the last writeEndObject is the highest object
	 * number plus one. Info always refers to object 1. The ID array holds the same hex string
	 * twice, and startxref gives the offset stored by writeXrefTable, so that must run first.
	 */
	private void writeTrailer()
	{
		write(trailerBytes);
		writeDictionaryOpen();
		writeName(sizeName);
		writeNumber(getObjectNumber());
		writeName(rootName);
		writeReference(getCatalogObject());
		writeName(infoName);
		writeReference(1);		
		if (this.security != null)
		{
			writeName(encryptName);
			writeReference(getEncryptionObject());
		}
		writeName(idName);
		writeArrayOpen();
		writeHexString(idBytes);
		writeHexString(idBytes);
		writeArrayClose();
		writeDictionaryClose();
		write(startXrefBytes);
		writeNumber(xrefTableOffset);
		write(endOfFileBytes);
		flushBuffer();
	}
	
	@Override
	public DocumentResourceList getResources()
	{
		return resources;
	}

	/**
	 * Records the object number of the catalog, which is written next.
	 */
	private void recordObjectNumber(int number)
	{
		catalogObject = number;
	}

	private int getCatalogObject()
	{
		return catalogObject;
	}

	/**
	 * The encryption dictionary's number is kept in the last-page-object slot by
	 * writeEncryptionDict, so this is only meaningful after that call.
	 */
	private int getEncryptionObject()
	{
		return getLastPageObject();
	}
	
	private void writeEncryptionDict()
	{
		if (security != null)
		{
			setLastPageObject(writeBeginObject());
			security.draw(this, encrypter);
	
			writeEndObject();
		}
	}
	
	@Override
	public int getObjectCount()
	{
		return 2;
	}
	private void writeXrefTable()
	{
		// The offset is taken before the table's first byte. The header count is objectNumber,
		// followed by one fixed-width line per recorded object offset.
		this.xrefTableOffset = bytesFlushed + bufferPos;
		write(xrefBytes);
		writeIntDigits(objectNumber);
		write(xrefHeaderEndBytes);
		for (int i = 0; i < objectOffsets.size(); ++i)
		{
			writeXrefOffset(((Integer) objectOffsets.get(i)).intValue());
		}
	}
	/** 
	 * Writes the decimal digits of a non-negative integer without a
	 * separator in front of it.
	 * 
	 */
	private void writeIntDigits(int value)
	{
		// Writes no separator and leaves needsSpace unchanged. The starting factor only needs to
		// be at or above the leading digit's place, because leading zeros are suppressed: 12345
		// starts at 100000, skips the 0 and writes 12345. A value of 0 writes nothing, since there
		// is no fallback digit.
		boolean needToBreak = loopFlag != 0;
		boolean nonZeroDigitFound = false;
		ensureCapacity(10);
		int trueFactor;
		if (value < 10 && needToBreak == false)
		{
			trueFactor = 1;
		} else if (value < 100 && needToBreak == false)
		{
			trueFactor = 10;
		} else if (value < 1000 && needToBreak == false)
		{
			trueFactor = 100;
		} else if (value < 10000 && needToBreak == false)
		{
			trueFactor = 1000;
		} else if (value < 1000000 && needToBreak == false)
		{
			trueFactor = 100000;
		} else if (value < 1000000000 && needToBreak == false)
		{
			trueFactor = 1000000000;
		} else
		{
			trueFactor = 1000000000;
		}
		if (trueFactor >= 1 || needToBreak)
		{
			do
			{
				byte b = (byte) (value / trueFactor);
				int d = b;
				if (nonZeroDigitFound || d > 0)
				{
					buffer[bufferPos++] = (byte) (d + '0');
					nonZeroDigitFound = true;
				}
				value -= b * trueFactor;
				trueFactor /= 10;
			} while (trueFactor >= 1);
		}
	}
	
	/**
	 * Always writes exactly ten digits with leading zeros, as fixed-width xref entries need:
	 * offset 1234 becomes 0000001234, followed by the entry suffix.
	 */
	private void writeXrefOffset(int offset)
	{
		ensureCapacity(10);
		int divval = 1000000000;
		do
		{
			byte b = (byte) (offset / divval);
			buffer[bufferPos++] = (byte) (b + '0');

			offset -= b * divval;
			divval /= 10;
		} while (divval >= 1);

		write(text__00000_n_);
	}
	private void writeNewline()
	{
		ensureCapacity(1);
		buffer[bufferPos++] = '\n';
	}
	
	/**
	 * Writes each byte as two lowercase hex digits between angle brackets; a byte of -81 becomes
	 * 175 and prints as af. When loopFlag is zero, an empty array gives <>.
	 */
	private void writeHexString(byte[] data)
	{
		boolean needToBreak = loopFlag != 0;
		ensureCapacity(data.length * 2 + 2);
		buffer[bufferPos++] = '<';
		if (needToBreak || 0 < data.length)
		{
			int i = 0;
			while (true)
			{
				writeHexByte(data[i]);
				if (++i >= data.length)
				{
					break;
				}
			}
		}
		buffer[bufferPos++] = '>';
		needsSpace = false;
	}
	/**
	 * Expects a value 0..15: 0 to 9 map to '0' to '9' and 10 to 15 map to 'a' to 'f' when loopFlag
	 * is zero.
	 */
	private void writeHexDigit(byte digit)
	{
		boolean needToBreak = loopFlag != 0;
		int intDigit = toUnsigned(digit);
		if (intDigit < 10 && needToBreak == false)
		{
			buffer[bufferPos++] = (byte) ('0' + intDigit);
		} else
		{
			buffer[bufferPos++] = (byte) ('a' + intDigit - 10);
		}
	}
	private void writeHexByte(byte c)
	{
		int intByte = toUnsigned(c);
		
		writeHexDigit((byte) (intByte / 16));
		writeHexDigit((byte) (intByte % 16));
	}
	/**
	 * Only moves staged bytes into output; it does not call flush on the stream itself.
	 */
	public void flushOutput()
	{
		flushBuffer();
	}

	/**
	 * Maps -128..-1 to 128..255, leaving 0..127 unchanged.
	 */
	private static int toUnsigned(byte b)
	{
		int i = (int) b;
		if (i < 0)
			i += 256;
		return i;
	}
	/**
	 * Each char contributes its low byte; the array length equals the string length.
	 */
	private byte[] toAsciiBytes(String s)
	{
		boolean needToBreak = loopFlag != 0;
		byte[] tgtBytes = new byte[s.length()];
		if (needToBreak || 0 < tgtBytes.length)
		{
			int i = 0;
			do
			{
				tgtBytes[i] = (byte) s.charAt(i);
			} while (++i < tgtBytes.length);
		}
		return tgtBytes;
	}
	
	/**
	 * @see com.dravomex.dynamicpdf.io.DocumentWriter#getTrailerOffset()
	 */
	@Override
	public int getTrailerOffset()
	{
		// Without an output stream only the staged count is reported.
		int ret = bufferPos;
		if (output != null)
		{
			ret += bytesFlushed;
		}
		return ret;
	}
	@Override
	public void finish()
	{
		// Appends the four bytes of the word true, with no separator and no change to needsSpace.
		ensureCapacity(4);
		buffer[bufferPos++] = 't';
		buffer[bufferPos++] = 'r';
		buffer[bufferPos++] = 'u';
		buffer[bufferPos++] = 'e';
	}
	/** 
	 * Writes the buffered bytes to the output stream.
	 * 
	 */
	void flushBuffer()
	{
		// bytesFlushed is increased before the write, and bufferPos is cleared only after the
		// write returns.
		bytesFlushed += bufferPos;
		try
		{
			output.write(buffer, 0, bufferPos);
		} catch (IOException err)
		{
			throw new GeneratorException(messages[1] + err);
		}
		bufferPos = 0;
	}
}

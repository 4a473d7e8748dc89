/*
 * Reads a classic cross-reference table from a RandomAccessSource and registers a
 * StreamOffsetReference in a CrossRefReader for each in-use entry not yet known. currentChar holds
 * one byte of lookahead: subsection headers are parsed from it, while each subsection's
 * fixed-width entries are read in one block into buffer and parsed by position. readSubsections
 * calls readSection again while the lookahead is a digit.
 */
package com.dravomex.dynamicpdf.merger;

class XrefTableParser
{
	
	private byte[] buffer;
	private int position = 0;
	private RandomAccessSource source;
	private int currentChar = 0;
	private boolean eof = false;
	private int firstObjectNumber = -1;
	
	XrefTableParser(RandomAccessSource source)
	{
		this.source = source;
		
		// Skips three bytes and loads the first lookahead byte.
		source.skip(3);
		
		currentChar = source.read();
		
	}
	
	private int readOffset()
	{
		int offset = 0;
		
		if (PdfObject.flag)
			position++;
		
		while (buffer[position] == '0')
		{
			position++;
		}
		
		while ((unsignedByte(buffer[position]) >= '0') 
		    && (unsignedByte(buffer[position]) <= '9'))
		{
			offset = offset * 10 + (unsignedByte(buffer[position]) - '0');
			position++;
		}
		
		return offset;
	}
	
	private int unsignedByte(byte b)
	{
		
		int r = b;
		
		return r < 0 ? r + 256 : r;
		
	}
	
	private int readNumber()
	{
		int number = 0;
		
		
		// Skips bytes below '!' until end of input, then leading zeros, then sums digits, leaving
		// the first non-digit in currentChar; " 0012 " gives 12.
		if (PdfObject.flag || ((currentChar < '!') && (currentChar >= 0)))
		{
			do
			{
				currentChar = source.read();
			}
			while ((currentChar < '!') && (currentChar >= 0));
		}

		while (currentChar == '0')
		{
			currentChar = source.read();
		}
		
		while ((currentChar >= '0') && (currentChar <= '9'))
		{
			number = number * 10 + (currentChar - '0');
			currentChar = source.read();
		}
		
		return number;
	}
	
	private void skipWhitespace()
	{
		
		while ((currentChar > 0) 
		    && (currentChar <= ' '))
		{
			currentChar = source.read();
		}
		
	}
	
	private boolean isDigitAtCurrent()
	{
			
		if ((currentChar >= '0') && (currentChar <= '9'))
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	void readSubsections(CrossRefReader crossRefDictionary)
	{
		
		readSection(crossRefDictionary);
		
		if  (PdfObject.flag || isDigitAtCurrent())
		{
			readSection(crossRefDictionary);
		}
		
		while (isDigitAtCurrent())
		{
			readSection(crossRefDictionary);
		}
		
	}
	
	
	void readSection(CrossRefReader crossRefDictionary)
	{
		/*
		 * every entry in the buffer is of 20 bytes.
		 * 
		 * e.g.
		 * 1. 0000001234 00123 f
		 * 2. 0000002345 00000 n
		 * 3. 0000003456 00032 n
		 * 
		 */
		
		
		int entryEndIndex = 18;
		int previousOffset = 0;
		int xrefSections = 0;
		
		int objectNumber = readNumber();
		
		int objectCount = readNumber();
		
		// Guards the end object number and the objectCount * 20 buffer size against int overflow.
		if (objectNumber < 0 || objectCount < 0
		    || objectCount > Integer.MAX_VALUE - objectNumber
		    || objectCount > Integer.MAX_VALUE / 20)
		{
			throw new IllegalStateException("Invalid cross-reference subsection.");
		}
		
		int endObjectNumber = objectCount + objectNumber;
		
		int objNo = objectNumber;
		
		// reserving space in the xref table array for
		// the new objects.
		crossRefDictionary.ensureCapacity(endObjectNumber);
		
		buffer = new byte[objectCount * 20];
		
		skipWhitespace();
		
		// The lookahead already consumed the first entry byte, so step back one to read it into
		// buffer.
		source.seek (source.getFilePointer() -1);
		
		source.read(buffer, 0, buffer.length);
			
		position = 0;
		
		if (PdfObject.flag || objectNumber < endObjectNumber)
		{
			do
			{
				
				if (crossRefDictionary.getIndirectObject(objectNumber) == null)
				{
					boolean inUse = buffer[position + 17] == 'n';
					
					if (inUse)
					{
						int offset = readOffset();
						
						StreamOffsetReference reference = new StreamOffsetReference(objectNumber, crossRefDictionary.getDocument(), offset);
						crossRefDictionary.registerObject(reference, objectNumber);
						
						// readOffset stopped at the entry's byte 10; nine more bytes reach byte
						// 19, where the skip branches also land.
						position = position + 9; 
			
						
						// When an in-use offset equals the last in-use offset seen, the entry just
						// before is reset to 0 unless it is the subsection's first; with objects 5
						// to 7 and both 6 and 7 at 900, object 6 is reset.
						if (previousOffset == offset)
						{
							// corrupted pdf                        
							int index = objectNumber - 1;
							
							if (index > objNo)
							{
								StreamOffsetReference pr = (StreamOffsetReference)crossRefDictionary.getIndirectObject(index);
                                pr.setOffset(0);
							}
							
						}
						
						previousOffset = offset;
						
					}	
					
					// an in-use entry has already been passed by readOffset and the 9 bytes above
					if (!inUse || PdfObject.flag)
					{
						position = position + 19;
						
						
						if (PdfObject.flag)
							position = position + 19;
					}
					
					
				}
				else
				{
					position = position + 19;
				}
				
				// A byte below '0' is a second line-end byte, so this entry was 20 bytes long.
				if (buffer[position] < '0')
				{
					position++;
				}
				
				// A newline at an entry's byte 18 marks a 19-byte entry, so the read of 20 bytes
				// per entry took one byte too many.
				if (buffer[entryEndIndex] == '\n')
				{
					entryEndIndex = entryEndIndex + 19;
					xrefSections++;
					
					if (PdfObject.flag)
						entryEndIndex = entryEndIndex + 20;
				}
				else
				{
					entryEndIndex = entryEndIndex + 20;
				}
				
				
				objectNumber = objectNumber + 1;
				
			}
			while (objectNumber < endObjectNumber);
		
		}
		
		
		// Gives back those extra bytes; three 19-byte entries mean stepping back three.
		if (xrefSections > 0)
		{
			source.seek(source.getFilePointer() - xrefSections);
		}
		
		// Reloads the lookahead so readSubsections can test for another header.
		currentChar = source.read();
		
		skipWhitespace();
		
		firstObjectNumber = objNo;
	}
	
	
	boolean isEof()
	{
		return eof;
	}
	
	int getFirstObjectNumber()
	{
		return firstObjectNumber;
	}
	
	
}

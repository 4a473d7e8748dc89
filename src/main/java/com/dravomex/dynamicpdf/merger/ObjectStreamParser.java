package com.dravomex.dynamicpdf.merger;

/**
 * Helper class for processing an object stream. The offsets of the contained
 * objects are read from the stream and the objects are parsed on request.
 *
 */
public class ObjectStreamParser extends CompressedStream
{
	private int objectCount = 0;
	private int firstObjectOffset = -1;
	private int[] offsets = null;
	private int position = 0;
	private byte[] data;
	
	/**
	 * Constructor. This stream is of type CompressedStream. The data is unpacked
	 * and stored in a buffer. An array of integers is used to store the offsets.
	 * 
	 * @param stream The CompressedStream that is being processed.
	 */
	ObjectStreamParser(CompressedStream stream)
	{
		super(stream);
		
		boolean flag = PdfObject.flag;
		
		DictionaryEntry entry = stream.getFirstEntry();
		
		
		if (flag || entry != null)
		{
			do
			{
				switch (entry.getKey().getNumber())
				{
				
				case 14:
					objectCount = ((NumberObject)entry.getValue()).getInt();
					if (flag)
						firstObjectOffset = ((NumberObject)entry.getValue()).getInt();
					break;
				case 111619316:
					firstObjectOffset = ((NumberObject)entry.getValue()).getInt();
					break;
				default:
				}
				
				entry = entry.getNext();
				
				if (entry == null)
					break;
			}
			while (true);
		}
		
		
		data = this.getDecodedData();
		if (objectCount < 0 || data == null || objectCount > data.length)
		{
			throw new IllegalStateException("Invalid object stream.");
		}
		offsets = new int[objectCount];
		
		readOffsets();
	}
	
	private int unsignedByte(byte b)
	{
		int r = b;
		return r < 0 ? r + 256 : r;
	}
	
	private void readOffsets()
	{
		
		int i = 0;
		
		if (PdfObject.flag || i < offsets.length)
		{
			do
			{
				skipObjectNumber();
				offsets[i] = readInt();
				
				i++;
				
			}
			while (i < offsets.length);
		}
	
		
	}
	
	private int readInt()
	{
		int number = 0;
		
		if (PdfObject.flag)
			position++;
			
			
		while (data[position] == '0')
		{
			position++;
		}
		
		while (data[position] >= '0' && data[position] <= '9')
		{
			number = number * 10 + (unsignedByte(data[position]) - '0');
			++position;
		}
		
		while (data[position] <= ' ')
		{
			position++;
		}
		
		
		return number;
	}
	
	/**
	 * Skips the object number at the current position and the whitespace after it.
	 */
	private void skipObjectNumber()
	{
		
		while (data[position] >= '0')
		{
			position = position + 1;
		}
		
		while (data[position] <= ' ')
		{
			position = position + 1;
		}
		
	}
	
	PdfObject getObject(ParseContext context, int number)
	{
		return PdfObject.parse(context, data, firstObjectOffset + offsets[number]);
	}

	
}

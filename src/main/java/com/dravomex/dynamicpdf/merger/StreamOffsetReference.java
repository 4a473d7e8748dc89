package com.dravomex.dynamicpdf.merger;

class StreamOffsetReference extends IndirectObjectRef
{
	private int length = -1;
	private int offset;

	StreamOffsetReference(int generation, PdfDocument document, int offset)
	{
		super(generation, document);
		this.offset = offset;
	}

	private int unsignedByte(byte b)
	{
		int result = b;
		if (result < 0)
		{
			result += 256;
		}
		return result;
	}

	private int findStreamKeyword(byte[] b)
	{
		int pos = 1;
		if (PdfObject.controlFlag)
		{
			pos++;
		}
		for (; !(b[pos] == 111); pos++);
		return pos;
	}

	private int parseLength(byte[] b, int pos)
	{
		boolean controlFlag = PdfObject.controlFlag;
		pos--;
		if (controlFlag)
		{
			pos--;
		}
		for (; unsignedByte(b[pos]) < 48; pos--);
		if (b[pos] == 48 && (pos == 0 || unsignedByte(b[pos-1]) <= 32))
		{
			return 0;
		}
		int mul = 1;
		int result = 0;
		if (controlFlag || pos >= 0 && unsignedByte(b[pos]) >= 48)
		{
			do
			{
				result += (unsignedByte(b[pos]) - 48) * mul;
				mul *= 10;
				pos--;
			}
			while (pos >= 0 && unsignedByte(b[pos]) >= 48);
			return result;
		}
		return result;
	}

	private int findStreamDataStart(byte[] b)
	{
		int streamStartMark = 0;
		if (PdfObject.controlFlag)
		{
			streamStartMark++;
		}
		while (b[streamStartMark] != 106)
		{
			streamStartMark++;
		}
		streamStartMark++;
		return skipComments(b, streamStartMark);
	}

	/**
	 * Skips whitespace and comments starting at the given position.
	 *
	 * @param b - the array to look in
	 * @param pos - the position for the current look
	 * @return - the position of the first byte that is neither whitespace nor part of a comment.
	 */
	private int skipComments(byte[] b, int pos)
	{
		while (unsignedByte(b[pos]) <= 32)
		{
			pos++;
		}
		if (b[pos] == 37)
		{
			//If it is a comment, go through characters till EOL.
			pos++;
			if (PdfObject.controlFlag)
			{
				pos++;
			}
			while (true)
			{
				if (b[pos] == 10 || b[pos] == 13)
				{
					//EOL Reached.
					break;
				}
				pos++;
			}
			//Skip the EOL and any further whitespace and comments.
			return skipComments(b, pos);
		}
		return pos;
	}

	private int findDataStartAt(byte[] b, int pos)
	{
		int streamStartAt = pos;

		if (PdfObject.controlFlag)
		{
			streamStartAt++;
		}
		while (b[streamStartAt] != 106)
		{
			streamStartAt++;
		}
		streamStartAt++;
		return skipComments(b, streamStartAt);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.IndirectObjectRef#getStream(com.dravomex.dynamicpdf.merger.DocumentContext)
	 */
	@Override
	CompressedStream getStream(DocumentContext context)
	{
		CompressedStream dictStream = null;
		RandomAccessSource raSource = context.getSource();
		dictStream = super.getStream(context);
		if (dictStream == null)
		{
			PdfDictionary dictionary;
			int streamLength;
			int keywordIndex;
			byte[] b;
			if (getDocument().getEncryption() == null)
			{
				raSource.seek(offset + 6);
				if (length > 0)
				{
					b = new byte[length];
					raSource.read(b, 0, b.length);
					dictionary = new PdfDictionary(new ParseContext(getDocument()), b, findStreamDataStart(b));
					return new CompressedStream(dictionary, context);
				}
			}
			else if (length > 0)
			{
				raSource.seek(offset + 2);
				streamLength = length;
				b = new byte[streamLength + 4];
				raSource.read(b, 0, b.length);
				keywordIndex = findStreamKeyword(b);
				int streamRef = parseLength(b, keywordIndex);
				StreamRef streamReference = new StreamRef(getDocument(), getGeneration(), streamRef);
				dictionary = new PdfDictionary(streamReference, b, findStreamDataStart(b));
				dictStream = new CompressedStream(dictionary, context);
			}
		}
		return dictStream;
	}

	/**
	 * Sets the length to the distance from this object's offset to the given
	 * position, less 5.
	 *
	 * @param subtract - the position the offset is subtracted from
	 */
	void setLength(int subtract)
	{
		length = subtract - offset - 5;
	}

	/**
	 * Sets the offset of this object in the source.
	 */
	void setOffset(int i)
	{
		offset = i;
	}

	int getOffset()
	{
		return offset;
	}

	/**
	 * Returns the number of bytes read for this object.
	 */
	int getLength()
	{
		return length;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.IndirectObjectRef#loadPdfObject(com.dravomex.dynamicpdf.merger.DocumentContext)
	 */
	@Override
	public PdfObject loadPdfObject(DocumentContext context)
	{
		PdfObject dictionary;
		RandomAccessSource source = context.getSource();
		if (getDocument().getEncryption() == null)
		{
			if (offset != 0)
			{
				if (length > 0)
				{
					source.seek(offset + 6);
					byte[] bytes = new byte[length];
					source.read(bytes, 0, bytes.length);
					dictionary = PdfObject.parse(new ParseContext(getDocument()), bytes, findStreamDataStart(bytes));
					if (dictionary instanceof PdfDictionary)
					{
						PdfDictionary d = (PdfDictionary) dictionary;
						if (d.isStream())
						{
							return new CompressedStream(d, context);
						}
					}
					return dictionary;
				}
			}
		}
		else if (length > 0)
		{
				source.seek(offset + 2);
				byte[] bytes = new byte[length + 4];
				source.read(bytes, 0, bytes.length);
				int keywordIndex = findStreamKeyword(bytes);
				int streamLength = parseLength(bytes, keywordIndex);
				StreamRef streamRef = new StreamRef(getDocument(), getGeneration(), streamLength);
				dictionary = PdfObject.parse(streamRef, bytes, findDataStartAt(bytes, keywordIndex));
				if (dictionary instanceof PdfDictionary)
				{
					PdfDictionary d = (PdfDictionary) dictionary;
					if (d.isStream())
					{
						return new CompressedStream(d, context);
					}
				}
			return dictionary;
		}
		return null;
	}
}

package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayInputStream;

/**
 * This class is used to parse an input stream.
 */
class InputStreamDataSource extends DocumentContext {
	private ByteReader reader;
	private ByteArrayInputStream stream;
	/**
	 * Initializes a new instance of this class.
	 * @param stream The stream to read.
	 */
	InputStreamDataSource(ByteArrayInputStream stream)
	{
		this.stream = stream;
	}
	/**
	 * Closes the reader.
	 */
	@Override
	public void close()
	{
		if (reader != null)
			reader.close();
	}
	/**
	 * Creates a new reader.
	 */
	@Override
	public RandomAccessSource open()
	{
		reader = new ByteReader(stream);
		return reader;
	}
}

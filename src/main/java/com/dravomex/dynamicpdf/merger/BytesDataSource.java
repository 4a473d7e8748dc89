package com.dravomex.dynamicpdf.merger;

/**
 * This class is used to parse an input byte array.
 */
class BytesDataSource extends DocumentContext {
	private RandomAccessSource reader;
	private byte[] data;
	/**
	 * Initializes a new instance of this class.
	 * @param data The bytes to read.
	 */
	BytesDataSource(byte[] data)
	{
		this.data = data;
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
		reader = new ByteReader(data);
		return reader;
	}
}

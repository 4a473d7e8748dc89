/*
 * Abstract byte source with a movable file pointer, which PdfFileParser scans, seeks back in and
 * reads into a buffer.
 */
package com.dravomex.dynamicpdf.merger;

public abstract class RandomAccessSource {
	public abstract void close();

	public abstract int getFilePointer();

	public abstract int length();

	public abstract int read();

	public abstract int read(byte[] aBuffer, int aOffset, int aLength);

	public abstract void seek(int aPosition);

	public abstract int skip(int aLength);
}

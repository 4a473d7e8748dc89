package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * A buffer of written bytes that can copy a range of itself, given as
 * start block and offset to end block and offset, to an output stream.
 */
public abstract class Buffer {
	public abstract void write(OutputStream output, int startBlock, int startOffset, int endBlock, int endOffset);

	public abstract void write(OutputStream output, int startBlock, int startOffset, int endBlock, int endOffset, Encrypter encrypter);
}

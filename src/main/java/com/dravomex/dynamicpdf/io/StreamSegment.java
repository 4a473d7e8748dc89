/*
 * A WriteSource that writes a content range between two chunk and offset positions, as
 * OperatorWriter records them; length() returns the count it was given rather than measuring the
 * range, so that count must match what write produces.
 */
package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * A range of a content buffer written as the data of a stream object.
 */
class StreamSegment extends WriteSource {
	private Buffer buffer;
	private int startBlock;
	private int startOffset;
	private int endBlock;
	private int endOffset;
	private int length;

	StreamSegment(Buffer buffer, int startBlock, int startOffset, int endBlock, int endOffset, int length) {
		this.buffer = buffer;
		this.startBlock = startBlock;
		this.startOffset = startOffset;
		this.endBlock = endBlock;
		this.endOffset = endOffset;
		this.length = length;
	}

	@Override
	void writeTo(OutputStream output) {
		buffer.write(output, startBlock, startOffset, endBlock, endOffset);
	}

	@Override
	int length() {
		return length;
	}
}

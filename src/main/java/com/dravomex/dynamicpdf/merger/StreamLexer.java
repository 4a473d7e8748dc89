package com.dravomex.dynamicpdf.merger;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the bytes of a PDF file; the file is read when the reader is made.
 */
class StreamLexer extends ByteReader {
	private FileInputStream stream;

	StreamLexer(FileInputStream stream) {
		super(readAll(stream));
		this.stream = stream;
	}

	@Override
	public void close() {
		try {
			stream.close();
		} catch (IOException e) {
			throw new MergerException(e.toString());
		}
	}
}

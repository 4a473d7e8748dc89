/*
 * Reads a whole file stream into memory at construction and hands the bytes to DataSource, keeping
 * the stream only so that close() can close it; I/O errors become GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The data read from a file stream; close() closes the stream.
 */
public class StreamDataSource extends DataSource {
	private FileInputStream stream;

	public StreamDataSource(FileInputStream stream) {
		super(readAll(stream));
		this.stream = stream;
	}

	private static byte[] readAll(FileInputStream stream) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] block = new byte[4096];
			int count;
			// read returns -1 at the end; the > 0 test also stops on 0, which read only returns
			// for an empty array.
			while ((count = stream.read(block)) > 0)
				bytes.write(block, 0, count);
			return bytes.toByteArray();
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}

	@Override
	public void close() {
		try {
			stream.close();
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}
}

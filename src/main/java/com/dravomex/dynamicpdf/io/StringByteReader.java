/*
 * Loads a whole file into memory once, at construction, and passes the bytes to ByteReader. A
 * failed open or read becomes a GeneratorException carrying the IOException's text.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads bytes from the file of the given name.
 */
public class StringByteReader extends ByteReader {
	public StringByteReader(String fileName) {
		super(readFile(fileName));
	}

	private static byte[] readFile(String fileName) {
		try {
			RandomAccessFile file = new RandomAccessFile(fileName, "r");
			try {
				byte[] data = new byte[(int) file.length()];
				file.readFully(data);
				return data;
			} finally {
				// The file is closed whether readFully succeeds or throws.
				file.close();
			}
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}
}

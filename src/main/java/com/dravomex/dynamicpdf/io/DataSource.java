package com.dravomex.dynamicpdf.io;

/**
 * The data of an image or font being loaded.
 */
public abstract class DataSource extends ByteReader {
	protected DataSource(byte[] data) {
		super(data);
	}
}

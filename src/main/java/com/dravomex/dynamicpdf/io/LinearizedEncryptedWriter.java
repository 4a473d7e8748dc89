/*
 * Streams from a buffer are not encrypted here. They become EncryptedStreamWriter segments of the
 * current object, which is flagged 0x80 as holding a stream, and their encrypted size is counted
 * ahead in streamBytes. Byte streams and compressed data go to writeStreamWithEncryption.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.OutputStream;

/**
 * A PdfDocumentWriter whose streams are encrypted with the key of their object
 * once the objects are numbered in the output.
 */
public class LinearizedEncryptedWriter extends PdfDocumentWriter {
	private EncryptionMethod method;

	public LinearizedEncryptedWriter(OutputStream output, Document document, EncryptionMethod method) {
		super(output, document);
		this.method = method;
	}

	@Override
	public void writeStream(byte[] data, int offset, int length) {
		writeStreamWithEncryption(data, offset, length);
	}

	@Override
	public void writeStream(Buffer buffer, int startBlock, int startOffset, int endBlock, int endOffset, int length) {
		currentObject.setFlags((byte) (currentObject.getFlags() | 0x80));
		// With AES, 20 bytes count as 16 + 32 = 48; with RC4 the length stays as it is.
		streamBytes += method == EncryptionMethod.AES ? length + 16 + (16 - length % 16) : length;
		addRawSegment();
		currentObject.getSegments().add(new EncryptedStreamWriter(buffer, startBlock, startOffset, endBlock, endOffset, length));
	}

	@Override
	public int writeStreamWithCompression(byte[] data, int length) {
		byte[] compressed = EncryptedWriter.compress(data, length);
		writeStreamWithEncryption(compressed, 0, compressed.length);
		return compressed.length;
	}
}

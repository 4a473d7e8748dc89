/*
 * Wraps PdfWriter so that strings go out as encrypted hexadecimal text and streams as encrypted
 * bytes. Each piece is encrypted after the shared encrypter is reset to the number of the object
 * being written. Lengths written through writeInt are grown to the AES output size, and compressed
 * streams are deflated before they are encrypted.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * A PdfWriter that encrypts the strings and streams of each object with the
 * key of that object (RC4 or AES, by the document's security).
 */
public class EncryptedWriter extends PdfWriter {
	private EncryptionMethod method;

	public EncryptedWriter(OutputStream output, Document document, EncryptionMethod method) {
		super(output, document);
		this.method = method;
	}

	private byte[] encrypt(byte[] data, int offset, int length) {
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream(length + 32);
		// For AesEncrypter this derives the object key from the current object number; without the
		// reset, the key of whichever object was reset last would stay in use.
		encrypter.reset(getObjectNumber());
		encrypter.encrypt(encrypted, data, offset, length);
		return encrypted.toByteArray();
	}

	private void writeEncryptedText(byte[] text) {
		write(new byte[] { '<' });
		write(HexEncoder.encode(encrypt(text, 0, text.length)));
		write(new byte[] { '>' });
	}

	/**
	 * Writes a length, as it is once the data is encrypted.
	 */
	@Override
	public void writeInt(int value) {
		if (method == EncryptionMethod.AES)
			value += 16 + (16 - value % 16);
		super.writeInt(value);
	}

	@Override
	public void writeText(String text) {
		byte[] bytes = new byte[text.length()];
		for (int i = 0; i < text.length(); i++) {
			bytes[i] = toPdfByte(text.charAt(i));
			// A character that toPdfByte maps to 0 switches the whole string to UTF-16BE behind
			// the FE FF mark, two bytes per character, so "ab" would take 6 bytes.
			if (bytes[i] == 0) {
				bytes = new byte[text.length() * 2 + 2];
				bytes[0] = (byte) 0xFE;
				bytes[1] = (byte) 0xFF;
				for (int j = 0; j < text.length(); j++) {
					bytes[j * 2 + 2] = (byte) (text.charAt(j) >> 8);
					bytes[j * 2 + 3] = (byte) text.charAt(j);
				}
				break;
			}
		}
		writeEncryptedText(bytes);
	}

	@Override
	public void writeText(byte[] text) {
		writeEncryptedText(text);
	}

	@Override
	public void writeStream(byte[] data, int offset, int length) {
		byte[] encrypted = encrypt(data, offset, length);
		super.writeStream(encrypted, 0, encrypted.length);
	}

	@Override
	public void writeStream(Buffer buffer, int startBlock, int startOffset, int endBlock, int endOffset, int length) {
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream(length + 32);
		encrypter.reset(getObjectNumber());
		// The buffer range is encrypted while it is copied, with the encrypter that was just
		// reset.
		buffer.write(encrypted, startBlock, startOffset, endBlock, endOffset, encrypter);
		byte[] bytes = encrypted.toByteArray();
		super.writeStream(bytes, 0, bytes.length);
	}

	@Override
	public int writeStreamWithCompression(byte[] data, int length) {
		byte[] compressed = compress(data, length);
		writeStream(compressed, 0, compressed.length);
		// Returns the compressed size, not the larger encrypted one.
		return compressed.length;
	}

	static byte[] compress(byte[] data, int length) {
		Deflater deflater = new Deflater();
		deflater.setInput(data, 0, length);
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream(length / 2 + 16);
		byte[] block = new byte[4096];
		while (!deflater.finished())
			compressed.write(block, 0, deflater.deflate(block));
		deflater.end();
		return compressed.toByteArray();
	}
}

/*
 * Builds 128-bit AES encryption from the shared standard-handler steps. getEncrypter derives the
 * entries and key with revision 4, and draw writes the encryption dictionary with version 4,
 * revision 4 and one crypt filter.
 */
package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;

/**
 * <p>Represents the security properties of a PDF encrypted with 128-bit AES (standard security
 * handler, revision 4, crypt filter AESV2).</p>
 */
public class Aes128Security extends Security
{
	private static byte[] cryptFilterName = {67, 70};
	private static byte[] filterName = {};
	private static byte[] methodName = {};
	private static byte[] aesName = {};
	private static byte[] streamFilterName = {};
	private static byte[] stringFilterName = {};

	public Aes128Security()
	{
	}

	public Aes128Security(String userPassword)
	{
		super(userPassword);
	}

	public Aes128Security(String userPassword, String ownerPassword)
	{
		super(userPassword, ownerPassword);
	}

	@Override
	public Encrypter getEncrypter(byte[] fileId)
	{
		// Revision 4 makes StandardKeys return an AesEncrypter, and 16 is the key length in bytes,
		// matching the 128 bits that draw writes.
		return StandardKeys.encrypter(this, fileId, 4, 16);
	}

	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		StandardKeys.drawOpen(writer, 4, 4, 128);
		// one crypt filter, used for streams and strings
		writer.writeName(cryptFilterName);
		writer.writeDictionaryOpen();
		// filterName is the key of the crypt filter's own dictionary here and also the value of
		// the stream and string filter entries below, so those entries point at this filter.
		writer.writeName(filterName);
		writer.writeDictionaryOpen();
		writer.writeName(methodName);
		writer.writeName(aesName);
		writer.writeName(Security.text_Length);
		writer.writeNumber(16);
		writer.writeDictionaryClose();
		writer.writeDictionaryClose();
		writer.writeName(streamFilterName);
		writer.writeName(filterName);
		writer.writeName(stringFilterName);
		writer.writeName(filterName);
		// The encrypter writes its entries before the dictionary that drawOpen left open is
		// closed.
		encrypter.draw(writer);
		writer.writeDictionaryClose();
	}
}

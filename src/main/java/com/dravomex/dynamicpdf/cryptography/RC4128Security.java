package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;

/**
 * <p>Represents the security properties of a PDF encrypted with 128-bit RC4 (standard security
 * handler, revision 3).</p>
 */
public class RC4128Security extends Security
{
	public RC4128Security()
	{
	}

	public RC4128Security(String userPassword)
	{
		super(userPassword);
	}

	public RC4128Security(String userPassword, String ownerPassword)
	{
		super(userPassword, ownerPassword);
	}

	@Override
	public Encrypter getEncrypter(byte[] fileId)
	{
		int permissions = StandardKeys.permissions(this, 3);
		byte[] ownerEntry = StandardKeys.ownerEntry(getOwnerPassword(), getUserPassword(), 3, 16);
		byte[] key = StandardKeys.fileKey(getUserPassword(), ownerEntry, permissions, fileId, 3, 16, true);
		return new Encrypter(ownerEntry, StandardKeys.userEntry(key, fileId, 3), key, permissions);
	}

	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		writer.writeDictionaryOpen();
		writer.writeName(Security.text_Filter);
		writer.writeName(Security.text_Standard);
		writer.writeName((byte)86);
		writer.writeNumber(2);
		writer.writeName((byte)82);
		writer.writeNumber(3);
		writer.writeName(Security.text_Length);
		writer.writeNumber(128);
		encrypter.draw(writer);
		writer.writeDictionaryClose();
	}
}

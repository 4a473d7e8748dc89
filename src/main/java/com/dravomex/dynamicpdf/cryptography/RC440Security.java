package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;

/**
 * <p>Represents the security properties of a PDF encrypted with 40-bit RC4 (standard security
 * handler, revision 2).</p>
 */
public class RC440Security extends Security
{
	public RC440Security()
	{
	}

	public RC440Security(String userPassword)
	{
		super(userPassword);
	}

	public RC440Security(String userPassword, String ownerPassword)
	{
		super(userPassword, ownerPassword);
	}

	@Override
	public Encrypter getEncrypter(byte[] fileId)
	{
		int permissions = StandardKeys.permissions(this, 2);
		byte[] ownerEntry = StandardKeys.ownerEntry(getOwnerPassword(), getUserPassword(), 2, 5);
		byte[] key = StandardKeys.fileKey(getUserPassword(), ownerEntry, permissions, fileId, 2, 5, true);
		return new Encrypter(ownerEntry, StandardKeys.userEntry(key, fileId, 2), key, permissions);
	}

	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		writer.writeDictionaryOpen();
		writer.writeName(Security.text_Filter);
		writer.writeName(Security.text_Standard);
		writer.writeName((byte)86);
		writer.writeNumber(1);
		writer.writeName((byte)82);
		writer.writeNumber(2);
		encrypter.draw(writer);
		writer.writeDictionaryClose();
	}
}

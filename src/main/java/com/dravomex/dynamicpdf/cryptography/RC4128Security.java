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
		return StandardKeys.encrypter(this, fileId, 3, 16);
	}

	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		StandardKeys.drawOpen(writer, 2, 3, 128);
		encrypter.draw(writer);
		writer.writeDictionaryClose();
	}
}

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
		return StandardKeys.encrypter(this, fileId, 2, 5);
	}

	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		StandardKeys.drawOpen(writer, 1, 2, 0);
		encrypter.draw(writer);
		writer.writeDictionaryClose();
	}
}

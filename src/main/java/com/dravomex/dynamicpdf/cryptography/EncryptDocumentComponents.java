package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Specifies document component(s) to encrypt.</p>
 */
public final class EncryptDocumentComponents extends Enums
{
	private static String[] names = {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
	};

	private EncryptDocumentComponents(int value)
	{
		super(value);
	}
	private static String decodeString(char[] chars) 
	{
		for (int i = 0, len = chars.length; len > i; i ++) 
		{
			switch(i%5) 
			{
				case 0:
					chars[i] = (char)(chars[i] ^ 48); break;
				case 1:
					chars[i] = (char)(chars[i] ^ 54); break;
				case 2:
					chars[i] = (char)(chars[i] ^ 118); break;
				case 3:
					chars[i] = (char)(chars[i] ^ 43); break;
				default:
					chars[i] = (char)(chars[i] ^ 84); break;
			}
		}
		return (new String(chars)).intern();
	}
	private static char[] stringToChars(String s) 
	{
		char[] c = s.toCharArray();
		if (c.length < 2) c[0] = (char)(c[0]^'T');
		return c;
	}
	/**
	 * compares instance to the designated object
	 * @param obj the object to compare with
	 * @return true if equal
	 */
	@Override
	public boolean equals(Object obj)
	{
		if ((obj instanceof EncryptDocumentComponents) && (((EncryptDocumentComponents)obj).getValue() == this.getValue())) return true;
		else return false; 
	}
	/**
	 * returns a textual representation of value
	 * @return the name of the value
	 */
	@Override
	public String getName()
	{
		switch (this.getValue())
		{
			case 0:
				return names[0];
			case 1:
				return names[1];
			case 2:
				return names[2];
			default:
				return String.valueOf(this.getValue());
		}
	}
	/**
	 * returns a textual representation of value
	 * @return the name of the value
	 */
	@Override
	public String toString()
	{
		return this.getName();
	}

	/**
	 * Encrypt all document components, including metadata and file attachments. 
	 */
	public static final EncryptDocumentComponents ALL = new EncryptDocumentComponents(EncryptDocumentComponents.VAR_All);  
	/**
	 * Encrypt all document components except metadata. 
	 */
	public static final EncryptDocumentComponents ALLEXCEPTMETADATA = new EncryptDocumentComponents(EncryptDocumentComponents.VAR_AllExceptMetadata);  
	/**
	 * Encrypt only the file attachment component.
	 */
	public static final EncryptDocumentComponents ONLYFILEATTACHMENTS = new EncryptDocumentComponents(EncryptDocumentComponents.VAR_OnlyFileAttachments);

	/**
	 * ALL Encrypt all document components, including metadata and file attachments. 
	 */
	public static final int VAR_All = 0;
	/**
	 * ALLEXCEPTMETADATA Encrypt all document components except metadata. 
	 */
	public static final int VAR_AllExceptMetadata = 1;
	/**
	 * ONLYFILEATTACHMENTS Encrypt only the file attachment component.
	 */
	public static final int VAR_OnlyFileAttachments = 2;
}

/*
 * Wraps an ObjectStreamParser as the state of an indirect reference, so that getArray can return
 * it for lookups of stored objects by index. drawReference throws MergerException on every call,
 * so this state can only be read and is never written out as a reference.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * State holding an object stream parser. It cannot be drawn as a reference.
 */
class ReadOnlyReferenceState extends ContentBase
{
	private static String message = xorDecode(toCharArray(""));
	private ObjectStreamParser array;

	ReadOnlyReferenceState(ObjectStreamParser array)
	{
		super(array);
		this.array = array;
	}

	/**
	 * XORs each char with one of five masks chosen by its position modulo 5, then interns the
	 * result.
	 */
	private static String xorDecode(char[] chars)
	{
		int intNum = chars.length;
		for (int i = 0; intNum > i; i++)
		{
			char c = chars[i];
			int i2;
			switch (i % 5)
			{
				case 0:
					i2 = 91;
					break;
				case 1:
					i2 = 15;
					break;
				case 2:
					i2 = 69;
					break;
				case 3:
					i2 = 20;
					break;
				default:
					i2 = 73;
			}
			chars[i] = (char) ((int) c ^ i2);
		}
		return (new String(chars)).intern();
	}

	private static char[] toCharArray(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= (char) 73;
		}
		return chars;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#drawReference(com.dravomex.dynamicpdf.io.DocumentWriter)
	 */
	@Override
	public void drawReference(DocumentWriter governedWriter)
	{
		// A stream parser has no reference form of its own, so any path that tries to draw this
		// state fails with MergerException.
		throw new MergerException(message);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#getArray()
	 */
	@Override
	ObjectStreamParser getArray()
	{
		return array;
	}
}

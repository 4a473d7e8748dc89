/*
 * Checks a password against an encryption dictionary, derives a five-byte document key, and then
 * encrypts or decrypts object data with per-object keys. The constructor reads the dictionary's
 * entries and requires the entry keyed 18 to hold 2. It then builds a candidate key from the
 * password, the owner string, the permission value and the document ID. If encrypting the padding
 * with that key does not reproduce the stored user string, it tries again with the owner string
 * decrypted under a password-derived key. Afterwards, computeKey extends key with an object's
 * number and generation, and update runs the shared cipher over a byte range with the resulting
 * object key.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionHandler extends CryptFilter
{
	/**
	 * Decoded once when the class loads. Index 1 names the digest algorithm passed to
	 * MessageDigest.getInstance, index 0 prefixes the GeneratorException text when that algorithm
	 * is missing, and indexes 2 and 3 are the two MergerException messages.
	 */
	private static String[] messages = {
		xorDecode(toCharArray("")),
		xorDecode(toCharArray("")),
		xorDecode(toCharArray("")),
		xorDecode(toCharArray(""))};

	/**
	 * One static cipher instance serves every handler, both for the password checks and for
	 * update.
	 */
	private static Rc4Cipher cipher = new Rc4Cipher();
	private String password;
	/**
	 * Holds five bytes once the constructor succeeds, because computeHash keeps only the first
	 * five digest bytes; computeKey copies it into the front of each object key.
	 */
	byte[] key;

	EncryptionHandler(PdfDictionary dictionary, String user, PdfString id)
	{
		int controlState = PdfDocument.controlState;
		this.password = user;
		NumberObject rValue = null;
		PdfString oValue = null;
		NumberObject permissions = null;
		PdfString userString = null;
		DictionaryEntry entry = dictionary.getFirstEntry();
		while (entry != null)
		{
			// With controlState 0, each case stores only its own entry and breaks; any other value
			// lets a case fall through and cast the same value into each later local as well.
			switch (entry.getKey().getNumber())
			{
				case 211216860:
					NumberObject length = (NumberObject)entry.getValue();
					if (controlState == 0)
					{
						break;
					}
				case 18:
					rValue = (NumberObject)entry.getValue();
					if (controlState == 0)
					{
						break;
					}
				case 15:
					oValue = (PdfString)entry.getValue();
					if (controlState == 0)
					{
						break;
					}
				case 21:
					userString = (PdfString)entry.getValue();
					if (controlState == 0)
					{
						break;
					}
				case 16:
					permissions = (NumberObject)entry.getValue();
				break;
			}
			entry = entry.getNext();
		}
		// Only the value 2 in the entry keyed 18 is accepted; anything else throws MergerException
		// before any hashing is done.
		if (rValue.getInt() != 2)
		{
			throw new MergerException(messages[3]);
		}
		MessageDigest md5;
		try
		{
			md5 = MessageDigest.getInstance(messages[1]);
		}
		catch (NoSuchAlgorithmException nsae)
		{
			throw new GeneratorException(messages[0] + nsae);
		}
		// First attempt: the supplied string is used directly as the password bytes and hashed
		// together with the owner string, the permission value and the ID.
		key = computeHash(md5, toPasswordBytes(user), id.getRawBytes(
			), oValue.getRawBytes(), permissions.getInt());
		// A candidate key is accepted when encrypting the padding with it reproduces the stored
		// user string byte for byte.
		if (!equalsBytes(userString.getRawBytes(), padPassword(key)))
		{
			// Second attempt: the owner string is decrypted with a key taken from the password's
			// digest, and that result replaces the password bytes in the same hash.
			key = computeHash(md5, deriveObjectKey(md5, toPasswordBytes(password),
					oValue.getRawBytes()), id.getRawBytes(),
					oValue.getRawBytes(), permissions.getInt());
		}
		// If the second candidate also fails, the password matched neither way and construction
		// ends with MergerException.
		if (!equalsBytes(userString.getRawBytes(), padPassword(key)))
		{
			throw new MergerException(messages[2]);
		}
	}

	/**
	 * Writes the value least significant byte first: for 0x01020304, index 3 receives 0x01 and
	 * index 0 receives 0x04, giving {4, 3, 2, 1}.
	 */
	private byte[] intToBytes(int number)
	{
		byte[] returnBytes = new byte[4];
		int controlState = PdfDocument.controlState;
		int index = 3;
		int shift = 24;
		if (controlState != 0 || index >= 0)
		{
			do
			{
				returnBytes[index] = (byte)((number >> shift) & 0xff);
				index--;
				shift -= 8;
			}
			while (index >= 0);
		}
		return returnBytes;
	}

	/**
	 * Decrypts the owner value with a key taken from the first five bytes of
	 * the MD5 digest of the given key.
	 * @param md5 the class instance of the MessageDigest.
	 * @param key the bytes to digest
	 * @param oValue the owner value
	 * @return the decrypted owner value
	 */
	private byte[] deriveObjectKey(MessageDigest md5, byte[] key, byte[] oValue)
	{
		byte[] objectKey = new byte[5];
		md5.update(key);
		byte[] digest = md5.digest();
		System.arraycopy(digest, 0, objectKey, 0, 5);
		byte[] ownerKey = new byte[oValue.length];
		System.arraycopy(oValue, 0, ownerKey, 0, oValue.length);
		cipher.processInPlace(ownerKey, objectKey);
		return ownerKey;
	}

	/**
	 * Fills an 84-byte buffer with key in bytes 0–31, the owner string in 32–63, permissions in
	 * 64–67 (least significant byte first) and the ID in 68–83. It digests the buffer and returns
	 * the first five digest bytes. key and o need at least 32 bytes and id at least 16, otherwise
	 * arraycopy throws IndexOutOfBoundsException.
	 */
	private byte[] computeHash(MessageDigest md5, byte[] key, byte[] id,
			byte[] o, int permissions)
	{
		byte[] returnBytes = new byte[5];
		byte[] hashBytes = new byte[84];
		System.arraycopy(key, 0, hashBytes, 0, 32);
		System.arraycopy(o, 0, hashBytes, 32, 32);
		byte[] ownerBytes = intToBytes(permissions);
		System.arraycopy(ownerBytes, 0, hashBytes, 64, 4);
		System.arraycopy(id, 0, hashBytes, 68, 16);
		md5.update(hashBytes);
		System.arraycopy(md5.digest(), 0, returnBytes, 0, 5);
		return returnBytes;
	}

	/**
	 * Copies CryptFilter's padding into a 32-byte buffer and encrypts it in place with input as
	 * the cipher key; the constructor compares the result with the stored user string.
	 */
	private byte[] padPassword(byte[] input)
	{
		byte[] returnBytes = new byte[32];
		System.arraycopy(CryptFilter.getPadding(), 0, returnBytes, 0, CryptFilter.getPadding().length);
		cipher.processInPlace(returnBytes, input);
		return returnBytes;
	}

	/**
	 * XORs each char with one of five values chosen by its position modulo 5, then interns the
	 * result.
	 */
	private static String xorDecode(char[] chars)
	{
		int intNum = chars.length;
		for (int i = 0; intNum > i; i++)
		{
			char charcter = chars[i];
			int number;
			switch (i % 5)
			{
				case 0:
					number = 28;
				break;
				case 1:
					number = 8;
				break;
				case 2:
					number = 3;
				break;
				case 3:
					number = 93;
				break;
				default:
					number = 75;
			}
			chars[i] = (char)((int)charcter ^ number);
		}
		return (new String(chars)).intern();
	}

	/**
	 * A string shorter than two chars has its first char XORed with 75 before xorDecode applies
	 * its own masks.
	 */
	private static char[] toCharArray(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= (char)75;
		}
		return chars;
	}

	/**
	 * Decrypts the data of an object with its key.
	 */
	@Override
	public void update(byte[] data, int offset, int length, byte[] objectKey)
	{
		// Works in place on the range from offset to offset+length, so callers see the result in
		// their own array.
		cipher.processInPlace(data, offset, length, objectKey);
	}

	/**
	 * Computes the key for the given object number and generation.
	 * @param objectNumber - Object Number for encryption.
	 * @param generation - Generation for encryption
	 * @return - the object key
	 */
	@Override
	public byte[] computeKey(int objectNumber, int generation)
	{
		MessageDigest md5;
		try
		{
			md5 = MessageDigest.getInstance(messages[1]);
		}
		catch (NoSuchAlgorithmException nsa)
		{
			throw new GeneratorException(messages[0] + nsa);
		}
		// Ten-byte buffer: bytes 0–4 hold key, bytes 5–7 the low three bytes of objectNumber, and
		// bytes 8–9 the low two bytes of generation, each least significant byte first; for object
		// 7, generation 0, bytes 5–9 are 07 00 00 00 00.
		byte[] returnBytes = new byte[10];
		System.arraycopy(key, 0, returnBytes, 0, key.length);
		System.arraycopy(intToBytes(objectNumber), 0, returnBytes, 5, 3);
		System.arraycopy(intToBytes(generation), 0, returnBytes, 8, 2);
		md5.update(returnBytes);
		// The buffer is overwritten with the first ten digest bytes, and these become the object
		// key that is passed to update.
		System.arraycopy(md5.digest(), 0, returnBytes, 0, 10);
		return returnBytes;
	}
}

/*
 * Derives the document's RC4 key from the password and the encryption dictionary, and rejects the
 * password when that key does not reproduce the stored check value. Afterwards computeKey gives
 * each object its own key, which update applies in place; key is set only in the constructor.
 */
package com.dravomex.dynamicpdf.merger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The standard security handler of revision 3 (RC4 with keys of up to 128 bits).
 */
class Rc4Filter extends CryptFilter {
	/**
	 * One cipher instance is shared by every filter and serves both the password check and update.
	 */
	private static Rc4Cipher cipher = new Rc4Cipher();
	private byte[] key;

	Rc4Filter(PdfDictionary dictionary, String password, PdfString id) {
		int length = 40;
		PdfString owner = null;
		PdfString user = null;
		int permissions = 0;
		for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext()) {
			switch (entry.getKey().getNumber()) {
			case 211216860:
				length = ((NumberObject) entry.getValue()).getInt();
				break;
			case 15:
				owner = (PdfString) entry.getValue();
				break;
			case 21:
				user = (PdfString) entry.getValue();
				break;
			case 16:
				permissions = ((NumberObject) entry.getValue()).getInt();
				break;
			}
		}
		MessageDigest md5 = md5();
		md5.update(toPasswordBytes(password));
		md5.update(owner.getRawBytes(), 0, 32);
		// The permissions go in low byte first, so -4 becomes FC FF FF FF.
		md5.update(new byte[] { (byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
				(byte) (permissions >> 24) });
		md5.update(id.getRawBytes());
		byte[] hash = md5.digest();
		// The length is given in bits: the default 40 gives a 5-byte key, and 128 gives 16 bytes.
		key = new byte[length / 8];
		// Each of the fifty further rounds hashes only the first key.length bytes of the previous
		// digest.
		for (int i = 0; i < 50; i++) {
			md5.update(hash, 0, key.length);
			hash = md5.digest();
		}
		System.arraycopy(hash, 0, key, 0, key.length);

		// the user password is right when the key encrypts the padded ID to the U entry
		md5.update(getPadding());
		md5.update(id.getRawBytes());
		byte[] check = md5.digest();
		// Runs twenty RC4 passes. Round i uses the key with every byte XORed with i, so round 0
		// uses the key itself.
		for (int i = 0; i < 20; i++) {
			byte[] roundKey = new byte[key.length];
			for (int k = 0; k < key.length; k++)
				roundKey[k] = (byte) (key[k] ^ i);
			cipher.processInPlace(check, roundKey);
		}
		byte[] expected = new byte[16];
		System.arraycopy(user.getRawBytes(), 0, expected, 0, 16);
		if (!equalsBytes(check, expected))
			throw new MergerException("The password is not correct.");
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new MergerException(e.toString());
		}
	}

	@Override
	public byte[] computeKey(int objectNumber, int generation) {
		MessageDigest md5 = md5();
		md5.update(key);
		md5.update(new byte[] { (byte) objectNumber, (byte) (objectNumber >> 8), (byte) (objectNumber >> 16),
				(byte) generation, (byte) (generation >> 8) });
		// Five bytes of object and generation number are added, capped at the 16 bytes of an MD5
		// digest. A 5-byte key gives 10-byte object keys, and a 16-byte key gives 16-byte keys.
		byte[] objectKey = new byte[Math.min(key.length + 5, 16)];
		System.arraycopy(md5.digest(), 0, objectKey, 0, objectKey.length);
		return objectKey;
	}

	@Override
	public void update(byte[] data, int offset, int length, byte[] objectKey) {
		cipher.processInPlace(data, offset, length, objectKey);
	}
}

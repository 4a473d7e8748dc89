/*
 * Derives the file key of the AES-256 security handler from a password, then decrypts object data
 * with it. The constructor reads a revision and two strings from the dictionary, checks the
 * password by hashing it with the salt at byte 32 of user, then hashes it with the salt at byte 40
 * to get a key that decrypts the first 32 bytes of userKey into the file key. computeKey returns
 * that one key for every object, and update decrypts in place.
 */
package com.dravomex.dynamicpdf.merger;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The standard security handler of revisions 5 and 6 (AES with 256-bit keys).
 * Every object is decrypted with the file key.
 */
class AesV3Filter extends CryptFilter {
	private byte[] key;
	private boolean flag = false;

	AesV3Filter(PdfDictionary dictionary, String password) {
		// Revision stays 6 when the dictionary has no entry with key number 18.
		int revision = 6;
		byte[] user = null;
		byte[] userKey = null;
		for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext()) {
			switch (entry.getKey().getNumber()) {
			case 18:
				revision = ((NumberObject) entry.getValue()).getInt();
				break;
			case 21:
				user = ((PdfString) entry.getValue()).getRawBytes();
				break;
			case 1349:
				userKey = ((PdfString) entry.getValue()).getRawBytes();
				break;
			}
		}
		try {
			byte[] passwordBytes = password.getBytes("UTF-8");
			// Passwords are cut to their first 127 UTF-8 bytes before hashing.
			if (passwordBytes.length > 127) {
				byte[] cut = new byte[127];
				System.arraycopy(passwordBytes, 0, cut, 0, 127);
				passwordBytes = cut;
			}
			byte[] check = hash(passwordBytes, user, 32, revision);
			// Only the first 32 bytes of user are compared; any mismatch throws.
			for (int i = 0; i < 32; i++) {
				if (check[i] != user[i])
					throw new MergerException("The password is not correct.");
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// A zero IV and no padding turn exactly 32 bytes of userKey into a 32-byte file key.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hash(passwordBytes, user, 40, revision), "AES"),
					new IvParameterSpec(new byte[16]));
			key = cipher.doFinal(userKey, 0, 32);
		} catch (MergerException e) {
			// Rethrown as is, so the wrong-password message is not wrapped by the handler below.
			throw e;
		} catch (Exception e) {
			throw new MergerException(e.toString());
		}
	}

	// The hash of the password with the 8-byte salt at the offset of the U entry.
	private static byte[] hash(byte[] password, byte[] user, int saltOffset, int revision) throws Exception {
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		sha256.update(password);
		sha256.update(user, saltOffset, 8);
		byte[] k = sha256.digest();
		// Revisions below 6 use the plain SHA-256 of password and salt.
		if (revision < 6)
			return k;
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		// Each round encrypts 64 copies of password plus current hash, using the hash's two
		// 16-byte halves as key and IV, and chooses the next digest from the sum of the first 16
		// encrypted bytes modulo 3.
		for (int round = 0;; round++) {
			byte[] k1 = new byte[64 * (password.length + k.length)];
			for (int i = 0; i < 64; i++) {
				int at = i * (password.length + k.length);
				System.arraycopy(password, 0, k1, at, password.length);
				System.arraycopy(k, 0, k1, at + password.length, k.length);
			}
			byte[] keyBytes = new byte[16];
			byte[] iv = new byte[16];
			System.arraycopy(k, 0, keyBytes, 0, 16);
			System.arraycopy(k, 16, iv, 0, 16);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
			byte[] e = cipher.doFinal(k1);
			int sum = 0;
			for (int i = 0; i < 16; i++)
				sum += e[i] & 0xff;
			String digest = sum % 3 == 0 ? "SHA-256" : sum % 3 == 1 ? "SHA-384" : "SHA-512";
			k = MessageDigest.getInstance(digest).digest(e);
			// At least 64 rounds run; from round 63 on, the loop ends once the last encrypted byte
			// is at most round minus 32, e.g. at round 63 when that byte is 31 or less.
			if (round >= 63 && (e[e.length - 1] & 0xff) <= round - 32) {
				byte[] result = new byte[32];
				// SHA-384 and SHA-512 give longer hashes, so only the first 32 bytes are kept.
				System.arraycopy(k, 0, result, 0, 32);
				return result;
			}
		}
	}

	@Override
	public byte[] computeKey(int objectNumber, int generation) {
		return key;
	}

	@Override
	public void update(byte[] data, int offset, int length, byte[] objectKey) {
		// Data of 16 bytes or fewer holds at most an IV and is left unchanged.
		if (length <= 16)
			return;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey, "AES"),
					new IvParameterSpec(data, offset, 16));
			byte[] plain = cipher.doFinal(data, offset + 16, length - 16);
			System.arraycopy(plain, 0, data, offset, plain.length);
			// The plaintext is shorter than length, so the leftover tail of the range is zeroed.
			for (int i = offset + plain.length; i < offset + length; i++)
				data[i] = 0;
		} catch (Exception e) {
			throw new MergerException(e.toString());
		}
	}

	@Override
	public void setFlag(boolean value) {
		flag = value;
	}

	@Override
	public boolean isDefault() {
		return flag;
	}
}

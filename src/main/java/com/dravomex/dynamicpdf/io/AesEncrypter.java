package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 encryption of PDF strings and streams (AESV2): each object is
 * encrypted in CBC mode with a key made from the file key and the object
 * number, and its data is preceded by a random initialization vector.
 */
public class AesEncrypter extends Encrypter {
	private static final byte[] SALT = { 0x73, 0x41, 0x6C, 0x54 };
	private static SecureRandom random = new SecureRandom();

	/**
	 * Creates the encrypter; key is the file key.
	 */
	public AesEncrypter(byte[] ownerKey, byte[] userKey, byte[] key, int permissions) {
		super(ownerKey, userKey, key, permissions);
	}

	@Override
	public void reset(int objectNumber) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(fileId);
			md5.update(new byte[] { (byte) objectNumber, (byte) (objectNumber >> 8), (byte) (objectNumber >> 16), 0, 0 });
			md5.update(SALT);
			System.arraycopy(md5.digest(), 0, objectKey, 0, objectKey.length);
		} catch (GeneralSecurityException ex) {
			throw new GeneratorException(ex.toString());
		}
	}

	@Override
	public void encrypt(OutputStream output, byte[] bytes, int offset, int length) {
		try {
			byte[] iv = new byte[16];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(objectKey, "AES"), new IvParameterSpec(iv));
			output.write(iv);
			output.write(cipher.doFinal(bytes, offset, length));
		} catch (GeneralSecurityException ex) {
			throw new GeneratorException(ex.toString());
		} catch (IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}
}

package com.dravomex.dynamicpdf.io;

/**
 * The RC4 cipher of the merger, under the name and argument order the
 * security handler calls it with.
 */
public class Rc4Cipher extends com.dravomex.dynamicpdf.merger.Rc4Cipher {
	/**
	 * Encrypts (or decrypts) the data in place with the key.
	 */
	public void crypt(byte[] data, byte[] key) {
		processInPlace(data, key);
	}
}

/*
 * Implements the RC4 stream cipher. Each call builds a fresh state from the key with
 * createKeyState and XORs the resulting keystream with the data, so one call both encrypts and
 * decrypts. processInPlace overwrites the given range, while decryptBytes writes to a new array
 * and leaves the input untouched.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;

public class Rc4Cipher {
	/**
	 * Transforms data from offset up to offset + length in place; with StreamSource.enabled clear,
	 * a zero length returns unchanged.
	 */
	public void processInPlace(byte[] data, int offset, int length, byte[] key) {
		int[] sbox = createKeyState(key);
		int end = length + offset;
		boolean flag = StreamSource.enabled;
		int i = 0;
		int j;

		if (flag) {
			j = 0;
		} else {
			j = 0;
			if (offset >= end) {
				return;
			}
		}

		do {
			// Each step advances i, swaps S[i] and S[j], and XORs the data byte with S[(S[i] +
			// S[j]) & 0xFF]; the masks keep every index within 0..255.
			i = (i + 1) & 0xFF;
			int t = sbox[i];
			j = (j + t) & 0xFF;
			sbox[i] = sbox[j];
			sbox[j] = t;
			t = (t + sbox[i]) & 0xFF;
			byte b = data[offset];
			data[offset] = (byte) ((byte) sbox[t] ^ b);
		} while (++offset < end);
	}

	public void processInPlace(byte[] data, byte[] key) {
		processInPlace(data, 0, data.length, key);
	}

	// RC4 key schedule
	int[] createKeyState(byte[] key) {
		// Starts from the identity permutation 0..255, then for each i swaps S[i] with S[j], where
		// j accumulates S[i] and the key bytes, reusing the key cyclically.
		boolean flag = StreamSource.enabled;
		int[] sbox = new int[256];
		int keyLength = key.length;

		fill: {
			int j;
			if (flag) {
				Resource.counter++;
				j = 0;
			} else {
				j = 0;
				if (j >= 256) {
					break fill;
				}
			}

			do {
				sbox[j] = j;
			} while (++j < 256);
		}

		int i;
		int keyIndex;
		int j;
		if (flag) {
			i = 0;
			keyIndex = 0;
			j = 0;
		} else {
			i = 0;
			keyIndex = 0;
			j = 0;
			if (i >= 256) {
				return sbox;
			}
		}

		do {
			int t = sbox[i];

			// Java bytes are signed, but the mask folds the sum into 0..255, e.g. j 0, S[i] 0 and
			// key byte -1 give 255.
			j = (j + t + key[keyIndex]) & 0xFF;
			sbox[i] = sbox[j];
			sbox[j] = t;

			if (++keyIndex >= keyLength) {
				keyIndex = 0;
			}
		} while (++i < 256);

		return sbox;
	}

	/**
	 * Produces the same keystream as processInPlace, but writes length output bytes, read from
	 * data at offset, into a new array.
	 */
	byte[] decryptBytes(byte[] data, int offset, int length, byte[] key) {
		boolean flag = StreamSource.enabled;
		int[] sbox = createKeyState(key);
		byte[] result = new byte[length];
		boolean enable = true;
		process: {
			int i;
			int j;
			int outIndex;
			if (flag) {
				i = 0;
				j = 0;
				outIndex = 0;
			} else {
				i = 0;
				j = 0;
				outIndex = 0;
				if (outIndex >= length) {
					break process;
				}
			}
			do {
				i = (i + 1) & 0xFF;
				int t = sbox[i];
				j = (j + t) & 0xFF;
				int u = sbox[i] = sbox[j];
				sbox[j] = t;
				result[outIndex] = (byte) (data[offset] ^ sbox[(t + u) & 0xFF]);
				outIndex++;
				offset++;
			} while (outIndex < length);
		}
		if (Resource.counter != 0) {
			StreamSource.enabled = flag ? false : enable;
		}
		return result;
	}

	byte[] decryptBytes(byte[] data, byte[] key) {
		return decryptBytes(data, 0, data.length, key);
	}
}

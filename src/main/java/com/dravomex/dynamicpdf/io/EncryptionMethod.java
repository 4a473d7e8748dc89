package com.dravomex.dynamicpdf.io;

/**
 * The cipher an encrypting writer uses.
 */
public final class EncryptionMethod {
	public static final EncryptionMethod RC4 = new EncryptionMethod();
	public static final EncryptionMethod AES = new EncryptionMethod();

	private EncryptionMethod() {
	}
}

package com.dravomex.dynamicpdf;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Checks the signature of a licence key with the public key of its key type.
 * The public keys of the key types are not part of this source, so no verifier
 * has a key and none accepts a licence key.
 */
final class LicenseVerifier {
	private final PublicKey publicKey;

	private LicenseVerifier(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	static LicenseVerifier forTypeE() {
		return new LicenseVerifier(null);
	}

	static LicenseVerifier forTypeS() {
		return new LicenseVerifier(null);
	}

	static LicenseVerifier forTypeD() {
		return new LicenseVerifier(null);
	}

	/**
	 * Tells whether the signature is a valid DSA signature of the data.
	 */
	boolean verify(byte[] data, byte[] signature) {
		if (publicKey == null)
			return false;
		try {
			Signature verifier = Signature.getInstance("SHA1withDSA");
			verifier.initVerify(publicKey);
			verifier.update(data);
			return verifier.verify(signature);
		} catch (GeneralSecurityException ex) {
			return false;
		}
	}
}

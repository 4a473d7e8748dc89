/*
 * Loads a PKCS#12 key store once, in the constructor, and keeps the private key and certificate
 * chain of its first key entry for the getters to return; the timestamp server URL is only stored
 * for callers.
 */
package com.dravomex.dynamicpdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A signing certificate with its private key, read from a PKCS#12 (.pfx/.p12)
 * file.
 */
public class Certificate {
	private PrivateKey privateKey;
	private X509Certificate[] chain;
	private String timestampServerUrl;

	/**
	 * The same password unlocks both the store and the key. The finally block closes the stream
	 * even when loading fails, and I/O and security errors are rethrown as GeneratorException
	 * carrying only their message.
	 */
	public Certificate(String fileName, String password) {
		try {
			InputStream stream = new FileInputStream(fileName);
			try {
				KeyStore store = KeyStore.getInstance("PKCS12");
				store.load(stream, password.toCharArray());
				// Only the first alias that holds a key is used; the break ends the scan there.
				for (Enumeration aliases = store.aliases(); aliases.hasMoreElements();) {
					String alias = (String) aliases.nextElement();
					if (store.isKeyEntry(alias)) {
						privateKey = (PrivateKey) store.getKey(alias, password.toCharArray());
						java.security.cert.Certificate[] certificates = store.getCertificateChain(alias);
						chain = new X509Certificate[certificates.length];
						for (int i = 0; i < certificates.length; i++)
							chain[i] = (X509Certificate) certificates[i];
						break;
					}
				}
			} finally {
				stream.close();
			}
		} catch (IOException ex) {
			throw new GeneratorException(ex.getMessage());
		} catch (GeneralSecurityException ex) {
			throw new GeneratorException(ex.getMessage());
		}
		// A file with certificates but no key entry leaves privateKey null and fails here.
		if (privateKey == null)
			throw new GeneratorException("No private key in " + fileName);
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	/**
	 * Gets the certificate chain, the signer's certificate first.
	 */
	public X509Certificate[] getCertificateChain() {
		return chain;
	}

	public String getTimestampServerUrl() {
		return timestampServerUrl;
	}

	public void setTimestampServerUrl(String value) {
		timestampServerUrl = value;
	}
}

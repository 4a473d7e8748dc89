package com.dravomex.dynamicpdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

/**
 * The CMS (PKCS #7) signed data of a document signature: the SHA-256 digest of
 * the signed bytes, signed with the certificate's private key, with the
 * certificate chain and, once added, unsigned attributes such as a time stamp.
 */
public class PageOptions {
	private byte[] header;
	private byte[] signerInfo;
	private byte[] signature;
	private byte[] signerStart;
	private byte[] unsignedAttributes;

	PageOptions() {
	}

	public PageOptions(Certificate certificate, byte[] data) {
		try {
			X509Certificate[] chain = certificate.getCertificateChain();
			PrivateKey key = certificate.getPrivateKey();
			byte[] digestAlgorithm = sequence(concat(new OidEncoder().encode("2.16.840.1.101.3.4.2.1"), new byte[] { 5, 0 }));
			byte[] dataType = new OidEncoder().encode("1.2.840.113549.1.7.1");
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
			byte[] attributes = concat(attribute("1.2.840.113549.1.9.3", dataType),
					attribute("1.2.840.113549.1.9.4", tlv(4, digest)));

			boolean rsa = key.getAlgorithm().equals("RSA");
			Signature signer = Signature.getInstance(rsa ? "SHA256withRSA" : "SHA256withECDSA");
			signer.initSign(key);
			signer.update(tlv(0x31, attributes));
			signature = signer.sign();
			byte[] signatureAlgorithm = rsa
					? sequence(concat(new OidEncoder().encode("1.2.840.113549.1.1.1"), new byte[] { 5, 0 }))
					: sequence(new OidEncoder().encode("1.2.840.10045.4.3.2"));

			byte[] certificates = new byte[0];
			for (int i = 0; i < chain.length; i++)
				certificates = concat(certificates, chain[i].getEncoded());
			header = concat(concat(integer(BigInteger.ONE), tlv(0x31, digestAlgorithm)),
					concat(sequence(dataType), tlv(0xA0, certificates)));
			byte[] issuerAndSerial = sequence(concat(chain[0].getIssuerX500Principal().getEncoded(),
					integer(chain[0].getSerialNumber())));
			signerStart = concat(concat(integer(BigInteger.ONE), issuerAndSerial),
					concat(concat(digestAlgorithm, tlv(0xA0, attributes)), concat(signatureAlgorithm, tlv(4, signature))));
			signerInfo = sequence(signerStart);
		} catch (GeneralSecurityException ex) {
			throw new GeneratorException(ex.getMessage());
		}
	}

	/**
	 * Reads signed data whose tag and length were read: its elements up to and
	 * including the signer infos.
	 */
	void read(InputStream stream) {
		try {
			ByteArrayOutputStream elements = new ByteArrayOutputStream();
			for (int index = 0;; index++) {
				int tag = stream.read();
				if (tag < 0)
					throw new IOException("Unexpected end of signed data.");
				byte[] content = new byte[DerEncoder.readLength(stream)];
				for (int read = 0; read < content.length;) {
					int count = stream.read(content, read, content.length - read);
					if (count < 0)
						throw new IOException("Unexpected end of signed data.");
					read += count;
				}
				// the signer infos follow version, digest algorithms, content and the optional [0] [1]
				if (index >= 3 && tag == 0x31) {
					header = elements.toByteArray();
					signerInfo = content;
					// the first signer info without its SEQUENCE tag and length
					java.io.ByteArrayInputStream info = new java.io.ByteArrayInputStream(content);
					info.read();
					signerStart = new byte[DerEncoder.readLength(info)];
					info.read(signerStart, 0, signerStart.length);
					return;
				}
				elements.write(tlv(tag, content));
			}
		} catch (IOException ex) {
			throw new GeneratorException(ex.getMessage());
		}
	}

	/**
	 * Adds an unsigned attribute (such as the time stamp token) to the signer info.
	 */
	public void update(byte[] attribute) {
		unsignedAttributes = unsignedAttributes == null ? attribute : concat(unsignedAttributes, attribute);
		signerInfo = sequence(concat(signerStart, tlv(0xA1, unsignedAttributes)));
	}

	/**
	 * Gets the signed data as DER.
	 */
	public byte[] getEncoded() {
		return sequence(concat(header, tlv(0x31, signerInfo)));
	}

	/**
	 * Gets the signature value, one character a byte.
	 */
	public String getKeyInfo() {
		try {
			return new String(signature, "ISO-8859-1");
		} catch (java.io.UnsupportedEncodingException ex) {
			throw new GeneratorException(ex.getMessage());
		}
	}

	private static byte[] attribute(String oid, byte[] value) {
		return sequence(concat(new OidEncoder().encode(oid), tlv(0x31, value)));
	}

	private static byte[] integer(BigInteger value) {
		return tlv(2, value.toByteArray());
	}

	private static byte[] sequence(byte[] content) {
		return SequenceEncoder.wrap(content);
	}

	private static byte[] tlv(int tag, byte[] content) {
		return new DerEncoder().encode((byte) tag, content);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}

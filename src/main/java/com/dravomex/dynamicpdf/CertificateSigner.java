/*
 * Parses and rebuilds a DER-encoded structure around a PageOptions handler. readStream walks the
 * outer tag-length elements of a stream; inside a context-specific [0] element it builds a new
 * handler from each SEQUENCE and skips everything else. applyData feeds bytes to the current
 * handler. buildPayload joins the OID for key with the handler's encoding tagged [0] and passes
 * the result to SequenceEncoder.wrap. The handler field is shared state: the public constructor
 * seeds it and readStream replaces it.
 */
package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

public class CertificateSigner {

	/**
	 * Copied once at the start of readStream; when nonzero, the first outer tag is taken as 0
	 * instead of being read.
	 */
	public static int flag;

	private Certificate certificate;

	private byte[] data;

	private PageOptions handler;

	/**
	 * Content-type string handed to OidEncoder in buildPayload, produced once at class load.
	 */
	private static String key = decode(toChars(""));

	CertificateSigner() {

	}

	public CertificateSigner(Certificate certificate, byte[] data) {
		this.certificate = certificate;
		this.data = data;
		this.handler = new PageOptions(certificate, data);
	}

	// Reverses the XOR obfuscation applied to string constants.
	private static String decode(char[] sParameter) {
		int intLen = sParameter.length;
		for (int i = 0; intLen > i; ++i) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 127;
				break;
			case 1:
				mask = 31;
				break;
			case 2:
				mask = 81;
				break;
			case 3:
				mask = 53;
				break;
			default:
				mask = 45;
				break;
			}
			sParameter[i] = (char) (sParameter[i] ^ mask);
		}
		return new String(sParameter).intern();
	}

	private static char[] toChars(String sParameter) {
		char[] intLen = sParameter.toCharArray();
		if (intLen.length < 2) {
			intLen[0] = (char) (intLen[0] ^ 0x2d);
		}
		return intLen;
	}

	/**
	 * Parsing stops at the first read result of zero or less, which includes end of stream (-1);
	 * an IOException is printed and ends parsing.
	 */
	void readStream(InputStream in) {
		int flag = CertificateSigner.flag;
		try {
			int outerTag;
			if (flag != 0) {
				outerTag = 0;
			} else {
				outerTag = in.read();
				if (outerTag <= 0) {
					return;
				}
			}
			do {
				int length = DerEncoder.readLength(in);
				// 160 is the context-specific [0] tag, 48 a SEQUENCE
				if (outerTag == 160) {
					while (true) {
						int tag = in.read();
						if (tag <= 0) {
							break;
						}
						int tagLen = DerEncoder.readLength(in);
						if (tag == 48) {
							// Each SEQUENCE replaces the handler, so the last one inside the [0]
							// element wins.
							handler = new PageOptions();
							handler.read(in);
							if (flag == 0) {
								continue;
							}
						}
						in.read(new byte[tagLen], 0, tagLen);
					}
				} else {
					// Elements outside [0] are skipped by reading their length into a throwaway
					// buffer.
					in.read(new byte[length], 0, length);
				}
				outerTag = in.read();
			} while (outerTag > 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void applyData(byte[] bytes) {
		handler.update(bytes);
	}

	public byte[] buildPayload() {
		new SequenceEncoder();
		OidEncoder oidEncoder = new OidEncoder();
		DerEncoder derEncoder = new DerEncoder();
		byte[] contentType = oidEncoder.encode(key);
		byte[] content = derEncoder.encode((byte) -96, handler.getEncoded());
		byte[] body = new byte[contentType.length + content.length];
		System.arraycopy(contentType, 0, body, 0, contentType.length);
		System.arraycopy(content, 0, body, contentType.length, content.length);

		return SequenceEncoder.wrap(body);
	}

	public byte[] getKeyData() {
		return handler.getKeyInfo().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	PageOptions getHandler() {
		return handler;
	}

}

package com.dravomex.dynamicpdf;

import java.io.IOException;
import java.io.InputStream;

public class CertificateSigner {

	public static int flag;

	private Certificate certificate;

	private byte[] data;

	private PageOptions handler;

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

	void readStream(InputStream sParameter) {
		int flag = CertificateSigner.flag;
		try {
			int intLen;
			if (flag != 0) {
				intLen = 0;
			} else {
				intLen = sParameter.read();
				if (intLen <= 0) {
					return;
				}
			}
			do {
				int intLen2 = DerEncoder.readLength(sParameter);
				// 160 is the context-specific [0] tag, 48 a SEQUENCE
				if (intLen == 160) {
					while (true) {
						int tag = sParameter.read();
						if (tag <= 0) {
							break;
						}
						int tagLen = DerEncoder.readLength(sParameter);
						if (tag == 48) {
							handler = new PageOptions();
							handler.read(sParameter);
							if (flag == 0) {
								continue;
							}
						}
						sParameter.read(new byte[tagLen], 0, tagLen);
					}
				} else {
					sParameter.read(new byte[intLen2], 0, intLen2);
				}
				intLen = sParameter.read();
			} while (intLen > 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void applyData(byte[] bParameter) {
		handler.update(bParameter);
	}

	public byte[] buildPayload() {
		String oId = key;
		new SequenceEncoder();
		OidEncoder fDoc = new OidEncoder();
		DerEncoder oSec = new DerEncoder();
		byte[] f1 = fDoc.encode(oId);
		byte[] x2 = oSec.encode((byte) -96, handler.getEncoded());
		byte[] sDoc = new byte[f1.length + x2.length];
		System.arraycopy(f1, 0, sDoc, 0, f1.length);
		System.arraycopy(x2, 0, sDoc, f1.length, x2.length);

		return SequenceEncoder.wrap(sDoc);
	}

	public byte[] getKeyData() {
		return handler.getKeyInfo().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	PageOptions getHandler() {
		return handler;
	}

}

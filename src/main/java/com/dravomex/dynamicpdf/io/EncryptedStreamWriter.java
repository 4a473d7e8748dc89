/*
 * Encrypts a byte range of a Buffer as it is written out; the range runs from a start page and
 * offset to an end page and offset. setEncrypter must run first, taking the encrypter from a
 * PdfDocumentWriter along with the object number. writeTo then resets the encrypter with that
 * number and has the Buffer stream the range through it, between the prefix and suffix bytes.
 * length reports the size to expect after encryption.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedStreamWriter extends com.dravomex.dynamicpdf.io.WriteSource implements com.dravomex.dynamicpdf.io.Encryptable {
	private static String encodedMessage;
	private static byte prefixBytes[];
	private static byte suffixBytes[];

	private int objectNumber;

	private Encrypter encrypter;

	private Buffer content;

	private int startPage;

	private int startOffset;

	private int endPage;

	private int endOffset;

	private int length;

	static {
		encodedMessage = unscramble(prepareChars(""));
		prefixBytes = (new byte[] {});
		suffixBytes = (new byte[] {});
	}

	EncryptedStreamWriter(Buffer content, int startPage, int startOffset,
			int endPage, int endOffset, int length) {
		objectNumber = -1;
		encrypter = null;
		this.content = content;
		this.startPage = startPage;
		this.startOffset = startOffset;
		this.endPage = endPage;
		this.endOffset = endOffset;
		this.length = length;
	}

	private static String unscramble(char[] as) {
		char c = '\\';
		for (int i = 0; as.length > i; i = i + 1 | 0) {
			char c2 = as[i];
			int k;
			switch (i % 5) {
			default:
				k = c;
				break;

			case 0: // '\0'
				k = 48;
				break;

			case 1: // '\001'
				k = 114;
				break;

			case 2: // '\002'
				k = 71;
				break;

			case 3: // '\003'
				k = 6;
				break;
			}
			as[i] = (char)(c2 ^ k);
		}

		return (new String(as)).intern();
	}

	private static char[] prepareChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length < 2)
			ac[0] = (char)(ac[0] ^ 92);
		return ac;
	}

	@Override
	int length() {
		// For the two AES encrypter types the length grows by 16, plus the pad up to the next
		// multiple of 16, which is a full 16 when length is already a multiple; e.g. length 20
		// gives 20+16+12+17 = 65, and length 32 gives 32+16+16+17 = 81.
		if ((encrypter instanceof AesEncrypter)
				|| (encrypter instanceof AesCbcEncrypter))
			return length 
					+ 16 
					+ (16 - length 
					% 16) 
					+ 17;
		else
			return length 
					+ 17;
	}

	@Override
	void writeTo(OutputStream outputstream) {
		try {
			outputstream.write(prefixBytes, 0, prefixBytes.length);
			encrypter.reset(objectNumber);
			content.write(outputstream, startPage, startOffset, endPage,
					endOffset, encrypter);
			outputstream.write(suffixBytes, 0, suffixBytes.length);
		} catch (IOException ioexception) {
			throw new GeneratorException(new StringBuffer(
					encodedMessage).append(ioexception).toString());
		}
	}

	@Override
	public void setEncrypter(PdfDocumentWriter writer,
			int number) {
		encrypter = writer.getEncrypter();
		objectNumber = number;
	}
}

package com.dravomex.dynamicpdf.merger;

/**
 * The context objects are parsed in: the document they belong to. Objects
 * parsed here are not encrypted on their own (see {@link StreamRef}).
 */
public class ParseContext {
	private PdfDocument document;

	public ParseContext(PdfDocument document) {
		this.document = document;
	}

	public PdfDocument getDocument() {
		return document;
	}

	public boolean isEncrypted() {
		return false;
	}

	public void decrypt(byte[] data, int offset, int length) {
	}
}

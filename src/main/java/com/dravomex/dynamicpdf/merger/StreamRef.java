package com.dravomex.dynamicpdf.merger;

/**
 * The context of an indirect object of an encrypted document: its strings
 * and stream data are decrypted with the key of its object and generation number.
 */
class StreamRef extends ParseContext {
	private int objectNumber;
	private int generation;

	StreamRef(PdfDocument document, int objectNumber, int generation) {
		super(document);
		this.objectNumber = objectNumber;
		this.generation = generation;
	}

	@Override
	public boolean isEncrypted() {
		return getDocument().getEncryption() != null;
	}

	@Override
	public void decrypt(byte[] data, int offset, int length) {
		CryptFilter filter = getDocument().getEncryption();
		filter.update(data, offset, length, filter.computeKey(objectNumber, generation));
	}
}

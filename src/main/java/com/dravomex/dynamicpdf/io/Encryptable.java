package com.dravomex.dynamicpdf.io;

/**
 * Output that is encrypted with the key of the object it belongs to.
 */
interface Encryptable {
	void setEncrypter(PdfDocumentWriter writer, int objectNumber);
}

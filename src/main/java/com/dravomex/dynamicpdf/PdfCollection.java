package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Makes the document a PDF portfolio (collection) showing its embedded files.
 */
public class PdfCollection {

	public PdfCollection() {
	}

	/**
	 * Writes the collection entry of the catalog.
	 */
	public void write(DocumentWriter writer) {
		writer.writeName("Collection");
		writer.writeDictionaryOpen();
		writer.writeName(Resource.text_Type);
		writer.writeName("Collection");
		writer.writeName("View");
		writer.writeName("D");
		writer.writeDictionaryClose();
	}
}

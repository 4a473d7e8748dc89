package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDictionary;

/**
 * A file specification of a file embedded in an existing document, written as it was read.
 */
public class ImportedEmbeddedFile extends Resource {
	private PdfDictionary dictionary;

	public ImportedEmbeddedFile(PdfDictionary dictionary) {
		this.dictionary = dictionary;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		dictionary.draw(writer);
		writer.writeEndObject();
	}
}

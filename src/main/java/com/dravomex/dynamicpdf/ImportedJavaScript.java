package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDictionary;

/**
 * A JavaScript action of an existing document, written as it was read.
 */
public class ImportedJavaScript extends Resource {
	private PdfDictionary dictionary;

	public ImportedJavaScript(PdfDictionary dictionary) {
		this.dictionary = dictionary;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		dictionary.draw(writer);
		writer.writeEndObject();
	}
}

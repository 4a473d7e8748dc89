package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDictionary;

/**
 * An output intent of an existing document, written as it was read.
 */
class OutputIntentReader extends OutputIntent {
	private PdfDictionary dictionary;

	OutputIntentReader(PdfDictionary dictionary) {
		super("", "", "");
		this.dictionary = dictionary;
	}

	void writeTo(DocumentWriter writer) {
		dictionary.draw(writer);
	}
}

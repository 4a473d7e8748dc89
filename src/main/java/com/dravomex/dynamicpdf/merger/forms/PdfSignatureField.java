/*
 * Wraps a signature field read from a widget dictionary and produces a signature output field from
 * it; it adds no entries of its own.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.DocumentContext;

public class PdfSignatureField extends PdfFormField {
	PdfSignatureField(DocumentContext documentContext, PdfForm form,
			int fieldNumber, PdfFormField parent, PdfDictionary widget) {
		super(documentContext, form, fieldNumber, parent, widget);
	}

	/**
	 * The appearance value is passed through unchanged.
	 */
	@Override
	public FormField createFormField(int appearance) {
		return new SignatureField(this, appearance);
	}
}

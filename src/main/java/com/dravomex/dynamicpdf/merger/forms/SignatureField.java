package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A signature field of an existing PDF taken over into a new document.
 */
class SignatureField extends com.dravomex.dynamicpdf.forms.SignatureField {
	private PdfSignatureField field;

	SignatureField(PdfSignatureField field, int appearance) {
		super(field.getNameString() == null ? "" : field.getNameString().getText());
		this.field = field;
	}

	@Override
	public void draw(DocumentWriter writer) {
		field.drawDictionary(writer);
	}
}

package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A field of an existing PDF taken over into a new document.
 */
class PushButtonField extends FormField {
	private PdfButtonField field;

	PushButtonField(PdfButtonField field, int appearance) {
		super(field.getNameString() == null ? "" : field.getNameString().getText());
		this.field = field;
	}

	@Override
	public void draw(DocumentWriter writer) {
		field.drawDictionary(writer);
	}
}

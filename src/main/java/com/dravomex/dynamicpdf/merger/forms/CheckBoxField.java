package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A field of an existing PDF taken over into a new document.
 */
class CheckBoxField extends FormField {
	private PdfButtonField field;

	CheckBoxField(PdfButtonField field, int appearance) {
		super(field.getNameString() == null ? "" : field.getNameString().getText());
		this.field = field;
	}

	@Override
	public void draw(DocumentWriter writer) {
		field.drawDictionary(writer);
	}
}

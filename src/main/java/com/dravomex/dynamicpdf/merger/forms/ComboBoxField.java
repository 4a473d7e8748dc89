package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A combo box of an existing PDF taken over into a new document.
 */
class ComboBoxField extends com.dravomex.dynamicpdf.forms.ComboBoxField {
	private PdfChoiceField field;

	ComboBoxField(PdfChoiceField field, int appearance) {
		super(field.getNameString() == null ? "" : field.getNameString().getText());
		this.field = field;
	}

	@Override
	public void draw(DocumentWriter writer) {
		field.drawDictionary(writer);
	}

	/**
	 * The border of the widget is kept in its own appearance; none is given here.
	 */
	@Override
	public BorderStyle getBorderStyle() {
		return null;
	}

	@Override
	public String getDefault() {
		return field.getValue();
	}

	@Override
	public Font getFont() {
		return field.getFont();
	}

	@Override
	public float getFontSize() {
		return field.getFontSize();
	}

	@Override
	public String[] getItemStrings() {
		return ListBoxField.getItems(field);
	}
}

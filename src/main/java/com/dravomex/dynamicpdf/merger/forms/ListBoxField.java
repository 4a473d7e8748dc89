package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormFieldFlags;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfString;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A list box of an existing PDF taken over into a new document.
 */
class ListBoxField extends com.dravomex.dynamicpdf.forms.ListBoxField {
	private PdfChoiceField field;

	ListBoxField(PdfChoiceField field, int appearance) {
		super(field.getNameString() == null ? "" : field.getNameString().getText());
		this.field = field;
	}

	// The texts of the options; an array option is shown by its first item.
	static String[] getItems(PdfChoiceField field) {
		ContentItems options = field.getOptions();
		if (options == null)
			return new String[0];
		String[] items = new String[options.getCount()];
		for (int i = 0; i < items.length; i++) {
			Object option = options.getItem(i);
			if (option instanceof ContentItems)
				option = ((ContentItems) option).getItem(0);
			items[i] = ((PdfString) option).getText();
		}
		return items;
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
	public FormFieldFlags getFlags() {
		return field.getFlags();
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
	public String[] getItemNames() {
		return getItems(field);
	}

	@Override
	public String getValue() {
		return field.getValue();
	}
}

/*
 * Reads a text field from its widget dictionary, including an optional maximum length, and
 * produces a text box output field. Both the value and the default value are read as a single
 * string. When the field has no maximum length of its own, it is taken from the nearest text-field
 * parent.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.PdfString;

public class PdfTextField extends PdfFormField {
	private NumberObject maxLength;

	PdfTextField(DocumentContext documentContext, PdfForm form,
			int fieldNumber, PdfFormField parent, PdfDictionary widget) {
		super(documentContext, form, fieldNumber, parent, widget);
		maxLength = null;
		// dispatch on the number of each entry's key
		for (DictionaryEntry entry = widget.getFirstEntry(); entry != null; entry = entry
				.getNext())
			switch (entry.getKey().getNumber()) {
			case 226984715:
				// The value is resolved, so an indirect number is stored as the number itself.
				maxLength = (NumberObject) entry.getValue().resolve(documentContext);
				break;
			}

	}

	NumberObject getMaxLengthObject() {
		return maxLength;
	}

	@Override
	public FormField createFormField(int appearance) {
		return new TextBoxField(this, appearance);
	}

	@Override
	public String getDefaultValue() {
		// A missing default gives a single space, and a non-string default fails the cast.
		if (getDefaultValueObject() == null)
			return " ";
		else
			return ((PdfString) getDefaultValueObject()).getText();
	}

	@Override
	public Font getFont() {
		return super.getFont();
	}

	/**
	 * The field's own limit comes first, and otherwise the lookup walks up through parents while
	 * they are text fields. For example, a field with no limit under a parent with 20 returns 20,
	 * and with no text-field ancestor it returns -1.
	 */
	public int getMaximumLength() {
		if (maxLength != null)
			return maxLength.getInt();
		if (getParent() instanceof PdfTextField)
			return ((PdfTextField) getParent()).getMaximumLength();
		else
			return -1;
	}

	/**
	 * A missing value gives an empty string, and a non-string value fails the cast.
	 */
	public String getText() {
		if (getValueObject() == null)
			return "";
		else
			return ((PdfString) getValueObject()).getText();
	}

	@Override
	public String getValue() {
		return getText();
	}
}

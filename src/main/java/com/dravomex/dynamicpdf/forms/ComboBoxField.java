package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A combo box field: a text box with a drop-down list of items.
 */
public abstract class ComboBoxField extends FormField {
	protected ComboBoxField(String name) {
		super(name);
	}

	public abstract BorderStyle getBorderStyle();

	/**
	 * Gets the item shown in the box.
	 */
	public abstract String getDefault();

	public abstract Font getFont();

	public abstract float getFontSize();

	public abstract String[] getItemStrings();
}

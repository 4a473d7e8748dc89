package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A list box field: a scrollable list of items.
 */
public abstract class ListBoxField extends FormField {
	protected ListBoxField(String name) {
		super(name);
	}

	public abstract BorderStyle getBorderStyle();

	public abstract FormFieldFlags getFlags();

	public abstract Font getFont();

	public abstract float getFontSize();

	public abstract String[] getItemNames();

	public int getItemCount() {
		return getItemNames().length;
	}

	/**
	 * Gets the index of the item with the given name, or -1.
	 */
	public int indexOfItem(String name) {
		String[] names = getItemNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name))
				return i;
		}
		return -1;
	}

	/**
	 * Gets the selected items.
	 */
	public abstract String getValue();
}

package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The alignment of the text of a form field (the <code>Q</code> entry).
 */
public class FormFieldAlign extends Enums {
	public static final FormFieldAlign LEFT = new FormFieldAlign(0);
	public static final FormFieldAlign CENTER = new FormFieldAlign(1);
	public static final FormFieldAlign RIGHT = new FormFieldAlign(2);

	private FormFieldAlign(int value) {
		super(value);
	}
}

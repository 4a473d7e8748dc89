package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * The flags of a form field (the <code>Ff</code> entry).
 */
public class FormFieldFlags extends Enums {
	public static final FormFieldFlags NONE = new FormFieldFlags(0);

	public FormFieldFlags(int value) {
		super(value);
	}
}

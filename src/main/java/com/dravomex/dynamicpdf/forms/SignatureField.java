package com.dravomex.dynamicpdf.forms;

/**
 * A signature field of a form.
 */
public class SignatureField extends FormField {
	public SignatureField(String name) {
		super(name);
	}
}

package com.dravomex.dynamicpdf.forms;

import java.util.ArrayList;

/**
 * The fields of a form, or the child fields of a field.
 */
public class FormFieldList {
	private ArrayList fields = new ArrayList();

	public void add(FormField field) {
		fields.add(field);
	}

	public void remove(FormField field) {
		fields.remove(field);
	}

	public int size() {
		return fields.size();
	}

	FormField getFormField(int index) {
		return (FormField) fields.get(index);
	}

	/**
	 * Gets the field with the given name, or null.
	 */
	public FormField getFormField(String name) {
		for (int i = 0; i < fields.size(); i++) {
			FormField field = (FormField) fields.get(i);
			if (name.equals(field.getName()))
				return field;
		}
		return null;
	}

	/**
	 * Tells whether a signature field is among the fields or their child fields.
	 */
	public boolean hasSignatures() {
		for (int i = 0; i < fields.size(); i++) {
			FormField field = (FormField) fields.get(i);
			if (field instanceof SignatureField || (field.hasChildFields() && field.getChildFields().hasSignatures()))
				return true;
		}
		return false;
	}
}

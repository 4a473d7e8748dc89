package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;

import java.util.Hashtable;

/**
 * Maps the object numbers of form fields in an existing PDF to the fields
 * created for them.
 */
public class FieldResolver {
	private Hashtable fields = new Hashtable();

	void register(int objectNumber, Resource resource) {
		if (resource instanceof FormField)
			fields.put(new Integer(objectNumber), resource);
	}

	public FormField getField(int objectNumber) {
		return (FormField) fields.get(new Integer(objectNumber));
	}
}

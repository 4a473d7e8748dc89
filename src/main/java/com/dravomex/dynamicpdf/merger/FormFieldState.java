/*
 * Stands for a loaded form-field object with child fields, both as a reference and as a resource
 * factory. drawReference passes the writer's current page index to the field's getField and writes
 * a reference to the result, while createResource passes maxOverrideFontSize to that same method.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

/**
 * State of an indirect object that is a form field with child fields.
 */
class FormFieldState extends ContentBase implements ResourceFactory {
	private PdfFormField field;

	FormFieldState(PdfFormField field) {
		super(field.getDictionary());
		this.field = field;
	}

	PdfFormField getField() {
		return field;
	}

	@Override
	public void drawReference(DocumentWriter writer) {
		writer.writeReference(field.getField(writer.getCurrentPageIndex()));
	}

	@Override
	ResourceFactory getContentType() {
		return this;
	}

	@Override
	public Resource createResource(Document sourceDocument, FormFieldList fieldList, boolean useFieldNames,
			boolean keepSourceOpen, int maxOverrideFontSize, boolean createForm) {
		FormField formField = field.getField(maxOverrideFontSize);
		// Only a field without a parent is added, and only when the list has no field of that name
		// yet, so repeated calls add no duplicates.
		if (fieldList != null && field.getParent() == null && fieldList.getFormField(formField.getName()) == null)
			fieldList.add(formField);
		return formField;
	}

	@Override
	public int getOriginalObjectNumber() {
		// The original object number is the one getFieldNumber gives.
		return field.getFieldNumber();
	}
}

/*
 * Builds the fields of one level of a form from an array of widget references, and indexes them by
 * position and by name. A dotted name is resolved by finding the first segment here and recursing
 * into that field's child list.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfReference;

import java.util.ArrayList;
import java.util.Hashtable;

public class PdfFormFieldList {
	private ArrayList fields;
	private Hashtable fieldsByName;

	PdfFormFieldList(DocumentContext documentContext, PdfForm form,
			PdfFormField parent, ContentItems widgets) {
		fields = new ArrayList();
		fieldsByName = new Hashtable();
		for (int i = 0; i < widgets.getCount(); i++) {
			// Each item must be a reference, or the cast fails.
			PdfReference widgetRef = (PdfReference) widgets.getItem(i);
			addField(documentContext, form, parent, widgetRef);
		}

	}

	private void addField(DocumentContext documentContext, PdfForm form,
			PdfFormField parent, PdfReference widgetRef) {
		// References whose object is missing are skipped, so positions count only the fields that
		// were created.
		if (widgetRef.getReferencedObject() == null)
			return;
		PdfFormField f = widgetRef.getReferencedObject().createFormField(widgetRef,
				form, parent, documentContext);
		fields.add(f);
		// Unnamed fields can be reached only by position. A repeated name maps to the field added
		// last.
		if (f.getNameString() != null)
			fieldsByName.put(f.getNameString().getText(), f);
	}

	/**
	 * The number is a position in creation order, and an out-of-range value throws
	 * IndexOutOfBoundsException.
	 */
	public PdfFormField getPdfFormField(int fieldNumber) {
		return (PdfFormField) fields.get(fieldNumber);
	}

	public PdfFormField getPdfFormField(String fieldName) {
		// The name is split at the first dot only. For example, "a.b.c" finds "a" here, then looks
		// up "b.c" in a's children, which splits again.
		int separatorIndex = fieldName.indexOf('.');
		if (separatorIndex < 0)
			return (PdfFormField) fieldsByName.get(fieldName);
		else {
			PdfFormField parentField = (PdfFormField) fieldsByName.get(fieldName
					.substring(0, separatorIndex));
			if (parentField == null || parentField.getChildFields() == null)
				return null;
			return parentField.getChildFields().getPdfFormField(
					fieldName.substring(separatorIndex + 1));
		}
	}

	public int getSize() {
		return fields.size();
	}

	public int size() {
		return fields.size();
	}
}

/*
 * Carries the target document, its form field list and whether forms are flattened, all fixed at
 * construction. PageOptions extends it with per-page choices.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.forms.FormFieldList;

/**
 * The document that resources read from an existing PDF are created for.
 */
public class ResourceContext {
	private Document document;
	private FormFieldList formFieldList;
	private boolean flattenForms;

	ResourceContext(Document document, FormFieldList formFieldList, boolean flattenForms) {
		this.document = document;
		this.formFieldList = formFieldList;
		this.flattenForms = flattenForms;
	}

	public Document getDocument() {
		return document;
	}

	public FormFieldList getFormFieldList() {
		return formFieldList;
	}

	public boolean isFlattenForms() {
		return flattenForms;
	}
}

package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.forms.FormFieldList;

/**
 * What is taken over when a page of an existing PDF is appended.
 */
public class PageOptions extends ResourceContext {
	private boolean resources;
	private boolean entries;
	private FieldResolver resolver;
	private boolean drawingEntries;
	private boolean tagged;

	PageOptions(Document document, FormFieldList formFieldList, boolean flattenForms, boolean resources,
			boolean entries, FieldResolver resolver, boolean drawingEntries, boolean tagged) {
		super(document, formFieldList, flattenForms);
		this.resources = resources;
		this.entries = entries;
		this.resolver = resolver;
		this.drawingEntries = drawingEntries;
		this.tagged = tagged;
	}

	/**
	 * Tells whether the annotations that are resources are taken over.
	 */
	boolean getFirstPage() {
		return resources;
	}

	/**
	 * Tells whether the annotations given as dictionaries are taken over.
	 */
	boolean getLastPage() {
		return entries;
	}

	/**
	 * Gets the resolver the taken-over form fields are registered with.
	 */
	FieldResolver getFlags() {
		return resolver;
	}

	boolean isDrawingEntries() {
		return drawingEntries;
	}

	boolean isTagged() {
		return tagged;
	}
}

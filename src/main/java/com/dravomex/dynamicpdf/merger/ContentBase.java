package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The state of an indirect object once it is loaded: what the object has
 * become (a resource, a page, a form field, ...) and how it is referenced.
 */
public abstract class ContentBase {
	private PdfObject object;

	ContentBase(PdfObject object) {
		this.object = object;
	}

	public PdfObject getObject() {
		return object;
	}

	/**
	 * Writes a reference to the object.
	 */
	public abstract void drawReference(DocumentWriter writer);

	void drawShallowReference(DocumentWriter writer) {
		drawReference(writer);
	}

	ObjectStreamParser getArray() {
		return null;
	}

	ResourceFactory getContentType() {
		return null;
	}

	PdfPage getPage() {
		return null;
	}

	Resource getResource() {
		return null;
	}
}

/*
 * Wraps a Resource so drawing writes a full or shallow reference to it through the DocumentWriter;
 * the context argument is not used.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class ResourceReference extends ContentBase {

	private Resource resource = null;

	ResourceReference(DocumentContext context, BeadObject resource) {
		super(null);
		this.resource = resource;
	}

	@Override
	public void drawReference(DocumentWriter writer) {
		writer.writeReference(this.resource);
	}
	
	@Override
	void drawShallowReference(DocumentWriter writer) {
		writer.writeReferenceShallow(this.resource);
	}
}

package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.OutlineList;
import com.dravomex.dynamicpdf.Resource;

/**
 * The outline (bookmark) tree of a document as a resource: the outline
 * dictionary and its items, written as consecutive objects from the given number.
 */
public class OutlineObject extends Resource {
	private OutlineList outlines;
	private int objectNumber;

	public OutlineObject(OutlineList outlines, int objectNumber) {
		this.outlines = outlines;
		this.objectNumber = objectNumber;
	}

	@Override
	public void draw(DocumentWriter writer) {
		outlines.draw(writer, objectNumber);
	}

	@Override
	public int getRequiredPdfObjects() {
		return outlines.getRequiredPdfObjects();
	}
}

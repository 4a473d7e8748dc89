/*
 * Wraps a dictionary as an indirect object that always reports itself indirect and flagged,
 * returns the depth set by setDepth as its index, and writes itself by drawing that dictionary.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.IndirectObject;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An object reference child of a structure element taken over by a merge.
 */
class BoxResource extends IndirectObject {
	private PdfDictionary dictionary;
	private int depth = 0;

	BoxResource(PdfReference page, PdfDictionary dictionary) {
		super(0, 0);
		this.dictionary = dictionary;
	}

	void setDepth(int depth) {
		this.depth = depth;
	}

	@Override
	public int getIndex() {
		// The index is 0 until setDepth is called.
		return depth;
	}

	@Override
	public boolean isIndirect() {
		return true;
	}

	@Override
	public boolean isFlagged() {
		return true;
	}

	@Override
	public void write(DocumentWriter writer, int pageIndex) {
		dictionary.draw(writer);
	}
}

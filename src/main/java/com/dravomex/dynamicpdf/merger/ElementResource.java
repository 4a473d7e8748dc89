package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.IndirectObject;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A marked-content child of a structure element taken over by a merge: a
 * marked-content identifier, or a marked-content reference dictionary when inline.
 */
class ElementResource extends IndirectObject {
	private PdfReference page;
	private PdfObject content;
	private int markedContentId = -1;
	private int depth = 0;
	private boolean inline = false;

	ElementResource(PdfReference page, PdfObject content) {
		super(0, 0);
		this.page = page;
		this.content = content;
	}

	void setDepth(int depth) {
		this.depth = depth;
	}

	void setInline(boolean inline) {
		this.inline = inline;
	}

	/**
	 * Sets the marked-content identifier.
	 */
	@Override
	public void setIndex(int markedContentId) {
		this.markedContentId = markedContentId;
	}

	/**
	 * Gets the position among the children of the structure element.
	 */
	@Override
	public int getIndex() {
		return depth;
	}

	/**
	 * Gets the index of the page the content is on.
	 */
	@Override
	public int getLength() {
		if (page == null || page.getReferencedObject() == null || page.getReferencedObject().getPage() == null)
			return -1;
		return page.getReferencedObject().getPage().getPageIndex();
	}

	public Object getValue() {
		return new Integer(markedContentId);
	}

	@Override
	public boolean isFlagged() {
		return true;
	}

	@Override
	public void write(DocumentWriter writer, int pageIndex) {
		if (inline)
			content.draw(writer);
		else
			writer.writeNumber(markedContentId);
	}
}

package com.dravomex.dynamicpdf.io;

/**
 * The document resources of the linearized writer. It notes which resources
 * were added while the first page was written, so that those are placed with
 * the first page.
 */
class ResourceList extends DocumentResourceList {
	private int firstPageCount = -1;

	ResourceList(int firstObjectNumber, int pageCount) {
		super(firstObjectNumber);
	}

	/**
	 * Marks the end of a page.
	 */
	void endPage() {
		if (firstPageCount < 0)
			firstPageCount = size();
	}

	void draw(PdfDocumentWriter writer) {
		int pageOffset = writer.getPageOffset();
		for (int i = 0; i < size(); i++) {
			writer.setPageOffset(i < firstPageCount ? Integer.MAX_VALUE : pageOffset);
			drawEntry(writer, i);
		}
		writer.setPageOffset(pageOffset);
	}
}

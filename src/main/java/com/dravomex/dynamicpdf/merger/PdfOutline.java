package com.dravomex.dynamicpdf.merger;

/**
 * An outline entry of an existing PDF with its child entries.
 */
public class PdfOutline {
	private Bookmark bookmark;
	private PdfOutlineList childOutlines;

	PdfOutline(PdfDocument document, Bookmark bookmark) {
		this.bookmark = bookmark;
		this.childOutlines = new PdfOutlineList(document, bookmark.getChild());
	}
}

/*
 * Marks an indirect reference as standing for a PdfPage. Its content base is the page data,
 * references are written through the writer's page-reference call, and getPage hands back the same
 * page.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class PageState extends ContentBase
{
	private PdfPage page;

	PageState(PdfPage page)
	{
		super(page.getPageData());
		this.page = page;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#drawReference(com.dravomex.dynamicpdf.io.DocumentWriter)
	 */
	@Override
	public void drawReference(DocumentWriter writer)
	{
		writer.writePageReference(page);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#getPage()
	 */
	@Override
	PdfPage getPage()
	{
		return page;
	}
}

/*
 * Loads an object that is stored inside another object's stream. It looks up the containing object
 * by objectNumber in the document's object table, asks that object for its stream parser, and
 * takes the entry at index from it.
 */
package com.dravomex.dynamicpdf.merger;

class ObjectIndexReference extends IndirectObjectRef
{
	private int objectNumber;
	private int index;

	ObjectIndexReference(int generation, PdfDocument document,
			int objectNumber, int index)
	{
		super(generation, document);
		this.objectNumber = objectNumber;
		this.index = index;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.IndirectObjectRef#loadPdfObject(com.dravomex.dynamicpdf.merger.DocumentContext)
	 */
	@Override
	public PdfObject loadPdfObject(DocumentContext context)
	{
		return getDocument().getObjectTable().getIndirectObject(objectNumber)
			.getStreamRef(context).getObject(new ParseContext(getDocument()), index);
	}
}

package com.dravomex.dynamicpdf.merger;

/**
 * A page of an existing PDF. Inherited attributes (resources, boxes and
 * rotation) are taken from the page tree when the page does not set them.
 */
public class PdfPage {
	private PdfDictionary pageData;
	private int pageIndex;
	private PageTreeNode parent;
	private int maxIndex = -1;
	private boolean annotationsRead = false;
	private ResourceSet annotations;
	private PageResourceSet pageInfo;

	PdfPage(PdfDictionary pageData, int pageIndex, PageTreeNode parent) {
		this.pageData = pageData;
		this.pageIndex = pageIndex;
		this.parent = parent;
	}

	private PdfDocument getDocument() {
		return parent.getDocument();
	}

	private PdfObject getEntry(int key) {
		for (DictionaryEntry entry = pageData.getFirstEntry(); entry != null; entry = entry.getNext()) {
			if (entry.getKey().getNumber() == key)
				return entry.getValue();
		}
		return null;
	}

	private PdfObject resolveEntry(int key, DocumentContext context) {
		PdfObject value = getEntry(key);
		return value == null ? null : value.resolve(context);
	}

	public PdfDictionary getPageData() {
		return pageData;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Gets the content of the page: a stream reference or an array of them.
	 */
	public PdfObject getPageObject() {
		return getEntry(62652438);
	}

	public int getRotate() {
		PdfObject rotate = getEntry(314525777);
		if (rotate instanceof NumberObject)
			return ((NumberObject) rotate).getInt();
		DocumentContext context = getDocument().createContext();
		int rotation = parent.getRotation(context);
		context.release();
		return rotation;
	}

	/**
	 * Gets the licence level that appending this page requires.
	 */
	public int defaultFlags() {
		return 4;
	}

	/**
	 * Tells whether the page takes part in a structure tree.
	 */
	public boolean isResolved() {
		return getEntry(664001781) != null;
	}

	int getMaxIndex() {
		return maxIndex;
	}

	void setMaxIndex(int maxIndex) {
		this.maxIndex = maxIndex;
	}

	PageBoxSet getPageAttributes() {
		DocumentContext context = getDocument().createContext();
		PageBoxSet boxes = parent.getAnnotations(context);
		for (DictionaryEntry entry = pageData.getFirstEntry(); entry != null; entry = entry.getNext()) {
			int key = entry.getKey().getNumber();
			if (key != 227959193 && key != 63633402 && key != 45249180 && key != 348819642 && key != 30097559)
				continue;
			BoundingBox box = new BoundingBox((ContentItems) entry.getValue().resolve(context));
			if (key == 227959193)
				boxes.setMediaBox(box);
			else if (key == 63633402)
				boxes.setCropBox(box);
			else if (key == 45249180)
				boxes.setBleedBox(box);
			else if (key == 348819642)
				boxes.setTrimBox(box);
			else
				boxes.setArtBox(box);
		}
		context.release();
		boxes.applyDefaultSize();
		return boxes;
	}

	PageResourceSet getPageInfo() {
		if (pageInfo == null) {
			DocumentContext context = getDocument().createContext();
			PdfObject resources = resolveEntry(308085382, context);
			pageInfo = resources instanceof PdfDictionary ? new PageResourceSet((PdfDictionary) resources, context)
					: parent.getResources(context);
			context.release();
		}
		return pageInfo;
	}

	/**
	 * Gets the annotations of the page, or null when it has none.
	 */
	ResourceSet getAnnotations() {
		if (!annotationsRead) {
			DocumentContext context = getDocument().createContext();
			PdfObject annots = resolveEntry(29027271, context);
			if (annots instanceof ContentItems)
				annotations = new ResourceSet(getDocument().getObjectTable(), (ContentItems) annots, context, this);
			context.release();
			annotationsRead = true;
		}
		return annotations;
	}

	/**
	 * Gets the article beads of the page, or null when it has none.
	 */
	BeadList getBeads() {
		DocumentContext context = getDocument().createContext();
		PdfObject beads = resolveEntry(2, context);
		BeadList list = beads instanceof ContentItems ? new BeadList((ContentItems) beads, context, this) : null;
		context.release();
		return list;
	}
}

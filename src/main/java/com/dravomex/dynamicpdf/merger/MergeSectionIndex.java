/*
 * Collects SectionNumbering entries from a tree of PDF dictionaries and replays them as sections
 * of a MergeDocument. The constructor walks the tree: a dictionary with key 3890035 contributes
 * its number/dictionary pairs as items, and one with key 3053875 has each child dictionary walked
 * in turn, so items end up in traversal order. items grows as each pair array is read, and
 * itemCount counts the filled slots. remapSections then scans those items, which its loops expect
 * in ascending start-page order, and adds them to or merges them into the document's sections.
 */
package com.dravomex.dynamicpdf.merger;

class MergeSectionIndex {
	/**
	 * Backing array; it can be longer than itemCount when pairs with a null dictionary are
	 * skipped, so only the first itemCount slots are filled.
	 */
	private SectionNumbering[] items = null;
	private int itemCount = 0;

	MergeSectionIndex(PdfDictionary dictionary, DocumentContext context) {
		this.collectFromObject(dictionary, context);
	}

	/**
	 * Allocates exactly count slots on first use; after that it grows to itemCount + count and
	 * copies the old contents, e.g. 3 filled slots plus a 4-pair array gives length 7.
	 */
	private void ensureCapacity(int count) {
		if (this.items == null) {
			this.items = new SectionNumbering[count];
			if (!PdfObject.flag) {
				return;
			}
		}
		SectionNumbering[] previous = this.items;
		this.items = new SectionNumbering[this.itemCount + count];
		System.arraycopy(previous, 0, this.items, 0, previous.length);
	}

	private void addItem(SectionNumbering item) {
		this.items[this.itemCount++] = item;
	}

	/**
	 * Resolves each child to a dictionary and collects from it in order, so nested levels are
	 * flattened depth-first into items; with PdfObject.flag clear an empty array visits nothing.
	 */
	private void collectItems(ContentItems array, DocumentContext context) {
		boolean flag = PdfObject.flag;
		int index = 0;
		if (flag || index < array.getCount()) {
			do {
				this.collectFromObject(
						(PdfDictionary) array.getItem(index).resolve(context),
						context);
			} while (++index < array.getCount());
		}
	}

	private void collectFromObject(PdfDictionary dictionary,
			DocumentContext context) {
		DictionaryEntry entry = dictionary.getFirstEntry();
		if (PdfObject.flag || entry != null) {
			do {
				// Only the first matching key is acted on, because each branch returns; a
				// dictionary with neither key adds nothing.
				if (entry.getKey().getNumber() == 3890035) {
					this.readPairs((ContentItems) entry.getValue().resolve(context),
							context);
					return;
				}
				if (entry.getKey().getNumber() == 3053875) {
					this.collectItems((ContentItems) entry.getValue().resolve(context),
							context);
					return;
				}
				entry = entry.getNext();
			} while (entry != null);
		}
	}

	/**
	 * Reads alternating number and dictionary values; once items exists, later arrays go through
	 * readPairsFlat, which has no odd-length check.
	 */
	private void readPairs(ContentItems pdfArray, DocumentContext context) {
		if (items != null) {
			this.readPairsFlat(pdfArray, context);
			return;
		}

		// An odd-length array on the first read is ignored and leaves items null.
		if (pdfArray.getCount() % 2 != 0) {
			return;
		}

		this.ensureCapacity(pdfArray.getCount() / 2);

		int i = 0;
		if (PdfObject.flag || i < pdfArray.getCount()) {
			do {
				int next = i + 1;
				// Even positions hold the number and odd positions the dictionary reference; i
				// advances by two, so six values are read as pairs (0,1), (2,3), (4,5).
				NumberObject number = (NumberObject) pdfArray.getItem(i);
				i = next + 1;
				PdfDictionary dictionary = (PdfDictionary) pdfArray.getItem(next).resolve(context);

				if (dictionary != null) {
					this.addItem(new SectionNumbering(number, dictionary));
				}
			} while (i < pdfArray.getCount());
		}
	}

	/**
	 * Appends further pairs, growing items by half the array length before reading.
	 */
	private void readPairsFlat(ContentItems pdfArray, DocumentContext context) {
		this.ensureCapacity(pdfArray.getCount() / 2);

		boolean flag = PdfObject.flag;
		int i = 0;
		if (flag || i < pdfArray.getCount()) {
			do {
				int next = i + 1;
				NumberObject number = (NumberObject) pdfArray.getItem(i);
				i = next + 1;
				PdfDictionary dictionary = (PdfDictionary) pdfArray.getItem(next).resolve(context);

				if (dictionary != null) {
					this.addItem(new SectionNumbering(number, dictionary));
				}
			} while (i < pdfArray.getCount());
		}
	}

	/**
	 * Turns items whose start page falls inside the merged range into sections, shifted by the
	 * pages already in the document. Example: pageNo 3 and pageCount 4 give the zero-based range
	 * 2..5; with items starting at 0, 2, 5 and 7, the first is skipped, the next two are handled
	 * and 7 ends the loop.
	 */
	void remapSections(MergeDocument mergeDocument, int pageNo, int pageCount) {
		boolean flag = PdfObject.flag;
		int startPage = pageNo - 1;
		int endPage = startPage + pageCount - 1;
		int increment = mergeDocument.getPages().size();

		int i = 0;
		if (flag) {
			i++;
		}
		// skip the entries that start before the merged range
		for (; i < this.itemCount && this.items[i].getStartPage() < startPage; i++) {
		}

		for (; i < this.itemCount && this.items[i].getStartPage() <= endPage; i++) {
			// When the last section sits exactly where this range lands and the item starts at
			// that same index, the item's numbering is applied to that section rather than adding
			// a second section at the same page.
			if (mergeDocument.getSections().getLastSection() != null
					&& startPage + increment == mergeDocument
					.getSections().getLastSection().getPageIndex()
					&& this.items[i].getStartPage() == mergeDocument
					.getSections().getLastSection().getPageIndex()) {
				this.items[i].applyTo(mergeDocument
						.getSections().getLastSection(), increment);
				if (!flag) {
					continue;
				}
			}
			// Otherwise a new section, built with the page shift, is inserted at position i +
			// increment.
			mergeDocument.getSections()
			.addSection(i + increment,
					this.items[i]
									.toSection(increment));
		}
	}

	/**
	 * Returns the internal array itself, including any unfilled trailing slots.
	 */
	SectionNumbering[] getItems() {
		return this.items;
	}
}

/*
 * Keeps one array slot per position and grows the array when a position lies past its end.
 */
package com.dravomex.dynamicpdf;

/**
 * Index entries by position.
 */
class IndexEntryList {
	private IndexEntry[] entries;

	IndexEntryList(int capacity) {
		entries = new IndexEntry[capacity];
	}

	void add(IndexEntry entry, int position) {
		if (position >= entries.length) {
			// Grows to position + 10; for example, position 15 in 10 slots gives 25 slots, and
			// unfilled slots stay null.
			IndexEntry[] grown = new IndexEntry[position + 10];
			System.arraycopy(entries, 0, grown, 0, entries.length);
			entries = grown;
		}
		entries[position] = entry;
	}

	IndexEntry get(int position) {
		return entries[position];
	}

	int getCount() {
		return entries.length;
	}
}

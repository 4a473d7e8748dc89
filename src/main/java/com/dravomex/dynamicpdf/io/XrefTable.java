package com.dravomex.dynamicpdf.io;

import java.util.ArrayList;

/**
 * Collects the last object written for each page of the linearized output.
 */
class XrefTable {
	private ArrayList objects;
	private XrefEntry[] entries;

	XrefTable(int pageCount) {
		objects = new ArrayList(pageCount);
	}

	void add(LinearizedObjectEntry entry) {
		objects.add(entry);
	}

	/**
	 * Makes the entries once all pages are written.
	 */
	void complete() {
		entries = new XrefEntry[objects.size()];
		for (int i = 0; i < entries.length; i++) {
			LinearizedObjectEntry entry = (LinearizedObjectEntry) objects.get(i);
			entries[i] = new XrefEntry(entry.getIndex(), entry.getStreamLength());
		}
	}

	XrefEntry[] getEntries() {
		return entries;
	}
}

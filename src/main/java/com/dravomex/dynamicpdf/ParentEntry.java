package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * An entry of the parent tree: the structure parents key and its values.
 */
class ParentEntry {
	private int key;
	private ArrayList values = new ArrayList();

	ParentEntry(int key) {
		this.key = key;
	}

	int getKey() {
		return key;
	}

	ArrayList getValues() {
		return values;
	}
}

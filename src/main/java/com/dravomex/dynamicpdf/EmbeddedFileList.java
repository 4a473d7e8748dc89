package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The files embedded in a document.
 */
public class EmbeddedFileList {
	private ArrayList items = new ArrayList();

	public EmbeddedFileList() {
	}

	public void add(EmbeddedFile file) {
		items.add(file);
	}

	public EmbeddedFile get(int index) {
		return (EmbeddedFile) items.get(index);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Gets the licence level the embedded files need.
	 */
	public int getLicenseFlags() {
		return items.size() > 0 ? 1 : 0;
	}
}

package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * The document level JavaScripts of a document.
 */
public class DocumentJavaScriptList {
	private ArrayList items = new ArrayList();

	public DocumentJavaScriptList() {
	}

	public void add(DocumentJavaScript javaScript) {
		items.add(javaScript);
	}

	public DocumentJavaScript get(int index) {
		return (DocumentJavaScript) items.get(index);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Gets the licence level the JavaScripts need.
	 */
	public int getLicenseFlags() {
		return items.size() > 0 ? 1 : 0;
	}
}

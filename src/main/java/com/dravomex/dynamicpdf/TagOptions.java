package com.dravomex.dynamicpdf;

/**
 * Makes the document a tagged PDF: set on the document to have its page
 * elements written with a logical structure.
 */
public class TagOptions {

	public TagOptions() {
	}
}

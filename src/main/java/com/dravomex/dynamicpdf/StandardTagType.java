package com.dravomex.dynamicpdf;

/**
 * A structure type of the PDF standard (P, H1, Table, TD, Figure...).
 */
public class StandardTagType extends TagType {
	private String name;

	StandardTagType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}

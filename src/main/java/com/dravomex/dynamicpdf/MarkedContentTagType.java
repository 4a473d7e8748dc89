package com.dravomex.dynamicpdf;

/**
 * The type of marked content that belongs to no structure element.
 */
public class MarkedContentTagType extends TagType {
	private String name;

	MarkedContentTagType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

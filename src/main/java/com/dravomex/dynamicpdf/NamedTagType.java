package com.dravomex.dynamicpdf;

/**
 * A custom structure type, mapped to a standard type in the role map.
 */
public class NamedTagType extends StandardTagType {
	private StandardTagType tagType;

	public NamedTagType(String name, StandardTagType tagType) {
		super(name);
		this.tagType = tagType;
	}

	private String customName;

	public String getName() {
		return customName != null ? customName : super.getName();
	}

	public void setName(String name) {
		customName = name;
	}

	/**
	 * Gets the standard type the custom type is mapped to.
	 */
	public StandardTagType getTagType() {
		return tagType;
	}

	boolean isCustom() {
		return true;
	}
}

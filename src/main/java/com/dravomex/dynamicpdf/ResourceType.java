/*
 * Fixed instances naming a resource's kind; the private constructor keeps other code from creating
 * further kinds.
 */
package com.dravomex.dynamicpdf;

/**
 * The kind of a resource.
 */
public class ResourceType extends Enums {
	public static final ResourceType DEFAULT = new ResourceType(0);
	public static final ResourceType FONT = new ResourceType(1);
	public static final ResourceType PAGECONTENTS = new ResourceType(2);

	private ResourceType(int value) {
		super(value);
	}
}

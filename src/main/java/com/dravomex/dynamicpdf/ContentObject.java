/*
 * Holds an attribute value with the attribute object that owns it; subclasses give its type code
 * and write it after AttributeObject.write has written its name.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A value of an attribute object.
 */
abstract class ContentObject {
	private AttributeObject owner;
	private Object value;

	ContentObject(AttributeObject owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	AttributeObject getAttributeObject() {
		return owner;
	}

	Object getValue() {
		return value;
	}

	abstract byte getType();

	abstract void write(DocumentWriter writer);
}

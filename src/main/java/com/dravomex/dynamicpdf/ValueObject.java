package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A number, number array (float[]) or name (Enums) value of an attribute object.
 */
class ValueObject extends ContentObject {
	ValueObject(AttributeObject owner, Object value) {
		super(owner, value);
	}

	byte getType() {
		return 0;
	}

	void write(DocumentWriter writer) {
		if (getValue() instanceof Enums) {
			writer.writeName(((Enums) getValue()).getName());
			return;
		}
		float[] numbers = (float[]) getValue();
		if (numbers.length > 1)
			writer.writeArrayOpen();
		for (int i = 0; i < numbers.length; i++)
			writer.writeNumber(numbers[i]);
		if (numbers.length > 1)
			writer.writeArrayClose();
	}
}

/*
 * Holds a name key and an optional string value, and reports the export text for the pair.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.NameToken;
import com.dravomex.dynamicpdf.merger.PdfString;

class FieldValue {
	private NameToken key;
	private PdfString value;

	FieldValue(NameToken key) {
		this(key, null);
	}

	FieldValue(NameToken key, PdfString value) {
		this.key = key;
		this.value = value;
	}

	NameToken getKey() {
		return key;
	}

	PdfString getValue() {
		return value;
	}

	/**
	 * Falls back to the key's text when no string value was given, as the one-argument constructor
	 * leaves value null.
	 */
	String getExportValue() {
		if (value == null)
			return key.getText();
		else
			return value.getText();
	}
}

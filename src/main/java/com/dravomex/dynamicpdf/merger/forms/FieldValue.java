package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.ActionEntry;
import com.dravomex.dynamicpdf.merger.PdfString;

class FieldValue {
	private ActionEntry key;
	private PdfString value;

	FieldValue(ActionEntry key) {
		this(key, null);
	}

	FieldValue(ActionEntry key, PdfString value) {
		this.key = key;
		this.value = value;
	}

	ActionEntry getKey() {
		return key;
	}

	PdfString getValue() {
		return value;
	}

	/**
	 * Without a value, the key's text is used as the export value.
	 */
	String getExportValue() {
		if (value == null)
			return key.getText();
		else
			return value.getText();
	}
}

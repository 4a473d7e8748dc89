/*
 * Pairs an option's position in a choice field's option array with that option's string.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.merger.PdfString;

class ChoiceOption {
	private int index;
	private PdfString value;

	ChoiceOption(int index, PdfString value) {
		this.index = index;
		this.value = value;
	}

	int getIndex() {
		return index;
	}

	PdfString getValue() {
		return value;
	}
}

package com.dravomex.dynamicpdf.io;

/**
 * The last object of a page in the linearized output, with the length of its
 * stream data and, once the file is laid out, where that data starts and ends.
 */
class XrefEntry {
	private int objectNumber;
	private int length;
	private int startOffset;
	private int endOffset;

	XrefEntry(int objectNumber, int length) {
		this.objectNumber = objectNumber;
		this.length = length;
	}

	int getObjectNumber() {
		return objectNumber;
	}

	int getLength() {
		return length;
	}

	void setStartOffset(int value) {
		startOffset = value;
	}

	void setEndOffset(int value) {
		endOffset = value;
	}
}

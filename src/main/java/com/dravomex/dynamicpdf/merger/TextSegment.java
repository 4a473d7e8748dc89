package com.dravomex.dynamicpdf.merger;

import java.util.ArrayList;

/**
 * The text chunks of one line of extracted text.
 */
class TextSegment {
	private ArrayList chunks = new ArrayList();

	ArrayList getChunks() {
		return chunks;
	}
}

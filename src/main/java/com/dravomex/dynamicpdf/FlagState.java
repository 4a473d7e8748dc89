package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfObject;

/**
 * What a merged structure tree tells its nodes while their attributes are read:
 * whether its content is scanned and whether a matching entry was found.
 */
public interface FlagState {
	boolean isEnabled();

	boolean isEmpty();

	/**
	 * Tells whether the value (or what it refers to) holds a matching entry.
	 */
	static boolean readFlag(PdfObject value, DocumentContext context) {
		return StructureTree.containsMatch(value, context);
	}
}

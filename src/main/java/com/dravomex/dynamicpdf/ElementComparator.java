package com.dravomex.dynamicpdf;

import java.util.Comparator;

/**
 * Orders structure elements by identifier (for the ID tree).
 */
class ElementComparator implements Comparator {

	ElementComparator() {
	}

	public int compare(Object a, Object b) {
		return ((StructureElement) a).getIdentifier().compareTo(((StructureElement) b).getIdentifier());
	}
}

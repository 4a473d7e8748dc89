package com.dravomex.dynamicpdf;

/**
 * The top level structure elements of one key of the structure tree.
 */
class IndexEntry {
	private StructureTree tree;
	private int key;
	private boolean visible = true;
	private StructureElementList list = new StructureElementList();

	IndexEntry(StructureTree tree, int key) {
		this.tree = tree;
		this.key = key;
	}

	IndexEntry(StructureTree tree, int key, boolean visible) {
		this(tree, key);
		this.visible = visible;
	}

	int getKey() {
		return key;
	}

	boolean isVisible() {
		return visible;
	}

	int getCount() {
		return list.size();
	}

	StructureElementList getList() {
		return list;
	}
}

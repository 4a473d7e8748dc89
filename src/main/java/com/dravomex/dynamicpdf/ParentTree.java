package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The parent tree of the structure tree: for each page (its /StructParents key)
 * the structure elements of its marked content, by marked content id.
 */
class ParentTree extends Resource {
	private StructureTree tree;

	ParentTree(StructureTree tree) {
		this.tree = tree;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName("Nums");
		writer.writeArrayOpen();
		ArrayList entries = tree.getPageEntries();
		for (int i = 0; i < entries.size(); i++) {
			ParentEntry entry = (ParentEntry) entries.get(i);
			writer.writeNumber(entry.getKey());
			writer.writeArrayOpen();
			for (int j = 0; j < entry.getValues().size(); j++) {
				Object element = entry.getValues().get(j);
				Object number = tree.getResourceNumbers().get(element);
				if (number != null)
					writer.writeReferenceShallow(((Integer) number).intValue());
				else
					writer.writeNull();
			}
			writer.writeArrayClose();
		}
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

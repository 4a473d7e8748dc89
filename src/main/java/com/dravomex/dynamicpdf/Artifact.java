package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.RenderContext;
import com.dravomex.dynamicpdf.pageelements.Row2;
import com.dravomex.dynamicpdf.pageelements.TableDrawState;

/**
 * Content that is not part of the document's logical content (decoration,
 * page furniture); written as /Artifact marked content.
 */
public class Artifact extends Tag {

	public Artifact() {
	}

	public void beginMarkedContent(PageWriter writer, Object element) {
		begin(writer);
	}

	public static void begin(PageWriter writer) {
		writer.setGraphicsMode();
		writer.write("/Artifact BMC\n".getBytes());
	}

	public static void beginArtifact(PageWriter writer) {
		begin(writer);
	}

	public static void openArtifact(PageWriter writer) {
		begin(writer);
	}

	/**
	 * Begins the artifact of a cell.
	 */
	public void beginArtifact(PageWriter writer, Object element, Object parent, Cell cell, RenderContext context) {
		begin(writer);
	}

	/**
	 * Begins the artifact of a table row.
	 */
	public void beginRowArtifact(PageWriter writer, Object element, Row2 row, Object parent, TableDrawState state, boolean textMode) {
		begin(writer);
		if (textMode)
			writer.setTextMode();
	}
}

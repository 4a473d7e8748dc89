package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.ListItem;

/**
 * Base of the tags of page content: a structure element or an artifact. A tag
 * marks the content it is begun for (marked content operators BDC/BMC ... EMC).
 */
public abstract class Tag {
	private static Artifact artifact;

	/**
	 * Gets the artifact tag used for content that is no real content.
	 */
	public static Artifact getArtifact() {
		if (artifact == null)
			artifact = new Artifact();
		return artifact;
	}

	public boolean isStructureElement() {
		return false;
	}

	/**
	 * Begins the marked content of the tag in the page's content.
	 */
	public abstract void beginMarkedContent(PageWriter writer, Object element);

	/**
	 * Begins the tag for a list item drawn at the given position.
	 */
	public void beginTag(PageWriter writer, ListItem item, float x, float y) {
		beginMarkedContent(writer, item);
	}

	public static void endMarkedContent(PageWriter writer) {
		writer.endMarkedContent();
	}

	public static void endTag(PageWriter writer) {
		writer.endMarkedContent();
	}

	public static void endArtifact(PageWriter writer) {
		writer.endMarkedContent();
	}

	public static void writeTagEnd(PageWriter writer) {
		writer.endMarkedContent();
	}
}

package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * A field of the interactive form of a document. A field without a widget
 * of its own groups its child fields under its name.
 */
public class FormField extends Resource {
	private String name;
	private FormFieldList childFields = null;

	public FormField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public FormFieldList getChildFields() {
		if (childFields == null)
			childFields = new FormFieldList();
		return childFields;
	}

	/**
	 * Gets the colour of the field's text; black unless the field kind sets one.
	 */
	public DeviceColor getTextColor() {
		return Grayscale.getBlack();
	}

	/**
	 * Gets the colour the field's box is filled with, or null for none.
	 */
	public Color getBackgroundColor() {
		return null;
	}

	/**
	 * Gets the colour of the field's border, or null for none.
	 */
	public Color getBorderColor() {
		return null;
	}

	public BorderStyle getBorderStyle() {
		return null;
	}

	/**
	 * Gets whether the form's substitute font is used when the field's font is not found.
	 */
	public boolean getUseSubstituteFont() {
		return false;
	}

	public boolean hasChildFields() {
		return childFields != null && childFields.size() > 0;
	}

	/**
	 * Draws the field onto the page instead of keeping it interactive.
	 */
	public void flatten(PageWriter writer, int pageNumber) {
		if (childFields != null) {
			for (int i = 0; i < childFields.size(); i++)
				childFields.getFormField(i).flatten(writer, pageNumber);
		}
	}

	/**
	 * Writes the <code>Kids</code> entry that references the child fields.
	 */
	public void writeChildReferences(DocumentWriter writer) {
		if (!hasChildFields())
			return;
		writer.writeName("Kids");
		writer.writeArrayOpen();
		for (int i = 0; i < childFields.size(); i++)
			writer.writeReference(childFields.getFormField(i));
		writer.writeArrayClose();
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName("T");
		writer.writeText(name);
		writeChildReferences(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

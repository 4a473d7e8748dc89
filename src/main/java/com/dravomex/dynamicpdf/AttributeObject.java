package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.RenderContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An attribute object of a structure element: the attributes (name and value)
 * of one owner (Layout, List, Table...).
 */
public class AttributeObject extends AttributeType {
	private AttributeOwner owner;
	private ArrayList names = new ArrayList();
	private ArrayList values = new ArrayList();

	public AttributeObject(AttributeOwner owner) {
		this.owner = owner;
	}

	public AttributeOwner getOwner() {
		return owner;
	}

	public int getId() {
		return owner.getValue();
	}

	/**
	 * Sets the value of an attribute.
	 */
	void set(String name, ContentObject value) {
		int index = names.indexOf(name);
		if (index < 0) {
			names.add(name);
			values.add(value);
		} else {
			values.set(index, value);
		}
	}

	void set(Attribute attribute, Object value) {
		set(attribute.getName(), new ValueObject(this, value));
	}

	public AttributeObject copy() {
		AttributeObject copy = new AttributeObject(owner);
		copy.names.addAll(names);
		copy.values.addAll(values);
		return copy;
	}

	public AttributeType deepCopy() {
		return copy();
	}

	/**
	 * Gets the object with its class references resolved; an attribute object
	 * refers to no class, so it is its own resolution.
	 */
	public AttributeObject resolve(HashMap classMap) {
		return this;
	}

	/**
	 * Sets the layout attributes a cell gives its content: the line height,
	 * paragraph spacing and (for a paragraph) first-line indent set on it.
	 */
	public void applyCellLayout(RenderContext context, Cell cell, boolean paragraph) {
		if (!cell.getAutoLeading())
			set(Attribute.LINEHEIGHT, new float[] {cell.getLeading()});
		if (cell.getParagraphSpacing() != 0)
			set(Attribute.SPACEAFTER, new float[] {cell.getParagraphSpacing()});
		if (paragraph && cell.getParagraphIndent() != 0)
			set(Attribute.TEXTINDENT, new float[] {cell.getParagraphIndent()});
	}

	public void write(DocumentWriter writer) {
		writer.writeDictionaryOpen();
		writer.writeName((byte) 'O');
		writer.writeName(owner.getName());
		for (int i = 0; i < names.size(); i++) {
			writer.writeName((String) names.get(i));
			((ContentObject) values.get(i)).write(writer);
		}
		writer.writeDictionaryClose();
	}
}

package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

import java.util.ArrayList;

/**
 * The resources a content stream uses, by kind. Each kind is itself a
 * PageResources list that names its resources with a prefix letter and a
 * number (/F1, /X2...) and writes those names with references to the resources.
 */
public class PageResources {
	private byte prefix;
	private ArrayList entries = new ArrayList();
	private int startingNameNumber = 1;
	private PageResources fonts;
	private PageResources xObjects;
	private PageResources extGStates;
	private PageResources colorSpaces;
	private PageResources patterns;
	private PageResources properties;
	private PageResources shadings;

	public PageResources() {
		this((byte) 0);
	}

	private PageResources(byte prefix) {
		this.prefix = prefix;
	}

	public PageResources getFonts() {
		if (fonts == null)
			fonts = kind('F');
		return fonts;
	}

	public PageResources getXObjects() {
		if (xObjects == null)
			xObjects = kind('X');
		return xObjects;
	}

	public PageResources getExtGStates() {
		if (extGStates == null)
			extGStates = kind('G');
		return extGStates;
	}

	public PageResources getColorSpaces() {
		if (colorSpaces == null)
			colorSpaces = kind('C');
		return colorSpaces;
	}

	public PageResources getPatterns() {
		if (patterns == null)
			patterns = kind('P');
		return patterns;
	}

	public PageResources getProperties() {
		if (properties == null)
			properties = kind('M');
		return properties;
	}

	public PageResources getShadings() {
		if (shadings == null)
			shadings = kind('S');
		return shadings;
	}

	private PageResources kind(char prefix) {
		PageResources list = new PageResources((byte) prefix);
		list.startingNameNumber = startingNameNumber;
		return list;
	}

	/**
	 * Makes the names start after the given number, so that they differ from
	 * the names of the resources a page already has.
	 */
	public void setStartingNameNumber(int number) {
		startingNameNumber = number + 1;
	}

	/**
	 * Adds the resource unless it is in the list and writes its name to the content stream.
	 */
	public void add(Resource resource, OperatorWriter writer) {
		int number = indexOf(resource);
		if (number < 0) {
			entries.add(resource);
			number = indexOf(resource);
		}
		writer.writeName(prefix);
		writer.write(number);
	}

	/**
	 * Gets the number in the name of a resource, or -1 if it is not in the list.
	 */
	public int indexOf(Resource resource) {
		int index = entries.indexOf(resource);
		return index < 0 ? -1 : index + startingNameNumber;
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Writes the names with references to the resources.
	 */
	public void drawEntries(DocumentWriter writer) {
		for (int i = 0; i < entries.size(); i++) {
			writer.writeName(prefix, i + startingNameNumber);
			writer.writeReference((Resource) entries.get(i));
		}
	}

	/**
	 * Writes the resources entry of a page or form.
	 */
	public void draw(DocumentWriter writer) {
		writer.writeName("Resources");
		writer.writeDictionaryOpen();
		drawKind(writer, Resource.text_Font, fonts);
		drawKind(writer, Resource.text_XObject, xObjects);
		drawKind(writer, "ExtGState".getBytes(), extGStates);
		drawKind(writer, "ColorSpace".getBytes(), colorSpaces);
		drawKind(writer, "Pattern".getBytes(), patterns);
		drawKind(writer, "Properties".getBytes(), properties);
		drawKind(writer, "Shading".getBytes(), shadings);
		writer.writeDictionaryClose();
	}

	private static void drawKind(DocumentWriter writer, byte[] key, PageResources list) {
		if (list == null || list.size() == 0)
			return;
		writer.writeName(key);
		writer.writeDictionaryOpen();
		list.drawEntries(writer);
		writer.writeDictionaryClose();
	}
}

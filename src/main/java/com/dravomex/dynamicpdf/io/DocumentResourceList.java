package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StructureElement;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The resources of a document that are written after its pages. Each resource
 * gets the next free object numbers when it is added; the list writes them in
 * the order they were added, including those added while the list is written.
 */
public class DocumentResourceList {
	private int nextObjectNumber;
	private ArrayList entries = new ArrayList();
	private Hashtable map = new Hashtable();

	public DocumentResourceList(int firstObjectNumber) {
		this.nextObjectNumber = firstObjectNumber;
	}

	/**
	 * Adds a resource unless it was added before.
	 * @return The object number of the resource.
	 */
	public int add(Resource resource) {
		Integer number = (Integer) map.get(new Long(resource.getUid()));
		if (number != null)
			return number.intValue();
		return addUnique(resource);
	}

	/**
	 * Adds a resource that is not in the list yet.
	 * @return The object number of the resource.
	 */
	public int addUnique(Resource resource) {
		int number = nextObjectNumber;
		resource.setObjectNumber(number);
		map.put(new Long(resource.getUid()), new Integer(number));
		entries.add(resource);
		nextObjectNumber += resource.getRequiredPdfObjects();
		return number;
	}

	/**
	 * Adds a structure element unless it was added before.
	 * @return The object number of the element.
	 */
	public int add(StructureElement element) {
		Integer number = (Integer) map.get(element);
		if (number != null)
			return number.intValue();
		number = new Integer(nextObjectNumber++);
		map.put(element, number);
		entries.add(element);
		return number.intValue();
	}

	/**
	 * Adds the structure tree of the document being written.
	 */
	public void addStructureResources(DocumentWriter writer) {
		add(writer.getDocument().getStructureTree());
	}

	/**
	 * Gets the object number the next resource added gets.
	 */
	public int getCurrentObjectNumber() {
		return nextObjectNumber;
	}

	public ArrayList getEntries() {
		return entries;
	}

	/**
	 * Gets the object numbers of the resources by their uid (Long).
	 */
	public Hashtable getMap() {
		return map;
	}

	public void draw(PdfWriter writer) {
		drawEntries(writer, 0);
	}

	void drawEntries(DocumentWriter writer, int start) {
		for (int i = start; i < entries.size(); i++)
			drawEntry(writer, i);
	}

	void drawEntry(DocumentWriter writer, int index) {
		Object entry = entries.get(index);
		if (entry instanceof Resource)
			((Resource) entry).draw(writer);
		else
			((StructureElement) entry).draw(writer);
	}

	int size() {
		return entries.size();
	}
}

package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureTree;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This class is used to hold a resource given as a dictionary in a <code>ResourceSet</code>.
 */
public class PageEntry implements ResourceFactory{
	private boolean hasPageRef = false;
	private boolean hasStructElement = false;
	int structIndex = -1;
	private PdfPage page = null;
	PageResource resource = null;
	private boolean annotated = false;
	private boolean hidden = false;
	private PdfDictionary entries;
	private ResourceSet resources;
	private int objectIndex;
	/**
	 * Will be called from <code>ResourceSet</code> when parsing its entries.
	 * @param set The resource set this entry belongs to.
	 * @param index The index of this entry as it appears in the set.
	 * @param entries The dictionary of this entry.
	 * @param page The page this entry belongs to.
	 */
	public PageEntry(ResourceSet set,int index,PdfDictionary entries,PdfPage page)
	{
		this.entries = entries;
		this.resources = set;
		this.objectIndex = index;
		this.page = page;
		DictionaryEntry entry = entries.getFirstEntry();
		if (PdfDocument.x != 0 || entry != null)
		{
			do
			{
				int key = entry.getKey().getNumber();
				switch(key)
				{
					case 16:
						hasPageRef = true;
						entry.setEnabled(false);
						if (PdfDocument.x == 0)
							break;
					case 663829106:
						hasStructElement = true;
						structIndex = ((NumberObject)entry.getValue()).getInt();
						entry.setEnabled(false);
						if (PdfDocument.x == 0)
							break;
					case 277293402:
						annotated = true;
						if (PdfDocument.x == 0)
							break;
					case 404:
						hidden = true;
						break;
					default:
						break;
				}
				entry = entry.getNext();
			}while(entry != null);
		}
	}
	public void writeReference(DocumentWriter writer)
	{
		writer.writeReferenceShallow(writer.getObjectNumber(objectIndex - writer.getFileOffset()));
	}
	/**
	 * Determines if this resource is marked as hidden.
	 */
	public boolean isHidden()
	{
		return hidden;
	}
	/**
	 * Gets the dictionary of this entry.
	 */
	public PdfDictionary getEntries()
	{
		return entries;
	}
	/**
	 * Writes a reference to this resource, or null if it was not written.
	 * @param writer The writer to write to.
	 */
	public void writeResourceReference(DocumentWriter writer)
	{
		Long resObj = new Long(resource.getUid());
		if (writer.getResources().getMap().containsKey(resObj))
		{
			writer.writeReferenceShallow(((Integer)writer.getResources().getMap().get(resObj)).intValue());
		}
		else
			writer.writeNull();
		
	}
	/**
	 * Determines if this resource is an annotation.
	 */
	public boolean isAnnotated()
	{
		return annotated;
	}
	@Override
	public Resource createResource(Document document,FormFieldList fieldList, boolean annotations, boolean resources, int pageNumber,boolean flattenForms)
	{
		if (resources)
		{
			resource = new PageResource(this,pageNumber);
			if (hasStructElement && flattenForms)
				resource.setHidden(true);
			return resource;
		}
		return null;
	}
	/**
	 * Writes the dictionary of this entry.
	 * @param writer The writer to write to.
	 */
	public void draw(DocumentWriter writer)
	{
		StructureElement element = null;
		StructureTree tree = writer.getDocument().getStructureTree();
		if (hasStructElement && tree != null)
		{
			element = tree.findElement(page, structIndex);
		}
		if (element != null)
		{
			resource.setStructureElement(element);
			element.attach(resource, page.getPageIndex());
			tree.addElement(element);
		}
		writer.writeDictionaryOpen();
		writer.setMerger(resources);
		writer.setFileOffset(objectIndex);
		entries.drawEntries(writer);
		writer.setMerger((ResourceSet) null);
		if (hasPageRef)
		{
			writer.writeName((byte) 'P');
			writer.writePageReference(page);
		}
		if(resource.getStructIndex() != -1 && resource.getStructureElement() != null)
		{
			resource.getStructureElement().writeTo(writer, resource.getStructIndex());
		}
		writer.writeDictionaryClose();
	}
	@Override
	public int getOriginalObjectNumber()
	{
		return -1;
	}
}

/*
 * Holds one node of the page tree and works out its inherited page attributes on demand. The first
 * getter call runs loadFromDictionary once. A child starts from its parent's resources, rotation
 * and box set, loading the parent on demand, and then overrides them with its own entries. The
 * root starts from an empty box set instead, and getAnnotations hands out annotations.copy()
 * rather than the stored object.
 */
package com.dravomex.dynamicpdf.merger;

public class PageTreeNode 
{
	private PdfDocument document;
	private PdfDictionary dictionary;
	private PageTreeNode parent;
	private boolean loaded = false;
	private PageResourceSet resources;
	private PageBoxSet annotations;
	private int rotation = 0;
	
	PageTreeNode(PdfDocument document,PdfDictionary dictionary,PageTreeNode parent) 
	{
		this.document = document;
		this.dictionary = dictionary;
		this.parent = parent;
	}

	private void loadFromDictionary(DocumentContext theContext) {
		// The loaded flag makes later getter calls reuse the first result.
		if (loaded) 
		{
			return;
		}		
		if (parent == null) {
			annotations = new PageBoxSet();
		} else {
			// Recurses up the tree, so the root's values flow down to every node that does not
			// override them.
			this.resources = parent.getResources(theContext);
			rotation = parent.getRotation(theContext);
			annotations = parent.getAnnotations(theContext);
		}
		
		DictionaryEntry entry = dictionary.getFirstEntry();
		
		while (entry != null) 
		{
			// entries are matched by the numeric id of their key
			switch (entry.getKey().getNumber()) {
				case 227959193:
				{
					ContentItems entryArray = (ContentItems)entry.getValue().resolve(theContext);
					
					if (entryArray != null) 
					{
						annotations.setMediaBox(new BoundingBox(entryArray));
					}
					break;
				}

				case 63633402:
				{
					ContentItems entryArray = (ContentItems)entry.getValue().resolve(theContext);
					
					if (entryArray != null) 
					{
						annotations.setCropBox(new BoundingBox(entryArray));
					}
					break;
				}

				// Read without resolve, so the rotation must be a direct number.
				case 314525777:
					rotation = ((NumberObject)entry.getValue()).getInt();
					break;

				case 308085382:
					resources = new PageResourceSet((PdfDictionary)entry.getValue().resolve(theContext),theContext);
					break;
			}
			
			entry = entry.getNext();			
		}
		
		loaded = true;
	}
	
	PdfDocument getDocument()
	{
		return document;
	}
	
	PageResourceSet getResources(DocumentContext theContext)
	{
		loadFromDictionary(theContext);
		
		if (resources == null) 
		{
			return null;
		} else {
			return resources;
		}
	}

	PageBoxSet getAnnotations(DocumentContext theContext)
	{
		loadFromDictionary(theContext);
		
		if (annotations == null) 
		{
			return null;
		} else {
			return annotations.copy();
		}
	}

	int getRotation(DocumentContext theContext) 
	{
		loadFromDictionary(theContext);
		
		return rotation;
	}

}

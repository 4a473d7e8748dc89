/*
 * Holds a parsed PdfObject as a reference's state and creates its Resource lazily, once.
 * drawReference and drawShallowReference create a plain ObjectResource when none exists yet, while
 * getResource chooses between FontResource and ObjectResource by inspecting the dictionary.
 * Whichever of these calls runs first fixes the resource that every later call reuses.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

class ResourceState extends ContentBase
{
	private Resource resource = null;

	ResourceState(PdfObject object)
	{
		super(object);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#drawReference(com.dravomex.dynamicpdf.io.DocumentWriter)
	 */
	@Override
	public void drawReference(DocumentWriter writer)
	{
		if (resource == null)
		{
			resource = new ObjectResource(getObject());
		}
		writer.writeReference(resource);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#getResource()
	 */
	@Override
	Resource getResource()
	{
		if (resource == null)
		{
			resource = resolveResource();
		}
		return resource;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.dravomex.dynamicpdf.merger.ContentBase#drawShallowReference(com.dravomex.dynamicpdf.io.DocumentWriter)
	 */
	@Override
	void drawShallowReference(DocumentWriter writer)
	{
		if (resource == null)
		{
			resource = new ObjectResource(getObject());
		}
		writer.writeReferenceShallow(resource);
	}

	/**
	 * Scans the dictionary for the entry keyed 5479461. If that entry's name value numbers
	 * 1768372, the result is a FontResource over the dictionary. Any other name gives an
	 * ObjectResource, and so does a non-dictionary object or a dictionary without that key.
	 */
	private ObjectResource resolveResource()
	{
		if (super.getObject() instanceof PdfDictionary)
		{
			PdfDictionary dictionary = (PdfDictionary)(super.getObject());
			DictionaryEntry entry = dictionary.getFirstEntry();
			if (PdfObject.controlFlag || entry != null)
			{
				do
				{
					if (entry.getKey().getNumber() == 5479461)
					{
						if (((NameToken)entry.getValue()).getNumber() != 1768372)
						{
							return new ObjectResource(super.getObject());
						}
						return new FontResource(dictionary);
					}
					entry = entry.getNext();
				}
				while (entry != null);
			}
		}
		return new ObjectResource(super.getObject());
	}
}

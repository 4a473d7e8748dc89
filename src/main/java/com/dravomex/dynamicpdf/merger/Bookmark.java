/*
 * Reads one outline item from its PDF dictionary and links it into the outline tree. loadSiblings
 * walks the chain of items. On each item, readEntries copies the recognised entries into fields
 * and disables them. It also builds and loads the child chain, and it returns the dictionary that
 * becomes the next sibling. The getters then expose style, color, open state, action and
 * destination, and write emits only the entries left enabled.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextStyle;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class Bookmark {

	/**
	 * Source dictionary; every entry readEntries consumes is disabled here, so write draws only
	 * what is left.
	 */
	private PdfDictionary dictionary;
	private Bookmark child = null;
	private Bookmark next = null;
	private ContentItems colorArray = null;
	private PdfDictionary actionDict = null;
	private PdfObject destinationRef = null;
	private PdfString outlineInfo = null;
	private TextStyle textStyle = TextStyle.REGULAR;
	private boolean open = false;
	/**
	 * Set when any entry falls to the default case; without one, write draws nothing at all.
	 */
	private boolean loaded = false;

	Bookmark(PdfDictionary dictionary) {
		this.dictionary = dictionary;
	}

	/**
	 * Returns the dictionary found under key id 3825204, or null, and that null is what ends the
	 * loop in loadSiblings.
	 */
	private PdfDictionary readEntries(DocumentContext theContext) {

		DictionaryEntry entry = dictionary.getFirstEntry();
		PdfDictionary destDict = null;

		while (entry != null) {

			// entries are matched by the numeric id of their key
			switch (entry.getKey().getNumber()) {

				case 62872500:
					
					// Any positive number marks the item open; zero or a negative value leaves it
					// closed.
					if (((NumberObject)entry.getValue().resolve(theContext)).getInt() > 0) 
					{
						open = true;
					}

					entry.setEnabled(false);
					break;

				case 6:
					
					// A value outside 0 to 3 keeps the previous style, REGULAR by default, but the
					// entry is still disabled.
					switch (((NumberObject)entry.getValue().resolve(theContext)).getInt()) 
					{
						case 0:
							textStyle = TextStyle.REGULAR;
							break;
						case 1:
							textStyle = TextStyle.ITALIC;
							break;
						case 2:
							textStyle = TextStyle.BOLD;
							break;
						case 3:
							textStyle = TextStyle.BOLD_ITALIC;
							break;
					}
					
					entry.setEnabled(false);
					break;

				case 1203444:
					
					destinationRef = entry.getValue().resolve(theContext);
					entry.setEnabled(false);
					break;

				case 1:
					
					actionDict = (PdfDictionary)entry.getValue().resolve(theContext);
					entry.setEnabled(false);
					break;

				case 111619316:
					
					// When the value resolves to null, no child is built and the entry stays
					// enabled.
					if ((PdfDictionary)entry.getValue().resolve(theContext) != null) 
					{
						child = new Bookmark((PdfDictionary)entry.getValue().resolve(theContext));
						
						// The child reads its own entries and its whole sibling chain here, so the
						// subtree is loaded depth first before this item's remaining entries.
						child.loadSiblings(theContext);
	
						entry.setEnabled(false);
					}
					break;

				case 346508069:
					
					outlineInfo = (PdfString)entry.getValue().resolve(theContext);
					entry.setEnabled(false);
					break;

				case 3:
					
					colorArray = (ContentItems)entry.getValue().resolve(theContext);
					entry.setEnabled(false);
					break;
					
				case 3825204:
					
					destDict = (PdfDictionary)entry.getValue().resolve(theContext);
					entry.setEnabled(false);
					break;

				// These entries are dropped without keeping their values.
				case 3284212:
				case 277293402:
				case 4401526:

					entry.setEnabled(false);
					break;

				default:

					// an entry not handled here is written out with the dictionary
					this.loaded = true;
					break;
					
			}

			entry = entry.getNext();
		}

		return destDict;
	}

	/**
	 * A value under key id 19 naming anything other than 2028847 gives null at once. Otherwise the
	 * value under key id 4 is returned unresolved, or null if that key is absent.
	 */
	private PdfObject findDestinationFromDict() 
	{
		PdfObject theDest = null;
		
		DictionaryEntry entry = actionDict.getFirstEntry();
		
		while (entry != null) 
		{		
			switch (entry.getKey().getNumber()) 
			{	
				case 19:
					if (((NameToken)entry.getValue()).getNumber() != 2028847) 
					{
						return null;
					}
					break;
					
				case 4:
					theDest = entry.getValue();
					break;
			}				
			
			entry = entry.getNext();
		}
		
		return theDest;
	}
	
	public TextStyle getTextStyle() 
	{
		return textStyle;
	}

	public void write(DocumentWriter theWriter) {
		if (loaded) 
		{
			dictionary.drawEntries(theWriter);
		}
	}

	void setNext(Bookmark next) 
	{
		this.next = next;
	}

	/**
	 * Iterates along siblings instead of recursing. With three items, this item yields the second
	 * one's dictionary, the second yields the third's, and the third yields null, which stops the
	 * loop.
	 */
	void loadSiblings(DocumentContext theContext) 
	{
		Bookmark current = this;
		
		PdfDictionary nextDest = readEntries(theContext);
		
		while (nextDest != null) 
		{
			current.setNext(new Bookmark(nextDest));						
			nextDest = current.getNext().readEntries(theContext);
			current = current.getNext();
		}
	}

	public boolean isOpen() 
	{
		return open;
	}

	public PdfString getOutlineInfo() 
	{
		return outlineInfo;
	}

	public ContentItems getColorValues() 
	{
		return colorArray;
	}

	public Bookmark getChild() 
	{
		return child;
	}

	public Bookmark getNext() 
	{
		return next;
	}

	/**
	 * The first three items of the color array are taken as red, green and blue, so it must hold
	 * at least three numbers; with no color entry the result is null.
	 */
	public RgbColor getColor() {

		RgbColor color = null;
		
		if (colorArray != null) 
		{
			color = new RgbColor(((NumberObject)colorArray.getItem(0)).getFloat(),
					((NumberObject)colorArray.getItem(1)).getFloat(),
					((NumberObject)colorArray.getItem(2)).getFloat());
		}
		return color;
	}
	
	/**
	 * When both were read, the action dictionary takes precedence over the destination.
	 */
	public Action getAction() 
	{
		if (actionDict != null) {
			return new ImportedAction(actionDict);
		} else if (destinationRef != null) {
			return new ImportedDestination(destinationRef);
		} else 
		{
			return null;
		}
	}

	/**
	 * Uses the same precedence as getAction; through the action dictionary the destination may
	 * still come back null.
	 */
	public PdfObject getDestination() 
	{
		if (actionDict != null) 
		{
			return findDestinationFromDict();
		} 
		else if (destinationRef != null) 
		{
			return destinationRef;
		} else 
		{
			return null;
		}
	}
}

/*
 * Holds one bead dictionary taken from a source document so it can be written again as a new
 * indirect object. The constructor walks the owner dictionary's entries once and stores each
 * recognized value by key number. draw then writes those values back in a fixed key order.
 * getThread returns the reference given at construction, which BeadList uses to write the thread.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class BeadObject extends Resource
{
    
    private IndirectObjectRef thread = null;
    private PdfReference previousBead = null;
    private PdfReference nextBead = null;
    private PdfReference firstBead = null;
    private PdfReference page = null;
    
    /**
     * The rectangle the bead occupies on the specified page, in default user space units.
     */
    private ContentItems rectangle = null;
    private static byte[] beadTypeName = {(byte) 'B', (byte) 'e', (byte) 'a', (byte) 'd'};
    
    /**
     * Set only when the owner has the key numbered 5479461; draw then writes the Type name
     * followed by Bead.
     */
    boolean hasType = false;
    
    private PdfDictionary owner;
    
    public BeadObject(DocumentContext context, PdfDictionary owner, IndirectObjectRef refer)
    {
         this.owner = owner;
        
        thread = refer;
        
        DictionaryEntry entry = owner.getFirstEntry();
        
        // Entries form a linked list starting at getFirstEntry, and the break below ends the walk
        // after the last one; keys with no matching case are ignored.
        while (PdfDocument.x != 0 || entry != null)
        {
            switch (entry.getKey().getNumber())
            {
                case 5479461:
                hasType = true;
                
                    if (PdfDocument.x == 0)
                        break;

                case 20:
                
                    // Each case casts its value directly, so a value of another type throws
                    // ClassCastException.
                    nextBead = (PdfReference) entry.getValue();
                    if (PdfDocument.x == 0)
                        break;
                
                case 14:
                
                    previousBead = (PdfReference) entry.getValue();
                
                    if (PdfDocument.x == 0)
                        break;

                case 22:
                
                    firstBead = (PdfReference) entry.getValue();
                    
                    if (PdfDocument.x == 0)
                        break;
                case 16:
                     
                        page = (PdfReference)entry.getValue();
                        
                        if (PdfDocument.x != 0)
                        {
                            rectangle = (ContentItems)entry.getValue();
                        }
                    break;
                case 18:
                
                    rectangle = (ContentItems) entry.getValue();
                    break;
                    
                default:
            }
            
            entry = entry.getNext();
            
            if (entry == null)
                break;
        }
    }
    
    @Override
    public void draw(DocumentWriter out)
    {
        out.writeBeginObject();
		out.writeDictionaryOpen();       
		if (hasType)
        {
            out.writeName(Resource.text_Type);
            out.writeName(beadTypeName);
        }
		// previousBead, page, rectangle and firstBead are written without a null check, so each
		// must have been found in the owner; only nextBead may be absent.
		out.writeName((byte)'B');
		previousBead.writeTo(out);
		
		out.writeName((byte)'P');
		page.writeTo(out);
		
		out.writeName((byte)'R');
		rectangle.draw(out);
		
		// With no next bead, the T entry is left out entirely.
		if (nextBead != null)
		{
	    	out.writeName((byte)'T');
			nextBead.writeTo(out);
		}
	    out.writeName((byte)'V');
			firstBead.writeTo(out);
		
		
		
		out.writeDictionaryClose();
		out.writeEndObject();
    }
    
    IndirectObjectRef getThread()
    {
        return thread;
    }
}

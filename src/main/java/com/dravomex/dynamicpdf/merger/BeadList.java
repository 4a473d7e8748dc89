/*
 * Resolves each reference in a page's bead array into a BeadObject, then writes a B array naming
 * each bead's thread. The constructor fills the array that writeBeads later reads.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class BeadList
{
	private BeadObject[] beads;
	
	BeadList(ContentItems beadArray, DocumentContext workingContext, PdfPage page) 
	{
		beads = new BeadObject[beadArray.getCount()];
		
		int i = 0;
		
		if (PdfDocument.x != 0 || i < beadArray.getCount())
		{
			do
			{
				// Items that are not references leave their slot null.
				if (beadArray.getItem(i) instanceof PdfReference)
				{
					beads[i] = ((PdfReference)beadArray.getItem(i)).getReferencedObject().getPdfBead(
							(PdfReference)beadArray.getItem(i), workingContext);
				}
				
				i++;
			}
			while (i < beadArray.getCount());
		}
			
	}
	
	void writeBeads(DocumentWriter out)
	{
		out.writeName((byte)'B');
		out.writeArrayOpen();
		
		
		int i = 0;
		
		if (PdfDocument.x != 0 || i < beads.length)
		{
			do
			{
				// Null slots are skipped, so the written array can be shorter than the input.
				if (beads[i] != null)
					beads[i].getThread().getState().drawReference(out);
				
				i++;
			}
			while (i < beads.length);
		}
		
		
		out.writeArrayClose();
	}
	

}

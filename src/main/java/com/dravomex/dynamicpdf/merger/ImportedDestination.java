/*
 * Wraps a destination object read from an imported PDF and writes it back as the value of the name
 * held in text_Dest.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class ImportedDestination extends Action
{
    private PdfObject destination;
    protected static byte[] text_Dest;

    /* Constructors */
    public ImportedDestination(PdfObject destination)
    {
        this.destination = destination;
    }

    /* Overrides */
    @Override
    public void draw(DocumentWriter writer)
    {
        // The destination object is written right after the key, as stored.
        writer.writeName(text_Dest);
        destination.draw(writer);
    }

    static
    {
        text_Dest = new byte[0];
    }
}

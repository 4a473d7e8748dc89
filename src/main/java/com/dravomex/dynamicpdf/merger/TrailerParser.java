/*
 * Reads a fixed-size block that follows the next '<' byte in the source and parses the dictionary
 * entries in it. Catalog, pages and trailer values are passed to a CrossRefReader, while the
 * previous cross-reference offset and a root number are kept here. The constructor fills the
 * buffer, and parseTrailer then scans entries from position until the byte there is '>'.
 */
package com.dravomex.dynamicpdf.merger;

class TrailerParser
{
    private byte[] trailer;
    private int position = 0;
    private int prevXref = -1;
    private int rootRef = -1;
    
    /**
     * Stops at a 60 ('<') byte or when read returns 0 or less. It then skips one byte and copies
     * the next 416 bytes, so a longer dictionary is cut off at that size.
     */
    TrailerParser(RandomAccessSource rafi)
    {
        int c = 0;
        do
        {
            c = rafi.read();
        }while(c != 60 && c > 0);
        rafi.skip(1);
        trailer = new byte[416];
        rafi.read(trailer, 0, trailer.length);
    }
    
    /**
     * Returns the integer under one key, or -1 if that key is absent. Each DictionaryEntry is
     * parsed at position, and position then moves to the end of its value.
     */
    int parseTrailer(CrossRefReader crr, ParseContext dc)
    {
        int i = -1;
        skipWhitespaceAndComments();
        // When flowFlag is false each case ends at its break; otherwise the cases fall through in
        // order.
        if(PdfObject.flowFlag || trailer[position] != 62)
        {
            do
            {
                DictionaryEntry de = new DictionaryEntry(dc, trailer, position);
                switch(de.getKey().getNumber())
                {
                    case 4914164:
                        crr.setCatalog((PdfReference)de.getValue());
                        if(!PdfObject.flowFlag)
                            break;
                    case 2550191:
                        crr.setSecondaryTrailer(de.getValue());
                        if(!PdfObject.flowFlag)
                            break;
                    case 96088205:
                        crr.setTrailer(de.getValue());
                        if(!PdfObject.flowFlag)
                            break;
                    case 580:
                        crr.setPages(de.getValue());
                        if(!PdfObject.flowFlag)
                            break;
                    case 4401526:
                        i = ((NumberObject)de.getValue()).getInt();
                        if(!PdfObject.flowFlag)
                            break;
                    case 407524542:
                        prevXref = ((NumberObject)de.getValue()).getInt();
                        if(!PdfObject.flowFlag)
                            break;
                    case 5152421:
                        rootRef = ((NumberObject)de.getValue()).getInt();
                }
                position = de.getValue().getEnd();
            }while(trailer[position] != 62);
        }
        return i;
    }
    
    /**
     * Skips whitespace, then any '%' comment up to CR or LF, and recurses so that runs of comments
     * and blank lines are all passed over.
     */
    protected void skipWhitespaceAndComments()
    {
        while(isWhitespace())
            position++;
        if(trailer[position] == 37)
        {
            position++;
            if(PdfObject.flowFlag)
                position++;
            do
            {
                if(trailer[position] == 10 || trailer[position] == 13)
                    break;
                position++;
            }
            while(true);
            skipWhitespaceAndComments();
        }
    }
    
    /**
     * True for the delimiter bytes % / < > [ ] { } ( ).
     */
    protected boolean isDelimiter()
    {
        return (trailer[position] == 37 || trailer[position] == 47 || trailer[position] == 60 || trailer[position] == 62 || trailer[position] == 91 || trailer[position] == 93 || trailer[position] == 123 || trailer[position] == 125 || trailer[position] == 40 || trailer[position] == 41);
    }
    
    protected boolean isWhitespace()
    {
        // Counts space, LF, CR, tab, form feed and NUL as whitespace.
        return (trailer[position] == 32 || trailer[position] == 10 || trailer[position] == 13 || trailer[position] == 9 || trailer[position] == 12 || trailer[position] == 0);
    }
    
    int getPrevXref()
    {
        return prevXref;
    }
    
    int getRootRef()
    {
        return rootRef;
    }        
}

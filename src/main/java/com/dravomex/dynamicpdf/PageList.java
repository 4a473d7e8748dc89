/*
 * Holds the document's pages in insertion order and writes them out as a page tree of at most two
 * levels. Pages are added one at a time or appended from another list, and append also records
 * whether any copied page was an AppendedPage. countTreeNodes reports how many tree objects
 * drawPageTree writes for a page range of the same length, since both use the same rule of 16
 * pages per node. drawPageTree expects the page objects to have the consecutive numbers
 * startObjectNumber through endObjectNumber.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.AppendedPage;

import java.util.ArrayList;
import java.util.Iterator;

public class PageList extends Object
{
    /**
     * Name tokens written, in key-then-value order, into every Pages dictionary that drawPageTree
     * emits.
     */
    private static byte[] typeKey = new byte[] { };
    private static byte[] pagesType = new byte[] { };
    private static byte[] kidsKey = new byte[] { };
    private static byte[] parentKey = new byte[] { };
    private static byte[] countKey = new byte[] { };

    private ArrayList pages;
    /**
     * Set only by append, when a copied page is an AppendedPage; the two add methods leave it
     * unchanged.
     */
    private boolean appendedPagePresent;

    public PageList()
    {

        pages = new ArrayList();
        appendedPagePresent = false;

    }
    
    public boolean hasAppendedPage()
    {

        return appendedPagePresent;

    }

    /**
     * Appends to the end and returns the new page's zero-based index, so the first page added
     * returns 0.
     */
    public int add(Page page)
    {

        pages.add(page);

        return pages.size() - 1;

    }

    /**
     * Inserts at index and shifts later pages up; index must be between 0 and the current size, or
     * ArrayList throws IndexOutOfBoundsException.
     */
    public void add(int index, Page page)
    {

        pages.add(index, page);

    }

    /**
     * Copies every page of pageList, in order, onto the end of this list through add. The flag
     * becomes true if any copied page is an AppendedPage and is never cleared. The other list is
     * read but not changed.
     */
    public void append(PageList pageList)
    {

        int i, count;

        count = pageList.size();

        for(i = 0; i < count; i++)
        {

            Page page = pageList.getPage(i);
            
            add(page);
            
            if(page instanceof AppendedPage)
            {
                
                appendedPagePresent = true;
                
            }

        }

    }

    /**
     * Up to 16 pages need one Pages node; more need a root plus one node per group of 16. For 40
     * pages this gives (39 / 16) + 2 = 4: a root and three groups holding 16, 16 and 8 pages.
     */
    public int countTreeNodes()
    {

        if(pages.size() <= 16)
        {

            return 1;

        }
        else
        {

            return ((pages.size() - 1) / 16) + 2;

        }

    }

    public Iterator getIterator()
    {

        return pages.iterator();

    }

    public Page getPage(int i)
    {

        return (Page)(pages.get(i));

    }

    public int getSize()
    {

        return pages.size();

    }

    public int size()
    {

        return pages.size();

    }

    /**
     * Writes the page tree through writer. Each number from startObjectNumber to endObjectNumber
     * is referenced as one page.
     */
    public void drawPageTree(DocumentWriter writer, int startObjectNumber, int endObjectNumber)
    {

        int parentObjectNumber, startKidsObjectNumber;

        // Up to 16 pages fit in a single Pages node whose Kids list every page object directly and
        // whose Count is the page count.
        if(pages.size() <= 16)
        {

            writer.writeBeginObject();
            writer.writeDictionaryOpen();
            writer.writeName(typeKey);
            writer.writeName(pagesType);
            writer.writeName(kidsKey);
            writer.writeArrayOpen();
            for(int i = startObjectNumber; i <= endObjectNumber; i++)
            {

                writer.writeReference(i);

            }
            writer.writeArrayClose();
            writer.writeName(countKey);
            writer.writeNumber(pages.size());
            writer.writeDictionaryClose();
            writer.writeEndObject();
            return;

        }

        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(typeKey);
        writer.writeName(pagesType);
        writer.writeName(kidsKey);
        writer.writeArrayOpen();
        // The root's own number is read from the writer after its object is begun and is later
        // written as the Parent of each group node. The Kids references rely on the group nodes
        // getting the numbers that follow it.
        parentObjectNumber = writer.getObjectNumber();
        startKidsObjectNumber = parentObjectNumber + 1;
        // Loops from parent+1 through parent+1+(size-1)/16, one reference per group node. With 40
        // pages and a root numbered 200, that is 201, 202 and 203.
        for(int i = startKidsObjectNumber; i <= (((pages.size() - 1) / 16) + startKidsObjectNumber); i++)
        {

            writer.writeReference(i);

        }
        writer.writeArrayClose();
        writer.writeName(countKey);
        writer.writeNumber(pages.size());
        writer.writeDictionaryClose();
        writer.writeEndObject();

        // one intermediate node per group of up to 16 pages
        while(startObjectNumber <= endObjectNumber)
        {

            // Each pass writes one group node and moves startObjectNumber past the pages it
            // referenced, so the outer loop ends once every page in the range has a parent.
            int kidsCount = 0;
            writer.writeBeginObject();
            writer.writeDictionaryOpen();
            writer.writeName(typeKey);
            writer.writeName(pagesType);
            writer.writeName(parentKey);
            writer.writeReference(parentObjectNumber);
            writer.writeName(kidsKey);
            writer.writeArrayOpen();
            // Adds page references until 16 are written or the range runs out. With pages 100 to
            // 139, the groups take 100-115, 116-131 and 132-139, with Count 16, 16 and 8.
            while(kidsCount < pages.size())
            {

                writer.writeReference(startObjectNumber);
                
                startObjectNumber++;
                kidsCount += 1;
                
                if((kidsCount % 16) == 0 || startObjectNumber > endObjectNumber)
                {
                    
                    break;
                    
                }

            }
            writer.writeArrayClose();
            writer.writeName(countKey);
            // Count here is the number of pages in this group, not the whole document.
            writer.writeNumber(kidsCount);
            writer.writeDictionaryClose();
            writer.writeEndObject();

        }

    }

}

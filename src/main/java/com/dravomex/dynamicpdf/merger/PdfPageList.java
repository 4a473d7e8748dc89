/*
 * Walks a page tree from the document's root node, turning each leaf it reaches into a page stored
 * in a growing array in the order found. readPages finds the root's child list, addPageKids
 * resolves each child reference through readPageNode, and readPageNode either descends into an
 * intermediate node's children, with a new tree node as parent, or adds a leaf page. Each page is
 * created with the running size, so the walk order fixes where pages land.
 */
package com.dravomex.dynamicpdf.merger;

public class PdfPageList {
    private PdfPage[] pages = null;
    private PdfDocument document;
    private int size = 0;

    /**
     * The do-while needs at least one child; with flowSwitch 0 an empty list returns before it.
     */
    private void addPageKids(DocumentContext context, ContentItems kids, PageTreeNode parent) {
        int i = 0;
        if (PdfDocument.flowSwitch == 0) {
            if (i >= kids.getCount()) {
                return;
            }
        }
        do {
            readPageNode(context, parent, (PdfReference)kids.getItem(i));
            ++i;
        } while (i < kids.getCount());
    }

    public PdfPage getPdfPage(int index) {
        return pages[index];
    }

    public int getSize() {
        return size;
    }

    public int size() {
        return size;
    }

    private void addPage(PdfDictionary pageObj, PageTreeNode parent, int objNum) {
        // createPage receives the current size, the slot this page will take, before the array is
        // grown.
        PdfPage page = document.getObjectTable().getIndirectObject(objNum).createPage(size, parent);
        if (pages == null) {
            pages = new PdfPage[4];
        } else if (size == pages.length) {
            // double the capacity and keep the pages read so far
            PdfPage[] old = pages;
            pages = new PdfPage[size * 2];
            System.arraycopy(old, 0, pages, 0, old.length);
        }
        pages[size++] = page;
    }

    private void readPageTree(DocumentContext context, PdfDictionary kids, PageTreeNode parent) {
        DictionaryEntry child = kids.getFirstEntry();
        if (PdfDocument.flowSwitch == 0) {
            if (child == null) {
                return;
            }
        }
        do {
            // Only the first matching entry is used; the method returns right after descending.
            if (child.getKey().getNumber() == 3053875) {
                addPageKids(context, (ContentItems)child.getValue(), new PageTreeNode(document, kids, parent));
                return;
            }
            child = child.getNext();
        } while (child != null);
    }

    private void readPageNode(DocumentContext context, PageTreeNode parent,
                                  PdfReference reference) {
        int flag = PdfDocument.flowSwitch;
        PdfDictionary kid = (PdfDictionary) reference.resolve(context);
        DictionaryEntry pageDataEntry = kid.getFirstEntry();
        if (flag == 0 && pageDataEntry == null)
            return;
    do {
    int nKey = pageDataEntry.getKey().getNumber();
    // 3053875 holds the child list of an intermediate node
    if (nKey == 3053875) {
        addPageKids(context,
                    (ContentItems) pageDataEntry.getValue(),
                    new PageTreeNode(document, kid, parent));
        return;
    } else if (nKey == 5479461) {
        NameToken name = ((NameToken) pageDataEntry.getValue());
        // value 4332005 marks a leaf page
        if(name.getNumber() == 4332005){
        addPage(kid, parent, reference.getObjectNumber());
     if (flag == 0) return;
    }
    // Reached for a non-leaf value, or for a leaf when flowSwitch is nonzero, and looks the node
    // over again for a child list.
    readPageTree(context, kid, parent);
    return;
    }
    pageDataEntry = pageDataEntry.getNext();
    } while (pageDataEntry != null);

    // A node with entries but neither key found is taken as a page.
    if (kid.getFirstEntry() != null) {
        addPage(kid, parent, reference.getObjectNumber());
     }

    }


    private void readPages(DocumentContext context, PdfDictionary doc) {
        DictionaryEntry entry = doc.getFirstEntry();
        ContentItems kids = null;
        // The loop goes on after a match, so if the key repeats, the last one wins.
        for (; entry != null; entry = entry.getNext()) {
            int nKey = entry.getKey().getNumber();
            // 3053875 holds the child list; the page array grows as pages are read
            if (nKey == 3053875) {
                kids = (ContentItems) entry.getValue().resolve(context);
            }
        }
        addPageKids(context,kids, new PageTreeNode(document, doc, null));
    }


    PdfPageList(PdfDocument doc, DocumentContext context) {
        document = doc;
        readPages(context, doc.getPageTree());
    }
}

/*
 * Collects an outline object for each bookmark in a sibling chain, reading siblings through
 * getNext from the first child given to the constructor. Outlines sit in an array that starts at
 * four slots and doubles when full, with count marking how many slots are used.
 */
package com.dravomex.dynamicpdf.merger;

public class PdfOutlineList {
    private PdfOutline[] outlines = null;
    private int count = 0;

    private void addOutline(PdfDocument doc, Bookmark bm) {
        growth: {
            if (outlines == null) {
                outlines = new PdfOutline[4];
                // With flowSwitch 0 the fresh array skips the capacity check, since four empty
                // slots have room for the first outline.
                if (PdfDocument.flowSwitch == 0) {
                    break growth;
                }
            }
            int n = count;
            PdfOutline[] old = outlines;
            if (n == old.length) {
                // double the capacity and keep the outlines read so far
                outlines = new PdfOutline[n * 2];
                System.arraycopy(old, 0, outlines, 0, old.length);
            }
        }
        outlines[count++] = new PdfOutline(doc, bm);
    }

    public PdfOutline getPdfOutline(int index) {
        return outlines[index];
    }

    public int size() {
        return count;
    }

    PdfOutlineList(PdfDocument doc, Bookmark firstChild) {
        if (PdfDocument.flowSwitch == 0) {
            if (firstChild == null) {
                return;
            }
        }
        do {
            addOutline(doc, firstChild);
            firstChild = firstChild.getNext();
        } while (firstChild != null);
    }

}

/*
 * Represents an indirect reference such as 12 0 R parsed from raw bytes. The constructor reads the
 * object number and finds where the next object begins. Lookups go through the document's object
 * table: resolve keeps the IndirectObjectRef it finds, while the other methods look it up on each
 * call. A reference whose object is missing from the table resolves to null.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class PdfReference extends PdfObject {
    private int objectNumber = 0;
    private IndirectObjectRef resolvedObject = null;
    private PdfDocument document;
    private int startOffset, endOffset;

    public PdfReference(PdfDocument document, byte[] data, int i) {
        super(data);                                                      // call inherited constructor
        this.document = document;
        this.startOffset = i;

        if (checkMode || isNumber(i)) {
            do {
                // Decimal digits accumulate left to right: 12 gives 1, then 1 * 10 + 2 = 12. The
                // generation number is not stored; the search for R below skips it.
                this.objectNumber = this.objectNumber * 10 + unsignedByte(getData()[i]) - '0';
            } while (isNumber(++i));
        }

        while (getData()[i] != 'R') i++;       // seek out the 'R' that ends an indirect reference
        // endOffset points at the first non-whitespace byte after R, where the next object starts.
        this.endOffset = skipWhiteSpace(++i);  // get to the next object
    }


    /**
     * Maps a signed byte to 0..255; for example, -1 becomes 255.
     */
    private int unsignedByte(byte b) {
        int ub = b;
        if (ub < 0) {
            ub += 256;
        }
        return ub;
    }          // convert byte to unsigned byte


    @Override
    public int getStart() {
        return this.startOffset;
    }


    @Override
    public PdfObject resolve(DocumentContext modifiedDocumentContext) {
        // Only a successful lookup is kept, so a missing object is looked up again on the next
        // call.
        if (resolvedObject == null) {
            resolvedObject = this.document.getObjectTable().getIndirectObject(this.objectNumber);
            if (resolvedObject == null)
                return null;
        }
        return resolvedObject.getObject(modifiedDocumentContext);
    }


    /**
     * Writes through writeObject on the referenced entry, whereas draw uses drawReference; a
     * missing entry gets writeNull.
     */
    public void writeTo(DocumentWriter w) {
        IndirectObjectRef iobj = this.document.getObjectTable().getIndirectObject(this.objectNumber);
        if (iobj == null) {
            w.writeNull();
            if (!checkMode) {
                return;
            }
        }
        iobj.writeObject(w);
    }               // writeTo()


    @Override
    public int getEnd() {
        return endOffset;
    }           // getEnd()


    @Override
    public void draw(DocumentWriter w) {
        IndirectObjectRef iobj = this.document.getObjectTable().getIndirectObject(this.objectNumber);
        if (iobj == null) {
            w.writeNull();
            if (!checkMode) {
                return;
            }
        }
        iobj.drawReference(w);
    }           // draw()


    public IndirectObjectRef getReferencedObject() {
        return this.document.getObjectTable().getIndirectObject(this.objectNumber);
    }


    public PdfDocument getDocument() {
        return this.document;
    }


    public int getObjectNumber() {
        return this.objectNumber;
    }
}          // class PdfReference

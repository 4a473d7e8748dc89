package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The outline (bookmark) entries of a document or of an outline entry.
 */
public class OutlineList {
    private Object parent;
    private ArrayList outlines = new ArrayList();

    public OutlineList(Object parent) {
        this.parent = parent;
    }

    public int size() {
        return outlines.size();
    }

    /**
     * Tells whether an entry runs an action.
     */
    public boolean hasActions() {
        return false;
    }

    /**
     * Gets the number of PDF objects the outline dictionary and its entries take.
     */
    public int getRequiredPdfObjects() {
        return 1 + outlines.size();
    }

    /**
     * Writes the outline dictionary as the object of the given number.
     */
    public void draw(DocumentWriter writer, int firstObjectNumber) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Resource.text_Type);
        writer.writeName("Outlines");
        writer.writeName("Count");
        writer.writeNumber(outlines.size());
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }
}

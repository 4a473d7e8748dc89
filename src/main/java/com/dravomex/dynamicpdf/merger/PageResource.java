/*
 * Wraps a parsed page entry as a resource that writes it as one object. It also carries the page's
 * assigned object number, an optional structure element and a hidden flag, all set from outside.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class PageResource extends Resource {

    private PageEntry content;
    /**
     * Stays -1 until setObjectNumber assigns a number.
     */
    private int objectNumber = -1;
    private StructureElement structureElement = null;
    private boolean hidden = false;

    PageResource(PageEntry content, int uniqueId) {
        this.content = content;
    }

    @Override
    public void setObjectNumber(int objectNumber) {
        this.objectNumber = objectNumber;
    }

    public void setStructureElement(StructureElement structureElement) {
        this.structureElement = structureElement;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        content.draw(writer);
        writer.writeEndObject();
    }

    @Override
    public int getObjectNumber() {
        return objectNumber;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Unlike isHidden, which reports this resource's own flag, this asks the wrapped page entry.
     */
    @Override
    public boolean isContentHidden() {
        return content.isHidden();
    }

    public StructureElement getStructureElement() {
        return structureElement;
    }

    /**
     * Read straight from the page entry's structIndex field.
     */
    public int getStructIndex() {
        return content.structIndex;
    }
}

package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;

/**
 * A page element that can carry a structure tag in a tagged PDF.
 */
public abstract class TaggablePageElement extends PageElement {
    // opaque flags read by the layout code; they stay false
    static boolean alternateFlow;
    static boolean alternateRowFlow;
    static boolean taggableFlag;

    private Tag tag;

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    @Override
    public boolean isTaggable() {
        return true;
    }

    /**
     * Places this element's structure element (the given one, or its own tag) under the parent,
     * such as the table cell that holds it.
     */
    void applyStructure(StructureElement parent, boolean header, StructureElement element, boolean contentWritten) {
        StructureElement own = element;
        if (own == null && tag != null && tag.isStructureElement()) {
            own = (StructureElement) tag;
        }
        if (own != null && own.getParent() == null) {
            own.setParent(parent);
        }
    }
}

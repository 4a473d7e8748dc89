package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Base of the elements placed on a page; each draws itself through the page's writer.
 */
public abstract class PageElement {

    public abstract void draw(PageWriter writer);

    /**
     * Tells whether the element can carry a structure tag.
     */
    public boolean isTaggable() {
        return false;
    }
}

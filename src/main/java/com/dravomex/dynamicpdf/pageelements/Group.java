/*
 * Keeps page elements in an ArrayList and draws them in the order they were added, passing the
 * same PageWriter to each element's draw.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * A group of page elements drawn together, in the order they were added.
 */
public class Group extends PageElement {
    private ArrayList<PageElement> elements = new ArrayList<PageElement>();

    public Group() {
    }

    public void add(PageElement element) {
        elements.add(element);
    }

    @Override
    public void draw(PageWriter writer) {
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).draw(writer);
        }
    }

    public PageElement getPageElement(int index) {
        return elements.get(index);
    }

    /**
     * Returns the list the group draws from, so changes made through it change what draw outputs.
     */
    public ArrayList<PageElement> getPageElements() {
        return elements;
    }

    public int size() {
        return elements.size();
    }
}

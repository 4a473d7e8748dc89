/*
 * Keeps the document's sections in list order and writes them as the catalog's /PageLabels number
 * tree. Each entry maps a starting page index to a label dictionary of style, prefix and start
 * number. Inserting a section recomputes every section's page count from its neighbour's start.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

/**
 * The sections of a document, in page order; written as the catalog's page labels.
 */
public class SectionList {
    private Document document;
    private ArrayList sections = new ArrayList();

    public SectionList(Document document) {
        this.document = document;
    }

    /**
     * Inserts the section at the position in the list (at the end when past it).
     */
    public void addSection(int index, Section section) {
        // The index is clamped to 0..size, so -3 inserts at the front and 10 with two sections
        // appends.
        sections.add(Math.min(Math.max(index, 0), sections.size()), section);
        // A section's count is the next section's page index minus its own, and the last section
        // gets -1. With sections at pages 0 and 4, the first gets 4 and the second -1.
        for (int i = 0; i < sections.size(); i++)
            getSection(i).setPageCount(i + 1 < sections.size() ? getSection(i + 1).getPageIndex() - getSection(i).getPageIndex() : -1);
    }

    public Section getSection(int index) {
        return (Section) sections.get(index);
    }

    public Section getLastSection() {
        return sections.isEmpty() ? null : getSection(sections.size() - 1);
    }

    public int getCount() {
        return sections.size();
    }

    public int count() {
        return sections.size();
    }

    public void draw(DocumentWriter writer) {
        // With no sections, the catalog gets no /PageLabels entry at all.
        if (sections.isEmpty())
            return;
        writer.writeName("PageLabels");
        writer.writeDictionaryOpen();
        writer.writeName("Nums");
        writer.writeArrayOpen();
        for (int i = 0; i < sections.size(); i++) {
            Section section = getSection(i);
            // The Nums key is the zero-based index of the section's first page.
            writer.writeNumber(section.getPageIndex());
            writer.writeDictionaryOpen();
            String style = styleName(section.getNumberingStyle());
            // An unmapped style leaves out /S, so the labels of that run have no numeric part,
            // only the prefix.
            if (style != null) {
                writer.writeName("S");
                writer.writeName(style);
            }
            if (section.getPrefix().length() > 0) {
                writer.writeName("P");
                writer.writeText(section.getPrefix());
            }
            // /St defaults to 1 in PDF, so it is only written for other starting numbers.
            if (section.getStartingPageNumber() != 1) {
                writer.writeName("St");
                writer.writeNumber(section.getStartingPageNumber());
            }
            writer.writeDictionaryClose();
        }
        writer.writeArrayClose();
        writer.writeDictionaryClose();
    }

    /**
     * Maps each numbering style to its PDF label style name: decimal, upper or lower roman, upper
     * or lower letters.
     */
    private static String styleName(NumberingStyle style) {
        if (style == NumberingStyle.NUMERIC)
            return "D";
        if (style == NumberingStyle.ROMAN_UPPERCASE)
            return "R";
        if (style == NumberingStyle.ROMAN_LOWERCASE)
            return "r";
        if (style == NumberingStyle.ALPHABETIC_UPPERCASE)
            return "A";
        if (style == NumberingStyle.ALPHABETIC_LOWERCASE)
            return "a";
        return null;
    }
}

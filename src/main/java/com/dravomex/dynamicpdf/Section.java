package com.dravomex.dynamicpdf;

/**
 * A run of pages numbered together: from the page at its index on, its pages
 * are numbered in its style with its prefix, starting at its starting number.
 */
public class Section {
    private int pageIndex;
    private NumberingStyle numberingStyle;
    private String prefix;
    private int startingPageNumber;
    private int pageCount = -1;

    public Section(int pageIndex, NumberingStyle numberingStyle, String prefix, int startingPageNumber) {
        this.pageIndex = pageIndex;
        this.numberingStyle = numberingStyle;
        this.prefix = prefix == null ? "" : prefix;
        this.startingPageNumber = startingPageNumber;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Gets the number of pages of the section, or -1 for the last section, which runs to the end.
     */
    public int getPageCount() {
        return pageCount;
    }

    void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public NumberingStyle getNumberingStyle() {
        return numberingStyle;
    }

    public void setNumberingStyle(NumberingStyle numberingStyle) {
        this.numberingStyle = numberingStyle;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public int getStartingPageNumber() {
        return startingPageNumber;
    }

    public void setStartingPageNumber(int startingPageNumber) {
        this.startingPageNumber = startingPageNumber;
    }
}

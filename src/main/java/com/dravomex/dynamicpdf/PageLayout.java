package com.dravomex.dynamicpdf;

/**
 * How a viewer first lays out the pages; the values are those the catalog's page layout entry is written from.
 */
public final class PageLayout extends Enums {
    public static final PageLayout TWO_COLUMN = new PageLayout(0);
    public static final PageLayout SINGLE_PAGE = new PageLayout(1);
    public static final PageLayout CONTINUOUS = new PageLayout(2);
    public static final PageLayout CONTINUOUS_FACING = new PageLayout(3);
    public static final PageLayout TWO_PAGE_LEFT = new PageLayout(4);
    public static final PageLayout TWO_PAGE_RIGHT = new PageLayout(5);

    private PageLayout(int value) {
        super(value);
    }
}

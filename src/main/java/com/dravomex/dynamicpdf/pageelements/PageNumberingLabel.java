package com.dravomex.dynamicpdf.pageelements;

/**
 * A page element that writes page numbers through a PageNumberPattern.
 */
public class PageNumberingLabel {
}

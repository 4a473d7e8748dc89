package com.dravomex.dynamicpdf.pageelements;

/**
 * Marks a page element that lays out flowing content.
 */
public interface LayoutElement {
}

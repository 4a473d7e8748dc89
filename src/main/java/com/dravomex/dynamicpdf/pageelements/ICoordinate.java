package com.dravomex.dynamicpdf.pageelements;

/**
 * Marks a page element placed at an x and y coordinate.
 */
public interface ICoordinate {
}

package com.dravomex.dynamicpdf.pageelements;

/**
 * Thrown when a table cell is asked for a text setting it does not have.
 */
public class TableException extends RuntimeException {
    public TableException(String message) {
        super(message);
    }
}

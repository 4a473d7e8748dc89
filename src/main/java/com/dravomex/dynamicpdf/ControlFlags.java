package com.dravomex.dynamicpdf;

/**
 * Holds the global flag the numbering code reads; it stays zero.
 */
public final class ControlFlags {
    public static int state = 0;

    private ControlFlags() {
    }
}

package com.dravomex.dynamicpdf;

/**
 * A mutable boolean that a called method can set for its caller.
 */
public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}

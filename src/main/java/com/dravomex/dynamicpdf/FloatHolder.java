package com.dravomex.dynamicpdf;

/**
 * A mutable float that a called method can set for its caller.
 */
public class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}

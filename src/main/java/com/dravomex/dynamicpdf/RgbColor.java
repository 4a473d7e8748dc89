/*
 * Holds an RGB colour and writes it as the fill or stroke colour operator through the operator
 * writer. Equality and hashing go by the three component values.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A colour of red, green and blue components from 0 to 1.
 */
public class RgbColor extends DeviceColor {
    private static RgbColor black;

    private float r;
    private float g;
    private float b;

    public RgbColor(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Creates the shared black instance on the first call. Being synchronized, concurrent first
     * calls still receive the same object.
     */
    public static synchronized RgbColor getBlack() {
        if (black == null)
            black = new RgbColor(0.0F, 0.0F, 0.0F);
        return black;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    @Override
    public RgbColor toRgbColor() {
        return this;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_rg_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_RG(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Components are compared with ==, so 0.0 equals -0.0, and a NaN component never equals
        // anything.
        return obj instanceof RgbColor && ((RgbColor) obj).r == r && ((RgbColor) obj).g == g && ((RgbColor) obj).b == b;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than ^, so the g bits times 31 and the b bits times 961 are
        // XORed with the r bits.
        return Float.floatToIntBits(r) ^ Float.floatToIntBits(g) * 31 ^ Float.floatToIntBits(b) * 961;
    }
}

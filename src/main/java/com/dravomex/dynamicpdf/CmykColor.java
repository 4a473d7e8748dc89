/*
 * A CMYK colour that writes the k or K operator for fill or stroke, converts itself to RGB and
 * compares by its four components.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A colour of cyan, magenta, yellow and black components from 0 to 1.
 */
public class CmykColor extends DeviceColor {
    private static CmykColor black;

    private float c;
    private float m;
    private float y;
    private float k;

    public CmykColor(float c, float m, float y, float k) {
        this.c = c;
        this.m = m;
        this.y = y;
        this.k = k;
    }

    /**
     * Lazily creates one shared black (k = 1) under the class lock, so every caller gets the same
     * instance.
     */
    public static synchronized CmykColor getBlack() {
        if (black == null)
            black = new CmykColor(0.0F, 0.0F, 0.0F, 1.0F);
        return black;
    }

    public float getC() {
        return c;
    }

    public float getM() {
        return m;
    }

    public float getY() {
        return y;
    }

    public float getK() {
        return k;
    }

    @Override
    public RgbColor toRgbColor() {
        // Each RGB channel is the complement of its ink scaled by the complement of black; c = 0.2
        // and k = 0.5 give red (1 - 0.2) * (1 - 0.5) = 0.4.
        return new RgbColor((1.0F - c) * (1.0F - k), (1.0F - m) * (1.0F - k), (1.0F - y) * (1.0F - k));
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_k_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_K(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CmykColor))
            return false;
        CmykColor other = (CmykColor) obj;
        return other.c == c && other.m == m && other.y == y && other.k == k;
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so each component's bits are scaled by a power of 31
        // (1, 31, 961, 29791) before they are combined.
        return Float.floatToIntBits(c) ^ Float.floatToIntBits(m) * 31 ^ Float.floatToIntBits(y) * 961 ^ Float.floatToIntBits(k) * 29791;
    }
}

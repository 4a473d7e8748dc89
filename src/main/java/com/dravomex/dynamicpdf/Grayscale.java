/*
 * Holds one gray level as a device colour, written with the g or G operator and converted to RGB
 * by repeating the level in all three channels.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * A gray level from 0 (black) to 1 (white).
 */
public class Grayscale extends DeviceColor {
    private static Grayscale black;

    private float grayLevel;

    public Grayscale(float grayLevel) {
        this.grayLevel = grayLevel;
    }

    /**
     * Made on the first request and then shared; synchronized so that concurrent callers get one
     * instance.
     */
    public static synchronized Grayscale getBlack() {
        if (black == null)
            black = new Grayscale(0.0F);
        return black;
    }

    public float getGrayLevel() {
        return grayLevel;
    }

    @Override
    public RgbColor toRgbColor() {
        return new RgbColor(grayLevel, grayLevel, grayLevel);
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_g_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_G(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Grayscale && ((Grayscale) obj).grayLevel == grayLevel;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(grayLevel);
    }
}

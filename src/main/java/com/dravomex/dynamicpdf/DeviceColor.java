package com.dravomex.dynamicpdf;

/**
 * A colour of one of the device colour spaces (gray, RGB, CMYK).
 */
public abstract class DeviceColor extends Color {

    public abstract RgbColor toRgbColor();
}

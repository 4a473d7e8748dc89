/*
 * Each image subclass reports its pixel size, its points per pixel in each direction and how many
 * PDF objects it needs, so callers can size the placed image and reserve objects before draw
 * writes the image data.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/** The base of the images a document embeds as image XObjects. */
public abstract class ImageData extends Resource {
    static int controlFlag;
    static byte[] widthName = { };
    static byte[] heightName = { };
    static byte[] bitsPerComponentName = { };
    static byte[] colorSpaceName = { };
    static byte[] rgbColorSpaceName = { };
    static byte[] grayColorSpaceName = { };
    static byte[] cmykColorSpaceName = { };
    static byte[] indexedName = { };
    static byte[] interpolateName = { };
    static byte[] decodeParmsName = { };
    static byte[] maskName = { };
    private boolean interpolate;

    protected ImageData() {
    }

    public boolean getInterpolate() {
        return interpolate;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    // points per pixel
    public abstract float getScaleX();

    public abstract float getScaleY();

    /**
     * TiffImageData returns whatever setImageMode last set, 1 by default.
     */
    @Override
    public abstract int getRequiredPdfObjects();

    @Override
    public abstract void draw(DocumentWriter writer);
}

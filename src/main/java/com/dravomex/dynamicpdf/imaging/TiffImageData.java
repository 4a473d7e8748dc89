/*
 * The constructor reads the TIFF header tags through TiffReader: size, bits per sample,
 * photometric interpretation, samples per pixel, resolution and compression. The compression tag
 * chooses which image object writes the data, and draw hands over to that object.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.imaging.tiff.TiffBasicImage;
import com.dravomex.dynamicpdf.imaging.tiff.TiffExtendedImage;
import com.dravomex.dynamicpdf.imaging.tiff.TiffImageBase;
import com.dravomex.dynamicpdf.imaging.tiff.TiffReader;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A TIFF image: the first image of the file. Uncompressed pixel data is read by
 * TiffExtendedImage, compressed data is passed on by TiffBasicImage.
 */
public class TiffImageData extends ImageData {
    private int width;
    private int height;
    private short[] bitsPerSample;
    private int photometric;
    private int samplesPerPixel = 1;
    private boolean littleEndian;
    private int requiredPdfObjects = 1;
    /**
     * 0.24 points per pixel is 72/300, the scale of a 300 dpi image; it is kept when the file
     * gives no usable resolution.
     */
    private float scaleX = 0.24F;
    private float scaleY = 0.24F;
    private TiffImageBase image;

    public TiffImageData(byte[] data) {
        TiffReader reader = new TiffReader(data);
        littleEndian = reader.isLittleEndian();
        // Tags 256 ImageWidth, 257 ImageLength, 258 BitsPerSample, 262 PhotometricInterpretation,
        // 277 SamplesPerPixel
        if (!reader.moveTo(256)) {
            // The width tag is the only one whose absence throws here.
            throw new ImageParsingException("Invalid TIFF image size.");
        }
        width = reader.readShort();
        reader.moveTo(257);
        height = reader.readShort();
        // A missing BitsPerSample tag means one bit per sample.
        int[] bits = reader.moveTo(258) ? reader.readIntArray() : new int[] {1};
        bitsPerSample = new short[bits.length];
        for (int i = 0; i < bits.length; i++) {
            bitsPerSample[i] = (short) bits[i];
        }
        if (reader.moveTo(262)) {
            photometric = reader.readShort();
        }
        if (reader.moveTo(277)) {
            samplesPerPixel = reader.readShort();
        }
        // Tags 282 XResolution, 283 YResolution, 296 ResolutionUnit (2 inch, 3 centimetre)
        if (reader.moveTo(282)) {
            // Unit 3 gives points per centimetre, 72/2.54 = 28.346457, and a missing or other unit
            // counts as inches. Reading tag 296 moves the reader, so it moves back to 282 before
            // reading.
            float perUnit = reader.moveTo(296) && reader.readShort() == 3 ? 28.346457F : 72.0F;
            reader.moveTo(282);
            int[] x = reader.readIntArray();
            reader.moveTo(283);
            int[] y = reader.readIntArray();
            if (x[0] > 0 && y[0] > 0) {
                // Resolution is x[0] pixels per x[1] units, so 300/1 per inch gives 72 * 1 / 300 =
                // 0.24 points per pixel. A zero numerator keeps the default.
                scaleX = perUnit * x[1] / x[0];
                scaleY = perUnit * y[1] / y[0];
            }
        }
        // Tag 259 Compression: 1 means none
        boolean compressed = reader.moveTo(259) && reader.readShort() != 1;
        // A missing compression tag counts as uncompressed and goes to TiffExtendedImage.
        image = compressed ? (TiffImageBase) new TiffBasicImage(this, reader) : new TiffExtendedImage(this, reader);
    }

    public short[] getBitsPerSample() {
        return bitsPerSample;
    }

    public int getPhotometric() {
        return photometric;
    }

    public int getSamplesPerPixel() {
        return samplesPerPixel;
    }

    public boolean isLittleEndian() {
        return littleEndian;
    }

    // the number of PDF objects the image takes: 2 with a colour table or an alpha mask
    public void setImageMode(int mode) {
        requiredPdfObjects = mode;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public int getRequiredPdfObjects() {
        return requiredPdfObjects;
    }

    @Override
    public void draw(DocumentWriter writer) {
        image.draw(writer);
    }
}

/*
 * Subclasses implement draw to write the image into a DocumentWriter, and they can call
 * reverseBitOrder to flip the bit order of every byte of a buffer in place.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** The pixel data of a TIFF image, written as an image XObject. */
public abstract class TiffImageBase {
    static boolean alwaysTrue;
    protected static byte[] text_Type = { };
    protected static byte[] text_XObject = { };
    protected static byte[] text_Subtype = { };
    protected static byte[] text_Image = { };
    protected static byte[] text_Interpolate = { };
    protected static byte[] text_Width = { };
    protected static byte[] text_Height = { };
    protected static byte[] text_BitsPerComponent = { };
    protected static byte[] text_Decode = { };
    protected static byte[] text_ColorSpace = { };
    protected static byte[] text_DeviceGray = { };
    protected static byte[] text_DeviceRGB = { };
    protected static byte[] text_DeviceCMYK = { };
    protected static byte[] text_Lab = { };
    protected static byte[] text_Indexed = { };
    protected static byte[] text_Filter = { };
    protected static byte[] text_Length = { };

    protected TiffImageBase() {
    }

    public abstract void draw(DocumentWriter document);

    // For FillOrder 2: reverses the order of the bits in each byte.
    protected void reverseBitOrder(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Integer.reverse flips all 32 bits of the sign-extended byte, so the byte's own eight
            // bits land reversed in the top byte and >>> 24 brings them down while the sign bits
            // drop away: 0x01 gives 0x80000000 and then 0x80, and 0x80 (extended to 0xFFFFFF80)
            // gives 0x01FFFFFF and then 0x01.
            data[i] = (byte) (Integer.reverse(data[i]) >>> 24);
        }
    }
}

/*
 * Writes a 3×2 RGB image as a TIFF with ImageIO, then checks that TiffReader finds tags by number,
 * reads their values and copies the strips back into one pixel buffer.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class TiffReaderTest {

    @Test
    public void readsTheTagsAndStripsOfATiff() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x102030);
        image.setRGB(2, 1, 0xa0b0c0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ImageIO.write(image, "tiff", out));

        TiffReader reader = new TiffReader(out.toByteArray());
        // Tags 256 to 259 are width, height, bits per sample and compression; 1 means
        // uncompressed, which the raw pixel checks rely on.
        assertTrue(reader.moveTo(256));
        assertEquals(3, reader.readShort());
        assertTrue(reader.moveTo(257));
        assertEquals(2, reader.readShort());
        assertTrue(reader.moveTo(258));
        assertArrayEquals(new int[] {8, 8, 8}, reader.readIntArray());
        assertTrue(reader.moveTo(259));
        assertEquals(1, reader.readShort());
        // An RGB image has no color map tag, so moveTo returns false.
        assertFalse(reader.moveTo(320));

        reader.moveTo(273);
        int[] offsets = reader.readIntArray();
        reader.moveTo(279);
        int[] counts = reader.readIntArray();
        byte[] pixels = new byte[18];
        // Strips are copied end to end: position grows by each strip's byte count, up to 3×2
        // pixels × 3 samples = 18 bytes.
        for (int i = 0, position = 0; i < offsets.length; position += counts[i], i++) {
            reader.readBytes(offsets[i], pixels, position, counts[i]);
        }
        // Pixel (0,0) fills bytes 0 to 2, and the last pixel's blue sample lands at index 17.
        assertEquals(0x10, pixels[0]);
        assertEquals(0x30, pixels[2]);
        assertEquals((byte) 0xc0, pixels[17]);
    }
}

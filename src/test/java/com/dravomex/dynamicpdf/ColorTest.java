/*
 * Checks that color strings parse into matching CMYK, RGB and grayscale objects, and that an
 * automatic gradient between two CMYK colors reports the average of their RGB values.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTest {

    @Test
    public void markupColorValuesGiveTheirDeviceColors() {
        Color cmyk = Color.fromString("cmyk(0,1,0.5,0.25)");
        assertEquals(new CmykColor(0.0F, 1.0F, 0.5F, 0.25F), cmyk);
        // The leading space shows that fromString must accept whitespace before the function name.
        assertEquals(new RgbColor(1.0F, 0.0F, 0.5F), Color.fromString(" rgb(1,0,0.5)"));
        assertEquals(new Grayscale(0.75F), Color.fromString("gray(0.75)"));
    }

    @Test
    public void autoGradientBetweenCmykColorsAveragesTheirRgbValues() {
        AutoGradient gradient = new AutoGradient(45.0F, new CmykColor(0.0F, 0.0F, 0.0F, 0.0F),
                new CmykColor(1.0F, 0.0F, 0.0F, 0.5F));
        // The expected values fit R=(1−C)(1−K): the first color gives (1,1,1) and the second
        // (0,0.5,0.5), so the midpoint is (0.5,0.75,0.75).
        RgbColor average = gradient.toRgbColor();
        assertEquals(0.5F, average.getR(), 1e-6F);
        assertEquals(0.75F, average.getG(), 1e-6F);
        assertEquals(0.75F, average.getB(), 1e-6F);
    }
}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/**
 * Base of the colours text and graphics are filled and stroked with. A colour
 * writes the operators that make it the current fill or stroke colour.
 */
public abstract class Color {

    public abstract void drawFill(OperatorWriter writer);

    public abstract void drawStroke(OperatorWriter writer);

    /**
     * Gets the colour a text value names: cmyk(c,m,y,k), rgb(r,g,b) or gray(g),
     * each component from 0 to 1.
     */
    public static Color fromString(String value) {
        ColorParser parser = new ColorParser(value.trim().toCharArray());
        if (parser.isCmyk())
            return parser.parseCmyk();
        if (parser.isRgb())
            return parser.parseRgb();
        if (parser.isGray())
            return parser.parseGray();
        throw new GeneratorException("Invalid color: " + value);
    }
}

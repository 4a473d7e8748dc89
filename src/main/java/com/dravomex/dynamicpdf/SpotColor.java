/*
 * Holds a tint of a colour in its own colour space. When drawn, it selects that space on the page
 * writer and then writes the tint operator.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A tint of a colour of its own colour space.
 */
public class SpotColor extends Color {
    private ColorSpace colorSpace;
    private float tint;

    public SpotColor(ColorSpace colorSpace, float tint) {
        this.colorSpace = colorSpace;
        this.tint = tint;
    }

    public float getTint() {
        return tint;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        // The cast requires a PageWriter; any other OperatorWriter raises ClassCastException.
        PageWriter pageWriter = (PageWriter) writer;
        // The space is set before scn because scn operands are read in the current fill colour
        // space.
        pageWriter.setFillColorSpace(colorSpace);
        pageWriter.write_scn_(this);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        PageWriter pageWriter = (PageWriter) writer;
        pageWriter.setStrokeColorSpace(colorSpace);
        pageWriter.write_SCN(this);
    }
}

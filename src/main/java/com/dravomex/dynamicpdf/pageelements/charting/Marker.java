package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The mark drawn on each point of a series: a filled square in the border colour, which the
 * value lists set to the series colour when none is given.
 */
public class Marker
{
    private float size = 5F;
    private Color borderColor;

    public Color getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(Color borderColor)
    {
        this.borderColor = borderColor;
    }

    public void draw(PageWriter writer, float x, float y)
    {
        writer.setGraphicsMode();
        writer.setFillColor(borderColor);
        writer.write_re(x - size / 2F, y - size / 2F, size, size);
        writer.write_f();
    }
}

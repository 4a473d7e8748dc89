/*
 * Draws an x-axis's grid lines as vertical segments from the plot area's top to its bottom, each
 * at an x that XAxisList.getPositionX gives. The width, color and style are set once, and all
 * segments go into one path that is stroked at the end.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * The grid lines of an x-axis: vertical lines across the plot area at each interval (major) or
 * half way between them (minor).
 */
public class XAxisGridLines
{
    private boolean visible = true;
    private Color color = new Grayscale(0.75F);
    private float width = 0.5F;
    private LineStyle lineStyle = LineStyle.getSolid();

    public boolean getVisible()
    {
        return visible;
    }

    public void draw(PageWriter writer, PlotArea plotArea, XAxis axis, int intervalCount, TokenKind kind)
    {
        writer.setGraphicsMode();
        writer.setLineWidth(width);
        writer.setStrokeColor(color);
        writer.setLineStyle(lineStyle);
        // Minor lines fall between major ones, so there is one fewer: 5 intervals give major lines
        // at positions 0 to 4 and minor lines at 0.5 to 3.5.
        int count = kind == TokenKind.MAJOR ? intervalCount : intervalCount - 1;
        for (int i = 0; i < count; i++)
        {
            float x = XAxisList.getPositionX(axis, kind == TokenKind.MAJOR ? i : i + 0.5F);
            writer.write_m_(x, plotArea.getY());
            writer.write_l_(x, plotArea.getY() + plotArea.getHeight());
        }
        // No stroke is written when no segment was added, as with MINOR and a single interval.
        if (count > 0)
        {
            writer.write_S();
        }
    }
}

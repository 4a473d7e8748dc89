package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * The tick marks of an x-axis: short strokes across the axis line at each interval (major) or
 * half way between them (minor), pointing down or, for ABOVE, up.
 */
public class XAxisTickMarks
{
    private float length;
    private XAxisTickMarksPosition position = XAxisTickMarksPosition.AUTOMATIC;
    private boolean visible = true;

    public XAxisTickMarks()
    {
    }

    public float getLength()
    {
        return length;
    }

    public void setLength(float length)
    {
        this.length = length;
    }

    public XAxisTickMarksPosition getPosition()
    {
        return position;
    }

    public void setPosition(XAxisTickMarksPosition position)
    {
        this.position = position;
    }

    public boolean getVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /** Gets how far the marks reach out on the given side of the axis line: up for TOP, down otherwise. */
    public float getExtent(XAxisAnchorType side)
    {
        return (position == XAxisTickMarksPosition.ABOVE) == (side == XAxisAnchorType.TOP) ? length : 0F;
    }

    public void draw(PageWriter writer, PlotArea plotArea, XAxis axis, int intervalCount, TokenKind kind)
    {
        float y = XAxisList.getLineY(axis);
        float end = position == XAxisTickMarksPosition.ABOVE ? y - length : y + length;
        writer.setLineWidth(axis.getLineWidth());
        writer.setStrokeColor(axis.getLineColor());
        int count = kind == TokenKind.MAJOR ? intervalCount : intervalCount - 1;
        for (int i = 0; i < count; i++)
        {
            float x = XAxisList.getPositionX(axis, kind == TokenKind.MAJOR ? i : i + 0.5F);
            writer.write_m_(x, y);
            writer.write_l_(x, end);
        }
        if (count > 0)
        {
            writer.write_S();
        }
    }
}

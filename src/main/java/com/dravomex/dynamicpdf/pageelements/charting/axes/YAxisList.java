package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The value axes of a plot area, drawn at its left edge with a label at each interval. The first is
 * the default y-axis.
 */
public class YAxisList
{
    private static final float TICK_LENGTH = 4F;

    private ArrayList axes = new ArrayList();
    private float[] labelWidths = new float[0];

    public int size()
    {
        return axes.size();
    }

    public Axis getAxis(int index)
    {
        return (Axis) axes.get(index);
    }

    private static String getLabel(Axis axis, int i)
    {
        return new DecimalFormat("0.##").format(axis.getMinimum() + i * axis.getScaleInterval());
    }

    private static int getLabelCount(Axis axis)
    {
        return axis.getMaximum() > axis.getMinimum() ? (int) ((axis.getMaximum() - axis.getMinimum()) / axis.getScaleInterval()) + 1 : 1;
    }

    /** Measures the widest label of each axis. */
    public void computeLabelWidths()
    {
        labelWidths = new float[axes.size()];
        for (int n = 0; n < axes.size(); n++)
        {
            Axis axis = getAxis(n);
            for (int i = 0; axis.getLabels().isVisible() && i < getLabelCount(axis); i++)
            {
                float width = axis.getLabels().getFont().getTextWidth(getLabel(axis, i).toCharArray(), axis.getLabels().getFontSize());
                labelWidths[n] = Math.max(labelWidths[n], width);
            }
        }
    }

    /** Gets the margin the axes need left of the plot area: axis offset, ticks, label offset and the widest label. */
    public float getLeftExtent()
    {
        float extent = 0F;
        for (int n = 0; n < axes.size() && n < labelWidths.length; n++)
        {
            extent += getAxis(n).getOffset() + TICK_LENGTH + getAxis(n).getLabelOffset() + labelWidths[n];
        }
        return extent;
    }

    /** Gets the margin right of the plot area; all value axes are drawn on the left. */
    public float getRightExtent()
    {
        return 0F;
    }

    /** Gets the margin above the plot area that half of the top label reaches into. */
    public float getTopSpace()
    {
        return axes.isEmpty() ? 0F : getAxis(0).getLabels().getFontSize() / 2F;
    }

    /** Gets the margin below the plot area that half of the bottom label reaches into. */
    public float getBottomSpace()
    {
        return getTopSpace();
    }

    public void draw(PageWriter writer)
    {
        float x = 0F;
        for (int n = 0; n < axes.size(); n++)
        {
            Axis axis = getAxis(n);
            float lineX = axis.getPlotArea().getX() - x - axis.getOffset();
            float bottom = axis.getPlotArea().getY() + axis.getPlotArea().getHeight();
            if (axis.isVisible())
            {
                writer.setGraphicsMode();
                writer.setLineWidth(axis.getLineWidth());
                writer.setStrokeColor(axis.getLineColor());
                writer.setLineStyle(axis.getLineStyle());
                writer.write_m_(lineX, axis.getPlotArea().getY());
                writer.write_l_(lineX, bottom);
                for (int i = 0; i < getLabelCount(axis); i++)
                {
                    float y = bottom - axis.getValuePosition(axis.getMinimum() + i * axis.getScaleInterval());
                    writer.write_m_(lineX - TICK_LENGTH, y);
                    writer.write_l_(lineX, y);
                }
                writer.write_S();
            }
            for (int i = 0; axis.getLabels().isVisible() && i < getLabelCount(axis); i++)
            {
                String text = getLabel(axis, i);
                float y = bottom - axis.getValuePosition(axis.getMinimum() + i * axis.getScaleInterval());
                float width = axis.getLabels().getFont().getTextWidth(text.toCharArray(), axis.getLabels().getFontSize());
                DataLabel.drawText(writer, axis.getLabels().getFont(), axis.getLabels().getFontSize(), axis.getLabels().getColor(),
                    text, lineX - TICK_LENGTH - axis.getLabelOffset() - width, y + axis.getLabels().getFontSize() / 2F);
            }
            x += axis.getOffset() + TICK_LENGTH + axis.getLabelOffset() + (n < labelWidths.length ? labelWidths[n] : 0F);
        }
    }
}

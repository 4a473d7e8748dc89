package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

import java.util.ArrayList;

/**
 * The x-axes of a plot area. The first is the primary axis the series are placed along.
 */
public class XAxisList
{
    private ArrayList axes = new ArrayList();

    public int size()
    {
        return axes.size();
    }

    public XAxis getXAxis(int index)
    {
        return (XAxis) axes.get(index);
    }

    /** Computes the interval widths and counts of every axis from the plot width. */
    public void computeWidths()
    {
        for (int i = 0; i < axes.size(); i++)
        {
            getXAxis(i).updateIntervalLayout();
        }
    }

    /** Gets the margin the axes need above the plot area for their labels and titles. */
    public float getTopSpace()
    {
        float space = 0F;
        for (int i = 0; i < axes.size(); i++)
        {
            space += getXAxis(i).getTopLabelExtent() + getXAxis(i).getTopTitleExtent();
        }
        return space;
    }

    /** Gets the margin the axes need below the plot area for their labels and titles. */
    public float getBottomSpace()
    {
        float space = 0F;
        for (int i = 0; i < axes.size(); i++)
        {
            space += getXAxis(i).getBottomLabelExtent() + getXAxis(i).getBottomTitleExtent();
        }
        return space;
    }

    public void draw(PageWriter writer)
    {
        for (int i = 0; i < axes.size(); i++)
        {
            XAxis axis = getXAxis(i);
            axis.drawGridLines(writer);
            axis.drawAxisLine(writer);
            axis.drawLabels(writer);
        }
    }

    /** Gets the x coordinate of a position (in intervals from the minimum) on the axis. */
    static float getPositionX(XAxis axis, float position)
    {
        return axis.getPlotArea().getX() + axis.getIntervalWidth() * (axis.getPaddingIntervals() + position);
    }

    /** Gets the y coordinate of the axis line; a floating line is placed on the default y-axis zero. */
    static float getLineY(XAxis axis)
    {
        PlotArea plotArea = axis.getPlotArea();
        if (axis.getAnchorType() == XAxisAnchorType.TOP)
        {
            return plotArea.getY() - axis.getOffset();
        }
        float bottom = plotArea.getY() + plotArea.getHeight();
        if (axis.getAnchorType() == XAxisAnchorType.FLOATING && plotArea.getDefaultYAxis() != null)
        {
            return bottom - plotArea.getDefaultYAxis().getValuePosition(axis.getOffset());
        }
        return bottom - axis.getOffset();
    }
}

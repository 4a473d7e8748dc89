package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * The plot areas of a chart, laid out one below the other. A chart starts with its primary plot area.
 */
public class PlotAreaList
{
    private ArrayList plotAreas = new ArrayList();

    public PlotAreaList(Chart chart)
    {
        plotAreas.add(new PlotArea(chart));
    }

    public int size()
    {
        return plotAreas.size();
    }

    public PlotArea getPlotArea(int index)
    {
        return (PlotArea) plotAreas.get(index);
    }

    public PlotArea getFirst()
    {
        return getPlotArea(0);
    }

    /** Gets the widest left margin that the value axes of a plot area need. */
    public float getMaxYAxisLeft()
    {
        float max = 0F;
        for (int i = 0; i < plotAreas.size(); i++)
        {
            max = Math.max(max, getPlotArea(i).getYAxes().getLeftExtent());
        }
        return max;
    }

    /** Gets the widest right margin that the value axes of a plot area need. */
    public float getMaxYAxisRight()
    {
        float max = 0F;
        for (int i = 0; i < plotAreas.size(); i++)
        {
            max = Math.max(max, getPlotArea(i).getYAxes().getRightExtent());
        }
        return max;
    }

    /**
     * Places the plot areas at x, each below the previous one and its bottom space, after its own
     * top space; all get the same width and height.
     */
    public void layoutAll(float x, float[] topSpace, float[] bottomSpace, float width, float height)
    {
        float y = 0F;
        for (int i = 0; i < plotAreas.size(); i++)
        {
            PlotArea plotArea = getPlotArea(i);
            y += topSpace[i];
            plotArea.setPosition(x, y);
            plotArea.setWidth(width);
            plotArea.setHeight(height);
            y += height + bottomSpace[i];
        }
    }

    public void resetLayout()
    {
        for (int i = 0; i < plotAreas.size(); i++)
        {
            getPlotArea(i).resetLayout();
        }
    }

    public void write(PageWriter writer)
    {
        for (int i = 0; i < plotAreas.size(); i++)
        {
            getPlotArea(i).write(writer);
        }
    }
}

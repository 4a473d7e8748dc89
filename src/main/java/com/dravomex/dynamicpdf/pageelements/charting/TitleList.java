package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisAnchorType;

import java.util.ArrayList;

/**
 * The titles of a chart header or footer, a plot area side or an axis, stacked one below the other.
 */
public class TitleList
{
    private Chart chart;
    private ArrayList titles = new ArrayList();

    public TitleList(Chart chart)
    {
        this.chart = chart;
    }

    public int size()
    {
        return titles.size();
    }

    public Title getTitle(int index)
    {
        return (Title) titles.get(index);
    }

    public float getTotalHeight()
    {
        float height = 0F;
        for (int i = 0; i < titles.size(); i++)
        {
            height += getTitle(i).getHeight();
        }
        return height;
    }

    /** Writes the titles stacked downward from top, centred between x and x + width. */
    void draw(PageWriter writer, Chart chart, float x, float width, float top)
    {
        for (int i = 0; i < titles.size(); i++)
        {
            getTitle(i).draw(writer, chart, x, width, top);
            top += getTitle(i).getHeight();
        }
    }

    /** Writes the chart's header titles below its top padding, or its footer titles above its bottom padding. */
    public void write(PageWriter writer, TitleArea area)
    {
        float width = chart.getWidth() - chart.getLeftPadding() - chart.getRightPadding();
        float top = area == TitleArea.HEADER ? chart.getY() + chart.getTopPadding()
            : chart.getY() + chart.getHeight() - chart.getBottomPadding() - getTotalHeight();
        draw(writer, chart, chart.getX() + chart.getLeftPadding(), width, top);
    }

    /** Writes the titles of an axis beyond its labels: below the plot area, or above it for a top axis. */
    public void draw(PageWriter writer, PlotArea plotArea, XAxis axis)
    {
        float top = axis.getAnchorType() == XAxisAnchorType.TOP
            ? plotArea.getY() - axis.getTitleOffset() - getTotalHeight()
            : plotArea.getY() + plotArea.getHeight() + axis.getTitleOffset();
        draw(writer, plotArea.getChart(), plotArea.getX(), plotArea.getWidth(), top);
    }
}

package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;

/**
 * The area of a chart the series are plotted in, with its x-axes, value axes and titles. The chart
 * lays it out in steps (see Chart.layoutPlotAreas): series, axes, labels, then the margins the axes
 * need above (top gap) and below (bottom gap) it.
 */
public class PlotArea
{
    private Chart chart;
    private float x;
    private float y;
    private float width;
    private float height;
    private boolean clipToPlotArea = true;
    private XAxisList xAxes = new XAxisList();
    private YAxisList yAxes = new YAxisList();
    private SeriesList series = new SeriesList();
    private TitleList topTitles;
    private TitleList bottomTitles;

    private float leftSpace;
    private float rightSpace;
    private float topAxisSpace;
    private float bottomAxisSpace;
    private float topGap;
    private float bottomGap;
    private float leftOffset;
    private float rightOffset;

    PlotArea(Chart chart)
    {
        this.chart = chart;
        this.topTitles = new TitleList(chart);
        this.bottomTitles = new TitleList(chart);
    }

    public Chart getChart()
    {
        return chart;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /** True when points and lines outside the plot height are left out. */
    public boolean getClipToPlotArea()
    {
        return clipToPlotArea;
    }

    public XAxisList getXAxes()
    {
        return xAxes;
    }

    public YAxisList getYAxes()
    {
        return yAxes;
    }

    public SeriesList getSeries()
    {
        return series;
    }

    public TitleList getTopTitles()
    {
        return topTitles;
    }

    public TitleList getBottomTitles()
    {
        return bottomTitles;
    }

    /** Gets the first x-axis, along which the series positions are placed, or null. */
    public XAxis getPrimaryAxis()
    {
        return xAxes.size() > 0 ? xAxes.getXAxis(0) : null;
    }

    /** Gets the first value axis, or null. */
    public Axis getDefaultYAxis()
    {
        return yAxes.size() > 0 ? yAxes.getAxis(0) : null;
    }

    /** Lays out the x-axes' intervals on the current width. */
    public void layoutPrimary()
    {
        xAxes.computeWidths();
    }

    /** Measures the margins the x-axes need above and below the plot area. */
    public void layoutAxes()
    {
        topAxisSpace = xAxes.getTopSpace();
        bottomAxisSpace = xAxes.getBottomSpace();
    }

    /** Takes the margins the value axes and their labels need left and right of the plot area. */
    public void layoutLabels()
    {
        leftSpace = yAxes.getLeftExtent();
        rightSpace = yAxes.getRightExtent();
    }

    /** Reserves the measured axis margins as the gaps above and below the plot area. */
    public void positionElements()
    {
        topGap = topAxisSpace;
        bottomGap = bottomAxisSpace;
    }

    /**
     * Lays out the x-axes again on the final width. What their margins grew by is kept as the left
     * (top) and right (bottom) offsets, which the chart takes from the plot height.
     */
    public void layoutXAxes()
    {
        layoutAxes();
        leftOffset = Math.max(0F, topAxisSpace - topGap);
        rightOffset = Math.max(0F, bottomAxisSpace - bottomGap);
    }

    void resetLayout()
    {
        leftSpace = rightSpace = topAxisSpace = bottomAxisSpace = 0F;
        topGap = bottomGap = leftOffset = rightOffset = 0F;
    }

    public float getLeftSpace()
    {
        return leftSpace;
    }

    public float getRightSpace()
    {
        return rightSpace;
    }

    public float getTopAxisSpace()
    {
        return topAxisSpace;
    }

    public float getBottomAxisSpace()
    {
        return bottomAxisSpace;
    }

    public float getTopGap()
    {
        return topGap;
    }

    public float getBottomGap()
    {
        return bottomGap;
    }

    public float getLeftOffset()
    {
        return leftOffset;
    }

    public float getRightOffset()
    {
        return rightOffset;
    }

    /** Writes the axes, the series and the titles above and below the axis margins. */
    void write(PageWriter writer)
    {
        yAxes.draw(writer);
        xAxes.draw(writer);
        series.draw(writer);
        topTitles.draw(writer, chart, x, width, y - topGap - topTitles.getTotalHeight());
        bottomTitles.draw(writer, chart, x, width, y + height + bottomGap);
    }
}

package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisLabelList;

/**
 * An axis of a plot area: the value range from minimum to maximum in steps of interval, and the
 * look of its line. Used as it is for the value (y) axis; XAxis adds the horizontal layout.
 */
public class Axis
{
    protected float minimum;
    protected float maximum;
    protected float interval = 1F;
    /** Distance in points of the axis line from its anchor edge. */
    protected float offset;
    protected XAxisLabelList labels = new XAxisLabelList();

    private PlotArea plotArea;
    private boolean visible = true;
    private Color lineColor = Grayscale.getBlack();
    private LineStyle lineStyle = LineStyle.getSolid();
    private float lineWidth = 1F;
    private float labelOffset = 2F;
    private float paddingIntervals;

    public Axis()
    {
    }

    public Axis(float offset)
    {
        this.offset = offset;
    }

    public PlotArea getPlotArea()
    {
        return plotArea;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public Color getLineColor()
    {
        return lineColor;
    }

    public LineStyle getLineStyle()
    {
        return lineStyle;
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    /** Gets the distance of the axis line from its anchor edge. */
    public float getOffset()
    {
        return offset;
    }

    /** Gets the space between the axis and its labels. */
    public float getLabelOffset()
    {
        return labelOffset;
    }

    /** Gets the number of empty intervals left at each end of the axis. */
    public float getPaddingIntervals()
    {
        return paddingIntervals;
    }

    public float getMinimum()
    {
        return minimum;
    }

    public float getMaximum()
    {
        return maximum;
    }

    /** Gets the value step between two major intervals. */
    public float getScaleInterval()
    {
        return interval;
    }

    public XAxisLabelList getLabels()
    {
        return labels;
    }

    /** Gets the number of intervals between a negative minimum and zero. */
    public float getMinOffsetIntervals()
    {
        return minimum < 0 ? -minimum / interval : 0F;
    }

    /** Gets the number of points between two major intervals along the plot height. */
    public float getIntervalHeight()
    {
        float intervals = (maximum - minimum) / interval + getPaddingIntervals() * 2;
        return intervals > 0 ? plotArea.getHeight() / intervals : plotArea.getHeight();
    }

    /** Gets the distance in points from the plot bottom up to the given value. */
    public float getValuePosition(float value)
    {
        return (value - minimum) * getIntervalHeight() / interval + getIntervalHeight() * getPaddingIntervals();
    }
}

/*
 * Places the values of a 100 % stacked line series and draws the path between consecutive values,
 * scaling each stacked sum to a percentage of the total at its position. Each draw call places
 * both ends of a segment through LineValue's shared x and y helpers. A value's point is therefore
 * set again when the next segment starts at it. Only a call with first set moves to the start
 * point, so a path must begin with such a call; later calls only extend it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentLineSeriesElement;

/**
 * A value of a 100 % stacked line series. It is drawn at the stacked sum up to its series as a
 * percentage of the total of all series at its position.
 */
public class Stacked100PercentLineValue
{
    private float value;
    private int index;
    private Stacked100PercentLineSeriesElement series;
    private PercentageDataLabel dataLabel;
    private float pointX;
    private float pointY;

    public float getValue()
    {
        return value;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setSeries(Stacked100PercentLineSeriesElement series)
    {
        this.series = series;
    }

    public PercentageDataLabel getDataLabel()
    {
        return dataLabel;
    }

    public float getPointX()
    {
        return pointX;
    }

    public float getPointY()
    {
        return pointY;
    }

    private void place(int position, float total, float sum)
    {
        pointX = LineValue.getX(series, position);
        // A zero total gives 0 % instead of dividing by zero. For example, sum 30 of total 120
        // becomes 25, and the point sits at the y coordinate of 25 on the value axis.
        pointY = LineValue.getY(series, total == 0F ? 0F : sum / total * 100F);
    }

    public void drawSegment(PageWriter writer, int position, Stacked100PercentLineValue next, float total, float nextTotal, float sum, float nextSum, boolean first)
    {
        place(position, total, sum);
        next.place(position + 1, nextTotal, nextSum);
        if (first)
        {
            writer.write_m_(pointX, pointY);
        }
        writer.write_l_(next.pointX, next.pointY);
    }

    public void drawSegment(PageWriter writer, int position, Stacked100PercentLineValue next, float total, float nextTotal, float sum, float nextSum, boolean first, char type, char nextType)
    {
        place(position, total, sum);
        next.place(position + 1, nextTotal, nextSum);
        // The start is moved to on the first segment or when type is 'm', so the path restarts
        // there. A segment lying wholly above or below the plot area writes nothing.
        LineValue.writeClipped(writer, series.getPlotArea(), pointX, pointY, next.pointX, next.pointY, first || type == 'm');
    }
}

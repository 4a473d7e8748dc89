package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

/**
 * A value of a stacked line series. It is drawn at the sum of its value and the values of the
 * series below it at the same position; that sum is its stacked value.
 */
public class StackedLineValue
{
    private float value;
    private int index;
    private float stackedValue;
    private StackedLineSeriesElement series;
    private ValuePositionDataLabel dataLabel;
    private float xCenter;
    private float yCenter;

    public float getValue()
    {
        return value;
    }

    public float getStackedValue()
    {
        return stackedValue;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setSeries(StackedLineSeriesElement series)
    {
        this.series = series;
    }

    public ValuePositionDataLabel getDataLabel()
    {
        return dataLabel;
    }

    public float getXCenter()
    {
        return xCenter;
    }

    public float getYCenter()
    {
        return yCenter;
    }

    private void place(int position, float sum)
    {
        stackedValue = sum;
        xCenter = LineValue.getX(series, position);
        yCenter = LineValue.getY(series, sum);
    }

    /** Draws the line to next; sum and nextSum are the stacked values at the two positions. */
    public void drawLine(PageWriter writer, int position, StackedLineValue next, int seriesPosition, float sum, float nextSum, boolean first)
    {
        place(position, sum);
        next.place(position + 1, nextSum);
        if (first)
        {
            writer.write_m_(xCenter, yCenter);
        }
        writer.write_l_(next.xCenter, next.yCenter);
    }

    public void drawClippedLine(PageWriter writer, int position, StackedLineValue next, int seriesPosition, float sum, float nextSum, boolean first, char type, char nextType)
    {
        place(position, sum);
        next.place(position + 1, nextSum);
        LineValue.writeClipped(writer, series.getPlotArea(), xCenter, yCenter, next.xCenter, next.yCenter, first || type == 'm');
    }
}

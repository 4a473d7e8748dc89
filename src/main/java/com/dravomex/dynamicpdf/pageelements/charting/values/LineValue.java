package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesElement;

/**
 * A value of a line series at an x-axis position. Drawing a segment to the next value records the
 * points it was placed at, for the markers and data labels.
 */
public class LineValue
{
    private float value;
    private int index;
    private LineSeries series;
    private ValuePositionDataLabel dataLabel;
    private float xPosition;
    private float yPosition;

    public float getValue()
    {
        return value;
    }

    /** The value as it is drawn; a line series does not stack, so this is the value itself. */
    public float getStackedValue()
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

    public void setSeries(LineSeries series)
    {
        this.series = series;
    }

    public ValuePositionDataLabel getDataLabel()
    {
        return dataLabel;
    }

    public float getXPosition()
    {
        return xPosition;
    }

    public void setXPosition(float xPosition)
    {
        this.xPosition = xPosition;
    }

    public float getYPosition()
    {
        return yPosition;
    }

    public void setYPosition(float yPosition)
    {
        this.yPosition = yPosition;
    }

    private void place(int position)
    {
        xPosition = getX(series, position);
        yPosition = getY(series, value);
    }

    public void drawSegment(PageWriter writer, int position, LineValue next, boolean first)
    {
        place(position);
        next.place(position + 1);
        if (first)
        {
            writer.write_m_(xPosition, yPosition);
        }
        writer.write_l_(next.xPosition, next.yPosition);
    }

    public void drawClippedSegment(PageWriter writer, int position, LineValue next, char type, char nextType, boolean first)
    {
        place(position);
        next.place(position + 1);
        writeClipped(writer, series.getPlotArea(), xPosition, yPosition, next.xPosition, next.yPosition, first || type == 'm');
    }

    /** Gets the x coordinate of an x-axis position of the series. */
    static float getX(SeriesElement series, float position)
    {
        return series.getPlotArea().getX() + series.getXAxis().getIntervalWidth() * (series.getXAxis().getPaddingIntervals() + position);
    }

    /** Gets the y coordinate of a value on the series' value axis. */
    static float getY(SeriesElement series, float value)
    {
        return series.getPlotArea().getY() + series.getPlotArea().getHeight() - series.getYAxis().getValuePosition(value);
    }

    /**
     * Writes the line from (x1, y1) to (x2, y2) cut to the plot area height. The start is moved to
     * when move is set or when it was cut. Returns false when the whole line is outside.
     */
    static boolean writeClipped(PageWriter writer, PlotArea plotArea, float x1, float y1, float x2, float y2, boolean move)
    {
        float top = plotArea.getY();
        float bottom = top + plotArea.getHeight();
        if ((y1 < top && y2 < top) || (y1 > bottom && y2 > bottom))
        {
            return false;
        }
        float startY = Math.min(Math.max(y1, top), bottom);
        float endY = Math.min(Math.max(y2, top), bottom);
        float startX = y1 == y2 ? x1 : x1 + (x2 - x1) * (startY - y1) / (y2 - y1);
        float endX = y1 == y2 ? x2 : x1 + (x2 - x1) * (endY - y1) / (y2 - y1);
        if (move || startY != y1)
        {
            writer.write_m_(startX, startY);
        }
        writer.write_l_(endX, endY);
        return true;
    }
}

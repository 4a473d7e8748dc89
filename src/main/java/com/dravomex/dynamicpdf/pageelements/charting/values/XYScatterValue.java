package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYScatterSeries;

/**
 * A point of an XY scatter series, placed by its x value on the x-axis scale and its y value on
 * the value axis.
 */
public class XYScatterValue
{
    private float yValue;
    private float xValue;
    private XYScatterSeries series;
    private XYScatterDataLabel dataLabel;
    private float xCenter;
    private float yCenter;

    /** Creates a point; the y value comes first, as XYScatterValueList.add(yval, xval) passes them. */
    public XYScatterValue(float yValue, float xValue)
    {
        this.yValue = yValue;
        this.xValue = xValue;
    }

    public float getScatterXValue()
    {
        return xValue;
    }

    public float getScatterYValue()
    {
        return yValue;
    }

    public void setSeries(XYScatterSeries series)
    {
        this.series = series;
    }

    public XYScatterDataLabel getDataLabel()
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

    private void place()
    {
        XAxis axis = series.getXAxis();
        xCenter = LineValue.getX(series, (xValue - axis.getMinimum()) / axis.getScaleInterval());
        yCenter = LineValue.getY(series, yValue);
    }

    /** Places the point and, when the series is stroked, continues its line to it (the first point starts the line). */
    public void drawLine(PageWriter writer, int index, int lastIndex, boolean stroke)
    {
        place();
        if (stroke)
        {
            if (index == 0)
            {
                writer.write_m_(xCenter, yCenter);
            }
            else
            {
                writer.write_l_(xCenter, yCenter);
            }
        }
    }

    public void drawClippedLine(PageWriter writer, int index, int lastIndex, boolean stroke, XYScatterValue next)
    {
        place();
        next.place();
        if (stroke)
        {
            LineValue.writeClipped(writer, series.getPlotArea(), xCenter, yCenter, next.xCenter, next.yCenter, index == 0);
        }
    }
}

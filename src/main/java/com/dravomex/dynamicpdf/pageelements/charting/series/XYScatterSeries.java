package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.XYScatterValueList;

import java.util.ArrayList;

/**
 * An XY scatter series: points placed by their x and y values, joined in order when the series
 * has a line style. The list keeps the ranges of the x and y values as they are added.
 */
public class XYScatterSeries extends SeriesElement
{
    private XYScatterValueList values = new XYScatterValueList(this);
    private XYScatterDataLabel dataLabel;
    private String xValueFormat = "0.##";
    private float xMin = Float.MAX_VALUE;
    private float xMax = -Float.MAX_VALUE;
    private float yMin = Float.MAX_VALUE;
    private float yMax = -Float.MAX_VALUE;

    public XYScatterDataLabel getDataLabel()
    {
        return dataLabel;
    }

    public String getXValueFormat()
    {
        return xValueFormat;
    }

    public String getYValueFormat()
    {
        return getValueFormat();
    }

    public void updateXMin(float value)
    {
        xMin = Math.min(xMin, value);
    }

    public void updateXMax(float value)
    {
        xMax = Math.max(xMax, value);
    }

    public void updateYMin(float value)
    {
        yMin = Math.min(yMin, value);
    }

    public void updateYMax(float value)
    {
        yMax = Math.max(yMax, value);
    }

    void layout()
    {
    }

    void draw(PageWriter writer, ArrayList group, int index)
    {
        if (values.size() > 0)
        {
            values.writeLines(writer, getLineStyle() != LineStyle.getNone());
            values.writeDataLabels(writer);
        }
    }
}

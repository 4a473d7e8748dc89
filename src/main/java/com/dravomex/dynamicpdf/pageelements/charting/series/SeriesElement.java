package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;

import java.util.ArrayList;

/**
 * Base of the series of a plot area: the name shown in the legend, the line look and marker, and
 * the axes its values are placed on (the plot area's primary x-axis and default value axis).
 */
public abstract class SeriesElement
{
    private PlotArea plotArea;
    private String name = "";
    private Color color = Grayscale.getBlack();
    private float width = 1F;
    private LineStyle lineStyle = LineStyle.getSolid();
    private LineCap lineCap = LineCap.BUTT;
    private LineJoin lineJoin = LineJoin.MITER;
    private Marker marker;
    private String valueFormat = "0.##";

    public PlotArea getPlotArea()
    {
        return plotArea;
    }

    public String getName()
    {
        return name;
    }

    public Color getColor()
    {
        return color;
    }

    /** Gets the line width. */
    public float getWidth()
    {
        return width;
    }

    public LineStyle getLineStyle()
    {
        return lineStyle;
    }

    public LineCap getLineCap()
    {
        return lineCap;
    }

    public LineJoin getLineJoin()
    {
        return lineJoin;
    }

    public Marker getMarker()
    {
        return marker;
    }

    /** Gets the DecimalFormat pattern the values are written with in data labels. */
    public String getValueFormat()
    {
        return valueFormat;
    }

    public XAxis getXAxis()
    {
        return plotArea.getPrimaryAxis();
    }

    public Axis getYAxis()
    {
        return plotArea.getDefaultYAxis();
    }

    /** Builds the series' value positions before the plot area is drawn. */
    abstract void layout();

    /** Draws the series; group holds the series of the same kind in the plot area, index is this one's place in it. */
    abstract void draw(PageWriter writer, ArrayList group, int index);
}

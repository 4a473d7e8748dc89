package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * Data label of an XY scatter point: can show the y and the x value.
 */
public class XYScatterDataLabel extends DataLabel
{
    private boolean showXValue;
    private boolean showYValue = true;

    public boolean getShowXValue()
    {
        return showXValue;
    }

    public boolean getShowYValue()
    {
        return showYValue;
    }
}

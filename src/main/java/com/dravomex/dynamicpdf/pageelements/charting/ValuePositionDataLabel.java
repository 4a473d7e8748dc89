package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * Data label of a line series point: can show the value and the position label.
 */
public class ValuePositionDataLabel extends DataLabel
{
    private boolean showValue = true;
    private boolean showPosition;

    public boolean getShowValue()
    {
        return showValue;
    }

    public boolean getShowPosition()
    {
        return showPosition;
    }
}

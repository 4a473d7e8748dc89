package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * Data label of a 100 % stacked series point: can also show the point's share of the position total.
 */
public class PercentageDataLabel extends ValuePositionDataLabel
{
    private boolean showPercentage;

    public boolean getShowPercentage()
    {
        return showPercentage;
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A line value placed at the x-axis position of its date.
 */
public class DateTimeLineValue extends LineValue
{
    private int positionIndex;

    /** Gets the index of the x-axis position the value is placed at. */
    public int getPositionIndex()
    {
        return positionIndex;
    }
}

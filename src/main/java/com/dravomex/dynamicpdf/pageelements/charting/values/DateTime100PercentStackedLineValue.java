package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A 100 % stacked line value placed at the x-axis position of its date.
 */
public class DateTime100PercentStackedLineValue extends Stacked100PercentLineValue
{
    private int positionIndex;

    /** Gets the index of the x-axis position the value is placed at. */
    public int getPositionIndex()
    {
        return positionIndex;
    }
}

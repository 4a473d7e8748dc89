package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A 100 % stacked line value placed at a given x-axis position.
 */
public class Indexed100PercentStackedLineValue extends Stacked100PercentLineValue
{
    private int position;

    /** Gets the index of the x-axis position the value is placed at. */
    public int getPosition()
    {
        return position;
    }
}

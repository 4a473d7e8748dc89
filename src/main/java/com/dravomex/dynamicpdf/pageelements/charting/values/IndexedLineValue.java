package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A line value placed at a given x-axis position.
 */
public class IndexedLineValue extends LineValue
{
    private int position;

    /** Gets the index of the x-axis position the value is placed at. */
    public int getPosition()
    {
        return position;
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.StackedLineValueList;

import java.util.ArrayList;

/**
 * One series of a stacked line chart: each value is drawn on top of the values of the series
 * before it at the same position.
 */
public class StackedLineSeriesElement extends SeriesElement
{
    private StackedLineValueList values = new StackedLineValueList(this);
    private ValuePositionDataLabel dataLabel;

    public StackedLineValueList getValueList()
    {
        return values;
    }

    public ValuePositionDataLabel getDataLabel()
    {
        return dataLabel;
    }

    void layout()
    {
        if (values.size() > 0)
        {
            values.computePositions();
            values.computeSegmentTypes();
        }
    }

    void draw(PageWriter writer, ArrayList group, int index)
    {
        if (values.size() > 0)
        {
            values.writeLines(writer, null, index, group);
            values.writeDataLabels(writer, null);
        }
    }
}

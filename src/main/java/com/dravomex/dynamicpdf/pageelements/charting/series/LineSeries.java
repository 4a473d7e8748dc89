/*
 * Line series whose values live in a LineValueList bound to this series. Layout builds that list's
 * value array and position flags. Draw then strokes the lines and writes the data labels from
 * them.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.LineValueList;

import java.util.ArrayList;

/**
 * A line series: its values joined by a line, one value per x-axis position.
 */
public class LineSeries extends SeriesElement
{
    private LineValueList values = new LineValueList(this);
    private ValuePositionDataLabel dataLabel;

    public LineValueList getLineValueList()
    {
        return values;
    }

    public ValuePositionDataLabel getDataLabel()
    {
        return dataLabel;
    }

    void layout()
    {
        // An empty series has nothing to build, and draw skips it in the same way.
        if (values.size() > 0)
        {
            values.buildValueArray();
            values.computePositionFlags();
        }
    }

    void draw(PageWriter writer, ArrayList group, int index)
    {
        if (values.size() > 0)
        {
            values.drawLines(writer);
            values.writeDataLabels(writer);
        }
    }
}

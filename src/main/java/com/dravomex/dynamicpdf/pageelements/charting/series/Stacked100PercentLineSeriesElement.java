package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.values.Stacked100PercentLineValueList;

import java.util.ArrayList;

/**
 * One series of a 100 % stacked line chart: the values are stacked like StackedLineSeriesElement and
 * drawn as their share of the total of all series at each position.
 */
public class Stacked100PercentLineSeriesElement extends SeriesElement
{
    private Stacked100PercentLineValueList values = new Stacked100PercentLineValueList(this);
    private PercentageDataLabel dataLabel;
    private String percentageFormat = "0.##%";

    public Stacked100PercentLineValueList getValueList()
    {
        return values;
    }

    public PercentageDataLabel getDataLabel()
    {
        return dataLabel;
    }

    /** Gets the DecimalFormat pattern of the percentage in data labels. */
    public String getPercentageFormat()
    {
        return percentageFormat;
    }

    void layout()
    {
        if (values.size() > 0)
        {
            values.rebuildPositions();
            values.computeLineTypes();
        }
    }

    void draw(PageWriter writer, ArrayList group, int index)
    {
        if (values.size() == 0)
        {
            return;
        }
        // the total of all series of the group at each position
        float[] totals = new float[values.getPositionCount()];
        for (int i = 0; i < group.size(); i++)
        {
            Stacked100PercentLineValueList list = ((Stacked100PercentLineSeriesElement) group.get(i)).getValueList();
            for (int p = 0; p < totals.length; p++)
            {
                totals[p] += list.getValueAt(p);
            }
        }
        values.drawLines(writer, totals, index, group);
        values.drawDataLabels(writer, totals);
    }
}

package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * The legends of a chart, with where they are placed and how they are arranged. A chart starts
 * with one legend of all its series, stacked at the right.
 */
public class LegendList
{
    private ArrayList legends = new ArrayList();
    private LegendPlacement placement = LegendPlacement.RIGHT_CENTER;
    private LayOut layout = LayOut.VERTICAL;

    public LegendList(Chart chart)
    {
        legends.add(new Legend(chart));
    }

    public int size()
    {
        return legends.size();
    }

    public Legend getLegend(int index)
    {
        return (Legend) legends.get(index);
    }

    /** Gets the number of legends that are shown: visible and with at least one item. */
    public int countLegends()
    {
        int count = 0;
        for (int i = 0; i < legends.size(); i++)
        {
            if (getLegend(i).getVisible() && getLegend(i).getItemCount() > 0)
            {
                count++;
            }
        }
        return count;
    }

    public LegendPlacement getPlacement()
    {
        return placement;
    }

    public LayOut getLayout()
    {
        return layout;
    }

    public void write(PageWriter writer)
    {
        for (int i = 0; i < legends.size(); i++)
        {
            if (getLegend(i).getVisible() && getLegend(i).getItemCount() > 0)
            {
                getLegend(i).write(writer);
            }
        }
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * The series of a plot area. Series of one kind are drawn as a group, so that stacked series add
 * up the values of the series before them.
 */
public class SeriesList
{
    private ArrayList series = new ArrayList();

    public int size()
    {
        return series.size();
    }

    public SeriesElement get(int index)
    {
        return (SeriesElement) series.get(index);
    }

    public void layoutSeries()
    {
        for (int i = 0; i < series.size(); i++)
        {
            get(i).layout();
        }
    }

    public void draw(PageWriter writer)
    {
        ArrayList drawn = new ArrayList();
        for (int i = 0; i < series.size(); i++)
        {
            Class kind = get(i).getClass();
            if (drawn.contains(kind))
            {
                continue;
            }
            drawn.add(kind);
            ArrayList group = new ArrayList();
            for (int j = i; j < series.size(); j++)
            {
                if (get(j).getClass() == kind)
                {
                    group.add(get(j));
                }
            }
            for (int j = 0; j < group.size(); j++)
            {
                ((SeriesElement) group.get(j)).draw(writer, group, j);
            }
        }
    }
}

package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;

import java.util.ArrayList;

/**
 * A legend of a chart: one line per series of the chart's plot areas, a swatch in the series
 * colour followed by the series name, in the chart's font.
 */
public class Legend
{
    private static final float PADDING = 4F;
    private static final float SWATCH = 8F;

    private Chart chart;
    private boolean visible = true;
    private float x;
    private float y;
    private float width;
    private float height;

    Legend(Chart chart)
    {
        this.chart = chart;
    }

    private ArrayList getItems()
    {
        ArrayList items = new ArrayList();
        for (int i = 0; i < chart.getPlotAreas().size(); i++)
        {
            SeriesList series = chart.getPlotAreas().getPlotArea(i).getSeries();
            for (int j = 0; j < series.size(); j++)
            {
                items.add(series.get(j));
            }
        }
        return items;
    }

    private float getLineHeight()
    {
        return chart.getFontSize() + 2F;
    }

    public boolean getVisible()
    {
        return visible;
    }

    public int getItemCount()
    {
        return getItems().size();
    }

    public float getRequiredWidth()
    {
        ArrayList items = getItems();
        float textWidth = 0F;
        for (int i = 0; i < items.size(); i++)
        {
            String name = ((SeriesElement) items.get(i)).getName();
            textWidth = Math.max(textWidth, chart.getFont().getTextWidth(name.toCharArray(), chart.getFontSize()));
        }
        return PADDING * 3F + SWATCH + textWidth;
    }

    public float getRequiredHeight()
    {
        return PADDING * 2F + getItemCount() * getLineHeight();
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    /** Sets the width, which the legend then lays out in. */
    public void fitWidth(float width)
    {
        setWidth(width);
    }

    /** Sets the height, which the legend then lays out in. */
    public void fitHeight(float height)
    {
        setHeight(height);
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    /** Writes the items that fit into the legend's height (all when no height is set). */
    void write(PageWriter writer)
    {
        ArrayList items = getItems();
        float top = y + PADDING;
        for (int i = 0; i < items.size(); i++)
        {
            if (height > 0F && top + getLineHeight() > y + height)
            {
                break;
            }
            SeriesElement item = (SeriesElement) items.get(i);
            writer.setGraphicsMode();
            writer.setFillColor(item.getColor());
            writer.write_re(x + PADDING, top + (getLineHeight() - SWATCH) / 2F, SWATCH, SWATCH);
            writer.write_f();
            DataLabel.drawText(writer, chart.getFont(), chart.getFontSize(), chart.getTextColor(), item.getName(),
                x + PADDING * 2F + SWATCH, top + chart.getFontSize());
            top += getLineHeight();
        }
    }
}

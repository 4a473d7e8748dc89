package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Base of the data labels: a text built from prefix, the parts the label shows joined by the
 * separator, and suffix, written centred above a point of a series in the chart's font.
 */
public class DataLabel
{
    private static final float GAP = 3F;

    private Chart chart;
    private boolean showSeries;
    private String prefix = "";
    private String suffix = "";
    private String separator = ", ";

    public void setChart(Chart chart)
    {
        this.chart = chart;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public String getSeperator()
    {
        return separator;
    }

    public boolean getShowSeries()
    {
        return showSeries;
    }

    /** Writes the text centred horizontally on x, with its baseline a small gap above y. */
    public void draw(PageWriter writer, float x, float y, String text)
    {
        float width = chart.getFont().getTextWidth(text.toCharArray(), chart.getFontSize());
        drawText(writer, chart.getFont(), chart.getFontSize(), chart.getTextColor(), text, x - width / 2F, y - GAP);
    }

    /** Writes one line of text with its left end at x and its baseline at y. */
    public static void drawText(PageWriter writer, Font font, float fontSize, Color color, String text, float x, float y)
    {
        writer.setTextMode();
        writer.setFont(font, fontSize);
        writer.setFillColor(color);
        writer.write_Tm(x, y);
        writer.write_Tj_(text.toCharArray(), false);
    }
}

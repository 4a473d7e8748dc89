package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * One line of title text of a chart, a plot area or an axis. Without a font of its own it takes
 * the chart's font, size and colour when laid out.
 */
public class Title
{
    private static final float LEADING = 1.2F;

    private String title;
    private Font font;
    private float fontSize = 12F;
    private Color textColor;

    public String getTitle()
    {
        return title;
    }

    /** Takes the chart's font, size and colour where the title has none. */
    public void layout(Chart chart)
    {
        if (font == null && chart != null)
        {
            font = chart.getFont();
            fontSize = chart.getFontSize();
        }
        if (textColor == null && chart != null)
        {
            textColor = chart.getTextColor();
        }
    }

    /** Gets the height of the title line: the font size and its leading. */
    public float getRequiredHeight()
    {
        return title == null ? 0F : fontSize * LEADING;
    }

    public float getHeight()
    {
        return getRequiredHeight();
    }

    /** Writes the title centred between x and x + width, below top. */
    void draw(PageWriter writer, Chart chart, float x, float width, float top)
    {
        layout(chart);
        if (title != null && font != null)
        {
            float textWidth = font.getTextWidth(title.toCharArray(), fontSize);
            DataLabel.drawText(writer, font, fontSize, textColor, title, x + (width - textWidth) / 2F, top + fontSize);
        }
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

import java.util.ArrayList;

/**
 * The labels of an axis, one text per position, and the font they are written in.
 */
public class XAxisLabelList
{
    private ArrayList texts = new ArrayList();
    private boolean visible = true;
    private Font font = Font.getHelvetica();
    private float fontSize = 8F;
    private Color color = Grayscale.getBlack();

    public boolean isVisible()
    {
        return visible;
    }

    public Font getFont()
    {
        return font;
    }

    public float getFontSize()
    {
        return fontSize;
    }

    public Color getColor()
    {
        return color;
    }

    /** Gets the label at the given position, or an empty text where there is none. */
    public String getText(int position)
    {
        return position < texts.size() ? (String) texts.get(position) : "";
    }

    /** Gets the height one row of labels needs; labels wider than an interval are not wrapped. */
    public float getRequiredHeight(float intervalWidth)
    {
        return texts.isEmpty() ? 0F : fontSize;
    }

    /** Writes the labels centred on their positions, beside the reference line that the label position gives. */
    public void draw(PageWriter writer, PlotArea plotArea, XAxis axis)
    {
        XAxisLabelPosition position = axis.getLabelPosition();
        boolean above = position == XAxisLabelPosition.ABOVE_PLOTAREA || position == XAxisLabelPosition.ABOVE_XAXIS
            || (position == XAxisLabelPosition.AUTOMATIC && axis.getAnchorType() == XAxisAnchorType.TOP);
        float lineY;
        if (position == XAxisLabelPosition.ABOVE_PLOTAREA)
        {
            lineY = plotArea.getY();
        }
        else if (position == XAxisLabelPosition.BELOW_PLOTAREA)
        {
            lineY = plotArea.getY() + plotArea.getHeight();
        }
        else
        {
            lineY = XAxisList.getLineY(axis);
        }
        float space = axis.getLabelSpace() + axis.getLabelOffset();
        float baseline = above ? lineY - space : lineY + space + font.getAscender(fontSize);
        for (int i = 0; i < texts.size(); i++)
        {
            String text = (String) texts.get(i);
            float x = XAxisList.getPositionX(axis, i) - font.getTextWidth(text.toCharArray(), fontSize) / 2F;
            DataLabel.drawText(writer, font, fontSize, color, text, x, baseline);
        }
    }
}

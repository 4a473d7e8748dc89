package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;

/**
 * A stretch of underlined text on one line: where it starts and ends, its offset below the
 * baseline, its line width and colour.
 */
public class UnderlineSegment {
    public float startX;
    public float endX;
    public float offsetY;
    public float lineWidth;
    public Color color;

    UnderlineSegment(FormattedTextArea area, float startX, float offsetY, float lineWidth, Color color) {
        this.startX = startX;
        this.endX = startX;
        this.offsetY = offsetY;
        this.lineWidth = lineWidth;
        this.color = color;
    }
}

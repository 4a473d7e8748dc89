package com.dravomex.dynamicpdf.pageelements;

/**
 * A run of characters of one style within a word, followed by its spaces.
 */
public class TextRun {
    private FormattedTextAreaStyle style;
    private int start;
    private int charCount;
    private float textWidth;
    private int spaceCount;
    private float spaceWidth;

    TextRun(FormattedTextArea area, FormattedTextAreaStyle style, int start, int charCount, float textWidth, int spaceCount, float spaceWidth) {
        this.style = style;
        this.start = start;
        this.charCount = charCount;
        this.textWidth = textWidth;
        this.spaceCount = spaceCount;
        this.spaceWidth = spaceWidth;
    }

    public FormattedTextAreaStyle getStyle() {
        return style;
    }

    public int getStart() {
        return start;
    }

    /** Characters of the run including its trailing spaces. */
    public int getLength() {
        return charCount + spaceCount;
    }

    public int getSpaceCount() {
        return spaceCount;
    }

    public float getWidth() {
        return textWidth + spaceWidth;
    }

    public float getTrailingSpaceWidth() {
        return spaceWidth;
    }
}

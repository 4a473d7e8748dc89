/*
 * Holds the runs of one word and keeps its width as the running sum of their widths.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * A word of formatted text: the runs between two break opportunities.
 */
public class TextWord {
    private ArrayList<TextRun> runs = new ArrayList<TextRun>();
    private FormattedTextAreaStyle style;
    private float width;

    TextWord(FormattedTextArea area, FormattedTextAreaStyle style) {
        this.style = style;
    }

    /**
     * A run's width includes its trailing spaces, so runs of 10 and 4 points with 3 points of
     * space after the second give a word 17 points wide.
     */
    void addRun(TextRun run) {
        runs.add(run);
        width += run.getWidth();
    }

    public ArrayList<TextRun> getRuns() {
        return runs;
    }

    public int getRunCount() {
        return runs.size();
    }

    public FormattedTextAreaStyle getStyle() {
        return style;
    }

    void setStyle(FormattedTextAreaStyle style) {
        this.style = style;
    }

    public float getWidth() {
        return width;
    }
}

/*
 * Collects the words of one laid-out line and tracks its width, character length and the largest
 * ascender and descender, counting text rise. finalizeLine turns these metrics and the style's
 * leading into a baseline and the start of the next line. calculatePlacement works out the word
 * spacing that justifies the line.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineLeadingType;
import com.dravomex.dynamicpdf.TextAlign;

import java.util.ArrayList;

/**
 * A laid-out line of formatted text: its words, width, vertical metrics and baseline offset
 * (from the top of the text), and the spacing used to justify it.
 */
public class Line {
    /** Baseline offset of the line when it was finalized; read for the first line of an area. */
    public float firstLineOffset;

    private FormattedTextArea area;
    private FormattedTextAreaStyle style;
    /**
     * When true, getMaximumWidth also subtracts the paragraph's first-line indent.
     */
    private boolean newParagraph;
    /**
     * When true, calculatePlacement leaves word spacing at zero even for justified text.
     */
    private boolean endParagraph;
    private boolean hardReturn;
    private WordList words = new WordList();
    private float width;
    private int length;
    private float ascender;
    private float descender;
    private float yOffset;
    private float wordSpacing;
    private float characterSpacing;

    /** The words of a line. */
    public static class WordList extends ArrayList<TextWord> {
        public int getCount() {
            return size();
        }
    }

    Line(FormattedTextArea area, FormattedTextArea sourceArea, FormattedTextAreaStyle style, boolean newParagraph) {
        this.area = area;
        this.style = style;
        this.newParagraph = newParagraph;
    }

    void addWord(TextWord word) {
        words.add(word);
        width += word.getWidth();
        for (TextRun run : word.getRuns()) {
            length += run.getLength();
            Font font = run.getStyle().getFont();
            float size = run.getStyle().font.size;
            // A positive rise lifts the run, so it adds to the ascender: a font ascender of 8 with
            // a rise of 4 gives 12.
            ascender = Math.max(ascender, font.getAscender(size) + Math.max(0.0F, run.getStyle().textRise));
            // A negative rise lowers the run, so its size is added to the descender: a descender
            // magnitude of 2 with a rise of -3 gives 5.
            descender = Math.max(descender, Math.abs(font.getDescender(size)) - Math.min(0.0F, run.getStyle().textRise));
        }
    }

    /**
     * Places the baseline below y and returns where the next line starts.
     */
    float finalizeLine(float y) {
        // A line with no words still takes height, using the metrics of the style's own font.
        if (words.isEmpty()) {
            Font font = style.getFont();
            ascender = font.getAscender(style.font.size);
            descender = Math.abs(font.getDescender(style.font.size));
        }
        float height;
        if (style.line.leadingType == LineLeadingType.EXACTLY) {
            height = style.line.leading;
            // The baseline sits one descender above the bottom of the fixed height: y 100, leading
            // 14 and descender 3 put the baseline at 111 and the next line at 114.
            yOffset = y + height - descender;
        } else {
            // Auto leading never falls below the font's default leading: ascender 9 and descender
            // 3 against a default of 14.4 give a height of 14.4, with the baseline at y + 9.
            height = Math.max(ascender + descender, style.getFont().getDefaultLeading(style.font.size));
            yOffset = y + ascender;
        }
        firstLineOffset = yOffset;
        return y + height;
    }

    /**
     * Computes the word spacing that justifies the line; lines ending a paragraph are not
     * stretched.
     */
    void calculatePlacement() {
        wordSpacing = 0.0F;
        characterSpacing = 0.0F;
        if (style.paragraph.align == TextAlign.JUSTIFY && !endParagraph && !words.isEmpty()) {
            int spaces = 0;
            for (TextWord word : words) {
                for (TextRun run : word.getRuns()) {
                    spaces += run.getSpaceCount();
                }
            }
            // The spaces of the line's last run are taken out of the count.
            ArrayList<TextRun> lastRuns = words.get(words.size() - 1).getRuns();
            TextRun last = lastRuns.get(lastRuns.size() - 1);
            spaces -= last.getSpaceCount();
            if (spaces > 0) {
                // Spreads the free width over the counted spaces, leaving out the trailing space
                // width: maximum 200, width 180, trailing 5 and 5 spaces give 25 / 5 = 5.
                wordSpacing = (getMaximumWidth() - (width - last.getTrailingSpaceWidth())) / spaces;
            }
        }
    }

    public WordList getWords() {
        return words;
    }

    public FormattedTextAreaStyle getStyle() {
        return style;
    }

    void setStyle(FormattedTextAreaStyle style, boolean firstLine) {
        this.style = style;
    }

    public float getMaximumWidth() {
        // Example: an area of 300 with left indent 20 and right indent 10 gives 270, or 255 with a
        // first-line indent of 15 on a new paragraph.
        float max = area.getWidth() - style.paragraph.leftIndent - style.paragraph.rightIndent;
        return newParagraph ? max - style.paragraph.indent : max;
    }

    public float getWidth() {
        return width;
    }

    public int getLength() {
        return length;
    }

    public float getAscender() {
        return ascender;
    }

    public float getDescender() {
        return descender;
    }

    public float getYOffset() {
        return yOffset;
    }

    public float getWordSpacing() {
        return wordSpacing;
    }

    public float getCharacterSpacing() {
        return characterSpacing;
    }

    public boolean getNewParagraph() {
        return newParagraph;
    }

    void setParagraphStart(boolean newParagraph) {
        this.newParagraph = newParagraph;
    }

    public boolean getEndParagraph() {
        return endParagraph;
    }

    void setEndParagraph(boolean endParagraph) {
        this.endParagraph = endParagraph;
    }

    public boolean getHardReturn() {
        return hardReturn;
    }

    void setHardReturn(boolean hardReturn) {
        this.hardReturn = hardReturn;
    }
}

/*
 * Wraps a character array into lines and draws them through a PageWriter. getLines builds the line
 * list on first use and caches it. Setters that change the text, font, size, width or indent clear
 * that cache. Height, leading and paragraph spacing only change line heights, which getLineHeight
 * computes on demand. Line offsets, fitting counts and overflow text all come from those heights.
 * drawLines places each baseline from them and applies alignment, justification, underline and
 * strike-through.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

/**
 * Text wrapped into lines for a font, font size and width. Paragraphs end at line breaks; lines
 * break where the font's line breaker allows. Lines are measured from the top: each takes the
 * leading, and the last line of each paragraph but the last adds the paragraph spacing.
 */
public class TextLineList {
    private Font font;
    private float fontSize;
    private char[] text;
    private float width;
    /**
     * Only getOverflowText uses this height; getLineCount takes its own.
     */
    private float height;
    private float leading;
    private boolean autoLeading = true;
    private float paragraphIndent;
    private float paragraphSpacing;
    private boolean structured;
    // start, length and paragraph-start flag (1 or 0) of each line
    private ArrayList<int[]> lines;

    public TextLineList(Font font, char[] text, float width, float height, float fontSize) {
        this.font = font;
        this.text = text;
        this.width = width;
        this.height = height;
        this.fontSize = fontSize;
    }

    /**
     * Glyph widths are in 1000 units per em, so two glyphs of width 500 at size 12 measure 12.
     */
    private float textWidth(int start, int end) {
        float sum = 0;
        for (int i = start; i < end; i++) {
            sum += font.getGlyphWidth(text[i]);
        }
        return sum * fontSize / 1000f;
    }

    private ArrayList<int[]> getLines() {
        if (lines != null) {
            return lines;
        }
        lines = new ArrayList<int[]>();
        LineBreaker breaker = font.getLineBreaker() != null ? font.getLineBreaker() : LineBreaker.getDefault();
        int paragraphStart = 0;
        // The test uses <=, so a line break at the very end starts one more empty paragraph, and
        // empty text still gives one empty line.
        while (paragraphStart <= text.length) {
            int paragraphEnd = paragraphStart;
            while (paragraphEnd < text.length && text[paragraphEnd] != '\n' && text[paragraphEnd] != '\r') {
                paragraphEnd++;
            }
            int start = paragraphStart;
            boolean first = true;
            // The do-while adds at least one line to every paragraph, so empty paragraphs keep
            // their height.
            do {
                float available = width - (first ? paragraphIndent : 0);
                int end = start;
                int lastBreak = -1;
                // The line grows while the next character still fits. lastBreak is the position
                // just after the latest allowed break.
                while (end < paragraphEnd && textWidth(start, end + 1) <= available) {
                    if (breaker.canBreakAfter(text, end)) {
                        lastBreak = end + 1;
                    }
                    end++;
                }
                // Taking at least one character lets a character wider than the line still
                // advance, so the loop ends. Text hello world with room for nine characters breaks
                // after the space, giving lines hello and world.
                if (end < paragraphEnd) {
                    // the next character does not fit: break at the last opportunity, else inside the word
                    end = lastBreak > start ? lastBreak : Math.max(end, start + 1);
                }
                // Trailing spaces are left out of the line's length, so they are neither drawn nor
                // counted for alignment. Spaces that open the next line are skipped below.
                int trimmed = end;
                while (trimmed > start && text[trimmed - 1] == ' ') {
                    trimmed--;
                }
                lines.add(new int[] {start, trimmed - start, first ? 1 : 0});
                start = end;
                while (start < paragraphEnd && text[start] == ' ') {
                    start++;
                }
                first = false;
            } while (start < paragraphEnd);
            // A CR followed by LF counts as one break, not two paragraphs.
            if (paragraphEnd + 1 < text.length && text[paragraphEnd] == '\r' && text[paragraphEnd + 1] == '\n') {
                paragraphEnd++;
            }
            paragraphStart = paragraphEnd + 1;
        }
        return lines;
    }

    // the paragraph spacing follows the last line of a paragraph
    private float getLineHeight(int index) {
        return getLeading() + (index + 1 < size() && getLines().get(index + 1)[2] == 1 ? paragraphSpacing : 0);
    }

    // the top of a line, from the top of the text
    public float getYOffset(int line) {
        float sum = 0;
        for (int i = 0; i < line && i < size(); i++) {
            sum += getLineHeight(i);
        }
        return sum;
    }

    // the text from the first line that does not fit in the height, or null when all lines fit
    public String getOverflowText() {
        int count = getLineCount(0, height);
        // The overflow runs from the start of the first line that does not fit to the end of the
        // text, line breaks included.
        return count < size() ? new String(text, getLines().get(count)[0], text.length - getLines().get(count)[0]) : null;
    }

    public int size() {
        return getLines().size();
    }

    public float getRequiredHeight(int start) {
        float sum = 0;
        for (int i = start; i < size(); i++) {
            sum += getLineHeight(i);
        }
        return sum;
    }

    // the number of lines from start that fit in the height
    public int getLineCount(int start, float height) {
        int count = 0;
        float used = 0;
        // Lines are counted greedily. Counting stops at the first line whose height, with any
        // paragraph spacing after it, would pass the limit.
        while (start + count < size() && used + getLineHeight(start + count) <= height) {
            used += getLineHeight(start + count);
            count++;
        }
        return count;
    }

    // Text with several paragraphs is tagged as structured content.
    public void checkStructure() {
        structured = false;
        for (char c : text) {
            structured |= c == '\n' || c == '\r';
        }
    }

    public boolean isStructured() {
        return structured;
    }

    public boolean hasLayoutAttributes() {
        return paragraphIndent != 0 || paragraphSpacing != 0 || !autoLeading;
    }

    public void draw(PageWriter writer, float x, float y, TextAlign align, Color color, boolean underline, boolean rightToLeft) {
        drawLines(writer, x, y, align, color, underline, 0, size(), rightToLeft, false, false);
    }

    public void draw(PageWriter writer, float x, float y, TextAlign align, Color color, boolean underline, int start, int count, boolean rightToLeft, boolean strikeThrough) {
        drawLines(writer, x, y, align, color, underline, start, count, rightToLeft, strikeThrough, false);
    }

    public void drawTagged(PageWriter writer, float x, float y, TextAlign align, Color color, boolean underline, boolean rightToLeft, StructureElement element, AttributeTypeList attributeTypes, AttributeClassList attributeClasses) {
        // Marked content is begun only when an element is given; the lines are drawn as tagged
        // either way.
        if (element != null) {
            element.beginMarkedContent(writer, this); // a cell's paragraph with layout attributes
        }
        drawLines(writer, x, y, align, color, underline, 0, size(), rightToLeft, false, true);
    }

    public void drawTagged(PageWriter writer, float x, float y, TextAlign align, Color color, boolean underline, int start, int count, boolean rightToLeft, boolean strikeThrough, StructureElement element, AttributeTypeList attributeTypes, AttributeClassList attributeClasses, boolean tagged) {
        drawLines(writer, x, y, align, color, underline, start, count, rightToLeft, strikeThrough, tagged);
    }

    private void drawLines(PageWriter writer, float x, float y, TextAlign align, Color color, boolean underline, int start, int count, boolean rightToLeft, boolean strikeThrough, boolean tagged) {
        float ascent = font.getAscender() * fontSize / 1000f;
        float[] lineX = new float[count];
        float[] lineWidth = new float[count];
        float[] baseline = new float[count];
        writer.setTextMode();
        writer.setFont(font, fontSize);
        writer.setFillColor(color);
        for (int i = 0; i < count && start + i < size(); i++) {
            int[] line = getLines().get(start + i);
            baseline[i] = y + getYOffset(start + i) - getYOffset(start) + ascent;
            float indent = line[2] == 1 ? paragraphIndent : 0;
            lineWidth[i] = textWidth(line[0], line[0] + line[1]);
            float space = width - indent - lineWidth[i];
            float wordSpacing = 0;
            // A line is the last of its paragraph when no line follows or the next one starts a
            // paragraph. JUSTIFY leaves such lines unstretched, while FULL_JUSTIFY stretches them
            // too.
            boolean lastOfParagraph = start + i + 1 >= size() || getLines().get(start + i + 1)[2] == 1;
            lineX[i] = x + indent;
            if (align == TextAlign.CENTER) {
                lineX[i] += space / 2;
            } else if (align == TextAlign.RIGHT || rightToLeft && align == TextAlign.LEFT) {
                lineX[i] += space;
            } else if (align == TextAlign.FULL_JUSTIFY || align == TextAlign.JUSTIFY && !lastOfParagraph) {
                int spaces = 0;
                for (int c = line[0]; c < line[0] + line[1]; c++) {
                    spaces += text[c] == ' ' ? 1 : 0;
                }
                // The spare width is spread over the spaces, so 6 points over 3 spaces gives word
                // spacing 2. A line with no spaces is not stretched.
                wordSpacing = spaces > 0 ? space / spaces : 0;
                // The stretched width is kept so underline and strike-through span the whole
                // justified line.
                lineWidth[i] += spaces > 0 ? space : 0;
            }
            writer.write_Tm(1, 0, 0, 1, lineX[i], baseline[i]);
            if (tagged) {
                if (wordSpacing != 0) {
                    writer.writeTaggedTJ(text, line[0], line[1], wordSpacing, rightToLeft);
                } else {
                    writer.writeTaggedTj(text, line[0], line[1], rightToLeft);
                }
            } else if (wordSpacing != 0) {
                writer.write_TJ(text, line[0], line[1], wordSpacing, rightToLeft);
            } else {
                writer.write_Tj_(text, line[0], line[1], rightToLeft);
            }
        }
        // Decoration is drawn after all the text, from the positions saved in the first loop. The
        // stroke width is 5% of the font size, which is 0.6 at size 12. The underline sits 0.1 of
        // the size past the baseline, and the strike-through sits 35% of the ascent back toward
        // the top.
        if (underline || strikeThrough) {
            writer.setGraphicsMode();
            writer.setStrokeColor(color);
            writer.setLineWidth(fontSize * 0.05f);
            for (int i = 0; i < count && start + i < size(); i++) {
                if (underline) {
                    writer.write_m_(lineX[i], baseline[i] + fontSize * 0.1f);
                    writer.write_l_(lineX[i] + lineWidth[i], baseline[i] + fontSize * 0.1f);
                    writer.write_S();
                }
                if (strikeThrough) {
                    writer.write_m_(lineX[i], baseline[i] - ascent * 0.35f);
                    writer.write_l_(lineX[i] + lineWidth[i], baseline[i] - ascent * 0.35f);
                    writer.write_S();
                }
            }
            writer.setTextMode();
        }
    }

    public String getText() {
        return new String(text);
    }

    public void setText(String text) {
        this.text = text.toCharArray();
        // Clearing the cached lines makes the next call rewrap the text.
        lines = null;
    }

    public void setFont(Font font) {
        this.font = font;
        lines = null;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        lines = null;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        lines = null;
    }

    /**
     * Height only limits getOverflowText, so the cached lines stay valid.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public boolean getAutoLeading() {
        return autoLeading;
    }

    public void setAutoLeading(boolean autoLeading) {
        this.autoLeading = autoLeading;
    }

    // the automatic leading is the font's ascender to descender distance
    public float getLeading() {
        // With ascender 900 and descender -200 at size 10, the automatic leading is (900 + 200) *
        // 10 / 1000 = 11.
        return autoLeading ? (font.getAscender() - font.getDescender()) * fontSize / 1000f : leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
        // Setting a leading turns automatic leading off until setAutoLeading(true) is called.
        this.autoLeading = false;
    }

    public float getParagraphIndent() {
        return paragraphIndent;
    }

    public void setParagraphIndent(float paragraphIndent) {
        this.paragraphIndent = paragraphIndent;
        // The indent narrows the first line of each paragraph, so the lines must be rewrapped.
        lines = null;
    }

    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    public void setParagraphSpacing(float paragraphSpacing) {
        // Paragraph spacing changes only line heights, so the cached lines stay valid.
        this.paragraphSpacing = paragraphSpacing;
    }
}

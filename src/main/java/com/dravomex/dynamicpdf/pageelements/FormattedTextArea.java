/*
 * Lays out a char array of styled text as lines inside a fixed-size rectangle and writes those
 * lines to a page as PDF text operators, handing the lines that do not fit to follow-on overflow
 * areas. refreshLayout builds a FormattedTextAreaLineList from the chars and style whenever the
 * layout has been invalidated or the style no longer equals the one last laid out. startLineIndex
 * and lineCount then pick the window of lines that fit this area's height. drawRotated writes
 * plain runs for untagged documents and sends tagged documents to writeContent. writeContent wraps
 * paragraphs and underlined or raised runs in structure elements and draws underlines as
 * artifacts. Overflow areas share the source's line list and chars, and much of the span and
 * tagging state lives in fields that the writing helpers read and update in turn.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeClass;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FloatHolder;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.StandardTagType;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.FontFamilyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a layout area for words and paragraphs with formatted text.
 */
public class FormattedTextArea extends RotatingPageElement implements IArea, ICoordinate, LayoutElement
{
    /**
     * Messages for the GeneratorException thrown by the guarded members: index 0 by
     * setText(String), 1 by getText, 2 by setWidth and 3 by setStyle.
     */
    private static String[] messages = {decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    private boolean styleApplied = false;
    /**
     * Index in the line list of the first line this area shows; 0 for an area built from text, and
     * the source's start plus its line count for an overflow area.
     */
    private int startLineIndex = 0;
    /**
     * Number of lines from startLineIndex that fit the current height; recomputed by refreshLayout
     * and setHeight.
     */
    private int lineCount = 0;
    private float requiredHeight = 0.0F;
    /**
     * Subtracted from each line's y offset when writing, so the first line of the window is
     * measured from this area's top rather than from the top of the whole text.
     */
    private float yOffset = 0.0F;
    /**
     * Cleared by setText, setStyle and setWidth so the next refreshLayout rebuilds the lines;
     * overflow areas set it true so they keep the shared lines.
     */
    private boolean layoutValid = false;
    private boolean isOverflowArea = false;
    private FontFamilyList fontFaces = new FontFamilyList();
    /**
     * Null until the first refreshLayout on an area built from text; overflow areas hold the same
     * list object as their source.
     */
    private FormattedTextAreaLineList lines = null;
    /**
     * In writeSpan, the line at which the current span's height counting starts; the private
     * overflow constructor seeds it with startLineIndex.
     */
    private int overflowStartLine = 0;
    /**
     * Text-matrix x recorded when a span or paragraph element opens, used by writeSpan as the left
     * edge of a span that continues from the middle of a line.
     */
    private float lastX = 0.0F;
    /**
     * y passed to the previous writeSpan call; 0 means no span has been written yet, which selects
     * the first-span placement in writeSpan.
     */
    private float spanY = 0.0F;
    /**
     * True while a Span structure element begun by beginSpan is still open and must be ended.
     */
    private boolean spanOpen = false;
    /**
     * Start index in chars of the open span, and the number of chars written into it;
     * writeTaggedRun adds to the length and writeSpan resets it to 0.
     */
    private int spanStart = 0;
    private int spanLength = 0;
    /**
     * Text rise of the previous span; beginSpan opens a new span when the next run's rise differs
     * from it.
     */
    private float lastTextRise = 0.0F;
    /**
     * Last x written with a Tm operator, compared before each reposition so an unchanged position
     * is not written again.
     */
    private float lastTmX = 0.0F;
    private VAlign vAlign = VAlign.TOP;
    /**
     * Set by writeContent when any line other than the last ends a paragraph; forces a separate
     * structure element per paragraph.
     */
    private boolean paragraphBreak = false;
    /**
     * Reused by writeContent: first it means some run anywhere is underlined or raised, later that
     * the paragraph being written has such a run.
     */
    private boolean hasTaggedContent = false;
    private StructureElement span = null;
    /**
     * While true, the next beginSpan opens a new span even if underline and rise are unchanged, so
     * each paragraph starts its own span.
     */
    private boolean newParagraph = true;
    /**
     * True when a paragraph-level element has been begun and still has to be ended by
     * writeContent.
     */
    private boolean tagged = false;
    /**
     * Set when this area's tag is not a structure element; the whole content is then enclosed in
     * that tag and per-span tagging is skipped.
     */
    private boolean tagArtifact = false;
    /**
     * Underline flag of the previous span, compared with each run's style in beginSpan.
     */
    private boolean underlined = false;
    private float width;
    /**
     * The text to lay out; overflow areas refer to the same array, and runs address it by start
     * index and length.
     */
    private char[] chars;
    /**
     * Copy of style taken at the last layout; refreshLayout compares it with style to detect a
     * style change.
     */
    private FormattedTextAreaStyle layoutStyle;
    private FormattedTextAreaStyle style;

    /**
     * Constructs a FormattedTextArea for an overflow area (internal use).
     * @param area a FormattedTextArea
     * @param height a float that indicates the height.
     */
    public FormattedTextArea(FormattedTextArea area, float height)
    {
        // The new area sits at the source's x and at y 0; unlike the private constructor,
        // overflowStartLine stays 0 and vAlign stays TOP.
        super(area.getX(), 0.0F, height);
        isOverflowArea = true;
        fontFaces = area.getFontFaces();
        width = area.getWidth();
        startLineIndex = area.getStartLineIndex() + area.getLineCount();
        lines = area.getLines();
        chars = area.chars;
        // Counted against this area's own height, which can differ from the source's.
        lineCount = lines.getLineCount(getHeight(), startLineIndex);
        requiredHeight = lines.getRequiredHeight(startLineIndex);
        // With this offset the first line's adjusted leading in the draw loops is its line y
        // offset minus itself plus its ascender, so it equals the ascender plus the vertical-align
        // offset, as for a top line.
        yOffset = area.getLines().getLine(startLineIndex).getYOffset() - area.getLines().getLine(startLineIndex).getAscender();
        layoutValid = true;
        // style and layoutStyle are the same object taken from the source, so refreshLayout finds
        // them equal and keeps the shared lines.
        style = layoutStyle = area.getStyle();
    }

    /**
     * Used by getOverflowFormattedTextArea after it has checked that overflow text exists, so
     * getLine(startLineIndex) is a real line.
     */
    private FormattedTextArea(FormattedTextArea area, float x, float y, float height)
    {
        super(x, y, height);
        isOverflowArea = true;
        fontFaces = area.getFontFaces();
        width = area.getWidth();
        startLineIndex = area.getStartLineIndex() + area.getLineCount();
        lines = area.getLines();
        chars = area.chars;
        lineCount = lines.getLineCount(getHeight(), startLineIndex);
        requiredHeight = lines.getRequiredHeight(startLineIndex);
        yOffset = area.getLines().getLine(startLineIndex).getYOffset() - area.getLines().getLine(startLineIndex).getAscender();
        layoutValid = true;
        style = layoutStyle = area.getStyle();

        // Seeds the span line counter at the first shown line and keeps the source's vertical
        // alignment.
        overflowStartLine = startLineIndex;
        vAlign = area.getVAlign();
    }

    /**
     * Constructs a FormattedTextArea with a <b>String</b> for the formatted text to render.
     *
     * @param text      Text to render within an area with formatted text.
     * @param x         A float that defines the x-coordinate within the container.
     * @param y         A float that defines the y-coordinate within the container.
     * @param width     A float that defines width of the formatted text area.
     * @param height    A float that defines the height of the formatted text area.
     * @param family    A FontFamily for the formatted text area.
     * @param size      A float that defines the font size of the formatted text area.
     * @param rtl       A boolean setting passed on to the FormattedTextAreaStyle.
     */
    public FormattedTextArea(String text , float x , float y , float width , float height,
                             FontFamily family , float size , boolean rtl)
    {
        // toCharArray throws NullPointerException for null text.
        this(text.toCharArray(), x, y, width, height, new FormattedTextAreaStyle(family , size , rtl));

    }

    /**
    * Constructs a FormattedTextArea with a <b>String</b> for the formatted text to render.
    *
    * @param text      Text to render within an area with formatted text.
    * @param x         A float that defines the x-coordinate within the container.
    * @param y         A float that defines the y-coordinate within the container.
    * @param width     A float that defines width of the formatted text area.
    * @param height    A float that defines the height of the formatted text area.
    * @param style The FormattedTextAreaStyle object for this FormattedTextArea.
    */
    public FormattedTextArea(String text , float x , float y , float width , float height,
                             FormattedTextAreaStyle style)
    {
        this(text.toCharArray() , x , y , width , height , style);

    }

    /**
     * Constructs a FormattedTextArea with a <b>char</b> array for the formatted text to render.
     *
     * @param text      Text to render within an area with formatted text.
     * @param x         A float that defines the x-coordinate within the container.
     * @param y         A float that defines the y-coordinate within the container.
     * @param width     A float that defines width of the formatted text area.
     * @param height    A float that defines the height of the formatted text area.
     * @param family    A FontFamily for the formatted text area.
     * @param size      A float that defines the font size of the formatted text area.
     * @param rtl       A boolean setting passed on to the FormattedTextAreaStyle.
     */
    public FormattedTextArea(char[] text , float x , float y , float width , float height, FontFamily family , float size , boolean rtl)
    {
        this(text , x , y , width , height, new FormattedTextAreaStyle(family, size, rtl));
    }
    /**
    * Constructs a FormattedTextArea with a <b>char</b> array for the formatted text to render.
    *
    * @param text      Text to render within an area with formatted text.
    * @param x         A float that defines the x-coordinate within the container.
    * @param y         A float that defines the y-coordinate within the container.
    * @param width     A float that defines width of the formatted text area.
    * @param height    A float that defines the height of the formatted text area.
    * @param style The FormattedTextAreaStyle object for this FormattedTextArea.
    */
    public FormattedTextArea(char[] text , float x , float y , float width , float height, FormattedTextAreaStyle style)
    {
        // Layout is deferred: lines stays null and layoutValid false until refreshLayout runs on
        // first use.
        super(x , y , height);
        this.chars = text;
        this.width = width;
        this.style = style;
    }

    // Counts the lines from startLine up to and including the end of its paragraph.
    private int countParagraphLines(int startLine)
    {
        int first = startLine;
        while (startLine < this.lineCount + this.startLineIndex)
        {
            Line line = lines.getLine(startLine);
            if (line.getHardReturn() || line.getEndParagraph())
            {
                return startLine - first + 1;
            }
            ++startLine;
        }
        return this.lineCount + this.startLineIndex - first + 1;
    }

    /**
     * Adds the bounding-box layout attributes of the current span element, then resets spanLength;
     * with no span it only resets the length.
     */
    private void writeSpan(int lineIndex, FormattedTextAreaStyle spanStyle, PageWriter writer , float y , int start , int length)
    {
        if (span != null)
        {
            int nextLine = lineIndex + 1;
            float spanX;
            boolean continued;
            // A span whose line counter differs from the next line starts at the area's left edge;
            // otherwise it continues from lastX on the same line and the counter moves on by two.
            if (nextLine != 0 && nextLine - overflowStartLine != 0)
            {
                continued = false;
                spanX = getX();
            }
            else
            {
                nextLine++;
                spanX = lastX;
                continued = true;
            }

            Font font = spanStyle.getFont();

            // One line height is the font's default leading at the style's size, used both for
            // stepping y and for the span's height.
            float lineHeight = font.getDefaultLeading(spanStyle.font.size);

            float spanY;
            // The first span of an area whose counter still equals its start line is placed at the
            // vertical-align offset below the area's top.
            if (this.spanY == 0.0F && overflowStartLine == getStartLineIndex())
            {
                spanY = lines.getVAlignOffset(vAlign, super.getHeight(), startLineIndex, lineCount) + getY();
            }
            else
            {
                spanY = y;
                if (this.spanY == 0.0F && overflowStartLine != 0)
                {
                    spanY -= lineHeight;
                }
                else
                {
                    spanY = this.spanY - lineHeight;
                }
            }

            float height;
            if (overflowStartLine == 0)
            {
                // Height is line height times the lines covered; e.g. counter 0 and lineIndex 2
                // give nextLine 3 and a height of 2 lines, while counter 2 and lineIndex 4 give 3
                // lines.
                height = lineHeight * (float) (nextLine - overflowStartLine - 1);
            }
            else
            {
                height = lineHeight * (float) (nextLine - overflowStartLine);
            }

            // The span's chars are copied only to be measured; start plus length must lie within
            // chars or arraycopy throws.
            char[] spanChars = new char[length];
            System.arraycopy(chars, start, spanChars, 0, length);

            float width = font.getTextWidth(spanChars , spanStyle.font.size);
            // A span is never reported wider than the area.
            if (width > getWidth())
            {
                width = getWidth();
            }
            span.addLayoutAttributes(spanStyle , this, writer, height , spanX, spanY , width);

            this.spanY = y;
            // The counter moves to the line after this span, or stays one back for a span that
            // continued mid-line.
            overflowStartLine = (continued ? nextLine - 1 : nextLine);
        }

        this.spanLength = 0;
    }

    /**
     * Copies each paragraph attribute object onto the element and adds each resolved paragraph
     * class with nameSuffix appended, e.g. class name P and suffix 7 become P7, so every element
     * gets its own class names.
     */
    private void applyAttributes(StructureElement spanElement, AttributeTypeList paragraphAttributes, AttributeClassList paragraphClasses, int nameSuffix)
    {
        int i;
        if (paragraphAttributes != null)
        {
            i = 0;
            if (i < paragraphAttributes.size())
            {
                do
                {
                    AttributeObject attribute = ((AttributeObject) paragraphAttributes.getAttributeType(i)).copy();
                    spanElement.getAttributeLists().add(attribute);
                    i++;
                } while (i < paragraphAttributes.size());
            }
        }

        if (paragraphClasses != null)
        {
            i = 0;
            if (i < paragraphClasses.size())
            {
                do
                {
                    AttributeClass attributeClass = (paragraphClasses.getAttributeClass(i)).resolve((HashMap) null);
                    attributeClass.setName(attributeClass.getName() + nameSuffix);
                    spanElement.getClasses().add(attributeClass);
                    i++;
                } while (i < paragraphClasses.size());
            }
        }
    }

    /**
     * Tagged writing path: decides how paragraphs and runs are wrapped in structure elements, then
     * writes each line's runs, underlines and span boxes in one pass.
     */
    private void writeContent(PageWriter writer)
    {
        // Layout must be current before lines, startLineIndex and lineCount are read below.
        refreshLayout();

        writer.setTextMode();

        boolean underlineOn = false;

        // Find paragraph breaks and underlined or raised text in all lines.
        for (int i = 0; i < lines.size(); ++i)
        {
            Line line = lines.getLine(i);
            if (i < lines.size() - 1 && (line.getHardReturn() || line.getEndParagraph()))
            {
                paragraphBreak = true;
            }

            if (!hasTaggedContent)
            {
                Iterator words = line.getWords().iterator();
                while (words.hasNext())
                {
                    Iterator runs = ((TextWord) words.next()).getRuns().iterator();
                    while (runs.hasNext())
                    {
                        TextRun run = (TextRun) runs.next();
                        if (0.0F != run.getStyle().textRise || run.getStyle().underline)
                        {
                            hasTaggedContent = true;
                            break;
                        }
                    }
                }
            }
        }

        // A single line never counts as a paragraph break.
        if (lines.size() == 1)
        {
            paragraphBreak = false;
        }

        AttributeTypeList paragraphAttributes = null;

        AttributeClassList paragraphClasses = null;

        StructureElement savedP = null;
        // Three cases: with no tag a new paragraph element is made; a structure-element tag is
        // reused and, when children are needed, prepares the attributes they copy; any other tag
        // is begun around the whole content.
        if (getTag() == null)
        {
            savedP = new StructureElement(TagType.getParagraph(), true);
        }
        else if (getTag().isStructureElement())
        {
            savedP = (StructureElement) getTag();
            savedP.setOrder(getTagOrder());
            if (paragraphBreak || hasTaggedContent)
            {
                savedP.prepareAttributes(writer , this, writer.getDocument().getStructureTree());
                paragraphAttributes = savedP.getAttributeTypeList();
                paragraphClasses = savedP.getAttributeClassList();
            }
        }
        else
        {
            getTag().beginTag(writer , this);
            tagArtifact = true;
        }

        StructureElement oldSpan = null;
        if (!tagArtifact)
        {
            // With paragraph breaks each paragraph gets a child element of the paragraph's tag
            // type; with neither breaks nor underline or rise, the paragraph element is begun once
            // and all runs go straight into it.
            if (paragraphBreak || hasTaggedContent)
            {
                if (paragraphBreak)
                {
                    oldSpan = new StructureElement((StandardTagType) savedP.getTagType() , true);
                    oldSpan.setParent(savedP);
                }

                if (!hasTaggedContent)
                {
                    newParagraph = false;
                }
            }
            else
            {
                savedP.beginTag(writer, this);
                tagged = true;
                newParagraph = false;
            }
        }

        // Reset here, then recomputed below for the first paragraph of the window alone, checking
        // only the first run of each word.
        hasTaggedContent = false;

        FormattedTextAreaStyle currentStyle = style;

        // Vertical-align offset of the window inside the area's height, added to every line's y.
        float box = (lines.getVAlignOffset(vAlign, super.getHeight(), startLineIndex, lineCount));

        // Placeholder so segment is never null before the first underlined run replaces it.
        UnderlineSegment segment = new UnderlineSegment(this, 0.0F, 0.0F, 0.0F, Grayscale.getBlack());

        // Look for underlined or raised text in the first paragraph.
        if (!tagArtifact)
        {
            for (int j = startLineIndex; j < lineCount + startLineIndex; ++j)
            {
                Line line = lines.getLine(j);
                Iterator it = line.getWords().iterator();
                while (it.hasNext())
                {
                    TextWord word = (TextWord) it.next();
                    if (0.0F != word.getRuns().get(0).getStyle().textRise || word.getRuns().get(0).getStyle().underline)
                    {
                        hasTaggedContent = true;
                        break;
                    }
                }

                if (line.getHardReturn() || line.getEndParagraph())
                {
                    break;
                }
            }
        }

        float adjustedLeading = 0.0F;
        float riseX = 0.0F;
        float underlineX = 0.0F;

        for (int i = startLineIndex; i < lineCount + startLineIndex; ++i)
        {
            Line line = lines.getLine(i);
            // Line position measured down from the area's top; the first line is always written,
            // and a later line stops the loop once it falls below the height.
            adjustedLeading = line.getYOffset() - yOffset + box;
            if (i != startLineIndex && adjustedLeading > getHeight())
            {
                break;
            }

            if (line.getWords().getCount() > 0)
            {
                line.calculatePlacement();
                FloatHolder off = new FloatHolder(0.0F);
                positionLine(writer, line, adjustedLeading + getY(), off);
                float x = off.value;
                // For a paragraph with no underline or rise, the paragraph's child element is
                // begun here with a box covering the paragraph's lines; the xref offset is raised
                // first so the class-name suffix is new.
                if (!hasTaggedContent && oldSpan != null && !tagArtifact)
                {
                    writer.getDocumentWriter().setXrefOffset(writer.getDocumentWriter().getXrefOffset() + 1);
                    oldSpan.beginTag(writer , null);
                    applyAttributes(oldSpan, paragraphAttributes, paragraphClasses, writer.getDocumentWriter().getXrefOffset());
                    int paragraphLines = countParagraphLines(i);
                    if (paragraphLines < 1)
                    {
                        paragraphLines = 1;
                    }

                    overflowStartLine = paragraphLines;
                    // The first line of the list is placed at the area's top; later paragraphs use
                    // their line position.
                    float currentY = i == 0 ? getY() : adjustedLeading;

                    oldSpan.addLayoutAttributes(currentStyle , this, writer , lines.getTextHeight(i, paragraphLines) , x, currentY , getWidth());
                    tagged = true;
                    hasTaggedContent = true;
                    newParagraph = false;
                }

                Iterator it = line.getWords().iterator();
                // runStart and runEnd hold a range of chars still to be written: a run that starts
                // exactly where the range ends extends it, e.g. runs at 0 length 5 and 5 length 3
                // become one write of 8 chars.
                int runStart = 0;
                ArrayList<UnderlineSegment> segments = null;
                int runEnd = 0;
                while (it.hasNext())
                {
                    Iterator runs = ((TextWord) it.next()).getRuns().iterator();
                    TextRun oldRun = null;
                    while (runs.hasNext())
                    {
                        TextRun run = (TextRun) runs.next();
                        // An underline segment opens where underlining turns on, offset by 0.1 of
                        // the font size with a line width of 0.05 of it, e.g. 1 and 0.5 at size
                        // 10; it closes at the current x less the previous run's trailing space.
                        if (underlineOn != run.getStyle().underline)
                        {
                            if (run.getStyle().underline)
                            {
                                if (segments == null)
                                {
                                    segments = new ArrayList<UnderlineSegment>();
                                }
                                segment = new UnderlineSegment(this, x, run.getStyle().font.size * 0.1F,
                                        run.getStyle().font.size * 0.05F, run.getStyle().font.color);
                                underlineX = x;
                            }
                            else
                            {
                                if (oldRun == null)
                                {
                                    segment.endX = x;
                                }
                                else
                                {
                                    segment.endX = x - oldRun.getTrailingSpaceWidth();
                                }
                                segments.add(segment);
                            }
                            underlineOn = run.getStyle().underline;
                        }

                        // The first range starts empty at 0, so a first run not starting at 0
                        // flushes nothing, since writeTaggedRun skips zero length.
                        if (runStart + runEnd == run.getStart())
                        {
                            runEnd += run.getLength();
                        }
                        else
                        {
                            // Before an underlined or raised range is written, the text position
                            // is moved back to where that range began if it differs from the last
                            // Tm.
                            if (runEnd > 0 && (currentStyle.underline || currentStyle.textRise != 0.0F))
                            {
                                if (currentStyle.underline && currentStyle.textRise != 0.0F)
                                {
                                    writer.write_Tm(riseX, getY() + adjustedLeading);
                                }
                                else if (currentStyle.underline && underlineX != lastTmX)
                                {
                                    writer.write_Tm(underlineX, getY() + adjustedLeading);
                                    lastTmX = underlineX;
                                }
                                else if (currentStyle.textRise != 0.0F && riseX != lastTmX)
                                {
                                    writer.write_Tm(riseX, getY() + adjustedLeading);
                                    lastTmX = riseX;
                                }
                            }

                            // Writes the finished range in the style of its first run;
                            // currentStyle changes only when a new range starts.
                            writeTaggedRun(writer, currentStyle, runStart, runEnd, line.getWordSpacing(), oldSpan, paragraphClasses, paragraphAttributes, savedP, i, adjustedLeading + getY());

                            // Drawing underlines leaves and re-enters text mode, so the text
                            // position is set again with Tm before more text follows.
                            if (currentStyle.underline && segments != null && segments.size() > 0)
                            {
                                drawUnderlines(writer, segments, adjustedLeading);

                                if (lastTmX != x)
                                {
                                    writer.write_Tm(x, getY() + adjustedLeading);
                                    lastTmX = x;
                                }

                                segments.clear();
                            }

                            if (runEnd > 0)
                            {
                                if (underlined != currentStyle.underline)
                                {
                                    underlined = currentStyle.underline;
                                }

                                if (currentStyle.underline)
                                {
                                    underlineX = x;
                                }
                            }

                            if (lastTextRise != currentStyle.textRise && runEnd > 0)
                            {
                                lastTextRise = currentStyle.textRise;
                                if (lastTmX != x)
                                {
                                    writer.write_Tm(x, getY() + adjustedLeading);
                                    lastTmX = x;
                                }
                            }

                            // Starts a new range at this run and remembers its start x for
                            // repositioning raised or underlined text.
                            runStart = run.getStart();
                            runEnd = run.getLength();
                            currentStyle = run.getStyle();
                            if (currentStyle.underline && currentStyle.textRise != 0.0F)
                            {
                                riseX = x;
                                underlineX = riseX;
                            }
                            else
                            {
                                riseX = x;
                            }
                        }

                        // x advances by the run's width; for justified lines also by character
                        // spacing per char and word spacing per space, e.g. 4 chars, 1 space,
                        // spacing 0.5 and 2 add 4.
                        x += run.getWidth();
                        if (line.getStyle().paragraph.align == TextAlign.JUSTIFY)
                        {
                            x += run.getLength() * line.getCharacterSpacing() + run.getSpaceCount() * line.getWordSpacing();
                        }

                        oldRun = run;
                    }
                }

                // An underline still open at the end of a line is closed there, so segments never
                // cross lines and the next line starts with underlining off.
                if (underlineOn)
                {
                    segment.endX = x;
                    segments.add(segment);
                    underlineOn = false;
                }

                if (currentStyle.underline && runEnd > 0 && lastTmX != underlineX)
                {
                    writer.write_Tm(underlineX, getY() + adjustedLeading);
                    lastTmX = underlineX;
                }

                // Flushes the last range of the line, which the loop above only writes when a
                // later non-adjacent run appears.
                writeTaggedRun(writer, currentStyle, runStart, runEnd, line.getWordSpacing(), oldSpan, paragraphClasses, paragraphAttributes, savedP, i, adjustedLeading + getY());
                if (runEnd > 0)
                {
                    if (underlined != currentStyle.underline)
                    {
                        underlined = currentStyle.underline;
                    }

                    if (lastTextRise != currentStyle.textRise)
                    {
                        lastTextRise = currentStyle.textRise;
                    }
                }

                if (segments != null && segments.size() > 0)
                {
                    drawUnderlines(writer, segments, adjustedLeading);
                }
            }

            // At a paragraph end the paragraph-level element is closed, and when more lines remain
            // in the window the open span is closed and a child element for the next paragraph is
            // prepared.
            if ((line.getEndParagraph() || line.getHardReturn()) && !tagArtifact)
            {
                if (tagged)
                {
                    writeSpan(i, currentStyle, writer, adjustedLeading + getY(), spanStart, spanLength);
                    Tag.endTag(writer);
                    tagged = false;
                }

                int id = i + 1;
                if (id < lineCount + startLineIndex)
                {
                    if (spanOpen)
                    {
                        writeSpan(i, currentStyle, writer, adjustedLeading + getY(), spanStart, spanLength);
                        Tag.endTag(writer);
                        spanOpen = false;
                    }

                    oldSpan = new StructureElement((StandardTagType) savedP.getTagType(), true);
                    lastX = lastTmX;
                    oldSpan.setParent(savedP);
                    newParagraph = true;
                    hasTaggedContent = false;

                    // Look for underlined or raised text in the next paragraph.
                    for (; id < lineCount + startLineIndex; id++)
                    {
                        Line nextLine = lines.getLine(id);
                        Iterator words = nextLine.getWords().iterator();
                        while (words.hasNext())
                        {
                            TextWord word = (TextWord) words.next();
                            if (0.0F != word.getRuns().get(0).getStyle().textRise || word.getRuns().get(0).getStyle().underline)
                            {
                                hasTaggedContent = true;
                                break;
                            }
                        }

                        if (nextLine.getHardReturn() || nextLine.getEndParagraph())
                        {
                            break;
                        }
                    }

                    // A next paragraph without underline or rise does not force a new span, and
                    // the remembered underline and rise are cleared.
                    if (!hasTaggedContent)
                    {
                        if (currentStyle.underline || (currentStyle.textRise > 0.0F))
                        {
                            underlined = false;
                            lastTextRise = 0.0F;
                        }

                        newParagraph = false;
                    }
                }
            }
        }

        writer.setCharacterSpacing(0.0F);
        // Closes whatever span or paragraph element the last line left open.
        if ((spanOpen || tagged) && !tagArtifact)
        {
            if (span != null)
            {
                writeSpan((lineCount + startLineIndex), currentStyle, writer, adjustedLeading + getY(), spanStart, spanLength);
            }
            Tag.endTag(writer);
        }

        if (tagArtifact)
        {
            Tag.endTag(writer);
        }

        // Text rise is reset so content written after this area is not raised.
        writer.setTextRise(0.0F);
    }

    /**
     * Sets the line's starting x: area x plus left indent, plus the first-line indent on a new
     * paragraph, shifted by the free space for centre or right, e.g. maximum width 200 and width
     * 150 add 25 or 50; the result is returned through tmX and stored in lastTmX.
     */
    private void positionLine(PageWriter writer, Line line, float y, FloatHolder tmX)
    {
        tmX.value = super.getX() + line.getStyle().paragraph.leftIndent;

        if (line.getNewParagraph())
        {
            tmX.value += line.getStyle().paragraph.indent;
        }

        switch (line.getStyle().paragraph.align.getValue())
        {
            case TextAlign.VAR_CENTER:
                tmX.value += (line.getMaximumWidth() - line.getWidth()) / 2.0F;
                break;
            case TextAlign.VAR_RIGHT:
                tmX.value += line.getMaximumWidth() - line.getWidth();
                break;
            default:
                break;
        }

        writer.setCharacterSpacing(line.getCharacterSpacing());
        writer.write_Tm(tmX.value, y);
        lastTmX = tmX.value;
    }

    /**
     * Sets fill colour, font and text rise for the next run.
     */
    private void applyStyle(PageWriter writer, FormattedTextAreaStyle textStyle)
    {
        if (!styleApplied)
        {
            styleApplied = true;
        }

        writer.setFillColor(textStyle.font.color);
        writer.setFont(textStyle.getFont(), textStyle.font.size);
        writer.setTextRise(textStyle.textRise);
    }

    /**
     * Zero-length ranges write nothing; a non-zero word spacing selects TJ, otherwise Tj.
     */
    private void writeRun(PageWriter writer, FormattedTextAreaStyle runStyle, int start, int len, float wordSpacing)
    {
        if (len > 0)
        {
            applyStyle(writer, runStyle);
            if (wordSpacing != 0.0F)
            {
                writer.write_TJ(chars, start, len, wordSpacing, false);
                return;
            }

            writer.write_Tj_(chars, start, len, false);
        }
    }

    /**
     * Like writeRun but through the tagged writer calls, after beginSpan has opened or reused a
     * span; the written length is added to spanLength so writeSpan can measure the span.
     */
    private void writeTaggedRun(PageWriter writer, FormattedTextAreaStyle runStyle, int start, int len, float wordSpacing, StructureElement oldSpan, AttributeClassList paragraphClasses,
                                AttributeTypeList paragraphAttributes, StructureElement savedSpan, int i, float y)
    {
        if (len > 0)
        {
            beginSpan(writer, runStyle, oldSpan, paragraphClasses, paragraphAttributes, savedSpan, i, y, start, len);
            if (wordSpacing != 0.0F)
            {
                writer.writeTaggedTJ(chars, start, len, wordSpacing, false);
            }
            else
            {
                writer.writeTaggedTj(chars, start, len, false);
            }

            spanLength += len;
        }
    }

    private void beginSpan(PageWriter writer, FormattedTextAreaStyle spanStyle, StructureElement oldSpan, AttributeClassList paragraphClasses, AttributeTypeList paragraphAttributes, StructureElement savedSpan, int i, float y, int start, int len)
    {
        if (!styleApplied)
        {
            styleApplied = true;
        }

        // A new span opens at a paragraph start or when underline or rise differ from the previous
        // span; outside an artifact tag the old span is first closed with its box computed from a
        // copy of the style carrying the previous underline and rise.
        if ((underlined != spanStyle.underline || newParagraph || lastTextRise != spanStyle.textRise) && !tagArtifact)
        {
            if (spanOpen)
            {
                FormattedTextAreaStyle prevStyle = new FormattedTextAreaStyle(spanStyle);
                prevStyle.underline = underlined;
                prevStyle.textRise = lastTextRise;
                writeSpan(i, prevStyle, writer, y , spanStart, spanLength);
                Tag.endTag(writer);
            }

            span = new StructureElement(TagType.getSpan(), true);
            DocumentWriter documentWriter = writer.getDocumentWriter();
            documentWriter.setXrefOffset(documentWriter.getXrefOffset() + 1);
            applyAttributes(span, paragraphAttributes, paragraphClasses, documentWriter.getXrefOffset());
            lastX = lastTmX;

            // The span is nested in the paragraph's child element when one exists, otherwise
            // directly in the paragraph element.
            if (oldSpan != null)
            {
                span.setParent(oldSpan);
                span.setIncludeDefaultAttributes(oldSpan.getIncludeDefaultAttributes());
            }
            else
            {
                span.setParent(savedSpan);
                span.setIncludeDefaultAttributes(savedSpan.getIncludeDefaultAttributes());
            }
            span.beginTag(writer , null);

            spanStart = start;
            spanOpen = true;
            newParagraph = false;
        }

        // Colour, font and rise are set for every run, whether or not a new span opened.
        writer.setFillColor(spanStyle.font.color);
        writer.setFont(spanStyle.getFont(), spanStyle.font.size);
        writer.setTextRise(spanStyle.textRise);
    }

    /**
     * Called by drawRotated; strokes each segment as a solid, butt-capped line at the line's y
     * plus the segment offset, then returns to text mode; an empty list strokes nothing but still
     * switches modes.
     */
    private void drawUnderlinesTagged(PageWriter writer, ArrayList<UnderlineSegment> segments, float y)
    {
        writer.setGraphicsMode();
        writer.setLineCap(LineCap.BUTT);
        writer.setLineStyle(LineStyle.getSolid());

        int i = 0;

        if (i <= segments.size() - 1)
        {
            do
            {
                UnderlineSegment segment = segments.get(i);
                writer.setStrokeColor(segment.color);
                writer.setLineWidth(segment.lineWidth);
                writer.write_m_(segment.startX , super.getY() + y + segment.offsetY);
                writer.write_l_(segment.endX , super.getY() + y + segment.offsetY);
                writer.write_S();
                i++;
            } while (i <= segments.size() - 1);
        }

        if (writer.getDocument().getTag() != null)
        {
            spanOpen = true;
        }
        writer.setTextMode();
    }

    // Draws the underlines as an artifact so they stay out of the tagged content.
    private void drawUnderlines(PageWriter writer, ArrayList<UnderlineSegment> segments, float adjustedLeading)
    {
        // The open marked content ends before drawing, and the strokes are enclosed in an artifact
        // so underlines stay out of the tagged text.
        writer.endMarkedContent();
        writer.setGraphicsMode();

        Artifact.begin(writer);
        writer.setLineCap(LineCap.BUTT);
        writer.setLineStyle(LineStyle.getSolid());

        int i = 0;

        if (i <= segments.size() - 1)
        {
            do
            {
                UnderlineSegment segment = segments.get(i);
                writer.setStrokeColor(segment.color);
                writer.setLineWidth(segment.lineWidth);
                writer.write_m_(segment.startX , super.getY() + adjustedLeading + segment.offsetY);
                writer.write_l_(segment.endX , super.getY() + adjustedLeading + segment.offsetY);
                writer.write_S();
                i++;
            } while (i <= segments.size() - 1);
        }

        writer.endMarkedContent();
        writer.setTextMode();
    }

    private void refreshLayout()
    {
        if (!layoutValid || !layoutStyle.equals(style))
        {
            layoutStyle = new FormattedTextAreaStyle(style);
            lines = new FormattedTextAreaLineList(this , this , chars , 0);
            startLineIndex = 0;
            yOffset = 0.0F;
            lineCount = lines.getLineCount(getHeight(), 0);
            requiredHeight = lines.getRequiredHeight(0);
            layoutValid = true;
        }
    }

    // Decodes an encoded message string.
    private static String decode(char[] cs)
    {
        int length = cs.length;
        for (int i = 0; length > i; i++)
        {
            char c = cs[i];
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 77;
                    break;
            }
            cs[i] = (char) (c ^ key);
        }
        return new String(cs).intern();
    }

    private static char[] prepare(String s)
    {
        char[] cs = s.toCharArray();
        if (cs.length < 2)
        {
            cs[0] ^= 0x4d;
        }
        return cs;
    }

    @Override
    public byte getElementType()
    {
        return 67;
    }

    @Override
    protected void onLayoutChanged(long changeFlags)
    {
    }

    /**
     * Indicates whether the paragraph being written contains underlined or raised text.
     */
    public boolean hasPendingSpan()
    {
        // Reflects the flag as writeContent last left it; false before any tagged write.
        return this.hasTaggedContent;
    }

    /**
     * Indicates whether a line other than the last one ends a paragraph.
     */
    public boolean hasParagraphBreakLine()
    {
        // Set by writeContent; false before any tagged write.
        return paragraphBreak;
    }

    @Override
    protected void drawRotated(PageWriter writer)
    {
        // Documents with a tag go through writeContent; the rest of this method writes plain runs
        // with no structure elements or artifacts.
        if (writer.getDocument().getTag() != null)
        {
            writeContent(writer);
            return;
        }

        refreshLayout();

        writer.setTextMode();

        FormattedTextAreaStyle currentStyle = style;

        // Same line positioning as writeContent: the vertical-align offset plus each line's offset
        // relative to the window's first line.
        float box = (lines.getVAlignOffset(vAlign, super.getHeight(), startLineIndex, lineCount));

        UnderlineSegment segment = new UnderlineSegment(this, 0.0F, 0.0F, 0.0F, Grayscale.getBlack());

        boolean underlineOn = false;

        for (int i = startLineIndex; i < lineCount + startLineIndex; i++)
        {
            Line line = lines.getLine(i);

            float adjustedLeading = line.getYOffset() - yOffset + box;
            if (i != startLineIndex && adjustedLeading > getHeight())
            {
                break;
            }

            if (line.getWords().getCount() > 0)
            {
                line.calculatePlacement();
                FloatHolder off = new FloatHolder(0.0F);

                positionLine(writer, line, getY() + adjustedLeading, off);

                float currentX = off.value;

                Iterator it = line.getWords().iterator();
                ArrayList<UnderlineSegment> segments = null;
                int runStart = 0;
                int runEnd = 0;

                while (it.hasNext())
                {
                    TextWord word = (TextWord) it.next();
                    Iterator runs = word.getRuns().iterator();
                    TextRun oldRun = null;

                    while (runs.hasNext())
                    {
                        TextRun run = (TextRun) runs.next();
                        if (underlineOn != run.getStyle().underline)
                        {
                            if (run.getStyle().underline)
                            {
                                if (segments == null)
                                {
                                    segments = new ArrayList<UnderlineSegment>();
                                }
                                segment = new UnderlineSegment(this, currentX, run.getStyle().font.size * 0.1F, run.getStyle().font.size * 0.05F, run.getStyle().font.color);
                            }
                            else
                            {
                                if (oldRun == null)
                                {
                                    segment.endX = currentX;
                                }
                                else
                                {
                                    segment.endX = currentX - oldRun.getTrailingSpaceWidth();
                                }
                                segments.add(segment);
                            }

                            underlineOn = run.getStyle().underline;
                        }

                        // Adjacent char ranges merge into one write, and the style switches only
                        // when a non-adjacent run starts a new range.
                        if ((runStart + runEnd) == run.getStart())
                        {
                            runEnd += run.getLength();
                        }
                        else
                        {
                            writeRun(writer, currentStyle, runStart, runEnd, line.getWordSpacing());

                            runStart = run.getStart();
                            runEnd = run.getLength();
                            currentStyle = run.getStyle();
                        }

                        currentX += run.getWidth();

                        if (line.getStyle().paragraph.align == TextAlign.JUSTIFY)
                        {
                            currentX += (run.getLength() * line.getCharacterSpacing() + run.getSpaceCount() * line.getWordSpacing());
                        }

                        oldRun = run;
                    }
                }

                // An underline open at the line's end is closed at the line's final x.
                if (underlineOn)
                {
                    segment.endX = currentX;
                    segments.add(segment);
                    underlineOn = false;
                }

                writeRun(writer, currentStyle, runStart, runEnd, line.getWordSpacing());

                // Segments exist once any run on the line was underlined; they are drawn after the
                // line's text.
                if (segments != null)
                {
                    drawUnderlinesTagged(writer, segments, adjustedLeading);
                }
            }
        }

        writer.setCharacterSpacing(0.0F);
        writer.setTextRise(0.0F);
    }

    /**
     * Returns the offset of the first line.
     */
    public float getFirstLineOffset()
    {
        refreshLayout();
        return lines.getLine(0).firstLineOffset;
    }

    /**
     * Returns the list of font families used by this area.
     */
    public FontFamilyList getFontFaces()
    {
        return fontFaces;
    }

    /**
     * A float that indicates the height of the <b>FormattedTextArea</b> element in points (float).
     * @see com.dravomex.dynamicpdf.pageelements.RotatingPageElement#getHeight()
     */
    @Override
    public float getHeight()
    {
        return super.getHeight();
    }

    protected int getLineCount()
    {
        return lineCount;
    }

    protected FormattedTextAreaLineList getLines()
    {
        return lines;
    }

    protected int getMaxSplitPointLine()
    {
        if (lineCount <= 1)
        {
            return startLineIndex;
        }
        else
        {
            int i = startLineIndex + lineCount - 2;

            if (!lines.getLine(i).getEndParagraph() && !lines.getLine(i).getStyle().paragraph.allowOrphanLines)
            {
                if (!lines.getLine(--i).getEndParagraph())
                {
                    if (!lines.getLine(--i).getEndParagraph())
                    {
                        return i + 1;
                    }
                }
            }

            return i;
        }
    }

    protected int getMinSplitPointLine()
    {
        if (!lines.getLine(startLineIndex).getStyle().paragraph.allowOrphanLines && !lines.getLine(startLineIndex).getEndParagraph())
        {
            if (lineCount > 1)
            {
                if (lineCount != 2 && !lines.getLine(startLineIndex + 1).getEndParagraph())
                {
                    if (lineCount != 3 && !lines.getLine(startLineIndex + 2).getEndParagraph())
                    {
                        return startLineIndex + 1;
                    }
                    return startLineIndex + 2;
                }
                return startLineIndex + 1;
            }
        }
        return startLineIndex;
    }

    /**
     * Returns a FormattedTextArea object that represents the overflow text that could not fit within the original FormattedTextArea.
     */
    public FormattedTextArea getOverflowFormattedTextArea()
    {
        // Uses this area's own position and height for the continuation.
        return getOverflowFormattedTextArea(super.getX() , super.getY() , getHeight());
    }

    /**
     * Returns a FormattedTextArea object that represents the overflow text that could not fit within the original FormattedTextArea.
     * @param x A float that defines the x-coordinate within the container.
     * @param y A float that defines the y-coordinate within the container.
     */
    public FormattedTextArea getOverflowFormattedTextArea(float x, float y)
    {
        return getOverflowFormattedTextArea(x, y, getHeight());
    }

    /**
     * Returns a FormattedTextArea object that represents the overflow text that could not fit within the original FormattedTextArea.
     * @param x A float that defines the x-coordinate within the container.
     * @param y A float that defines the y-coordinate within the container.
     * @param height A float that defines the height of this overflow FormattedTextArea.
     */
    public FormattedTextArea getOverflowFormattedTextArea(float x, float y, float height)
    {
        // Returns null when every line fits; otherwise the continuation carries this area's tag
        // and tag order so both parts belong to the same element.
        if (hasOverflowText())
        {
            FormattedTextArea overflowArea = new FormattedTextArea(this, x, y, height);
            overflowArea.setTag(getTag());
            overflowArea.setTagOrder(getTagOrder());
            return overflowArea;
        }

        return null;
    }

    /**
     * Returns the actual height required by the element.
     */
    public float getRequiredHeight()
    {
        // For an overflow area the height counts only the lines from its start line onwards.
        refreshLayout();
        return requiredHeight;
    }

    protected int getSplitPointLine(float yLocal)
    {
        // Converts a y in the container to a height below the area's top and returns the index of
        // the last line that fits, e.g. start 10 with 3 fitting lines gives 12.
        return startLineIndex + lines.getLineCountNoMin(yLocal - getY(), startLineIndex) - 1;
    }

    protected int getStartLineIndex()
    {
        return startLineIndex;
    }

    /**
     * The FormattedTextAreaStyle object applied to the <b>FormattedTextArea</b> element.
     */
    public FormattedTextAreaStyle getStyle()
    {
        return style;
    }

    /**
     * Returns the text in the FormattedTextArea. Throws a GeneratorException for an overflow area.
     */
    public String getText()
    {
        // An overflow area shares its source's chars, so reading the text is refused.
        if (isOverflowArea)
        {
            throw new GeneratorException(messages[1]);
        }
        return new String(chars);
    }

    /**
     * Gets a value that indicates the vertical alignment of the area. TOP is the default.
     */
    public VAlign getVAlign()
    {
        return vAlign;
    }

    /**
     * Returns the width of the FormattedTextArea in points (float).
     */
    @Override
    public float getWidth()
    {
        return width;
    }

    protected float getYOffset()
    {
        return yOffset;
    }

    /**
     * Indicates that there is text to overflow.
     */
    public boolean hasOverflowText()
    {
        refreshLayout();
        // True when the window ends before the list does, e.g. 20 lines with start 0 and 12
        // fitting.
        return (startLineIndex + lineCount) < lines.size();
    }

    @Override
    public void setHeight(float value)
    {
        // With a layout in place only the number of fitting lines is recounted; otherwise
        // refreshLayout counts them later.
        super.setHeight(value);
        if (layoutValid)
        {
            lineCount = lines.getLineCount(getHeight(), startLineIndex);
        }
    }

    /**
     * Sets the FormattedTextAreaStyle object applied to the FormattedTextArea element.
     * @param value A FormattedTextAreaStyle object that supplies styling to the FormattedTextArea.
     */
    public void setStyle(FormattedTextAreaStyle value)
    {
        // Refused for overflow areas, whose lines come from the source; any other area is laid out
        // again on next use.
        if (isOverflowArea)
        {
            throw new GeneratorException(messages[3]);
        }
        layoutValid = false;
        style = value;
    }

    /**
     * Sets the text in the FormattedTextArea. Throws a GeneratorException for an overflow area.
     */
    public void setText(String text)
    {
        if (isOverflowArea)
        {
            throw new GeneratorException(messages[0]);
        }
        layoutValid = false;
        chars = text.toCharArray();
    }

    @Override
    public void setText(char[] text)
    {
        // Stores the given array itself, so later changes to it show up in the next layout.
        layoutValid = false;
        chars = text;
    }

    /**
     * Sets a value that indicates the vertical alignment of the area. TOP is the default.
     */
    public void setVAlign(VAlign value)
    {
        // Layout is not invalidated; the alignment is read when lines are written.
        vAlign = value;
    }

    /**
     * Sets the width of the FormattedTextArea in points (float).
     */
    @Override
    public void setWidth(float value)
    {
        if (isOverflowArea)
        {
            throw new GeneratorException(messages[2]);
        }
        // Line breaking depends on width, so the lines are rebuilt on next use.
        layoutValid = false;
        width = value;
    }

}

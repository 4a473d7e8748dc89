/*
 * Turns a character array of marked-up text into a list of Line objects for a FormattedTextArea.
 * The constructor starts at pos and runs parse, which sends visible characters to setWord (which
 * hands '&' to setEntity and '<' to setTag) and whitespace to setSpace. Measured characters gather
 * in a segment; commitSegmentToWord makes it a TextRun of currentWord, commitWordToLine moves the
 * word onto currentLine, and addLine finalizes that line and advances yPosition. Tag handlers
 * replace style and keep stacks so that closing tags restore earlier values. Afterwards
 * getLineCount, getRequiredHeight and getVAlignOffset measure ranges of finished lines.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.LineLeadingType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Represents a list of Line objects.
 * 
 */
public class FormattedTextAreaLineList {

    private final FormattedTextArea area;
    /**
     * True until the first word is committed; commitWordToLine lets that word onto the line
     * without the remaining-width check when it has a single run.
     */
    private boolean firstWord=true;
    /**
     * Holds FontStyle values. The first font tag pushes the starting font as a base entry that
     * closing tags never remove, because they pop only while more than one entry is left.
     */
    private Stack fontStack = new Stack();
    /**
     * Uses the same base-entry rule as fontStack, for the ParagraphStyle values pushed by
     * paragraph tags.
     */
    private Stack paragraphStack = new Stack();
    /**
     * Uses the same base-entry rule, for line styles.
     */
    private Stack lineStyleStack = new Stack();
    /**
     * Created on the first superscript or subscript tag. Each entry is the exact rise or drop that
     * was applied, so the closing tag can undo it.
     */
    private Stack superStack = null;
    private Stack subStack = null;
    /**
     * Index of the next unread character. Every reader and handler advances it, and tag handlers
     * leave it for setTag to move past '>'.
     */
    private int pos=0;
    private FormattedTextArea sourceArea = null;
    private FormattedTextAreaStyle style = null;
    /**
     * Parsing works on this array in place: setSpace and setEntity overwrite characters, so the
     * array passed to the constructor is changed.
     */
    private char[] chars = null;
    private ArrayList lines = new ArrayList();
    private Font currentFont = null;
    private Line currentLine = null;
    private TextWord currentWord = null;
    private boolean newParagraph = true;
    /**
     * Set whenever bold, italic, underline, the font face or a closing font tag can change the
     * font, so currentCharWidth calls style.getFont again. Size changes need no flag, because the
     * width formula reads style.font.size directly.
     */
    private boolean fontStale = true;
    /**
     * Set when an entity resolved to a space, so commitSegmentToWord keeps that run even at the
     * start of a line, where collapsed spaces are dropped. It is reset when the word is committed.
     */
    private boolean spaceEntity = false;
    /**
     * Start index, character count and width of the visible characters measured since the last run
     * was made.
     */
    private int segmentStart=0;
    private int segmentChars=0;
    private float segmentWidth=0.0F;
    /**
     * Totals for the word being built, taken from the runs already added to currentWord.
     */
    private int wordChars = 0;
    private float wordWidth = 0.0F;
    /**
     * Spaces measured after the current segment; they join the same run as trailing spaces.
     */
    private int spaceCount = 0;
    private float spaceWidth = 0.0F;
    /**
     * Running vertical position. Each finalized line returns the next value, and paragraph spacing
     * before and after is added around it.
     */
    private float yPosition = 0.0F;
    float totalHeight = 0.0F;
    /**
     * The line that was current when the tag handled by case 82 in dispatchTag broke the line.
     * handleParagraphTag compares it with currentLine to see whether the paragraph directly
     * follows that break.
     */
    private Line lastLine = null;    

    /**
     * Initializes a new instance.
     * 
     */
    public FormattedTextAreaLineList(final FormattedTextArea area,
        final FormattedTextArea sourceArea,
        final char[] chars, final int pos) {

        this.area = area;
        this.sourceArea = sourceArea;
        this.chars = chars;
        this.pos = pos;

        // The style starts from the source area's style, and currentWord needs it because the
        // first Line is built from the word's style.
        style = new FormattedTextAreaStyle(sourceArea.getStyle());
        currentWord = new TextWord(area, style);        

        // With currentLine still null, this only creates the first Line, marked as a new
        // paragraph, before any text is parsed.
        addLine(false, true);
        parse();
    }

    /**
     * Returns the width of chars[pos] in the current style, so pos must be inside the array. Glyph
     * widths are in thousandths of the font size: a glyph width of 500 at size 12 gives 500 * 12 /
     * 1000 = 6. The font is fetched again only when fontStale is set.
     */
    private float currentCharWidth() {

        if (fontStale)
        {
            currentFont = style.getFont();

            fontStale = false;
        }

        return ((float)(currentFont.getGlyphWidth(chars[pos]))) *
            style.font.size / 1000.0F;
    }

    /**
     * Hashes chars[start, start + length) so that tag, attribute and entity names can be matched
     * against case values. Each character contributes its value modulo 32 as five bits, so letters
     * match in either case ('A' and 'a' both give 1). After every sixth character the 30-bit group
     * is XORed into the result and cleared, which keeps the shifts inside an int; a partial last
     * group is XORed in at the end. For example, "xy" gives 24 * 32 + 25 = 793.
     */
    private int hashRange(final int start, final int length) {

        int result = 0;
        int scale = 0;

        for (int looper = 0; length > looper; looper++)
        {
            scale = ((scale << 5) | (chars[start + looper] % 32));

            if ((looper % 6) == 5)
            {
                result ^= scale;

                scale = 0;
            }
        }

        return ((length % 6) != 0) ? (result ^ scale) : result;
    }
    
    /**
     * Ends the current line at an explicit break. The pending segment and word go onto the line
     * first, then addLine closes it, as the end of a paragraph when hardReturn is true. The next
     * segment starts after the character at pos, which is the break character itself.
     */
    private void breakLine(final boolean hardReturn) {

        commitSegmentToWord();
        commitWordToLine();

        addLine(true, hardReturn);

        segmentStart = (pos + 1);
    }

    private boolean isTagDelimiter(final byte b) {

        return ((b == 0x3E) || (b == 0x20) || (b == 0x3D));
    }    

    /**
     * Reached with pos just after '<' (and after '/' for a closing tag); it returns at once when
     * fewer than two characters remain. The hash of the name picks the handler: two case values
     * reach setBold, two reach setItalic, and an unmatched name is ignored. setTag skips whatever
     * remains of the tag.
     */
    private void dispatchTag(final boolean closing) {

        if ((pos + 1) >= chars.length)
        {
            return;
        }

        switch (readTagName())
        {
        case 9:
            {
                setItalic(!closing);

                break;
            }
        case 16:
            {
                handleParagraphTag(closing);

                break;
            }
        case 659111367:
            {
                setBold(!closing);

                break;
            }
        case 173:
            {                
                setItalic(!closing);

                break;
            }
        case 212436:
            {
                handleFontTag(closing);
                
                break;
            }
        case 402885:
            {
                handleLineTag(closing);

                break;
            }
        case 2:
            {
                setBold(!closing);

                break;
            }
        case 20144:
            {
                handleSuperscript(closing);

                break;
            }
        case 20130:
            {
                handleSubscript(closing);

                break;
            }
        case 21:
            {
                setUnderline(!closing);

                break;
            }
        // Breaks the line without ending the paragraph; only the opening form of the tag acts.
        case 82:
            {
                if (closing)
                {
                    break;
                }

                // When nothing has been placed on the current line, the line stops being a
                // paragraph start, because the break leaves it as an empty line.
                if ((currentLine.getWords().getCount() == 0) &&
                        (wordChars == 0))
                {
                    currentLine.setParagraphStart(false);
                }

                breakLine(false);

                // Recorded so that a paragraph tag which follows can tell it comes right after
                // this break.
                lastLine = currentLine;

                break;
            }
        default:
            {
                break;
            }
        }
    }

    /**
     * Looks past the next '>' and reports whether a line feed comes before the next visible
     * character. With preserveWhiteSpace on, tag handlers skip their own break when it does,
     * because setSpace will break on that line feed.
     */
    private boolean isFollowedByNewline() {

        int looper = pos;

        while ((looper < chars.length) && (chars[looper] != 0x3E))
        {
            ++looper;
        }

        ++looper;

        while ((looper < chars.length) && (chars[looper] <= 0x20))
        {
            if (chars[looper++] == 0x0A)
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Skips an attribute value that the handler does not read. It acts only when pos is on '='
     * with at least two characters after it. A quoted value leaves pos on its closing quote, which
     * atTagEnd then steps over; an unquoted value ends at a space, '/' or '>'.
     */
    private void skipAttribute() {

        if (((pos + 2) < chars.length) && (chars[pos] == 0x3D))
        {
            boolean quoted = false;
            boolean apos = false;

            ++pos;

            if (chars[pos] == 0x22)
            {
                ++pos;

                quoted = true;
            }
            else if (chars[pos] == 0x27)
            {
                ++pos;

                apos = true;
            }

            if (quoted)
            {
                while ((pos < chars.length) && (chars[pos] != 0x22))
                {
                    ++pos;
                }
            }
            else if (apos)
            {
                while ((pos < chars.length) && (chars[pos] != 0x27))
                {
                    ++pos;
                }
            }
            else
            {
                while (((pos < chars.length) && (chars[pos] != 0x20)) &&
                    ((chars[pos] != 0x2F) && (chars[pos] != 0x3E)))
                {
                    ++pos;
                }
            }
        }
    }
    /**
     * Opening tags read paragraph attributes into a new style and move the following text to a new
     * line; closing tags restore the enclosing paragraph style. Both use paragraphStack as a stack
     * with a permanent base entry.
     */
    private void handleParagraphTag(final boolean closing) {

        if (closing)
        {
            // Closing: one paragraph entry is dropped (never the base), the paragraph style is
            // taken from the new top, and the line ends as a paragraph end. The break is skipped
            // when whitespace is preserved and a line feed follows, since setSpace makes that
            // break. currentWord gets the restored style first, because addLine builds the next
            // Line from currentWord's style.
            style = new FormattedTextAreaStyle(style);

            if (paragraphStack.size() > 1)
            {
                paragraphStack.pop();
            }

            if (paragraphStack.size() > 0)
            {
                style.paragraph = (ParagraphStyle)paragraphStack.peek();
            }

            commitWordToLine();

            if (!style.paragraph.preserveWhiteSpace ||
                (style.paragraph.preserveWhiteSpace && !isFollowedByNewline()))
            {
                currentWord.setStyle(style);

                breakLine(true);
            }

            return;
        }

        // Set when the paragraph follows a line break and needs a break of its own.
        boolean forceBreak = false;

        // The paragraph follows the last line break with no break since. If both the previous and
        // the current line are empty, the current line simply becomes a paragraph start. If the
        // previous line has words and the current one is empty, the previous line becomes the
        // paragraph end, its spacingAfter is added, and the current line starts the new paragraph.
        // In any other case forceBreak asks for a break below.
        if (lastLine == currentLine)
        {
            if ((lines.size() > 1) && (((Line)lines.get(lines.size() -
                        2)).getWords().getCount() == 0) &&
                    (currentLine.getWords().getCount() == 0) &&
                    (wordChars == 0))
            {
                currentLine.setParagraphStart(true);
            }
            else if ((lines.size() > 1) && (((Line)lines.get(lines.size() -
                        2)).getWords().getCount() > 0) &&
                    (currentLine.getWords().getCount() == 0) &&
                    (wordChars == 0))
            {
                ((Line)lines.get(lines.size() - 2)).setEndParagraph(true);

                yPosition += ((Line)lines.get(lines.size() -
                            2)).getStyle().paragraph.spacingAfter;

                currentLine.setParagraphStart(true);
            }
            else
            {
                if ((lines.size() > 1) && (((Line)lines.get(lines.size() -
                            2)).getWords().getCount() == 0))
                {
                    if ((currentLine.getWords().getCount() > 0) || (wordChars > 0))
                    {
                        currentLine.setParagraphStart(true);
                    }
                }

                forceBreak = true;
            }
        }

        // On the first paragraph tag, the starting paragraph style is kept as the base entry.
        if (paragraphStack.size() == 0)
        {
            paragraphStack.push(style.paragraph);
        }

        style = new FormattedTextAreaStyle(style);        

        if (!atTagEnd())
        {
            // Reads name=value attributes until '>' or the end of the input. Each recognised name
            // hash sends its value to a reader that writes into style.paragraph; any other
            // attribute is skipped.
            while (true)
            {
                final int hashCode = readHashedName();

                switch (hashCode)
                {
                case 1451246:
                    {
                        readAlign();
                
                        break;
                    }
                case 690099417:
                    {
                        readSpacingBefore();

                        break;
                    }
                case 407979258:
                    {
                        readLeftIndent();

                        break;
                    }
                case 611432285:
                    {
                        readRightIndent();

                        break;
                    }
                case 667321232:
                    {
                        readAllowOrphanLines();
                
                        break;
                    }
                case 316806612:
                    {
                        readIndent();
                
                        break;
                    }
                case 104950243:
                    {
                        readPreserveWhiteSpace();

                        break;
                    }
                case 689167772:
                    {                    
                        readSpacingAfter();

                        break;
                    }
                default:
                    {
                        skipAttribute();                    

                        break;
                    }
                }

                if (atTagEnd())
                {
                    break;
                }
            }
        }

        // atTagEnd consumed any '/' just before '>', so chars[pos - 1] tells a self-closing tag
        // from an opening one.
        if (chars[pos - 1] != 0x2F)
        {
            // Opening tag: the paragraph style is pushed for the closing tag to return to. If the
            // current line is still empty, it takes the new style directly, and the flag tells
            // setStyle whether it is the only line. If text is pending or forceBreak was set, a
            // hard break starts the paragraph on a new line.
            paragraphStack.push(style.paragraph);
            
            if ((currentLine.getWords().getCount() < 1) &&
                    (segmentChars == 0) && (wordChars <= 0))
            {
                currentLine.setStyle(style, (size() == 1));
            }

            if ((wordChars > 0) || (currentLine.getWords().getCount() > 0) ||
                    forceBreak)
            {
                if (!style.paragraph.preserveWhiteSpace ||
                    (style.paragraph.preserveWhiteSpace &&
                    !isFollowedByNewline()))
                {
                    // With no pending word, the new line from the break is built from
                    // currentWord's style, so that word takes the paragraph style first.
                    if ((wordChars == 0) && (currentLine.getWords().getCount() > 0))
                    {
                        currentWord.setStyle(style);
                    }

                    breakLine(true);
                }
            }
        }
        else
        {
            // Self-closing: the attributes just read are replaced by the top of the stack, and the
            // line ends unless whitespace is preserved and a line feed follows.
            style.paragraph = (ParagraphStyle)paragraphStack.peek();

            if (!style.paragraph.preserveWhiteSpace ||
                (style.paragraph.preserveWhiteSpace && !isFollowedByNewline()))
            {
                breakLine(true);
            }
        }
    }

    /**
     * Uses the same stack scheme as paragraphs, for FontStyle values. A closing tag pops one entry
     * while more than one remains and then takes the top, so extra closing tags leave the base
     * font. An opening tag reads its attributes into the new style and pushes the result. A
     * self-closing tag reads them and then goes back to the top of the stack, so they have no
     * lasting effect.
     */
    private void handleFontTag(final boolean closing) {

        if (closing)
        {
            style = new FormattedTextAreaStyle(style);

            if (fontStack.size() > 1)
            {
                style.font = (FontStyle)fontStack.pop();
            }

            if (fontStack.size() > 0)
            {
                style.font = (FontStyle)fontStack.peek();

                fontStale = true;
            }

            return;
        }

        if (fontStack.size() == 0)
        {
            fontStack.push(style.font);
        }

        style = new FormattedTextAreaStyle(style);

        if (!atTagEnd())
        {
            while (true)
            {
                final int hashCode = readHashedName();

                switch (hashCode)
                {
                case 197733: // face
                    {
                        readFontFace();

                        break;
                    }
                case 632645: // size
                    {
                        readFontSizeKeyword();

                        break;
                    }
                case 552902102:
                    {
                        readFontSizeValue();

                        break;
                    }
                case 3650034: // color
                    {
                        readFontColor();

                        break;
                    }
                default:
                    {
                        skipAttribute();

                        break;
                    }
                }

                if (atTagEnd())
                {
                    break;
                }
            }
        }

        if (chars[pos - 1] != 0x2F)
        {                    
            fontStack.push(style.font);
        }
        else
        {
            style.font = (FontStyle)fontStack.peek();
        }
    }

    /**
     * Steps over whitespace, '/' and both quote characters, then reports whether pos is on '>' or
     * past the end. Because it consumes '/' and a value's closing quote, callers can loop name by
     * name and later test chars[pos - 1] for a self-closing tag.
     */
    private boolean atTagEnd() {

        while ((pos < chars.length) && ((chars[pos] < 0x21) ||
                (chars[pos] == '/') || (chars[pos] == 0x27) ||
                (chars[pos] == 0x22)))
        {
            ++pos;
        }

        if (pos >= chars.length)
        {
            return true;
        }

        return (chars[pos] == 0x3E);
    }

    /**
     * Skips leading whitespace and hashes the attribute name up to whitespace or '=', leaving pos
     * there for readValue or skipAttribute. When no name is found, as when pos is already on '=',
     * the length and the hash are 0, which matches no attribute case and falls through to
     * skipAttribute.
     */
    private int readHashedName() {

        int nameLength = 0;

        while ((pos < chars.length) && (chars[pos] < 0x21))
        {
            ++pos;
        }
        
        final int start = pos;

        while ((pos < chars.length) && (chars[pos] > 0x20) &&
                (chars[pos] != '='))
        {
            ++pos;

            ++nameLength;
        }        

        return hashRange(start, nameLength);
    }

    /**
     * Uses the same base-entry stack scheme, for line styles. An opening tag that is not
     * self-closing pushes the new line style and, when nothing has been placed on the current line
     * yet, applies it to that line. A self-closing tag restores the top entry.
     */
    private void handleLineTag(final boolean closing) {

        if (closing)
        {
            style = new FormattedTextAreaStyle(style);

            if (lineStyleStack.size() > 1)
            {
                lineStyleStack.pop();
            }

            if (lineStyleStack.size() > 0)
            {
                style.line = (FormattedTextAreaStyle.LineStyle)lineStyleStack.peek();
            }

            return;
        }

        if (lineStyleStack.size() == 0)
        {                    
            lineStyleStack.push(style.line);
        }

        style = new FormattedTextAreaStyle(style);

        if (!atTagEnd())
        {
            while (true)
            {
                final int hashCode = readHashedName();

                switch (hashCode)
                {
                case 405468971:
                    {
                        readLeadingType();

                        break;
                    }
                case 407933225:
                    {
                        readLeading();

                        break;
                    }
                default:
                    {
                        skipAttribute();

                        break;
                    }
                }

                if (atTagEnd())
                {
                    break;
                }
            }
        }

        if (chars[pos - 1] != 0x2F)
        {
            lineStyleStack.push(style.line);

            if (currentLine.getWords().getCount() < 1 && segmentChars == 0)
            {                        
                currentLine.setStyle(style, (size() == 1));
            }
        }
        else
        {
            style.line = (FormattedTextAreaStyle.LineStyle)lineStyleStack.peek();
        }
    }

    /**
     * Hashes the tag name, which ends at whitespace, '/' or '>'; pos is left on that character for
     * attribute parsing. An empty name hashes to 0, which no case in dispatchTag matches.
     */
    private int readTagName() {

        final int start = pos;

        int nameLength = 0;

        while ((pos < chars.length) && (chars[pos] > 0x20) &&
                (chars[pos] != 0x2F) && (chars[pos] != 0x3E))
        {
            ++pos;

            ++nameLength;
        }

        return hashRange(start, nameLength);
    }

    /**
     * Bold is set on a new style object, leaving unchanged the one already given to earlier runs.
     * fontStale makes currentCharWidth fetch the font again for the new setting.
     */
    private void setBold(final boolean enable) {
        
        style = new FormattedTextAreaStyle(style);
        style.bold = enable;
        fontStale = true;
    }

    /**
     * Paragraph readers write straight into style.paragraph of the style made for this tag.
     * readFloat throws NumberFormatException when the value is missing or not a number.
     */
    private void readSpacingBefore() {
        
        style.paragraph.spacingBefore = readFloat();
    }

    private void setItalic(final boolean enable) {
        
        style = new FormattedTextAreaStyle(style);
        style.italic = enable;
        fontStale = true;
    }

    private void readSpacingAfter() {
        
        style.paragraph.spacingAfter = readFloat();
    }

    private void setUnderline(final boolean enable) {        

        style = new FormattedTextAreaStyle(style);
        style.underline = enable;
        fontStale = true;
    }

    private void readIndent() {
        
        style.paragraph.indent = readFloat();
    }

    /**
     * Raises text by the value of either of two attributes or, when none is given or it is 0, by a
     * third of the font size: size 12 gives 4. The exact amount is pushed, so the closing tag
     * subtracts what was added even if the font size changed in between. A closing tag with
     * nothing pushed leaves textRise as it is.
     */
    private void handleSuperscript(final boolean closing) {

        if (superStack == null)
        {
            superStack = new Stack();
        }

        if (closing)
        {
            style = new FormattedTextAreaStyle(style);

            if (superStack.size() > 0)
            {
                style.textRise -= ((Float)superStack.pop()).floatValue();
            }

            return;
        }

        style = new FormattedTextAreaStyle(style);

        float rise = 0.0F;

        if (!atTagEnd())
        {
            while (true)
            {
                final int hashCode = readHashedName();

                switch (hashCode)
                {
                case 509824180:
                case 248468565:
                    {
                        rise = readFloat();

                        break;
                    }
                default:
                    {
                        skipAttribute();

                        break;
                    }
                }

                if (atTagEnd())
                {
                    break;
                }
            }
        }

        if (rise == 0.0F)
        {
            rise = style.font.size / 3.0F;
        }

        style.textRise += rise;

        superStack.push(new Float(rise));
    }

    private void readLeftIndent() {
        
        style.paragraph.leftIndent = readFloat();
    }

    /**
     * Mirrors handleSuperscript: textRise is lowered by the drop, and the pushed amount is added
     * back on closing, so nested subscripts each undo only their own drop.
     */
    private void handleSubscript(final boolean closing) {

        if (subStack == null)
        {
            subStack = new Stack();
        }

        if (closing)
        {
            style = new FormattedTextAreaStyle(style);

            if (subStack.size() > 0)
            {
                style.textRise += ((Float)subStack.pop()).floatValue();
            }

            return;
        }

        style = new FormattedTextAreaStyle(style);

        float drop = 0.0F;

        if (!atTagEnd())
        {
            while (true)
            {
                final int hashCode = readHashedName();

                switch (hashCode)
                {
                case 509824180:
                case 248468565:
                    {
                        drop = readFloat();

                        break;
                    }
                default:
                    {
                        skipAttribute();

                        break;
                    }
                }

                if (atTagEnd())
                {
                    break;
                }
            }
        }

        if (drop == 0.0F)
        {
            drop = style.font.size / 3.0F;
        }

        style.textRise -= drop;

        subStack.push(new Float(drop));
    }

    private void readRightIndent() {
                
        style.paragraph.rightIndent = readFloat();
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; any other value, including an
     * empty one, gives false.
     */
    private void readAllowOrphanLines() {
        
        style.paragraph.allowOrphanLines = Boolean.valueOf(readValue()).booleanValue();
    }

    private void readPreserveWhiteSpace() {
        
        style.paragraph.preserveWhiteSpace = Boolean.valueOf(readValue()).booleanValue();
    }

    /**
     * Compares the lowercased value with entries of keywords; a value that matches none leaves the
     * alignment as it was.
     */
    private void readAlign() {
        
        final String align = readValue().toLowerCase();

        if (align.equals(keywords[5]))
        {
            style.paragraph.align = TextAlign.LEFT;
        }

        if (align.equals(keywords[6]))
        {
            style.paragraph.align = TextAlign.RIGHT;
        }

        if (align.equals(keywords[4]))
        {
            style.paragraph.align = TextAlign.CENTER;
        }

        if (align.equals(keywords[3]))
        {
            style.paragraph.align = TextAlign.JUSTIFY;
        }                        
    }

    private void readLeading() {        
        
        style.line.leading = readFloat();
    }

    /**
     * The value is lowercased and compared with three entries of keywords; any other value leaves
     * the leading type unchanged.
     */
    private void readLeadingType() {

        final String leadingType = readValue().toLowerCase();

        if (leadingType.equals(keywords[2]))
        {
            style.line.leadingType = LineLeadingType.AUTO;
        }

        if (leadingType.equals(keywords[1]))
        {
            style.line.leadingType = LineLeadingType.AUTO;
        }

        if (leadingType.equals(keywords[0]))
        {
            style.line.leadingType = LineLeadingType.EXACTLY;
        }
    }

    /**
     * Maps an integer from 0 to 7 onto the sizes 6, 8, 10, 12, 14, 18, 24 and 36. Other integers
     * leave the size unchanged, and a non-integer value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void readFontSizeKeyword() {

        switch (readInt())
        {
        case 0:
            {
                style.font.size = 6.0F;

                break;
            }
        case 1:
            {
                style.font.size = 8.0F;
                
                break;
            }
        case 2:
            {
                style.font.size = 10.0F;

                break;
            }
        case 3:
            {
                style.font.size = 12.0F;

                break;
            }
        case 4:
            {
                style.font.size = 14.0F;

                break;
            }
        case 5:
            {
                style.font.size = 18.0F;

                break;
            }            
        case 6:
            {
                style.font.size = 24.0F;

                break;
            }
        case 7:
            {
                style.font.size = 36.0F;

                break;
            }
        }
    }

    private void readFontSizeValue() {

        style.font.size = readFloat();
    }

    /**
     * Five values select built-in families. Any other name is looked up in the source area's font
     * faces, and a null result leaves the face as it was. fontStale is set either way, so the next
     * width uses the family chosen.
     */
    private void readFontFace() {

        final String fontFamilyName = readValue().toLowerCase();    

        FontFamily familyClone = null;

        if (fontFamilyName.equals(keywords[10]))
        {
            style.font.face = FontFamily.getHelvetica();
        }
        else if (fontFamilyName.equals(keywords[11]))
        {
            style.font.face = FontFamily.getTimes();
        }
        else if (fontFamilyName.equals(keywords[9]))
        {
            style.font.face = FontFamily.getCourier();
        }
        else if (fontFamilyName.equals(keywords[8]))
        {
            style.font.face = FontFamily.getSymbol();
        }
        else if (fontFamilyName.equals(keywords[7]))
        {                                                    
            style.font.face = FontFamily.getZapfDingbats();
        }
        else
        {
            familyClone = sourceArea.getFontFaces().getFontFamily(fontFamilyName);
        }

        if (familyClone != null)
        {
            style.font.face = familyClone;
        }

        fontStale = true;
    }

    private void readFontColor() {
        
        style.font.color = Color.fromString(readValue());
    }

    /**
     * An empty or non-numeric value makes Float.valueOf throw NumberFormatException, which nothing
     * in this class catches.
     */
    private float readFloat() {

        return Float.valueOf(readValue()).floatValue();
    }

    private int readInt() {

        return Integer.valueOf(readValue()).intValue();
    }

    /**
     * Moves to the next '=', skips whitespace after it and returns the value: the text between
     * matching double or single quotes, or unquoted text up to a space, '/' or '>'. For size=3> it
     * returns "3" and leaves pos on '>', while a quoted value leaves pos on its closing quote.
     * With no '=' before the end, pos reaches the end and the result is empty. With '=' too close
     * to the end, pos steps past it and the result is empty.
     */
    private String readValue() {

        while ((pos < chars.length) && (chars[pos] != '='))
        {
            ++pos;
        }

        if (((pos + 2) < chars.length) && (chars[pos] == '='))
        {
            boolean quoted = false;
            boolean apos = false;

            ++pos;

            while ((pos < chars.length) && (chars[pos] <= 0x20))
            {
                ++pos;
            }

            if (chars[pos] == 0x22)
            {
                ++pos;

                quoted = true;
            }
            else if (chars[pos] == 0x27)
            {
                ++pos;

                apos = true;
            }

            int len = 0;

            final int start = pos;

            if (quoted)
            {
                while ((pos < chars.length) && (chars[pos] != 0x22))
                {
                    ++pos;

                    ++len;
                }
            }
            else if (apos)
            {
                while ((pos < chars.length) && (chars[pos] != 0x27))
                {
                    ++pos;

                    ++len;
                }
            }
            else
            {
                while ((pos < chars.length) && (chars[pos] != 0x20) &&
                        (chars[pos] != 0x2F) && (chars[pos] != 0x3E))
                {
                    ++pos;

                    ++len;
                }
            }
            
            return new String(chars, start, len);
        }

        if (((pos < chars.length) && (chars[pos] == '=')))
        {
            ++pos;
        }

        return "";
    }

        private static String decrypt(char[] chars) {

        for (int cnt = 0, xor = 0; chars.length > cnt; cnt++) 
        {
            switch (cnt % 5) 
            {
                case 0: xor = 0x5d; break;
                case 1: xor = 0x77; break;
                case 2: xor = 0x2a; break;
                case 3: chars[cnt] = (char)(chars[cnt] ^ 0x7d); continue;
                case 4: xor = 0x6a; break;
            }

            chars[cnt] = (char)(chars[cnt] ^ xor);
        }

        return new String(chars).intern();
    }

    private static char[] prepareKey(String key) {

        final char xorKey = ((char)0x6a);

        final char[] keyBytes = key.toCharArray();

        return (keyBytes.length < 2)
                ? new char[] {(char)(keyBytes[0] ^ xorKey)} : keyBytes;
    }

	private static String[] keywords = new String[] {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
                decrypt(prepareKey("")),
	};

    /**
     * Closes currentLine, if any, and appends a new Line built from currentWord's style. onStart
     * marks an explicit break: the line gets a hard return and ends its paragraph when
     * hardCarriage is set, and then spacingAfter is added and the next line starts a new
     * paragraph. Wrapping calls pass false and leave the line inside its paragraph. A line that
     * began a paragraph adds its spacingBefore before finalizeLine places it and returns the next
     * yPosition.
     */
    public void addLine(final boolean onStart, final boolean hardCarriage) {

        if (currentLine != null)
        {
            if (currentLine.getNewParagraph() && (lines.size() > 0))
            {
                yPosition += currentLine.getStyle().paragraph.spacingBefore;
            }

            if (onStart)
            {
                currentLine.setHardReturn(true);
                currentLine.setEndParagraph(hardCarriage);

                if (hardCarriage)
                {
                    newParagraph = true;
                }
            }

            yPosition = currentLine.finalizeLine(yPosition);

            if (onStart && hardCarriage)
            {
                 yPosition += currentLine.getStyle().paragraph.spacingAfter;
            }                
        }

        // newParagraph is used up here, so only the line right after a paragraph end starts a new
        // paragraph.
        currentLine = new Line(area, sourceArea, currentWord.getStyle(),
            newParagraph);

        lines.add(currentLine);

        newParagraph = false;
    }

    /**
     * Turns the measured segment and its trailing spaces into one TextRun of currentWord. A run
     * made only of collapsed spaces is dropped when nothing precedes it in the word or on the
     * line, unless it came from a space entity or whitespace is preserved, so lines do not begin
     * with spaces. The counters are cleared either way.
     */
    public void commitSegmentToWord() {

        if ((segmentChars == 0) && (spaceCount == 0))
        {
            return;
        }

        if ((segmentChars > 0) || (wordChars > 0) ||
                (currentLine.getLength() > 0) ||
                spaceEntity || style.paragraph.preserveWhiteSpace)
        {            
            currentWord.addRun(new TextRun(area, style, segmentStart,
                segmentChars, segmentWidth, spaceCount, spaceWidth));

            wordWidth += segmentWidth + spaceWidth;

            wordChars += segmentChars + spaceCount;
        }

        segmentWidth = 0.0F;
        segmentChars = 0;
        spaceWidth = 0.0F;
        spaceCount = 0;
    }

    /**
     * Moves currentWord onto currentLine, first starting a new line when the word is wider than
     * the space left. For example, with a maximum of 200, a line width of 150 and a word of 60, 60
     * > 50 starts a new line. The very first word skips this check when it has one run. The word
     * is always placed, even when it is wider than a whole line, and a new word starts with the
     * current style.
     */
    public void commitWordToLine() {

        if (wordChars == 0)
        {
            return;
        }

        if ((!firstWord || (currentWord.getRunCount() > 1)) &&
                (currentWord.getWidth() > (currentLine.getMaximumWidth() -
                currentLine.getWidth())))
        {
            addLine(false, false);
        }

        currentLine.addWord(currentWord);

        currentWord = new TextWord(area, style);

        wordWidth = 0.0F;
        wordChars = 0;

        firstWord = false;
        spaceEntity = false;
    }

    /**
     * Gets an iterator that iterates through the collection.
     * 
     * @return An <code>Iterator</code> object that can be used to
     * iterate through the collection.
     */
    public Iterator getInumerator() {

        return lines.iterator();
    }

    /**
     * Gets the element at the specified index.
     * 
     * @param index The zero-based index of the element to get.
     * 
     * @return The element at the specified index.
     */
    public Line getLine(final int index) {

        return (Line)lines.get(index);
    }

    /**
     * Gets the line count.
     */
    public int getLineCount(final float availableHeight, int index) {

        // Counts how many lines from index fit in availableHeight. Offsets run from the top of the
        // whole text, so for a later start the height is shifted by that line's top (yOffset minus
        // ascender); a line fits while its bottom, yOffset plus descender, stays below that
        // height. The local lines shadows the list field, which is why size() is used.
        float adjustedHeight = availableHeight;

        if (index != 0)
        {
            adjustedHeight += getLine(index).getYOffset() -
                getLine(index).getAscender();
        }

        int lines = 0;

        if (index >= size())
        {
            return 0;
        }

        // The first line is always counted.
        while ((index < size()) && ((lines == 0) ||
            (adjustedHeight > (getLine(index).getYOffset() +
                getLine(index).getDescender()))))
        {
            ++lines;

            ++index;
        }

        if (lines > 2)
        {
            if (!getLine(index - 1).getStyle().paragraph.allowOrphanLines)
            {
                if (getLine(index - 1).getNewParagraph() &&
                        !getLine(index - 1).getEndParagraph())
                {
                    --lines;

                    return lines;
                }

                if (getLine(index - 2).getNewParagraph() &&
                        ((index + 1) < size()))
                {
                    if (!getLine(index - 1).getEndParagraph() &&
                            getLine(index).getEndParagraph())
                    {
                        lines -= 2;

                        return lines;
                    }
                }

                if ((index > 2) && (size() > index))
                {
                    if (getLine(index).getEndParagraph())
                    {
                        --lines;
                    }
                }
            }
        }

        return lines;
    }

    public int getLineCountNoMin(final float availableHeight, int index) {

        // Counts and trims exactly as getLineCount does, except that the first line is not counted
        // unconditionally, so 0 is returned when even the first line does not fit.
        float adjustedHeight = availableHeight;

        if (index != 0)
        {
            adjustedHeight += getLine(index).getYOffset() -
                getLine(index).getAscender();
        }

        int lines = 0;

        if (index >= size())
        {
            return 0;
        }

        int pageLine = index;
        
        while ((pageLine < size()) &&
            (adjustedHeight > (getLine(pageLine).getYOffset() +
                getLine(pageLine).getDescender())))
        {
            ++pageLine;
            
            ++lines;
        }

        if (lines > 2)
        {
            if (!getLine(pageLine - 1).getStyle().paragraph.allowOrphanLines)
            {
                if (getLine(pageLine - 1).getNewParagraph() &&
                        !getLine(pageLine - 1).getEndParagraph())
                {
                    --lines;

                    return lines;
                }

                if (getLine(pageLine - 2).getNewParagraph() &&
                        ((pageLine + 1) < size()))
                {
                    if (!getLine(pageLine - 1).getEndParagraph() &&
                            getLine(pageLine).getEndParagraph())
                    {
                        lines -= 2;

                        return lines;
                    }
                }

                if ((pageLine > 2) && (size() > pageLine))
                {
                    if (getLine(pageLine).getEndParagraph())
                    {
                        --lines;
                    }
                }
            }
        }

        return lines;
    }
    
    public float getRequiredHeight(int index) {

        // Returns the height from the top of line index to the end of the text: yPosition minus
        // that line's top (yOffset minus ascender). The extra 0.001 makes the result strictly
        // larger, which matters because getLineCount counts a line only when the height strictly
        // exceeds its bottom. From index 0 with yPosition 100, the result is 100.001.
        if (index == 0)
        {
            return (yPosition + 0.001F);
        }

        return yPosition - getLine(index).getYOffset() +
            getLine(index).getAscender() + 0.001F;
    }
    
    /**
     * Gets the number of lines.
     * 
     * @return The number of lines.
     */
    public int getSize() {

        return lines.size();
    }

    /**
     * Gets the text height.
     *
     * @param index The index.
     * @param lines The number of lines.
     *
     * @return The text height.
     */
    public float getTextHeight(final int index, final int lines) {

        // Measures from the top of line index to the bottom of the last counted line. With a first
        // line at yOffset 10 and ascender 8 and a last line at yOffset 40 and descender 3, the
        // height is 30 + 3 + 8 = 41.
        return (getLine(index + lines - 1).getYOffset() -
            getLine(index).getYOffset()) +
            getLine(index + lines - 1).getDescender() +
            getLine(index).getAscender();
    }

    /**
     * Gets the vertical alignment offset.
     *
     * @param vAlign The vertical alignment.
     * @param height The height of the text area.
     * @param index The index to begin
     * @param lines The number of lines
     *
     * @return The vertical alignment offset.
     */
    public float getVAlignOffset(final VAlign vAlign, final float height,
        final int index, final int lines) {
        
        // Returns the offset that places the text inside height: value 3 gives all of the leftover
        // space, value 2 half of it, and any other value 0. With a height of 100 and a text height
        // of 40, that is 60 or 30.
        switch (vAlign.getValue())
        {
        case 3:
            {
                return height - getTextHeight(index, lines);
            }
        case 2:
            {
                return (height - getTextHeight(index, lines)) / 2.0F;
            }
        default:
            {
                return 0;
            }
        }
    }

    public void parse() {

        // Parses until every character is consumed, then commits whatever is still pending.
        while (pos < chars.length)
        {
            parseData();
        }

        commitSegmentToWord();
        commitWordToLine();

        // A last line with width is closed as a paragraph end. An empty last line left by a final
        // break is removed when another line exists, and yPosition goes back to the bottom of the
        // previous line; a lone empty line is kept.
        if (currentLine.getWidth() > 0.0F)
        {
            currentLine.setHardReturn(true);
            currentLine.setEndParagraph(true);

            if (currentLine.getNewParagraph() && (lines.size() > 0))
            {
                yPosition += currentLine.getStyle().paragraph.spacingBefore;
            }

            yPosition = currentLine.finalizeLine(yPosition);
        }
        else if (lines.size() > 1)
        {
            yPosition = ((Line)lines.get(lines.size() - 2)).getYOffset() +
                ((Line)lines.get(lines.size() - 2)).getDescender();

            lines.remove(lines.size() - 1);
        }
    }

    public void parseData() {

        // Visible characters start a word; spaces and control characters (0x20 or below) go to
        // setSpace.
        if (chars[pos] > 0x20)
        {
            setWord();
        }
        else
        {
            setSpace();
        }        
    }

    public void setEntity() {

        // Called with pos on '&'. The pending segment is committed and up to six characters are
        // scanned for ';'. If the input ends first, pos is left at the end and nothing is added.
        ++pos;

        int len = 0;

        commitSegmentToWord();

        final int start = pos;

        if (pos < chars.length)
        {
            while ((chars[pos] != ';') && (len < 6))
            {
                ++pos;

                ++len;

                if (pos >= chars.length)
                {
                    return;
                }
            }
        }

        boolean resolved = true;

        // Numeric form: the decimal digits between '#' and the terminator are accumulated, other
        // characters are skipped, and the code is written over the terminator. For "&#65;" the
        // digits 6 and 5 give 65, and the ';' becomes 'A'.
        if (chars[start] == '#')
        {
            int scale = 0;
            int charIndex = start + 1;
            final int value = charIndex + len - 1;

            while (charIndex < value)
            {
                if ((chars[charIndex] >= '0') && (chars[charIndex] <= '9'))
                {
                    scale = ((scale * 10) + (chars[charIndex] - '0'));
                }

                ++charIndex;
            }

            // Control characters keep the terminating character.
            if (scale >= 32)
            {
                chars[pos] = (char)scale;
            }
        }
        else
        {
            // Named form: the hash of the name picks the replacement character, which is written
            // over the terminator; a name that matches no case is left unresolved.
            switch (hashRange(start, len))
            {
            case 244:
                {
                    chars[pos] = '>';

                    break;
                }
            case 404:
                {
                    chars[pos] = '<';

                    break;
                }
            case 1456:
                {
                    chars[pos] = '&';

                    break;
                }
            case 579060:
                {
                    chars[pos] = '"';

                    break;
                }
            case 49651:
                {
                    chars[pos] = '\'';

                    break;
                }
            case 461424:
                {
                    chars[pos] = ' ';

                    spaceEntity = true;

                    break;
                }
            case 114201:
                {
                    chars[pos] = (char)169;

                    break;
                }
            case 653:
                {
                    chars[pos] = (char)8482;

                    break;
                }
            case 21562501:
                {
                    chars[pos] = (char)8482;

                    break;
                }
            case 18599:
                {
                    chars[pos] = (char)174;

                    break;
                }
            case 185935:
                {
                    chars[pos] = (char)8364;

                    break;
                }
            case 103892:
                {
                    chars[pos] = (char)162;

                    break;
                }
            case 17290692:
                {
                    chars[pos] = (char)163;

                    break;
                }
            case 25774:
                {
                    chars[pos] = (char)165;

                    break;
                }
            case 4263:
                {
                    chars[pos] = (char)176;

                    break;
                }
            default:
                {
                    resolved = false;

                    break;
                }
            }
        }

        // The replacement is measured as a one-character segment that starts at the overwritten
        // position, so the characters of the entity name are never shown. An entity directly after
        // it is handled at once.
        if (resolved)
        {
            segmentStart = pos;
            
            segmentWidth += currentCharWidth();
        
            ++segmentChars;

            ++pos;

            if (((pos + 1) < chars.length) && (chars[pos] == '&'))
            {
                if (((chars[pos + 1] > 0x20) && (chars[pos + 1] != '&')) &&
                    (chars[pos + 1] != '<'))
                {
                    setEntity();
                }
            }

            return;
        }

        // Unresolved: pos moves back from the terminator to the '&', which is then measured as an
        // ordinary character. For "&foo;", len is 3 and pos moves back 4 places.
        pos = pos - (1 + len);

        segmentStart = pos;

        segmentWidth += currentCharWidth();

        ++segmentChars;

        ++pos;
    }

    public void setSpace() {

        // Without preserved whitespace, a run of whitespace becomes one space: the first character
        // is overwritten with ' ' and measured, and the rest are skipped.
        if (!style.paragraph.preserveWhiteSpace)
        {
            chars[pos] = ' ';

            ++spaceCount;

            spaceWidth += currentCharWidth();

            ++pos;

            while ((pos < chars.length) && (chars[pos] < 0x21))
            {
                ++pos;
            }
        }
        else
        {
            // Set after a carriage return so that a following line feed does not break again.
            boolean nl=false;

            // With preserved whitespace, each line feed or carriage return makes a hard break, a
            // line feed straight after a carriage return only moves segmentStart on, and every
            // other whitespace character counts as a space.
            while ((pos < chars.length) && (chars[pos] < 0x21))
            {
                switch (chars[pos])
                {
                case '\n':
                    {
                        if (!nl)
                        {
                            breakLine(true);
                        }
                        else
                        {
                            ++segmentStart;
                        }

                        break;
                    }
                case '\r':
                    {
                        breakLine(true);

                        nl = true;

                        break;
                    }
                default:
                    {
                        ++spaceCount;

                        spaceWidth += currentCharWidth();

                        nl = false;

                        break;
                    }
                }

                ++pos;
            }
        }

        // Whitespace ends the word, so both the segment and the word are committed here.
        commitSegmentToWord();

        commitWordToLine();
    }

    public void setTag() {

        // Called with pos on '<'. Text before the tag is committed as a run so that it keeps the
        // style in force, and after the handler pos is moved past the closing '>'. A tag that
        // follows at once is handled by recursion, and the next segment starts after the tag.
        ++pos;

        commitSegmentToWord();

        if (((pos < chars.length) && (chars[pos] != '<'))
                || (chars[pos] != '>'))
        {
            if (chars[pos] == '/')
            {
                ++pos;

                dispatchTag(true);
            }
            else
            {
                dispatchTag(false);
            }

            while ((pos < chars.length) && (chars[pos] != 0x3E))
            {
                ++pos;
            }

            ++pos;
        }

        if ((((pos + 1) < chars.length) && (chars[pos] == '<')) &&
            ((chars[pos + 1] == '/') || ((chars[pos + 1] > 0x20) &&
            (chars[pos + 1] != '>') && (chars[pos + 1] != '<'))))
        {
            setTag();
        }

        segmentStart = pos;
    }

    public void setWord() {

        // Measures visible characters into the segment, handing entities to setEntity and tags to
        // setTag. After a tag it returns so that parse takes over again.
        segmentStart = pos;

        while ((pos < chars.length) && (chars[pos] > 0x20))
        {
            if (((chars[pos] == '&') && (pos + 1) < chars.length) &&
                ((chars[pos + 1] > 0x20) && (chars[pos + 1] != '&') &&
                (chars[pos + 1] != '<')))
            {
                setEntity();

                if ((pos >= chars.length) || (chars[pos] <= 0x20))
                {
                    return;
                }
            }
            
            if (((chars[pos] == '<') && ((pos + 1) < chars.length)) &&
                    ((chars[pos + 1] == '/') || ((chars[pos + 1] > 0x20) &&
                    (chars[pos + 1] != '>') && (chars[pos + 1] != '<'))))
            {
                setTag();

                return;
            }

            float width = currentCharWidth();

            // Splits a word that would be wider than a whole line: when the segment already has
            // characters and this one would pass the maximum line width, the part so far is
            // committed and the rest starts on a new line. With a maximum of 100, a segment of 98
            // and a character of 5, 103 > 100. Words that fit on a line but not in its remaining
            // space are moved by commitWordToLine instead.
            if ((segmentChars > 0) &&
                ((segmentWidth + width + currentWord.getWidth()) >
                currentLine.getMaximumWidth()))
            {
                commitSegmentToWord();
                
                commitWordToLine();

                addLine(false, false);
            
                segmentStart = pos;
            }

            segmentWidth += width;

            ++segmentChars;

            ++pos;
        }
    }

    /**
     * Gets the number of elements contained in the list.
     * 
     * @return The number of elements contained in the list.
     */
    public int size() {

        return lines.size();
    }
}

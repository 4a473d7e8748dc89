/*
 * Holds a paragraph's layout settings as public fields, with left alignment and zero or false for
 * everything else by default.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.TextAlign;

/**
 * Paragraph part of a FormattedTextAreaStyle: alignment, indents, spacing and white-space
 * handling.
 */
public class ParagraphStyle {
    public TextAlign align = TextAlign.LEFT;
    public boolean allowOrphanLines;
    public float indent;
    public float leftIndent;
    public float rightIndent;
    public float spacingBefore;
    public float spacingAfter;
    public boolean preserveWhiteSpace;

    /**
     * Copies all eight fields one by one, so later changes to the copy's fields leave this style
     * as it was.
     */
    ParagraphStyle copy() {
        ParagraphStyle copy = new ParagraphStyle();
        copy.align = align;
        copy.allowOrphanLines = allowOrphanLines;
        copy.indent = indent;
        copy.leftIndent = leftIndent;
        copy.rightIndent = rightIndent;
        copy.spacingBefore = spacingBefore;
        copy.spacingAfter = spacingAfter;
        copy.preserveWhiteSpace = preserveWhiteSpace;
        return copy;
    }
}

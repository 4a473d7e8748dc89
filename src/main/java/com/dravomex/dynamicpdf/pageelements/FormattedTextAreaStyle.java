package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.FontFamily;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineLeadingType;

/**
 * The style of formatted text: font, paragraph and line settings plus bold, italic, underline
 * and text rise. The copy constructor copies the parts, so a copy can be changed on its own.
 */
public class FormattedTextAreaStyle {
    public FontStyle font;
    public ParagraphStyle paragraph;
    public LineStyle line;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public float textRise;
    private boolean rightToLeft;

    /**
     * Leading of the lines: with AUTO the font's default leading, with EXACTLY the given value.
     */
    public static class LineStyle {
        public float leading;
        public LineLeadingType leadingType = LineLeadingType.AUTO;

        LineStyle copy() {
            LineStyle copy = new LineStyle();
            copy.leading = leading;
            copy.leadingType = leadingType;
            return copy;
        }
    }

    public FormattedTextAreaStyle(FontFamily family, float size, boolean rightToLeft) {
        font = new FontStyle(family, size, Grayscale.getBlack());
        paragraph = new ParagraphStyle();
        line = new LineStyle();
        this.rightToLeft = rightToLeft;
    }

    public FormattedTextAreaStyle(FormattedTextAreaStyle style) {
        font = style.font.copy();
        paragraph = style.paragraph.copy();
        line = style.line.copy();
        bold = style.bold;
        italic = style.italic;
        underline = style.underline;
        textRise = style.textRise;
        rightToLeft = style.rightToLeft;
    }

    /** The font of the family that matches bold and italic. */
    public Font getFont() {
        if (bold) {
            return italic ? font.face.getBoldItalic() : font.face.getBold();
        }
        return italic ? font.face.getItalic() : font.face.getRegular();
    }
}

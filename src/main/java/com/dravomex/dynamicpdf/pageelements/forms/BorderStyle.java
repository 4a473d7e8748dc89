package com.dravomex.dynamicpdf.pageelements.forms;

/**
 * The border of a form field widget (the <code>BS</code> entry): its width in points and its
 * style letter, 'S' solid, 'D' dashed, 'B' beveled, 'I' inset or 'U' underline.
 */
public class BorderStyle
{
    private int borderWidth = 1;
    private char type = 'S';

    public int getBorderWidth()
    {
        return borderWidth;
    }

    public char getType()
    {
        return type;
    }
}

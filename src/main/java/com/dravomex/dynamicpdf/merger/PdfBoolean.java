package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Standard <code>true</code> and <code>false</code> boolean tokens.
 */
public class PdfBoolean extends PdfObject {

    private int start;
    private int end;
    private int keywordEnd;
    private boolean value;

    PdfBoolean(byte[] buffer, int cursor) {
        super(buffer);
        start = cursor;
        value = (buffer[cursor] == 't');
        if (rtl) {
            cursor++;
        }
        while (buffer[cursor] != 'e') {
            cursor++;
        }
        this.keywordEnd = cursor + 1;
        this.end = skipTrailingWhiteSpace(keywordEnd);
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Write the content of the component to a <code>DocumentWriter</code>
     * Places the <code>true</code> or <code>false</code> keyword in the stream.
     * 
     */
    @Override
    public void draw(DocumentWriter writer) {
        if (isEnabled()) {
            writer.writeBoolean(value);
        }
    }

    /**
     * Gets the boolean value represented by the content.
     */
    public boolean getValue() {
        return value;
    }
}

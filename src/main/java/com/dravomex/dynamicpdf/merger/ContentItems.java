/*
 * Parses a bracketed PDF array from a shared byte buffer into a list of child objects, and writes
 * it back through a DocumentWriter. The parsing constructor steps past the opening bracket and
 * hands each item to PdfObject.parse. It resumes at that item's end until it reaches the closing
 * bracket, keeping offsets into the buffer. The copy constructor lets a subclass such as
 * BoundingBox take over an array that is already parsed.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A PDF array object whose content is a sequence of other objects.
 */
public class ContentItems extends PdfObject {

    private int start;
    private int end;
    private PdfObject[] items = new PdfObject[4];
    private int contentOffset;
    private int closeIndex;
    private ParseContext context;
    private int count = 0;

    protected ContentItems(ContentItems other) {
        super(other.getBuffer());
        this.context = other.context;
        this.start = other.start;
        this.end = other.end;
        this.contentOffset = other.contentOffset;
        this.closeIndex = other.closeIndex;
        // The item array is shared with the other instance, not copied.
        this.items = other.items;
        this.count = other.count;
    }

    ContentItems(ParseContext context, byte[] buffer, int cursor) {
        super(buffer);
        this.context = context;
        this.start = cursor;
        // The cursor starts on the opening bracket, so parsing begins one byte later;
        // contentOffset is measured from start.
        cursor = skipWhiteSpace(cursor + 1);
        this.contentOffset = cursor - start;

        if ((rtl) || (buffer[cursor] != ']')) {
            do {
                cursor = parseItem(cursor);
            } while (buffer[cursor] != ']');
        }
        this.closeIndex = cursor;
        this.end = skipTrailingWhiteSpace(cursor + 1);

    }

    /**
     * Parses the item at the cursor, growing the item array when full,
     * and returns the position after the item.
     */
    private int parseItem(int cursor) {
        // Grows the array fourfold when it is full, so capacity goes 4, 16, 64.
        if (count == items.length) {
            PdfObject[] oldItems = items;
            items = new PdfObject[oldItems.length * 4];
            System.arraycopy(oldItems, 0, items, 0, oldItems.length);
        }
        PdfObject item = PdfObject.parse(context, getBuffer(), cursor);
        items[count++] = item;
        return item.getEnd();
    }

    @Override
    public int getStart() {
        return start;
    }

    /**
     * There is no check against count: an index from count up to the array length returns null.
     */
    public PdfObject getItem(int index) {
        return items[index];
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void draw(DocumentWriter writer) {
        if (isEnabled()) {
            writer.writeArrayOpen();
            drawItems(writer);
            writer.writeArrayClose();
        } 
    }

    public void drawItems(DocumentWriter writer) {
        int i=0;
        if( rtl || i<count){
            do{
                items[i].draw(writer);
            }while(++i<count);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the backing array itself, whose length can exceed count; slots past count are null.
     */
    public PdfObject[] getItems() {
        return items;
    }

    public PdfObject[] getitems() {
        return items;
    }
}

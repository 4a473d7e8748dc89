/*
 * Models a clickable link annotation: drawLink converts the link's page rectangle into PDF
 * coordinates and adds the link to the page writer's annotations, and draw later writes the
 * annotation dictionary from that stored rectangle. drawLink has to run before draw, because draw
 * reads rect.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A link annotation over a rectangle of the page that runs an action when clicked.
 */
public class Link extends Resource {
    private float x;
    private float y;
    private float width;
    private float height;
    private Action action;
    private StructureElement tag;
    /**
     * Set only by drawLink; it holds two opposite corners as four numbers, in the order the Rect
     * array writes them.
     */
    private float[] rect;

    public Link(float x, float y, float width, float height, Action action) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.action = action;
    }

    public void setTag(StructureElement tag) {
        this.tag = tag;
    }

    /** Places the link on the writer's page: fixes its rectangle in PDF coordinates. */
    public void drawLink(PageWriter writer) {
        // The first corner comes from (x, y + height) and the second from (x + width, y), each
        // passed through the page's getPdfX and getPdfY.
        rect = new float[] {writer.getDimensions().getPdfX(x), writer.getDimensions().getPdfY(y + height),
                writer.getDimensions().getPdfX(x + width), writer.getDimensions().getPdfY(y)};
        writer.getAnnotations().add(this);
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Type");
        writer.writeName("Annot");
        writer.writeName("Subtype");
        writer.writeName("Link");
        writer.writeName("Rect");
        writer.writeArrayOpen();
        for (int i = 0; i < rect.length; i++) {
            writer.writeNumber(rect[i]);
        }
        writer.writeArrayClose();
        // A Border array of 0 0 0 has a border width of zero, so PDF viewers draw no frame around
        // the link.
        writer.writeName("Border");
        writer.writeArrayOpen();
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeArrayClose();
        writer.writeName("A");
        // The action writes the value of the A entry itself, inside this annotation's dictionary.
        action.draw(writer);
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }
}

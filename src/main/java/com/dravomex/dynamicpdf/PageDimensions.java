package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The dimensions of a page: its media box and the body drawn into.
 */
public class PageDimensions extends AreaDimensions {

    public PageDimensions(Dimensions mediaBox, Dimensions body) {
        super(mediaBox, body);
    }

    /**
     * Creates the dimensions of a page whose body is the media box less the margin on each side.
     */
    public PageDimensions(Dimensions mediaBox, float margin) {
        super(mediaBox, new Dimensions(mediaBox.getLeft() + margin, mediaBox.getTop() + margin,
                mediaBox.getRight() - margin, mediaBox.getBottom() - margin));
    }

    /**
     * Writes the page's boxes into the page dictionary.
     */
    void draw(DocumentWriter writer) {
        drawBox(writer, "MediaBox", getEdge());
    }

    static void drawBox(DocumentWriter writer, String key, Dimensions box) {
        writer.writeName(key);
        writer.writeArrayOpen();
        writer.writeNumber(box.getLeft());
        writer.writeNumber(box.getTop());
        writer.writeNumber(box.getRight());
        writer.writeNumber(box.getBottom());
        writer.writeArrayClose();
    }
}

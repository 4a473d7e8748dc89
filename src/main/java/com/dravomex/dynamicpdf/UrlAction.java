/*
 * Holds a URL and writes it as a PDF action dictionary of type URI, so a viewer opens that URL.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An action that opens a URL.
 */
public class UrlAction extends Action {
    private String url;

    public UrlAction(String url) {
        this.url = url;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeDictionaryOpen();
        // The first URI name is the value of S; the second is the key whose text value is the URL.
        writer.writeName("S");
        writer.writeName("URI");
        writer.writeName("URI");
        writer.writeText(url);
        writer.writeDictionaryClose();
    }
}

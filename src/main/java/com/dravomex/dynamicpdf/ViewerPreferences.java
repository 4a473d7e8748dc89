package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * How a viewer presents the document. Only preferences that differ from the
 * viewer's defaults are written to the catalog; none is set yet.
 */
public class ViewerPreferences {

    public ViewerPreferences() {
    }

    public void draw(DocumentWriter writer) {
    }
}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Page dimensions with the crop, bleed, trim and art boxes of an imported page
 * besides its media box; elements are placed in the user box.
 */
public class ExtendedPageDimensions extends PageDimensions {
    private Dimensions cropBox;
    private Dimensions bleedBox;
    private Dimensions trimBox;
    private Dimensions artBox;

    public ExtendedPageDimensions(Dimensions mediaBox, Dimensions cropBox, Dimensions bleedBox, Dimensions trimBox,
            Dimensions artBox, Dimensions userBox) {
        super(mediaBox, userBox);
        this.cropBox = cropBox;
        this.bleedBox = bleedBox;
        this.trimBox = trimBox;
        this.artBox = artBox;
    }

    @Override
    void draw(DocumentWriter writer) {
        super.draw(writer);
        drawBox(writer, "CropBox", cropBox);
        drawBox(writer, "BleedBox", bleedBox);
        drawBox(writer, "TrimBox", trimBox);
        drawBox(writer, "ArtBox", artBox);
    }
}

package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;

/**
 * What a cell's text is measured with: the font and the font size of its resolved style.
 */
class CellRenderInfo {
    private final Font font;
    private final float fontSize;

    CellRenderInfo(Font font, float fontSize) {
        this.font = font;
        this.fontSize = fontSize;
    }

    Font getTextMeasurer() {
        return font;
    }

    float getHeightLimit() {
        return fontSize;
    }
}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An action run by a link or an outline entry; it writes its action dictionary.
 */
public abstract class Action {

    protected Action() {
    }

    public abstract void draw(DocumentWriter writer);
}

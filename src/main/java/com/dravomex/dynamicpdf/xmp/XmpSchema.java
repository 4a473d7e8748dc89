package com.dravomex.dynamicpdf.xmp;

/** A schema of the XMP metadata; writes its properties as one description. */
public abstract class XmpSchema {

    protected XmpSchema() {
    }

    protected abstract void draw(XmpWriter writer);

    public boolean isPdfASchema() {
        return false;
    }
}

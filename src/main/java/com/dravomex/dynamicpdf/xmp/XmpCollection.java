package com.dravomex.dynamicpdf.xmp;

/** An XMP property value holding several items. */
public abstract class XmpCollection extends XmpDataType {

    XmpCollection() {
    }

    public abstract int size();

    public abstract int getSize();
}

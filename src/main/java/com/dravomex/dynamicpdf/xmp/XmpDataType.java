package com.dravomex.dynamicpdf.xmp;

/** A value of an XMP property that writes itself into the packet. */
public abstract class XmpDataType {
    static int mode;
    static int counter;

    XmpDataType() {
    }

    public abstract void draw(XmpWriter writer);
}

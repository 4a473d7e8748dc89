package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Enums;

/** The kind of an XMP array: an unordered bag or an ordered sequence. */
public final class XmpArrayKind extends Enums {
    public static final XmpArrayKind BAG = new XmpArrayKind(0);
    public static final XmpArrayKind SEQ = new XmpArrayKind(1);

    private XmpArrayKind(int value) {
        super(value);
    }
}

package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Major or minor set of tick marks or grid lines.
 */
public final class TokenKind extends Enums {
    public static final TokenKind MAJOR = new TokenKind(0);
    public static final TokenKind MINOR = new TokenKind(1);

    private TokenKind(int value) {
        super(value);
    }
}

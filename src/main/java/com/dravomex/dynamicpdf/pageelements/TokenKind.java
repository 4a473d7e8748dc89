package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * The token of a page number pattern segment; the values are the cases of
 * PageNumberPattern.renderWithOffset. LITERAL marks a segment of plain text.
 */
final class TokenKind extends Enums {
    static final TokenKind CURRENT_PAGE = new TokenKind(0);
    static final TokenKind TOTAL_PAGES = new TokenKind(1);
    static final TokenKind SECTION_TOTAL_PAGES = new TokenKind(2);
    static final TokenKind SECTION_PAGE = new TokenKind(3);
    static final TokenKind SECTION_PREFIX = new TokenKind(4);
    static final TokenKind LITERAL = new TokenKind(5);

    private TokenKind(int value) {
        super(value);
    }
}

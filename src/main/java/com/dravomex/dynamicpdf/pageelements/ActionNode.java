package com.dravomex.dynamicpdf.pageelements;

/**
 * A segment of a page number pattern: the literal text (start, length) in the pattern followed
 * by a token, written with a numbering type.
 */
class ActionNode {
    int start;
    int length;
    NumberingType numberingType;
    TokenKind kind;

    ActionNode(int start, int length) {
        this(start, length, NumberingType.NONE, TokenKind.LITERAL);
    }

    ActionNode(int start, int length, NumberingType numberingType, TokenKind kind) {
        this.start = start;
        this.length = length;
        this.numberingType = numberingType;
        this.kind = kind;
    }

    /** The style character of a token such as %%CP(i)%% picks the numbering type. */
    ActionNode(int start, int length, char style, TokenKind kind) {
        this(start, length, toNumberingType(style), kind);
    }

    private static NumberingType toNumberingType(char style) {
        switch (style) {
            case 'a':
                return NumberingType.ALPHABETIC_LOWER_CASE;
            case 'A':
                return NumberingType.ALPHABETIC_UPPER_CASE;
            case 'i':
                return NumberingType.ROMAN_LOWER_CASE;
            case 'I':
                return NumberingType.ROMAN_UPPER_CASE;
            default:
                return NumberingType.NUMERIC;
        }
    }
}

/*
 * Turns a page-number pattern such as "Page %%CP%% of %%TP%%" into the characters for one page.
 * The constructor scans the pattern once and splits it into ActionNode segments, each a run of
 * literal text optionally followed by one token. It also works out an estimated output length.
 * renderWithOffset then walks those segments in order, copying each literal run and appending the
 * number or section prefix its token stands for. The length estimate is a field that rendering can
 * enlarge, so later calls share it, and pos.value reports how many characters of the returned
 * array were actually written.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.NumberingFormatter;
import com.dravomex.dynamicpdf.ByteCursor;

import java.util.ArrayList;

class PageNumberPattern {
    /**
     * Source pattern; segments refer into it only by start index and length, so render copies
     * literal text straight from it.
     */
    private char[] pattern;
    private char[] buffer;
    /**
     * Ordered ActionNode list built by the constructor; render emits the segments in exactly this
     * order.
     */
    private ArrayList segments;
    /**
     * Estimated output size: the pattern length plus room reserved for lettered or roman tokens,
     * raised further by render for section prefixes and for numbers that overflow.
     */
    private int length;
    /**
     * Number of %%PR%% tokens; render adds one section prefix length per token to the output size.
     */
    private int pageRefCount;
    /**
     * Set only by %%ST%% tokens, with or without a style in parentheses.
     */
    private boolean hasSectionTokens;
    private final PageNumberingLabel label;
    /**
     * Replaced by a new formatter for every number token rendered.
     */
    private NumberingFormatter numberGenerator;

    PageNumberPattern(PageNumberingLabel label, char[] pattern) {
        this.segments = new ArrayList();
        this.length = 0;
        this.hasSectionTokens = false;
        this.pageRefCount = 0;
        this.numberGenerator = null;
        this.label = label;
        this.pattern = pattern;
        // Index of the first pattern character not yet assigned to a segment.
        int start = 0;

        // Splits the pattern into literal text and %%CP%%, %%TP%%, %%SP%%, %%ST%% and %%PR%% tokens;
        // a numbering style may be given in parentheses, as in %%CP(i)%%.
        for(int j = 1; j < pattern.length; ++j) {
            // Here j points at the second '%' of a "%%" pair, and each branch below inspects the
            // characters after it.
            if (pattern[j] == '%' && pattern[j - 1] == '%') {
                // Three percent signs in a row: text up to and including the second '%' becomes a
                // literal segment and the next one starts at the third, so one '%' is dropped; for
                // example "a%%%b" renders as "a%%b".
                if (j + 1 < pattern.length && pattern[j + 1] == '%') {
                    this.segments.add(new ActionNode(start, j - start));
                    ++j;
                } else if (j + 4 < pattern.length && pattern[j + 1] == 'C' && pattern[j + 2] == 'P') {
                    if (pattern[j + 3] == '%' && pattern[j + 4] == '%') {
                        // The literal length j - start - 1 stops before the first '%' of the
                        // opener. j += 5 moves just past the closing "%%", so the loop's ++j never
                        // pairs that closing '%' with a following one.
                        this.segments.add(new ActionNode(start, j - start - 1, NumberingType.NUMERIC, TokenKind.CURRENT_PAGE));
                        j += 5;
                    } else if (j + 7 < pattern.length && pattern[j + 3] == '(' && pattern[j + 5] == ')' && pattern[j + 6] == '%' && pattern[j + 7] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, pattern[j + 4], TokenKind.CURRENT_PAGE));
                        this.reserveTokenSpace(pattern[j + 4]);
                        j += 8;
                    } else {
                        // Anything else after "%%" is not a token, so its characters stay in the
                        // current literal run.
                        continue;
                    }
                } else if (j + 4 < pattern.length && pattern[j + 1] == 'T' && pattern[j + 2] == 'P') {
                    if (pattern[j + 3] == '%' && pattern[j + 4] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, NumberingType.NUMERIC, TokenKind.TOTAL_PAGES));
                        j += 5;
                    } else if (j + 7 < pattern.length && pattern[j + 3] == '(' && pattern[j + 5] == ')' && pattern[j + 6] == '%' && pattern[j + 7] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, pattern[j + 4], TokenKind.TOTAL_PAGES));
                        this.reserveTokenSpace(pattern[j + 4]);
                        j += 8;
                    } else {
                        continue;
                    }
                } else if (j + 4 < pattern.length && pattern[j + 2] == 'P' && pattern[j + 1] == 'S') {
                    if (pattern[j + 3] == '%' && pattern[j + 4] == '%') {
                        // Unstyled section tokens carry NumberingType.NONE rather than NUMERIC.
                        this.segments.add(new ActionNode(start, j - start - 1, NumberingType.NONE, TokenKind.SECTION_PAGE));
                        j += 5;
                    } else if (j + 7 < pattern.length && pattern[j + 3] == '(' && pattern[j + 5] == ')' && pattern[j + 6] == '%' && pattern[j + 7] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, pattern[j + 4], TokenKind.SECTION_PAGE));
                        this.reserveTokenSpace(pattern[j + 4]);
                        j += 8;
                    } else {
                        continue;
                    }
                } else if (j + 4 < pattern.length && pattern[j + 2] == 'T' && pattern[j + 1] == 'S') {
                    if (pattern[j + 3] == '%' && pattern[j + 4] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, NumberingType.NONE, TokenKind.SECTION_TOTAL_PAGES));
                        j += 5;
                        this.hasSectionTokens = true;
                    } else if (j + 7 < pattern.length && pattern[j + 3] == '(' && pattern[j + 5] == ')' && pattern[j + 6] == '%' && pattern[j + 7] == '%') {
                        this.segments.add(new ActionNode(start, j - start - 1, pattern[j + 4], TokenKind.SECTION_TOTAL_PAGES));
                        this.reserveTokenSpace(pattern[j + 4]);
                        j += 8;
                        this.hasSectionTokens = true;
                    } else {
                        continue;
                    }
                } else if (j + 4 < pattern.length && pattern[j + 1] == 'P' && pattern[j + 2] == 'R' && pattern[j + 3] == '%' && pattern[j + 4] == '%') {
                    // %%PR%% has no styled form; it only bumps pageRefCount so render can make
                    // room for the section prefix.
                    this.segments.add(new ActionNode(start, j - start - 1, NumberingType.NONE, TokenKind.SECTION_PREFIX));
                    j += 5;
                    ++this.pageRefCount;
                } else {
                    continue;
                }

                // Reached only after a token was recorded; the next literal run starts right after
                // it.
                start = j;
            }
        }

        // Text after the last token, or the whole pattern when no token matched, becomes a final
        // literal segment; an empty pattern yields no segments at all.
        if (start < pattern.length) {
            this.segments.add(new ActionNode(start, pattern.length - start));
        }

        // length already holds the reserves from styled tokens, so "%%CP(i)%%" gives 9 + 6 = 15.
        this.length += pattern.length;
        this.buffer = new char[this.length];
    }

    /**
     * Maps NumberingStyle values: 1 and 2 give lower and upper case letters, 3 and 4 lower and
     * upper case roman numerals, and any other value gives digits.
     */
    private NumberingType toNumberingType(NumberingStyle numberingStyle) {
        switch (numberingStyle.getValue()) {
            case 1:
                return NumberingType.ALPHABETIC_LOWER_CASE;
            case 2:
                return NumberingType.ALPHABETIC_UPPER_CASE;
            case 3:
                return NumberingType.ROMAN_LOWER_CASE;
            case 4:
                return NumberingType.ROMAN_UPPER_CASE;
            default:
                return NumberingType.NUMERIC;
        }
    }

    // Reserves extra room for numbers written as letters or roman numerals.
    private void reserveTokenSpace(char ch) {
        // Only 'A' and 'a' (two characters) and 'I' and 'i' (six characters) reserve room; any
        // other style character relies on render growing the array.
        switch (ch) {
            case 'A':
                this.length += 2;
                break;
            case 'a':
                this.length += 2;
                break;
            case 'I':
                this.length += 6;
                break;
            case 'i':
                this.length += 6;
                break;
            default:
        }
    }

    /**
     * Static form of usesSectionTokens; both read the flag that only %%ST%% tokens set.
     */
    static boolean hasSectionTokens(PageNumberPattern pageNumberPattern) {
        return pageNumberPattern.hasSectionTokens;
    }

    boolean usesSectionTokens() {
        return this.hasSectionTokens;
    }

    /**
     * Uses the section page number as the relative page number too.
     */
    char[] render(Section section, ByteCursor pos, int actualPageNumber, int sectionActualPageNumber, int sectionPageCount) {
        return this.renderWithOffset(section, pos, actualPageNumber, sectionActualPageNumber, sectionPageCount, sectionActualPageNumber);
    }

    /**
     * The returned array can be longer than the text, so callers must take the written length from
     * pos.value.
     */
    char[] renderWithOffset(Section section, ByteCursor pos, int actualPageNumber, int sectionActualPageNumber, int sectionPageCount, int relativePageNumber) {
        int offset = 0;
        // The prefix length times the number of %%PR%% tokens is added to the stored estimate,
        // which later renders start from. With no section, prefix tokens write nothing.
        if (section != null) {
            this.length += section.getPrefix().length() * this.pageRefCount;
        }

        char[] byteBuffer = new char[this.length];
        int count = this.segments.size();

        for(int j = 0; j < count; ++j) {
            ActionNode node = (ActionNode)this.segments.get(j);
            // Each segment's literal run is copied before its token, which keeps the pattern
            // order.
            System.arraycopy(this.pattern, node.start, byteBuffer, offset, node.length);
            offset += node.length;
            char[] token = null;
            // Cases 0 and 1 format actualPageNumber and sectionActualPageNumber in the node's own
            // style. Cases 2 and 3 format sectionPageCount and relativePageNumber. Case 4 copies
            // the section prefix and leaves token null.
            switch (node.kind.getValue()) {
                case 0:
                    this.numberGenerator = new NumberingFormatter(node.numberingType);
                    token = this.numberGenerator.getNumber(actualPageNumber);
                    break;
                case 1:
                    this.numberGenerator = new NumberingFormatter(node.numberingType);
                    token = this.numberGenerator.getNumber(sectionActualPageNumber);
                    break;
                case 2:
                    NumberingType numberingType = node.numberingType;
                    // A type value of 7 defers to the section's NumberingStyle, or to digits when
                    // section is null.
                    if (numberingType.getValue() == 7) {
                        if (section == null) {
                            numberingType = NumberingType.NUMERIC;
                        } else {
                            numberingType = this.toNumberingType(section.getNumberingStyle());
                        }
                    }

                    this.numberGenerator = new NumberingFormatter(numberingType);
                    token = this.numberGenerator.getNumber(sectionPageCount);
                    break;
                case 3:
                    NumberingType numberingType1 = node.numberingType;
                    if (numberingType1.getValue() == 7) {
                        if (section == null) {
                            numberingType1 = NumberingType.NUMERIC;
                        } else {
                            numberingType1 = this.toNumberingType(section.getNumberingStyle());
                        }
                    }

                    this.numberGenerator = new NumberingFormatter(numberingType1);
                    token = this.numberGenerator.getNumber(relativePageNumber);
                    break;
                case 4:
                    if (section != null) {
                        char[] sectionPrefixChars = section.getPrefix().toCharArray();
                        // The prefix relies on the room added for each %%PR%% token before the
                        // array was allocated.
                        System.arraycopy(sectionPrefixChars, 0, byteBuffer, offset, sectionPrefixChars.length);
                        offset += sectionPrefixChars.length;
                    }
            }

            if (token != null) {
                char[] temp;
                // A number that does not fit grows the array by token.length; the new size
                // is kept in this.length for later renders.
                if (offset + token.length > byteBuffer.length) {
                    // The new size is the old size plus the token length, which covers any offset
                    // up to the old size; for example, 10 characters with offset 8 and token "123"
                    // grow to 13.
                    temp = new char[token.length + byteBuffer.length];
                    System.arraycopy(byteBuffer, 0, temp, 0, byteBuffer.length);
                    byteBuffer = temp;
                    this.length = temp.length;
                }

                System.arraycopy(token, 0, byteBuffer, offset, token.length);
                offset += token.length;
            }
        }

        // offset counts the characters written, which is less than the array length when reserved
        // room went unused.
        pos.value = offset;
        return byteBuffer;
    }
}

/*
 * Renders page-number patterns and checks how tokens that cannot be filled are written.
 */
package com.dravomex.dynamicpdf.pageelements;

import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.ByteCursor;

import org.junit.Test;

public class PageNumberPatternTest {

    /**
     * render moves pos.value past the characters it writes, so only that prefix of the returned
     * array is output.
     */
    private static String render(String pattern) {
        ByteCursor pos = new ByteCursor(0);
        char[] text = new PageNumberPattern(null, pattern.toCharArray()).render(null, pos, 1, 1, 1);
        return new String(text, 0, pos.value);
    }

    @Test
    public void aStyledTokenCutShortAtTheEndStaysText() {
        // With no closing %% after the style, the token is copied as plain text.
        assertEquals("Page %%CP(i)", render("Page %%CP(i)"));
    }

    @Test
    public void aSectionPrefixTokenWithoutASectionWritesNothing() {
        assertEquals("Page -", render("Page %%PR%%-"));
    }
}

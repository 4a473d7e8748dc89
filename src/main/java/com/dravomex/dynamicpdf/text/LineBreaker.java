package com.dravomex.dynamicpdf.text;

/**
 * Decides where text may be broken into lines: after spaces, tabs and hyphens, and for the
 * universal breaker also before and after ideographic (CJK) characters.
 */
public class LineBreaker {
    private static LineBreaker latin = new LineBreaker(false);
    private static LineBreaker universal = new LineBreaker(true);
    private boolean breakIdeographs;

    private LineBreaker(boolean breakIdeographs) {
        this.breakIdeographs = breakIdeographs;
    }

    public static LineBreaker getDefault() {
        return latin;
    }

    public static LineBreaker getLatin() {
        return latin;
    }

    public static LineBreaker getUniversal() {
        return universal;
    }

    private static boolean isIdeograph(char c) {
        return c >= 0x2e80 && c <= 0x9fff || c >= 0xac00 && c <= 0xd7af || c >= 0xf900 && c <= 0xfaff || c >= 0xff00 && c <= 0xffef;
    }

    // whether a line may end after text[index]
    boolean canBreakAfter(char[] text, int index) {
        char c = text[index];
        if (c == ' ' || c == '\t' || c == '-' && index > 0 && text[index - 1] != ' ') {
            return true;
        }
        return breakIdeographs && (isIdeograph(c) || index + 1 < text.length && isIdeograph(text[index + 1]));
    }
}

package com.dravomex.dynamicpdf.xmp;

/** A text of a language alternative, with its language. */
class XmpLangEntry {
    private String lang;
    private String text;

    XmpLangEntry(String lang, String text) {
        this.lang = lang;
        this.text = text;
    }

    String getLang() {
        return lang;
    }

    String getText() {
        return text;
    }
}

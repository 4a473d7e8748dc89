/*
 * Holds one parsed key/value pair of a dictionary, chained to the next pair through a link set
 * within the package, so a dictionary can be walked from its first entry.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class DictionaryEntry {
    private NameToken key;
    private PdfObject value;
    private boolean enabled;
    private DictionaryEntry next;

    public NameToken getKey() {
        return key;
    }

    void setNext(DictionaryEntry value) {
        next = value;
    }

    public void setValue(PdfObject value) {
        this.value = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PdfObject getValue() {
        return value;
    }

    public DictionaryEntry getNext() {
        return next;
    }

    /**
     * A disabled entry writes nothing, which drops it from output without unlinking it from the
     * chain.
     */
    public void draw(DocumentWriter writer) {
        if (isEnabled()) {
            key.draw(writer);
            value.draw(writer);
        }

    }

    DictionaryEntry(ParseContext context, byte[] objectData,
                    int startPosition) {
        enabled = true;
        next = null;
        key = new NameToken(objectData, startPosition);
        // The value parse starts where the key token ends, so the key and value are read back to
        // back from the same bytes.
        value = PdfObject.parse(context, objectData,
                                       key.getEnd());
    }
}

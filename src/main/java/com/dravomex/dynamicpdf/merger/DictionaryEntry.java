package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class DictionaryEntry {
    private ActionEntry key;
    private DestinationObject value;
    private boolean enabled;
    private DictionaryEntry next;

    public ActionEntry getKey() {
        return key;
    }

    void setNext(DictionaryEntry value) {
        next = value;
    }

    public void setValue(DestinationObject value) {
        this.value = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DestinationObject getValue() {
        return value;
    }

    public DictionaryEntry getNext() {
        return next;
    }

    public void draw(DocumentWriter writer) {
        if (isEnabled()) {
            key.draw(writer);
            value.draw(writer);
        }

    }

    DictionaryEntry(DocumentContext2 context, byte[] objectData,
                    int startPosition) {
        enabled = true;
        next = null;
        key = new ActionEntry(objectData, startPosition);
        value = DestinationObject.parse(context, objectData,
                                       key.getTrimmedEnd());
    }
}

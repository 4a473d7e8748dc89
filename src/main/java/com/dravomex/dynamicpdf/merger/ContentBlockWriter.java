/*
 * Wraps a page entry as content and writes a reference for it: a direct reference when the writer
 * has a merger, else a resource reference if the entry is annotated, else null.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class ContentBlockWriter extends ContentBase {
    private PageEntry content;

    @Override
    public void drawReference(DocumentWriter writer) {
        // With the flag set, no branch returns, so every matching write runs in turn, null
        // included.
        boolean flag = PdfObject.flowFlag;
        if (writer.getMerger() != null) {
            content.writeReference(writer);
            if (!flag) {
                return;
            }
        }

        if (content.isAnnotated()) {
            content.writeResourceReference(writer);
            if (!flag) {
                return;
            }
        }

        writer.writeNull();
    }

    @Override
    ResourceFactory getContentType() {
        return this.content;
    }

    ContentBlockWriter(PageEntry content) {
        super(content.getEntries());
        this.content = content;
    }
}

package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

/** The Adobe PDF schema of the metadata: the producer and the keywords of the document. */
class XmpExtensions {

    XmpExtensions() {
    }

    void draw(XmpWriter writer) {
        writer.beginDescription("pdf", "http://ns.adobe.com/pdf/1.3/", "");
        if (writer.getProducer() != null) {
            writer.draw("<pdf:Producer>" + XmlEscaper.escape(writer.getProducer()) + "</pdf:Producer>\n");
        }
        if (writer.getKeywords() != null && writer.getKeywords().length() > 0) {
            writer.draw("<pdf:Keywords>" + XmlEscaper.escape(writer.getKeywords()) + "</pdf:Keywords>\n");
        }
        writer.endDescription();
    }
}

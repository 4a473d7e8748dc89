/*
 * Collects the XMP packet as text in one buffer, then writes it as a PDF stream object. Callers
 * open the packet with beginMetadata and add each schema's descriptions and values through
 * beginDescription, draw and endDescription. They close it with endMetadata, and only then call
 * draw with the DocumentWriter. The getters read the document's properties so that schemas can
 * fill their fields. Nothing checks this call order: text is appended exactly as received.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Builds the XMP packet of a document's metadata from the schemas' descriptions, and writes it
 * as the metadata stream object.
 */
public class XmpWriter {
    private static byte[] text_Metadata = { };
    private static byte[] text_XML = { };
    private Document document;
    private StringBuilder text = new StringBuilder();

    public XmpWriter(DocumentWriter writer) {
        this.document = writer.getDocument();
    }

    public void beginMetadata() {
        text.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n")
            .append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n")
            .append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n");
    }

    public void endMetadata() {
        text.append("</rdf:RDF>\n</x:xmpmeta>\n<?xpacket end=\"w\"?>");
    }

    // a top-level description: the schema's prefix and namespace, and the resource it is about
    public void beginDescription(String prefix, String namespace, String about) {
        // The about, prefix and namespace values are appended as given, with no XML escaping, so
        // they must already be valid inside a quoted attribute.
        text.append("<rdf:Description rdf:about=\"").append(about).append("\" xmlns:").append(prefix)
            .append("=\"").append(namespace).append("\">\n");
    }

    // a nested description, such as an item of a thumbnail array
    public void beginDescription(String prefix, String namespace) {
        text.append("<rdf:Description xmlns:").append(prefix).append("=\"").append(namespace).append("\">\n");
    }

    public void endDescription() {
        text.append("</rdf:Description>\n");
    }

    public void draw(String value) {
        text.append(value);
    }

    public void draw(boolean value) {
        // XMP booleans are written capitalized.
        text.append(value ? "True" : "False");
    }

    public String getAuthor() {
        return document.getAuthor();
    }

    public String getCreatorTool() {
        return document.getCreator();
    }

    public String getProducer() {
        return document.getProducer();
    }

    public Date getDate() {
        return document.getCreationDate();
    }

    public String getKeywords() {
        return document.getKeywords();
    }

    public String getTitle() {
        return document.getTitle();
    }

    public Page getPageSize() {
        // Returns the document's page at index 0 rather than a size value.
        return document.getPages().getPage(0);
    }

    public int getTotalPages() {
        return document.getPages().getSize();
    }

    // Writes the packet as a metadata stream object.
    public void draw(DocumentWriter writer) {
        byte[] bytes;
        try {
            // The Length entry counts UTF-8 bytes, not characters: a packet holding "é" has one
            // character but two bytes.
            bytes = text.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch only wraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(Resource.text_Type);
        writer.writeName(text_Metadata);
        writer.writeName(Resource.text_SubType);
        writer.writeName(text_XML);
        writer.writeName(Resource.text_Length);
        writer.writeInt(bytes.length);
        writer.writeDictionaryClose();
        // The stream is written without compression, and its length sits inline in the dictionary
        // rather than in a separate object.
        writer.writeStream(bytes, bytes.length);
        writer.writeEndObject();
    }
}

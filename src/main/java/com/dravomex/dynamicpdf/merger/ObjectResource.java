/*
 * Wraps a parsed PDF object as a resource that is written as one object, tagged with a resource
 * type that defaults to DEFAULT.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class ObjectResource extends Resource {

    private PdfObject content;
    private ResourceType resourceType = ResourceType.DEFAULT;

    public ObjectResource(PdfObject content) {
        this(content, ResourceType.DEFAULT);
    }

    public ObjectResource(PdfObject content, ResourceType type) {
        this.content = content;
        this.resourceType = type;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        content.draw(writer);
        writer.writeEndObject();

    }

    @Override
    public int getRequiredPdfObjects() {
        // One, matching the single begin/end object pair that draw writes around the content.
        return 1;
    }

    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }
    
    public PdfObject getContent() {
        return content;
    }
}

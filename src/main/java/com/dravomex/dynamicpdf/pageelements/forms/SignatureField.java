package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A signed signature field as written to the document: the field dictionary of the form's
 * signature field, whose value (<code>V</code>) is the signature object with the given number.
 * Document references that object from the certifying permissions.
 */
public class SignatureField extends Resource
{
    private com.dravomex.dynamicpdf.forms.SignatureField signature;
    private int reference;

    public SignatureField(com.dravomex.dynamicpdf.forms.SignatureField signature, int reference)
    {
        this.signature = signature;
        this.reference = reference;
    }

    /** Gets the form's signature field. */
    public com.dravomex.dynamicpdf.forms.SignatureField getSignature()
    {
        return signature;
    }

    /** Gets the object number of the signature object. */
    public int getReference()
    {
        return reference;
    }

    public void draw(DocumentWriter writer)
    {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("FT");
        writer.writeName("Sig");
        writer.writeName("T");
        writer.writeText(signature.getName());
        writer.writeName("V");
        writer.writeReference(reference);
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }
}

package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A text field as written to the document: a widget annotation on a page, merged with its field
 * dictionary when it stands alone. When several widgets share a name they become kids without a
 * name of a parent field (see createChild) that carries the field entries.
 */
public class FormFieldWidget extends FormField
{
    private String name;
    private TextField field;
    private float[] rect;
    private FormFieldWidget parent;
    private StructureElement structureTag;

    /**
     * Creates the widget of a text field. left and top are the PDF coordinates of the field's
     * top-left corner, right and bottom those of the opposite corner; width and height are the
     * field's size on the page; the widget is on the page with the given number.
     */
    public FormFieldWidget(String name, TextField field, float width, float height, float top, float left, float right, float bottom, int pageNumber)
    {
        super(name);
        this.name = name;
        this.field = field;
        this.rect = new float[] { Math.min(left, right), Math.min(bottom, top), Math.max(left, right), Math.max(bottom, top) };
    }

    private FormFieldWidget(String name, TextField field)
    {
        super(name);
        this.name = name;
        this.field = field;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    Font getFont()
    {
        return field == null ? null : field.getFont();
    }

    public void setStructureTag(StructureElement structureTag)
    {
        this.structureTag = structureTag;
    }

    /** Takes the field entries (flags, value, alignment, length) from the given text field. */
    public void applyField(TextField field)
    {
        this.field = field;
    }

    /**
     * Puts this widget under a new parent field of the same name, which replaces it in the list;
     * this widget keeps no name of its own. Returns the parent.
     */
    public FormFieldWidget createChild(FormFieldList list)
    {
        FormFieldWidget newParent = new FormFieldWidget(name, field);
        list.add(newParent);
        this.parent = newParent;
        this.name = "";
        newParent.getChildFields().add(this);
        return newParent;
    }

    /** Places the widget among the page's annotations. */
    public void write(PageWriter writer)
    {
        writer.getAnnotations().add(this);
    }

    public void draw(DocumentWriter writer)
    {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        if (rect != null)
        {
            writer.writeName("Type");
            writer.writeName("Annot");
            writer.writeName("Subtype");
            writer.writeName("Widget");
            writer.writeName("Rect");
            writer.writeArrayOpen();
            for (int i = 0; i < rect.length; i++)
            {
                writer.writeNumber(rect[i]);
            }
            writer.writeArrayClose();
            writer.writeName("F");
            writer.writeNumber(4);
        }
        if (parent != null)
        {
            writer.writeName("Parent");
            writer.writeReference(parent);
        }
        else if (field != null)
        {
            writer.writeName("FT");
            writer.writeName("Tx");
            writer.writeName("Ff");
            writer.writeNumber(field.buildFlags().getValue());
            writer.writeName("Q");
            writer.writeNumber(field.getAlign().getValue());
            if (field.getMaxLength() > 0)
            {
                writer.writeName("MaxLen");
                writer.writeNumber(field.getMaxLength());
            }
            if (field.getDefaultValue() != null)
            {
                writer.writeName("V");
                writer.writeText(field.getDefaultValue());
                writer.writeName("DV");
                writer.writeText(field.getDefaultValue());
            }
        }
        if (name.length() > 0)
        {
            writer.writeName("T");
            writer.writeText(name);
        }
        writeChildReferences(writer);
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }
}

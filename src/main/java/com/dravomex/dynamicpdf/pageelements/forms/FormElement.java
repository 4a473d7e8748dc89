package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * Base of the page elements that place an interactive form field on a page. The name may hold
 * the names of parent fields, separated as TextField splits it.
 */
public abstract class FormElement extends TaggablePageElement
{
    private String name;
    private float x;
    private float y;
    private float width;
    private float height;
    private int rotate;
    private boolean readOnly;

    protected FormElement(String name, float x, float y, float width, float height)
    {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getName()
    {
        return name;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    /** Gets the rotation of the field in degrees. */
    public int getRotate()
    {
        return rotate;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    /** Prepares the element for output before the page is drawn. */
    public abstract void prepare(PageWriter writer);

    /** Registers the font of the widget's field with the document's form, so that it is among the form's font resources. */
    protected void registerWidget(PageWriter writer, FormFieldWidget widget)
    {
        if (widget.getFont() != null)
        {
            writer.getDocument().getForm().getFontResources().add(widget.getFont());
        }
    }
}

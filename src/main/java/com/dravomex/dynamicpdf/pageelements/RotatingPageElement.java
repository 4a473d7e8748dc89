package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Base of the page elements placed by position and height (text areas, tables, charts). Drawing
 * requires the element's licence level from the document, then hands over to drawRotated.
 */
public abstract class RotatingPageElement extends TaggablePageElement {
    private float x;
    private float y;
    private float height;
    private int tagOrder;
    private int requiredLicenseLevel;

    protected RotatingPageElement(float x, float y, float height) {
        this.x = x;
        this.y = y;
        this.height = height;
    }

    protected abstract void drawRotated(PageWriter writer);

    @Override
    public void draw(PageWriter writer) {
        if (requiredLicenseLevel != 0) {
            writer.getDocument().requireLicense(requiredLicenseLevel);
        }
        drawRotated(writer);
    }

    /** Draws the element moved to the given position. */
    public void draw(PageWriter writer, float x, float y) {
        float oldX = this.x;
        float oldY = this.y;
        this.x = x;
        this.y = y;
        draw(writer);
        this.x = oldX;
        this.y = oldY;
    }

    /** The element's tag when it is a structure element. */
    @Override
    public StructureElement getTag() {
        return super.getTag() != null && super.getTag().isStructureElement() ? (StructureElement) super.getTag() : null;
    }

    public byte getElementType() {
        return 0;
    }

    public byte getPageElementType() {
        return getElementType();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public abstract float getWidth();

    public abstract void setWidth(float width);

    public int getTagOrder() {
        return tagOrder;
    }

    public void setTagOrder(int tagOrder) {
        this.tagOrder = tagOrder;
    }

    protected void setRequiredLicenseLevel(int level) {
        requiredLicenseLevel = level;
    }

    // Hooks for the subclasses that have the state: FormattedTextArea overrides setText(char[]) and
    // onLayoutChanged, Chart handleLongValue (those two overrides are empty). Nothing calls them, and
    // the base holds no text or layout of its own, so here they do nothing.
    protected void onLayoutChanged(long changeFlags) {
    }

    protected void handleLongValue(long value) {
    }

    public void setText(char[] text) {
    }
}

/*
 * Holds what every two-dimensional bar code shares: position, rotation angle, colour and module
 * width. The drawing, the symbol size and the module width in millimetres or mils are left to
 * subclasses. writeTagStart opens the bar code's marked content in a tagged document.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * Base of the two-dimensional bar codes: position, rotation, colour and the X dimension (the
 * width of one module in points).
 */
public abstract class Dim2Barcode extends TaggablePageElement {
    private float x;
    private float y;
    private float angle;
    private Color color = Grayscale.getBlack();
    /**
     * The width of one module in points; 1 point by default.
     */
    private float xDimension = 1.0F;

    protected Dim2Barcode(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public abstract void draw(PageWriter writer);

    public abstract float getSymbolHeight();

    public abstract float getSymbolWidth();

    public abstract float getXDimensionMilliMeters();

    public abstract void setXDimensionMilliMeters(float value);

    public abstract float getXDimensionMils();

    public abstract void setXDimensionMils(float value);

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getXDimension() {
        return xDimension;
    }

    public void setXDimension(float xDimension) {
        this.xDimension = xDimension;
    }

    /** Opens the bar code's figure tag, or an artifact when its tag is not a structure element. */
    protected void writeTagStart(PageWriter writer) {
        // A bar code with no tag gets a figure structure element and keeps it, so every later draw
        // reuses that same tag.
        if (getTag() == null) {
            setTag(new StructureElement(TagType.getFigure(), true));
        }
        if (getTag().isStructureElement()) {
            ((StructureElement) getTag()).beginTag(writer, this);
        } else {
            // A tag that the caller set and that is not a structure element makes the bar code's
            // content an artifact rather than tagged content.
            Artifact.beginArtifact(writer);
        }
    }
}

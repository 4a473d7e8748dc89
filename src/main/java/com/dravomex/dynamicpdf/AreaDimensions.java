package com.dravomex.dynamicpdf;

/**
 * An area drawn into: its edge box and the body box inside the margins, both in
 * PDF coordinates. Layout coordinates run right and down from the body's upper
 * left corner; getPdfX/getPdfY turn them into PDF coordinates.
 */
public class AreaDimensions {
    private Dimensions edge;
    private Dimensions body;

    protected AreaDimensions(Dimensions edge, Dimensions body) {
        this.edge = edge;
        this.body = body;
    }

    /**
     * Creates the area at x, y (layout coordinates of the outer area) of the given size.
     */
    public AreaDimensions(AreaDimensions outer, float x, float y, float width, float height) {
        float left = outer.getPdfX(x);
        float upper = outer.getPdfY(y);
        this.edge = new Dimensions(left, upper - height, left + width, upper);
        this.body = edge;
    }

    public Dimensions getEdge() {
        return edge;
    }

    public Dimensions getBody() {
        return body;
    }

    public float getWidth() {
        return edge.getWidth();
    }

    public float getHeight() {
        return edge.getHeight();
    }

    public float getLeftMargin() {
        return body.getLeft() - edge.getLeft();
    }

    public float getTopMargin() {
        return edge.getBottom() - body.getBottom();
    }

    public float getPdfX(float x) {
        return body.getLeft() + x;
    }

    public float getPdfY(float y) {
        return body.getBottom() - y;
    }

    public float toPdfX(float x) {
        return getPdfX(x);
    }

    public float toPdfY(float y) {
        return getPdfY(y);
    }

    public float getScaleX() {
        return 1.0F;
    }

    public float getScaleY() {
        return 1.0F;
    }
}

package com.dravomex.dynamicpdf;

/**
 * A box in PDF coordinates: left and right x, and the lower ("top") and upper
 * ("bottom") y, in the order a PDF rectangle lists them.
 */
public class Dimensions {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public Dimensions(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    public void setWidth(float width) {
        right = left + width;
    }

    public void setHeight(float height) {
        bottom = top + height;
    }

    public Dimensions cloneMe() {
        return new Dimensions(left, top, right, bottom);
    }
}

/*
 * Holds a PDF dash array and phase plus a visibility flag, with shared solid and none instances
 * and equality over all three fields.
 */
package com.dravomex.dynamicpdf;

/**
 * The dash pattern lines are stroked with. The none style draws no line.
 */
public class LineStyle {
    private static LineStyle solid;
    private static LineStyle none;

    private float[] dashArray;
    private float dashPhase;
    private boolean visible;

    public LineStyle(float[] dashArray, float dashPhase) {
        this(dashArray, dashPhase, true);
    }

    private LineStyle(float[] dashArray, float dashPhase, boolean visible) {
        this.dashArray = dashArray;
        this.dashPhase = dashPhase;
        this.visible = visible;
    }

    public static synchronized LineStyle getSolid() {
        // An empty dash array with phase 0 strokes a continuous line.
        if (solid == null)
            solid = new LineStyle(new float[0], 0.0F);
        return solid;
    }

    public static synchronized LineStyle getNone() {
        if (none == null)
            none = new LineStyle(new float[0], 0.0F, false);
        return none;
    }

    public float[] getDashArray() {
        return dashArray;
    }

    public float getDashPhase() {
        return dashPhase;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LineStyle))
            return false;
        LineStyle other = (LineStyle) obj;
        // Arrays.equals compares dash arrays by content, so styles built from separate but equal
        // arrays are equal.
        return other.visible == visible && other.dashPhase == dashPhase
                && java.util.Arrays.equals(other.dashArray, dashArray);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(dashArray) ^ Float.floatToIntBits(dashPhase) ^ (visible ? 1 : 0);
    }
}

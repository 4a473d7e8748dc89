package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;

/**
 * The space between a cell's edges and its content, one value for each of the four sides. A
 * side not set here is taken from the fallbacks, in the order they were given.
 */
public class CellPadding {
    static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

    private final float[] values = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
    private final ArrayList<CellPadding> fallbacks = new ArrayList<CellPadding>();

    CellPadding(CellPadding padding, CellPadding fallback) {
        setFallback(padding);
        setFallback(fallback);
    }

    void setFallback(CellPadding fallback) {
        if (fallback != null) {
            fallbacks.add(fallback);
        }
    }

    /** The padding of one side; 0 when no value is set anywhere. */
    float get(int side) {
        float value = resolve(side);
        return Float.isNaN(value) ? 0 : value;
    }

    private float resolve(int side) {
        if (!Float.isNaN(values[side])) {
            return values[side];
        }
        for (CellPadding p : fallbacks) {
            float value = p.resolve(side);
            if (!Float.isNaN(value)) {
                return value;
            }
        }
        return Float.NaN;
    }

    CellPadding copy(boolean resolve) {
        CellPadding padding = new CellPadding(null, null);
        for (int i = 0; i < 4; i++) {
            padding.values[i] = resolve ? resolve(i) : values[i];
        }
        return padding;
    }

    /** Sets all four sides. */
    public void setValue(float value) {
        for (int i = 0; i < 4; i++) {
            values[i] = value;
        }
    }
}

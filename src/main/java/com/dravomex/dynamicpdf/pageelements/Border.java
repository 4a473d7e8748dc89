package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;

import java.util.ArrayList;

/**
 * The four sides of a cell or table border. A side value not set here is taken from the
 * fallback borders, in the order they were given.
 */
public class Border {
    private static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

    private final float[] widths = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
    private final Color[] colors = new Color[4];
    private final LineStyle[] lineStyles = new LineStyle[4];
    private final ArrayList<Border> fallbacks = new ArrayList<Border>();
    private TableLayout table;

    /** One side of a border, with the values resolved through the fallbacks. */
    public class Side {
        private final int index;

        private Side(int index) {
            this.index = index;
        }

        public float getWidth() {
            return width(index);
        }

        public Color getColor() {
            return color(index);
        }

        public LineStyle getLineStyle() {
            return lineStyle(index);
        }
    }

    Border(TableLayout table) {
        this.table = table;
    }

    Border(Border border, Border fallback) {
        addFallback(border);
        addFallback(fallback);
    }

    private void addFallback(Border border) {
        if (border != null) {
            fallbacks.add(border);
        }
    }

    private float width(int side) {
        if (!Float.isNaN(widths[side])) {
            return widths[side];
        }
        for (Border b : fallbacks) {
            float w = b.width(side);
            if (!Float.isNaN(w)) {
                return w;
            }
        }
        return Float.NaN;
    }

    private Color color(int side) {
        if (colors[side] != null) {
            return colors[side];
        }
        for (Border b : fallbacks) {
            if (b.color(side) != null) {
                return b.color(side);
            }
        }
        return null;
    }

    private LineStyle lineStyle(int side) {
        if (lineStyles[side] != null) {
            return lineStyles[side];
        }
        for (Border b : fallbacks) {
            if (b.lineStyle(side) != null) {
                return b.lineStyle(side);
            }
        }
        return null;
    }

    /** Styles built from this border are rebuilt after a change. */
    private void changed() {
        if (table != null) {
            table.setCellStyles(null);
        }
    }

    void setFallback(Border fallback) {
        addFallback(fallback);
    }

    /**
     * With resolve set the copy holds the values this border resolves to; otherwise only the
     * values set on this border. The copy has no fallbacks.
     */
    Border copy(boolean resolve) {
        Border border = new Border(table);
        for (int i = 0; i < 4; i++) {
            border.widths[i] = resolve ? width(i) : widths[i];
            border.colors[i] = resolve ? color(i) : colors[i];
            border.lineStyles[i] = resolve ? lineStyle(i) : lineStyles[i];
        }
        return border;
    }

    /** True when the four sides have the same width, color and line style. */
    boolean isUniform() {
        for (int i = 1; i < 4; i++) {
            if (Float.compare(width(i), width(TOP)) != 0 || !same(color(i), color(TOP)) || !same(lineStyle(i), lineStyle(TOP))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public Side getTop() {
        return new Side(TOP);
    }

    public Side getBottom() {
        return new Side(BOTTOM);
    }

    public Side getLeft() {
        return new Side(LEFT);
    }

    public Side getRight() {
        return new Side(RIGHT);
    }

    /** Sets the width of all four sides. */
    public void setWidth(float value) {
        for (int i = 0; i < 4; i++) {
            widths[i] = value;
        }
        changed();
    }

    /** Sets the color of all four sides. */
    public void setColor(Color value) {
        for (int i = 0; i < 4; i++) {
            colors[i] = value;
        }
        changed();
    }

    /** Sets the line style of all four sides. */
    public void setLineStyle(LineStyle value) {
        for (int i = 0; i < 4; i++) {
            lineStyles[i] = value;
        }
        changed();
    }
}

package com.dravomex.dynamicpdf.text;

/** A horizontal format 0 subtable of the 'kern' table: kerning pairs sorted by glyph pair. */
public class KernSubtable {
    private Pair[] pairs;

    KernSubtable(Pair[] pairs) {
        this.pairs = pairs;
    }

    public Pair[] getPairs() {
        return pairs;
    }

    /** A kerning pair; the value is in 1000 units per em. */
    public static class Pair {
        private char leftGlyph;
        private char rightGlyph;
        private short value;

        Pair(int leftGlyph, int rightGlyph, short value) {
            this.leftGlyph = (char) leftGlyph;
            this.rightGlyph = (char) rightGlyph;
            this.value = value;
        }

        public char getLeftGlyph() {
            return leftGlyph;
        }

        public char getRightGlyph() {
            return rightGlyph;
        }

        public short getValue() {
            return value;
        }
    }
}

package com.dravomex.dynamicpdf.pageelements;

/**
 * A vertical stretch (start to end) that an element occupies, collected by a
 * SplitPointCalculator.
 */
class Range {
    float start;
    float end;

    Range(SplitPointCalculator calculator, float start, float end) {
        this.start = start;
        this.end = end;
    }
}

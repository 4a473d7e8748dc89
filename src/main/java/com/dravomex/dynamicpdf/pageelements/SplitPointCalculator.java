/*
 * Chooses a coordinate at which to split laid-out content near a desired point. Callers feed spans
 * through addSpan, addPairedSpans or addSpanWithMarker, each shifted by the current offset. The
 * calculator keeps the recorded ranges plus running summaries: the smallest start, the largest
 * start or end below the desired point, and a break candidate. resolveSplitPoint weighs these
 * against the end of the leading block and returns the desired point, a nearby break, 0, or
 * Float.MAX_VALUE. The break candidate is built incrementally, so results depend on the order
 * spans arrive.
 */
package com.dravomex.dynamicpdf.pageelements;

public class SplitPointCalculator {
    /**
     * Ranges starting within 2 units of the smallest start count as part of the leading block in
     * findMaxEndBefore.
     */
    private static float tolerance = 2.0F;
    private float desiredSplitPoint;
    private float offset = 0.0F;
    private Range[] ranges = new Range[8];
    private int rangeCount = 0;
    /**
     * Starts at Float.MAX_VALUE so the first recorded range sets it.
     */
    private float minStart;
    private float maxEnd;
    /**
     * Largest of: ends of spans lying wholly before the desired point, starts of spans reaching
     * past it, and marker starts below it.
     */
    private float maxStart;
    /**
     * Set once any span's interval strictly contains the desired point and never cleared.
     */
    private boolean spansDesiredPoint;
    /**
     * Largest end passed to updateMaxEnd so far; maxEnd is derived from it.
     */
    private float trailingEnd;

    public SplitPointCalculator(float desiredSplitPoint) {
        this.desiredSplitPoint = desiredSplitPoint;
        this.minStart = Float.MAX_VALUE;
        this.maxEnd = 0.0F;
        this.trailingEnd = 0.0F;
        this.maxStart = 0.0F;
        this.spansDesiredPoint = false;
    }

    /**
     * Returns the end of the leading block, the largest end among ranges starting no later than
     * minStart + tolerance. It starts from Float.MIN_VALUE, the smallest positive float, not the
     * most negative one.
     */
    private float findMaxEndBefore() {
        float limit = this.minStart + tolerance;
        float result = Float.MIN_VALUE;

        for (int i = 0; i < this.rangeCount; ++i) {
            if (this.ranges[i].start <= limit && this.ranges[i].end > result) {
                result = this.ranges[i].end;
            }
        }

        return result;
    }

    private void updateMaxStart(float start) {
        if (start > this.maxStart) {
            this.maxStart = start;
        }

    }

    private void addRange(float start, float end) {
        if (start < this.minStart) {
            this.minStart = start;
        }

        // Capacity doubles when full, starting from 8.
        if (this.rangeCount == this.ranges.length) {
            Range[] ranges = new Range[this.rangeCount * 2];
            System.arraycopy(this.ranges, 0, ranges, 0, this.ranges.length);
            this.ranges = ranges;
        }

        this.ranges[this.rangeCount++] = new Range(this, start, end);
    }

    /**
     * A span starting past trailingEnd opens a gap, so maxEnd becomes that start. An overlapping
     * span reaching further sets maxEnd to the previous trailingEnd. Otherwise maxEnd only rises
     * to the span's start. For example, (0,10) then (12,20) leave maxEnd 12 and trailingEnd 20.
     */
    private void updateMaxEnd(float start, float end) {
        if (end > this.trailingEnd) {
            if (start > this.trailingEnd) {
                this.maxEnd = start;
                this.trailingEnd = end;
                return;
            }

            this.maxEnd = this.trailingEnd;
            this.trailingEnd = end;
        }

        if (start > this.maxEnd) {
            this.maxEnd = start;
        }

    }

    /**
     * Worked case: with desired 50, addSpan(0,30) then addSpan(40,60) give blockingEnd 30,
     * maxStart 40, maxEnd 40 and a crossing span, so the last branch returns 40, the start of the
     * crossing span.
     */
    public float resolveSplitPoint(boolean required) {
        if (this.rangeCount == 0) {
            return this.desiredSplitPoint;
        } else {
            float blockingEnd = this.findMaxEndBefore();
            // With no crossing span, a leading block reaching past the desired point yields its
            // end only when required, else 0; otherwise the desired point is capped at maxEnd.
            if (!this.spansDesiredPoint) {
                return this.desiredSplitPoint < blockingEnd ? (required ? blockingEnd : 0.0F) : (this.desiredSplitPoint < this.maxEnd ? this.desiredSplitPoint : this.maxEnd);
            } else if (this.maxStart < blockingEnd) {
                if (required) {
                    if (!(this.maxEnd >= blockingEnd)) {
                        return Float.MAX_VALUE;
                    }

                    if (this.desiredSplitPoint <= blockingEnd) {
                        return blockingEnd;
                    }

                    if (this.maxEnd <= this.desiredSplitPoint) {
                        return this.maxEnd;
                    }
                }

                return 0.0F;
            } else {
                // Splits at the lower of maxStart and maxEnd.
                return this.maxStart > this.maxEnd ? this.maxEnd : this.maxStart;
            }
        }
    }

    /**
     * Coordinates are shifted by the offset current at the time of the call, so setOffset affects
     * only later spans. A span ending before the desired point feeds its end to maxStart; one
     * reaching past it feeds its start.
     */
    public void addSpan(float start, float end) {
        if (this.offset != 0.0F) {
            start += this.offset;
            end += this.offset;
        }

        if (this.desiredSplitPoint > start && this.desiredSplitPoint < end) {
            this.spansDesiredPoint = true;
        }

        this.addRange(start, end);
        if (end < this.desiredSplitPoint) {
            this.updateMaxStart(end);
            this.updateMaxEnd(start, end);
        } else {
            if (start < this.desiredSplitPoint) {
                this.updateMaxStart(start);
            }

            this.updateMaxEnd(start, end);
        }

    }

    /**
     * The crossing test runs from elementStart to matterEnd, but only the element pair is stored
     * as a range and only the matter pair feeds the break candidate; maxStart is untouched.
     */
    public void addPairedSpans(float elementStart, float elementEnd, float matterStart, float matterEnd) {
        if (this.offset != 0.0F) {
            elementStart += this.offset;
            elementEnd += this.offset;
            matterStart += this.offset;
            matterEnd += this.offset;
        }

        if (this.desiredSplitPoint > elementStart && this.desiredSplitPoint < matterEnd) {
            this.spansDesiredPoint = true;
        }

        this.addRange(elementStart, elementEnd);
        this.updateMaxEnd(matterStart, matterEnd);
    }

    /**
     * As with addPairedSpans, but a markerStart below the desired point also feeds maxStart, and
     * the crossing test runs from elementStart to spanEnd.
     */
    public void addSpanWithMarker(float elementStart, float elementEnd, float markerStart, float spanStart, float spanEnd) {
        if (this.offset != 0.0F) {
            elementStart += this.offset;
            elementEnd += this.offset;
            markerStart += this.offset;
            spanStart += this.offset;
            spanEnd += this.offset;
        }

        if (this.desiredSplitPoint > elementStart && this.desiredSplitPoint < spanEnd) {
            this.spansDesiredPoint = true;
        }

        this.addRange(elementStart, elementEnd);
        if (markerStart < this.desiredSplitPoint) {
            this.updateMaxStart(markerStart);
        }

        this.updateMaxEnd(spanStart, spanEnd);
    }

    /**
     * Adds the current offset on read; the stored desired point itself is never shifted.
     */
    public float getDesiredSplitPoint() {
        return this.desiredSplitPoint + this.offset;
    }

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}

/*
 * Stand-in for percentlayout's PercentLayoutHelper (androidx.percentlayout.widget), which the
 * registry doesn't serve. Only its PercentLayoutInfo is used: the share of the parent's width a
 * child of PercentRelativeLayout takes.
 */
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    public static class PercentLayoutInfo {
        /** Fraction of the parent's width (0.85f is 85%); below 0 means the child's own width. */
        public float widthPercent = -1f;
    }
}

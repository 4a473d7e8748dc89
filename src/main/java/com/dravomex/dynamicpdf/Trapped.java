package com.dravomex.dynamicpdf;

/**
 * Whether the document has been trapped, as the document information says.
 */
public final class Trapped extends Enums {
    public static final Trapped UNKNOWN = new Trapped(0);
    public static final Trapped TRUE = new Trapped(1);
    public static final Trapped FALSE = new Trapped(2);

    private Trapped(int value) {
        super(value);
    }
}

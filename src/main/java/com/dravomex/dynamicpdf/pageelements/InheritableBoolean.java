package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
 * A true/false setting that may also be left to inherit the value from the enclosing default.
 */
public final class InheritableBoolean extends Enums {
    public static final InheritableBoolean INHERIT = new InheritableBoolean(0);
    public static final InheritableBoolean TRUE = new InheritableBoolean(1);
    public static final InheritableBoolean FALSE = new InheritableBoolean(2);

    private InheritableBoolean(int value) {
        super(value);
    }
}

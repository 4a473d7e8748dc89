package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
 * How the data of a PDF417 bar code is compacted into codewords; the values follow the
 * cases of BarCodeEncoder.
 */
public final class Compaction extends Enums {
    public static final Compaction BYTE = new Compaction(0);
    public static final Compaction TEXT = new Compaction(1);
    public static final Compaction NUMERIC = new Compaction(2);
    public static final Compaction AUTOMATIC = new Compaction(3);

    private Compaction(int value) {
        super(value);
    }
}

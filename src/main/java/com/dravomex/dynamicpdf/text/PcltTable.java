package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The PCL 5 ('PCLT') table; gives the cap height, scaled to 1000 units per em. */
class PcltTable extends SfntTable {
    private int unitsPerEm;

    PcltTable(int unitsPerEm, ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        this.unitsPerEm = unitsPerEm;
    }

    short getCapHeight() {
        return scale(getUShort(16), unitsPerEm);
    }
}

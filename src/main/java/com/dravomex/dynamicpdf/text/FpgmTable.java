package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The font program ('fpgm') table, embedded unchanged. */
class FpgmTable extends SfntTable {

    FpgmTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }
}

package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The control value program ('prep') table, embedded unchanged. */
class PrepTable extends SfntTable {

    PrepTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }
}

package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** A 'loca' table with 32-bit offsets. */
class LongLocaTable extends LocaTable {

    LongLocaTable(int count, ByteReader reader, byte[] directory, int entry) {
        super(count, true, reader, directory, entry);
    }
}

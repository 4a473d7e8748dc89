package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** A 'loca' table with 16-bit offsets. */
class ShortLocaTable extends LocaTable {

    ShortLocaTable(int count, ByteReader reader, byte[] directory, int entry) {
        super(count, false, reader, directory, entry);
    }
}

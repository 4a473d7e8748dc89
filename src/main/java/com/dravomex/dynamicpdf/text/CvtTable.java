package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The control value ('cvt ') table, embedded unchanged. */
class CvtTable extends SfntTable {

    CvtTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }
}

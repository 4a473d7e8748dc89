package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The OS/2 and Windows metrics ('OS/2') table. */
public class OS2Table extends SfntTable {

    OS2Table(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
    }

    // fsType 2: the font must not be embedded without the legal owner's permission
    public boolean isRestricted() {
        return (getUShort(8) & 15) == 2;
    }
}

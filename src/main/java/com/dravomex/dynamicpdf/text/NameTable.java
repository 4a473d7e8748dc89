/*
 * Picks the font's name from the 'name' table, looking only at Macintosh or Windows records. It
 * takes the first PostScript name (ID 6), else the first full name (ID 4), else null.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

/** The naming ('name') table; gives the PostScript name of the font. */
public class NameTable extends SfntTable {
    private String name;

    NameTable(ByteReader reader, byte[] directory, int entry) {
        super(reader, directory, entry);
        int count = getUShort(2);
        int stringOffset = getUShort(4);
        String fullName = null;
        for (int i = 0, record = 6; i < count && name == null; i++, record += 12) {
            int platform = getUShort(record);
            int nameId = getUShort(record + 6);
            if (nameId != 6 && nameId != 4 || platform != 1 && platform != 3) {
                continue;
            }
            // String offsets in each 12-byte record count from the storage area, whose start is
            // read at offset 4.
            int start = stringOffset + getUShort(record + 10);
            int length = getUShort(record + 8);
            StringBuilder text = new StringBuilder();
            // Windows names are UTF-16BE, Macintosh names one byte a character
            for (int p = start; p < start + length; p += platform == 3 ? 2 : 1) {
                char c = platform == 3 ? (char) getUShort(p) : (char) (data[p] & 255);
                // Spaces and control characters are dropped, so a full name such as Sample Bold
                // becomes SampleBold.
                if (c > ' ') {
                    text.append(c);
                }
            }
            if (nameId == 6) {
                name = text.toString();
            } else if (fullName == null) {
                fullName = text.toString();
            }
        }
        if (name == null) {
            name = fullName;
        }
    }

    public String getName() {
        return name;
    }
}

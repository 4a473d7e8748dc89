/*
 * Reads the kerning pairs of a version 0 'kern' table into KernSubtable objects, with values
 * scaled to 1000 units per em. A table of any other version gives no subtables.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.ByteReader;

import java.util.ArrayList;

/** The kerning ('kern') table, version 0; keeps its horizontal format 0 subtables. */
public class KernTable extends SfntTable {
    private KernSubtable[] subtables;

    KernTable(ByteReader reader, byte[] directory, int entry, int unitsPerEm) {
        super(reader, directory, entry);
        ArrayList<KernSubtable> list = new ArrayList<KernSubtable>();
        if (getUShort(0) == 0) {
            // The length at p + 2 of each subtable leads to the next one. The loop stops early
            // when a 14-byte subtable and format 0 header would run past the data.
            for (int i = 0, p = 4; i < getUShort(2) && p + 14 <= data.length; i++, p += getUShort(p + 2)) {
                // coverage: bit 0 horizontal, bit 1 minimum values, bit 2 cross-stream, high byte format
                int coverage = getUShort(p + 4);
                // The masked coverage must be exactly 1: horizontal, format 0, and neither minimum
                // nor cross-stream. Subtables without pairs are dropped below.
                if ((coverage & 0xff07) != 1) {
                    continue;
                }
                KernSubtable.Pair[] pairs = new KernSubtable.Pair[getUShort(p + 6)];
                for (int k = 0, q = p + 14; k < pairs.length; k++, q += 6) {
                    pairs[k] = new KernSubtable.Pair(getUShort(q), getUShort(q + 2), scale(getShort(q + 4), unitsPerEm));
                }
                if (pairs.length > 0) {
                    list.add(new KernSubtable(pairs));
                }
            }
        }
        subtables = list.toArray(new KernSubtable[list.size()]);
    }

    public KernSubtable[] getSubtables() {
        return subtables;
    }
}

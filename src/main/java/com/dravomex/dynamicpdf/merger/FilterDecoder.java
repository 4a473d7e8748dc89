package com.dravomex.dynamicpdf.merger;

/**
 * Reads the rows of a cross-reference stream and enters the objects they
 * describe into the cross-reference table. Subclasses undo the stream's
 * filter and predictor row by row.
 */
abstract class FilterDecoder {
	private int size;
	private ContentItems index;
	private int[] widths = new int[3];
	private int prefix;

	/**
	 * @param size The Size entry: one more than the highest object number.
	 * @param index The Index entry (pairs of first object number and count), or null.
	 * @param widths The W entry: the byte widths of the three fields of a row.
	 * @param prefix The number of bytes in front of each row's fields.
	 */
	FilterDecoder(int size, ContentItems index, ContentItems widths, int prefix) {
		this.size = size;
		this.index = index;
		this.prefix = prefix;
		for (int i = 0; i < 3 && i < widths.getCount(); i++)
			this.widths[i] = ((NumberObject) widths.getItem(i)).getInt();
	}

	int getRowSize() {
		return prefix + widths[0] + widths[1] + widths[2];
	}

	protected abstract byte[] nextRow();

	private static int readField(byte[] row, int position, int width) {
		int value = 0;
		for (int i = 0; i < width; i++)
			value = (value << 8) | (row[position + i] & 0xff);
		return value;
	}

	void decodeInto(CrossRefReader reader) {
		int sections = index == null ? 1 : index.getCount() / 2;
		for (int section = 0; section < sections; section++) {
			int first = index == null ? 0 : ((NumberObject) index.getItem(section * 2)).getInt();
			int count = index == null ? size : ((NumberObject) index.getItem(section * 2 + 1)).getInt();
			reader.ensureCapacity(Math.max(size, first + count));
			for (int objectNumber = first; objectNumber < first + count; objectNumber++) {
				byte[] row = nextRow();
				int position = prefix;
				int type = widths[0] == 0 ? 1 : readField(row, position, widths[0]);
				position += widths[0];
				int field2 = readField(row, position, widths[1]);
				int field3 = readField(row, position + widths[1], widths[2]);
				if (type == 1) {
					reader.registerObject(new StreamOffsetReference(objectNumber, reader.getDocument(), field2), objectNumber);
				} else if (type == 2) {
					reader.setIfEmpty(new ObjectIndexReference(objectNumber, reader.getDocument(), field2, field3), objectNumber);
				}
			}
		}
	}
}

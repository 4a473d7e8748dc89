/*
 * Inflates a compressed cross-reference stream row by row: the constructor hands the whole
 * compressed range to an Inflater, and each nextRow call refills one reused row buffer sized by
 * getRowSize.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Rows of a FlateDecode cross-reference stream without a predictor.
 */
class IdentityPredictor extends FilterDecoder {
	private Inflater inflater;
	private byte[] row;

	IdentityPredictor(byte[] compressedData, int offset, int length, int size,
			ContentItems index, ContentItems widths) {
		super(size, index, widths, 0);
		row = new byte[getRowSize()];
		inflater = new Inflater();
		inflater.setInput(compressedData, offset, length);
	}

	@Override
	protected byte[] nextRow() {
		if (inflater == null)
			return row;
		try {
			int read = 0;
			while (read < row.length) {
				int n = inflater.inflate(row, read, row.length - read);
				if (n == 0 && (inflater.finished() || inflater.needsInput()))
					break;
				read += n;
			}
			// The inflater is ended and dropped once the stream is finished, or once its input ran
			// out before a full row was read. Later calls then skip inflating and return the
			// buffer as it stands.
			if (inflater.finished() || inflater.needsInput() && read < row.length) {
				inflater.end();
				inflater = null;
			}
		} catch (DataFormatException e) {
			throw new MergerException(e.toString());
		}
		return row;
	}
}

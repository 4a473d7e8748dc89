/*
 * Extracts a stream object's data from the shared buffer and returns it decoded. getDecodedData
 * skips the keyword and line end after getEnd, trims the data to the number under the entry it
 * treats as the length, decrypts it when the context is encrypted, inflates it when the filter is
 * the one name it accepts, and undoes PNG predictors when the decode parameters give a predictor
 * of 10 or more. Any other filter throws a MergerException.
 */
package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A stream object: its dictionary and the data that follows the
 * <code>stream</code> keyword.
 */
public class CompressedStream extends PdfDictionary {
	private DocumentContext documentContext;

	CompressedStream(PdfDictionary dictionary, DocumentContext context) {
		super(dictionary);
		this.documentContext = context;
	}

	protected CompressedStream(CompressedStream stream) {
		super(stream);
		this.documentContext = stream.documentContext;
	}

	private PdfObject getEntry(int key) {
		for (DictionaryEntry entry = getFirstEntry(); entry != null; entry = entry.getNext()) {
			if (entry.getKey().getNumber() == key)
				return entry.getValue().resolve(documentContext);
		}
		return null;
	}

	/**
	 * Gets the stream data, decrypted and with the FlateDecode filter undone.
	 */
	public byte[] getDecodedData() {
		byte[] buffer = getBuffer();
		// Six bytes past getEnd are skipped, the length of the word stream, then one optional CR
		// and one optional LF.
		int start = getEnd() + 6;
		if (start < buffer.length && buffer[start] == '\r')
			start++;
		if (start < buffer.length && buffer[start] == '\n')
			start++;
		int length = buffer.length - start;
		PdfObject lengthValue = getEntry(211216860);
		// The declared length can only shorten the data; when it is missing or larger, everything
		// to the buffer's end is kept.
		if (lengthValue instanceof NumberObject)
			length = Math.min(length, ((NumberObject) lengthValue).getInt());
		// A start past the buffer's end gives a negative length, clamped to an empty array.
		byte[] data = new byte[Math.max(length, 0)];
		System.arraycopy(buffer, start, data, 0, data.length);
		if (getContext().isEncrypted())
			getContext().decrypt(data, 0, data.length);

		PdfObject filter = getEntry(111594775);
		// For a filter array only the first filter counts; an empty array means no filter.
		if (filter instanceof ContentItems)
			filter = ((ContentItems) filter).getCount() > 0 ? ((ContentItems) filter).getItem(0) : null;
		if (filter == null)
			return data;
		if (!(filter instanceof NameToken) || ((NameToken) filter).getNumber() != 35923684)
			throw new MergerException("Unsupported stream filter " + (filter instanceof NameToken ? ((NameToken) filter).getText() : String.valueOf(filter)));
		data = inflate(data);

		PdfObject parameters = getEntry(567551866);
		if (parameters instanceof PdfDictionary) {
			int predictor = 1;
			int columns = 1;
			for (DictionaryEntry entry = ((PdfDictionary) parameters).getFirstEntry(); entry != null; entry = entry.getNext()) {
				if (entry.getKey().getNumber() == 272962267)
					predictor = ((NumberObject) entry.getValue()).getInt();
				else if (entry.getKey().getNumber() == 62834398)
					columns = ((NumberObject) entry.getValue()).getInt();
			}
			// Below 10 the data is returned as inflated; from 10 up each row carries its own PNG
			// type byte.
			if (predictor >= 10)
				data = unpredictPng(data, columns);
		}
		return data;
	}

	private static byte[] inflate(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// Stops when the inflater needs more input or a dictionary, so truncated data
				// yields what was inflated so far instead of looping forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			throw new MergerException(e.toString());
		} finally {
			// Frees the inflater's native state whether or not inflation failed.
			inflater.end();
		}
		return out.toByteArray();
	}

	// Undoes the PNG row predictors; each row starts with its predictor byte.
	private static byte[] unpredictPng(byte[] data, int columns) {
		// Each row is columns bytes plus one type byte, e.g. 11 bytes with 4 columns make 2 rows
		// and the last byte is dropped.
		int rows = data.length / (columns + 1);
		byte[] result = new byte[rows * columns];
		// The row above the first row is all zeros.
		byte[] prior = new byte[columns];
		for (int row = 0; row < rows; row++) {
			int in = row * (columns + 1);
			// Type 0 and any unknown type leave the row's bytes unchanged.
			int type = data[in];
			byte[] current = new byte[columns];
			for (int i = 0; i < columns; i++) {
				int left = i > 0 ? current[i - 1] & 0xff : 0;
				int up = prior[i] & 0xff;
				int upLeft = i > 0 ? prior[i - 1] & 0xff : 0;
				int value = data[in + 1 + i] & 0xff;
				switch (type) {
				case 1: value += left; break;
				case 2: value += up; break;
				case 3: value += (left + up) / 2; break;
				case 4: {
					int p = left + up - upLeft;
					int pa = Math.abs(p - left), pb = Math.abs(p - up), pc = Math.abs(p - upLeft);
					// Adds whichever of left, up and upLeft is nearest to left + up - upLeft,
					// preferring left, then up, on ties; e.g. left 10, up 20, upLeft 15 give p 15
					// and distances 5, 5, 0, so upLeft is added.
					value += (pa <= pb && pa <= pc) ? left : (pb <= pc ? up : upLeft);
					break;
				}
				}
				// The byte cast wraps sums modulo 256.
				current[i] = (byte) value;
			}
			System.arraycopy(current, 0, result, row * columns, columns);
			prior = current;
		}
		return result;
	}
}

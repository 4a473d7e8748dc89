/*
 * Writes the tail of a linearized output: every laid-out object in list order, then a
 * cross-reference table built from each object's offset, then the trailer dictionary, startxref
 * and end-of-file marker. The table and trailer are built in a memory buffer and sent to the
 * output in one write after the objects. The table takes each object's getOffset value at the
 * moment writeTo runs, so offsets have to be final by then.
 */
package com.dravomex.dynamicpdf.io;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes the laid-out objects of the linearized output, then its cross-reference
 * table and trailer.
 */
class Trailer {
	private ArrayList objects;
	private int xrefOffset;
	private LinearizedObjectEntry info;
	private LinearizedObjectEntry root;
	private LinearizedObjectEntry encrypt;
	private byte[] id;

	Trailer(ArrayList objects, int xrefOffset, LinearizedObjectEntry info, LinearizedObjectEntry root, LinearizedObjectEntry encrypt, byte[] id) {
		this.objects = objects;
		this.xrefOffset = xrefOffset;
		this.info = info;
		this.root = root;
		this.encrypt = encrypt;
		this.id = id;
	}

	void writeTo(OutputStream output) {
		for (int i = 0; i < objects.size(); i++)
			((LinearizedObjectEntry) objects.get(i)).writeTo(output);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LinearizedObjectEntry.write(out, PdfWriter.xrefBytes);
		// The entry count is one more than the number of objects, and the trailer's size entry
		// uses the same sum.
		LinearizedObjectEntry.write(out, Integer.toString(objects.size() + 1).getBytes());
		LinearizedObjectEntry.write(out, PdfWriter.xrefHeaderEndBytes);
		for (int i = 0; i < objects.size(); i++) {
			String offset = Integer.toString(((LinearizedObjectEntry) objects.get(i)).getOffset());
			// Offsets are left-padded with zeros to ten digits, e.g. 1234 becomes 0000001234; an
			// offset with more than ten digits makes substring throw.
			LinearizedObjectEntry.write(out, ("0000000000".substring(offset.length()) + offset).getBytes());
			LinearizedObjectEntry.write(out, DocumentWriter.text__00000_n_);
		}
		LinearizedObjectEntry.write(out, PdfWriter.trailerBytes);
		LinearizedObjectEntry.write(out, "<<".getBytes());
		writeName(out, PdfWriter.sizeName);
		LinearizedObjectEntry.write(out, (" " + (objects.size() + 1)).getBytes());
		writeReference(out, PdfWriter.rootName, root);
		writeReference(out, PdfWriter.infoName, info);
		// writeReference skips any of these three entries whose object is null, so output without
		// an encrypt object gets no encrypt entry.
		writeReference(out, PdfWriter.encryptName, encrypt);
		writeName(out, PdfWriter.idName);
		LinearizedObjectEntry.write(out, "[".getBytes());
		byte[] hex = HexEncoder.encode(id);
		// The same hex identifier is written twice, forming a two-element array.
		for (int i = 0; i < 2; i++) {
			LinearizedObjectEntry.write(out, "<".getBytes());
			LinearizedObjectEntry.write(out, hex);
			LinearizedObjectEntry.write(out, ">".getBytes());
		}
		LinearizedObjectEntry.write(out, "]>>".getBytes());
		LinearizedObjectEntry.write(out, PdfWriter.startXrefBytes);
		// xrefOffset is written as given; nothing here derives it from the bytes written.
		LinearizedObjectEntry.write(out, Integer.toString(xrefOffset).getBytes());
		LinearizedObjectEntry.write(out, PdfWriter.endOfFileBytes);
		LinearizedObjectEntry.write(output, out.toByteArray());
	}

	private static void writeName(OutputStream out, byte[] name) {
		LinearizedObjectEntry.write(out, "/".getBytes());
		LinearizedObjectEntry.write(out, name);
	}

	private static void writeReference(OutputStream out, byte[] name, LinearizedObjectEntry entry) {
		if (entry == null)
			return;
		writeName(out, name);
		// Every reference uses generation 0, e.g. object 7 gives " 7 0 R".
		LinearizedObjectEntry.write(out, (" " + entry.getObjectNumber() + " 0 R").getBytes());
	}
}

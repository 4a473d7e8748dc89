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
	private ObjectEntry2 info;
	private ObjectEntry2 root;
	private ObjectEntry2 encrypt;
	private byte[] id;

	Trailer(ArrayList objects, int xrefOffset, ObjectEntry2 info, ObjectEntry2 root, ObjectEntry2 encrypt, byte[] id) {
		this.objects = objects;
		this.xrefOffset = xrefOffset;
		this.info = info;
		this.root = root;
		this.encrypt = encrypt;
		this.id = id;
	}

	void writeTo(OutputStream output) {
		for (int i = 0; i < objects.size(); i++)
			((ObjectEntry2) objects.get(i)).writeTo(output);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectEntry2.write(out, PdfWriter.xrefBytes);
		ObjectEntry2.write(out, Integer.toString(objects.size() + 1).getBytes());
		ObjectEntry2.write(out, PdfWriter.xrefHeaderEndBytes);
		for (int i = 0; i < objects.size(); i++) {
			String offset = Integer.toString(((ObjectEntry2) objects.get(i)).getOffset());
			ObjectEntry2.write(out, ("0000000000".substring(offset.length()) + offset).getBytes());
			ObjectEntry2.write(out, DocumentWriter.text__00000_n_);
		}
		ObjectEntry2.write(out, PdfWriter.trailerBytes);
		ObjectEntry2.write(out, "<<".getBytes());
		writeName(out, PdfWriter.sizeName);
		ObjectEntry2.write(out, (" " + (objects.size() + 1)).getBytes());
		writeReference(out, PdfWriter.rootName, root);
		writeReference(out, PdfWriter.infoName, info);
		writeReference(out, PdfWriter.encryptName, encrypt);
		writeName(out, PdfWriter.idName);
		ObjectEntry2.write(out, "[".getBytes());
		byte[] hex = HexEncoder.encode(id);
		for (int i = 0; i < 2; i++) {
			ObjectEntry2.write(out, "<".getBytes());
			ObjectEntry2.write(out, hex);
			ObjectEntry2.write(out, ">".getBytes());
		}
		ObjectEntry2.write(out, "]>>".getBytes());
		ObjectEntry2.write(out, PdfWriter.startXrefBytes);
		ObjectEntry2.write(out, Integer.toString(xrefOffset).getBytes());
		ObjectEntry2.write(out, PdfWriter.endOfFileBytes);
		ObjectEntry2.write(output, out.toByteArray());
	}

	private static void writeName(OutputStream out, byte[] name) {
		ObjectEntry2.write(out, "/".getBytes());
		ObjectEntry2.write(out, name);
	}

	private static void writeReference(OutputStream out, byte[] name, ObjectEntry2 entry) {
		if (entry == null)
			return;
		writeName(out, name);
		ObjectEntry2.write(out, (" " + entry.getObjectNumber() + " 0 R").getBytes());
	}
}

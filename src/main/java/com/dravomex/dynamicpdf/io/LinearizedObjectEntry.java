package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * An object of the linearized output: the segments it is written from, its order
 * in the file, its flags (0x80: it holds a stream) and, once placed, its number
 * and offset in the output.
 */
class LinearizedObjectEntry {
	/**
	 * A global flag, false by default.
	 */
	static boolean skipChecks = false;

	private int index;
	private int objectNumber = -1;
	private int offset = 0;
	private int order = 0;
	private int flags = 0;
	private ArrayList segments = new ArrayList();
	private ArrayList references = new ArrayList();

	LinearizedObjectEntry(int index) {
		this.index = index;
	}

	int getIndex() {
		return index;
	}

	LinearizedObjectEntry getSegments() {
		return this;
	}

	void add(WriteSource segment) {
		segments.add(segment);
	}

	/**
	 * Adds a reference to an object this one needs, which is placed with it.
	 */
	void add(ReferenceSegment segment) {
		segments.add(segment);
		references.add(segment.getTarget());
	}

	/**
	 * Adds a reference to an object this one only points to.
	 */
	void addShallow(ReferenceSegment segment) {
		segments.add(segment);
	}

	ArrayList getReferences() {
		return references;
	}

	int getFlags() {
		return flags;
	}

	void setFlags(byte flags) {
		this.flags = flags & 0xFF;
	}

	int getOrder() {
		return order;
	}

	void setOrder(int order) {
		this.order = order;
	}

	int getObjectNumber() {
		return objectNumber;
	}

	void setObjectNumber(int objectNumber) {
		this.objectNumber = objectNumber;
	}

	int getOffset() {
		return offset;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Gives each encrypted segment the key of this object.
	 */
	void setEncrypter(PdfDocumentWriter writer) {
		for (int i = 0; i < segments.size(); i++) {
			if (segments.get(i) instanceof Encryptable)
				((Encryptable) segments.get(i)).setEncrypter(writer, objectNumber);
		}
	}

	// Encrypted streams write their own stream keywords.
	private static boolean isStream(Object segment) {
		return segment instanceof BytesSegment || segment instanceof StreamSegment;
	}

	/**
	 * Gets the number of stream bytes of the object.
	 */
	int getStreamLength() {
		int length = 0;
		for (int i = 0; i < segments.size(); i++) {
			if (isStream(segments.get(i)) || segments.get(i) instanceof Encryptable)
				length += ((WriteSource) segments.get(i)).length();
		}
		return length;
	}

	/**
	 * Gets the number of bytes the object takes in the output.
	 */
	int length() {
		int length = Integer.toString(objectNumber).length() + PdfWriter.objectStartBytes.length
				+ PdfWriter.objectEndBytes.length;
		for (int i = 0; i < segments.size(); i++) {
			WriteSource segment = (WriteSource) segments.get(i);
			length += segment.length();
			if (isStream(segment))
				length += PdfWriter.streamStartBytes.length + PdfWriter.streamEndBytes.length;
		}
		return length;
	}

	void writeTo(OutputStream output) {
		write(output, Integer.toString(objectNumber).getBytes());
		write(output, PdfWriter.objectStartBytes);
		for (int i = 0; i < segments.size(); i++) {
			WriteSource segment = (WriteSource) segments.get(i);
			if (isStream(segment))
				write(output, PdfWriter.streamStartBytes);
			segment.writeTo(output);
			if (isStream(segment))
				write(output, PdfWriter.streamEndBytes);
		}
		write(output, PdfWriter.objectEndBytes);
	}

	static void write(OutputStream output, byte[] bytes) {
		try {
			output.write(bytes);
		} catch (java.io.IOException ex) {
			throw new com.dravomex.dynamicpdf.GeneratorException(ex.toString());
		}
	}
}
